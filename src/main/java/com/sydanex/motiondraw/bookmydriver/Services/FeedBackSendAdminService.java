/*
 * Checks the server for new feedback each time the admin app starts this service, and posts a
 * system notification for it. onStartCommand reads the saved login type, and for "AdminApp"
 * SendNotification enqueues one Retrofit request. Its callback takes the last entry of the
 * returned list and compares its user id with the id saved under "FeedbackNotificationId".
 * createNotification saves the new id first, then posts the notification only if some id had been
 * saved before, so the first response only seeds the key. mLastNotifiedId carries the previously
 * saved id from the callback into createNotification.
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

import com.sydanex.motiondraw.bookmydriver.AdminPAck.FeedbackListActivity;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.APISrviceInterface;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.GeneralClass;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.MyApplication;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.FeedbackJson;
import com.sydanex.motiondraw.bookmydriver.Method.FeedbackInfo;
import com.sydanex.motiondraw.bookmydriver.R;

import java.util.List;
import java.util.Random;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Started service for the admin app: each start makes one feedback request and posts a
 * notification when the newest entry's user id differs from the last saved
 * "FeedbackNotificationId".
 */
public class FeedBackSendAdminService extends Service {

    /**
     * Replaced by the result list of each response and read only inside the callback.
     */
    private List<FeedbackInfo> mFeedbackList;
    private SharedPreferences setting;
    private String mDriverName, mUserName, mUserId, mUserAddress;
    private String LoginType,UserNumber,mUserType,mLastNotifiedId;
    private boolean isTimerRunning;
    private Timer timer;
    /**
     * Counts notifications posted by this service instance; it starts at 0 again whenever the
     * service object is recreated.
     */
    private int numMessages = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only by start
        // requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The login type is read again on every start, so a value saved since the last start takes
        // effect at once.
        setting= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        LoginType=setting.getString("LoginType","");
        if (LoginType.equals("AdminApp")){
            // Any other login type, including a missing one read as "", sends no request.
            SendNotification();
        }

        // START_STICKY asks the system to recreate the service after killing it, and
        // onStartCommand then runs again, possibly with a null intent, which is never read here.
        return START_STICKY;
    }
    private void SendNotification() {
        // Without a connection nothing is requested, saved or shown, and this class makes no retry
        // until the next start.
        if (GeneralClass.isConnected(getApplicationContext())){
            try {
                Retrofit retrofit = MyApplication.getRetrofit();
                APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                // enqueue runs the request asynchronously, so SendNotification returns before any
                // response arrives.
                Call<FeedbackJson> orderConfirmationPojoCall = apiSrviceInterface.feedbackNotification();
                orderConfirmationPojoCall.enqueue(new Callback<FeedbackJson>() {
                    public String mUserLoginId;
                    public String mUserNumber;

                    @Override
                    public void onResponse(Call<FeedbackJson> call, Response<FeedbackJson> response) {
                        try{
                            // A null body, which Retrofit gives for an error status, throws here
                            // and is swallowed by the catch below, so the saved id is left
                            // unchanged.
                            mFeedbackList=response.body().getResultList();
                            if (mFeedbackList.size()!=0){
                                // Only the newest entry, the last, is compared with the saved id,
                                // so feedback seen before is not announced again.
                                for (int i=mFeedbackList.size()-1;i<mFeedbackList.size();i++){
                                    mUserName=mFeedbackList.get(i).getUserName();
                                    mUserId=mFeedbackList.get(i).getUserId();
                                    // Entries with an empty user id are skipped without touching
                                    // the saved id.
                                    if (!mUserId.equals("")){
                                        setting=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        mLastNotifiedId= setting.getString("FeedbackNotificationId","");
                                        // Nothing saved yet: createNotification saves this id, but
                                        // mLastNotifiedId is still empty, so no notification
                                        // is shown.
                                        if (mLastNotifiedId.equals("")){
                                            createNotification("Add New FeedBack",mUserId);
                                        }else {
                                            // Example: saved "12", newest "15" gives a saved "15"
                                            // and a shown notification; the next response with
                                            // newest "15" matches and shows nothing.
                                            if (!mLastNotifiedId.equals(mUserId)){
                                                createNotification("Add New FeedBack", mUserId);
                                            }
                                        }
                                    }

                                }

                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                    // A failed request is ignored; the saved id stays as it was.
                    @Override
                    public void onFailure(Call<FeedbackJson> call, Throwable t) {

                    }
                });
            }catch (Exception e){e.printStackTrace();}
        }
    }
    /**
     * The id is saved before the notification is built, so even if building or posting throws, the
     * same entry is not announced again.
     */
    public void createNotification(String strNotifiMsg,String strId) {

        try{
            setting= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor=setting.edit();
            editor.putString("FeedbackNotificationId",strId);
            // commit writes to disk before returning, unlike apply.
            editor.commit();
            try{
                // mLastNotifiedId still holds the id read before this call, not strId.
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
                    // One more per posted notification, shown as its number; the third one in this
                    // instance shows 3.
                    ++numMessages;
                    mBuilder.setNumber(numMessages);
                    // A random id from 0 to 999999 keeps each notification separate instead of
                    // replacing the previous one; two equal draws would replace it.
                    mNotificationManager.notify(randomInteger(0,999999),mBuilder.build());

                }

            }catch (Exception e){e.printStackTrace();}


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Request code 0 is used every time with the same intent, so all notifications share one
     * PendingIntent and FLAG_UPDATE_CURRENT only refreshes its extras. CLEAR_TOP with SINGLE_TOP
     * brings back an existing FeedbackListActivity, closing activities above it, rather than
     * creating a second one.
     */
    PendingIntent getPendingIntent(Context context, int id) {
        Intent intent = new Intent(context, FeedbackListActivity.class).putExtra("GCM","1");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);


        return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    public int randomInteger(int min, int max)
    {
        // A new Random on each call; with min 0 and max 999999 the call is nextInt(1000000),
        // giving 0 to 999999.
        Random rand = new Random();

        // nextInt excludes the top value so we have to add 1 to include the top value
        return rand.nextInt((max - min) + 1) + min;
    }
}
