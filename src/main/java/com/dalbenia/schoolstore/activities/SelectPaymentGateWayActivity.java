/*
 * Shows a student's fee breakdown and total, lets the user pick a payment gateway, and hands a
 * server-built payment reference to OnlinePaymentActivity as part of a URL. onCreate reads ids and
 * names from shared preferences and the fee JSON from the intent extras. setUps then draws the fee
 * table and wires the views, and GetPaymentGateways fetches the gateways that become radio
 * buttons. Pay now first runs a status-checking SOAP call: status 1 opens the payment page at
 * once, and any other status shows the server's message in a dialog whose Proceed Anyway button
 * runs a second, unchecked call. The three background tasks share the activity's fields and one
 * progress dialog.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.db.MyClassBoardDB;
import com.dalbenia.schoolstore.model.GatewayModelClass;
import com.dalbenia.schoolstore.model.JsonModelClass;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SelectPaymentGateWayActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = SelectPaymentGateWayActivity.class.getName();
    /**
     * Identifiers are read from shared preferences as strings and parsed to int only inside the
     * background tasks, so a malformed value surfaces there rather than in onCreate.
     */
    String mUserId, mClassId, mStudentEnrollmentID, studentEnrollmentCode, mAcademicYearId, branchId, organisationId, dbUrl;
    TextView branchName, studentName, className, enrollmentCode, amount, mTransactionId;
    SharedPreferences mSharedPref;
    String mName, mClass, mBranch, mEnrollmentCode, mSection;
    /**
     * jsonarray is sent unchanged to both payment calls, and its first element also supplies
     * feeAccountID. array only feeds the on-screen fee table. feeType, installmentName and balance
     * hold the last row drawn.
     */
    String transactionId, payingAmount, jsonarray, array, feeType, installmentName, balance;
    int feeAccountID, isTransport;
    SharedPreferences.Editor mEditor;
    private SpannableString content;
    Button paynow, mCancel, mProceedAnyway;
    MyClassBoardDB db = null;
    /**
     * Zero means no gateway has been chosen, and Pay now then shows an alert instead of paying.
     * Only the RadioGroup listener changes it, setting it to the checked button's id, which equals
     * that gateway's PaymentGatewayID.
     */
    int gateWayID = 0;
    RadioGroup gatewayGroup;
    ArrayList<GatewayModelClass> mGatewayList = new ArrayList<>();
    ArrayList<GatewayModelClass> mGatewayListDup = new ArrayList<>();
    /**
     * "###.##" prints at most two decimals, as the amounts are sent, and drops trailing zeros:
     * 1500.0 shows as "1500", 1500.5 as "1500.5" and 1500.25 as "1500.25".
     */
    DecimalFormat df = new DecimalFormat("###.##");
    /**
     * Holds one entry per element of the "array" extra; setUps rebuilds it from scratch before
     * drawing the table rows from it.
     */
    ArrayList<JsonModelClass> mList = new ArrayList<>();
    String gatewayName;
    TableLayout tl_feedetails;
    String username;
    private TransparentProgressDialog mProgressbar;
    private Typeface mLatoFont;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static Activity mActivityObj;
    private ConnectivityManager conMgr;
    /**
     * Base address of the school's payment page; the payment tasks append the server's reply after
     * postData=.
     */
    private String payOnLineUrl = "";
    /**
     * Built once in setUps and not cancelable, so the user must choose Cancel, which closes this
     * screen, or Proceed Anyway, which runs the unchecked payment call.
     */
    Dialog mPayOnlineDialog;
    TextView mPayOnlineAlertText, mShowNodataText;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateways);
        mActivityObj = this;

        mLatoFont = Utility.getFontStyle(SelectPaymentGateWayActivity.this);

        getSupportActionBar().setTitle("Online Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSharedPref = Utility.getSharedPrefs(SelectPaymentGateWayActivity.this);

        mEditor = mSharedPref.edit();

        // Each lookup falls back to the field's own current value, which is still null at this
        // point, so a missing key leaves the field null.
        dbUrl = mSharedPref.getString("DatabaseURL", dbUrl);

        mUserId = mSharedPref.getString("UseridKey", mUserId);

        mClassId = mSharedPref.getString("ClassidKey", mClassId);

        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);

        // The same EnrollmentCode key fills both studentEnrollmentCode, which is sent to the
        // server, and mEnrollmentCode, which is only displayed.
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);

        mAcademicYearId = mSharedPref.getString("AcademicyearIdKey", mAcademicYearId);

        branchId = mSharedPref.getString("BranchIdKey", branchId);

        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);

        mBranch = mSharedPref.getString("branchnameKey", mBranch);

        mEnrollmentCode = mSharedPref.getString("EnrollmentCode", mEnrollmentCode);

        mName = mSharedPref.getString("Name", mName);

        mClass = mSharedPref.getString("Class", mClass);

        mSection = mSharedPref.getString("SectionNameKey", mSection);

        String schoolUrlName = mSharedPref.getString("school_url_key", "");

        // The school key from preferences becomes the first label of the host name.
        payOnLineUrl = "https://" + schoolUrlName + ".schoolportal.example/OnlinePayment_App.aspx?postData=";


        Bundle b = getIntent().getExtras();
        transactionId = b.getString("transactionId", "");
        payingAmount = b.getString("payingAmount", payingAmount);
        // isTransport is still 0 here, so 0 is the value when the extra is absent.
        isTransport = b.getInt("transport", isTransport);
        jsonarray = b.getString("jsonarray", jsonarray);
        array = b.getString("array", array);

        // feeAccountID comes from the first fee entry only and is what GetPaymentGateways sends.
        // An empty array makes getJSONObject(0) throw; the exception is logged and feeAccountID
        // stays 0.
        try {
            JSONArray jsonArray = new JSONArray(jsonarray);
            JSONObject jsonObj = jsonArray.getJSONObject(0);
            feeAccountID = jsonObj.getInt("FeeAccountID");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // setUps must run first, because GetPaymentGatewaysResult uses mProgressbar, paynow,
        // gatewayGroup and mShowNodataText, all of which are assigned there.
        setUps();

        GetPaymentGateways();
    }

    private void setUps() {

        // The online-payment dialog's two buttons are wired to this activity's onClick, which
        // tells them apart by reference.
        mPayOnlineDialog = new Dialog(this);
        mPayOnlineDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPayOnlineDialog.setContentView(R.layout.dialog_payonline);
        mPayOnlineDialog.setCancelable(false);
        mPayOnlineAlertText = (TextView) mPayOnlineDialog.findViewById(R.id.txv_text);
        mCancel = (Button) mPayOnlineDialog.findViewById(R.id.btn_cancel);
        mProceedAnyway = (Button) mPayOnlineDialog.findViewById(R.id.btn_proceed_anyway);

        mPayOnlineAlertText.setTypeface(mLatoFont);
        mCancel.setTypeface(mLatoFont, Typeface.BOLD);
        mProceedAnyway.setTypeface(mLatoFont, Typeface.BOLD);

        mCancel.setOnClickListener(this);
        mProceedAnyway.setOnClickListener(this);


        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);

        mShowNodataText.setText("Currently Online payment facility is not available.Please pay at school.");

        // Stays hidden until the gateway reply turns out to be an empty list.
        mShowNodataText.setVisibility(View.GONE);

        mShowNodataText.setTypeface(mLatoFont);

        tl_feedetails = (TableLayout) findViewById(R.id.tl_feedetails);

        paynow = (Button) findViewById(R.id.proceed_pay_tv);

        mProgressbar = new TransparentProgressDialog(SelectPaymentGateWayActivity.this);

        branchName = (TextView) findViewById(R.id.branch);

        studentName = (TextView) findViewById(R.id.studentname);

        className = (TextView) findViewById(R.id.classname);

        enrollmentCode = (TextView) findViewById(R.id.enrollmentcode);

        amount = (TextView) findViewById(R.id.amount);

        mTransactionId = (TextView) findViewById(R.id.txv_transaction_id);

        gatewayGroup = (RadioGroup) findViewById(R.id.paymenttype);

        try {
            // Clearing the table and mList first keeps repeated calls from doubling the rows.
            tl_feedetails.removeAllViews();

            JSONArray jsonArray = new JSONArray(array);
            mList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String InstallmentName = jsonObj.getString("InstallmentName");
                String FeeType = jsonObj.getString("FeeType");
                String Balance = jsonObj.getString("Balance");
                JsonModelClass modelClass = new JsonModelClass();
                modelClass.setInstallmentName(InstallmentName);
                modelClass.setFeeType(FeeType);
                modelClass.setBalance(Balance);
                mList.add(modelClass);

            }
            for (int j = 0; j < mList.size(); j++) {
                feeType = mList.get(j).getFeeType();
                installmentName = mList.get(j).getInstallmentName();
                balance = mList.get(j).getBalance();

                // Balance arrives as a string; parseFloat plus df turns InstallmentName "Term 1",
                // FeeType "Tuition" and Balance "1500.00" into the row text "Term 1-Tuition
                // :1500".
                float balanceFee = Float.parseFloat(balance);
                TableRow tableRow = new TableRow(SelectPaymentGateWayActivity.this);
                TextView txvFeeDetails = getElementTextView(installmentName + "-" + feeType + " :" + df.format(balanceFee), 1);
                tableRow.addView(txvFeeDetails);
                tl_feedetails.addView(tableRow);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        content = new SpannableString("Note");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        // payingAmount from the extras is formatted the same way, so "2500.50" is shown as ":
        // Rs.2500.5".
        float balanceFee = Float.parseFloat(payingAmount);

        branchName.setText(mBranch);
        studentName.setText(": " + mName);
        enrollmentCode.setText(": " + mEnrollmentCode);
        className.setText(": " + mClass);
        mTransactionId.setText(": " + transactionId);
        amount.setText(": Rs." + df.format(balanceFee));

        branchName.setTypeface(mLatoFont);
        studentName.setTypeface(mLatoFont);
        enrollmentCode.setTypeface(mLatoFont);
        className.setTypeface(mLatoFont);
        mTransactionId.setTypeface(mLatoFont);
        amount.setTypeface(mLatoFont);
        paynow.setTypeface(mLatoFont);
        paynow.setOnClickListener(this);
    }


    /**
     * Starts the gateway fetch only when an active network is both available and connected.
     * Otherwise a toast is shown and no task runs, so the radio group stays empty.
     */
    private void GetPaymentGateways() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            GetPaymentGatewaysResult mPaymentResult = new GetPaymentGatewaysResult();
            mPaymentResult.execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same network check, then starts GetPayOnlineResult, which skips the status check;
     * it is reached only from the Proceed Anyway button.
     */
    private void payOnline() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            GetPayOnlineResult mPaymentResult = new GetPayOnlineResult();
            mPaymentResult.execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action-bar up arrow behaves like the back key instead of navigating to a
                // parent activity.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * A width of 0 with a layout weight makes the row share out its width by weight; a single cell
     * of weight 1 therefore spans the whole row.
     */
    TextView getElementTextView(String headerName, float weightSum) {

        TextView txvTableData = new TextView(SelectPaymentGateWayActivity.this);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weightSum);
        txvTableData.setLayoutParams(layoutParams);
        txvTableData.setText(headerName);
        txvTableData.setTextSize(15f);
        txvTableData.setTextColor(getResources().getColor(R.color.black));
        txvTableData.setTypeface(mLatoFont);
        txvTableData.setGravity(Gravity.LEFT);
        txvTableData.setPadding(10, 10, 10, 10);
        return txvTableData;
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity against the stored fields, so a view that matches
        // none of them is ignored.
        if (v == paynow) {
            // gateWayID stays 0 until a radio button is checked, so this alert appears when Pay
            // now is pressed before any gateway is selected.
            if (gateWayID == 0) {
                AlertDialog alertDialog = new AlertDialog.Builder(SelectPaymentGateWayActivity.this)
                        .setMessage("Please select card Type/Bank")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {


                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();


            } else {
                payOnlineWithStatusChecking();

            }
        } else if (v == mCancel) {
            if (mPayOnlineDialog != null && mPayOnlineDialog.isShowing()) {
                mPayOnlineDialog.dismiss();
            }
            // Cancel ends the payment screen entirely rather than returning to gateway selection.
            finish();
        } else if (v == mProceedAnyway) {
            if (mPayOnlineDialog != null && mPayOnlineDialog.isShowing()) {
                mPayOnlineDialog.dismiss();
            }
            // Proceed Anyway repeats the payment with the same fields, through the call that
            // returns no status.
            payOnline();
        }

    }

    /**
     * Entry point for Pay now once a gateway is chosen, guarded by the same network check as the
     * other starters.
     */
    private void payOnlineWithStatusChecking() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            GetPayOnlineWithStatusCheckingResult mPaymentResult = new GetPayOnlineWithStatusCheckingResult();
            mPaymentResult.execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Co  nnection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the selected gateway, the student and branch ids, the amount and the fee JSON. The
     * status in the reply then decides whether to open the payment page or show the warning
     * dialog.
     */
    public class GetPayOnlineWithStatusCheckingResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The progress dialog is shared with the other two tasks; each onPostExecute dismisses
            // it only if it is still showing.
            mProgressbar.show();
        }

        protected String doInBackground(String... param) {
            try {


                // parseInt fails on missing or non-numeric stored ids. The exception is caught,
                // soapObject stays null, and onPostExecute hides the progress bar and asks the
                // user to try again.
                soapObject = SoapObjectProvider.getPayonlineWithStatusCheckingResult(getApplicationContext(), Integer.parseInt(organisationId),
                        Integer.parseInt(mUserId), studentEnrollmentCode, gateWayID, Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(branchId), Integer.parseInt(mAcademicYearId), String.valueOf(payingAmount),
                        jsonarray);


            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The result is handed over through soapObject. AsyncTask runs onPostExecute after
            // doInBackground finishes, so the field is complete when it is read.
            return null;
        }

        @Override
        protected void onPostExecute(String temp) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // A reply without this property only hides the progress bar: no page, dialog
                    // or toast follows.
                    if (soapObject.getProperty("PayOnline_SchoolStoreResult") != null) {

                        String payOnlineResult = soapObject.getProperty("PayOnline_SchoolStoreResult").toString();
                        JSONObject jsonObject = new JSONObject(payOnlineResult);
                        // The property text is parsed as a JSON object with status and message. A
                        // missing key throws and is caught below, where it is only logged.
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Status 1 means message is the postData value for the payment URL; any
                        // other value means message is text to show the user.
                        if (status == 1) {
                            Intent intent = new Intent(getApplicationContext(), OnlinePaymentActivity.class);
                            intent.putExtra("PayOnlineUrl",payOnLineUrl + message);
                            startActivity(intent);

                        }else{
                            mPayOnlineAlertText.setText(message);
                            // The isShowing check keeps show from being called on a dialog that is
                            // already visible.
                            if (mPayOnlineDialog != null && !mPayOnlineDialog.isShowing()) {
                                mPayOnlineDialog.show();
                            }
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Takes the same parameters as the status-checking call but goes through getPayonlineResult.
     * Its reply string is used directly as postData, with no status to inspect.
     */
    public class GetPayOnlineResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        protected String doInBackground(String... param) {
            try {


                soapObject = SoapObjectProvider.getPayonlineResult(getApplicationContext(), Integer.parseInt(organisationId),
                        Integer.parseInt(mUserId), studentEnrollmentCode, gateWayID, Integer.parseInt(mStudentEnrollmentID),
                        Integer.parseInt(branchId), Integer.parseInt(mAcademicYearId), String.valueOf(payingAmount),
                        jsonarray);


            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String temp) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("PayOnline_AllFeeResult") != null) {

                        // The raw property text, not parsed JSON, is appended to payOnLineUrl.
                        String payOnlineResult = soapObject.getProperty("PayOnline_AllFeeResult").toString();

                        Intent intent = new Intent(getApplicationContext(),OnlinePaymentActivity.class);
                        intent.putExtra("PayOnlineUrl",payOnLineUrl + payOnlineResult);
                        startActivity(intent);

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the gateways for this organisation, branch and feeAccountID and turns each one into
     * a radio button in gatewayGroup.
     */
    public class GetPaymentGatewaysResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        protected String doInBackground(String... param) {
            try {


                soapObject = SoapObjectProvider.GetPaymentGateWays(getApplicationContext(), Integer.parseInt(organisationId),
                        Integer.parseInt(branchId), feeAccountID);


            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String temp) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetPaymentGateWaysResult") != null) {

                        String GetPaymentGateWaysResult = soapObject.getProperty("GetPaymentGateWaysResult").toString();

                        try {
                            JSONArray jsonArray = new JSONArray(GetPaymentGateWaysResult);
                            mGatewayList.clear();
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    // Each element needs PaymentGatewayID and PaymentGatewayName.
                                    // A missing key throws JSONException, and because buttons are
                                    // built only after the whole array is parsed, no buttons are
                                    // added at all.
                                    int mGateWayID = jsonObj.getInt("PaymentGatewayID");
                                    String mGatewayName = jsonObj.getString("PaymentGatewayName");
                                    GatewayModelClass modelClass = new GatewayModelClass();
                                    modelClass.setPaymentGatewayName(mGatewayName);
                                    modelClass.setPaymentGatewayID(mGateWayID);

                                    mGatewayList.add(modelClass);

                                }
                                for (int j = 0; j < mGatewayList.size(); j++) {
                                    GatewayModelClass model = mGatewayList.get(j);
                                    String gatewayName = model.getPaymentGatewayName();
                                    // This local variable shadows the field, so building the
                                    // buttons does not change the selection.
                                    int gateWayID = model.getPaymentGatewayID();
                                    RadioButton radioButton = new RadioButton(new ContextThemeWrapper(SelectPaymentGateWayActivity.this, R.style.MyRadioButton));
                                    radioButton.setText(gatewayName);
                                    // The gateway id becomes the view id, which is how the
                                    // listener turns the checked button back into a gateway id.
                                    radioButton.setId(gateWayID);
                                    radioButton.setTextColor(SelectPaymentGateWayActivity.this.getResources()
                                            .getColor(R.color.ColorPrimary));
                                    radioButton.setTypeface(mLatoFont);
                                    radioButton.setTextSize(16);
                                    gatewayGroup.addView(radioButton);
                                }
                                // The listener is attached before check() below, so the automatic
                                // first selection also sets gateWayID and reveals Pay now.
                                gatewayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        // getCheckedRadioButtonId returns the same id as checkedId
                                        // here.
                                        gateWayID = gatewayGroup.getCheckedRadioButtonId();
                                        gatewayName = String.valueOf(gatewayGroup.getCheckedRadioButtonId());
                                        paynow.setVisibility(View.VISIBLE);
                                    }
                                });
                                if (mGatewayList.size() > 0) {
                                    // Preselects the first gateway in server order. For a reply
                                    // listing PaymentGatewayID 3 then 5, button 3 is checked and
                                    // gateWayID becomes 3.
                                    gatewayGroup.check(mGatewayList.get(0).getPaymentGatewayID());
                                }
                            } else {
                                // An empty gateway array shows the no-payment message and hides
                                // Pay now, so no payment can be started.
                                mShowNodataText.setVisibility(View.VISIBLE);
                                paynow.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unparsable reply text or a bad element produces a toast; other
                            // exceptions in this method are only logged.
                            Toast.makeText(SelectPaymentGateWayActivity.this.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A reply without GetPaymentGateWaysResult, and a null reply, both
                        // show the shared alert from Utility.
                        Utility.showAlertDialog(SelectPaymentGateWayActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null soapObject means the call threw or returned nothing, and it gets the same
                // alert as a reply that lacks the property.
                Utility.showAlertDialog(SelectPaymentGateWayActivity.this);
            }
        }
    }
}
