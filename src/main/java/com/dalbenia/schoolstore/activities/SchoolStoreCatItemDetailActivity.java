/*
 * Shows one store item's details from the values the caller put into the intent: its image,
 * category name, item name, unit price, a struck-through MRP and a GST amount worked out from the
 * line total. Three boolean preferences are read in onCreate before initializations runs, and they
 * decide whether the price, MRP and GST views are shown. Tapping the image opens
 * ImageZoomInAndOutActivity with the same image path.
 */
package com.dalbenia.schoolstore.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.utils.Utility;

import java.text.DecimalFormat;

public class SchoolStoreCatItemDetailActivity extends AppCompatActivity {

	private TextView mCatName, mItemName, mPrice, mMRP, mGST;
	private ImageView mImage;
	private Context context;
	private Typeface fontFace;
	private SharedPreferences sharedPreferences;
	/**
	 * Display switches read from shared preferences; each defaults to false, which hides the
	 * related view.
	 */
	private boolean showMRP, showItemPrice,showGST;

	private int quantity;
	private double price, mrp,taxValue;
    private String catName, itemName,imagePath;
	private int taxType;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_store_cat_item_details);
		context = getApplicationContext();

		getSupportActionBar().setTitle("Item Details");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		fontFace = Utility.getFontStyle(SchoolStoreCatItemDetailActivity.this);

		// These flags must be loaded before initializations() runs, because it uses them to set
		// view visibility.
		sharedPreferences = Utility.getSharedPrefs(context);
		showMRP = sharedPreferences.getBoolean("ShowMRP", false);
		showItemPrice = sharedPreferences.getBoolean("ShowItemPrice", false);
		showGST = sharedPreferences.getBoolean("ShowGST", false);

		initializations();
	}

	/**
	 * initializing objects and views
	 */
	private void initializations() {

		mCatName = (TextView) findViewById(R.id.txv_sub_cat_name);
		mItemName = (TextView) findViewById(R.id.txv_item_name);
		mPrice = (TextView) findViewById(R.id.txv_item_price);
		mMRP = (TextView) findViewById(R.id.txv_mrp);
		mGST = (TextView) findViewById(R.id.txv_gst);
		mImage = (ImageView) findViewById(R.id.img_item);

		mCatName.setTypeface(fontFace);
		mItemName.setTypeface(fontFace, Typeface.BOLD);
		mPrice.setTypeface(fontFace, Typeface.BOLD);
		mMRP.setTypeface(fontFace, Typeface.BOLD);
		mGST.setTypeface(fontFace);

		// The MRP is drawn struck through so that it reads as the original price next to the
		// selling price.
		mMRP.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// Each default is the field's current value (null or 0), so a missing extra leaves the
		// field null or zero.
		Bundle bundle = getIntent().getExtras();
		imagePath = bundle.getString("ImagePath", imagePath);
		itemName = bundle.getString("ItemName", itemName);
		catName = bundle.getString("SchoolStoreItemCategoryName", catName);
		price = bundle.getDouble("AssignedItemPrice", price);
		mrp = bundle.getDouble("Mrp",mrp);
		taxValue = bundle.getDouble("TaxValue",taxValue);
		taxType = bundle.getInt("TaxType", taxType);
		quantity = bundle.getInt("AssignedItemQuantity", quantity);

		mImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in=new Intent(context, ImageZoomInAndOutActivity.class);
				in.putExtra("ImagePath", imagePath);
				startActivity(in);
			}
		});
		// A null or empty path, or the literal text "null" in any case, counts as no image, and
		// the placeholder drawable is shown.
		if (imagePath != null && imagePath.length() > 0 && !imagePath.equalsIgnoreCase("null")) {
			Glide.with(SchoolStoreCatItemDetailActivity.this).load(imagePath).into(mImage);
		} else {
			mImage.setImageResource(R.drawable.noimage);
		}

		if (catName != null && catName.length() > 0 && !catName.equalsIgnoreCase("null")) {
			mCatName.setText(catName);
			mCatName.setVisibility(View.VISIBLE);
		} else {
			mCatName.setVisibility(View.GONE);
		}

		if (itemName != null && itemName.length() > 0 && !itemName.equalsIgnoreCase("null")) {
			mItemName.setText(itemName);
			mItemName.setVisibility(View.VISIBLE);
		} else {
			mItemName.setVisibility(View.GONE);
		}

		// GST is worked out on the line total, price × quantity, while mPrice shows only the unit
		// price.
		double itemTotal=price * quantity;
		double gstVal = 0.0;

		// taxType 0 means no GST, 1 means the tax is already inside the total, and any other value
		// means it is added on top. For inclusive, a total of 118 at 18% gives deprice = 118 / 118
		// × 100 = 100, so GST is 18. For exclusive, a total of 100 at 18% gives GST = 18. A
		// taxValue of zero or less gives a GST of 0 on either path.
		if (taxType != 0) {
			if (taxType == 1) { //inclusive
				double deprice=itemTotal;
				if (taxValue > 0) {
					deprice = itemTotal / (100 + taxValue) * 100;
				}
				gstVal = itemTotal - deprice;
			} else { //exclusive
				if (taxValue > 0) {
					gstVal = (itemTotal * taxValue) / 100;
				}
			}
		}

		// The "##.##" pattern prints at most two decimals and drops trailing zeros, so 12.5 shows
		// as "Rs.12.5" and 100.0 shows as "Rs.100".
		mPrice.setText("Rs." + new DecimalFormat("##.##").format(price));
		mMRP.setText("Rs." + new DecimalFormat("##.##").format(mrp));
		mGST.setText("GST: Rs." + new DecimalFormat("##.##").format(gstVal));

		// The MRP appears only when its flag is on and it is above the price, so a struck-through
		// value is shown only as a real markdown.
		if (showMRP) {
			if (mrp > price) {
				mMRP.setVisibility(View.VISIBLE);
			} else {
				mMRP.setVisibility(View.GONE);
			}
		} else {
			mMRP.setVisibility(View.GONE);
		}

		// The GST line depends on both flags and stays hidden whenever the price is hidden.
		if (showItemPrice) {
			mPrice.setVisibility(View.VISIBLE);
			if(showGST){
				mGST.setVisibility(View.VISIBLE);
			}else{
				mGST.setVisibility(View.GONE);
			}
		} else {
			mPrice.setVisibility(View.GONE);
			mGST.setVisibility(View.GONE);
		}

	}

	/**
	 * The home (up) button goes back through onBackPressed instead of starting a new activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean response;
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				response = true;
				break;
			default:
				response = super.onOptionsItemSelected(item);
				break;
		}
		return response;
	}
}
