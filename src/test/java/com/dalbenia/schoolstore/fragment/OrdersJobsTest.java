/*
 * Exercises the drawer's orders list for a logged-in student whose three seed orders differ in
 * status. Tests look inside rows by transaction id to check the buttons each status shows, and
 * follow the filter, view-items, track, cancel and pay-now paths into their screens. openOrders
 * sets the shared main field, so it must run before rows or any row lookup. Rows are matched by
 * text, which needs every row laid out; the tall screen qualifier ensures that.
 */
package com.dalbenia.schoolstore.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;


import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.ServerTestBase;
import com.dalbenia.schoolstore.activities.MainActivity;
import com.dalbenia.schoolstore.activities.MySchoolStoreOrdersFilterActivity;
import com.dalbenia.schoolstore.activities.MySchoolStoreOrdersItemsActivity;
import com.dalbenia.schoolstore.activities.MySchoolStoreOrdersItemsToPayActivity;
import com.dalbenia.schoolstore.activities.SchoolStoreCatItemDetailActivity;
import com.dalbenia.schoolstore.activities.TrackOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** "My Orders" from the drawer for a logged-in student (seed orders SAM009001-9003 of aarav.patel). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough that every order row is laid out
public class OrdersJobsTest extends ServerTestBase {

	/**
	 * The activity set by openOrders and read by rows; it stays null until openOrders runs.
	 */
	private MainActivity main;

	/** Logs in, opens the drawer's orders entry and waits for the listed rows. */
	private ListView openOrders() {
		main = loginAsStudent();
		selectDrawerItem(main, R.id.nav_orders);
		return rows(3);
	}

	private ListView rows(int n) {
		// The condition requires both the adapter count and the laid-out child count to equal n.
		// Adapter data alone would leave rows that text search cannot find.
		waitUntil(n + " order rows", () -> {
			ListView list = main.findViewById(R.id.lst_orders);
			return list != null && list.getVisibility() == View.VISIBLE && list.getAdapter() != null
					&& list.getAdapter().getCount() == n && list.getChildCount() == n;
		});
		return main.findViewById(R.id.lst_orders);
	}

	/** The listed row of the order with this transaction id. */
	private static View row(ListView list, String transactionId) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(transactionId)) return list.getChildAt(i);
		// Fails with every row's text, so a missing order shows what was listed instead.
		throw new AssertionError("no row " + transactionId + " in " + texts(list));
	}

	private static String rowText(ListView list, String transactionId) {
		return String.join(" | ", texts(row(list, transactionId)));
	}

	@Test
	public void listsOrdersWithStatusAmountAndTheirButtons() {
		ListView list = openOrders();
		String unpaid = rowText(list, "SAM009002");
		// An unpaid order offers pay and cancel but no tracking, and shows its amount with the
		// "Rs." prefix.
		assertTrue(unpaid, unpaid.contains("Order Placed / Payment Pending") && unpaid.contains("Rs.378.6")
				&& unpaid.contains("Pay Now") && unpaid.contains("Cancel Order") && !unpaid.contains("Track"));
		String delivered = rowText(list, "SAM009001");
		assertTrue(delivered, delivered.contains("Delivered") && delivered.contains("Rs.2112.88") && delivered.contains("Track")
				&& delivered.contains("View Items") && !delivered.contains("Pay Now") && !delivered.contains("Cancel Order"));
		String kit = rowText(list, "SAM009003");
		assertTrue(kit, kit.contains("Grade 5 Books Kit") && !kit.contains("Track"));
	}

	@Test
	public void filterShowsOnlyTheChosenYearAndType() {
		ListView list = openOrders();
		Spinner years = main.findViewById(R.id.spn_academic_year);
		// Two academic years with orders must load into the spinner before the filter screen is
		// opened.
		waitUntil("the academic years", () -> years.getAdapter() != null && years.getAdapter().getCount() == 2);
		assertTrue(years.isShown());

		main.findViewById(R.id.txv_filter).performClick();
		MySchoolStoreOrdersFilterActivity filter = start(MySchoolStoreOrdersFilterActivity.class, waitForStart(main));
		RadioGroup yearGroup = filter.findViewById(R.id.rgp_academic_years);
		waitUntil("years with orders", () -> yearGroup.getChildCount() == 2);
		assertTrue(filter.findViewById(R.id.ll_academic_years).isShown());
		// The first radio button in the filter is the later year. Choosing it together with the
		// delivered type must leave one row.
		RadioButton year6 = (RadioButton) yearGroup.getChildAt(0);
		assertEquals("2026-2027", year6.getText().toString());
		year6.performClick();
		filter.findViewById(R.id.rbtn_delivered).performClick();
		filter.findViewById(R.id.btn_apply).performClick();
		// Apply finishes the filter screen at once; the list then reloads to match the filter, and
		// the heading names the type and year.
		assertTrue(filter.isFinishing());

		backTo(main);
		rows(1);
		// delivered in 2026-2027: SAM009001 only (SAM009003 was delivered in 2025-2026)
		assertTrue(screenText(main).contains("Delivered Orders(2026-2027)"));
		row(list, "SAM009001");
	}

	@Test
	public void viewShowsAPaidOrdersItemsAndOpensAnItem() {
		ListView list = openOrders();
		row(list, "SAM009001").findViewById(R.id.txv_view_items).performClick();
		MySchoolStoreOrdersItemsActivity items = start(MySchoolStoreOrdersItemsActivity.class, waitForStart(main));
		// The scroll view becomes visible only after the order's items arrive from the server.
		waitUntil("the order's items", () -> items.findViewById(R.id.scrl).getVisibility() == View.VISIBLE);
		String shown = screenText(items);
		assertTrue(shown, shown.contains("Shoes & Socks") && shown.contains("Sports Shoes") && shown.contains("Sportswear")
				&& shown.contains("House T-Shirt") && shown.contains("Quantity: 2") && shown.contains("RCPT-2026-0457"));

		View image = items.findViewById(R.id.rl_img_item);
		// Tapping an item image starts the detail screen with the item name as an extra, and that
		// screen must show the name.
		image.performClick();
		Intent detail = waitForStart(items);
		assertEquals(SchoolStoreCatItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		String name = detail.getStringExtra("ItemName");
		assertTrue(screenText(start(SchoolStoreCatItemDetailActivity.class, detail)).contains(name));
	}

	@Test
	public void trackShowsTheShipmentFromTheServer() {
		ListView list = openOrders();
		row(list, "SAM009001").findViewById(R.id.txv_track).performClick();
		TrackOrderActivity track = start(TrackOrderActivity.class, waitForStart(main));
		// Waits for the shipment's airway bill number, which comes from the server.
		waitUntil("the tracking", () -> screenText(track).contains("AWB7788123401"));
		String shown = screenText(track);
		assertTrue(shown, shown.contains("Delivered"));
	}

	@Test
	public void cancelNeedsAReasonThenCancelsOnTheServer() {
		ListView list = openOrders();
		row(list, "SAM009002").findViewById(R.id.txv_cancel_order).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		EditText reason = d.findViewById(R.id.edt_comment);
		// A reason made only of spaces counts as empty. The dialog shows a toast and stays open.
		reason.setText("   ");
		d.findViewById(R.id.txv_cancel).performClick();
		assertEquals("Please enter reason", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());

		reason.setText("Ordered twice");
		d.findViewById(R.id.txv_cancel).performClick();
		// A real reason closes the dialog at once. The row changes to cancelled only after the
		// server replies, and then loses its pay and cancel buttons.
		assertFalse(d.isShowing());
		waitUntil("the order cancelled", () -> rowText(list, "SAM009002").contains("Cancelled"));
		String cancelled = rowText(list, "SAM009002");
		assertFalse(cancelled, cancelled.contains("Pay Now") || cancelled.contains("Cancel Order"));
	}

	@Test
	public void payNowOpensTheToPayScreenForTheOrder() {
		ListView list = openOrders();
		row(list, "SAM009002").findViewById(R.id.txv_pay_now).performClick();
		Intent pay = waitForStart(main);
		assertEquals(MySchoolStoreOrdersItemsToPayActivity.class.getName(), pay.getComponent().getClassName());
		// The sale id passed to the pay screen is the order's number: 9002 for transaction
		// SAM009002.
		assertEquals(9002, pay.getIntExtra("SchoolStoreSaleId", 0));
		MySchoolStoreOrdersItemsToPayActivity toPay = start(MySchoolStoreOrdersItemsToPayActivity.class, pay);
		waitUntil("the order to pay", () -> screenText(toPay).contains("SAM009002"));
	}
}
