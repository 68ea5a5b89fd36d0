/*
 * Exercises the audit form on audit 201, reached from Audit's list after the masters and the
 * user's audits are downloaded. The tests cover listing questions by section and searching,
 * answering in the question dialog, draft versus complete saves, action items, question
 * attachments and their copies on disk, added questions, and the read-only state after upload.
 * Each test signs in afresh through auditList and drives the form with the FormSteps helpers
 * (clickRow, dialog, select, clickMenu, attach). Outcomes are checked in the rows reloaded from
 * the drawer and with query, which joins columns with commas and ends each row with a semicolon,
 * so no rows give the empty string.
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
public class AuditTest {

    @Rule
    public AppStart.Server server = new AppStart.Server();

    /** Signed in as the demo user, the masters and the user's audits downloaded: Audit's list. */
    private static Search auditList() throws Exception {
        // Steps "0" and "1" download the masters and then the audits, and 4 is Audit's entry in
        // AppStart's drawer table.
        return AppStart.openList(AppStart.synced("0", "1"), 4);
    }

    /** Taps audit 201's row (a draft as downloaded) in the list. */
    private static Audit open(Search list) throws Exception {
        // The title ends with a space, as the row shows it, because tapRow matches the whole title
        // exactly.
        return (Audit) AppStart.tapRow(list, "AUD-201 Site safety audit ");
    }

    /** Saves the audit from its menu; back on Audit's list, returns it as it shows then (opened again from the drawer). */
    private static Search save(Audit audit, Search list) throws Exception {
        // Saving finishes the form; the list is then opened again from the earlier list screen's
        // drawer so its rows reflect the save.
        clickMenu(audit, R.id.mnuSave);
        return AppStart.openList(list, 4);
    }

    /**
     * The audit's question list uses the lstSearch id and is looked up on each call, so assertions
     * read the current adapter.
     */
    private static ListView list(Audit audit) {
        return audit.findViewById(R.id.lstSearch);
    }

    @Test
    public void listsQuestionsBySectionAndSearches() throws Exception {
        Audit audit = open(auditList());

        ListView list = list(audit);
        // Three questions in two sections: the header shows only on a section's first row, so row
        // 1 hides it.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Access and egress", rowText(list, 0, R.id.oSectionName));
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.oSectionName).getVisibility());
        assertEquals("Fire safety", rowText(list, 2, R.id.oSectionName));
        // An unanswered row shows the spinner's placeholder and an action-item count of 0, and a
        // downloaded draft opens with the draft box checked.
        assertEquals(" -- SELECT --", rowText(list, 0, R.id.oStatus));
        assertEquals("Action Item[0]", rowText(list, 0, R.id.oSysDesc));
        assertTrue(((CheckBox) audit.findViewById(R.id.chkDraft)).isChecked());

        ((SearchView) menu(audit).findItem(R.id.action_search).getActionView()).setQuery("extinguisher", false);
        // Filtering on one word leaves only the question whose text holds it.
        assertEquals(1, list(audit).getAdapter().getCount());
        assertEquals("Are fire extinguishers inspected and in date?", rowText(list(audit), 0, R.id.oTitle));
    }

    @Test
    public void answersQuestionsInTheDialogAndSavesComplete() throws Exception {
        Search list = auditList();
        Audit audit = open(list);
        ((CheckBox) audit.findViewById(R.id.chkDraft)).setChecked(false);
        // Row 0 opens the question dialog, whose title gives the question's place among all three.
        clickRow(list(audit), 0);
        View question = dialog().findViewById(R.id.auditquestion);
        TextView title = question.findViewById(R.id.lblQuestionName);
        assertEquals("Are walkways and exits clear? (1 of 3)", title.getText().toString());
        // Previous is disabled on the first question.
        assertFalse(question.findViewById(R.id.btnPrevious).isEnabled());

        click(question.findViewById(R.id.btnNext));
        // Next will not move on while no option is chosen, so the title still shows question 1.
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());
        assertEquals("Are walkways and exits clear? (1 of 3)", title.getText().toString());

        // Option index 3 is stored as OptionId 3 and shown as Y in the list.
        select(question.findViewById(R.id.spnOption), 3);
        ((EditText) question.findViewById(R.id.txtComment)).setText("Clear");
        click(question.findViewById(R.id.btnNext));
        // The second question is still in Access and egress, so the section label does not change.
        assertEquals("Access and egress", ((TextView) question.findViewById(R.id.lblSectionName)).getText().toString());
        select(question.findViewById(R.id.spnOption), 2);
        click(question.findViewById(R.id.btnNext));
        assertEquals("Are fire extinguishers inspected and in date? (3 of 3)", title.getText().toString());
        // Next is disabled on the last question.
        assertFalse(question.findViewById(R.id.btnNext).isEnabled());
        select(question.findViewById(R.id.spnOption), 1);
        click(question.findViewById(R.id.btnPrevious));
        // Going back to question 2 shows the answer kept for it: index 2, shown as N.
        assertEquals("N", ((TextView) ((android.widget.Spinner) question.findViewById(R.id.spnOption)).getSelectedView()).getText().toString());
        click(question.findViewById(R.id.btnBack));
        assertFalse(dialog().isShowing());
        assertEquals("Y", rowText(list(audit), 0, R.id.oStatus));
        // Back closes the dialog, and row 0 now shows the answer and the typed comment.
        assertEquals("Clear", rowText(list(audit), 0, R.id.oDesc));

        list = save(audit, list);
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(audit.isFinishing());
        // After a complete save audit 201 moves under SYNC PENDING, while the other downloaded
        // audit stays a draft.
        assertEquals(Arrays.asList("DRAFT | AUD-202 Housekeeping audit ", "SYNC PENDING | AUD-201 Site safety audit "), AppStart.rows(list));
        // A complete save writes Mode 2 and an empty SysDesc.
        assertEquals("2,;", query("SELECT Mode,SysDesc FROM tblAudit WHERE AssignAudit_Id=201", ",", ";"));
        // Every answer is stored with its option index, and a comment left blank is stored empty.
        assertEquals("1001,3,Clear;1002,2,;1003,1,;", query("SELECT Question_Id,OptionId,Comment FROM tblAuditQuestion WHERE AssignAudit_Id=201 ORDER BY Question_Id", ",", ";"));
    }

    @Test
    public void completeNeedsEveryAnswerWhileDraftSavesAsMode1() throws Exception {
        Audit audit = open(auditList());
        CheckBox draft = audit.findViewById(R.id.chkDraft);
        draft.setChecked(false);
        clickMenu(audit, R.id.mnuSave);
        // With the draft box cleared and nothing answered, the save is refused by snackbar and the
        // form stays open.
        assertEquals("For uploading the audit all question has to be completed.", snackbar());
        assertFalse(audit.isFinishing());

        draft.setChecked(true);
        clickMenu(audit, R.id.mnuSave);
        // With the draft box checked again, the same unanswered audit saves, finishes and is
        // stored with Mode 1.
        assertTrue(audit.isFinishing());
        assertEquals("1,;", query("SELECT Mode,SysDesc FROM tblAudit WHERE AssignAudit_Id=201", ",", ";"));
    }

    @Test
    public void actionItemIsAddedToAQuestionAndSaved() throws Exception {
        Audit audit = open(auditList());
        clickRow(list(audit), 0);
        View question = dialog().findViewById(R.id.auditquestion);
        // The add button opens a second dialog, and dialog() is called again to reach the
        // action-item layout.
        click(question.findViewById(R.id.btnActionItemAdd));
        View item = dialog().findViewById(R.id.actionitem);
        click(item.findViewById(R.id.btnSave));
        // Save with every field unset is refused by toast, and the dialog stays open.
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());

        select(item.findViewById(R.id.spnAIActionType), 1);
        ((TextView) item.findViewById(R.id.txtAIAction)).setText("Clear the exit");
        pick(item.findViewById(R.id.txtAIActionParty), "Demo User (P101)");
        // Party and approver are the same person here, so the save below sets an error on the
        // approver field instead of saving.
        pick(item.findViewById(R.id.txtAIApprover), "Demo User (P101)");
        select(item.findViewById(R.id.spnAIPriority), 1);
        pickDate(item.findViewById(R.id.txtAIRaisedDate), 2024, 6, 10);
        pickDate(item.findViewById(R.id.txtAITargetDate), 2024, 6, 20);
        select(item.findViewById(R.id.spnAIStatus), 1);
        click(item.findViewById(R.id.btnSave));
        assertEquals("Action party and Approver should not be same", ((TextView) item.findViewById(R.id.txtAIApprover)).getError().toString());

        pick(item.findViewById(R.id.txtAIApprover), "Jane Smith (P102)");
        // With a different approver the item is added to the question's list of action items.
        click(item.findViewById(R.id.btnSave));
        ListView items = question.findViewById(R.id.lstActionItems);
        assertEquals(1, items.getAdapter().getCount());
        click(question.findViewById(R.id.btnBack));
        // The row's counter goes from 0 to 1 once the dialog is closed.
        assertEquals("Action Item[1]", rowText(list(audit), 0, R.id.oSysDesc));

        clickMenu(audit, R.id.mnuSave);
        // The item is tied to audit 201 and question 1001 by ParentTypeId 6 and ParentId 201.
        // Party and approver are stored as employees 101 and 102, and the spinner choices as type
        // 1, priority 3 and status 5.
        assertEquals("6,201,1001,1,Clear the exit,101,102,3,2024-06-10,2024-06-20,5;",
                query("SELECT ParentTypeId,ParentId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId FROM tblActionItem", ",", ";"));
    }

    /** Attaches a new file named name to the first question, saves, and returns the stored path. */
    private static String saveAttachment(Search list, String name) throws Exception {
        Audit audit = open(list);
        clickRow(list(audit), 0);
        View question = dialog().findViewById(R.id.auditquestion);
        attach(audit, question.findViewById(R.id.btnAddQAttachment), file(name));
        assertEquals(1, ((ListView) question.findViewById(R.id.lstQAttachment)).getAdapter().getCount());
        click(question.findViewById(R.id.btnBack));
        clickMenu(audit, R.id.mnuSave);
        // FileName and FilePath each hold a list in which every entry ends with '|', so one file
        // gives "name|" and the path is cut at its first '|'.
        String[] stored = query("SELECT FileName,FilePath FROM tblAuditQuestion WHERE AssignAudit_Id=201 AND Question_Id=1001", ",", ";").split(",");
        assertEquals(name + "|", stored[0]);
        return stored[1].substring(0, stored[1].indexOf('|'));
    }

    @Test
    public void questionAttachmentIsCopiedOnSaveAndShownAgain() throws Exception {
        Search list = auditList();
        // The apostrophe in the name must come back unchanged in the stored row, which
        // saveAttachment compares.
        String path = saveAttachment(list, "O'Neil site.jpg");
        // On save the picked file is copied into the AuditQuestion folder, and the stored path
        // points at that copy on disk.
        assertTrue(path.contains("/Aegis/AuditQuestion/"));
        assertTrue(new File(path).exists());

        Audit audit = open(list);
        clickRow(list(audit), 0);
        // Reopening the audit lists the stored attachment again for the first question.
        assertEquals(1, ((ListView) dialog().findViewById(R.id.lstQAttachment)).getAdapter().getCount());
    }

    @Test
    public void storedAttachmentDeletedWithoutSavingKeepsItsFile() throws Exception {
        Search list = auditList();
        String path = saveAttachment(list, "site.jpg");
        Audit audit = open(list);
        clickRow(list(audit), 0);
        View question = dialog().findViewById(R.id.auditquestion);
        ListView files = question.findViewById(R.id.lstQAttachment);
        // The delete only changes the question in the open form; nothing is saved yet.
        attachmentMenu(files, 0, R.id.DeleteAttachment);
        assertEquals("You Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, files.getAdapter().getCount());
        click(question.findViewById(R.id.btnBack));
        // Leaving with back drops the change, so the stored row still lists the file.
        audit.onBackPressed();

        // Left without saving: the next save keeps the file that the audit still lists.
        clickMenu(open(list), R.id.mnuSave);
        // The next save keeps the copy, because the row still lists it.
        assertTrue(new File(path).exists());
    }

    @Test
    public void fileSharedByTwoQuestionsStaysWhenOneDeletesIt() throws Exception {
        Search list = auditList();
        Audit audit = open(list);
        File site = file("site.jpg");
        // The same picked file is attached to questions 1001 and 1002.
        for (int row : new int[]{0, 1}) {
            clickRow(list(audit), row);
            View question = dialog().findViewById(R.id.auditquestion);
            attach(audit, question.findViewById(R.id.btnAddQAttachment), site);
            click(question.findViewById(R.id.btnBack));
        }
        list = save(audit, list);
        // The copy that question 1002 keeps, cut at its first '|'.
        String path = query("SELECT FilePath FROM tblAuditQuestion WHERE AssignAudit_Id=201 AND Question_Id=1002", ",", ";").split("\\|")[0];

        audit = open(list);
        clickRow(list(audit), 0);
        View question = dialog().findViewById(R.id.auditquestion);
        attachmentMenu(question.findViewById(R.id.lstQAttachment), 0, R.id.DeleteAttachment);
        click(question.findViewById(R.id.btnBack));
        clickMenu(audit, R.id.mnuSave);
        // Question 1001 now stores an empty name and an empty path.
        assertEquals(",;", query("SELECT FileName,FilePath FROM tblAuditQuestion WHERE AssignAudit_Id=201 AND Question_Id=1001", ",", ";"));
        // The copy still listed by question 1002 stays on disk.
        assertTrue(new File(path).exists());
    }

    @Test
    public void attachmentWhoseCopyFailsStopsTheSaveAndTheAuditStillOpens() throws Exception {
        Search list = auditList();
        Audit audit = open(list);
        clickRow(list(audit), 0);
        View question = dialog().findViewById(R.id.auditquestion);
        File picked = file("gone.jpg");
        attach(audit, question.findViewById(R.id.btnAddQAttachment), picked);
        click(question.findViewById(R.id.btnBack));
        // Removing the source after it was picked makes its copy fail when the audit is saved.
        assertTrue(picked.delete());
        clickMenu(audit, R.id.mnuSave);
        // The save stops with a snackbar naming the file, and the question keeps no attachment.
        assertEquals("Unable to copy attachment gone.jpg", snackbar());
        assertEquals(",;", query("SELECT FileName,FilePath FROM tblAuditQuestion WHERE AssignAudit_Id=201 AND Question_Id=1001", ",", ";"));

        audit = open(list);
        // After the failed save the audit still opens with all three questions.
        assertEquals(3, list(audit).getAdapter().getCount());
    }

    @Test
    public void addedQuestionMustBeAnsweredBeforeComplete() throws Exception {
        Audit audit = open(auditList());
        // New in the audit's menu opens the add-question dialog.
        clickMenu(audit, R.id.action_new);
        View added = dialog().findViewById(R.id.audit_question_new);
        click(added.findViewById(R.id.btnSave));
        // Save with section, category and text unset is refused by toast.
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());
        select(added.findViewById(R.id.spnSection), 1);
        select(added.findViewById(R.id.spnCategory), 1);
        ((EditText) added.findViewById(R.id.txtQuestion)).setText("Are exits signed?");
        click(added.findViewById(R.id.btnSave));

        ListView list = list(audit);
        // The added question becomes a fourth row at index 2, inside section 1 after its two
        // questions, and is marked by the IsNewStatus view.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Are exits signed?", rowText(list, 2, R.id.oTitle));
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.IsNewStatus).getVisibility());
        // The added question is stored with Question_Id 300005, OptionId 0 and Category_Id 1; the
        // tests find added questions by Category_Id>0.
        assertEquals("1,300005,Are exits signed?,0,1;", query("SELECT Section_Id,Question_Id,Question_Name,OptionId,Category_Id FROM tblAuditQuestion WHERE Category_Id>0", ",", ";"));

        // Every question but the added one answered: completing is still refused.
        for (int row : new int[]{0, 1, 3}) {
            // Rows 0, 1 and 3 are the downloaded questions; row 2, the added one, is left
            // unanswered.
            clickRow(list(audit), row);
            View question = dialog().findViewById(R.id.auditquestion);
            select(question.findViewById(R.id.spnOption), 3);
            click(question.findViewById(R.id.btnBack));
        }
        ((CheckBox) audit.findViewById(R.id.chkDraft)).setChecked(false);
        clickMenu(audit, R.id.mnuSave);
        assertEquals("For uploading the audit all question has to be completed.", snackbar());
        // Mode is still 1, and substring drops the row's closing semicolon.
        assertEquals("1", query("SELECT Mode FROM tblAudit WHERE AssignAudit_Id=201", ",", ";").substring(0, 1));
    }

    @Test
    public void addedQuestionIsEditedAndDeleted() throws Exception {
        Audit audit = open(auditList());
        clickMenu(audit, R.id.action_new);
        View added = dialog().findViewById(R.id.audit_question_new);
        // In section 2 the added question lands last, at row 3.
        select(added.findViewById(R.id.spnSection), 2);
        select(added.findViewById(R.id.spnCategory), 1);
        ((EditText) added.findViewById(R.id.txtQuestion)).setText("Are exits signed?");
        click(added.findViewById(R.id.btnSave));

        clickRow(list(audit), 3);
        View question = dialog().findViewById(R.id.auditquestion);
        // The added question's dialog shows the edit button.
        assertEquals(View.VISIBLE, question.findViewById(R.id.btnEditNewQuestion).getVisibility());
        click(question.findViewById(R.id.btnEditNewQuestion));
        View edit = dialog().findViewById(R.id.audit_question_new);
        // Editing reuses the add dialog, with its button labelled UPDATE.
        assertEquals("UPDATE", ((TextView) edit.findViewById(R.id.btnSave)).getText().toString());
        ((EditText) edit.findViewById(R.id.txtQuestion)).setText("Are exits lit?");
        click(edit.findViewById(R.id.btnSave));
        assertEquals("Are exits lit?", rowText(list(audit), 3, R.id.oTitle));
        // The update rewrites the stored name and keeps section 2.
        assertEquals("2,Are exits lit?;", query("SELECT Section_Id,Question_Name FROM tblAuditQuestion WHERE Category_Id>0", ",", ";"));

        clickRow(list(audit), 3);
        click(dialog().findViewById(R.id.auditquestion).findViewById(R.id.btnEditNewQuestion));
        click(dialog().findViewById(R.id.audit_question_new).findViewById(R.id.btnDelete));
        // Delete asks for confirmation, and the positive button confirms it.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list(audit).getAdapter().getCount());
        // No added question remains in the table.
        assertEquals("", query("SELECT Id FROM tblAuditQuestion WHERE Category_Id>0", ",", ";"));
    }

    @Test
    public void syncedOrInWebAuditIsReadOnlyAndDeleted() throws Exception {
        Search list = auditList();
        Audit audit = null;
        // Mode 5 and then mode 3 are each written directly, and the audit is opened from a list
        // loaded again after each write.
        for (int mode : new int[]{5, 3}) {
            // As Synchronize marks the audit after its upload.
            exec("Update tblAudit set Mode=?,SysDesc=? where AssignAudit_Id=?", mode, "Uploaded", 201);
            audit = open(list = AppStart.openList(list, 4));
            Menu menu = menu(audit);
            // In either mode Save and New are hidden and Delete is offered.
            assertFalse(menu.findItem(R.id.mnuSave).isVisible());
            assertFalse(menu.findItem(R.id.action_new).isVisible());
            assertTrue(menu.findItem(R.id.mnuDelete).isVisible());
            // The draft box is visible only for mode 5.
            assertEquals(mode == 5 ? View.VISIBLE : View.GONE, audit.findViewById(R.id.chkDraft).getVisibility());
            clickRow(list(audit), 0);
            View question = dialog().findViewById(R.id.auditquestion);
            // The dialog hides its add buttons but keeps their space.
            assertEquals(View.INVISIBLE, question.findViewById(R.id.btnActionItemAdd).getVisibility());
            assertEquals(View.INVISIBLE, question.findViewById(R.id.btnAddQAttachment).getVisibility());
            select(question.findViewById(R.id.spnOption), 3);
            click(question.findViewById(R.id.btnBack));
            // The answer chosen in the dialog is not kept, and the row still shows the
            // placeholder.
            assertEquals(" -- SELECT --", rowText(list(audit), 0, R.id.oStatus));
        }

        // The loop leaves the audit in mode 3 when it is deleted.
        clickMenu(audit, R.id.mnuDelete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(audit.isFinishing());
        // Confirming the delete finishes the form and removes audit 201's row.
        assertEquals("", query("SELECT AssignAudit_Id FROM tblAudit WHERE AssignAudit_Id=201", ",", ";"));
    }
}
