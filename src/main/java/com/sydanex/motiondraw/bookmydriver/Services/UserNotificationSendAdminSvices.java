/*
 * Announces a newly added user to the admin, once per start request. When the saved login type is
 * "AdminApp", onStartCommand calls SendNotification, which enqueues the AddUserNotification
 * request. The callback reads the last user in the list and, if its id differs from
 * "UserNotificationId", hands it to createNotification. createNotification saves that id and posts
 * a notification that opens UserListDetailsActivity, but only when an earlier id had been saved.
 * mLastNotifiedId is set in the callback and read in createNotification, so the callback must set
 * it before that call.
 */
package com.sydanex.motiondraw.bookmydriver.Services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Started service for the admin app: each start sends one AddUserNotification request and notifies
 * when the newest entry's id differs from the last saved "UserNotificationId".
 */
public class UserNotificationSendAdminSvices extends Service {

    /**
     * Holds the list from the most recent response.
     */
    private List<UserInfo> mUserList;
    private SharedPreferences setting;
    private String mDriverName, mUserName, mUserId, mUserAddress;
    private String LoginType,UserNumber,mUserType,mLastNotifiedId;
    private boolean isTimerRunning;
    private Timer timer;
    private int numMessages = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service works only through start
        // requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setting= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Read on every start, so a newly saved login type applies at once.
        LoginType=setting.getString("LoginType","");
        if (LoginType.equals("AdminApp")){
            SendNotification();
        }

        // After the system kills the service it is recreated and onStartCommand runs again,
        // sending one more request.
        return START_STICKY;
    }
    private void SendNotification() {
        // With no connection nothing is sent, and there is no later retry until the next start.
        if (GeneralClass.isConnected(getApplicationContext())){
            try {
                Retrofit retrofit = MyApplication.getRetrofit();
                APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                // enqueue is asynchronous, so the result is handled only in the callback below.
                Call<UserJson> orderConfirmationPojoCall = apiSrviceInterface.AddUserNotification();
                orderConfirmationPojoCall.enqueue(new Callback<UserJson>() {
                    public String mUserLoginId;
                    public String mUserNumber;

                    @Override
                    public void onResponse(Call<UserJson> call, Response<UserJson> response) {
                        try{
                            // A null body on an error status throws here and is caught below,
                            // leaving the saved id unchanged.
                            mUserList=response.body().getResultList();
                            if (mUserList.size()!=0){
                                // Only the newest entry, the last, is compared with the saved id,
                                // so users seen before are not announced again.
                                for (int i=mUserList.size()-1;i<mUserList.size();i++){
                                    mUserName=mUserList.get(i).getUserName();
                                    mUserId=mUserList.get(i).getId();
                                    // Entries with an empty id are skipped and do not change the
                                    // saved key.
                                    if (!mUserId.equals("")){
                                        setting=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        // This key is shared with UserFeedBackservices, which
                                        // saves the same user ids under it.
                                        mLastNotifiedId= setting.getString("UserNotificationId","");
                                        if (mLastNotifiedId.equals("")){
                                            // On this path mLastNotifiedId is empty, so
                                            // createNotification only saves the id and this
                                            // message is never shown.
                                            createNotification("New User Added",mUserId);
                                        }else {
                                            // Example: saved "3", newest id "5" shows "New User
                                            // Added " followed by the user's name and saves "5"; a
                                            // later response whose newest id is still "5" shows
                                            // nothing.
                                            if (!mLastNotifiedId.equals(mUserId)){
                                                createNotification("New User Added "+mUserName, mUserId);
                                            }
                                        }
                                    }

                                }

                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                    // A failed request is ignored, and the saved id is kept.
                    @Override
                    public void onFailure(Call<UserJson> call, Throwable t) {

                    }
                });
            }catch (Exception e){e.printStackTrace();}
        }
    }
    /**
     * The id is saved before building the notification, so a failure while posting still marks
     * this user as handled.
     */
    public void createNotification(String strNotifiMsg,String strId) {

        try{
            setting= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor=setting.edit();
            editor.putString("UserNotificationId",strId);
            // commit writes to disk before returning, unlike apply.
            editor.commit();
            try{
                // mLastNotifiedId is the id read before this call, so only the first-ever save
                // posts nothing.
                if (!mLastNotifiedId.equals("")){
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
                    // Counted per service instance and shown as the notification's number.
                    ++numMessages;
                    mBuilder.setNumber(numMessages);
                    // A random id from 0 to 999999 keeps each notification separate unless two
                    // draws are equal.
                    mNotificationManager.notify(randomInteger(0,999999),mBuilder.build());
                }
            }catch (Exception e){e.printStackTrace();}


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Request code 0 is reused, so all notifications share one PendingIntent, and CLEAR_TOP with
     * SINGLE_TOP reuses an existing UserListDetailsActivity.
     */
    PendingIntent getPendingIntent(Context context, int id) {
        Intent intent = new Intent(context, UserListDetailsActivity.class).putExtra("GCM","1");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);


        return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    public int randomInteger(int min, int max)
    {
        // A new Random per call; with min 0 and max 999999 this is nextInt(1000000), giving 0 to
        // 999999.
        Random rand = new Random();

        // nextInt excludes the top value so we have to add 1 to include the top value
        return rand.nextInt((max - min) + 1) + min;
    }
}
