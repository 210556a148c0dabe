/*
 * Sends a password-reset request made of a username plus either an email address or a mobile
 * number, chosen with a radio group. The searchBy field (0 for email, 1 for mobile) is set by the
 * radio listener. onClick uses it to pick which field to validate, and the task uses it to pick
 * which value to send. After validation and a network check, the AsyncTask calls the SOAP service,
 * then shows the server's msg in a custom dialog and keeps its bit. OK on that dialog closes the
 * screen only when bit is 1, while "back to login" finishes with result code 565.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private Button mRequestForNewPWTV;
    private Button mBacktoLoginTV;
    private EditText mUsername;
    private EditText mMobile;
    private EditText mEmail;
    private TextInputLayout mMobileTIL;
    private TextInputLayout mEmailTIL;
    private RadioGroup mSearchBy;
    private RadioButton mSearchByEmail;
    private RadioButton mSearchByMobile;
    /**
     * Set from the server's "bit" value; 1 makes the alert's OK button close the screen, and any
     * other value keeps the form open for another try.
     */
    int bit;

    private Dialog mDialogAlert;
    private TransparentProgressDialog mProgressbar;
    private Typeface mMuseoSlab500;
    private TextView mAlertText;
    private TextView mDialogeAlertYes;

    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String username = "";
    String mobileNo = "";
    String email = "";
    /**
     * Starts at 0 (email), matching the initial layout where only the email field is visible.
     */
    int searchBy = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Forgot Password");
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mMuseoSlab500 = Utility.getFontStyle(this);
        setUpUI();
    }

    private void setUpUI() {
        mRequestForNewPWTV = (Button) findViewById(R.id.request_new_pw_textview);
        mBacktoLoginTV = (Button) findViewById(R.id.backto_login_textview);
        mUsername = (EditText) findViewById(R.id.emailid_edit);
        mMobile = (EditText) findViewById(R.id.edt_mobile);
        mEmail = (EditText) findViewById(R.id.edt_email);
        mMobileTIL = (TextInputLayout) findViewById(R.id.til_mobile);
        mEmailTIL = (TextInputLayout) findViewById(R.id.til_email);
        mSearchBy = (RadioGroup) findViewById(R.id.rgrp_search_by);
        mSearchByEmail = (RadioButton) findViewById(R.id.rbtn_search_by_email);
        mSearchByMobile = (RadioButton) findViewById(R.id.rbtn_search_by_mobile);
        mSearchByEmail.isChecked();
        // Email mode is shown first so the visible field agrees with searchBy's starting value of
        // 0.
        mEmailTIL.setVisibility(View.VISIBLE);
        mMobileTIL.setVisibility(View.GONE);
        mRequestForNewPWTV.setOnClickListener(this);
        mBacktoLoginTV.setOnClickListener(this);
        mRequestForNewPWTV.setTypeface(mMuseoSlab500);
        mBacktoLoginTV.setTypeface(mMuseoSlab500);
        mUsername.setTypeface(mMuseoSlab500);
        mMobile.setTypeface(mMuseoSlab500);
        mEmail.setTypeface(mMuseoSlab500);
        mSearchByEmail.setTypeface(mMuseoSlab500);
        mSearchByMobile.setTypeface(mMuseoSlab500);
        mSearchBy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Decides by the email button's state rather than checkedId, so any checked state
                // other than email counts as mobile (searchBy 1).
                if (mSearchByEmail.isChecked()) {
                    searchBy = 0;
                    mEmailTIL.setVisibility(View.VISIBLE);
                    mMobileTIL.setVisibility(View.GONE);
                } else {
                    searchBy = 1;
                    mEmailTIL.setVisibility(View.GONE);
                    mMobileTIL.setVisibility(View.VISIBLE);
                }
            }
        });
        mProgressbar = new TransparentProgressDialog(this);
        mDialogAlert = new Dialog(this);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        // Tapping outside dismisses the alert without running the OK handler, so even when bit is
        // 1 the screen then stays open.
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        // The OK label shares the activity's onClick with both buttons; onClick tells them apart
        // by comparing view references.
        mDialogeAlertYes.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view == mRequestForNewPWTV) {
            boolean isValid = false;
            // Trimming makes a whitespace-only entry count as empty. For example "  ann " becomes
            // "ann" and passes, while "NULL" is rejected by the case-insensitive check below.
            username = mUsername.getText().toString().trim();
            mobileNo = mMobile.getText().toString().trim();
            email = mEmail.getText().toString().trim();

            if (username != null && username.length() > 0 && !username.equalsIgnoreCase("null")) {
                if (searchBy == 0) {
                    if (email != null && email.length() > 0 && !email.equalsIgnoreCase("null") && Utility.isValidEmail(email)) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                } else {
                    if (mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null") && Utility.isValidPhoneNum(mobileNo)) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                }
                // The toast names whichever field the selected mode requires, so the user knows
                // which input failed.
                if (isValid) {
                    loadForgotPasswordData();
                } else {
                    if (searchBy == 0)
                        Toast.makeText(getApplicationContext(), "Enter Valid Email", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(getApplicationContext(), "Enter Valid Mobile No", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_LONG).show();
            }
        } else if (view == mBacktoLoginTV) {
            Intent intent = new Intent();
            // The caller receives result code 565 with an empty intent; this screen gives the code
            // no further meaning.
            setResult(565, intent);
            finish();
        } else if (view == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
            }
            // Closes the screen only when the last server reply carried bit 1; other values just
            // dismiss the alert.
            if (bit == 1) {
                finish();
            }
        }
    }

    private void loadForgotPasswordData() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetForgotPAsswordResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetForgotPAsswordResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String mailOrMobile;
            try {
                // Uses username, mobileNo and email as captured in onClick before the task
                // started. Any searchBy value other than 1 sends the email.
                if (searchBy == 1) {
                    mailOrMobile = mobileNo;
                } else {
                    mailOrMobile = email;
                }
                soapObject = SoapObjectProvider.GetForgotPassword(getApplicationContext(), username, mailOrMobile, searchBy);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetForgotUserInfo_AppResult") != null) {
                        String ForgotpasswordRequestResult = soapObject.getProperty("GetForgotUserInfo_AppResult").toString();

                        // The reply must be JSON with an integer "bit" and a string "msg". A
                        // missing key or bad JSON throws, and the catch only logs it, so the user
                        // sees no dialog.
                        JSONObject jsonObject = new JSONObject(ForgotpasswordRequestResult);
                        bit = jsonObject.getInt("bit");
                        mAlertText.setText(jsonObject.getString("msg"));
                        mDialogAlert.show();
                    } else {
                        // When the result property is absent, the reply is treated as an unknown
                        // username.
                        Toast.makeText(getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null soapObject means the call failed or threw in doInBackground; this dialog
                // then closes the screen.
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap, so its only button always
     * cancels it and finishes the activity.
     */
    private void showAlertDialog(String text) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Calls the superclass back handling directly, so the Up arrow acts like the back
                // key and returns no result code.
                super.onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
