/*
 * Launch screen that picks the app's starting state and then opens MainActivity. A deep-link URI
 * may first save organisation settings. On newer Android versions the phone-state permission is
 * requested next. checkLogin then reads the saved flag and credentials: with both present and a
 * network available, GetLoginResult calls the parent-login SOAP service, saves every returned
 * student profile to the local database and to shared preferences, and opens MainActivity.
 * Otherwise the default organisation values from Constants are written before MainActivity opens.
 * checkLogin fills the device, version and credential fields that GetLoginResult reads, so it must
 * run before the task starts.
 */
package com.dalbenia.schoolstore.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.db.MyClassBoardDB;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.Constants;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SplashActivity extends Activity {
	private Context context;
	private Activity activity;
	private MyClassBoardDB db;

	private SharedPreferences mSharedPref;
	private SharedPreferences.Editor mEditor;
	private boolean mIsLoggedin = false;
	private TransparentProgressDialog mProgressbar;
	/**
	 * Filled from shared preferences by checkLogin, then sent to the login service and saved with
	 * each profile row; the same-named locals in onCreate's deep-link branch do not touch these
	 * fields.
	 */
	String username = "", password="",type="";
	
	String deviceid = "",regId ="", deviceName = "", deviceMan = "", mAboutDevice = "";
	String versionName = "";
	String packageName = "";
	String playStoreURL = "";
	private String TAG = SplashActivity.class.getName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		context = this.getApplicationContext();
		this.activity = this;
		
		db = new MyClassBoardDB(context);
		// When the activity was launched with extras, the NotificationType extra is kept in type.
		Bundle b = getIntent().getExtras();
		if(b!=null)
		{
		  type = b.getString("NotificationType");
		}
		
		Intent intent = getIntent();
		// A launch through a URI carries the organisation and credentials as query parameters; a
		// missing parameter comes back as null.
		Uri data = intent.getData();
		if(data != null) {
			String orgId = data.getQueryParameter("OrgId");
			String orgName = data.getQueryParameter("OrgName");
			String username = data.getQueryParameter("Username");
			String password = data.getQueryParameter("Password");
			String schoolServiceURL = data.getQueryParameter("ServiceURL");
			// Stored only with a numeric organisation id and a service address whose school name ends at a dot
			if (orgId != null && orgId.matches("\\d+") && schoolServiceURL != null && schoolServiceURL.contains("."))
				storeOrgValues(orgId, orgName, username, password, schoolServiceURL, "0");
		}
		mProgressbar = new TransparentProgressDialog(this);
		// API 21 and below skip the permission request and check the login straight away; newer
		// versions reach checkLogin only through getMultiplePermissions or
		// onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP)
		{
			checkLogin();
		}
		else
		{
			getMultiplePermissions();

		}
	}
	
	/**
	 * Writes organisation, branch and credential keys to the shared preferences returned by
	 * Utility, and always sets isloggedin to true. Integer.parseInt needs a numeric orgId;
	 * onCreate's digit check ensures that for deep links. commit writes synchronously, so the
	 * values are in place before the caller starts MainActivity.
	 */
	private void storeOrgValues(String orgId, String orgName, String username, String password, String schoolServiceURL, String branchId) {
		SharedPreferences sharedPreferences = Utility.getSharedPrefs(this.context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("org_id_key", Integer.parseInt(orgId));
		editor.putString("org_name_key", orgName);
		editor.putString("school_logo_url_key", "");
		editor.putString("school_service_url_key", schoolServiceURL);
		editor.putString("orgnizationIdKey", orgId);
		editor.putString("BranchIdKey", branchId);
		editor.putBoolean("isloggedin",true);
		editor.putString("usernamekey", username);
		editor.putString("passwordkey", password);
		// The part of the host before the first dot
		int slashIndex = schoolServiceURL.indexOf("//");
		int dotIndex = schoolServiceURL.indexOf(".");
		String url = schoolServiceURL.substring(slashIndex+2, dotIndex);
		editor.putString("school_url_key", url);
		editor.commit();
	}

	private void checkLogin() {
		// Device id, model and manufacturer go into mAboutDevice as
		// "Android,<manufacturer>,<model>", which is sent with the login request and later saved
		// under aboutdeviceTotalKey.
		deviceid = Utility.getDeviceId(this);
		deviceName = android.os.Build.MODEL;
		deviceMan = android.os.Build.MANUFACTURER;

		mAboutDevice = "Android," + deviceMan + "," + deviceName;
		System.out.println("mAboutDevice  "+mAboutDevice);

		mSharedPref = Utility.getSharedPrefs(this);
		mEditor = mSharedPref.edit();

		// The current field values act as defaults, so a fresh install reads false and empty
		// strings.
		mIsLoggedin = mSharedPref.getBoolean("isloggedin", mIsLoggedin);
		username = mSharedPref.getString("usernamekey", username);
		password = mSharedPref.getString("passwordkey", password);


		mAboutDevice = "Android," + deviceMan + "," + deviceName;
		
		try {
			// Version and package name are sent to the server, and playStoreURL (playstore_url
			// string plus package name) is opened when the server reports that an update is
			// needed. If the package lookup throws, these stay empty.
			packageName = getApplicationContext().getPackageName();
			PackageInfo pInfo = getPackageManager().getPackageInfo(packageName,0);
			versionName = pInfo.versionName;
			playStoreURL = this.context.getString(R.string.playstore_url)+packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Three outcomes: saved login with non-empty credentials and a network runs the login
		// task; saved login without a network only shows a toast and stays on this screen;
		// anything else goes to the main page with the default organisation.
		if (mIsLoggedin) {
			if (username != null && password != null && username.length() > 0
					&& password.length() > 0) {
				if (Utility.hasNetworkConnection(context)) {
					new GetLoginResult().execute();
				}else {
					Toast.makeText(context,
							"Please check your internet connection",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				moveToMCBStoreMainPage();
			}

		} else {
			moveToMCBStoreMainPage();
		}

	}
	private void moveToMCBStoreMainPage() {
		// Replaces any saved organisation with the Constants defaults and empty credentials.
		// finish removes the splash from the back stack, so Back from MainActivity does not return
		// here.
		storeOrgValues(Constants.MCB_ORG_ID,"","","","https://corp11.schoolportal.example/MobileAppService.asmx",Constants.MCB_BRANCH_ID);
		Intent in = new Intent(SplashActivity.this, MainActivity.class);
		startActivity(in);
		finish();
	}
	/**
	 * Request code matched in onRequestPermissionsResult to find this permission request.
	 */
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

	/**
	 * This is for Checking Permissions
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void getMultiplePermissions() {
		// Only permissionsList decides whether a request is made; if READ_PHONE_STATE is already
		// granted the list stays empty and checkLogin runs at once.
		List<String> permissionsNeeded = new ArrayList<String>();
		final List<String> permissionsList = new ArrayList<String>();

		if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
			permissionsNeeded.add("Read Phone State");

		if (permissionsList.size() > 0) {
			requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
					REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
		} else
			checkLogin();
	}

		@TargetApi(Build.VERSION_CODES.M)
	private boolean addPermission(List<String> permissionsList, String permission) {
		if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			// Check for Rationale Option
			if (!shouldShowRequestPermissionRationale(permission))
				return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,final String permissions[], int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
			// Every permission starts out as granted, so a result array without READ_PHONE_STATE
			// counts as granted. Example: an interrupted request with empty arrays skips the loop
			// and still calls checkLogin.
			Map<String, Integer> perms = new HashMap<String, Integer>();
			// Initial
			perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);

			// Fill with results
			for (int i = 0; i < permissions.length; i++)
				perms.put(permissions[i], grantResults[i]);
			// Check for READ_PHONE_STATE
			if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				checkLogin();
			} else {
				// Permission Denied
				Log.d("Permissions", "Some permissions are not granted ask again ");

				// A rationale is offered only after a plain denial; the OK button asks again
				// through getMultiplePermissions. After a permanent denial only the settings toast
				// appears and the screen stays open.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
					showDialogOK("Phone State Permission required for this app. Please grant permissions",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											getMultiplePermissions();
											break;
										case DialogInterface.BUTTON_NEGATIVE:
											break;
									}
								}
							});
				} else {
					Toast.makeText(this, "Go to Settings->Apps->" + getResources().getString(R.string.app_name) + " and enable permissions", Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	}
	private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
		// ContextThemeWrapper applies MyDialogTheme to the dialog. Only a positive button is set,
		// so okListener receives only BUTTON_POSITIVE clicks.
		new android.support.v7.app.AlertDialog.Builder(new ContextThemeWrapper(this,R.style.MyDialogTheme))
				.setMessage(message)
				.setPositiveButton("OK", okListener)
				.create()
				.show();
	}
	/**
	 * Runs the login call off the main thread. The result travels in the soapObject field rather
	 * than as the task's return value, which is always null. Any exception during the call leaves
	 * soapObject null, and onPostExecute then shows Utility's alert.
	 */
	public class GetLoginResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params)  {
			try {
				// Organisation id saved by storeOrgValues; 0 when it was never stored.
				int orgId = mSharedPref.getInt("org_id_key", 0);
				soapObject = SoapObjectProvider.ParentLogin((getApplicationContext()), username,
						password, deviceid, regId, mAboutDevice, versionName, packageName,orgId);

			} catch (Exception e) {
				e.printStackTrace();

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (mProgressbar != null && mProgressbar.isShowing())
				mProgressbar.dismiss();

			if (soapObject != null) {
				try {
					// The property holds a JSON string with Status and Message. Status 0 shows the
					// message and logs out, -1 asks for an upgrade, and any other value means
					// Message is itself a JSON array of profiles.
					if (soapObject.getProperty("CHK_Parentlogin_NewResult") != null) {
						String Getuser_loginResult = soapObject.getProperty("CHK_Parentlogin_NewResult").toString();
						JSONObject jsonObject = new JSONObject(Getuser_loginResult);
						int status = jsonObject.getInt("Status");
						String message = jsonObject.getString("Message");
						if(status == 0) {
							AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
							builder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								@SuppressLint("NewApi")
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									// clear removes every preference key, credentials included,
									// before isloggedin is set to false. moveToMCBStoreMainPage
									// then writes the default organisation with empty credentials,
									// so the next checkLogin goes straight to the main page.
									mEditor.clear();
									mEditor.commit();
									mEditor.putBoolean("isloggedin", false);
									mEditor.commit();
									moveToMCBStoreMainPage();
								}
							}).setCancelable(false);
							AlertDialog alertDialog = builder.create();
							alertDialog.show();
						} else if (status == -1) {
							AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
							builder.setMessage("There is newer version of this application available, click OK to upgrade now?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								@SuppressLint("NewApi")
								public void onClick(DialogInterface dialog, int id) {
									// The dialog cannot be cancelled, so the only exit is OK,
									// which opens the store URL and closes the splash.
									Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreURL));
									startActivity(browserIntent);
									SplashActivity.this.finish();
								}
							}).setCancelable(false);
							AlertDialog alertDialog = builder.create();
							alertDialog.show();
						} else {
							try {
								// The array is parsed before the profile table is deleted, so a
								// Message that is not an array leaves the stored profiles
								// untouched. The JSONException is caught and no navigation
								// happens.
								JSONArray jsonObjMain = new JSONArray(message);
								// Emptying the table first means it holds only the rows from this
								// response.
								db.deleteProfileTable();

								for (int i = 0; i < jsonObjMain.length(); i++) {

									JSONObject jsonObjUserdetail = jsonObjMain.getJSONObject(i);

									// Every field starts as an empty string, so keys missing from
									// the JSON are stored as "" rather than null.
									String name = "", loc_name = "", orgnization_name = "", branchname = "", branch_Addres = "", sectionname = "", mclass = "", academicyear = "", enrollmentCode = "", dateOfBirth = "", gender = "", transportInfo = "", fatherName = "", motherName = "", fatherPhone = "", fatherEmail = "";

									String motherPhone = "", motherEmail = "", refCode = "", classGroup = "", locId = "",parentAddress ="";

									String profilePicPath = "", branchId = "", orgnizationId = "", studentEnrolmentId = "", userId = "", classId = "",
											branchSectionId = "", academicYearId = "", driverName ="", admission="", aadharNo = "", clsTeacher = "", bloodGroup = "",
											driverContact = "", userTypeId = "", courseId ="",courseTypeId ="", courseYearId = "", branchGuid = "", studentGuid = "";

									boolean isDeliveryByMCB = false;

									if (jsonObjUserdetail.has("FullName"))
										name = jsonObjUserdetail.getString("FullName");
									if (jsonObjUserdetail.has("LocationName"))
										loc_name = jsonObjUserdetail.getString("LocationName");
									if (jsonObjUserdetail.has("OrganisationName"))
										orgnization_name = jsonObjUserdetail.getString("OrganisationName");
									if (jsonObjUserdetail.has("BranchName"))
										branchname = jsonObjUserdetail.getString("BranchName");
									if (jsonObjUserdetail.has("BranchAddress"))
										branch_Addres = jsonObjUserdetail.getString("BranchAddress");
									if (jsonObjUserdetail.has("Section"))
										sectionname = jsonObjUserdetail.getString("Section");
									if (jsonObjUserdetail.has("ClassName"))
										mclass = jsonObjUserdetail.getString("ClassName");
									if (jsonObjUserdetail.has("AcademicYear"))
										academicyear = jsonObjUserdetail.getString("AcademicYear");
									if (jsonObjUserdetail.has("StudentEnrollmentCode"))
										enrollmentCode = jsonObjUserdetail.getString("StudentEnrollmentCode");
									if (jsonObjUserdetail.has("DateOfBirth"))
										dateOfBirth = jsonObjUserdetail.getString("DateOfBirth");
									if (jsonObjUserdetail.has("Gender"))
										gender = jsonObjUserdetail.getString("Gender");
									if (jsonObjUserdetail.has("TransportInfo"))
										transportInfo = jsonObjUserdetail.getString("TransportInfo");
									if (jsonObjUserdetail.has("FatherName"))
										fatherName = jsonObjUserdetail.getString("FatherName");
									if (jsonObjUserdetail.has("MotherName"))
										motherName = jsonObjUserdetail.getString("MotherName");
									if (jsonObjUserdetail.has("FatherPhone"))
										fatherPhone = jsonObjUserdetail.getString("FatherPhone");
									if (jsonObjUserdetail.has("FatherEmailID"))
										fatherEmail = jsonObjUserdetail.getString("FatherEmailID");
									if (jsonObjUserdetail.has("MotherPhone"))
										motherPhone = jsonObjUserdetail.getString("MotherPhone");
									if (jsonObjUserdetail.has("MotherEmailID"))
										motherEmail = jsonObjUserdetail.getString("MotherEmailID");
									if (jsonObjUserdetail.has("StudentReferencesCode"))
										refCode = jsonObjUserdetail.getString("StudentReferencesCode");
									if (jsonObjUserdetail.has("ClassGroupName"))
										classGroup = jsonObjUserdetail.getString("ClassGroupName");
									if (jsonObjUserdetail.has("Address"))
										parentAddress = jsonObjUserdetail.getString("Address");
									if (jsonObjUserdetail.has("BusDriverContactNo"))
										jsonObjUserdetail.getString("BusDriverContactNo");
									if (jsonObjUserdetail.has("PhotoUpload"))
										profilePicPath = jsonObjUserdetail.getString("PhotoUpload");
									if (jsonObjUserdetail.has("BranchID"))
										branchId = jsonObjUserdetail.getString("BranchID");
									if (jsonObjUserdetail.has("BusDriverName"))
										driverName= jsonObjUserdetail.getString("BusDriverName");

									// Example: "~\Uploads\a.jpg" loses the tilde, then each
									// backslash becomes "//", giving "//Uploads//a.jpg".
									profilePicPath = profilePicPath.replace("~", "");
									profilePicPath = profilePicPath.replace("\\", "//");

									if (jsonObjUserdetail.has("StudentEnrollmentId"))
										studentEnrolmentId = jsonObjUserdetail.getString("StudentEnrollmentId");

									if (jsonObjUserdetail.has("UserID"))
										userId = jsonObjUserdetail.getString("UserID");
									if (jsonObjUserdetail.has("ClassID"))
										classId = jsonObjUserdetail.getString("ClassID");
									if (jsonObjUserdetail.has("BranchSectionID"))
										branchSectionId = jsonObjUserdetail.getString("BranchSectionID");
									if (jsonObjUserdetail.has("AcademicYearID"))
										academicYearId = jsonObjUserdetail.getString("AcademicYearID");
									if (jsonObjUserdetail.has("LocationID"))
										locId = jsonObjUserdetail.getString("LocationID");
									if (jsonObjUserdetail.has("OrganisationID"))
										orgnizationId = jsonObjUserdetail.getString("OrganisationID");
									// admission and refCode are both read from
									// StudentReferencesCode, so they hold the same value.
									if (jsonObjUserdetail.has("StudentReferencesCode"))
										admission = jsonObjUserdetail.getString("StudentReferencesCode");
									if (jsonObjUserdetail.has("ClassTeacherName"))
										clsTeacher = jsonObjUserdetail.getString("ClassTeacherName");
									if (jsonObjUserdetail.has("BloodGroup"))
										bloodGroup = jsonObjUserdetail.getString("BloodGroup");
									if (jsonObjUserdetail.has("AadhaarNumber"))
										aadharNo = jsonObjUserdetail.getString("AadhaarNumber");
									if (jsonObjUserdetail.has("BusDriverContactNo"))
										driverContact = jsonObjUserdetail.getString("BusDriverContactNo");
									if (jsonObjUserdetail.has("UserTypeID"))
										userTypeId = jsonObjUserdetail.getString("UserTypeID");
									// The course keys are written only when present. This path
									// does not clear the editor, so a missing key keeps whatever
									// the preferences already held.
									if (jsonObjUserdetail.has("CourseID")) {
										courseId = jsonObjUserdetail.getString("CourseID");
										mEditor.putString("CourseIDKey", courseId);
									}
									if (jsonObjUserdetail.has("CourseTypeID")){
										courseTypeId = jsonObjUserdetail.getString("CourseTypeID");
										mEditor.putString("CourseTypeIDKey", courseTypeId);
									}

									if (jsonObjUserdetail.has("CourseYearID")) {
										courseYearId = jsonObjUserdetail.getString("CourseYearID");
										mEditor.putString("CourseYearIDKey", courseYearId);
									}
									if (jsonObjUserdetail.has("IsFeeDue"))
										jsonObjUserdetail.getBoolean("IsFeeDue");

									if (jsonObjUserdetail.has("StudentGUID"))
										studentGuid = jsonObjUserdetail.getString("StudentGUID");
									if (jsonObjUserdetail.has("BranchGUID"))
										branchGuid = jsonObjUserdetail.getString("BranchGUID");
									if (jsonObjUserdetail.has("IsDeliveryByMCB"))
										isDeliveryByMCB = jsonObjUserdetail.getBoolean("IsDeliveryByMCB");

									// One database row per array element, each stored with the
									// username and password used to log in.
									db.addProfileData(name, loc_name, orgnization_name, branchname, branch_Addres, sectionname, mclass, academicyear, enrollmentCode,
											dateOfBirth, gender, transportInfo, fatherName, motherName, fatherPhone, fatherEmail, motherPhone,
											motherEmail, refCode, classGroup, parentAddress, profilePicPath, userId, studentEnrolmentId, academicYearId, classId,
											branchSectionId, username, password, orgnizationId, locId, branchId,
											driverContact, driverName, clsTeacher, admission, aadharNo, bloodGroup,userTypeId,courseId,courseYearId,courseTypeId);

									// The same keys are overwritten for each element and committed
									// every time. After the loop, preferences hold the last
									// profile's ids, names and GUIDs, while the database holds all
									// of them.
									mEditor.putString("deviceidKey", deviceid);
									mEditor.putString("regIdKey", regId);
									mEditor.putString("aboutdeviceTotalKey", mAboutDevice);
									mEditor.putString("versionNameKey", versionName);
									mEditor.putString("packageNameKey", packageName);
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
									mEditor.putString("BranchIdKey",branchId);

									mEditor.putString("SectionNameKey", sectionname);
									mEditor.putString("OrganisationNameKey", orgnization_name);
									mEditor.putString("ClassTeacherNameKey", clsTeacher);
									mEditor.putString("branchnameKey", branchname);
									mEditor.putString("AcademicYearKey", academicyear);

									mEditor.putBoolean("isloggedin", true);

									mEditor.putString("StudentGUID", studentGuid);
									mEditor.putString("BranchGUID", branchGuid);
									mEditor.putBoolean("IsDeliveryByMCB", isDeliveryByMCB);
									mEditor.putString("FatherName", fatherName);
									mEditor.putString("MotherName", motherName);

									mEditor.commit();

								}
								// MainActivity opens even for an empty array; the loop then saves
								// nothing and the profile table stays empty.
								Intent i = new Intent(SplashActivity.this,
										MainActivity.class);
								SplashActivity.this.startActivity(i);
								SplashActivity.this.finish();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				} catch (Exception e) {
					// Any other failure, such as a missing Status or Message or malformed JSON, is
					// only printed, and the splash stays open with no navigation.
					e.printStackTrace();
				}
			} else {
				// A null soapObject means the call threw or returned nothing; Utility shows its
				// alert, and the splash does not move on.
				Utility.showAlertDialog(activity);

			}
		}
	}


}
