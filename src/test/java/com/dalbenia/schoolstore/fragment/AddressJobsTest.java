/*
 * Drives the delivery-address screens through the real activities against the test server, whose
 * student 1001 starts with two saved addresses. Each test logs in, opens the drawer's address list
 * and waits for rows, since the list loads asynchronously. Screens started by an activity are
 * fetched from the intent it fired and started by hand, and backTo returns to the list. The
 * helpers find a row by its text, fire its popup-menu item, fill the form, pick a place-search
 * match, and tap only after a one-second idle so the screens' repeat-tap guard lets the tap
 * through.
 */
package com.dalbenia.schoolstore.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.ServerTestBase;
import com.dalbenia.schoolstore.activities.AddDeliveryAddressActivity;
import com.dalbenia.schoolstore.activities.DeliveryAddressesActivity;
import com.dalbenia.schoolstore.activities.MainActivity;
import com.dalbenia.schoolstore.adapter.AddressAdapter;
import com.dalbenia.schoolstore.server.SoapObjectProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The student's delivery addresses: list, add with the place search, edit, delete, use at delivery. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a screen tall enough for three addresses
public class AddressJobsTest extends ServerTestBase {

	/**
	 * The first lines of the two seeded addresses; the last test shows that WORK has address id 2.
	 */
	private static final String HOME = "Flat 302, Lakeview Apartments, Road No. 12";
	private static final String WORK = "4th Floor, Cyber Towers, Hitech City Road";

	@Test
	public void drawerListsSavedAddressesOrNone() {
		MainActivity main = openAddressList();
		waitUntil("both addresses", () -> screenText(main).contains(HOME) && screenText(main).contains(WORK));
		assertTrue(screenText(main).contains("Priya Patel - 9876543211"));

		// Removes both seeded addresses straight on the server, so reselecting the drawer entry
		// must reload and find none.
		SoapObjectProvider.DeleteSchoolStoreAddressById(app, 1001, 1);
		SoapObjectProvider.DeleteSchoolStoreAddressById(app, 1001, 2);
		selectDrawerItem(main, R.id.nav_address);
		waitUntil("the empty view", () -> main.findViewById(R.id.rl_noaddresses).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.lst_address).getVisibility());
	}

	@Test
	public void addWithPlaceSearchShowsInTheList() {
		MainActivity main = openAddressList();
		waitUntil("addresses", () -> screenText(main).contains(HOME));
		tap(main.findViewById(R.id.rl_new_address));
		// Starts the add screen from the intent the list screen fired, so it receives whatever
		// extras the list passed.
		AddDeliveryAddressActivity add = start(AddDeliveryAddressActivity.class, waitForStart(main));
		fill(add, "Asha", "Patel", "9000000001", "Plot 7", "Film Nagar", "500033");
		pickLocality(add, "jubil", "Jubilee Hills, Hyderabad, Telangana, India");

		shadowOf(add).clickMenuItem(R.id.action_save);
		waitUntil("the save", add::isFinishing);
		Intent saved = shadowOf(add).getResultIntent();
		// The coordinates come from the picked place and travel back to the list in the result
		// intent, under the extra names as they stand.
		assertEquals(17.4326, saved.getDoubleExtra("latitude", 0), 1e-6);
		assertEquals(78.4071, saved.getDoubleExtra("langitude", 0), 1e-6);
		backTo(main);
		waitUntil("the new address", () -> screenText(main).contains("Plot 7, Film Nagar"));
		assertTrue(screenText(main).contains("Asha Patel - 9000000001"));
		assertTrue(screenText(main).contains("Jubilee Hills"));

		// another new address, with no place picked: it has no coordinates, not the last one's
		tap(main.findViewById(R.id.rl_new_address));
		// A second add with no place picked. The default of -1 below means the assertion passes
		// only if the intent carries latitude 0.0 explicitly, rather than the 17.4326 left over
		// from the first pick.
		AddDeliveryAddressActivity next = start(AddDeliveryAddressActivity.class, waitForStart(main));
		fill(next, "Asha", "Patel", "9000000001", "Plot 9", "Film Nagar", "500033");
		shadowOf(next).clickMenuItem(R.id.action_save);
		waitUntil("the second save", next::isFinishing);
		assertEquals(0.0, shadowOf(next).getResultIntent().getDoubleExtra("latitude", -1), 0);
	}

	@Test
	public void addRefusesAMissingFieldAndAnUnservedLocality() {
		loginAsStudent();
		// Opens the add screen directly with addressId -1, with no list screen behind it.
		AddDeliveryAddressActivity add = start(AddDeliveryAddressActivity.class,
				new Intent(app, AddDeliveryAddressActivity.class).putExtra("addressId", -1));
		// The last name is empty. The toast is checked at once, with no wait, because validation
		// refuses before any server call.
		fill(add, "Asha", "", "9000000001", "Plot 7", "KPHB", "500072");
		shadowOf(add).clickMenuItem(R.id.action_save);
		assertEquals("Enter Last Name", ShadowToast.getTextOfLatestToast());

		((EditText) add.findViewById(R.id.edt_last_name_address)).setText("Patel");
		// This locality is one the server does not serve, so the refusal arrives asynchronously
		// after save.
		pickLocality(add, "kukat", "Kukatpally, Hyderabad, Telangana, India");
		shadowOf(add).clickMenuItem(R.id.action_save);
		waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Sorry, we are not currently serving"));
		// On refusal the location field is cleared, the screen stays open, and nothing reaches the
		// server.
		assertEquals("", ((AutoCompleteTextView) add.findViewById(R.id.edt_location_address)).getText().toString());
		assertFalse(add.isFinishing());
		assertFalse(addressesOnServer().contains("KPHB"));
	}

	@Test
	public void editFromTheMenuOpensFilledAndSavesTheChange() {
		MainActivity main = openAddressList();
		// Opens the edit screen from the second address's popup menu, which pre-fills the form and
		// the address-type radio from that address.
		menu(main, WORK, R.id.action_edit);
		AddDeliveryAddressActivity edit = start(AddDeliveryAddressActivity.class, waitForStart(main));
		assertTrue(((RadioButton) edit.findViewById(R.id.rbtn_work)).isChecked());
		assertEquals("Priya", text(edit, R.id.edt_first_name_address));
		assertEquals("Madhapur, Hyderabad, Telangana, India", text(edit, R.id.edt_location_address));
		assertEquals("500081", text(edit, R.id.edt_pincode_address));

		((EditText) edit.findViewById(R.id.edt_street_address)).setText("Hitech City Main Road");
		shadowOf(edit).clickMenuItem(R.id.action_save);
		waitUntil("the save", edit::isFinishing);
		backTo(main);
		waitUntil("the change", () -> screenText(main).contains("4th Floor, Cyber Towers, Hitech City Main Road"));
		assertFalse(screenText(main).contains(WORK));
	}

	@Test
	public void deleteFromTheMenuRemovesTheAddress() {
		MainActivity main = openAddressList();
		menu(main, HOME, R.id.action_delete);
		// Deletion waits for confirmation; the positive button sends it to the server, and the row
		// disappears after the reload.
		clickDialogButton(waitForDialog("Are you sure you want to delete?"), DialogInterface.BUTTON_POSITIVE);
		waitUntil("the row to go", () -> !screenText(main).contains(HOME));
		assertTrue(screenText(main).contains(WORK));
		assertFalse(addressesOnServer().contains("Lakeview"));
	}

	@Test
	public void withTheNetworkGoneTheSpinnerGivesWayToTheAlert() {
		MainActivity main = openAddressList();
		menu(main, HOME, R.id.action_delete);
		// With the network cut after the menu choice, each of the three server calls below must
		// end in the error alert with no progress spinner left showing.
		networkGone();
		clickDialogButton(waitForDialog("Are you sure you want to delete?"), DialogInterface.BUTTON_POSITIVE);
		failed(); // the delete
		((AddressAdapter) ((ListView) main.findViewById(R.id.lst_address)).getAdapter()).new GetAddressesResult().execute();
		failed(); // the reload after a delete
		selectDrawerItem(main, R.id.nav_address);
		failed(); // the list
	}

	@Test
	public void useThisAddressAnswersTheBillSummary() {
		loginAsStudent();
		// as SchoolStoreBillSummaryActivity starts it, for request 100
		DeliveryAddressesActivity at = start(DeliveryAddressesActivity.class, new Intent(app, DeliveryAddressesActivity.class));
		View row = row(at, WORK);
		tap(row.findViewById(R.id.txv_deliverthiaddress));
		assertTrue(at.isFinishing());
		assertEquals(200, shadowOf(at).getResultCode());
		assertEquals(2, shadowOf(at).getResultIntent().getIntExtra("addressId", 0));
	}

	private MainActivity openAddressList() {
		MainActivity main = loginAsStudent();
		selectDrawerItem(main, R.id.nav_address);
		return main;
	}

	/** The list row that shows the text, once it is there. */
	private static View row(Activity a, String text) {
		// A one-element array, because the lambda cannot assign a local variable. The condition is
		// true only once the row is found, and the list may still be null before the layout
		// exists.
		final View[] row = new View[1];
		waitUntil("a row with " + text, () -> {
			ListView list = a.findViewById(R.id.lst_address);
			if (list == null) return false;
			for (int i = 0; i < list.getChildCount(); i++)
				if (texts(list.getChildAt(i)).contains(text)) return (row[0] = list.getChildAt(i)) != null;
			return false;
		});
		return row[0];
	}

	private static void menu(Activity a, String rowText, int item) {
		tap(row(a, rowText).findViewById(R.id.img_menu));
		// Invokes the popup's click listener directly with the chosen item, as a user's choice
		// would, instead of clicking inside the popup window.
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
	}

	/** Types part of a name into the place search, waits for the match and chooses it as a tap would. */
	private static void pickLocality(AddDeliveryAddressActivity a, String typed, String match) {
		AutoCompleteTextView place = a.findViewById(R.id.edt_location_address);
		place.setText(typed);
		// Waits until the place search offers exactly one suggestion equal to the expected text.
		waitUntil("the match " + match, () -> place.getAdapter().getCount() == 1 && match.equals(place.getAdapter().getItem(0)));
		// Passes null views and position 0, so this works only while the listener reads the choice
		// from the adapter position alone.
		place.getOnItemClickListener().onItemClick(null, null, 0, 0);
		waitUntil("the chosen place", () -> match.equals(place.getText().toString()));
	}

	private static void fill(Activity a, String first, String last, String mobile, String flat, String street, String pincode) {
		int[] ids = {R.id.edt_first_name_address, R.id.edt_last_name_address, R.id.edt_mobileno_address,
				R.id.edt_flat_address, R.id.edt_street_address, R.id.edt_pincode_address};
		String[] values = {first, last, mobile, flat, street, pincode};
		// ids and values are paired by index, so the order of the two arrays must match.
		for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
	}

	/** A tap, a second after the screen came up (the screens ignore taps within a second of the last one). */
	private static void tap(View v) {
		// Advancing the main looper's clock by one second also runs any queued work due in that
		// time, before the click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		v.performClick();
	}

	private static String text(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	/** The network error alert shows, with no spinner left over it. */
	private static void failed() {
		// Dismisses the alert so the next failure's alert can be waited for on its own.
		waitForDialog("Something went wrong").dismiss();
		assertFalse("a spinner is left", spinning());
	}

	private String addressesOnServer() {
		// The raw reply text for student 1001; tests look for substrings in it to tell whether an
		// address was stored.
		return SoapObjectProvider.GetSchoolStoreAddresses(app, 1001).getProperty("GET_SchoolStoreStudentAddressResult").toString();
	}
}
