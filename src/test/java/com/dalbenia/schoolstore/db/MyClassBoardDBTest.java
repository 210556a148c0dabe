/*
 * Checks that profile rows written by addProfileData can be looked up by login, by user and
 * enrolment id and by account, and deleted by user. It also checks that the helper rebuilds the
 * profile table over an older database file. The add helper fills every column with fixed values;
 * only name, user id, enrolment id, username and password vary between rows.
 */
package com.dalbenia.schoolstore.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile database that login fills and the profile screen reads. */
@RunWith(RobolectricTestRunner.class)
public class MyClassBoardDBTest {

	/**
	 * Passes all columns positionally. The enrolment code is built as "GW-" plus the enrolment id,
	 * so enrolment id 1002 gives "GW-1002", which is the value read back below.
	 */
	private static void add(MyClassBoardDB db, String name, String userId, String enrolmentId, String username, String password) {
		db.addProfileData(name, "Loc", "Greenwood High School", "Main Campus", "1 Park Road", "A", "Grade 6", "2026-2027",
				"GW-" + enrolmentId, "01/02/2015", "Male", "Bus 4", "Father", "Mother", "9800000001", "f@example.com",
				"9800000002", "m@example.com", "REF", "Primary", "1 Park Road", "NoPicture", userId, enrolmentId,
				"6", "11", "21", username, password, "1", "1", "1", "9800000003", "Driver", "Teacher", "ADM1", "AAD1",
				"O+", "1", "0", "0", "0");
	}

	@Test
	public void storesFindsAndDeletesProfilesByUser() {
		MyClassBoardDB db = new MyClassBoardDB(RuntimeEnvironment.getApplication());
		add(db, "Aarav Patel", "501", "1001", "aarav.patel", "Pass@123");
		add(db, "Diya Sharma", "502", "1002", "diya.sharma", "Pass@456");

		// Login matching is exact. A wrong password fails, and so does the right password with
		// only its first letter's case changed.
		assertTrue(db.checkUserExists("aarav.patel", "Pass@123"));
		assertFalse(db.checkUserExists("aarav.patel", "wrong"));
		assertFalse(db.checkUserExists("aarav.patel", "pass@123"));

		// The lookup needs both the user id and the enrolment id of the second row.
		Cursor c = db.getProfileDataBasedOnId("502", "1002");
		assertTrue(c.moveToFirst());
		assertEquals("Diya Sharma", c.getString(c.getColumnIndex(MyClassBoardDB.KEY_NAME)));
		assertEquals("GW-1002", c.getString(c.getColumnIndex(MyClassBoardDB.KEY_ENROLLMENTCODE)));
		c.close();

		// With two rows stored, the accounts query for user id 501 must yield exactly one row.
		Cursor others = db.getAccounts("501");
		assertEquals(1, others.getCount());
		others.close();

		// Deleting by user id must remove that user's login and leave one of the two rows.
		assertTrue(db.deleteProfileBasedOnId("501"));
		assertFalse(db.checkUserExists("aarav.patel", "Pass@123"));
		assertEquals(1, db.getProfileData().getCount());
	}

	@Test
	public void upgradeFromAnOlderVersionMakesTheProfileTableAgain() {
		// Creates the same database file at version 2 with a one-column Profile table and an empty
		// upgrade. The helper opened next therefore finds an older file and must replace the
		// table: otherwise the many-column insert below could not match it.
		new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "MCBStore", null, 2) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE Profile(Name TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase().close();
		// Opening the real helper runs its upgrade over the file created just above.
		MyClassBoardDB db = new MyClassBoardDB(RuntimeEnvironment.getApplication());
		add(db, "Aarav Patel", "501", "1001", "aarav.patel", "Pass@123");
		assertTrue(db.checkUserExists("aarav.patel", "Pass@123"));
	}
}
