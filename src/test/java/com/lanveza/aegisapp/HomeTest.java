/*
 * Drives Home under Robolectric, with each test starting from a signed-in session and checking
 * what Home shows and starts. The dashboard test writes rows into the module tables with exec,
 * then builds a fresh Home so the counts come from those rows. The rights test compares panel and
 * drawer visibility for the restricted user. The download tests click the two floating buttons and
 * read the tables back with query. Intents Home starts are read one at a time through started, so
 * each click's result is checked before the next click.
 */
package com.lanveza.aegisapp;

import static android.os.Looper.getMainLooper;
import static com.lanveza.aegisapp.FormSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Home's jobs, reached from the app's start as the signed-in demo user (every right) or jsmith (HSE, SQ, Observation, Inspection). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit applies this rule around every test, so the sign-in and downloads below run with the
     * server side it provides.
     */
    @Rule
    public AppStart.Server server = new AppStart.Server();

    @Test
    public void dashboardCountsEachModuleByModeAndATapOpensItsSearch() throws Exception {
        Home home = AppStart.signedIn();
        // HSE gets two Mode 1 rows and one Mode 3 row, which feed the Draft and Synced legends
        // checked below.
        exec("INSERT INTO tblHSE (Incident_Id, Mode) VALUES (1, 1), (2, 1), (3, 3)");
        exec("INSERT INTO tblMOC (MOCId, Mode) VALUES (1, 2)");
        exec("INSERT INTO tblAudit (AssignAudit_Id, Mode) VALUES (201, 0), (202, 5)");
        // A new Home is built after the inserts because its counts are read when it is set up; the
        // Home from sign-in would still show the counts from before.
        home = Robolectric.buildActivity(Home.class).setup().get();

        int[] panels = {R.id.sepHSE, R.id.sepSQ, R.id.sepObservation, R.id.sepAudit, R.id.sepMeting, R.id.sepPTW, R.id.sepMOC, R.id.sepRA, R.id.sepInspection};
        for (int panel : panels)
            assertTrue(shown(home, panel));
        // The HSE total of 3 is the two Mode 1 rows (Draft-2) plus the Mode 3 row (Synced-1); with
        // no Mode 2 row, the upload-pending legend stays hidden.
        assertEquals("3", text(home.findViewById(R.id.HSECount)));
        assertEquals("Draft-2", text(home.findViewById(R.id.txtLegendDraftHSE)));
        assertEquals("Synced-1", text(home.findViewById(R.id.txtLegendCompletedHSE)));
        assertFalse(shown(home, R.id.llLegendUploadPendingHSE));
        assertEquals("1", text(home.findViewById(R.id.MOCCount)));
        assertEquals("Sync Pending-1", text(home.findViewById(R.id.txtLegendUploadPendingMOC)));
        // Audit rows in Mode 0 and Mode 5 are shown as New-1 and In Web-1, giving a total of 2.
        assertEquals("2", text(home.findViewById(R.id.AuditCount)));
        assertEquals("New-1", text(home.findViewById(R.id.txtLegendNewAudit)));
        assertEquals("In Web-1", text(home.findViewById(R.id.txtLegendInWebAudit)));
        // SQ has no rows, yet its panel is still shown with a count of 0.
        assertEquals("0", text(home.findViewById(R.id.SQCount)));

        // Tapping a module's chart opens Search for that module; MOC maps to ObjectTypeId 9, the
        // same type MOCTest opens its list with.
        home.findViewById(R.id.donutchartMOC).performClick();
        Intent search = started(home);
        assertEquals(Search.class.getName(), search.getComponent().getClassName());
        assertEquals("9", search.getStringExtra("ObjectTypeId"));
    }

    @Test
    public void panelsAndDrawerItemsFollowTheRights() throws Exception {
        // Signing in through the form as jsmith gives the restricted rights; allowed holds the
        // four modules those rights grant, and denied holds the other five.
        Home home = (Home) AppStart.signIn(AppStart.launch(), "jane.smith@example.com", "jsmith", "smith1234");
        int[] allowed = {R.id.donutchartHSEH, R.id.donutchartSQH, R.id.donutchartObservationH, R.id.donutchartInspectionH};
        int[] denied = {R.id.donutchartAuditH, R.id.donutchartMeetingH, R.id.donutchartPTWH, R.id.donutchartMOCH, R.id.donutchartRAH};
        for (int panel : allowed)
            assertTrue(shown(home, panel));
        for (int panel : denied)
            assertFalse(shown(home, panel));

        Menu menu = openDrawer(home);
        // Approve/Review stays visible for this user, while Forum is hidden along with the denied
        // modules.
        for (int item : new int[]{R.id.nav_hse, R.id.nav_sq, R.id.nav_observation, R.id.nav_inspection, R.id.nav_ApproveReview})
            assertTrue(menu.findItem(item).isVisible());
        for (int item : new int[]{R.id.nav_audit, R.id.nav_meeting, R.id.nav_moc, R.id.nav_ra, R.id.nav_ptws, R.id.nav_Forum})
            assertFalse(menu.findItem(item).isVisible());
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The drawer header puts the employee name and the email on two lines.
        assertEquals("Jane Smith\njane.smith@example.com", ((TextView) nav.getHeaderView(0).findViewById(R.id.txtAppUserEmail)).getText().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        Home home = AppStart.signedIn();
        assertDrawerTargets(home);
        Menu menu = openDrawer(home);
        // performIdentifierAction runs the item's handler as a tap would, and each started intent
        // is read before the next item is triggered.
        menu.performIdentifierAction(R.id.nav_sync, 0);
        assertEquals(Synchronize.class.getName(), started(home).getComponent().getClassName());
        menu.performIdentifierAction(R.id.nav_setting, 0);
        assertEquals(Settings.class.getName(), started(home).getComponent().getClassName());
        // Opening Sync or Settings leaves Home running, unlike Exit and Log Out in the next test.
        assertFalse(home.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenExitLeavesAndLogOutClearsThePassword() throws Exception {
        Home home = AppStart.signedIn();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        openDrawer(home);
        // With the drawer open, the first back press only closes the drawer.
        home.onBackPressed();
        for (int frame = 0; frame < 20; frame++) { // the drawer's closing animation
            // Each 50 ms idle advances the looper clock, and computeScroll moves the drawer's
            // scroller one step; 20 frames give one second for the close to finish.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Once the drawer is closed, back asks to exit instead.
        home.onBackPressed();
        assertEquals("Are you sure to exit application", message(dialog()));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        // Confirming exit finishes Home and starts an intent with the home category.
        assertTrue(started(home).hasCategory(Intent.CATEGORY_HOME));

        // A new Home is built because the first one is finishing.
        home = Robolectric.buildActivity(Home.class).setup().get();
        openDrawer(home).performIdentifierAction(R.id.nav_LogOut, 0);
        assertEquals("Do you really want to logout?", message(dialog()));
        answer(DialogInterface.BUTTON_POSITIVE);
        // After logging out, the stored password reads back as empty, which is the state
        // LaunchTest routes to Authentication.
        assertEquals("", query("SELECT User_Password FROM tblConfig"));
        assertTrue(started(home).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void resumingWithoutAPasswordAsksForItOnce() throws Exception {
        Home home = AppStart.signedIn();
        // A second Home is set up under its own controller so it can be paused and resumed after
        // the authentication-failed message is passed to Global.
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        ((Global) home.getApplicationContext()).VerifyWSTblMsg("Authentication failed");

        // The resume restarts Home itself rather than opening Authentication, and the null check
        // shows that no second activity was started.
        controller.pause().resume();
        Intent fresh = started(controller.get());
        assertEquals(Home.class.getName(), fresh.getComponent().getClassName());
        assertNull(started(controller.get()));

        // The restarted Home, built from that intent, is the one that opens Authentication, with
        // the L extra set to "L".
        Home next = Robolectric.buildActivity(Home.class, fresh).setup().get();
        Intent authentication = started(next);
        assertEquals(Authentication.class.getName(), authentication.getComponent().getClassName());
        assertEquals("L", authentication.getStringExtra("L"));
    }

    @Test
    public void fabReplacesTheMasterTables() throws Exception {
        Home home = AppStart.signedIn();
        // Business unit 9 is not among the units expected after the download, so its absence shows
        // that the table is replaced rather than merged.
        exec("INSERT INTO tblBusinessUnit (BU_Id, BusinessUnitName) VALUES (9, 'Closed unit')");
        AppStart.click(home.findViewById(R.id.fab));
        assertEquals("1|Offshore drilling;2|Onshore services", query("SELECT BU_Id, BusinessUnitName FROM tblBusinessUnit"));
        // The approver flags for employee 101 arrive in the same download.
        assertEquals("1", query("SELECT Inspection FROM tblActionitemApprovers WHERE Emp_Id = 101"));
        assertEquals("Download END", AppStart.snackbarText(home));
    }

    @Test
    public void fabAuditDownloadsTheAssignedAuditsAndKeepsTheAnswers() throws Exception {
        Home home = AppStart.signedIn();
        AppStart.click(home.findViewById(R.id.fabAudit));
        // Both assigned audits, 201 and 202, arrive as Mode 1 with an empty SysDesc, replacing the
        // Mode 0 and Mode 5 rows used elsewhere.
        assertEquals("201|1|;202|1|", query("SELECT AssignAudit_Id, Mode, SysDesc FROM tblAudit"));
        // The audits bring 3 sections and 4 questions in total.
        assertEquals("3|4", query("SELECT (SELECT count(*) FROM tblAuditSection), count(*) FROM tblAuditQuestion"));
        // The answer as the Audit form stores it
        exec("UPDATE tblAuditQuestion SET OptionId = 3, Comment = 'Checked' WHERE Question_Id = 1001");

        // A second audit download must neither duplicate the sections and questions nor overwrite
        // the stored answer.
        AppStart.click(home.findViewById(R.id.fabAudit));
        assertEquals("201|1|;202|1|", query("SELECT AssignAudit_Id, Mode, SysDesc FROM tblAudit"));
        assertEquals("3|4", query("SELECT (SELECT count(*) FROM tblAuditSection), count(*) FROM tblAuditQuestion"));
        assertEquals("3|Checked", query("SELECT OptionId, Comment FROM tblAuditQuestion WHERE Question_Id = 1001"));
    }

    @Test
    public void tappingEachDownloadTwiceStoresEveryRowOnce() throws Exception {
        Home home = AppStart.signedIn();
        // Each button is tapped twice, and the counts below match a single download, so repeated
        // taps add no duplicate rows.
        AppStart.click(home.findViewById(R.id.fab), home.findViewById(R.id.fab), home.findViewById(R.id.fabAudit), home.findViewById(R.id.fabAudit));
        assertEquals("Download END", AppStart.snackbarText(home));
        assertEquals("1|Offshore drilling;2|Onshore services", query("SELECT BU_Id, BusinessUnitName FROM tblBusinessUnit"));
        assertEquals("201|1|;202|1|", query("SELECT AssignAudit_Id, Mode, SysDesc FROM tblAudit"));
        assertEquals("3|4", query("SELECT (SELECT count(*) FROM tblAuditSection), count(*) FROM tblAuditQuestion"));
    }
}
