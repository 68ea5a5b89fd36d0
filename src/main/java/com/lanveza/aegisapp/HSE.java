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

/**
 * Form activity for one incident record. It binds header fields, risk-matrix controls, list views
 * for people, vehicle, environmental and asset losses and for action items, and an attachment
 * picker capped at five files.
 */
public class HSE extends BaseFormActivity {

    public static String TAG = "HSE";

    private Spinner spnSite, spnClient, spnDepartment, spnBreachofLSR, spnContractor, spnIncidentType, spnWorkArea, spnVehicleDetailsId, spnVehicleOutcome, spnVehicleCurrency,
            spnActualSeverity, spnNumberofPeople, spnFrequencyOfActivity, spnProbability, spnHazardCategory, spnActivityType, spnHSERecordable, spnHighPotential, spnRMRiskType,
            spnRMActualSeverity, spnRMPotentialSeverity, spnPeopleBodyPart, spnPeopleOutcome, spnPeopleCurrency, spnEnvDamage, spnEnvMaterialReleased, spnEnvPotentialSeverity, spnAssetId,
            spnAssetPotentialSeverity, spnEnvCurrency, spnAssetCurrency, spnAIActionType, spnAIPriority, spnAIStatus;

    private EditText txtEventDate, txtEventTime, txtSummary, txtIncidentDescription, txtSpecifySite, txtSpecifyIncidentType, txtSpecifyWorkArea, txtSpecifyActualSeverity,
            txtSpecifyFrequencyOfActivity, txtSpecifyProbability, txtSpecifyHazardCategory, txtSpecifyActivityType;
    private CheckBox chkIsInvestigated;

    private TextView txtPeopleEmpId, txPeopleEmpSpecify, txtPeopleDetailsofInjury, txPeopleOutcomeSpecify, txtVehicleDriverDetails, txtVehicleRoadConditions,
            txtVehicleSpecify, txtVehicleRoadConditionSpecify, txtVehicleWeatherConditions, txtVehicleWeatherConditionSpecify,
            txtVehicleOutcomeSpecify, txtEnvDescription, txtEnvDamageSpecify, txtEnvMaterialReleasedSpecify, txtEnvPotentialSeveritySpecify,
            txtAssetDescription, txtAssetSpecify, txtAssetPotentialSeveritySpecify, txtAIAction, txtAIActionParty, txtAIRaisedDate, txtAIApprover, txtAITargetDate,
            txtRMActualRiskIndex, txtRMPotentialRiskIndex, txtVehicleCost, txtPeopleCost, txtEnvCost, txtAssetCost;
    private TableLayout tlRiskMatrix;
    private TextView tvRMSelected;

    private ListView lstHSEPeople;
    private ListView lstHSEVehicle;
    private ListView lstHSEEnvironmental;
    private ListView lstHSEAsset;
    private ListView lstActionItems;
    private ListView lstHseAttachment;
    private ListView lstAIAttachment;
    private ImageView btnAddHseAttachment;
    /**
     * These arrays start empty rather than null, so their length can be read before any data is
     * loaded.
     */
    private HSEPeopleLossProp[] aryPersonalLosss = {};
    private HSEVehicleLossProp[] aryVehicleLosss = {};
    private HSEEnvironmentalLossProp[] aryEnvironmentalLosss = {};
    private HSEAssetLossProp[] aryAssetLosss = {};
    private ActionItemProp[] aryActionItems = {};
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
    private AryObjClassess.AryRMStructureX[] aryRMStructureXs = {};
    private AryObjClassess.AryRMStructureY[] aryRMStructureYs = {};
    private AryObjClassess.AryRMStructureProp[] aryRMStructureProp = {};
    private AryObjClassess.AryMaster[] aryPeopleBodyPart = {};
    private AryObjClassess.AryMaster[] aryPeopleOutcome = {};
    private AryObjClassess.AryMaster[] aryPeopleCurrency = {};
    private AryObjClassess.AryMaster[] aryVehicleDetailsId = {};
    /**
     * Static and without an initializer, so these two stay null until assigned and are shared by
     * every instance of this activity.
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
     * Unlike the arrays above, these three have no initializer and are null until assigned.
     */
    private AryObjClassess.AryMaster[] aryAIActionTypes;
    private AryObjClassess.AryMaster[] aryAIPrioritys;
    private AryObjClassess.AryMaster[] aryAIStatuss;

    /**
     * These statics belong to the class, not to one screen, so their values carry over to the next
     * instance in the same process.
     */
    static int hfiSlNo = 0;

    static Boolean PICK_IMAGE_MULTIPLE = false;
    static int AttachmentId = 0;
    Attachments objAttachmentsHse, objAttachmentsAI;
    List<AttachmentProp> oblListAttachmentPropSubTemp;

    public static ArrayList<String> Doc_Path_To_Delete = new ArrayList<String>();
    static AttachmentParentGroup CurrentAttachmentParentGroup;


    /**
     * Shared by the add buttons. The view's tag must be one of the strings "1" to "5", and any
     * other tag does nothing. Index -1 opens the popup for a new entry.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the matrix is widened again to the
        // current display width in pixels, for example after a rotation.
        int MatrixWidth = getWindowManager().getDefaultDisplay().getWidth();
        tlRiskMatrix.setMinimumWidth(MatrixWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hse);

        // Binds every view field first, because later steps such as BuildRiskMatrixTable work on
        // fields it assigns, including tlRiskMatrix.
        AssignControl();
        // The attachment list starts empty for each new instance of the activity.
        oblListAttachmentProp = new ArrayList<>();
        ImagePopUpIsVisible = false;

        // ObjectId must parse as an integer, or parseInt throws NumberFormatException. Only a
        // value above zero loads an existing record; zero or a negative value leaves the form
        // blank.
        if (Integer.parseInt(ObjectId) > 0) {
            DisplayData();
        }
        FillSpinner();
        Log.e("Mode Mode", Mode + ":");
        Log.e("ObjectId ObjectId", ObjectId + ":");

        BuildRiskMatrixTable();
        RestRiskMAtrixSelect();
    }

    private void AssignControl() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        // Declare the resource control
        chkDraft = (CheckBox) findViewById(R.id.chkDraft);
        chkIsInvestigated = (CheckBox) findViewById(R.id.chkIsInvestigated);

        txtEventDate = (EditText) findViewById(R.id.txtEventDate);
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

        ecView1 = (LinearLayout) findViewById(R.id.ecView1);
        ecView2 = (LinearLayout) findViewById(R.id.ecView2);
        ecView3 = (LinearLayout) findViewById(R.id.ecView3);
        // These are the same list objects as above under a second name, not copies. Changes made
        // through either name show in both.
        ecView4 = (ListView) lstHSEPeople;
        ecView5 = (ListView) lstHSEVehicle;
        ecView6 = (ListView) lstHSEEnvironmental;
        ecView7 = (ListView) lstHSEAsset;
        ecView8 = (ListView) lstActionItems;

        //region HseAttachment

        lstHseAttachment = (ListView) findViewById(R.id.lstHseAttachment);
        btnAddHseAttachment = (ImageView) findViewById(R.id.btnAddHseAttachment);

        //endregion

        ecView9 = (LinearLayout) findViewById(R.id.ecView9);

        btnAddHseAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PICK_IMAGE_MULTIPLE is set before the Attachments object is built, because the
                // constructor receives its value at that moment.
                requestMultiplePermissions();
                PICK_IMAGE_MULTIPLE = true;
                objAttachmentsHse = new Attachments(HSE.this, v.getContext(), AttachmentParentGroup.HSEINCMaster, PICK_IMAGE_MULTIPLE);
                // 5 * 1024L = 5120, kept as a long.
                objAttachmentsHse.maxlength = 5 * 1024L;
                objAttachmentsHse.SetMaximumCount(5);
                // Stored in a static field so the group stays known after this listener returns.
                CurrentAttachmentParentGroup = AttachmentParentGroup.HSEINCMaster;
                // Seeds the picker with the number of master attachments already present, so the
                // limit of 5 counts those as well as new picks.
                objAttachmentsHse.SetCurrentCount(GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.HSEINCMaster),AttachmentMode.MASTER));

                LayoutInflater inflaterHse = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                objAttachmentsHse.showPictureDialog(v, inflaterHse, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false, false);
            }
        });


        // Mode "1" starts with the draft box ticked, and mode "3" hides it. Any other mode leaves
        // it as the layout defines it.
        if (Mode.equals("1")) {
            chkDraft.setChecked(true);
        } else if (Mode.equals("3")) {
            chkDraft.setVisibility(View.GONE);
        }
    }

}
