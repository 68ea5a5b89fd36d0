/*
 * Moves data between the local AEGISDB.sqlite database and the web service reached through
 * AegisWebService: master, audit and inspection lists come down into local tables, and records
 * waiting with Mode=2 and an empty SysDesc go up. fillSpinnerItem counts the waiting records per
 * kind and reads the user-right string to decide which sync rows appear; it also fills
 * aryHasSyncCount and LastSyncMasterData. btnSyncClick checks and confirms a choice, then
 * PerformSyncMain runs the matching Sync* methods in a fixed order on one new thread, and
 * PerformSyncEnd stamps tblSync, clears the static flags and shows the closing dialog. All of
 * these methods share the single static AEGISDB handle, reopening it before use and closing it
 * afterwards.
 */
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
import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.util.Base64OutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import androidx.core.view.GravityCompat;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// Runs the app's data sync: activity setup, the sync confirmation dialogs, the finish handling,
// and the dispatch of each sync step on a background thread.
public class Synchronize extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    protected static Spinner spnSync;
    protected static Button btnSave;
    /**
     * One static handle shared by every method of the class and by both the UI thread and the sync
     * thread. Each method assigns it with openOrCreateDatabase before its work and closes it
     * afterwards, so the object being closed is whichever one was opened last. fillSpinnerItem
     * declares a local variable of the same name and leaves this field alone.
     */
    protected static SQLiteDatabase AEGISDB;

    /**
     * The position of the navigation-menu entry that onCreate marks as checked. It is used with
     * getMenu().getItem(), so it counts menu positions, not item ids.
     */
    protected static Integer ObjectTypeId = 12;
    /**
     * Set by PerformSyncMain from the tapped button's tag. It uses the same numbering as
     * aryForIndex and aryHasSyncCount, so 10 here means a Sync All run was the last one started.
     */
    protected static Integer spnSyncGetSelectedItemPosition = 0;
    /**
     * These static flags are read and written from both threads. isSyncRunning blocks a second
     * sync, the drawer and Back while a run is active. isSyncCancel is polled by each Sync* method
     * between stages, and the method returns false as soon as it sees the flag set. PerformSyncEnd
     * clears both flags, and the sync thread's finally block clears isSyncRunning again.
     */
    private static Boolean isSyncRunning = false, isSyncCancel=false, isReloadSpinner=false;

    protected static ArrayList<HashMap<String, String>> list;
    protected static CoordinatorLayout coordinatorLayout;
    /**
     * Holds the progress bar of the step now running. PerformSyncMain assigns the step's own bar
     * before each step is called, so PerformSyncEnd resets the bar of the step that ended the run.
     */
    protected static ProgressBar pBarSync;
    protected Snackbar snackBar;
    /**
     * tSql holds the text of the most recent SQL statement; every method rebuilds it before use.
     * LastSyncMasterData is the text of the first tblSync row, read in fillSpinnerItem.
     * btnSyncClick takes an empty value to mean that masters have never been downloaded.
     */
    protected static String tSql, LastSyncMasterData;
    /**
     * arySyncs and arySyncValues are filled from the same list at the end of fillSpinnerItem. The
     * list holds "Download Master", "Sync All", any downloads the user's rights allow, and one
     * "Upload X [n]" label for each upload row that is shown.
     */
    String[] arySyncValues;
    String[] arySyncs;
    /**
     * The application object, cast once in onCreate. It supplies the login, device, tenant,
     * password, web-service URL, user rights and download date to every web call, and its
     * VerifyWSTblMsg decides whether a server reply lets the sync continue.
     */
    Global gv;
    // Index = SyncId; a value above 0 means that sync has records to process
    Integer[] aryHasSyncCount = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Maps each sync button's numeric tag to a label. The same position indexes aryHasSyncCount
     * and is written as the SyncId in tblSync, so reordering this list would change which counts
     * and timestamps each button uses. "Sync All" is at 10, between "Upload RA" at 9 and the
     * inspection entries at 11 and 12.
     */
    List<String> aryForIndex = Arrays.asList(new String[]{"Download Master", "Download Audit", "Upload HSE",
            "Upload SQ", "Upload Observation", "Upload Audit", "Upload Meeting", "Upload PTW", "Upload MOC",
            "Upload RA", "Sync All", "Download Inspection", "Upload Inspection"});



    /**
     * Builds the sync screen only for a user who is signed in and authenticated. When
     * VerifyGlobalSetting returns 1 the user is sent to Authentication, and when it returns 0 to
     * SignIn; both paths finish and return before any view is looked up. Any other result loads
     * the sync rows, the toolbar and the navigation drawer.
     */
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        setContentView(R.layout.synchronize);

        // Cast once here, so every later method, including those run on the sync thread, uses the
        // same Global instance.
        gv = ((Global) getApplicationContext());
        this.setTitle("Sync");

        // Without a connection the screen still opens and only shows a sticky snackbar;
        // btnSyncClick checks again and refuses to start a sync while offline.
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (!cd.isConnectingToInternet(this)){
            showSnackbar("No internet connection", false);

        }


        // The "A" extra is the same marker that the download steps and PerformSyncEnd pass when
        // they open Authentication, so that screen is started the same way from every place in
        // this class.
        if ( gv.VerifyGlobalSetting() == 1){
            Toast.makeText(this, "Pls Authenticate", Toast.LENGTH_SHORT).show();

            Bundle bi = new Bundle();
            bi.putString("A", "A");
            Intent intent = new Intent(this, Authentication.class);
            intent.putExtras(bi);

            startActivity(intent);
            // Calling finish() followed by return keeps onCreate from reaching fillSpinnerItem and
            // the drawer setup, which need a signed-in user's rights and data.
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



        // The same coordinatorLayout id is looked up again inside showSnackbar, so this static
        // copy is not what the snackbars attach to.
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        // Must follow setContentView because it finds the sync rows, labels and icons in this
        // layout. It also sets LastSyncMasterData and aryHasSyncCount, which btnSyncClick and
        // PerformSyncMain read later.
        fillSpinnerItem();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            // The navigation view is passed to gv.SetMenuView on every opening of the drawer, not
            // only once at creation.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                NavigationView nv = (NavigationView) findViewById(R.id.nav_view);
                gv.SetMenuView(nv);
            }
        };

        // syncState() after the listener is attached aligns the toolbar's drawer icon with the
        // drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the menu entry at position ObjectTypeId (12) as the current screen; this counts
        // menu positions, not menu item ids.
        navigationView.getMenu().getItem(ObjectTypeId).setChecked(true);

    }

    /**
     * Click handler shared by all sync buttons. Each button's tag holds its index into
     * aryForIndex; for example, a tag of "10" selects "Sync All". The checks run in this order: a
     * sync already running, no connection, masters never downloaded (waived only for index 0),
     * then a Yes/No dialog. Only Yes starts PerformSyncMain.
     */
    public void btnSyncClick(View view)
    {

        // The tag must hold digits from 0 to 12. A tag that is not a number throws
        // NumberFormatException here, and one outside that range makes the label lookup below
        // throw.
        final Integer ItemPosition= Integer.parseInt(view.getTag().toString());
        // A running sync is reported twice, in a snackbar and in a dialog, and the method returns
        // before the connection or master-data checks run.
        if (isSyncRunning == true){
            showSnackbar("Sync process is running, please wait till it complete.",true);
            Dialog mDialog = new AlertDialog.Builder(this).setMessage("Sync process is running, please wait till it complete.").create();
            mDialog.show();
            return;
        }
        // The connection is checked at tap time and not during the run, so a connection lost later
        // only shows up as failed web calls inside the steps.
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (!cd.isConnectingToInternet(this)){
            showSnackbar("No internet connection",true);
            return;
        }
        // LastSyncMasterData stays empty until the Download Master row of tblSync holds a time.
        // Until then every other choice is refused, including Sync All, even though Sync All would
        // download masters first.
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
        // ItemPosition is final so the dialog's listener can read it.
        // aryForIndex.toArray()[ItemPosition] returns the same label as
        // aryForIndex.get(ItemPosition).
        alertDialogBuilder.setMessage("Are you sure to "+ aryForIndex.toArray()[ItemPosition] + "?")
                .setCancelable(true)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        Toast.makeText(Synchronize.this, "Sync Clicked : "+  aryForIndex.toArray()[ItemPosition] + ":", Toast.LENGTH_SHORT).show();

                        // Starts the background thread and returns at once, so the dialog closes
                        // and the UI stays responsive while the steps run.
                        PerformSyncMain(ItemPosition);
                    }
                })
                .setNegativeButton("No",null);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds the local time as "yyyy-MM-dd HH:mm" by hand. Each part gets a leading "0"; when that
     * makes three characters, the first character is cut off. Day 9 becomes "09" and is kept as
     * is, while hour 14 becomes "014" and is cut to "14".
     */
    String GetCurrentDateTime(){
        // ----get current date----
        Calendar calander = Calendar.getInstance();
        // Calendar.MONTH counts from 0 for January, which is why 1 is added when MM is built.
        Integer iMonth = calander.get(Calendar.MONTH);
        Integer iDay = calander.get(Calendar.DAY_OF_MONTH);
        Integer iYear = calander.get(Calendar.YEAR);
        Integer iHour = calander.get(Calendar.HOUR_OF_DAY);
        Integer iminutes = calander.get(Calendar.MINUTE);

        String DD="0" + iDay, MM = "0" + (iMonth + 1), YY=iYear.toString(), HH="0" + iHour, MIN = "0"+ iminutes;
        // Each part has at most two digits, so "0" plus the value is either two characters, which
        // are kept, or three, which substring(1, 3) cuts to the last two.
        if (MM.length() != 2){ MM = MM.substring(1, 3); }
        if (DD.length() != 2){ DD = DD.substring(1, 3); }
        if (HH.length() != 2){ HH = HH.substring(1, 3); }
        if (MIN.length() != 2){ MIN = MIN.substring(1, 3); }

        // This text is what tblSync.SyncDateTime, tblConfig.Download_Date and gv's download date
        // hold, and what the sync rows show after "Last downloaded on" or "Last uploaded on". It
        // has minute resolution and no seconds.
        return YY + "-" + MM + "-" + DD + " " + HH + ":" + MIN;
    }

    /**
     * Called from the sync thread after a failed step, after a single successful step, or once
     * after a whole Sync All pass. Dialogs are posted to the main looper because this runs off
     * the UI thread.
     */
    void PerformSyncEnd( Boolean isSuccess, ProgressBar p, final Integer eventId) {

        // Only a successful run writes timestamps. A failed or cancelled run leaves each tblSync
        // row with its previous time, so the screen keeps showing the last successful sync.
        if (isSuccess == true){
            // Calling toString() on a String returns the same text; one timestamp string serves
            // every row stamped in this call.
            String sDateTime = GetCurrentDateTime().toString();

            // ----Update sync tbl----
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);

            // For Sync All (10), each index whose aryHasSyncCount is above 0 gets the time. Index
            // 0 starts at 1, so the master row is always stamped, and upload rows with nothing
            // pending keep their old time. For example, counts above 0 at indexes 0, 1 and 5 stamp
            // SyncIds 0, 1 and 5.
            if ( eventId == 10){
                for (int x = 0; x < aryHasSyncCount.length; x++){
                    if (aryHasSyncCount[x] > 0){
                        AEGISDB.execSQL("Update tblSync set SyncDateTime='" + sDateTime + "' Where SyncId =" + x + " ");
                    }
                }
            }else{
                // A single step stamps the row whose SyncId equals its aryForIndex position; for
                // example, Upload SQ stamps SyncId 3. eventId is an Integer, so the concatenation
                // produces plain digits.
                AEGISDB.execSQL("Update tblSync set SyncDateTime='" + sDateTime + "' Where SyncId =" + eventId + " ");
            }
            // Closed right after the updates, before any dialog is built, so the handle is free
            // for the reopen that follows the restart.
            AEGISDB.close();


        }
        else if (isSuccess == false) {
            // After a failure, an empty stored password sends the user to Authentication with the
            // "A" extra and finishes this screen. The rest of the method still runs, so the flags
            // are cleared and the cancel dialog is still posted.
            if (gv.getUser_Password().equals("")) {
                Bundle bi = new Bundle();
                bi.putString("A", "A");
                Intent intent = new Intent(this, Authentication.class);
                intent.putExtras(bi);

                startActivity(intent);
                finish();
            }
        }

        // The flags are cleared before the dialog appears, so Back, the drawer and the sync
        // buttons work again as soon as this method runs. The thread's finally block later sets
        // isSyncRunning to false once more.
        isSyncCancel = false;
        isSyncRunning = false;
        isReloadSpinner = true;

        // Resets only the bar passed in. Bars of earlier steps in the same run keep their last
        // values until the screen is rebuilt.
        p.setProgress(0);

                    // PerformSyncEnd is called from the sync thread, so each dialog is created and
                    // shown inside a Runnable posted to the main looper. Neither dialog can be
                    // cancelled by tapping outside it, so the user has to press Ok.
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
                        // On success, Ok restarts this activity with its own intent and with
                        // transitions switched off. onCreate then runs fillSpinnerItem again, so
                        // the counts, icons and last-sync times reflect the uploads just made.
                        final Builder mDialog = new Builder(this);
                        mDialog.setTitle("Sync");
                        mDialog.setMessage("Sync process completed")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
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
                        // Reached only when isSuccess is neither true nor false.
                        showSnackbar("Sync process cancelled", false);
                    }

        return;

    }

    /**
     * Runs the chosen sync on one new thread. The parameter hides the static field of the same
     * name, so the field is written explicitly first. Each block below runs when the choice is
     * Sync All (10) or the chosen label matches the block, and the user-right character for that
     * kind is '1'. Upload blocks also need a pending count above 0 in aryHasSyncCount, as filled
     * by fillSpinnerItem.
     */
    void PerformSyncMain(final Integer spnSyncGetSelectedItemPosition) {
        // isSyncRunning is set on the UI thread before the thread starts, so a second tap that
        // arrives before the thread is scheduled is already refused by btnSyncClick.
        isSyncCancel = false;
        isSyncRunning = true;

        // Records the choice in the static field so that code outside this thread can tell which
        // sync was started last.
        Synchronize.spnSyncGetSelectedItemPosition=spnSyncGetSelectedItemPosition;
        new Thread(new Runnable() {
            public void run()
            {   try{
                Boolean flag = false;


                // For Sync All, the main scroll view is moved back to the top before the steps
                // begin.
                if (spnSyncGetSelectedItemPosition == 10){
                    ScrollView view = (ScrollView)findViewById(R.id.scrViewMain);
                    view.scrollTo(0,0);
                }

                // xd is the label of the chosen entry. The contains tests below compare it against
                // step names; for example, "Upload Audit" matches only the audit upload block, and
                // "Download Audit" matches only the audit download block, since neither label
                // contains the other.
                String xd = (  aryForIndex.toArray()[spnSyncGetSelectedItemPosition]).toString();

                // Download Master runs first and has no user-right check, so during Sync All every
                // later step works against freshly replaced master tables.
                if ( spnSyncGetSelectedItemPosition == 0 || spnSyncGetSelectedItemPosition == 10){

                    // Passing true gives a snackbar with the long timeout, so step messages
                    // replace each other as the run moves on.
                    showSnackbar("Downloading Masters",true);

                    // ----Download Master Data----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1DownloadMaster);
                    // The returned flag decides whether the run goes on; the method itself writes
                    // nothing to tblSync.
                    flag = SyncDownloadMaster(pBarSync);
                    // A failed step ends the whole run here, so later steps are skipped. Each
                    // success closes its own step, except in Sync All, which closes once at the end.
                    if (!flag){
                        PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                        return;
                    }
                    if (spnSyncGetSelectedItemPosition != 10) PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                }

                // User-right character 3 gates both the audit download here and the audit upload
                // below. The right string must be at least 11 characters long, because index 10 is
                // read for inspections; a shorter string makes toCharArray()[n] throw, and the
                // catch below then shows the generic error.
                if ((spnSyncGetSelectedItemPosition == 10 || xd.contains("Download Audit")) && gv.getUserRight().toCharArray()[3] == '1'){

                    showSnackbar("Downloading Audits",true);

                    // ----Download Audit Data----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1DownloadAudit);
                    flag = SyncDownloadAudit(pBarSync);
                    if (!flag){
                        PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                        return;
                    }
                    if (spnSyncGetSelectedItemPosition != 10) PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                }

              // The uploads run in aryForIndex order from HSE (2) to RA (9), each gated by its own
              // user-right character: 0 for HSE, then 1 for SQ, 2 for Observation, 3 for Audit, 4
              // for Meeting, 5 for PTW, 6 for MOC and 7 for RA.
              if ((spnSyncGetSelectedItemPosition == 10
                        || (xd.contains("Upload HSE")
                        || xd.contains("Upload All"))) && gv.getUserRight().toCharArray()[0] == '1'){
                    // ----Upload HSE----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1HSE);
                    // With a count of 0 the upload is skipped entirely: no snackbar, no call and,
                    // for a single-step choice, no PerformSyncEnd. In that case no closing dialog
                    // appears, tblSync is not stamped, and only the finally block clears
                    // isSyncRunning.
                    if (aryHasSyncCount[2] > 0){
                        showSnackbar("Uploading HSE",true);
                        flag = SyncUploadHSE(pBarSync);
                        if (!flag){
                            PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                            return;
                        }
                        if (spnSyncGetSelectedItemPosition != 10) PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                // The SQ upload follows the same pattern: user-right character 1 and pending count
                // slot 3.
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
                        if (spnSyncGetSelectedItemPosition != 10) PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                // The Observation upload uses user-right character 2 and pending count slot 4.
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
                        if (spnSyncGetSelectedItemPosition != 10) PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                // The audit upload uses the same user-right character 3 as the audit download,
                // with pending count slot 5.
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
                        if (spnSyncGetSelectedItemPosition != 10) PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                // The Meeting upload uses user-right character 4 and pending count slot 6.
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
                        if (spnSyncGetSelectedItemPosition != 10) PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                // The PTW upload uses user-right character 5 and pending count slot 7.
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
                        if (spnSyncGetSelectedItemPosition != 10) PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                // The MOC upload uses user-right character 6 and pending count slot 8.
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
                        if (spnSyncGetSelectedItemPosition != 10) PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                // The RA upload uses user-right character 7 and pending count slot 9, the last of
                // the slots that match their aryForIndex labels in order.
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
                        if (spnSyncGetSelectedItemPosition != 10) PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                // inspection
                if ((spnSyncGetSelectedItemPosition == 10 || xd.contains("Download Inspection")) && gv.getUserRight().toCharArray()[10] == '1'){

                    // The inspection download runs after all the other uploads, although it sits
                    // at index 11 in aryForIndex. Like the upload below it, it is gated by
                    // user-right character 10, and like the other downloads it has no
                    // pending-count check.
                    showSnackbar("Downloading Inspections",true);

                    // ----Download Inspection Data----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1DownloadInspection);
                    flag = SyncDownloadInspection(pBarSync);
                    if (!flag){
                        PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                        return;
                    }
                    if (spnSyncGetSelectedItemPosition != 10) PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                }

                // The inspection upload is the last step of a Sync All run.
                if ((spnSyncGetSelectedItemPosition == 10 || (xd.contains("Upload Inspection")
                        || xd.contains("Upload All"))) && gv.getUserRight().toCharArray()[10] == '1'){
                    // ----Upload Inspection----
                    pBarSync=(ProgressBar) findViewById(R.id.pBar1Inspection);
                    // The pending count for inspection uploads is kept at index 12;
                    // fillSpinnerItem fills it from the tblNewInspection row of its count query.
                    if (aryHasSyncCount[12] > 0){
                        showSnackbar("Uploading Inspection",true);
                        flag = SyncUploadInspection(pBarSync);
                        if (!flag){
                            PerformSyncEnd(flag , pBarSync ,spnSyncGetSelectedItemPosition);
                            return;
                        }
                        if (spnSyncGetSelectedItemPosition != 10) PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                    }
                }

                // A Sync All run reaches this line only when no step failed, and it ends the run
                // once. The bar passed in is whichever bar pBarSync was pointed at last, even when
                // that step was skipped for having nothing pending.
                if (spnSyncGetSelectedItemPosition == 10) PerformSyncEnd(true,pBarSync,spnSyncGetSelectedItemPosition);
                Log.e("XXX XXX", "XXX XXX 3");
            }catch(Exception e){
                showSnackbar("Error while sync data", false);
            }finally{
                // Runs on every return and on every exception, including the early returns after a
                // failed step, so isSyncRunning is cleared when the thread ends.
                isSyncRunning = false;
            }
            }
        }).start();
    }


    /**
     * Downloads all master lists in one web call and replaces each local master table in turn. It
     * returns false when the reply's table message fails verification (after opening
     * Authentication), when the summary reports fewer than 45 tables, when isSyncCancel is seen
     * between tables, or on any exception. It returns true only after the last table, the download
     * date and tblConfig are written. Tables replaced before a cancel or failure stay replaced,
     * since no transaction wraps the work.
     */
    boolean SyncDownloadMaster(ProgressBar pb)
    {
        try
        {String tResponse;
            // The bar starts with a maximum of 25 and one step done. It is given the real table
            // count as its maximum once the summary has been read.
            pb.setMax(25);
            pb.incrementProgressBy(1);
            pb.setProgress(1);
            // The URL comes from gv for every call, so a changed setting takes effect on the next
            // step without restarting the screen.
            AegisWebService aws = new AegisWebService(gv.getWebServiceURL());

            // gv.getDownload_Date() is the time of the previous completed master download, set
            // near the end of this method. It is sent together with the login, device, password
            // and tenant.
            tResponse = aws.ws_DownloadMasters(gv.getLogin_Name(), gv.getDevice_Id(),gv.getUser_Password(), gv.getTenant_Id(), gv.getDownload_Date());
            // The response carries login credentials, so only its size is logged
            Log.i("XML RESPONSE", "Received " + (tResponse == null ? 0 : tResponse.length()) + " chars");
            // One parser instance reads both the summary and every table list from the same
            // response string.
            XMLDOMParser parser = new XMLDOMParser();

            String strGetWSTblMsg = "";
            // A non-empty table message is a status text from the server, and VerifyWSTblMsg
            // decides whether the sync may go on; an empty message skips the check. A rejected
            // message finishes this screen and opens Authentication before returning false.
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
            // The summary count becomes the progress maximum. A count under 45 fails the download
            // before any table has been touched, so the old master data stays complete.
            Integer master_table_count = parser.getMasterSummary(tResponse);
            Log.i("XML RESPONSE 222", "END");
            if (master_table_count < 45) {
                Log.i("UpdateMasters < 45 ", "Table count is not fine " + master_table_count);
                return false;
            }
            //Inside Progress bar
            pb.setMax(master_table_count);
            // Only the size and the outcome of the reply have been logged up to this point.
            Log.i("UpdateMasters Success ", "Continue saving Master data...");

            // The database is opened only after the reply has passed its checks, so a rejected or
            // short reply returns without opening it.
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);

            //tblLogin ArrayList
            AryObjClassess.AryLogin[] aryLogin = parser.getLogins(tResponse);
            // Every table follows the same pattern. When the parsed array has rows, the table is
            // emptied and each row is inserted; an empty array leaves the old rows in place.
            // SELECT * FROM (SELECT …) LIMIT 1 inserts exactly the one row of values it is given.
            if(aryLogin.length>0) {
                tSql="Delete from tblLogin;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryLogin uv;
                for (int i = 0; i < aryLogin.length; i++) {
                    uv = aryLogin[i];
                    // Here the values are bound as parameters, so quotes in them need no escaping.
                    // The other tables splice their values into the text through sqlText.
                    tSql = "INSERT INTO tblLogin (Login_Id,Login_Name,Login_Password,OfflineStatus,Emp_Id,Emp_EmailId)" +
                            " SELECT * FROM (SELECT ?,?,?,?,?,?) LIMIT 1;";
                    // Not logged: the bound values hold the password
                    AEGISDB.execSQL(tSql, new Object[]{String.valueOf(uv.Login_Id), String.valueOf(uv.Login_Name), String.valueOf(uv.Login_Password),
                            String.valueOf(uv.OfflineStatus), String.valueOf(uv.Emp_Id), String.valueOf(uv.Emp_EmailId)});
                }
            }
            // The progress step and cancel check after tblLogin are the first of many; most of the
            // later tables end the same way.
            Log.i("MASTER UPDATE", "Login FInished");pb.setProgress(pb.getProgress() + 1);
            // On cancel the handle is closed and false is returned; the tables already rewritten
            // keep their new rows.
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblMOCAreaAffected ArrayList
            AryObjClassess.AryAreaAffected[] aryAreaAffected = parser.getAreaAffected(tResponse);
            // The next five tables, from tblMOCAreaAffected through tblRIAPPMeasures, have no
            // progress step or cancel check of their own. After tblLogin, the first check comes
            // after tblPTWType.
            if(aryAreaAffected.length>0) {
                tSql="Delete from tblMOCAreaAffected;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryAreaAffected uv;
                for (int i = 0; i < aryAreaAffected.length; i++) {
                    uv = aryAreaAffected[i];
                    // Values are placed inside quoted literals through sqlText, so an apostrophe
                    // in a value, as in Men's Block, is stored as written instead of ending the
                    // literal.
                    tSql = "INSERT INTO tblMOCAreaAffected (AreaAffectedId,AreaAffected)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.AreaAffectedId) + "','" + sqlText(uv.AreaAffected) + "') LIMIT 1;";
                    // The full statement is logged with its values, once for every row of every
                    // table.
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "AreaAffected Finished");

            //tblRIATaskCategory ArrayList
            AryObjClassess.AryRATaskCategory[] aryTaskCategory = parser.getRATaskCategory(tResponse);
            // This table's RCMId is the key that the tblRIATaskCategoryDetail rows written next
            // refer to.
            if(aryTaskCategory.length>0) {
                tSql="Delete from tblRIATaskCategory;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRATaskCategory uv;
                for (int i = 0; i < aryTaskCategory.length; i++) {
                    uv = aryTaskCategory[i];
                    tSql = "INSERT INTO tblRIATaskCategory (RCMId,RCMName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.RCMId) + "','" + sqlText(uv.RCMName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "TaskCategory Finished");

            //tblRIATaskCategoryDetail ArrayList
            AryObjClassess.AryRATaskCategoryDetail[] aryTaskCategoryDetail = parser.getRATaskCategoryDetail(tResponse);
        // Each detail row carries the RCMId of its category from the table just above, so the two
        // lists are stored together in one pass.
        if(aryTaskCategoryDetail.length>0) {
            tSql="Delete from tblRIATaskCategoryDetail;";
            AEGISDB.execSQL(tSql);
            AryObjClassess.AryRATaskCategoryDetail uv;
            for (int i = 0; i < aryTaskCategoryDetail.length; i++) {
                uv = aryTaskCategoryDetail[i];
                // Three columns are inserted: the detail id, its category id and the text.
                tSql = "INSERT INTO tblRIATaskCategoryDetail (RCDId,RCMId,RiskCategoryDetail)" +
                    " SELECT * FROM (SELECT '" + sqlText(uv.RCDId) + "','" + sqlText(uv.RCMId) + "','" + sqlText(uv.RiskCategoryDetail) + "') LIMIT 1;";
                Log.i("SQLSQL", tSql);
                AEGISDB.execSQL(tSql);
            }
        }
            Log.i("MASTER UPDATE", "TaskCategoryDetail Finished");

            //tblRIAHazardsImpacts ArrayList
            AryObjClassess.AryRAHazardsImpacts[] aryHazardsImpacts = parser.getRAHazardsImpacts(tResponse);
            // tblRIAHazardsImpacts holds id and name pairs.
            if(aryHazardsImpacts.length>0) {
                tSql="Delete from tblRIAHazardsImpacts;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRAHazardsImpacts uv;
                for (int i = 0; i < aryHazardsImpacts.length; i++) {
                    uv = aryHazardsImpacts[i];
                    tSql = "INSERT INTO tblRIAHazardsImpacts (HIId,HIName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.HIId) + "','" + sqlText(uv.HIName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "HazardsImpacts Finished");
            //tblRIAPPMeasures ArrayList
            AryObjClassess.AryRAAPPMeasures[] aryAPPMeasures = parser.getRAPPMeasures(tResponse);
            // The parser method is named getRAPPMeasures, while the array type is
            // AryRAAPPMeasures; the rows go into tblRIAPPMeasures.
            if(aryAPPMeasures.length>0) {
                tSql="Delete from tblRIAPPMeasures;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRAAPPMeasures uv;
                for (int i = 0; i < aryAPPMeasures.length; i++) {
                    uv = aryAPPMeasures[i];
                    tSql = "INSERT INTO tblRIAPPMeasures (RAPPId,RAPPName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.RAPPId) + "','" + sqlText(uv.RAPPName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RIAPPMeasures Finished");


            //tblPTWType ArrayList
            AryObjClassess.AryPTWType[] aryPTWTypes = parser.getPTWTypes(tResponse);
            // tblPTWType is the first PTW master. After it the progress step and cancel check
            // resume, and they follow most of the remaining tables.
            if(aryPTWTypes.length>0) {
                tSql="Delete from tblPTWType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWType uv;
                for (int i = 0; i < aryPTWTypes.length; i++) {
                    uv = aryPTWTypes[i];
                    tSql = "INSERT INTO tblPTWType (TypeId,Type)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.TypeId) + "','" + sqlText(uv.Type) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            // The bar advances one step for this table; if a cancel is seen here, the tables from
            // tblLogin through tblPTWType are already rewritten.
            Log.i("MASTER UPDATE", "PTWType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPTWScopeOfWork ArrayList
            AryObjClassess.AryPTWScopeofWork[] aryPTWScopeofWorks = parser.getPTWScopeOfWorks(tResponse);
            // Scope-of-work ids from this table are what tblPTW.ScopeOfWorkIds holds when
            // SyncUploadPTW reads it.
            if(aryPTWScopeofWorks.length>0) {
                tSql="Delete from tblPTWScopeOfWork;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWScopeofWork uv;
                for (int i = 0; i < aryPTWScopeofWorks.length; i++) {
                    uv = aryPTWScopeofWorks[i];
                    tSql = "INSERT INTO tblPTWScopeOfWork (ScopeOfWorkId,ScopeOfWork)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.ScopeOfWorkId) + "','" + sqlText(uv.ScopeOfWork) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWScopeOfWork Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPTWWorkArea ArrayList
            AryObjClassess.AryPTWWorkArea[] aryPTWWorkAreas = parser.getPTWWorkAreas(tResponse);
            // tblPTWWorkArea is separate from the tblWorkArea list written further down.
            if(aryPTWWorkAreas.length>0) {
                tSql="Delete from tblPTWWorkArea;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWWorkArea uv;
                for (int i = 0; i < aryPTWWorkAreas.length; i++) {
                    uv = aryPTWWorkAreas[i];
                    tSql = "INSERT INTO tblPTWWorkArea (WorkAreaId,WorkArea)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.WorkAreaId) + "','" + sqlText(uv.WorkArea) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWWorkArea Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPTWPrecautionType ArrayList
            AryObjClassess.AryPTWPrecautionType[] aryPTWPrecautionTypes = parser.getPTWPrecautionTypes(tResponse);
            // The precaution types written here are the parents of the subtypes written a few
            // tables below.
            if(aryPTWPrecautionTypes.length>0) {
                tSql="Delete from tblPTWPrecautionType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWPrecautionType uv;
                for (int i = 0; i < aryPTWPrecautionTypes.length; i++) {
                    uv = aryPTWPrecautionTypes[i];
                    tSql = "INSERT INTO tblPTWPrecautionType (PrecautionTypeId,PrecautionType)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.PrecautionTypeId) + "','" + sqlText(uv.PrecautionType) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWPrecautionType Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblEquipment ArrayList
            AryObjClassess.AryEquipment[] aryEquipments = parser.getEquipments(tResponse);
            // tblEquipment stores Eqp_Id and Eqp_No pairs; SyncUploadPTW sends an Eqp_Id read from
            // tblPTW.
            if(aryEquipments.length>0) {
                tSql="Delete from tblEquipment;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryEquipment uv;
                for (int i = 0; i < aryEquipments.length; i++) {
                    uv = aryEquipments[i];
                    // Two columns are inserted: the equipment id and its number.
                    tSql = "INSERT INTO tblEquipment (Eqp_Id,Eqp_No)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Eqp_Id) + "','" + sqlText(uv.Eqp_No) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWEquipment Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPTWPrecautionSubType ArrayList
            AryObjClassess.AryPTWPrecautionSubType[] aryPTWPrecautionSubTypes = parser.getPTWPrecautionSubTypes(tResponse);
            // Each subtype row carries the PrecautionTypeId of a row in tblPTWPrecautionType,
            // written earlier in this method.
            if(aryPTWPrecautionSubTypes.length>0) {
                tSql="Delete from tblPTWPrecautionSubType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWPrecautionSubType uv;
                for (int i = 0; i < aryPTWPrecautionSubTypes.length; i++) {
                    uv = aryPTWPrecautionSubTypes[i];
                    // Three values are inserted in column order: subtype id, parent type id and
                    // subtype name.
                    tSql = "INSERT INTO tblPTWPrecautionSubType (PrecautionSubTypeId,PrecautionTypeId,PrecautionSubType)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.PrecautionSubTypeId) + "','" + sqlText(uv.PrecautionTypeId) + "','" + sqlText(uv.PrecautionSubType) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWPrecautionSubType Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPTWReviewers ArrayList
            AryObjClassess.AryPTWReviewers[] aryPTWReviewerss = parser.getPTWReviewers(tResponse);
            // Reviewers and approvers use the same two columns, Login_Id and Employee_Name, but
            // are kept in separate tables.
            if(aryPTWReviewerss.length>0) {
                tSql="Delete from tblPTWReviewers;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWReviewers uv;
                for (int i = 0; i < aryPTWReviewerss.length; i++) {
                    uv = aryPTWReviewerss[i];
                    // A reviewer is stored by its login id, not its employee id.
                    tSql = "INSERT INTO tblPTWReviewers (Login_Id,Employee_Name)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Login_Id) + "','" + sqlText(uv.Employee_Name) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWReviewers Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPTWApprovers ArrayList
            AryObjClassess.AryPTWApprovers[] aryPTWApproverss = parser.getPTWApprovers(tResponse);
            // This is the approver list with the same shape as the reviewer table above.
            if(aryPTWApproverss.length>0) {
                tSql="Delete from tblPTWApprovers;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWApprovers uv;
                for (int i = 0; i < aryPTWApproverss.length; i++) {
                    uv = aryPTWApproverss[i];
                    tSql = "INSERT INTO tblPTWApprovers (Login_Id,Employee_Name)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Login_Id) + "','" + sqlText(uv.Employee_Name) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWApprovers Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPTWDocument ArrayList
            AryObjClassess.AryPTWDocument[] aryPTWDocument = parser.getPTWDocuments(tResponse);
            // tblPTWDocument holds the document types; SyncUploadPTW sends the DocId of each
            // attached file from tblPTW_Has_Document.
            if(aryPTWDocument.length>0) {
                tSql="Delete from tblPTWDocument;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPTWDocument uv;
                for (int i = 0; i < aryPTWDocument.length; i++) {
                    uv = aryPTWDocument[i];
                    tSql = "INSERT INTO tblPTWDocument (DocId,Document)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.DocId) + "','" + sqlText(uv.Document) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PTWDocument Finished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblCurrency ArrayList
            AryObjClassess.AryCurrency[] aryCurrency = parser.getCurrencys(tResponse);
            // Currencies are referenced by Currency_Id in the loss and failure rows that
            // SyncUploadHSE and SyncUploadSQ send.
            if(aryCurrency.length>0) {
                tSql="Delete from tblCurrency;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryCurrency uv;
                for (int i = 0; i < aryCurrency.length; i++) {
                    uv = aryCurrency[i];
                    tSql = "INSERT INTO tblCurrency (Currency_Id,CurrencyName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Currency_Id) + "','" + sqlText(uv.CurrencyName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Currency FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblClient ArrayList
            AryObjClassess.AryClient[] aryClient = parser.getClients(tResponse);
            // tblClient holds client ids and names, read by the ClientId column of tblHSE.
            if(aryClient.length>0) {
                tSql="Delete from tblClient;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryClient uv;
                for (int i = 0; i < aryClient.length; i++) {
                    uv = aryClient[i];
                    tSql = "INSERT INTO tblClient (Client_Id,ClientName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Client_Id) + "','" + sqlText(uv.ClientName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Client FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblDepartment ArrayList
            AryObjClassess.AryDepartment[] aryDepartment = parser.getDepartments(tResponse);
            // Department ids written here are what tblEmployee.Dept_Id and tblHSE.Department_Id
            // refer to.
            if(aryDepartment.length>0) {
                tSql="Delete from tblDepartment;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryDepartment uv;
                for (int i = 0; i < aryDepartment.length; i++) {
                    uv = aryDepartment[i];
                    tSql = "INSERT INTO tblDepartment (Dept_Id,DepartmentName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Dept_Id) + "','" + sqlText(uv.DepartmentName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Department FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblBreach ArrayList
            AryObjClassess.AryBreach[] aryBreach = parser.getBreachs(tResponse);
            // tblBreach holds breach ids and names, referred to by the BreachLSR_Id column of
            // tblHSE.
            if(aryBreach.length>0) {
                tSql="Delete from tblBreach;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryBreach uv;
                for (int i = 0; i < aryBreach.length; i++) {
                    uv = aryBreach[i];
                    tSql = "INSERT INTO tblBreach (Breach_Id,BreachName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Breach_Id) + "','" + sqlText(uv.BreachName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Breach FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblIncidentType ArrayList
            AryObjClassess.AryIncidentType[] aryIncidentType = parser.getIncidentTypes(tResponse);
            // Incident types are referred to by IncType_Id in tblHSE.
            if(aryIncidentType.length>0) {
                tSql="Delete from tblIncidentType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryIncidentType uv;
                for (int i = 0; i < aryIncidentType.length; i++) {
                    uv = aryIncidentType[i];
                    tSql = "INSERT INTO tblIncidentType (IncType_Id,IncTypeName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.IncType_Id) + "','" + sqlText(uv.IncTypeName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "IncidentType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblWorkArea ArrayList
            AryObjClassess.AryWorkArea[] aryWorkArea = parser.getWorkAreas(tResponse);
            // tblWorkArea holds the work areas that tblHSE.WorkAreaId refers to.
            if(aryWorkArea.length>0) {
                tSql="Delete from tblWorkArea;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryWorkArea uv;
                for (int i = 0; i < aryWorkArea.length; i++) {
                    uv = aryWorkArea[i];
                    tSql = "INSERT INTO tblWorkArea (WorkArea_Id,WorkAreaName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.WorkArea_Id) + "','" + sqlText(uv.WorkAreaName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "WorkArea FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblSeverity ArrayList
            AryObjClassess.ArySeverity[] arySeverity = parser.getSeveritys(tResponse);
            // Severities are referred to by Sev_Id in tblHSE.
            if(arySeverity.length>0) {
                tSql="Delete from tblSeverity;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.ArySeverity uv;
                for (int i = 0; i < arySeverity.length; i++) {
                    uv = arySeverity[i];
                    tSql = "INSERT INTO tblSeverity (Sev_Id,SeverityName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Sev_Id) + "','" + sqlText(uv.SeverityName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Severity FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblNumberofPeople ArrayList
            AryObjClassess.AryNumberofPeople[] aryNumberofPeople = parser.getNumberofPeoples(tResponse);
            // The id column is FOW_Id even though the list holds numbers of people; tblHSE stores
            // the chosen value as NumberofPeople_Id.
            if(aryNumberofPeople.length>0) {
                tSql="Delete from tblNumberofPeople;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryNumberofPeople uv;
                for (int i = 0; i < aryNumberofPeople.length; i++) {
                    uv = aryNumberofPeople[i];
                    tSql = "INSERT INTO tblNumberofPeople (FOW_Id,NumberofPeopleName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.FOW_Id) + "','" + sqlText(uv.NumberofPeopleName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "NumberofPeople FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblFrequencyofactivity ArrayList
            AryObjClassess.AryFrequencyofactivity[] aryFrequencyofactivity = parser.getFrequencyofactivitys(tResponse);
            // Frequency ids written here are the FOA_Id values in tblHSE.
            if(aryFrequencyofactivity.length>0) {
                tSql="Delete from tblFrequencyofactivity;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryFrequencyofactivity uv;
                for (int i = 0; i < aryFrequencyofactivity.length; i++) {
                    uv = aryFrequencyofactivity[i];
                    tSql = "INSERT INTO tblFrequencyofactivity (FOA_Id,FrequencyofactivityName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.FOA_Id) + "','" + sqlText(uv.FrequencyofactivityName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Frequencyofactivity FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblProbability ArrayList
            AryObjClassess.AryProbability[] aryProbability = parser.getProbabilitys(tResponse);
            // Probabilities are referred to by Probability_Id in tblHSE.
            if(aryProbability.length>0) {
                tSql="Delete from tblProbability;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryProbability uv;
                for (int i = 0; i < aryProbability.length; i++) {
                    uv = aryProbability[i];
                    tSql = "INSERT INTO tblProbability (Prob_Id,ProbabilityName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Prob_Id) + "','" + sqlText(uv.ProbabilityName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Probability FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblHazardCategory ArrayList
            AryObjClassess.AryHazardCategory[] aryHazardCategory = parser.getHazardCategorys(tResponse);
            // Hazard categories are referred to by HazardCategory_Id in tblHSE.
            if(aryHazardCategory.length>0) {
                tSql="Delete from tblHazardCategory;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryHazardCategory uv;
                for (int i = 0; i < aryHazardCategory.length; i++) {
                    uv = aryHazardCategory[i];
                    tSql = "INSERT INTO tblHazardCategory (Hazard_Id,HazardCategoryName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Hazard_Id) + "','" + sqlText(uv.HazardCategoryName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "HazardCategory FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblActivityType ArrayList
            AryObjClassess.AryActivityType[] aryActivityType = parser.getActivityTypes(tResponse);
            // Activity types are referred to by ActivityType_Id in tblHSE.
            if(aryActivityType.length>0) {
                tSql="Delete from tblActivityType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryActivityType uv;
                for (int i = 0; i < aryActivityType.length; i++) {
                    uv = aryActivityType[i];
                    tSql = "INSERT INTO tblActivityType (ActType_Id,ActivityTypeName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.ActType_Id) + "','" + sqlText(uv.ActivityTypeName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "ActivityType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblEmployee ArrayList
            AryObjClassess.AryEmployee[] aryEmployee = parser.getEmployees(tResponse);
            // tblEmployee is a larger table, with nine columns per row.
            if(aryEmployee.length>0) {
                tSql="Delete from tblEmployee;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryEmployee uv;
                for (int i = 0; i < aryEmployee.length; i++) {
                    uv = aryEmployee[i];
                    // Each employee keeps its Loc_Id and BU_Id. SyncUploadHSE joins Loc_Id to
                    // tblLocation to find the location name it sends with every incident.
                    tSql = "INSERT INTO tblEmployee (Emp_Id,Login_Id,User_Status,Payroll_No,EmployeePayrollNo,Dept_Id,JobPositionId,Loc_Id,BU_Id)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Emp_Id) + "','" + sqlText(uv.Login_Id) + "','" + sqlText(uv.User_Status) + "'," +
                            "'" + sqlText(uv.Payroll_No) + "','" + sqlText(uv.EmployeePayrollNo) + "','" + sqlText(uv.Dept_Id) + "','" + sqlText(uv.JobPositionId) + "','"+sqlText(uv.Loc_Id)+"','"+sqlText(uv.BU_Id)+"') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Employee FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblActionitemApprovers ArrayList
            AryObjClassess.AryActionitemApprovers[] aryActionitemApprovers = parser.getActionitemApprovers(tResponse);
            // This table gets one extra row of its own, and only when at least one approver was
            // downloaded.
            if(aryActionitemApprovers.length>0) {
                tSql="Delete from tblActionitemApprovers;";
                AEGISDB.execSQL(tSql);
                // Placeholder row shown first in the approver pickers
                tSql="INSERT INTO tblActionitemApprovers (Emp_Id,Payroll_No,EmployeePayrollNo,SQ,HSE,Observation,Meeting,Audit,NC,RA,Inspection) " +
                        "SELECT * FROM (SELECT 0,'--Select--','--Select--','1','1','1','1','1','1','1','1') LIMIT 1;";
                // The placeholder row is written right after the delete and before the downloaded
                // approvers, with Emp_Id 0 and every module column set to '1'.
                AEGISDB.execSQL(tSql);

                AryObjClassess.AryActionitemApprovers uv;
                for (int i = 0; i < aryActionitemApprovers.length; i++) {
                    uv = aryActionitemApprovers[i];
                    // Eleven values go in: Emp_Id, the two payroll texts, then one flag for each
                    // of the eight modules in the column order.
                    tSql = "INSERT INTO tblActionitemApprovers (Emp_Id,Payroll_No,EmployeePayrollNo,SQ,HSE,Observation,Meeting,Audit,NC,RA,Inspection)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Emp_Id) + "','" + sqlText(uv.Payroll_No) + "','" + sqlText(uv.EmployeePayrollNo) + "','" + sqlText(uv.SQ) + "','" + sqlText(uv.HSE) + "','" + sqlText(uv.Observation) + "'," +
                            "'" + sqlText(uv.Meeting) + "','" + sqlText(uv.Audit) + "','" + sqlText(uv.NC) + "','" + sqlText(uv.RA) + "','" + sqlText(uv.Inspection) + "') LIMIT 1;";


                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            // No progress step follows this table, only the cancel check.
            Log.i("MASTER UPDATE", "ActionitemApprovers Finished");
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblInjuryType ArrayList
            AryObjClassess.AryInjuryType[] aryInjuryType = parser.getInjuryTypes(tResponse);
            // Injury types are written as id and name pairs.
            if(aryInjuryType.length>0) {
                tSql="Delete from tblInjuryType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryInjuryType uv;
                for (int i = 0; i < aryInjuryType.length; i++) {
                    uv = aryInjuryType[i];
                    tSql = "INSERT INTO tblInjuryType (InjuryType_Id,InjuryTypeName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.InjuryType_Id) + "','" + sqlText(uv.InjuryTypeName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "InjuryType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblOutcome ArrayList
            AryObjClassess.AryOutcome[] aryOutcome = parser.getOutcomes(tResponse);
            // Outcome ids written here are the Outcome_Id values read from the personal and
            // automotive loss tables in SyncUploadHSE.
            if(aryOutcome.length>0) {
                tSql="Delete from tblOutcome;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryOutcome uv;
                for (int i = 0; i < aryOutcome.length; i++) {
                    uv = aryOutcome[i];
                    tSql = "INSERT INTO tblOutcome (Outc_Id,OutcomeName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Outc_Id) + "','" + sqlText(uv.OutcomeName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Outcome FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPotentialSeverity ArrayList
            AryObjClassess.AryPotentialSeverity[] aryPotentialSeverity = parser.getPotentialSeveritys(tResponse);
            // Potential severities are referred to by PotentialSeverity_Id in the environmental
            // and asset loss rows that SyncUploadHSE sends.
            if(aryPotentialSeverity.length>0) {
                tSql="Delete from tblPotentialSeverity;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPotentialSeverity uv;
                for (int i = 0; i < aryPotentialSeverity.length; i++) {
                    uv = aryPotentialSeverity[i];
                    tSql = "INSERT INTO tblPotentialSeverity (PotSev_Id,PotentialSeverityName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.PotSev_Id) + "','" + sqlText(uv.PotentialSeverityName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "PotentialSeverity FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblVehicle ArrayList
            AryObjClassess.AryVehicle[] aryVehicle = parser.getVehicles(tResponse);
            // Vehicles are referred to by Vehicle_Id in tblHSEAutomotiveLoss.
            if(aryVehicle.length>0) {
                tSql="Delete from tblVehicle;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryVehicle uv;
                for (int i = 0; i < aryVehicle.length; i++) {
                    uv = aryVehicle[i];
                    tSql = "INSERT INTO tblVehicle (Vehicle_Id,VehicleName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Vehicle_Id) + "','" + sqlText(uv.VehicleName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Vehicle FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRoadCondition ArrayList
            AryObjClassess.AryRoadCondition[] aryRoadCondition = parser.getRoadConditions(tResponse);
            // Road conditions are referred to by RoadCondition_Ids in tblHSEAutomotiveLoss.
            if(aryRoadCondition.length>0) {
                tSql="Delete from tblRoadCondition;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRoadCondition uv;
                for (int i = 0; i < aryRoadCondition.length; i++) {
                    uv = aryRoadCondition[i];
                    tSql = "INSERT INTO tblRoadCondition (RoadC_Id,RoadConditionName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.RoadC_Id) + "','" + sqlText(uv.RoadConditionName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RoadCondition FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblDamage ArrayList
            AryObjClassess.AryDamage[] aryDamage = parser.getDamages(tResponse);
            // Damage types are referred to by Damage_Id in tblHSEEnvironmentalLoss.
            if(aryDamage.length>0) {
                tSql="Delete from tblDamage;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryDamage uv;
                for (int i = 0; i < aryDamage.length; i++) {
                    uv = aryDamage[i];
                    tSql = "INSERT INTO tblDamage (Dam_Id,DamageName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Dam_Id) + "','" + sqlText(uv.DamageName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Damage FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblAsset ArrayList
            AryObjClassess.AryAsset[] aryAsset = parser.getAssets(tResponse);
            // Assets are referred to by Asset_Id in tblHSEAssetLoss.
            if(aryAsset.length>0) {
                tSql="Delete from tblAsset;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryAsset uv;
                for (int i = 0; i < aryAsset.length; i++) {
                    uv = aryAsset[i];
                    tSql = "INSERT INTO tblAsset (Asset_Id,AssetName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Asset_Id) + "','" + sqlText(uv.AssetName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Asset FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblActionItemStatus ArrayList
            AryObjClassess.AryActionItemStatus[] aryActionItemStatus = parser.getActionItemStatuss(tResponse);
            // Action item statuses are referred to by the StatusId sent with every action item.
            if(aryActionItemStatus.length>0) {
                tSql="Delete from tblActionItemStatus;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryActionItemStatus uv;
                for (int i = 0; i < aryActionItemStatus.length; i++) {
                    uv = aryActionItemStatus[i];
                    tSql = "INSERT INTO tblActionItemStatus (Stat_Id,StatusName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Stat_Id) + "','" + sqlText(uv.StatusName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "ActionItemStatus FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblLocation ArrayList
            AryObjClassess.AryLocation[] aryLocation = parser.getLocations(tResponse);
            // Locations are joined to tblEmployee.Loc_Id in SyncUploadHSE to obtain the
            // LocationName.
            if(aryLocation.length>0) {
                tSql="Delete from tblLocation;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryLocation uv;
                for (int i = 0; i < aryLocation.length; i++) {
                    uv = aryLocation[i];
                    tSql = "INSERT INTO tblLocation (Loc_Id,LocationName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Loc_Id) + "','" + sqlText(uv.LocationName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Location FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblBusinessUnit ArrayList
            AryObjClassess.AryBusinessUnit[] aryBusinessUnit = parser.getBusinessUnits(tResponse);
            // Business units are written as id and name pairs; the uploads send gv.getBU_Id()
            // rather than reading this table.
            if(aryBusinessUnit.length>0) {
                tSql="Delete from tblBusinessUnit;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryBusinessUnit uv;
                for (int i = 0; i < aryBusinessUnit.length; i++) {
                    uv = aryBusinessUnit[i];
                    tSql = "INSERT INTO tblBusinessUnit (BU_Id,BusinessUnitName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.BU_Id) + "','" + sqlText(uv.BusinessUnitName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "BusinessUnit FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblActionItemType ArrayList
            AryObjClassess.AryActionItemType[] aryActionItemType = parser.getActionItemTypes(tResponse);
            // Action item types are referred to by the ActionItemTypeId sent with every action
            // item.
            if(aryActionItemType.length>0) {
                tSql="Delete from tblActionItemType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryActionItemType uv;
                for (int i = 0; i < aryActionItemType.length; i++) {
                    uv = aryActionItemType[i];
                    tSql = "INSERT INTO tblActionItemType (AI_Type_ID,AI_Type_Name)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.AI_Type_ID) + "','" + sqlText(uv.AI_Type_Name) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "ActionItemType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblPriority ArrayList
            AryObjClassess.AryPriority[] aryPriority = parser.getPrioritys(tResponse);
            // Priorities are referred to by the PriorityId sent with every action item.
            if(aryPriority.length>0) {
                tSql="Delete from tblPriority;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryPriority uv;
                for (int i = 0; i < aryPriority.length; i++) {
                    uv = aryPriority[i];
                    tSql = "INSERT INTO tblPriority (PriorityId,Priority_Name)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.PriorityId) + "','" + sqlText(uv.Priority_Name) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Priority FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblAuditOption ArrayList
            AryObjClassess.AryAuditOption[] aryAuditOption = parser.getAuditOptions(tResponse);
            // Audit answer options are referred to by OptionId in tblAuditQuestion.
            if(aryAuditOption.length>0) {
                tSql="Delete from tblAuditOption;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryAuditOption uv;
                for (int i = 0; i < aryAuditOption.length; i++) {
                    uv = aryAuditOption[i];
                    tSql = "INSERT INTO tblAuditOption (Option_Id,Option_Name)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Option_Id) + "','" + sqlText(uv.Option_Name) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "AuditOption FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblInspectionOption ArrayList
            AryObjClassess.AryInspectionOption[] aryInspectionOption = parser.getInspectionOptions(tResponse);
            // tblInspectionOption has the same two columns as tblAuditOption.
            if(aryInspectionOption.length>0) {
                tSql="Delete from tblInspectionOption;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryInspectionOption uv;
                for (int i = 0; i < aryInspectionOption.length; i++) {
                    uv = aryInspectionOption[i];
                    tSql = "INSERT INTO tblInspectionOption (Option_Id,Option_Name)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Option_Id) + "','" + sqlText(uv.Option_Name) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "InspectionOption FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblFailureType ArrayList
            AryObjClassess.AryFailureType[] aryFailureType = parser.getFailureTypes(tResponse);
            // tblFailureType is one of the two tables that SyncUploadSQ joins to decide which
            // tblSQFailure rows it uploads.
            if(aryFailureType.length>0) {
                tSql="Delete from tblFailureType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryFailureType uv;
                for (int i = 0; i < aryFailureType.length; i++) {
                    uv = aryFailureType[i];
                    // Only the failure id and its type name are stored.
                    tSql = "INSERT INTO tblFailureType (Failure_Id,Failure_Type_Name)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Failure_Id) + "','" + sqlText(uv.Failure_Type_Name) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "FailureType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblFailureSubType ArrayList
            AryObjClassess.AryFailureSubType[] aryFailureSubType = parser.getFailureSubTypes(tResponse);
            // Each subtype carries its Failure_Id. SyncUploadSQ reaches tblFailureType only
            // through this column, so a failure whose subtype is missing here is left out of the
            // upload.
            if(aryFailureSubType.length>0) {
                tSql="Delete from tblFailureSubType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryFailureSubType uv;
                for (int i = 0; i < aryFailureSubType.length; i++) {
                    uv = aryFailureSubType[i];
                    // The values go in the column order: subtype id, subtype name, then the parent
                    // Failure_Id.
                    tSql = "INSERT INTO tblFailureSubType (FSub_Id,FailureSub_Type_Name,Failure_Id)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.FSub_Id) + "','" + sqlText(uv.FailureSub_Type_Name) + "','" + sqlText(uv.Failure_Id) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "FailureSubType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRMRiskType ArrayList
            AryObjClassess.AryRMRiskType[] aryRMRiskType = parser.getRMRiskTypes(tResponse);
            // Risk types have three columns, with a Type column stored next to the name.
            if(aryRMRiskType.length>0) {
                tSql="Delete from tblRMRiskType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRMRiskType uv;
                for (int i = 0; i < aryRMRiskType.length; i++) {
                    uv = aryRMRiskType[i];
                    tSql = "INSERT INTO tblRMRiskType (RTId,RiskType,Type)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.RTId) + "','" + sqlText(uv.RiskType) + "','" + sqlText(uv.Type) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RMRiskType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRMPotentialSeverity ArrayList
            AryObjClassess.AryRMPotentialSeverity[] aryRMPotentialSeverity = parser.getRMPotentialSeveritys(tResponse);
            // Potential severities for the risk matrix are stored with their own Type column,
            // apart from tblPotentialSeverity.
            if(aryRMPotentialSeverity.length>0) {
                tSql="Delete from tblRMPotentialSeverity;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRMPotentialSeverity uv;
                for (int i = 0; i < aryRMPotentialSeverity.length; i++) {
                    uv = aryRMPotentialSeverity[i];
                    tSql = "INSERT INTO tblRMPotentialSeverity (PSId,PSName,Type)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.PSId) + "','" + sqlText(uv.PSName) + "','" + sqlText(uv.Type) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RMPotentialSeverity FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRMActualSeverity ArrayList
            AryObjClassess.AryRMActualSeverity[] aryRMActualSeverity = parser.getRMActualSeveritys(tResponse);
            // Each actual severity carries an RTId, which ties it to a tblRMRiskType row written
            // above.
            if(aryRMActualSeverity.length>0) {
                tSql="Delete from tblRMActualSeverity;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRMActualSeverity uv;
                for (int i = 0; i < aryRMActualSeverity.length; i++) {
                    uv = aryRMActualSeverity[i];
                    // Four values go in: the severity id, its risk type id, the name and the type.
                    tSql = "INSERT INTO tblRMActualSeverity (RMASId,RTId,ASName,Type)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.RMASId) + "', '" + sqlText(uv.RTId) + "','" + sqlText(uv.ASName) + "','" + sqlText(uv.Type) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RMActualSeverity FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRMStructureProp ArrayList
            AryObjClassess.AryRMStructureProp[] aryRMStructureProp = parser.getRMStructureProps(tResponse);
            // tblRMStructureProp stores six text columns describing the matrix layout, including
            // the RevenueShow and ReputationShow columns.
            if(aryRMStructureProp.length>0) {
                tSql="Delete from tblRMStructureProp;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRMStructureProp uv;
                for (int i = 0; i < aryRMStructureProp.length; i++) {
                    uv = aryRMStructureProp[i];
                    tSql = "INSERT INTO tblRMStructureProp (RMId,RiskLevelText,RevenueText,RevenueShow,ReputationText,ReputationShow)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.RMId) + "','" + sqlText(uv.RiskLevelText) + "','" + sqlText(uv.RevenueText) + "','" + sqlText(uv.RevenueShow) + "','"
                            + sqlText(uv.ReputationText) + "','"+ sqlText(uv.ReputationShow) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RMStructureProp FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRMStructureX ArrayList
            AryObjClassess.AryRMStructureX[] aryRMStructureX = parser.getRMStructureXs(tResponse);
            // The X rows are keyed by RMId and BU_Id, plus an ID and two header texts.
            if(aryRMStructureX.length>0) {
                tSql="Delete from tblRMStructureX;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRMStructureX uv;
                for (int i = 0; i < aryRMStructureX.length; i++) {
                    uv = aryRMStructureX[i];
                    tSql = "INSERT INTO tblRMStructureX (RMId,BU_Id,ID,Header1,Header2)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.RMId) + "','" + sqlText(uv.BU_Id) + "','" + sqlText(uv.ID) + "','" + sqlText(uv.Header1) + "','"+ sqlText(uv.Header2) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RMStructureX FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRMStructureY ArrayList
            AryObjClassess.AryRMStructureY[] aryRMStructureY = parser.getRMStructureYs(tResponse);
            // The Y rows of the same matrix follow, with the same RMId and BU_Id keys at the end
            // of each row.
            if(aryRMStructureY.length>0) {
                tSql="Delete from tblRMStructureY;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRMStructureY uv;
                for (int i = 0; i < aryRMStructureY.length; i++) {
                    uv = aryRMStructureY[i];
                    // Fifteen columns go in: ID, Revenue, Reputation, five C/T pairs, then RMId
                    // and BU_Id. The spliced values must stay in that order.
                    tSql = "INSERT INTO tblRMStructureY (ID,Revenue,Reputation,C1,T1,C2,T2,C3,T3,C4,T4,C5,T5,RMId,BU_Id)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.ID) + "','" + sqlText(uv.Revenue) + "','" + sqlText(uv.Reputation) + "','" + sqlText(uv.C1) + "','"+ sqlText(uv.T1) + "','" + sqlText(uv.C2) + "','" + sqlText(uv.T2) + "'," +
                            "'"+ sqlText(uv.C3) + "','"+ sqlText(uv.T3) + "','"+ sqlText(uv.C4) + "','"+ sqlText(uv.T4) + "','"+ sqlText(uv.C5) + "','"+ sqlText(uv.T5) + "','"+ sqlText(uv.RMId) + "','"+ sqlText(uv.BU_Id) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "RMStructureY FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblRIARiskMatrixX ArrayList
            AryObjClassess.AryRIARiskMatrixX[] aryRIARiskMatrixX = parser.getRIARiskMatrixXs(tResponse);
            // This table and tblRIARiskMatrixY below have no progress step; each is followed only
            // by the cancel check.
            if(aryRIARiskMatrixX.length>0) {
                tSql="Delete from tblRIARiskMatrixX;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRIARiskMatrixX uv;
                for (int i = 0; i < aryRIARiskMatrixX.length; i++) {
                    uv = aryRIARiskMatrixX[i];
                    tSql = "INSERT INTO tblRIARiskMatrixX (RIARMId,ID,Header1,Header2,XNameValue)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.RIARMId) + "','" + sqlText(uv.ID) + "','" + sqlText(uv.Header1) + "','" + sqlText(uv.Header2) + "','"+ sqlText(uv.XNameValue) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            // The log text says RMStructureX, but this block writes tblRIARiskMatrixX.
            Log.i("MASTER UPDATE", "RMStructureX FInished");
            if (isSyncCancel) {AEGISDB.close(); return false;}


            //tblRIARiskMatrixY ArrayList
            AryObjClassess.AryRIARiskMatrixY[] aryRIARiskMatrixY = parser.getRIARiskMatrixYs(tResponse);
            // The Y rows of this matrix are keyed by RIARMId and carry a YNameValue.
            if(aryRIARiskMatrixY.length>0) {
                tSql="Delete from tblRIARiskMatrixY;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryRIARiskMatrixY uv;
                for (int i = 0; i < aryRIARiskMatrixY.length; i++) {
                    uv = aryRIARiskMatrixY[i];
                    // Thirteen columns go in: ID, Revenue, Reputation, four C/T pairs, RIARMId and
                    // YNameValue.
                    tSql = "INSERT INTO tblRIARiskMatrixY (ID,Revenue,Reputation,C1,T1,C2,T2,C3,T3,C4,T4,RIARMId,YNameValue)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.ID) + "','" + sqlText(uv.Revenue) + "','" + sqlText(uv.Reputation) + "','" + sqlText(uv.C1) + "','"+ sqlText(uv.T1) + "','" + sqlText(uv.C2) + "','" + sqlText(uv.T2) + "'," +
                            "'"+ sqlText(uv.C3) + "','"+ sqlText(uv.T3) + "','"+ sqlText(uv.C4) + "','"+ sqlText(uv.T4) + "','"+ sqlText(uv.RIARMId) + "','"+ sqlText(uv.YNameValue) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            // As above, the log label names the RMStructure table even though tblRIARiskMatrixY
            // has just been written.
            Log.i("MASTER UPDATE", "RMStructureY FInished");
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblTenant ArrayList
            AryObjClassess.AryTenant[] aryTenant = parser.getTenants(tResponse);
            // Tenant rows hold a Type, the TenantId and short and full names.
            if(aryTenant.length>0) {
                tSql="Delete from tblTenant;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryTenant uv;
                for (int i = 0; i < aryTenant.length; i++) {
                    uv = aryTenant[i];
                    tSql = "INSERT INTO tblTenant (Type,TenantId,TenantShortName,TenantName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Type) + "','" + sqlText(uv.TenantId) + "','" + sqlText(uv.TenantShortName) + "','" + sqlText(uv.TenantName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Tenant FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblMeetingType ArrayList
            AryObjClassess.AryMeetingType[] aryMeetingType = parser.getMeetingTypes(tResponse);
            // Meeting types are referred to by MeetingTypeId in tblMeeting, which
            // SyncUploadMeeting sends as Meetingtype.
            if(aryMeetingType.length>0) {
                tSql="Delete from tblMeetingType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryMeetingType uv;
                for (int i = 0; i < aryMeetingType.length; i++) {
                    uv = aryMeetingType[i];
                    tSql = "INSERT INTO tblMeetingType (MeetingTypeId,MeetingTypeName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.MeetingTypeId) + "','" + sqlText(uv.MeetingTypeName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "MeetingType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblMeetingVenue ArrayList
            AryObjClassess.AryMeetingVenue[] aryMeetingVenue = parser.getMeetingVenues(tResponse);
            // Venues are referred to by VenueId in tblMeeting.
            if(aryMeetingVenue.length>0) {
                tSql="Delete from tblMeetingVenue;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryMeetingVenue uv;
                for (int i = 0; i < aryMeetingVenue.length; i++) {
                    uv = aryMeetingVenue[i];
                    tSql = "INSERT INTO tblMeetingVenue (VenueId,VenueName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.VenueId) + "','" + sqlText(uv.VenueName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "MeetingVenue FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblMeetingRelatedTo ArrayList
            AryObjClassess.AryMeetingRelatedTo[] aryMeetingRelatedTo = parser.getMeetingRelatedTos(tResponse);
            // Each row pairs an Event_Id with its Event_Number.
            if(aryMeetingRelatedTo.length>0) {
                tSql="Delete from tblMeetingRelatedTo;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryMeetingRelatedTo uv;
                for (int i = 0; i < aryMeetingRelatedTo.length; i++) {
                    uv = aryMeetingRelatedTo[i];
                    tSql = "INSERT INTO tblMeetingRelatedTo (Event_Id,Event_Number)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Event_Id) + "','" + sqlText(uv.Event_Number) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "MeetingRelatedTo FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}


            //tblDesignation ArrayList
            AryObjClassess.AryDesignation[] aryDesignation = parser.getDesignations(tResponse);
            // Designations are referred to by Desig_Id in tblMeetingExternalParticipant.
            if(aryDesignation.length>0) {
                tSql="Delete from tblDesignation;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryDesignation uv;
                for (int i = 0; i < aryDesignation.length; i++) {
                    uv = aryDesignation[i];
                    tSql = "INSERT INTO tblDesignation (Desig_Id,DesignationName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Desig_Id) + "','" + sqlText(uv.DesignationName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Designation FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblSite ArrayList
            AryObjClassess.ArySite[] arySite = parser.getSites(tResponse);
            // Sites are referred to by Site_Id in tblHSE.
            if(arySite.length>0) {
                tSql="Delete from tblSite;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.ArySite uv;
                for (int i = 0; i < arySite.length; i++) {
                    uv = arySite[i];
                    tSql = "INSERT INTO tblSite (Site_Id,SiteName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Site_Id) + "','" + sqlText(uv.SiteName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Site FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblContractorInvolved ArrayList
            AryObjClassess.AryContractorInvolved[] aryContractorInvolved = parser.getContractorInvolveds(tResponse);
            // Contractors are written as id and name pairs.
            if(aryContractorInvolved.length>0) {
                tSql="Delete from tblContractorInvolved;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryContractorInvolved uv;
                for (int i = 0; i < aryContractorInvolved.length; i++) {
                    uv = aryContractorInvolved[i];
                    tSql = "INSERT INTO tblContractorInvolved (Contractor_Id,ContractorName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Contractor_Id) + "','" + sqlText(uv.ContractorName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "ContractorInvolved FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblParameter ArrayList
            AryObjClassess.AryParameter[] aryParameter = parser.getParameters(tResponse);
            // tblParameter stores ParaId and Value pairs.
            if(aryParameter.length>0) {
                tSql="Delete from tblParameter;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryParameter uv;
                for (int i = 0; i < aryParameter.length; i++) {
                    uv = aryParameter[i];
                    tSql = "INSERT INTO tblParameter (ParaId,Value)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.ParaId) + "','" + sqlText(uv.Value) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "Parameter FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblWeatherCondition ArrayList
            AryObjClassess.AryWeatherCondition[] aryWeatherCondition = parser.getWeatherConditions(tResponse);
            // Weather conditions are referred to by WeatherCondition_Ids in tblHSEAutomotiveLoss.
            if(aryWeatherCondition.length>0) {
                tSql="Delete from tblWeatherCondition;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryWeatherCondition uv;
                for (int i = 0; i < aryWeatherCondition.length; i++) {
                    uv = aryWeatherCondition[i];
                    tSql = "INSERT INTO tblWeatherCondition (WC_Id,WeatherConditionName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.WC_Id) + "','" + sqlText(uv.WeatherConditionName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "WeatherCondition FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblMaterialReleased ArrayList
            AryObjClassess.AryMaterialReleased[] aryMaterialReleased = parser.getMaterialReleaseds(tResponse);
            // Released materials are referred to by Material_Released in tblHSEEnvironmentalLoss.
            if(aryMaterialReleased.length>0) {
                tSql="Delete from tblMaterialReleased;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryMaterialReleased uv;
                for (int i = 0; i < aryMaterialReleased.length; i++) {
                    uv = aryMaterialReleased[i];
                    tSql = "INSERT INTO tblMaterialReleased (MR_Id,MaterialReleasedName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.MR_Id) + "','" + sqlText(uv.MaterialReleasedName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "MaterialReleased FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblObsType ArrayList
            AryObjClassess.AryObsType[] aryObservationType = parser.getObservationTypes(tResponse);
            // Observation types have three columns: OBSTypeId, Sub_Type and Observation_Type.
            if(aryObservationType.length>0) {
                tSql="Delete from tblObsType;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryObsType uv;
                for (int i = 0; i < aryObservationType.length; i++) {
                    uv = aryObservationType[i];
                    // OBSTypeId is the key that tblObservationCategory, written further down,
                    // refers to.
                    tSql = "INSERT INTO tblObsType (OBSTypeId,Sub_Type,Observation_Type)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.OBSTypeId) + "','" + sqlText(uv.Sub_Type) + "','" + sqlText(uv.Observation_Type) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "aryObservationType FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblSafeObservation ArrayList
            AryObjClassess.ArySafeObservation[] arySafeObservation = parser.getSafeObservations(tResponse);
            // Safe observations are written as id and name pairs.
            if(arySafeObservation.length>0) {
                tSql="Delete from tblSafeObservation;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.ArySafeObservation uv;
                for (int i = 0; i < arySafeObservation.length; i++) {
                    uv = arySafeObservation[i];
                    tSql = "INSERT INTO tblSafeObservation (SO_Id,SafeObservationName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.SO_Id) + "','" + sqlText(uv.SafeObservationName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "SafeObservation FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblUnSafeObservation ArrayList
            AryObjClassess.AryUnSafeObservation[] aryUnSafeObservation = parser.getUnSafeObservations(tResponse);
            // Unsafe observations are written as id and name pairs.
            if(aryUnSafeObservation.length>0) {
                tSql="Delete from tblUnSafeObservation;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryUnSafeObservation uv;
                for (int i = 0; i < aryUnSafeObservation.length; i++) {
                    uv = aryUnSafeObservation[i];
                    tSql = "INSERT INTO tblUnSafeObservation (USO_Id,UnSafeObservationName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.USO_Id) + "','" + sqlText(uv.UnSafeObservationName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "UnSafeObservation FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblSafeTrackStatus ArrayList
            AryObjClassess.ArySafeTrackStatus[] arySafeTrackStatus = parser.getSafeTrackStatuss(tResponse);
            // The four SafeTrack lists here, for status, location, position and crew, hold the ids
            // that tblObservation rows refer to.
            if(arySafeTrackStatus.length>0) {
                tSql="Delete from tblSafeTrackStatus;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.ArySafeTrackStatus uv;
                for (int i = 0; i < arySafeTrackStatus.length; i++) {
                    uv = arySafeTrackStatus[i];
                    tSql = "INSERT INTO tblSafeTrackStatus (STStatus_Id,SafeTrackStatusName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.STStatus_Id) + "','" + sqlText(uv.SafeTrackStatusName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "SafeTrackStatus FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblSafeTrackLocation ArrayList
            AryObjClassess.ArySafeTrackLocation[] arySafeTrackLocation = parser.getSafeTrackLocations(tResponse);
            // Location ids written here are the SafeTrackLocation_Id values that
            // SyncUploadObservation sends.
            if(arySafeTrackLocation.length>0) {
                tSql="Delete from tblSafeTrackLocation;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.ArySafeTrackLocation uv;
                for (int i = 0; i < arySafeTrackLocation.length; i++) {
                    uv = arySafeTrackLocation[i];
                    tSql = "INSERT INTO tblSafeTrackLocation (STLocation_Id,SafeTrackLocationName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.STLocation_Id) + "','" + sqlText(uv.SafeTrackLocationName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "SafeTrackLocation FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblSafeTrackPosition ArrayList
            AryObjClassess.ArySafeTrackPosition[] arySafeTrackPosition = parser.getSafeTrackPositions(tResponse);
            // Position ids written here are the Position_Id values that SyncUploadObservation
            // sends.
            if(arySafeTrackPosition.length>0) {
                tSql="Delete from tblSafeTrackPosition;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.ArySafeTrackPosition uv;
                for (int i = 0; i < arySafeTrackPosition.length; i++) {
                    uv = arySafeTrackPosition[i];
                    tSql = "INSERT INTO tblSafeTrackPosition (STPosition_Id,SafeTrackPositionName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.STPosition_Id) + "','" + sqlText(uv.SafeTrackPositionName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "SafeTrackPosition FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblSafeTrackCrew ArrayList
            AryObjClassess.ArySafeTrackCrew[] arySafeTrackCrew = parser.getSafeTrackCrews(tResponse);
            // Crew ids written here are the Crew_Id values that SyncUploadObservation sends.
            if(arySafeTrackCrew.length>0) {
                tSql="Delete from tblSafeTrackCrew;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.ArySafeTrackCrew uv;
                for (int i = 0; i < arySafeTrackCrew.length; i++) {
                    uv = arySafeTrackCrew[i];
                    tSql = "INSERT INTO tblSafeTrackCrew (STCrew_Id,SafeTrackCrewName)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.STCrew_Id) + "','" + sqlText(uv.SafeTrackCrewName) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "SafeTrackCrew FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblObservationCategory ArrayList
            AryObjClassess.AryObservationCategory[] aryObservationCategory = parser.getObservationCategories(tResponse);
            // The next three tables form a chain. Each category names its OBSTypeId, each
            // subcategory names its ObservationCat_Id, and each specific item names its
            // UnSafeSubCat_Id.
            if(aryObservationCategory.length>0) {
                tSql="Delete from tblObservationCategory;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryObservationCategory uv;
                for (int i = 0; i < aryObservationCategory.length; i++) {
                    uv = aryObservationCategory[i];
                    // Three values go in per category: its id, its name and its parent OBSTypeId.
                    tSql = "INSERT INTO tblObservationCategory (ObservationCat_Id,ObservationCatName,OBSTypeId)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.ObservationCat_Id) + "','" + sqlText(uv.ObservationCatName) + "','"+ sqlText(uv.OBSTypeId) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "ObservationCategory FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblObservationSubCategory ArrayList
            AryObjClassess.AryUnSafeSubCategory[] aryUnSafeSubCategory = parser.getUnSafeSubCategories(tResponse);
            // The parser's list of unsafe subcategories is stored in tblObservationSubCategory.
            if(aryUnSafeSubCategory.length>0) {
                tSql="Delete from tblObservationSubCategory;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryUnSafeSubCategory uv;
                for (int i = 0; i < aryUnSafeSubCategory.length; i++) {
                    uv = aryUnSafeSubCategory[i];
                    // Each subcategory keeps the ObservationCat_Id of its parent row in
                    // tblObservationCategory.
                    tSql = "INSERT INTO tblObservationSubCategory (UnSafeSubCat_Id,UnSafeSubCatName,ObservationCat_Id)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.UnSafeSubCat_Id) + "','" + sqlText(uv.UnSafeSubCatName) + "'," +
                            "'"+ sqlText(uv.ObservationCat_Id) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "UnSafeSubCategory FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}

            //tblObservationSpecific ArrayList
            AryObjClassess.AryUnSafeSpecific[] aryUnSafeSpecific = parser.getUnSafeSpecifics(tResponse);
            // The parser's list of unsafe specifics is stored in tblObservationSpecific;
            // SyncUploadObservation sends the chosen one as SpecificId.
            if(aryUnSafeSpecific.length>0) {
                tSql="Delete from tblObservationSpecific;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryUnSafeSpecific uv;
                for (int i = 0; i < aryUnSafeSpecific.length; i++) {
                    uv = aryUnSafeSpecific[i];
                    // Each specific item keeps the UnSafeSubCat_Id of its parent subcategory.
                    tSql = "INSERT INTO tblObservationSpecific (UnSafeSpec_Id,UnSafeSpecName,UnSafeSubCat_Id)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.UnSafeSpec_Id) + "','" + sqlText(uv.UnSafeSpecName) + "'," +
                            "'"+ sqlText(uv.UnSafeSubCat_Id) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }

            Log.i("MASTER UPDATE", "UnSafeSpecific FInished");pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {AEGISDB.close(); return false;}
            //tblWC ArrayList
            AryObjClassess.AryWC[] aryWC = parser.getWCs(tResponse);
            // tblWC is the last table and stores Id and url pairs; no cancel check follows it.
            if(aryWC.length>0) {
                tSql="Delete from tblWC;";
                AEGISDB.execSQL(tSql);
                AryObjClassess.AryWC uv;
                for (int i = 0; i < aryWC.length; i++) {
                    uv = aryWC[i];
                    // The url is spliced through sqlText like every other text value, so it is
                    // stored with its quotes intact.
                    tSql = "INSERT INTO tblWC (Id,url)" +
                            " SELECT * FROM (SELECT '" + sqlText(uv.Id) + "','" + sqlText(uv.url) + "') LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    AEGISDB.execSQL(tSql);
                }
            }
            Log.i("MASTER UPDATE", "WC FInished");
            // The download date is updated only after every table has been written, both in gv and
            // in tblConfig. A cancelled or failed run therefore sends the old date again on the
            // next attempt.
            gv.setDownload_Date(GetCurrentDateTime());
            // This UPDATE has no WHERE clause, so every row in tblConfig gets the new date.
            AEGISDB.execSQL("Update tblConfig set Download_Date='"+gv.getDownload_Date()+"'");
            AEGISDB.close();
            // The last progress step comes after the close, so a full bar means the database work
            // is finished.
            pb.setProgress(pb.getProgress() + 1);

        }catch (Exception e){
            // String.valueOf lets a null exception message be logged without throwing a second
            // time.
            Log.e("UpdateMasters error ", String.valueOf(e.getMessage()));
            return false;
        }
        return true;
    }

    /**
     * Returns false when the table message fails verification, the sync is cancelled, or an
     * exception is caught, which is also logged.
     */
    boolean SyncDownloadAudit(final ProgressBar detail_progress1)
    {
        try {
            String rs1 = "";

            // The maximum is fixed at 5. The bar advances after the reply check and again after
            // the audit, section, question and category stages.
            detail_progress1.setMax(5);
            detail_progress1.incrementProgressBy(1);
            detail_progress1.setProgress(1);

            // Must run before the web call: it stores the AssignAudit_Ids already held locally in
            // gv, and gv.getAuditIds() sends that list with the request below.
            AssignAuditIdsGet();
            AegisWebService webservice = new AegisWebService(gv.getWebServiceURL());
            // Along with the usual credentials, the request carries the signed-in employee's id
            // and the comma-separated id list built just above.
            rs1 = webservice.ws_DownloadAssignAudit(gv.getLogin_Name(), gv.getDevice_Id(),gv.getUser_Password(),gv.getTenant_Id(), gv.getEmp_Id(),gv.getAuditIds());

            // The whole reply is logged.
            Log.i("XML RESPONSE", rs1);

            XMLDOMParser parser = new XMLDOMParser();

            String WSTblMsg= parser.getWSTblMsg(rs1);

            // An empty message skips verification. A rejected one opens Authentication with the
            // "A" extra, finishes this screen and returns false before anything is written.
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

            // The handle is opened here, after the reply has passed its checks, and stays open for
            // the audit, section, question and category writes.
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);

            // AuditsId starts with "0", so the IN list built for the category delete always has at
            // least one placeholder. Each downloaded audit adds its Audit_Id, not its
            // AssignAudit_Id.
            List<String> AuditsId = new ArrayList<>();
            AuditsId.add("0");
            AryObjClassess.AryAudit[] Audits = parser.getAudits(rs1);
            if (Audits.length > 0) {
                for (int i = 0; i < Audits.length; i++) {
                    AryObjClassess.AryAudit mst = Audits[i];
                    AuditsId.add(mst.Audit_Id.toString());
                    Object[] args;
                    // A server Mode of 1 inserts nothing: it marks the local row with the same
                    // AssignAudit_Id as Mode 5 with "Audit already exists", the same Mode and text
                    // that SyncUploadAudit writes for that reply.
                    if (mst.Mode.intValue() == 1) {
                        tSql = "UPDATE tblAudit SET Mode = 5 ,SysDesc='Audit already exists'  WHERE AssignAudit_Id= ?";
                        args = new Object[]{String.valueOf(mst.AssignAudit_Id)};
                    }
                    else {
                        // Any other Mode inserts the audit only when no local row has this
                        // AssignAudit_Id, so a download repeated over the same assignment leaves
                        // the local row and its answers untouched. The stored Mode is one above
                        // the server's; a server Mode of 0, for example, is stored as 1. SysDesc
                        // starts empty.
                        tSql = "INSERT INTO tblAudit (AssignAudit_Id,Audit_Id,Audit_Name,Checklist_Id,Checklist_Name,AssignAudit_No,PerformById,AuditPerformDate,BU_Id,ThirdParty,Mode,SysDesc) " +
                                "SELECT * FROM (SELECT ?,?,?,?,?,?,?,?,?,?,?,'') " +
                                "WHERE NOT EXISTS (SELECT AssignAudit_Id FROM tblAudit WHERE AssignAudit_Id = ?) LIMIT 1;";
                        // The twelfth value repeats AssignAudit_Id for the NOT EXISTS subquery.
                        // The eleven before it follow the column order of the INSERT.
                        args = new Object[]{String.valueOf(mst.AssignAudit_Id), String.valueOf(mst.Audit_Id), String.valueOf(mst.Audit_Name),
                                String.valueOf(mst.Checklist_Id), String.valueOf(mst.Checklist_Name), String.valueOf(mst.AssignAudit_No),
                                String.valueOf(mst.PerformById), String.valueOf(mst.AuditPerformDate), String.valueOf(mst.BU_Id),
                                String.valueOf(mst.ThirdParty), String.valueOf(mst.Mode.intValue() + 1), String.valueOf(mst.AssignAudit_Id)};
                    }
                    Log.i("SQLSQL", tSql);
                    // execSQL with bound values means text such as audit names needs no quote
                    // handling.
                    AEGISDB.execSQL(tSql, args);
                }
            }

            Log.i("MASTER UPDATE", "Audit FInished");

            detail_progress1.setProgress(detail_progress1.getProgress() + 1);
            if (isSyncCancel) {
                AEGISDB.close();
                return false;
            }

            // Unlike the audit rows, sections and questions have no existence check, so every row
            // in the reply is inserted.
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
                    // FileName and FilePath start empty and Category_Id starts NULL.
                    // SyncUploadAudit later reads those columns and sends "0" for a NULL category.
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

            // Categories are replaced only when the reply has some, and only for the audits in
            // this reply; categories of other audits stay. With audits 12 and 15 downloaded, the
            // delete becomes "in (?,?,?)" bound to "0", "12" and "15".
            AryObjClassess.AryAuditCategory[] AuditCat = parser.getAuditCategory(rs1);

            if (AuditCat.length > 0) {
                // Builds one "?" per entry of AuditsId, separated by commas, the same text
                // sqlPlaceholders produces.
                StringBuilder placeholders = new StringBuilder();
                for (int p = 0; p < AuditsId.size(); p++) {
                    placeholders.append(p == 0 ? "?" : ",?");
                }
                tSql = "Delete from tblAuditCategory where Audit_Id in (" + placeholders + ");";
                // toArray() returns the ids as an Object[] of strings, which match the
                // placeholders one for one.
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

            // The last progress step follows the close, as in the master download.
            AEGISDB.close();

            detail_progress1.setProgress(detail_progress1.getProgress() + 1);

        } catch (Exception ex) {
            Log.e("UpdateMasters error ", String.valueOf(ex.getMessage()));
            return false;
        }
        return true;
    }

    /**
     * Collects each AssignAudit_Id in tblAudit into one comma-separated string and stores it with
     * gv.setAuditIds. Rows 5 and 9 give ",5,9" while looping and "5,9" once the leading comma is
     * removed; an empty table stores "". The method opens and closes AEGISDB itself, so it must
     * run before SyncDownloadAudit opens the handle again.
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

        // Removes only the first character, the comma that each loop pass adds before its id.
        Audit_Ids = Audit_Ids.length() > 0 ? Audit_Ids.substring(1, Audit_Ids.length()) : Audit_Ids;
        c.close();
        AEGISDB.close();
        gv.setAuditIds(Audit_Ids);
    }


	/**
	 * Gathers every pending incident and its attachments, losses and action items, uploads each
	 * incident on its own, and records the result in tblHSE. Returns false on cancel, when a
	 * reply fails verification, or after an exception has been caught and logged. Returns true
	 * otherwise.
	 */
	boolean SyncUploadHSE(ProgressBar pb) {
		// The helper lists below collect the rows of all pending incidents at once. The final loop
		// then picks each incident's rows out of them by Incident_Id, or by ParentId for
		// attachments and action items.
		try {
			AegisWebService aegisWebService = new AegisWebService(gv.getWebServiceURL());
			Cursor Cur;

			List<AryWSObjClassess.PersonalLoss> listPPropHse = new ArrayList<AryWSObjClassess.PersonalLoss>();
			List<AryWSObjClassess.AutomativeLoss> listAPropHse = new ArrayList<AryWSObjClassess.AutomativeLoss>();
			List<AryWSObjClassess.EnvironmentProp> listEPropHse = new ArrayList<AryWSObjClassess.EnvironmentProp>();
			List<AryWSObjClassess.AssetLoss> listAPProp = new ArrayList<AryWSObjClassess.AssetLoss>();
			List<AryWSObjClassess.ConsolidateActionItemProp> listAIProp = new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>();
			List<AryWSObjClassess.AttachmentProp> listHseAttProp = new ArrayList<AryWSObjClassess.AttachmentProp>();


			// rslt holds the two parts of each attachment upload reply, split at the backtick.
			String[] rslt;
			String locationName = "";
			// Starts as "0" so the IN lists below stay valid even when no incident is pending.
			// Incidents 4 and 7, for example, make it "0,4,7".
			String incident_Ids ="0";

			AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);

			// The employee id is spliced in as a number. The join takes the user's Loc_Id from
			// tblEmployee, and the loop below keeps only the first LocationName found, which every
			// incident then sends. With no match the name stays empty.
			tSql = "Select l.LocationName from tblLocation l Inner join tblEmployee e on e.Emp_Id="
					+ gv.getEmp_Id() + " and e.Loc_Id=l.Loc_Id";
			Cur = AEGISDB.rawQuery(tSql, null);
			// moveToFirst inside the loop condition followed by an unconditional break reads at
			// most one row.
			while (Cur.moveToFirst()) {
				locationName = Cur.getString(0);
				break;
			}
			Cur.close();

			// The CASE expressions turn the stored event_time into 12-hour text. "14:05" becomes
			// "2:05 PM" because 14 % 12 is 2 and 14 is at least 12; "00:30" becomes "12:30 AM"
			// because 0 % 12 is 0 and is shown as 12. Minutes keep two digits, while the hour has
			// no leading zero, as in "9:05 AM".
			tSql = "Select " +
					"Incident_Id," +
					"Incident_Desc," +
					"ClientId," +
					"Site_Id," +
					"Site_OtherText," +
					"IncidentType_OtherText," +
					"WorkArea_OtherText," +
					"Severity_OtherText," +
					"ContractorInvolved," +
					"HighPotential," +
					"IncType_Id," +
					"Sev_Id," +
					"Risk_Matrix," +
					"NumberofPeople_Id," +
					"FOA_Id," +
					"Probability_Id," +
					"HazardCategory_Id," +
					"ActivityType_Id," +
					"HSE_Recordable," +
					"Event_Date," +
					"CASE WHEN StrFTime('%H', event_time) % 12 = 0 THEN 12 " +
					"ELSE StrFTime('%H', event_time) % 12 " +
					"END " +
					" || ':' || " +
					"StrFTime('%M', event_time) " +
					" || ' ' || " +
					" CASE WHEN  CAST(StrFTime('%H', event_time) AS INTEGER) >= 12 THEN 'PM' " +
					"       ELSE 'AM' END ," +
					"BreachLSR_Id," +
					"Department_Id," +
					"Summary," +
					"WorkAreaId," +
					"FOA_OtherText," +
					"Probability_OtherText," +
					"HazardCategory_OtherText," +
					"ActivityType_OtherText," +
					"ifnull(IsInvestigated,0) as IsInvestigated " +
					"From tblHSE " +
					"WHERE Mode=2 And SysDesc='';";
			// Only incidents with Mode=2 and an empty SysDesc are read, so rows already marked
			// Mode 3 or 4 are not sent again.
			Cur = AEGISDB.rawQuery(tSql, null);
			// On a fresh cursor moveToNext moves to the first row, just as moveToFirst would.
			Cur.moveToNext();
			// The maximum is the incident count plus seven fixed stages, so two incidents give a
			// bar that runs to 9.
			pb.setMax(Cur.getCount() + 7);

			pb.incrementProgressBy(1);
			pb.setProgress(1);

			// The array is sized from the count and filled by cursor position, so slot i holds row
			// i.
			AryWSObjClassess.HSEProp[] aryHSEProp = new AryWSObjClassess.HSEProp[Cur.getCount()];

			while (!Cur.isAfterLast()) {
				AryWSObjClassess.HSEProp oHP = new AryWSObjClassess.HSEProp();

				// Collects each incident id after the leading "0", building the IN list used by
				// all the later queries.
				incident_Ids = incident_Ids +","+ Cur.getString(0);
				oHP.Incident_Id = Cur.getString(0);
				oHP.Incident_Desc = Cur.getString(1);
				oHP.ClientId = Cur.getString(2);
				oHP.Site_Id = Cur.getString(3);
				oHP.Site_OtherText = Cur.getString(4);
				oHP.IncidentType_OtherText = Cur.getString(5);
				oHP.WorkArea_OtherText = Cur.getString(6);
				oHP.HSESeverity_OtherText = Cur.getString(7);
				oHP.ContractorInvolved = Cur.getString(8);
				// HighPotential is stored one above the value sent: a stored 2 sends "1" and a
				// stored 1 sends "0". HSE_Recordable follows the same rule. A NULL or non-numeric
				// value throws, and the upload returns false.
				oHP.IsHighPotential = String.valueOf(Integer.parseInt(Cur.getString(9)) - 1);
				oHP.IncType_Id = Cur.getString(10);
				oHP.Sev_Id = Cur.getString(11);
				// OtherText is sent empty and Risk_Id as "0"; neither is read from tblHSE.
				oHP.OtherText = "";
				oHP.Risk_Matrix = Cur.getString(12);
				oHP.Risk_Id = "0";
				oHP.RiskNumberofPeople_Id = Cur.getString(13);
				oHP.RiskFOA_Id = Cur.getString(14);
				oHP.RiskProbability_Id = Cur.getString(15);
				oHP.RiskHazardCategory_Id = Cur.getString(16);
				oHP.RiskActivityType_Id = Cur.getString(17);
				// Same shift as HighPotential: the stored value minus one, sent as text.
				oHP.RiskHSE_Recordable = String.valueOf(Integer.parseInt(Cur.getString(18)) - 1);
				// Event_Id is always sent as "0". The incident itself is identified by
				// Incident_Id.
				oHP.Event_Id = "0";
				oHP.Event_Date = Cur.getString(19);
				// Column 20 is the 12-hour text built by the CASE expression in the query.
				oHP.Event_Time = Cur.getString(20);
				// ReportedById, Location, BU_Id and Login_Id come from the signed-in user, not
				// from the stored incident.
				oHP.ReportedById = gv.getEmp_Id();
				oHP.BreachofLSR = Cur.getString(21);
				oHP.Department_Id = Cur.getString(22);
				oHP.Location = locationName;
				oHP.Summary = Cur.getString(23);
				oHP.WorkAreaId = Cur.getString(24);
				oHP.BU_Id = gv.getBU_Id();
				oHP.Tab_No = "1";
				oHP.FreqActivity_OtherText = Cur.getString(25);
				oHP.Probability_OtherText = Cur.getString(26);
				oHP.HazardCategory_OtherText = Cur.getString(27);
				oHP.ActivityType_OtherText = Cur.getString(28);
				// Tab_No "1" and Save_Mode "1" are fixed for every incident this method sends.
				oHP.Save_Mode = "1";
				oHP.Is_InvestigationStart = Cur.getString(29);
				oHP.Login_Id = gv.getLogin_Id();

				// Cur.getPosition() matches the array slot because the loop visits the rows in
				// order, starting at 0.
				aryHSEProp[Cur.getPosition()] = oHP;

				Cur.moveToNext();
			}
			Cur.close();

			pb.setProgress(pb.getProgress() + 1);

			// The first cancel check comes after the incidents are read and before any attachment
			// is sent.
			if (isSyncCancel) {
				AEGISDB.close();
				return false;
			}

			//Attachment
			String attachmentGUIDs = "";
			// Attachments of all pending incidents are read together, filtered by ParentCode and
			// by ParentID within incident_Ids.
			tSql = "Select Id,SlNo,ParentCode,ParentID,Name,Path,FileNameGUId,DataType,FileSizeInKb,Mode from tblAttachments where ParentCode=109 and ParentID in (" + incident_Ids + ")";
			Cur = AEGISDB.rawQuery(tSql, null);
			Cur.moveToFirst();
			while (!Cur.isAfterLast()){
				AryWSObjClassess.AttachmentProp oAP =  new AryWSObjClassess.AttachmentProp();

				Log.e("listHseAttProp",String.valueOf(listHseAttProp.size()));
				// Reuse the path of an attachment with the same name that was already uploaded
				attachmentGUIDs = "";
				// A file name that was already uploaded earlier in this loop reuses that entry's
				// path, so with two rows both named a.jpg only the first is sent. When several
				// earlier entries share the name, the last one wins. The match is by name across
				// all incidents.
				for (AryWSObjClassess.AttachmentProp oApp: listHseAttProp) {
					if (oApp.AttachmentName.equals(Cur.getString(4).toString())) {
						attachmentGUIDs = oApp.AttachmentPath;
					}
				}

				if (attachmentGUIDs == "") {
					// The upload uses the file's GUID name (column 6) and the Base64 of the file
					// at its stored path (column 5). The reply has the form "status`value".
					rslt = aegisWebService.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "HSEINCMaster"
							, Cur.getString(6).toString(), getBase64FromPath(Cur.getString(5).toString()))
							.split("`");

					// Status "1" gives the stored path in the second part. Any other status leaves
					// the path empty, and the entry is still added and later sent with its
					// incident.
					if (rslt[0].equals("1")) {
						attachmentGUIDs = rslt[1];
					}
				}

				// ParentId is the incident id, the key the final loop uses to attach this entry to
				// its incident.
				oAP.ParentGroup = Cur.getString(2).toString();
				oAP.ParentId = Cur.getString(3).toString();
				oAP.AttachmentName = Cur.getString(4).toString();
				oAP.AttachmentPath = attachmentGUIDs;

				listHseAttProp.add(oAP);

				Cur.moveToNext();
			}
			Cur.close();

			pb.setProgress(pb.getProgress() + 1);

			if (isSyncCancel) {
				AEGISDB.close();
				return false;
			}
			// Every column is read with toString(), so a NULL in any selected column throws and
			// ends the upload with false. "Outcome_OtherTex" is the column name as stored in
			// tblHSEPersonalLoss.
			tSql = "Select Emp_Id ," +
					"Emp_OtherText ," +
					"BodyType_Id ," +
					"Outcome_Id ," +
					"Outcome_OtherTex ," +
					"Cost ," +
					"Currency_Id ," +
					"DetailsOfInjury, " +
					"Incident_Id " +
					"from tblHSEPersonalLoss " +
					"where Incident_Id in("+ incident_Ids +")";
			Cur = AEGISDB.rawQuery(tSql, null);
			Cur.moveToFirst();

			while (!Cur.isAfterLast()) {
				AryWSObjClassess.PersonalLoss objPers = new AryWSObjClassess.PersonalLoss();
				// PersonalLoss_Id and PotentialSeverity_Id are always sent as "0" with empty other
				// text. The row is linked to its incident only through Incident_Id.
				objPers.PersonalLoss_Id = "0";
				objPers.Emp_Id = Cur.getString(0).toString();
				objPers.Emp_OtherText = Cur.getString(1).toString();
				objPers.BodyType = Cur.getString(2).toString();
				objPers.Outcome_Id = Cur.getString(3).toString();
				objPers.PLOutCome_OtherText = Cur.getString(4).toString();
				objPers.Cost = Cur.getString(5).toString();
				objPers.Currency_Id = Cur.getString(6).toString();
				objPers.DetailsOfInjury = Cur.getString(7).toString();
				objPers.Incident_Id = Cur.getString(8).toString();
				objPers.Login_Id = gv.getLogin_Id();
				objPers.PotentialSeverity_Id = "0";
				objPers.PLPotentialseverity_OtherText = "";

				listPPropHse.add(objPers);
				Cur.moveToNext();
			}
			Cur.close();

			pb.setProgress(pb.getProgress() + 1);

			if (isSyncCancel) {
				AEGISDB.close();
				return false;
			}

			// Road and weather conditions are stored as id lists (RoadCondition_Ids,
			// WeatherCondition_Ids) and are sent as that stored text.
			tSql = "Select " +
					"Vehicle_Id," +
					"Vehicle_OtherText ," +
					"RoadCondition_Ids ," +
					"RoadCondition_OtherText ," +
					"WeatherCondition_Ids ," +
					"WeatherCondition_OtherText ," +
					"Outcome_Id," +
					"Outcome_OtherText ," +
					"Cost ," +
					"Currency_Id," +
					"DriverDetails, " +
					"Incident_Id " +
					"from tblHSEAutomotiveLoss " +
					"where Incident_Id in("+ incident_Ids +")";
			Cur = AEGISDB.rawQuery(tSql, null);
			Cur.moveToFirst();

			while (!Cur.isAfterLast()) {
				AryWSObjClassess.AutomativeLoss   objAuto = new AryWSObjClassess.AutomativeLoss();

				// AutomotiveLoss_Id is sent as "0", and the incident link is the Incident_Id read
				// in column 11.
				objAuto.AutomotiveLoss_Id = "0";
				objAuto.Vehicle_Id =Cur.getString(0).toString();
				objAuto.ATVehicle_OtherText =Cur.getString(1).toString();
				objAuto.RoadCondition_Ids =Cur.getString(2).toString();
				objAuto.ATRoadCondition_OtherText = Cur.getString(3).toString();
				objAuto.WeatherCondition_Ids =Cur.getString(4).toString();
				objAuto.WeatherCondition_OtherText = Cur.getString(5).toString();
				objAuto.Outcome_Id =Cur.getString(6).toString();
				objAuto.ATOutCome_OtherText = Cur.getString(7).toString();
				objAuto.Cost = Cur.getString(8).toString();
				objAuto.Currency_Id = Cur.getString(9).toString();
				objAuto.DriverDetails = Cur.getString(10).toString();
				objAuto.Incident_Id = Cur.getString(11).toString();
				objAuto.Login_Id = gv.getLogin_Id();
				objAuto.Severity_Id = "0";
				// Severity_Id and ATPotentialseverity_OtherText are both sent as "0" whatever the
				// stored row holds.
				objAuto.ATPotentialseverity_OtherText = "0";

				listAPropHse.add(objAuto);

				Cur.moveToNext();
			}
			Cur.close();

			pb.setProgress(pb.getProgress() + 1);

			if (isSyncCancel) {
				AEGISDB.close();
				return false;
			}

			// Environmental losses carry their own potential severity and material columns, all
			// copied as text.
			tSql = "Select " +
					"Damage_Id ," +
					"Damage_OtherText ," +
					"Material_Released ," +
					"Material_Released_OtherText," +
					"PotentialSeverity_Id," +
					"PotentialSeverity_OtherText ," +
					"Cost," +
					"Currency_Id," +
					"Description, Incident_Id " +
					"From tblHSEEnvironmentalLoss " +
					"where Incident_Id in("+ incident_Ids +")";
			Cur = AEGISDB.rawQuery(tSql, null);
			Cur.moveToFirst();

			while(!Cur.isAfterLast()) {
				AryWSObjClassess.EnvironmentProp objEnv = new AryWSObjClassess.EnvironmentProp();
				// EnvironmentalLoss_Id is sent as "0"; column 9 is the Incident_Id used for
				// grouping.
				objEnv.EnvironmentalLoss_Id = "0";
				objEnv.EnvironmentalDamage_Id = Cur.getString(0).toString();
				objEnv.EnvironmentalDamage_OtherText = Cur.getString(1).toString();
				objEnv.EnvironmentalMaterial_Released = Cur.getString(2).toString();
				objEnv.EnvironmentalMaterial_OtherText = Cur.getString(3).toString();
				objEnv.EnvironmentalPotentialSeverity_Id = Cur.getString(4).toString();
				objEnv.EnvironmentalPotentialSeverity_OtherText = Cur.getString(5).toString();
				objEnv.EnvironmentalLossCost = Cur.getString(6).toString();
				objEnv.Currency_Id = Cur.getString(7).toString();
				objEnv.EnvironmentalDescription = Cur.getString(8).toString();
				objEnv.Incident_Id = Cur.getString(9).toString();
				objEnv.Login_Id = gv.getLogin_Id();

				listEPropHse.add(objEnv);
				Cur.moveToNext();
			}
			Cur.close();

			pb.setProgress(pb.getProgress() + 1);

			if (isSyncCancel) {
				AEGISDB.close();
				return false;
			}

			// Asset losses have eight columns, with Incident_Id last.
			tSql = "Select " +
					"Asset_Id ," +
					"Asset_OtherText ," +
					"PotentialSeverity_Id ," +
					"PotentialSeverity_OtherText," +
					" Cost," +
					" Currency_Id," +
					" Description, Incident_Id " +
					"From tblHSEAssetLoss " +
					"where Incident_Id in("+ incident_Ids +")";
			Cur = AEGISDB.rawQuery(tSql, null);
			Cur.moveToFirst();

			while(!Cur.isAfterLast()) {
				AryWSObjClassess.AssetLoss objAsset = new AryWSObjClassess.AssetLoss();
				// AssetLoss_Id is sent as "0"; column 7 links the row to its incident.
				objAsset.AssetLoss_Id = "0";
				objAsset.Asset_Id = Cur.getString(0).toString();
				objAsset.ASAsset_OtherText = Cur.getString(1).toString();
				objAsset.PotentialSeverity_Id = Cur.getString(2).toString();
				objAsset.ASPotentialseverity_OtherText = Cur.getString(3).toString();
				objAsset.Cost = Cur.getString(4).toString();
				objAsset.Currency_Id = Cur.getString(5).toString();
				objAsset.Description = Cur.getString(6).toString();
				objAsset.Incident_Id = Cur.getString(7).toString();
				objAsset.Login_Id = gv.getLogin_Id();

				listAPProp.add(objAsset);
				Cur.moveToNext();
			}
			Cur.close();

			pb.setProgress(pb.getProgress() + 1);

			if (isSyncCancel) {
				AEGISDB.close();
				return false;
			}

			// Only action items with ParentTypeId 1 whose ParentId is a pending incident are read.
			// The other uploads read tblActionItem with their own ParentTypeId values.
			tSql = "Select ActionItemId,ActionItemTypeId,ActionItem,RaisedDate,TargetDate,EmpId,Appr_Emp_ld,StatusId,PriorityId,ParentId,FileName,FilePath from tblActionItem where ParentTypeId=1 AND ParentId in("+ incident_Ids +")";

			Cur = AEGISDB.rawQuery(tSql, null);

			Cur.moveToFirst();

			// Reused for each action item; each row's lists replace the previous ones.
			String[] aFileNames;
			String[] aFilePaths;

			while(!Cur.isAfterLast()) {
				AryWSObjClassess.ConsolidateActionItemProp objAction = new AryWSObjClassess.ConsolidateActionItemProp();
				// The action item id is sent as stored, and it becomes the ParentId of that item's
				// attachments below.
				objAction.ActionItemId = Cur.getString(0).toString();

				objAction.ActionItemTypeId = Cur.getString(1).toString();
				objAction.ActionItem = Cur.getString(2).toString();
				objAction.AssignById = gv.getEmp_Id();
				objAction.RaisedDate = Cur.getString(3).toString();
				objAction.TargetDate = Cur.getString(4).toString();
				objAction.EmpId = Cur.getString(5).toString();
				objAction.Appr_Emp_ld = Cur.getString(6).toString();
				objAction.StatusId = Cur.getString(7).toString();
				objAction.Priority_Id = Cur.getString(8).toString();
				objAction.LoginId = gv.getLogin_Id();
				objAction.IsActive = "1";
				objAction.ParentId = Cur.getString(9).toString();

					// File names and paths are stored as '|'-separated lists
					aFileNames = Cur.getString(10).split("\\|");
					// The path list must have at least as many entries as the name list, since
					// paths are read by the same index.
					aFilePaths = Cur.getString(11).split("\\|");

					// Names and paths pair by position: "a.jpg|b.jpg" with "/p/a.jpg|/p/b.jpg"
					// sends a.jpg from /p/a.jpg and b.jpg from /p/b.jpg. Blank names are skipped,
					// and every other file is uploaded, with no reuse by name as there is for
					// incident attachments.
					for (int i = 0; i < aFileNames.length; i++) {
						if(!(aFileNames[i].trim().length()==0)) {
							attachmentGUIDs = "";
							rslt = aegisWebService.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "AIHseInc"
									, aFileNames[i], getBase64FromPath(aFilePaths[i]))
									.split("`");

						// A non-"1" reply leaves attachmentGUIDs empty, and the attachment is
						// still listed with an empty path.
						if (rslt[0].equals("1")) {
							attachmentGUIDs = rslt[1];
						}

							AryWSObjClassess.AttachmentProp oAP = new AryWSObjClassess.AttachmentProp();
							// Action-item attachments take the action item id as ParentId and an
							// empty ParentGroup, unlike incident attachments, which keep their
							// stored ParentCode.
							oAP.ParentId = Cur.getString(0).toString();
							oAP.ParentGroup = "";
							oAP.AttachmentName = aFileNames[i];
							oAP.AttachmentPath = attachmentGUIDs;

							objAction.Attachments.add(oAP);
						}
					}

				// Each action item stays in listAIProp with its ParentId, the incident id that the
				// final loop matches on.
				listAIProp.add(objAction);
				Cur.moveToNext();
			}
			Cur.close();



			// The handle is closed before the per-incident uploads; each result is written with
			// its own open and close.
			AEGISDB.close();
			pb.setProgress(pb.getProgress() + 1);

			if (isSyncCancel) {
				AEGISDB.close();
				return false;
			}

			Log.e("aryHSEProp.length", aryHSEProp.length + ":");

			// For each incident, its rows are picked from each gathered list by linear scans, so
			// the work grows with the number of incidents times the number of rows.
			for (int i=0; i < aryHSEProp.length; i++) {
				List<AryWSObjClassess.AttachmentProp> listHseAttPropTemp = new ArrayList<AryWSObjClassess.AttachmentProp>();
				List<AryWSObjClassess.PersonalLoss> listPPropHseTemp = new ArrayList<AryWSObjClassess.PersonalLoss>();
				List<AryWSObjClassess.AutomativeLoss> listAPropHseTemp = new ArrayList<AryWSObjClassess.AutomativeLoss>();
				List<AryWSObjClassess.EnvironmentProp> listEPropHseTemp = new ArrayList<AryWSObjClassess.EnvironmentProp>();
				List<AryWSObjClassess.AssetLoss> listAPropTemp = new ArrayList<AryWSObjClassess.AssetLoss>();
				List<AryWSObjClassess.ConsolidateActionItemProp> listActionItemTemp = new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>();

				for (AryWSObjClassess.AttachmentProp oT: listHseAttProp) {
					if(oT.ParentId.equals(aryHSEProp[i].Incident_Id)){
						listHseAttPropTemp.add(oT);
					}
				}
				for (AryWSObjClassess.PersonalLoss oT: listPPropHse) {
					if(oT.Incident_Id.equals(aryHSEProp[i].Incident_Id)){
						listPPropHseTemp.add(oT);
					}
				}
				for (AryWSObjClassess.AutomativeLoss oT: listAPropHse) {
					if(oT.Incident_Id.equals(aryHSEProp[i].Incident_Id)){
						listAPropHseTemp.add(oT);
					}
				}
				for (AryWSObjClassess.EnvironmentProp oT: listEPropHse) {
					if(oT.Incident_Id.equals(aryHSEProp[i].Incident_Id)){
						listEPropHseTemp.add(oT);
					}
				}
				for (AryWSObjClassess.AssetLoss oT: listAPProp) {
					if(oT.Incident_Id.equals(aryHSEProp[i].Incident_Id)){
						listAPropTemp.add(oT);
					}
				}
				for (AryWSObjClassess.ConsolidateActionItemProp oT: listAIProp) {
					if(oT.ParentId.equals(aryHSEProp[i].Incident_Id)){
						listActionItemTemp.add(oT);
					}
				}

				// Sends one incident with its attachments, the four kinds of loss, and its action
				// items. Each list may be empty.
				String status = aegisWebService.ws_UploadHSE(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), aryHSEProp[i], listHseAttPropTemp, listPPropHseTemp,
						listAPropHseTemp, listEPropHseTemp, listAPropTemp, listActionItemTemp);

				// A reply that fails verification stops at once with false. Incidents not yet sent
				// keep Mode 2 and are picked up by the next run.
				if (!gv.VerifyWSTblMsg(status))
					return false;

				AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);

				// Only the exact reply "Uploaded" gives Mode 3. Any other text that passed
				// verification is stored as Mode 4 with a fixed message, which takes the incident
				// out of the Mode=2 query, so it is not sent again automatically.
				if (status.equals("Uploaded")) {
					AEGISDB.execSQL("Update tblHSE set Mode=3,SysDesc='Uploaded' where Incident_Id=?", new Object[]{aryHSEProp[i].Incident_Id});
				} else {
					AEGISDB.execSQL("Update tblHSE set Mode=4,SysDesc='Error occurred while processing your request.' where Incident_Id=?", new Object[]{aryHSEProp[i].Incident_Id});
				}
				AEGISDB.close();

				// One step per incident, which accounts for the "+ Cur.getCount()" part of the
				// maximum.
				pb.setProgress(pb.getProgress() + 1);
				if (isSyncCancel)
					return false;
			}
		}
		catch (Exception e) {
			// Every exception, from a NULL column to a failed web call, ends here with false; what
			// was already written to tblHSE stays.
			Log.e("Upload SQ error ", String.valueOf(e.getMessage()));
			return false;
		}
		return true;
	}


    /**
     * Uploads each pending SQ (Mode=2, empty SysDesc) with its attachments, failures and action
     * items. A failed attachment upload marks that SQ as Mode 4 with the server's text and sets
     * its IsActive to "0", which drops it from the final loop. The method returns false on cancel,
     * on a rejected reply or on an exception.
     */
    boolean SyncUploadSQ(ProgressBar productBar) {
        // AttPath is shared by the SQ attachment loop and the action-item attachment loop, and
        // each upload sets it again before use.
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
            tSql = "Select SQId,EventDate,CASE WHEN StrFTime('%H', EventTime) % 12 = 0 THEN 12 ELSE StrFTime('%H', EventTime) % 12 END  || ':' || StrFTime('%M', EventTime)  || ' ' ||  CASE WHEN  CAST(StrFTime('%H', EventTime) AS INTEGER) >= 12 THEN 'PM'        ELSE 'AM' END ,TotalCost,NPT,Risk_Matrix,Description,IsInvestigated from tblSQ WHERE Mode=2 And SysDesc=''";
            // Event times are rendered with the same 12-hour CASE as the HSE query, so "14:05" is
            // sent as "2:05 PM".
            Cursor cS = AEGISDB.rawQuery(tSql, null);
            // The maximum is the SQ count plus four fixed stages; failed attachment uploads also
            // advance the bar.
            productBar.setMax(cS.getCount() + 4);
            productBar.incrementProgressBy(1);
            productBar.setProgress(1);

            int CurrentRow = 0;
            // Starts as "0" so the IN lists stay valid when no SQ is pending.
            String SQIds="0";

            // The array is indexed by cursor position; each entry starts with IsActive "1", which
            // the failure handling below may change to "0".
            AryWSObjClassess.SQNotificationProp[] listSQs = new AryWSObjClassess.SQNotificationProp[cS.getCount()];
            AryWSObjClassess.SQNotificationProp ePro;
            cS.moveToFirst();
            while(cS.isAfterLast() == false)
            {
                ePro =new AryWSObjClassess.SQNotificationProp();
                SQIds+=","+cS.getString(0).toString();
                ePro.SQId=cS.getString(0).toString();
                ePro.EventDate=cS.getString(1).toString();
                ePro.EventTime=cS.getString(2).toString();
                ePro.TotalCost=cS.getString(3).toString();
                ePro.NPT=cS.getString(4).toString();
                ePro.Risk_Matrix=cS.getString(5).toString();
                ePro.Description=cS.getString(6).toString();
                // IsInvestigated is sent as text: a stored 1 becomes "true", any other number
                // "false", and a NULL throws.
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
            // ParentCode 108 selects this module's attachments among the rows of tblAttachments.
            Cursor cSA = AEGISDB.rawQuery(tSql, null);
            cSA.moveToFirst();
            while(cSA.isAfterLast() == false)
            {
                AryWSObjClassess.AttachmentProp aProp=new AryWSObjClassess.AttachmentProp();
                AryWSObjClassess.AttachmentProp eA = null;
                Log.e("listSQAttachmentProp ",String.valueOf(listSQAttachmentProp.size()));
                AttPath="";
                // As in the HSE upload, an attachment whose name was already handled reuses that
                // entry's path instead of being uploaded again.
                for(Iterator<AryWSObjClassess.AttachmentProp>lsA = listSQAttachmentProp.iterator(); lsA.hasNext();)
                {
                    eA = lsA.next();
                    if( eA.AttachmentName.equals(cSA.getString(4).toString()))
                    {
                        AttPath= eA.AttachmentPath;
                    }
                }
                if(AttPath=="") {
                    String[] str = aws.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(),
                                                           "SQINCMaster", cSA.getString(6).toString(), getBase64FromPath(cSA.getString(5).toString())).split("`");
                    // On a failed upload, the reply's second part becomes the SQ's SysDesc with
                    // Mode 4, and each listed SQ with this id gets IsActive "0". The attachment
                    // entry is still added, with an empty path. A reply without a backtick makes
                    // str[1] throw, which the outer catch turns into false.
                    if(!str[0].equals("1")) {
                        AEGISDB.execSQL("Update tblSQ set Mode=4,SysDesc=? where SQId='" + cSA.getString(3).toString() + "'", new Object[]{str[1]});
                        for(CurrentRow = 0; CurrentRow < listSQs.length; CurrentRow ++) {
                            if (listSQs[CurrentRow].SQId.equals(cSA.getString(3).toString())) {
                                listSQs[CurrentRow].IsActive = "0";
                            }
                        }

                        // Each failed attachment advances the bar one extra step.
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
            // ParentTypeId 4 selects this module's action items, limited to pending SQ ids.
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
                // Names and paths are split on '|' and paired by position, as in the other
                // uploads; blank names are skipped.
                String[] AttFiles = cAI.getString(10).split("\\|");
                String[] AttPaths = cAI.getString(11).split("\\|");
                for(int i1=0;i1<AttFiles.length;i1++) {
                    if (AttFiles[i1].trim().length()!=0) {
                        AttPath="";
                        String[] str = aws.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(),
                                "AISqInc", AttFiles[i1], getBase64FromPath(AttPaths[i1])).split("`");
                        // A failed action-item attachment treats the action item's ParentId
                        // (column 9) as the SQ to mark and deactivate, the same as a failed SQ
                        // attachment.
                        if(!str[0].equals("1")) {
                            AEGISDB.execSQL("Update tblSQ set Mode=4,SysDesc=? where SQId='" + cAI.getString(9).toString() + "'", new Object[]{str[1]});
                            for(CurrentRow = 0; CurrentRow < listSQs.length; CurrentRow ++) {
                                if (listSQs[CurrentRow].SQId.equals(cAI.getString(9).toString())) {
                                    listSQs[CurrentRow].IsActive = "0";
                                }
                            }
                            productBar.setProgress(productBar.getProgress() + 1);

                        }
                        else
                        {
                            AttPath=str[1];
                        }

                        // The attachment is added whether or not its upload succeeded, with
                        // AttPath empty after a failure.
                        AryWSObjClassess.AttachmentProp AIAttachmentProp=new AryWSObjClassess.AttachmentProp();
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
            // The handle is closed before the uploads; each result reopens it.
            AEGISDB.close();
            productBar.setProgress(productBar.getProgress() + 1);
            // Unlike the earlier cancel checks, this one returns without closing, because the
            // handle was just closed.
            if (isSyncCancel == true) {return false;}

            Log.e("listSQs.length",listSQs.length+":");

            // Only SQs still active are sent. Deactivated ones keep the Mode 4 and server text
            // written during the attachment stage.
            for(CurrentRow = 0; CurrentRow < listSQs.length; CurrentRow ++) {
                if (listSQs[CurrentRow].IsActive.equals("1")) {
                    // Collect the failures, attachments and action items that belong to this SQ
                    List<AryWSObjClassess.FailureProp> sqFailureProp = new ArrayList<AryWSObjClassess.FailureProp>();
                    List<AryWSObjClassess.AttachmentProp> sqAttachmentProp = new ArrayList<AryWSObjClassess.AttachmentProp>();
                    List<AryWSObjClassess.ConsolidateActionItemProp> sqConsAIProp = new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>();
                    // Attachments, failures and action items are matched to this SQ by SQId or
                    // ParentId.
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

                    // Sends one SQ with its attachments, failures and action items; any of the
                    // three lists may be empty.
                    String str=aws.ws_UploadSQ(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(),
                            listSQs[CurrentRow], sqAttachmentProp, sqFailureProp, sqConsAIProp);
                    // A rejected reply ends the method at once. The handle is closed at this
                    // point, and SQs not yet sent stay Mode 2.
                    if (!gv.VerifyWSTblMsg(str))
                    {
                        return false;
                    }
                    else
                    {
                        Log.e("ws_UploadSQ :-: ", listSQs[CurrentRow].SQId+ ":"+str);
                        AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);

                        // Only the exact text "Uploaded" gives Mode 3; any other verified reply
                        // gives Mode 4 with a fixed message. SQId is placed inside a quoted
                        // literal.
                        if(str.equals("Uploaded")) {
                            AEGISDB.execSQL("Update tblSQ set Mode=3,SysDesc='Uploaded' where SQId='" + listSQs[CurrentRow].SQId + "'");
                        }
                        else
                        {
                            AEGISDB.execSQL("Update tblSQ set Mode=4,SysDesc='Error occurred while processing your request.' where SQId='" + listSQs[CurrentRow].SQId + "'");
                        }
                        AEGISDB.close();
                        // Progress and the cancel check advance once per uploaded SQ; skipped SQs
                        // do not advance the bar.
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
            // The log tag is shared with SyncUploadHSE, so the two methods' errors look the same
            // in the log.
            Log.e("Upload SQ error ",String.valueOf(ex.getMessage()));
            return false;
        }
        return true;
    }


    /**
     * This downloads the assigned inspections with their sections, categories and questions, and
     * adds them to the local tables. The progress bar has a fixed maximum of 11.
     */
    boolean SyncDownloadInspection(ProgressBar productBar)
    {
        try {


            // The maximum is fixed at 11; the bar starts at 1 and moves up after each stage.
            productBar.setMax(11);
            productBar.incrementProgressBy(1);
            productBar.setProgress(1);


            // This must run before the web call, because it fills gv's inspection ids, which are
            // sent as the last parameter.
            AssignInspectionIdsGet();
            AegisWebService aws = new AegisWebService(gv.getWebServiceURL());
            // The request carries the employee id and the comma-separated inspection assignments
            // held locally, just as the audit download does.
            String xmlString = aws.ws_DownloadAssignInspection(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), gv.getEmp_Id(), gv.getInspectionIds());
            Log.i("XML RESPONSE", xmlString);

            XMLDOMParser parser = new XMLDOMParser();
            String wtblmsg = parser.getWSTblMsg(xmlString);
            // An empty message skips verification. A rejected one opens Authentication with the
            // "A" extra, finishes this screen and returns false before anything is written.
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
            // InspectionIds starts with "0" so the category delete below always has at least one
            // placeholder; each downloaded item adds its Inspection_Id.
            AryObjClassess.AryInspection[] masterItems = null;
            List<String> InspectionIds = new ArrayList<String>();
            InspectionIds.add("0");
            masterItems = parser.getInspections(xmlString);
            // The server answers only the assignments whose ids were not sent as held, so they
            // are added to the local data.
            if (masterItems.length > 0) {
                for (int i = 0; i < masterItems.length; i++) {
                    AryObjClassess.AryInspection masterItem = masterItems[i];
                    InspectionIds.add(masterItem.Inspection_Id.toString());
                    // A row is inserted only when no local row has this AssignInspection_Id, and
                    // the last bound value feeds that NOT EXISTS check. Mode is stored one above
                    // the server's value with an empty SysDesc. Unlike the audit download, there
                    // is no branch that marks an existing row.
                    tSql = "INSERT INTO tblInspection (AssignInspection_Id,Inspection_Id,Inspection_Name,Checklist_Id,Checklist_Name,AssignInspection_No,PerformById,InspectionPerformDate,BU_Id,BU_Ids,ThirdParty,Mode,SysDesc) SELECT * FROM (SELECT ?,?,?,?,?,?,?,?,?,?,?,?,'') WHERE NOT EXISTS (SELECT AssignInspection_Id FROM tblInspection WHERE AssignInspection_Id = ?) LIMIT 1;";
                    Log.i("SQLSQL", tSql);
                    // Thirteen bound values: twelve for the columns in order, then
                    // AssignInspection_Id again for the subquery.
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
            // The bar advances once per stage, not once per row.
            productBar.setProgress(productBar.getProgress() + 1);

            if (isSyncCancel == true) {
                AEGISDB.close();
                return false;
            }

            ///InspectionSection Master///
            AryObjClassess.AryInspectionSection[] masterInspectionSectionItems = null;
            masterInspectionSectionItems = parser.getInspectionSections(xmlString);
            if (masterInspectionSectionItems.length > 0) {
                for (int i = 0; i < masterInspectionSectionItems.length; i++) {
                    AryObjClassess.AryInspectionSection masterItem = masterInspectionSectionItems[i];
                    // Sections are inserted without a duplicate check. Section_Name.toString()
                    // throws on a null name, which ends the download with false.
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
                // With inspections 3 and 8 downloaded, the delete reads "in (?,?,?)" bound to "0",
                // "3" and "8". Categories of other inspections stay, and nothing is deleted when
                // the reply has no categories.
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

            // No progress step or cancel check falls between the categories and the questions.
            Log.i("MASTER UPDATE", "AuditCategory FInished");
            ///AuditQuestion Master///
            AryObjClassess.AryInspectionQuestion[] masterAuditQuesItems = null;
            // Question_Name.toString() throws on a null name; the other values go through
            // String.valueOf, which turns null into "null".
            masterAuditQuesItems = parser.getInspectionQuestions(xmlString);
            if (masterAuditQuesItems.length > 0) {
                for (int i = 0; i < masterAuditQuesItems.length; i++) {
                    AryObjClassess.AryInspectionQuestion masterItem = masterAuditQuesItems[i];
                    // FileName and FilePath start empty for every downloaded question.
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

            // The closing progress step comes after the close, as in the other downloads.
            AEGISDB.close();
            productBar.setProgress(productBar.getProgress() + 1);
        } catch (Exception ex) {
            Log.e("UpdateMasters error ", String.valueOf(ex.getMessage()));
            return false;
        }
        return true;
    }

    /** The value's text for a '...' SQL literal: each apostrophe doubled, so the stored text is the value. */
    private static String sqlText(Object value)
    {
        // A null value becomes the text "null" through String.valueOf. A value such as Men's Block
        // is written as Men''s Block and, between the surrounding quotes, is stored as Men's
        // Block.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Returns count "?" marks joined by commas: 3 gives "?,?,?" and 0 gives an empty string. Each
     * caller here passes a list that starts with "0", so the count is at least 1.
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
     * Works like AssignAuditIdsGet, for tblInspection. Rows 4 and 6 store "4,6" through
     * gv.setInspectionIds, and no rows store "". SyncDownloadInspection sends this list, so the
     * helper must run before that web call.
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
        // Removes the comma that the first loop pass placed before the first id.
        if (AIds.length() > 0) AIds = AIds.substring(1, AIds.length());
        cS.close();
        AEGISDB.close();
        gv.setInspectionIds(AIds);
    }


    /**
     * Reads a whole file and returns its Base64 text, or "" when the file is missing or a read
     * fails; the stack trace is printed in either case. Base64.DEFAULT breaks the output into
     * lines. The whole encoding is held in memory before it is returned.
     */
    public static String getBase64FromPath(String path) {
        File file = new File(path);
        String base64 = "";
        try {
            InputStream inputStream = new FileInputStream(file.getAbsolutePath());
            // 10240 bytes is only the size of each read; the loop keeps reading until read returns
            // -1, so the whole file is encoded.
            byte[] buffer = new byte[10240];//specify the size to allow
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output64.write(buffer, 0, bytesRead);
            }
            inputStream.close();
            // Closing the Base64 stream writes out the final partial group and its padding. output
            // is read only after that, so the text ends correctly.
            output64.close();
            base64 = output.toString();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The callers send this value as the attachment content even when it is "", since no
        // caller checks it.
        return base64;
    }



    /**
     * Sends each pending observation (Mode=2, empty SysDesc) together with its attachments,
     * observation types and action items. Returns false on cancellation, a rejected reply or an
     * exception, which is also logged.
     */
    boolean SyncUploadObservation(ProgressBar progressBar) {
        try
        {
            // All four queries below reopen the database, so the handle is opened and closed once
            // per stage and once per uploaded observation.
            AegisWebService adws=new AegisWebService(gv.getWebServiceURL());
            //Gather Uploaded Data from Mode=2

            List<AryWSObjClassess.SafeTrackProp> listSafeTracks=new ArrayList<AryWSObjClassess.SafeTrackProp>() ;
            List<AryWSObjClassess.AttachmentProp> listObsAttProp=new ArrayList<AryWSObjClassess.AttachmentProp>() ;
            List<AryWSObjClassess.SafeTrackObservationTypeProp> listObsType=new ArrayList<AryWSObjClassess.SafeTrackObservationTypeProp>() ;
            List<AryWSObjClassess.ConsolidateActionItemProp> listConActItm=new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>() ;
            String FileStr="";
            // 0 is the value of MODE_PRIVATE, which the other methods pass by name.
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite",0, null);
            tSql="Select SafeTrack_Id,SafeTrackDate,SafeTrackEmp_Id,Position_Id,Crew_Id,SafeTrackLocation_Id,NearMiss,Description,CorrectiveDescription from tblObservation WHERE Mode=2 And SysDesc=''";
            Cursor cObs = AEGISDB.rawQuery(tSql, null);
            // The maximum is the observation count plus two.
            progressBar.setMax(cObs.getCount() + 2);
            progressBar.incrementProgressBy(1);
            progressBar.setProgress(1);
            AryWSObjClassess.SafeTrackProp dbSafTrk[]= new AryWSObjClassess.SafeTrackProp[cObs.getCount()];
            cObs.moveToFirst();
            // Starts as "0", so the IN lists for attachments, types and action items stay valid
            // when nothing is pending.
            String strTrackIds="0";
            // The for loop uses moveToNext as its step, and row i fills dbSafTrk[i].
            for (; cObs.isAfterLast() == false; cObs.moveToNext())
            {
                AryWSObjClassess.SafeTrackProp sProp =new AryWSObjClassess.SafeTrackProp();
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
                // Is_Completed is always sent as "1", and SafeTrackBy_Id and BU_Id come from the
                // signed-in user rather than from the stored row.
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
            // ParentCode 106 selects this module's rows in tblAttachments.
            tSql="Select Id,SlNo,ParentCode,ParentID,Name,Path,FileNameGUId,DataType,FileSizeInKb,Mode from tblAttachments where ParentCode=106 and ParentID in ("+strTrackIds+")";
            cObs = AEGISDB.rawQuery(tSql, null);
            cObs.moveToFirst();
            for (; cObs.isAfterLast() == false; cObs.moveToNext())
            {
                AryWSObjClassess.AttachmentProp aProp =new AryWSObjClassess.AttachmentProp();
                Log.e("listObsAttProp", String.valueOf(listObsAttProp.size()));
                FileStr="";
                // An attachment whose name was already handled in this loop reuses that path; the
                // last matching entry wins.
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
                    String[] RtnResp=Resp.split("`");
                    // A failed upload leaves FileStr empty. Nothing is marked in tblObservation,
                    // and the observation is still sent with this entry.
                    if(RtnResp[0].equals("1")) //Success
                        FileStr=RtnResp[1];
                }
                aProp.ParentGroup=cObs.getString(2).toString();
                aProp.ParentId=cObs.getString(3).toString();
                aProp.AttachmentName=cObs.getString(4).toString();
                aProp.AttachmentPath=FileStr;

                listObsAttProp.add(aProp);

            }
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
            // Every id column is parsed with Integer.parseInt, so a NULL or non-numeric value
            // throws and the method returns false.
            tSql="Select SafeTrack_Id,ObservationType,ObservationCat_Id,UnSafeSubCat_Id,SpecificId from tblObservationType where SafeTrack_Id in("+strTrackIds+")";
            cObs = AEGISDB.rawQuery(tSql, null);
            cObs.moveToFirst();
            AryWSObjClassess.SafeTrackObservationTypeProp oType =new AryWSObjClassess.SafeTrackObservationTypeProp();

            for (; cObs.isAfterLast() == false; cObs.moveToNext())
            {
                AryWSObjClassess.SafeTrackObservationTypeProp rObj =new AryWSObjClassess.SafeTrackObservationTypeProp();
                rObj.SafeTrack_Id=cObs.getString(0).toString();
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
            // ParentTypeId 7 selects this module's action items, limited to the pending
            // observation ids.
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
                // IsActive is always "1"; this upload has no path that sets it to "0".
                actProp.IsActive = "1";

                actProp.ParentId= cObs.getString(9).toString();

                // File names and paths are split on '|' and paired by index; blank names are
                // skipped, and every other file is uploaded afresh.
                String[] FileName=cObs.getString(10).split("\\|");
                String[]  FilePath=cObs.getString(11).split("\\|");
                for (int i=0;i<FileName.length;i++)
                {
                    if(FileName[i].trim().length()!=0)
                    {
                        FileStr="";
                        String Resp=adws.ws_UploadAttachment(gv.getLogin_Name(),gv.getDevice_Id(),gv.getUser_Password(),gv.getTenant_Id(),"AIObs",FileName[i],getBase64FromPath(FilePath[i]));
                        String[] RtnResp=Resp.split("`");
                        if(RtnResp[0].equals("1")) //Success
                            FileStr=RtnResp[1];

                        AryWSObjClassess.AttachmentProp aProp =new AryWSObjClassess.AttachmentProp();

                        // The attachment's ParentId is the action item id, not the observation id.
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
            // Each observation is sent with the attachments, action items and observation types
            // whose id matches its SafeTrack_Id.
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
                // A rejected reply returns false; observations not yet sent stay Mode 2.
                if (!gv.VerifyWSTblMsg(Resp)) {return false;}
                Log.e("ws_UplObs :-: ",dbSafTrk[i].SafeTrack_Id+":"+Resp);
                //Update Observations
                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite",0, null);
                // SafeTrack_Id is placed inside a quoted literal; only "Uploaded" gives Mode 3,
                // and anything else gives Mode 4 with a fixed message.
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
            // Calling toString() on a null message throws inside the catch; the exception then
            // leaves this method, and the sync thread's catch handles it.
            Log.e("Upload SQ error ",e.getMessage().toString());
            return false;
        }
        return true;
    }

    // Ids of six or more characters are left-padded with 9s and cut to their last nine characters
    String GetQuestionId(String QuestionId)
    {
        // "1234567" becomes "9999999991234567", cut to its last nine characters, "991234567";
        // "12345" is returned unchanged. Every id of six or more characters comes out exactly nine
        // characters long, and an id longer than nine loses its leading digits, so "12345678901"
        // gives "345678901".
        String result="";
        String prefix="999999999";
        if(QuestionId.length()<6)
            return QuestionId;
        prefix=prefix+QuestionId;
        // The cut keeps the rightmost nine characters, so the 9s pad only ids of six to eight
        // characters.
        result=prefix.substring(prefix.length()-9);
        return result;

    }
    /**
     * Sends each pending audit (Mode=2, empty SysDesc) with its answered questions and action
     * items. Returns false on cancellation, a rejected reply or an exception, which is also
     * logged.
     */
    boolean SyncUploadAudit(ProgressBar progressBar){
        try {
            // The attachment uploads below send question and action-item files through the same
            // web-service object as the audit itself.
            AegisWebService adws=new AegisWebService(gv.getWebServiceURL());
            String FileStr="";
            //Gather Uploaded Data from Mode=2
            List<AryWSObjClassess.Question> listQuestion=new ArrayList<AryWSObjClassess.Question>() ;
            List<AryWSObjClassess.AuditActionItem> listActionItem=new ArrayList<AryWSObjClassess.AuditActionItem>() ;
            // The database opened here stays open through the question and action-item stages and
            // is closed before the uploads.
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite",0, null);
            // Only AssignAudit_Id, Checklist_Id and PerformById are read, each parsed to an
            // Integer, so a NULL or non-numeric value throws and the method returns false.
            tSql="select AssignAudit_Id,Checklist_Id,PerformById from tblAudit WHERE Mode=2 And SysDesc=''";
            Cursor cAudit = AEGISDB.rawQuery(tSql, null);
            // The maximum is the audit count plus four. The per-audit loop at the end does not
            // advance the bar.
            progressBar.setMax(cAudit.getCount()+4);
            progressBar.incrementProgressBy(1);
            progressBar.setProgress(1);
            AryObjClassess.AryAudit dbAudits[]= new AryObjClassess.AryAudit[cAudit.getCount()];
            cAudit.moveToFirst();
            // Starts as "0" so the IN lists stay valid when no audit is pending.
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
            cAudit.close();
            //=================================================================
            progressBar.setProgress(progressBar.getProgress()+1);
            if (isSyncCancel) {
                AEGISDB.close();
                return false;}
            //=================================================================
            tSql="select a.AssignAudit_Id,a.Checklist_Id,q.Question_Id,q.OptionId,q.Comment,q.FileName,q.FilePath,q.Section_Id,q.Category_Id,q.Question_Name from tblAudit a INNER JOIN tblAuditQuestion q on a.AssignAudit_Id=q.AssignAudit_Id WHERE a.AssignAudit_Id in ("+AssignAuditID+")";
            // The questions of all pending audits are joined through AssignAudit_Id.
            cAudit = AEGISDB.rawQuery(tSql, null);
            cAudit.moveToFirst();
            for (; cAudit.isAfterLast() == false; cAudit.moveToNext())
            {
                AryWSObjClassess.Question auditQ =new AryWSObjClassess.Question();
                auditQ.AssignAudit_Id=cAudit.getString(0).toString();
                auditQ.Checklist_Id=cAudit.getString(1).toString();
                // The stored question id goes through GetQuestionId; the action items below use
                // the same mapping, so both sides carry the same id.
                auditQ.questionId=GetQuestionId(cAudit.getString(2).toString());
                auditQ.qOptionId=cAudit.getString(3).toString();
                auditQ.questionComment=cAudit.getString(4).toString();
                auditQ.UserId=gv.getLogin_Id();
                // FileName and FilePath are '|'-separated lists paired by position. Downloaded
                // questions start with empty strings, which split into a single blank name that is
                // then skipped.
                String[] FileName=cAudit.getString(5).split("\\|");
                String[] FilePath=cAudit.getString(6).split("\\|");
                auditQ.sectionId=cAudit.getString(7).toString();
                // A NULL Category_Id, as SyncDownloadAudit leaves it, is sent as "0".
                auditQ.categoryId=cAudit.getString(8)!=null?cAudit.getString(8).toString():"0";
                auditQ.questionName=cAudit.getString(9).toString();
                // SourceId is 1 when the mapped id is longer than seven characters. GetQuestionId
                // returns nine characters for ids of six or more and leaves shorter ids unchanged,
                // so ids of six or more characters get 1 and shorter ones get 0.
                auditQ.SourceId=GetQuestionId(cAudit.getString(2).toString()).length()>7?1:0;
                for (int i=0;i<FileName.length;i++)
                {
                    if(FileName[i].trim().length()!=0)
                    {
                        FileStr="";
                        String Resp=adws.ws_UploadAttachment(gv.getLogin_Name(),gv.getDevice_Id(),gv.getUser_Password(),gv.getTenant_Id(),"AuditQuestion",FileName[i],getBase64FromPath(FilePath[i]));
                        String[] RtnResp=Resp.split("`");
                        if(RtnResp[0].equals("1")) //Success
                            FileStr=RtnResp[1];

                        AryWSObjClassess.AttachmentProp aProp =new AryWSObjClassess.AttachmentProp();

                        // Question attachments carry the mapped question id as their ParentId.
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
            // ParentTypeId 6 is part of the join condition, so only action items whose ParentId is
            // a pending AssignAudit_Id are read.
            cAudit = AEGISDB.rawQuery(tSql, null);
            cAudit.moveToFirst();
            for (; cAudit.isAfterLast() == false; cAudit.moveToNext())
            {
                AryWSObjClassess.AuditActionItem act =new AryWSObjClassess.AuditActionItem();
                act.ActionItemId=cAudit.getString(0).toString();
                act.AssignAuditId=cAudit.getString(1).toString();
                act.ChecklistId=cAudit.getString(2).toString();
                act.AssignById=gv.getEmp_Id();
                // The mapped Question_Id matches the questionId sent for the question, which links
                // the two in the upload.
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
                // The same '|' pairing of names and paths as for the questions; blank names are
                // skipped.
                String[] FileName=cAudit.getString(12).split("\\|");
                String[] FilePath=cAudit.getString(13).split("\\|");

                for (int i=0;i<FileName.length;i++)
                {
                    if(FileName[i].trim().length()!=0)
                    {
                        FileStr="";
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
            // The handle is closed before the uploads; each result is written with a fresh open
            // and close.
            AEGISDB.close();
            //=================================================================
            progressBar.setProgress(progressBar.getProgress()+1);
            // The cancel check after the action-item stage is the last one in this method.
            if (isSyncCancel) {return false;}
            //=================================================================
            Log.e("listAudits.length",dbAudits.length+":");
            // Unlike most of the other uploads, this loop neither advances the bar nor checks
            // isSyncCancel between audits.
            for(int i=0;i<dbAudits.length;i++)
            {

                List<AryWSObjClassess.Question> WSQarray= new ArrayList<AryWSObjClassess.Question>();
                List<AryWSObjClassess.AuditActionItem> WSAIarray= new ArrayList<AryWSObjClassess.AuditActionItem>();
                for(AryWSObjClassess.Question rObj :listQuestion)
                {
                    // Both sides are compared as text, since the audit ids are Integers and the
                    // question's AssignAudit_Id is a string.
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

                // Sends the assignment id, checklist id and performer id as text, with the audit's
                // questions and action items.
                String Resp=adws.ws_UploadAudit(gv.getLogin_Name(),gv.getDevice_Id(),gv.getUser_Password(),gv.getTenant_Id(),
                    dbAudits[i].AssignAudit_Id.toString(),dbAudits[i].Checklist_Id.toString(),dbAudits[i].PerformById.toString(),WSQarray,WSAIarray);

                // A rejected reply ends the method with false; audits not yet sent keep Mode 2.
                if (!gv.VerifyWSTblMsg(Resp)) {return false;}
                Log.e("ws_AssignAuditId:-: ",dbAudits[i].AssignAudit_Id+":"+Resp);
                //Update Audits
                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite",0, null);
                // Three outcomes: "Uploaded" gives Mode 3; "Audit already exists" gives Mode 5,
                // the same as SyncDownloadAudit writes; and any other verified text gives Mode 4
                // with a fixed message. The reply text itself is spliced into SysDesc.
                if(Resp.equals("Uploaded"))
                    AEGISDB.execSQL("Update tblAudit set Mode=3,SysDesc='" + Resp + "' where AssignAudit_Id='" + dbAudits[i].AssignAudit_Id + "'");
                else if (Resp.equals("Audit already exists"))
                    AEGISDB.execSQL("Update tblAudit set Mode=5,SysDesc='"+Resp+"' where AssignAudit_Id='"+ dbAudits[i].AssignAudit_Id+"'");

                else
                    AEGISDB.execSQL("Update tblAudit set Mode=4,SysDesc='"+"Error occurred while processing your request."+"' where AssignAudit_Id='"+ dbAudits[i].AssignAudit_Id+"'");
                AEGISDB.close();
            }

        }catch (Exception e)     {Log.e("Upload SQ error ",e.getMessage().toString()); return false;}
        return true;
    }

    /**
     * Uploads each pending row of tblNewInspection (Mode=2, empty SysDesc) with its questions and
     * action items, in the same way as SyncUploadAudit. The web call sends
     * AssignInspection_ParentId rather than the local AssignInspection_Id, and results are written
     * back by the local id. The method returns false on cancel, on a rejected reply or on an
     * exception.
     */
    boolean SyncUploadInspection(ProgressBar pBar) {


        try {
            AegisWebService ws_service = new AegisWebService(gv.getWebServiceURL());

            List<AryWSObjClassess.InspectionQuestion> listQuestion = new ArrayList<AryWSObjClassess.InspectionQuestion>();
            List<AryWSObjClassess.InspectionActionItem> listAI = new ArrayList<AryWSObjClassess.InspectionActionItem>();
            // result carries each attachment path and later each upload reply, since the same
            // variable is reused throughout.
            String result = "";
            String[] FileName = {};
            String[] FileRef = {};
            // Starts as "0" so the IN lists stay valid when no inspection is pending.
            String iId = "0";


            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
            //Start: Inspection

            tSql = "select AssignInspection_Id,AssignInspection_ParentId,InspectionPerformDate,BU_Id,Checklist_Id from tblNewInspection WHERE Mode=2 And SysDesc=''";
            Cursor cursor = AEGISDB.rawQuery(tSql, null);
            // The maximum is the count plus ten fixed stages.
            pBar.setMax(cursor.getCount() + 10);
            pBar.incrementProgressBy(1);
            pBar.setProgress(1);
            AryObjClassess.AryInspection[] listInspections = new AryObjClassess.AryInspection[cursor.getCount()];
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                AryObjClassess.AryInspection inspection = new AryObjClassess.AryInspection();
                iId = iId + "," + cursor.getString(0).toString();
                inspection.AssignInspection_Id = Integer.parseInt(cursor.getString(0).toString());
                // The parent id is read here because it, and not the local id, is what the final
                // web call sends.
                inspection.AssignInspection_ParentId = Integer.parseInt(cursor.getString(1).toString());
                inspection.InspectionPerformDate = cursor.getString(2).toString();
                inspection.BU_Id = Integer.parseInt(cursor.getString(3).toString());
                inspection.Checklist_Id = Integer.parseInt(cursor.getString(4).toString());
                listInspections[cursor.getPosition()] = inspection;
                cursor.moveToNext();
            }
            cursor.close();
            pBar.setProgress(pBar.getProgress() + 1);
            if(isSyncCancel){
                AEGISDB.close();
                return false;
            }

            //Start: Inspection Question
            tSql = "select a.AssignInspection_Id,q.Question_Id,q.OptionId,q.Comment,q.FileName,q.FilePath,q.Section_Id,q.Category_Id,q.Question_Name from tblNewInspection a INNER JOIN tblNewInspectionQuestion q on a.AssignInspection_Id=q.AssignInspection_Id WHERE a.AssignInspection_Id in (" + iId + ")";
            // Questions come from tblNewInspectionQuestion, joined through the local
            // AssignInspection_Id.
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                AryWSObjClassess.InspectionQuestion questionObj = new AryWSObjClassess.InspectionQuestion();
                questionObj.AssignInspection_Id = cursor.getString(0).toString();
                // The same GetQuestionId mapping as for audits; it is applied to the question, its
                // attachments and the action items.
                questionObj.questionId = GetQuestionId(cursor.getString(1).toString());
                questionObj.qOptionId = cursor.getString(2).toString();
                questionObj.questionComment = cursor.getString(3).toString();
                questionObj.UserId = gv.getLogin_Id();

                FileName = cursor.getString(4).split("\\|");
                FileRef = cursor.getString(5).split("\\|");

                questionObj.sectionId = cursor.getString(6).toString();
                // A NULL Category_Id is sent as "0".
                questionObj.categoryId = cursor.getString(7) != null ? cursor.getString(7).toString() : "0";
                questionObj.questionName = cursor.getString(8).toString();
                // SourceId is 1 for stored ids of six or more characters and 0 for shorter ones,
                // as in the audit upload.
                questionObj.SourceId = (GetQuestionId(cursor.getString(1).toString()).length() > 7) ? 1 : 0;


                // Names and paths are paired by index, and blank names are skipped.
                for (int i = 0; i < FileName.length; i++) {
                    if (FileName[i].trim().length() != 0) {
                        result = "";
                        String response = ws_service.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "InspectionQuestion", FileName[i], getBase64FromPath(FileRef[i]));
                        String[] arrUploadResp = {};
                        arrUploadResp=response.split("`");

                        if (arrUploadResp[0].equals("1"))
                        {
                            // result is cleared before each upload and set only on a "1" reply;
                            // the same variable is used for every attachment in this method.
                            result = arrUploadResp[1];
                        }

                        AryWSObjClassess.AttachmentProp attObj = new AryWSObjClassess.AttachmentProp();
                        // Question attachments use the mapped question id as their ParentId.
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
            // ParentTypeId 11 is part of the join condition, so only action items of pending
            // inspections are read.
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                AryWSObjClassess.InspectionActionItem actionItemObj = new AryWSObjClassess.InspectionActionItem();
                actionItemObj.ActionItemId = cursor.getString(0).toString();
                actionItemObj.AssignInspectionId = cursor.getString(1).toString();
                actionItemObj.InspectionChecklistId = cursor.getString(2).toString();
                actionItemObj.AssignById = gv.getEmp_Id();
                // The mapped id matches the one sent for the question.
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
                        result = "";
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
            // The handle is closed before the uploads; each result reopens it.
            AEGISDB.close();
            pBar.setProgress(pBar.getProgress() + 1);
            if(isSyncCancel){
                return false;
            }
            //End: Inspection Action Items

            Log.e("listInspections.length", listInspections.length + ":");

            // This loop has no progress step and no cancel check between inspections.
            for (int i = 0; i < listInspections.length; i++) {
                List<AryWSObjClassess.InspectionQuestion> questions = new ArrayList<AryWSObjClassess.InspectionQuestion>();
                List<AryWSObjClassess.InspectionActionItem> AIs = new ArrayList<AryWSObjClassess.InspectionActionItem>();
                for (AryWSObjClassess.InspectionQuestion iq : listQuestion) {
                    if (iq.AssignInspection_Id.toString().equals(listInspections[i].AssignInspection_Id.toString())) {
                        questions.add(iq);
                    }
                }

                for (AryWSObjClassess.InspectionActionItem ai : listAI) {
                    if (ai.AssignInspectionId.toString().equals(listInspections[i].AssignInspection_Id.toString())) {
                        AIs.add(ai);
                    }
                }

                // The web call takes the parent id, perform date, BU and checklist as text, with
                // the inspection's questions and action items.
                result = ws_service.ws_UploadInspection(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), listInspections[i].AssignInspection_ParentId.toString(), listInspections[i].InspectionPerformDate.toString(), listInspections[i].BU_Id.toString(), listInspections[i].Checklist_Id.toString(), questions, AIs);
                // A rejected reply returns false; the inspections not yet sent stay Mode 2.
                if (!gv.VerifyWSTblMsg(result)) {
                    return false;
                }
                Log.e("ws_AssignInspection: ", listInspections[i].AssignInspection_Id + ":" + result);
                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
                // "Uploaded" gives Mode 3, "Inspection already exists" gives Mode 5, and any other
                // verified reply gives Mode 4. The row is found by its local AssignInspection_Id.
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
            return false;
        }
        return true;
    }

    /**
     * Uploads each pending meeting (Mode=2, empty SysDesc) with its attachments, external
     * participants, notes and action items. A failed attachment upload writes Mode 4 and the
     * server's text on the meeting, but the meeting is still sent in the final loop. The method
     * returns false on cancel, on a rejected reply or on an exception.
     */
    boolean SyncUploadMeeting(ProgressBar pBar) {
        try {
            AegisWebService ws_service = new AegisWebService(gv.getWebServiceURL());

            List<AryWSObjClassess.ExternalParticipants> listParticipants = new ArrayList<AryWSObjClassess.ExternalParticipants>();
            List<AryWSObjClassess.MeetingNotes> listMeetNotes = new ArrayList<AryWSObjClassess.MeetingNotes>();
            List<AryWSObjClassess.ConsolidateActionItemProp> listAI = new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>();
            List<AryWSObjClassess.AttachmentProp> listMeetAttProp = new ArrayList<AryWSObjClassess.AttachmentProp>();

            // The single success text compared against each meeting's reply and written into
            // SysDesc.
            String SuccessMsg = "Uploaded";
            String result = "";
            String[] FileName = {};
            String[] FileRef = {};
            // Starts as "0" so the IN lists stay valid when no meeting is pending.
            String iId = "0";

            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
            //Start: Meetings
            tSql = "Select MeetingId,MeetingTypeId,MeetingTypeOther,MeetingDate,CASE WHEN StrFTime('%H', StartTime) % 12 = 0 THEN 12 ELSE StrFTime('%H', StartTime) % 12 END  || ':' || StrFTime('%M', StartTime) ,CASE WHEN StrFTime('%H', EndTime) % 12 = 0 THEN 12 ELSE StrFTime('%H', EndTime) % 12 END  || ':' || StrFTime('%M', EndTime) ,VenueId,OtherLocation,Coordinator,ParticipantId,IncidentId,Summary,StartTime,EndTime from tblMeeting WHERE Mode=2 And SysDesc=''";
            // The SQL turns StartTime and EndTime into 12-hour text without AM/PM, so "13:05"
            // becomes "1:05". Columns 12 and 13 return the raw times, from which the suffix is
            // chosen in Java.
            Cursor cursor = AEGISDB.rawQuery(tSql, null);
            // The maximum is the meeting count plus four.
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
                // Both times start empty and are filled only when the raw column holds text.
                meeting.StartTime = "";
                meeting.EndTime = "";

                if (!cursor.getString(12).equals(""))
                {
                    String amPM =  "AM";
                    // Hours from 12 count as PM, and the hour is read from the raw 24-hour
                    // value, so "13:05" ends up as "1:05 PM". An empty raw time leaves StartTime
                    // as "".
                    int hour = Integer.parseInt(cursor.getString(12).split(":")[0]);
                    if (hour >= 12)
                        amPM = "PM";

                    meeting.StartTime = cursor.getString(4).toString() + " " + amPM.toString();
                }

                // The end time follows the same rule as the start time: "00:15" gives "12:15 AM",
                // since the SQL maps hour 0 to 12 and hour 0 is below 12.
                if (!cursor.getString(13).equals(""))
                {
                    String amPM =  "AM";

                    int hour = Integer.parseInt(cursor.getString(13).split(":")[0]);
                    if (hour >= 12)
                        amPM = "PM";

                    meeting.EndTime = cursor.getString(5).toString() + " " + amPM.toString();
                }

                meeting.VenueId = cursor.getString(6).toString();
                meeting.OthereLocation = cursor.getString(7).toString();
                meeting.CoordinatorId = cursor.getString(8).toString();
                // ParticipantsId is sent as stored; external participants travel separately.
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
            // ParentCode 107 selects this module's rows in tblAttachments.
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                AryWSObjClassess.AttachmentProp attProp = new AryWSObjClassess.AttachmentProp();
                Log.e("listMeetAttProp", String.valueOf(listMeetAttProp.size()));
                // result is cleared for each row; the loop below fills it from an already-handled
                // attachment with the same name.
                result = "";

                // Reuse the path of an attachment with the same name that was already uploaded
                for (AryWSObjClassess.AttachmentProp existingAttProp : listMeetAttProp) {
                    if (existingAttProp.AttachmentName.equals(cursor.getString(4).toString())){
                        result = existingAttProp.AttachmentPath;
                    }
                }

                // Only names not seen yet in this loop are uploaded.
                if (result =="") {
                    String responseResult = ws_service.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "MEETING", cursor.getString(6).toString(), getBase64FromPath(cursor.getString(5).toString()));
                    String[] arrUploadResp = {};
                    arrUploadResp = responseResult.split("`");

                    if (arrUploadResp[0].equals("1")) {
                        result = arrUploadResp[1];
                    }
                    else{
                        // A failed upload writes Mode 4 and the server's text on that meeting. The
                        // meeting stays in listMeetings, so the final loop still sends it, and
                        // that result replaces this Mode and SysDesc.
                        AEGISDB.execSQL("Update tblMeeting set Mode=4,SysDesc=? where MeetingId=?", new Object[]{arrUploadResp[1], cursor.getString(3).toString()});
                        for (int i = 0; i < listMeetings.length; i++) {
                            if (listMeetings[i].MeetingId.equals(cursor.getString(3).toString())) {
                            }
                        }
                        // Each failed attachment advances the bar one extra step.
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
            // External participants are read for all pending meetings at once and matched by
            // MeetingId later.
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                AryWSObjClassess.ExternalParticipants externalParticipant = new AryWSObjClassess.ExternalParticipants();
                // MPExternalId is always sent as "0".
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
            // No cancel check follows the notes stage; the next check comes after the action
            // items.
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
            // ParentTypeId 3 selects this module's action items, limited to pending meeting ids.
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

                // Names and paths are split on '|' and paired by index; blank names are skipped.
                FileName = cursor.getString(10).split("\\|");
                FileRef = cursor.getString(11).split("\\|");

                for (int i = 0; i < FileName.length; i++) {
                    if (FileName[i].trim().length() != 0) {
                        result = "";
                        String responseResult = ws_service.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "AIMeet", FileName[i], getBase64FromPath(FileRef[i]));
                        String[] arrUploadResp = {};
                        arrUploadResp=responseResult.split("`");

                        if (arrUploadResp[0].equals("1"))
                        {
                            result = arrUploadResp[1];
                        }
                        else{
                            // A failed action-item attachment marks the meeting named by the
                            // action item's ParentId (column 9) as Mode 4 with the server's text.
                            AEGISDB.execSQL("Update tblMeeting set Mode=4,SysDesc=? where MeetingId=?", new Object[]{arrUploadResp[1], cursor.getString(9).toString()});
                            for (int i1 = 0; i1 < listMeetings.length; i1++) {
                                if (listMeetings[i1].MeetingId.equals(cursor.getString(3).toString())) {
                                }
                            }
                            pBar.setProgress(pBar.getProgress() + 1);
                        }

                        // The attachment is kept with an empty path after a failed upload.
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
            // The handle is closed before the uploads; each result reopens it.
            AEGISDB.close();
            pBar.setProgress(pBar.getProgress() + 1);
            if(isSyncCancel){
                return false;
            }
            //End: Meeting Action Items

            Log.e("listMeetings.length", listMeetings.length + ":");

            // For each meeting, attachments, participants, notes and action items are picked by
            // MeetingId or ParentId.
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
                // A rejected reply returns false; the meetings not yet sent stay Mode 2.
                if (!gv.VerifyWSTblMsg(result)) {
                    return false;
                }

                Log.e("ws_UploadMeeting :-: ", listMeetings[i].MeetingId + ":" + result);
                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
                // Only a reply equal to SuccessMsg gives Mode 3; any other verified reply gives
                // Mode 4 with a fixed message.
                if (result.equals(SuccessMsg)) {
                    AEGISDB.execSQL("Update tblMeeting set Mode=3,SysDesc='" + SuccessMsg + "' where MeetingId='" + listMeetings[i].MeetingId + "'");
                }
                else {
                    AEGISDB.execSQL("Update tblMeeting set Mode=4,SysDesc='Error occurred while processing your request.' where MeetingId='" + listMeetings[i].MeetingId + "'");
                }
                AEGISDB.close();
                pBar.setProgress(pBar.getProgress() + 1);
                if(isSyncCancel){
                    return false;
                }
            }
        } catch (Exception e) {
            Log.e("Upload Meeting error ", e.getMessage().toString());
            return false;
        }
        return true;
    }

    // Upload offline MOC to server
    boolean SyncUploadMOC(ProgressBar pb) {
        // Only the tblMOC rows themselves are sent; no attachments or action items are gathered.
        // The maximum is the count plus five. A rejected reply, a cancel or an exception returns
        // false, and rows already sent keep their new Mode.
        try {
            AegisWebService aegisWebService = new AegisWebService(gv.getWebServiceURL());

            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
            //Load offline MOC (Mode=2)
            tSql = "Select MOCId,MOCDate,DescriptionOfChange,Reason,ImpactReview,IsItReplacementId,IsRequestedId,AreaAffectedIds,AreaAffected_Other,CoordinatorId from tblMOC WHERE Mode=2 And SysDesc=''";
            Cursor cursor = AEGISDB.rawQuery(tSql, null);
            // Each MOC adds one step after the first stage, so the count term covers the
            // per-record steps.
            pb.setMax((cursor.getCount()) + 5);
            pb.incrementProgressBy(1);
            pb.setProgress(1);
            AryWSObjClassess.MOCProp[] listMOCs = new AryWSObjClassess.MOCProp[cursor.getCount()];
            // Collected as "0,id,…" but not used by any later query in this method.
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
                // BU_Id comes from the signed-in user for every MOC.
                vll.BU_Id = gv.getBU_Id();
                listMOCs[cursor.getPosition()] = vll;
                cursor.moveToNext();
            }
            cursor.close();
            pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {
                AEGISDB.close();
                return false;
            }

            // upload all offline MOC list to server one by one
            Log.e("listMOCs.length", listMOCs.length + ":");
            for (int i = 0; i < listMOCs.length; i++) {
                // One call per MOC, sending only the record's own fields.
                String res = aegisWebService.ws_UploadMOC(gv.getLogin_Name(), gv.getDevice_Id(),
                        gv.getUser_Password(), gv.getTenant_Id(), listMOCs[i]);
                // A rejected reply returns false; MOCs not yet sent stay Mode 2.
                if (!gv.VerifyWSTblMsg(res)) {
                    return false;
                }
                Log.e("ws_UploadMOOC :-: ", listMOCs[i].MOCId + ":" + res);

                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                // Only "Uploaded" gives Mode 3; any other verified reply gives Mode 4 with a fixed
                // message.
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
            return false;
        }
        return true;
    }
    // Upload offline RA to server
    boolean SyncUploadRA(ProgressBar pb) {
        // Gathers the pending RIA rows, their approvers and their action items with file
        // attachments, then sends each RIA with the rows whose RIAId or ParentId matches. A
        // rejected reply, a cancel or an exception returns false.
        try {
            AegisWebService aegisWebService = new AegisWebService(gv.getWebServiceURL());
            List<AryWSObjClassess.RIAApproverProp> listRIAApprovers = new ArrayList<AryWSObjClassess.RIAApproverProp>();
            List<AryWSObjClassess.ConsolidateActionItemProp> listACTIs = new ArrayList<AryWSObjClassess.ConsolidateActionItemProp>();
            // Cleared before each action-item attachment upload and set to the stored path only on
            // a "1" reply.
            String tempUniqueActionId = "";

            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
            //Load offline RA (Mode=2)
            tSql = "Select RIAId,AssementDate,RCMId,RCDId,HIIds,PeopleExposed,RAPPIds,Description,IRRServertyR,IRRLikelihoodR,RRRServertyR,RRRLikelihoodR from tblRIA WHERE Mode=2 And SysDesc=''";
            Cursor cursor = AEGISDB.rawQuery(tSql, null);
            // The maximum is the count plus three fixed stages.
            pb.setMax((cursor.getCount()) + 3);
            pb.incrementProgressBy(1);
            pb.setProgress(1);
            AryWSObjClassess.RIAProp[] listRIAs = new AryWSObjClassess.RIAProp[cursor.getCount()];
            // Starts as "0" so the approver and action-item IN lists stay valid when nothing is
            // pending.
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
                // AdditionalPPMeasures is always sent empty; only RAPPIds is read from the row.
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
            // Approvers of all pending RIAs are read at once and matched by RIAId in the final
            // loop.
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
            // ParentTypeId 10 selects this module's action items.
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

                // Names and paths are split on '|' and paired by index; blank names are skipped.
                String[] arrAtts = cursor.getString(10).split("\\|");
                String[] arrPaths = cursor.getString(11).split("\\|");
                AryWSObjClassess.AttachmentProp AtObj;
                for (int j = 0; j < arrAtts.length; j++) {
                    if (arrAtts[j].trim().length() != 0) {
                        tempUniqueActionId = "";
                        String res = aegisWebService.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "AIRA", arrAtts[j], getBase64FromPath(arrPaths[j])); // mode:PTWDoc or AIRA
                        String[] temp = res.split("`");
                        // temp[1] is read for the log whatever the status, so a reply without a
                        // backtick throws here and the method returns false.
                        Log.e("listPTW.length", temp[0] + ":" + temp[1]);
                        if (temp[0].equals("1")) {
                            tempUniqueActionId = temp[1];
                        }
                        AtObj = new AryWSObjClassess.AttachmentProp();
                        // The attachment's ParentId is the action item id.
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
            // The handle is closed before the uploads; each result reopens it.
            AEGISDB.close();
            pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) { return false; }

            // upload all offline RA list to server one by one
            Log.e("listPTW.length", listRIAs.length + ":");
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
                // The web call receives the action items before the RIA itself and its approvers.
                String res = aegisWebService.ws_UploadRIA(gv.getLogin_Name(), gv.getDevice_Id(),
                        gv.getUser_Password(), gv.getTenant_Id(), wActions, listRIAs[i], wApprovers);
                // A rejected reply returns false; RIAs not yet sent stay Mode 2.
                if (!gv.VerifyWSTblMsg(res)) {
                    return false;
                }
                Log.e("ws_UploadtblRIA :-: ", listRIAs[i].RIAId + ":" + res);

                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                // Only "Uploaded" gives Mode 3; any other verified reply gives Mode 4 with a fixed
                // message.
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
            return false;
        }
        return true;
    }
    // Upload offline PTW to server
    boolean SyncUploadPTW(ProgressBar pb) {
        // Gathers the pending PTWs, their document attachments and their approvers, then sends
        // each PTW with the rows that share its PTWId. Unlike the other uploads, a document whose
        // upload fails is left out entirely. A rejected reply, a cancel or an exception returns
        // false.
        try {
            AegisWebService aegisWebService = new AegisWebService(gv.getWebServiceURL());
            List<AryWSObjClassess.PTWDocAttachmentProp> listDocs = new ArrayList<AryWSObjClassess.PTWDocAttachmentProp>();
            List<AryWSObjClassess.PTWReviewerApprover> listReviewerApprovers = new ArrayList<AryWSObjClassess.PTWReviewerApprover>();

            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
            //Load offline PTWs (Mode=2)
            tSql = "Select PTWId,TypeId,Comments,ScopeOfWorkIds,BriefDescOfWork,WorkAreaId,Eqp_Id,EqpToWorkOnSpecify,PermitFromDate,CASE WHEN StrFTime('%H',TRIM(PermitFromTime,' ') ) % 12 = 0 THEN 12 ELSE StrFTime('%H', TRIM(PermitFromTime,' ')) % 12 END  || ':' || StrFTime('%M',TRIM(PermitFromTime,' ') )  || ' ' ||  CASE WHEN  CAST(StrFTime('%H', TRIM(PermitFromTime,' ')) AS INTEGER) >= 12 THEN 'PM'        ELSE 'AM' END ,PermitToDate,CASE WHEN StrFTime('%H',TRIM(PermitToTime,' ') ) % 12 = 0 THEN 12 ELSE StrFTime('%H', TRIM(PermitToTime,' ')) % 12 END  || ':' || StrFTime('%M',TRIM(PermitToTime,' ') )  || ' ' ||  CASE WHEN  CAST(StrFTime('%H', TRIM(PermitToTime,' ')) AS INTEGER) >= 12 THEN 'PM'        ELSE 'AM' END ,PrecautionSubTypeIds,PTWStatusId  from tblPTW WHERE Mode=2 And SysDesc=''";
            // TRIM removes spaces around PermitFromTime and PermitToTime before strftime reads
            // them. Each time is then rendered in 12-hour form, so " 14:30 " is sent as "2:30 PM".
            Cursor cursor = AEGISDB.rawQuery(tSql, null);
            // The maximum is the count plus three fixed stages.
            pb.setMax((cursor.getCount()) + 3);
            pb.incrementProgressBy(1);
            pb.setProgress(1);
            AryWSObjClassess.PTW[] listPTWs = new AryWSObjClassess.PTW[cursor.getCount()];
            // Starts as "0" so the document and approver IN lists stay valid when nothing is
            // pending.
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
            // Each tblPTW_Has_Document row may list several files, separated by '|' in FileName
            // and FilePath.
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String[] temp = cursor.getString(3).split("\\|");
                String[] tempPath = cursor.getString(4).split("\\|");
                // Names and paths are paired by index, and blank names are skipped.
                for (int j = 0; j < temp.length; j++) {
                    AryWSObjClassess.PTWDocAttachmentProp avll = new AryWSObjClassess.PTWDocAttachmentProp();
                    if (temp[j].trim().length() != 0) {
                        String res = aegisWebService.ws_UploadAttachment(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), "PTWDoc", temp[j], getBase64FromPath(tempPath[j])); // mode:PTWDoc or AIRA
                        String[] temp2 = res.split("`");
                        // temp2[1] is read for the log on every reply, so a reply without a
                        // backtick throws and ends the method with false.
                        Log.e("listPTW.length", temp2[0] + ":" + temp2[1]);
                        // Only a "1" reply adds the document, with DocHasId "0" and the returned
                        // path; a failed file is simply not sent.
                        if (temp2[0].equals("1")) {
                            avll.DocHasId = "0";
                            avll.DocId = cursor.getString(1).toString();
                            avll.PTWId = cursor.getString(2).toString();
                            avll.AttachmentName = temp[j];
                            avll.AttachmentPath = temp2[1];
                            listDocs.add(avll);
                        }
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
            // Approvers of all pending PTWs are read at once and matched by PTWId later.
            cursor = AEGISDB.rawQuery(tSql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AryWSObjClassess.PTWReviewerApprover vll = new AryWSObjClassess.PTWReviewerApprover();
                vll.PTWId = cursor.getString(0).toString();
                vll.ApproverType = cursor.getString(1).toString();
                // The approver type is sent twice, as ApproverType and as Type, and the login id
                // both as text and parsed to an int. A non-numeric login id throws.
                vll.Type = cursor.getString(1).toString();
                vll.Appr_Login_Id = cursor.getString(2).toString();
                vll.Login_Id = Integer.parseInt(cursor.getString(2).toString());
                listReviewerApprovers.add(vll);
                cursor.moveToNext();
            }
            cursor.close();
            // The handle is closed before the uploads; each result reopens it.
            AEGISDB.close();
            pb.setProgress(pb.getProgress() + 1);
            if (isSyncCancel) {
                return false;
            }

            // upload all offline PTW list to server one by one
            Log.e("listPTW.length", listPTWs.length + ":");
            Log.e("listDOCs", listDocs.size() + ":");
            // Each PTW is sent with the approvers and the successfully uploaded documents that
            // share its PTWId.
            for (int i = 0; i < listPTWs.length; i++) {
                List<AryWSObjClassess.PTWReviewerApprover> wApprovers = new ArrayList<AryWSObjClassess.PTWReviewerApprover>();
                List<AryWSObjClassess.PTWDocAttachmentProp> wDocAttachments = new ArrayList<AryWSObjClassess.PTWDocAttachmentProp>();
                for (AryWSObjClassess.PTWReviewerApprover approver : listReviewerApprovers) {
                    if (approver.PTWId.equals(listPTWs[i].PTWId)) {
                        wApprovers.add(approver);
                    }
                }
                for (AryWSObjClassess.PTWDocAttachmentProp doc : listDocs) {
                    if (doc.PTWId.equals(listPTWs[i].PTWId)) {
                        wDocAttachments.add(doc);
                    }
                }

                String res = aegisWebService.ws_UploadPTW(gv.getLogin_Name(), gv.getDevice_Id(),
                        gv.getUser_Password(), gv.getTenant_Id(), listPTWs[i], wApprovers, wDocAttachments);
                // A rejected reply returns false; PTWs not yet sent stay Mode 2.
                if (!gv.VerifyWSTblMsg(res)) {
                    return false;
                }
                Log.e("ws_UploadPTW :-: ", listPTWs[i].PTWId + ":" + res);

                AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
                // Only "Uploaded" gives Mode 3; any other verified reply gives Mode 4 with a fixed
                // message.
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
            return false;
        }
        return true;
    }
    /**
     * Back first closes an open drawer. Otherwise it is refused while a sync is running, so the
     * activity that the sync thread uses for dialogs and database access stays open; when no sync
     * is running, the screen closes.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (isSyncRunning) {
                showSnackbar("Sync process is running, please wait till it complete.", true);
            } else {
                // finish() is called before super.onBackPressed(), and the toast is shown in
                // between.
                finish(); // This will close the current activity
                Toast.makeText(Synchronize.this, "Go back to home", Toast.LENGTH_LONG).show();
                super.onBackPressed();
            }
        }
    }


    /**
     * Rebuilds the sync screen from the database. It hides every sync row and pending icon, then
     * shows the ones the user's rights allow, with their pending counts and last-sync times. It
     * also fills aryHasSyncCount, LastSyncMasterData and the label arrays that btnSyncClick and
     * PerformSyncMain rely on. Any exception, such as a user-right string shorter than 11
     * characters or fewer than 13 tblSync rows, is logged, and the screen stays as far as it had
     * been set.
     */
    void fillSpinnerItem() {
        try {
            // Characters of this string gate each module: index 0 for HSE through 7 for RA, as
            // marked in the branches below, and 10 for inspections.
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
            // Every row starts hidden, so a module whose right is not '1' stays hidden.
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

            // These labels show "Last downloaded on" or "Last uploaded on" with the tblSync time,
            // and only when that time is not empty.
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

            // The pending icons start hidden and appear only for a count above 0.
            imgHSE.setVisibility(View.GONE);
            imgSQ.setVisibility(View.GONE);
            imgObservation.setVisibility(View.GONE);
            imgAudit.setVisibility(View.GONE);
            imgMeeting.setVisibility(View.GONE);
            imgPTW.setVisibility(View.GONE);
            imgMOC.setVisibility(View.GONE);
            imgRA.setVisibility(View.GONE);
            imgInspection.setVisibility(View.GONE);


            // One query returns a pending count for each module, tagged with an IndexId from 2 to
            // 10 that matches the aryForIndex positions, except inspection, which is tagged 10.
            // For example, three waiting SQ rows give the row (3, 3). UNION merges the parts;
            // since every part has a different IndexId, each module keeps its own row.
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
            // A local handle of the same name as the field, so this method leaves the shared
            // static handle alone.
            SQLiteDatabase AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
            Cursor allCursor = AEGISDB.rawQuery(strquery, null);
            Integer ObjectCount = 0;
            List<String> roles = new ArrayList<String>();


            // fill last sync details
            Cursor SyncCur = AEGISDB.rawQuery("SELECT SyncId,SyncDateTime from tblSync", null);

            // tblSync rows are read in cursor order and later used by position, so position n
            // stands for SyncId n. Positions 0, 1, 2 to 9, 11 and 12 are read below, so at least
            // 13 rows are needed; with fewer, an index error ends the method through the catch.
            SyncCur.moveToFirst();
            while (SyncCur.isAfterLast() == false) {
                // toString() on a NULL SyncDateTime throws, so every row needs at least an empty
                // string.
                roles.add(SyncCur.getString(1).toString());
                SyncCur.moveToNext();
            }
            SyncCur.close();
            String[] string_array = new String[roles.size()];
            roles.toArray(string_array);
            // aryLastSync is a copy of the array just filled from the same list.
            String[] aryLastSync = string_array.clone();

            // fill last sync details --- ends
            List<String> lstsplineAdp = new ArrayList<String>();
            // These two entries are always offered, whatever the user's rights.
            lstsplineAdp.add("Download Master");
            lstsplineAdp.add("Sync All");
            char[] obj_aryUserRight = UserRights.toCharArray();
            // The download entries depend only on the rights, not on any pending count.
            if (obj_aryUserRight[3] == '1') {
                lstsplineAdp.add("Download Audit");
            }
            if (obj_aryUserRight[10] == '1') {
                lstsplineAdp.add("Download Inspection");
            }

            // set last sync details

            if (!aryLastSync[0].isEmpty())
                txtLastSyncOnDownloadMaster.setText("Last downloaded on : " + aryLastSync[0]);
            // The download rows use the fixed positions 0, 1 and 11. The upload rows below use the
            // IndexId from the count query, except inspection, which uses 12.
            if (!aryLastSync[1].isEmpty())
                txtLastSyncOnDownloadAudit.setText("Last downloaded on : " + aryLastSync[1]);
            if (!aryLastSync[11].isEmpty())
                txtLastSyncOnDownloadInspection.setText("Last downloaded on : " + aryLastSync[11]);
            // LastSyncMasterData is row 0's text; btnSyncClick refuses every other sync while it
            // is empty.
            LastSyncMasterData = aryLastSync[0];
            // set last sync details ~ends

            allCursor.moveToFirst();
            while (!allCursor.isAfterLast()) {

                // The IndexId chooses both the branch below and the aryLastSync slot for the
                // upload time.
                ObjectCount = Integer.parseInt(allCursor.getString(1));
                // set last sync details
                if (ObjectCount == 2 && obj_aryUserRight[0] == '1') {  // HSE
                    // The HSE row is shown whenever the right is '1', even with nothing pending,
                    // and its last-upload time comes from slot 2.
                    if (!aryLastSync[ObjectCount].isEmpty())
                        txtLastSyncOnHSE.setText("Last uploaded on : " + aryLastSync[ObjectCount]);
                    menuHSE.setVisibility(View.VISIBLE);
                    // A count of 0 shows the row without the icon and leaves aryHasSyncCount[2] at
                    // 0, so PerformSyncMain skips the HSE upload.
                    if (Integer.parseInt(allCursor.getString(0)) > 0) {
                        imgHSE.setVisibility(View.VISIBLE);
                        aryHasSyncCount[2] = Integer.parseInt(allCursor.getString(0));
                    }

                    // The label carries the count, for example "Upload HSE [3]"; btnSyncClick
                    // shows the plain text from aryForIndex instead.
                    lblMenuHSE.setText("Upload HSE [" + allCursor.getString(0) + "]");
                    lstsplineAdp.add("Upload HSE [" + allCursor.getString(0) + "]");
                }
                // The SQ branch follows the same pattern, with right 1 and count slot 3.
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
                // The audit branch uses right 3 and is the only place that makes the audit
                // download row visible, so the download row appears exactly when the audit upload
                // row does.
                if (ObjectCount == 5 && obj_aryUserRight[3] == '1') { // Audit
                    if (!aryLastSync[ObjectCount].isEmpty())
                        txtLastSyncOnAudit.setText("Last uploaded on : " + aryLastSync[ObjectCount]);
                    // Slot 1 marks that the audit download is available; Inspection sets slot 11.
                    aryHasSyncCount[1] = 1;
                    // The audit download row is shown together with the upload row because both
                    // depend on the same right.
                    menuDownloadAudit.setVisibility(View.VISIBLE);
                    menuAudit.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(allCursor.getString(0)) > 0) {
                        imgAudit.setVisibility(View.VISIBLE);
                        aryHasSyncCount[5] = Integer.parseInt(allCursor.getString(0));
                    }
                    lblMenuAudit.setText("Upload Audit [" + allCursor.getString(0) + "]");
                    lstsplineAdp.add("Upload Audit [" + allCursor.getString(0) + "]");
                }
                // The Meeting branch uses right 4 and count slot 6.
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
                // The PTW branch uses right 5 and count slot 7.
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
                // The MOC branch uses right 6 and count slot 8.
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
                // The RA branch uses right 7 and count slot 9.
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
                // The inspection query row (IndexId 10) feeds slots 11 and 12, not 10, because
                // position 10 in aryForIndex is Sync All.
                if (ObjectCount == 10 && obj_aryUserRight[10] == '1') { // Inspection
                    // The last-upload time for inspections is read from tblSync position 12, the
                    // SyncId that PerformSyncEnd stamps for Upload Inspection.
                    if (!aryLastSync[12].isEmpty())
                        txtLastSyncOnInspection.setText("Last uploaded on : " + aryLastSync[12]);
                    // Slot 11 is set to 1 so that a Sync All stamps the Download Inspection row,
                    // in the same way slot 1 does for audits.
                    aryHasSyncCount[11] = 1;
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
            // Both cursors are closed before the local handle is.
            allCursor.close();
            AEGISDB.close();
            //////////  set spinner item for sync option
            String[] string_array_new = new String[lstsplineAdp.size()];
            lstsplineAdp.toArray(string_array_new);
            // Both arrays receive their own copy of the same labels.
            arySyncs = string_array_new.clone();
            arySyncValues = string_array_new.clone();
        } catch (Exception objex) {
            // Log.i receives the exception message, which can be null for some exceptions.
            Log.i("fillsplinner", objex.getMessage());
        }
    }

    /**
     * Routes drawer selections. While a sync is running, it only closes the drawer and warns the
     * user. Home finishes this screen; Sync just closes the drawer; Exit and Logout open
     * confirmation dialogs. The remaining items open Search with an ObjectTypeId extra, or
     * Settings, and finish this screen first.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Leaving the screen during a sync is refused, because the sync thread keeps using this
        // activity for dialogs and database access.
        if (isSyncRunning) {
            drawer.closeDrawer(GravityCompat.START);
            showSnackbar("Sync process is running, please wait till it complete.", true);
            return true;
        }

        int id = item.getItemId();
        // Most items reuse this Search intent and differ only in the ObjectTypeId extra; nav_moc,
        // for example, passes "9". The Settings item replaces the intent with a Settings one.
        Intent intent = new Intent(this, Search.class);
        Bundle params = new Bundle();
        if (id == R.id.nav_home) {
            Toast.makeText(this, "Home Page data " , Toast.LENGTH_SHORT).show();
            // Home simply finishes, returning to whatever screen started this one.
            finish();
            return true;
        } else if (id == R.id.nav_hse) {
            Toast.makeText(this, "hse" , Toast.LENGTH_SHORT).show();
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
            // Sync is the current screen, so it only closes the drawer and returns.
            drawer.closeDrawer(GravityCompat.START);
            return true;

        } else if (id == R.id.nav_setting) {
            Toast.makeText(this, "setting" , Toast.LENGTH_SHORT).show();
             drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // The Settings intent replaces the Search intent built above, and its params stay
            // unused.
            intent = new Intent(this, Settings.class);
            drawer.closeDrawer(GravityCompat.START);
        } else if (id == R.id.nav_Exit) {
            Toast.makeText(this, "exit" , Toast.LENGTH_SHORT).show();
            // Exit and Logout return early because their dialogs decide whether the screen closes.
            ConfirmExist();
            return true;

        } else if (id == R.id.nav_LogOut) {
            Toast.makeText(this, "logout" , Toast.LENGTH_SHORT).show();
            ConfirmLogout();
            return true;

        }
        // finish() comes before startActivity, so this screen leaves the back stack and Back from
        // the new screen does not return here.
        finish();
         startActivity(intent);
        return true;
    }
    /**
     * Shows a message in the coordinator layout. true gives a snackbar that disappears after the
     * long timeout; false gives one that stays until its HIDE action is tapped, which dismisses it
     * even though the listener is empty. It is called from both the UI thread and the sync thread.
     */
    void showSnackbar(String msg, boolean shouldDismissed) {
        if (shouldDismissed)
            snackBar = Snackbar.make(findViewById(R.id.coordinatorLayout), msg, Snackbar.LENGTH_LONG);
        else {
            snackBar = Snackbar
                    .make(findViewById(R.id.coordinatorLayout), msg, Snackbar.LENGTH_INDEFINITE)
                    .setAction("HIDE", new View.OnClickListener() {
                        // Tapping a Snackbar action dismisses the snackbar, so the empty body is
                        // enough to make HIDE close it.
                        @Override
                        public void onClick(View view) {

                        }
                    });
        }
        // Raised to 10 lines so that long error and status texts are not cut to the default of two
        // lines.
        TextView snackbarMessage = (TextView) snackBar.getView().findViewById(R.id.snackbar_text);
        snackbarMessage.setMaxLines(10);
        snackBar.show();
    }
    /**
     * Asks before leaving. Yes finishes this screen and starts the home launcher as a new task; No
     * keeps the screen.
     */
    void ConfirmExist(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Are you sure to exit application")
                .setCancelable(true)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {

                                // FLAG_ACTIVITY_NEW_TASK with ACTION_MAIN and CATEGORY_HOME brings
                                // up the device home screen rather than another screen of the app.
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
    /**
     * Asks before logging out. Yes passes the text "Authentication failed" to
     * Global.VerifyWSTblMsg, the same check the sync steps apply to server replies, and then
     * finishes and shows the home screen, as Exit does.
     */
    void ConfirmLogout(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Do you really want to logout?")
                .setCancelable(true)
        .setPositiveButton("Yes",
        new DialogInterface.OnClickListener() {
        // The call on Global is made before finish(), so whatever VerifyWSTblMsg does with that
        // text happens while this screen still exists.
        public void onClick(
                DialogInterface dialog, int id) {

            ((Global) getApplicationContext()).VerifyWSTblMsg("Authentication failed");

            // The "L" extra is put in a Bundle that is not attached to any intent in this method.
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
