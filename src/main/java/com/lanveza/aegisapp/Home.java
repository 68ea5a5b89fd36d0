/*
 * Runs the home screen: it counts records per module in the database AEGISDB.sqlite, draws a donut
 * chart for each module the user has rights to, and offers drawer navigation and two download
 * buttons. onCreate sends the user to SignIn when Global's setting check returns 0, starts
 * AegisService and wires the toolbar, buttons and drawer. onResume handles the Authentication case
 * and builds the nine charts through initDonutChart. Worker threads fetch master data or assigned
 * audits and hand the reply to UpdateMasters or UpdateAudits, which write through their own
 * database handles and report via showSnackbar. Chart taps and drawer items open Search with
 * matching ObjectTypeId extras.
 */
package com.lanveza.aegisapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.garnobex.androidcharts.diagram.DonutChart;
import cn.garnobex.androidcharts.series.TitleValueColorEntity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the drawer's item listener, so taps on the NavigationView reach
 * onNavigationItemSelected once onCreate registers this instance.
 */
public class Home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	Global gv;
	private ArrayList<HashMap<String, String>> list;
	CoordinatorLayout coordinatorLayout;
	/**
	 * Holds the Snackbar that showSnackbar built most recently; each call replaces the reference.
	 */
	Snackbar snackBar;
	/**
	 * Legend labels for the five-row module query, indexed by the row's Id: index 0 is the total
	 * and 1 to 4 are Mode 1 to 4. initDonutChart skips index 0 when adding slices, so ALL never
	 * appears as a slice or as a legend row.
	 */
	private String[] code = { "ALL", "Draft", "Sync Pending", "Synced", "Sync Error" };
	/**
	 * Counts for the module being drawn, shared by every initDonutChart call for types other than
	 * 4 and 9. Each of those queries returns exactly five rows and the loop writes all five slots,
	 * so no count carries over from the chart drawn before.
	 */
	private int[] val = { 0, 0, 0, 0, 0 };
	/**
	 * Slice colours, index-aligned with code and val; slot 0 is never read because the total gets
	 * no slice.
	 */
	private int[] colors = new int[] { Color.parseColor("#212F3C"), Color.parseColor("#2E86C1"), Color.parseColor("#b77776"), Color.parseColor("#196F3D"), Color.parseColor("#E74C3C") };
	ListView listHSE;
	ScrollView mScrollView;
	/**
	 * Shared handle used on the main thread by initDonutChart, the options menu and
	 * getSQLRecordCounts; the download paths open separate handles instead of touching this field.
	 */
	private SQLiteDatabase AEGISDB;
	/**
	 * Flips on each resume: false means the next onResume draws the charts, true means it replaces
	 * the activity. A new instance starts at false, so each instance draws once, and the next
	 * resume after leaving the screen recreates it.
	 */
	private boolean isDonutChartLoaded = false;
	/**
	 * Intent for AegisService, kept after onCreate starts the service with the reset extra.
	 */
	Intent iService;

	/**
	 * Either recreates the screen or draws it. On the first resume of an instance it marks the
	 * charts as loaded, checks authentication and builds all nine charts. On any later resume it
	 * finishes this instance and starts a fresh Home, whose onCreate and onResume run again and
	 * re-query every count. Example: Home opens and draws, the user opens Search and presses back,
	 * onResume sees true, resets the flag and restarts Home.
	 */
	@Override
	protected void onResume() {
			super.onResume();
		
		if(isDonutChartLoaded){
			Log.i("isDonutChartLoaded", "true");
			isDonutChartLoaded = false;
			// finish comes before startActivity, and the return skips the rest, so the closing
			// instance builds no charts and checks nothing.
			finish();
			Intent i = new Intent(Home.this, Home.class);
			startActivity(i);
			return;
		}
		else{
			Log.i("isDonutChartLoaded", "false");
			isDonutChartLoaded = true;
		}
		
		 	NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		 	Menu m = navigationView.getMenu();
		 	
		 	// Marks the first drawer item as checked each time an instance draws its charts.
		 	MenuItem item = m.getItem(0);
		 	item.setChecked(true);

		 	Global gv = (Global) getApplicationContext();
			// A setting check result of 1 sends the user to Authentication with an extra keyed "L"
			// whose value is also "L". This instance closes before any chart is drawn. Result 0 is
			// handled earlier, in onCreate.
			if(gv.VerifyGlobalSetting() == 1){
				Toast.makeText(this, "Pls Authenticate", 0).show();
				String type = "L";
				Bundle b = new Bundle();
				b.putString("L", type);

				Intent nextScreen = new Intent(this, Authentication.class);
				nextScreen.putExtras(b);

				startActivity(nextScreen);
				finish();
				return;
			}
			
		setTitle("Home");

		// One call per module, types 1 to 9. Each call passes that module's separator, header,
		// chart container, chart, total label and the four legend text and row pairs; the type
		// number picks the table, the rights character and the ObjectTypeId sent on tap.
		initDonutChart(1, (TextView) findViewById(R.id.sepHSE),(RelativeLayout) findViewById(R.id.donutchartHSEH),(RelativeLayout) findViewById(R.id.donutchartHSEDiv), (DonutChart) findViewById(R.id.donutchartHSE), (TextView) findViewById(R.id.HSECount),(TextView)findViewById(R.id.txtLegendDraftHSE),(TextView)findViewById(R.id.txtLegendUploadPendingHSE),(TextView)findViewById(R.id.txtLegendCompletedHSE),(TextView)findViewById(R.id.txtLegendSyncErrorHSE),(LinearLayout)findViewById(R.id.llLegendDraftHSE),(LinearLayout)findViewById(R.id.llLegendUploadPendingHSE),(LinearLayout)findViewById(R.id.llLegendCompletedHSE),(LinearLayout)findViewById(R.id.llLegendSyncErrorHSE));
		initDonutChart(2, (TextView) findViewById(R.id.sepSQ),(RelativeLayout) findViewById(R.id.donutchartSQH),(RelativeLayout) findViewById(R.id.donutchartSQDiv), (DonutChart) findViewById(R.id.donutchartSQ), (TextView) findViewById(R.id.SQCount),(TextView)findViewById(R.id.txtLegendDraftSQ),(TextView)findViewById(R.id.txtLegendUploadPendingSQ),(TextView)findViewById(R.id.txtLegendCompletedSQ),(TextView)findViewById(R.id.txtLegendSyncErrorSQ),(LinearLayout)findViewById(R.id.llLegendDraftSQ),(LinearLayout)findViewById(R.id.llLegendUploadPendingSQ),(LinearLayout)findViewById(R.id.llLegendCompletedSQ),(LinearLayout)findViewById(R.id.llLegendSyncErrorSQ));
		initDonutChart(3, (TextView) findViewById(R.id.sepObservation),(RelativeLayout) findViewById(R.id.donutchartObservationH),(RelativeLayout) findViewById(R.id.donutchartObservationDiv), (DonutChart) findViewById(R.id.donutchartObservation), (TextView) findViewById(R.id.ObservationCount),(TextView)findViewById(R.id.txtLegendDraftObservation),(TextView)findViewById(R.id.txtLegendUploadPendingObservation),(TextView)findViewById(R.id.txtLegendCompletedObservation),(TextView)findViewById(R.id.txtLegendSyncErrorObservation),(LinearLayout)findViewById(R.id.llLegendDraftObservation),(LinearLayout)findViewById(R.id.llLegendUploadPendingObservation),(LinearLayout)findViewById(R.id.llLegendCompletedObservation),(LinearLayout)findViewById(R.id.llLegendSyncErrorObservation));
		initDonutChart(4, (TextView) findViewById(R.id.sepAudit),(RelativeLayout) findViewById(R.id.donutchartAuditH),(RelativeLayout) findViewById(R.id.donutchartAuditDiv), (DonutChart) findViewById(R.id.donutchartAudit), (TextView) findViewById(R.id.AuditCount),(TextView)findViewById(R.id.txtLegendDraftAudit),(TextView)findViewById(R.id.txtLegendUploadPendingAudit),(TextView)findViewById(R.id.txtLegendCompletedAudit),(TextView)findViewById(R.id.txtLegendSyncErrorAudit),(LinearLayout)findViewById(R.id.llLegendDraftAudit),(LinearLayout)findViewById(R.id.llLegendUploadPendingAudit),(LinearLayout)findViewById(R.id.llLegendCompletedAudit),(LinearLayout)findViewById(R.id.llLegendSyncErrorAudit));
		initDonutChart(5, (TextView) findViewById(R.id.sepMeting),(RelativeLayout) findViewById(R.id.donutchartMeetingH),(RelativeLayout) findViewById(R.id.donutchartMeetingDiv), (DonutChart) findViewById(R.id.donutchartMeeting), (TextView) findViewById(R.id.MeetingCount),(TextView)findViewById(R.id.txtLegendDraftMeeting),(TextView)findViewById(R.id.txtLegendUploadPendingMeeting),(TextView)findViewById(R.id.txtLegendCompletedMeeting),(TextView)findViewById(R.id.txtLegendSyncErrorMeeting),(LinearLayout)findViewById(R.id.llLegendDraftMeeting),(LinearLayout)findViewById(R.id.llLegendUploadPendingMeeting),(LinearLayout)findViewById(R.id.llLegendCompletedMeeting),(LinearLayout)findViewById(R.id.llLegendSyncErrorMeeting));
		initDonutChart(6, (TextView) findViewById(R.id.sepPTW),(RelativeLayout) findViewById(R.id.donutchartPTWH),(RelativeLayout) findViewById(R.id.donutchartPTWDiv), (DonutChart) findViewById(R.id.donutchartPTW), (TextView) findViewById(R.id.PTWCount),(TextView)findViewById(R.id.txtLegendDraftPTW),(TextView)findViewById(R.id.txtLegendUploadPendingPTW),(TextView)findViewById(R.id.txtLegendCompletedPTW),(TextView)findViewById(R.id.txtLegendSyncErrorPTW),(LinearLayout)findViewById(R.id.llLegendDraftPTW),(LinearLayout)findViewById(R.id.llLegendUploadPendingPTW),(LinearLayout)findViewById(R.id.llLegendCompletedPTW),(LinearLayout)findViewById(R.id.llLegendSyncErrorPTW));
		initDonutChart(7, (TextView) findViewById(R.id.sepMOC),(RelativeLayout) findViewById(R.id.donutchartMOCH),(RelativeLayout) findViewById(R.id.donutchartMOCDiv), (DonutChart) findViewById(R.id.donutchartMOC), (TextView) findViewById(R.id.MOCCount),(TextView)findViewById(R.id.txtLegendDraftMOC),(TextView)findViewById(R.id.txtLegendUploadPendingMOC),(TextView)findViewById(R.id.txtLegendCompletedMOC),(TextView)findViewById(R.id.txtLegendSyncErrorMOC),(LinearLayout)findViewById(R.id.llLegendDraftMOC),(LinearLayout)findViewById(R.id.llLegendUploadPendingMOC),(LinearLayout)findViewById(R.id.llLegendCompletedMOC),(LinearLayout)findViewById(R.id.llLegendSyncErrorMOC));
		initDonutChart(8, (TextView) findViewById(R.id.sepRA),(RelativeLayout) findViewById(R.id.donutchartRAH),(RelativeLayout) findViewById(R.id.donutchartRADiv), (DonutChart) findViewById(R.id.donutchartRA), (TextView) findViewById(R.id.RACount),(TextView)findViewById(R.id.txtLegendDraftRA),(TextView)findViewById(R.id.txtLegendUploadPendingRA),(TextView)findViewById(R.id.txtLegendCompletedRA),(TextView)findViewById(R.id.txtLegendSyncErrorRA),(LinearLayout)findViewById(R.id.llLegendDraftRA),(LinearLayout)findViewById(R.id.llLegendUploadPendingRA),(LinearLayout)findViewById(R.id.llLegendCompletedRA),(LinearLayout)findViewById(R.id.llLegendSyncErrorRA));
		initDonutChart(9, (TextView) findViewById(R.id.sepInspection),(RelativeLayout) findViewById(R.id.donutchartInspectionH),(RelativeLayout) findViewById(R.id.donutchartInspectionDiv), (DonutChart) findViewById(R.id.donutchartInspection), (TextView) findViewById(R.id.InspectionCount),(TextView)findViewById(R.id.txtLegendDraftInspection),(TextView)findViewById(R.id.txtLegendUploadPendingInspection),(TextView)findViewById(R.id.txtLegendCompletedInspection),(TextView)findViewById(R.id.txtLegendSyncErrorInspection),(LinearLayout)findViewById(R.id.llLegendDraftInspection),(LinearLayout)findViewById(R.id.llLegendUploadPendingInspection),(LinearLayout)findViewById(R.id.llLegendCompletedInspection),(LinearLayout)findViewById(R.id.llLegendSyncErrorInspection));
		
	}
	
	/**
	 * Builds the screen once per instance. The setting check runs before anything else, so a user
	 * who is not signed in never reaches the service start or the view wiring. The return after
	 * finish keeps the rest of onCreate away from a closing activity, and Android skips onStart
	 * and onResume for an activity finished inside onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		Global gv = (Global)getApplicationContext();

		if(gv.VerifyGlobalSetting() == 0) {
			Toast.makeText(this, "Please sign in to aegis", 0).show();

			startActivity(new Intent(this, SignIn.class));
			finish();
			return;
		}

		
		// When Global holds no download date, a cancelable dialog points the user to the sync
		// menu; setup continues either way and the OK button only dismisses it.
		if(gv.getDownload_Date().isEmpty()){

			   AlertDialog.Builder builder = new AlertDialog.Builder(this);               
		       builder.setTitle(getResources().getString(R.string.app_name));
		       builder.setMessage("Please download masters from the sync menu.")
		    	        .setCancelable(true)
		    	        .setNegativeButton("OK",null);
		       AlertDialog alert = builder.create();
		       alert.show();		
		}

		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
		
		// The service is started on every creation with reset set to "1". Because onResume
		// recreates Home on each return, that also happens on every return to this screen.
		iService = new Intent(getBaseContext(), AegisService.class);
		iService.putExtra("reset", "1");
		startService(iService);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The first button downloads master data; the tap only starts a thread and returns at
		// once.
		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The web call runs on its own thread because Android forbids network access on
				// the main thread. UpdateMasters logs its own exceptions and passes them on, so a
				// failed save ends with "Error while downloading", as a failed request does.
				Thread downloadMasters = new Thread(new Runnable() {
					public void run() {
						try {
							showSnackbar("Downloading masters", false);
							Log.i("XML RESPONSE", "Calling");

							AegisWebService awb = new AegisWebService(gv.getWebServiceURL());
							Log.i("XXX XXX", "XXX XXX 1");

							// gv above is onCreate's local, captured by the anonymous class;
							// appGlobal is the same application object fetched again through
							// getApplicationContext.
							Global appGlobal = (Global) getApplicationContext();
							// The request sends the login name, device id, password, tenant id and
							// stored download date; the whole reply text is then handed to
							// UpdateMasters.
							String mServerResponse = awb.ws_DownloadMasters(appGlobal.getLogin_Name(), appGlobal.getDevice_Id(), appGlobal.getUser_Password(), appGlobal.getTenant_Id(), appGlobal.getDownload_Date());
							Log.i("XML RESPONSE", "END");
							Log.i("XXX XXX", "XXX XXX 2");
							// UpdateMasters also returns normally when it writes nothing, after a
							// rejected table message or a short table count, so "Download END"
							// appears then as well as after a full save.
							UpdateMasters(mServerResponse);
							showSnackbar("Download END", true);
							Log.i("XXX XXX", "XXX XXX 3");

						} catch (Exception e) {
							showSnackbar("Error while downloading", false);
						}
					}
				});
				downloadMasters.start();
			}
		});
		
		// The second button downloads the audits assigned to this user.
		FloatingActionButton fabAudit = (FloatingActionButton) findViewById(R.id.fabAudit);
		fabAudit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A fixed-text Snackbar appears on tap; the worker's "Audits" message replaces it
				// once the thread runs.
				Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
				
				// Same pattern as the master download; UpdateAudits logs its own failures and passes them on.
				Thread downloadMasters = new Thread(new Runnable() {
					public void run() {
						// One audit download at a time: a second tap sends the ids the first one stored,
						// so the same sections and questions are not added twice.
						synchronized (Home.this) {
							// The lock is this Home instance, the same monitor UpdateMasters
							// synchronizes on, so on one instance a master save and a whole audit
							// download, request included, never overlap.
							try {
								showSnackbar("Audits", false);
								Log.i("XML RESPONSE", "Calling");

								AegisWebService awb = new AegisWebService(gv.getWebServiceURL());
								Log.i("XXX XXX", "XXX XXX 1");
								// The audits already held are sent, so the server answers only new ones
								SQLiteDatabase AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", 0, null);
								// group_concat joins every stored AssignAudit_Id with commas, and
								// ifnull turns the NULL it returns for an empty table into an
								// empty string. Example: ids 12 and 15 give "12,15"; no rows give
								// "". Rows flagged Mode 5 are included as well.
								Cursor held = AEGISDB.rawQuery("Select ifnull(group_concat(AssignAudit_Id),'') from tblAudit", null);
								// An aggregate query always yields one row, so moveToFirst lands
								// on a row even when tblAudit is empty.
								held.moveToFirst();
								// The id list passes through Global: stored with setAuditIds and
								// read back with getAuditIds for the request.
								gv.setAuditIds(held.getString(0));
								held.close();
								// This handle is closed before the network call, so the database
								// is not held open while waiting for the server.
								AEGISDB.close();
								// Unlike the master request, this one sends the employee id and
								// the held audit ids instead of the download date.
								String mServerResponse = awb.ws_DownloadAssignAudit(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(),gv.getTenant_Id(),gv.getEmp_Id(), gv.getAuditIds());
								Log.i("XML RESPONSE", "END");
								Log.i("XXX XXX", "XXX XXX 2");
								// UpdateAudits runs inside the lock, so the new ids are in
								// tblAudit before another audit download can read them.
								UpdateAudits(mServerResponse);
								showSnackbar("Download END", true);
								Log.i("XXX XXX", "XXX XXX 3");
						
							} catch (Exception e) {
								showSnackbar("Error while downloading", false);
							}
						}
					}
				});
				downloadMasters.start();				
			
			}
		});

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

		// The toggle links the toolbar's drawer button to the DrawerLayout; its overrides keep the
		// default behaviour and add one step when the drawer opens.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close) {
			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);

				// Global receives the NavigationView each time the drawer settles open, not only
				// once at startup.
				final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
				gv.SetMenuView(navigationView);
			}
		};

		drawer.setDrawerListener(toggle);
		// syncState matches the toolbar's drawer icon to the drawer's current open or closed
		// state.
		toggle.syncState();

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		// Drawer item taps go to onNavigationItemSelected on this activity.
		navigationView.setNavigationItemSelectedListener(this);

	}
	
	/**
	 * Fills one module's chart section. It hides the section and shows it again only when querySql
	 * gets set, which needs a block below for the type and a '1' in the user's rights string at
	 * that module's position. It then runs one UNION query whose rows are ordered by Id, so row
	 * position equals array index, and fills the counts, legend rows, centre total and slice list
	 * before wiring the chart tap to Search.
	 */
	private void initDonutChart(int type, TextView sep,RelativeLayout donutchartH,RelativeLayout donutchartDiv, DonutChart donutchart, TextView count,TextView txtLegendDraft,TextView txtLegendUploadPending,TextView txtLegendCompleted,TextView txtLegendSyncError,LinearLayout llLegendDraft,LinearLayout llLegendUploadPending,LinearLayout llLegendCompleted,LinearLayout llLegendSyncError ) {
		Global gv = (Global) getApplicationContext();
		
		// Hidden first, so a module the user has no right to, or a type with no block below,
		// leaves nothing visible.
		donutchartDiv.setVisibility(View.GONE);
		donutchartH.setVisibility(View.GONE);
		sep.setVisibility(View.GONE);
		
		Log.i("initDonutChart","initDonutChart");
		
		// Slices for this chart only; a zero count never becomes a slice.
		List<TitleValueColorEntity> list = new ArrayList<TitleValueColorEntity>();
		int totalCount = 0;
		String querySql = "";
		// Reopened on every call and assigned to the shared field; it is closed inside the branch
		// that runs the query.
		AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", 0, null);
		

		if (type == 1) {			
			// Rights are read by character position: HSE 0, SQ 1, Observation 2, Audit 3, Meeting
			// 4, PTW 5, MOC 6, RA 7 and Inspection 10. Only the character '1' grants the chart.
			// Each check needs the string to reach its index; for Inspection a string shorter than
			// 11 characters makes the indexing throw ArrayIndexOutOfBoundsException.
			if (gv.getUserRight().toCharArray()[0] == '1'){
				// Five rows: Id 0 counts every row of tblHSE, Ids 1 to 4 count rows with that
				// Mode. UNION drops duplicate rows, but the Id column differs in each, so all five
				// survive. Rows with any other Mode count only in the total.
				querySql = "Select  0 As Id, Count(*) from tblHSE Union "
								+ "Select 1 As Id, Count(*) from tblHSE where Mode=1 Union "
								+ "Select 2 As Id, Count(*) from tblHSE where Mode=2 Union "
								+ "Select 3 As Id, Count(*) from tblHSE where Mode=3 Union "
								+ "Select 4 As Id, Count(*) from tblHSE where Mode=4 Order by 1;";
					sep.setVisibility(View.VISIBLE);
					donutchartDiv.setVisibility(View.VISIBLE);
					donutchartH.setVisibility(View.VISIBLE);
				}
		}
		
		if (type == 2) {
			if (gv.getUserRight().toCharArray()[1] == '1'){
				querySql = "Select  0 As Id, Count(*) from tblSQ Union "
						+ "Select 1 As Id, Count(*) from tblSQ where Mode=1 Union "
						+ "Select 2 As Id, Count(*) from tblSQ where Mode=2 Union "
						+ "Select 3 As Id, Count(*) from tblSQ where Mode=3 Union "
						+ "Select 4 As Id, Count(*) from tblSQ where Mode=4 Order by 1;";
				sep.setVisibility(View.VISIBLE);
				donutchartDiv.setVisibility(View.VISIBLE);
				donutchartH.setVisibility(View.VISIBLE);
		    }
		}
		
		if (type == 3) {
			if (gv.getUserRight().toCharArray()[2] == '1'){
				querySql = "Select  0 As Id, Count(*) from tblObservation Union "
						+ "Select 1 As Id, Count(*) from tblObservation where Mode=1 Union "
						+ "Select 2 As Id, Count(*) from tblObservation where Mode=2 Union "
						+ "Select 3 As Id, Count(*) from tblObservation where Mode=3 Union "
						+ "Select 4 As Id, Count(*) from tblObservation where Mode=4 Order by 1;";
				sep.setVisibility(View.VISIBLE);
				donutchartDiv.setVisibility(View.VISIBLE);
				donutchartH.setVisibility(View.VISIBLE);
		    }
		}
		
		if (type == 4) {
			if (gv.getUserRight().toCharArray()[3] == '1') {
				// Audit uses seven rows: Ids 0 to 5 count Mode 0 to 5 and Id 6 counts every row,
				// the reverse of the other modules, where the total comes first. The Audit branch
				// further down depends on this layout.
				querySql = "Select  0 As Id, Count(*) from tblAudit where Mode=0 Union "
						+ "Select 1 As Id, Count(*) from tblAudit where Mode=1 Union "
						+ "Select 2 As Id, Count(*) from tblAudit where Mode=2 Union "
						+ "Select 3 As Id, Count(*) from tblAudit where Mode=3 Union "
						+ "Select 4 As Id, Count(*) from tblAudit where Mode=4 Union "
						+ "Select 5 As Id, Count(*) from tblAudit where Mode=5 Union "
						+ "Select 6 As Id, Count(*) from tblAudit Order by 1;";
				sep.setVisibility(View.VISIBLE);
				donutchartDiv.setVisibility(View.VISIBLE);
				donutchartH.setVisibility(View.VISIBLE);
			}
		}
		
		if (type == 5) {
			if (gv.getUserRight().toCharArray()[4] == '1') {
				querySql = "Select  0 As Id, Count(*) from tblMeeting Union "
						+ "Select 1 As Id, Count(*) from tblMeeting where Mode=1 Union "
						+ "Select 2 As Id, Count(*) from tblMeeting where Mode=2 Union "
						+ "Select 3 As Id, Count(*) from tblMeeting where Mode=3 Union "
						+ "Select 4 As Id, Count(*) from tblMeeting where Mode=4 Order by 1;";
				sep.setVisibility(View.VISIBLE);
				donutchartDiv.setVisibility(View.VISIBLE);
				donutchartH.setVisibility(View.VISIBLE);
			}
		}

		if (type == 6) {
			if (gv.getUserRight().toCharArray()[5] == '1') {
				querySql = "Select  0 As Id, Count(*) from tblPTW Union "
						+ "Select 1 As Id, Count(*) from tblPTW where Mode=1 Union "
						+ "Select 2 As Id, Count(*) from tblPTW where Mode=2 Union "
						+ "Select 3 As Id, Count(*) from tblPTW where Mode=3 Union "
						+ "Select 4 As Id, Count(*) from tblPTW where Mode=4 Order by 1;";
				sep.setVisibility(View.VISIBLE);
				donutchartDiv.setVisibility(View.VISIBLE);
				donutchartH.setVisibility(View.VISIBLE);
			}
		}
	

		if (type == 7) {
			if (gv.getUserRight().toCharArray()[6] == '1') {
				querySql = "Select  0 As Id, Count(*) from tblMOC Union "
						+ "Select 1 As Id, Count(*) from tblMOC where Mode=1 Union "
						+ "Select 2 As Id, Count(*) from tblMOC where Mode=2 Union "
						+ "Select 3 As Id, Count(*) from tblMOC where Mode=3 Union "
						+ "Select 4 As Id, Count(*) from tblMOC where Mode=4 Order by 1;";
				sep.setVisibility(View.VISIBLE);
				donutchartDiv.setVisibility(View.VISIBLE);
				donutchartH.setVisibility(View.VISIBLE);
			}
		}
	

		if (type == 8) {
			if (gv.getUserRight().toCharArray()[7] == '1') {
				querySql = "Select  0 As Id, Count(*) from tblRIA Union "
						+ "Select 1 As Id, Count(*) from tblRIA where Mode=1 Union "
						+ "Select 2 As Id, Count(*) from tblRIA where Mode=2 Union "
						+ "Select 3 As Id, Count(*) from tblRIA where Mode=3 Union "
						+ "Select 4 As Id, Count(*) from tblRIA where Mode=4 Order by 1;";
				sep.setVisibility(View.VISIBLE);
				donutchartDiv.setVisibility(View.VISIBLE);
				donutchartH.setVisibility(View.VISIBLE);
			}
		}
		
		if (type == 9) {
				if (gv.getUserRight().toCharArray()[10] == '1') {
					// Inspection has the same seven-row layout as Audit, over tblNewInspection;
					// its right sits at position 10, not 8.
					querySql = "Select  0 As Id, Count(*) from tblNewInspection where Mode=0 Union "
							+ "Select 1 As Id, Count(*) from tblNewInspection where Mode=1 Union "
							+ "Select 2 As Id, Count(*) from tblNewInspection where Mode=2 Union "
							+ "Select 3 As Id, Count(*) from tblNewInspection where Mode=3 Union "
							+ "Select 4 As Id, Count(*) from tblNewInspection where Mode=4 Union "
							+ "Select 5 As Id, Count(*) from tblNewInspection where Mode=5 Union "
							+ "Select 6 As Id, Count(*) from tblNewInspection Order by 1;";
					sep.setVisibility(View.VISIBLE);
					donutchartDiv.setVisibility(View.VISIBLE);
					donutchartH.setVisibility(View.VISIBLE);
				}
		}

		// Nothing below runs when no query was chosen, so a hidden module also gets no total, no
		// tap listener and no data on its chart.
		if(querySql !="")
		{
		Cursor c = AEGISDB.rawQuery(querySql, null);
		// An aggregate UNION always returns rows, so the cursor starts on the row with Id 0.
		c.moveToFirst();

		// All four shared legend rows start hidden; each is shown below only if its count is
		// non-zero.
		llLegendSyncError.setVisibility(View.GONE);
		llLegendCompleted.setVisibility(View.GONE);
		llLegendUploadPending.setVisibility(View.GONE);
		llLegendDraft.setVisibility(View.GONE);

		if(type == 4)
		{
			//Audit
			String[] legendDetailH = new String[] { "New", "Draft", "Sync Pending", "Synced", "Sync Error", "In Web", "All" };
			int[] val1H = new int[] { 0, 0, 0, 0, 0, 0, 0 };
			int[] colors1H = new int[] { Color.parseColor("#cddc39"), Color.parseColor("#2E86C1"), Color.parseColor("#b77776"), Color.parseColor("#196F3D"), Color.parseColor("#E74C3C"), Color.parseColor("#F4D03F"), Color.parseColor("#F4D03F") };
			
			int idx = 0;
			// Row idx holds Id idx. totalCount is re-read from slot 6 on every pass, so it stays 0
			// until the last row sets it. Example: Mode counts 2, 1, 0, 4, 0, 1 and a total of 8
			// give slices New 2, Draft 1, Synced 4 and In Web 1, with 8 in the centre. Slot 6
			// never becomes a slice.
			while (!c.isAfterLast()) {
				val1H[idx] = Integer.parseInt(c.getString(1));
				totalCount = val1H[6];
				if ((val1H[idx] != 0) && (idx != 6)) {
					list.add(new TitleValueColorEntity(legendDetailH[idx], val1H[idx], colors1H[idx]));
				}
				c.moveToNext();
				idx++;
			}

			// The New and In Web rows exist only for the Audit section, so they are looked up by
			// id here rather than passed in; they follow the same hide-then-show rule.
			LinearLayout llLegendNewAudit = (LinearLayout)findViewById(R.id.llLegendNewAudit);
			TextView txtLegendNewAudit = (TextView)findViewById(R.id.txtLegendNewAudit);
			LinearLayout llLegendInWebAudit = (LinearLayout)findViewById(R.id.llLegendInWebAudit);
			TextView txtLegendInWebAudit = (TextView)findViewById(R.id.txtLegendInWebAudit);

			llLegendNewAudit.setVisibility(View.GONE);
			llLegendInWebAudit.setVisibility(View.GONE);

			if (val1H[0] != 0) {
				llLegendNewAudit.setVisibility(View.VISIBLE);
				// Legend text is the label, a hyphen and the count, for example "New-2".
				txtLegendNewAudit.setText(legendDetailH[0] + "-" + val1H[0]);
			}
			if (val1H[1] != 0) {
				llLegendDraft.setVisibility(View.VISIBLE);
				txtLegendDraft.setText(legendDetailH[1] + "-" + val1H[1]);
			}
			if (val1H[2] != 0) {
				llLegendUploadPending.setVisibility(View.VISIBLE);
				txtLegendUploadPending.setText(legendDetailH[2] + "-" + val1H[2]);
			}
			if (val1H[3] != 0) {
				llLegendCompleted.setVisibility(View.VISIBLE);
				txtLegendCompleted.setText(legendDetailH[3] + "-" + val1H[3]);
			}
			if (val1H[4] != 0) {
				llLegendSyncError.setVisibility(View.VISIBLE);
				txtLegendSyncError.setText(legendDetailH[4] + "-" + val1H[4]);
			}
			if (val1H[5] != 0) {
				llLegendInWebAudit.setVisibility(View.VISIBLE);
				txtLegendInWebAudit.setText(legendDetailH[5] + "-" + val1H[5]);
			}

			// The handle is closed after the rows are read; the cursor itself is closed after the
			// branches.
			AEGISDB.close();
		}
		else if(type == 9)
		{
			//Inspection
			String[] legendDetailH = new String[] { "New", "Draft", "Sync Pending", "Synced", "Sync Error", "In Web", "All" };
			int[] val1H = new int[] { 0, 0, 0, 0, 0, 0, 0 };
			int[] colors1H = new int[] { Color.parseColor("#cddc39"), Color.parseColor("#2E86C1"), Color.parseColor("#b77776"), Color.parseColor("#196F3D"), Color.parseColor("#E74C3C"), Color.parseColor("#F4D03F"), Color.parseColor("#F4D03F") };
			int idx = 0;
			// Same walk as the Audit branch: Id 6 supplies the total and is never a slice.
			while (!c.isAfterLast()) {
				val1H[idx] = Integer.parseInt(c.getString(1));
				totalCount = val1H[6];
				if ((val1H[idx] != 0) && (idx != 6)) {
					list.add(new TitleValueColorEntity(legendDetailH[idx], val1H[idx], colors1H[idx]));
				}
				c.moveToNext();
				idx++;
			}
			// Inspection's own New and In Web rows, handled as in the Audit branch.
			LinearLayout llLegendNewInspection = (LinearLayout)findViewById(R.id.llLegendNewInspection);
			TextView txtLegendNewInspection = (TextView)findViewById(R.id.txtLegendNewInspection);
			LinearLayout llLegendInWebInspection = (LinearLayout)findViewById(R.id.llLegendInWebInspection);
			TextView txtLegendInWebInspection = (TextView)findViewById(R.id.txtLegendInWebInspection);
			
			llLegendNewInspection.setVisibility(View.GONE);
			llLegendInWebInspection.setVisibility(View.GONE);

			if (val1H[0] != 0) {
				llLegendNewInspection.setVisibility(View.VISIBLE);
				txtLegendNewInspection.setText(legendDetailH[0] + "-" + val1H[0]);
			}
			if (val1H[1] != 0) {
				llLegendDraft.setVisibility(View.VISIBLE);
				txtLegendDraft.setText(legendDetailH[1] + "-" + val1H[1]);
			}
			if (val1H[2] != 0) {
				llLegendUploadPending.setVisibility(View.VISIBLE);
				txtLegendUploadPending.setText(legendDetailH[2] + "-" + val1H[2]);
			}
			if (val1H[3] != 0) {
				llLegendCompleted.setVisibility(View.VISIBLE);
				txtLegendCompleted.setText(legendDetailH[3] + "-" + val1H[3]);
			}
			if (val1H[4] != 0) {
				llLegendSyncError.setVisibility(View.VISIBLE);
				txtLegendSyncError.setText(legendDetailH[4] + "-" + val1H[4]);
			}
			if (val1H[5] != 0) {
				llLegendInWebInspection.setVisibility(View.VISIBLE);
				txtLegendInWebInspection.setText(legendDetailH[5] + "-" + val1H[5]);
			}

			AEGISDB.close();
		}
		else
		{
		// Row idx holds Id idx, and totalCount is val[0], the unfiltered count. Example: 10 rows
		// with Mode 1 = 3, Mode 3 = 7 and the rest 0 give slices Draft 3 and Synced 7, legend rows
		// Draft-3 and Synced-7, and 10 in the centre. Slot 0 never becomes a slice.
		int idx = 0;
		while (!c.isAfterLast()) {
			val[idx] = Integer.parseInt(c.getString(1));
			totalCount = val[0];
			if ((val[idx] != 0) && (idx != 0)) {
				list.add(new TitleValueColorEntity(code[idx], val[idx], colors[idx]));
			}
			c.moveToNext();
			idx++;
		}

		// Text is set only on rows being shown, so a hidden row keeps whatever text it had before.
		if (val[1] != 0) {
			llLegendDraft.setVisibility(View.VISIBLE);
			txtLegendDraft.setText(code[1] + "-" + val[1]);
		}
		if (val[2] != 0) {
			llLegendUploadPending.setVisibility(View.VISIBLE);
			txtLegendUploadPending.setText(code[2] + "-" + val[2]);
		}
		if (val[3] != 0) {
			llLegendCompleted.setVisibility(View.VISIBLE);
			txtLegendCompleted.setText(code[3] + "-" + val[3]);
		}
		if (val[4] != 0) {
			llLegendSyncError.setVisibility(View.VISIBLE);
			txtLegendSyncError.setText(code[4] + "-" + val[4]);
		}
		
		AEGISDB.close();

		}
		// Closed after the handle, once every row has been copied into the arrays.
		c.close();
		// The drawer, intent and bundle are created per chart and captured by its listener, so
		// each chart's tap reuses its own Intent and Bundle.
		DrawerLayout _drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		Intent _nextScreen = new Intent(this, Search.class);
		Bundle bundle = new Bundle();
		
		// The centre label shows the total: Id 0 for most modules, Id 6 for Audit and Inspection.
		count.setText(totalCount + "");
		donutchart.mPaintFontColor = Color.BLACK;
		donutchart.setCircleBorderColor(0);
		donutchart.setCircleBorderColor(Color.GRAY);
		donutchart.setTitleFontSize(18f);
		donutchart.isDonutValue = true;
		// Made clickable so the chart reacts to the listener set below.
		donutchart.setClickable(true);
		
		final Bundle finalBundle = bundle;
		final Intent finalNextScreen = _nextScreen;
		final DrawerLayout finalDrawer = _drawer;
		donutchart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Types 1 to 6 pass their own number as ObjectTypeId; MOC, RA and Inspection pass
				// 9, 10 and 12, the same values the drawer uses for nav_moc, nav_ra and
				// nav_inspection, so both routes open Search for the same module. putString
				// overwrites the key on repeat taps.
				if(type == 7){
					finalBundle.putString("ObjectTypeId", "9");
				}
				else if(type == 8){
					finalBundle.putString("ObjectTypeId", "10");
				}
				else if(type == 9){
					finalBundle.putString("ObjectTypeId", "12");
				}
				else {
					finalBundle.putString("ObjectTypeId", String.valueOf(type));
				}
				
				// putExtras adds the bundle's entries to the intent, and the drawer is closed
				// before Search starts.
				finalNextScreen.putExtras(finalBundle);
				finalDrawer.closeDrawer(GravityCompat.START);
				startActivity(finalNextScreen);
			}
		});
		// The slice list is set last, after styling, and holds only the non-zero statuses.
		donutchart.setData(list);
		
		}
	}

	// Values are bound as text so that quotes in downloaded data cannot change the statement
	private static String[] asArgs(Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			// String.valueOf turns numbers into their decimal text, so 5 becomes "5", and turns a
			// null field into the four-letter text "null" rather than SQL NULL. The array has one
			// entry per argument, which must match the statement's placeholder count.
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}
	
	/**
	 * Rewrites the local lookup tables from a master-data response; it runs on the download
	 * thread. Nothing is written when Global rejects the table message or when fewer than 45
	 * tables are reported. A table is replaced only if the response holds at least one row for it,
	 * so an empty list keeps the old rows. The statements run without a transaction. If an
	 * exception occurs partway, the current table keeps only the rows inserted so far and every
	 * later table is unchanged. The exception is logged and rethrown, so the download reports it.
	 * The saves run one at a time (the requests may overlap), each on its own handle: the
	 * screen's AEGISDB field is opened and closed on the main thread (charts, menu) meanwhile.
	 */
	synchronized void UpdateMasters(String responseMsg) {
		// The monitor is this Home instance, the one the audit button's synchronized block also
		// uses, so a master save never runs while that block holds it.
		try {
			XMLDOMParser xp = new XMLDOMParser();
			Log.i("XML RESPONSE 111", "END");

			// A non-empty table message is first checked by Global; if Global rejects it the
			// method returns without opening the database, and the caller still reports "Download
			// END".
			String TblMsg = xp.getWSTblMsg(responseMsg);
			if (TblMsg.equals("") == false) {
				Global gv = (Global) getApplicationContext();
				if (gv.VerifyWSTblMsg(TblMsg) == false)
					return;
			}

			// The count comes from the reply's summary; on the short path it is only logged, and
			// the method returns normally.
			Integer tableCount = xp.getMasterSummary(responseMsg);

			Log.i("XML RESPONSE 222", "END");

			if (tableCount < 45) {
				Log.i("UpdateMasters < 45 ", "Table count is not fine " + tableCount);
			} else {
				Log.i("UpdateMasters Success ", "Continue saving Master data...");
				// Each array starts null and is filled just before its table is written; no array
				// is read outside its own block.
				AryObjClassess.AryLogin[] input = null;
				AryObjClassess.AryCurrency[] input1 = null;
				AryObjClassess.AryClient[] input2 = null;
				AryObjClassess.AryDepartment[] input3 = null;
				AryObjClassess.AryBreach[] input4 = null;
				AryObjClassess.AryIncidentType[] input5 = null;
				AryObjClassess.AryWorkArea[] input6 = null;
				AryObjClassess.ArySeverity[] input7 = null;

				AryObjClassess.AryNumberofPeople[] input9 = null;
				AryObjClassess.AryFrequencyofactivity[] input10 = null;
				AryObjClassess.AryProbability[] input11 = null;
				AryObjClassess.AryHazardCategory[] input12 = null;
				AryObjClassess.AryActivityType[] input13 = null;
				AryObjClassess.AryEmployee[] input14 = null;
				AryObjClassess.AryActionitemApprovers[] input15 = null;
				AryObjClassess.AryInjuryType[] input16 = null;
				AryObjClassess.AryOutcome[] input17 = null;
				AryObjClassess.AryPotentialSeverity[] input18 = null;
				AryObjClassess.AryVehicle[] input19 = null;
				AryObjClassess.AryRoadCondition[] input20 = null;
				AryObjClassess.AryDamage[] input21 = null;
				AryObjClassess.AryAsset[] input22 = null;
				AryObjClassess.AryActionItemStatus[] input23 = null;
				AryObjClassess.AryLocation[] input24 = null;
				AryObjClassess.AryBusinessUnit[] input25 = null;
				AryObjClassess.AryActionItemType[] input26 = null;
				AryObjClassess.AryPriority[] input27 = null;
				AryObjClassess.AryAuditOption[] input28 = null;

				AryObjClassess.AryFailureType[] input30 = null;
				AryObjClassess.AryFailureSubType[] input31 = null;
				AryObjClassess.AryRMRiskType[] input32 = null;
				AryObjClassess.AryRMPotentialSeverity[] input33 = null;
				AryObjClassess.AryRMActualSeverity[] input34 = null;
				AryObjClassess.AryRMStructureProp[] input35 = null;
				AryObjClassess.AryRMStructureX[] input36 = null;
				AryObjClassess.AryRMStructureY[] input37 = null;
				AryObjClassess.AryRIARiskMatrixX[] input38 = null;
				AryObjClassess.AryRIARiskMatrixY[] input39 = null;

				AryObjClassess.AryTenant[] input40 = null;
				AryObjClassess.AryMeetingType[] input41 = null;
				AryObjClassess.AryMeetingVenue[] input42 = null;
				AryObjClassess.AryMeetingRelatedTo[] input43 = null;

				AryObjClassess.AryDesignation[] input44 = null;
				AryObjClassess.ArySite[] input45 = null;

				AryObjClassess.AryContractorInvolved[] input46 = null;
				AryObjClassess.AryParameter[] input47 = null;
				AryObjClassess.AryWeatherCondition[] input48 = null;
				AryObjClassess.AryMaterialReleased[] input49 = null;
				AryObjClassess.ArySafeObservation[] input50 = null;
				AryObjClassess.AryUnSafeObservation[] input51 = null;
				AryObjClassess.ArySafeTrackLocation[] input52 = null;
				AryObjClassess.ArySafeTrackPosition[] input53 = null;
				AryObjClassess.ArySafeTrackCrew[] input54 = null;
				AryObjClassess.ArySafeTrackStatus[] input55 = null;
				AryObjClassess.AryWC[] input56 = null;

				AryObjClassess.AryAreaAffected[] input57 = null;
				AryObjClassess.AryRAHazardsImpacts[] input66 = null;
				AryObjClassess.AryRAAPPMeasures[] input67 = null;
				AryObjClassess.AryPTWType[] input68 = null;
				AryObjClassess.AryRATaskCategory[] input69 = null;
				AryObjClassess.AryRATaskCategoryDetail[] input70 = null;

				// Opened only after the summary check passes, so a rejected or short reply never
				// touches the database.
				SQLiteDatabase AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", 0, null);
				String SqlStr = "";

				// Insert it to Database
				//Login Master
				input = xp.getLogins(responseMsg);
				// Pattern repeated for every table below: delete all rows, then insert one row per
				// element. "SELECT * FROM (SELECT ?,...) LIMIT 1" yields exactly one row built
				// from the bound values, so each execSQL adds one row. Example: three logins give
				// one delete and three inserts.
				if (input.length > 0) {
					AEGISDB.execSQL("Delete from tblLogin;");
					for (int i = 0; i < input.length; i++) {
						AryObjClassess.AryLogin J = input[i];
						SqlStr = "INSERT INTO tblLogin (Login_Id,Login_Name,Login_Password,OfflineStatus,Emp_Id,Emp_EmailId)"
								+ " SELECT * FROM (SELECT ?,?,?,?,?,?) LIMIT 1;";

						// Only the statement text is logged; the bound values, Login_Password
						// included, never reach the log.
						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Login_Id, J.Login_Name, J.Login_Password, J.OfflineStatus, J.Emp_Id, J.Emp_EmailId));
					}
				}
				Log.i("MASTER UPDATE", "Login FInished");

				input1 = xp.getCurrencys(responseMsg);
				if (input1.length > 0) {
					AEGISDB.execSQL("Delete from tblCurrency;");
					for (int i = 0; i < input1.length; i++) {
						AryObjClassess.AryCurrency J = input1[i];
						SqlStr = "INSERT INTO tblCurrency (Currency_Id,CurrencyName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Currency_Id, J.CurrencyName));
					}
				}
				Log.i("MASTER UPDATE", "Currency FInished");

				input2 = xp.getClients(responseMsg);
				if (input2.length > 0) {
					AEGISDB.execSQL("Delete from tblClient;");
					for (int i = 0; i < input2.length; i++) {
						AryObjClassess.AryClient J = input2[i];
						SqlStr = "INSERT INTO tblClient (Client_Id,ClientName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Client_Id, J.ClientName));
					}
				}
				Log.i("MASTER UPDATE", "Client FInished");

				input3 = xp.getDepartments(responseMsg);
				if (input3.length > 0) {
					AEGISDB.execSQL("Delete from tblDepartment;");
					for (int i = 0; i < input3.length; i++) {
						AryObjClassess.AryDepartment J = input3[i];
						SqlStr = "INSERT INTO tblDepartment (Dept_Id,DepartmentName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Dept_Id, J.DepartmentName));
					}
				}
				Log.i("MASTER UPDATE", "Department FInished");

				input4 = xp.getBreachs(responseMsg);
				if (input4.length > 0) {
					AEGISDB.execSQL("Delete from tblBreach;");
					for (int i = 0; i < input4.length; i++) {
						AryObjClassess.AryBreach J = input4[i];
						SqlStr = "INSERT INTO tblBreach (Breach_Id,BreachName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Breach_Id, J.BreachName));
					}
				}
				Log.i("MASTER UPDATE", "Breach FInished");

				input5 = xp.getIncidentTypes(responseMsg);
				if (input5.length > 0) {
					AEGISDB.execSQL("Delete from tblIncidentType;");
					for (int i = 0; i < input5.length; i++) {
						AryObjClassess.AryIncidentType J = input5[i];
						SqlStr = "INSERT INTO tblIncidentType (IncType_Id,IncTypeName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.IncType_Id, J.IncTypeName));
					}
				}
				Log.i("MASTER UPDATE", "IncidentType FInished");

				input6 = xp.getWorkAreas(responseMsg);
				if (input6.length > 0) {
					AEGISDB.execSQL("Delete from tblWorkArea;");
					for (int i = 0; i < input6.length; i++) {
						AryObjClassess.AryWorkArea J = input6[i];
						SqlStr = "INSERT INTO tblWorkArea (WorkArea_Id,WorkAreaName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.WorkArea_Id, J.WorkAreaName));
					}
				}
				Log.i("MASTER UPDATE", "WorkArea FInished");

				input7 = xp.getSeveritys(responseMsg);
				if (input7.length > 0) {
					AEGISDB.execSQL("Delete from tblSeverity;");
					for (int i = 0; i < input7.length; i++) {
						AryObjClassess.ArySeverity J = input7[i];
						SqlStr = "INSERT INTO tblSeverity (Sev_Id,SeverityName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Sev_Id, J.SeverityName));
					}
				}
				Log.i("MASTER UPDATE", "Severity FInished");

				input9 = xp.getNumberofPeoples(responseMsg);
				if (input9.length > 0) {
					AEGISDB.execSQL("Delete from tblNumberofPeople;");
					for (int i = 0; i < input9.length; i++) {
						AryObjClassess.AryNumberofPeople J = input9[i];
						SqlStr = "INSERT INTO tblNumberofPeople (FOW_Id,NumberofPeopleName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.FOW_Id, J.NumberofPeopleName));
					}
				}
				Log.i("MASTER UPDATE", "NumberofPeople FInished");

				input10 = xp.getFrequencyofactivitys(responseMsg);
				if (input10.length > 0) {
					AEGISDB.execSQL("Delete from tblFrequencyofactivity;");
					for (int i = 0; i < input10.length; i++) {
						AryObjClassess.AryFrequencyofactivity J = input10[i];
						SqlStr = "INSERT INTO tblFrequencyofactivity (FOA_Id,FrequencyofactivityName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.FOA_Id, J.FrequencyofactivityName));
					}
				}
				Log.i("MASTER UPDATE", "Frequencyofactivity FInished");

				input11 = xp.getProbabilitys(responseMsg);
				if (input11.length > 0) {
					AEGISDB.execSQL("Delete from tblProbability;");
					for (int i = 0; i < input11.length; i++) {
						AryObjClassess.AryProbability J = input11[i];
						SqlStr = "INSERT INTO tblProbability (Prob_Id,ProbabilityName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Prob_Id, J.ProbabilityName));
					}
				}
				Log.i("MASTER UPDATE", "Probability FInished");

				input12 = xp.getHazardCategorys(responseMsg);
				if (input12.length > 0) {
					AEGISDB.execSQL("Delete from tblHazardCategory;");
					for (int i = 0; i < input12.length; i++) {
						AryObjClassess.AryHazardCategory J = input12[i];
						SqlStr = "INSERT INTO tblHazardCategory (Hazard_Id,HazardCategoryName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Hazard_Id, J.HazardCategoryName));
					}
				}
				Log.i("MASTER UPDATE", "HazardCategory FInished");

				input13 = xp.getActivityTypes(responseMsg);
				if (input13.length > 0) {
					AEGISDB.execSQL("Delete from tblActivityType;");
					for (int i = 0; i < input13.length; i++) {
						AryObjClassess.AryActivityType J = input13[i];
						SqlStr = "INSERT INTO tblActivityType (ActType_Id,ActivityTypeName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.ActType_Id, J.ActivityTypeName));
					}
				}
				Log.i("MASTER UPDATE", "ActivityType FInished");

				input14 = xp.getEmployees(responseMsg);
				if (input14.length > 0) {
					AEGISDB.execSQL("Delete from tblEmployee;");
					for (int i = 0; i < input14.length; i++) {
						AryObjClassess.AryEmployee J = input14[i];
						// Employee rows carry nine columns; Login_Id, Dept_Id, Loc_Id and BU_Id
						// share names with id columns of tblLogin, tblDepartment, tblLocation and
						// tblBusinessUnit, all filled in this method.
						SqlStr = "INSERT INTO tblEmployee (Emp_Id,Login_Id,User_Status,Payroll_No,EmployeePayrollNo,Dept_Id,JobPositionId,Loc_Id,BU_Id)"
								+ " SELECT * FROM (SELECT ?,?,?,?,?,?,?,?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Emp_Id, J.Login_Id, J.User_Status, J.Payroll_No, J.EmployeePayrollNo, J.Dept_Id, J.JobPositionId, J.Loc_Id, J.BU_Id));
					}
				}
				Log.i("MASTER UPDATE", "Employee FInished");

				input15 = xp.getActionitemApprovers(responseMsg);
				if (input15.length > 0) {
					AEGISDB.execSQL("Delete from tblActionitemApprovers;");
					// When approvers are replaced, a fixed first row goes in ahead of the
					// downloaded ones: Emp_Id 0, '--Select--' in both name columns and '1' in all
					// eight module columns. The table then holds one row more than the reply.
					AEGISDB.execSQL("INSERT INTO tblActionitemApprovers (Emp_Id,Payroll_No,EmployeePayrollNo,SQ,HSE,Observation,Meeting,Audit,NC,RA,Inspection) SELECT * FROM (SELECT 0,'--Select--','--Select--','1','1','1','1','1','1','1','1') LIMIT 1;");
					for (int i = 0; i < input15.length; i++) {
						AryObjClassess.AryActionitemApprovers J = input15[i];
						SqlStr = "INSERT INTO tblActionitemApprovers (Emp_Id,Payroll_No,EmployeePayrollNo,SQ,HSE,Observation,Meeting,Audit,NC,RA,Inspection)"
								+ " SELECT * FROM (SELECT ?,?,?,?,?,?,?,?,?,?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Emp_Id, J.Payroll_No, J.EmployeePayrollNo, J.SQ, J.HSE, J.Observation, J.Meeting, J.Audit, J.NC, J.RA, J.Inspection));
					}
				}
				Log.i("MASTER UPDATE", "ActionitemApprovers Finished");

				input16 = xp.getInjuryTypes(responseMsg);
				if (input16.length > 0) {
					AEGISDB.execSQL("Delete from tblInjuryType;");
					for (int i = 0; i < input16.length; i++) {
						AryObjClassess.AryInjuryType J = input16[i];
						SqlStr = "INSERT INTO tblInjuryType (InjuryType_Id,InjuryTypeName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.InjuryType_Id, J.InjuryTypeName));
					}
				}
				Log.i("MASTER UPDATE", "InjuryType FInished");

				input17 = xp.getOutcomes(responseMsg);
				if (input17.length > 0) {
					AEGISDB.execSQL("Delete from tblOutcome;");
					for (int i = 0; i < input17.length; i++) {
						AryObjClassess.AryOutcome J = input17[i];
						SqlStr = "INSERT INTO tblOutcome (Outc_Id,OutcomeName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Outc_Id, J.OutcomeName));
					}
				}
				Log.i("MASTER UPDATE", "Outcome FInished");

				input18 = xp.getPotentialSeveritys(responseMsg);
				if (input18.length > 0) {
					AEGISDB.execSQL("Delete from tblPotentialSeverity;");
					for (int i = 0; i < input18.length; i++) {
						AryObjClassess.AryPotentialSeverity J = input18[i];
						SqlStr = "INSERT INTO tblPotentialSeverity (PotSev_Id,PotentialSeverityName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.PotSev_Id, J.PotentialSeverityName));
					}
				}
				Log.i("MASTER UPDATE", "PotentialSeverity FInished");

				input19 = xp.getVehicles(responseMsg);
				if (input19.length > 0) {
					AEGISDB.execSQL("Delete from tblVehicle;");
					for (int i = 0; i < input19.length; i++) {
						AryObjClassess.AryVehicle J = input19[i];
						SqlStr = "INSERT INTO tblVehicle (Vehicle_Id,VehicleName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Vehicle_Id, J.VehicleName));
					}
				}
				Log.i("MASTER UPDATE", "Vehicle FInished");

				input20 = xp.getRoadConditions(responseMsg);
				if (input20.length > 0) {
					AEGISDB.execSQL("Delete from tblRoadCondition;");
					for (int i = 0; i < input20.length; i++) {
						AryObjClassess.AryRoadCondition J = input20[i];
						SqlStr = "INSERT INTO tblRoadCondition (RoadC_Id,RoadConditionName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.RoadC_Id, J.RoadConditionName));
					}
				}
				Log.i("MASTER UPDATE", "RoadCondition FInished");

				input21 = xp.getDamages(responseMsg);
				if (input21.length > 0) {
					AEGISDB.execSQL("Delete from tblDamage;");
					for (int i = 0; i < input21.length; i++) {
						AryObjClassess.AryDamage J = input21[i];
						SqlStr = "INSERT INTO tblDamage (Dam_Id,DamageName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Dam_Id, J.DamageName));
					}
				}
				Log.i("MASTER UPDATE", "Damage FInished");

				input22 = xp.getAssets(responseMsg);
				if (input22.length > 0) {
					AEGISDB.execSQL("Delete from tblAsset;");
					for (int i = 0; i < input22.length; i++) {
						AryObjClassess.AryAsset J = input22[i];
						SqlStr = "INSERT INTO tblAsset (Asset_Id,AssetName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Asset_Id, J.AssetName));
					}
				}
				Log.i("MASTER UPDATE", "Asset FInished");

				input23 = xp.getActionItemStatuss(responseMsg);
				if (input23.length > 0) {
					AEGISDB.execSQL("Delete from tblActionItemStatus;");
					for (int i = 0; i < input23.length; i++) {
						AryObjClassess.AryActionItemStatus J = input23[i];
						SqlStr = "INSERT INTO tblActionItemStatus (Stat_Id,StatusName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Stat_Id, J.StatusName));
					}
				}
				Log.i("MASTER UPDATE", "ActionItemStatus FInished");

				input24 = xp.getLocations(responseMsg);
				if (input24.length > 0) {
					AEGISDB.execSQL("Delete from tblLocation;");
					for (int i = 0; i < input24.length; i++) {
						AryObjClassess.AryLocation J = input24[i];
						SqlStr = "INSERT INTO tblLocation (Loc_Id,LocationName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Loc_Id, J.LocationName));
					}
				}
				Log.i("MASTER UPDATE", "Location FInished");

				input25 = xp.getBusinessUnits(responseMsg);
				if (input25.length > 0) {
					AEGISDB.execSQL("Delete from tblBusinessUnit;");
					for (int i = 0; i < input25.length; i++) {
						AryObjClassess.AryBusinessUnit J = input25[i];
						SqlStr = "INSERT INTO tblBusinessUnit (BU_Id,BusinessUnitName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.BU_Id, J.BusinessUnitName));
					}
				}
				Log.i("MASTER UPDATE", "BusinessUnit FInished");

				input26 = xp.getActionItemTypes(responseMsg);
				if (input26.length > 0) {
					AEGISDB.execSQL("Delete from tblActionItemType;");
					for (int i = 0; i < input26.length; i++) {
						AryObjClassess.AryActionItemType J = input26[i];
						SqlStr = "INSERT INTO tblActionItemType (AI_Type_ID,AI_Type_Name)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.AI_Type_ID, J.AI_Type_Name));
					}
				}
				Log.i("MASTER UPDATE", "ActionItemType FInished");

				input27 = xp.getPrioritys(responseMsg);
				if (input27.length > 0) {
					AEGISDB.execSQL("Delete from tblPriority;");
					for (int i = 0; i < input27.length; i++) {
						AryObjClassess.AryPriority J = input27[i];
						SqlStr = "INSERT INTO tblPriority (PriorityId,Priority_Name)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.PriorityId, J.Priority_Name));
					}
				}
				Log.i("MASTER UPDATE", "Priority FInished");

				input28 = xp.getAuditOptions(responseMsg);
				if (input28.length > 0) {
					AEGISDB.execSQL("Delete from tblAuditOption;");
					for (int i = 0; i < input28.length; i++) {
						AryObjClassess.AryAuditOption J = input28[i];
						SqlStr = "INSERT INTO tblAuditOption (Option_Id,Option_Name)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Option_Id, J.Option_Name));
					}
				}
				Log.i("MASTER UPDATE", "AuditOption FInished");

				input30 = xp.getFailureTypes(responseMsg);
				if (input30.length > 0) {
					AEGISDB.execSQL("Delete from tblFailureType;");
					for (int i = 0; i < input30.length; i++) {
						AryObjClassess.AryFailureType J = input30[i];
						SqlStr = "INSERT INTO tblFailureType (Failure_Id,Failure_Type_Name)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Failure_Id, J.Failure_Type_Name));
					}
				}
				Log.i("MASTER UPDATE", "FailureType FInished");

				input31 = xp.getFailureSubTypes(responseMsg);
				if (input31.length > 0) {
					AEGISDB.execSQL("Delete from tblFailureSubType;");
					for (int i = 0; i < input31.length; i++) {
						AryObjClassess.AryFailureSubType J = input31[i];
						// Sub-types keep the parent Failure_Id from the reply; tblFailureType is
						// written just before, in the same run.
						SqlStr = "INSERT INTO tblFailureSubType (FSub_Id,FailureSub_Type_Name,Failure_Id)"
								+ " SELECT * FROM (SELECT ?,?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.FSub_Id, J.FailureSub_Type_Name, J.Failure_Id));
					}
				}
				Log.i("MASTER UPDATE", "FailureSubType FInished");

				input32 = xp.getRMRiskTypes(responseMsg);
				if (input32.length > 0) {
					AEGISDB.execSQL("Delete from tblRMRiskType;");
					for (int i = 0; i < input32.length; i++) {
						AryObjClassess.AryRMRiskType J = input32[i];
						// The RM tables carry a Type column beside their ids.
						SqlStr = "INSERT INTO tblRMRiskType (RTId,RiskType,Type)"
								+ " SELECT * FROM (SELECT ?,?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.RTId, J.RiskType, J.Type));
					}
				}
				Log.i("MASTER UPDATE", "RMRiskType FInished");

				input33 = xp.getRMPotentialSeveritys(responseMsg);
				if (input33.length > 0) {
					AEGISDB.execSQL("Delete from tblRMPotentialSeverity;");
					for (int i = 0; i < input33.length; i++) {
						AryObjClassess.AryRMPotentialSeverity J = input33[i];
						SqlStr = "INSERT INTO tblRMPotentialSeverity (PSId,PSName,Type)"
								+ " SELECT * FROM (SELECT ?,?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.PSId, J.PSName, J.Type));
					}
				}
				Log.i("MASTER UPDATE", "RMPotentialSeverity FInished");

				input34 = xp.getRMActualSeveritys(responseMsg);
				if (input34.length > 0) {
					AEGISDB.execSQL("Delete from tblRMActualSeverity;");
					for (int i = 0; i < input34.length; i++) {
						AryObjClassess.AryRMActualSeverity J = input34[i];
						// Actual severities also store RTId, the id column of tblRMRiskType
						// written two blocks earlier.
						SqlStr = "INSERT INTO tblRMActualSeverity (RMASId,RTId,ASName,Type)"
								+ " SELECT * FROM (SELECT ?,?,?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.RMASId, J.RTId, J.ASName, J.Type));
					}
				}
				Log.i("MASTER UPDATE", "RMActualSeverity FInished");

				input35 = xp.getRMStructureProps(responseMsg);
				if (input35.length > 0) {
					AEGISDB.execSQL("Delete from tblRMStructureProp;");
					for (int i = 0; i < input35.length; i++) {
						AryObjClassess.AryRMStructureProp J = input35[i];
						SqlStr = "INSERT INTO tblRMStructureProp (RMId,RiskLevelText,RevenueText,RevenueShow,ReputationText,ReputationShow)"
								+ " SELECT * FROM (SELECT ?,?,?,?,?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.RMId, J.RiskLevelText, J.RevenueText, J.RevenueShow, J.ReputationText, J.ReputationShow));
					}
				}
				Log.i("MASTER UPDATE", "RMStructureProp FInished");

				input36 = xp.getRMStructureXs(responseMsg);
				if (input36.length > 0) {
					AEGISDB.execSQL("Delete from tblRMStructureX;");
					for (int i = 0; i < input36.length; i++) {
						AryObjClassess.AryRMStructureX J = input36[i];
						SqlStr = "INSERT INTO tblRMStructureX (RMId,BU_Id,ID,Header1,Header2)"
								+ " SELECT * FROM (SELECT ?,?,?,?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.RMId, J.BU_Id, J.ID, J.Header1, J.Header2));
					}
				}
				Log.i("MASTER UPDATE", "RMStructureX FInished");

				input37 = xp.getRMStructureYs(responseMsg);
				if (input37.length > 0) {
					AEGISDB.execSQL("Delete from tblRMStructureY;");
					for (int i = 0; i < input37.length; i++) {
						AryObjClassess.AryRMStructureY J = input37[i];
						// Fifteen values per row: ID, Revenue, Reputation, five C and T pairs,
						// then RMId and BU_Id; the placeholder count must stay equal to the asArgs
						// count.
						SqlStr = "INSERT INTO tblRMStructureY (ID,Revenue,Reputation,C1,T1,C2,T2,C3,T3,C4,T4,C5,T5,RMId,BU_Id)"
								+ " SELECT * FROM (SELECT ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.ID, J.Revenue, J.Reputation, J.C1, J.T1, J.C2, J.T2, J.C3, J.T3, J.C4, J.T4, J.C5, J.T5, J.RMId, J.BU_Id));
					}
				}
				Log.i("MASTER UPDATE", "RMStructureY FInished");

				input38 = xp.getRIARiskMatrixXs(responseMsg);
				if (input38.length > 0) {
					AEGISDB.execSQL("Delete from tblRIARiskMatrixX;");
					for (int i = 0; i < input38.length; i++) {
						AryObjClassess.AryRIARiskMatrixX J = input38[i];
						SqlStr = "INSERT INTO tblRIARiskMatrixX (RIARMId,ID,Header1,Header2,XNameValue)"
								+ " SELECT * FROM (SELECT ?,?,?,?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.RIARMId, J.ID, J.Header1, J.Header2, J.XNameValue));
					}
				}
				Log.i("MASTER UPDATE", "RMStructureX FInished");

				input39 = xp.getRIARiskMatrixYs(responseMsg);
				if (input39.length > 0) {
					AEGISDB.execSQL("Delete from tblRIARiskMatrixY;");
					for (int i = 0; i < input39.length; i++) {
						AryObjClassess.AryRIARiskMatrixY J = input39[i];
						// Thirteen values: the Y matrix has four C and T pairs, one fewer than
						// tblRMStructureY, followed by RIARMId and YNameValue.
						SqlStr = "INSERT INTO tblRIARiskMatrixY (ID,Revenue,Reputation,C1,T1,C2,T2,C3,T3,C4,T4,RIARMId,YNameValue)"
								+ " SELECT * FROM (SELECT ?,?,?,?,?,?,?,?,?,?,?,?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.ID, J.Revenue, J.Reputation, J.C1, J.T1, J.C2, J.T2, J.C3, J.T3, J.C4, J.T4, J.RIARMId, J.YNameValue));
					}
				}
				Log.i("MASTER UPDATE", "RMStructureY FInished");

				input40 = xp.getTenants(responseMsg);
				if (input40.length > 0) {
					AEGISDB.execSQL("Delete from tblTenant;");
					for (int i = 0; i < input40.length; i++) {
						AryObjClassess.AryTenant J = input40[i];
						// Tenant rows carry a Type alongside TenantId and both names.
						SqlStr = "INSERT INTO tblTenant (Type,TenantId,TenantShortName,TenantName)"
								+ " SELECT * FROM (SELECT ?,?,?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Type, J.TenantId, J.TenantShortName, J.TenantName));
					}
				}
				Log.i("MASTER UPDATE", "Tenant FInished");

				input41 = xp.getMeetingTypes(responseMsg);
				if (input41.length > 0) {
					AEGISDB.execSQL("Delete from tblMeetingType;");
					for (int i = 0; i < input41.length; i++) {
						AryObjClassess.AryMeetingType J = input41[i];
						SqlStr = "INSERT INTO tblMeetingType (MeetingTypeId,MeetingTypeName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.MeetingTypeId, J.MeetingTypeName));
					}
				}
				Log.i("MASTER UPDATE", "MeetingType FInished");

				input42 = xp.getMeetingVenues(responseMsg);
				if (input42.length > 0) {
					AEGISDB.execSQL("Delete from tblMeetingVenue;");
					for (int i = 0; i < input42.length; i++) {
						AryObjClassess.AryMeetingVenue J = input42[i];
						SqlStr = "INSERT INTO tblMeetingVenue (VenueId,VenueName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.VenueId, J.VenueName));
					}
				}
				Log.i("MASTER UPDATE", "MeetingVenue FInished");

				input43 = xp.getMeetingRelatedTos(responseMsg);
				if (input43.length > 0) {
					AEGISDB.execSQL("Delete from tblMeetingRelatedTo;");
					for (int i = 0; i < input43.length; i++) {
						AryObjClassess.AryMeetingRelatedTo J = input43[i];
						SqlStr = "INSERT INTO tblMeetingRelatedTo (Event_Id,Event_Number)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Event_Id, J.Event_Number));
					}
				}
				Log.i("MASTER UPDATE", "MeetingRelatedTo FInished");

				input44 = xp.getDesignations(responseMsg);
				if (input44.length > 0) {
					AEGISDB.execSQL("Delete from tblDesignation;");
					for (int i = 0; i < input44.length; i++) {
						AryObjClassess.AryDesignation J = input44[i];
						SqlStr = "INSERT INTO tblDesignation (Desig_Id,DesignationName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Desig_Id, J.DesignationName));
					}
				}
				Log.i("MASTER UPDATE", "Designation FInished");

				input45 = xp.getSites(responseMsg);
				if (input45.length > 0) {
					AEGISDB.execSQL("Delete from tblSite;");
					for (int i = 0; i < input45.length; i++) {
						AryObjClassess.ArySite J = input45[i];
						SqlStr = "INSERT INTO tblSite (Site_Id,SiteName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Site_Id, J.SiteName));
					}
				}
				Log.i("MASTER UPDATE", "Site FInished");

				input46 = xp.getContractorInvolveds(responseMsg);
				if (input46.length > 0) {
					AEGISDB.execSQL("Delete from tblContractorInvolved;");
					for (int i = 0; i < input46.length; i++) {
						AryObjClassess.AryContractorInvolved J = input46[i];
						SqlStr = "INSERT INTO tblContractorInvolved (Contractor_Id,ContractorName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Contractor_Id, J.ContractorName));
					}
				}
				Log.i("MASTER UPDATE", "ContractorInvolved FInished");

				input47 = xp.getParameters(responseMsg);
				if (input47.length > 0) {
					AEGISDB.execSQL("Delete from tblParameter;");
					for (int i = 0; i < input47.length; i++) {
						AryObjClassess.AryParameter J = input47[i];
						SqlStr = "INSERT INTO tblParameter (ParaId,Value)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.ParaId, J.Value));
					}
				}
				Log.i("MASTER UPDATE", "Parameter FInished");

				input48 = xp.getWeatherConditions(responseMsg);
				if (input48.length > 0) {
					AEGISDB.execSQL("Delete from tblWeatherCondition;");
					for (int i = 0; i < input48.length; i++) {
						AryObjClassess.AryWeatherCondition J = input48[i];
						SqlStr = "INSERT INTO tblWeatherCondition (WC_Id,WeatherConditionName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.WC_Id, J.WeatherConditionName));
					}
				}
				Log.i("MASTER UPDATE", "WeatherCondition FInished");

				input49 = xp.getMaterialReleaseds(responseMsg);
				if (input49.length > 0) {
					AEGISDB.execSQL("Delete from tblMaterialReleased;");
					for (int i = 0; i < input49.length; i++) {
						AryObjClassess.AryMaterialReleased J = input49[i];
						SqlStr = "INSERT INTO tblMaterialReleased (MR_Id,MaterialReleasedName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.MR_Id, J.MaterialReleasedName));
					}
				}
				Log.i("MASTER UPDATE", "MaterialReleased FInished");

				input50 = xp.getSafeObservations(responseMsg);
				if (input50.length > 0) {
					AEGISDB.execSQL("Delete from tblSafeObservation;");
					for (int i = 0; i < input50.length; i++) {
						AryObjClassess.ArySafeObservation J = input50[i];
						SqlStr = "INSERT INTO tblSafeObservation (SO_Id,SafeObservationName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.SO_Id, J.SafeObservationName));
					}
				}
				Log.i("MASTER UPDATE", "SafeObservation FInished");

				input51 = xp.getUnSafeObservations(responseMsg);
				if (input51.length > 0) {
					AEGISDB.execSQL("Delete from tblUnSafeObservation;");
					for (int i = 0; i < input51.length; i++) {
						AryObjClassess.AryUnSafeObservation J = input51[i];
						SqlStr = "INSERT INTO tblUnSafeObservation (USO_Id,UnSafeObservationName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.USO_Id, J.UnSafeObservationName));
					}
				}
				Log.i("MASTER UPDATE", "UnSafeObservation FInished");

				input55 = xp.getSafeTrackStatuss(responseMsg);
				if (input55.length > 0) {
					AEGISDB.execSQL("Delete from tblSafeTrackStatus;");
					for (int i = 0; i < input55.length; i++) {
						AryObjClassess.ArySafeTrackStatus J = input55[i];
						SqlStr = "INSERT INTO tblSafeTrackStatus (STStatus_Id,SafeTrackStatusName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.STStatus_Id, J.SafeTrackStatusName));
					}
				}
				Log.i("MASTER UPDATE", "SafeTrackStatus FInished");

				input52 = xp.getSafeTrackLocations(responseMsg);
				if (input52.length > 0) {
					AEGISDB.execSQL("Delete from tblSafeTrackLocation;");
					for (int i = 0; i < input52.length; i++) {
						AryObjClassess.ArySafeTrackLocation J = input52[i];
						SqlStr = "INSERT INTO tblSafeTrackLocation (STLocation_Id,SafeTrackLocationName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.STLocation_Id, J.SafeTrackLocationName));
					}
				}
				Log.i("MASTER UPDATE", "SafeTrackLocation FInished");

				input53 = xp.getSafeTrackPositions(responseMsg);
				if (input53.length > 0) {
					AEGISDB.execSQL("Delete from tblSafeTrackPosition;");
					for (int i = 0; i < input53.length; i++) {
						AryObjClassess.ArySafeTrackPosition J = input53[i];
						SqlStr = "INSERT INTO tblSafeTrackPosition (STPosition_Id,SafeTrackPositionName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.STPosition_Id, J.SafeTrackPositionName));
					}
				}
				Log.i("MASTER UPDATE", "SafeTrackPosition FInished");

				input54 = xp.getSafeTrackCrews(responseMsg);
				if (input54.length > 0) {
					AEGISDB.execSQL("Delete from tblSafeTrackCrew;");
					for (int i = 0; i < input54.length; i++) {
						AryObjClassess.ArySafeTrackCrew J = input54[i];
						SqlStr = "INSERT INTO tblSafeTrackCrew (STCrew_Id,SafeTrackCrewName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.STCrew_Id, J.SafeTrackCrewName));
					}
				}
				Log.i("MASTER UPDATE", "SafeTrackCrew FInished");

				input56 = xp.getWCs(responseMsg);
				if (input56.length > 0) {
					AEGISDB.execSQL("Delete from tblWC;");
					for (int i = 0; i < input56.length; i++) {
						AryObjClassess.AryWC J = input56[i];
						// Column names here are Id and url, with a lower-case url.
						SqlStr = "INSERT INTO tblWC (Id,url)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.Id, J.url));
					}
				}
				Log.i("MASTER UPDATE", "WC FInished");

				input57 = xp.getAreaAffected(responseMsg);
				if (input57.length > 0) {
					// The reply's area-affected list fills tblMOCAreaAffected.
					AEGISDB.execSQL("Delete from tblMOCAreaAffected;");
					for (int i = 0; i < input57.length; i++) {
						AryObjClassess.AryAreaAffected J = input57[i];
						SqlStr = "INSERT INTO tblMOCAreaAffected (AreaAffectedId,AreaAffected)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.AreaAffectedId, J.AreaAffected));
					}
				}
				Log.i("MASTER UPDATE", "AreaAffected Finished");

				input69 = xp.getRATaskCategory(responseMsg);
				if (input69.length > 0) {
					// The RA lists fill tables named tblRIA…; tblRIATaskCategoryDetail rows carry
					// RCMId, the id column of tblRIATaskCategory, which is written just before
					// them.
					AEGISDB.execSQL("Delete from tblRIATaskCategory;");
					for (int i = 0; i < input69.length; i++) {
						AryObjClassess.AryRATaskCategory J = input69[i];
						SqlStr = "INSERT INTO tblRIATaskCategory (RCMId,RCMName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.RCMId, J.RCMName));
					}
				}
				Log.i("MASTER UPDATE", "TaskCategory Finished");

				input70 = xp.getRATaskCategoryDetail(responseMsg);
				if (input70.length > 0) {
					AEGISDB.execSQL("Delete from tblRIATaskCategoryDetail;");
					for (int i = 0; i < input70.length; i++) {
						AryObjClassess.AryRATaskCategoryDetail J = input70[i];
						SqlStr = "INSERT INTO tblRIATaskCategoryDetail (RCDId,RCMId,RiskCategoryDetail)"
								+ " SELECT * FROM (SELECT ?,?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.RCDId, J.RCMId, J.RiskCategoryDetail));
					}
				}
				Log.i("MASTER UPDATE", "TaskCategoryDetail Finished");

				input66 = xp.getRAHazardsImpacts(responseMsg);
				if (input66.length > 0) {
					AEGISDB.execSQL("Delete from tblRIAHazardsImpacts;");
					for (int i = 0; i < input66.length; i++) {
						AryObjClassess.AryRAHazardsImpacts J = input66[i];
						SqlStr = "INSERT INTO tblRIAHazardsImpacts (HIId,HIName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.HIId, J.HIName));
					}
				}
				Log.i("MASTER UPDATE", "HazardsImpacts Finished");

				input67 = xp.getRAPPMeasures(responseMsg);
				if (input67.length > 0) {
					AEGISDB.execSQL("Delete from tblRIAPPMeasures;");
					for (int i = 0; i < input67.length; i++) {
						AryObjClassess.AryRAAPPMeasures J = input67[i];
						SqlStr = "INSERT INTO tblRIAPPMeasures (RAPPId,RAPPName)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.RAPPId, J.RAPPName));
					}
				}
				Log.i("MASTER UPDATE", "RIAPPMeasures Finished");

				input68 = xp.getPTWTypes(responseMsg);
				if (input68.length > 0) {
					AEGISDB.execSQL("Delete from tblPTWType;");
					for (int i = 0; i < input68.length; i++) {
						AryObjClassess.AryPTWType J = input68[i];
						SqlStr = "INSERT INTO tblPTWType (TypeId,Type)"
								+ " SELECT * FROM (SELECT ?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.TypeId, J.Type));
					}
				}
				Log.i("MASTER UPDATE", "PTWSType FInished");

				// Reached only when every table finished without an exception.
				AEGISDB.close();
			}
		} catch (final Exception e) {
			Log.i("UpdateMasters error ", e.getMessage().toString());
			throw new RuntimeException(e);
		}
	}

	/**
	 * Stores assigned audits from a download. There is no table-count check here. tblAudit rows
	 * are only added or flagged, never deleted, and sections and questions are added. It uses its
	 * own handle, as UpdateMasters does.
	 */
	void UpdateAudits(String responseMsg) {
		// Order: table-message check, then audits, sections and questions, all on one handle.
		// Unlike UpdateMasters this method is not synchronized itself; the audit button calls it
		// inside its lock on the Home instance.
		try {
			XMLDOMParser xp = new XMLDOMParser();
			Log.i("XML RESPONSE 111", "END");

			Log.i("XML RESPONSE 222", "END");

				Log.i("Download Audit Success ", "Continue saving Master data...");

				// A rejected table message returns before the database is opened; the caller then
				// reports "Download END".
				String TblMsg = xp.getWSTblMsg(responseMsg);
				if (TblMsg.equals("") == false) {
					Global gv = (Global) getApplicationContext();
					if (gv.VerifyWSTblMsg(TblMsg) == false)
						return;
				}
				
				
				SQLiteDatabase AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", 0, null);
				String SqlStr = "";

				// Insert it to Database
				AryObjClassess.AryAudit[] input = xp.getAudits(responseMsg);
				// An empty audit list writes nothing to tblAudit, but sections and questions in
				// the same reply are still written.
				if (input.length > 0) {
					
					for (int i = 0; i < input.length; i++) {
						AryObjClassess.AryAudit J = input[i];
						String[] args;
						
						// Server Mode 1 flags the existing local row: Mode becomes 5 and SysDesc
						// 'Audit already exists', which the audit chart counts under In Web. If no
						// row has that id, the UPDATE changes nothing.
						if(J.Mode  == 1){
							SqlStr = "UPDATE tblAudit SET Mode = 5,SysDesc='Audit already exists' WHERE AssignAudit_Id= ?";
							args = asArgs(J.AssignAudit_Id);
						}
						else{
							// Any other server Mode inserts the audit with Mode raised by one and
							// an empty SysDesc. Example: server Mode 0 is stored as 1 and counted
							// under Draft on the audit chart. The NOT EXISTS test skips ids
							// already stored, so a repeated reply adds no second audit row.
							SqlStr = "INSERT INTO tblAudit (AssignAudit_Id,Audit_Id,Audit_Name,Checklist_Id,Checklist_Name,AssignAudit_No,PerformById,AuditPerformDate,BU_Id,ThirdParty,Mode,SysDesc)"
									+ " SELECT * FROM (SELECT ?,?,?,?,?,?,?,?,?,?,?,'"
									+ "') WHERE NOT EXISTS (SELECT AssignAudit_Id FROM tblAudit WHERE AssignAudit_Id = ?) LIMIT 1;";
							// Twelve arguments for twelve placeholders: eleven column values, then
							// the id again for the NOT EXISTS test.
							args = asArgs(J.AssignAudit_Id, J.Audit_Id, J.Audit_Name, J.Checklist_Id, J.Checklist_Name, J.AssignAudit_No, J.PerformById, J.AuditPerformDate, J.BU_Id, J.ThirdParty, (J.Mode+1), J.AssignAudit_Id);

						}
					
						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, args);
					}
				}
				
				Log.i("MASTER UPDATE", "Audit FInished");
				//AuditSection Master
				AryObjClassess.AryAuditSection[] input1 = xp.getAuditSections(responseMsg);
				// No existence check here: every section in the reply becomes a new row.
				if (input1.length > 0) {
					for (int i = 0; i < input1.length; i++) {
						AryObjClassess.AryAuditSection J = input1[i];
						SqlStr = "INSERT INTO tblAuditSection (AssignAudit_Id,Section_Id,Section_Name)"
								+ " SELECT * FROM (SELECT ?,?,?) LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						AEGISDB.execSQL(SqlStr, asArgs(J.AssignAudit_Id, J.Section_Id, J.Section_Name));
					}
				}
				
				Log.i("MASTER UPDATE", "AuditSection FInished");
				//AuditQuestion Master
				AryObjClassess.AryAuditQuestion[] input2 = xp.getAuditQuestions(responseMsg);
				
				if (input2.length > 0) {
					for (int i = 0; i < input2.length; i++) {
						AryObjClassess.AryAuditQuestion J = input2[i];
						SqlStr = "INSERT INTO tblAuditQuestion (AssignAudit_Id,Section_Id,Question_Id,Question_Name,OptionId,Comment,FileName,FilePath)"
								+ " SELECT * FROM (SELECT ?,?,?,?,?,?,'"
								+ ""
								+ "','"
								+ ""
								+ "') LIMIT 1;";

						Log.i("SQLSQL", SqlStr);
						// Apostrophes in question names are stored as '~' even though the value is
						// bound, so code reading Question_Name sees '~' where the server sent an
						// apostrophe. FileName and FilePath start as empty strings.
						AEGISDB.execSQL(SqlStr, asArgs(J.AssignAudit_Id, J.Section_Id, J.Question_Id, J.Question_Name.replace("'", "~"), J.OptionId, J.Comment));
					}
				}
				Log.i("MASTER UPDATE", "AuditQuestion FInished");

				// Closed after the last of the three lists is written.
				AEGISDB.close();

		} catch (final Exception e) {
			// The log tag reads "UpdateMasters error" here too, so both save paths log under one
			// tag.
			Log.i("UpdateMasters error ", e.getMessage().toString());
			throw new RuntimeException(e);
		}

	}

	/**
	 * Returns how many rows sql yields, counted by the cursor, through the shared AEGISDB field.
	 * That handle must be open at call time; it is assigned only in initDonutChart and
	 * onOptionsItemSelected. Example: "select * from tblAudit" over five audits returns 5.
	 */
	public Integer getSQLRecordCounts(String sql) {
		Cursor c = AEGISDB.rawQuery(sql, null);
		return c.getCount();
	}

	/**
	 * Back first closes an open drawer; only with the drawer shut does it ask whether to exit, so
	 * Back never finishes the activity directly.
	 */
	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			ConfirmExist();
		}
	}

	/**
	 * Asks before leaving. Yes finishes this activity and brings the launcher forward with an
	 * ACTION_MAIN, CATEGORY_HOME intent. No, or tapping outside because the dialog is cancelable,
	 * only dismisses it.
	 */
	void ConfirmExist() {

	   AlertDialog.Builder builder = new AlertDialog.Builder(this);               
       builder.setTitle(getResources().getString(R.string.app_name));
       builder.setMessage("Are you sure to exit application")
    	        .setCancelable(true)
    	        .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
       public void onClick(DialogInterface dialog, int id) {
		               // finish comes first; the home intent then shows the launcher instead of
		               // whatever activity sits below in this task.
		               finish();
								
		               Intent intent = new Intent(Intent.ACTION_MAIN);
		               intent.addCategory(Intent.CATEGORY_HOME);
		               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		               startActivity(intent);
				
			}
		}).setNegativeButton("No",null);
    	       AlertDialog alert = builder.create();
    	       alert.show();
	}

	/**
	 * Asks before logging out. Yes passes "Authentication failed" to Global's VerifyWSTblMsg, the
	 * same call applied to server table messages, then closes this screen and shows the launcher;
	 * No only dismisses.
	 */
	void ConfirmLogout() {
				
   AlertDialog.Builder builder = new AlertDialog.Builder(this);               
		       builder.setTitle(getResources().getString(R.string.app_name));
		       builder.setMessage("Do you really want to logout?")
		    	        .setCancelable(true)
		    	        .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				    		
					public void onClick(DialogInterface dialog, int id) {
		
						Global gv = (Global) getApplicationContext();
						gv.VerifyWSTblMsg("Authentication failed");
						
						String type = "L";
						Bundle b = new Bundle();
						b.putString("L", type);
		
						finish();
						
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						
					}
				}).setNegativeButton("No",null);
		    	       AlertDialog alert = builder.create();
		    	       alert.show();
	}

	
	/**
	 * Returning true makes the inflated menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	/**
	 * Account actions change the stored config and the matching Global value together, so the
	 * database and the in-memory values stay in step.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		Global gv = (Global) getApplicationContext();
		
		//noinspection SimplifiableIfStatement
		if (id == R.id.action_deleteaccount) {
			// Deletes every tblConfig row and blanks Login_Id in Global; the screen stays open.
			AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", 0, null);
			AEGISDB.execSQL("delete from tblConfig");
			AEGISDB.close();
			gv.setLogin_Id("");
			return true;
		}

		if (id == R.id.action_password) {
			// Only the stored password is blanked, in tblConfig and in Global; the login row
			// itself stays.
			AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", 0, null);
			AEGISDB.execSQL("Update tblConfig set User_Password=''");
			AEGISDB.close();
			gv.setUser_Password("");
			return true;
		}

		// Shows an indefinite message with a HIDE action and does nothing else.
		if (id == R.id.action_uploadsq) {
			showSnackbar("Thank you, no action found", false);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Most items only fill ObjectTypeId and fall through to the common ending, which closes the
	 * drawer and opens Search. Home, Sync, Exit and Logout return early; Settings swaps in a
	 * Settings intent without extras and falls through. An id matching no branch opens Search with
	 * no ObjectTypeId. Returning true shows the item as selected.
	 */
	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		Intent nextScreen = new Intent(this, Search.class);
		Bundle bundle = new Bundle();

		// Home only closes the drawer and shows a toast, since this screen is already Home.
		if (id == R.id.nav_home) {
			drawer.closeDrawer(GravityCompat.START);
			Toast.makeText(this, "Home Page data ", Toast.LENGTH_SHORT).show();
			return true;
		} else if (id == R.id.nav_hse) {

			Toast.makeText(this, "hse", Toast.LENGTH_SHORT).show();

			// Module ids: HSE 1, SQ 2, Observation 3, Audit 4, Meeting 5, PTW 6, review-approve 7,
			// MOC 9, RA 10, Inspection 12 and Forum 13; chart taps send the same ids for their
			// modules.
			bundle.putString("ObjectTypeId", "1");
			nextScreen.putExtras(bundle);
		} else if (id == R.id.nav_sq) {
			Toast.makeText(this, "sq", Toast.LENGTH_SHORT).show();

			bundle.putString("ObjectTypeId", "2");
			nextScreen.putExtras(bundle);
		} else if (id == R.id.nav_observation) {
			Toast.makeText(this, "observations", Toast.LENGTH_SHORT).show();

			bundle.putString("ObjectTypeId", "3");
			nextScreen.putExtras(bundle);
		} else if (id == R.id.nav_audit) {
			Toast.makeText(this, "audits", Toast.LENGTH_SHORT).show();

			bundle.putString("ObjectTypeId", "4");
			nextScreen.putExtras(bundle);
		} else if (id == R.id.nav_meeting) {
			Toast.makeText(this, "meetings", Toast.LENGTH_SHORT).show();

			bundle.putString("ObjectTypeId", "5");
			nextScreen.putExtras(bundle);
		} else if (id == R.id.nav_ptws) {
			Toast.makeText(this, "ptw", Toast.LENGTH_SHORT).show();

			bundle.putString("ObjectTypeId", "6");
			nextScreen.putExtras(bundle);
		} else if (id == R.id.nav_ApproveReview) {
			Toast.makeText(this, "my review-approve", Toast.LENGTH_SHORT).show();

			bundle.putString("ObjectTypeId", "7");
			nextScreen.putExtras(bundle);
		} else if (id == R.id.nav_moc) {
			Toast.makeText(this, "moc", Toast.LENGTH_SHORT).show();

			bundle.putString("ObjectTypeId", "9");
			nextScreen.putExtras(bundle);
		}else if (id == R.id.nav_ra) {
			Toast.makeText(this, "ra", Toast.LENGTH_SHORT).show();

			bundle.putString("ObjectTypeId", "10");
			nextScreen.putExtras(bundle);
		} 
		else if (id == R.id.nav_inspection) {
			Toast.makeText(this, "inspections", Toast.LENGTH_SHORT).show();

			bundle.putString("ObjectTypeId", "12");
			nextScreen.putExtras(bundle);
		} 
		
		else if (id == R.id.nav_Forum) {
			Toast.makeText(this, "forum", Toast.LENGTH_SHORT).show();

			bundle.putString("ObjectTypeId", "13");
			nextScreen.putExtras(bundle);
		}

		else if (id == R.id.nav_sync) {
			Toast.makeText(this, "sync", Toast.LENGTH_SHORT).show();

			// Sync opens Synchronize without extras and returns before the Search launch.
			nextScreen = new Intent(this, Synchronize.class);
			startActivity(nextScreen);
			drawer.closeDrawer(GravityCompat.START);
			return true;
		} 
		else if (id == R.id.nav_setting) {
			Toast.makeText(this, "setting", Toast.LENGTH_SHORT).show();

			// Settings replaces nextScreen, so the bundle is not attached; the drawer is closed
			// here and again at the common ending.
			drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
			nextScreen = new Intent(this, Settings.class);
			drawer.closeDrawer(GravityCompat.START);
			
		} else if (id == R.id.nav_Exit) {
			Toast.makeText(this, "exit", Toast.LENGTH_SHORT).show();

			// Exit and Logout only open their dialogs; the drawer stays as it is until the user
			// answers.
			ConfirmExist();

			return true;
		}
		else if (id == R.id.nav_LogOut) {
			Toast.makeText(this, "logout", Toast.LENGTH_SHORT).show();

			ConfirmLogout();

			return true;
		}

		// Shared ending for module items and Settings: close the drawer, then start the chosen
		// screen.
		drawer.closeDrawer(GravityCompat.START);
		startActivity(nextScreen);
		return true;
	}

	/**
	 * Success messages use LENGTH_LONG and dismiss themselves; others stay until dismissed, with a
	 * HIDE action whose empty listener is enough because tapping an action dismisses the Snackbar.
	 * Each show replaces the Snackbar on screen, so the indefinite "Downloading masters" stays
	 * until "Download END" or the error text takes its place.
	 */
	void showSnackbar(String msg, boolean success) {
		if (success) {
			snackBar = Snackbar.make(findViewById(R.id.coordinatorLayout), msg, Snackbar.LENGTH_LONG);
		} else {
			snackBar = Snackbar.make(findViewById(R.id.coordinatorLayout), msg, Snackbar.LENGTH_INDEFINITE);
			snackBar.setAction("HIDE", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
		}
		// Raising the text's line limit to 10 lets long messages wrap instead of being cut at the
		// Snackbar's default limit.
		TextView tv = (TextView) snackBar.getView().findViewById(R.id.snackbar_text);
		tv.setMaxLines(10);

		snackBar.show();
	}

}
