package com.sydanex.motiondraw.bookmydriver.DriverPack;

import android.content.Intent;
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
import com.sydanex.motiondraw.bookmydriver.Services.DriverProfileservices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Driver sign-in by mobile number, with the way to sign up.
 */
public class DriverActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnback, btnLogin, btnSignUp;
    private EditText edtMobile;
    private String mMobile, strResponse, strErrorMsg;
    private SharedPreferences setting;
    private Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    private void init() {
        btnback = (Button) findViewById(R.id.btnback);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnSignUp = (Button) findViewById(R.id.btnSignUp);
        edtMobile = (EditText) findViewById(R.id.edtMobile);
        btnback.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                btnFuc();
                break;
            case R.id.btnSignUp:
                i = new Intent(this, DriverSignUpActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.btnLogin:
                mMobile = edtMobile.getText().toString();
                if (mMobile.equals("")) {
                    Toast.makeText(this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (GeneralClass.isConnected(getApplicationContext())) {
                    Retrofit retrofit = MyApplication.getRetrofit();
                    APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                    Call<LoginResponse> orderConfirmationPojoCall = apiSrviceInterface.getDriverNumberCheck(mMobile);
                    orderConfirmationPojoCall.enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            strResponse = response.body() == null ? "" : response.body().getMessage();
                            if (strResponse.equals("Success")) {
                                setting = PreferenceManager.getDefaultSharedPreferences(DriverActivity.this);
                                SharedPreferences.Editor editor = setting.edit();
                                editor.putString("DriverNumber", mMobile);
                                editor.commit();
                                startService(new Intent(getApplicationContext(), DriverProfileservices.class));
                                i = new Intent(DriverActivity.this, DriverHomeActivity.class);
                                startActivity(i);
                                finish();
                            } else if (strResponse.equals("")) {
                                strErrorMsg = "Please Try Again...";
                                Toast.makeText(DriverActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                            } else {
                                strErrorMsg = "Mobile Number not registered, Please Sign Up";
                                Toast.makeText(DriverActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            strErrorMsg = "Please Try Again...";
                            Toast.makeText(DriverActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        btnFuc();
    }

    private void btnFuc() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
