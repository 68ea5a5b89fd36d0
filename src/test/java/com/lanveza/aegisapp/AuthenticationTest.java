/*
 * Checks the password gate that follows the Home screen's password menu item. A signed-in user who
 * takes that item and then picks sync from the drawer, or who launches the app afresh, lands on
 * Authentication. The tests type into txtPassword, tap btnAuthenticate, and read User_Password
 * from tblConfig to see the stored value left empty and then restored.
 */
package com.lanveza.aegisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Re-authenticate through Authentication (RegisterDevicePwd) once the stored password is cleared. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    @Rule
    public AppStart.Server server = new AppStart.Server();

    private final Application app = RuntimeEnvironment.getApplication();

    private static String storedPassword() {
        // With one row and one column FormSteps.query adds no separator, so the result is the bare
        // stored value.
        return FormSteps.query("SELECT User_Password FROM tblConfig");
    }

    private static Activity authenticate(Activity screen, String password) throws Exception {
        ((TextView) screen.findViewById(R.id.txtPassword)).setText(password);
        return AppStart.click(screen.findViewById(R.id.btnAuthenticate));
    }

    @Test
    public void fromSynchronizeAWrongPasswordIsRefusedAndTheRightOneReturnsToSynchronize() throws Exception {
        Home home = AppStart.signedIn();
        // Kept from before the menu tap so the last check can prove that the right password puts
        // the same value back.
        String password = storedPassword();
        shadowOf(home).clickMenuItem(R.id.action_password);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_sync, 0);

        Activity screen = AppStart.follow(home);
        assertTrue(screen instanceof Authentication);
        // This route carries the extra A and the launch route below carries L, and each is
        // expected to lead back to its own screen.
        assertEquals("A", screen.getIntent().getStringExtra("A"));

        // A wrong password must leave the stored value empty; only the right one restores it.
        screen = authenticate(screen, "wrong-password");
        assertEquals("Invalid password", AppStart.snackbarText(screen));
        assertEquals("", storedPassword());

        screen = authenticate(screen, AppStart.PASSWORD);
        assertTrue(screen instanceof Synchronize);
        assertEquals(password, storedPassword());
        assertEquals(2, (int) ((Global) app).VerifyGlobalSetting());
    }

    @Test
    public void fromHomeAtLaunchTheRightPasswordReturnsToHome() throws Exception {
        shadowOf(AppStart.signedIn()).clickMenuItem(R.id.action_password);

        Activity screen = AppStart.launch();
        assertTrue(screen instanceof Authentication);
        assertEquals("L", screen.getIntent().getStringExtra("L"));

        // At launch the right password also leaves Global holding employee id 101, besides showing
        // Home.
        screen = authenticate(screen, AppStart.PASSWORD);
        assertTrue(screen instanceof Home);
        assertEquals("101", ((Global) app).getEmp_Id());
    }
}
