package com.sydanex.motiondraw.bookmydriver.AdminPAck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.sydanex.motiondraw.bookmydriver.R;

/**
 * The admin's home: one button for each admin screen.
 */
public class AdminHomeActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnDrivers, btnUsers, btnFeedback, btnPayments, btnSms;
    private Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_home);
        init();
    }

    private void init() {
        btnDrivers = (Button) findViewById(R.id.btnDrivers);
        btnUsers = (Button) findViewById(R.id.btnUsers);
        btnFeedback = (Button) findViewById(R.id.btnFeedback);
        btnPayments = (Button) findViewById(R.id.btnPayments);
        btnSms = (Button) findViewById(R.id.btnSms);
        btnDrivers.setOnClickListener(this);
        btnUsers.setOnClickListener(this);
        btnFeedback.setOnClickListener(this);
        btnPayments.setOnClickListener(this);
        btnSms.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDrivers:
                i = new Intent(this, DriverListDetailsActivity.class);
                break;
            case R.id.btnUsers:
                i = new Intent(this, UserListDetailsActivity.class);
                break;
            case R.id.btnFeedback:
                i = new Intent(this, FeedbackListActivity.class);
                break;
            case R.id.btnPayments:
                i = new Intent(this, PaymentUpdatesActivity.class);
                break;
            case R.id.btnSms:
                i = new Intent(this, SmsListActivity.class);
                break;
            default:
                return;
        }
        startActivity(i);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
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
