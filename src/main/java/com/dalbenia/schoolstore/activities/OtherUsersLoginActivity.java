/*
 * Shows a username and password login screen for the organisation whose id, name, database name
 * and logo address were saved earlier in shared preferences. On a click, the trimmed credentials,
 * device details and app version go to a SOAP login call on a background task. The JSON reply
 * picks one of three paths. Status 0 shows the server's message, and -1 offers an upgrade through
 * the store listing. Any other status treats the message as a JSON array of profiles: these
 * replace the local profile table, are copied into shared preferences, and the app moves on to
 * MainActivity. The activity fields filled in onCreate, initializations and onClick are the shared
 * state that the task reads later.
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
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
 * Acts as the click listener for its own login button and three text links, and tells them apart
 * in onClick by comparing view identity.
 */
public class OtherUsersLoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Application context, used for toasts, the database helper, preferences and the network
     * check; the activity reference below is what Utility.showAlertDialog receives when no
     * response arrives.
     */
    private Context context;
    private Activity activity;
    private Button mLogin;
    private ShowHidePasswordEditText mPassword;
    private EditText mUsername;
    private MyClassBoardDB db;
    /**
     * Shown in onPreExecute and dismissed at the start of onPostExecute, so it covers only the
     * network call.
     */
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences sharedPreferences;
    /**
     * Created once in onCreate and reused for every write during login; values put into it are
     * persisted only when commit runs at the end of each profile iteration.
     */
    private SharedPreferences.Editor mEditor;
    private static final String TAG = OtherUsersLoginActivity.class.getName();
    /**
     * Stays 0 if "org_id_key" was never stored, because the field's own default is passed as the
     * fallback.
     */
    private int orgId;
    /**
     * username and password hold the trimmed input captured at click time; the background task
     * sends them and the success path saves them.
     */
    private String orgName = "", dbName = "", logoURL = "", username = "", password = "";
    /**
     * Device and app details are collected once in initializations and reused for every login
     * attempt from this screen.
     */
    private String regId = "", deviceid = "", deviceName = "", deviceMan = "", mAboutdeviceTotal = "", versionName = "", packageName = "";
    /**
     * Remains empty if the package lookup in initializations fails.
     */
    private String playstoreURL = "";
    private TextView mForgotPWTextView, mForgotUsername, mSignup;
    private Typeface typeface;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_login);
        // Keeps the soft keyboard closed when the screen opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity = this;
        context = getApplicationContext();
        typeface = Utility.getFontStyle(context);
        db = new MyClassBoardDB(context);
        sharedPreferences = Utility.getSharedPrefs(getApplicationContext());
        mEditor = sharedPreferences.edit();
        mProgressbar = new TransparentProgressDialog(OtherUsersLoginActivity.this);
        // Each read passes the field's current value (empty string or 0) as the default, so a
        // missing key leaves that default in place.
        orgName = sharedPreferences.getString("org_name_key", orgName);
        dbName = sharedPreferences.getString("db_name_key", dbName);
        logoURL = sharedPreferences.getString("school_logo_url_key", logoURL);
        orgId = sharedPreferences.getInt("org_id_key", orgId);
        getSupportActionBar().setTitle("Login");
        // The Up arrow this enables is handled in onOptionsItemSelected as an ordinary back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must come after setContentView, because it looks up views from that layout.
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean flag;
        // The Up arrow is consumed here by returning true; every other menu item goes to the
        // superclass.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                flag = true;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    /**
     * Binds the views, applies the app font, collects device and version details, and registers
     * this activity as the listener for all four clickable views.
     */
    private void initializations() {
        mUsername = (EditText) findViewById(R.id.edt_username);
        mPassword = (ShowHidePasswordEditText) findViewById(R.id.edt_password);
        mLogin = (Button) findViewById(R.id.btn_login);
        mForgotPWTextView = (TextView) findViewById(R.id.forgot_password_textview);
        mForgotUsername = (TextView) findViewById(R.id.forgot_username_textview);
        mSignup = (TextView) findViewById(R.id.txv_signup);
        mUsername.setTypeface(typeface);
        mPassword.setTypeface(typeface);
        mLogin.setTypeface(typeface);
        mForgotPWTextView.setTypeface(typeface, Typeface.BOLD);
        mForgotUsername.setTypeface(typeface, Typeface.BOLD);
        mSignup.setTypeface(typeface, Typeface.BOLD);

        // These identifiers are sent with each login attempt and saved to preferences after a
        // successful one.
        deviceid = Utility.getDeviceId(this);
        // Read from key "regId" with an empty default; on success it is saved again under
        // "regIdKey".
        regId = sharedPreferences.getString("regId", "");
        deviceName = android.os.Build.MODEL;
        deviceMan = android.os.Build.MANUFACTURER;
        // For example, manufacturer "Acme" and model "X1" give "Android,Acme,X1".
        mAboutdeviceTotal = "Android," + deviceMan + "," + deviceName;

        try {
            // packageName is assigned before the lookup, so it keeps its value even if
            // getPackageInfo throws.
            packageName = getApplicationContext().getPackageName();
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(packageName, 0);
            versionName = pInfo.versionName;

            // Appends the package name to the store listing address; the -1 status branch opens
            // it.
            playstoreURL = "https://play.google.com/store/apps/details?id=" + packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // setPaintFlags replaces the view's paint flags with the underline flag alone, giving the
        // three labels a link-like look.
        mForgotPWTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        mForgotUsername.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        mSignup.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        mLogin.setOnClickListener(this);
        mForgotPWTextView.setOnClickListener(this);
        mForgotUsername.setOnClickListener(this);
        mSignup.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mLogin) {
            // Trimming means input made only of spaces counts as empty; the trimmed values are
            // what get sent and stored.
            username = mUsername.getText().toString().trim();
            password = mPassword.getText().toString().trim();

            // Both fields must be non-empty before connectivity is checked, so an empty field
            // always gets the "enter username and password" toast first.
            if (username.length() > 0 && password.length() > 0) {
                if (Utility.hasNetworkConnection(context)) {
                    // A fresh task instance is created on each click, since an AsyncTask instance
                    // can be executed only once.
                    new GetLoginResult().execute();
                } else {
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Please enter username and password", Toast.LENGTH_SHORT).show();
            }
        } else if (view == mForgotPWTextView) {
            // The three link screens are started without finishing this one, so Back returns here.
            Intent i = new Intent(OtherUsersLoginActivity.this, ForgotPasswordActivity.class);
            startActivity(i);
        } else if (view == mForgotUsername) {
            Intent i = new Intent(OtherUsersLoginActivity.this, ForgotUsernameActivity.class);
            startActivity(i);
        } else if (view == mSignup) {
            Intent i = new Intent(OtherUsersLoginActivity.this, OtherUsersRegistrationActivity.class);
            startActivity(i);
        }
    }

    /**
     * Runs the login call off the UI thread: onPreExecute and onPostExecute run on the UI thread,
     * while doInBackground runs on a worker thread and passes its result through the soapObject
     * field.
     */
    public class GetLoginResult extends AsyncTask<String, String, String> {
        /**
         * Stays null if the SOAP call throws; onPostExecute treats that as a failed request.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // All inputs come from activity fields set in onCreate, initializations and
                // onClick before execute was called.
                soapObject = SoapObjectProvider.ParentLogin(getApplicationContext(), username, password, deviceid, regId, mAboutdeviceTotal, versionName, packageName, orgId);
            } catch (Exception e) {
                // Any exception is only logged, leaving soapObject null so the generic alert is
                // shown afterwards.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is dismissed before any dialog or navigation below.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    // The reply is a JSON string stored under this property, holding an integer
                    // "Status" and a string "Message".
                    if (soapObject.getProperty("CHK_Parentlogin_NewResult") != null) {
                        String Getuser_loginResult = soapObject.getProperty("CHK_Parentlogin_NewResult").toString();
                        JSONObject jsonObject = new JSONObject(Getuser_loginResult);

                        // A missing or non-integer "Status" or a missing "Message" throws
                        // JSONException, which the outer catch only logs, so the user stays on
                        // this screen.
                        int status = jsonObject.getInt("Status");
                        String message = jsonObject.getString("Message");

                        // Status 0 shows the server's message in a dialog that can't be cancelled;
                        // the user stays here and can try again.
                        if (status == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OtherUsersLoginActivity.this);
                            builder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @SuppressLint("NewApi")
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).setCancelable(false);
                            builder.create().show();
                        } else if (status == -1) {
                            // Outdated app version: send the user to the store listing
                            AlertDialog.Builder builder = new AlertDialog.Builder(OtherUsersLoginActivity.this);
                            builder.setMessage("There is newer version of this application available, click OK to upgrade now?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @SuppressLint("NewApi")
                                public void onClick(DialogInterface dialog, int id) {
                                    // Opens the store listing through an ACTION_VIEW intent, then
                                    // closes the login screen.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreURL));
                                    startActivity(browserIntent);
                                    finish();
                                }
                            }).setCancelable(false);
                            builder.create().show();
                        } else {
                            try {
                                // On any other status, "Message" holds a JSON array of profile
                                // objects; if it does not parse as an array, the JSONException is
                                // thrown before the table is cleared, so the stored profiles are
                                // kept.
                                JSONArray jsonObjMain = new JSONArray(message);
                                // The old profile rows are deleted once, before the loop, and then
                                // each array element is added.
                                db.deleteProfileTable();
                                // With an empty array, the table is cleared, no preferences are
                                // written, and the code still opens MainActivity below.
                                for (int i = 0; i < jsonObjMain.length(); i++) {
                                    JSONObject jsonObjUserdetail = jsonObjMain.getJSONObject(i);

                                    // Every field starts as an empty string or false, so a key
                                    // missing from the reply stores an empty value instead of
                                    // throwing.
                                    String name = "", locationName = "", organizationName = "", branchName = "", branchAddress = "";
                                    String sectionName = "", className = "", academicYear = "", studentEnrollmentCode = "", dob = "";
                                    String gender = "", transportInfo = "", fatherName = "", motherName = "";
                                    String fatherPhone = "", fatherEmail = "", motherPhone = "", motherEmail = "";
                                    String studentRefCode = "", classGroupName = "", address = "", profilePath = "", branchId = "";
                                    String organizationId = "", studentEnrollmentId = "", userId = "", classId = "", branchSectionId = "", academicYearId = "", busDriverName = "";
                                    String locationId = "", admissionNo = "", classTeacherName = "", bloodGroup = "", aadhaarNumber = "";
                                    String busDriverContactNo = "", userTypeId = "";
                                    String courseId = "", courseTypeId = "", courseYearId = "", studentGuid = "", branchGuid = "";
                                    boolean isFeeDue = false, isDeliveryByMCB = false;

                                    if (jsonObjUserdetail.has("FullName")) {
                                        name = jsonObjUserdetail.getString("FullName");
                                    }

                                    if (jsonObjUserdetail.has("LocationName")) {
                                        locationName = jsonObjUserdetail.getString("LocationName");
                                    }

                                    if (jsonObjUserdetail.has("OrganisationName")) {
                                        organizationName = jsonObjUserdetail.getString("OrganisationName");
                                    }

                                    if (jsonObjUserdetail.has("BranchName")) {
                                        branchName = jsonObjUserdetail.getString("BranchName");
                                    }

                                    if (jsonObjUserdetail.has("BranchAddress")) {
                                        branchAddress = jsonObjUserdetail.getString("BranchAddress");
                                    }

                                    if (jsonObjUserdetail.has("Section")) {
                                        sectionName = jsonObjUserdetail.getString("Section");
                                    }

                                    if (jsonObjUserdetail.has("ClassName")) {
                                        className = jsonObjUserdetail.getString("ClassName");
                                    }

                                    if (jsonObjUserdetail.has("AcademicYear")) {
                                        academicYear = jsonObjUserdetail.getString("AcademicYear");
                                    }

                                    if (jsonObjUserdetail.has("StudentEnrollmentCode")) {
                                        studentEnrollmentCode = jsonObjUserdetail.getString("StudentEnrollmentCode");
                                    }

                                    if (jsonObjUserdetail.has("DateOfBirth")) {
                                        dob = jsonObjUserdetail.getString("DateOfBirth");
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

                                    // "StudentReferencesCode" is read both here and later into
                                    // admissionNo, so both database columns get the same value.
                                    if (jsonObjUserdetail.has("StudentReferencesCode")) {
                                        studentRefCode = jsonObjUserdetail.getString("StudentReferencesCode");
                                    }

                                    if (jsonObjUserdetail.has("ClassGroupName")) {
                                        classGroupName = jsonObjUserdetail.getString("ClassGroupName");
                                    }

                                    if (jsonObjUserdetail.has("Address")) {
                                        address = jsonObjUserdetail.getString("Address");
                                    }

                                    if (jsonObjUserdetail.has("BusDriverContactNo")) {
                                        busDriverContactNo = jsonObjUserdetail.getString("BusDriverContactNo");
                                    }

                                    if (jsonObjUserdetail.has("PhotoUpload")) {
                                        profilePath = jsonObjUserdetail.getString("PhotoUpload");
                                    }

                                    if (jsonObjUserdetail.has("BranchID")) {
                                        branchId = jsonObjUserdetail.getString("BranchID");
                                    }

                                    if (jsonObjUserdetail.has("BusDriverName")) {
                                        busDriverName = jsonObjUserdetail.getString("BusDriverName");
                                    }

                                    // Normalises the photo path by dropping "~" and turning each
                                    // backslash into "//": for example "~\Uploads\a.jpg" becomes
                                    // "//Uploads//a.jpg".
                                    profilePath = profilePath.replace("~", "");
                                    profilePath = profilePath.replace("\\", "//");

                                    if (jsonObjUserdetail.has("StudentEnrollmentId")) {
                                        studentEnrollmentId = jsonObjUserdetail.getString("StudentEnrollmentId");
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
                                        locationId = jsonObjUserdetail.getString("LocationID");
                                    }

                                    if (jsonObjUserdetail.has("OrganisationID")) {
                                        organizationId = jsonObjUserdetail.getString("OrganisationID");
                                    }

                                    if (jsonObjUserdetail.has("StudentReferencesCode")) {
                                        admissionNo = jsonObjUserdetail.getString("StudentReferencesCode");
                                    }

                                    if (jsonObjUserdetail.has("ClassTeacherName")) {
                                        classTeacherName = jsonObjUserdetail.getString("ClassTeacherName");
                                    }

                                    if (jsonObjUserdetail.has("BloodGroup")) {
                                        bloodGroup = jsonObjUserdetail.getString("BloodGroup");
                                    }

                                    if (jsonObjUserdetail.has("AadhaarNumber")) {
                                        aadhaarNumber = jsonObjUserdetail.getString("AadhaarNumber");
                                    }

                                    if (jsonObjUserdetail.has("BusDriverContactNo")) {
                                        busDriverContactNo = jsonObjUserdetail.getString("BusDriverContactNo");
                                    }

                                    if (jsonObjUserdetail.has("UserTypeID")) {
                                        userTypeId = jsonObjUserdetail.getString("UserTypeID");
                                    }

                                    // The three course ids go into the editor as soon as they are
                                    // found and are persisted by the commit at the end of this
                                    // iteration.
                                    if (jsonObjUserdetail.has("CourseID")) {
                                        courseId = jsonObjUserdetail.getString("CourseID");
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

                                    // org.json's getBoolean accepts a boolean or the strings
                                    // "true" and "false"; any other value throws JSONException,
                                    // which the inner catch logs, and that skips the remaining
                                    // profiles and the navigation.
                                    if (jsonObjUserdetail.has("IsFeeDue")) {
                                        isFeeDue = jsonObjUserdetail.getBoolean("IsFeeDue");
                                    }

                                    if (jsonObjUserdetail.has("StudentGUID")) {
                                        studentGuid = jsonObjUserdetail.getString("StudentGUID");
                                    }

                                    if (jsonObjUserdetail.has("BranchGUID")) {
                                        branchGuid = jsonObjUserdetail.getString("BranchGUID");
                                    }

                                    if (jsonObjUserdetail.has("IsDeliveryByMCB")) {
                                        isDeliveryByMCB = jsonObjUserdetail.getBoolean("IsDeliveryByMCB");
                                    }

                                    // Arguments are positional and must match addProfileData's
                                    // parameter order; courseYearId is passed before courseTypeId,
                                    // and the typed username and password are stored with each
                                    // row.
                                    db.addProfileData(name, locationName, organizationName, branchName, branchAddress, sectionName, className, academicYear,
                                            studentEnrollmentCode, dob, gender, transportInfo, fatherName, motherName, fatherPhone, fatherEmail, motherPhone,
                                            motherEmail, studentRefCode, classGroupName, address, profilePath, userId, studentEnrollmentId, academicYearId,
                                            classId, branchSectionId, username, password, organizationId, locationId, branchId, busDriverContactNo, busDriverName, classTeacherName, admissionNo, aadhaarNumber, bloodGroup, userTypeId, courseId, courseYearId, courseTypeId);

                                    // These keys are overwritten on every iteration, so after the
                                    // loop they hold the values of the last profile in the array.
                                    mEditor.putString("deviceidKey", deviceid);
                                    mEditor.putString("regIdKey", regId);
                                    mEditor.putString("aboutdeviceTotalKey", mAboutdeviceTotal);
                                    mEditor.putString("versionNameKey", versionName);
                                    mEditor.putString("packageNameKey", packageName);
                                    mEditor.putString("usernamekey", username);
                                    mEditor.putString("passwordkey", password);
                                    mEditor.putString("UseridKey", userId);
                                    mEditor.putString("studentEnrollmentIdKey", studentEnrollmentId);
                                    mEditor.putString("ClassidKey", classId);
                                    mEditor.putString("BranchSectionIDKey", branchSectionId);
                                    mEditor.putString("AcademicyearIdKey", academicYearId);
                                    mEditor.putString("UserTypeIdKey", userTypeId);
                                    mEditor.putString("Name", name);
                                    mEditor.putString("Class", className);
                                    mEditor.putString("EnrollmentCode", studentEnrollmentCode);
                                    mEditor.putString("ProfilePicPath", profilePath);
                                    mEditor.putString("orgnizationIdKey", organizationId);
                                    mEditor.putString("LocIdKey", locationId);
                                    mEditor.putString("BranchIdKey", branchId);
                                    mEditor.putString("SectionNameKey", sectionName);
                                    mEditor.putString("OrganisationNameKey", organizationName);
                                    mEditor.putString("ClassTeacherNameKey", classTeacherName);
                                    mEditor.putString("branchnameKey", branchName);
                                    mEditor.putString("AcademicYearKey", academicYear);
                                    // Marks the session as logged in, together with the other
                                    // values committed below.
                                    mEditor.putBoolean("isloggedin", true);
                                    mEditor.putString("StudentGUID", studentGuid);
                                    mEditor.putString("BranchGUID", branchGuid);
                                    mEditor.putBoolean("IsDeliveryByMCB", isDeliveryByMCB);
                                    // commit writes synchronously on each iteration, so the stored
                                    // values are complete before any activity below starts.
                                    mEditor.commit();
                                }

                                // Finishes any MainActivity instance recorded in its static field,
                                // so only the one started next remains.
                                if (MainActivity.activity != null)
                                    MainActivity.activity.finish();

                                Intent i = new Intent(OtherUsersLoginActivity.this, MainActivity.class);
                                startActivity(i);

                                // Closes the school search screen if its static reference is set,
                                // so Back from MainActivity does not lead back through search or
                                // login.
                                if (SchoolSearchActivity.activity != null)
                                    SchoolSearchActivity.activity.finish();

                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Reached when the SOAP call failed or threw in doInBackground; the activity is
                // passed to Utility.showAlertDialog.
                Utility.showAlertDialog(activity);
            }
        }
    }

}
