package com.lanveza.aegisapp;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.navigation.NavigationView;

/**
 * Activity that pulls assigned audits from the web service into the local AEGISDB tables.
 */
public class Synchronize extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so a cancel request is seen by every instance; it is checked between the download
     * stages.
     */
    private static Boolean isSyncCancel = false;
    Global gv;

    /**
     * Returns false only when the table message fails verification or the sync is cancelled. A
     * caught exception is logged and the method still returns true.
     */
    boolean SyncDownloadAudit(final ProgressBar detail_progress1)
    {
        try {
            String rs1 = "";

            // Five stages. Progress starts at 1 and each stage adds one; the final step would
            // reach 6, which the ProgressBar holds at its max of 5.
            detail_progress1.setMax(5);
            detail_progress1.incrementProgressBy(1);
            detail_progress1.setProgress(1);

            // Must run before the request, because it fills gv's audit ids, which are sent as the
            // last parameter.
            AssignAuditIdsGet();
            AegisWebService webservice = new AegisWebService(gv.getWebServiceURL());
            rs1 = webservice.ws_DownloadAssignAudit(gv.getLogin_Name(), gv.getDevice_Id(),gv.getUser_Password(),gv.getTenant_Id(), gv.getEmp_Id(),gv.getAuditIds());

            Log.i("XML RESPONSE", rs1);

            XMLDOMParser parser = new XMLDOMParser();

            String WSTblMsg= parser.getWSTblMsg(rs1);

            // An empty table message skips verification. A failed check sends the user to
            // Authentication and finishes this activity.
            if (!WSTblMsg.equals("")) {
                if (!gv.VerifyWSTblMsg(WSTblMsg)) {
                    Bundle b = new Bundle();
                    b.putString("A", "A");
                    Intent i = new Intent(Synchronize.this, Authentication.class);
                    i.putExtras(b);
                    startActivity(i);
                    finish();
                    return false;
                }
            }
            detail_progress1.setProgress(detail_progress1.getProgress() + 1);
            if (isSyncCancel) {
                AEGISDB.close();
                return false;
            }

            // AssignAuditIdsGet closed its handle, so the database is opened again for the writes.
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);

            List<String> AuditsId = new ArrayList<>();
            // The "0" seed keeps the IN list below non-empty. With no audits it becomes "IN (?)"
            // bound to "0".
            AuditsId.add("0");
            AryObjClassess.AryAudit[] Audits = parser.getAudits(rs1);
            if (Audits.length > 0) {
                for (int i = 0; i < Audits.length; i++) {
                    AryObjClassess.AryAudit mst = Audits[i];
                    AuditsId.add(mst.Audit_Id.toString());
                    Object[] args;
                    // Mode 1 only flags the existing row as Mode 5 with a message. Any other mode
                    // is stored incremented, so 0 becomes 1.
                    if (mst.Mode.intValue() == 1) {
                        tSql = "UPDATE tblAudit SET Mode = 5 ,SysDesc='Audit already exists'  WHERE AssignAudit_Id= ?";
                        args = new Object[]{String.valueOf(mst.AssignAudit_Id)};
                    }
                    else {
                        // AssignAudit_Id is bound twice: once as a value and once for the NOT
                        // EXISTS guard, which skips ids already present.
                        tSql = "INSERT INTO tblAudit (AssignAudit_Id,Audit_Id,Audit_Name,Checklist_Id,Checklist_Name,AssignAudit_No,PerformById,AuditPerformDate,BU_Id,ThirdParty,Mode,SysDesc) " +
                                "SELECT * FROM (SELECT ?,?,?,?,?,?,?,?,?,?,?,'') " +
                                "WHERE NOT EXISTS (SELECT AssignAudit_Id FROM tblAudit WHERE AssignAudit_Id = ?) LIMIT 1;";
                        args = new Object[]{String.valueOf(mst.AssignAudit_Id), String.valueOf(mst.Audit_Id), String.valueOf(mst.Audit_Name),
                                String.valueOf(mst.Checklist_Id), String.valueOf(mst.Checklist_Name), String.valueOf(mst.AssignAudit_No),
                                String.valueOf(mst.PerformById), String.valueOf(mst.AuditPerformDate), String.valueOf(mst.BU_Id),
                                String.valueOf(mst.ThirdParty), String.valueOf(mst.Mode.intValue() + 1), String.valueOf(mst.AssignAudit_Id)};
                    }
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql, args);
                }
            }

            Log.i("MASTER UPDATE", "Audit FInished");

            detail_progress1.setProgress(detail_progress1.getProgress() + 1);
            if (isSyncCancel) {
                AEGISDB.close();
                return false;
            }

            AryObjClassess.AryAuditSection[] AuditSections = parser.getAuditSections(rs1);
            if (AuditSections.length > 0) {
                for (int i = 0; i < AuditSections.length; i++) {
                    AryObjClassess.AryAuditSection mst = AuditSections[i];
                    tSql = "INSERT INTO tblAuditSection (AssignAudit_Id,Section_Id,Section_Name) " +
                            "SELECT * FROM (SELECT ?,?,?) LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql, new Object[]{String.valueOf(mst.AssignAudit_Id), String.valueOf(mst.Section_Id),
                            String.valueOf(mst.Section_Name)});
                }
            }

            Log.i("MASTER UPDATE", "AuditSection FInished");

            detail_progress1.setProgress(detail_progress1.getProgress() + 1);
            if (isSyncCancel) {
                AEGISDB.close();
                return false;
            }
            AryObjClassess.AryAuditQuestion[] AuditQuestions = parser.getAuditQuestions(rs1);
            if (AuditQuestions.length > 0) {
                for (int i = 0; i < AuditQuestions.length; i++) {
                    AryObjClassess.AryAuditQuestion mst = AuditQuestions[i];
                    // Answer file fields start empty and Category_Id starts null.
                    tSql = "INSERT INTO tblAuditQuestion (AssignAudit_Id,Section_Id,Question_Id,Question_Name,OptionId,Comment,FileName,FilePath,Category_Id) " +
                            "SELECT * FROM (SELECT ?,?,?,?,?,?,'','',null) LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql, new Object[]{String.valueOf(mst.AssignAudit_Id), String.valueOf(mst.Section_Id),
                            String.valueOf(mst.Question_Id), String.valueOf(mst.Question_Name), String.valueOf(mst.OptionId),
                            String.valueOf(mst.Comment)});
                }
            }
            Log.i("MASTER UPDATE", "AuditQuestion FInished");

            detail_progress1.setProgress(detail_progress1.getProgress() + 1);

            AryObjClassess.AryAuditCategory[] AuditCat = parser.getAuditCategory(rs1);

            // Categories are replaced only when the response has some. Rows for the downloaded
            // audits are deleted first. For audits 7 and 9 the filter is "IN (?,?,?)" bound to 0,
            // 7, 9.
            if (AuditCat.length > 0) {
                StringBuilder placeholders = new StringBuilder();
                for (int p = 0; p < AuditsId.size(); p++) {
                    placeholders.append(p == 0 ? "?" : ",?");
                }
                tSql = "Delete from tblAuditCategory where Audit_Id in (" + placeholders + ");";
                AEGISDB.execSQL(tSql, AuditsId.toArray());
                for (int i = 0; i < AuditCat.length; i++) {
                    AryObjClassess.AryAuditCategory mst = AuditCat[i];
                    tSql = "INSERT INTO tblAuditCategory (Category_Id,Audit_Id,Category_Name) " +
                            "SELECT * FROM (SELECT ?,?,?) LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql, new Object[]{String.valueOf(mst.Category_Id), String.valueOf(mst.Audit_Id),
                            String.valueOf(mst.Category_Name)});
                }
            }

            Log.i("MASTER UPDATE", "AuditCategory FInished");

            AEGISDB.close();

            detail_progress1.setProgress(detail_progress1.getProgress() + 1);

        } catch (Exception ex) {
            Log.e("UpdateMasters error ", String.valueOf(ex.getMessage()));
        }
        return true;
    }

    /**
     * Stores every local AssignAudit_Id as a comma list. Rows 12 and 15 give ",12,15", trimmed to
     * "12,15"; an empty table gives "".
     */
    private void AssignAuditIdsGet() {
        String Audit_Ids = "";
        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
        Cursor c = AEGISDB.rawQuery("Select AssignAudit_Id from tblAudit", null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Audit_Ids += "," + c.getString(0).toString();
            c.moveToNext();
        }

        Audit_Ids = Audit_Ids.length() > 0 ? Audit_Ids.substring(1, Audit_Ids.length()) : Audit_Ids;
        c.close();
        AEGISDB.close();
        gv.setAuditIds(Audit_Ids);
    }

    /**
     * Handle and SQL text are shared by all methods and instances.
     */
    protected static SQLiteDatabase AEGISDB;
    protected static String tSql;
}
