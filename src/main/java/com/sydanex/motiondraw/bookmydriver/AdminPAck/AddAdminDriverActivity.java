package com.sydanex.motiondraw.bookmydriver.AdminPAck;

import android.os.Bundle;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Admin form that adds a driver. The app has no image picker, so the three image names go empty.
 */
public class AddAdminDriverActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnback, btnSubmit;
    private EditText edtName, edtMobile, edtEmail, edtAddress, edtArea, edtVehicleType;
    private String mName, mMobile, strResponse, strErrorMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_admin_driver);
        init();
    }

    private void init() {
        btnback = (Button) findViewById(R.id.btnback);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        edtName = (EditText) findViewById(R.id.edtName);
        edtMobile = (EditText) findViewById(R.id.edtMobile);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtAddress = (EditText) findViewById(R.id.edtAddress);
        edtArea = (EditText) findViewById(R.id.edtArea);
        edtVehicleType = (EditText) findViewById(R.id.edtVehicleType);
        btnback.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                btnFuc();
                break;
            case R.id.btnSubmit:
                mName = edtName.getText().toString();
                mMobile = edtMobile.getText().toString();
                if (mName.equals("") || mMobile.equals("")) {
                    Toast.makeText(this, "Please Enter Name and Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (GeneralClass.isConnected(getApplicationContext())) {
                    Retrofit retrofit = MyApplication.getRetrofit();
                    APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                    Call<LoginResponse> orderConfirmationPojoCall = apiSrviceInterface.setAdminAdd(mName, mMobile,
                            edtEmail.getText().toString(), edtAddress.getText().toString(), edtArea.getText().toString(),
                            "", "", "", edtVehicleType.getText().toString());
                    orderConfirmationPojoCall.enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            strResponse = response.body() == null ? "" : response.body().getMessage();
                            if (strResponse.equals("Success")) {
                                Toast.makeText(AddAdminDriverActivity.this, "Driver Added Successfully", Toast.LENGTH_SHORT).show();
                                btnFuc();
                            } else if (strResponse.equals("Mobile Number already exist")) {
                                strErrorMsg = "Mobile Number already exist!!!";
                                Toast.makeText(AddAdminDriverActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                            } else {
                                strErrorMsg = "Please Try Again...";
                                Toast.makeText(AddAdminDriverActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            strErrorMsg = "Please Try Again...";
                            Toast.makeText(AddAdminDriverActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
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
