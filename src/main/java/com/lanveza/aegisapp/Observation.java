/*
 * Drives a form for entering, editing, viewing and deleting one safety observation in the local
 * AEGISDB SQLite database, together with its action items, its observation types and its file
 * attachments. onCreate binds the views and loads a stored record through DisplayData when
 * ObjectId is above 0. FillSpinner then fills the drop-downs and both grids. Action items and
 * observation types are edited in full-screen dialogs against the in-memory arrays aryActionItems
 * and aryObservationType, and attachments against oblListAttachmentProp and the dialog's working
 * list oblListAttachmentPropSub. Nothing reaches the database until SaveUpdateData rewrites the
 * observation and all its child rows in one transaction.
 */
package com.lanveza.aegisapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NavUtils;

import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;
import com.lanveza.aegisapp.Attachments.Attachments;
import com.lanveza.aegisapp.core.ActionItemProp;
import com.lanveza.aegisapp.core.AttachmentProp;
import com.lanveza.aegisapp.core.ObservationProp;
import com.lanveza.aegisapp.core.ObservationTypeProp;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Mode "3" hides every add, save and delete control, and Mode "1" starts with the draft box
 * ticked. ObjectId is read as an integer key into tblObservation: "0" makes SaveUpdateData insert
 * a new row, and any other value updates that row.
 */
public class Observation extends BaseFormActivity {

    /**
     * Each spinner's tag carries the id of its current choice as a string. Tags set before the
     * adapter is built choose the first selection, and the listeners overwrite them with the
     * matching master row's Value. SaveUpdateData reads these tags, not the selected positions,
     * except for spnNearMiss.
     */
    private Spinner spnPosition, spnCrew, spnLocation, spnNearMiss, spnObservationType,spnCategory, spnSubCategory, spnSpecific, spnAIActionType, spnAIPriority, spnAIStatus;
    private TextView txtReporter, txtSubCategory,txtSpecific, txtSafeObs, txtUnSafeObs, txtAIAction, txtAIActionParty, txtAIApprover, txtAIRaisedDate, txtAITargetDate;
    private EditText txtObservationDate, txtDescription, txtCorrectiveDescription;
    private ListView lstObservationAttachment,lstAIAttachment,lstActionItems,lstObservationType;
    private ImageView btnAddObservationAttachment;
    /**
     * Master rows returned by getMasterObject, in the same order as the spinner adapter items, so
     * the position passed to onItemSelected indexes them directly.
     */
    private AryObjClassess.AryMaster[] aryObsPositions, aryObsLocations, arySubCategories, arySpecifics, aryObsCrews, aryCategories, aryObsType, aryAIActionTypes, aryAIPrioritys, aryAIStatuss;

    Global gvS;
    /**
     * Job position of the reporter picked in showPopupObservationMasterSearch, looked up only when
     * the tenant short name is "DSI". A value of 0 means no match was found, and it is still used
     * as the position spinner's tag.
     */
    public int ObserverJobPosition_Id = 0;
    /**
     * Action items of the open observation. Each entry's RowId equals its array index, and create,
     * delete and DisplayData all keep that true. An attachment in oblListAttachmentProp belongs to
     * an item when its ParentCode is the AIObs code and its ParentID equals that RowId.
     */
    private ActionItemProp[] aryActionItems 	= new ActionItemProp[0];
    /**
     * Observation type rows of the open observation, with RowId kept equal to the array index in
     * the same way. ObservationTypeName is the text shown in the type spinner, and SaveUpdateData
     * checks it for an "Unsafe" prefix.
     */
    private ObservationTypeProp[] aryObservationType 	= new ObservationTypeProp[0];
    public static String TAG = "Observation";
    /**
     * Holds paths of already saved attachments (Mode 1) that were removed in the UI. Files are not
     * touched until SaveUpdateData succeeds, so leaving the form without saving keeps them on
     * disk. The list is static, so onCreate empties it for each form opened.
     */
    public static ArrayList<String> Doc_Path_To_Delete = new ArrayList<String>();
    /**
     * Attachment picker for the action item dialog. onActivityResult reads its current and maximum
     * counts, and SaveUpdateData replaces it with a plain instance used only to copy files.
     */
    Attachments objAttachmentsAI;
    /**
     * Snapshot of oblListAttachmentPropSub taken when viewing an action item attachment, searched
     * by index from the end.
     */
    List<AttachmentProp> oblListAttachmentPropSubTemp;

    // Tag "8" opens a new action item, tag "9" a new observation type
    private final View.OnClickListener mOnAddNewGridClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView btnAddNew = (ImageView) v;
            // The two tag tests are independent, so a button carrying any other tag does nothing.
            if (btnAddNew.getTag().equals("8")) {
                showSnackbar("New Action Item", true);
                showPopupActionItem(Observation.this, -1);
            }
            if (btnAddNew.getTag().equals("9")) {
                showSnackbar("New Observation Type", true);
                showPopupObservationType(Observation.this, -1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.observation);

        // The application object is cast to Global so the reporter search can read
        // getTenantShortName.
        gvS = (Global) getApplicationContext();
        // Views must be bound first, because DisplayData writes text and tags into them and
        // FillSpinner reads those tags to pick each spinner's starting item.
        AssignControl();
        // A fresh list each time the form opens, because DisplayData appends both the saved
        // observation attachments and the action item attachments to it.
        oblListAttachmentProp = new ArrayList<AttachmentProp>();
        Doc_Path_To_Delete.clear();
        ImagePopUpIsVisible=false;
        // Only a positive ObjectId loads a stored record. If the load throws, the user sees a
        // toast and the activity finishes.
        if (Integer.parseInt(ObjectId) > 0) { if (!DisplayData()) {Toast.makeText(this, "Sorry, Unable to process your request", Toast.LENGTH_LONG).show();finish(); } }
        // Runs after DisplayData so that the spinner tags already hold the stored ids and the
        // grids show the loaded arrays.
        FillSpinner();
        Log.e("Mode Mode",Mode +":");
        Log.e("ObjectId ObjectId",ObjectId +":");
    }
    /**
     * Static state shared by the add-attachment clicks, onActivityResult and ShowAttachmentPopUp.
     * It records whether multiple picking was requested, the SlNo of the attachment row last
     * tapped, and whether that row belongs to the observation or to an action item.
     */
    static Boolean PICK_IMAGE_MULTIPLE = false;
    static int   AttachmentId          = 0;
    static AttachmentParentGroup CurrentAttachmentParentGroup;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://Up button
                onBackPressed();
                return true;
            // Save and delete are reached from the options menu, and both leave the activity when
            // they succeed.
            case R.id.mnuSave:    //Save Menu Item Click Command
                SaveUpdateData();
                return true;
            case R.id.mnuDelete:    //Delete Menu Item Click Command
                DeleteData();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Deletes the tblObservation row and the stored files of every attachment held in
     * oblListAttachmentProp, observation and action-item alike; missing files are skipped. Mode
     * "2" adds a warning that the data is not uploaded.
     */
    private void DeleteData() {
        try {
            String msg;
            if (Mode.equals("2")) {msg= "This data still not uploaded to the server. " + System.getProperty("line.separator") + System.getProperty("line.separator") + " Are you sure to delete the record?";
            } else { msg = "Are you sure to delete this data?"; }

            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle("Observation");
            builder1.setMessage(msg)
                    .setCancelable(true)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            try {
                                //Delete transaction data
                                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", android.content.Context.MODE_PRIVATE, null);
                                // The observation row is removed through a bound parameter.
                                // Entries with Mode 0 were picked in this session and still sit at
                                // their source location, so their files are not removed.
                                AEGISDB.execSQL("Delete from tblObservation where SafeTrack_Id=?", new Object[]{ObjectId});
                                for (AttachmentProp attachmentProp : oblListAttachmentProp) {
                                    File file = new File(attachmentProp.Path);
                                    if (attachmentProp.Mode == 1 && file.exists()) {file.delete();}
                                }
                                AEGISDB.close();
                                finish();
                                NavUtils.navigateUpFromSameTask(Observation.this);
                                Toast.makeText(Observation.this, "Data deleted successfully.", Toast.LENGTH_LONG).show();
                            } catch (Exception ex) {showSnackbar("Unable to process your request",true);Log.e("TAG", "Error:" + ex.getMessage());return;}
                        }
                    })
                    .setNegativeButton("No", null);
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }catch(Exception ex)
        {
            showSnackbar("Error while deleting data",true); Log.e("OBSERVATION DELETE","Error:" + ex.getMessage());
        }


    }

    private void AssignControl() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        chkDraft = (CheckBox) findViewById(R.id.chkDraft);
        // The observation date uses the same mDateOnClickListener as the two action item dates.
        txtObservationDate = (EditText) findViewById(R.id.txtObservationDate);txtObservationDate.setOnClickListener(mDateOnClickListener);
        txtReporter = (TextView) findViewById(R.id.txtReporter);
        spnPosition = (Spinner) findViewById(R.id.spnPosition);
        spnCrew = (Spinner) findViewById(R.id.spnCrew);
        spnLocation = (Spinner) findViewById(R.id.spnLocation);
        spnNearMiss = (Spinner) findViewById(R.id.spnNearMiss);
        txtDescription = (EditText) findViewById(R.id.txtDescription);
        txtCorrectiveDescription = (EditText) findViewById(R.id.txtCorrectiveDescription);
        lstActionItems = (ListView) findViewById(R.id.lstActionItems);
        lstObservationType = (ListView) findViewById(R.id.lstObservationType);
        // ecView8 and ecView9 refer to the same lists as lstActionItems and lstObservationType.
        // The expand/collapse toggles and the save check on observation types work through these
        // names.
        ecView8 = (ListView) findViewById(R.id.lstActionItems);
        ecView9 = (ListView) findViewById(R.id.lstObservationType);
        lstObservationAttachment = (ListView) findViewById(R.id.lstObservationAttachment);
        btnAddObservationAttachment = (ImageView) findViewById(R.id.btnAddObservationAttachment);
        ecView3 = (LinearLayout) findViewById(R.id.ecView3);
        btnAddObservationAttachment.setOnClickListener(new View.OnClickListener() { // Button Click Event
            @Override
            public void onClick(View view) {
                // Each tap builds a new picker for the observation group. It allows at most 5
                // files, each up to maxlength = 5 * 1024 = 5120, which onActivityResult reports in
                // Kb. The current count comes from the master attachment list, so the limit also
                // covers files added earlier.
                requestMultiplePermissions();
                PICK_IMAGE_MULTIPLE=true;
                objAttachmentsObservation = new Attachments(Observation.this,view.getContext(),AttachmentParentGroup.SBO, PICK_IMAGE_MULTIPLE);
                Attachments.maxlength = 5 * 1024L;
                objAttachmentsObservation.SetMaximumCount(5);
                // Also set on row taps; ShowAttachmentPopUp reads it to decide which list it
                // edits.
                CurrentAttachmentParentGroup = AttachmentParentGroup.SBO;
                objAttachmentsObservation.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.SBO), AttachmentMode.MASTER));
                LayoutInflater windowInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                objAttachmentsObservation.showPictureDialog(view, windowInflater, -2, -2, false, true);
            }
        });

        // Mode "1" opens with the draft box ticked, so SaveUpdateData applies the shorter draft
        // checks unless the user unticks it. Mode "3" hides the box.
        if(Mode.equals("1")) { chkDraft.setChecked(true); }
        else if (Mode.equals("3")) { chkDraft.setVisibility(View.GONE); }
    }
    Attachments objAttachmentsObservation;
    private void FillSpinner() {

        // Tapping the reporter opens a single-choice search over tblemployee. The tag holds the
        // current Emp_Id, so that employee is listed first as checked.
        txtReporter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtReporter.setError(null);
                isMultiSelection = false;
                txtSearch = (TextView) v;
                MSSelectedIds = txtSearch.getTag().toString();
                MSTblName = "tblemployee";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                // Left empty because the search queries place this text directly before the
                // value-field clause. Any filter put here must end in " and ", as the action item
                // searches do.
                MSsWhereValueField = "";
                showPopupObservationMasterSearch(Observation.this, "Employee List");
            }
        });

        // getMasterObject is given the tag as the id to preselect. aryMasterItems and
        // aryMasterItemsSelectedIndex are read right after each call, so each adapter and
        // selection must be set before the next getMasterObject call replaces them.
        aryObsPositions = getMasterObject("tblSafeTrackPosition", "", "SafeTrackPositionName", 1, "*", Integer.parseInt(spnPosition.getTag().toString()));
        adapterMaster = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnPosition.setAdapter(adapterMaster);
        spnPosition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) spnPosition.getChildAt(0)).setError(null);
                spnPosition.setTag(aryObsPositions[position].Value.toString());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spnPosition.setSelection(aryMasterItemsSelectedIndex);

        aryObsCrews = getMasterObject("tblSafeTrackCrew", "", "SafeTrackCrewName", 1, "*", Integer.parseInt(spnCrew.getTag().toString()));
        adapterMaster = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnCrew.setAdapter(adapterMaster);
        spnCrew.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) spnCrew.getChildAt(0)).setError(null);
                spnCrew.setTag(aryObsCrews[position].Value.toString());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spnCrew.setSelection(aryMasterItemsSelectedIndex);


        aryObsLocations = getMasterObject("tblSafeTrackLocation", "", "SafeTrackLocationName", 1, "*", Integer.parseInt(spnLocation.getTag().toString()));
        adapterMaster = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnLocation.setAdapter(adapterMaster);
        spnLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) spnLocation.getChildAt(0)).setError(null);
                spnLocation.setTag(aryObsLocations[position].Value.toString());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spnLocation.setSelection(aryMasterItemsSelectedIndex);

        // Near miss uses the YesOrNoArray resource instead of a table, so its tag is the item
        // position. The stored NearMiss value must therefore be a valid index into that array for
        // the setSelection below, and saving also reads the selected position.
        adapterMaster = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, getResources().getStringArray(R.array.YesOrNoArray));
        spnNearMiss.setAdapter(adapterMaster);
        spnNearMiss.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) spnNearMiss.getChildAt(0)).setError(null);
                spnNearMiss.setTag("" + position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The tag holds the position to show. DisplayData sets it for a stored record; for a new
        // record it comes from the layout.
        spnNearMiss.setSelection(Integer.parseInt(spnNearMiss.getTag().toString()));


        // Each row's hidden oRowId text holds the action item's RowId, which opens the dialog in
        // edit mode for that array entry.
        lstActionItems.setOnItemClickListener(new AdapterView.OnItemClickListener() { public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView oRowId = (TextView) view.findViewById(R.id.oRowId);
            showPopupActionItem(Observation.this, Integer.parseInt(oRowId.getText().toString()));
        }
        });

        lstObservationAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() { public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView oRowId = (TextView) view.findViewById(R.id.oRowId);
            // Here oRowId carries the attachment's SlNo, which ShowAttachmentPopUp matches
            // together with the observation ParentCode.
            AttachmentId = Integer.parseInt(oRowId.getText().toString());CurrentAttachmentParentGroup = AttachmentParentGroup.SBO;ShowAttachmentPopUp(view);}
        });

        lstObservationType.setOnItemClickListener(new AdapterView.OnItemClickListener() { public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView oRowId = (TextView) view.findViewById(R.id.oRowId);
            showPopupObservationType(Observation.this, Integer.parseInt(oRowId.getText().toString()));
        }
        });

        //Add Action Items
        ImageView btnActionItemAdd = (ImageView) findViewById(R.id.btnActionItemAdd);
        ImageView btnObservationTypeAdd = (ImageView) findViewById(R.id.btnObservationTypeAdd);
        // In Mode "3" the add buttons are hidden with INVISIBLE, which keeps their space in the
        // layout. Otherwise tags "8" and "9" let both buttons share one listener.
        if (Mode.equals("3")) {btnActionItemAdd.setVisibility(View.INVISIBLE); btnObservationTypeAdd.setVisibility(View.INVISIBLE);
            btnAddObservationAttachment.setVisibility(View.INVISIBLE);
        }else { btnActionItemAdd.setTag("8"); btnObservationTypeAdd.setTag("9");
            btnActionItemAdd.setOnClickListener(mOnAddNewGridClickListener); btnObservationTypeAdd.setOnClickListener(mOnAddNewGridClickListener);
        }
        // The grids are drawn from the arrays, which are empty for a new record and filled by
        // DisplayData for a stored one.
        ReloadActionItemGrid();
        ReloadObservationTypeGrid();

        ImageView btnView8 = (ImageView) findViewById(R.id.btnView8);
        ImageView btnView9 = (ImageView) findViewById(R.id.btnView9);
        ImageView btnView3 = (ImageView) findViewById(R.id.btnView3);
        btnView8.setOnClickListener(mOnToggleExpandCollapseClickListener);
        btnView9.setOnClickListener(mOnToggleExpandCollapseClickListener);
        btnView3.setOnClickListener(mOnToggleExpandCollapseClickListener);
    }

    /**
     * RowId is -1 for a new action item, or else the index of an existing entry in aryActionItems.
     * The dialog edits a working copy of that item's attachments in oblListAttachmentPropSub. Save
     * writes the fields and attachments back to the in-memory arrays and Delete removes the item;
     * neither touches the database.
     */
    private void showPopupActionItem(final Activity context, final Integer RowId) {

        RelativeLayout relativeLayout = (RelativeLayout) context.findViewById(R.id.actionitem);
        // Layout Inflater for popup dialog
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflaterAndroid.inflate(R.layout.actionitem, relativeLayout);

        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Action Item");
        // The dialog cannot be dismissed by back or an outside touch, so it closes only through
        // its own buttons. It fills the whole window.
        dialog.setContentView(popupView);dialog.setCancelable(false);dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);dialog.show();

        Button btnSave = (Button) popupView.findViewById(R.id.btnSave);
        Button btnDelete = (Button) popupView.findViewById(R.id.btnDelete);
        Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);
        lstAIAttachment = (ListView) popupView.findViewById(R.id.lstAIAttachment);
        spnAIActionType = (Spinner) popupView.findViewById(R.id.spnAIActionType);
        txtAIAction = (TextView) popupView.findViewById(R.id.txtAIAction);
        txtAIActionParty = (TextView) popupView.findViewById(R.id.txtAIActionParty);
        txtAIApprover = (TextView) popupView.findViewById(R.id.txtAIApprover);
        spnAIPriority = (Spinner) popupView.findViewById(R.id.spnAIPriority);
        txtAIRaisedDate = (EditText) popupView.findViewById(R.id.txtAIRaisedDate);
        txtAITargetDate = (EditText) popupView.findViewById(R.id.txtAITargetDate);
        spnAIStatus = (Spinner) popupView.findViewById(R.id.spnAIStatus);
        ecViewA = (LinearLayout) popupView.findViewById(R.id.ecViewA);
        ImageView btnAddAIAttachment = (ImageView) popupView.findViewById(R.id.btnAddAIAttachment);
        // The row index travels in this hidden text, and Save, Delete and onActivityResult read it
        // back. hfGridRowId is a single field that the observation type dialog also uses, so
        // whichever dialog was opened last sets its value.
        hfGridRowId = (TextView) popupView.findViewById(R.id.hfGridRowId);hfGridRowId.setText("" + RowId);
        ((ImageView) popupView.findViewById(R.id.btnViewA)).setOnClickListener(mOnToggleExpandCollapseClickListener);

        // In Mode "3" save, delete and adding attachments are hidden. Otherwise a new item hides
        // delete, and an existing item relabels save as UPDATE.
        if (Mode.equals("3")) { btnSave.setVisibility(View.GONE); btnDelete.setVisibility(View.GONE);btnAddAIAttachment.setVisibility(View.GONE); }
        else {
            if (RowId == -1) { btnDelete.setVisibility(View.GONE); }
            else {btnSave.setText("UPDATE"); }
        }

        // Fill default values
        if (RowId >= 0) {
            spnAIActionType.setTag(aryActionItems[RowId].ActionItemTypeId.toString());
            txtAIAction.setText(aryActionItems[RowId].ActionItem);
            txtAIActionParty.setTag(aryActionItems[RowId].EmpId.toString());txtAIActionParty.setText(getMultiSelectTextById(aryEmployees, aryActionItems[RowId].EmpId.toString(), true));
            txtAIApprover.setTag(aryActionItems[RowId].Appr_Emp_ld.toString());txtAIApprover.setText(getMultiSelectTextById(aryEmployees, aryActionItems[RowId].Appr_Emp_ld.toString(), true));
            spnAIPriority.setTag(aryActionItems[RowId].PriorityId.toString());
            txtAIRaisedDate.setText(aryActionItems[RowId].RaisedDate);txtAIRaisedDate.setTag(aryActionItems[RowId].RaisedDate);
            txtAITargetDate.setText(aryActionItems[RowId].TargetDate);txtAITargetDate.setTag(aryActionItems[RowId].TargetDate);
            spnAIStatus.setTag(aryActionItems[RowId].StatusId.toString());
        }

        aryAIActionTypes = getMasterObject("tblActionItemType", "", "AI_Type_Name", 1, "*", Integer.parseInt(spnAIActionType.getTag().toString()));
        ArrayAdapter<String> adapterAIActionType = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIActionType.setAdapter(adapterAIActionType);
        spnAIActionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {spnAIActionType.setTag(aryAIActionTypes[position].Value.toString());}
        public void onNothingSelected(AdapterView<?> parent) {}});spnAIActionType.setSelection(aryMasterItemsSelectedIndex);

        txtAIActionParty.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // Action party allows several employees only for a new item, so one Save can create
            // one action item per chosen employee; an edited item keeps a single EmpId. The where
            // prefix limits the list to employees with User_Status '0' and a non-zero Login_Id.
            isMultiSelection = RowId < 0;txtSearch = (TextView) v;MSSelectedIds = txtSearch.getTag().toString();MSsWhereValueField="User_Status='0' and Login_Id<>'0' and ";MSTblName = "tblEmployee";MSTblValueField = "Emp_Id";MSTblTextField = "EmployeePayrollNo";showPopupMasterSearch(Observation.this,"Employee List");}});
        txtAIApprover.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // The approver is a single choice from tblActionitemApprovers rows flagged
            // Observation='1'.
            isMultiSelection = false;txtSearch = (TextView) v;MSSelectedIds = txtSearch.getTag().toString();MSsWhereValueField ="Observation='1' and ";MSTblName = "tblActionitemApprovers";MSTblValueField = "Emp_Id"; MSTblTextField = "EmployeePayrollNo";showPopupMasterSearch(Observation.this,"Employee List");}});

        aryAIPrioritys = getMasterObject("tblPriority", "", "Priority_Name", 1, "*",  Integer.parseInt(spnAIPriority.getTag().toString()));
        ArrayAdapter<String> adapterAIPriority = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIPriority.setAdapter(adapterAIPriority);
        spnAIPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { spnAIPriority.setTag(aryAIPrioritys[position].Value.toString());}
            public void onNothingSelected(AdapterView<?> parent) { }
        });spnAIPriority.setSelection(aryMasterItemsSelectedIndex);

        txtAIRaisedDate.setOnClickListener(mDateOnClickListener);
        txtAITargetDate.setOnClickListener(mDateOnClickListener);

        aryAIStatuss = getMasterObject("tblActionItemStatus", "", "StatusName", 1, "*",  Integer.parseInt(spnAIStatus.getTag().toString()));
        ArrayAdapter<String> adapterAIStatus = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIStatus.setAdapter(adapterAIStatus);
        spnAIStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { spnAIStatus.setTag(aryAIStatuss[position].Value.toString());}
            public void onNothingSelected(AdapterView<?> parent) { }
        });spnAIStatus.setSelection(aryMasterItemsSelectedIndex);
        spnAIActionType.setFocusable(true);
        spnAIActionType.setFocusableInTouchMode(true);
        spnAIActionType.requestFocus();

        lstAIAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() { public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView oRowId = (TextView) view.findViewById(R.id.oRowId);
            AttachmentId = Integer.parseInt(oRowId.getText().toString());CurrentAttachmentParentGroup = AttachmentParentGroup.AIObs; ShowAttachmentPopUp(view);
        }
        });

        // Fills the working list oblListAttachmentPropSub with this item's attachments from the
        // master list. Changes made in the dialog reach the master list only through SubToMaster
        // when Save is pressed.
        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIObs), RowId, AttachmentArrayUpdationMode.MasterTOSub);
        ReloadAIAttachmentGrid(RowId);

        btnAddAIAttachment.setOnClickListener(new View.OnClickListener() { // Button Click Event
            @Override public void onClick(View view) {
                // Uses the same limits as the observation picker, but the current count comes from
                // this dialog's working list (SUB).
                requestMultiplePermissions();
                PICK_IMAGE_MULTIPLE=true;
                objAttachmentsAI = new Attachments(Observation.this,view.getContext(), AttachmentParentGroup.AIObs, PICK_IMAGE_MULTIPLE);
                Attachments.maxlength=5*1024L;
                objAttachmentsAI.SetMaximumCount(5);
                CurrentAttachmentParentGroup =AttachmentParentGroup.AIObs;
                objAttachmentsAI.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.AIObs), AttachmentMode.SUB));
                LayoutInflater windowInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                objAttachmentsAI.showPictureDialog(view, windowInflater, -2, -2, false, true);} });
        btnSave.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // Each Validate call adds to the total for a failed field, so any total above 0 blocks
            // the save.
            Integer ScriptIndex = ValidateSpinner(spnAIStatus, false,false);


            ScriptIndex += ValidateDate(txtAITargetDate, true,false);
            ScriptIndex += ValidateDate(txtAIRaisedDate,true,false);
            // Date order is checked only when the raised date itself is valid. First the raised
            // date must not be a future date; only if that passes is it compared with the target
            // date.
            if (ValidateDate(txtAIRaisedDate, true,false) == 0) {
                Integer DateCompareIndex = ValidateDateCompare(Calendar.getInstance(),txtAIRaisedDate,"<","Raised date should not be a future date.");
                ScriptIndex += DateCompareIndex;
                if (DateCompareIndex == 0) {DateCompareIndex = ValidateDateCompare(txtAITargetDate,txtAIRaisedDate,"<","Raised date should not be greater than target.");}
                ScriptIndex += DateCompareIndex;
            }
            ScriptIndex += ValidateSpinner(spnAIPriority, false,false);
            ScriptIndex += ValidateTextView(txtAIActionParty, true,false);
            ScriptIndex += ValidateTextView(txtAIAction, false,false);
            ScriptIndex += ValidateSpinner(spnAIActionType, false,false);

            if (ScriptIndex > 0) { Toast.makeText(Observation.this, "Please fill all the mandatory fields.", Toast.LENGTH_LONG).show(); } else {
                String[] arrActionParty = null;
                // The action party tag holds comma-separated Emp_Ids, for example "12,15" after a
                // multiple choice.
                if (!txtAIActionParty.getTag().toString().equals("")) {arrActionParty = txtAIActionParty.getTag().toString().split(",");}

                // An approver tag of "" or "0" means no approver. Otherwise the approver must not
                // also be one of the action parties, and the first clash stops the save with an
                // error shown on the approver field.
                if (txtAIApprover.getTag().toString().compareTo("") != 0 && txtAIApprover.getTag().toString().compareTo("0") != 0) {
                    for (int i = 0; i < arrActionParty.length; i++) {
                        if (txtAIApprover.getTag().toString().compareTo(arrActionParty[i].toString()) == 0) {
                            txtAIApprover.setError("Action party and Approver should not be same");
                            txtAIApprover.setTextColor(getResources().getColor(R.color.colorRequired));
                            txtAIApprover.setFocusable(true);
                            txtAIApprover.setFocusableInTouchMode(true);
                            txtAIApprover.requestFocus();
                            return;
                        }
                    }
                }
                // For a new item, one ActionItemProp is appended per action party, each taking the
                // next array index as its RowId. Example: with 2 items already present and parties
                // "12,15", the new entries get RowId 2 and 3 with EmpId 12 and 15, and share all
                // other fields.
                if (hfGridRowId.getText().toString().equals("-1")) {
                    for (int i = 0; i < arrActionParty.length; i++) {
                        aryActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length + 1);

                        ActionItemProp actionitemprop = new ActionItemProp();
                        actionitemprop.RowId = aryActionItems.length - 1;
                        actionitemprop.ActionItemId = 0;
                        // ParentTypeId 7 marks action items that belong to an observation.
                        // DisplayData and the DELETE in the save select on the same value.
                        actionitemprop.ParentTypeId = 7;
                        // ObjectId is "0" for an unsaved observation; SaveUpdateData writes
                        // strOTId as ParentId instead of this value.
                        actionitemprop.ParentId = Integer.parseInt(ObjectId);
                        actionitemprop.ActionItem = txtAIAction.getText().toString().trim();
                        actionitemprop.ActionItemTypeId = Integer.parseInt(spnAIActionType.getTag().toString());
                        actionitemprop.PriorityId = Integer.parseInt(spnAIPriority.getTag().toString());
                        actionitemprop.EmpId = Integer.parseInt(arrActionParty[i].toString());
                        actionitemprop.Appr_Emp_ld = Integer.parseInt(txtAIApprover.getTag().toString());
                        actionitemprop.StatusId = Integer.parseInt(spnAIStatus.getTag().toString());
                        actionitemprop.RaisedDate = txtAIRaisedDate.getText().toString();
                        actionitemprop.TargetDate = txtAITargetDate.getText().toString();

                        aryActionItems[aryActionItems.length - 1] = actionitemprop;

                        // Every working attachment is pointed at the new RowId and handed to the
                        // master list with SubToMaster. This runs once for each action party.
                        Iterator<AttachmentProp> itr = oblListAttachmentPropSub.iterator();
                        while (itr.hasNext())
                        {itr.next().ParentID = actionitemprop.RowId;}
                        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIObs), actionitemprop.RowId, AttachmentArrayUpdationMode.SubToMaster);
                    }oblListAttachmentPropSub = new ArrayList<AttachmentProp>();
                }
                else {
                    // On the edit path the entry at the dialog's row index is updated in place.
                    // EmpId is parsed as a single id because the party search for an edited item
                    // is single-choice.
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].ActionItem = txtAIAction.getText().toString().trim();
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].ActionItemTypeId = Integer.parseInt(spnAIActionType.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].PriorityId = Integer.parseInt(spnAIPriority.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].EmpId = Integer.parseInt(txtAIActionParty.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].Appr_Emp_ld = Integer.parseInt(txtAIApprover.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].StatusId = Integer.parseInt(spnAIStatus.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].RaisedDate = txtAIRaisedDate.getText().toString();
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].TargetDate = txtAITargetDate.getText().toString();
                    GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIObs), Integer.parseInt(hfGridRowId.getText().toString()), AttachmentArrayUpdationMode.SubToMaster);oblListAttachmentPropSub = new ArrayList<AttachmentProp>();
                }oblListAttachmentPropSub = new ArrayList<AttachmentProp>();ReloadActionItemGrid();dialog.dismiss();
            }
        }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // Delete works from snapshots: a copy of the array to rebuild from, and a copy of the
            // master attachment list to scan.
            Integer RowId = Integer.parseInt(hfGridRowId.getText().toString());ActionItemProp[] aryActionItems1 = Arrays.copyOf(aryActionItems, aryActionItems.length);List<AttachmentProp> oblListAttachmentProptemp = new ArrayList<AttachmentProp>(oblListAttachmentProp);AttachmentProp attachmentProp = new AttachmentProp();
            // Scans from the end, so removing index j from the live list leaves the lower indexes,
            // which are still to be visited, pointing at the same entries as in the copy. Stored
            // files (Mode 1) are queued in Doc_Path_To_Delete and removed from disk only after a
            // successful save.
            for (int j = oblListAttachmentProptemp.size() - 1; j >= 0; j--){
                if (oblListAttachmentProptemp.get(j).ParentID == RowId && oblListAttachmentProptemp.get(j).ParentCode == GetResultCode(AttachmentParentGroup.AIObs)) {
                    if (oblListAttachmentProptemp.get(j).Mode == 1) {
                        Doc_Path_To_Delete.add(oblListAttachmentProptemp.get(j).Path);
                    }oblListAttachmentProp.remove(j);
                }
            }
            // Rebuilds the array without the deleted item and renumbers each RowId to its new
            // index, moving the kept item's attachments along. Example: with items 0, 1 and 2 and
            // row 1 deleted, the old item 2 moves to index 1 and its AIObs attachments change
            // ParentID from 2 to 1. The match uses the old RowId, which is overwritten only after
            // the attachment loop.
            aryActionItems = new ActionItemProp[0];
            for (int i = 0; i < aryActionItems1.length; i++) {
                if (aryActionItems1[i].RowId != RowId) {
                    aryActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length + 1);aryActionItems[aryActionItems.length - 1] = aryActionItems1[i];
                    for (int k = 0; k < oblListAttachmentProp.size(); k++) {
                        if (oblListAttachmentProp.get(k).ParentID == aryActionItems[aryActionItems.length - 1].RowId.intValue() 	&&
                                oblListAttachmentProp.get(k).ParentCode == GetResultCode(AttachmentParentGroup.AIObs)) {
                            AttachmentProp oAttachmentProp = oblListAttachmentProp.get(k);oAttachmentProp.ParentID = Integer.valueOf(aryActionItems.length - 1);oblListAttachmentProp.set(k, oAttachmentProp);
                        }
                    }aryActionItems[aryActionItems.length - 1].RowId = aryActionItems.length - 1;
                }
            }oblListAttachmentPropSub = new ArrayList<AttachmentProp>();ReloadActionItemGrid();dialog.dismiss();
        }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {dialog.dismiss(); }
        });
    }

    /**
     * Search dialog for the reporter field. It works like the shared master search, but in
     * single-choice mode it also looks up the chosen employee's job position when the tenant short
     * name is "DSI", and moves the position spinner to it. The caller must set MSSelectedIds,
     * MSTblName and the other MS fields before calling it.
     */
    void showPopupObservationMasterSearch(final Activity context, String Title) {
        LinearLayout loutMultiSelectCheckBox = (LinearLayout) context.findViewById(R.id.multiselectcheckbox);
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflaterAndroid.inflate(R.layout.multiselectcheckbox, loutMultiSelectCheckBox);
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(Title);
        dialog.setContentView(popupView);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
        // An empty selection becomes "0" because the id list is placed inside SQL IN (...)
        // clauses, which need at least one value.
        if(MSSelectedIds.equals("")) {
            MSSelectedIds = "0";
        }
        MSListView = (ListView) popupView.findViewById(R.id.lstCheckList);MSListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {@Override public void onItemClick(
                AdapterView<?> adapterView, View view, int position, long id) {TextView oObjectId;oObjectId = (TextView) view.findViewById(R.id.oObjectId);
            if (isMultiSelection) {CheckBox oCheckBox;oCheckBox = (CheckBox) view.findViewById(R.id.oCheckBox);
                // Unticking removes the id by wrapping the list in commas and replacing ",id,"
                // with ",". Example: "3,7,9" minus 7 gives ",3,9," and then "3,9". Removing the
                // last id, "7", leaves ",", which resets the list to "0". Ticking appends ",id".
                if (oCheckBox.isChecked() == true) {oCheckBox.setChecked(false);String NewSelectedIds = ("," + MSSelectedIds + ",").replace("," + oObjectId.getText().toString() + ",", ",");
                    if (NewSelectedIds.equals(",")) { MSSelectedIds = "0";}
                    else {MSSelectedIds = NewSelectedIds.substring(1, NewSelectedIds.length() - 1);}
                }
                else {MSSelectedIds = MSSelectedIds + "," + oObjectId.getText().toString();oCheckBox.setChecked(true);}
            }
            else {MSSelectedIds = oObjectId.getText().toString(); txtSearch.setText(((TextView) view.findViewById(R.id.oDesc)).getText().toString());txtSearch.setTag(MSSelectedIds);txtSearch.setError(null);txtSearch.setTextColor(Color.BLACK);
                // Loads every employee with Emp_Id as Value and JobPositionId as Text. It keeps
                // the first position whose Value matches the chosen id and uses it as the position
                // spinner's tag.
                if (gvS.getTenantShortName().equals("DSI")){
                    ObserverJobPosition_Id = 0;
                    AryObjClassess.AryMaster[] aryResult;
                    aryResult = getMasterObject("tblemployee", "", "EmployeePayrollNo",0, "Emp_Id,JobPositionId", 0);
                    for (AryObjClassess.AryMaster temp : aryResult) {

                        if (temp.Value.equals(Integer.parseInt(MSSelectedIds.toString()))) {
                            if (ObserverJobPosition_Id==0) {
                                ObserverJobPosition_Id = Integer.parseInt(temp.Text);
                            }
                        }
                    }
                    spnPosition.setTag(ObserverJobPosition_Id);
                    // The returned array is discarded. The call is made only for
                    // aryMasterItemsSelectedIndex, which gives the index of that position in the
                    // spinner's existing list.
                    getMasterObject("tblSafeTrackPosition", "", "SafeTrackPositionName", 1, "*", Integer.parseInt(spnPosition.getTag().toString()));

                    spnPosition.setSelection(aryMasterItemsSelectedIndex);
                }
                dialog.dismiss();
            }}});

        Button btnContinue = (Button) popupView.findViewById(R.id.btnContinue);
        Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);
        // In multiple-choice mode, Continue re-reads the ticked ids from the table and writes the
        // ids and names back in case-insensitive name order. With nothing ticked, the field shows
        // " -- SELECT --" and its tag becomes an empty string.
        if (isMultiSelection) {btnContinue.setVisibility(View.VISIBLE);btnContinue.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            tSql = "Select " + MSTblValueField + "," + MSTblTextField + " from " + MSTblName + " Where " +MSsWhereValueField + MSTblValueField + " in (" + MSSelectedIds + ") Order by " + MSTblTextField + " COLLATE NOCASE ";
            String NameList = "";MSSelectedIds = "";AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", android.content.Context.MODE_PRIVATE, null);
            Cursor cur = AEGISDB.rawQuery(tSql, null);cur.moveToFirst();
            while (cur.isAfterLast() == false){MSSelectedIds = MSSelectedIds + cur.getString(0).toString() + ",";NameList = NameList + cur.getString(1).toString() + ",";cur.moveToNext();}
            cur.close();AEGISDB.close();
            // The loop leaves a trailing comma on both strings, and it is cut off here. A NameList
            // longer than 1 means at least one row came back.
            if (NameList.length() > 1) {
                NameList = NameList.substring(0, NameList.length() - 1);MSSelectedIds = MSSelectedIds.substring(0, MSSelectedIds.length() - 1);
            } else { NameList = " -- SELECT --";}
            txtSearch.setText(NameList);txtSearch.setTag(MSSelectedIds);txtSearch.setError(null);txtSearch.setTextColor(Color.BLACK);dialog.dismiss();
        }
        });}btnCancel.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {dialog.dismiss();}});
        SearchView searchView = (SearchView) popupView.findViewById(R.id.searchView);searchView.setQueryHint("Search View");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() { @Override public boolean onQueryTextSubmit(String query) { return false; }
            // Each change of the search text rebuilds the list through ReloadDataListMS, which
            // keeps ticked rows on top.
            @Override public boolean onQueryTextChange(String newText) { ReloadDataListMS(newText);return false;}});
        ReloadDataListMS("");
    }

    /**
     * Lists rows of MSTblName in two halves joined by UNION ALL: ids in MSSelectedIds with Checked
     * 1, then all other rows with Checked 0. Results are sorted by that flag and then by name,
     * ignoring case. The optional LIKE filter is appended to both halves. Example: MSSelectedIds
     * "4,9" with filter "ab" lists employees 4 and 9 first, if their names contain "ab", followed
     * by all other matching names.
     */
    private void ReloadDataListMS(String Filter) {
        try {
            tSql = "";
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", android.content.Context.MODE_PRIVATE, null);
            list = new ArrayList<HashMap<String, String>>();
            // Single quotes in the typed filter are doubled so they stay inside the SQL string
            // literal.
            if (!Filter.equals("")) {tSql = " And (" + MSTblTextField + " like '%" + Filter.replace("'", "''") + "%')";}
            tSql = "Select " + MSTblValueField + "," + MSTblTextField + ",1 As Checked from " + MSTblName + " Where " + MSsWhereValueField + MSTblValueField + " in (" + MSSelectedIds + ") " + tSql
                    + " UNION ALL Select " + MSTblValueField + "," + MSTblTextField + ",0 As Checked from " + MSTblName + " Where " + MSsWhereValueField + MSTblValueField + " not in (" + MSSelectedIds + ") " + tSql
                    + " ORDER BY 3 DESC, " + MSTblTextField + " COLLATE NOCASE ";
            Log.e("tSql tSql tSql tSql",tSql);
            Cursor cur = AEGISDB.rawQuery(tSql, null);
            try {cur.moveToFirst();
            while (cur.isAfterLast() == false) {
                HashMap<String, String> map = new HashMap<String, String>();map.put("ObjectId", cur.getString(0));map.put("Desc", cur.getString(1));map.put("Checked", cur.getString(2));list.add(map);cur.moveToNext();
            }} finally {cur.close();}AEGISDB.close();
            // The adapter receives the isMultiSelection value set by the field that opened the
            // search, along with the rows.
            MSAdapter = new MultiSelectCheckBoxAdapter(this, list, isMultiSelection);MSListView.setAdapter(MSAdapter);
        } catch (Exception ex) {
            Log.e("tag", "ReloadTraining XXXXXXXXXXXX : " + ex.getMessage());
        }
    }

    /**
     * Dialog for one observation type entry, with RowId -1 for a new one. The four spinners
     * cascade: a type reloads its categories, a category reloads its sub categories, and a sub
     * category reloads its specifics. Each level's listener is set inside the previous level's
     * listener. Save and Delete change only aryObservationType.
     */
    private void showPopupObservationType(final Activity context, final Integer RowId) {
        RelativeLayout relativeLayout = (RelativeLayout) context.findViewById(R.id.observation_type);
        // Layout Inflater for popup dialog
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflaterAndroid.inflate(R.layout.observation_type, relativeLayout);

        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Observation Type");
        dialog.setContentView(popupView);dialog.setCancelable(false);dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);dialog.show();

        Button btnOTSave = (Button) popupView.findViewById(R.id.btnSave);
        Button btnOTDelete = (Button) popupView.findViewById(R.id.btnDelete);
        Button btnOTCancel = (Button) popupView.findViewById(R.id.btnCancel);
        spnObservationType = (Spinner) popupView.findViewById(R.id.spnObservationType);
        spnCategory = (Spinner) popupView.findViewById(R.id.spnCategory);
        spnSubCategory = (Spinner) popupView.findViewById(R.id.spnSubCategory);
        txtSubCategory = (TextView) popupView.findViewById(R.id.txtSubCategory);
        spnSpecific = (Spinner) popupView.findViewById(R.id.spnSpecific);
        txtSpecific = (TextView) popupView.findViewById(R.id.txtSpecific);
        hfGridRowId = (TextView) popupView.findViewById(R.id.hfGridRowId);hfGridRowId.setText("" + RowId);

        if (Mode.equals("3")) {btnOTSave.setVisibility(View.GONE);btnOTDelete.setVisibility(View.GONE); }
        else {
            if (RowId == -1) {btnOTDelete.setVisibility(View.GONE); }
            else {btnOTSave.setText("UPDATE"); }
        }

        // Fill default values
        if (RowId >= 0) {
            // The stored ids preset the tags, so each level's getMasterObject call selects them as
            // the cascade fills in.
            spnObservationType.setTag(aryObservationType[RowId].ObservationType);
            spnCategory.setTag(aryObservationType[RowId].ObservationCat_Id);
            spnSubCategory.setTag(aryObservationType[RowId].UnSafeSubCat_Id);
            spnSpecific.setTag(aryObservationType[RowId].SpecificId);
        }
        // Observation types are ordered by OBSTypeId, and only the id and name columns are read.
        aryObsType = getMasterObject("tblObsType", "", "OBSTypeId", 1,"OBSTypeId,Observation_Type", Integer.parseInt(spnObservationType.getTag().toString()));
        ArrayAdapter<String> adapterObservationType = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnObservationType.setAdapter(adapterObservationType);

        // Every type selection rebuilds the category adapter and its listener, filtered by the
        // chosen OBSTypeId. The category listener in turn refreshes the lower levels from the new
        // parent.
        spnObservationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            ((TextView) spnObservationType.getChildAt(0)).setError(null);spnObservationType.setTag(aryObsType[position].Value.toString());
                aryCategories = getMasterObject("tblObservationCategory", "OBSTypeId=" + aryObsType[position].Value.toString(), "ObservationCatName", 1,"ObservationCat_Id,ObservationCatName", Integer.parseInt(spnCategory.getTag().toString()));
                ArrayAdapter<String> adapterCategory = new ArrayAdapter<String>(Observation.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
                spnCategory.setAdapter(adapterCategory);
                spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        ((TextView) spnCategory.getChildAt(0)).setError(null);
                        spnCategory.setTag(aryCategories[position].Value.toString());

                        arySubCategories = getMasterObject("tblObservationSubCategory", "ObservationCat_Id=" + Integer.parseInt(spnCategory.getTag().toString()), "UnSafeSubCatName", 1, "*", Integer.parseInt(spnSubCategory.getTag().toString()));
                        ArrayAdapter<String> adapterSubCategory = new ArrayAdapter<String>(Observation.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);

                        // The sub category level is shown only when its list has more than one
                        // entry. Otherwise both lower levels are hidden and their tags set to 0.
                        // The duplicate check reads these tags, and Save stores 0 for hidden
                        // levels anyway.
                        if (arySubCategories.length > 1) {
                            spnSubCategory.setVisibility(View.VISIBLE);
                            txtSubCategory.setVisibility(View.VISIBLE);
                            spnSubCategory.setAdapter(adapterSubCategory);
                            spnSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    ((TextView) spnSubCategory.getChildAt(0)).setError(null);
                                    spnSubCategory.setTag(arySubCategories[position].Value.toString());
                                    arySpecifics = getMasterObject("tblObservationSpecific", "UnSafeSubCat_Id=" + Integer.parseInt(spnSubCategory.getTag().toString()), "UnSafeSpecName", 1, "*", Integer.parseInt(spnSpecific.getTag().toString()));
                                    ArrayAdapter<String> adapterSpecific = new ArrayAdapter<String>(Observation.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);

                                    if (arySpecifics.length > 1) {
                                        spnSpecific.setVisibility(View.VISIBLE);
                                        txtSpecific.setVisibility(View.VISIBLE);
                                        spnSpecific.setAdapter(adapterSpecific);
                                        spnSpecific.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                ((TextView) spnSpecific.getChildAt(0)).setError(null);
                                                spnSpecific.setTag(arySpecifics[position].Value.toString());
                                            }

                                            public void onNothingSelected(AdapterView<?> parent) {
                                            }
                                        });
                                    } else {
                                        spnSpecific.setVisibility(View.GONE);
                                        txtSpecific.setVisibility(View.GONE);
                                    }
                                    spnSpecific.setSelection(aryMasterItemsSelectedIndex);
                                }

                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        } else {
                            spnSubCategory.setTag(0);
                            spnSpecific.setTag(0);
                            spnSubCategory.setVisibility(View.GONE);
                            txtSubCategory.setVisibility(View.GONE);
                            spnSpecific.setVisibility(View.GONE);
                            txtSpecific.setVisibility(View.GONE);
                        }

                        spnSubCategory.setSelection(aryMasterItemsSelectedIndex);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                spnCategory.setSelection(aryMasterItemsSelectedIndex);
        }
        public void onNothingSelected(AdapterView<?> parent) {
        }
    });spnObservationType.setSelection(aryMasterItemsSelectedIndex);


        btnOTSave.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Integer ScriptIndex = 0;

            // Sub category and specific are validated only when their lists had more than one
            // entry, which is also when they are shown.
            if (arySubCategories.length > 1) {
            ScriptIndex += ValidateSpinner(spnSubCategory, false,false);
            if (arySpecifics.length > 1) { ScriptIndex += ValidateSpinner(spnSpecific, false,false); }
            }
            ScriptIndex += ValidateSpinner(spnCategory, false,false);
            ScriptIndex += ValidateSpinner(spnObservationType, false,false);

            if (ScriptIndex > 0) { Toast.makeText(Observation.this,
                    "Please fill all the mandatory fields.", Toast.LENGTH_LONG).show(); }
            else {
                // Rejects a combination that is already in the grid. A new entry is compared on
                // all four ids with every row; an edit is compared with every row except the one
                // being edited. Example: with a row (type 2, category 5, 0, 0), adding type 2 and
                // category 5 with no sub category shows the duplicate message.
                for (int i = 0; aryObservationType.length > i; i++) {
                    if (hfGridRowId.getText().toString().equals("-1")) {
                        if( (aryObservationType[i].ObservationType                          == Integer.parseInt(spnObservationType.getTag().toString() ))
                                && (aryObservationType[i].ObservationCat_Id                 == Integer.parseInt(spnCategory.getTag().toString() ))
                                && (aryObservationType[i].UnSafeSubCat_Id                   == Integer.parseInt(spnSubCategory.getTag().toString() ))
                                && (aryObservationType[i].SpecificId                        == Integer.parseInt(spnSpecific.getTag().toString()))) {
                            Toast.makeText(Observation.this, "Observation Type already exist in gridview", Toast.LENGTH_SHORT).show();return;
                        }
                    }
                    else {
                        if ((aryObservationType[i].RowId != Integer.parseInt(hfGridRowId.getText().toString())) &&
                            (aryObservationType[i].ObservationType                          == Integer.parseInt(spnObservationType.getTag().toString()))
                        &&  (aryObservationType[i].ObservationCat_Id                 == Integer.parseInt(spnCategory.getTag().toString()))
                        &&  (aryObservationType[i].UnSafeSubCat_Id                   == Integer.parseInt(spnSubCategory.getTag().toString()))
                        &&  (aryObservationType[i].SpecificId                        == Integer.parseInt(spnSpecific.getTag().toString())))
                        {
                            Toast.makeText(Observation.this, "Observation Type already exist in gridview", Toast.LENGTH_SHORT).show();return;
                        }
                    }
                }
                    // A hidden level is stored as 0 whatever its tag holds. The type name is taken
                    // from the spinner text for the "Unsafe" check at save time.
                    if (hfGridRowId.getText().toString().equals("-1")) {
                        aryObservationType = Arrays.copyOf(aryObservationType, aryObservationType.length + 1);

                        ObservationTypeProp oObservationTypeProp = new ObservationTypeProp();
                        oObservationTypeProp.RowId = aryObservationType.length - 1;
                        oObservationTypeProp.SafeTrack_Id = Integer.parseInt(ObjectId);
                        oObservationTypeProp.ObservationType = Integer.parseInt(spnObservationType.getTag().toString());
                        oObservationTypeProp.ObservationTypeName = spnObservationType.getSelectedItem().toString();
                        oObservationTypeProp.ObservationCat_Id = (spnCategory.getVisibility()==View.GONE)?0:Integer.parseInt(spnCategory.getTag().toString());
                        oObservationTypeProp.UnSafeSubCat_Id = (spnSubCategory.getVisibility()==View.GONE)?0:Integer.parseInt(spnSubCategory.getTag().toString());
                        oObservationTypeProp.SpecificId = (spnSpecific.getVisibility()==View.GONE)?0:Integer.parseInt(spnSpecific.getTag().toString());
                        aryObservationType[aryObservationType.length - 1] = oObservationTypeProp;
                    } else {
                        aryObservationType[Integer.parseInt(hfGridRowId.getText().toString())].ObservationType = Integer.parseInt(spnObservationType.getTag().toString());
                        aryObservationType[Integer.parseInt(hfGridRowId.getText().toString())].ObservationTypeName = spnObservationType.getSelectedItem().toString();
                        aryObservationType[Integer.parseInt(hfGridRowId.getText().toString())].ObservationCat_Id = (spnCategory.getVisibility()==View.GONE)?0:Integer.parseInt(spnCategory.getTag().toString());
                        aryObservationType[Integer.parseInt(hfGridRowId.getText().toString())].UnSafeSubCat_Id = (spnSubCategory.getVisibility()==View.GONE)?0:Integer.parseInt(spnSubCategory.getTag().toString());
                        aryObservationType[Integer.parseInt(hfGridRowId.getText().toString())].SpecificId = (spnSpecific.getVisibility()==View.GONE)?0:Integer.parseInt(spnSpecific.getTag().toString());
                    }
                    ReloadObservationTypeGrid();
                    dialog.dismiss();
                }

        }
        });btnOTDelete.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // Rebuilds the array without the deleted row and renumbers each RowId to its new
            // index. Observation types have no attachments, so nothing else moves.
            Integer RowId = Integer.parseInt(hfGridRowId.getText().toString());ObservationTypeProp[] aryObservationType1 = Arrays.copyOf(aryObservationType, aryObservationType.length);
            aryObservationType = new ObservationTypeProp[0];
            for (int i = 0; i < aryObservationType1.length; i++){
                if (aryObservationType1[i].RowId != RowId) {
                    aryObservationType = Arrays.copyOf(aryObservationType, aryObservationType.length + 1); aryObservationType[aryObservationType.length - 1] = aryObservationType1[i];
                    aryObservationType[aryObservationType.length - 1].RowId = (aryObservationType.length - 1);
                }
            }
            ReloadObservationTypeGrid();
                dialog.dismiss();
        }});btnOTCancel.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {dialog.dismiss();}});}

    /**
     * Turns each action item into one grid row of eight labelled values. Each id is shown as text
     * by looking it up with getMasterObject and SearchFromArray, so every row costs several table
     * reads. Id is the stored ActionItemId (0 until saved), RowId is the array index used by row
     * taps, and RowIndex is the 1-based number shown.
     */
    protected void ReloadActionItemGrid() {
        try {
            listNew = new ArrayList<HashMap<String, AryObjClassess.GridAdapterChildItems>>();

            for (int i = 0; i < aryActionItems.length; i++) {
                HashMap<String, AryObjClassess.GridAdapterChildItems> hmLV1Header = new HashMap<>();
                // group Header
                AryObjClassess.GridAdapterChildItems gaci = new AryObjClassess.GridAdapterChildItems();
                AryObjClassess.GridAdapterChildItemsSub subItem = new AryObjClassess.GridAdapterChildItemsSub();
                gaci.Id = aryActionItems[i].ActionItemId.toString();
                gaci.RowId = aryActionItems[i].RowId.toString();
                gaci.RowIndex = String.valueOf(i + 1);
                subItem.Label = "Action Type"; subItem.Text = SearchFromArray(getMasterObject("tblActionItemType", "", "AI_Type_Name", 1, "*", aryActionItems[i].ActionItemTypeId), aryActionItems[i].ActionItemTypeId); gaci.GridAdapterChildItemsSubList.add(subItem);
                subItem = new AryObjClassess.GridAdapterChildItemsSub();

                subItem.Label = "Action";
                subItem.Text = aryActionItems[i].ActionItem;
                gaci.GridAdapterChildItemsSubList.add(subItem);
                subItem = new AryObjClassess.GridAdapterChildItemsSub();

                subItem.Label = "Action Party";
                int EmpId = aryActionItems[i].EmpId;
                subItem.Text = SearchFromArray(getMasterObject("tblEmployee", "User_Status='0' and Login_Id<>'0'", "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", EmpId), EmpId);
                gaci.GridAdapterChildItemsSubList.add(subItem);
                subItem = new AryObjClassess.GridAdapterChildItemsSub();

                subItem.Label = "Approver";
                // An approver id of 0 means no approver and shows an empty value without a lookup.
                if (!aryActionItems[i].Appr_Emp_ld.equals(0)) {
                    int ApprEmpId = aryActionItems[i].Appr_Emp_ld;
                    subItem.Text = SearchFromArray(getMasterObject("tblActionitemApprovers", "Observation='1'", "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", ApprEmpId), ApprEmpId);
                } else {subItem.Text = "";}
                gaci.GridAdapterChildItemsSubList.add(subItem);
                subItem = new AryObjClassess.GridAdapterChildItemsSub();

                subItem.Label = "Priority"; subItem.Text = SearchFromArray(getMasterObject("tblPriority", "", "Priority_Name", 1, "*", aryActionItems[i].PriorityId), aryActionItems[i].PriorityId); gaci.GridAdapterChildItemsSubList.add(subItem);
                subItem = new AryObjClassess.GridAdapterChildItemsSub();

                subItem.Label = "Raised Date"; subItem.Text = aryActionItems[i].RaisedDate;gaci.GridAdapterChildItemsSubList.add(subItem);
                subItem = new AryObjClassess.GridAdapterChildItemsSub();

                subItem.Label = "Target Date"; subItem.Text = aryActionItems[i].TargetDate;gaci.GridAdapterChildItemsSubList.add(subItem);
                subItem = new AryObjClassess.GridAdapterChildItemsSub();

                subItem.Label = "Status"; subItem.Text = SearchFromArray(getMasterObject("tblActionItemStatus", "", "StatusName", 1, "*", aryActionItems[i].StatusId), aryActionItems[i].StatusId);gaci.GridAdapterChildItemsSubList.add(subItem);
                hmLV1Header.put("GridAdapterChildItems", gaci);listNew.add(hmLV1Header);
            }
            grdAdapterChild = new GridAdapterChild(this, listNew); lstActionItems.setAdapter(grdAdapterChild);
            // The list height is set to the measured total of its rows, so every row is laid out
            // at full size instead of scrolling inside the list.
            android.view.ViewGroup.LayoutParams params = lstActionItems.getLayoutParams();params.height = getListViewHeight(lstActionItems);lstActionItems.setLayoutParams(params);
            lstActionItems.requestLayout();
        } catch (Exception ex) {
            Log.i("ReloadActionItemGrid ", ex.getMessage());
        }
    }

    /**
     * Builds rows for observation types the same way. A category, sub category or specific id of 0
     * shows as empty, and each lookup is filtered by its parent id, as in the dialog.
     */
    protected void ReloadObservationTypeGrid() {
        try {
            listNew = new ArrayList<HashMap<String, AryObjClassess.GridAdapterChildItems>>();

            for (int i = 0; i < aryObservationType.length; i++) {
                HashMap<String, AryObjClassess.GridAdapterChildItems> hmLV1Header = new HashMap<>();
                AryObjClassess.GridAdapterChildItems gaci = new AryObjClassess.GridAdapterChildItems();
                AryObjClassess.GridAdapterChildItemsSub subItem = new AryObjClassess.GridAdapterChildItemsSub();
                gaci.Id = aryObservationType[i].RowId.toString();gaci.RowId = aryObservationType[i].RowId.toString();gaci.RowIndex = String.valueOf(i + 1);
                subItem = new AryObjClassess.GridAdapterChildItemsSub();

                subItem.Label = "Observation Type";subItem.Text = SearchFromArray(getMasterObject("tblObsType", "", "OBSTypeId", 1, "OBSTypeId,Observation_Type", aryObservationType[i].ObservationType), aryObservationType[i].ObservationType);gaci.GridAdapterChildItemsSubList.add(subItem);
                subItem = new AryObjClassess.GridAdapterChildItemsSub();

                subItem.Label = "Category";
                if (aryObservationType[i].ObservationCat_Id != 0) {
                    subItem.Text = SearchFromArray(getMasterObject("tblObservationCategory", "OBSTypeId=" + aryObservationType[i].ObservationType, "ObservationCatName", 1, "ObservationCat_Id,ObservationCatName", aryObservationType[i].ObservationCat_Id), aryObservationType[i].ObservationCat_Id);}
                else {subItem.Text = "";}gaci.GridAdapterChildItemsSubList.add(subItem);
                subItem = new AryObjClassess.GridAdapterChildItemsSub();

                subItem.Label = "Sub Category";
                if (aryObservationType[i].UnSafeSubCat_Id != 0) {
                    subItem.Text = SearchFromArray(getMasterObject("tblObservationSubCategory", "ObservationCat_Id=" + aryObservationType[i].ObservationCat_Id, "UnSafeSubCatName", 1, "*", aryObservationType[i].UnSafeSubCat_Id), aryObservationType[i].UnSafeSubCat_Id);
                } else {subItem.Text = "";}gaci.GridAdapterChildItemsSubList.add(subItem);
                subItem = new AryObjClassess.GridAdapterChildItemsSub();

                subItem.Label = "Specific";
                if (aryObservationType[i].SpecificId != 0) {
                    subItem.Text = SearchFromArray(getMasterObject("tblObservationSpecific", "UnSafeSubCat_Id=" + aryObservationType[i].UnSafeSubCat_Id, "UnSafeSpecName", 1, "*", aryObservationType[i].SpecificId), aryObservationType[i].SpecificId);
                } else {subItem.Text = "";}gaci.GridAdapterChildItemsSubList.add(subItem);hmLV1Header.put("GridAdapterChildItems", gaci);listNew.add(hmLV1Header);
            }
            grdAdapterChild = new GridAdapterChild(this, listNew);
            lstObservationType.setAdapter(grdAdapterChild);
            android.view.ViewGroup.LayoutParams params = lstObservationType.getLayoutParams();params.height = getListViewHeight(lstObservationType);lstObservationType.setLayoutParams(params);
            lstObservationType.requestLayout();
        } catch (Exception ex) {Log.i("RTypeGrid ", ex.getMessage());}
    }

    /**
     * Measures every row view with unspecified size and adds one divider between each pair of
     * rows. Example: 3 rows of 100 px with a 2 px divider give 300 + 2 * 2 = 304. A missing
     * adapter or an empty list gives 0.
     */
    private int getListViewHeight(ListView list) {
        ListAdapter adapter = list.getAdapter();if (adapter == null) {return 0;}
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {View listItem = adapter.getView(i, null, list);listItem.measure(0, 0);height += listItem.getMeasuredHeight();}
        return height + list.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
    }

    /**
     * Reads the observation row, its observation attachments, its action items and its observation
     * types into the views and in-memory lists. Returns true only when every query runs without an
     * exception; a missing observation row does not count as a failure. The database is closed in
     * finally either way.
     */
    private boolean DisplayData() {
        Integer i = 0;
        boolean MyReturn = false;
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        ObservationProp oObservationProp = new ObservationProp();
        try {
            // ObjectId is parsed to an int before it goes into the SQL text, so only a number
            // reaches the query.
            tSql = "Select SafeTrackDate,SafeTrackEmp_Id,Position_Id,Crew_Id,SafeTrackLocation_Id,NearMiss,Description,CorrectiveDescription,Mode from tblObservation where SafeTrack_Id=" + Integer.parseInt(ObjectId);
            Cursor cur = AEGISDB.rawQuery(tSql, null);
            // If no row matches, the ObservationProp is left as constructed and the views below
            // are filled from it.
            if (cur.moveToFirst()) {oObservationProp.SafeTrack_Id = Integer.parseInt(ObjectId);
                oObservationProp.SafeTrackDate = cur.getString(0);oObservationProp.SafeTrackEmp_Id = Integer.parseInt(cur.getString(1));
                oObservationProp.Position_Id = Integer.parseInt(cur.getString(2));oObservationProp.Crew_Id = Integer.parseInt(cur.getString(3));oObservationProp.SafeTrackLocation_Id = Integer.parseInt(cur.getString(4));
                oObservationProp.NearMiss_Id = Integer.parseInt(cur.getString(5));oObservationProp.Description = cur.getString(6);oObservationProp.CorrectiveDescription = cur.getString(7);
                oObservationProp.Mode = Integer.parseInt(cur.getString(8));
            }cur.close();

            txtObservationDate.setText(oObservationProp.SafeTrackDate);txtObservationDate.setTag(oObservationProp.SafeTrackDate);
            // The reporter tag holds the Emp_Id, and the display text is looked up from
            // aryEmployees.
            txtReporter.setTag(oObservationProp.SafeTrackEmp_Id);txtReporter.setText(getMultiSelectTextById(aryEmployees, "" + oObservationProp.SafeTrackEmp_Id, true));
            spnPosition.setTag(oObservationProp.Position_Id);spnCrew.setTag(oObservationProp.Crew_Id);spnLocation.setTag(oObservationProp.SafeTrackLocation_Id);spnNearMiss.setTag(oObservationProp.NearMiss_Id);
            txtDescription.setText(oObservationProp.Description);txtCorrectiveDescription.setText(oObservationProp.CorrectiveDescription);

            AttachmentProp oAttachProp;

            // SlNo is renumbered 1, 2, 3 in read order rather than taken from the stored column,
            // because the attachment grid and popup match rows on SlNo.
            tSql = "select Id,SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode from tblAttachments"
                    + " where ParentCode='" + GetResultCode(AttachmentParentGroup.SBO) + "' and ParentID=?";
            cur = AEGISDB.rawQuery(tSql, new String[]{ObjectId});cur.moveToFirst();
            while (cur.isAfterLast() == false) {oAttachProp = new AttachmentProp();
                i++;oAttachProp.ID = Integer.parseInt(cur.getString(0).toString());oAttachProp.SlNo = i;oAttachProp.ParentCode = Integer.parseInt(cur.getString(2).toString());
                oAttachProp.ParentID = Integer.parseInt(cur.getString(3).toString());oAttachProp.Name = cur.getString(4).toString();oAttachProp.Path = cur.getString(5).toString();oAttachProp.DataType = cur.getString(6).toString();
                oAttachProp.FileSizeInKb = Long.valueOf(cur.getString(7).toString());oAttachProp.Mode = Integer.valueOf(cur.getString(8).toString());oblListAttachmentProp.add(oAttachProp);
                cur.moveToNext();
            }cur.close();
            ReloadObservationAttachmentGrid();

            HashMap<String, AryObjClassess.GridAdapterChildItems> hmLV1Header = new HashMap<>();
            // Action item attachments are not stored as separate rows: FileName and FilePath hold
            // pipe-joined lists that are split and paired by position. Each item's RowId is its
            // read order, which also becomes the ParentID of its attachments.
            tSql = "Select ActionItemId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath from tblActionItem where ParentTypeId=7 AND ParentId = " + Integer.parseInt(ObjectId);
            cur = AEGISDB.rawQuery(tSql, null);
            cur.moveToFirst();
            // The array is sized to the row count before the loop fills it in read order.
            aryActionItems = new ActionItemProp[cur.getCount()];
            Integer ActionRowIndex=0,j=0;
            while (cur.isAfterLast() == false) {hmLV1Header = new HashMap<>();
                j++;
                ActionItemProp oAIProp = new ActionItemProp();
                oAIProp.RowId = ActionRowIndex;
                oAIProp.ActionItemId = Integer.parseInt(cur.getString(0).toString());
                oAIProp.ParentTypeId = 7;
                oAIProp.ParentId = Integer.parseInt(ObjectId);
                oAIProp.Question_Id = Integer.parseInt(cur.getString(1).toString());
                oAIProp.ActionItemTypeId = Integer.parseInt(cur.getString(2).toString());
                oAIProp.ActionItem = cur.getString(3).toString();
                oAIProp.EmpId = Integer.parseInt(cur.getString(4).toString());
                oAIProp.Appr_Emp_ld = Integer.parseInt(cur.getString(5).toString());
                oAIProp.PriorityId = Integer.parseInt(cur.getString(6).toString());
                oAIProp.RaisedDate = cur.getString(7).toString();
                oAIProp.TargetDate = cur.getString(8).toString();
                oAIProp.StatusId = Integer.parseInt(cur.getString(9).toString());
                // split drops trailing empty strings, so "a.jpg|b.pdf|" gives two names. An empty
                // column gives one empty string, which the blank test below skips.
                String[] FileName = cur.getString(10).split("\\|");
                String[] FilePath = cur.getString(11).split("\\|");

                for (int k = 0; k < FileName.length; k++) {
                    if (FileName[k].trim().length() != 0) {
                        AttachmentProp oAttachProp1 = new AttachmentProp();
                        // ID is the 1-based item counter and SlNo is the 1-based position within
                        // that item's list. The size is read from the file now and kept in whole
                        // Kb by integer division, so 3000 bytes gives 2.
                        oAttachProp1.ID = j;
                        oAttachProp1.SlNo = k+1;
                        oAttachProp1.ParentCode = GetResultCode(AttachmentParentGroup.AIObs);
                        oAttachProp1.ParentID = ActionRowIndex;
                        oAttachProp1.Name = FileName[k];
                        oAttachProp1.Path = FilePath[k];
                        File file = new File(FilePath[k]);
                        oAttachProp1.DataType = Attachments.getFileExtension(file);
                        oAttachProp1.FileSizeInKb = file.length() / 1024;
                        // Mode 1 marks the file as already stored, so removing it queues it in
                        // Doc_Path_To_Delete.
                        oAttachProp1.Mode = 1;
                        oblListAttachmentProp.add(oAttachProp1);
                    }
                }

                aryActionItems[ActionRowIndex] = oAIProp;
                ActionRowIndex++;

                cur.moveToNext();
            }
            cur.close();

            // The join with tblObsType supplies the type name that the "Unsafe" check in the save
            // reads.
            tSql = "Select ObservationType,Observation_Type as ObservationType,ObservationCat_Id,UnSafeSubCat_Id,SpecificId from tblObservationType otype  inner join tblObsType obstype  on otype.ObservationType=obstype.OBSTypeId where SafeTrack_Id = " + Integer.parseInt(ObjectId);
            Integer ObservationTypeIndex = 0;
            cur = AEGISDB.rawQuery(tSql, null);cur.moveToFirst();aryObservationType = new ObservationTypeProp[cur.getCount()];
            while (cur.isAfterLast() == false) {
                hmLV1Header = new HashMap<>();ObservationTypeProp oObservationTypeProp = new ObservationTypeProp();oObservationTypeProp.RowId = ObservationTypeIndex;
                oObservationTypeProp.ObservationType = Integer.parseInt(cur.getString(0).toString());oObservationTypeProp.ObservationTypeName = cur.getString(1).toString();
                oObservationTypeProp.ObservationCat_Id = Integer.parseInt(cur.getString(2).toString());oObservationTypeProp.UnSafeSubCat_Id = Integer.parseInt(cur.getString(3).toString());
                oObservationTypeProp.SpecificId = Integer.parseInt(cur.getString(4).toString());aryObservationType[ObservationTypeIndex] = oObservationTypeProp;
                ObservationTypeIndex++;cur.moveToNext();
            }cur.close();MyReturn = true;
        } catch (Exception ex) {
            Log.i("TAG", "DisplayData: ex :" + ex.getMessage());
        } finally {
            AEGISDB.close();
        }
        return MyReturn;
    }

    /**
     * Lists only the observation (SBO) attachments from the master list. Each one's SlNo is set to
     * its index in oblListAttachmentProp plus 1, counting action item entries too, so the numbers
     * can skip. The rename action later relies on SlNo - 1 being that index.
     */
    protected void ReloadObservationAttachmentGrid() {
        try {
            list = new ArrayList<HashMap<String, String>>();
            for (int j = 0; j < oblListAttachmentProp.size(); j++) {
                if(oblListAttachmentProp.get(j).ParentCode==GetResultCode(AttachmentParentGroup.SBO))
                {
                    HashMap<String, String> map = new HashMap<String, String>();
                    oblListAttachmentProp.get(j).SlNo= j + 1;
                    map.put("Id", String.valueOf(oblListAttachmentProp.get(j).ParentID));
                    map.put("RowId", String.valueOf(oblListAttachmentProp.get(j).SlNo));
                    map.put("filePath", String.valueOf(oblListAttachmentProp.get(j).Path));
                    map.put("fileName", String.valueOf(oblListAttachmentProp.get(j).Name));
                    map.put("fileSize", String.valueOf(oblListAttachmentProp.get(j).FileSizeInKb));
                    map.put("Mode", String.valueOf(oblListAttachmentProp.get(j).Mode));
                    map.put("Type", "1");//SBO=1,AIObs=2
                    list.add(map);
                }
            }
            grdAdapterImage = new ImageGridAdapter(this,list);
            lstObservationAttachment.setAdapter(grdAdapterImage);android.view.ViewGroup.LayoutParams params = lstObservationAttachment.getLayoutParams();params.height = getListViewHeight(lstObservationAttachment);lstObservationAttachment.setLayoutParams(params);
            lstObservationAttachment.requestLayout();
        } catch (Exception ex) { Log.i("Reload Failures Grid ", ex.getMessage()); }
    }

    /**
     * Lists the dialog's working attachments. SlNo becomes the index in oblListAttachmentPropSub
     * plus 1, and the rows are tagged Type 2.
     */
    protected void ReloadAIAttachmentGrid(int AIRowi) {
        try {
            list = new ArrayList<HashMap<String, String>>();
            for (int j = 0; j < oblListAttachmentPropSub.size(); j++) {
                if(oblListAttachmentPropSub.get(j).ParentCode==GetResultCode(AttachmentParentGroup.AIObs) || oblListAttachmentPropSub.get(j).ParentID==AIRowi )
                {
                    HashMap<String, String> map = new HashMap<String, String>();
                    oblListAttachmentPropSub.get(j).SlNo= j + 1;
                    map.put("Id", String.valueOf(oblListAttachmentPropSub.get(j).ParentID));
                    map.put("RowId", String.valueOf(oblListAttachmentPropSub.get(j).SlNo));
                    map.put("filePath", String.valueOf(oblListAttachmentPropSub.get(j).Path));
                    map.put("fileName", String.valueOf(oblListAttachmentPropSub.get(j).Name));
                    map.put("fileSize", String.valueOf(oblListAttachmentPropSub.get(j).FileSizeInKb));
                    map.put("Mode", String.valueOf(oblListAttachmentPropSub.get(j).Mode));
                    map.put("Type", "2");//SBO=1,AIObs=2
                    list.add(map);
                }
            }
            grdAdapterImage = new ImageGridAdapter(this,list);
            lstAIAttachment.setAdapter(grdAdapterImage);android.view.ViewGroup.LayoutParams params = lstAIAttachment.getLayoutParams();params.height = getListViewHeight(lstAIAttachment);lstAIAttachment.setLayoutParams(params);
            lstAIAttachment.requestLayout();
        } catch (Exception ex) { Log.i("Reload Failures Grid ", ex.getMessage()); }
    }

    /**
     * Validates the form, then builds every statement for the save into tSqlArray, with its bound
     * values in tSqlArgsArray. The statements are the observation insert or update, the deletion
     * of all its action items, types and observation attachments, and then fresh inserts for each.
     * Files picked in this session are copied into app storage while the statements are built,
     * before any of them runs. All statements then run in order in one transaction; on success the
     * queued files are removed and the activity closes.
     */
    private void SaveUpdateData() {

        String tSql2 = "";
        Integer ScriptIndex = 0;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");Date date = new Date();
        DateFormat timeFormat = new SimpleDateFormat("HH:mm");Date date2 = new Date();
        // ValidateDateTime compares views, so today's date and time are put into the tags of two
        // TextViews that are never attached to the layout.
        TextView txtOTCurrentDate = new TextView(this);TextView txtOTCurrentTime = new TextView(this);txtOTCurrentDate.setTag(dateFormat.format(date));txtOTCurrentTime.setTag(timeFormat.format(date2));
        // The stored Mode is 1 for a draft and 2 when the draft box is unticked.
        Integer Mode1 = 1;

        // A final save checks description, near miss, location, crew, position, reporter and date;
        // a draft needs only description, position, reporter and date.
        if (!chkDraft.isChecked()) {
            Mode1=2;
            ScriptIndex += ValidateTextView(txtDescription, false,false);
            ScriptIndex += ValidateSpinner(spnNearMiss, false,false);
            ScriptIndex += ValidateSpinner(spnLocation, false,false);
            ScriptIndex += ValidateSpinner(spnCrew, false,false);
            ScriptIndex += ValidateSpinner(spnPosition, false,false);
            ScriptIndex += ValidateSearchSelect(txtReporter,false);
            ScriptIndex += ValidateDate(txtObservationDate,true,false);
            // The observation date must not be in the future
            if (ScriptIndex == 0) {ScriptIndex += ValidateDateTime(txtObservationDate, txtOTCurrentDate, txtOTCurrentTime, txtOTCurrentTime, ">", "Date should not be a future date", ""); }
        } else {
            ScriptIndex += ValidateTextView(txtDescription, false,false);
            ScriptIndex += ValidateSpinner(spnPosition, false,false);
            ScriptIndex += ValidateSearchSelect(txtReporter,false);
            ScriptIndex += ValidateDate(txtObservationDate,true,false);
        }for (int i = 0; aryObservationType.length > i; i++) {
            if (aryObservationType[i].ObservationTypeName.length() > 5) {
                if(aryObservationType[i].ObservationTypeName.substring(0,6).compareTo("Unsafe")==0) {ScriptIndex += ValidateTextView(txtCorrectiveDescription, false,false);break;}}
        }if (ScriptIndex > 0) { showSnackbar("Please fill all the mandatory fields.", true);return;}
            if (!chkDraft.isChecked()) {
                // A final save needs at least one observation type. If the type section is
                // collapsed, its toggle is clicked to open it before the message is shown.
                if(aryObservationType.length==0){
                    if(ecView9.getVisibility()==View.GONE ) {findViewById(R.id.btnView9).performClick();}
                    showSnackbar("Please add at least one Observation Type.", true);
                    return;
                }
            }

            String strOTId = ObjectId;
            if (ObjectId.equals("0")) {
                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                // A new observation takes the largest local SafeTrack_Id plus 1. On an empty table
                // IFNULL turns MAX's null into 0, which gives 1.
                strOTId = getSQLSelected("Select IFNULL(MAX(SafeTrack_Id),0) +1 As SafeTrack_Id from tblObservation");
                AEGISDB.close();
            }
            ObservationProp oObservationProp = new ObservationProp();
            oObservationProp.SafeTrack_Id = Integer.parseInt(strOTId);
            oObservationProp.SafeTrackDate = txtObservationDate.getTag().toString();
            oObservationProp.SafeTrackEmp_Id = Integer.parseInt(txtReporter.getTag().toString());
            oObservationProp.Position_Id = Integer.parseInt(spnPosition.getTag().toString());
            oObservationProp.Crew_Id = Integer.parseInt(spnCrew.getTag().toString());
            oObservationProp.SafeTrackLocation_Id = Integer.parseInt(spnLocation.getTag().toString());
            // Near miss is saved as the selected position in the yes/no list.
            oObservationProp.NearMiss_Id = spnNearMiss.getSelectedItemPosition();
            oObservationProp.Description = txtDescription.getText().toString();
            oObservationProp.CorrectiveDescription = txtCorrectiveDescription.getText().toString();
            oObservationProp.Mode = Mode1;

            Object[] tSqlArgs2;
            if (ObjectId.equals("0")) {
                tSql2 = " INSERT INTO tblObservation(SafeTrack_Id,SafeTrackDate,SafeTrackEmp_Id,Position_Id,Crew_Id,SafeTrackLocation_Id,NearMiss,Description,CorrectiveDescription,Mode,SysDesc) "+ " VALUES (?,?,?,?,?,?,?,?,?,?,'')";
                tSqlArgs2 = new Object[]{strOTId, oObservationProp.SafeTrackDate, String.valueOf(oObservationProp.SafeTrackEmp_Id), String.valueOf(oObservationProp.Position_Id),
                        String.valueOf(oObservationProp.Crew_Id), String.valueOf(oObservationProp.SafeTrackLocation_Id), String.valueOf(oObservationProp.NearMiss_Id),
                        oObservationProp.Description, oObservationProp.CorrectiveDescription, String.valueOf(oObservationProp.Mode)};
            } else {
                // The update also stamps Timestamp with the local date and time, and clears
                // SysDesc as the insert does.
                tSql2 = " UPDATE tblObservation SET "
                        + " SafeTrackDate =?,"
                        + " SafeTrackEmp_Id=?,"
                        + " Position_Id=?,"
                        + " Crew_Id=?,"
                        + " SafeTrackLocation_Id=?,"
                        + " NearMiss=?,"
                        + " Description=?,"
                        + " CorrectiveDescription=?,"
                        + " Mode=?,"
                        + " SysDesc='',"
                        + " Timestamp=DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')"
                        + " WHERE SafeTrack_Id=?" ;
                tSqlArgs2 = new Object[]{oObservationProp.SafeTrackDate, String.valueOf(oObservationProp.SafeTrackEmp_Id), String.valueOf(oObservationProp.Position_Id),
                        String.valueOf(oObservationProp.Crew_Id), String.valueOf(oObservationProp.SafeTrackLocation_Id), String.valueOf(oObservationProp.NearMiss_Id),
                        oObservationProp.Description, oObservationProp.CorrectiveDescription, String.valueOf(oObservationProp.Mode), oObservationProp.SafeTrack_Id};
            }
            // The array holds 4 fixed statements (the observation write and three deletes) plus
            // one per action item, one per observation type and one per observation attachment.
            // Example: 2 action items, 1 type and 3 observation attachments give 4 + 2 + 1 + 3 =
            // 10. The attachment loop below must produce exactly one statement for each SBO entry
            // counted here.
            tSqlArray = new String[4 + aryActionItems.length + aryObservationType.length + GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.SBO), AttachmentMode.MASTER)];
            Object[][] tSqlArgsArray = new Object[tSqlArray.length][];
            tSqlArray[0] = tSql2;
            tSqlArgsArray[0] = tSqlArgs2;
            AttachmentProp oAttachmentProp;
            // Children are replaced rather than updated. The three deletes clear every stored
            // action item, type and observation attachment of this observation, and the inserts
            // below write the current lists back, so in-memory RowId and SlNo values need not
            // match stored ids.
            tSqlArray[1] = "DELETE FROM tblActionItem WHERE ParentTypeId=7 AND ParentId=?";
            tSqlArgsArray[1] = new Object[]{strOTId};
            tSqlArray[2] = "DELETE FROM tblObservationType WHERE SafeTrack_Id=?";
            tSqlArgsArray[2] = new Object[]{strOTId};
            tSqlArray[3] = "DELETE FROM tblAttachments WHERE ParentCode=" + String.valueOf(GetResultCode(AttachmentParentGroup.SBO)) + " AND ParentID=?";
            tSqlArgsArray[3] = new Object[]{strOTId};
            int RowId = 4;
            // A plain Attachments instance, used here only for copyToSysLocation and
            // getFileExtension.
            objAttachmentsObservation = new Attachments();
            // Maps an original file path to its copy in the app storage
            final Hashtable<String, String> dictMaster = new Hashtable<String, String>();
            String Name = "";
            for (AttachmentProp oAttachmentProp1 : oblListAttachmentProp) {
                if (GetResultCode(AttachmentParentGroup.SBO) == oAttachmentProp1.ParentCode) {
                    File file = new File(oAttachmentProp1.Path);
                    // Mode 0 means the file was picked in this session and is still at its
                    // original location. It is copied once into the app files directory, and
                    // dictMaster reuses that copy if the same source path appears again. A failed
                    // copy stops the save with a message.
                    if(oAttachmentProp1.Mode==0) {
                        try {
                            if (GetPathIfExistsIntheList(dictMaster, oAttachmentProp1.Path).equals("")) {
                            File copiedFile = objAttachmentsObservation.copyToSysLocation(file, getFilesDir().getPath(),AttachmentParentGroup.SBO);
                            dictMaster.put(file.getPath(), copiedFile.getPath());
                            file = copiedFile;
                            } else {
                                file = new File(GetPathIfExistsIntheList(dictMaster, oAttachmentProp1.Path));
                            }
                        }
                        catch (IOException ex) {showSnackbar("Unable to copy attachment " + oAttachmentProp1.Name, true);return; }catch (Exception ex)  {showSnackbar("Unable to copy attachment " + oAttachmentProp1.Name, true);return; }
                        Name = oAttachmentProp1.Name;
                    }
                    else {file = new File(oAttachmentProp1.Path);Name = oAttachmentProp1.Name;}
                    oAttachmentProp = new AttachmentProp();
                    oAttachmentProp.SlNo = oAttachmentProp1.SlNo;
                    oAttachmentProp.ParentCode = oAttachmentProp1.ParentCode;
                    // ParentID becomes the id of the observation being saved, replacing whatever
                    // the in-memory entry held.
                    oAttachmentProp.ParentID = oObservationProp.SafeTrack_Id;
                    oAttachmentProp.Name = Name;
                    oAttachmentProp.Path = file.getPath();
                    oAttachmentProp.FileSizeInKb = oAttachmentProp1.FileSizeInKb;
                    // Every saved attachment is stored as Mode 1, both here and in the SQL
                    // literal. That value later makes removing the attachment queue its file for
                    // deletion.
                    oAttachmentProp.Mode = Integer.valueOf(1);
                    tSql2 = "INSERT INTO tblAttachments(SlNo,ParentCode,ParentID,Name,Path,FileNameGUId,DataType,FileSizeInKb,Mode) "
                            + "VALUES (?,?,?,?,?,?,?,?,'1')";
                    tSqlArray[RowId] = tSql2;
                    tSqlArgsArray[RowId] = new Object[]{String.valueOf(oAttachmentProp.SlNo), String.valueOf(oAttachmentProp.ParentCode), String.valueOf(oAttachmentProp.ParentID),
                            oAttachmentProp.Name, oAttachmentProp.Path, file.getName(),
                            String.valueOf(objAttachmentsObservation.getFileExtension(file)), String.valueOf(oAttachmentProp.FileSizeInKb)};
                    RowId++;
                }
            }

            // Action item attachments are collected per item by matching ParentID to RowId. They
            // are joined into FileName and FilePath strings with a trailing "|", the form that
            // DisplayData splits. Example: two files give "a.jpg|b.pdf|" and a matching string of
            // their two paths. dictMaster2 ensures that a source path picked for several items is
            // copied only once.
            objAttachmentsAI = new Attachments();final Hashtable<String, String> dictMaster2 = new Hashtable<String, String>();
            String Name2 = "";String Path2 = "";
            for (ActionItemProp oActionItemProp : aryActionItems) {
                for (AttachmentProp oAttachmentProp1 : oblListAttachmentProp) {
                    if (GetResultCode(AttachmentParentGroup.AIObs) == oAttachmentProp1.ParentCode) {
                        if (oAttachmentProp1.ParentID==oActionItemProp.RowId ) {
                            File file = new File(oAttachmentProp1.Path);
                            if(oAttachmentProp1.Mode==0) {
                                try {
                                    if (GetPathIfExistsIntheList(dictMaster2, oAttachmentProp1.Path).equals("")) {
                                        File copiedFile = objAttachmentsAI.copyToSysLocation(file, getFilesDir().getPath(),AttachmentParentGroup.AIObs);
                                        dictMaster2.put(file.getPath(), copiedFile.getPath());
                                        file = copiedFile;
                                    } else {
                                        file = new File(GetPathIfExistsIntheList(dictMaster2, oAttachmentProp1.Path));
                                    }
                                }
                                catch (IOException ex) {showSnackbar("Unable to copy attachment " + oAttachmentProp1.Name, true);return; }catch (Exception ex)  {showSnackbar("Unable to copy attachment " + oAttachmentProp1.Name, true);return; }
                                Name = oAttachmentProp1.Name;
                            }
                            else {file = new File(oAttachmentProp1.Path);Name = oAttachmentProp1.Name;}
                            Name2 = Name2 + Name + "|";
                            Path2 = Path2 + file.getPath() + "|";
                        }
                    }
                }
                tSql2 = " INSERT INTO tblActionItem(ParentTypeId,ParentId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath)"
                        + " VALUES (?,?,'0',?,?,?,?,?,?,?,?,?,?)";
                tSqlArgsArray[RowId] = new Object[]{String.valueOf(oActionItemProp.ParentTypeId), strOTId, String.valueOf(oActionItemProp.ActionItemTypeId), oActionItemProp.ActionItem.toString(),
                        String.valueOf(oActionItemProp.EmpId), String.valueOf(oActionItemProp.Appr_Emp_ld), String.valueOf(oActionItemProp.PriorityId),
                        String.valueOf(oActionItemProp.RaisedDate), String.valueOf(oActionItemProp.TargetDate), String.valueOf(oActionItemProp.StatusId), Name2, Path2};
                // Reset so that the next item starts with empty strings.
                Name2   = "";Path2   = "";
                tSqlArray[RowId] = tSql2;
                RowId++;
            }
            for (ObservationTypeProp oObservationTypeProp : aryObservationType) {
                tSql2 = " INSERT INTO tblObservationType(SafeTrack_Id,ObservationType,ObservationCat_Id,UnSafeSubCat_Id,SpecificId)"
                        + " VALUES (?,?,?,?,?)";
                tSqlArray[RowId] = tSql2;
                tSqlArgsArray[RowId] = new Object[]{strOTId, String.valueOf(oObservationTypeProp.ObservationType), String.valueOf(oObservationTypeProp.ObservationCat_Id),
                        String.valueOf(oObservationTypeProp.UnSafeSubCat_Id), String.valueOf(oObservationTypeProp.SpecificId)};
                RowId++;
            }
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
            String SqlErrorMessage = "";
            // All statements share one transaction. If any of them throws,
            // setTransactionSuccessful is never reached, endTransaction rolls every statement
            // back, and the message is shown below.
            AEGISDB.beginTransaction();
            try {
                for (int j = 0; j < tSqlArray.length; j++) {
                    Log.e("tSqlArray ["+j+"]","-------------");
                    Log.e("tSqlArray ["+j+"]",tSqlArray[j]);
                    Log.e("tSqlArray ["+j+"]","-------------");
                    AEGISDB.execSQL(tSqlArray[j], tSqlArgsArray[j]);
                }//Now the transaction is successful
                AEGISDB.setTransactionSuccessful();
                // Queued files are deleted after the transaction is marked successful but before
                // endTransaction commits it. A path still used by an entry in
                // oblListAttachmentProp is kept, and the first file that fails to delete stops the
                // loop.
                for (String docpathToDelete : Doc_Path_To_Delete) {
                    Integer cnt = 0;
                    Iterator<AttachmentProp> itrobject = oblListAttachmentProp.iterator();
                    while (itrobject.hasNext()) {
                        if (itrobject.next().Path.equals(docpathToDelete)) {
                            cnt++;
                        }
                    }
                    if (cnt >0) continue;
                    File file = new File(docpathToDelete);
                    if (file.exists()) {
                        if (!file.delete()) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                SqlErrorMessage = e.getMessage();
            } finally {
                AEGISDB.endTransaction();AEGISDB.close();
            }
            // An empty message means every statement ran, so the form closes and returns to its
            // parent.
            if(SqlErrorMessage.equals(""))
            {
                    Toast.makeText(this, "Data Saved successfully.", Toast.LENGTH_LONG).show();
                    this.finish();
                    NavUtils.navigateUpFromSameTask(this);
                }
                else {
                    showSnackbar(SqlErrorMessage,false);
                    Log.e("OBSERVATION SAVE","Error:" + SqlErrorMessage);
                }


    }

    /**
     * Maps the request code to its attachment group. As the messages show,
     * onAttachmentActivityResult returns 0 when files were picked into IMAGE_PATH_LIST, -2 when a
     * selected file exceeds maxlength, and -3 when nothing was picked. On 0 the whole pick is
     * refused if it would exceed the maximum count, for example 3 existing + 3 picked > 5.
     * Otherwise AttachmentItemPush adds the files with MASTER for the observation, or with SUB and
     * the dialog's row index for an action item.
     */
    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data) {
        try {

            ImagePopUpIsVisible=false;
            switch(GetAttachmentParentGroupResultCode(requestCode))
             {
                 case SBO:
                     int ReturnResult=onAttachmentActivityResult(this,resultCode,data,PICK_IMAGE_MULTIPLE,Attachments.maxlength);
                     switch (ReturnResult){
                         case 0:
                             // IMAGE_PATH_LIST is emptied after every outcome of case 0, so the
                             // next pick starts clean.
                             if(objAttachmentsObservation.GetCurrentCount() + IMAGE_PATH_LIST.size() > objAttachmentsObservation.GetMaximumCount()){String MaxCountMessage="Sorry, You exceeded the limit,Can add only ";MaxCountMessage +=String.valueOf(objAttachmentsObservation.GetMaximumCount()) + " attachments.";Toast.makeText(getApplicationContext(), MaxCountMessage, Toast.LENGTH_SHORT).show();IMAGE_PATH_LIST=new ArrayList<String>();break;}
                             String ReturnMessage=AttachmentItemPush(requestCode,0,Attachments.maxlength, AttachmentMode.MASTER);
                             Toast.makeText(getApplicationContext(),ReturnMessage,Toast.LENGTH_LONG).show();IMAGE_PATH_LIST=new ArrayList<String>();ReloadObservationAttachmentGrid();break;
                         case -2: Toast.makeText(getApplicationContext(),"Some of the selected File size exceeded the limit!Maximum allowed file size is "+ String.valueOf(Attachments.maxlength) + " Kb", Toast.LENGTH_SHORT).show();break;
                         case -3: Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();break;
                         default: Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();break;
                     }break;
                 case AIObs:
                     ReturnResult=onAttachmentActivityResult(this,resultCode,data,PICK_IMAGE_MULTIPLE,Attachments.maxlength);
                     switch (ReturnResult){
                         case 0:
                             if(objAttachmentsAI.GetCurrentCount() + IMAGE_PATH_LIST.size() > objAttachmentsAI.GetMaximumCount()){String MaxCountMessage="Sorry, You exceeded the limit,Can add only ";MaxCountMessage +=String.valueOf(objAttachmentsAI.GetMaximumCount()) + " attachments.";Toast.makeText(getApplicationContext(), MaxCountMessage, Toast.LENGTH_SHORT).show();IMAGE_PATH_LIST=new ArrayList<String>();break;}
                             // The dialog's row index, read from hfGridRowId, tells
                             // AttachmentItemPush which action item the files belong to.
                             int RowId = Integer.parseInt(hfGridRowId.getText().toString());String ReturnMessage=AttachmentItemPush(requestCode,RowId,Attachments.maxlength, AttachmentMode.SUB);
                             Toast.makeText(getApplicationContext(),ReturnMessage,Toast.LENGTH_LONG).show();IMAGE_PATH_LIST=new ArrayList<String>();ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));break;
                         case -2: Toast.makeText(getApplicationContext(),"Some of the selected File size exceeded the limit!Maximum allowed file size is "+ String.valueOf(Attachments.maxlength) + " Kb", Toast.LENGTH_SHORT).show();break;
                         case -3: Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();break;
                         default: Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();break;
                }break;
            }
        }catch(Exception ex){
            Log.e(TAG, "onActivityResult: " + ex.getMessage());Toast.makeText(getApplicationContext(), "Unable to add the attachment.", Toast.LENGTH_SHORT).show();
            }
        // super runs even when handling throws, since the exception is caught above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cuts the text at its last '.': "a.b.jpg" gives "a.b", a name without a dot is returned
     * unchanged, and null stays null.
     */
    static String stripExtension (String str) {
        if (str == null) return null;
        // Get position of last '.'.
        int pos = str.lastIndexOf(".");
        if (pos == -1) return str;
        return str.substring(0, pos);
    }
    /**
     * Index in oblListAttachmentPropSub of the action item attachment being renamed, kept for the
     * rename button's listener.
     */
    static int hfiSlNo=0;
    /**
     * Shows the rename, view, open, delete and cancel menu for the attachment row last tapped.
     * CurrentAttachmentParentGroup decides the list: observation attachments are looked up in
     * oblListAttachmentProp and action item attachments in oblListAttachmentPropSub. Each is
     * matched on SlNo equal to AttachmentId and on the group's ParentCode. Every action except
     * cancel ends by reloading that group's grid.
     */
    public void ShowAttachmentPopUp(View v)
    {
        PopupMenu popup2 = new PopupMenu(this, v);
        popup2.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() { @Override  public boolean onMenuItemClick(final MenuItem item) {
            if(CurrentAttachmentParentGroup==AttachmentParentGroup.SBO ){
            switch (item.getItemId()) {
                case R.id.RenameAttachment:

                    for (AttachmentProp oAttachmentProp1 : oblListAttachmentProp) {
                            if (oAttachmentProp1.SlNo == AttachmentId && oAttachmentProp1.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                            LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                            View popupView = layoutInflaterAndroid.inflate(R.layout.popup_rename_filename, null);
                            final ImageView btnRename = (ImageView) popupView.findViewById(R.id.btnRename);
                            final EditText txtFileReName = (EditText) popupView.findViewById(R.id.txtFileReName);
                            String filename2show = stripExtension(oAttachmentProp1.Name.toString());
                            // The extension is kept apart so that renaming changes only the base
                            // name. Example: "site photo.jpg" shows "site photo" with fileExtn
                            // "jpg", and entering "crane" gives "crane.jpg". A name without a dot
                            // gets no extension back.
                            String fileExtn = oAttachmentProp1.Name.lastIndexOf(".") == -1 ? "" : stripExtension(oAttachmentProp1.Name.toString().substring(oAttachmentProp1.Name.lastIndexOf(".") + 1));
                            txtFileReName.setText(filename2show);
                            // Forces the soft keyboard up so the new name can be typed at once.
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            txtFileReName.setFocusable(true);
                            txtFileReName.setFocusableInTouchMode(true);
                            txtFileReName.requestFocus();
                            final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);//Open popup window in Center
                            // dismiss the popup window when touched
                            popupView.setOnTouchListener(new View.OnTouchListener() {@Override public boolean onTouch(View v, MotionEvent event) {popupWindow.dismiss();return true;}});


                            btnRename.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    Integer ScriptIndex = 0;
                                    ScriptIndex += ValidateSpecialCharacters(txtFileReName, false);
                                    if (ScriptIndex > 0) { return; } else {
                                        if (oAttachmentProp1.SlNo == AttachmentId
                                                && oAttachmentProp1.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                            // A blank entry leaves the name unchanged but still
                                            // closes the popup. The second assignment reaches the
                                            // list through SlNo - 1, which equals the entry's
                                            // index as ReloadObservationAttachmentGrid numbers it.
                                            if (!txtFileReName.getText().toString().trim().equals("")) {
                                                oAttachmentProp1.Name = txtFileReName.getText().toString() + (fileExtn.equals("") ? "" : "." + fileExtn);
                                                oblListAttachmentProp.get(oAttachmentProp1.SlNo - 1).Name = txtFileReName.getText().toString() + (fileExtn.equals("") ? "" : "." + fileExtn);
                                            }
                                            popupWindow.dismiss();
                                        }
                                    }ReloadObservationAttachmentGrid();
                                }
                            });
                            break;
                        }
                    }
                    break;
                case R.id.ViewAttachment:
                    // Opens every matching file, because the search continues after a match.
                    for (AttachmentProp oAttachmentProp1 : oblListAttachmentProp) {
                        if (oAttachmentProp1.SlNo == AttachmentId && oAttachmentProp1.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                            File file = new File(oAttachmentProp1.Path);
                                    openAttachmentsFile(file);//Image Fullview
                            }
                    }
                    break;
                case R.id.OpenAttachment:
                    AttachmentProp oAttachmentProp = new AttachmentProp();
                    for (AttachmentProp oAttachmentProp1 : oblListAttachmentProp) {
                        if (oAttachmentProp1.SlNo == AttachmentId && oAttachmentProp1.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                            oAttachmentProp= oAttachmentProp1;
                            break;
                        }
                    }
                    // Open shows the matched attachment's path as a toast.
                    if(oAttachmentProp!=null) {Toast.makeText(getApplicationContext(), oAttachmentProp.Path, Toast.LENGTH_LONG).show();}
                    break;
                case R.id.DeleteAttachment:
                    // The loop breaks right after removing the entry, so the iterator is never
                    // advanced after the list has changed and no ConcurrentModificationException
                    // arises. Stored files are only queued here; they leave the disk after a
                    // successful save.
                    Iterator<AttachmentProp> itr = oblListAttachmentProp.iterator();
                    while (itr.hasNext()) {
                        AttachmentProp oAttachmentProp1 = itr.next();
                        if (oAttachmentProp1.SlNo == AttachmentId && oAttachmentProp1.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                            if(oAttachmentProp1.Mode==1)
                            {
                                Doc_Path_To_Delete.add(oAttachmentProp1.Path);  //Update Doc Path Lists for removal
                            }
                            oblListAttachmentProp.remove(oAttachmentProp1);
                            Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();
                            ReloadObservationAttachmentGrid();
                            break;
                        }
                    }
                    break;
                case R.id.CancelAttachment:
                    Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                    return true;
                default:
                    break;
            }
            ReloadObservationAttachmentGrid();
        }
            else if(CurrentAttachmentParentGroup==AttachmentParentGroup.AIObs ){
                switch(item.getItemId()){
                    case R.id.RenameAttachment:
                            // Works on a copy searched from the end. The index k that is found is
                            // saved in hfiSlNo, so the rename button can reach the same entry in
                            // the live list.
                            List<AttachmentProp> oblListAttachmentPropSubTemp2 = new ArrayList<AttachmentProp>(oblListAttachmentPropSub);
                            for (int k = oblListAttachmentPropSubTemp2.size() - 1; k >= 0; k--) {
                                if (oblListAttachmentPropSubTemp2.get(k).SlNo == AttachmentId &&
                                        oblListAttachmentPropSubTemp2.get(k).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    LayoutInflater layoutInflaterAndroid = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                    View popupView = layoutInflaterAndroid.inflate(R.layout.popup_rename_filename, null);
                                    final ImageView btnRename = (ImageView) popupView.findViewById(R.id.btnRename);
                                    final EditText txtFileReName = (EditText) popupView.findViewById(R.id.txtFileReName);
                                    String filename2show = stripExtension(oblListAttachmentPropSubTemp2.get(k).Name.toString());
                                    String fileExtn = oblListAttachmentPropSubTemp2.get(k).Name.toString().lastIndexOf(".") == -1 ? "" : stripExtension(oblListAttachmentPropSubTemp2.get(k).Name.toString().substring(oblListAttachmentPropSubTemp2.get(k).Name.toString().lastIndexOf(".") + 1));

                                    txtFileReName.setText(filename2show);

                                    final PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                                    popupWindow.showAtLocation(v, Gravity.CENTER, 50 , 250 );
                                    // dismiss the popup window when touched
                                    hfiSlNo=k;
                                    popupView.setOnTouchListener(new View.OnTouchListener() {@Override public boolean onTouch(View v, MotionEvent event) {popupWindow.dismiss();return true;}});
                                    btnRename.setOnClickListener(new View.OnClickListener() {
                                        @Override public void onClick(View v) {
                                            Integer ScriptIndex = 0;
                                            ScriptIndex += ValidateSpecialCharacters(txtFileReName, false);
                                            if (ScriptIndex > 0) { return; } else {
                                                List<AttachmentProp> oblListAttachmentPropSubTemp3 = new ArrayList<AttachmentProp>(oblListAttachmentPropSub);
                                                // Re-checks that the entry at hfiSlNo still has the
                                                // tapped SlNo and the action item ParentCode before
                                                // renaming it.
                                                if (oblListAttachmentPropSubTemp3.get(hfiSlNo).SlNo == AttachmentId
                                                        && oblListAttachmentPropSubTemp3.get(hfiSlNo).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                                    if (!txtFileReName.getText().toString().trim().equals("")) {
                                                        oblListAttachmentPropSubTemp3.get(hfiSlNo).Name = txtFileReName.getText().toString() + (fileExtn.equals("") ? "" : "." + fileExtn);
                                                        oblListAttachmentPropSub.get(hfiSlNo).Name = txtFileReName.getText().toString() + (fileExtn.equals("") ? "" : "." + fileExtn);
                                                    }
                                                }
                                                popupWindow.dismiss();
                                            }ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                                        }
                                    });

                                    break;
                                }
                            }
                    break;
                    case R.id.ViewAttachment:
                        oblListAttachmentPropSubTemp = new ArrayList<AttachmentProp>(oblListAttachmentPropSub);
                        for (int k = oblListAttachmentPropSubTemp.size() - 1; k >= 0; k--) {
                            if (oblListAttachmentPropSubTemp.get(k).SlNo == AttachmentId &&
                                    oblListAttachmentPropSubTemp.get(k).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                File file = new File(oblListAttachmentPropSubTemp.get(k).Path);
                                openAttachmentsFile(file);
                            }
                        }
                        break;
                    case R.id.OpenAttachment:
                        AttachmentProp oAttachmentProp = new AttachmentProp();
                        for (AttachmentProp oAttachmentProp1 : oblListAttachmentPropSub) {
                            if (oAttachmentProp1.SlNo == AttachmentId && oAttachmentProp1.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                oAttachmentProp= oAttachmentProp1;
                                break;
                            }
                        }
                        if(oAttachmentProp!=null) {Toast.makeText(getApplicationContext(), oAttachmentProp.Path, Toast.LENGTH_LONG).show();}
                        break;
                    case R.id.DeleteAttachment:

                        // Scans a copy from the end and removes the first match by index from the
                        // live list, which has the same order. Stored files are queued in
                        // Doc_Path_To_Delete.
                        List<AttachmentProp> oblListAttachmentPropSubTemp1 = new ArrayList<AttachmentProp>(oblListAttachmentPropSub);
                        for (int j = oblListAttachmentPropSubTemp1.size() - 1; j >= 0; j--) {
                            if (oblListAttachmentPropSubTemp1.get(j).SlNo == AttachmentId &&
                                    oblListAttachmentPropSubTemp1.get(j).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                if(oblListAttachmentPropSubTemp1.get(j).Mode==1)
                                {
                                    Doc_Path_To_Delete.add(oblListAttachmentPropSubTemp1.get(j).Path);  //Update Doc Path Lists for removal
                                }
                                oblListAttachmentPropSub.remove(j);
                                Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();
                                ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));break;
                            }
                        }
                        break;
                    case R.id.CancelAttachment:
                        Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                        return true;
                    default:
                        break;
                }ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
        }
            return true;
        }
        });
        MenuInflater inflater2 = popup2.getMenuInflater();
        inflater2.inflate(R.menu.menu_attachmentpopup, popup2.getMenu());
        popup2.show();
    }
}
