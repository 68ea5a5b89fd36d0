package com.lanveza.aegisapp;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

/*
 * This file is one section of the Synchronize class. This section holds the
 * master-data download routine, which fetches the master tables from the web
 * service and rewrites the matching local SQLite tables.
 *
 * Members used here but declared in other sections:
 *   String GetCurrentDateTime()
 */
@SuppressWarnings("ConstantConditions")
public class Synchronize extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    Global gv;protected static String tSql;
    private static Boolean isSyncCancel = false;
    protected static SQLiteDatabase AEGISDB;

    boolean SyncDownloadMaster(ProgressBar pb)
    {
        try
        {String tResponse;
            pb.setMax(25);
            pb.incrementProgressBy(1);
            pb.setProgress(1);
            AegisWebService aws = new AegisWebService(gv.getWebServiceURL());

            tResponse = aws.ws_DownloadMasters(gv.getLogin_Name(), gv.getDevice_Id(),gv.getUser_Password(), gv.getTenant_Id(), gv.getDownload_Date());
            // The response carries login credentials, so only its size is logged
            Log.i("XML RESPONSE", "Received " + (tResponse == null ? 0 : tResponse.length()) + " chars");
            XMLDOMParser parser = new XMLDOMParser();

            String strGetWSTblMsg = "";
            strGetWSTblMsg = parser.getWSTblMsg(tResponse);
            if (!strGetWSTblMsg.equals("")) {
                if (!gv.VerifyWSTblMsg(strGetWSTblMsg)) {
                    Bundle b = new Bundle();
                    b.putString("A", "A");
                    Intent passIntent = new Intent(this, Authentication.class);
                    passIntent.putExtras(b);
                    startActivity(passIntent);
                    finish();
                    return false;
                }
            }
            Integer master_table_count = parser.getMasterSummary(tResponse);
            Log.i("XML RESPONSE 222", "END");
            if (master_table_count < 45) {
                Log.i("UpdateMasters < 45 ", "Table count is not fine " + master_table_count);
                return false;
            }
            //Inside Progress bar
            pb.setMax(master_table_count);
            Log.i("UpdateMasters Success ", "Continue saving Master data...");

            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);

            //tblLogin ArrayList
            AryObjClassess.AryLogin[] aryLogin = parser.getLogins(tResponse);
            if(aryLogin.length>0) {
                tSql="Delete from tblLogin;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryLogin uv;
                for (int i = 0; i < aryLogin.length; i++) {
                    uv = aryLogin[i];
                    tSql = "INSERT INTO tblLogin (Login_Id,Login_Name,Login_Password,OfflineStatus,Emp_Id,Emp_EmailId)" +
                            " SELECT * FROM (SELECT '" + uv.Login_Id + "','" + uv.Login_Name + "','" + uv.Login_Password + "','" + uv.OfflineStatus + "','" +
                            uv.Emp_Id + "','" + uv.Emp_EmailId + "') LIMIT 1;";
                    // Not logged: the statement holds the password
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Login FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblMOCAreaAffected ArrayList
            AryObjClassess.AryAreaAffected[] aryAreaAffected = parser.getAreaAffected(tResponse);
            if(aryAreaAffected.length>0) {
                tSql="Delete from tblMOCAreaAffected;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryAreaAffected uv;
                for (int i = 0; i < aryAreaAffected.length; i++) {
                    uv = aryAreaAffected[i];
                    tSql = "INSERT INTO tblMOCAreaAffected (AreaAffectedId,AreaAffected)" +
                            " SELECT * FROM (SELECT '" + uv.AreaAffectedId + "','" + uv.AreaAffected + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "AreaAffected Finished");

            //tblRIATaskCategory ArrayList
            AryObjClassess.AryRATaskCategory[] aryTaskCategory = parser.getRATaskCategory(tResponse);
            if(aryTaskCategory.length>0) {
                tSql="Delete from tblRIATaskCategory;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRATaskCategory uv;
                for (int i = 0; i < aryTaskCategory.length; i++) {
                    uv = aryTaskCategory[i];
                    tSql = "INSERT INTO tblRIATaskCategory (RCMId,RCMName)" +
                            " SELECT * FROM (SELECT '" + uv.RCMId + "','" + uv.RCMName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "TaskCategory Finished");

            //tblRIATaskCategoryDetail ArrayList
            AryObjClassess.AryRATaskCategoryDetail[] aryTaskCategoryDetail = parser.getRATaskCategoryDetail(tResponse);
        if(aryTaskCategoryDetail.length>0) {
            tSql="Delete from tblRIATaskCategoryDetail;";
            AEGISDB.execSQL(tSql);
            AryObjClassess.AryRATaskCategoryDetail uv;
            for (int i = 0; i < aryTaskCategoryDetail.length; i++) {
                uv = aryTaskCategoryDetail[i];
                tSql = "INSERT INTO tblRIATaskCategoryDetail (RCDId,RCMId,RiskCategoryDetail)" +
                    " SELECT * FROM (SELECT '" + uv.RCDId + "','" + uv.RCMId + "','" + uv.RiskCategoryDetail + "') LIMIT 1;";
                Log.i("SQLSQL", tSql);
                AEGISDB.execSQL(tSql);
            }
        }
            Log.i("MASTER UPDATE", "TaskCategoryDetail Finished");

            //tblRIAHazardsImpacts ArrayList
            AryObjClassess.AryRAHazardsImpacts[] aryHazardsImpacts = parser.getRAHazardsImpacts(tResponse);
            if(aryHazardsImpacts.length>0) {
                tSql="Delete from tblRIAHazardsImpacts;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRAHazardsImpacts uv;
                for (int i = 0; i < aryHazardsImpacts.length; i++) {
                    uv = aryHazardsImpacts[i];
                    tSql = "INSERT INTO tblRIAHazardsImpacts (HIId,HIName)" +
                            " SELECT * FROM (SELECT '" + uv.HIId + "','" + uv.HIName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "HazardsImpacts Finished");
            //tblRIAPPMeasures ArrayList
            AryObjClassess.AryRAAPPMeasures[] aryAPPMeasures = parser.getRAPPMeasures(tResponse);
            if(aryAPPMeasures.length>0) {
                tSql="Delete from tblRIAPPMeasures;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRAAPPMeasures uv;
                for (int i = 0; i < aryAPPMeasures.length; i++) {
                    uv = aryAPPMeasures[i];
                    tSql = "INSERT INTO tblRIAPPMeasures (RAPPId,RAPPName)" +
                            " SELECT * FROM (SELECT '" + uv.RAPPId + "','" + uv.RAPPName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RIAPPMeasures Finished");


            //tblPTWType ArrayList
            AryObjClassess.AryPTWType[] aryPTWTypes = parser.getPTWTypes(tResponse);
            if(aryPTWTypes.length>0) {
                tSql="Delete from tblPTWType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWType uv;
                for (int i = 0; i < aryPTWTypes.length; i++) {
                    uv = aryPTWTypes[i];
                    tSql = "INSERT INTO tblPTWType (TypeId,Type)" +
                            " SELECT * FROM (SELECT '" + uv.TypeId + "','" + uv.Type + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPTWScopeOfWork ArrayList
            AryObjClassess.AryPTWScopeofWork[] aryPTWScopeofWorks = parser.getPTWScopeOfWorks(tResponse);
            if(aryPTWScopeofWorks.length>0) {
                tSql="Delete from tblPTWScopeOfWork;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWScopeofWork uv;
                for (int i = 0; i < aryPTWScopeofWorks.length; i++) {
                    uv = aryPTWScopeofWorks[i];
                    tSql = "INSERT INTO tblPTWScopeOfWork (ScopeOfWorkId,ScopeOfWork)" +
                            " SELECT * FROM (SELECT '" + uv.ScopeOfWorkId + "','" + uv.ScopeOfWork + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWScopeOfWork Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPTWWorkArea ArrayList
            AryObjClassess.AryPTWWorkArea[] aryPTWWorkAreas = parser.getPTWWorkAreas(tResponse);
            if(aryPTWWorkAreas.length>0) {
                tSql="Delete from tblPTWWorkArea;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWWorkArea uv;
                for (int i = 0; i < aryPTWWorkAreas.length; i++) {
                    uv = aryPTWWorkAreas[i];
                    tSql = "INSERT INTO tblPTWWorkArea (WorkAreaId,WorkArea)" +
                            " SELECT * FROM (SELECT '" + uv.WorkAreaId + "','" + uv.WorkArea + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWWorkArea Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPTWPrecautionType ArrayList
            AryObjClassess.AryPTWPrecautionType[] aryPTWPrecautionTypes = parser.getPTWPrecautionTypes(tResponse);
            if(aryPTWPrecautionTypes.length>0) {
                tSql="Delete from tblPTWPrecautionType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWPrecautionType uv;
                for (int i = 0; i < aryPTWPrecautionTypes.length; i++) {
                    uv = aryPTWPrecautionTypes[i];
                    tSql = "INSERT INTO tblPTWPrecautionType (PrecautionTypeId,PrecautionType)" +
                            " SELECT * FROM (SELECT '" + uv.PrecautionTypeId + "','" + uv.PrecautionType + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWPrecautionType Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblEquipment ArrayList
            AryObjClassess.AryEquipment[] aryEquipments = parser.getEquipments(tResponse);
            if(aryEquipments.length>0) {
                tSql="Delete from tblEquipment;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryEquipment uv;
                for (int i = 0; i < aryEquipments.length; i++) {
                    uv = aryEquipments[i];
                    tSql = "INSERT INTO tblEquipment (Eqp_Id,Eqp_No)" +
                            " SELECT * FROM (SELECT '" + uv.Eqp_Id + "','" + uv.Eqp_No + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWEquipment Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPTWPrecautionSubType ArrayList
            AryObjClassess.AryPTWPrecautionSubType[] aryPTWPrecautionSubTypes = parser.getPTWPrecautionSubTypes(tResponse);
            if(aryPTWPrecautionSubTypes.length>0) {
                tSql="Delete from tblPTWPrecautionSubType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWPrecautionSubType uv;
                for (int i = 0; i < aryPTWPrecautionSubTypes.length; i++) {
                    uv = aryPTWPrecautionSubTypes[i];
                    tSql = "INSERT INTO tblPTWPrecautionSubType (PrecautionSubTypeId,PrecautionTypeId,PrecautionSubType)" +
                            " SELECT * FROM (SELECT '" + uv.PrecautionSubTypeId + "','" + uv.PrecautionTypeId + "','" + uv.PrecautionSubType + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWPrecautionSubType Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPTWReviewers ArrayList
            AryObjClassess.AryPTWReviewers[] aryPTWReviewerss = parser.getPTWReviewers(tResponse);
            if(aryPTWReviewerss.length>0) {
                tSql="Delete from tblPTWReviewers;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWReviewers uv;
                for (int i = 0; i < aryPTWReviewerss.length; i++) {
                    uv = aryPTWReviewerss[i];
                    tSql = "INSERT INTO tblPTWReviewers (Login_Id,Employee_Name)" +
                            " SELECT * FROM (SELECT '" + uv.Login_Id + "','" + uv.Employee_Name + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWReviewers Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPTWApprovers ArrayList
            AryObjClassess.AryPTWApprovers[] aryPTWApproverss = parser.getPTWApprovers(tResponse);
            if(aryPTWApproverss.length>0) {
                tSql="Delete from tblPTWApprovers;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWApprovers uv;
                for (int i = 0; i < aryPTWApproverss.length; i++) {
                    uv = aryPTWApproverss[i];
                    tSql = "INSERT INTO tblPTWApprovers (Login_Id,Employee_Name)" +
                            " SELECT * FROM (SELECT '" + uv.Login_Id + "','" + uv.Employee_Name + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWApprovers Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPTWDocument ArrayList
            AryObjClassess.AryPTWDocument[] aryPTWDocument = parser.getPTWDocuments(tResponse);
            if(aryPTWDocument.length>0) {
                tSql="Delete from tblPTWDocument;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWDocument uv;
                for (int i = 0; i < aryPTWDocument.length; i++) {
                    uv = aryPTWDocument[i];
                    tSql = "INSERT INTO tblPTWDocument (DocId,Document)" +
                            " SELECT * FROM (SELECT '" + uv.DocId + "','" + uv.Document + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWDocument Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblCurrency ArrayList
            AryObjClassess.AryCurrency[] aryCurrency = parser.getCurrencys(tResponse);
            if(aryCurrency.length>0) {
                tSql="Delete from tblCurrency;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryCurrency uv;
                for (int i = 0; i < aryCurrency.length; i++) {
                    uv = aryCurrency[i];
                    tSql = "INSERT INTO tblCurrency (Currency_Id,CurrencyName)" +
                            " SELECT * FROM (SELECT '" + uv.Currency_Id + "','" + uv.CurrencyName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Currency FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblClient ArrayList
            AryObjClassess.AryClient[] aryClient = parser.getClients(tResponse);
            if(aryClient.length>0) {
                tSql="Delete from tblClient;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryClient uv;
                for (int i = 0; i < aryClient.length; i++) {
                    uv = aryClient[i];
                    tSql = "INSERT INTO tblClient (Client_Id,ClientName)" +
                            " SELECT * FROM (SELECT '" + uv.Client_Id + "','" + uv.ClientName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Client FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblDepartment ArrayList
            AryObjClassess.AryDepartment[] aryDepartment = parser.getDepartments(tResponse);
            if(aryDepartment.length>0) {
                tSql="Delete from tblDepartment;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryDepartment uv;
                for (int i = 0; i < aryDepartment.length; i++) {
                    uv = aryDepartment[i];
                    tSql = "INSERT INTO tblDepartment (Dept_Id,DepartmentName)" +
                            " SELECT * FROM (SELECT '" + uv.Dept_Id + "','" + uv.DepartmentName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Department FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblBreach ArrayList
            AryObjClassess.AryBreach[] aryBreach = parser.getBreachs(tResponse);
            if(aryBreach.length>0) {
                tSql="Delete from tblBreach;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryBreach uv;
                for (int i = 0; i < aryBreach.length; i++) {
                    uv = aryBreach[i];
                    tSql = "INSERT INTO tblBreach (Breach_Id,BreachName)" +
                            " SELECT * FROM (SELECT '" + uv.Breach_Id + "','" + uv.BreachName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Breach FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblIncidentType ArrayList
            AryObjClassess.AryIncidentType[] aryIncidentType = parser.getIncidentTypes(tResponse);
            if(aryIncidentType.length>0) {
                tSql="Delete from tblIncidentType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryIncidentType uv;
                for (int i = 0; i < aryIncidentType.length; i++) {
                    uv = aryIncidentType[i];
                    tSql = "INSERT INTO tblIncidentType (IncType_Id,IncTypeName)" +
                            " SELECT * FROM (SELECT '" + uv.IncType_Id + "','" + uv.IncTypeName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "IncidentType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblWorkArea ArrayList
            AryObjClassess.AryWorkArea[] aryWorkArea = parser.getWorkAreas(tResponse);
            if(aryWorkArea.length>0) {
                tSql="Delete from tblWorkArea;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryWorkArea uv;
                for (int i = 0; i < aryWorkArea.length; i++) {
                    uv = aryWorkArea[i];
                    tSql = "INSERT INTO tblWorkArea (WorkArea_Id,WorkAreaName)" +
                            " SELECT * FROM (SELECT '" + uv.WorkArea_Id + "','" + uv.WorkAreaName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "WorkArea FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblSeverity ArrayList
            AryObjClassess.ArySeverity[] arySeverity = parser.getSeveritys(tResponse);
            if(arySeverity.length>0) {
                tSql="Delete from tblSeverity;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.ArySeverity uv;
                for (int i = 0; i < arySeverity.length; i++) {
                    uv = arySeverity[i];
                    tSql = "INSERT INTO tblSeverity (Sev_Id,SeverityName)" +
                            " SELECT * FROM (SELECT '" + uv.Sev_Id + "','" + uv.SeverityName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Severity FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblNumberofPeople ArrayList
            AryObjClassess.AryNumberofPeople[] aryNumberofPeople = parser.getNumberofPeoples(tResponse);
            if(aryNumberofPeople.length>0) {
                tSql="Delete from tblNumberofPeople;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryNumberofPeople uv;
                for (int i = 0; i < aryNumberofPeople.length; i++) {
                    uv = aryNumberofPeople[i];
                    tSql = "INSERT INTO tblNumberofPeople (FOW_Id,NumberofPeopleName)" +
                            " SELECT * FROM (SELECT '" + uv.FOW_Id + "','" + uv.NumberofPeopleName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "NumberofPeople FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblFrequencyofactivity ArrayList
            AryObjClassess.AryFrequencyofactivity[] aryFrequencyofactivity = parser.getFrequencyofactivitys(tResponse);
            if(aryFrequencyofactivity.length>0) {
                tSql="Delete from tblFrequencyofactivity;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryFrequencyofactivity uv;
                for (int i = 0; i < aryFrequencyofactivity.length; i++) {
                    uv = aryFrequencyofactivity[i];
                    tSql = "INSERT INTO tblFrequencyofactivity (FOA_Id,FrequencyofactivityName)" +
                            " SELECT * FROM (SELECT '" + uv.FOA_Id + "','" + uv.FrequencyofactivityName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Frequencyofactivity FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblProbability ArrayList
            AryObjClassess.AryProbability[] aryProbability = parser.getProbabilitys(tResponse);
            if(aryProbability.length>0) {
                tSql="Delete from tblProbability;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryProbability uv;
                for (int i = 0; i < aryProbability.length; i++) {
                    uv = aryProbability[i];
                    tSql = "INSERT INTO tblProbability (Prob_Id,ProbabilityName)" +
                            " SELECT * FROM (SELECT '" + uv.Prob_Id + "','" + uv.ProbabilityName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Probability FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblHazardCategory ArrayList
            AryObjClassess.AryHazardCategory[] aryHazardCategory = parser.getHazardCategorys(tResponse);
            if(aryHazardCategory.length>0) {
                tSql="Delete from tblHazardCategory;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryHazardCategory uv;
                for (int i = 0; i < aryHazardCategory.length; i++) {
                    uv = aryHazardCategory[i];
                    tSql = "INSERT INTO tblHazardCategory (Hazard_Id,HazardCategoryName)" +
                            " SELECT * FROM (SELECT '" + uv.Hazard_Id + "','" + uv.HazardCategoryName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "HazardCategory FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblActivityType ArrayList
            AryObjClassess.AryActivityType[] aryActivityType = parser.getActivityTypes(tResponse);
            if(aryActivityType.length>0) {
                tSql="Delete from tblActivityType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryActivityType uv;
                for (int i = 0; i < aryActivityType.length; i++) {
                    uv = aryActivityType[i];
                    tSql = "INSERT INTO tblActivityType (ActType_Id,ActivityTypeName)" +
                            " SELECT * FROM (SELECT '" + uv.ActType_Id + "','" + uv.ActivityTypeName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "ActivityType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblEmployee ArrayList
            AryObjClassess.AryEmployee[] aryEmployee = parser.getEmployees(tResponse);
            if(aryEmployee.length>0) {
                tSql="Delete from tblEmployee;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryEmployee uv;
                for (int i = 0; i < aryEmployee.length; i++) {
                    uv = aryEmployee[i];
                    tSql = "INSERT INTO tblEmployee (Emp_Id,Login_Id,User_Status,Payroll_No,EmployeePayrollNo,Dept_Id,JobPositionId,Loc_Id,BU_Id)" +
                            " SELECT * FROM (SELECT '" + uv.Emp_Id + "','" + uv.Login_Id + "','" + uv.User_Status + "'," +
                            "'" + uv.Payroll_No + "','" + uv.EmployeePayrollNo + "','" + uv.Dept_Id + "','" + uv.JobPositionId + "','"+uv.Loc_Id+"','"+uv.BU_Id+"') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Employee FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblActionitemApprovers ArrayList
            AryObjClassess.AryActionitemApprovers[] aryActionitemApprovers = parser.getActionitemApprovers(tResponse);
            if(aryActionitemApprovers.length>0) {
                tSql="Delete from tblActionitemApprovers;";
                AEGISDB.execSQL(tSql);
                // Placeholder row shown first in the approver pickers
                tSql="INSERT INTO tblActionitemApprovers (Emp_Id,Payroll_No,EmployeePayrollNo,SQ,HSE,Observation,Meeting,Audit,NC,RA,Inspection) " +
                        "SELECT * FROM (SELECT 0,'--Select--','--Select--','1','1','1','1','1','1','1','1') LIMIT 1;";
                AEGISDB.execSQL(tSql);

                AryObjClassess.AryActionitemApprovers uv;
                for (int i = 0; i < aryActionitemApprovers.length; i++) {
                    uv = aryActionitemApprovers[i];
                    tSql = "INSERT INTO tblActionitemApprovers (Emp_Id,Payroll_No,EmployeePayrollNo,SQ,HSE,Observation,Meeting,Audit,NC,RA,Inspection)" +
                            " SELECT * FROM (SELECT '" + uv.Emp_Id + "','" + uv.Payroll_No + "','" + uv.EmployeePayrollNo + "','" + uv.SQ + "','" + uv.HSE + "','" + uv.Observation + "'," +
                            "'" + uv.Meeting + "','" + uv.Audit + "','" + uv.NC + "','" + uv.RA + "','" + uv.Inspection + "') LIMIT 1;";


                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "ActionitemApprovers Finished");
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblInjuryType ArrayList
            AryObjClassess.AryInjuryType[] aryInjuryType = parser.getInjuryTypes(tResponse);
            if(aryInjuryType.length>0) {
                tSql="Delete from tblInjuryType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryInjuryType uv;
                for (int i = 0; i < aryInjuryType.length; i++) {
                    uv = aryInjuryType[i];
                    tSql = "INSERT INTO tblInjuryType (InjuryType_Id,InjuryTypeName)" +
                            " SELECT * FROM (SELECT '" + uv.InjuryType_Id + "','" + uv.InjuryTypeName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "InjuryType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblOutcome ArrayList
            AryObjClassess.AryOutcome[] aryOutcome = parser.getOutcomes(tResponse);
            if(aryOutcome.length>0) {
                tSql="Delete from tblOutcome;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryOutcome uv;
                for (int i = 0; i < aryOutcome.length; i++) {
                    uv = aryOutcome[i];
                    tSql = "INSERT INTO tblOutcome (Outc_Id,OutcomeName)" +
                            " SELECT * FROM (SELECT '" + uv.Outc_Id + "','" + uv.OutcomeName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Outcome FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPotentialSeverity ArrayList
            AryObjClassess.AryPotentialSeverity[] aryPotentialSeverity = parser.getPotentialSeveritys(tResponse);
            if(aryPotentialSeverity.length>0) {
                tSql="Delete from tblPotentialSeverity;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPotentialSeverity uv;
                for (int i = 0; i < aryPotentialSeverity.length; i++) {
                    uv = aryPotentialSeverity[i];
                    tSql = "INSERT INTO tblPotentialSeverity (PotSev_Id,PotentialSeverityName)" +
                            " SELECT * FROM (SELECT '" + uv.PotSev_Id + "','" + uv.PotentialSeverityName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PotentialSeverity FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblVehicle ArrayList
            AryObjClassess.AryVehicle[] aryVehicle = parser.getVehicles(tResponse);
            if(aryVehicle.length>0) {
                tSql="Delete from tblVehicle;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryVehicle uv;
                for (int i = 0; i < aryVehicle.length; i++) {
                    uv = aryVehicle[i];
                    tSql = "INSERT INTO tblVehicle (Vehicle_Id,VehicleName)" +
                            " SELECT * FROM (SELECT '" + uv.Vehicle_Id + "','" + uv.VehicleName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Vehicle FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRoadCondition ArrayList
            AryObjClassess.AryRoadCondition[] aryRoadCondition = parser.getRoadConditions(tResponse);
            if(aryRoadCondition.length>0) {
                tSql="Delete from tblRoadCondition;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRoadCondition uv;
                for (int i = 0; i < aryRoadCondition.length; i++) {
                    uv = aryRoadCondition[i];
                    tSql = "INSERT INTO tblRoadCondition (RoadC_Id,RoadConditionName)" +
                            " SELECT * FROM (SELECT '" + uv.RoadC_Id + "','" + uv.RoadConditionName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RoadCondition FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblDamage ArrayList
            AryObjClassess.AryDamage[] aryDamage = parser.getDamages(tResponse);
            if(aryDamage.length>0) {
                tSql="Delete from tblDamage;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryDamage uv;
                for (int i = 0; i < aryDamage.length; i++) {
                    uv = aryDamage[i];
                    tSql = "INSERT INTO tblDamage (Dam_Id,DamageName)" +
                            " SELECT * FROM (SELECT '" + uv.Dam_Id + "','" + uv.DamageName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Damage FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblAsset ArrayList
            AryObjClassess.AryAsset[] aryAsset = parser.getAssets(tResponse);
            if(aryAsset.length>0) {
                tSql="Delete from tblAsset;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryAsset uv;
                for (int i = 0; i < aryAsset.length; i++) {
                    uv = aryAsset[i];
                    tSql = "INSERT INTO tblAsset (Asset_Id,AssetName)" +
                            " SELECT * FROM (SELECT '" + uv.Asset_Id + "','" + uv.AssetName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Asset FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblActionItemStatus ArrayList
            AryObjClassess.AryActionItemStatus[] aryActionItemStatus = parser.getActionItemStatuss(tResponse);
            if(aryActionItemStatus.length>0) {
                tSql="Delete from tblActionItemStatus;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryActionItemStatus uv;
                for (int i = 0; i < aryActionItemStatus.length; i++) {
                    uv = aryActionItemStatus[i];
                    tSql = "INSERT INTO tblActionItemStatus (Stat_Id,StatusName)" +
                            " SELECT * FROM (SELECT '" + uv.Stat_Id + "','" + uv.StatusName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "ActionItemStatus FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblLocation ArrayList
            AryObjClassess.AryLocation[] aryLocation = parser.getLocations(tResponse);
            if(aryLocation.length>0) {
                tSql="Delete from tblLocation;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryLocation uv;
                for (int i = 0; i < aryLocation.length; i++) {
                    uv = aryLocation[i];
                    tSql = "INSERT INTO tblLocation (Loc_Id,LocationName)" +
                            " SELECT * FROM (SELECT '" + uv.Loc_Id + "','" + uv.LocationName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Location FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblBusinessUnit ArrayList
            AryObjClassess.AryBusinessUnit[] aryBusinessUnit = parser.getBusinessUnits(tResponse);
            if(aryBusinessUnit.length>0) {
                tSql="Delete from tblBusinessUnit;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryBusinessUnit uv;
                for (int i = 0; i < aryBusinessUnit.length; i++) {
                    uv = aryBusinessUnit[i];
                    tSql = "INSERT INTO tblBusinessUnit (BU_Id,BusinessUnitName)" +
                            " SELECT * FROM (SELECT '" + uv.BU_Id + "','" + uv.BusinessUnitName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "BusinessUnit FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblActionItemType ArrayList
            AryObjClassess.AryActionItemType[] aryActionItemType = parser.getActionItemTypes(tResponse);
            if(aryActionItemType.length>0) {
                tSql="Delete from tblActionItemType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryActionItemType uv;
                for (int i = 0; i < aryActionItemType.length; i++) {
                    uv = aryActionItemType[i];
                    tSql = "INSERT INTO tblActionItemType (AI_Type_ID,AI_Type_Name)" +
                            " SELECT * FROM (SELECT '" + uv.AI_Type_ID + "','" + uv.AI_Type_Name + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "ActionItemType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPriority ArrayList
            AryObjClassess.AryPriority[] aryPriority = parser.getPrioritys(tResponse);
            if(aryPriority.length>0) {
                tSql="Delete from tblPriority;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPriority uv;
                for (int i = 0; i < aryPriority.length; i++) {
                    uv = aryPriority[i];
                    tSql = "INSERT INTO tblPriority (PriorityId,Priority_Name)" +
                            " SELECT * FROM (SELECT '" + uv.PriorityId + "','" + uv.Priority_Name + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Priority FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblAuditOption ArrayList
            AryObjClassess.AryAuditOption[] aryAuditOption = parser.getAuditOptions(tResponse);
            if(aryAuditOption.length>0) {
                tSql="Delete from tblAuditOption;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryAuditOption uv;
                for (int i = 0; i < aryAuditOption.length; i++) {
                    uv = aryAuditOption[i];
                    tSql = "INSERT INTO tblAuditOption (Option_Id,Option_Name)" +
                            " SELECT * FROM (SELECT '" + uv.Option_Id + "','" + uv.Option_Name + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "AuditOption FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblInspectionOption ArrayList
            AryObjClassess.AryInspectionOption[] aryInspectionOption = parser.getInspectionOptions(tResponse);
            if(aryInspectionOption.length>0) {
                tSql="Delete from tblInspectionOption;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryInspectionOption uv;
                for (int i = 0; i < aryInspectionOption.length; i++) {
                    uv = aryInspectionOption[i];
                    tSql = "INSERT INTO tblInspectionOption (Option_Id,Option_Name)" +
                            " SELECT * FROM (SELECT '" + uv.Option_Id + "','" + uv.Option_Name + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "InspectionOption FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblFailureType ArrayList
            AryObjClassess.AryFailureType[] aryFailureType = parser.getFailureTypes(tResponse);
            if(aryFailureType.length>0) {
                tSql="Delete from tblFailureType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryFailureType uv;
                for (int i = 0; i < aryFailureType.length; i++) {
                    uv = aryFailureType[i];
                    tSql = "INSERT INTO tblFailureType (Failure_Id,Failure_Type_Name)" +
                            " SELECT * FROM (SELECT '" + uv.Failure_Id + "','" + uv.Failure_Type_Name + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "FailureType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblFailureSubType ArrayList
            AryObjClassess.AryFailureSubType[] aryFailureSubType = parser.getFailureSubTypes(tResponse);
            if(aryFailureSubType.length>0) {
                tSql="Delete from tblFailureSubType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryFailureSubType uv;
                for (int i = 0; i < aryFailureSubType.length; i++) {
                    uv = aryFailureSubType[i];
                    tSql = "INSERT INTO tblFailureSubType (FSub_Id,FailureSub_Type_Name,Failure_Id)" +
                            " SELECT * FROM (SELECT '" + uv.FSub_Id + "','" + uv.FailureSub_Type_Name + "','" + uv.Failure_Id + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "FailureSubType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRMRiskType ArrayList
            AryObjClassess.AryRMRiskType[] aryRMRiskType = parser.getRMRiskTypes(tResponse);
            if(aryRMRiskType.length>0) {
                tSql="Delete from tblRMRiskType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRMRiskType uv;
                for (int i = 0; i < aryRMRiskType.length; i++) {
                    uv = aryRMRiskType[i];
                    tSql = "INSERT INTO tblRMRiskType (RTId,RiskType,Type)" +
                            " SELECT * FROM (SELECT '" + uv.RTId + "','" + uv.RiskType + "','" + uv.Type + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RMRiskType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRMPotentialSeverity ArrayList
            AryObjClassess.AryRMPotentialSeverity[] aryRMPotentialSeverity = parser.getRMPotentialSeveritys(tResponse);
            if(aryRMPotentialSeverity.length>0) {
                tSql="Delete from tblRMPotentialSeverity;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRMPotentialSeverity uv;
                for (int i = 0; i < aryRMPotentialSeverity.length; i++) {
                    uv = aryRMPotentialSeverity[i];
                    tSql = "INSERT INTO tblRMPotentialSeverity (PSId,PSName,Type)" +
                            " SELECT * FROM (SELECT '" + uv.PSId + "','" + uv.PSName + "','" + uv.Type + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RMPotentialSeverity FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRMActualSeverity ArrayList
            AryObjClassess.AryRMActualSeverity[] aryRMActualSeverity = parser.getRMActualSeveritys(tResponse);
            if(aryRMActualSeverity.length>0) {
                tSql="Delete from tblRMActualSeverity;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRMActualSeverity uv;
                for (int i = 0; i < aryRMActualSeverity.length; i++) {
                    uv = aryRMActualSeverity[i];
                    tSql = "INSERT INTO tblRMActualSeverity (RMASId,RTId,ASName,Type)" +
                            " SELECT * FROM (SELECT '" + uv.RMASId + "', '" + uv.RTId + "','" + uv.ASName + "','" + uv.Type + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RMActualSeverity FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRMStructureProp ArrayList
            AryObjClassess.AryRMStructureProp[] aryRMStructureProp = parser.getRMStructureProps(tResponse);
            if(aryRMStructureProp.length>0) {
                tSql="Delete from tblRMStructureProp;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRMStructureProp uv;
                for (int i = 0; i < aryRMStructureProp.length; i++) {
                    uv = aryRMStructureProp[i];
                    tSql = "INSERT INTO tblRMStructureProp (RMId,RiskLevelText,RevenueText,RevenueShow,ReputationText,ReputationShow)" +
                            " SELECT * FROM (SELECT '" + uv.RMId + "','" + uv.RiskLevelText + "','" + uv.RevenueText + "','" + uv.RevenueShow + "','"
                            + uv.ReputationText + "','"+ uv.ReputationShow + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RMStructureProp FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRMStructureX ArrayList
            AryObjClassess.AryRMStructureX[] aryRMStructureX = parser.getRMStructureXs(tResponse);
            if(aryRMStructureX.length>0) {
                tSql="Delete from tblRMStructureX;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRMStructureX uv;
                for (int i = 0; i < aryRMStructureX.length; i++) {
                    uv = aryRMStructureX[i];
                    tSql = "INSERT INTO tblRMStructureX (RMId,BU_Id,ID,Header1,Header2)" +
                            " SELECT * FROM (SELECT '" + uv.RMId + "','" + uv.BU_Id + "','" + uv.ID + "','" + uv.Header1 + "','"+ uv.Header2 + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RMStructureX FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRMStructureY ArrayList
            AryObjClassess.AryRMStructureY[] aryRMStructureY = parser.getRMStructureYs(tResponse);
            if(aryRMStructureY.length>0) {
                tSql="Delete from tblRMStructureY;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRMStructureY uv;
                for (int i = 0; i < aryRMStructureY.length; i++) {
                    uv = aryRMStructureY[i];
                    tSql = "INSERT INTO tblRMStructureY (ID,Revenue,Reputation,C1,T1,C2,T2,C3,T3,C4,T4,C5,T5,RMId,BU_Id)" +
                            " SELECT * FROM (SELECT '" + uv.ID + "','" + uv.Revenue + "','" + uv.Reputation + "','" + uv.C1 + "','"+ uv.T1 + "','" + uv.C2 + "','" + uv.T2 + "'," +
                            "'"+ uv.C3 + "','"+ uv.T3 + "','"+ uv.C4 + "','"+ uv.T4 + "','"+ uv.C5 + "','"+ uv.T5 + "','"+ uv.RMId + "','"+ uv.BU_Id + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RMStructureY FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRIARiskMatrixX ArrayList
            AryObjClassess.AryRIARiskMatrixX[] aryRIARiskMatrixX = parser.getRIARiskMatrixXs(tResponse);
            if(aryRIARiskMatrixX.length>0) {
                tSql="Delete from tblRIARiskMatrixX;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRIARiskMatrixX uv;
                for (int i = 0; i < aryRIARiskMatrixX.length; i++) {
                    uv = aryRIARiskMatrixX[i];
                    tSql = "INSERT INTO tblRIARiskMatrixX (RIARMId,ID,Header1,Header2,XNameValue)" +
                            " SELECT * FROM (SELECT '" + uv.RIARMId + "','" + uv.ID + "','" + uv.Header1 + "','" + uv.Header2 + "','"+ uv.XNameValue + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RMStructureX FInished");
            if (isSyncCancel) {AEGISDB.close(); return false;}


            //tblRIARiskMatrixY ArrayList
            AryObjClassess.AryRIARiskMatrixY[] aryRIARiskMatrixY = parser.getRIARiskMatrixYs(tResponse);
            if(aryRIARiskMatrixY.length>0) {
                tSql="Delete from tblRIARiskMatrixY;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRIARiskMatrixY uv;
                for (int i = 0; i < aryRIARiskMatrixY.length; i++) {
                    uv = aryRIARiskMatrixY[i];
                    tSql = "INSERT INTO tblRIARiskMatrixY (ID,Revenue,Reputation,C1,T1,C2,T2,C3,T3,C4,T4,RIARMId,YNameValue)" +
                            " SELECT * FROM (SELECT '" + uv.ID + "','" + uv.Revenue + "','" + uv.Reputation + "','" + uv.C1 + "','"+ uv.T1 + "','" + uv.C2 + "','" + uv.T2 + "'," +
                            "'"+ uv.C3 + "','"+ uv.T3 + "','"+ uv.C4 + "','"+ uv.T4 + "','"+ uv.RIARMId + "','"+ uv.YNameValue + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RMStructureY FInished");
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblTenant ArrayList
            AryObjClassess.AryTenant[] aryTenant = parser.getTenants(tResponse);
            if(aryTenant.length>0) {
                tSql="Delete from tblTenant;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryTenant uv;
                for (int i = 0; i < aryTenant.length; i++) {
                    uv = aryTenant[i];
                    tSql = "INSERT INTO tblTenant (Type,TenantId,TenantShortName,TenantName)" +
                            " SELECT * FROM (SELECT '" + uv.Type + "','" + uv.TenantId + "','" + uv.TenantShortName + "','" + uv.TenantName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Tenant FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblMeetingType ArrayList
            AryObjClassess.AryMeetingType[] aryMeetingType = parser.getMeetingTypes(tResponse);
            if(aryMeetingType.length>0) {
                tSql="Delete from tblMeetingType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryMeetingType uv;
                for (int i = 0; i < aryMeetingType.length; i++) {
                    uv = aryMeetingType[i];
                    tSql = "INSERT INTO tblMeetingType (MeetingTypeId,MeetingTypeName)" +
                            " SELECT * FROM (SELECT '" + uv.MeetingTypeId + "','" + uv.MeetingTypeName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "MeetingType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblMeetingVenue ArrayList
            AryObjClassess.AryMeetingVenue[] aryMeetingVenue = parser.getMeetingVenues(tResponse);
            if(aryMeetingVenue.length>0) {
                tSql="Delete from tblMeetingVenue;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryMeetingVenue uv;
                for (int i = 0; i < aryMeetingVenue.length; i++) {
                    uv = aryMeetingVenue[i];
                    tSql = "INSERT INTO tblMeetingVenue (VenueId,VenueName)" +
                            " SELECT * FROM (SELECT '" + uv.VenueId + "','" + uv.VenueName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "MeetingVenue FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblMeetingRelatedTo ArrayList
            AryObjClassess.AryMeetingRelatedTo[] aryMeetingRelatedTo = parser.getMeetingRelatedTos(tResponse);
            if(aryMeetingRelatedTo.length>0) {
                tSql="Delete from tblMeetingRelatedTo;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryMeetingRelatedTo uv;
                for (int i = 0; i < aryMeetingRelatedTo.length; i++) {
                    uv = aryMeetingRelatedTo[i];
                    tSql = "INSERT INTO tblMeetingRelatedTo (Event_Id,Event_Number)" +
                            " SELECT * FROM (SELECT '" + uv.Event_Id + "','" + uv.Event_Number + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "MeetingRelatedTo FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}


            //tblDesignation ArrayList
            AryObjClassess.AryDesignation[] aryDesignation = parser.getDesignations(tResponse);
            if(aryDesignation.length>0) {
                tSql="Delete from tblDesignation;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryDesignation uv;
                for (int i = 0; i < aryDesignation.length; i++) {
                    uv = aryDesignation[i];
                    tSql = "INSERT INTO tblDesignation (Desig_Id,DesignationName)" +
                            " SELECT * FROM (SELECT '" + uv.Desig_Id + "','" + uv.DesignationName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Designation FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblSite ArrayList
            AryObjClassess.ArySite[] arySite = parser.getSites(tResponse);
            if(arySite.length>0) {
                tSql="Delete from tblSite;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.ArySite uv;
                for (int i = 0; i < arySite.length; i++) {
                    uv = arySite[i];
                    tSql = "INSERT INTO tblSite (Site_Id,SiteName)" +
                            " SELECT * FROM (SELECT '" + uv.Site_Id + "','" + uv.SiteName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Site FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblContractorInvolved ArrayList
            AryObjClassess.AryContractorInvolved[] aryContractorInvolved = parser.getContractorInvolveds(tResponse);
            if(aryContractorInvolved.length>0) {
                tSql="Delete from tblContractorInvolved;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryContractorInvolved uv;
                for (int i = 0; i < aryContractorInvolved.length; i++) {
                    uv = aryContractorInvolved[i];
                    tSql = "INSERT INTO tblContractorInvolved (Contractor_Id,ContractorName)" +
                            " SELECT * FROM (SELECT '" + uv.Contractor_Id + "','" + uv.ContractorName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "ContractorInvolved FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblParameter ArrayList
            AryObjClassess.AryParameter[] aryParameter = parser.getParameters(tResponse);
            if(aryParameter.length>0) {
                tSql="Delete from tblParameter;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryParameter uv;
                for (int i = 0; i < aryParameter.length; i++) {
                    uv = aryParameter[i];
                    tSql = "INSERT INTO tblParameter (ParaId,Value)" +
                            " SELECT * FROM (SELECT '" + uv.ParaId + "','" + uv.Value + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Parameter FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblWeatherCondition ArrayList
            AryObjClassess.AryWeatherCondition[] aryWeatherCondition = parser.getWeatherConditions(tResponse);
            if(aryWeatherCondition.length>0) {
                tSql="Delete from tblWeatherCondition;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryWeatherCondition uv;
                for (int i = 0; i < aryWeatherCondition.length; i++) {
                    uv = aryWeatherCondition[i];
                    tSql = "INSERT INTO tblWeatherCondition (WC_Id,WeatherConditionName)" +
                            " SELECT * FROM (SELECT '" + uv.WC_Id + "','" + uv.WeatherConditionName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "WeatherCondition FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblMaterialReleased ArrayList
            AryObjClassess.AryMaterialReleased[] aryMaterialReleased = parser.getMaterialReleaseds(tResponse);
            if(aryMaterialReleased.length>0) {
                tSql="Delete from tblMaterialReleased;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryMaterialReleased uv;
                for (int i = 0; i < aryMaterialReleased.length; i++) {
                    uv = aryMaterialReleased[i];
                    tSql = "INSERT INTO tblMaterialReleased (MR_Id,MaterialReleasedName)" +
                            " SELECT * FROM (SELECT '" + uv.MR_Id + "','" + uv.MaterialReleasedName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "MaterialReleased FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblObsType ArrayList
            AryObjClassess.AryObsType[] aryObservationType = parser.getObservationTypes(tResponse);
            if(aryObservationType.length>0) {
                tSql="Delete from tblObsType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryObsType uv;
                for (int i = 0; i < aryObservationType.length; i++) {
                    uv = aryObservationType[i];
                    tSql = "INSERT INTO tblObsType (OBSTypeId,Sub_Type,Observation_Type)" +
                            " SELECT * FROM (SELECT '" + uv.OBSTypeId + "','" + uv.Sub_Type + "','" + uv.Observation_Type + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "aryObservationType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblSafeObservation ArrayList
            AryObjClassess.ArySafeObservation[] arySafeObservation = parser.getSafeObservations(tResponse);
            if(arySafeObservation.length>0) {
                tSql="Delete from tblSafeObservation;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.ArySafeObservation uv;
                for (int i = 0; i < arySafeObservation.length; i++) {
                    uv = arySafeObservation[i];
                    tSql = "INSERT INTO tblSafeObservation (SO_Id,SafeObservationName)" +
                            " SELECT * FROM (SELECT '" + uv.SO_Id + "','" + uv.SafeObservationName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "SafeObservation FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblUnSafeObservation ArrayList
            AryObjClassess.AryUnSafeObservation[] aryUnSafeObservation = parser.getUnSafeObservations(tResponse);
            if(aryUnSafeObservation.length>0) {
                tSql="Delete from tblUnSafeObservation;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryUnSafeObservation uv;
                for (int i = 0; i < aryUnSafeObservation.length; i++) {
                    uv = aryUnSafeObservation[i];
                    tSql = "INSERT INTO tblUnSafeObservation (USO_Id,UnSafeObservationName)" +
                            " SELECT * FROM (SELECT '" + uv.USO_Id + "','" + uv.UnSafeObservationName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "UnSafeObservation FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblSafeTrackStatus ArrayList
            AryObjClassess.ArySafeTrackStatus[] arySafeTrackStatus = parser.getSafeTrackStatuss(tResponse);
            if(arySafeTrackStatus.length>0) {
                tSql="Delete from tblSafeTrackStatus;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.ArySafeTrackStatus uv;
                for (int i = 0; i < arySafeTrackStatus.length; i++) {
                    uv = arySafeTrackStatus[i];
                    tSql = "INSERT INTO tblSafeTrackStatus (STStatus_Id,SafeTrackStatusName)" +
                            " SELECT * FROM (SELECT '" + uv.STStatus_Id + "','" + uv.SafeTrackStatusName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "SafeTrackStatus FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblSafeTrackLocation ArrayList
            AryObjClassess.ArySafeTrackLocation[] arySafeTrackLocation = parser.getSafeTrackLocations(tResponse);
            if(arySafeTrackLocation.length>0) {
                tSql="Delete from tblSafeTrackLocation;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.ArySafeTrackLocation uv;
                for (int i = 0; i < arySafeTrackLocation.length; i++) {
                    uv = arySafeTrackLocation[i];
                    tSql = "INSERT INTO tblSafeTrackLocation (STLocation_Id,SafeTrackLocationName)" +
                            " SELECT * FROM (SELECT '" + uv.STLocation_Id + "','" + uv.SafeTrackLocationName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "SafeTrackLocation FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblSafeTrackPosition ArrayList
            AryObjClassess.ArySafeTrackPosition[] arySafeTrackPosition = parser.getSafeTrackPositions(tResponse);
            if(arySafeTrackPosition.length>0) {
                tSql="Delete from tblSafeTrackPosition;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.ArySafeTrackPosition uv;
                for (int i = 0; i < arySafeTrackPosition.length; i++) {
                    uv = arySafeTrackPosition[i];
                    tSql = "INSERT INTO tblSafeTrackPosition (STPosition_Id,SafeTrackPositionName)" +
                            " SELECT * FROM (SELECT '" + uv.STPosition_Id + "','" + uv.SafeTrackPositionName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "SafeTrackPosition FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblSafeTrackCrew ArrayList
            AryObjClassess.ArySafeTrackCrew[] arySafeTrackCrew = parser.getSafeTrackCrews(tResponse);
            if(arySafeTrackCrew.length>0) {
                tSql="Delete from tblSafeTrackCrew;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.ArySafeTrackCrew uv;
                for (int i = 0; i < arySafeTrackCrew.length; i++) {
                    uv = arySafeTrackCrew[i];
                    tSql = "INSERT INTO tblSafeTrackCrew (STCrew_Id,SafeTrackCrewName)" +
                            " SELECT * FROM (SELECT '" + uv.STCrew_Id + "','" + uv.SafeTrackCrewName + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "SafeTrackCrew FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblObservationCategory ArrayList
            AryObjClassess.AryObservationCategory[] aryObservationCategory = parser.getObservationCategories(tResponse);
            if(aryObservationCategory.length>0) {
                tSql="Delete from tblObservationCategory;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryObservationCategory uv;
                for (int i = 0; i < aryObservationCategory.length; i++) {
                    uv = aryObservationCategory[i];
                    tSql = "INSERT INTO tblObservationCategory (ObservationCat_Id,ObservationCatName,OBSTypeId)" +
                            " SELECT * FROM (SELECT '" + uv.ObservationCat_Id + "','" + uv.ObservationCatName + "','"+ uv.OBSTypeId + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "ObservationCategory FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblObservationSubCategory ArrayList
            AryObjClassess.AryUnSafeSubCategory[] aryUnSafeSubCategory = parser.getUnSafeSubCategories(tResponse);
            if(aryUnSafeSubCategory.length>0) {
                tSql="Delete from tblObservationSubCategory;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryUnSafeSubCategory uv;
                for (int i = 0; i < aryUnSafeSubCategory.length; i++) {
                    uv = aryUnSafeSubCategory[i];
                    tSql = "INSERT INTO tblObservationSubCategory (UnSafeSubCat_Id,UnSafeSubCatName,ObservationCat_Id)" +
                            " SELECT * FROM (SELECT '" + uv.UnSafeSubCat_Id + "','" + uv.UnSafeSubCatName + "'," +
                            "'"+ uv.ObservationCat_Id + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "UnSafeSubCategory FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblObservationSpecific ArrayList
            AryObjClassess.AryUnSafeSpecific[] aryUnSafeSpecific = parser.getUnSafeSpecifics(tResponse);
            if(aryUnSafeSpecific.length>0) {
                tSql="Delete from tblObservationSpecific;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryUnSafeSpecific uv;
                for (int i = 0; i < aryUnSafeSpecific.length; i++) {
                    uv = aryUnSafeSpecific[i];
                    tSql = "INSERT INTO tblObservationSpecific (UnSafeSpec_Id,UnSafeSpecName,UnSafeSubCat_Id)" +
                            " SELECT * FROM (SELECT '" + uv.UnSafeSpec_Id + "','" + uv.UnSafeSpecName + "'," +
                            "'"+ uv.UnSafeSubCat_Id + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }

            Log.i("MASTER UPDATE", "UnSafeSpecific FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}
            //tblWC ArrayList
            AryObjClassess.AryWC[] aryWC = parser.getWCs(tResponse);
            if(aryWC.length>0) {
                tSql="Delete from tblWC;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryWC uv;
                for (int i = 0; i < aryWC.length; i++) {
                    uv = aryWC[i];
                    tSql = "INSERT INTO tblWC (Id,url)" +
                            " SELECT * FROM (SELECT '" + uv.Id + "','" + uv.url + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "WC FInished");
            gv.setDownload_Date(GetCurrentDateTime());
            AEGISDB.execSQL("Update tblConfig set Download_Date='"+gv.getDownload_Date()+"'");
            AEGISDB.close();
            pb.setProgress(pb.getProgress() + 1);

        }catch (Exception e){
            Log.e("UpdateMasters error ", e.getMessage().toString());
        }
        return true;
    }
}
