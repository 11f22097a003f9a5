/*
 * Shows a driver's name, area and description, all received as intent extras in onCreate before
 * init fills the views. The back button and the system back key both close the screen with a
 * slide-out animation.
 */
package com.sydanex.motiondraw.bookmydriver.UserPack;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydanex.motiondraw.bookmydriver.R;

public class DriverDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnback;
    private TextView txtUserName, txtProductTitle, txtDesc;
    private String mDriverName, mDriverArea, mDriverDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_details);
        Intent i = getIntent();
        // A missing extra gives null, which the string concatenation in init would render as
        // "Driver Name : null".
        mDriverName = i.getStringExtra("mDriverName");
        mDriverArea = i.getStringExtra("mDriverArea");
        mDriverDesc = i.getStringExtra("mDriverDesc");
        init();
    }

    private void init() {

        btnback = (Button) findViewById(R.id.btnback);
        txtUserName = (TextView) findViewById(R.id.txtUserName);
        txtProductTitle = (TextView) findViewById(R.id.txtProductTitle);
        txtDesc = (TextView) findViewById(R.id.txtDesc);

        txtUserName.setText("Driver Name : "+mDriverName);
        txtProductTitle.setText(mDriverArea);
        txtDesc.setText(mDriverDesc);

        btnback.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                btnFuc();
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        btnFuc();
    }

    private void btnFuc() {
        finish();
        // This is called right after finish so the exit plays the slide animations instead of the
        // default transition.
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
    }
}
