/*
 * Shows the billing summary for a school store purchase and places the order through a chain of
 * SOAP calls, each run as an AsyncTask. Start-up loads delivery sources, then the items: from the
 * intent extras for a kit, from the server cart otherwise. The items are totalled into the shared
 * total, gst and jsonArray fields, after which payment gateways and the cash-delivery flag fill
 * the payment spinner. The spinners and the address screen set the delivery, address and payment
 * fields, which the place-order click checks before saving the order, saving its delivery details
 * and opening an orders screen. Every network step checks connectivity first and shares one
 * progress dialog, shown before each call and dismissed after it.
 */
package com.dalbenia.schoolstore.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.interfaces.DeleteCartItem;
import com.dalbenia.schoolstore.adapter.SchoolStoreSelectedIndividualItemsAdapter;
import com.dalbenia.schoolstore.adapter.SchoolStoreSelectedKitItemsAdapter;
import com.dalbenia.schoolstore.db.MyClassBoardDB;
import com.dalbenia.schoolstore.model.AddressModel;
import com.dalbenia.schoolstore.model.DeliverySourceModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreItemsModelClass;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.Constants;
import com.dalbenia.schoolstore.utils.NonScrollListView;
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
 * Implements DeleteCartItem so the individual-items adapter can send delete requests back to this
 * screen. Each request goes to the server, and the cart is then fetched again and the summary
 * rebuilt.
 */
public class SchoolStoreBillSummaryActivity extends AppCompatActivity implements DeleteCartItem {

    /**
     * Local database, read only by getAddressOfStudent for the stored parent profile.
     */
    private MyClassBoardDB db;
    private static final String TAG = SchoolStoreBillSummaryActivity.class.getName();
    /**
     * Reassigned before each connectivity check; getAddresses uses its own local manager instead.
     */
    private ConnectivityManager conMgr;

    private TransparentProgressDialog mProgressbar;
    /**
     * The id strings default to "0", so Integer.parseInt in the web calls still gets a number when
     * a preference is missing.
     */
    private String userId = "0";
    private String organizationId = "0";
    private String branchId = "0";
    private String studentEnrollmentId = "0";
    /**
     * Lower-cased name of the chosen delivery source. A name containing "home" marks home
     * delivery, which needs a saved address before an order can be placed.
     */
    private String deliverySource = "";
    /**
     * Label for the delivery charge line; it falls back to "Delivery Charges" when the server
     * sends none.
     */
    private String deliveryChargesDisplayName = "";
    private String studentGUID = "";
    /**
     * Fixed prefix, sent as the first order argument of the save-order call.
     */
    private String prefix = "SAM";
    /**
     * Read from the same preference key as organizationId but kept as a string, for the
     * organisation comparison in showSelectedItems.
     */
    private String orgId = "";
    private String serviceURL = "";
    /**
     * Comments text taken on the place-order click and sent with the order. It must be non-empty
     * when the cart is personalized.
     */
    private String orderRemarks = "";
    /**
     * Stored user name, used to pre-fill the comments box when the cart is personalized.
     */
    private String name = "";
    /**
     * Id of the chosen delivery source. 0 hides the amount and address card, and any value that is
     * not positive blocks placing the order.
     */
    private int deliverySourceId;
    private Bundle bundle;
    /**
     * Charge of the chosen delivery source. It is added only to the amount shown in mAmount and
     * sent separately with the address details, not into the order total.
     */
    private double deliveryCharges;
    /**
     * Recomputed by showSelectedItems: total holds the pre-tax amount of all lines and gst their
     * tax.
     */
    private double total = 0.00, gst = 0.00;
    /**
     * Sent with the order; the radio listener sets it to 0 for either button.
     */
    private int paymentMode = 0;
    private Typeface fontFace;
    private RadioButton rbtnPayOnline;
    private NonScrollListView mSelectedItems;
    private TextView mActualAmount, mTotalQuantity, mAmount, mGoToShopping;
    private TextView mGstAmount, mNetAmount, mAmountPayable, mDeliveryCharges, mPlaceOrder, mClearCart, commentsTv;
    private EditText commentsEt;
    /**
     * Order lines built by showSelectedItems, one JSON object per item, and serialised into the
     * save-order request.
     */
    private JSONArray jsonArray = null;
    private Spinner mDeliverySources, mPaymentType;
    private DeleteCartItem deleteCartItem;

    /**
     * True while the item list is expanded; the show-items row flips it on each tap.
     */
    private boolean isDisplayingItems = false;
    /**
     * Comes from the IsKit extra. Kit orders take their items from the intent, use the kit adapter
     * and keep the cart buttons hidden.
     */
    private boolean isKit;
    /**
     * Set when the gateway list is non-empty; it chooses which orders screen opens after a
     * successful save.
     */
    private boolean hasPaymentGateways = false;
    /**
     * Set by showSelectedItems only under the organisation and service URL check. While true, an
     * order cannot be placed with an empty comments box.
     */
    private boolean isPersonalized = false;

    private RelativeLayout mMainRL;
    private LinearLayout mAddressDetails, mCartButtonsLL;
    private RelativeLayout mShowItemsRL, mDeliveryAddress;
    private TextView mAddressHeading, mAddressTitle, mNearestLocality, mAddress, mCity, mName, mMobile, mItemsHeading;
    private ImageView mAddOrEditAddress, mShowItems;
    private CardView mAddressCV;
    private int saleTypeId, assignedLevel, academicYearId, classId;
    /**
     * Items being billed: replaced from the bundle for kits, rebuilt from the server cart
     * otherwise.
     */
    private ArrayList<SchoolStoreItemsModelClass> selectedItems = new ArrayList<>();
    private ArrayList<AddressModel> mAddressList = new ArrayList<>();
    /**
     * Backs the delivery spinner. Spinner positions index straight into this list, so it must be
     * replaced before the adapter is attached.
     */
    private ArrayList<DeliverySourceModelClass> deliverySourceList = new ArrayList<>();
    /**
     * Payment spinner entries, filled in two steps: Online Payment or Pay At School from the
     * gateway call, then Cash On Delivery appended when the store allows it.
     */
    private ArrayList<String> paymentTypes = new ArrayList<>();

    /**
     * Chosen delivery address. It stays 0 when the source is not home delivery or no address is
     * saved, and 0 blocks a home-delivery order.
     */
    private int addressId;
    /**
     * Fixed sale source id sent with the order.
     */
    private int saleSourceId = 6;
    /**
     * Both ids are taken from the last item processed by showSelectedItems. The gateway,
     * cash-delivery and save-order calls all use them.
     */
    private int schoolStoreId;
    private int feeAccountId;
    /**
     * 1 while Cash On Delivery is the selected payment type. It switches order totals to whole
     * numbers and is sent with the order.
     */
    private int isCashDelivery;

    /**
     * Payment type labels. The spinner listener compares against these ignoring case, so they must
     * match the strings added to paymentTypes.
     */
    private static final String CASH_ON_DELIVERY = "Cash On Delivery";
    private static final String ONLINE_PAYMENT = "Online Payment";
    private static final String PAY_AT_SCHOOL = "Pay At School";


    /**
     * Reads the user and school ids from shared preferences before initializations(). The
     * delivery-source request started at the end of that method parses organizationId and
     * branchId.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_bill_summary);
        // Handed to the individual-items adapter so its delete actions come back to deleteCartItem
        // here.
        deleteCartItem = this;
        db = new MyClassBoardDB(this);
        fontFace = Utility.getFontStyle(this);
        getSupportActionBar().setTitle("Billing Summary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(this);
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        studentGUID = mSharedPref.getString("StudentGUID", studentGUID);
        name = mSharedPref.getString("Name", name);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        serviceURL = mSharedPref.getString("school_service_url_key", serviceURL);

        mProgressbar = new TransparentProgressDialog(this);
        initializations();
    }

    /**
     * Maps the action-bar home button to normal back navigation; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean status;
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                status = true;
                break;
            default:
                status = super.onOptionsItemSelected(item);
                break;
        }
        return status;
    }

    /**
     * Binds the views and wires every listener. It then reads the intent extras and starts the
     * delivery-source request, which drives the rest of the loading chain.
     */
    private void initializations() {

        mSelectedItems = (NonScrollListView) findViewById(R.id.lst_selected_items);
        mTotalQuantity = (TextView) findViewById(R.id.txv_total_quantity);
        mActualAmount = (TextView) findViewById(R.id.txv_actual_amount);
        mGstAmount = (TextView) findViewById(R.id.txv_gst_amount);
        mNetAmount = (TextView) findViewById(R.id.txv_net_amount);
        mAmountPayable = (TextView) findViewById(R.id.txv_amount_payable);
        mDeliveryCharges = (TextView) findViewById(R.id.txv_delivery_charges);
        mPlaceOrder = (TextView) findViewById(R.id.txv_place_order);
        commentsTv = (TextView) findViewById(R.id.comments_tv);
        commentsEt = (EditText) findViewById(R.id.comments_personalized_et);
        RadioGroup rgpPaymentMode = (RadioGroup) findViewById(R.id.rgp_payment_mode);
        RadioButton rbtnCash = (RadioButton) findViewById(R.id.rbtn_cash);
        rbtnPayOnline = (RadioButton) findViewById(R.id.rbtn_pay_online);
        mAddressHeading = (TextView) findViewById(R.id.txv_address_heading);
        mAddressTitle = (TextView) findViewById(R.id.txv_address_title);
        mNearestLocality = (TextView) findViewById(R.id.txv_nearest_locality);
        mAddress = (TextView) findViewById(R.id.txv_address);
        mCity = (TextView) findViewById(R.id.txv_city);
        mName = (TextView) findViewById(R.id.txv_name);
        mMobile = (TextView) findViewById(R.id.txv_mobileno);
        mItemsHeading = (TextView) findViewById(R.id.txv_items_heading);
        mDeliverySources = (Spinner) findViewById(R.id.spn_delivery_sources);
        mPaymentType = (Spinner) findViewById(R.id.spn_payment_type);
        mAddressCV = (CardView) findViewById(R.id.cv_address);
        mAmount = (TextView) findViewById(R.id.txv_amount);
        mGoToShopping = (TextView) findViewById(R.id.txv_go_to_shopping);
        mClearCart = (TextView) findViewById(R.id.txv_clear_cart);
        mShowItems = (ImageView) findViewById(R.id.img_show_items);
        mShowItemsRL = (RelativeLayout) findViewById(R.id.rl_show_items);
        mAddressDetails = (LinearLayout) findViewById(R.id.ll_address_details);
        mCartButtonsLL = (LinearLayout) findViewById(R.id.ll_cart_buttons);
        mMainRL = (RelativeLayout) findViewById(R.id.rl_main);
        // These stay hidden until data arrives. showSelectedItems reveals the main layout, and an
        // address response or a profile read reveals the address details.
        mAddressDetails.setVisibility(View.GONE);
        mCartButtonsLL.setVisibility(View.GONE);
        mMainRL.setVisibility(View.GONE);
        mAddOrEditAddress = (ImageView) findViewById(R.id.img_edit_address);
        mDeliveryAddress = (RelativeLayout) findViewById(R.id.rl_delivery_address);

        mAddressHeading.setTypeface(fontFace, Typeface.BOLD);
        mAddressTitle.setTypeface(fontFace);
        mNearestLocality.setTypeface(fontFace);
        mAddress.setTypeface(fontFace);
        mCity.setTypeface(fontFace);
        mName.setTypeface(fontFace);
        mMobile.setTypeface(fontFace);
        mItemsHeading.setTypeface(fontFace, Typeface.BOLD);
        mAmount.setTypeface(fontFace, Typeface.BOLD);
        mDeliveryCharges.setTypeface(fontFace);
        mTotalQuantity.setTypeface(fontFace);
        mActualAmount.setTypeface(fontFace);
        mGstAmount.setTypeface(fontFace);
        mNetAmount.setTypeface(fontFace);
        mAmountPayable.setTypeface(fontFace);
        commentsTv.setTypeface(fontFace);
        commentsEt.setTypeface(fontFace);

        // Expanding shows the heading and the item list, and shows the cart buttons only for
        // non-kit orders. Collapsing hides all three, and the icon swaps between plus and minus to
        // match.
        mShowItemsRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDisplayingItems) {

                    mItemsHeading.setVisibility(View.GONE);
                    mSelectedItems.setVisibility(View.GONE);
                    mCartButtonsLL.setVisibility(View.GONE);

                    mShowItems.setImageResource(R.drawable.plus_cart);
                } else {
                    if (isKit) {
                        mCartButtonsLL.setVisibility(View.GONE);
                    } else {
                        mCartButtonsLL.setVisibility(View.VISIBLE);
                    }

                    mItemsHeading.setVisibility(View.VISIBLE);
                    mSelectedItems.setVisibility(View.VISIBLE);
                    mShowItems.setImageResource(R.drawable.minus_cart);
                }
                isDisplayingItems = !isDisplayingItems;
            }
        });

        // Copies the chosen source's id, charge and names into fields. Id 0 hides the amount,
        // charge and address card. A source whose name contains home loads the addresses and shows
        // the card, and any other source clears addressId. For example, total 200, gst 10 and
        // charge 40 show "Amount to be paid: Rs.250".
        mDeliverySources.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                deliverySourceId = deliverySourceList.get(position).getDeliverySourceId();
                deliveryCharges = deliverySourceList.get(position).getDeliveryCharges();
                deliverySource = deliverySourceList.get(position).getDeliverySource().toLowerCase();
                deliveryChargesDisplayName = deliverySourceList.get(position).getDeliveryChargesDisplayName();
                // Null, blank or the literal text null from the server all count as missing, and
                // the default label is used.
                if (deliveryChargesDisplayName == null || deliveryChargesDisplayName.trim().length() == 0 || deliveryChargesDisplayName.equalsIgnoreCase("null")) {
                    deliveryChargesDisplayName = "Delivery Charges";
                }
                if (deliverySourceId == 0) {
                    mAmount.setVisibility(View.GONE);
                    mDeliveryCharges.setVisibility(View.GONE);
                    mAddressCV.setVisibility(View.GONE);
                } else {
                    mAmount.setVisibility(View.VISIBLE);
                    if (deliverySourceId > 0 && deliverySource != null && deliverySource.length() > 0 && deliverySource.contains("home")) {
                        getAddresses();
                        mAddressCV.setVisibility(View.VISIBLE);
                    } else {
                        // Clearing the address means a non-home source never sends an address
                        // picked earlier under home delivery.
                        addressId = 0;
                        mAddressCV.setVisibility(View.GONE);
                    }
                    // DecimalFormat ##.## keeps up to two decimals and drops trailing zeros, so
                    // 250.5 shows as 250.5 and 250.456 as 250.46.
                    mAmount.setText("Amount to be paid: " + "Rs." + new DecimalFormat("##.##").format(total + gst + deliveryCharges));
                    mDeliveryCharges.setText(deliveryChargesDisplayName + ": " + "Rs." + new DecimalFormat("##.##").format(deliveryCharges));
                    // A zero charge hides its line, though the amount line stays visible.
                    if (deliveryCharges > 0) {
                        mDeliveryCharges.setVisibility(View.VISIBLE);
                    } else {
                        mDeliveryCharges.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Sets isCashDelivery and the button label for the chosen payment type, and redraws the
        // amount including delivery charges. Cash on delivery and pay at school round with
        // Math.round, so 250.46 shows as 250, while online payment keeps two decimals.
        mPaymentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner adapter is built on paymentTypes itself, so positions map straight
                // to these labels.
                String paymentType = paymentTypes.get(position);
                if (paymentType.equalsIgnoreCase(CASH_ON_DELIVERY)) {
                    isCashDelivery = 1;
                    mPlaceOrder.setText("Place Order");
                    mAmount.setText("Amount to be paid: " + "Rs." + Math.round(total + gst + deliveryCharges));
                } else {
                    isCashDelivery = 0;
                    if (paymentType.equalsIgnoreCase(ONLINE_PAYMENT)) {
                        mAmount.setText("Amount to be paid: " + "Rs." + new DecimalFormat("##.##").format(total + gst + deliveryCharges));
                        mPlaceOrder.setText("Place Order and Pay");
                    } else if (paymentType.equalsIgnoreCase(PAY_AT_SCHOOL)) {
                        mAmount.setText("Amount to be paid: " + "Rs." + Math.round(total + gst + deliveryCharges));
                        mPlaceOrder.setText("Book Order");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Opens the address list with request code 100; onActivityResult reloads the addresses
        // when it returns.
        mDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), DeliveryAddressesActivity.class);
                startActivityForResult(in, 100);
            }
        });

        // Both branches leave paymentMode at 0 and differ only in the button label they set.
        rgpPaymentMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (rbtnCash.isChecked()) {
                    paymentMode = 0;
                    mPlaceOrder.setText("Place Order");
                } else {
                    paymentMode = 0;
                    mPlaceOrder.setText("Proceed To Pay");
                }

            }
        });
        // Checking the online button fires the listener above. The label it sets is cleared at the
        // end of this method and replaced once payment types load.
        rbtnPayOnline.setChecked(true);

        // Checks in order: a delivery source must be chosen, home delivery needs a saved address,
        // and a personalized cart needs non-empty remarks. Only when all pass is the order save
        // started; each failure shows a toast or an info dialog.
        mPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remarks are read here, so the background task sends the text as it stood when
                // the button was pressed.
                orderRemarks = commentsEt.getText().toString();
                if (deliverySourceId > 0) {
                    if (deliverySourceId > 0 && deliverySource != null && deliverySource.length() > 0 && deliverySource.contains("home")) {
                        if (addressId > 0) {

                            if (isPersonalized) {
                                if (orderRemarks.length() == 0) {
                                    Utility.showInfoDialog(SchoolStoreBillSummaryActivity.this, getResources().getString(R.string.personalized_name_limit));
                                } else {
                                    saveOrderSchoolStoreItems();
                                }
                            } else {
                                saveOrderSchoolStoreItems();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Please add delivery address", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (isPersonalized) {
                            if (orderRemarks.length() == 0) {
                                Utility.showInfoDialog(SchoolStoreBillSummaryActivity.this, getResources().getString(R.string.personalized_name_limit));
                            } else {
                                saveOrderSchoolStoreItems();
                            }
                        } else {
                            saveOrderSchoolStoreItems();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select delivery place", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Finishes the item category and detail screens through their static references when they
        // are still open, then finishes this screen.
        mGoToShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SchoolStoreIndividualItemCatsActivity.activity != null) {
                    SchoolStoreIndividualItemCatsActivity.activity.finish();
                }
                if (SchoolStoreIndividualItemDetailActivity.activity != null) {
                    SchoolStoreIndividualItemDetailActivity.activity.finish();
                }
                finish();
            }
        });

        mClearCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes -1 as the cart item id. After a non-null reply the cart is fetched again
                // and the summary rebuilt.
                deleteCartItem(-1);
            }
        });


        // Starts collapsed, which matches isDisplayingItems being false.
        mItemsHeading.setVisibility(View.GONE);
        mSelectedItems.setVisibility(View.GONE);
        mShowItems.setImageResource(R.drawable.plus_cart);

        // The int extras fall back to the current field values, which are still 0 at this point.
        bundle = getIntent().getExtras();
        isKit = bundle.getBoolean("IsKit", false);
        academicYearId = bundle.getInt("AcademicYearId", academicYearId);
        classId = bundle.getInt("ClassId", classId);
        saleTypeId = bundle.getInt("SaleTypeId", saleTypeId);
        assignedLevel = bundle.getInt("AssignedLevel", assignedLevel);
        // Clears the label the radio listener just set; the gateway response and the payment
        // spinner set the label that stays.
        mPlaceOrder.setText("");
        // Starts the loading chain: delivery sources, then items, then payment gateways, then
        // cash-delivery support.
        getDeliverySources();
    }

    /**
     * Rebuilds the totals and the order lines from selectedItems each time it runs, so it must
     * follow any change to the list. total collects each line's pre-tax amount, gst its tax, and
     * jsonArray one object per line. It ends by attaching the right adapter, filling the summary
     * texts and revealing the main layout.
     */
    private void showSelectedItems() {

        total = 0.00;
        gst = 0.00;
        int totalQuantity = 0;

        try {
            jsonArray = new JSONArray();
            for (SchoolStoreItemsModelClass model : selectedItems) {
                JSONObject jsonObject = new JSONObject();
                // Only for one organisation on one service URL does the comments box switch
                // between a personalized name field and plain comments. Each item overwrites
                // isPersonalized, so the last item in the list decides the state.
                if (orgId.equalsIgnoreCase(Constants.MCB_ORG_ID) && serviceURL.equalsIgnoreCase("https://corp11.schoolportal.example/MobileAppService.asmx")) {

                    if (model.getSchoolStoreSubCategoryId() == Constants.SCHOOLSTORE_SUBCATEGORY_ID) {
                        isPersonalized = true;
                        commentsTv.setText(getResources().getString(R.string.personalized_name));
                        commentsEt.setHint(getResources().getString(R.string.personalized_name_limit));
                        // The personalized name is capped at 20 characters and pre-filled with the
                        // stored user name when there is one.
                        commentsEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                        if (name != null && name.length() > 0) {
                            commentsEt.setText(name);
                        }
                    } else {
                        isPersonalized = false;
                        commentsTv.setText(getResources().getString(R.string.comments));
                        commentsEt.setHint(getResources().getString(R.string.comments));
                        commentsEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                        commentsEt.setText("");
                    }
                }
                // An item with no selected id falls back to the item id of its first size, or to 0
                // when it has no sizes.
                if (model.getSelectedItemId() == 0) {
                    if (model.getSchoolStoreItemSizes().size() > 0) {
                        jsonObject.put("SchoolStoreItemID", model.getSchoolStoreItemSizes().get(0).getSchoolStoreItemId());
                    } else {
                        jsonObject.put("SchoolStoreItemID", 0);
                    }
                } else {
                    jsonObject.put("SchoolStoreItemID", model.getSelectedItemId());
                }
                jsonObject.put("SaleQuantity", model.getSelectedItemQuantity());
                // Price and line total are sent as strings, while quantity and ids go as numbers.
                jsonObject.put("SalePrice", String.valueOf(model.getFinalItemPrice()));
                jsonObject.put("SaleTotal", String.valueOf(model.getTotal()));
                jsonObject.put("ItemDeliverySourceID", model.getItemDeliverySourceId());
                jsonObject.put("IsKit", model.getIsKit());
                jsonObject.put("SchoolStoreItemGroupID", model.getSchoolStoreItemGroupId());
                jsonObject.put("AssignedLeval", model.getAssignedLevel());
                gst = gst + model.getGst();
                totalQuantity = totalQuantity + model.getSelectedItemQuantity();
                // Tax type 1 means the line total already includes tax, so only its pre-tax part
                // is added to total and zero tax fields are sent. For example, a line of 118 with
                // gst 18 adds 100 to total and 18 to gst. Any other tax type adds the full line,
                // so a line of 200 with gst 10 adds 200 and 10.
                if (model.getTaxType() == 1) {
                    total = total + model.getTotal() - model.getGst();
                    jsonObject.put("TaxPercentage", String.valueOf(0));
                    jsonObject.put("TaxAmount", String.valueOf(0));
                    jsonObject.put("CGSTPercentage", String.valueOf(0));
                    jsonObject.put("SGSTPercentage", String.valueOf(0));
                    jsonObject.put("CGSTAmount", String.valueOf(0));
                    jsonObject.put("SGSTAmount", String.valueOf(0));
                } else {
                    total += model.getTotal();
                    jsonObject.put("TaxPercentage", String.valueOf(model.getTaxValue()));
                    jsonObject.put("TaxAmount", String.valueOf(model.getGst()));
                    // CGST and SGST each get half the rate and half the amount; 5% tax of 10 on
                    // 200 gives 2.5% and 5.0 for each.
                    jsonObject.put("CGSTPercentage", String.valueOf(model.getTaxValue() / 2.0));
                    jsonObject.put("SGSTPercentage", String.valueOf(model.getTaxValue() / 2.0));
                    jsonObject.put("CGSTAmount", String.valueOf(model.getGst() / 2.0));
                    jsonObject.put("SGSTAmount", String.valueOf(model.getGst() / 2.0));
                }
                jsonArray.put(jsonObject);
                // Each pass overwrites these, so the last item's store and fee account are the
                // ones sent with the order and used for the gateway and cash-delivery lookups.
                schoolStoreId = model.getSchoolStoreId();
                feeAccountId = model.getFeeAccountId();
            }

        } catch (JSONException e) {
            // A JSON error ends the loop for the remaining items, but the adapter, totals and
            // views below are still updated.
            e.printStackTrace();
        }

        // Kit lines use the kit adapter; individual lines get the delete callback so each row can
        // remove itself from the cart.
        if (isKit) {
            SchoolStoreSelectedKitItemsAdapter adapter = new SchoolStoreSelectedKitItemsAdapter(this, this, selectedItems, isKit);
            mSelectedItems.setAdapter(adapter);
        } else {
            SchoolStoreSelectedIndividualItemsAdapter adapter = new SchoolStoreSelectedIndividualItemsAdapter(this, this, selectedItems, deleteCartItem);
            mSelectedItems.setAdapter(adapter);
        }

        // Shown as lines/units; three lines with quantities 1, 2 and 2 give "3/5".
        mTotalQuantity.setText(selectedItems.size() + "/" + totalQuantity);
        mActualAmount.setText("Rs." + new DecimalFormat("##.##").format(total));
        mGstAmount.setText("Rs." + new DecimalFormat("##.##").format(gst));
        // Net and payable amounts are both total plus gst and leave out delivery charges, which
        // appear only in the amount line.
        mNetAmount.setText("Rs." + new DecimalFormat("##.##").format(total + gst));
        mAmountPayable.setText("Rs." + new DecimalFormat("##.##").format(total + gst));
        mMainRL.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the adapter for one cart line, or with -1 from the clear-cart button.
     */
    @Override
    public void deleteCartItem(int cartItemId) {
        deleteSchoolStoreCartItem(cartItemId);
    }

    /**
     * Each request helper checks for an active, available and connected network. Without one it
     * only shows a toast, so the chain of requests stops at that step.
     */
    private void deleteSchoolStoreCartItem(int cartItemId) {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new DeleteSchoolStoreCartItem(cartItemId).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the server cart; it is used on start-up for non-kit orders and again after every
     * delete.
     */
    private void getSchoolStoreCartItems() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreCartItems().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills finalItemPrice, total and gst on one cart item. A positive selected quantity overrides
     * the assigned one, and a positive size price overrides the assigned price when the item is
     * not kit-priced. total is always price times quantity, and only gst depends on the tax type.
     * For example, price 100, quantity 2 and tax type 2 at 5% give total 200 and gst 10.
     */
    private void calculatePrices(SchoolStoreItemsModelClass model) {
        int assignedItemQuantity = model.getAssignedItemQuantity();
        if (model.getSelectedItemQuantity() > 0) {
            assignedItemQuantity = model.getSelectedItemQuantity();
        }
        double assignedItemPrice = model.getAssignedItemPrice();

        if (model.getIsKitPrice() == 0 && model.getSelectedSizePrice() > 0.0) {
            assignedItemPrice = model.getSelectedSizePrice();
        }
        model.setFinalItemPrice(assignedItemPrice);
        double totalPrice = assignedItemPrice * assignedItemQuantity;
        double gst = 0.00;
        // Tax type 0 carries no tax, so gst stays 0.
        if (model.getTaxType() == 0) {
            double assignedItemTotal = totalPrice;
        } else if (model.getTaxType() == 1) {
            // Tax is included in the price: extract it
            double assignedItemTotal;
            // For example, 118 at 18% gives a base of 118 / 118 * 100 = 100 and gst 18. The item
            // total stays 118, and showSelectedItems later subtracts the gst back out.
            if (model.getTaxValue() > 0.00) {
                assignedItemTotal = totalPrice / (100 + model.getTaxValue()) * 100;
            } else {
                assignedItemTotal = totalPrice;
            }
            gst = totalPrice - assignedItemTotal;
        } else {
            // Any other tax type adds tax on top: gst is rate times totalPrice over 100, and a
            // zero rate leaves it at 0.
            if (model.getTaxValue() > 0.00) {
                gst = (model.getTaxValue() * totalPrice) / 100;
            }
            double assignedItemTotal = totalPrice + gst;
        }
        model.setTotal(totalPrice);
        model.setGst(gst);
    }


    /**
     * First request of the loading chain, started from initializations.
     */
    private void getDeliverySources() {

        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetDeliverySources().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Acts only while the chosen source is home delivery. Result 200 for request 100 with data
     * takes the returned addressId. Every return path reloads the list, so the card shows whatever
     * is saved now.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (deliverySource != null && deliverySource.length() > 0 && deliverySource.contains("home")) {
            if (requestCode == 100 && resultCode == 200) {
                if (data != null) {
                    addressId = data.getIntExtra("addressId", 0);
                    getAddresses();
                } else {
                    getAddresses();
                }
            } else {
                getAddresses();
            }
        }
    }

    /**
     * Same connectivity check as the other helpers, but it uses a local manager and a long toast.
     */
    private void getAddresses() {

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetAddressesResult().execute();
        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Fills the address card from the locally stored parent profile rather than the server list.
     * All fields start hidden, each cursor row overwrites them, and the cursor is closed at the
     * end.
     */
    private void getAddressOfStudent() {
        mAddressTitle.setVisibility(View.GONE);
        mNearestLocality.setVisibility(View.GONE);
        mCity.setVisibility(View.GONE);
        mName.setVisibility(View.GONE);
        mMobile.setVisibility(View.GONE);
        mAddress.setVisibility(View.GONE);
        Cursor c = db.getProfileDataBasedOnId(userId, studentEnrollmentId);
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {

                    String address = c.getString(c.getColumnIndex("Parent_address"));
                    String fatherName = c.getString(c.getColumnIndex("Father_name"));
                    String motherName = c.getString(c.getColumnIndex("Mother_name"));
                    String fatherPhone = c.getString(c.getColumnIndex("Father_phone"));
                    String motherPhone = c.getString(c.getColumnIndex("Mother_phone"));

                    if (address.length() > 0 && address != null && !address.equalsIgnoreCase("null")) {
                        mAddress.setVisibility(View.VISIBLE);
                        mAddress.setText(address);
                    } else {
                        mAddress.setVisibility(View.GONE);
                    }

                    // This local name hides the field of the same name, so the pre-fill name for
                    // personalized items is untouched. The father's name is read first, and the
                    // mother's name replaces it when the father's is non-empty.
                    String name = fatherName;
                    if (name.length() > 0 && name != null && !name.equalsIgnoreCase("null")) {
                        name = motherName;
                    }
                    if (name.length() > 0 && name != null && !name.equalsIgnoreCase("null")) {
                        mName.setVisibility(View.VISIBLE);
                        mName.setText(name);
                    } else {
                        mName.setVisibility(View.GONE);
                    }

                    String mobileNo = fatherPhone;
                    if (mobileNo.length() > 0 && mobileNo != null && !mobileNo.equalsIgnoreCase("null")) {
                        mobileNo = motherPhone;
                    }
                    if (mobileNo.length() > 0 && mobileNo != null && !mobileNo.equalsIgnoreCase("null")) {
                        mMobile.setVisibility(View.VISIBLE);
                        mMobile.setText(" - " + mobileNo);
                    } else {
                        mMobile.setVisibility(View.GONE);
                    }
                    mAddressDetails.setVisibility(View.VISIBLE);
                } while (c.moveToNext());
            }
        }
        c.close();
    }


    /**
     * Starts the first step of placing an order once the click checks have passed.
     */
    private void saveOrderSchoolStoreItems() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveOrderSchoolStoreItems().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Second step of placing an order, called only after the save reports status 1. It carries the
     * sale ids through so the orders screen can be opened afterwards.
     */
    private void saveAddressDetails(int schoolStoreSaleId, String transactionId, String date, int schoolStorePaymentId) {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new SaveAddressDetails(schoolStoreSaleId, transactionId, date, schoolStorePaymentId).execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Third step of the loading chain, run once the items and totals are in place.
     */
    private void getPaymentGateways() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetPaymentGatewaysResult().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Last step of the loading chain, started by the gateway response after it has reset the
     * payment types.
     */
    private void getSchoolStoreIsCashDelivery() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetSchoolStoreIsCashDelivery().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the shopping screens still open through their static references, opens an orders
     * screen with the sale details, then finishes this one. With gateways the pay screen opens;
     * otherwise the plain orders list. SaleTotal is total plus gst, with delivery charges passed
     * separately; for cash on delivery it is rounded, so 210.46 becomes 210.0.
     */
    private void moveToOrdersPage(int schoolStoreSaleId, String transactionId, String date) {
        if (SchoolStoreIndividualItemCatsActivity.activity != null) {
            SchoolStoreIndividualItemCatsActivity.activity.finish();
        }
        if (SchoolStoreIndividualItemDetailActivity.activity != null) {
            SchoolStoreIndividualItemDetailActivity.activity.finish();
        }
        if (SchoolStoreKitCatWiseItemsActivity.activity != null) {
            SchoolStoreKitCatWiseItemsActivity.activity.finish();
        }
        if (SchoolStoreKitCatVendorWiseItemsActivity.activity != null) {
            SchoolStoreKitCatVendorWiseItemsActivity.activity.finish();
        }
        // Formatting and then parsing trims the value to two decimals, so 210.456 becomes 210.46.
        double finTotal = Double.parseDouble(new DecimalFormat("##.##").format(total + gst));
        if (isCashDelivery == 1) {
            finTotal = Math.round(total + gst);
        }
        Intent in;
        // The gateway lookup result decides whether the next screen offers payment.
        if (hasPaymentGateways) {
            in = new Intent(getApplicationContext(), MySchoolStoreOrdersItemsToPayActivity.class);
        } else {
            in = new Intent(getApplicationContext(), MySchoolStoreOrdersItemsActivity.class);
        }
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Extras for the orders screen, including the delivery charge and its label.
        in.putExtra("TransactionId", transactionId);
        in.putExtra("SchoolStoreSaleId", schoolStoreSaleId);
        in.putExtra("Date", date);
        in.putExtra("IsKit", isKit);
        in.putExtra("SaleTotal", finTotal);
        in.putExtra("DeliveryCharges", deliveryCharges);
        in.putExtra("DeliveryChargesDisplayName", deliveryChargesDisplayName);
        in.putExtra("AssignedLevel", assignedLevel);
        startActivity(in);
        finish();
    }


    //WebService
    public class GetSchoolStoreIsCashDelivery extends AsyncTask<String, String, String> {

        /**
         * Asks whether the store in schoolStoreId allows cash on delivery and appends that option
         * to the types set by the gateway step. doInBackground stores the SOAP response here, and
         * onPostExecute reads it on the UI thread.
         */
        SoapObject soapObject;

        /**
         * Each task shows the shared progress dialog before its call; onPostExecute dismisses it
         * before starting any next step.
         */
        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            mProgressbar.show();
        }

        /**
         * An exception leaves soapObject null, which onPostExecute reports with the generic alert
         * dialog.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreIsCashDelivery(getApplicationContext(), schoolStoreId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismiss the progress dialog
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // A missing result property also shows the alert dialog, and the spinner is
                    // then never attached.
                    if (soapObject.getProperty("Get_SchoolStoreIsCashDeliveryResult") != null) {
                        String GetSchoolStoreIsCashDeliveryResult = soapObject.getProperty("Get_SchoolStoreIsCashDeliveryResult").toString();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(GetSchoolStoreIsCashDeliveryResult);
                            // Only an IsCashDelivery of 1 adds the cash option. The spinner is
                            // attached either way and selects its first entry, whose listener sets
                            // the button label and amount.
                            if (jsonObject.has("IsCashDelivery")) {
                                if (jsonObject.getInt("IsCashDelivery") == 1) {
                                    paymentTypes.add(CASH_ON_DELIVERY);
                                }
                            }
                            // attaching data adapter to spinner
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.customlayout, paymentTypes);
                            mPaymentType.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utility.showAlertDialog(SchoolStoreBillSummaryActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(SchoolStoreBillSummaryActivity.this);
            }

        }
    }

    /**
     * Lists the payment gateways for the organisation, branch and fee account. Any gateway means
     * online payment and no gateway means pay at school. paymentTypes is cleared first, so entries
     * do not pile up when the cart is reloaded after a delete, and the cash-delivery step is
     * called next.
     */
    public class GetPaymentGatewaysResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The ids come from preferences as strings; feeAccountId comes from the last
                // billed item.
                soapObject = SoapObjectProvider.GetPaymentGateWays(getApplicationContext(), Integer.parseInt(organizationId), Integer.parseInt(branchId), feeAccountId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismiss the progress dialog
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetPaymentGateWaysResult") != null) {
                        String GetPaymentGateWaysResult = soapObject.getProperty("GetPaymentGateWaysResult").toString();
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONArray(GetPaymentGateWaysResult);
                            paymentTypes.clear();
                            if (jsonArray.length() > 0) {
                                mPlaceOrder.setText("Place Order and Pay");
                                hasPaymentGateways = true;
                                paymentTypes.add(ONLINE_PAYMENT);
                            } else {
                                mPlaceOrder.setText("Book Order");
                                hasPaymentGateways = false;
                                paymentTypes.add(PAY_AT_SCHOOL);
                            }
                            getSchoolStoreIsCashDelivery();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utility.showAlertDialog(SchoolStoreBillSummaryActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(SchoolStoreBillSummaryActivity.this);
            }

        }
    }

    /**
     * Sends the delivery details for a saved sale: enrollment, sale id, addressId (0 for non-home
     * sources), payment id, delivery source and charges. Any non-null result property leads to the
     * orders screen, and the result text itself is not inspected.
     */
    public class SaveAddressDetails extends AsyncTask<String, String, String> {
        int schoolStoreSaleId, schoolStorePaymentId;
        String transactionId, date;
        SoapObject soapObject;

        public SaveAddressDetails(int schoolStoreSaleId, String transactionId, String date, int schoolStorePaymentId) {
            this.schoolStoreSaleId = schoolStoreSaleId;
            this.transactionId = transactionId;
            this.date = date;
            this.schoolStorePaymentId = schoolStorePaymentId;
        }

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // addressId, deliverySourceId and deliveryCharges are read when the task runs, so
                // they reflect the spinner and address state at that moment.
                soapObject = SoapObjectProvider.SaveSchoolStoreOrderAddressDetails(getApplicationContext(), Integer.parseInt(studentEnrollmentId), schoolStoreSaleId, addressId, schoolStorePaymentId, deliverySourceId, deliveryCharges);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A missing result property closes the dialog but neither moves on nor shows an error.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("SAVE_SchoolStoreOrderAddressDetailsResult") != null) {
                        soapObject.getProperty("SAVE_SchoolStoreOrderAddressDetailsResult").toString();
                        moveToOrdersPage(schoolStoreSaleId, transactionId, date);
                    }
                } else {
                    Utility.showAlertDialog(SchoolStoreBillSummaryActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * First step of placing an order. It sends the user, school and class ids, the lines in
     * jsonArray, the total, store and fee account, payment mode, addressId, the cash flag and the
     * remarks.
     */
    public class SaveOrderSchoolStoreItems extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Uses the same rounding as moveToOrdersPage, so the saved total and the one
                // passed on agree: two decimals, or a whole number for cash on delivery.
                double finTotal = Double.parseDouble(new DecimalFormat("##.##").format(total + gst));
                if (isCashDelivery == 1) {
                    finTotal = Math.round(total + gst);
                }
                soapObject = SoapObjectProvider.SaveOrderSchoolStoreItems(getApplicationContext(), prefix,
                        saleSourceId, saleTypeId,
                        Integer.parseInt(organizationId), Integer.parseInt(userId), Integer.parseInt(branchId),
                        Integer.parseInt(studentEnrollmentId), classId,
                        academicYearId, academicYearId,
                        jsonArray.toString(), finTotal, "",
                        "", schoolStoreId, feeAccountId,
                        paymentMode, addressId,
                        isCashDelivery,
                        orderRemarks);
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
                    // A reply of 0 places no order and leaves the screen as it is. Any other reply
                    // must be JSON with status, sale id, payment id, Date and MCBTransactionID, or
                    // it throws and shows the retry toast. Only status 1 moves on to saving the
                    // address details.
                    if (soapObject.getProperty("Save_SchoolStore_Order_NewResult") != null) {
                        String saveOrderSchoolStoreItemsResult = soapObject.getProperty("Save_SchoolStore_Order_NewResult").toString();
                        if (!saveOrderSchoolStoreItemsResult.equalsIgnoreCase("0")) {
                            JSONObject json = new JSONObject(saveOrderSchoolStoreItemsResult);
                            int status = json.getInt("status");
                            int schoolStoreSaleId = json.getInt("SchoolStoreSaleId");
                            int schoolStorePaymentId = json.getInt("SchoolStorePaymentID");
                            json.getString("message");
                            String date = json.getString("Date");
                            String transactionId = json.getString("MCBTransactionID");
                            if (status == 1) {
                                saveAddressDetails(schoolStoreSaleId, transactionId, date, schoolStorePaymentId);
                            }
                        }
                    }
                } else {
                    Utility.showAlertDialog(SchoolStoreBillSummaryActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Loads the student's saved addresses and shows one on the card: the one matching addressId,
     * or else the first. addressId is then set to the shown address, so a first load with 0 picks
     * the first saved address. An empty list resets addressId to 0 and hides the details, and a
     * reply of 0 changes nothing.
     */
    public class GetAddressesResult extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Addresses are looked up by enrollment id only.
                soapObject = SoapObjectProvider.GetSchoolStoreAddresses(getApplicationContext(), Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismiss the progress dialog
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GET_SchoolStoreStudentAddressResult") != null) {
                        String addressesResult = soapObject.getProperty("GET_SchoolStoreStudentAddressResult").toString();
                        if (!addressesResult.equals("0")) {
                            mAddressList.clear();
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<AddressModel>>() {
                            }.getType();
                            // Gson returns a new list that replaces the field, so the clear above
                            // only empties the old list.
                            mAddressList = gson.fromJson(addressesResult, type);
                            if (mAddressList.size() > 0) {

                                int index = 0;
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
                                // Storing the shown id keeps the click check and the
                                // address-details call pointed at the address on screen.
                                addressId = model.getAddressId();

                                // Each field shows only when it is present, non-empty and not the
                                // text null. The address joins lines one and two, and the city
                                // joins the pin code, each with a comma.
                                if (addressTitle != null && addressTitle.length() > 0 && !addressTitle.equalsIgnoreCase("null")) {
                                    mAddressTitle.setText(addressTitle);
                                    mAddressTitle.setVisibility(View.VISIBLE);
                                } else {
                                    mAddressTitle.setVisibility(View.GONE);
                                }

                                if (selectedLocality != null && selectedLocality.length() > 0 && !selectedLocality.equalsIgnoreCase("null")) {
                                    mNearestLocality.setText(selectedLocality);
                                    mNearestLocality.setVisibility(View.VISIBLE);
                                } else {
                                    mNearestLocality.setVisibility(View.GONE);
                                }

                                if (address1 != null && address1.length() > 0 && !address1.equalsIgnoreCase("null")) {
                                    String address = address1;
                                    if (address2 != null && address2.length() > 0 && !address2.equalsIgnoreCase("null")) {
                                        address = address1 + ", " + address2;
                                    }
                                    mAddress.setText(address);
                                    mAddress.setVisibility(View.VISIBLE);
                                } else {
                                    mAddress.setVisibility(View.GONE);
                                }

                                if (city != null && city.length() > 0 && !city.equalsIgnoreCase("null")) {
                                    String cityName = city;
                                    if (pinCode != null && pinCode.length() > 0 && !pinCode.equalsIgnoreCase("null")) {
                                        cityName = city + ", " + pinCode;
                                    }
                                    mCity.setText(cityName);
                                    mCity.setVisibility(View.VISIBLE);
                                } else {
                                    mCity.setVisibility(View.GONE);
                                }

                                if (name != null && name.length() > 0 && !name.equalsIgnoreCase("null")) {
                                    mName.setText(name);
                                    mName.setVisibility(View.VISIBLE);
                                } else {
                                    mName.setVisibility(View.GONE);
                                }


                                if (mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null")) {
                                    mMobile.setText(" - " + mobileNo);
                                    mMobile.setVisibility(View.VISIBLE);
                                } else {
                                    mMobile.setVisibility(View.GONE);
                                }
                                mAddressDetails.setVisibility(View.VISIBLE);
                            } else {
                                addressId = 0;
                                mAddressDetails.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors, such as a reply that is not an address list, show the generic
                    // alert dialog.
                    Utility.showAlertDialog(SchoolStoreBillSummaryActivity.this);
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(SchoolStoreBillSummaryActivity.this);
            }
        }
    }

    /**
     * Fetches delivery sources for the organisation, branch and assignedLevel, and preselects the
     * first source whose name contains home, or position 0 when none does. It then loads the
     * items. Kits read the SelectedItems list from the extras and go straight to totals and
     * gateways, while other orders fetch the server cart.
     */
    public class GetDeliverySources extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreDeliverySources(getApplicationContext(), Integer.parseInt(organizationId), Integer.parseInt(branchId), assignedLevel);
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
                    if (soapObject.getProperty("GET_SchoolStore_SourceWiseDeliveryChargesResult") != null) {
                        String getDeliverySourcesResult = soapObject.getProperty("GET_SchoolStore_SourceWiseDeliveryChargesResult").toString();
                        deliverySourceList.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<DeliverySourceModelClass>>() {
                        }.getType();
                        // The list must be replaced before the adapter is built, because the
                        // spinner listener indexes into deliverySourceList by position.
                        deliverySourceList = gson.fromJson(getDeliverySourcesResult, type);
                        int index = 0;
                        for (int i = 0; i < deliverySourceList.size(); i++) {
                            DeliverySourceModelClass modelClass = deliverySourceList.get(i);
                            if (modelClass.getDeliverySource().toLowerCase().contains("home")) {
                                index = i;
                                break;
                            }
                        }
                        // attaching data adapter to spinner
                        ArrayAdapter<DeliverySourceModelClass> adapter = new ArrayAdapter<DeliverySourceModelClass>(getApplicationContext(), R.layout.customlayout, deliverySourceList);
                        mDeliverySources.setAdapter(adapter);
                        // The selection triggers the delivery listener, which copies the charge
                        // and, for home delivery, loads the addresses.
                        mDeliverySources.setSelection(index);
                        if (isKit) {
                            // Kit items arrive with their totals and tax already set, since
                            // calculatePrices is never run on them.
                            selectedItems = bundle.getParcelableArrayList("SelectedItems");
                            showSelectedItems();
                            getPaymentGateways();
                        } else {
                            getSchoolStoreCartItems();
                        }
                    }
                } else {
                    Utility.showAlertDialog(SchoolStoreBillSummaryActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the cart by student GUID and enrollment id and rebuilds selectedItems from it. Each
     * line becomes a selected model priced from the cart Price and run through calculatePrices. A
     * non-empty cart goes on to totals and gateways; an empty one hides the summary and shows a
     * dialog.
     */
    public class GetSchoolStoreCartItems extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetSchoolStoreCartItems(getApplicationContext(), studentGUID, Integer.parseInt(studentEnrollmentId));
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
                    if (soapObject.getProperty("Get_SchoolStore_CartItemsResult") != null) {
                        String getSchoolStoreCartItemsResult = soapObject.getProperty("Get_SchoolStore_CartItemsResult").toString();
                        selectedItems.clear();
                        JSONObject json;
                        // This local array hides the jsonArray field, so the order lines are still
                        // built only by showSelectedItems.
                        JSONArray jsonArray = new JSONArray(getSchoolStoreCartItemsResult);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            json = jsonArray.getJSONObject(j);
                            SchoolStoreItemsModelClass itemModel = new SchoolStoreItemsModelClass();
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
                            itemModel.setAssignedItemPrice(json.getDouble("Price"));
                            itemModel.setAssignedItemQuantity(json.getInt("Quantity"));
                            itemModel.setAssignedLevel(json.getInt("AssignedLeval"));
                            // MRP and SchoolStoreSubCategoryID are optional. Any other missing key
                            // throws, which leaves selectedItems partly filled and shows the retry
                            // toast without redrawing the summary.
                            if(json.has("MRP")){
                                itemModel.setSelectedMrp(json.getDouble("MRP"));
                            }
                            itemModel.setSchoolStoreSizeTypeId(json.getInt("SchoolStoreSizeTypeID"));
                            itemModel.setSelectedSize(json.getString("Size"));
                            itemModel.setSelectedColour(json.getString("Colour"));
                            itemModel.setSelectedItemId(json.getInt("ItemId"));
                            itemModel.setSelectedItemQuantity(json.getInt("Quantity"));
                            itemModel.setSelected(true);
                            // A kit price flag of 0 with the cart Price as size price makes
                            // calculatePrices use that Price whenever it is positive.
                            itemModel.setIsKitPrice(0);
                            itemModel.setSelectedSizePrice(json.getDouble("Price"));
                            itemModel.setCartId(json.getInt("CartId"));
                            if (json.has("SchoolStoreSubCategoryID")) {
                                itemModel.setSchoolStoreSubCategoryId(json.getInt("SchoolStoreSubCategoryID"));
                            }
                            calculatePrices(itemModel);

                            selectedItems.add(itemModel);
                        }
                        if (selectedItems.size() > 0) {
                            showSelectedItems();
                            getPaymentGateways();
                        } else {
                            mMainRL.setVisibility(View.GONE);
                            // The dialog cannot be cancelled, so its button is the only way out.
                            // The button acts like Go To Shopping and closes the shopping screens
                            // and this one.
                            new AlertDialog.Builder(SchoolStoreBillSummaryActivity.this)
                                    .setMessage("Your cart is empty. Shop now.")
                                    .setCancelable(false)
                                    .setPositiveButton("Go To Shopping", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.cancel();
                                            mGoToShopping.performClick();
                                        }
                                    }).setIcon(android.R.drawable.ic_dialog_alert).show();

                        }
                    }
                } else {
                    Utility.showAlertDialog(SchoolStoreBillSummaryActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Deletes a cart line by id for the student GUID. Any non-null result reloads the cart, which
     * recomputes the totals and payment types.
     */
    public class DeleteSchoolStoreCartItem extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        int cartItemId;

        public DeleteSchoolStoreCartItem(int cartItemId) {
            this.cartItemId = cartItemId;
        }

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The id is -1 when the request comes from the clear-cart button.
                soapObject = SoapObjectProvider.DeleteSchoolStoreCartItem(getApplicationContext(), cartItemId, studentGUID);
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
                    if (soapObject.getProperty("Delete_SchoolStore_CartItemsResult") != null) {
                        soapObject.getProperty("Delete_SchoolStore_CartItemsResult").toString();
                        // Reloading rebuilds the summary, or shows the empty-cart dialog when
                        // nothing is left.
                        getSchoolStoreCartItems();
                    }
                } else {
                    Utility.showAlertDialog(SchoolStoreBillSummaryActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
