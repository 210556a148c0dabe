package com.dalbenia.schoolstore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenia.schoolstore.activities.MainActivity;
import com.dalbenia.schoolstore.activities.SplashActivity;
import com.dalbenia.schoolstore.utils.Utility;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helper: the replacement server, a login through the app's own start, and waiting for its background work. */
public abstract class ServerTestBase {

	public static final String GREENWOOD_SERVICE = "https://greenwood.schoolportal.example/MobileAppService.asmx";

	protected Application app;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * Lets the test's own requests end inside it. AsyncTask's executor and the main looper outlive a test, so a
	 * request still running would post its result, and any spinner or alert, into the next test.
	 */
	@After
	public void finishBackgroundWork() throws InterruptedException {
		while (true) {
			CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			assertTrue("background work still running", done.await(60, TimeUnit.SECONDS));
			if (shadowOf(Looper.getMainLooper()).isIdle()) return;
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected SharedPreferences prefs() {
		return Utility.getSharedPrefs(app);
	}

	/** The school's service unreachable, as with the network gone. */
	protected void networkGone() {
		prefs().edit().putString("school_service_url_key", "https://localhost:1/MobileAppService.asmx").commit();
	}

	/** Whether a loading spinner is showing. */
	public static boolean spinning() {
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			if (d instanceof com.dalbenia.schoolstore.utils.TransparentProgressDialog && d.isShowing()) return true;
		return false;
	}

	/** Runs the main looper until the condition holds; AsyncTask work runs on real background threads. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until the activity has started another one, and returns that intent. */
	public static Intent waitForStart(Activity activity) {
		final Intent[] next = new Intent[1];
		waitUntil("an activity to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, parcelled(intent));
		return c.setup().get();
	}

	/** The intent as a started screen gets it on a device: a copy, its extras and models written through a Parcel. */
	public static Intent parcelled(Intent intent) {
		Parcel p = Parcel.obtain();
		try {
			intent.writeToParcel(p, 0);
			p.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(p);
		} finally {
			p.recycle();
		}
	}

	/**
	 * A returning student, as the school search screen leaves the preferences: Splash logs in with the saved
	 * username and password and opens MainActivity, which is returned.
	 */
	protected MainActivity loginAsStudent(String username, String password) {
		SharedPreferences.Editor e = prefs().edit();
		e.putInt("org_id_key", 1);
		e.putString("org_name_key", "Greenwood High School");
		e.putString("school_service_url_key", GREENWOOD_SERVICE);
		e.putString("school_url_key", "greenwood");
		e.putString("orgnizationIdKey", "1");
		e.putString("BranchIdKey", "1");
		e.putBoolean("isloggedin", true);
		e.putString("usernamekey", username);
		e.putString("passwordkey", password);
		e.commit();
		SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
		Intent main = waitForStart(splash);
		return start(MainActivity.class, main);
	}

	protected MainActivity loginAsStudent() {
		return loginAsStudent("aarav.patel", "Pass@123");
	}

	/** Taps a drawer entry, as a person would. */
	public static void selectDrawerItem(MainActivity main, int itemId) {
		NavigationView nav = main.findViewById(R.id.nav_view);
		main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
	}

	/** Back from a screen this one started: its onPause and onResume run. */
	public static void backTo(Activity a) {
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
	}

	/** Every visible text under the view, to check what a screen shows. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** Waits for a dialog whose texts contain the given text, and returns it. */
	public static android.app.Dialog waitForDialog(String text) {
		final android.app.Dialog[] d = new android.app.Dialog[1];
		waitUntil("a dialog with " + text, () -> {
			// the latest shown may be a progress dialog of other background work
			for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs())
				if (shown.isShowing() && String.join(" ", texts(shown.getWindow().getDecorView())).contains(text)) d[0] = shown;
			return d[0] != null;
		});
		return d[0];
	}

	/** Clicks a button (DialogInterface.BUTTON_POSITIVE, ...) of an AlertDialog of either kind. */
	public static void clickDialogButton(android.app.Dialog d, int which) {
		if (d instanceof android.support.v7.app.AlertDialog) ((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
		else ((android.app.AlertDialog) d).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String screenText(Activity a) {
		return String.join(" | ", texts(a.getWindow().getDecorView()));
	}
}
