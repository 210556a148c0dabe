/*
 * Shows a list of saved delivery addresses and lets the user pick, edit or delete one. getView
 * binds each AddressModel into a recycled row and writes the row position into the button and menu
 * tags; the click listeners are created once per inflated row, so they read the current position
 * from those tags. Picking an address returns it to the hosting activity as a result, and Edit
 * opens AddDeliveryAddressActivity. Delete asks for confirmation and then runs
 * DeleteAddressResult; when the server replies, it calls getAddresses, whose GetAddressesResult
 * task reloads the list. Both tasks share the progress dialog, the enrollment id stored in
 * preferences and the addressId field set just before deletion.
 */
package com.dalbenia.schoolstore.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.AddDeliveryAddressActivity;
import com.dalbenia.schoolstore.model.AddressModel;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class AddressAdapter extends BaseAdapter {
	private static final String TAG = AddressAdapter.class.getName();
	private Context mContext;
	private Activity myActivity;
	private LayoutInflater inflater;
	private ArrayList<AddressModel> addressList = new ArrayList<AddressModel>();
	private ListView mAddress;
	private SharedPreferences mSharedPref;
	private RelativeLayout mNoDataRL;
	private TransparentProgressDialog mProgressbar;
	private Typeface typeface;
	/**
	 * Shared by both click listeners, so a tap on either one blocks the other for the length of
	 * its debounce window.
	 */
	private long mLastClickTime = 0;
	private boolean isAtDelivery;
	/**
	 * pos is the row getView is binding. index is the last menu row tapped, kept because the popup
	 * and dialog listeners run later. addressId is copied from index on confirmation and read by
	 * DeleteAddressResult on its background thread.
	 */
	private int pos, addressId, index;

	/**
	 * Keeps the caller's list by reference. The ListView and the empty-state layout are only
	 * toggled after a reload, and isAtDelivery decides whether the "use this address" button
	 * shows.
	 */
	public AddressAdapter(Context context, Activity myActivity,

	ArrayList<AddressModel> addressList, ListView mAddress, RelativeLayout mNoDataRL, boolean isAtDelivery) {
		this.mContext = context;
		this.myActivity = myActivity;
		this.addressList = addressList;
		this.mAddress = mAddress;
		this.mNoDataRL = mNoDataRL;
		this.isAtDelivery = isAtDelivery;

		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSharedPref = Utility.getSharedPrefs(context);
		mProgressbar = new TransparentProgressDialog(myActivity);
		typeface = Utility.getFontStyle(context);
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Binding happens every time a row scrolls into view. Listeners are only attached when a
		// new row is inflated; recycled rows reuse the holder stored in the view's tag.
		pos = position;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_address, null);

			// initialize the views
			holder.personName = (TextView) convertView.findViewById(R.id.txv_personname);
			holder.mobileNo = (TextView) convertView.findViewById(R.id.txv_personmobile);
			holder.address = (TextView) convertView.findViewById(R.id.txv_address);
			holder.nearestAddress = (TextView) convertView.findViewById(R.id.txv_nearest_locality);
			holder.city = (TextView) convertView.findViewById(R.id.txv_city);
			holder.menu = (ImageView) convertView.findViewById(R.id.img_menu);
			holder.useThisAddress = (TextView) convertView.findViewById(R.id.txv_deliverthiaddress);
			holder.deliveringNotHere = (TextView) convertView.findViewById(R.id.txv_deliver_not_address);

			holder.personName.setTypeface(typeface);
			holder.mobileNo.setTypeface(typeface);
			holder.address.setTypeface(typeface);
			holder.nearestAddress.setTypeface(typeface);
			holder.city.setTypeface(typeface);
			holder.useThisAddress.setTypeface(typeface);
			holder.deliveringNotHere.setTypeface(typeface);

			// The listener belongs to the inflated view and not to a position, so it reads the
			// index from the tag that is rewritten at each bind. A recycled row therefore acts on
			// the address it is currently showing.
			holder.useThisAddress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Debounce: a tap at 10,000 ms sets the stamp, and a second tap at 10,400 ms
					// is dropped because only 400 ms has passed.
					if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
						return;
					else {
						mLastClickTime = SystemClock.elapsedRealtime();
						int index = Integer.parseInt(v.getTag().toString().trim());
						AddressModel addressModel = addressList.get(index);

						int addressId = addressModel.getAddressId();
						String title = addressModel.getAddressTitle();
						String name = addressModel.getFirstName() + " " + addressModel.getLastName();
						String mobileNo = addressModel.getMobileNo();
						String address1 = addressModel.getAddress1();
						String address2 = addressModel.getAddress2();
						String city = addressModel.getCityName();
						String state = addressModel.getStateName();
						String pincode = addressModel.getPincode();
						// Coordinates go to text here and are parsed back to doubles below, so
						// 18.52 becomes "18.52" and then 18.52 again.
						String lat = addressModel.getLatitude() + "";
						String lng = addressModel.getLangitude() + "";

						Intent in = new Intent();
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						in.putExtra("addressId", addressId);
						in.putExtra("title", title);
						in.putExtra("name", name);
						in.putExtra("mobileNo", mobileNo);
						in.putExtra("address1", address1);
						in.putExtra("address2", address2);
						in.putExtra("city", city);
						in.putExtra("state", state);
						in.putExtra("pincode", pincode);
						in.putExtra("latitude", Double.parseDouble(lat));
						in.putExtra("langitude", Double.parseDouble(lng));
						in.putExtra("SelectedLocality", addressModel.getSelectedLocality());

						// Returns the chosen address with result code 200 and closes the picker,
						// so the activity that started it for a result receives these extras.
						myActivity.setResult(200, in);
						myActivity.finish();
					}
				}
			});

			// A final copy is needed so the anonymous listener can anchor the popup to this row's
			// menu icon.
			final ViewHolder rowHolder = holder;
			holder.menu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This window is 500 ms, shorter than the button's 1000 ms, but both use the
					// same timestamp.
					if (SystemClock.elapsedRealtime() - mLastClickTime < 500)
						return;
					else {
						mLastClickTime = SystemClock.elapsedRealtime();
						index = Integer.parseInt(v.getTag().toString().trim());

						// PopupMenu is used above API 10; older devices fall back to the
						// activity's options menu.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
							Context wrapper = new ContextThemeWrapper(myActivity, R.style.PopupMenu);
							PopupMenu popup = new PopupMenu(wrapper, rowHolder.menu);
							popup.getMenuInflater().inflate(R.menu.edit_delete_menu, popup.getMenu());

							popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
								public boolean onMenuItemClick(MenuItem item) {
									// Items are matched by their title text, so the titles in the
									// menu resource must stay exactly "Edit" and "Delete".
									if (item.getTitle().equals("Edit")) {
										AddressModel addressModel = addressList.get(index);

										int addressId = addressModel.getAddressId();
										String title = addressModel.getAddressTitle();
										String firstName = addressModel.getFirstName();
										String lastName = addressModel.getLastName();
										String mobileNo = addressModel.getMobileNo();
										String address1 = addressModel.getAddress1();
										String address2 = addressModel.getAddress2();
										String selectedLocation = addressModel.getSelectedLocality();
										double lat = addressModel.getLatitude();
										double lang = addressModel.getLangitude();
										String pincode = addressModel.getPincode();

										Intent in = new Intent(mContext, AddDeliveryAddressActivity.class);
										// The new-task flag is required because mContext may not
										// be an Activity when startActivity is called on it.
										in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										in.putExtra("addressId", addressId);
										in.putExtra("title", title);
										in.putExtra("firstName", firstName);
										in.putExtra("lastName", lastName);
										in.putExtra("mobileNo", mobileNo);
										in.putExtra("address1", address1);
										in.putExtra("address2", address2);
										in.putExtra("selectedLocation", selectedLocation);
										in.putExtra("lat", lat);
										in.putExtra("lang", lang);
										in.putExtra("pincode", pincode);

										mContext.startActivity(in);

									} else if (item.getTitle().equals("Delete")) {
										new AlertDialog.Builder(myActivity).setTitle("Alert").setMessage("Are you sure you want to delete?").setCancelable(false)
												.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton) {
														dialog.dismiss();
														// The id is taken at confirmation time from the row
														// that opened the menu, then handed to the delete
														// task through the field.
														addressId = addressList.get(index).getAddressId();
														deleteCustomerAddress();

													}
												}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton) {
														dialog.dismiss();

													}
												}).show();

									}
									return true;
								}
							});

							popup.show();
						} else {
							myActivity.openOptionsMenu();
						}
					}
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rewritten on every bind, which keeps the listeners' tag lookups pointing at this
		// position.
		holder.useThisAddress.setTag(pos);
		holder.menu.setTag(pos);

		if (isAtDelivery)
			holder.useThisAddress.setVisibility(View.VISIBLE);
		else
			holder.useThisAddress.setVisibility(View.GONE);

		// This label is always hidden here, whatever the delivery mode.
		holder.deliveringNotHere.setVisibility(View.GONE);

		String addressTitle = addressList.get(pos).getAddressTitle();
		String nearestLocation = addressList.get(pos).getSelectedLocality();
		String address1 = addressList.get(pos).getAddress1();
		String address2 = addressList.get(pos).getAddress2();
		String city = addressList.get(pos).getCityName();
		String pinCode = addressList.get(pos).getPincode();
		String name = addressList.get(pos).getFirstName() + " " + addressList.get(pos).getLastName();
		String mobileNo = addressList.get(pos).getMobileNo();

		// Every field below follows the same rule: it is hidden when the value is null, empty, or
		// the text "null" in any case.
		if (addressTitle != null && addressTitle.length() > 0 && !addressTitle.equalsIgnoreCase("null")) {
			holder.personName.setText(addressTitle);
			holder.personName.setVisibility(View.VISIBLE);
		} else {
			holder.personName.setText("");
			holder.personName.setVisibility(View.GONE);
		}
		if (mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null")) {
			// The first and last names are joined with a space and shown together with the mobile
			// number, separated by " - ".
			holder.mobileNo.setText(name + " - " + mobileNo);
			holder.mobileNo.setVisibility(View.VISIBLE);
		} else
			holder.mobileNo.setVisibility(View.GONE);
		if (nearestLocation != null && nearestLocation.length() > 0 && !nearestLocation.equalsIgnoreCase("null")) {
			if (nearestLocation.indexOf(",") > -1) {
				// Only the part before the first comma is shown, so "Baner, Pune" is displayed as
				// "Baner".
				nearestLocation = nearestLocation.substring(0, nearestLocation.indexOf(","));
			}
			holder.nearestAddress.setText(nearestLocation);
			holder.nearestAddress.setVisibility(View.VISIBLE);
		} else
			holder.nearestAddress.setVisibility(View.GONE);

		// address2 is shown only when address1 is present; if address1 is missing, the whole line
		// is hidden even when address2 has a value.
		if (address1 != null && address1.length() > 0 && !address1.equalsIgnoreCase("null")) {
			String address = "";
			if (address2 != null && address2.length() > 0 && !address2.equalsIgnoreCase("null")) {
				address = address1 + ", " + address2;
			} else {
				address = address1;
			}
			holder.address.setText(address);
			holder.address.setVisibility(View.VISIBLE);
		} else
			holder.address.setVisibility(View.GONE);

		if (city != null && city.length() > 0 && !city.equalsIgnoreCase("null")) {
			String cityName = "";
			if (pinCode != null && pinCode.length() > 0 && !pinCode.equalsIgnoreCase("null")) {
				// City and pincode are joined, for example "Pune" and "411001" become "Pune,
				// 411001"; without a pincode only the city is shown.
				cityName = city + ", " + pinCode;
			} else {
				cityName = city;
			}
			holder.city.setText(cityName);
			holder.city.setVisibility(View.VISIBLE);
		} else {
			holder.city.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the row's views in the inflated row's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	public static class ViewHolder {

		TextView personName;
		TextView mobileNo;
		TextView address;
		TextView nearestAddress;
		TextView city;
		TextView useThisAddress;
		TextView deliveringNotHere;
		ImageView menu;

	}

	/**
	 * The task only starts when there is an active, available and connected network; otherwise a
	 * toast is shown and nothing is deleted.
	 */
	private void deleteCustomerAddress() {
		ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			new DeleteAddressResult().execute();
		} else {
			Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_LONG).show();
		}
	}

	public class DeleteAddressResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// If the preference key is missing, the default "0" parses to enrollment id 0.
				String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
				soapObject = SoapObjectProvider.DeleteSchoolStoreAddressById(mContext, Integer.parseInt(studentEnrollmentId), addressId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result travels through the soapObject field, not the return value; if an
			// exception was thrown, soapObject stays null and onPostExecute shows the error
			// dialog.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (soapObject != null) {
				if (mProgressbar.isShowing())
					mProgressbar.dismiss();
				try {
					// Shows the server's reply text, then reloads the addresses so the deleted row
					// disappears.
					if (soapObject.getProperty("DeleteSchoolStoreStudentAddressResult") != null) {
						String deleteCustomerAddressResult = soapObject.getProperty("DeleteSchoolStoreStudentAddressResult").toString();
						Toast.makeText(mContext, deleteCustomerAddressResult, Toast.LENGTH_SHORT).show();
						getAddresses();
					}

				} catch (Exception e) {
					e.printStackTrace();
					Utility.showAlertDialog(myActivity);
				}
			} else {
				if (mProgressbar.isShowing())
					mProgressbar.dismiss();
				Utility.showAlertDialog(myActivity);
			}
		}
	}

	/**
	 * Uses the same network check as deletion, so the reload is skipped with a toast when offline.
	 */
	private void getAddresses() {
		ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
			new GetAddressesResult().execute();
		} else {
			Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_LONG).show();
		}
	}

	public class GetAddressesResult extends AsyncTask<String, String, String> {
		SoapObject soapObject;

		@Override
		protected void onPreExecute() {
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
				soapObject = SoapObjectProvider.GetSchoolStoreAddresses(mContext, Integer.parseInt(studentEnrollmentId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (soapObject != null) {
				if (mProgressbar.isShowing())
					mProgressbar.dismiss();
				try {
					if (soapObject.getProperty("GET_SchoolStoreStudentAddressResult") != null) {
						String addressesResult = soapObject.getProperty("GET_SchoolStoreStudentAddressResult").toString();
						// A reply of "0" leaves the current list and visibility untouched.
						if (!addressesResult.equals("0")) {
							// The list handed in by the constructor is emptied, and the adapter
							// then reads from the freshly parsed list instead.
							addressList.clear();
							Gson gson = new Gson();
							Type type = new TypeToken<ArrayList<AddressModel>>() {
							}.getType();
							addressList = gson.fromJson(addressesResult, type);

							// An empty parsed list hides the ListView and shows the no-data
							// layout.
							if (addressList.size() > 0) {
								mAddress.setVisibility(View.VISIBLE);
								mNoDataRL.setVisibility(View.GONE);
							} else {
								mAddress.setVisibility(View.GONE);
								mNoDataRL.setVisibility(View.VISIBLE);
							}
							notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					Utility.showAlertDialog(myActivity);
					e.printStackTrace();
				}
			} else {
				if (mProgressbar.isShowing())
					mProgressbar.dismiss();
				Utility.showAlertDialog(myActivity);
			}
		}
	}
}
