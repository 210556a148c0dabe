package org.ksoap2.serialization;

/**
 * Stand-in for ksoap2's org.ksoap2.serialization.PropertyInfo, because ksoap2 is not served by
 * Maven Central. One named value of a SoapObject. The type is kept but, as in ksoap2, the text
 * on the wire comes from the value itself.
 */
public class PropertyInfo {

	public String namespace;
	public String name;
	public Object value;
	public Object type;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
		this.type = type;
	}
}
