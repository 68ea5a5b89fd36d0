/*
 * Stand-in for the ksoap2 class of this name, written from what AegisWebService expects: a
 * Fault in the reply's Body, thrown by getResponse() as an IOException the callers catch.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
