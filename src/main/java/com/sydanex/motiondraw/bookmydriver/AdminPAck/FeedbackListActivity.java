/*
 * Shows feedback entries fetched from the server in a vertical RecyclerView. On creation the
 * activity binds its views, shows a progress dialog and enqueues a Retrofit request for all
 * feedback. The request's callback builds the inner adapter from the reply's result list and
 * attaches it. The back button and the system back key both finish the activity with a
 * left-to-right slide. The adapter keeps the list it was given and reads each row's user name,
 * description, date and type from it when a row is bound.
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
import com.sydanex.motiondraw.bookmydriver.JsonMethod.FeedbackJson;
import com.sydanex.motiondraw.bookmydriver.Method.FeedbackInfo;
import com.sydanex.motiondraw.bookmydriver.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FeedbackListActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Assigned only inside the response callback, so it stays null until a reply with a body
     * arrives.
     */
    private RestaurantListAdapter mAdapter;
    private ProgressDialog progressBar;
    private SharedPreferences setting;

    public String UrlImage = "http://media.example/uploads/mulakhat/";
    private String strNewsDate;
    private String strImageName;
    private String strNewsTitle;
    private String ImageUrl;

    private Button btnrefresh;

    private TextView txtTitle;
    private String ToolbarText;
    private String FontStyleCheck;
    private Button btnback;


    private static final String TAG = "gallaryTHomeLog";
    private Intent i;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the recycler_view and btnback ids that init looks up.
        setContentView(R.layout.activity_driver_list);

        init();
    }

    /**
     * The layout manager is set before the request starts, so the adapter attached in the callback
     * can render at once. The progress dialog is shown before the call and cancelled once the
     * adapter is set, or with a retry toast when the request fails.
     */
    private void init() {

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        btnback = (Button) findViewById(R.id.btnback);
        // With false, the RecyclerView does not assume its size is fixed, so its size can follow
        // the number of rows.
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(true);
        btnback.setOnClickListener(this);


        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        startProgressBar();
        requestFeedbackList();

    }

    private void startProgressBar() {
        progressBar = new ProgressDialog(this);
        // Cancelable means the user can close the dialog with the back key while the request is
        // still running. The callback still runs later and attaches the adapter.
        progressBar.setCancelable(true);
        progressBar.setMessage("Please wait ...");
        progressBar.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only btnback is handled here. A click from any other view is ignored.
            case  R.id.btnback:btnFuc();break;
        }
    }


    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the back button, so both exits play the same
        // animation. super.onBackPressed is not called because finish already closes the activity.
        btnFuc();
    }

    private void btnFuc() {
        finish();
        // overridePendingTransition has to follow finish directly so that the slide replaces the
        // default exit animation.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Called from the success path, the exception path and the failure path, so the dialog closes
     * whatever the outcome.
     */
    private void stopProgressBar() {
        if (progressBar != null || progressBar.isShowing())
            progressBar.cancel();
    }

    private void requestFeedbackList() {

        Retrofit retrofit = MyApplication.getRetrofit();
        // retrofit.create builds a new proxy for the interface on each request.
        final APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
        Call<FeedbackJson> orderConfirmationPojoCall = apiSrviceInterface.getAllFeedBack();
        // enqueue runs the call off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread. That is why the callbacks can touch views directly.
        orderConfirmationPojoCall.enqueue(new Callback<FeedbackJson>() {
            @Override
            public void onResponse(Call<FeedbackJson> call, Response<FeedbackJson> response) {
                Log.d(TAG, "onResponse: " + response.body());
                // An exception while building or attaching the adapter (an error reply has no
                // body) closes the progress dialog and shows a retry toast.
                try {
                    // The adapter stores the reply's list itself, not a copy, so a later add
                    // changes that same list.
                    mAdapter = new RestaurantListAdapter(response.body().getResultList());
                    mRecyclerView.setAdapter(mAdapter);

                    stopProgressBar();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopProgressBar();
                    Toast.makeText(FeedbackListActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<FeedbackJson> call, Throwable t) {
                // Retrofit calls onFailure for network or conversion errors. An HTTP error status
                // goes to onResponse instead, and the try block there handles it.
                stopProgressBar();
                Toast.makeText(FeedbackListActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
            }

        });
    }


    /**
     * An inner, non-static class, so it can inflate rows with the activity as context.
     */
    public class RestaurantListAdapter extends RecyclerView.Adapter<RestaurantListAdapter.ViewHolder> {
        private final List<FeedbackInfo> mDataset;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtDriverName;
            TextView txtBody;
            TextView txtDate;
            ImageView imageview;
            TextView txtType;
            LinearLayout linerMain;

            public ViewHolder(View itemView) {
                super(itemView);
                txtDriverName = (TextView) itemView.findViewById(R.id.txtDriverName);
                txtBody = (TextView) itemView.findViewById(R.id.txtBody);
                txtDate = (TextView) itemView.findViewById(R.id.txtDate);
                txtType = (TextView) itemView.findViewById(R.id.txtType);
                linerMain = (LinearLayout) itemView.findViewById(R.id.linerMain);


            }
        }

        /**
         * The list must not be null, because getItemCount calls size on it.
         */
        public RestaurantListAdapter(List<FeedbackInfo> myDataset) {
            mDataset = myDataset;
        }

        @Override
        public RestaurantListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(FeedbackListActivity.this).inflate(R.layout.item_feedcabk_details, parent, false);
            return new ViewHolder(linearLayout);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Each row's views were looked up once in the ViewHolder, so binding only sets the
            // text.
            holder.txtDriverName.setText(mDataset.get(position).getUserName());
            holder.txtBody.setText(mDataset.get(position).getDiscription());
            holder.txtDate.setText(mDataset.get(position).getDate());
            holder.txtType.setText(mDataset.get(position).getType());



        }

        /**
         * Notifying one insertion animates only the new row, and the rows after it shift down by
         * one. For example, adding at position 0 to a list of 3 makes item 0 new and getItemCount
         * return 4.
         */
        public void add(int position, FeedbackInfo feedbackInfo) {
            mDataset.add(position, feedbackInfo);
            notifyItemInserted(position);
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

}
