package com.sydanex.motiondraw.bookmydriver.DriverPack;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydanex.motiondraw.bookmydriver.R;
import com.sydanex.motiondraw.bookmydriver.Services.DriverProfileservices;

/**
 * The driver's home. DriverProfileservices refreshes the stored profile; the screen shows it each
 * time it resumes.
 */
public class DriverHomeActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnback;
    private TextView txtDriverName, txtMobile, txtDravingArea, TypeOfVehicle;
    private SharedPreferences setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_home);
        init();
        startService(new Intent(getApplicationContext(), DriverProfileservices.class));
    }

    private void init() {
        btnback = (Button) findViewById(R.id.btnback);
        txtDriverName = (TextView) findViewById(R.id.txtDriverName);
        txtMobile = (TextView) findViewById(R.id.txtMobile);
        txtDravingArea = (TextView) findViewById(R.id.txtDravingArea);
        TypeOfVehicle = (TextView) findViewById(R.id.TypeOfVehicle);
        btnback.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setting = PreferenceManager.getDefaultSharedPreferences(this);
        txtDriverName.setText(setting.getString("DriverName", ""));
        txtMobile.setText(setting.getString("DriverNumber", ""));
        txtDravingArea.setText(setting.getString("Area", ""));
        TypeOfVehicle.setText(setting.getString("VehicleType", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                btnFuc();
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
