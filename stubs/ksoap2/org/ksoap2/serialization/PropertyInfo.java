/*
 * Stand-in for the ksoap2 class of this name: a named value of a SoapObject or of a
 * KvmSerializable, with the members AegisWebService and AryWSObjClassess use.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    public static final Class<String> STRING_CLASS = String.class;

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
