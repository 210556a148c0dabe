/*
 * Shows the items of one school-store order, grouped by category. onCreate reads the order's
 * header details from the launching intent, and initializations fills the header views, hiding any
 * that have no value. Each onResume checks connectivity and starts GetSchoolStoreOrderItems. That
 * task fetches the order by sale id on a background thread, then on the UI thread parses the JSON
 * reply into catWiseItemList and hands it to the adapter. initializations must run before the
 * first onResume, because the task uses the progress dialog and views it sets up.
 */
package com.dalbenia.schoolstore.activities;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.adapter.SchoolStoreVendorCatsAdapter;
import com.dalbenia.schoolstore.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreItemsVendorCatsModelClass;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.NonScrollListView;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class MySchoolStoreOrdersItemsActivity extends AppCompatActivity {

    private static final String TAG = MySchoolStoreOrdersItemsActivity.class.getName();
    /**
     * These "0" defaults are the fallbacks passed to the shared-preference reads in
     * initializations.
     */
    String userId = "0", organizationId = "0", branchId = "0", studentEnrollmentId = "0",
            transactionId = "", date = "", receiptNo = "", paidDate = "";
    /**
     * Sale total from the intent; the amount view is shown only when it is above zero.
     */
    double amount;
    boolean isPaid, isKit;
    int schoolStoreSaleId;
    TextView mNoData, mPayNow, mTransactionId, mReceiptNo, mPaidDate, mAmount;
    ScrollView mScrl;
    NonScrollListView mOrderItems;
    /**
     * Holds one entry per category, each carrying its own item list. It is cleared and refilled on
     * every successful fetch and is the list handed to the adapter.
     */
    ArrayList<SchoolStoreItemsVendorCatsModelClass> catWiseItemList = new ArrayList<SchoolStoreItemsVendorCatsModelClass>();
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private Typeface fontFace;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_order_items);
        getSupportActionBar().setTitle("Order Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        fontFace = Utility.getFontStyle(MySchoolStoreOrdersItemsActivity.this);
        Bundle bundle = getIntent().getExtras();
        // Values may arrive as the literal text "null", so initializations treats that text like
        // an empty value.
        transactionId = bundle.getString("TransactionId", "");
        date = bundle.getString("Date", "");
        receiptNo = bundle.getString("ReceiptNo", "");
        paidDate = bundle.getString("PaidDate", "");
        amount = bundle.getDouble("SaleTotal", 0);
        // Defaults to 0 when the extra is missing; this id is the only input sent to the SOAP
        // call.
        schoolStoreSaleId = bundle.getInt("SchoolStoreSaleId", 0);
        isPaid = bundle.getBoolean("IsPaid", false);
        // Passed through to the adapter so it can render kit orders differently.
        isKit = bundle.getBoolean("IsKit", false);
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        int id = item.getItemId();
        switch (id) {
            // Respond to the action bar's Up/Home button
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
     * Loads the stored ids, binds the views and sets the static header from the intent values. It
     * leaves both the list area and the no-data text hidden until a fetch result decides which one
     * to show.
     */
    private void initializations() {
        SharedPreferences mSharedPref = Utility.getSharedPrefs(MySchoolStoreOrdersItemsActivity.this);
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        // Created here because the fetch task shows and dismisses this dialog and assumes it
        // already exists.
        mProgressbar = new TransparentProgressDialog(this);
        mScrl = (ScrollView) findViewById(R.id.scrl);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mPayNow = (TextView) findViewById(R.id.txv_pay_now);
        mTransactionId = (TextView) findViewById(R.id.txv_transaction_id);
        mReceiptNo = (TextView) findViewById(R.id.txv_receipt_no);
        mPaidDate = (TextView) findViewById(R.id.txv_date);
        mAmount = (TextView) findViewById(R.id.txv_sale_amount);
        mOrderItems = (NonScrollListView) findViewById(R.id.lst_orders);
        mOrderItems.setDividerHeight(0);
        // This screen only lists an order, so the pay button is always hidden.
        mPayNow.setVisibility(View.GONE);
        mTransactionId.setTypeface(fontFace, Typeface.BOLD);
        mAmount.setTypeface(fontFace, Typeface.BOLD);
        mReceiptNo.setTypeface(fontFace);
        mPaidDate.setTypeface(fontFace);
        // A value is shown only if it is non-null, non-empty and not the text "null" in any case.
        // For example, "NULL" and "" both hide the view, while "TX123" is shown.
        if (transactionId != null && transactionId.length() > 0 && !transactionId.equalsIgnoreCase("null")) {
            mTransactionId.setVisibility(View.VISIBLE);
            mTransactionId.setText(transactionId);
        } else {
            mTransactionId.setVisibility(View.GONE);
        }
        if (receiptNo != null && receiptNo.length() > 0 && !receiptNo.equalsIgnoreCase("null")) {
            mReceiptNo.setVisibility(View.VISIBLE);
            mReceiptNo.setText(receiptNo);
        } else {
            mReceiptNo.setVisibility(View.GONE);
        }
        if (paidDate != null && paidDate.length() > 0 && !paidDate.equalsIgnoreCase("null")) {
            mPaidDate.setVisibility(View.VISIBLE);
            mPaidDate.setText(paidDate);
        } else {
            mPaidDate.setVisibility(View.GONE);
        }
        if (amount > 0) {
            // The pattern keeps at most two fraction digits, drops trailing zeros and adds no
            // grouping separators. For example, 1250.0 becomes "Rs.1250" and 1250.5 becomes
            // "Rs.1250.5".
            mAmount.setText("Rs." + new DecimalFormat("##.##").format(amount));
            mAmount.setVisibility(View.VISIBLE);
        } else {
            mAmount.setVisibility(View.GONE);
        }

        mNoData.setVisibility(View.GONE);
        mScrl.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not only on creation, so returning to this screen
        // reloads the order.
        getOrderItems();
    }

    private void getOrderItems() {
        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Without an active, available and connected network, only a toast is shown and the
        // content views stay hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreOrderItems().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The reply travels from the background thread to the UI thread through the soapObject field,
     * not through the return value, which is always null.
     */
    public class GetSchoolStoreOrderItems extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure is only logged, which leaves soapObject null; onPostExecute then
                // shows the alert dialog.
                soapObject = SoapObjectProvider.GetSchoolStoreOrderItemsByCat(getApplicationContext(), schoolStoreSaleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed before parsing so it disappears on every outcome, including
            // a parse failure.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // If the reply lacks this property, nothing further happens and both the list
                    // and the no-data view stay hidden.
                    if (soapObject.getProperty("GET_SchoolStoreOrderItemsByCatResult") != null) {
                        String getSchoolStoreOrderItemsResult = soapObject.getProperty("GET_SchoolStoreOrderItemsByCatResult").toString();
                        // The expected reply is an array of categories, each with a name, an id
                        // and a "venderitems" array of items. Any missing required key throws,
                        // which lands in the catch below.
                        JSONArray jsonArray = new JSONArray(getSchoolStoreOrderItemsResult);
                        SchoolStoreItemsVendorCatsModelClass catModel;
                        SchoolStoreItemsVendorCatItemsModelClass itemModel;
                        JSONObject jsonObject, json;
                        JSONArray jsonItemsArray;
                        ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreItems;
                        // Clearing first keeps a repeated resume from appending duplicate
                        // categories. If parsing fails partway, the categories added before the
                        // failure stay in the list but no adapter is set.
                        catWiseItemList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            String catName = jsonObject.getString("SchoolStoreCategoryName");
                            catModel = new SchoolStoreItemsVendorCatsModelClass();
                            catModel.setSchoolStoreCategoryId(jsonObject.getInt("SchoolStoreCategoryID"));
                            catModel.setSchoolStoreCategoryName(catName);
                            jsonItemsArray = jsonObject.getJSONArray("venderitems");
                            // Each category gets a fresh list, so items never leak between
                            // categories.
                            schoolStoreItems = new ArrayList<SchoolStoreItemsVendorCatItemsModelClass>();
                            for (int j = 0; j < jsonItemsArray.length(); j++) {
                                json = jsonItemsArray.getJSONObject(j);
                                itemModel = new SchoolStoreItemsVendorCatItemsModelClass();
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
                                // Brand is the only optional item key; every other getter throws
                                // when its key is missing.
                                if (json.has("ItemBrandName")) {
                                    itemModel.setBrand(json.getString("ItemBrandName"));
                                }
                                schoolStoreItems.add(itemModel);
                            }
                            catModel.setSchoolStoreVendorCatItems(schoolStoreItems);
                            catWiseItemList.add(catModel);
                        }
                        SchoolStoreVendorCatsAdapter adapter = new SchoolStoreVendorCatsAdapter(getApplicationContext(), MySchoolStoreOrdersItemsActivity.this, catWiseItemList, isKit);
                        mOrderItems.setAdapter(adapter);

                        // An empty reply array shows the no-data text instead of the list.
                        if (catWiseItemList.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            mScrl.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mScrl.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null reply means the call threw or returned nothing, and is reported with
                    // the shared alert dialog.
                    Utility.showAlertDialog(MySchoolStoreOrdersItemsActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
