/*
 * Shows the kit items of one store subcategory, grouped by vendor. The user picks items and sizes
 * and goes on to a bill summary, and can also choose language subjects, which reloads the kit.
 * onCreate reads ids from shared preferences and the launching intent, then initializations wires
 * the views and starts GetSchoolStoreItemsByKit. That task parses a SOAP-wrapped JSON array into
 * catVendorWiseItemList and binds the list to the adapter. Tapping the language label runs
 * GetSchoolStoreLanguages, which fills a dialog with one spinner row per language; the dialog's
 * update button sends the chosen subjects through UpdateSchoolStoreStudentLanguages, and on
 * success the kit items are fetched again. The adapter, the view toggle and the proceed button all
 * work on the same catVendorWiseItemList, which each load clears and refills.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.adapter.SchoolStoreCatVendorsAdapter;
import com.dalbenia.schoolstore.model.SchoolStoreItemSizesModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreItemsModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreKitCatVendorsModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreLanguagesModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreSubjectModelClass;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SchoolStoreKitCatVendorWiseItemsActivity extends AppCompatActivity {

    private static final String TAG = SchoolStoreKitCatVendorWiseItemsActivity.class.getName();
    /**
     * Set in onCreate and used as the context for Utility dialogs shown from the async tasks;
     * unlike myActivity it is not reset in onDestroy.
     */
    public static Activity activity;
    public static SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    /**
     * Stored as strings and turned into ints with Integer.parseInt inside the background tasks; a
     * non-numeric stored value throws there, the exception is caught, soapObject stays null and
     * onPostExecute shows the alert dialog.
     */
    String organizationId = "0";
    String userId = "0";
    String branchId = "0";
    String studentEnrollmentId = "0";
    /**
     * Filled from preferences and intent extras; each keeps its default 0 when its key is absent,
     * and assignedLevel 4 switches the screen to the size-note layout.
     */
    int assignedLevel, schoolStoreItemGroupId, academicYearId, classId;
    private ConnectivityManager conMgr;
    ListView mCatWiseItems;
    /**
     * Set in onCreate and set back to null in onDestroy, so a null value here means no live
     * instance of this screen.
     */
    public static SchoolStoreKitCatVendorWiseItemsActivity myActivity;

    /**
     * Current view mode, passed to every new adapter; toggled from the options menu.
     */
    boolean isList = true;
    int kitCatId;
    String kitCatName = "";
    /**
     * One entry per vendor, each holding its items with their selection, size and price state; the
     * adapter edits these same objects, so the proceed button and cart count read the user's
     * choices from here.
     */
    ArrayList<SchoolStoreKitCatVendorsModelClass> catVendorWiseItemList = new ArrayList<>();
    TextView mProceed, mCartCount, mLanguage, mSizeNote, mHashtricNote, mUpdate;
    private LinearLayout mLanguagesTL;
    private Dialog mLanguageSelectionDialog;
    /**
     * One entry per language row in the dialog, each keeping that row's spinner so the update
     * button can read the chosen subject.
     */
    private ArrayList<SchoolStoreLanguagesModelClass> languageList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_cat_vendor_wise_items);
        activity = this;
        myActivity = this;
        getSupportActionBar().setTitle("Kit Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mSharedPref = Utility.getSharedPrefs(this);

        // Each key falls back to the field's initial value ("0" or 0) when it is not stored.
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);
        classId = mSharedPref.getInt("AcademicClassId", classId);
        mProgressbar = new TransparentProgressDialog(this);

        // The launching intent must carry extras; getExtras returns null otherwise and the getInt
        // call below would throw.
        Bundle b = getIntent().getExtras();
        assignedLevel = b.getInt("AssignedLevel", assignedLevel);
        schoolStoreItemGroupId = b.getInt("SchoolStoreItemGroupId", schoolStoreItemGroupId);
        kitCatId = b.getInt("SchoolStoreSubCategoryId", kitCatId);
        kitCatName = b.getString("SchoolStoreSubCategoryName", "");

        // Replaces the "Kit Items" title set above with the group name, and shows the subcategory
        // name as subtitle.
        getSupportActionBar().setTitle(b.getString("SchoolStoreItemGroupName", ""));
        getSupportActionBar().setSubtitle(kitCatName);
        initializations();
    }

    private void initializations() {
        mCatWiseItems = (ListView) findViewById(R.id.lst_cat_wise_items);
        mProceed = (TextView) findViewById(R.id.txv_proceed);
        mCartCount = (TextView) findViewById(R.id.txv_cartcount);

        // The dialog is built once and reused; its rows are removed and rebuilt each time
        // languages are fetched.
        mLanguageSelectionDialog = new Dialog(this);
        mLanguageSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLanguageSelectionDialog.setContentView(R.layout.dialog_language_subject_selection);
        mLanguageSelectionDialog.setCancelable(true);
        mLanguagesTL = (LinearLayout) mLanguageSelectionDialog.findViewById(R.id.tl_languages);
        mUpdate = (TextView) mLanguageSelectionDialog.findViewById(R.id.txv_update);
        mLanguage = (TextView) findViewById(R.id.txv_languages);
        mSizeNote = (TextView) findViewById(R.id.txv_note);
        mHashtricNote = (TextView) findViewById(R.id.txv_hashtric_note);

        // Level 4 hides the language picker and shows the size note; every other level shows the
        // language picker and the other note instead.
        if (assignedLevel == 4) {
            mLanguage.setVisibility(View.GONE);
            mSizeNote.setVisibility(View.VISIBLE);
            mHashtricNote.setVisibility(View.GONE);
        } else {
            mLanguage.setVisibility(View.VISIBLE);
            mSizeNote.setVisibility(View.GONE);
            mHashtricNote.setVisibility(View.VISIBLE);
        }

        mLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSchoolStoreLanguages();
            }
        });

        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds "languageId,subjectId" pairs joined by "/", e.g. language 3 with subject
                // 12 and language 5 left on the placeholder give "3,12/5,0"; subject id 0 is the
                // "Select Subject" entry.
                String selectedLang = "";
                for (SchoolStoreLanguagesModelClass modelClass : languageList) {
                    SchoolStoreSubjectModelClass subModel = (SchoolStoreSubjectModelClass) modelClass.getSubjectSpn().getSelectedItem();
                    String ids = modelClass.getLanguageTypeId() + "," + subModel.getSubjectId();
                    // The first pair gets no leading separator.
                    if (selectedLang.length() == 0)
                        selectedLang = ids;
                    else
                        selectedLang = selectedLang + "/" + ids;
                }
                // Closes the dialog before the update call, whose success reloads the item list.
                if (mLanguageSelectionDialog != null && mLanguageSelectionDialog.isShowing())
                    mLanguageSelectionDialog.dismiss();
                updateSchoolStoreStudentLanguages(selectedLang);
            }
        });

        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click makes a new selection list from the current item state, so earlier
                // clicks leave nothing behind.
                Log.v(TAG, "catWiseItemList:: " + catVendorWiseItemList.toString());
                ArrayList<SchoolStoreItemsModelClass> selectedItems = new ArrayList<>();
                boolean isSizeSelected = true;
                for (SchoolStoreKitCatVendorsModelClass catModel : catVendorWiseItemList) {
                    for (SchoolStoreItemsModelClass model : catModel.getSchoolStoreItems()) {
                        if (model.isSelected()) {
                            // A selected gender-specific item with selectedItemId 0 has no size
                            // chosen; the scan stops at the first such item and the size prompt is
                            // shown instead of moving on.
                            if (model.isGenderSpecific() && model.getSelectedItemId() == 0) {
                                isSizeSelected = false;
                                break;
                            } else {
                                selectedItems.add(model);
                            }
                        }
                    }
                    // Ends the outer vendor loop as well once the inner loop has found a missing
                    // size.
                    if (!isSizeSelected)
                        break;
                }
                if (isSizeSelected) {
                    // The bill summary opens only when at least one item is selected and every
                    // selected gender-specific item has a size.
                    if (selectedItems.size() > 0) {
                        Intent in = new Intent(getApplicationContext(), SchoolStoreBillSummaryActivity.class);
                        in.putParcelableArrayListExtra("SelectedItems", selectedItems);
                        in.putExtra("IsKit", true);
                        in.putExtra("AcademicYearId", academicYearId);
                        in.putExtra("ClassId", classId);
                        in.putExtra("SaleTypeId", 2);
                        in.putExtra("AssignedLevel", assignedLevel);
                        startActivity(in);
                    } else {
                        Utility.showInfoDialog(activity, "Please select items");
                    }
                } else {
                    Utility.showInfoDialog(activity, "Please select size of item");
                }

            }
        });
        getSchoolStoreItemsByKit();
    }

    /**
     * Recomputes the cart count label from the selection state held in catVendorWiseItemList;
     * called after each load.
     */
    public void updateCartCount() {
        Utility.updateCatVendorCartCount(catVendorWiseItemList, mCartCount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu holding the list/grid toggle handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.view_type_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back button.
                super.onBackPressed();
                break;
            case R.id.action_view_type:
                // The icon is set before the flag flips, so it shows the mode the next tap returns
                // to: leaving list mode shows the list icon.
                if(isList) {
                    item.setIcon(R.drawable.ic_action_list);
                }
                else {
                    item.setIcon(R.drawable.ic_action_grid);
                }
                isList = !isList;
                // A fresh adapter over the same list objects, so selections survive the switch
                // between list and grid.
                SchoolStoreCatVendorsAdapter adapter = new SchoolStoreCatVendorsAdapter(getApplicationContext(), this, catVendorWiseItemList, "Kit", isList, academicYearId);
                mCatWiseItems.setAdapter(adapter);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Quantity is the selected quantity when above 0, else the assigned one. Price is the selected
     * size price only when IsKitPrice is 0 and that price is above 0, else the assigned price.
     * E.g. size price 50, quantity 2, inclusive tax 18 gives total 100, base 100/118*100 ≈ 84.75
     * and GST ≈ 15.25.
     */
    private void calculatePrices(SchoolStoreItemsModelClass model) {
        int quantity = model.getAssignedItemQuantity();
        if (model.getSelectedItemQuantity() > 0) {
            quantity = model.getSelectedItemQuantity();
        }
        double price = model.getAssignedItemPrice();
        // With IsKitPrice not 0 the assigned kit price is kept even when a size price exists.
        if (model.getIsKitPrice() == 0 && model.getSelectedSizePrice() > 0) {
            price = model.getSelectedSizePrice();
        }
        model.setFinalItemPrice(price);
        double totalPrice = price * quantity;
        double actualPrice, gst = 0d;
        // Tax type 0: no tax, 1: tax included in the price, otherwise tax added on top
        if (model.getTaxType() == 0) {
            actualPrice = totalPrice;
        } else {
            if (model.getTaxType() == 1) {
                if (model.getTaxValue() > 0) {
                    // Tax is already inside the price: base = total / (100 + rate) * 100, e.g.
                    // total 118 at rate 18 gives base 100 and GST 18.
                    actualPrice = totalPrice / (100 + model.getTaxValue()) * 100;
                } else {
                    actualPrice = totalPrice;
                }
                gst = totalPrice - actualPrice;
            } else {
                if (model.getTaxValue() > 0) {
                    // Tax on top: GST = total * rate / 100, e.g. total 100 at rate 18 gives GST
                    // 18.
                    gst = totalPrice * model.getTaxValue() / 100;
                }
                actualPrice = totalPrice;
                double netPrice = actualPrice + gst;
            }
        }
        // The stored total is always price times quantity; GST is stored apart, so for tax added
        // on top the total does not include it.
        model.setTotal(totalPrice);
        model.setGst(gst);
    }

    @Override
    protected void onDestroy() {
        // Cleared before the superclass call so the static reference never points at a destroyed
        // screen.
        myActivity = null;
        super.onDestroy();
    }

    /**
     * With no usable network only a toast is shown, and the current list is left as it is.
     */
    private void getSchoolStoreItemsByKit() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreItemsByKit().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the kit items for the current student, class, group and subcategory; the result
     * travels from doInBackground to onPostExecute through the soapObject field, not the return
     * value.
     */
    public class GetSchoolStoreItemsByKit extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Any exception here, including a failed Integer.parseInt, leaves soapObject null.
                soapObject = SoapObjectProvider.GetSchoolStoreItemsByKitCategory(getApplicationContext(), Integer.parseInt(organizationId),
                        Integer.parseInt(branchId), Integer.parseInt(studentEnrollmentId), classId, academicYearId, academicYearId,
                        assignedLevel, schoolStoreItemGroupId, kitCatId);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is dismissed before parsing so no error path leaves it on
            // screen.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    // The list and adapter change only when the result property is present.
                    if (soapObject.getProperty("GET_SchoolStoreItemsByKitCategoryResult") != null) {

                        String getSchoolStoreKitsResult = soapObject.getProperty("GET_SchoolStoreItemsByKitCategoryResult").toString();
                        Log.e(TAG, "GET_SchoolStoreItemsByKitCategoryResult" + getSchoolStoreKitsResult);

                        // The list is cleared before parsing; if parsing throws partway, the list
                        // keeps the vendors read so far, the adapter is not rebound and only the
                        // error toast appears.
                        catVendorWiseItemList.clear();
                        JSONArray jsonArray = new JSONArray(getSchoolStoreKitsResult);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            SchoolStoreKitCatVendorsModelClass vendorModel = new SchoolStoreKitCatVendorsModelClass();
                            vendorModel.setVendorId(jsonObject.getInt("VendorID"));
                            vendorModel.setVendorName(jsonObject.getString("VendorName"));

                            JSONArray jsonItemsArray = jsonObject.getJSONArray("schoolStoreItems");
                            ArrayList<SchoolStoreItemsModelClass> schoolStoreItems = new ArrayList<>();
                            for (int j = 0; j < jsonItemsArray.length(); j++) {
                                JSONObject json = jsonItemsArray.getJSONObject(j);

                                SchoolStoreItemsModelClass itemModel = new SchoolStoreItemsModelClass();
                                itemModel.setIsEnableQtyModification(json.getInt("IsEnableQtyModification"));
                                itemModel.setIsEnableItemSelection(json.getInt("IsEnableItemSelection"));
                                itemModel.setFeeAccountId(json.getInt("FeeAccountID"));
                                itemModel.setSchoolStoreId(json.getInt("SchoolStoreID"));
                                itemModel.setItemDeliverySourceId(json.getInt("ItemDeliverySourceID"));
                                itemModel.setIsKit(json.getInt("IsKit"));
                                itemModel.setSchoolStoreItemGroupId(json.getInt("SchoolStoreItemGroupID"));
                                itemModel.setImagePath(json.getString("ImagePath"));
                                itemModel.setTaxValue(json.getDouble("TaxValue"));
                                itemModel.setTaxType(json.getInt("TaxType"));
                                itemModel.setSchoolStoreItemCategoryName(json.getString("SchoolStoreItemCategoryName"));
                                itemModel.setSchoolStoreItemCategoryId(json.getInt("SchoolStoreItemCategoryID"));
                                itemModel.setItemName(json.getString("ItemName"));
                                itemModel.setAssignedItemPrice(json.getDouble("AssignedItemPrice"));
                                itemModel.setAssignedItemQuantity(json.getInt("AssignedItemQuantity"));
                                itemModel.setGenderSpecific(json.getBoolean("IsGenderSpecific"));
                                itemModel.setAssignedLevel(json.getInt("AssignedLeval"));
                                itemModel.setLanguage(json.getBoolean("IsLanguage"));
                                // IsDuringAcademicYear, MRP and IsAssigned are optional and read
                                // only when present; every other key is required, and a missing
                                // one throws a JSONException that the outer catch turns into the
                                // error toast.
                                if (json.has("IsDuringAcademicYear")) {
                                    itemModel.setIsDuringAcademicYear(json.getInt("IsDuringAcademicYear"));
                                }
                                itemModel.setSchoolStoreSizeTypeId(json.getInt("SchoolStoreSizeTypeID"));

                                JSONArray jsonItemSizesArray = json.getJSONArray("schoolStoreItemSizes");
                                ArrayList<SchoolStoreItemSizesModelClass> schoolStoreItemSizes = new ArrayList<>();
                                for (int k = 0; k < jsonItemSizesArray.length(); k++) {
                                    JSONObject jsonObj = jsonItemSizesArray.getJSONObject(k);
                                    // A size without IsAssigned counts as not assigned.
                                    int isAssigned = 0;
                                    if (jsonObj.has("IsAssigned")) {
                                        isAssigned = jsonObj.getInt("IsAssigned");
                                    }

                                    SchoolStoreItemSizesModelClass sizesModel = new SchoolStoreItemSizesModelClass();
                                    sizesModel.setSchoolStoreItemId(jsonObj.getInt("SchoolStoreItemID"));
                                    sizesModel.setSize(jsonObj.getString("Size"));
                                    sizesModel.setIsKitPrice(jsonObj.getInt("IsKitPrice"));
                                    sizesModel.setItemPrice(jsonObj.getDouble("ItemPrice"));
                                    if (jsonObj.has("MRP")) {
                                        sizesModel.setMrp(jsonObj.getDouble("MRP"));
                                    }
                                    sizesModel.setItemDescription(jsonObj.getString("ItemDescription"));
                                    sizesModel.setBrandName(jsonObj.getString("ItemBrandName"));
                                    sizesModel.setColour(jsonObj.getString("Colour"));
                                    sizesModel.setVendorName(jsonObj.getString("VendorName"));
                                    sizesModel.setIsAssigned(isAssigned);
                                    sizesModel.setKit(true);
                                    schoolStoreItemSizes.add(sizesModel);

                                    // An assigned size is copied into the item's selected fields;
                                    // get(k) is the size just added, since the list grows by one
                                    // per pass. If several sizes are assigned, the last one wins.
                                    if (isAssigned == 1) {
                                        itemModel.setSelectedSize(schoolStoreItemSizes.get(k).getSize());
                                        itemModel.setSelectedBrand(schoolStoreItemSizes.get(k).getBrandName());
                                        itemModel.setSelectedVendor(schoolStoreItemSizes.get(k).getVendorName());
                                        itemModel.setSelectedColour(schoolStoreItemSizes.get(k).getColour());
                                        itemModel.setSelectedItemId(schoolStoreItemSizes.get(k).getSchoolStoreItemId());
                                        itemModel.setIsKitPrice(schoolStoreItemSizes.get(k).getIsKitPrice());
                                        itemModel.setSelectedSizePrice(schoolStoreItemSizes.get(k).getItemPrice());
                                        itemModel.setSelectedMrp(schoolStoreItemSizes.get(k).getMrp());
                                        itemModel.setSelectedItemDescription(schoolStoreItemSizes.get(k).getItemDescription());
                                    }
                                }
                                itemModel.setSchoolStoreItemSizes(schoolStoreItemSizes);
                                // Items the user may not select are forced selected, with their
                                // quantity raised to at least the assigned quantity, and priced
                                // now; user-selectable items are left unselected and unpriced
                                // here.
                                if (itemModel.getIsEnableItemSelection() == 0) {
                                    if (itemModel.getSelectedItemQuantity() < itemModel.getAssignedItemQuantity()) {
                                        itemModel.setSelectedItemQuantity(itemModel.getAssignedItemQuantity());
                                    }
                                    itemModel.setSelected(true);
                                    // Fills in the only size when there is exactly one and the
                                    // selected size is unset or non-empty; an empty selected size
                                    // skips this.
                                    if ((itemModel.getSelectedSize() == null || itemModel.getSelectedSize().length() > 0)
                                            && schoolStoreItemSizes.size() == 1) {
                                        itemModel.setSelectedSize(schoolStoreItemSizes.get(0).getSize());
                                        itemModel.setSelectedBrand(schoolStoreItemSizes.get(0).getBrandName());
                                        itemModel.setSelectedVendor(schoolStoreItemSizes.get(0).getVendorName());
                                        itemModel.setSelectedColour(schoolStoreItemSizes.get(0).getColour());
                                        itemModel.setSelectedItemId(schoolStoreItemSizes.get(0).getSchoolStoreItemId());
                                        itemModel.setIsKitPrice(schoolStoreItemSizes.get(0).getIsKitPrice());
                                        itemModel.setSelectedSizePrice(schoolStoreItemSizes.get(0).getItemPrice());
                                        itemModel.setSelectedMrp(schoolStoreItemSizes.get(0).getMrp());
                                        itemModel.setSelectedItemDescription(schoolStoreItemSizes.get(0).getItemDescription());
                                    }
                                    // Runs after the size and quantity are set, so the price uses
                                    // the chosen size price and the raised quantity.
                                    calculatePrices(itemModel);
                                }
                                schoolStoreItems.add(itemModel);
                            }

                            vendorModel.setSchoolStoreItems(schoolStoreItems);
                            catVendorWiseItemList.add(vendorModel);
                        }
                        // A new adapter is bound on every load with the current view mode, then
                        // the cart count is refreshed from the new list.
                        SchoolStoreCatVendorsAdapter adapter = new SchoolStoreCatVendorsAdapter(getApplicationContext(), SchoolStoreKitCatVendorWiseItemsActivity.this, catVendorWiseItemList, "Kit", isList, academicYearId);
                        mCatWiseItems.setAdapter(adapter);
                        updateCartCount();
                    }
                } else {
                    // A null soapObject means the call itself failed.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void getSchoolStoreLanguages() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreLanguages().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the student's language types with their subject choices and shows them as spinner
     * rows in the dialog.
     */
    public class GetSchoolStoreLanguages extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreLanguages(getApplicationContext(), Integer.parseInt(organizationId),
                        Integer.parseInt(studentEnrollmentId), classId, academicYearId);

            } catch (Exception ex) {
                ex.printStackTrace();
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
                    if (soapObject.getProperty("GET_Language_SchoolStoreResult") != null) {
                        String getSchoolStoreLanguagesResult = soapObject.getProperty("GET_Language_SchoolStoreResult").toString();

                        JSONArray jsonArray = new JSONArray(getSchoolStoreLanguagesResult);

                        // Rows and languageList are cleared together so the dialog rows and list
                        // entries match one to one.
                        mLanguagesTL.removeAllViews();
                        languageList.clear();

                        if (jsonArray.length() > 0) {
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                TableRow tr = (TableRow) inflater.inflate(R.layout.tr_language_subject, null);
                                TextView langTxv = (TextView) tr.findViewById(R.id.txv_language);
                                Spinner subSpn = (Spinner) tr.findViewById(R.id.spn_subjects);

                                langTxv.setText(json.getString("LanguageTypeName"));
                                JSONArray subArray = json.getJSONArray("subs");

                                ArrayList<SchoolStoreSubjectModelClass> subjectList = new ArrayList<>();
                                // Index 0 of each spinner is the placeholder with subject id 0, so
                                // server subject j sits at index j + 1; e.g. Selected = 1 at j = 2
                                // selects index 3. With none selected the placeholder stays; with
                                // several, the last wins.
                                int selectedIndex = 0;
                                SchoolStoreSubjectModelClass subModel1 = new SchoolStoreSubjectModelClass();
                                subModel1.setSubjectId(0);
                                subModel1.setSubjectName("Select Subject");
                                subModel1.setSelected(0);
                                subjectList.add(subModel1);

                                for (int j = 0; j < subArray.length(); j++) {
                                    JSONObject subJson = subArray.getJSONObject(j);
                                    SchoolStoreSubjectModelClass subModel = new SchoolStoreSubjectModelClass();
                                    subModel.setSubjectId(subJson.getInt("SubjectID"));
                                    subModel.setSubjectName(subJson.getString("SubjectName"));
                                    subModel.setSelected(subJson.getInt("Selected"));
                                    // The language id goes on each real subject entry but not on
                                    // the placeholder.
                                    subModel.setLanguageTypeId(json.getInt("LanguageTypeID"));
                                    subjectList.add(subModel);
                                    if(subJson.getInt("Selected") == 1) {
                                        selectedIndex = j + 1;
                                    }
                                }
                                ArrayAdapter<SchoolStoreSubjectModelClass> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, subjectList);
                                adapter.setDropDownViewResource(R.layout.spinner_item);
                                subSpn.setAdapter(adapter);
                                subSpn.setSelection(selectedIndex);

                                SchoolStoreLanguagesModelClass langModel = new SchoolStoreLanguagesModelClass();
                                langModel.setLanguageTypeId(json.getInt("LanguageTypeID"));
                                langModel.setLanguageTypeName(json.getString("LanguageTypeName"));
                                langModel.setSubjects(subjectList);
                                langModel.setSubjectSpn(subSpn);

                                languageList.add(langModel);
                                mLanguagesTL.addView(tr);
                            }

                            // The dialog opens only when at least one language row was built.
                            if (mLanguageSelectionDialog != null && !mLanguageSelectionDialog.isShowing())
                                mLanguageSelectionDialog.show();
                        } else {
                            Toast.makeText(getApplicationContext(), "There are no languages", Toast.LENGTH_LONG).show();
                        }

                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same network check as the item load; offline, the chosen subjects are dropped with a toast.
     */
    private void updateSchoolStoreStudentLanguages(String selectedSubjects) {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new UpdateSchoolStoreStudentLanguages(selectedSubjects).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the chosen "languageId,subjectId" string for the student and academic year, then
     * reloads the kit.
     */
    public class UpdateSchoolStoreStudentLanguages extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        String selectedSubjects;

        /**
         * The subject string is taken at construction, so execute is called with no parameters.
         */
        UpdateSchoolStoreStudentLanguages(String selectedSubjects) {
            this.selectedSubjects = selectedSubjects;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.UpdateSchoolStoreStudentLanguages(getApplicationContext(), Integer.parseInt(studentEnrollmentId),
                        academicYearId, selectedSubjects);

            } catch (Exception ex) {
                ex.printStackTrace();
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
                    // The result's content is not checked; a present result property is enough to
                    // reload the kit items so they reflect the new language choices.
                    if (soapObject.getProperty("Update_SchoolStoreStudentLanguagesResult") != null) {
                        soapObject.getProperty("Update_SchoolStoreStudentLanguagesResult").toString();
                        getSchoolStoreItemsByKit();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
