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
 * Driver registration, then the check of the OTP that the server sends by SMS. SMSBReceiver1
 * opens this screen with the SMS text in "sms_body", whose digits fill the OTP field.
 */
public class DriverSignUpActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnback, btnSignUp, btnVerify;
    private EditText edtName, edtEmail, edtMobile, edtAddress, edtArea, edtVehicleType, edtOtp;
    private String mName, mMobile, mDriverNumber, strResponse, strErrorMsg;
    private SharedPreferences setting;
    private Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        init();
        String sms_body = getIntent().getStringExtra("sms_body");
        if (sms_body != null) {
            edtOtp.setText(sms_body.replaceAll("[^0-9]", ""));
        }
    }

    private void init() {
        btnback = (Button) findViewById(R.id.btnback);
        btnSignUp = (Button) findViewById(R.id.btnSignUp);
        btnVerify = (Button) findViewById(R.id.btnVerify);
        edtName = (EditText) findViewById(R.id.edtName);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtMobile = (EditText) findViewById(R.id.edtMobile);
        edtAddress = (EditText) findViewById(R.id.edtAddress);
        edtArea = (EditText) findViewById(R.id.edtArea);
        edtVehicleType = (EditText) findViewById(R.id.edtVehicleType);
        edtOtp = (EditText) findViewById(R.id.edtOtp);
        btnback.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                btnFuc();
                break;
            case R.id.btnSignUp:
                mName = edtName.getText().toString();
                mMobile = edtMobile.getText().toString();
                if (mName.equals("") || mMobile.equals("")) {
                    Toast.makeText(this, "Please Enter Name and Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (GeneralClass.isConnected(getApplicationContext())) {
                    Retrofit retrofit = MyApplication.getRetrofit();
                    APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                    Call<LoginResponse> orderConfirmationPojoCall = apiSrviceInterface.setDriverReg(mName,
                            edtEmail.getText().toString(), mMobile, edtAddress.getText().toString(),
                            edtArea.getText().toString(), "", "", "", edtVehicleType.getText().toString());
                    orderConfirmationPojoCall.enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            strResponse = response.body() == null ? "" : response.body().getMessage();
                            if (strResponse.equals("Success")) {
                                setting = PreferenceManager.getDefaultSharedPreferences(DriverSignUpActivity.this);
                                SharedPreferences.Editor editor = setting.edit();
                                editor.putString("DriverNumber", mMobile);
                                editor.commit();
                                strErrorMsg = "OTP will be sent to your Mobile Number";
                            } else if (strResponse.equals("Mobile Number already exist")) {
                                strErrorMsg = "Mobile Number already exist!!!";
                            } else {
                                strErrorMsg = "Please Try Again...";
                            }
                            Toast.makeText(DriverSignUpActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            strErrorMsg = "Please Try Again...";
                            Toast.makeText(DriverSignUpActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnVerify:
                setting = PreferenceManager.getDefaultSharedPreferences(this);
                mDriverNumber = setting.getString("DriverNumber", "");
                if (GeneralClass.isConnected(getApplicationContext())) {
                    Retrofit retrofit = MyApplication.getRetrofit();
                    APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                    Call<LoginResponse> orderConfirmationPojoCall = apiSrviceInterface.CheckDriverOTP(edtOtp.getText().toString(), mDriverNumber);
                    orderConfirmationPojoCall.enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            strResponse = response.body() == null ? "" : response.body().getMessage();
                            if (strResponse.equals("Success")) {
                                startService(new Intent(getApplicationContext(), DriverProfileservices.class));
                                i = new Intent(DriverSignUpActivity.this, DriverHomeActivity.class);
                                startActivity(i);
                                finish();
                            } else if (strResponse.equals("")) {
                                strErrorMsg = "Please Try Again...";
                                Toast.makeText(DriverSignUpActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                            } else {
                                strErrorMsg = "Invalid OTP";
                                Toast.makeText(DriverSignUpActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            strErrorMsg = "Please Try Again...";
                            Toast.makeText(DriverSignUpActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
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
