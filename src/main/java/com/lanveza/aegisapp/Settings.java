/*
 * Settings screen with a navigation drawer. Its two actions, version info and account deletion,
 * are both routed through rlClick by view id. Deletion asks for confirmation, then DeleteAccount
 * calls the web service in the background. Only on a non-empty reply does it stop AegisService,
 * clear the AegisService preferences, blank the credentials held in Global, remove the app's data
 * directory and send the user to the launcher. Drawer items replace this screen with Search for a
 * module, Synchronize or a fresh Settings, or ask to exit or log out.
 */
package com.lanveza.aegisapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.io.File;

public class Settings extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        final Global gv = (Global) getApplicationContext();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        RelativeLayout imgVersionInfo = findViewById(R.id.rlVersionInfo);
        // Both tiles share rlClick, which switches on the clicked view's id.
        imgVersionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlClick(v);
            }
        });
        RelativeLayout imgDelete = findViewById(R.id.rlDeleteAccount);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlClick(v);
            }
        });
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Every time the drawer finishes opening, its navigation view is passed to
        // Global.SetMenuView again, not just once.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                NavigationView nv = findViewById(R.id.nav_view);
                gv.SetMenuView(nv);
            }
        };
        drawer.setDrawerListener(toggle);
        // syncState sets the toolbar's drawer icon to match whether the drawer is currently open.
        toggle.syncState();
        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Index 13 must stay the Settings entry in the drawer menu; reordering the menu checks a
        // different item.
        navigationView.getMenu().getItem(13).setChecked(true);
    }
    public void rlClick(View v){
        Global gv = (Global) getApplicationContext();
        new  AegisWebService(gv.getWebServiceURL());
        switch(v.getId()){
            case R.id.rlVersionInfo:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle(getResources().getString(R.string.app_name));
                builder2.setMessage("Version - 1.2.7[release]")
                        .setCancelable(true)
                        .setNegativeButton("OK", null);
                AlertDialog alert1 = builder2.create();
                alert1.show();
                break;
            case R.id.rlDeleteAccount:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.app_name) + "- Delete Account");
                // Cancel has a null listener, so it only dismisses the dialog and nothing is
                // deleted.
                builder.setMessage("This will remove all the Aegis data permanently. Are you sure?")

                        .setCancelable(true)
                        .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                            // Order matters. The server deletion runs first, while the credentials
                            // still sit in Global and preferences. Only when it succeeds is the
                            // local state wiped, in DeleteAccount.onPostExecute on the UI thread.
                            public void onClick(DialogInterface dialog, int id) {
                                new DeleteAccount().execute();     //webservice call to delete the account
                            }
                        })
                        .setNegativeButton("CANCEL", null);
                AlertDialog alert = builder.create();
                alert.show();
                break;
        }
    }
    /**
     * gv and inst are created when the task is constructed, on the calling thread. The local data
     * is wiped in onPostExecute only when the server call returned a non-empty response.
     */
    class DeleteAccount extends AsyncTask {
        /** Progress Dialog  */
        private ProgressDialog mProgressDialog;
        private Context context;
        public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

        Global gv = (Global) getApplicationContext();
        final AegisWebService inst = new  AegisWebService(gv.getWebServiceURL());
        @Override
        protected Object doInBackground(Object[] aurl) {
            // Ask the server to delete the signed-in account.
            gv = (Global) getApplicationContext();
            try{
                // All five credentials come from Global. Any exception becomes a null result,
                // which onPostExecute treats the same as an empty reply.
                String retResponse= inst.ws_DeleteAccount(gv.getLogin_Name(),gv.getDevice_Id(),gv.getUser_Password(),gv.getTenant_Id(),gv.getLogin_Id());
                return retResponse;
            }
            catch(Exception ex){
                return null;
            }
        }
        @Override
        protected void onPostExecute(Object result) {
            // Any non-empty reply counts as success, and its content is not checked. On failure
            // nothing local is touched, so the user can try again.
            if(result == null || result.equals("")){
                Toast.makeText(Settings.this, "Account could not be deleted. Please try again.", Toast.LENGTH_LONG).show();
                return;
            }
            // The service is stopped before its preferences file and the app's data are removed.
            stopService(new Intent(Settings.this, AegisService.class));
            // commit writes synchronously, so the preferences are already empty on disk when
            // clearApplicationData deletes the files.
            SharedPreferences settings = getSharedPreferences("AegisService", 0);SharedPreferences.Editor editor = settings.edit();editor.clear();editor.commit();
            // Global is the application object and outlives this activity, so its in-memory
            // credentials are blanked separately from the files.
            gv.setEmail("");gv.setAuditIds("");gv.setTenant_Id("");gv.setUser_Password("");gv.setDevice_Id("");gv.setEmp_Name("");
            clearApplicationData();
            // finish closes Settings, and the home intent then brings up the launcher.
            finish();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
    /**
     * The parent of the cache directory is the app's own data directory. Each entry in it except
     * lib goes through deleteDir; for example, entries named cache or shared_prefs are removed
     * while lib stays.
     */
    public void clearApplicationData() {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if(appDir.exists()){
            String[] children = appDir.list();
            for(String s : children){
                if(!s.equals("lib")){
                    deleteDir(new File(appDir, s));
                }
            }
        }
    }
    /**
     * Deletes depth first, children before their directory, because File.delete fails on a
     * non-empty directory. The first child that cannot be deleted stops the walk and returns
     * false, leaving the rest in place. A plain file is deleted directly.
     */
    public static boolean deleteDir(File dir){
        if(dir != null && dir.isDirectory()){
            String[] children = dir.list();
            for(int i =0; i<children.length;i++){
                boolean success = deleteDir(new File(dir, children[i]));
                if(!success){
                    return false;
                }
            }
        }
        return dir.delete();
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only a press with the drawer closed leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
            Toast.makeText(Settings.this, "Go back to home", Toast.LENGTH_LONG).show();
            super.onBackPressed();
        }
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // This is the default target. An item id matched by no branch below still launches Search,
        // with no ObjectTypeId extra.
        Intent intent = new Intent(this, Search.class);
        int id = item.getItemId();
        Bundle b = new Bundle();
        // Home only finishes this screen, which returns to the activity beneath it, and launches
        // nothing.
        if (id == R.id.nav_home) {
            Toast.makeText(this,"Home Reload Home Page data ",Toast.LENGTH_SHORT).show();
            finish();
            return true;
        }
        else if (id == R.id.nav_hse) {
            Toast.makeText(this,"HSE",Toast.LENGTH_SHORT).show();
            // The module items differ only in the ObjectTypeId string passed to Search: HSE 1, SQ
            // 2, Observation 3, Audit 4, Meeting 5, PTW 6, review 7, MOC 9, RIA 10, Inspection 12,
            // Forum 13.
            b.putString("ObjectTypeId", "1"); intent = new Intent(this, Search.class); intent.putExtras(b);
        } else if (id == R.id.nav_sq) {
            Toast.makeText(this,"SQ",Toast.LENGTH_SHORT).show();
            b.putString("ObjectTypeId", "2"); intent = new Intent(this, Search.class); intent.putExtras(b);
        } else if (id == R.id.nav_observation) {
            Toast.makeText(this,"Observation",Toast.LENGTH_SHORT).show();
            b.putString("ObjectTypeId", "3"); intent = new Intent(this, Search.class); intent.putExtras(b);

        } else if (id == R.id.nav_audit) {
            Toast.makeText(this,"Audit",Toast.LENGTH_SHORT).show();
            b.putString("ObjectTypeId", "4"); intent = new Intent(this, Search.class); intent.putExtras(b);

        } else if (id == R.id.nav_meeting) {
            Toast.makeText(this,"Meeting",Toast.LENGTH_SHORT).show();
            b.putString("ObjectTypeId", "5"); intent = new Intent(this, Search.class); intent.putExtras(b);

        } else if (id == R.id.nav_ptws) {
            Toast.makeText(this,"PTW",Toast.LENGTH_SHORT).show();
            b.putString("ObjectTypeId", "6"); intent = new Intent(this, Search.class); intent.putExtras(b);

        } else if (id == R.id.nav_ApproveReview) {
            Toast.makeText(this,"My Review-Approve",Toast.LENGTH_SHORT).show();
            b.putString("ObjectTypeId", "7"); intent = new Intent(this, Search.class); intent.putExtras(b);

        }else if (id == R.id.nav_moc) {
            Toast.makeText(this,"MOC",Toast.LENGTH_SHORT).show();
            b.putString("ObjectTypeId", "9"); intent = new Intent(this, Search.class); intent.putExtras(b);

        } else if (id == R.id.nav_ra) {
            Toast.makeText(this,"RIA",Toast.LENGTH_SHORT).show();
            b.putString("ObjectTypeId", "10"); intent = new Intent(this, Search.class); intent.putExtras(b);

        } else if (id == R.id.nav_inspection) {
            Toast.makeText(this,"Inspection",Toast.LENGTH_SHORT).show();
            b.putString("ObjectTypeId", "12"); intent = new Intent(this, Search.class); intent.putExtras(b);

        }
        else if (id == R.id.nav_Forum) {
            Toast.makeText(this,"Forum",Toast.LENGTH_SHORT).show();
            b.putString("ObjectTypeId", "13"); intent = new Intent(this, Search.class); intent.putExtras(b);

        }
        else if (id == R.id.nav_sync) {
            Toast.makeText(this,"Synchronize",Toast.LENGTH_SHORT).show();
            intent = new Intent(this,Synchronize.class);
            drawer.closeDrawer(GravityCompat.START);

        }
        else if (id == R.id.nav_setting) {
            Toast.makeText(this,"Setting",Toast.LENGTH_SHORT).show();
            DrawerLayout drawer1 = findViewById(R.id.drawer_layout);
            // Choosing Settings here finishes this instance and starts a new one.
            intent = new Intent(this,Settings.class);
            drawer1.closeDrawer(GravityCompat.START);
        }
        else if (id == R.id.nav_Exit) {
            Toast.makeText(this,"Exit",Toast.LENGTH_SHORT).show();
            // Exit and logout return early, so this activity stays alive to host the confirmation
            // dialog.
            ConfirmExist(); return true;
        }
        else if (id == R.id.nav_LogOut) {
            Toast.makeText(this,"Logout",Toast.LENGTH_SHORT).show();
            ConfirmLogout(); return true;
        }
        // Finishing before starting replaces this screen instead of stacking the next one on top
        // of it.
        finish();
        startActivity(intent);
        return true;
    }
    /**
     * Yes finishes this screen and brings up the launcher; nothing else is stopped or cleared
     * here.
     */
    void ConfirmExist(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Are you sure to exit application")

                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Settings.this.finish();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("No", null);
        AlertDialog alert = builder.create();
        alert.show();
    }
    void ConfirmLogout(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Do you really want to logout?")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Global globalVariables = (Global) getApplicationContext();
                        // Logout is signalled by passing the authentication-failure message to
                        // Global.VerifyWSTblMsg. This dialog clears nothing itself.
                        globalVariables.VerifyWSTblMsg("Authentication failed");
                        Bundle objBundle = new Bundle();
                        objBundle.putString("L","L");
                        Settings.this.finish();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                })
                .setNegativeButton("No", null);
        AlertDialog alert = builder.create();
        alert.show();
    }
}
