/*
 * Loads the items of one school-store kit from a SOAP service, groups them by subcategory, shows
 * them in a list and sends the selected ones to the bill summary screen. onCreate reads the user
 * and school ids from shared preferences and the kit level and group from the intent, then
 * initializations wires the views and starts the first item load. Each network call runs as an
 * AsyncTask that shows the shared progress dialog, calls SoapObjectProvider in the background and
 * parses the JSON result on the UI thread. The language flow runs in a loop: loading languages
 * fills and shows a dialog, its Update button saves the chosen subjects, and a successful save
 * reloads the kit items. catWiseItemList is the single list that the adapter, the cart count and
 * the Proceed check all read.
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
import com.dalbenia.schoolstore.adapter.SchoolStoreKitCatWiseItemsAdapter;
import com.dalbenia.schoolstore.model.SchoolStoreItemSizesModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreItemsModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreLanguagesModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreSubjectModelClass;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Screen for one kit group; the item list is rebuilt from the server on open and again after each
 * language update.
 */
public class SchoolStoreKitCatWiseItemsActivity extends AppCompatActivity {

    private static final String TAG = SchoolStoreKitCatWiseItemsActivity.class.getName();
    private ConnectivityManager conMgr;
    private SharedPreferences mSharedPref;
    /**
     * Defaults of "0" stay when a preference key is missing; the background tasks run
     * Integer.parseInt on these strings, so any stored value must be numeric or the call throws
     * before the request is made.
     */
    private String userId = "0", organizationId = "0", branchId = "0", studentEnrollmentId = "0";
    /**
     * All default to 0. academicYearId and classId come from preferences, assignedLevel and
     * schoolStoreItemGroupId from the launching intent.
     */
    private int academicYearId, classId, assignedLevel, schoolStoreItemGroupId;
    /**
     * Starts true and is flipped by the view-type menu item; every adapter created here is given
     * the current value.
     */
    private boolean isList = true;
    /**
     * Cleared and refilled by GetSchoolStoreItemsByKit. The same instance is handed to every new
     * adapter, so the adapter, updateCartCount and the Proceed check all work on the same item
     * objects.
     */
    private ArrayList<SchoolStoreItemsCatsModelClass> catWiseItemList = new ArrayList<>();
    /**
     * Rebuilt on each language load with one entry per row in the dialog, in the same order; each
     * entry keeps its row's spinner, which the Update button reads.
     */
    private ArrayList<SchoolStoreLanguagesModelClass> languageList = new ArrayList<>();
    private ListView mCatWiseItems;
    private TextView mProceed, mUpdate, mCartCount, mLanguage, mSizeNote, mHashtricNote;
    private TransparentProgressDialog mProgressbar;
    /**
     * Set in onCreate; used as the context for the info and alert dialogs shown by this screen.
     */
    public static Activity activity;
    /**
     * Set in onCreate and set back to null in onDestroy, so it is non-null only while this screen
     * is alive.
     */
    public static SchoolStoreKitCatWiseItemsActivity myActivity;
    private LinearLayout mLanguagesTL;
    /**
     * Built once in initializations and reused; only its language rows are replaced on each load.
     */
    private Dialog mLanguageSelectionDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_cat_wise_items);
        activity = this;
        myActivity = this;
        getSupportActionBar().setTitle("Kit Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Missing keys leave the field defaults in place; the key names must match those used by
        // the code that writes these preferences.
        mSharedPref = Utility.getSharedPrefs(this);
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);
        classId = mSharedPref.getInt("AcademicClassId", classId);
        mProgressbar = new TransparentProgressDialog(this);
        // AssignedLevel and SchoolStoreItemGroupId come from the intent; the title is then
        // replaced with the group name plus " Items", for example "Uniform" gives "Uniform Items",
        // and with no name it becomes " Items".
        Bundle b = getIntent().getExtras();
        assignedLevel = b.getInt("AssignedLevel", assignedLevel);
        schoolStoreItemGroupId = b.getInt("SchoolStoreItemGroupId", schoolStoreItemGroupId);
        getSupportActionBar().setTitle(b.getString("SchoolStoreItemGroupName", "") + " Items");
        // Must run after the ids above are read, because it branches on assignedLevel and starts
        // the item load with these values.
        initializations();
    }

    private void initializations() {
        // The dialog is inflated here so that mLanguagesTL and mUpdate exist before any language
        // data arrives.
        mLanguageSelectionDialog = new Dialog(this);
        mLanguageSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLanguageSelectionDialog.setContentView(R.layout.dialog_language_subject_selection);
        mLanguageSelectionDialog.setCancelable(true);
        mLanguagesTL = (LinearLayout) mLanguageSelectionDialog.findViewById(R.id.tl_languages);
        mUpdate = (TextView) mLanguageSelectionDialog.findViewById(R.id.txv_update);
        mCatWiseItems = (ListView) findViewById(R.id.lst_cat_wise_items);
        mProceed = (TextView) findViewById(R.id.txv_proceed);
        mCartCount = (TextView) findViewById(R.id.txv_cartcount);
        mLanguage = (TextView) findViewById(R.id.txv_languages);
        mSizeNote = (TextView) findViewById(R.id.txv_note);
        mHashtricNote = (TextView) findViewById(R.id.txv_hashtric_note);
        // Level 4 shows the size note and hides both the language picker and the hash-mark note;
        // every other level shows the language picker and that note instead.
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
            public void onClick(View view) {
                // Each tap fetches the language list again rather than reusing the last result.
                getSchoolStoreLanguages();
            }
        });
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds "languageTypeId,subjectId" pairs joined by "/", in languageList order;
                // for example languages 1 and 2 with subjects 5 and 9 give "1,5/2,9". An empty
                // languageList sends "".
                String selectedLang = "";
                for (SchoolStoreLanguagesModelClass l : languageList) {
                    // The spinner always holds at least the placeholder at index 0, whose subject
                    // id is 0, so a language left on "Select Subject" is sent as "typeId,0".
                    SchoolStoreSubjectModelClass subModel = (SchoolStoreSubjectModelClass) l.getSubjectSpn().getSelectedItem();
                    String ids = l.getLanguageTypeId() + "," + subModel.getSubjectId();
                    if (selectedLang.length() == 0) {
                        selectedLang = ids;
                    } else {
                        selectedLang += "/" + ids;
                    }
                }
                // The dialog is closed before the request starts so the progress dialog is not
                // shown behind it.
                if (mLanguageSelectionDialog != null && mLanguageSelectionDialog.isShowing()) {
                    mLanguageSelectionDialog.dismiss();
                }
                updateSchoolStoreStudentLanguages(selectedLang);
            }
        });
        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects every selected item across all categories but stops at the first
                // selected gender-specific item with no chosen size id (0); such an item blocks
                // the move to the bill summary.
                ArrayList<SchoolStoreItemsModelClass> selectedItems = new ArrayList<>();
                boolean isSizeSelected = true;
                for (SchoolStoreItemsCatsModelClass c : catWiseItemList) {
                    for (SchoolStoreItemsModelClass m : c.getSchoolStoreItems()) {
                        if (m.isSelected()) {
                            if (m.isGenderSpecific() && m.getSelectedItemId() == 0) {
                                isSizeSelected = false;
                                break;
                            } else {
                                selectedItems.add(m);
                            }
                        }
                    }
                    // The inner break only leaves the item loop, so this second check is what
                    // stops the scan over the remaining categories.
                    if (!isSizeSelected) {
                        break;
                    }
                }
                if (isSizeSelected) {
                    if (selectedItems.size() > 0) {
                        // The summary screen receives the selected item objects along with fixed
                        // flags: IsKit true and SaleTypeId 1.
                        Intent in = new Intent(getApplicationContext(), SchoolStoreBillSummaryActivity.class);
                        in.putParcelableArrayListExtra("SelectedItems", selectedItems);
                        in.putExtra("IsKit", true);
                        in.putExtra("AcademicYearId", academicYearId);
                        in.putExtra("ClassId", classId);
                        in.putExtra("SaleTypeId", 1);
                        in.putExtra("AssignedLevel", assignedLevel);
                        startActivity(in);
                    } else {
                        // Reached when every item is unselected or the list is empty, for example
                        // when the load failed.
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
     * Recomputes the cart badge from the whole list; it is called after each successful item load
     * and is public so it can be called from outside the activity.
     */
    public void updateCartCount() {
        Utility.updateCartCount(catWiseItemList, mCartCount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_type_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow behaves like the back button.
                super.onBackPressed();
                break;

            case R.id.action_view_type:
                // The icon is set before the flag is flipped, so it always shows the layout that
                // the next tap will switch back to: moving to grid shows the list icon.
                if (isList) {
                    item.setIcon(R.drawable.ic_action_list);
                } else {
                    item.setIcon(R.drawable.ic_action_grid);
                }
                isList = !isList;
                // A new adapter over the same list is built instead of refreshing the old one, so
                // current selections on the item objects carry over to the new layout.
                SchoolStoreKitCatWiseItemsAdapter adapter = new SchoolStoreKitCatWiseItemsAdapter(getApplicationContext(), this, catWiseItemList, isList, academicYearId);
                mCatWiseItems.setAdapter(adapter);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getSchoolStoreItemsByKit() {
        // Requires an active network that is both available and connected; otherwise only a toast
        // is shown and nothing is retried. The two methods below repeat this check.
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // A new task object is needed for every load, since an AsyncTask instance can be
            // executed only once.
            new GetSchoolStoreItemsByKit().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();

        }
    }

    private void getSchoolStoreLanguages() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreLanguages().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();

        }
    }

    private void updateSchoolStoreStudentLanguages(String selectedSubjects) {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            // The joined subject string is passed through the task's constructor rather than
            // execute parameters.
            new UpdateSchoolStoreStudentLanguages(selectedSubjects).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Sets the unit price, line total and GST on the item. Quantity is the assigned one unless a
     * positive selected quantity exists; price is the assigned price unless the chosen size has
     * its own positive price and the item is not kit-priced (isKitPrice 0).
     */
    private void calculatePrices(SchoolStoreItemsModelClass m) {
        int quantity = m.getAssignedItemQuantity();
        if (m.getSelectedItemQuantity() > 0) {
            quantity = m.getSelectedItemQuantity();
        }
        double price = m.getAssignedItemPrice();
        if (m.getIsKitPrice() == 0 && m.getSelectedSizePrice() > 0) {
            price = m.getSelectedSizePrice();
        }
        m.setFinalItemPrice(price);

        // Tax type 1: price already includes tax; other types: tax is added on top
        double totalPrice = price * quantity, gst = 0, actualPrice, afterGSTAmount;
        // Worked example with price 118, quantity 2 and tax 18: type 1 gives total 236, base 236 /
        // 118 * 100 = 200 and GST 36; any other non-zero type gives total 236 and GST 236 * 18 /
        // 100 = 42.48. Type 0 leaves GST at 0.
        if (m.getTaxType() != 0) {
            if (m.getTaxType() == 1) {
                if (m.getTaxValue() > 0) {
                    actualPrice = (totalPrice / (100 + m.getTaxValue())) * 100;
                } else {
                    actualPrice = totalPrice;
                }
                gst = totalPrice - actualPrice;
            } else {
                actualPrice = totalPrice;
                if (m.getTaxValue() > 0) {
                    gst = (totalPrice * m.getTaxValue()) / 100;
                }
                afterGSTAmount = actualPrice + gst;
            }
        }
        // Total is price times quantity for every tax type; GST is stored separately and is not
        // added to it here.
        m.setTotal(totalPrice);
        m.setGst(gst);
    }

    /**
     * Fetches the kit's items for the current student, class, level and group, then rebuilds
     * catWiseItemList and the list adapter from the JSON reply.
     */
    public class GetSchoolStoreItemsByKit extends AsyncTask<String, String, String> {

        /**
         * Written on the background thread and read in onPostExecute; it stays null when the call
         * throws, which leads to the alert dialog.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Integer.parseInt on the stored id strings can throw here; the catch only logs
                // it, so soapObject stays null.
                soapObject = SoapObjectProvider.GetSchoolStoreItemsByKit(getApplicationContext(),
                        Integer.parseInt(organizationId),
                        Integer.parseInt(branchId),
                        Integer.parseInt(studentEnrollmentId),
                        classId,
                        academicYearId,
                        academicYearId,
                        assignedLevel,
                        schoolStoreItemGroupId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is unused; onPostExecute works only from soapObject.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    // When the reply has no result property, nothing is shown and the current list
                    // is left as it was.
                    if (soapObject.getProperty("GET_SchoolStoreItemsByKitResult") != null) {
                        String getSchoolStoreKitsResult = soapObject.getProperty("GET_SchoolStoreItemsByKitResult").toString();
                        // The list is cleared before parsing so a reload replaces the items
                        // instead of appending to them.
                        catWiseItemList.clear();
                        // The result text must be a JSON array of categories, each holding a
                        // "schoolStoreItems" array; a missing required key throws and ends up in
                        // the catch's toast.
                        JSONArray jsonArray = new JSONArray(getSchoolStoreKitsResult);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SchoolStoreItemsCatsModelClass catModel = new SchoolStoreItemsCatsModelClass();
                            catModel.setSchoolStoreSubCategoryId(jsonObject.getInt("SchoolStoreSubCategoryID"));
                            catModel.setSchoolStoreSubCategoryName(jsonObject.getString("SchoolStoreSubCategoryName"));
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
                                // The key is read exactly as the server spells it,
                                // "AssignedLeval".
                                itemModel.setAssignedLevel(json.getInt("AssignedLeval"));
                                itemModel.setLanguage(json.getBoolean("IsLanguage"));
                                // Optional keys such as this one, IsAssigned and MRP keep the
                                // model's default when they are absent.
                                if (json.has("IsDuringAcademicYear")) {
                                    itemModel.setIsDuringAcademicYear(json.getInt("IsDuringAcademicYear"));
                                }
                                itemModel.setSchoolStoreSizeTypeId(json.getInt("SchoolStoreSizeTypeID"));

                                JSONArray jsonItemSizesArray = json.getJSONArray("schoolStoreItemSizes");
                                ArrayList<SchoolStoreItemSizesModelClass> schoolStoreItemSizes = new ArrayList<>();
                                for (int k = 0; k < jsonItemSizesArray.length(); k++) {
                                    JSONObject jsonObj = jsonItemSizesArray.getJSONObject(k);
                                    // Sizes without an IsAssigned key count as not assigned (0).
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
                                    // Each size flagged as assigned copies its details into the
                                    // item's current selection; get(k) is the size just added,
                                    // since the list grows by one per pass. If several sizes are
                                    // flagged, the last one wins.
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
                                // Items the user may not select or deselect (IsEnableItemSelection
                                // 0) are forced selected, given at least the assigned quantity and
                                // priced straight away; other items are not priced in this loop.
                                if(itemModel.getIsEnableItemSelection()==0) {
                                    if (itemModel.getSelectedItemQuantity() < itemModel.getAssignedItemQuantity()) {
                                        itemModel.setSelectedItemQuantity(itemModel.getAssignedItemQuantity());
                                    }
                                    itemModel.setSelected(true);
                                    if (itemModel.getSelectedSize() == null || itemModel.getSelectedSize().length() > 0) {
                                        // With exactly one size, that size becomes the selection
                                        // and overwrites any values copied from an assigned size
                                        // above.
                                        if (schoolStoreItemSizes.size() == 1) {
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
                                    }
                                    calculatePrices(itemModel);
                                }
                                schoolStoreItems.add(itemModel);
                            }
                            catModel.setSchoolStoreItems(schoolStoreItems);
                            catWiseItemList.add(catModel);
                        }
                        // The adapter receives this activity and the current isList flag together
                        // with the shared list; the cart count is refreshed only after the adapter
                        // is in place.
                        SchoolStoreKitCatWiseItemsAdapter adapter = new SchoolStoreKitCatWiseItemsAdapter(getApplicationContext(), SchoolStoreKitCatWiseItemsActivity.this, catWiseItemList, isList, academicYearId);
                        mCatWiseItems.setAdapter(adapter);
                        updateCartCount();
                    }
                } else {
                    // A null soapObject means the call failed or threw in the background.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // JSON parse errors and missing keys end here with a generic toast.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Fetches the student's language types and their subject options, builds one row with a
     * subject spinner per language inside the dialog, and opens the dialog.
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
                soapObject = SoapObjectProvider.GetSchoolStoreLanguages(getApplicationContext(),
                        Integer.parseInt(organizationId),
                        Integer.parseInt(studentEnrollmentId),
                        classId,
                        academicYearId);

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
                    if (soapObject.getProperty("GET_Language_SchoolStoreResult") != null) {
                        String getSchoolStoreLanguagesResult = soapObject.getProperty("GET_Language_SchoolStoreResult").toString();
                        JSONArray jsonArray = new JSONArray(getSchoolStoreLanguagesResult);
                        // The rows and languageList are cleared together so that row i and entry i
                        // always describe the same language.
                        mLanguagesTL.removeAllViews();
                        languageList.clear();
                        if (jsonArray.length() > 0) {
                            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                // Rows are inflated with no parent and added to mLanguagesTL at
                                // the end of each pass.
                                TableRow tr = (TableRow) inflater.inflate(R.layout.tr_language_subject, null);
                                TextView langTxv = (TextView) tr.findViewById(R.id.txv_language);
                                Spinner subSpn = (Spinner) tr.findViewById(R.id.spn_subjects);
                                langTxv.setText(json.getString("LanguageTypeName"));
                                JSONArray subArray = json.getJSONArray("subs");
                                ArrayList<SchoolStoreSubjectModelClass> subjectList = new ArrayList<>();
                                // Placeholder entry with subject id 0 at index 0; it stays
                                // selected when the server marks no subject.
                                SchoolStoreSubjectModelClass subModel1 = new SchoolStoreSubjectModelClass();
                                subModel1.setSubjectId(0);
                                subModel1.setSubjectName("Select Subject");
                                subModel1.setSelected(0);
                                subjectList.add(subModel1);
                                int selectedIndex = 0;
                                for (int j = 0; j < subArray.length(); j++) {
                                    JSONObject subJson = subArray.getJSONObject(j);
                                    SchoolStoreSubjectModelClass subModel = new SchoolStoreSubjectModelClass();
                                    subModel.setSubjectId(subJson.getInt("SubjectID"));
                                    subModel.setSubjectName(subJson.getString("SubjectName"));
                                    subModel.setSelected(subJson.getInt("Selected"));
                                    // Each subject also carries its language id, read from the
                                    // parent object.
                                    subModel.setLanguageTypeId(json.getInt("LanguageTypeID"));
                                    subjectList.add(subModel);
                                    // Spinner positions are shifted by one for the placeholder: a
                                    // server subject at index 2 flagged Selected becomes spinner
                                    // position 3. If several are flagged, the last one wins.
                                    if (subJson.getInt("Selected") == 1) {
                                        selectedIndex = j + 1;
                                    }
                                }
                                // The spinner shows whatever the subject model's toString returns.
                                ArrayAdapter<SchoolStoreSubjectModelClass> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, subjectList);
                                adapter.setDropDownViewResource(R.layout.spinner_item);
                                subSpn.setAdapter(adapter);
                                subSpn.setSelection(selectedIndex);
                                SchoolStoreLanguagesModelClass langModel = new SchoolStoreLanguagesModelClass();
                                langModel.setLanguageTypeId(json.getInt("LanguageTypeID"));
                                langModel.setLanguageTypeName(json.getString("LanguageTypeName"));
                                langModel.setSubjects(subjectList);
                                // The spinner itself is stored so the Update button reads the
                                // selection the user made, not the server's.
                                langModel.setSubjectSpn(subSpn);
                                languageList.add(langModel);
                                mLanguagesTL.addView(tr);
                            }
                            // The dialog opens only when at least one language came back; an empty
                            // array shows a toast instead.
                            if (mLanguageSelectionDialog != null && !mLanguageSelectionDialog.isShowing()) {
                                mLanguageSelectionDialog.show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "There are no languages", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Saves the joined language-subject string for the student and, when the reply carries a
     * result, reloads the kit items so prices and items reflect the new choice.
     */
    public class UpdateSchoolStoreStudentLanguages extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        /**
         * Format "typeId,subjectId" pairs joined by "/", as built by the Update button.
         */
        String selectedSubjects;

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
                soapObject = SoapObjectProvider.UpdateSchoolStoreStudentLanguages(getApplicationContext(),
                        Integer.parseInt(studentEnrollmentId),
                        academicYearId,
                        selectedSubjects);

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
                    // The reply text is not inspected; any non-null result triggers the reload.
                    if (soapObject.getProperty("Update_SchoolStoreStudentLanguagesResult") != null) {
                        String updateSchoolStoreStudentLanguagesResult = soapObject.getProperty("Update_SchoolStoreStudentLanguagesResult").toString();
                        // The reload runs its own network check and shows the progress dialog
                        // again.
                        getSchoolStoreItemsByKit();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference before the superclass call means code that checks
        // myActivity sees null once this screen is being destroyed.
        myActivity = null;
        super.onDestroy();
    }

}
