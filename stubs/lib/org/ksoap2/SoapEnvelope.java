package org.ksoap2;

/**
 * Stand-in for ksoap2's org.ksoap2.SoapEnvelope, because ksoap2 is not served by Maven Central.
 * Holds the SOAP version constant that SoapObjectProvider names; SoapSerializationEnvelope extends it.
 */
public class SoapEnvelope {

	/** SOAP 1.1, the only version the stand-in envelope writes. */
	public static final int VER11 = 110;
}
