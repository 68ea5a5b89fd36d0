/*
 * Stand-in for the ksoap2 class of this name, written from what AegisWebService expects: a
 * Fault in the reply's Body, thrown by getResponse() as an IOException whose message is the
 * fault's text.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
