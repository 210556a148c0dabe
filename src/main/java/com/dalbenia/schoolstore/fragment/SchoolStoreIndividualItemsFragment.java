/*
 * Shows the items of one school-store subcategory in a GridView, lets the user filter them by
 * price range and brands, and marks which ones are already in the cart. The unfiltered items
 * arrive through the constructor and are kept in schoolStoreItemsDup, while schoolStoreItems is
 * the working list that setDataToView hands to a new adapter on every call. Choosing a filter
 * starts SchoolStoreItemsFilterActivity, and its result starts one of two SOAP requests whose JSON
 * replaces the working list; which one runs depends on whether the stored student enrollment id is
 * above zero. On each resume, enrolled students also fetch their cart, and its entries are copied
 * onto matching items before the grid is redrawn. List or grid layout is read from, and toggled
 * on, SchoolStoreIndividualItemCatsActivity.instance.isList through the options menu.
 */
package com.dalbenia.schoolstore.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.SchoolStoreIndividualItemCatsActivity;
import com.dalbenia.schoolstore.activities.SchoolStoreItemsFilterActivity;
import com.dalbenia.schoolstore.adapter.SchoolStoreIndividualItemsAdapter;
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
 * Acts as its own menu click listener, so onCreateOptionsMenu attaches this instance to the
 * view-type item and onMenuItemClick handles the taps.
 */
@SuppressLint("ValidFragment")
public class SchoolStoreIndividualItemsFragment extends Fragment implements
        MenuItem.OnMenuItemClickListener {

    private static final String TAG = SchoolStoreIndividualItemsFragment.class.getName();
    /**
     * mFilteredText reports whether a filter is active, mFilter opens the filter screen,
     * mClearFilter drops the filter and is visible only while one is active, and mNoData takes the
     * grid's place when the working list is empty.
     */
    private TextView mFilteredText, mFilter, mClearFilter, mNoData;
    private GridView mIndividualData;
    private SharedPreferences mSharedPref;
    /**
     * Fetched again before every request rather than once, so it is null until the first request
     * method runs.
     */
    private ConnectivityManager conMgr;
    /**
     * The numeric ids are stored as strings and parsed with Integer.parseInt wherever they are
     * used. The "0" defaults remain when a preference key is absent, which sends the fragment down
     * the non-enrolled path and skips the cart request. cartItems starts as the JSON text of an
     * empty array and is handed to the adapter until the cart request replaces it with the
     * service's raw result.
     */
    private String userId = "0", organizationId = "0", branchId = "0",
            studentEnrollmentId = "0", academicYearId = "0", classId = "0",
            studentGUID = "", cartItems = "[]", catName = "", brandIds = "";
    /**
     * actualMinPrice and actualMaxPrice are the bounds of the full price range reported back by
     * the filter screen; minPrice and maxPrice are the bounds the user chose. minPrice and
     * maxPrice both 0, together with an empty brandIds, is how onResume tells that no filter is
     * set.
     */
    private int catId, actualMinPrice, actualMaxPrice, minPrice, maxPrice;
    private Typeface typeface;
    /**
     * Working list shown by the grid; it is replaced by filter results and refilled from
     * schoolStoreItemsDup when the filter is cleared.
     */
    private ArrayList<SchoolStoreIndividualItemsModelClass> schoolStoreItems = new ArrayList<SchoolStoreIndividualItemsModelClass>();
    /**
     * Unfiltered items taken from the category model. It is the very list the model returns, and
     * it holds the same item objects as schoolStoreItems until a filter request builds new ones,
     * so cart selections written onto items while unfiltered also appear here.
     */
    private ArrayList<SchoolStoreIndividualItemsModelClass> schoolStoreItemsDup = new ArrayList<SchoolStoreIndividualItemsModelClass>();
    /**
     * Set to this in onActivityCreated, so it refers to the most recent instance that reached that
     * point.
     */
    static SchoolStoreIndividualItemsFragment fragment;
    private Activity activity;
    private Context context;
    /**
     * Shared by all three request tasks: each shows it before its call and dismisses it when the
     * result arrives.
     */
    private TransparentProgressDialog mProgressbar;

    /**
     * The system recreates fragments through this constructor, which sets no category data: catId
     * stays 0, catName stays empty and both lists stay empty, so the no-data text is shown unless
     * a filter request fills the list.
     */
    public SchoolStoreIndividualItemsFragment() {

    }

    /**
     * Takes id and name from the subcategory and fills the working list with the same item objects
     * as the category's list, so the grid can show items before any request runs.
     */
    public SchoolStoreIndividualItemsFragment(
            SchoolStoreIndividualItemsCatsModelClass schoolStoreItemsCatsModelClass) {
        catId = schoolStoreItemsCatsModelClass.getSchoolStoreSubCategoryId();
        catName = schoolStoreItemsCatsModelClass
                .getSchoolStoreSubCategoryName();
        schoolStoreItemsDup = schoolStoreItemsCatsModelClass
                .getSchoolStoreItems();
        schoolStoreItems.clear();
        schoolStoreItems.addAll(schoolStoreItemsDup);
    }

    /**
     * Returns the static field; it is null until some instance reaches onActivityCreated.
     */
    public static SchoolStoreIndividualItemsFragment getInstance() {
        return fragment;
    }

    /**
     * Only inflates the layout; finding views and filling them waits until onActivityCreated, when
     * getView() is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View parentView = inflater.inflate(
                R.layout.fragment_school_store_individual, container, false);
        return parentView;
    }

    /**
     * Runs before onResume, so the views and preference values set up in initializations are ready
     * when onResume first loads data. setHasOptionsMenu makes the system call onCreateOptionsMenu
     * for this fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        fragment = this;
        activity = getActivity();
        context = activity.getApplicationContext();
        initializations();
    }

    /**
     * Reads ids from shared preferences, binds the views, sets the initial No Filter state and
     * attaches the filter and clear-filter click handlers.
     */
    @SuppressLint("NewApi")
    private void initializations() {

        mProgressbar = new TransparentProgressDialog(activity);
        // get typeface(font-style) from utility class
        typeface = Utility.getFontStyle(context);

        mSharedPref = Utility.getSharedPrefs(context);

        // Each lookup falls back to the field's current value, which is its declared default on
        // the first run.
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey",
                organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString(
                "studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        classId = mSharedPref.getString("ClassidKey", classId);
        studentGUID = mSharedPref.getString("StudentGUID", "");

        mFilteredText = (TextView) getView()
                .findViewById(R.id.txv_filtered_text);
        mFilter = (TextView) getView().findViewById(R.id.txv_filter);
        mClearFilter = (TextView) getView().findViewById(R.id.txv_clear_filter);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        mIndividualData = (GridView) getView().findViewById(R.id.lst_individual);
        mFilter.setTypeface(typeface, Typeface.BOLD);
        mClearFilter.setTypeface(typeface, Typeface.BOLD);
        // Underlines the clear-filter text so it reads as a link.
        mClearFilter.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Both start hidden; setDataToView later shows exactly one of them depending on whether
        // the working list is empty.
        mNoData.setVisibility(View.GONE);
        mIndividualData.setVisibility(View.GONE);
        mFilteredText.setTypeface(typeface);
        mFilteredText.setText("No Filter");
        mFilteredText.setTextColor(getResources().getColor(R.color.black));
        mClearFilter.setVisibility(View.GONE);

        mFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the current filter so the filter screen can start from it. Request code
                // 100 is the code onActivityResult checks for, and calling the fragment's own
                // startActivityForResult routes the result back to this fragment.
                Intent in = new Intent(context,
                        SchoolStoreItemsFilterActivity.class);
                in.putExtra("ItemCatId", catId);
                in.putExtra("MinPrice", minPrice);
                in.putExtra("MaxPrice", maxPrice);
                in.putExtra("BrandIds", brandIds);

                startActivityForResult(in, 100);

            }
        });

        mClearFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearFilter();
            }
        });
    }

    /**
     * Undoes a filter locally without any request: restores the working list from
     * schoolStoreItemsDup and zeroes the filter fields, so a later onResume also treats the list
     * as unfiltered. actualMinPrice and actualMaxPrice are left as they were.
     */
    private void clearFilter() {
        mFilteredText.setTypeface(typeface);
        mFilteredText.setText("No Filter");
        mFilteredText.setTextColor(getResources().getColor(R.color.black));
        mClearFilter.setVisibility(View.GONE);
        schoolStoreItems.clear();
        schoolStoreItems.addAll(schoolStoreItemsDup);
        minPrice = 0;
        maxPrice = 0;
        brandIds = "";
        setDataToView();
    }

    /**
     * Handles only request 100 with result code 200; any other result leaves the filter and the
     * list untouched. An IsClear result takes the local path in clearFilter; otherwise the new
     * filter is stored and the list is fetched again from a service.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 200) {
            boolean isClear = data.getBooleanExtra("IsClear", false);
            if (isClear) {
                clearFilter();
            } else {
                actualMinPrice = data.getIntExtra("ActualMinPrice", 0);
                actualMaxPrice = data.getIntExtra("ActualMaxPrice", 0);
                minPrice = data.getIntExtra("MinPrice", 0);
                maxPrice = data.getIntExtra("MaxPrice", 0);
                brandIds = data.getStringExtra("BrandIds");
                String brandNames = data.getStringExtra("BrandNames");

                // The label says No Filter when the chosen range equals the full range and no
                // brands are chosen. For example, an actual range of 100 to 900 chosen as 100 to
                // 900 with an empty brandIds gives No Filter. The request below still runs in that
                // case.
                if ((actualMinPrice == minPrice) && actualMaxPrice == maxPrice
                        && brandIds.equalsIgnoreCase("")) {
                    mFilteredText.setTypeface(typeface);
                    mFilteredText.setText("No Filter");
                    mFilteredText.setTextColor(getResources().getColor(
                            R.color.black));
                    mClearFilter.setVisibility(View.GONE);
                } else {
                    mFilteredText.setTypeface(typeface, Typeface.BOLD);
                    mFilteredText.setText("Filter Applied");
                    mFilteredText.setTextColor(getResources().getColor(
                            R.color.ColorPrimary));
                    mClearFilter.setVisibility(View.VISIBLE);
                }
                // An enrollment id above zero selects the student-specific service, which also
                // receives class and academic year; otherwise the service that takes only
                // organization, branch and filter values is used. The default "0" takes the second
                // path.
                if (Integer.parseInt(studentEnrollmentId) > 0) {
                    getSchoolStoreItemsByFilter();
                } else {
                    getMCBSchoolStoreItemsByFilter();
                }
            }
        }
    }

    /**
     * Runs after onActivityCreated on first show and again each time the fragment comes back,
     * including after the filter screen closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The unfiltered list is restored only while no filter is chosen, so a filtered list stays.
        // onActivityResult is delivered before onResume, so a filtered request started there is
        // already running here, and its onPostExecute replaces the list later.
        if (minPrice == 0 && maxPrice == 0 && brandIds.equalsIgnoreCase("")) {
            schoolStoreItems.clear();
            schoolStoreItems.addAll(schoolStoreItemsDup);
        }

        // For enrolled students the cart task redraws the grid when it finishes; for everyone else
        // the grid is redrawn at once.
        if (Integer.parseInt(studentEnrollmentId) > 0) {
            getSchoolStoreCartItems();
        } else {
            setDataToView();
        }
    }

    /**
     * Builds a fresh adapter from the working list on every call instead of updating the existing
     * one, so any change to the list, the layout mode or cartItems takes effect here. The column
     * count follows the activity's isList flag: 1 column in list mode, 2 in grid mode. If the list
     * is empty, the no-data text replaces the grid.
     */
    public void setDataToView() {
        if (SchoolStoreIndividualItemCatsActivity.instance.isList)
            mIndividualData.setNumColumns(1);
        else
            mIndividualData.setNumColumns(2);
        SchoolStoreIndividualItemsAdapter adapter = new SchoolStoreIndividualItemsAdapter(
                context, activity, schoolStoreItems,
                SchoolStoreIndividualItemCatsActivity.instance.isList,
                Integer.parseInt(academicYearId), cartItems);

        mIndividualData.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (schoolStoreItems.size() > 0) {
            mNoData.setVisibility(View.GONE);
            mIndividualData.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.VISIBLE);
            mIndividualData.setVisibility(View.GONE);
        }
    }

    // calling getSchoolStoreCartItems service by calling Async task
    private void getSchoolStoreCartItems() {

        // Starts the cart request only when there is an active network that is both available and
        // connected; otherwise a toast is shown, no request starts and the grid is not redrawn
        // here.
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetSchoolStoreCartItems()
                    .execute();

        } else {

            // show Toast message when internet is disconnected
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();

        }

    }

    // calling getSchoolStoreItemsByFilter service by calling Async task
    private void getSchoolStoreItemsByFilter() {

        // Same network check as the cart request. With no connection, the filter fields and label
        // are already updated from the filter result, but the list keeps its previous contents.
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetSchoolStoreItemsByFilter().execute();

        } else {

            // show Toast message when internet is disconnected
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();

        }

    }

    // calling getMCBSchoolStoreItemsByFilter service by calling Async task
    private void getMCBSchoolStoreItemsByFilter() {

        // Same network check as the other two request starters; this one runs the request that
        // sends no student data.
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetMCBSchoolStoreItemsByFilter().execute();

        } else {

            // show Toast message when internet is disconnected
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Getting school store cart items
     */
    public class GetSchoolStoreCartItems extends AsyncTask<String, String, String> {
        /**
         * Written on the background thread in doInBackground and read in onPostExecute on the main
         * thread, which AsyncTask runs after doInBackground returns. It stays null when the call
         * throws, and onPostExecute treats that as a failed request.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // An exception from the call is only printed and leaves soapObject null; the returned
            // String is always null.
            try {
                // Creating soap object and calling web service
                soapObject = SoapObjectProvider.GetSchoolStoreCartItems(context,
                        studentGUID, Integer.parseInt(studentEnrollmentId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // hide dialog
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            // A null soapObject shows the alert dialog; a result property that is absent returns
            // early without redrawing the grid.
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_SchoolStore_CartItemsResult") == null)
                        return;

                    String getSchoolStoreCartItemsResult = soapObject
                            .getProperty("Get_SchoolStore_CartItemsResult")
                            .toString();
                    try {
                        // The raw cart text is kept for the adapter even if it cannot be parsed
                        // below.
                        cartItems = getSchoolStoreCartItemsResult;

                        // Texts of length 0 or 1 are skipped; "[]" passes this check but parses to
                        // an empty array, so nothing is merged.
                        if (getSchoolStoreCartItemsResult != null
                                && getSchoolStoreCartItemsResult.length() > 1) {
                            JSONArray cartArray = new JSONArray(
                                    getSchoolStoreCartItemsResult);
                            // For each displayed item, the first cart entry with the same name,
                            // compared ignoring case, and the same category id supplies the
                            // selected quantity, size, colour, item id, price, MRP, tax and image.
                            // For example, an item named Tie in category 5 matches a cart entry
                            // with ItemName tie and SchoolStoreItemCategoryID 5, and break then
                            // ends the cart scan for that item. Items with no match keep whatever
                            // selection they already had.
                            for (SchoolStoreIndividualItemsModelClass itemModel : schoolStoreItems) {
                                for (int c = 0; c < cartArray.length(); c++) {
                                    JSONObject itemObj = cartArray
                                            .getJSONObject(c);
                                    String cartItemName = itemObj
                                            .getString("ItemName");
                                    int cartItemCategoryId = itemObj
                                            .getInt("SchoolStoreItemCategoryID");
                                    if (cartItemName.equalsIgnoreCase(itemModel
                                            .getItemName())
                                            && cartItemCategoryId == itemModel
                                            .getSchoolStoreItemCategoryId()) {
                                        itemModel.setSelectedItemQuantity(itemObj
                                                .getInt("Quantity"));
                                        itemModel.setSelectedSize(itemObj
                                                .getString("Size"));
                                        itemModel.setSelectedColour(itemObj
                                                .getString("Colour"));
                                        itemModel
                                                .setSelectedItemId(itemObj
                                                        .getInt("ItemId"));
                                        itemModel
                                                .setSelectedSizePrice(itemObj
                                                        .getDouble("Price"));
                                        itemModel.setSelectedSizeMrp(itemObj
                                                .getDouble("MRP"));
                                        itemModel
                                                .setSelectedSizeTaxValue(itemObj
                                                        .getDouble("TaxValue"));
                                        itemModel.setSelectedSizeTaxType(itemObj
                                                .getInt("TaxType"));
                                        itemModel
                                                .setSelectedSizeImagePath(itemObj
                                                        .getString("ImagePath"));
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (JSONException j) {
                        // A malformed cart entry leaves the items merged before it in place, and
                        // setDataToView below still runs.
                        j.printStackTrace();
                    }
                    setDataToView();

                } else {

                    Utility.showAlertDialog(activity);

                }

            } catch (Exception e) {

                // Any other exception in the handling above ends here: the grid is not redrawn and
                // a toast is shown instead.
                e.printStackTrace();

                // show toast message while getting a wrong data from JSON
                Toast.makeText(context,
                        "Something went wrong, please try again!!",
                        Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Getting school store individual items
     */
    public class GetSchoolStoreItemsByFilter extends AsyncTask<String, String, String> {
        /**
         * Set in doInBackground and read in onPostExecute; null when the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Every id is parsed from its stored string here, so a non-numeric preference value
            // throws, is printed, and leaves soapObject null, which leads to the alert dialog.
            try {
                // Creating soap object and calling web service
                soapObject = SoapObjectProvider.GetSchoolStoreItemsByFilter(
                        context, Integer.parseInt(organizationId),
                        Integer.parseInt(branchId),
                        Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(classId),
                        Integer.parseInt(academicYearId),
                        Integer.parseInt(academicYearId), catId, minPrice,
                        maxPrice, brandIds);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // hide dialog
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    // A result property that is absent returns without touching the working list.
                    if (soapObject.getProperty("GET_SchoolStore_ItemsByFilterResult") == null)
                        return;

                    String getSchoolStoreItemsByFilterResult = soapObject
                            .getProperty("GET_SchoolStore_ItemsByFilterResult")
                            .toString();

                    // The result text must be a JSON array of items. It is parsed before the list
                    // is cleared, so unparsable text leaves the old list in place and only shows
                    // the error toast.
                    JSONArray jsonItemsArray = new JSONArray(
                            getSchoolStoreItemsByFilterResult);
                    // Only the working list is replaced; schoolStoreItemsDup keeps the unfiltered
                    // items for clearFilter.
                    schoolStoreItems.clear();
                    // Every key read with a get method is required: an absent key throws to the
                    // outer catch after the list was cleared, leaving it holding only the items
                    // built so far, and setDataToView is not called.
                    for (int j = 0; j < jsonItemsArray.length(); j++) {
                        JSONObject json = jsonItemsArray.getJSONObject(j);

                        String itemName = json.getString("ItemName");
                        SchoolStoreIndividualItemsModelClass itemModel = new SchoolStoreIndividualItemsModelClass();
                        itemModel.setItemName(itemName);
                        itemModel.setFeeAccountId(json.getInt("FeeAccountID"));
                        itemModel.setSchoolStoreId(json.getInt("SchoolStoreID"));
                        itemModel.setSchoolStoreSizeTypeId(json
                                .getInt("SchoolStoreSizeTypeID"));
                        itemModel
                                .setGenderSpecific(json
                                        .getBoolean("IsGenderSpecific"));
                        itemModel.setItemDeliverySourceId(json
                                .getInt("ItemDeliverySourceID"));
                        itemModel.setIsKit(json.getInt("IsKit"));
                        itemModel.setSchoolStoreItemGroupId(json
                                .getInt("SchoolStoreItemGroupID"));
                        itemModel.setAssignedItemQuantity(json
                                .getInt("AssignedItemQuantity"));
                        itemModel.setAssignedLevel(json.getInt("AssignedLeval"));
                        itemModel.setLanguage(json.getBoolean("IsLanguage"));
                        // Category id and name come from this fragment, not from the JSON, so
                        // every returned item is filed under the subcategory being shown.
                        itemModel.setSchoolStoreItemCategoryId(catId);
                        itemModel.setSchoolStoreItemCategoryName(catName);

                        // Each item carries an array of colours and each colour an array of sizes;
                        // these become nested colour and size models on the item.
                        JSONArray colourArray = json.getJSONArray("Colourdt");
                        ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours = new ArrayList<SchoolStoreIndividualItemColoursModelClass>();
                        for (int k = 0; k < colourArray.length(); k++) {
                            JSONObject colourJson = colourArray.getJSONObject(k);
                            String colour = colourJson.getString("Colour");
                            SchoolStoreIndividualItemColoursModelClass coloursModelClass = new SchoolStoreIndividualItemColoursModelClass();
                            coloursModelClass.setColour(colour);
                            ArrayList<SchoolStoreIndividualItemSizesModelClass> schoolStoreItemSizes = new ArrayList<SchoolStoreIndividualItemSizesModelClass>();
                            JSONArray sizeArray = colourJson
                                    .getJSONArray("Sizedt");
                            for (int l = 0; l < sizeArray.length(); l++) {
                                JSONObject sizeJson = sizeArray
                                        .getJSONObject(l);

                                // IsAssigned is optional in each size object and counts as 0 when
                                // absent.
                                int isAssigned = 0;
                                if (sizeJson.has("IsAssigned"))
                                    isAssigned = sizeJson.getInt("IsAssigned");

                                // Creates the model which will
                                // hold the information received
                                SchoolStoreIndividualItemSizesModelClass sizesModelClass = new SchoolStoreIndividualItemSizesModelClass();

                                // Retrieves all the information from the
                                // json object and stores it in the size model
                                sizesModelClass.setSize(sizeJson
                                        .getString("Size"));
                                sizesModelClass.setTaxValue(sizeJson
                                        .getDouble("TaxValue"));
                                sizesModelClass.setTaxType(sizeJson
                                        .getInt("TaxType"));
                                sizesModelClass.setItemPrice(sizeJson
                                        .getDouble("ItemPrice"));
                                sizesModelClass.setMrp(sizeJson
                                        .getDouble("MRP"));
                                sizesModelClass.setItemDescription(sizeJson
                                        .getString("ItemDescription"));
                                sizesModelClass.setImagePath(sizeJson
                                        .getString("ImagePath"));
                                sizesModelClass
                                        .setSchoolStoreItemId(sizeJson
                                                .getInt("SchoolStoreItemID"));
                                sizesModelClass.setBrandName(sizeJson
                                        .getString("ItemBrandName"));

                                sizesModelClass.setIsAssigned(isAssigned);
                                schoolStoreItemSizes.add(sizesModelClass);
                                // A size marked 1 becomes the item's preselected size and colour,
                                // along with its id, price, MRP, tax and image. get(l) returns the
                                // size model just added, because the size list is new for each
                                // colour and gains exactly one entry per pass. If several sizes
                                // are marked, the last one in colour-then-size order wins.
                                if (isAssigned == 1) {
                                    itemModel
                                            .setSelectedSize(schoolStoreItemSizes
                                                    .get(l).getSize());
                                    itemModel.setSelectedColour(colour);
                                    itemModel
                                            .setSelectedItemId(schoolStoreItemSizes
                                                    .get(l).getSchoolStoreItemId());
                                    itemModel
                                            .setSelectedSizePrice(schoolStoreItemSizes
                                                    .get(l).getItemPrice());
                                    itemModel
                                            .setSelectedSizeMrp(schoolStoreItemSizes
                                                    .get(l).getMrp());
                                    itemModel
                                            .setSelectedSizeTaxValue(schoolStoreItemSizes
                                                    .get(l).getTaxValue());
                                    itemModel
                                            .setSelectedSizeTaxType(schoolStoreItemSizes
                                                    .get(l).getTaxType());
                                    itemModel
                                            .setSelectedSizeImagePath(schoolStoreItemSizes
                                                    .get(l).getImagePath());
                                }
                            }

                            coloursModelClass
                                    .setSchoolStoreItemSizes(schoolStoreItemSizes);
                            schoolStoreItemColours.add(coloursModelClass);
                        }

                        itemModel
                                .setSchoolStoreItemColours(schoolStoreItemColours);
                        schoolStoreItems.add(itemModel);
                    }
                    // Items built here get no cart merge; their preselection comes only from
                    // IsAssigned.
                    setDataToView();

                } else {

                    Utility.showAlertDialog(activity);

                }

            } catch (Exception e) {

                e.printStackTrace();

                // show toast message while getting a wrong data from JSON
                Toast.makeText(context,
                        "Something went wrong, please try again!!",
                        Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Getting school store individual items
     */
    public class GetMCBSchoolStoreItemsByFilter extends
            AsyncTask<String, String, String> {
        /**
         * Set in doInBackground and read in onPostExecute; null when the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only organization, branch, category and the filter values are sent, so no student,
            // class or year reaches this service.
            try {
                // Creating soap object and calling web service
                soapObject = SoapObjectProvider.GetMCBSchoolStoreItemsByFilter(
                        context, Integer.parseInt(organizationId),
                        Integer.parseInt(branchId), catId, minPrice, maxPrice,
                        brandIds);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // hide dialog
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
            try {
                if (soapObject != null) {
                    // From here on the parsing matches the student-specific task field by field,
                    // apart from the result property name, so a change to the item format has to
                    // be made in both tasks.
                    if (soapObject
                            .getProperty("GET_SchoolStore_ItemsByFilter_MCBResult") == null)
                        return;

                    String getMCBSchoolStoreItemsByFilterResult = soapObject
                            .getProperty(
                                    "GET_SchoolStore_ItemsByFilter_MCBResult")
                            .toString();

                    // Parsed before the list is cleared, so unparsable text keeps the previous
                    // list.
                    JSONArray jsonItemsArray = new JSONArray(
                            getMCBSchoolStoreItemsByFilterResult);
                    schoolStoreItems.clear();
                    // As in the other task, an absent required key aborts partway and leaves the
                    // list partly rebuilt without a redraw.
                    for (int j = 0; j < jsonItemsArray.length(); j++) {
                        JSONObject json = jsonItemsArray.getJSONObject(j);

                        String itemName = json.getString("ItemName");
                        SchoolStoreIndividualItemsModelClass itemModel = new SchoolStoreIndividualItemsModelClass();
                        itemModel.setItemName(itemName);
                        itemModel.setFeeAccountId(json.getInt("FeeAccountID"));
                        itemModel.setSchoolStoreId(json.getInt("SchoolStoreID"));
                        itemModel.setSchoolStoreSizeTypeId(json
                                .getInt("SchoolStoreSizeTypeID"));
                        itemModel
                                .setGenderSpecific(json
                                        .getBoolean("IsGenderSpecific"));
                        itemModel.setItemDeliverySourceId(json
                                .getInt("ItemDeliverySourceID"));
                        itemModel.setIsKit(json.getInt("IsKit"));
                        itemModel.setSchoolStoreItemGroupId(json
                                .getInt("SchoolStoreItemGroupID"));
                        itemModel.setAssignedItemQuantity(json
                                .getInt("AssignedItemQuantity"));
                        itemModel.setAssignedLevel(json.getInt("AssignedLeval"));
                        itemModel.setLanguage(json.getBoolean("IsLanguage"));
                        itemModel.setSchoolStoreItemCategoryId(catId);
                        itemModel.setSchoolStoreItemCategoryName(catName);

                        JSONArray colourArray = json.getJSONArray("Colourdt");
                        ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours = new ArrayList<SchoolStoreIndividualItemColoursModelClass>();
                        for (int k = 0; k < colourArray.length(); k++) {
                            JSONObject colourJson = colourArray.getJSONObject(k);
                            String colour = colourJson.getString("Colour");
                            SchoolStoreIndividualItemColoursModelClass coloursModelClass = new SchoolStoreIndividualItemColoursModelClass();
                            coloursModelClass.setColour(colour);
                            ArrayList<SchoolStoreIndividualItemSizesModelClass> schoolStoreItemSizes = new ArrayList<SchoolStoreIndividualItemSizesModelClass>();
                            JSONArray sizeArray = colourJson
                                    .getJSONArray("Sizedt");
                            for (int l = 0; l < sizeArray.length(); l++) {
                                JSONObject sizeJson = sizeArray
                                        .getJSONObject(l);

                                // IsAssigned counts as 0 when the size object lacks it.
                                int isAssigned = 0;
                                if (sizeJson.has("IsAssigned"))
                                    isAssigned = sizeJson.getInt("IsAssigned");

                                // Creates the model which will
                                // hold the information received
                                SchoolStoreIndividualItemSizesModelClass sizesModelClass = new SchoolStoreIndividualItemSizesModelClass();

                                // Retrieves all the information from the
                                // json object and stores it in the size model
                                sizesModelClass.setSize(sizeJson
                                        .getString("Size"));
                                sizesModelClass.setTaxValue(sizeJson
                                        .getDouble("TaxValue"));
                                sizesModelClass.setTaxType(sizeJson
                                        .getInt("TaxType"));
                                sizesModelClass.setItemPrice(sizeJson
                                        .getDouble("ItemPrice"));
                                sizesModelClass.setMrp(sizeJson
                                        .getDouble("MRP"));
                                sizesModelClass.setItemDescription(sizeJson
                                        .getString("ItemDescription"));
                                sizesModelClass.setImagePath(sizeJson
                                        .getString("ImagePath"));
                                sizesModelClass
                                        .setSchoolStoreItemId(sizeJson
                                                .getInt("SchoolStoreItemID"));
                                sizesModelClass.setBrandName(sizeJson
                                        .getString("ItemBrandName"));

                                sizesModelClass.setIsAssigned(isAssigned);
                                schoolStoreItemSizes.add(sizesModelClass);
                                // The last marked size wins; get(l) is the size model added just
                                // above.
                                if (isAssigned == 1) {
                                    itemModel
                                            .setSelectedSize(schoolStoreItemSizes
                                                    .get(l).getSize());
                                    itemModel.setSelectedColour(colour);
                                    itemModel
                                            .setSelectedItemId(schoolStoreItemSizes
                                                    .get(l).getSchoolStoreItemId());
                                    itemModel
                                            .setSelectedSizePrice(schoolStoreItemSizes
                                                    .get(l).getItemPrice());
                                    itemModel
                                            .setSelectedSizeMrp(schoolStoreItemSizes
                                                    .get(l).getMrp());
                                    itemModel
                                            .setSelectedSizeTaxValue(schoolStoreItemSizes
                                                    .get(l).getTaxValue());
                                    itemModel
                                            .setSelectedSizeTaxType(schoolStoreItemSizes
                                                    .get(l).getTaxType());
                                    itemModel
                                            .setSelectedSizeImagePath(schoolStoreItemSizes
                                                    .get(l).getImagePath());
                                }
                            }

                            coloursModelClass
                                    .setSchoolStoreItemSizes(schoolStoreItemSizes);
                            schoolStoreItemColours.add(coloursModelClass);
                        }

                        itemModel
                                .setSchoolStoreItemColours(schoolStoreItemColours);
                        schoolStoreItems.add(itemModel);
                    }
                    setDataToView();

                } else {

                    Utility.showAlertDialog(activity);

                }

            } catch (Exception e) {

                e.printStackTrace();

                // show toast message while getting a wrong data from JSON
                Toast.makeText(context,
                        "Something went wrong, please try again!!",
                        Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Only looks up the view-type item and inflates no menu, so that item must already be in the
     * menu. The icon shows the mode a tap switches to: the grid icon in list mode and the list
     * icon in grid mode. The grid is redrawn so its columns match the current mode.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        MenuItem item = menu.findItem(R.id.action_view_type);

        if (SchoolStoreIndividualItemCatsActivity.instance.isList)
            item.setIcon(R.drawable.ic_action_grid);
        else
            item.setIcon(R.drawable.ic_action_list);

        setDataToView();

        item.setOnMenuItemClickListener(this);

    }

    /**
     * Acts only on the view-type item but returns true for every item, so the click always counts
     * as consumed. The icon is set for the mode being switched to before the flag flips: in list
     * mode it becomes the list icon because the grid is about to be shown.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_view_type) {
            if (SchoolStoreIndividualItemCatsActivity.instance.isList)
                item.setIcon(R.drawable.ic_action_list);
            else
                item.setIcon(R.drawable.ic_action_grid);

            // The mode is kept in the activity's isList field, which both setDataToView and
            // onCreateOptionsMenu read; only this fragment is redrawn here.
            SchoolStoreIndividualItemCatsActivity.instance.isList = !SchoolStoreIndividualItemCatsActivity.instance.isList;
            setDataToView();
        }
        return true;
    }

}
