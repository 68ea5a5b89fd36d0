/*
 * Opens Settings through Home's drawer after AppStart.signedIn, then checks the version dialog,
 * the drawer, and account deletion. A confirmed deletion goes to the server first. When the server
 * answers, the device is unregistered there, then the database file and the "AegisService"
 * preferences are removed, AegisService is stopped and the home screen is started. When the server
 * cannot be reached, a toast is shown and everything local stays.
 */
package com.lanveza.aegisapp;

import static com.lanveza.aegisapp.FormSteps.answer;
import static com.lanveza.aegisapp.FormSteps.assertDrawerTargets;
import static com.lanveza.aegisapp.FormSteps.dialog;
import static com.lanveza.aegisapp.FormSteps.message;
import static com.lanveza.aegisapp.FormSteps.openDrawer;
import static com.lanveza.aegisapp.FormSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings, opened from Home's drawer by the signed-in demo user. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public AppStart.Server server = new AppStart.Server();

    private Settings open() throws Exception {
        // Each test starts from a fresh signed-in Home and opens Settings from its drawer.
        return (Settings) AppStart.drawer(AppStart.signedIn(), R.id.nav_setting);
    }

    @Test
    public void versionInfoAndTheDrawer() throws Exception {
        Settings settings = open();
        settings.findViewById(R.id.rlVersionInfo).performClick();
        assertEquals("Version - 1.2.7[release]", message(dialog()));

        assertDrawerTargets(settings);
        openDrawer(settings).performIdentifierAction(R.id.nav_sync, 0);
        assertEquals(Synchronize.class.getName(), started(settings).getComponent().getClassName());
        // Leaving by the drawer finishes Settings, so it does not stay under Synchronize.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void deleteAccountUnregistersTheDeviceAndWipesTheLocalData() throws Exception {
        Settings settings = open();
        Global gv = (Global) settings.getApplicationContext();
        // Device and password are read before deletion, because the server check below still needs
        // them.
        String device = gv.getDevice_Id(), password = gv.getUser_Password();
        // A preference is stored so the wipe can be seen to empty the "AegisService" preferences.
        settings.getSharedPreferences("AegisService", 0).edit().putString("state", "1").commit();

        settings.findViewById(R.id.rlDeleteAccount).performClick();
        assertEquals("This will remove all the Aegis data permanently. Are you sure?", message(dialog()));
        answer(DialogInterface.BUTTON_POSITIVE);

        // Downloading masters with the old device's credentials must now be refused, which shows
        // the server dropped the device.
        String reply = new AegisWebService(server.url()).ws_DownloadMasters(AppStart.LOGIN_NAME, device, password, "1", "");
        assertEquals("Invalid device", new XMLDOMParser().getWSTblMsg(reply));
        assertFalse(settings.getDatabasePath("AEGISDB.sqlite").exists());
        assertTrue(settings.getSharedPreferences("AegisService", 0).getAll().isEmpty());
        assertEquals(AegisService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
        assertTrue(started(settings).hasCategory(Intent.CATEGORY_HOME));
        // After the wipe, VerifyGlobalSetting returns 0, against 2 after a sign-in in SignInTest.
        assertEquals(0, (int) gv.VerifyGlobalSetting());
        // A fresh launch lands on SignIn again.
        assertTrue(AppStart.launch() instanceof SignIn);
    }

    @Test
    public void deleteAccountWithTheServiceOutOfReachKeepsTheLocalData() throws Exception {
        Settings settings = open();
        ((Global) settings.getApplicationContext()).setWebServiceURL("http://127.0.0.1:1/AegisWebService"); // nothing answers there
        // The service cannot be reached, so deletion stops at the toast: the database stays and
        // Settings stays open.
        settings.findViewById(R.id.rlDeleteAccount).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals("Account could not be deleted. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.getDatabasePath("AEGISDB.sqlite").exists());
        assertFalse(settings.isFinishing());
    }
}
