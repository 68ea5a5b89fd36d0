package com.lanveza.aegisapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.net.BindException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.WebServiceServer;

/**
 * Test helper: begins a test from the app's start, as its users do, with Robolectric playing the
 * host (it builds each screen the app starts and runs each service it starts).
 * <pre>
 * &#64;Rule public AppStart.Server server = new AppStart.Server(); // the stand-in web service, its data in server.getRoot()
 * Home home = AppStart.signedIn();                  // Startup, SignIn as the demo user, Home
 * Activity screen = AppStart.launch();              // or step by step: the screen Startup routes to,
 * screen = AppStart.signIn(screen, email, loginName, password);
 * screen = AppStart.click(screen.findViewById(R.id.btnSave)); // the screen the user is on after a click
 * String shown = AppStart.snackbarText(screen);     // the text of the snackbar on a screen, or null
 * Synchronize sync = AppStart.synced("0");        // signed in, masters downloaded on Synchronize's screen, real spinners
 * Search list = AppStart.openList(home, 9);         // module 9's (MOC) list, from Home's or Search's drawer
 * screen = AppStart.tapNew(list);                   // or AppStart.tapRow(list, "title shown"): the form opened
 * List&lt;String&gt; rows = AppStart.rows(list);          // the rows shown, "SECTION | title" where a section starts
 * </pre>
 */
public final class AppStart {

    public static final String EMAIL = "demo@example.com", LOGIN_NAME = "demo", PASSWORD = "demo1234";

    private AppStart() {
    }

    /**
     * Starts the stand-in web service at the port of SignIn's service address, writing its run-time
     * data under work. While another test run on this machine holds the port, it waits for it.
     */
    public static WebServiceServer startServer(File work) throws Exception {
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.signin_service_url)).getPort();
        for (int tries = 0; ; tries++) {
            try {
                return WebServiceServer.start(port, work);
            } catch (BindException busy) {
                if (tries == 300)
                    throw busy;
                Thread.sleep(1000);
            }
        }
    }

    /**
     * A test's stand-in web service, started before the test (startServer) with its run-time data in this temporary
     * folder, and stopped after it, when spinners are Robolectric's own again.
     */
    public static final class Server extends TemporaryFolder {

        private WebServiceServer server;

        public String url() {
            return server.url();
        }

        @Override
        protected void before() throws Throwable {
            super.before();
            server = startServer(getRoot());
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // an AsyncTask's work is done when execute() returns; its onPostExecute runs on the next idle
        }

        @Override
        protected void after() {
            FormSteps.realSpinners(false);
            server.stop();
            super.after();
        }
    }

    /** Launches the manifest's launcher activity (Startup) and returns the screen it lands on. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** On SignIn's screen: types the three fields, taps sign in, and returns the screen landed on. */
    public static Activity signIn(Activity screen, String email, String loginName, String password) throws Exception {
        ((TextView) screen.findViewById(R.id.txtEmail)).setText(email);
        ((TextView) screen.findViewById(R.id.txtLoginName)).setText(loginName);
        ((TextView) screen.findViewById(R.id.txtPassword)).setText(password);
        return click(screen.findViewById(R.id.btnSignIn));
    }

    /** A new install launched and signed in as the demo user (every right): Home. */
    public static Home signedIn() throws Exception {
        return (Home) signIn(launch(), EMAIL, LOGIN_NAME, PASSWORD);
    }

    /**
     * Taps the views (on a screen or in its dialog) one after another, waits for the worker threads the taps start (new Thread(...), and those they
     * start), runs the main looper, and returns the screen the user is on then.
     */
    public static Activity click(View view, View... more) throws Exception {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        view.performClick();
        for (View next : more)
            next.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // a dialog's button calls its listener from the main looper
        for (boolean joined = true; joined; ) {
            joined = false;
            for (Thread thread : Thread.getAllStackTraces().keySet())
                if (before.add(thread) && !thread.isDaemon() && thread.getName().startsWith("Thread-")) {
                    thread.join(60000);
                    joined = true;
                }
        }
        Context context = view.getContext();
        while (!(context instanceof Activity))
            context = ((ContextWrapper) context).getBaseContext();
        return follow((Activity) context);
    }

    /**
     * The host's part: runs the services the app started, builds the last screen it started (or the
     * parent of a screen that finished), and so on while the new screen starts another; returns the screen on top.
     */
    public static Activity follow(Activity screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; )
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        Intent next = null;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; )
            if (started.getComponent() != null)
                next = started;
        if (next == null && screen.isFinishing()) // a form going up (NavUtils), which Robolectric does not do: its parent anew, as on a device
            next = screen.getParentActivityIntent();
        return next == null ? screen : open(next);
    }

    /** Creates the screen; unless it finishes in onCreate, starts, resumes and shows it, then follows. */
    private static Activity open(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
        if (!controller.get().isFinishing())
            controller.start().postCreate(null).resume().postResume().visible();
        return follow(controller.get());
    }

    /** The drawer item of each module id (Search's ObjectTypeId): 1 HSE ... 13 Forum; 0 where the drawer has none. */
    private static final int[] MODULE_ITEMS = {0, R.id.nav_hse, R.id.nav_sq, R.id.nav_observation, R.id.nav_audit, R.id.nav_meeting,
            R.id.nav_ptws, R.id.nav_ApproveReview, 0, R.id.nav_moc, R.id.nav_ra, 0, R.id.nav_inspection, R.id.nav_Forum};

    /** On a screen with the drawer (Home, Search, Synchronize): opens it, taps the item and returns the screen the user is on then. */
    public static Activity drawer(Activity screen, int item) throws Exception {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        Menu items = ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
        if (!items.findItem(item).isVisible())
            throw new AssertionError("the drawer does not show " + items.findItem(item).getTitle());
        items.performIdentifierAction(item, 0);
        return follow(screen);
    }

    /** On a screen with the drawer: taps module N's entry and returns the list it opens in Search. */
    public static Search openList(Activity screen, int module) throws Exception {
        return (Search) drawer(screen, MODULE_ITEMS[module]);
    }

    /**
     * The demo user signed in, then on the Synchronize screen each step run in turn ("0" Download Master, "1" Download
     * Audit, "11" Download Inspection, ...), each completed and confirmed; returns the Synchronize screen. From then on
     * spinners report a selection after layout, as the forms need (FormSteps.realSpinners).
     */
    public static Synchronize synced(String... steps) throws Exception {
        Synchronize screen = (Synchronize) drawer(signedIn(), R.id.nav_sync);
        for (String step : steps)
            screen = syncAndReopen(screen, step);
        FormSteps.realSpinners(true);
        return screen;
    }

    /** On Synchronize: clicks the step's button and confirms; returns the dialog that ends the run, or null when none shows. */
    static Dialog sync(Synchronize screen, String step) throws Exception {
        screen.findViewById(R.id.scrViewMain).findViewWithTag(step).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Dialog end = ShadowDialog.getLatestDialog();
        return end == confirm ? null : end;
    }

    /** Runs the step, which must complete, and returns the screen that the end dialog's OK reopens. */
    static Synchronize syncAndReopen(Synchronize screen, String step) throws Exception {
        AlertDialog end = (AlertDialog) sync(screen, step);
        assertEquals("Sync process completed", ((TextView) end.findViewById(android.R.id.message)).getText().toString());
        return (Synchronize) click(end.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The rows Search shows, each as its title, after "SECTION | " where a section starts. */
    public static List<String> rows(Search list) {
        ListView rows = list.findViewById(R.id.lstSearch);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView section = row.findViewById(R.id.oSectionName);
            shown.add((section.getVisibility() == View.VISIBLE ? section.getText() + " | " : "") + ((TextView) row.findViewById(R.id.oTitle)).getText());
        }
        return shown;
    }

    /** On Search: taps the row whose title reads title and returns the screen the user is on then. */
    public static Activity tapRow(Search list, String title) throws Exception {
        ListView rows = list.findViewById(R.id.lstSearch);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (((TextView) row.findViewById(R.id.oTitle)).getText().toString().equals(title)) {
                rows.performItemClick(row, i, i);
                return follow(list);
            }
        }
        throw new AssertionError("no row " + title + " in " + rows(list));
    }

    /** On Search: taps New in the toolbar and returns the screen the user is on then. */
    public static Activity tapNew(Search list) throws Exception {
        shadowOf(list).clickMenuItem(R.id.action_new);
        return follow(list);
    }

    /** The text of the snackbar shown last on the screen, or null. */
    public static String snackbarText(Activity screen) {
        return snackbarText(screen.getWindow().getDecorView());
    }

    private static String snackbarText(View view) {
        String text = null;
        if (view.getId() == R.id.snackbar_text)
            text = ((TextView) view).getText().toString();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                text = Optional.ofNullable(snackbarText(((ViewGroup) view).getChildAt(i))).orElse(text);
        return text;
    }
}
