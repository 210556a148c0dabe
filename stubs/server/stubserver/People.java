/*
 * Replacement server (stand-in for the school's SOAP service, which is not served here): look-ups in the seed's
 * people data (stubs/data/people.json): schools with branches, academic years, classes and students (students'
 * records use the login reply's keys, e.g. "StudentEnrollmentId" with a lowercase d).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class People {
	private People() {
	}

	public static JsonObject school(int organisationId) {
		return Data.find("schools", "OrganisationID", organisationId);
	}

	/** The school whose HostLabels hold the first label of the host the request came to; null if none. */
	public static JsonObject schoolByHost(String hostLabel) {
		synchronized (Data.class) {
			for (JsonElement e : Data.list("schools")) {
				JsonObject s = e.getAsJsonObject();
				for (JsonElement l : s.getAsJsonArray("HostLabels")) {
					if (l.getAsString().equalsIgnoreCase(hostLabel)) {
						return s;
					}
				}
			}
			return null;
		}
	}

	/** The organisation of a request: the OrganisationID field if given, else the school of the host name (0 if none). */
	public static int organisationOf(Req r) {
		int org = r.getInt("OrganisationID");
		if (org > 0) {
			return org;
		}
		JsonObject s = schoolByHost(r.hostLabel());
		return s == null ? 0 : Data.num(s, "OrganisationID");
	}

	public static JsonObject branch(JsonObject school, int branchId) {
		if (school == null) {
			return null;
		}
		for (JsonElement e : school.getAsJsonArray("Branches")) {
			if (Data.eq(e.getAsJsonObject(), "BranchID", branchId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public static JsonObject academicYear(int academicYearId) {
		return Data.find("academicYears", "AcademicYearID", academicYearId);
	}

	public static JsonObject schoolClass(int classId) {
		return Data.find("classes", "ClassID", classId);
	}

	public static JsonObject student(int studentEnrollmentId) {
		if (studentEnrollmentId <= 0) {
			return null;
		}
		return Data.find("students", "StudentEnrollmentId", studentEnrollmentId);
	}

	public static JsonObject studentByUser(int userId) {
		return Data.find("students", "UserID", userId);
	}

	public static JsonObject studentByUsername(String username) {
		if (username == null) {
			return null;
		}
		return Data.find("students", "Username", username.trim());
	}

	/** The enrolment row (AcademicYearID, ClassID, Section, ...) of a student for a year; null if none. */
	public static JsonObject enrolment(JsonObject student, int academicYearId) {
		for (JsonElement e : student.getAsJsonArray("Enrolments")) {
			if (Data.eq(e.getAsJsonObject(), "AcademicYearID", academicYearId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public static JsonArray array(JsonObject o, String key) {
		if (o == null || !o.has(key) || !o.get(key).isJsonArray()) {
			return new JsonArray();
		}
		return o.getAsJsonArray(key);
	}

	public static boolean contains(JsonArray a, Object value) {
		for (JsonElement e : a) {
			if (e.getAsString().equalsIgnoreCase(String.valueOf(value))) {
				return true;
			}
		}
		return false;
	}
}
