/*
 * Runs the login screen for a school picked earlier: onCreate reads the school's name, logo URL
 * and id from shared preferences, and initializations wires up the views and gathers device and
 * app details. A tap on the login button starts GetLoginResult, which sends the credentials and
 * those details to a SOAP parent-login call on a worker thread. The reply is a JSON object with
 * Status and Message. Status 0 shows the message, -1 offers an upgrade, and any other status
 * treats Message as a JSON array of student profiles. Those profiles are written to the local
 * database and shared preferences before MainActivity opens. The task reads fields set in onCreate
 * and initializations, so it relies on both having run first.
 */
package com.dalbenia.schoolstore.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.db.MyClassBoardDB;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as its own click listener, and onClick tells the login button and the two forgot links
 * apart by reference.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = LoginActivity.class.getName();

    private ImageView mSchoolLogo;
    private TextView mSchoolName, mForgotPWTextView, mForgotUsername;
    private EditText mUsername;
    private ShowHidePasswordEditText mPassword;
    private Button mLogin;
    private SharedPreferences sharedPreferences;
    private TransparentProgressDialog mProgressbar;
    private Typeface typeface;
    /**
     * These defaults are what the getString calls in onCreate fall back to when a key is missing.
     * username and password are overwritten on each login tap and then read by GetLoginResult on
     * its worker thread.
     */
    private String orgName = "", dbName = "", logoURL = "", username = "", password = "",
            regId = "", deviceid = "", deviceName = "", deviceMan = "", mAboutdeviceTotal = "",
            versionName = "", packageName = "", playstoreURL = "";
    /**
     * Stays 0 when the school id key was never stored, and that 0 is sent to the login call as is.
     */
    private int orgId;
    private Context context;
    private MyClassBoardDB db;
    /**
     * One editor is shared by the whole login pass, so nothing put into it is saved until the
     * commit after each profile.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * Holds the activity itself because dialogs and the progress indicator need an activity
     * window, not the application context kept in context.
     */
    private Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Keeps the keyboard closed when the screen opens, even though the username field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        activity = this;
        // The application context outlives this screen and is used for the toasts, Glide, the
        // database and preferences, but not for dialogs.
        context = getApplicationContext();
        typeface = Utility.getFontStyle(context);
        db = new MyClassBoardDB(context);
        sharedPreferences = Utility.getSharedPrefs(context);
        mEditor = sharedPreferences.edit();
        // Built with the activity so it can attach to this screen's window when GetLoginResult
        // shows it.
        mProgressbar = new TransparentProgressDialog(activity);
        // These keys are filled by an earlier screen; the school name and logo URL are only shown,
        // while orgId is also passed to the login call.
        orgName = sharedPreferences.getString("org_name_key", orgName);
        dbName = sharedPreferences.getString("db_name_key", dbName);
        logoURL = sharedPreferences.getString("school_logo_url_key", logoURL);
        orgId = sharedPreferences.getInt("org_id_key", orgId);

        getSupportActionBar().setTitle("Login");
        // The up arrow this enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initializations();
    }

    /**
     * Maps the up arrow to the back action and returns true so the event counts as handled; other
     * items go to the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                b = true;
                break;

            default:
                b = super.onOptionsItemSelected(item);
                break;
        }

        return b;
    }

    /**
     * Must run after setContentView in onCreate, since every findViewById here reads the layout
     * inflated there.
     */
    private void initializations() {
        mSchoolLogo = (ImageView) findViewById(R.id.img_school_logo);
        mSchoolName = (TextView) findViewById(R.id.txv_school_name);
        mUsername = (EditText) findViewById(R.id.edt_username);
        mPassword = (ShowHidePasswordEditText) findViewById(R.id.edt_password);
        mLogin = (Button) findViewById(R.id.btn_login);
        mForgotPWTextView = (TextView) findViewById(R.id.forgot_password_textview);
        mForgotUsername = (TextView) findViewById(R.id.forgot_username_textview);

        mSchoolName.setTypeface(typeface, Typeface.BOLD);
        mUsername.setTypeface(typeface);
        mPassword.setTypeface(typeface);
        mLogin.setTypeface(typeface);
        mForgotPWTextView.setTypeface(typeface, Typeface.BOLD);
        mForgotUsername.setTypeface(typeface, Typeface.BOLD);

        mSchoolName.setText(orgName);
        // Glide loads the logo asynchronously, so the image appears after this method returns.
        Glide.with(context).load(logoURL).into(mSchoolLogo);

        deviceid = Utility.getDeviceId(this);
        // The push registration id is read under "regId", while a successful login later saves it
        // under "regIdKey".
        regId = sharedPreferences.getString("regId", "");
        deviceName = android.os.Build.MODEL;
        deviceMan = Build.MANUFACTURER;
        // Joined as platform, manufacturer and model, for example
        // "Android,<manufacturer>,<model>", and sent as a single string to the login call.
        mAboutdeviceTotal = "Android" + "," + deviceMan + "," + deviceName;

        // packageName is set before getPackageInfo can throw. If NameNotFoundException is raised,
        // versionName and playstoreURL keep their empty defaults while packageName is filled.
        try {
            packageName = getApplicationContext().getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            // Built from the package name and opened by the upgrade dialog when the server answers
            // with status -1.
            playstoreURL = "https://play.google.com/store/apps/details?id=" + packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mLogin.setOnClickListener(this);
        mForgotPWTextView.setOnClickListener(this);
        mForgotUsername.setOnClickListener(this);
        // setPaintFlags replaces the view's paint flags with this one flag rather than adding it
        // to the existing ones.
        mForgotPWTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        mForgotUsername.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Checks the login input before any network work and opens the two recovery screens without
     * checks.
     */
    @Override
    public void onClick(View v) {
        if (v == mLogin) {
            // Both inputs are trimmed, so "  name " is sent as "name" and an entry of only spaces
            // counts as empty and gets the prompt toast.
            username = mUsername.getText().toString().trim();
            password = mPassword.getText().toString().trim();
            if (username.length() > 0 && password.length() > 0) {
                if (Utility.hasNetworkConnection(context)) {
                    // Starts a new task instance on every valid tap; an AsyncTask instance can
                    // only be executed once.
                    new GetLoginResult().execute();
                } else {
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Please enter username and password", Toast.LENGTH_SHORT).show();
            }
        } else if (v == mForgotPWTextView) {
            Intent i = new Intent(this, ForgotPasswordActivity.class);
            startActivity(i);
        } else if (v == mForgotUsername){
            Intent i = new Intent(this, ForgotUsernameActivity.class);
            startActivity(i);
        }
    }

    /**
     * Runs the login call off the UI thread. Its params and String result go unused: the reply is
     * handed from doInBackground to onPostExecute through the soapObject field.
     */
    public class GetLoginResult extends AsyncTask<String, String, String> {

        /**
         * Stays null when the call throws, which onPostExecute treats as a failed request.
         */
        SoapObject soapObject;

        /**
         * Runs on the UI thread before the worker starts, so the progress indicator is up for the
         * whole call.
         */
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        /**
         * Runs on a worker thread and catches every exception, so a network or SOAP failure never
         * reaches the UI thread as a crash. It only leaves soapObject null.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                // The arguments come from fields filled in onCreate, initializations and onClick;
                // their order must match ParentLogin's parameter list.
                soapObject = SoapObjectProvider.ParentLogin(getApplicationContext(), username, password,
                        deviceid, regId, mAboutdeviceTotal, versionName, packageName, orgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground and picks one of four outcomes: a failed-call
         * alert, a server message, an upgrade prompt, or storing profiles and moving to
         * MainActivity.
         */
        @Override
        protected void onPostExecute(String result) {

            // The dismiss is guarded so it is skipped if the indicator was already closed.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                // Any exception in the reply handling below, such as a reply that is not a JSON
                // object or lacks Status or Message, is caught and only logged. The progress
                // indicator is gone, and the user stays on this screen with no message.
                try {

                    if (soapObject.getProperty("CHK_Parentlogin_NewResult") != null) {
                        String Getuser_loginResult = soapObject.getProperty("CHK_Parentlogin_NewResult").toString();

                        // A reply such as {"Status":0,"Message":"Invalid credentials"} leads to
                        // the first branch, and the text is shown as is.
                        JSONObject jsonObject = new JSONObject(Getuser_loginResult);

                        int status = jsonObject.getInt("Status");
                        String message = jsonObject.getString("Message");
                        // Status 0 means the login was refused; the server's own text is shown in
                        // an alert that only the OK button can close.
                        if (status == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                            builder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @SuppressLint("NewApi")
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).setCancelable(false);
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (status == -1) {
                            // Server reports an outdated app version; send the user to the store
                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                            // Not cancelable, so the user cannot dismiss it with back and must
                            // take the OK path.
                            builder.setMessage("There is newer version of this application available, click OK to upgrade now?").setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                @SuppressLint("NewApi")
                                public void onClick(DialogInterface dialog, int id) {

                                    // Opens the store page built in initializations; if the
                                    // package lookup failed there, playstoreURL is still empty.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreURL));
                                    startActivity(browserIntent);
                                    // Closing this screen after launching the store means the user
                                    // does not come back to the stale login form.
                                    finish();
                                }
                            }).setCancelable(false);
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {

                            try {
                                // For any other status Message must itself be a JSON array string.
                                // If it is not, the JSONException is caught below, nothing is
                                // stored, and no navigation happens.
                                JSONArray jsonObjMain = new JSONArray(message);
                                // The table is cleared before the loop so profiles from an earlier
                                // login do not mix with these. With an empty array it ends up
                                // empty and MainActivity still opens while no preferences are
                                // written.
                                db.deleteProfileTable();
                                // Each element is one student linked to the login, and every one
                                // becomes a database row. Preferences are overwritten on each
                                // pass, so with two students both rows are stored but the
                                // preference keys hold the second student's values.
                                for (int i = 0; i < jsonObjMain.length(); i++) {
                                    JSONObject jsonObjUserdetail = jsonObjMain.getJSONObject(i);

                                    // Every field starts empty so a key the server leaves out is
                                    // stored as an empty string instead of failing getString.
                                    String name = "", loc_name = "", orgnization_name = "", branchname = "", branch_Addres = "", sectionname = "", mclass = "", academicyear = "", enrollmentCode = "",
                                            dateOfBirth = "", gender = "", transportInfo = "",
                                            fatherName = "", motherName = "", fatherPhone = "", fatherEmail = "", motherPhone = "", motherEmail = "", refCode = "", classGroup = "", locId = "",
                                            parentAddress = "", profilePicPath = "", branchId = "", orgnizationId = "", studentEnrolmentId = "", userId = "", classId = "", branchSectionId = "",
                                            academicYearId = "", driverName = "", admission = "", aadharNo = "", clsTeacher = "", bloodGroup = "", driverContact = "", userTypeId = "", courseId = "", courseTypeId = "", courseYearId = "", branchGuid = "", studentGuid = "";
                                    boolean isDeliveryByMCB = false;

                                    // Each lookup is guarded by has, so only keys that are present
                                    // are read; the rest keep their defaults.
                                    if (jsonObjUserdetail.has("FullName")) {
                                        name = jsonObjUserdetail.getString("FullName");
                                    }

                                    if (jsonObjUserdetail.has("LocationName")) {
                                        loc_name = jsonObjUserdetail.getString("LocationName");
                                    }

                                    if (jsonObjUserdetail.has("OrganisationName")) {
                                        orgnization_name = jsonObjUserdetail.getString("OrganisationName");
                                    }

                                    if (jsonObjUserdetail.has("BranchName")) {
                                        branchname = jsonObjUserdetail.getString("BranchName");
                                    }

                                    if (jsonObjUserdetail.has("BranchAddress")) {
                                        branch_Addres = jsonObjUserdetail.getString("BranchAddress");
                                    }

                                    if (jsonObjUserdetail.has("Section")) {
                                        sectionname = jsonObjUserdetail.getString("Section");
                                    }

                                    if (jsonObjUserdetail.has("ClassName")) {
                                        mclass = jsonObjUserdetail.getString("ClassName");
                                    }

                                    if (jsonObjUserdetail.has("AcademicYear")) {
                                        academicyear = jsonObjUserdetail.getString("AcademicYear");
                                    }

                                    if (jsonObjUserdetail.has("StudentEnrollmentCode")) {
                                        enrollmentCode = jsonObjUserdetail.getString("StudentEnrollmentCode");
                                    }

                                    if (jsonObjUserdetail.has("DateOfBirth")) {
                                        dateOfBirth = jsonObjUserdetail.getString("DateOfBirth");
                                    }

                                    if (jsonObjUserdetail.has("Gender")) {
                                        gender = jsonObjUserdetail.getString("Gender");
                                    }

                                    if (jsonObjUserdetail.has("TransportInfo")) {
                                        transportInfo = jsonObjUserdetail.getString("TransportInfo");
                                    }

                                    if (jsonObjUserdetail.has("FatherName")) {
                                        fatherName = jsonObjUserdetail.getString("FatherName");
                                    }

                                    if (jsonObjUserdetail.has("MotherName")) {
                                        motherName = jsonObjUserdetail.getString("MotherName");
                                    }

                                    if (jsonObjUserdetail.has("FatherPhone")) {
                                        fatherPhone = jsonObjUserdetail.getString("FatherPhone");
                                    }

                                    if (jsonObjUserdetail.has("FatherEmailID")) {
                                        fatherEmail = jsonObjUserdetail.getString("FatherEmailID");
                                    }

                                    if (jsonObjUserdetail.has("MotherPhone")) {
                                        motherPhone = jsonObjUserdetail.getString("MotherPhone");
                                    }

                                    if (jsonObjUserdetail.has("MotherEmailID")) {
                                        motherEmail = jsonObjUserdetail.getString("MotherEmailID");
                                    }

                                    if (jsonObjUserdetail.has("StudentReferencesCode")) {
                                        refCode = jsonObjUserdetail.getString("StudentReferencesCode");
                                    }

                                    if (jsonObjUserdetail.has("ClassGroupName")) {
                                        classGroup = jsonObjUserdetail.getString("ClassGroupName");
                                    }

                                    if (jsonObjUserdetail.has("Address")) {
                                        parentAddress = jsonObjUserdetail.getString("Address");
                                    }

                                    if (jsonObjUserdetail.has("BusDriverContactNo")) {
                                        jsonObjUserdetail.getString("BusDriverContactNo");
                                    }

                                    if (jsonObjUserdetail.has("PhotoUpload")) {
                                        profilePicPath = jsonObjUserdetail.getString("PhotoUpload");
                                    }

                                    if (jsonObjUserdetail.has("BranchID")) {
                                        branchId = jsonObjUserdetail.getString("BranchID");
                                    }

                                    if (jsonObjUserdetail.has("BusDriverName")) {
                                        driverName = jsonObjUserdetail.getString("BusDriverName");
                                    }

                                    // Strip the server's "~" root marker and turn backslashes into slashes
                                    profilePicPath = profilePicPath.replace("~", "");
                                    // Runs after PhotoUpload is read so the value is set first. A
                                    // path like "~\Uploads\a.jpg" becomes "\Uploads\a.jpg" and
                                    // then "//Uploads//a.jpg", since each backslash turns into two
                                    // forward slashes.
                                    profilePicPath = profilePicPath.replace("\\", "//");

                                    if (jsonObjUserdetail.has("StudentEnrollmentId")) {
                                        studentEnrolmentId = jsonObjUserdetail.getString("StudentEnrollmentId");
                                    }

                                    if (jsonObjUserdetail.has("UserID")) {
                                        userId = jsonObjUserdetail.getString("UserID");
                                    }

                                    if (jsonObjUserdetail.has("ClassID")) {
                                        classId = jsonObjUserdetail.getString("ClassID");
                                    }

                                    if (jsonObjUserdetail.has("BranchSectionID")) {
                                        branchSectionId = jsonObjUserdetail.getString("BranchSectionID");
                                    }

                                    if (jsonObjUserdetail.has("AcademicYearID")) {
                                        academicYearId = jsonObjUserdetail.getString("AcademicYearID");
                                    }

                                    if (jsonObjUserdetail.has("LocationID")) {
                                        locId = jsonObjUserdetail.getString("LocationID");
                                    }

                                    if (jsonObjUserdetail.has("OrganisationID")) {
                                        orgnizationId = jsonObjUserdetail.getString("OrganisationID");
                                    }

                                    if (jsonObjUserdetail.has("StudentReferencesCode")) {
                                        // Read from the same StudentReferencesCode key as refCode,
                                        // so both columns receive the same value.
                                        admission = jsonObjUserdetail.getString("StudentReferencesCode");
                                    }

                                    if (jsonObjUserdetail.has("ClassTeacherName")) {
                                        clsTeacher = jsonObjUserdetail.getString("ClassTeacherName");
                                    }

                                    if (jsonObjUserdetail.has("BloodGroup")) {
                                        bloodGroup = jsonObjUserdetail.getString("BloodGroup");
                                    }

                                    if (jsonObjUserdetail.has("AadhaarNumber")) {
                                        aadharNo = jsonObjUserdetail.getString("AadhaarNumber");
                                    }

                                    if (jsonObjUserdetail.has("BusDriverContactNo")) {
                                        driverContact = jsonObjUserdetail.getString("BusDriverContactNo");
                                    }

                                    if (jsonObjUserdetail.has("UserTypeID")) {
                                        userTypeId = jsonObjUserdetail.getString("UserTypeID");
                                    }

                                    if (jsonObjUserdetail.has("CourseID")) {
                                        courseId = jsonObjUserdetail.getString("CourseID");
                                        // The three course ids are put into the editor as soon as
                                        // they are read, unlike the other keys which follow the
                                        // database insert, but all are saved together by the same
                                        // commit.
                                        mEditor.putString("CourseIDKey", courseId);
                                    }

                                    if (jsonObjUserdetail.has("CourseTypeID")) {
                                        courseTypeId = jsonObjUserdetail.getString("CourseTypeID");
                                        mEditor.putString("CourseTypeIDKey", courseTypeId);
                                    }

                                    if (jsonObjUserdetail.has("CourseYearID")) {
                                        courseYearId = jsonObjUserdetail.getString("CourseYearID");
                                        mEditor.putString("CourseYearIDKey", courseYearId);
                                    }

                                    if (jsonObjUserdetail.has("IsFeeDue")) {
                                        jsonObjUserdetail.getBoolean("IsFeeDue");
                                    }
                                    if (jsonObjUserdetail.has("StudentGUID")) {
                                        studentGuid = jsonObjUserdetail.getString("StudentGUID");
                                    }

                                    if (jsonObjUserdetail.has("BranchGUID")) {
                                        branchGuid = jsonObjUserdetail.getString("BranchGUID");
                                    }
                                    if (jsonObjUserdetail.has("IsDeliveryByMCB")) {
                                        // Kept only in preferences below; like studentGuid and
                                        // branchGuid it is not passed to addProfileData.
                                        isDeliveryByMCB = jsonObjUserdetail.getBoolean("IsDeliveryByMCB");
                                    }

                                    // All of these arguments are Strings, so a swapped pair would
                                    // still compile and land in the wrong columns; the order must
                                    // follow addProfileData's parameter list.
                                    db.addProfileData(name, loc_name, orgnization_name, branchname, branch_Addres,
                                            sectionname, mclass, academicyear, enrollmentCode, dateOfBirth, gender,
                                            transportInfo,
                                            fatherName, motherName, fatherPhone, fatherEmail, motherPhone, motherEmail,
                                            refCode, classGroup, parentAddress, profilePicPath, userId,
                                            studentEnrolmentId, academicYearId, classId, branchSectionId, username, password,
                                            orgnizationId, locId, branchId, driverContact, driverName, clsTeacher,
                                            admission, aadharNo, bloodGroup, userTypeId, courseId, courseYearId, courseTypeId);

                                    // These keys carry the session details that later requests and
                                    // screens read back, all taken from the profile just parsed.
                                    mEditor.putString("deviceidKey", deviceid);
                                    mEditor.putString("regIdKey", regId);
                                    mEditor.putString("aboutdeviceTotalKey", mAboutdeviceTotal);
                                    mEditor.putString("versionNameKey", versionName);
                                    mEditor.putString("packageNameKey", packageName);
                                    mEditor.putString("usernamekey", username);
                                    mEditor.putString("passwordkey", password);
                                    mEditor.putString("UseridKey", userId);
                                    mEditor.putString("studentEnrollmentIdKey", studentEnrolmentId);
                                    mEditor.putString("ClassidKey", classId);
                                    mEditor.putString("BranchSectionIDKey", branchSectionId);
                                    mEditor.putString("AcademicyearIdKey", academicYearId);
                                    mEditor.putString("UserTypeIdKey", userTypeId);
                                    mEditor.putString("Name", name);
                                    mEditor.putString("Class", mclass);
                                    mEditor.putString("EnrollmentCode", enrollmentCode);
                                    mEditor.putString("ProfilePicPath", profilePicPath);
                                    mEditor.putString("orgnizationIdKey", orgnizationId);
                                    mEditor.putString("LocIdKey", locId);
                                    mEditor.putString("BranchIdKey", branchId);
                                    mEditor.putString("SectionNameKey", sectionname);
                                    mEditor.putString("OrganisationNameKey", orgnization_name);
                                    mEditor.putString("ClassTeacherNameKey", clsTeacher);
                                    mEditor.putString("AcademicYearKey", academicyear);
                                    mEditor.putString("branchnameKey", branchname);
                                    // Marks the session as logged in; it is only set once a
                                    // profile has been parsed from the array.
                                    mEditor.putBoolean("isloggedin", true);
                                    mEditor.putString("StudentGUID", studentGuid);
                                    mEditor.putString("BranchGUID", branchGuid);
                                    mEditor.putBoolean("IsDeliveryByMCB", isDeliveryByMCB);
                                    mEditor.putString("FatherName", fatherName);
                                    mEditor.putString("MotherName", motherName);

                                    // commit writes synchronously on the UI thread and runs once
                                    // per profile, so each student's values are saved before the
                                    // next one overwrites them.
                                    mEditor.commit();

                                }

                                // Finishes any MainActivity still open through its static
                                // reference before a new one is started, so only the new one
                                // stays.
                                if (MainActivity.activity != null) {
                                    MainActivity.activity.finish();
                                }

                                Intent i = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(i);

                                // Finishing the school search screen too means back from
                                // MainActivity does not return to search or login.
                                if (SchoolSearchActivity.activity != null) {
                                    SchoolSearchActivity.activity.finish();
                                }

                                // Closes the login screen last, after the new MainActivity has
                                // been requested.
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when soapObject is null, which happens when the call threw in
                // doInBackground or returned nothing.
                Utility.showAlertDialog(activity);
            }
        }
    }
}
