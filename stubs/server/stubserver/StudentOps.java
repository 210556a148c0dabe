/*
 * Replacement server (stand-in for the school's SOAP service, which is not served here): a student's own data.
 * GetStudentAttendanceByMonth_New, Get_ClassesForMakePayment, Get_SchoolStore_StudentBaseLine and
 * GET_SMSToStudent_SchoolStore, from "attendance", the students' "Enrolments", "baselines" and "notifications" of
 * people.json.
 *
 * The attendance reply has no caller in the app; it is
 * {"StudentEnrollmentID", "AcademicYearID", "Month", "Year", "WorkingDays", "PresentDays", "AbsentDays",
 *  "Attendance": [{"Date": "dd/MM/yyyy", "Day": "Monday", "Status": "Present"|"Absent"|"Holiday"}]}
 * (days up to today only; Sundays and the month's Holidays are holidays), or "0" when the month has no record.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StudentOps {
	private StudentOps() {
	}

	static void register() {
		StubServer.register("GetStudentAttendanceByMonth_New", StudentOps::attendance);
		StubServer.register("Get_ClassesForMakePayment", StudentOps::classesForPayment);
		StubServer.register("Get_SchoolStore_StudentBaseLine", StudentOps::baseLine);
		StubServer.register("GET_SMSToStudent_SchoolStore", StudentOps::notifications);
	}

	static String attendance(Req r) {
		synchronized (Data.class) {
			int student = r.getInt("StudentEnrollmentID");
			int month = r.getInt("month");
			int year = r.getInt("year");
			JsonObject rec = null;
			for (JsonElement e : Data.list("attendance")) {
				JsonObject a = e.getAsJsonObject();
				if (Data.num(a, "StudentEnrollmentID") == student && Data.num(a, "Month") == month
						&& Data.num(a, "Year") == year
						&& (r.getInt("AcademicYearID") == 0 || Data.num(a, "AcademicYearID") == r.getInt("AcademicYearID"))) {
					rec = a;
				}
			}
			if (rec == null) {
				return "0";
			}
			Calendar today = Calendar.getInstance();
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(year, month - 1, 1);
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
			SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.US);
			JsonArray days = new JsonArray();
			int working = 0, present = 0, absent = 0;
			while (c.get(Calendar.MONTH) == month - 1 && !c.after(today)) {
				int d = c.get(Calendar.DAY_OF_MONTH);
				String status;
				if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || People.contains(People.array(rec, "Holidays"), d)) {
					status = "Holiday";
				} else if (People.contains(People.array(rec, "AbsentDays"), d)) {
					status = "Absent";
					working++;
					absent++;
				} else {
					status = "Present";
					working++;
					present++;
				}
				JsonObject day = new JsonObject();
				day.addProperty("Date", dateFormat.format(c.getTime()));
				day.addProperty("Day", dayFormat.format(c.getTime()));
				day.addProperty("Status", status);
				days.add(day);
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
			JsonObject o = new JsonObject();
			o.addProperty("StudentEnrollmentID", student);
			o.addProperty("AcademicYearID", Data.num(rec, "AcademicYearID"));
			o.addProperty("Month", month);
			o.addProperty("Year", year);
			o.addProperty("WorkingDays", working);
			o.addProperty("PresentDays", present);
			o.addProperty("AbsentDays", absent);
			o.add("Attendance", days);
			return o.toString();
		}
	}

	/** The student's classes by academic year (for the year pick), in the student's branch. */
	static String classesForPayment(Req r) {
		synchronized (Data.class) {
			JsonObject s = People.student(r.getInt("StudentEnrollmentID"));
			JsonArray out = new JsonArray();
			if (s == null || (r.getInt("BranchID") > 0 && Data.num(s, "BranchID") != r.getInt("BranchID"))) {
				return out.toString();
			}
			for (JsonElement e : People.array(s, "Enrolments")) {
				JsonObject en = e.getAsJsonObject();
				JsonObject o = new JsonObject();
				o.addProperty("AcademicYear", Data.str(People.academicYear(Data.num(en, "AcademicYearID")), "AcademicYear"));
				o.addProperty("AcademicYearID", Data.num(en, "AcademicYearID"));
				o.addProperty("BranchSectionID", Data.num(en, "BranchSectionID"));
				o.addProperty("ClassID", Data.num(en, "ClassID"));
				o.addProperty("ClassName", Data.str(People.schoolClass(Data.num(en, "ClassID")), "ClassName"));
				o.addProperty("PrevBalance", en.get("PrevBalance").getAsDouble());
				o.addProperty("Section", Data.str(en, "Section"));
				o.addProperty("SectionID", Data.num(en, "SectionID"));
				out.add(o);
			}
			return out.toString();
		}
	}

	/** "0" when the student has no baseline; else both lists (either may be empty). */
	static String baseLine(Req r) {
		synchronized (Data.class) {
			JsonObject b = Data.find("baselines", "StudentEnrollmentID", r.getInt("StudentEnrollmentID"));
			if (b == null) {
				return "0";
			}
			JsonObject o = new JsonObject();
			o.add("UniformMeasurements", People.array(b, "UniformMeasurements").deepCopy());
			o.add("ShoeMeasurements", People.array(b, "ShoeMeasurements").deepCopy());
			return o.toString();
		}
	}

	/** The student's notifications, newest first. */
	static String notifications(Req r) {
		synchronized (Data.class) {
			int student = r.getInt("StudentEnrollmentID");
			final SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US);
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : Data.list("notifications")) {
				if (Data.num(e.getAsJsonObject(), "StudentEnrollmentID") == student) {
					found.add(e.getAsJsonObject());
				}
			}
			Collections.sort(found, (a, b) -> parse(f, Data.str(b, "Date")).compareTo(parse(f, Data.str(a, "Date"))));
			JsonArray out = new JsonArray();
			for (JsonObject n : found) {
				JsonObject o = new JsonObject();
				for (Map.Entry<String, JsonElement> e : n.entrySet()) {
					if (!e.getKey().equals("StudentEnrollmentID")) {
						o.add(e.getKey(), e.getValue().deepCopy());
					}
				}
				out.add(o);
			}
			return out.toString();
		}
	}

	private static Date parse(SimpleDateFormat f, String text) {
		try {
			return f.parse(text);
		} catch (ParseException e) {
			return new Date(0);
		}
	}
}
