/*
 * Answers a yes/no connectivity question from the active network and returns false whenever
 * anything needed to ask is missing.
 */
package com.telrevex.networkutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.androidannotations.annotations.EBean;

/**
 * Tells whether the device currently has a connected network.
 */
@EBean
public class CheckNetwork {

    private final Context context;

    public CheckNetwork(Context context) {
        this.context = context;
    }

    public boolean checkInternetConnection() {
        // A missing context counts as offline rather than throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, so both that case and a network that is still
        // connecting give false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
