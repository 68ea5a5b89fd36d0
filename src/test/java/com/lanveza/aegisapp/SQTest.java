package com.lanveza.aegisapp;

import static com.lanveza.aegisapp.ObservationSQSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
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
public class SQTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SQLiteDatabase db;

    @Before
    public void seedMasters() {
        // Spinners report a selection after their layout, as on a device, not inside setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        db = TestSchema.open(RuntimeEnvironment.getApplication());
        insert("tblEmployee(Emp_Id,Login_Id,User_Status,EmployeePayrollNo)", 11, 101, 0, "Asha Rao");
        insert("tblEmployee(Emp_Id,Login_Id,User_Status,EmployeePayrollNo)", 14, 104, 0, "Dee Vos");
        insert("tblActionitemApprovers(Emp_Id,EmployeePayrollNo,SQ,Observation)", 14, "Dee Vos", 1, 0);
        insert("tblActionItemType(AI_Type_ID,AI_Type_Name)", 1, "Corrective");
        insert("tblPriority(PriorityId,Priority_Name)", 1, "High");
        insert("tblActionItemStatus(Stat_Id,StatusName)", 1, "Open");
        insert("tblFailureType(Failure_Id,Failure_Type_Name)", 1, "Electrical");
        insert("tblFailureType(Failure_Id,Failure_Type_Name)", 2, "Mechanical");
        insert("tblFailureSubType(FSub_Id,FailureSub_Type_Name,Failure_Id)", 11, "Cable", 1);
        insert("tblFailureSubType(FSub_Id,FailureSub_Type_Name,Failure_Id)", 21, "Pump", 2);
        insert("tblCurrency(Currency_Id,CurrencyName)", 1, "USD");
        insert("tblRMRiskType(RTId,RiskType,Type)", "S", "Safety", "SQ");
        insert("tblRMPotentialSeverity(PSId,PSName,Type)", "A", "Minor", "SQ");
        insert("tblRMPotentialSeverity(PSId,PSName,Type)", "B", "Major", "SQ");
        insert("tblRMActualSeverity(RMASId,RTId,ASName,Type)", 1, "S", "Slight", "SQ");
        insert("tblRMActualSeverity(RMASId,RTId,ASName,Type)", 2, "S", "Serious", "SQ");
        insert("tblRMStructureProp(RMId,RiskLevelText,RevenueText,RevenueShow,ReputationText,ReputationShow)", 2, "Risk level", "Revenue", 1, "Reputation", 0);
        for (String x : new String[]{"A", "B", "C", "D", "E"})
            insert("tblRMStructureX(RMId,ID,Header1,Header2)", 2, x, "H1" + x, "H2" + x);
        insert("tblRMStructureY(ID,Revenue,Reputation,C1,T1,C2,T2,C3,T3,C4,T4,C5,T5,RMId)", 1, "<1k", "local", "#00FF00", "Low", "#00FF00", "Low", "#FFFF00", "Medium", "#FFFF00", "Medium", "#FF0000", "High", 2);
        insert("tblRMStructureY(ID,Revenue,Reputation,C1,T1,C2,T2,C3,T3,C4,T4,C5,T5,RMId)", 2, "<10k", "national", "#FFFF00", "Medium", "#FFFF00", "Medium", "#FF0000", "High", "#FF0000", "High", "#FF0000", "High", 2);
    }

    @After
    public void close() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        db.close();
    }

    private SQ openForm(String objectId, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SQ.class)
                .putExtra("ObjectTypeId", "2").putExtra("ObjectId", objectId).putExtra("Mode", mode);
        SQ form = Robolectric.buildActivity(SQ.class, intent).setup().get();
        idle();
        return form;
    }

    /** A stored SQ record with one Electrical/Cable failure and the risk "A2S". */
    private void storeSQ(int id, int mode) {
        insert("tblSQ(SQId,EventDate,EventTime,Description,TotalCost,NPT,Risk_Matrix,Mode,IsInvestigated)", id, "2024-05-01", "09:30", "Pump trip", "125.5", "4.0", "A2S", mode, 1);
        insert("tblSQFailure(SQId,FailureSubType_Id,Currency_Id,RevenueLoss,RepairCost,OtherCost,Descriptions)", id, 11, 1, "100.0", "20.0", "5.5", "Cable burnt");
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

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void fillEvent(SQ form) {
        pickDate(form.findViewById(R.id.txtEventDate), 2024, 5, 1);
        pickTime(form.findViewById(R.id.txtEventTime), 9, 30);
        ((EditText) form.findViewById(R.id.txtDescription)).setText("Pump trip");
    }

    private static void addFailure(SQ form, int type, String revenue, String repair, String other) {
        form.findViewById(R.id.btnFailuresAdd).performClick();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        select(popup.findViewById(R.id.spnFailureType), type);
        select(popup.findViewById(R.id.spnFailureSubType), 1);
        select(popup.findViewById(R.id.spnCurrency), 1);
        ((EditText) popup.findViewById(R.id.txtRevenueLoss)).setText(revenue);
        ((EditText) popup.findViewById(R.id.txtRepairCost)).setText(repair);
        ((EditText) popup.findViewById(R.id.txtOtherCost)).setText(other);
        ((EditText) popup.findViewById(R.id.txtFailureDescription)).setText("Cable burnt");
        popup.findViewById(R.id.btnSave).performClick();
        idle();
    }

    @Test
    public void newSQIsSavedWithItsEventDateAndTime() {
        SQ form = openForm("0", "0");
        fillEvent(form);
        assertEquals("09:30", text(form.findViewById(R.id.txtEventTime)));
        ((EditText) form.findViewById(R.id.txtNPT)).setText("4");
        ((CheckBox) form.findViewById(R.id.chkIsInvestigated)).setChecked(true);

        menu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals("1|2024-05-01|09:30|Pump trip|0.0|4.0||2|1", row("select SQId,EventDate,EventTime,Description,TotalCost,NPT,Risk_Matrix,Mode,IsInvestigated from tblSQ"));
    }

    @Test
    public void saveRulesForFinalAndDraft() {
        SQ form = openForm("0", "0");
        menu(form, R.id.mnuSave);
        assertEquals("Please fill all the mandatory fields.", snackbar());

        fillEvent(form);
        pickDate(form.findViewById(R.id.txtEventDate), 2999, 1, 1);
        menu(form, R.id.mnuSave);
        assertEquals("Event date & time should not be greater than current date & time", ((TextView) form.findViewById(R.id.txtEventDate)).getError().toString());
        assertEquals("", row("select * from tblSQ"));

        // A draft needs no time.
        SQ draft = openForm("0", "0");
        ((CheckBox) draft.findViewById(R.id.chkDraft)).setChecked(true);
        pickDate(draft.findViewById(R.id.txtEventDate), 2024, 5, 1);
        ((EditText) draft.findViewById(R.id.txtDescription)).setText("Pump trip");
        menu(draft, R.id.mnuSave);
        assertEquals("1||1", row("select SQId,EventTime,Mode from tblSQ"));
    }

    @Test
    public void riskMatrixIsBuiltPickedAndStored() {
        SQ form = openForm("0", "0");
        TableLayout matrix = form.findViewById(R.id.tlRiskMatrix);
        assertEquals(5, matrix.getChildCount());
        TableRow header = (TableRow) matrix.getChildAt(1);
        assertEquals("Risk level", text(header.getChildAt(1)));
        assertEquals("H1A", text(header.getChildAt(3)));
        TableRow second = (TableRow) matrix.getChildAt(4);
        assertEquals("<10k", text(second.getChildAt(1)));
        assertEquals(View.GONE, second.getChildAt(2).getVisibility());
        assertEquals(0xFFFFFF00, ((ColorDrawable) second.getChildAt(3).getBackground()).getColor());

        select(form.findViewById(R.id.spnRMRiskType), 1);
        select(form.findViewById(R.id.spnRMPotentialSeverity), 1);
        select(form.findViewById(R.id.spnRMActualSeverity), 1);
        assertEquals("A2S", text(form.findViewById(R.id.txtRMPotentialRiskIndex)));
        assertEquals("2S", text(form.findViewById(R.id.txtRMActualRiskIndex)));
        assertEquals("Medium", text(second.getChildAt(3)));
        assertNotNull(second.getChildAt(3).getAnimation());

        fillEvent(form);
        menu(form, R.id.mnuSave);
        assertEquals("A2S", row("select Risk_Matrix from tblSQ"));

        form = openForm("1", "2");
        assertEquals("Serious", ((Spinner) form.findViewById(R.id.spnRMActualSeverity)).getSelectedItem());
        assertEquals("A2S", text(form.findViewById(R.id.txtRMPotentialRiskIndex)));
        assertNotNull(((TableRow) ((TableLayout) form.findViewById(R.id.tlRiskMatrix)).getChildAt(4)).getChildAt(3).getAnimation());
    }

    @Test
    public void failuresAreAddedEditedRemovedAndTheTotalFollows() {
        SQ form = openForm("0", "0");
        form.findViewById(R.id.btnFailuresAdd).performClick();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("This field is required", ((TextView) popup.findViewById(R.id.txtOtherCost)).getError().toString());
        popup.findViewById(R.id.btnCancel).performClick();

        addFailure(form, 1, "100", "20", "5.5");
        assertEquals("125.5", text(form.findViewById(R.id.txtTotalCost)));
        addFailure(form, 2, "10", "0", "0");
        assertEquals("135.5", text(form.findViewById(R.id.txtTotalCost)));

        tapRow((ListView) form.findViewById(R.id.lstFailures), 0);
        popup = ShadowDialog.getLatestDialog();
        assertEquals("UPDATE", text(popup.findViewById(R.id.btnSave)));
        assertEquals("Cable", ((Spinner) popup.findViewById(R.id.spnFailureSubType)).getSelectedItem());
        ((EditText) popup.findViewById(R.id.txtRevenueLoss)).setText("50");
        popup.findViewById(R.id.btnSave).performClick();
        assertEquals("85.5", text(form.findViewById(R.id.txtTotalCost)));

        tapRow((ListView) form.findViewById(R.id.lstFailures), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertEquals("75.5", text(form.findViewById(R.id.txtTotalCost)));

        fillEvent(form);
        menu(form, R.id.mnuSave);
        assertEquals("75.5", row("select TotalCost from tblSQ"));
        assertEquals("1|11|1|50.0|20.0|5.5|Cable burnt", row("select SQId,FailureSubType_Id,Currency_Id,RevenueLoss,RepairCost,OtherCost,Descriptions from tblSQFailure"));
    }

    @Test
    public void actionItemWithAttachmentIsSavedAndRemoved() throws IOException {
        storeSQ(7, 1);
        SQ form = openForm("7", "1");
        form.findViewById(R.id.btnActionItemAdd).performClick();
        idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        select(popup.findViewById(R.id.spnAIActionType), 1);
        ((EditText) popup.findViewById(R.id.txtAIAction)).setText("Replace cable");
        popup.findViewById(R.id.txtAIActionParty).performClick();
        pick("Asha Rao");
        popup.findViewById(R.id.txtAIApprover).performClick();
        pick("Dee Vos");
        select(popup.findViewById(R.id.spnAIPriority), 1);
        pickDate(popup.findViewById(R.id.txtAIRaisedDate), 2024, 5, 2);
        pickDate(popup.findViewById(R.id.txtAITargetDate), 2024, 6, 1);
        select(popup.findViewById(R.id.spnAIStatus), 1);
        pickFile(form, popup.findViewById(R.id.btnAddAIAttachment), "note.txt");
        popup.findViewById(R.id.btnSave).performClick();
        menu(form, R.id.mnuSave);

        assertEquals("4|7|Replace cable|11|14|2024-05-02|2024-06-01|note.txt|", row("select ParentTypeId,ParentId,ActionItem,EmpId,Appr_Emp_ld,RaisedDate,TargetDate,FileName from tblActionItem"));
        File stored = new File(row("select FilePath from tblActionItem").split("\\|")[0]);
        assertTrue(stored.getPath().contains("/Aegis/ActionItemFiles/SQINC/"));
        assertTrue(stored.exists());

        form = openForm("7", "1");
        tapRow((ListView) form.findViewById(R.id.lstActionItems), 0);
        popup = ShadowDialog.getLatestDialog();
        assertEquals("Asha Rao", text(popup.findViewById(R.id.txtAIActionParty)));
        assertEquals("Dee Vos", text(popup.findViewById(R.id.txtAIApprover)));
        popup.findViewById(R.id.btnDelete).performClick();
        menu(form, R.id.mnuSave);
        assertEquals("", row("select * from tblActionItem"));
        assertFalse(stored.exists());
    }

    @Test
    public void imageAttachmentIsPickedSavedAndDeleted() throws IOException {
        storeSQ(7, 1);
        SQ form = openForm("7", "1");
        form.findViewById(R.id.btnAddSQAttachment).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.imgFileManager).performClick();
        Intent chooser = shadowOf(form).peekNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(form).getNextStartedActivityForResult();

        File picked = pickFile(form, form.findViewById(R.id.btnAddSQAttachment), "photo.png");
        assertEquals(1, rows(form, R.id.lstSQAttachment));
        menu(form, R.id.mnuSave);
        assertEquals("108|7|photo.png|png|1", row("select ParentCode,ParentID,Name,DataType,Mode from tblAttachments"));
        File stored = new File(row("select Path from tblAttachments"));
        assertTrue(stored.getPath().contains("/Aegis/SQINCMaster/"));
        assertTrue(stored.exists());
        assertTrue(picked.exists());

        form = openForm("7", "1");
        tapRow((ListView) form.findViewById(R.id.lstSQAttachment), 0);
        attachmentMenu(R.id.DeleteAttachment);
        assertEquals(0, rows(form, R.id.lstSQAttachment));
        menu(form, R.id.mnuSave);
        assertEquals("", row("select * from tblAttachments"));
        assertFalse(stored.exists());
    }

    @Test
    public void storedSQOpensAndIsSavedFinal() {
        storeSQ(7, 1);
        SQ form = openForm("7", "1");
        assertTrue(((CheckBox) form.findViewById(R.id.chkDraft)).isChecked());
        assertTrue(((CheckBox) form.findViewById(R.id.chkIsInvestigated)).isChecked());
        assertEquals("2024-05-01", text(form.findViewById(R.id.txtEventDate)));
        assertEquals("09:30", text(form.findViewById(R.id.txtEventTime)));
        assertEquals("Pump trip", text(form.findViewById(R.id.txtDescription)));
        assertEquals("125.5", text(form.findViewById(R.id.txtTotalCost)));
        assertEquals("2S", text(form.findViewById(R.id.txtRMActualRiskIndex)));
        assertEquals(1, rows(form, R.id.lstFailures));

        ((CheckBox) form.findViewById(R.id.chkDraft)).setChecked(false);
        ((EditText) form.findViewById(R.id.txtDescription)).setText("Pump tripped twice");
        menu(form, R.id.mnuSave);

        assertEquals("Pump tripped twice|A2S|2", row("select Description,Risk_Matrix,Mode from tblSQ where SQId=7"));
        assertEquals("7|11|100.0", row("select SQId,FailureSubType_Id,RevenueLoss from tblSQFailure"));
    }

    @Test
    public void deleteRemovesTheRecordAndItsStoredFiles() throws IOException {
        storeSQ(7, 2);
        File stored = tmp.newFile("stored.png");
        insert("tblAttachments(SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode)", 1, 108, 7, "stored.png", stored.getPath(), "png", 0, 1);
        SQ form = openForm("7", "2");
        menu(form, R.id.mnuDelete);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(confirm.findViewById(android.R.id.message)).startsWith("This data still not uploaded to the server."));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("", row("select * from tblSQ"));
        assertFalse(stored.exists());
    }

    @Test
    public void unreadableRecordShowsTheLoadFailure() {
        insert("tblSQ(SQId,EventDate,Risk_Matrix,Mode,IsInvestigated)", 7, "2024-05-01", "A", 1, 0);
        SQ form = openForm("7", "1");
        assertEquals("Sorry, Unable to process your request", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void attachmentRemovedFromAnAbandonedFormKeepsItsFile() throws IOException {
        storeSQ(7, 1);
        storeSQ(8, 1);
        File stored = tmp.newFile("stored.png");
        insert("tblAttachments(SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode)", 1, 108, 7, "stored.png", stored.getPath(), "png", 0, 1);
        SQ form = openForm("7", "1");
        tapRow((ListView) form.findViewById(R.id.lstSQAttachment), 0);
        attachmentMenu(R.id.DeleteAttachment);
        form.finish();

        menu(openForm("8", "1"), R.id.mnuSave);
        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(stored.exists());
    }
}
