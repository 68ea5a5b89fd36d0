package com.lanveza.aegisapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * The Meeting form's jobs, opened as Search opens module 5.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    @Before
    public void seedMasters() {
        SQLiteDatabase db = TestSchema.open(RuntimeEnvironment.getApplication());
        db.execSQL("INSERT INTO tblMeetingType (MeetingTypeId,MeetingTypeName) VALUES (?,?)", new Object[]{1, "Safety Meeting"});
        db.execSQL("INSERT INTO tblMeetingVenue (VenueId,VenueName) VALUES (?,?)", new Object[]{4, "Site Office"});
        db.execSQL("INSERT INTO tblMeetingRelatedTo (Event_Id,Event_Number) VALUES (?,?)", new Object[]{"HSE-7", "INC-0007"});
        db.execSQL("INSERT INTO tblDesignation (Desig_Id,DesignationName) VALUES (?,?)", new Object[]{3, "Engineer"});
        db.execSQL("INSERT INTO tblEmployee (Emp_Id,Login_Id,User_Status,EmployeePayrollNo) VALUES (?,?,?,?)", new Object[]{11, 5, 0, "E11 Alice"});
        db.execSQL("INSERT INTO tblEmployee (Emp_Id,Login_Id,User_Status,EmployeePayrollNo) VALUES (?,?,?,?)", new Object[]{12, 6, 0, "E12 Bob"});
        db.close();
    }

    /** As Search's New button (ObjectId "0", Mode "0") and row click do for module 5. */
    private Meeting openForm(String objectId, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Meeting.class);
        intent.putExtra("ObjectTypeId", "5");
        intent.putExtra("ObjectId", objectId);
        intent.putExtra("Mode", mode);
        Meeting form = Robolectric.buildActivity(Meeting.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return form;
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(getMainLooper()).idle();
    }

    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickTime(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Clicks the named rows of the employee search popup, then Continue when it shows. */
    private static void pickEmployees(View field, String... names) {
        field.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView rows = popup.findViewById(R.id.lstCheckList);
        for (String name : names) {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                if (name.equals(((HashMap<?, ?>) rows.getAdapter().getItem(i)).get("Desc"))) {
                    rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                    break;
                }
            }
        }
        if (popup.findViewById(R.id.btnContinue).getVisibility() == View.VISIBLE) {
            popup.findViewById(R.id.btnContinue).performClick();
        }
    }

    /** Opens a child row (-1 adds one), as the list click or the add button does. */
    private static Dialog openRow(Meeting form, int listId, int addId, int row) {
        if (row < 0) {
            form.findViewById(addId).performClick();
        } else {
            ListView list = form.findViewById(listId);
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void addNote(Meeting form, String text) {
        Dialog popup = openRow(form, R.id.lstNotes, R.id.btnNotesAdd, -1);
        ((TextView) popup.findViewById(R.id.txtNotes)).setText(text);
        popup.findViewById(R.id.btnSave).performClick();
    }

    private static void addExtParticipant(Meeting form, String name) {
        Dialog popup = openRow(form, R.id.lstExtParticipants, R.id.btnExtParticipantAdd, -1);
        ((TextView) popup.findViewById(R.id.txtParticipantName)).setText(name);
        ((TextView) popup.findViewById(R.id.txtCompanyName)).setText("Acme");
        ((TextView) popup.findViewById(R.id.txtPhoneNo)).setText("555-0100");
        ((TextView) popup.findViewById(R.id.txtEmail)).setText("john@acme.test");
        select(popup.findViewById(R.id.spnDesignation), 1);
        popup.findViewById(R.id.btnSave).performClick();
    }

    private static void save(Meeting form) {
        shadowOf(form).clickMenuItem(R.id.mnuSave);
        shadowOf(getMainLooper()).idle();
    }

    /** A new meeting filled in on the form with one note and one external participant, saved final. */
    private Meeting createMeeting() {
        Meeting form = openForm("0", "0");
        select(form.findViewById(R.id.spnMeetingType), 1);
        ((TextView) form.findViewById(R.id.txtMeetingTypeOther)).setText("Quarterly");
        pickDate(form.findViewById(R.id.txtMeetingDate), 2026, 3, 14);
        pickTime(form.findViewById(R.id.txtStartTime), 9, 30);
        pickTime(form.findViewById(R.id.txtEndTime), 14, 5);
        select(form.findViewById(R.id.spnVenue), 1);
        ((TextView) form.findViewById(R.id.txtOtherLocation)).setText("Gate 2");
        pickEmployees(form.findViewById(R.id.txtCoordinator), "E11 Alice");
        pickEmployees(form.findViewById(R.id.txtParticipants), "E11 Alice", "E12 Bob");
        select(form.findViewById(R.id.spnRelatedTo), 1);
        ((TextView) form.findViewById(R.id.txtSummary)).setText("PPE review");
        addNote(form, "Check PPE");
        addExtParticipant(form, "John Roe");
        save(form);
        return form;
    }

    private static String query(String sql, String... args) {
        SQLiteDatabase db = TestSchema.open(RuntimeEnvironment.getApplication());
        Cursor cur = db.rawQuery(sql, args);
        StringBuilder rows = new StringBuilder();
        while (cur.moveToNext()) {
            for (int i = 0; i < cur.getColumnCount(); i++) {
                rows.append(i == 0 ? "" : "|").append(cur.getString(i));
            }
            rows.append(";");
        }
        cur.close();
        db.close();
        return rows.toString();
    }

    @Test
    public void createStoresAFinalMeetingAsTheUploadAndTheListReadIt() {
        Meeting form = createMeeting();

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals("1|1|Quarterly|2026-03-14|09:30|14:05|4|Gate 2|11|11,12|HSE-7|PPE review|2|;",
                query("Select MeetingId,MeetingTypeId,MeetingTypeOther,MeetingDate,StartTime,EndTime,VenueId,OtherLocation,Coordinator,ParticipantId,IncidentId,Summary,Mode,SysDesc from tblMeeting"));
        // The upload's pick-up condition and its "h:mm" hour arithmetic on the stored times.
        assertEquals("9:30|2:05;", query("Select CASE WHEN StrFTime('%H', StartTime) % 12 = 0 THEN 12 ELSE StrFTime('%H', StartTime) % 12 END || ':' || StrFTime('%M', StartTime),"
                + "CASE WHEN StrFTime('%H', EndTime) % 12 = 0 THEN 12 ELSE StrFTime('%H', EndTime) % 12 END || ':' || StrFTime('%M', EndTime) from tblMeeting WHERE Mode=2 And SysDesc=''"));
        assertEquals("Safety Meeting 2026-03-14|PPE review;", query("Select t.MeetingTypeName || ' ' || m.MeetingDate,m.Summary from tblMeeting m INNER JOIN tblMeetingType t ON m.MeetingTypeId=t.MeetingTypeId"));
        assertEquals("1|Check PPE;", query("SELECT MeetingId,Notes FROM tblMeetingNote"));
        assertEquals("1|John Roe|Acme|3|john@acme.test|555-0100;", query("SELECT MeetingId,ParticipantName,CompanyName,Desig_Id,Email,PhoneNo FROM tblMeetingExternalParticipant"));
    }

    @Test
    public void draftNeedsTypeAndDateWhileFinalNeedsTheRest() {
        Meeting form = openForm("0", "0");
        save(form);
        assertEquals("This field is required", ((TextView) form.findViewById(R.id.txtMeetingDate)).getError());

        select(form.findViewById(R.id.spnMeetingType), 1);
        pickDate(form.findViewById(R.id.txtMeetingDate), 2026, 3, 14);
        save(form);
        assertEquals("This field is required", ((TextView) form.findViewById(R.id.txtSummary)).getError());
        assertEquals("This field is required", ((TextView) form.findViewById(R.id.txtCoordinator)).getText().toString());
        assertEquals("", query("Select MeetingId from tblMeeting"));

        ((android.widget.CheckBox) form.findViewById(R.id.chkDraft)).setChecked(true);
        save(form);
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("1|2026-03-14|||0|0||1;", query("Select MeetingTypeId,MeetingDate,StartTime,EndTime,VenueId,Coordinator,ParticipantId,Mode from tblMeeting"));
    }

    @Test
    public void editShowsTheStoredMeetingAndSavesTheChange() {
        createMeeting();
        Meeting form = openForm("1", "2");

        assertEquals("Safety Meeting", ((Spinner) form.findViewById(R.id.spnMeetingType)).getSelectedItem());
        assertEquals("09:30", ((TextView) form.findViewById(R.id.txtStartTime)).getText().toString());
        assertEquals("E11 Alice", ((TextView) form.findViewById(R.id.txtCoordinator)).getText().toString());
        assertEquals("E11 Alice,E12 Bob", ((TextView) form.findViewById(R.id.txtParticipants)).getText().toString());
        assertEquals("INC-0007", ((Spinner) form.findViewById(R.id.spnRelatedTo)).getSelectedItem());
        assertEquals(1, ((ListView) form.findViewById(R.id.lstNotes)).getAdapter().getCount());

        ((TextView) form.findViewById(R.id.txtSummary)).setText("PPE and permits");
        ((android.widget.CheckBox) form.findViewById(R.id.chkDraft)).setChecked(true);
        save(form);
        assertEquals("PPE and permits|1|11,12;", query("Select Summary,Mode,ParticipantId from tblMeeting"));
        assertEquals("Check PPE;", query("SELECT Notes FROM tblMeetingNote"));
    }

    @Test
    public void notesAreAddedAndRemoved() {
        createMeeting();
        Meeting form = openForm("1", "2");

        Dialog popup = openRow(form, R.id.lstNotes, R.id.btnNotesAdd, -1);
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("This field is required", ((TextView) popup.findViewById(R.id.txtNotes)).getError());
        popup.findViewById(R.id.btnCancel).performClick();

        addNote(form, "Order new gloves");
        popup = openRow(form, R.id.lstNotes, R.id.btnNotesAdd, 0);
        assertEquals("Check PPE", ((TextView) popup.findViewById(R.id.txtNotes)).getText().toString());
        popup.findViewById(R.id.btnDelete).performClick();
        assertEquals(1, ((ListView) form.findViewById(R.id.lstNotes)).getAdapter().getCount());
        save(form);
        assertEquals("1|Order new gloves;", query("SELECT MeetingId,Notes FROM tblMeetingNote"));
    }

    @Test
    public void externalParticipantsAreAddedAndRemoved() {
        createMeeting();
        Meeting form = openForm("1", "2");

        addExtParticipant(form, "Mary Major");
        Dialog popup = openRow(form, R.id.lstExtParticipants, R.id.btnExtParticipantAdd, 0);
        assertEquals("John Roe", ((TextView) popup.findViewById(R.id.txtParticipantName)).getText().toString());
        assertEquals("Engineer", ((Spinner) popup.findViewById(R.id.spnDesignation)).getSelectedItem());
        popup.findViewById(R.id.btnDelete).performClick();
        save(form);
        assertEquals("1|Mary Major|3;", query("SELECT MeetingId,ParticipantName,Desig_Id FROM tblMeetingExternalParticipant"));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheMeetingWithItsRows() {
        createMeeting();
        Meeting form = openForm("1", "2");

        shadowOf(form).clickMenuItem(R.id.mnuDelete);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().contains("not uploaded"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("", query("Select MeetingId from tblMeeting UNION ALL SELECT MeetingId FROM tblMeetingNote UNION ALL SELECT MeetingId FROM tblMeetingExternalParticipant"));
    }

    @Test
    public void syncedMeetingIsViewOnly() {
        createMeeting();
        SQLiteDatabase db = TestSchema.open(RuntimeEnvironment.getApplication());
        db.execSQL("Update tblMeeting set Mode=3,SysDesc='Uploaded' where MeetingId=?", new Object[]{1});
        db.close();
        Meeting form = openForm("1", "3");

        assertEquals(View.GONE, form.findViewById(R.id.chkDraft).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.btnNotesAdd).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.btnExtParticipantAdd).getVisibility());
        RoboMenu menu = new RoboMenu(form);
        form.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.mnuSave).isVisible());
        Dialog popup = openRow(form, R.id.lstNotes, R.id.btnNotesAdd, 0);
        assertEquals(View.GONE, popup.findViewById(R.id.btnSave).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.btnDelete).getVisibility());
    }
}
