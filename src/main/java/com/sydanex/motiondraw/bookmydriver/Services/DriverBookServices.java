/*
 * Polls the booking endpoint for the admin app and posts a notification for a booking it has not
 * yet announced. onStartCommand reads LoginType from the default shared preferences and, only for
 * "AdminApp", calls SendNotification, which sends one asynchronous Retrofit request when a
 * connection is reported. The callback takes the last entry of the result list and compares its
 * book ID with the ID kept under "BookNotificationId". createNotification then stores the new ID
 * before it builds the notification. The field mLastNotifiedId carries the value read in the
 * callback into createNotification, so it must be set before that call.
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

import com.sydanex.motiondraw.bookmydriver.AdminPAck.AdminHomeActivity;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.APISrviceInterface;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.GeneralClass;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.MyApplication;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.BookJson;
import com.sydanex.motiondraw.bookmydriver.Method.BookInfo;
import com.sydanex.motiondraw.bookmydriver.R;

import java.util.List;
import java.util.Random;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Started service that runs only when the stored LoginType is "AdminApp". It fetches bookings once
 * per start command and posts a notification when the newest book ID differs from the last ID
 * stored under "BookNotificationId".
 */
public class DriverBookServices extends Service {
    private Timer timer;
    private boolean isTimerRunning;
    private SharedPreferences setting;
    private String UserNumber;
    private String LoginType;
    /**
     * Running count shown as the notification number; it lives only as long as this service
     * instance, so a recreated service starts again from zero.
     */
    private int numMessages;
    private List<BookInfo> mBookList;
    private String mDriverName,mUserAddress,mUserId,mBookId;
    private String mUserName;
    private String mUserType;
    /**
     * Stored book ID as read in the callback; createNotification tests it to decide whether to
     * post, so it must hold the value read for the current response.
     */
    private String mLastNotifiedId;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Preferences are read again on every start command, so a change of LoginType takes effect
        // on the next start.
        setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        LoginType = setting.getString("LoginType", "");

        if (LoginType.equals("AdminApp")) {
                SendNotification();
        }

        // START_STICKY asks the system to recreate the service after it is killed; the redelivered
        // intent may be null, which does not matter here because the intent is never read.
        return START_STICKY;
    }

    private void SendNotification(){

        // Without a connection nothing is requested and the stored ID stays as it was until a
        // later start command.
        if (GeneralClass.isConnected(getApplicationContext())) {

            try {
                Retrofit retrofit = MyApplication.getRetrofit();
                APISrviceInterface apisrviceInterface = retrofit.create(APISrviceInterface.class);
                Call<BookJson> orderConfirmationPojoCall = apisrviceInterface.BookDriverNotification();

                orderConfirmationPojoCall.enqueue(new Callback<BookJson>() {
                    public String mUserLoginId;
                    public String mUserNumber;

                    @Override
                    public void onResponse(Call<BookJson> call, Response<BookJson> response) {

                        try {
                            // For an unsuccessful HTTP response Retrofit's body() is null, and the
                            // resulting exception ends in the catch below without touching the
                            // stored ID.
                            mBookList = response.body().getResultList();
                            if (mBookList.size() != 0) {
                                // Only the newest entry, the last, is compared with the stored ID,
                                // so bookings seen before are not announced again.
                                for (int i = mBookList.size() - 1; i < mBookList.size(); i++) {

                                    mUserName = mBookList.get(i).getUserName();
                                    mBookId = mBookList.get(i).getBookID();
                                    // An empty book ID is skipped, so it never replaces the stored
                                    // one.
                                    if (!mBookId.equals("")) {
                                        setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        mLastNotifiedId = setting.getString("BookNotificationId", "");
                                        // Example: stored "" and newest "57" gives a call that
                                        // stores "57" but posts nothing, because mLastNotifiedId
                                        // is still ""; a later newest "58" differs from "57" and
                                        // is posted, while "57" again is ignored.
                                        if (mLastNotifiedId.equals("")) {
                                            createNotification("Driver Book Name : " + mUserName, mBookId);
                                        } else if (!mLastNotifiedId.equals(mBookId)) {
                                            createNotification("Driver Book User Name : " + mUserName, mBookId);
                                        }
                                    }
                                }

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // A network failure is dropped; the same booking is checked again on the next
                    // start command.
                    @Override
                    public void onFailure(Call<BookJson> call, Throwable t) {
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void createNotification(String strNotifiMsg, String strId) {
        try {
            setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // commit() writes synchronously and runs before the notification is built, so the ID
            // counts as announced even if building or posting fails below.
            SharedPreferences.Editor editor = setting.edit();
            editor.putString("BookNotificationId", strId);
            editor.commit();


            try {
                // When the previously stored ID was empty, this run only records strId and shows
                // nothing.
                if(!mLastNotifiedId.equals("")) {
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.book_my_driver_logo_round)
                            .setContentTitle("BOOK MY DRIVER")
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(strNotifiMsg))
                            .setContentIntent(getPendingIntent(getApplicationContext(), 0))
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setContentText(strNotifiMsg)
                            .setNumber(++numMessages);
                    // A random ID from 0 to 999999 usually gives each notification its own slot,
                    // so it appears beside earlier ones instead of replacing them.
                    mNotificationManager.notify(randomInteger(0, 999999), mBuilder.build());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so they share one
     * PendingIntent whose extras are refreshed each time.
     */
    PendingIntent getPendingIntent(Context context, int num) {
        @SuppressWarnings("WrongConstant") Intent i = new Intent(context, AdminHomeActivity.class).putExtra("GCM", "1");
        // CLEAR_TOP with SINGLE_TOP reuses an AdminHomeActivity already at the top of its task,
        // which then receives the intent through onNewIntent instead of being created again.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, num, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    public int randomInteger(int min, int max) {
        Random rand = new Random();
        // nextInt(bound) returns 0 to bound-1, so the +1 makes max inclusive: for (0, 999999) the
        // bound is 1000000 and the result spans 0..999999.
        return rand.nextInt((max - min) + 1) + min;
    }
}
