/*
 * Renders the item rows of a school store kit as list or grid cells, and lets the user select
 * items, change quantities, pick sizes and open size charts. getView binds each row and stores
 * that row's widgets in the item model. The click listeners, calculatePrices and addListToDialog
 * then update the row through those stored widgets. Each listener finds its item through the
 * position tag that getView writes. Size charts are fetched with one or two chained AsyncTask SOAP
 * requests and drawn into a single dialog that is created once and reused. Cart totals are pushed
 * to whichever of two screens currently holds a static activity reference.
 */
package com.dalbenia.schoolstore.adapter;

import android.annotation.SuppressLint;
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
import com.dalbenia.schoolstore.activities.SchoolStoreCatItemDetailActivity;
import com.dalbenia.schoolstore.activities.SchoolStoreKitCatVendorWiseItemsActivity;
import com.dalbenia.schoolstore.activities.SchoolStoreKitCatWiseItemsActivity;
import com.dalbenia.schoolstore.model.SchoolStoreBeltSizesModel;
import com.dalbenia.schoolstore.model.SchoolStoreItemSizesModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreItemsModelClass;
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

import org.ksoap2.serialization.SoapObject;

/**
 * Binds SchoolStoreItemsModelClass rows and keeps each user choice (selection, quantity, size,
 * brand, vendor, price) on the model objects, so the choices survive view recycling.
 */
@SuppressLint("InflateParams")
public class SchoolStoreKitItemsAdapter extends BaseAdapter {
	/**
	 * Used for inflating, loading images with Glide, starting the detail screen and showing
	 * toasts.
	 */
	private Context mContext;
	/**
	 * Owns both dialogs and the progress bar, and is passed to the SOAP provider and to the error
	 * alert.
	 */
	private Activity myActivity;
	private LayoutInflater inflater;
	private ConnectivityManager conMgr;
	/**
	 * Shared size-picker dialog, built once in the constructor; addListToDialog rewires its OK
	 * button and list for each item it shows.
	 */
	private Dialog dialog = null;
	/**
	 * Shared size-chart dialog whose table, no-data text and shoe-size row are filled by the
	 * AsyncTasks below.
	 */
	private Dialog sizeChartDialog = null;
	private ImageView mClose;
	private TextView mNoData, mShoeSize;
	private LinearLayout mSizeChartTL, mShoeSizeLL;
	private Typeface fontMuseo;
	private SharedPreferences sharedPreferences;
	private TransparentProgressDialog mProgressbar;
	/**
	 * selectedPos is the row tapped in the size picker, with -1 meaning none; pos is the adapter
	 * position getView is binding right now.
	 */
	private int selectedPos, pos;
	private String from;
	private boolean isList;
	/**
	 * The adapter works on this caller-supplied list directly, so selections written to its models
	 * are visible to the caller.
	 */
	private ArrayList<SchoolStoreItemsModelClass> itemList = new ArrayList<>();
	/**
	 * Display flags read once from shared preferences at construction; a change to the preferences
	 * shows only in a new adapter.
	 */
	private boolean showMRP, showItemPrice, showGST;
	private int organizationId, academicYearId;
	/**
	 * Time of the last accepted OK tap in the size picker, taken from SystemClock.elapsedRealtime
	 * for the one-second debounce.
	 */
	private long mLastClickTime = 0;

	/**
	 * isListView selects the list or grid row layout; academicYrId and the stored organization id
	 * are sent with every size-chart request.
	 */
	public SchoolStoreKitItemsAdapter(Context context, Activity myActivityReference,
									  ArrayList<SchoolStoreItemsModelClass> itemsList, String invoke,
									  boolean isListView, int academicYrId) {
		mContext = context;
		myActivity = myActivityReference;
		itemList = itemsList;
		from = invoke;
		isList = isListView;
		academicYearId = academicYrId;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(context);
		sharedPreferences = Utility.getSharedPrefs(context);
		mProgressbar = new TransparentProgressDialog(myActivityReference);
		showMRP = sharedPreferences.getBoolean("ShowMRP", false);
		showItemPrice = sharedPreferences.getBoolean("ShowItemPrice", false);
		showGST = sharedPreferences.getBoolean("ShowGST", false);
		// The organization id is stored as a string and parsed here; a stored value that is not
		// numeric throws NumberFormatException, and a missing key gives 0.
		organizationId = Integer.parseInt(sharedPreferences.getString("orgnizationIdKey", "0"));
		// Building the size picker here means every row reuses one dialog instead of inflating a
		// new one on each tap.
		dialog = new Dialog(myActivityReference);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_list);
		dialog.setCancelable(true);
		TextView mHeader = dialog.findViewById(R.id.txv_header);
		mHeader.setTypeface(fontMuseo);
		mHeader.setText("Select Size:");
		createSizeChartDialog();
	}

	/**
	 * Builds the size-chart dialog and keeps handles to its inner views, so the AsyncTasks can
	 * clear and refill them for each request.
	 */
	@SuppressLint("ClickableViewAccessibility")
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

		// Close size chart dialog on click close
		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The null and isShowing check makes a repeated tap on close harmless.
				if (sizeChartDialog != null && sizeChartDialog.isShowing()) {
					sizeChartDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Row count follows itemList; because the list is shared, the caller must call
	 * notifyDataSetChanged after changing it.
	 */
	@Override
	public int getCount() {
		return itemList.size();
	}

	/**
	 * Listeners read models from itemList by their tagged position rather than through this
	 * method.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates a row and wires its listeners only when no recycled view is given. Every call then
	 * re-tags the clickable views with the position, hands the row widgets to the model, applies
	 * the visibility rules and default size choices, and ends by re-pricing the row.
	 */
	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		// Stored in a field; the tags and the model lookup below all read this value.
		pos = i;
		ViewHolder viewHolder;

		// Listeners are attached only to new views, so they must not capture position i. They read
		// the position from the view tag at click time, which keeps them correct after the row is
		// recycled for another item.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			// Both layouts must define every id looked up below, or the later setTypeface and
			// setTag calls fail with NullPointerException.
			if (isList) {
				convertView = inflater.inflate(R.layout.list_item_school_store_kit_items, null);
			} else {
				convertView = inflater.inflate(R.layout.grid_item_school_store_kit_items, null);
			}

			viewHolder.mCatName = convertView.findViewById(R.id.txv_sub_cat_name);
			viewHolder.mItemName = convertView.findViewById(R.id.txv_item_name);
			viewHolder.mBrandName = convertView.findViewById(R.id.txv_brand_name);
			viewHolder.mVendorName = convertView.findViewById(R.id.txv_vendor_name);
			viewHolder.mPrice = convertView.findViewById(R.id.txv_item_price);
			viewHolder.mMRP = convertView.findViewById(R.id.txv_mrp);
			viewHolder.mTotal = convertView.findViewById(R.id.txv_total);
			viewHolder.mGST = convertView.findViewById(R.id.txv_gst);
			viewHolder.mQuantity = convertView.findViewById(R.id.txv_quantity);
			viewHolder.mSize = convertView.findViewById(R.id.txv_size);
			viewHolder.mSizeChart = convertView.findViewById(R.id.txv_size_chart);
			viewHolder.mHashtric = convertView.findViewById(R.id.txv_hashtric);
			viewHolder.mCheck = convertView.findViewById(R.id.img_check);
			viewHolder.mImage = convertView.findViewById(R.id.img_item);
			viewHolder.mMinus = convertView.findViewById(R.id.img_minus);
			viewHolder.mPlus = convertView.findViewById(R.id.img_plus);
			viewHolder.mSizeRL = convertView.findViewById(R.id.rl_size);
			viewHolder.mImageRL = convertView.findViewById(R.id.rl_img_item);

			viewHolder.mCatName.setTypeface(fontMuseo);
			viewHolder.mItemName.setTypeface(fontMuseo, Typeface.BOLD);
			viewHolder.mBrandName.setTypeface(fontMuseo);
			viewHolder.mVendorName.setTypeface(fontMuseo);
			viewHolder.mPrice.setTypeface(fontMuseo);
			viewHolder.mMRP.setTypeface(fontMuseo);
			viewHolder.mTotal.setTypeface(fontMuseo, Typeface.BOLD);
			viewHolder.mGST.setTypeface(fontMuseo);
			viewHolder.mQuantity.setTypeface(fontMuseo, Typeface.BOLD);
			viewHolder.mSizeChart.setTypeface(fontMuseo, Typeface.BOLD);
			viewHolder.mHashtric.setTypeface(fontMuseo, Typeface.BOLD);

			// Strike out
			viewHolder.mMRP.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			// Hide brand and vendor views here
			viewHolder.mBrandName.setVisibility(View.GONE);
			viewHolder.mVendorName.setVisibility(View.GONE);

			// Click listener for the size chart
			viewHolder.mSizeChart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The tag holds the adapter position written by getView on the last bind of
					// this recycled view.
					int index = Integer.parseInt(view.getTag().toString().trim());
					SchoolStoreItemsModelClass itemsModelClass = itemList.get(index);
					String itemCategoryName = itemsModelClass.getSchoolStoreItemCategoryName();
					int schoolStoreId = itemsModelClass.getSchoolStoreId();
					int itemCategoryId = itemsModelClass.getSchoolStoreItemCategoryId();
					int sizeTypeId = itemsModelClass.getSchoolStoreSizeTypeId();
					int selectedItemId = itemsModelClass.getSelectedItemId();
					// selectedItemId is 0 until a size has been chosen and is sent as-is to the
					// size-chart request.
					getSchoolStoreCategorySizeChart(schoolStoreId, itemCategoryId, itemCategoryName,sizeTypeId, selectedItemId);
				}
			});

			// Click listener for the check box
			viewHolder.mCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Toggles the item in or out of the kit. Either way it first clears every
					// chosen size attribute and resets the quantity to the assigned quantity, so a
					// toggle never keeps a stale size or price.
					int index = Integer.parseInt(view.getTag().toString().trim());
					SchoolStoreItemsModelClass itemsModelClass = itemList.get(index);
					boolean isSelected = itemsModelClass.isSelected();
					// Resetting to the assigned quantity means turning an item off and on again
					// loses any plus or minus changes.
					itemsModelClass.setSelectedItemQuantity(itemsModelClass.getAssignedItemQuantity());
					itemsModelClass.setSelectedSize("");
					itemsModelClass.setSelectedBrand("");
					itemsModelClass.setSelectedVendor("");
					itemsModelClass.setSelectedColour("");
					itemsModelClass.setSelectedItemId(0);
					itemsModelClass.setIsKitPrice(0);
					itemsModelClass.setSelectedSizePrice(0);
					itemsModelClass.setSelectedMrp(0);
					itemsModelClass.setSelectedItemDescription("");
					itemsModelClass.getmSize().setText("Select");
					itemsModelClass.getmBrandName().setText("");
					itemsModelClass.getmBrandName().setVisibility(View.GONE);
					itemsModelClass.getmVendorName().setText("");
					itemsModelClass.getmVendorName().setVisibility(View.GONE);

					// isSelected holds the state before the toggle, so true here means the item is
					// being unselected.
					if (isSelected) {
						itemsModelClass.getmCheck().setImageResource(R.drawable.uncheck);
					} else {
						itemsModelClass.getmCheck().setImageResource(R.drawable.check);
						ArrayList<SchoolStoreItemSizesModelClass> sizesModelClasses = itemsModelClass.getSchoolStoreItemSizes();
						// An item with exactly one size is filled in at once; with two or more,
						// the size shows "Select" until the picker is used.
						if (sizesModelClasses.size() == 1) {
							itemsModelClass.setSelectedSize(sizesModelClasses.get(0).getSize());
							itemsModelClass.setSelectedBrand(sizesModelClasses.get(0).getBrandName());
							itemsModelClass.setSelectedVendor(sizesModelClasses.get(0).getVendorName());
							itemsModelClass.setSelectedColour(sizesModelClasses.get(0).getColour());
							itemsModelClass.setSelectedItemId(sizesModelClasses.get(0).getSchoolStoreItemId());
							itemsModelClass.setIsKitPrice(sizesModelClasses.get(0).getIsKitPrice());
							itemsModelClass.setSelectedSizePrice(sizesModelClasses.get(0).getItemPrice());
							itemsModelClass.setSelectedMrp(sizesModelClasses.get(0).getMrp());
							itemsModelClass.setSelectedItemDescription(sizesModelClasses.get(0).getItemDescription());
							itemsModelClass.getmSize().setText(itemsModelClass.getSelectedSize());
							if (itemsModelClass.getSelectedBrand() != null && itemsModelClass.getSelectedBrand().length() > 0
									&& !itemsModelClass.getSelectedBrand().equalsIgnoreCase("null")) {
								itemsModelClass.getmBrandName().setText(itemsModelClass.getSelectedBrand());
								itemsModelClass.getmBrandName().setVisibility(View.VISIBLE);
							} else {
								itemsModelClass.getmBrandName().setVisibility(View.GONE);
							}
							if (itemsModelClass.getSelectedVendor() != null && itemsModelClass.getSelectedVendor().length() > 0
									&& !itemsModelClass.getSelectedVendor().equalsIgnoreCase("null")) {
								itemsModelClass.getmVendorName().setText(itemsModelClass.getSelectedVendor());
								itemsModelClass.getmVendorName().setVisibility(View.VISIBLE);
							} else {
								itemsModelClass.getmVendorName().setVisibility(View.GONE);
							}
						}
					}
					// The toggle is stored last, after the UI reset, so a redraw sees the final
					// state.
					itemsModelClass.setSelected(!isSelected);
					notifyDataSetChanged();
					// Pushes the new selection state to whichever kit screen is live, so its cart
					// badge can be refreshed.
					updateCartCount();
				}
			});

			// Click listener for the plus
			viewHolder.mPlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = Integer.parseInt(v.getTag().toString().trim());
					SchoolStoreItemsModelClass kitItemsModelClass = itemList.get(index);
					boolean isSelected = kitItemsModelClass.isSelected();
					if (!isSelected) {
						// Selecting first through performClick runs the check listener
						// synchronously, which sets the quantity to the assigned quantity before
						// the increment below. For example, assigned 2 on an unselected item gives
						// 3 after one tap.
						kitItemsModelClass.getmCheck().performClick();
						isSelected = true;
					}
					// Increments only below Constants.MAX_ITEM_QUANTITY and re-prices the row on
					// each change.
					int pQuantity = kitItemsModelClass.getSelectedItemQuantity();
					if (isSelected && pQuantity < Constants.MAX_ITEM_QUANTITY) { // Accept up to 19 quantity
						pQuantity++;
						kitItemsModelClass.setSelectedItemQuantity(pQuantity);
						calculatePrices(kitItemsModelClass);
					}
				}
			});

			// Click listener for the minus
			viewHolder.mMinus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = Integer.parseInt(v.getTag().toString().trim());
					SchoolStoreItemsModelClass kitItemsModelClass = itemList.get(index);
					// The floor is 1, or the assigned quantity when quantity changes are disabled;
					// for example, with assigned 3 and modification off, minus does nothing at 3.
					int minQuantity = 1;
					if (kitItemsModelClass.getIsEnableQtyModification() == 0) {
						minQuantity = kitItemsModelClass.getAssignedItemQuantity();
					}
					boolean isSelected = kitItemsModelClass.isSelected();
					int pQuantity = kitItemsModelClass.getSelectedItemQuantity();
					if (isSelected && pQuantity > minQuantity) { // Should not go below the minimum quantity
						pQuantity--;
						kitItemsModelClass.setSelectedItemQuantity(pQuantity);
						calculatePrices(kitItemsModelClass);
					}
				}
			});

			// Click listener for the size dropdown
			viewHolder.mSizeRL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = Integer.parseInt(v.getTag().toString().trim());
					SchoolStoreItemsModelClass itemsModelClass = itemList.get(index);
					boolean isSelected = itemsModelClass.isSelected();

					// The picker opens only for selected items, so an unselected row ignores size
					// taps.
					if (isSelected) {
						// Add size list to dialog here
						addListToDialog(itemsModelClass);
					}
				}
			});

			// Click listener for the item image
			viewHolder.mImageRL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the priced figures from the last calculatePrices run, so the detail
					// screen shows the same price the row shows.
					int index = Integer.parseInt(v.getTag().toString().trim());
					SchoolStoreItemsModelClass itemsModelClass = itemList.get(index);
					Intent intent = new Intent(mContext, SchoolStoreCatItemDetailActivity.class);
					// FLAG_ACTIVITY_NEW_TASK lets the start succeed even if mContext is not an
					// Activity context.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("ImagePath", itemsModelClass.getImagePath());
					intent.putExtra("ItemName", itemsModelClass.getItemName());
					intent.putExtra("SchoolStoreItemCategoryName", itemsModelClass.getSchoolStoreItemCategoryName());
					intent.putExtra("AssignedItemPrice", itemsModelClass.getFinalItemPrice());
					intent.putExtra("Mrp", itemsModelClass.getSelectedMrp());
					intent.putExtra("TaxValue", itemsModelClass.getTaxValue());
					intent.putExtra("TaxType", itemsModelClass.getTaxType());
					intent.putExtra("AssignedItemQuantity", itemsModelClass.getAssignedItemQuantity());
					mContext.startActivity(intent);
				}
			});

			// The holder is kept in the tag so recycled views skip the findViewById and listener
			// setup.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Re-tagging on every bind, recycled or not, is what points the shared listeners at the
		// item now shown.
		viewHolder.mMinus.setTag(pos);
		viewHolder.mPlus.setTag(pos);
		viewHolder.mCheck.setTag(pos);
		viewHolder.mSizeRL.setTag(pos);
		viewHolder.mImageRL.setTag(pos);
		viewHolder.mSizeChart.setTag(pos);

		// Everything below updates the row for this model through the widget references handed
		// over next.
		SchoolStoreItemsModelClass itemsModelClass = itemList.get(pos);

		// The model keeps the widgets of the row it was last bound to; calculatePrices and the
		// listeners write to these references instead of looking up views.
		itemsModelClass.setmCheck(viewHolder.mCheck);
		itemsModelClass.setmGST(viewHolder.mGST);
		itemsModelClass.setmPrice(viewHolder.mPrice);
		itemsModelClass.setmMRP(viewHolder.mMRP);
		itemsModelClass.setmQuantity(viewHolder.mQuantity);
		itemsModelClass.setmTotal(viewHolder.mTotal);
		itemsModelClass.setmSize(viewHolder.mSize);
		itemsModelClass.setmImage(viewHolder.mImage);
		itemsModelClass.setmBrandName(viewHolder.mBrandName);
		itemsModelClass.setmVendorName(viewHolder.mVendorName);

		// Show or hide size chart link depend on sizeTypeId
		if (itemsModelClass.getSchoolStoreSizeTypeId() > 0) {
			// The link shows only for items whose size type is positive; the size type id later
			// chooses which chart the request draws.
			viewHolder.mSizeChart.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mSizeChart.setVisibility(View.GONE);
		}

		// Show or hide hashtric based on IsDuringAcademicYear
		if (itemsModelClass.getIsDuringAcademicYear() == 1) {
			viewHolder.mHashtric.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mHashtric.setVisibility(View.GONE);
		}

		// Show or hide MRP based on showMRP
		if (showMRP) {
			viewHolder.mMRP.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mMRP.setVisibility(View.GONE);
		}

		// Show or hide price and total based on showItemPrice
		if (showItemPrice) {
			viewHolder.mPrice.setVisibility(View.VISIBLE);
			viewHolder.mTotal.setVisibility(View.VISIBLE);
			// GST is shown only when prices are shown, so showGST has no effect while
			// showItemPrice is false.
			if (showGST) {
				viewHolder.mGST.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mGST.setVisibility(View.GONE);
			}
		} else {
			viewHolder.mPrice.setVisibility(View.GONE);
			viewHolder.mTotal.setVisibility(View.GONE);
			viewHolder.mGST.setVisibility(View.GONE);
		}

		// Set category and item name
		viewHolder.mCatName.setText(itemsModelClass.getSchoolStoreItemCategoryName());
		viewHolder.mItemName.setText(itemsModelClass.getItemName());

		// Check if item is enabled for quantity modification
		if (itemsModelClass.getIsEnableQtyModification() == 0) {
			// The item quantity can not be changed, hide plus and minus
			viewHolder.mPlus.setVisibility(View.GONE);
			viewHolder.mMinus.setVisibility(View.GONE);
		} else {
			viewHolder.mPlus.setVisibility(View.VISIBLE);
			viewHolder.mMinus.setVisibility(View.VISIBLE);
		}

		// Set item is selected based on IsEnableItemSelection
		if (itemsModelClass.getIsEnableItemSelection() == 1) {
			// Selectable items show the check image that matches their stored isSelected flag.
			viewHolder.mCheck.setEnabled(true);
			if (itemsModelClass.isSelected()) {
				viewHolder.mCheck.setImageResource(R.drawable.check);
			} else {
				viewHolder.mCheck.setImageResource(R.drawable.uncheck);
			}
		} else {
			// Checkbox should be always checked and make it non-clickable
			if (itemsModelClass.getSelectedItemQuantity() < itemsModelClass.getAssignedItemQuantity()) {
				itemsModelClass.setSelectedItemQuantity(itemsModelClass.getAssignedItemQuantity());
			}
			itemsModelClass.setSelected(true);
			viewHolder.mCheck.setImageResource(R.drawable.check);
			viewHolder.mCheck.setEnabled(false);
			ArrayList<SchoolStoreItemSizesModelClass> schoolStoreItemSizesModelClasses = itemsModelClass.getSchoolStoreItemSizes();
			// As in the check listener, a lone size is applied automatically because there is
			// nothing to choose.
			if (schoolStoreItemSizesModelClasses.size() == 1) {
				itemsModelClass.setSelectedSize(schoolStoreItemSizesModelClasses.get(0).getSize());
				itemsModelClass.setSelectedBrand(schoolStoreItemSizesModelClasses.get(0).getBrandName());
				itemsModelClass.setSelectedVendor(schoolStoreItemSizesModelClasses.get(0).getVendorName());
				itemsModelClass.setSelectedColour(schoolStoreItemSizesModelClasses.get(0).getColour());
				itemsModelClass.setSelectedItemId(schoolStoreItemSizesModelClasses.get(0).getSchoolStoreItemId());
				itemsModelClass.setIsKitPrice(schoolStoreItemSizesModelClasses.get(0).getIsKitPrice());
				itemsModelClass.setSelectedSizePrice(schoolStoreItemSizesModelClasses.get(0).getItemPrice());
				itemsModelClass.setSelectedMrp(schoolStoreItemSizesModelClasses.get(0).getMrp());
				itemsModelClass.setSelectedItemDescription(schoolStoreItemSizesModelClasses.get(0).getItemDescription());
			}
		}

		// Check the size is selected or not
		if (itemsModelClass.getSelectedSize() != null && itemsModelClass.getSelectedSize().trim().length() > 0 &&
				!itemsModelClass.getSelectedSize().trim().equalsIgnoreCase("null")) {
			// The literal text "null" is treated like an empty size and shows "Select".
			itemsModelClass.getmSize().setText(itemsModelClass.getSelectedSize());
		} else {
			itemsModelClass.getmSize().setText("Select");
		}

		// Check the brand is selected or not
		if (itemsModelClass.getSelectedBrand() != null && itemsModelClass.getSelectedBrand().length() > 0 &&
				!itemsModelClass.getSelectedBrand().equalsIgnoreCase("null")) {
			itemsModelClass.getmBrandName().setText(itemsModelClass.getSelectedBrand());
			itemsModelClass.getmBrandName().setVisibility(View.VISIBLE);
		} else {
			itemsModelClass.getmBrandName().setVisibility(View.GONE);
		}

		// Check the vendor is selected or not
		if (itemsModelClass.getSelectedVendor() != null && itemsModelClass.getSelectedVendor().length() > 0 &&
				!itemsModelClass.getSelectedVendor().equalsIgnoreCase("null")) {
			itemsModelClass.getmVendorName().setText(itemsModelClass.getSelectedVendor());
			itemsModelClass.getmVendorName().setVisibility(View.VISIBLE);
		} else {
			itemsModelClass.getmVendorName().setVisibility(View.GONE);
		}

		// Only gender-specific items offer the size dropdown; other items skip it and always take
		// their first size.
		if (itemsModelClass.isGenderSpecific()) {
			viewHolder.mSizeRL.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mSizeRL.setVisibility(View.GONE);

			// Add first size and price to catalog items
			ArrayList<SchoolStoreItemSizesModelClass> sizesModelClasses = itemsModelClass.getSchoolStoreItemSizes();
			// Runs on every bind, so a non-gender-specific item's size, price and MRP are always
			// reset to the first entry; an empty size list leaves the earlier values in place.
			if (sizesModelClasses.size() > 0) {
				itemsModelClass.setSelectedSize(sizesModelClasses.get(0).getSize());
				itemsModelClass.setSelectedBrand(sizesModelClasses.get(0).getBrandName());
				itemsModelClass.setSelectedVendor(sizesModelClasses.get(0).getVendorName());
				itemsModelClass.setSelectedColour(sizesModelClasses.get(0).getColour());
				itemsModelClass.setSelectedItemId(sizesModelClasses.get(0).getSchoolStoreItemId());
				itemsModelClass.setIsKitPrice(sizesModelClasses.get(0).getIsKitPrice());
				itemsModelClass.setSelectedSizePrice(sizesModelClasses.get(0).getItemPrice());
				itemsModelClass.setSelectedMrp(sizesModelClasses.get(0).getMrp());
				itemsModelClass.setSelectedItemDescription(sizesModelClasses.get(0).getItemDescription());
				itemsModelClass.getmSize().setText(itemsModelClass.getSelectedSize());
				if (itemsModelClass.getSelectedBrand() != null && itemsModelClass.getSelectedBrand().length() > 0 &&
						!itemsModelClass.getSelectedBrand().equalsIgnoreCase("null")) {
					itemsModelClass.getmBrandName().setText(itemsModelClass.getSelectedBrand());
					itemsModelClass.getmBrandName().setVisibility(View.VISIBLE);
				} else {
					itemsModelClass.getmBrandName().setVisibility(View.GONE);
				}
				if (itemsModelClass.getSelectedVendor() != null && itemsModelClass.getSelectedVendor().length() > 0 &&
						!itemsModelClass.getSelectedVendor().equalsIgnoreCase("null")) {
					itemsModelClass.getmVendorName().setText(itemsModelClass.getSelectedVendor());
					itemsModelClass.getmVendorName().setVisibility(View.VISIBLE);
				} else {
					itemsModelClass.getmVendorName().setVisibility(View.GONE);
				}
			}
		}

		// Show the image of the item
		String path = itemsModelClass.getImagePath();
		// The image is loaded only for a real path, and the literal text "null" counts as missing.
		if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {
			Glide.with(mContext).load(path).into(itemsModelClass.getmImage());
		} else {
			itemsModelClass.getmImage().setImageResource(R.drawable.noimage);
		}

		// Calculate the price and update total
		calculatePrices(itemsModelClass);

		return convertView;
	}

	// Update cart count
	private void updateCartCount() {
		// Both screens are checked on their own, so both are refreshed when both static references
		// are set.
		if (SchoolStoreKitCatVendorWiseItemsActivity.myActivity != null) {
			SchoolStoreKitCatVendorWiseItemsActivity.myActivity.updateCartCount();
		}
		if (SchoolStoreKitCatWiseItemsActivity.myActivity != null) {
			SchoolStoreKitCatWiseItemsActivity.myActivity.updateCartCount();
		}
	}

	// Calculate prices based on the assigned and kit
	private void calculatePrices(SchoolStoreItemsModelClass itemsModelClass) {
		// Falls back to the assigned quantity when no quantity has been selected; for example,
		// assigned 2 and selected 0 prices 2 units.
		int quantity = itemsModelClass.getAssignedItemQuantity();
		if (itemsModelClass.getSelectedItemQuantity() > 0) {
			// Take quantity
			quantity = itemsModelClass.getSelectedItemQuantity();
		}

		double price;
		double total = 0;
		double assignedItemPrice = itemsModelClass.getAssignedItemPrice();
		// Use the selected size price if IsKitPrice is 0
		if (itemsModelClass.getIsKitPrice() == 0 && itemsModelClass.getSelectedSizePrice() > 0) {
			price = itemsModelClass.getSelectedSizePrice();
		} else {
			// Otherwise take the assigned price
			price = assignedItemPrice;
		}

		// The final unit price is stored so the detail screen can pass it as AssignedItemPrice.
		itemsModelClass.setFinalItemPrice(price);
		total = price * quantity;
		double actualPrice = 0;
		double gst = 0;
		double finalTotal = total;

		// Check the item has tax or not
		if (itemsModelClass.getTaxType() != 0) {
			// Check item tax included in price or not and calculate the gst and total
			if (itemsModelClass.getTaxType() == 1) {
				if (itemsModelClass.getTaxValue() > 0) {
					// Tax-inclusive case: the net amount is taken out of the total. For example, a
					// total of 236 at 18 gives 236 / 118 * 100 = 200, a GST of 36, and a shown
					// total still of 236.
					actualPrice = (total / (100 + itemsModelClass.getTaxValue()) * 100);
				} else {
					actualPrice = total;
				}
				gst = total - actualPrice;
			} else {
				// Tax is extra, here taxvalue should be added to the item total
				if (itemsModelClass.getTaxValue() > 0) {
					// Tax-added case: a total of 200 at 18 gives a GST of 36 and a shown total of
					// 236, because finalTotal adds the GST.
					gst = ((total * itemsModelClass.getTaxValue()) / 100);
				}
				actualPrice = total;
				finalTotal = actualPrice + gst;
			}
		}

		// The model keeps the pre-tax-adjustment total, while the row shows finalTotal, which
		// differs only for added tax.
		itemsModelClass.setTotal(total);
		itemsModelClass.setGst(gst);

		itemsModelClass.getmQuantity().setText(String.valueOf(quantity));
		// The "##.##" pattern drops trailing zeros and keeps up to two decimals; for example,
		// 200.0 shows as "200" and 3.456 as "3.46".
		itemsModelClass.getmPrice().setText("Rs." + new DecimalFormat("##.##").format(price));
		itemsModelClass.getmMRP().setText("Rs." + new DecimalFormat("##.##").format(itemsModelClass.getSelectedMrp()));
		itemsModelClass.getmTotal().setText("Rs." + new DecimalFormat("##.##").format(finalTotal));
		itemsModelClass.getmGST().setText("GST: Rs." + new DecimalFormat("##.##").format(gst));

		if (showMRP) {
			// MRP is shown, struck through, only when it is higher than the price actually
			// charged.
			if (itemsModelClass.getSelectedMrp() > price) {
				itemsModelClass.getmMRP().setVisibility(View.VISIBLE);
			} else {
				itemsModelClass.getmMRP().setVisibility(View.GONE);
			}
		} else {
			itemsModelClass.getmMRP().setVisibility(View.GONE);
		}

		notifyDataSetChanged();
	}

	/**
	 * To add size to dialog
	 *
	 * @param itemsModelClass item whose sizes are listed
	 */
	private void addListToDialog(SchoolStoreItemsModelClass itemsModelClass) {
		// Cleared at each open, so OK changes nothing unless a row is tapped or the current size
		// is matched below.
		selectedPos = -1;
		final ArrayList<SchoolStoreItemSizesModelClass> sizeList = itemsModelClass.getSchoolStoreItemSizes();
		// Wiring happens only while the dialog is closed, so a second size tap during an open
		// picker cannot rebind it to another item.
		if (!dialog.isShowing()) {
			TextView mOk = dialog.findViewById(R.id.txv_ok);
			// The listener captures this item and its size list, and replaces the one set for any
			// item shown earlier.
			mOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Preventing multiple clicks, using threshold of 1 second
					if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
						// The timestamp is updated before the work runs, so a second tap within
						// 1000 ms is ignored.
						mLastClickTime = SystemClock.elapsedRealtime();
						// With selectedPos still -1, OK only re-prices and closes, and keeps the
						// previous size.
						if (selectedPos > -1) {
							itemsModelClass.setSelectedSize(sizeList.get(selectedPos).getSize());
							itemsModelClass.setSelectedBrand(sizeList.get(selectedPos).getBrandName());
							itemsModelClass.setSelectedVendor(sizeList.get(selectedPos).getVendorName());
							itemsModelClass.setSelectedColour(sizeList.get(selectedPos).getColour());
							itemsModelClass.setSelectedItemId(sizeList.get(selectedPos).getSchoolStoreItemId());
							itemsModelClass.setIsKitPrice(sizeList.get(selectedPos).getIsKitPrice());
							itemsModelClass.setSelectedSizePrice(sizeList.get(selectedPos).getItemPrice());
							itemsModelClass.setSelectedMrp(sizeList.get(selectedPos).getMrp());
							itemsModelClass.setSelectedItemDescription(sizeList.get(selectedPos).getItemDescription());
							itemsModelClass.getmSize().setText(itemsModelClass.getSelectedSize());
							if (itemsModelClass.getSelectedBrand() != null && itemsModelClass.getSelectedBrand().length() > 0 &&
									!itemsModelClass.getSelectedBrand().equalsIgnoreCase("null")) {
								itemsModelClass.getmBrandName().setText(itemsModelClass.getSelectedBrand());
								itemsModelClass.getmBrandName().setVisibility(View.VISIBLE);
							} else {
								itemsModelClass.getmBrandName().setVisibility(View.GONE);
							}
							if (itemsModelClass.getSelectedVendor() != null && itemsModelClass.getSelectedVendor().length() > 0 &&
									!itemsModelClass.getSelectedVendor().equalsIgnoreCase("null")) {
								itemsModelClass.getmVendorName().setText(itemsModelClass.getSelectedVendor());
								itemsModelClass.getmVendorName().setVisibility(View.VISIBLE);
							} else {
								itemsModelClass.getmVendorName().setVisibility(View.GONE);
							}
						}
						// The row is re-priced even when the size did not change, so the shown
						// total always matches the model.
						calculatePrices(itemsModelClass);
						notifyDataSetChanged();
						dialog.dismiss();
					}
				}
			});
			ListView mPurchaseLtv = dialog.findViewById(R.id.lstv_items);
			mPurchaseLtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
					// Tapping a row only records the choice; nothing is applied until OK is
					// pressed.
					selectedPos = position;
				}
			});

			// ArrayAdapter shows each size model using its toString text in the custom row layout.
			ArrayAdapter<SchoolStoreItemSizesModelClass> purchaseAdapter = new ArrayAdapter<>(mContext, R.layout.custom, sizeList);
			mPurchaseLtv.setAdapter(purchaseAdapter);

			// Pre-select the size
			if (itemsModelClass.getSelectedSize() != null && itemsModelClass.getSelectedSize().length() > 0) {
				// The stored size is matched to a list entry without regard to case, and that
				// entry becomes selectedPos, so OK without a tap keeps the current size.
				int index = 0;
				for (int i = 0; i < sizeList.size(); i++) {
					if (itemsModelClass.getSelectedSize().equalsIgnoreCase(sizeList.get(i).getSize())) {
						index = i;
						selectedPos = i;
						break;
					}
				}
				mPurchaseLtv.setItemChecked(index, true);
			}

			// Show dialog
			if (sizeList.size() > 0) {
				// An empty size list shows a toast instead of an empty picker.
				dialog.show();
			} else {
				Toast.makeText(mContext, "Size not available", Toast.LENGTH_LONG).show();
			}
		}
	}

	// Get SchoolStore Category Size Chart
	private void getSchoolStoreCategorySizeChart(int schoolStoreId, int itemCategoryId, String itemCategoryName,
										 int sizeTypeId, int selectedItemId) {
		// Requires an active, available and connected network before starting the request;
		// otherwise the user sees a short toast.
		conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetSchoolStoreCategorySizeChart(schoolStoreId, itemCategoryId, itemCategoryName,
					sizeTypeId, selectedItemId).execute();
		} else {
			Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	// Get School Store Student BaseLine
	private void getSchoolStoreStudentBaseLine(ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart) {
		// Called only from the size-chart task, for shoe size types, so the baseline task runs
		// second in that chain.
		ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			new GetSchoolStoreStudentBaseLine(shoeSizeChart).execute();
		} else {
			Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * For getting school store student baseline
	 */
	@SuppressWarnings({"unused", "unchecked"})
	public class GetSchoolStoreStudentBaseLine extends AsyncTask<String, String, String> {
		// Set on the background thread and read in onPostExecute; it stays null if the SOAP call
		// threw, which leads to the error alert.
		SoapObject soapObject;
		// Shoe chart rows from the first request, kept so they can be drawn after the student
		// baseline arrives.
		ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart;

		public GetSchoolStoreStudentBaseLine(ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeTypeModelClasses) {
			shoeSizeChart = shoeSizeTypeModelClasses;
		}

		@Override
		protected void onPreExecute() {
			// The shared progress bar spans the whole request and is dismissed in onPostExecute.
			mProgressbar.show();
		}

		@Override
		protected String doInBackground(String... strings) {
			try {
				// The enrollment id is stored as a string in shared preferences; a non-numeric
				// value throws, is caught here and leaves soapObject null.
				String studentEnrollmentId = Utility.getSharedPrefs(mContext).getString("studentEnrollmentIdKey", "0");
				soapObject = SoapObjectProvider.GetSchoolStoreStudentBaseLine(myActivity, Integer.parseInt(studentEnrollmentId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			if (mProgressbar.isShowing()) {
				mProgressbar.dismiss();
			}
			if (soapObject != null) {
				try {
					if (soapObject.getProperty("Get_SchoolStore_StudentBaseLineResult") != null) {
						String schoolStoreStudentBaseLineResult = soapObject.getProperty("Get_SchoolStore_StudentBaseLineResult").toString();
						// A result of "0" skips all drawing, including the shoe chart already
						// fetched.
						if (!schoolStoreStudentBaseLineResult.equals("0")) {
							Gson gson = new Gson();
							Type docType = new TypeToken<SchoolStoreStudentMeasurementsModel>() {
							}.getType();
							SchoolStoreStudentMeasurementsModel measurementsModel = gson.fromJson(schoolStoreStudentBaseLineResult, docType);
							// The measurements JSON is mapped by Gson to the model type; missing
							// lists would be null and fall into the catch, which shows the alert.
							ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniformMeasurements = measurementsModel.getUniformMeasurements();
							ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurements = measurementsModel.getShoeMeasurements();

							if (uniformMeasurements.size() > 0) {
								SchoolStoreStudentUniFormMeasurementsModel uniFormMeasurementsModel = uniformMeasurements.get(0);
							}

							if (shoeMeasurements.size() > 0) {
								SchoolStoreStudentShoeMeasurementsModel shoeMeasurementsModel = shoeMeasurements.get(0);
								// The measured size in inches is shown with its date only when
								// present; otherwise the row stays hidden.
								if (shoeMeasurementsModel.getShoeSizeInINCHES() != null && shoeMeasurementsModel.getShoeSizeInINCHES().length() > 0 &&
										!shoeMeasurementsModel.getShoeSizeInINCHES().equalsIgnoreCase("null")) {
									mShoeSizeLL.setVisibility(View.VISIBLE);
									mShoeSize.setText(shoeMeasurementsModel.getShoeSizeInINCHES() + " (" + shoeMeasurementsModel.getDate() + ")");
								} else {
									mShoeSizeLL.setVisibility(View.GONE);
								}
							}

							// Show shoe size chart here
							Utility.showShoeSizeChart(mContext, shoeSizeChart, mSizeChartTL, mNoData, sizeChartDialog);
						}
					}
				} catch (Exception e) {
					// Any parse or display failure shows the shared alert dialog instead of
					// crashing.
					Utility.showAlertDialog(myActivity);
					e.printStackTrace();
				}
			} else {
				Utility.showAlertDialog(myActivity);
			}
		}
	}


	/**
	 * For getting SchoolStore Category Size Chart_New
	 */
	@SuppressWarnings({"unused", "unchecked"})
	public class GetSchoolStoreCategorySizeChart extends AsyncTask<String, String, String> {
		// Request parameters captured at click time, so the later response is matched to the item
		// that was tapped.
		int schoolStoreId, itemCategoryId, sizeTypeId, selectedItemId;
		String itemCategoryName;
		SoapObject soapObject;

		public GetSchoolStoreCategorySizeChart(int schoolStoreId, int itemCategoryId, String itemCategoryName,
									   int sizeTypeId, int selectedItemId) {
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
				// Sends the organization id, academic year id, store id, category id and chosen
				// item id; exceptions are only logged.
				soapObject = SoapObjectProvider.GetSchoolStoreCategorySizeChart(mContext, organizationId, academicYearId,
						schoolStoreId, itemCategoryId, selectedItemId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("SetTextI18n")
		@Override
		protected void onPostExecute(final String result) {
			if (mProgressbar != null && mProgressbar.isShowing())
				mProgressbar.dismiss();
			if (soapObject != null) {
				try {
					// A null result property shows nothing and no alert, so the dialog simply does
					// not appear.
					if (soapObject.getProperty("GET_SchoolStore_CategorySizeChart_NewResult") != null) {
						String schoolStoreCategorySizeChartResult = soapObject.getProperty("GET_SchoolStore_CategorySizeChart_NewResult").toString();
						Gson gson = new Gson();
						Type docType = new TypeToken<SchoolStoreSizeChartModel>() {
						}.getType();
						SchoolStoreSizeChartModel schoolStoreSizeChartModelClass = gson.fromJson(schoolStoreCategorySizeChartResult, docType);
						// The dialog views are reset before drawing, so charts from an earlier
						// request do not remain.
						mSizeChartTL.setVisibility(View.GONE);
						mNoData.setVisibility(View.GONE);
						mShoeSizeLL.setVisibility(View.GONE);
						mSizeChartTL.removeAllViews();

						// The size type id chooses the chart; ids outside 1 to 6 draw nothing
						// after the reset.
						if (sizeTypeId == 1) { // For shirt
							ArrayList<SchoolStoreShirtSizesModel> sizes = schoolStoreSizeChartModelClass.getShirtSizeChart();
							Utility.showShirtSizeChart(mContext, sizes, mSizeChartTL, mNoData, sizeChartDialog);
						} else if (sizeTypeId == 2) { // For skirt
							ArrayList<SchoolStoreSkirtSizesModel> sizes = schoolStoreSizeChartModelClass.getSkirtSizeChart();
							Utility.showSkirtSizeChart(mContext, sizes, mSizeChartTL, mNoData, sizeChartDialog);
						} else if (sizeTypeId == 3) { // For pant
							ArrayList<SchoolStorePantSizesModel> sizes = schoolStoreSizeChartModelClass.getPantSizeChart();
							Utility.showPantSizeChart(mContext, sizes, mSizeChartTL, mNoData, sizeChartDialog);
						} else if (sizeTypeId == 4) { // For shoes base lines
							ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart = schoolStoreSizeChartModelClass.getShoeSizeChart();
							// Shoe charts need a second request for the student's measured shoe
							// size, which then draws the chart.
							getSchoolStoreStudentBaseLine(shoeSizeChart);
						} else if (sizeTypeId == 5) { // For pinos
							ArrayList<SchoolStorePinosSizesModel> sizes = schoolStoreSizeChartModelClass.getPinosSizeChart();
							Utility.showPinosSizeChart(mContext, sizes, mSizeChartTL, mNoData, sizeChartDialog);
						} else if (sizeTypeId == 6) { // For belt
							ArrayList<SchoolStoreBeltSizesModel> sizes = schoolStoreSizeChartModelClass.getBeltSizeChart();
							Utility.showBeltSizeChart(mContext, sizes, mSizeChartTL, mNoData, sizeChartDialog);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utility.showAlertDialog(myActivity);
				}
			} else {
				// A null soapObject means the background call failed, and the shared alert is
				// shown.
				Utility.showAlertDialog(myActivity);
			}
		}
	}

	/**
	 * Static holder of the row widgets, stored as the row tag so recycled rows skip view lookups.
	 */
	public static class ViewHolder {
		TextView mCatName, mItemName, mSize, mBrandName, mVendorName;
		TextView mPrice, mMRP, mQuantity, mTotal, mGST, mSizeChart, mHashtric;
		ImageView mMinus, mPlus, mCheck, mImage;
		RelativeLayout mSizeRL, mImageRL;
	}
}
