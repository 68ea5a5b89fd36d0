/*
 * Drives the MOC form, opened from Search's list of type 9. fill enters every mandatory field with
 * a date offset from today. storeChange saves one change and follows the form back to the list.
 * The tests read tblMOC back through query, with '|' between columns and ';' after each row. Dates
 * come from day, so the expected list rows and MOCDate match the day the test runs.
 */
package com.lanveza.aegisapp;

import static com.lanveza.aegisapp.FormSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/** MOC's jobs from the app's start: the demo user signed in, the server's masters downloaded, MOC's list in Search. */
@RunWith(RobolectricTestRunner.class)
public class MOCTest {

    @Rule
    public AppStart.Server server = new AppStart.Server();

    /** MOC's list, reached from Synchronize's drawer once the masters are downloaded. */
    private static Search list() throws Exception {
        // Type 9 is the MOC list, the same type Home's MOC chart opens.
        return AppStart.openList(AppStart.synced("0"), 9);
    }

    /**
     * Returns today plus the offset as yyyy-MM-dd, the form in which MOCDate is stored and list
     * rows begin; for example, -3 gives the date three days before today.
     */
    private static String day(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    private static void fill(MOC form, int daysFromToday) {
        date(form.findViewById(R.id.txtMOCDate), daysFromToday);
        ((TextView) form.findViewById(R.id.txtDescriptionOfChange)).setText("New pump");
        ((TextView) form.findViewById(R.id.txtReason)).setText("Capacity");
        ((TextView) form.findViewById(R.id.txtImpactReview)).setText("None");
        select(form.findViewById(R.id.spnIsItReplacement), "Yes");
        select(form.findViewById(R.id.spnIsRequested), "No");
        // Two areas are picked, stored below as AreaAffectedIds 2,1 and shown on reopening as
        // Equipment,Process.
        pick(form.findViewById(R.id.txtAreaAffected), "Equipment", "Process");
        pick(form.findViewById(R.id.txtCoordinator), "Jane Smith (P102)");
    }

    /** A change made on New and saved (as a draft or final); returns MOC's list the form goes back to. */
    private static Search storeChange(boolean draft) throws Exception {
        MOC form = (MOC) AppStart.tapNew(list());
        fill(form, -3);
        ((CheckBox) form.findViewById(R.id.chkDraft)).setChecked(draft);
        clickMenu(form, R.id.mnuSave);
        // Saving finishes the form, so follow returns the list it goes back to.
        return (Search) AppStart.follow(form);
    }

    @Test
    public void newChangeIsSavedAsFinal() throws Exception {
        MOC form = (MOC) AppStart.tapNew(list());
        fill(form, 0);
        clickMenu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // A final save stores Yes as 1 and No as 2, the coordinator as 2, Mode 2 and an empty
        // SysDesc.
        assertEquals("1|New pump|Capacity|None|1|2|2,1|2|2|;",
                query("SELECT MOCId,DescriptionOfChange,Reason,ImpactReview,IsItReplacementId,IsRequestedId,AreaAffectedIds,CoordinatorId,Mode,SysDesc FROM tblMOC", "|", ";"));
        assertEquals(Arrays.asList("SYNC PENDING | " + day(0) + " New pump"), AppStart.rows((Search) AppStart.follow(form)));
    }

    @Test
    public void storedChangeOpensFilledAndSavesEdits() throws Exception {
        // The change was saved as a draft with a date three days ago, so its row is found by that
        // date.
        MOC form = (MOC) AppStart.tapRow(storeChange(true), day(-3) + " New pump");

        assertTrue(((CheckBox) form.findViewById(R.id.chkDraft)).isChecked());
        assertEquals("New pump", ((TextView) form.findViewById(R.id.txtDescriptionOfChange)).getText().toString());
        assertEquals("Yes", ((Spinner) form.findViewById(R.id.spnIsItReplacement)).getSelectedItem());
        assertEquals("No", ((Spinner) form.findViewById(R.id.spnIsRequested)).getSelectedItem());
        assertEquals("Equipment,Process", ((TextView) form.findViewById(R.id.txtAreaAffected)).getText().toString());
        assertEquals("Jane Smith (P102)", ((TextView) form.findViewById(R.id.txtCoordinator)).getText().toString());

        ((TextView) form.findViewById(R.id.txtReason)).setText("Leaking");
        clickMenu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        // A count of 1 shows the edit updated the row rather than adding one, and it kept the
        // date, the coordinator and draft Mode 1.
        assertEquals("1|Leaking|" + day(-3) + "|2|1;", query("SELECT COUNT(*),Reason,MOCDate,CoordinatorId,Mode FROM tblMOC WHERE MOCId=1", "|", ";"));
    }

    @Test
    public void deleteAsksFirstAndRemovesTheRow() throws Exception {
        MOC form = (MOC) AppStart.tapRow(storeChange(false), day(-3) + " New pump");
        clickMenu(form, R.id.mnuDelete);

        AlertDialog dialog = (AlertDialog) dialog();
        // The confirmation warns that the change has not been uploaded yet.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("This data still not uploaded to the server."));
        // Confirming deletes the row and returns to the list, which is now empty.
        Search list = (Search) AppStart.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("0;", query("SELECT COUNT(*) FROM tblMOC", "|", ";"));
        assertEquals(Collections.emptyList(), AppStart.rows(list));
    }

    @Test
    public void draftNeedsEveryFieldAndFinalRefusesAFutureDate() throws Exception {
        MOC form = (MOC) AppStart.tapNew(list());
        CheckBox draft = form.findViewById(R.id.chkDraft);
        draft.setChecked(true);
        clickMenu(form, R.id.mnuSave);
        // Even a draft save needs every mandatory field.
        assertEquals("Please fill all the mandatory fields.", snackbar());

        fill(form, 1);
        draft.setChecked(false);
        clickMenu(form, R.id.mnuSave);
        // Tomorrow's date is refused on a final save with an error on the date field, and no row
        // is stored.
        assertEquals("Date should not be a future date.", ((TextView) form.findViewById(R.id.txtMOCDate)).getError().toString());
        assertEquals("0;", query("SELECT COUNT(*) FROM tblMOC", "|", ";"));

        // The same future date is accepted when saved as a draft.
        draft.setChecked(true);
        clickMenu(form, R.id.mnuSave);
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
    }
}
