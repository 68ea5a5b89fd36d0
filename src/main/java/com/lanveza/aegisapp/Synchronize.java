package com.lanveza.aegisapp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

// Runs the app's data sync: activity setup, the sync confirmation dialogs, the finish handling,
// and the dispatch of each sync step on a background thread.
public class Synchronize extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    protected static Spinner spnSync;
    protected static Button btnSave;
    protected static SQLiteDatabase AEGISDB;

    protected static Integer ObjectTypeId = 6;
    protected static Integer spnSyncGetSelectedItemPosition = 0;
    private static Boolean isSyncRunning = false, isSyncCancel=false, isReloadSpinner=false;

    protected static ArrayList<HashMap<String, String>> list;
    protected static CoordinatorLayout coordinatorLayout;
    protected static ProgressBar pBarSync;
    protected static Snackbar snackBar;
    protected static String tSql, LastSyncMasterData;
    String[] arySyncValues;
    String[] arySyncs;
    Global gv;
    // Index = SyncId; a value above 0 means that sync has records to process
    Integer[] aryHasSyncCount = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Position matches the numeric tag on each sync button and the SyncId; 10 is Sync All, the
     * only position that runs several steps in one pass.
     */
    List<String> aryForIndex = Arrays.asList(new String[]{"Download Master", "Download Audit", "Upload HSE",
            "Upload SQ", "Upload Observation", "Upload Audit", "Upload Meeting", "Upload PTW", "Upload MOC",
            "Upload RA", "Sync All", "Download Inspection", "Upload Inspection"});



    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        setContentView(R.layout.synchronize);

        gv = ((Global) getApplicationContext());
        this.setTitle("Sync");

        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // A missing connection only warns here; btnSyncClick checks again and blocks the sync.
        if (!cd.isConnectingToInternet(this)){
            showSnackbar("No internet connection", false);

        }


        // A setting of 1 sends the user to Authentication and 0 to SignIn. Both finish and return,
        // so the rest of the screen is never set up.
        if ( gv.VerifyGlobalSetting() == 1){
            Toast.makeText(this, "Pls Authenticate", Toast.LENGTH_SHORT).show();

            Bundle bi = new Bundle();
            bi.putString("A", "A");
            Intent intent = new Intent(this, Authentication.class);
            intent.putExtras(bi);

            startActivity(intent);
            finish();
            return;
        }
        else if ( gv.VerifyGlobalSetting() == 0){
            Toast.makeText(this, "Please sign in to aegis", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(this, SignIn.class);
            startActivity(intent);
            finish();
            return;
        }



        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        fillSpinnerItem();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            // Reapplies the menu through Global each time the drawer opens.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                NavigationView nv = (NavigationView) findViewById(R.id.nav_view);
                gv.SetMenuView(nv);
            }
        };

        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // ObjectTypeId is the menu position of this screen, marked as the current item.
        navigationView.getMenu().getItem(ObjectTypeId).setChecked(true);

    }

    public void btnSyncClick(View view)
    {

        // The button tag is the index into aryForIndex and the SyncId used for this request.
        final Integer ItemPosition= Integer.parseInt(view.getTag().toString());
        // Only one sync runs at a time; a click during a run is turned away.
        if (isSyncRunning == true){
            showSnackbar("Sync process is running, please wait till it complete.",true);
            Dialog mDialog = new AlertDialog.Builder(this).create();
            mDialog.show();
            return;
        }
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (!cd.isConnectingToInternet(this)){
            showSnackbar("No internet connection",true);
            return;
        }
        // Until masters have been downloaded once, only Download Master, position 0, is allowed.
        if (LastSyncMasterData.isEmpty() && ItemPosition != 0) {
            Builder alertDialogBuilderMaster =new Builder(this);
            alertDialogBuilderMaster.setTitle(getResources().getString(R.string.app_name));
            alertDialogBuilderMaster.setMessage("Please download masters to continue.")
                    .setCancelable(true)
                    .setNegativeButton("OK",null);
            AlertDialog alertDialog = alertDialogBuilderMaster.create();
            alertDialog.show();
            return;
        }
        Builder alertDialogBuilder =new Builder(this);
        alertDialogBuilder.setTitle("Sync");
        alertDialogBuilder.setMessage("Are you sure to "+ aryForIndex.toArray()[ItemPosition] + "?")
                .setCancelable(true)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        Toast.makeText(Synchronize.this, "Sync Clicked : "+  aryForIndex.toArray()[ItemPosition] + ":", Toast.LENGTH_SHORT).show();

                        // Runs only after the user answers Yes; No closes the dialog and does
                        // nothing.
                        PerformSyncMain(ItemPosition);
                    }
                })
                .setNegativeButton("No",null);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Returns "yyyy-MM-dd HH:mm" in local time, the form written to tblSync.SyncDateTime.
     */
    String GetCurrentDateTime(){
        // ----get current date----
        Calendar calander = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added below.
        Integer iMonth = calander.get(Calendar.MONTH);
        Integer iDay = calander.get(Calendar.DAY_OF_MONTH);
        Integer iYear = calander.get(Calendar.YEAR);
        Integer iHour = calander.get(Calendar.HOUR_OF_DAY);
        Integer iminutes = calander.get(Calendar.MINUTE);

        // Each part gets a leading "0". A value of 10 or more gives three characters, and the
        // first is cut away: day 7 gives "07", day 15 gives "015" and then "15".
        String DD="0" + iDay, MM = "0" + (iMonth + 1), YY=iYear.toString(), HH="0" + iHour, MIN = "0"+ iminutes;
        if (MM.length() != 2){ MM = MM.substring(1, 3); }
        if (DD.length() != 2){ DD = DD.substring(1, 3); }
        if (HH.length() != 2){ HH = HH.substring(1, 3); }
        if (MIN.length() != 2){ MIN = MIN.substring(1, 3); }

        return YY + "-" + MM + "-" + DD + " " + HH + ":" + MIN;
    }

    /**
     * Called from the sync thread after every step, success or failure, so with Sync All it can
     * run several times in one pass. Dialogs are posted to the main looper because this runs off
     * the UI thread.
     */
    void PerformSyncEnd( Boolean isSuccess, ProgressBar p, final Integer eventId) {

        if (isSuccess == true){
            String sDateTime = GetCurrentDateTime().toString();

            // ----Update sync tbl----
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);

            // Sync All stamps every SyncId whose count is above 0, not just the step that just
            // finished.
            if ( eventId == 10){
                for (int x = 0; x < aryHasSyncCount.length; x++){
                    if (aryHasSyncCount[x] > 0){
                        AEGISDB.execSQL("Update tblSync set SyncDateTime='" + sDateTime + "' Where SyncId =" + x + " ");
                    }
                }
            }else{
                AEGISDB.execSQL("Update tblSync set SyncDateTime='" + sDateTime + "' Where SyncId =" + eventId + " ");
            }
            AEGISDB.close();


        }
        else if (isSuccess == false) {
            // A failed step with no stored password sends the user to Authentication and closes
            // this screen.
            if (gv.getUser_Password().equals("")) {
                Bundle bi = new Bundle();
                bi.putString("A", "A");
                Intent intent = new Intent(this, Authentication.class);
                intent.putExtras(bi);

                startActivity(intent);
                finish();
            }
        }

        // Clears the running flag so btnSyncClick accepts a new request.
        isSyncCancel = false;
        isSyncRunning = false;
        isReloadSpinner = true;

        p.setProgress(0);

                    if (isSuccess == false ){
                        final Builder mDialog = new Builder(this);
                         mDialog.setTitle("Sync");
                         mDialog.setMessage("Sync process cancelled")
                                 .setCancelable(false)
                                 .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {
                                        }
                                     });


                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                mDialog.create().show();
                            }
                        });
                    }
                    else if (isSuccess == true )
                    {
                        final Builder mDialog = new Builder(this);
                        mDialog.setTitle("Sync");
                        mDialog.setMessage("Sync process completed")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    // Restarts the activity with the same intent and no
                                    // transition, so the screen is rebuilt from the updated sync
                                    // state.
                                    public void onClick(DialogInterface dialog,int id) {
                                        // Restart the activity without animation to reload the sync state
                                        Synchronize.this.finish();
                                        Synchronize.this.overridePendingTransition(0, 0);
                                        startActivity(Synchronize.this.getIntent());
                                        Synchronize.this.overridePendingTransition(0, 0);
                                    }
                                });

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {

                                mDialog.create().show();
                            }
                        });
                    }else{
                        showSnackbar("Sync process cancelled", false);
                    }

        return;

    }

    /**
     * Sets both flags on the calling thread before the worker starts, so a second click already
     * sees the sync as running.
     */
    void PerformSyncMain(final Integer spnSyncGetSelectedItemPosition) {
        isSyncCancel = false;
        isSyncRunning = true;

        // The parameter hides the static field of the same name, so the value is copied across
        // explicitly.
        Synchronize.spnSyncGetSelectedItemPosition=spnSyncGetSelectedItemPosition;
        new Thread(new Runnable() {
            public void run()
            {   try{
                Boolean flag = false;


                if (spnSyncGetSelectedItemPosition == 10){
                    ScrollView view = (ScrollView)findViewById(R.id.scrViewMain);
                    view.scrollTo(0,0);
                }

                String xd = (  aryForIndex.toArray()[spnSyncGetSelectedItemPosition]).toString();

                // Download steps run whatever their count; upload steps below also need
                // aryHasSyncCount above 0.
                if ( spnSyncGetSelectedItemPosition == 0 || spnSyncGetSelectedItemPosition == 10){

                    showSnackbar("Downloading Masters",true);

                    // ----Download Master Data----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1DownloadMaster);
                    flag = SyncDownloadMaster(pBarSync);
                    // A failed step ends the whole run here, so later steps are skipped. Each
                    // success closes its own step, with its own completion dialog.
                    if (!flag){
                        PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                        return;
                    }
                    PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                }

                // The same rights character, index 3, gates both Download Audit and Upload Audit.
                if ((spnSyncGetSelectedItemPosition == 10 || xd.contains("Download Audit")) && gv.getUserRight().toCharArray()[3] == '1'){

                    showSnackbar("Downloading Audits",true);

                    // ----Download Audit Data----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1DownloadAudit);
                    flag = SyncDownloadAudit(pBarSync);
                    if (!flag){
                        PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                        return;
                    }
                    PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                }

              // Each step runs only when its character in the user-rights string is '1': 0 HSE, 1
              // SQ, 2 Observation, 3 Audit, 4 Meeting, 5 PTW, 6 MOC, 7 RA, 10 Inspection.
              if ((spnSyncGetSelectedItemPosition == 10
                        || (xd.contains("Upload HSE")
                        || xd.contains("Upload All"))) && gv.getUserRight().toCharArray()[0] == '1'){
                    // ----Upload HSE----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1HSE);
                    if (aryHasSyncCount[2] > 0){
                        showSnackbar("Uploading HSE",true);
                        flag = SyncUploadHSE(pBarSync);
                        if (!flag){
                            PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                            return;
                        }
                        PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                if ((spnSyncGetSelectedItemPosition == 10
                        || (xd.contains("Upload SQ")
                        || xd.contains("Upload All"))) && gv.getUserRight().toCharArray()[1] == '1'){
                    // ----Upload SQ----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1SQ);
                    if (aryHasSyncCount[3] > 0){
                        showSnackbar("Uploading SQ",true);
                        flag = SyncUploadSQ(pBarSync);
                        if (!flag){
                            PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                            return;
                        }
                        PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                if ((spnSyncGetSelectedItemPosition == 10 || xd.contains("Upload Observation") || xd.contains("Upload All")) && gv.getUserRight().toCharArray()[2] == '1'){
                    // ----Upload Observation----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1Observation);
                    if (aryHasSyncCount[4] > 0){
                        showSnackbar("Uploading Observation",true);
                        flag = SyncUploadObservation(pBarSync);
                        if (!flag){
                            PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                            return;
                        }
                        PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                if ((spnSyncGetSelectedItemPosition == 10
                        || (xd.contains("Upload Audit")
                        || xd.contains("Upload All"))) && gv.getUserRight().toCharArray()[3] == '1'){
                    // ---Upload Audit----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1Audit);
                    if (aryHasSyncCount[5] > 0){
                        showSnackbar("Uploading Audit",true);
                        flag = SyncUploadAudit(pBarSync);
                        if (!flag){
                            PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                            return;
                        }
                        PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                if ((spnSyncGetSelectedItemPosition == 10
                        || (xd.contains("Upload Meeting")
                        || xd.contains("Upload All"))) && gv.getUserRight().toCharArray()[4] == '1') {
                    // ---Upload Meeting----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1Meeting);
                    if (aryHasSyncCount[6] > 0){
                        showSnackbar("Uploading Meeting",true);
                        flag = SyncUploadMeeting(pBarSync);
                        if (!flag){
                            PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                            return;
                        }
                        PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                if ((spnSyncGetSelectedItemPosition == 10
                        || (xd.contains("Upload PTW")
                        || xd.contains("Upload All"))) && gv.getUserRight().toCharArray()[5] == '1') {
                    // ---Upload PTW----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1PTW);
                    if (aryHasSyncCount[7] > 0){
                        showSnackbar("Uploading PTW",true);
                        flag = SyncUploadPTW(pBarSync);
                        if (!flag){
                            PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                            return;
                        }
                        PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                if ((spnSyncGetSelectedItemPosition == 10
                        || (xd.contains("Upload MOC")
                        || xd.contains("Upload All"))) && gv.getUserRight().toCharArray()[6] == '1') {
                    // ---Upload MOC----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1MOC);
                    if (aryHasSyncCount[8] > 0){
                        showSnackbar("Uploading MOC",true);
                        flag = SyncUploadMOC(pBarSync);
                        if (!flag){
                            PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                            return;
                        }
                        PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                if ((spnSyncGetSelectedItemPosition == 10
                        || (xd.contains("Upload RA")
                        || xd.contains("Upload All"))) && gv.getUserRight().toCharArray()[7] == '1') {
                    // ---Upload RA----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1RA);
                    if (aryHasSyncCount[9] > 0){
                        showSnackbar("Uploading RA",true);
                        flag = SyncUploadRA(pBarSync);
                        if (!flag){
                            PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                            return;
                        }
                        PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                // inspection
                if ((spnSyncGetSelectedItemPosition == 10 || xd.contains("Download Inspection")) && gv.getUserRight().toCharArray()[10] == '1'){

                    showSnackbar("Downloading Inspections",true);

                    // ----Download Inspection Data----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1DownloadInspection);
                    flag = SyncDownloadInspection(pBarSync);
                    if (!flag){
                        PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                        return;
                    }
                    PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                }

                if ((spnSyncGetSelectedItemPosition == 10 || (xd.contains("Upload Inspection")
                        || xd.contains("Upload All"))) && gv.getUserRight().toCharArray()[10] == '1'){
                    // ----Upload Inspection----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1Inspection);
                    if (aryHasSyncCount[12] > 0){
                        showSnackbar("Uploading Inspection",true);
                        flag = SyncUploadInspection(pBarSync);
                        if (!flag){
                            PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                            return;
                        }
                        PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                Log.e("XXX XXX", "XXX XXX 3");
            }catch(Exception e){
                showSnackbar("Error while sync data", false);
            }
            }
        }).start();
    }


}
