// Stand-in for the ksoap2 library in this project: only what the project code calls.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A SOAP 1.1 envelope. bodyOut (a SoapObject) is written as the single element of the request
 * Body; after a call, bodyIn holds the first element of the reply Body (the "...Response"
 * SoapObject), or a SoapFault if the Body held a Fault.
 */
public class SoapEnvelope {
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public int version;
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/**
	 * The request document as UTF-8 bytes. Each property of bodyOut becomes one child element,
	 * in order; a null value is written as an empty element with xsi:nil="true".
	 */
	public byte[] createRequest() throws IOException {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\" xmlns:xsi=\"")
				.append(XSI).append("\" xmlns:xsd=\"").append(XSD).append("\">");
		sb.append("<soap:Body>");
		if (bodyOut instanceof SoapObject) {
			SoapObject method = (SoapObject) bodyOut;
			String ns = method.getNamespace();
			sb.append('<').append(method.getName());
			if (ns != null && ns.length() > 0) {
				sb.append(" xmlns=\"").append(escape(ns)).append('"');
			}
			sb.append('>');
			writeChildren(sb, method);
			sb.append("</").append(method.getName()).append('>');
		}
		sb.append("</soap:Body></soap:Envelope>");
		return sb.toString().getBytes("UTF-8");
	}

	private static void writeChildren(StringBuilder sb, SoapObject obj) {
		for (int i = 0; i < obj.getPropertyCount(); i++) {
			String name = obj.getPropertyName(i);
			Object value = obj.getProperty(i);
			if (value == null) {
				sb.append('<').append(name).append(" xsi:nil=\"true\"/>");
			} else if (value instanceof SoapObject) {
				sb.append('<').append(name).append('>');
				writeChildren(sb, (SoapObject) value);
				sb.append("</").append(name).append('>');
			} else {
				// Text values are written with no xsi:type attribute; ksoap2's
				// SoapSerializationEnvelope adds one unless implicitTypes is set, a field this
				// stub lacks.
				sb.append('<').append(name).append('>').append(escape(value.toString()))
						.append("</").append(name).append('>');
			}
		}
	}

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\r':
				sb.append("&#13;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Reads a reply document and sets bodyIn. Throws XmlPullParserException if the input is
	 * not a SOAP envelope with a Body.
	 */
	public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		// A null encoding lets the parser read it from the XML declaration (UTF-8 by default).
		parser.setInput(in, null);
		parser.nextTag();
		Object envelope = readElement(parser);
		if (!(envelope instanceof SoapObject) || !((SoapObject) envelope).hasProperty("Body")) {
			throw new XmlPullParserException("reply is not a SOAP envelope with a Body");
		}
		// A Header element in the reply is passed over; ksoap2 also reads it into headerIn, a
		// field this stub does not have.
		Object body = ((SoapObject) envelope).getProperty("Body");
		bodyIn = null;
		if (body instanceof SoapObject && ((SoapObject) body).getPropertyCount() > 0) {
			SoapObject b = (SoapObject) body;
			if ("Fault".equals(b.getPropertyName(0))) {
				bodyIn = toFault(b.getProperty(0));
			} else {
				bodyIn = b.getProperty(0);
			}
		}
	}

	private static SoapFault toFault(Object fault) {
		String code = null;
		String string = null;
		if (fault instanceof SoapObject) {
			SoapObject f = (SoapObject) fault;
			if (f.hasProperty("faultcode")) {
				code = String.valueOf(f.getProperty("faultcode"));
			}
			if (f.hasProperty("faultstring")) {
				string = String.valueOf(f.getProperty("faultstring"));
			}
		}
		return new SoapFault(code, string);
	}

	/**
	 * Reads the element the parser is on (a START_TAG) up to its END_TAG. An element with child
	 * elements, or with no content at all, gives a SoapObject; one holding only text gives a
	 * SoapPrimitive. Text beside child elements is dropped; attributes are ignored.
	 */
	private static Object readElement(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		// href and id references are not followed here, unlike ksoap2's SoapSerializationEnvelope,
		// which resolves a referenced element into the property that points at it.
		String ns = parser.getNamespace();
		String name = parser.getName();
		SoapObject obj = null;
		StringBuilder text = new StringBuilder();
		while (true) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				if (obj == null) {
					obj = new SoapObject(ns, name);
				}
				String childName = parser.getName();
				obj.addProperty(childName, readElement(parser));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				break;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document in <" + name + ">");
			}
		}
		if (obj != null) {
			return obj;
		}
		if (text.length() == 0) {
			return new SoapObject(ns, name);
		}
		return new SoapPrimitive(ns, name, text.toString());
	}
}
