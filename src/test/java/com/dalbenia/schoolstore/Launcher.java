package com.dalbenia.schoolstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalbenia.schoolstore.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a person would: the replacement server, READ_PHONE_STATE granted, SplashActivity, then
 * each activity it starts until one rests. Prints the resting screen's title and texts and writes its PNG.
 * Run by the README's start command (not part of the test run). Setting: -Dlauncher.login=username:password
 * for a returning student of the first school; without it the app starts as on a first install.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends ServerTestBase {

	@Test
	public void launch() throws Exception {
		String login = System.getProperty("launcher.login", "");
		if (login.contains(":")) {
			String[] parts = login.split(":", 2);
			prefs().edit().putInt("org_id_key", 1).putString("org_name_key", "Greenwood High School")
					.putString("school_service_url_key", GREENWOOD_SERVICE).putString("school_url_key", "greenwood")
					.putString("orgnizationIdKey", "1").putString("BranchIdKey", "1").putBoolean("isloggedin", true)
					.putString("usernamekey", parts[0]).putString("passwordkey", parts[1]).commit();
		}
		Activity current = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
		while (true) {
			Intent next = null;
			long end = System.currentTimeMillis() + 5000;
			while (next == null && System.currentTimeMillis() < end) {
				waitUntil("idle", () -> true);
				next = shadowOf(current).getNextStartedActivity();
				Thread.sleep(50);
			}
			if (next == null) break;
			System.out.println("started " + next.getComponent().getShortClassName());
			current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), parcelled(next))
					.setup().get();
		}
		View root = current.getWindow().getDecorView();
		System.out.println("SCREEN " + current.getClass().getSimpleName() + " title: " + current.getTitle());
		for (String t : texts(root)) System.out.println("  " + t);
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		String file = "target/launcher-" + (login.isEmpty() ? "guest" : "student") + ".png";
		try (FileOutputStream o = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("PNG " + file);
	}
}
