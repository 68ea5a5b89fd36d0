package com.lanveza.aegisapp;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.WebServiceServer;

/**
 * The app's start (README): Robolectric, the app's host here, with the stand-in web service at the
 * sign-in service address; it launches the manifest's launcher activity, as a tap on the app's
 * icon does, and prints the screen it lands on. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public TemporaryFolder work = new TemporaryFolder();

    @Test
    public void start() throws Exception {
        WebServiceServer server = AppStart.startServer(work.getRoot());
        try {
            Activity screen = AppStart.launch();
            System.out.println("Aegis started on the screen " + screen.getClass().getSimpleName()
                    + " (web service " + server.url() + ")");
        } finally {
            server.stop();
        }
    }
}
