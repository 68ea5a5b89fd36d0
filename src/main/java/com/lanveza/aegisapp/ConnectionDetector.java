/*
 * Reports whether the device has an active, connected network by asking the system
 * ConnectivityManager, using the context passed to the method rather than the one stored in the
 * constructor.
 */
package com.lanveza.aegisapp;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectionDetector {

    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {

            return false;
        }
    }

}
