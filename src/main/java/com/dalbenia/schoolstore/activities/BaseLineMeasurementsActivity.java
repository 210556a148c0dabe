/*
 * Fetches a student's baseline uniform and shoe measurements from a SOAP service and shows them
 * through data binding. onCreate binds the layout, stores the application context in a static
 * field for the static font adapter, and starts the request only when a network connection is up.
 * The AsyncTask reads the enrollment id from shared preferences on a background thread. Back on
 * the main thread, it parses the returned JSON string with Gson and binds the first uniform entry
 * and the first shoe entry. The progress dialog is shown in onPreExecute and dismissed by
 * onPostExecute or, if the screen goes first, by onDestroy.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.databinding.ActivityBaseLineMeasurementsBinding;
import com.dalbenia.schoolstore.model.SchoolStoreStudentMeasurementsModel;
import com.dalbenia.schoolstore.model.SchoolStoreStudentShoeMeasurementsModel;
import com.dalbenia.schoolstore.model.SchoolStoreStudentUniFormMeasurementsModel;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class BaseLineMeasurementsActivity extends AppCompatActivity {

    ActivityBaseLineMeasurementsBinding binding;

    private Activity activity;
    /**
     * Static because setFont is a static binding adapter with no activity reference, so it reads
     * the font's context from here; onCreate assigns it.
     */
    private static Context context;

    private SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_line_measurements);
        activity = this;
        context = getApplicationContext();

        mSharedPref = Utility.getSharedPrefs(context);
        mProgressbar = new TransparentProgressDialog(activity);
        getSupportActionBar().setTitle("Measurements");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSchoolStoreStudentBaseLine();
    }

    @Override
    protected void onDestroy() {
        // The spinner goes with the screen. A request still running then finds the screen
        // destroyed, and its onPostExecute leaves it alone.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Data binding calls this for each TextView with a font attribute: the text "bold", in any
     * letter case, gives the bold face, and any other value gives the plain face.
     */
    @BindingAdapter("bind:font")
    public static void setFont(TextView textView, String style) {
        Typeface typeface = Utility.getFontStyle(context);
        if (style.equalsIgnoreCase("bold")) {
            textView.setTypeface(typeface, Typeface.BOLD);
        } else {
            textView.setTypeface(typeface);
        }
    }

    private void getSchoolStoreStudentBaseLine() {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // must come first; without a usable connection only a toast is shown and no request is
        // made.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreStudentBaseLine().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Inner, non-static class, so it reads the activity's progress dialog, preferences and binding
     * directly; soapObject carries the response from the background thread to onPostExecute.
     */
    public class GetSchoolStoreStudentBaseLine extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A missing key falls back to "0". A stored value that is not numeric makes
                // parseInt throw, which is caught here and leaves soapObject null, so
                // onPostExecute shows the alert dialog.
                String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
                soapObject = SoapObjectProvider.GetSchoolStoreStudentBaseLine(context, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (isDestroyed()) {
                return;
            }
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            // soapObject is null when the call failed or threw in doInBackground; both cases end
            // in the same generic alert.
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_SchoolStore_StudentBaseLineResult") != null) {
                        String studentBaseLineResult = soapObject.getProperty("Get_SchoolStore_StudentBaseLineResult").toString();
                        // A result of exactly "0" means no baseline data: nothing is bound and no
                        // message is shown, so the screen keeps its empty bindings.
                        if (!studentBaseLineResult.equals("0")) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<SchoolStoreStudentMeasurementsModel>() {
                            }.getType();
                            SchoolStoreStudentMeasurementsModel measurementsModel = gson.fromJson(studentBaseLineResult, type);
                            ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniformMeasurements = measurementsModel.getUniformMeasurements();
                            ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurements = measurementsModel.getShoeMeasurements();
                            // Only the first entry of each list is shown. An empty list leaves
                            // that section unbound, and a null list throws, which the catch below
                            // turns into the alert dialog.
                            if (uniformMeasurements.size() > 0) {
                                SchoolStoreStudentUniFormMeasurementsModel uniFormMeasurementsModel = uniformMeasurements.get(0);
                                binding.setUniformMeasurements(uniFormMeasurementsModel);
                            }
                            if (shoeMeasurements.size() > 0) {
                                SchoolStoreStudentShoeMeasurementsModel shoeMeasurementsModel = shoeMeasurements.get(0);
                                binding.setShoeMeasurements(shoeMeasurementsModel);
                            }
                        }
                    }
                } catch (Exception e) {
                    Utility.showAlertDialog(activity);
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }
}
