/*
 * Entry screen that chooses where the app goes next. onCreate reads the saved "LoginType"
 * preference and, for "DriverApp", "UserApp" or "AdminApp", starts the matching home activity and
 * finishes. It then wires the driver and user image buttons and starts GetMapDateAsync, which
 * loads area names from the bundled arearecord.xls spreadsheet into TableArea off the main thread.
 * A button tap saves "SmsType" as "Driver" or "User" before opening the matching activity. Crash
 * and update checks are registered on every resume.
 */
package com.sydanex.motiondraw.bookmydriver.LoginPack;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.sydanex.motiondraw.bookmydriver.AdminPAck.AdminHomeActivity;
import com.sydanex.motiondraw.bookmydriver.DB.TableArea;
import com.sydanex.motiondraw.bookmydriver.DriverPack.DriverActivity;
import com.sydanex.motiondraw.bookmydriver.DriverPack.DriverHomeActivity;
import com.sydanex.motiondraw.bookmydriver.R;
import com.sydanex.motiondraw.bookmydriver.UserPack.UserActivity;
import com.sydanex.motiondraw.bookmydriver.UserPack.UserHomeActivity;

import java.io.IOException;
import java.io.InputStream;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;

public class LoginSeleteActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView btnDriver, btnUser;
    private Intent i;
    /**
     * A new task is built in each onCreate, because an AsyncTask instance can execute only once.
     */
    private GetMapDateAsync mapAsyncTask;
    private Workbook workbook;
    /**
     * Scratch values, overwritten for every cell that readComplexExcelFile reads.
     */
    private String areaName;
    private TableArea mTableArea;
    private SharedPreferences setting;
    private String mUserType;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_selete);
        setting = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to an empty string, so when nothing is saved no branch matches and the
        // selection screen is shown.
        mUserType = setting.getString("LoginType", "");
        if (mUserType.equals("DriverApp")) {
            Intent i = new Intent(LoginSeleteActivity.this, DriverHomeActivity.class);
            startActivity(i);
            finish();
        } else if (mUserType.equals("UserApp")) {
            Intent i = new Intent(LoginSeleteActivity.this, UserHomeActivity.class);
            startActivity(i);
            finish();
        } else if (mUserType.equals("AdminApp")) {
            Intent i = new Intent(LoginSeleteActivity.this, AdminHomeActivity.class);
            startActivity(i);
            finish();
        }
        init();
        mapAsyncTask = new GetMapDateAsync();
        mapAsyncTask.execute();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the crash and update checks repeat whenever this screen
        // returns to the foreground.
        checkForCrashes();
        checkForUpdates();
    }
    private void checkForCrashes() {
        CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
    }
    private void checkForUpdates() {
        UpdateManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
    }
    /**
     * Walks the first sheet of the assets file row by row and inserts the text of each non-empty
     * cell as an area record. Any exception, including a missing asset, is caught and printed, so
     * the method always returns an empty string and never throws the exceptions it declares.
     */
    public String readComplexExcelFile(Context context) throws BiffException, IOException {
        try (InputStream is = getAssets().open("arearecord.xls")) {
            workbook = Workbook.getWorkbook(is);
            Sheet sheet = workbook.getSheet(0);
            int row = sheet.getRows();
            int col = sheet.getColumns();

            for (int i = 0; i < row; i++) {
                for (int c = 0; c < col; c++) {
                    // getCell takes the column first and then the row, so for a 2x2 sheet the
                    // visit order is A1, B1, A2, B2.
                    Cell cell = sheet.getCell(c, i);
                    areaName = cell.getContents();
                    // Blank cells return an empty string and are skipped, so gaps in the sheet
                    // insert nothing.
                    if (!areaName.equals("")) {
                        mTableArea = new TableArea(LoginSeleteActivity.this);
                        mTableArea.insertAreaRecord(areaName);
                    }
                }
            }
            workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void init() {
        btnDriver = (ImageView) findViewById(R.id.btnDriver);
        btnUser = (ImageView) findViewById(R.id.btnUser);

        btnDriver.setOnClickListener(this);
        btnUser.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDriver:

                // commit writes synchronously, so SmsType is stored before the next activity
                // starts.
                setting = PreferenceManager.getDefaultSharedPreferences(this);
                editor = setting.edit();
                editor.putString("SmsType", "Driver");
                editor.commit();

                i = new Intent(LoginSeleteActivity.this, DriverActivity.class);
                startActivity(i);
                // Finishing removes the selection screen from the back stack.
                finish();
                break;

            case R.id.btnUser:
                setting = PreferenceManager.getDefaultSharedPreferences(this);
                editor = setting.edit();
                editor.putString("SmsType", "User");
                editor.commit();
                i = new Intent(LoginSeleteActivity.this, UserActivity.class);
                startActivity(i);
                finish();
                break;
        }
    }


    // Loads the area records from the bundled spreadsheet in the background.
    private class GetMapDateAsync extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread because parsing the spreadsheet and inserting rows would block
         * it. It returns null and onPostExecute does nothing, so completion is not reported back
         * to the screen.
         */
        @Override
        protected String doInBackground(Void... params) {
            try {
                readComplexExcelFile(LoginSeleteActivity.this);
            } catch (BiffException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
}
