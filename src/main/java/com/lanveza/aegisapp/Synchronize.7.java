package com.lanveza.aegisapp;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity holding the upload steps of the sync. Each method pushes locally stored records to the
 * web service and reports progress on the bar it is given.
 */
public class Synchronize extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Global gv;

    /**
     * These fields are static, so the handle, query text and list are shared by every instance.
     * The methods open and close AEGISDB around each use rather than keeping it open.
     */
    protected static SQLiteDatabase AEGISDB;
    protected static String tSql;
    protected static ArrayList<HashMap<String, String>> list;
    private static Boolean isSyncCancel = false;

    /**
     * Reads pending inspections, their questions and their action items from the local database,
     * and uploads their attachments. It then sends each inspection with its own questions and
     * action items and records the outcome in tblNewInspection. Returns false when cancelled or
     * when a reply fails VerifyWSTblMsg.
     */
    boolean SyncUploadInspection(ProgressBar pBar) {


        try {
            AegisWebService ws_service = new AegisWebService(gv.getWebServiceURL());

            List<AryWSObjClassess.InspectionQuestion> listQuestion = new ArrayList<AryWSObjClassess.InspectionQuestion>();
            List<AryWSObjClassess.InspectionActionItem> listAI = new ArrayList<AryWSObjClassess.InspectionActionItem>();
            String result = "";
            String[] FileName = {};
            String[] FileRef = {};
            // Seeded with "0" so every IN list built from it has at least one value. With pending
            // rows 12 and 15 it becomes "0,12,15". With no pending rows it stays "0", which
            // matches no row instead of producing "in ()".
            String iId = "0";


            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
            //Start: Inspection

            tSql = "select AssignInspection_Id,AssignInspection_ParentId,InspectionPerformDate,BU_Id,Checklist_Id from tblNewInspection WHERE Mode=2 And SysDesc=''";
            Cursor cursor = AEGISDB.rawQuery(tSql, null);
            // The bar's maximum is the number of pending inspections plus 10. Progress is reset to
            // 1 here and rises by one after each query phase.
            pBar.setMax(cursor.getCount() + 10);
            pBar.incrementProgressBy(1);
            pBar.setProgress(1);
            // The array is sized from the cursor count and filled by cursor position, so every
            // slot is set once the loop ends.
            AryObjClassess.AryInspection[] listInspections = new AryObjClassess.AryInspection[cursor.getCount()];
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                AryObjClassess.AryInspection inspection = new AryObjClassess.AryInspection();
                iId = iId + "," + cursor.getString(0).toString();
                inspection.AssignInspection_Id = Integer.parseInt(cursor.getString(0).toString());
                inspection.AssignInspection_ParentId = Integer.parseInt(cursor.getString(1).toString());
                inspection.InspectionPerformDate = cursor.getString(2).toString();
                inspection.BU_Id = Integer.parseInt(cursor.getString(3).toString());
                inspection.Checklist_Id = Integer.parseInt(cursor.getString(4).toString());
                listInspections[cursor.getPosition()] = inspection;
                cursor.moveToNext();
            }
            cursor.close();
            pBar.setProgress(pBar.getProgress() + 1);
            // Cancellation is checked only between phases. The database is closed before returning
            // false so no handle stays open.
            if(isSyncCancel){
                AEGISDB.close();
                return false;
            }

            //Start: Inspection Question
            tSql = "select a.AssignInspection_Id,q.Question_Id,q.OptionId,q.Comment,q.FileName,q.FilePath,q.Section_Id,q.Category_Id,q.Question_Name from tblNewInspection a INNER JOIN tblNewInspectionQuestion q on a.AssignInspection_Id=q.AssignInspection_Id WHERE a.AssignInspection_Id in (" + iId + ")";
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                AryWSObjClassess.InspectionQuestion questionObj = new AryWSObjClassess.InspectionQuestion();
                questionObj.AssignInspection_Id = cursor.getString(0).toString();
                questionObj.questionId = GetQuestionId(cursor.getString(1).toString());
                questionObj.qOptionId = cursor.getString(2).toString();
                questionObj.questionComment = cursor.getString(3).toString();
                questionObj.UserId = gv.getLogin_Id();

                // FileName and FilePath hold pipe-separated lists paired by position, so FilePath
                // needs at least as many entries as FileName. Blank names are skipped below. For
                // example, "a.jpg|b.jpg" with "p1|p2" sends two uploads.
                FileName = cursor.getString(4).split("\\|");
                FileRef = cursor.getString(5).split("\\|");

                questionObj.sectionId = cursor.getString(6).toString();
                // Category_Id may be NULL, in which case it is sent as "0".
                questionObj.categoryId = cursor.getString(7) != null ? cursor.getString(7).toString() : "0";
                questionObj.questionName = cursor.getString(8).toString();
                // SourceId is 1 when the id returned by GetQuestionId is longer than 7 characters,
                // otherwise 0.
                questionObj.SourceId = (GetQuestionId(cursor.getString(1).toString()).length() > 7) ? 1 : 0;


                for (int i = 0; i < FileName.length; i++) {
                    if (FileName[i].trim().length() != 0) {
                        String response = ws_service.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "InspectionQuestion", FileName[i], getBase64FromPath(FileRef[i]));
                        String[] arrUploadResp = {};
                        // The upload reply is split on backticks. A first field of "1" means
                        // success, and the second field is the stored path used as AttachmentPath.
                        arrUploadResp=response.split("`");

                        if (arrUploadResp[0].equals("1"))
                        {
                            // result changes only on a "1" reply, and the same variable is used
                            // for every attachment in this method.
                            result = arrUploadResp[1];
                        }

                        AryWSObjClassess.AttachmentProp attObj = new AryWSObjClassess.AttachmentProp();
                        attObj.ParentId = GetQuestionId(cursor.getString(1).toString());
                        attObj.ParentGroup = "";
                        attObj.AttachmentName = FileName[i];
                        attObj.AttachmentPath = result;
                        questionObj.Attachments.add(attObj);
                    }
                }
                listQuestion.add(questionObj);
                cursor.moveToNext();
            }
            cursor.close();
            pBar.setProgress(pBar.getProgress() + 1);
            if(isSyncCancel){
                AEGISDB.close();
                return false;
            }
            //End: Inspection Question

            //Start: Inspection Action Items
            tSql = "SELECT ai.ActionItemId,a.AssignInspection_Id,a.Checklist_Id,ai.Question_Id,ai.ActionItem,ai.EmpId,ai.Appr_Emp_ld,ai.RaisedDate,ai.TargetDate,ai.StatusId,ai.PriorityId,ai.ActionItemTypeId,ai.FileName,ai.FilePath FROM tblActionItem ai INNER JOIN tblNewInspection a ON a.AssignInspection_Id=ai.ParentId AND ai.ParentTypeId=11 WHERE ai.ParentId in (" + iId + ")";
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                AryWSObjClassess.InspectionActionItem actionItemObj = new AryWSObjClassess.InspectionActionItem();
                actionItemObj.ActionItemId = cursor.getString(0).toString();
                actionItemObj.AssignInspectionId = cursor.getString(1).toString();
                actionItemObj.InspectionChecklistId = cursor.getString(2).toString();
                actionItemObj.AssignById = gv.getEmp_Id();
                actionItemObj.InspectionQuestion_Id = GetQuestionId(cursor.getString(3).toString());
                actionItemObj.ActionItem = cursor.getString(4).toString();
                actionItemObj.Emp_Id = cursor.getString(5).toString();
                actionItemObj.Appr_Emp_ld = cursor.getString(6).toString();
                actionItemObj.RaisedDate = cursor.getString(7).toString();
                actionItemObj.TargetDate = cursor.getString(8).toString();
                actionItemObj.Stat_Id = cursor.getString(9).toString();
                actionItemObj.Priority_Id = cursor.getString(10).toString();
                actionItemObj.ActionItemTypeId = cursor.getString(11).toString();
                actionItemObj.LoginId = gv.getLogin_Id();


                FileName = cursor.getString(12).split("\\|");
                FileRef = cursor.getString(13).split("\\|");

                for (int i = 0; i < FileName.length; i++) {
                    if (FileName[i].trim().length() != 0) {
                        String response = ws_service.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "AIInspectionBy", FileName[i], getBase64FromPath(FileRef[i]));
                        String[] arrUploadResp = {};
                        arrUploadResp=response.split("`");

                        if (arrUploadResp[0].equals("1"))
                        {
                            result = arrUploadResp[1];
                        }

                        AryWSObjClassess.AttachmentProp attObj = new AryWSObjClassess.AttachmentProp();
                        attObj.ParentId = cursor.getString(0).toString();
                        attObj.ParentGroup = "";
                        attObj.AttachmentName = FileName[i];
                        attObj.AttachmentPath = result;
                        actionItemObj.Attachments.add(attObj);
                    }
                }
                listAI.add(actionItemObj);
                cursor.moveToNext();
            }
            cursor.close();
            AEGISDB.close();
            pBar.setProgress(pBar.getProgress() + 1);
            // The database was already closed above, so this return needs no close.
            if(isSyncCancel){
                return false;
            }
            //End: Inspection Action Items

            Log.e("listInspections.length", listInspections.length + ":");

            for (int i = 0; i < listInspections.length; i++) {
                List<AryWSObjClassess.InspectionQuestion> questions = new ArrayList<AryWSObjClassess.InspectionQuestion>();
                List<AryWSObjClassess.InspectionActionItem> AIs = new ArrayList<AryWSObjClassess.InspectionActionItem>();
                for (AryWSObjClassess.InspectionQuestion iq : listQuestion) {
                    // Questions and action items are grouped per inspection by comparing ids as
                    // strings. The id text in the child rows must therefore match the parsed
                    // integer's form, e.g. "12" and not "012".
                    if (iq.AssignInspection_Id.toString().equals(listInspections[i].AssignInspection_Id.toString())) {
                        questions.add(iq);
                    }
                }

                for (AryWSObjClassess.InspectionActionItem ai : listAI) {
                    if (ai.AssignInspectionId.toString().equals(listInspections[i].AssignInspection_Id.toString())) {
                        AIs.add(ai);
                    }
                }

                result = ws_service.ws_UploadInspection(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), listInspections[i].AssignInspection_ParentId.toString(), listInspections[i].InspectionPerformDate.toString(), listInspections[i].BU_Id.toString(), listInspections[i].Checklist_Id.toString(), questions, AIs);
                // A reply rejected by VerifyWSTblMsg stops the loop and returns false. The
                // inspections after it keep Mode 2 and stay matched by the pending query. The
                // database is reopened only after this check, so the early return leaves no handle
                // open.
                if (!gv.VerifyWSTblMsg(result)) {
                    return false;
                }
                Log.e("ws_AssignInspection: ", listInspections[i].AssignInspection_Id + ":" + result);
                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
                // "Uploaded" maps to Mode 3, "Inspection already exists" to Mode 5, and any other
                // reply to Mode 4 with a fixed message. Each branch sets a non-empty SysDesc, so
                // the row drops out of the pending query.
                if (result.equals("Uploaded")) {
                    AEGISDB.execSQL("Update tblNewInspection set Mode=3,SysDesc='" + result + "' where AssignInspection_Id='" + listInspections[i].AssignInspection_Id + "'");
                }
                else if (result.equals("Inspection already exists"))
                {
                    AEGISDB.execSQL("Update tblNewInspection set Mode=5,SysDesc='" + result + "' where AssignInspection_Id='" + listInspections[i].AssignInspection_Id + "'");
                }
                else {
                    AEGISDB.execSQL("Update tblNewInspection set Mode=4,SysDesc='Error occurred while processing your request.' where AssignInspection_Id='" + listInspections[i].AssignInspection_Id + "'");
                }
                AEGISDB.close();
            }
        } catch (Exception e) {
            Log.e("Upload Inspection error ", e.getMessage().toString());
        }
        return true;
    }

    /**
     * Follows the same flow as SyncUploadInspection for meetings. It gathers attachments, external
     * participants, notes and action items for every pending meeting, sends one meeting at a time,
     * and records the outcome in tblMeeting. Returns false when cancelled or when a reply fails
     * VerifyWSTblMsg.
     */
    boolean SyncUploadMeeting(ProgressBar pBar) {
        try {
            AegisWebService ws_service = new AegisWebService(gv.getWebServiceURL());

            List<AryWSObjClassess.ExternalParticipants> listParticipants = new ArrayList<AryWSObjClassess.ExternalParticipants>();
            List<AryWSObjClassess.MeetingNotes> listMeetNotes = new ArrayList<AryWSObjClassess.MeetingNotes>();
            List<AryWSObjClassess.ConsolidateActionItemProp> listAI = new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>();
            List<AryWSObjClassess.AttachmentProp> listMeetAttProp = new ArrayList<AryWSObjClassess.AttachmentProp>();

            String SuccessMsg = "Uploaded";
            String result = "";
            String[] FileName = {};
            String[] FileRef = {};
            // Uses the same "0" seed as the inspection upload, so the attachment, participant,
            // note and action item queries always get a non-empty IN list.
            String iId = "0";

            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
            //Start: Meetings
            tSql = "Select MeetingId,MeetingTypeId,MeetingTypeOther,MeetingDate,CASE WHEN StrFTime('%H', StartTime) % 12 = 0 THEN 12 ELSE StrFTime('%H', StartTime) % 12 END  || ':' || StrFTime('%M', StartTime) ,CASE WHEN StrFTime('%H', EndTime) % 12 = 0 THEN 12 ELSE StrFTime('%H', EndTime) % 12 END  || ':' || StrFTime('%M', EndTime) ,VenueId,OtherLocation,Coordinator,ParticipantId,IncidentId,Summary,StartTime,EndTime from tblMeeting WHERE Mode=2 And SysDesc=''";
            Cursor cursor = AEGISDB.rawQuery(tSql, null);
            // The maximum is the number of pending meetings plus 4, and each sent meeting advances
            // the bar by one.
            pBar.setMax(cursor.getCount() + 4);
            pBar.incrementProgressBy(1);
            pBar.setProgress(1);
            AryWSObjClassess.Meeting[] listMeetings = new AryWSObjClassess.Meeting[cursor.getCount()];
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                AryWSObjClassess.Meeting meeting = new AryWSObjClassess.Meeting();
                iId = iId + "," + cursor.getString(0).toString();
                meeting.MeetingId = cursor.getString(0).toString();
                meeting.Meetingtype = cursor.getString(1).toString();
                meeting.Others = cursor.getString(2).toString();


                meeting.StartDate = cursor.getString(3).toString();
                meeting.StartTime = "";
                meeting.EndTime = "";

                if (!cursor.getString(12).equals(""))
                {
                    String amPM =  "AM";
                    // Only hours above 12 count as PM, and the hour is read from the raw 24-hour
                    // value, so "13:05" ends up as "1:05 PM". An empty raw time leaves StartTime
                    // as "".
                    int hour = Integer.parseInt(cursor.getString(12).split(":")[0]);
                    if (hour > 12)
                        amPM = "PM";

                    meeting.StartTime = cursor.getString(4).toString() + " " + amPM.toString();
                }

                if (!cursor.getString(13).equals(""))
                {
                    String amPM =  "AM";

                    // Applies the same suffix rule as StartTime to the raw EndTime.
                    int hour = Integer.parseInt(cursor.getString(13).split(":")[0]);
                    if (hour > 12)
                        amPM = "PM";

                    meeting.EndTime = cursor.getString(5).toString() + " " + amPM.toString();
                }

                meeting.VenueId = cursor.getString(6).toString();
                meeting.OthereLocation = cursor.getString(7).toString();
                meeting.CoordinatorId = cursor.getString(8).toString();
                meeting.ParticipantsId = cursor.getString(9).toString();

                meeting.IncidentId = cursor.getString(10).toString();
                meeting.Summary = cursor.getString(11).toString();

                meeting.Login_Id = gv.getLogin_Id();
                listMeetings[cursor.getPosition()] = meeting;
                cursor.moveToNext();
            }
            cursor.close();
            pBar.setProgress(pBar.getProgress() + 1);
            if(isSyncCancel){
                AEGISDB.close();
                return false;
            }

            //Start: Meeting Attachments
            tSql = "Select Id,SlNo,ParentCode,ParentID,Name,Path,FileNameGUId,DataType,FileSizeInKb,Mode from tblAttachments where ParentCode=107 and ParentID in (" + iId + ")";
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                AryWSObjClassess.AttachmentProp attProp = new AryWSObjClassess.AttachmentProp();
                Log.e("listMeetAttProp", String.valueOf(listMeetAttProp.size()));
                // Reset for each row so the name lookup below decides whether this attachment
                // needs an upload.
                result = "";

                // Reuse the path of an attachment with the same name that was already uploaded
                for (AryWSObjClassess.AttachmentProp existingAttProp : listMeetAttProp) {
                    if (existingAttProp.AttachmentName.equals(cursor.getString(4).toString())){
                        result = existingAttProp.AttachmentPath;
                    }
                }

                if (result =="") {
                    // The file is sent under its FileNameGUId (column 6), not its display Name,
                    // which is kept in AttachmentName.
                    String responseResult = ws_service.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "MEETING", cursor.getString(6).toString(), getBase64FromPath(cursor.getString(5).toString()));
                    String[] arrUploadResp = {};
                    arrUploadResp = responseResult.split("`");

                    if (arrUploadResp[0].equals("1")) {
                        result = arrUploadResp[1];
                    }
                    else{
                        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
                        // A failed upload marks the parent meeting as Mode 4 with the server's
                        // message, passed as bound parameters so the text needs no quoting. The
                        // attachment is still added, with an empty path.
                        AEGISDB.execSQL("Update tblMeeting set Mode=4,SysDesc=? where MeetingId=?", new Object[]{arrUploadResp[1], cursor.getString(3).toString()});
                        for (int i = 0; i < listMeetings.length; i++) {
                            if (listMeetings[i].MeetingId.equals(cursor.getString(3).toString())) {
                            }
                        }
                        AEGISDB.close();
                        pBar.setProgress(pBar.getProgress() + 1);
                    }
                }

                attProp.ParentGroup = cursor.getString(2).toString();
                attProp.ParentId = cursor.getString(3).toString();
                attProp.AttachmentName = cursor.getString(4).toString();
                attProp.AttachmentPath = result;

                listMeetAttProp.add(attProp);
                cursor.moveToNext();
            }
            cursor.close();
            pBar.setProgress(pBar.getProgress() + 1);
            if(isSyncCancel){
                AEGISDB.close();
                return false;
            }
            //End: Meeting Attachments

            //Start: Meeting external participants
            tSql = "SELECT ParticipantName,CompanyName,Desig_Id,Email,PhoneNo,MeetingId FROM tblMeetingExternalParticipant WHERE MeetingId in (" + iId + ")";
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                AryWSObjClassess.ExternalParticipants externalParticipant = new AryWSObjClassess.ExternalParticipants();
                externalParticipant.MPExternalId = "0";
                externalParticipant.ParticipantName = cursor.getString(0).toString();
                externalParticipant.CompanyName = cursor.getString(1).toString();
                externalParticipant.Desig_Id = cursor.getString(2).toString();
                externalParticipant.Email = cursor.getString(3).toString();
                externalParticipant.PhoneNo = cursor.getString(4).toString();
                externalParticipant.MeetingId = cursor.getString(5).toString();
                listParticipants.add(externalParticipant);
                cursor.moveToNext();
            }
            cursor.close();
            pBar.setProgress(pBar.getProgress() + 1);
            if(isSyncCancel){
                AEGISDB.close();
                return false;
            }
            //End: Meeting external participants


            tSql = "SELECT Notes,MeetingId FROM tblMeetingNote WHERE MeetingId in (" + iId + ")";
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                AryWSObjClassess.MeetingNotes meetingNote = new AryWSObjClassess.MeetingNotes();
                meetingNote.Notes = cursor.getString(0).toString();
                meetingNote.MeetingId = cursor.getString(1).toString();
                listMeetNotes.add(meetingNote);
                cursor.moveToNext();
            }
            cursor.close();

            //Start: Meeting Action Items
            tSql = "Select ActionItemId,ActionItemTypeId,ActionItem,RaisedDate,TargetDate,EmpId,Appr_Emp_ld,StatusId,PriorityId,ParentId,FileName,FilePath from tblActionItem where ParentTypeId=3 AND ParentId in (" + iId + ")";
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                AryWSObjClassess.ConsolidateActionItemProp actionItem = new AryWSObjClassess.ConsolidateActionItemProp();
                actionItem.ActionItemId = cursor.getString(0).toString();
                actionItem.ActionItemTypeId = cursor.getString(1).toString();
                actionItem.ActionItem = cursor.getString(2).toString();

                actionItem.AssignById = gv.getEmp_Id();

                actionItem.RaisedDate = cursor.getString(3).toString();
                actionItem.TargetDate = cursor.getString(4).toString();
                actionItem.EmpId = cursor.getString(5).toString();
                actionItem.Appr_Emp_ld = cursor.getString(6).toString();
                actionItem.StatusId = cursor.getString(7).toString();
                actionItem.Priority_Id = cursor.getString(8).toString();
                actionItem.LoginId = gv.getLogin_Id();
                actionItem.IsActive = "1";
                actionItem.ParentId = cursor.getString(9).toString();

                FileName = cursor.getString(10).split("\\|");
                FileRef = cursor.getString(11).split("\\|");

                for (int i = 0; i < FileName.length; i++) {
                    if (FileName[i].trim().length() != 0) {
                        String responseResult = ws_service.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "AIMeet", FileName[i], getBase64FromPath(FileRef[i]));
                        String[] arrUploadResp = {};
                        arrUploadResp=responseResult.split("`");

                        if (arrUploadResp[0].equals("1"))
                        {
                            result = arrUploadResp[1];
                        }
                        else{
                            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
                            // Column 9 is the action item's ParentId, i.e. the meeting the failure
                            // is recorded against.
                            AEGISDB.execSQL("Update tblMeeting set Mode=4,SysDesc=? where MeetingId=?", new Object[]{arrUploadResp[1], cursor.getString(9).toString()});
                            for (int i1 = 0; i1 < listMeetings.length; i1++) {
                                if (listMeetings[i1].MeetingId.equals(cursor.getString(3).toString())) {
                                }
                            }
                            AEGISDB.close();
                            pBar.setProgress(pBar.getProgress() + 1);
                        }

                        AryWSObjClassess.AttachmentProp attObj2 = new AryWSObjClassess.AttachmentProp();
                        attObj2.ParentId = cursor.getString(0).toString();
                        attObj2.ParentGroup = "";
                        attObj2.AttachmentName = FileName[i];
                        attObj2.AttachmentPath = result;
                        actionItem.Attachments.add(attObj2);
                    }
                }
                listAI.add(actionItem);
                cursor.moveToNext();
            }
            cursor.close();
            AEGISDB.close();
            pBar.setProgress(pBar.getProgress() + 1);
            if(isSyncCancel){
                return false;
            }
            //End: Meeting Action Items

            Log.e("listMeetings.length", listMeetings.length + ":");

            for (int i = 0; i < listMeetings.length; i++) {
                List<AryWSObjClassess.AttachmentProp> attProps =  new ArrayList<AryWSObjClassess.AttachmentProp>();
                List<AryWSObjClassess.ExternalParticipants> meetParticipants =  new ArrayList<AryWSObjClassess.ExternalParticipants>();
                List<AryWSObjClassess.MeetingNotes> notes =  new ArrayList<AryWSObjClassess.MeetingNotes>();
                List<AryWSObjClassess.ConsolidateActionItemProp> actionItems =  new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>();

                for (AryWSObjClassess.AttachmentProp attProp : listMeetAttProp) {
                    if (attProp.ParentId.equals(listMeetings[i].MeetingId)){
                        attProps.add(attProp);
                    }
                }

                for (AryWSObjClassess.ExternalParticipants externalParticipant : listParticipants) {
                    if (externalParticipant.MeetingId.equals(listMeetings[i].MeetingId)){
                        meetParticipants.add(externalParticipant);
                    }
                }

                for (AryWSObjClassess.MeetingNotes mn : listMeetNotes) {
                    if (mn.MeetingId.equals(listMeetings[i].MeetingId)){
                        notes.add(mn);
                    }
                }

                for (AryWSObjClassess.ConsolidateActionItemProp ai : listAI) {
                    if (ai.ParentId.equals(listMeetings[i].MeetingId)){
                        actionItems.add(ai);
                    }
                }

                result = ws_service.ws_UploadMeeting(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), listMeetings[i], attProps, meetParticipants, notes, actionItems);
                if (!gv.VerifyWSTblMsg(result)) {
                    return false;
                }

                Log.e("ws_UploadMeeting :-: ", listMeetings[i].MeetingId + ":" + result);
                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
                // Only "Uploaded" counts as success for a meeting and gives Mode 3. Any other
                // reply gives Mode 4 with a fixed message.
                if (result.equals(SuccessMsg)) {
                    AEGISDB.execSQL("Update tblMeeting set Mode=3,SysDesc='" + SuccessMsg + "' where MeetingId='" + listMeetings[i].MeetingId + "'");
                }
                else {
                    AEGISDB.execSQL("Update tblMeeting set Mode=4,SysDesc='Error occurred while processing your request.' where MeetingId='" + listMeetings[i].MeetingId + "'");
                }
                AEGISDB.close();
                pBar.setProgress(pBar.getProgress() + 1);
                // Unlike the inspection upload, meetings also check cancellation after each one is
                // sent. Meetings already sent keep their new Mode, and the rest stay pending.
                if(isSyncCancel){
                    return false;
                }
            }
        } catch (Exception e) {
            Log.e("Upload Meeting error ", e.getMessage().toString());
        }
        return true;
    }
}
