/*
 * Lists payments from the server and lets the user add, update or delete a payment, each through a
 * Retrofit call. On creation it reads the current date, binds the form and list, shows a progress
 * dialog and loads the list into the inner adapter. Row buttons feed the form: edit copies a row's
 * amount and payment id into the text fields and swaps the Add button for Update. Delete stores
 * the row's id in default shared preferences and opens a confirmation dialog, whose Delete button
 * reads the id back. After each successful add, update or delete, the list is reloaded after
 * RELOAD_DELAY milliseconds by building a new adapter from the fresh reply.
 */
package com.sydanex.motiondraw.bookmydriver.AdminPAck;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sydanex.motiondraw.bookmydriver.GeneralClass.APISrviceInterface;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.GeneralClass;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.LoginResponse;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.MyApplication;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.PaymentJson;
import com.sydanex.motiondraw.bookmydriver.Method.PaymentInfo;
import com.sydanex.motiondraw.bookmydriver.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PaymentUpdatesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Delay in milliseconds between a successful change and the reload of the list. It is static
     * and not final, so it is one value shared by every instance.
     */
    private static int RELOAD_DELAY = 200;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private RestaurantListAdapter mAdapter;
    private ProgressDialog progressBar;
    private SharedPreferences setting;
    Button btnClickGallery;
    private String strErrorMsg;
    private EditText edtAmount;
    private Button btnAddPayment;
    private String mAmount;
    private RadioButton radioDriver;
    private RadioButton radUser;
    private RadioGroup radioGroup;
    /**
     * "User" when radUser is checked, otherwise "Driver". It is written only when the radio
     * group's checked button changes.
     */
    private String strType;
    /**
     * Read once in onCreate and sent with every add made while this screen stays open.
     */
    private String strCurrentDate;
    private Button btnUpdate;
    private String strAmount;
    private String strPayId;
    /**
     * Filled from edtId by ISEmpty. The update call sends it as the payment id.
     */
    private String mId;
    private EditText edtId;
    private Button btnDelete;

    /**
     * The id of the row whose delete button was tapped. It is also written to preferences for the
     * confirmation step.
     */
    private String mPaymentId;
    /**
     * The id read back from preferences when the dialog's Delete button is pressed.
     */
    private String PaymentId;
    private Dialog DeleteDailog;
    private Button btnCancelDelete;
    private String strResponse;

    private CoordinatorLayout coordinatorLayout;
    Button btnback;
    int REQUEST_CAMERA = 0, SELECT_FILE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments_updates);

        // The date is read before init, so it is already set when the first add can happen.
        strCurrentDate = GeneralClass.getCurrentDMY(this);
        init();

    }

    private void init() {
        btnback = (Button) findViewById(R.id.btnback);
        edtAmount = (EditText) findViewById(R.id.edtAmount);
        edtId = (EditText) findViewById(R.id.edtId);
        btnAddPayment = (Button) findViewById(R.id.btnAddPayment);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        btnback.setOnClickListener(this);
        btnAddPayment.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);


        radioDriver = (RadioButton) findViewById(R.id.radioDriver);
        radUser = (RadioButton) findViewById(R.id.radUser);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // The checked radio determines strType. ISEmpty only checks that some radio is checked, so
        // both must agree before a request is sent.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any state in which radUser is not checked maps to "Driver".
                if (radUser.isChecked()) {
                    strType = "User";
                } else {
                    strType = "Driver";
                }
            }
        });


        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The dialog opens before the first load only. Later reloads run without it.
        startProgressBar();
        requestPaymentList();
    }


    /**
     * Used for the first load and for every reload after a change. Each successful reply replaces
     * the adapter with a new one built from the fresh list. Reloads do not call startProgressBar,
     * so stopProgressBar acts on the dialog from the first load.
     */
    private void requestPaymentList() {

        Retrofit retrofit = MyApplication.getRetrofit();
        final APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
        Call<PaymentJson> orderConfirmationPojoCall = apiSrviceInterface.getAllPayment();
        orderConfirmationPojoCall.enqueue(new Callback<PaymentJson>() {
            @Override
            public void onResponse(Call<PaymentJson> call, Response<PaymentJson> response) {
                try {
                    mAdapter = new RestaurantListAdapter(response.body().getResultList());
                    mRecyclerView.setAdapter(mAdapter);

                    stopProgressBar();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopProgressBar();
                    Toast.makeText(PaymentUpdatesActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PaymentJson> call, Throwable t) {
                stopProgressBar();
                Toast.makeText(PaymentUpdatesActivity.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds a new dialog each time and replaces DeleteDailog and the btnDelete field. Both dialog
     * buttons go to the activity's onClick. The row layout's delete button has the same btnDelete
     * id but its own listener, so the activity's btnDelete case is reached only from this dialog.
     */
    private void Delete() {

        DeleteDailog = new Dialog(this);
        DeleteDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DeleteDailog.setContentView(R.layout.delete_popup);
        btnDelete = (Button) DeleteDailog.findViewById(R.id.btnDelete);
        btnCancelDelete = (Button) DeleteDailog.findViewById(R.id.btnCancelDelete);
        btnDelete.setOnClickListener(this);
        btnCancelDelete.setOnClickListener(this);
        DeleteDailog.show();
    }

    private void startProgressBar() {
        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(true);
        progressBar.setMessage("Please wait ...");
        progressBar.show();
    }

    private void stopProgressBar() {
        if (progressBar != null || progressBar.isShowing())
            progressBar.cancel();
    }

    @Override
    public void onBackPressed() {
        btnFuc();
    }

    private void btnFuc() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnback:
                btnFuc();
                break;
            // ISEmpty first fills mAmount and mId from the form and stops here with a snackbar if
            // the input is not usable. When there is no connection, nothing is sent and nothing is
            // shown.
            case R.id.btnUpdate:


                if (!ISEmpty()) {
                    if (GeneralClass.isConnected(getApplicationContext())) {
                        Retrofit retrofit = MyApplication.getRetrofit();
                        final APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                        // The id comes from edtId, which the row's edit button fills. The type
                        // comes from the radio group.
                        Call<LoginResponse> orderConfirmationPojoCall = apiSrviceInterface.paymentUpdate(mId, mAmount, strType);
                        orderConfirmationPojoCall.enqueue(new Callback<LoginResponse>() {
                            @Override
                            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                                strResponse = response.body() == null ? "" : response.body().getMessage();
                                // Only "Success" and "" (also given for an error reply, which
                                // has no body) are acted on. Any other message shows nothing.
                                if (strResponse.equals("Success")) {
                                    strErrorMsg = "Successfully Update Payment !!!";
                                    GeneralClass.SnackBar(coordinatorLayout, strErrorMsg);
                                    // A successful update switches the form back to add mode.
                                    btnAddPayment.setVisibility(View.VISIBLE);
                                    btnUpdate.setVisibility(View.GONE);
                                    // Only the amount field is cleared. edtId keeps the last
                                    // edited id.
                                    FieldEmpty();
                                    // The Handler is created in a callback on the main thread, so
                                    // the reload also runs on the main thread about 200 ms later.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestPaymentList();
                                        }
                                    }, RELOAD_DELAY);
                                } else if (strResponse.equals("")) {
                                    strErrorMsg = "Please Try Again...";
                                    GeneralClass.SnackBar(coordinatorLayout, strErrorMsg);
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginResponse> call, Throwable t) {
                                strErrorMsg = "Please Try Again...";
                                GeneralClass.SnackBar(coordinatorLayout, strErrorMsg);
                            }
                        });
                    }

                }

                break;
            case R.id.btnAddPayment:
                // ISEmpty also reads mId here, but the add call does not send it.
                if (!ISEmpty()) {
                    if (GeneralClass.isConnected(getApplicationContext())) {
                        Retrofit retrofit = MyApplication.getRetrofit();
                        final APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                        // The add sends the amount, the type and the date read in onCreate. The
                        // server assigns the payment id.
                        Call<LoginResponse> orderConfirmationPojoCall = apiSrviceInterface.addPayment(mAmount, strType, strCurrentDate);
                        orderConfirmationPojoCall.enqueue(new Callback<LoginResponse>() {
                            @Override
                            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                                strResponse = response.body() == null ? "" : response.body().getMessage();
                                // Same handling as the update reply. Only "Success" and "" (no
                                // body) are acted on.
                                if (strResponse.equals("Success")) {
                                    strErrorMsg = "Successfully Add Payment !!!";
                                    GeneralClass.SnackBar(coordinatorLayout, strErrorMsg);
                                    FieldEmpty();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestPaymentList();
                                        }
                                    }, RELOAD_DELAY);
                                } else if (strResponse.equals("")) {
                                    strErrorMsg = "Please Try Again...";
                                    GeneralClass.SnackBar(coordinatorLayout, strErrorMsg);
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginResponse> call, Throwable t) {
                                strErrorMsg = "Please Try Again...";
                                GeneralClass.SnackBar(coordinatorLayout, strErrorMsg);
                            }
                        });
                    }
                }
                break;


            case R.id.btnDelete:


                // the id was stored when the row's delete button was tapped
                setting = PreferenceManager.getDefaultSharedPreferences(this);
                // The id was stored by the row's delete listener before the dialog opened. If no
                // id was ever stored, the default "" is sent.
                PaymentId = setting.getString("DeletePaymentId", "");
                if (GeneralClass.isConnected(getApplicationContext())) {
                    Retrofit retrofit = MyApplication.getRetrofit();
                    final APISrviceInterface apiSrviceInterface = retrofit.create(APISrviceInterface.class);
                    // Unlike add and update, delete does not check the input first. It sends
                    // whatever id preferences hold.
                    Call<LoginResponse> orderConfirmationPojoCall = apiSrviceInterface.PaymentDelete(PaymentId);
                    orderConfirmationPojoCall.enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                            // A non-"Success" message or an exception (an error reply has no
                            // body) closes the dialog and shows a retry toast.
                            try {
                                // An error reply has no body, so this line throws and the catch
                                // below handles it.
                                strResponse = response.body().getMessage();
                                if (strResponse.equals("Success")) {
                                    strErrorMsg = "Delete Successfully";
                                    Toast.makeText(PaymentUpdatesActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                                    // The dialog closes before the reload is posted, so the
                                    // refreshed list is not hidden behind it.
                                    DeleteDailog.cancel();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            requestPaymentList();
                                        }
                                    }, RELOAD_DELAY);


                                } else {
                                    DeleteDailog.cancel();
                                    strErrorMsg = "Please Try Again...";
                                    Toast.makeText(PaymentUpdatesActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                DeleteDailog.cancel();
                                e.printStackTrace();
                                strErrorMsg = "Please Try Again...";
                                Toast.makeText(PaymentUpdatesActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            DeleteDailog.cancel();
                            strErrorMsg = "Please Try Again...";
                            Toast.makeText(PaymentUpdatesActivity.this, strErrorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Only delete reports a missing connection. Add and update do nothing when
                    // offline.
                    Toast.makeText(PaymentUpdatesActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnCancelDelete:
                // Cancelling only closes the dialog. The stored id stays in preferences until the
                // next row delete overwrites it.
                DeleteDailog.cancel();
                break;


        }
    }

    /**
     * Clears only the amount. The type selection and edtId keep their values.
     */
    private void FieldEmpty() {
        edtAmount.setText("");
    }

    /**
     * Returns true when the input is NOT usable. It reads mAmount and mId as a side effect. The
     * amount is checked first, then the type, and only the first problem is shown. The amount is
     * only checked for being empty. getCheckedRadioButtonId returns View.NO_ID when nothing is
     * checked.
     */
    private boolean ISEmpty() {
        boolean empty = true;
        mAmount = edtAmount.getText().toString();
        mId = edtId.getText().toString();
        // For example, amount "50" with no radio checked fails here and takes the second branch,
        // shows the type message and returns true. Amount "50" with Driver checked reaches the
        // else branch and returns false.
        if (mAmount.isEmpty()) {
            strErrorMsg = "Please Enter Amount";
            GeneralClass.SnackBar(coordinatorLayout, strErrorMsg);

        } else if (radioGroup.getCheckedRadioButtonId() == View.NO_ID) {
            strErrorMsg = "Please Selete type";
            GeneralClass.SnackBar(coordinatorLayout, strErrorMsg);
        } else {
            empty = false;
        }
        return empty;
    }


    /**
     * An inner class, so row clicks can write the activity's form fields and open its delete
     * dialog directly.
     */
    public class RestaurantListAdapter extends RecyclerView.Adapter<RestaurantListAdapter.ViewHolder> {
        private final List<PaymentInfo> mDataset;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtAmount, txtType;
            TextView txtDate;
            Button btnEditPayment;
            Button btnDelete;
            ImageView imageview;
            LinearLayout linerMain;

            public ViewHolder(View itemView) {
                super(itemView);
                txtAmount = (TextView) itemView.findViewById(R.id.txtAmount);
                txtType = (TextView) itemView.findViewById(R.id.txtType);
                txtDate = (TextView) itemView.findViewById(R.id.txtDate);
                btnEditPayment = (Button) itemView.findViewById(R.id.btnEditPayment);
                btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
                linerMain = (LinearLayout) itemView.findViewById(R.id.linerMain);
            }
        }

        /**
         * Stores the reply's list as given. It must not be null, because getItemCount calls size
         * on it.
         */
        public RestaurantListAdapter(List<PaymentInfo> myDataset) {
            mDataset = myDataset;
        }

        @Override
        public RestaurantListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(PaymentUpdatesActivity.this).inflate(R.layout.item_payment_details, parent, false);
            return new ViewHolder(linearLayout);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            holder.txtAmount.setText(mDataset.get(position).getAmount());
            holder.txtType.setText(mDataset.get(position).getType());
            holder.txtDate.setText(mDataset.get(position).getDate());


            // The click listener reads the row through the position captured when the row was
            // bound.
            holder.btnEditPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the amount and the payment id into the form. The radio group is left
                    // unchanged, so a type must still be checked before Update passes ISEmpty.
                    strAmount = mDataset.get(position).getAmount();
                    strPayId = mDataset.get(position).getPid();
                    edtAmount.setText(strAmount);
                    edtId.setText(strPayId);
                    // Hides Add and shows Update, so the next submit updates this payment instead
                    // of creating one.
                    btnAddPayment.setVisibility(View.GONE);
                    btnUpdate.setVisibility(View.VISIBLE);
                }
            });

            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPaymentId = mDataset.get(position).getPid();
                    setting = PreferenceManager.getDefaultSharedPreferences(PaymentUpdatesActivity.this);
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putString("DeletePaymentId", mPaymentId);
                    // commit writes synchronously, so the id is saved before Delete opens the
                    // dialog whose confirm button reads it back.
                    editor.commit();
                    Delete();
                }
            });


        }

        /**
         * Inserts into the stored list and notifies that single position, so the rows after it
         * shift down by one.
         */
        public void add(int position, PaymentInfo paymentInfo) {
            mDataset.add(position, paymentInfo);
            notifyItemInserted(position);
        }

        @Override
        public int getItemCount() {
            // Count of payments in the list from the last successful load.
            return mDataset.size();
        }
    }

}
