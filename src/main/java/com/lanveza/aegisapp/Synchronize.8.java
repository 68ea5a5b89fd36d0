package com.lanveza.aegisapp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that pushes records saved offline (Mode=2 with an empty SysDesc) to the web service one
 * at a time, then marks each one locally as Mode=3 on success or Mode=4 otherwise.
 */
public class Synchronize extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    // Static sync state flags
    private static Boolean isSyncRunning = false;
    private static Boolean isSyncCancel = false;

    //local db variables
    protected static SQLiteDatabase AEGISDB;
    protected static String tSql;
    protected static ArrayList<HashMap<String, String>> list;
    Global gv;

    // Upload offline MOC to server
    boolean SyncUploadMOC(ProgressBar pb) {
        try {
            AegisWebService aegisWebService = new AegisWebService(gv.getWebServiceURL());

            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
            //Load offline MOC (Mode=2)
            tSql = "Select MOCId,MOCDate,DescriptionOfChange,Reason,ImpactReview,IsItReplacementId,IsRequestedId,AreaAffectedIds,AreaAffected_Other,CoordinatorId from tblMOC WHERE Mode=2 And SysDesc=''";
            Cursor cursor = AEGISDB.rawQuery(tSql, null);
            // The bar's maximum is the row count plus extra steps for the loading phases. Each
            // uploaded record then advances it by one, e.g. 3 MOCs give a maximum of 8.
            pb.setMax((cursor.getCount()) + 5);
            pb.incrementProgressBy(1);
            // setProgress(1) overrides the increment just before it, so every sync starts the bar
            // at 1.
            pb.setProgress(1);
            AryWSObjClassess.MOCProp[] listMOCs = new AryWSObjClassess.MOCProp[cursor.getCount()];
            // Starts with "0" so the IN (...) lists built from it are never empty. For example,
            // ids 5 and 7 give "0,5,7", and with no offline rows the text stays "0".
            String arrTempIds = "0";
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AryWSObjClassess.MOCProp vll = new AryWSObjClassess.MOCProp();
                arrTempIds = arrTempIds + "," + cursor.getString(0).toString();
                vll.MOCId = cursor.getString(0).toString();
                vll.MOCDate = cursor.getString(1).toString();
                vll.DescriptionOfChange = cursor.getString(2).toString();
                vll.Reason = cursor.getString(3).toString();
                vll.ImpactReview = cursor.getString(4).toString();
                vll.IsItReplacementId = cursor.getString(5).toString();
                vll.IsRequestedId = cursor.getString(6).toString();
                vll.AreaAffectedIds = cursor.getString(7).toString();
                vll.AreaAffected_Other = cursor.getString(8).toString();
                vll.CoordinatorId = cursor.getString(9).toString();
                vll.BU_Id = gv.getBU_Id();
                // getPosition() matches the array index, since the array was sized from getCount()
                // on this same cursor.
                listMOCs[cursor.getPosition()] = vll;
                cursor.moveToNext();
            }
            cursor.close();
            pb.setProgress(pb.getProgress() + 1);
            // The cancel flag is only checked between phases and between records. A web call in
            // progress always finishes first.
            if (isSyncCancel) {
                AEGISDB.close();
                return false;
            }

            // upload all offline MOC list to server one by one
            Log.e("listMOCs.length", listMOCs.length + ":");
            for (int i = 0; i < listMOCs.length; i++) {
                String res = aegisWebService.ws_UploadMOC(gv.getLogin_Name(), gv.getDevice_Id(),
                        gv.getUser_Password(), gv.getTenant_Id(), listMOCs[i]);
                // A failed check stops the loop at once. The current record and all later ones
                // keep Mode=2.
                if (!gv.VerifyWSTblMsg(res)) {
                    return false;
                }
                Log.e("ws_UploadMOOC :-: ", listMOCs[i].MOCId + ":" + res);

                // Each status write opens and closes the database on its own. Records finished
                // before a later abort or cancel keep their new Mode, and the rest stay Mode=2 for
                // the next sync.
                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                // Only the exact reply "Uploaded" gives Mode=3. Any other reply that passed
                // VerifyWSTblMsg gives Mode=4. Both branches set SysDesc to a non-empty value, so
                // the Mode=2 AND SysDesc='' query never selects that record again.
                if(res.equals("Uploaded"))
                    AEGISDB.execSQL("Update tblMOC set Mode=3,SysDesc='Uploaded' where MOCId='" + listMOCs[i].MOCId + "'");
                else
                    AEGISDB.execSQL("Update tblMOC set Mode=4,SysDesc='Error occurred while processing your request.' where MOCId='" + listMOCs[i].MOCId + "'");
                AEGISDB.close();

                pb.setProgress(pb.getProgress() + 1);
                if (isSyncCancel) {
                    return false;
                }
            }
        } catch (Exception ex) {
            Log.e("Upload MOC error ", ex.getMessage().toString());
        }
        return true;
    }
    // Upload offline RA to server
    boolean SyncUploadRA(ProgressBar pb) {
        try {
            AegisWebService aegisWebService = new AegisWebService(gv.getWebServiceURL());
            List<AryWSObjClassess.RIAApproverProp> listRIAApprovers = new ArrayList<AryWSObjClassess.RIAApproverProp>();
            List<AryWSObjClassess.ConsolidateActionItemProp> listACTIs = new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>();
            String tempUniqueActionId = "";

            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
            //Load offline RA (Mode=2)
            tSql = "Select RIAId,AssementDate,RCMId,RCDId,HIIds,PeopleExposed,RAPPIds,Description,IRRServertyR,IRRLikelihoodR,RRRServertyR,RRRLikelihoodR from tblRIA WHERE Mode=2 And SysDesc=''";
            Cursor cursor = AEGISDB.rawQuery(tSql, null);
            pb.setMax((cursor.getCount()) + 3);
            pb.incrementProgressBy(1);
            pb.setProgress(1);
            AryWSObjClassess.RIAProp[] listRIAs = new AryWSObjClassess.RIAProp[cursor.getCount()];
            String arrTempIds = "0";
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AryWSObjClassess.RIAProp vll = new AryWSObjClassess.RIAProp();
                arrTempIds = arrTempIds + "," + cursor.getString(0).toString();
                vll.RIAId = cursor.getString(0).toString();
                vll.AssementDate = cursor.getString(1).toString();
                vll.RCMId = cursor.getString(2).toString();
                vll.RCDId = cursor.getString(3).toString();
                vll.HIIds = cursor.getString(4).toString();
                vll.PeopleExposed = cursor.getString(5).toString();
                vll.RAPPIds = cursor.getString(6).toString();
                vll.Description = cursor.getString(7).toString();
                vll.IRRServertyR = cursor.getString(8).toString();
                vll.IRRLikelihoodR = cursor.getString(9).toString();
                vll.RRRServertyR = cursor.getString(10).toString();
                vll.RRRLikelihoodR = cursor.getString(11).toString();
                vll.AdditionalPPMeasures = "";
                vll.BU_Id = gv.getBU_Id();
                listRIAs[cursor.getPosition()] = vll;
                cursor.moveToNext();
            }
            cursor.close();
            pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {
                AEGISDB.close();
                return false;
            }

            //Load approvers for uploading offline RAs
            tSql = "SELECT RIAId,ApproverType,Appr_Login_Id" + " FROM tblRIAApprover" + " WHERE RIAId in (" + arrTempIds + ")";
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AryWSObjClassess.RIAApproverProp vll = new AryWSObjClassess.RIAApproverProp();
                vll.RIAId = cursor.getString(0).toString();
                vll.ApproverType = cursor.getString(1).toString();
                vll.Appr_Login_Id = cursor.getString(2).toString();
                listRIAApprovers.add(vll);
                cursor.moveToNext();
            }
            cursor.close();
            pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {
                return false;
            }

            //Load Action Items for uploading offline RAs
            tSql = "Select ActionItemId,ActionItemTypeId,ActionItem,RaisedDate,TargetDate,EmpId,Appr_Emp_ld,StatusId,PriorityId,ParentId,FileName,FilePath from tblActionItem where ParentTypeId=10 AND ParentId in (" + arrTempIds + ")";
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AryWSObjClassess.ConsolidateActionItemProp eAcdt = new AryWSObjClassess.ConsolidateActionItemProp();
                eAcdt.ActionItemId = cursor.getString(0).toString();
                eAcdt.ActionItemTypeId = cursor.getString(1).toString();
                eAcdt.ActionItem = cursor.getString(2).toString();
                eAcdt.AssignById = gv.getEmp_Id();
                eAcdt.RaisedDate = cursor.getString(3).toString();
                eAcdt.TargetDate = cursor.getString(4).toString();
                eAcdt.EmpId = cursor.getString(5).toString();
                eAcdt.Appr_Emp_ld = cursor.getString(6).toString();
                eAcdt.StatusId = cursor.getString(7).toString();
                eAcdt.Priority_Id = cursor.getString(8).toString();
                eAcdt.LoginId = gv.getLogin_Id();
                eAcdt.IsActive = "1";
                eAcdt.ParentId = cursor.getString(9).toString();

                // FileName and FilePath hold pipe-separated lists that match by index, e.g.
                // "a.jpg|b.jpg" with "/x/a.jpg|/x/b.jpg". The pipe is escaped because split takes
                // a regex.
                String[] arrAtts = cursor.getString(10).split("\\|");
                String[] arrPaths = cursor.getString(11).split("\\|");
                AryWSObjClassess.AttachmentProp AtObj;
                for (int j = 0; j < arrAtts.length; j++) {
                    // Splitting an empty field gives one empty element, so rows with no files add
                    // no attachments.
                    if (arrAtts[j].trim().length() != 0) {
                        // Attachments are sent during loading, before their RA is uploaded, so a
                        // cancel or failure after this point can leave files on the server.
                        String res = aegisWebService.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "AIRA", arrAtts[j], getBase64FromPath(arrPaths[j])); // mode:PTWDoc or AIRA
                        // The reply has the form "flag`value". Only a flag of "1" updates the
                        // stored value used as AttachmentPath.
                        String[] temp = res.split("`");
                        Log.e("listPTW.length", temp[0] + ":" + temp[1]);
                        if (temp[0].equals("1")) {
                            tempUniqueActionId = temp[1];
                        }
                        AtObj = new AryWSObjClassess.AttachmentProp();
                        // The attachment's parent is the action item (column 0), not the RA.
                        AtObj.ParentId = cursor.getString(0).toString();  // act ID
                        AtObj.ParentGroup = "";
                        AtObj.AttachmentName = arrAtts[j];
                        AtObj.AttachmentPath = tempUniqueActionId;
                        eAcdt.Attachments.add(AtObj);
                    }
                }
                listACTIs.add(eAcdt);
                cursor.moveToNext();
            }

            cursor.close();
            AEGISDB.close();
            pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) { return false; }

            // upload all offline RA list to server one by one
            Log.e("listPTW.length", listRIAs.length + ":");
            // Approvers and actions are matched to each RA by exact string equality of ids.
            for (int i = 0; i < listRIAs.length; i++) {
                List<AryWSObjClassess.RIAApproverProp> wApprovers = new ArrayList<AryWSObjClassess.RIAApproverProp>();
                List<AryWSObjClassess.ConsolidateActionItemProp> wActions = new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>();
                for (AryWSObjClassess.RIAApproverProp approver : listRIAApprovers) {
                    if (approver.RIAId.equals(listRIAs[i].RIAId)) {
                        wApprovers.add(approver);
                    }
                }
                for (AryWSObjClassess.ConsolidateActionItemProp action : listACTIs) {
                    if (action.ParentId.equals(listRIAs[i].RIAId)) {
                        wActions.add(action);
                    }
                }
                String res = aegisWebService.ws_UploadRIA(gv.getLogin_Name(), gv.getDevice_Id(),
                        gv.getUser_Password(), gv.getTenant_Id(), wActions, listRIAs[i], wApprovers);
                if (!gv.VerifyWSTblMsg(res)) {
                    return false;
                }
                Log.e("ws_UploadtblRIA :-: ", listRIAs[i].RIAId + ":" + res);

                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                if (res.equals("Uploaded"))
                    AEGISDB.execSQL("Update tblRIA set Mode=3,SysDesc='Uploaded' where RIAId='" + listRIAs[i].RIAId + "'");
                else
                    AEGISDB.execSQL("Update tblRIA set Mode=4,SysDesc='Error occurred while processing your request.' where RIAId='" + listRIAs[i].RIAId + "'");
                AEGISDB.close();

                pb.setProgress(pb.getProgress() + 1);
                if (isSyncCancel) return false;
            }
        } catch (Exception ex) {
            Log.e("Upload RA error ", ex.getMessage().toString());
        }
        return true;
    }
    // Upload offline PTW to server
    boolean SyncUploadPTW(ProgressBar pb) {
        try {
            AegisWebService aegisWebService = new AegisWebService(gv.getWebServiceURL());
            List<AryWSObjClassess.PTWDocAttachmentProp> listDocs = new ArrayList<AryWSObjClassess.PTWDocAttachmentProp>();
            List<AryWSObjClassess.PTWReviewerApprover> listReviewerApprovers = new ArrayList<AryWSObjClassess.PTWReviewerApprover>();

            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
            //Load offline PTWs (Mode=2)
            tSql = "Select PTWId,TypeId,Comments,ScopeOfWorkIds,BriefDescOfWork,WorkAreaId,Eqp_Id,EqpToWorkOnSpecify,PermitFromDate,CASE WHEN StrFTime('%H',TRIM(PermitFromTime,' ') ) % 12 = 0 THEN 12 ELSE StrFTime('%H', TRIM(PermitFromTime,' ')) % 12 END  || ':' || StrFTime('%M',TRIM(PermitFromTime,' ') )  || ' ' ||  CASE WHEN  CAST(StrFTime('%H', TRIM(PermitFromTime,' ')) AS INTEGER) > 12 THEN 'PM'        ELSE 'AM' END ,PermitToDate,CASE WHEN StrFTime('%H',TRIM(PermitToTime,' ') ) % 12 = 0 THEN 12 ELSE StrFTime('%H', TRIM(PermitToTime,' ')) % 12 END  || ':' || StrFTime('%M',TRIM(PermitToTime,' ') )  || ' ' ||  CASE WHEN  CAST(StrFTime('%H', TRIM(PermitToTime,' ')) AS INTEGER) > 12 THEN 'PM'        ELSE 'AM' END ,PrecautionSubTypeIds,PTWStatusId  from tblPTW WHERE Mode=2 And SysDesc=''";
            Cursor cursor = AEGISDB.rawQuery(tSql, null);
            pb.setMax((cursor.getCount()) + 3);
            pb.incrementProgressBy(1);
            pb.setProgress(1);
            AryWSObjClassess.PTW[] listPTWs = new AryWSObjClassess.PTW[cursor.getCount()];
            String arrTempIds = "0";
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AryWSObjClassess.PTW vll = new AryWSObjClassess.PTW();
                arrTempIds = arrTempIds + "," + cursor.getString(0).toString();
                vll.PTWId = cursor.getString(0).toString();
                vll.TypeId = cursor.getString(1).toString();
                vll.Comments = cursor.getString(2).toString();
                vll.ScopeOfWorkIds = cursor.getString(3).toString();
                vll.BriefDescOfWork = cursor.getString(4).toString();
                vll.WorkAreaId = cursor.getString(5).toString();
                vll.Eqp_Id = cursor.getString(6).toString();
                vll.EqpToWorkOnSpecify = cursor.getString(7).toString();
                vll.PermitFromDate = cursor.getString(8).toString();
                vll.PermitFromTime = cursor.getString(9).toString();
                vll.PermitToDate = cursor.getString(10).toString();
                vll.PermitToTime = cursor.getString(11).toString();
                vll.PrecautionSubTypeIds = cursor.getString(12).toString();
                vll.PTWStatusId = cursor.getString(13).toString();
                vll.Login_Id = gv.getLogin_Id();
                vll.BU_Id = gv.getBU_Id();
                listPTWs[cursor.getPosition()] = vll;
                cursor.moveToNext();
            }
            cursor.close();
            pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {
                AEGISDB.close();
                return false;
            }

            //Load attachements for uploading offline PTWs
            tSql = "Select Id,DocId,PTWId,FileName,FilePath from tblPTW_Has_Document Where PTWId in (" + arrTempIds + ")";
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String[] temp = cursor.getString(3).split("\\|");
                String[] tempPath = cursor.getString(4).split("\\|");
                for (int j = 0; j < temp.length; j++) {
                    AryWSObjClassess.PTWDocAttachmentProp avll = new AryWSObjClassess.PTWDocAttachmentProp();
                    if (temp[j].trim().length() != 0) {
                        // Each non-blank file name is uploaded on its own. FileName and FilePath
                        // are split in parallel, as for RA action items.
                        String res = aegisWebService.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "PTWDoc", temp[j], getBase64FromPath(tempPath[j])); // mode:PTWDoc or AIRA
                        String[] temp2 = res.split("`");
                        Log.e("listPTW.length", temp2[0] + ":" + temp2[1]);
                        if (temp2[0].equals("1")) {
                            avll.DocHasId = "0";
                            avll.DocId = cursor.getString(1).toString();
                            avll.PTWId = cursor.getString(2).toString();
                            avll.AttachmentName = temp[j];
                            avll.AttachmentPath = temp2[1];
                        }
                        listDocs.add(avll);
                    }
                }
                cursor.moveToNext();
            }
            cursor.close();
            pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {
                return false;
            }

            //Load approvers for uploading offline PTWs
            tSql = "SELECT PTWId,ApproverType,Appr_Login_Id" + " FROM tblPTWApprover" + " WHERE PTWId in (" + arrTempIds + ")";
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AryWSObjClassess.PTWReviewerApprover vll = new AryWSObjClassess.PTWReviewerApprover();
                vll.PTWId = cursor.getString(0).toString();
                vll.ApproverType = cursor.getString(1).toString();
                // Type and ApproverType both take the same column.
                vll.Type = cursor.getString(1).toString();
                vll.Appr_Login_Id = cursor.getString(2).toString();
                // The same column fills both the string and the int field. A non-numeric value
                // throws, and the outer catch ends this sync.
                vll.Login_Id = Integer.parseInt(cursor.getString(2).toString());
                listReviewerApprovers.add(vll);
                cursor.moveToNext();
            }
            cursor.close();
            AEGISDB.close();
            pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {
                return false;
            }

            // upload all offline PTW list to server one by one
            Log.e("listPTW.length", listPTWs.length + ":");
            Log.e("listDOCs", listDocs.size() + ":");
            for (int i = 0; i < listPTWs.length; i++) {
                List<AryWSObjClassess.PTWReviewerApprover> wApprovers = new ArrayList<AryWSObjClassess.PTWReviewerApprover>();
                List<AryWSObjClassess.PTWDocAttachmentProp> wDocAttachments = new ArrayList<AryWSObjClassess.PTWDocAttachmentProp>();
                for (AryWSObjClassess.PTWReviewerApprover approver : listReviewerApprovers) {
                    if (approver.PTWId.equals(listPTWs[i].PTWId)) {
                        wApprovers.add(approver);
                    }
                }
                // Documents are matched to each PTW by exact string equality of PTWId.
                for (AryWSObjClassess.PTWDocAttachmentProp doc : listDocs) {
                    if (doc.PTWId.equals(listPTWs[i].PTWId)) {
                        wDocAttachments.add(doc);
                    }
                }

                String res = aegisWebService.ws_UploadPTW(gv.getLogin_Name(), gv.getDevice_Id(),
                        gv.getUser_Password(), gv.getTenant_Id(), listPTWs[i], wApprovers, wDocAttachments);
                if (!gv.VerifyWSTblMsg(res)) {
                    return false;
                }
                Log.e("ws_UploadPTW :-: ", listPTWs[i].PTWId + ":" + res);

                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                if (res.equals("Uploaded"))
                    AEGISDB.execSQL("Update tblPTW set Mode=3,SysDesc='Uploaded' where PTWId='" + listPTWs[i].PTWId + "'");
                else
                    AEGISDB.execSQL("Update tblPTW set Mode=4,SysDesc='Error occurred while processing your request.' where PTWId='" + listPTWs[i].PTWId + "'");
                AEGISDB.close();

                pb.setProgress(pb.getProgress() + 1);
                if (isSyncCancel) return false;
            }
        } catch (Exception ex) {
            Log.e("Upload PTW error ", ex.getMessage().toString());
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press first. Back only leaves the screen once the drawer
        // is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // While a sync runs, back is refused so the upload loops are not cut off when the
            // activity closes.
            if (isSyncRunning) {
                showSnackbar("Sync process is running, please wait till it complete.", true);
            } else {
                finish(); // This will close the current activity
                Toast.makeText(Synchronize.this, "Go back to home", Toast.LENGTH_LONG).show();
                super.onBackPressed();
            }
        }
    }
}
