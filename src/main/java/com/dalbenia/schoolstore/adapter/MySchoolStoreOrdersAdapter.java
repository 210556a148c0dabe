/*
 * Lists the user's school store orders, showing for each its transaction, amount, date, payment
 * mode, status, receipt, kit name and delivery address, and offering pay, view-items, track and
 * cancel actions. getView inflates a row once, keeps its views in a ViewHolder, and on each bind
 * writes the row position into the four action buttons' tags. The listeners on those buttons are
 * created once per row and read the position back to find the order. Pay, view and track start
 * their screens with the order's details as extras. Cancel goes through one dialog built in the
 * constructor and shared by all rows: the tapped row stores its sale id in a field, and the
 * dialog's confirm button later passes that id to CancelSchoolStoreOrder.
 */
package com.dalbenia.schoolstore.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.MySchoolStoreOrdersItemsActivity;
import com.dalbenia.schoolstore.activities.MySchoolStoreOrdersItemsToPayActivity;
import com.dalbenia.schoolstore.activities.TrackOrderActivity;
import com.dalbenia.schoolstore.fragment.CancelSchoolStoreOrder;
import com.dalbenia.schoolstore.model.MySchoolStoreOrdersModelClass;
import com.dalbenia.schoolstore.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MySchoolStoreOrdersAdapter extends BaseAdapter {


    private Context mContext;
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<MySchoolStoreOrdersModelClass> orderList = new ArrayList<>();
    private boolean hasPaymentGateways;
    private CancelSchoolStoreOrder cancelSchoolStoreOrder;
    /**
     * Sale id of the order whose cancel button last opened the dialog. The row listener writes it
     * and the dialog's confirm button reads it, so it always refers to the most recently tapped
     * row.
     */
    private int schoolStoreSaleId;
    private int pos;
    private Typeface fontMuseo;
    private Dialog mCancelDialog;
    private EditText mReason;

    public MySchoolStoreOrdersAdapter(Context pContext, Activity pActivity, ArrayList<MySchoolStoreOrdersModelClass> orderDetailsList,
                                      boolean pHasPaymentGateway, CancelSchoolStoreOrder pCancelSchoolStoreOrder) {
        mContext = pContext;
        activity = pActivity;
        orderList = orderDetailsList;
        hasPaymentGateways = pHasPaymentGateway;
        cancelSchoolStoreOrder = pCancelSchoolStoreOrder;
        inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        fontMuseo = Utility.getFontStyle(pContext);
        // Built once here, after activity has been assigned because the dialog needs it, and
        // reused for every row.
        createCancelOrder();
    }

    /**
     * Builds the cancel dialog without a title bar. It closes on the back key
     * (setCancelable(true)), on the close icon, or after a confirm that has a reason.
     */
    private void createCancelOrder() {
        mCancelDialog = new Dialog(activity);
        mCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCancelDialog.setContentView(R.layout.dialog_cancel_order);
        mCancelDialog.setCancelable(true);

        ImageView mClose = (ImageView) mCancelDialog.findViewById(R.id.img_close);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCancelDialog != null && mCancelDialog.isShowing()) {
                    mCancelDialog.dismiss();
                }
            }
        });

        mReason = (EditText) mCancelDialog.findViewById(R.id.edt_comment);

        TextView mCancelOrder = (TextView) mCancelDialog.findViewById(R.id.txv_cancel);
        mCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is trimmed, so whitespace-only input counts as empty and only shows a
                // toast. When there is text, the dialog closes first and then the callback
                // receives the stored sale id and the reason.
                String reason = mReason.getText().toString().trim();

                if (reason.length() > 0) {

                    if (mCancelDialog != null && mCancelDialog.isShowing()) {
                        mCancelDialog.dismiss();
                    }
                    cancelSchoolStoreOrder.cancelSchoolStoreOrder(schoolStoreSaleId, reason);
                } else {
                    Toast.makeText(mContext, "Please enter reason", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        pos = position;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_my_orders, null);

            holder.mTransactionId = (TextView) convertView.findViewById(R.id.txv_transaction_id);
            holder.mAmount = (TextView) convertView.findViewById(R.id.txv_amount);
            holder.mDate = (TextView) convertView.findViewById(R.id.txv_date);
            holder.mPaymentMode = (TextView) convertView.findViewById(R.id.txv_payment_mode);
            holder.mPayNow = (TextView) convertView.findViewById(R.id.txv_pay_now);
            holder.mViewItems = (TextView) convertView.findViewById(R.id.txv_view_items);
            holder.mCancelOrder = (TextView) convertView.findViewById(R.id.txv_cancel_order);
            holder.mOrderStatus = (TextView) convertView.findViewById(R.id.txv_status);
            holder.mReceiptNo = (TextView) convertView.findViewById(R.id.txv_receipt_no);
            holder.mKitName = (TextView) convertView.findViewById(R.id.txv_kit_name);
            holder.mDeliveryAddressHeader = (TextView) convertView.findViewById(R.id.txv_delivery_address_header);
            holder.mAddressTitle = (TextView) convertView.findViewById(R.id.txv_address_title);
            holder.mobileNo = (TextView) convertView.findViewById(R.id.txv_personmobile);
            holder.address = (TextView) convertView.findViewById(R.id.txv_address);
            holder.nearestAddress = (TextView) convertView.findViewById(R.id.txv_nearest_locality);
            holder.mTrackOrder = (TextView) convertView.findViewById(R.id.txv_track);

            holder.mTransactionId.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mAmount.setTypeface(fontMuseo);
            holder.mDate.setTypeface(fontMuseo);
            holder.mPaymentMode.setTypeface(fontMuseo);
            holder.mOrderStatus.setTypeface(fontMuseo);
            holder.mReceiptNo.setTypeface(fontMuseo);
            holder.mKitName.setTypeface(fontMuseo);
            holder.mPayNow.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mTrackOrder.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mCancelOrder.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mViewItems.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mDeliveryAddressHeader.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mAddressTitle.setTypeface(fontMuseo);
            holder.mobileNo.setTypeface(fontMuseo);
            holder.address.setTypeface(fontMuseo);
            holder.nearestAddress.setTypeface(fontMuseo);
            
            // Clears any reason left over from an earlier order before showing the shared dialog,
            // then records this row's sale id for the confirm button.
            holder.mCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString().trim());
                    MySchoolStoreOrdersModelClass orderDetails = orderList.get(position);
                    mReason.setText("");
                    if (mCancelDialog != null && !mCancelDialog.isShowing()) {
                        mCancelDialog.show();
                    }
                    schoolStoreSaleId = orderDetails.getSchoolStoreSaleId();

                }
            });

            holder.mPayNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString().trim());
                    MySchoolStoreOrdersModelClass orderDetails = orderList.get(position);

                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an
                    // Activity; the view-items and track intents set it too.
                    Intent in = new Intent(mContext, MySchoolStoreOrdersItemsToPayActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("TransactionId", orderDetails.getTransactionId());
                    in.putExtra("SaleTotal", orderDetails.getSaleTotal());
                    in.putExtra("DeliveryCharges", orderDetails.getDeliveryCharges());
                    in.putExtra("DeliveryChargesDisplayName", orderDetails.getDeliveryChargesDisplayName());
                    in.putExtra("SchoolStoreSaleId",orderDetails.getSchoolStoreSaleId());
                    in.putExtra("Date",orderDetails.getDate());
                    in.putExtra("IsKit",orderDetails.isKit());
                    mContext.startActivity(in);
                }
            });

            holder.mViewItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString().trim());
                    MySchoolStoreOrdersModelClass orderDetails = orderList.get(position);

                    // Unlike the pay screen, this one also receives the receipt number, the paid
                    // date and IsPaid fixed to true, but not the delivery charges display name.
                    Intent in = new Intent(mContext, MySchoolStoreOrdersItemsActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("TransactionId", orderDetails.getTransactionId());
                    in.putExtra("ReceiptNo", orderDetails.getReceiptNo());
                    in.putExtra("PaidDate", orderDetails.getPaidDate());
                    in.putExtra("SaleTotal", orderDetails.getSaleTotal());
                    in.putExtra("DeliveryCharges", orderDetails.getDeliveryCharges());
                    in.putExtra("SchoolStoreSaleId",orderDetails.getSchoolStoreSaleId());
                    in.putExtra("Date",orderDetails.getDate());
                    in.putExtra("IsPaid", true);
                    in.putExtra("IsKit", orderDetails.isKit());
                    mContext.startActivity(in);
                }
            });

            holder.mTrackOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString().trim());
                    MySchoolStoreOrdersModelClass orderDetails = orderList.get(position);

                    // Only the transaction and sale ids are passed. The button is visible only for
                    // orders that carry a waybill.
                    Intent in = new Intent(mContext, TrackOrderActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("TransactionId", orderDetails.getTransactionId());
                    in.putExtra("SchoolStoreSaleId",orderDetails.getSchoolStoreSaleId());

                    mContext.startActivity(in);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position tags are rewritten on every bind, so a recycled row's listeners act on the
        // order it now shows.
        holder.mPayNow.setTag(pos);
        holder.mViewItems.setTag(pos);
        holder.mCancelOrder.setTag(pos);
        holder.mTrackOrder.setTag(pos);

        MySchoolStoreOrdersModelClass orderDetails = orderList.get(pos);

        holder.mTransactionId.setText(orderDetails.getTransactionId());
        // "##.##" drops trailing zeros and keeps at most two decimals, e.g. 1499.5 shows
        // "Rs.1499.5".
        holder.mAmount.setText("Rs." + new DecimalFormat("##.##").format(orderDetails.getSaleTotal()));
        holder.mDate.setText(orderDetails.getDate());

        // Text fields here and below count as missing when they are null, empty, or the word
        // "null" in any letter case. A present payment text is shown, but replaced by "Cash On
        // Delivery" for cash-delivery orders. A missing text hides the view unless the order is
        // cash-delivery.
        if (orderDetails.getPaymentTypeText() != null && orderDetails.getPaymentTypeText().length() > 0 &&
                !orderDetails.getPaymentTypeText().equalsIgnoreCase("null")) {
            holder.mPaymentMode.setVisibility(View.VISIBLE);
            holder.mPaymentMode.setText(orderDetails.getPaymentTypeText());
            if (orderDetails.isCashDelivery()) {
                holder.mPaymentMode.setText("Cash On Delivery");
            }
        } else {
            holder.mPaymentMode.setVisibility(View.GONE);
            if (orderDetails.isCashDelivery()) {
                holder.mPaymentMode.setText("Cash On Delivery");
                holder.mPaymentMode.setVisibility(View.VISIBLE);
            }
        }

        // A status id of 0 or less marks the order as cancelled: the label reads "Cancelled" and
        // pay and cancel are hidden. A positive id shows the status text, with " / Payment
        // Pending" appended when the payment mode is 0 and the order is not cash delivery, e.g.
        // "Packed / Payment Pending".
        int orderStatus = orderDetails.getOrderStatusId();

        if (orderStatus > 0) {

            if (orderDetails.getOrderStatus() != null && orderDetails.getOrderStatus().length() > 0 &&
                    !orderDetails.getOrderStatus().equalsIgnoreCase("null")) {
                holder.mOrderStatus.setVisibility(View.VISIBLE);
                holder.mOrderStatus.setText(orderDetails.getOrderStatus());
                if (orderDetails.getPaymentModeId() == 0 && !orderDetails.isCashDelivery()) {
                    holder.mOrderStatus.setText(orderDetails.getOrderStatus() + " / Payment Pending");
                }
            } else {
                holder.mOrderStatus.setVisibility(View.GONE);
            }

        } else {
            holder.mOrderStatus.setVisibility(View.VISIBLE);
            holder.mOrderStatus.setText("Cancelled");

            holder.mCancelOrder.setVisibility(View.GONE);
            holder.mPayNow.setVisibility(View.GONE);
        }

        // Every path through this block and the one above sets both pay and cancel visibility, and
        // recycled rows rely on this. Mode 0 with a positive status shows cancel, and shows pay
        // only when payment gateways exist. Any other mode hides both. Mode 0 with a cancelled
        // status keeps both hidden from the block above.
        if (orderDetails.getPaymentModeId() == 0) {
            if (orderStatus > 0) {
                if (hasPaymentGateways) {
                    holder.mPayNow.setVisibility(View.VISIBLE);
                } else {
                    holder.mPayNow.setVisibility(View.GONE);
                }
                holder.mCancelOrder.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mCancelOrder.setVisibility(View.GONE);
            holder.mPayNow.setVisibility(View.GONE);
        }

        // Track appears only when the order has a waybill, so orders without one have no tracking
        // action.
        if (orderDetails.getWaybill() != null && orderDetails.getWaybill().length() > 0
                && !orderDetails.getWaybill().equalsIgnoreCase("null")) {
            holder.mTrackOrder.setVisibility(View.VISIBLE);
        } else {
            holder.mTrackOrder.setVisibility(View.GONE);
        }

        if (orderDetails.getReceiptNo() != null && orderDetails.getReceiptNo().length() > 0 &&
                !orderDetails.getReceiptNo().equalsIgnoreCase("null")) {
            holder.mReceiptNo.setVisibility(View.VISIBLE);
            holder.mReceiptNo.setText(orderDetails.getReceiptNo());
        } else {
            holder.mReceiptNo.setVisibility(View.GONE);
        }

        // The kit name is shown only for kit orders that actually carry a name; every other order
        // hides the view.
        if (orderDetails.isKit()) {
            if (orderDetails.getKitName() != null && orderDetails.getKitName().length() > 0 &&
                    !orderDetails.getKitName().equalsIgnoreCase("null")) {
                holder.mKitName.setVisibility(View.VISIBLE);
                holder.mKitName.setText(orderDetails.getKitName());
            } else {
                holder.mKitName.setVisibility(View.GONE);
            }
        } else {
            holder.mKitName.setVisibility(View.GONE);
        }
        
        String addressTitle = orderDetails.getAddressTitle();
        String nearestLocation = orderDetails.getSelectedLocality();
        String address1 = orderDetails.getAddress1();
        String address2 = orderDetails.getAddress2();
        // Shown only together with a mobile number, as "name - mobile"; without a number the whole
        // line is hidden.
        String name = orderDetails.getFirstName() + " " + orderDetails.getLastName(); 
        String mobileNo = orderDetails.getMobileNo();

        if (addressTitle != null && addressTitle.length() > 0 && !addressTitle.equalsIgnoreCase("null")) {
            holder.mAddressTitle.setText(addressTitle);
            holder.mAddressTitle.setVisibility(View.VISIBLE);
        } else {
            holder.mAddressTitle.setText("");
            holder.mAddressTitle.setVisibility(View.GONE);
        }

        if (mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null")) {
            holder.mobileNo.setText(name + " - " + mobileNo);
            holder.mobileNo.setVisibility(View.VISIBLE);
        } else {
            holder.mobileNo.setVisibility(View.GONE);
        }

        // The delivery address header follows the locality: both are shown or hidden together,
        // whatever the address lines hold.
        if (nearestLocation != null && nearestLocation.length() > 0 && !nearestLocation.equalsIgnoreCase("null")) {
            // Only the part before the first comma is shown
            if (nearestLocation.indexOf(",") > -1) {
                nearestLocation = nearestLocation.substring(0,nearestLocation.indexOf(","));
            }
            holder.nearestAddress.setText(nearestLocation);
            holder.nearestAddress.setVisibility(View.VISIBLE);
            holder.mDeliveryAddressHeader.setVisibility(View.VISIBLE);
        } else {
            holder.nearestAddress.setVisibility(View.GONE);
            holder.mDeliveryAddressHeader.setVisibility(View.GONE);
        }

        // The second address line is appended only when the first is present, e.g. "12 Main St"
        // and "Block B" give "12 Main St, Block B". A second line on its own shows nothing.
        if (address1 != null && address1.length() > 0 && !address1.equalsIgnoreCase("null")) {
              String address = address1;
            if (address2 != null && address2.length() > 0 && !address2.equalsIgnoreCase("null")) {
                address = address1 + ", " + address2;
            }

            holder.address.setText(address);
            holder.address.setVisibility(View.VISIBLE);
        } else {
            holder.address.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Holds one row's views so their lookups happen only when the row is inflated.
     */
    public static class ViewHolder {
        TextView mTransactionId, mAmount, mDate, mPaymentMode, mPayNow, mViewItems, mKitName,
                mCancelOrder, mOrderStatus, mReceiptNo, mDeliveryAddressHeader, mAddressTitle,
                mobileNo, address, nearestAddress, mTrackOrder;
    }

}
