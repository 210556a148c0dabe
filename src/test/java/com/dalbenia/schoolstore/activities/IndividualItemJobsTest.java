/*
 * Tests buying single items: each test reaches the item categories screen from a home category
 * card and works its tabs, item cells, size and colour dialogs, filter screen and item detail
 * screen. The cart is checked both on the server's data, as Data holds it, and on the count badge.
 * Views are found by walking the view tree for visible text, and clicks go to the nearest
 * clickable ancestor, with the main looper run after so each step's effects are in place before
 * the next. The item categories screen is kept under an ActivityController so that the filter test
 * can pause and resume it around the filter screen.
 */
package com.dalbenia.schoolstore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.ServerTestBase;
import com.dalbenia.schoolstore.adapter.SchoolStoreIndividualItemsAdapter;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Data;

/** Buying single items, from a home category card to the item categories screen and on. */
@RunWith(RobolectricTestRunner.class)
public class IndividualItemJobsTest extends ServerTestBase {

	/**
	 * One tab per item category, and the view type button switching the grid between two columns
	 * and one.
	 */
	@Test
	public void categoryShowsAPagePerItemCategoryInListOrGrid() {
		SchoolStoreIndividualItemCatsActivity cats = openCategory(loginAsStudent(), "Uniforms");
		TabLayout tabs = cats.findViewById(R.id.tabs);
		assertEquals(3, tabs.getTabCount()); // a boy's uniforms: no skirts or pinafores
		assertEquals("Shirts", tabs.getTabAt(0).getText());
		assertEquals("Ties & Belts", tabs.getTabAt(2).getText());
		// The cell's parent is its page's grid, whose column count tells grid from list.
		GridView grid = (GridView) row(cats, "Boys Half Sleeve Shirt").getParent();
		assertEquals(2, grid.getNumColumns());
		viewTypeButton(cats).performClick();
		waitUntil("the list", () -> grid.getNumColumns() == 1);
		viewTypeButton(cats).performClick();
		waitUntil("the grid", () -> grid.getNumColumns() == 2);
	}

	/**
	 * An item gets a colour and size before adding; the badge and the server's cart follow each
	 * change, minus at one removes the line, and plus stops at 19.
	 */
	@Test
	public void studentChoosesColourAndSizeAndTheCartFollows() {
		SchoolStoreIndividualItemCatsActivity cats = openCategory(loginAsStudent("diya.sharma", "Pass@456"), "Sportswear");
		cats.findViewById(R.id.txv_proceed).performClick();
		waitForDialog("Please select items").dismiss(); // her cart is empty
		TextView count = cats.findViewById(R.id.txv_cartcount);
		View row = row(cats, "House T-Shirt");
		row.findViewById(R.id.rl_colour).performClick();
		pick("House Blue");
		row.findViewById(R.id.rl_size).performClick();
		pick("28");
		tap(row, "Add to Cart");
		waitUntil("the saved item", () -> cartQuantity(11108) == 1 && "1".contentEquals(count.getText()));
		waitUntil("the quantity", () -> row.findViewById(R.id.rl_quantity).getVisibility() == View.VISIBLE);
		row.findViewById(R.id.img_minus).performClick();
		// Minus at quantity 1 removes the line from the server's cart, and the badge drops to 0.
		waitUntil("the item removed", () -> cartQuantity(11108) == 0 && "0".contentEquals(count.getText()));
		tap(row, "Add to Cart");
		waitUntil("the quantity", () -> row.findViewById(R.id.rl_quantity).getVisibility() == View.VISIBLE);
		// Twenty presses on top of the first piece would reach 21; the quantity must stop at 19.
		for (int i = 0; i < 20; i++) row.findViewById(R.id.img_plus).performClick();
		waitUntil("the maximum", () -> cartQuantity(11108) == 19
				&& "19".contentEquals(((TextView) row.findViewById(R.id.txv_quantity)).getText()));
	}

	/**
	 * Without a login the store still shows, but adding asks to log in, and the dialog's guest
	 * button opens the other users' login screen.
	 */
	@Test
	public void guestSeesTheStoreAndIsAskedToLogInToAdd() {
		SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
		MainActivity main = start(MainActivity.class, waitForStart(splash));
		SchoolStoreIndividualItemCatsActivity cats = openCategory(main, "Personalised Items");
		TabLayout tabs = cats.findViewById(R.id.tabs);
		assertEquals("Name Labels", tabs.getTabAt(0).getText());
		assertEquals("Personalised Bottles", tabs.getTabAt(1).getText());
		tap(row(cats, "Name Labels (Pack of 50)"), "Add to Cart");
		Dialog login = waitForDialog("Guest Login");
		tap(login.getWindow().getDecorView(), "Guest Login");
		assertEquals(OtherUsersLoginActivity.class.getName(), waitForStart(cats).getComponent().getClassName());
	}

	/**
	 * The size chart dialog carries the student's baseline; its rows include UK 2 and 8.3.
	 */
	@Test
	public void shoeSizeChartShowsTheStudentsBaseline() {
		SchoolStoreIndividualItemCatsActivity cats = openCategory(loginAsStudent(), "Shoes & Socks");
		tap(row(cats, "Black School Shoes"), "Size Chart");
		Dialog chart = waitForDialog("8.7 (20/11/2026)");
		String text = String.join(" ", texts(chart.getWindow().getDecorView()));
		assertTrue(text, text.contains("UK 2") && text.contains("8.3"));
	}

	/**
	 * The chart's two requests run one at a time so that the network can be cut between them; the
	 * second one failing must take its spinner down.
	 */
	@Test
	public void itemDetailsShoeSizeChartWithoutTheBaselineTakesDownTheSpinner() {
		SchoolStoreIndividualItemCatsActivity cats = openCategory(loginAsStudent(), "Shoes & Socks");
		row(cats, "Black School Shoes").findViewById(R.id.rl_img_item).performClick();
		SchoolStoreIndividualItemDetailActivity detail = start(SchoolStoreIndividualItemDetailActivity.class, waitForStart(cats));
		waitUntil("the item", () -> screenText(detail).contains("Size Chart") && !spinning());
		List<Runnable> background = new ArrayList<>(); // each request runs when the test says
		// Each AsyncTask's background work is collected here instead of running.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		detail.findViewById(R.id.txv_size_chart).performClick();
		background.remove(0).run(); // the chart, which asks for the student's baseline
		// Running the main looper delivers the chart's result, which queues the baseline request.
		shadowOf(Looper.getMainLooper()).idle();
		networkGone();
		// Runs after the network is gone, so it fails.
		background.remove(0).run();
		waitForDialog("Something went wrong");
		assertFalse(spinning());
	}

	/**
	 * With no measurements only the chart shows; then a baseline request started on the adapter
	 * with the network gone must end in the error dialog with no spinner left.
	 */
	@Test
	public void shoeSizeChartWithoutABaselineOrWithTheNetworkGone() {
		SchoolStoreIndividualItemCatsActivity cats = openCategory(loginAsStudent("diya.sharma", "Pass@456"), "Shoes & Socks");
		View row = row(cats, "Black School Shoes");
		tap(row, "Size Chart");
		waitForDialog("UK 2").dismiss(); // her measurements are not taken yet: the chart alone
		networkGone();
		SchoolStoreIndividualItemsAdapter items = (SchoolStoreIndividualItemsAdapter) ((GridView) row.getParent()).getAdapter();
		// The adapter's inner task is built and started by hand, with an empty list.
		items.new GetSchoolStoreStudentBaseLine(new ArrayList<>()).execute();
		waitForDialog("Something went wrong");
		assertFalse("a spinner is left", spinning());
	}

	/**
	 * Filters the sports shoes by a narrower price range and one brand, checks that the filter
	 * survives a return to the app, then clears it.
	 */
	@Test
	public void filterByPriceAndBrandThenClear() {
		SchoolStoreIndividualItemCatsActivity cats = openCategory(loginAsStudent(), "Shoes & Socks");
		TabLayout tabs = cats.findViewById(R.id.tabs);
		((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick(); // the Sports Shoes tab
		View page = page(row(cats, "Canvas Shoes"));
		tap(page, "Filter");
		Intent asked = waitForStart(cats);
		// Paused and stopped as the filter screen covers it, then restarted after the result
		// arrives, as the system would.
		catsController.pause().stop();
		SchoolStoreItemsFilterActivity filter = start(SchoolStoreItemsFilterActivity.class, asked);
		waitUntil("price range", () -> screenText(filter).contains("Rs.599 - Rs.1399"));
		assertEquals("[Puma, Liberty]", texts(filter.findViewById(R.id.ll_brand)).toString());
		View bar = filter.findViewById(R.id.sb_price_range);
		touch(bar, priceX(bar, 630)); // the lowest price up to about 630: no 599 canvas shoes
		touch(bar, priceX(bar, 1340)); // the highest down to about 1340: 1299 sports shoes, no 1399 ones
		assertTrue(screenText(filter).contains("Rs.630 - Rs.1340"));
		tap(filter.getWindow().getDecorView(), "Liberty");
		tap(filter.getWindow().getDecorView(), "Apply");
		// The filter answers with code 200, which the item screen receives below.
		assertEquals(200, shadowOf(filter).getResultCode());
		// Delivered before the restart, as Android delivers a result before the screen resumes.
		shadowOf(cats).receiveResult(asked, 200, shadowOf(filter).getResultIntent());
		catsController.restart().start().resume();
		waitUntil("filtered", () -> texts(page).contains("Filter Applied") && !texts(page).contains("Sports Shoes"));
		backTo(cats); // back to the app later: the cart reloads and the filter stays
		waitUntil("the cart", () -> !spinning());
		assertTrue(texts(page).contains("Filter Applied") && !texts(page).contains("Sports Shoes"));
		row(cats, "Canvas Shoes").findViewById(R.id.rl_size).performClick();
		ListView sizes = ShadowDialog.getLatestDialog().findViewById(R.id.lstv_items);
		assertEquals(2, sizes.getAdapter().getCount()); // UK 5 and UK 6 at 649
		ShadowDialog.getLatestDialog().dismiss();
		tap(page, "Clear");
		// Clearing brings back every item, the sports shoes included.
		waitUntil("cleared", () -> texts(page).contains("No Filter") && texts(page).contains("Sports Shoes"));
	}

	/**
	 * The detail screen adds the T-shirt on top of the seed socks and proceeds to a bill holding
	 * both.
	 */
	@Test
	public void itemDetailAddsToTheCartAndProceeds() {
		SchoolStoreIndividualItemCatsActivity cats = openCategory(loginAsStudent(), "Sportswear");
		row(cats, "House T-Shirt").findViewById(R.id.rl_img_item).performClick();
		Intent in = waitForStart(cats);
		assertEquals(SchoolStoreIndividualItemDetailActivity.class.getName(), in.getComponent().getClassName());
		SchoolStoreIndividualItemDetailActivity detail = start(SchoolStoreIndividualItemDetailActivity.class, in);
		TextView count = detail.findViewById(R.id.txv_cartcount);
		waitUntil("the item", () -> screenText(detail).contains("House T-Shirt") && "1".contentEquals(count.getText()));
		tap(detail.getWindow().getDecorView(), "Add to Cart");
		// The badge counts cart lines: 1 before, 2 after.
		waitUntil("the cart", () -> cartQuantity(11101) == 1 && "2".contentEquals(count.getText()));
		detail.findViewById(R.id.txv_proceed).performClick();
		Intent bill = waitForStart(detail);
		assertEquals(SchoolStoreBillSummaryActivity.class.getName(), bill.getComponent().getClassName());
		SchoolStoreBillSummaryActivity summary = start(SchoolStoreBillSummaryActivity.class, bill);
		// the seed cart's socks (180) and the T-shirt (299)
		waitUntil("the bill", () -> screenText(summary).contains("Items / Quantity:  | 2/2") && screenText(summary).contains("Amount Payable | Rs.479"));
	}

	// ---------------------------------------------------------------- helpers

	private ActivityController<SchoolStoreIndividualItemCatsActivity> catsController;

	/** From the home screen's category card to the item categories screen, loaded. */
	private SchoolStoreIndividualItemCatsActivity openCategory(MainActivity main, String category) {
		// The card's name is awaited first, as the home screen fills its categories only after
		// loading.
		waitUntil(category, () -> screenText(main).contains(category));
		tap(main.getWindow().getDecorView(), category);
		Intent in = waitForStart(main);
		assertEquals(SchoolStoreIndividualItemCatsActivity.class.getName(), in.getComponent().getClassName());
		// Built through a controller kept in the field, from the intent passed through parcelled,
		// so that a test can drive its lifecycle later.
		catsController = Robolectric.buildActivity(SchoolStoreIndividualItemCatsActivity.class, parcelled(in)).setup();
		SchoolStoreIndividualItemCatsActivity cats = catsController.get();
		// an enrolled student's page binds its list again once her cart is loaded
		waitUntil("the items", () -> screenText(cats).contains("Add to Cart") && !spinning());
		return cats;
	}

	/** Clicks the nearest clickable view around the first visible text equal to the given one. */
	private static void tap(View root, String text) {
		// The first visible TextView with exactly this text, in depth-first order, is used.
		View v = find(root, text);
		assertTrue("no " + text + " in " + texts(root), v != null);
		while (!v.isClickable()) v = (View) v.getParent();
		v.performClick();
		// Running the main looper lets the click's posted work finish before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View v, String text) {
		// A view that is not visible is skipped with everything below it, so only text on screen
		// matches.
		if (v.getVisibility() != View.VISIBLE) return null;
		// The match is exact, not a substring.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

	/** The item row (grid cell) that shows the item's name. */
	private static View row(android.app.Activity a, String itemName) {
		// Waits until the name is on screen, then climbs from its text to the view directly inside
		// the grid, which is the cell.
		waitUntil(itemName, () -> find(a.getWindow().getDecorView(), itemName) != null);
		View v = find(a.getWindow().getDecorView(), itemName);
		while (!(v.getParent() instanceof GridView)) v = (View) v.getParent();
		return v;
	}

	/** The pager page holding a view. */
	private static View page(View v) {
		while (!(v.getParent() instanceof ViewPager)) v = (View) v.getParent();
		// The ViewPager's child that holds the view is the page.
		return v;
	}

	/** The action bar's list/grid button. */
	private static View viewTypeButton(android.app.Activity a) {
		// A one-slot array lets the lambda below hand back the view it found.
		View[] b = new View[1];
		// The action bar's menu may not be laid out yet, so the search is retried until the button
		// appears.
		waitUntil("the view type button", () -> (b[0] = actionButton(a.getWindow().getDecorView())) != null);
		return b[0];
	}

	private static View actionButton(View v) {
		// Only the menu item with the view type id counts; the search is depth-first.
		if (v instanceof ActionMenuItemView && ((ActionMenuItemView) v).getItemData().getItemId() == R.id.action_view_type) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = actionButton(((ViewGroup) v).getChildAt(i));
				if (f != null) return f;
			}
		return null;
	}

	/** Picks an entry of the size/colour list dialog and confirms it (a second after the last OK, as a person would). */
	private static void pick(String entry) {
		// The size and colour dialogs are found by their OK text.
		Dialog d = waitForDialog("OK");
		ListView list = d.findViewById(R.id.lstv_items);
		int i = 0;
		while (!entry.equals(String.valueOf(list.getAdapter().getItem(i)))) i++;
		// The entry's index is found by comparing each adapter item's string form, and a row view
		// for it is made from the adapter for the click.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// OK confirms the picked entry and closes the dialog.
		d.findViewById(R.id.txv_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Touches the range bar at x: the nearer thumb moves there. */
	private static void touch(View bar, float x) {
		// Touches at the bar's vertical middle, with the down and the up at the same x, 100 ms
		// apart.
		float y = bar.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Where a price lies on the sports shoes' range bar (Rs.599 to Rs.1399, between the 48 px thumb's centres at both ends). */
	private static float priceX(View bar, int price) {
		// 599 to 1399 spans 800 rupees across the width less one thumb; for an 848 px bar that
		// leaves 800 px, so 630 lies at 24 + 31 = 55 and 1340 at 24 + 741 = 765.
		return 24 + (price - 599) * (bar.getWidth() - 48) / 800f;
	}

	/** The quantity of a size/colour in the carts on the server (0 if absent); only aarav's seed cart holds another. */
	private static int cartQuantity(int variantId) {
		// The first cart row with the id gives its quantity.
		for (JsonElement e : Data.list("storeCarts"))
			if (Data.num(e.getAsJsonObject(), "SchoolStoreItemID") == variantId) return Data.num(e.getAsJsonObject(), "Quantity");
		return 0;
	}
}
