// Stand-in for the ksoap2 library in this project: only what the project code calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An element with an ordered list of named properties (child elements). Property values are
 * SoapObject, SoapPrimitive, or, for outgoing requests, any object written with toString().
 */
public class SoapObject {
	private final String namespace;
	private final String name;
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public String getPropertyName(int index) {
		return names.get(index);
	}

	/**
	 * The first property with this name. Throws RuntimeException if there is none.
	 */
	public Object getProperty(String name) {
		int index = names.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(index);
	}

	public boolean hasProperty(String name) {
		return names.indexOf(name) >= 0;
	}

	/**
	 * Only name and value are filled; ksoap2 also copies the namespace, type and flags.
	 */
	public void getPropertyInfo(int index, PropertyInfo info) {
		info.name = names.get(index);
		info.value = values.get(index);
	}

	/**
	 * "anyType{}" for no properties, otherwise "anyType{A=1; B=anyType{}; }".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("anyType{");
		for (int i = 0; i < values.size(); i++) {
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
