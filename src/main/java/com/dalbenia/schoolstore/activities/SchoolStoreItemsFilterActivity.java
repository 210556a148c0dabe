/*
 * Builds a filter screen for the items of one sub-category and returns the user's choice to the
 * caller with result code 200. It first loads the price bounds and brand list from a SOAP service.
 * Which of the two service calls is used depends on whether the stored enrollment id is above
 * zero. Both AsyncTasks pass the JSON result to createFilterView, which sets up the range seek
 * bar, restores the selections passed in through the intent and builds one checkbox per brand. The
 * seek bar listener keeps minPrice and maxPrice current, the checkboxes toggle selection flags on
 * the shared brands list, and apply() reads both to build the result.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.guilhe.views.SeekBarRangedView;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.model.SchoolStoreBrandsModel;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SchoolStoreItemsFilterActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;
    private Context context;
    private ConnectivityManager conMgr;
    private Typeface typeface;

    private LinearLayout mMainLL;
    private CardView mBrandsCV;
    private LinearLayout mBrandsLL;
    private TextView mPriceRangeValue;
    private TextView mMinPriceText;
    private TextView mMinPrice;
    private TextView mMaxPriceText;
    private TextView mMaxPrice;
    private SeekBarRangedView mPriceRange;
    private TextView mClear;
    private TextView mApply;

    /**
     * These ids default to "0" when a preference is absent and are later passed through
     * Integer.parseInt, so a non-numeric stored value throws NumberFormatException.
     */
    private String userId = "0";
    private String organizationId = "0";
    private String branchId = "0";
    private String studentEnrollmentId = "0";
    private String studentGUID = "";
    private String academicYearId = "0";
    private String classId = "0";
    private int subCategoryId;

    /**
     * The actual values are the server's bounds, rounded to whole rupees; minPrice and maxPrice
     * hold the range currently selected on the seek bar.
     */
    private int actualMinPrice, actualMaxPrice, minPrice, maxPrice;
    /**
     * Holds the brands from the last response. The checkbox listeners write their selected flags,
     * and apply() reads them.
     */
    private ArrayList<SchoolStoreBrandsModel> brands = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_items_filter);

        getSupportActionBar().setTitle("Filter");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = SchoolStoreItemsFilterActivity.this;
        context = getApplicationContext();

        typeface = Utility.getFontStyle(context);
        mProgressbar = new TransparentProgressDialog(activity);
        mSharedPref = Utility.getSharedPrefs(this);

        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        classId = mSharedPref.getString("ClassidKey", classId);
        studentGUID = mSharedPref.getString("StudentGUID", "");

        Bundle bundle = getIntent().getExtras();
        subCategoryId = bundle.getInt("ItemCatId", 0);

        initializations();
    }

    private void initializations() {

        mMainLL = (LinearLayout) findViewById(R.id.ll_main);
        // The whole form stays hidden until createFilterView finishes parsing, so a failed or
        // empty load leaves a blank screen.
        mMainLL.setVisibility(View.GONE);
        mBrandsCV = (CardView) findViewById(R.id.cv_brand);
        mBrandsLL = (LinearLayout) findViewById(R.id.ll_brand);
        mPriceRangeValue = (TextView) findViewById(R.id.txv_price_range);
        mMinPriceText = (TextView) findViewById(R.id.txv_min_price_text);
        mMinPrice = (TextView) findViewById(R.id.txv_min_price);
        mMaxPriceText = (TextView) findViewById(R.id.txv_max_price_text);
        mMaxPrice = (TextView) findViewById(R.id.txv_max_price);
        mClear = (TextView) findViewById(R.id.txv_clear);
        mApply = (TextView) findViewById(R.id.txv_apply);

        mPriceRangeValue.setTypeface(typeface);
        mMinPriceText.setTypeface(typeface);
        mMinPrice.setTypeface(typeface);
        mMaxPriceText.setTypeface(typeface);
        mMaxPrice.setTypeface(typeface);
        mClear.setTypeface(typeface, Typeface.BOLD);
        mApply.setTypeface(typeface, Typeface.BOLD);

        mClear.setOnClickListener(this);
        mApply.setOnClickListener(this);

        mPriceRange = (SeekBarRangedView) findViewById(R.id.sb_price_range);
        mPriceRange.setThumbsImageResource(R.drawable.seek_thumb);
        mPriceRange.setBackgroundColor(Color.LTGRAY);
        mPriceRange.setProgressColor(getResources().getColor(R.color.ColorPrimary));
        mPriceRange.setBackgroundHeight(10);
        mPriceRange.setProgressHeight(10);

        // An enrollment id above zero selects the student-specific filter call; otherwise the call
        // that sends only organization, branch and sub-category is used.
        if (Integer.parseInt(studentEnrollmentId) > 0) {
            getSchoolStoreItemFilters();
        } else {
            getMCBSchoolStoreItemFilters();
        }
    }

    /**
     * Prices are whole numbers, so a selection of 50 to 500 shows as "Rs.50 - Rs.500", and the two
     * edge labels are set to match.
     */
    private void setPriceRangeValue() {
        mPriceRangeValue.setText("Rs." + minPrice + " - " + "Rs." + maxPrice);
        mMinPrice.setText("Rs." + minPrice);
        mMaxPrice.setText("Rs." + maxPrice);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean response;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                response = true;
                break;
            default:
                response = super.onOptionsItemSelected(item);
                break;
        }
        return response;
    }

    @Override
    public void onClick(View v) {
        // Clear returns IsClear = true with no price or brand extras, so the caller has to check
        // that flag before reading anything else. Both buttons use result code 200, not RESULT_OK.
        if (v == mApply) {
            apply();
        } else if (v == mClear) {
            Intent intent = new Intent();
            intent.putExtra("IsClear", true);
            setResult(200, intent);
            finish();
        }
    }

    private void apply() {
        // Selected brands are joined with commas and the trailing comma is cut off. For example,
        // ids 3 and 7 give "3,7," and then "3,7"; with no brand selected, both strings stay empty.
        String brandIds = "", brandNames = "";
        for (SchoolStoreBrandsModel brand : brands) {
            if (brand.isSelected()) {
                brandIds = brandIds + brand.getBrandId() + ",";
                brandNames = brandNames + brand.getBrandName() + ",";
            }
        }
        if (brandIds.length() > 0 && brandIds.endsWith(",")) {
            brandIds = brandIds.substring(0, brandIds.length() - 1);
        }
        if (brandNames.length() > 0 && brandNames.endsWith(",")) {
            brandNames = brandNames.substring(0, brandNames.length() - 1);
        }

        Intent intent = new Intent();
        // Both the server bounds and the chosen range are returned, so the caller can tell whether
        // the user narrowed the range.
        intent.putExtra("ActualMinPrice", actualMinPrice);
        intent.putExtra("ActualMaxPrice", actualMaxPrice);
        intent.putExtra("MinPrice", minPrice);
        intent.putExtra("MaxPrice", maxPrice);
        intent.putExtra("BrandIds", brandIds);
        intent.putExtra("BrandNames", brandNames);
        intent.putExtra("IsClear", false);
        setResult(200, intent);
        finish();
    }

    private void getSchoolStoreItemFilters() {
        // Without an active, connected network only a toast is shown, no request is made, and the
        // form stays hidden.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreItemFilters().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetSchoolStoreItemFilters extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The progress dialog is shown on the UI thread before the background call and
            // dismissed in onPostExecute.
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Any exception here is only printed, which leaves soapObject null; onPostExecute then
            // shows the generic alert dialog.
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreItemFilters(context, Integer.parseInt(organizationId),
                        Integer.parseInt(branchId), Integer.parseInt(studentEnrollmentId), Integer.parseInt(classId),
                        Integer.parseInt(academicYearId), Integer.parseInt(academicYearId), subCategoryId);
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
                // If the response is present but lacks the result property, nothing is built and
                // the form stays hidden, with no message.
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStore_FiltersResult") != null) {
                        String getSchoolStoreItemFiltersResult = soapObject
                                .getProperty("GET_SchoolStore_FiltersResult").toString();
                        createFilterView(getSchoolStoreItemFiltersResult);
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
     * Expects JSON with price_min, price_max and a Brands array. A missing key throws
     * JSONException, which shows a toast, and because the form is made visible only at the end it
     * stays hidden.
     */
    private void createFilterView(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            double minimumPrice = jsonObject.getDouble("price_min");
            double maximumPrice = jsonObject.getDouble("price_max");
            // The bounds are rounded to the nearest whole rupee, so 49.6 becomes 50 and 499.4
            // becomes 499.
            actualMinPrice = (int) Math.round(minimumPrice);
            actualMaxPrice = (int) Math.round(maximumPrice);
            mPriceRange.setMinValue(actualMinPrice);
            mPriceRange.setMaxValue(actualMaxPrice);

            int passedMinPrice = 0, passedMaxPrice = 0;
            String selectedBrandIds = "";
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                passedMinPrice = bundle.getInt("MinPrice", 0);
                passedMaxPrice = bundle.getInt("MaxPrice", 0);
                selectedBrandIds = bundle.getString("BrandIds", "");
                // A passed price of 0 or less means no earlier choice and falls back to the server
                // bound. For example, MinPrice 0 and MaxPrice 300 with bounds 50–500 give a
                // selection of 50–300.
                if (passedMinPrice > 0) {
                    minPrice = passedMinPrice;
                } else {
                    minPrice = actualMinPrice;
                }
                if (passedMaxPrice > 0) {
                    maxPrice = passedMaxPrice;
                } else {
                    maxPrice = actualMaxPrice;
                }
            } else {
                minPrice = actualMinPrice;
                maxPrice = actualMaxPrice;
            }

            mPriceRange.setSelectedMinValue(minPrice);
            mPriceRange.setSelectedMaxValue(maxPrice);

            setPriceRangeValue();

            // Both callbacks update the fields while dragging and on release, and the cast
            // truncates, so 120.9 becomes 120.
            mPriceRange.setOnSeekBarRangedChangeListener(new SeekBarRangedView.OnSeekBarRangedChangeListener() {
                @Override
                public void onChanged(SeekBarRangedView seekBarRangedView, float min, float max) {
                    minPrice = (int) min;
                    maxPrice = (int) max;
                    setPriceRangeValue();
                }

                @Override
                public void onChanging(SeekBarRangedView seekBarRangedView, float min, float max) {
                    minPrice = (int) min;
                    maxPrice = (int) max;
                    setPriceRangeValue();
                }
            });

            // The list is cleared so that a repeated response replaces the brands instead of
            // adding duplicates.
            brands.clear();
            JSONArray jsonArray = jsonObject.getJSONArray("Brands");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                SchoolStoreBrandsModel brand = new SchoolStoreBrandsModel();
                brand.setBrandId(json.getInt("SchoolStoreShoeBrandID"));
                brand.setBrandName(json.getString("ItemBrandName"));
                brands.add(brand);
            }

            if (brands.size() > 0) {
                mBrandsCV.setVisibility(View.VISIBLE);
                createBrandsView(selectedBrandIds);
            } else {
                mBrandsCV.setVisibility(View.GONE);
            }

            mMainLL.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
        }
    }

    private void createBrandsView(String selectedBrandIds) {
        // Old checkboxes are removed so the rebuilt list matches the brands list one to one.
        mBrandsLL.removeAllViews();
        String[] selectedIds = null;
        if (selectedBrandIds != null && selectedBrandIds.length() > 0) {
            selectedIds = selectedBrandIds.split(",");
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (SchoolStoreBrandsModel brand : brands) {
            CheckBox chk = (CheckBox) inflater.inflate(R.layout.checkbox, null);
            // The model is stored as the tag so the shared listener logic can find which brand a
            // checkbox belongs to.
            chk.setTag(brand);
            chk.setText(brand.getBrandName());
            chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SchoolStoreBrandsModel brand = (SchoolStoreBrandsModel) buttonView.getTag();
                    brand.setSelected(isChecked);
                }
            });
            // The listener is attached before setChecked below, so restoring a checked box also
            // marks its model selected; without that, apply() would leave out restored brands.
            mBrandsLL.addView(chk);
            if (selectedIds != null) {
                for (int i = 0; i < selectedIds.length; i++) {
                    // Ids are compared as text, so "3,7" checks brands 3 and 7, but a spaced list
                    // such as "3, 7" would not match 7.
                    if (selectedIds[i].equalsIgnoreCase(String.valueOf(brand.getBrandId()))) {
                        chk.setChecked(true);
                    }
                }
            }
        }
    }

    private void getMCBSchoolStoreItemFilters() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetMCBSchoolStoreItemFilters().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetMCBSchoolStoreItemFilters extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // This call sends only organization, branch and sub-category; enrollment, class
                // and academic year are not used.
                soapObject = SoapObjectProvider.GetMCBSchoolStoreItemFilters(context,
                        Integer.parseInt(organizationId), Integer.parseInt(branchId),
                        subCategoryId);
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
                    // This is the same flow as the student call, but the result is read from a
                    // differently named response property.
                    if (soapObject.getProperty("GET_SchoolStore_Filters_MCBResult") != null) {
                        String getSchoolStoreItemFiltersResult = soapObject
                                .getProperty("GET_SchoolStore_Filters_MCBResult").toString();
                        createFilterView(getSchoolStoreItemFiltersResult);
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
