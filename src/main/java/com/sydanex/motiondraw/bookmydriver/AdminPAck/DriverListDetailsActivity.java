/*
 * Shows an admin list of drivers fetched through Retrofit, with three filters: all drivers,
 * payment flag "0" and payment flag "1". Each filter request builds a new adapter from the reply's
 * result list and puts it on the RecyclerView. Every row shows the driver's details and a photo
 * loaded by Picasso. Two row buttons send a login-flag update of "1" or "0", and a "Success" reply
 * reloads the full list after a short delay. Two other row buttons open ImageViewSingle on a
 * document image. The row handlers write to shared activity fields such as mDriverId,
 * strFlagValue, strResponse, ImageUrl and i, and each use overwrites them.
 */
package com.sydanex.motiondraw.bookmydriver.AdminPAck;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import com.sydanex.motiondraw.bookmydriver.GeneralClass.GeneralClass;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.ImageViewSingle;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.LoginResponse;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.MyApplication;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.DriverJson;
import com.sydanex.motiondraw.bookmydriver.Method.DriverInfo;
import com.sydanex.motiondraw.bookmydriver.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DriverListDetailsActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Log tag under which each list reply body is printed before the adapter is built.
     */
    private static final String TAG = "gallaryTHomeLog";
    private SharedPreferences setting;
    private LinearLayoutManager mLayoutManager;
    private TextView txtTitle;
    public String UrlImage = "http://news.example/uploads/mulakhat/";
    /**
     * Holds the most recently created dialog. Each startProgressBar call replaces it, and
     * stopProgressBar acts on whichever one is stored here.
     */
    private ProgressDialog progressBar;
    private Button btnback,btnAllDriver,btnUnPayment,btnPayment,btnrefresh,btnAddDriver;
    private RecyclerView mRecyclerView;
    private String ToolbarText,FontStyleCheck,ImageUrl,mLoginFlag,strResponse,strErrorMsg,strFlagValue,strImageName;
    private String strNewsTitle,strNewsDate;
    private String mDriverId, mUserProfile;
/**
 * Replaced with a fresh adapter on every successful list reply rather than updated in place.
 */
private RestaurantListAdapter mAdapter;
/**
 * Delay in milliseconds, passed to Handler.postDelayed before the full list is reloaded after a
 * login-flag update.
 */
private  static int RELOAD_DELAY =  200;
/**
 * Intent field that both document-image buttons reassign before starting ImageViewSingle.
 */
private Intent i;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_list_details);
        init();

    }


    /**
     * Binds the five top buttons to this activity's onClick, then prepares the RecyclerView, then
     * starts the first load. The layout manager is set before any reply arrives, so the adapter
     * can be attached as soon as the callback runs.
     */
    private void init() {

        btnback = (Button)findViewById(R.id.btnback);
        btnAllDriver   = (Button)findViewById(R.id.btnAllDriver);
        btnUnPayment = (Button)findViewById(R.id.btnUnPayment);
        btnPayment = (Button)findViewById(R.id.btnPayment);
        btnAddDriver = (Button)findViewById(R.id.btnAddDriver);
        btnback.setOnClickListener(this);
        btnAllDriver.setOnClickListener(this);
        btnUnPayment.setOnClickListener(this);
        btnPayment.setOnClickListener(this);
        btnAddDriver.setOnClickListener(this);
        mRecyclerView =(RecyclerView )findViewById(R.id.recycler_view);
        // Vertical list, not reversed, so the first item of the reply's result list appears at the
        // top.
        mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The dialog must be shown before the request, because only the request's callbacks cancel
        // it.
        startProgressBar();
        requestDriverList();

    }

    /**
     * Builds a new dialog on each call. Because it is cancelable, the user can dismiss it with
     * back while the request keeps running, and the callback still sets the adapter when the reply
     * arrives.
     */
    private void startProgressBar() {
        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(true);
        progressBar.setMessage("Please wait ...");

        progressBar.show();
    }

    @Override
    public void onClick(View v) {
        // Every list button shows the dialog before its request starts. The request's callback
        // is what cancels it.
        switch (v.getId()){
            case R.id.btnback:
                btnFuc();
                break;
            case R.id.btnAllDriver:
                startProgressBar();
                requestDriverList();
                break;
            case R.id.btnUnPayment:
                startProgressBar();
                PaymentPending();
                break;
            case R.id.btnPayment:
                startProgressBar();
                PaymentDone();
                break;

            case R.id.btnAddDriver:
                Intent i = new Intent(this,AddAdminDriverActivity.class);
                startActivity(i);
                break;

        }
    }

    /**
     * Does not call super, so the back key goes through btnFuc and closes the screen with the same
     * slide-out animation as the back button.
     */
    @Override
    public void onBackPressed() {
        btnFuc();
    }



    /**
     * Closes the activity. overridePendingTransition is called right after finish so that the
     * slide animations apply to this exit transition instead of the default one.
     */
    private void btnFuc() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

    }
    /**
     * Called from every completion path of the three list requests, both success and failure, to
     * cancel the stored dialog.
     */
    private void stopProgressBar() {
        if(progressBar!=null||progressBar.isShowing()){
            progressBar.cancel();
        }
    }
    // Loads drivers with payment flag "0"
    private void PaymentPending() {
        // Gets the shared Retrofit instance and creates a service proxy from it on each call.
        Retrofit retrofit = MyApplication.getRetrofit();
        APISrviceInterface apiSrviceInterface =retrofit.create(APISrviceInterface.class);
        Call<DriverJson> orderConfirmationPojoCall = apiSrviceInterface.driverdetailbypaymentflag("0");
        // Runs asynchronously, so this method returns at once; the list on screen changes only
        // when onResponse runs.
        orderConfirmationPojoCall.enqueue(new Callback<DriverJson>() {
            @Override
            public void onResponse(Call<DriverJson> call, Response<DriverJson> response) {
                Log.d(TAG, "onResponse: "+response.body());
                try {
                    // A reply with no body, such as a non-2xx status, makes response.body() null.
                    // The NullPointerException this raises lands in the catch block, which cancels
                    // the dialog and shows the retry toast.
                    mAdapter = new RestaurantListAdapter(response.body().getResultList());
                    mRecyclerView.setAdapter(mAdapter);
                    stopProgressBar();
                }catch (Exception e){
                    e.printStackTrace();
                    stopProgressBar();
                    Toast.makeText(DriverListDetailsActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
                }
            }

            // Reached on network or conversion errors. It ends the same way as a bad reply: dialog
            // cancelled, retry toast, and the current list left unchanged.
            @Override
            public void onFailure(Call<DriverJson> call, Throwable t) {
                stopProgressBar();
                Toast.makeText(DriverListDetailsActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
            }
        });
    }
    // Loads drivers with payment flag "1"
    private void PaymentDone() {
        Retrofit retrofit = MyApplication.getRetrofit();
        APISrviceInterface apiSrviceInterface =retrofit.create(APISrviceInterface.class);
        Call<DriverJson> orderConfirmationPojoCall = apiSrviceInterface.driverdetailbypaymentflag("1");
        orderConfirmationPojoCall.enqueue(new Callback<DriverJson>() {
            @Override
            public void onResponse(Call<DriverJson> call, Response<DriverJson> response) {
                Log.d(TAG, "onResponse: "+response.body());
                try {
                    mAdapter = new RestaurantListAdapter(response.body().getResultList());
                    mRecyclerView.setAdapter(mAdapter);
                    stopProgressBar();
                }catch (Exception e){
                    e.printStackTrace();
                    stopProgressBar();
                    Toast.makeText(DriverListDetailsActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DriverJson> call, Throwable t) {
                stopProgressBar();
                Toast.makeText(DriverListDetailsActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Unfiltered load used by init, by the All button, and by the delayed reload after a
     * successful login-flag update.
     */
    private void requestDriverList() {
        Retrofit retrofit = MyApplication.getRetrofit();
        APISrviceInterface apiSrviceInterface =retrofit.create(APISrviceInterface.class);
        Call<DriverJson> orderConfirmationPojoCall = apiSrviceInterface.getAllDriverInfo();
        orderConfirmationPojoCall.enqueue(new Callback<DriverJson>() {
            @Override
            public void onResponse(Call<DriverJson> call, Response<DriverJson> response) {
                Log.d(TAG, "onResponse: "+response.body());
                try {
                    // The dialog is cancelled once the adapter has been set, or with a retry
                    // toast when this throws.
                    mAdapter = new RestaurantListAdapter(response.body().getResultList());
                    mRecyclerView.setAdapter(mAdapter);
                    stopProgressBar();
                }catch (Exception e){
                    e.printStackTrace();
                    stopProgressBar();
                    Toast.makeText(DriverListDetailsActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DriverJson> call, Throwable t) {
                stopProgressBar();
                Toast.makeText(DriverListDetailsActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adapter over a list of DriverInfo. It keeps a reference to the list it is given and does not
     * copy it, so add() changes that same list.
     */
    public class RestaurantListAdapter extends RecyclerView.Adapter<RestaurantListAdapter.ViewHolder> {
        private final List<DriverInfo> mDataset;


        public RestaurantListAdapter(List<DriverInfo> mapData) {
            mDataset = mapData;
        }

        @Override
        public RestaurantListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(DriverListDetailsActivity.this)
                    .inflate(R.layout.item_driver_details, parent, false);
            return new RestaurantListAdapter.ViewHolder(linearLayout);
        }

        @Override
        public void onBindViewHolder(final RestaurantListAdapter.ViewHolder holder, final int position) {

            mLoginFlag =mDataset.get(position).getLoginflag();

            mUserProfile = mDataset.get(position).getDriverprofileimg();
            // The file name from the driver record is appended to a fixed base path. For a
            // driverprofileimg of "d1.jpg", the URL is that base followed by "d1.jpg". Picasso
            // then loads it into imageUserPhoto asynchronously.
            ImageUrl="http://driverapp.example/Appimages/"+mUserProfile  ;
            Picasso.with(DriverListDetailsActivity.this).load(ImageUrl).into(holder.imageUserPhoto);
            holder.txtMobile.setText(mDataset.get(position).getMobileNo());
            holder.txtDriverName.setText(mDataset.get(position).getDriverName());
            holder.txtDravingArea.setText(mDataset.get(position).getDriverLocationArea());
            holder.txtDriverAddress.setText(mDataset.get(position).getDriverAddress());
            holder.TypeOfVehicle.setText(mDataset.get(position).getTypeOfVehicle());
            holder.txtDate.setText(mDataset.get(position).getRegistrationdate());

            // Sends login flag "1" for this row's driver.
            holder.btnValid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The driver id is read when the button is clicked, using the position
                    // captured at bind time, and stored in the shared mDriverId field.
                    mDriverId = mDataset.get(position).getId();
                    // When there is no connection, no request is made and only the "No Internet"
                    // toast is shown.
                    if (GeneralClass.isConnected(getApplicationContext())) {
                        strFlagValue = "1";

                        Retrofit retrofit = MyApplication.getRetrofit();
                        APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                        // Sends the driver id with the flag value and expects a LoginResponse
                        // whose message says whether the update worked.
                        Call<LoginResponse> orderConfirmationPojoCall = apiSrviceInterface.getUpdateLoginFlag(mDriverId, strFlagValue);
                        orderConfirmationPojoCall.enqueue(new Callback<LoginResponse>() {
                            @Override
                            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                                try {
                                    strResponse = response.body().getMessage();
                                    // The match is case-sensitive and must be exact. An error
                                    // reply with no body, or a null message, throws here, is
                                    // caught below, and shows the same retry toast as any other
                                    // reply.
                                    if (strResponse.equals("Success")) {
                                        strErrorMsg = "Successfully Update Login User";
                                        Toast.makeText(DriverListDetailsActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                                        // Retrofit delivers callbacks on the main thread, so this
                                        // Handler posts to the main looper. After RELOAD_DELAY
                                        // (200 ms) the full list is reloaded, whichever payment
                                        // filter was on screen before.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                requestDriverList();
                                            }
                                        }, RELOAD_DELAY);
                                    } else {
                                        // Any message other than exactly "Success" leaves the list
                                        // as it is and shows the retry toast.
                                        strErrorMsg = "Please Try Again...";
                                        Toast.makeText(DriverListDetailsActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    strErrorMsg = "Please Try Again...";
                                    Toast.makeText(DriverListDetailsActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();

                                }
                            }

                            // On a transport failure only the toast appears; no dialog was started
                            // for this request, so none is cancelled.
                            @Override
                            public void onFailure(Call<LoginResponse> call, Throwable t) {
                                strErrorMsg = "Please Try Again...";
                                Toast.makeText(DriverListDetailsActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();

                            }
                        });

                    } else {
                        Toast.makeText(DriverListDetailsActivity.this, "No Internet", Toast.LENGTH_SHORT).show();

                    }
                }
            });
            // Mirror of btnValid that sends login flag "0". On "Success" it also reloads the full
            // list after RELOAD_DELAY.
            holder.btnInValid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDriverId = mDataset.get(position).getId();
                    if (GeneralClass.isConnected(getApplicationContext())) {
                        strFlagValue = "0";
                        Retrofit retrofit = MyApplication.getRetrofit();
                        APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                        Call<LoginResponse> orderConfirmationPojoCall = apiSrviceInterface.getUpdateLoginFlag(mDriverId, strFlagValue);
                        orderConfirmationPojoCall.enqueue(new Callback<LoginResponse>() {
                            @Override
                            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                                try {
                                    strResponse = response.body().getMessage();
                                    // The same exact, case-sensitive "Success" check as the
                                    // btnValid handler. A missing body or message is handled by
                                    // the catch block below.
                                    if (strResponse.equals("Success")) {
                                        strErrorMsg = "Successfully Update Login User";
                                        Toast.makeText(DriverListDetailsActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                requestDriverList();
                                            }
                                        }, RELOAD_DELAY);
                                    } else {
                                        strErrorMsg = "Please Try Again...";
                                        Toast.makeText(DriverListDetailsActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    strErrorMsg = "Please Try Again...";
                                    Toast.makeText(DriverListDetailsActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();

                                }
                            }

                            @Override
                            public void onFailure(Call<LoginResponse> call, Throwable t) {
                                strErrorMsg = "Please Try Again...";
                                Toast.makeText(DriverListDetailsActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();

                            }
                        });
                    } else {
                        Toast.makeText(DriverListDetailsActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Opens the driver's ID-proof image. The URL is built from getIdproof in the same way
            // as the profile photo and is passed to ImageViewSingle under the "postImageUrl"
            // extra.
            holder.txtDravingLicence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    strImageName = mDataset.get(position).getIdproof();
                    ImageUrl = "http://driverapp.example/Appimages/" + strImageName;
                    i = new Intent(DriverListDetailsActivity.this, ImageViewSingle.class);
                    i.putExtra("postImageUrl", ImageUrl);
                    startActivity(i);
                    // Must follow startActivity so that the slide-in animation applies to opening
                    // the image screen.
                    DriverListDetailsActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                }
            });
            // Same as the licence button, but the image name comes from getAadharproof.
            holder.txtAdharPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    strImageName = mDataset.get(position).getAadharproof();
                    ImageUrl = "http://driverapp.example/Appimages/" + strImageName;
                    i = new Intent(DriverListDetailsActivity.this, ImageViewSingle.class);
                    i.putExtra("postImageUrl", ImageUrl);
                    startActivity(i);
                    DriverListDetailsActivity.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                }
            });

        }
        /**
         * Inserts one driver and tells RecyclerView about only that insertion, so the other rows
         * keep their place. The position must be between 0 and the list size, and the list passed
         * to the constructor must allow add.
         */
        public void add(int position, DriverInfo driverInfo) {
            mDataset.add(position, driverInfo);
            notifyItemInserted(position);
        }
        @Override
        public int getItemCount() {
            return mDataset.size();
        }
        /**
         * Looks each row view up once when the holder is created, so that onBindViewHolder only
         * sets values and listeners.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtDriverName,txtDravingArea,txtDate,txtMobile,TypeOfVehicle,txtDriverAddress;
            ImageView imageUserPhoto,imageview;
            /**
             * The licence and Aadhar controls are Buttons despite their txt prefix. Their ids must
             * refer to Button views in item_driver_details, or the casts in the constructor throw.
             */
            Button btnValid,btnInValid,txtDravingLicence,txtAdharPhoto;
            LinearLayout linerMain;
            CardView card_view;
            public ViewHolder(View itemView) {
                super(itemView);
                imageview = (ImageView) itemView.findViewById(R.id.imageView);
                txtDriverName = (TextView) itemView.findViewById(R.id.txtDriverName);
                txtMobile = (TextView) itemView.findViewById(R.id.txtMobile);
                TypeOfVehicle = (TextView) itemView.findViewById(R.id.TypeOfVehicle);
                txtDriverAddress = (TextView) itemView.findViewById(R.id.txtDriverAddress);
                txtDravingArea = (TextView) itemView.findViewById(R.id.txtDravingArea);
                txtDate = (TextView) itemView.findViewById(R.id.txtDate);
                linerMain = (LinearLayout) itemView.findViewById(R.id.linerMain);
                btnValid = (Button) itemView.findViewById(R.id.btnValid);
                btnInValid = (Button) itemView.findViewById(R.id.btnInValid);
                card_view = (CardView) itemView.findViewById(R.id.card_view);
                imageUserPhoto = (ImageView) itemView.findViewById(R.id.imageUserPhoto);
                txtDravingLicence = (Button) itemView.findViewById(R.id.txtDravingLicence);
                txtAdharPhoto = (Button) itemView.findViewById(R.id.txtAdharPhoto);
            }
        }
    }
}
