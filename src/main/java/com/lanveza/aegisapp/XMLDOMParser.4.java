package com.lanveza.aegisapp;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Turns XML strings into arrays of AryObjClassess records, one method per record tag. No method
 * throws. A failure shows only as an empty or partly filled array plus errMessage. Each call
 * builds its own parser, so errMessage is the only state shared between calls.
 */
public class XMLDOMParser {

    /**
     * Only the catch blocks set this, and it is never cleared. After a successful call it still
     * holds the message of whichever earlier call on this instance last failed. It can also be
     * null when the caught exception carries no message.
     */
    public String errMessage = "";

    /**
     * Builds one AryRMStructureX for each RMStructureX element in xmlString. RMId and BU_Id must
     * hold integers and ID must hold text, while Header1 and Header2 may be empty. When there are
     * no such elements or the input cannot be parsed, returns an empty array and records the
     * failure in errMessage.
     */
    public AryObjClassess.AryRMStructureX[] getRMStructureXs(String xmlString){

        AryObjClassess.AryRMStructureX[] aryRMStructureXs = new AryObjClassess.AryRMStructureX[0];
        //store the number of records
        int noOfRMStructureXs = 0;
        Element docEle;
        try
        {
            Log.i("XML to Array", "getRMStructureXs START");

            // The factory is not namespace aware by default. The tag names below must match the
            // qualified names exactly, including any prefix, so "x:RMId" is not found as "RMId".
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            // A null xmlString throws here, and an empty or malformed string throws from parse.
            // Both cases end in the generic catch and return the zero-length array.
            is.setCharacterStream(new StringReader(xmlString));
            //using DOM Parser
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName("RMStructureX");
            noOfRMStructureXs = nodes.getLength();
            // With no matching elements the zero-length default is returned, so callers never
            // receive null from this method.
            if(noOfRMStructureXs > 0)
            {
                // The empty default is replaced before any record is read. If an exception occurs
                // part way through the loop, the returned array has the full length and its later
                // slots are still null.
                aryRMStructureXs = new AryObjClassess.AryRMStructureX[noOfRMStructureXs];
                // Slot i receives the i-th matching element in document order, so the array keeps
                // the order of the XML.
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.AryRMStructureX aryRMStructureX = new AryObjClassess.AryRMStructureX();
                    // getElementsByTagName returns only elements, so this cast holds for every
                    // item.
                    docEle = (Element) nodes.item(i);
                    // getElementsByTagName matches descendants at any depth, and item(0) takes the
                    // first match in document order. A nested element of the same name inside the
                    // record can therefore be read instead. A missing element leaves item(0) null,
                    // and an empty one has no child, so both throw. Digits with surrounding spaces
                    // make parseInt throw.
                    aryRMStructureX.RMId = Integer.parseInt(docEle.getElementsByTagName("RMId").item(0).getChildNodes().item(0).getNodeValue());
                    aryRMStructureX.BU_Id = Integer.parseInt(docEle.getElementsByTagName("BU_Id").item(0).getChildNodes().item(0).getNodeValue());
                    // Only the first child node's value is taken. If the text is split, for
                    // example by a CDATA section or a comment, the rest is dropped. If the first
                    // child is an element, its value is null.
                    aryRMStructureX.ID = docEle.getElementsByTagName("ID").item(0).getChildNodes().item(0).getNodeValue();
                    // An empty element has no child nodes and maps to "". A missing element still
                    // fails, because item(0) on the tag list is null before the child count is
                    // checked.
                    aryRMStructureX.Header1 = docEle.getElementsByTagName("Header1").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("Header1").item(0).getChildNodes().item(0).getNodeValue();
                    aryRMStructureX.Header2 = docEle.getElementsByTagName("Header2").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("Header2").item(0).getChildNodes().item(0).getNodeValue();
                    aryRMStructureXs[i] = aryRMStructureX;
                }
            }
            Log.i("XML to Array", "getRMStructureXs END");
        }
        catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getRMStructureXs IOEx ", e.getMessage());
        }
        catch (Exception econfig) {
            errMessage = econfig.getMessage();
            Log.i("getRMStructureXs Ex", econfig.getMessage());
        }
        return aryRMStructureXs;

    }

    /**
     * Builds one AryRMStructureY for each RMStructureY element. ID, RMId and BU_Id must hold
     * integers. Revenue, Reputation and the C1 to T5 pairs may be empty but must be present.
     */
    public AryObjClassess.AryRMStructureY[] getRMStructureYs (String xmlString){

        AryObjClassess.AryRMStructureY[] aryRMStructureYs = new AryObjClassess.AryRMStructureY[0];
        //store the number of records
        int noOfRMStructureYs = 0;
        Element docEle;
        try
        {
            Log.i("XML to Array", "getRMStructureYs START");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlString));
            //using DOM Parser
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName("RMStructureY");
            noOfRMStructureYs = nodes.getLength();
            if(noOfRMStructureYs > 0)
            {
                aryRMStructureYs = new AryObjClassess.AryRMStructureY[noOfRMStructureYs];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.AryRMStructureY aryRMStructureY = new AryObjClassess.AryRMStructureY();
                    docEle = (Element) nodes.item(i);
                    // ID here is parsed as an integer, unlike the text ID in the RMStructureX
                    // records.
                    aryRMStructureY.ID = Integer.parseInt(docEle.getElementsByTagName("ID").item(0).getChildNodes().item(0).getNodeValue());
                    aryRMStructureY.Revenue = docEle.getElementsByTagName("Revenue").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("Revenue").item(0).getChildNodes().item(0).getNodeValue();
                    aryRMStructureY.Reputation = docEle.getElementsByTagName("Reputation").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("Reputation").item(0).getChildNodes().item(0).getNodeValue();
                    aryRMStructureY.C1 = docEle.getElementsByTagName("C1").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("C1").item(0).getChildNodes().item(0).getNodeValue();
                    aryRMStructureY.T1 = docEle.getElementsByTagName("T1").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("T1").item(0).getChildNodes().item(0).getNodeValue();
                    aryRMStructureY.C2 = docEle.getElementsByTagName("C2").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("C2").item(0).getChildNodes().item(0).getNodeValue();
                    aryRMStructureY.T2 = docEle.getElementsByTagName("T2").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("T2").item(0).getChildNodes().item(0).getNodeValue();
                    aryRMStructureY.C3 = docEle.getElementsByTagName("C3").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("C3").item(0).getChildNodes().item(0).getNodeValue();
                    aryRMStructureY.T3 = docEle.getElementsByTagName("T3").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("T3").item(0).getChildNodes().item(0).getNodeValue();
                    aryRMStructureY.C4 = docEle.getElementsByTagName("C4").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("C4").item(0).getChildNodes().item(0).getNodeValue();
                    aryRMStructureY.T4 = docEle.getElementsByTagName("T4").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("T4").item(0).getChildNodes().item(0).getNodeValue();
                    aryRMStructureY.C5 = docEle.getElementsByTagName("C5").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("C5").item(0).getChildNodes().item(0).getNodeValue();
                    aryRMStructureY.T5 = docEle.getElementsByTagName("T5").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("T5").item(0).getChildNodes().item(0).getNodeValue();
                    // RMId and BU_Id are read after the text fields. A bad value here still
                    // discards the whole record, and it leaves this slot and every later one null.
                    aryRMStructureY.RMId = Integer.parseInt(docEle.getElementsByTagName("RMId").item(0).getChildNodes().item(0).getNodeValue());
                    aryRMStructureY.BU_Id = Integer.parseInt(docEle.getElementsByTagName("BU_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryRMStructureYs[i] = aryRMStructureY;
                }
            }
            Log.i("XML to Array", "getRMStructureYs END");
        }
        catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getRMStructureYs IOEx ", e.getMessage());
        }
        catch (Exception econfig) {
            errMessage = econfig.getMessage();
            Log.i("getRMStructureYs Ex", econfig.getMessage());
        }
        return aryRMStructureYs;

    }


    /**
     * Builds one AryRIARiskMatrixX for each RIARiskMatrixX element. RIARMId must hold an integer
     * and ID must hold text. Header1, Header2 and XNameValue may be empty but must be present.
     */
    public AryObjClassess.AryRIARiskMatrixX[] getRIARiskMatrixXs (String xmlString){

        AryObjClassess.AryRIARiskMatrixX[] aryRIARiskMatrixXs = new AryObjClassess.AryRIARiskMatrixX[0];
        //store the number of records
        int noOfRIARiskMatrixXs = 0;
        Element docEle;
        try
        {
            // The log lines in this method use the getRMStructureXs labels, so filtering the log
            // by that name also shows this method's output.
            Log.i("XML to Array", "getRMStructureXs START");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlString));
            //using DOM Parser
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName("RIARiskMatrixX");
            noOfRIARiskMatrixXs = nodes.getLength();
            if(noOfRIARiskMatrixXs > 0)
            {
                aryRIARiskMatrixXs = new AryObjClassess.AryRIARiskMatrixX[noOfRIARiskMatrixXs];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.AryRIARiskMatrixX aryRIARiskMatrixX = new AryObjClassess.AryRIARiskMatrixX();
                    docEle = (Element) nodes.item(i);
                    // The record key is parsed first. A non-numeric RIARMId stops the loop before
                    // any of this record's text fields are read.
                    aryRIARiskMatrixX.RIARMId = Integer.parseInt(docEle.getElementsByTagName("RIARMId").item(0).getChildNodes().item(0).getNodeValue());
                    aryRIARiskMatrixX.ID = docEle.getElementsByTagName("ID").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixX.Header1 = docEle.getElementsByTagName("Header1").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("Header1").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixX.Header2 = docEle.getElementsByTagName("Header2").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("Header2").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixX.XNameValue = docEle.getElementsByTagName("XNameValue").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("XNameValue").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixXs[i] = aryRIARiskMatrixX;
                }
            }
            Log.i("XML to Array", "getRMStructureXs END");
        }
        catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getRMStructureXs IOEx ", e.getMessage());
        }
        catch (Exception econfig) {
            errMessage = econfig.getMessage();
            Log.i("getRMStructureXs Ex", econfig.getMessage());
        }
        return aryRIARiskMatrixXs;
    }


    /**
     * Builds one AryRIARiskMatrixY for each RIARiskMatrixY element. ID and RIARMId must hold
     * integers. Revenue, Reputation, the C1 to T4 pairs and YNameValue may be empty but must be
     * present.
     */
    public AryObjClassess.AryRIARiskMatrixY[] getRIARiskMatrixYs (String xmlString){

        AryObjClassess.AryRIARiskMatrixY[] aryRIARiskMatrixYs = new AryObjClassess.AryRIARiskMatrixY[0];
        //store the number of records
        int noOfRIARiskMatrixYs = 0;
        Element docEle;
        try
        {
            // The log lines in this method use the getRMStructureYs labels, so filtering the log
            // by that name also shows this method's output.
            Log.i("XML to Array", "getRMStructureYs START");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlString));
            //using DOM Parser
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName("RIARiskMatrixY");
            noOfRIARiskMatrixYs = nodes.getLength();
            if(noOfRIARiskMatrixYs > 0)
            {
                aryRIARiskMatrixYs = new AryObjClassess.AryRIARiskMatrixY[noOfRIARiskMatrixYs];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.AryRIARiskMatrixY aryRIARiskMatrixY = new AryObjClassess.AryRIARiskMatrixY();
                    docEle = (Element) nodes.item(i);
                    aryRIARiskMatrixY.ID = Integer.parseInt(docEle.getElementsByTagName("ID").item(0).getChildNodes().item(0).getNodeValue());
                    aryRIARiskMatrixY.Revenue = docEle.getElementsByTagName("Revenue").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("Revenue").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixY.Reputation = docEle.getElementsByTagName("Reputation").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("Reputation").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixY.C1 = docEle.getElementsByTagName("C1").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("C1").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixY.T1 = docEle.getElementsByTagName("T1").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("T1").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixY.C2 = docEle.getElementsByTagName("C2").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("C2").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixY.T2 = docEle.getElementsByTagName("T2").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("T2").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixY.C3 = docEle.getElementsByTagName("C3").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("C3").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixY.T3 = docEle.getElementsByTagName("T3").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("T3").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixY.C4 = docEle.getElementsByTagName("C4").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("C4").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixY.T4 = docEle.getElementsByTagName("T4").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("T4").item(0).getChildNodes().item(0).getNodeValue();
                    // This integer is read between the text fields, so a bad RIARMId also leaves
                    // YNameValue unset. The record never reaches the array either way.
                    aryRIARiskMatrixY.RIARMId = Integer.parseInt(docEle.getElementsByTagName("RIARMId").item(0).getChildNodes().item(0).getNodeValue());
                    aryRIARiskMatrixY.YNameValue = docEle.getElementsByTagName("YNameValue").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("YNameValue").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixYs[i] = aryRIARiskMatrixY;
                }
            }
            Log.i("XML to Array", "getRMStructureYs END");
        }
        catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getRMStructureYs IOEx ", e.getMessage());
        }
        catch (Exception econfig) {
            errMessage = econfig.getMessage();
            Log.i("getRMStructureYs Ex", econfig.getMessage());
        }
        return aryRIARiskMatrixYs;

    }


    /**
     * Builds one AryTenant for each Tenant element. Every field is required: TenantId must be an
     * integer, and Type, TenantShortName and TenantName need text. A single blank field in any
     * tenant ends the whole parse.
     */
    public AryObjClassess.AryTenant[] getTenants(String xmlString){

        AryObjClassess.AryTenant[] aryTenants = new AryObjClassess.AryTenant[0];
        //store the number of records
        int noOfTenants = 0;
        Element docEle;
        try
        {
            Log.i("XML to Array", "getTenants START");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlString));
            //using DOM Parser
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName("Tenant");
            noOfTenants = nodes.getLength();
            if(noOfTenants > 0)
            {
                aryTenants = new AryObjClassess.AryTenant[noOfTenants];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.AryTenant aryTenant = new AryObjClassess.AryTenant();
                    docEle = (Element) nodes.item(i);
                    // Each field here reads the first child without a length check, so an empty
                    // element throws like a missing one.
                    aryTenant.Type = docEle.getElementsByTagName("Type").item(0).getChildNodes().item(0).getNodeValue();
                    aryTenant.TenantId = Integer.parseInt(docEle.getElementsByTagName("TenantId").item(0).getChildNodes().item(0).getNodeValue());
                    aryTenant.TenantShortName = docEle.getElementsByTagName("TenantShortName").item(0).getChildNodes().item(0).getNodeValue();
                    aryTenant.TenantName = docEle.getElementsByTagName("TenantName").item(0).getChildNodes().item(0).getNodeValue();
                    aryTenants[i] = aryTenant;
                }
            }
            Log.i("XML to Array", "getTenants END");
        }
        catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getTenants IOEx ", e.getMessage());
        }
        catch (Exception econfig) {
            errMessage = econfig.getMessage();
            Log.i("getTenants Ex", econfig.getMessage());
        }
        return aryTenants;

    }


    /**
     * Builds one AryMeetingType for each MeetingType element. MeetingTypeId must be an integer and
     * MeetingTypeName must hold text.
     */
    public AryObjClassess.AryMeetingType[] getMeetingTypes (String xmlString){

        AryObjClassess.AryMeetingType[] aryMeetingTypes = new AryObjClassess.AryMeetingType[0];
        int noOfMeetingTypes = 0;
        Element docEle;
        try
        {
            Log.i("XML to Array", "getMeetingTypes START");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlString));
            //using DOM Parser
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName("MeetingType");
            noOfMeetingTypes = nodes.getLength();
            if(noOfMeetingTypes > 0)
            {
                aryMeetingTypes = new AryObjClassess.AryMeetingType[noOfMeetingTypes];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.AryMeetingType aryMeetingType = new AryObjClassess.AryMeetingType();
                    docEle = (Element) nodes.item(i);
                    aryMeetingType.MeetingTypeId = Integer.parseInt(docEle.getElementsByTagName("MeetingTypeId").item(0).getChildNodes().item(0).getNodeValue());
                    aryMeetingType.MeetingTypeName = docEle.getElementsByTagName("MeetingTypeName").item(0).getChildNodes().item(0).getNodeValue();
                    aryMeetingTypes[i] = aryMeetingType;
                }
            }
            Log.i("XML to Array", "getMeetingTypes END");
        }
        catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getMeetingTypes IOEx ", e.getMessage());
        }
        catch (Exception econfig) {
            errMessage = econfig.getMessage();
            Log.i("getMeetingTypes Ex", econfig.getMessage());
        }
        return aryMeetingTypes;
    }


    /**
     * Builds one AryMeetingVenue for each MeetingVenue element. VenueId must be an integer and
     * VenueName must hold text.
     */
    public AryObjClassess.AryMeetingVenue[] getMeetingVenues (String xmlString){

        AryObjClassess.AryMeetingVenue[] aryMeetingVenues = new AryObjClassess.AryMeetingVenue[0];
        int noOfMeetingVenues = 0;
        Element docEle;
        try
        {
            Log.i("XML to Array", "getMeetingVenues START");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlString));
            //using DOM Parser
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName("MeetingVenue");
            noOfMeetingVenues = nodes.getLength();
            if(noOfMeetingVenues > 0)
            {
                aryMeetingVenues = new AryObjClassess.AryMeetingVenue[noOfMeetingVenues];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.AryMeetingVenue aryMeetingVenue = new AryObjClassess.AryMeetingVenue();
                    docEle = (Element) nodes.item(i);
                    aryMeetingVenue.VenueId = Integer.parseInt(docEle.getElementsByTagName("VenueId").item(0).getChildNodes().item(0).getNodeValue());
                    aryMeetingVenue.VenueName = docEle.getElementsByTagName("VenueName").item(0).getChildNodes().item(0).getNodeValue();
                    aryMeetingVenues[i] = aryMeetingVenue;
                }
            }
            Log.i("XML to Array", "getMeetingVenues END");
        }
        catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getMeetingVenues IOEx ", e.getMessage());
        }
        catch (Exception econfig) {
            errMessage = econfig.getMessage();
            Log.i("getMeetingVenues Ex", econfig.getMessage());
        }
        return aryMeetingVenues;
    }


    /**
     * Builds one AryMeetingRelatedTo for each MeetingRelatedTo element. Event_Id and Event_Number
     * are kept as text, but both must be non-empty.
     */
    public AryObjClassess.AryMeetingRelatedTo[] getMeetingRelatedTos (String xmlString){
        AryObjClassess.AryMeetingRelatedTo[] aryMeetingRelatedTos = new AryObjClassess.AryMeetingRelatedTo[0];
        int noOfMeetingRelatedTos = 0;
        Element docEle;
        try
        {
            Log.i("XML to Array", "getMeetingRelatedTos START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlString));
            //using DOM Parser
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName("MeetingRelatedTo");
            noOfMeetingRelatedTos = nodes.getLength();
            if(noOfMeetingRelatedTos > 0)
            {
                aryMeetingRelatedTos = new AryObjClassess.AryMeetingRelatedTo[noOfMeetingRelatedTos];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.AryMeetingRelatedTo aryMeetingRelatedTo = new AryObjClassess.AryMeetingRelatedTo();
                    docEle = (Element) nodes.item(i);
                    // Both values are kept as text, so any content is accepted here, including
                    // values that would not parse as numbers.
                    aryMeetingRelatedTo.Event_Id = docEle.getElementsByTagName("Event_Id").item(0).getChildNodes().item(0).getNodeValue();
                    aryMeetingRelatedTo.Event_Number = docEle.getElementsByTagName("Event_Number").item(0).getChildNodes().item(0).getNodeValue();
                    aryMeetingRelatedTos[i] = aryMeetingRelatedTo;
                }
            }
            Log.i("XML to Array", "getMeetingRelatedTos END");
        }
        catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getMeetingRelatedTos IOEx ", e.getMessage());
        }
        catch (Exception econfig) {
            errMessage = econfig.getMessage();
            Log.i("getMeetingRelatedTos Ex", econfig.getMessage());
        }
        return aryMeetingRelatedTos;
    }


    /**
     * Builds one AryDesignation for each Designation element. Desig_Id must be an integer and
     * DesignationName must hold text.
     */
    public AryObjClassess.AryDesignation[] getDesignations (String xmlString){
        AryObjClassess.AryDesignation[] aryDesignations = new AryObjClassess.AryDesignation[0];
        int noOfDesignations = 0;
        Element docEle;
        try
        {
            Log.i("XML to Array", "getDesignations START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlString));
            //using DOM Parser
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName("Designation");
            noOfDesignations = nodes.getLength();
            if(noOfDesignations > 0)
            {
                aryDesignations = new AryObjClassess.AryDesignation[noOfDesignations];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.AryDesignation aryDesignation = new AryObjClassess.AryDesignation();
                    docEle = (Element) nodes.item(i);
                    aryDesignation.Desig_Id = Integer.parseInt(docEle.getElementsByTagName("Desig_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryDesignation.DesignationName = docEle.getElementsByTagName("DesignationName").item(0).getChildNodes().item(0).getNodeValue();
                    aryDesignations[i] = aryDesignation;
                }
            }
            Log.i("XML to Array", "getDesignations END");
        }
        catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getDesignations IOEx ", e.getMessage());
        }
        catch (Exception econfig) {
            errMessage = econfig.getMessage();
            Log.i("getDesignations Ex", econfig.getMessage());
        }
        return aryDesignations;

    }


    /**
     * Builds one ArySite for each Site element. Site_Id must be an integer and SiteName must hold
     * text.
     */
    public AryObjClassess.ArySite[] getSites (String xmlString){

        AryObjClassess.ArySite[] arySites = new AryObjClassess.ArySite[0];
        int noOfSites = 0;
        Element docEle;
        try
        {
            Log.i("XML to Array", "getSites START");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlString));
            //using DOM Parser
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName("Site");
            noOfSites = nodes.getLength();
            if(noOfSites > 0)
            {
                arySites = new AryObjClassess.ArySite[noOfSites];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.ArySite arySite = new AryObjClassess.ArySite();
                    docEle = (Element) nodes.item(i);
                    arySite.Site_Id = Integer.parseInt(docEle.getElementsByTagName("Site_Id").item(0).getChildNodes().item(0).getNodeValue());
                    arySite.SiteName = docEle.getElementsByTagName("SiteName").item(0).getChildNodes().item(0).getNodeValue();
                    arySites[i] = arySite;
                }
            }
            Log.i("XML to Array", "getSites END");
        }
        catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getSites IOEx ", e.getMessage());
        }
        catch (Exception econfig) {
            errMessage = econfig.getMessage();
            Log.i("getSites Ex", econfig.getMessage());
        }
        return arySites;

    }



}
