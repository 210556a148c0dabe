/*
 * Reads the student's ids from the shared preferences and picks the enrolled or the guest SOAP
 * call by whether studentEnrollmentId is above 0. On the main thread it turns the JSON reply into
 * one model per item category, holding that category's items with their colours and sizes. Those
 * models feed the pager adapter, and the tabs are named afterwards. Enrolled students also have
 * their cart fetched on every onResume; its entry count drives the counter and decides whether
 * Proceed opens the bill summary. Each task writes a SoapObject in the background and reads it in
 * onPostExecute.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.adapter.SchoolStoreIndividualItemCatsViewPagerAdapter;
import com.dalbenia.schoolstore.model.SchoolStoreIndividualItemColoursModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreIndividualItemSizesModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreIndividualItemsCatsModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreIndividualItemsModelClass;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Individual (non-kit) items of one sub-category, one SchoolStoreIndividualItemsFragment page per
 * item category of it. The item categories come with their items from
 * GET_SchoolStore_ItemCatWiseItems (enrolled student) or GET_SchoolStore_ItemCatWiseItems_MCB
 * (guest), for the sub-category passed in "SchoolStoreSubCategoryId" (0, all item categories, when
 * started without extras). A page's id is the item category id, which the fragment sends to the
 * filter and matches against the cart's SchoolStoreItemCategoryID. The fragments match the items
 * against the cart and filter them; this screen only loads them and keeps the cart count.
 */
public class SchoolStoreIndividualItemCatsActivity extends AppCompatActivity {

    /**
     * The activity itself, passed to Utility's dialogs from the tasks and listeners.
     */
    public static Activity activity;
    /**
     * Read by the fragments (isList) and by SchoolStoreIndividualItemsAdapter (updateCartCount).
     * Set in onCreate, before the pager creates any fragment.
     */
    public static SchoolStoreIndividualItemCatsActivity instance;
    /**
     * List or grid view of the items, shared by every page; the fragments toggle it.
     */
    public boolean isList = false;
    /**
     * Application context, used for the preferences, toasts and SOAP calls.
     */
    private Context context;
    private ConnectivityManager conMgr;
    private SharedPreferences mSharedPref;
    /**
     * The defaults apply when a key is missing. A studentEnrollmentId left at "0" sends the guest
     * calls and skips the cart.
     */
    private String organizationId = "0", branchId = "0", studentEnrollmentId = "0",
            academicYearId = "0", classId = "0", studentGUID = "", subCategoryName = "";
    /**
     * subCategoryId stays 0 without extras. cartCount is the last count passed to updateCartCount,
     * and it gates Proceed.
     */
    private int subCategoryId, cartCount;
    private ViewPager mViewPager;
    private TabLayout mTabs;
    private TextView mCartCount, mProceed, mNoData;
    private TransparentProgressDialog mProgressbar;
    /**
     * One entry per item category of the last reply; setCategories clears and refills it.
     */
    private ArrayList<SchoolStoreIndividualItemsCatsModelClass> catWiseItemList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Set before the layout and the pager, so fragments created later can reach it.
        instance = this;
        setContentView(R.layout.activity_school_store_individual_item_cats);
        context = getApplicationContext();
        mSharedPref = Utility.getSharedPrefs(context);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        classId = mSharedPref.getString("ClassidKey", classId);
        studentGUID = mSharedPref.getString("StudentGUID", "");
        mProgressbar = new TransparentProgressDialog(this);

        // The home categories pass the sub-category; SchoolStoreKitsActivity passes nothing
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // A missing key keeps the current value, 0 or an empty name.
            subCategoryId = b.getInt("SchoolStoreSubCategoryId", subCategoryId);
            subCategoryName = b.getString("SchoolStoreSubCategoryName", subCategoryName);
        }

        // An empty name, as when the screen is started without extras, falls back to "Items".
        getSupportActionBar().setTitle(subCategoryName.length() > 0 ? subCategoryName : "Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        initializations();
    }

    private void initializations() {
        mTabs = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mCartCount = (TextView) findViewById(R.id.txv_cartcount);
        mProceed = (TextView) findViewById(R.id.txv_proceed);
        // Stays hidden until a load shows there are no categories.
        mNoData.setVisibility(View.GONE);
        // Starts at 0. Guests stay at 0, because only enrolled students fetch the cart.
        mCartCount.setText("0");
        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cartCount counts cart entries from the last fetch or adapter update, not item
                // quantities.
                if (cartCount > 0) {
                    Intent in = new Intent(SchoolStoreIndividualItemCatsActivity.this, SchoolStoreBillSummaryActivity.class);
                    // A non-kit purchase: sale type and assigned level are sent as 0, and the year
                    // and class go as ints.
                    in.putExtra("IsKit", false);
                    in.putExtra("AcademicYearId", Integer.parseInt(academicYearId));
                    in.putExtra("ClassId", Integer.parseInt(classId));
                    in.putExtra("SaleTypeId", 0);
                    in.putExtra("AssignedLevel", 0);
                    startActivity(in);
                } else {
                    Utility.showInfoDialog(activity, "Please select items");
                }
            }
        });

        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network must exist, be available and be connected before any request; otherwise only
        // a toast shows and the screen stays empty.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // A positive enrollment id selects the enrolled call; 0, the default, selects the
            // guest call.
            if (Integer.parseInt(studentEnrollmentId) > 0) {
                new GetSchoolStoreSubCategoryWiseItems().execute();
            } else {
                new GetMCBSchoolStoreSubCategoryWiseItems().execute();
            }
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only enrolled students have a cart; the count is reloaded on every return to this screen
        if (Integer.parseInt(studentEnrollmentId) > 0) {
            getSchoolStoreCartItems();
        }
    }

    /**
     * Called by SchoolStoreIndividualItemsAdapter with the number of cart entries after each cart
     * change.
     */
    public void updateCartCount(int cartCount) {
        // Touches a view, so it must run on the main thread, as onPostExecute does.
        this.cartCount = cartCount;
        mCartCount.setText(String.valueOf(cartCount));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The fragment of the current page sets the icon and the click listener of action_view_type
        getMenuInflater().inflate(R.menu.view_type_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    private void setDataToView() {
        // With no categories only the no-data text shows, although the empty adapter is still set.
        if (catWiseItemList.size() > 0) {
            mNoData.setVisibility(View.GONE);
            mTabs.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.VISIBLE);
            mTabs.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        }
        SchoolStoreIndividualItemCatsViewPagerAdapter adapter = new SchoolStoreIndividualItemCatsViewPagerAdapter(
                getSupportFragmentManager(), catWiseItemList);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the tab names must be set
        // after it.
        mTabs.setupWithViewPager(mViewPager);
        // The pager adapter has no page titles, so the tabs are named here
        for (int i = 0; i < catWiseItemList.size(); i++) {
            // setCategories stores the item category name in the model's sub-category name field.
            mTabs.getTabAt(i).setText(catWiseItemList.get(i).getSchoolStoreSubCategoryName());
        }
    }

    /**
     * One page per item category of
     * [{SchoolStoreItemCategoryID, SchoolStoreItemCategoryName, schoolStoreItems:[item]}].
     */
    private void setCategories(String result) throws JSONException {
        JSONArray catArray = new JSONArray(result);
        // Cleared first, so a repeated load replaces the pages instead of adding to them.
        catWiseItemList.clear();
        for (int i = 0; i < catArray.length(); i++) {
            JSONObject catJson = catArray.getJSONObject(i);
            int catId = catJson.getInt("SchoolStoreItemCategoryID");
            String catName = catJson.getString("SchoolStoreItemCategoryName");
            SchoolStoreIndividualItemsCatsModelClass catModel = new SchoolStoreIndividualItemsCatsModelClass();
            // The item category id and name go into the model's sub-category fields, which the
            // tabs and pages read.
            catModel.setSchoolStoreSubCategoryId(catId);
            catModel.setSchoolStoreSubCategoryName(catName);
            // A JSONException from any item aborts the whole load and reaches the task's catch
            // before setDataToView, so the pages are not rebuilt.
            catModel.setSchoolStoreItems(getItems(catJson.getJSONArray("schoolStoreItems"), catId, catName));
            catWiseItemList.add(catModel);
        }
        setDataToView();
    }

    /**
     * Reads an items array of the shape GET_SchoolStore_ItemsByFilter returns (the fragment's
     * parser). The category id and name are the page's own, so the fragment's cart matching by
     * category id lines up with these items.
     */
    private ArrayList<SchoolStoreIndividualItemsModelClass> getItems(JSONArray jsonItemsArray, int catId, String catName) throws JSONException {
        ArrayList<SchoolStoreIndividualItemsModelClass> schoolStoreItems = new ArrayList<>();
        for (int j = 0; j < jsonItemsArray.length(); j++) {
            JSONObject json = jsonItemsArray.getJSONObject(j);

            SchoolStoreIndividualItemsModelClass itemModel = new SchoolStoreIndividualItemsModelClass();
            itemModel.setItemName(json.getString("ItemName"));
            itemModel.setFeeAccountId(json.getInt("FeeAccountID"));
            itemModel.setSchoolStoreId(json.getInt("SchoolStoreID"));
            itemModel.setSchoolStoreSizeTypeId(json.getInt("SchoolStoreSizeTypeID"));
            itemModel.setGenderSpecific(json.getBoolean("IsGenderSpecific"));
            itemModel.setItemDeliverySourceId(json.getInt("ItemDeliverySourceID"));
            itemModel.setIsKit(json.getInt("IsKit"));
            itemModel.setSchoolStoreItemGroupId(json.getInt("SchoolStoreItemGroupID"));
            itemModel.setAssignedItemQuantity(json.getInt("AssignedItemQuantity"));
            // The reply's key is spelled AssignedLeval.
            itemModel.setAssignedLevel(json.getInt("AssignedLeval"));
            itemModel.setLanguage(json.getBoolean("IsLanguage"));
            itemModel.setSchoolStoreItemCategoryId(catId);
            itemModel.setSchoolStoreItemCategoryName(catName);

            // Each colour holds its own sizes, so the models nest from item to colour to size.
            JSONArray colourArray = json.getJSONArray("Colourdt");
            ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours = new ArrayList<>();
            for (int k = 0; k < colourArray.length(); k++) {
                JSONObject colourJson = colourArray.getJSONObject(k);
                String colour = colourJson.getString("Colour");
                SchoolStoreIndividualItemColoursModelClass coloursModelClass = new SchoolStoreIndividualItemColoursModelClass();
                coloursModelClass.setColour(colour);
                ArrayList<SchoolStoreIndividualItemSizesModelClass> schoolStoreItemSizes = new ArrayList<>();
                JSONArray sizeArray = colourJson.getJSONArray("Sizedt");
                for (int l = 0; l < sizeArray.length(); l++) {
                    JSONObject sizeJson = sizeArray.getJSONObject(l);

                    // IsAssigned is optional; absent means not assigned
                    int isAssigned = 0;
                    if (sizeJson.has("IsAssigned"))
                        isAssigned = sizeJson.getInt("IsAssigned");

                    SchoolStoreIndividualItemSizesModelClass sizesModelClass = new SchoolStoreIndividualItemSizesModelClass();
                    sizesModelClass.setSize(sizeJson.getString("Size"));
                    sizesModelClass.setTaxValue(sizeJson.getDouble("TaxValue"));
                    sizesModelClass.setTaxType(sizeJson.getInt("TaxType"));
                    sizesModelClass.setItemPrice(sizeJson.getDouble("ItemPrice"));
                    sizesModelClass.setMrp(sizeJson.getDouble("MRP"));
                    sizesModelClass.setItemDescription(sizeJson.getString("ItemDescription"));
                    sizesModelClass.setImagePath(sizeJson.getString("ImagePath"));
                    sizesModelClass.setSchoolStoreItemId(sizeJson.getInt("SchoolStoreItemID"));
                    sizesModelClass.setBrandName(sizeJson.getString("ItemBrandName"));
                    sizesModelClass.setIsAssigned(isAssigned);
                    schoolStoreItemSizes.add(sizesModelClass);

                    // An assigned size is the item's preselected size
                    if (isAssigned == 1) {
                        // When several sizes have IsAssigned 1, each one overwrites the previous,
                        // so the last wins. With sizes flagged 0, 1, 1, the third is selected.
                        itemModel.setSelectedSize(sizesModelClass.getSize());
                        itemModel.setSelectedColour(colour);
                        itemModel.setSelectedItemId(sizesModelClass.getSchoolStoreItemId());
                        itemModel.setSelectedSizePrice(sizesModelClass.getItemPrice());
                        itemModel.setSelectedSizeMrp(sizesModelClass.getMrp());
                        itemModel.setSelectedSizeTaxValue(sizesModelClass.getTaxValue());
                        itemModel.setSelectedSizeTaxType(sizesModelClass.getTaxType());
                        itemModel.setSelectedSizeImagePath(sizesModelClass.getImagePath());
                    }
                }

                coloursModelClass.setSchoolStoreItemSizes(schoolStoreItemSizes);
                schoolStoreItemColours.add(coloursModelClass);
            }

            itemModel.setSchoolStoreItemColours(schoolStoreItemColours);
            schoolStoreItems.add(itemModel);
        }
        return schoolStoreItems;
    }

    private void getSchoolStoreCartItems() {
        // Checked again here, because onResume runs this on every return to the screen.
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreCartItems().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Enrolled student: the item categories of the sub-category with their items.
     */
    public class GetSchoolStoreSubCategoryWiseItems extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreSubCategoryWiseItems(context,
                        Integer.parseInt(organizationId),
                        Integer.parseInt(branchId),
                        Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(classId),
                        Integer.parseInt(academicYearId),
                        Integer.parseInt(academicYearId), subCategoryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                // A reply without the result property leaves the pages as they were. A null
                // SoapObject means the call failed or threw.
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStore_ItemCatWiseItemsResult") != null) {
                        // Parsing and page building run on the main thread, in onPostExecute.
                        setCategories(soapObject.getProperty("GET_SchoolStore_ItemCatWiseItemsResult").toString());
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // JSON errors end up here and show a retry toast.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Guest: the same for the organisation and branch only.
     */
    public class GetMCBSchoolStoreSubCategoryWiseItems extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetMCBSchoolStoreSubCategoryWiseItems(context,
                        Integer.parseInt(organizationId), Integer.parseInt(branchId), subCategoryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStore_ItemCatWiseItems_MCBResult") != null) {
                        setCategories(soapObject.getProperty("GET_SchoolStore_ItemCatWiseItems_MCBResult").toString());
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The cart count: the number of cart entries of the student.
     */
    public class GetSchoolStoreCartItems extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Shares mProgressbar with the item task started in onCreate, so the first task to
            // finish hides it.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The cart is looked up by the student's GUID and enrollment id.
                soapObject = SoapObjectProvider.GetSchoolStoreCartItems(context, studentGUID, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_SchoolStore_CartItemsResult") != null) {
                        String getSchoolStoreCartItemsResult = soapObject.getProperty("Get_SchoolStore_CartItemsResult").toString();
                        JSONArray jsonArray = new JSONArray(getSchoolStoreCartItemsResult);
                        // The count is the number of entries in the array, whatever their
                        // quantities; an empty array sets 0.
                        updateCartCount(jsonArray.length());
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
