/*
 * Drives SignIn's screen through AppStart.signIn with an email, a login name and a password, then
 * checks what is stored and which screen results. A right password leaves exactly one fully filled
 * tblConfig row and opens Home. A wrong password keeps SignIn with the service's message and
 * stores nothing. Blank fields, a malformed email or no network each leave SignIn showing a field
 * error or a snackbar. TestSchema.open gives direct access to the same tables for setting them up
 * and checking them.
 */
package com.lanveza.aegisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.TextView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign in through SignIn's screen against the stand-in web service. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public AppStart.Server server = new AppStart.Server();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getError may return null. String.valueOf turns that into "null", which lets a field with no
     * error be asserted as "null".
     */
    private static String error(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getError());
    }

    @Test
    public void theRightPasswordStoresOneConfigRowAndOpensHome() throws Exception {
        SQLiteDatabase db = TestSchema.open(app);
        // An earlier row with Login_Id 9 is stored first. The count of 1 below shows sign-in
        // replaces it rather than adding a row.
        db.execSQL("INSERT INTO tblConfig (Login_Id, BU_Id, Emp_Id, Tenant_Id, Email) VALUES (9, 1, 109, 1, 'earlier@example.com')");

        Activity screen = AppStart.signIn(AppStart.launch(), AppStart.EMAIL, AppStart.LOGIN_NAME, AppStart.PASSWORD);

        assertTrue(screen instanceof Home);
        Cursor c = db.rawQuery("SELECT Login_Id,Login_Name,BU_Id,Emp_Id,Emp_Name,Email,Device_Id,Tenant_Id,Tenant_Name,User_Password,Download_Date,LastSyncOn,AuditIds,UserRight,TenantShortName,WebServiceURL FROM tblConfig", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // All sixteen columns must be non-null. Each column's name is the failure message.
        for (int i = 0; i < 16; i++)
            assertNotNull(c.getColumnName(i), c.getString(i));
        assertEquals("1 demo 1 101 Demo User demo@example.com", c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4) + " " + c.getString(5));
        assertFalse(c.getString(6).isEmpty());
        assertEquals("1 Example Energy Ltd", c.getString(7) + " " + c.getString(8));
        assertNotEquals("", c.getString(9));
        // The stored password is non-empty and differs from the typed one, so it is not kept as
        // typed.
        assertNotEquals(AppStart.PASSWORD, c.getString(9));
        // Download_Date, LastSyncOn and AuditIds are empty strings. Joined with single spaces,
        // they give the three leading spaces before UserRight. WebServiceURL must equal the test
        // server's URL.
        assertEquals("   1111111111111 EXE " + server.url(), c.getString(10) + " " + c.getString(11) + " " + c.getString(12) + " " + c.getString(13) + " " + c.getString(14) + " " + c.getString(15));
        c.close();
        db.close();
        // Global reports 2 and holds Emp_Id 101 once the config row is stored.
        assertEquals(2, (int) ((Global) app).VerifyGlobalSetting());
        assertEquals("101", ((Global) app).getEmp_Id());
    }

    @Test
    public void aWrongPasswordShowsTheServiceMessageAndStoresNothing() throws Exception {
        Activity screen = AppStart.signIn(AppStart.launch(), AppStart.EMAIL, AppStart.LOGIN_NAME, "wrong-password");

        assertTrue(screen instanceof SignIn);
        assertFalse(screen.isFinishing());
        assertEquals("Invalid password", AppStart.snackbarText(screen));
        SQLiteDatabase db = TestSchema.open(app);
        assertEquals(0, db.rawQuery("SELECT * FROM tblConfig", null).getCount());
        db.close();
    }

    @Test
    public void emptyFieldsAnInvalidEmailOrNoConnectionStopTheSignIn() throws Exception {
        // The login name is a single space and still counts as required, so whitespace-only input
        // is treated as empty.
        Activity screen = AppStart.signIn(AppStart.launch(), "", " ", "");
        assertEquals("This field is required", error(screen, R.id.txtEmail));
        assertEquals("This field is required", error(screen, R.id.txtLoginName));
        assertEquals("This field is required", error(screen, R.id.txtPassword));

        screen = AppStart.signIn(screen, "demo.example.com", AppStart.LOGIN_NAME, AppStart.PASSWORD);
        assertEquals("Invalid email addresses", error(screen, R.id.txtEmail));
        // The password was filled this time, so its earlier error is cleared and reads "null".
        assertEquals("null", error(screen, R.id.txtPassword));
        assertTrue(screen instanceof SignIn);

        // With no active network, the sign-in stops with a snackbar and stays on SignIn.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen = AppStart.signIn(screen, AppStart.EMAIL, AppStart.LOGIN_NAME, AppStart.PASSWORD);
        assertEquals("No internet connection", AppStart.snackbarText(screen));
        assertTrue(screen instanceof SignIn);
    }
}
