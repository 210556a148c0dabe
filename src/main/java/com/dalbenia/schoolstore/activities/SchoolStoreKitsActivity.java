/*
 * Shows the school store kits for a student's chosen academic year and class, with a link to
 * browse individual item categories instead. On create it reads the stored ids, sets up the views
 * and fetches the student's year and class list into an action bar dropdown. On resume and on each
 * dropdown choice, three AsyncTasks run in a chain: store settings, then payment gateways, then
 * kits. Each task starts the next one from its onPostExecute, so the fee account id parsed from
 * the settings is in place before the gateway request uses it. The settings are saved to shared
 * preferences and read back by buyKit when the adapter reports a kit purchase.
 */
package com.dalbenia.schoolstore.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.interfaces.BuyKits;
import com.dalbenia.schoolstore.adapter.KitWiseAdapter;
import com.dalbenia.schoolstore.model.AcademicYearsClassesModel;
import com.dalbenia.schoolstore.model.KitWiseModelClass;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as the dropdown listener for the academic year selector and as the BuyKits callback handed
 * to KitWiseAdapter.
 */
public class SchoolStoreKitsActivity extends AppCompatActivity implements
		ActionBar.OnNavigationListener, BuyKits {

	public Activity activity;
	public static SharedPreferences mSharedPref;
	TextView mNoData, mIndividual;
	GridView mKitWiseData;
	private Context context;
	private TransparentProgressDialog mProgressbar;
	private SharedPreferences.Editor mEditor;
	/**
	 * Kept parallel with academicYearsStringList: index i of the dropdown text list is the model
	 * at index i here, which onNavigationItemSelected relies on.
	 */
	private List<AcademicYearsClassesModel> academicYearList = new ArrayList<AcademicYearsClassesModel>();
	private ArrayList<String> academicYearsStringList = new ArrayList<String>();

	// Variable Declaration
	String userId = "0";
	String organizationId = "0";
	String branchId = "0";
	String studentEnrollmentId = "0";
	/**
	 * Stays 0 until a settings response carries FeeAccountID; the gateway request sends whatever
	 * value is held at that moment.
	 */
	int feeAccountId = 0;
	/**
	 * Start from the stored string values and are replaced when the user picks another dropdown
	 * entry.
	 */
	int academicYearId, classId;
	/**
	 * Set from the gateway response: true when the returned array has at least one entry, false
	 * when it is empty.
	 */
	boolean hasPaymentGateways = true;
	private ConnectivityManager conMgr;
	private static final String TAG = SchoolStoreKitsActivity.class.getName();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_store_kits);
		activity = this;
		context = activity.getApplicationContext();
		initializations();
	}

	@SuppressLint("NewApi")
	private void initializations() {
		mProgressbar = new TransparentProgressDialog(SchoolStoreKitsActivity.this);
		mSharedPref = Utility.getSharedPrefs(this);
		mEditor = mSharedPref.edit();
		// Each lookup keeps the "0" default when the key has never been stored.
		userId = mSharedPref.getString("UseridKey", userId);
		organizationId = mSharedPref.getString("orgnizationIdKey",
				organizationId);
		branchId = mSharedPref.getString("BranchIdKey", branchId);
		studentEnrollmentId = mSharedPref.getString(
				"studentEnrollmentIdKey", studentEnrollmentId);

		// The stored ids are strings, so they are parsed here; a missing key gives 0, but a stored
		// non-numeric value would throw NumberFormatException during onCreate.
		classId = Integer.parseInt(mSharedPref.getString("ClassidKey", "0"));
		academicYearId = Integer.parseInt(mSharedPref.getString("AcademicyearIdKey", "0"));

		mNoData = (TextView) findViewById(R.id.txv_no_data);
		mIndividual = (TextView) findViewById(R.id.txv_individual_items);
		mKitWiseData = (GridView) findViewById(R.id.grd_kits);

		// Underlined so the text reads as a tappable link to the individual item screens.
		mIndividual.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

		// Both stay hidden until the kits response decides whether the grid or the no-data message
		// is shown.
		mNoData.setVisibility(View.GONE);
		mKitWiseData.setVisibility(View.GONE);

		mIndividual.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent in = new Intent(context, SchoolStoreIndividualItemCatsActivity.class);
				startActivity(in);
			}
		});

		getSupportActionBar();
		// List navigation turns the action bar into the year dropdown; its adapter is only
		// attached later, once GetAcademicYearClassesResult has parsed the list.
		getSupportActionBar().setTitle("");
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

		loadAcademicYearClasses();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the settings, gateways and kits chain, so coming back from another screen
		// reloads all three.
		getSchoolStoreSettings();
	}

	private void getSchoolStoreSettings()
	{
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The request is sent only when there is an active network that is both available and
		// connected; otherwise a toast is shown and the chain stops here.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetSchoolStoreSettings().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}


	private void getPaymentGateways() {
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetPaymentGatewaysResult().execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void getSchoolStoreKits() {
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetSchoolStoreKits().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Last step of the chain; fills the grid or the no-data message from the kits response.
	 */
	public class GetSchoolStoreKits extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Any failure, including a NumberFormatException from the string ids, is caught
				// and leaves soapObject null, which onPostExecute answers with the alert dialog.
				soapObject = SoapObjectProvider.GetSchoolStoreKitsWithFeeDueCheck(context,Integer.parseInt(organizationId), Integer.parseInt(branchId), Integer.parseInt(studentEnrollmentId), classId, academicYearId, academicYearId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
            try {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (soapObject != null) {
					if (soapObject.getProperty("GET_SchoolStoreKits_FeeDueCheckResult") != null) {
						String getSchoolStoreKitsResult = soapObject.getProperty("GET_SchoolStoreKits_FeeDueCheckResult").toString();

						JSONObject jsonObject = new JSONObject(getSchoolStoreKitsResult);

						int status = jsonObject.getInt("Status");
						String message = jsonObject.getString("Message");
						ArrayList<KitWiseModelClass> kitWiseList = new ArrayList<>();
						ArrayList<KitWiseModelClass> tempKitWiseList = new ArrayList<>();
						// Only status 1 means Message holds a JSON array of kits; for any other
						// status Message is plain text and the temporary list stays empty.
						if (status == 1) {
							Gson gson = new Gson();
							Type type = new TypeToken<ArrayList<KitWiseModelClass>>() {
							}.getType();
							tempKitWiseList = gson.fromJson(message, type);
						}

						// Keeps a kit only when both counts are positive; for example a kit with
						// TotalItems 5 and ItemQuantity 0 is dropped.
						for (KitWiseModelClass model : tempKitWiseList) {
							if (model.getTotalItems()> 0 && model.getItemQuantity()> 0)
								kitWiseList.add(model);
						}

						if (kitWiseList.size() > 0) {
							mNoData.setVisibility(View.GONE);
							mKitWiseData.setVisibility(View.VISIBLE);
							mKitWiseData.setAdapter(new KitWiseAdapter(SchoolStoreKitsActivity.this, kitWiseList, academicYearId, classId, SchoolStoreKitsActivity.this));
						} else {
							// With status 0 the server's message is shown as is; status 1 with
							// nothing left after filtering, or any other status, shows the fixed
							// text instead.
							mNoData.setVisibility(View.VISIBLE);
							mKitWiseData.setVisibility(View.GONE);
							if (status == 0)
								mNoData.setText(message);
							else
								mNoData.setText("Kits not available");
						}
					}

                } else {
                    Utility.showAlertDialog(SchoolStoreKitsActivity.this);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(SchoolStoreKitsActivity.this);
            }
		}
	}


	/**
	 * Middle step of the chain; its result decides hasPaymentGateways and then starts the kits
	 * request.
	 */
	public class GetPaymentGatewaysResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;
		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Relies on feeAccountId having been set by the settings step that ran before it.
				soapObject = SoapObjectProvider.GetPaymentGateWays(getApplicationContext(), Integer.parseInt(organizationId), Integer.parseInt(branchId),feeAccountId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}

			if (soapObject!= null) {
				try {
					if (soapObject.getProperty("GetPaymentGateWaysResult") != null) {
						String GetPaymentGateWaysResult = soapObject.getProperty("GetPaymentGateWaysResult").toString();

						try {
							JSONArray jsonArray = new JSONArray(GetPaymentGateWaysResult);
							if(jsonArray.length() > 0)
							{
								hasPaymentGateways = true;
							}
							else
							{
								hasPaymentGateways = false;
							}
							// Kits are requested only after the gateway array parses; a
							// JSONException ends the chain with a "Try again" toast instead.
							getSchoolStoreKits();

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
						}


					} else {
						Utility.showAlertDialog(SchoolStoreKitsActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.showAlertDialog(SchoolStoreKitsActivity.this);
				}
			} else {
				Utility.showAlertDialog(SchoolStoreKitsActivity.this);
			}
		}
	}

	/**
	 * First step of the chain; reads the display settings and fee account, saves them, then starts
	 * the gateway request.
	 */
	public class GetSchoolStoreSettings extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				soapObject = SoapObjectProvider.GetSchoolStoreSettings(context,Integer.parseInt(studentEnrollmentId), academicYearId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (mProgressbar != null && mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}
				if (soapObject != null) {
					if (soapObject.getProperty("GET_SchoolStoreSettingsResult") != null) {
						String getSchoolStoreSettingsResult = soapObject.getProperty("GET_SchoolStoreSettingsResult").toString();
						JSONObject jsonObj = new JSONObject(getSchoolStoreSettingsResult);

						// Each flag defaults to true when the display settings array is absent or
						// empty; if the array exists but lacks a key, getBoolean throws, the outer
						// catch shows the alert and the chain stops.
						boolean isUniformCatWiseSale = true, isBooksCatWiseSale = true, showMRP = true, showItemPrice = true, showGST = true;

						if(jsonObj.has("SchoolStoreKitDisplaySettinngs"))
						{
							JSONArray jsonArray = jsonObj.getJSONArray("SchoolStoreKitDisplaySettinngs");
							if(jsonArray.length()>0)
							{
								JSONObject jsonObject = jsonArray.getJSONObject(0);
								isUniformCatWiseSale = jsonObject.getBoolean("IsUniformCatWiseSale");
								isBooksCatWiseSale = jsonObject.getBoolean("IsBooksCatWiseSale");
								showMRP = jsonObject.getBoolean("ShowMRP");
								showItemPrice = jsonObject.getBoolean("ShowItemPrice");
								showGST = jsonObject.getBoolean("ShowGST");

							}
						}

						if(jsonObj.has("SchoolStore"))
						{
							JSONArray jsonArray = jsonObj.getJSONArray("SchoolStore");
							if(jsonArray.length()>0)
							{
								JSONObject jsonObject = jsonArray.getJSONObject(0);
								// When SchoolStore is absent or empty, feeAccountId keeps whatever
								// value it held before this response.
								feeAccountId = jsonObject.getInt("FeeAccountID");
							}

						}

						// Saved so buyKit and other screens can read the flags later; commit
						// writes synchronously, before the gateway request is started.
						mEditor.putInt("FeeAccountId", feeAccountId);
						mEditor.putBoolean("IsUniformCatWiseSale", isUniformCatWiseSale);
						mEditor.putBoolean("IsBooksCatWiseSale", isBooksCatWiseSale);
						mEditor.putBoolean("ShowMRP", showMRP);
						mEditor.putBoolean("ShowItemPrice", showItemPrice);
						mEditor.putBoolean("ShowGST", showGST);
						mEditor.commit();
						getPaymentGateways();

					}

				} else {
					Utility.showAlertDialog(SchoolStoreKitsActivity.this);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Utility.showAlertDialog(SchoolStoreKitsActivity.this);
			}
		}
	}


	/**
	 * Fetches the student's academic years and classes and fills the action bar dropdown from
	 * them.
	 */
	public class GetAcademicYearClassesResult extends AsyncTask<String, String, String> {

		SoapObject soapObject;
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				soapObject = SoapObjectProvider.GetAcademicYearClasses(getApplicationContext(), Integer.parseInt(studentEnrollmentId), Integer.parseInt(branchId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (soapObject != null) {
				try {
					if (soapObject.getProperty("Get_ClassesForMakePaymentResult") != null) {
						String academiYearClassestResult = soapObject.getProperty("Get_ClassesForMakePaymentResult").toString();
						JSONArray jsonArray = new JSONArray(academiYearClassestResult);
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								// Fields missing from an entry keep these empty or zero defaults
								// instead of failing the whole parse.
								String academicYear = "", className = "", section = "";
								// This local shadows the activity field, so parsing the list never
								// changes the year currently in use.
								int academicYearId = 0;
								int academicClassId = 0;
								int branchSectionId = 0;
								int sectionId = 0;
								double prevBalance = 0;
								JSONObject obj = jsonArray.getJSONObject(i);
								AcademicYearsClassesModel academicYearsClassesModel = new AcademicYearsClassesModel();

								if (obj.has("AcademicYear")) {
									academicYear = obj.getString("AcademicYear");
								}
								if (obj.has("AcademicYearID")) {
									academicYearId = obj.getInt("AcademicYearID");
								}
								if (obj.has("BranchSectionID")) {
									branchSectionId = obj
											.getInt("BranchSectionID");
								}
								if (obj.has("ClassID")) {
									academicClassId = obj.getInt("ClassID");
								}
								if (obj.has("ClassName")) {
									className = obj.getString("ClassName");
								}
								if (obj.has("PrevBalance")) {
									prevBalance = obj.getDouble("PrevBalance");
								}
								if (obj.has("Section")) {
									section = obj.getString("Section");
								}
								if (obj.has("SectionID")) {
									sectionId = obj.getInt("SectionID");
								}


								academicYearsClassesModel.setAcademicYear(academicYear);
								academicYearsClassesModel.setAcademicYearID(academicYearId);
								academicYearsClassesModel.setBranchSectionID(branchSectionId);
								academicYearsClassesModel.setClassID(academicClassId);
								academicYearsClassesModel.setClassName(className);
								academicYearsClassesModel.setPrevBalance(prevBalance);
								academicYearsClassesModel.setSection(section);
								academicYearsClassesModel.setSectionID(sectionId);

								// Both lists get one entry per array element in the same order,
								// keeping the dropdown index and the model index aligned.
								academicYearsStringList.add(academicYear);
								academicYearList.add(academicYearsClassesModel);

							}

							ArrayAdapter<String> aAdpt = new ArrayAdapter<String>(
									getApplicationContext(),
									R.layout.item_textview, academicYearsStringList);
							// Registers this activity as the listener, so choosing an entry calls
							// onNavigationItemSelected with that entry's position.
							getSupportActionBar().setListNavigationCallbacks(
									aAdpt, SchoolStoreKitsActivity.this);
						}

					} else {
						Toast.makeText(getApplicationContext(),
								"Something went wrong, Try again",
								Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Something went wrong, Try again",
							Toast.LENGTH_SHORT).show();
					// On a parse failure the screen is closed after the toast rather than left
					// without a year list.
					finish();
				}
			} else {
				Utility.showAlertDialog(SchoolStoreKitsActivity.this);
			}
			// Here the progress dialog is dismissed only after the response has been handled,
			// whereas the other tasks dismiss it first.
			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
		}
	}

	// Load Academicyear Classes
	private void loadAcademicYearClasses() {

		// checking Network
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetAcademicYearClassesResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// The position indexes academicYearList, which matches the dropdown order built in
		// GetAcademicYearClassesResult.
		academicYearId = academicYearList.get(itemPosition).getAcademicYearID();
		classId = academicYearList.get(itemPosition).getClassID();
		// Stored as ints under different keys from the strings read in initializations, so a later
		// onCreate still starts from the original string values.
		mEditor.putInt("AcademicYearId", academicYearId);
		mEditor.putInt("AcademicClassId", classId);
		mEditor.commit();
		// A new choice reruns the whole chain, so settings, gateways and kits are refetched for
		// that year and class.
		getSchoolStoreSettings();
		return true;
	}

	// Opens the kit's next page as HomeFragment does, by its level and the settings saved above.
	@Override
	public void buyKit(int academicYearId, int classId, KitWiseModelClass model) {
		// Level 4 uses the uniform setting and every other level uses the books setting, each
		// defaulting to true when never saved; for example level 4 with IsUniformCatWiseSale false
		// opens SchoolStoreKitCatWiseItemsActivity.
		boolean catWiseSale = model.getAssignedLevel() == 4
				? mSharedPref.getBoolean("IsUniformCatWiseSale", true)
				: mSharedPref.getBoolean("IsBooksCatWiseSale", true);
		Intent in = new Intent(this, catWiseSale ? SchoolStoreKitCatsActivity.class
				: SchoolStoreKitCatWiseItemsActivity.class);
		// The next screen identifies the kit by its id, name and level, passed here under the item
		// group keys.
		in.putExtra("AssignedLevel", model.getAssignedLevel());
		in.putExtra("SchoolStoreItemGroupId", model.getKitId());
		in.putExtra("SchoolStoreItemGroupName", model.getKitName());
		startActivity(in);
	}

}
