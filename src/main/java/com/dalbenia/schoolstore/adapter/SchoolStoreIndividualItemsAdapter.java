/*
 * Binds school store items into list or grid rows and lets the user pick a colour and size, change
 * quantity, add to the cart and view a size chart. In getView each row's views are stored on its
 * model, then the colour choice feeds onColourSelected, which picks a size in onSizeSelected. That
 * call matches the choice against the cartItems JSON in checkItemSelectedOrNot and ends in
 * calculatePrices, which writes the price, GST and total texts. Cart edits start
 * SaveSchoolStoreCartItems; when it succeeds it starts GetSchoolStoreCartItems, which replaces
 * cartItems and rebinds every row. The size and colour pickers share one dialog and the
 * selectedPos field, and the shoe size chart chains a second request for the student's stored
 * measurements.
 */
package com.dalbenia.schoolstore.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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
import com.dalbenia.schoolstore.activities.OtherUsersLoginActivity;
import com.dalbenia.schoolstore.activities.SchoolSearchActivity;
import com.dalbenia.schoolstore.activities.SchoolStoreIndividualItemCatsActivity;
import com.dalbenia.schoolstore.activities.SchoolStoreIndividualItemDetailActivity;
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
 * Rows are recycled, so after getView a model holds the views of the row that last displayed it.
 * Dialog OK handlers and async tasks update the screen through these stored views rather than by
 * looking rows up.
 */
public class SchoolStoreIndividualItemsAdapter extends BaseAdapter {

    /**
     * Replaced by the list passed to the constructor; the integer tags set on row views in getView
     * are indexes into this list.
     */
    private ArrayList<SchoolStoreIndividualItemsModelClass> itemList = new ArrayList<>();
    /**
     * Used for inflation, Glide loads, toasts and starting activities, which is why those intents
     * add FLAG_ACTIVITY_NEW_TASK; the dialogs and the progress indicator are built on myActivity.
     */
    private Context mContext;
    private Activity myActivity;
    private LayoutInflater inflater;
    /**
     * Read only when a fresh row is inflated, so it picks the list or grid layout for new views
     * and does not change rows that are recycled.
     */
    private boolean isList;
    private Typeface fontMuseo;
    private SharedPreferences sharedPreferences;
    private TransparentProgressDialog mProgressbar;
    private String studentGUID;
    /**
     * academicYearId comes from the caller, while organizationId and studentEnrollmentId are
     * parsed once from preference strings in the constructor; an enrollment id above 0 enables
     * cart actions and the measurement lookup for shoes.
     */
    private int academicYearId;
    private int organizationId;
    private int studentEnrollmentId;
    private ConnectivityManager conMgr;
    /**
     * JSON array text of the cart entries; each entry is read for ItemName, Size, Colour, ItemId
     * and Quantity. Set by the constructor and replaced whenever GetSchoolStoreCartItems succeeds.
     */
    private String cartItems = "[]";
    private TextView mHeader;
    /**
     * One list dialog serves both the size picker and the colour picker; its header text and its
     * OK and item-click listeners are replaced each time a picker opens.
     */
    private Dialog dialog = null;
    private Dialog sizeChartDialog = null;
    private Dialog mLoginAlertDialog = null;
    private TextView mSchoolUsers, mGuestUsers, mLoginAlert;
    private ImageView mClose;
    /**
     * Containers inside the size chart dialog that the size chart tasks clear and pass to the
     * Utility chart renderers.
     */
    private LinearLayout mSizeChartTL, mShoeSizeLL;
    private TextView mNoData, mShoeSize;
    /**
     * pos is the position being bound in getView and becomes each control's tag; selectedPos is
     * the row chosen in the picker dialog, with -1 meaning no choice; prevSelectedItemId is set
     * when the size picker finds the current size.
     */
    private int pos, selectedPos, prevSelectedItemId;
    /**
     * Time of the last accepted OK tap in the picker dialog, compared against
     * SystemClock.elapsedRealtime to ignore taps less than 1000 ms apart.
     */
    private long mLastClickTime = 0;

    /**
     * Builds all three dialogs once, before any row is bound. Missing preference keys fall back to
     * "0", so a user without an enrollment id gets 0 and sees the login alert on add to cart; a
     * non-numeric stored value makes Integer.parseInt throw NumberFormatException here.
     */
    public SchoolStoreIndividualItemsAdapter(Context mContext, Activity myActivity, ArrayList<SchoolStoreIndividualItemsModelClass> itemList, boolean isList, int academicYearId, String cartItems) {
        this.mContext = mContext;
        this.myActivity = myActivity;
        this.itemList = itemList;
        this.isList = isList;
        this.academicYearId = academicYearId;
        this.cartItems = cartItems;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(mContext);
        sharedPreferences = Utility.getSharedPrefs(mContext);
        mProgressbar = new TransparentProgressDialog(myActivity);
        studentGUID = sharedPreferences.getString("StudentGUID", "");
        organizationId = Integer.parseInt(sharedPreferences.getString("orgnizationIdKey", "0"));
        studentEnrollmentId = Integer.parseInt(sharedPreferences.getString("studentEnrollmentIdKey", "0"));

        // Created once and reused, so pickers only have to swap the header, the listeners and the
        // list adapter.
        dialog = new Dialog(myActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list);
        dialog.setCancelable(true);

        mHeader = dialog.findViewById(R.id.txv_header);
        mHeader.setTypeface(fontMuseo);

        // The async tasks write into the views found here and call show on these dialogs, so both
        // must exist before any row is tapped.
        createSizeChartDialog();
        createLoginAlertDialog();
    }

    /**
     * Builds the size chart dialog and keeps references to its table, no-data text and shoe size
     * row, which the size chart tasks fill later. The close icon dismisses the dialog only while
     * it is showing.
     */
    private void createSizeChartDialog() {

        sizeChartDialog = new Dialog(myActivity);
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
            public void onClick(View view) {
                if (sizeChartDialog != null && sizeChartDialog.isShowing()) {
                    sizeChartDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the dialog shown when a user with no enrollment id taps add to cart. Each of its two
     * options dismisses the dialog and then opens either the school search screen or the guest
     * login screen.
     */
    private void createLoginAlertDialog() {
        mLoginAlertDialog = new Dialog(myActivity);
        mLoginAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoginAlertDialog.setContentView(R.layout.dialog_login_alert);
        mLoginAlertDialog.setCancelable(true);

        mLoginAlert = mLoginAlertDialog.findViewById(R.id.txv_text);
        mSchoolUsers = mLoginAlertDialog.findViewById(R.id.txv_school_login);
        mGuestUsers = mLoginAlertDialog.findViewById(R.id.txv_guest_login);

        mSchoolUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginAlertDialog != null && mLoginAlertDialog.isShowing())
                    mLoginAlertDialog.dismiss();

                Intent in = new Intent(mContext, SchoolSearchActivity.class);
                // NEW_TASK lets startActivity run from mContext even when that Context is not an
                // Activity.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(in);
            }
        });

        mGuestUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginAlertDialog != null && mLoginAlertDialog.isShowing())
                    mLoginAlertDialog.dismiss();

                Intent in = new Intent(mContext, OtherUsersLoginActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(in);
            }
        });
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int i) {

        // Rows reach their models through the position tags on their views, not through getItem or
        // getItemId.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Listeners are attached only when a view is inflated, so each one reads the row index from
     * its view's tag instead of capturing position. Every bind then re-tags the controls, stores
     * the row's views on the model and resolves colour, size, cart state and prices in that order.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Written on every bind, so after a scroll it holds whichever position was bound last; the
        // listeners rely on the tags, not on this field.
        pos = position;

        SchoolStoreIndividualItemsAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new SchoolStoreIndividualItemsAdapter.ViewHolder();

            if (isList) {
                convertView = inflater.inflate(R.layout.list_item_school_store_individual_items, null);
            } else {
                convertView = inflater.inflate(R.layout.grid_item_school_store_individual_items, null);
            }

            holder.mBrandName = convertView.findViewById(R.id.txv_brand_name);
            holder.mItemName = convertView.findViewById(R.id.txv_item_name);
            holder.mPrice = convertView.findViewById(R.id.txv_item_price);
            holder.mMRP = convertView.findViewById(R.id.txv_mrp);
            holder.mTotal = convertView.findViewById(R.id.txv_total);
            holder.mGST = convertView.findViewById(R.id.txv_gst);
            holder.mQuantity = convertView.findViewById(R.id.txv_quantity);
            holder.mColour = convertView.findViewById(R.id.txv_colour);
            holder.mSize = convertView.findViewById(R.id.txv_size);
            holder.mSizeChart = convertView.findViewById(R.id.txv_size_chart);
            holder.mAddToCart = convertView.findViewById(R.id.txv_add_to_cart);
            holder.mImage = convertView.findViewById(R.id.img_item);
            holder.mMinus = convertView.findViewById(R.id.img_minus);
            holder.mPlus = convertView.findViewById(R.id.img_plus);
            holder.mSizeRL = convertView.findViewById(R.id.rl_size);
            holder.mColourRL = convertView.findViewById(R.id.rl_colour);
            holder.mImageRL = convertView.findViewById(R.id.rl_img_item);
            holder.mQuantityRL = convertView.findViewById(R.id.rl_quantity);

            holder.mBrandName.setTypeface(fontMuseo);
            holder.mItemName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mPrice.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mMRP.setTypeface(fontMuseo);
            holder.mTotal.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mGST.setTypeface(fontMuseo);
            holder.mQuantity.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mSizeChart.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mAddToCart.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mSize.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mColour.setTypeface(fontMuseo, Typeface.BOLD);
            // Draws the MRP struck through, so it reads as the price before discount next to the
            // selling price.
            holder.mMRP.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Starting state for a new row: add to cart shown, quantity controls, total and GST
            // hidden. checkItemSelectedOrNot switches these when the item is found in the cart.
            holder.mAddToCart.setVisibility(View.VISIBLE);
            holder.mQuantityRL.setVisibility(View.GONE);
            holder.mTotal.setVisibility(View.GONE);
            holder.mGST.setVisibility(View.GONE);

            holder.mSizeChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the Integer position set during binding; it is turned into text
                    // and parsed back into an index.
                    int index = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreIndividualItemsModelClass model = itemList.get(index);
                    String itemCategoryName = model.getSchoolStoreItemCategoryName();
                    int schoolStoreId = model.getSchoolStoreId();
                    int itemCategoryId = model.getSchoolStoreItemCategoryId();
                    int sizeTypeId = model.getSchoolStoreSizeTypeId();
                    int selectedItemId = model.getSelectedItemId();

                    // Sends the size type with the request so the reply is rendered as the
                    // matching chart: shirt, skirt, pant, shoe, pinos or belt for ids 1 to 6.
                    getSchoolStoreCategorySizeChart(schoolStoreId, itemCategoryId, itemCategoryName, sizeTypeId, selectedItemId);
                }
            });

            holder.mAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Users with no enrollment id, stored as 0, cannot save to the cart and are
                    // offered the login choices instead.
                    if (studentEnrollmentId > 0) {
                        int index = Integer.parseInt(view.getTag().toString().trim());
                        SchoolStoreIndividualItemsModelClass model = itemList.get(index);

                        // Adding starts at the assigned quantity; for example, an assigned
                        // quantity of 2 is saved as 2. The row switches to its in-cart look only
                        // after the cart is reloaded from the server.
                        int quantity = model.getAssignedItemQuantity();
                        model.setSelectedItemQuantity(quantity);

                        notifyDataSetChanged();
                        saveSchoolStoreCartItems(model, quantity);
                    } else {
                        if (mLoginAlertDialog != null && !mLoginAlertDialog.isShowing()) {
                            mLoginAlertDialog.show();
                        }
                    }
                }
            });

            holder.mPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreIndividualItemsModelClass model = itemList.get(index);

                    int selectedQuantity = model.getSelectedItemQuantity();

                    // Increases stop at Constants.MAX_ITEM_QUANTITY; at that limit nothing is
                    // recalculated or saved, and the row is only rebound.
                    if (selectedQuantity < Constants.MAX_ITEM_QUANTITY) {
                        selectedQuantity += 1;
                        model.setSelectedItemQuantity(selectedQuantity);

                        calculatePrices(model);

                        saveSchoolStoreCartItems(model, selectedQuantity);
                    }
                    notifyDataSetChanged();
                }
            });

            holder.mMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreIndividualItemsModelClass model = itemList.get(index);

                    int selectedQuantity = model.getSelectedItemQuantity();
                    // Going down from 1 gives 0, and the model then falls back to the assigned
                    // quantity for display. The save call below still receives the decremented
                    // value, so in that case 0 is sent.
                    selectedQuantity -= 1;

                    if (selectedQuantity == 0) {
                        model.setSelectedItemQuantity(model.getAssignedItemQuantity());
                    } else {
                        model.setSelectedItemQuantity(selectedQuantity);
                    }

                    calculatePrices(model);

                    notifyDataSetChanged();

                    saveSchoolStoreCartItems(model, selectedQuantity);

                }
            });

            holder.mSizeRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreIndividualItemsModelClass model = itemList.get(index);
                    // Opens the shared list dialog with the sizes of the currently selected
                    // colour.
                    addSizeListToDialog(model);
                }
            });

            holder.mColourRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreIndividualItemsModelClass model = itemList.get(index);
                    addColourListToDialog(model);
                }
            });

            holder.mImageRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreIndividualItemsModelClass model = itemList.get(index);
                    // Opens the detail screen with the tapped row's model passed as the
                    // "ItemsModel" extra.
                    Intent in = new Intent(mContext, SchoolStoreIndividualItemDetailActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("ItemsModel", model);
                    mContext.startActivity(in);
                }
            });

            // Stores the holder so a recycled view skips inflation, the findViewById lookups and
            // the listener setup.
            convertView.setTag(holder);
        } else {
            holder = (SchoolStoreIndividualItemsAdapter.ViewHolder) convertView.getTag();
        }

        // Re-tagged on every bind because a recycled view may have shown a different position
        // before.
        holder.mMinus.setTag(pos);
        holder.mPlus.setTag(pos);
        holder.mAddToCart.setTag(pos);
        holder.mSizeRL.setTag(pos);
        holder.mColourRL.setTag(pos);
        holder.mImageRL.setTag(pos);
        holder.mSizeChart.setTag(pos);

        // From here on the model points at this row's views, which onColourSelected,
        // onSizeSelected and calculatePrices write into.
        SchoolStoreIndividualItemsModelClass model = itemList.get(pos);

        model.setmAddToCart(holder.mAddToCart);
        model.setmQuantityRL(holder.mQuantityRL);
        model.setmGST(holder.mGST);
        model.setmPrice(holder.mPrice);
        model.setmMRP(holder.mMRP);
        model.setmQuantity(holder.mQuantity);
        model.setmTotal(holder.mTotal);
        model.setmSize(holder.mSize);
        model.setmColour(holder.mColour);
        model.setmSizeRL(holder.mSizeRL);
        model.setmColourRL(holder.mColourRL);
        model.setmBrandName(holder.mBrandName);
        model.setmImage(holder.mImage);


        // Only items with a size type above 0 get the size chart link; the chart task renders
        // chart types 1 to 6.
        if (model.getSchoolStoreSizeTypeId() > 0) {
            holder.mSizeChart.setVisibility(View.VISIBLE);
        } else {
            holder.mSizeChart.setVisibility(View.GONE);
        }

        holder.mItemName.setText(model.getItemName());

        String selectedColour = model.getSelectedColour();

        ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours = model.getSchoolStoreItemColours();

        // First pass at the colour row's visibility; onColourSelected sets it again once a colour
        // is chosen.
        if (schoolStoreItemColours.size() > 0) {
            model.getmColourRL().setVisibility(View.VISIBLE);
        } else {
            model.getmColourRL().setVisibility(View.GONE);
        }

        // Keeps the previous colour if it is still offered, compared without regard to case, and
        // otherwise falls back to the first colour. With no colours, no size is resolved and the
        // model keeps whatever size, price and item id it already had.
        if (selectedColour != null && selectedColour.trim().length() > 0) {
            boolean found = false;
            for (SchoolStoreIndividualItemColoursModelClass colourModelClass : schoolStoreItemColours) {
                if (selectedColour.equalsIgnoreCase(colourModelClass.getColour())) {
                    onColourSelected(schoolStoreItemColours.size(), colourModelClass, model);
                    found = true;
                    break;
                }
            }

            if (!found) {
                if (schoolStoreItemColours.size() > 0) {
                    SchoolStoreIndividualItemColoursModelClass coloursModelClass = schoolStoreItemColours.get(0);
                    onColourSelected(schoolStoreItemColours.size(), coloursModelClass, model);
                }
            }

        } else {
            if (schoolStoreItemColours.size() > 0) {
                SchoolStoreIndividualItemColoursModelClass coloursModelClass = schoolStoreItemColours.get(0);
                onColourSelected(schoolStoreItemColours.size(), coloursModelClass, model);
            }
        }

        // Runs even when no colour was resolved, so quantity and price texts are refreshed on
        // every bind.
        calculatePrices(model);

        return convertView;
    }

    /**
     * Records the colour, shows it, and picks a size from that colour's list using the same rule
     * as colours: keep the current size if it is listed, otherwise take the first one. Called both
     * while binding and from the colour picker's OK.
     */
    private void onColourSelected(int coloursCount, SchoolStoreIndividualItemColoursModelClass coloursModelClass, SchoolStoreIndividualItemsModelClass model) {
        model.setSelectedColour(coloursModelClass.getColour());
        model.getmColour().setText(model.getSelectedColour());

        ArrayList<SchoolStoreIndividualItemSizesModelClass> schoolStoreItemSizes = coloursModelClass.getSchoolStoreItemSizes();

        if (schoolStoreItemSizes.size() > 0) {
            model.getmSizeRL().setVisibility(View.VISIBLE);
        } else {
            model.getmSizeRL().setVisibility(View.GONE);
        }

        // The size is looked up by name in the new colour's list, so switching colour keeps the
        // same size label when the new colour also offers it.
        String selectedSize = model.getSelectedSize();

        if (selectedSize != null && selectedSize.trim().length() > 0) {
            boolean found = false;
            for (SchoolStoreIndividualItemSizesModelClass sizesModelClass : schoolStoreItemSizes) {
                if (selectedSize.equalsIgnoreCase(sizesModelClass.getSize())) {
                    onSizeSelected(schoolStoreItemSizes.size(), sizesModelClass, model);
                    found = true;
                    break;
                }
            }

            if (!found) {
                if (schoolStoreItemSizes.size() > 0) {
                    SchoolStoreIndividualItemSizesModelClass sizesModelClass = schoolStoreItemSizes.get(0);
                    onSizeSelected(schoolStoreItemSizes.size(), sizesModelClass, model);
                }
            }

        } else {
            if (schoolStoreItemSizes.size() > 0) {
                SchoolStoreIndividualItemSizesModelClass sizesModelClass = schoolStoreItemSizes.get(0);
                onSizeSelected(schoolStoreItemSizes.size(), sizesModelClass, model);
            }
        }

        String selectedColor = model.getSelectedColour();

        // The selected colour was set from the chosen entry just above, so the row is hidden only
        // when there is exactly one colour and its name is empty or blank.
        if (coloursCount == 1 && (selectedColor == null || selectedColor.trim().length() == 0)) {
            model.getmColourRL().setVisibility(View.GONE);
        } else {
            model.getmColourRL().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the size entry's item id, price, MRP, tax value, tax type and image path onto the
     * model. The item id is what SaveSchoolStoreCartItems sends and what the cart match compares.
     */
    private void onSizeSelected(int sizesCount, SchoolStoreIndividualItemSizesModelClass sizesModelClass, SchoolStoreIndividualItemsModelClass model) {
        model.setSelectedSize(sizesModelClass.getSize());
        model.setSelectedItemId(sizesModelClass.getSchoolStoreItemId());
        model.setSelectedSizePrice(sizesModelClass.getItemPrice());
        model.setSelectedSizeMrp(sizesModelClass.getMrp());
        model.setSelectedSizeTaxValue(sizesModelClass.getTaxValue());
        model.setSelectedSizeTaxType(sizesModelClass.getTaxType());
        model.setSelectedSizeImagePath(sizesModelClass.getImagePath());

        model.getmSize().setText(model.getSelectedSize());

        String brand = sizesModelClass.getBrandName();

        // The literal text "null", in any case, is treated the same as a missing brand; the same
        // rule applies to the image path below.
        if (brand != null && brand.length() > 0 && !brand.equalsIgnoreCase("null")) {
            model.getmBrandName().setText(brand);
            model.getmBrandName().setVisibility(View.VISIBLE);
        } else {
            model.getmBrandName().setVisibility(View.GONE);
        }

        String path = sizesModelClass.getImagePath();
        // Clearing Glide's request first stops an earlier load for this recycled ImageView from
        // replacing the placeholder.
        if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {
            Glide.with(mContext).load(path).into(model.getmImage());
        } else {
            Glide.with(mContext).clear(model.getmImage());
            model.getmImage().setImageResource(R.drawable.noimage);
        }

        String selectedSize = model.getSelectedSize();

        // selectedSize was set from the size entry just above, so the size row is hidden only when
        // there is one size and its label is empty or blank.
        if (sizesCount == 1 && (selectedSize == null || selectedSize.trim().length() == 0)) {
            model.getmSizeRL().setVisibility(View.GONE);
        } else {
            model.getmSizeRL().setVisibility(View.VISIBLE);
        }

        // Has to run after the size and item id are set, because the cart match compares them.
        checkItemSelectedOrNot(model);
    }

    /**
     * Marks the row as in the cart when cartItems has an entry with the same item name, size and
     * colour (case-insensitive) and the same ItemId; the first match supplies the quantity. A null
     * item name, selected size or selected colour matches no entry. A malformed cartItems string,
     * or an entry without one of the five keys, throws JSONException. The row's visibility is then
     * left untouched and the price update is skipped.
     */
    private void checkItemSelectedOrNot(SchoolStoreIndividualItemsModelClass model) {
        try {
            JSONArray cartArray = new JSONArray(cartItems);
            boolean isSelected = false;
            for (int i = 0; i < cartArray.length(); i++) {
                JSONObject json = cartArray.getJSONObject(i);
                String itemName = json.getString("ItemName");
                String size = json.getString("Size");
                String colour = json.getString("Colour");
                int itemId = json.getInt("ItemId");

                if (itemName.equalsIgnoreCase(model.getItemName()) && size.equalsIgnoreCase(model.getSelectedSize()) && colour.equalsIgnoreCase(model.getSelectedColour())
                        && model.getSelectedItemId() == itemId) {
                    model.setSelectedItemQuantity(json.getInt("Quantity"));
                    isSelected = true;
                    break;
                }
            }

            // When the item is not in the cart the total is made INVISIBLE rather than GONE, so it
            // keeps its space in the row layout.
            if (isSelected) {
                model.getmAddToCart().setVisibility(View.GONE);
                model.getmQuantityRL().setVisibility(View.VISIBLE);
                model.getmTotal().setVisibility(View.VISIBLE);
            } else {
                model.getmAddToCart().setVisibility(View.VISIBLE);
                model.getmQuantityRL().setVisibility(View.GONE);
                model.getmTotal().setVisibility(View.INVISIBLE);
            }

            calculatePrices(model);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the count to the categories screen only while its static instance is set; otherwise
     * the count is dropped.
     */
    private void updateCartCount(int cartCount) {

        if (SchoolStoreIndividualItemCatsActivity.instance != null) {
            SchoolStoreIndividualItemCatsActivity.instance.updateCartCount(cartCount);
        }
    }

    /**
     * Quantity is the selected quantity when above 0, otherwise the assigned quantity. Tax type 1
     * takes GST out of an inclusive price: price 118, quantity 1, tax 18 gives 100 before tax, GST
     * 18 and total 118. Any other non-zero type adds GST on top: price 100, quantity 2, tax 18
     * gives GST 36 and total 236. Type 0 charges no GST.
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

        double totalPrice = price * quantity;
        double gst = 0;
        double finalTotal = 0;

        if (model.getSelectedSizeTaxType() != 0) {
            if (model.getSelectedSizeTaxType() == 1) {
                // Tax type 1: the price already includes the tax
                double actualPrice = totalPrice;
                if (model.getSelectedSizeTaxValue() > 0) {
                    actualPrice = (totalPrice / (100 + model.getSelectedSizeTaxValue())) * 100;
                }

                gst = totalPrice - actualPrice;
                finalTotal = totalPrice;
            } else {
                if (model.getSelectedSizeTaxValue() > 0) {
                    gst = model.getSelectedSizeTaxValue() * totalPrice / 100;
                }
                finalTotal = totalPrice + gst;
            }
        } else {
            finalTotal = totalPrice;
        }

        // The stored total is price times quantity before tax is added, not the final total shown
        // on the row.
        model.setTotal(totalPrice);
        model.setGst(gst);

        model.getmQuantity().setText(String.valueOf(quantity));
        // The "##.##" pattern keeps at most two decimals and drops trailing zeros, so 236.0 is
        // shown as "Rs.236" and 12.5 as "Rs.12.5".
        model.getmPrice().setText("Rs." + new DecimalFormat("##.##").format(price));
        model.getmMRP().setText("Rs." + new DecimalFormat("##.##").format(model.getSelectedSizeMrp()));
        model.getmTotal().setText("Rs." + new DecimalFormat("##.##").format(finalTotal));
        model.getmGST().setText("GST: Rs." + new DecimalFormat("##.##").format(gst));

        // The struck-through MRP is shown only when it is higher than the selling price.
        if (model.getSelectedSizeMrp() > price) {
            model.getmMRP().setVisibility(View.VISIBLE);
        } else {
            model.getmMRP().setVisibility(View.GONE);
        }
    }

    /**
     * Finds the index of the selected colour (0 when it is not found), takes that colour's sizes,
     * lists them in the shared dialog and checks the current size. OK applies the checked size
     * through onSizeSelected.
     */
    private void addSizeListToDialog(SchoolStoreIndividualItemsModelClass model) {
        mHeader.setText("Select Size:");
        selectedPos = -1;

        int index, colourIndex = 0;
        String selectedColour = model.getSelectedColour();
        ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours = model.getSchoolStoreItemColours();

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

        // Tapping while the dialog is already open does nothing; otherwise the OK and item-click
        // listeners are replaced, so they act on this model and this size list.
        if (!dialog.isShowing()) {
            TextView mOk = dialog.findViewById(R.id.txv_ok);
            mOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps within 1000 ms of the last accepted OK are ignored, so repeated taps
                    // apply the choice once.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // selectedPos stays -1 when the user taps nothing and the current size is not
                    // in the list; OK then only recalculates, rebinds and closes.
                    if (selectedPos > -1) {
                        SchoolStoreIndividualItemSizesModelClass sizesModelClass = schoolStoreItemSizes.get(selectedPos);
                        onSizeSelected(schoolStoreItemSizes.size(), sizesModelClass, model);
                    }
                    calculatePrices(model);
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });

            ListView mPurchaseLtv = dialog.findViewById(R.id.lstv_items);
            mPurchaseLtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    selectedPos = i;
                }
            });

            // ArrayAdapter shows each entry using its toString().
            ArrayAdapter<SchoolStoreIndividualItemSizesModelClass> arrayAdapter = new ArrayAdapter<>(mContext, R.layout.custom, schoolStoreItemSizes);
            mPurchaseLtv.setAdapter(arrayAdapter);

            // If the current size is not in the list, index stays 0, so the first row looks
            // checked while selectedPos stays -1. OK without a tap then changes nothing.
            if (model.getSelectedSize() != null && model.getSelectedSize().length() > 0) {
                index = 0;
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

            // When there are no sizes the dialog is not shown and a toast is shown instead,
            // although the list adapter and listeners have already been replaced.
            if (schoolStoreItemSizes.size() > 0) {
                dialog.show();
            } else {
                Toast.makeText(mContext, "Size not available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same flow as the size picker, over the item's colours. Applying a colour goes through
     * onColourSelected, which also picks a size for the new colour.
     */
    private void addColourListToDialog(SchoolStoreIndividualItemsModelClass model) {
        mHeader.setText("Select Colour:");
        selectedPos = -1;

        int index;
        ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours = model.getSchoolStoreItemColours();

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
                        onColourSelected(schoolStoreItemColours.size(), schoolStoreItemColours.get(selectedPos), model);
                    }
                    calculatePrices(model);
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });

            ListView mPurchaseLtv = dialog.findViewById(R.id.lstv_items);
            mPurchaseLtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    selectedPos = i;
                }
            });

            ArrayAdapter<SchoolStoreIndividualItemColoursModelClass> arrayAdapter = new ArrayAdapter<>(mContext, R.layout.custom, schoolStoreItemColours);
            mPurchaseLtv.setAdapter(arrayAdapter);

            // As in the size picker, a current colour that is not listed leaves the first row
            // checked and selectedPos at -1.
            if (model.getSelectedColour() != null && model.getSelectedColour().length() > 0) {
                index = 0;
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
                Toast.makeText(mContext, "Colours not available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each call checks the active network first and starts a new task; offline, only a short toast
     * is shown. The three methods below follow the same pattern.
     */
    private void getSchoolStoreCategorySizeChart(int schoolStoreId, int itemCategoryId, String itemCategoryName, int sizeTypeId, int selectedItemId) {
        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreCategorySizeChart(schoolStoreId, itemCategoryId, itemCategoryName, sizeTypeId, selectedItemId).execute();
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveSchoolStoreCartItems(SchoolStoreIndividualItemsModelClass model, int selectedQuantity) {
        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveSchoolStoreCartItems(model, selectedQuantity).execute();
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSchoolStoreCartItems(SchoolStoreIndividualItemsModelClass model) {
        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreCartItems(model).execute();
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSchoolStoreStudentBaseLine(ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart) {
        ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreStudentBaseLine(shoeSizeChart).execute();
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Caches the row's views so a recycled row is rebound without repeating the findViewById
     * lookups.
     */
    public static class ViewHolder {
        TextView mBrandName, mItemName, mPrice, mMRP, mQuantity, mColour, mSize, mSizeChart, mAddToCart, mTotal, mGST;
        ImageView mImage, mMinus, mPlus;
        RelativeLayout mSizeRL, mColourRL, mImageRL, mQuantityRL;
    }

    /**
     * Reloads the cart JSON, replaces cartItems with it, pushes the entry count to the categories
     * screen, re-evaluates this item and rebinds the visible rows. A null SOAP object shows the
     * alert dialog, while a missing result property changes nothing.
     */
    public class GetSchoolStoreCartItems extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        SchoolStoreIndividualItemsModelClass model;

        public GetSchoolStoreCartItems(SchoolStoreIndividualItemsModelClass model) {
            this.model = model;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any failure in the call leaves soapObject null, and onPostExecute then shows the
                // alert dialog.
                soapObject = SoapObjectProvider.GetSchoolStoreCartItems(mContext, studentGUID, studentEnrollmentId);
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
                String getSchoolStoreCartItemsResult;
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_SchoolStore_CartItemsResult") != null) {
                        getSchoolStoreCartItemsResult = soapObject.getProperty("Get_SchoolStore_CartItemsResult").toString();

                        // cartItems is replaced before the count and the match are done, so
                        // checkItemSelectedOrNot and the later rebind of other rows use the new
                        // cart.
                        cartItems = getSchoolStoreCartItemsResult;

                        // The count pushed to the categories screen is the number of entries in
                        // the array, not the total quantity; invalid JSON goes to the catch and
                        // shows the retry toast.
                        JSONArray jsonArray = new JSONArray(getSchoolStoreCartItemsResult);
                        int cartCount = jsonArray.length();

                        updateCartCount(cartCount);

                        checkItemSelectedOrNot(model);
                        notifyDataSetChanged();
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the selected item id and quantity with the enrollment and academic year ids. When the
     * reply has a result property, the result text is not read and the cart is reloaded through
     * GetSchoolStoreCartItems, which refreshes the rows and the cart count.
     */
    public class SaveSchoolStoreCartItems extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        SchoolStoreIndividualItemsModelClass model;
        int selectedQuantity;

        public SaveSchoolStoreCartItems(SchoolStoreIndividualItemsModelClass model, int selectedQuantity) {
            this.model = model;
            this.selectedQuantity = selectedQuantity;
        }

        @Override
        protected void onPreExecute() {
            // Shown only when not already visible, since these saves can follow each other quickly
            // from the plus and minus buttons.
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The item id is read from the model when the background work runs, not when the
                // task was created.
                soapObject = SoapObjectProvider.SaveSchoolStoreCartItems(mContext, model.getSelectedItemId(), selectedQuantity, studentEnrollmentId, academicYearId);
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
                String saveSchoolStoreCartItemsResult;
                if (soapObject != null) {
                    if (soapObject.getProperty("Save_SchoolStore_CartItemsResult") != null) {
                        saveSchoolStoreCartItemsResult = soapObject.getProperty("Save_SchoolStore_CartItemsResult").toString();

                        // The progress indicator was dismissed above, and the reload task shows it
                        // again in its own onPreExecute.
                        getSchoolStoreCartItems(model);
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(myActivity);
            }
        }
    }

    /**
     * Loads the student's stored measurements to show a saved shoe size above the shoe chart. A
     * result of "0" (no measurements) shows the chart without it.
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
                // Reads the enrollment id from preferences again rather than using the field set
                // in the constructor.
                final String studentEnrollmentId = Utility.getSharedPrefs(mContext).getString("studentEnrollmentIdKey", "0");

                soapObject = SoapObjectProvider.GetSchoolStoreStudentBaseLine(myActivity, Integer.parseInt(studentEnrollmentId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (soapObject != null) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                try {
                    if (soapObject.getProperty("Get_SchoolStore_StudentBaseLineResult") != null) {
                        final String studentBaseLineResult = soapObject.getProperty("Get_SchoolStore_StudentBaseLineResult").toString();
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

                            if (shoeMeasurements.size() > 0) {
                                SchoolStoreStudentShoeMeasurementsModel shoeMeasurementsModel = shoeMeasurements.get(0);

                                // The literal text "null" counts as no value; otherwise the row
                                // shows the size followed by the measurement date in parentheses.
                                if (shoeMeasurementsModel.getShoeSizeInINCHES() != null && shoeMeasurementsModel.getShoeSizeInINCHES().length() > 0 && !shoeMeasurementsModel.getShoeSizeInINCHES().equalsIgnoreCase("null")) {
                                    mShoeSizeLL.setVisibility(View.VISIBLE);
                                    mShoeSize.setText(shoeMeasurementsModel.getShoeSizeInINCHES() + " (" + shoeMeasurementsModel.getDate() + ")");
                                } else {
                                    mShoeSizeLL.setVisibility(View.GONE);
                                }
                            }
                        }

                        // The shoe chart is rendered whenever the result property is present,
                        // whether or not a stored shoe size was found.
                        Utility.showShoeSizeChart(mContext, shoeSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                    }
                } catch (Exception e) {
                    // A parse failure shows the alert dialog and no chart; a missing result
                    // property leaves both the chart and the alert unshown.
                    Utility.showAlertDialog(myActivity);
                    e.printStackTrace();
                }
            } else {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        }
    }

    /**
     * Loads the size chart for one store, category and selected item, then renders the part of the
     * reply that matches sizeTypeId. Any type id outside 1 to 6 renders nothing, and the reply's
     * other chart lists are ignored.
     */
    public class GetSchoolStoreCategorySizeChart extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        int schoolStoreId, itemCategoryId, sizeTypeId, selectedItemId;
        String itemCategoryName;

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
                soapObject = SoapObjectProvider.GetSchoolStoreCategorySizeChart(mContext, organizationId, academicYearId, schoolStoreId, itemCategoryId, selectedItemId);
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
                String schoolStoreCategorySizeChartResult;
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStore_CategorySizeChart_NewResult") != null) {
                        schoolStoreCategorySizeChartResult = soapObject.getProperty("GET_SchoolStore_CategorySizeChart_NewResult").toString();

                        Gson gson = new Gson();
                        Type type = new TypeToken<SchoolStoreSizeChartModel>() {
                        }.getType();
                        SchoolStoreSizeChartModel sizeChartModel = gson.fromJson(schoolStoreCategorySizeChartResult, type);

                        // The dialog is shared between items, so the previous chart, the no-data
                        // text and the shoe size row are cleared before each render.
                        mSizeChartTL.setVisibility(View.GONE);
                        mNoData.setVisibility(View.GONE);
                        mShoeSizeLL.setVisibility(View.GONE);
                        mSizeChartTL.removeAllViews();

                        if (sizeTypeId == 1) {
                            ArrayList<SchoolStoreShirtSizesModel> shirtSizeChart = sizeChartModel.getShirtSizeChart();

                            Utility.showShirtSizeChart(mContext, shirtSizeChart, mSizeChartTL, mNoData, sizeChartDialog);

                        } else if (sizeTypeId == 2) {
                            ArrayList<SchoolStoreSkirtSizesModel> skirtSizeChart = sizeChartModel.getSkirtSizeChart();
                            Utility.showSkirtSizeChart(mContext, skirtSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        } else if (sizeTypeId == 3) {
                            ArrayList<SchoolStorePantSizesModel> pantSizeChart = sizeChartModel.getPantSizeChart();
                            Utility.showPantSizeChart(mContext, pantSizeChart, mSizeChartTL, mNoData, sizeChartDialog);

                        } else if (sizeTypeId == 4) {
                            final ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart = sizeChartModel.getShoeSizeChart();
                            // Enrolled students first get their stored measurements, and that task
                            // renders the shoe chart; guests get the chart at once, with the shoe
                            // size row hidden.
                            if (studentEnrollmentId > 0) {
                                getSchoolStoreStudentBaseLine(shoeSizeChart);
                            } else {
                                mShoeSizeLL.setVisibility(View.GONE);
                                Utility.showShoeSizeChart(mContext, shoeSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                            }

                        } else if (sizeTypeId == 5) {
                            ArrayList<SchoolStorePinosSizesModel> pinosSizeChart = sizeChartModel.getPinosSizeChart();
                            Utility.showPinosSizeChart(mContext, pinosSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        } else if (sizeTypeId == 6) {
                            ArrayList<SchoolStoreBeltSizesModel> beltSizeChart = sizeChartModel.getBeltSizeChart();
                            Utility.showBeltSizeChart(mContext, beltSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
                        }

                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showAlertDialog(myActivity);
            }
        }
    }
}
