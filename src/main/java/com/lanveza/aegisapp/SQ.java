/*
 * Edits one SQ record held in the local SQLite database. The record has event fields, a
 * three-character risk index shown on a colored matrix, a list of failures with costs, a list of
 * action items, and file attachments for the record and for each action item. onCreate binds the
 * views and, for an existing record, loads it into in-memory arrays. It then fills the pickers and
 * draws the matrix. Popups and the attachment menu change only those arrays, keyed by RowId and
 * SlNo positions. SaveUpdateData rewrites the record and all its child rows in one transaction,
 * after copying newly picked files into app storage.
 */
package com.lanveza.aegisapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;

import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;
import com.lanveza.aegisapp.Attachments.Attachments;
import com.lanveza.aegisapp.core.ActionItemProp;
import com.lanveza.aegisapp.core.AttachmentProp;
import com.lanveza.aegisapp.core.SQFailureProp;
import com.lanveza.aegisapp.core.SQProp;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Relies on inherited state such as ObjectId, Mode, AEGISDB, tSql, hfGridRowId and the attachment
 * lists. ObjectId "0" means a record not yet saved, and Mode "3" hides every button that could
 * change data.
 */
public class SQ extends BaseFormActivity {

    /**
     * Event date and time keep their value in the view tag as well as the text. SaveUpdateData
     * reads the tags, and DisplayData sets tag and text together.
     */
    private EditText txtEventDate, txtEventTime, txtDescription, txtTotalCost, txtNPT;
  /**
   * Each spinner's tag holds the key of its current choice, not a list position. Risk type and
   * potential severity hold string codes and the rest hold numeric ids. Each picker is built from
   * its tag as the preselection and writes the chosen key back into it.
   */
  private Spinner spnRMRiskType, spnRMActualSeverity, spnRMPotentialSeverity,
        spnFailureType, spnFailureSubType, spnCurrency; // RI RPI
  /**
   * txtRMPotentialRiskIndex holds the full three-character code that is saved as Risk_Matrix and
   * drives the matrix highlight. txtRMActualRiskIndex shows only its last two characters.
   */
  private EditText txtRMActualRiskIndex, txtRMPotentialRiskIndex;  // Risk Index
  /**
   * These popup fields are looked up again each time the failures popup opens, so they point at
   * the views of the most recent dialog.
   */
  private EditText txtRevenueLoss, txtRepairCost, txtOtherCost, txtFailureDescription; // FailureItems Popup
  /**
   * Reassigned each time the action item popup opens; the save and delete listeners of that dialog
   * read them.
   */
  private TextView txtAIAction, txtAIActionParty, txtAIApprover, txtAIRaisedDate, txtAITargetDate;  // ActionItems Popup
  private Spinner spnAIActionType, spnAIPriority, spnAIStatus;  // Action items Popup
  private CheckBox chkIsInvestigated;



  // Master Pouplate
  private AryObjClassess.AryRMStructureX[] aryRMStructureXs = new AryObjClassess.AryRMStructureX[0];
  /**
   * Filled by BuildRiskMatrixTable: Y rows are the severity rows, X entries are the dynamic
   * columns, and Prop holds label texts and show flags. Their initial length is zero until the
   * table is built.
   */
  private AryObjClassess.AryRMStructureY[] aryRMStructureYs = new AryObjClassess.AryRMStructureY[0];
  private AryObjClassess.AryRMStructureProp[] aryRMStructureProp = new AryObjClassess.AryRMStructureProp[0];
  /**
   * Each master array is indexed by spinner position. A selection listener that receives position
   * p reads Value or ValueString of element p and stores it as the spinner's tag.
   */
  private AryObjClassess.AryMaster[] aryRMRiskTypess = new AryObjClassess.AryMaster[0];
  private AryObjClassess.AryMaster[] aryRMActualSeveritys = new AryObjClassess.AryMaster[0];
  private AryObjClassess.AryMaster[] aryRMPotentialSeveritys = new AryObjClassess.AryMaster[0];
  private AryObjClassess.AryMaster[] aryFailureTypes = new AryObjClassess.AryMaster[0];
  private AryObjClassess.AryMaster[] aryFailureSubTypes = new AryObjClassess.AryMaster[0];
  private AryObjClassess.AryMaster[] aryCurrencys = new AryObjClassess.AryMaster[0];
  /**
   * These three stay null until the action item popup loads them.
   */
  private AryObjClassess.AryMaster[] aryAIActionTypes;
  private AryObjClassess.AryMaster[] aryAIPrioritys;
  private AryObjClassess.AryMaster[] aryAIStatuss;


  // Failure And Action Items are Loaded TO List View
  private SQFailureProp[] aryFailuress = new SQFailureProp[0];
  /**
   * Working copies of the child rows. Each element's RowId equals its array index; hfGridRowId,
   * list clicks and attachment ParentID all rely on this, and both delete handlers renumber to
   * keep it true.
   */
  private ActionItemProp[] aryActionItems = new ActionItemProp[0];

  // Table Layout
  private TableLayout tlRiskMatrix;
  /**
   * The matrix cell that is currently blinking, or null. It is kept so the next
   * RestRiskMAtrixSelect can stop this animation before it starts another.
   */
  private TextView tvRMSelected;

  // Variables declaration
  private ListView lstFailures, lstActionItems;
  /**
   * lstAIAttachment is set when an action item popup opens, so it belongs to the latest popup.
   */
  private ListView lstSQAttachment, lstAIAttachment;
  private ImageView btnAddSQAttachment;

  /**
   * These fields are static and shared by every instance of this screen. Doc_Path_To_Delete
   * collects stored files whose deletion waits for a successful save; onCreate empties it.
   */
  static Boolean PICK_IMAGE_MULTIPLE = false;
  /**
   * AttachmentId is the SlNo of the attachment row last tapped, and hfiSlNo is the sublist index
   * of the row being renamed. Both are read later by menu and rename callbacks, after the tap that
   * set them.
   */
  static int AttachmentId = 0, hfiSlNo = 0;
  public static ArrayList<String> Doc_Path_To_Delete = new ArrayList<String>();
  /**
   * Set by every attachment list tap and add button. ShowAttachmentPopUp reads it to choose
   * between the record's own files and the open action item's files.
   */
  static AttachmentParentGroup CurrentAttachmentParentGroup;
  /**
   * Created fresh on each add tap. onActivityResult reads their counts and size limit, so a picker
   * result must follow the add tap of the matching group.
   */
  Attachments objAttachmentsSQ;
  Attachments objAttachmentsAI;
  List<AttachmentProp> oblListAttachmentPropSubTemp;

  // New Inner List add buttons click (Tag "1" = Failures, Tag "2" = Action Items)
  private final View.OnClickListener mOnAddNewGridClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Tags are set in FillSpinner only when the screen is editable. A row id of -1 tells each
      // popup to add a new row rather than edit one.
      ImageView btnAdd = (ImageView) v;
      if (btnAdd.getTag().equals("1")) {
        showPopupFailureItem(SQ.this, -1);
        showSnackbar("New Failures add", true);
      } else if (btnAdd.getTag().equals("2")) {
        showPopupActionItem(SQ.this, -1);
        showSnackbar("New Action item add", true);
      }
    }
  };

  /**
   * Stretches the risk matrix to at least the display width on every resume. onCreate assigns
   * tlRiskMatrix, and it always runs before the first onResume.
   */
  @Override
  protected void onResume() {
    super.onResume();
    Display display = getWindowManager().getDefaultDisplay();
    int width = display.getWidth();
    tlRiskMatrix.setMinimumWidth(width);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sq);

    // Views must be bound before DisplayData writes into them and before FillSpinner reads their
    // tags.
    AssignControl();

        // new list to store the attached Path and name images
        oblListAttachmentProp = new ArrayList<>();
        // Doc_Path_To_Delete is static, so it is emptied here. Otherwise paths queued on an
        // earlier visit that was never saved would carry over.
        Doc_Path_To_Delete.clear();
        ImagePopUpIsVisible = false;

        // An ObjectId above zero is an existing record. It is loaded first so the spinner tags
        // already hold the saved keys when FillSpinner builds the pickers from them.
        if (Integer.parseInt(ObjectId) > 0) {
            if (!DisplayData()) {
                Toast.makeText(this, "Sorry, Unable to process your request", Toast.LENGTH_LONG).show();
                finish();
            }
        }

        // Fills the risk pickers, wires list clicks and add buttons, and draws the failure and
        // action item grids from the arrays DisplayData filled.
        FillSpinner();
        Log.e("Mode Mode",Mode+":" );
        Log.e("ObjectId ObjectId",ObjectId+":" );

        // Build the risk matrix table
        BuildRiskMatrixTable();
        // Blinking Effect On RiskMatrix Code
        RestRiskMAtrixSelect();


    }

  /**
   * Binds views, attaches the shared date and time listeners, and sets up the add button for the
   * record's own attachments. The draft checkbox depends on Mode.
   */
  private void AssignControl() {

    // The application object is cast to Global; this holds only if the manifest names Global as
    // the application class.
    gv = ((Global) getApplicationContext());
    coordinatorLayout =  findViewById(R.id.coordinatorLayout);

        chkDraft = findViewById(R.id.chkDraft);
    chkIsInvestigated = findViewById(R.id.chkIsInvestigated);
    txtEventDate = findViewById(R.id.txtEventDate);

    txtEventDate.setOnClickListener(mDateOnClickListener);
    txtEventTime = findViewById(R.id.txtEventTime);
    txtEventTime.setOnClickListener(mTimeOnClickListener);
    txtDescription = findViewById(R.id.txtDescription);
    txtTotalCost = findViewById(R.id.txtTotalCost);
    txtNPT = findViewById(R.id.txtNPT);

        // RiskMatrix
    spnRMRiskType = findViewById(R.id.spnRMRiskType);

    spnRMActualSeverity = findViewById(R.id.spnRMActualSeverity);

    spnRMPotentialSeverity = findViewById(R.id.spnRMPotentialSeverity);

    txtRMPotentialRiskIndex = findViewById(R.id.txtRMPotentialRiskIndex);
    txtRMActualRiskIndex = findViewById(R.id.txtRMActualRiskIndex);
    // Table for RM header and value
    tlRiskMatrix = findViewById(R.id.tlRiskMatrix);

    // Failure items and Action Items List view add layouts
    lstFailures = findViewById(R.id.lstFailures);
    lstActionItems = findViewById(R.id.lstActionItems);
    lstSQAttachment = findViewById(R.id.lstSQAttachment); // Attachmentsview
    btnAddSQAttachment = findViewById(R.id.btnAddSQAttachment);

    // Expand Collapse Enability
    ecView1 = findViewById(R.id.ecView1);
    ecView2 = findViewById(R.id.ecView2);
    // The third collapsible panel is the action items list itself rather than a wrapping view.
    ecView3 = lstActionItems;
    ecView4 = findViewById(R.id.ecView4);

        //--------------  Attachmnet ----------------------
        btnAddSQAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Each tap builds a fresh Attachments object, capped at 5 files and a per-file
                // limit of 5 * 1024 = 5120, which later messages report in Kb. The current count
                // is the record's master attachments, so with 3 attached only 2 more can be
                // picked.
                requestMultiplePermissions();
                PICK_IMAGE_MULTIPLE = true;
                objAttachmentsSQ = new Attachments(SQ.this, v.getContext(), AttachmentParentGroup.SQINCMaster, PICK_IMAGE_MULTIPLE);  // Give Parameter Group
                // maxlength is assigned through the class name, so the value is static and shared
                // by every Attachments instance, including objAttachmentsAI.
                Attachments.maxlength  = Long.valueOf(5*1024); // initializaton given it change according to the requirement
                objAttachmentsSQ.SetMaximumCount(5);
                // Marks the master group as current, so attachment menu actions that follow work
                // on the record's own list.
                CurrentAttachmentParentGroup = AttachmentParentGroup.SQINCMaster;
                objAttachmentsSQ.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.SQINCMaster), AttachmentMode.MASTER));
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                objAttachmentsSQ.showPictureDialog(v, layoutInflater, -2, -2, false, false);
            }
        });

        // Mode "1" opens with draft ticked, and Mode "3" hides the checkbox. Any other mode keeps
        // the layout's default state.
        if (Mode.equals("1")){
            chkDraft.setChecked(true);
        } else if (Mode.equals("3")){
            chkDraft.setVisibility(View.GONE);
        }
    }


  /**
   * Loads the record's fields, its master attachments, its failures and its action items into
   * views and arrays. It returns false if any step throws, and the finally block closes the
   * database in both cases.
   */
  private boolean DisplayData() {


    AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
    SQProp row = new SQProp();

        try {

                // ---------------- HEAD TABLE DATA SHOW --------------------------
                tSql = "Select EventDate,EventTime,Description,TotalCost,NPT,Risk_Matrix,Mode,IsInvestigated from tblSQ where SQId=" + ObjectId;

      // Only the first matching row is read. If none matches, row keeps the default values of a
      // new SQProp.
      Cursor cursor = AEGISDB.rawQuery(tSql, null);
      if (cursor.moveToFirst()) {
          row.SQId = Integer.parseInt(ObjectId);
          row.EventDate = cursor.getString(0);
          row.EventTime = cursor.getString(1);
          row.Description = cursor.getString(2);
          row.TotalCost = cursor.getString(3);
          row.NPT = cursor.getString(4);
          row.Risk_Matrix = cursor.getString(5);
          // Mode and IsInvestigated are read as text and parsed, so a non-numeric value throws and
          // DisplayData returns false.
          row.Mode = Integer.parseInt(cursor.getString(6));
          row.IsInvestigated = Integer.parseInt(cursor.getString(7));
      }
      cursor.close();

      // Tag and text are set together because saving reads the tag while the user sees the text.
      txtEventDate.setText(row.EventDate);
      txtEventDate.setTag(row.EventDate);
      txtEventTime.setText(row.EventTime);
      txtEventTime.setTag(row.EventTime);
      txtDescription.setText(row.Description);

      // The stored code is read by position: character 0 is the potential severity tag, 1 is the
      // actual severity and 2 is the risk type. For "A5S" the tags become "A", "5" and "S", the
      // actual box shows "5S" and the potential box shows "A5S". A code shorter than three
      // characters makes substring throw.
      if (!row.Risk_Matrix.toString().isEmpty()) {
        spnRMRiskType.setTag(row.Risk_Matrix.substring(2, 3));
        spnRMActualSeverity.setTag(row.Risk_Matrix.substring(1, 2));
        spnRMPotentialSeverity.setTag(row.Risk_Matrix.substring(0, 1).toString());
        txtRMActualRiskIndex.setText(row.Risk_Matrix.substring(1, 2).toString() + row.Risk_Matrix.substring(2, 3).toString());
        txtRMPotentialRiskIndex.setText(row.Risk_Matrix.toString());
      }

      txtTotalCost.setText(row.TotalCost.toString());
      txtNPT.setText(row.NPT.toString());

      if (row.IsInvestigated == 1){
                    chkIsInvestigated.setChecked(true);
                }else{
                    chkIsInvestigated.setChecked(false);
                }

                // ---------------- ATTACHMENT TABLE DATA SHOW --------------------------
                tSql = "select Id,SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode " +
          "from tblAttachments " +
          "where ParentCode='"+ GetResultCode( AttachmentParentGroup.SQINCMaster)+"' and ParentID='"+ ObjectId +"'";
      // ParentCode selects the master attachment group, and ParentID ties the rows to this record.
      Cursor cursorAttachments = AEGISDB.rawQuery(tSql, null);
      cursorAttachments.moveToFirst();
      int iAttachments = 0;
      // SlNo is renumbered 1, 2, 3 in read order instead of taken from the SlNo column. Menu
      // actions find attachments by this number.
      while (!cursorAttachments.isAfterLast()) {
        AttachmentProp propAttachment = new AttachmentProp();
        iAttachments = iAttachments + 1;
        propAttachment.ID = Integer.parseInt(cursorAttachments.getString(0).toString());
        propAttachment.SlNo = iAttachments;
        propAttachment.ParentCode = Integer.parseInt(cursorAttachments.getString(2).toString());
        propAttachment.ParentID = Integer.parseInt(cursorAttachments.getString(3).toString());
        propAttachment.Name = cursorAttachments.getString(4).toString();
        propAttachment.Path = cursorAttachments.getString(5).toString();
        propAttachment.DataType = cursorAttachments.getString(6).toString();
        propAttachment.FileSizeInKb = Long.valueOf(cursorAttachments.getString(7).toString());
        propAttachment.Mode = Integer.valueOf(cursorAttachments.getString(8).toString());
        // Rows are appended to oblListAttachmentProp, which onCreate emptied just before this
        // load.
        oblListAttachmentProp.add(propAttachment);
        cursorAttachments.moveToNext();
      }
      cursorAttachments.close();
      // The master attachment grid is drawn now. Action item attachments loaded below stay in the
      // same list but are shown only inside their popup.
      ReloadSQAttachmentGrid();

                // ---------------- FAILURE ITEM TABLE DATA SHOW --------------------------
                tSql = "SELECT SQ.Failure_Id ,SqF.Failure_Id AS FailureType_Id,SQ.FailureSubType_Id ,SQ.Currency_Id,SQ.RevenueLoss,SQ.RepairCost,SQ.OtherCost,SQ.Descriptions , SqF.Failure_Type_name,FSub.FailureSub_Type_name  FROM tblSQFailure SQ INNER JOIN tblFailureSubType FSub ON FSub.FSub_Id=SQ.FailureSubType_Id INNER JOIN  tblFailureType SqF ON SqF.Failure_Id=FSub.Failure_Id WHERE sq.SQId = " + ObjectId;

      // AIRowId is the array index being filled. It is reused from zero for action items below, so
      // RowId always equals the element's position.
      Integer AIRowId = 0;
      Cursor cursorFailure = AEGISDB.rawQuery(tSql, null);
      cursorFailure.moveToFirst();
      // Arrays are sized from the cursor count, so each row lands at its own index with no
      // resizing.
      aryFailuress = new SQFailureProp[cursorFailure.getCount()];
      while (!cursorFailure.isAfterLast()) {
        SQFailureProp prop = new SQFailureProp();
        prop.RowId = AIRowId;

        // The join takes FailureType_Id from the subtype's parent type. A failure whose subtype or
        // type has no match is left out by the inner joins.
        prop.Failure_Id = Integer.parseInt(cursorFailure.getString(0).toString());
        prop.SQId = Integer.parseInt(ObjectId);
        prop.FailureType_Id = Integer.parseInt(cursorFailure.getString(1).toString());
        prop.FailureSubType_Id = Integer.parseInt(cursorFailure.getString(2).toString());
        prop.Currency_Id = Integer.parseInt(cursorFailure.getString(3).toString());
        prop.RevenueLoss = cursorFailure.getString(4).toString();
        prop.RepairCost = cursorFailure.getString(5).toString();
        prop.OtherCost = cursorFailure.getString(6).toString();
        prop.Descriptions = cursorFailure.getString(7).toString();
        // LSDescriptions combines the type and subtype names as "Type -> SubType".
        prop.LSDescriptions = cursorFailure.getString(8).toString() + " -> " + cursorFailure.getString(9).toString();
        aryFailuress[AIRowId] = prop;
        AIRowId = AIRowId + 1;
        cursorFailure.moveToNext();
      }
      cursorFailure.close();

                // ---------------- ACTION ITEM TABLE DATA SHOW --------------------------

                tSql = "Select ActionItemId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath from tblActionItem where ParentTypeId=4 AND ParentId = " + ObjectId;
      // Action items of this screen are the tblActionItem rows with ParentTypeId 4 and this
      // record's id as ParentId.
      AIRowId = 0;
      Cursor cursorActionItem = AEGISDB.rawQuery(tSql, null);
      cursorActionItem.moveToFirst();
      aryActionItems = new ActionItemProp[cursorActionItem.getCount()];
      // iAttachments restarts and counts action items from 1. Each attachment of an action item
      // takes that count as its ID.
      iAttachments = 0;
      while (!cursorActionItem.isAfterLast()) {
        HashMap<Integer, AttachmentProp> imageMap = new HashMap<>();
        iAttachments = iAttachments + 1;
        ActionItemProp prop = new ActionItemProp();
        prop.RowId = AIRowId;
        prop.ActionItemId = Integer.parseInt(cursorActionItem.getString(0).toString());
        prop.ParentTypeId = 4;
        prop.ParentId = Integer.parseInt(ObjectId);
        prop.Question_Id = Integer.parseInt(cursorActionItem.getString(1).toString());
        prop.ActionItemTypeId = Integer.parseInt(cursorActionItem.getString(2).toString());
        prop.ActionItem = cursorActionItem.getString(3).toString();
        prop.EmpId = Integer.parseInt(cursorActionItem.getString(4).toString());
        prop.Appr_Emp_ld = Integer.parseInt(cursorActionItem.getString(5).toString());
        prop.PriorityId = Integer.parseInt(cursorActionItem.getString(6).toString());
        prop.RaisedDate = cursorActionItem.getString(7).toString();
        prop.TargetDate = cursorActionItem.getString(8).toString();
        prop.StatusId = Integer.parseInt(cursorActionItem.getString(9).toString());

                    String tempFileName = cursorActionItem.getString(10).toString();
        String tempFilePath = cursorActionItem.getString(11).toString();

        // FileName and FilePath are parallel lists joined with "|" that SaveUpdateData writes with
        // a trailing separator. split drops trailing empty strings, and the length check skips any
        // other empty piece. For "a.jpg|b.png|" two attachments with SlNo 1 and 2 are made.
        String[] tempFileNameList = tempFileName.split("\\|");
        String[] tempFilePathList = tempFilePath.split("\\|");

        for(int i=0;i<tempFileNameList.length;i++)
        {

          if(tempFileNameList[i].trim().length()!=0)
          {
            AttachmentProp propAttachmentNew = new AttachmentProp();
            propAttachmentNew.ID = iAttachments;
            propAttachmentNew.SlNo = i + 1;
            propAttachmentNew.ParentCode = GetResultCode(AttachmentParentGroup.AISqInc);
            // ParentID is the action item's array index, not its database id. The popup and
            // SaveUpdateData match attachments on that index.
            propAttachmentNew.ParentID = AIRowId;
            propAttachmentNew.Name = tempFileNameList[i];
            propAttachmentNew.Path = tempFilePathList[i];
            // Type and size come from the file on disk. File.length returns 0 for a missing file,
            // which gives 0 Kb.
            File file = new File(tempFilePathList[i]);
            propAttachmentNew.DataType = Attachments.getFileExtension(file);
            propAttachmentNew.FileSizeInKb = file.length() / 1024;
            // Mode 1 marks a file that already lives in app storage, so saving keeps its path
            // instead of copying it.
            propAttachmentNew.Mode = 1;
            oblListAttachmentProp.add(propAttachmentNew);
          }
        }


        aryActionItems[AIRowId] = prop;
        AIRowId = AIRowId + 1;
        cursorActionItem.moveToNext();
      }
      cursorActionItem.close();

      return true;
    } catch (Exception ex) {
            Log.i("TAG", "DisplayData: ex :" +ex.getMessage());
      return false;
    } finally {
      AEGISDB.close();
    }
  }

  /**
   * Builds the three risk pickers, whose listeners rebuild the index code, then wires list clicks
   * and add buttons and draws both grids. An exception is only logged, and the steps after it in
   * the try are skipped.
   */
  private void FillSpinner() {

        try {
            /*------------------------- Record Master --------------------------*/
            aryRMRiskTypess                 = (AryObjClassess.AryMaster[])      getMasterObjectString("tblRMRiskType", "Type='SQ'", "", 1, "*", spnRMRiskType.getTag().toString());
            // The adapter reads the shared aryMasterItems, and setSelection later reads
            // aryMasterItemsSelectedIndex, as the lookup just left them. Each lookup must
            // therefore be followed by its own adapter before the next lookup runs.
            ArrayAdapter<String> adapter     = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
            spnRMRiskType.setAdapter(adapter);
            spnRMRiskType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                    // Make a blank in the Risk Index text boxes
                    txtRMPotentialRiskIndex.setText("");
                    txtRMActualRiskIndex.setText("");
                    // Save the index
                    spnRMRiskType.setTag(aryRMRiskTypess[position].ValueString.toString());
                    // fill the actual severity spinner
                    if (position != 0) {
                        // Position 0 leaves the severity list as it was and both index boxes
                        // empty. Any other risk type reloads the actual severities filtered by
                        // RTId and keeps the current actual severity tag as the preselection.
                        aryRMActualSeveritys = (AryObjClassess.AryMaster[]) getMasterObject("tblRMActualSeverity", "Type='SQ' and RTId='" + aryRMRiskTypess[position].ValueString.toString() + "'", "", 0, "RMASId,ASName", Integer.parseInt(spnRMActualSeverity.getTag().toString()));
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SQ.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
                        spnRMActualSeverity.setAdapter(adapter);
                        spnRMActualSeverity.setSelection(aryMasterItemsSelectedIndex);
                        // Generate the text box value like A5S

                        if (!(spnRMRiskType.getTag().toString()).equals("") && !(spnRMPotentialSeverity.getTag().toString()).equals("")) {
                            // Tags are joined in the order potential, actual, risk type. "A", 5
                            // and "S" give "A5S" and "5S", the layout DisplayData splits back
                            // apart.
                            txtRMPotentialRiskIndex.setText(spnRMPotentialSeverity.getTag().toString() + spnRMActualSeverity.getTag().toString() + spnRMRiskType.getTag().toString());
                            txtRMActualRiskIndex.setText(spnRMActualSeverity.getTag().toString() + spnRMRiskType.getTag().toString());
                        }
                    }
                    // Riskindex Blinking Code
                    RestRiskMAtrixSelect();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            spnRMRiskType.setSelection(aryMasterItemsSelectedIndex);

            // The first actual severity list is filtered by the risk type tag, which DisplayData
            // set for an existing record.
            aryRMActualSeveritys = (AryObjClassess.AryMaster[]) getMasterObject("tblRMActualSeverity", "Type='SQ' and RTId='" + spnRMRiskType.getTag().toString() + "'", "", 0, "RMASId,ASName", Integer.parseInt(spnRMActualSeverity.getTag().toString()));
            ArrayAdapter<String> adapterRMActualSeveritys = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
            spnRMActualSeverity.setAdapter(adapterRMActualSeveritys);
                spnRMActualSeverity.setSelection(aryMasterItemsSelectedIndex);
                spnRMActualSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                        // This tag holds an Integer, unlike the string tags of the other two
                        // pickers. toString in the concatenation yields its digits.
                        spnRMActualSeverity.setTag(Integer.parseInt(aryRMActualSeveritys[position].Value.toString()));
                        // Generate the text box value like A5S
                        if (!(spnRMRiskType.getTag().toString()).equals("") && !(spnRMPotentialSeverity.getTag().toString()).equals("")) {
                            txtRMPotentialRiskIndex.setText(spnRMPotentialSeverity.getTag().toString() + spnRMActualSeverity.getTag().toString() + spnRMRiskType.getTag().toString());
                            txtRMActualRiskIndex.setText(spnRMActualSeverity.getTag().toString() + spnRMRiskType.getTag().toString());
                            // The highlight is refreshed only when both the risk type and
                            // potential severity tags are set, because it reads positions from the
                            // full code.
                            RestRiskMAtrixSelect();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

                // The potential severity list is preselected from its string tag, the first
                // character of a saved code.
                aryRMPotentialSeveritys = (AryObjClassess.AryMaster[]) getMasterObjectString("tblRMPotentialSeverity", "Type='SQ'", "", 1, "*", spnRMPotentialSeverity.getTag().toString());
            ArrayAdapter<String> adapterRMPotentialSeveritys = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
            spnRMPotentialSeverity.setAdapter(adapterRMPotentialSeveritys);
                spnRMPotentialSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                        // Make a blank in the Risk Index text boxes
                        txtRMPotentialRiskIndex.setText("");
                        txtRMActualRiskIndex.setText("");
                        // Save the index
                        spnRMPotentialSeverity.setTag(aryRMPotentialSeveritys[position].ValueString.toString());
                        // Position 0 clears the boxes and leaves them empty. RestRiskMAtrixSelect
                        // below then removes any highlight because the code is empty.
                        if (position != 0) {
                            // Generate the text box value like A5S
                            if (!(spnRMRiskType.getTag().toString()).equals("") && !(spnRMPotentialSeverity.getTag().toString()).equals("")) {
                                txtRMPotentialRiskIndex.setText(spnRMPotentialSeverity.getTag().toString() + spnRMActualSeverity.getTag().toString() + spnRMRiskType.getTag().toString());
                                txtRMActualRiskIndex.setText(spnRMActualSeverity.getTag().toString() + spnRMRiskType.getTag().toString());
                            }

                        }
                        // Riskindex Blinking Code
                        RestRiskMAtrixSelect();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                spnRMPotentialSeverity.setSelection(aryMasterItemsSelectedIndex);


            // The hidden oRowId text of a row is its RowId, the array index the popup edits.
            lstFailures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                    TextView id = (TextView) v.findViewById(R.id.oRowId);
                    showPopupFailureItem(SQ.this, Integer.parseInt(id.getText().toString()));
                }
            });

            lstActionItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                    TextView id = (TextView) v.findViewById(R.id.oRowId);
                    showPopupActionItem(SQ.this, Integer.parseInt(id.getText().toString()));
                }
            });


            // SQ Attachments List view clickable
            lstSQAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                    TextView id = (TextView) v.findViewById(R.id.oRowId);
                    // The tapped row's oRowId text is taken as the attachment's SlNo.
                    // ShowAttachmentPopUp then finds the attachment by SlNo and group.
                    AttachmentId = Integer.parseInt(id.getText().toString());
                    CurrentAttachmentParentGroup = AttachmentParentGroup.SQINCMaster;
                    ShowAttachmentPopUp(v);
                }
            });


            // New Inner List add buttons
            ImageView btnFailuresAdd = findViewById(R.id.btnFailuresAdd);
            ImageView btnActionItemAdd = findViewById(R.id.btnActionItemAdd);
            // In Mode "3" the add buttons are hidden and never get a tag or listener, so no rows
            // or files can be added.
            if (Mode.equals("3")) {
                btnFailuresAdd.setVisibility(View.INVISIBLE);
                btnActionItemAdd.setVisibility(View.INVISIBLE);
                btnAddSQAttachment.setVisibility(View.INVISIBLE);
            } else {
                btnFailuresAdd.setTag("1");
                btnActionItemAdd.setTag("2");
                btnFailuresAdd.setOnClickListener(mOnAddNewGridClickListener);
                btnActionItemAdd.setOnClickListener(mOnAddNewGridClickListener);
            }

            // Panels expand Collapse References
            ImageView btnView1 = findViewById(R.id.btnView1);
            ImageView btnView2 = findViewById(R.id.btnView2);
            ImageView btnView3 = findViewById(R.id.btnView3);
            ImageView btnView4 = findViewById(R.id.btnView4);

            // Panels expand Collapse click
            btnView1.setOnClickListener(mOnToggleExpandCollapseClickListener);
            btnView2.setOnClickListener(mOnToggleExpandCollapseClickListener);
            btnView3.setOnClickListener(mOnToggleExpandCollapseClickListener);
            btnView4.setOnClickListener(mOnToggleExpandCollapseClickListener);

            // The grids are drawn last, from the arrays DisplayData filled, or from empty arrays
            // for a new record.
            ReloadFailureGrid();
            ReloadActionItemGrid();

        }catch (Exception ex){
            Log.i("TAG", "FillSpinner: ex :" +ex.getMessage());
        }
    }

  /**
   * Asks for confirmation, then deletes the tblSQ row and every stored file referenced by the in-memory
   * attachment list, SQ and action item attachments alike, and leaves the screen. Mode "2" adds
   * the not-uploaded warning.
   */
  private void DeleteData() {

    try {

      String strMessage = "";
      // Mode "2" shows the longer warning with two line breaks; other modes show the short
      // question.
      if (Mode.equals("2")) {
        strMessage = "This data still not uploaded to the server. " + System.getProperty("line.separator") + System.getProperty("line.separator") + " Are you sure to delete the record?";
      } else {
        strMessage = "Are you sure to delete this data?";
      }

      AlertDialog.Builder objAlertDialogBuilder = new AlertDialog.Builder(this);
      objAlertDialogBuilder.setTitle("SQ");
      objAlertDialogBuilder.setMessage(strMessage)
              .setCancelable(true)
              .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                  try {
                    // The tblSQ row is removed only after Yes, with the id bound as an argument.
                    AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
                    AEGISDB.execSQL("Delete from tblSQ where SQId=?", new Object[]{ObjectId});
                    AEGISDB.close();

                    // Only Mode 1 files that exist are removed, meaning copies already stored by
                    // an earlier save. Files picked from elsewhere (Mode 0) are left on disk.
                    for (AttachmentProp rows : oblListAttachmentProp) {
                      File file = new File(rows.Path);
                      if (rows.Mode == 1 && file.exists()) {
                        file.delete();
                      }
                    }
                    // The screen finishes before navigating up, and the toast uses the activity as
                    // its context.
                    finish();
                    NavUtils.navigateUpFromSameTask(SQ.this);
                    Toast.makeText(SQ.this, "Data deleted successfully.", Toast.LENGTH_LONG).show();
                  } catch (Exception ex) {
                    showSnackbar("Unable to process your request", true);
                    Log.e("TAG", "Error:" + ex.getMessage());
                  }
                }
              })
              .setNegativeButton("No", null);

      AlertDialog alert = objAlertDialogBuilder.create();
      alert.show();

    } catch (Exception ex) {
      showSnackbar("Error while deleting data", true);
      Log.e("SQ DELETE", "Error:" + ex.getMessage());
    }
  }

  /**
   * Validates the form and picks the record id. It then builds every statement with its arguments
   * in two parallel arrays, copying new files into app storage along the way, and runs all
   * statements in one transaction. Validation or a failed copy returns before the database is
   * opened for writing.
   */
  private void SaveUpdateData() {


    int iError=0;

    // text boxes
    Integer iMode = 1;
    //Date current and time validation
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date date = new Date();
    DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    Date date1 = new Date();
    TextView mCurrentDate, mCurrentTime;
    // The current date and time go into tags of throwaway TextViews, the same form the event views
    // use. ValidateDateTime can then compare the event with now.
    mCurrentDate = new TextView(this);
    mCurrentTime = new TextView(this);
    mCurrentDate.setTag(dateFormat.format(date));
    mCurrentTime.setTag(timeFormat.format(date1));
    //Date current and time validation

    if (!chkDraft.isChecked()) {   // Normal time validation
      // A non-draft save stores Mode 2 and needs the description, time and date to pass. The event
      // moment is compared with now only when those checks found no error.
      iMode = 2;
      iError = iError + ValidateTextView(txtDescription, false, false);
      iError = iError + ValidateTime(txtEventTime, true, false);
      iError = iError + ValidateDate(txtEventDate, true, false);
      if (iError == 0){
        iError = iError + ValidateDateTime(txtEventDate, mCurrentDate, txtEventTime, mCurrentTime, ">", "Event date & time should not be greater than current date & time", "Event date & time should not be greater than current date & time");

      }
    } else {

      // A draft save stores Mode 1. The time is still validated, but its result is not added to
      // the error count.
      iError = iError + ValidateTextView(txtDescription, false, false);
      iError = iError + ValidateDate(txtEventDate, true, false);
      ValidateTime(txtEventTime, true, true);

    }


        // Show compulsory warning
        if (iError > 0) {
            showSnackbar("Please fill all the mandatory fields.", true);
            return;
        }


        // Each validator adds its error count, so any single failed field stops the save with one
        // message.
        String strNewIds = "";
        strNewIds = ObjectId;
        // A new record takes the largest SQId plus one: with 7 as the largest the new id is 8, and
        // on an empty table IFNULL gives 0 + 1 = 1.
        if (ObjectId.equals("0")) {


            // new id generate code
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
            strNewIds = getSQLSelected("Select IFNULL(MAX(SQId),0) +1 As SQId from tblSQ");
            AEGISDB.close();
        }


        SQProp row = new SQProp();
        row.SQId = Integer.parseInt(strNewIds);
        row.EventDate = txtEventDate.getTag().toString();
        row.EventTime = txtEventTime.getTag().toString();

        // Empty text or a lone "." becomes "0", and the number is stored as Double text: "12"
        // gives "12.0" and "" gives "0.0". Other non-numeric text throws NumberFormatException.
        row.TotalCost = String.valueOf(Double.parseDouble((txtTotalCost.getText().toString().trim().equals("") || txtTotalCost.getText().toString().trim().equals(".")) ? "0" : txtTotalCost.getText().toString().trim()) * 1);     // Change text box to string Double value
        row.NPT = String.valueOf(Double.parseDouble((txtNPT.getText().toString().trim().equals("") || txtNPT.getText().toString().trim().equals(".")) ? "0" : txtNPT.getText().toString().trim()) * 1);
        row.Description = txtDescription.getText().toString();
        // Risk_Matrix is the full code from the potential index box, the three characters
        // DisplayData reads back by position.
        row.Risk_Matrix = txtRMPotentialRiskIndex.getText().toString();
        row.Mode = iMode;
        row.IsInvestigated = chkIsInvestigated.isChecked()?1:0;

        Object[] tSqlMainArgs;
        // Insert and update bind the same values in placeholder order. The update puts SQId last
        // for its WHERE clause and also refreshes Timestamp.
        if (ObjectId.equals("0")) {

            // INSERT CODE
            tSql = "insert into tblSQ (SQId, EventDate,EventTime,Description,TotalCost,NPT,Risk_Matrix,Mode,IsInvestigated,SysDesc) values ("
                    + "?,?,?,?,?,?,?,?,?,'')";
            tSqlMainArgs = new Object[]{row.SQId, row.EventDate, row.EventTime, row.Description, row.TotalCost, row.NPT,
                    row.Risk_Matrix, String.valueOf(row.Mode), String.valueOf(row.IsInvestigated)};
        } else {

            // UPDATE CODE
            tSql = "Update tblSQ set EventDate =?,EventTime=?,Description=?,TotalCost=?,NPT=?," +
                    "Risk_Matrix=?,Timestamp=DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME'),Mode=?,IsInvestigated=?,SysDesc='' where SQId=?";
            tSqlMainArgs = new Object[]{row.EventDate, row.EventTime, row.Description, row.TotalCost, row.NPT,
                    row.Risk_Matrix, String.valueOf(row.Mode), row.IsInvestigated, row.SQId};
        }


        // Total Sql object
        tSqlArray = new String[(4 + aryFailuress.length + aryActionItems.length + GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.SQINCMaster), AttachmentMode.MASTER))];
        Object[][] tSqlArgsArray = new Object[tSqlArray.length][];
        tSqlArray[0] = tSql;
        tSqlArgsArray[0] = tSqlMainArgs;
        // Slots 1 to 3 delete every child row of the record, so the loops below can reinsert the
        // current in-memory rows. With slot 0 they all commit or roll back together.
        tSqlArray[1] = "DELETE FROM tblSQFailure WHERE SQId=?";
        tSqlArgsArray[1] = new Object[]{strNewIds};
        tSqlArray[2] = "DELETE FROM tblActionItem WHERE ParentTypeId=4 AND ParentId=?";
        tSqlArgsArray[2] = new Object[]{strNewIds};
        tSqlArray[3] = "DELETE FROM tblAttachments WHERE ParentCode=? AND ParentID=?";
        tSqlArgsArray[3] = new Object[]{GetResultCode(AttachmentParentGroup.SQINCMaster), strNewIds};

        // ------------ SQ Attachments
        objAttachmentsSQ = new Attachments();
        int intCount = 4;
        // Doc_Path_Copy maps a source path to its copy, so a file picked twice is copied once and
        // both rows point at the same stored copy.
        Hashtable<String, String> Doc_Path_Copy = new Hashtable<String, String>();
        File newFile;
        String file_name;
        for (AttachmentProp rows : oblListAttachmentProp) {

            // Only master attachments are written in this loop; action item files are joined into
            // their own rows further down.
            if (GetResultCode(AttachmentParentGroup.SQINCMaster) == rows.ParentCode) {
                File file = new File(rows.Path);
                // Mode 0 is a newly picked file outside app storage; it is copied under
                // getFilesDir before its row is written. A failed copy stops the save with a
                // message. Mode 1 files are already stored and keep their path.
                if (rows.Mode == 0) {
                    try {
                        if (GetPathIfExistsIntheList(Doc_Path_Copy, rows.Path).equals("")) {
                            // Copy the file to another location
                            newFile = objAttachmentsSQ.copyToSysLocation(file, getFilesDir().getPath(), AttachmentParentGroup.SQINCMaster
                            );
                            Doc_Path_Copy.put(file.getPath(), newFile.getPath());
                        } else {
                            newFile = new File(GetPathIfExistsIntheList(Doc_Path_Copy, rows.Path));
                        }
                    } catch (IOException e) {
                        showSnackbar("Unable to copy the attachment " + rows.Name + ".", false);
                        return;
                    } catch (Exception ex) {
                        showSnackbar("Unable to copy the attachment " + rows.Name + ".", false);
                        return;
                    }
                    file_name = rows.Name;
                } else {
                    newFile = new File(rows.Path);
                    file_name = rows.Name;
                }

                // Every inserted row gets Mode 1, since its file now lives in app storage.
                // ParentID is row.SQId, so a new record's attachments take the id chosen above.
                tSql = "INSERT INTO tblAttachments(" +
                        "SlNo," +
                        "ParentCode," +
                        "ParentID," +
                        "Name," +
                        "Path," +
                        "FileNameGUId," +
                        "DataType," +
                        "FileSizeInKb," +
                        "Mode" +
                        ") VALUES (?,?,?,?,?,?,?,?,?)";
                tSqlArray[intCount] = tSql;
                tSqlArgsArray[intCount] = new Object[]{
                        String.valueOf(rows.SlNo),
                        String.valueOf(rows.ParentCode),
                        String.valueOf(row.SQId),
                        String.valueOf(file_name),
                        newFile.getPath(),
                        newFile.getName(),
                        String.valueOf(objAttachmentsSQ.getFileExtension(newFile)),
                        String.valueOf(rows.FileSizeInKb),
                        String.valueOf(1)};
                intCount = intCount + 1;
            }
        }

        // Failure Items
        for (int iRows = 0; iRows < aryFailuress.length; iRows++) {
            SQFailureProp FailureRow = aryFailuress[iRows];

            tSql = "INSERT INTO tblSQFailure(" +
                    "SQId," +
                    "FailureSubType_Id ," +
                    "Currency_Id," +
                    "RevenueLoss," +
                    "RepairCost," +
                    "OtherCost," +
                    "Descriptions ) VALUES (?,?,?,?,?,?,?)";
            tSqlArray[intCount] = tSql;
            tSqlArgsArray[intCount] = new Object[]{
                    String.valueOf(row.SQId),
                    String.valueOf(FailureRow.FailureSubType_Id),
                    String.valueOf(FailureRow.Currency_Id),
                    String.valueOf(FailureRow.RevenueLoss),
                    String.valueOf(FailureRow.RepairCost),
                    String.valueOf(FailureRow.OtherCost),
                    FailureRow.Descriptions.toString()};
            intCount = intCount + 1;

        }

        // Action Items
        objAttachmentsAI = new Attachments();
        Hashtable<String, String> Doc_Path_Copy_AI = new Hashtable<String, String>();


        String strFileNames="";
        String strFilePaths="";
        // Each action item gathers the attachments whose ParentID equals its RowId, copying new
        // files as the master loop does.
        for (int iRows = 0; iRows < aryActionItems.length; iRows++) {
            ActionItemProp ActionItemRow = aryActionItems[iRows];

            // Action Items Attachements
            for (AttachmentProp rows : oblListAttachmentProp) {

                if (GetResultCode(AttachmentParentGroup.AISqInc) == rows.ParentCode && rows.ParentID == ActionItemRow.RowId) {
                    File file = new File(rows.Path);
                    if (rows.Mode == 0) {
                        try {
                            if (GetPathIfExistsIntheList(Doc_Path_Copy_AI, rows.Path).equals("")) {
                                // Copy the file to another location
                                newFile = objAttachmentsAI.copyToSysLocation(file, getFilesDir().getPath(), AttachmentParentGroup.AISqInc);
                                Doc_Path_Copy_AI.put(file.getPath(), newFile.getPath());
                            } else {
                                newFile = new File(GetPathIfExistsIntheList(Doc_Path_Copy_AI, rows.Path));
                            }
                        } catch (IOException e) {
                            showSnackbar("Unable to copy the attachment " + rows.Name + ".", false);
                            return;
                        } catch (Exception ex) {
                            showSnackbar("Unable to copy the attachment " + rows.Name + ".", false);
                            return;
                        }
                        file_name = rows.Name;
                    } else {
                        newFile = new File(rows.Path);
                        file_name = rows.Name;
                    }
                    // Multiple files are stored in a single column of tblActionItem with "|" as separator

                    strFileNames+=file_name+"|";
                    // Each name and path gets a trailing "|", so two files give "a.jpg|b.png|",
                    // which DisplayData's split turns back into two entries.
                    strFilePaths+=newFile.getPath()+"|";
                }
            }
            // Action Items
            tSql = "INSERT INTO tblActionItem(" +
                    "ParentTypeId," +
                    "ParentId," +
                    "Question_Id," +
                    "ActionItemTypeId," +
                    "ActionItem," +
                    "EmpId," +
                    "Appr_Emp_ld," +
                    "PriorityId," +
                    "RaisedDate," +
                    "TargetDate," +
                    "StatusId," +
                    "FileName,"+
                    "FilePath"+
                    ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Question_Id is always written as "0" here, and ParentId is the record id chosen
            // above.
            tSqlArray[intCount] = tSql;
            tSqlArgsArray[intCount] = new Object[]{
                    String.valueOf(ActionItemRow.ParentTypeId),
                    String.valueOf(row.SQId),
                    "0",
                    String.valueOf(ActionItemRow.ActionItemTypeId),
                    ActionItemRow.ActionItem.toString(),
                    String.valueOf(ActionItemRow.EmpId),
                    String.valueOf(ActionItemRow.Appr_Emp_ld),
                    String.valueOf(ActionItemRow.PriorityId),
                    String.valueOf(ActionItemRow.RaisedDate),
                    String.valueOf(ActionItemRow.TargetDate),
                    String.valueOf(ActionItemRow.StatusId),
                    strFileNames,
                    strFilePaths};
            strFileNames="";//initialization  (Avoid duplication and avoiding old stored data)
            strFilePaths="";
            intCount = intCount + 1;
        }

        // All statements share one transaction. If any execSQL throws, the changes are rolled back
        // at endTransaction because the transaction was never marked successful.
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
        AEGISDB.beginTransaction();
        String errMsg = "";
        try {
            for (int j = 0; j < tSqlArray.length; j++) {
                Log.e("tSqlArray [" + j + "]", "-------------") ;
                Log.e("tSqlArray [" + j + "]", tSqlArray[j]) ;
                Log.e("tSqlArray [" + j + "]", "-------------") ;
                // Statements run in array order: the main row, the three deletes, master
                // attachments, failures, then action items.
                AEGISDB.execSQL(tSqlArray[j], tSqlArgsArray[j]);
            }

            // Marked successful before file cleanup, so an error while deleting files no longer
            // undoes the database changes.
            AEGISDB.setTransactionSuccessful();
            // A queued path is deleted only when no attachment in the current list still uses it.
            // The first file that fails to delete ends the loop, and later paths stay on disk.
            for (String strDoc_Path : Doc_Path_To_Delete) {
                int iCheck = 0;
                for (AttachmentProp rowAttach : oblListAttachmentProp) {
                    if (rowAttach.Path.equals(strDoc_Path)) {
                        iCheck += 1;
                    }
                }

                if (iCheck > 0) {

                } else {
                    File file = new File(strDoc_Path);
                    if (file.exists()) {
                        if (file.delete()) {
                        } else {
                            break;
                        }
                    } else {
                    }
                }
            }

        } catch (Exception ex) {
            // errMsg stays empty only when every statement ran; any message switches the outcome
            // below to the error snackbar.
            errMsg = ex.getMessage();
        } finally {
            AEGISDB.endTransaction();
            AEGISDB.close();
        }

        // On success the screen finishes and navigates up; on failure it stays open so the user
        // can retry.
        if (errMsg.equals("")) {
            Toast.makeText(this, "Data Saved successfully.", Toast.LENGTH_LONG).show();
            finish();
            NavUtils.navigateUpFromSameTask(this);
        } else {
            showSnackbar(errMsg, false);
            Log.e("SQ SAVE", "Error:" + errMsg);
        }
    }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Save, Delete and the toolbar home button are the only menu actions handled here; other items
    // go to the base class.
    switch (item.getItemId()) {
      case R.id.mnuSave:
        SaveUpdateData();
        return true;
      case R.id.mnuDelete:
        DeleteData();
        return true;
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
            return super.onOptionsItemSelected(item);
    }
  }


  // Failure Items Grid
  protected void ReloadFailureGrid() {

    try {

      // Rebuilds the failures list from aryFailuress. Each failure becomes an entry of seven label
      // and text pairs, with type, subtype and currency names looked up by id.
      listNew = new ArrayList<HashMap<String, AryObjClassess.GridAdapterChildItems>>();
      for (int iRows = 0; iRows < aryFailuress.length; iRows++) {

        HashMap<String, AryObjClassess.GridAdapterChildItems> tmapItems = new HashMap<>();
        AryObjClassess.GridAdapterChildItems prpobjItems = new AryObjClassess.GridAdapterChildItems();
        AryObjClassess.GridAdapterChildItemsSub prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();

        // Id is the database id, 0 for a row not yet saved. RowId is the array index read back on
        // tap, and RowIndex is the 1-based number shown.
        prpobjItems.Id = aryFailuress[iRows].Failure_Id.toString();
        prpobjItems.RowId = aryFailuress[iRows].RowId.toString();
        prpobjItems.RowIndex = String.valueOf(iRows + 1);

        prpobjtemp.Label = "Type";
        // Each name lookup loads the master list with the id as preselection, and SearchFromArray
        // picks out the text for that id.
        AryObjClassess.AryMaster[] tmpBind = (AryObjClassess.AryMaster[]) getMasterObject("tblFailureType", "", "Failure_Type_Name", 1, "*", aryFailuress[iRows].FailureType_Id);
        prpobjtemp.Text = SearchFromArray(tmpBind, aryFailuress[iRows].FailureType_Id);
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();
        prpobjtemp.Label = "SubType";
        tmpBind = (AryObjClassess.AryMaster[]) getMasterObject("tblFailureSubType", "", "FailureSub_Type_Name", 1, "*", aryFailuress[iRows].FailureSubType_Id);
        prpobjtemp.Text = SearchFromArray(tmpBind, aryFailuress[iRows].FailureSubType_Id);
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();
        prpobjtemp.Label = "Currency";
        tmpBind = (AryObjClassess.AryMaster[]) getMasterObject("tblCurrency", "", "CurrencyName", 1, "*", Integer.parseInt(aryFailuress[iRows].Currency_Id.toString()));
        prpobjtemp.Text = SearchFromArray(tmpBind, Integer.parseInt(aryFailuress[iRows].Currency_Id.toString()));
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();
        prpobjtemp.Label = "Revenue Loss";
        prpobjtemp.Text = aryFailuress[iRows].RevenueLoss;
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();
        prpobjtemp.Label = "Repair Cost";
        prpobjtemp.Text = aryFailuress[iRows].RepairCost;
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();
        prpobjtemp.Label = "Other Cost";
        prpobjtemp.Text = aryFailuress[iRows].OtherCost;
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();
        prpobjtemp.Label = "Description";
        prpobjtemp.Text = aryFailuress[iRows].Descriptions;
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        tmapItems.put("GridAdapterChildItems", prpobjItems);
        listNew.add(tmapItems);
      }

      // After the adapter is set, the list height is fixed to the sum of its rows so all failures
      // show at once.
      grdAdapterChild = new GridAdapterChild(this, listNew);
      lstFailures.setAdapter(grdAdapterChild);
      ViewGroup.LayoutParams params = lstFailures.getLayoutParams();
      params.height = getListViewHeight(lstFailures);
      lstFailures.setLayoutParams(params);
      lstFailures.requestLayout();

    } catch (Exception ex) {
      Log.i("Reload Failures Grid ", ex.getMessage());
    }
  }

  // Action Items Grid
  protected void ReloadActionItemGrid() {

    try {
      // Rebuilds the action items list in the same entry shape as the failures list, with names
      // looked up for type, party, approver, priority and status.
      listNew = new ArrayList<HashMap<String, AryObjClassess.GridAdapterChildItems>>();
      for (int iRows = 0; iRows < aryActionItems.length; iRows++) {

        HashMap<String, AryObjClassess.GridAdapterChildItems> tmapItems = new HashMap<>();
        AryObjClassess.GridAdapterChildItems prpobjItems = new AryObjClassess.GridAdapterChildItems();
        AryObjClassess.GridAdapterChildItemsSub prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();

        prpobjItems.Id = aryActionItems[iRows].ActionItemId.toString();
        prpobjItems.RowId = aryActionItems[iRows].RowId.toString();
        prpobjItems.RowIndex = String.valueOf(iRows + 1);

        prpobjtemp.Label = "Action Type";
        AryObjClassess.AryMaster[] tmpBind = (AryObjClassess.AryMaster[]) getMasterObject("tblActionItemType", "", "AI_Type_Name", 1, "*", aryActionItems[iRows].ActionItemTypeId);
        prpobjtemp.Text = SearchFromArray(tmpBind, aryActionItems[iRows].ActionItemTypeId);
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();
        prpobjtemp.Label = "Action";
        prpobjtemp.Text = aryActionItems[iRows].ActionItem;
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();
        prpobjtemp.Label = "Action Party";
        // Action party names come from tblEmployee, limited to users with User_Status '0' and a
        // non-zero Login_Id.
        tmpBind = (AryObjClassess.AryMaster[]) getMasterObject("tblEmployee", "User_Status='0' and Login_Id<>'0'", "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", aryActionItems[iRows].EmpId);
        prpobjtemp.Text = SearchFromArray(tmpBind, aryActionItems[iRows].EmpId);
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();
        prpobjtemp.Label = "Approver";
        // An approver id of 0 means no approver, so the label stays empty and no lookup runs.
        if (!aryActionItems[iRows].Appr_Emp_ld.equals(0)) {
          tmpBind = (AryObjClassess.AryMaster[]) getMasterObject("tblActionitemApprovers", "SQ='1'", "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", aryActionItems[iRows].Appr_Emp_ld);
          prpobjtemp.Text = SearchFromArray(tmpBind, aryActionItems[iRows].Appr_Emp_ld);
        } else {
          prpobjtemp.Text = "";
        }
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();
        prpobjtemp.Label = "Priority";
        tmpBind = (AryObjClassess.AryMaster[]) getMasterObject("tblPriority", "", "Priority_Name", 1, "*", aryActionItems[iRows].PriorityId);
        prpobjtemp.Text = SearchFromArray(tmpBind, aryActionItems[iRows].PriorityId);
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();
        prpobjtemp.Label = "Raised Date";
        prpobjtemp.Text = aryActionItems[iRows].RaisedDate;
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();
        prpobjtemp.Label = "Target Date";
        prpobjtemp.Text = aryActionItems[iRows].TargetDate;
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        prpobjtemp = new AryObjClassess.GridAdapterChildItemsSub();
        prpobjtemp.Label = "Status";
        tmpBind = (AryObjClassess.AryMaster[]) getMasterObject("tblActionItemStatus", "", "StatusName", 1, "*", aryActionItems[iRows].StatusId);
        prpobjtemp.Text = SearchFromArray(tmpBind, aryActionItems[iRows].StatusId);
        prpobjItems.GridAdapterChildItemsSubList.add(prpobjtemp);

        tmapItems.put("GridAdapterChildItems", prpobjItems);
        listNew.add(tmapItems);
      }

      grdAdapterChild = new GridAdapterChild(this, listNew);
      lstActionItems.setAdapter(grdAdapterChild);
      ViewGroup.LayoutParams params = lstActionItems.getLayoutParams();
      params.height = getListViewHeight(lstActionItems);
      lstActionItems.setLayoutParams(params);
      lstActionItems.requestLayout();

    } catch (Exception ex) {
      Log.i("ReloadActionItemGrid ", ex.getMessage());
    }


  }


  // Image ATtachments
  protected void ReloadSQAttachmentGrid() {
    try {

      // Lists only master attachments from oblListAttachmentProp. Type "1" in each map marks them
      // as rows of the record's own grid.
      list = new ArrayList<HashMap<String, String>>();

      for (int i = 0; i < oblListAttachmentProp.size(); i++) {
        if (oblListAttachmentProp.get(i).ParentCode == GetResultCode(AttachmentParentGroup.SQINCMaster)) {
          HashMap<String, String> map = new HashMap<>();
          // SlNo becomes the position in the whole list plus one, not a count of master rows. For
          // a list of master, action item, master the numbers are 1 and 3. This keeps get(SlNo -
          // 1) pointing at the same element during rename.
          oblListAttachmentProp.get(i).SlNo = i + 1;

          map.put("Id", String.valueOf(oblListAttachmentProp.get(i).ParentID));
          map.put("RowId", String.valueOf(oblListAttachmentProp.get(i).SlNo)); //rowindex
          map.put("filePath", String.valueOf(oblListAttachmentProp.get(i).Path));
          map.put("fileName", String.valueOf(oblListAttachmentProp.get(i).Name));
          map.put("fileSize", String.valueOf(oblListAttachmentProp.get(i).FileSizeInKb));
          map.put("Mode", String.valueOf(oblListAttachmentProp.get(i).Mode));
          map.put("Type", "1");
          list.add(map);
        }

      }

      grdAdapterImage = new ImageGridAdapter(this, list);
      lstSQAttachment.setAdapter(grdAdapterImage);

      ViewGroup.LayoutParams params = lstSQAttachment.getLayoutParams();
      params.height = getListViewHeight(lstSQAttachment);
      lstSQAttachment.setLayoutParams(params);
      lstSQAttachment.requestLayout();
    } catch (Exception e) {
      Log.i("Reload Failures Grid ", e.getMessage());
    }
  }

  // Image ATtachments
  protected void ReloadAIAttachmentGrid(int ParentRowId) {
    try {

      // Lists the sublist oblListAttachmentPropSub that the open action item popup works on,
      // numbering SlNo by sublist position. Type "2" marks these rows.
      list = new ArrayList<HashMap<String, String>>();

      for (int i = 0; i < oblListAttachmentPropSub.size(); i++) {
        if (oblListAttachmentPropSub.get(i).ParentCode == GetResultCode(AttachmentParentGroup.AISqInc) || oblListAttachmentPropSub.get(i).ParentID == ParentRowId) {
          HashMap<String, String> map = new HashMap<>();
          oblListAttachmentPropSub.get(i).SlNo = i + 1;
          map.put("Id", String.valueOf(oblListAttachmentPropSub.get(i).ParentID));
          map.put("RowId", String.valueOf(oblListAttachmentPropSub.get(i).SlNo)); //rowindex
          map.put("filePath", String.valueOf(oblListAttachmentPropSub.get(i).Path));
          map.put("fileName", String.valueOf(oblListAttachmentPropSub.get(i).Name));
          map.put("fileSize", String.valueOf(oblListAttachmentPropSub.get(i).FileSizeInKb));
          map.put("Mode", String.valueOf(oblListAttachmentPropSub.get(i).Mode));
          map.put("Type", "2");
          list.add(map);
        }

      }

      grdAdapterImage = new ImageGridAdapter(this, list);
      lstAIAttachment.setAdapter(grdAdapterImage);

      ViewGroup.LayoutParams params = lstAIAttachment.getLayoutParams();
      params.height = getListViewHeight(lstAIAttachment);
      lstAIAttachment.setLayoutParams(params);
      lstAIAttachment.requestLayout();
    } catch (Exception e) {
      Log.i("Reload Failures Grid ", e.getMessage());
    }
  }

  // List item count
  private int getListViewHeight(ListView listView) {
    // With no adapter the height is 0. Otherwise it adds each row's natural height and one divider
    // between each pair: 3 rows of 60 px with a 2 px divider give 180 + 2 * 2 = 184.
    ListAdapter listAdapter = listView.getAdapter();
    if (listAdapter == null) {
      return 0;
    } else {
      int totalHeight = 0;
      for (int i = 0; i < listAdapter.getCount(); i++) {
        View listItem = listAdapter.getView(i, null, listView);
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both sizes, so each row reports the
        // height it wants.
        listItem.measure(0, 0);
        totalHeight += listItem.getMeasuredHeight();
      }

      // Math.max keeps the divider term at zero for an empty list instead of subtracting one
      // divider.
      return totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
    }
  }

  // Failure Items
  private void showPopupFailureItem(Activity context, Integer rowid) {

    // inflate the layout of the popup window
    RelativeLayout viewGroup = (RelativeLayout) context.findViewById(R.id.failures);
    // The failure form is built fresh on every open, so values typed earlier and then cancelled
    // are gone.
    View layout = ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sq_failure, viewGroup);

    // create a full screen Dialog
    final Dialog failuredialog = new Dialog(context);
    failuredialog.setTitle("Failures");
    failuredialog.setContentView(layout);
    // The dialog cannot be cancelled with back or an outside tap; only its Save, Delete and Cancel
    // buttons close it.
    failuredialog.setCancelable(false);
    WindowManager.LayoutParams params = failuredialog.getWindow().getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    failuredialog.getWindow().setLayout(params.width, params.height);
    // get a reference Show to a Popup Window
    failuredialog.show();

    Button btnSave = layout.findViewById(R.id.btnSave);
    Button btnDelete = layout.findViewById(R.id.btnDelete);
    Button btnCancel = layout.findViewById(R.id.btnCancel);

    // Fields Allocations
    spnFailureType = layout.findViewById(R.id.spnFailureType);
    spnFailureSubType = layout.findViewById(R.id.spnFailureSubType);
    spnCurrency = layout.findViewById(R.id.spnCurrency);    // amount currency

    // amounts
    txtRevenueLoss = layout.findViewById(R.id.txtRevenueLoss);
    txtRepairCost = layout.findViewById(R.id.txtRepairCost);
    txtOtherCost = layout.findViewById(R.id.txtOtherCost);
    txtFailureDescription = layout.findViewById(R.id.txtFailureDescription);
    // hfGridRowId holds the row index being edited, or -1 for a new failure, and the Save and
    // Delete listeners read it back.
    hfGridRowId = layout.findViewById(R.id.hfGridRowId);
    hfGridRowId.setText("" + rowid);

    // Mode "3" hides Save and Delete, a new row hides Delete, and editing an existing row relabels
    // Save as UPDATE.
    if (Mode.equals("3")) {
      btnSave.setVisibility(View.GONE);
      btnDelete.setVisibility(View.GONE);
    } else if (rowid == -1) {
      btnDelete.setVisibility(View.GONE);
    } else {
      btnSave.setText("UPDATE");
    }

    // The tags are preloaded from the row so each picker built below preselects the saved id.
    if (rowid >= 0) {

      // Assign value
      spnFailureType.setTag(aryFailuress[rowid].FailureType_Id.toString());
      spnFailureSubType.setTag(aryFailuress[rowid].FailureSubType_Id.toString());
      spnCurrency.setTag(aryFailuress[rowid].Currency_Id.toString());
      txtRevenueLoss.setText(aryFailuress[rowid].RevenueLoss.toString());
      txtRepairCost.setText(aryFailuress[rowid].RepairCost.toString());
      txtOtherCost.setText(aryFailuress[rowid].OtherCost.toString());
      txtFailureDescription.setText(aryFailuress[rowid].Descriptions.toString());
    }

    // FailureType
    aryFailureTypes = (AryObjClassess.AryMaster[]) getMasterObject("tblFailureType", "", "Failure_Type_Name", 1, "*", Integer.parseInt(spnFailureType.getTag().toString()));
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
    spnFailureType.setAdapter(adapter);
        spnFailureType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                // The type tag is updated first, then subtypes are reloaded filtered by
                // Failure_Id, keeping the current subtype tag as the preselection.
                spnFailureType.setTag(aryFailureTypes[position].Value.toString());    // assign the value in Tag
                // afiter change the failure type chagne he subtype Combo
                aryFailureSubTypes = (AryObjClassess.AryMaster[]) getMasterObject("tblFailureSubType", "Failure_Id=" + Integer.parseInt(aryFailureTypes[position].Value.toString()), "FailureSub_Type_Name", 1, "*", Integer.parseInt(spnFailureSubType.getTag().toString()));
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(SQ.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
                spnFailureSubType.setAdapter(adapter);
                spnFailureSubType.setSelection(aryMasterItemsSelectedIndex);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnFailureType.setSelection(aryMasterItemsSelectedIndex);

    // FailureSubType
    aryFailureSubTypes = (AryObjClassess.AryMaster[]) getMasterObject("tblFailureSubType", "Failure_Id=" + Integer.parseInt(spnFailureType.getTag().toString()), "FailureSub_Type_Name", 1, "*", Integer.parseInt(spnFailureSubType.getTag().toString()));
    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
    spnFailureSubType.setAdapter(adapter2);
        spnFailureSubType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                spnFailureSubType.setTag(aryFailureSubTypes[position].Value.toString());    // assign the value in Tag
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnFailureSubType.setSelection(aryMasterItemsSelectedIndex);

        // Currency
    aryCurrencys = (AryObjClassess.AryMaster[]) getMasterObject("tblCurrency", "", "CurrencyName", 1, "*", Integer.parseInt(spnCurrency.getTag().toString()));
    ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
    spnCurrency.setAdapter(adapter3);
        spnCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                spnCurrency.setTag(aryCurrencys[position].Value.toString());    // assign the value in Tag
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnCurrency.setSelection(aryMasterItemsSelectedIndex);

    // Cursor Focus To First Control
    spnFailureType.setFocusable(true);
    spnFailureType.setFocusableInTouchMode(true);
    spnFailureType.requestFocus();

    // Save Button Click Event
    btnSave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Each validator adds its error count. Any missing amount or unchosen picker stops the
        // save before the array is changed.
        int iError = 0;

        // Textboxes
        iError = iError + ValidateTextView(txtOtherCost, false, false);
        iError = iError + ValidateTextView(txtRepairCost, false, false);
        iError = iError + ValidateTextView(txtRevenueLoss, false, false);

        // Spinner
        iError = iError + ValidateSpinner(spnCurrency, false, false);
        iError = iError + ValidateSpinner(spnFailureSubType, false, false);
        iError = iError + ValidateSpinner(spnFailureType, false, false);

        // Show compulsary warning
        if (iError > 0) {
          showSnackbar("Please fill all the mandatory fields.", true);
          return;
        }

        // Adding
        if (hfGridRowId.getText().toString().equals("-1")) {
          showSnackbar("Failures Adding", true);
          aryFailuress = Arrays.copyOf(aryFailuress, aryFailuress.length + 1);
          SQFailureProp prop = new SQFailureProp();
          prop.RowId = aryFailuress.length - 1;
          prop.Failure_Id = 0;
          prop.SQId = Integer.parseInt(ObjectId);
          prop.FailureType_Id = Integer.parseInt(spnFailureType.getTag().toString());
          prop.FailureSubType_Id = Integer.parseInt(spnFailureSubType.getTag().toString());
          prop.Currency_Id = Integer.parseInt(spnCurrency.getTag().toString());
          // Costs are normalized the same way as the record's total: "" or "." become "0.0", and
          // "250" becomes "250.0".
          prop.RevenueLoss = String.valueOf(Double.parseDouble((txtRevenueLoss.getText().toString().trim().equals("") || txtRevenueLoss.getText().toString().trim().equals(".")) ? "0" : txtRevenueLoss.getText().toString().trim()) * 1);     // Change text box to string Double value
          prop.RepairCost = String.valueOf(Double.parseDouble((txtRepairCost.getText().toString().trim().equals("") || txtRepairCost.getText().toString().trim().equals(".")) ? "0" : txtRepairCost.getText().toString().trim()) * 1);     // Change text box to string Double value
          prop.OtherCost = String.valueOf(Double.parseDouble((txtOtherCost.getText().toString().trim().equals("") || txtOtherCost.getText().toString().trim().equals(".")) ? "0" : txtOtherCost.getText().toString().trim()) * 1);     // Change text box to string Double value
          prop.Descriptions = txtFailureDescription.getText().toString();
          prop.LSDescriptions = spnFailureType.getSelectedItem().toString() + "->" + spnFailureSubType.getSelectedItem().toString();
          aryFailuress[aryFailuress.length - 1] = prop;
        } else {
          // Updating
          showSnackbar("Failures Updating", true);
          // Editing writes straight into the element at the hidden row index, so the array length
          // and the RowIds stay the same.
          aryFailuress[Integer.parseInt(hfGridRowId.getText().toString())].SQId = Integer.parseInt(ObjectId);
          aryFailuress[Integer.parseInt(hfGridRowId.getText().toString())].FailureType_Id = Integer.parseInt(spnFailureType.getTag().toString());
          aryFailuress[Integer.parseInt(hfGridRowId.getText().toString())].FailureSubType_Id = Integer.parseInt(spnFailureSubType.getTag().toString());
          aryFailuress[Integer.parseInt(hfGridRowId.getText().toString())].Currency_Id = Integer.parseInt(spnCurrency.getTag().toString());
          aryFailuress[Integer.parseInt(hfGridRowId.getText().toString())].RevenueLoss = String.valueOf(Double.parseDouble((txtRevenueLoss.getText().toString().trim().equals("") || txtRevenueLoss.getText().toString().trim().equals(".")) ? "0" : txtRevenueLoss.getText().toString().trim()) * 1); // Change text box to string Double value
          aryFailuress[Integer.parseInt(hfGridRowId.getText().toString())].RepairCost = String.valueOf(Double.parseDouble((txtRepairCost.getText().toString().trim().equals("") || txtRepairCost.getText().toString().trim().equals(".")) ? "0" : txtRepairCost.getText().toString().trim()) * 1); // Change text box to string Double value
          aryFailuress[Integer.parseInt(hfGridRowId.getText().toString())].OtherCost = String.valueOf(Double.parseDouble((txtOtherCost.getText().toString().trim().equals("") || txtOtherCost.getText().toString().trim().equals(".")) ? "0" : txtOtherCost.getText().toString().trim()) * 1); // Change text box to string Double value
          aryFailuress[Integer.parseInt(hfGridRowId.getText().toString())].Descriptions = txtFailureDescription.getText().toString();
          aryFailuress[Integer.parseInt(hfGridRowId.getText().toString())].LSDescriptions = spnFailureType.getSelectedItem().toString() + "->" + spnFailureSubType.getSelectedItem().toString();
        }

        // After saving, the grid and the total cost are recomputed from the array before the
        // dialog closes.
        ReloadSQAttachmentGrid();
        ReloadFailureGrid();
        NPTReCalculation();
        failuredialog.dismiss();
      }
    });

    // Delete
    btnDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        showSnackbar("Failures Deleting", true);

        // Delete copies the array and then keeps every other row, renumbering RowId to its new
        // index. With rows 0, 1 and 2, deleting 1 leaves two rows and the former row 2 becomes
        // RowId 1.
        Integer RowId = Integer.parseInt(hfGridRowId.getText().toString());
        SQFailureProp[] TemprarailuresList = Arrays.copyOf(aryFailuress, aryFailuress.length);
        aryFailuress = new SQFailureProp[0];
        for (int ia = 0; ia < TemprarailuresList.length; ia++) {
          if (TemprarailuresList[ia].RowId != RowId) {    // Add all the items without deleting items
            aryFailuress = Arrays.copyOf(aryFailuress, aryFailuress.length + 1);
            aryFailuress[aryFailuress.length - 1] = TemprarailuresList[ia];
            aryFailuress[aryFailuress.length - 1].RowId = aryFailuress.length - 1;
          }
        }
        ReloadFailureGrid();
        NPTReCalculation();
        failuredialog.dismiss();
      }
    });

    // Cancel
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showSnackbar("Failures Cancelling", true);
        failuredialog.dismiss();
      }
    });
  }

  // New Add New Actionitm
  private void showPopupActionItem(Activity context, Integer RowId) {


    // inflate the layout of the popup window
    RelativeLayout viewGroup = (RelativeLayout) context.findViewById(R.id.actionitem);
    // The action item form is built fresh on every open. Its views are stored in fields so the
    // listeners, onActivityResult and the attachment menu can reach them later.
    View layout = ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.actionitem, viewGroup);

    final Dialog actionItemdialog = new Dialog(context);
    actionItemdialog.setTitle("Action Item");
    actionItemdialog.setContentView(layout);
    actionItemdialog.setCancelable(false);
    WindowManager.LayoutParams params = actionItemdialog.getWindow().getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    actionItemdialog.getWindow().setLayout(params.width, params.height);
    // get a reference Show to a Popup Window
    actionItemdialog.show();

    Button btnSave = layout.findViewById(R.id.btnSave);
    Button btnDelete = layout.findViewById(R.id.btnDelete);
    Button btnCancel = layout.findViewById(R.id.btnCancel);

    // Allocate
    lstAIAttachment = layout.findViewById(R.id.lstAIAttachment);  // Action Items attachments List
    spnAIActionType = layout.findViewById(R.id.spnAIActionType);
    txtAIAction = layout.findViewById(R.id.txtAIAction);
    txtAIActionParty = layout.findViewById(R.id.txtAIActionParty);
    txtAIApprover = layout.findViewById(R.id.txtAIApprover);
    spnAIPriority = layout.findViewById(R.id.spnAIPriority);
    txtAIRaisedDate = layout.findViewById(R.id.txtAIRaisedDate);
    txtAITargetDate = layout.findViewById(R.id.txtAITargetDate);
    spnAIStatus = layout.findViewById(R.id.spnAIStatus);
    ecViewA = layout.findViewById(R.id.ecViewA);
    ImageView btnAddAIAttachment = layout.findViewById(R.id.btnAddAIAttachment);  // action Items ATtachments Add button
    hfGridRowId = layout.findViewById(R.id.hfGridRowId);
    hfGridRowId.setText("" + RowId);

    // Panels expand Collapse click
    (layout.findViewById(R.id.btnViewA)).setOnClickListener(mOnToggleExpandCollapseClickListener);

    // Mode "3" hides Save, Delete and the attachment add button; the rule for new rows matches the
    // failures popup.
    if (Mode.equals("3")) {
      btnSave.setVisibility(View.GONE);
      btnDelete.setVisibility(View.GONE);
      (layout.findViewById(R.id.btnAddAIAttachment)).setVisibility(View.GONE);
    } else if (RowId == -1) {
      btnDelete.setVisibility(View.GONE);
    } else {
      btnSave.setText("UPDATE");
    }

    // The tags carry the saved ids into the pickers below, and the party and approver texts are
    // looked up from aryEmployees by id.
    if (RowId >= 0) {
      // Assign value
      spnAIActionType.setTag(aryActionItems[RowId].ActionItemTypeId.toString());
      txtAIAction.setText(aryActionItems[RowId].ActionItem);
      txtAIActionParty.setTag(aryActionItems[RowId].EmpId.toString());      // EmpId
      txtAIActionParty.setText(getMultiSelectTextById(aryEmployees, aryActionItems[RowId].EmpId.toString(), true));
      txtAIApprover.setTag(aryActionItems[RowId].Appr_Emp_ld.toString());  // Appr_emp_id
      txtAIApprover.setText(getMultiSelectTextById(aryEmployees, aryActionItems[RowId].Appr_Emp_ld.toString(), true));
      spnAIPriority.setTag(aryActionItems[RowId].PriorityId.toString());
      txtAIRaisedDate.setText(aryActionItems[RowId].RaisedDate);
      txtAIRaisedDate.setTag(aryActionItems[RowId].RaisedDate);
      txtAITargetDate.setText(aryActionItems[RowId].TargetDate);
      txtAITargetDate.setTag(aryActionItems[RowId].TargetDate);
      spnAIStatus.setTag(aryActionItems[RowId].StatusId.toString());
    }

    // Action ITems Type  // aryAIActionTypes
    aryAIActionTypes = (AryObjClassess.AryMaster[]) getMasterObject("tblActionItemType", "", "AI_Type_Name", 1, "*", Integer.parseInt(spnAIActionType.getTag().toString()));
    ArrayAdapter<String> AIActionTypeadapter = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
    spnAIActionType.setAdapter(AIActionTypeadapter);
        spnAIActionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                spnAIActionType.setTag(aryAIActionTypes[position].Value.toString());    // assign the value in Tag
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnAIActionType.setSelection(aryMasterItemsSelectedIndex);

        // Master TableSearch
        txtAIActionParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The party search allows several employees only when adding a row; editing an
                // existing row allows one. The MS fields describe the table and filter that the
                // shared search popup will query.
                isMultiSelection = RowId < 0;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "User_Status='0' and Login_Id<>'0' and ";
                MSTblName = "tblEmployee";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                // get a reference Show to a Popup Window
                showPopupMasterSearch(SQ.this, "Employee List");
            }
        });

        // Master TableSearch
        txtAIApprover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMultiSelection = false;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();
                // Approvers come from tblActionitemApprovers, filtered by SQ='1'; only one can be
                // chosen.
                MSsWhereValueField = "SQ='1' and ";
                MSTblName = "tblActionitemApprovers";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                // get a reference Show to a Popup Window
                showPopupMasterSearch(SQ.this, "Employee List");
            }
        });


        // Priorities // aryAIPrioritys
        aryAIPrioritys = (AryObjClassess.AryMaster[]) getMasterObject("tblPriority", "", "Priority_Name", 1, "*", Integer.parseInt(spnAIPriority.getTag().toString()));
        ArrayAdapter<String> AIPriorityadapter = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIPriority.setAdapter(AIPriorityadapter);
        spnAIPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                spnAIPriority.setTag(aryAIPrioritys[position].Value.toString());    // assign the value in Tag
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnAIPriority.setSelection(aryMasterItemsSelectedIndex);

        // Raisedate and targetdate Calender
        txtAIRaisedDate.setOnClickListener(mDateOnClickListener);
        txtAITargetDate.setOnClickListener(mDateOnClickListener);

        // Status // aryAIStatuss
        aryAIStatuss = (AryObjClassess.AryMaster[]) getMasterObject("tblActionItemStatus", "", "StatusName", 1, "*", Integer.parseInt(spnAIStatus.getTag().toString()));
        ArrayAdapter<String> AIStatusadapter = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIStatus.setAdapter(AIStatusadapter);
        spnAIStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                spnAIStatus.setTag(aryAIStatuss[position].Value.toString());    // assign the value in Tag
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnAIStatus.setSelection(aryMasterItemsSelectedIndex);

        // Cursor Focus To First Control
        spnAIActionType.setFocusable(true);
        spnAIActionType.setFocusableInTouchMode(true);
        spnAIActionType.requestFocus();

        lstAIAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                TextView id = (TextView) v.findViewById(R.id.oRowId);
                AttachmentId = Integer.parseInt(id.getText().toString());
                CurrentAttachmentParentGroup = AttachmentParentGroup.AISqInc;
                ShowAttachmentPopUp(v);
            }
        });

        // MasterTOSub copies this row's attachments into the sublist, so the popup's grid and menu
        // work on a separate list until Save pushes it back.
        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AISqInc), RowId, AttachmentArrayUpdationMode.MasterTOSub);     // copies the attachments from the main Attachments prop array into the sub list
        ReloadAIAttachmentGrid(RowId);

        //--------------  Attachmnet ----------------------
        btnAddAIAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The action item add button caps files at 5 per action item, counted from the
                // sublist, and uses the shared 5120 size limit.
                requestMultiplePermissions();
                PICK_IMAGE_MULTIPLE = true;
                objAttachmentsAI = new Attachments(SQ.this, v.getContext(), AttachmentParentGroup.AISqInc, PICK_IMAGE_MULTIPLE);  // Give Parameter Group
                Attachments.maxlength  = Long.valueOf(5*1024); // initializaton given it change according to the requirement
                objAttachmentsAI.SetMaximumCount(5);
                CurrentAttachmentParentGroup = AttachmentParentGroup.AISqInc;
                objAttachmentsAI.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.AISqInc), AttachmentMode.SUB));
                LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                objAttachmentsAI.showPictureDialog(v, layoutInflater, -2, -2, false, true);
            }
        });

        // Save Button Click Event
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each validator adds its error count. The raised date must not be in the future
                // and must not be later than the target date. The second comparison runs only when
                // the first passed.
                int iERRORCount = 0;

                // Spinner
                 iERRORCount = iERRORCount + ValidateSpinner(spnAIStatus, false, false);

                // text Box
                iERRORCount = iERRORCount + ValidateDate(txtAITargetDate, true, false);
                iERRORCount = iERRORCount + ValidateDate(txtAIRaisedDate, true, false);
                if (ValidateDate(txtAIRaisedDate, true, false) == 0) {
                    int iCompareError = ValidateDateCompare(Calendar.getInstance(), txtAIRaisedDate, "<", "Raised date should not be a future date.");
                    iERRORCount = iERRORCount + iCompareError;
                    if (iCompareError == 0) {
                        iCompareError = ValidateDateCompare(txtAITargetDate, txtAIRaisedDate, "<", "Raised date should not be greater than target.");
                    }
                    iERRORCount = iERRORCount + iCompareError;
                }
                iERRORCount = iERRORCount + ValidateSpinner(spnAIPriority, false, false);
                iERRORCount = iERRORCount + ValidateTextView(txtAIActionParty, true, false);
                iERRORCount = iERRORCount + ValidateTextView(txtAIAction, false, false);
                iERRORCount = iERRORCount + ValidateSpinner(spnAIActionType, false, false);

                // Show compulsary warning
                if (iERRORCount > 0) {
                    Toast.makeText(SQ.this, "Please fill all the mandatory fields.", Toast.LENGTH_LONG).show();
                    return;
                }


                String[] ActionpartyList = null;

                // The party tag is a comma-separated list of employee ids. An approver tag of ""
                // or "0" means none and skips the check below; otherwise the approver must match
                // no party id, so parties "12,15" with approver "15" stop the save.
                if (!(txtAIActionParty.getTag().toString()).equals("")) {
                    // Action Party
                    String s = txtAIActionParty.getTag().toString();
                    ActionpartyList = s.split(",");
                }

                // Aprovers
                /* strong check Action party and approvers should not be the same */
                if (txtAIApprover.getTag().toString().compareTo("") != 0 && txtAIApprover.getTag().toString().compareTo("0") != 0) {
                    for (int i = 0; i < ActionpartyList.length; i++) {
                        if (txtAIApprover.getTag().toString().compareTo(ActionpartyList[i].toString()) == 0) {
                            txtAIApprover.setError("Action party and Approver should not be same");
                            txtAIApprover.setTextColor(getResources().getColor(R.color.colorRequired));
                            txtAIApprover.setFocusable(true);
                            txtAIApprover.setFocusableInTouchMode(true);
                            txtAIApprover.requestFocus();
                            return;
                        }
                    }
                }

                // Adding
                if (hfGridRowId.getText().toString().equals("-1")) {
                    // A new entry makes one row per chosen party. Parties "12,15" add two rows
                    // with the same action, type, priority, dates and status. For each row the
                    // sublist's attachments get that RowId as ParentID and are copied SubToMaster,
                    // so each row gets its own entries.
                    for (int i = 0; i < ActionpartyList.length; i++) {

                        // ADD FOR Increasing ROW
                        aryActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length + 1);
                        ActionItemProp prop = new ActionItemProp();
                        prop.RowId = aryActionItems.length - 1;
                        prop.ActionItemId = 0;
                        prop.ParentTypeId = 4;
                        prop.ParentId = Integer.parseInt(ObjectId);
                        prop.ActionItem = txtAIAction.getText().toString();     // New
                        prop.ActionItemTypeId = Integer.parseInt(spnAIActionType.getTag().toString());
                        prop.PriorityId = Integer.parseInt(spnAIPriority.getTag().toString());
                        prop.EmpId = Integer.parseInt(ActionpartyList[i].toString());   // Action Party
                        prop.Appr_Emp_ld = Integer.parseInt(txtAIApprover.getTag().toString());     // Approver
                        prop.StatusId = Integer.parseInt(spnAIStatus.getTag().toString());
                        prop.RaisedDate = txtAIRaisedDate.getText().toString();
                        prop.TargetDate = txtAITargetDate.getText().toString();
                        aryActionItems[aryActionItems.length - 1] = prop;
                        // Assign the Action items Row Id to Attachments as Parent Id
                        for (AttachmentProp rowprp : oblListAttachmentPropSub) {
                            rowprp.ParentID = prop.RowId;
                        }
                        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AISqInc), prop.RowId, AttachmentArrayUpdationMode.SubToMaster);   // Sub to Master
                    }
                    //Clearing the SubList oblListAttachmentPropSub
                    oblListAttachmentPropSub = new ArrayList<AttachmentProp>();
                } else {
                    // Updating
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].ActionItem = txtAIAction.getText().toString();     // New
                    // Editing writes into the element at the hidden row index. The party tag holds
                    // a single id here because the edit search is single-select.
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].ActionItemTypeId = Integer.parseInt(spnAIActionType.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].PriorityId = Integer.parseInt(spnAIPriority.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].EmpId = Integer.parseInt(txtAIActionParty.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].Appr_Emp_ld = Integer.parseInt(txtAIApprover.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].StatusId = Integer.parseInt(spnAIStatus.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].RaisedDate = txtAIRaisedDate.getText().toString();
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].TargetDate = txtAITargetDate.getText().toString();
                    // The edited sublist is pushed back into the master list for this row before
                    // the sublist is cleared.
                    GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AISqInc), Integer.parseInt(hfGridRowId.getText().toString()), AttachmentArrayUpdationMode.SubToMaster);   // Sub to Master
                    //Clearing the SubList oblListAttachmentPropSub
                    oblListAttachmentPropSub = new ArrayList<AttachmentProp>();

                }
                ReloadActionItemGrid();
                actionItemdialog.dismiss();
            }
        });

        // Delete
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delete first drops this row's attachments from the master list and queues Mode 1
                // paths for removal after a save. It then compacts the array as the failures
                // delete does.
                Integer RowId = Integer.parseInt(hfGridRowId.getText().toString());
                ActionItemProp[] TemprarActionItemList = Arrays.copyOf(aryActionItems, aryActionItems.length);
                // The loop walks a copy backwards and removes from the real list by the same
                // index, so each later index still points at the element the copy shows.
                List<AttachmentProp> TemprarImageList = new ArrayList<>(oblListAttachmentProp);
                AttachmentProp objAttachmentProp = new AttachmentProp();

                // Delete all Attachments relating to the deleted Action item
                for (int ix = TemprarImageList.size() - 1; ix >= 0; ix--) {
                    if (TemprarImageList.get(ix).ParentID == RowId && TemprarImageList.get(ix).ParentCode == GetResultCode(AttachmentParentGroup.AISqInc)) {
                        if (TemprarImageList.get(ix).Mode == 1) {
                            Doc_Path_To_Delete.add(TemprarImageList.get(ix).Path);
                        }
                        oblListAttachmentProp.remove(ix);
                    }
                }


                // Deleting The Action Items
                aryActionItems = new ActionItemProp[0];
                for (int ia = 0; ia < TemprarActionItemList.length; ia++) {
                    if (TemprarActionItemList[ia].RowId != RowId) {    // Add all the items without deleting items
                        aryActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length + 1);
                        aryActionItems[aryActionItems.length - 1] = TemprarActionItemList[ia];
                        // Attachments follow their action item to its new index. With rows 0, 1
                        // and 2, deleting row 1 moves row 2's attachments from ParentID 2 to 1
                        // before that row's RowId becomes 1.
                        for (int r = 0; r < oblListAttachmentProp.size(); r++) {
                            if (oblListAttachmentProp.get(r).ParentID == aryActionItems[aryActionItems.length - 1].RowId
                                    && oblListAttachmentProp.get(r).ParentCode == GetResultCode(AttachmentParentGroup.AISqInc)) {
                                objAttachmentProp = oblListAttachmentProp.get(r);
                                objAttachmentProp.ParentID = aryActionItems.length - 1;
                                oblListAttachmentProp.set(r, objAttachmentProp);
                            }
                        }
                        aryActionItems[aryActionItems.length - 1].RowId = aryActionItems.length - 1;
                    }
                }
                //Clearing the SubList oblListAttachmentPropSub
                oblListAttachmentPropSub = new ArrayList<AttachmentProp>();

                // updating From Memory Object to Form
                ReloadActionItemGrid();
                actionItemdialog.dismiss();
            }
        });


        // Cancel
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionItemdialog.dismiss();
            }
        });
  }

  /**
   * Sums revenue loss, repair cost and other cost over every failure with BigDecimal and writes
   * the total to txtTotalCost. One failure of "100.0", "20.5" and "0.0" gives "120.5", and no
   * failures gives "0".
   */
  private void NPTReCalculation() {

    BigDecimal iDecimaNew = BigDecimal.ZERO;
    String sTotalValue = "";
        for (int i = 0; i < aryFailuress.length; i++) {

            iDecimaNew = iDecimaNew.add(new BigDecimal(aryFailuress[i].RevenueLoss.toString()));
            iDecimaNew = iDecimaNew.add(new BigDecimal(aryFailuress[i].RepairCost.toString()));
            iDecimaNew = iDecimaNew.add(new BigDecimal(aryFailuress[i].OtherCost.toString()));
        }

        // Change Double value to String
        sTotalValue = iDecimaNew.toString();
        txtTotalCost.setText(sTotalValue);
    }

    private void BuildRiskMatrixTable() {

        // Loads the matrix for RMID 2 in three queries, each opening and closing the database. It
        // then redraws the whole table: three header rows, then one row per severity.
        tSql = "Select ID,Revenue,Reputation,C1,T1,C2,T2,C3,T3,C4,T4,C5,T5 from tblRMStructureY Where RMID=2";
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);

        Integer i = 0;
        Cursor Ycursor = AEGISDB.rawQuery(tSql, null);
        Ycursor.moveToFirst();
        aryRMStructureYs = new AryObjClassess.AryRMStructureY[Ycursor.getCount()];
        while (!Ycursor.isAfterLast()) {
            AryObjClassess.AryRMStructureY row = new AryObjClassess.AryRMStructureY();
            row.ID = Integer.parseInt(Ycursor.getString(0));
            row.Revenue = Ycursor.getString(1);
            row.Reputation = Ycursor.getString(2);
            row.C1 = Ycursor.getString(3);
            row.T1 = Ycursor.getString(4);
            row.C2 = Ycursor.getString(5);
            row.T2 = Ycursor.getString(6);
            row.C3 = Ycursor.getString(7);
            row.T3 = Ycursor.getString(8);
            row.C4 = Ycursor.getString(9);
            row.T4 = Ycursor.getString(10);
            row.C5 = Ycursor.getString(11);
            row.T5 = Ycursor.getString(12);
            aryRMStructureYs[i] = row;
            i = i + 1;
            Ycursor.moveToNext();
        }
        Ycursor.close();
        AEGISDB.close();

        // Only the first properties row is read below; it supplies the label texts and the show
        // flags of the revenue and reputation columns.
        tSql = "Select RiskLevelText,RevenueText,RevenueShow, ReputationText,ReputationShow from tblRMStructureProp Where RMID=2";
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);

        i = 0;
        Cursor ColumnProp = AEGISDB.rawQuery(tSql, null);
        ColumnProp.moveToFirst();
        aryRMStructureProp = new AryObjClassess.AryRMStructureProp[ColumnProp.getCount()];
        while (!ColumnProp.isAfterLast()) {
            AryObjClassess.AryRMStructureProp row = new AryObjClassess.AryRMStructureProp();
            row.RiskLevelText = ColumnProp.getString(0);
            row.RevenueText = ColumnProp.getString(1);
            row.RevenueShow = Integer.parseInt(ColumnProp.getString(2));
            row.ReputationText = ColumnProp.getString(3);
            row.ReputationShow = Integer.parseInt(ColumnProp.getString(4));
            aryRMStructureProp[i] = row;
            i = i + 1;
            ColumnProp.moveToNext();
        }
        ColumnProp.close();
        AEGISDB.close();

        tSql = "Select ID,Header1,Header2 from tblRMStructureX Where RMID=2";
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
        i = 0;
        Cursor Xcursor = AEGISDB.rawQuery(tSql, null);
        Xcursor.moveToFirst();
        aryRMStructureXs = new AryObjClassess.AryRMStructureX[Xcursor.getCount()];
        while (!Xcursor.isAfterLast()) {
            AryObjClassess.AryRMStructureX row = new AryObjClassess.AryRMStructureX();
            row.ID = Xcursor.getString(0);
            row.Header1 = Xcursor.getString(1);
            row.Header2 = Xcursor.getString(2);
            aryRMStructureXs[i] = row;
            i = i + 1;
            Xcursor.moveToNext();

        }
        Xcursor.close();
        AEGISDB.close();

        // Build the table rows: three header rows followed by one row per severity
        tlRiskMatrix.removeAllViewsInLayout();
        // Rows run from r = -3, so the headers are table children 0 to 2 and severity r lands at
        // child r + 3. Hidden columns are set to GONE, not left out, so column indexes stay the
        // same whichever columns show.
        for (int r = -3; r < (aryRMStructureYs.length); r++) {

            TableRow row = new TableRow(this);
            row.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            if (r == -3) {  // Header Texts
                TextView iTextViewNew = new TextView(this);
                iTextViewNew.setText("");
                iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                iTextViewNew.setPadding(8, 8, 8, 8);
                iTextViewNew.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(iTextViewNew);

                iTextViewNew = new TextView(this);
                iTextViewNew.setText("");
                iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                iTextViewNew.setPadding(8, 8, 8, 8);
                iTextViewNew.setGravity(Gravity.CENTER_HORIZONTAL);
                // A show flag of 0 hides this column's cell in every row, keeping each row's cell
                // count the same.
                if (aryRMStructureProp[0].RevenueShow == 0)
                    iTextViewNew.setVisibility(View.GONE);
                row.addView(iTextViewNew);

                iTextViewNew = new TextView(this);
                iTextViewNew.setText("");
                iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                iTextViewNew.setPadding(8, 8, 8, 8);
                iTextViewNew.setGravity(Gravity.CENTER_HORIZONTAL);
                if (aryRMStructureProp[0].ReputationShow == 0)
                    iTextViewNew.setVisibility(View.GONE);
                row.addView(iTextViewNew);


                // Dynamic Column
                for (int i1 = 0; i1 < aryRMStructureXs.length; i1++) {
                    iTextViewNew = new TextView(this);
                    iTextViewNew.setText(aryRMStructureXs[i1].ID);
                    iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                    iTextViewNew.setPadding(8, 8, 8, 8);
                    iTextViewNew.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.addView(iTextViewNew);
                }

            } else if (r == -2) {  // H1
                TextView iTextViewNew = new TextView(this);
                // RiskLevelText goes into the leftmost visible label column: column 0 when revenue
                // and reputation are both hidden, the revenue column when only revenue shows, and
                // the reputation column whenever reputation shows.
                if (aryRMStructureProp[0].RevenueShow == 0 && aryRMStructureProp[0].ReputationShow == 0)
                    iTextViewNew.setText(aryRMStructureProp[0].RiskLevelText);
                else iTextViewNew.setText("");
                iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                iTextViewNew.setPadding(8, 8, 8, 8);
                iTextViewNew.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(iTextViewNew);

                for (int i1 = -2; i1 < aryRMStructureXs.length; i1++) {
                    if (i1 == -2) {
                        iTextViewNew = new TextView(this);
                        if (aryRMStructureProp[0].RevenueShow == 1 && aryRMStructureProp[0].ReputationShow == 0)
                            iTextViewNew.setText(aryRMStructureProp[0].RiskLevelText);
                        else iTextViewNew.setText("");
                        iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                        iTextViewNew.setPadding(8, 8, 8, 8);
                        iTextViewNew.setGravity(Gravity.CENTER_HORIZONTAL);
                        if (aryRMStructureProp[0].RevenueShow == 0)
                            iTextViewNew.setVisibility(View.GONE);
                        row.addView(iTextViewNew);
                    } else if (i1 == -1) {
                        iTextViewNew = new TextView(this);
                        if (aryRMStructureProp[0].ReputationShow == 1)
                            iTextViewNew.setText(aryRMStructureProp[0].RiskLevelText);
                        else iTextViewNew.setText("");
                        iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                        iTextViewNew.setPadding(8, 8, 8, 8);
                        iTextViewNew.setGravity(Gravity.CENTER_HORIZONTAL);
                        if (aryRMStructureProp[0].ReputationShow == 0)
                            iTextViewNew.setVisibility(View.GONE);
                        row.addView(iTextViewNew);
                    } else {
                        iTextViewNew = new TextView(this);
                        iTextViewNew.setText(aryRMStructureXs[i1].Header1);
                        iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                        iTextViewNew.setPadding(8, 8, 8, 8);
                        iTextViewNew.setGravity(Gravity.CENTER_HORIZONTAL);
                        row.addView(iTextViewNew);
                    }
                }

            } else if (r == -1) {  // H2

                TextView iTextViewNew = new TextView(this);
                iTextViewNew.setText("");
                iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                iTextViewNew.setPadding(8, 8, 8, 8);
                iTextViewNew.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(iTextViewNew);

                iTextViewNew = new TextView(this);
                iTextViewNew.setText(aryRMStructureProp[0].RevenueText);
                iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                iTextViewNew.setPadding(8, 8, 8, 8);
                iTextViewNew.setGravity(Gravity.CENTER_HORIZONTAL);
                if (aryRMStructureProp[0].RevenueShow == 0)
                    iTextViewNew.setVisibility(View.GONE);
                row.addView(iTextViewNew);

                iTextViewNew = new TextView(this);
                iTextViewNew.setText(aryRMStructureProp[0].ReputationText);
                iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                iTextViewNew.setPadding(8, 8, 8, 8);
                iTextViewNew.setGravity(Gravity.CENTER_HORIZONTAL);
                if (aryRMStructureProp[0].ReputationShow == 0)
                    iTextViewNew.setVisibility(View.GONE);
                row.addView(iTextViewNew);

                // Dynamic Column
                for (int i1 = 0; i1 < aryRMStructureXs.length; i1++) {
                    iTextViewNew = new TextView(this);
                    iTextViewNew.setText(aryRMStructureXs[i1].Header2);
                    iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                    iTextViewNew.setPadding(8, 8, 8, 8);
                    iTextViewNew.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.addView(iTextViewNew);
                }

            } else {
                // Each severity row has exactly eight cells: ID, revenue, reputation, then five
                // colored cells from T1 to T5 with colors C1 to C5.
                for (int i1 = 0; i1 < 8; i1++) {

                    TextView iTextViewNew = new TextView(this);
                    iTextViewNew.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    iTextViewNew.setPadding(8, 8, 8, 8);
                    iTextViewNew.setGravity(Gravity.CENTER_HORIZONTAL);

                    switch (i1) {
                        case 0:
                            iTextViewNew.setText(aryRMStructureYs[r].ID.toString());
                            iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                            break;
                        case 1:
                            if (aryRMStructureProp[0].RevenueShow == 0)
                                iTextViewNew.setVisibility(View.GONE);
                            iTextViewNew.setText(aryRMStructureYs[r].Revenue.toString());
                            iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                            break;
                        case 2:
                            if (aryRMStructureProp[0].ReputationShow == 0)
                                iTextViewNew.setVisibility(View.GONE);
                            iTextViewNew.setText(aryRMStructureYs[r].Reputation.toString());
                            iTextViewNew.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                            break;
                        case 3:
                            iTextViewNew.setText(aryRMStructureYs[r].T1);
                            // Color.parseColor accepts values such as "#RRGGBB" or a known color
                            // name, and throws IllegalArgumentException for anything else.
                            iTextViewNew.setBackgroundColor(Color.parseColor(aryRMStructureYs[r].C1));
                            break;
                        case 4:
                            iTextViewNew.setText(aryRMStructureYs[r].T2);
                            iTextViewNew.setBackgroundColor(Color.parseColor(aryRMStructureYs[r].C2));
                            break;
                        case 5:
                            iTextViewNew.setText(aryRMStructureYs[r].T3);
                            iTextViewNew.setBackgroundColor(Color.parseColor(aryRMStructureYs[r].C3));
                            break;
                        case 6:
                            iTextViewNew.setText(aryRMStructureYs[r].T4);
                            iTextViewNew.setBackgroundColor(Color.parseColor(aryRMStructureYs[r].C4));
                            break;
                        case 7:
                            iTextViewNew.setText(aryRMStructureYs[r].T5);
                            iTextViewNew.setBackgroundColor(Color.parseColor(aryRMStructureYs[r].C5));
                            break;
                        default:
                            break;
                    }
                    iTextViewNew.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.addView(iTextViewNew);
                }
            }
            tlRiskMatrix.addView(row);
        }
    }

    /**
     * Stops the previous blink, then highlights the cell chosen by the potential index. The first
     * character picks the column and the second the severity row.
     */
    private void RestRiskMAtrixSelect() {
        if (tvRMSelected != null) {
            tvRMSelected.clearAnimation();
            tvRMSelected = null;
        }

        if (!txtRMPotentialRiskIndex.getText().toString().equals("")) {

            String risktyp = txtRMPotentialRiskIndex.getText().toString().substring(0, 1);
            Integer ASI = Integer.parseInt(txtRMPotentialRiskIndex.getText().toString().substring(1, 2));
            // Letters A to E map to columns 1 to 5; any other letter leaves 9. For "A5S" the
            // column is 1 and the severity is 5.
            Integer iColumnSelected = 9;
            iColumnSelected = risktyp.equals("A") ? 1 : iColumnSelected;
            iColumnSelected = risktyp.equals("B") ? 2 : iColumnSelected;
            iColumnSelected = risktyp.equals("C") ? 3 : iColumnSelected;
            iColumnSelected = risktyp.equals("D") ? 4 : iColumnSelected;
            iColumnSelected = risktyp.equals("E") ? 5 : iColumnSelected;

                /* Row Adjustment Due to Low number of severity
             */

            if (aryRMActualSeveritys.length == 6)   // if the item count is less then we select RMSI+1 blinking correction for low item count selection
                ASI = ASI + 1;

            // Row child ASI + 2 and column child iColumnSelected + 2 skip the header rows and
            // label columns. For "A5S" that is row 7 and cell 3, the first colored cell, or row 8
            // when the adjustment above applied.
            tvRMSelected = (TextView) ((TableRow) tlRiskMatrix.getChildAt(ASI + 2)).getChildAt(iColumnSelected + 2);
            // Blink Selection
            Animation anim = new AlphaAnimation(0.00f, 1.00f);
            anim.setDuration(1000); //You can manage the blinking time with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            tvRMSelected.startAnimation(anim);

        }
    }


    // Attachment List show and click code start here
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            ImagePopUpIsVisible = false;                    // Hiding popuprelated check also for close the popup related effects like ReloadImage Grid
            // The request code is mapped back to the attachment group whose add button launched
            // the picker.
            switch (GetAttachmentParentGroupResultCode(requestCode)) {
                case SQINCMaster:

                    int iResPic = onAttachmentActivityResult(this, resultCode, data, PICK_IMAGE_MULTIPLE, objAttachmentsSQ.maxlength);
                    if (iResPic == 0) {  // Success

                        // Existing plus picked files may not exceed the maximum. With 3 stored and
                        // 3 picked, 6 > 5, so all picked files are dropped and nothing is added.
                        if ((((objAttachmentsSQ.GetCurrentCount() + IMAGE_PATH_LIST.size())) > objAttachmentsSQ.GetMaximumCount())) {
                            String msg = "Sorry, You exceeded the limit,Can add only " + String.valueOf(objAttachmentsSQ.GetMaximumCount()) + " attachments.";
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            Log.i("Total Count ", String.valueOf((objAttachmentsSQ.GetCurrentCount() + IMAGE_PATH_LIST.size())));
                            IMAGE_PATH_LIST = new ArrayList<>();
                            break;
                        }
                        // Master attachments are pushed with parent row 0 into the main list, and
                        // the record's grid is redrawn.
                        String res = AttachmentItemPush(requestCode, 0, objAttachmentsSQ.maxlength, AttachmentMode.MASTER);
                        Toast.makeText(getApplicationContext(), res, Toast.LENGTH_LONG).show();
                        IMAGE_PATH_LIST = new ArrayList<>();    // clearing the path list of selected Images

                        ReloadSQAttachmentGrid();
                    } else if (iResPic == -2) {  // Maximum File Size Excceding the range
                        Toast.makeText(getApplicationContext(), "Some of the selected File size exceeded the limit!" + "Maximum allowed file size is " + String.valueOf(objAttachmentsSQ.maxlength) + " Kb", Toast.LENGTH_SHORT).show();
                    } else if (iResPic == -3) {  // No Picked Selectd
                        Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();
                    } else {
                        // Normal Message
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case AISqInc:

                    iResPic = onAttachmentActivityResult(this, resultCode, data, PICK_IMAGE_MULTIPLE, objAttachmentsAI.maxlength);
                    if (iResPic == 0) {  // Success
                        if ((((objAttachmentsAI.GetCurrentCount() + IMAGE_PATH_LIST.size())) > objAttachmentsAI.GetMaximumCount())) {
                            String msg = "Sorry, You exceeded the limit,Can add only " + String.valueOf(objAttachmentsAI.GetMaximumCount()) + " attachments.";
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            IMAGE_PATH_LIST = new ArrayList<>();
                            break;
                        }
                        // Action item files go to the row in the open popup's hidden field, -1 for
                        // an item not yet added, and into the sublist.
                        int iActionItemsrowId = Integer.parseInt(hfGridRowId.getText().toString());
                        String res = AttachmentItemPush(requestCode, iActionItemsrowId, objAttachmentsAI.maxlength, AttachmentMode.SUB);
                        Toast.makeText(getApplicationContext(), res, Toast.LENGTH_LONG).show();
                        IMAGE_PATH_LIST = new ArrayList<>();    // clearing the path list of selected Images
                        ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                    } else if (iResPic == -2) {  // Maximum File Size Excceding the range
                        Toast.makeText(getApplicationContext(), "Some of the selected File size exceeded the limit!" + "Maximum allowed file size is " + String.valueOf(objAttachmentsSQ.maxlength) + " Kb", Toast.LENGTH_SHORT).show();
                    } else if (iResPic == -3) {  // No Picked Selectd
                        Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();
                    } else {
                        // Normal Message
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception ex) {
            Log.e("SQ ATTACHMENT", "Error:" + ex.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
        }

        // The base class is called last, after the picked paths have been consumed and cleared.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // to remove the extension
    static String stripExtension(String str) {
        // Handle null case specially.

        if (str == null) return null;

        // Get position of last '.'.

        int pos = str.lastIndexOf(".");

        // If there wasn't any '.' just return the string as is.

        if (pos == -1) return str;

        // Otherwise return the string, up to the dot.

        return str.substring(0, pos);
    }

    /**
     * Shows the attachment menu for the row last tapped. Each action finds the attachment by
     * AttachmentId and the current group, in the master list for the record or the sublist for the
     * open action item.
     */
    public void ShowAttachmentPopUp(View v) {
        final PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                // SQ Attachements
                if (CurrentAttachmentParentGroup == AttachmentParentGroup.SQINCMaster) {
                    // Master attachments are found in oblListAttachmentProp by SlNo and the master
                    // group code.
                    switch (item.getItemId()) {

                        case R.id.DeleteAttachment:
                            // The break right after remove is needed. Continuing the for-each
                            // after changing the list would throw ConcurrentModificationException.
                            for (final AttachmentProp rows : oblListAttachmentProp) {
                                if (rows.SlNo == AttachmentId && rows.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    if (rows.Mode == 1) {
                                        // A stored file is only queued; SaveUpdateData deletes it
                                        // from disk after a successful save.
                                        Doc_Path_To_Delete.add(rows.Path);
                                    }
                                    oblListAttachmentProp.remove(rows);
                                    Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();
                                    ReloadSQAttachmentGrid();
                                    break;
                                }
                            }
                            break;

                        case R.id.CancelAttachment:
                            Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                            return true;

                        case R.id.RenameAttachment:       // Rename

                            // Rename offers the name without its extension and adds the old
                            // extension back on save.
                            for (final AttachmentProp rows : oblListAttachmentProp) {
                                if (rows.SlNo == AttachmentId && rows.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                    View popupView = layoutInflater.inflate(R.layout.popup_rename_filename, null);

                                    // Allocations
                                    final ImageView btnRename = popupView.findViewById(R.id.btnRename);
                                    final EditText txtFileReName = popupView.findViewById(R.id.txtFileReName);

                                    String FileReName = stripExtension(rows.Name.toString());
                                    // Both calls split at the last dot, so "report.v2.pdf" gives
                                    // the name "report.v2" and the extension "pdf". A name with no
                                    // dot keeps the whole name and gets no extension.
                                    String FileExtension = rows.Name.lastIndexOf(".") == -1 ? "" : stripExtension(rows.Name.toString().substring(rows.Name.lastIndexOf(".") + 1));

                                    // Assign old name without extension
                                    txtFileReName.setText(FileReName);
                                    // Keyboard show
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // SHOW_FORCED opens the keyboard right away for the rename
                                    // box.
                                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                    txtFileReName.setFocusable(true);
                                    txtFileReName.setFocusableInTouchMode(true);
                                    txtFileReName.requestFocus();

                                    final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                                    // Any touch on the popup's own view that reaches this listener
                                    // closes it without renaming.
                                    popupView.setOnTouchListener(new View.OnTouchListener() {
                                        public boolean onTouch(View v, MotionEvent event) {
                                            popupWindow.dismiss();
                                            return true;
                                        }
                                    });

                                    // Rename
                                    btnRename.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Mandatory Validate
                                            int iSERROR = 0;
                                            // Special characters stop the rename, and the popup
                                            // stays open for correction.
                                            iSERROR = iSERROR + ValidateSpecialCharacters(txtFileReName, false);
                                            if (iSERROR > 0) {
                                                return;
                                            }

                                            if (rows.SlNo == AttachmentId && rows.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                                if (!txtFileReName.getText().toString().trim().equals("")) {
                                                    // An empty name keeps the old one. Otherwise
                                                    // "photo.jpg" renamed to "site" becomes "site.jpg".
                                                    // The second write uses get(SlNo - 1), which is
                                                    // valid because ReloadSQAttachmentGrid sets SlNo to
                                                    // the list position plus one.
                                                    rows.Name = txtFileReName.getText().toString() + (FileExtension.equals("") ? "" : "." + FileExtension);
                                                    oblListAttachmentProp.get(rows.SlNo - 1).Name = txtFileReName.getText().toString() + (FileExtension.equals("") ? "" : "." + FileExtension);
                                                }
                                                popupWindow.dismiss();
                                            }

                                            ReloadSQAttachmentGrid();
                                        }
                                    });

                                    break;
                                }
                            }
                            break;

                        case R.id.OpenAttachment:
                            // Open
                            AttachmentProp mainRows = new AttachmentProp();
                            // Open only shows the stored path in a toast; View below hands the
                            // file to openAttachmentsFile.
                            for (AttachmentProp rows : oblListAttachmentProp) {
                                if (rows.SlNo == AttachmentId && rows.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    mainRows = rows;
                                    break;
                                }
                            }
                            if (mainRows != null) {
                                Toast.makeText(getApplicationContext(), mainRows.Path, Toast.LENGTH_LONG).show();
                            }
                            break;

                        case R.id.ViewAttachment:
                            // View the file
                            for (final AttachmentProp rows : oblListAttachmentProp) {
                                if (rows.SlNo == AttachmentId && rows.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    File file = new File(rows.Path);
                                    openAttachmentsFile(file);
                                }
                            }
                            break;

                        default:
                            break;
                    }
                    // The master grid is redrawn after every action except Cancel, which returns
                    // early.
                    ReloadSQAttachmentGrid();
                } else if (CurrentAttachmentParentGroup == AttachmentParentGroup.AISqInc) {

                    switch (item.getItemId()) {

                        case R.id.DeleteAttachment: {
                            // The loop walks a copy backwards and removes from the sublist by
                            // index, so the first match is removed without disturbing the
                            // iteration.
                            List<AttachmentProp> TemportemplistSub = new ArrayList<>(oblListAttachmentPropSub);
                            for (int i = TemportemplistSub.size() - 1; i >= 0; i--) {
                                if (TemportemplistSub.get(i).SlNo == AttachmentId && TemportemplistSub.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    if (TemportemplistSub.get(i).Mode == 1) {
                                        Doc_Path_To_Delete.add(TemportemplistSub.get(i).Path);
                                    }
                                    oblListAttachmentPropSub.remove(i);
                                    Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();
                                    ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                                    break;
                                }
                            }
                            break;
                        }

                        case R.id.CancelAttachment:
                            Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                            return true;

                        case R.id.RenameAttachment: {      // Rename
                            List<AttachmentProp> TemportemplistSub = new ArrayList<>(oblListAttachmentPropSub);
                            for (int i = TemportemplistSub.size() - 1; i >= 0; i--) {
                                if (TemportemplistSub.get(i).SlNo == AttachmentId && TemportemplistSub.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {

                                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                    View popupView = layoutInflater.inflate(R.layout.popup_rename_filename, null);

                                    // Allocations
                                    final ImageView btnRename = popupView.findViewById(R.id.btnRename);
                                    final EditText txtFileReName = popupView.findViewById(R.id.txtFileReName);

                                    String FileReName = stripExtension(TemportemplistSub.get(i).Name.toString());
                                    String FileExtension = TemportemplistSub.get(i).Name.toString().lastIndexOf(".") == -1 ? "" : stripExtension(TemportemplistSub.get(i).Name.toString().substring(TemportemplistSub.get(i).Name.toString().lastIndexOf(".") + 1));

                                    // Assign old name without extension
                                    txtFileReName.setText(FileReName);

                                    final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                                    popupWindow.showAtLocation(v, Gravity.CENTER, 50, 250);

                                    // The sublist index is kept in hfiSlNo because the Rename
                                    // click runs later, after this loop has finished.
                                    hfiSlNo = i;
                                    popupView.setOnTouchListener(new View.OnTouchListener() {
                                        public boolean onTouch(View v, MotionEvent event) {
                                            popupWindow.dismiss();
                                            return true;
                                        }
                                    });

                                    // Rename
                                    btnRename.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Mandatory Validate
                                            int iSERROR = 0;
                                            iSERROR = iSERROR + ValidateSpecialCharacters(txtFileReName, false);
                                            if (iSERROR > 0) {
                                                return;
                                            }

                                            List<AttachmentProp> currentSubList = new ArrayList<>(oblListAttachmentPropSub);

                                            // The row at hfiSlNo is checked again before writing,
                                            // and the new name with its extension is written into
                                            // the sublist entry.
                                            if (currentSubList.get(hfiSlNo).SlNo == AttachmentId && currentSubList.get(hfiSlNo).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                                if (!txtFileReName.getText().toString().trim().equals("")) {
                                                    currentSubList.get(hfiSlNo).Name = txtFileReName.getText().toString() + (FileExtension.equals("") ? "" : "." + FileExtension);
                                                    oblListAttachmentPropSub.get(hfiSlNo).Name = txtFileReName.getText().toString() + (FileExtension.equals("") ? "" : "." + FileExtension);
                                                }
                                            }

                                            popupWindow.dismiss();
                                            ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                                        }
                                    });
                                    break;
                                }
                            }

                            break;
                        }

                        case R.id.OpenAttachment:
                            // Open
                            AttachmentProp mainRowSub = new AttachmentProp();
                            for (AttachmentProp rows : oblListAttachmentPropSub) {
                                if (rows.SlNo == AttachmentId && rows.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    mainRowSub = rows;
                                    break;
                                }
                            }
                            if (mainRowSub != null) {
                                Toast.makeText(getApplicationContext(), mainRowSub.Path, Toast.LENGTH_LONG).show();
                            }
                            break;

                        case R.id.ViewAttachment:

                            // View opens every sublist row that matches the SlNo and group,
                            // walking from the end of a copy.
                            oblListAttachmentPropSubTemp = new ArrayList<>(oblListAttachmentPropSub);
                            for (int i = oblListAttachmentPropSubTemp.size() - 1; i >= 0; i--) {
                                if (oblListAttachmentPropSubTemp.get(i).SlNo == AttachmentId && oblListAttachmentPropSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    File file = new File(oblListAttachmentPropSubTemp.get(i).Path);
                                    openAttachmentsFile(file);
                                }
                            }
                            break;

                        default:
                            break;
                    }
                    // The popup's attachment grid is redrawn from the sublist after every action
                    // except Cancel.
                    ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                }
                return true;
            }
        });

        // The menu items are inflated from menu_attachmentpopup; their ids select the branches
        // handled above.
        popup.inflate(R.menu.menu_attachmentpopup);
        popup.show();
    }
}
