/*
 * Calls SoapObjectProvider's public methods directly against the test server at the chosen
 * school's service URL, which a before-each step writes to preferences. Each reply is a SOAP
 * object whose property named after the operation plus "Result" holds a JSON string; the tests
 * parse it and check Status and the data. The second test depends on its order of calls: the
 * password change has to come before logins with the new password. The last test shows that once
 * the network is gone each method returns null.
 */
package com.dalbenia.schoolstore.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalbenia.schoolstore.ServerTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ParentLogin against the replacement server at the school's service URL; the public calls
 * no screen makes reach the server and return its reply; a call that fails returns null, not another call's reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SoapObjectProviderTest extends ServerTestBase {

	@Before
	public void pickSchool() {
		// As the school search screen leaves it: every call reads the service URL from this preference.
		prefs().edit().putString("school_service_url_key", GREENWOOD_SERVICE).commit();
	}

	private JSONObject login(String username, String password) throws Exception {
		// Status is 1 on success. Message then holds a JSON array of students, and on failure a
		// plain error text.
		Object r = SoapObjectProvider.ParentLogin(app, username, password, "device-1", "", "Android,robolectric,test",
				"1.0", app.getPackageName(), 1).getProperty("CHK_Parentlogin_NewResult");
		return new JSONObject(r.toString());
	}

	private static JSONObject reply(org.ksoap2.serialization.SoapObject o, String op) throws Exception {
		// The property name is the operation name plus "Result".
		return new JSONObject(o.getProperty(op + "Result").toString());
	}

	@Test
	public void parentLoginChecksThePassword() throws Exception {
		JSONObject ok = login("aarav.patel", "Pass@123");
		assertEquals(1, ok.getInt("Status"));
		JSONObject student = new JSONArray(ok.getString("Message")).getJSONObject(0);
		assertEquals("Aarav Patel", student.getString("FullName"));
		assertEquals(1001, student.getInt("StudentEnrollmentId"));
		assertEquals("Grade 6", student.getString("ClassName"));

		JSONObject wrong = login("aarav.patel", "Pass@999");
		assertEquals(0, wrong.getInt("Status"));
		assertEquals("Invalid Username or Password", wrong.getString("Message"));
	}

	@Test
	public void callsNoScreenMakesReachTheServer() throws Exception {
		// The current app version gets Status 1; an older version gets -1.
		assertEquals(1, reply(SoapObjectProvider.parentVersionCheck(app, "1.0", app.getPackageName()),
				"Parent_login_versioncheck").getInt("Status"));
		assertEquals(-1, reply(SoapObjectProvider.parentVersionCheck(app, "0.9", app.getPackageName()),
				"Parent_login_versioncheck").getInt("Status"));

		// After the password change, the old password fails and the new one works; later logins in
		// this test must use the new one.
		assertEquals(1, reply(SoapObjectProvider.GetChangePassword(app, "aarav.patel", "Pass@123", "New@321", "New@321"),
				"ChangepasswordRequest").getInt("Status"));
		assertEquals(0, login("aarav.patel", "Pass@123").getInt("Status"));
		assertEquals(1, login("aarav.patel", "New@321").getInt("Status"));

		// Parent contact and student data updates are then visible in the next login's student
		// record.
		assertEquals(1, reply(SoapObjectProvider.updateProfileData(app, 1001, "9000000001", "rajesh@example.org",
				"9876543211", "priya.patel@example.com", 1, 501), "UpdateParentdetails_App").getInt("Status"));
		assertEquals(1, reply(SoapObjectProvider.UpdateStudentData(app, 1001, "{\"BloodGroup\":\"O+\"}"),
				"Update_StudentData").getInt("Status"));
		JSONObject student = new JSONArray(login("aarav.patel", "New@321").getString("Message")).getJSONObject(0);
		assertEquals("9000000001", student.getString("FatherPhone"));
		assertEquals("rajesh@example.org", student.getString("FatherEmailID"));
		assertEquals("O+", student.getString("BloodGroup"));

		// November 2026: absent on the 18th, the 14th a holiday, Sundays off
		JSONObject month = reply(SoapObjectProvider.GetStudentAttendanceByMonth(app, 1001, 6, 11, 2026),
				"GetStudentAttendanceByMonth_New");
		// One absence out of 24 working days for the month.
		assertEquals(1, month.getInt("AbsentDays"));
		assertEquals(24, month.getInt("WorkingDays"));
		// The attendance array has one entry per day starting at index 0, so index 17 is the 18th.
		JSONObject day18 = month.getJSONArray("Attendance").getJSONObject(17);
		assertEquals("18/11/2026", day18.getString("Date"));
		assertEquals("Absent", day18.getString("Status"));
	}

	@Test
	public void aCallThatFailsReturnsNullNotAnEarlierReply() throws Exception {
		// a reply to one call, then the network gone (nothing listens on port 1): each failed call answers null
		assertEquals(1, reply(SoapObjectProvider.GetStudentAttendanceByMonth(app, 1001, 6, 11, 2026),
				"GetStudentAttendanceByMonth_New").getInt("AbsentDays"));
		// Each call after this point fails to connect and must return null.
		networkGone();
		assertNull(SoapObjectProvider.ParentLogin(app, "aarav.patel", "Pass@123", "device-1", "", "Android", "1.0",
				app.getPackageName(), 1));
		assertNull(SoapObjectProvider.getPayonlineResult(app, 1, 1, "aarav.patel", 1, 1001, 1, 6, "100.00", "[]"));
		assertNull(SoapObjectProvider.updateProfileData(app, 1001, "9000000001", "a@example.org", "9876543211",
				"b@example.com", 1, 501));
		assertNull(SoapObjectProvider.SaveSchoolStoreCartItems(app, 1, 1, 1001, 6));
		assertNull(SoapObjectProvider.DeleteSchoolStoreCartItem(app, 1, "guid"));
		assertNull(SoapObjectProvider.GetSchoolStoreCartItems(app, "guid", 1001));
		assertNull(SoapObjectProvider.GetStudentAttendanceByMonth(app, 1001, 6, 11, 2026));
	}
}
