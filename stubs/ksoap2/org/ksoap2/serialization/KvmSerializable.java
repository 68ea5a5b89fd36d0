/*
 * Stand-in for the ksoap2 interface of this name, with the members the AryWSObjClassess classes
 * implement. The envelope writes such an object as one child element per index.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    @SuppressWarnings("rawtypes")
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

    String getInnerText();

    void setInnerText(String s);
}
