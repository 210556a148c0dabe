/*
 * Shows the delivery status of one school-store sale. onCreate reads the sale id from the intent
 * extras, hides the three text views and, if a network is connected, starts TrackSchoolStoreOrder.
 * That task calls the SOAP tracking service on a background thread and keeps the reply in a field.
 * onPostExecute then runs on the UI thread: it closes the progress dialog, parses the reply as
 * JSON and makes each view visible only once its value has been found.
 */
package com.dalbenia.schoolstore.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class TrackOrderActivity extends AppCompatActivity {

    private TransparentProgressDialog mProgressbar;
    private TextView mShipmentId, mStatus, mDesc;
    /**
     * Falls back to an empty string when the extra is absent.
     */
    private String transactionId = "";
    /**
     * Falls back to 0 when the extra is absent; this id is what the tracking call sends.
     */
    private int schoolStoreSaleId;
    private ConnectivityManager conMgr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);
        getSupportActionBar().setTitle("Track Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mProgressbar = new TransparentProgressDialog(this);
        Bundle b = getIntent().getExtras();
        transactionId = b.getString("TransactionId", "");
        schoolStoreSaleId = b.getInt("SchoolStoreSaleId", 0);
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void initializations() {
        mShipmentId = (TextView) findViewById(R.id.txv_shipment_id);
        mStatus = (TextView) findViewById(R.id.txv_status);
        mDesc = (TextView) findViewById(R.id.txv_desc);

        // The views start hidden, so the screen shows only the fields that the response actually
        // contains.
        mShipmentId.setVisibility(View.GONE);
        mStatus.setVisibility(View.GONE);
        mDesc.setVisibility(View.GONE);
        trackSchoolStoreOrder();
    }

    private void trackSchoolStoreOrder() {

        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A request is made only when active network info exists and reports both available and
        // connected; otherwise a toast appears and all views stay hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new TrackSchoolStoreOrder().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The SOAP reply goes into soapObject rather than being returned, so the String result is
     * always null and onPostExecute does not read it.
     */
    public class TrackSchoolStoreOrder extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception leaves soapObject null, and onPostExecute treats that as a failed
                // call and shows the alert dialog.
                soapObject = SoapObjectProvider.TrackSchoolStoreOrder(getApplicationContext(), schoolStoreSaleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before any parsing, so it is closed on every path, including
            // the error toast.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Track_SchoolStore_OrderResult") != null) {
                        String trackOrderResult = soapObject.getProperty("Track_SchoolStore_OrderResult").toString();
                        JSONObject jsonObject = new JSONObject(trackOrderResult);
                        // An "Error" key takes precedence over shipment data: the shipment id and
                        // status stay hidden and the message goes into the description view.
                        if (jsonObject.has("Error")) {
                            String error = jsonObject.getString("Error");
                            mShipmentId.setVisibility(View.GONE);
                            mStatus.setVisibility(View.GONE);
                            mDesc.setVisibility(View.VISIBLE);
                            mDesc.setText(error);
                        } else {
                            // For
                            // {"ShipmentData":[{"Shipment":{"AWB":"A1","Status":{"Status":"Shipped","Instructions":"In
                            // transit"}}}]} all three views are shown; any missing key simply
                            // leaves its view hidden.
                            if (jsonObject.has("ShipmentData")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("ShipmentData");
                                if (jsonArray.length() > 0) {
                                    // Only the first shipment entry is read; any further entries
                                    // are ignored.
                                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                                    if (jsonObj.has("Shipment")) {
                                        JSONObject json = jsonObj.getJSONObject("Shipment");
                                        if (json.has("Status")) {
                                            JSONObject statusJson = json.getJSONObject("Status");
                                            if (statusJson.has("Status")) {
                                                String status = statusJson.getString("Status");
                                                mStatus.setText(status);
                                                mStatus.setVisibility(View.VISIBLE);
                                            }
                                            if (statusJson.has("Instructions")) {
                                                String desc = statusJson.getString("Instructions");
                                                mDesc.setText(desc);
                                                mDesc.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        if (json.has("AWB")) {
                                            String shipmentId = json.getString("AWB");
                                            mShipmentId.setText(shipmentId);
                                            mShipmentId.setVisibility(View.VISIBLE);
                                        }


                                    }
                                }
                            }
                        }
                    }
                } else {
                    Utility.showAlertDialog(TrackOrderActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
