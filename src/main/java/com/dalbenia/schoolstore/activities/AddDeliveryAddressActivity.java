/*
 * Shows a form for one delivery address and saves it through a SOAP call. The form is prefilled
 * either from an existing address passed in the launching intent's extras or from the parent
 * profile stored in the local database. The locality field suggests places through an autocomplete
 * adapter. Picking a suggestion fetches that place by id, records its coordinates, and
 * reverse-geocodes them on a worker thread to fill the pincode. Saving checks the required fields
 * in order, checks connectivity, then runs an AsyncTask for the request; a non-empty JSON list in
 * the reply returns the first address to the caller with result code 200. The GoogleApiClient is
 * connected in onStart and disconnected in onStop.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.adapter.GooglePlacesAutocompleteAdapter;
import com.dalbenia.schoolstore.db.MyClassBoardDB;
import com.dalbenia.schoolstore.model.AddressModel;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * The activity receives its own GoogleApiClient callbacks; only the failure callback does anything
 * visible.
 */
public class AddDeliveryAddressActivity extends AppCompatActivity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * The picked place's coordinates, or the edited address's. They go to the server as they stand.
	 */
	double lat = 0.0, lng = 0.0;

	/**
	 * Shown while the save request runs, and dismissed in onPostExecute or in onPause.
	 */
	private TransparentProgressDialog mProgressbar;
	Context context;
	/**
	 * next() overwrites these from the fields before each save, and the edit branch of
	 * initializations loads them from extras; title starts as "Home".
	 */
	String firstName, lastName, address1, address2, city, landmark = "",
			title = "Home", mobileNo, flat, street, locality, pincode;
	/**
	 * customerAddressDetailsId comes from the "addressId" extra and goes to the server as it
	 * stands; values above -1 make initializations prefill from extras instead of the profile.
	 * isDefault is never assigned here, so it is sent as 0.
	 */
	int customerAddressDetailsId = -1, isDefault;

	AutoCompleteTextView mLocality;

	EditText mAddressTitle, mFirstName, mLastName, mMobileNo, mFlat, mStreet,
			mPincode;
	Typeface typeface;
	RadioGroup mTitleRGP;
	RadioButton mHomeRBtn, mWorkRBtn, mOtherBtn;
	TextInputLayout mAddressTitleTL;

	public static final String TAG = AddDeliveryAddressActivity.class.getName();

	private GoogleApiClient mGoogleApiClient;
	static String area = "";

	/**
	 * Static, so it is shared by every instance; the autocomplete adapter gets this same list and
	 * results, and the click handler reads both by one position.
	 */
	static ArrayList<String> placeIds = new ArrayList<String>();

	/**
	 * Assigned at the end of initializations; the click listener reads the field only when a
	 * suggestion is clicked, which is after it is set.
	 */
	protected ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback;
	ArrayList<String> results = new ArrayList<String>();
	/**
	 * Set after picking a suggestion or loading a stored locality, and cleared by every text
	 * change in the locality field.
	 */
	boolean isValidLocality = false;

	MyClassBoardDB db;


	SharedPreferences mSharedPref;
	SharedPreferences.Editor mEditor;
	/**
	 * Static reference used by AddAddressResult to show the alert dialog.
	 */
	public static Activity myActivity;

	/**
	 * These fall back to "0" when shared preferences lack the keys.
	 */
	String userId = "0", studentEnrollmentId = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_delivery_address);

		myActivity = this;
		context = getApplicationContext();

		typeface = Utility.getFontStyle(context);
		// Built here but connected only in onStart; the adapter and getPlaceById both use this
		// client.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Places.GEO_DATA_API).addApi(Places.PLACE_DETECTION_API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).build();

		getSupportActionBar().setTitle("Add Address");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// getExtras() must return a Bundle, so the launching intent has to carry extras; a missing
		// "addressId" reads as 0.
		customerAddressDetailsId  = getIntent().getExtras().getInt("addressId");

		db = new MyClassBoardDB(this);
		mSharedPref = Utility.getSharedPrefs(AddDeliveryAddressActivity.this);
		mEditor = mSharedPref.edit();
		userId = mSharedPref.getString("UseridKey", userId);

		studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey",
				studentEnrollmentId);
		
		// Must run after db, userId and studentEnrollmentId are set, because the new-address
		// branch queries the profile with them.
		initializations();
	}

	private void initializations() {

		mProgressbar = new TransparentProgressDialog(AddDeliveryAddressActivity.this);
		mTitleRGP = (RadioGroup) findViewById(R.id.rgp_title_address);
		mHomeRBtn = (RadioButton) findViewById(R.id.rbtn_home);
		mWorkRBtn = (RadioButton) findViewById(R.id.rbtn_work);
		mOtherBtn = (RadioButton) findViewById(R.id.rbtn_other);

		mAddressTitleTL = (TextInputLayout) findViewById(R.id.fl_title_address);
		mAddressTitle = (EditText) findViewById(R.id.edt_title_address);
		mFirstName = (EditText) findViewById(R.id.edt_first_name_address);
		mLastName = (EditText) findViewById(R.id.edt_last_name_address);
		mMobileNo = (EditText) findViewById(R.id.edt_mobileno_address);
		mFlat = (EditText) findViewById(R.id.edt_flat_address);
		mStreet = (EditText) findViewById(R.id.edt_street_address);
		mLocality = (AutoCompleteTextView) findViewById(
	
		R.id.edt_location_address);
	
		// For a new address (id 0 or below), typing clears the coordinates, so a save sends 0.0
		// unless a suggestion is picked again.
		mLocality.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Editing the locality invalidates the previously picked place
				if (customerAddressDetailsId <= 0) {
					lng = 0.0;
					lat = 0.0;
				}

				isValidLocality = false;

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		

		mPincode = (EditText) findViewById(R.id.edt_pincode_address);

		mAddressTitle.setTypeface(typeface);
		mFirstName.setTypeface(typeface);
		mLastName.setTypeface(typeface);
		mMobileNo.setTypeface(typeface);
		mFlat.setTypeface(typeface);
		mStreet.setTypeface(typeface);
		mLocality.setTypeface(typeface);
		mPincode.setTypeface(typeface);

		// Home is the default, with the custom title field hidden; the radio listener changes this
		// text later.
		mAddressTitle.setText("Home");
		mAddressTitleTL.setVisibility(View.GONE);
		
		// -1 means a new address. Any other value loads the fields from extras, where longitude is
		// stored under the key "lang".
		if (customerAddressDetailsId > -1) {
			Bundle b = getIntent().getExtras();
			title = b.getString("title");
			firstName = b.getString("firstName");
			lastName = b.getString("lastName");
			mobileNo = b.getString("mobileNo");
			address1 = b.getString("address1");
			address2 = b.getString("address2");
			locality = b.getString("selectedLocation");
			lat = b.getDouble("lat");
			lng = b.getDouble("lang");
			pincode = b.getString("pincode");

			mAddressTitle.setText(title);
			mFlat.setText(address1);
			mStreet.setText(address2);
			mFirstName.setText(firstName);
			mLastName.setText(lastName);
			mMobileNo.setText(mobileNo);

			// The title is matched ignoring case. Any other title checks Other and shows the
			// custom field, which already holds the title set above. The radio listener is
			// attached only after this, so these setChecked calls do not run it and cannot clear
			// that text.
			if (title.equalsIgnoreCase("Home")) {
				mHomeRBtn.setChecked(true);
				mAddressTitle.setText("Home");
			} else if (title.equalsIgnoreCase("Work")) {
				mWorkRBtn.setChecked(true);
				mAddressTitle.setText("Work");
			} else {
				mOtherBtn.setChecked(true);
				mAddressTitleTL.setVisibility(View.VISIBLE);
			}

			// A stored value can be the literal text "null", which is treated like an empty one.
			if (pincode != null && pincode.length() > 0 && !pincode.equalsIgnoreCase("null")) {
				mPincode.setText(pincode);
			} else {
				mPincode.setText("");
			}
			
			if (locality != null && locality.length() > 0 && !locality.equalsIgnoreCase("null")) {
				mLocality.setText(locality);
				// Set after setText because setText runs the TextWatcher, which clears this flag.
				isValidLocality  = true;
			} else {
				mLocality.setText("");
				isValidLocality  = false;

			}
			
		}else {
			// New address: the form is prefilled from the parent profile instead.
			getAddressOfStudent();
		}

		// Home and Work write fixed text into the hidden title field, which next() reads as the
		// title. Other empties the field and focuses it so the user types a title.
		mTitleRGP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				mAddressTitleTL.setVisibility(View.GONE);
				if (checkedId == R.id.rbtn_home) {
					mAddressTitle.setText("Home");
				} else if (checkedId == R.id.rbtn_work) {
					mAddressTitle.setText("Work");
				} else if (checkedId == R.id.rbtn_other) {

					mAddressTitleTL.setVisibility(View.VISIBLE);
					mAddressTitle.setText("");
					mAddressTitle.requestFocus();
				}
			}
		});

		mLocality.setAdapter(new GooglePlacesAutocompleteAdapter(context,
				R.layout.item_textview, mGoogleApiClient, placeIds, results));
		
		
		mLocality.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				try {
					// With no place ids there is nothing to index, so the click is ignored.
					if (placeIds.size() > 0) {

						// The keyboard is hidden once a suggestion is picked.
						InputMethodManager imm = (InputMethodManager) getSystemService(
								INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								mLocality.getWindowToken(), 0);

						// One position indexes both results and placeIds, so the adapter must keep
						// the two lists the same length and order. Both are read before setText,
						// whose new filtering refills them.
						area = results.get(position);
						String placeId = placeIds.get(position);
						mLocality.setText(area);
						// Puts the cursor at the start so the beginning of a long place name is
						// visible.
						mLocality.setSelection(0);
						// Set after setText, whose TextWatcher call has just cleared it and, for a
						// new address, reset lat and lng; the place lookup below fills them again.
						isValidLocality = true;
						// The lookup is asynchronous; its result reaches
						// mUpdatePlaceDetailsCallback.
						PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
								.getPlaceById(mGoogleApiClient, placeId);
						placeResult
								.setResultCallback(mUpdatePlaceDetailsCallback);
						
					}
				} catch (Exception e) {
				}
			}
		});
		
		

		mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
			@Override
			public void onResult(PlaceBuffer places) {
				// Only the first place in the buffer is used. The buffer is released whether the
				// lookup succeeded or not, after its coordinates are copied.
				if (places.getStatus().isSuccess()) {
					final Place place = places
							.get(0);

					LatLng latLng = place.getLatLng();
					lat = latLng.latitude;
					lng = latLng.longitude;
					
					// Only the pincode is filled from reverse geocoding. A null postal code keeps
					// what the user typed. The geocoder looks up over the network, off the main thread.
					final double latitude = lat, longitude = lng;
					new Thread(new Runnable() {
						@Override
						public void run() {
							getAddressFromLocation(latitude, longitude);
						}
					}).start();

				}
				places.release();

			}
		};

	}
	
	/**
	 * Called on a worker thread and asks for at most one address. Only its postal code is used,
	 * and it is posted to the UI thread with runOnUiThread because views may only be changed
	 * there. An IOException is logged and the pincode is left unchanged.
	 */
	private void getAddressFromLocation(double latitude, double longitude) {
	    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
	    try {
	        List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
	        if (addressList != null && addressList.size() > 0) {
	            Address address = addressList.get(0);
	            if (address != null) {
	            	
	            	final String pinCode = address.getPostalCode();
	                if(pinCode != null) {
	                	runOnUiThread(new Runnable() {
	                		@Override
	                		public void run() {
	                			mPincode.setText(pinCode);
	                		}
	                	});
	                }
	            }
	        }
	    } catch (IOException e) {
	        Log.e(TAG, "Unable connect to Geocoder", e);
	    }
	}
	
	
	// Prefills the form from the stored parent profile
	private void getAddressOfStudent() {
	    // Rows are matched by userId and studentEnrollmentId. Each row overwrites the same fields,
	    // so with several rows the last one wins.
	    Cursor c = db.getProfileDataBasedOnId(userId, studentEnrollmentId);
	    
	    if(c.getCount() != 0) {
	        if (c.moveToFirst()) {
	            do {
	                
	            	String address = c.getString(c
	                        .getColumnIndex("Parent_address"));
	            	
	            	String fatherName = c.getString(c
	                        .getColumnIndex("Father_name"));
	            	String motherName = c.getString(c
	                        .getColumnIndex("Mother_name"));
	            	
	            	String fatherPhone= c.getString(c.getColumnIndex("Father_phone"));
	                String motherPhone= c.getString(c.getColumnIndex("Mother_phone"));
	            	
	            	// The stored parent address fills only the flat field; street, locality and
	            	// pincode stay as they are.
	            	if(address != null && address.length() > 0 && !address.equalsIgnoreCase("null")) {
	            		
	            		mFlat.setText(address);
	            		
	            	} else {
	            		mFlat.setText("");
	            	}
	            	
	            	// The mother's name fills in when the father's is missing. An empty
	            	// Father_name and a filled Mother_name put the mother's name in the first name
	            	// field.
	            	if(fatherName == null || fatherName.length() == 0 || fatherName.equalsIgnoreCase("null")) {
	            		fatherName = motherName;
	            	}
	            	
	            	if(fatherName != null && fatherName.length() > 0 && !fatherName.equalsIgnoreCase("null")) {
	            		
	            		mFirstName.setText(fatherName);
	            		
	            	} else {
	            		mFirstName.setText("");
	            	}
	            	
	            	// The phone falls back the same way, from father to mother.
	            	if(fatherPhone == null || fatherPhone.length() == 0 || fatherPhone.equalsIgnoreCase("null")) {
	            		fatherPhone = motherPhone;
	            	}
	            	
	            	if(fatherPhone != null && fatherPhone.length() > 0 && !fatherPhone.equalsIgnoreCase("null")) {
	            		
	            		mMobileNo.setText(fatherPhone);
	            		
	            	} else {
	            		mMobileNo.setText("");
	            	}
	            	
	            } while (c.moveToNext());
	        }
	    }
	    // The cursor is closed whether or not it had rows.
	    c.close();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with disconnect in onStop, so the client is connected only while the activity is
		// visible.
		mGoogleApiClient.connect();
	}

	@Override
	protected void onStop() {
		mGoogleApiClient.disconnect();
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.save_icon_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home and save report the item as handled; any other item goes to the superclass.
		boolean mOk = true;

		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;

		case R.id.action_save:
			next();
			break;

		default:
			mOk = super.onOptionsItemSelected(item);
			break;

		}

		return mOk;
	}

	/**
	 * Every field is trimmed, so text of only spaces counts as empty. Locality is not required.
	 * When several fields are empty, only the first in this order is reported: blank title and
	 * first name show just "Enter Address Title".
	 */
	public void next() {

		title = mAddressTitle.getText().toString().trim();
		firstName = mFirstName.getText().toString().trim();
		lastName = mLastName.getText().toString().trim();
		mobileNo = mMobileNo.getText().toString().trim();
		flat = mFlat.getText().toString().trim();
		street = mStreet.getText().toString().trim();
		locality = mLocality.getText().toString().trim();
		pincode = mPincode.getText().toString().trim();

		if (title.length() > 0 && firstName.length() > 0 && lastName.length() > 0 && mobileNo.length() > 0
				&& flat.length() > 0 && street.length() > 0 && pincode.length() > 0) {

			// AddAddressResult reads address1 and address2, so they must be set before addAddress
			// starts it.
			address1 = flat;
			address2 = street;

			addAddress();

		} else if (title.length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter Address Title", Toast.LENGTH_SHORT).show();
		} else if (firstName.length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter First Name", Toast.LENGTH_SHORT).show();
		} else if (lastName.length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter Last Name", Toast.LENGTH_SHORT).show();
		} else if (mobileNo.length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter Mobile Number", Toast.LENGTH_SHORT).show();
		} else if (flat.length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter Flat/House/Office No", Toast.LENGTH_SHORT).show();
		} else if (street.length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter Street/Society/Office Name", Toast.LENGTH_SHORT)
					.show();
		} else if (pincode.length() == 0) {
			Toast.makeText(getApplicationContext(), "Enter Pincode", Toast.LENGTH_SHORT).show();
		}

	}

	private void addAddress() {

		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// The request starts only with an active network that is both available and connected;
		// otherwise the user gets a toast.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {

			new AddAddressResult().execute();

		} else {
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Reads the outer activity's fields from its background thread and keeps the reply in
	 * soapObject. If the call throws, soapObject stays null and onPostExecute shows the alert.
	 */
	public class AddAddressResult extends AsyncTask<String, String, String> {
		ProgressDialog dialog;
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Re-read from preferences with a local default of "0". A non-numeric value makes
				// parseInt throw, which is caught above and leaves soapObject null.
				String studentEnrollmentId = mSharedPref.getString(
						"studentEnrollmentIdKey", "0");

				// lat and lng carry the picked place or the loaded address. They stay 0.0 when no
				// place was picked.
				soapObject = SoapObjectProvider.SaveSchoolStoreAddresses(context, Integer.parseInt(studentEnrollmentId),
						address1, address2, 0, 0, pincode, mobileNo,
						firstName, lastName, "", isDefault, customerAddressDetailsId, "", lat, lng,
						title, locality);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			mProgressbar.dismiss();
			// A reply of "0" only dismisses the progress dialog; "-1" clears the locality; any
			// other text is parsed as a JSON list of addresses.
			if (soapObject != null) {
				try {
					if (soapObject.getProperty("SAVE_SchoolStoreStudentAddress_NewResult") != null) {
						String addressResult = soapObject.getProperty(
								"SAVE_SchoolStoreStudentAddress_NewResult").toString();

						if (!addressResult.equals(("0"))) {

							// "-1" means the location is outside the delivery area
							if (addressResult.equals(("-1"))) {
								mLocality.setText("");
								Toast.makeText(getApplicationContext(),
										"Sorry, we are not currently serving in this location. Please choose another delivery location.",
										Toast.LENGTH_SHORT).show();
							} else {

								ArrayList<AddressModel> mAddressList = new ArrayList<AddressModel>();
								Gson gson = new Gson();
								// The TypeToken gives Gson the generic list type; a reply that is
								// not valid JSON throws and ends in the alert dialog.
								Type addressListType = new TypeToken<ArrayList<AddressModel>>() {
								}.getType();
								mAddressList = gson.fromJson(addressResult,
										addressListType);

								// An empty list keeps the activity open with a "not saved" toast.
								if (mAddressList.size() > 0) {

									Toast.makeText(getApplicationContext(),
											"Address Added Successfully",
											Toast.LENGTH_SHORT).show();

									AddressModel addressModel = mAddressList
											.get(0);

									int addressId = addressModel.getAddressId();
									String title = addressModel
											.getAddressTitle();
									String name = addressModel.getFirstName()
											+ " "
											+ addressModel.getLastName();
									String mobileNo = addressModel.getMobileNo();
									String address1 = addressModel.getAddress1();
									String address2 = addressModel.getAddress2();
									String city = addressModel.getCityName();
									String state = addressModel.getStateName();
									String pincode = addressModel.getPincode();
									// Coordinates are turned into text and parsed back to double
									// below. Text that does not parse throws, which the catch
									// turns into the alert dialog.
									String lat = addressModel.getLatitude() + "";
									String lng = addressModel.getLangitude()
											+ "";

									// The caller reads this reply under these keys, including
									// "langitude" for longitude and the combined first and last
									// name under "name".
									Intent in = new Intent();
									in.putExtra("addressId", addressId);
									in.putExtra("title", title);
									in.putExtra("name", name);
									in.putExtra("mobileNo", mobileNo);
									in.putExtra("address1", address1);
									in.putExtra("address2", address2);
									in.putExtra("city", city);
									in.putExtra("state", state);
									in.putExtra("pincode", pincode);
									in.putExtra("latitude",
											Double.parseDouble(lat));
									in.putExtra("langitude",
											Double.parseDouble(lng));
									in.putExtra("SelectedLocality",addressModel.getSelectedLocality());

									// The result code is 200, not RESULT_OK, so the caller has to
									// check for 200.
									setResult(200, in);
									finish();

								} else {
									Toast.makeText(getApplicationContext(),
											"Address not saved",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.showAlertDialog(myActivity);
				}
			} else {
				Utility.showAlertDialog(myActivity);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A showing progress dialog is dismissed when the activity pauses; onPostExecute may still
		// dismiss it again later.
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		if (mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}

	}

	/**
	 * No action is needed on connect; the Places calls use the client directly.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {

	}

	@Override
	public void onConnectionSuspended(int cause) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Only the numeric error code is shown, and the form stays usable without suggestions.
		Toast.makeText(
				this,
				"Could not connect to Google API Client: Error "
						+ connectionResult.getErrorCode(), Toast.LENGTH_SHORT)
				.show();

	}
}
