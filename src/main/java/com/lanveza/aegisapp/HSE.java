/*
 * Activity that loads, edits, saves and deletes one HSE incident in the local SQLite database,
 * together with its people, automotive, environmental and asset loss rows, its action items and
 * their file attachments. onCreate binds the views and lets DisplayData read an existing record
 * into text fields, spinner tags and in-memory arrays. FillSpinner then builds the dropdowns from
 * those tags and draws every grid. Popup dialogs add, change or remove array rows and attachment
 * entries in memory only. SaveUpdateData validates, copies new files and rewrites the incident and
 * all its child rows in one transaction; DeleteData removes the record after confirmation.
 */
package com.lanveza.aegisapp;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;
import com.lanveza.aegisapp.Attachments.Attachments;
import com.lanveza.aegisapp.core.ActionItemProp;
import com.lanveza.aegisapp.core.AttachmentProp;
import com.lanveza.aegisapp.core.HSEAssetLossProp;
import com.lanveza.aegisapp.core.HSEEnvironmentalLossProp;
import com.lanveza.aegisapp.core.HSEPeopleLossProp;
import com.lanveza.aegisapp.core.HSEVehicleLossProp;
import java.util.ArrayList;
import java.util.List;
import android.database.Cursor;
import com.lanveza.aegisapp.core.HSEProp;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.Toast;
import androidx.core.app.NavUtils;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AlertDialog;
import java.util.Arrays;
import android.view.WindowManager;
import java.util.Calendar;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TableRow;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

/**
 * Form state lives in the fields below and in inherited members: ObjectId (the incident id as
 * text, "0" for a new record), Mode, AEGISDB, tSql, hfGridRowId and the shared attachment lists
 * oblListAttachmentProp and oblListAttachmentPropSub.
 */
public class HSE extends BaseFormActivity {

    /**
     * Log tag for the SQL text traced while saving and for errors caught in onActivityResult.
     */
    public static String TAG = "HSE";

    /**
     * Dropdowns of the main form and of the popups. Each keeps its selection in its tag: a master
     * id for most, the position as text for the two yes/no lists, and a text code for risk type
     * and potential severity. FillSpinner and the popups read the tag to preselect an item, and
     * the save code parses it back. The popup spinners are rebound every time their popup opens.
     */
    private Spinner spnSite, spnClient, spnDepartment, spnBreachofLSR, spnContractor, spnIncidentType, spnWorkArea, spnVehicleDetailsId, spnVehicleOutcome, spnVehicleCurrency,
            spnActualSeverity, spnNumberofPeople, spnFrequencyOfActivity, spnProbability, spnHazardCategory, spnActivityType, spnHSERecordable, spnHighPotential, spnRMRiskType,
            spnRMActualSeverity, spnRMPotentialSeverity, spnPeopleBodyPart, spnPeopleOutcome, spnPeopleCurrency, spnEnvDamage, spnEnvMaterialReleased, spnEnvPotentialSeverity, spnAssetId,
            spnAssetPotentialSeverity, spnEnvCurrency, spnAssetCurrency, spnAIActionType, spnAIPriority, spnAIStatus;

    /**
     * Main-form text inputs. For the event date and time the tag, not the shown text, is what gets
     * saved: DisplayData sets both to the stored value and SaveUpdateData reads only the tag.
     */
    private EditText txtEventDate, txtEventTime, txtSummary, txtIncidentDescription, txtSpecifySite, txtSpecifyIncidentType, txtSpecifyWorkArea, txtSpecifyActualSeverity,
            txtSpecifyFrequencyOfActivity, txtSpecifyProbability, txtSpecifyHazardCategory, txtSpecifyActivityType;
    /**
     * Saved as IsInvestigated 1 when checked and 0 when not; DisplayData checks it only for a
     * stored 1.
     */
    private CheckBox chkIsInvestigated;

    /**
     * Inputs of the loss and action item popups, bound to the popup's views each time a popup
     * opens, so they refer to the most recently shown dialog. The condition, employee and approver
     * fields hold selected ids in their tags and readable names as text. The risk index views
     * belong to the main form and hold the composed risk codes.
     */
    private TextView txtPeopleEmpId, txPeopleEmpSpecify, txtPeopleDetailsofInjury, txPeopleOutcomeSpecify, txtVehicleDriverDetails, txtVehicleRoadConditions,
            txtVehicleSpecify, txtVehicleRoadConditionSpecify, txtVehicleWeatherConditions, txtVehicleWeatherConditionSpecify,
            txtVehicleOutcomeSpecify, txtEnvDescription, txtEnvDamageSpecify, txtEnvMaterialReleasedSpecify, txtEnvPotentialSeveritySpecify,
            txtAssetDescription, txtAssetSpecify, txtAssetPotentialSeveritySpecify, txtAIAction, txtAIActionParty, txtAIRaisedDate, txtAIApprover, txtAITargetDate,
            txtRMActualRiskIndex, txtRMPotentialRiskIndex, txtVehicleCost, txtPeopleCost, txtEnvCost, txtAssetCost;
    /**
     * Grid rebuilt by BuildRiskMatrixTable: three header rows followed by one row per
     * tblRMStructureY record. RestRiskMAtrixSelect finds a cell by child position, so the row and
     * cell order must stay as built.
     */
    private TableLayout tlRiskMatrix;
    /**
     * Cell that is currently blinking in the matrix, or null when none is. RestRiskMAtrixSelect
     * stops its animation before choosing another.
     */
    private TextView tvRMSelected;

    /**
     * Child grids of the form. After each reload their height is set to the full content height,
     * so they show every row without scrolling inside the form.
     */
    private ListView lstHSEPeople;
    private ListView lstHSEVehicle;
    private ListView lstHSEEnvironmental;
    private ListView lstHSEAsset;
    private ListView lstActionItems;
    private ListView lstHseAttachment;
    /**
     * Attachment list inside the action item popup; rebound each time that popup opens.
     */
    private ListView lstAIAttachment;
    private ImageView btnAddHseAttachment;
    /**
     * In-memory child rows of the incident. Each row's RowId equals its index in the array; grid
     * clicks, popup updates and deletions all rely on that. They start empty so a new record can
     * be saved without children, and SaveUpdateData writes all of them back.
     */
    private HSEPeopleLossProp[] aryPersonalLosss = {};
    private HSEVehicleLossProp[] aryVehicleLosss = {};
    private HSEEnvironmentalLossProp[] aryEnvironmentalLosss = {};
    private HSEAssetLossProp[] aryAssetLosss = {};
    private ActionItemProp[] aryActionItems = {};
    /**
     * Master lists returned by getMasterObject. Each array has the same order as the spinner items
     * built from it, so a selected position indexes the array directly to get the id stored in the
     * tag.
     */
    private AryObjClassess.AryMaster[] arySites = {};
    private AryObjClassess.AryMaster[] aryClients = {};
    private AryObjClassess.AryMaster[] aryDepartments = {};
    private AryObjClassess.AryMaster[] aryBreachLSRs = {};
    private AryObjClassess.AryMaster[] aryContractors = {};
    private AryObjClassess.AryMaster[] aryIncidentTypes = {};
    private AryObjClassess.AryMaster[] aryWorkAreas = {};
    private AryObjClassess.AryMaster[] aryActualSeveritys = {};
    private AryObjClassess.AryMaster[] aryNumberofPeoples = {};
    private AryObjClassess.AryMaster[] aryFrequencyofActivitys = {};
    private AryObjClassess.AryMaster[] aryProbabilitys = {};
    private AryObjClassess.AryMaster[] aryHazardCategorys = {};
    private AryObjClassess.AryMaster[] aryActivityTypes = {};
    private AryObjClassess.AryMaster[] aryRMRiskTypess = {};
    private AryObjClassess.AryMaster[] aryRMActualSeveritys = {};
    private AryObjClassess.AryMaster[] aryRMPotentialSeveritys = {};
    /**
     * Risk matrix structure read by BuildRiskMatrixTable: X holds the column headers, Y one row
     * each of labels and five text/colour pairs, and Prop the header texts and the flags that show
     * or hide the revenue and reputation columns.
     */
    private AryObjClassess.AryRMStructureX[] aryRMStructureXs = {};
    private AryObjClassess.AryRMStructureY[] aryRMStructureYs = {};
    private AryObjClassess.AryRMStructureProp[] aryRMStructureProp = {};
    private AryObjClassess.AryMaster[] aryPeopleBodyPart = {};
    private AryObjClassess.AryMaster[] aryPeopleOutcome = {};
    private AryObjClassess.AryMaster[] aryPeopleCurrency = {};
    private AryObjClassess.AryMaster[] aryVehicleDetailsId = {};
    /**
     * Road and weather condition lists loaded in FillSpinner and used to turn stored id strings
     * into names in the automotive grid and popup. Being static, they are shared by every instance
     * of the activity.
     */
    private static AryObjClassess.AryMaster[] aryHSEVehicleRoadCondition;
    private static AryObjClassess.AryMaster[] aryHSEVehicleWeatherCondition;
    private AryObjClassess.AryMaster[] aryVehicleOutcome = {};
    private AryObjClassess.AryMaster[] aryVehicleCurrency = {};
    private AryObjClassess.AryMaster[] aryEnvDamage = {};
    private AryObjClassess.AryMaster[] aryEnvMaterialReleased = {};
    private AryObjClassess.AryMaster[] aryEnvPotentialSeverity = {};
    private AryObjClassess.AryMaster[] aryEnvCurrency = {};
    private AryObjClassess.AryMaster[] aryAssetId = {};
    private AryObjClassess.AryMaster[] aryAssetPotentialSeverity = {};
    private AryObjClassess.AryMaster[] aryAssetCurrency = {};
    /**
     * These three are filled only when the action item popup opens.
     */
    private AryObjClassess.AryMaster[] aryAIActionTypes;
    private AryObjClassess.AryMaster[] aryAIPrioritys;
    private AryObjClassess.AryMaster[] aryAIStatuss;

    /**
     * Index, in the action item attachment sub list, of the entry being renamed. It is set when
     * the rename popup opens and read later when its button is pressed, so a second rename popup
     * opened in between would replace it.
     */
    static int hfiSlNo = 0;

    /**
     * Passed to the Attachments picker and back into onAttachmentActivityResult; set to true
     * before every pick.
     */
    static Boolean PICK_IMAGE_MULTIPLE = false;
    /**
     * SlNo of the attachment row last tapped, read from the row's oRowId text and matched against
     * AttachmentProp.SlNo in ShowAttachmentPopUp.
     */
    static int AttachmentId = 0;
    /**
     * Picker helpers for incident and action item attachments. onActivityResult reads their
     * current and maximum counts, so the matching one must have been created by its add button
     * before a result for that group arrives. SaveUpdateData later replaces both with plain
     * instances used for copying files.
     */
    Attachments objAttachmentsHse, objAttachmentsAI;
    /**
     * Copy of the action item attachment list, walked backwards by the view option.
     */
    List<AttachmentProp> oblListAttachmentPropSubTemp;

    /**
     * Paths of stored files (Mode 1) that the user removed from a list. After a successful save
     * each one is deleted from disk unless an attachment entry still points to it. The field is
     * public and static, so onCreate resets it for each new activity instance.
     */
    public static ArrayList<String> Doc_Path_To_Delete = new ArrayList<String>();
    /**
     * Which attachment list the context menu and the picker result act on: the incident's own list
     * or the open action item's sub list.
     */
    static AttachmentParentGroup CurrentAttachmentParentGroup;


    /**
     * Shared by the five add buttons. FillSpinner gives them the tags "1" to "5" and attaches this
     * listener only outside mode "3". Passing -1 as the row index tells each popup to create a new
     * row instead of editing one.
     */
    private final View.OnClickListener mOnAddNewGridClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView imgAdd = (ImageView) v;
            if (imgAdd.getTag().equals("1")) {
                showSnackbar("New People Loss", true);
                showPopupHSEPersonalLoss(HSE.this, -1);
            } else if (imgAdd.getTag().equals("2")) {
                showSnackbar("New Automotive loss", true);
                showPopupHSEVehicleLoss(HSE.this, -1);
            } else if (imgAdd.getTag().equals("3")) {
                showSnackbar("New Environmental Loss", true);
                showPopupHSEEnvironmentalLoss(HSE.this, -1);
            } else if (imgAdd.getTag().equals("4")) {
                showSnackbar("New Asset Loss", true);
                showPopupHSEAssetLoss(HSE.this, -1);
            } else if (imgAdd.getTag().equals("5")) {
                showSnackbar("New Action Item", true);
                showPopupActionItem(HSE.this, -1);
            }
        }
    };

    /**
     * Sets the matrix's minimum width to the display width on every resume, so the table spans the
     * screen even with few columns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int MatrixWidth = getWindowManager().getDefaultDisplay().getWidth();
        tlRiskMatrix.setMinimumWidth(MatrixWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hse);

        // AssignControl must run first, since DisplayData and FillSpinner write to and read from
        // the views it binds.
        AssignControl();
        // The attachment list and the files queued for deletion start empty for each new instance
        // of the activity.
        oblListAttachmentProp = new ArrayList<>();
        Doc_Path_To_Delete = new ArrayList<String>();
        ImagePopUpIsVisible = false;

        // ObjectId is the incident id as text; "0" means a new record, so only an existing record
        // is loaded. A non-numeric value would make parseInt throw here.
        if (Integer.parseInt(ObjectId) > 0) {
            DisplayData();
        }
        // FillSpinner runs after DisplayData because it parses each spinner's tag to choose the
        // preselected item; for a new record those tags must already hold numbers when the layout
        // is inflated.
        FillSpinner();
        Log.e("Mode Mode", Mode + ":");
        Log.e("ObjectId ObjectId", ObjectId + ":");

        // The matrix is built before RestRiskMAtrixSelect, which looks up rows and cells of the
        // table by position; the reset does nothing while the potential risk index is still empty.
        BuildRiskMatrixTable();
        RestRiskMAtrixSelect();
    }

    /**
     * Binds the main-form views, registers the date and time pickers and the incident attachment
     * button, and adjusts the draft checkbox for the current mode.
     */
    private void AssignControl() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        // Declare the resource control
        chkDraft = (CheckBox) findViewById(R.id.chkDraft);
        chkIsInvestigated = (CheckBox) findViewById(R.id.chkIsInvestigated);

        txtEventDate = (EditText) findViewById(R.id.txtEventDate);
        // The shared picker listeners fill these two fields; the tags they carry are the values
        // that get saved.
        txtEventDate.setOnClickListener(mDateOnClickListener);
        txtEventTime = (EditText) findViewById(R.id.txtEventTime);
        txtEventTime.setOnClickListener(mTimeOnClickListener);

        txtSummary = (EditText) findViewById(R.id.txtSummary);
        txtIncidentDescription = (EditText) findViewById(R.id.txtIncidentDescription);

        txtSpecifySite = (EditText) findViewById(R.id.txtSpecifySite);
        txtSpecifyIncidentType = (EditText) findViewById(R.id.txtSpecifyIncidentType);
        txtSpecifyWorkArea = (EditText) findViewById(R.id.txtSpecifyWorkArea);
        txtSpecifyActualSeverity = (EditText) findViewById(R.id.txtSpecifyActualSeverity);
        txtSpecifyFrequencyOfActivity = (EditText) findViewById(R.id.txtSpecifyFrequencyOfActivity);
        txtSpecifyProbability = (EditText) findViewById(R.id.txtSpecifyProbability);
        txtSpecifyHazardCategory = (EditText) findViewById(R.id.txtSpecifyHazardCategory);
        txtSpecifyActivityType = (EditText) findViewById(R.id.txtSpecifyActivityType);

        spnSite = (Spinner) findViewById(R.id.spnSite);
        spnClient = (Spinner) findViewById(R.id.spnClient);
        spnDepartment = (Spinner) findViewById(R.id.spnDepartment);
        spnBreachofLSR = (Spinner) findViewById(R.id.spnBreachofLSR);
        spnContractor = (Spinner) findViewById(R.id.spnContractor);
        spnHighPotential = (Spinner) findViewById(R.id.spnHighPotential);
        spnIncidentType = (Spinner) findViewById(R.id.spnIncidentType);
        spnWorkArea = (Spinner) findViewById(R.id.spnWorkArea);
        spnActualSeverity = (Spinner) findViewById(R.id.spnActualSeverity);
        spnNumberofPeople = (Spinner) findViewById(R.id.spnNumberofPeople);
        spnFrequencyOfActivity = (Spinner) findViewById(R.id.spnFrequencyOfActivity);
        spnProbability = (Spinner) findViewById(R.id.spnProbability);
        spnHazardCategory = (Spinner) findViewById(R.id.spnHazardCategory);
        spnActivityType = (Spinner) findViewById(R.id.spnActivityType);
        spnHSERecordable = (Spinner) findViewById(R.id.spnHSERecordable);

        spnRMRiskType = (Spinner) findViewById(R.id.spnRMRiskType);
        spnRMActualSeverity = (Spinner) findViewById(R.id.spnRMActualSeverity);
        spnRMPotentialSeverity = (Spinner) findViewById(R.id.spnRMPotentialSeverity);
        txtRMPotentialRiskIndex = (TextView) findViewById(R.id.txtRMPotentialRiskIndex);
        txtRMActualRiskIndex = (TextView) findViewById(R.id.txtRMActualRiskIndex);
        tlRiskMatrix = (TableLayout) findViewById(R.id.tlRiskMatrix);

        lstHSEPeople = (ListView) findViewById(R.id.lstHSEPeople);
        lstHSEVehicle = (ListView) findViewById(R.id.lstHSEVehicle);
        lstHSEEnvironmental = (ListView) findViewById(R.id.lstHSEEnvironmental);
        lstHSEAsset = (ListView) findViewById(R.id.lstHSEAsset);
        lstActionItems = (ListView) findViewById(R.id.lstActionItems);

        // ecView1 to ecView9 are the collapsible sections toggled by
        // mOnToggleExpandCollapseClickListener; sections 4 to 8 are the grids themselves.
        // SaveUpdateData opens section 1 or 2 to reveal fields that failed validation.
        ecView1 = (LinearLayout) findViewById(R.id.ecView1);
        ecView2 = (LinearLayout) findViewById(R.id.ecView2);
        ecView3 = (LinearLayout) findViewById(R.id.ecView3);
        ecView4 = lstHSEPeople;
        ecView5 = lstHSEVehicle;
        ecView6 = lstHSEEnvironmental;
        ecView7 = lstHSEAsset;
        ecView8 = lstActionItems;

        //region HseAttachment

        lstHseAttachment = (ListView) findViewById(R.id.lstHseAttachment);
        btnAddHseAttachment = (ImageView) findViewById(R.id.btnAddHseAttachment);

        //endregion

        ecView9 = (LinearLayout) findViewById(R.id.ecView9);

        // Opens the picker for incident attachments. A new helper is made on each click with a
        // limit of 5 files and a size limit of 5 * 1024 = 5120, the figure onActivityResult
        // reports in Kb.
        btnAddHseAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMultiplePermissions();
                // Kept in a static field so onActivityResult passes the same flag back.
                PICK_IMAGE_MULTIPLE = true;
                objAttachmentsHse = new Attachments(HSE.this, v.getContext(), AttachmentParentGroup.HSEINCMaster, PICK_IMAGE_MULTIPLE);
                // maxlength is a static field of Attachments (other code reads it as
                // Attachments.maxlength), so this value also applies to action item attachments.
                objAttachmentsHse.maxlength = 5 * 1024L;
                objAttachmentsHse.SetMaximumCount(5);
                CurrentAttachmentParentGroup = AttachmentParentGroup.HSEINCMaster;
                // The current count is how many incident attachments the shared list already
                // holds, so a pick that would take the total above 5 can be rejected in
                // onActivityResult.
                objAttachmentsHse.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.HSEINCMaster),AttachmentMode.MASTER));

                LayoutInflater inflaterHse = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                objAttachmentsHse.showPictureDialog(v, inflaterHse, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false, false);
            }
        });


        // Mode "1" starts the record as a draft. In mode "3" the draft option is hidden, and
        // FillSpinner and the popups also hide every add, save and delete control, so the form
        // becomes view-only.
        if (Mode.equals("1")) {
            chkDraft.setChecked(true);
        } else if (Mode.equals("3")) {
            chkDraft.setVisibility(View.GONE);
        }
    }

	
	/**
	 * Reads the incident with ObjectId and all of its child rows. Main-form values go into text
	 * fields and spinner tags, child rows into the loss and action item arrays, and attachments
	 * are appended to oblListAttachmentProp. Returns true when every query succeeded; any
	 * exception is logged and gives false, leaving whatever was read so far in place. The database
	 * is opened here and closed in finally.
	 */
	private boolean DisplayData()
	{
		boolean isSuccess=false;
		// Next array index while reading each child table; reset to 0 before each table so RowId
		// equals the array index.
		int RowId=0;		
	
		AEGISDB=openOrCreateDatabase("AEGISDB.sqlite",MODE_PRIVATE,null);
		HSEProp hseProp=new HSEProp();
		
		try
		{				
			// Columns are read by position below, so this select list and the getString indexes
			// must change together. The id is concatenated into the SQL text.
			tSql="Select Summary,Event_Date,Event_Time,Site_Id,Site_OtherText,ClientId,Department_Id,"+
				"BreachLSR_Id,ContractorInvolved,HighPotential,IncType_Id,IncidentType_OtherText,WorkAreaId,"+
				"WorkArea_OtherText,Sev_Id,Severity_OtherText,Incident_Desc,NumberofPeople_Id,FOA_Id,FOA_OtherText,"+
				"Probability_Id,Probability_OtherText,HazardCategory_Id,HazardCategory_OtherText,ActivityType_Id,"+
				"ActivityType_OtherText,HSE_Recordable,Risk_Matrix,Mode,TimeStamp,IsInvestigated from tblHSE "+				
				"WHERE Incident_Id="+ObjectId;
			
			Cursor crs=AEGISDB.rawQuery(tSql, null);
			// The fields are filled only when a matching row exists.
			if(crs.moveToFirst())
			{
				hseProp.Incident_Id=Integer.parseInt(ObjectId);
				hseProp.Summary=crs.getString(0);
				hseProp.Event_Date=crs.getString(1);
				hseProp.Event_Time=crs.getString(2);
				// Numeric columns are read as strings and parsed; a null or non-numeric value
				// throws, and the catch at the end turns that into a false result.
				hseProp.Site_Id=Integer.parseInt(crs.getString(3));
				hseProp.Site_OtherText=crs.getString(4);
				hseProp.ClientId=Integer.parseInt(crs.getString(5));
				hseProp.Department_Id=Integer.parseInt(crs.getString(6));
				hseProp.BreachLSR_Id=Integer.parseInt(crs.getString(7));
				hseProp.ContractorInvolved=Integer.parseInt(crs.getString(8));
				hseProp.HighPotential=Integer.parseInt(crs.getString(9));
				hseProp.IncType_Id=Integer.parseInt(crs.getString(10));
				hseProp.IncidentType_OtherText=crs.getString(11);
				hseProp.WorkAreaId=Integer.parseInt(crs.getString(12));
				hseProp.WorkArea_OtherText=crs.getString(13);
				hseProp.Sev_Id=Integer.parseInt(crs.getString(14));
				hseProp.Severity_OtherText=crs.getString(15);
				hseProp.Incident_Desc=crs.getString(16);
				hseProp.NumberofPeople_Id=Integer.parseInt(crs.getString(17));
				hseProp.FOA_Id=Integer.parseInt(crs.getString(18));
				hseProp.FOA_OtherText=crs.getString(19);
				hseProp.Probability_Id=Integer.parseInt(crs.getString(20));
				hseProp.Probability_OtherText=crs.getString(21);
				hseProp.HazardCategory_Id=Integer.parseInt(crs.getString(22));
				hseProp.HazardCategory_OtherText=crs.getString(23);
				hseProp.ActivityType_Id=Integer.parseInt(crs.getString(24));
				hseProp.ActivityType_OtherText=crs.getString(25);
				hseProp.HSE_Recordable=Integer.parseInt(crs.getString(26));
				hseProp.Risk_Matrix=crs.getString(27);
				hseProp.Mode=Integer.parseInt(crs.getString(28));			
				
				hseProp.IsInvestigated=Integer.parseInt(crs.getString(30));			
			}
			crs.close();			
			
			txtSummary.setText(hseProp.Summary);
			txtEventDate.setText(hseProp.Event_Date);
			// The tag holds the stored date, which SaveUpdateData writes back unchanged unless the
			// picker replaces it.
			txtEventDate.setTag(hseProp.Event_Date);	
			txtEventTime.setText(hseProp.Event_Time);
			txtEventTime.setTag(hseProp.Event_Time);	
			
			// Spinner tags carry the stored ids until FillSpinner uses them to preselect the
			// matching item.
			spnSite.setTag(hseProp.Site_Id);	
			txtSpecifySite.setText(hseProp.Site_OtherText);
			
			spnClient.setTag(hseProp.ClientId);
			spnDepartment.setTag(hseProp.Department_Id);
			spnBreachofLSR.setTag(hseProp.BreachLSR_Id);
			spnContractor.setTag(hseProp.ContractorInvolved);
			spnHighPotential.setTag(hseProp.HighPotential);
			spnIncidentType.setTag(hseProp.IncType_Id);
			txtSpecifyIncidentType.setText(hseProp.IncidentType_OtherText);
			spnWorkArea.setTag(hseProp.WorkAreaId);	
			txtSpecifyWorkArea.setText(hseProp.WorkArea_OtherText);
			
			spnActualSeverity.setTag(hseProp.Sev_Id);	
			txtSpecifyActualSeverity.setText(hseProp.Severity_OtherText);
			
			txtIncidentDescription.setText(hseProp.Incident_Desc);
			spnNumberofPeople.setTag(hseProp.NumberofPeople_Id);
			spnFrequencyOfActivity.setTag(hseProp.FOA_Id);
			txtSpecifyFrequencyOfActivity.setText(hseProp.FOA_OtherText);
			
			spnProbability.setTag(hseProp.Probability_Id);	
			txtSpecifyProbability.setText(hseProp.Probability_OtherText);
			
			spnHazardCategory.setTag(hseProp.HazardCategory_Id);
			txtSpecifyHazardCategory.setText(hseProp.HazardCategory_OtherText);
			
			spnActivityType.setTag(hseProp.ActivityType_Id);	
			txtSpecifyActivityType.setText(hseProp.ActivityType_OtherText);
			spnHSERecordable.setTag(hseProp.HSE_Recordable);
			
			// Only a stored 1 checks the box; any other value leaves it unchecked.
			if(hseProp.IsInvestigated==1)
				
			chkIsInvestigated.setChecked(true);
			else
				chkIsInvestigated.setChecked(false);
		
			// Risk_Matrix holds three characters: potential severity, actual severity and risk
			// type. For a stored value made of B, 3 and a type code R, the potential tag becomes
			// B, the actual tag 3, the risk type tag R, the actual index 3R and the potential
			// index B3R. A shorter non-empty value makes substring throw.
			if(!hseProp.Risk_Matrix.toString().isEmpty())
			{
			
				spnRMRiskType.setTag(hseProp.Risk_Matrix.substring(2,3));
				spnRMActualSeverity.setTag(hseProp.Risk_Matrix.substring(1,2));
				spnRMPotentialSeverity.setTag(hseProp.Risk_Matrix.substring(0,1).toString());
			
			
				txtRMActualRiskIndex.setText(hseProp.Risk_Matrix.substring(1,2).toString()+
										     hseProp.Risk_Matrix.substring(2,3).toString());
				
				txtRMPotentialRiskIndex.setText(hseProp.Risk_Matrix.toString());
			
			}
			
			// Incident attachments live in tblAttachments under the incident group's code and this
			// incident id. SlNo is renumbered from 1 in read order, while ID keeps the table's own
			// id.
			tSql="select Id,SlNo,ParentCode,ParentID,Name,Path,DataType,FileSizeInKb,Mode from tblAttachments "+
				 "where ParentCode='"+GetResultCode(AttachmentParentGroup.HSEINCMaster) + "' and ParentID='" + ObjectId + "'";
			crs=AEGISDB.rawQuery(tSql, null);
			
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// body does not run.
			crs.moveToFirst();			
			int p=0;
			while(crs.isAfterLast()==false)
			{
				
				AttachmentProp oAttachmentProp= new AttachmentProp();
				p++;
				
				oAttachmentProp.ID=Integer.parseInt(crs.getString(0).toString());
				oAttachmentProp.SlNo=p;				
				oAttachmentProp.ParentCode=Integer.parseInt(crs.getString(2).toString());
				oAttachmentProp.ParentID=Integer.parseInt(crs.getString(3).toString());
				oAttachmentProp.Name=crs.getString(4).toString();
				oAttachmentProp.Path=crs.getString(5).toString();
				
				oAttachmentProp.DataType=crs.getString(6).toString();				
				oAttachmentProp.FileSizeInKb=Long.valueOf(crs.getString(7).toString());
				
				// Rows read here carry the Mode stored with them. The save copies only Mode 0
				// entries into app storage and writes every row back with Mode 1, and the delete
				// paths queue only Mode 1 files for removal from disk.
				oAttachmentProp.Mode=Integer.valueOf(crs.getString(8).toString());
				
				oblListAttachmentProp.add(oAttachmentProp);
				crs.moveToNext();
			}
			crs.close();
			
					// Draws the incident attachment grid now that the incident entries are in the
					// shared list.
					ReloadHseAttachmentGrid();
					
					
			// Outcome_OtherTex is the column's name as written in the insert too.
			tSql="Select PersonalLoss_Id,Emp_Id ,Emp_OtherText ,BodyType_Id ,Outcome_Id ,Outcome_OtherTex" +			
			" ,Cost ,Currency_Id ,DetailsOfInjury from tblHSEPersonalLoss where Incident_Id = "+ObjectId;
			
					
			RowId=0;
			crs=AEGISDB.rawQuery(tSql, null);
			
			crs.moveToFirst();
			// Sized to the row count so each row lands at the index given by its RowId.
			aryPersonalLosss=new HSEPeopleLossProp[crs.getCount()];
			while (crs.isAfterLast() == false) 
			{
				HSEPeopleLossProp pl=new HSEPeopleLossProp();
				pl.RowId=RowId;
				pl.PersonalLoss_Id		=Integer.parseInt(crs.getString(0).toString());
				pl.Incident_Id			=Integer.parseInt(ObjectId);
				
					pl.Emp_Id				=Integer.parseInt(crs.getString(1).toString());
					pl.Emp_OtherText		=crs.getString(2).toString();   
					pl.BodyType_Id		=Integer.parseInt(crs.getString(3).toString());   
					pl.Outcome_Id			=Integer.parseInt(crs.getString(4).toString());   
					pl.Outcome_OtherTex	=crs.getString(5).toString();   
					pl.Cost				=crs.getString(6).toString();      
					pl.Currency_Id			=Integer.parseInt(crs.getString(7).toString());   
					pl.DetailsOfInjury	=crs.getString(8).toString(); 
				aryPersonalLosss[RowId]=pl;
				RowId++;
				crs.moveToNext();
			}
			crs.close();
			
			////////////Automotive Loss
			tSql="Select AutomotiveLoss_Id,Vehicle_Id,Vehicle_OtherText ,RoadCondition_Ids ,RoadCondition_OtherText" +
			" ,WeatherCondition_Ids ,WeatherCondition_OtherText ,Outcome_Id" +
			",Outcome_OtherText ,Cost ,Currency_Id,DriverDetails from tblHSEAutomotiveLoss where Incident_Id = "+ObjectId;
			
				
			RowId=0;
			crs=AEGISDB.rawQuery(tSql, null);
			
			crs.moveToFirst();
			// Same pattern as the people rows. RoadCondition_Ids and WeatherCondition_Ids are id
			// strings that getMultiSelectTextById later turns into names.
			aryVehicleLosss=new HSEVehicleLossProp[crs.getCount()];
			while (crs.isAfterLast() == false) 
			{
				HSEVehicleLossProp vl=new HSEVehicleLossProp();
				vl.RowId=RowId;
				vl.VehicleLoss_Id		=Integer.parseInt(crs.getString(0).toString());
				vl.Incident_Id			=Integer.parseInt(ObjectId);
				
				
					vl.Vehicle_Id				=Integer.parseInt(crs.getString(1).toString());
					vl.Vehicle_OtherText		=crs.getString(2).toString();   
					vl.RoadCondition_Ids			=crs.getString(3).toString();   
					vl.RoadCondition_OtherText=crs.getString(4).toString();     
					vl.WeatherCondition_Ids	=crs.getString(5).toString();      
					vl.WeatherCondition_OtherText		=crs.getString(6).toString();   
					vl.Outcome_Id=Integer.parseInt(crs.getString(7).toString());   
					vl.Outcome_OtherText		=crs.getString(8).toString();     
					vl.Cost	=crs.getString(9).toString();      
					vl.Currency_Id		=Integer.parseInt(crs.getString(10).toString());   
					
					vl.DriverDetails=crs.getString(11).toString(); 
				
				
				aryVehicleLosss[RowId]=vl;
				RowId++;
				crs.moveToNext();
			}
			crs.close();
			
			////////////Environmental Loss	
			
			tSql="Select EnvironmentalLoss_Id,Damage_Id ,Damage_OtherText ,Material_Released ,Material_Released_OtherText" +
			",PotentialSeverity_Id,PotentialSeverity_OtherText ,Cost,Currency_Id" +
			",Description ,D.DamageName From tblHSEEnvironmentalLoss inner join  tblDamage D on  D.Dam_Id=Damage_Id" +
			" where Incident_Id = "+ObjectId;
				
			// The inner join with tblDamage returns only loss rows whose Damage_Id has a tblDamage
			// row; its DamageName becomes LSDescriptions.
			RowId=0;
			crs=AEGISDB.rawQuery(tSql, null);
			
			crs.moveToFirst();
			aryEnvironmentalLosss=new HSEEnvironmentalLossProp[crs.getCount()];
			while (crs.isAfterLast() == false) 
			{
				HSEEnvironmentalLossProp el=new HSEEnvironmentalLossProp();
				el.RowId=RowId;
			
				el.EnvironmentalLoss_Id		=Integer.parseInt(crs.getString(0).toString());
				el.Incident_Id					=Integer.parseInt(ObjectId);
				
					
					el.Damage_Id							=Integer.parseInt(crs.getString(1).toString());
					el.Damage_OtherText							=crs.getString(2).toString();    
					el.Material_Released							=Integer.parseInt(crs.getString(3).toString());   
					el.Material_Released_OtherText							=crs.getString(4).toString();    
					el.PotentialSeverity_Id							=Integer.parseInt(crs.getString(5).toString());   
					el.PotentialSeverity_OtherText							=crs.getString(6).toString();    
					el.Cost							=crs.getString(7).toString();       
					el.Currency_Id							=Integer.parseInt(crs.getString(8).toString());    
					el.Description							=crs.getString(9).toString();  
					el.LSDescriptions=crs.getString(10).toString();  
				
				aryEnvironmentalLosss[RowId]=el;
				RowId++;
				crs.moveToNext();
			}							
			crs.close();
			
			/////////////////Asset Loss

			tSql="Select AL.AssetLoss_Id ,AL.Asset_Id ,AL.Asset_OtherText" +
			" ,AL.PotentialSeverity_Id ,AL.PotentialSeverity_OtherText, AL.Cost, AL.Currency_Id" +
			",AL.Description t ,A.AssetName From tblHSEAssetLoss AL inner join  tblAsset A on  A.Asset_Id=AL.Asset_Id" +
			" where AL.Incident_Id = "+ObjectId;
					
			// As with the environmental rows, the inner join with tblAsset returns only rows whose
			// Asset_Id exists there, and AssetName fills LSDescriptions.
			RowId=0;
			crs=AEGISDB.rawQuery(tSql, null);
			
			crs.moveToFirst();
			aryAssetLosss=new HSEAssetLossProp[crs.getCount()];
			while (crs.isAfterLast() == false) 
			{
				HSEAssetLossProp al=new HSEAssetLossProp();
				al.RowId=RowId;
				al.AssetLoss_Id		=Integer.parseInt(crs.getString(0).toString());
				al.Incident_Id					=Integer.parseInt(ObjectId);
				
				
					
					al.Asset_Id							=Integer.parseInt(crs.getString(1).toString());
					al.Asset_OtherText							=crs.getString(2).toString();   
					al.PotentialSeverity_Id							=Integer.parseInt(crs.getString(3).toString());   
					al.PotentialSeverity_OtherText							=crs.getString(4).toString();   
					
				
					al.Cost							=crs.getString(5).toString();      
					al.Currency_Id							=Integer.parseInt(crs.getString(6).toString());   
					al.Description=crs.getString(7).toString();  
					al.LSDescriptions=crs.getString(8).toString();  
					
				aryAssetLosss[RowId]=al;
				RowId++;
				crs.moveToNext();
			}
			crs.close();
			
			//////////Action Items

			tSql="Select ActionItemId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath" +
			" from tblActionItem where ParentTypeId=1 AND ParentId = "+ObjectId;
			
			// Action items of this incident have ParentTypeId 1, the value the popup also gives
			// new items. Their attachments are not in tblAttachments but in the pipe-separated
			// FileName and FilePath columns of the item itself.
			RowId=0;
			crs=AEGISDB.rawQuery(tSql, null);
			
			crs.moveToFirst();
			aryActionItems=new ActionItemProp[crs.getCount()];
			
			// p counts action items from 1 and becomes the ID of each attachment entry built for
			// that item.
			p=0;
			while (crs.isAfterLast() == false) 
			{				
				
				Map<String, Object> map = new HashMap<String, Object>();
			
				p++;				
				ActionItemProp ai=new ActionItemProp();
					ai.RowId=RowId;
					ai.ActionItemId=Integer.parseInt(crs.getString(0).toString());
					ai.ParentTypeId=1;
					ai.ParentId=Integer.parseInt(ObjectId);
					
					
					ai.Question_Id=Integer.parseInt(crs.getString(1).toString());
					ai.ActionItemTypeId=Integer.parseInt(crs.getString(2).toString());
					ai.ActionItem=crs.getString(3).toString();
					ai.EmpId=Integer.parseInt(crs.getString(4).toString());
					ai.Appr_Emp_ld=Integer.parseInt(crs.getString(5).toString());
					ai.PriorityId=Integer.parseInt(crs.getString(6).toString());		
					ai.RaisedDate=crs.getString(7).toString();	
					ai.TargetDate=crs.getString(8).toString();	
					ai.StatusId=Integer.parseInt(crs.getString(9).toString());
					
					// split takes a regular expression, so the bar is escaped. Trailing empty
					// pieces are dropped: a stored "a.jpg|b.png|" gives two names, and an empty
					// column gives one empty piece that the check below skips. Names and paths are
					// paired by position.
					String[] arrNameFile=crs.getString(10).split("\\|");
					String[] arrPathFile=crs.getString(11).split("\\|");
					for(int  i=0;i<arrNameFile.length;i++)
					{
						if(arrNameFile[i].trim().length()!=0)
						{
						
							AttachmentProp oAttachmentProp= new AttachmentProp();
							
							oAttachmentProp.ID=p;
							oAttachmentProp.SlNo=i+1;				
							// Rebuilt entries join the shared list under the action item group,
							// with ParentID set to the item's RowId so the popup and the save can
							// find them.
							oAttachmentProp.ParentCode=GetResultCode(AttachmentParentGroup.AIHseInc);
							oAttachmentProp.ParentID=RowId;
							oAttachmentProp.Name=arrNameFile[i];				
							oAttachmentProp.Path=arrPathFile[i];
							
							File filePath=new File(arrPathFile[i]);
							
							oAttachmentProp.DataType=Attachments.getFileExtension(filePath);				
							// Size comes from the file on disk by integer division, so a 1500-byte
							// file gives 1; a missing file has length 0 and gives 0.
							oAttachmentProp.FileSizeInKb=filePath.length()/1024;
							
							// Mode 1 keeps the save from copying these files again.
							oAttachmentProp.Mode=1;
							
							oblListAttachmentProp.add(oAttachmentProp);
							
						}
					}
					
				aryActionItems[RowId]=ai;
				RowId++;
				crs.moveToNext();
			}
			crs.close();
			
			isSuccess=true;
			
		}
		catch (Exception e) 
		{
			isSuccess=false;
			Log.i("TAG", "DisplayData: ex :"+e.getMessage());
		}
		finally
		{
			// Closes the database whether loading succeeded or not.
			AEGISDB.close();
		}
		return isSuccess;
	}

    // To Reload HSE Attachment Grid
    protected void ReloadHseAttachmentGrid()
    {
        try {
            // Builds one map per incident attachment for ImageGridAdapter. Entries of the action
            // item group share oblListAttachmentProp and are skipped here.
            list = new ArrayList<>();

            for (int i = 0; i < oblListAttachmentProp.size(); i++)
            {
                if(oblListAttachmentProp.get(i).ParentCode==GetResultCode(AttachmentParentGroup.HSEINCMaster)){
                    HashMap<String, String> oblMap = new HashMap<String, String>();

                    // SlNo becomes the entry's position in the whole shared list plus one, not its
                    // position among incident entries, so numbers can skip values. The rename
                    // option relies on this when it reads the entry back with get(SlNo - 1).
                    oblListAttachmentProp.get(i).SlNo = i + 1;

                    oblMap.put("Id", String.valueOf(oblListAttachmentProp.get(i).ParentID));
                    // The tap handler reads oRowId from the row and compares it with SlNo, so
                    // RowId carries SlNo; Type 1 marks incident attachments.
                    oblMap.put("RowId", String.valueOf(oblListAttachmentProp.get(i).SlNo));
                    oblMap.put("filePath", String.valueOf(oblListAttachmentProp.get(i).Path));
                    oblMap.put("fileName", String.valueOf(oblListAttachmentProp.get(i).Name));
                    oblMap.put("fileSize", String.valueOf(oblListAttachmentProp.get(i).FileSizeInKb));
                    oblMap.put("Mode", String.valueOf(oblListAttachmentProp.get(i).Mode));
                    oblMap.put("Type","1");
                    list.add(oblMap);

                }

            }

            grdAdapterImage = new ImageGridAdapter(HSE.this, list);
            lstHseAttachment.setAdapter(grdAdapterImage);
            // The height is computed after setAdapter because getListViewHeight measures the
            // adapter's rows.
            ViewGroup.LayoutParams params = lstHseAttachment.getLayoutParams();
            params.height = getListViewHeight(lstHseAttachment);
            lstHseAttachment.setLayoutParams(params);
            lstHseAttachment.requestLayout();
        } catch (Exception ex) {
            Log.i("Reload Failures Grid ", ex.getMessage());
        }
    }

    // To Reload AI Attachment Grid
    protected void ReloadAIAttachmentGrid(int SlNo)
    {
        try {
            // Builds the map list for the action item popup's grid from oblListAttachmentPropSub.
            list = new ArrayList<>();

            for (int i = 0; i < oblListAttachmentPropSub.size(); i++)
            {
                // An entry is listed when its ParentCode is the action item group code or its
                // ParentID equals the given row. Its SlNo is set to its position in the sub list
                // plus one, and Type 2 marks these entries.
                if(oblListAttachmentPropSub.get(i).ParentCode==GetResultCode(AttachmentParentGroup.AIHseInc)|| oblListAttachmentPropSub.get(i).ParentID==SlNo){
                    HashMap<String, String> oblMap = new HashMap<String, String>();

                    oblListAttachmentPropSub.get(i).SlNo = i + 1;

                    oblMap.put("Id", String.valueOf(oblListAttachmentPropSub.get(i).ParentID));
                    oblMap.put("RowId", String.valueOf(oblListAttachmentPropSub.get(i).SlNo));
                    oblMap.put("filePath", String.valueOf(oblListAttachmentPropSub.get(i).Path));
                    oblMap.put("fileName", String.valueOf(oblListAttachmentPropSub.get(i).Name));
                    oblMap.put("fileSize", String.valueOf(oblListAttachmentPropSub.get(i).FileSizeInKb));
                    oblMap.put("Mode", String.valueOf(oblListAttachmentPropSub.get(i).Mode));
                    oblMap.put("Type","2");
                    list.add(oblMap);

                }

            }

            grdAdapterImage = new ImageGridAdapter(HSE.this, list);
            lstAIAttachment.setAdapter(grdAdapterImage);
            ViewGroup.LayoutParams params = lstAIAttachment.getLayoutParams();
            params.height = getListViewHeight(lstAIAttachment);
            lstAIAttachment.setLayoutParams(params);
            lstAIAttachment.requestLayout();
        } catch (Exception ex) {
            Log.i("Reload Failures Grid ", ex.getMessage());
        }
    }
	
	
	/**
	 * Builds every main-form dropdown from its master table, preselecting the id held in the
	 * spinner's tag, then wires the risk matrix dropdowns, the grid, add and expand buttons, and
	 * draws all grids. It must run after DisplayData has set the tags.
	 */
	private void FillSpinner() 
	{ 	
		// Road and weather lists are loaded once here; the automotive grid and popup use them to
		// turn stored id strings into names.
		aryHSEVehicleRoadCondition = getMasterObject("tblRoadCondition", "", "RoadConditionName", 0,"RoadC_Id,RoadConditionName" ,0);
		aryHSEVehicleWeatherCondition = getMasterObject("tblWeatherCondition", "", "WeatherConditionName", 0,"WC_Id,WeatherConditionName" ,0);
		
	// 1 Site	
		  arySites = getMasterObject("tblSite", "", "SiteName", 1,"*", Integer.parseInt(spnSite.getTag().toString()));
		  // Each block follows the same order: getMasterObject returns the master rows and leaves
		  // their display texts in aryMasterItems and the position of the tag's id in
		  // aryMasterItemsSelectedIndex. The adapter and setSelection read those at once, before
		  // the next call replaces them, so the steps of a block must not be split.
		  ArrayAdapter<String> adapterSites = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnSite.setAdapter(adapterSites);
		  spnSite.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   // Selecting an item stores that row's id back in the tag, which the save
			    	   // parses.
			    	   spnSite.setTag(arySites[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  // Preselects the stored item; the listener fires for that selection and writes the same
		  // id back to the tag.
		  spnSite.setSelection(aryMasterItemsSelectedIndex); 
	// End
		
	// 3 Client	
		  aryClients = getMasterObject("tblClient", "", "ClientName", 1,"*", Integer.parseInt(spnClient.getTag().toString()));
		  ArrayAdapter<String> adapterClient = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnClient.setAdapter(adapterClient);
		  spnClient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnClient.setTag(aryClients[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnClient.setSelection(aryMasterItemsSelectedIndex); 
	// End		  
		  
	// 2 Department	
		  aryDepartments = getMasterObject("tblDepartment", "", "DepartmentName", 1,"*", Integer.parseInt(spnDepartment.getTag().toString()));
		  ArrayAdapter<String> adapterDepartment = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnDepartment.setAdapter(adapterDepartment);
		  spnDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnDepartment.setTag(aryDepartments[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnDepartment.setSelection(aryMasterItemsSelectedIndex); 
	// End

		  
	// 4 BreachLSR	
		  aryBreachLSRs = getMasterObject("tblBreach", "", "BreachName", 1,"*", Integer.parseInt(spnBreachofLSR.getTag().toString()));
		  ArrayAdapter<String> adapterBreach = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnBreachofLSR.setAdapter(adapterBreach);
		  spnBreachofLSR.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnBreachofLSR.setTag(aryBreachLSRs[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnBreachofLSR.setSelection(aryMasterItemsSelectedIndex); 
	// End
		  
	// 5 Contractor	
		  aryContractors = getMasterObject("tblContractorInvolved", "", "ContractorName", 1,"*", Integer.parseInt(spnContractor.getTag().toString()));
		  ArrayAdapter<String> adapterContractor = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnContractor.setAdapter(adapterContractor);
		  spnContractor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnContractor.setTag(aryContractors[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnContractor.setSelection(aryMasterItemsSelectedIndex); 
	// End	  
		  
	// 6 HighPotential	
		  ArrayAdapter<String> adapterHighPotential = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, getResources().getStringArray(R.array.NoOrYesArray));
		  spnHighPotential.setAdapter(adapterHighPotential);
		  spnHighPotential.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   ((TextView)spnHighPotential.getChildAt(0)).setError(null); 
			    		spnHighPotential.setTag(position+"");			    			   			    		
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });  
		  // The tag is parsed as a position here, so it must hold a number.
		  spnHighPotential.setSelection(Integer.parseInt(spnHighPotential.getTag().toString())); 
	// End		  
		  
	// 7 IncidentType	
		  aryIncidentTypes = getMasterObject("tblIncidentType", "", "IncTypeName", 1,"*", Integer.parseInt(spnIncidentType.getTag().toString()));
		  ArrayAdapter<String> adapterIncidentType = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnIncidentType.setAdapter(adapterIncidentType);
		  spnIncidentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnIncidentType.setTag(aryIncidentTypes[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnIncidentType.setSelection(aryMasterItemsSelectedIndex); 
	// End
		  
	// 8 WorkArea	
		  aryWorkAreas = getMasterObject("tblWorkArea", "", "WorkAreaName", 1,"*", Integer.parseInt(spnWorkArea.getTag().toString()));
		  ArrayAdapter<String> adapterWorkArea = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnWorkArea.setAdapter(adapterWorkArea);
		  spnWorkArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnWorkArea.setTag(aryWorkAreas[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnWorkArea.setSelection(aryMasterItemsSelectedIndex); 
	// End
		  	
	// 9 ActualSeverity	
		  aryActualSeveritys = getMasterObject("tblSeverity","" , "SeverityName", 1,"*", Integer.parseInt(spnActualSeverity.getTag().toString()));
		  ArrayAdapter<String> adapterActualSeverity = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnActualSeverity.setAdapter(adapterActualSeverity);
		  spnActualSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnActualSeverity.setTag(aryActualSeveritys[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnActualSeverity.setSelection(aryMasterItemsSelectedIndex); 
	// End
		  
	// 10 NumberofPeople	
		  aryNumberofPeoples = getMasterObject("tblNumberofPeople","" , "NumberofPeopleName", 1,"*", Integer.parseInt(spnNumberofPeople.getTag().toString()));
		  ArrayAdapter<String> adapterNumberofPeople = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnNumberofPeople.setAdapter(adapterNumberofPeople);
		  spnNumberofPeople.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnNumberofPeople.setTag(aryNumberofPeoples[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnNumberofPeople.setSelection(aryMasterItemsSelectedIndex); 
	// End
		  
	// 11 FrequencyofActivity	
		  aryFrequencyofActivitys = getMasterObject("tblFrequencyofactivity","" , "FrequencyofactivityName", 1,"*", Integer.parseInt(spnFrequencyOfActivity.getTag().toString()));
		  ArrayAdapter<String> adapterFrequencyofActivity = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnFrequencyOfActivity.setAdapter(adapterFrequencyofActivity);
		  spnFrequencyOfActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnFrequencyOfActivity.setTag(aryFrequencyofActivitys[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnFrequencyOfActivity.setSelection(aryMasterItemsSelectedIndex); 
	// End	  
		  
	// 12 Probability	
		  aryProbabilitys = getMasterObject("tblProbability","" , "ProbabilityName", 1,"*", Integer.parseInt(spnProbability.getTag().toString()));
		  ArrayAdapter<String> adapterProbability = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnProbability.setAdapter(adapterProbability);
		  spnProbability.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnProbability.setTag(aryProbabilitys[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnProbability.setSelection(aryMasterItemsSelectedIndex); 
	// End  
		  
	// 13 HazardCategory	
		  aryHazardCategorys = getMasterObject("tblHazardCategory","" , "HazardCategoryName", 1,"*", Integer.parseInt(spnHazardCategory.getTag().toString()));
		  ArrayAdapter<String> adapterHazardCategory = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnHazardCategory.setAdapter(adapterHazardCategory);
		  spnHazardCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnHazardCategory.setTag(aryHazardCategorys[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnHazardCategory.setSelection(aryMasterItemsSelectedIndex); 
	// End  
		  
	// 14 ActivityType	
		  aryActivityTypes = getMasterObject("tblActivityType","" , "ActivityTypeName", 1,"*", Integer.parseInt(spnActivityType.getTag().toString()));
		  ArrayAdapter<String> adapterActivtiyType = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		  spnActivityType.setAdapter(adapterActivtiyType);
		  spnActivityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   spnActivityType.setTag(aryActivityTypes[position].Value.toString());
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });	
		  spnActivityType.setSelection(aryMasterItemsSelectedIndex); 
	// End 		  
		  
	// 15 HSERecordable	
		  ArrayAdapter<String> adapterHSERecordable = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, getResources().getStringArray(R.array.NoOrYesArray));
		  spnHSERecordable.setAdapter(adapterHSERecordable);
		  spnHSERecordable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			       public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
			    	   ((TextView)spnHSERecordable.getChildAt(0)).setError(null); 
			    	   spnHSERecordable.setTag(position+"");			    			   			    		
			      }
			      public void onNothingSelected(AdapterView<?> parent) {			    	   
			      }
			  });  
		  spnHSERecordable.setSelection(Integer.parseInt(spnHSERecordable.getTag().toString()));		  
	// End HSERecordable			
		
		// 1 RM RiskType
			aryRMRiskTypess = getMasterObjectString("tblRMRiskType" , "Type='HSE'", "" , 1, "*", spnRMRiskType.getTag().toString());
		    // Risk types and potential severities use getMasterObjectString because their keys are
		    // text codes kept in ValueString; the actual severity list keys by the numeric Value.
		    ArrayAdapter<String> adapterRMRiskTypes = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
		    spnRMRiskType.setAdapter(adapterRMRiskTypes);
			spnRMRiskType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				     public void onItemSelected(AdapterView<?> parent,View view, int position, long id) { 	
				    		// Changing the risk type clears both indices first, so they stay empty
				    		// until a real type and a potential severity are both chosen.
				    		txtRMPotentialRiskIndex.setText(""); // Reset Risk Index
			 				txtRMActualRiskIndex.setText(""); // Reset Risk Index

				    	   	spnRMRiskType.setTag(aryRMRiskTypess[position].ValueString.toString());
				    	   	
				    	   	if (position != 0) { // Position 0 is the empty select option
				    	   		// Actual severities depend on the risk type, so their list is
				    	   		// reloaded for the chosen type, preselecting the id already in
				    	   		// spnRMActualSeverity's tag.
				    	   		aryRMActualSeveritys = getMasterObject("tblRMActualSeverity" , "Type='HSE' and RTId='" + aryRMRiskTypess[position].ValueString.toString() + "'", "" , 0, "RMASId,ASName", Integer.parseInt(spnRMActualSeverity.getTag().toString()));
				    	    	ArrayAdapter<String> adapterRMActualSeverity = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
				    	    	spnRMActualSeverity.setAdapter(adapterRMActualSeverity);
				    	    	spnRMActualSeverity.setSelection(aryMasterItemsSelectedIndex);
				    	    	
				    	    	// The potential index is potential severity + actual severity +
				    	    	// risk type, and the actual index is actual severity + risk type:
				    	    	// with tags B, 3 and R they read B3R and 3R.
				    	    	if (!spnRMRiskType.getTag().toString().equals("") && !spnRMPotentialSeverity.getTag().toString().equals("")) { 
				    				txtRMPotentialRiskIndex.setText(spnRMPotentialSeverity.getTag().toString() + spnRMActualSeverity.getTag().toString() + spnRMRiskType.getTag().toString());
				    				txtRMActualRiskIndex.setText(spnRMActualSeverity.getTag().toString() + spnRMRiskType.getTag().toString());						    	    	
				    			} 	
				    	    }
				    	  
				    			// Runs for every change, including the blank option, so the
				    			// blinking cell follows the indices or stops when they are empty.
				    			RestRiskMAtrixSelect();
				    		
				      }
				      public void onNothingSelected(AdapterView<?> parent) {			    	   
				      }
				  });	
			spnRMRiskType.setSelection(aryMasterItemsSelectedIndex);

		// 1.1 RM Actual Severity for the current risk type
			aryRMActualSeveritys = getMasterObject("tblRMActualSeverity" , "Type='HSE' and RTId='" + spnRMRiskType.getTag().toString() + "'", "" , 0, "RMASId,ASName", Integer.parseInt(spnRMActualSeverity.getTag().toString()));
			ArrayAdapter<String> adapterRMActualSeverity = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
			spnRMActualSeverity.setAdapter(adapterRMActualSeverity);
			spnRMActualSeverity.setSelection(aryMasterItemsSelectedIndex);
		// END
		  
		// 2 RM Actual Severity
			spnRMActualSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {

					// The tag holds an Integer here, unlike the string tags of the other two risk
					// spinners; toString gives the same digits when the index text is composed.
					spnRMActualSeverity.setTag(Integer.valueOf(Integer.parseInt(aryRMActualSeveritys[position].Value.toString())));
					// The indices, and the blinking cell, are rebuilt only when both a risk type
					// and a potential severity are set.
					if (!spnRMRiskType.getTag().toString().equals("")
							&& !spnRMPotentialSeverity.getTag().toString().equals("")) {
						txtRMPotentialRiskIndex.setText(spnRMPotentialSeverity.getTag().toString() + spnRMActualSeverity.getTag().toString() + spnRMRiskType.getTag().toString());
						txtRMActualRiskIndex.setText(spnRMActualSeverity.getTag().toString() + spnRMRiskType.getTag().toString());

						RestRiskMAtrixSelect();
					}			    		

				}
				public void onNothingSelected(AdapterView<?> parent) {			    	   
				}
			});
		// End			
		  
		// 3 RM Potential Severity	
			aryRMPotentialSeveritys = getMasterObjectString("tblRMPotentialSeverity" , "Type='HSE'", "" , 1, "*", spnRMPotentialSeverity.getTag().toString());
			ArrayAdapter<String> adapterRMPotentialSeverity = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
			spnRMPotentialSeverity.setAdapter(adapterRMPotentialSeverity);
			spnRMPotentialSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent,View view, int position, long id) { 
					// Choosing a potential severity clears the indices first, as the risk type
					// listener does.
					txtRMPotentialRiskIndex.setText(""); // Reset Risk Index
					txtRMActualRiskIndex.setText(""); // Reset Risk Index
					spnRMPotentialSeverity.setTag(aryRMPotentialSeveritys[position].ValueString.toString());
					// Position 0 is the blank option, so choosing it leaves both indices empty.
					if (position != 0) {	 	
						if (!spnRMRiskType.getTag().toString().equals("") && !spnRMPotentialSeverity.getTag().toString().equals("")) {
							txtRMPotentialRiskIndex.setText(spnRMPotentialSeverity.getTag().toString()+spnRMActualSeverity.getTag().toString()+spnRMRiskType.getTag().toString());
							txtRMActualRiskIndex.setText(spnRMActualSeverity.getTag().toString()+ spnRMRiskType.getTag().toString());
						}	 			    	    	
					}
					RestRiskMAtrixSelect();



				}
				public void onNothingSelected(AdapterView<?> parent) {			    	   
				}
			});
			spnRMPotentialSeverity.setSelection(aryMasterItemsSelectedIndex);		  
		// End	
		
		// Grid Event Handler
			
		lstHSEPeople.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,	int position, long id) { 	
				TextView oRowId = (TextView) view.findViewById(R.id.oRowId);
				showPopupHSEPersonalLoss(HSE.this, Integer.parseInt(oRowId.getText().toString()));
			}
		});		

		lstHSEVehicle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,	int position, long id) { 
				TextView oRowId = (TextView) view.findViewById(R.id.oRowId);
				showPopupHSEVehicleLoss(HSE.this, Integer.parseInt(oRowId.getText().toString()));
			}
		});		

		lstHSEEnvironmental.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,	int position, long id) { 
				TextView oRowId = (TextView) view.findViewById(R.id.oRowId);
				showPopupHSEEnvironmentalLoss(HSE.this, Integer.parseInt(oRowId.getText().toString()));
			}
		});		

		lstHSEAsset.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,	int position, long id) { 
				TextView oRowId = (TextView) view.findViewById(R.id.oRowId);
				showPopupHSEAssetLoss(HSE.this, Integer.parseInt(oRowId.getText().toString()));
			}
		});	
		
		lstActionItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,	int position, long id) { 
				TextView oRowId = (TextView) view.findViewById(R.id.oRowId);
				showPopupActionItem(HSE.this, Integer.parseInt(oRowId.getText().toString()));
			}
		});	
		
		


		lstHseAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,	int position, long id) { 			
					// AttachmentId takes the tapped row's SlNo, and the group tells
					// ShowAttachmentPopUp which list to search.
					AttachmentId = Integer.parseInt(((TextView) view.findViewById(R.id.oRowId)).getText().toString());
					CurrentAttachmentParentGroup = AttachmentParentGroup.HSEINCMaster;
					ShowAttachmentPopUp(view);
				}
				
		});  


			
			ImageView btnHSEPeopleAdd = (ImageView) findViewById(R.id.btnHSEPeopleAdd);
			ImageView btnHSEVehicleAdd = (ImageView) findViewById(R.id.btnHSEVehicleAdd);
			ImageView btnHSEEnvironmentalAdd = (ImageView) findViewById(R.id.btnHSEEnvironmentalAdd);
			ImageView btnHSEAssetAdd = (ImageView) findViewById(R.id.btnHSEAssetAdd);
			ImageView btnActionItemAdd = (ImageView) findViewById(R.id.btnActionItemAdd);
			
			// In view-only mode the add buttons are hidden and get neither a tag nor a listener.
			if (Mode.equals("3")) {				
				btnHSEPeopleAdd.setVisibility(View.INVISIBLE);
				btnHSEVehicleAdd.setVisibility(View.INVISIBLE);
				btnHSEEnvironmentalAdd.setVisibility(View.INVISIBLE);
				btnHSEAssetAdd.setVisibility(View.INVISIBLE);
				btnActionItemAdd.setVisibility(View.INVISIBLE);
				//=====Attachments=====
				btnAddHseAttachment.setVisibility(View.INVISIBLE);
			}else{
				btnHSEPeopleAdd.setTag("1");		
				btnHSEVehicleAdd.setTag("2");	
				btnHSEEnvironmentalAdd.setTag("3");
				btnHSEAssetAdd.setTag("4");
				btnActionItemAdd.setTag("5");
				
				btnHSEPeopleAdd.setOnClickListener(mOnAddNewGridClickListener);
				btnHSEVehicleAdd.setOnClickListener(mOnAddNewGridClickListener);
				btnHSEEnvironmentalAdd.setOnClickListener(mOnAddNewGridClickListener);
				btnHSEAssetAdd.setOnClickListener(mOnAddNewGridClickListener);
				btnActionItemAdd.setOnClickListener(mOnAddNewGridClickListener);
			}
			// Draws each grid from its array, filled by DisplayData or still empty for a new
			// record.
			ReloadHSEPeopleLossGrid();
			ReloadHSEVehicleLossGrid();
			ReloadHSEEnvironmentalLossGrid();
			ReloadHSEAssetLossGrid();
			ReloadActionItemGrid();

			// Start Expand and collapse
			ImageView btnView1 = (ImageView) findViewById(R.id.btnView1);
			ImageView btnView2 = (ImageView) findViewById(R.id.btnView2);	   
			ImageView btnView3 = (ImageView) findViewById(R.id.btnView3);
			ImageView btnView4 = (ImageView) findViewById(R.id.btnView4);
			ImageView btnView5 = (ImageView) findViewById(R.id.btnView5);	   
			ImageView btnView6 = (ImageView) findViewById(R.id.btnView6);
			ImageView btnView7 = (ImageView) findViewById(R.id.btnView7);
			ImageView btnView8 = (ImageView) findViewById(R.id.btnView8);	
			ImageView btnView9 = (ImageView) findViewById(R.id.btnView9);

			// All nine section buttons share one listener; SaveUpdateData clicks btnView1 or
			// btnView2 itself to reveal failed fields.
			btnView1.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView2.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView3.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView4.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView5.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView6.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView7.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView8.setOnClickListener(mOnToggleExpandCollapseClickListener);
			btnView9.setOnClickListener(mOnToggleExpandCollapseClickListener);		
	}

    /**
     * Turns each people loss row into a GridAdapterChildItems with six labelled values for
     * GridAdapterChild, then sizes the list to its content. Any exception is only logged.
     */
    protected void ReloadHSEPeopleLossGrid() {
        try {

            // listNew is replaced rather than cleared, so adapters built earlier keep their own
            // lists.
            listNew = new ArrayList<>();

            for (int i = 0; i < aryPersonalLosss.length; i++) {

                HashMap<String, AryObjClassess.GridAdapterChildItems> map = new HashMap<>();

                AryObjClassess.GridAdapterChildItems gridItemsModal = new AryObjClassess.GridAdapterChildItems();

                AryObjClassess.GridAdapterChildItemsSub
                        gridItemsSubPeopleInjured = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubBodyPart = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoOutcome = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoCost = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoCurrency = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoInjuryDetails = new AryObjClassess.GridAdapterChildItemsSub();

                // Id is the database id (0 for rows added in this session), RowId the array index
                // that clicks pass back, and RowIndex the 1-based position.
                gridItemsModal.Id = aryPersonalLosss[i].PersonalLoss_Id.toString();
                gridItemsModal.RowId = aryPersonalLosss[i].RowId.toString();
                gridItemsModal.RowIndex = String.valueOf(i + 1);

                gridItemsSubPeopleInjured.Label = "Injured Person";
                // Names are looked up per row and per field: getMasterObject queries the master
                // table and SearchFromArray finds the text for the stored id, so each reload runs
                // several queries per row.
                AryObjClassess.AryMaster[] aryEmployee = getMasterObject("tblemployee", "", "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", aryPersonalLosss[i].Emp_Id);
                // Extra text is appended in brackets when present: a name N with other text X
                // reads N(X); empty other text adds nothing.
                gridItemsSubPeopleInjured.Text = SearchFromArray(aryEmployee, aryPersonalLosss[i].Emp_Id) + (aryPersonalLosss[i].Emp_OtherText.equals("") ? "" : "(" + aryPersonalLosss[i].Emp_OtherText + ")");

                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeopleInjured);

                gridItemsSubBodyPart.Label = "Body Part";
                AryObjClassess.AryMaster[] aryInjuryType = getMasterObject("tblInjuryType", "", "InjuryTypeName", 1, "*", aryPersonalLosss[i].BodyType_Id);
                gridItemsSubBodyPart.Text = SearchFromArray(aryInjuryType, aryPersonalLosss[i].BodyType_Id);
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubBodyPart);

                gridItemsSubPeoOutcome.Label = "Outcome";
                AryObjClassess.AryMaster[] aryPeoOutcome = getMasterObject("tblOutcome", "", "OutComeName", 1, "*", aryPersonalLosss[i].Outcome_Id);
                gridItemsSubPeoOutcome.Text = SearchFromArray(aryPeoOutcome, aryPersonalLosss[i].Outcome_Id) + (aryPersonalLosss[i].Outcome_OtherTex.equals("") ? "" : "(" + aryPersonalLosss[i].Outcome_OtherTex + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoOutcome);

                gridItemsSubPeoCost.Label = "Cost";
                gridItemsSubPeoCost.Text = aryPersonalLosss[i].Cost;
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoCost);

                gridItemsSubPeoCurrency.Label = "Currency";
                AryObjClassess.AryMaster[] aryCurrency = getMasterObject("tblCurrency", "", "CurrencyName", 1, "*", aryPersonalLosss[i].Currency_Id);
                gridItemsSubPeoCurrency.Text = SearchFromArray(aryCurrency, Integer.parseInt(aryPersonalLosss[i].Currency_Id.toString()));
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoCurrency);

                gridItemsSubPeoInjuryDetails.Label = "Details of Injury";
                gridItemsSubPeoInjuryDetails.Text = aryPersonalLosss[i].DetailsOfInjury;
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoInjuryDetails);

                map.put("GridAdapterChildItems", gridItemsModal);
                listNew.add(map);
            }

            grdAdapterChild = new GridAdapterChild(HSE.this, listNew);

            lstHSEPeople.setAdapter(grdAdapterChild);

            // The height becomes the summed row heights so the whole grid shows without scrolling.
            ViewGroup.LayoutParams params = lstHSEPeople.getLayoutParams();
            params.height = getListViewHeight(lstHSEPeople);
            lstHSEPeople.setLayoutParams(params);
            lstHSEPeople.requestLayout();

        } catch (Exception ex) {
            Log.i("ReloadHSEPLsGrd ", ex.getMessage());
        }
    }

    /**
     * Same shape as the people grid, with seven labelled values per automotive row.
     */
    protected void ReloadHSEVehicleLossGrid() {
        try {

            listNew = new ArrayList<>();

            for (int i = 0; i < aryVehicleLosss.length; i++) {

                HashMap<String, AryObjClassess.GridAdapterChildItems> map = new HashMap<>();

                AryObjClassess.GridAdapterChildItems gridItemsModal = new AryObjClassess.GridAdapterChildItems();

                AryObjClassess.GridAdapterChildItemsSub
                        gridItemsSubVehDetails = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubVehRoadCondition = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubVehWeatherCondition = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoOutcome = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoCost = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoCurrency = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubVehDrivers = new AryObjClassess.GridAdapterChildItemsSub();

                gridItemsModal.Id = aryVehicleLosss[i].VehicleLoss_Id.toString();
                gridItemsModal.RowId = aryVehicleLosss[i].RowId.toString();
                gridItemsModal.RowIndex = String.valueOf(i + 1);

                gridItemsSubVehDetails.Label = "Vehicle Details";
                AryObjClassess.AryMaster[] aryVehicle = getMasterObject("tblVehicle", "", "VehicleName", 1, "*", aryVehicleLosss[i].Vehicle_Id);
                gridItemsSubVehDetails.Text = SearchFromArray(aryVehicle, aryVehicleLosss[i].Vehicle_Id) + (aryVehicleLosss[i].Vehicle_OtherText.equals("") ? "" : "(" + aryVehicleLosss[i].Vehicle_OtherText + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubVehDetails);

                gridItemsSubVehRoadCondition.Label = "Road Condition";
                // Road and weather conditions hold several ids in one string, so they are
                // converted with getMultiSelectTextById against the lists loaded at the start of
                // FillSpinner.
                gridItemsSubVehRoadCondition.Text = getMultiSelectTextById(aryHSEVehicleRoadCondition, aryVehicleLosss[i].RoadCondition_Ids, true) + (aryVehicleLosss[i].RoadCondition_OtherText.equals("") ? "" : "(" + aryVehicleLosss[i].RoadCondition_OtherText + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubVehRoadCondition);

                gridItemsSubVehWeatherCondition.Label = "Weather Condition";
                gridItemsSubVehWeatherCondition.Text = getMultiSelectTextById(aryHSEVehicleWeatherCondition, aryVehicleLosss[i].WeatherCondition_Ids, true) + (aryVehicleLosss[i].WeatherCondition_OtherText.equals("") ? "" : "(" + aryVehicleLosss[i].WeatherCondition_OtherText + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubVehWeatherCondition);

                gridItemsSubPeoOutcome.Label = "Outcome";
                AryObjClassess.AryMaster[] aryPeoOutcome = getMasterObject("tblOutcome", "", "OutComeName", 1, "*", aryVehicleLosss[i].Outcome_Id);
                gridItemsSubPeoOutcome.Text = SearchFromArray(aryPeoOutcome, aryVehicleLosss[i].Outcome_Id) + (aryVehicleLosss[i].Outcome_OtherText.equals("") ? "" : "(" + aryVehicleLosss[i].Outcome_OtherText + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoOutcome);

                gridItemsSubPeoCost.Label = "Cost";
                gridItemsSubPeoCost.Text = aryVehicleLosss[i].Cost;
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoCost);

                gridItemsSubPeoCurrency.Label = "Currency";
                AryObjClassess.AryMaster[] aryCurrency = getMasterObject("tblCurrency", "", "CurrencyName", 1, "*", aryVehicleLosss[i].Currency_Id);
                gridItemsSubPeoCurrency.Text = SearchFromArray(aryCurrency, Integer.parseInt(aryVehicleLosss[i].Currency_Id.toString()));
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoCurrency);

                gridItemsSubVehDrivers.Label = "Driver Details";
                gridItemsSubVehDrivers.Text = aryVehicleLosss[i].DriverDetails;
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubVehDrivers);

                map.put("GridAdapterChildItems", gridItemsModal);
                listNew.add(map);
            }

            grdAdapterChild = new GridAdapterChild(HSE.this, listNew);

            lstHSEVehicle.setAdapter(grdAdapterChild);

            ViewGroup.LayoutParams params = lstHSEVehicle.getLayoutParams();
            params.height = getListViewHeight(lstHSEVehicle);
            lstHSEVehicle.setLayoutParams(params);
            lstHSEVehicle.requestLayout();

        } catch (Exception ex) {
            Log.i("ReloadHSEVehicleGrid ", ex.getMessage());
        }
    }

    protected void ReloadHSEEnvironmentalLossGrid() {
        // Builds the environmental grid the same way; damage, material and severity names come
        // from their master tables by id.
        try {

            listNew = new ArrayList<>();

            for (int i = 0; i < aryEnvironmentalLosss.length; i++) {

                HashMap<String, AryObjClassess.GridAdapterChildItems> map = new HashMap<>();

                AryObjClassess.GridAdapterChildItems gridItemsModal = new AryObjClassess.GridAdapterChildItems();

                AryObjClassess.GridAdapterChildItemsSub
                        gridItemsSubDamage = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubMaterialReleased = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPotentialSeverity = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoCost = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubPeoCurrency = new AryObjClassess.GridAdapterChildItemsSub(),
                        gridItemsSubENVDescription = new AryObjClassess.GridAdapterChildItemsSub();

                gridItemsModal.Id = aryEnvironmentalLosss[i].EnvironmentalLoss_Id.toString();
                gridItemsModal.RowId = aryEnvironmentalLosss[i].RowId.toString();
                gridItemsModal.RowIndex = String.valueOf(i + 1);

                gridItemsSubDamage.Label = "Damage";
                AryObjClassess.AryMaster[] aryDamage = getMasterObject("tblDamage", "", "DamageName", 1, "*", aryEnvironmentalLosss[i].Damage_Id);
                gridItemsSubDamage.Text = SearchFromArray(aryDamage, aryEnvironmentalLosss[i].Damage_Id) + (aryEnvironmentalLosss[i].Damage_OtherText.equals("") ? "" : "(" + aryEnvironmentalLosss[i].Damage_OtherText + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubDamage);

                gridItemsSubMaterialReleased.Label = "Material Released";
                AryObjClassess.AryMaster[] aryMaterialReleased = getMasterObject("tblMaterialReleased", "", "MaterialReleasedName", 1, "*", aryEnvironmentalLosss[i].Material_Released);
                gridItemsSubMaterialReleased.Text = SearchFromArray(aryMaterialReleased, aryEnvironmentalLosss[i].Material_Released) + (aryEnvironmentalLosss[i].Material_Released_OtherText.equals("") ? "" : "(" + aryEnvironmentalLosss[i].Material_Released_OtherText + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubMaterialReleased);

                gridItemsSubPotentialSeverity.Label = "Potential Severity";
                AryObjClassess.AryMaster[] aryPotentialSeverity = getMasterObject("tblPotentialSeverity", "", "PotentialSeverityName", 1, "*", aryEnvironmentalLosss[i].PotentialSeverity_Id);
                gridItemsSubPotentialSeverity.Text = SearchFromArray(aryPotentialSeverity, aryEnvironmentalLosss[i].PotentialSeverity_Id) + (aryEnvironmentalLosss[i].PotentialSeverity_OtherText.equals("") ? "" : "(" + aryEnvironmentalLosss[i].PotentialSeverity_OtherText + ")");
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPotentialSeverity);

                gridItemsSubPeoCost.Label = "Cost";
                gridItemsSubPeoCost.Text = aryEnvironmentalLosss[i].Cost;
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoCost);

                gridItemsSubPeoCurrency.Label = "Currency";
                AryObjClassess.AryMaster[] aryCurrency = getMasterObject("tblCurrency", "", "CurrencyName", 1, "*", aryEnvironmentalLosss[i].Currency_Id);
                gridItemsSubPeoCurrency.Text = SearchFromArray(aryCurrency, Integer.parseInt(aryEnvironmentalLosss[i].Currency_Id.toString()));
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubPeoCurrency);

                gridItemsSubENVDescription.Label = "Description";
                gridItemsSubENVDescription.Text = aryEnvironmentalLosss[i].Description;
                gridItemsModal.GridAdapterChildItemsSubList.add(gridItemsSubENVDescription);

                map.put("GridAdapterChildItems", gridItemsModal);
                listNew.add(map);
            }

            grdAdapterChild = new GridAdapterChild(HSE.this, listNew);

            lstHSEEnvironmental.setAdapter(grdAdapterChild);

            ViewGroup.LayoutParams params = lstHSEEnvironmental.getLayoutParams();
            params.height = getListViewHeight(lstHSEEnvironmental);
            lstHSEEnvironmental.setLayoutParams(params);
            lstHSEEnvironmental.requestLayout();
        } catch (Exception ex) {
            Log.i("ReloadHSEENVLossGrid ", ex.getMessage());
        }
    }

    /* ───────────────────── Grid refresh helpers ─────────────────────── */

    protected void ReloadHSEAssetLossGrid() {
        // Asset grid: a new GridAdapterChildItemsSub is made for each field and assigned to
        // objsub, giving Asset, Potential Severity, Cost, Currency and Description for each row.
        int i = 0;
        int setheight = 0;
        try {
            listNew = new ArrayList<>();

            for (i = 0; i <= aryAssetLosss.length - 1; i++) {
                HashMap<String, AryObjClassess.GridAdapterChildItems> finalMap = new HashMap<>();
                AryObjClassess.GridAdapterChildItems objmainchild = new AryObjClassess.GridAdapterChildItems();
                AryObjClassess.GridAdapterChildItemsSub objsub = new AryObjClassess.GridAdapterChildItemsSub();

                objmainchild.Id = aryAssetLosss[i].AssetLoss_Id.toString();
                objmainchild.RowId = aryAssetLosss[i].RowId.toString();
                objmainchild.RowIndex = String.valueOf(i + 1);

                objsub.Label = "Asset";
                AryObjClassess.AryMaster[] objRV = getMasterObject("tblAsset", "", "AssetName", 1, "*",aryAssetLosss[i].Asset_Id);
                objsub.Text = SearchFromArray(objRV, aryAssetLosss[i].Asset_Id.intValue())+ (aryAssetLosss[i].Asset_OtherText.equals("") ? "" : "(" + aryAssetLosss[i].Asset_OtherText + ")");
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Potential Severity";
                objRV = getMasterObject("tblPotentialSeverity", "", "PotentialSeverityName", 1, "*",aryAssetLosss[i].PotentialSeverity_Id);
                objsub.Text = SearchFromArray(objRV, aryAssetLosss[i].PotentialSeverity_Id.intValue())+ (aryAssetLosss[i].PotentialSeverity_OtherText.equals("") ? "" : "(" + aryAssetLosss[i].PotentialSeverity_OtherText + ")");
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Cost";
                objsub.Text = aryAssetLosss[i].Cost;
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Currency";
                objRV = getMasterObject("tblCurrency", "", "CurrencyName", 1, "*",aryAssetLosss[i].Currency_Id);
                objsub.Text = SearchFromArray(objRV,
                        Integer.parseInt(aryAssetLosss[i].Currency_Id.toString()));
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Description";
                objsub.Text = aryAssetLosss[i].Description;
                objmainchild.GridAdapterChildItemsSubList.add(objsub);


                finalMap.put("GridAdapterChildItems", objmainchild);
                listNew.add(finalMap);

            }
            grdAdapterChild = new GridAdapterChild(HSE.this, listNew);
            lstHSEAsset.setAdapter(grdAdapterChild);


            ViewGroup.LayoutParams lp1 = lstHSEAsset.getLayoutParams();
            setheight = getListViewHeight(lstHSEAsset);
            lp1.height = setheight;
            lstHSEAsset.setLayoutParams(lp1);
            lstHSEAsset.requestLayout();

        } catch (Exception ex) {
            Log.i("ReloadHSEAssetLossGrid ", ex.getMessage());
        }
    }

    /**
     * Builds the action item grid with eight labelled values per item, looking up type, action
     * party, approver, priority and status names by id.
     */
    protected void ReloadActionItemGrid() {
        int i = 0;
        int setheight = 0;
        try {
            listNew = new ArrayList<>();

            for (i = 0; i <= aryActionItems.length - 1; i++) {
                HashMap<String, AryObjClassess.GridAdapterChildItems> finalMap = new HashMap<>();
                AryObjClassess.GridAdapterChildItems objmainchild = new AryObjClassess.GridAdapterChildItems();
                AryObjClassess.GridAdapterChildItemsSub objsub = new AryObjClassess.GridAdapterChildItemsSub();

                objmainchild.Id = aryActionItems[i].ActionItemId.toString();
                objmainchild.RowId = aryActionItems[i].RowId.toString();
                objmainchild.RowIndex = String.valueOf(i + 1);

                objsub.Label = "Action Type";
                AryObjClassess.AryMaster[] objRV = getMasterObject("tblActionItemType", "", "AI_Type_Name", 1, "*",aryActionItems[i].ActionItemTypeId);
                objsub.Text = SearchFromArray(objRV, aryActionItems[i].ActionItemTypeId);
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Action";
                objsub.Text = aryActionItems[i].ActionItem;
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Action Party";
                // Action parties are looked up among employees with User_Status '0' and a Login_Id
                // other than '0', the same filter the action party search uses.
                objRV = getMasterObject("tblEmployee", "User_Status='0' and Login_Id<>'0'",
                        "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", aryActionItems[i].EmpId);
                objsub.Text = SearchFromArray(objRV, aryActionItems[i].EmpId);
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Approver";
                // An approver id of 0 means no approver, so the text is left empty instead of
                // searching.
                if (!aryActionItems[i].Appr_Emp_ld.equals(0)) {
                    objRV = getMasterObject("tblActionitemApprovers", "HSE='1'",
                            "EmployeePayrollNo", 1, "Emp_Id as Value,EmployeePayrollNo as Text", aryActionItems[i].Appr_Emp_ld);
                    objsub.Text = SearchFromArray(objRV, aryActionItems[i].Appr_Emp_ld);
                } else {
                    objsub.Text = "";
                }
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Priority";
                objRV = getMasterObject("tblPriority", "", "Priority_Name", 1, "*",aryActionItems[i].PriorityId);
                objsub.Text = SearchFromArray(objRV, aryActionItems[i].PriorityId);
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Raised Date";
                objsub.Text = aryActionItems[i].RaisedDate;
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Target Date";
                objsub.Text = aryActionItems[i].TargetDate;
                objmainchild.GridAdapterChildItemsSubList.add(objsub);

                objsub = new AryObjClassess.GridAdapterChildItemsSub();
                objsub.Label = "Status";
                objRV = getMasterObject("tblActionItemStatus", "", "StatusName", 1, "*",aryActionItems[i].StatusId);
                objsub.Text = SearchFromArray(objRV, aryActionItems[i].StatusId);
                objmainchild.GridAdapterChildItemsSubList.add(objsub);


                finalMap.put("GridAdapterChildItems", objmainchild);
                listNew.add(finalMap);

            }
            grdAdapterChild = new GridAdapterChild(HSE.this, listNew);
            lstActionItems.setAdapter(grdAdapterChild);


            ViewGroup.LayoutParams lp1 = lstActionItems.getLayoutParams();
            setheight = getListViewHeight(lstActionItems);
            lp1.height = setheight;
            lstActionItems.setLayoutParams(lp1);
            lstActionItems.requestLayout();

        } catch (Exception ex) {
            Log.i("ReloadActionItemGrid ", ex.getMessage());
        }
    }


    // Sum of all row heights plus the dividers between them, so the list can sit unscrolled in the form.
    private int getListViewHeight(ListView list) {
        int totalHeight = 0;
        ListAdapter listAdapter = list.getAdapter();
        if (listAdapter == null) {
            return 0;
        } else {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, list);
                // measure(0, 0) passes unspecified size specs for both dimensions, so each row
                // reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            // Dividers sit only between rows: three rows of 100 px with a 2 px divider give 300 +
            // 2 * 2 = 304; an adapter with no rows gives 0.
            return totalHeight +  (list.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        }
    }

    /* ─────────────────────── Menu actions ───────────────────────────── */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back without saving; save and delete both act on the whole incident.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.mnuSave: {
                SaveUpdateData();
                return true;
            }
            case R.id.mnuDelete: {
                DeleteData();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Validates the form, then builds every statement for the incident, its child rows and its
     * attachments into tSqlArray and runs them in one transaction. New attachment files are copied
     * into app storage while the statements are built, and removed stored files are deleted from
     * disk after the commit. On success the activity closes; otherwise the error is shown and the
     * form stays open.
     */
    private void SaveUpdateData() {
        // Counts the errors of the first six spinners checked. When every error comes from them,
        // section 2 is opened instead of section 1.
        Integer nPreValidateField=0;

        // intMode becomes the saved Mode: 1 for a draft, 2 when the draft box is unchecked.
        Integer nErrorCount = 0,intMode=1;
        DateFormat Reqdate1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date();

        DateFormat Reqtime1= new SimpleDateFormat("HH:mm");
        Date date2 = new Date();

        // current date & time, used as the upper bound for the event date & time
        TextView tvdate= new TextView(this);
        TextView tvTime= new TextView(this);

        // The current date and time go into the tags of two views built here, so ValidateDateTime
        // can compare them with the event fields the same way it reads form fields.
        tvdate.setTag(Reqdate1.format(date1));
        tvTime.setTag(Reqtime1.format(date2));



        txtSummary.requestFocus();
        // A full save validates every field and counts each error. A draft runs the same checks
        // with the last argument true and ignores their results, so only the event date can block
        // a draft save.
        if (!chkDraft.isChecked()) {
            intMode=2;
            nPreValidateField=nPreValidateField+ValidateSpinner(spnHSERecordable, false, false);
            nPreValidateField=nPreValidateField+ValidateSpinner(spnActivityType, false, false);
            nPreValidateField=nPreValidateField+ValidateSpinner(spnHazardCategory, false, false);
            nPreValidateField=nPreValidateField+ValidateSpinner(spnProbability, false, false);
            nPreValidateField=nPreValidateField+ValidateSpinner(spnFrequencyOfActivity, false, false);
            nPreValidateField=nPreValidateField+ValidateSpinner(spnNumberofPeople, false, false);


            nErrorCount=nPreValidateField;
            nErrorCount=nErrorCount+ValidateSpinner(spnActualSeverity, false, false);
            nErrorCount=nErrorCount+ValidateSpinner(spnWorkArea, false, false);
            nErrorCount=nErrorCount+ValidateSpinner(spnIncidentType, false, false);
            nErrorCount=nErrorCount+ValidateSpinner(spnHighPotential, false, false);
            nErrorCount=nErrorCount+ValidateSpinner(spnContractor, false, false);
            nErrorCount=nErrorCount+ValidateSpinner(spnBreachofLSR, false, false);
            nErrorCount=nErrorCount+ValidateSpinner(spnDepartment, false, false);
            nErrorCount=nErrorCount+ValidateSpinner(spnClient, false, false);
            nErrorCount=nErrorCount+ValidateSpinner(spnSite, false, false);
            nErrorCount=nErrorCount+ValidateTime(txtEventTime, true, false);
            nErrorCount=nErrorCount+ValidateDate(txtEventDate, true, false);



            // The comparison with now runs only when every field passed, so it compares values
            // that passed their own checks.
            if(nErrorCount==0){
                nErrorCount=nErrorCount+ValidateDateTime(txtEventDate, tvdate,txtEventTime, tvTime, ">", "Event date & time should not be greater than current date & time", "Event date & time should not be greater than current date & time");

            }
        } else {
            ValidateTime(txtEventTime, true, true);
            nErrorCount=nErrorCount+ValidateDate(txtEventDate, true, false);

            ValidateSpinner(spnActivityType, false, true);
            ValidateSpinner(spnHazardCategory, false, true);
            ValidateSpinner(spnProbability, false, true);
            ValidateSpinner(spnFrequencyOfActivity, false, true);
            ValidateSpinner(spnNumberofPeople, false, true);


            ValidateSpinner(spnActualSeverity, false, true);
            ValidateSpinner(spnWorkArea, false, true);
            ValidateSpinner(spnIncidentType, false, true);
            ValidateSpinner(spnHighPotential, false, true);
            ValidateSpinner(spnContractor, false, true);
            ValidateSpinner(spnBreachofLSR, false, true);
            ValidateSpinner(spnDepartment, false, true);
            ValidateSpinner(spnClient, false, true);
            ValidateSpinner(spnSite, false, true);

            ValidateSpinner(spnHSERecordable, false, true);
        }
        if (nErrorCount > 0) {
            // If all errors are in the six fields counted first, section 2 is expanded; otherwise
            // section 1. With two errors there and one in Site, 3 - 2 = 1, so section 1 opens. In
            // a draft the first count stays 0, so a date error opens section 1.
            if((nErrorCount-nPreValidateField)==0){
                if(ecView2.getVisibility()==View.GONE){
                    findViewById(R.id.btnView2).performClick();
                }
            }else{
                if(ecView1.getVisibility()==View.GONE){
                    findViewById(R.id.btnView1).performClick();
                }
            }
            showSnackbar("Please fill all the mandatory fields.", true);
            return;
        }

        String strRecordId = "";
        // A new incident takes MAX(Incident_Id) + 1, or 1 for an empty table; with 41 as the
        // highest id the new one is 42. The database is opened just around this query.
        if (ObjectId.equals("0")) {
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
            strRecordId = getSQLSelected("Select IFNULL(MAX(Incident_Id),0) +1 As IncidentId from tblHSE");
            AEGISDB.close();
        } else {
            strRecordId = ObjectId;
        }

        HSEProp obHSEProp = new HSEProp();

        obHSEProp.Incident_Id = Integer.parseInt(strRecordId);
        obHSEProp.Summary = txtSummary.getText().toString().trim();
        // Date and time come from the tags, not the shown text.
        obHSEProp.Event_Date = txtEventDate.getTag().toString();
        obHSEProp.Event_Time = txtEventTime.getTag().toString();
        obHSEProp.Site_Id = Integer.parseInt(spnSite.getTag().toString());
        obHSEProp.Site_OtherText = txtSpecifySite.getText().toString().trim();
        obHSEProp.ClientId = Integer.parseInt(spnClient.getTag().toString());
        obHSEProp.Department_Id = Integer.parseInt(spnDepartment.getTag().toString());
        obHSEProp.BreachLSR_Id = Integer.parseInt(spnBreachofLSR.getTag().toString());
        obHSEProp.ContractorInvolved = Integer.parseInt(spnContractor.getTag().toString());
        // Both yes/no fields store the selected position rather than the tag.
        obHSEProp.HighPotential = spnHighPotential.getSelectedItemPosition();
        obHSEProp.IncType_Id = Integer.parseInt(spnIncidentType.getTag().toString());
        obHSEProp.IncidentType_OtherText = txtSpecifyIncidentType.getText().toString().trim();
        obHSEProp.WorkAreaId = Integer.parseInt(spnWorkArea.getTag().toString());
        obHSEProp.WorkArea_OtherText = txtSpecifyWorkArea.getText().toString();
        obHSEProp.Sev_Id = Integer.parseInt(spnActualSeverity.getTag().toString());
        obHSEProp.Severity_OtherText = txtSpecifyActualSeverity.getText().toString().trim();
        obHSEProp.Incident_Desc = txtIncidentDescription.getText().toString().trim();
        obHSEProp.NumberofPeople_Id = Integer.parseInt(spnNumberofPeople.getTag().toString());
        obHSEProp.FOA_Id = Integer.parseInt(spnFrequencyOfActivity.getTag().toString());
        obHSEProp.FOA_OtherText = txtSpecifyFrequencyOfActivity.getText().toString().trim();
        obHSEProp.Probability_Id = Integer.parseInt(spnProbability.getTag().toString());
        obHSEProp.Probability_OtherText = txtSpecifyProbability.getText().toString().trim();
        obHSEProp.HazardCategory_Id = Integer.parseInt(spnHazardCategory.getTag().toString());
        obHSEProp.HazardCategory_OtherText = txtSpecifyHazardCategory.getText().toString().trim();
        obHSEProp.ActivityType_Id = Integer.parseInt(spnActivityType.getTag().toString());
        obHSEProp.ActivityType_OtherText = txtSpecifyActivityType.getText().toString().trim();
        obHSEProp.HSE_Recordable = spnHSERecordable.getSelectedItemPosition();
        // The potential index text is the three-character code that DisplayData later splits back
        // into the three risk spinners.
        obHSEProp.Risk_Matrix = txtRMPotentialRiskIndex.getText().toString();
        obHSEProp.Mode = intMode;

        if (chkIsInvestigated.isChecked()) {
            obHSEProp.IsInvestigated = 1;
        } else {
            obHSEProp.IsInvestigated = 0;
        }

        Object[] tSqlMainArgs;
        // The insert names 32 columns: 31 placeholders bound from tSqlMainArgs in column order,
        // plus SysDesc set to an empty string.
        if (ObjectId.equals("0")) {
            tSql = "insert into tblHSE(Incident_Id, Summary,Event_Date,Event_Time,Site_Id,Site_OtherText,ClientId,Department_Id,BreachLSR_Id,ContractorInvolved," +
                    "HighPotential," +
                    "IncType_Id," +
                    "IncidentType_OtherText, " +
                    "WorkAreaId," +
                    "WorkArea_OtherText," +
                    "Sev_Id," +
                    "Severity_OtherText," +
                    "Incident_Desc," +
                    "NumberofPeople_Id," +
                    "FOA_Id," +
                    "FOA_OtherText," +
                    "Probability_Id," +
                    "Probability_OtherText," +
                    "HazardCategory_Id," +
                    "HazardCategory_OtherText, " +
                    "ActivityType_Id," +
                    "ActivityType_OtherText," +
                    "HSE_Recordable," +
                    "Risk_Matrix,"+
                    "Mode,IsInvestigated,SysDesc)  " +
                    "values " +
                    "(?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,'')";
            tSqlMainArgs = new Object[]{
                    String.valueOf(obHSEProp.Incident_Id),
                    String.valueOf(obHSEProp.Summary),
                    String.valueOf(obHSEProp.Event_Date),
                    String.valueOf(obHSEProp.Event_Time),
                    String.valueOf(obHSEProp.Site_Id),
                    String.valueOf(obHSEProp.Site_OtherText),
                    String.valueOf(obHSEProp.ClientId),
                    String.valueOf(obHSEProp.Department_Id),
                    String.valueOf(obHSEProp.BreachLSR_Id),
                    String.valueOf(obHSEProp.ContractorInvolved),
                    String.valueOf(obHSEProp.HighPotential),
                    String.valueOf(obHSEProp.IncType_Id),
                    String.valueOf(obHSEProp.IncidentType_OtherText),
                    String.valueOf(obHSEProp.WorkAreaId),
                    String.valueOf(obHSEProp.WorkArea_OtherText),
                    String.valueOf(obHSEProp.Sev_Id),
                    String.valueOf(obHSEProp.Severity_OtherText),
                    String.valueOf(obHSEProp.Incident_Desc),
                    String.valueOf(obHSEProp.NumberofPeople_Id),
                    String.valueOf(obHSEProp.FOA_Id),
                    String.valueOf(obHSEProp.FOA_OtherText),
                    String.valueOf(obHSEProp.Probability_Id),
                    String.valueOf(obHSEProp.Probability_OtherText),
                    String.valueOf(obHSEProp.HazardCategory_Id),
                    String.valueOf(obHSEProp.HazardCategory_OtherText),
                    String.valueOf(obHSEProp.ActivityType_Id),
                    String.valueOf(obHSEProp.ActivityType_OtherText),
                    String.valueOf(obHSEProp.HSE_Recordable),
                    String.valueOf(obHSEProp.Risk_Matrix),
                    String.valueOf(obHSEProp.Mode),
                    String.valueOf(obHSEProp.IsInvestigated)};
            // Logs the SQL text only; bound values are not included.
            Log.i(TAG, "Fields:" + tSql);
        } else {
            // Here IsInvestigated comes before Mode and Incident_Id is bound last for the WHERE
            // clause, so the argument array follows that order. Timestamp is set to the local
            // current time.
            tSql = "Update tblHSE set " +
                    "Summary =?,Event_Date=?,Event_Time=?,Site_Id=?,Site_OtherText=?,ClientId=?,Department_Id=?,BreachLSR_Id=?,ContractorInvolved=?," +
                    "HighPotential=?,IncType_Id=?,IncidentType_OtherText=?,WorkAreaId=?,WorkArea_OtherText=?,Sev_Id=?,Severity_OtherText=?," +
                    "Incident_Desc=?,NumberofPeople_Id=?,FOA_Id=?,FOA_OtherText=?,Probability_Id=?,Probability_OtherText=?," +
                    "HazardCategory_Id=?,HazardCategory_OtherText=?,ActivityType_Id=?,ActivityType_OtherText=?,HSE_Recordable=?,Risk_Matrix=?," +
                    "IsInvestigated=?,Mode=?"
                    + ",SysDesc=''" + ",Timestamp=DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')"
                    + " where Incident_Id=?";
            tSqlMainArgs = new Object[]{
                    String.valueOf(obHSEProp.Summary),
                    String.valueOf(obHSEProp.Event_Date),
                    String.valueOf(obHSEProp.Event_Time),
                    String.valueOf(obHSEProp.Site_Id),
                    String.valueOf(obHSEProp.Site_OtherText),
                    String.valueOf(obHSEProp.ClientId),
                    String.valueOf(obHSEProp.Department_Id),
                    String.valueOf(obHSEProp.BreachLSR_Id),
                    String.valueOf(obHSEProp.ContractorInvolved),
                    String.valueOf(obHSEProp.HighPotential),
                    String.valueOf(obHSEProp.IncType_Id),
                    String.valueOf(obHSEProp.IncidentType_OtherText),
                    String.valueOf(obHSEProp.WorkAreaId),
                    String.valueOf(obHSEProp.WorkArea_OtherText),
                    String.valueOf(obHSEProp.Sev_Id),
                    String.valueOf(obHSEProp.Severity_OtherText),
                    String.valueOf(obHSEProp.Incident_Desc),
                    String.valueOf(obHSEProp.NumberofPeople_Id),
                    String.valueOf(obHSEProp.FOA_Id),
                    String.valueOf(obHSEProp.FOA_OtherText),
                    String.valueOf(obHSEProp.Probability_Id),
                    String.valueOf(obHSEProp.Probability_OtherText),
                    String.valueOf(obHSEProp.HazardCategory_Id),
                    String.valueOf(obHSEProp.HazardCategory_OtherText),
                    String.valueOf(obHSEProp.ActivityType_Id),
                    String.valueOf(obHSEProp.ActivityType_OtherText),
                    String.valueOf(obHSEProp.HSE_Recordable),
                    String.valueOf(obHSEProp.Risk_Matrix),
                    obHSEProp.IsInvestigated,
                    String.valueOf(obHSEProp.Mode),
                    obHSEProp.Incident_Id};
            Log.i(TAG, "Fields:" + tSql);
        }


        // One slot per statement: 7 fixed ones, one insert per child row and one per incident
        // attachment. With 2 people, 1 vehicle, 3 action items and 2 incident attachments that is
        // 7 + 2 + 1 + 3 + 2 = 15. GetSingleAttachmentCount must match the number of entries the
        // attachment loop writes, or slots stay empty or the index runs past the end.
        int arrSqlCnt = 7;
        arrSqlCnt = arrSqlCnt + aryPersonalLosss.length + aryVehicleLosss.length
                + aryEnvironmentalLosss.length + aryAssetLosss.length + aryActionItems.length
                + GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.HSEINCMaster),AttachmentMode.MASTER);

        tSqlArray = new String[arrSqlCnt];
        Object[][] tSqlArgs = new Object[arrSqlCnt][];

        // The main statement comes first; then every existing child row and incident attachment
        // row of this incident is deleted, and the inserts that follow write the in-memory state
        // back in full. All of them run in the one transaction below.
        tSqlArray[0] = tSql;            // main table
        tSqlArgs[0] = tSqlMainArgs;
        tSqlArray[1] = "DELETE FROM tblHSEPersonalLoss WHERE Incident_Id=?";
        tSqlArgs[1] = new Object[]{strRecordId};
        tSqlArray[2] = "DELETE FROM tblHSEAutomotiveLoss WHERE Incident_Id=?";
        tSqlArgs[2] = new Object[]{strRecordId};
        tSqlArray[3] = "DELETE FROM tblHSEEnvironmentalLoss WHERE Incident_Id=?";
        tSqlArgs[3] = new Object[]{strRecordId};
        tSqlArray[4] = "DELETE FROM tblHSEAssetLoss WHERE Incident_Id=?";
        tSqlArgs[4] = new Object[]{strRecordId};
        tSqlArray[5] = "DELETE FROM tblActionItem WHERE ParentTypeId=1 AND ParentId=?";
        tSqlArgs[5] = new Object[]{strRecordId};
        // The group code is written into the SQL text and only the incident id is bound.
        tSqlArray[6] = "DELETE FROM tblAttachments WHERE ParentCode=" + String.valueOf(GetResultCode(AttachmentParentGroup.HSEINCMaster)) + " AND ParentID=?";
        tSqlArgs[6] = new Object[]{strRecordId};

        int arrIndex = 7;

        // A plain helper is enough here; in this method it is used only to copy files.
        objAttachmentsHse = new Attachments();
        // Maps each source path to its copy, so a file picked twice is copied once and both rows
        // point at the same copy; an empty result from GetPathIfExistsIntheList means there is no
        // copy yet.
        Hashtable<String, String> DicFileName = new Hashtable<String, String>();
        for (AttachmentProp p : oblListAttachmentProp) {
            if (GetResultCode(AttachmentParentGroup.HSEINCMaster) == p.ParentCode) {
                File tFile = new File(p.Path);

                File tFileCopyAt = null;
                // Mode 0 entries are new picks and are copied into the app's files directory;
                // other entries already point at stored files and keep their path.
                if (p.Mode == 0) {
                    try {

                        // reuse the copy when the same source file was already copied
                        String CheckPath = GetPathIfExistsIntheList(DicFileName, p.Path);
                        if(CheckPath.equals(""))
                        {
                            tFileCopyAt = objAttachmentsHse.copyToSysLocation(tFile, getFilesDir().getPath(), AttachmentParentGroup.HSEINCMaster);
                            DicFileName.put(tFile.getPath(), tFileCopyAt.getPath());
                        }
                        else
                        {
                            tFileCopyAt = new File(CheckPath);
                        }
                    } catch (IOException e) {
                        // A failed copy stops the save, so no row is written without its file.
                        showSnackbar("Unable to copy the attachment " + p.Name + ".", false);
                        return;
                    } catch (Exception e) {
                        showSnackbar("Unable to copy the attachment " + p.Name + ".", false);
                        return;
                    }
                } else {
                    tFileCopyAt = new File(p.Path);
                }

                String DocName = "";
                String Code = "";
                if (p.Mode == 0) {
                    Code = tFileCopyAt.getPath();
                    DocName = p.Name;
                } else {
                    Code = tFileCopyAt.getPath();
                    DocName = p.Name;
                }
                // Every attachment row is written with Mode '1', so after a reload the file is
                // treated as already stored.
                tSql = "INSERT INTO tblAttachments" +
                        "(SlNo,ParentCode,ParentID,Name,Path,FileNameGUId,DataType,FileSizeInKb,Mode) " +
                        "VALUES " +
                        "(?,?,?,?,?,?,?,?,'1')";

                // ParentID is the incident id, FileNameGUId the copied file's own name, and SlNo
                // is saved as currently numbered.
                tSqlArray[arrIndex] = tSql;
                tSqlArgs[arrIndex] = new Object[]{
                        String.valueOf(p.SlNo),
                        String.valueOf(p.ParentCode),
                        String.valueOf(obHSEProp.Incident_Id),
                        DocName,
                        Code,
                        tFileCopyAt.getName(),
                        String.valueOf(Attachments.getFileExtension(tFileCopyAt)),
                        String.valueOf(p.FileSizeInKb)};
                arrIndex = arrIndex + 1;
            }
        }


        // Child rows take the incident id from obHSEProp, so rows added while the record was still
        // new, which hold Incident_Id 0 in memory, get the id just assigned.
        for (int k = 0; k < aryPersonalLosss.length; k++) {
            HSEPeopleLossProp tPL = aryPersonalLosss[k];
            tSql = "Insert Into tblHSEPersonalLoss(Incident_Id ,Emp_Id ,Emp_OtherText ,BodyType_Id ,Outcome_Id ,Outcome_OtherTex ,Cost ,Currency_Id ,DetailsOfInjury) " +
                    "VALUES (?,?,?,?,?,?,?,?,?)";
            tSqlArray[arrIndex] = tSql;
            tSqlArgs[arrIndex] = new Object[]{
                    String.valueOf(obHSEProp.Incident_Id), String.valueOf(tPL.Emp_Id), tPL.Emp_OtherText.toString(), String.valueOf(tPL.BodyType_Id),
                    String.valueOf(tPL.Outcome_Id), tPL.Outcome_OtherTex.toString(), String.valueOf(tPL.Cost), String.valueOf(tPL.Currency_Id),
                    tPL.DetailsOfInjury.toString()};
            arrIndex = arrIndex + 1;
        }

        for (int l = 0; l < aryVehicleLosss.length; l++) {
            HSEVehicleLossProp tPL = aryVehicleLosss[l];
            // Twelve columns and twelve placeholders; the argument array follows the column order.
            tSql = "Insert Into tblHSEAutomotiveLoss(Incident_Id, Vehicle_Id," +
                    "Vehicle_OtherText ," +
                    "RoadCondition_Ids ," +
                    "RoadCondition_OtherText ," +
                    "WeatherCondition_Ids ," +
                    "WeatherCondition_OtherText ," +
                    "Outcome_Id," +
                    "Outcome_OtherText ," +
                    "Cost ," +
                    "Currency_Id," +
                    "DriverDetails) " +
                    "VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            tSqlArray[arrIndex] = tSql;
            tSqlArgs[arrIndex] = new Object[]{
                    String.valueOf(obHSEProp.Incident_Id), String.valueOf(tPL.Vehicle_Id), tPL.Vehicle_OtherText.toString(), String.valueOf(tPL.RoadCondition_Ids),
                    tPL.RoadCondition_OtherText.toString(), String.valueOf(tPL.WeatherCondition_Ids), tPL.WeatherCondition_OtherText.toString(), String.valueOf(tPL.Outcome_Id),
                    tPL.Outcome_OtherText.toString(), String.valueOf(tPL.Cost), String.valueOf(tPL.Currency_Id), tPL.DriverDetails.toString()};
            arrIndex = arrIndex + 1;
        }
        for (int m = 0; m < aryEnvironmentalLosss.length; m++) {
            HSEEnvironmentalLossProp tPL = aryEnvironmentalLosss[m];
            tSql = "Insert Into tblHSEEnvironmentalLoss(Incident_Id,Damage_Id ," +
                    "Damage_OtherText ," +
                    "Material_Released ," +
                    "Material_Released_OtherText," +
                    "PotentialSeverity_Id," +
                    "PotentialSeverity_OtherText ," +
                    "Cost,Currency_Id,Description) " +
                    "VALUES (?,?,?,?,?,?,?,?,?,?)";
            tSqlArray[arrIndex] = tSql;
            tSqlArgs[arrIndex] = new Object[]{
                    String.valueOf(obHSEProp.Incident_Id), String.valueOf(tPL.Damage_Id), tPL.Damage_OtherText.toString(), String.valueOf(tPL.Material_Released),
                    tPL.Material_Released_OtherText.toString(), String.valueOf(tPL.PotentialSeverity_Id), tPL.PotentialSeverity_OtherText.toString(),
                    String.valueOf(tPL.Cost), String.valueOf(tPL.Currency_Id), tPL.Description.toString()};
            arrIndex = arrIndex + 1;
        }
        for (int n = 0; n < aryAssetLosss.length; n++) {
            HSEAssetLossProp tPL = aryAssetLosss[n];
            tSql = "Insert Into tblHSEAssetLoss(Incident_Id ,Asset_Id ,Asset_OtherText ,PotentialSeverity_Id ," +
                    "PotentialSeverity_OtherText, Cost,Currency_Id,Description) " +
                    "VALUES (?,?,?,?,?,?,?,?)";
            tSqlArray[arrIndex] = tSql;
            tSqlArgs[arrIndex] = new Object[]{
                    String.valueOf(obHSEProp.Incident_Id), String.valueOf(tPL.Asset_Id), tPL.Asset_OtherText.toString(), String.valueOf(tPL.PotentialSeverity_Id),
                    tPL.PotentialSeverity_OtherText.toString(), String.valueOf(tPL.Cost), String.valueOf(tPL.Currency_Id), tPL.Description.toString()};
            arrIndex = arrIndex + 1;
        }
        //Action Item
        objAttachmentsAI = new Attachments();
        // A separate map, so each action item source file is also copied once.
        Hashtable<String, String> DicFileNameAI = new Hashtable<String, String>();
        String DocPaths = "";
        String DocNames = "";
        for (int o = 0; o < aryActionItems.length; o++) {
            ActionItemProp tPL = aryActionItems[o];
            for (AttachmentProp p : oblListAttachmentProp) {
                if (GetResultCode(AttachmentParentGroup.AIHseInc) == p.ParentCode) {
                    if (p.ParentID == tPL.RowId) {
                        File tFile = new File(p.Path);
                        File tFileCopyAt = null;
                        if (p.Mode == 0) {
                            try {

                                // reuse the copy when the same source file was already copied
                                String CheckPath = "";
                                CheckPath = GetPathIfExistsIntheList(DicFileNameAI, p.Path);
                                if(CheckPath.equals(""))
                                {
                                    tFileCopyAt = objAttachmentsAI.copyToSysLocation(tFile, getFilesDir().getPath(), AttachmentParentGroup.AIHseInc);
                                    DicFileNameAI.put(tFile.getPath(), tFileCopyAt.getPath());

                                }
                                else
                                {
                                    tFileCopyAt = new File(CheckPath);
                                }
                            } catch (IOException e) {
                                showSnackbar("Unable to copy the attachment " + p.Name + ".", false);
                                return;
                            } catch (Exception e) {
                                showSnackbar("Unable to copy the attachment " + p.Name + ".", false);
                                return;
                            }
                        } else {
                            tFileCopyAt = new File(p.Path);
                        }
                        String DocName = "";
                        String Code = "";
                        if (p.Mode == 0) {
                            Code = tFileCopyAt.getPath();
                            DocName = p.Name;
                        } else {
                            Code = tFileCopyAt.getPath();
                            DocName = p.Name;
                        }
                        DocNames = DocNames + DocName + "|";
                        DocPaths = DocPaths + Code + "|";

                    }
                }
            }
            // Question_Id is written as '0' and ParentId is the incident id.
            tSql = "INSERT INTO tblActionItem(ParentTypeId,ParentId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath) VALUES " +
                    "(?,?,'0',?,?" +
                    ",?,?,?" +
                    ",?,?,?,?,?)";
            tSqlArgs[arrIndex] = new Object[]{
                    String.valueOf(tPL.ParentTypeId), String.valueOf(obHSEProp.Incident_Id), String.valueOf(tPL.ActionItemTypeId), tPL.ActionItem.toString(),
                    String.valueOf(tPL.EmpId), String.valueOf(tPL.Appr_Emp_ld), String.valueOf(tPL.PriorityId),
                    String.valueOf(tPL.RaisedDate), String.valueOf(tPL.TargetDate), String.valueOf(tPL.StatusId), DocNames, DocPaths};
            // Reset so the next item's strings start empty.
            DocNames = "";
            DocPaths = "";
            tSqlArray[arrIndex] = tSql;
            arrIndex = arrIndex + 1;
        }


        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        // Statements run in order inside one transaction; if one fails, strError is set and
        // endTransaction rolls everything back, because setTransactionSuccessful has not been
        // reached.
        AEGISDB.beginTransaction();
        String strError = "";
        try {
            for (int j = 0; j < tSqlArray.length; j++) {
                Log.e("tSqlArray ["+j+"]","-------------");
                Log.e("tSqlArray ["+j+"]",tSqlArray[j]);
                Log.e("tSqlArray ["+j+"]","-------------");
                AEGISDB.execSQL(tSqlArray[j], tSqlArgs[j]);
            }

            // Marks the batch for commit before the queued files are deleted.
            AEGISDB.setTransactionSuccessful();
            // Delete files no longer referenced by any attachment
            for (String FilePath : Doc_Path_To_Delete) {
                int nRefCount = 0;
                for (AttachmentProp p : oblListAttachmentProp) {
                    if (p.Path.equals(FilePath)) {
                        nRefCount = nRefCount + 1;
                    }
                }
                if (nRefCount == 0) {
                    File f = new File(FilePath);
                    if (f.exists()) {
                        if (!f.delete()) {
                            break;
                        }
                    }
                }
            }


        } catch (Exception e) {
            strError = e.getMessage();
        }
        finally {
            AEGISDB.endTransaction();
            AEGISDB.close();
        }
        // An empty strError means every statement ran; the activity then closes and navigates to
        // its parent.
        if (strError.equals(""))
        {
            Toast.makeText(this, "Data Saved successfully.", Toast.LENGTH_LONG).show();


            finish();
            NavUtils.navigateUpFromSameTask(this);

        } else {
            showSnackbar(strError, false);

            Log.e("HSE SAVE", "Error:" + strError);
        }
    }

    /**
     * Asks for confirmation, then deletes the incident row and its stored attachment files and
     * closes the activity.
     */
    private void DeleteData() {
        try {
            String strMessage="";
            // Mode "2" gets a stronger message saying the record has not yet been uploaded to the
            // server.
            if(Mode.equals("2"))
                strMessage="This data still not uploaded to the server. "+System.getProperty("line.separator")+System.getProperty("line.separator")+" Are you sure to delete the record?";
            else
                strMessage="Are you sure to delete this data?";

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("HSE Incident");
            builder.setMessage(strMessage)
                    .setCancelable(true).setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try
                                    {
                                        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                                        // After the row is deleted, its stored attachment files
                                        // are removed; files picked but not saved stay, and paths
                                        // that no longer exist are skipped.
                                        AEGISDB.execSQL("Delete from tblHSE where Incident_Id=" + ObjectId);

                                        for(AttachmentProp eachAttachmentProp : oblListAttachmentProp) {
                                            File fdelete = new File(eachAttachmentProp.Path);
                                            if (eachAttachmentProp.Mode == 1 && fdelete.exists()) {
                                                fdelete.delete();
                                            }
                                        }
                                        AEGISDB.close();

                                        finish();
                                        NavUtils.navigateUpFromSameTask(HSE.this);
                                        Toast.makeText(HSE.this, "Data deleted successfully.", Toast.LENGTH_LONG).show();
                                    }
                                    catch (Exception ex) {
                                        showSnackbar("Unable to process your request",true);
                                        Log.e("TAG", "Error:"+ex.getMessage());
                                    }
                                }
                            }).setNegativeButton("No", null);
            AlertDialog alert = builder.create();
            alert.show();
        }
        catch (Exception ex) {
            showSnackbar("Error while deleting data",true);
            Log.e("HSE DELETE", "Error:"+ex.getMessage());
        }
    }

    /**
     * Full-screen dialog to add (row index -1) or edit one people loss row. The index travels in
     * hfGridRowId, which the save and delete buttons read back, and all changes stay in
     * aryPersonalLosss until the form is saved.
     */
    private void showPopupHSEPersonalLoss(Activity context, Integer PersonalLosssRowIndex) {
        RelativeLayout viewGroup = (RelativeLayout) context.findViewById(R.id.hsepeople);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.hse_people, viewGroup);

        // creating the popup
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("People Loss");
        dialog.setContentView(popupView);
        // Not cancellable, so the dialog closes only through its buttons.
        dialog.setCancelable(false);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();


        Button btnSave = (Button) popupView.findViewById(R.id.btnSave);
        Button btnDelete = (Button) popupView.findViewById(R.id.btnDelete);
        Button btnCancel = (Button) popupView.findViewById(R.id.btnCancel);

        txtPeopleEmpId = (EditText) popupView.findViewById(R.id.txtPeopleEmpId);
        txPeopleEmpSpecify = (EditText) popupView.findViewById(R.id.txtPeopleEmpSpecify);

        spnPeopleBodyPart = (Spinner) popupView.findViewById(R.id.spnPeopleBodyPart);

        spnPeopleOutcome = (Spinner) popupView.findViewById(R.id.spnPeopleOutcome);

        txPeopleOutcomeSpecify = (EditText) popupView.findViewById(R.id.txtPeopleOutcomeSpecify);

        txtPeopleCost = (EditText) popupView.findViewById(R.id.txtPeopleCost);

        spnPeopleCurrency = (Spinner) popupView.findViewById(R.id.spnPeopleCurrency);

        txtPeopleDetailsofInjury = (EditText) popupView.findViewById(R.id.txtPeopleDetailsofInjury);


        // hfGridRowId is shared by all popups and rebound here; onActivityResult also reads it for
        // action item attachments.
        hfGridRowId = (TextView) popupView.findViewById(R.id.hfGridRowId);

        hfGridRowId.setText(PersonalLosssRowIndex + "");
        // View-only mode hides save and delete, a new row has nothing to delete, and an existing
        // row's save button reads UPDATE.
        if (Mode.equals("3")) {
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        } else if (PersonalLosssRowIndex == -1) {
            btnDelete.setVisibility(View.GONE);
        } else {
            btnSave.setText("UPDATE");
        }

        if (PersonalLosssRowIndex >=0) {
            // The employee field keeps the id in its tag and shows the matching name from
            // aryEmployees.
            txtPeopleEmpId.setTag(aryPersonalLosss[PersonalLosssRowIndex].Emp_Id.toString());
            txtPeopleEmpId.setText(getMultiSelectTextById(aryEmployees, aryPersonalLosss[PersonalLosssRowIndex].Emp_Id.toString(),true));

            txPeopleEmpSpecify.setText(aryPersonalLosss[PersonalLosssRowIndex].Emp_OtherText);

            spnPeopleBodyPart.setTag(aryPersonalLosss[PersonalLosssRowIndex].BodyType_Id.toString());
            spnPeopleOutcome.setTag(aryPersonalLosss[PersonalLosssRowIndex].Outcome_Id.toString());
            txPeopleOutcomeSpecify.setText(aryPersonalLosss[PersonalLosssRowIndex].Outcome_OtherTex);
            txtPeopleCost.setText(aryPersonalLosss[PersonalLosssRowIndex].Cost.toString());
            spnPeopleCurrency.setTag(aryPersonalLosss[PersonalLosssRowIndex].Currency_Id.toString());

            txtPeopleDetailsofInjury.setText(aryPersonalLosss[PersonalLosssRowIndex].DetailsOfInjury);
        }

        // Opens the single-choice employee search; the clicked field and its current id are handed
        // over through txtSearch and MSSelectedIds, along with the table and column names to
        // search.
        txtPeopleEmpId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMultiSelection = false;
                txtSearch = (TextView) view;
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "";
                MSTblName = "tblemployee";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                showPopupMasterSearch(HSE.this, "Employee List");
            }
        });

        // For a new row the spinner tags are not set above, so they must already hold a number.
        aryPeopleBodyPart = getMasterObject("tblInjuryType", "", "InjuryTypeName", 1, "*", Integer.parseInt(spnPeopleBodyPart.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnPeopleBodyPart.setAdapter(adapterMaster);
        spnPeopleBodyPart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnPeopleBodyPart.setTag(aryPeopleBodyPart[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnPeopleBodyPart.setSelection(aryMasterItemsSelectedIndex);

        aryPeopleOutcome = getMasterObject("tblOutcome", "", "OutComeName", 1, "*", Integer.parseInt(spnPeopleOutcome.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnPeopleOutcome.setAdapter(adapterMaster);
        spnPeopleOutcome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnPeopleOutcome.setTag(aryPeopleOutcome[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnPeopleOutcome.setSelection(aryMasterItemsSelectedIndex);

        aryPeopleCurrency = getMasterObject("tblCurrency", "", "CurrencyName", 1, "*", Integer.parseInt(spnPeopleCurrency.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnPeopleCurrency.setAdapter(adapterMaster);
        spnPeopleCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spnPeopleCurrency.setTag(aryPeopleCurrency[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spnPeopleCurrency.setSelection(aryMasterItemsSelectedIndex);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // Each failed check adds one, and the save stops if any field fails.
                        int ArrayCount = Integer.valueOf(0);
                        ArrayCount = ArrayCount + ValidateTextView(txtPeopleDetailsofInjury, false, false);
                        ArrayCount = ArrayCount + ValidateSpinner(spnPeopleCurrency, false, false);
                        ArrayCount = ArrayCount + ValidateTextView(txtPeopleCost, false, false);
                        ArrayCount = ArrayCount + ValidateSpinner(spnPeopleOutcome, false, false);
                        ArrayCount = ArrayCount + ValidateSpinner(spnPeopleBodyPart, false, false);
                        ArrayCount = ArrayCount + ValidateSearchSelect(txtPeopleEmpId, false);

                        if (ArrayCount > 0) {
                            showSnackbar("Please fill all the mandatory fields.",true);
                            return;
                        }
                        else  if (hfGridRowId.getText().toString().equals("-1")) {
                            showSnackbar("People Loss Adding",true);
                            // A new row grows the array by one; its RowId is the new last index
                            // and its database id 0.
                            aryPersonalLosss = Arrays.copyOf(aryPersonalLosss, aryPersonalLosss.length + 1);
                            HSEPeopleLossProp objHSEPeopleLossProp = new HSEPeopleLossProp();
                            objHSEPeopleLossProp.RowId = aryPersonalLosss.length - 1;
                            objHSEPeopleLossProp.PersonalLoss_Id = 0;
                            objHSEPeopleLossProp.Incident_Id = Integer.parseInt(ObjectId);
                            objHSEPeopleLossProp.Emp_Id = Integer.parseInt(txtPeopleEmpId.getTag().toString());
                            objHSEPeopleLossProp.Emp_OtherText = txPeopleEmpSpecify.getText().toString().trim();
                            objHSEPeopleLossProp.BodyType_Id = Integer.parseInt(spnPeopleBodyPart.getTag().toString());
                            objHSEPeopleLossProp.Outcome_Id = Integer.parseInt(spnPeopleOutcome.getTag().toString());
                            objHSEPeopleLossProp.Outcome_OtherTex = txPeopleOutcomeSpecify.getText().toString().trim();
                            // An empty or lone-dot cost counts as 0, and the value goes through
                            // Double, so an entry of 12 is stored as "12.0".
                            objHSEPeopleLossProp.Cost = String.valueOf(Double.parseDouble(!txtPeopleCost.getText().toString().trim().equals("") && !txtPeopleCost.getText().toString().trim().equals(".")? txtPeopleCost.getText().toString().trim():"0") * 1);
                            objHSEPeopleLossProp.Currency_Id = Integer.parseInt(spnPeopleCurrency.getTag().toString());
                            objHSEPeopleLossProp.DetailsOfInjury = txtPeopleDetailsofInjury.getText().toString().trim();
                            aryPersonalLosss[aryPersonalLosss.length-1] = objHSEPeopleLossProp;
                        } else {
                            showSnackbar("People Loss Updating",true);
                            // hfGridRowId holds the row index, which equals RowId, so the row is
                            // changed in place.
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Emp_Id = Integer.parseInt(txtPeopleEmpId.getTag().toString());
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Emp_OtherText = txPeopleEmpSpecify.getText().toString().trim();
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].BodyType_Id = Integer.parseInt(spnPeopleBodyPart.getTag().toString());
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Outcome_Id = Integer.parseInt(spnPeopleOutcome.getTag().toString());
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Outcome_OtherTex = txPeopleOutcomeSpecify.getText().toString().trim();
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Cost = String.valueOf(Double.parseDouble(!txtPeopleCost.getText().toString().trim().equals("") && !txtPeopleCost.getText().toString().trim().equals(".") ? txtPeopleCost.getText().toString().trim(): "0") * 1);
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Currency_Id = Integer.parseInt(spnPeopleCurrency.getTag().toString());
                            aryPersonalLosss[Integer.parseInt(hfGridRowId.getText().toString())].DetailsOfInjury = txtPeopleDetailsofInjury.getText().toString().trim();
                        }
                        ReloadHSEPeopleLossGrid();
                        dialog.dismiss();
           }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackbar("People Loss Deleteing",true);
                // Keeps every row whose RowId differs and renumbers the rest: deleting RowId 1 of
                // rows 0, 1 and 2 leaves the old row 2 at RowId 1.
                Integer intId = Integer.parseInt(hfGridRowId.getText().toString());
                HSEPeopleLossProp[] aryTemp = Arrays.copyOf(aryPersonalLosss, aryPersonalLosss.length);
                aryPersonalLosss = new HSEPeopleLossProp[0];
                // rebuild the list without the deleted row and renumber the remaining rows
                for (int intCtr = 0; intCtr < aryTemp.length; intCtr++) {
                    // RowId and intId are Integer objects, so equals compares their values.
                    if (!aryTemp[intCtr].RowId.equals(intId)) {
                        aryPersonalLosss = Arrays.copyOf(aryPersonalLosss,aryPersonalLosss.length + 1);
                        aryPersonalLosss[aryPersonalLosss.length - 1] = aryTemp[intCtr];
                        aryPersonalLosss[aryPersonalLosss.length - 1].RowId = aryPersonalLosss.length - 1;
                    }
                }
                ReloadHSEPeopleLossGrid();
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("People Loss Cancelling",true);
                dialog.dismiss();
            }
        });
    }

    //<editor-fold desc="HSE Vehicle Loss">
    private void showPopupHSEVehicleLoss(Activity activity, Integer row_Id) {
        // Automotive loss popup: the same add, edit and delete flow as the people popup, on
        // aryVehicleLosss, with road and weather conditions picked in a multi-choice search.
        Button btnSave;
        Button btnDelete;
        Button btnCancel;
        RelativeLayout popUpView = activity.findViewById(R.id.hsevehicle);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.hse_vehicle, popUpView);
        // The dialog is not declared final, but the listeners below can use it because it is never
        // reassigned.
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Automotive Loss");
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
        btnSave = layout.findViewById(R.id.btnSave);
        btnDelete = layout.findViewById(R.id.btnDelete);
        btnCancel = layout.findViewById(R.id.btnCancel);
        spnVehicleDetailsId = layout.findViewById(R.id.spnVehicleDetailsId);
        txtVehicleSpecify = (EditText) layout.findViewById(R.id.txtVehicleSpecify);
        txtVehicleRoadConditions = layout.findViewById(R.id.txtVehicleRoadConditions);
        txtVehicleRoadConditionSpecify = (EditText) layout.findViewById(R.id.txtVehicleRoadConditionSpecify);
        txtVehicleWeatherConditions = layout.findViewById(R.id.txtVehicleWeatherConditions);
        txtVehicleWeatherConditionSpecify = (EditText) layout.findViewById(R.id.txtVehicleWeatherConditionSpecify);
        spnVehicleOutcome = layout.findViewById(R.id.spnVehicleOutcome);
        txtVehicleOutcomeSpecify = (EditText) layout.findViewById(R.id.txtVehicleOutcomeSpecify);
        txtVehicleCost = (EditText) layout.findViewById(R.id.txtVehicleCost);
        spnVehicleCurrency = layout.findViewById(R.id.spnVehicleCurrency);
        txtVehicleDriverDetails = (EditText) layout.findViewById(R.id.txtVehicleDriverDetails);

        hfGridRowId = layout.findViewById(R.id.hfGridRowId);
        hfGridRowId.setText(row_Id + "");

        if (Mode.equals("3")) {
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        } else if (row_Id==-1) {
            btnDelete.setVisibility(View.GONE);
        }else{
            btnSave.setText("UPDATE");
        }

        if (row_Id>=0) {
            spnVehicleDetailsId.setTag(aryVehicleLosss[row_Id].Vehicle_Id.toString());
            txtVehicleSpecify.setText(aryVehicleLosss[row_Id].Vehicle_OtherText);

            // The condition fields keep the stored id string in the tag and show names built from
            // the lists loaded in FillSpinner.
            txtVehicleRoadConditions.setTag(aryVehicleLosss[row_Id].RoadCondition_Ids);
            txtVehicleRoadConditions.setText(getMultiSelectTextById(aryHSEVehicleRoadCondition, aryVehicleLosss[row_Id].RoadCondition_Ids.toString(), true));
            txtVehicleRoadConditionSpecify.setText(aryVehicleLosss[row_Id].RoadCondition_OtherText);

            txtVehicleWeatherConditions.setTag(aryVehicleLosss[row_Id].WeatherCondition_Ids.toString());
            txtVehicleWeatherConditions.setText(getMultiSelectTextById(aryHSEVehicleWeatherCondition, aryVehicleLosss[row_Id].WeatherCondition_Ids.toString(), true));
            txtVehicleWeatherConditionSpecify.setText(aryVehicleLosss[row_Id].WeatherCondition_OtherText);

            spnVehicleOutcome.setTag(aryVehicleLosss[row_Id].Outcome_Id.toString());
            txtVehicleOutcomeSpecify.setText(aryVehicleLosss[row_Id].Outcome_OtherText.toString());
            txtVehicleCost.setText(aryVehicleLosss[row_Id].Cost.toString());
            spnVehicleCurrency.setTag(aryVehicleLosss[row_Id].Currency_Id.toString());
            txtVehicleDriverDetails.setText(aryVehicleLosss[row_Id].DriverDetails);
        }
        //<editor-fold desc="spnVehicleDetailsId">
        aryVehicleDetailsId = getMasterObject("tblVehicle", "", "VehicleName", 1, "*", Integer.parseInt(spnVehicleDetailsId.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnVehicleDetailsId.setAdapter(adapterMaster);
        spnVehicleDetailsId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnVehicleDetailsId.setTag(aryVehicleDetailsId[i].Value.toString());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnVehicleDetailsId.setSelection(aryMasterItemsSelectedIndex);
        //</editor-fold>
        //<editor-fold desc="txtVehicleRoadConditions">
        txtVehicleRoadConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Multi-choice search: the tag can hold several ids, which are saved unchanged as
                // RoadCondition_Ids.
                isMultiSelection = true;
                txtSearch = (TextView) view;
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "";
                MSTblName = "tblRoadCondition";
                MSTblValueField = "RoadC_Id";
                MSTblTextField = "RoadConditionName";
                showPopupMasterSearch(HSE.this, "Road Condition List");
            }
        });
        //</editor-fold>
        //<editor-fold desc="txtVehicleWeatherConditions">
        txtVehicleWeatherConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMultiSelection = true;
                txtSearch = (TextView) view;
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "";
                MSTblName = "tblWeatherCondition";
                MSTblValueField = "WC_Id";
                MSTblTextField = "WeatherConditionName";
                showPopupMasterSearch(HSE.this, "Weather Condition List");
            }
        });
        //</editor-fold>
        //<editor-fold desc="spnVehicleOutcome">
        aryVehicleOutcome = getMasterObject("tblOutcome", "", "OutComeName", 1, "*", Integer.parseInt(spnVehicleOutcome.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnVehicleOutcome.setAdapter(adapterMaster);
        spnVehicleOutcome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnVehicleOutcome.setTag(aryVehicleOutcome[i].Value.toString());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnVehicleOutcome.setSelection(aryMasterItemsSelectedIndex);
        //</editor-fold>
        //<editor-fold desc="spnVehicleCurrency">
        aryVehicleCurrency = getMasterObject("tblCurrency", "", "CurrencyName", 1, "*", Integer.parseInt(spnVehicleCurrency.getTag().toString()));
        adapterMaster = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnVehicleCurrency.setAdapter(adapterMaster);
        spnVehicleCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnVehicleCurrency.setTag(aryVehicleCurrency[i].Value.toString());
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnVehicleCurrency.setSelection(aryMasterItemsSelectedIndex);
        //</editor-fold>

        spnVehicleDetailsId.setFocusable(true);
        spnVehicleDetailsId.setFocusableInTouchMode(true);
        spnVehicleDetailsId.requestFocus();

        //<editor-fold desc="btnSave">
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int Errors = 0;
                Errors += ValidateTextView(txtVehicleDriverDetails, false, false);
                Errors += ValidateSpinner(spnVehicleCurrency, false, false);
                Errors += ValidateTextView(txtVehicleCost, false, false);
                Errors += ValidateSpinner(spnVehicleOutcome, false, false);
                // The condition fields are checked with ValidateSearchSelect because their value
                // is a selection held in the tag.
                Errors += ValidateSearchSelect(txtVehicleWeatherConditions, false);
                Errors += ValidateSearchSelect(txtVehicleRoadConditions, false);
                Errors += ValidateSpinner(spnVehicleDetailsId, false, false);

                if (Errors > 0) {
                    showSnackbar("Please fill all the mandatory fields.",true);
                    return;
                }
                if (hfGridRowId.getText().toString().equals("-1")){
                    showSnackbar("Automotive loss Adding", true);
                    aryVehicleLosss = Arrays.copyOf(aryVehicleLosss, aryVehicleLosss.length + 1);
                    HSEVehicleLossProp tmpRec = new HSEVehicleLossProp();
                    tmpRec.RowId = aryVehicleLosss.length-1;
                    tmpRec.VehicleLoss_Id = 0;
                    tmpRec.Incident_Id = Integer.parseInt(ObjectId);
                    tmpRec.Vehicle_Id = Integer.parseInt(spnVehicleDetailsId.getTag().toString());
                    tmpRec.Vehicle_OtherText = txtVehicleSpecify.getText().toString().trim();
                    tmpRec.RoadCondition_Ids = txtVehicleRoadConditions.getTag().toString();
                    tmpRec.RoadCondition_OtherText = txtVehicleRoadConditionSpecify.getText().toString().trim();
                    tmpRec.WeatherCondition_Ids = txtVehicleWeatherConditions.getTag().toString();
                    tmpRec.WeatherCondition_OtherText = txtVehicleWeatherConditionSpecify.getText().toString().trim();
                    tmpRec.Outcome_Id = Integer.parseInt(spnVehicleOutcome.getTag().toString());
                    tmpRec.Outcome_OtherText = txtVehicleOutcomeSpecify.getText().toString().trim();
                    // Empty or "." becomes 0 before parsing, so Double.parseDouble gets a number;
                    // 7.5 is stored as "7.5".
                    Double UrCost = Double.parseDouble((txtVehicleCost.getText().toString().trim().equals("") ? "0" : (txtVehicleCost.getText().toString().trim().equals(".") ? "0" : txtVehicleCost.getText().toString().trim()))) * 1d;
                    tmpRec.Cost = String.valueOf(UrCost);
                    tmpRec.Currency_Id = Integer.parseInt(spnVehicleCurrency.getTag().toString());
                    tmpRec.DriverDetails = txtVehicleDriverDetails.getText().toString().trim();
                    aryVehicleLosss[aryVehicleLosss.length - 1] = tmpRec;
                }else{
                    showSnackbar("Automotive loss Updating", true);
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].Vehicle_Id = Integer.parseInt(spnVehicleDetailsId.getTag().toString());
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].Vehicle_OtherText = txtVehicleSpecify.getText().toString().trim();
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].RoadCondition_Ids = txtVehicleRoadConditions.getTag().toString();
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].RoadCondition_OtherText = txtVehicleRoadConditionSpecify.getText().toString().trim();
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].WeatherCondition_Ids = txtVehicleWeatherConditions.getTag().toString();
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].WeatherCondition_OtherText = txtVehicleWeatherConditionSpecify.getText().toString().trim();
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].Outcome_Id = Integer.parseInt(spnVehicleOutcome.getTag().toString());
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].Outcome_OtherText = txtVehicleOutcomeSpecify.getText().toString().trim();
                    Double UrCost = Double.parseDouble((txtVehicleCost.getText().toString().trim().equals("") ? "0" : (txtVehicleCost.getText().toString().trim().equals(".") ? "0" : txtVehicleCost.getText().toString().trim()))) * 1d;
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].Cost = String.valueOf(UrCost);
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].Currency_Id = Integer.parseInt(spnVehicleCurrency.getTag().toString());
                    aryVehicleLosss[Integer.parseInt(hfGridRowId.getText().toString())].DriverDetails = txtVehicleDriverDetails.getText().toString().trim();
                }
                ReloadHSEVehicleLossGrid();
                dialog.dismiss();
            }
        });
        //</editor-fold>
        //<editor-fold desc="btnDelete">
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackbar("Automotive loss Deleteing", true);
                // Same rebuild as the people popup: remaining rows keep their order and get
                // consecutive RowIds.
                Integer urRowIdToRemove = Integer.parseInt(hfGridRowId.getText().toString());
                HSEVehicleLossProp[] tmpRecs = Arrays.copyOf(aryVehicleLosss, aryVehicleLosss.length);
                aryVehicleLosss = new HSEVehicleLossProp[0];
                // Rebuild the list without the removed row and renumber the remaining rows
                for (int Inc = 0; Inc < tmpRecs.length; Inc++) {
                    if (!tmpRecs[Inc].RowId.equals(urRowIdToRemove)) {
                        aryVehicleLosss = Arrays.copyOf(aryVehicleLosss, aryVehicleLosss.length + 1);
                        aryVehicleLosss[aryVehicleLosss.length - 1] = tmpRecs[Inc];
                        aryVehicleLosss[aryVehicleLosss.length - 1].RowId=aryVehicleLosss.length-1;
                    }
                }
                ReloadHSEVehicleLossGrid();
                dialog.dismiss();
            }
        });
        //</editor-fold>
        //<editor-fold desc="btnCancel">
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackbar("Automotive loss Cancelling", true);
                dialog.dismiss();
            }
        });
        //</editor-fold>
    }

    //region ENVIRONMENTAL LOSS

    private void showPopupHSEEnvironmentalLoss(final Activity activity, final Integer gridRowId) {
        // Environmental loss popup: edits aryEnvironmentalLosss in memory with the same row-index
        // convention as the other loss popups.
        RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.hseenvironmental);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.hse_environmental, layout);
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle("Environmental Loss");
        dialog.setContentView(popupView);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

        final Button btnSave = (Button) popupView.findViewById(R.id.btnSave),
                btnDelete = (Button) popupView.findViewById(R.id.btnDelete),
                btnCancel = (Button) popupView.findViewById(R.id.btnCancel);

        spnEnvDamage = (Spinner) popupView.findViewById(R.id.spnEnvDamage);
        txtEnvDamageSpecify = (EditText) popupView.findViewById(R.id.txtEnvDamageSpecify);
        spnEnvMaterialReleased = (Spinner) popupView.findViewById(R.id.spnEnvMaterialReleased);
        txtEnvMaterialReleasedSpecify = (EditText) popupView.findViewById(R.id.txtEnvMaterialReleasedSpecify);
        spnEnvPotentialSeverity = (Spinner) popupView.findViewById(R.id.spnEnvPotentialSeverity);
        txtEnvPotentialSeveritySpecify = (EditText) popupView.findViewById(R.id.txtEnvPotentialSeveritySpecify);
        txtEnvCost = (EditText) popupView.findViewById(R.id.txtEnvCost);
        spnEnvCurrency = (Spinner) popupView.findViewById(R.id.spnEnvCurrency);
        txtEnvDescription = (EditText) popupView.findViewById(R.id.txtEnvDescription);
        hfGridRowId = (TextView) popupView.findViewById(R.id.hfGridRowId);

        hfGridRowId.setText(gridRowId + "");
        // view-only mode hides save and delete; a new row has nothing to delete
        if (Mode.equals("3")) {
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        } else if (gridRowId == -1) {
            btnDelete.setVisibility(View.GONE);
        } else {
            btnSave.setText("UPDATE");
        }

        // TO RE-ASSIGN OR PASS VALUESS TO CONTROL
        if (gridRowId >= 0) {
            // Spinner tags get the stored ids so the master lists below preselect them.
            spnEnvDamage.setTag(aryEnvironmentalLosss[gridRowId].Damage_Id.toString());
            txtEnvDamageSpecify.setText(aryEnvironmentalLosss[gridRowId].Damage_OtherText);
            spnEnvMaterialReleased.setTag(aryEnvironmentalLosss[gridRowId].Material_Released.toString());
            txtEnvMaterialReleasedSpecify.setText(aryEnvironmentalLosss[gridRowId].Material_Released_OtherText);
            spnEnvPotentialSeverity.setTag(aryEnvironmentalLosss[gridRowId].PotentialSeverity_Id.toString());
            txtEnvPotentialSeveritySpecify.setText(aryEnvironmentalLosss[gridRowId].PotentialSeverity_OtherText);
            txtEnvCost.setText(aryEnvironmentalLosss[gridRowId].Cost.toString());
            spnEnvCurrency.setTag(aryEnvironmentalLosss[gridRowId].Currency_Id.toString());
            txtEnvDescription.setText(aryEnvironmentalLosss[gridRowId].Description);
        }


        // INSTANTIATING SPINNER-MASTER
        aryEnvDamage = getMasterObject("tblDamage",
                "", "DamageName", 1, "*", Integer.parseInt(spnEnvDamage.getTag().toString()));
        // adapterMaster is a shared field reused for every popup spinner; each spinner keeps the
        // adapter it was given.
        adapterMaster = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnEnvDamage.setAdapter(adapterMaster);

        spnEnvDamage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnEnvDamage.setTag(aryEnvDamage[i].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnEnvDamage.setSelection(aryMasterItemsSelectedIndex);

        aryEnvMaterialReleased = getMasterObject(
                "tblMaterialReleased",
                "", "MaterialReleasedName", 1, "*",
                Integer.parseInt(spnEnvMaterialReleased.getTag().toString()));
        adapterMaster = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnEnvMaterialReleased.setAdapter(adapterMaster);

        spnEnvMaterialReleased.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnEnvMaterialReleased.setTag(aryEnvMaterialReleased[i].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnEnvMaterialReleased.setSelection(aryMasterItemsSelectedIndex);

        aryEnvPotentialSeverity = getMasterObject(
                "tblPotentialSeverity",
                "", "PotentialSeverityName", 1, "*",
                Integer.parseInt(spnEnvPotentialSeverity.getTag().toString()));
        adapterMaster = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnEnvPotentialSeverity.setAdapter(adapterMaster);

        spnEnvPotentialSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnEnvPotentialSeverity.setTag(aryEnvPotentialSeverity[i].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnEnvPotentialSeverity.setSelection(aryMasterItemsSelectedIndex);

        aryEnvCurrency = getMasterObject("tblCurrency",
                "", "CurrencyName", 1, "*",
                Integer.parseInt(spnEnvCurrency.getTag().toString()));

        adapterMaster = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnEnvCurrency.setAdapter(adapterMaster);

        spnEnvCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnEnvCurrency.setTag(aryEnvCurrency[i].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnEnvCurrency.setSelection(aryMasterItemsSelectedIndex);


        //region avoid_keyboard_popup
        spnEnvDamage.setFocusable(true);
        spnEnvDamage.setFocusableInTouchMode(true);
        spnEnvDamage.requestFocus();
        //endregion

        // TO BIND THE BUTTON CLICKS EVENTS

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // basic validation

                Integer validationErrors = ValidateSpinner(spnEnvCurrency, false, false);
                validationErrors += ValidateTextView(txtEnvCost, false, false);
                validationErrors += ValidateSpinner(spnEnvPotentialSeverity, false, false);
                validationErrors += ValidateSpinner(spnEnvMaterialReleased, false, false);
                validationErrors += ValidateSpinner(spnEnvDamage, false, false);

                // Unlike the people and vehicle popups, an error does not return early; the save
                // branch simply does not run and the dialog stays open.
                if (validationErrors > 0) {
                    showSnackbar("Please fill all the mandatory fields.", true);
                } else {
                    if (hfGridRowId.getText().toString().equals("-1")) {
                        showSnackbar("Environmental Loss Adding", true);

                        aryEnvironmentalLosss =
                                Arrays.copyOf(aryEnvironmentalLosss,
                                        aryEnvironmentalLosss.length + 1);

                        HSEEnvironmentalLossProp aryEnvironmentalLoss = new HSEEnvironmentalLossProp();
                        aryEnvironmentalLoss.RowId = aryEnvironmentalLosss.length - 1;
                        aryEnvironmentalLoss.EnvironmentalLoss_Id = 0;
                        aryEnvironmentalLoss.Incident_Id = Integer.parseInt(ObjectId);
                        aryEnvironmentalLoss.Damage_Id = Integer.parseInt(spnEnvDamage.getTag().toString());
                        aryEnvironmentalLoss.Damage_OtherText = txtEnvDamageSpecify.getText().toString().trim();
                        aryEnvironmentalLoss.Material_Released = Integer.parseInt(spnEnvMaterialReleased.getTag().toString());
                        aryEnvironmentalLoss.Material_Released_OtherText = txtEnvMaterialReleasedSpecify.getText().toString().trim();
                        aryEnvironmentalLoss.PotentialSeverity_Id = Integer.parseInt(spnEnvPotentialSeverity.getTag().toString());
                        aryEnvironmentalLoss.PotentialSeverity_OtherText = txtEnvPotentialSeveritySpecify.getText().toString().trim();
                        aryEnvironmentalLoss.Cost = String.valueOf(Double.parseDouble(
                                (txtEnvCost.getText().toString().trim().equals("") ||
                                        txtEnvCost.getText().toString().trim().equals(".")) ? "0" :
                                        txtEnvCost.getText().toString().trim()) * 1);

                        aryEnvironmentalLoss.Currency_Id = Integer.parseInt(spnEnvCurrency.getTag().toString());
                        aryEnvironmentalLoss.Description = txtEnvDescription.getText().toString().trim();
                        // LSDescriptions gets the selected damage text, the same value DisplayData
                        // reads from DamageName.
                        aryEnvironmentalLoss.LSDescriptions = spnEnvDamage.getSelectedItem().toString();

                        aryEnvironmentalLosss[aryEnvironmentalLosss.length - 1] = aryEnvironmentalLoss;
                    } else {
                        showSnackbar("Environmental Loss Updating", true);

                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Damage_Id = Integer.parseInt(spnEnvDamage.getTag().toString());
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Damage_OtherText = txtEnvDamageSpecify.getText().toString().trim();
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Material_Released = Integer.parseInt(spnEnvMaterialReleased.getTag().toString());
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Material_Released_OtherText = txtEnvMaterialReleasedSpecify.getText().toString().trim();
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].PotentialSeverity_Id = Integer.parseInt(spnEnvPotentialSeverity.getTag().toString());
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].PotentialSeverity_OtherText = txtEnvPotentialSeveritySpecify.getText().toString().trim();

                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Cost = String.valueOf(Double.parseDouble(
                                (txtEnvCost.getText().toString().trim().equals("") || txtEnvCost.getText().toString().trim().equals(".")) ? "0" : txtEnvCost.getText().toString().trim()) * 1);
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Currency_Id = Integer.parseInt(spnEnvCurrency.getTag().toString());
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].Description = txtEnvDescription.getText().toString().trim();
                        aryEnvironmentalLosss[Integer.parseInt(hfGridRowId.getText().toString())].LSDescriptions = spnEnvDamage.getSelectedItem().toString();

                    }

                    ReloadHSEEnvironmentalLossGrid();

                    dialog.dismiss();
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showSnackbar("Environmental Loss Deleteing", true);

                // Rows keep their order and get RowIds 0, 1, 2 and so on again, so RowId stays
                // equal to the array index.
                Integer arayGridRowId = Integer.parseInt(hfGridRowId.getText().toString());
                HSEEnvironmentalLossProp[] newaryEnvironmentalLosss = Arrays.copyOf(aryEnvironmentalLosss, aryEnvironmentalLosss.length);

                aryEnvironmentalLosss = new HSEEnvironmentalLossProp[0];

                for (int iRow = 0; iRow < newaryEnvironmentalLosss.length; iRow++) {
                    // if all other rows except selected row
                    // change row id
                    if (!newaryEnvironmentalLosss[iRow].RowId.equals(arayGridRowId)) {

                        aryEnvironmentalLosss =
                                Arrays.copyOf(aryEnvironmentalLosss, aryEnvironmentalLosss.length + 1);

                        aryEnvironmentalLosss[aryEnvironmentalLosss.length - 1] = newaryEnvironmentalLosss[iRow];
                        aryEnvironmentalLosss[aryEnvironmentalLosss.length - 1].RowId = aryEnvironmentalLosss.length - 1;
                    }
                }

                // re assign to gridview
                ReloadHSEEnvironmentalLossGrid();

                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackbar("Environmental Loss Cancelling", true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Asset loss popup for aryAssetLosss, following the same add, edit and delete flow as the
     * other loss popups.
     */
    private void showPopupHSEAssetLoss(final Activity activityCurrent, final Integer intRowActionId) {
        RelativeLayout viewGroup = (RelativeLayout) activityCurrent.findViewById(R.id.hseasset);
        LayoutInflater layoutInflater = (LayoutInflater) activityCurrent.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogView = layoutInflater.inflate(R.layout.hse_asset, viewGroup);

        final Dialog dialog = new Dialog(activityCurrent);
        dialog.setTitle("Asset Loss");
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.show();

        final Button btnSave = (Button) dialogView.findViewById(R.id.btnSave);
        final Button btnDelete = (Button) dialogView.findViewById(R.id.btnDelete);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);

        spnAssetId = (Spinner) dialogView.findViewById(R.id.spnAssetId);
        txtAssetSpecify = (EditText) dialogView.findViewById(R.id.txtAssetSpecify);
        spnAssetPotentialSeverity = (Spinner) dialogView.findViewById(R.id.spnAssetPotentialSeverity);
        txtAssetPotentialSeveritySpecify = (EditText) dialogView.findViewById(R.id.txtAssetPotentialSeveritySpecify);
        txtAssetCost = (EditText) dialogView.findViewById(R.id.txtAssetCost);
        spnAssetCurrency = (Spinner) dialogView.findViewById(R.id.spnAssetCurrency);
        txtAssetDescription = (EditText) dialogView.findViewById(R.id.txtAssetDescription);

        hfGridRowId = (TextView) dialogView.findViewById(R.id.hfGridRowId);
        hfGridRowId.setText("" + intRowActionId);

        if(Mode.equals("3")){
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }else if(intRowActionId.intValue() == (-1)){
            btnDelete.setVisibility(View.GONE);
        }else{
            btnSave.setText("UPDATE");
        }

        if(intRowActionId.intValue() >=0){
            spnAssetId.setTag("" + aryAssetLosss[intRowActionId].Asset_Id.toString());
            txtAssetSpecify.setText(aryAssetLosss[intRowActionId].Asset_OtherText);
            spnAssetPotentialSeverity.setTag("" + aryAssetLosss[intRowActionId].PotentialSeverity_Id.toString());
            txtAssetPotentialSeveritySpecify.setText(aryAssetLosss[intRowActionId].PotentialSeverity_OtherText);
            txtAssetCost.setText("" + aryAssetLosss[intRowActionId].Cost.toString());
            spnAssetCurrency.setTag("" + aryAssetLosss[intRowActionId].Currency_Id.toString());
            txtAssetDescription.setText(aryAssetLosss[intRowActionId].Description);
        }

        aryAssetId = getMasterObject(
                "tblAsset",
                "",
                "AssetName", 1, "*", Integer.parseInt(spnAssetId.getTag().toString())
        );
        adapterMaster = new ArrayAdapter<>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAssetId.setAdapter(adapterMaster);

        spnAssetId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                spnAssetId.setTag("" + aryAssetId[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });
        // aryMasterItemsSelectedIndex is an Integer object, unboxed here with intValue.
        spnAssetId.setSelection(aryMasterItemsSelectedIndex.intValue());

        aryAssetPotentialSeverity = getMasterObject(
                "tblPotentialSeverity",
                "",
                "PotentialSeverityName", 1, "*", Integer.parseInt(spnAssetPotentialSeverity.getTag().toString())
        );
        adapterMaster = new ArrayAdapter<>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAssetPotentialSeverity.setAdapter(adapterMaster);

        spnAssetPotentialSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                spnAssetPotentialSeverity.setTag("" + aryAssetPotentialSeverity[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnAssetPotentialSeverity.setSelection(aryMasterItemsSelectedIndex.intValue());

        aryAssetCurrency = getMasterObject(
                "tblCurrency",
                "",
                "CurrencyName", 1, "*", Integer.parseInt(spnAssetCurrency.getTag().toString())
        );
        adapterMaster = new ArrayAdapter<>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAssetCurrency.setAdapter(adapterMaster);

        spnAssetCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                spnAssetCurrency.setTag("" + aryAssetCurrency[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnAssetCurrency.setSelection(aryMasterItemsSelectedIndex.intValue());

        spnAssetId.setFocusable(true);
        spnAssetId.setFocusableInTouchMode(true);
        spnAssetId.requestFocus();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer intMandatoryErrorCnt = 0;
                intMandatoryErrorCnt = intMandatoryErrorCnt + ValidateSpinner(spnAssetCurrency, false, false);
                intMandatoryErrorCnt = intMandatoryErrorCnt + ValidateTextView(txtAssetCost, false, false);
                intMandatoryErrorCnt = intMandatoryErrorCnt + ValidateSpinner(spnAssetPotentialSeverity, false, false);
                intMandatoryErrorCnt = intMandatoryErrorCnt + ValidateSpinner(spnAssetId, false, false);

                if(intMandatoryErrorCnt > 0){
                    showSnackbar("Please fill all the mandatory fields.", true);
                }else{
                    if(hfGridRowId.getText().toString().equals("-1")){
                        showSnackbar("Asset Loss Adding",true);
                        aryAssetLosss= Arrays.copyOf(aryAssetLosss, aryAssetLosss.length + 1);
                        HSEAssetLossProp rowData = new HSEAssetLossProp();
                        rowData.RowId = aryAssetLosss.length-1;
                        rowData.AssetLoss_Id = 0;
                        rowData.Incident_Id = Integer.parseInt(ObjectId);
                        rowData.Asset_Id = Integer.parseInt(spnAssetId.getTag().toString());
                        rowData.Asset_OtherText = txtAssetSpecify.getText().toString().trim();
                        rowData.PotentialSeverity_Id = Integer.parseInt(spnAssetPotentialSeverity.getTag().toString());
                        rowData.PotentialSeverity_OtherText = txtAssetPotentialSeveritySpecify.getText().toString().trim();
                        // Cost parsing matches the other popups: empty or "." counts as 0, and the
                        // result is written as a double.
                        rowData.Cost = ""+(Double.parseDouble((txtAssetCost.getText().toString().trim().equals("") || txtAssetCost.getText().toString().trim().equals("."))? "0" : txtAssetCost.getText().toString().trim()) * 1);
                        rowData.Currency_Id= Integer.parseInt(spnAssetCurrency.getTag().toString());
                        rowData.Description = txtAssetDescription.getText().toString();

                        // LSDescriptions keeps the selected asset's text, as DisplayData does from
                        // AssetName.
                        rowData.LSDescriptions = spnAssetId.getSelectedItem().toString();
                        aryAssetLosss[aryAssetLosss.length-1]=rowData;
                    }else{
                        showSnackbar("Asset Loss Updating",true);
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].Asset_Id = Integer.parseInt(spnAssetId.getTag().toString());
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].Asset_OtherText = txtAssetSpecify.getText().toString().trim();
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].PotentialSeverity_Id = Integer.parseInt(spnAssetPotentialSeverity.getTag().toString());
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].PotentialSeverity_OtherText = txtAssetPotentialSeveritySpecify.getText().toString().trim();
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].Cost = ""+(Double.parseDouble((txtAssetCost.getText().toString().trim().equals("") || txtAssetCost.getText().toString().trim().equals("."))? "0" : txtAssetCost.getText().toString().trim()) * 1);
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].Currency_Id= Integer.parseInt(spnAssetCurrency.getTag().toString());
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].Description= txtAssetDescription.getText().toString().trim();
                        aryAssetLosss[Integer.parseInt(hfGridRowId.getText().toString())].LSDescriptions = spnAssetId.getSelectedItem().toString();
                    }
                    ReloadHSEAssetLossGrid();
                    dialog.dismiss();
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("Asset Loss Deleteing",true);
                Integer intDeleteRowId = Integer.parseInt(hfGridRowId.getText().toString());
                // Rebuild the array without the deleted row and renumber the remaining rows
                HSEAssetLossProp[] aryOldData = Arrays.copyOf(aryAssetLosss, aryAssetLosss.length);
                aryAssetLosss = new HSEAssetLossProp[0];
                for (int i = 0; i < aryOldData.length; i++) {
                    if(!aryOldData[i].RowId.equals(intDeleteRowId)){
                        aryAssetLosss= Arrays.copyOf(aryAssetLosss, aryAssetLosss.length + 1);
                        aryAssetLosss[aryAssetLosss.length-1]=aryOldData[i];
                        aryAssetLosss[aryAssetLosss.length-1].RowId = (aryAssetLosss.length-1);
                    }
                }
                ReloadHSEAssetLossGrid();
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSnackbar("Asset Loss Cancelling",true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Action item popup: edits aryActionItems and, through oblListAttachmentPropSub, the
     * attachments of the item being shown. A new item (RowId -1) can name several action parties,
     * and one item is created for each when saved.
     */
    private void showPopupActionItem(final Activity activity, final Integer RowId) {

        LayoutInflater layoutInflater
                = (LayoutInflater) activity
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout popupView;

        popupView = (RelativeLayout) activity.findViewById(R.id.actionitem);
        View layout = layoutInflater.inflate(R.layout.actionitem, popupView);

        final Dialog dialog = new Dialog(activity);
        dialog.setTitle("Action Item");
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

        //Buttons
        Button btnSave = layout.findViewById(R.id.btnSave);
        Button btnDelete = layout.findViewById(R.id.btnDelete);
        Button btnCancel = layout.findViewById(R.id.btnCancel);

        lstAIAttachment = layout.findViewById(R.id.lstAIAttachment);
        spnAIActionType = layout.findViewById(R.id.spnAIActionType);
        txtAIAction = layout.findViewById(R.id.txtAIAction);
        txtAIActionParty = layout.findViewById(R.id.txtAIActionParty);
        txtAIApprover = layout.findViewById(R.id.txtAIApprover);
        spnAIPriority = layout.findViewById(R.id.spnAIPriority);
        txtAIRaisedDate = (EditText) layout.findViewById(R.id.txtAIRaisedDate);
        txtAITargetDate = (EditText) layout.findViewById(R.id.txtAITargetDate);
        spnAIStatus = layout.findViewById(R.id.spnAIStatus);
        ecViewA = (LinearLayout) layout.findViewById(R.id.ecViewA);
        final ImageView btnAddAIAttachment = layout.findViewById(R.id.btnAddAIAttachment);

        // hfGridRowId keeps the row index, which the attachment picker result also uses as the
        // parent row.
        hfGridRowId = layout.findViewById(R.id.hfGridRowId);
        hfGridRowId.setText(RowId + "");

        ImageView btnViewA = layout.findViewById(R.id.btnViewA);
        // The popup has its own collapsible section, ecViewA, toggled by the shared listener.
        btnViewA.setOnClickListener(mOnToggleExpandCollapseClickListener);

        if(Mode.equals("3")){
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            btnAddAIAttachment.setVisibility(View.GONE);
        }else if(RowId== -1) {
            btnDelete.setVisibility(View.GONE);
        } else {
            btnSave.setText("UPDATE");
        }

        if(RowId >=0){
            spnAIActionType.setTag(aryActionItems[RowId].ActionItemTypeId.toString());
            txtAIAction.setText(aryActionItems[RowId].ActionItem);
            txtAIActionParty.setTag(aryActionItems[RowId].EmpId.toString());
            // Both the action party and the approver show names from aryEmployees for the ids held
            // in their tags.
            txtAIActionParty.setText(getMultiSelectTextById(aryEmployees, aryActionItems[RowId].EmpId.toString(), true));
            txtAIApprover.setTag(aryActionItems[RowId].Appr_Emp_ld.toString());
            txtAIApprover.setText(getMultiSelectTextById(aryEmployees, aryActionItems[RowId].Appr_Emp_ld.toString(), true));
            spnAIPriority.setTag(aryActionItems[RowId].PriorityId.toString());
            txtAIRaisedDate.setText(aryActionItems[RowId].RaisedDate);
            txtAIRaisedDate.setTag(aryActionItems[RowId].RaisedDate);
            txtAITargetDate.setText(aryActionItems[RowId].TargetDate);
            txtAITargetDate.setTag(aryActionItems[RowId].TargetDate);
            spnAIStatus.setTag(aryActionItems[RowId].StatusId.toString());
        }

        aryAIActionTypes = getMasterObject("tblActionItemType", "", "AI_Type_Name", 1, "*", Integer.parseInt(spnAIActionType.getTag().toString()));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIActionType.setAdapter(adapter);
        spnAIActionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                spnAIActionType.setTag(aryAIActionTypes[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnAIActionType.setSelection(aryMasterItemsSelectedIndex);

        txtAIActionParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)  {
                // Several action parties can be chosen only for a new item; an existing item keeps
                // a single EmpId.
                isMultiSelection = RowId<0;
                txtSearch = (TextView) view;
                MSSelectedIds = txtSearch.getTag().toString();
                // The search filters here end with "and ", unlike the empty filter of the people
                // search.
                MSsWhereValueField = "User_Status='0' and Login_Id<>'0' and ";
                MSTblName = "tblEmployee";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                showPopupMasterSearch(HSE.this, "Employee List");
            }
        });

        txtAIApprover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)  {
                isMultiSelection = false;
                txtSearch = (TextView) view;
                MSSelectedIds = txtSearch.getTag().toString();
                MSsWhereValueField = "HSE='1' and ";
                MSTblName = "tblActionitemApprovers";
                MSTblValueField = "Emp_Id";
                MSTblTextField = "EmployeePayrollNo";
                showPopupMasterSearch(HSE.this, "Employee List");
            }
        });

        aryAIPrioritys = getMasterObject("tblPriority", "", "Priority_Name", 1, "*", Integer.parseInt(spnAIPriority.getTag().toString()));
        ArrayAdapter<String> adapterp = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIPriority.setAdapter(adapterp);
        spnAIPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                spnAIPriority.setTag(aryAIPrioritys[position].Value.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnAIPriority.setSelection(aryMasterItemsSelectedIndex);

        txtAIRaisedDate.setOnClickListener(mDateOnClickListener);
        txtAITargetDate.setOnClickListener(mDateOnClickListener);

        aryAIStatuss = getMasterObject("tblActionItemStatus", "", "StatusName", 1, "*", Integer.parseInt(spnAIStatus.getTag().toString()));
        ArrayAdapter<String> adapters = new ArrayAdapter<String>(HSE.this, R.layout.multiline_spinner_dropdown_item, aryMasterItems);
        spnAIStatus.setAdapter(adapters);
        spnAIStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                spnAIStatus.setTag(aryAIStatuss[position].Value.toString());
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
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                TextView txtRowId = view.findViewById(R.id.oRowId);
                AttachmentId = Integer.parseInt(txtRowId.getText().toString());
                CurrentAttachmentParentGroup = AttachmentParentGroup.AIHseInc;
                ShowAttachmentPopUp(view);
            }
        });
        // GetSetAttachmentPropArray in MasterTOSub mode prepares oblListAttachmentPropSub for this
        // row before ReloadAIAttachmentGrid draws it.
        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIHseInc),RowId, AttachmentArrayUpdationMode.MasterTOSub);
        ReloadAIAttachmentGrid(RowId);
        btnAddAIAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View dialog) {
                requestMultiplePermissions();
                PICK_IMAGE_MULTIPLE = true;
                objAttachmentsAI = new Attachments(HSE.this, dialog.getContext(), AttachmentParentGroup.AIHseInc, PICK_IMAGE_MULTIPLE);
                // maxlength is set through the class here, the same static field the incident
                // button sets.
                Attachments.maxlength = 5 * 1024L;
                objAttachmentsAI.SetMaximumCount(5);
                CurrentAttachmentParentGroup = AttachmentParentGroup.AIHseInc;
                // Counts the entries already in the sub list so the picker result can enforce the
                // limit of 5.
                objAttachmentsAI.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.AIHseInc),AttachmentMode.SUB));
                final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                objAttachmentsAI.showPictureDialog(dialog, inflater,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        false, true);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raised date is checked once for the count and again to decide whether to
                // compare it with today and with the target date.
                Integer count = ValidateSpinner(spnAIStatus, false, false);

                count = count + ValidateDate(txtAITargetDate, true, false);

                count = count + ValidateDate(txtAIRaisedDate, true, false);
                // The raised date must not lie in the future or after the target date; the second
                // comparison runs only when the first passes.
                if (ValidateDate(txtAIRaisedDate, true, false) == 0){
                    Calendar cl=Calendar.getInstance();
                    Integer countA =ValidateDateCompare(cl,txtAIRaisedDate,"<", "Raised date should not be a future date.");
                    count = count + countA;
                    if(countA==0){
                        countA =ValidateDateCompare(txtAITargetDate,txtAIRaisedDate,"<", "Raised date should not be greater than target.");
                    }
                    count = count + countA;
                }

                count = count + ValidateSpinner(spnAIPriority, false, false);
                count = count + ValidateTextView(txtAIActionParty, true, false);
                count = count + ValidateTextView(txtAIAction, false, false);
                count = count + ValidateSpinner(spnAIActionType, false, false);

                if(count>0){
                    Toast.makeText(HSE.this, "Please fill all the mandatory fields.", Toast.LENGTH_LONG).show();
                    return;
                }

                String strA[] = null;
                // The action party tag holds one or more ids separated by commas.
                if (!txtAIActionParty.getTag().toString().equals(""))
                    strA = (txtAIActionParty.getTag().toString().split(","));

                // When an approver is set (tag neither empty nor 0), it must differ from every
                // action party.
                if(txtAIApprover.getTag().toString().compareTo("" )!=0 && txtAIApprover.getTag().toString().compareTo("0" )!=0) {
                    for (int i = 0; i < strA.length; i++) {

                        if (txtAIApprover.getTag().toString().compareTo(strA[i].toString() )==0) {
                            txtAIApprover.setError("Action party and Approver should not be same");
                            txtAIApprover.setTextColor(getResources().getColor(R.color.colorRequired));
                            txtAIApprover.setFocusable(true);
                            txtAIApprover.setFocusableInTouchMode(true);
                            txtAIApprover.requestFocus();
                            return;
                        }
                    }
                }


                if(hfGridRowId.getText().toString().equals("-1")) {
                    // One item per selected action party: with three parties and two existing
                    // items, items at RowId 2, 3 and 4 are added, all with the same details.
                    for (int i = 0; i < strA.length; i++) {
                        aryActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length + 1);
                        ActionItemProp oAI = new ActionItemProp();
                        oAI.RowId = aryActionItems.length - 1;
                        oAI.ActionItemId = 0;
                        oAI.ParentTypeId = 1;
                        oAI.ParentId = Integer.parseInt(ObjectId);
                        oAI.ActionItem = txtAIAction.getText().toString().trim();
                        oAI.ActionItemTypeId = Integer.parseInt(spnAIActionType.getTag().toString());
                        oAI.PriorityId = Integer.parseInt(spnAIPriority.getTag().toString());
                        oAI.EmpId = Integer.parseInt(strA[i].toString());
                        oAI.Appr_Emp_ld = Integer.parseInt(txtAIApprover.getTag().toString());
                        oAI.StatusId = Integer.parseInt(spnAIStatus.getTag().toString());
                        oAI.RaisedDate = txtAIRaisedDate.getText().toString();
                        oAI.TargetDate = txtAITargetDate.getText().toString();
                        aryActionItems[aryActionItems.length - 1] = oAI;
                        // The sub list's attachments are given the new item's RowId and pushed
                        // into the master list for it by SubToMaster, once for each created item.
                        for (AttachmentProp attachmentProp : oblListAttachmentPropSub) {
                            attachmentProp.ParentID = oAI.RowId;
                        }
                        GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIHseInc),oAI.RowId, AttachmentArrayUpdationMode.SubToMaster);
                    }
                    // Cleared once all items are created, so the next popup starts from an empty
                    // sub list.
                    oblListAttachmentPropSub = new ArrayList<>();
                }else{

                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].ActionItem = txtAIAction.getText().toString().trim();
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].ActionItemTypeId = Integer.parseInt(spnAIActionType.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].PriorityId = Integer.parseInt(spnAIPriority.getTag().toString());
                    // An existing item has a single action party, so the tag is parsed as one id.
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].EmpId = Integer.parseInt(txtAIActionParty.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].Appr_Emp_ld = Integer.parseInt(txtAIApprover.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].StatusId = Integer.parseInt(spnAIStatus.getTag().toString());
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].RaisedDate = txtAIRaisedDate.getText().toString();
                    aryActionItems[Integer.parseInt(hfGridRowId.getText().toString())].TargetDate = txtAITargetDate.getText().toString();
                    // The edited attachment list goes back into the master list under this row.
                    GetSetAttachmentPropArray(GetResultCode(AttachmentParentGroup.AIHseInc),Integer.parseInt(hfGridRowId.getText().toString()), AttachmentArrayUpdationMode.SubToMaster);
                    oblListAttachmentPropSub = new ArrayList<>();
                }

                ReloadActionItemGrid();
                dialog.dismiss();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer RowId=Integer.parseInt(hfGridRowId.getText().toString());
                ActionItemProp aryActDummyItems[] =Arrays.copyOf( aryActionItems, aryActionItems.length);

                // Walks a copy from the end and removes by the same index from the original. Both
                // lists share the same order, and a removal only shifts entries after it, so the
                // indexes still to visit stay aligned. Stored files (Mode 1) of the removed item
                // are queued for deletion after the next save.
                ArrayList<AttachmentProp> oblListAttachmentPropTmp = new ArrayList<AttachmentProp>(oblListAttachmentProp);
                new AttachmentProp();

                for (int intPIndex=oblListAttachmentPropTmp.size()-1;intPIndex>=0;intPIndex--) {
                    if (oblListAttachmentPropTmp.get(intPIndex).ParentID==RowId)  {
                        if(oblListAttachmentPropTmp.get(intPIndex).ParentCode == GetResultCode(AttachmentParentGroup.AIHseInc)){
                            if(oblListAttachmentPropTmp.get(intPIndex).Mode ==1)
                            {
                                Doc_Path_To_Delete.add(oblListAttachmentPropTmp.get(intPIndex).Path);
                            }
                            oblListAttachmentProp.remove(intPIndex);
                        }
                    }
                }

                // Keep the other items, renumber them and move their attachments to the new row ids
                aryActionItems = new ActionItemProp[0];
                // Each kept item's attachments are moved to its new index before its own RowId
                // changes. Going upwards is safe: after deleting item 0, item 1's files move to 0
                // and item 2's to 1, and a moved entry's new ParentID is below the RowId of every
                // item still to be processed.
                for (int i=0;i<aryActDummyItems.length;i++){

                    if (!aryActDummyItems[i].RowId.equals(RowId)) {
                        aryActionItems = Arrays.copyOf(aryActionItems, aryActionItems.length + 1);
                        aryActionItems[aryActionItems.length - 1] = aryActDummyItems[i];
                        for( int j=0; j<oblListAttachmentProp.size();j++)
                        {
                            if(oblListAttachmentProp.get(j).ParentID==aryActionItems[aryActionItems.length - 1].RowId)
                            {
                                if(oblListAttachmentProp.get(j).ParentCode == GetResultCode(AttachmentParentGroup.AIHseInc)) {
                                    AttachmentProp psuptmp = oblListAttachmentProp.get(j);
                                    psuptmp.ParentID = aryActionItems.length - 1;
                                    oblListAttachmentProp.set(j, psuptmp);
                                }
                            }
                        }
                        // RowId changes last, after the search above used the old value.
                        aryActionItems[aryActionItems.length - 1].RowId = aryActionItems.length - 1;
                    }
                }

                // The sub list is emptied so nothing of the deleted item remains for the next
                // popup.
                oblListAttachmentPropSub=new ArrayList<>();
                ReloadActionItemGrid();
                dialog.dismiss();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Reads the risk matrix layout for RMID 1 from three structure tables, opening and closing the
     * database for each, then rebuilds tlRiskMatrix: three header rows and one row per Y record,
     * each starting with label, revenue and reputation cells followed by one cell per column.
     */
    private void BuildRiskMatrixTable() {
        //Build the risk matrix table from the structure tables in the db
        Integer i,j;
        tSql="Select ID,Revenue,Reputation,C1,T1,C2,T2,C3,T3,C4,T4,C5,T5 from tblRMStructureY Where RMID=1";
        AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        Cursor c1 = AEGISDB.rawQuery(tSql, null);
        c1.moveToFirst();
        i=0;
        // Y rows hold an ID, revenue and reputation labels, and five text/colour pairs, T1 to T5
        // and C1 to C5, for the coloured cells.
        aryRMStructureYs = new AryObjClassess.AryRMStructureY[c1.getCount()];
        while (!c1.isAfterLast()) {
            AryObjClassess.AryRMStructureY dataRMStuctureY = new AryObjClassess.AryRMStructureY();
            dataRMStuctureY.ID = Integer.parseInt(c1.getString(0));
            dataRMStuctureY.Revenue = c1.getString(1);
            dataRMStuctureY.Reputation = c1.getString(2);
            dataRMStuctureY.C1 = c1.getString(3);
            dataRMStuctureY.T1 = c1.getString(4);
            dataRMStuctureY.C2 = c1.getString(5);
            dataRMStuctureY.T2 = c1.getString(6);
            dataRMStuctureY.C3 = c1.getString(7);
            dataRMStuctureY.T3 = c1.getString(8);
            dataRMStuctureY.C4 = c1.getString(9);
            dataRMStuctureY.T4 = c1.getString(10);
            dataRMStuctureY.C5 = c1.getString(11);
            dataRMStuctureY.T5 = c1.getString(12);
            aryRMStructureYs[i] = dataRMStuctureY;
            i = i + 1;
            c1.moveToNext();
        }
        c1.close();
        AEGISDB.close();
        tSql = "Select RiskLevelText,RevenueText,RevenueShow, "+
                "ReputationText,ReputationShow from tblRMStructureProp Where RMID=1";
        AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        Cursor c4 = AEGISDB.rawQuery(tSql, null);
        c4.moveToFirst();
        i=0;
        aryRMStructureProp = new AryObjClassess.AryRMStructureProp[c4.getCount()];
        while (!c4.isAfterLast()) {
            AryObjClassess.AryRMStructureProp dataRMStuctureProp = new AryObjClassess.AryRMStructureProp();
            dataRMStuctureProp.RiskLevelText = c4.getString(0);
            dataRMStuctureProp.RevenueText = c4.getString(1);
            // The Show flags are compared with 0 and 1; 0 hides the revenue or reputation column
            // in every row.
            dataRMStuctureProp.RevenueShow = Integer.parseInt(c4.getString(2));
            dataRMStuctureProp.ReputationText = c4.getString(3);
            dataRMStuctureProp.ReputationShow = Integer.parseInt(c4.getString(4));
            aryRMStructureProp[i] = dataRMStuctureProp;
            i = i + 1;
            c4.moveToNext();
        }
        c4.close();
        AEGISDB.close();
        tSql="Select ID,Header1,Header2 from tblRMStructureX Where RMID=1";
        AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        Cursor c3 = AEGISDB.rawQuery(tSql, null);
        c3.moveToFirst();
        i=0;
        aryRMStructureXs = new AryObjClassess.AryRMStructureX[c3.getCount()];
        while (!c3.isAfterLast()) {
            AryObjClassess.AryRMStructureX dataRMStructureX = new AryObjClassess.AryRMStructureX();
            dataRMStructureX.ID = c3.getString(0);
            dataRMStructureX.Header1 = c3.getString(1);
            dataRMStructureX.Header2 = c3.getString(2);
            aryRMStructureXs[i] = dataRMStructureX;
            i = i + 1;
            c3.moveToNext();
        }
        c3.close();
        AEGISDB.close();
        // Clears the table before adding rows, so building it again does not duplicate them.
        tlRiskMatrix.removeAllViewsInLayout();
        //Build the rows and colmns using data read from the db
        AryObjClassess.AryRMStructureY dataRMStuctureY;
        Integer vHeaderRow;
        // Rows -3, -2 and -1 are headers, so data row k becomes child k + 3 of the table, which
        // RestRiskMAtrixSelect relies on. Header rows read only the first Prop record.
        for (Integer rows = -3; rows < aryRMStructureYs.length; rows++) {
            TableRow row = new TableRow(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            // First header row: three empty corner cells, then each column's ID.
            if (rows == -3){
                vHeaderRow = 0;
                TextView v1 = new TextView(this);
                v1.setText("");
                v1.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                v1.setPadding(8,8,8,8);
                v1.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(v1);
                TextView v2 = new TextView(this);
                v2.setText("");
                v2.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                v2.setPadding(8,8,8,8);
                v2.setGravity(Gravity.CENTER_HORIZONTAL);
                if (aryRMStructureProp[vHeaderRow].RevenueShow == 0) {
                    v2.setVisibility(View.GONE);
                }
                row.addView(v2);
                TextView v3 = new TextView(this);
                v3.setText("");
                v3.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                v3.setPadding(8,8,8,8);
                v3.setGravity(Gravity.CENTER_HORIZONTAL);
                if (aryRMStructureProp[vHeaderRow].ReputationShow == 0) {
                    v3.setVisibility(View.GONE);
                }
                row.addView(v3);
                for(j=0;j<aryRMStructureXs.length;j++){
                    TextView tv = new TextView(this);
                    tv.setText(aryRMStructureXs[j].ID);
                    tv.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                    tv.setPadding(8,8,8,8);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.addView(tv);
                }
            }
            else if (rows == -2) {
                // Second header row. RiskLevelText goes into one label cell: the first when
                // revenue and reputation are both hidden, the revenue cell when only revenue is
                // shown, and the reputation cell whenever that is shown; the column cells show
                // Header1.
                vHeaderRow = 0;
                TextView v1 = new TextView(this);
                if (aryRMStructureProp[vHeaderRow].RevenueShow == 0 && aryRMStructureProp[vHeaderRow].ReputationShow == 0) {
                    v1.setText(aryRMStructureProp[vHeaderRow].RiskLevelText);
                } else {
                    v1.setText("");
                }
                v1.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                v1.setPadding(8,8,8,8);
                v1.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(v1);
                // j starts at -2 so the revenue (-2) and reputation (-1) cells come before the
                // column headers.
                for(j=-2;j<aryRMStructureXs.length;j++){
                    if (j==-2){
                        TextView v2 = new TextView(this);
                        if (aryRMStructureProp[vHeaderRow].RevenueShow == 1 && aryRMStructureProp[vHeaderRow].ReputationShow == 0) {
                            v2.setText(aryRMStructureProp[vHeaderRow].RiskLevelText);
                        } else {
                            v2.setText("");
                        }
                        v2.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                        v2.setPadding(8,8,8,8);
                        v2.setGravity(Gravity.CENTER_HORIZONTAL);
                        if (aryRMStructureProp[vHeaderRow].RevenueShow == 0) {
                            v2.setVisibility(View.GONE);
                        }
                        row.addView(v2);
                    }
                    else if (j==-1){
                        TextView v3 = new TextView(this);
                        if (aryRMStructureProp[vHeaderRow].ReputationShow == 1) {
                            v3.setText(aryRMStructureProp[vHeaderRow].RiskLevelText);
                        } else {
                            v3.setText("");
                        }
                        v3.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                        v3.setPadding(8,8,8,8);
                        v3.setGravity(Gravity.CENTER_HORIZONTAL);
                        if (aryRMStructureProp[vHeaderRow].ReputationShow == 0) {
                            v3.setVisibility(View.GONE);
                        }
                        row.addView(v3);
                    }
                    else {
                        TextView tv = new TextView(this);
                        tv.setText(aryRMStructureXs[j].Header1);
                        tv.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                        tv.setPadding(8,8,8,8);
                        tv.setGravity(Gravity.CENTER_HORIZONTAL);
                        row.addView(tv);
                    }
                }
            }
            else if (rows == -1){
                // Third header row: revenue and reputation captions, then each column's Header2.
                vHeaderRow = 0;
                TextView v1 = new TextView(this);
                v1.setText("");
                v1.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                v1.setPadding(8,8,8,8);
                v1.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(v1);
                TextView v2 = new TextView(this);
                v2.setText(aryRMStructureProp[vHeaderRow].RevenueText);
                v2.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                v2.setPadding(8,8,8,8);
                v2.setGravity(Gravity.CENTER_HORIZONTAL);
                if (aryRMStructureProp[vHeaderRow].RevenueShow == 0) {
                    v2.setVisibility(View.GONE);
                }
                row.addView(v2);
                TextView v3 = new TextView(this);
                v3.setText(aryRMStructureProp[vHeaderRow].ReputationText);
                v3.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                v3.setPadding(8,8,8,8);
                v3.setGravity(Gravity.CENTER_HORIZONTAL);
                if (aryRMStructureProp[vHeaderRow].ReputationShow == 0) {
                    v3.setVisibility(View.GONE);
                }
                row.addView(v3);
                for(j=0;j<aryRMStructureXs.length;j++){
                    TextView tv = new TextView(this);
                    tv.setText(aryRMStructureXs[j].Header2);
                    tv.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                    tv.setPadding(8,8,8,8);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.addView(tv);
                }
            }
            else {
                // Data rows have exactly eight cells: ID, revenue, reputation and five coloured
                // cells, so five X columns line up with them. Color.parseColor throws on a colour
                // string it cannot read.
                for(j=0;j<8;j++){
                    dataRMStuctureY = aryRMStructureYs[rows];
                    TextView tv = new TextView(this);
                    tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    tv.setPadding(8,8,8,8);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    switch (j) {
                        case 0:tv.setText(dataRMStuctureY.ID.toString());tv.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));break;
                        case 1:if (aryRMStructureProp[0].RevenueShow == 0) {
                            tv.setVisibility(View.GONE);
                        }
                            tv.setText(dataRMStuctureY.Revenue.toString());
                            tv.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                            break;
                        case 2:if (aryRMStructureProp[0].ReputationShow == 0) {
                            tv.setVisibility(View.GONE);
                        }
                            tv.setText(dataRMStuctureY.Reputation.toString());
                            tv.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                            break;
                        case 3:tv.setText(dataRMStuctureY.T1);tv.setBackgroundColor(Color.parseColor(dataRMStuctureY.C1));break;
                        case 4:tv.setText(dataRMStuctureY.T2);tv.setBackgroundColor(Color.parseColor(dataRMStuctureY.C2));break;
                        case 5:tv.setText(dataRMStuctureY.T3);tv.setBackgroundColor(Color.parseColor(dataRMStuctureY.C3));break;
                        case 6:tv.setText(dataRMStuctureY.T4);tv.setBackgroundColor(Color.parseColor(dataRMStuctureY.C4));break;
                        case 7:tv.setText(dataRMStuctureY.T5);tv.setBackgroundColor(Color.parseColor(dataRMStuctureY.C5));break;
                    }
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.addView(tv);
                }
            }
            tlRiskMatrix.addView(row);
        }
    }

    /**
     * Stops the old blinking cell and, when a potential risk index is shown, starts an endless
     * fade on the cell it names: the index's letter picks the column and its digit the row.
     */
    private void RestRiskMAtrixSelect() {
        //Blink the selected value in the risk matrix
        if (tvRMSelected != null) {
            tvRMSelected.clearAnimation();
            tvRMSelected = null;
        }
        //First check if anything is shown in the Potential Risk Index
        if (!txtRMPotentialRiskIndex.getText().toString().equals(""))   {
            //Work out the row (digit) and column (letter) of the selected cell
            String tvPRI=txtRMPotentialRiskIndex.getText().toString().substring(0,1);
            // The second character must be a digit; parseInt throws otherwise.
            Integer tv1=Integer.parseInt(txtRMPotentialRiskIndex.getText().toString().substring(1,2));
            Integer tv2=9;
            // A to E map to columns 1 to 5; any other letter gives 9.
            tv2 = tvPRI.equals("A") ? 1 : 9;
            tv2 = tvPRI.equals("B") ? 2 : tv2;
            tv2 = tvPRI.equals("C") ? 3 : tv2;
            tv2 = tvPRI.equals("D") ? 4 : tv2;
            tv2 = tvPRI.equals("E") ? 5 : tv2;
            // When the current actual severity list has six entries, the row is moved down by one.
            if (aryRMActualSeveritys.length == 6 ) {
                tv1 = tv1 + 1;
            }
            //Get the selected cell view
            tvRMSelected=(TextView)((TableRow)tlRiskMatrix.getChildAt(tv1+2)).getChildAt(tv2 + 2);

            // For an index starting B3 the row is child 3 + 2 = 5, the third data row, and the
            // cell 2 + 2 = 4, the T2 cell after ID, revenue and reputation. The fade runs from
            // invisible to visible over 1000 ms and reverses without end until the next call
            // clears it.
            Animation a = new AlphaAnimation(0.00f, 1.00f);
            a.setDuration(1000);
            a.setStartOffset(20);
            a.setRepeatMode(Animation.REVERSE);
            a.setRepeatCount(Animation.INFINITE);
            tvRMSelected.startAnimation(a);
        }
    }

    /**
     * Handles the picker result for whichever attachment group asked for it. A result of 0 is
     * accepted only if the new files fit within the maximum: with 3 attached and 3 picked, 6 > 5
     * and the whole pick is rejected. -2 means a file over the size limit and -3 that no file was
     * picked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int slNo;
        try {
            ImagePopUpIsVisible = false;
            switch (GetAttachmentParentGroupResultCode(requestCode)) {
                case HSEINCMaster:
                    int retValue = onAttachmentActivityResult(this, resultCode, data, PICK_IMAGE_MULTIPLE, Attachments.maxlength);
                    if (retValue == 0) {
                        // IMAGE_PATH_LIST holds the files just picked; it is emptied after the
                        // pick is accepted or rejected for count.
                        if (objAttachmentsHse.GetCurrentCount() + IMAGE_PATH_LIST.size() > objAttachmentsHse.GetMaximumCount()) {
                            String Message = "Sorry, You exceeded the limit,Can add only " + String.valueOf(objAttachmentsHse.GetMaximumCount()) + " attachments.";
                            Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
                            IMAGE_PATH_LIST = new ArrayList<>();
                        } else {
                            slNo = 0;
                            // Incident files are pushed into the master list with slNo 0.
                            String retMessage = AttachmentItemPush(requestCode, slNo, Attachments.maxlength, AttachmentMode.MASTER);
                            Toast.makeText(getApplicationContext(), retMessage, Toast.LENGTH_LONG).show();
                            IMAGE_PATH_LIST = new ArrayList<>();
                            ReloadHseAttachmentGrid();
                        }
                    } else if (retValue == -2) {
                        Toast.makeText(getApplicationContext(), "Some of the selected File size exceeded the limit!Maximum allowed file size is " + String.valueOf(Attachments.maxlength) + " Kb", Toast.LENGTH_SHORT).show();
                    } else if (retValue == -3) {
                        Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case AIHseInc:
                    retValue = onAttachmentActivityResult(this, resultCode, data, PICK_IMAGE_MULTIPLE, Attachments.maxlength);
                    if (retValue == 0) {
                        if (objAttachmentsAI.GetCurrentCount() + IMAGE_PATH_LIST.size() > objAttachmentsAI.GetMaximumCount()) {
                            String Message = "Sorry, You exceeded the limit,Can add only " + String.valueOf(objAttachmentsAI.GetMaximumCount()) + " attachments.";
                            Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
                            IMAGE_PATH_LIST = new ArrayList<>();
                        } else {
                            // Action item files go to the row in hfGridRowId, which is still bound
                            // to the open popup.
                            slNo = Integer.parseInt(hfGridRowId.getText().toString());
                            String retMessage = AttachmentItemPush(requestCode, slNo, Attachments.maxlength, AttachmentMode.SUB);
                            Toast.makeText(getApplicationContext(), retMessage, Toast.LENGTH_LONG).show();
                            IMAGE_PATH_LIST = new ArrayList<>();

                            ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));

                        }
                    } else if (retValue == -2) {
                        Toast.makeText(getApplicationContext(), "Some of the selected File size exceeded the limit!Maximum allowed file size is " + String.valueOf(Attachments.maxlength) + " Kb", Toast.LENGTH_SHORT).show();
                    } else if (retValue == -3) {
                        Toast.makeText(getApplicationContext(), "You haven't picked Image", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "onActivityResult: " + e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_SHORT).show();
        }
        // The base class sees every result after this handling, including ones for other request
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Example: "report.final.pdf" gives "report.final", and "notes" stays "notes".
     */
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
     * Context menu for an attachment row. It acts on the incident list or on the open action
     * item's sub list, chosen by CurrentAttachmentParentGroup, and finds the entry whose SlNo
     * equals AttachmentId within that group.
     */
    public void ShowAttachmentPopUp(final View v) {
        PopupMenu popup = new PopupMenu(HSE.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (CurrentAttachmentParentGroup == AttachmentParentGroup.HSEINCMaster) {
                    switch (item.getItemId()) {
                        case R.id.ViewAttachment:
                            // View opens the file of each matching entry.
                            for (AttachmentProp items : oblListAttachmentProp) {
                                if (items.SlNo == AttachmentId && items.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    openAttachmentsFile(new File(items.Path));
                                }
                            }
                            break;
                        case R.id.OpenAttachment:
                            AttachmentProp oblAttachmentItem = new AttachmentProp();
                            for (AttachmentProp AttItems : oblListAttachmentProp) {
                                if (AttItems.SlNo == AttachmentId && AttItems.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    oblAttachmentItem = AttItems;
                                    break;
                                }
                            }
                            if (oblAttachmentItem != null) {
                                // Open shows the stored path in a toast.
                                Toast.makeText(getApplicationContext(), oblAttachmentItem.Path, Toast.LENGTH_LONG).show();
                            }
                            break;
                        case R.id.DeleteAttachment:
                            for (AttachmentProp items : oblListAttachmentProp) {
                                if (items.SlNo == AttachmentId && items.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {

                                    if (items.Mode == 1) {
                                        // Stored files are queued and deleted from disk after a
                                        // successful save; new picks are just dropped from the
                                        // list.
                                        Doc_Path_To_Delete.add(items.Path);
                                    }
                                    oblListAttachmentProp.remove(items);
                                    Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();
                                    ReloadHseAttachmentGrid();
                                    // Leaving the loop right after remove stops the for-each
                                    // before it reads the changed list, which would throw
                                    // ConcurrentModificationException.
                                    break;
                                }
                            }
                            break;
                        case R.id.CancelAttachment:
                            Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                            return true;
                        case R.id.RenameAttachment:
                            for (final AttachmentProp items : oblListAttachmentProp) {
                                if (items.SlNo == AttachmentId && items.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    LayoutInflater layoutInflater
                                            = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                    View popupView = layoutInflater.inflate(R.layout.popup_rename_filename, null);
                                    final ImageView btnRename = (ImageView) popupView.findViewById(R.id.btnRename);
                                    final EditText txtFileReName = (EditText) popupView.findViewById(R.id.txtFileReName);
                                    // stripExtension keeps everything before the last dot, so the
                                    // field shows the base name only.
                                    String FileName = stripExtension(items.Name.toString());
                                    // Takes the text after the last dot as the extension, e.g.
                                    // "site.v2.pdf" gives "pdf". A name with no dot gives no
                                    // extension.
                                    final String strFileExtension = items.Name.lastIndexOf(".") == -1 ? "" : stripExtension(items.Name.toString().substring(items.Name.lastIndexOf(".") + 1));
                                    txtFileReName.setText(FileName);
                                    InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // Forces the soft keyboard open for the rename field.
                                    imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                    txtFileReName.setFocusable(true);
                                    txtFileReName.setFocusableInTouchMode(true);
                                    txtFileReName.requestFocus();

                                    final PopupWindow popupWindow = new PopupWindow(
                                            popupView,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            true);
                                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

                                    // Touching the popup's own background dismisses it.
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

                                            Integer intFlag = 0;
                                            intFlag += ValidateSpecialCharacters(txtFileReName, false);

                                            if (intFlag > 0) {
                                                return;
                                            }

                                            if (items.SlNo == AttachmentId && items.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                                if (!txtFileReName.getText().toString().trim().equals("")) {
                                                    // The new name keeps the original extension: base
                                                    // "plan" with extension pdf becomes "plan.pdf". An
                                                    // empty name leaves the entry unchanged.
                                                    items.Name = txtFileReName.getText().toString() + (strFileExtension.equals("") ? "" : "." + strFileExtension);
                                                    // get(SlNo - 1) reaches the same entry because
                                                    // ReloadHseAttachmentGrid set SlNo to its list
                                                    // position plus one.
                                                    oblListAttachmentProp.get(items.SlNo - 1).Name = txtFileReName.getText().toString() + (strFileExtension.equals("") ? "" : "." + strFileExtension);
                                                }
                                                popupWindow.dismiss();
                                            }
                                            ReloadHseAttachmentGrid();
                                        }
                                    });
                                    break;
                                }
                            }
                            break;
                    }
                    // Redraws the incident grid after every option except Cancel, which returns
                    // early.
                    ReloadHseAttachmentGrid();
                } else if (CurrentAttachmentParentGroup == AttachmentParentGroup.AIHseInc) {
                    switch (item.getItemId()) {
                        case R.id.ViewAttachment:

                            // Works on a copy and walks it from the end; the copy holds the same
                            // entry objects.
                            oblListAttachmentPropSubTemp = new ArrayList<>(oblListAttachmentPropSub);

                            for (int i = oblListAttachmentPropSubTemp.size() - 1; i >= 0; i--) {
                                if (oblListAttachmentPropSubTemp.get(i).SlNo == AttachmentId && oblListAttachmentPropSubTemp.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    openAttachmentsFile(new File(oblListAttachmentPropSubTemp.get(i).Path));
                                }
                            }
                            break;
                        case R.id.OpenAttachment:
                            AttachmentProp oblAttachmentItem = new AttachmentProp();
                            for (AttachmentProp AttItems : oblListAttachmentPropSub) {
                                if (AttItems.SlNo == AttachmentId && AttItems.ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    oblAttachmentItem = AttItems;
                                    break;
                                }
                            }
                            if (oblAttachmentItem != null) {
                                Toast.makeText(getApplicationContext(), oblAttachmentItem.Path, Toast.LENGTH_LONG).show();
                            }
                            break;
                        case R.id.DeleteAttachment:
                            List<AttachmentProp> deleteList = new ArrayList<>(oblListAttachmentPropSub);

                            for (int i = deleteList.size() - 1; i >= 0; i--) {
                                if (deleteList.get(i).SlNo == AttachmentId && deleteList.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    if (deleteList.get(i).Mode == 1) {
                                        Doc_Path_To_Delete.add(deleteList.get(i).Path);
                                    }
                                    // Removes by the index found in the copy, which matches the
                                    // sub list because nothing was removed before it; the break
                                    // stops after the first match.
                                    oblListAttachmentPropSub.remove(i);
                                    Toast.makeText(getApplicationContext(), "You Deleted", Toast.LENGTH_LONG).show();
                                    ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                                    break;
                                }
                            }
                            break;
                        case R.id.CancelAttachment:
                            Toast.makeText(getApplicationContext(), "You Cancelled", Toast.LENGTH_LONG).show();
                            return true;
                        case R.id.RenameAttachment:
                            List<AttachmentProp> renameList = new ArrayList<>(oblListAttachmentPropSub);

                            for (int i = renameList.size() - 1; i >= 0; i--) {
                                if (renameList.get(i).SlNo == AttachmentId && renameList.get(i).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                    LayoutInflater layoutInflater
                                            = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                    View popupView = layoutInflater.inflate(R.layout.popup_rename_filename, null);
                                    final ImageView btnRename = (ImageView) popupView.findViewById(R.id.btnRename);
                                    final EditText txtFileReName = (EditText) popupView.findViewById(R.id.txtFileReName);
                                    String FileName = stripExtension(renameList.get(i).Name.toString());
                                    final String strFileExtension = renameList.get(i).Name.toString().lastIndexOf(".") == -1 ? "" : stripExtension(renameList.get(i).Name.toString().substring(renameList.get(i).Name.toString().lastIndexOf(".") + 1));
                                    txtFileReName.setText(FileName);
                                    final PopupWindow popupWindow = new PopupWindow(
                                            popupView,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            true);
                                    popupWindow.showAtLocation(v, Gravity.CENTER, 50, 250);

                                    // Saved so the rename button, pressed later, finds the same
                                    // entry.
                                    hfiSlNo = i;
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

                                            Integer intFlag = 0;
                                            intFlag += ValidateSpecialCharacters(txtFileReName, false);

                                            if (intFlag > 0) {
                                                return;
                                            }

                                            // The copy holds the same objects as the sub list, so
                                            // both assignments below set the name on one entry.
                                            List<AttachmentProp> subListCopy = new ArrayList<>(BaseFormActivity.oblListAttachmentPropSub);

                                            if (subListCopy.get(hfiSlNo).SlNo == AttachmentId && subListCopy.get(hfiSlNo).ParentCode == GetResultCode(CurrentAttachmentParentGroup)) {
                                                if (!txtFileReName.getText().toString().trim().equals("")) {
                                                    subListCopy.get(hfiSlNo).Name = txtFileReName.getText().toString() + (strFileExtension.equals("") ? "" : "." + strFileExtension);
                                                    BaseFormActivity.oblListAttachmentPropSub.get(hfiSlNo).Name = txtFileReName.getText().toString() + (strFileExtension.equals("") ? "" : "." + strFileExtension);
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
                    // Refreshes the action item grid for the row still held in hfGridRowId.
                    ReloadAIAttachmentGrid(Integer.parseInt(hfGridRowId.getText().toString()));
                }
                return true;
            }
        });
        popup.inflate(R.menu.menu_attachmentpopup);
        popup.show();
    }
}
