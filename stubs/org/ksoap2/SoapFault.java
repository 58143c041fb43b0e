// Stand-in for the ksoap2 library in this project: only what the project code calls.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP 1.1 Fault read from a reply body. The message is the faultstring.
 */
public class SoapFault extends IOException {
	private static final long serialVersionUID = 1L;

	public String faultcode;
	public String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}

	@Override
	public String toString() {
		// ksoap2's SoapFault also holds faultactor and detail and prints them here.
		return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
	}
}
