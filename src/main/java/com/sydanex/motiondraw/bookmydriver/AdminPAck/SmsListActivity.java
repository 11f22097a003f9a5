/*
 * Shows an admin list of SMS records, each naming a user and a driver with their phone numbers. On
 * creation it sets up a vertical RecyclerView, opens a cancelable wait dialog, then fetches the
 * list asynchronously through the shared Retrofit instance from MyApplication. The response
 * callback wraps the result list in the inner adapter and closes the dialog, and a failed call
 * closes it with a retry toast. The back button and the system back key both close the screen with
 * the same slide animation.
 */
package com.sydanex.motiondraw.bookmydriver.AdminPAck;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydanex.motiondraw.bookmydriver.GeneralClass.APISrviceInterface;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.MyApplication;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.SmsJson;
import com.sydanex.motiondraw.bookmydriver.Method.SmsInfo;
import com.sydanex.motiondraw.bookmydriver.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The layout inflated here is shared with the user list screen. The views and layout manager must
 * be ready before the request starts, because the callbacks use mRecyclerView and progressBar.
 */
public class SmsListActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "gallaryTHomeLog";
    private SharedPreferences setting;
    private String FontStyleCheck, ToolbarText;
    private Button btnrefresh;

    private RecyclerView mRecyclerView;
    private RestaurantListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Intent i;
    private ProgressDialog progressBar;

    public String UrlImage = "http://news.example/uploads/mulakhat/";
    private String strImageName, strNewsTitle;
    private String strNewsDate, ImageUrl;
    private TextView txtTitle;
    private Button btnback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_driver_list);


        init();
    }


    /**
     * The layout manager is attached and the dialog shown before the request, so the callback
     * finds both in place whether it arrives quickly or late.
     */
    private void init() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        btnback = (Button) findViewById(R.id.btnback);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(true);

        btnback.setOnClickListener(this);
        mLayoutManager = new LinearLayoutManager(SmsListActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        startProgressBar();
        requestSmsList();

    }


    /**
     * Each call builds a new dialog and replaces the field, so only the latest dialog can be
     * closed later. Because it is cancelable, the user can dismiss it with back while the request
     * still runs.
     */
    private void startProgressBar() {

        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(true);
        progressBar.setMessage("Please wait ...");
        progressBar.show();
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any other id falls through and
        // nothing happens.
        switch (v.getId()) {
            case R.id.btnback:
                btnFuc();
                break;
        }
    }

    /**
     * The default back handling is replaced so system back gets the same exit animation as the
     * on-screen button.
     */
    @Override
    public void onBackPressed() {
        btnFuc();
    }

    private void btnFuc() {
        finish();
        // This must run right after finish() so the slide applies to this screen's exit.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    private void stopProgressBar() {
        if (progressBar != null || progressBar.isShowing()) {
            progressBar.cancel();
        }
    }


    /**
     * create() builds an implementation of the API interface from the shared Retrofit instance.
     * enqueue() runs the call off the main thread and reports back through the callback below.
     */
    private void requestSmsList() {


        Retrofit retrofit = MyApplication.getRetrofit();
        APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
        Call<SmsJson> orderConfirmationPojoCall = apiSrviceInterface.getAllSms();
        orderConfirmationPojoCall.enqueue(new Callback<SmsJson>() {
            @Override
            public void onResponse(Call<SmsJson> call, Response<SmsJson> response) {
                Log.d(TAG, "onResponse: " + response.body());
                // Building the adapter, attaching it and closing the dialog share one try block,
                // so if any step throws (an error reply has no body), the later steps are skipped
                // and the catch closes the dialog with a retry toast.
                try {
                    mAdapter = new RestaurantListAdapter(response.body().getResultList());
                    mRecyclerView.setAdapter(mAdapter);
                    stopProgressBar();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopProgressBar();
                    Toast.makeText(SmsListActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SmsJson> call, Throwable t) {
                stopProgressBar();
                Toast.makeText(SmsListActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The adapter keeps the list it is given as its data source, so it reads straight from the
     * response's list.
     */
    public class RestaurantListAdapter extends RecyclerView.Adapter<RestaurantListAdapter.ViewHolder> {
        private final List<SmsInfo> mDataset;


        public RestaurantListAdapter(List<SmsInfo> mapData) {
            mDataset = mapData;

        }

        @Override
        public RestaurantListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The parent is passed with attach set to false so the row takes its layout params
            // from the RecyclerView, which adds the view itself. The cast requires item_sms to
            // have a LinearLayout root.
            LinearLayout v = (LinearLayout) LayoutInflater.from(SmsListActivity.this)
                    .inflate(R.layout.item_sms,
                            parent, false);
            return new RestaurantListAdapter.ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(RestaurantListAdapter.ViewHolder holder, final int position) {

            // Each field gets a fixed label prefix. For example, a user named Ravi is shown as
            // "User:-Ravi", and a null value shows as "User:-null".
            holder.txtUserName.setText("User:-" + mDataset.get(position).getUserName());
            holder.txtUserMobile.setText("User Phone:-" + mDataset.get(position).getUserMobile());
            holder.txtDriverName.setText("Driver:-" + mDataset.get(position).getDriverName());
            holder.txtDriverMobile.setText("Driver Phone:-" + mDataset.get(position).getDriverMobile());


        }


        /**
         * Inserts into the same list the adapter reads, so that list must accept additions. Only
         * the one new row is announced, so the others are not rebound.
         */
        public void add(int position, SmsInfo smsInfo) {
            mDataset.add(position, smsInfo);

            notifyItemInserted(position);
        }


        @Override
        public int getItemCount() {
            return mDataset.size();
        }
        /**
         * The four text views are found once per inflated row, so binding only sets text and does
         * not search the view tree.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView txtUserName, txtUserMobile, txtDriverName, txtDriverMobile;


            public ViewHolder(View view) {
                super(view);
                txtUserName = (TextView) view.findViewById(R.id.txtUserName);
                txtUserMobile = (TextView) view.findViewById(R.id.txtUserMobile);
                txtDriverName = (TextView) view.findViewById(R.id.txtDriverName);
                txtDriverMobile = (TextView) view.findViewById(R.id.txtDriverMobile);
            }


        }

    }
}
