package com.lanveza.aegisapp;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This activity syncs SQ records up to the web service and inspection data down into the local
 * SQLite file. Each stage moves the progress bar and then checks the cancel flag.
 */
public class Synchronize extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * This is checked between stages; once true, both sync methods stop and return false.
     */
    private static Boolean isSyncCancel = false;
    Global gv;

    protected static SQLiteDatabase AEGISDB;
    protected static String tSql;

    protected static ArrayList<HashMap<String, String>> list;


    /**
     * This uploads every SQ with Mode=2 and an empty SysDesc, together with its attachments,
     * failures and action items. It returns false on cancel or when the service reply is rejected.
     */
    boolean SyncUploadSQ(ProgressBar productBar) {
        String AttPath="";
        try {
            AegisWebService aws = new AegisWebService(gv.getWebServiceURL());

            List<AryWSObjClassess.AttachmentProp> listSQAttachmentProp=new ArrayList<AryWSObjClassess.AttachmentProp>();
            List<AryWSObjClassess.FailureProp> listFailureProp=new ArrayList<AryWSObjClassess.FailureProp>();
            List<AryWSObjClassess.ConsolidateActionItemProp> listConsAIProp=new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>();
            List<AryWSObjClassess.AttachmentProp> listAIAttachmentProp=new ArrayList<AryWSObjClassess.AttachmentProp>();
            List<AryWSObjClassess.ActionItemHistoryProp> listAIHistoryProp=new ArrayList<AryWSObjClassess.ActionItemHistoryProp>();
            List<AryWSObjClassess.AttachmentProp> listAIHistoryAttachmentProp=new ArrayList<AryWSObjClassess.AttachmentProp>();


            //listSQ
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);

            //FROM SQ
            tSql = "Select SQId,EventDate,CASE WHEN StrFTime('%H', EventTime) % 12 = 0 THEN 12 ELSE StrFTime('%H', EventTime) % 12 END  || ':' || StrFTime('%M', EventTime)  || ' ' ||  CASE WHEN  StrFTime('%H', EventTime) > 12 THEN 'PM'        ELSE 'AM' END ,TotalCost,NPT,Risk_Matrix,Description,IsInvestigated from tblSQ WHERE Mode=2 And SysDesc=''";
            // The event time is sent on a 12-hour clock: the hour is taken modulo 12 with 0 shown
            // as 12, so hour 14 gives 2 and hour 0 gives 12.
            Cursor cS = AEGISDB.rawQuery(tSql, null);
            // The maximum is one step per SQ row plus four for the fixed read stages.
            // setProgress(1) then overrides the increment.
            productBar.setMax(cS.getCount() + 4);
            productBar.incrementProgressBy(1);
            productBar.setProgress(1);

            int CurrentRow = 0;
            // The ids list starts with "0" so the IN (...) lists built from it are never empty,
            // even when no row matches; SQs 5 and 7 give "0,5,7".
            String SQIds="0";

            // The array is sized by row count and filled by cursor position, so every slot is set.
            // The final loop reads each slot without a null check.
            AryWSObjClassess.SQNotificationProp[] listSQs = new AryWSObjClassess.SQNotificationProp[cS.getCount()];
            AryWSObjClassess.SQNotificationProp ePro;
            cS.moveToFirst();
            while(cS.isAfterLast() == false)
            {
                ePro =new AryWSObjClassess.SQNotificationProp();
                // All selected columns must be non-NULL. getString returns null for NULL, so
                // toString throws and the catch ends the whole sync.
                SQIds+=","+cS.getString(0).toString();
                ePro.SQId=cS.getString(0).toString();
                ePro.EventDate=cS.getString(1).toString();
                ePro.EventTime=cS.getString(2).toString();
                ePro.TotalCost=cS.getString(3).toString();
                ePro.NPT=cS.getString(4).toString();
                ePro.Risk_Matrix=cS.getString(5).toString();
                ePro.Description=cS.getString(6).toString();
                // Only the value 1 maps to "true". A non-numeric value throws.
                ePro.IsInvestigated=(Integer.parseInt(cS.getString(7).toString())==1?"true":"false");
                ePro.IsActive="1";
                ePro.BUId=gv.getBU_Id();
                ePro.ReportedById=gv.getEmp_Id();
                ePro.LoginId=gv.getLogin_Id();
                listSQs[cS.getPosition()]=ePro;

                cS.moveToNext();
            }
            cS.close();

            productBar.setProgress(productBar.getProgress() + 1);
            if (isSyncCancel == true) {AEGISDB.close();return false;}

            //From SQAttachment
            tSql = "Select Id,SlNo,ParentCode,ParentID,Name,Path,FileNameGUId,DataType,FileSizeInKb,Mode from tblAttachments where ParentCode=108 and ParentID in ("+SQIds+")";
            Cursor cSA = AEGISDB.rawQuery(tSql, null);
            cSA.moveToFirst();
            while(cSA.isAfterLast() == false)
            {
                AryWSObjClassess.AttachmentProp aProp=new AryWSObjClassess.AttachmentProp();
                AryWSObjClassess.AttachmentProp eA = null;
                Log.e("listSQAttachmentProp ",String.valueOf(listSQAttachmentProp.size()));
                AttPath="";
                // This reuses the server path of an earlier row with the same attachment name, so
                // a file is uploaded once. When several match, the last one wins.
                for(Iterator<AryWSObjClassess.AttachmentProp>lsA = listSQAttachmentProp.iterator(); lsA.hasNext();)
                {
                    eA = lsA.next();
                    if( eA.AttachmentName.equals(cSA.getString(4).toString()))
                    {
                        AttPath= eA.AttachmentPath;
                    }
                }
                if(AttPath=="") {
                    // The reply is expected as status`text. Status "1" means text is the server
                    // path; any other status means text is the error stored in SysDesc. A reply
                    // without a backtick and not "1" throws, and the catch below ends the sync.
                    String[] str = aws.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(),
                                                           "SQINCMaster", cSA.getString(6).toString(), getBase64FromPath(cSA.getString(5).toString())).split("`");
                    if(!str[0].equals("1")) {
                        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                        // Mode=4 with the server message in SysDesc takes this SQ out of the
                        // Mode=2 / empty SysDesc selection for later runs.
                        AEGISDB.execSQL("Update tblSQ set Mode=4,SysDesc=? where SQId='" + cSA.getString(3).toString() + "'", new Object[]{str[1]});
                        for(CurrentRow = 0; CurrentRow < listSQs.length; CurrentRow ++) {
                            if (listSQs[CurrentRow].SQId.equals(cSA.getString(3).toString())) {
                                // IsActive "0" makes the final loop skip this SQ; it is not sent
                                // to ws_UploadSQ at all.
                                listSQs[CurrentRow].IsActive = "0";
                            }
                        }
                        AEGISDB.close();

                        productBar.setProgress(productBar.getProgress() + 1);

                    }
                    else
                    {
                        AttPath=str[1];
                    }

                }
                aProp.ParentGroup=cSA.getString(2).toString();
                aProp.ParentId=cSA.getString(3).toString();
                aProp.AttachmentName=cSA.getString(4).toString();
                aProp.AttachmentPath=AttPath;
                listSQAttachmentProp.add(aProp);

                cSA.moveToNext();
            }
            cSA.close();
            productBar.setProgress(productBar.getProgress() + 1);
            if (isSyncCancel == true) {AEGISDB.close();return false;}

            //From SQFailureDetails
            tSql = "SELECT SQ.Failure_Id ," + "FSub.FSub_id," + "SQ.Currency_Id," + "SQ.RevenueLoss," + "SQ.RepairCost," + "SQ.OtherCost,"
                    + "SQ.Descriptions ," + "sq.SQId FROM tblSQFailure SQ INNER JOIN tblFailureSubType FSub ON FSub.FSub_Id=SQ.FailureSubType_Id INNER JOIN  tblFailureType SqF ON SqF.Failure_Id=FSub.Failure_Id" + " WHERE sq.SQId in (" + SQIds + ")";
            Cursor cSF = AEGISDB.rawQuery(tSql, null);

            cSF.moveToFirst();
            AryWSObjClassess.FailureProp FailurePro;
            while(cSF.isAfterLast() == false)
            {
                FailurePro =new AryWSObjClassess.FailureProp();

                FailurePro.Failure_Id = "0";
                FailurePro.FailureSubTypeId=cSF.getString(1).toString();
                FailurePro.Currency_Id=cSF.getString(2).toString();
                FailurePro.RevenueLoss=cSF.getString(3).toString();
                FailurePro.RepairCost=cSF.getString(4).toString();
                FailurePro.OtherCost=cSF.getString(5).toString();
                FailurePro.Description=cSF.getString(6).toString();
                FailurePro.SQId=cSF.getString(7).toString();

                listFailureProp.add(FailurePro);

                cSF.moveToNext();
            }
            cSF.close();
            productBar.setProgress(productBar.getProgress() + 1);
            if (isSyncCancel == true) {AEGISDB.close();return false;}

            //From SQActionItem
            tSql = "Select ActionItemId,ActionItemTypeId,ActionItem,RaisedDate,TargetDate,EmpId,Appr_Emp_ld,StatusId,PriorityId,ParentId,FileName,FilePath from tblActionItem where ParentTypeId=4 AND ParentId in ("+ SQIds +")";
            Cursor cAI = AEGISDB.rawQuery(tSql, null);
            cAI.moveToFirst();
            while(cAI.isAfterLast() == false)
            {
                AryWSObjClassess.ConsolidateActionItemProp ConsAIPro=new AryWSObjClassess.ConsolidateActionItemProp();

                ConsAIPro.ActionItemId=cAI.getString(0).toString();
                ConsAIPro.ActionItemTypeId =cAI.getString(1).toString();
                ConsAIPro.ActionItem=cAI.getString(2).toString();
                ConsAIPro.AssignById =gv.getEmp_Id();
                ConsAIPro.RaisedDate =cAI.getString(3).toString();
                ConsAIPro.TargetDate=cAI.getString(4).toString();
                ConsAIPro.EmpId=cAI.getString(5).toString();
                ConsAIPro.Appr_Emp_ld=cAI.getString(6).toString();
                ConsAIPro.StatusId=cAI.getString(7).toString();
                ConsAIPro.Priority_Id=cAI.getString(8).toString();
                ConsAIPro.LoginId=gv.getLogin_Id();
                ConsAIPro.ParentId=cAI.getString(9).toString();
                // FileName and FilePath hold pipe-separated lists paired by index, e.g.
                // "a.jpg|b.jpg" with "/x/a.jpg|/x/b.jpg". FilePath must have at least as many
                // entries as FileName, and blank names are skipped.
                String[] AttFiles = cAI.getString(10).split("\\|");
                String[] AttPaths = cAI.getString(11).split("\\|");
                for(int i1=0;i1<AttFiles.length;i1++) {
                    if (AttFiles[i1].trim().length()!=0) {
                        String[] str = aws.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(),
                                "AISqInc", AttFiles[i1], getBase64FromPath(AttPaths[i1])).split("`");
                        if(!str[0].equals("1")) {
                            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                            AEGISDB.execSQL("Update tblSQ set Mode=4,SysDesc=? where SQId='" + cAI.getString(9).toString() + "'", new Object[]{str[1]});
                            for(CurrentRow = 0; CurrentRow < listSQs.length; CurrentRow ++) {
                                if (listSQs[CurrentRow].SQId.equals(cAI.getString(9).toString())) {
                                    listSQs[CurrentRow].IsActive = "0";
                                }
                            }
                            AEGISDB.close();
                            productBar.setProgress(productBar.getProgress() + 1);

                        }
                        else
                        {
                            AttPath=str[1];
                        }

                        AryWSObjClassess.AttachmentProp AIAttachmentProp=new AryWSObjClassess.AttachmentProp();
                        // AI attachments hang off the action item id, not the SQ id, and carry no
                        // parent group.
                        AIAttachmentProp.ParentId=cAI.getString(0).toString();
                        AIAttachmentProp.ParentGroup="";
                        AIAttachmentProp.AttachmentName=AttFiles[i1];
                        AIAttachmentProp.AttachmentPath=AttPath;
                        ConsAIPro.Attachments.add(AIAttachmentProp);
                    }
                }
                listConsAIProp.add(ConsAIPro);

                cAI.moveToNext();
            }
            cAI.close();
            // The database is closed here because each per-SQ update below opens and closes its
            // own handle.
            AEGISDB.close();
            productBar.setProgress(productBar.getProgress() + 1);
            if (isSyncCancel == true) {return false;}

            Log.e("listSQs.length",listSQs.length+":");

            // One ws_UploadSQ call is made per active SQ. Its attachments, failures and action
            // items are filtered from the collected lists by SQId.
            for(CurrentRow = 0; CurrentRow < listSQs.length; CurrentRow ++) {
                if (listSQs[CurrentRow].IsActive.equals("1")) {
                    // Collect the failures, attachments and action items that belong to this SQ
                    List<AryWSObjClassess.FailureProp> sqFailureProp = new ArrayList<AryWSObjClassess.FailureProp>();
                    List<AryWSObjClassess.AttachmentProp> sqAttachmentProp = new ArrayList<AryWSObjClassess.AttachmentProp>();
                    List<AryWSObjClassess.ConsolidateActionItemProp> sqConsAIProp = new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>();
                    for (Iterator<AryWSObjClassess.AttachmentProp> lS = listSQAttachmentProp.iterator(); lS.hasNext(); ) {
                        AryWSObjClassess.AttachmentProp eA = lS.next();
                        if (eA.ParentId.equals(listSQs[CurrentRow].SQId)) {
                            sqAttachmentProp.add(eA);
                        }
                    }
                    for (Iterator<AryWSObjClassess.FailureProp> lF = listFailureProp.iterator(); lF.hasNext(); ) {
                        AryWSObjClassess.FailureProp eSQFail = lF.next();
                        if (eSQFail.SQId.equals(listSQs[CurrentRow].SQId)) {
                            sqFailureProp.add(eSQFail);
                        }
                    }

                    AryWSObjClassess.ConsolidateActionItemProp eLSAP=null;
                    for (Iterator<AryWSObjClassess.ConsolidateActionItemProp> lSQAI = listConsAIProp.iterator(); lSQAI.hasNext(); ) {
                        eLSAP = lSQAI.next();
                        if (eLSAP.ParentId.equals(listSQs[CurrentRow].SQId)) {
                            sqConsAIProp.add(eLSAP);
                        }
                    }

                    String str=aws.ws_UploadSQ(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(),
                            listSQs[CurrentRow], sqAttachmentProp, sqFailureProp, sqConsAIProp);
                    // A rejected response returns at once, so this SQ and every later one keep
                    // Mode=2 and are picked up again on the next run.
                    if (!gv.VerifyWSTblMsg(str))
                    {
                        return false;
                    }
                    else
                    {
                        Log.e("ws_UploadSQ :-: ", listSQs[CurrentRow].SQId+ ":"+str);
                        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);

                        // Only the exact reply "Uploaded" sets Mode=3. Any other accepted reply
                        // sets Mode=4 with a generic message, and both leave the Mode=2 selection.
                        if(str.equals("Uploaded")) {
                            AEGISDB.execSQL("Update tblSQ set Mode=3,SysDesc='Uploaded' where SQId='" + listSQs[CurrentRow].SQId + "'");
                        }
                        else
                        {
                            AEGISDB.execSQL("Update tblSQ set Mode=4,SysDesc='Error occurred while processing your request.' where SQId='" + listSQs[CurrentRow].SQId + "'");
                        }
                        AEGISDB.close();
                        productBar.setProgress(productBar.getProgress() + 1);

                        if (isSyncCancel == true) {
                            return false;
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
            Log.e("Upload SQ error ",String.valueOf(ex.getMessage()));
        }
        return true;
    }


    /**
     * This downloads the assigned inspections with their sections, categories and questions, and
     * replaces the local tables. The progress bar has a fixed maximum of 11.
     */
    boolean SyncDownloadInspection(ProgressBar productBar)
    {
        try {


            productBar.setMax(11);
            productBar.incrementProgressBy(1);
            productBar.setProgress(1);


            // This must run before the web call, because it reads the ids from tblInspection,
            // which the steps below replace.
            AssignInspectionIdsGet();
            AegisWebService aws = new AegisWebService(gv.getWebServiceURL());
            String xmlString = aws.ws_DownloadAssignInspection(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), gv.getEmp_Id(), gv.getInspectionIds());
            Log.i("XML RESPONSE", xmlString);

            XMLDOMParser parser = new XMLDOMParser();
            String wtblmsg = parser.getWSTblMsg(xmlString);
            // An empty table message means there is no status to check. On rejection the user is
            // sent to Authentication with extra "A", and this activity finishes.
            if (!wtblmsg.equals("")) {
                if (!gv.VerifyWSTblMsg(wtblmsg))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("A", "A");
                    Intent iA = new Intent(Synchronize.this, Authentication.class);
                    iA.putExtras(bundle);
                    startActivity(iA);
                    finish();
                    return false;
                }
            }


            productBar.setProgress(productBar.getProgress() + 1);
            if (isSyncCancel == true) {
                AEGISDB.close();
                return false;
            }

            ///InspectionMaster///
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
            AryObjClassess.AryInspection[] masterItems = null;
            List<String> InspectionIds = new ArrayList<String>();
            InspectionIds.add("0");
            masterItems = parser.getInspections(xmlString);
            // The table is cleared only when the response holds rows, so an empty inspection list
            // keeps the existing local data.
            if (masterItems.length > 0) {
                tSql = "Delete from tblInspection;";
                AEGISDB.execSQL(tSql);

                for (int i = 0; i < masterItems.length; i++) {
                    AryObjClassess.AryInspection masterItem = masterItems[i];
                    InspectionIds.add(masterItem.Inspection_Id.toString());
                    // NOT EXISTS skips a second row with the same AssignInspection_Id in one
                    // response, so the first one wins. Mode is stored one higher than received;
                    // Mode 0 from the server is saved as 1.
                    tSql = "INSERT INTO tblInspection (AssignInspection_Id,Inspection_Id,Inspection_Name,Checklist_Id,Checklist_Name,AssignInspection_No,PerformById,InspectionPerformDate,BU_Id,BU_Ids,ThirdParty,Mode,SysDesc) SELECT * FROM (SELECT ?,?,?,?,?,?,?,?,?,?,?,?,'') WHERE NOT EXISTS (SELECT AssignInspection_Id FROM tblInspection WHERE AssignInspection_Id = ?) LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql, new Object[]{
                            String.valueOf(masterItem.AssignInspection_Id),
                            String.valueOf(masterItem.Inspection_Id),
                            String.valueOf(masterItem.Inspection_Name),
                            String.valueOf(masterItem.Checklist_Id),
                            String.valueOf(masterItem.Checklist_Name),
                            String.valueOf(masterItem.AssignInspection_No),
                            String.valueOf(masterItem.PerformById),
                            String.valueOf(masterItem.InspectionPerformDate),
                            String.valueOf(masterItem.BU_Id),
                            String.valueOf(masterItem.BU_Ids),
                            String.valueOf(masterItem.ThirdParty),
                            String.valueOf(masterItem.Mode + 1),
                            String.valueOf(masterItem.AssignInspection_Id)});
                }
            }

            Log.i("MASTER UPDATE", "Inspection FInished");
            productBar.setProgress(productBar.getProgress() + 1);

            if (isSyncCancel == true) {
                AEGISDB.close();
                return false;
            }

            ///InspectionSection Master///
            AryObjClassess.AryInspectionSection[] masterInspectionSectionItems = null;
            masterInspectionSectionItems = parser.getInspectionSections(xmlString);
            if (masterInspectionSectionItems.length > 0) {
                tSql = "Delete from tblInspectionSection;";
                AEGISDB.execSQL(tSql);

                for (int i = 0; i < masterInspectionSectionItems.length; i++) {
                    AryObjClassess.AryInspectionSection masterItem = masterInspectionSectionItems[i];
                    // There is no duplicate guard here, so every section row in the response is
                    // inserted.
                    tSql = "INSERT INTO tblInspectionSection (AssignInspection_Id,Section_Id,Section_Name) SELECT * FROM (SELECT ?,?,?) LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql, new Object[]{
                            String.valueOf(masterItem.AssignInspection_Id),
                            String.valueOf(masterItem.Section_Id),
                            masterItem.Section_Name.toString()});
                }
            }

            Log.i("MASTER UPDATE", "InspectionSection FInished");
            productBar.setProgress(productBar.getProgress() + 1);

            if (isSyncCancel == true) {
                AEGISDB.close();
                return false;
            }

            ///AuditCatgeroy Master///
            AryObjClassess.AryInspectionCategory[] masterInspCategoryItems = null;
            masterInspCategoryItems = parser.getInspectionCategory(xmlString);
            if (masterInspCategoryItems.length > 0) {
                // Only categories of inspections in this response (plus the "0" seed) are deleted,
                // and others stay. When the response had no inspections the list holds only "0".
                tSql = "Delete from tblInspectionCategory where Inspection_Id in ("+sqlPlaceholders(InspectionIds.size())+");";
                AEGISDB.execSQL(tSql, InspectionIds.toArray());

                for (int i = 0; i < masterInspCategoryItems.length; i++) {
                    AryObjClassess.AryInspectionCategory masterItem = masterInspCategoryItems[i];
                    tSql = "INSERT INTO tblInspectionCategory (Category_Id,Inspection_Id,Category_Name) SELECT * FROM (SELECT ?,?,?) LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql, new Object[]{
                            String.valueOf(masterItem.Category_Id),
                            String.valueOf(masterItem.Inspection_Id),
                            String.valueOf(masterItem.Category_Name)});
                }
            }

            Log.i("MASTER UPDATE", "AuditCategory FInished");
            ///AuditQuestion Master///
            AryObjClassess.AryInspectionQuestion[] masterAuditQuesItems = null;
            masterAuditQuesItems = parser.getInspectionQuestions(xmlString);
            if (masterAuditQuesItems.length > 0) {
                tSql = "Delete from tblInspectionQuestion;";
                AEGISDB.execSQL(tSql);

                for (int i = 0; i < masterAuditQuesItems.length; i++) {
                    AryObjClassess.AryInspectionQuestion masterItem = masterAuditQuesItems[i];
                    // FileName and FilePath start empty for every downloaded question, and answers
                    // recorded earlier are dropped with the delete above.
                    tSql = "INSERT INTO tblInspectionQuestion (AssignInspection_Id,Section_Id,Question_Id,Question_Name,OptionId,Comment,FileName,FilePath) SELECT * FROM (SELECT ?,?,?,?,?,?,'','') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql, new Object[]{
                            String.valueOf(masterItem.AssignInspection_Id),
                            String.valueOf(masterItem.Section_Id),
                            String.valueOf(masterItem.Question_Id),
                            masterItem.Question_Name.toString(),
                            String.valueOf(masterItem.OptionId),
                            String.valueOf(masterItem.Comment)});
                }
            }

            Log.i("MASTER UPDATE", "InspectionQuestion FInished");

            AEGISDB.close();
            productBar.setProgress(productBar.getProgress() + 1);
        } catch (Exception ex) {
            Log.e("UpdateMasters error ", String.valueOf(ex.getMessage()));
        }
        return true;
    }

    /**
     * This builds a bind-placeholder list for an IN clause. A count of 3 gives "?,?,?" and 0 gives
     * "".
     */
    private static String sqlPlaceholders(int count)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) sb.append(',');
            sb.append('?');
        }
        return sb.toString();
    }

    /**
     * This stores the local AssignInspection_Id values as a comma list in gv. Rows 4 and 9 build
     * ",4,9", which is trimmed to "4,9", and an empty table gives "".
     */
    private void AssignInspectionIdsGet()
    {
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        String AIds="";
        // Collect the assigned inspection IDs stored locally
        Cursor cS= AEGISDB.rawQuery("Select AssignInspection_Id from tblInspection", null);
        cS.moveToFirst();
        while(cS.isAfterLast() == false)
        {
            AIds+=","+cS.getString(0).toString();
            cS.moveToNext();
        }
        if (AIds.length() > 0) AIds = AIds.substring(1, AIds.length());
        cS.close();
        AEGISDB.close();
        gv.setInspectionIds(AIds);
    }


    /**
     * This returns the file contents as Base64, or "" when the file cannot be opened or read.
     */
    public static String getBase64FromPath(String path) {
        File file = new File(path);
        String base64 = "";
        try {
            InputStream inputStream = new FileInputStream(file.getAbsolutePath());
            // This is only the read chunk size; files of any length are read in 10 KB pieces.
            byte[] buffer = new byte[10240];//specify the size to allow
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Base64.DEFAULT breaks the output into lines of 76 characters.
            Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output64.write(buffer, 0, bytesRead);
            }
            // Closing flushes the last partial group and its padding, which must happen before the
            // buffer is turned into a string.
            output64.close();
            base64 = output.toString();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return base64;
    }
}
