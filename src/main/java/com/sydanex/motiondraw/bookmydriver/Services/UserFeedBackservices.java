/*
 * Polls the server every 10 seconds for the newest registered user and notifies the admin with
 * that user's name. onCreate starts a Timer whose task posts a message to notificationHandler, and
 * the handler calls SendNotification. onStartCommand also calls it once when the saved login type
 * is "AdminApp", but the timer path makes no such check. The callback compares the last list
 * entry's id with "UserNotificationId" and calls createNotification, which saves the id and posts
 * a notification that opens UserListDetailsActivity. The timer lives from onCreate until onDestroy
 * cancels it.
 */
package com.sydanex.motiondraw.bookmydriver.Services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.sydanex.motiondraw.bookmydriver.AdminPAck.UserListDetailsActivity;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.APISrviceInterface;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.GeneralClass;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.MyApplication;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.UserJson;
import com.sydanex.motiondraw.bookmydriver.Method.UserInfo;
import com.sydanex.motiondraw.bookmydriver.R;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserFeedBackservices extends Service {

    private List<UserInfo> UserInfoList;
    private SharedPreferences setting;
    private String mUserName, mUserId, mUserType, mLastNotifiedId;
    private boolean isTimerRunning;
    private Timer timer;
    private int numMessages = 0;
    // Runs the timer's requests on the thread that created the service
    private final Handler notificationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

           // The message content is ignored; any message means one poll.
           SendNotification();

        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starting the timer here rather than in onStartCommand means repeated start requests do
        // not add timers, because onCreate runs once per service instance.
        startService();
    }
    @Override
    public void onDestroy() {
        // The timer's thread would otherwise keep polling after the service is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * This no-argument startService is an overload local to this class, separate from
     * Context.startService(Intent).
     */
    private void startService() {
        timer = new Timer();
        // The first run is at delay 0, then every 10 * 1000 = 10000 ms; at a fixed rate, runs that
        // were delayed are made up in quick succession.
        timer.scheduleAtFixedRate(new mainTask(), 0, 10 * 1000);


    }

    /**
     * Asks the handler to check for new notifications every 10 seconds
     */
    private class mainTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask.run is called on the Timer's own thread. Passing through
            // notificationHandler moves the request and the preference writes onto the service's
            // thread.
            notificationHandler.sendEmptyMessage(0);

        }
    }

    public void background() {
        // stopForeground(true) leaves foreground state and removes the notification given to
        // startForeground.
        stopForeground(true);
    }

    public boolean isTimerRunning() {
        return isTimerRunning;
    }




    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setting= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Only this start path checks the login type; the timer started in onCreate polls for any
        // login type.
        mUserType=setting.getString("LoginType","");
        if (mUserType.equals("AdminApp")){
            SendNotification();
        }
        // If the system kills the service, it is recreated, and onCreate starts a new timer.
        return START_STICKY;
    }

    private void SendNotification() {
        // Without a connection this poll does nothing, and the timer tries again 10 seconds later.
        if (GeneralClass.isConnected(getApplicationContext())){
            try {
                Retrofit retrofit = MyApplication.getRetrofit();
                APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                Call<UserJson> orderConfirmationPojoCall = apiSrviceInterface.getUserNotification();
                orderConfirmationPojoCall.enqueue(new Callback<UserJson>() {


                    @Override
                    public void onResponse(Call<UserJson> call, Response<UserJson> response) {
                        try{
                            // Retrofit on Android delivers this callback on the main thread, the
                            // same thread as notificationHandler, so these fields are not touched
                            // by two threads at once. A null body throws here and is swallowed.
                            UserInfoList=response.body().getResultList();
                            if (UserInfoList.size()!=0){
                                // Only the newest entry, the last, is compared with the saved id,
                                // so users seen before are not announced again.
                                for (int i=UserInfoList.size()-1;i<UserInfoList.size();i++){
                                    // The user name is the notification text, and the id is the
                                    // key compared and saved.
                                    mUserName=UserInfoList.get(i).getUserName();
                                    mUserId=UserInfoList.get(i).getId();
                                    // Entries with an empty id are skipped without changing the
                                    // saved key.
                                    if (!mUserId.equals("")){
                                        setting=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        // "UserNotificationId" is also written by
                                        // UserNotificationSendAdminSvices, which stores the same
                                        // ids there, so a user one service announced the other
                                        // does not announce again.
                                        mLastNotifiedId= setting.getString("UserNotificationId","");
                                        if (mLastNotifiedId.equals("")){
                                            createNotification(mUserName,mUserId);
                                        }else {
                                            // Example: saved "40", newest "41" gives a saved "41"
                                            // and a notification with that user's name; the next
                                            // poll 10 s later sees "41" again and stays silent.
                                            if (!mUserId.equals(mLastNotifiedId)){
                                                createNotification(mUserName, mUserId);
                                            }
                                        }
                                    }

                                }

                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                    // Failures are ignored; the next timer tick retries.
                    @Override
                    public void onFailure(Call<UserJson> call, Throwable t) {

                    }
                });
            }catch (Exception e){e.printStackTrace();}
        }
    }
    /**
     * strId is the key saved as "UserNotificationId", and strNotifiMsg is both the
     * title-less body and the big text.
     */
    public void createNotification(String strNotifiMsg, String strId) {

        try{
            setting= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor=setting.edit();
            editor.putString("UserNotificationId", strId);
            // commit writes to disk before returning, so the next poll reads the new id.
            editor.commit();
            try{
                // Here an empty saved id does not block the notification, so the first user seen
                // is announced too. It is skipped only when the id read before this call was the
                // text "Admin".
                if (!mLastNotifiedId.equals("Admin")){
                    NotificationManager mNotificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.book_my_driver_logo_round)
                            .setContentTitle("BOOK MY DRIVER")
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(strNotifiMsg))
                            .setContentIntent(getPendingIntent(getApplicationContext(), 0))
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setContentText(strNotifiMsg);
                    // The count belongs to this service instance and starts from 0 again when the
                    // service is recreated.
                    ++numMessages;
                    mBuilder.setNumber(numMessages);
                    // A random id from 0 to 999999 keeps notifications from replacing each other,
                    // except on an equal draw.
                    mNotificationManager.notify(randomInteger(0,999999),mBuilder.build());
                }
            }catch (Exception e){e.printStackTrace();}


        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * A Handler bound to the given Looper whose handleMessage ignores every message.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * Request code 0 every time, so the notifications share one PendingIntent to
     * UserListDetailsActivity, and FLAG_UPDATE_CURRENT keeps its extras current.
     */
    PendingIntent getPendingIntent(Context context, int id) {
        Intent intent = new Intent(context, UserListDetailsActivity.class).putExtra("GCM","1");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);


        return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    public int randomInteger(int min, int max)
    {
        // nextInt(max - min + 1) returns 0 to max - min, and adding min shifts the range, e.g. min
        // 0 and max 999999 gives 0 to 999999.
        Random rand = new Random();

        // nextInt excludes the top value so we have to add 1 to include the top value
        return rand.nextInt((max - min) + 1) + min;
    }
}
