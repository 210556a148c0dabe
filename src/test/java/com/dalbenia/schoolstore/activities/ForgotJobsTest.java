/*
 * Tests the forgotten password and forgotten username forms against the server. Each test opens
 * the school login screen with the school already chosen in the preferences, follows one of its
 * links to a form, fills it in and reads the answer from alert dialogs closed with their OK
 * button. A refused entry leaves the form open, while a sent password or username finishes it.
 */
package com.dalbenia.schoolstore.activities;

import static com.dalbenia.schoolstore.activities.LoginJobsTest.click;
import static com.dalbenia.schoolstore.activities.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.ServerTestBase;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgotten password and forgotten username, from the school login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotJobsTest extends ServerTestBase {

	/**
	 * By email, a wrong address is refused and the registered one succeeds; then by mobile, whose
	 * field shows only once the mobile option is picked.
	 */
	@Test
	public void forgottenPasswordIsSentByEmailOrMobile() {
		ForgotPasswordActivity forgot = open(R.id.forgot_password_textview, ForgotPasswordActivity.class);
		type(forgot, R.id.emailid_edit, "aarav.patel");
		type(forgot, R.id.edt_email, "someone@example.com");
		click(forgot, R.id.request_new_pw_textview);
		ok(waitForDialog("Email id does not match our records"));
		assertFalse(forgot.isFinishing());
		type(forgot, R.id.edt_email, "rajesh.patel@example.com");
		click(forgot, R.id.request_new_pw_textview);
		ok(waitForDialog("Your password has been sent to your registered email id"));
		assertTrue(forgot.isFinishing());

		forgot = open(R.id.forgot_password_textview, ForgotPasswordActivity.class);
		type(forgot, R.id.emailid_edit, "aarav.patel");
		click(forgot, R.id.rbtn_search_by_mobile);
		assertEquals(View.VISIBLE, forgot.findViewById(R.id.til_mobile).getVisibility());
		type(forgot, R.id.edt_mobile, "9876543211");
		click(forgot, R.id.request_new_pw_textview);
		ok(waitForDialog("Your password has been sent to your registered mobile number"));
	}

	/**
	 * The date of birth is entered through the picker; a wrong date is refused, and the right one
	 * reveals the registered email with a send button.
	 */
	@Test
	public void forgottenUsernameIsSentToTheRegisteredEmail() {
		ForgotUsernameActivity forgot = open(R.id.forgot_username_textview, ForgotUsernameActivity.class);
		type(forgot, R.id.edt_father_mother_mobile, "9876543210");
		pickDate(forgot, 2016, 2, 14);
		click(forgot, R.id.btn_check_details);
		ok(waitForDialog("Invalid details"));
		assertFalse(forgot.isFinishing());

		pickDate(forgot, 2015, 2, 14);
		// The picker's month is zero-based: month 2 shows as Mar.
		assertEquals("14 Mar 2015", ((android.widget.TextView) forgot.findViewById(R.id.edt_student_dob)).getText().toString());
		click(forgot, R.id.btn_check_details);
		waitUntil("the registered email", () -> forgot.findViewById(R.id.btn_send_username).getVisibility() == View.VISIBLE);
		assertTrue(screenText(forgot).contains("rajesh.patel@example.com"));
		click(forgot, R.id.btn_send_username);
		ok(waitForDialog("Your username has been sent to rajesh.patel@example.com"));
		assertTrue(forgot.isFinishing());
	}

	/** The school login screen as the school search leaves it, and one of its "forgot" links. */
	private <T extends android.app.Activity> T open(int link, Class<T> type) {
		// The school is written to the preferences before the login screen starts and reads it.
		prefs().edit().putInt("org_id_key", 1).putString("org_name_key", "Greenwood High School")
				.putString("school_service_url_key", GREENWOOD_SERVICE).commit();
		LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
		click(login, link);
		Intent next = waitForStart(login);
		// The link must ask for the expected screen before that screen is started from its intent.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	/** Taps the date field and picks a day in the date picker, then OK. */
	private static void pickDate(ForgotUsernameActivity forgot, int year, int month, int day) {
		click(forgot, R.id.edt_student_dob);
		// The picker is a fragment, found by its tag.
		DatePickerDialog picker = (DatePickerDialog) forgot.getFragmentManager().findFragmentByTag("Datepickerdialog");
		picker.onDayOfMonthSelected(year, month, day);
		picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
		// The picker leaves the fragment manager only after OK, so the next step sees the chosen
		// date in the field.
		waitUntil("the picker to close", () -> forgot.getFragmentManager().findFragmentByTag("Datepickerdialog") == null);
	}

	private static void ok(Dialog d) {
		// Closes an alert with its OK button.
		d.findViewById(R.id.ok_alert_dialog).performClick();
	}
}
