/*
 * Replacement server (stand-in for the school's SOAP service, the cloud school list, the online payment page and the
 * image host, none of which is served here): one HTTPS server on 127.0.0.1:443 for every host name in stubs/hosts.
 * Paths ending in .asmx are SOAP 1.1 (the operation is the first child of soap:Body); the rest is the REST school list
 * (SchoolOps), the payment page and images (Pages) and /__reset, which reloads the seed data.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

public final class StubServer {
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
	private static final char[] PASSWORD = "changeit".toCharArray();

	private static final Map<String, Op> OPS = new HashMap<String, Op>();
	private static HttpsServer server;
	private static boolean started;

	private StubServer() {
	}

	static void register(String operation, Op op) {
		synchronized (OPS) {
			OPS.put(operation, op);
		}
	}

	public static synchronized void start() {
		if (started) {
			return;
		}
		try {
			SSLContext ssl = sslContext();
			HttpsServer s = HttpsServer.create();
			try {
				s.bind(new InetSocketAddress("127.0.0.1", 443), 50);
			} catch (BindException e) {
				// another class loader (or process) already serves it
				started = true;
				return;
			}
			s.setHttpsConfigurator(new HttpsConfigurator(ssl));
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stubserver");
				t.setDaemon(true);
				return t;
			}));
			s.createContext("/", StubServer::serve);
			Data.db();
			AccountOps.register();
			StudentOps.register();
			AddressOps.register();
			PaymentOps.register();
			CatalogOps.register();
			CartOps.register();
			OrderOps.register();
			// started from a daemon thread, so that the dispatcher thread it makes is a daemon too and does not keep
			// the JVM alive
			Thread starter = new Thread(s::start, "stubserver-start");
			starter.setDaemon(true);
			starter.start();
			starter.join();
			server = s;
			started = true;
		} catch (Exception e) {
			throw new IllegalStateException("stub server did not start: " + e, e);
		}
	}

	/** Stops the server if this class loader started it (for a main run by hand). */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		started = false;
	}

	/** Makes the running instance (whichever class loader started it) reload its seed data. */
	public static void reset() {
		try {
			HttpsURLConnection c = (HttpsURLConnection) new URL("https://localhost/__reset").openConnection();
			c.setSSLSocketFactory(sslContext().getSocketFactory());
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.getOutputStream().close();
			if (c.getResponseCode() != 200) {
				throw new IllegalStateException("reset answered " + c.getResponseCode());
			}
			c.getInputStream().close();
		} catch (IOException e) {
			throw new IllegalStateException("stub server reset failed: " + e, e);
		}
	}

	private static SSLContext sslContext() {
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
				ks.load(in, PASSWORD);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, PASSWORD);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(ks);
			SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
			ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
			return ssl;
		} catch (Exception e) {
			throw new IllegalStateException("key store " + System.getProperty("stub.keystore") + ": " + e, e);
		}
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String lower = path.toLowerCase();
			if (lower.endsWith(".asmx")) {
				soap(ex);
			} else if (path.equals("/__reset")) {
				Data.reset();
				send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
			} else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
					|| lower.endsWith(".gif")) {
				send(ex, 200, "image/png", Pages.placeholderPng(path));
			} else if (!Pages.handle(ex) && !SchoolOps.handle(ex)) {
				send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// The JDK server closes the connection after answering a request that asks for it (the SOAP client's
		// "Connection: close"). Saying so in the answer, as HTTP/1.1 asks, keeps the client from pooling the connection
		// and sending its next request on it while it is being closed, which the client sees as "Connection reset".
		if ("close".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Connection"))) {
			ex.getResponseHeaders().set("Connection", "close");
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	static String host(HttpExchange ex) {
		String h = ex.getRequestHeaders().getFirst("Host");
		if (h == null) {
			return "";
		}
		int colon = h.indexOf(':');
		return (colon < 0 ? h : h.substring(0, colon)).toLowerCase();
	}

	private static void soap(HttpExchange ex) throws IOException {
		String op = null;
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
			Element opEl = null;
			Node bodyEl = doc.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
			if (bodyEl != null) {
				for (Node n = bodyEl.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n.getNodeType() == Node.ELEMENT_NODE) {
						opEl = (Element) n;
						break;
					}
				}
			}
			Req r = new Req(host(ex));
			if (opEl != null) {
				op = opEl.getLocalName() != null ? opEl.getLocalName() : opEl.getNodeName();
				for (Node n = opEl.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					Element c = (Element) n;
					String name = c.getLocalName() != null ? c.getLocalName() : c.getNodeName();
					boolean nil = "true".equals(c.getAttributeNS(XSI_NS, "nil"))
							|| "true".equals(c.getAttributeNS(XSI_NS, "null"));
					r.put(name, nil ? null : c.getTextContent());
				}
			} else {
				String action = ex.getRequestHeaders().getFirst("SOAPAction");
				if (action != null) {
					action = action.replace("\"", "");
					op = action.substring(action.lastIndexOf('/') + 1);
				}
			}
			Op handler;
			synchronized (OPS) {
				handler = OPS.get(op);
			}
			if (handler == null) {
				throw new IllegalArgumentException("unknown operation " + op);
			}
			String result = handler.handle(r);
			String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\" xmlns:xsi=\"" + XSI_NS
					+ "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
					+ "<" + op + "Response xmlns=\"http://tempuri.org/\">"
					+ (result == null ? "" : "<" + op + "Result>" + escape(result) + "</" + op + "Result>")
					+ "</" + op + "Response></soap:Body></soap:Envelope>";
			send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body><soap:Fault>"
					+ "<faultcode>soap:Server</faultcode><faultstring>" + escape(op + ": " + e)
					+ "</faultstring><detail /></soap:Fault></soap:Body></soap:Envelope>";
			send(ex, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
		}
	}

	static String escape(String s) {
		StringBuilder b = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<':
				b.append("&lt;");
				break;
			case '>':
				b.append("&gt;");
				break;
			case '&':
				b.append("&amp;");
				break;
			case '"':
				b.append("&quot;");
				break;
			default:
				b.append(c);
			}
		}
		return b.toString();
	}
}
