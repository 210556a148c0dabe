/*
 * Replacement server (stand-in for the school's SOAP service, which is not served here): a student's delivery
 * addresses. GET_SchoolStoreStudentAddress, DeleteSchoolStoreStudentAddress and SAVE_SchoolStoreStudentAddress_New,
 * on "addresses" of people.json (AddressModel's keys plus StudentEnrollmentID).
 *
 * Serve area: the locality the app sends (selectedLocation, the place text "Ameerpet, Hyderabad, Telangana, India";
 * its first part is the locality) must be in the student's school's ServedLocalities, or, with no locality, the
 * Pincode must be one of theirs (pincodes from "localities"); otherwise the save answers "-1". City and state come
 * from "localities". "0": unknown student or unknown address id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

final class AddressOps {
	private AddressOps() {
	}

	static void register() {
		StubServer.register("GET_SchoolStoreStudentAddress", AddressOps::addresses);
		StubServer.register("DeleteSchoolStoreStudentAddress", AddressOps::delete);
		StubServer.register("SAVE_SchoolStoreStudentAddress_New", AddressOps::save);
	}

	/** The address as AddressModel reads it (without the owner's id). */
	private static JsonObject model(JsonObject a) {
		JsonObject o = a.deepCopy();
		o.remove("StudentEnrollmentID");
		return o;
	}

	static String addresses(Req r) {
		synchronized (Data.class) {
			int student = r.getInt("StudentEnrollmentID");
			if (People.student(student) == null) {
				return "0";
			}
			JsonArray out = new JsonArray();
			for (JsonElement e : Data.list("addresses")) {
				if (Data.num(e.getAsJsonObject(), "StudentEnrollmentID") == student) {
					out.add(model(e.getAsJsonObject()));
				}
			}
			return out.toString();
		}
	}

	static String delete(Req r) {
		synchronized (Data.class) {
			int student = r.getInt("StudentEnrollmentID");
			int id = r.getInt("SchoolStoreStudentAddressDetailsID");
			for (Iterator<JsonElement> it = Data.list("addresses").iterator(); it.hasNext();) {
				JsonObject a = it.next().getAsJsonObject();
				if (Data.num(a, "SchoolStoreStudentAddressDetailsID") == id && Data.num(a, "StudentEnrollmentID") == student) {
					it.remove();
					return "Address deleted successfully";
				}
			}
			return "Address not found";
		}
	}

	/** The "localities" row of the place text's first part, or of the pincode when there is no place text. */
	private static JsonObject locality(String place, String pincode) {
		String name = place == null ? "" : place.trim();
		if (name.indexOf(',') >= 0) {
			name = name.substring(0, name.indexOf(',')).trim();
		}
		if (!name.isEmpty()) {
			return Data.find("localities", "Locality", name);
		}
		return Data.find("localities", "Pincode", pincode == null ? "" : pincode.trim());
	}

	private static boolean served(JsonObject school, String place, String pincode) {
		JsonArray served = People.array(school, "ServedLocalities");
		String name = place == null ? "" : place.trim();
		if (!name.isEmpty()) {
			JsonObject l = locality(name, pincode);
			return l != null && People.contains(served, Data.str(l, "Locality"));
		}
		for (JsonElement e : Data.list("localities")) {
			JsonObject l = e.getAsJsonObject();
			if (Data.str(l, "Pincode").equals(pincode == null ? "" : pincode.trim())
					&& People.contains(served, Data.str(l, "Locality"))) {
				return true;
			}
		}
		return false;
	}

	/** New (SchoolStoreStudentAddressDetailsID <= 0) or update by id; answers the saved address as a one-element array. */
	static String save(Req r) {
		synchronized (Data.class) {
			int studentId = r.getInt("StudentEnrollmentID");
			JsonObject student = People.student(studentId);
			if (student == null) {
				return "0";
			}
			int id = r.getInt("SchoolStoreStudentAddressDetailsID");
			JsonObject a = null;
			if (id > 0) {
				for (JsonElement e : Data.list("addresses")) {
					JsonObject x = e.getAsJsonObject();
					if (Data.num(x, "SchoolStoreStudentAddressDetailsID") == id && Data.num(x, "StudentEnrollmentID") == studentId) {
						a = x;
					}
				}
				if (a == null) {
					return "0";
				}
			}
			String place = r.get("selectedLocation");
			String pincode = r.get("Pincode");
			JsonObject school = People.school(Data.num(student, "OrganisationID"));
			if (!served(school, place, pincode)) {
				return "-1";
			}
			JsonObject l = locality(place, pincode);
			if (a == null) {
				a = new JsonObject();
				a.addProperty("SchoolStoreStudentAddressDetailsID", Data.nextId("addresses", "SchoolStoreStudentAddressDetailsID"));
				a.addProperty("StudentEnrollmentID", studentId);
				Data.list("addresses").add(a);
			}
			a.addProperty("AddressTitle", text(r.get("AddressTitle")));
			a.addProperty("FirstName", text(r.get("FirstName")));
			a.addProperty("LastName", text(r.get("LastName")));
			a.addProperty("MobileNo", text(r.get("Mobile")));
			a.addProperty("Address1", text(r.get("Address1")));
			a.addProperty("Address2", text(r.get("Address2")));
			a.addProperty("SelectedLocality", text(place));
			a.addProperty("CityName", Data.str(l, "CityName"));
			a.addProperty("StateName", Data.str(l, "StateName"));
			a.addProperty("Pincode", text(pincode));
			a.addProperty("Latitude", r.getDouble("Latitude"));
			a.addProperty("Langitude", r.getDouble("Langitude"));
			JsonArray out = new JsonArray();
			out.add(model(a));
			return out.toString();
		}
	}

	private static String text(String s) {
		return s == null ? "" : s.trim();
	}
}
