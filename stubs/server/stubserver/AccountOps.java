/*
 * Replacement server (stand-in for the school's SOAP service, which is not served here): logins and accounts.
 * Parent_login_versioncheck, CHK_Parentlogin_New, ChangepasswordRequest, GetEmailForUserData_App,
 * SentEmailForUserData_App, GetForgotUserInfo_App, UpdateParentdetails_App, Update_StudentData and
 * SchoolStore_RegisterStudent_MCB, on the "students" of people.json (students and guest-store users alike; a guest
 * has OrganisationID 3 and a StudentEnrollmentId in the 3000s). Mails and SMS the service would send are recorded
 * in "sentMessages".
 *
 * Replies with no caller in the app (version check, change password, profile and student updates, registration)
 * use the login's shape {"Status": 1|0, "Message": text}. A registered guest logs in with the email as username
 * and the phone number as password (the drawer and profile screens show the stored password as the phone).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class AccountOps {
	private AccountOps() {
	}

	/** Keys of a student record that are not part of the login reply. */
	private static final String[] PRIVATE_KEYS = {"Username", "Password", "Enrolments", "SectionID", "DeviceType",
			"DeviceID", "DeviceToken"};
	/** Keys Update_StudentData does not change. */
	private static final String[] FIXED_KEYS = {"StudentEnrollmentId", "UserID", "OrganisationID", "BranchID",
			"ClassID", "AcademicYearID", "BranchSectionID", "UserTypeID", "Username", "Password", "Enrolments"};

	static void register() {
		StubServer.register("Parent_login_versioncheck", AccountOps::versionCheck);
		StubServer.register("CHK_Parentlogin_New", AccountOps::login);
		StubServer.register("ChangepasswordRequest", AccountOps::changePassword);
		StubServer.register("GetEmailForUserData_App", AccountOps::emailForUserData);
		StubServer.register("SentEmailForUserData_App", AccountOps::sendEmailForUserData);
		StubServer.register("GetForgotUserInfo_App", AccountOps::forgotPassword);
		StubServer.register("UpdateParentdetails_App", AccountOps::updateParentDetails);
		StubServer.register("Update_StudentData", AccountOps::updateStudentData);
		StubServer.register("SchoolStore_RegisterStudent_MCB", AccountOps::registerGuest);
	}

	static JsonObject status(int status, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("Status", status);
		o.addProperty("Message", message);
		return o;
	}

	/** Whether the app's version is older than appSettings.MinAppVersion (an empty version counts as current). */
	private static boolean outdated(String version) {
		String min = Data.str(Data.db().getAsJsonObject("appSettings"), "MinAppVersion");
		if (version == null || version.trim().isEmpty() || min.isEmpty()) {
			return false;
		}
		String[] a = version.trim().split("\\.");
		String[] b = min.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? leadingInt(a[i]) : 0;
			int y = i < b.length ? leadingInt(b[i]) : 0;
			if (x != y) {
				return x < y;
			}
		}
		return false;
	}

	private static int leadingInt(String s) {
		int n = 0;
		for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
			n = n * 10 + (s.charAt(i) - '0');
		}
		return n;
	}

	static String versionCheck(Req r) {
		synchronized (Data.class) {
			if (outdated(r.get("usercurrentversion"))) {
				return status(-1, "There is a newer version of this application available").toString();
			}
			return status(1, "Application is up to date").toString();
		}
	}

	/** The login reply's element for a student: the record's own keys plus the names of its school, branch, class and year. */
	static JsonObject profile(JsonObject s) {
		JsonObject p = new JsonObject();
		for (Map.Entry<String, JsonElement> e : s.entrySet()) {
			if (!isOneOf(e.getKey(), PRIVATE_KEYS)) {
				p.add(e.getKey(), e.getValue().deepCopy());
			}
		}
		JsonObject school = People.school(Data.num(s, "OrganisationID"));
		JsonObject branch = People.branch(school, Data.num(s, "BranchID"));
		JsonObject cls = People.schoolClass(Data.num(s, "ClassID"));
		JsonObject year = People.academicYear(Data.num(s, "AcademicYearID"));
		p.addProperty("OrganisationName", Data.str(school, "OrganisationName"));
		p.addProperty("LocationID", Data.num(school, "LocationID"));
		p.addProperty("LocationName", Data.str(school, "LocationName"));
		p.addProperty("BranchName", Data.str(branch, "BranchName"));
		p.addProperty("BranchAddress", Data.str(branch, "BranchAddress"));
		p.addProperty("BranchGUID", Data.str(branch, "BranchGUID"));
		p.addProperty("ClassName", Data.str(cls, "ClassName"));
		p.addProperty("ClassGroupName", Data.str(cls, "ClassGroupName"));
		p.addProperty("AcademicYear", Data.str(year, "AcademicYear"));
		return p;
	}

	private static boolean isOneOf(String key, String[] keys) {
		for (String k : keys) {
			if (k.equals(key)) {
				return true;
			}
		}
		return false;
	}

	static String login(Req r) {
		synchronized (Data.class) {
			if (outdated(r.get("usercurrentversion"))) {
				return status(-1, "There is a newer version of this application available").toString();
			}
			JsonObject s = People.studentByUsername(r.get("username"));
			int org = People.organisationOf(r);
			if (s == null || !Data.str(s, "Password").equals(r.get("pwd"))
					|| (org > 0 && Data.num(s, "OrganisationID") != org)) {
				return status(0, "Invalid Username or Password").toString();
			}
			s.addProperty("DeviceType", r.get("device_type"));
			s.addProperty("DeviceID", r.get("device_id"));
			s.addProperty("DeviceToken", r.get("device_token"));
			JsonArray details = new JsonArray();
			details.add(profile(s));
			return status(1, details.toString()).toString();
		}
	}

	static String changePassword(Req r) {
		synchronized (Data.class) {
			JsonObject s = People.studentByUsername(r.get("username"));
			String current = r.get("CurrentPassword");
			String next = r.get("NewPassword");
			if (s == null || !Data.str(s, "Password").equals(current)) {
				return status(0, "Current password is incorrect").toString();
			}
			if (next == null || next.isEmpty()) {
				return status(0, "Please enter a new password").toString();
			}
			if (!next.equals(r.get("ConfirmPassword"))) {
				return status(0, "New password and confirm password do not match").toString();
			}
			s.addProperty("Password", next);
			return status(1, "Password changed successfully").toString();
		}
	}

	private static Date date(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		f.setLenient(false);
		try {
			return f.parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	private static boolean isParentPhone(JsonObject s, String phone) {
		return phone != null && !phone.trim().isEmpty()
				&& (phone.trim().equals(Data.str(s, "FatherPhone")) || phone.trim().equals(Data.str(s, "MotherPhone")));
	}

	private static boolean isParentEmail(JsonObject s, String email) {
		return email != null && !email.trim().isEmpty()
				&& (email.trim().equalsIgnoreCase(Data.str(s, "FatherEmailID"))
						|| email.trim().equalsIgnoreCase(Data.str(s, "MotherEmailID")));
	}

	/** Forgot username, step 1: the students whose parent's mobile and date of birth match. */
	static String emailForUserData(Req r) {
		synchronized (Data.class) {
			Date dob = date(r.get("DOB"));
			JsonArray found = new JsonArray();
			for (JsonElement e : Data.list("students")) {
				JsonObject s = e.getAsJsonObject();
				if (dob != null && dob.equals(date(Data.str(s, "DateOfBirth"))) && isParentPhone(s, r.get("Mobile"))) {
					JsonObject o = new JsonObject();
					o.addProperty("FatherEmailID", Data.str(s, "FatherEmailID"));
					o.addProperty("MotherEmailID", Data.str(s, "MotherEmailID"));
					o.addProperty("UserID", Data.num(s, "UserID"));
					found.add(o);
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("bit", found.size() > 0 ? 1 : 0);
			o.add("data11", found);
			return o.toString();
		}
	}

	private static void send(String channel, String to, String subject, String body) {
		JsonObject m = new JsonObject();
		m.addProperty("Channel", channel);
		m.addProperty("To", to);
		m.addProperty("Subject", subject);
		m.addProperty("Body", body);
		m.addProperty("Date", new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US).format(new Date()));
		Data.list("sentMessages").add(m);
	}

	/** Forgot username, step 2: mails the username of the user to the parent's address; the reply text is shown as is. */
	static String sendEmailForUserData(Req r) {
		synchronized (Data.class) {
			JsonObject s = People.studentByUser(r.getInt("Userid"));
			String email = r.get("Email");
			if (s == null || !isParentEmail(s, email)) {
				return "This email id is not registered with us";
			}
			send("Email", email.trim(), "Your login details",
					"Dear Parent, the username of " + Data.str(s, "FullName") + " is " + Data.str(s, "Username") + ".");
			return "Your username has been sent to " + email.trim();
		}
	}

	/** Forgot password: by email (rbtntype 0) or by mobile (rbtntype 1) of the parent. */
	static String forgotPassword(Req r) {
		synchronized (Data.class) {
			JsonObject s = People.studentByUsername(r.get("Usename"));
			String to = r.get("MobileOrMail");
			boolean byMobile = r.getInt("rbtntype") == 1;
			JsonObject o = new JsonObject();
			if (s == null) {
				o.addProperty("bit", 0);
				o.addProperty("msg", "Invalid username");
			} else if (byMobile ? !isParentPhone(s, to) : !isParentEmail(s, to)) {
				o.addProperty("bit", 0);
				o.addProperty("msg", byMobile ? "Mobile number does not match our records"
						: "Email id does not match our records");
			} else {
				send(byMobile ? "SMS" : "Email", to.trim(), "Your password",
						"Dear Parent, the password of " + Data.str(s, "Username") + " is " + Data.str(s, "Password") + ".");
				o.addProperty("bit", 1);
				o.addProperty("msg", byMobile ? "Your password has been sent to your registered mobile number"
						: "Your password has been sent to your registered email id");
			}
			return o.toString();
		}
	}

	static String updateParentDetails(Req r) {
		synchronized (Data.class) {
			JsonObject s = People.student(r.getInt("StudentEnrollmentID"));
			if (s == null || Data.num(s, "UserID") != r.getInt("UserID")) {
				return status(0, "Student not found").toString();
			}
			String[] keys = {"FatherPhone", "FatherEmailID", "MotherPhone", "MotherEmailID"};
			for (String k : keys) {
				if (r.get(k) != null) {
					s.addProperty(k, r.get(k).trim());
				}
			}
			return status(1, "Profile updated successfully").toString();
		}
	}

	/** jsondata: an object (or an array whose first element is one) of profile keys and new values. */
	static String updateStudentData(Req r) {
		synchronized (Data.class) {
			JsonObject s = People.student(r.getInt("StudentEnrollmentID"));
			if (s == null) {
				return status(0, "Student not found").toString();
			}
			JsonElement json = new JsonParser().parse(r.get("jsondata") == null ? "" : r.get("jsondata"));
			if (json.isJsonArray() && json.getAsJsonArray().size() > 0) {
				json = json.getAsJsonArray().get(0);
			}
			if (!json.isJsonObject()) {
				return status(0, "No data to update").toString();
			}
			int changed = 0;
			for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
				if (s.has(e.getKey()) && !isOneOf(e.getKey(), FIXED_KEYS) && !isOneOf(e.getKey(), PRIVATE_KEYS)) {
					s.add(e.getKey(), e.getValue().deepCopy());
					changed++;
				}
			}
			if (changed == 0) {
				return status(0, "No data to update").toString();
			}
			return status(1, "Student data updated successfully").toString();
		}
	}

	/** Registers a guest-store user: the email is the username and the phone number the password. */
	static String registerGuest(Req r) {
		synchronized (Data.class) {
			int org = People.organisationOf(r);
			JsonObject school = People.school(org);
			String name = r.get("name") == null ? "" : r.get("name").trim();
			String email = r.get("Email") == null ? "" : r.get("Email").trim();
			String phone = r.get("Phone") == null ? "" : r.get("Phone").trim();
			if (school == null || People.branch(school, r.getInt("BranchID")) == null) {
				return status(0, "Store not found").toString();
			}
			if (name.isEmpty() || email.isEmpty() || phone.isEmpty()) {
				return status(0, "Please enter name, email and mobile number").toString();
			}
			if (People.studentByUsername(email) != null) {
				return status(0, "This email id is already registered").toString();
			}
			int gender = r.getInt("gender");
			JsonObject s = new JsonObject();
			s.addProperty("StudentEnrollmentId", Data.nextId("students", "StudentEnrollmentId"));
			s.addProperty("UserID", Data.nextId("students", "UserID"));
			s.addProperty("Username", email);
			s.addProperty("Password", phone);
			s.addProperty("OrganisationID", org);
			s.addProperty("BranchID", r.getInt("BranchID"));
			s.addProperty("ClassID", 0);
			JsonObject current = Data.find("academicYears", "IsCurrent", true);
			s.addProperty("AcademicYearID", Data.num(current, "AcademicYearID"));
			s.addProperty("Section", "");
			s.addProperty("SectionID", 0);
			s.addProperty("BranchSectionID", 0);
			s.addProperty("UserTypeID", 5);
			s.addProperty("CourseID", 0);
			s.addProperty("CourseTypeID", 0);
			s.addProperty("CourseYearID", 0);
			s.addProperty("FullName", name);
			s.addProperty("Gender", gender == 1 ? "Male" : gender == 2 ? "Female" : "");
			String[] empty = {"DateOfBirth", "StudentEnrollmentCode", "StudentReferencesCode", "FatherName",
					"MotherName", "MotherPhone", "MotherEmailID", "Address", "PhotoUpload", "TransportInfo",
					"BusDriverName", "BusDriverContactNo", "ClassTeacherName", "BloodGroup", "AadhaarNumber"};
			for (String k : empty) {
				s.addProperty(k, "");
			}
			s.addProperty("FatherPhone", phone);
			s.addProperty("FatherEmailID", email);
			s.addProperty("IsFeeDue", false);
			s.addProperty("IsDeliveryByMCB", true);
			s.addProperty("StudentGUID", java.util.UUID.randomUUID().toString());
			s.add("Enrolments", new JsonArray());
			Data.list("students").add(s);
			return status(1, "Registered successfully. Login with your email id as username and your mobile number as password").toString();
		}
	}
}
