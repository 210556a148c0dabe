package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE, because ksoap2 is not served by
 * Maven Central. POSTs the envelope's request to the URL over HttpURLConnection with the
 * SOAPAction header as given, and parses the reply into the envelope. An HTTP 500 reply is read
 * from the error stream, as it carries the SOAP Fault; any other status but 200 throws.
 */
public class HttpTransportSE {

	protected String url;
	// Set by callers as with ksoap2; this stand-in keeps no request or response dumps.
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
		byte[] request = envelope.write().getBytes("UTF-8");

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// ksoap2's default timeout
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
		connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("Connection", "close");
		connection.setFixedLengthStreamingMode(request.length);

		try {
			OutputStream os = connection.getOutputStream();
			os.write(request);
			os.close();

			int status = connection.getResponseCode();
			InputStream is;
			if (status == 200) {
				is = connection.getInputStream();
			} else if (status == 500) {
				is = connection.getErrorStream();
			} else {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			try {
				envelope.parse(is);
			} finally {
				is.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
