/*
 * Lists one module's records at a time, the module being the static ObjectTypeId: local SQLite
 * rows filtered by sync Mode, server XML for approve/review (7, 8) and forum (13), or online
 * headers while the switch is on. ResetSearchConfig must run after ObjectTypeId changes, because
 * it sets the SQL, search columns, child intent and mode dropdown that the loaders and row taps
 * use. The dropdown, the search box, the switch and onResume all lead to a loader that builds
 * string maps and sets a new SearchAdapter. Server calls run in GetServerData, but callers block
 * on get(), so strXML or strOnlineXML is filled before parsing starts.
 */
package com.lanveza.aegisapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.lanveza.aegisapp.core.ApproverReviewerProp;
import com.lanveza.aegisapp.core.ForumProp;
import com.lanveza.aegisapp.core.OnlineDataProp;

import java.io.StringReader;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Search extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    
    protected static ListView listView;
    protected static CoordinatorLayout coordinatorLayout;
    protected static Switch onlineSwitch;
    protected static ActionBar ab;
    protected static SearchView searchView;
    protected static ArrayList<HashMap<String, String>> list;
    /**
     * Opened fresh in each ReloadSearchData call and closed at its end, or in its catch block when
     * a step fails.
     */
    protected static SQLiteDatabase AEGISDB;
    protected static ArrayAdapter<String> adapter;
    /**
     * Both are static, so the module and the dropdown position survive across instances of this
     * activity. ObjectTypeId starts at 1 and is overwritten in onCreate only when the intent has
     * extras. navId 0 is the "All" entry, which ReloadSearchData turns into every Mode from 0 to
     * 5.
     */
    protected static Integer navId = 0, ObjectTypeId = 1;
    protected static Snackbar snackBar;
    /**
     * Target of the "new" menu action and of row taps. ResetSearchConfig sets it per module, and
     * ListviewClickEvent may replace it with OnlineDataWebView, Inspection or Forum before
     * starting it.
     */
    protected static Intent childIntent;
    URL url;
    boolean Chkval = false;
    /**
     * Filled from server XML by SyncDownloadMyApproveReviewe, SyncDownloadForum and GetOnlineData.
     * The matching display code reads each array once and then resets it to an empty array, so the
     * next display works from a fresh fetch.
     */
    protected static ApproverReviewerProp[] aryApproverReviewerProp = new ApproverReviewerProp[0];
    protected static ForumProp[] aryForumProp = new ForumProp[0];
    protected static OnlineDataProp[] aryOnlineDataProp = new OnlineDataProp[0];
    /**
     * ReloadSearchData matches SearchField1 to SearchField3 with LIKE and appends its WHERE and
     * ORDER BY to SearchTSql; ResetSearchConfig sets all four. The query must yield six columns in
     * the order id, title, description, display time, Mode, SysDesc, because rows are read by
     * position.
     */
    protected static String SearchField1,SearchField2,SearchField3,SearchTSql;
    Global gvS;
    /**
     * ResetSearchConfig indexes PageTitle by ObjectTypeId, so its order must match the module ids:
     * 6 gives "PTW" and 13 gives "Forum". The same method replaces actions with the split of the
     * module's dropdown labels.
     */
    String[] actions = {"All","Draft","Sync Pending","Synced","Sync Error"}, PageTitle = {"Home","HSE","SQ","Observation","Audit","Meeting", "PTW", "My Review-Approve", "PTW Approval Pending", "MOC", "RA", "Sync", "Inspection", "Forum", "Setting", "Exit"};

    /**
     * Called when an entry of the action-bar dropdown is chosen. While online, the position is
     * ignored and the module's online headers are fetched again. Otherwise the position is stored
     * in navId and the view is reloaded through the loader that matches the module.
     */
    ActionBar.OnNavigationListener listner = new ActionBar.OnNavigationListener() {
        @Override
        public boolean onNavigationItemSelected(int position, long itemId) {
            // The switch is looked up and shown again on each selection because the approve/review
            // and forum loaders hide it.
            onlineSwitch = findViewById(R.id.onlineSwitch);
            onlineSwitch.setVisibility(View.VISIBLE);

            if (onlineSwitch.isChecked()) {
                ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                Boolean isInternetPresent = cd.isConnectingToInternet(Search.this);
                // Without a connection the switch is turned off. That fires the switch's own
                // listener, which drops back to the local list.
                if (!isInternetPresent) {
                    showSnackbar("No internet connection",false);
                    onlineSwitch.setChecked(false);
                    return true;
                }
                GetOnlineData(ObjectTypeId, "");
                return true;
            } else {
                // ReloadSearchData reads navId when it builds its Mode filter. The approve/review
                // and forum loaders don't use it.
                navId = position;
                if(ObjectTypeId==7 || ObjectTypeId==8)
                ReloadSearchDataMyApproveReview("");
                else if(ObjectTypeId==13)
                    ReloadSearchDataForum("");
                else
                    ReloadSearchData("");
            }
            return false;
        }
    };

    String strXML = "";
    String strOnlineXML ="";

    /**
     * Reloads on every return to this activity, so records added or edited in a child activity
     * appear without a manual refresh.
     */
    protected void onResume() {
        super.onResume();
        onlineSwitch = findViewById(R.id.onlineSwitch);
        onlineSwitch.setVisibility(View.VISIBLE);

        Toolbar toolbar = findViewById (R.id.toolbar);

        // The toolbar's first child is shown here. It is hidden again only when online data is
        // actually fetched below.
        toolbar.getChildAt (0).setVisibility (View.VISIBLE);
        if (onlineSwitch.isChecked ()) {
            // Rebuilt first so the dropdown and childIntent match the current module before the
            // online list replaces the content.
            ResetSearchConfig();
            ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
            Boolean isInternetPresent = cd.isConnectingToInternet(Search.this);
            if (!isInternetPresent) {
                showSnackbar("No internet connection", false);
                onlineSwitch.setChecked(false);
            } else {
                toolbar.getChildAt (0).setVisibility (View.INVISIBLE);
                GetOnlineData(ObjectTypeId, "");
            }
        }
        else {
            if(ObjectTypeId==7 || ObjectTypeId==8)
                ReloadSearchDataMyApproveReview("");
            else if(ObjectTypeId==13)
                ReloadSearchDataForum("");
            else
                ReloadSearchData("");
        }
    }

        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search);

        // gvS supplies the login id used in module 7's SQL and the credentials read in
        // GetServerData. gv is final because the drawer callback below uses it.
        gvS = (Global) getApplicationContext();

            final Global gv = (Global)getApplicationContext();
            // When the global settings don't verify, the user is sent to SignIn. The return stops
            // the rest of setup from running on an activity that is finishing.
            if (gv.VerifyGlobalSetting() == 0) {
                Toast.makeText(this, "Please sign in to aegis", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(this,SignIn.class);
                startActivity(i);
                finish();
                return;
            }

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        onlineSwitch = findViewById(R.id.onlineSwitch);
        onlineSwitch.setVisibility(View.VISIBLE);
        // Set before the listener is attached, so this reset fires no callback.
        onlineSwitch.setChecked(false);
        onlineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                Boolean isInternetPresent = cd.isConnectingToInternet(Search.this);
                // Turning the switch on needs a connection. Resetting it to off re-enters this
                // listener with isChecked false, which takes the else branch below and shows the
                // local list.
                if (isChecked && !isInternetPresent) {
                    showSnackbar("No internet connection",false);
                    onlineSwitch.setChecked(false);
                    return;
                }

                Toolbar toolbar = findViewById(R.id.toolbar);
                toolbar.getChildAt(0).setVisibility(View.VISIBLE); // For failsafe code to reset
                toolbar.getChildAt(3).setVisibility(View.VISIBLE);
                // Online mode fetches the current module's headers and hides the first and fourth
                // toolbar children. Switching off restores the module config and reloads the local
                // table.
                if (isChecked) {
                    GetOnlineData(ObjectTypeId, "");
                    toolbar.getChildAt (0).setVisibility (View.INVISIBLE);
                    toolbar.getChildAt(3).setVisibility(View.INVISIBLE);
                } else {
                    ResetSearchConfig();
                    ReloadSearchData("");
                }
            }
        });

        Boolean isChecked = onlineSwitch.isChecked();
        listView = (ListView) findViewById(R.id.lstSearch);

        // Row taps go to ListviewClickEvent, which reads the hidden values of the tapped row view.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                ListviewClickEvent(v, i, id);
            }
        });

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                }

                // The navigation view is handed to gv.SetMenuView each time the drawer opens.
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
                    gv.SetMenuView(navigationView);
                }
            };
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            // Drawer item clicks go to this activity's onNavigationItemSelected.
            navigationView.setNavigationItemSelectedListener(this);

            // get intent data
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The extra is a numeric string such as "6". A missing key gives null, and
                // parseInt then throws. Without any extras the static ObjectTypeId keeps its
                // previous value.
                ObjectTypeId = Integer.parseInt(extras.getString ("ObjectTypeId"));
            }

            // The module's drawer item is checked. The drawer lists the modules in the order of
            // Global.SetMenuView, so the module id gives the position through this table.
            navigationView.getMenu().getItem(new int[] {0, 1, 2, 3, 4, 6, 9, 10, 0, 7, 8, 0, 5, 11}[ObjectTypeId]).setChecked(true);

        // ab must be set before ResetSearchConfig, which installs the mode dropdown on it through
        // setListNavigationCallbacks.
        ab = getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        ResetSearchConfig();

        getOverflowMenu();
    }

    @Override
    public void onBackPressed ()
    {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first. Otherwise a toast is shown, the activity finishes and
        // control returns to the previous screen.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            Toast.makeText (this,"Go back to home",Toast.LENGTH_LONG).show();
            finish ();
            super.onBackPressed ();
        }
    }

    /**
     * Forces the action-bar overflow button to appear by setting ViewConfiguration's private
     * static field sHasPermanentMenuKey to false through reflection. Any reflection failure is
     * caught and only printed, which leaves the menu as the platform shows it.
     */
    private void getOverflowMenu() {
         try {
            ViewConfiguration config = ViewConfiguration.get(this);
            java.lang.reflect.Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the forum every menu action needs a connection. Without one, the item is reported as
        // handled and nothing else happens.
        if(ObjectTypeId==13){
            ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
            Boolean isInternetPresent = cd.isConnectingToInternet(Search.this);
            if (!isInternetPresent) {
                showSnackbar("No internet connection",false);
                onlineSwitch.setChecked(false);
                return true;
            }
        }
        int id = item.getItemId();

        if (id == R.id.action_new) {
           // When no download date is stored in Global, new records are refused with an alert;
           // forum posts are exempt. Returning false leaves the item unhandled.
           if(((Global)getApplicationContext()).getDownload_Date().isEmpty() && ObjectTypeId!=13)
           {
               AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder (this);
               alertDialogBuilder.setTitle (getResources ().getString (R.string.app_name));
               alertDialogBuilder.setMessage("Please download masters from the sync menu.")
                       .setCancelable(true).setNegativeButton("OK",null);
               AlertDialog alertDialog = alertDialogBuilder.create ();
               alertDialog.show ();
               return false;
           }

            // ObjectId "0" and Mode "0" are passed for a new record. Mode 0 is the state
            // ReloadSearchData labels NEW.
            Bundle extras = new Bundle();
            extras.putString ("ObjectTypeId", ObjectTypeId.toString ());
            extras.putString ("ObjectId","0");
            extras.putString ("Mode","0");

            // childIntent is rebuilt for inspections because a row tap may have replaced it with
            // Inspection. Other modules use the intent left by ResetSearchConfig or by the last
            // row tap.
            if(ObjectTypeId==12)
            {
                childIntent = new Intent (getApplicationContext (),AddPerformInspection.class);
            }

            childIntent.putExtras (extras);
            startActivity (childIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_searchform, menu);

        // Audit and the approve/review modules get no "new" action. This runs again whenever
        // ResetSearchConfig invalidates the menu.
        if (ObjectTypeId == 4 || ObjectTypeId == 7 || ObjectTypeId == 8) {
            menu.findItem(R.id.action_new).setVisible(false);
        } else {
            menu.findItem(R.id.action_new).setVisible(true);
        }

        MenuItem item = menu.findItem(R.id.action_search);

        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setQueryHint("Search View");

        // Each change of the query text reloads at once, so searching is live. Submitting the
        // query does nothing extra.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                 if (onlineSwitch.isChecked()) {
                    // With non-empty text, GetOnlineData parses the cached strOnlineXML again
                    // without a new request, because it fetches only when the text is empty.
                    GetOnlineData(ObjectTypeId, newText);
                } else {
                    if (ObjectTypeId==7 || ObjectTypeId==8)
                        ReloadSearchDataMyApproveReview(newText);
                    else if(ObjectTypeId==13)
                        ReloadSearchDataForum(newText);
                    else
                        ReloadSearchData(newText);
                }
                return false;

            }
        });
        return true;
    }

    /**
     * Builds the local list for the current module. It appends a Mode filter from navId and an
     * optional text filter to SearchTSql, runs the query on AEGISDB, and turns each row into a
     * string map, adding a section label when all modes are shown.
     */
    void ReloadSearchData(String zSearchText) {
        try {
            onlineSwitch = findViewById(R.id.onlineSwitch);
            onlineSwitch.setVisibility(View.VISIBLE);
            list = new ArrayList<HashMap<String, String>>();
            String WhereCndition="";
            // Position 0 is the "All" entry and covers Mode 0 to 5. Any other position is a single
            // Mode; for HSE, position 3 (Synced) gives Mode in (3).
            if(navId==0)
                WhereCndition= " Where Mode in (0,1,2,3,4,5)";
            else
            {
                // The Audit and Inspection dropdowns have an extra "New" entry at position 1, so
                // positions are shifted by one: Draft at position 2 gives Mode in (1). In the other
                // modules Draft sits at position 1 and maps to Mode 1 directly.
                if(ObjectTypeId==4 || ObjectTypeId==12)
                    WhereCndition= " Where Mode in (" + (navId-1) + ")";
                else
                    WhereCndition= " Where Mode in (" + navId + ")";
            }


            // Each single quote in the text is doubled so the SQL literal stays well formed. For
            // example, it's becomes like '%it''s%' on each of the three columns, joined with Or.
            if (!zSearchText.equals(""))
                WhereCndition = WhereCndition + " And (" + SearchField1 + " like '%" + zSearchText.replace("'","''") + "%' Or " + SearchField2 + " like '%" + zSearchText.replace("'","''") + "%'  Or " + SearchField3 + " like '%" + zSearchText.replace("'","''") + "%' )";

            // Order by 5 asc sorts on the Mode column, so rows of one sync state come together,
            // which the section labels below depend on. 1 desc puts higher ids first within each
            // state.
            String  zSQL = SearchTSql+ WhereCndition + " Order by 5 asc,1 desc";

            Log.e("General search", zSQL);
            AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
            Cursor mycursor = AEGISDB.rawQuery(zSQL, null);
            int iRows = mycursor.getCount();
            // On an empty result the cursor counts as after the last row. The loop body then never
            // runs and iRows 0 shows the no-data message.
            mycursor.moveToFirst();
            String SectionName = "";
            // Labels are indexed by the Mode value, so every Mode the query can return needs an
            // entry. Audit adds IN WEB so its Mode 5 rows have a label.
            String[] tempMode = {"NEW","DRAFT", "SYNC PENDING","SYNCED", "SYNC ERROR"};
            if(ObjectTypeId==4)
                tempMode =new String[] {"NEW","DRAFT", "SYNC PENDING","SYNCED", "SYNC ERROR","IN WEB"};
            while (!mycursor.isAfterLast()) {
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("ObjectTypeId", ObjectTypeId.toString ());
                map.put("ObjectId", mycursor.getString(0));
                map.put("Title", mycursor.getString(1));
                map.put("Desc", mycursor.getString(2));
                map.put("Date", mycursor.getString(3));
                map.put("Mode", mycursor.getString(4));
                map.put("SysDesc", mycursor.getString(5));

                // Labels appear only in the All view, on the first row of each Mode group.
                // SectionName only ever holds the empty start value or one of tempMode's own
                // strings, so the reference comparison with != detects a change. Modes 1, 1, 3
                // give the labels DRAFT, empty, SYNCED.
                if ((tempMode[Integer.parseInt(mycursor.getString(4))] != SectionName) && (navId==0)) {
                    SectionName = tempMode[Integer.parseInt(mycursor.getString(4))];
                    map.put("SectionName", SectionName);
                } else
                    map.put("SectionName", "");

                list.add(map);
                mycursor.moveToNext();
            }
            mycursor.close();
            // Cursor and database are closed before the adapter is built. The catch block also
            // closes the database when a row fails.
            AEGISDB.close();

            SearchAdapter sAdap;
            sAdap = new SearchAdapter(Search.this, list);

            if(iRows==0)
                findViewById(R.id.noDataMsg).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.noDataMsg).setVisibility(View.GONE);

            listView.setAdapter(sAdap);
            Log.i("tag", "ReloadData Adpter set");
        } catch (Exception e) {
            // A failure in any step ends here, including a Mode value with no entry in tempMode.
            // The database is closed if it is still open, and the message stays on screen in an
            // indefinite snackbar.
            if (AEGISDB != null && AEGISDB.isOpen())
                AEGISDB.close();
            Log.e("tag", "ReloadData XXXXXXXXXXXX : " + e.getMessage());
            showSnackbar("Exception XXXXXXXXXXXX : " + e.getMessage(), false);
        }
    }

    /**
     * Shows the approve/review list. It fetches from the server on every call, including each
     * keystroke in the search box, then filters the parsed entries in memory and groups them by
     * Parent.
     */
    void ReloadSearchDataMyApproveReview(String zSearchText){
        try {
            onlineSwitch = findViewById(R.id.onlineSwitch);
            // The online switch is hidden because these modules always come from the server.
            onlineSwitch.setVisibility(View.GONE);

            // Fetch errors are only logged. Display goes on with whatever
            // SyncDownloadMyApproveReviewe left in the array.
            try {
                SyncDownloadMyApproveReviewe();
            } catch (Exception e) {
                Log.i("ws_DownloadPTW_AR", "Exception : " + e.getMessage());
            }

            list = new ArrayList<HashMap<String, String>>();
            ApproverReviewerProp[] arrTemp = new ApproverReviewerProp[0];
            // The check compares references. The literal "" passed by the reload callers skips
            // filtering. Any other empty String still keeps every non-null entry, because
            // contains("") is true, so both paths show the same rows.
            if (zSearchText != "") {
                for (int i = 0; aryApproverReviewerProp.length > i; i++) {
                    if (aryApproverReviewerProp[i] != null && (aryApproverReviewerProp[i].Parent.toUpperCase().contains(zSearchText.toUpperCase())
                            || aryApproverReviewerProp[i].Number.toUpperCase().contains(zSearchText.toUpperCase())
                            || aryApproverReviewerProp[i].Status.toUpperCase().contains(zSearchText.toUpperCase())
                            || aryApproverReviewerProp[i].Description.toUpperCase().contains(zSearchText.toUpperCase())) == true) {
                        // The result grows by one slot per match and keeps the server order, which
                        // the grouping below relies on.
                        arrTemp = Arrays.copyOf(arrTemp, arrTemp.length + 1);
                        arrTemp[arrTemp.length - 1] = aryApproverReviewerProp[i];
                    }
                }
            } else
                arrTemp = aryApproverReviewerProp;

            String SectionName = "";
            for (int i = 0; arrTemp.length > i; i++) {
                if (arrTemp[i] != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Five values are packed into one comma string that ListviewClickEvent splits
                    // back. It uses them only when the split yields exactly five parts, so a comma
                    // inside Parent or RowGuid sends the tap down the generic path.
                    String zData = String.valueOf(arrTemp[i].ParentId) + "," + String.valueOf(arrTemp[i].TypeId)
                            + "," + arrTemp[i].RowGuid + "," + arrTemp[i].Parent + "," + arrTemp[i].ARId;
                    map.put("ObjectTypeId", ObjectTypeId.toString());
                    map.put("ObjectId", String.valueOf(arrTemp[i].ObjectId));
                    map.put("Title", arrTemp[i].Number);
                    map.put("Desc", arrTemp[i].Description);
                    // The Date slot carries Status. Mode is fixed at 0 because these rows have no
                    // local sync state.
                    map.put("Date", arrTemp[i].Status);
                    map.put("Mode", "0");
                    map.put("Data", zData);
                    map.put("SysDesc", "");

                    // Only the first row of each parent group shows the section header
                    String zSection;
                    // Groups rely on the server sending the rows of one Parent next to each other.
                    // Parents A, A, B give the labels A, empty, B, while A, B, A would label A
                    // twice.
                    if (SectionName.compareTo(arrTemp[i].Parent) == 0) {
                        zSection = "";
                        SectionName = arrTemp[i].Parent;
                    } else {
                        zSection = arrTemp[i].Parent;
                        SectionName = arrTemp[i].Parent;
                    }
                    map.put("SectionName", zSection);
                    list.add(map);
                }
            }

            SearchAdapter sAdap;
            sAdap = new SearchAdapter(Search.this, list);

            // Emptiness is judged on the filtered array, so a search with no matches shows the
            // no-data message.
            if(arrTemp.length==0)
                findViewById(R.id.noDataMsg).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.noDataMsg).setVisibility(View.GONE);

            listView.setAdapter(sAdap);
            // Cleared so the next call shows only freshly downloaded entries.
            aryApproverReviewerProp = new ApproverReviewerProp[0];
            Log.i("tag", "ReloadData Adpter set");
        } catch (Exception e) {
            Log.e("tag", "ReloadData XXXXXXXXXXXX : " + e.getMessage());
            showSnackbar("Exception XXXXXXXXXXXX : " + e.getMessage(), false);
        }
    }

    /**
     * Builds the forum list the same way as the approve/review list: a fresh fetch, an in-memory
     * filter on question and poster, one map per post, and no section labels.
     */
    void ReloadSearchDataForum(String zSearchText) {
        try {
            onlineSwitch = findViewById(R.id.onlineSwitch);
            onlineSwitch.setVisibility(View.GONE);

            try {
                SyncDownloadForum();
            } catch (Exception e) {
                Log.i("ws_DownloadPTW_AR", "Exception : " + e.getMessage());
            }

            list = new ArrayList<HashMap<String, String>>();
            ForumProp[] arrTemp = new ForumProp[0];
            if (zSearchText != "") {
                for (int i = 0; aryForumProp.length > i; i++) {
                    if (aryForumProp[i] != null && (aryForumProp[i].Question.toUpperCase().contains(zSearchText.toUpperCase())
                            || aryForumProp[i].PostedBy.toUpperCase().contains(zSearchText.toUpperCase())) == true) {
                        arrTemp = Arrays.copyOf(arrTemp, arrTemp.length + 1);
                        arrTemp[arrTemp.length - 1] = aryForumProp[i];
                    }
                }
            } else
                arrTemp = aryForumProp;

            for (int i = 0; arrTemp.length > i; i++) {
                if (arrTemp[i] != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String zData = String.valueOf(arrTemp[i].FId) + "," + arrTemp[i].Rowguid + "," + arrTemp[i].Question + "," + arrTemp[i].PostedBy;
                    map.put("ObjectTypeId", ObjectTypeId.toString());
                    map.put("ObjectId", String.valueOf(arrTemp[i].FId));
                    map.put("Title", arrTemp[i].Question);
                    // The description shows the poster and the reformatted posting time on two
                    // lines.
                    map.put("Desc", "Posted By : " + arrTemp[i].PostedBy + "\nOn : "+arrTemp[i].PostedOn);
                    map.put("Date", "");
                    map.put("Mode", "0");
                    // Data carries the question text, which ListviewClickEvent passes on as the
                    // "Data" extra.
                    map.put("Data", arrTemp[i].Question);
                    map.put("SysDesc", "");
                    map.put("SectionName", "");
                    list.add(map);
                }
            }

            SearchAdapter sAdap;
            sAdap = new SearchAdapter(Search.this, list);

            if(arrTemp.length==0)
                findViewById(R.id.noDataMsg).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.noDataMsg).setVisibility(View.GONE);

            listView.setAdapter(sAdap);
            // Cleared so the next call shows only freshly downloaded posts.
            aryForumProp = new ForumProp[0];
            Log.i("tag", "ReloadData Adpter set");
        } catch (Exception e) {
            Log.e("tag", "ReloadData XXXXXXXXXXXX : " + e.getMessage());
            showSnackbar("Exception XXXXXXXXXXXX : " + e.getMessage(), false);
        }
    }

    /**
     * Sets the per-module values used elsewhere: child activity, searchable columns, SELECT text
     * and dropdown labels. It then installs the dropdown and sets the title. Modules without a
     * branch, and the forum, keep the previous module's SQL fields and get a dropdown with one
     * empty label, because "".split(",") yields one empty string.
     */
    void ResetSearchConfig() {

        Toolbar toolbar = findViewById (R.id.toolbar);

        toolbar.getChildAt(0).setVisibility(View.VISIBLE); // For failsafe code to reset
        String zActions = "";
        if (ObjectTypeId == 1) {
            childIntent = new Intent (getApplicationContext (),HSE.class);
            SearchField1 ="Summary";
            SearchField2 ="Incident_Desc";
            SearchField3 ="Event_Date";
            // Each CASE expression formats Timestamp for display against date('now'), which is the
            // current UTC date. A day other than today shows as yyyy-mm-dd; today's rows get a
            // 12-hour time. For example, 12:10 becomes 12:10 PM, 15:30 becomes 03:30 PM by
            // subtracting twelve hours, and 09:05 and 00:15 get AM.
            SearchTSql="Select Incident_Id,Event_Date "
                    + " || ' ' || " +
                    " Summary AS Title ,Incident_Desc, CASE WHEN date('now') <> strftime('%Y-%m-%d', Timestamp) THEN strftime('%Y-%m-%d', Timestamp) WHEN CAST(strftime('%H',Timestamp) AS INTEGER) = 12  THEN strftime('%H:%M', Timestamp) || ' PM' WHEN CAST(strftime('%H', Timestamp) AS INTEGER) > 12 THEN strftime('%H:%M', Timestamp, '-12 Hours') || ' PM' ELSE strftime('%H:%M', Timestamp) || ' AM' END as Timestamp, Mode,SysDesc from tblHSE ";
            // Dropdown labels. Position 0 is All, then one label per Mode starting at 1, which is
            // how ReloadSearchData maps navId to Mode.
            zActions = "All HSE,Draft,Sync Pending,Synced,Sync Error";
        } else if (ObjectTypeId == 2) {
            childIntent = new Intent (getApplicationContext (),SQ.class);
            SearchField1 ="Description";
            SearchField2 ="EventDate";
            SearchField3 ="EventTime";
            SearchTSql="Select SQId,EventDate "
                    + " || ' ' || " +
                    " '' AS Title ,Description, CASE WHEN date('now') <> strftime('%Y-%m-%d', Timestamp) THEN strftime('%Y-%m-%d', Timestamp) WHEN CAST(strftime('%H',Timestamp) AS INTEGER) = 12  THEN strftime('%H:%M', Timestamp) || ' PM' WHEN CAST(strftime('%H', Timestamp) AS INTEGER) > 12 THEN strftime('%H:%M', Timestamp, '-12 Hours') || ' PM' ELSE strftime('%H:%M', Timestamp) || ' AM' END as Timestamp, Mode,SysDesc from tblSQ ";
            zActions = "All SQ,Draft,Sync Pending,Synced,Sync Error";
        } else if (ObjectTypeId == 3) {
            childIntent = new Intent (getApplicationContext (),Observation.class);
            SearchField1 ="Description";
            SearchField2 ="CorrectiveDescription";
            SearchField3 ="SafeTrackDate";
            SearchTSql="Select SafeTrack_Id,SafeTrackDate "
                    + " || ' ' || " +
                    " '' AS Title ,Description, CASE WHEN date('now') <> strftime('%Y-%m-%d', Timestamp) THEN strftime('%Y-%m-%d', Timestamp) WHEN CAST(strftime('%H',Timestamp) AS INTEGER) = 12  THEN strftime('%H:%M', Timestamp) || ' PM' WHEN CAST(strftime('%H', Timestamp) AS INTEGER) > 12 THEN strftime('%H:%M', Timestamp, '-12 Hours') || ' PM' ELSE strftime('%H:%M', Timestamp) || ' AM' END as Timestamp, Mode,SysDesc from tblObservation ";
            zActions = "All Observation,Draft,Sync Pending,Synced,Sync Error";
        } else if (ObjectTypeId == 4) {
            childIntent = new Intent (getApplicationContext (),Audit.class);
            SearchField1 ="Title";
            SearchField2 ="Description";
            SearchField3 ="SysDesc";
            SearchTSql="Select AssignAudit_Id,Title "
                    + " || ' '" +
                    " As Title,Description, CASE WHEN date('now') <> strftime('%Y-%m-%d', Timestamp) THEN strftime('%Y-%m-%d', Timestamp) WHEN CAST(strftime('%H',Timestamp) AS INTEGER) = 12  THEN strftime('%H:%M', Timestamp) || ' PM' WHEN CAST(strftime('%H', Timestamp) AS INTEGER) > 12 THEN strftime('%H:%M', Timestamp, '-12 Hours') || ' PM' ELSE strftime('%H:%M', Timestamp) || ' AM' END as Timestamp, Mode,SysDesc from vwAuditSearchGet ";
            // Audit lists New before Draft and adds IN WEB, so its positions are shifted by one;
            // IN WEB at position 6 gives Mode 5.
            zActions = "All Audit,New,Draft,Sync Pending,Synced,Sync Error,IN WEB";
        }  else if (ObjectTypeId == 5) {
            childIntent = new Intent (getApplicationContext (),Meeting.class);
            SearchField1 ="m.Summary";
            SearchField2 ="t.MeetingTypeName";
            SearchField3 ="m.MeetingDate";
            // Meeting and PTW qualify every column with a table alias because of the join. The
            // search fields carry the same aliases so the LIKE clauses resolve.
            SearchTSql="Select m.MeetingId,t.MeetingTypeName "
                    + " || ' ' || " +
                    " m.MeetingDate AS Title ,m.Summary, CASE WHEN date('now') <> strftime('%Y-%m-%d', m.Timestamp) THEN strftime('%Y-%m-%d', m.Timestamp) WHEN CAST(strftime('%H',m.Timestamp) AS INTEGER) = 12  THEN strftime('%H:%M', m.Timestamp) || ' PM' WHEN CAST(strftime('%H', m.Timestamp) AS INTEGER) > 12 THEN strftime('%H:%M', m.Timestamp, '-12 Hours') || ' PM' ELSE strftime('%H:%M', m.Timestamp) || ' AM' END as Timestamp, m.Mode,m.SysDesc from tblMeeting  m " +
                    " INNER JOIN tblMeetingType t ON m.MeetingTypeId=t.MeetingTypeId";
            zActions = "All Meeting,Draft,Sync Pending,Synced,Sync Error";
        }  else if (ObjectTypeId == 6) {
            childIntent = new Intent (getApplicationContext (),PTWs.class);
            SearchField1 ="ptw.BriefDescOfWork";
            SearchField2 ="ptwt.Type";
            SearchField3 ="ptw.PermitFromDate";
            SearchTSql="Select ptw.PTWId,ptwt.Type "
                    + " || ' ' || " +
                    " ptw.PermitFromDate AS Title ,ptw.BriefDescOfWork, CASE WHEN date('now') <> strftime('%Y-%m-%d', ptw.Timestamp) THEN strftime('%Y-%m-%d', ptw.Timestamp) WHEN CAST(strftime('%H',ptw.Timestamp) AS INTEGER) = 12  THEN strftime('%H:%M', ptw.Timestamp) || ' PM' WHEN CAST(strftime('%H', ptw.Timestamp) AS INTEGER) > 12 THEN strftime('%H:%M', ptw.Timestamp, '-12 Hours') || ' PM' ELSE strftime('%H:%M', ptw.Timestamp) || ' AM' END as Timestamp, ptw.Mode,ptw.SysDesc from tblPTW  ptw " +
                    " INNER JOIN tblPTWType ptwt ON ptw.TypeId=ptwt.TypeId";
            zActions = "All PTW,Draft,Sync Pending,Synced,Sync Error";
        }  else if (ObjectTypeId == 7) {
            childIntent = new Intent (getApplicationContext (),MyApproveReview.class);
            SearchField1 ="ptw.BriefDescOfWork";
            SearchField2 ="ptwt.Type";
            SearchField3 ="ptw.PermitFromDate";
            // Module 7 narrows the PTW query to permits that have an approver row of type 1 for
            // the signed-in login id, read from gvS.
            SearchTSql="Select ptw.PTWId,ptwt.Type "
                    + " || ' ' || " +
                    " ptw.PermitFromDate AS Title ,ptw.BriefDescOfWork, CASE WHEN date('now') <> strftime('%Y-%m-%d', ptw.Timestamp) THEN strftime('%Y-%m-%d', ptw.Timestamp) WHEN CAST(strftime('%H',ptw.Timestamp) AS INTEGER) = 12  THEN strftime('%H:%M', ptw.Timestamp) || ' PM' WHEN CAST(strftime('%H', ptw.Timestamp) AS INTEGER) > 12 THEN strftime('%H:%M', ptw.Timestamp, '-12 Hours') || ' PM' ELSE strftime('%H:%M', ptw.Timestamp) || ' AM' END as Timestamp, ptw.Mode,ptw.SysDesc from tblPTW  ptw " +
                    " INNER JOIN tblPTWType ptwt ON ptw.TypeId=ptwt.TypeId "+
                    " INNER JOIN tblPTWApprover ptap ON ptw.PTWId=ptap.PTWId and ptap.ApproverType=1 and ptap.appr_login_Id="+gvS.getLogin_Id();
            zActions = "All Approve-Review";
        }  else if (ObjectTypeId == 9) {
            childIntent = new Intent (getApplicationContext (),MOC.class);
            SearchField1 ="DescriptionOfChange";
            SearchField2 ="MOCDate";
            SearchField3 ="Reason";
            SearchTSql="Select MOCId,MOCDate "
                    + " || ' ' || " +
                    " DescriptionOfChange AS Title ,Reason, CASE WHEN date('now') <> strftime('%Y-%m-%d', Timestamp) THEN strftime('%Y-%m-%d', Timestamp) WHEN CAST(strftime('%H',Timestamp) AS INTEGER) = 12  THEN strftime('%H:%M', Timestamp) || ' PM' WHEN CAST(strftime('%H', Timestamp) AS INTEGER) > 12 THEN strftime('%H:%M', Timestamp, '-12 Hours') || ' PM' ELSE strftime('%H:%M', Timestamp) || ' AM' END as Timestamp, Mode,SysDesc from tblMOC";
            zActions = "All MOC,Draft,Sync Pending,Synced,Sync Error";
        }  else if (ObjectTypeId == 10) {
            childIntent = new Intent (getApplicationContext (),RA.class);
            SearchField1 ="Description";
            SearchField2 ="AssementDate";
            SearchField3 ="RCMName";
            // RA takes the task category name from its join as the description column. It still
            // yields the six columns the row reader expects.
            SearchTSql="Select RIAId,AssementDate,tblRIATaskCategory.RCMName, CASE WHEN date('now') <> strftime('%Y-%m-%d', Timestamp) THEN strftime('%Y-%m-%d', Timestamp) WHEN CAST(strftime('%H',Timestamp) AS INTEGER) = 12  THEN strftime('%H:%M', Timestamp) || ' PM' WHEN CAST(strftime('%H', Timestamp) AS INTEGER) > 12 THEN strftime('%H:%M', Timestamp, '-12 Hours') || ' PM' ELSE strftime('%H:%M', Timestamp) || ' AM' END as Timestamp, Mode,SysDesc from tblRIA inner join tblRIATaskCategory on tblRIA.RCMId=tblRIATaskCategory.RCMId";
            zActions = "All RA,Draft,Sync Pending,Synced,Sync Error";
        }  else if (ObjectTypeId == 12) {
            childIntent = new Intent (getApplicationContext (),AddPerformInspection.class);
            SearchField1 ="Title";
            SearchField2 ="Description";
            SearchField3 ="SysDesc";
            // The inspection id is joined to its parent id with a dash, so ObjectId reaches the
            // child as a string such as 5-2 rather than a plain number.
            SearchTSql="Select AssignInspection_Id ||'-'|| AssignInspection_ParentId,Title "
                    + " || ' '" +
                    " As Title,Description, CASE WHEN date('now') <> strftime('%Y-%m-%d', Timestamp) THEN strftime('%Y-%m-%d', Timestamp) WHEN CAST(strftime('%H',Timestamp) AS INTEGER) = 12  THEN strftime('%H:%M', Timestamp) || ' PM' WHEN CAST(strftime('%H', Timestamp) AS INTEGER) > 12 THEN strftime('%H:%M', Timestamp, '-12 Hours') || ' PM' ELSE strftime('%H:%M', Timestamp) || ' AM' END as Timestamp, Mode,SysDesc from vwNewInspectionSearchGet ";
            // Inspection, like Audit, has New at position 1, so ReloadSearchData subtracts one
            // from navId.
            zActions = "All Inspection,New,Draft,Sync Pending,Synced,Sync Error";
        }  else if (ObjectTypeId == 13) {
            childIntent = new Intent (getApplicationContext (),Forum.class);
        }

        // The approve/review modules use their own dropdown layout and hide the toolbar's first
        // child. In both branches invalidateOptionsMenu makes onCreateOptionsMenu run again, so
        // the "new" action follows the current module.
        if(ObjectTypeId==7 || ObjectTypeId==8){
            actions = zActions.split(",");
            adapter = new ArrayAdapter<String>(this, R.layout.mode_list_nav_apprev, actions);
            ab.setListNavigationCallbacks(adapter, listner);
            toolbar.getChildAt(0).setVisibility(View.INVISIBLE);
            setTitle(PageTitle[ObjectTypeId]);
            invalidateOptionsMenu();
        }else{
            actions = zActions.split(",");
            adapter = new ArrayAdapter<String>(this, R.layout.mode_list_nav, actions);
            ab.setListNavigationCallbacks(adapter, listner);

            setTitle(PageTitle[ObjectTypeId]);
            invalidateOptionsMenu();
        }

    }

    /**
     * Starts the detail screen for a tapped row, reading values from hidden TextViews in the row
     * view. Extras differ by source. Online rows pass the server's type and id. Approve/review
     * rows unpack the packed Data string. Other rows pass type, id, Mode and Data unchanged.
     */
    void ListviewClickEvent(View v ,int i , long id)
    {
        try
        {
            TextView objectTypeId = (TextView) v.findViewById(R.id.oObjectTypeId);
            TextView objectId = (TextView) v.findViewById(R.id.oObjectId);
            TextView Mode = (TextView) v.findViewById(R.id.oMode);
            TextView Data = (TextView) v.findViewById(R.id.hidden_value);

            Bundle extras = new Bundle ();
            if (onlineSwitch.isChecked()) {
                extras.putString ("ObjectTypeId", objectTypeId.getText ().toString ());
                extras.putString ("ObjectId", objectId.getText ().toString ());
                // For online rows, Mode carries the app module id, not a sync state. The target is
                // OnlineDataWebView unless the forum check below overrides it.
                extras.putString("Mode", String.valueOf(ObjectTypeId));
                childIntent = new Intent (getApplicationContext (),OnlineDataWebView.class);
            } else {
                if (ObjectTypeId == 7) {
                    // Data is the five-value string built in ReloadSearchDataMyApproveReview,
                    // holding ParentId, TypeId, RowGuid, Parent and ARId in that order.
                    String[] arrData = Data.getText().toString().split(",");
                    if (arrData.length == 5) {
                        extras.putString ("ObjectId", objectId.getText ().toString ());
                        extras.putString ("ParentId", arrData[0]);
                        extras.putString ("TypeId", arrData[1]);
                        extras.putString ("RowGuid", arrData[2]);
                        extras.putString ("Parent", arrData[3]);
                        extras.putString ("ARId", arrData[4]);
                    } else {
                        extras.putString ("ObjectTypeId", objectTypeId.getText ().toString ());
                        extras.putString ("ObjectId", objectId.getText ().toString ());
                        extras.putString ("Mode", Mode.getText ().toString ());
                        extras.putString ("Data", Data.getText ().toString ());
                    }

                } else {
                    extras.putString ("ObjectTypeId", objectTypeId.getText ().toString ());
                    extras.putString ("ObjectId", objectId.getText ().toString ());
                    extras.putString ("Mode", Mode.getText ().toString ());
                    extras.putString ("Data", Data.getText ().toString ());
                }
            }

            // Offline inspection rows open Inspection, replacing the AddPerformInspection intent
            // that ResetSearchConfig set for new records.
            if(ObjectTypeId ==12 && !onlineSwitch.isChecked()) {
                childIntent = new Intent (getApplicationContext (),Inspection.class);
            }

            if(ObjectTypeId ==13) {
                childIntent = new Intent (getApplicationContext (),Forum.class);
            }

            // Extras go onto whichever intent is current, so the target depends on the module and
            // on earlier taps.
            childIntent.putExtras (extras);
            startActivity (childIntent);
         } catch (NullPointerException e) {
            Log.e ("Error",e.getMessage ());
            showSnackbar (e.getMessage (), false);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        onlineSwitch = findViewById(R.id.onlineSwitch);
        // Turning the switch off here may fire its listener and reload the local list of the
        // module being left. Module items then set ObjectTypeId and rebuild the config. Sync and
        // Setting open their screens and finish this one. Exit and Logout ask for confirmation and
        // return before the drawer is closed.
        onlineSwitch.setVisibility(View.VISIBLE);
        onlineSwitch.setChecked(false);

        int id = item.getItemId();

        if (id == R.id.nav_home) {

            finish();
        } else if (id == R.id.nav_hse) {
            ObjectTypeId = 1;
            ResetSearchConfig();
        } else if (id == R.id.nav_sq) {
            ObjectTypeId = 2;
            ResetSearchConfig();
        } else if (id == R.id.nav_observation) {
            ObjectTypeId = 3;
            ResetSearchConfig();
        } else if (id == R.id.nav_audit) {
            ObjectTypeId = 4;
            ResetSearchConfig();
        } else if (id == R.id.nav_meeting) {
            ObjectTypeId = 5;
            ResetSearchConfig();
        } else if (id == R.id.nav_ptws) {
            ObjectTypeId = 6;
            ResetSearchConfig();
        } else if (id == R.id.nav_ApproveReview) {
            ObjectTypeId = 7;
            ResetSearchConfig();
        } else if (id == R.id.nav_moc) {
            ObjectTypeId = 9;
            ResetSearchConfig();
        } else if (id == R.id.nav_ra) {
            ObjectTypeId = 10;
            ResetSearchConfig();
        } else if (id == R.id.nav_inspection) {
            ObjectTypeId = 12;
            ResetSearchConfig();
        } else if (id == R.id.nav_Forum) {
            ObjectTypeId = 13;
            ResetSearchConfig();
        } else if (id == R.id.nav_sync) {
            Toast.makeText(this, "Synchronize", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(this,Synchronize.class);
            startActivity(i);
            finish();
            return true;

        } else if (id == R.id.nav_setting) {
            // Setting stores 11 in the static ObjectTypeId. A later Search instance keeps that
            // value unless its intent carries another id.
            ObjectTypeId = 11;
            Toast.makeText(this, "Setting", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(this,Settings.class);
            startActivity(i);
            finish();
            return true;

        } else if (id == R.id.nav_Exit) {
            Toast.makeText(this, "Exit", Toast.LENGTH_SHORT).show();
            ConfirmExist();
            return true;
        }  else if (id == R.id.nav_LogOut) {
            Toast.makeText(this, "Logout", Toast.LENGTH_SHORT).show();
            ConfirmLogout();
            return true;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

        void showSnackbar(String snackbarMsg, boolean SnackBarDurationTF)
    {
        // true gives a short snackbar. false gives an indefinite one with a HIDE action; its empty
        // handler still dismisses the bar, because clicking a Snackbar action dismisses it. Up to
        // ten lines of text are shown so long error messages are not cut short.
        if(SnackBarDurationTF)
            snackBar = Snackbar.make(findViewById(R.id.coordinatorLayout), snackbarMsg, Snackbar.LENGTH_SHORT);
        else
        {
            snackBar = Snackbar.make(findViewById(R.id.coordinatorLayout), snackbarMsg, Snackbar.LENGTH_INDEFINITE);
            snackBar.setAction("HIDE", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        View snackView = snackBar.getView();
        TextView snackText = (TextView) snackView.findViewById(R.id.snackbar_text);
        snackText.setMaxLines(10);
        snackBar.show();
    }

    /**
     * On Yes the activity finishes and the home screen is brought forward with a launcher intent.
     */
    void ConfirmExist()
    {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
        alertDialogBuilder.setMessage("Are you sure to exit application")
                .setCancelable(true).setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("No",null);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * On Yes, Global.VerifyWSTblMsg receives "Authentication failed" before the activity finishes
     * and the home screen is shown.
     */
    void ConfirmLogout()
    {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
        alertDialogBuilder.setMessage("Do you really want to logout?")
                .setCancelable(true).setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        final Global gv = (Global)getApplicationContext();
                        gv.VerifyWSTblMsg("Authentication failed");
                        Bundle extras = new Bundle();
                        extras.putString ("L","L");
                        finish();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("No",null);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Runs GetServerData and blocks on get() until its background work has stored the
     * approve/review XML in strXML. It then parses each tblMyApproveReviewHeader element into an
     * ApproverReviewerProp. The returned flag is never set to false; failures are reported through
     * a snackbar.
     */
    boolean SyncDownloadMyApproveReviewe()
    {

        boolean returnvalue=true;
        Document doc1;
        try {

            new GetServerData().execute().get();

            Log.i("XML RESPONSE", this.strXML);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();

            InputSource insrc = new InputSource(new StringReader(this.strXML));
            doc1 = documentBuilder.parse(insrc);

            NodeList nodeList = doc1.getElementsByTagName("tblMyApproveReviewHeader");
            Log.i("XMLDOMParser", nodeList.getLength() + "");
            Element e;

            aryApproverReviewerProp = new ApproverReviewerProp[0];

            for (int i = 0; i < nodeList.getLength(); i++) {
                e = (Element) nodeList.item(i);

                // The slot is added before the fields are parsed. A failure inside an element
                // therefore leaves a trailing null, which the reload loops skip.
                aryApproverReviewerProp = Arrays.copyOf(aryApproverReviewerProp, aryApproverReviewerProp.length + 1);
                ApproverReviewerProp obj = new ApproverReviewerProp();

                // Each value is the text node of the first child element with that name. A missing
                // element or empty text makes the chain throw and ends parsing, except
                // Description, which becomes "" when it has no text.
                obj.ObjectId = Integer.parseInt(e.getElementsByTagName("ObjectId").item(0).getChildNodes().item(0).getNodeValue());
                obj.TypeId = Integer.parseInt(e.getElementsByTagName("TypeId").item(0).getChildNodes().item(0).getNodeValue());
                obj.ARId = Integer.parseInt(e.getElementsByTagName("ARId").item(0).getChildNodes().item(0).getNodeValue());
                obj.Parent = e.getElementsByTagName("Parent").item(0).getChildNodes().item(0).getNodeValue();
                obj.ParentId = Integer.parseInt(e.getElementsByTagName("ParentId").item(0).getChildNodes().item(0).getNodeValue());
                obj.Number = e.getElementsByTagName("Number").item(0).getChildNodes().item(0).getNodeValue();
                obj.Status = e.getElementsByTagName("Status").item(0).getChildNodes().item(0).getNodeValue();
                obj.Description = e.getElementsByTagName("Description").item(0).getChildNodes().item(0) == null?"":e.getElementsByTagName("Description").item(0).getChildNodes().item(0).getNodeValue();
                obj.RowGuid = e.getElementsByTagName("RowGuid").item(0).getChildNodes().item(0).getNodeValue();

                aryApproverReviewerProp[aryApproverReviewerProp.length-1] = obj;

            }

        } catch (Exception e) {
            // A response containing $error$ is shown with the marker removed; any other failure
            // gets a generic message.
            if(this.strXML.indexOf("$error$") >=0)
                showSnackbar(this.strXML.replace("$error$",""), false);
            else
                showSnackbar("Error occurred while processing your request.", false);

            Log.e("UpdateMasters error ", e.getMessage().toString());
        }
        return returnvalue;
    }

    /**
     * Follows the same flow as the approve/review download but reads tblForumHeader elements into
     * ForumProp, with p2 as the numeric id and p1 as the row guid.
     */
    boolean SyncDownloadForum()
    {

        boolean returnvalue=true;
        Document doc1;
        try {

            new GetServerData().execute().get();

            Log.i("XML RESPONSE", this.strXML);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();

            InputSource insrc = new InputSource(new StringReader(this.strXML));
            doc1 = documentBuilder.parse(insrc);

            NodeList nodeList = doc1.getElementsByTagName("tblForumHeader");
            Log.i("XMLDOMParser", nodeList.getLength() + "");
            Element e;

            aryForumProp = new ForumProp[0];

            for (int i = 0; i < nodeList.getLength(); i++) {
                e = (Element) nodeList.item(i);

                aryForumProp = Arrays.copyOf(aryForumProp, aryForumProp.length + 1);
                ForumProp obj = new ForumProp();

                obj.FId = Integer.parseInt(e.getElementsByTagName("p2").item(0).getChildNodes().item(0).getNodeValue());
                obj.Rowguid = e.getElementsByTagName("p1").item(0).getChildNodes().item(0).getNodeValue();
                obj.Question = e.getElementsByTagName("Question").item(0).getChildNodes().item(0).getNodeValue();
                obj.PostedBy = e.getElementsByTagName("PostedBy").item(0).getChildNodes().item(0).getNodeValue();
                // PostedOn must carry milliseconds and a numeric zone offset such as +0530 for the
                // Z pattern letter. It is reformatted in the device's default time zone and locale
                // as day, short month name, year and 12-hour time.
                Date D = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(e.getElementsByTagName("PostedOn").item(0).getChildNodes().item(0).getNodeValue());
                obj.PostedOn = new SimpleDateFormat("dd-MMM-yyyy hh:mm a").format(D);

                aryForumProp[aryForumProp.length-1] = obj;

            }

        } catch (Exception e) {
            if(this.strXML.indexOf("$error$") >=0)
                showSnackbar(this.strXML.replace("$error$",""), false);
            else
                showSnackbar("Error occurred while processing your request.", false);

            Log.e("UpdateMasters error ", e.getMessage().toString());
        }
        return returnvalue;
    }

    /**
     * Fetches online headers only when the search text is empty, then parses the cached
     * strOnlineXML, filters in memory and shows one map per header grouped by Number. Typed
     * searches therefore filter the last fetched response instead of querying the server.
     */
    void GetOnlineData(int zObjectTypeId , String zSearchString) {

        Document doc1;

        try {

            // This is a reference check. The literal "" from the other callers triggers the fetch,
            // while search text reuses the previous response.
            if (zSearchString == "")
                new GetServerData().execute().get();

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();

            InputSource insrc = new InputSource(new StringReader(this.strOnlineXML));
            doc1 = documentBuilder.parse(insrc);

            NodeList nodeList = doc1.getElementsByTagName("tblMyOnlineHeader");
            Log.i("XMLDOMParser", nodeList.getLength() + "");
            Element e;

            aryOnlineDataProp = new OnlineDataProp[0];

            for (int i = 0; i < nodeList.getLength(); i++) {
                e = (Element) nodeList.item(i);

                aryOnlineDataProp = Arrays.copyOf(aryOnlineDataProp, aryOnlineDataProp.length+1);
                OnlineDataProp obj = new OnlineDataProp();

                // ModuleId records the app module id. p1 and p2 hold the type and id the server
                // returns, which are later passed on as the tapped row's extras.
                obj.ModuleId = ObjectTypeId;
                obj.p1 = e.getElementsByTagName("p1").item(0).getChildNodes().item(0).getNodeValue();
                obj.p2 = Integer.parseInt(e.getElementsByTagName("p2").item(0).getChildNodes().item(0).getNodeValue());
                obj.Number = e.getElementsByTagName("Number").item(0).getChildNodes().item(0).getNodeValue();

                // Date has no milliseconds and is shown as day, month name and year only.
                // CreatedAt below includes milliseconds and keeps the time.
                Date D = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(e.getElementsByTagName("Date").item(0).getChildNodes().item(0).getNodeValue());
                obj.Date = new SimpleDateFormat("dd-MMM-yyyy").format(D);

                obj.BusinessUnit = e.getElementsByTagName("BusinessUnit").item(0).getChildNodes().item(0).getNodeValue();
                obj.Description = e.getElementsByTagName("Description").item(0).getChildNodes().item(0).getNodeValue();

                obj.Status = e.getElementsByTagName("Status").item(0).getChildNodes().item(0).getNodeValue();
                obj.CreatedBy = e.getElementsByTagName("CreatedBy").item(0).getChildNodes().item(0).getNodeValue();
                Date D1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(e.getElementsByTagName("CreatedAt").item(0).getChildNodes().item(0).getNodeValue());
                obj.CreatedAt = new SimpleDateFormat("dd-MMM-yyyy hh:mm a").format(D1);

                aryOnlineDataProp[aryOnlineDataProp.length-1] = obj;

            }

            list = new ArrayList<HashMap<String, String>>();
            OnlineDataProp[] arrTemp = new OnlineDataProp[0];

            if (zSearchString != "") {
                for (int i = 0; aryOnlineDataProp.length > i; i++) {
                    // Seven fields are matched case-insensitively after formatting, so a search
                    // can also hit the displayed date text, such as a month name.
                    if ((aryOnlineDataProp[i].BusinessUnit.toUpperCase().contains(zSearchString.toUpperCase())
                            || aryOnlineDataProp[i].CreatedBy.toUpperCase().contains(zSearchString.toUpperCase())
                            || aryOnlineDataProp[i].CreatedAt.toUpperCase().contains(zSearchString.toUpperCase())
                            || aryOnlineDataProp[i].Number.toUpperCase().contains(zSearchString.toUpperCase())
                            || aryOnlineDataProp[i].Date.toUpperCase().contains(zSearchString.toUpperCase())
                            || aryOnlineDataProp[i].Status.toUpperCase().contains(zSearchString.toUpperCase())
                            || aryOnlineDataProp[i].Description.toUpperCase().contains(zSearchString.toUpperCase())) == true) {
                        arrTemp = Arrays.copyOf(arrTemp, arrTemp.length + 1);
                        arrTemp[arrTemp.length - 1] = aryOnlineDataProp[i];
                    }
                }
            } else
                arrTemp = aryOnlineDataProp;

            String SectionName = "";
            for (int i = 0; arrTemp.length > i; i++) {
                if (arrTemp[i] != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String zData = arrTemp[i].p1 + "," + arrTemp[i].p2;
                    map.put("ObjectTypeId", arrTemp[i].p1);
                    map.put("ObjectId", String.valueOf(arrTemp[i].p2));
                    map.put("Number", arrTemp[i].Number);
                    map.put("Desc", arrTemp[i].Description);
                    map.put("Date", arrTemp[i].Date);
                    map.put("BusinessUnit", arrTemp[i].BusinessUnit);
                    // Joins creator and creation time with HTML line-break and bold tags.
                    map.put("CreatedByAt", arrTemp[i].CreatedBy + "<br/><b> On </b>" + arrTemp[i].CreatedAt);
                    map.put("Status", String.valueOf(arrTemp[i].Status));
                    // Mode -1 sets these rows apart from the 0 to 5 range of local sync states.
                    map.put("Mode", "-1");
                    map.put("Data", zData);
                    map.put("SysDesc", "");

                    // Only the first row of each number group shows the section header
                    String zSection;
                    if (SectionName.compareTo(arrTemp[i].Number) == 0) {
                        zSection = "";
                        SectionName = arrTemp[i].Number;
                    } else {
                        zSection = arrTemp[i].Number;
                        SectionName = arrTemp[i].Number;
                    }
                    map.put("SectionName", zSection);
                    list.add(map);
                }
            }

            SearchAdapter sAdap;
            sAdap = new SearchAdapter(Search.this, list);

            if(arrTemp.length==0)
                findViewById(R.id.noDataMsg).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.noDataMsg).setVisibility(View.GONE);

            listView.setAdapter(sAdap);
            // Only the parsed array is cleared. strOnlineXML stays for later text searches.
            aryOnlineDataProp = new OnlineDataProp[0];


        } catch (Exception e) {
            // On error the list is cleared and a message is shown.
            listView.setAdapter(new SearchAdapter(Search.this, new ArrayList<HashMap<String, String>>()));
            findViewById(R.id.noDataMsg).setVisibility(View.VISIBLE);
            showSnackbar("Error occurred while processing your request.", false);
            Log.e("UpdateMasters error ", e.getMessage().toString());
        }
    }

    /**
     * Returns a yyyy-MM-dd string built from the year in arrCurrentDate[2], the day in
     * arrCurrentDate[1] and the month of DateOfBirth; arrCurrentDate[0] is not read. The Calendar
     * is lenient, so a day past the month's end rolls over: day 31 in a 30-day month gives the
     * first of the following month.
     */
    public String GetDate(String[] arrCurrentDate, Date DateOfBirth){

        SimpleDateFormat sdf = new SimpleDateFormat("MMM",Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateOfBirth);
        int month = cal.get(Calendar.MONTH);

        Calendar cal1 = Calendar.getInstance();
        cal1.set(Calendar.YEAR, Integer.parseInt(arrCurrentDate[2]));
        cal1.set(Calendar.DAY_OF_MONTH, Integer.parseInt(arrCurrentDate[1]));
        cal1.set(Calendar.MONTH, month);

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(cal1.getTime());
    }

    /**
     * Runs the module's web-service call off the main thread and stores the reply in strXML or
     * strOnlineXML. Callers wait with get(). onPreExecute runs before the call starts, and
     * onPostExecute is queued to the main thread, so the progress dialog closes only after the
     * calling method has returned.
     */
    class GetServerData extends AsyncTask {
        private ProgressDialog mProgressDialog;
        public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
        private Context context;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(Search.this);
            mProgressDialog.setMessage("Fetching data");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        @Override
        protected Object doInBackground(Object[] params) {
            // The service URL and credentials are read from gvS on each fetch, so changes in
            // Global apply to the next call.
            String zWebServiceURL = gvS.getWebServiceURL();
            final AegisWebService zWebService = new AegisWebService (zWebServiceURL);
                Global gv;

                // Modules other than 7, 8 and 13 use the online header service. PTW 6 is sent as 9
                // and Inspection 12 as 10, while 1 to 5 pass unchanged. The 6-to-9 step comes
                // after the 9-to-7 step, so PTW is not mapped twice.
                if(ObjectTypeId != 7 && ObjectTypeId != 8 && ObjectTypeId != 13)
                {
                    // Map the app module id to the id the web service expects
                    int zObjectTypeId = ObjectTypeId;
                    if (zObjectTypeId == 9)
                        zObjectTypeId = 7;
                    if (zObjectTypeId == 10)
                        zObjectTypeId = 8;
                    if (zObjectTypeId == 6)
                        zObjectTypeId = 9;
                    if (zObjectTypeId == 12)
                        zObjectTypeId = 10;

                    strOnlineXML = zWebService.ws_DownloadOnlineHeader(zObjectTypeId,gvS.getLogin_Name(),gvS.getDevice_Id(),gvS.getUser_Password(),gvS.getTenant_Id());
                }
                else if(ObjectTypeId == 7 || ObjectTypeId == 8) {
                    strXML = zWebService.ws_DownloadMyApproveReview(gvS.getLogin_Id(), gvS.getLogin_Name(),gvS.getDevice_Id(), gvS.getUser_Password(), gvS.getTenant_Id(), gvS.getDownload_Date());

                    Log.i("XML RESPONSE", strXML);
                    XMLDOMParser parser = new XMLDOMParser();
                    gv = (Global) (getApplicationContext());
                    String zRes = parser.getWSTblMsg(strXML);

                    // When the reply carries a table message that Global does not accept, the user
                    // is sent to Authentication with the L extra and this activity finishes.
                    // strXML still holds the reply, so the caller goes on to parse it.
                    if (!zRes.equals("")) {
                        if (!gv.VerifyWSTblMsg(zRes)) {
                            Bundle extras = new Bundle();
                            extras.putString("L", "L");
                            Intent Int = new Intent(Search.this, Authentication.class);
                            Int.putExtras(extras);
                            startActivity(Int);
                            finish();
                            return false;
                        }
                    }
                }else if(ObjectTypeId == 13) {
                    strXML = zWebService.ws_DownloadForum(gvS.getLogin_Id(), gvS.getLogin_Name(),gvS.getDevice_Id(), gvS.getUser_Password(), gvS.getTenant_Id(), gvS.getDownload_Date());

                    Log.i("XML RESPONSE", strXML);
                    XMLDOMParser parser = new XMLDOMParser();
                    gv = (Global) (getApplicationContext());
                    String zRes = parser.getWSTblMsg(strXML);

                    if (!zRes.equals("")) {
                        if (!gv.VerifyWSTblMsg(zRes)) {
                            Bundle extras = new Bundle();
                            extras.putString("L", "L");
                            Intent Int = new Intent(Search.this, Authentication.class);
                            Int.putExtras(extras);
                            startActivity(Int);
                            finish();
                            return false;
                        }
                    }
                }

                // The result mirrors the field just written. The callers ignore it and read the
                // fields directly.
                if(ObjectTypeId == 7 || ObjectTypeId == 8 || ObjectTypeId == 13)
                { return strXML;}
                else
                { return strOnlineXML;}
        }


        protected void onPostExecute(Object result){
            super.onPostExecute(result);
            mProgressDialog.dismiss();
        }
    }
}
