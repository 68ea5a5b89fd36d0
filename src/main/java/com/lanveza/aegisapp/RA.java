/*
 * Edits one tblRIA record together with its reviewers, approvers, action items and their file
 * attachments, holding all of them in memory until the user saves. onCreate finds the views and
 * loads master lists, reads an existing record into view tags and arrays, then builds the spinners
 * and two colour-coded risk matrices. In each matrix the blinking cell follows the chosen severity
 * and likelihood, and their product is the shown rating. Reviewer, approver and action item
 * dialogs change the in-memory arrays and redraw their lists, and attachments move between a
 * master list and a per-dialog sub list keyed by the action item's array index. SaveUpdateData
 * rewrites the record and its child rows in one SQLite transaction and then removes stored files
 * the user dropped, while DeleteData removes the record and its stored files.
 */
package com.lanveza.aegisapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NavUtils;

import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;
import com.lanveza.aegisapp.Attachments.Attachments;
import com.lanveza.aegisapp.core.ActionItemProp;
import com.lanveza.aegisapp.core.AttachmentProp;
import com.lanveza.aegisapp.core.RIAApproverReviewProp;
import com.lanveza.aegisapp.core.RIAProp;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class RA  extends BaseFormActivity {
    /**
     * Set by the first onItemSelected call of the IRM severity spinner, which is ignored so that
     * loading a record does not reset the IRM likelihood and rating; mRRMSpinnerInitialized does
     * the same for the RRM pair.
     */
    private boolean mIRMSpinnerInitialized;
    private boolean mRRMSpinnerInitialized;
    /**
     * Column labels of the risk matrix, loaded from tblRIARiskMatrixX in BuildRiskMatrixTable;
     * each entry's ValueString becomes one cell of the first header row.
     */
    private AryObjClassess.AryMaster[] aryRMStructureXs = new AryObjClassess.AryMaster[0];
    /**
     * One entry per matrix row from tblRIARiskMatrixY: the Revenue and Reputation label texts plus
     * four text/colour pairs, T1..T4 with C1..C4, one pair for each coloured column.
     */
    private AryObjClassess.AryRMStructureY[] aryRMStructureYs = new AryObjClassess.AryRMStructureY[0];
    /**
     * Items of the severity and likelihood spinners; FillSpinner loads them for IRM and then loads
     * them again for RRM, so both pairs of listeners index whichever load came last.
     */
    private AryObjClassess.AryMaster[] aryRMSeverityRating = new AryObjClassess.AryMaster[0];
    private AryObjClassess.AryMaster[] aryRMLikelihoodRating = new AryObjClassess.AryMaster[0];

    /**
     * Items of the task category and task spinners; aryTask is reloaded each time the category
     * changes.
     */
    private AryObjClassess.AryMaster[] aryTaskCategory = new AryObjClassess.AryMaster[0];
    private AryObjClassess.AryMaster[] aryTask = new AryObjClassess.AryMaster[0];
    /**
     * Master lists behind the two multi-select boxes; DisplayData uses them to turn stored
     * comma-separated ids into visible names.
     */
    private AryObjClassess.AryMaster[] aryHazardOrImpact = new AryObjClassess.AryMaster[0];
    private AryObjClassess.AryMaster[] aryEPPM = new AryObjClassess.AryMaster[0];
    /**
     * In-memory action items. Each entry's RowId must equal its array index, because grid rows,
     * the dialog's hfGridRowId and the attachments' ParentID all point back by index, and delete
     * renumbers to keep this true.
     */
    private ActionItemProp[] aryActionItems = new ActionItemProp[0];
    /**
     * Spinner items of the action item dialog, reloaded every time that dialog opens.
     */
    private AryObjClassess.AryMaster[] aryAIActionTypes = new AryObjClassess.AryMaster[0];
    private AryObjClassess.AryMaster[] aryAIPrioritys = new AryObjClassess.AryMaster[0];
    private AryObjClassess.AryMaster[] aryAIStatuss = new AryObjClassess.AryMaster[0];
    /**
     * Scratch list used only inside SaveUpdateData: all reviewers (Type 1) followed by all
     * approvers (Type 2), each ready to insert.
     */
    private RIAApproverReviewProp[] aryRIAApproverReviewerlist = new RIAApproverReviewProp[0];
    /**
     * Reviewers and approvers shown in the two grids; as with action items, RowId equals the array
     * index.
     */
    private RIAApproverReviewProp[] aryRIAReviewerlist = new RIAApproverReviewProp[0];
    private RIAApproverReviewProp[] aryRIAApproverlist = new RIAApproverReviewProp[0];
    /**
     * Comma-joined login ids of the current reviewers and approvers, rebuilt from the arrays
     * whenever a reviewer or approver dialog opens and used to hide already chosen people from the
     * search list.
     */
    private String ReviewerSplitIds = "";
    private String ApproverSplitIds = "";
    /**
     * Login id, as text, of the reviewer or approver being edited in the open dialog; it is "0"
     * while adding.
     */
    private String ROWID = "";
    //----
    private Spinner spnTask, spnTaskCategory, spnIRMSeverityRating, spnIRMLikelihoodRating, spnRRMSeverityRating, spnRRMLikelihoodRating, spnAIActionType, spnAIPriority, spnAIStatus;
    /**
     * Date fields keep the stored value in their tag; SaveUpdateData reads the tag, not the
     * visible text, for the assessment date.
     */
    private EditText txtDateofAssessment, txtHazardOrImpact, txtNumberofPeopleExposed, txtEPPM, txtIRMInitialRiskRating, txtRRMInitialRiskRating, txtDescription, txtAITargetDate;
    private TableLayout tlRRMRiskMatrix, tlIRMRiskMatrix;
    private ListView lstRIAReviewers, lstRIAApprovers, lstActionItems, lstAIAttachment;
    private TextView txtReviewerApprower, txtRAview, txtAIActionParty, txtAIApprover, txtAIAction, txtAIRaisedDate;
    /**
     * The cell currently blinking in each matrix, kept so the next selection can stop its
     * animation first.
     */
    private TextView tvRMSelected, tvRRMRMSelected;
    /**
     * Attachment helper: a fresh one is created for each file pick in the action item dialog, and
     * SaveUpdateData replaces it with a plain one to copy files.
     */
    Attachments objAttachmentsAI;
    /**
     * Static so the attachment popup menu and its handlers know which attachment group the tapped
     * row belongs to; only AIRA is assigned in this class.
     */
    static AttachmentParentGroup CurrentAttachmentParentGroup;
    List<AttachmentProp> oblListAttachmentPropSubTemp;
    public static String TAG = "RA";
    /**
     * Static queue of stored file paths the user removed. SaveUpdateData deletes them only after
     * the database work, and onCreate clears the queue so entries from an earlier screen are not
     * carried over.
     */
    public static ArrayList<String> Doc_Path_To_Delete = new ArrayList<>();
    /**
     * Passed to Attachments and onAttachmentActivityResult; it is set to true before every pick in
     * this class.
     */
    static Boolean PICK_IMAGE_MULTIPLE = false;
    /**
     * SlNo of the attachment row last tapped, read from the row's oRowId view and matched against
     * SlNo by every popup menu action.
     */
    static int AttachmentId = 0;
    /**
     * Index into the sub list of the attachment being renamed, kept for the rename button's
     * handler, which runs after the search loop has ended.
     */
    static int hfiSlNo = 0;
    //----
    private String strCheck = "0";
    /**
     * Set to "3" for read-only mode or when adding, and to "0" when editing one entry; the people
     * search in the reviewer and approver dialogs allows several picks only when it is "3".
     */
    String mval="";
    //-- Add buttons of the grids: 8 = Action Item, 2 = Reviewer, 3 = Approver
    private final View.OnClickListener mOnAddNewGridClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView btnAdd = (ImageView) v;
            if (btnAdd.getTag().equals("8")) {
                showSnackbar("Additional Preventative & Protective Measures", true);
                showPopupActionItem(RA.this, -1);
            }
            if (btnAdd.getTag().equals("2")) {
                showSnackbar("New Reviewer ", true);
                showPopupRIAReviewer(RA.this, -1);
            }
            if (btnAdd.getTag().equals("3")) {
                showSnackbar("New Approver ", true);
                showPopupRIAApprover(RA.this, -1);
            }
        }
    };
    //-----------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: views first, then stored values into tags, then
        // spinners that read those tags, then the matrices.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ra);
        // Must run first: it finds the views DisplayData writes to and loads aryHazardOrImpact and
        // aryEPPM, which DisplayData needs to turn stored ids into names.
        AssignControl();
        // A fresh master attachment list; DisplayData appends the stored attachments of an
        // existing record to it.
        oblListAttachmentProp = new ArrayList();
        ImagePopUpIsVisible = false;
        // The static queue could still hold paths from a previous screen, which SaveUpdateData
        // would otherwise delete.
        Doc_Path_To_Delete.clear();
        // An ObjectId above zero marks an existing record. Its values must be in the view tags
        // before FillSpinner reads them as the items to preselect, and a failed load closes the
        // screen instead of showing a half-filled form.
        if (Integer.parseInt(ObjectId) > 0) {
            if (!DisplayData()) {
                Toast.makeText(RA.this, "Sorry, Unable to process your request", Toast.LENGTH_LONG).show();
                this.finish();
                return;
            }
        }
        FillSpinner();
        Log.e("Mode Mode", Mode + ":");
        Log.e("ObjectId ObjectId", ObjectId + ":");
        //-- Making RM Table
        BuildRiskMatrixTable(tlIRMRiskMatrix);
        RestIRMRiskMAtrixSelect(txtIRMInitialRiskRating, tlIRMRiskMatrix, 4, 0);

        BuildRiskMatrixTable(tlRRMRiskMatrix);
        RestRRMRiskMAtrixSelect(txtRRMInitialRiskRating, tlRRMRiskMatrix, 4, 0);
    }

    //region Validation and Bindings Code

    private boolean DisplayData() {
        boolean bReturn = false;
        Integer rowCount = 0;
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        RIAProp RIA = new RIAProp();
        Cursor cr = null;
        try {
            String[] arrSplit, arrSplitText;

            // Columns are read back by position, so the order in this SELECT must match the
            // getString indexes below.
            tSql = "Select AssementDate,RCMId,RCDId,HIIds,PeopleExposed,RAPPIds,Description,IRRServertyR,IRRLikelihoodR,RRRServertyR,RRRLikelihoodR,Mode,TimeStamp from "
                    +"tblRIA WHERE RIAId="+ObjectId;
            cr = AEGISDB.rawQuery(tSql, null);
            // Only the first matching row is read.
            if (cr.moveToFirst()) {
                RIA.RIAId=Integer.parseInt(ObjectId);
                RIA.AssementDate = cr.getString(0);
                RIA.RCMId = cr.getString(1);
                RIA.RCDId = cr.getString(2);
                RIA.HIIds = cr.getString(3);
                RIA.PeopleExposed = cr.getString(4);
                RIA.RAPPIds = cr.getString(5);
                RIA.Description = cr.getString(6);
                RIA.IRRServertyR = cr.getString(7);
                RIA.IRRLikelihoodR = cr.getString(8);
                RIA.RRRServertyR = cr.getString(9);
                RIA.RRRLikelihoodR = cr.getString(10);
                RIA.Mode = Integer.parseInt(cr.getString(11));
            }
            cr.close();
            // The tag holds the value SaveUpdateData saves and the text what the user sees; for a
            // loaded record both are the same stored string.
            txtDateofAssessment.setTag(RIA.AssementDate);
            txtDateofAssessment.setText(RIA.AssementDate);

            txtDescription.setText(RIA.Description);

            // Spinner tags carry the stored ids as text; FillSpinner parses them with
            // Integer.parseInt to pick the initial item, so they must be whole numbers.
            spnTaskCategory.setTag(RIA.RCMId);
            spnTask.setTag(RIA.RCDId);
            txtHazardOrImpact.setTag(RIA.HIIds);
            // HIIds is a comma-separated id list: the tag keeps the ids for saving and the search
            // popup, while the text shows the matching names.
            txtHazardOrImpact.setText(getMultiSelectTextById(aryHazardOrImpact, RIA.HIIds.toString(),true));

            txtNumberofPeopleExposed.setText(RIA.PeopleExposed);
            txtEPPM.setTag(RIA.RAPPIds);
            txtEPPM.setText(getMultiSelectTextById(aryEPPM, RIA.RAPPIds.toString(),true));

            // A stored severity of 0 means no rating was chosen, so the tags keep their defaults
            // and the rating box stays empty. Otherwise the rating is severity times likelihood,
            // e.g. 3 and 4 give 12.
            if (Integer.parseInt(RIA.IRRServertyR)>0){
                spnIRMSeverityRating.setTag(RIA.IRRServertyR);
                spnIRMLikelihoodRating.setTag(RIA.IRRLikelihoodR);
                Integer RR = Integer.parseInt(RIA.IRRServertyR) * Integer.parseInt(RIA.IRRLikelihoodR);
                txtIRMInitialRiskRating.setText(RR.toString());
            }

            if (Integer.parseInt(RIA.RRRServertyR)>0) {
                spnRRMSeverityRating.setTag(RIA.RRRServertyR);
                spnRRMSeverityRating.setTag(RIA.RRRServertyR);
                spnRRMLikelihoodRating.setTag(RIA.RRRLikelihoodR);
                Integer RR = Integer.parseInt(RIA.RRRServertyR) * Integer.parseInt(RIA.RRRLikelihoodR);
                txtRRMInitialRiskRating.setText(RR.toString());
            }
            //-- Get RIA Reviewers
            tSql = "select Appr_Login_Id,Employee_Name,ApproverType,Appr_Date,Appr_Comment,Appr_StatusId from tblRIAApprover " +
                    "inner join tblPTWReviewers Rev on Rev.Login_Id=Appr_Login_Id  where ApproverType=1 and RIAId= " + ObjectId;

            cr = AEGISDB.rawQuery(tSql, null);
            cr.moveToFirst();
            rowCount = 0;
            // Sized from the cursor count so rowCount never passes the end; RowId is set to the
            // same index the grid rows later report back.
            aryRIAReviewerlist = new RIAApproverReviewProp[cr.getCount()];
            while (!cr.isAfterLast()) {
                RIAApproverReviewProp t = new RIAApproverReviewProp();

                t.RowId = rowCount;
                t.RIAId = Integer.parseInt(ObjectId);;
                t.Login_Id = Integer.parseInt(cr.getString(0).toString());
                t.Login_Name = cr.getString(1).toString();
                t.Type = cr.getString(2).toString();
                t.Date = cr.getString(3).toString();
                t.Comment = cr.getString(4).toString();
                t.Status = cr.getString(5).toString();
                aryRIAReviewerlist[rowCount] = t;
                rowCount = rowCount + 1;
                cr.moveToNext();
            }
            cr.close();

            //-- Get RIA Approver
            tSql = "select Appr_Login_Id,Employee_Name,ApproverType,Appr_Date,Appr_Comment,Appr_StatusId from tblRIAApprover " +
                    "inner join tblPTWApprovers App on App.Login_Id=Appr_Login_Id  where ApproverType=2 and RIAID= " + ObjectId;

            cr = AEGISDB.rawQuery(tSql, null);
            cr.moveToFirst();
            rowCount = 0;
            aryRIAApproverlist = new RIAApproverReviewProp[cr.getCount()];
            while (!cr.isAfterLast()) {
                RIAApproverReviewProp t = new RIAApproverReviewProp();

                t.RowId = rowCount;
                t.RIAId = Integer.parseInt(ObjectId);;
                t.Login_Id = Integer.parseInt(cr.getString(0).toString());
                t.Login_Name = cr.getString(1).toString();
                t.Type = cr.getString(2).toString();
                t.Date = cr.getString(3).toString();
                t.Comment = cr.getString(4).toString();
                t.Status = cr.getString(5).toString();
                aryRIAApproverlist[rowCount] = t;
                rowCount = rowCount + 1;
                cr.moveToNext();
            }
            cr.close();
            //-- Get Action Item Details
            tSql = "Select ActionItemId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath from tblActionItem " +
                    "where ParentTypeId=10 AND ParentId = " + ObjectId;
            cr = AEGISDB.rawQuery(tSql, null);
            cr.moveToFirst();
            rowCount = 0;
            // SubCount numbers the action items from 1 and becomes the ID of each of that item's
            // attachments.
            Integer SubCount = 0;
            aryActionItems = new ActionItemProp[cr.getCount()];
            while (!cr.isAfterLast()) {
                HashMap<String, String> map = new HashMap<>();
                SubCount = SubCount+1;
                ActionItemProp t = new ActionItemProp();

                t.RowId = rowCount;
                t.ActionItemId = Integer.parseInt(cr.getString(0).toString());
                t.ParentTypeId = 10;
                t.ParentId = Integer.parseInt(ObjectId);;
                t.Question_Id = Integer.parseInt(cr.getString(1).toString());
                t.ActionItemTypeId = Integer.parseInt(cr.getString(2).toString());
                t.ActionItem = cr.getString(3).toString();
                t.EmpId = Integer.parseInt(cr.getString(4).toString());
                t.Appr_Emp_ld = Integer.parseInt(cr.getString(5).toString());
                t.PriorityId = Integer.parseInt(cr.getString(6).toString());
                t.RaisedDate = cr.getString(7).toString();
                t.TargetDate = cr.getString(8).toString();
                t.StatusId = Integer.parseInt(cr.getString(9).toString());

                // FileName and FilePath hold pipe-separated lists in matching order, in the form
                // SaveUpdateData writes, e.g. "a.jpg|b.pdf|". The bar is escaped because split
                // takes a regular expression, and entry j of one list pairs with entry j of the
                // other.
                arrSplit = cr.getString(10).split("\\|");
                arrSplitText = cr.getString(11).split("\\|");
                for (int j = 0; j < arrSplit.length; j++) {
                    // Blank names are skipped, though SlNo still takes the entry's position j + 1.
                    if (arrSplit[j].trim().length() != 0) {
                        AttachmentProp AT = new AttachmentProp();
                        AT.ID=SubCount;
                        AT.SlNo=j + 1;
                        AT.ParentCode = GetResultCode(AttachmentParentGroup.AIRA);
                        // ParentID is the action item's array index, equal to its RowId; this is
                        // the link that keeps attachments tied to their item in memory.
                        AT.ParentID = rowCount;
                        AT.Name = arrSplit[j];
                        AT.Path = arrSplitText[j];
                        File SelectedFile = new File(arrSplitText[j]);
                        AT.DataType = Attachments.getFileExtension(SelectedFile);
                        // Integer division: a 1500-byte file shows as 1 KB, and a missing file has
                        // length 0.
                        AT.FileSizeInKb = SelectedFile.length() / 1024;
                        AT.Mode = 1; // 0 is import, 1=Display
                        oblListAttachmentProp.add(AT);
                    }
                }
                aryActionItems[rowCount] = t;
                rowCount = rowCount + 1;
                cr.moveToNext();
            }
            cr.close();
            bReturn = true;
        } catch (Exception ex) {
            bReturn = false;
            Log.i("TAG", "DisplayData: ex :" + ex.getMessage());
        } finally {
            // Closes whichever cursor was open when an exception cut the reads short.
            if (cr != null && !cr.isClosed()) cr.close();
            AEGISDB.close();
        }
        return bReturn;
    }

    /**
     * Rebuilds the attachment list in the action item dialog from oblListAttachmentPropSub and
     * resizes it to fit. SlNo of each listed entry is reset to its position in the sub list plus
     * one, e.g. 1, 2, 3 for three entries; this is the number the popup menu later compares with
     * AttachmentId.
     */
    protected void ReloadAIAttachmentGrid(int ObjectId) {
        //-- Making Dynamic List
        try {
            list = new ArrayList<>();
            for (int i = 0; i < oblListAttachmentPropSub.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                if (oblListAttachmentPropSub.get(i).ParentCode == GetResultCode(AttachmentParentGroup.AIRA) || oblListAttachmentPropSub.get(i).ParentID == ObjectId) {
                    oblListAttachmentPropSub.get(i).SlNo = i + 1;
                    map.put("Id", String.valueOf(oblListAttachmentPropSub.get(i).ParentID));
                    map.put("RowId", String.valueOf(oblListAttachmentPropSub.get(i).SlNo));
                    map.put("filePath", String.valueOf(oblListAttachmentPropSub.get(i).Path));
                    map.put("fileName", String.valueOf(oblListAttachmentPropSub.get(i).Name));
                    map.put("fileSize", String.valueOf(oblListAttachmentPropSub.get(i).FileSizeInKb));
                    map.put("Mode", String.valueOf(oblListAttachmentPropSub.get(i).Mode));
                    map.put("Type", "2");
                    list.add(map);
                }
            }
            // The row maps carry the file's path, name, size in KB and Mode for the adapter; Type
            // is "2" on every row.
            grdAdapterImage = new ImageGridAdapter(RA.this, list);
            lstAIAttachment.setAdapter(grdAdapterImage);
            // The height is set from the summed row heights so that every attachment is shown at
            // once.
            ViewGroup.LayoutParams params = lstAIAttachment.getLayoutParams();
            params.height = getListViewHeight(lstAIAttachment);
            lstAIAttachment.setLayoutParams(params);
            lstAIAttachment.requestLayout();
        } catch (Exception ex) {
            Log.i("Reload Failures Grid ",  ex.getMessage());
        }
    }
    /**
     * Fills a TableLayout with the risk matrix: a header row with the column labels, a row
     * numbering those columns from 1, then one row for each tblRIARiskMatrixY entry. The child
     * order this produces is what RestIRMRiskMAtrixSelect and RestRRMRiskMAtrixSelect index into,
     * so the two must change together.
     */
    private void BuildRiskMatrixTable(TableLayout tblTransaction) {
        Integer i = 0;
        tSql = "Select Reputation,Revenue,C1,T1,C2,T2,C3,T3,C4,T4 from tblRIARiskMatrixY";
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        Cursor cr = AEGISDB.rawQuery(tSql, null);
        cr.moveToFirst();
        // The array size comes from the cursor count, so the index i stays in range.
        aryRMStructureYs = new AryObjClassess.AryRMStructureY[cr.getCount()];
        while (!cr.isAfterLast()) {
            AryObjClassess.AryRMStructureY t = new AryObjClassess.AryRMStructureY();
            t.Reputation = cr.getString(0);
            t.Revenue = cr.getString(1);
            t.C1 = cr.getString(2);
            t.T1 = cr.getString(3);
            t.C2 = cr.getString(4);
            t.T2 = cr.getString(5);
            t.C3 = cr.getString(6);
            t.T3 = cr.getString(7);
            t.C4 = cr.getString(8);
            t.T4 = cr.getString(9);
            aryRMStructureYs[i] = t;
            i = i + 1;
            cr.moveToNext();
        }
        cr.close();
        AEGISDB.close();
        // Supplies the labels of the first header row, one cell per entry.
        aryRMStructureXs = getMasterObjectString("tblRIARiskMatrixX ","", "Header1", 0,"ID,ID", "");
        // Old rows are removed so the table can be rebuilt without doubling.
        tblTransaction.removeAllViewsInLayout();
        for (int ii = -2; ii < aryRMStructureYs.length; ii++) {
            // Row -2 holds the column headers, row -1 the column numbers, the rest the matrix
            TableRow row = new TableRow(this);
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            // Both header rows start with two blank cells, the fixed one and the one for j = -1,
            // so their labels sit over the four coloured columns of the data rows, which start
            // with two label cells. With four column labels each header row has six cells, like a
            // data row.
            if(ii==-2){
                TextView txthead = new TextView(this);
                txthead.setText("");
                txthead.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                txthead.setPadding(5, 5, 5, 5);
                txthead.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(txthead);
                for(int j =-1; j < aryRMStructureXs.length; j++){
                    TextView txthead2 = new TextView(this);
                    txthead2.setText( (j==-1 ? "" : aryRMStructureXs[j].ValueString));
                    txthead2.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                    txthead2.setPadding(5, 5, 5, 5);
                    txthead2.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.addView(txthead2);
                }
            }else if(ii == -1){
                TextView txthead = new TextView(this);
                txthead.setText("");
                txthead.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                txthead.setPadding(5, 5, 5, 5);
                txthead.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(txthead);
                for(int j =-1; j < aryRMStructureXs.length; j++){
                    Integer rn = j+1;
                    TextView txthead2 = new TextView(this);
                    // rn is j + 1, so the second header row reads blank, blank, 1, 2, 3, 4 for
                    // four columns; a severity value x is shown on the cell under label x.
                    txthead2.setText( (j==-1 ? "" : rn.toString()));
                    txthead2.setPadding(5, 5, 5, 5);
                    txthead2.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                    txthead2.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.addView(txthead2);
                }
            }else{
                // Exactly six cells per data row: Revenue, Reputation, then T1 to T4, whatever the
                // number of column labels.
                for (int j = 0; j < 6; j++) {
                    TextView txtControl = new TextView(this);
                    txtControl.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    txtControl.setPadding(5, 5, 5, 5);
                    txtControl.setGravity(Gravity.CENTER_HORIZONTAL);
                    switch(j){
                        case 0:
                            txtControl.setText(aryRMStructureYs[ii].Revenue);
                            txtControl.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                            break;
                        case 1:
                            txtControl.setText(aryRMStructureYs[ii].Reputation.toString());
                            txtControl.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                            break;
                        case 2:
                            txtControl.setText(aryRMStructureYs[ii].T1);
                            // Color.parseColor accepts strings such as "#FF0000" or a colour name
                            // and throws IllegalArgumentException for anything else, which nothing
                            // in this method catches.
                            txtControl.setBackgroundColor(Color.parseColor(aryRMStructureYs[ii].C1));
                            break;
                        case 3:
                            txtControl.setText(aryRMStructureYs[ii].T2);
                            txtControl.setBackgroundColor(Color.parseColor(aryRMStructureYs[ii].C2));
                            break;
                        case 4:
                            txtControl.setText(aryRMStructureYs[ii].T3);
                            txtControl.setBackgroundColor(Color.parseColor(aryRMStructureYs[ii].C3));
                            break;
                        case 5:
                            txtControl.setText(aryRMStructureYs[ii].T4);
                            txtControl.setBackgroundColor(Color.parseColor(aryRMStructureYs[ii].C4));
                            break;
                    }
                    txtControl.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.addView(txtControl);
                }
            }

            // Add the row to your table.
            tblTransaction.addView(row);
        }
    }
    /**
     * Moves the blinking highlight of the IRM matrix to the cell for severity x and likelihood y.
     * Row child y + 1 and cell child x + 1 skip the two header rows and the two label cells, e.g.
     * x = 3, y = 2 picks row child 3 and cell child 4, the T3 cell of the second data row. When
     * the rating text is empty it only clears the old highlight.
     */
    private void RestIRMRiskMAtrixSelect(EditText txtRM, TableLayout tblRM, Integer x, Integer y) {
        // The previous cell is stopped first so only one cell in this matrix blinks at a time.
        if (tvRMSelected != null) {
            tvRMSelected.clearAnimation();
            tvRMSelected = null;
        }
        if (!txtRM.getText().toString().equals("")) {
            TableRow r = (TableRow) tblRM.getChildAt(y + 1);
            tvRMSelected = (TextView) r.getChildAt(x + 1);
            // Alpha runs from 0 to 1 over one second and back, repeating until cleared, so the
            // cell keeps fading in and out.
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(1000);
            animation.setStartOffset(20);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            tvRMSelected.startAnimation(animation);
        }
    }
    /**
     * Same mapping as RestIRMRiskMAtrixSelect, but for the RRM matrix; it keeps its own cell in
     * tvRRMRMSelected so each matrix can show one highlight.
     */
    private void RestRRMRiskMAtrixSelect(EditText txtRM, TableLayout tblRM, Integer x, Integer y) {
        if (tvRRMRMSelected != null) {
            tvRRMRMSelected.clearAnimation();
            tvRRMRMSelected = null;
        }
        if (!txtRM.getText().toString().equals("")) {
            TableRow r = (TableRow) tblRM.getChildAt(y + 1);
            tvRRMRMSelected = (TextView) r.getChildAt(x + 1);
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(1000);
            animation.setStartOffset(20);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            tvRRMRMSelected.startAnimation(animation);
        }
    }
    /**
     * Finds the main form's views, loads the two master lists that DisplayData and the
     * multi-select boxes need, and sets the draft checkbox from Mode. It runs before DisplayData
     * because that method writes into these views.
     */
    private void AssignControl() {
        gv = ((Global) getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        chkDraft = (CheckBox) findViewById(R.id.chkDraft);
        txtDateofAssessment = (EditText) findViewById(R.id.txtDateofAssessment);
        txtDateofAssessment.setOnClickListener(mDateOnClickListener);

        txtHazardOrImpact = (EditText) findViewById(R.id.txtHazardOrImpact);
        txtNumberofPeopleExposed = (EditText) findViewById(R.id.txtNumberofPeopleExposed);

        txtEPPM = (EditText) findViewById(R.id.txtEPPM);
        txtIRMInitialRiskRating = (EditText) findViewById(R.id.txtIRMInitialRiskRating);
        txtRRMInitialRiskRating = (EditText) findViewById(R.id.txtRRMInitialRiskRating);
        txtDescription = (EditText) findViewById(R.id.txtDescription);
        spnTaskCategory = (Spinner) findViewById(R.id.spnTaskCategory);
        spnTask = (Spinner) findViewById(R.id.spnTask);
        spnIRMSeverityRating = (Spinner) findViewById(R.id.spnIRMSeverityRating);
        spnIRMLikelihoodRating = (Spinner) findViewById(R.id.spnIRMLikelihoodRating);
        spnRRMSeverityRating = (Spinner) findViewById(R.id.spnRRMSeverityRating);
        spnRRMLikelihoodRating = (Spinner) findViewById(R.id.spnRRMLikelihoodRating);
        tlIRMRiskMatrix = (TableLayout) findViewById(R.id.tlIRMRiskMatrix);
        tlRRMRiskMatrix = (TableLayout) findViewById(R.id.tlRRMRiskMatrix);
        lstRIAReviewers = (ListView) findViewById(R.id.lstRIAReviewer);
        lstRIAApprovers = (ListView) findViewById(R.id.lstRIAApprover);
        lstActionItems = (ListView) findViewById(R.id.lstActionItems);

        // The expandable sections used by the toggle buttons in FillSpinner; the action item,
        // reviewer and approver lists serve as sections themselves.
        ecView1= (LinearLayout)findViewById(R.id.ecView1);
        ecView2= (ListView)lstActionItems;
        ecView3= (LinearLayout)findViewById(R.id.ecView2);
        ecView4= (ListView)lstRIAReviewers;
        ecView5= (ListView)lstRIAApprovers;

        //-- Fillup Controls

        aryHazardOrImpact = getMasterObject("tblRIAHazardsImpacts","", "HIId", 0,"HIId,HIName", 0);
        aryEPPM = getMasterObject("tblRIAPPMeasures", "","RAPPName", 0,"RAPPId,RAPPName", 0);

        // Mode "1" opens with the draft box ticked, and Mode "3", the read-only mode in which the
        // dialogs also hide save, delete and add, hides it.
        if(Mode.equals("1")) {
            chkDraft.setChecked(true);
        }else if(Mode.equals("3")){
            chkDraft.setVisibility(View.GONE);
        }
    }
    /**
     * Builds every spinner and click handler of the main form and then draws the three grids. Each
     * spinner preselects the id in its tag, so DisplayData must have set the tags before this
     * runs. The code reads aryMasterItems and aryMasterItemsSelectedIndex right after each
     * getMasterObject call, relying on that call to set them, so no other getMasterObject call may
     * come between.
     */
    private void FillSpinner() {
        //---- Category Fillup
        aryTaskCategory = getMasterObject("tblRIATaskCategory", "", "RCMName", 1, "*", Integer.parseInt(spnTaskCategory.getTag().toString()));
        adapterMaster = new ArrayAdapter<>
                (RA.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnTaskCategory.setAdapter(adapterMaster);
        // Choosing a category reloads the task spinner with only that category's tasks (the RCMId
        // filter) and reselects the task whose id is in spnTask's tag, which is how a stored task
        // comes back on load.
        spnTaskCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                ((TextView) spnTaskCategory.getChildAt(0)).setError(null);
                spnTaskCategory.setTag(aryTaskCategory[i].Value.toString());
                aryTask = getMasterObject("tblRIATaskCategoryDetail", "RCMId="+Integer.parseInt(spnTaskCategory.getTag().toString()), "RiskCategoryDetail", 1, "RCDId,RiskCategoryDetail", Integer.parseInt(spnTask.getTag().toString()));
                ArrayAdapter<String> adapterTask = new ArrayAdapter<>
                        (RA.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
                spnTask.setAdapter(adapterTask);
                spnTask.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                        spnTask.setTag(aryTask[i].Value.toString());
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                // The index used here comes from the task query just above, not from the category
                // query.
                spnTask.setSelection(aryMasterItemsSelectedIndex);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The task spinner is filled only from the category listener, so it stays empty until this
        // selection is reported.
        spnTaskCategory.setSelection(aryMasterItemsSelectedIndex);

        // Both boxes open the shared master search popup for several picks; the MS fields name the
        // table, the value and text columns, any extra condition, and the ids already chosen,
        // taken from the box's tag.
        txtHazardOrImpact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                isMultiSelection = true;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "";
                MSTblName = "tblRIAHazardsImpacts";
                MSTblValueField = "HIId";
                MSTblTextField = "HIName";
                showPopupMasterSearch(RA.this, "Hazard Or Impact List");
            }
        });

        txtEPPM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                isMultiSelection = true;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "";
                MSTblName = "tblRIAPPMeasures";
                MSTblValueField = "RAPPId";
                MSTblTextField = "RAPPName";
                showPopupMasterSearch(RA.this, "Existing Preventative & Protective Measures List");
            }
        });

        //-- IRM Rating
        aryRMSeverityRating = getMasterObject("tblRIARiskMatrixX", "","Header1", 1,"Header1,XNameValue",Integer.parseInt(spnIRMSeverityRating.getTag().toString()));
        ArrayAdapter<String> adapterIRMSeverity = new ArrayAdapter<> (RA.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnIRMSeverityRating.setAdapter(adapterIRMSeverity);
        spnIRMSeverityRating.setSelection(aryMasterItemsSelectedIndex);
        spnIRMSeverityRating.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner reports a selection once after its first layout; skipping that call
                // keeps a loaded record's likelihood and rating. Later changes store the new
                // severity, clear the rating, reset likelihood to its first item and clear the
                // highlight.
                if (!mIRMSpinnerInitialized) {
                    mIRMSpinnerInitialized = true;
                    return;
                }
                spnIRMSeverityRating.setTag(aryRMSeverityRating[position].Value.toString());
                txtIRMInitialRiskRating.setText("");

                // Resetting likelihood makes the user choose it again under the new severity; the
                // likelihood listener then works out the rating.
                spnIRMLikelihoodRating.setSelection(0);
                RestIRMRiskMAtrixSelect(txtIRMInitialRiskRating, tlIRMRiskMatrix, 4, 0);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        aryRMLikelihoodRating = getMasterObject("tblRIARiskMatrixY", "","ID", 1,"ID,YNameValue",Integer.parseInt(spnIRMLikelihoodRating.getTag().toString()));
        ArrayAdapter<String> adapterIRMLikelihood = new ArrayAdapter<> (RA.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnIRMLikelihoodRating.setAdapter(adapterIRMLikelihood);
        spnIRMLikelihoodRating.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnIRMLikelihoodRating.setTag(aryRMLikelihoodRating[position].Value.toString());
                txtIRMInitialRiskRating.setText("");
                // The rating is shown only when both values are above zero, e.g. severity 2 and
                // likelihood 5 give 10. The highlight call runs in either case, and with an empty
                // rating it only clears the old cell.
                if (Integer.parseInt(spnIRMSeverityRating.getTag().toString()) > 0 && Integer.parseInt(spnIRMLikelihoodRating.getTag().toString()) > 0) {
                    Integer RR = Integer.parseInt(spnIRMSeverityRating.getTag().toString()) * Integer.parseInt(spnIRMLikelihoodRating.getTag().toString());
                    if (RR > 0) {
                        txtIRMInitialRiskRating.setText(RR.toString());
                    }
                }
                RestIRMRiskMAtrixSelect(txtIRMInitialRiskRating,tlIRMRiskMatrix,Integer.parseInt(spnIRMSeverityRating.getTag().toString())
                        ,Integer.parseInt(spnIRMLikelihoodRating.getTag().toString()));
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnIRMLikelihoodRating.setSelection(aryMasterItemsSelectedIndex);

        //-- RRM Rating
        aryRMSeverityRating = getMasterObject("tblRIARiskMatrixX", "","Header1", 1,"Header1,XNameValue",Integer.parseInt(spnRRMSeverityRating.getTag().toString()));
        adapterMaster = new ArrayAdapter<> (RA.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnRRMSeverityRating.setAdapter(adapterMaster);
        spnRRMSeverityRating.setSelection(aryMasterItemsSelectedIndex);
        spnRRMSeverityRating.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same first-call skip as the IRM severity spinner, with its own flag so each
                // spinner skips only its own first report.
                if (!mRRMSpinnerInitialized) {
                    mRRMSpinnerInitialized = true;
                    return;
                }
                spnRRMSeverityRating.setTag(aryRMSeverityRating[position].Value.toString());
                txtRRMInitialRiskRating.setText("");

                spnRRMLikelihoodRating.setSelection(0);
                RestRRMRiskMAtrixSelect(txtRRMInitialRiskRating, tlRRMRiskMatrix, 4, 0);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        aryRMLikelihoodRating = getMasterObject("tblRIARiskMatrixY", "","ID", 1,"ID,YNameValue",Integer.parseInt(spnRRMLikelihoodRating.getTag().toString()));
        adapterMaster = new ArrayAdapter<> (RA.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnRRMLikelihoodRating.setAdapter(adapterMaster);
        spnRRMLikelihoodRating.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnRRMLikelihoodRating.setTag(aryRMLikelihoodRating[position].Value.toString());
                txtRRMInitialRiskRating.setText("");
                // Same rule as IRM: both values must be positive, e.g. 1 and 3 give 3, and the
                // matching RRM cell blinks.
                if (Integer.parseInt(spnRRMSeverityRating.getTag().toString()) > 0 && Integer.parseInt(spnRRMLikelihoodRating.getTag().toString()) > 0) {
                    Integer RR = Integer.parseInt(spnRRMSeverityRating.getTag().toString()) * Integer.parseInt(spnRRMLikelihoodRating.getTag().toString());
                    if (RR > 0) {
                        txtRRMInitialRiskRating.setText(RR.toString());
                    }
                }
                RestRRMRiskMAtrixSelect(txtRRMInitialRiskRating,tlRRMRiskMatrix,Integer.parseInt(spnRRMSeverityRating.getTag().toString())
                        ,Integer.parseInt(spnRRMLikelihoodRating.getTag().toString()));
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnRRMLikelihoodRating.setSelection(aryMasterItemsSelectedIndex);

        // Each grid row carries its array index in the oRowId view, and tapping a row opens the
        // dialog in edit mode for that index.
        lstRIAReviewers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                TextView txtview = (TextView) arg1.findViewById(R.id.oRowId);
                showPopupRIAReviewer(RA.this, Integer.parseInt(txtview.getText().toString()));
            }
        });
        lstRIAApprovers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                TextView txtview = (TextView) arg1.findViewById(R.id.oRowId);
                showPopupRIAApprover(RA.this, Integer.parseInt(txtview.getText().toString()));
            }
        });
        spnIRMSeverityRating.setFocusable(true);
        spnIRMSeverityRating.setFocusableInTouchMode(true);
        spnIRMSeverityRating.requestFocus();

        lstActionItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                TextView txtview = (TextView) arg1.findViewById(R.id.oRowId);
                showPopupActionItem(RA.this, Integer.parseInt(txtview.getText().toString()));
            }
        });

        ImageView btnActionItemAdd = (ImageView) findViewById(R.id.btnActionItemAdd);
        ImageView btnReviewersAdd = (ImageView) findViewById(R.id.btnReviewersAdd);
        ImageView btnApproversAdd = (ImageView) findViewById(R.id.btnApproversAdd);
        // In Mode "3" the add buttons are hidden and get no listener, so nothing can be added.
        if(Mode.equals("3")){
            btnReviewersAdd.setVisibility(View.INVISIBLE);
            btnApproversAdd.setVisibility(View.INVISIBLE);
            btnActionItemAdd.setVisibility(View.INVISIBLE);
        }else{
            btnReviewersAdd.setTag("2");
            btnApproversAdd.setTag("3");
            btnActionItemAdd.setTag("8");
            btnActionItemAdd.setOnClickListener(mOnAddNewGridClickListener);
            btnReviewersAdd.setOnClickListener(mOnAddNewGridClickListener);
            btnApproversAdd.setOnClickListener(mOnAddNewGridClickListener);
        }

        ImageView btnView1= (ImageView)findViewById(R.id.btnView1);
        ImageView btnView2=(ImageView)findViewById(R.id.btnView2);
        ImageView btnView3=(ImageView)findViewById(R.id.btnView3);
        ImageView btnView4=(ImageView)findViewById(R.id.btnView4);
        ImageView btnView5=(ImageView)findViewById(R.id.btnView5);

        // All five section buttons share one toggle listener.
        btnView1.setOnClickListener(mOnToggleExpandCollapseClickListener);

        btnView2.setOnClickListener(mOnToggleExpandCollapseClickListener);

        btnView3.setOnClickListener(mOnToggleExpandCollapseClickListener);

        btnView4.setOnClickListener(mOnToggleExpandCollapseClickListener);

        btnView5.setOnClickListener(mOnToggleExpandCollapseClickListener);

        // The grids are drawn here, after DisplayData filled the arrays; for a new record they
        // start empty.
        ReloadActionItemGrid();
        ReloadReviewersGrid();
        ReloadApproversGrid();
    }
    /**
     * Opens a full-screen dialog to add reviewers (ObjectId -1) or change the reviewer at array
     * index ObjectId. Save writes into aryRIAReviewerlist, Delete removes the entry and renumbers
     * the rest, and both redraw the reviewer grid; nothing reaches the database until
     * SaveUpdateData.
     */
    private void showPopupRIAReviewer(final Activity context, Integer ObjectId) {
        RelativeLayout viewGroup = (RelativeLayout) context.findViewById(R.id.ptwsreviewer);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(R.layout.ptws_reviewers, viewGroup);

        final Dialog dialog = new Dialog(context);
        dialog.setTitle("RA Reviewer");
        dialog.setContentView(layout);

        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

        Button btnSave = (Button) layout.findViewById(R.id.btnSave);
        Button btnDelete = (Button) layout.findViewById(R.id.btnDelete);
        Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
        txtReviewerApprower = (TextView) layout.findViewById(R.id.txtReviewerApprower);
        txtRAview = (TextView) layout.findViewById(R.id.txtRAview);
        txtRAview.setText("Reviewer");
        ColorStateList textColor = txtRAview.getTextColors();
        txtRAview.setTextColor(textColor);
        hfGridRowId = (TextView) layout.findViewById(R.id.hfGridRowId);
        // The row index is stored in the dialog's hidden field; Save and Delete read it back to
        // pick add or edit and to find the entry.
        hfGridRowId.setText(ObjectId + "");
        //-- Enable Disable Control as per Mode
        if(Mode.equals("3")){
            mval="3";
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }else if(ObjectId == -1){
            mval="3";
            btnDelete.setVisibility(View.GONE);
        }else {
            mval="0";
            btnSave.setText("UPDATE");
        }
        ROWID="0";
        //-- Bind control if Modification or saved draft
        if (ObjectId >= 0) {
            txtReviewerApprower.setTag(aryRIAReviewerlist[ObjectId].Login_Id.toString());
            txtReviewerApprower.setText(getMultiSelectTextById(aryRIAReviewers, aryRIAReviewerlist[ObjectId].Login_Id.toString(),true));
            ROWID = aryRIAReviewerlist[ObjectId].Login_Id.toString();
        }
        // --- Implement Master Filter
        //--- Exclusion logic
        ApproverSplitIds="";
        for (int i = 0; i < aryRIAApproverlist.length; i++) {
            if(ApproverSplitIds!=""){
                ApproverSplitIds=ApproverSplitIds+","+aryRIAApproverlist[i].Login_Id.toString();
            }else{
                ApproverSplitIds=aryRIAApproverlist[i].Login_Id.toString();
            }
        }
        ReviewerSplitIds="";
        for (int i = 0; i < aryRIAReviewerlist.length; i++) {
            if(ReviewerSplitIds!=""){
                ReviewerSplitIds=ReviewerSplitIds+","+aryRIAReviewerlist[i].Login_Id.toString();
            }else{
                ReviewerSplitIds=aryRIAReviewerlist[i].Login_Id.toString();
            }
        }
        txtReviewerApprower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                isMultiSelection = mval=="3" ? true: false;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();
                // Builds a condition that hides everyone already listed, e.g. "Login_Id not in
                // (5,9)and Login_Id not in (7)and "; an empty list adds nothing. Each part ends in
                // "and ", like the other MSsWhereValueField values in this class.
                MSsWhereValueField= (ReviewerSplitIds == "" ? "" : "Login_Id not in" + " (" + ReviewerSplitIds.toString() +")and ")+
                        (ApproverSplitIds == "" ? "" : "Login_Id not in" + " (" + ApproverSplitIds.toString() +")and ");
                MSTblName = "tblPTWReviewers";
                MSTblValueField = "Login_Id";
                MSTblTextField = "Employee_Name";
                showPopupMasterSearch(RA.this, "RIAReviewers List");
            }
        });
        //-- -- Save Record in Grid
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //--- Bind Data to ArrayList
                String[] arrID,arrName;
                try{
                    // ValidateTextView returns an error count; any error stops the save and leaves
                    // the dialog open.
                    Integer errors = ValidateTextView(txtReviewerApprower, false,false);
                    if (errors > 0) {
                        Toast.makeText(RA.this, "Please fill all the mandatory fields.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    arrID=null;
                    arrName=null;
                    // The tag holds comma-separated ids and the text the matching comma-separated
                    // names, so position i of both describes the same person.
                    if(!txtReviewerApprower.getTag().toString().equals("")){
                        arrID = txtReviewerApprower.getTag().toString().split(",");
                        arrName = txtReviewerApprower.getText().toString().split(",");
                    }
                    // Adding: the array grows by one for each chosen id, each new entry's RowId
                    // being its index, e.g. two picks added to three reviewers become RowIds 3 and
                    // 4.
                    if (hfGridRowId.getText().toString().equals("-1")) {
                        //--to Set ArrayIndex value to prevent index out of Bound Exception
                        for (int i=0;i<arrID.length;i++) {
                            aryRIAReviewerlist = Arrays.copyOf(aryRIAReviewerlist, aryRIAReviewerlist.length + 1);
                            RIAApproverReviewProp itm = new RIAApproverReviewProp();
                            itm.RowId = (aryRIAReviewerlist.length - 1);
                            itm.Login_Id = Integer.parseInt(arrID[i].toString());
                            itm.Login_Name = arrName[i].toString();
                            aryRIAReviewerlist[aryRIAReviewerlist.length - 1] = itm;
                        }
                    } else {
                        // Editing uses only the first chosen id. The exclusion list then drops the
                        // old id (ROWID) and starts with the new one, e.g. "5,9,12" with 9 changed
                        // to 20 becomes "20,5,12".
                        aryRIAReviewerlist[Integer.parseInt(hfGridRowId.getText().toString())].Login_Id = Integer.parseInt(arrID[0].toString());
                        aryRIAReviewerlist[Integer.parseInt(hfGridRowId.getText().toString())].Login_Name = arrName[0].toString();
                        //--- Exclusion logic
                        List<String> items = new ArrayList<String>(Arrays.asList(ReviewerSplitIds.split(",")));
                        items.remove(String.valueOf(ROWID));
                        Object[] objects = items.toArray();
                        ReviewerSplitIds = "";
                        for (int j = 0; j < objects.length; j++) {
                            if(ReviewerSplitIds!=""){
                                ReviewerSplitIds=ReviewerSplitIds+","+objects[j].toString();
                            }else{
                                ReviewerSplitIds=arrID[0].toString()+","+objects[j].toString();
                            }
                        }
                    }
                    ReloadReviewersGrid();
                    dialog.dismiss();
                }catch (Exception ex){
                    Log.i("lstRIA Reviews ",ex.getMessage());
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("Reviewer  Deleting", true);

                // Rebuilds the array without the entry whose RowId matches and renumbers the rest
                // so RowId again equals the index, e.g. deleting row 1 of rows 0, 1, 2 leaves 0
                // and 1, the old row 2 now being 1. The deleted login id is also dropped from
                // ReviewerSplitIds.
                Integer hfGVRowId = Integer.parseInt(hfGridRowId.getText().toString());
                RIAApproverReviewProp[] aryTemp = Arrays.copyOf(aryRIAReviewerlist, aryRIAReviewerlist.length);
                aryRIAReviewerlist = new RIAApproverReviewProp[0];
                List<String> items = new ArrayList<String>(Arrays.asList(ReviewerSplitIds.split(",")));
                for (int i = 0; i < aryTemp.length; i++) {
                    if (aryTemp[i].RowId != hfGVRowId) {
                        aryRIAReviewerlist = Arrays.copyOf(aryRIAReviewerlist, aryRIAReviewerlist.length + 1);
                        aryRIAReviewerlist[aryRIAReviewerlist.length - 1] = aryTemp[i];
                        aryRIAReviewerlist[aryRIAReviewerlist.length - 1].RowId = (aryRIAReviewerlist.length - 1);
                    } else {
                        items.remove(String.valueOf(aryTemp[i].Login_Id.toString()));
                    }
                }
                //--- Exclusion logic
                Object[] objects = items.toArray();
                ReviewerSplitIds = "";
                for (int j = 0; j < objects.length; j++) {

                    if(ReviewerSplitIds!=""){
                        ReviewerSplitIds=ReviewerSplitIds+","+objects[j].toString();
                    }else{
                        ReviewerSplitIds=objects[j].toString();
                    }
                }
                ReloadReviewersGrid();
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("RIA Reviewer Cancelling", true);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Approver version of showPopupRIAReviewer: same layout, same mode rules and the same
     * exclusion strings, but it edits aryRIAApproverlist, reads names from aryRIAApprovers and
     * searches tblPTWApprovers.
     */
    private void showPopupRIAApprover(final Activity context, Integer ObjectId) {
        RelativeLayout viewGroup = (RelativeLayout) context.findViewById(R.id.ptwsreviewer);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(R.layout.ptws_reviewers, viewGroup);

        final Dialog dialog = new Dialog(context);
        dialog.setTitle("RIA Approver");
        dialog.setContentView(layout);

        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

        Button btnSave = (Button) layout.findViewById(R.id.btnSave);
        Button btnDelete = (Button) layout.findViewById(R.id.btnDelete);
        Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
        txtRAview = (TextView) layout.findViewById(R.id.txtRAview);
        txtRAview.setText("Approver");
        txtReviewerApprower = (TextView) layout.findViewById(R.id.txtReviewerApprower);
        hfGridRowId = (TextView) layout.findViewById(R.id.hfGridRowId);
        hfGridRowId.setText(ObjectId + "");
        //-- Enable Disable Control as per Mode
        if(Mode.equals("3")){
            mval="3";
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }else if(ObjectId == -1){
            mval="3";
            btnDelete.setVisibility(View.GONE);
        }else {
            mval="0";
            btnSave.setText("UPDATE");
        }
        ROWID="0";
        //-- Bind control if Modification or saved draft
        if (ObjectId >= 0) {
            txtReviewerApprower.setTag(aryRIAApproverlist[ObjectId].Login_Id.toString());
            txtReviewerApprower.setText(getMultiSelectTextById(aryRIAApprovers, aryRIAApproverlist[ObjectId].Login_Id.toString(), true));
            ROWID = aryRIAApproverlist[ObjectId].Login_Id.toString();
        }
        // --- Implement Master Filter
        ApproverSplitIds="";
        for (int i = 0; i < aryRIAApproverlist.length; i++) {
            if(ApproverSplitIds!=""){
                ApproverSplitIds=ApproverSplitIds+","+aryRIAApproverlist[i].Login_Id.toString();
            }else{
                ApproverSplitIds=aryRIAApproverlist[i].Login_Id.toString();
            }
        }
        ReviewerSplitIds="";
        for (int i = 0; i < aryRIAReviewerlist.length; i++) {
            if(ReviewerSplitIds!=""){
                ReviewerSplitIds=ReviewerSplitIds+","+aryRIAReviewerlist[i].Login_Id.toString();
            }else{
                ReviewerSplitIds=aryRIAReviewerlist[i].Login_Id.toString();
            }
        }
        txtReviewerApprower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                isMultiSelection = mval=="3" ? true: false;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();
                // Same condition shape as in the reviewer dialog, e.g. "Login_Id not in (5)and "
                // when only one reviewer is listed and no approver.
                MSsWhereValueField= (ReviewerSplitIds == "" ? "" : "Login_Id not in" + " (" + ReviewerSplitIds.toString() +")and ")+
                        (ApproverSplitIds == "" ? "" : "Login_Id not in" + " (" + ApproverSplitIds.toString() +")and ");
                MSTblName = "tblPTWApprovers";
                MSTblValueField = "Login_Id";
                MSTblTextField = "Employee_Name";
                showPopupMasterSearch(RA.this, "Employee List");
            }
        });
        //-- -- Save Record in Grid
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //--- Bind Data to ArrayList
                String[] arrID,arrName;
                try{
                    Integer errors = ValidateTextView(txtReviewerApprower, false,false);
                    if (errors > 0) {
                        Toast.makeText(RA.this, "Please fill all the mandatory fields.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    arrID=null;
                    arrName=null;
                    if(!txtReviewerApprower.getTag().toString().equals("")){
                        arrID = txtReviewerApprower.getTag().toString().split(",");
                        arrName = txtReviewerApprower.getText().toString().split(",");
                    }
                    // Adding appends one approver for each chosen id, with RowId equal to the new
                    // index.
                    if (hfGridRowId.getText().toString().equals("-1")) {
                        //--to Set ArrayIndex value to prevent index out of Bound Exception
                        for (int i=0;i<arrID.length;i++) {
                            aryRIAApproverlist = Arrays.copyOf(aryRIAApproverlist, aryRIAApproverlist.length + 1);
                            RIAApproverReviewProp itm = new RIAApproverReviewProp();
                            itm.RowId = (aryRIAApproverlist.length - 1);
                            itm.Login_Id = Integer.parseInt(arrID[i].toString());
                            itm.Login_Name = arrName[i].toString();
                            aryRIAApproverlist[aryRIAApproverlist.length - 1] = itm;
                        }
                    } else {
                        // Editing replaces the login at the stored index with the first chosen id,
                        // then puts that id at the front of ApproverSplitIds in place of ROWID,
                        // e.g. "4,7" with 7 changed to 11 becomes "11,4".
                        aryRIAApproverlist[Integer.parseInt(hfGridRowId.getText().toString())].Login_Id = Integer.parseInt(arrID[0].toString());
                        aryRIAApproverlist[Integer.parseInt(hfGridRowId.getText().toString())].Login_Name = arrName[0].toString();
                        //--- Exclusion logic
                        List<String> items = new ArrayList<String>(Arrays.asList(ApproverSplitIds.split(",")));
                        items.remove(String.valueOf(ROWID));
                        Object[] objects = items.toArray();
                        ApproverSplitIds = "";
                        for (int j = 0; j < objects.length; j++) {
                            if(ApproverSplitIds!=""){
                                ApproverSplitIds=ApproverSplitIds+","+objects[j].toString();
                            }else{
                                ApproverSplitIds=arrID[0].toString()+","+objects[j].toString();
                            }
                        }
                    }
                    ReloadApproversGrid();
                    dialog.dismiss();
                }catch (Exception ex){
                    Log.i("lstRIA Approver ",ex.getMessage());
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("Approver  Deleting", true);

                // Removes the entry with the matching RowId and renumbers the rest so RowId equals
                // the index again.
                Integer hfGVRowId = Integer.parseInt(hfGridRowId.getText().toString());
                RIAApproverReviewProp[] aryTemp = Arrays.copyOf(aryRIAApproverlist, aryRIAApproverlist.length);
                aryRIAApproverlist = new RIAApproverReviewProp[0];
                List<String> items = new ArrayList<String>(Arrays.asList(ReviewerSplitIds.split(",")));
                for (int i = 0; i < aryTemp.length; i++) {
                    if (aryTemp[i].RowId != hfGVRowId) {
                        aryRIAApproverlist = Arrays.copyOf(aryRIAApproverlist, aryRIAApproverlist.length + 1);
                        aryRIAApproverlist[aryRIAApproverlist.length - 1] = aryTemp[i];
                        aryRIAApproverlist[aryRIAApproverlist.length - 1].RowId = (aryRIAApproverlist.length - 1);
                    } else {
                        items.remove(String.valueOf(aryTemp[i].Login_Id.toString()));
                    }
                }
                //--- Exclusion logic
                Object[] objects = items.toArray();
                ApproverSplitIds = "";
                for (int j = 0; j < objects.length; j++) {

                    if(ApproverSplitIds!=""){
                        ApproverSplitIds=ApproverSplitIds+","+objects[j].toString();
                    }else{
                        ApproverSplitIds=objects[j].toString();
                    }
                }
                ReloadApproversGrid();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("RIA Reviewer Cancelling", true);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Turns aryRIAReviewerlist into row maps for GridAdapter: Id is the login id, RowId the array
     * index that the click handler reads back, and Desc a numbered name such as "1. " followed by
     * the name. The list is then resized to show every row.
     */
    protected void ReloadReviewersGrid() {
        try {
            list = new ArrayList<>();
            for (int i = 0; i < aryRIAReviewerlist.length; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Id", aryRIAReviewerlist[i].Login_Id.toString());
                map.put("RowId", aryRIAReviewerlist[i].RowId.toString());
                map.put("Desc", (i+1) + ". " + aryRIAReviewerlist[i].Login_Name);
                list.add(map);
            }
            grdAdapter = new GridAdapter(RA.this, list);
            lstRIAReviewers.setAdapter(grdAdapter);
            ViewGroup.LayoutParams params = lstRIAReviewers.getLayoutParams();
            params.height = getListViewHeight(lstRIAReviewers);
            lstRIAReviewers.setLayoutParams(params);
            lstRIAReviewers.requestLayout();
        }catch (Exception ex){
            Log.i("lstRIAReviewers ",ex.getMessage());
        }
    }
    /**
     * Same row maps for the approvers; SaveUpdateData counts the rows of this adapter to require
     * an approver on a final save.
     */
    protected void ReloadApproversGrid() {
        try {
            list = new ArrayList<>();
            for (int i = 0; i < aryRIAApproverlist.length; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Id", aryRIAApproverlist[i].Login_Id.toString());
                map.put("RowId", aryRIAApproverlist[i].RowId.toString());
                map.put("Desc", (i+1) + ". " + aryRIAApproverlist[i].Login_Name);
                list.add(map);
            }
            grdAdapter = new GridAdapter(RA.this, list);
            lstRIAApprovers.setAdapter(grdAdapter);
            ViewGroup.LayoutParams params = lstRIAApprovers.getLayoutParams();
            params.height = getListViewHeight(lstRIAApprovers);
            lstRIAApprovers.setLayoutParams(params);
            lstRIAApprovers.requestLayout();
        }catch (Exception ex){
            Log.i("lstRIAApprovers ",ex.getMessage());
        }
    }
    /**
     * Measures each row at its natural size and adds the dividers between rows, e.g. three rows of
     * 40 px with a 2 px divider give 120 + 2 × 2 = 124. It returns 0 without an adapter, and an
     * empty adapter also gives 0 because Math.max stops the divider count from going below zero.
     */
    private int getListViewHeight(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, list);
            // measure(0, 0) passes UNSPECIFIED for both sizes, so each row reports the height it
            // wants.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        int height =
                totalHeight + (list.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
        return height;
    }
    //endregion

    //region Put Data
    @Override
    public boolean onOptionsItemSelected(MenuItem mnuItms) {
        // Home goes back, mnuSave and mnuDelete start the save and delete flows, and any other
        // item goes to the base class.
        int id = mnuItms.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.mnuSave:
                SaveUpdateData();
                return true;
            case R.id.mnuDelete:
                DeleteData();
                return true;
            default:
                return super.onOptionsItemSelected(mnuItms);
        }
    }
    /**
     * Validates the form, writes the record with its reviewers, approvers and action items in one
     * transaction, then deletes files the user removed. A ticked draft box saves Mode 1 and checks
     * only task, category and date; otherwise Mode 2 checks every field, rejects a future
     * assessment date and needs at least one approver. On success the screen closes and navigates
     * up; on an error the message is shown and the form stays open.
     */
    private void SaveUpdateData() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollViewMain);
        scrollView.scrollTo(0, 0);
        Integer errors = 0;
        Boolean bLocalRecordMode;
        //-- Validation Start
        Integer intMode = 1;
        if (!chkDraft.isChecked()){
            intMode = 2;
            errors = errors+ValidateSearchSelect(txtEPPM, false);
            errors = errors+ValidateTextView(txtNumberofPeopleExposed, false,false);
            errors = errors+ValidateSearchSelect(txtHazardOrImpact, false);
            errors = errors+ValidateSpinner(spnTask, false,false);
            errors = errors+ValidateSpinner(spnTaskCategory,false,false);
            errors = errors+ ValidateDate(txtDateofAssessment, true,false);
            // The future-date check runs only when the date itself is valid, so a bad date is
            // counted once instead of also failing the comparison.
            if (ValidateDate(txtDateofAssessment, true, false) == 0) {
                errors = errors+ ValidateDateCompare(Calendar.getInstance(), txtDateofAssessment, "<", "Date of Assessment should not be a future date.");
            }
        }else{
            errors = errors + ValidateSpinner(spnTask, false,false);
            errors = errors + ValidateSpinner(spnTaskCategory,false,false);
            errors = errors + ValidateDate(txtDateofAssessment, true,false);
        }
        if (errors > 0) {
            showSnackbar("Please fill all the mandatory fields.", true);
            return;
        }
        if (!chkDraft.isChecked()){
            // The approver count comes from the grid adapter, which ReloadApproversGrid builds
            // from aryRIAApproverlist, so the two hold the same number.
            if ((lstRIAApprovers.getAdapter().getCount() == 0)) {
                showSnackbar("Please add at least one Approver.", true);
                return;
            }
        }
        //-- Validation Complete
        //-- To check mode is new local record or not
        bLocalRecordMode = ObjectId.equals("0");
        String strRIAId = ObjectId;
        if (bLocalRecordMode){
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
            strRIAId = getSQLSelected("Select IFNULL(MAX(RIAId),0) +1 As RIAId from tblRIA");
            AEGISDB.close();
        }
        //-- Setting mode values if New record or Edit mode
        //--- Bind Data to Object
        RIAProp RIA = new RIAProp();
        RIA.RIAId=Integer.parseInt(strRIAId);
        // Ids and the assessment date come from the tags; only the people-exposed count and the
        // description are read from the visible text.
        RIA.AssementDate = txtDateofAssessment.getTag().toString();
        RIA.RCMId = spnTaskCategory.getTag().toString();
        RIA.RCDId = spnTask.getTag().toString();
        RIA.HIIds = txtHazardOrImpact.getTag().toString();
        RIA.PeopleExposed = txtNumberofPeopleExposed.getText().toString();
        RIA.RAPPIds = txtEPPM.getTag().toString();
        RIA.AdditionalPPMeasures = "";
        RIA.RRRServertyR = spnRRMSeverityRating.getTag().toString();
        RIA.RRRLikelihoodR = spnRRMLikelihoodRating.getTag().toString();
        RIA.IRRServertyR = spnIRMSeverityRating.getTag().toString();
        RIA.IRRLikelihoodR = spnIRMLikelihoodRating.getTag().toString();
        RIA.Description = txtDescription.getText().toString().trim();
        RIA.Mode = intMode;
        Object[] riaArgs;
        //-- Updating or Inserting into Transaction Table tblRIA
        if (bLocalRecordMode) {
            tSql = "insert into tblRIA(RIAId, AssementDate,RCDId,RCMId,HIIds,PeopleExposed,RAPPIds,AdditionalPPMeasures,IRRServertyR,IRRLikelihoodR,RRRServertyR,RRRLikelihoodR,"
                    + "Description,Mode,SysDesc) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,'')";
            riaArgs = new Object[]{String.valueOf(RIA.RIAId), RIA.AssementDate, RIA.RCDId, RIA.RCMId, RIA.HIIds,
                    RIA.PeopleExposed, RIA.RAPPIds, RIA.AdditionalPPMeasures, RIA.IRRServertyR, " " + RIA.IRRLikelihoodR, RIA.RRRServertyR, " " + RIA.RRRLikelihoodR,
                    RIA.Description, String.valueOf(RIA.Mode)};
           Log.i(TAG, "Fields:" + tSql);
        } else {
            tSql = "Update tblRIA set AssementDate=?,RCDId=?,RCMId=?,HIIds=?,PeopleExposed=?,RAPPIds=?,AdditionalPPMeasures=?,"
                    +"IRRServertyR=?,IRRLikelihoodR=?,RRRServertyR=?," +
                    "RRRLikelihoodR=?,Description=?,"
                    +"Mode=?,SysDesc='',Timestamp=DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME') where RIAId="+RIA.RIAId;
            riaArgs = new Object[]{RIA.AssementDate, RIA.RCDId, RIA.RCMId, RIA.HIIds, RIA.PeopleExposed, RIA.RAPPIds, RIA.AdditionalPPMeasures,
                    RIA.IRRServertyR, RIA.IRRLikelihoodR, RIA.RRRServertyR, RIA.RRRLikelihoodR, RIA.Description, String.valueOf(RIA.Mode)};
           Log.i(TAG, "Fields:" + tSql);
        }
        //-- RIA Approver
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStamp = simpleDateFormat.format(calendar.getTime());
        aryRIAApproverReviewerlist = new RIAApproverReviewProp[0];
        // Reviewers go first with Type 1, approvers after them with Type 2, matching the
        // ApproverType values DisplayData filters on.
        for(int i=0; i < aryRIAReviewerlist.length; i++){
            aryRIAApproverReviewerlist=Arrays.copyOf(aryRIAApproverReviewerlist, aryRIAApproverReviewerlist.length + 1);
            RIAApproverReviewProp APP = new RIAApproverReviewProp();
            APP.RIAId=Integer.parseInt(strRIAId);
            APP.Login_Id = Integer.parseInt(aryRIAReviewerlist[i].Login_Id.toString());
            APP.Login_Name =  aryRIAReviewerlist[i].Login_Name.toString();
            APP.Type = "1";
            APP.Date =  timeStamp;
            APP.Comment = "";
            APP.Status = "-1";
            aryRIAApproverReviewerlist[aryRIAApproverReviewerlist.length-1]=APP;
        }
        for(int i=0; i < aryRIAApproverlist.length; i++){
            aryRIAApproverReviewerlist=Arrays.copyOf(aryRIAApproverReviewerlist, aryRIAApproverReviewerlist.length + 1);
            RIAApproverReviewProp APP = new RIAApproverReviewProp();
            APP.RIAId=Integer.parseInt(strRIAId);
            APP.Login_Id = Integer.parseInt(aryRIAApproverlist[i].Login_Id.toString());
            APP.Login_Name =  aryRIAApproverlist[i].Login_Name.toString();
            APP.Type = "2";
            APP.Date =  timeStamp;
            APP.Comment = "";
            APP.Status = "-1";
            aryRIAApproverReviewerlist[aryRIAApproverReviewerlist.length-1]=APP;
        }
        Integer indx = 3; //--0 is the RIA statement, 1 and 2 clear the old approvers and action items
        // Three fixed slots plus one per reviewer or approver plus one per action item, e.g. 2
        // reviewers, 1 approver and 2 action items give 8 slots: 3 to 5 for the approver rows and
        // 6 to 7 for the action items. All child rows are deleted and written again on every save.
        tSqlArray = new String[aryRIAApproverReviewerlist.length+aryActionItems.length+3];
        // Runs parallel to tSqlArray; a null entry means its statement has no bind arguments and
        // is run as plain SQL.
        Object[][] tSqlArgs = new Object[tSqlArray.length][];
        tSqlArray[0] = tSql;
        tSqlArgs[0] = riaArgs;
        tSqlArray[1] = "DELETE FROM tblRIAApprover WHERE RIAId="+strRIAId;
        tSqlArray[2] = "DELETE FROM tblActionItem WHERE ParentTypeId=10 AND ParentId='"+strRIAId+"'";
        for(int i=0; i < aryRIAApproverReviewerlist.length; i++) {
            RIAApproverReviewProp RIA2 = aryRIAApproverReviewerlist[i];
            // These inserts carry their values inside the SQL text and leave their tSqlArgs slot
            // null.
            tSql = "Insert Into tblRIAApprover(RIAId ,ApproverType,Appr_Login_Id,Appr_StatusId,Appr_Comment,Appr_Date) VALUES ("
                    +RIA.RIAId+","+RIA2.Type+","+RIA2.Login_Id+","+RIA2.Status+",'"+RIA2.Comment+"','"+RIA2.Date+"')";
            tSqlArray[indx]= tSql;
            indx = indx+1;
        }
        // For each action item, its attachments are found in the master list by AIRA code and
        // ParentID equal to its RowId, then joined into the pipe-separated FileName and FilePath
        // values DisplayData splits again, e.g. "a.jpg|b.pdf|".
        objAttachmentsAI = new Attachments();
        // Maps a picked file's path to its copy, so a file attached to several action items, such
        // as the items made for several action parties, is copied once and the copy's path reused.
        Hashtable<String, String> htAttachmentDetails = new Hashtable<>();
        String FileName = "";String FilePath ="";
        for(int i = 0; i < aryActionItems.length; i++) {
            ActionItemProp actionItem = aryActionItems[i];
            for (AttachmentProp item : oblListAttachmentProp) {
                if(GetResultCode(AttachmentParentGroup.AIRA) == item.ParentCode && item.ParentID == actionItem.RowId){
                    File fLocal = new File(item.Path);
                    File Sys = null;
                    String FN="";
                    // Mode 0 marks a newly picked file, copied into the app's files directory; any
                    // other mode already points at a stored file. A failed copy ends the save
                    // before any database work.
                    if(item.Mode == 0){
                        try {
                            if( GetPathIfExistsIntheList(htAttachmentDetails,item.Path).equals("")){
                                // not exists
                                Sys= objAttachmentsAI.copyToSysLocation(fLocal, getFilesDir().getPath(),AttachmentParentGroup.AIRA );
                                htAttachmentDetails.put(fLocal.getPath(),Sys.getPath());
                            }else{
                                // Already exists
                                Sys=new File(GetPathIfExistsIntheList(htAttachmentDetails,item.Path));
                            }
                        } catch (IOException e) {
                            showSnackbar("Unable to copy the attachment " + item.Name + ".", false);
                            return;
                        }
                        catch (Exception ex){
                            showSnackbar("Unable to copy the attachment " + item.Name + ".", false);
                            return;
                        }
                        FN= item.Name;
                    }else{
                        Sys=new File(item.Path);
                        FN= item.Name;
                    }
                    FileName = FileName + FN + "|";
                    FilePath = FilePath + Sys.getPath() + "|";
                }
            }
            tSql = "INSERT INTO tblActionItem(ParentTypeId,ParentId,Question_Id" +
                    ",ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Question_Id is stored as "0" and ParentId as the record id computed above, so items
            // of a new record get the new id rather than their in-memory ParentId.
            tSqlArgs[indx] = new Object[]{String.valueOf(actionItem.ParentTypeId), String.valueOf(RIA.RIAId), "0", String.valueOf(actionItem.ActionItemTypeId), actionItem.ActionItem.toString(),
                    String.valueOf(actionItem.EmpId), String.valueOf(actionItem.Appr_Emp_ld), String.valueOf(actionItem.PriorityId), actionItem.RaisedDate, actionItem.TargetDate,
                    String.valueOf(actionItem.StatusId), FileName, FilePath};
            // Reset so the next action item starts with empty lists.
            FileName="";FilePath="";
            tSqlArray[indx]=tSql;
            indx = indx+1;
        }
        //-- Updating or Inserting into Transaction Table
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        // All statements run in one transaction: an exception before setTransactionSuccessful
        // means endTransaction rolls every one of them back.
        AEGISDB.beginTransaction();
        String ErrorMessage="";
        try {
            for (Integer i = 0; i < tSqlArray.length; i++) {
                Log.e("tSqlArray ["+i+"]","-------------");
                Log.e("tSqlArray ["+i+"]",tSqlArray[i]);
                Log.e("tSqlArray ["+i+"]","-------------");
                if (tSqlArgs[i] != null) {
                    AEGISDB.execSQL(tSqlArray[i], tSqlArgs[i]);
                } else {
                    AEGISDB.execSQL(tSqlArray[i]);
                }
            }
            // The transaction is marked successful before the file clean-up, so an exception in
            // that loop still commits the rows while its message is reported as an error.
            AEGISDB.setTransactionSuccessful();
            //------------------Files section--------------------------//
            for (String item : Doc_Path_To_Delete){
                //-- Check Doc_Path_To_Delete items exists in oblListAttachmentProp
                Iterator<AttachmentProp> lstItem0 = oblListAttachmentProp.iterator();
                int GetValueCount = 0;
                while(lstItem0.hasNext()){
                    AttachmentProp item0 = lstItem0.next();
                    if(item0.Path.equals(item)){
                        GetValueCount=GetValueCount+1;
                    }
                }
                if (GetValueCount > 0 ) {
                    continue;
                }
                //-- Check Doc_Path_To_Delete items exists in oblListAttachmentProp Complete
                File fdelete = new File(item);
                if (fdelete.exists()) {
                    if (!fdelete.delete())
                    {
                        break;
                    }
                }
            }
            //------------------Files section--------------------------//
        }catch (Exception ex){
            ErrorMessage = ex.getMessage();
        }
        finally {
            AEGISDB.endTransaction();
            AEGISDB.close();
        }
        // An empty message means every statement ran; the form closes and returns to its parent
        // screen.
        if (ErrorMessage.equals("")) {
            Toast.makeText(RA.this, "Data Saved successfully.", Toast.LENGTH_LONG).show();
            this.finish();
            NavUtils.navigateUpFromSameTask(this);
        } else {
            showSnackbar(ErrorMessage, false);
            Log.e("RIA SAVE", "Error:" + ErrorMessage);
        }
    }
    /**
     * Opens a full-screen dialog to add an action item (ObjectId -1) or edit the one at that index
     * of aryActionItems. While it is open the item's attachments are worked on in
     * oblListAttachmentPropSub and pushed back to the master list on save. Delete removes the item
     * with its attachments and renumbers what remains.
     */
    private void showPopupActionItem(final Activity context, Integer ObjectId) {
        RelativeLayout viewGroup = (RelativeLayout) context.findViewById(R.id.actionitem);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = layoutInflater.inflate(R.layout.actionitem, viewGroup);

        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Action Item");
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

        Button btnSave = (Button) layout.findViewById(R.id.btnSave);
        Button btnDelete = (Button) layout.findViewById(R.id.btnDelete);
        Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
        lstAIAttachment = (ListView) layout.findViewById(R.id.lstAIAttachment);
        ecViewA = (LinearLayout) layout.findViewById(R.id.ecViewA);
        ImageView btnAddAttachment = (ImageView) layout.findViewById(R.id.btnAddAIAttachment);
        spnAIActionType = (Spinner) layout.findViewById(R.id.spnAIActionType);
        txtAIAction = (TextView) layout.findViewById(R.id.txtAIAction);
        txtAIActionParty = (TextView) layout.findViewById(R.id.txtAIActionParty);
        txtAIApprover = (TextView) layout.findViewById(R.id.txtAIApprover);
        spnAIPriority = (Spinner) layout.findViewById(R.id.spnAIPriority);
        txtAIRaisedDate = (EditText) layout.findViewById(R.id.txtAIRaisedDate);
        txtAITargetDate = (EditText) layout.findViewById(R.id.txtAITargetDate);
        spnAIStatus = (Spinner) layout.findViewById(R.id.spnAIStatus);
        hfGridRowId = (TextView) layout.findViewById(R.id.hfGridRowId);
        // The hidden field keeps the index for Save, Delete and onActivityResult, which all read
        // it back from the dialog.
        hfGridRowId.setText(ObjectId + "");

        ImageView btnViewA=(ImageView)layout.findViewById(R.id.btnViewA);
        btnViewA.setOnClickListener(mOnToggleExpandCollapseClickListener);

        //-- Enable Disable Control as per Mode
        if(Mode.equals("3")){
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            btnAddAttachment.setVisibility(View.GONE);;
        }else if(ObjectId == -1){
            btnDelete.setVisibility(View.GONE);
        }else {
            btnSave.setText("UPDATE");
        }
        //-- Bind control if Modification or saved draft
        if (ObjectId >= 0) {
            spnAIActionType.setTag(aryActionItems[ObjectId].ActionItemTypeId.toString());
            txtAIAction.setText(aryActionItems[ObjectId].ActionItem);
            txtAIActionParty.setTag(aryActionItems[ObjectId].EmpId.toString());
            txtAIActionParty.setText(getMultiSelectTextById(aryEmployees, aryActionItems[ObjectId].EmpId.toString(),true));
            txtAIApprover.setTag(aryActionItems[ObjectId].Appr_Emp_ld.toString());
            txtAIApprover.setText(getMultiSelectTextById(aryEmployees, aryActionItems[ObjectId].Appr_Emp_ld.toString(),true));
            spnAIPriority.setTag(aryActionItems[ObjectId].PriorityId.toString());
            txtAIRaisedDate.setText(aryActionItems[ObjectId].RaisedDate);
            txtAIRaisedDate.setTag(aryActionItems[ObjectId].RaisedDate);
            txtAITargetDate.setText(aryActionItems[ObjectId].TargetDate);
            txtAITargetDate.setTag(aryActionItems[ObjectId].TargetDate);
            spnAIStatus.setTag(aryActionItems[ObjectId].StatusId.toString());
        }

        //-- Fill Up Spinner
        aryAIActionTypes = getMasterObject("tblActionItemType", "", "AI_Type_Name", 1, "*",  Integer.parseInt(spnAIActionType.getTag().toString()));
        ArrayAdapter<String> adapterActionType = new ArrayAdapter<>
                (RA.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIActionType.setAdapter(adapterActionType);
        spnAIActionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                spnAIActionType.setTag(aryAIActionTypes[i].Value.toString());
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Preselects the stored action type, using the index from the query just above.
        spnAIActionType.setSelection(aryMasterItemsSelectedIndex);

        txtAIActionParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Several action parties can be picked only when adding, and each then becomes its
                // own action item on save.
                isMultiSelection =  ObjectId < 0 ? true: false;;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();
                // Limits the search to employees with User_Status '0' and a non-zero login.
                MSsWhereValueField = "User_Status='0' and Login_Id<>'0' and ";
                MSTblName = "tblEmployee";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                showPopupMasterSearch(RA.this, "Employee List");
            }
        });

        txtAIApprover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                isMultiSelection = false;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();
                // Only approvers flagged RA='1' are offered.
                MSsWhereValueField = "RA='1' and ";
                MSTblName = "tblActionitemApprovers";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                showPopupMasterSearch(RA.this, "Employee List");
            }
        });
        //-- Priority
        aryAIPrioritys = getMasterObject("tblPriority", "", "Priority_Name", 1, "*", Integer.parseInt(spnAIPriority.getTag().toString()));
        ArrayAdapter<String> adapterPriority = new ArrayAdapter<>
                (RA.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIPriority.setAdapter(adapterPriority);
        spnAIPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                spnAIPriority.setTag(aryAIPrioritys[i].Value.toString());
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnAIPriority.setSelection(aryMasterItemsSelectedIndex);

        // Both date boxes share the form's date picker listener.
        txtAIRaisedDate.setOnClickListener(mDateOnClickListener);
        txtAITargetDate.setOnClickListener(mDateOnClickListener);

        //-- Status
        aryAIStatuss = getMasterObject("tblActionItemStatus", "", "StatusName", 1, "*", Integer.parseInt(spnAIStatus.getTag().toString()));
        ArrayAdapter<String> adapterStatus = new ArrayAdapter<>
                (RA.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIStatus.setAdapter(adapterStatus);
        spnAIStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                spnAIStatus.setTag(aryAIStatuss[i].Value.toString());
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnAIStatus.setSelection(aryMasterItemsSelectedIndex);

        spnAIActionType.setFocusable(true);
        spnAIActionType.setFocusableInTouchMode(true);
        spnAIActionType.requestFocus();

        lstAIAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                TextView txtview = (TextView) arg1.findViewById(R.id.oRowId);
                // The row's number is its attachment's SlNo, which every popup menu action matches
                // on.
                AttachmentId = Integer.parseInt(txtview.getText().toString());
                CurrentAttachmentParentGroup=AttachmentParentGroup.AIRA;
                ShowAttachmentPopUp(arg1);
            }
        });
        // Called with MasterTOSub before the grid is drawn, because ReloadAIAttachmentGrid and the
        // popup menu read only oblListAttachmentPropSub.
        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIRA), ObjectId, AttachmentArrayUpdationMode.MasterTOSub);
        ReloadAIAttachmentGrid(ObjectId);

        btnAddAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each pick allows at most five files per item; the current count passed in lets
                // onActivityResult refuse a pick that would go past that maximum.
                requestMultiplePermissions();
                PICK_IMAGE_MULTIPLE = true;
                objAttachmentsAI = new Attachments(RA.this, v.getContext(), AttachmentParentGroup.AIRA, PICK_IMAGE_MULTIPLE);
                objAttachmentsAI.maxlength = 5120L; //--- 5 MB file Upload
                objAttachmentsAI.SetMaximumCount(5);
                CurrentAttachmentParentGroup = AttachmentParentGroup.AIRA;
                objAttachmentsAI.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.AIRA),AttachmentMode.SUB));
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                objAttachmentsAI.showPictureDialog(v, inflater, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false, true);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors from every check are summed, and any error keeps the dialog open. The
                // raised date must not be in the future and, only if that passes, must not be
                // after the target date, e.g. raised on day 10 with a target on day 5 fails.
                Integer errors = ValidateSpinner(spnAIStatus, false,false);
                errors = errors + ValidateDate(txtAITargetDate, true,false);
                errors = errors + ValidateDate(txtAIRaisedDate, true,false);
                if (ValidateDate(txtAIRaisedDate, true, false) == 0) {
                    Integer futureErrors = ValidateDateCompare(Calendar.getInstance(), txtAIRaisedDate, "<", "Raised date should not be a future date.");
                    errors = errors + futureErrors;
                    if (futureErrors == 0)
                        errors = errors + ValidateDateCompare(txtAITargetDate, txtAIRaisedDate, "<", "Raised date should not be greater than target.");
                }
                errors = errors + ValidateSpinner(spnAIPriority, false,false);
                errors = errors + ValidateTextView(txtAIActionParty, true,false);
                errors = errors + ValidateTextView(txtAIAction, false,false);
                errors = errors + ValidateSpinner(spnAIActionType, false,false);
                if (errors > 0) {
                    Toast.makeText(RA.this, "Please fill all the mandatory fields.", Toast.LENGTH_LONG).show();
                    return;
                }
                //--to Set ArrayIndex value to prevent index out of Bound Exception
                String[] arrID=null;
                if(!txtAIActionParty.getTag().toString().equals("")){
                    arrID = txtAIActionParty.getTag().toString().split(",");
                }
                //--Check Action Party and Approver should be different
                if ((txtAIApprover.getTag().toString().compareTo("") != 0) && (txtAIApprover.getTag().toString().compareTo("0") != 0)) {
                    for (int i=0;i<arrID.length;i++){
                        if (txtAIApprover.getTag().toString().compareTo(arrID[i].toString()) == 0) {
                            txtAIApprover.setError("Action party and Approver should not be same");
                            txtAIApprover.setTextColor(getResources().getColor(R.color.colorRequired));
                            txtAIApprover.setFocusable(true);
                            txtAIApprover.setFocusableInTouchMode(true);
                            txtAIApprover.requestFocus();
                            return;
                        }
                    }
                }
                //--Partial Saving Operation Start
                //-- Bind Data to ArrayList
                if (hfGridRowId.getText().toString().equals("-1")) {
                    for (int i=0;i<arrID.length;i++) {
                        aryActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length + 1);
                        ActionItemProp itm = new ActionItemProp();
                        itm.RowId = (aryActionItems.length - 1);
                        itm.ActionItemId = 0;
                        itm.ParentTypeId = 10;
                        // ParentId is taken from the base class ObjectId here; SaveUpdateData
                        // writes the record id instead.
                        itm.ParentId = Integer.parseInt(BaseFormActivity.ObjectId);
                        itm.ActionItem = txtAIAction.getText().toString();
                        itm.ActionItemTypeId = Integer.parseInt(spnAIActionType.getTag().toString());
                        itm.PriorityId = Integer.parseInt(spnAIPriority.getTag().toString());
                        itm.EmpId = Integer.parseInt(arrID[i].toString());
                        itm.Appr_Emp_ld = Integer.parseInt(txtAIApprover.getTag().toString());
                        itm.StatusId = Integer.parseInt(spnAIStatus.getTag().toString());
                        itm.RaisedDate =  txtAIRaisedDate.getText().toString();
                        itm.TargetDate =  txtAITargetDate.getText().toString();
                        aryActionItems[aryActionItems.length - 1] = itm;
                        //--Update Attachment ParentID with Action Item RowID
                        for (AttachmentProp item : oblListAttachmentPropSub) {
                            item.ParentID=itm.RowId;
                        }
                        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIRA), itm.RowId, AttachmentArrayUpdationMode.SubToMaster);
                    }
                    oblListAttachmentPropSub =new ArrayList<>();
                } else {
                    // Editing keeps the item at its index; the party tag must hold a single id,
                    // since the search was single-select for an edit.
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].ActionItem = txtAIAction.getText().toString();
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].ActionItemTypeId = Integer.parseInt(spnAIActionType.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].PriorityId = Integer.parseInt(spnAIPriority.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].EmpId = Integer.parseInt(txtAIActionParty.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].Appr_Emp_ld = Integer.parseInt(txtAIApprover.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].StatusId = Integer.parseInt(spnAIStatus.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].RaisedDate = txtAIRaisedDate.getText().toString();
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].TargetDate = txtAITargetDate.getText().toString();
                    GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIRA), Integer.parseInt(hfGridRowId.getText().toString()), AttachmentArrayUpdationMode.SubToMaster);
                    oblListAttachmentPropSub =new ArrayList<>();
                }
                // The sub list is emptied so the next dialog starts with only its own item's
                // attachments.
                oblListAttachmentPropSub =new ArrayList<>();
                ReloadActionItemGrid();
                dialog.dismiss();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs in two passes. First the deleted item's attachments leave the master list,
                // stored ones (Mode 1) being queued for deletion at save; then the array is
                // rebuilt and each remaining item's attachments get its new index as ParentID.
                // E.g. deleting item 1 of 0, 1, 2 moves item 2 and its attachments to index 1.
                Integer hfGVRowId = Integer.parseInt(hfGridRowId.getText().toString());
                ActionItemProp[] aryTemp = Arrays.copyOf(aryActionItems, aryActionItems.length);
                List<AttachmentProp> ListTemp;
                ListTemp = new ArrayList<>(oblListAttachmentProp);
                AttachmentProp item = new AttachmentProp();
                // Walks backwards so removing entry i does not shift the entries still to be
                // visited; the copy and the master list share indexes below i.
                for (int i=ListTemp.size()-1;i>=0;i--) {
                    if(ListTemp.get(i).ParentID == hfGVRowId && ListTemp.get(i).ParentCode == GetResultCode(AttachmentParentGroup.AIRA)){
                        if (ListTemp.get(i).Mode == 1) {
                            Doc_Path_To_Delete.add(ListTemp.get(i).Path);
                        }
                        oblListAttachmentProp.remove(i);
                    }
                }
                aryActionItems = new ActionItemProp[0];
                for (int i = 0; i < aryTemp.length; i++) {
                    if (aryTemp[i].RowId != hfGVRowId) {
                        aryActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length + 1);
                        aryActionItems[aryActionItems.length - 1] = aryTemp[i];
                        for(int j=0;j< oblListAttachmentProp.size();j++){
                            if(oblListAttachmentProp.get(j).ParentID == aryActionItems[aryActionItems.length -1].RowId
                                    && oblListAttachmentProp.get(j).ParentCode == GetResultCode(AttachmentParentGroup.AIRA) ){
                                item = oblListAttachmentProp.get(j);
                                item.ParentID = (aryActionItems.length - 1); // To update the Parentid if ActionItem changes for the corresponding attachments
                                oblListAttachmentProp.set(j,item);
                            }
                        }
                        // Renumbered only after the attachment pass, because that pass matches on
                        // the old RowId.
                        aryActionItems[aryActionItems.length - 1].RowId = (aryActionItems.length - 1);
                    }
                }
                oblListAttachmentPropSub =new ArrayList<>();
                ReloadActionItemGrid();
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Builds one GridAdapterChild row per action item with eight label and text pairs. Ids become
     * names by querying the master table again for each field of each item, up to five queries per
     * item, so ten items mean up to fifty lookups. An approver id of 0 shows blank.
     */
    protected void ReloadActionItemGrid() {
        try {
            listNew = new ArrayList<>();
            AryObjClassess.GridAdapterChildItems gdItm;
            AryObjClassess.GridAdapterChildItemsSub gdSubItm;
            for (int i = 0; i < aryActionItems.length; i++) {
                HashMap<String, AryObjClassess.GridAdapterChildItems> map = new HashMap<>();
                gdItm = new AryObjClassess.GridAdapterChildItems();
                gdSubItm = new AryObjClassess.GridAdapterChildItemsSub();
                // RowId is the array index that the row click handler passes to
                // showPopupActionItem.
                gdItm.Id = aryActionItems[i].ActionItemId.toString();
                gdItm.RowId = aryActionItems[i].RowId.toString();
                gdSubItm.Label = "Action Type";
                gdSubItm.Text = SearchFromArray(getMasterObject("tblActionItemType", "", "AI_Type_Name", 1, "*", aryActionItems[i].ActionItemTypeId), aryActionItems[i].ActionItemTypeId);
                gdItm.GridAdapterChildItemsSubList.add(gdSubItm);

                gdSubItm = new AryObjClassess.GridAdapterChildItemsSub();
                gdSubItm.Label = "Action";
                gdSubItm.Text = aryActionItems[i].ActionItem;
                gdItm.GridAdapterChildItemsSubList.add(gdSubItm);

                gdSubItm = new AryObjClassess.GridAdapterChildItemsSub();
                gdSubItm.Label = "Action Party";
                gdSubItm.Text = SearchFromArray(getMasterObject("tblEmployee", "User_Status='0' and Login_Id<>'0'", "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", aryActionItems[i].EmpId), aryActionItems[i].EmpId);
                gdItm.GridAdapterChildItemsSubList.add(gdSubItm);

                gdSubItm = new AryObjClassess.GridAdapterChildItemsSub();
                gdSubItm.Label = "Approver";
                if(!aryActionItems[i].Appr_Emp_ld.equals(0)){
                    gdSubItm.Text = SearchFromArray(getMasterObject("tblActionitemApprovers", "RA='1'", "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", aryActionItems[i].Appr_Emp_ld), aryActionItems[i].Appr_Emp_ld);
                }else{
                    gdSubItm.Text = "";
                }
                gdItm.GridAdapterChildItemsSubList.add(gdSubItm);

                gdSubItm = new AryObjClassess.GridAdapterChildItemsSub();
                gdSubItm.Label = "Priority";
                gdSubItm.Text = SearchFromArray(getMasterObject("tblPriority", "", "Priority_Name", 1, "*", aryActionItems[i].PriorityId), aryActionItems[i].PriorityId);
                gdItm.GridAdapterChildItemsSubList.add(gdSubItm);

                gdSubItm = new AryObjClassess.GridAdapterChildItemsSub();
                gdSubItm.Label = "Raised Date";
                gdSubItm.Text = aryActionItems[i].RaisedDate;
                gdItm.GridAdapterChildItemsSubList.add(gdSubItm);

                gdSubItm = new AryObjClassess.GridAdapterChildItemsSub();
                gdSubItm.Label = "Target Date";
                gdSubItm.Text = aryActionItems[i].TargetDate;
                gdItm.GridAdapterChildItemsSubList.add(gdSubItm);

                gdSubItm = new AryObjClassess.GridAdapterChildItemsSub();
                gdSubItm.Label = "Status";
                gdSubItm.Text = SearchFromArray(getMasterObject("tblActionItemStatus", "", "StatusName", 1, "*", aryActionItems[i].StatusId), aryActionItems[i].StatusId);
                gdItm.GridAdapterChildItemsSubList.add(gdSubItm);

                map.put("GridAdapterChildItems", gdItm);
                listNew.add(map);
            }
            grdAdapterChild = new GridAdapterChild(RA.this, listNew);
            lstActionItems.setAdapter(grdAdapterChild);
            ViewGroup.LayoutParams params = lstActionItems.getLayoutParams();
            params.height = getListViewHeight(lstActionItems);
            lstActionItems.setLayoutParams(params);
            lstActionItems.requestLayout();
        }catch (Exception ex){
            Log.i("ReloadActionItemGrid ",ex.getMessage());
        }
    }
    /**
     * Asks for confirmation, then deletes the tblRIA row and each stored (Mode 1) attachment file
     * in the master list and closes the screen. Mode "2" gets the longer message about data not
     * yet uploaded; any error is shown and the screen stays.
     */
    private void DeleteData() {
        try {
            String strMessage = ((Mode.equals("2")) ? "This data still not uploaded to the server. " + System.getProperty("line.separator") + System.getProperty("line.separator") + " Are you sure to delete the record?" : "Are you sure to delete this data?");
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("RA");
            alertDialogBuilder.setMessage(strMessage).setCancelable(true)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                                AEGISDB.execSQL("Delete from tblRIA where riaid="+ObjectId);
                                for(AttachmentProp item : oblListAttachmentProp){
                                    File file = new File(item.Path);
                                    if (item.Mode == 1 && file.exists()) file.delete();
                                }
                                AEGISDB.close();
                                RA.this.finish();
                                NavUtils.navigateUpFromSameTask(RA.this);
                                Toast.makeText(RA.this, "Data deleted successfully.", Toast.LENGTH_LONG).show();
                            } catch (Exception ex) {
                                showSnackbar("Unable to process your request", true);
                                Log.e("TAG", "Error:" + ex.getMessage());
                            }
                        }
                    })
                    .setNegativeButton("No", null);// create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception ex) {
            showSnackbar("Error whTextViewile deleting data", true);
            Log.e("RIA DELETE", "Error:" + ex.getMessage());
        }//end of catch block
    }
    //-- Attachments
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the file picker result for action item attachments. onAttachmentActivityResult
        // returns 0 for a valid pick, -2 when a file is over the size limit and -3 when nothing
        // was picked. A valid pick is refused as a whole when it would pass the maximum, e.g. 3
        // existing plus 3 new is 6, above 5; accepted files go to the open dialog's item, whose
        // index comes from hfGridRowId.
        try {
            ImagePopUpIsVisible = false;
            switch (GetAttachmentParentGroupResultCode(requestCode)) {
                case AIRA:
                    String outPut = "";
                    int invalid = onAttachmentActivityResult(RA.this, resultCode, data, PICK_IMAGE_MULTIPLE, objAttachmentsAI.maxlength);
                    if (invalid == 0) {
                        if((objAttachmentsAI.GetCurrentCount() + IMAGE_PATH_LIST.size()) > objAttachmentsAI.GetMaximumCount()){
                            String msg =  "Sorry, You exceeded the limit,Can add only "+ String.valueOf(objAttachmentsAI.GetMaximumCount()) + " attachments.";
                            Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
                            // The picked list is cleared on both branches so the next pick starts
                            // empty.
                            IMAGE_PATH_LIST = new ArrayList<>();
                        }else{
                            outPut = AttachmentItemPush(requestCode,Integer.parseInt(hfGridRowId.getText().toString()), objAttachmentsAI.maxlength, AttachmentMode.SUB);
                            Toast.makeText(getApplicationContext(),outPut,Toast.LENGTH_LONG).show();
                            IMAGE_PATH_LIST = new ArrayList<>();
                            ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                        }
                    } else if (invalid == -2) {
                        Toast.makeText(getApplicationContext(),
                                "Some of the selected File size exceeded the limit!" + "Maximum allowed file size is " + String.valueOf(objAttachmentsAI.maxlength) + " Kb", Toast.LENGTH_SHORT).show();
                    } else if (invalid == -3) {
                        Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            Log.e(TAG, "onActivityResult: " + ex.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
        }
        // The base class still receives every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Drops everything from the last dot on, e.g. "report.v2.pdf" gives "report.v2"; a name
     * without a dot comes back unchanged, and null gives null.
     */
    static String stripExtension (String str) {
        if (str == null) return null;
        int pos = str.lastIndexOf(".");
        if (pos == -1) return str;
        return str.substring(0, pos);
    }
    /**
     * Shows the attachment menu at the tapped row. Each action finds its entry in
     * oblListAttachmentPropSub by SlNo equal to AttachmentId and the AIRA parent code: Open shows
     * the path, View opens the file, Rename edits the name in a popup, and Delete removes the
     * entry. Every action but Cancel then redraws the grid.
     */
    public void ShowAttachmentPopUp(View anchorView) {
        PopupMenu popup = new PopupMenu(this, anchorView);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (CurrentAttachmentParentGroup == AttachmentParentGroup.AIRA){
                    switch (item.getItemId()) {
                        case R.id.OpenAttachment:
                            AttachmentProp AT = new AttachmentProp();
                            // Stops at the first match; SlNo values are unique within the sub list
                            // after ReloadAIAttachmentGrid numbers them.
                            for (AttachmentProp item1 : oblListAttachmentPropSub) {
                                if(item1.SlNo == AttachmentId && item1.ParentCode == GetResultCode(CurrentAttachmentParentGroup)){
                                    AT = item1;
                                    break;
                                }
                            }
                            if (AT != null) {
                                Toast.makeText(getApplicationContext(), AT.Path, Toast.LENGTH_LONG).show();
                            }
                            break;
                        case R.id.ViewAttachment:
                            oblListAttachmentPropSubTemp = new ArrayList<>(oblListAttachmentPropSub);
                            for (int i=oblListAttachmentPropSubTemp.size()-1;i>=0;i--) {
                                if(oblListAttachmentPropSubTemp.get(i).SlNo == AttachmentId && oblListAttachmentPropSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)){
                                    openAttachmentsFile(new File(oblListAttachmentPropSubTemp.get(i).Path));
                                }
                            }
                            break;
                        case R.id.RenameAttachment:
                            oblListAttachmentPropSubTemp = new ArrayList<>(oblListAttachmentPropSub);
                            for (int i=oblListAttachmentPropSubTemp.size()-1;i>=0;i--) {
                                if(oblListAttachmentPropSubTemp.get(i).SlNo == AttachmentId && oblListAttachmentPropSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)){
                                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                    final View popupView = layoutInflater.inflate(R.layout.popup_rename_filename, null);
                                    ImageView btnRename = (ImageView) popupView.findViewById(R.id.btnRename);
                                    final EditText txtFileReName = (EditText) popupView.findViewById(R.id.txtFileReName);
                                    // Example: "site photo.jpg" puts the base name "site photo" in
                                    // the box and keeps "jpg" as the extension; a name with no dot
                                    // gets no extension.
                                    final String strRemname = stripExtension(oblListAttachmentPropSubTemp.get(i).Name.toString());
                                    final String strFileExtension = oblListAttachmentPropSubTemp.get(i).Name.toString().lastIndexOf(".") == -1 ? "" : stripExtension(oblListAttachmentPropSubTemp.get(i).Name.toString().substring((oblListAttachmentPropSubTemp.get(i).Name.toString()).lastIndexOf(".") + 1));
                                    txtFileReName.setText(strRemname);
                                    final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                                    hfiSlNo = i;
                                    // Touching the popup outside the rename button closes it
                                    // without saving.
                                    popupView.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            popupWindow.dismiss();
                                            return true;
                                        }
                                    });
                                    btnRename.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Integer errors = 0;
                                            // A name that fails the special character check keeps
                                            // the popup open.
                                            errors = errors + ValidateSpecialCharacters(txtFileReName, false);
                                            if (errors > 0) {
                                                return;
                                            }
                                            oblListAttachmentPropSubTemp = new ArrayList<>(oblListAttachmentPropSub);
                                            // A blank name is ignored; otherwise the extension is
                                            // added back, e.g. "site" becomes "site.jpg". Only the
                                            // Name changes, and the file keeps its path.
                                            if( oblListAttachmentPropSubTemp.get(hfiSlNo).SlNo == AttachmentId && oblListAttachmentPropSubTemp.get(hfiSlNo).ParentCode == GetResultCode(CurrentAttachmentParentGroup) && !txtFileReName.getText().toString().trim().equals("")){
                                                oblListAttachmentPropSubTemp.get(hfiSlNo).Name = txtFileReName.getText().toString() + (strFileExtension.equals("") ? "" : "." + strFileExtension);
                                                oblListAttachmentPropSub.get(hfiSlNo).Name = txtFileReName.getText().toString() + (strFileExtension.equals("") ? "" : "." + strFileExtension);
                                            }
                                            popupWindow.dismiss();
                                            ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                                        }
                                    });
                                    break;
                                }
                            }
                            break;
                        case R.id.DeleteAttachment:
                            oblListAttachmentPropSubTemp = new ArrayList<>(oblListAttachmentPropSub);
                            for (int i=oblListAttachmentPropSubTemp.size()-1;i>=0;i--) {
                                if(oblListAttachmentPropSubTemp.get(i).SlNo == AttachmentId && oblListAttachmentPropSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)){
                                    // A stored file is queued for deletion at save time, while a
                                    // newly picked one is only dropped from the list. The loop
                                    // ends after the first match.
                                    if (oblListAttachmentPropSubTemp.get(i).Mode == 1) {
                                        Doc_Path_To_Delete.add(oblListAttachmentPropSubTemp.get(i).Path);
                                    }
                                    oblListAttachmentPropSub.remove(i);
                                    Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();
                                    ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                                    break;
                                }
                            }
                            break;
                        case R.id.CancelAttachment:
                            Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                            // Cancel returns without redrawing the grid.
                            return true;
                    }
                    ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                }
                return true;
            }
        });
        popup.inflate(R.menu.menu_attachmentpopup);
        popup.show();
    }
}
