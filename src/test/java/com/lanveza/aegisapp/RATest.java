/*
 * Drives the RA form under Robolectric: a new assessment with its ratings, reviewer and approver;
 * action items saved once per action party; a stored assessment reopened and saved as a draft;
 * delete with its stored file; the rating reset; and the required fields. openNew starts an empty
 * form, while openStored inserts tblRIA, approver and action-item rows first and then opens them
 * from the list. chooseTask fills the two task spinners the saves need. The initial and residual
 * risk ratings shown are the severity id times the likelihood id, as the worked values in the
 * tests show.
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
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** RA's jobs from the app's start: the demo user signed in, the server's masters downloaded, RA's list in Search. */
@RunWith(RobolectricTestRunner.class)
public class RATest {

    @Rule
    public AppStart.Server server = new AppStart.Server();

    /** New on RA's list. */
    private RA openNew() throws Exception {
        // Casts whatever activity tapNew returns, so a ClassCastException here means New opened
        // some other screen.
        return (RA) AppStart.tapNew(AppStart.openList(AppStart.synced("0"), 10));
    }

    private static String today() {
        // Matches the date the date step picks with offset 0, the date saved as AssementDate.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /**
     * An assessment as a save stores it, with a reviewer, an approver and an action item of one stored file,
     * opened from its row in RA's list.
     */
    private RA openStored(int mode, File stored) throws Exception {
        // The sync screen comes first, the inserts next, and then the list opened from that sync
        // reads them.
        Synchronize sync = AppStart.synced("0");
        // Severity 4 and likelihood " 3" make the initial rating 12, and 1 and " 1" make the
        // residual rating 1; the likelihood values carry a leading space. RCMId 2 and RCDId 3
        // reopen as "Work at height" and "Scaffold work".
        exec("INSERT INTO tblRIA(RIAId,AssementDate,RCMId,RCDId,HIIds,PeopleExposed,RAPPIds,AdditionalPPMeasures,IRRServertyR,IRRLikelihoodR,RRRServertyR,RRRLikelihoodR,Description,Mode,SysDesc) VALUES (?,?,?,?,?,?,?,'',?,?,?,?,?,?,'')",
                new Object[]{4, "2024-03-01", 2, 3, "2", "1", "2", "4", " 3", "1", " 1", "Scaffold strike", mode});
        // Type 1 for login 3 fills the reviewer list and type 2 for login 4 fills the approver
        // list.
        exec("INSERT INTO tblRIAApprover(RIAId,ApproverType,Appr_Login_Id,Appr_StatusId,Appr_Comment,Appr_Date) VALUES (?,?,?,?,?,?),(?,?,?,?,?,?)",
                new Object[]{4, 1, 3, -1, "", "2024-03-01 10:00:00", 4, 2, 4, -1, "", "2024-03-01 10:00:00"});
        // ParentTypeId 10 with ParentId 4 ties the action item to this assessment; the new-save
        // test shows RA action items carry ParentTypeId 10. FileName and FilePath end with "|", as
        // a save writes them.
        exec("INSERT INTO tblActionItem(ParentTypeId,ParentId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{10, 4, 0, 1, "Fit guard", 101, 103, 1, "2024-03-01", "2024-03-09", 1, "stored.pdf|", stored.getPath() + "|"});
        // The list titles an assessment by its date.
        return (RA) AppStart.tapRow(AppStart.openList(sync, 10), "2024-03-01");
    }

    private static File storedFile() throws Exception {
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stored.pdf");
        stored.createNewFile();
        return stored;
    }

    /**
     * Selects the category before the task, in that order.
     */
    private void chooseTask(RA form) {
        select(form.findViewById(R.id.spnTaskCategory), "Work at height");
        select(form.findViewById(R.id.spnTask), "Scaffold work");
    }

    @Test
    public void newAssessmentIsSavedWithItsRatingsReviewerAndApprover() throws Exception {
        RA form = openNew();
        date(form.findViewById(R.id.txtDateofAssessment), 0);
        chooseTask(form);
        pick(form.findViewById(R.id.txtHazardOrImpact), "Falling objects");
        ((TextView) form.findViewById(R.id.txtNumberofPeopleExposed)).setText("3");
        pick(form.findViewById(R.id.txtEPPM), "Barriers in place", "Permit to work");
        select(form.findViewById(R.id.spnIRMSeverityRating), "Major");
        select(form.findViewById(R.id.spnIRMLikelihoodRating), "Possible");
        select(form.findViewById(R.id.spnRRMSeverityRating), "Moderate");
        select(form.findViewById(R.id.spnRRMLikelihoodRating), "Unlikely");
        // Major times Possible gives 6, that is 3 × 2 using the ids saved below.
        assertEquals("6", text(form.findViewById(R.id.txtIRMInitialRiskRating)));
        // Moderate times Unlikely gives 2, that is 2 × 1.
        assertEquals("2", text(form.findViewById(R.id.txtRRMInitialRiskRating)));

        click(form.findViewById(R.id.btnReviewersAdd));
        Dialog reviewer = dialog();
        pick(reviewer.findViewById(R.id.txtReviewerApprower), "Ann Reid");
        click(reviewer.findViewById(R.id.btnSave));
        click(form.findViewById(R.id.btnApproversAdd));
        Dialog approver = dialog();
        pick(approver.findViewById(R.id.txtReviewerApprower), "Bob Archer");
        click(approver.findViewById(R.id.btnSave));
        clickMenu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        // Expected: RIAId 1, today's date, category 2, task 3, hazard 1, 3 people, measures "1,2",
        // severities and likelihoods 3, 2, 2, 1, and Mode 2 for a final save.
        assertEquals("1|" + today() + "|2|3|1|3|1,2|3|2|2|1|2;",
                query("SELECT RIAId,AssementDate,RCMId,RCDId,HIIds,PeopleExposed,RAPPIds,IRRServertyR,IRRLikelihoodR,RRRServertyR,RRRLikelihoodR,Mode FROM tblRIA", "|", ";"));
        // The reviewer is stored as type 1 and the approver as type 2.
        assertEquals("1|3;2|4;", query("SELECT ApproverType,Appr_Login_Id FROM tblRIAApprover WHERE RIAId=1 ORDER BY 1", "|", ";"));
    }

    @Test
    public void actionItemWithAnAttachmentIsSavedOncePerActionParty() throws Exception {
        RA form = openNew();
        date(form.findViewById(R.id.txtDateofAssessment), 0);
        chooseTask(form);

        click(form.findViewById(R.id.btnActionItemAdd));
        Dialog item = dialog();
        select(item.findViewById(R.id.spnAIActionType), "Corrective");
        ((TextView) item.findViewById(R.id.txtAIAction)).setText("Fence the area");
        // Two action parties in one item give two list rows once the dialog is saved.
        pick(item.findViewById(R.id.txtAIActionParty), "Demo User (P101)", "Jane Smith (P102)");
        pick(item.findViewById(R.id.txtAIApprover), "Tom Baker (P103)");
        select(item.findViewById(R.id.spnAIPriority), "Medium");
        date(item.findViewById(R.id.txtAIRaisedDate), 0);
        date(item.findViewById(R.id.txtAITargetDate), 3);
        select(item.findViewById(R.id.spnAIStatus), "Open");
        attach(form, item.findViewById(R.id.btnAddAIAttachment), file("fence.pdf"));
        assertEquals(1, rows(item.findViewById(R.id.lstAIAttachment)));
        click(item.findViewById(R.id.btnSave));
        // A valid save closes the dialog.
        assertFalse(item.isShowing());
        assertEquals(2, rows(form.findViewById(R.id.lstActionItems)));

        ((CheckBox) form.findViewById(R.id.chkDraft)).setChecked(true);
        clickMenu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        // One row per party (EmpId 101 and 102), each with the same approver 103, priority 2 and
        // status 1.
        assertEquals("10|1|1|Fence the area|101|103|2|1|fence.pdf|;10|1|1|Fence the area|102|103|2|1|fence.pdf|;",
                query("SELECT ParentTypeId,ParentId,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,StatusId,FileName FROM tblActionItem ORDER BY EmpId", "|", ";"));
        SQLiteDatabase db = form.openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
        // DISTINCT finds a single path, so both party rows share one copied file rather than
        // getting a copy each.
        Cursor c = db.rawQuery("SELECT DISTINCT FilePath FROM tblActionItem", null);
        assertTrue(c.moveToFirst());
        // Strips the trailing "|" separator to leave a usable file path.
        File copy = new File(c.getString(0).replace("|", ""));
        assertFalse(c.moveToNext());
        c.close();
        db.close();
        // The copy sits under Aegis/ActionItemFiles/RIA in the app's files directory.
        assertTrue(copy.getPath().startsWith(form.getFilesDir() + "/Aegis/ActionItemFiles/RIA/"));
        assertTrue(copy.exists());
    }

    @Test
    public void storedAssessmentOpensFilledAndADraftSaveKeepsItsRows() throws Exception {
        File stored = storedFile();
        RA form = openStored(1, stored);

        assertTrue(((CheckBox) form.findViewById(R.id.chkDraft)).isChecked());
        assertEquals("Work at height", ((Spinner) form.findViewById(R.id.spnTaskCategory)).getSelectedItem());
        assertEquals("Scaffold work", ((Spinner) form.findViewById(R.id.spnTask)).getSelectedItem());
        assertEquals("Fall from height", text(form.findViewById(R.id.txtHazardOrImpact)));
        assertEquals("Permit to work", text(form.findViewById(R.id.txtEPPM)));
        // 4 × 3 from the inserted row.
        assertEquals("12", text(form.findViewById(R.id.txtIRMInitialRiskRating)));
        // 1 × 1 from the inserted row.
        assertEquals("1", text(form.findViewById(R.id.txtRRMInitialRiskRating)));
        assertEquals(1, rows(form.findViewById(R.id.lstRIAReviewer)));
        assertEquals(1, rows(form.findViewById(R.id.lstRIAApprover)));
        assertEquals(1, rows(form.findViewById(R.id.lstActionItems)));

        ((TextView) form.findViewById(R.id.txtDescription)).setText("Scaffold strike, east side");
        clickMenu(form, R.id.mnuSave);

        assertEquals("Data Saved successfully.", ShadowToast.getTextOfLatestToast());
        // The likelihood inserted as " 3" reads back as "3", so the save rewrites the ratings;
        // Mode stays 1 because Draft was still checked.
        assertEquals("2|3|4|3|Scaffold strike, east side|1;", query("SELECT RCMId,RCDId,IRRServertyR,IRRLikelihoodR,Description,Mode FROM tblRIA WHERE RIAId=4", "|", ";"));
        assertEquals("1|3;2|4;", query("SELECT ApproverType,Appr_Login_Id FROM tblRIAApprover WHERE RIAId=4 ORDER BY 1", "|", ";"));
        // The action item keeps its file name and path, and the file itself stays.
        assertEquals("Fit guard|stored.pdf||" + stored.getPath() + "|;", query("SELECT ActionItem,FileName,FilePath FROM tblActionItem WHERE ParentTypeId=10 AND ParentId=4", "|", ";"));
        assertTrue(stored.exists());
    }

    @Test
    public void deleteAsksFirstAndRemovesTheAssessmentAndItsStoredFiles() throws Exception {
        File stored = storedFile();
        // Mode 2 is the state in which delete warns that the data has not been uploaded.
        RA form = openStored(2, stored);
        clickMenu(form, R.id.mnuDelete);

        AlertDialog dialog = (AlertDialog) dialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("This data still not uploaded to the server."));
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals("Data deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("", query("SELECT RIAId FROM tblRIA", "|", ";"));
        // Deleting the assessment also deletes the file its action item pointed at.
        assertFalse(stored.exists());
    }

    @Test
    public void severityChangeClearsTheRatingAndFinalSaveNeedsAnApprover() throws Exception {
        RA form = openNew();
        select(form.findViewById(R.id.spnIRMSeverityRating), "Severe");
        select(form.findViewById(R.id.spnIRMLikelihoodRating), "Almost certain");
        // Severe times Almost certain gives 16, that is 4 × 4.
        assertEquals("16", text(form.findViewById(R.id.txtIRMInitialRiskRating)));
        // Changing the severity after a rating exists clears the rating and sets the likelihood
        // back to position 0.
        select(form.findViewById(R.id.spnIRMSeverityRating), "Minor");
        assertEquals("", text(form.findViewById(R.id.txtIRMInitialRiskRating)));
        assertEquals(0, ((Spinner) form.findViewById(R.id.spnIRMLikelihoodRating)).getSelectedItemPosition());

        date(form.findViewById(R.id.txtDateofAssessment), 0);
        chooseTask(form);
        clickMenu(form, R.id.mnuSave);
        // Hazard, people exposed and measures are still empty, so the mandatory check fails first.
        assertEquals("Please fill all the mandatory fields.", snackbar());
        pick(form.findViewById(R.id.txtHazardOrImpact), "Fall from height");
        ((TextView) form.findViewById(R.id.txtNumberofPeopleExposed)).setText("2");
        pick(form.findViewById(R.id.txtEPPM), "Permit to work");
        clickMenu(form, R.id.mnuSave);
        // Draft is not checked, so the final save also needs an approver, and nothing is written
        // until it has one.
        assertEquals("Please add at least one Approver.", snackbar());
        assertEquals("", query("SELECT RIAId FROM tblRIA", "|", ";"));
    }

    @Test
    public void actionPartyCannotBeItsOwnApprover() throws Exception {
        RA form = openNew();
        click(form.findViewById(R.id.btnActionItemAdd));
        Dialog item = dialog();
        // Saving an empty action-item dialog gives the mandatory-field toast.
        click(item.findViewById(R.id.btnSave));
        assertEquals("Please fill all the mandatory fields.", ShadowToast.getTextOfLatestToast());

        select(item.findViewById(R.id.spnAIActionType), "Corrective");
        ((TextView) item.findViewById(R.id.txtAIAction)).setText("Check slings");
        pick(item.findViewById(R.id.txtAIActionParty), "Jane Smith (P102)");
        // The same person as both action party and approver.
        pick(item.findViewById(R.id.txtAIApprover), "Jane Smith (P102)");
        select(item.findViewById(R.id.spnAIPriority), "Medium");
        date(item.findViewById(R.id.txtAIRaisedDate), 0);
        date(item.findViewById(R.id.txtAITargetDate), 1);
        select(item.findViewById(R.id.spnAIStatus), "Open");
        click(item.findViewById(R.id.btnSave));

        // The conflict is reported on the approver field, the dialog stays open and no item
        // reaches the form.
        assertEquals("Action party and Approver should not be same", ((TextView) item.findViewById(R.id.txtAIApprover)).getError().toString());
        assertTrue(item.isShowing());
        assertEquals(0, rows(form.findViewById(R.id.lstActionItems)));
    }
}
