package com.lanveza.aegisapp;

import static com.lanveza.aegisapp.FormSteps.attach;
import static com.lanveza.aegisapp.FormSteps.click;
import static com.lanveza.aegisapp.FormSteps.date;
import static com.lanveza.aegisapp.FormSteps.menu;
import static com.lanveza.aegisapp.FormSteps.pick;
import static com.lanveza.aegisapp.FormSteps.select;
import static com.lanveza.aegisapp.FormSteps.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RATest {

    private SQLiteDatabase db;

    @Before
    public void seedMasters() {
        FormSteps.realSpinners(true);
        db = TestSchema.open(RuntimeEnvironment.getApplication());
        db.execSQL("INSERT INTO tblRIATaskCategory(RCMId,RCMName) VALUES (?,?),(?,?)", new Object[]{1, "Lifting", 2, "Electrical"});
        db.execSQL("INSERT INTO tblRIATaskCategoryDetail(RCDId,RCMId,RiskCategoryDetail) VALUES (?,?,?),(?,?,?)", new Object[]{11, 1, "Crane lift", 21, 2, "Panel work"});
        db.execSQL("INSERT INTO tblRIAHazardsImpacts(HIId,HIName) VALUES (?,?),(?,?)", new Object[]{1, "Falling load", 2, "Shock"});
        db.execSQL("INSERT INTO tblRIAPPMeasures(RAPPId,RAPPName) VALUES (?,?),(?,?)", new Object[]{1, "Barriers", 2, "Isolation"});
        String[] severities = {"Minor", "Moderate", "Major", "Severe"};
        String[] likelihoods = {"Rare", "Likely", "Certain"};
        for (int i = 1; i <= 4; i++)
            db.execSQL("INSERT INTO tblRIARiskMatrixX(RIARMId,ID,Header1,Header2,XNameValue) VALUES (?,?,?,?,?)", new Object[]{i, "S" + i, String.valueOf(i), "", severities[i - 1]});
        for (int i = 1; i <= 3; i++)
            db.execSQL("INSERT INTO tblRIARiskMatrixY(ID,Revenue,Reputation,C1,T1,C2,T2,C3,T3,C4,T4,RIARMId,YNameValue) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{i, "Rev" + i, "Rep" + i, "#4CAF50", "L", "#FFEB3B", "M", "#FF9800", "H", "#F44336", "E", i, likelihoods[i - 1]});
        db.execSQL("INSERT INTO tblPTWReviewers(Login_Id,Employee_Name) VALUES (?,?)", new Object[]{10, "Rev Ann"});
        db.execSQL("INSERT INTO tblPTWApprovers(Login_Id,Employee_Name) VALUES (?,?)", new Object[]{20, "App Bob"});
        db.execSQL("INSERT INTO tblEmployee(Emp_Id,Login_Id,User_Status,EmployeePayrollNo) VALUES (?,?,?,?),(?,?,?,?),(?,?,?,?)",
                new Object[]{100, 10, 0, "P1-Ann", 200, 20, 0, "P2-Bob", 300, 30, 0, "P3-Cat"});
        db.execSQL("INSERT INTO tblActionitemApprovers(Emp_Id,EmployeePayrollNo,RA) VALUES (?,?,?)", new Object[]{200, "P2-Bob", 1});
        db.execSQL("INSERT INTO tblActionItemType(AI_Type_ID,AI_Type_Name) VALUES (?,?)", new Object[]{1, "Corrective"});
        db.execSQL("INSERT INTO tblPriority(PriorityId,Priority_Name) VALUES (?,?)", new Object[]{1, "High"});
        db.execSQL("INSERT INTO tblActionItemStatus(Stat_Id,StatusName) VALUES (?,?)", new Object[]{1, "Open"});
    }

    @After
    public void closeDatabase() {
        FormSteps.realSpinners(false);
        db.close();
    }

    /** Opens the form with the extras Search sends: ObjectId "0" and Mode "0" for New, else the row's. */
    private RA openForm(String objectId, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RA.class)
                .putExtra("ObjectTypeId", "10").putExtra("ObjectId", objectId).putExtra("Mode", mode);
        RA form = Robolectric.buildActivity(RA.class, intent).setup().get();
        FormSteps.idle();
        return form;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /** An assessment as a save stores it, with a reviewer, an approver and an action item of one stored file. */
    private File storeAssessment(int mode) throws Exception {
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stored.pdf");
        stored.createNewFile();
        db.execSQL("INSERT INTO tblRIA(RIAId,AssementDate,RCMId,RCDId,HIIds,PeopleExposed,RAPPIds,AdditionalPPMeasures,IRRServertyR,IRRLikelihoodR,RRRServertyR,RRRLikelihoodR,Description,Mode,SysDesc) VALUES (?,?,?,?,?,?,?,'',?,?,?,?,?,?,'')",
                new Object[]{4, "2024-03-01", 2, 21, "2", "1", "2", "4", " 3", "1", " 1", "Panel swap", mode});
        db.execSQL("INSERT INTO tblRIAApprover(RIAId,ApproverType,Appr_Login_Id,Appr_StatusId,Appr_Comment,Appr_Date) VALUES (?,?,?,?,?,?),(?,?,?,?,?,?)",
                new Object[]{4, 1, 10, -1, "", "2024-03-01 10:00:00", 4, 2, 20, -1, "", "2024-03-01 10:00:00"});
        db.execSQL("INSERT INTO tblActionItem(ParentTypeId,ParentId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{10, 4, 0, 1, "Fit guard", 100, 200, 1, "2024-03-01", "2024-03-09", 1, "stored.pdf|", stored.getPath() + "|"});
        return stored;
    }

    private void chooseTask(RA form) {
        select(form.findViewById(R.id.spnTaskCategory), "Lifting");
        select(form.findViewById(R.id.spnTask), "Crane lift");
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount();
    }

    private static String text(RA form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private String query(String sql) {
        Cursor c = db.rawQuery(sql, null);
        StringBuilder out = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) out.append(i == 0 ? "" : "|").append(c.getString(i));
            out.append(";");
        }
        c.close();
        return out.toString();
    }

    @Test
    public void newAssessmentIsSavedWithItsRatingsReviewerAndApprover() {
        RA form = openForm("0", "0");
        date(form.findViewById(R.id.txtDateofAssessment), 0);
        chooseTask(form);
        pick(form.findViewById(R.id.txtHazardOrImpact), "Falling load");
        ((TextView) form.findViewById(R.id.txtNumberofPeopleExposed)).setText("3");
        pick(form.findViewById(R.id.txtEPPM), "Barriers", "Isolation");
        select(form.findViewById(R.id.spnIRMSeverityRating), "Major");
        select(form.findViewById(R.id.spnIRMLikelihoodRating), "Likely");
        select(form.findViewById(R.id.spnRRMSeverityRating), "Moderate");
        select(form.findViewById(R.id.spnRRMLikelihoodRating), "Rare");
        assertEquals("6", text(form, R.id.txtIRMInitialRiskRating));
        assertEquals("2", text(form, R.id.txtRRMInitialRiskRating));

        click(form.findViewById(R.id.btnReviewersAdd));
        Dialog reviewer = ShadowDialog.getLatestDialog();
        pick(reviewer.findViewById(R.id.txtReviewerApprower), "Rev Ann");
        click(reviewer.findViewById(R.id.btnSave));
        click(form.findViewById(R.id.btnApproversAdd));
        Dialog approver = ShadowDialog.getLatestDialog();
        pick(approver.findViewById(R.id.txtReviewerApprower), "App Bob");
        click(approver.findViewById(R.id.btnSave));
        menu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("1|" + today() + "|1|11|1|3|1,2|3|2|2|1|2;",
                query("SELECT RIAId,AssementDate,RCMId,RCDId,HIIds,PeopleExposed,RAPPIds,IRRServertyR,IRRLikelihoodR,RRRServertyR,RRRLikelihoodR,Mode FROM tblRIA"));
        assertEquals("1|10;2|20;", query("SELECT ApproverType,Appr_Login_Id FROM tblRIAApprover WHERE RIAId=1 ORDER BY 1"));
    }

    @Test
    public void actionItemWithAnAttachmentIsSavedOncePerActionParty() throws Exception {
        RA form = openForm("0", "0");
        date(form.findViewById(R.id.txtDateofAssessment), 0);
        chooseTask(form);

        click(form.findViewById(R.id.btnActionItemAdd));
        Dialog item = ShadowDialog.getLatestDialog();
        select(item.findViewById(R.id.spnAIActionType), "Corrective");
        ((TextView) item.findViewById(R.id.txtAIAction)).setText("Fence the area");
        pick(item.findViewById(R.id.txtAIActionParty), "P1-Ann", "P3-Cat");
        pick(item.findViewById(R.id.txtAIApprover), "P2-Bob");
        select(item.findViewById(R.id.spnAIPriority), "High");
        date(item.findViewById(R.id.txtAIRaisedDate), 0);
        date(item.findViewById(R.id.txtAITargetDate), 3);
        select(item.findViewById(R.id.spnAIStatus), "Open");
        attach(form, item.findViewById(R.id.btnAddAIAttachment), FormSteps.file(form, "fence.pdf"));
        assertEquals(1, rows(item.findViewById(R.id.lstAIAttachment)));
        click(item.findViewById(R.id.btnSave));
        assertFalse(item.isShowing());
        assertEquals(2, rows(form.findViewById(R.id.lstActionItems)));

        ((CheckBox) form.findViewById(R.id.chkDraft)).setChecked(true);
        menu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("10|1|1|Fence the area|100|200|1|1|fence.pdf|;10|1|1|Fence the area|300|200|1|1|fence.pdf|;",
                query("SELECT ParentTypeId,ParentId,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,StatusId,FileName FROM tblActionItem ORDER BY EmpId"));
        Cursor c = db.rawQuery("SELECT DISTINCT FilePath FROM tblActionItem", null);
        assertTrue(c.moveToFirst());
        File copy = new File(c.getString(0).replace("|", ""));
        assertFalse(c.moveToNext());
        c.close();
        assertTrue(copy.getPath().startsWith(form.getFilesDir() + "/Aegis/ActionItemFiles/RIA/"));
        assertTrue(copy.exists());
    }

    @Test
    public void storedAssessmentOpensFilledAndADraftSaveKeepsItsRows() throws Exception {
        File stored = storeAssessment(1);
        RA form = openForm("4", "1");

        assertTrue(((CheckBox) form.findViewById(R.id.chkDraft)).isChecked());
        assertEquals("Electrical", ((Spinner) form.findViewById(R.id.spnTaskCategory)).getSelectedItem());
        assertEquals("Panel work", ((Spinner) form.findViewById(R.id.spnTask)).getSelectedItem());
        assertEquals("Shock", text(form, R.id.txtHazardOrImpact));
        assertEquals("Isolation", text(form, R.id.txtEPPM));
        assertEquals("12", text(form, R.id.txtIRMInitialRiskRating));
        assertEquals("1", text(form, R.id.txtRRMInitialRiskRating));
        assertEquals(1, rows(form.findViewById(R.id.lstRIAReviewer)));
        assertEquals(1, rows(form.findViewById(R.id.lstRIAApprover)));
        assertEquals(1, rows(form.findViewById(R.id.lstActionItems)));

        ((TextView) form.findViewById(R.id.txtDescription)).setText("Panel swap, live side");
        menu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("2|21|4|3|Panel swap, live side|1;", query("SELECT RCMId,RCDId,IRRServertyR,IRRLikelihoodR,Description,Mode FROM tblRIA WHERE RIAId=4"));
        assertEquals("1|10;2|20;", query("SELECT ApproverType,Appr_Login_Id FROM tblRIAApprover WHERE RIAId=4 ORDER BY 1"));
        assertEquals("Fit guard|stored.pdf||" + stored.getPath() + "|;", query("SELECT ActionItem,FileName,FilePath FROM tblActionItem WHERE ParentTypeId=10 AND ParentId=4"));
        assertTrue(stored.exists());
    }

    @Test
    public void deleteAsksFirstAndRemovesTheAssessmentAndItsStoredFiles() throws Exception {
        File stored = storeAssessment(2);
        RA form = openForm("4", "2");
        menu(form, R.id.mnuDelete);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("This data still not uploaded to the server."));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FormSteps.idle();

        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("", query("SELECT RIAId FROM tblRIA"));
        assertFalse(stored.exists());
    }

    @Test
    public void severityChangeClearsTheRatingAndFinalSaveNeedsAnApprover() {
        RA form = openForm("0", "0");
        select(form.findViewById(R.id.spnIRMSeverityRating), "Severe");
        select(form.findViewById(R.id.spnIRMLikelihoodRating), "Certain");
        assertEquals("12", text(form, R.id.txtIRMInitialRiskRating));
        select(form.findViewById(R.id.spnIRMSeverityRating), "Minor");
        assertEquals("", text(form, R.id.txtIRMInitialRiskRating));
        assertEquals(0, ((Spinner) form.findViewById(R.id.spnIRMLikelihoodRating)).getSelectedItemPosition());

        date(form.findViewById(R.id.txtDateofAssessment), 0);
        chooseTask(form);
        menu(form, R.id.mnuSave);
        assertEquals("Please fill all the mandatory fields.", snackbar());
        pick(form.findViewById(R.id.txtHazardOrImpact), "Shock");
        ((TextView) form.findViewById(R.id.txtNumberofPeopleExposed)).setText("2");
        pick(form.findViewById(R.id.txtEPPM), "Isolation");
        menu(form, R.id.mnuSave);
        assertEquals("Please add at least one Approver.", snackbar());
        assertEquals("", query("SELECT RIAId FROM tblRIA"));
    }

    @Test
    public void actionPartyCannotBeItsOwnApprover() {
        RA form = openForm("0", "0");
        click(form.findViewById(R.id.btnActionItemAdd));
        Dialog item = ShadowDialog.getLatestDialog();
        click(item.findViewById(R.id.btnSave));
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());

        select(item.findViewById(R.id.spnAIActionType), "Corrective");
        ((TextView) item.findViewById(R.id.txtAIAction)).setText("Check slings");
        pick(item.findViewById(R.id.txtAIActionParty), "P2-Bob");
        pick(item.findViewById(R.id.txtAIApprover), "P2-Bob");
        select(item.findViewById(R.id.spnAIPriority), "High");
        date(item.findViewById(R.id.txtAIRaisedDate), 0);
        date(item.findViewById(R.id.txtAITargetDate), 1);
        select(item.findViewById(R.id.spnAIStatus), "Open");
        click(item.findViewById(R.id.btnSave));

        assertEquals("Action party and Approver should not be same", ((TextView) item.findViewById(R.id.txtAIApprover)).getError().toString());
        assertTrue(item.isShowing());
        assertEquals(0, rows(form.findViewById(R.id.lstActionItems)));
    }
}
