// Stand-in for the ksoap2 library in this project: only what the project code calls.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Posts a SOAP 1.1 envelope over HttpURLConnection and reads the reply into the envelope's
 * bodyIn. The timeout (milliseconds) is used for both connecting and reading.
 */
public class HttpTransportSE {
	public String url;
	public int timeout;
	/**
	 * debug is never read; ksoap2 then keeps requestDump and responseDump, fields this stub lacks.
	 */
	public boolean debug;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope)
			throws IOException, XmlPullParserException {
		call(soapAction, envelope, null);
	}

	/**
	 * An HTTP status of 400 or more whose body is a SOAP Fault leaves the fault in bodyIn (so
	 * getResponse throws it); any other such status throws IOException.
	 */
	public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers)
			throws IOException, XmlPullParserException {
		// Returns nothing, where ksoap2's three-argument call returns the reply headers as a List.
		byte[] request = envelope.createRequest();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
			if (headers != null) {
				for (HeaderProperty h : headers) {
					if (h != null && h.getKey() != null && h.getValue() != null) {
						conn.setRequestProperty(h.getKey(), h.getValue());
					}
				}
			}
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(request);
				out.flush();
			} finally {
				out.close();
			}

			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			byte[] reply = in == null ? new byte[0] : readAll(in);
			if (status >= 400) {
				try {
					envelope.parseResponse(new ByteArrayInputStream(reply));
				} catch (Exception e) {
					envelope.bodyIn = null;
				}
				if (!(envelope.bodyIn instanceof SoapFault)) {
					// A plain IOException here; ksoap2 throws its HttpResponseException subclass,
					// which carries the status code.
					throw new IOException("HTTP request failed, HTTP status: " + status);
				}
				return;
			}
			envelope.parseResponse(new ByteArrayInputStream(reply));
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buf.write(chunk, 0, n);
			}
			return buf.toByteArray();
		} finally {
			in.close();
		}
	}
}
