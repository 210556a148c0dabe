/*
 * Replacement server (stand-in for the school's online payment page and image host, which are not served here):
 *   GET /OnlinePayment_App.aspx?postData=...  the billing page. It always answers "unpaid": the transaction named by
 *       postData (see PaymentOps) is marked cancelled and the page redirects (302) to
 *       /OnlinePaymentReceipt_AppCancel.aspx, the URL OnlinePaymentActivity watches for the cancel path;
 *   GET /OnlinePaymentReceipt_AppCancel.aspx  a small "Transaction cancelled" page;
 *   images (any path ending .png/.jpg/.jpeg/.gif): a 48x48 PNG of one colour, chosen from the path.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Pages {
	private static final int SIZE = 48;

	private Pages() {
	}

	/** Answers the request if it is a payment page; false otherwise. */
	static boolean handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.equalsIgnoreCase("/OnlinePayment_App.aspx")) {
			Map<String, String> q = SchoolOps.query(ex.getRequestURI().getRawQuery());
			String transactionId = PaymentOps.gatewayCancelled(q.get("postData"));
			ex.getResponseHeaders().set("Location", "https://" + StubServer.host(ex)
					+ "/OnlinePaymentReceipt_AppCancel.aspx?TransactionID="
					+ URLEncoder.encode(transactionId == null ? "" : transactionId, "UTF-8"));
			StubServer.send(ex, 302, "text/html; charset=utf-8", new byte[0]);
			return true;
		}
		if (path.equalsIgnoreCase("/OnlinePaymentReceipt_AppCancel.aspx")) {
			Map<String, String> q = SchoolOps.query(ex.getRequestURI().getRawQuery());
			String id = q.get("TransactionID") == null ? "" : q.get("TransactionID");
			String html = "<!DOCTYPE html><html><head><title>Transaction cancelled</title></head><body>"
					+ "<h2>Transaction cancelled</h2><p>Your payment was not completed."
					+ (id.isEmpty() ? "" : " Reference: " + StubServer.escape(id))
					+ "</p></body></html>";
			StubServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			return true;
		}
		return false;
	}

	/** A SIZE x SIZE RGB PNG filled with one colour taken from the path's hash. */
	static byte[] placeholderPng(String path) throws IOException {
		int rgb = path.hashCode() & 0xFFFFFF;
		byte r = (byte) (0x40 | (rgb >> 16) & 0xBF), g = (byte) (0x40 | (rgb >> 8) & 0xBF), b = (byte) (0x40 | rgb & 0xBF);
		byte[] raw = new byte[SIZE * (1 + SIZE * 3)];
		int i = 0;
		for (int y = 0; y < SIZE; y++) {
			raw[i++] = 0; // filter: none
			for (int x = 0; x < SIZE; x++) {
				raw[i++] = r;
				raw[i++] = g;
				raw[i++] = b;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			z.write(buf, 0, deflater.deflate(buf));
		}
		deflater.end();

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(ihdr);
		h.writeInt(SIZE);
		h.writeInt(SIZE);
		h.write(new byte[] {8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter set, no interlace
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.writeInt(data.length);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeInt((int) crc.getValue());
	}
}
