/*
 * Refreshes the signed-in driver's profile in the default shared preferences. onStartCommand reads
 * "DriverNumber" and, only when it is non-empty, requestDriverProfile sends one asynchronous
 * getValidUser request with that number. For each returned entry the callback copies the profile
 * fields into preferences. It also sets LoginType to "DriverApp", so the two admin notification
 * services in this package stay idle on later starts. With several entries each write replaces the
 * previous one, and the last entry's values remain.
 */
package com.sydanex.motiondraw.bookmydriver.Services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.sydanex.motiondraw.bookmydriver.GeneralClass.APISrviceInterface;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.GeneralClass;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.MyApplication;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.DriverJson;
import com.sydanex.motiondraw.bookmydriver.Method.DriverInfo;

import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DriverProfileservices extends Service {
    private Timer timer;
    private boolean isTimerRunning;
    private SharedPreferences setting;
    private String UserNumber;
    private List<DriverInfo> mDriverList;
    private String mUserDriverAddress;
    private String mUserDriverLocationAreas;
    private String mUserIdProof;
    private String mUserDriverType,mUserDriverName;
    private String mUserPaymentFlag,mDriverLoginFlag;
    private String mAdharPhoto,mUserDriverNumber;
    private String UserProfile,DriverId,UserEmail;
    private String mUserType;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The number is read again at every start, so a number written back by an earlier response
        // is the one queried next.
        UserNumber = setting.getString("DriverNumber", "");

        // Without a stored number there is no driver to look up, so nothing is requested.
        if (!UserNumber.equals("")) {
               requestDriverProfile();
        }

        // The system restarts the killed service, and the refresh runs again with whatever number
        // is stored then.
        return START_STICKY;
    }

    private void requestDriverProfile(){

        // When offline no request is made and the stored profile keeps its earlier values.
        if (GeneralClass.isConnected(getApplicationContext())) {

            try {
                Retrofit retrofit = MyApplication.getRetrofit();
                APISrviceInterface apisrviceInterface = retrofit.create(APISrviceInterface.class);
                Call<DriverJson> orderConfirmationPojoCall = apisrviceInterface.getValidUser(UserNumber);

                orderConfirmationPojoCall.enqueue(new Callback<DriverJson>() {
                    public String mUserLoginId;
                    public String mUserNumber;

                    @Override
                    public void onResponse(Call<DriverJson> call, Response<DriverJson> response) {

                        try {
                            // An unsuccessful response has a null body, and the exception that
                            // follows is caught below, leaving preferences unchanged.
                            mDriverList = response.body().getResultList();
                            // An empty list means no match and leaves every stored profile key as
                            // it was.
                            if (mDriverList.size() != 0) {
                                for (int i = 0; i < mDriverList.size(); i++) {

                                    mUserDriverName = mDriverList.get(i).getDriverName();
                                    mUserDriverNumber = mDriverList.get(i).getMobileNo();
                                    mUserDriverAddress = mDriverList.get(i).getDriverAddress();
                                    mUserDriverLocationAreas = mDriverList.get(i).getDriverLocationArea();
                                    mUserIdProof = mDriverList.get(i).getIdproof();
                                    mUserDriverType = mDriverList.get(i).getTypeOfVehicle();
                                    mUserPaymentFlag = mDriverList.get(i).getPaymentflag();
                                    mDriverLoginFlag = mDriverList.get(i).getLoginflag();
                                    mAdharPhoto = mDriverList.get(i).getAadharproof();
                                    UserProfile = mDriverList.get(i).getDriverprofileimg();
                                    UserEmail = mDriverList.get(i).getEmailid();
                                    DriverId = mDriverList.get(i).getId();
                                    setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                                    SharedPreferences.Editor editor = setting.edit();
                                    editor.putString("DriverName", mUserDriverName);
                                    // The server's mobile number overwrites the one used for the
                                    // query, so the next refresh asks with this value.
                                    editor.putString("DriverNumber", mUserDriverNumber);
                                    editor.putString("DriverAddress", mUserDriverAddress);
                                    editor.putString("Area", mUserDriverLocationAreas);
                                    editor.putString("IdProofe", mUserIdProof);
                                    editor.putString("VehicleType", mUserDriverType);
                                    editor.putString("DriverpaymentFlag", mUserPaymentFlag);
                                    editor.putString("DriverLoginFlag", mDriverLoginFlag);
                                    // LoginType becomes "DriverApp" whatever it held before, which
                                    // switches off the "AdminApp" checks in the other two
                                    // services.
                                    editor.putString("LoginType", "DriverApp");
                                    editor.putString("AdharImageName", mAdharPhoto);
                                    editor.putString("UserProfile", UserProfile);
                                    editor.putString("DriverEmail", UserEmail);
                                    editor.putString("DriverId", DriverId);

                                    // commit() writes synchronously once per entry, so with two
                                    // entries the second entry's values win for every key.
                                    editor.commit();
                                }

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // A failed request is ignored; the profile is only refreshed by a later start
                    // command.
                    @Override
                    public void onFailure(Call<DriverJson> call, Throwable t) {
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
