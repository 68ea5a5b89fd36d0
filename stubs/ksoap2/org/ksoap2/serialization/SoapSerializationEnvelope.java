/*
 * Stand-in for the ksoap2 class of this name, written from what AegisWebService calls. It writes
 * the request: the headerOut elements in the Header and the output SoapObject in the Body, with
 * nested SoapObjects and KvmSerializable objects as child elements. It reads the reply's Body:
 * an element that holds elements becomes a SoapObject, one that holds text a SoapPrimitive, and
 * a Fault a SoapFault that getResponse() throws.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** The app always sets this; no xsi:type attribute is written in any case. */
    public boolean implicitTypes;
    /** True: the request's child elements are qualified with its namespace; false: unqualified. */
    public boolean dotNet;
    public Element[] headerOut;
    public Object bodyOut;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** Accepted for the callers; the service reads no id or root attribute, so none is written. */
    public void setAddAdornments(boolean addAdornments) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first element inside the reply's response element, or null when it holds none. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault)
            throw (SoapFault) bodyIn;
        if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).properties.isEmpty())
            return null;
        return ((SoapObject) bodyIn).getProperty(0);
    }

    private String xsi() {
        return version == VER10 ? "http://www.w3.org/1999/XMLSchema-instance" : "http://www.w3.org/2001/XMLSchema-instance";
    }

    public void write(OutputStream out) throws IOException {
        XmlSerializer xw = new KXmlSerializer();
        xw.setOutput(out, "UTF-8");
        xw.startDocument("UTF-8", null);
        xw.setPrefix("v", ENV);
        xw.setPrefix("i", xsi());
        xw.startTag(ENV, "Envelope");
        xw.startTag(ENV, "Header");
        if (headerOut != null) {
            for (Element element : headerOut)
                element.write(xw);
        }
        xw.endTag(ENV, "Header");
        xw.startTag(ENV, "Body");
        SoapObject request = (SoapObject) bodyOut;
        writeElement(xw, request.namespace, request.name, request);
        xw.endTag(ENV, "Body");
        xw.endTag(ENV, "Envelope");
        xw.endDocument();
    }

    private void writeElement(XmlSerializer xw, String namespace, String name, Object value) throws IOException {
        xw.startTag(namespace, name);
        if (value == null) {
            xw.attribute(xsi(), "nil", "true");
        } else if (value instanceof SoapObject) {
            SoapObject object = (SoapObject) value;
            for (PropertyInfo info : object.properties)
                writeElement(xw, dotNet ? object.namespace : "", info.name, info.value);
        } else if (value instanceof KvmSerializable) {
            KvmSerializable object = (KvmSerializable) value;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                object.getPropertyInfo(i, null, info);
                writeElement(xw, namespace, info.name, object.getProperty(i));
            }
        } else {
            xw.text(value.toString());
        }
        xw.endTag(namespace, name);
    }

    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser xp = new KXmlParser();
        xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        xp.setInput(in, null);
        xp.nextTag();
        xp.require(XmlPullParser.START_TAG, ENV, "Envelope");
        xp.nextTag();
        if (xp.getName().equals("Header")) {
            read(xp);
            xp.nextTag();
        }
        xp.require(XmlPullParser.START_TAG, ENV, "Body");
        xp.nextTag();
        boolean fault = ENV.equals(xp.getNamespace()) && xp.getName().equals("Fault");
        bodyIn = read(xp);
        if (fault) {
            SoapObject object = (SoapObject) bodyIn;
            bodyIn = new SoapFault(object.getProperty("faultstring").toString());
        }
    }

    /** Reads the element the parser stands on, up to its end tag. */
    private Object read(XmlPullParser xp) throws IOException, XmlPullParserException {
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        String namespace = xp.getNamespace();
        String name = xp.getName();
        while (xp.next() != XmlPullParser.END_TAG) {
            if (xp.getEventType() == XmlPullParser.START_TAG) {
                if (object == null)
                    object = new SoapObject(namespace, name);
                String child = xp.getName();
                object.addProperty(child, read(xp));
            } else if (xp.getEventType() == XmlPullParser.TEXT) {
                text.append(xp.getText());
            }
        }
        return object != null ? object : new SoapPrimitive(text.toString());
    }
}
