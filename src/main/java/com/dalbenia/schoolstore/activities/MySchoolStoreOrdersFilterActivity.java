/*
 * Lets the user pick an order status and an academic year for filtering orders, and saves both in
 * shared preferences. onCreate loads the saved choices and ids, then initializations wires the
 * radio listeners and checks the saved status. If the network is up, it starts
 * GetSchoolStoreOrderAcademicYears, which fetches the years over SOAP and builds one radio button
 * per year. The listeners only update fields: nothing is saved until onApply, and the up button
 * closes without saving.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MySchoolStoreOrdersFilterActivity extends AppCompatActivity {

    private Activity activity;
    private Context context;
    private Typeface typeface;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private RadioGroup mOrderType, mAcademicYears;
    /**
     * orderType 0 to 3 selects the all, ongoing, delivered or cancelled button, and any other
     * saved value checks none of them. selectedAcademicYearId starts at 0 when nothing is saved.
     */
    private int orderType = 0, selectedAcademicYearId;
    private RadioButton mAll, mOngoing, mDelivered, mCancelled;
    private LinearLayout mAcademicYearsLL;
    /**
     * selectedAcademicYear stays null until it is read from preferences or a year button is
     * checked.
     */
    private String organizationId = "0", branchId = "0", studentEnrollmentId = "0", selectedAcademicYear;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_orders_filter);

        getSupportActionBar().setTitle("Orders Filter");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = this;
        context = getApplicationContext();
        typeface = Utility.getFontStyle(context);
        sharedPreferences = Utility.getSharedPrefs(context);
        editor = sharedPreferences.edit();
        // The progress dialog is built with the activity, not the application context, because it
        // is shown as a window.
        mProgressbar = new TransparentProgressDialog(activity);

        // Saved values take priority. The field initializers act only as defaults for keys that
        // are missing.
        orderType = sharedPreferences.getInt("OrderType", orderType);
        selectedAcademicYearId = sharedPreferences.getInt("SelectedAcademicYearId", selectedAcademicYearId);
        selectedAcademicYear = sharedPreferences.getString("SelectedAcademicYear", selectedAcademicYear);
        organizationId = sharedPreferences.getString("orgnizationIdKey", organizationId);
        branchId = sharedPreferences.getString("BranchIdKey", branchId);
        studentEnrollmentId = sharedPreferences.getString("studentEnrollmentIdKey", studentEnrollmentId);

        // Runs after the ids are loaded, because both the initial checks and the year request read
        // them.
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initializations() {
        mOrderType = (RadioGroup) findViewById(R.id.rgp_order_type);
        mAcademicYears = (RadioGroup) findViewById(R.id.rgp_academic_years);
        mAcademicYearsLL = (LinearLayout) findViewById(R.id.ll_academic_years);
        mAll = (RadioButton) findViewById(R.id.rbtn_all);
        mOngoing = (RadioButton) findViewById(R.id.rbtn_ongoing);
        mDelivered = (RadioButton) findViewById(R.id.rbtn_delivered);
        mCancelled = (RadioButton) findViewById(R.id.rbtn_cancelled);

        // Hidden until the fetch returns at least one year.
        mAcademicYearsLL.setVisibility(View.GONE);

        mAll.setTypeface(typeface);
        mOngoing.setTypeface(typeface);
        mDelivered.setTypeface(typeface);
        mCancelled.setTypeface(typeface);

        // Each status button's tag holds its order type as text. A missing or non-numeric tag
        // makes this listener throw.
        mOrderType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // When the group is cleared the id is -1, so no view is found and the null check
                // skips it.
                RadioButton rbtn = (RadioButton) findViewById(id);
                if (rbtn != null) {
                    orderType = Integer.parseInt(rbtn.getTag().toString().trim());
                }
            }
        });

        mAcademicYears.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                RadioButton rbtn = (RadioButton) findViewById(id);
                if (rbtn != null) {
                    // Year buttons are tagged with the integer AcademicYearID in onPostExecute.
                    // toString followed by parseInt turns it back into an int.
                    selectedAcademicYearId = Integer.parseInt(rbtn.getTag().toString().trim());
                    selectedAcademicYear = rbtn.getText().toString().trim();
                }
            }
        });

        // Checking a button here fires the listener above, which writes the same orderType value
        // back.
        if (orderType == 0) {
            mAll.setChecked(true);
        } else if (orderType == 1) {
            mOngoing.setChecked(true);
        } else if (orderType == 2) {
            mDelivered.setChecked(true);
        } else if (orderType == 3) {
            mCancelled.setChecked(true);
        }

        getSchoolStoreOrderAcademicYears();
    }

    /**
     * Saves the current selection and closes. If no year was ever checked, the saved year id and
     * name stay as they were.
     */
    public void onApply(View v) {
        editor.putInt("OrderType", orderType);
        editor.putInt("SelectedAcademicYearId", selectedAcademicYearId);
        editor.putString("SelectedAcademicYear", selectedAcademicYear);
        editor.commit();
        finish();
    }

    /**
     * The request starts only when an active network is both available and connected. Otherwise a
     * toast is shown and the year section stays hidden.
     */
    private void getSchoolStoreOrderAcademicYears() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreOrderAcademicYears().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the years off the main thread and rebuilds the year group on the main thread.
     * doInBackground only stores the SOAP response, and onPostExecute reads it after dismissing
     * the progress dialog. A null response, a missing result property or a JSON error each end in
     * Utility.showAlertDialog.
     */
    public class GetSchoolStoreOrderAcademicYears extends AsyncTask<String, String, String> {

        SoapObject soapObject;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Any exception, including one from parsing a non-numeric stored id, is printed
                // and leaves soapObject null, which onPostExecute then reports.
                soapObject = SoapObjectProvider.GetSchoolStoreOrderAcademicYears(context,
                        Integer.parseInt(organizationId), Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GET_SchoolStoreOrderAcademicYearsResult") != null) {
                        String orderAcademicYearsResult = soapObject.getProperty("GET_SchoolStoreOrderAcademicYearsResult").toString();
                        JSONArray jsonArray = new JSONArray(orderAcademicYearsResult);

                        // Clearing first stops a repeated fetch from adding duplicate buttons.
                        mAcademicYears.removeAllViews();
                        if (jsonArray.length() > 0) {
                            mAcademicYearsLL.setVisibility(View.VISIBLE);
                            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String academicYear = jsonObject.getString("AcademicYear");
                                int academicYearId = jsonObject.getInt("AcademicYearID");

                                // The tag is the integer id, and the year-group listener reads it
                                // back.
                                RadioButton rbtn = (RadioButton) inflater.inflate(R.layout.radio_button, null);
                                rbtn.setTag(academicYearId);
                                rbtn.setText(academicYear);

                                mAcademicYears.addView(rbtn);

                                // Checked only after addView, so the group tracks the button and
                                // fires its listener, which also refreshes selectedAcademicYear
                                // from the button text. Example: with a saved id of 5, the year
                                // whose AcademicYearID is 5 becomes checked.
                                if (selectedAcademicYearId == academicYearId)
                                    rbtn.setChecked(true);
                            }
                        } else {
                            mAcademicYearsLL.setVisibility(View.GONE);
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }
}
