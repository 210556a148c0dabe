/*
 * Drives the kit-buying screens under Robolectric against the test server that ServerTestBase sets
 * up. It checks what the screens show, the Intents they start and the shared preferences they
 * write. Each test logs in first and then taps its way from the home or kits screen into the kit's
 * categories or its items, and on to the bill summary, the size dialogs, the item detail or the
 * image zoom. The next screen is never reached on its own: each activity is built from the Intent
 * that the previous one launched, so every step waits for that Intent first. The private helpers
 * find a row by the text it shows and then climb to the view with a given id. The click helper
 * also idles the main looper, so posted work has run before the next assertion.
 */
package com.dalbenia.schoolstore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.ServerTestBase;
import com.dalbenia.schoolstore.model.SchoolStoreItemsModelClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Buying a kit, from the home screen's kit grid to the kit's items, their sizes, details and zoom. */
@RunWith(RobolectricTestRunner.class)
public class KitJobsTest extends ServerTestBase {

	@Test
	public void homeShowsKitsAndBuyOpensTheKitByItsLevel() {
		MainActivity main = loginAsStudent();
		waitUntil("year-wise kits", () -> screenText(main).contains("Grade 6 Books Kit"));
		String home = screenText(main);
		assertTrue(home, home.contains("2026-2027 | Grade 6 Uniform Kit | Total Items: 6 | Total Quantity: 9 | Kit Price: Rs.1710 | Buy"));
		assertTrue(home, home.contains("2025-2026 | Grade 5 Books Kit | Total Items: 4"));

		// level 4, and the store sells uniforms by category: the kit's items by category
		click(rowView(main.getWindow().getDecorView(), "Grade 6 Uniform Kit", R.id.txv_buy));
		Intent next = waitForStart(main);
		assertEquals(SchoolStoreKitCatWiseItemsActivity.class.getName(), next.getComponent().getClassName());
		// The Buy tap stores the kit's year and class ids in preferences before the next screen
		// starts, so the checks can run as soon as the Intent arrives.
		assertEquals(6, prefs().getInt("AcademicYearId", 0));
		assertEquals(11, prefs().getInt("AcademicClassId", 0));

		// level 2 with two languages: the choice, then the kit's categories, of which the chosen languages only
		click(rowView(main.getWindow().getDecorView(), "Grade 6 Books Kit", R.id.txv_buy));
		// The wait uses one of the dialog's labels to know that the dialog is up.
		Dialog languages = waitForDialog("Third Language");
		// rowView finds the spinner in the row of each label, so the two spinners are told apart
		// by their labels and not by their position.
		choose(rowView(languages.getWindow().getDecorView(), "Second Language", R.id.spn_subjects), "Hindi");
		choose(rowView(languages.getWindow().getDecorView(), "Third Language", R.id.spn_subjects), "Sanskrit");
		click(languages.findViewById(R.id.txv_update));
		next = waitForStart(main);
		assertEquals(SchoolStoreKitCatsActivity.class.getName(), next.getComponent().getClassName());
		// The Books kit's group id travels to the category screen as an Intent extra.
		assertEquals(502, next.getIntExtra("SchoolStoreItemGroupId", 0));
		SchoolStoreKitCatsActivity cats = start(SchoolStoreKitCatsActivity.class, next);
		waitUntil("kit categories", () -> screenText(cats).contains("Language Books | (2 items)"));
		assertTrue(screenText(cats).contains("Textbooks | (4 items)"));
	}

	@Test
	public void vendorWiseItemsOfAKitCategoryGoToTheBill() {
		MainActivity main = loginAsStudent();
		waitUntil("year-wise kits", () -> screenText(main).contains("Grade 6 Books Kit"));
		click(rowView(main.getWindow().getDecorView(), "Grade 6 Books Kit", R.id.txv_buy));
		// Update is tapped without touching the spinners, so whatever languages the dialog starts
		// with are sent.
		click(waitForDialog("Third Language").findViewById(R.id.txv_update));
		SchoolStoreKitCatsActivity cats = start(SchoolStoreKitCatsActivity.class, waitForStart(main));
		waitUntil("kit categories", () -> screenText(cats).contains("Notebooks"));
		// The card id is looked up inside the row that shows "Notebooks", so the tap lands on that
		// category's card and no other.
		click(rowView(cats.getWindow().getDecorView(), "Notebooks", R.id.cv));
		Intent next = waitForStart(cats);
		// The sub-category id of the tapped card travels to the vendor-wise items screen.
		assertEquals(15, next.getIntExtra("SchoolStoreSubCategoryId", 0));
		SchoolStoreKitCatVendorWiseItemsActivity items = start(SchoolStoreKitCatVendorWiseItemsActivity.class, next);
		waitUntil("items by vendor", () -> screenText(items).contains("Graph Notebook"));
		View root = items.getWindow().getDecorView();
		assertTrue(screenText(items), screenText(items).contains("Campus Stationers"));
		TextView cart = items.findViewById(R.id.txv_cartcount);
		// No item starts out selected on this screen, so the cart count reads 0.
		assertEquals("0", cart.getText().toString());

		click(items.findViewById(R.id.txv_proceed));
		// Proceeding with an empty cart shows a warning instead of starting the bill, and
		// dismissing it leaves the screen as it was.
		waitForDialog("Please select items").dismiss();

		// plus on an unselected item selects it at its assigned 6, then makes it 7: 7 x 45 + 12% tax
		click(rowView(root, "Ruled Notebook 172 Pages", R.id.img_plus));
		idle();
		assertEquals("7", text(rowView(root, "Ruled Notebook 172 Pages", R.id.txv_quantity)));
		// Traced: 7 x Rs.45 = 315, and 12% of 315 is 37.8, which gives Rs.352.8.
		assertEquals("Rs.352.8", text(rowView(root, "Ruled Notebook 172 Pages", R.id.txv_total)));
		// Checking the graph notebook adds a second selected item and takes the count from 1 to 2.
		// Checking it again removes it and takes the count back to 1.
		click(rowView(root, "Graph Notebook", R.id.img_check));
		assertEquals("2", cart.getText().toString());
		click(rowView(root, "Graph Notebook", R.id.img_check));
		assertEquals("1", cart.getText().toString());

		click(items.findViewById(R.id.txv_proceed));
		Intent bill = waitForStart(items);
		assertEquals(SchoolStoreBillSummaryActivity.class.getName(), bill.getComponent().getClassName());
		// This screen sends sale type 2, while the category-wise screen in the next test sends 1.
		assertEquals(2, bill.getIntExtra("SaleTypeId", 0));
		ArrayList<SchoolStoreItemsModelClass> selected = bill.getParcelableArrayListExtra("SelectedItems");
		// Only the ruled notebook is still selected, so the bill gets one entry with the quantity
		// of 7 set by the plus tap.
		assertEquals(1, selected.size());
		assertEquals("Ruled Notebook 172 Pages", selected.get(0).getItemName());
		assertEquals(7, selected.get(0).getSelectedItemQuantity());
	}

	@Test
	public void categoryWiseKitNeedsSizesThenGoesToTheBill() {
		SchoolStoreKitCatWiseItemsActivity items = uniformKitItems();
		View root = items.getWindow().getDecorView();
		// The uniform kit opens with three items already counted in the cart.
		assertEquals("3", text(items.findViewById(R.id.txv_cartcount)));

		// the shirt and the trousers are in the kit but have no size yet
		click(items.findViewById(R.id.txv_proceed));
		// Proceed refuses to start the bill while any kit item still lacks a size.
		waitForDialog("Please select size of item").dismiss();

		pickSize(root, "Boys Half Sleeve Shirt", "28");
		// After size 28 is picked, the total is twice the price: Rs.380 x 2 = Rs.760.
		assertEquals("Rs.380", text(rowView(root, "Boys Half Sleeve Shirt", R.id.txv_item_price)));
		assertEquals("Rs.760", text(rowView(root, "Boys Half Sleeve Shirt", R.id.txv_total)));
		click(rowView(root, "Boys Half Sleeve Shirt", R.id.img_plus));
		idle();
		// One plus tap raises the quantity to 3, and 3 x Rs.380 = Rs.1140. The bill checks this
		// quantity below.
		assertEquals("Rs.1140", text(rowView(root, "Boys Half Sleeve Shirt", R.id.txv_total)));
		pickSize(root, "Boys Trousers", "26");

		click(items.findViewById(R.id.txv_proceed));
		Intent bill = waitForStart(items);
		assertEquals(SchoolStoreBillSummaryActivity.class.getName(), bill.getComponent().getClassName());
		// This screen sends sale type 1.
		assertEquals(1, bill.getIntExtra("SaleTypeId", 0));
		ArrayList<SchoolStoreItemsModelClass> selected = bill.getParcelableArrayListExtra("SelectedItems");
		assertEquals(3, selected.size());
		assertEquals("Boys Half Sleeve Shirt", selected.get(0).getItemName());
		assertEquals(10103, selected.get(0).getSelectedItemId());
		// The first bill entry is the shirt, carrying the selected id it has after the size pick
		// and the quantity of 3 set above.
		assertEquals(3, selected.get(0).getSelectedItemQuantity());
	}

	@Test
	public void sizeChartsAndTheStudentsShoeSize() {
		SchoolStoreKitCatWiseItemsActivity items = uniformKitItems();
		View root = items.getWindow().getDecorView();

		click(rowView(root, "Boys Half Sleeve Shirt", R.id.txv_size_chart));
		Dialog chart = waitForDialog("Chest (in)");
		// Joining every text in the dialog with " | " lets the cells of one chart row be matched
		// as a single substring.
		String shirts = String.join(" | ", texts(chart.getWindow().getDecorView()));
		assertTrue(shirts, shirts.contains("24 | 26.0 | 18.0 | 11.0"));
		chart.dismiss();

		// the shoes are further down the list
		ListView list = items.findViewById(R.id.lst_cat_wise_items);
		// A ListView only builds views for rows on screen, so the list is scrolled to make the
		// shoes' row exist before rowView looks for it.
		list.setSelection(1);
		waitUntil("shoes", () -> screenText(items).contains("Black School Shoes"));
		click(rowView(root, "Black School Shoes", R.id.txv_size_chart));
		Dialog shoes = waitForDialog("To Fit Foot Length (Inches)");
		String text = String.join(" | ", texts(shoes.getWindow().getDecorView()));
		// The first check looks for the line with the student's own measurement, and the second
		// for an ordinary chart row.
		assertTrue(text, text.contains("8.7 (20/11/2026)"));
		assertTrue(text, text.contains("UK 2 | 8.3"));
	}

	@Test
	public void itemImageOpensItsDetailAndZoom() {
		SchoolStoreKitCatWiseItemsActivity items = uniformKitItems();
		// The tap goes to the image area of the tie's row, which starts the item detail screen.
		click(rowView(items.getWindow().getDecorView(), "School Tie", R.id.rl_img_item));
		Intent next = waitForStart(items);
		SchoolStoreCatItemDetailActivity detail = start(SchoolStoreCatItemDetailActivity.class, next);
		String shown = screenText(detail);
		// The detail screen shows the category, the name, two prices and the GST amount, in this
		// order.
		assertTrue(shown, shown.contains("Ties & Belts | School Tie | Rs.110 | Rs.140 | GST: Rs.5.24"));

		click(detail.findViewById(R.id.img_item));
		next = waitForStart(detail);
		// Tapping the detail image passes the image's full address to the zoom screen in the
		// ImagePath extra.
		assertEquals("https://greenwood.schoolportal.example/SchoolStore/Images/school-tie.png", next.getStringExtra("ImagePath"));
		ImageZoomInAndOutActivity zoom = start(ImageZoomInAndOutActivity.class, next);
		ImageView image = zoom.findViewById(R.id.imageView);
		// The zoom screen fetches the image after it opens, so the test polls until the ImageView
		// holds a BitmapDrawable that has a bitmap.
		waitUntil("the downloaded image", () -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
	}

	// ------------------------------------------------------------------ helpers

	/** Logs in, buys the Grade 6 Uniform Kit on the home screen and returns its items by category. */
	@Test
	public void kitsScreenListsAYearsKitsAndOpensTheKitOrTheItems() {
		loginAsStudent();
		// Here the kits screen is opened directly, not through the home screen.
		SchoolStoreKitsActivity kits = start(SchoolStoreKitsActivity.class, new Intent(app, SchoolStoreKitsActivity.class));
		View root = kits.getWindow().getDecorView();
		// The wait goes on until the dropdown exists and holds both academic years. Until the
		// dropdown exists, yearSpinner returns null.
		waitUntil("the year dropdown", () -> yearSpinner(root) != null && yearSpinner(root).getCount() == 2);
		choose(yearSpinner(root), "2025-2026");
		waitUntil("that year's kits", () -> screenText(kits).contains("Grade 5 Books Kit"));
		// Choosing the earlier year reloads the list, so no Grade 6 kit may remain on screen.
		assertTrue(screenText(kits), !screenText(kits).contains("Grade 6"));
		choose(yearSpinner(root), "2026-2027");
		waitUntil("that year's kits", () -> screenText(kits).contains("Grade 6 Books Kit"));

		// level 4, and this school sells uniforms item-wise: the kit's items
		click(rowView(root, "Grade 6 Uniform Kit", R.id.txv_buy));
		Intent next = waitForStart(kits);
		assertEquals(SchoolStoreKitCatWiseItemsActivity.class.getName(), next.getComponent().getClassName());
		// The uniform kit's group id is passed on. In the first test, the home screen's Buy stores
		// ids in preferences instead.
		assertEquals(501, next.getIntExtra("SchoolStoreItemGroupId", 0));
		click(rowView(root, "Grade 6 Books Kit", R.id.txv_buy));
		assertEquals(SchoolStoreKitCatsActivity.class.getName(), waitForStart(kits).getComponent().getClassName());
		// The individual-items link leads to the item category screen and not to a kit.
		click(kits.findViewById(R.id.txv_individual_items));
		assertEquals(SchoolStoreIndividualItemCatsActivity.class.getName(), waitForStart(kits).getComponent().getClassName());

		// Kabir at Riverside has fees due: no kits, the server's reason instead
		prefs().edit().putString("school_service_url_key", "https://riverside.schoolportal.example/MobileAppService.asmx")
				.putString("orgnizationIdKey", "2").putString("BranchIdKey", "4").putString("studentEnrollmentIdKey", "2001").commit();
		// The preferences above point the app at another school's service, organisation, branch
		// and enrolment, so a new kits screen asks that server.
		SchoolStoreKitsActivity due = start(SchoolStoreKitsActivity.class, new Intent(app, SchoolStoreKitsActivity.class));
		waitUntil("the reason", () -> screenText(due).contains("Please pay the pending fee"));
		// When the server refuses, the kit grid is hidden, not shown empty.
		assertEquals(View.GONE, due.findViewById(R.id.grd_kits).getVisibility());
	}

	/**
	 * Depth-first search for the first Spinner under root, or null if there is none. It finds the
	 * year dropdown only while that dropdown is the first Spinner in the tree.
	 */
	private static Spinner yearSpinner(View root) {
		if (root instanceof Spinner) return (Spinner) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Spinner s = yearSpinner(((ViewGroup) root).getChildAt(i));
				if (s != null) return s;
			}
		return null;
	}

	private SchoolStoreKitCatWiseItemsActivity uniformKitItems() {
		// Logs in and waits for the home kits. It taps Buy on the uniform kit and builds the
		// category-wise items screen from the started Intent. It returns once the trousers' row is
		// showing, which means the list has loaded.
		MainActivity main = loginAsStudent();
		waitUntil("year-wise kits", () -> screenText(main).contains("Grade 6 Uniform Kit"));
		click(rowView(main.getWindow().getDecorView(), "Grade 6 Uniform Kit", R.id.txv_buy));
		SchoolStoreKitCatWiseItemsActivity items = start(SchoolStoreKitCatWiseItemsActivity.class, waitForStart(main));
		waitUntil("kit items", () -> screenText(items).contains("Boys Trousers"));
		return items;
	}

	/** Opens the item's size list, taps the size and OK, as a person would. */
	private static void pickSize(View root, String item, String size) {
		// The size area is looked up in the item's own row, so each item opens its own size list.
		click(rowView(root, item, R.id.rl_size));
		Dialog d = waitForDialog("Select Size:");
		ListView sizes = d.findViewById(R.id.lstv_items);
		// Matches each entry by its string form and clicks every match. If none matches, nothing
		// is clicked and the assertion at the end fails.
		for (int i = 0; i < sizes.getCount(); i++)
			if (size.equals(String.valueOf(sizes.getItemAtPosition(i)))) sizes.performItemClick(null, i, i);
		// the OK button ignores taps within a second of the last one
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		click(d.findViewById(R.id.txv_ok));
		idle();
		// The row must now show the chosen size, which proves the OK tap was not ignored.
		assertEquals(size, text(rowView(root, item, R.id.txv_size)));
	}

	private static void choose(View spinner, String item) {
		Spinner s = (Spinner) spinner;
		// Selects every position whose entry equals item, so the last match wins. If none matches,
		// the assertion below fails.
		for (int i = 0; i < s.getCount(); i++)
			if (item.equals(String.valueOf(s.getItemAtPosition(i)))) s.setSelection(i);
		assertEquals(item, String.valueOf(s.getSelectedItem()));
	}

	private static void idle() {
		// Runs every task queued on the main looper, including work that clicks post.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static void click(View v) {
		// performClick returns false when no click listener ran, so a missing view and a dead tap
		// both fail here.
		assertNotNull(v);
		assertTrue(v.performClick());
		// Idles the looper so that what the click posted is done before the caller asserts.
		idle();
	}

	/** The TextView showing exactly this text under root, or null. */
	private static TextView withText(View root, String text) {
		// contentEquals compares the text against any CharSequence, including styled text. The
		// first match in depth-first order is returned.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView t = withText(((ViewGroup) root).getChildAt(i), text);
				if (t != null) return t;
			}
		return null;
	}

	/** The view with this id in the nearest enclosing row of the view that shows the text. */
	private static View rowView(View root, String text, int id) {
		// The text must be on screen. Otherwise the climb below would have nothing to start from.
		View v = withText(root, text);
		assertNotNull("no view shows " + text, v);
		// Climbs one ancestor at a time and searches each ancestor's whole subtree for the id. The
		// first ancestor that holds one counts as the row, so the id must sit nearer to the text
		// than any copy in another row.
		while (v.getParent() instanceof View) {
			v = (View) v.getParent();
			View found = v.findViewById(id);
			if (found != null) return found;
		}
		// Reached only when no ancestor, up to the window's root, holds the id.
		return null;
	}
}
