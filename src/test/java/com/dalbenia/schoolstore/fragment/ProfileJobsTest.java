/*
 * Opens the drawer's profile, notifications and settings fragments and the header's baseline
 * measurements screen, for a student or a guest store user. The open helper taps a drawer entry
 * and returns the text of whatever fragment fills the content area, waiting until its view exists.
 * The measurement tests also check the progress dialog. The last test pauses the background
 * request until the screen is destroyed and then checks that no dialog appears over the dead
 * activity.
 */
package com.dalbenia.schoolstore.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.ServerTestBase;
import com.dalbenia.schoolstore.activities.BaseLineMeasurementsActivity;
import com.dalbenia.schoolstore.activities.MainActivity;
import com.dalbenia.schoolstore.activities.NotificationHelpActivity;
import com.dalbenia.schoolstore.activities.OtherUsersLoginActivity;
import com.dalbenia.schoolstore.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The drawer's profile, notifications and settings, and the header's baseline measurements. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends ServerTestBase {

	/** Taps a drawer entry and returns the text of the fragment it shows. */
	private static String open(MainActivity main, int item) {
		// Returns the joined text, so callers can search it with contains.
		selectDrawerItem(main, item);
		waitUntil("the fragment", () -> fragmentView(main) != null);
		return String.join(" | ", texts(fragmentView(main)));
	}

	private static View fragmentView(MainActivity main) {
		Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content_navigation);
		// Null when no fragment is in the content area yet, or when its view has not been created.
		return f == null ? null : f.getView();
	}

	@Test
	public void profileShowsTheStudentFromLogin() {
		MainActivity main = loginAsStudent();
		String profile = open(main, R.id.nav_profile);
		// The profile shows the data stored at login, with class and section joined as "Grade
		// 6>>A" and the address lines joined with commas.
		for (String s : new String[]{"Aarav Patel", "Greenwood High School", "Grade 6>>A", "Rajesh Patel", "9876543210",
				"priya.patel@example.com", "Flat 302, Lakeview Apartments, Road No. 12, Banjara Hills, Hyderabad"})
			assertTrue(profile, profile.contains(s));
	}

	@Test
	public void guestStoreUserSeesNameEmailPhoneAndNoNotifications() {
		// The splash screen with no stored login leads to the main screen as a guest. The header's
		// guest link opens the other-users login, and a successful login starts the main screen
		// again.
		SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
		MainActivity guest = start(MainActivity.class, waitForStart(splash));
		NavigationView nav = guest.findViewById(R.id.nav_view);
		nav.getHeaderView(0).findViewById(R.id.txv_guest_login).performClick();
		OtherUsersLoginActivity login = start(OtherUsersLoginActivity.class, waitForStart(guest));
		((EditText) login.findViewById(R.id.edt_username)).setText("guest.one@example.com");
		((EditText) login.findViewById(R.id.edt_password)).setText("9900112233");
		login.findViewById(R.id.btn_login).performClick();
		MainActivity main = start(MainActivity.class, waitForStart(login));

		open(main, R.id.nav_profile);
		View v = fragmentView(main);
		// For a store user the other-user block shows and the school-student block is hidden.
		assertEquals(View.VISIBLE, v.findViewById(R.id.ll_other_user_details).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.ll_school_student_details).getVisibility());
		String profile = String.join(" | ", texts(v));
		// the phone line shows the stored password, which sign-up makes the mobile number
		for (String s : new String[]{"Meera Iyer", "guest.one@example.com", "9900112233"})
			assertTrue(profile, profile.contains(s));

		open(main, R.id.nav_notifications);
		waitUntil("no notifications", () -> String.join(" ", texts(fragmentView(main))).contains("No notifications"));
	}

	@Test
	public void notificationsListTheStudentsMessages() {
		MainActivity main = loginAsStudent();
		open(main, R.id.nav_notifications);
		waitUntil("notifications", () -> String.join(" ", texts(fragmentView(main))).contains("dispatched"));
		String list = String.join(" | ", texts(fragmentView(main)));
		for (String s : new String[]{"Your order of Grade 6 books has been dispatched.", "Notification", "SMS",
				"02/12/2026 04:15 PM", "9876543210"})
			assertTrue(list, list.contains(s));
		assertFalse(list, list.contains("No notifications"));
	}

	@Test
	public void settingsEntriesOpenWhatTheyName() {
		MainActivity main = loginAsStudent();
		open(main, R.id.nav_settings);
		View v = fragmentView(main);

		// Each entry's intent is only checked, not followed, except the help entry: its screen is
		// started so the loaded page can be read.
		v.findViewById(R.id.txv_notification_settings).performClick();
		Intent next = waitForStart(main);
		assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
		assertEquals(app.getPackageName(), next.getStringExtra(Settings.EXTRA_APP_PACKAGE));

		v.findViewById(R.id.txv_privacy_policy).performClick();
		next = waitForStart(main);
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("https://corp11.schoolportal.example/privacy.html", next.getDataString());

		v.findViewById(R.id.txv_send_feedback).performClick();
		next = waitForStart(main);
		assertEquals(Intent.ACTION_SEND, next.getAction());
		assertArrayEquals(new String[]{"admin@schoolapp.example", "staff1@schoolapp.example", "staff2@schoolapp.example",
				"staff3@schoolapp.example"}, next.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(next.getStringExtra(Intent.EXTRA_TEXT).contains("Greenwood High School"));

		v.findViewById(R.id.txv_notification_help).performClick();
		NotificationHelpActivity help = start(NotificationHelpActivity.class, waitForStart(main));
		assertEquals("https://kb.schoolapp.example/notifications/notifications/",
				shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void baselineMeasurementsFromTheDrawerHeader() {
		MainActivity main = loginAsStudent();
		BaseLineMeasurementsActivity m = measurements(main);
		// Waits for the first value, since the numbers come from the server after the screen
		// opens.
		waitUntil("measurements", () -> "74".equals(text(m, R.id.txv_chest_in_cm)));
		assertEquals("29", text(m, R.id.txv_chest_in_inches));
		assertEquals("84", text(m, R.id.txv_trouser_length_in_cm));
		assertEquals("22", text(m, R.id.txv_shoe_size_in_cm));
		assertEquals("8.7", text(m, R.id.txv_shoe_size_in_inches));
		assertFalse(screenText(m), screenText(m).contains("No data available"));
	}

	@Test
	public void baselineSaysNoDataWhenTheServerHasNone() {
		// This second student has no measurements on the server. Once the progress dialog closes,
		// the screen shows the no-data text and hides the shoe-size row.
		BaseLineMeasurementsActivity m = measurements(loginAsStudent("diya.sharma", "Pass@456"));
		waitUntil("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(screenText(m), screenText(m).contains("No data available"));
		assertFalse(m.findViewById(R.id.ll_shoe_size_in_cm).isShown());
	}

	@Test
	public void leavingTheMeasurementsBeforeTheReplyLeavesNoDialog() {
		MainActivity main = loginAsStudent();
		NavigationView nav = main.findViewById(R.id.nav_view);
		nav.getHeaderView(0).findViewById(R.id.txv_measurements).performClick();
		Intent in = waitForStart(main);
		List<Runnable> background = new ArrayList<>(); // the request waits until the screen is gone
		// From here on, AsyncTask background work is queued in the list instead of run, so the
		// request is still pending when the screen is destroyed.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		// Builds the activity from a parcelled copy of the intent, so its extras are read as on a
		// real start.
		ActivityController<BaseLineMeasurementsActivity> c = Robolectric.buildActivity(BaseLineMeasurementsActivity.class, parcelled(in)).setup();
		assertEquals(1, dialogsOver(c.get()));
		// With the network cut, the request will fail once it finally runs.
		networkGone();
		c.pause().stop().destroy(); // back
		assertEquals(0, dialogsOver(c.get()));
		// Runs the queued request and then idles the main looper, so its completion step also runs
		// after the activity is gone.
		background.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, dialogsOver(c.get()));
	}

	private static long dialogsOver(android.app.Activity a) {
		return ShadowDialog.getShownDialogs().stream()
				.filter(d -> d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == a).count();
	}

	private static String text(android.app.Activity a, int id) {
		// The measurement fields are read as TextViews.
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}

	private BaseLineMeasurementsActivity measurements(MainActivity main) {
		NavigationView nav = main.findViewById(R.id.nav_view);
		nav.getHeaderView(0).findViewById(R.id.txv_measurements).performClick();
		// Opens the measurements screen from the drawer header's link and starts it from the
		// intent fired.
		return start(BaseLineMeasurementsActivity.class, waitForStart(main));
	}
}
