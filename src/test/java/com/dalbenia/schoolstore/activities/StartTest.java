/*
 * Checks where the splash screen sends the user. A first start, a refused saved login and links
 * that name no usable school all lead to the guest store. A returning student is logged in again.
 * Each test reads the Intent the splash screen starts and the service URL and organisation id
 * saved in preferences. Some also check the home screen's drawer header and menu.
 */
package com.dalbenia.schoolstore.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SplashActivity to the home screen, for a first start and for a returning student. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

	@Test
	public void firstStartOpensTheGuestStore() {
		SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
		Intent next = waitForStart(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// A first start saves the guest store's service address.
		assertEquals("https://corp11.schoolportal.example/MobileAppService.asmx", prefs().getString("school_service_url_key", ""));

		MainActivity main = start(MainActivity.class, next);
		NavigationView nav = main.findViewById(R.id.nav_view);
		View header = nav.getHeaderView(0);
		assertEquals(View.VISIBLE, header.findViewById(R.id.ll_guest_user_details).getVisibility());
		// The menu entry at index 2 is hidden for a guest. The returning-student test expects it
		// to be visible.
		assertFalse(nav.getMenu().getItem(2).isVisible());
		// HomeFragment: the guest store's item categories from the server
		waitUntil("guest categories", () -> screenText(main).contains("Personalised Items"));
	}

	@Test
	public void returningStudentIsLoggedInAgain() {
		MainActivity main = loginAsStudent();
		assertEquals("1001", prefs().getString("studentEnrollmentIdKey", ""));
		NavigationView nav = main.findViewById(R.id.nav_view);
		View header = nav.getHeaderView(0);
		assertEquals(View.VISIBLE, header.findViewById(R.id.ll_logged_in_user_details).getVisibility());
		String head = String.join(" ", texts(header));
		assertTrue(head, head.contains("Aarav"));
		assertTrue(nav.getMenu().getItem(2).isVisible());
		waitUntil("year-wise kits", () -> screenText(main).contains("Grade 6 Uniform Kit"));
	}

	@Test
	public void refusedSavedPasswordGoesOnAsGuest() {
		// Saves a logged-in school user whose password the test server refuses, so the splash
		// screen's automatic login fails.
		prefs().edit().putInt("org_id_key", 1).putString("school_service_url_key", GREENWOOD_SERVICE)
				.putString("orgnizationIdKey", "1").putBoolean("isloggedin", true)
				.putString("usernamekey", "aarav.patel").putString("passwordkey", "old-password").commit();
		SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class));
		clickDialogButton(waitForDialog("Invalid Username or Password"), DialogInterface.BUTTON_POSITIVE);
		Intent next = waitForStart(splash);
		// After the refusal is confirmed, the splash screen still goes on to the home screen, with
		// the guest store's service saved.
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("https://corp11.schoolportal.example/MobileAppService.asmx", prefs().getString("school_service_url_key", ""));
	}

	@Test
	public void linkWithoutASchoolStartsTheGuestStore() {
		// One link carries only an organisation name, and the other an organisation id with a
		// service address. Both must end at guest organisation 3.
		for (String link : new String[] {"https://corp11.schoolportal.example/app?OrgName=Greenwood",
				"https://corp11.schoolportal.example/app?OrgId=1&ServiceURL=https://localhost/MobileAppService.asmx"}) {
			SplashActivity splash = start(SplashActivity.class, new Intent(app, SplashActivity.class).setData(Uri.parse(link)));
			assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
			assertEquals(3, prefs().getInt("org_id_key", 0));
		}
	}
}
