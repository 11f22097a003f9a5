/*
 * From app launch, this Application polls every ten seconds and, at most once per clock minute,
 * starts four services that send user, driver, feedback and booking notifications to the admin. A
 * java.util.Timer runs the poll on its own thread, and a Handler moves each tick onto the main
 * thread. The time of the last start is stored in default SharedPreferences under
 * "BookMyDriverNotificationFlag", so the gap is measured across restarts too. startTimer builds
 * the task itself through initializeTimerTask before scheduling it.
 */
package com.sydanex.motiondraw.bookmydriver.GeneralClass;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.sydanex.motiondraw.bookmydriver.Services.DriverBookServices;
import com.sydanex.motiondraw.bookmydriver.Services.DriverNotificationSendAdminSvices;
import com.sydanex.motiondraw.bookmydriver.Services.FeedBackSendAdminService;
import com.sydanex.motiondraw.bookmydriver.Services.UserNotificationSendAdminSvices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MyApp extends Application {

    /**
     * The Handler is created during Application construction on the main thread, so it binds to
     * the main looper.
     */
    final Handler handler = new Handler();
    Timer timer;
    TimerTask timerTask;
    private String lastNotificationDate;
    private Intent IntentBreaking,IntentMarathaVada,IntentKokanNoti,IntentMumbaiNoti,IntentPM,DriverBookIntent,UserNotificationIntent,DriverNotificationIntent,FeedbackNotificationIntent;
    private String strCurrent = "";
    //this method is called when the application launches or open....
    @Override
    public void onCreate() {
        super.onCreate();
        startTimer();
    }
    public void startTimer(){

        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, after the first 10000ms the TimerTask will run every 10000ms
        timer.schedule(timerTask, 10000, 10000);
    }


    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                //use a handler to run the notification check on the main thread
                handler.post(new Runnable() {
                    public void run() {
                        setNotification();
                    }
                });
            }
        };
    }

    public void setNotification() {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The pattern has minute resolution, a 12-hour clock and an AM/PM marker, so the gap is
        // counted in whole minutes. Both the stored and the current strings must follow this
        // pattern to parse.
        SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd hh:mm a");
        // mins stays 0 when nothing is stored or when parsing throws, so a stored value that fails
        // to parse starts no services on that tick.
        int mins = 0;

        lastNotificationDate = setting.getString("BookMyDriverNotificationFlag", "");
        strCurrent = GeneralClass.getCurrentDateTimeNotification(getApplicationContext());
        if (!lastNotificationDate.equals("")) {
            try {
                Date Date1 = ft.parse(strCurrent);
                Date Date2 = ft.parse(lastNotificationDate);
                // If the stored time is 10:04 AM and the current one is 10:05 AM on the same day,
                // the difference is 60000 ms, giving mins = 1. If both read 10:04 AM, mins = 0 and
                // the tick does nothing. A clock set back gives a negative value, which also
                // starts nothing.
                mins = (int) ((Date1.getTime() - Date2.getTime()) / DateUtils.MINUTE_IN_MILLIS);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // An empty stored value means nothing has been recorded yet, so the services start at once
        // and the current time is saved.
        if ((mins >= 1) || (lastNotificationDate.equals("")))
        {
            SharedPreferences.Editor editor = setting.edit();
            editor.putString("BookMyDriverNotificationFlag", strCurrent);
            // commit writes synchronously before any service starts, so the next tick ten seconds
            // later already sees the new timestamp.
            editor.commit();

            //FOR ADD USER NOTIFICATION TO ADMIN...
            UserNotificationIntent = new Intent(getApplicationContext(), UserNotificationSendAdminSvices.class);
            getApplicationContext().startService(UserNotificationIntent);

            //FOR ADD DRIVER NOTIFICATION TO ADMIN...
            DriverNotificationIntent = new Intent(getApplicationContext(), DriverNotificationSendAdminSvices.class);
            getApplicationContext().startService(DriverNotificationIntent);

            //FOR DRIVER FEEDBACKS NOTIFICATION TO ADMIN......
            FeedbackNotificationIntent = new Intent(getApplicationContext(), FeedBackSendAdminService.class);
            getApplicationContext().startService(FeedbackNotificationIntent);

            //FOR BOOK NOTIFICATION TO ADMIN......
            DriverBookIntent = new Intent(getApplicationContext(), DriverBookServices.class);
            getApplicationContext().startService(DriverBookIntent);
        }

    }
}
