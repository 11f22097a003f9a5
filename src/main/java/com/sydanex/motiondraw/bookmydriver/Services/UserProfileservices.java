/*
 * Keeps a locally stored user profile in step with the server, and can post notifications that
 * open the user list screen. On each start command the service reads the stored "UserNumber" from
 * default shared preferences. If that number is non-empty, it sends the number through the
 * Retrofit API as a lookup. The returned user fields are then written back into the same
 * preferences. createNotification shares those preferences, keeping the last notification id under
 * "UserNotificationId". It uses getPendingIntent for the tap action and randomInteger for the
 * notification id.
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
 * A started, unbound service; its profile fields hold the values of the most recently processed
 * server record.
 */
public class UserProfileservices extends Service {
    private SharedPreferences setting;
    private String mLastNotifiedId;
    private int numMessages = 0;
    private boolean isTimerRunning = false;

    private Timer timer;
    private String mUserType;
    private String mUserId;
    private String mUserName;
    private String mUserAddress;
    private String mPickImage;
    private String mEmailId;
    private String UserNumber;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service is driven only through start
        // requests that reach onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Preferences are reread on every start, so a number saved after the previous start is the
        // one used for this request.
        setting   = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        UserNumber = setting.getString("UserNumber", "");
        // With no stored number, nothing is requested and the stored profile stays as it is.
        if(!UserNumber.equals("")){
            requestUserProfile();
        }
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // argument is never read, so a null intent on such a restart changes nothing here.
        return START_STICKY;
    }

    private List<UserInfo> mUserList;

    /**
     * Fetches the user record and writes it into shared preferences. It does nothing while
     * offline.
     */
    private void requestUserProfile(){
        if (GeneralClass.isConnected(getApplicationContext())) {
            try
            {
                // Adding the retrofit method
                Retrofit retrofit = MyApplication.getRetrofit();
                APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                // The stored number is the only key sent to the server for the lookup.
                Call<UserJson> orderConfirmationPojoCall = apiSrviceInterface.getCheckUser(UserNumber);
                orderConfirmationPojoCall.enqueue(new Callback<UserJson>() {
                    @Override
                    public void onResponse(Call<UserJson> call, Response<UserJson> response) {
                        try
                        {

                            // If the reply has no body or no list, the exception lands in the
                            // catch below and no preference is written.
                            mUserList = response.body().getResultList();

                            if (mUserList.size() != 0) {
                                // Every record writes the same keys, so with two records in the
                                // list the preferences end up holding the second one.
                                for (int i = 0; i < mUserList.size(); i++) {
                                    String mUserLoginId = mUserList.get(i).getId();

                                    mUserName = mUserList.get(i).getUserName();
                                    String mUserNumber = mUserList.get(i).getMobileNo();
                                    mUserAddress = mUserList.get(i).getUserAddress();
                                    mPickImage = mUserList.get(i).getUserprofileimg();
                                    mEmailId = mUserList.get(i).getEmailid();

                                    setting   = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    SharedPreferences.Editor edit = setting.edit();
                                    edit.putString("UserName", mUserName);
                                    // The mobile number returned by the server overwrites the
                                    // stored number that was used as the lookup key.
                                    edit.putString("UserNumber", mUserNumber);
                                    edit.putString("UserId", mUserLoginId);
                                    edit.putString("UserAddress", mUserAddress);
                                    // The login type is forced to "UserApp" whatever value was
                                    // stored before.
                                    edit.putString("LoginType", "UserApp");
                                    edit.putString("ImagePickUserProfile", mPickImage);
                                    edit.putString("UserEmail", mEmailId);
                                    // commit writes synchronously, so each record is fully saved
                                    // before the loop moves to the next one.
                                    edit.commit();

                                }

                            }


                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure leaves every stored profile value unchanged.
                    @Override
                    public void onFailure(Call<UserJson> call, Throwable t) {
                    }
                });
            }
            catch (Exception e){e.printStackTrace(); }

        }
    }

    public void createNotification(String strNotifiMsg, String strId) {
        try {

            setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The previous id is read before strId is stored, so the id from the earlier call
            // decides whether this notification is shown.
            mLastNotifiedId = setting.getString("UserNotificationId", "");
            SharedPreferences.Editor edit = setting.edit();
            edit.putString("UserNotificationId", strId);
            edit.commit();

            try {
                // A notification is skipped only when mLastNotifiedId is exactly "Admin".
                if (!mLastNotifiedId.equals("Admin")) {
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.book_my_driver_logo_round)
                            .setContentTitle("BOOK MY DRIVER")
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(strNotifiMsg))
                            .setContentIntent(getPendingIntent(getApplicationContext(),0))
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setContentText(strNotifiMsg)
                            .setNumber(++numMessages);
                    // A random id keeps each new notification from replacing the one before it,
                    // except when the same number happens to be drawn twice.
                    mNotificationManager.notify(randomInteger(0, 999999), mBuilder.build());

                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request code id (0 from createNotification) with FLAG_UPDATE_CURRENT reuses one
     * PendingIntent and refreshes its extras; the flags bring an existing activity instance to the
     * top instead of stacking a new one.
     */
    PendingIntent getPendingIntent(Context context, int id) {
        Intent intent = new Intent(context, UserListDetailsActivity.class).putExtra("GCM", "1");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    /**
     * Both bounds are inclusive: for 0 and 999999, nextInt(1000000) yields 0 to 999999, and adding
     * min 0 keeps that range.
     */
    public int randomInteger(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

}
