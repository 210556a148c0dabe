/*
 * Shows the details of one school-store item and keeps its colour, size, quantity and prices in
 * step with the student's server-side cart. Each time the screen resumes, the cart is fetched over
 * SOAP. Any cart entry for this item restores its size, colour and quantity, and then setData
 * picks the colour and size and reprices the view. Colour, size and quantity changes flow through
 * onColourSelected, onSizeSelected and calculatePrices. Cart changes are saved to the server,
 * which triggers a fresh cart fetch, so the server's cart stays the source of truth for the
 * screen. A size chart is fetched on demand and drawn into a separate dialog; the shoe chart also
 * loads the student's recorded shoe size first.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.model.SchoolStoreBeltSizesModel;
import com.dalbenia.schoolstore.model.SchoolStoreIndividualItemColoursModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreIndividualItemSizesModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreIndividualItemsModelClass;
import com.dalbenia.schoolstore.model.SchoolStorePantSizesModel;
import com.dalbenia.schoolstore.model.SchoolStorePinosSizesModel;
import com.dalbenia.schoolstore.model.SchoolStoreShirtSizesModel;
import com.dalbenia.schoolstore.model.SchoolStoreShoeSizeTypeModel;
import com.dalbenia.schoolstore.model.SchoolStoreSizeChartModel;
import com.dalbenia.schoolstore.model.SchoolStoreSkirtSizesModel;
import com.dalbenia.schoolstore.model.SchoolStoreStudentMeasurementsModel;
import com.dalbenia.schoolstore.model.SchoolStoreStudentShoeMeasurementsModel;
import com.dalbenia.schoolstore.model.SchoolStoreStudentUniFormMeasurementsModel;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.Constants;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The item model passed in the intent also holds references to this screen's views, so the
 * selection methods update the UI through the model's getters rather than through the fields
 * directly. Each network call runs in its own AsyncTask inner class, and each of these reads and
 * writes the activity's fields.
 */
public class SchoolStoreIndividualItemDetailActivity extends AppCompatActivity {

    /**
     * Set to this instance in onCreate. It is used wherever an Activity is needed rather than the
     * application context, such as building dialogs, the progress dialog and the Utility alert
     * dialogs.
     */
    public static Activity activity;
    private SharedPreferences mSharedPref;
    /**
     * Each string defaults to "0" (or empty for the GUID) until onCreate reads it from shared
     * preferences. Several are later parsed with Integer.parseInt, so they must hold numeric text.
     */
    private String studentEnrollmentId = "0", organizationId = "0", academicYearId = "0", classId = "0", studentGUID = "";
    /**
     * Holds the raw JSON array text of the last cart fetch. It starts as "[]" so that
     * checkItemSelectedOrNot can parse it as an empty cart before the first fetch returns.
     */
    private String cartItems = "[]";
    private TextView mHeader, mCatName, mItemName, mPrice, mMRP, mTotal, mSize, mSizeChart, mAddToCart, mBrandName,
            mProceed, mQuantity, mColour, mItemDesc, mGST, mNoData;
    /**
     * The first dialog is a single list dialog that both the size picker and the colour picker
     * reuse. Each picker rewrites its header, adapter and OK listener before showing it.
     */
    private Dialog dialog = null, sizeChartDialog = null;
    private Context context;
    private SchoolStoreIndividualItemsModelClass model;
    /**
     * selectedPos is the row picked in the shared list dialog, and -1 means no row is picked.
     * cartCount is the number of entries in the last fetched cart and gates the proceed button.
     */
    private int selectedPos, prevSelectedItemId, cartCount;
    private ImageView mImage, mClose, mMinus, mPlus;
    private CardView mDetailsCV;
    private RelativeLayout mQuantityRL, mSizeRL, mColourRL;
    private LinearLayout mShoeSizeLL, mSizeChartTL;
    private TextView mShoeSize;
    private TransparentProgressDialog mProgressbar;
    private Typeface fontFace;
    private TextView mCartCount;
    /**
     * Time of the last accepted OK tap in the list dialog, measured on the
     * SystemClock.elapsedRealtime clock. Taps less than 1000 ms after it are ignored.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_individual_item_details);
        // The application context is kept for intents, toasts, Glide and network services. Dialogs
        // are built on the activity instead.
        context = getApplicationContext();
        activity = this;
        getSupportActionBar().setTitle("Item Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        fontFace = Utility.getFontStyle(this);
        mSharedPref = Utility.getSharedPrefs(context);
        mProgressbar = new TransparentProgressDialog(activity);
        // The student, year, organisation and class identifiers come from preferences that were
        // saved elsewhere. Each falls back to its field default when the key is missing.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        organizationId = mSharedPref.getString("orgnizationIdKey", "0");
        classId = mSharedPref.getString("ClassidKey", classId);
        studentGUID = mSharedPref.getString("StudentGUID", "");
        // View wiring must happen before onResume, because the cart fetch started there writes
        // into these views.
        initializations();
    }

    /**
     * Builds the size chart dialog once and keeps handles to its table, no-data text and shoe-size
     * row. GetSchoolStoreCategorySizeChart and GetSchoolStoreStudentBaseLine later fill and clear
     * these views.
     */
    private void createSizeChartDialog() {
        sizeChartDialog = new Dialog(activity);
        sizeChartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sizeChartDialog.setContentView(R.layout.dialog_size_chart);
        sizeChartDialog.setCancelable(true);
        mClose = sizeChartDialog.findViewById(R.id.img_close);
        mSizeChartTL = sizeChartDialog.findViewById(R.id.ll_size_chart);
        mNoData = sizeChartDialog.findViewById(R.id.txv_no_data);
        mShoeSizeLL = sizeChartDialog.findViewById(R.id.ll_shoe_size_in_inches);
        mShoeSize = sizeChartDialog.findViewById(R.id.txv_shoe_size_in_inches);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null and isShowing checks make a repeated close tap do nothing instead of
                // dismissing twice.
                if (sizeChartDialog != null && sizeChartDialog.isShowing()) {
                    sizeChartDialog.dismiss();
                }
            }
        });
    }

    /**
     * Binds every view and listener and hands the view references to the model. It does not fill
     * in any data; setData does that after the cart fetch returns.
     */
    private void initializations() {
        // The list dialog is created once here, so the pickers only swap its contents.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list);
        dialog.setCancelable(true);
        mHeader = dialog.findViewById(R.id.txv_header);
        mHeader.setTypeface(fontFace);
        createSizeChartDialog();
        mDetailsCV = findViewById(R.id.cv);
        // The details card stays hidden until setData runs after a successful cart fetch. With no
        // network, it never becomes visible.
        mDetailsCV.setVisibility(View.GONE);
        mProceed = findViewById(R.id.txv_proceed);
        mCartCount = findViewById(R.id.txv_cartcount);
        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout opens only when the last fetched cart has at least one entry. The year
                // and class ids are parsed here, so they must be numeric strings.
                if (cartCount > 0) {
                    Intent in = new Intent(context, SchoolStoreBillSummaryActivity.class);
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
        // The whole screen depends on this serialized model. Every listener below dereferences it,
        // so the extra must be present.
        model = (SchoolStoreIndividualItemsModelClass) getIntent().getSerializableExtra("ItemsModel");
        mCatName = findViewById(R.id.txv_sub_cat_name);
        mItemName = findViewById(R.id.txv_item_name);
        mPrice = findViewById(R.id.txv_item_price);
        mMRP = findViewById(R.id.txv_mrp);
        mTotal = findViewById(R.id.txv_total);
        mGST = findViewById(R.id.txv_gst);
        mQuantity = findViewById(R.id.txv_quantity);
        mSize = findViewById(R.id.txv_size);
        mColour = findViewById(R.id.txv_colour);
        mSizeChart = findViewById(R.id.txv_size_chart);
        mAddToCart = findViewById(R.id.txv_add_to_cart);
        mBrandName = findViewById(R.id.txv_brand_name);
        mItemDesc = findViewById(R.id.txv_item_desc);
        mImage = findViewById(R.id.img_item);
        mMinus = findViewById(R.id.img_minus);
        mPlus = findViewById(R.id.img_plus);
        mSizeRL = findViewById(R.id.rl_size);
        mColourRL = findViewById(R.id.rl_colour);
        mQuantityRL = findViewById(R.id.rl_quantity);
        mCatName.setTypeface(fontFace);
        mItemName.setTypeface(fontFace, Typeface.BOLD);
        mBrandName.setTypeface(fontFace);
        mItemDesc.setTypeface(fontFace);
        mPrice.setTypeface(fontFace, Typeface.BOLD);
        mMRP.setTypeface(fontFace);
        mTotal.setTypeface(fontFace, Typeface.BOLD);
        mGST.setTypeface(fontFace);
        mQuantity.setTypeface(fontFace, Typeface.BOLD);
        mSizeChart.setTypeface(fontFace, Typeface.BOLD);
        mAddToCart.setTypeface(fontFace, Typeface.BOLD);
        mSize.setTypeface(fontFace, Typeface.BOLD);
        mColour.setTypeface(fontFace, Typeface.BOLD);
        mMRP.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mAddToCart.setVisibility(View.VISIBLE);
        mQuantityRL.setVisibility(View.GONE);
        mTotal.setVisibility(View.GONE);
        mGST.setVisibility(View.GONE);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, ImageZoomInAndOutActivity.class);
                // Zooms the image of the currently selected size, which onSizeSelected or the cart
                // restore sets.
                in.putExtra("ImagePath", model.getSelectedSizeImagePath());
                startActivity(in);
            }
        });
        mSizeChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the selected size's item id along with the category and size type. The
                // size type later chooses which chart layout is drawn.
                String itemCategoryName = model.getSchoolStoreItemCategoryName();
                int schoolStoreId = model.getSchoolStoreId();
                int itemCategoryId = model.getSchoolStoreItemCategoryId();
                int sizeTypeId = model.getSchoolStoreSizeTypeId();
                int selectedItemId = model.getSelectedItemId();
                getSchoolStoreCategorySizeChart(schoolStoreId, itemCategoryId, itemCategoryName, sizeTypeId, selectedItemId);
            }
        });
        mAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first add uses the model's assigned quantity. For example, an assigned
                // quantity of 2 puts 2 units in the cart at once. The cart refetch after the save
                // then switches the view to the quantity controls.
                int quantity = model.getAssignedItemQuantity();
                model.setSelectedItemQuantity(quantity);
                saveSchoolStoreCartItems(model.getSelectedItemId(), quantity);
            }
        });
        mPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedQuantity = model.getSelectedItemQuantity();
                // The quantity cannot go above Constants.MAX_ITEM_QUANTITY, and a tap at the cap
                // neither reprices nor saves. Below the cap, the new quantity is shown at once and
                // then saved.
                if (selectedQuantity < Constants.MAX_ITEM_QUANTITY) {
                    selectedQuantity += 1;
                    model.setSelectedItemQuantity(selectedQuantity);
                    calculatePrices(model);
                    saveSchoolStoreCartItems(model.getSelectedItemId(), selectedQuantity);
                }
            }
        });
        mMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedQuantity = model.getSelectedItemQuantity();
                // When a decrement reaches 0, the model's quantity resets to the assigned quantity
                // for display while 0 is sent to the server. For example, going from 1 gives 0:
                // the price shows the assigned quantity and the save sends 0. Any other result,
                // such as 3 to 2, is both shown and saved.
                selectedQuantity = selectedQuantity - 1;
                if (selectedQuantity == 0) {
                    model.setSelectedItemQuantity(model.getAssignedItemQuantity());
                } else {
                    model.setSelectedItemQuantity(selectedQuantity);
                }
                calculatePrices(model);
                saveSchoolStoreCartItems(model.getSelectedItemId(), selectedQuantity);
            }
        });
        mSizeRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size list depends on the current colour, since sizes belong to each colour
                // entry.
                addSizeListToDialog(model);
            }
        });
        mColourRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addColourListToDialog(model);
            }
        });
        // Storing the views on the model lets onColourSelected, onSizeSelected,
        // checkItemSelectedOrNot and calculatePrices reach them through the model.
        model.setmAddToCart(mAddToCart);
        model.setmQuantityRL(mQuantityRL);
        model.setmGST(mGST);
        model.setmPrice(mPrice);
        model.setmMRP(mMRP);
        model.setmQuantity(mQuantity);
        model.setmTotal(mTotal);
        model.setmSize(mSize);
        model.setmColour(mColour);
        model.setmSizeRL(mSizeRL);
        model.setmColourRL(mColourRL);
        model.setmImage(mImage);
        model.setmBrandName(mBrandName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is refetched on every resume, such as on returning from the bill summary, so
        // quantities and the cart count reflect server changes made elsewhere.
        getSchoolStoreCartItems();
    }

    /**
     * Fills the card from the model and picks a colour. Picking a colour in turn picks a size,
     * checks the cart and reprices the view. It runs after every cart fetch, so it re-applies
     * whatever selection the fetch restored.
     */
    private void setData() {
        mDetailsCV.setVisibility(View.VISIBLE);
        // A size type of 0 or less means the item has no size chart, so the chart link is hidden.
        if (model.getSchoolStoreSizeTypeId() > 0) {
            mSizeChart.setVisibility(View.VISIBLE);
        } else {
            mSizeChart.setVisibility(View.GONE);
        }
        getSupportActionBar().setTitle(model.getSchoolStoreItemCategoryName());
        mCatName.setText(model.getSchoolStoreItemCategoryName());
        // The category name is shown in the action bar title instead, so the text view is filled
        // but kept hidden.
        mCatName.setVisibility(View.GONE);
        mItemName.setText(model.getItemName());
        String selectedColour = model.getSelectedColour();
        ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours = model.getSchoolStoreItemColours();
        if (schoolStoreItemColours.size() > 0) {
            model.getmColourRL().setVisibility(View.VISIBLE);
        } else {
            model.getmColourRL().setVisibility(View.GONE);
        }
        // Restores the previously chosen colour when it is still offered, matching
        // case-insensitively. Otherwise, and when nothing was chosen, it falls back to the first
        // colour. With no colours at all, no colour is selected and the size and price fields keep
        // their earlier values.
        if (selectedColour != null && selectedColour.trim().length() > 0) {
            boolean found = false;
            for (SchoolStoreIndividualItemColoursModelClass colourModelClass : schoolStoreItemColours) {
                if (selectedColour.equalsIgnoreCase(colourModelClass.getColour())) {
                    onColourSelected(schoolStoreItemColours.size(), colourModelClass);
                    found = true;
                    break;
                }
            }
            if (!found) {
                if (schoolStoreItemColours.size() > 0) {
                    SchoolStoreIndividualItemColoursModelClass coloursModelClass = schoolStoreItemColours.get(0);
                    onColourSelected(schoolStoreItemColours.size(), coloursModelClass);
                }
            }
        } else {
            if (schoolStoreItemColours.size() > 0) {
                SchoolStoreIndividualItemColoursModelClass coloursModelClass = schoolStoreItemColours.get(0);
                onColourSelected(schoolStoreItemColours.size(), coloursModelClass);
            }
        }
        // Reprices even when no colour was selected, so the price fields still reflect the model's
        // current values.
        calculatePrices(model);
    }

    /**
     * Records the colour, then picks a size within that colour, using the same restore-or-first
     * rule as setData uses for colours. Finally it sets the colour row's visibility.
     */
    private void onColourSelected(int coloursCount, SchoolStoreIndividualItemColoursModelClass coloursModelClass) {
        model.setSelectedColour(coloursModelClass.getColour());
        model.getmColour().setText(model.getSelectedColour());
        ArrayList<SchoolStoreIndividualItemSizesModelClass> schoolStoreItemSizes = coloursModelClass.getSchoolStoreItemSizes();
        if (schoolStoreItemSizes.size() > 0) {
            model.getmSizeRL().setVisibility(View.VISIBLE);
        } else {
            model.getmSizeRL().setVisibility(View.GONE);
        }
        // For example, if size "M" was chosen and the new colour offers "S" and "M", "M" stays
        // selected. If the new colour offers only "L", the selection falls back to "L".
        String selectedSize = model.getSelectedSize();
        if (selectedSize != null && selectedSize.trim().length() > 0) {
            boolean found = false;
            for (SchoolStoreIndividualItemSizesModelClass sizesModelClass : schoolStoreItemSizes) {
                if (selectedSize.equalsIgnoreCase(sizesModelClass.getSize())) {
                    onSizeSelected(schoolStoreItemSizes.size(), sizesModelClass);
                    found = true;
                    break;
                }
            }
            if (!found) {
                if (schoolStoreItemSizes.size() > 0) {
                    SchoolStoreIndividualItemSizesModelClass sizesModelClass = schoolStoreItemSizes.get(0);
                    onSizeSelected(schoolStoreItemSizes.size(), sizesModelClass);
                }
            }
        } else {
            if (schoolStoreItemSizes.size() > 0) {
                SchoolStoreIndividualItemSizesModelClass sizesModelClass = schoolStoreItemSizes.get(0);
                onSizeSelected(schoolStoreItemSizes.size(), sizesModelClass);
            }
        }
        String selectedColor = model.getSelectedColour();
        // The colour row is hidden only when there is exactly one colour and its name is blank.
        // With two or more colours, the row always stays visible so the user can switch.
        if (coloursCount == 1) {
            if (selectedColor == null || selectedColor.trim().length() == 0) {
                model.getmColourRL().setVisibility(View.GONE);
            } else {
                model.getmColourRL().setVisibility(View.VISIBLE);
            }
        } else {
            model.getmColourRL().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the size's item id, price, MRP, tax value, tax type and image into the model, because
     * the price and cart logic read them from there. It then refreshes the image, brand and
     * description and re-checks the cart for this exact variant.
     */
    private void onSizeSelected(int sizesCount, SchoolStoreIndividualItemSizesModelClass sizesModelClass) {
        model.setSelectedSize(sizesModelClass.getSize());
        model.setSelectedItemId(sizesModelClass.getSchoolStoreItemId());
        model.setSelectedSizePrice(sizesModelClass.getItemPrice());
        model.setSelectedSizeMrp(sizesModelClass.getMrp());
        model.setSelectedSizeTaxValue(sizesModelClass.getTaxValue());
        model.setSelectedSizeTaxType(sizesModelClass.getTaxType());
        model.setSelectedSizeImagePath(sizesModelClass.getImagePath());
        model.getmSize().setText(model.getSelectedSize());
        String brand = sizesModelClass.getBrandName();
        // A value that is empty or the literal text "null", in any case, is treated as absent, and
        // its view is hidden. The same rule applies to the image path and the description below.
        if (brand != null && brand.length() > 0 && !brand.equalsIgnoreCase("null")) {
            model.getmBrandName().setText(brand);
            model.getmBrandName().setVisibility(View.VISIBLE);
        } else {
            model.getmBrandName().setVisibility(View.GONE);
        }
        String path = sizesModelClass.getImagePath();
        if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {
            // Glide loads the image from the path into the shared image view. With no usable path,
            // the bundled no-image drawable is shown instead.
            Glide.with(context).load(path).into(model.getmImage());
        } else {
            model.getmImage().setImageResource(R.drawable.noimage);
        }
        String itemDesc = sizesModelClass.getItemDescription();
        if (itemDesc != null && itemDesc.length() > 0 && !itemDesc.equalsIgnoreCase("null")) {
            mItemDesc.setText(itemDesc);
            mItemDesc.setVisibility(View.VISIBLE);
        } else {
            mItemDesc.setVisibility(View.GONE);
        }
        String selectedSize = model.getSelectedSize();
        // This uses the same rule as the colour row: the size row is hidden only for a single
        // blank-named size.
        if (sizesCount == 1) {
            if (selectedSize == null || selectedSize.trim().length() == 0) {
                model.getmSizeRL().setVisibility(View.GONE);
            } else {
                model.getmSizeRL().setVisibility(View.VISIBLE);
            }
        } else {
            model.getmSizeRL().setVisibility(View.VISIBLE);
        }
        // Each size has its own item id, so changing size can move the item in or out of the cart.
        // This check must therefore run after the new item id is set.
        checkItemSelectedOrNot();
    }

    /**
     * Searches the last fetched cart JSON for an entry whose item name, size, colour and item id
     * all match the current selection. Matching names, size and colour are compared
     * case-insensitively. The first match supplies the quantity. If anything in the JSON is
     * malformed, the exception is only printed and the toggles are left as they were.
     */
    private void checkItemSelectedOrNot() {
        try {
            JSONArray cartArray = new JSONArray(cartItems);
            boolean isSelected = false;
            for (int i = 0; i < cartArray.length(); i++) {
                JSONObject json = cartArray.getJSONObject(i);
                String itemName = json.getString("ItemName");
                String size = json.getString("Size");
                String colour = json.getString("Colour");
                int itemId = json.getInt("ItemId");
                if (model.getItemName().equalsIgnoreCase(itemName) && model.getSelectedSize().equalsIgnoreCase(size) &&
                        model.getSelectedColour().equalsIgnoreCase(colour) && model.getSelectedItemId() == itemId) {
                    model.setSelectedItemQuantity(json.getInt("Quantity"));
                    isSelected = true;
                    break;
                }
            }
            // An item in the cart shows the quantity stepper and total; otherwise only the
            // add-to-cart button is shown. For example, switching from a size in the cart to one
            // not in it brings the add button back.
            if (isSelected) {
                model.getmAddToCart().setVisibility(View.GONE);
                model.getmQuantityRL().setVisibility(View.VISIBLE);
                model.getmTotal().setVisibility(View.VISIBLE);
            } else {
                model.getmAddToCart().setVisibility(View.VISIBLE);
                model.getmQuantityRL().setVisibility(View.GONE);
                model.getmTotal().setVisibility(View.GONE);
            }
            // Reprices so a quantity restored from the cart shows up in the quantity and total
            // fields.
            calculatePrices(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Fills the shared list dialog with the sizes of the current colour and preselects the current
     * size. Choosing OK applies the picked size through onSizeSelected. The size list is captured
     * in the OK listener, so the dialog always applies sizes from the colour that was current when
     * it opened.
     */
    private void addSizeListToDialog(SchoolStoreIndividualItemsModelClass model) {
        mHeader.setText("Select Size:");
        selectedPos = -1;
        String selectedColour = model.getSelectedColour();
        ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours = model.getSchoolStoreItemColours();
        // When no colour is set, or the set colour is not found, the first colour's sizes are
        // used.
        int colourIndex = 0;
        if (selectedColour != null && selectedColour.trim().length() > 0) {
            for (int i = 0; i < schoolStoreItemColours.size(); i++) {
                SchoolStoreIndividualItemColoursModelClass colourModelClass = schoolStoreItemColours.get(i);
                if (selectedColour.equalsIgnoreCase(colourModelClass.getColour())) {
                    colourIndex = i;
                    break;
                }
            }
        }
        final ArrayList<SchoolStoreIndividualItemSizesModelClass> schoolStoreItemSizes = schoolStoreItemColours.get(colourIndex).getSchoolStoreItemSizes();
        // The dialog is rebuilt only when it is not already on screen, so a second tap on the row
        // while it is open has no effect.
        if (!dialog.isShowing()) {
            TextView mOk = dialog.findViewById(R.id.txv_ok);
            mOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This guards against quick repeated OK taps. For example, taps at 5000 ms and
                    // 5400 ms apply only the first, while a tap at 6100 ms is accepted. The
                    // timestamp is shared with the colour dialog.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // If no row was tapped and none was preselected, OK only reprices and closes
                    // without changing the size.
                    if (selectedPos > -1) {
                        SchoolStoreIndividualItemSizesModelClass sizesModelClass = schoolStoreItemSizes.get(selectedPos);
                        onSizeSelected(schoolStoreItemSizes.size(), sizesModelClass);
                    }
                    calculatePrices(model);
                    dialog.dismiss();
                }
            });
            ListView mPurchaseLtv = dialog.findViewById(R.id.lstv_items);
            mPurchaseLtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPos = position;
                }
            });
            // ArrayAdapter shows each row using the model object's toString(), so the row text
            // depends on that method.
            ArrayAdapter<SchoolStoreIndividualItemSizesModelClass> arrayAdapter = new ArrayAdapter<>(context, R.layout.custom, schoolStoreItemSizes);
            mPurchaseLtv.setAdapter(arrayAdapter);
            // Highlights the current size and sets selectedPos to it, so pressing OK straight away
            // keeps the same size. If the size is not found, row 0 is checked while selectedPos
            // stays -1.
            if (model.getSelectedSize() != null && model.getSelectedSize().length() > 0) {
                int index = 0;
                for (int i = 0; i < schoolStoreItemSizes.size(); i++) {
                    if (model.getSelectedSize().equalsIgnoreCase(schoolStoreItemSizes.get(i).getSize())) {
                        index = i;
                        selectedPos = i;
                        prevSelectedItemId = schoolStoreItemSizes.get(i).getSchoolStoreItemId();
                        break;
                    }
                }
                mPurchaseLtv.setItemChecked(index, true);
            }
            // The dialog is shown only when there is at least one size. Otherwise the user gets a
            // toast.
            if (schoolStoreItemSizes.size() > 0) {
                dialog.show();
            } else {
                Toast.makeText(context, "Size not available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same flow as the size picker, but over the item's colours. Applying a colour also reselects
     * a size within it through onColourSelected.
     */
    private void addColourListToDialog(final SchoolStoreIndividualItemsModelClass model) {
        mHeader.setText("Select Colour:");
        selectedPos = -1;
        final ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours = model.getSchoolStoreItemColours();
        if (!dialog.isShowing()) {
            TextView mOk = dialog.findViewById(R.id.txv_ok);
            mOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (selectedPos > -1) {
                        SchoolStoreIndividualItemColoursModelClass coloursModelClass = schoolStoreItemColours.get(selectedPos);
                        onColourSelected(schoolStoreItemColours.size(), coloursModelClass);
                    }
                    calculatePrices(model);
                    dialog.dismiss();
                }
            });
            ListView mPurchaseLtv = dialog.findViewById(R.id.lstv_items);
            mPurchaseLtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPos = position;
                }
            });
            ArrayAdapter<SchoolStoreIndividualItemColoursModelClass> arrayAdapter = new ArrayAdapter<>(context, R.layout.custom, schoolStoreItemColours);
            mPurchaseLtv.setAdapter(arrayAdapter);
            if (model.getSelectedColour() != null && model.getSelectedColour().length() > 0) {
                int index = 0;
                for (int i = 0; i < schoolStoreItemColours.size(); i++) {
                    if (model.getSelectedColour().equalsIgnoreCase(schoolStoreItemColours.get(i).getColour())) {
                        index = i;
                        selectedPos = i;
                        break;
                    }
                }
                mPurchaseLtv.setItemChecked(index, true);
            }
            if (schoolStoreItemColours.size() > 0) {
                dialog.show();
            } else {
                Toast.makeText(context, "Colours not available", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void getSchoolStoreCategorySizeChart(int schoolStoreId, int itemCategoryId, String itemCategoryName, int sizeTypeId, int selectedItemId) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request starts only when an active network is both available and connected.
        // Otherwise a short toast is shown and nothing is fetched.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo()
                .isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreCategorySizeChart(schoolStoreId, itemCategoryId, itemCategoryName, sizeTypeId, selectedItemId).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the size chart for the item's category and selected item, then draws the chart that
     * matches sizeTypeId into the size chart dialog's views.
     */
    public class GetSchoolStoreCategorySizeChart extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        int schoolStoreId;
        int itemCategoryId;
        String itemCategoryName;
        int sizeTypeId;
        int selectedItemId;

        public GetSchoolStoreCategorySizeChart(int schoolStoreId, int itemCategoryId, String itemCategoryName, int sizeTypeId, int selectedItemId) {
            this.schoolStoreId = schoolStoreId;
            this.itemCategoryId = itemCategoryId;
            this.itemCategoryName = itemCategoryName;
            this.sizeTypeId = sizeTypeId;
            this.selectedItemId = selectedItemId;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Organisation and year ids are parsed here on the background thread. A parse or
                // SOAP failure is caught and leaves soapObject null, which onPostExecute reports
                // with an alert.
                soapObject = SoapObjectProvider.GetSchoolStoreCategorySizeChart(context, Integer.parseInt(organizationId),
                        Integer.parseInt(academicYearId), schoolStoreId, itemCategoryId, selectedItemId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
            try {
                if (soapObject != null) {
                    // If the response has no result property, nothing is drawn and no alert is
                    // shown.
                    if (soapObject.getProperty("GET_SchoolStore_CategorySizeChart_NewResult") != null) {
                        String schoolStoreCategorySizeChartResult = soapObject.getProperty("GET_SchoolStore_CategorySizeChart_NewResult").toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<SchoolStoreSizeChartModel>() {
                        }.getType();
                        SchoolStoreSizeChartModel sizeChartModel = gson.fromJson(schoolStoreCategorySizeChartResult, type);
                        // Hides and clears the chart container, no-data text and shoe row before
                        // each draw, so an earlier chart cannot remain under a new one.
                        mSizeChartTL.setVisibility(View.GONE);
                        mNoData.setVisibility(View.GONE);
                        mShoeSizeLL.setVisibility(View.GONE);
                        mSizeChartTL.removeAllViews();
                        // Size types 1 to 6 each choose one chart list from the parsed model and
                        // the matching Utility renderer. Any other value leaves the dialog's views
                        // cleared and hidden.
                        if (sizeTypeId == 1) {
                            //shirts
                            final ArrayList<SchoolStoreShirtSizesModel> shirtSizeChart = sizeChartModel.getShirtSizeChart();
                            Utility.showShirtSizeChart(context, shirtSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        } else if (sizeTypeId == 2) {
                            //skirts
                            final ArrayList<SchoolStoreSkirtSizesModel> skirtSizeChart = sizeChartModel.getSkirtSizeChart();
                            Utility.showSkirtSizeChart(context, skirtSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        } else if (sizeTypeId == 3) {
                            //pants
                            final ArrayList<SchoolStorePantSizesModel> pantSizeChart = sizeChartModel.getPantSizeChart();
                            Utility.showPantSizeChart(context, pantSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        } else if (sizeTypeId == 4) {
                            //shoes
                            final ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart = sizeChartModel.getShoeSizeChart();
                            // The shoe chart is not drawn here. A second request first fetches the
                            // student's recorded measurements, and that request draws the chart
                            // when it finishes.
                            getSchoolStoreStudentBaseLine(shoeSizeChart);
                        } else if (sizeTypeId == 5) {
                            //pinos
                            final ArrayList<SchoolStorePinosSizesModel> pinosSizeChart = sizeChartModel.getPinosSizeChart();
                            Utility.showPinosSizeChart(context, pinosSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        } else if (sizeTypeId == 6) {
                            //belts
                            final ArrayList<SchoolStoreBeltSizesModel> beltSizeChart = sizeChartModel.getBeltSizeChart();
                            Utility.showBeltSizeChart(context, beltSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        }
                    }
                } else {
                    // A null SOAP result, meaning the call failed or threw, shows the generic
                    // alert. A parse failure below does the same.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(activity);
            }
        }
    }

    /**
     * Works out the line total and GST for the current quantity and price and writes them to the
     * model and its views. A positive selected quantity takes precedence over the assigned
     * quantity. The tax type selects the branch: 0 means no tax, 1 means tax is included in the
     * price, and any other value means tax is added on top.
     */
    private void calculatePrices(SchoolStoreIndividualItemsModelClass model) {
        int quantity = model.getAssignedItemQuantity();
        if (model.getSelectedItemQuantity() > 0) {
            quantity = model.getSelectedItemQuantity();
        }
        double price = model.getSelectedSizePrice();
        if (model.getSelectedSizePrice() > 0) {
            price = model.getSelectedSizePrice();
        }
        // The line total is the unit price times the quantity. For example, a price of 118 with
        // quantity 2 gives 236.
        double totalPrice = price * quantity, gst = 0.00, finalTotal = 0.00, actualPrice = 0.00;
        if (model.getSelectedSizeTaxType() != 0) {
            if (model.getSelectedSizeTaxType() == 1) {
                //included
                if (model.getSelectedSizeTaxValue() > 0) {
                    // With tax included, the pre-tax amount is taken back out of the total. For
                    // example, 236 at 18 percent gives 236 / 118 * 100 = 200, so the GST is 36 and
                    // the final total stays 236.
                    actualPrice = totalPrice / (100 + model.getSelectedSizeTaxValue()) * 100;
                } else {
                    actualPrice = totalPrice;
                }
                gst = totalPrice - actualPrice;
                finalTotal = totalPrice;
            } else {
                //excluded
                if (model.getSelectedSizeTaxValue() > 0) {
                    // With tax added on top, the GST is a percentage of the total. For example,
                    // 200 at 18 percent gives a GST of 36 and a final total of 236. A tax value of
                    // 0 or less adds nothing.
                    gst = (model.getSelectedSizeTaxValue() * totalPrice) / 100;
                }
                actualPrice = totalPrice;
                finalTotal = actualPrice + gst;
            }
        } else {
            finalTotal = totalPrice;
        }
        // The model keeps the pre-tax line total and GST, while the total view shows the final
        // total including any added tax.
        model.setTotal(totalPrice);
        model.setGst(gst);
        model.getmQuantity().setText(String.valueOf(quantity));
        // The "##.##" pattern drops trailing zeros and keeps at most two decimals, so 236.0 prints
        // as "236" and 199.5 prints as "199.5".
        model.getmPrice().setText("Rs." + new DecimalFormat("##.##").format(price));
        model.getmMRP().setText("Rs." + new DecimalFormat("##.##").format(model.getSelectedSizeMrp()));
        model.getmTotal().setText("Rs." + new DecimalFormat("##.##").format(finalTotal));
        model.getmGST().setText("GST: Rs." + new DecimalFormat("##.##").format(gst));
        // The struck-through MRP is shown only when it is above the selling price, which marks the
        // item as discounted.
        if (model.getSelectedSizeMrp() > price) {
            model.getmMRP().setVisibility(View.VISIBLE);
        } else {
            model.getmMRP().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        int id = item.getItemId();
        switch (id) {
            // The action bar's up arrow behaves like the back button.
            case android.R.id.home: {
                onBackPressed();
                ret = true;
                break;
            }
            default: {
                ret = super.onOptionsItemSelected(item);
                break;
            }
        }
        return ret;
    }

    /**
     * Uses the same network check as the other requests. Without a connection, the cart is not
     * fetched, so the details card stays hidden on first load.
     */
    private void getSchoolStoreCartItems() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo()
                .isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreCartItems().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the student's cart, updates the cart count and restores this item's selection from
     * any matching cart entry. It then re-runs the selection and pricing flow. It is the only path
     * that calls setData.
     */
    public class GetSchoolStoreCartItems extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreCartItems(context, studentGUID, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_SchoolStore_CartItemsResult") != null) {
                        String getSchoolStoreCartItemsResult = soapObject.getProperty("Get_SchoolStore_CartItemsResult").toString();
                        // The raw cart text is kept for checkItemSelectedOrNot, which parses it
                        // again on every size change.
                        cartItems = getSchoolStoreCartItemsResult;
                        JSONArray jsonArray = new JSONArray(getSchoolStoreCartItemsResult);
                        // The count is the number of cart entries, not the total number of units.
                        // For example, one shirt with quantity 3 plus one belt counts as 2.
                        cartCount = jsonArray.length();
                        mCartCount.setText(String.valueOf(cartCount));
                        if (cartItems != null && cartItems.length() > 1) {
                            JSONArray cartArray = new JSONArray(cartItems);
                            for (int c = 0; c < cartArray.length(); c++) {
                                JSONObject itemObj = cartArray.getJSONObject(c);
                                String cartItemName = itemObj.getString("ItemName");
                                int cartItemCategoryId = itemObj.getInt("SchoolStoreItemCategoryID");
                                // The first cart entry with the same item name and category id
                                // supplies the quantity, size, colour, item id, prices, tax and
                                // image. The later size and colour selection then starts from what
                                // is in the cart.
                                if (cartItemName.equalsIgnoreCase(model.getItemName()) && cartItemCategoryId == model.getSchoolStoreItemCategoryId()) {
                                    model.setSelectedItemQuantity(itemObj.getInt("Quantity"));
                                    model.setSelectedSize(itemObj.getString("Size"));
                                    model.setSelectedColour(itemObj.getString("Colour"));
                                    model.setSelectedItemId(itemObj.getInt("ItemId"));
                                    model.setSelectedSizePrice(itemObj.getDouble("Price"));
                                    model.setSelectedSizeMrp(itemObj.getDouble("MRP"));
                                    model.setSelectedSizeTaxValue(itemObj.getDouble("TaxValue"));
                                    model.setSelectedSizeTaxType(itemObj.getInt("TaxType"));
                                    model.setSelectedSizeImagePath(itemObj.getString("ImagePath"));
                                    break;
                                }
                            }
                        }
                        // The cart is checked first to set the quantity and button state. setData
                        // then re-runs the colour and size selection, which checks the cart again
                        // for the finally chosen variant.
                        checkItemSelectedOrNot();
                        setData();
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
     * Sends one item id and quantity to the server only when the network is connected. Otherwise
     * it shows a toast, and neither the model nor the view is rolled back.
     */
    private void saveSchoolStoreCartItems(int schoolStoreItemId, int selectedQuantity) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo()
                .isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveSchoolStoreCartItems(schoolStoreItemId, selectedQuantity).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the quantity for one item id in the student's cart. On success it refetches the cart,
     * so the count, button state and quantity shown come from the server's copy.
     */
    public class SaveSchoolStoreCartItems extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        int schoolStoreItemId;
        int selectedQuantity;

        public SaveSchoolStoreCartItems(int schoolStoreItemId, int selectedQuantity) {
            this.schoolStoreItemId = schoolStoreItemId;
            this.selectedQuantity = selectedQuantity;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog is shown only when it is not already up, since a save can start
            // while another request's dialog is still open.
            if (mProgressbar != null) {
                if (!mProgressbar.isShowing()) {
                    mProgressbar.show();
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.SaveSchoolStoreCartItems(context, schoolStoreItemId, selectedQuantity,
                        Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar != null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Save_SchoolStore_CartItemsResult") != null) {
                        // The result text is not examined. The mere presence of the property
                        // counts as success and triggers the cart refetch.
                        soapObject.getProperty("Save_SchoolStore_CartItemsResult").toString();
                        getSchoolStoreCartItems();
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
     * Fetches the student's recorded measurements before drawing the shoe chart. Without a network
     * connection, a toast is shown and the shoe chart is never drawn.
     */
    private void getSchoolStoreStudentBaseLine(ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart) {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreStudentBaseLine(shoeSizeChart).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the student's most recent shoe size above the shoe chart when one is recorded, then
     * draws the shoe chart passed in from the size chart request.
     */
    public class GetSchoolStoreStudentBaseLine extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart;

        public GetSchoolStoreStudentBaseLine(ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart) {
            this.shoeSizeChart = shoeSizeChart;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The enrollment id is read from preferences again here, with "0" as the default,
                // rather than taken from the activity field.
                String studentEnrollmentId = Utility.getSharedPrefs(context).getString("studentEnrollmentIdKey", "0");
                soapObject = SoapObjectProvider.GetSchoolStoreStudentBaseLine(activity, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Get_SchoolStore_StudentBaseLineResult") != null) {
                        String studentBaseLineResult = soapObject.getProperty("Get_SchoolStore_StudentBaseLineResult").toString();
                        // A result of exactly "0" means no measurements. In that case neither the
                        // shoe-size row nor the shoe chart is drawn.
                        if (!studentBaseLineResult.equals("0")) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<SchoolStoreStudentMeasurementsModel>() {
                            }.getType();
                            SchoolStoreStudentMeasurementsModel measurementsModel = gson.fromJson(studentBaseLineResult, type);
                            ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniformMeasurements = measurementsModel.getUniformMeasurements();
                            ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurements = measurementsModel.getShoeMeasurements();
                            if (uniformMeasurements.size() > 0) {
                                SchoolStoreStudentUniFormMeasurementsModel uniFormMeasurementsModel = uniformMeasurements.get(0);
                            }
                            // Only the first shoe measurement is used. Its size, empty and "null"
                            // aside, is shown followed by its date in parentheses, for example
                            // "7.5 (date)".
                            if (shoeMeasurements.size() > 0) {
                                SchoolStoreStudentShoeMeasurementsModel shoeMeasurementsModel = shoeMeasurements.get(0);
                                if (shoeMeasurementsModel.getShoeSizeInINCHES() != null && shoeMeasurementsModel.getShoeSizeInINCHES().length() > 0 && !shoeMeasurementsModel.getShoeSizeInINCHES().equalsIgnoreCase("null")) {
                                    mShoeSizeLL.setVisibility(View.VISIBLE);
                                    mShoeSize.setText(shoeMeasurementsModel.getShoeSizeInINCHES() + " (" + shoeMeasurementsModel.getDate() + ")");
                                } else {
                                    mShoeSizeLL.setVisibility(View.GONE);
                                }
                            }
                            // The shoe chart is drawn whenever a measurement payload was returned,
                            // even if it held no shoe entry.
                            Utility.showShoeSizeChart(context, shoeSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        }
                    }
                } catch (Exception e) {
                    Utility.showAlertDialog(activity);
                    e.printStackTrace();
                }
            } else {
                // A failed or empty SOAP call shows the generic alert instead of any chart.
                Utility.showAlertDialog(activity);
            }
        }
    }
}
