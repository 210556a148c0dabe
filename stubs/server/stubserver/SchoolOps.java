/*
 * Replacement server (stand-in for the cloud school list, a REST service that is not served here): the two GETs of
 * server/ApiInterface (Retrofit + Gson), on the "schools" of people.json.
 *   GET /GetAllSchools?apikey=...                              -> [SchoolModel] of the schools with InSchoolList
 *   GET /GetSchoolStoreBranches?OrganisationID=&DBName=&apikey= -> [SchoolStoreBranchesModel] of that school's stores
 * The app's base URL is https://api.schoolportal.example/ .
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class SchoolOps {
	private SchoolOps() {
	}

	/** Answers the request if it is one of the REST paths; false otherwise. */
	static boolean handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String json;
		if (path.equalsIgnoreCase("/GetAllSchools")) {
			json = allSchools();
		} else if (path.equalsIgnoreCase("/GetSchoolStoreBranches")) {
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			json = storeBranches(q.get("OrganisationID"), q.get("DBName"));
		} else {
			return false;
		}
		StubServer.send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		return true;
	}

	static Map<String, String> query(String raw) throws UnsupportedEncodingException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
		return q;
	}

	static String allSchools() {
		synchronized (Data.class) {
			JsonArray out = new JsonArray();
			for (JsonElement e : Data.list("schools")) {
				JsonObject s = e.getAsJsonObject();
				if (!s.has("InSchoolList") || !s.get("InSchoolList").getAsBoolean()) {
					continue;
				}
				JsonObject o = new JsonObject();
				o.addProperty("OrganisationID", Data.num(s, "OrganisationID"));
				o.addProperty("OrganisationName", Data.str(s, "OrganisationName"));
				o.addProperty("DBName", Data.str(s, "DBName"));
				o.addProperty("SchoolLogoURL", Data.str(s, "SchoolLogoURL"));
				o.addProperty("SchoolServiceURL", Data.str(s, "SchoolServiceURL"));
				out.add(o);
			}
			return out.toString();
		}
	}

	/** The stores of the school, each with its branches; empty when the id and the DB name do not name one school. */
	static String storeBranches(String organisationId, String dbName) {
		synchronized (Data.class) {
			JsonArray out = new JsonArray();
			JsonObject s = Data.find("schools", "OrganisationID", organisationId == null ? "" : organisationId.trim());
			if (s == null || dbName == null || !Data.str(s, "DBName").equalsIgnoreCase(dbName.trim())) {
				return out.toString();
			}
			for (JsonElement e : People.array(s, "Stores")) {
				JsonObject store = e.getAsJsonObject();
				JsonArray branches = new JsonArray();
				for (JsonElement id : People.array(store, "BranchIDs")) {
					JsonObject b = People.branch(s, id.getAsInt());
					if (b != null) {
						JsonObject o = new JsonObject();
						o.addProperty("BranchName", Data.str(b, "BranchName"));
						branches.add(o);
					}
				}
				JsonObject o = new JsonObject();
				o.addProperty("SchoolStoreName", Data.str(store, "SchoolStoreName"));
				o.add("Branches", branches);
				out.add(o);
			}
			return out.toString();
		}
	}
}
