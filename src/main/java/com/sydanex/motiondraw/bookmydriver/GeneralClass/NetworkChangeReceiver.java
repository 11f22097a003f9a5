/*
 * When a connectivity broadcast reports a connected network, this receiver starts the same four
 * admin-notification services that MyApp starts on its timer. It does so only when default
 * SharedPreferences hold "AdminApp" under "LoginType". A broadcast without extras, without network
 * info, or reporting any state other than CONNECTED does nothing.
 */
package com.sydanex.motiondraw.bookmydriver.GeneralClass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.sydanex.motiondraw.bookmydriver.Services.DriverBookServices;
import com.sydanex.motiondraw.bookmydriver.Services.DriverNotificationSendAdminSvices;
import com.sydanex.motiondraw.bookmydriver.Services.FeedBackSendAdminService;
import com.sydanex.motiondraw.bookmydriver.Services.UserNotificationSendAdminSvices;

public class NetworkChangeReceiver extends BroadcastReceiver
{
    private SharedPreferences setting;
    private String LoginType;
    private Intent IntentHoliday,IntentNotification,IntentPMIntent,IntentMarathvadaIntent,IntentMubaiNotification,IntentKokanNotification,IntentRemainder,DriverBookIntent,UserNotificationIntent,DriverNotificationIntent,FeedbackNotificationIntent;
    private Context context;
    @Override
    public void onReceive( final Context context, final Intent intent )
    {
        if (intent.getExtras()!=null) {
            // The NetworkInfo is read from the broadcast's EXTRA_NETWORK_INFO extra, and only its
            // CONNECTED state lets the services start.
            NetworkInfo ni=(NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
            if(ni!=null && ni.getState()==NetworkInfo.State.CONNECTED) {
                setting = PreferenceManager.getDefaultSharedPreferences(context);
                LoginType = setting.getString("LoginType", "");
                // Any other LoginType, including the empty default when none is stored, starts no
                // services.
                if (LoginType.equals("AdminApp")) {
                    //FOR ADD USER NOTIFICATION TO ADMIN...
                    UserNotificationIntent = new Intent(context, UserNotificationSendAdminSvices.class);
                    // If a service is already running, startService delivers another
                    // onStartCommand to it instead of creating a second instance.
                    context.startService(UserNotificationIntent);
                    //FOR ADD DRIVER NOTIFICATION TO ADMIN...
                    DriverNotificationIntent = new Intent(context, DriverNotificationSendAdminSvices.class);
                    context.startService(DriverNotificationIntent);
                    //FOR DRIVER FEEDBACKS NOTIFICATION TO ADMIN......
                    FeedbackNotificationIntent = new Intent(context, FeedBackSendAdminService.class);
                    context.startService(FeedbackNotificationIntent);
                    //FOR BOOK NOTIFICATION TO ADMIN......
                    DriverBookIntent = new Intent(context, DriverBookServices.class);
                    context.startService(DriverBookIntent);
                }
            }
        }}
}
