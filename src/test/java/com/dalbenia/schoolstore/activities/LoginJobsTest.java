/*
 * Drives school choice, school login, guest login, guest sign-up and logout through the real
 * activities under Robolectric, against the ServerTestBase test server. Most tests reach the guest
 * home through the splash screen and open the next screen from the drawer header. Each following
 * activity is built from the Intent the current one started. The search field keeps the school
 * search screen so that later steps can press Login there and check that the screen was finished.
 * Results are read from screen text, the drawer header, toasts, dialogs, shared preferences and
 * the local profile database.
 */
package com.dalbenia.schoolstore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.ServerTestBase;
import com.dalbenia.schoolstore.db.MyClassBoardDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Choosing a school, school and guest login, sign-up and logout, each from where the user starts it. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends ServerTestBase {

	/**
	 * Set by searchGreenwood. Any test that uses it must run that method first.
	 */
	private SchoolSearchActivity search;

	@Test
	public void choosingASchoolShowsItsStoresAndOpensItsLogin() {
		LoginActivity login = pickGreenwood();
		String stores = screenText(search);
		assertTrue(stores, stores.contains("Greenwood Uniform Store") && stores.contains("North Campus"));
		assertEquals("Greenwood High School", ((TextView) login.findViewById(R.id.txv_school_name)).getText().toString());
		ImageView logo = login.findViewById(R.id.img_school_logo);
		// The logo arrives after the screen is shown, so the test polls for it.
		waitUntil("the school logo", () -> logo.getDrawable() != null);
	}

	@Test
	public void schoolLoginOpensTheStudentsHome() {
		LoginActivity login = pickGreenwood();
		click(login, R.id.btn_login);
		// Empty fields only raise a toast. The test goes on from the same screen.
		assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast());

		type(login, R.id.edt_username, "aarav.patel");
		type(login, R.id.edt_password, "wrong");
		click(login, R.id.btn_login);
		clickDialogButton(waitForDialog("Invalid Username or Password"), DialogInterface.BUTTON_POSITIVE);
		// A refused login keeps the login screen open for another try once the dialog is
		// confirmed.
		assertFalse(login.isFinishing());

		type(login, R.id.edt_password, "Pass@123");
		click(login, R.id.btn_login);
		Intent next = waitForStart(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// A good login finishes both the login screen and the search screen under it.
		assertTrue(login.isFinishing() && search.isFinishing());
		assertEquals("1001", prefs().getString("studentEnrollmentIdKey", ""));
		assertEquals("1", prefs().getString("orgnizationIdKey", ""));
		// The login saves one profile row for the student in the local database under these ids.
		assertEquals(1, new MyClassBoardDB(app).getProfileDataBasedOnId("501", "1001").getCount());

		MainActivity main = start(MainActivity.class, next);
		NavigationView nav = main.findViewById(R.id.nav_view);
		String head = String.join(" ", texts(nav.getHeaderView(0)));
		assertTrue(head, head.contains("Aarav Patel") && head.contains("GHS1001") && head.contains("Grade 6"));
		// The orders entry in the drawer is visible to a logged-in student.
		assertTrue(nav.getMenu().findItem(R.id.nav_orders).isVisible());
		waitUntil("year-wise kits", () -> screenText(main).contains("Grade 6 Uniform Kit"));
	}

	@Test
	public void refusedLoginKeepsTheSavedProfile() {
		// Logging in first gives the database a saved profile that the refused login could touch.
		loginAsStudent();
		LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
		type(login, R.id.edt_username, "aarav.patel");
		type(login, R.id.edt_password, "wrong");
		click(login, R.id.btn_login);
		clickDialogButton(waitForDialog("Invalid Username or Password"), DialogInterface.BUTTON_POSITIVE);
		// The refused login must leave that saved row in place.
		assertEquals(1, new MyClassBoardDB(app).getProfileDataBasedOnId("501", "1001").getCount());
	}

	@Test
	public void guestLoginOpensTheGuestsHome() {
		OtherUsersLoginActivity login = openGuestLogin();
		MainActivity main = guestLogin(login, "guest.one@example.com", "9900112233");
		assertEquals("3001", prefs().getString("studentEnrollmentIdKey", ""));
		String head = String.join(" ", texts(((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0)));
		assertTrue(head, head.contains("Meera Iyer") && head.contains("guest.one@example.com"));
		waitUntil("guest categories", () -> screenText(main).contains("Personalised Items"));
	}

	@Test
	public void guestLoginAfterBackingOutOfASchoolUsesTheGuestStore() {
		MainActivity home = guestHome();
		searchGreenwood(home);
		search.finish();
		// Backs out of the school search without logging in and returns to the guest home.
		backTo(home);
		MainActivity main = guestLogin(openGuestLogin(home), "guest.one@example.com", "9900112233");
		// The guest organisation must still be in effect, not the school picked in the search.
		assertEquals(3, prefs().getInt("org_id_key", 0));
		waitUntil("guest categories", () -> screenText(main).contains("Personalised Items"));
	}

	@Test
	public void signedUpGuestCanLogIn() {
		OtherUsersLoginActivity login = openGuestLogin();
		click(login, R.id.txv_signup);
		Intent signUp = waitForStart(login);
		OtherUsersRegistrationActivity reg = start(OtherUsersRegistrationActivity.class, signUp);
		type(reg, R.id.edt_name, "Ravi Kumar");
		type(reg, R.id.edt_email, "ravi.kumar");
		type(reg, R.id.edt_phone, "9123456780");
		click(reg, R.id.rb_male);
		click(reg, R.id.btn_register);
		// An invalid email stops registration with a toast, and the form stays open.
		assertEquals("Enter Valid Email", ShadowToast.getTextOfLatestToast());

		type(reg, R.id.edt_email, "ravi.kumar@example.com");
		click(reg, R.id.btn_register);
		clickDialogButton(waitForDialog("Registered successfully"), DialogInterface.BUTTON_POSITIVE);
		// Confirming the success dialog closes the registration screen and leaves the guest login
		// open beneath it.
		assertTrue(reg.isFinishing());

		guestLogin(login, "ravi.kumar@example.com", "9123456780");
		// The new account must get an enrolment id above that of the existing guest.
		assertTrue(Integer.parseInt(prefs().getString("studentEnrollmentIdKey", "0")) > 3001);
	}

	@Test
	public void logoutRestartsAsGuest() {
		MainActivity main = loginAsStudent();
		selectDrawerItem(main, R.id.nav_logout);
		clickDialogButton(waitForDialog("Are you sure you want logout"), DialogInterface.BUTTON_POSITIVE);
		Intent next = waitForStart(main);
		assertTrue(main.isFinishing());
		// Logout removes the enrolment id, blanks the user name and restores the guest store's
		// organisation, branch and service.
		assertNull(prefs().getString("studentEnrollmentIdKey", null));
		assertEquals("", prefs().getString("usernamekey", "x"));
		assertEquals(3, prefs().getInt("org_id_key", 0));
		assertEquals("3", prefs().getString("BranchIdKey", ""));
		assertEquals("https://corp11.schoolportal.example/MobileAppService.asmx", prefs().getString("school_service_url_key", ""));

		MainActivity guest = start(MainActivity.class, next);
		View header = ((NavigationView) guest.findViewById(R.id.nav_view)).getHeaderView(0);
		// The new home shows the guest details block in the drawer header.
		assertEquals(View.VISIBLE, header.findViewById(R.id.ll_guest_user_details).getVisibility());
		waitUntil("guest categories", () -> screenText(guest).contains("Personalised Items"));
	}

	/** First start as a guest: Splash, then the home screen. */
	private MainActivity guestHome() {
		SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
		// On a first start, the splash screen launches the home screen, and the home screen is
		// built from that Intent.
		return start(MainActivity.class, waitForStart(splash));
	}

	/** From the guest's drawer header "School Login", searches Greenwood, picks it and taps Login. */
	private LoginActivity pickGreenwood() {
		searchGreenwood(guestHome());
		click(search, R.id.btn_login);
		return start(LoginActivity.class, waitForStart(search));
	}

	private void searchGreenwood(MainActivity main) {
		((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.txv_school_login).performClick();
		search = start(SchoolSearchActivity.class, waitForStart(main));
		ListView schools = search.findViewById(R.id.lst_schools);
		waitUntil("the schools", () -> screenText(search).contains("Riverside Public School"));
		type(search, R.id.edt_search, "Green");
		// Typing filters the list, and the wait ends once only the matching school remains.
		waitUntil("the search to leave one school", () -> schools.getCount() == 1 && screenText(search).contains("Greenwood High School"));
		// Picking the school loads its stores into the second list.
		schools.performItemClick(schools.getChildAt(0), 0, 0);
		ListView stores = search.findViewById(R.id.lst_school_stores);
		waitUntil("the school's stores", () -> stores.getAdapter() != null && stores.getChildCount() > 0);
	}

	private OtherUsersLoginActivity openGuestLogin() {
		return openGuestLogin(guestHome());
	}

	private OtherUsersLoginActivity openGuestLogin(MainActivity main) {
		((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.txv_guest_login).performClick();
		return start(OtherUsersLoginActivity.class, waitForStart(main));
	}

	private MainActivity guestLogin(OtherUsersLoginActivity login, String username, String password) {
		type(login, R.id.edt_username, username);
		type(login, R.id.edt_password, password);
		click(login, R.id.btn_login);
		Intent next = waitForStart(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		return start(MainActivity.class, next);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		// Runs the looper right after the tap, so whatever the click posted has finished before
		// the caller goes on.
		a.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
