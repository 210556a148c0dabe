/*
 * Shows one unpaid school-store order with its vendors, items and totals, lets the user pick a
 * delivery source and address, then hands payment lines to the payment gateway screen. onCreate
 * reads the order from intent extras, and initializations wires the views and listeners and starts
 * GetDeliverySources. onResume reloads the items through GetSchoolStoreOrderItems each time the
 * screen comes back. The AsyncTasks call SOAP services off the main thread and write their parsed
 * results into package-visible fields, which the selection and click listeners read and change.
 * Paying runs SaveAddressDetails then proceedToPay when a real delivery source is chosen, or goes
 * straight to proceedToPay otherwise.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.adapter.SchoolStoreVendorAdapter;
import com.dalbenia.schoolstore.db.MyClassBoardDB;
import com.dalbenia.schoolstore.model.AddressModel;
import com.dalbenia.schoolstore.model.DeliverySourceModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreItemsVendorCatsModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreItemsVendorsModelClass;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.NonScrollListView;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MySchoolStoreOrdersItemsToPayActivity extends AppCompatActivity {

    private static final String TAG = MySchoolStoreOrdersItemsToPayActivity.class.getName();
    /**
     * Set to the newest instance in onCreate. The tasks pass it to Utility.showAlertDialog when a
     * call fails.
     */
    public static Activity activity = null;
    private ConnectivityManager conMgr;

    private TransparentProgressDialog mProgressbar;
    private Typeface fontFace;

    private TextView mNoData, mTransactionId, mPayNow;
    private RelativeLayout mActualAmountRL, mDeliveryChargesRL;
    TextView mAmount;
    private TextView mDeliveryCharges, mDeliveryChargesDisplayName;
    TextView mAmountToBePaid;
    private View mView;

    private ScrollView mScrl;
    private NonScrollListView mOrderItems;

    // Delivery address and delivery source views
    private TextView mAddressTitle, mNearestLocality, mAddress, mCity, mName, mMobile;
    private View mAddressDetails;
    /**
     * Package-visible so DeliverySourceSelectedListener can show or hide the address card.
     */
    View mAddressCV;
    private Spinner mDeliverySources;

    /**
     * Kept as strings because they come from shared preferences. The tasks parse them with
     * Integer.parseInt, and "0" stays when a preference key is missing.
     */
    String userId = "0", organizationId = "0", branchId = "0", studentEnrollmentId = "0";
    String transactionId = "", date = "", receiptNo = "", paidDate = "", deliveryChargesDisplayName = "";
    /**
     * paymentId is set for every vendor parsed, so it ends up holding the payment id of the last
     * vendor.
     */
    int schoolStoreSaleId, paymentId;
    /**
     * addressId is 0 when no address applies. It is set from the editor's result or from the
     * address the loader displays. deliverySourceId is the spinner's choice, and -1 is the
     * placeholder.
     */
    int addressId, deliverySourceId;
    String deliverySource;
    MyClassBoardDB db;
    boolean isKit;
    /**
     * saleAmount stays as the intent gave it. deliveryCharges starts from the intent and is then
     * replaced by each spinner selection.
     */
    double saleAmount, deliveryCharges;
    double amount;


    /**
     * Filled by GetSchoolStoreOrderItems and turned into payment lines by proceedToPay.
     */
    ArrayList<SchoolStoreItemsVendorsModelClass> itemVendorsList = new ArrayList<SchoolStoreItemsVendorsModelClass>();
    /**
     * Replaced by a new Gson-built list on each successful load, so readers must go through this
     * field and not keep an older reference.
     */
    ArrayList<AddressModel> mAddressList = new ArrayList<AddressModel>();
    /**
     * Replaced on load, with the placeholder inserted at index 0. Spinner positions map one-to-one
     * onto this list.
     */
    ArrayList<DeliverySourceModelClass> deliverySourceList = new ArrayList<DeliverySourceModelClass>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_order_items_to_pay);
        activity = this;
        getSupportActionBar().setTitle("Order Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        db = new MyClassBoardDB(this);
        // The activity must be started with extras; without them the reads below throw.
        Bundle extras = getIntent().getExtras();
        transactionId = extras.getString("TransactionId", "");
        date = extras.getString("Date", "");
        receiptNo = extras.getString("ReceiptNo", "");
        paidDate = extras.getString("PaidDate", "");
        schoolStoreSaleId = extras.getInt("SchoolStoreSaleId", 0);
        isKit = extras.getBoolean("IsKit", false);
        saleAmount = extras.getDouble("SaleTotal", 0);
        deliveryCharges = extras.getDouble("DeliveryCharges", 0);
        deliveryChargesDisplayName = extras.getString("DeliveryChargesDisplayName", "");
        // A missing or blank label, or the literal text "null", falls back to a fixed label.
        if (deliveryChargesDisplayName == null || deliveryChargesDisplayName.trim().length() == 0 || deliveryChargesDisplayName.equalsIgnoreCase("null"))
            deliveryChargesDisplayName = "Delivery Charges";

        fontFace = Utility.getFontStyle(this);
        // Runs after fontFace is set because initializations applies it to the text views.
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuccess = true;
        int id = item.getItemId();
        switch (id) {
            // The action bar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                isSuccess = super.onOptionsItemSelected(item);
                break;
        }
        return isSuccess;
    }

    private void initializations() {
        SharedPreferences mSharedPref = Utility.getSharedPrefs(this);
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        // A single dialog shared by all four tasks, so each task's onPreExecute shows it and its
        // onPostExecute dismisses it.
        mProgressbar = new TransparentProgressDialog(this);

        mActualAmountRL = (RelativeLayout) findViewById(R.id.rl_actual_amount);
        mDeliveryChargesRL = (RelativeLayout) findViewById(R.id.rl_delivery_charges);
        mView = findViewById(R.id.view);

        mScrl = (ScrollView) findViewById(R.id.scrl);
        mTransactionId = (TextView) findViewById(R.id.txv_transaction_id);

        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mPayNow = (TextView) findViewById(R.id.txv_pay_now);

        mAmount = (TextView) findViewById(R.id.txv_amount);
        mDeliveryCharges = (TextView) findViewById(R.id.txv_delivery_charges);
        mDeliveryChargesDisplayName = (TextView) findViewById(R.id.txv_delivery_charges_text);
        mAmountToBePaid = (TextView) findViewById(R.id.txv_amount_to_be_paid);

        mOrderItems = (NonScrollListView) findViewById(R.id.lst_orders);
        mDeliverySources = (Spinner) findViewById(R.id.spn_delivery_sources);
        mAddressCV = findViewById(R.id.cv_address);
        mAddressDetails = findViewById(R.id.ll_address_details);
        mAddressTitle = (TextView) findViewById(R.id.txv_address_title);
        mNearestLocality = (TextView) findViewById(R.id.txv_nearest_locality);
        mAddress = (TextView) findViewById(R.id.txv_address);
        mCity = (TextView) findViewById(R.id.txv_city);
        mName = (TextView) findViewById(R.id.txv_name);
        mMobile = (TextView) findViewById(R.id.txv_mobileno);
        // Both listeners receive this activity and work on its fields directly.
        mDeliverySources.setOnItemSelectedListener(new DeliverySourceSelectedListener(this));
        findViewById(R.id.rl_delivery_address).setOnClickListener(new AddAddressClickListener(this));
        mOrderItems.setDividerHeight(0);

        // Both views stay hidden until GetSchoolStoreOrderItems decides which one to show.
        mNoData.setVisibility(View.GONE);
        mScrl.setVisibility(View.GONE);

        mTransactionId.setTypeface(fontFace, Typeface.BOLD);
        mAmount.setTypeface(fontFace);
        mDeliveryCharges.setTypeface(fontFace);
        mAmountToBePaid.setTypeface(fontFace, Typeface.BOLD);

        if (transactionId != null && transactionId.length() > 0 && !transactionId.equalsIgnoreCase("null")) {
            mTransactionId.setVisibility(View.VISIBLE);
            mTransactionId.setText(transactionId);
        } else
            mTransactionId.setVisibility(View.GONE);

        // DecimalFormat "##.##" keeps at most two decimals and drops trailing zeros, so 250.5
        // shows as "Rs.250.5" and 300.0 as "Rs.300".
        mAmount.setText("Rs." + new DecimalFormat("##.##").format(saleAmount));
        mDeliveryCharges.setText("Rs." + new DecimalFormat("##.##").format(deliveryCharges));
        mDeliveryChargesDisplayName.setText(deliveryChargesDisplayName);
        // Only the first total; DeliverySourceSelectedListener rewrites it with each new charge.
        mAmountToBePaid.setText("Rs." + new DecimalFormat("##.##").format((saleAmount + deliveryCharges)));

        // These rows depend only on the charge the order came with. Changing the spinner later
        // does not change their visibility.
        if (deliveryCharges > 0) {
            mActualAmountRL.setVisibility(View.VISIBLE);
            mDeliveryChargesRL.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
        } else {
            mActualAmountRL.setVisibility(View.GONE);
            mDeliveryChargesRL.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }

        mPayNow.setOnClickListener(new SaveAddressClickListener(this));
        // Delivery sources load once per creation, while items reload on every onResume.
        new GetDeliverySources().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // addressId changes only for request 100 with result code 200 and data. Any other return,
        // including a cancel, keeps the old id.
        if (requestCode == 100 && resultCode == 200 && data != null)
            addressId = data.getIntExtra("addressId", 0);
        // Runs for every result. The loader then displays the address matching addressId, or the
        // first address.
        new GetAddressesResult().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after returning from the address editor or the payment screen, so the item
        // list is refetched each time.
        getOrderItems();
    }

    //Get SchoolStore Order Items
    private void getOrderItems() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The items are requested only when an active network is both available and connected.
        // Otherwise a toast is shown and the views stay as they were.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreOrderItems().execute();
        } else
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    final void proceedToPay() {
        JSONArray jsonarray = new JSONArray();
        // Builds one payment line per vendor, in list order.
        for (int i = 0; i < itemVendorsList.size(); i++) {
            SchoolStoreItemsVendorsModelClass model = itemVendorsList.get(i);
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("FeeAccountID", model.getFeeAccountId());
                // The delivery charge is added only to the first vendor's line. With vendors at
                // 100 and 50 and a charge of 40, the lines pay 140 and 50. That sum matches
                // payingAmount only when SaleTotal equals the vendors' totals added up.
                if (i == 0)
                    jsonObj.put("PaidAmount", model.getTotalSaleAmount() + deliveryCharges);
                else
                    jsonObj.put("PaidAmount", model.getTotalSaleAmount());
                jsonObj.put("FineAmount", 0);
                jsonObj.put("PaymentTypeID", 12);
                // The sale id goes out as AssignFeeTypeID and the vendor's payment id as
                // FeeInstallmentID.
                jsonObj.put("AssignFeeTypeID", model.getSchoolStoreSaleId());
                jsonObj.put("FeeInstallmentID", model.getSchoolStorePaymentId());
                jsonObj.put("Quantity", 0);
                jsonObj.put("IsGroupWise", 0);
                jsonObj.put("StudentMiscFeeDetailsID", 0);
                jsonarray.put(jsonObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(getApplicationContext(), SelectPaymentGateWayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("transactionId", transactionId);
        intent.putExtra("jsonarray", jsonarray.toString());
        intent.putExtra("array", "[]");
        // String.valueOf on the double gives text such as "190.0", not the two-decimal form shown
        // on screen.
        intent.putExtra("payingAmount", String.valueOf(saleAmount + deliveryCharges));
        startActivity(intent);
    }

    // Hides the address details when no address is available
    private void hideAddressDetails() {
        mAddressDetails.setVisibility(View.GONE);
    }

    //Get Student Addresses
    public class GetAddressesResult extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        /**
         * Written in doInBackground and read in onPostExecute. It stays null when the call or the
         * parse of studentEnrollmentId throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric enrollment id throws NumberFormatException here, which is caught,
                // so onPostExecute sees a null response.
                soapObject = SoapObjectProvider.GetSchoolStoreAddresses(getApplicationContext(), Integer.parseInt(studentEnrollmentId));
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
                        // A result of "0" leaves the list and the shown address as they were.
                        if (!addressesResult.equals("0")) {
                            mAddressList.clear();
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<AddressModel>>() {
                            }.getType();
                            mAddressList = gson.fromJson(addressesResult, type);
                            if (mAddressList.size() > 0) {
                                // Select the previously chosen address, or the first one
                                int index = 0;
                                // With addressId 0, or an id not in the list, index stays 0. If
                                // addressId matches the third entry, index becomes 2.
                                for (int i = 0; i < mAddressList.size(); i++) {
                                    if (mAddressList.get(i).getAddressId() == addressId) {
                                        index = i;
                                        break;
                                    }
                                }
                                AddressModel model = mAddressList.get(index);
                                String addressTitle = model.getAddressTitle();
                                String selectedLocality = model.getSelectedLocality();
                                String address1 = model.getAddress1();
                                String address2 = model.getAddress2();
                                String city = model.getCityName();
                                String pinCode = model.getPincode();
                                String name = model.getFirstName() + " " + model.getLastName();
                                String mobileNo = model.getMobileNo();
                                // Keeps addressId in step with the displayed address, so
                                // SaveAddressDetails sends what the user sees.
                                addressId = model.getAddressId();

                                // Each field is shown only when it is non-null, non-empty and not
                                // the literal text "null"; otherwise its view is hidden.
                                if (addressTitle != null && addressTitle.length() > 0 && !addressTitle.equalsIgnoreCase("null")) {
                                    mAddressTitle.setText(addressTitle);
                                    mAddressTitle.setVisibility(View.VISIBLE);
                                } else
                                    mAddressTitle.setVisibility(View.GONE);

                                if (selectedLocality != null && selectedLocality.length() > 0 && !selectedLocality.equalsIgnoreCase("null")) {
                                    mNearestLocality.setText(selectedLocality);
                                    mNearestLocality.setVisibility(View.VISIBLE);
                                } else
                                    mNearestLocality.setVisibility(View.GONE);

                                if (address1 != null && address1.length() > 0 && !address1.equalsIgnoreCase("null")) {
                                    String address = address1;
                                    // A second line is appended after a comma only when it passes
                                    // the same checks, so "12 Main St" with "Block B" becomes "12
                                    // Main St, Block B".
                                    if (address2 != null && address2.length() > 0 && !address2.equalsIgnoreCase("null"))
                                        address = address1 + ", " + address2;
                                    mAddress.setText(address);
                                    mAddress.setVisibility(View.VISIBLE);
                                } else
                                    mAddress.setVisibility(View.GONE);

                                if (city != null && city.length() > 0 && !city.equalsIgnoreCase("null")) {
                                    String cityName = city;
                                    // Likewise the pincode follows the city after a comma, and a
                                    // city that fails the checks hides the pincode too.
                                    if (pinCode != null && pinCode.length() > 0 && !pinCode.equalsIgnoreCase("null"))
                                        cityName = city + ", " + pinCode;
                                    mCity.setText(cityName);
                                    mCity.setVisibility(View.VISIBLE);
                                } else
                                    mCity.setVisibility(View.GONE);

                                if (name != null && name.length() > 0 && !name.equalsIgnoreCase("null")) {
                                    mName.setText(name);
                                    mName.setVisibility(View.VISIBLE);
                                } else
                                    mName.setVisibility(View.GONE);

                                if (mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null")) {
                                    mMobile.setText(" - " + mobileNo);
                                    mMobile.setVisibility(View.VISIBLE);
                                } else
                                    mMobile.setVisibility(View.GONE);

                                mAddressDetails.setVisibility(View.VISIBLE);
                                // Returning here skips the reset below, which only runs for an
                                // empty parsed list.
                                return;
                            }
                            // The service returned an empty list, so no address can be sent and
                            // the details block is hidden.
                            addressId = 0;
                            hideAddressDetails();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading or showing the response is reported with the
                    // shared alert dialog.
                    Utility.showAlertDialog(activity);
                    e.printStackTrace();
                }
            } else
                Utility.showAlertDialog(activity);
        }
    }

    //Get Delivery Sources
    public class GetDeliverySources extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // AssignedLevel comes from the launching intent and defaults to 0. The parsing of
                // the organization and branch ids can throw, leaving soapObject null.
                soapObject = SoapObjectProvider.GetSchoolStoreDeliverySources(getApplicationContext(), Integer.parseInt(organizationId), Integer.parseInt(branchId), getIntent().getIntExtra("AssignedLevel", 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStore_SourceWiseDeliveryChargesResult") != null) {
                        String getDeliverySourcesResult = soapObject.getProperty("GET_SchoolStore_SourceWiseDeliveryChargesResult").toString();
                        // Cleared, then replaced by a fresh list from Gson on the next line.
                        deliverySourceList.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<DeliverySourceModelClass>>() {
                        }.getType();
                        deliverySourceList = gson.fromJson(getDeliverySourcesResult, type);

                        // Placeholder entry shown first in the list
                        DeliverySourceModelClass modelClass = new DeliverySourceModelClass();
                        modelClass.setDeliverySource("Delivery At");
                        modelClass.setDeliverySourceId(-1);
                        modelClass.setDeliveryCharges(deliveryCharges);
                        // The placeholder has id -1 and keeps the order's own charge, so the
                        // order's delivery stays as it was saved. When it is selected, the
                        // selection listener treats it as not home delivery and hides the address.
                        deliverySourceList.add(0, modelClass);

                        // ArrayAdapter shows each entry through its toString. The spinner then
                        // selects position 0, the placeholder, and reports that selection to
                        // DeliverySourceSelectedListener.
                        ArrayAdapter<DeliverySourceModelClass> adapter = new ArrayAdapter<DeliverySourceModelClass>(getApplicationContext(), R.layout.customlayout, deliverySourceList);
                        mDeliverySources.setAdapter(adapter);
                    }
                } else
                    Utility.showAlertDialog(activity);
            } catch (Exception e) {
                e.printStackTrace();
                // A malformed result lands here, and the spinner keeps its previous adapter.
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    //Get My Order Items
    public class GetSchoolStoreOrderItems extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            //Showing the progress dialog
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // schoolStoreSaleId comes from the intent and defaults to 0 when missing.
                soapObject = SoapObjectProvider.GetSchoolStoreOrderItems(getApplicationContext(), schoolStoreSaleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStoreOrderItemsResult") != null) {
                        String getSchoolStoreOrderItemsResult = soapObject.getProperty("GET_SchoolStoreOrderItemsResult").toString();
                        // Cleared first so that a reload from onResume does not add the vendors
                        // twice.
                        itemVendorsList.clear();
                        // The result nests as vendors, each holding "venderCats" categories, each
                        // holding "venderitems" items.
                        JSONArray jsonArray = new JSONArray(getSchoolStoreOrderItemsResult);
                        for (int l = 0; l < jsonArray.length(); l++) {
                            JSONObject object = jsonArray.getJSONObject(l);

                            // Overwritten for each vendor, so the last vendor's payment id is what
                            // SaveAddressDetails sends.
                            paymentId = object.getInt("SchoolStorePaymentID");

                            SchoolStoreItemsVendorsModelClass vendorModel = new SchoolStoreItemsVendorsModelClass();
                            vendorModel.setVendorName(object.getString("VendorName"));
                            vendorModel.setVendorId(object.getInt("VendorID"));
                            vendorModel.setSchoolStoreSaleId(object.getInt("SchoolStoreSaleID"));
                            vendorModel.setSchoolStorePaymentId(object.getInt("SchoolStorePaymentID"));
                            vendorModel.setTotalSaleAmount(object.getDouble("TotalSaleAmount"));
                            vendorModel.setFeeAccountId(object.getInt("FeeAccountID"));
                            vendorModel.setPaymentModeId(object.getInt("PaymentModeID"));

                            JSONArray jsonCatsArray = object.getJSONArray("venderCats");
                            ArrayList<SchoolStoreItemsVendorCatsModelClass> catWiseItemList = new ArrayList<>();
                            for (int i = 0; i < jsonCatsArray.length(); i++) {
                                JSONObject jsonObject = jsonCatsArray.getJSONObject(i);

                                String catName = jsonObject.getString("SchoolStoreCategoryName");
                                SchoolStoreItemsVendorCatsModelClass catModel = new SchoolStoreItemsVendorCatsModelClass();
                                catModel.setSchoolStoreCategoryId(jsonObject.getInt("SchoolStoreCategoryID"));
                                catModel.setSchoolStoreCategoryName(catName);

                                JSONArray jsonItemsArray = jsonObject.getJSONArray("venderitems");
                                ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreItems = new ArrayList<SchoolStoreItemsVendorCatItemsModelClass>();
                                for (int j = 0; j < jsonItemsArray.length(); j++) {
                                    JSONObject json = jsonItemsArray.getJSONObject(j);
                                    SchoolStoreItemsVendorCatItemsModelClass itemModel = new SchoolStoreItemsVendorCatItemsModelClass();
                                    itemModel.setItemName(json.getString("ItemName"));
                                    itemModel.setColour(json.getString("Colour"));
                                    itemModel.setSaleQuantity(json.getInt("SaleQuantity"));
                                    itemModel.setIsGenderSpecific(json.getInt("IsGenderSpecific"));
                                    itemModel.setSalePrice(json.getDouble("SalePrice"));
                                    itemModel.setSize(json.getString("Size"));
                                    itemModel.setSchoolStoreItemCategoryName(json.getString("SchoolStoreItemCategoryName"));
                                    itemModel.setImagePath(json.getString("ImagePath"));
                                    itemModel.setItemDesctiption(json.getString("ItemDescription"));
                                    itemModel.setLanguage(json.getBoolean("IsLanguage"));
                                    // Brand is the only optional key. Every other getter throws
                                    // JSONException on a missing key, and that ends the parse in
                                    // the catch below before the adapter is set.
                                    if (json.has("ItemBrandName"))
                                        itemModel.setBrand(json.getString("ItemBrandName"));
                                    schoolStoreItems.add(itemModel);
                                }
                                catModel.setSchoolStoreVendorCatItems(schoolStoreItems);
                                catWiseItemList.add(catModel);
                            }
                            vendorModel.setSchoolStoreItemVendorCats(catWiseItemList);
                            itemVendorsList.add(vendorModel);
                        }

                        // The adapter also receives this activity, isKit and the transaction id.
                        SchoolStoreVendorAdapter adapter = new SchoolStoreVendorAdapter(getApplicationContext(), MySchoolStoreOrdersItemsToPayActivity.this, itemVendorsList, isKit, transactionId);
                        mOrderItems.setAdapter(adapter);
                        // An empty vendor list shows the no-data text in place of the scroll view.
                        if (itemVendorsList.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mScrl.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mScrl.setVisibility(View.GONE);
                        }
                    }

                } else
                    Utility.showAlertDialog(activity);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    //Save Order Address Details
    public class SaveAddressDetails extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs only when a real delivery source is chosen. It sends the current addressId,
                // the last vendor's paymentId and the selected charge with the order.
                soapObject = SoapObjectProvider.SaveSchoolStoreOrderAddressDetails(getApplicationContext(), Integer.parseInt(studentEnrollmentId), schoolStoreSaleId, addressId, paymentId, deliverySourceId, deliveryCharges);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("SAVE_SchoolStoreOrderAddressDetailsResult") != null) {
                        soapObject.getProperty("SAVE_SchoolStoreOrderAddressDetailsResult").toString();
                        // Payment starts only when the response carries this result property,
                        // whatever its value. If the property is missing, no payment starts and no
                        // message is shown.
                        proceedToPay();
                    }
                } else
                    Utility.showAlertDialog(activity);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
