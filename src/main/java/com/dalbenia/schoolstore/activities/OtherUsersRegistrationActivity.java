/*
 * Collects a guest's name, email, phone and gender and checks them on the main thread. It then
 * registers them in a background task that calls SoapObjectProvider with the organisation and
 * branch read from the shared preferences. onClick copies the trimmed inputs into fields before
 * starting RegisterResult, whose doInBackground reads those fields, so that order matters. The
 * server's JSON reply appears in a dialog that only OK can close, and status 1 closes the screen.
 * A missing reply shows the common error alert.
 */
package com.dalbenia.schoolstore.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Sign-up for the guest (other users) store, opened from OtherUsersLoginActivity. Sends name,
 * email, phone and gender with SchoolStore_RegisterStudent_MCB and goes back to the login screen
 * after a successful registration.
 */
public class OtherUsersRegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Application context, used for toasts and the Utility helpers; dialogs use the activity
     * instead.
     */
    private Context context;
    /**
     * The activity itself, passed to Utility.showAlertDialog.
     */
    private Activity activity;
    private EditText mName, mEmail, mPhone;
    private RadioGroup mGender;
    private RadioButton mMale, mFemale;
    private Button mRegister;
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences sharedPreferences;
    private Typeface typeface;
    /**
     * Read once in onCreate; each stays 0 when its preference key is missing.
     */
    private int orgId, branchId;
    /**
     * 1 for male, 2 for female.
     */
    private int gender;
    /**
     * Trimmed copies of the inputs taken on each Register click; the background task reads these,
     * not the views.
     */
    private String name = "", email = "", phone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_users_registration);
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity = this;
        context = getApplicationContext();
        typeface = Utility.getFontStyle(context);
        sharedPreferences = Utility.getSharedPrefs(getApplicationContext());
        mProgressbar = new TransparentProgressDialog(OtherUsersRegistrationActivity.this);
        // The same organisation the guest login sends, and the branch stored with it
        orgId = sharedPreferences.getInt("org_id_key", orgId);
        // The branch is stored as a string; a missing key parses as 0.
        branchId = Integer.parseInt(sharedPreferences.getString("BranchIdKey", "0"));
        getSupportActionBar().setTitle("Sign Up");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after the typeface is loaded, because initializations applies it to every input.
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean flag;
        switch (id) {
            case android.R.id.home:
                // The up arrow behaves like the Back key.
                onBackPressed();
                flag = true;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    private void initializations() {
        mName = (EditText) findViewById(R.id.edt_name);
        mEmail = (EditText) findViewById(R.id.edt_email);
        mPhone = (EditText) findViewById(R.id.edt_phone);
        mGender = (RadioGroup) findViewById(R.id.rg_gender);
        mMale = (RadioButton) findViewById(R.id.rb_male);
        mFemale = (RadioButton) findViewById(R.id.rb_female);
        mRegister = (Button) findViewById(R.id.btn_register);
        mName.setTypeface(typeface);
        mEmail.setTypeface(typeface);
        mPhone.setTypeface(typeface);
        mMale.setTypeface(typeface);
        mFemale.setTypeface(typeface);
        mRegister.setTypeface(typeface);

        mRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the Register button is wired to this listener.
        if (view == mRegister) {
            name = mName.getText().toString().trim();
            email = mEmail.getText().toString().trim();
            phone = mPhone.getText().toString().trim();

            // All four inputs are required, and -1 means no gender button is checked. Emptiness is
            // judged after trimming, so a field holding only spaces counts as empty.
            if (name.length() > 0 && email.length() > 0 && phone.length() > 0
                    && mGender.getCheckedRadioButtonId() != -1) {
                // Email is checked before phone, so when both are invalid only the email message
                // shows.
                if (!Utility.isValidEmail(email)) {
                    Toast.makeText(context, "Enter Valid Email", Toast.LENGTH_SHORT).show();
                } else if (!Utility.isValidPhoneNum(phone)) {
                    Toast.makeText(context, "Enter Valid Mobile No", Toast.LENGTH_SHORT).show();
                } else {
                    // Any checked button other than rb_male counts as female, so male gives 1 and
                    // female gives 2.
                    gender = mGender.getCheckedRadioButtonId() == R.id.rb_male ? 1 : 2;
                    // Without a connection no request is sent, and the inputs stay as typed.
                    if (Utility.hasNetworkConnection(context)) {
                        new RegisterResult().execute();
                    } else {
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(context, "Please enter name, email, phone and gender", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the progress dialog, registers on a worker thread, then reports the result on the main
     * thread.
     */
    public class RegisterResult extends AsyncTask<String, String, String> {
        /**
         * Stays null when the call throws; onPostExecute treats null as a failed request.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception is only printed, which leaves soapObject null for onPostExecute.
                soapObject = SoapObjectProvider.RegisterMCBSchoolStoreStudent(getApplicationContext(), orgId, branchId, name, email, phone, gender);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden before any outcome is shown, whether success, refusal or error.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    // A reply without this property shows nothing at all.
                    if (soapObject.getProperty("SchoolStore_RegisterStudent_MCBResult") != null) {
                        String registerResult = soapObject.getProperty("SchoolStore_RegisterStudent_MCBResult").toString();
                        // The property holds a JSON object with Status and Message. A missing key
                        // or bad JSON throws into the catch below and is only printed.
                        JSONObject jsonObject = new JSONObject(registerResult);

                        // Status 1: registered; any other status: not registered, Message says why
                        final int status = jsonObject.getInt("Status");
                        String message = jsonObject.getString("Message");

                        // Built on the activity rather than the application context, because an
                        // AlertDialog needs an activity window.
                        AlertDialog.Builder builder = new AlertDialog.Builder(OtherUsersRegistrationActivity.this);
                        builder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @SuppressLint("NewApi")
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // status is final, so this click handler can still read it after
                                // onPostExecute has returned.
                                if (status == 1) {
                                    // back to the login screen
                                    finish();
                                }
                            }
                        }).setCancelable(false);
                        builder.create().show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // soapObject is null when the call failed or threw; the shared alert covers both
                // cases.
                Utility.showAlertDialog(activity);
            }
        }
    }

}
