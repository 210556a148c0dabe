package org.ksoap2;

import java.io.IOException;

/**
 * Stand-in for ksoap2's org.ksoap2.SoapFault, because ksoap2 is not served by Maven Central.
 * A SOAP 1.1 Fault read from a reply body. HttpTransportSE leaves it in the envelope's bodyIn;
 * SoapObjectProvider reads only faultstring.
 */
public class SoapFault extends IOException {

	public String faultcode;
	public String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}

	@Override
	public String toString() {
		return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
	}
}
