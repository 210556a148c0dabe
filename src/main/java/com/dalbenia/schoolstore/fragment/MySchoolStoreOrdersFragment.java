/*
 * Shows the school store orders for the student enrollment id kept in shared preferences, filtered
 * by order type and academic year. Once the host activity exists, it reads ids from preferences,
 * binds the views and fetches the academic years that fill the spinner. A spinner selection, or
 * onResume, then starts a chain of SOAP calls on AsyncTasks: store settings give a fee account id,
 * that id is used to look up payment gateways, and only then are the orders fetched and filtered
 * on the device. The filter values are read from preferences in onResume and removed in onDestroy.
 * A cancel request comes back through the CancelSchoolStoreOrder callback handed to the list
 * adapter, and the list reloads afterwards.
 */
package com.dalbenia.schoolstore.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.MySchoolStoreOrdersFilterActivity;
import com.dalbenia.schoolstore.adapter.MySchoolStoreOrdersAdapter;
import com.dalbenia.schoolstore.model.AcademicYearsClassesModel;
import com.dalbenia.schoolstore.model.MySchoolStoreOrdersModelClass;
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
 * Acts as its own CancelSchoolStoreOrder so the row adapter can call back into it. The inner
 * AsyncTask classes read and write this fragment's fields directly, so their results always land
 * in the shared state below.
 */
public class MySchoolStoreOrdersFragment extends Fragment implements
		CancelSchoolStoreOrder {
	private SharedPreferences mSharedPref;
	private SharedPreferences.Editor editor;
	private Typeface typeface;
	private TextView mFilteredText, mFilter, mNoData, mAcademicYear;
	private ListView mOrders;
	private ConnectivityManager conMgr;
	private Spinner mAcademicYearSpn;
	private TransparentProgressDialog mProgressbar;
	/**
	 * Ids are kept as strings, with "0" as the default, and parsed with Integer.parseInt inside
	 * each task; a non-numeric value throws there, the exception is caught, and the task shows an
	 * alert dialog.
	 */
	private String academicYearId = "0", userId = "0", organizationId = "0",
			branchId = "0", studentEnrollmentId = "0";
	/**
	 * orderType codes: 0 all, 1 ongoing, 2 delivered, 3 cancelled; any other value makes the
	 * filtered list empty. A selectedAcademicYearId of 0 or less means no year filter.
	 */
	private int orderType, selectedAcademicYearId;
	private Activity activity;
	/**
	 * Holds this fragment, so the adapter gets a callback that routes cancel requests to
	 * cancelOrder.
	 */
	private CancelSchoolStoreOrder cancelSchoolStoreOrder;
	private Context context;
	/**
	 * Backs the academic year spinner, so a spinner position is also an index into this list.
	 */
	private List<AcademicYearsClassesModel> academicYearList = new ArrayList<AcademicYearsClassesModel>();
	/**
	 * Starts as true and is updated by the payment gateway lookup before each order load; it is
	 * passed to the adapter.
	 */
	private boolean hasPaymentGateways = true;
	/**
	 * Taken from the first SchoolStore settings entry; it keeps its previous value, initially 0,
	 * when the settings have no such entry.
	 */
	private int feeAccountId;
	private static final String TAG = MySchoolStoreOrdersFragment.class
			.getName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_my_school_store_orders,
				container, false);

		return view;
	}

	/**
	 * context, the preferences, the editor and the font must be set before initializations runs,
	 * because it uses all of them; getView() is non-null here because onCreateView has already
	 * returned a view.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = getActivity();
		context = activity.getApplicationContext();
		cancelSchoolStoreOrder = this;

		mSharedPref = Utility.getSharedPrefs(context);
		editor = mSharedPref.edit();

		typeface = Utility.getFontStyle(context);

		initializations();

	}

	/**
	 * Removing the filter keys means the next instance starts with no type or year filter, since
	 * onResume falls back to the field defaults of 0.
	 */
	@Override
	public void onDestroy() {
		editor.remove("OrderType");
		editor.remove("SelectedAcademicYearId");
		editor.remove("SelectedAcademicYear");
		editor.commit();

		super.onDestroy();
	}

	/**
	 * Reads the ids from preferences, binds and styles the views, hides both the list and the
	 * empty message until orders arrive, and starts the academic year load that feeds the spinner.
	 */
	private void initializations() {

		userId = mSharedPref.getString("UseridKey", userId);
		organizationId = mSharedPref.getString("orgnizationIdKey",
				organizationId);
		branchId = mSharedPref.getString("BranchIdKey", branchId);
		studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey",
				studentEnrollmentId);
		academicYearId = mSharedPref.getString("AcademicyearIdKey",
				academicYearId);

		mProgressbar = new TransparentProgressDialog(activity);
		mFilteredText = (TextView) getView()
				.findViewById(R.id.txv_filtered_text);
		mFilter = (TextView) getView().findViewById(R.id.txv_filter);
		mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
		mAcademicYear = (TextView) getView().findViewById(
				R.id.txv_academic_year);
		mOrders = (ListView) getView().findViewById(R.id.lst_orders);
		mAcademicYearSpn = (Spinner) getView().findViewById(
				R.id.spn_academic_year);

		mOrders.setDividerHeight(0);
		mNoData.setVisibility(View.GONE);
		mOrders.setVisibility(View.GONE);

		mFilteredText.setTypeface(typeface);
		mFilter.setTypeface(typeface, Typeface.BOLD);
		mNoData.setTypeface(typeface);
		mAcademicYear.setTypeface(typeface);

		mAcademicYearSpn
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The spinner's items come from academicYearList, so position maps
						// straight to that list; the chosen year then reruns the settings,
						// gateways and orders chain.
						academicYearId = String.valueOf(academicYearList.get(
								position).getAcademicYearID());
						getSchoolStoreSettings();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		mFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent in = new Intent(context,
						MySchoolStoreOrdersFilterActivity.class);
				startActivity(in);
			}
		});

		// Runs once per activity creation; orders are not fetched here but through the spinner
		// listener or onResume.
		loadAcademicYearClasses();
	}

	/**
	 * Runs on first display and again after returning from the filter screen, so any change to the
	 * filter preferences is applied and the whole request chain is rerun.
	 */
	@Override
	public void onResume() {
		super.onResume();

		orderType = mSharedPref.getInt("OrderType", orderType);
		selectedAcademicYearId = mSharedPref.getInt("SelectedAcademicYearId",
				selectedAcademicYearId);

		String selectedAcademicYear = mSharedPref.getString(
				"SelectedAcademicYear", "");

		// For example, orderType 2 with year id 7 and year name "Y" gives "Delivered Orders(Y)";
		// the name is appended only when both the id and the name are set.
		String filteredText = "All Orders";
		if (orderType == 1) {
			filteredText = "Ongoing Orders";
		} else if (orderType == 2) {
			filteredText = "Delivered Orders";
		} else if (orderType == 3) {
			filteredText = "Cancelled Orders";
		}

		if (selectedAcademicYearId > 0 && selectedAcademicYear.length() > 0) {
			filteredText += "(" + selectedAcademicYear + ")";
		}

		mFilteredText.setText(filteredText);

		// Uses whichever academicYearId is current, which is the preference value until the
		// spinner reports a selection.
		getSchoolStoreSettings();

	}

	/**
	 * Each network helper below checks the active connection first; when offline it shows a toast
	 * and does not retry, so the chain stops at that step.
	 */
	private void loadAcademicYearClasses() {
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetAcademicYearClassesResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void getSchoolStoreSettings() {
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetSchoolStoreSettings().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void getPaymentGateways() {
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetPaymentGatewaysResult().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void getOrders() {
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetSchoolStoreOrders().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Entry point used by the adapter through the CancelSchoolStoreOrder interface.
	 */
	@Override
	public void cancelSchoolStoreOrder(int schoolStoreOrderId, String reason) {
		cancelOrder(schoolStoreOrderId, reason);
	}

	private void cancelOrder(int schoolStoreOrderId, String reason) {
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new CancelOrder(schoolStoreOrderId, reason).execute();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends the cancel request with the given order id, the parsed user id and the reason, then
	 * refreshes the order list.
	 */
	public class CancelOrder extends AsyncTask<String, String, String> {

		SoapObject soapObject;
		int schoolStoreOrderId;
		String reason;

		public CancelOrder(int schoolStoreOrderId, String reason) {
			this.schoolStoreOrderId = schoolStoreOrderId;
			this.reason = reason;
		}

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Any failure here, including a bad userId string, leaves soapObject null, which
				// onPostExecute reports with an alert dialog.
				soapObject = SoapObjectProvider
						.CancelSchoolStoreOrder(
								context,
								schoolStoreOrderId,
								Integer.parseInt(userId),
								reason);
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

			try {
				// A reload happens whenever the result property is present, whatever its value; if
				// the property is absent, nothing further happens.
				if (soapObject != null) {
					if (soapObject.getProperty("Cancel_SchoolStore_OrderResult") != null) {
						soapObject.getProperty(
								"Cancel_SchoolStore_OrderResult").toString();
						getOrders();
					}
				} else {
					Utility.showAlertDialog(activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.showAlertDialog(activity);
			}
		}

	}

	/**
	 * Fetches every order for the organization and enrollment and filters them here by the current
	 * orderType and selectedAcademicYearId.
	 */
	public class GetSchoolStoreOrders extends AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// The last argument is a fixed 0; the type and year filtering is done only in
				// onPostExecute.
				soapObject = SoapObjectProvider.GetSchoolStoreOrders(context,
						Integer.parseInt(organizationId),
						Integer.parseInt(studentEnrollmentId),
						0);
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

			try {
				if (soapObject != null) {
					if (soapObject.getProperty("GET_SchoolStoreOrderDetailsResult") != null) {
						String getSchoolStoreOrderDetailsResult = soapObject.getProperty(
								"GET_SchoolStoreOrderDetailsResult").toString();

						ArrayList<MySchoolStoreOrdersModelClass> tempOrderList = new ArrayList<>();
						ArrayList<MySchoolStoreOrdersModelClass> orderList = new ArrayList<>();

						Gson gson = new Gson();
						Type type = new TypeToken<ArrayList<MySchoolStoreOrdersModelClass>>() {}.getType();
						// Gson maps the JSON array onto the model class by field names; a
						// malformed string throws and falls through to the alert dialog in the
						// catch.
						tempOrderList = gson.fromJson(getSchoolStoreOrderDetailsResult, type);

						// Both branches apply the same status rules, and the year branch first
						// drops orders from other years. Ongoing means mcb status not 5 and order
						// status above 0, delivered means mcb status 5, and cancelled means order
						// status -1. An order with mcb status 5 and order status -1 therefore
						// shows under both delivered and cancelled, but not under ongoing.
						for(MySchoolStoreOrdersModelClass order: tempOrderList){
							if(selectedAcademicYearId > 0){
								if(order.getAcademicYearId() == selectedAcademicYearId) {
									if (orderType == 0) {
										orderList.add(order);
									} else if (orderType == 1) {
										// Ongoing orders
										if (order.getMcbOrderStatusId() != 5 && order.getOrderStatusId() > 0)
											orderList.add(order);
									} else if (orderType == 2) {
										// Delivered Orders
										if (order.getMcbOrderStatusId() == 5)
											orderList.add(order);
									} else if (orderType == 3) {
										// Cancelled Orders
										if (order.getOrderStatusId() == -1)
											orderList.add(order);
									}
								}
							}
							else{
								if (orderType == 0) {
									orderList.add(order);
								} else if (orderType == 1) {
									// Ongoing orders
									if (order.getMcbOrderStatusId() != 5 && order.getOrderStatusId() > 0)
										orderList.add(order);
								} else if (orderType == 2) {
									// Delivered Orders
									if (order.getMcbOrderStatusId() == 5)
										orderList.add(order);
								} else if (orderType == 3) {
									// Cancelled Orders
									if (order.getOrderStatusId() == -1)
										orderList.add(order);
								}
							}
						}

						// A new adapter is built on every load, so hasPaymentGateways must already
						// be set by the gateway lookup when this runs.
						MySchoolStoreOrdersAdapter adapter = new MySchoolStoreOrdersAdapter(
								context, activity, orderList, hasPaymentGateways,
								cancelSchoolStoreOrder);
						mOrders.setAdapter(adapter);

						// An empty result shows the no-data text in place of the list.
						if (orderList.size() > 0) {
							mNoData.setVisibility(View.GONE);
							mOrders.setVisibility(View.VISIBLE);
						} else {
							mNoData.setVisibility(View.VISIBLE);
							mOrders.setVisibility(View.GONE);
						}
					}
				} else {
					Utility.showAlertDialog(activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Utility.showAlertDialog(activity);
			}
		}

	}

	/**
	 * Looks up payment gateways for the organization, branch and feeAccountId; a non-empty JSON
	 * array sets hasPaymentGateways, and either way the orders are then loaded.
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
				soapObject = SoapObjectProvider.GetPaymentGateWays(context,
						Integer.parseInt(organizationId),
						Integer.parseInt(branchId),
						feeAccountId);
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

			if (soapObject != null) {
				try {
					if (soapObject.getProperty("GetPaymentGateWaysResult") != null) {
						JSONArray jsonArray;
						String GetPaymentGateWaysResult = soapObject
								.getProperty("GetPaymentGateWaysResult")
								.toString();

						try {
							jsonArray = new JSONArray(GetPaymentGateWaysResult);

							if (jsonArray.length() > 0) {
								hasPaymentGateways = true;
							} else {
								hasPaymentGateways = false;
							}
							getOrders();
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
						}
					} else {
						// A missing result property shows an alert, and orders are not loaded.
						Utility.showAlertDialog(activity);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Utility.showAlertDialog(activity);
			}
		}

	}

	/**
	 * First link of the chain: asks for store settings for the enrollment and the current
	 * academicYearId to get the fee account id.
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
				soapObject = SoapObjectProvider.GetSchoolStoreSettings(context,
						Integer.parseInt(studentEnrollmentId),
						Integer.parseInt(academicYearId));
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if (mProgressbar != null &&
						mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}

				if (soapObject != null) {
					if (soapObject
							.getProperty("GET_SchoolStoreSettingsResult") != null) {
						String getSchoolStoreSettingsResult = soapObject.getProperty(
								"GET_SchoolStoreSettingsResult").toString();

						JSONArray jsonArray;
						JSONObject jsonObj = new JSONObject(
								getSchoolStoreSettingsResult);
						// When there is no SchoolStore key, or its array is empty, feeAccountId
						// keeps its earlier value, and the gateway lookup still runs with it.
						if (jsonObj.has("SchoolStore")) {
							jsonArray = jsonObj.getJSONArray("SchoolStore");

							if (jsonArray.length() > 0) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(0);
								feeAccountId = jsonObject.getInt("FeeAccountID");
							}
						}

						// The chain continues only when the settings result property is present;
						// if it is absent, the progress dialog closes and nothing else happens.
						getPaymentGateways();

					}
				} else {
					Utility.showAlertDialog(activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(
						context,
						"Something went wrong, please try again!!",
						Toast.LENGTH_LONG).show();
			}

		}

	}

	/**
	 * Loads the academic years for the enrollment and branch into academicYearList and binds them
	 * to the spinner.
	 */
	public class GetAcademicYearClassesResult extends
			AsyncTask<String, String, String> {

		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				soapObject = SoapObjectProvider.GetAcademicYearClasses(context,
						Integer.parseInt(studentEnrollmentId),
						Integer.parseInt(branchId));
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
					if (soapObject.getProperty("Get_ClassesForMakePaymentResult") != null) {
						JSONArray jsonArray;
						String academiYearClassestResult = soapObject
								.getProperty("Get_ClassesForMakePaymentResult")
								.toString();

						jsonArray = new JSONArray(academiYearClassestResult);
						AcademicYearsClassesModel academicYearsClassesModel;
						// The list is cleared before parsing, so repeated loads never hold
						// duplicate entries.
						academicYearList.clear();

						if (jsonArray.length() > 0) {
							for (int index = 0; index < jsonArray.length(); index++) {
								// Any key missing from an entry keeps these defaults of an empty
								// string, 0 or 0.0.
								String academicYear = "", className = "", section = "";
								int academicYearId = 0, academicClassId = 0, branchSectionId = 0, sectionId = 0;
								double prevBalance = 0.0;
								JSONObject obj = jsonArray.getJSONObject(index);
								if (obj.has("AcademicYear")) {
									academicYear = obj.getString("AcademicYear");
								}
								if (obj.has("AcademicYearID")) {
									academicYearId = obj.getInt("AcademicYearID");
								}
								if (obj.has("BranchSectionID")) {
									branchSectionId = obj.getInt("BranchSectionID");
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

								academicYearsClassesModel = new AcademicYearsClassesModel();

								academicYearsClassesModel.setAcademicYear(academicYear);
								academicYearsClassesModel.setAcademicYearID(academicYearId);
								academicYearsClassesModel.setBranchSectionID(branchSectionId);
								academicYearsClassesModel.setClassID(academicClassId);
								academicYearsClassesModel.setClassName(className);
								academicYearsClassesModel.setPrevBalance(prevBalance);
								academicYearsClassesModel.setSection(section);
								academicYearsClassesModel.setSectionID(sectionId);

								academicYearList.add(academicYearsClassesModel);

							}
							// ArrayAdapter shows each model through its toString(). The adapter is
							// set only when at least one year arrives, so with an empty array the
							// spinner gets no new adapter and no new selection.
							ArrayAdapter<AcademicYearsClassesModel> adapter = new ArrayAdapter<AcademicYearsClassesModel>(
									context, R.layout.item_textview,
									academicYearList);
							mAcademicYearSpn.setAdapter(adapter);
						}
					} else {
						Utility.showAlertDialog(activity);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.showAlertDialog(activity);
				}
			} else {
				Utility.showAlertDialog(activity);
			}

		}

	}
}
