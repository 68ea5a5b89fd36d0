/*
 * Exercises the Inspection form. Each test first performs inspection 301 as a draft from Search's
 * list of type 12, then reopens it by its row and works through the question list and the
 * per-question dialog. Answers, action items, attachments and added questions are entered through
 * the dialogs. The results are checked on screen and in tblNewInspection, tblNewInspectionQuestion
 * and tblActionItem, read through query with ',' between columns and ';' after each row.
 * Attachments are copied on save, so the attachment tests check the stored FilePath and whether
 * the file still exists. The last test marks the inspection as uploaded directly in the table to
 * reach the read-only state.
 */
package com.lanveza.aegisapp;

import static com.lanveza.aegisapp.FormSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InspectionTest {

    /**
     * JUnit applies this rule around every test, so the downloads in performed run with the server
     * side it provides.
     */
    @Rule
    public AppStart.Server server = new AppStart.Server();

    /**
     * Signed in as the demo user, the masters and the user's assigned inspections downloaded, inspection
     * 301 performed on Search's New (a draft): returns Inspection's list, where it shows.
     */
    private static Search performed() throws Exception {
        // The list is opened with type 12, the Inspection list.
        Search list = AppStart.openList(AppStart.synced("0", "11"), 12);
        AddPerformInspection add = (AddPerformInspection) AppStart.tapNew(list);
        // pickDate takes a 1-based month: 2024, 7, 1 is stored as 2024-07-01, as the tblActionItem
        // check below shows.
        pickDate(add.findViewById(R.id.txtPerformDate), 2024, 7, 1);
        select(add.findViewById(R.id.spnInspection), "INS-301 Fire equipment inspection");
        select(add.findViewById(R.id.spnBusinessUnit), "Onshore services");
        clickMenu(add, R.id.mnuSave);
        // The list is opened again after saving, so it shows the new draft row.
        return AppStart.openList(list, 12);
    }

    /** Taps the performed inspection's row in the list. */
    private static Inspection open(Search list) throws Exception {
        // The row text is the generated number INS-301-000001 followed by the title and a trailing
        // space, and it must match exactly.
        return (Inspection) AppStart.tapRow(list, "INS-301-000001 Fire equipment inspection ");
    }

    private static ListView list(Inspection inspection) {
        return inspection.findViewById(R.id.lstSearch);
    }

    /** Opens the question of row and returns the dialog's view. */
    private static View question(Inspection inspection, int row) {
        clickRow(list(inspection), row);
        // Clicking a row opens that question's dialog; the helper returns its root view so callers
        // can reach its buttons and fields.
        return dialog().findViewById(R.id.inspectionquestion);
    }

    @Test
    public void listsQuestionsBySectionAndSearches() throws Exception {
        Inspection inspection = open(performed());

        ListView list = list(inspection);
        // The list starts with two rows, one per downloaded question, each showing its section's
        // name.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Extinguishers", rowText(list, 0, R.id.oSectionName));
        assertEquals("Alarms", rowText(list, 1, R.id.oSectionName));
        // SysDesc shows the action item count, which is 0 before any item is added.
        assertEquals("Action Item[0]", rowText(list, 0, R.id.oSysDesc));
        // The draft box is checked because performed saved the inspection as a draft.
        assertTrue(((CheckBox) inspection.findViewById(R.id.chkDraft)).isChecked());

        ((SearchView) menu(inspection).findItem(R.id.action_search).getActionView()).setQuery("alarm", false);
        // The search query filters the questions by text, leaving only the alarm question.
        assertEquals(1, list(inspection).getAdapter().getCount());
        assertEquals("Was the alarm tested this week?", rowText(list(inspection), 0, R.id.oTitle));
    }

    @Test
    public void answersQuestionsInTheDialogAndSavesComplete() throws Exception {
        Search list = performed();
        Inspection inspection = open(list);
        ((CheckBox) inspection.findViewById(R.id.chkDraft)).setChecked(false);
        // With draft unchecked, the save is final, and a final save needs every question answered,
        // so it is refused with a snackbar.
        clickMenu(inspection, R.id.mnuSave);
        assertEquals("For uploading the inspection all question has to be completed.", snackbar());

        View question = question(inspection, 0);
        TextView title = question.findViewById(R.id.lblQuestionName);
        // The title adds the question's position to its text, here (1 of 2).
        assertEquals("Is the pressure gauge in the green zone? (1 of 2)", title.getText().toString());
        assertFalse(question.findViewById(R.id.btnPrevious).isEnabled());
        // Next with no option chosen is refused with a toast and stays on the same question.
        click(question.findViewById(R.id.btnNext));
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());
        assertEquals("Is the pressure gauge in the green zone? (1 of 2)", title.getText().toString());

        select(question.findViewById(R.id.spnOption), 3);
        ((EditText) question.findViewById(R.id.txtComment)).setText("Green");
        click(question.findViewById(R.id.btnNext));
        // The second question belongs to Alarms, and Next is disabled because it is the last
        // question.
        assertEquals("Alarms", ((TextView) question.findViewById(R.id.lblSectionName)).getText().toString());
        assertFalse(question.findViewById(R.id.btnNext).isEnabled());
        // The second question gets an option but no comment, and it is stored later with an empty
        // Comment.
        select(question.findViewById(R.id.spnOption), 1);
        click(question.findViewById(R.id.btnPrevious));
        assertEquals("Is the pressure gauge in the green zone? (1 of 2)", title.getText().toString());
        click(question.findViewById(R.id.btnBack));
        // After the dialog closes, the row shows the answer and the comment of question 0.
        assertEquals("Y", rowText(list(inspection), 0, R.id.oStatus));
        assertEquals("Green", rowText(list(inspection), 0, R.id.oDesc));

        clickMenu(inspection, R.id.mnuSave);
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(inspection.isFinishing());
        // A final save stores Mode 2, which the list shows as SYNC PENDING.
        assertEquals(Arrays.asList("SYNC PENDING | INS-301-000001 Fire equipment inspection "), AppStart.rows(AppStart.openList(list, 12)));
        assertEquals("2,;", query("SELECT Mode,SysDesc FROM tblNewInspection", ",", ";"));
        // Question 2001 keeps option 3 and its comment, and 2002 keeps option 1 with an empty
        // comment.
        assertEquals("2001,3,Green;2002,1,;", query("SELECT Question_Id,OptionId,Comment FROM tblNewInspectionQuestion ORDER BY Question_Id", ",", ";"));
    }

    @Test
    public void draftSavesAsMode1() throws Exception {
        Inspection inspection = open(performed());
        // Saving with the box still checked is a draft save, which finishes the form.
        clickMenu(inspection, R.id.mnuSave);
        assertTrue(inspection.isFinishing());
        // Only the first character is taken from the joined result, which is the Mode of the
        // single row.
        assertEquals("1", query("SELECT Mode FROM tblNewInspection", ",", ";").substring(0, 1));
    }

    @Test
    public void actionItemIsAddedToAQuestionAndSaved() throws Exception {
        Inspection inspection = open(performed());
        View question = question(inspection, 0);
        click(question.findViewById(R.id.btnActionItemAdd));
        View item = dialog().findViewById(R.id.actionitem);
        // An empty action item is refused with a toast.
        click(item.findViewById(R.id.btnSave));
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());

        select(item.findViewById(R.id.spnAIActionType), 1);
        ((TextView) item.findViewById(R.id.txtAIAction)).setText("Refill it");
        // Two action parties are picked, so one action item will be made for each.
        pick(item.findViewById(R.id.txtAIActionParty), "Demo User (P101)", "Jane Smith (P102)");
        pick(item.findViewById(R.id.txtAIApprover), "Jane Smith (P102)");
        select(item.findViewById(R.id.spnAIPriority), 1);
        pickDate(item.findViewById(R.id.txtAIRaisedDate), 2024, 7, 1);
        // The target date 2024-06-01 is before the raised date 2024-07-01, so the next save puts
        // an error on the raised date.
        pickDate(item.findViewById(R.id.txtAITargetDate), 2024, 6, 1);
        select(item.findViewById(R.id.spnAIStatus), 1);
        click(item.findViewById(R.id.btnSave));
        assertEquals("Raised date should not be greater than target.", ((TextView) item.findViewById(R.id.txtAIRaisedDate)).getError().toString());
        pickDate(item.findViewById(R.id.txtAITargetDate), 2024, 7, 10);
        click(item.findViewById(R.id.btnSave));
        // Jane Smith is both an action party and the approver, so the save is refused with an
        // error on the approver.
        assertEquals("Action party and Approver should not be same", ((TextView) item.findViewById(R.id.txtAIApprover)).getError().toString());

        pick(item.findViewById(R.id.txtAIApprover), "Tom Baker (P103)");
        click(item.findViewById(R.id.btnSave));
        // One item per chosen action party.
        assertEquals(2, ((ListView) question.findViewById(R.id.lstActionItems)).getAdapter().getCount());
        click(question.findViewById(R.id.btnBack));
        // The question's row now shows the count of 2.
        assertEquals("Action Item[2]", rowText(list(inspection), 0, R.id.oSysDesc));

        clickMenu(inspection, R.id.mnuSave);
        // The expected rows have ParentTypeId 11, ParentId 1 and question 2001; the EmpIds are 101
        // and 102 for the two parties, and the approver is 103.
        assertEquals("11,1,2001,Refill it,101,103,2024-07-01,2024-07-10;11,1,2001,Refill it,102,103,2024-07-01,2024-07-10;",
                query("SELECT ParentTypeId,ParentId,Question_Id,ActionItem,EmpId,Appr_Emp_ld,RaisedDate,TargetDate FROM tblActionItem ORDER BY EmpId", ",", ";"));
    }

    @Test
    public void questionAttachmentIsCopiedOnSaveAndAFailedCopyStopsTheSave() throws Exception {
        Search list = performed();
        Inspection inspection = open(list);
        View question = question(inspection, 0);
        // The apostrophe in the file name checks that the name is stored intact, as the assertion
        // on stored[0] shows.
        attach(inspection, question.findViewById(R.id.btnAddQAttachment), file("O'Neil gauge.jpg"));
        File gone = file("gone.jpg");
        attach(inspection, question.findViewById(R.id.btnAddQAttachment), gone);
        assertEquals(2, ((ListView) question.findViewById(R.id.lstQAttachment)).getAdapter().getCount());
        click(question.findViewById(R.id.btnBack));
        // The second file is deleted after it is attached, so copying it on save fails.
        assertTrue(gone.delete());
        clickMenu(inspection, R.id.mnuSave);
        assertEquals("Unable to copy attachment gone.jpg", snackbar());
        // The failed copy stops the whole save, so question 2001 keeps an empty FileName and
        // FilePath.
        assertEquals(",;", query("SELECT FileName,FilePath FROM tblNewInspectionQuestion WHERE Question_Id=2001", ",", ";"));

        question = question(inspection, 0);
        // Deleting the failed attachment at position 1 lets the next save go through.
        attachmentMenu(question.findViewById(R.id.lstQAttachment), 1, R.id.DeleteAttachment);
        click(question.findViewById(R.id.btnBack));
        clickMenu(inspection, R.id.mnuSave);
        String[] stored = query("SELECT FileName,FilePath FROM tblNewInspectionQuestion WHERE Question_Id=2001", ",", ";").split(",");
        // The stored FileName ends with '|', so the path is cut at the first '|' before the
        // existence check.
        assertEquals("O'Neil gauge.jpg|", stored[0]);
        // The file is copied into an Aegis/InspectionQuestion folder, not kept at the place it was
        // picked from.
        assertTrue(stored[1].contains("/Aegis/InspectionQuestion/"));
        assertTrue(new File(stored[1].substring(0, stored[1].indexOf('|'))).exists());
        // Reopening the list and the question shows the one saved attachment.
        assertEquals(1, ((ListView) question(open(AppStart.openList(list, 12)), 0).findViewById(R.id.lstQAttachment)).getAdapter().getCount());
    }

    @Test
    public void storedAttachmentDeletedWithoutSavingKeepsItsFile() throws Exception {
        Search list = performed();
        Inspection inspection = open(list);
        View question = question(inspection, 0);
        attach(inspection, question.findViewById(R.id.btnAddQAttachment), file("gauge.jpg"));
        click(question.findViewById(R.id.btnBack));
        clickMenu(inspection, R.id.mnuSave);
        // The path is taken up to the first '|', which is the copied file of the single
        // attachment.
        String path = query("SELECT FilePath FROM tblNewInspectionQuestion WHERE Question_Id=2001", ",", ";").split("\\|")[0];

        inspection = open(list = AppStart.openList(list, 12));
        question = question(inspection, 0);
        ListView files = question.findViewById(R.id.lstQAttachment);
        // The stored attachment is deleted in the dialog, then the form is left with back, without
        // saving.
        attachmentMenu(files, 0, R.id.DeleteAttachment);
        assertEquals(0, files.getAdapter().getCount());
        click(question.findViewById(R.id.btnBack));
        inspection.onBackPressed();

        // Left without saving: the next save keeps the file that the inspection still lists.
        clickMenu(open(list), R.id.mnuSave);
        // The file stays because the inspection reloaded from the database still lists it.
        assertTrue(new File(path).exists());
    }

    @Test
    public void fileSharedByTwoQuestionsStaysWhenOneDeletesIt() throws Exception {
        Search list = performed();
        Inspection inspection = open(list);
        File gauge = file("gauge.jpg");
        // The same file is attached to both questions, rows 0 and 1.
        for (int row : new int[]{0, 1}) {
            View question = question(inspection, row);
            attach(inspection, question.findViewById(R.id.btnAddQAttachment), gauge);
            click(question.findViewById(R.id.btnBack));
        }
        clickMenu(inspection, R.id.mnuSave);
        // The path is read from question 2002, the question that keeps the attachment.
        String path = query("SELECT FilePath FROM tblNewInspectionQuestion WHERE Question_Id=2002", ",", ";").split("\\|")[0];

        inspection = open(AppStart.openList(list, 12));
        View question = question(inspection, 0);
        attachmentMenu(question.findViewById(R.id.lstQAttachment), 0, R.id.DeleteAttachment);
        click(question.findViewById(R.id.btnBack));
        clickMenu(inspection, R.id.mnuSave);
        // Question 2001 now has an empty FileName after the delete and save.
        assertEquals(";", query("SELECT FileName FROM tblNewInspectionQuestion WHERE Question_Id=2001", ",", ";"));
        // The file still exists, because question 2002 still refers to it.
        assertTrue(new File(path).exists());
    }

    @Test
    public void addedQuestionIsSavedEditedAndDeleted() throws Exception {
        Inspection inspection = open(performed());
        // action_new opens a dialog for adding a question to the inspection.
        clickMenu(inspection, R.id.action_new);
        View added = dialog().findViewById(R.id.inspection_question_new);
        // An empty new question is refused with a toast.
        click(added.findViewById(R.id.btnSave));
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());
        select(added.findViewById(R.id.spnSection), 1);
        select(added.findViewById(R.id.spnCategory), 1);
        ((EditText) added.findViewById(R.id.txtQuestion)).setText("Is the hose intact?");
        click(added.findViewById(R.id.btnSave));

        ListView list = list(inspection);
        // The added question makes three rows and is listed at row 1, where its section name is
        // hidden.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Is the hose intact?", rowText(list, 1, R.id.oTitle));
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.oSectionName).getVisibility());
        // The added question is stored with Section_Id 1, Question_Id 300003, OptionId 0 and
        // Category_Id 1. The queries use Category_Id > 0 to pick out added questions, and after
        // the delete below that query finds none.
        assertEquals("1,300003,Is the hose intact?,0,1;", query("SELECT Section_Id,Question_Id,Question_Name,OptionId,Category_Id FROM tblNewInspectionQuestion WHERE Category_Id>0", ",", ";"));

        View question = question(inspection, 1);
        // Only added questions show the edit button, which reopens the same dialog in update mode.
        assertEquals(View.VISIBLE, question.findViewById(R.id.btnEditNewQuestion).getVisibility());
        click(question.findViewById(R.id.btnEditNewQuestion));
        View edit = dialog().findViewById(R.id.inspection_question_new);
        assertEquals("UPDATE", ((TextView) edit.findViewById(R.id.btnSave)).getText().toString());
        ((EditText) edit.findViewById(R.id.txtQuestion)).setText("Is the hose coiled?");
        // Changing the section to 2 is saved in place of the old value, not stored as a second
        // row.
        select(edit.findViewById(R.id.spnSection), 2);
        click(edit.findViewById(R.id.btnSave));
        assertEquals("Is the hose coiled?", rowText(list(inspection), 1, R.id.oTitle));
        assertEquals("2,Is the hose coiled?;", query("SELECT Section_Id,Question_Name FROM tblNewInspectionQuestion WHERE Category_Id>0", ",", ";"));

        click(question(inspection, 1).findViewById(R.id.btnEditNewQuestion));
        // Delete asks for confirmation before the row is removed.
        click(dialog().findViewById(R.id.inspection_question_new).findViewById(R.id.btnDelete));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(inspection).getAdapter().getCount());
        assertEquals("", query("SELECT Id FROM tblNewInspectionQuestion WHERE Category_Id>0", ",", ";"));
    }

    @Test
    public void syncedInspectionIsReadOnlyAndDeletedWithItsRows() throws Exception {
        Search list = performed();
        Inspection inspection = open(list);
        // A single action item is added, with the raised date equal to the target date, which the
        // save accepts.
        click(question(inspection, 0).findViewById(R.id.btnActionItemAdd));
        View item = dialog().findViewById(R.id.actionitem);
        select(item.findViewById(R.id.spnAIActionType), 1);
        ((TextView) item.findViewById(R.id.txtAIAction)).setText("Refill it");
        pick(item.findViewById(R.id.txtAIActionParty), "Demo User (P101)");
        select(item.findViewById(R.id.spnAIPriority), 1);
        pickDate(item.findViewById(R.id.txtAIRaisedDate), 2024, 7, 1);
        pickDate(item.findViewById(R.id.txtAITargetDate), 2024, 7, 1);
        select(item.findViewById(R.id.spnAIStatus), 1);
        click(item.findViewById(R.id.btnSave));
        clickMenu(inspection, R.id.mnuSave);
        // As Synchronize marks the inspection after its upload.
        exec("Update tblNewInspection set Mode=?,SysDesc=? where AssignInspection_Id=?", 3, "Uploaded", 1);

        inspection = open(AppStart.openList(list, 12));
        // For an uploaded inspection, the draft box is hidden and only Delete stays in the menu.
        assertEquals(View.GONE, inspection.findViewById(R.id.chkDraft).getVisibility());
        Menu menu = menu(inspection);
        assertFalse(menu.findItem(R.id.mnuSave).isVisible());
        assertFalse(menu.findItem(R.id.action_new).isVisible());
        assertTrue(menu.findItem(R.id.mnuDelete).isVisible());
        View question = question(inspection, 0);
        // The add buttons are made INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, question.findViewById(R.id.btnActionItemAdd).getVisibility());
        assertEquals(View.INVISIBLE, question.findViewById(R.id.btnAddQAttachment).getVisibility());
        select(question.findViewById(R.id.spnOption), 3);
        click(question.findViewById(R.id.btnBack));
        // The option chosen in the read-only dialog is not kept, so the row still shows the
        // unselected value.
        assertEquals(" -- SELECT --", rowText(list(inspection), 0, R.id.oStatus));

        clickMenu(inspection, R.id.mnuDelete);
        // Delete asks for confirmation, then finishes the form.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(inspection.isFinishing());
        // Nothing of it is left for a later inspection that gets the same id.
        assertEquals("0,0,0,0;", query("SELECT (SELECT COUNT(*) FROM tblNewInspection),(SELECT COUNT(*) FROM tblNewInspectionQuestion),(SELECT COUNT(*) FROM tblNewInspectionSection),(SELECT COUNT(*) FROM tblActionItem)", ",", ";"));
    }
}
