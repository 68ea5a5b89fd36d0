/*
 * Checks where a launch lands for three stored states: no config row, a config row with a
 * password, and a config row with an empty password. storeSignIn writes tblConfig through
 * TestSchema before AppStart.launch runs, so the route depends only on that row.
 */
package com.lanveza.aegisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Launch routing: Startup sends the user to SignIn, Home, or through Home to Authentication. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The Robolectric application, used both to open the database and to read the service's
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The row a sign-in of the demo user leaves, with the given password. */
    private void storeSignIn(String password) {
        SQLiteDatabase db = TestSchema.open(app);
        // The password is bound as a parameter, so the empty string in the third test is stored as
        // a value.
        db.execSQL("INSERT INTO tblConfig (Login_Id, Login_Name, BU_Id, Emp_Id, Emp_Name, Email, Device_Id, Tenant_Id, Tenant_Name, User_Password,"
                + " UserRight, TenantShortName, WebServiceURL) VALUES (1, 'demo', 1, 101, 'Demo User', 'demo@example.com', 'device-1', 1,"
                + " 'Example Energy Ltd', ?, '1111111111111', 'EXE', 'http://127.0.0.1:8085/AegisWebService')", new Object[] {password});
        // The database is closed before launching, so the app opens it afresh.
        db.close();
    }

    @Test
    public void aNewInstallGoesToSignInAndStartsTheService() throws Exception {
        Activity screen = AppStart.launch();

        assertTrue(screen instanceof SignIn);
        // With no config row, the launch shows the new-install toast and records LastStart in the
        // AegisService preferences.
        assertEquals("New application installed", ShadowToast.getTextOfLatestToast());
        assertTrue(app.getSharedPreferences("AegisService", 0).contains("LastStart"));
    }

    @Test
    public void aStoredSignInGoesToHome() throws Exception {
        storeSignIn("stored-password");

        Activity screen = AppStart.launch();

        assertTrue(screen instanceof Home);
        assertEquals("Home", screen.getTitle().toString());
    }

    @Test
    public void aStoredSignInWithoutPasswordGoesOnFromHomeToAuthentication() throws Exception {
        storeSignIn("");

        Activity screen = AppStart.launch();

        assertTrue(screen instanceof Authentication);
        // Home passes the L extra on to Authentication, which is filled with the stored email.
        assertEquals("L", screen.getIntent().getStringExtra("L"));
        assertEquals(AppStart.EMAIL, ((TextView) screen.findViewById(R.id.txtEmail)).getText().toString());
    }
}
