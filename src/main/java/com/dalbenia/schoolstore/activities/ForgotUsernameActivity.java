/*
 * Recovers a forgotten username in two server round trips. The user first enters a parent mobile
 * number and the student date of birth, which is picked from a date dialog. Check Details
 * validates these and runs CheckDetailseResult, which looks up the registered father or mother
 * email and the user id. On a match, the email field and Send replace Check Details, and Send runs
 * SentEmailForUserData with that email and id. Both tasks share the progress dialog and the custom
 * alert, and isSuccess decides whether closing the alert also closes the screen.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * This Activity handles the forgot user name operations (get forgot user name)
 * and Specifies what Layout (activity_forgot_username.xml) to load and generating layout
 * for this activity.
 */
public class ForgotUsernameActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Object of EditText And Button etc.
     */
    private Button mSend, mCheckDetails, mBackToLogin;
    private EditText mFatherMotherMobile, mStudentDOB, mFatherMotherEmail;
    /**
     * Wraps the email field, which stays hidden until the check step finds a registered email.
     */
    private TextInputLayout mFatherMotherEmailTIL;

    private Typeface mMuseoSlab500;//Create and assign Typeface.
    /**
     * Shown by each task before its request and dismissed when the reply arrives.
     */
    private TransparentProgressDialog mProgressbar;//object of TransparentProgressDialog

    /*Declare variable*/
    String mobileNo, dob, email;//create the object of String class and declare the variables

    //custom alert dailog
    private Dialog mDialogAlert;
    /**
     * OK button of mDialogAlert, handled in onClick, where it dismisses the dialog and may also
     * finish the activity.
     */
    private TextView mDialogeAlertYes;
    private TextView mAlertText;

    /**
     * User id returned by the check step and sent with the email request; it stays 0 until a check
     * succeeds.
     */
    int userId;
    
    /**
     * Holds the last chosen date of birth so the picker reopens on it; it starts at the current
     * date.
     */
    Calendar myCalendar = Calendar.getInstance();
    private DatePickerDialog dateOfBirthDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_username);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //to display the back button enable the display home as up
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Forgot Username");
        //all the font style changes
        mMuseoSlab500 = Utility.getFontStyle(this);
        setUpUI();//call the setupUI
    }

    /**
     * Initialization of all variable
     */
    String regMail="";
    /**
     * Must run after setContentView and after mMuseoSlab500 is set, because it looks up the views
     * and applies that font.
     */
    private void setUpUI() {
        mSend = (Button) findViewById(R.id.btn_send_username);
        mCheckDetails=(Button)findViewById(R.id.btn_check_details);
        mBackToLogin = (Button) findViewById(R.id.btn_back_to_login);
        mFatherMotherMobile = (EditText) findViewById(R.id.edt_father_mother_mobile);
        mStudentDOB = (EditText) findViewById(R.id.edt_student_dob);
        mFatherMotherEmail = (EditText) findViewById(R.id.edt_father_mother_email);
        mFatherMotherEmailTIL = (TextInputLayout) findViewById(R.id.til_father_mother_email);

        //setting the click listener
        mSend.setOnClickListener(this);
        mCheckDetails.setOnClickListener(this);
        mBackToLogin.setOnClickListener(this);
        // The DOB field is wired to the picker, so tapping it calls showDOBDialog.
        mStudentDOB.setOnClickListener(this);
        
        //setting the font style for all UI elements
        mSend.setTypeface(mMuseoSlab500);
        mBackToLogin.setTypeface(mMuseoSlab500);
        mFatherMotherMobile.setTypeface(mMuseoSlab500);
        mStudentDOB.setTypeface(mMuseoSlab500);
        mFatherMotherEmail.setTypeface(mMuseoSlab500);

        //initialize the TransparentProgressDialog
        mProgressbar = new TransparentProgressDialog(this);

        //Alert Dialog Definition
        mDialogAlert = new Dialog(this);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        mDialogeAlertYes.setOnClickListener(this);

        // The screen starts in the check stage with only mobile and DOB visible; the email field
        // and Send appear once CheckDetailseResult finds a registered email.
        mFatherMotherEmailTIL.setVisibility(View.GONE);
        mSend.setVisibility(View.GONE);
        mCheckDetails.setVisibility(View.VISIBLE);
    }

    /**
     * Set true only when the send request gets a reply; while it is true, OK on the custom alert
     * also finishes the activity.
     */
    boolean isSuccess=false;
    @Override
    public void onClick(View v) {
        //condition for clicking on send link button
        if (v == mSend) {
            // Send validates all three fields: blank first, then the mobile format, then the email
            // format. A literal text "null" counts as blank.
            mobileNo=mFatherMotherMobile.getText().toString().trim();
            dob=mStudentDOB.getText().toString().trim();
            email=mFatherMotherEmail.getText().toString().trim();
            //first check the blank field
            if (mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null") &&
                    dob != null && dob.length() > 0 && !dob.equalsIgnoreCase("null") &&
                    email != null && email.length() > 0 && !email.equalsIgnoreCase("null")) {
                if(Utility.isValidPhoneNum(mobileNo)){
                    if(Utility.isValidEmail(email)){
                        // The request uses regMail and userId saved by the check step, not the
                        // text now in the email field, so a check must have succeeded first.
                        sentEmailForUserData();
                    }else{
                        Toast.makeText(getApplicationContext(), "Enter Valid Email", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), "Enter Valid Mobile No", Toast.LENGTH_LONG).show();
                }
            } else {//if any field is blank
                //check if mobile number is blank
                if (mobileNo == null || mobileNo.length() == 0 || mobileNo.equalsIgnoreCase("null")) {
                    Toast.makeText(getApplicationContext(), "Enter Father/Mother Mobile No",
                            Toast.LENGTH_LONG).show();
                } else if (dob == null || dob.length() == 0 || dob.equalsIgnoreCase("null")) {
                    Toast.makeText(getApplicationContext(), "Enter Student DOB", Toast.LENGTH_LONG).show();
                } else if (email == null || email.length() == 0 || email.equalsIgnoreCase("null")) {
                    Toast.makeText(getApplicationContext(), "Enter Father/Mother Email", Toast.LENGTH_LONG).show();
                }
            }
        }else if(v==mCheckDetails){
            // Check Details needs only mobile and DOB, because the email is what the server
            // returns.
            mobileNo=mFatherMotherMobile.getText().toString().trim();
            dob=mStudentDOB.getText().toString().trim();
            //first check the blank field
            if (mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null") &&
                    dob != null && dob.length() > 0 && !dob.equalsIgnoreCase("null")) {
                if(Utility.isValidPhoneNum(mobileNo)){
                    checkDetailsResult();
                }else {
                    Toast.makeText(getApplicationContext(), "Enter Valid Mobile No", Toast.LENGTH_LONG).show();
                }
            } else {//if any field is blank
                //check if mobile number is blank
                if (mobileNo == null || mobileNo.length() == 0 || mobileNo.equalsIgnoreCase("null")) {
                    Toast.makeText(getApplicationContext(), "Enter Father/Mother Mobile No",
                            Toast.LENGTH_LONG).show();
                } else if (dob == null || dob.length() == 0 || dob.equalsIgnoreCase("null")) {
                    Toast.makeText(getApplicationContext(), "Enter Student DOB", Toast.LENGTH_LONG).show();
                }
            }
        }

        //condition for clicking on back to login button
        else if (v == mBackToLogin) {
            //when back to login clicked then send the data from here to previous activity
            Intent i = new Intent();
            // Hands an empty Intent back with result code 565 to the activity that started this
            // one, then closes.
            this.setResult(565, i);
            finish();
        }

        //condition for clicking on ok button of custom alert dialog
        else if (v == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
            }
            // Only a successful send makes OK leave the screen; after a failed check the user
            // stays to correct the fields.
            if (isSuccess) {
                finish();
            }
        } else if (v == mStudentDOB) {
            showDOBDialog();
        }

    }

    private void showDOBDialog() {
        dateOfBirthDialog = DatePickerDialog
                .newInstance(ForgotUsernameActivity.this, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar calendar = Calendar.getInstance();
        // The latest selectable date is the same day one year before today, so any date within the
        // past year is blocked.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
        dateOfBirthDialog.setMaxDate(calendar);
        dateOfBirthDialog.setThemeDark(false);
        dateOfBirthDialog.setAccentColor(Color.parseColor("#009688"));
        dateOfBirthDialog.show(getFragmentManager(), "Datepickerdialog");

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Ignores callbacks from any picker other than the one opened by showDOBDialog.
        if (view == dateOfBirthDialog) {

            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateDOBLabel();
        }
    }

    private void updateDOBLabel() {
        // The US locale keeps English month abbreviations such as Mar in the label, which the
        // Date(String) parse in CheckDetailseResult reads back.
        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        mStudentDOB.setText(sdf.format(myCalendar.getTime()));
    }

    private void checkDetailsResult(){
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A request starts only when there is an active network that is both available and
        // connected; otherwise a toast is shown and nothing is sent.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            //network is available, now check the details on the server
            new CheckDetailseResult().execute();
        } else {//Network is not available
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void sentEmailForUserData(){
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same network test as checkDetailsResult, applied before the email request.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            //network is available, now ask the server to send the username email
            new SentEmailForUserData().execute();
        } else {//Network is not available
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /*Method : for show custom alert dialog*/
    private void showAlertDialog(String text) {
        // Used for network failures. With setCancelable(false) it can be closed only by its
        // button, which also closes the activity.
        new AlertDialog.Builder(new ContextThemeWrapper(ForgotUsernameActivity.this, R.style.MyDialogTheme))
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            //id for back button
            case android.R.id.home:
                onBackPressed(); //call the method
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Async Task of CheckDetailsResult to track chek for forget user name is valid or not
     */
    public class CheckDetailseResult extends AsyncTask<String, String, String> {
        /**
         * Stays null if the call throws, and onPostExecute treats that as a network error.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Converts the DOB label to MM/dd/yyyy; for example, 05 Mar 2010 is parsed by the
                // Date(String) constructor and sent as 03/05/2010.
                SimpleDateFormat sdf=new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                soapObject = SoapObjectProvider.
                        CheckForgotUserCredentials(getApplicationContext(), mobileNo,
                                sdf.format(new Date(dob).getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; the response reaches onPostExecute through the
            // soapObject field.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    //check the response from server if not NULL
                    if (soapObject.getProperty("GetEmailForUserData_AppResult") != null) {
                        //store response in String
                        String getEmailForUserDataResult = soapObject.getProperty("GetEmailForUserData_AppResult")
                                .toString();

                        JSONObject jsonObject=new JSONObject(getEmailForUserDataResult);
                        // The reply is JSON. A bit of 1 means a match, with the record as the
                        // first element of data11; any other bit, or an empty array, shows Invalid
                        // details.
                        int bit=jsonObject.getInt("bit");
                        if(bit==1){
                            JSONArray jsonArray=jsonObject.getJSONArray("data11");
                            if(jsonArray.length()>0){
                                JSONObject json=jsonArray.getJSONObject(0);
                                // getString and getInt throw if a key is absent; the catch below
                                // only prints the trace and leaves the screen unchanged.
                                String fatherMail=json.getString("FatherEmailID");
                                String motherMail=json.getString("MotherEmailID");
                                userId=json.getInt("UserID");
                                // The father email wins when present, and the mother email is used
                                // only when the father's is blank or "null". Either way the screen
                                // moves to the send stage, and regMail keeps the address to send
                                // to.
                                if(fatherMail!=null && fatherMail.length()>0 && !fatherMail.equalsIgnoreCase("null")){
                                    mFatherMotherEmail.setText(fatherMail);
                                    mFatherMotherEmailTIL.setVisibility(View.VISIBLE);
                                    mSend.setVisibility(View.VISIBLE);
                                    mCheckDetails.setVisibility(View.GONE);
                                    regMail=fatherMail;
                                }else if(motherMail!=null && motherMail.length()>0 && !motherMail.equalsIgnoreCase("null")){
                                    mFatherMotherEmail.setText(motherMail);
                                    mFatherMotherEmailTIL.setVisibility(View.VISIBLE);
                                    mSend.setVisibility(View.VISIBLE);
                                    mCheckDetails.setVisibility(View.GONE);
                                    regMail=motherMail;
                                }else{
                                    // Keeps isSuccess false so OK on the alert leaves the user on
                                    // this screen.
                                    isSuccess=false;
                                    //set text in alert dialog
                                    mAlertText.setText("Father/Mother email not registered");
                                    //showing the custom alert dialog
                                    mDialogAlert.show();
                                }
                            }else{
                                isSuccess=false;
                                //set text in alert dialog
                                mAlertText.setText("Invalid details");
                                //showing the custom alert dialog
                                mDialogAlert.show();
                            }
                        }else {
                            isSuccess=false;
                            //set text in alert dialog
                            mAlertText.setText("Invalid details");
                            //showing the custom alert dialog
                            mDialogAlert.show();
                        }
                    } else {
                        // Reached when the reply lacks the result property.
                        Toast.makeText(getApplicationContext(), "Enter Valid Username",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                //Error to complete process
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    /**
     * Second step: asks the server to email the username to regMail for userId, both of which
     * CheckDetailseResult sets.
     */
    public class SentEmailForUserData extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.
                        SentEmailForUserData(getApplicationContext(), regMail, userId);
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
                    //check the response from server if not NULL
                    if (soapObject.getProperty("SentEmailForUserData_AppResult") != null) {
                        //store response in String
                        String sentEmailForUserDataResult = soapObject.getProperty("SentEmailForUserData_AppResult")
                                .toString();
                        // Any reply text counts as success. It is shown as is, and OK on the alert
                        // then closes the screen.
                        isSuccess = true;
                        mAlertText.setText(sentEmailForUserDataResult);
                        //showing the custom alert dialog
                        mDialogAlert.show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter Valid Username",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                //Error to complete process
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }
}
