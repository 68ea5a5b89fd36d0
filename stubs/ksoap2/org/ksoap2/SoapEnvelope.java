/*
 * Stand-in for the ksoap2 class of this name (ksoap2 is served by no registry reachable here),
 * written from what AegisWebService calls. Holds the SOAP versions a caller picks from.
 */
package org.ksoap2;

public class SoapEnvelope {

    /** Both versions write a SOAP 1.1 envelope; VER10 uses the 1999 XML schema instance namespace. */
    public static final int VER10 = 100;
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
