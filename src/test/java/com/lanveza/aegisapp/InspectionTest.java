package com.lanveza.aegisapp;

import static com.lanveza.aegisapp.FormDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class InspectionTest {

    /**
     * The masters and the assigned inspection 301 by the SQL that Synchronize writes, and the
     * performed inspection 1 made from it by the SQL that AddPerformInspection writes.
     */
    @Before
    public void seed() {
        SQLiteDatabase db = TestSchema.open(RuntimeEnvironment.getApplication());
        for (Object[] o : new Object[][]{{0, "Select"}, {1, "N/A"}, {2, "N"}, {3, "Y"}})
            db.execSQL("INSERT INTO tblInspectionOption (Option_Id,Option_Name) SELECT * FROM (SELECT ?,?) LIMIT 1;", o);
        seedActionItemMasters(db);
        db.execSQL("INSERT INTO tblInspection (AssignInspection_Id,Inspection_Id,Inspection_Name,Checklist_Id,Checklist_Name,AssignInspection_No,PerformById,InspectionPerformDate,BU_Id,BU_Ids,ThirdParty,Mode,SysDesc) SELECT * FROM (SELECT ?,?,?,?,?,?,?,?,?,?,?,?,'') WHERE NOT EXISTS (SELECT AssignInspection_Id FROM tblInspection WHERE AssignInspection_Id = ?) LIMIT 1;",
                new Object[]{"301", "1", "Fire equipment inspection", "21", "Fire equipment checklist", "INS-301", "101", "2024-06-15", "1", "1,2", "No", "1", "301"});
        for (Object[] s : new Object[][]{{"301", "1", "Extinguishers"}, {"301", "2", "Alarms"}})
            db.execSQL("INSERT INTO tblInspectionSection (AssignInspection_Id,Section_Id,Section_Name) SELECT * FROM (SELECT ?,?,?) LIMIT 1;", s);
        for (Object[] q : new Object[][]{{"301", "1", "2001", "Is the gauge green?", "0", ""}, {"301", "1", "2002", "Is the pin sealed?", "0", ""}, {"301", "2", "2003", "Was the alarm tested?", "0", ""}})
            db.execSQL("INSERT INTO tblInspectionQuestion (AssignInspection_Id,Section_Id,Question_Id,Question_Name,OptionId,Comment,FileName,FilePath) SELECT * FROM (SELECT ?,?,?,?,?,?,'','') LIMIT 1;", q);
        db.execSQL("INSERT INTO tblInspectionCategory (Category_Id,Inspection_Id,Category_Name) SELECT * FROM (SELECT ?,?,?) LIMIT 1;", new Object[]{"1", "1", "Fire protection"});
        db.execSQL("INSERT INTO tblNewInspection(AssignInspection_Id,AssignInspection_ParentId,InspectionPerformDate,AssignInspection_No,BU_Id,Checklist_Id,Mode,SysDesc) Select ?,?,?,?,?,Checklist_Id,1,'' from tblInspection Where AssignInspection_Id=?",
                new Object[]{"1", "301", "2024-07-01", "INS-301-000001", "1", 301});
        db.execSQL("INSERT INTO tblNewInspectionQuestion(AssignInspection_Id, Section_Id, Question_Id,Question_Name,OptionId,Comment,FileName,FilePath) Select ?, Section_Id, Question_Id,Question_Name,OptionId,Comment,FileName,FilePath from tblInspectionQuestion Where AssignInspection_Id=?", new Object[]{"1", 301});
        db.execSQL("INSERT INTO tblNewInspectionSection(AssignInspection_Id, Section_Id, Section_Name) Select ?, Section_Id, Section_Name from tblInspectionSection Where  AssignInspection_Id=?", new Object[]{"1", 301});
        db.close();
    }

    /** Opens the inspection as Search does on a row click. */
    private Inspection openForm(String objectId, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Inspection.class);
        intent.putExtra("ObjectTypeId", "12");
        intent.putExtra("ObjectId", objectId);
        intent.putExtra("Mode", mode);
        intent.putExtra("Data", "");
        Inspection inspection = Robolectric.buildActivity(Inspection.class, intent).setup().get();
        idle();
        return inspection;
    }

    private static ListView list(Inspection inspection) {
        return inspection.findViewById(R.id.lstSearch);
    }

    /** Opens the question of row and returns the dialog's view. */
    private static View question(Inspection inspection, int row) {
        clickRow(list(inspection), row);
        return dialog().findViewById(R.id.inspectionquestion);
    }

    @Test
    public void listsQuestionsBySectionAndSearches() {
        Inspection inspection = openForm("1-301", "1");

        ListView list = list(inspection);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Extinguishers", rowText(list, 0, R.id.oSectionName));
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.oSectionName).getVisibility());
        assertEquals("Alarms", rowText(list, 2, R.id.oSectionName));
        assertEquals("Action Item[0]", rowText(list, 0, R.id.oSysDesc));
        assertTrue(((CheckBox) inspection.findViewById(R.id.chkDraft)).isChecked());

        ((SearchView) menu(inspection).findItem(R.id.action_search).getActionView()).setQuery("alarm", false);
        assertEquals(1, list(inspection).getAdapter().getCount());
        assertEquals("Was the alarm tested?", rowText(list(inspection), 0, R.id.oTitle));
    }

    @Test
    public void answersQuestionsInTheDialogAndSavesComplete() {
        Inspection inspection = openForm("1-301", "1");
        ((CheckBox) inspection.findViewById(R.id.chkDraft)).setChecked(false);
        clickMenu(inspection, R.id.mnuSave);
        assertEquals("For uploading the inspection all question has to be completed.", snackbar());

        View question = question(inspection, 0);
        TextView title = question.findViewById(R.id.lblQuestionName);
        assertEquals("Is the gauge green? (1 of 3)", title.getText().toString());
        assertFalse(question.findViewById(R.id.btnPrevious).isEnabled());
        click(question, R.id.btnNext);
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());
        assertEquals("Is the gauge green? (1 of 3)", title.getText().toString());

        select(question, R.id.spnOption, 3);
        ((EditText) question.findViewById(R.id.txtComment)).setText("Green");
        click(question, R.id.btnNext);
        select(question, R.id.spnOption, 2);
        click(question, R.id.btnNext);
        assertEquals("Alarms", ((TextView) question.findViewById(R.id.lblSectionName)).getText().toString());
        assertFalse(question.findViewById(R.id.btnNext).isEnabled());
        select(question, R.id.spnOption, 1);
        click(question, R.id.btnPrevious);
        assertEquals("Is the pin sealed? (2 of 3)", title.getText().toString());
        click(question, R.id.btnBack);
        assertEquals("Y", rowText(list(inspection), 0, R.id.oStatus));
        assertEquals("Green", rowText(list(inspection), 0, R.id.oDesc));

        clickMenu(inspection, R.id.mnuSave);
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(inspection.isFinishing());
        assertEquals("2,;", query("SELECT Mode,SysDesc FROM tblNewInspection"));
        assertEquals("2001,3,Green;2002,2,;2003,1,;", query("SELECT Question_Id,OptionId,Comment FROM tblNewInspectionQuestion ORDER BY Question_Id"));
    }

    @Test
    public void draftSavesAsMode1() {
        Inspection inspection = openForm("1-301", "1");
        clickMenu(inspection, R.id.mnuSave);
        assertTrue(inspection.isFinishing());
        assertEquals("1", query("SELECT Mode FROM tblNewInspection").substring(0, 1));
    }

    @Test
    public void actionItemIsAddedToAQuestionAndSaved() {
        Inspection inspection = openForm("1-301", "1");
        View question = question(inspection, 0);
        click(question, R.id.btnActionItemAdd);
        View item = dialog().findViewById(R.id.actionitem);
        click(item, R.id.btnSave);
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());

        select(item, R.id.spnAIActionType, 1);
        ((TextView) item.findViewById(R.id.txtAIAction)).setText("Refill it");
        pickMaster(item, R.id.txtAIActionParty, "P101 Asha", "P102 Ben");
        pickMaster(item, R.id.txtAIApprover, "P102 Ben");
        select(item, R.id.spnAIPriority, 1);
        pickDate(item, R.id.txtAIRaisedDate, 2024, 7, 1);
        pickDate(item, R.id.txtAITargetDate, 2024, 6, 1);
        select(item, R.id.spnAIStatus, 1);
        click(item, R.id.btnSave);
        assertEquals("Raised date should not be greater than target.", ((TextView) item.findViewById(R.id.txtAIRaisedDate)).getError().toString());
        pickDate(item, R.id.txtAITargetDate, 2024, 7, 10);
        click(item, R.id.btnSave);
        assertEquals("Action party and Approver should not be same", ((TextView) item.findViewById(R.id.txtAIApprover)).getError().toString());

        pickMaster(item, R.id.txtAIApprover, "--Select--");
        click(item, R.id.btnSave);
        // One item per chosen action party.
        assertEquals(2, ((ListView) question.findViewById(R.id.lstActionItems)).getAdapter().getCount());
        click(question, R.id.btnBack);
        assertEquals("Action Item[2]", rowText(list(inspection), 0, R.id.oSysDesc));

        clickMenu(inspection, R.id.mnuSave);
        assertEquals("11,1,2001,Refill it,101,0,2024-07-01,2024-07-10;11,1,2001,Refill it,102,0,2024-07-01,2024-07-10;",
                query("SELECT ParentTypeId,ParentId,Question_Id,ActionItem,EmpId,Appr_Emp_ld,RaisedDate,TargetDate FROM tblActionItem ORDER BY EmpId"));
    }

    @Test
    public void questionAttachmentIsCopiedOnSaveAndAFailedCopyIsLeftOut() throws IOException {
        Inspection inspection = openForm("1-301", "1");
        View question = question(inspection, 0);
        attach(inspection, question, R.id.btnAddQAttachment, file("O'Neil gauge.jpg"));
        File gone = file("gone.jpg");
        attach(inspection, question, R.id.btnAddQAttachment, gone);
        assertEquals(2, ((ListView) question.findViewById(R.id.lstQAttachment)).getAdapter().getCount());
        click(question, R.id.btnBack);
        assertTrue(gone.delete());
        clickMenu(inspection, R.id.mnuSave);

        String[] stored = query("SELECT FileName,FilePath FROM tblNewInspectionQuestion WHERE Question_Id=2001").split(",");
        assertEquals("O'Neil gauge.jpg|", stored[0]);
        assertTrue(stored[1].contains("/Aegis/InspectionQuestion/"));
        assertTrue(new File(stored[1].substring(0, stored[1].indexOf('|'))).exists());
        assertEquals(1, ((ListView) question(openForm("1-301", "1"), 0).findViewById(R.id.lstQAttachment)).getAdapter().getCount());
    }

    @Test
    public void storedAttachmentDeletedWithoutSavingKeepsItsFile() throws IOException {
        Inspection inspection = openForm("1-301", "1");
        View question = question(inspection, 0);
        attach(inspection, question, R.id.btnAddQAttachment, file("gauge.jpg"));
        click(question, R.id.btnBack);
        clickMenu(inspection, R.id.mnuSave);
        String path = query("SELECT FilePath FROM tblNewInspectionQuestion WHERE Question_Id=2001").split("\\|")[0];

        question = question(openForm("1-301", "1"), 0);
        ListView files = question.findViewById(R.id.lstQAttachment);
        clickRow(files, 0);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.DeleteAttachment));
        assertEquals(0, files.getAdapter().getCount());
        click(question, R.id.btnBack);

        clickMenu(openForm("1-301", "1"), R.id.mnuSave);
        assertTrue(new File(path).exists());
    }

    @Test
    public void addedQuestionIsSavedEditedAndDeleted() {
        Inspection inspection = openForm("1-301", "1");
        clickMenu(inspection, R.id.action_new);
        View added = dialog().findViewById(R.id.inspection_question_new);
        click(added, R.id.btnSave);
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());
        select(added, R.id.spnSection, 1);
        select(added, R.id.spnCategory, 1);
        ((EditText) added.findViewById(R.id.txtQuestion)).setText("Is the hose intact?");
        click(added, R.id.btnSave);

        assertEquals(4, list(inspection).getAdapter().getCount());
        assertEquals("Is the hose intact?", rowText(list(inspection), 2, R.id.oTitle));
        assertEquals("1,300004,Is the hose intact?,0,1;", query("SELECT Section_Id,Question_Id,Question_Name,OptionId,Category_Id FROM tblNewInspectionQuestion WHERE Category_Id>0"));

        View question = question(inspection, 2);
        assertEquals(View.VISIBLE, question.findViewById(R.id.btnEditNewQuestion).getVisibility());
        click(question, R.id.btnEditNewQuestion);
        View edit = dialog().findViewById(R.id.inspection_question_new);
        assertEquals("UPDATE", ((TextView) edit.findViewById(R.id.btnSave)).getText().toString());
        ((EditText) edit.findViewById(R.id.txtQuestion)).setText("Is the hose coiled?");
        select(edit, R.id.spnSection, 2);
        click(edit, R.id.btnSave);
        assertEquals("Is the hose coiled?", rowText(list(inspection), 2, R.id.oTitle));
        assertEquals("2,Is the hose coiled?;", query("SELECT Section_Id,Question_Name FROM tblNewInspectionQuestion WHERE Category_Id>0"));

        click(question(inspection, 2), R.id.btnEditNewQuestion);
        click(dialog().findViewById(R.id.inspection_question_new), R.id.btnDelete);
        confirmYes();
        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list(inspection).getAdapter().getCount());
        assertEquals("", query("SELECT Id FROM tblNewInspectionQuestion WHERE Category_Id>0"));
    }

    @Test
    public void syncedInspectionIsReadOnlyAndDeletedWithItsRows() {
        Inspection inspection = openForm("1-301", "1");
        click(question(inspection, 0), R.id.btnActionItemAdd);
        View item = dialog().findViewById(R.id.actionitem);
        select(item, R.id.spnAIActionType, 1);
        ((TextView) item.findViewById(R.id.txtAIAction)).setText("Refill it");
        pickMaster(item, R.id.txtAIActionParty, "P101 Asha");
        select(item, R.id.spnAIPriority, 1);
        pickDate(item, R.id.txtAIRaisedDate, 2024, 7, 1);
        pickDate(item, R.id.txtAITargetDate, 2024, 7, 1);
        select(item, R.id.spnAIStatus, 1);
        click(item, R.id.btnSave);
        clickMenu(inspection, R.id.mnuSave);

        inspection = openForm("1-301", "3");
        assertEquals(View.GONE, inspection.findViewById(R.id.chkDraft).getVisibility());
        Menu menu = menu(inspection);
        assertFalse(menu.findItem(R.id.mnuSave).isVisible());
        assertFalse(menu.findItem(R.id.action_new).isVisible());
        assertTrue(menu.findItem(R.id.mnuDelete).isVisible());
        View question = question(inspection, 0);
        assertEquals(View.INVISIBLE, question.findViewById(R.id.btnActionItemAdd).getVisibility());
        assertEquals(View.INVISIBLE, question.findViewById(R.id.btnAddQAttachment).getVisibility());
        select(question, R.id.spnOption, 3);
        click(question, R.id.btnBack);
        assertEquals(" -- SELECT --", rowText(list(inspection), 0, R.id.oStatus));

        clickMenu(inspection, R.id.mnuDelete);
        confirmYes();
        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(inspection.isFinishing());
        // Nothing of it is left for a later inspection that gets the same id.
        assertEquals("0,0,0,0;", query("SELECT (SELECT COUNT(*) FROM tblNewInspection),(SELECT COUNT(*) FROM tblNewInspectionQuestion),(SELECT COUNT(*) FROM tblNewInspectionSection),(SELECT COUNT(*) FROM tblActionItem)"));
    }
}
