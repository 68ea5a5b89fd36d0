package com.lanveza.aegisapp;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Uploads locally queued observations and audits to the web service and records the result of each
 * one back into the local database.
 */
public class Synchronize extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Shared by both sync methods, which reopen AEGISDB for each stage and reuse tSql for every
     * query.
     */
    protected static String tSql;
    protected static SQLiteDatabase AEGISDB;
    Global gv;
    /**
     * Read between stages and after each upload; once it is true, the running sync returns false
     * at its next check.
     */
    private static Boolean isSyncCancel=false;

    protected static ArrayList<HashMap<String, String>> list=null;



    /**
     * Sends each pending observation (Mode=2, empty SysDesc) together with its attachments,
     * observation types and action items. Returns false on cancellation or a rejected reply. An
     * exception is only logged, and the method then returns true.
     */
    boolean SyncUploadObservation(ProgressBar progressBar) {
        try
        {
            AegisWebService adws=new AegisWebService(gv.getWebServiceURL());
            //Gather Uploaded Data from Mode=2

            List<AryWSObjClassess.SafeTrackProp> listSafeTracks=new ArrayList<AryWSObjClassess.SafeTrackProp>() ;
            List<AryWSObjClassess.AttachmentProp> listObsAttProp=new ArrayList<AryWSObjClassess.AttachmentProp>() ;
            List<AryWSObjClassess.SafeTrackObservationTypeProp> listObsType=new ArrayList<AryWSObjClassess.SafeTrackObservationTypeProp>() ;
            List<AryWSObjClassess.ConsolidateActionItemProp> listConActItm=new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>() ;
            String FileStr="";
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite",0, null);
            tSql="Select SafeTrack_Id,SafeTrackDate,SafeTrackEmp_Id,Position_Id,Crew_Id,SafeTrackLocation_Id,NearMiss,Description,CorrectiveDescription from tblObservation WHERE Mode=2 And SysDesc=''";
            Cursor cObs = AEGISDB.rawQuery(tSql, null);
            // Progress starts at 1 and moves forward once after each gathering stage and once per
            // uploaded observation.
            progressBar.setMax(cObs.getCount() + 2);
            progressBar.incrementProgressBy(1);
            progressBar.setProgress(1);
            // Sized to the row count and filled by cursor position, so slot i holds the i-th
            // selected observation.
            AryWSObjClassess.SafeTrackProp dbSafTrk[]= new AryWSObjClassess.SafeTrackProp[cObs.getCount()];
            cObs.moveToFirst();
            // Starts with "0" so each later IN (...) list is never empty. For example, ids 12 and
            // 15 give "0,12,15", and with no pending rows it is just "0".
            String strTrackIds="0";
            // On an empty cursor isAfterLast is already true after moveToFirst, so the loop body
            // never runs.
            for (; cObs.isAfterLast() == false; cObs.moveToNext())
            {
                AryWSObjClassess.SafeTrackProp sProp =new AryWSObjClassess.SafeTrackProp();
                // Every selected column must be non-NULL, because toString on a NULL getString
                // result throws and the catch below ends the sync.
                strTrackIds=strTrackIds+","+cObs.getString(0).toString();
                sProp.SafeTrack_Id= cObs.getString(0).toString();
                sProp.SafeTrackDate= cObs.getString(1).toString();
                sProp.SafeTrackEmp_Id= cObs.getString(2).toString();
                sProp.SafeTrackBy_Id= gv.getEmp_Id();
                sProp.BU_Id= gv.getBU_Id();
                sProp.Position_Id= cObs.getString(3).toString();
                sProp.Crew_Id= cObs.getString(4).toString();
                sProp.SafeTrackLocation_Id= cObs.getString(5).toString();
                sProp.NearMiss= cObs.getString(6).toString();
                sProp.Description= cObs.getString(7).toString();
                sProp.CorrectiveDescription= cObs.getString(8).toString();
                sProp.Login_Id= gv.getLogin_Id();
                // Every uploaded observation is sent marked as completed.
                sProp.Is_Completed = "1";
                dbSafTrk[cObs.getPosition()]=sProp;
            }
            cObs.close();
            AEGISDB.close();

            //=================================================================
            progressBar.setProgress(progressBar.getProgress()+1);
            if (isSyncCancel) return false;
            //=================================================================

            //Compile Attachment from Mode=2
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite",0, null);
            tSql="Select Id,SlNo,ParentCode,ParentID,Name,Path,FileNameGUId,DataType,FileSizeInKb,Mode from tblAttachments where ParentCode=106 and ParentID in ("+strTrackIds+")";
            cObs = AEGISDB.rawQuery(tSql, null);
            cObs.moveToFirst();
            for (; cObs.isAfterLast() == false; cObs.moveToNext())
            {
                AryWSObjClassess.AttachmentProp aProp =new AryWSObjClassess.AttachmentProp();
                Log.e("listObsAttProp", String.valueOf(listObsAttProp.size()));
                FileStr="";
                // An attachment whose name was already handled in this run reuses that entry's
                // server path instead of being uploaded again. If several match, the last one
                // wins.
                for(AryWSObjClassess.AttachmentProp rObj :listObsAttProp)
                {
                    if(rObj.AttachmentName.equals(cObs.getString(4).toString()))
                    {
                        FileStr=rObj.AttachmentPath;
                    }
                }
                if (FileStr=="")
                {
                    String Resp=adws.ws_UploadAttachment(gv.getLogin_Name(),gv.getDevice_Id(),gv.getUser_Password(),gv.getTenant_Id(),"SBO",cObs.getString(6).toString(),getBase64FromPath(cObs.getString(5).toString()));
                    // The reply is split on a backtick. A first field of "1" means success and the
                    // second field is the stored path. On any other reply the attachment is still
                    // added to the list.
                    String[] RtnResp=Resp.split("`");
                    if(RtnResp[0].equals("1")) //Success
                        FileStr=RtnResp[1];
                }
                aProp.ParentGroup=cObs.getString(2).toString();
                aProp.ParentId=cObs.getString(3).toString();
                aProp.AttachmentName=cObs.getString(4).toString();
                aProp.AttachmentPath=FileStr;

                listObsAttProp.add(aProp);

            }
            // The database stays open here, which is why the cancel branch below closes it before
            // returning.
            cObs.close();
            //=================================================================

            progressBar.setProgress(progressBar.getProgress()+1);
            if (isSyncCancel)
            {
                AEGISDB.close();
                return false;}
            //=================================================================

            //cObsType
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite",0, null);
            tSql="Select SafeTrack_Id,ObservationType,ObservationCat_Id,UnSafeSubCat_Id,SpecificId from tblObservationType where SafeTrack_Id in("+strTrackIds+")";
            cObs = AEGISDB.rawQuery(tSql, null);
            cObs.moveToFirst();
            AryWSObjClassess.SafeTrackObservationTypeProp oType =new AryWSObjClassess.SafeTrackObservationTypeProp();

            for (; cObs.isAfterLast() == false; cObs.moveToNext())
            {
                AryWSObjClassess.SafeTrackObservationTypeProp rObj =new AryWSObjClassess.SafeTrackObservationTypeProp();
                rObj.SafeTrack_Id=cObs.getString(0).toString();
                // These columns must hold integers; a non-numeric value throws and ends the sync
                // through the catch.
                rObj.ObservationType=Integer.parseInt(cObs.getString(1).toString());
                rObj.ObservationCat_Id=Integer.parseInt(cObs.getString(2).toString());
                rObj.UnSafeSubCat_Id=Integer.parseInt(cObs.getString(3).toString());
                rObj.SpecificId=Integer.parseInt(cObs.getString(4).toString());
                listObsType.add(rObj);

            }
            cObs.close();
            AEGISDB.close();
            //=================================================================
            progressBar.setProgress(progressBar.getProgress()+1);
            if (isSyncCancel)
            {
                AEGISDB.close();
                return false;}
            //=================================================================

            //Compile ActionItem from Mode=2
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite",0, null);
            tSql="Select ActionItemId,ActionItemTypeId,ActionItem,RaisedDate,TargetDate,EmpId,Appr_Emp_ld,StatusId,PriorityId,ParentId,FileName,FilePath " +
                    "from tblActionItem where ParentTypeId=7 AND ParentId in("+strTrackIds+")";
            cObs = AEGISDB.rawQuery(tSql, null);
            cObs.moveToFirst();
            for (; cObs.isAfterLast() == false; cObs.moveToNext())
            {
                AryWSObjClassess.ConsolidateActionItemProp actProp =new AryWSObjClassess.ConsolidateActionItemProp();

                actProp.ActionItemId=cObs.getString(0).toString();
                actProp.ActionItemTypeId= cObs.getString(1).toString();
                actProp.ActionItem= cObs.getString(2).toString();
                actProp.AssignById= gv.getEmp_Id();
                actProp.RaisedDate= cObs.getString(3).toString();
                actProp.TargetDate= cObs.getString(4).toString();
                actProp.EmpId= cObs.getString(5).toString();
                actProp.Appr_Emp_ld= cObs.getString(6).toString();
                actProp.StatusId= cObs.getString(7).toString();
                actProp.Priority_Id= cObs.getString(8).toString();
                actProp.LoginId= gv.getLogin_Id();
                // Every uploaded action item is sent marked as active.
                actProp.IsActive = "1";

                actProp.ParentId= cObs.getString(9).toString();

                // FileName and FilePath are parallel pipe-separated lists, so entry i of one must
                // have entry i in the other. Blank names are skipped; for example, "a.jpg||b.jpg"
                // uploads two files.
                String[] FileName=cObs.getString(10).split("\\|");
                String[]  FilePath=cObs.getString(11).split("\\|");
                for (int i=0;i<FileName.length;i++)
                {
                    if(FileName[i].trim().length()!=0)
                    {
                        String Resp=adws.ws_UploadAttachment(gv.getLogin_Name(),gv.getDevice_Id(),gv.getUser_Password(),gv.getTenant_Id(),"AIObs",FileName[i],getBase64FromPath(FilePath[i]));
                        String[] RtnResp=Resp.split("`");
                        if(RtnResp[0].equals("1")) //Success
                            FileStr=RtnResp[1];

                        AryWSObjClassess.AttachmentProp aProp =new AryWSObjClassess.AttachmentProp();

                        aProp.ParentId=cObs.getString(0).toString();
                        aProp.ParentGroup="";
                        aProp.AttachmentName=FileName[i];
                        aProp.AttachmentPath=FileStr;

                        actProp.Attachments.add(aProp);
                    }
                }

                listConActItm.add(actProp);
            }
            cObs.close();
            AEGISDB.close();
            //=================================================================
            progressBar.setProgress(progressBar.getProgress()+1);
            if (isSyncCancel)
            {
                AEGISDB.close();
                return false;}
            //=================================================================
            Log.e("listSafeTracks.length",dbSafTrk.length+":");
            // Child rows are matched to their observation by comparing SafeTrack_Id strings.
            for(int i=0;i<dbSafTrk.length;i++)
            {
                List<AryWSObjClassess.ConsolidateActionItemProp> WSaiarray= new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>();
                List<AryWSObjClassess.AttachmentProp> WSatachment= new ArrayList<AryWSObjClassess.AttachmentProp>();
                for(AryWSObjClassess.AttachmentProp rObj :listObsAttProp)
                {
                    if(rObj.ParentId.equals(dbSafTrk[i].SafeTrack_Id))
                    {
                        WSatachment.add(rObj);
                    }
                }
                for(AryWSObjClassess.ConsolidateActionItemProp rObj :listConActItm)
                {
                    if(rObj.ParentId.equals(dbSafTrk[i].SafeTrack_Id))
                    {
                        WSaiarray.add(rObj);
                    }
                }

                List<AryWSObjClassess.SafeTrackObservationTypeProp> WSObsType= new ArrayList<AryWSObjClassess.SafeTrackObservationTypeProp>();
                for(AryWSObjClassess.SafeTrackObservationTypeProp rObj :listObsType)
                {
                    if(rObj.SafeTrack_Id.equals(dbSafTrk[i].SafeTrack_Id))
                    {
                        WSObsType.add(rObj);
                    }
                }

                String Resp=adws.ws_UploadObservation(gv.getLogin_Name(),gv.getDevice_Id(),gv.getUser_Password(),gv.getTenant_Id(),dbSafTrk[i],WSatachment,WSObsType,WSaiarray);
                // A reply the verifier rejects stops the whole sync with false. This observation
                // and all later ones keep Mode=2 and are picked up again on the next run.
                if (!gv.VerifyWSTblMsg(Resp)) {return false;}
                Log.e("ws_UplObs :-: ",dbSafTrk[i].SafeTrack_Id+":"+Resp);
                //Update Observations
                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite",0, null);
                // Only the exact reply "Uploaded" sets Mode=3; any other reply sets Mode=4. Either
                // way the row leaves the Mode=2 selection, so it is not sent again.
                if(Resp.equals("Uploaded"))
                    AEGISDB.execSQL("Update tblObservation set Mode=3,SysDesc='"+"Uploaded"+"' where SafeTrack_Id='"+ dbSafTrk[i].SafeTrack_Id+"'");
                else
                    AEGISDB.execSQL("Update tblObservation set Mode=4,SysDesc='"+"Error occurred while processing your request."+"' where SafeTrack_Id='"+ dbSafTrk[i].SafeTrack_Id+"'");
                AEGISDB.close();
                //=================================================================
                progressBar.setProgress(progressBar.getProgress()+1);
                if (isSyncCancel) {return false;}
                //=================================================================
            }
        }catch (Exception e)
        {
            Log.e("Upload SQ error ",e.getMessage().toString());
        }
        return true;
    }

    // Ids of six or more characters are left-padded with 9s and cut to their last nine characters
    String GetQuestionId(String QuestionId)
    {
        String result="";
        String prefix="999999999";
        // Examples: "12345" stays "12345", "123456" becomes "999123456", and "1234567890" becomes
        // "234567890".
        if(QuestionId.length()<6)
            return QuestionId;
        prefix=prefix+QuestionId;
        result=prefix.substring(prefix.length()-9);
        return result;

    }
    /**
     * Sends each pending audit (Mode=2, empty SysDesc) with its answered questions and action
     * items. Returns false on cancellation or a rejected reply. An exception is only logged, and
     * the method then returns true.
     */
    boolean SyncUploadAudit(ProgressBar progressBar){
        try {
            AegisWebService adws=new AegisWebService(gv.getWebServiceURL());
            String FileStr="";
            //Gather Uploaded Data from Mode=2
            List<AryWSObjClassess.Question> listQuestion=new ArrayList<AryWSObjClassess.Question>() ;
            List<AryWSObjClassess.AuditActionItem> listActionItem=new ArrayList<AryWSObjClassess.AuditActionItem>() ;
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite",0, null);
            tSql="select AssignAudit_Id,Checklist_Id,PerformById from tblAudit WHERE Mode=2 And SysDesc=''";
            Cursor cAudit = AEGISDB.rawQuery(tSql, null);
            // Progress starts at 1 and moves forward once after each of the three gathering
            // stages.
            progressBar.setMax(cAudit.getCount()+4);
            progressBar.incrementProgressBy(1);
            progressBar.setProgress(1);
            AryObjClassess.AryAudit dbAudits[]= new AryObjClassess.AryAudit[cAudit.getCount()];
            cAudit.moveToFirst();
            // Same "0" seed as the observation id list, so the IN lists below are never empty.
            String AssignAuditID="0";
            for (; cAudit.isAfterLast() == false; cAudit.moveToNext())
            {
                AryObjClassess.AryAudit sProp =new AryObjClassess.AryAudit();
                AssignAuditID=AssignAuditID+","+cAudit.getString(0).toString();
                sProp.AssignAudit_Id=Integer.parseInt(cAudit.getString(0).toString());
                sProp.Checklist_Id=Integer.parseInt(cAudit.getString(1).toString());
                sProp.PerformById=Integer.parseInt(cAudit.getString(2).toString());
                dbAudits[cAudit.getPosition()]=sProp;
            }
            // The database is kept open on purpose for the next two queries and is closed only
            // after the action items are read. The cancel branches close it before returning.
            cAudit.close();
            //=================================================================
            progressBar.setProgress(progressBar.getProgress()+1);
            if (isSyncCancel) {
                AEGISDB.close();
                return false;}
            //=================================================================
            tSql="select a.AssignAudit_Id,a.Checklist_Id,q.Question_Id,q.OptionId,q.Comment,q.FileName,q.FilePath,q.Section_Id,q.Category_Id,q.Question_Name from tblAudit a INNER JOIN tblAuditQuestion q on a.AssignAudit_Id=q.AssignAudit_Id WHERE a.AssignAudit_Id in ("+AssignAuditID+")";
            cAudit = AEGISDB.rawQuery(tSql, null);
            cAudit.moveToFirst();
            for (; cAudit.isAfterLast() == false; cAudit.moveToNext())
            {
                AryWSObjClassess.Question auditQ =new AryWSObjClassess.Question();
                auditQ.AssignAudit_Id=cAudit.getString(0).toString();
                auditQ.Checklist_Id=cAudit.getString(1).toString();
                auditQ.questionId=GetQuestionId(cAudit.getString(2).toString());
                auditQ.qOptionId=cAudit.getString(3).toString();
                auditQ.questionComment=cAudit.getString(4).toString();
                auditQ.UserId=gv.getLogin_Id();
                String[] FileName=cAudit.getString(5).split("\\|");
                String[] FilePath=cAudit.getString(6).split("\\|");
                auditQ.sectionId=cAudit.getString(7).toString();
                // Category_Id is the one column allowed to be NULL; it is sent as "0".
                auditQ.categoryId=cAudit.getString(8)!=null?cAudit.getString(8).toString():"0";
                auditQ.questionName=cAudit.getString(9).toString();
                // A padded id is always 9 characters and an unpadded one has at most 5, so
                // SourceId is 1 exactly when the raw Question_Id has six or more characters.
                auditQ.SourceId=GetQuestionId(cAudit.getString(2).toString()).length()>7?1:0;
                for (int i=0;i<FileName.length;i++)
                {
                    if(FileName[i].trim().length()!=0)
                    {
                        String Resp=adws.ws_UploadAttachment(gv.getLogin_Name(),gv.getDevice_Id(),gv.getUser_Password(),gv.getTenant_Id(),"AuditQuestion",FileName[i],getBase64FromPath(FilePath[i]));
                        String[] RtnResp=Resp.split("`");
                        if(RtnResp[0].equals("1")) //Success
                            FileStr=RtnResp[1];

                        AryWSObjClassess.AttachmentProp aProp =new AryWSObjClassess.AttachmentProp();

                        // Uses the same padded id as questionId, so the attachment lines up with
                        // its question.
                        aProp.ParentId=GetQuestionId(cAudit.getString(2).toString());
                        aProp.ParentGroup="";
                        aProp.AttachmentName=FileName[i];
                        aProp.AttachmentPath=FileStr;

                        auditQ.Attachments.add(aProp);
                    }
                }
                listQuestion.add(auditQ);
            }
            cAudit.close();
            //=================================================================
            progressBar.setProgress(progressBar.getProgress()+1);
            if (isSyncCancel) {
                AEGISDB.close();
                return false;}
            //=================================================================
            tSql = "SELECT ai.ActionItemId,a.AssignAudit_Id,a.Checklist_Id,ai.Question_Id,ai.ActionItem,ai.EmpId,ai.Appr_Emp_ld,ai.RaisedDate,ai.TargetDate,ai.StatusId,ai.PriorityId,ai.ActionItemTypeId,ai.FileName,ai.FilePath "+
                "FROM tblActionItem ai INNER JOIN tblAudit a ON a.AssignAudit_Id=ai.ParentId AND ai.ParentTypeId=6 "+
                "WHERE ai.ParentId in ("+AssignAuditID+")";
            cAudit = AEGISDB.rawQuery(tSql, null);
            cAudit.moveToFirst();
            for (; cAudit.isAfterLast() == false; cAudit.moveToNext())
            {
                AryWSObjClassess.AuditActionItem act =new AryWSObjClassess.AuditActionItem();
                act.ActionItemId=cAudit.getString(0).toString();
                act.AssignAuditId=cAudit.getString(1).toString();
                act.ChecklistId=cAudit.getString(2).toString();
                act.AssignById=gv.getEmp_Id();
                act.Question_Id=GetQuestionId(cAudit.getString(3).toString());
                act.ActionItem=cAudit.getString(4).toString();
                act.Emp_Id=cAudit.getString(5).toString();
                act.Appr_Emp_ld=cAudit.getString(6).toString();
                act.RaisedDate=cAudit.getString(7).toString();
                act.TargetDate=cAudit.getString(8).toString();
                act.Stat_Id=cAudit.getString(9).toString();
                act.Priority_Id=cAudit.getString(10).toString();
                act.ActionItemTypeId=cAudit.getString(11).toString();
                act.LoginId=gv.getLogin_Id();
                String[] FileName=cAudit.getString(12).split("\\|");
                String[] FilePath=cAudit.getString(13).split("\\|");

                for (int i=0;i<FileName.length;i++)
                {
                    if(FileName[i].trim().length()!=0)
                    {
                        String Resp=adws.ws_UploadAttachment(gv.getLogin_Name(),gv.getDevice_Id(),gv.getUser_Password(),gv.getTenant_Id(),"AIAuditBy",FileName[i],getBase64FromPath(FilePath[i]));
                        String[] RtnResp=Resp.split("`");
                        if(RtnResp[0].equals("1")) //Success
                            FileStr=RtnResp[1];

                        AryWSObjClassess.AttachmentProp aProp =new AryWSObjClassess.AttachmentProp();

                        aProp.ParentId=cAudit.getString(0).toString();
                        aProp.ParentGroup="";
                        aProp.AttachmentName=FileName[i];
                        aProp.AttachmentPath=FileStr;

                        act.Attachments.add(aProp);
                    }
                }
                listActionItem.add(act);
            }
            cAudit.close();
            AEGISDB.close();
            //=================================================================
            progressBar.setProgress(progressBar.getProgress()+1);
            if (isSyncCancel) {return false;}
            //=================================================================
            Log.e("listAudits.length",dbAudits.length+":");
            for(int i=0;i<dbAudits.length;i++)
            {

                List<AryWSObjClassess.Question> WSQarray= new ArrayList<AryWSObjClassess.Question>();
                List<AryWSObjClassess.AuditActionItem> WSAIarray= new ArrayList<AryWSObjClassess.AuditActionItem>();
                for(AryWSObjClassess.Question rObj :listQuestion)
                {
                    // Questions and action items are grouped per audit by comparing AssignAudit_Id
                    // as strings.
                    if(rObj.AssignAudit_Id.toString().equals(dbAudits[i].AssignAudit_Id.toString()))
                    {
                        WSQarray.add(rObj);
                    }
                }
                for(AryWSObjClassess.AuditActionItem rObj :listActionItem)
                {
                    if(rObj.AssignAuditId.toString().equals(dbAudits[i].AssignAudit_Id.toString()))
                    {
                        WSAIarray.add(rObj);
                    }
                }

                String Resp=adws.ws_UploadAudit(gv.getLogin_Name(),gv.getDevice_Id(),gv.getUser_Password(),gv.getTenant_Id(),
                    dbAudits[i].AssignAudit_Id.toString(),dbAudits[i].Checklist_Id.toString(),dbAudits[i].PerformById.toString(),WSQarray,WSAIarray);

                if (!gv.VerifyWSTblMsg(Resp)) {return false;}
                Log.e("ws_AssignAuditId:-: ",dbAudits[i].AssignAudit_Id+":"+Resp);
                //Update Audits
                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite",0, null);
                // Three outcomes: "Uploaded" gives Mode=3 and "Audit already exists" gives Mode=5,
                // both storing the reply in SysDesc. Anything else gives Mode=4 with a fixed error
                // text.
                if(Resp.equals("Uploaded"))
                    AEGISDB.execSQL("Update tblAudit set Mode=3,SysDesc='" + Resp + "' where AssignAudit_Id='" + dbAudits[i].AssignAudit_Id + "'");
                else if (Resp.equals("Audit already exists"))
                    AEGISDB.execSQL("Update tblAudit set Mode=5,SysDesc='"+Resp+"' where AssignAudit_Id='"+ dbAudits[i].AssignAudit_Id+"'");

                else
                    AEGISDB.execSQL("Update tblAudit set Mode=4,SysDesc='"+"Error occurred while processing your request."+"' where AssignAudit_Id='"+ dbAudits[i].AssignAudit_Id+"'");
                AEGISDB.close();
            }

        }catch (Exception e)     {Log.e("Upload SQ error ",e.getMessage().toString());}
        return true;
    }

}
