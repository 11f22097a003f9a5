/*
 * Shows an admin list of registered users, each with a mobile number, name, address and profile
 * photo. On creation it sets up a vertical RecyclerView, opens a cancelable wait dialog and
 * fetches user details asynchronously through the shared Retrofit instance from MyApplication. A
 * successful response becomes the inner adapter's data. Each bound row loads its photo with
 * Picasso from a URL built from the image name. Any error, or a failed call, closes the dialog and
 * shows a retry toast. The back button and the system back key close the screen with a slide
 * animation.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydanex.motiondraw.bookmydriver.GeneralClass.APISrviceInterface;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.MyApplication;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.UserJson;
import com.sydanex.motiondraw.bookmydriver.Method.UserInfo;
import com.sydanex.motiondraw.bookmydriver.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * This screen reuses the driver list layout for its recycler view and back button. The layout
 * manager and dialog are set before the request, because the callbacks depend on them.
 */
public class UserListDetailsActivity extends AppCompatActivity implements View.OnClickListener {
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
    /**
     * mUserProfile is overwritten on every row bind, so it only holds the image name of the row
     * bound most recently.
     */
    private String strImageName, strNewsTitle, mUserProfile;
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
     * The order matters here: the views and layout manager are wired first, then the dialog is
     * shown, and only then does the request start, so the callback has somewhere to put the data.
     */
    private void init() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        btnback = (Button) findViewById(R.id.btnback);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(true);

        btnback.setOnClickListener(this);
        mLayoutManager = new LinearLayoutManager(UserListDetailsActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        startProgressBar();
        requestUserList();

    }


    /**
     * Each call creates and shows a fresh cancelable dialog, replacing the field. Stopping it
     * later only reaches the newest one.
     */
    private void startProgressBar() {

        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(true);
        progressBar.setMessage("Please wait ...");
        progressBar.show();
    }


    @Override
    public void onClick(View v) {
        // Only btnback is matched, and clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.btnback:
                btnFuc();
                break;
        }
    }

    /**
     * System back is routed through the same exit path so it gets the slide animation too.
     */
    @Override
    public void onBackPressed() {
        btnFuc();
    }

    private void btnFuc() {
        finish();
        // This call has to follow finish() directly for the slide pair to apply to this screen's
        // exit.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    private void stopProgressBar() {
        if (progressBar != null || progressBar.isShowing()) {
            progressBar.cancel();
        }
    }


    /**
     * The interface is turned into a working client from the shared Retrofit instance. enqueue()
     * runs the request in the background and answers through the callback.
     */
    private void requestUserList() {


        Retrofit retrofit = MyApplication.getRetrofit();
        APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
        Call<UserJson> orderConfirmationPojoCall = apiSrviceInterface.getUserDetails();
        orderConfirmationPojoCall.enqueue(new Callback<UserJson>() {
            @Override
            public void onResponse(Call<UserJson> call, Response<UserJson> response) {
                Log.d(TAG, "onResponse: " + response.body());
                // As in the SMS list, adapter setup and closing the dialog share one try block. If
                // any step throws, the later steps are skipped and the catch closes the dialog.
                try {
                    mAdapter = new RestaurantListAdapter(response.body().getResultList());
                    mRecyclerView.setAdapter(mAdapter);
                    stopProgressBar();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopProgressBar();
                    Toast.makeText(UserListDetailsActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserJson> call, Throwable t) {
                stopProgressBar();
                Toast.makeText(UserListDetailsActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The adapter reads directly from the list it receives, with no copy made, so later changes
     * through add() show up in that same list.
     */
    public class RestaurantListAdapter extends RecyclerView.Adapter<RestaurantListAdapter.ViewHolder> {
        private final List<UserInfo> mDataset;


        public RestaurantListAdapter(List<UserInfo> mapData) {
            mDataset = mapData;

        }

        @Override
        public RestaurantListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The row is inflated against the parent without being attached, since RecyclerView
            // attaches it. The cast expects item_user_details to have a LinearLayout root.
            LinearLayout v = (LinearLayout) LayoutInflater.from(UserListDetailsActivity.this)
                    .inflate(R.layout.item_user_details,
                            parent, false);
            return new RestaurantListAdapter.ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(RestaurantListAdapter.ViewHolder holder, final int position) {

            // The view ids do not match their contents: txtDriverName receives the user's name and
            // txtDravingArea receives the user's address.
            holder.txtMobile.setText(mDataset.get(position).getMobileNo());
            holder.txtDriverName.setText(mDataset.get(position).getUserName());
            holder.txtDravingArea.setText(mDataset.get(position).getUserAddress());

            mUserProfile = mDataset.get(position).getUserprofileimg();
            // The photo URL is the fixed image base plus the row's image name. For example, an
            // image name of "a.jpg" is appended right after the final slash.
            ImageUrl = "http://images.example/Appimages/" + mUserProfile;
            // Picasso loads the image asynchronously into the row's ImageView. Loading into a
            // recycled view replaces whatever request was pending for that view.
            Picasso.with(UserListDetailsActivity.this).load(ImageUrl).into(holder.imageUserPhoto);

        }


        /**
         * Puts the item into the adapter's list at the given position and announces just that
         * insertion. The list must be mutable, and the position must be between zero and the
         * current size.
         */
        public void add(int position, UserInfo userInfo) {
            mDataset.add(position, userInfo);

            notifyItemInserted(position);
        }


        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Row views are resolved once when the holder is created. Only the mobile, name, area and
         * user photo views are written when a row is bound.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView txtDriverName, TypeOfVehicle, txtDriverAddress, txtMobile, txtDate, txtDravingArea;
            LinearLayout linerMain;
            ImageView imageview, imageUserPhoto;

            public ViewHolder(View view) {
                super(view);
                imageview = (ImageView) view.findViewById(R.id.imageView);
                txtDriverName = (TextView) view.findViewById(R.id.txtDriverName);
                txtMobile = (TextView) view.findViewById(R.id.txtMobile);
                TypeOfVehicle = (TextView) view.findViewById(R.id.TypeOfVehicle);
                txtDriverAddress = (TextView) view.findViewById(R.id.txtDriverAddress);
                txtDravingArea = (TextView) view.findViewById(R.id.txtDravingArea);
                txtDate = (TextView) view.findViewById(R.id.txtDate);
                linerMain = (LinearLayout) view.findViewById(R.id.linerMain);
                imageUserPhoto = (ImageView) view.findViewById(R.id.imageUserPhoto);
            }


        }

    }
}
