/*
 * Drives the Meeting form under Robolectric the way a user would. Each test starts from a
 * signed-in, synced app and opens the Meeting list. It taps New or a stored row, then fills
 * widgets through the FormSteps helpers. It checks the toast, the form's widgets, the rows written
 * to tblMeeting and its note and external-participant tables, and the list row that Save returns
 * to. createMeeting is the shared fixture: it fills every header field, adds one note and one
 * external participant through their popups, and saves final. storedMeeting reopens that saved
 * meeting, so the edit, child-row, delete and view-only tests begin from stored data.
 */
package com.lanveza.aegisapp;

import static com.lanveza.aegisapp.FormSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * The Meeting form's jobs, from the app's start: the demo user signed in, the server's masters
 * downloaded, the Meeting list opened from the drawer, then its New button or a row.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    /**
     * The list row title for the meeting createMeeting saves: the chosen meeting type, then its
     * picked date. Tests find and compare list rows by this string, so it must change along with
     * those two picks.
     */
    private static final String TITLE = "Safety committee 2026-03-14";

    /**
     * JUnit applies this rule around each test, so every test's sign-in and list navigation runs
     * while it is in place.
     */
    @Rule
    public AppStart.Server server = new AppStart.Server();

    /** Signed in, masters downloaded, Search's Meeting list. */
    private static Search openMeetings() throws Exception {
        // Passing 5 to openList reaches the Meeting list; ObservationTest passes 3 for its own
        // list.
        return AppStart.openList(AppStart.synced("0"), 5);
    }

    /** Opens a child row (-1 adds one), as the list click or the add button does. */
    private static Dialog openRow(Meeting form, int listId, int addId, int row) {
        // A negative row means add: the add button opens an empty popup, while an index clicks
        // that existing row. Both paths open a popup, which dialog() then fetches for the caller.
        if (row < 0) {
            click(form.findViewById(addId));
        } else {
            clickRow(form.findViewById(listId), row);
        }
        return dialog();
    }

    private static void addNote(Meeting form, String text) {
        // The popup is saved at once. An empty text would leave it open with a required-field
        // error, as notesAreAddedAndRemoved shows.
        Dialog popup = openRow(form, R.id.lstNotes, R.id.btnNotesAdd, -1);
        ((TextView) popup.findViewById(R.id.txtNotes)).setText(text);
        click(popup.findViewById(R.id.btnSave));
    }

    private static void addExtParticipant(Meeting form, String name) {
        // Fills every field of the participant popup, so its save succeeds and a row is added to
        // the form's participant list.
        Dialog popup = openRow(form, R.id.lstExtParticipants, R.id.btnExtParticipantAdd, -1);
        ((TextView) popup.findViewById(R.id.txtParticipantName)).setText(name);
        ((TextView) popup.findViewById(R.id.txtCompanyName)).setText("Acme");
        ((TextView) popup.findViewById(R.id.txtPhoneNo)).setText("555-0100");
        ((TextView) popup.findViewById(R.id.txtEmail)).setText("john@acme.test");
        // The designation is picked by its label; the create test shows it stored as Desig_Id 3.
        select(popup.findViewById(R.id.spnDesignation), "Manager");
        click(popup.findViewById(R.id.btnSave));
    }

    /** New on the list, the form filled in with one note and one external participant, saved final. */
    private static Meeting createMeeting(Search list) throws Exception {
        // The form is never ticked as draft here, so the save at the end is final and needs every
        // required field below.
        Meeting form = (Meeting) AppStart.tapNew(list);
        select(form.findViewById(R.id.spnMeetingType), "Safety committee");
        ((TextView) form.findViewById(R.id.txtMeetingTypeOther)).setText("Quarterly");
        // pickDate takes a 1-based month: 3 here is stored as month 03 in MeetingDate.
        pickDate(form.findViewById(R.id.txtMeetingDate), 2026, 3, 14);
        // time takes a 24-hour clock and the stored value is zero-padded: 9,30 stores 09:30 and
        // 14,5 stores 14:05.
        time(form.findViewById(R.id.txtStartTime), 9, 30);
        time(form.findViewById(R.id.txtEndTime), 14, 5);
        select(form.findViewById(R.id.spnVenue), "Site canteen");
        ((TextView) form.findViewById(R.id.txtOtherLocation)).setText("Gate 2");
        // pick chooses people by their display label; the coordinator is stored by employee
        // number, 102 here.
        pick(form.findViewById(R.id.txtCoordinator), "Jane Smith (P102)");
        // Two picks are stored comma-joined as ParticipantId 101,102 and shown back joined the
        // same way on reopen.
        pick(form.findViewById(R.id.txtParticipants), "Demo User (P101)", "Jane Smith (P102)");
        select(form.findViewById(R.id.spnRelatedTo), "INC-0002");
        ((TextView) form.findViewById(R.id.txtSummary)).setText("PPE review");
        addNote(form, "Check PPE");
        addExtParticipant(form, "John Roe");
        // A successful save toasts and finishes the form, which callers check or follow back to
        // the list.
        clickMenu(form, R.id.mnuSave);
        return form;
    }

    /** A meeting created on the form, opened again from its row in the list Save returns to. */
    private static Meeting storedMeeting() throws Exception {
        // follow returns the list screen the saved form finished to; tapping its TITLE row reopens
        // the meeting in edit mode.
        return (Meeting) AppStart.tapRow((Search) AppStart.follow(createMeeting(openMeetings())), TITLE);
    }

    @Test
    public void createStoresAFinalMeetingAsTheUploadAndTheListReadIt() throws Exception {
        Meeting form = createMeeting(openMeetings());

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // MeetingId 1 is the first record. MeetingTypeId 2, VenueId 3 and IncidentId 2 are the
        // stored ids behind the chosen labels. Mode 2 with an empty SysDesc is what a final save
        // writes. The next query reworks the stored times on a 12-hour clock: 14 % 12 = 2 gives
        // 2:05, 9 gives 9:30, and an hour of 0 or 12 becomes 12.
        assertEquals("1|2|Quarterly|2026-03-14|09:30|14:05|3|Gate 2|102|101,102|2|PPE review|2|",
                query("Select MeetingId,MeetingTypeId,MeetingTypeOther,MeetingDate,StartTime,EndTime,VenueId,OtherLocation,Coordinator,ParticipantId,IncidentId,Summary,Mode,SysDesc from tblMeeting"));
        // The upload's pick-up condition and its "h:mm" hour arithmetic on the stored times.
        assertEquals("9:30|2:05", query("Select CASE WHEN StrFTime('%H', StartTime) % 12 = 0 THEN 12 ELSE StrFTime('%H', StartTime) % 12 END || ':' || StrFTime('%M', StartTime),"
                + "CASE WHEN StrFTime('%H', EndTime) % 12 = 0 THEN 12 ELSE StrFTime('%H', EndTime) % 12 END || ':' || StrFTime('%M', EndTime) from tblMeeting WHERE Mode=2 And SysDesc=''"));
        // Child rows carry the parent's MeetingId 1 allocated by the same save.
        assertEquals("1|Check PPE", query("SELECT MeetingId,Notes FROM tblMeetingNote"));
        assertEquals("1|John Roe|Acme|3|john@acme.test|555-0100", query("SELECT MeetingId,ParticipantName,CompanyName,Desig_Id,Email,PhoneNo FROM tblMeetingExternalParticipant"));
        // The list reads Mode 2 as SYNC PENDING.
        assertEquals(Collections.singletonList("SYNC PENDING | " + TITLE), AppStart.rows((Search) AppStart.follow(form)));
    }

    @Test
    public void draftNeedsTypeAndDateWhileFinalNeedsTheRest() throws Exception {
        Meeting form = (Meeting) AppStart.tapNew(openMeetings());
        // An empty save fails validation and flags the date field.
        clickMenu(form, R.id.mnuSave);
        assertEquals("This field is required", ((TextView) form.findViewById(R.id.txtMeetingDate)).getError());

        select(form.findViewById(R.id.spnMeetingType), "Safety committee");
        pickDate(form.findViewById(R.id.txtMeetingDate), 2026, 3, 14);
        clickMenu(form, R.id.mnuSave);
        // With type and date given, a final save still fails, now on the summary and the
        // coordinator.
        assertEquals("This field is required", ((TextView) form.findViewById(R.id.txtSummary)).getError());
        // The coordinator is a tap-to-pick text, so its required message is written into its text
        // rather than set as an error.
        assertEquals("This field is required", ((TextView) form.findViewById(R.id.txtCoordinator)).getText().toString());
        // No row is written while validation fails.
        assertEquals("", query("Select MeetingId from tblMeeting"));

        ((CheckBox) form.findViewById(R.id.chkDraft)).setChecked(true);
        clickMenu(form, R.id.mnuSave);
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        // A draft needs only type and date. Missing times are stored empty, venue and coordinator
        // as 0, participants empty, and Mode is 1.
        assertEquals("2|2026-03-14|||0|0||1", query("Select MeetingTypeId,MeetingDate,StartTime,EndTime,VenueId,Coordinator,ParticipantId,Mode from tblMeeting"));
        // Mode 1 lists as DRAFT.
        assertEquals(Collections.singletonList("DRAFT | " + TITLE), AppStart.rows((Search) AppStart.follow(form)));
    }

    @Test
    public void editShowsTheStoredMeetingAndSavesTheChange() throws Exception {
        Meeting form = storedMeeting();

        // Reopening restores each pick from the stored ids: spinners select the label, times show
        // as stored, and people pickers rebuild their labels.
        assertEquals("Safety committee", ((Spinner) form.findViewById(R.id.spnMeetingType)).getSelectedItem());
        assertEquals("09:30", ((TextView) form.findViewById(R.id.txtStartTime)).getText().toString());
        assertEquals("Jane Smith (P102)", ((TextView) form.findViewById(R.id.txtCoordinator)).getText().toString());
        assertEquals("Demo User (P101),Jane Smith (P102)", ((TextView) form.findViewById(R.id.txtParticipants)).getText().toString());
        assertEquals("INC-0002", ((Spinner) form.findViewById(R.id.spnRelatedTo)).getSelectedItem());
        assertEquals(1, ((ListView) form.findViewById(R.id.lstNotes)).getAdapter().getCount());

        ((TextView) form.findViewById(R.id.txtSummary)).setText("PPE and permits");
        ((CheckBox) form.findViewById(R.id.chkDraft)).setChecked(true);
        clickMenu(form, R.id.mnuSave);
        // Saving the edit as draft updates the same row to Mode 1 and keeps the participants; the
        // note is kept unchanged.
        assertEquals("PPE and permits|1|101,102", query("Select Summary,Mode,ParticipantId from tblMeeting"));
        assertEquals("Check PPE", query("SELECT Notes FROM tblMeetingNote"));
    }

    @Test
    public void notesAreAddedAndRemoved() throws Exception {
        Meeting form = storedMeeting();

        Dialog popup = openRow(form, R.id.lstNotes, R.id.btnNotesAdd, -1);
        // Saving an empty note keeps the popup open with an error; Cancel closes it without adding
        // a row.
        click(popup.findViewById(R.id.btnSave));
        assertEquals("This field is required", ((TextView) popup.findViewById(R.id.txtNotes)).getError());
        click(popup.findViewById(R.id.btnCancel));

        addNote(form, "Order new gloves");
        // Row 0 is the stored note, because the new note follows it in the list.
        popup = openRow(form, R.id.lstNotes, R.id.btnNotesAdd, 0);
        assertEquals("Check PPE", ((TextView) popup.findViewById(R.id.txtNotes)).getText().toString());
        // Delete removes the note from the form's list only; the table changes on the form's save.
        click(popup.findViewById(R.id.btnDelete));
        assertEquals(1, ((ListView) form.findViewById(R.id.lstNotes)).getAdapter().getCount());
        clickMenu(form, R.id.mnuSave);
        // After the save the table matches the list: the deleted note is gone and only the added
        // one is stored.
        assertEquals("1|Order new gloves", query("SELECT MeetingId,Notes FROM tblMeetingNote"));
    }

    @Test
    public void externalParticipantsAreAddedAndRemoved() throws Exception {
        Meeting form = storedMeeting();

        addExtParticipant(form, "Mary Major");
        // Row 0 is the stored participant; its popup restores the designation label from the
        // stored Desig_Id.
        Dialog popup = openRow(form, R.id.lstExtParticipants, R.id.btnExtParticipantAdd, 0);
        assertEquals("John Roe", ((TextView) popup.findViewById(R.id.txtParticipantName)).getText().toString());
        assertEquals("Manager", ((Spinner) popup.findViewById(R.id.spnDesignation)).getSelectedItem());
        click(popup.findViewById(R.id.btnDelete));
        clickMenu(form, R.id.mnuSave);
        // Only the added participant remains after the save, with the same designation id.
        assertEquals("1|Mary Major|3", query("SELECT MeetingId,ParticipantName,Desig_Id FROM tblMeetingExternalParticipant"));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheMeetingWithItsRows() throws Exception {
        Meeting form = storedMeeting();

        // Delete asks first; the warning mentions upload because this meeting was never uploaded.
        clickMenu(form, R.id.mnuDelete);
        AlertDialog confirm = (AlertDialog) dialog();
        assertTrue(message(confirm).contains("not uploaded"));
        // Confirming deletes, finishes the form and returns the Meeting list.
        Search list = (Search) AppStart.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        // UNION ALL checks all three tables in one query: an empty result means the meeting and
        // both kinds of child rows were deleted.
        assertEquals("", query("Select MeetingId from tblMeeting UNION ALL SELECT MeetingId FROM tblMeetingNote UNION ALL SELECT MeetingId FROM tblMeetingExternalParticipant"));
        assertEquals(Collections.emptyList(), AppStart.rows(list));
    }

    @Test
    public void syncedMeetingIsViewOnly() throws Exception {
        Search list = (Search) AppStart.follow(createMeeting(openMeetings()));
        // Marks the row as uploaded directly in the database. The list is then reopened so it
        // reads the new Mode.
        exec("Update tblMeeting set Mode=3,SysDesc='Uploaded' where MeetingId=1");
        list = AppStart.openList(list, 5);
        assertEquals(Arrays.asList("SYNCED | " + TITLE), AppStart.rows(list));
        Meeting form = (Meeting) AppStart.tapRow(list, TITLE);

        // An uploaded meeting is view-only: the draft box is gone, the add buttons are hidden but
        // keep their space, and the save menu item is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.chkDraft).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.btnNotesAdd).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.btnExtParticipantAdd).getVisibility());
        assertFalse(menu(form).findItem(R.id.mnuSave).isVisible());
        // Child rows still open, but their popups have neither Save nor Delete.
        Dialog popup = openRow(form, R.id.lstNotes, R.id.btnNotesAdd, 0);
        assertEquals(View.GONE, popup.findViewById(R.id.btnSave).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.btnDelete).getVisibility());
    }
}
