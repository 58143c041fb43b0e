// Stand-in for the ksoap2 library in this project: only what the project code calls.
package org.ksoap2;

/**
 * One extra HTTP request header for HttpTransportSE.call.
 */
public class HeaderProperty {
	private final String key;
	private final String value;

	public HeaderProperty(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
