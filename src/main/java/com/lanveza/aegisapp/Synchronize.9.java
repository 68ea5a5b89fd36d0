package com.lanveza.aegisapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Synchronize extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so the running flag is shared by every instance of this activity; this class only
     * reads it.
     */
    private static Boolean isSyncRunning = false;
    Global gv;
    /**
     * Static, so it holds the last snackbar shown by any instance of this screen.
     */
    protected static Snackbar snackBar;
    protected static String LastSyncMasterData;
    protected static SQLiteDatabase AEGISDB;
    String[] arySyncValues, arySyncs;
    protected static ArrayList<HashMap<String, String>> list;
    /**
     * Per-module pending counts, indexed like aryLastSync. Slot 0 starts at 1 and slot 1 is set
     * when Audit or Inspection is allowed. Slots 2 to 9 and 12 take the Mode=2 row count only when
     * it is above zero, so a zero count leaves the old value. Slots 10 and 11 are never written
     * here.
     */
    Integer[] aryHasSyncCount = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};


    /**
     * Fills the sync screen and the option list from local tables and the user's rights. Every
     * menu row and pending-items icon is hidden first, and only rows the user has rights for and
     * the query returned are shown again.
     */
    void fillSpinnerItem() {
        try {
            String UserRights = gv.getUserRight();
            RelativeLayout menuHSE = (RelativeLayout) findViewById(R.id.menuHSE);
            RelativeLayout menuSQ = (RelativeLayout) findViewById(R.id.menuSQ);
            RelativeLayout menuObservation = (RelativeLayout) findViewById(R.id.menuObservation);
            RelativeLayout menuDownloadAudit = (RelativeLayout) findViewById(R.id.menuDownloadAudit);
            RelativeLayout menuAudit = (RelativeLayout) findViewById(R.id.menuAudit);
            RelativeLayout menuMeeting = (RelativeLayout) findViewById(R.id.menuMeeting);
            RelativeLayout menuPTW = (RelativeLayout) findViewById(R.id.menuPTW);
            RelativeLayout menuMOC = (RelativeLayout) findViewById(R.id.menuMOC);
            RelativeLayout menuRA = (RelativeLayout) findViewById(R.id.menuRA);
            RelativeLayout menuDownloadInspection = (RelativeLayout) findViewById(R.id.menuDownloadInspection);
            RelativeLayout menuInspection = (RelativeLayout) findViewById(R.id.menuInspection);

            //////////////  Visibility Gone for All /////////////////
            menuHSE.setVisibility(View.GONE);
            menuSQ.setVisibility(View.GONE);
            menuObservation.setVisibility(View.GONE);
            menuDownloadAudit.setVisibility(View.GONE);
            menuAudit.setVisibility(View.GONE);
            menuMeeting.setVisibility(View.GONE);
            menuPTW.setVisibility(View.GONE);
            menuMOC.setVisibility(View.GONE);
            menuRA.setVisibility(View.GONE);
            menuDownloadInspection.setVisibility(View.GONE);
            menuInspection.setVisibility(View.GONE);

            TextView lblMenuHSE = (TextView) findViewById(R.id.lblMenuHSE);
            TextView lblMenuSQ = (TextView) findViewById(R.id.lblMenuSQ);
            TextView lblMenuObservation = (TextView) findViewById(R.id.lblMenuObservation);
            TextView lblMenuAudit = (TextView) findViewById(R.id.lblMenuAudit);
            TextView lblMenuMeeting = (TextView) findViewById(R.id.lblMenuMeeting);
            TextView lblMenuPTW = (TextView) findViewById(R.id.lblMenuPTW);
            TextView lblMenuMOC = (TextView) findViewById(R.id.lblMenuMOC);
            TextView lblMenuRA = (TextView) findViewById(R.id.lblMenuRA);
            TextView lblMenuInspection = (TextView) findViewById(R.id.lblMenuInspection);

            TextView txtLastSyncOnDownloadMaster = (TextView) findViewById(R.id.txtLastSyncOnDownloadMaster);
            TextView txtLastSyncOnDownloadAudit = (TextView) findViewById(R.id.txtLastSyncOnDownloadAudit);
            TextView txtLastSyncOnHSE = (TextView) findViewById(R.id.txtLastSyncOnHSE);
            TextView txtLastSyncOnSQ = (TextView) findViewById(R.id.txtLastSyncOnSQ);
            TextView txtLastSyncOnObservation = (TextView) findViewById(R.id.txtLastSyncOnObservation);
            TextView txtLastSyncOnAudit = (TextView) findViewById(R.id.txtLastSyncOnAudit);
            TextView txtLastSyncOnMeeting = (TextView) findViewById(R.id.txtLastSyncOnMeeting);
            TextView txtLastSyncOnPTW = (TextView) findViewById(R.id.txtLastSyncOnPTW);
            TextView txtLastSyncOnMOC = (TextView) findViewById(R.id.txtLastSyncOnMOC);
            TextView txtLastSyncOnRA = (TextView) findViewById(R.id.txtLastSyncOnRA);
            TextView txtLastSyncOnDownloadInspection = (TextView) findViewById(R.id.txtLastSyncOnDownloadInspection);
            TextView txtLastSyncOnInspection = (TextView) findViewById(R.id.txtLastSyncOnInspection);

            ImageView imgHSE = (ImageView) findViewById(R.id.imgHSE);
            ImageView imgSQ = (ImageView) findViewById(R.id.imgSQ);
            ImageView imgObservation = (ImageView) findViewById(R.id.imgObservation);
            ImageView imgAudit = (ImageView) findViewById(R.id.imgAudit);
            ImageView imgMeeting = (ImageView) findViewById(R.id.imgMeeting);
            ImageView imgPTW = (ImageView) findViewById(R.id.imgPTW);
            ImageView imgMOC = (ImageView) findViewById(R.id.imgMOC);
            ImageView imgRA = (ImageView) findViewById(R.id.imgRA);
            ImageView imgInspection = (ImageView) findViewById(R.id.imgInspection);

            imgHSE.setVisibility(View.GONE);
            imgSQ.setVisibility(View.GONE);
            imgObservation.setVisibility(View.GONE);
            imgAudit.setVisibility(View.GONE);
            imgMeeting.setVisibility(View.GONE);
            imgPTW.setVisibility(View.GONE);
            imgMOC.setVisibility(View.GONE);
            imgRA.setVisibility(View.GONE);
            imgInspection.setVisibility(View.GONE);


            // Each SELECT tags its count with a fixed IndexId from 2 to 10, so the loop below can
            // tell tables apart by that value and not by row order. The distinct IndexId values
            // also keep UNION from merging two tables whose counts are equal.
            String strquery = "SELECT COUNT(*) AS dCount,2 AS IndexId from tblHSE WHERE Mode=2 And SysDesc='' " +
                    "UNION SELECT COUNT(*) AS dCount,3 AS IndexId from tblSQ WHERE Mode=2 And SysDesc='' " +
                    "UNION SELECT COUNT(*) AS dCount,4 AS IndexId from tblObservation WHERE Mode=2 And SysDesc='' " +
                    "UNION SELECT COUNT(*) AS dCount,5 AS IndexId from tblAudit WHERE Mode=2 And SysDesc='' " +
                    "UNION SELECT COUNT(*) AS dCount,6 AS IndexId from tblMeeting WHERE Mode=2 And SysDesc='' " +
                    "UNION SELECT COUNT(*) AS dCount,7 AS IndexId from tblPTW WHERE Mode=2 And SysDesc='' " +
                    "UNION SELECT COUNT(*) AS dCount,8 AS IndexId from tblMOC WHERE Mode=2 And SysDesc='' " +
                    "UNION SELECT COUNT(*) AS dCount,9 AS IndexId from tblRIA WHERE Mode=2 And SysDesc='' " +
                    "UNION SELECT COUNT(*) AS dCount,10 AS IndexId from tblNewInspection WHERE Mode=2 And SysDesc='' ";
            Log.e("General search", strquery);
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
            Cursor allCursor = AEGISDB.rawQuery(strquery, null);
            Integer ObjectCount = 0;
            List<String> roles = new ArrayList<String>();


            // fill last sync details
            Cursor SyncCur = AEGISDB.rawQuery("SELECT SyncId,SyncDateTime from tblSync", null);

            // aryLastSync takes tblSync rows in the order the query returns them, since it has no
            // ORDER BY. Later code reads fixed slots: 0 master download, 1 audit download, 2 to 9
            // uploads matching IndexId, 11 inspection download, 12 inspection upload. With fewer
            // than 13 rows an index throws, the catch ends the method, and later labels keep their
            // old text.
            SyncCur.moveToFirst();
            while (SyncCur.isAfterLast() == false) {
                // A NULL SyncDateTime makes getString return null, and toString then throws; the
                // catch below ends the whole fill.
                roles.add(SyncCur.getString(1).toString());
                SyncCur.moveToNext();
            }
            String[] string_array = new String[roles.size()];
            roles.toArray(string_array);
            String[] aryLastSync = string_array.clone();

            // fill last sync details --- ends
            List<String> lstsplineAdp = new ArrayList<String>();
            lstsplineAdp.add("Download Master");
            lstsplineAdp.add("Sync All");
            // Rights are read by position: 0 HSE, 1 SQ, 2 Observation, 3 Audit, 4 Meeting, 5 PTW,
            // 6 MOC, 7 RA, 10 Inspection. A string shorter than 11 characters throws on index 10
            // and stops the fill there.
            char[] obj_aryUserRight = UserRights.toCharArray();
            // Position 3 gates both this download entry and the Audit upload below.
            if (obj_aryUserRight[3] == '1') {
                lstsplineAdp.add("Download Audit");
            }
            if (obj_aryUserRight[10] == '1') {
                lstsplineAdp.add("Download Inspection");
            }

            // set last sync details

            if (!aryLastSync[0].isEmpty())
                txtLastSyncOnDownloadMaster.setText("Last downloaded on : " + aryLastSync[0]);
            if (!aryLastSync[1].isEmpty())
                txtLastSyncOnDownloadAudit.setText("Last downloaded on : " + aryLastSync[1]);
            if (!aryLastSync[11].isEmpty())
                txtLastSyncOnDownloadInspection.setText("Last downloaded on : " + aryLastSync[11]);
            // Other code can read this static value after the screen is filled; it is set only if
            // slot 0 was reached without an exception.
            LastSyncMasterData = aryLastSync[0];
            // set last sync details ~ends

            allCursor.moveToFirst();
            while (!allCursor.isAfterLast()) {

                // ObjectCount holds the IndexId column, not a count; the pending count is column
                // 0. Every branch below checks both this value and one character of UserRights.
                ObjectCount = Integer.parseInt(allCursor.getString(1));
                // set last sync details
                if (ObjectCount == 2 && obj_aryUserRight[0] == '1') {  // HSE
                    if (!aryLastSync[ObjectCount].isEmpty())
                        txtLastSyncOnHSE.setText("Last uploaded on : " + aryLastSync[ObjectCount]);
                    menuHSE.setVisibility(View.VISIBLE);
                    // The icon shows only when records are waiting. The label and list entry still
                    // appear with "[0]", so a permitted module is listed even when nothing is
                    // pending.
                    if (Integer.parseInt(allCursor.getString(0)) > 0) {
                        imgHSE.setVisibility(View.VISIBLE);
                        aryHasSyncCount[2] = Integer.parseInt(allCursor.getString(0));
                    }

                    lblMenuHSE.setText("Upload HSE [" + allCursor.getString(0) + "]");
                    lstsplineAdp.add("Upload HSE [" + allCursor.getString(0) + "]");
                }
                if (ObjectCount == 3 && obj_aryUserRight[1] == '1') { // SQ
                    if (!aryLastSync[ObjectCount].isEmpty())
                        txtLastSyncOnSQ.setText("Last uploaded on : " + aryLastSync[ObjectCount]);
                    menuSQ.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(allCursor.getString(0)) > 0) {
                        imgSQ.setVisibility(View.VISIBLE);
                        aryHasSyncCount[3] = Integer.parseInt(allCursor.getString(0));
                    }
                    lblMenuSQ.setText("Upload SQ [" + allCursor.getString(0) + "]");
                    lstsplineAdp.add("Upload SQ [" + allCursor.getString(0) + "]");
                }
                if (ObjectCount == 4 && obj_aryUserRight[2] == '1') { // Observation
                    if (!aryLastSync[ObjectCount].isEmpty())
                        txtLastSyncOnObservation.setText("Last uploaded on : " + aryLastSync[ObjectCount]);
                    menuObservation.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(allCursor.getString(0)) > 0) {
                        imgObservation.setVisibility(View.VISIBLE);
                        aryHasSyncCount[4] = Integer.parseInt(allCursor.getString(0));
                    }
                    lblMenuObservation.setText("Upload Observation [" + allCursor.getString(0) + "]");
                    lstsplineAdp.add("Upload Observation [" + allCursor.getString(0) + "]");
                }
                if (ObjectCount == 5 && obj_aryUserRight[3] == '1') { // Audit
                    if (!aryLastSync[ObjectCount].isEmpty())
                        txtLastSyncOnAudit.setText("Last uploaded on : " + aryLastSync[ObjectCount]);
                    // Slot 1 marks that a module download is available; Audit and Inspection both
                    // set it.
                    aryHasSyncCount[1] = 1;
                    menuDownloadAudit.setVisibility(View.VISIBLE);
                    menuAudit.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(allCursor.getString(0)) > 0) {
                        imgAudit.setVisibility(View.VISIBLE);
                        aryHasSyncCount[5] = Integer.parseInt(allCursor.getString(0));
                    }
                    lblMenuAudit.setText("Upload Audit [" + allCursor.getString(0) + "]");
                    lstsplineAdp.add("Upload Audit [" + allCursor.getString(0) + "]");
                }
                if (ObjectCount == 6 && obj_aryUserRight[4] == '1') { // Meeting
                    if (!aryLastSync[ObjectCount].isEmpty())
                        txtLastSyncOnMeeting.setText("Last uploaded on : " + aryLastSync[ObjectCount]);
                    menuMeeting.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(allCursor.getString(0)) > 0) {
                        imgMeeting.setVisibility(View.VISIBLE);
                        aryHasSyncCount[6] = Integer.parseInt(allCursor.getString(0));
                    }
                    lblMenuMeeting.setText("Upload Meeting [" + allCursor.getString(0) + "]");
                    lstsplineAdp.add("Upload Meeting [" + allCursor.getString(0) + "]");
                }
                if (ObjectCount == 7 && obj_aryUserRight[5] == '1') { // PTW
                    if (!aryLastSync[ObjectCount].isEmpty())
                        txtLastSyncOnPTW.setText("Last uploaded on : " + aryLastSync[ObjectCount]);
                    menuPTW.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(allCursor.getString(0)) > 0) {
                        imgPTW.setVisibility(View.VISIBLE);
                        aryHasSyncCount[7] = Integer.parseInt(allCursor.getString(0));
                    }
                    lblMenuPTW.setText("Upload PTW [" + allCursor.getString(0) + "]");
                    lstsplineAdp.add("Upload PTW [" + allCursor.getString(0) + "]");
                }
                if (ObjectCount == 8 && obj_aryUserRight[6] == '1') { // MOC
                    if (!aryLastSync[ObjectCount].isEmpty())
                        txtLastSyncOnMOC.setText("Last uploaded on : " + aryLastSync[ObjectCount]);
                    menuMOC.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(allCursor.getString(0)) > 0) {
                        imgMOC.setVisibility(View.VISIBLE);
                        aryHasSyncCount[8] = Integer.parseInt(allCursor.getString(0));
                    }
                    lblMenuMOC.setText("Upload MOC [" + allCursor.getString(0) + "]");
                    lstsplineAdp.add("Upload MOC [" + allCursor.getString(0) + "]");
                }
                if (ObjectCount == 9 && obj_aryUserRight[7] == '1') { // RA
                    if (!aryLastSync[ObjectCount].isEmpty())
                        txtLastSyncOnRA.setText("Last uploaded on : " + aryLastSync[ObjectCount]);
                    menuRA.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(allCursor.getString(0)) > 0) {
                        imgRA.setVisibility(View.VISIBLE);
                        aryHasSyncCount[9] = Integer.parseInt(allCursor.getString(0));
                    }
                    lblMenuRA.setText("Upload RA [" + allCursor.getString(0) + "]");
                    lstsplineAdp.add("Upload RA [" + allCursor.getString(0) + "]");
                }
                // Inspection breaks the IndexId-to-slot pattern: IndexId 10 reads aryLastSync[12]
                // and writes aryHasSyncCount[12], not slot 10.
                if (ObjectCount == 10 && obj_aryUserRight[10] == '1') { // Inspection
                    if (!aryLastSync[12].isEmpty())
                        txtLastSyncOnInspection.setText("Last uploaded on : " + aryLastSync[12]);
                    aryHasSyncCount[1] = 1;
                    menuDownloadInspection.setVisibility(View.VISIBLE);
                    menuInspection.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(allCursor.getString(0)) > 0) {
                        imgInspection.setVisibility(View.VISIBLE);
                        aryHasSyncCount[12] = Integer.parseInt(allCursor.getString(0));
                    }
                    lblMenuInspection.setText("Upload Inspection [" + allCursor.getString(0) + "]");
                    lstsplineAdp.add("Upload Inspection [" + allCursor.getString(0) + "]");
                }
                /// set last sync details end ~ends

                allCursor.moveToNext();
            }
            //////////  set spinner item for sync option
            String[] string_array_new = new String[lstsplineAdp.size()];
            lstsplineAdp.toArray(string_array_new);
            // arySyncs and arySyncValues are separate copies of the same labels. Both are assigned
            // only here, so any earlier exception leaves their previous values, or null on the
            // first run.
            arySyncs = string_array_new.clone();
            arySyncValues = string_array_new.clone();
        } catch (Exception objex) {
            Log.i("fillsplinner", objex.getMessage());
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // While a sync runs, every drawer item, including Home, Exit and Logout, is blocked.
        // Returning true still marks the item as handled.
        if (isSyncRunning) {
            drawer.closeDrawer(GravityCompat.START);
            showSnackbar("Sync process is running, please wait till it complete.", true);
            return true;
        }

        int id = item.getItemId();
        // Search is the default target. Branches that only add ObjectTypeId fall through to the
        // finish and start at the end. An id with no branch opens Search with no extras.
        Intent intent = new Intent(this, Search.class);
        Bundle params = new Bundle();
        if (id == R.id.nav_home) {
            Toast.makeText(this, "Home Page data " , Toast.LENGTH_SHORT).show();
            // Home only closes this screen and starts nothing new.
            finish();
            return true;
        } else if (id == R.id.nav_hse) {
            Toast.makeText(this, "hse" , Toast.LENGTH_SHORT).show();
            // ObjectTypeId numbering differs from the IndexId used in the count query; for example
            // HSE is 1 here but 2 there. Values 8 and 11 are not sent from this menu.
            params.putString("ObjectTypeId", "1");
            intent.putExtras(params);
        } else if (id == R.id.nav_sq) {
            Toast.makeText(this, "sq" , Toast.LENGTH_SHORT).show();
            params.putString("ObjectTypeId", "2");
            intent.putExtras(params);
        } else if (id == R.id.nav_observation) {
            Toast.makeText(this, "observation" , Toast.LENGTH_SHORT).show();
            params.putString("ObjectTypeId", "3");
            intent.putExtras(params);
        } else if (id == R.id.nav_audit) {
            Toast.makeText(this, "audit" , Toast.LENGTH_SHORT).show();
            params.putString("ObjectTypeId", "4");
            intent.putExtras(params);
        } else if (id == R.id.nav_meeting) {
            Toast.makeText(this, "meeting" , Toast.LENGTH_SHORT).show();
            params.putString("ObjectTypeId", "5");
            intent.putExtras(params);
        } else if (id == R.id.nav_ptws) {
            Toast.makeText(this, "ptw" , Toast.LENGTH_SHORT).show();
            params.putString("ObjectTypeId", "6");
            intent.putExtras(params);
        }
        else if (id == R.id.nav_ApproveReview) {
            Toast.makeText(this, "my review-approve" , Toast.LENGTH_SHORT).show();
            params.putString("ObjectTypeId", "7");
            intent.putExtras(params);
        }
        else if (id == R.id.nav_moc) {
            Toast.makeText(this, "moc" , Toast.LENGTH_SHORT).show();
            params.putString("ObjectTypeId", "9");
            intent.putExtras(params);
        } else if (id == R.id.nav_ra) {
            Toast.makeText(this, "ria" , Toast.LENGTH_SHORT).show();
            params.putString("ObjectTypeId", "10");
            intent.putExtras(params);
        } else if (id == R.id.nav_inspection) {
            Toast.makeText(this, "inspection" , Toast.LENGTH_SHORT).show();
            params.putString("ObjectTypeId", "12");
            intent.putExtras(params);
        } else if (id == R.id.nav_Forum) {
            Toast.makeText(this, "forum" , Toast.LENGTH_SHORT).show();
            params.putString("ObjectTypeId", "13");
            intent.putExtras(params);
        } else if (id == R.id.nav_sync) {
            Toast.makeText(this, "sync" , Toast.LENGTH_SHORT).show();
            drawer.closeDrawer(GravityCompat.START);
            return true;

        } else if (id == R.id.nav_setting) {
            Toast.makeText(this, "setting" , Toast.LENGTH_SHORT).show();
             drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // Replaces the Search intent, so the shared finish and start at the end open Settings
            // without the params bundle.
            intent = new Intent(this, Settings.class);
            drawer.closeDrawer(GravityCompat.START);
        } else if (id == R.id.nav_Exit) {
            Toast.makeText(this, "exit" , Toast.LENGTH_SHORT).show();
            ConfirmExist();
            return true;

        } else if (id == R.id.nav_LogOut) {
            Toast.makeText(this, "logout" , Toast.LENGTH_SHORT).show();
            ConfirmLogout();
            return true;

        }
        // This screen is finished before the next one starts, so it is not left under the new
        // activity.
        finish();
         startActivity(intent);
        return true;
    }
    /**
     * shouldDismissed true gives a LONG snackbar that hides itself. False keeps it shown until the
     * HIDE action is tapped; the empty listener is enough because tapping a Snackbar action
     * dismisses it.
     */
    void showSnackbar(String msg, boolean shouldDismissed) {
        if (shouldDismissed)
            snackBar = Snackbar.make(findViewById(R.id.coordinatorLayout), msg, Snackbar.LENGTH_LONG);
        else {
            snackBar = Snackbar
                    .make(findViewById(R.id.coordinatorLayout), msg, Snackbar.LENGTH_INDEFINITE)
                    .setAction("HIDE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
        }
        TextView snackbarMessage = (TextView) snackBar.getView().findViewById(R.id.snackbar_text);
        // Lets long messages wrap past the Snackbar's default line limit instead of being cut off.
        snackbarMessage.setMaxLines(10);
        snackBar.show();
    }
    void ConfirmExist(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Are you sure to exit application")
                .setCancelable(true)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {

                                // Finishing and then sending the home intent with NEW_TASK leaves
                                // this screen and brings the launcher forward. The process is not
                                // stopped.
                                finish();
                                Intent home = new Intent(Intent.ACTION_MAIN);
                                home.addCategory(Intent.CATEGORY_HOME);
                                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(home);
                            }

                        }).setNegativeButton("No", null);
        AlertDialog alert = builder.create();
        alert.show();
    }
    void ConfirmLogout(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Do you really want to logout?")
                .setCancelable(true)
        .setPositiveButton("Yes",
        new DialogInterface.OnClickListener() {
        // Logout passes the "Authentication failed" text to the application Global before leaving
        // to the launcher the same way Exit does.
        public void onClick(
                DialogInterface dialog, int id) {

            ((Global) getApplicationContext()).VerifyWSTblMsg("Authentication failed");

            Bundle params = new Bundle();
            params.putString("L", "L");

            finish();
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        }

    }).setNegativeButton("No", null);
        AlertDialog alert = builder.create();
        alert.show();

}

}
