/*
 * Static helpers shared by the store screens: they count cart items from category or vendor lists
 * into a badge TextView, pick a greeting from the hour, check connectivity, open the app's
 * preferences, validate email and phone input, and show several dialogs. Most of the code builds
 * size-chart tables at run time: each showXSizeChart method appends a header row and one row per
 * size model to a caller-supplied LinearLayout, using the three package-private TextView factories
 * for cell styling. Each then switches between that layout and a no-data view, and shows the
 * supplied dialog if it is not already visible. The class holds no fields, so every helper works
 * only on what it is given.
 */
package com.dalbenia.schoolstore.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.support.annotation.ColorInt;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.model.SchoolStoreBeltSizesModel;
import com.dalbenia.schoolstore.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreItemsModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreKitCatVendorsModelClass;
import com.dalbenia.schoolstore.model.SchoolStorePantSizesModel;
import com.dalbenia.schoolstore.model.SchoolStorePinosSizesModel;
import com.dalbenia.schoolstore.model.SchoolStoreShirtSizesModel;
import com.dalbenia.schoolstore.model.SchoolStoreShoeSizeTypeModel;
import com.dalbenia.schoolstore.model.SchoolStoreShoeSizesModel;
import com.dalbenia.schoolstore.model.SchoolStoreSkirtSizesModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

public class Utility {

    /**
     * Counts cart lines across every category's item list and writes the total into mCartCount as
     * text. An item counts if it is selected, or if its getIsEnableItemSelection() is 0, whatever
     * its selected state. For example, two categories holding items [selected, unselected with
     * flag 1] and [unselected with flag 0] give 2. An empty outer list shows "0", and a null list
     * or a null item list throws NullPointerException.
     */
    public static void updateCartCount(ArrayList<SchoolStoreItemsCatsModelClass> catWiseItemList, TextView mCartCount) {
        int count = 0;

        for (SchoolStoreItemsCatsModelClass catModel : catWiseItemList) {
            for (SchoolStoreItemsModelClass model : catModel.getSchoolStoreItems()) {
                if (model.isSelected() || (model.getIsEnableItemSelection() == 0)) {
                    count++;
                }
            }
        }

        mCartCount.setText(String.valueOf(count));
    }

    /**
     * Same counting rule as updateCartCount, applied to items grouped by kit category vendor
     * instead of by category. The two methods must stay in step if the rule for what counts as a
     * cart line changes.
     */
    public static void updateCatVendorCartCount(ArrayList<SchoolStoreKitCatVendorsModelClass> catVendorWiseItemList, TextView mCartCount) {
        int count = 0;

        for (SchoolStoreKitCatVendorsModelClass catModel : catVendorWiseItemList) {
            for (SchoolStoreItemsModelClass model : catModel.getSchoolStoreItems()) {
                if (model.isSelected() || (model.getIsEnableItemSelection() == 0)) {
                    count++;
                }
            }
        }

        mCartCount.setText(String.valueOf(count));
    }


    /**
     * Maps the current hour of the device's default time zone to a greeting. Hours 0–11 give
     * morning, 12–15 afternoon, 16–20 evening and 21–23 night. For example, 15:59 gives "Good
     * Afternoon" and 16:00 gives "Good Evening". HOUR_OF_DAY is always 0–23, so one branch always
     * matches and the initial value is only a starting default.
     */
    public static String getDayStatus() {
        String dayStatus = "Good Morning";

        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);

        if (timeOfDay >= 0 && timeOfDay < 12) {
            // 12am to 12pm
            dayStatus = "Good Morning";
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            // 12pm to 4pm
            dayStatus = "Good Afternoon";
        } else if (timeOfDay >= 16 && timeOfDay < 21) {
            // 4pm to 9pm
            dayStatus = "Good Evening";
        } else if (timeOfDay >= 21 && timeOfDay < 24) {
            // 9pm to 12am
            dayStatus = "Good Night";
        }

        return dayStatus;
    }

    /**
     * Returns true only when there is an active network that reports itself both available and
     * connected. With no active network, getActiveNetworkInfo() returns null, the first check
     * fails and the result stays false. The info object is fetched anew for each of the three
     * checks.
     */
    public static boolean hasNetworkConnection(Context context) {
        boolean hasNetworkConnection = false;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr
                .getActiveNetworkInfo().isAvailable() && conMgr
                .getActiveNetworkInfo().isConnected())
            hasNetworkConnection = true;
        return hasNetworkConnection;
    }

    /**
     * The lint suppression only silences the build-time permission check. At run time the platform
     * still requires the phone-state permission for getDeviceId, and throws SecurityException
     * without it.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE));
        return telephonyManager.getDeviceId();
    }

    /**
     * Builds a new Typeface from the bundled asset on every call, and nothing caches it. The table
     * cell factories below call this once per cell, so a chart with many rows loads the font many
     * times. A missing asset makes createFromAsset throw.
     */
    public static Typeface getFontStyle(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "futura-bk-bt-book.ttf");
        return typeface;
    }

    /**
     * Every caller gets the same private preferences file by this fixed name, so values written in
     * one screen are visible in all the others.
     */
    public static SharedPreferences getSharedPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("school_store_pref", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * Shows a message with an alert icon that cannot be dismissed by back press or outside touch.
     * Only the positive button closes it, and that button is labelled with the platform's "yes"
     * string.
     */
    public static void showInfoDialog(final Activity activity, String text) {

        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * Shows the custom network-error layout without a title bar. Tapping its OK view dismisses the
     * dialog and then finishes the given activity. The dialog is cancelable, so back press or an
     * outside touch closes it without finishing the activity. Dismissing before finish keeps the
     * dialog window from staying attached to an activity that is being destroyed.
     */
    public static void showAlertDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.network_error_dialog);
        dialog.setCancelable(true);
        // The layout must contain a view with id txv_ok. Otherwise findViewById returns null and
        // setting the listener throws.
        TextView mOk = (TextView) dialog.findViewById(R.id.txv_ok);

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                activity.finish();
            }
        });

        dialog.show();
    }

    /**
     * A null value is rejected before matching. Any other value must match the whole platform
     * email pattern, not just contain an address.
     */
    public final static boolean isValidEmail(CharSequence target) {
        return target == null ? false : Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Checks only that the value is not null and exactly 10 characters long. For example, a value
     * of length 9 or 11 fails.
     */
    public final static boolean isValidPhoneNum(CharSequence target) {
        return target != null && (target.length() == 10);
    }


    /**
     * Standard titled alert whose only button, "OK", cancels it. Unlike showInfoDialog, it is
     * cancelable by back press or an outside touch, and it accepts any Context rather than an
     * Activity.
     */
    public static void showAlertDialog(Context context, String title, String message) {

        // Create the Alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        // Capture Button click event
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Uses reflection to point TextView's private cursor-drawable field at the app's cursor
     * drawable. Any exception, such as the field not existing on the running platform, is
     * swallowed, so the view then keeps its default cursor. The call must happen before the cursor
     * is first drawn to take effect.
     */
    public static void setCursorColor(EditText view, @ColorInt int color) {
        try {
            // Point the cursor resource id at the app's cursor drawable
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(view, R.drawable.cursor);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the full-width coloured band used as a per-type heading in the shoe chart: 18sp bold
     * white text, centred on the primary colour. Padding values are in pixels, so spacing varies
     * with screen density.
     */
    static TextView getTypeHeaderElementTextView(Context mContext, String text) {

        Typeface fontMuseo = Utility.getFontStyle(mContext);

        TextView txvTableData = new TextView(mContext);
        txvTableData.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        txvTableData.setText(text);
        txvTableData.setTextSize(18);
        txvTableData.setTextColor(mContext.getResources().getColor(R.color.white));
        txvTableData.setTypeface(fontMuseo, Typeface.BOLD);
        txvTableData.setGravity(Gravity.CENTER);
        txvTableData.setPadding(20, 10, 10, 10);
        txvTableData.setBackgroundColor(mContext.getResources().getColor(R.color.ColorPrimary));
        return txvTableData;
    }

    /**
     * Column header cell: width 0 plus a weight lets the parent row divide its width among the
     * cells by weight. With equal weights of 1, three cells each get a third of the row. Text is
     * 14sp bold black, centred.
     */
    static TextView getHeaderElementTextView(Context mContext, String text, float weight) {

        Typeface fontMuseo = Utility.getFontStyle(mContext);

        TextView txvTableData = new TextView(mContext);
        txvTableData.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        txvTableData.setText(text);
        txvTableData.setTextSize(14);
        txvTableData.setTextColor(mContext.getResources().getColor(R.color.black));
        txvTableData.setTypeface(fontMuseo, Typeface.BOLD);
        txvTableData.setGravity(Gravity.CENTER);
        txvTableData.setPadding(10, 10, 10, 10);
        return txvTableData;
    }

    /**
     * Data cell in the same style as the header cell but with normal weight and dark grey text.
     * TableRow.LayoutParams extends LinearLayout.LayoutParams, so the weighted zero-width sizing
     * also works inside the LinearLayout rows used here.
     */
    static TextView getElementTextView(Context mContext, String text, float weight) {
        Typeface fontMuseo = Utility.getFontStyle(mContext);

        TextView txvTableData = new TextView(mContext);
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        txvTableData.setText(text);
        txvTableData.setTextSize(14);
        txvTableData.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
        txvTableData.setTypeface(fontMuseo);
        txvTableData.setGravity(Gravity.CENTER);
        txvTableData.setPadding(10, 10, 10, 10);
        return txvTableData;
    }

    /**
     * Appends a four-column shirt table (size, chest, front length, across shoulder) to
     * mSizeChartTL. Rows are added to whatever the container already holds, because it is not
     * cleared here. A null list throws at size(). An empty list hides the table and shows mNoData
     * instead. In both cases the dialog is shown afterwards if one was given.
     */
    public static void showShirtSizeChart(Context mContext, ArrayList<SchoolStoreShirtSizesModel> shirtSizeChart, LinearLayout mSizeChartTL, TextView mNoData, Dialog sizeChartDialog) {
        if (shirtSizeChart.size() > 0) {

            LinearLayout headerRow = new LinearLayout(mContext);
            // The third argument is this row's own weight inside mSizeChartTL. The column widths
            // come from the cells' weights of 1, so each of the four cells gets a quarter of the
            // row.
            headerRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4));
            headerRow.setGravity(Gravity.CENTER_VERTICAL);

            TextView headerTxv1 = getHeaderElementTextView(mContext, "Size", 1);
            TextView headerTxv2 = getHeaderElementTextView(mContext, "Chest (in)", 1);
            TextView headerTxv3 = getHeaderElementTextView(mContext, "Front Length (in)", 1);
            TextView headerTxv4 = getHeaderElementTextView(mContext, "Across Shoulder (in)", 1);

            headerRow.addView(headerTxv1);
            headerRow.addView(headerTxv2);
            headerRow.addView(headerTxv3);
            headerRow.addView(headerTxv4);


            // The header is added before the loop, so it sits above every data row in the
            // container.
            mSizeChartTL.addView(headerRow);

            for (SchoolStoreShirtSizesModel model : shirtSizeChart) {
                LinearLayout row = new LinearLayout(mContext);
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4));
                row.setGravity(Gravity.CENTER_VERTICAL);


                // Numeric measurements go through String.valueOf, so they appear exactly as Java
                // prints the getter's value.
                TextView txv1 = getElementTextView(mContext, model.getSize(), 1);
                TextView txv2 = getElementTextView(mContext, String.valueOf(model.getChestInch()), 1);
                TextView txv3 = getElementTextView(mContext, String.valueOf(model.getFrontLengthInch()), 1);
                TextView txv4 = getElementTextView(mContext, String.valueOf(model.getAcrossShoulderInch()), 1);

                row.addView(txv1);
                row.addView(txv2);
                row.addView(txv3);
                row.addView(txv4);

                mSizeChartTL.addView(row);
            }

            // Visibility is switched only after all rows exist, so the table appears already
            // filled.
            mSizeChartTL.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        } else {
            mSizeChartTL.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }

        // The show only happens when the dialog is not yet visible. This lets the method refill an
        // already open dialog without showing it a second time. A null dialog leaves only the
        // views filled in.
        if (sizeChartDialog != null && !sizeChartDialog.isShowing()) {
            sizeChartDialog.show();
        }
    }

    /**
     * Three-column pant table (size, waist, inseam length), built the same way as the shirt chart.
     * Each cell has weight 1 and takes a third of the row.
     */
    public static void showPantSizeChart(Context mContext, ArrayList<SchoolStorePantSizesModel> pantSizeChart, LinearLayout mSizeChartTL, TextView mNoData, Dialog sizeChartDialog) {
        if (pantSizeChart.size() > 0) {

            LinearLayout headerRow = new LinearLayout(mContext);
            headerRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
            headerRow.setGravity(Gravity.CENTER_VERTICAL);

            TextView headerTxv1 = getHeaderElementTextView(mContext, "Size", 1);
            TextView headerTxv2 = getHeaderElementTextView(mContext, "To Fit Waist (in)", 1);
            TextView headerTxv3 = getHeaderElementTextView(mContext, "Inseam Length (in)", 1);

            headerRow.addView(headerTxv1);
            headerRow.addView(headerTxv2);
            headerRow.addView(headerTxv3);

            mSizeChartTL.addView(headerRow);

            for (SchoolStorePantSizesModel model : pantSizeChart) {
                LinearLayout row = new LinearLayout(mContext);
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
                row.setGravity(Gravity.CENTER_VERTICAL);


                TextView txv1 = getElementTextView(mContext, model.getSize(), 1);
                TextView txv2 = getElementTextView(mContext, String.valueOf(model.getWaistInch()), 1);
                TextView txv3 = getElementTextView(mContext, String.valueOf(model.getInseamLengthInch()), 1);

                row.addView(txv1);
                row.addView(txv2);
                row.addView(txv3);

                mSizeChartTL.addView(row);
            }
            mSizeChartTL.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);

        } else {
            mSizeChartTL.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }

        if (sizeChartDialog != null && !sizeChartDialog.isShowing()) {
            sizeChartDialog.show();
        }
    }

    /**
     * Builds one block per shoe size type, in list order. Each block has a coloured type heading,
     * a two-column header (size, foot length), one row per size, and a 1-pixel grey divider. A
     * type with an empty size list still gets its heading, header and divider. Only an empty outer
     * list shows the no-data view.
     */
    public static void showShoeSizeChart(Context mContext, ArrayList<SchoolStoreShoeSizeTypeModel> shoeTypeSizeChart, LinearLayout mSizeChartTL, TextView mNoData, Dialog sizeChartDialog) {
        if (shoeTypeSizeChart.size() > 0) {

            for (SchoolStoreShoeSizeTypeModel sizeType : shoeTypeSizeChart) {
                String type = sizeType.getType();

                TextView typeTxv = getTypeHeaderElementTextView(mContext, type);

                LinearLayout headerRow = new LinearLayout(mContext);
                headerRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                headerRow.setGravity(Gravity.CENTER_VERTICAL);

                TextView headerTxv1 = getHeaderElementTextView(mContext, "Size", 1);
                TextView headerTxv2 = getHeaderElementTextView(mContext, "To Fit Foot Length (Inches)", 1);

                headerRow.addView(headerTxv1);
                headerRow.addView(headerTxv2);

                mSizeChartTL.addView(typeTxv);
                mSizeChartTL.addView(headerRow);

                ArrayList<SchoolStoreShoeSizesModel> shoeSizeChart = sizeType.getShoeSizes();
                for (SchoolStoreShoeSizesModel model : shoeSizeChart) {

                    // The size column shows the UK size value from each model.
                    String size = model.getUkSize();

                    LinearLayout row = new LinearLayout(mContext);
                    row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                    row.setGravity(Gravity.CENTER_VERTICAL);


                    TextView txv1 = getElementTextView(mContext, size, 1);
                    TextView txv2 = getElementTextView(mContext, String.valueOf(model.getFootLengthInch()), 1);

                    row.addView(txv1);
                    row.addView(txv2);

                    mSizeChartTL.addView(row);

                }
                // The divider is a plain View of full width and 1 pixel height, placed after the
                // last size row of each type. It separates one type block from the next and also
                // closes the last block.
                View view = new View(mContext);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                view.setPadding(5, 5, 5, 5);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.gray));

                mSizeChartTL.addView(view);

            }
            mSizeChartTL.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        } else {
            mSizeChartTL.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }

        if (sizeChartDialog != null && !sizeChartDialog.isShowing()) {
            sizeChartDialog.show();
        }
    }

    /**
     * Four-column skirt table (size, brand size, skirt length, waist). The two size columns are
     * text values used as they are, and the two measurements are converted with String.valueOf.
     */
    public static void showSkirtSizeChart(Context mContext, ArrayList<SchoolStoreSkirtSizesModel> skirtSizeChart, LinearLayout mSizeChartTL, TextView mNoData, Dialog sizeChartDialog) {

        if (skirtSizeChart.size() > 0) {

            LinearLayout headerRow = new LinearLayout(mContext);
            headerRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4));
            headerRow.setGravity(Gravity.CENTER_VERTICAL);

            TextView headerTxv1 = getHeaderElementTextView(mContext, "Size", 1);
            TextView headerTxv2 = getHeaderElementTextView(mContext, "Brand Size", 1);
            TextView headerTxv3 = getHeaderElementTextView(mContext, "Skirt Length (in)", 1);
            TextView headerTxv4 = getHeaderElementTextView(mContext, "To Fit Waist (in)", 1);

            headerRow.addView(headerTxv1);
            headerRow.addView(headerTxv2);
            headerRow.addView(headerTxv3);
            headerRow.addView(headerTxv4);

            mSizeChartTL.addView(headerRow);

            for (SchoolStoreSkirtSizesModel model : skirtSizeChart) {
                LinearLayout row = new LinearLayout(mContext);
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 4));
                row.setGravity(Gravity.CENTER_VERTICAL);


                TextView txv1 = getElementTextView(mContext, model.getSize(), 1);
                TextView txv2 = getElementTextView(mContext, model.getBrandSize(), 1);
                TextView txv3 = getElementTextView(mContext, String.valueOf(model.getSkirtLengthInch()), 1);
                TextView txv4 = getElementTextView(mContext, String.valueOf(model.getWaistInch()), 1);

                row.addView(txv1);
                row.addView(txv2);
                row.addView(txv3);
                row.addView(txv4);


                mSizeChartTL.addView(row);
            }
            mSizeChartTL.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        } else {
            mSizeChartTL.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }

        if (sizeChartDialog != null && !sizeChartDialog.isShowing()) {
            sizeChartDialog.show();
        }
    }

    /**
     * Belt table with two text columns, size and brand size, and no measurements. Each cell has
     * weight 1, so the two columns split the row equally.
     */
    public static void showBeltSizeChart(Context mContext, ArrayList<SchoolStoreBeltSizesModel> beltSizeChart, LinearLayout mSizeChartTL, TextView mNoData, Dialog sizeChartDialog) {
        if (beltSizeChart.size() > 0) {

            LinearLayout headerRow = new LinearLayout(mContext);
            headerRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
            headerRow.setGravity(Gravity.CENTER_VERTICAL);

            TextView headerTxv1 = getHeaderElementTextView(mContext, "Size", 1);
            TextView headerTxv2 = getHeaderElementTextView(mContext, "Brand Size", 1);

            headerRow.addView(headerTxv1);
            headerRow.addView(headerTxv2);

            mSizeChartTL.addView(headerRow);

            for (SchoolStoreBeltSizesModel model : beltSizeChart) {
                LinearLayout row = new LinearLayout(mContext);
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
                row.setGravity(Gravity.CENTER_VERTICAL);


                TextView txv1 = getElementTextView(mContext, model.getSize(), 1);
                TextView txv2 = getElementTextView(mContext, model.getBrandSize(), 1);


                row.addView(txv1);
                row.addView(txv2);

                mSizeChartTL.addView(row);

            }
            mSizeChartTL.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        } else {
            mSizeChartTL.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }

        if (sizeChartDialog != null && !sizeChartDialog.isShowing()) {
            sizeChartDialog.show();
        }
    }

    /**
     * Five-column table (size, brand size, bust, waist, hip), built the same way as the other
     * charts. With five cells of weight 1, each column gets a fifth of the row.
     */
    public static void showPinosSizeChart(Context mContext, ArrayList<SchoolStorePinosSizesModel> pinosSizeChart, LinearLayout mSizeChartTL, TextView mNoData, Dialog sizeChartDialog) {

        if (pinosSizeChart.size() > 0) {

            LinearLayout headerRow = new LinearLayout(mContext);
            headerRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 5));
            headerRow.setGravity(Gravity.CENTER_VERTICAL);

            TextView headerTxv1 = getHeaderElementTextView(mContext, "Size", 1);
            TextView headerTxv2 = getHeaderElementTextView(mContext, "Brand Size", 1);
            TextView headerTxv3 = getHeaderElementTextView(mContext, "To Fit Bust (in)", 1);
            TextView headerTxv4 = getHeaderElementTextView(mContext, "To Fit Waist (in)", 1);
            TextView headerTxv5 = getHeaderElementTextView(mContext, "To Fit Hip (in)", 1);

            headerRow.addView(headerTxv1);
            headerRow.addView(headerTxv2);
            headerRow.addView(headerTxv3);
            headerRow.addView(headerTxv4);
            headerRow.addView(headerTxv5);

            mSizeChartTL.addView(headerRow);

            for (SchoolStorePinosSizesModel model : pinosSizeChart) {
                LinearLayout row = new LinearLayout(mContext);
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 5));
                row.setGravity(Gravity.CENTER_VERTICAL);


                TextView txv1 = getElementTextView(mContext, model.getSize(), 1);
                TextView txv2 = getElementTextView(mContext, model.getBrandSize(), 1);
                TextView txv3 = getElementTextView(mContext, String.valueOf(model.getBustInch()), 1);
                TextView txv4 = getElementTextView(mContext, String.valueOf(model.getWaistInch()), 1);
                TextView txv5 = getElementTextView(mContext, String.valueOf(model.getHipInch()), 1);


                row.addView(txv1);
                row.addView(txv2);
                row.addView(txv3);
                row.addView(txv4);
                row.addView(txv5);

                mSizeChartTL.addView(row);
            }
            mSizeChartTL.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);

        } else {
            mSizeChartTL.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }

        // Same dialog rule as the other charts. Size data is shown only after mSizeChartTL and
        // mNoData have been set for this list.
        if (sizeChartDialog != null && !sizeChartDialog.isShowing()) {
            sizeChartDialog.show();
        }
    }
}
