// Stand-in for the ksoap2 library in this project: only what the project code calls.
package org.ksoap2.serialization;

/**
 * Name and value of one SoapObject property, filled by SoapObject.getPropertyInfo.
 */
public class PropertyInfo {
	public String name;
	public Object value;

	public PropertyInfo() {
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
