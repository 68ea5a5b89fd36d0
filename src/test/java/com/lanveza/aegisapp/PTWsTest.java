/*
 * Drives the PTWs form under Robolectric through new, stored, draft, read-only and delete flows,
 * and checks what each save writes to the tblPTW tables and which files it copies. Each test gets
 * a form in one of two ways: empty through openNew, or filled through openStored, which writes
 * rows straight into the database and then taps the permit's row in the list. FormSteps helpers
 * then act on views and dialogs. Assertions read toasts, snackbars, view state and query results,
 * where query joins columns with "|" and rows with ";". The tomorrow helper keeps inserted rows
 * and expected strings in step with the dates the date step picks one day ahead.
 */
package com.lanveza.aegisapp;

import static com.lanveza.aegisapp.FormSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** PTW's jobs from the app's start: the demo user signed in, the server's masters downloaded, PTW's list in Search. */
@RunWith(RobolectricTestRunner.class)
public class PTWsTest {

    /**
     * JUnit applies this rule around every test in the class, and every form here is reached while
     * it is in place.
     */
    @Rule
    public AppStart.Server server = new AppStart.Server();

    /** New on PTW's list. */
    private PTWs openNew() throws Exception {
        // Casts whatever activity tapNew returns, so a ClassCastException here means New opened
        // some other screen.
        return (PTWs) AppStart.tapNew(AppStart.openList(AppStart.synced("0"), 6));
    }

    private static String tomorrow() {
        // Calendar.add rolls over month and year ends, so on the 31st of January this gives the
        // 1st of February.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is, so the string
        // matches the one the form stores.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    /**
     * A permit as a save stores it, with one precaution, a reviewer, an approver and a document of one file
     * (returned), opened from its row in PTW's list.
     */
    private PTWs openStored(int mode, File stored) throws Exception {
        // The sync screen is obtained before the inserts, and the list is opened from it after
        // them, so the list reads the new rows. The mode argument goes into the Mode column.
        // Across the tests, 1 opens as a draft, 2 is a record the delete warning calls not yet
        // uploaded, and 3 opens read-only.
        Synchronize sync = AppStart.synced("0");
        // The times carry a leading space, as in " 08:00", which is the same form the new-permit
        // save writes. PrecautionSubTypeIds "3" matches the single tblPTW_Has_Precaution row
        // below.
        exec("INSERT INTO tblPTW(PTWId,TypeId,Comments,ScopeOfWorkIds,BriefDescOfWork,WorkAreaId,Eqp_Id,EqpToWorkOnSpecify,PermitFromDate,PermitFromTime,PermitToDate,PermitToTime,PTWStatusId,PrecautionSubTypeIds,Mode,SysDesc) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'')",
                new Object[]{5, 2, "", "2", "Cut pipe", 2, 3, "", tomorrow(), " 08:00", tomorrow(), " 17:00", 1, "3", mode});
        exec("INSERT INTO tblPTW_Has_Precaution(PTWId,PrecautionSubTypeId) VALUES (?,?)", new Object[]{5, 3});
        // Two rows in one multi-row VALUES: type 1 for login 3 and type 2 for login 4. On opening,
        // they fill the reviewer list and the approver list with one row each.
        exec("INSERT INTO tblPTWApprover(PTWId,ApproverType,Appr_Login_Id,Appr_StatusId,Appr_Comment,Appr_Date) VALUES (?,?,?,?,?,?),(?,?,?,?,?,?)",
                new Object[]{5, 1, 3, -1, "", "2024-01-01 10:00:00", 5, 2, 4, -1, "", "2024-01-01 10:00:00"});
        // FileName and FilePath each end with "|", which is how the save stores them. The
        // stored-permit test expects these exact strings back after a save.
        exec("INSERT INTO tblPTW_Has_Document(Id,PTWId,DocId,FileName,FilePath) VALUES (?,?,?,?,?)",
                new Object[]{0, 5, 2, "stored.pdf|", stored.getPath() + "|"});
        // The list titles a permit by its type name plus its from-date, so the title must use the
        // same tomorrow() value as the insert.
        return (PTWs) AppStart.tapRow(AppStart.openList(sync, 6), "Cold work " + tomorrow());
    }

    private static File storedFile() throws Exception {
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stored.pdf");
        // createNewFile returns false when the file already exists; the result is ignored, so the
        // empty file is simply reused.
        stored.createNewFile();
        return stored;
    }

    @Test
    public void newPermitIsSavedWithItsPrecautionsApproversAndDocument() throws Exception {
        PTWs form = openNew();
        select(form.findViewById(R.id.spnPTWType), "Hot work");
        select(form.findViewById(R.id.spnPTWWorkArea), "Engine room");
        select(form.findViewById(R.id.spnEquipment), "EQ-200 Generator");
        ((TextView) form.findViewById(R.id.txtDescription)).setText("Weld pipe");
        // Picks two scopes; they come out below as "2,1", not in picking order (Grinding is id 2,
        // as the stored test shows).
        pick(form.findViewById(R.id.txtPTWScopeOfWorks), "Welding", "Grinding");
        date(form.findViewById(R.id.txtFromDate), 1);
        time(form.findViewById(R.id.txtFromTime), 8, 0);
        date(form.findViewById(R.id.txtToDate), 1);
        // 17:30 on the same day as the 08:00 start, so the to-time is later and passes the range
        // check.
        time(form.findViewById(R.id.txtToTime), 17, 30);

        click(form.findViewById(R.id.btnPrecautionsAdd));
        Dialog precaution = dialog();
        select(precaution.findViewById(R.id.spnPTWPrecautionType), "Isolation");
        pick(precaution.findViewById(R.id.txtPTWPrecautionSubType), "Electrical isolation", "Mechanical isolation");
        click(precaution.findViewById(R.id.btnSave));
        // Two subtypes picked in one dialog give two precaution rows.
        assertEquals(2, rows(form.findViewById(R.id.lstPTWPrecaution)));

        click(form.findViewById(R.id.btnApproversAdd));
        Dialog approver = dialog();
        pick(approver.findViewById(R.id.txtReviewerApprower), "Bob Archer");
        click(approver.findViewById(R.id.btnSave));
        assertEquals(1, rows(form.findViewById(R.id.lstPTWApprover)));

        click(form.findViewById(R.id.btnDocumentAdd));
        Dialog document = dialog();
        select(document.findViewById(R.id.spnDocument), "Isolation certificate");
        // The attachment goes through the form, because the dialog's button starts the pick from
        // the activity.
        attach(form, document.findViewById(R.id.btnAddDocumentAttachment), file("plan.pdf"));
        assertEquals(1, rows(document.findViewById(R.id.lstDocumentAttachment)));
        click(document.findViewById(R.id.btnSave));
        assertEquals(1, rows(form.findViewById(R.id.lstDocuments)));

        clickMenu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        // Expected row: PTWId 1, TypeId 1, ScopeOfWorkIds "2,1", description, work area 3,
        // equipment 2, the two dates and times with their leading spaces, status 3, precautions
        // "1,2" and Mode 2. Mode 2 is what a save with Draft unchecked gives.
        assertEquals("1|1|2,1|Weld pipe|3|2|" + tomorrow() + "| 08:00|" + tomorrow() + "| 17:30|3|1,2|2;",
                query("SELECT PTWId,TypeId,ScopeOfWorkIds,BriefDescOfWork,WorkAreaId,Eqp_Id,PermitFromDate,PermitFromTime,PermitToDate,PermitToTime,PTWStatusId,PrecautionSubTypeIds,Mode FROM tblPTW", "|", ";"));
        assertEquals("1|1;1|2;", query("SELECT PTWId,PrecautionSubTypeId FROM tblPTW_Has_Precaution ORDER BY 2", "|", ";"));
        assertEquals("1|2|4|-1;", query("SELECT PTWId,ApproverType,Appr_Login_Id,Appr_StatusId FROM tblPTWApprover", "|", ";"));
        // The path is read through a raw cursor rather than query(), because FilePath holds "|"
        // itself and would be ambiguous in the joined string.
        SQLiteDatabase db = form.openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
        Cursor c = db.rawQuery("SELECT DocId,FileName,FilePath FROM tblPTW_Has_Document WHERE PTWId=1", null);
        assertTrue(c.moveToFirst());
        assertEquals("2|plan.pdf|", c.getInt(0) + "|" + c.getString(1));
        // Strips the trailing "|" separator to leave a usable file path.
        File copy = new File(c.getString(2).replace("|", ""));
        c.close();
        db.close();
        // The save copies the picked file under Aegis/PTWDoc in the app's files directory, not
        // just recording where it was.
        assertTrue(copy.getPath().startsWith(form.getFilesDir() + "/Aegis/PTWDoc/"));
        assertTrue(copy.exists());
    }

    @Test
    public void storedPermitOpensFilledAndADraftSaveKeepsItsChildRows() throws Exception {
        File stored = storedFile();
        PTWs.aryPTWScopeOfWorks = null; // as on the first open after the app starts
        PTWs form = openStored(1, stored);

        // Mode 1 shows as a checked Draft box.
        assertTrue(((CheckBox) form.findViewById(R.id.chkDraft)).isChecked());
        assertEquals("Cold work", ((Spinner) form.findViewById(R.id.spnPTWType)).getSelectedItem());
        assertEquals("Pipe deck", ((Spinner) form.findViewById(R.id.spnPTWWorkArea)).getSelectedItem());
        assertEquals("Grinding", ((TextView) form.findViewById(R.id.txtPTWScopeOfWorks)).getText().toString());
        assertEquals("Cut pipe", ((TextView) form.findViewById(R.id.txtDescription)).getText().toString());
        assertEquals(1, rows(form.findViewById(R.id.lstPTWPrecaution)));
        // The approver rows of type 1 and type 2 land in separate lists, one row each.
        assertEquals(1, rows(form.findViewById(R.id.lstPTWReviewer)));
        assertEquals(1, rows(form.findViewById(R.id.lstPTWApprover)));
        assertEquals(1, rows(form.findViewById(R.id.lstDocuments)));

        ((TextView) form.findViewById(R.id.txtDescription)).setText("Cut and grind pipe");
        // Saves with Draft still checked, so the Mode must stay 1.
        clickMenu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        // ScopeOfWorkIds keeps "2" and Mode keeps 1; only the description changes.
        assertEquals("Cut and grind pipe|2|1;", query("SELECT BriefDescOfWork,ScopeOfWorkIds,Mode FROM tblPTW WHERE PTWId=5", "|", ";"));
        // The child rows read back exactly as inserted, so the save neither duplicated nor dropped
        // them.
        assertEquals("3;", query("SELECT PrecautionSubTypeId FROM tblPTW_Has_Precaution WHERE PTWId=5", "|", ";"));
        assertEquals("1|3;2|4;", query("SELECT ApproverType,Appr_Login_Id FROM tblPTWApprover WHERE PTWId=5 ORDER BY 1", "|", ";"));
        assertEquals("2|stored.pdf||" + stored.getPath() + "|;", query("SELECT DocId,FileName,FilePath FROM tblPTW_Has_Document WHERE PTWId=5", "|", ";"));
        // The file the document points at is left in place by the save.
        assertTrue(stored.exists());
    }

    @Test
    public void deleteAsksFirstAndRemovesThePermit() throws Exception {
        // Mode 2 is the state in which delete warns that the data has not been uploaded.
        PTWs form = openStored(2, storedFile());
        clickMenu(form, R.id.mnuDelete);

        // The confirmation is the androidx AlertDialog, so the cast and the message lookup depend
        // on that class.
        AlertDialog dialog = (AlertDialog) dialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("This data still not uploaded to the server."));
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        // An empty string means query found no rows, so the permit row itself is gone.
        assertEquals("", query("SELECT PTWId FROM tblPTW", "|", ";"));
    }

    @Test
    public void finalSaveNeedsAPrecautionAndAnApproverButADraftDoesNot() throws Exception {
        PTWs form = openNew();
        select(form.findViewById(R.id.spnPTWType), "Hot work");
        select(form.findViewById(R.id.spnPTWWorkArea), "Engine room");
        pick(form.findViewById(R.id.txtPTWScopeOfWorks), "Welding");
        // Dates and times are still empty, so the mandatory check stops the save before any
        // precaution or approver check.
        clickMenu(form, R.id.mnuSave);
        assertEquals("Please fill all the mandatory fields.", snackbar());

        date(form.findViewById(R.id.txtFromDate), 1);
        time(form.findViewById(R.id.txtFromTime), 8, 0);
        date(form.findViewById(R.id.txtToDate), 1);
        // 07:00 is before the 08:00 from-time on the same day, so the error goes on the to-date
        // field.
        time(form.findViewById(R.id.txtToTime), 7, 0);
        clickMenu(form, R.id.mnuSave);
        assertEquals("To Date & Time should be greater than From Date & Time ", ((TextView) form.findViewById(R.id.txtToDate)).getError().toString());
        time(form.findViewById(R.id.txtToTime), 9, 0);
        clickMenu(form, R.id.mnuSave);
        assertEquals("Please add at least one Precaution.", snackbar());

        click(form.findViewById(R.id.btnPrecautionsAdd));
        Dialog precaution = dialog();
        // Clicking the subtype field before a type is chosen sets an error on that field instead
        // of opening the pick.
        click(precaution.findViewById(R.id.txtPTWPrecautionSubType));
        assertEquals("Select the type category first", ((TextView) precaution.findViewById(R.id.txtPTWPrecautionSubType)).getError().toString());
        click(precaution.findViewById(R.id.btnSave));
        // Saving an empty precaution dialog gives a toast, where the form itself uses a snackbar.
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());
        select(precaution.findViewById(R.id.spnPTWPrecautionType), "Gas testing");
        pick(precaution.findViewById(R.id.txtPTWPrecautionSubType), "Initial gas test");
        click(precaution.findViewById(R.id.btnSave));
        clickMenu(form, R.id.mnuSave);
        assertEquals("Please add at least one Approver.", snackbar());
        // Every failed final save above left tblPTW empty.
        assertEquals("", query("SELECT PTWId FROM tblPTW", "|", ";"));

        ((CheckBox) form.findViewById(R.id.chkDraft)).setChecked(true);
        // With Draft checked, the missing approver no longer blocks the save.
        clickMenu(form, R.id.mnuSave);
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        // The draft is written as PTWId 1 with Mode 1.
        assertEquals("1|1;", query("SELECT PTWId,Mode FROM tblPTW", "|", ";"));
    }

    @Test
    public void syncedPermitOpensReadOnly() throws Exception {
        // Mode 3 opens the permit with every editing control hidden.
        PTWs form = openStored(3, storedFile());

        assertEquals(View.GONE, form.findViewById(R.id.chkDraft).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.btnPrecautionsAdd).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.btnDocumentAdd).getVisibility());
        Menu menu = new RoboMenu(form);
        // The options menu is built by hand on a RoboMenu so the Save item's visibility can be
        // read.
        form.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.mnuSave).isVisible());
        ListView documents = form.findViewById(R.id.lstDocuments);
        // A row click still opens the document dialog for viewing, but without Save or adding.
        clickRow(documents, 0);
        Dialog document = dialog();
        assertEquals(View.GONE, document.findViewById(R.id.btnSave).getVisibility());
        assertEquals(View.GONE, document.findViewById(R.id.btnAddDocumentAttachment).getVisibility());
        assertEquals(1, rows(document.findViewById(R.id.lstDocumentAttachment)));
    }

    @Test
    public void documentNeedsATypeAndAnAttachmentAndTakesAtMostFive() throws Exception {
        PTWs form = openNew();
        click(form.findViewById(R.id.btnDocumentAdd));
        Dialog document = dialog();
        // Without a document type, the dialog stops on the mandatory-field toast.
        click(document.findViewById(R.id.btnSave));
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());
        select(document.findViewById(R.id.spnDocument), "Isolation certificate");
        click(document.findViewById(R.id.btnSave));
        assertEquals("Please add atleast one attachment.", ShadowToast.getTextOfLatestToast());
        File[] six = new File[6];
        for (int i = 0; i < six.length; i++) six[i] = file("page" + i + ".pdf");
        // Six files at once are rejected as a whole, so none of them is added.
        attach(form, document.findViewById(R.id.btnAddDocumentAttachment), six);
        assertEquals("Sorry, You exceeded the limit,Can add only 5 attachments.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(document.findViewById(R.id.lstDocumentAttachment)));
        // Five files, the limit named in the toast, are accepted.
        attach(form, document.findViewById(R.id.btnAddDocumentAttachment), Arrays.copyOf(six, 5));
        assertEquals(5, rows(document.findViewById(R.id.lstDocumentAttachment)));
        // Adding attachments does not save or close the dialog, so the form's document list stays
        // empty.
        assertTrue(document.isShowing());
        assertEquals(0, rows(form.findViewById(R.id.lstDocuments)));
    }

    @Test
    public void aFileThatCannotBeCopiedStopsTheSaveAndTheNextSaveStoresEachApproverOnce() throws Exception {
        PTWs form = openNew();
        select(form.findViewById(R.id.spnPTWType), "Hot work");
        select(form.findViewById(R.id.spnPTWWorkArea), "Engine room");
        pick(form.findViewById(R.id.txtPTWScopeOfWorks), "Welding");
        ((CheckBox) form.findViewById(R.id.chkDraft)).setChecked(true);
        click(form.findViewById(R.id.btnApproversAdd));
        Dialog approver = dialog();
        pick(approver.findViewById(R.id.txtReviewerApprower), "Bob Archer");
        click(approver.findViewById(R.id.btnSave));
        click(form.findViewById(R.id.btnDocumentAdd));
        Dialog document = dialog();
        select(document.findViewById(R.id.spnDocument), "Isolation certificate");
        File gone = file("gone.pdf");
        attach(form, document.findViewById(R.id.btnAddDocumentAttachment), gone);
        click(document.findViewById(R.id.btnSave));
        // Deleting the picked file after it was added makes the copy at save time fail.
        assertTrue(gone.delete());

        clickMenu(form, R.id.mnuSave);
        // The failed copy names the file and writes no permit row.
        assertEquals("Unable to copy the attachment gone.pdf.", snackbar());
        assertEquals("", query("SELECT PTWId FROM tblPTW", "|", ";"));

        clickRow(form.findViewById(R.id.lstDocuments), 0);
        // Removes the document whose file is gone, so the next save can copy nothing and succeed.
        click(dialog().findViewById(R.id.btnDelete));
        clickMenu(form, R.id.mnuSave);
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        // One approver row after two save attempts, so the failed first save left no approver row
        // behind to be stored again.
        assertEquals("2|4;", query("SELECT ApproverType,Appr_Login_Id FROM tblPTWApprover", "|", ";"));
    }
}
