/*
 * Drives the store's checkout screens one activity at a time: each test starts a screen from the
 * intent the previous one asked for, acts on its views, and polls until the server's answers show
 * on screen before asserting. The test starts every screen itself, so results between screens are
 * handed back by hand with receiveResult. Orders are read back from the server through the same
 * call the orders list uses. The paths run from the cart's bill summary or a kit to placing an
 * order, from an unpaid order through the gateways to the cancel page, and over the payment page's
 * back key and early exit.
 */
package com.dalbenia.schoolstore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.ServerTestBase;
import com.dalbenia.schoolstore.server.SoapObjectProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Check out and pay, from the bill summary through placing the order to the gateway's answer. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest extends ServerTestBase {

	/**
	 * Checks the bill's sums for two cart lines, then how deleting a line, switching between home
	 * delivery and pickup, choosing another address and losing the network change the screen.
	 */
	@Test
	public void billSummaryOfTheCart() {
		MainActivity main = loginAsStudent();
		TextView count = main.findViewById(R.id.txv_cartcount);
		waitUntil("the cart count", () -> count.getText().toString().equals("1"));
		// Saved on the server before the cart is opened, so the bill loads both lines.
		SoapObjectProvider.SaveSchoolStoreCartItems(app, 20701, 2, 1001, 6); // a second line: 2 x 150 + 18% tax
		main.findViewById(R.id.img_cart).performClick();
		SchoolStoreBillSummaryActivity bill = start(SchoolStoreBillSummaryActivity.class, waitForStart(main));
		waitUntil("the payment types", () -> screenText(bill).contains("Online Payment"));
		bill.findViewById(R.id.rl_show_items).performClick();
		ListView items = bill.findViewById(R.id.lst_selected_items);
		waitUntil("the item rows", () -> items.getChildCount() == 2);
		String s = screenText(bill);
		// The sums: 471.43 plus 62.57 GST is 534 payable, and the 50 home delivery charge makes
		// 584; 2/3 is two lines holding three pieces, one pack of socks and two boxes.
		for (String t : new String[] {"School Socks (Pack of 3) | Size: M", "Rs.300 | Geometry Box", "2/3", "Amount | Rs.471.43",
				"GST | Rs.62.57", "Amount Payable | Rs.534", "Home Delivery Charges: Rs.50", "Amount to be paid: Rs.584",
				"Flat 302, Lakeview Apartments"})
			assertTrue(t + " in " + s, s.contains(t));
		Spinner sources = bill.findViewById(R.id.spn_delivery_sources);
		// On this screen entry 0 is home delivery and entry 1 is pickup, which the selections
		// below rely on.
		assertEquals("School Pickup", sources.getAdapter().getItem(1).toString());

		row(items, "Geometry Box").findViewById(R.id.img_delete).performClick();
		// Only the socks remain: 180 payable plus the 50 delivery charge gives 230.
		waitUntil("the cart without the box", () -> screenText(bill).contains("Amount to be paid: Rs.230"));
		s = screenText(bill);
		assertTrue(s, s.contains("1/1") && s.contains("Amount Payable | Rs.180") && !s.contains("Geometry Box"));

		sources.setSelection(1);
		// Pickup drops the 50 charge, leaving 180.
		waitUntil("pickup", () -> screenText(bill).contains("Amount to be paid: Rs.180"));
		assertEquals(View.GONE, bill.findViewById(R.id.cv_address).getVisibility());
		sources.setSelection(0);
		waitUntil("the address again", () -> screenText(bill).contains("Lakeview"));

		// another address, through the address list
		bill.findViewById(R.id.rl_delivery_address).performClick();
		// Kept so that the address list's result can be matched to the request that opened it.
		Intent pick = waitForStart(bill);
		DeliveryAddressesActivity addresses = start(DeliveryAddressesActivity.class, pick);
		ListView list = addresses.findViewById(R.id.lst_address);
		waitUntil("the addresses", () -> list.getChildCount() == 2);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // the list ignores taps within a second of the last
		row(list, "Cyber Towers").findViewById(R.id.txv_deliverthiaddress).performClick();
		// Choosing an address finishes the list at once, with the choice as its result.
		assertTrue(addresses.isFinishing());
		// The list's result code and intent go to the bill by hand, as the system would deliver
		// them.
		shadowOf(bill).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		waitUntil("the chosen address", () -> screenText(bill).contains("4th Floor, Cyber Towers"));

		// home delivery again with the network gone: the addresses fail, and their spinner goes
		sources.setSelection(1);
		// Pickup first, so that selecting home delivery again looks the addresses up afresh once
		// the network is cut.
		waitUntil("pickup again", () -> bill.findViewById(R.id.cv_address).getVisibility() == View.GONE);
		networkGone();
		sources.setSelection(0);
		waitForDialog("Something went wrong");
		// the spinner's selection reaches its listener twice, so a second lookup may still be failing
		waitUntil("the spinner to go", () -> !spinning());
	}

	/**
	 * Places a kit order: the kit screen leads to the bill, Place Order saves the order on the
	 * server, and the to-pay screen opened next must keep the order's own delivery and charge.
	 */
	@Test
	public void kitOrderIsPlacedAndOpensTheToPayScreen() throws JSONException {
		loginAsStudent();
		prefs().edit().putInt("AcademicYearId", 6).putInt("AcademicClassId", 11).commit(); // as buying the kit leaves them
		Intent in = new Intent(app, SchoolStoreKitCatVendorWiseItemsActivity.class).putExtra("AssignedLevel", 2)
				.putExtra("SchoolStoreSubCategoryId", 14).putExtra("SchoolStoreSubCategoryName", "Textbooks")
				.putExtra("SchoolStoreItemGroupId", 502).putExtra("SchoolStoreItemGroupName", "Grade 6 Books Kit");
		SchoolStoreKitCatVendorWiseItemsActivity kit = start(SchoolStoreKitCatVendorWiseItemsActivity.class, in);
		waitUntil("the kit's books", () -> screenText(kit).contains("Science Grade 6"));
		kit.findViewById(R.id.txv_proceed).performClick();
		SchoolStoreBillSummaryActivity bill = start(SchoolStoreBillSummaryActivity.class, waitForStart(kit));
		waitUntil("the payment types", () -> screenText(bill).contains("Online Payment"));
		bill.findViewById(R.id.rl_show_items).performClick();
		ListView items = bill.findViewById(R.id.lst_selected_items);
		// Four lines of one piece each, as the 4/4 below confirms.
		waitUntil("the item rows", () -> items.getChildCount() == 4);
		String s = screenText(bill);
		// 1180 payable plus the 100 books delivery charge gives 1280.
		for (String t : new String[] {"Science Grade 6", "4/4", "Amount Payable | Rs.1180", "Books Delivery Charges: Rs.100",
				"Amount to be paid: Rs.1280", "Flat 302, Lakeview Apartments"})
			assertTrue(t + " in " + s, s.contains(t));

		// Place Order saves the order, then its delivery and address, and opens the to-pay screen (org 1 has gateways)
		bill.findViewById(R.id.txv_place_order).performClick();
		Intent next = waitForStart(bill);
		// Here the target is the to-pay screen; a school without gateways goes to the orders
		// screen instead, as the last test checks.
		assertEquals(MySchoolStoreOrdersItemsToPayActivity.class.getName(), next.getComponent().getClassName());
		// The new sale's id is known only from the intent, so the saved order is looked up on the
		// server by it.
		JSONObject order = order(next.getIntExtra("SchoolStoreSaleId", 0));
		assertEquals(1180.0, order.getDouble("SaleTotal"), 0.001);
		assertEquals(100.0, order.getDouble("DeliveryCharges"), 0.001);
		assertTrue(order.toString(), order.getString("Address1").contains("Lakeview"));

		// the to-pay screen starts with the order's own delivery; paying at once keeps it
		MySchoolStoreOrdersItemsToPayActivity pay = start(MySchoolStoreOrdersItemsToPayActivity.class, next);
		waitUntil("the order's items", () -> screenText(pay).contains("BookMart Publishers | Textbooks | Mathematics Grade 6"));
		assertTrue(screenText(pay), screenText(pay).contains("Amount To Be Paid | Rs.1280"));
		pay.findViewById(R.id.txv_pay_now).performClick();
		// The amount travels as a string made from a double, hence 1280.0.
		assertEquals("1280.0", waitForStart(pay).getStringExtra("payingAmount"));
		// Paying at once writes nothing new: the order read again equals the one read before.
		assertEquals(order.toString(), order(order.getInt("SchoolStoreSaleID")).toString());
		// home delivery offered there is the kit's, at the kit's charge
		((Spinner) pay.findViewById(R.id.spn_delivery_sources)).setSelection(1);
		waitUntil("the address", () -> screenText(pay).contains("Add/Change Address | Home"));
		// The kit's 100 charge is already in 1280, so choosing home delivery leaves the total
		// alone.
		assertTrue(screenText(pay), screenText(pay).contains("Amount To Be Paid | Rs.1280"));
	}

	/**
	 * Follows an unpaid order from the orders list through its delivery choice and address edit to
	 * the gateways, a refused second payment, and the gateway's cancel page back to the to-pay
	 * screen.
	 */
	@Test
	@Config(qualifiers = "h2000dp") // all the orders' rows laid out
	public void payingAnOrderChoosesItsDeliveryAndReachesTheGatewayWhichAnswersUnpaid() throws JSONException {
		MainActivity main = loginAsStudent();
		selectDrawerItem(main, R.id.nav_orders);
		waitUntil("the unpaid order", () -> screenText(main).contains("SAM009002"));
		row(main.findViewById(R.id.lst_orders), "SAM009002").findViewById(R.id.txv_pay_now).performClick();
		MySchoolStoreOrdersItemsToPayActivity toPay = start(MySchoolStoreOrdersItemsToPayActivity.class, waitForStart(main));
		waitUntil("the order's items", () -> screenText(toPay).contains("Campus Stationers"));
		String s = screenText(toPay);
		// 378.6 is the order without delivery; home delivery adds 50, making 428.6.
		assertTrue(s, s.contains("Geometry Box") && s.contains("Amount To Be Paid | Rs.378.6"));

		// the delivery: home delivery adds its charge and shows the address, whose link opens the address form
		Spinner sources = toPay.findViewById(R.id.spn_delivery_sources);
		sources.setSelection(1);
		waitUntil("the address", () -> screenText(toPay).contains("Add/Change Address | Home | Banjara Hills"));
		assertTrue(screenText(toPay), screenText(toPay).contains("Amount To Be Paid | Rs.428.6"));
		sources.setSelection(2);
		waitUntil("pickup", () -> screenText(toPay).contains("Amount To Be Paid | Rs.378.6"));
		assertEquals(View.GONE, toPay.findViewById(R.id.cv_address).getVisibility());
		sources.setSelection(1);
		waitUntil("home delivery again", () -> screenText(toPay).contains("Amount To Be Paid | Rs.428.6"));
		toPay.findViewById(R.id.rl_delivery_address).performClick();
		// Kept so the address form's result can be passed back against it.
		Intent edit = waitForStart(toPay);
		AddDeliveryAddressActivity form = start(AddDeliveryAddressActivity.class, edit);
		((TextView) form.findViewById(R.id.edt_street_address)).setText("Road No. 14");
		shadowOf(form).clickMenuItem(R.id.action_save);
		waitUntil("the address saved", form::isFinishing);
		// As with the address list, the form's result is handed back by hand.
		shadowOf(toPay).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		waitUntil("the changed address", () -> screenText(toPay).contains("Lakeview Apartments, Road No. 14"));

		// Pay Now saves the delivery and address on the order and opens the gateways
		toPay.findViewById(R.id.txv_pay_now).performClick();
		SelectPaymentGateWayActivity gateways = start(SelectPaymentGateWayActivity.class, waitForStart(toPay));
		// Read after Pay Now: the 50 charge and the new street must already be stored on the
		// order.
		JSONObject order = order(9002);
		assertEquals(50.0, order.getDouble("DeliveryCharges"), 0.001);
		assertEquals("Road No. 14", order.getString("Address2"));
		waitUntil("the gateways", () -> screenText(gateways).contains("Net Banking | Credit / Debit Card | Pay Now"));
		assertTrue(screenText(gateways), screenText(gateways).contains("Amount | : Rs.428.6"));
		gateways.findViewById(R.id.proceed_pay_tv).performClick();
		String page = waitForStart(gateways).getStringExtra("PayOnlineUrl");
		assertTrue(page, page.startsWith("https://greenwood.schoolportal.example/OnlinePayment_App.aspx?postData="));

		// paying again before the gateway has answered: the server refuses, and "Proceed anyway" pays through PayOnline_AllFee
		gateways.findViewById(R.id.proceed_pay_tv).performClick();
		// The server refuses while the first payment is unconfirmed, and the dialog offers a way
		// through.
		Dialog refused = waitForDialog("has not been confirmed");
		refused.findViewById(R.id.btn_proceed_anyway).performClick();
		OnlinePaymentActivity online = start(OnlinePaymentActivity.class, waitForStart(gateways));

		// the gateway page, followed as the WebView would: it sends the browser to the cancel page
		WebView web = online.findViewById(R.id.webview);
		// The payment page first loads the gateway URL it was given.
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://greenwood.schoolportal.example/OnlinePayment_App.aspx?postData="));
		// Robolectric's WebView loads nothing, so the page is fetched here and its redirect target
		// is reported as the finished page, as a real WebView following the redirect would.
		shadowOf(web).getWebViewClient().onPageFinished(web, location(url));
		// The cancel page's result dialog; its positive button leads on to the cancel screen.
		clickDialogButton(waitForDialog("Payment Cancelled"), DialogInterface.BUTTON_POSITIVE);
		TransactionCancelActivity cancelled = start(TransactionCancelActivity.class, waitForStart(online));
		// Both the payment page and the gateway list close, so leaving the cancel screen returns
		// to the to-pay screen, which the last assertion checks.
		assertTrue(online.isFinishing() && gateways.isFinishing());
		cancelled.findViewById(R.id.cancel).performClick();
		assertTrue(cancelled.isFinishing());
		assertFalse(toPay.isFinishing());
	}

	/**
	 * At a school without gateways, a home delivery order with no address is refused, and a pickup
	 * order opens the orders screen with its total.
	 */
	@Test
	public void homeDeliveryWantsAnAddressAndASchoolWithoutGatewaysShowsTheOrder() {
		MainActivity main = loginAtRiverside(); // Riverside has no payment gateways
		TextView count = main.findViewById(R.id.txv_cartcount);
		waitUntil("the cart count", () -> count.getText().toString().equals("1"));
		main.findViewById(R.id.img_cart).performClick();
		SchoolStoreBillSummaryActivity bill = start(SchoolStoreBillSummaryActivity.class, waitForStart(main));
		waitUntil("the payment types", () -> screenText(bill).contains("Pay At School"));
		// Home delivery comes first, with nothing shown between it and the address heading because
		// there is no address.
		assertTrue(screenText(bill), screenText(bill).contains("Home Delivery | Delivery Address | Payment Type"));

		bill.findViewById(R.id.txv_place_order).performClick(); // home delivery without an address
		waitUntil("the refusal", () -> "Please add delivery address".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal starts no screen.
		assertNull(shadowOf(bill).getNextStartedActivity());

		((Spinner) bill.findViewById(R.id.spn_delivery_sources)).setSelection(1); // School Pickup
		waitUntil("pickup", () -> screenText(bill).contains("Delivery At | School Pickup"));
		bill.findViewById(R.id.txv_place_order).performClick();
		Intent next = waitForStart(bill);
		assertEquals(MySchoolStoreOrdersItemsActivity.class.getName(), next.getComponent().getClassName());
		// The total reaches the orders screen as a double extra.
		assertEquals(302.4, next.getDoubleExtra("SaleTotal", 0), 0.001);
	}

	/**
	 * Covers the payment page's back key, which steps the WebView back one page, and leaving the
	 * page before its result dialog is due.
	 */
	@Test
	public void backStepsOnePageAndLeavingBeforeTheResultShowsNoDialog() throws InterruptedException {
		OnlinePaymentActivity online = start(OnlinePaymentActivity.class, new Intent(app, OnlinePaymentActivity.class)
				.putExtra("PayOnlineUrl", "https://greenwood.schoolportal.example/OnlinePayment_App.aspx?postData=1"));
		WebView web = online.findViewById(R.id.webview);
		for (String page : new String[] {"page1", "page2", "page3"}) // three pages of the gateway's history
			shadowOf(web).pushEntryToHistory("https://greenwood.schoolportal.example/" + page);
		// one press of back, given to the page's key listener as the WebView would (Robolectric's does not)
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(web, "getListenerInfo"), "mOnKeyListener");
		// A down and an up make one press; a single goBack shows that only one of them acts.
		keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());

		// the cancel page loads, and the user goes up before its dialog is due (a second later)
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://greenwood.schoolportal.example/OnlinePaymentReceipt_AppCancel.aspx");
		// Going up leaves the page while its result dialog is still pending.
		shadowOf(online).clickMenuItem(android.R.id.home);
		CountDownLatch due = new CountDownLatch(1);
		// This task is scheduled on t at 1100 ms, past the one second the dialog waits, so its run
		// marks that the dialog's time has come.
		online.t.schedule(new TimerTask() {
			@Override
			public void run() {
				due.countDown();
			}
		}, 1100);
		// The test blocks in real time until that task has run, failing after 20 s.
		assertTrue(due.await(20, TimeUnit.SECONDS));
		// Anything posted to the main thread by then runs now, so a dialog due at one second would
		// be showing.
		shadowOf(Looper.getMainLooper()).idle();
		// Every shown dialog is checked, since others may still be open.
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertFalse("a result dialog after leaving", d.isShowing() && String.join(" ", texts(d.getWindow().getDecorView())).contains("Payment Cancelled"));
	}

	// ------------------------------------------------------------------ helpers

	/** Kabir at Riverside, as loginAsStudent does, after his only address was removed and a notebook set put in his cart. */
	private MainActivity loginAtRiverside() {
		// The school and login settings are written before the splash screen starts, so it opens
		// the home screen with them.
		prefs().edit().putInt("org_id_key", 2).putString("org_name_key", "Riverside Public School")
				.putString("school_service_url_key", "https://riverside.schoolportal.example/MobileAppService.asmx")
				.putString("school_url_key", "riverside").putString("orgnizationIdKey", "2").putString("BranchIdKey", "4")
				.putBoolean("isloggedin", true).putString("usernamekey", "kabir.rao").putString("passwordkey", "Pass@789").commit();
		// Removed on the server before login, so the bill finds no address and the refusal can be
		// tested.
		SoapObjectProvider.DeleteSchoolStoreAddressById(app, 2001, 4);
		// One cart line is saved, giving the count of 1 that the test waits for.
		SoapObjectProvider.SaveSchoolStoreCartItems(app, 30601, 1, 2001, 6);
		SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
		return start(MainActivity.class, waitForStart(splash));
	}

	/** The row of the list that shows the text. */
	private static View row(ListView list, String text) {
		// Each row's texts are joined with " | " and searched; the first matching row wins, and
		// only rows laid out as the list's children are searched.
		for (int i = 0; i < list.getChildCount(); i++)
			if (String.join(" | ", texts(list.getChildAt(i))).contains(text)) return list.getChildAt(i);
		// Failing as an assertion puts the missing text in the report.
		throw new AssertionError("no row shows " + text);
	}

	/** The student's order as the orders list gets it. */
	private JSONObject order(int saleId) throws JSONException {
		// All the student's orders come back as one JSON string property, parsed here and searched
		// by sale id.
		JSONArray all = new JSONArray(SoapObjectProvider.GetSchoolStoreOrders(app, 1, 1001, 0)
				.getProperty("GET_SchoolStoreOrderDetailsResult").toString());
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getInt("SchoolStoreSaleID") == saleId) return all.getJSONObject(i);
		throw new AssertionError("no order " + saleId);
	}

	/** Where the page sends the browser (HTTPS, redirects off). */
	private static String location(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			// Redirects are not followed, so the 302 and its Location header can be read.
			c.setInstanceFollowRedirects(false);
			c.setRequestProperty("Connection", "close"); // as the app's SOAP client does, so that no connection is left open
			// Any other status fails the test.
			assertEquals(302, c.getResponseCode());
			return c.getHeaderField("Location");
		} catch (java.io.IOException e) {
			// IO failures become assertion errors, so callers need not declare the checked
			// exception.
			throw new AssertionError(e);
		}
	}
}
