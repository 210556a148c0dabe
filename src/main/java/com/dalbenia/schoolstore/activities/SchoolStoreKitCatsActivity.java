/*
 * Shows the item categories of one school store kit in a grid. onCreate takes the kit's level,
 * group id and name from the launching intent, and initializations reads the user, organization,
 * branch, enrollment, year and class ids from shared preferences. Each onResume checks
 * connectivity and starts GetSchoolStoreKits, which calls the SOAP service off the main thread. It
 * stores the response in a field that onPostExecute then parses from JSON into model objects for
 * SchoolStoreKitCatsAdapter. The grid and the empty-state text both start hidden, and only one of
 * them is shown once a parsed list arrives.
 */
package com.dalbenia.schoolstore.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.adapter.SchoolStoreKitCatsAdapter;
import com.dalbenia.schoolstore.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SchoolStoreKitCatsActivity extends AppCompatActivity {
    private static final String TAG = SchoolStoreKitCatsActivity.class.getName();
    /**
     * Set to the most recently created instance in onCreate, and used as the window for both the
     * progress dialog and the alert dialog.
     */
    public static Activity activity;
    Context context;
    GridView mKitCatData;
    TextView mNoData;

    int assignedLevel, schoolStoreItemGroupId;
    int academicYearId, classId;
    /**
     * The "0" defaults keep Integer.parseInt in doInBackground working when a preference key is
     * absent.
     */
    String userId = "0", organizationId = "0", branchId = "0", studentEnrollmentId = "0";
    String kitName = "";
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private ConnectivityManager conMgr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_cats);

        activity = this;
        context = activity.getApplicationContext();

        Bundle mBundle = getIntent().getExtras();

        // The current field value, 0, is the fallback when the extra is missing, and the same
        // holds for the group id below.
        assignedLevel = mBundle.getInt("AssignedLevel", assignedLevel);
        schoolStoreItemGroupId = mBundle.getInt("SchoolStoreItemGroupId", schoolStoreItemGroupId);
        kitName = mBundle.getString("SchoolStoreItemGroupName", "");

        initializations();
    }

    @SuppressLint("NewApi")
    private void initializations() {

        mProgressbar = new TransparentProgressDialog(activity);
        mSharedPref = Utility.getSharedPrefs(this);
        mEditor = mSharedPref.edit();
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);
        classId = mSharedPref.getInt("AcademicClassId", classId);

        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mKitCatData = (GridView) findViewById(R.id.lst_kit_cats);

        // Both views stay hidden until onPostExecute decides which one to show, so neither appears
        // while the request is loading.
        mNoData.setVisibility(View.GONE);
        mKitCatData.setVisibility(View.GONE);

        getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(kitName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only after creation, so the categories reload each time
        // the user returns to this screen.
        getSchoolStoreKits();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void getSchoolStoreKits() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request starts only when an active network exists and reports itself both available
        // and connected. Otherwise a toast is shown and the views keep their current visibility.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetSchoolStoreKits().execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetSchoolStoreKits extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute. It stays null if the service call
         * or any id parse throws.
         */
        SoapObject soapObject;


        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Integer.parseInt throws NumberFormatException for a non-numeric stored id. The
                // catch below absorbs it, which leaves soapObject null and leads to the alert
                // dialog.
                soapObject = SoapObjectProvider.GetSchoolStoreItemCategoriesByKit(getApplicationContext(), Integer.parseInt(organizationId),
                        Integer.parseInt(branchId), Integer.parseInt(studentEnrollmentId), classId, academicYearId, academicYearId, assignedLevel, schoolStoreItemGroupId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result travels through the soapObject field, so the returned string is always
            // null and onPostExecute ignores its parameter.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (soapObject != null) {
                    // If the result property is null, neither branch below runs and the views keep
                    // their current visibility.
                    if (soapObject.getProperty("GET_SchoolStoreItemCategoriesByKitResult") != null) {

                        String itemCategoriesResult = soapObject.getProperty("GET_SchoolStoreItemCategoriesByKitResult").toString();
                        Log.e(TAG, "GET_SchoolStoreItemCategoriesByKitResult" + itemCategoriesResult);
                        JSONArray jsonArray = new JSONArray(itemCategoriesResult);
                        SchoolStoreItemsCatsModelClass schoolStoreItemsCatsModelClass;
                        ArrayList<SchoolStoreItemsCatsModelClass> schoolStoreItemsList = new ArrayList<>();
                        // Each array element becomes one model. A missing or non-integer key makes
                        // getInt throw JSONException, which skips to the toast and leaves the
                        // previous adapter in place.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            schoolStoreItemsCatsModelClass = new SchoolStoreItemsCatsModelClass();

                            schoolStoreItemsCatsModelClass.setSchoolStoreSubCategoryId((jsonObject.getInt("SchoolStoreSubCategoryID")));
                            schoolStoreItemsCatsModelClass.setSchoolStoreSubCategoryName(jsonObject.getString("SchoolStoreSubCategoryName"));
                            schoolStoreItemsCatsModelClass.setItemQuantity(jsonObject.getInt("ItemQty"));
                            schoolStoreItemsCatsModelClass.setItemsCount(jsonObject.getInt("ItemsCount"));
                            schoolStoreItemsCatsModelClass.setIsPurchased(jsonObject.getInt("IsPurchased"));

                            schoolStoreItemsList.add(schoolStoreItemsCatsModelClass);
                        }

                        SchoolStoreKitCatsAdapter kitCatsAdapter = new SchoolStoreKitCatsAdapter(context,
                                schoolStoreItemsList, assignedLevel, schoolStoreItemGroupId, kitName);
                        // The adapter is set even for an empty list. For example, a result of "[]"
                        // gives size 0, so the no-data text is shown instead of the grid.
                        mKitCatData.setAdapter(kitCatsAdapter);

                        if (schoolStoreItemsList.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mKitCatData.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mKitCatData.setVisibility(View.GONE);
                        }
                    }
                } else {

                    // A null response, from either a failed call or a failed id parse, shows the
                    // utility alert rather than the empty-state text.
                    Utility.showAlertDialog(activity);

                }


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }


        }
    }
}
