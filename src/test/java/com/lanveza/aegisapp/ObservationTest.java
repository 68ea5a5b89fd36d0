package com.lanveza.aegisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lanveza.aegisapp.ObservationSQSteps.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ObservationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SQLiteDatabase db;

    @Before
    public void seedMasters() {
        // Spinners report a selection after their layout, as on a device, not inside setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        db = TestSchema.open(RuntimeEnvironment.getApplication());
        insert("tblEmployee(Emp_Id,Login_Id,User_Status,EmployeePayrollNo,JobPositionId)", 11, 101, 0, "Asha Rao", 2);
        insert("tblEmployee(Emp_Id,Login_Id,User_Status,EmployeePayrollNo,JobPositionId)", 12, 102, 0, "Ben Ode", 3);
        insert("tblEmployee(Emp_Id,Login_Id,User_Status,EmployeePayrollNo,JobPositionId)", 14, 104, 0, "Dee Vos", 3);
        insert("tblActionitemApprovers(Emp_Id,EmployeePayrollNo,SQ,Observation)", 12, "Ben Ode", 1, 1);
        insert("tblActionitemApprovers(Emp_Id,EmployeePayrollNo,SQ,Observation)", 14, "Dee Vos", 1, 1);
        insert("tblSafeTrackPosition(STPosition_Id,SafeTrackPositionName)", 3, "Welder");
        insert("tblSafeTrackPosition(STPosition_Id,SafeTrackPositionName)", 2, "Driver");
        insert("tblSafeTrackCrew(STCrew_Id,SafeTrackCrewName)", 1, "Night");
        insert("tblSafeTrackLocation(STLocation_Id,SafeTrackLocationName)", 4, "Yard");
        insert("tblObsType(OBSTypeId,Observation_Type)", 3, "Safe Act");
        insert("tblObsType(OBSTypeId,Observation_Type)", 5, "Unsafe Condition");
        insert("tblObservationCategory(ObservationCat_Id,ObservationCatName,OBSTypeId)", 31, "Housekeeping", 3);
        insert("tblObservationCategory(ObservationCat_Id,ObservationCatName,OBSTypeId)", 51, "PPE", 5);
        insert("tblObservationSubCategory(UnSafeSubCat_Id,UnSafeSubCatName,ObservationCat_Id)", 511, "Gloves", 51);
        insert("tblObservationSubCategory(UnSafeSubCat_Id,UnSafeSubCatName,ObservationCat_Id)", 512, "Helmet", 51);
        insert("tblObservationSpecific(UnSafeSpec_Id,UnSafeSpecName,UnSafeSubCat_Id)", 5121, "Cracked", 512);
        insert("tblActionItemType(AI_Type_ID,AI_Type_Name)", 1, "Corrective");
        insert("tblPriority(PriorityId,Priority_Name)", 1, "High");
        insert("tblActionItemStatus(Stat_Id,StatusName)", 1, "Open");
    }

    @After
    public void close() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        db.close();
    }

    private Observation openForm(String objectId, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Observation.class)
                .putExtra("ObjectTypeId", "3").putExtra("ObjectId", objectId).putExtra("Mode", mode);
        Observation form = Robolectric.buildActivity(Observation.class, intent).setup().get();
        idle();
        return form;
    }

    /** A stored observation 7 (Mode 1): Asha Rao, Driver, a Safe Act type. */
    private void storeObservation(int id, int mode) {
        insert("tblObservation(SafeTrack_Id,SafeTrackDate,SafeTrackEmp_Id,Position_Id,Crew_Id,SafeTrackLocation_Id,NearMiss,Description,CorrectiveDescription,Mode)",
                id, "2024-05-01", 11, 2, 1, 4, 2, "Blocked exit", "", mode);
        insert("tblObservationType(SafeTrack_Id,ObservationType,ObservationCat_Id,UnSafeSubCat_Id,SpecificId)", id, 3, 31, 0, 0);
    }

    private void insert(String table, Object... values) {
        ObservationSQSteps.insert(db, table, values);
    }

    private String row(String sql) {
        return ObservationSQSteps.row(db, sql);
    }

    private File pickFile(Activity form, View addButton, String name) throws IOException {
        return ObservationSQSteps.pickFile(form, addButton, tmp.newFile(name));
    }

    private static void fillHeader(Observation form) {
        pickDate(form.findViewById(R.id.txtObservationDate), 2024, 5, 1);
        form.findViewById(R.id.txtReporter).performClick();
        pick("Asha Rao");
        select(form.findViewById(R.id.spnPosition), 1);
        select(form.findViewById(R.id.spnCrew), 1);
        select(form.findViewById(R.id.spnLocation), 1);
        select(form.findViewById(R.id.spnNearMiss), 1);
        ((EditText) form.findViewById(R.id.txtDescription)).setText("Blocked exit");
    }

    private static Dialog addType(Observation form, int type, int category) {
        form.findViewById(R.id.btnObservationTypeAdd).performClick();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        select(popup.findViewById(R.id.spnObservationType), type);
        select(popup.findViewById(R.id.spnCategory), category);
        return popup;
    }

    @Test
    public void newObservationIsSavedWithItsHeaderAndType() {
        Observation form = openForm("0", "0");
        fillHeader(form);
        assertEquals("Asha Rao", ((TextView) form.findViewById(R.id.txtReporter)).getText().toString());
        addType(form, 1, 1).findViewById(R.id.btnSave).performClick();
        assertEquals(1, rows(form, R.id.lstObservationType));

        menu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals("1|2024-05-01|11|2|1|4|1|Blocked exit||2", row("select SafeTrack_Id,SafeTrackDate,SafeTrackEmp_Id,Position_Id,Crew_Id,SafeTrackLocation_Id,NearMiss,Description,CorrectiveDescription,Mode from tblObservation"));
        assertEquals("1|3|31|0|0", row("select SafeTrack_Id,ObservationType,ObservationCat_Id,UnSafeSubCat_Id,SpecificId from tblObservationType"));
    }

    @Test
    public void reporterPickSetsThePositionForDSI() {
        ((Global) RuntimeEnvironment.getApplication()).setTenantShortName("DSI");
        Observation form = openForm("0", "0");
        form.findViewById(R.id.txtReporter).performClick();
        pick("Ben Ode");
        assertEquals("Welder", ((Spinner) form.findViewById(R.id.spnPosition)).getSelectedItem());
        assertEquals("3", form.findViewById(R.id.spnPosition).getTag().toString());
    }

    @Test
    public void saveRulesForFinalAndDraft() {
        Observation form = openForm("0", "0");
        menu(form, R.id.mnuSave);
        assertEquals("Please fill all the mandatory fields.", snackbar());

        // A final save needs a type; the collapsed section opens to show where to add one.
        fillHeader(form);
        form.findViewById(R.id.btnView9).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.lstObservationType).getVisibility());
        menu(form, R.id.mnuSave);
        assertEquals("Please add at least one Observation Type.", snackbar());
        assertEquals(View.VISIBLE, form.findViewById(R.id.lstObservationType).getVisibility());
        assertEquals("", row("select * from tblObservation"));

        ((android.widget.CheckBox) form.findViewById(R.id.chkDraft)).setChecked(true);
        menu(form, R.id.mnuSave);
        assertEquals("1|1", row("select SafeTrack_Id,Mode from tblObservation"));
    }

    @Test
    public void unsafeTypeCascadesAndNeedsTheCorrectiveAction() {
        Observation form = openForm("0", "0");
        fillHeader(form);
        Dialog popup = addType(form, 2, 1);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.spnSubCategory).getVisibility());
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());
        select(popup.findViewById(R.id.spnSubCategory), 1);
        assertEquals(View.GONE, popup.findViewById(R.id.spnSpecific).getVisibility());
        select(popup.findViewById(R.id.spnSubCategory), 2);
        select(popup.findViewById(R.id.spnSpecific), 1);
        popup.findViewById(R.id.btnSave).performClick();
        addType(form, 2, 1);
        popup = ShadowDialog.getLatestDialog();
        select(popup.findViewById(R.id.spnSubCategory), 2);
        select(popup.findViewById(R.id.spnSpecific), 1);
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("Observation Type already exist in gridview", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.btnCancel).performClick();

        menu(form, R.id.mnuSave);
        assertEquals("Please fill all the mandatory fields.", snackbar());
        ((EditText) form.findViewById(R.id.txtCorrectiveDescription)).setText("Issue helmets");
        menu(form, R.id.mnuSave);

        assertEquals("1|5|51|512|5121", row("select SafeTrack_Id,ObservationType,ObservationCat_Id,UnSafeSubCat_Id,SpecificId from tblObservationType"));
        assertEquals("Issue helmets", row("select CorrectiveDescription from tblObservation"));
    }

    @Test
    public void newActionItemIsAddedPerPartyWithItsAttachment() throws IOException {
        storeObservation(7, 1);
        Observation form = openForm("7", "1");
        form.findViewById(R.id.btnActionItemAdd).performClick();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        select(popup.findViewById(R.id.spnAIActionType), 1);
        ((EditText) popup.findViewById(R.id.txtAIAction)).setText(" Clear the exit ");
        popup.findViewById(R.id.txtAIActionParty).performClick();
        pick("Asha Rao", "Ben Ode");
        popup.findViewById(R.id.txtAIApprover).performClick();
        pick("Dee Vos");
        select(popup.findViewById(R.id.spnAIPriority), 1);
        pickDate(popup.findViewById(R.id.txtAIRaisedDate), 2024, 5, 2);
        pickDate(popup.findViewById(R.id.txtAITargetDate), 2024, 6, 1);
        select(popup.findViewById(R.id.spnAIStatus), 1);
        File picked = pickFile(form, popup.findViewById(R.id.btnAddAIAttachment), "note.txt");
        assertEquals(1, ((ListView) popup.findViewById(R.id.lstAIAttachment)).getAdapter().getCount());
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals(2, rows(form, R.id.lstActionItems));

        menu(form, R.id.mnuSave);

        assertEquals("7|0|1|Clear the exit|11|14|1|2024-05-02|2024-06-01|1|note.txt|\n7|0|1|Clear the exit|12|14|1|2024-05-02|2024-06-01|1|note.txt|",
                row("select ParentId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName from tblActionItem where ParentTypeId=7 order by EmpId"));
        String path = row("select FilePath from tblActionItem where EmpId=12").split("\\|")[0];
        assertTrue(path.contains("/Aegis/ActionItemFiles/Observation/"));
        assertTrue(new File(path).exists());
        assertTrue(picked.exists());
    }

    @Test
    public void actionItemRules() {
        storeObservation(7, 1);
        Observation form = openForm("7", "1");
        form.findViewById(R.id.btnActionItemAdd).performClick();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());

        select(popup.findViewById(R.id.spnAIActionType), 1);
        ((EditText) popup.findViewById(R.id.txtAIAction)).setText("Clear the exit");
        popup.findViewById(R.id.txtAIActionParty).performClick();
        pick("Ben Ode");
        popup.findViewById(R.id.txtAIApprover).performClick();
        pick("Ben Ode");
        select(popup.findViewById(R.id.spnAIPriority), 1);
        select(popup.findViewById(R.id.spnAIStatus), 1);
        pickDate(popup.findViewById(R.id.txtAITargetDate), 2024, 6, 1);
        pickDate(popup.findViewById(R.id.txtAIRaisedDate), 2024, 6, 2);
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("Raised date should not be greater than target.", ((TextView) popup.findViewById(R.id.txtAIRaisedDate)).getError().toString());

        pickDate(popup.findViewById(R.id.txtAIRaisedDate), 2024, 5, 2);
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("Action party and Approver should not be same", ((TextView) popup.findViewById(R.id.txtAIApprover)).getError().toString());
        assertEquals(0, rows(form, R.id.lstActionItems));
    }

    @Test
    public void storedActionItemIsEditedAndDeleted() throws IOException {
        storeObservation(7, 1);
        File stored = tmp.newFile("ai.txt");
        insert("tblActionItem(ParentTypeId,ParentId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath)",
                7, 7, 0, 1, "Clear the exit", 11, 0, 1, "2024-05-02", "2024-06-01", 1, "ai.txt|", stored.getPath() + "|");
        Observation form = openForm("7", "1");
        tapRow((ListView) form.findViewById(R.id.lstActionItems), 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("UPDATE", ((TextView) popup.findViewById(R.id.btnSave)).getText().toString());
        assertEquals("Asha Rao", ((TextView) popup.findViewById(R.id.txtAIActionParty)).getText().toString());
        assertEquals(1, ((ListView) popup.findViewById(R.id.lstAIAttachment)).getAdapter().getCount());
        ((EditText) popup.findViewById(R.id.txtAIAction)).setText("Mark the exit");
        popup.findViewById(R.id.btnSave).performClick();
        menu(form, R.id.mnuSave);
        assertEquals("Mark the exit|ai.txt|", row("select ActionItem,FileName from tblActionItem"));

        form = openForm("7", "1");
        tapRow((ListView) form.findViewById(R.id.lstActionItems), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertEquals(0, rows(form, R.id.lstActionItems));
        assertTrue(stored.exists());
        menu(form, R.id.mnuSave);
        assertEquals("", row("select * from tblActionItem"));
        assertFalse(stored.exists());
    }

    @Test
    public void attachmentIsPickedRenamedAndSaved() throws IOException {
        storeObservation(7, 1);
        Observation form = openForm("7", "1");
        File picked = pickFile(form, form.findViewById(R.id.btnAddObservationAttachment), "photo.txt");
        ListView grid = form.findViewById(R.id.lstObservationAttachment);
        assertEquals(1, grid.getAdapter().getCount());

        tapRow(grid, 0);
        attachmentMenu(R.id.RenameAttachment);
        View rename = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) rename.findViewById(R.id.txtFileReName)).setText("site");
        rename.findViewById(R.id.btnRename).performClick();
        menu(form, R.id.mnuSave);

        assertEquals("106|7|site.txt|txt|1", row("select ParentCode,ParentID,Name,DataType,Mode from tblAttachments"));
        String path = row("select Path from tblAttachments");
        assertTrue(path.contains("/Aegis/SBOFiles/"));
        assertTrue(new File(path).exists());
        assertTrue(picked.exists());
    }

    @Test
    public void attachmentPickRules() throws IOException {
        storeObservation(7, 1);
        for (int i = 1; i <= 5; i++)
            insert("tblAttachments(SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode)", i, 106, 7, "f" + i + ".txt", tmp.newFile("f" + i + ".txt").getPath(), "txt", 0, 1);
        Observation form = openForm("7", "1");
        assertEquals(5, rows(form, R.id.lstObservationAttachment));
        pickFile(form, form.findViewById(R.id.btnAddObservationAttachment), "sixth.txt");
        assertEquals("Sorry, You exceeded the limit,Can add only 5 attachments.", ShadowToast.getTextOfLatestToast());

        tapRow((ListView) form.findViewById(R.id.lstObservationAttachment), 0);
        attachmentMenu(R.id.DeleteAttachment);
        assertEquals("You Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(4, rows(form, R.id.lstObservationAttachment));
        form.findViewById(R.id.btnAddObservationAttachment).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.imgFileManager).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedObservationOpensAndIsSavedFinal() throws IOException {
        storeObservation(7, 1);
        File stored = tmp.newFile("stored.txt");
        insert("tblAttachments(SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode)", 1, 106, 7, "stored.txt", stored.getPath(), "txt", 0, 1);
        Observation form = openForm("7", "1");
        assertTrue(((android.widget.CheckBox) form.findViewById(R.id.chkDraft)).isChecked());
        assertEquals("2024-05-01", ((TextView) form.findViewById(R.id.txtObservationDate)).getText().toString());
        assertEquals("Asha Rao", ((TextView) form.findViewById(R.id.txtReporter)).getText().toString());
        assertEquals("Driver", ((Spinner) form.findViewById(R.id.spnPosition)).getSelectedItem());
        assertEquals("No", ((Spinner) form.findViewById(R.id.spnNearMiss)).getSelectedItem());
        assertEquals("Blocked exit", ((TextView) form.findViewById(R.id.txtDescription)).getText().toString());
        assertEquals(1, rows(form, R.id.lstObservationType));
        assertEquals(1, rows(form, R.id.lstObservationAttachment));

        ((android.widget.CheckBox) form.findViewById(R.id.chkDraft)).setChecked(false);
        ((EditText) form.findViewById(R.id.txtDescription)).setText("Exit cleared");
        menu(form, R.id.mnuSave);

        assertEquals("Exit cleared|2", row("select Description,Mode from tblObservation where SafeTrack_Id=7"));
        assertEquals("7|3|31", row("select SafeTrack_Id,ObservationType,ObservationCat_Id from tblObservationType"));
        assertEquals(stored.getPath(), row("select Path from tblAttachments where ParentID=7"));
    }

    @Test
    public void syncedObservationIsViewOnly() {
        storeObservation(7, 3);
        Observation form = openForm("7", "3");
        assertEquals(View.GONE, form.findViewById(R.id.chkDraft).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.btnObservationTypeAdd).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.btnAddObservationAttachment).getVisibility());
        tapRow((ListView) form.findViewById(R.id.lstObservationType), 0);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnSave).getVisibility());
    }

    @Test
    public void deleteRemovesTheRecordAndItsStoredFiles() throws IOException {
        storeObservation(7, 2);
        File stored = tmp.newFile("stored.txt");
        insert("tblAttachments(SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode)", 1, 106, 7, "stored.txt", stored.getPath(), "txt", 0, 1);
        Observation form = openForm("7", "2");
        menu(form, R.id.mnuDelete);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().startsWith("This data still not uploaded to the server."));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("", row("select * from tblObservation"));
        assertFalse(stored.exists());
    }

    @Test
    public void unreadableRecordShowsTheLoadFailure() {
        db.execSQL("insert into tblObservation(SafeTrack_Id,SafeTrackDate,SafeTrackEmp_Id,Mode) values (?,?,?,?)", new Object[]{7, "2024-05-01", 11, 1});
        Observation form = openForm("7", "1");
        assertEquals("Sorry, Unable to process your request", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void reporterPickerListsEmployeesAfterAnApproverPick() {
        Observation form = openForm("0", "0");
        form.findViewById(R.id.btnActionItemAdd).performClick();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.txtAIApprover).performClick();
        pick("Dee Vos");
        popup.findViewById(R.id.btnCancel).performClick();

        form.findViewById(R.id.txtReporter).performClick();
        assertEquals(3, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstCheckList)).getAdapter().getCount());
    }

    @Test
    public void attachmentRemovedFromAnAbandonedFormKeepsItsFile() throws IOException {
        storeObservation(7, 1);
        storeObservation(8, 1);
        File stored = tmp.newFile("stored.txt");
        insert("tblAttachments(SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode)", 1, 106, 7, "stored.txt", stored.getPath(), "txt", 0, 1);
        Observation form = openForm("7", "1");
        tapRow((ListView) form.findViewById(R.id.lstObservationAttachment), 0);
        attachmentMenu(R.id.DeleteAttachment);
        form.finish();

        menu(openForm("8", "1"), R.id.mnuSave);
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(stored.exists());
    }
}
