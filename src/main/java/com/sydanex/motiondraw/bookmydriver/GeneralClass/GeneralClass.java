package com.sydanex.motiondraw.bookmydriver.GeneralClass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers shared by the screens and services: the network check, the current date in the forms
 * the server and MyApp expect, and the snack bar.
 */
public class GeneralClass {

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The form MyApp parses to space the admin notification checks.
     */
    public static String getCurrentDateTimeNotification(Context context) {
        return new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(new Date());
    }

    public static String getCurrentDateTime(Context context) {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(new Date());
    }

    public static String getCurrentDMY(Context context) {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    public static void SnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
