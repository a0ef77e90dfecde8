/*
 * Static helpers: one checks connectivity and one clears stored settings.
 */
package com.example.notes.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.notes.preference.AppPersistence;

public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, so it is tested first; a network that is
        // present but not connected also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Clears every value stored through AppPersistence.
     */
    public static void Logout(Context context) {
        AppPersistence.start(context).removeAll();
    }
}
