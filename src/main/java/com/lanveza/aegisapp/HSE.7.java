package com.lanveza.aegisapp;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.NavUtils;

import com.lanveza.aegisapp.Attachments.AttachmentParentGroup;
import com.lanveza.aegisapp.Attachments.Attachments;
import com.lanveza.aegisapp.core.ActionItemProp;
import com.lanveza.aegisapp.core.AttachmentProp;
import com.lanveza.aegisapp.core.HSEAssetLossProp;
import com.lanveza.aegisapp.core.HSEEnvironmentalLossProp;
import com.lanveza.aegisapp.core.HSEPeopleLossProp;
import com.lanveza.aegisapp.core.HSEProp;
import com.lanveza.aegisapp.core.HSEVehicleLossProp;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

// ------------------------------------------------------------------------------
// tblHSE
// ------------------------------------------------------------------------------
public class HSE extends BaseFormActivity {

    public static String TAG = "HSE";
    /**
     * This list is static, so it is shared by every instance of the activity and keeps its paths
     * after the activity finishes.
     */
    public static ArrayList<String> Doc_Path_To_Delete = new ArrayList<String>();

    private CheckBox chkIsInvestigated;
    Attachments objAttachmentsAI;
    Attachments objAttachmentsHse;

    /**
     * These arrays start empty, so the insert loops and the slot count add nothing until rows are
     * assigned.
     */
    private HSEPeopleLossProp[] aryPersonalLosss = new HSEPeopleLossProp[0];
    private HSEVehicleLossProp[] aryVehicleLosss = new HSEVehicleLossProp[0];
    private HSEEnvironmentalLossProp[] aryEnvironmentalLosss = new HSEEnvironmentalLossProp[0];
    private HSEAssetLossProp[] aryAssetLosss = new HSEAssetLossProp[0];
    private ActionItemProp[] aryActionItems = new ActionItemProp[0];

    private Spinner spnHSERecordable;
    private Spinner spnSite;
    private Spinner spnClient;
    private Spinner spnDepartment;
    private Spinner spnBreachofLSR;
    private Spinner spnContractor;
    private Spinner spnHighPotential;
    private Spinner spnIncidentType;
    private Spinner spnWorkArea;
    private Spinner spnActualSeverity;
    private Spinner spnNumberofPeople;
    private Spinner spnFrequencyOfActivity;
    private Spinner spnProbability;
    private Spinner spnHazardCategory;
    private Spinner spnActivityType;

    private EditText txtEventDate;
    private EditText txtEventTime;
    private EditText txtSpecifySite;
    private EditText txtIncidentDescription;
    private EditText txtSummary;
    private EditText txtSpecifyIncidentType;
    private EditText txtSpecifyWorkArea;
    private EditText txtSpecifyActualSeverity;
    private EditText txtSpecifyFrequencyOfActivity;
    private EditText txtSpecifyProbability;
    private EditText txtSpecifyHazardCategory;
    private EditText txtSpecifyActivityType;
    private TextView txtRMPotentialRiskIndex;


    /**
     * This method validates the form, then writes the incident, its loss rows, action items and
     * attachment rows in one transaction. Nothing is written if validation fails.
     */
    private void SaveUpdateData() {
        Integer nPreValidateField=0;

        Integer nErrorCount = 0,intMode=1;
        DateFormat Reqdate1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date();

        DateFormat Reqtime1= new SimpleDateFormat("HH:mm");
        Date date2 = new Date();

        // current date & time, used as the upper bound for the event date & time
        TextView tvdate= new TextView(this);
        TextView tvTime= new TextView(this);

        tvdate.setTag(Reqdate1.format(date1));
        tvTime.setTag(Reqtime1.format(date2));



        txtSummary.requestFocus();
        if (!chkDraft.isChecked()) {
            // Mode is stored with the record: 1 for a draft, 2 when the full validation ran.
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



            // The comparison with the current date and time runs only after every field passed on
            // its own, so it never sees an empty or unparsed date or time.
            if(nErrorCount==0){
                nErrorCount=nErrorCount+ValidateDateTime(txtEventDate, tvdate,txtEventTime, tvTime, ">", "Event date & time should not be greater than current date & time", "Event date & time should not be greater than current date & time");

            }
        } else {
            // In draft mode only the event date adds to nErrorCount. The other checks are called
            // with the last argument true and their results are ignored. nPreValidateField stays 0
            // here, so a date error opens section 1.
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
            // If every error came from the first six spinners (the nPreValidateField group),
            // section 2 is opened. Otherwise section 1 is opened. The button is clicked only while
            // its section is GONE, so a section that is already showing is not clicked again.
            if((nErrorCount-nPreValidateField)==0){
                if(ecView2.getVisibility()==View.GONE){
                    View fab2 = findViewById(R.id.btnView2);
                    fab2.performClick();
                }
            }else{
                if(ecView1.getVisibility()==View.GONE){
                    View fab1 = findViewById(R.id.btnView1);
                    fab1.performClick();
                }
            }
            showSnackbar("Please fill all the mandatory fields.", true);
            return;
        }

        String strRecordId = "";
        // An ObjectId of "0" marks a new incident. Its id is the current maximum plus one, so a
        // maximum of 41 gives 42 and an empty table gives IFNULL(NULL,0)+1 = 1. This id is read
        // before the save transaction opens.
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
        // The tag is stored here, not the displayed text.
        obHSEProp.Event_Date = txtEventDate.getTag().toString();
        obHSEProp.Event_Time = txtEventTime.getTag().toString();
        // Each spinner tag must hold an integer string. A non-numeric or null tag throws here,
        // outside the try, before anything is written.
        obHSEProp.Site_Id = Integer.parseInt(spnSite.getTag().toString());
        obHSEProp.Site_OtherText = txtSpecifySite.getText().toString().trim();
        obHSEProp.ClientId = Integer.parseInt(spnClient.getTag().toString());
        obHSEProp.Department_Id = Integer.parseInt(spnDepartment.getTag().toString());
        obHSEProp.BreachLSR_Id = Integer.parseInt(spnBreachofLSR.getTag().toString());
        obHSEProp.ContractorInvolved = Integer.parseInt(spnContractor.getTag().toString());
        // HighPotential and HSE_Recordable store the selected position, not a tag id.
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
        obHSEProp.Risk_Matrix = txtRMPotentialRiskIndex.getText().toString();
        obHSEProp.Mode = intMode;

        if (chkIsInvestigated.isChecked()) {
            obHSEProp.IsInvestigated = 1;
        } else {
            obHSEProp.IsInvestigated = 0;
        }

        Object[] tSqlMainArgs;
        if (ObjectId.equals("0")) {
            // The column list and the argument array must stay in the same order. There are 31
            // placeholders for the 31 arguments, and SysDesc is written as a literal ''.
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
            Log.i(TAG, "Fields:" + tSql);
        } else {
            // The SET order puts IsInvestigated before Mode, and the argument array follows that
            // order. Incident_Id comes last for the WHERE clause. Timestamp is set only on update.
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


        // The array is sized exactly: 7 fixed statements (the main write at 0, then six deletes at
        // 1 to 6), plus one slot per child row, plus one per master attachment. For example, 2
        // personal losses, 1 action item and 3 master attachments give 7+2+1+3 = 13 slots. The
        // attachment count has to equal the number of rows the loop at 348 writes. If it is lower,
        // a write runs past the end of the array. If it is higher, null entries reach execSQL at
        // the end.
        int arrSqlCnt = 7;
        arrSqlCnt = arrSqlCnt + aryPersonalLosss.length + aryVehicleLosss.length
                + aryEnvironmentalLosss.length + aryAssetLosss.length + aryActionItems.length
                + GetSingleAttachmentCount(GetResultCode(AttachmentParentGroup.HSEINCMaster),AttachmentMode.MASTER);

        tSqlArray = new String[arrSqlCnt];
        Object[][] tSqlArgs = new Object[arrSqlCnt][];

        tSqlArray[0] = tSql;            // main table
        tSqlArgs[0] = tSqlMainArgs;
        // Every child table is cleared for this incident before its rows are inserted again from
        // the in-memory arrays, so each save replaces all children rather than merging them. The
        // deletes must stay ahead of the inserts at index 7 and later, because the statements run
        // in array order.
        tSqlArray[1] = "DELETE FROM tblHSEPersonalLoss WHERE Incident_Id=?";
        tSqlArgs[1] = new Object[]{strRecordId};
        tSqlArray[2] = "DELETE FROM tblHSEAutomotiveLoss WHERE Incident_Id=?";
        tSqlArgs[2] = new Object[]{strRecordId};
        tSqlArray[3] = "DELETE FROM tblHSEEnvironmentalLoss WHERE Incident_Id=?";
        tSqlArgs[3] = new Object[]{strRecordId};
        tSqlArray[4] = "DELETE FROM tblHSEAssetLoss WHERE Incident_Id=?";
        tSqlArgs[4] = new Object[]{strRecordId};
        // This delete only removes action items whose ParentTypeId is 1.
        tSqlArray[5] = "DELETE FROM tblActionItem WHERE ParentTypeId=1 AND ParentId=?";
        tSqlArgs[5] = new Object[]{strRecordId};
        // The parent code is placed into the SQL text as a number, and only the parent id is
        // bound.
        tSqlArray[6] = "DELETE FROM tblAttachments WHERE ParentCode=" + String.valueOf(GetResultCode(AttachmentParentGroup.HSEINCMaster)) + " AND ParentID=?";
        tSqlArgs[6] = new Object[]{strRecordId};

        int arrIndex = 7;

        objAttachmentsHse = new Attachments();
        Hashtable<String, String> DicFileName = new Hashtable<String, String>();
        // Only attachments of the master group are written here. Mode 0 marks a file that must
        // first be copied under getFilesDir(). Any other mode keeps the stored path as it is.
        for (AttachmentProp p : oblListAttachmentProp) {
            if (GetResultCode(AttachmentParentGroup.HSEINCMaster) == p.ParentCode) {
                File tFile = new File(p.Path);

                File tFileCopyAt = null;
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
                        // If the copy fails, the row is still written, with an empty Path and
                        // FileNameGUId.
                        tFileCopyAt = new File("");
                    } catch (Exception e) {
                        tFileCopyAt = new File("");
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
                // Every row is written with Mode '1', the value this loop treats as needing no
                // copy on a later save.
                tSql = "INSERT INTO tblAttachments" +
                        "(SlNo,ParentCode,ParentID,Name,Path,FileNameGUId,DataType,FileSizeInKb,Mode) " +
                        "VALUES " +
                        "(?,?,?,?,?,?,?,?,'1')";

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


        // Each child row takes Incident_Id from obHSEProp, so it matches the main record. The text
        // fields have toString() called on them and must be non-null.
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
        Hashtable<String, String> DicFileNameAI = new Hashtable<String, String>();
        String DocPaths = "";
        String DocNames = "";
        for (int o = 0; o < aryActionItems.length; o++) {
            ActionItemProp tPL = aryActionItems[o];
            for (AttachmentProp p : oblListAttachmentProp) {
                if (GetResultCode(AttachmentParentGroup.AIHseInc) == p.ParentCode) {
                    // An attachment belongs to an action item when its ParentID equals the item's
                    // RowId.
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
                                tFileCopyAt = new File("");
                            } catch (Exception e) {
                                tFileCopyAt = new File("");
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
                        // The names and paths of the item's files are joined, each followed by
                        // "|". Two files give "a.pdf|b.jpg|". No files give "".
                        DocNames = DocNames + DocName + "|";
                        DocPaths = DocPaths + Code + "|";

                    }
                }
            }
            // Question_Id is written as the literal '0'. The remaining 12 columns match the 12
            // arguments.
            tSql = "INSERT INTO tblActionItem(ParentTypeId,ParentId,Question_Id,ActionItemTypeId,ActionItem,EmpId,Appr_Emp_ld,PriorityId,RaisedDate,TargetDate,StatusId,FileName,FilePath) VALUES " +
                    "(?,?,'0',?,?" +
                    ",?,?,?" +
                    ",?,?,?,?,?)";
            tSqlArgs[arrIndex] = new Object[]{
                    String.valueOf(tPL.ParentTypeId), String.valueOf(obHSEProp.Incident_Id), String.valueOf(tPL.ActionItemTypeId), tPL.ActionItem.toString(),
                    String.valueOf(tPL.EmpId), String.valueOf(tPL.Appr_Emp_ld), String.valueOf(tPL.PriorityId),
                    String.valueOf(tPL.RaisedDate), String.valueOf(tPL.TargetDate), String.valueOf(tPL.StatusId), DocNames, DocPaths};
            // The names and paths are cleared so the next action item starts with no files.
            DocNames = "";
            DocPaths = "";
            tSqlArray[arrIndex] = tSql;
            arrIndex = arrIndex + 1;
        }


        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        // All statements run in one transaction. If any execSQL throws, setTransactionSuccessful
        // is skipped, endTransaction rolls everything back, and the exception message becomes
        // strError.
        AEGISDB.beginTransaction();
        String strError = "";
        try {
            for (int j = 0; j < tSqlArray.length; j++) {
                Log.e("tSqlArray ["+j+"]","-------------");
                Log.e("tSqlArray ["+j+"]",tSqlArray[j]);
                Log.e("tSqlArray ["+j+"]","-------------");
                AEGISDB.execSQL(tSqlArray[j], tSqlArgs[j]);
            }

            // The transaction is marked successful before the file cleanup. An exception in the
            // cleanup still lets endTransaction commit the rows, but it also sets strError, so the
            // error path is shown for data that was saved.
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
        // A save counts as successful only when strError is still empty. It then closes this
        // screen and returns to the parent.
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

}
