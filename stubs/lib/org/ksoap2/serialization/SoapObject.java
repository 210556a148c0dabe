package org.ksoap2.serialization;

import java.util.ArrayList;

/**
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapObject, because ksoap2 is not served by
 * Maven Central. An element with a namespace, a name and ordered named properties: the request
 * operation, or a parsed reply body whose text children are Strings.
 */
public class SoapObject {

	protected String namespace;
	protected String name;
	protected ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo propertyInfo) {
		properties.add(propertyInfo);
		return this;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.namespace = namespace;
		propertyInfo.setName(name);
		propertyInfo.setValue(value);
		propertyInfo.setType(value == null ? null : value.getClass());
		return addProperty(propertyInfo);
	}

	// Like ksoap2, a missing name throws instead of returning null.
	public Object getProperty(String name) {
		for (int i = 0; i < properties.size(); i++) {
			if (name.equals(properties.get(i).name)) {
				return properties.get(i).value;
			}
		}
		throw new RuntimeException("illegal property: " + name);
	}
}
