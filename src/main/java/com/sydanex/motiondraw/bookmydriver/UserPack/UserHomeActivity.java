/*
 * Shows the user's home screen. On creation it starts UserProfileservices and, if online, fetches
 * all drivers through the shared Retrofit API. It hands the result list to the inner RecyclerView
 * adapter, which shows each driver's name and area. Until a response arrives the list has no
 * adapter and shows nothing; offline it stays empty with a toast and the request is not tried
 * again. Tapping a row opens DriverDetailsActivity with three extras, and the Feedback button
 * opens FeedBackActivity.
 */
package com.sydanex.motiondraw.bookmydriver.UserPack;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydanex.motiondraw.bookmydriver.GeneralClass.APISrviceInterface;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.GeneralClass;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.MyApplication;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.DriverJson;
import com.sydanex.motiondraw.bookmydriver.Method.DriverInfo;
import com.sydanex.motiondraw.bookmydriver.R;
import com.sydanex.motiondraw.bookmydriver.Services.UserProfileservices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The user's home: the drivers by name and area; a tap shows the driver's details.
 */
public class UserHomeActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnback, btnFeedback;
    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new adapter each time a driver list arrives.
     */
    private RestaurantListAdapter mAdapter;
    /**
     * Shared by onClick and every row's click listener; each click overwrites it before starting
     * the activity.
     */
    private Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        // Runs on every creation, including when the sign-in screen has just started the same
        // service; startService on a running service delivers another start command rather than a
        // second instance.
        startService(new Intent(getApplicationContext(), UserProfileservices.class));
        init();
    }

    private void init() {
        btnback = (Button) findViewById(R.id.btnback);
        btnFeedback = (Button) findViewById(R.id.btnFeedback);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        btnback.setOnClickListener(this);
        btnFeedback.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (GeneralClass.isConnected(getApplicationContext())) {
            requestDriverList();
        } else {
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void requestDriverList() {
        Retrofit retrofit = MyApplication.getRetrofit();
        APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
        Call<DriverJson> orderConfirmationPojoCall = apiSrviceInterface.getAllDriverInfo();
        orderConfirmationPojoCall.enqueue(new Callback<DriverJson>() {
            @Override
            public void onResponse(Call<DriverJson> call, Response<DriverJson> response) {
                // A null body throws a NullPointerException here; it is caught and only logged, so
                // the list stays empty and no toast is shown.
                try {
                    mAdapter = new RestaurantListAdapter(response.body().getResultList());
                    mRecyclerView.setAdapter(mAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DriverJson> call, Throwable t) {
                Toast.makeText(UserHomeActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                btnFuc();
                break;
            case R.id.btnFeedback:
                i = new Intent(this, FeedBackActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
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

    /**
     * Keeps a reference to the list it is given, with positions matching the server's order.
     */
    public class RestaurantListAdapter extends RecyclerView.Adapter<RestaurantListAdapter.ViewHolder> {
        private final List<DriverInfo> mDataset;

        public RestaurantListAdapter(List<DriverInfo> mapData) {
            mDataset = mapData;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of item_driver must be a LinearLayout, or this cast throws
            // ClassCastException.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(UserHomeActivity.this)
                    .inflate(R.layout.item_driver, parent, false);
            return new ViewHolder(linearLayout);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.txtDriverName.setText(mDataset.get(position).getDriverName());
            holder.txtDravingArea.setText(mDataset.get(position).getDriverLocationArea());
            holder.linerMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    i = new Intent(UserHomeActivity.this, DriverDetailsActivity.class);
                    i.putExtra("mDriverName", mDataset.get(position).getDriverName());
                    i.putExtra("mDriverArea", mDataset.get(position).getDriverLocationArea());
                    // The "mDriverDesc" extra carries the vehicle type.
                    i.putExtra("mDriverDesc", mDataset.get(position).getTypeOfVehicle());
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Looks up the row's views once when the row is inflated, so binding does not search the
         * layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtDriverName, txtDravingArea;
            LinearLayout linerMain;

            public ViewHolder(View itemView) {
                super(itemView);
                txtDriverName = (TextView) itemView.findViewById(R.id.txtDriverName);
                txtDravingArea = (TextView) itemView.findViewById(R.id.txtDravingArea);
                linerMain = (LinearLayout) itemView.findViewById(R.id.linerMain);
            }
        }
    }
}
