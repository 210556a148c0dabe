package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope, because ksoap2 is not
 * served by Maven Central. Writes a SOAP 1.1 request from bodyOut (the operation element in its
 * namespace, one child element per property in the property's namespace, values as escaped text,
 * null as xsi:nil) and parses a reply into bodyIn: a SoapObject for the first body element, or a
 * SoapFault.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;
	public boolean dotNet;
	public String encodingStyle;
	public Object bodyOut;
	public Object bodyIn;

	public SoapSerializationEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The request document, as HttpTransportSE sends it. */
	public String write() {
		SoapObject operation = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
		xml.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"" + ENV + "\">");
		xml.append("<soap:Body>");
		xml.append("<" + operation.name + " xmlns=\"" + escape(operation.namespace) + "\">");
		for (int i = 0; i < operation.properties.size(); i++) {
			PropertyInfo property = operation.properties.get(i);
			xml.append("<" + property.name);
			if (property.namespace != null && !property.namespace.equals(operation.namespace)) {
				xml.append(" xmlns=\"" + escape(property.namespace) + "\"");
			}
			if (property.value == null) {
				xml.append(" xsi:nil=\"true\" />");
			} else {
				xml.append(">" + escape(property.value.toString()) + "</" + property.name + ">");
			}
		}
		xml.append("</" + operation.name + ">");
		xml.append("</soap:Body>");
		xml.append("</soap:Envelope>");
		return xml.toString();
	}

	/** Reads a reply document and sets bodyIn. */
	public void parse(InputStream is) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(is).getDocumentElement();
		Element body = firstChild(envelope, "Body");
		Element content = body == null ? null : firstChild(body, null);
		if (content == null) {
			throw new Exception("no body in SOAP reply");
		}
		if ("Fault".equals(content.getLocalName()) && ENV.equals(content.getNamespaceURI())) {
			Element faultcode = firstChild(content, "faultcode");
			Element faultstring = firstChild(content, "faultstring");
			bodyIn = new SoapFault(faultcode == null ? null : faultcode.getTextContent(),
					faultstring == null ? null : faultstring.getTextContent());
		} else {
			bodyIn = read(content);
		}
	}

	// An element with element children becomes a SoapObject; any other element gives its text.
	private SoapObject read(Element element) {
		SoapObject soapObject = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element child = (Element) children.item(i);
				if (firstChild(child, null) != null) {
					soapObject.addProperty(child.getLocalName(), read(child));
				} else {
					soapObject.addProperty(child.getLocalName(), child.getTextContent());
				}
			}
		}
		return soapObject;
	}

	private static Element firstChild(Element parent, String localName) {
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE
					&& (localName == null || localName.equals(child.getLocalName()))) {
				return (Element) child;
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
