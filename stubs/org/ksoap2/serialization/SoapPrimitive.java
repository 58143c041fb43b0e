// Stand-in for the ksoap2 library in this project: only what the project code calls.
package org.ksoap2.serialization;

/**
 * An element that holds only text. toString() gives the text.
 */
public class SoapPrimitive {
	private final String namespace;
	private final String name;
	private final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		// ksoap2's SoapPrimitive also offers the text through getValue.
		return value;
	}
}
