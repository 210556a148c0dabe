/*
 * Lists an order's items grouped by vendor. Each row shows the vendor name and holds a
 * NonScrollListView whose SchoolStoreVendorCatsAdapter in turn nests a
 * SchoolStoreVendorCatItemsAdapter for each category, giving a vendor, category, item tree. The
 * isKit flag passes unchanged through both levels. A pay-now handler, wired once per inflated row,
 * builds a one-entry JSON payment payload from the vendor's model and starts
 * SelectPaymentGateWayActivity with it and the constructor's transactionId. getView hides the
 * pay-now, payment-mode and invoice-amount views on every bind.
 */
package com.dalbenia.schoolstore.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.SelectPaymentGateWayActivity;
import com.dalbenia.schoolstore.model.SchoolStoreItemsVendorsModelClass;
import com.dalbenia.schoolstore.utils.NonScrollListView;
import com.dalbenia.schoolstore.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolStoreVendorAdapter extends BaseAdapter {


    private ArrayList<SchoolStoreItemsVendorsModelClass> itemVendorsList = new ArrayList<SchoolStoreItemsVendorsModelClass>();
    private Context mContext;
    private LayoutInflater inflater;
    private Activity activity;
    private Typeface fontMuseo;
    private int pos;

    private boolean isKit;

    /**
     * Sent unchanged as the "transactionId" extra of every payment screen opened from this
     * adapter.
     */
    private String transactionId;

    public SchoolStoreVendorAdapter(Context context, Activity activity,
                                    ArrayList<SchoolStoreItemsVendorsModelClass> itemVendorsList, boolean isKit, String transactionId) {
        mContext = context;
        this.activity = activity;
        this.itemVendorsList = itemVendorsList;
        this.isKit = isKit;
        this.transactionId = transactionId;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(context);

    }

    public int getCount() {
        return itemVendorsList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        pos = position;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_school_store_vendors, null);
            ViewHolder holder = new ViewHolder();

            holder.mVendorName = (TextView) convertView.findViewById(R.id.txv_vendor_name);
            holder.mInvoiceAmount = (TextView) convertView.findViewById(R.id.txv_invoice_amount);
            holder.mPayNow = (TextView) convertView.findViewById(R.id.txv_pay_now);
            holder.mPaymentMode = (TextView) convertView.findViewById(R.id.txv_payment_mode);
            holder.mItemsList = (NonScrollListView)convertView.findViewById(R.id.lst_item);

            holder.mVendorName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mInvoiceAmount.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mPayNow.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mPaymentMode.setTypeface(fontMuseo, Typeface.BOLD);

            // Shared by all binds of this row, the listener learns which vendor to pay from the
            // position that the binding code below stores in the view's tag, so a recycled row
            // pays for the vendor it now shows.
            holder.mPayNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the boxed int set during binding; toString followed by parseInt
                    // turns it back into an index, e.g. tag 2 gives "2" and then 2.
                    int pos = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreItemsVendorsModelClass obj = itemVendorsList.get(pos);

                    JSONArray jsonarray = new JSONArray();

                    try{
                        // Each key is filled from the vendor model or from a fixed value; the
                        // array ends up holding exactly one object, one vendor per click.
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("FeeAccountID",obj.getFeeAccountId());
                        jsonObj.put("PaidAmount",obj.getTotalSaleAmount());
                        jsonObj.put("FineAmount",0);
                        jsonObj.put("PaymentTypeID",12);
                        jsonObj.put("AssignFeeTypeID",obj.getSchoolStoreSaleId());
                        jsonObj.put("FeeInstallmentID",obj.getSchoolStorePaymentId());
                        jsonObj.put("Quantity",0);
                        jsonObj.put("IsGroupWise",0);
                        jsonObj.put("StudentMiscFeeDetailsID",0);
                        jsonarray.put(jsonObj);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(mContext, SelectPaymentGateWayActivity.class);
                    // This flag lets startActivity succeed when mContext is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("transactionId", transactionId);
                    intent.putExtra("jsonarray",jsonarray.toString());
                    // The "array" extra always receives the text of an empty JSON array.
                    intent.putExtra("array","[]");
                    intent.putExtra("payingAmount", String.valueOf(obj.getTotalSaleAmount()));
                    mContext.startActivity(intent);

                }
            });

            convertView.setTag(holder);
        }

        final ViewHolder mHolder = (ViewHolder) convertView.getTag();

        // The position is stored as an Integer here and read back by the pay-now listener when
        // tapped.
        mHolder.mPayNow.setTag(pos);

        final SchoolStoreItemsVendorsModelClass selectedObj = itemVendorsList.get(pos);


        // The vendor name is shown only when non-null, non-empty and not the literal "null" in any
        // case; otherwise the view collapses.
        if (selectedObj.getVendorName() != null && selectedObj.getVendorName().length() > 0 && !selectedObj.getVendorName().equalsIgnoreCase("null")){
            mHolder.mVendorName.setText(selectedObj.getVendorName());
            mHolder.mVendorName.setVisibility(View.VISIBLE);
        }else{
            mHolder.mVendorName.setVisibility(View.GONE);
        }
        // The amount is formatted to at most two fraction digits, e.g. 1500.75 becomes
        // "Rs.1500.75"; this view and two others are then hidden below.
        mHolder.mInvoiceAmount.setText("Rs."+ new DecimalFormat("##.##").format(selectedObj.getTotalSaleAmount()));
        mHolder.mPayNow.setVisibility(View.GONE);
        mHolder.mPaymentMode.setVisibility(View.GONE);
        mHolder.mInvoiceAmount.setVisibility(View.GONE);

        // A new child adapter is built on every bind, so a recycled row lists the current vendor's
        // categories rather than those of the vendor it showed before.
        SchoolStoreVendorCatsAdapter adapter = new SchoolStoreVendorCatsAdapter(mContext, activity, selectedObj.getSchoolStoreItemVendorCats(), isKit);
        mHolder.mItemsList.setAdapter(adapter);

        return convertView;

    }

    public static class ViewHolder {
        TextView mVendorName;
        TextView mInvoiceAmount;
        TextView mPaymentMode;
        TextView mPayNow;
        NonScrollListView mItemsList;
    }

}
