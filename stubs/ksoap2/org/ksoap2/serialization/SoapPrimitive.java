/*
 * Stand-in for the ksoap2 class of this name: a reply element that holds only text. The callers
 * read it through toString().
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

    final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
