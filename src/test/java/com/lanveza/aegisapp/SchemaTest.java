/*
 * Checks the database schema that TestSchema.open builds: it must open twice in a row, hold its
 * seeded sync rows, and compile every query string in READS. time() builds the SQL fragment that
 * turns a Timestamp column into display text, and SEARCH is the shared filter and sort suffix;
 * both are spliced into the list queries the same way. The single test then inserts an HSE row
 * that leaves Timestamp unset and reads it back through such a list query. Last, it runs the
 * per-module pending-count union.
 */
package com.lanveza.aegisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemaTest {

    /** The time column of every list in Search.ResetSearchConfig. */
    private static String time(String t) {
        // Dates other than today give 'YYYY-MM-DD'. For today, hour 12 gives 'HH:MM PM', later
        // hours are shifted back twelve hours with ' PM', and any other hour gets ' AM'. For
        // example, 15:30 today becomes '03:30 PM' and 00:15 becomes '00:15 AM'. t is pasted in
        // raw, so it must be a column expression. The trailing comma lets the next column follow
        // directly.
        return " CASE WHEN date('now') <> strftime('%Y-%m-%d', " + t + ") THEN strftime('%Y-%m-%d', " + t + ") WHEN CAST(strftime('%H'," + t + ") AS INTEGER) = 12  THEN strftime('%H:%M', " + t + ") || ' PM' WHEN CAST(strftime('%H', " + t + ") AS INTEGER) > 12 THEN strftime('%H:%M', " + t + ", '-12 Hours') || ' PM' ELSE strftime('%H:%M', " + t + ") || ' AM' END as Timestamp, ";
    }

    /**
     * Keeps modes 0 to 5. It sorts by the fifth selected column and then by the first, descending.
     * In the time() lists, such as the tblMeeting one (MeetingId, Title, Summary, Timestamp,
     * Mode), that means by Mode, then newest id first.
     */
    private static final String SEARCH = " Where Mode in (0,1,2,3,4,5) Order by 5 asc,1 desc";

    /** One read of each module, as the code writes it (ids set to 1). */
    private static final String[] READS = {
            "SELECT Login_Id,Login_Name,BU_Id,Emp_Id,Emp_Name,Email,Device_Id,Tenant_Id,Tenant_Name,User_Password,Download_Date,LastSyncOn,AuditIds,UserRight,TenantShortName,WebServiceURL FROM tblConfig;",
            "Select EnvironmentalLoss_Id,Damage_Id ,Damage_OtherText ,Material_Released ,Material_Released_OtherText,PotentialSeverity_Id,PotentialSeverity_OtherText ,Cost,Currency_Id,Description ,D.DamageName From tblHSEEnvironmentalLoss inner join tblDamage D on D.Dam_Id=Damage_Id where Incident_Id = 1",
            "SELECT SQ.Failure_Id ,SqF.Failure_Id AS FailureType_Id,SQ.FailureSubType_Id ,SQ.Currency_Id,SQ.RevenueLoss,SQ.RepairCost,SQ.OtherCost,SQ.Descriptions , SqF.Failure_Type_name,FSub.FailureSub_Type_name  FROM tblSQFailure SQ INNER JOIN tblFailureSubType FSub ON FSub.FSub_Id=SQ.FailureSubType_Id INNER JOIN  tblFailureType SqF ON SqF.Failure_Id=FSub.Failure_Id WHERE sq.SQId = 1",
            "Select ObservationType,Observation_Type as ObservationType,ObservationCat_Id,UnSafeSubCat_Id,SpecificId from tblObservationType otype inner join tblObsType obstype on otype.ObservationType=obstype.OBSTypeId where SafeTrack_Id = 1",
            "select q.Id,q.AssignAudit_Id,q.Section_Id,s.Section_Name,q.Question_Id,q.Question_Name,OptionId,o.Option_Name,Comment,FileName,FilePath,Main.Audit_Id,q.Category_Id,cat.Category_Name from tblAuditQuestion q inner join tblAuditSection s on q.AssignAudit_Id=s.AssignAudit_Id and q.Section_Id=s.Section_Id Inner Join tblAudit Main on Main.AssignAudit_Id=q.AssignAudit_Id  left Join tblAuditCategory cat on cat.Category_Id=q.Category_Id left join tblAuditOption o on q.OptionId=o.Option_Id where q.AssignAudit_Id= 1  group by q.id order by q.Section_Id,q.Question_Id",
            "select q.Id,q.AssignInspection_Id,q.Section_Id,s.Section_Name,q.Question_Id,q.Question_Name,OptionId,o.Option_Name,Comment,FileName,FilePath,insp.Inspection_Id,q.Category_Id,cat.Category_Name from tblNewInspectionQuestion q inner join tblNewInspectionSection s on q.AssignInspection_Id=s.AssignInspection_Id and q.Section_Id=s.Section_Id Inner Join tblNewInspection Main on Main.AssignInspection_Id=q.AssignInspection_Id Inner Join tblInspection insp on Main.AssignInspection_ParentId=insp.AssignInspection_Id left Join tblInspectionCategory cat on cat.Category_Id=q.Category_Id left join tblInspectionOption o on q.OptionId=o.Option_Id where q.AssignInspection_Id= 1 group by q.id order by q.Section_Id,q.Question_Id",
            "SELECT AssignInspection_Id,Inspection FROM vwInspectionSearchGet",
            "select HP.PrecautionSubTypeId,PrecautionSubType,PT.PrecautionTypeId,PrecautionType from tblPTW_Has_Precaution HP inner join tblPTWPrecautionSubType PST on PST.PrecautionSubTypeId=HP.PrecautionSubTypeId inner join tblPTWPrecautionType PT on PT.PrecautionTypeId=PST.PrecautionTypeId where HP.PTWID= 1",
            "select Appr_Login_Id,Employee_Name,ApproverType,Appr_Date,Appr_Comment,Appr_StatusId from tblRIAApprover inner join tblPTWReviewers Rev on Rev.Login_Id=Appr_Login_Id where ApproverType=1 and RIAId= 1",
            "Select MOCDate,DescriptionOfChange,Reason,ImpactReview,IsItReplacementId,IsRequestedId,AreaAffectedIds,AreaAffected_Other,CoordinatorId,Mode from tblMOC where MOCId = 1",
            "Select m.MeetingId,t.MeetingTypeName  || ' ' ||  m.MeetingDate AS Title ,m.Summary," + time("m.Timestamp") + "m.Mode,m.SysDesc from tblMeeting  m  INNER JOIN tblMeetingType t ON m.MeetingTypeId=t.MeetingTypeId" + SEARCH,
            "Select ptw.PTWId,ptwt.Type  || ' ' ||  ptw.PermitFromDate AS Title ,ptw.BriefDescOfWork," + time("ptw.Timestamp") + "ptw.Mode,ptw.SysDesc from tblPTW  ptw  INNER JOIN tblPTWType ptwt ON ptw.TypeId=ptwt.TypeId  INNER JOIN tblPTWApprover ptap ON ptw.PTWId=ptap.PTWId and ptap.ApproverType=1 and ptap.appr_login_Id=1" + SEARCH,
            "Select RIAId,AssementDate,tblRIATaskCategory.RCMName," + time("Timestamp") + "Mode,SysDesc from tblRIA inner join tblRIATaskCategory on tblRIA.RCMId=tblRIATaskCategory.RCMId" + SEARCH,
            "Select AssignAudit_Id,Title  || ' ' As Title,Description," + time("Timestamp") + "Mode,SysDesc from vwAuditSearchGet" + SEARCH,
            "Select AssignInspection_Id ||'-'|| AssignInspection_ParentId,Title  || ' ' As Title,Description," + time("Timestamp") + "Mode,SysDesc from vwNewInspectionSearchGet" + SEARCH,
    };

    @Test
    public void appliesTwiceAndEveryModuleReadRuns() {
        // The first open creates the schema and closes it. The second open runs it again over the
        // existing file, so any statement that cannot be repeated would throw here.
        TestSchema.open(RuntimeEnvironment.getApplication()).close();
        SQLiteDatabase db = TestSchema.open(RuntimeEnvironment.getApplication());

        Cursor c = db.rawQuery("SELECT SyncId,SyncDateTime from tblSync", null);
        // Exactly thirteen sync rows are expected after both opens. The last row's SyncDateTime
        // must read as an empty string, not as null.
        assertEquals(13, c.getCount());
        c.moveToLast();
        assertEquals("", c.getString(1));
        c.close();

        // Each query is only run and closed, never read. rawQuery compiles the statement, so a
        // table or column missing from the schema throws an SQLiteException and fails the test.
        for (String sql : READS)
            db.rawQuery(sql, null).close();

        // HSE's insert leaves Timestamp to the schema, and Search's list formats it.
        db.execSQL("insert into tblHSE(Incident_Id, Summary,Event_Date,Risk_Matrix,Mode,IsInvestigated,SysDesc) values (?,?,?,?,?,?,'')",
                new Object[]{"1", "Spill", "2024-05-01", "", "2", "0"});
        // The insert does not set Timestamp, so the schema must fill it. If Timestamp were NULL,
        // every strftime branch would yield NULL, and column 3 would be null, which the assertions
        // below reject.
        c = db.rawQuery("Select Incident_Id,Event_Date  || ' ' ||  Summary AS Title ,Incident_Desc," + time("Timestamp") + "Mode,SysDesc from tblHSE " + SEARCH, null);
        c.moveToFirst();
        // Title is Event_Date and Summary joined by one space.
        assertEquals("2024-05-01 Spill", c.getString(1));
        assertNotNull(c.getString(3));
        // Column 4 is Mode, which was inserted as the string "2".
        assertEquals(2, Integer.parseInt(c.getString(4)));
        c.close();
        // Each branch yields one row, and the IndexId values 2 to 10 all differ, so UNION merges
        // none of them. The HSE branch counts the row just inserted with Mode 2 and SysDesc ''.
        c = db.rawQuery("SELECT COUNT(*) AS dCount,2 AS IndexId from tblHSE WHERE Mode=2 And SysDesc='' UNION SELECT COUNT(*) AS dCount,3 AS IndexId from tblSQ WHERE Mode=2 And SysDesc='' UNION SELECT COUNT(*) AS dCount,4 AS IndexId from tblObservation WHERE Mode=2 And SysDesc='' UNION SELECT COUNT(*) AS dCount,5 AS IndexId from tblAudit WHERE Mode=2 And SysDesc='' UNION SELECT COUNT(*) AS dCount,6 AS IndexId from tblMeeting WHERE Mode=2 And SysDesc='' UNION SELECT COUNT(*) AS dCount,7 AS IndexId from tblPTW WHERE Mode=2 And SysDesc='' UNION SELECT COUNT(*) AS dCount,8 AS IndexId from tblMOC WHERE Mode=2 And SysDesc='' UNION SELECT COUNT(*) AS dCount,9 AS IndexId from tblRIA WHERE Mode=2 And SysDesc='' UNION SELECT COUNT(*) AS dCount,10 AS IndexId from tblNewInspection WHERE Mode=2 And SysDesc='' ", null);
        // Nine rows, one per module table, whatever the counts are.
        assertEquals(9, c.getCount());
        c.close();
        db.close();
    }
}
