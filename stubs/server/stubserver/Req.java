/*
 * Replacement server (stand-in for the school's SOAP service, which is not served here): the fields of one SOAP
 * request (the child elements of the operation element, by local name) and the host name it came to.
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;

public final class Req {
	private final Map<String, String> fields = new HashMap<String, String>();
	/** Host header without port, lower case ("greenwood.schoolportal.example"). */
	public final String host;

	Req(String host) {
		this.host = host;
	}

	void put(String localName, String text) {
		fields.put(localName, text);
	}

	/** Request child element text by local name; null if absent or i:nil. */
	public String get(String localName) {
		return fields.get(localName);
	}

	/** 0 if absent/empty; parses "12" (and "12.0"). */
	public int getInt(String n) {
		String v = get(n);
		if (v == null || v.trim().isEmpty()) {
			return 0;
		}
		v = v.trim();
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return (int) Double.parseDouble(v);
		}
	}

	public double getDouble(String n) {
		String v = get(n);
		if (v == null || v.trim().isEmpty()) {
			return 0;
		}
		return Double.parseDouble(v.trim());
	}

	/** The first label of the host name the request came to ("greenwood"). */
	public String hostLabel() {
		if (host == null) {
			return "";
		}
		int dot = host.indexOf('.');
		return dot < 0 ? host : host.substring(0, dot);
	}

	public String toString() {
		return fields.toString();
	}
}
