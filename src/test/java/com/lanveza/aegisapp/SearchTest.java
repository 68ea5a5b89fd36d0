/*
 * Drives the Search activity under Robolectric. AppStart.openList opens it with a module number: 1
 * for HSE, 4 for audits and 12 for new inspections in these tests. Records are put in place either
 * by FormSteps.exec into the local tables or by uploads to the test server through
 * AegisWebService. The rows shown are then compared after typing into the toolbar's SearchView,
 * picking a status in the toolbar's spinner, toggling the online switch, or tapping a row or New.
 */
package com.lanveza.aegisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Search's lists, reached from Home's drawer: the module's local records, and its records on the server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The signed-in app's web service URL points at this rule's server, so online lists and
     * uploads reach it.
     */
    @Rule
    public AppStart.Server server = new AppStart.Server();

    @Before
    public void realSpinners() {
        // Runs before each test, ahead of any activity, so every spinner these tests touch is set
        // up with it.
        FormSteps.realSpinners(true);
    }

    /** Types into the search box of the toolbar. */
    private static void type(Search list, String text) {
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
        FormSteps.idle();
    }

    /** Chooses an entry of the status dropdown, the toolbar's first child. */
    private static void status(Search list, String entry) {
        // The spinner is found by position, so it must stay the toolbar's first child for this
        // cast to hold.
        FormSteps.select((Spinner) ((Toolbar) list.findViewById(R.id.toolbar)).getChildAt(0), entry);
    }

    @Test
    public void localListsShowTheRecordsByStatusAndTextAndOpenThem() throws Exception {
        Home home = AppStart.signedIn();
        // Records the forms stored: an HSE draft and one waiting for sync, a new inspection and a draft.
        FormSteps.exec("INSERT INTO tblHSE (Incident_Id, Summary, Event_Date, Incident_Desc, Mode) VALUES (1, 'Slip on the stairs', '2024-06-01', 'Wet floor', 1), (2, 'Dropped spanner', '2024-06-02', 'From the scaffold', 2)");
        FormSteps.exec("INSERT INTO tblNewInspection (AssignInspection_Id, AssignInspection_ParentId, AssignInspection_No, Mode) VALUES (1, 301, 'INS-301', 0), (2, 302, 'INS-302', 1)");

        Search list = AppStart.openList(home, 1);
        assertEquals("HSE", list.getTitle());
        // With no status chosen, each row is prefixed by its Mode's label: 1 shows as DRAFT and 2
        // as SYNC PENDING.
        assertEquals(Arrays.asList("DRAFT | 2024-06-01 Slip on the stairs", "SYNC PENDING | 2024-06-02 Dropped spanner"), AppStart.rows(list));
        // "scaffold" appears only in record 2's Incident_Desc, so the text filter matches the
        // description as well as the title.
        type(list, "scaffold");
        assertEquals(Arrays.asList("SYNC PENDING | 2024-06-02 Dropped spanner"), AppStart.rows(list));
        // The text is cleared first, so only the status filter applies next.
        type(list, "");
        status(list, "Draft");
        // Once a status is chosen, only Mode 1 rows remain and the label prefix is dropped.
        assertEquals(Arrays.asList("2024-06-01 Slip on the stairs"), AppStart.rows(list));
        // New refuses to open a form when no masters have been downloaded, and shows a dialog
        // instead.
        AppStart.tapNew(list);
        assertEquals("Please download masters from the sync menu.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        list = AppStart.openList(list, 12);
        // For new inspections, Mode 0 shows as NEW and Mode 1 as DRAFT. Rows are compared exactly,
        // trailing spaces included.
        assertEquals(Arrays.asList("NEW | INS-301  ", "DRAFT | INS-302  "), AppStart.rows(list));
        status(list, "Draft");
        assertEquals(Arrays.asList("INS-302  "), AppStart.rows(list));
        Activity form = AppStart.tapRow(list, "INS-302  ");
        assertTrue(form instanceof Inspection);
        // ObjectId is AssignInspection_Id and AssignInspection_ParentId joined by '-'. For record
        // 2 that is "2-302", and Mode is the record's own 1.
        assertEquals("2-302", form.getIntent().getStringExtra("ObjectId"));
        assertEquals("1", form.getIntent().getStringExtra("Mode"));
    }

    @Test
    public void theOnlineSwitchListsTheModuleRecordsHeldByTheServer() throws Exception {
        Home home = AppStart.signedIn();
        // Two audits of the user reach the server, as the sync uploads them.
        Global gv = (Global) home.getApplicationContext();
        AegisWebService service = new AegisWebService(gv.getWebServiceURL());
        // Each upload must return "Uploaded" before the online list is read.
        for (String audit : new String[]{"201", "202"})
            assertEquals("Uploaded", service.ws_UploadAudit(gv.getLogin_Name(), gv.getDevice_Id(), gv.getUser_Password(), gv.getTenant_Id(), audit, "11", "101", new ArrayList<>(), new ArrayList<>()));

        Search list = AppStart.openList(home, 4);
        Switch online = list.findViewById(R.id.onlineSwitch);
        FormSteps.click(online);
        assertEquals(Arrays.asList("AUD-201-1 | Business Unit : Offshore drilling", "AUD-202-2 | Business Unit : Offshore drilling"), AppStart.rows(list));
        // "Housekeeping" is not in either row's visible text, yet it keeps only audit 202, so the
        // filter searches server fields that are not shown.
        type(list, "Housekeeping");
        assertEquals(Arrays.asList("AUD-202-2 | Business Unit : Offshore drilling"), AppStart.rows(list));
        Activity page = AppStart.tapRow(list, "Business Unit : Offshore drilling");
        assertTrue(page instanceof OnlineDataWebView);
        // The page shows the record as HTML: a heading with its label, then one table row per
        // field.
        String shown = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.startsWith("<h3>AUD-202-2</h3>") && shown.contains("<th>AssignAuditId</th><td>202</td>"));

        // Offline, switching off shows the local list again; switching on is refused with its message.
        ConnectivityManager connectivity = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FormSteps.click(online);
        // Switching off needs no network. It reloads the local list, which holds no audits, so the
        // empty-state message shows.
        assertEquals(Arrays.asList(), AppStart.rows(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.noDataMsg).getVisibility());
        // Switching on while offline is undone, leaving the switch unchecked.
        FormSteps.click(online);
        assertFalse(online.isChecked());
        assertEquals("No internet connection", AppStart.snackbarText(list));
    }

    @Test
    public void anOnlineListTheServiceCannotSendShowsNoLocalRecords() throws Exception {
        Home home = AppStart.signedIn();
        FormSteps.exec("INSERT INTO tblHSE (Incident_Id, Summary, Event_Date, Incident_Desc, Mode) VALUES (1, 'Slip on the stairs', '2024-06-01', 'Wet floor', 1)");
        Search list = AppStart.openList(home, 1);
        assertEquals(Arrays.asList("DRAFT | 2024-06-01 Slip on the stairs"), AppStart.rows(list));

        ((Global) list.getApplicationContext()).setWebServiceURL("http://127.0.0.1:1/AegisWebService"); // nothing answers there
        // When the online request fails, the list is emptied rather than keeping the local rows,
        // and a generic error snackbar is shown.
        FormSteps.click(list.findViewById(R.id.onlineSwitch));
        assertEquals(Arrays.asList(), AppStart.rows(list));
        assertEquals("Error occurred while processing your request.", AppStart.snackbarText(list));
    }
}
