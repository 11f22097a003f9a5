/*
 * Lets a user type feedback and post it to the server, then reports the outcome with a toast. The
 * user name comes from default shared preferences, and the timestamp is taken in onCreate. The
 * send button checks for non-empty text and a connection, then enqueues a Retrofit call. Its
 * callback maps the reply message to a toast. The back button and the system back key share
 * btnFuc, and each resume registers the crash and update managers.
 */
package com.sydanex.motiondraw.bookmydriver.UserPack;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sydanex.motiondraw.bookmydriver.GeneralClass.APISrviceInterface;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.GeneralClass;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.LoginResponse;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.MyApplication;
import com.sydanex.motiondraw.bookmydriver.R;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {
    private SharedPreferences setting;
    private String mUserName;
    private String mUserNumber;
    Button btnback;
    private Button btnSend;
    private EditText edtFeedBack;
    private String strFeedback;

    /**
     * Starts empty so it is never null before the first reply arrives.
     */
    private String strResponse = "";
    private String strCurrentDate;
    private String strErrorMsg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setting = PreferenceManager.getDefaultSharedPreferences(this);
        mUserName = setting.getString("UserName", "");
        mUserNumber = setting.getString("UserNumber", "");
        init();
        // The timestamp is taken once when the screen opens, so every feedback sent during this
        // visit carries that same time.
        strCurrentDate = GeneralClass.getCurrentDateTime(this);


    }
    private void init() {

        btnback = (Button) findViewById(R.id.btnback);
        btnSend = (Button) findViewById(R.id.btnSend);
        edtFeedBack = (EditText) findViewById(R.id.edtFeedBack);
        btnback.setOnClickListener(this);
        btnSend.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        btnFuc();
    }

    private void btnFuc() {
        finish();
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so both managers are registered again each time the screen returns
        // to the foreground.
        checkForCrashes();
        checkForUpdates();
    }
    private void checkForCrashes() {
        CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
    }
    private void checkForUpdates() {
        UpdateManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                btnFuc();
                break;
            case R.id.btnSend:
                strFeedback = edtFeedBack.getText().toString();
                // Only an exactly empty field is rejected; text made only of spaces is still sent.
                if(!strFeedback.equals("")){
                    if (GeneralClass.isConnected(getApplicationContext())) {
                        Retrofit retrofit = MyApplication.getRetrofit();
                        APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                        Call<LoginResponse> orderConfirmationPojoCall = apiSrviceInterface.setFeednack(
                                mUserName, strFeedback, "User", strCurrentDate);
                        orderConfirmationPojoCall.enqueue(new Callback<LoginResponse>() {
                            @Override
                            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                                // A reply without a body, as with an error status, is mapped to ""
                                // instead of being dereferenced.
                                strResponse = response.body() == null ? "" : response.body().getMessage();

                                // Only these three messages show a toast ("" also stands for an
                                // error reply, which has no body). Any other server message
                                // leaves the screen silent.
                                if (strResponse.equals("Success")) {
                                     strErrorMsg = "Thank you feedback sent";
                                    Toast.makeText(FeedBackActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                                    // Clearing the field after success means a second tap hits the
                                    // empty-text check instead of sending the same feedback again.
                                    edtFeedBack.setText("");
                                } else if ((strResponse.equals("Mobile Number already exist"))) {
                                    strErrorMsg = "Mobile Number already exist!!!";
                                    Toast.makeText(FeedBackActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                                } else if ((strResponse.equals(""))) {
                                    strErrorMsg = "Please Try Again...";
                                    Toast.makeText(FeedBackActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onFailure(Call<LoginResponse> call, Throwable t) {
                                strErrorMsg = "Please Try Again...";
                                Toast.makeText(FeedBackActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();

                            }
                        });
                    } else {
                        // While offline, no request is made and the typed text is kept.
                        Toast.makeText(this, "No Internet ", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "Please Add Feedback", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }
}
