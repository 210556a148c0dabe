/*
 * Shows the student's delivery addresses in a list, fetched again from the SOAP service each time
 * the fragment resumes, and opens the add-address screen when its row is tapped. onActivityCreated
 * binds the views, preferences and progress dialog. onResume checks connectivity and starts
 * GetAddressesResult. That task reads the enrollment id from shared preferences in the background,
 * then parses the JSON reply with Gson and hands the list to AddressAdapter. The static myActivity
 * is set on creation, cleared in onDestroy, and given to the task's alerts and the adapter.
 */
package com.dalbenia.schoolstore.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.AddDeliveryAddressActivity;
import com.dalbenia.schoolstore.adapter.AddressAdapter;
import com.dalbenia.schoolstore.model.AddressModel;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class DeliveryAddressListFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = DeliveryAddressListFragment.class.getName();
    private ListView mAddress;
    private RelativeLayout mNoDataRL, mAddAddressRL;
    private TextView mAddAddress;
    private ArrayList<AddressModel> mAddressList = null;
    private AddressAdapter addressAdapter;
    private Context context;
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar; //progressdialog object
    /**
     * Elapsed-realtime of the last accepted click, used to drop repeat taps that come within one
     * second.
     */
    private long mLastClickTime = 0;
    private Typeface typeface;
    /**
     * Read from the "IsAtDelivery" argument, defaulting to false, and only passed through to
     * AddressAdapter.
     */
    private boolean isAtDelivery = false;
    /**
     * Static, so every instance shares one reference; it is set in onActivityCreated and nulled in
     * onDestroy.
     */
    public static Activity myActivity;

    public DeliveryAddressListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_delivery_address_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myActivity = getActivity();
        // The application context serves preferences, system services and toasts, while the dialog
        // and adapter receive the activity itself.
        this.context = myActivity.getApplicationContext();
        typeface = Utility.getFontStyle(context);
        mSharedPref = Utility.getSharedPrefs(context);
        mEditor = mSharedPref.edit();
        mProgressbar = new TransparentProgressDialog(myActivity);
        // Requires an arguments bundle from whoever creates this fragment; the key must match
        // exactly or the default false is used.
        isAtDelivery = getArguments().getBoolean("IsAtDelivery", false);
        mAddress = (ListView) getView().findViewById(R.id.lst_address);
        mNoDataRL = (RelativeLayout) getView().findViewById(R.id.rl_noaddresses);
        // The list starts visible and the empty-state layout hidden until a fetch result decides
        // otherwise.
        mNoDataRL.setVisibility(View.GONE);
        mAddress.setVisibility(View.VISIBLE);
        mAddress.setDividerHeight(0);
        mAddAddress = (TextView) getView().findViewById(R.id.txv_new_address);
        mAddAddressRL = (RelativeLayout) getView().findViewById(R.id.rl_new_address);
        mAddAddress.setTypeface(typeface, Typeface.BOLD);
        mAddAddressRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks within 1000 ms of the last accepted one are ignored. For example, taps at 5000,
        // 5600 and 6100 ms: the second is dropped (600 ms), the third is accepted (1100 ms).
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (v == mAddAddressRL) {
            Intent in = new Intent(context, AddDeliveryAddressActivity.class);
            in.putExtra("addressId", -1);
            startActivity(in);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than at creation makes the list reload after returning from the
        // add-address screen.
        getAddresses();
    }


    private void getAddresses() {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network must exist, be available and be connected; otherwise only a toast
        // appears and the shown list is left as it was.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAddressesResult().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs one address fetch; the reply travels from doInBackground to onPostExecute through the
     * soapObject field, not the String result.
     */
    public class GetAddressesResult extends AsyncTask<String, String, String> {

        //webservice invocation method class

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            //Showing progress dialog while invoking web service
            mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // The enrollment id is stored as a string with "0" as default. A non-numeric value
                // makes parseInt throw, which is caught, leaving soapObject null so onPostExecute
                // shows the alert.
                String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
                soapObject = SoapObjectProvider.GetSchoolStoreAddresses(context, Integer.parseInt(studentEnrollmentId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            //hiding progress dialog after data recieved from service
            if (soapObject != null) {
                // The dialog is dismissed in both branches before any view changes or alerts.
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                try {
                    //checking for null of the result property
                    if (soapObject.getProperty("GET_SchoolStoreStudentAddressResult") != null) {
                        String addressesResult = soapObject.getProperty("GET_SchoolStoreStudentAddressResult").toString();

                        // A result of exactly "0" leaves the list, adapter and visibility
                        // unchanged.
                        if (!addressesResult.equals("0")) {
                            mAddressList = new ArrayList<AddressModel>();
                            mAddressList.clear();

                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<AddressModel>>() {
                            }.getType();
                            // Gson builds the list from a JSON array of AddressModel. Malformed
                            // JSON throws and lands in the catch below, which shows the alert.
                            mAddressList = gson.fromJson(addressesResult, type);

                            if (mAddressList.size() > 0) {
                                mAddress.setVisibility(View.VISIBLE);
                                mNoDataRL.setVisibility(View.GONE);
                                // The adapter receives the list view and empty-state layout along
                                // with the data and the delivery flag.
                                addressAdapter = new AddressAdapter(context, myActivity, mAddressList, mAddress, mNoDataRL, isAtDelivery);
                                mAddress.setAdapter(addressAdapter);
                            } else {
                                // A parsed but empty array switches to the empty-state layout.
                                mAddress.setVisibility(View.GONE);
                                mNoDataRL.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    Utility.showAlertDialog(myActivity);
                    e.printStackTrace();
                }
            } else {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A null soapObject, whether the call failed or threw, ends with the generic alert
                // dialog.
                Utility.showAlertDialog(myActivity);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog if the fragment pauses mid-fetch; onPostExecute checks isShowing
        // before dismissing again.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the static reference means code reading myActivity after destruction gets null.
        myActivity = null;
        super.onDestroy();
    }
}
