/*
 * Drives the SQ form under Robolectric through new, draft and final saves, the risk matrix,
 * failures and their cost total, action items, image attachments, and delete and load failures.
 * The list field always holds the most recent Search screen: list() sets it when the list is
 * opened, and save() sets it again when the form finishes back to Search, so later steps reopen
 * records or start new forms from the screen actually showing. storeSQ writes a record straight
 * into the database, in the form the save produces, before its list is opened. The FormSteps
 * helpers do the view work, and row() reads a query result joined with "|".
 */
package com.lanveza.aegisapp;

import static com.lanveza.aegisapp.FormSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** SQ's jobs, reached from the app's start: the demo user signed in, the server's masters downloaded, Search's list. */
@RunWith(RobolectricTestRunner.class)
public class SQTest {

    @Rule
    public AppStart.Server server = new AppStart.Server();
    /**
     * Replaced by list() and save(); tests pass it to open() and tapNew to act on the current
     * Search screen.
     */
    private Search list;

    /** SQ's list, opened from the drawer of the screen. */
    private Search list(Activity screen) throws Exception {
        // Opens the list and keeps it in the field in one step.
        return list = AppStart.openList(screen, 2);
    }

    private SQ openNew() throws Exception {
        return (SQ) AppStart.tapNew(list(AppStart.synced("0")));
    }

    private static SQ open(Search list, String title) throws Exception {
        SQ form = (SQ) AppStart.tapRow(list, title);
        // Unlike openNew, runs idle() after the tap and before the caller reads the fields filled
        // from the stored record.
        idle();
        return form;
    }

    /** Saves the form, which finishes back to Search; returns the list as it shows then. */
    private Search save(Activity form) throws Exception {
        clickMenu(form, R.id.mnuSave);
        // The cast fails if the save did not finish back to Search, for example when a validation
        // error kept the form open.
        return list = (Search) AppStart.follow(form);
    }

    /** A stored SQ record, as the form's save writes it, dated 2024-05-id (its title in the list), with one Equipment failure/Pump breakdown and the risk "A2Q". */
    private void storeSQ(int id, int mode) {
        // String.format with %02d turns id 7 into 2024-05-07, the title tapped in the list.
        // TotalCost 125.5 is 100.0 + 20.0 + 5.5 from the failure row below.
        insert("tblSQ(SQId,EventDate,EventTime,Description,TotalCost,NPT,Risk_Matrix,Mode,IsInvestigated,SysDesc)", id, String.format("2024-05-%02d", id), "09:30", "Pump trip", "125.5", "4.0", "A2Q", mode, 1, "");
        // One failure row for the same SQId, with subtype 1 and currency 1, the ones the stored
        // test expects back.
        insert("tblSQFailure(SQId,FailureSubType_Id,Currency_Id,RevenueLoss,RepairCost,OtherCost,Descriptions)", id, 1, 1, "100.0", "20.0", "5.5", "Seal burnt");
    }

    private static void fillEvent(SQ form) {
        // Month 5 comes out as "2024-05-01", so the month here counts from 1.
        pickDate(form.findViewById(R.id.txtEventDate), 2024, 5, 1);
        time(form.findViewById(R.id.txtEventTime), 9, 30);
        ((EditText) form.findViewById(R.id.txtDescription)).setText("Pump trip");
    }

    /**
     * Opens the failure dialog, picks the type before the subtype, and saves with USD and the
     * description "Seal burnt".
     */
    private static void addFailure(SQ form, String type, String subType, String revenue, String repair, String other) {
        click(form.findViewById(R.id.btnFailuresAdd));
        Dialog popup = dialog();
        // The type is picked first, before the subtype.
        select(popup.findViewById(R.id.spnFailureType), type);
        select(popup.findViewById(R.id.spnFailureSubType), subType);
        select(popup.findViewById(R.id.spnCurrency), "USD");
        ((EditText) popup.findViewById(R.id.txtRevenueLoss)).setText(revenue);
        ((EditText) popup.findViewById(R.id.txtRepairCost)).setText(repair);
        ((EditText) popup.findViewById(R.id.txtOtherCost)).setText(other);
        ((EditText) popup.findViewById(R.id.txtFailureDescription)).setText("Seal burnt");
        click(popup.findViewById(R.id.btnSave));
    }

    @Test
    public void newSQIsSavedWithItsEventDateAndTime() throws Exception {
        SQ form = openNew();
        fillEvent(form);
        assertEquals("09:30", text(form.findViewById(R.id.txtEventTime)));
        ((EditText) form.findViewById(R.id.txtNPT)).setText("4");
        ((CheckBox) form.findViewById(R.id.chkIsInvestigated)).setChecked(true);

        // save() also checks that the form returned to Search.
        save(form);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The list row reads "SYNC PENDING" with a trailing space after the date.
        assertEquals(Arrays.asList("SYNC PENDING | 2024-05-01 "), AppStart.rows(list));
        // No failures gives TotalCost 0.0, NPT "4" is stored as 4.0, Risk_Matrix is empty, Mode is
        // 2 for a final save and IsInvestigated is 1.
        assertEquals("1|2024-05-01|09:30|Pump trip|0.0|4.0||2|1", row("select SQId,EventDate,EventTime,Description,TotalCost,NPT,Risk_Matrix,Mode,IsInvestigated from tblSQ"));
    }

    @Test
    public void saveRulesForFinalAndDraft() throws Exception {
        SQ form = openNew();
        clickMenu(form, R.id.mnuSave);
        // An empty form stops on the mandatory-field snackbar.
        assertEquals("Please fill all the mandatory fields.", snackbar());

        fillEvent(form);
        // A date in 2999 is after the current date and time, so the error goes on the date field
        // and nothing is stored.
        pickDate(form.findViewById(R.id.txtEventDate), 2999, 1, 1);
        clickMenu(form, R.id.mnuSave);
        assertEquals("Event date & time should not be greater than current date & time", ((TextView) form.findViewById(R.id.txtEventDate)).getError().toString());
        assertEquals("", row("select * from tblSQ"));

        // A draft needs no time.
        form.onBackPressed();
        SQ draft = (SQ) AppStart.tapNew(list);
        ((CheckBox) draft.findViewById(R.id.chkDraft)).setChecked(true);
        pickDate(draft.findViewById(R.id.txtEventDate), 2024, 5, 1);
        ((EditText) draft.findViewById(R.id.txtDescription)).setText("Pump trip");
        // A draft shows as "DRAFT" in the list.
        assertEquals(Arrays.asList("DRAFT | 2024-05-01 "), AppStart.rows(save(draft)));
        // Stored with an empty EventTime and Mode 1.
        assertEquals("1||1", row("select SQId,EventTime,Mode from tblSQ"));
    }

    @Test
    public void riskMatrixIsBuiltPickedAndStored() throws Exception {
        SQ form = openNew();
        TableLayout matrix = form.findViewById(R.id.tlRiskMatrix);
        // The matrix table is built with 8 rows: row 1 holds the headers, and severity rows follow
        // from row 4.
        assertEquals(8, matrix.getChildCount());
        TableRow header = (TableRow) matrix.getChildAt(1);
        assertEquals("Severity", text(header.getChildAt(1)));
        assertEquals("Rare", text(header.getChildAt(3)));
        TableRow second = (TableRow) matrix.getChildAt(4);
        assertEquals("10k to 100k", text(second.getChildAt(1)));
        // Column 2 of the severity rows is hidden.
        assertEquals(View.GONE, second.getChildAt(2).getVisibility());
        // The cell's background is a ColorDrawable with exactly this ARGB value.
        assertEquals(0xFF4CAF50, ((ColorDrawable) second.getChildAt(3).getBackground()).getColor());

        select(form.findViewById(R.id.spnRMRiskType), "Quality");
        select(form.findViewById(R.id.spnRMPotentialSeverity), "Rare");
        select(form.findViewById(R.id.spnRMActualSeverity), "Minor");
        // Quality, Rare and Minor give the potential index "A2Q" and the actual index "2Q", which
        // is the potential index without its first character.
        assertEquals("A2Q", text(form.findViewById(R.id.txtRMPotentialRiskIndex)));
        assertEquals("2Q", text(form.findViewById(R.id.txtRMActualRiskIndex)));
        // The picked cell shows "L" and has an animation set on it.
        assertEquals("L", text(second.getChildAt(3)));
        assertNotNull(second.getChildAt(3).getAnimation());

        fillEvent(form);
        save(form);
        assertEquals("A2Q", row("select Risk_Matrix from tblSQ"));

        // Reopened from the list that save() left in the field; the spinners, the index and the
        // animation come back from the stored "A2Q".
        form = open(list, "2024-05-01 ");
        assertEquals("Minor", ((Spinner) form.findViewById(R.id.spnRMActualSeverity)).getSelectedItem());
        assertEquals("A2Q", text(form.findViewById(R.id.txtRMPotentialRiskIndex)));
        assertNotNull(((TableRow) ((TableLayout) form.findViewById(R.id.tlRiskMatrix)).getChildAt(4)).getChildAt(3).getAnimation());
    }

    @Test
    public void failuresAreAddedEditedRemovedAndTheTotalFollows() throws Exception {
        SQ form = openNew();
        click(form.findViewById(R.id.btnFailuresAdd));
        Dialog popup = dialog();
        // Clicks the button directly, bypassing the click helper; with every field empty, the
        // error lands on txtOtherCost.
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("This field is required", ((TextView) popup.findViewById(R.id.txtOtherCost)).getError().toString());
        popup.findViewById(R.id.btnCancel).performClick();

        addFailure(form, "Equipment failure", "Pump breakdown", "100", "20", "5.5");
        // 100 + 20 + 5.5 = 125.5.
        assertEquals("125.5", text(form.findViewById(R.id.txtTotalCost)));
        addFailure(form, "Service failure", "Late delivery", "10", "0", "0");
        // Adding 10 + 0 + 0 gives 135.5.
        assertEquals("135.5", text(form.findViewById(R.id.txtTotalCost)));

        clickRow((ListView) form.findViewById(R.id.lstFailures), 0);
        popup = dialog();
        // Opening an existing row turns the save button into UPDATE and refills the dialog.
        assertEquals("UPDATE", text(popup.findViewById(R.id.btnSave)));
        assertEquals("Pump breakdown", ((Spinner) popup.findViewById(R.id.spnFailureSubType)).getSelectedItem());
        ((EditText) popup.findViewById(R.id.txtRevenueLoss)).setText("50");
        popup.findViewById(R.id.btnSave).performClick();
        // Revenue 100 becomes 50, so the total is 135.5 − 50 = 85.5.
        assertEquals("85.5", text(form.findViewById(R.id.txtTotalCost)));

        clickRow((ListView) form.findViewById(R.id.lstFailures), 1);
        dialog().findViewById(R.id.btnDelete).performClick();
        // Removing the second failure (10) leaves 75.5.
        assertEquals("75.5", text(form.findViewById(R.id.txtTotalCost)));

        fillEvent(form);
        save(form);
        assertEquals("75.5", row("select TotalCost from tblSQ"));
        // Only the edited failure is stored, with revenue 50.0.
        assertEquals("1|1|1|50.0|20.0|5.5|Seal burnt", row("select SQId,FailureSubType_Id,Currency_Id,RevenueLoss,RepairCost,OtherCost,Descriptions from tblSQFailure"));
    }

    @Test
    public void actionItemWithAttachmentIsSavedAndRemoved() throws Exception {
        SQ form = openNew();
        fillEvent(form);
        click(form.findViewById(R.id.btnActionItemAdd));
        Dialog popup = dialog();
        select(popup.findViewById(R.id.spnAIActionType), "Corrective");
        ((EditText) popup.findViewById(R.id.txtAIAction)).setText("Replace cable");
        pick(popup.findViewById(R.id.txtAIActionParty), "Demo User (P101)");
        pick(popup.findViewById(R.id.txtAIApprover), "Jane Smith (P102)");
        select(popup.findViewById(R.id.spnAIPriority), "High");
        pickDate(popup.findViewById(R.id.txtAIRaisedDate), 2024, 5, 2);
        pickDate(popup.findViewById(R.id.txtAITargetDate), 2024, 6, 1);
        select(popup.findViewById(R.id.spnAIStatus), "Open");
        attach(form, popup.findViewById(R.id.btnAddAIAttachment), file("note.txt"));
        popup.findViewById(R.id.btnSave).performClick();
        save(form);

        // SQ action items carry ParentTypeId 4 and ParentId 1, the new record's SQId.
        assertEquals("4|1|Replace cable|101|102|2024-05-02|2024-06-01|note.txt|", row("select ParentTypeId,ParentId,ActionItem,EmpId,Appr_Emp_ld,RaisedDate,TargetDate,FileName from tblActionItem"));
        // FilePath ends with "|", so the first split part is the path.
        File stored = new File(row("select FilePath from tblActionItem").split("\\|")[0]);
        // The save copies the file under Aegis/ActionItemFiles/SQINC.
        assertTrue(stored.getPath().contains("/Aegis/ActionItemFiles/SQINC/"));
        assertTrue(stored.exists());

        form = open(list, "2024-05-01 ");
        clickRow((ListView) form.findViewById(R.id.lstActionItems), 0);
        popup = dialog();
        // Reopened, the parties show with their codes as they were picked.
        assertEquals("Demo User (P101)", text(popup.findViewById(R.id.txtAIActionParty)));
        assertEquals("Jane Smith (P102)", text(popup.findViewById(R.id.txtAIApprover)));
        popup.findViewById(R.id.btnDelete).performClick();
        save(form);
        assertEquals("", row("select * from tblActionItem"));
        // Deleting the item and saving removes both the row and the copied file.
        assertFalse(stored.exists());
    }

    @Test
    public void imageAttachmentIsPickedSavedAndDeleted() throws Exception {
        SQ form = openNew();
        fillEvent(form);
        // The button opens a popup window; the file-manager icon in it starts the pick.
        form.findViewById(R.id.btnAddSQAttachment).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.imgFileManager).performClick();
        Intent chooser = shadowOf(form).peekNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // Takes the started request off the Robolectric queue; peek left it there.
        shadowOf(form).getNextStartedActivityForResult();

        File picked = file("photo.png");
        attach(form, form.findViewById(R.id.btnAddSQAttachment), picked);
        assertEquals(1, rows(form.findViewById(R.id.lstSQAttachment)));
        save(form);
        // ParentCode 108 with ParentID 1 ties the attachment to the SQ. DataType comes from the
        // extension and Mode is 1.
        assertEquals("108|1|photo.png|png|1", row("select ParentCode,ParentID,Name,DataType,Mode from tblAttachments"));
        File stored = new File(row("select Path from tblAttachments"));
        // The copy sits under Aegis/SQINCMaster, and the picked original stays.
        assertTrue(stored.getPath().contains("/Aegis/SQINCMaster/"));
        assertTrue(stored.exists());
        assertTrue(picked.exists());

        form = open(list, "2024-05-01 ");
        // Removes the attachment through its row's context menu; the save after it deletes the row
        // and the copied file.
        attachmentMenu(form.findViewById(R.id.lstSQAttachment), 0, R.id.DeleteAttachment);
        assertEquals(0, rows(form.findViewById(R.id.lstSQAttachment)));
        save(form);
        assertEquals("", row("select * from tblAttachments"));
        assertFalse(stored.exists());
    }

    @Test
    public void storedSQOpensAndIsSavedFinal() throws Exception {
        Synchronize sync = AppStart.synced("0");
        // Mode 1, so the record opens as a draft.
        storeSQ(7, 1);
        SQ form = open(list(sync), "2024-05-07 ");
        assertTrue(((CheckBox) form.findViewById(R.id.chkDraft)).isChecked());
        assertTrue(((CheckBox) form.findViewById(R.id.chkIsInvestigated)).isChecked());
        assertEquals("2024-05-07", text(form.findViewById(R.id.txtEventDate)));
        assertEquals("09:30", text(form.findViewById(R.id.txtEventTime)));
        assertEquals("Pump trip", text(form.findViewById(R.id.txtDescription)));
        assertEquals("125.5", text(form.findViewById(R.id.txtTotalCost)));
        // The actual index is the stored "A2Q" without its first character.
        assertEquals("2Q", text(form.findViewById(R.id.txtRMActualRiskIndex)));
        assertEquals(1, rows(form.findViewById(R.id.lstFailures)));

        ((CheckBox) form.findViewById(R.id.chkDraft)).setChecked(false);
        ((EditText) form.findViewById(R.id.txtDescription)).setText("Pump tripped twice");
        // Unchecking Draft makes this a final save, so the list shows SYNC PENDING.
        assertEquals(Arrays.asList("SYNC PENDING | 2024-05-07 "), AppStart.rows(save(form)));

        assertEquals("Pump tripped twice|A2Q|2", row("select Description,Risk_Matrix,Mode from tblSQ where SQId=7"));
        // The failure row is kept under SQId 7.
        assertEquals("7|1|100.0", row("select SQId,FailureSubType_Id,RevenueLoss from tblSQFailure"));
    }

    @Test
    public void deleteRemovesTheRecordAndItsStoredFiles() throws Exception {
        Synchronize sync = AppStart.synced("0");
        storeSQ(7, 2);
        // Takes the file from the server rule, so it lies outside the SQ attachment folders.
        File stored = server.newFile("stored.png");
        // An attachment row for SQ 7, pointing at that file.
        insert("tblAttachments(SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode)", 1, 108, 7, "stored.png", stored.getPath(), "png", 0, 1);
        SQ form = open(list(sync), "2024-05-07 ");
        clickMenu(form, R.id.mnuDelete);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) dialog();
        assertTrue(text(confirm.findViewById(android.R.id.message)).startsWith("This data still not uploaded to the server."));
        // Confirming the delete returns to Search, which now lists nothing.
        Search list = (Search) AppStart.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), AppStart.rows(list));
        assertEquals("", row("select * from tblSQ"));
        // Delete also removes the file its attachment row pointed at.
        assertFalse(stored.exists());
    }

    @Test
    public void unreadableRecordShowsTheLoadFailure() throws Exception {
        Synchronize sync = AppStart.synced("0");
        // A bare record with Risk_Matrix "A", a single character where stored records use three
        // such as "A2Q".
        insert("tblSQ(SQId,EventDate,Risk_Matrix,Mode,IsInvestigated)", 7, "2024-05-07", "A", 1, 0);
        Activity screen = AppStart.tapRow(list(sync), "2024-05-07 ");
        assertEquals("Sorry, Unable to process your request", ShadowToast.getTextOfLatestToast());
        // The failed load leaves the user on Search with a toast.
        assertTrue(screen instanceof Search);
    }

    @Test
    public void attachmentRemovedFromAnAbandonedFormKeepsItsFile() throws Exception {
        Synchronize sync = AppStart.synced("0");
        storeSQ(7, 1);
        // A second record, saved later in place of the first.
        storeSQ(8, 1);
        File stored = server.newFile("stored.png");
        insert("tblAttachments(SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode)", 1, 108, 7, "stored.png", stored.getPath(), "png", 0, 1);
        SQ form = open(list(sync), "2024-05-07 ");
        attachmentMenu(form.findViewById(R.id.lstSQAttachment), 0, R.id.DeleteAttachment);
        // Leaves record 7 after removing its attachment, without saving.
        form.onBackPressed();

        save(open(list, "2024-05-08 "));
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        // Saving record 8 leaves record 7's file alone; the removal from the abandoned form is not
        // carried into it.
        assertTrue(stored.exists());
    }

    @Test
    public void deleteKeepsAFileJustPicked() throws Exception {
        Synchronize sync = AppStart.synced("0");
        storeSQ(7, 1);
        SQ form = open(list(sync), "2024-05-07 ");
        File picked = file("photo.png");
        // A file picked but not yet saved with the record.
        attach(form, form.findViewById(R.id.btnAddSQAttachment), picked);
        clickMenu(form, R.id.mnuDelete);
        AppStart.click(((androidx.appcompat.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        // Deleting the record leaves the picked source file in place.
        assertTrue(picked.exists());
    }
}
