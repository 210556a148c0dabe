/*
 * Replacement server (stand-in for the school's SOAP service, which is not served here): the live data. All top-level
 * keys of every stubs/data/*.json merged into one object (a deep copy of the seed), changed in place by the operations;
 * reset() reloads the seed.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

public final class Data {
	private static JsonObject db;

	private Data() {
	}

	public static synchronized JsonObject db() {
		if (db == null) {
			db = load();
		}
		return db;
	}

	public static synchronized void reset() {
		db = load();
	}

	static File dataDir() {
		return new File(System.getProperty("stub.data", "stubs/data"));
	}

	private static JsonObject load() {
		JsonObject all = new JsonObject();
		File[] files = dataDir().listFiles();
		if (files == null) {
			throw new IllegalStateException("no data dir " + dataDir().getAbsolutePath());
		}
		Arrays.sort(files);
		for (File f : files) {
			if (!f.getName().endsWith(".json")) {
				continue;
			}
			try (Reader in = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
				JsonObject o = new JsonParser().parse(in).getAsJsonObject();
				for (Map.Entry<String, JsonElement> e : o.entrySet()) {
					if (all.has(e.getKey()) && !e.getKey().startsWith("_")) {
						throw new IllegalStateException("key " + e.getKey() + " is in two data files");
					}
					all.add(e.getKey(), e.getValue());
				}
			} catch (Exception e) {
				throw new IllegalStateException("bad data file " + f + ": " + e, e);
			}
		}
		return all;
	}

	// Small helpers for the operations.

	/** The array under key (created empty if missing). */
	public static synchronized JsonArray list(String key) {
		JsonObject d = db();
		if (!d.has(key) || !d.get(key).isJsonArray()) {
			d.add(key, new JsonArray());
		}
		return d.getAsJsonArray(key);
	}

	/** The first object in list(key) whose field equals value (compared as text); null if none. */
	public static synchronized JsonObject find(String key, String field, Object value) {
		for (JsonElement e : list(key)) {
			JsonObject o = e.getAsJsonObject();
			if (eq(o, field, value)) {
				return o;
			}
		}
		return null;
	}

	/** Whether o.field equals value, compared as text (numbers compared as numbers). */
	public static boolean eq(JsonObject o, String field, Object value) {
		if (!o.has(field) || o.get(field).isJsonNull()) {
			return value == null;
		}
		if (value == null) {
			return false;
		}
		String a = o.get(field).getAsString();
		String b = String.valueOf(value);
		if (a.equalsIgnoreCase(b)) {
			return true;
		}
		try {
			return Double.parseDouble(a) == Double.parseDouble(b);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Next free id for field in list(key): max + 1. */
	public static synchronized int nextId(String key, String field) {
		int max = 0;
		for (JsonElement e : list(key)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && !o.get(field).isJsonNull()) {
				max = Math.max(max, o.get(field).getAsInt());
			}
		}
		return max + 1;
	}

	/** Text of o.field, "" if absent or null. */
	public static String str(JsonObject o, String field) {
		if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
			return "";
		}
		return o.get(field).getAsString();
	}

	public static int num(JsonObject o, String field) {
		if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
			return 0;
		}
		return o.get(field).getAsInt();
	}
}
