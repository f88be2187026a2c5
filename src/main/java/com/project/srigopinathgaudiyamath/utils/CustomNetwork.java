/*
 * Reports whether the device has a connected network at the moment it is called, using the system
 * ConnectivityManager.
 */
package com.project.srigopinathgaudiyamath.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class CustomNetwork {
    public static String TAG = "TAG";
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is true only when an active network exists and that network is connected, so
        // having no active network gives false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
