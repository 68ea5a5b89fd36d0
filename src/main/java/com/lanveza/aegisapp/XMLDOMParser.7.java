package com.lanveza.aegisapp;

import android.util.Log;

import com.lanveza.aegisapp.AryObjClassess.AryEquipment;
import com.lanveza.aegisapp.AryObjClassess.AryPTWApprovers;
import com.lanveza.aegisapp.AryObjClassess.AryPTWDocument;
import com.lanveza.aegisapp.AryObjClassess.AryPTWPrecautionSubType;
import com.lanveza.aegisapp.AryObjClassess.AryPTWPrecautionType;
import com.lanveza.aegisapp.AryObjClassess.AryPTWReviewers;
import com.lanveza.aegisapp.AryObjClassess.AryPTWScopeofWork;
import com.lanveza.aegisapp.AryObjClassess.AryPTWType;
import com.lanveza.aegisapp.AryObjClassess.AryPTWWorkArea;
import com.lanveza.aegisapp.AryObjClassess.AryRAAPPMeasures;
import com.lanveza.aegisapp.AryObjClassess.AryRAHazardsImpacts;
import com.lanveza.aegisapp.AryObjClassess.AryRATaskCategory;
import com.lanveza.aegisapp.AryObjClassess.AryRATaskCategoryDetail;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Parses XML responses into arrays of application objects, one method per
 * record type.
 */
public class XMLDOMParser {
    /**
     * Set to the exception message by whichever method last failed. A successful call does not
     * clear it, so it can still hold an earlier call's message. Every method on the instance
     * shares it.
     */
    public String errMessage = "";

    public AryRATaskCategory[] getRATaskCategory(String xml) {
        AryRATaskCategory[] res = new AryRATaskCategory[0];

        try {
            Log.i("XML to Array", "getAreaAffected START");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so external entities are never resolved
            try {
                // With this feature on, any input that carries a DOCTYPE makes parse throw. The
                // method then returns whatever res holds at that point, which here is still the
                // empty array.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // Reached only when the parser rejects the feature name. A DOCTYPE is then
                // accepted, and entity references stay in the tree as reference nodes instead of
                // being replaced by their text.
                dbf.setExpandEntityReferences(false);
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            // A null xml throws here, and the general catch handles it, so the result is the empty
            // array.
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);

            // This search matches descendants at any depth, in document order, by exact name.
            // RIATaskCategoryDetail elements are not counted here. The factory is not
            // namespace-aware, so a prefixed tag such as x:RIATaskCategory is not matched either.
            NodeList nodes = doc.getElementsByTagName("RIATaskCategory");

            if (nodes.getLength() > 0) {


                //iterate the  records
                res = new AryRATaskCategory[nodes.getLength()];

                // res is allocated at full length before the loop. If a record throws, the caller
                // gets that array with the failing slot and every later slot null. For example,
                // with 5 records and a failure on the third, res[2], res[3] and res[4] are null.
                for (int i = 0; i < nodes.getLength(); i++) {

                    AryRATaskCategory obj = new AryRATaskCategory();
                    // The cast always holds because getElementsByTagName returns only Element
                    // nodes.
                    Element element = (Element) nodes.item(i);

                    //get data by required columns
                    NodeList node = element.getElementsByTagName("RCMId");
                    // This takes the first RCMId anywhere under the record, nested elements
                    // included. It throws when the tag is missing (item(0) is null), when the
                    // element is empty (no child), when the text has surrounding whitespace (" 12"
                    // fails parseInt), or when the value is past int range, such as 2147483648.
                    obj.RCMId = Integer.parseInt(node.item(0).getChildNodes().item(0).getNodeValue());

                    node = element.getElementsByTagName("RCMName");
                    // Only the first child node is read. A value split into text plus a CDATA
                    // section keeps just the text part, and an empty RCMName element throws
                    // instead of giving an empty name.
                    obj.RCMName = node.item(0).getChildNodes().item(0).getNodeValue();

                    // Records keep document order, and duplicates are kept as separate entries.
                    res[i] = obj;

                }

            }

            Log.i("XML to Array", "getSites END");

        } catch (IOException e) {

            // Both catch branches do the same thing. Either way, res is returned as it stood when
            // the exception hit.
            errMessage = e.getMessage();
            Log.i("getSites IOEx ", e.getMessage());

        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getSites Ex", e.getMessage());
        }


        // The result is never null. It may be empty, or full length with trailing null slots.
        return res;
    }


    /**
     * Reads RIATaskCategoryDetail elements. Each record needs integer RCDId and RCMId values plus
     * RiskCategoryDetail text.
     */
    public AryRATaskCategoryDetail[] getRATaskCategoryDetail(String xml) {
        AryRATaskCategoryDetail[] res = new AryRATaskCategoryDetail[0];

        try {
            Log.i("XML to Array", "getRATaskCategoryDetail START");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so external entities are never resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                dbf.setExpandEntityReferences(false);
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);

            NodeList nodes = doc.getElementsByTagName("RIATaskCategoryDetail");

            if (nodes.getLength() > 0) {


                //iterate the  records
                res = new AryRATaskCategoryDetail[nodes.getLength()];

                // The same slot rule applies: a failing record leaves its slot and all later slots
                // null.
                for (int i = 0; i < nodes.getLength(); i++) {

                    AryRATaskCategoryDetail obj = new AryRATaskCategoryDetail();
                    Element element = (Element) nodes.item(i);

                    //get data by required columns
                    NodeList node = element.getElementsByTagName("RCDId");
                    obj.RCDId = Integer.parseInt(node.item(0).getChildNodes().item(0).getNodeValue());

                    node = element.getElementsByTagName("RCMId");
                    // RCMId is parsed the same way as RCDId. If either fails, this record and
                    // every later one are lost.
                    obj.RCMId = Integer.parseInt(node.item(0).getChildNodes().item(0).getNodeValue());

                    node = element.getElementsByTagName("RiskCategoryDetail");
                    // The text comes from the first child node only, so an empty
                    // RiskCategoryDetail element throws.
                    obj.RiskCategoryDetail = node.item(0).getChildNodes().item(0).getNodeValue();

                    res[i] = obj;

                }

            }

            Log.i("XML to Array", "getSites END");

        } catch (IOException e) {

            errMessage = e.getMessage();
            Log.i("getSites IOEx ", e.getMessage());

        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getSites Ex", e.getMessage());
        }


        return res;
    }

    /**
     * Reads RIAHazardsImpacts elements. Each record needs an integer HIId and HIName text.
     */
    public AryRAHazardsImpacts[] getRAHazardsImpacts(String xml) {
        AryRAHazardsImpacts[] res = new AryRAHazardsImpacts[0];

        try {
            Log.i("XML to Array", "getRAHazardsImpacts START");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so external entities are never resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                dbf.setExpandEntityReferences(false);
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);

            NodeList nodes = doc.getElementsByTagName("RIAHazardsImpacts");

            if (nodes.getLength() > 0) {


                //iterate the  records
                res = new AryRAHazardsImpacts[nodes.getLength()];

                for (int i = 0; i < nodes.getLength(); i++) {

                    AryRAHazardsImpacts obj = new AryRAHazardsImpacts();
                    Element element = (Element) nodes.item(i);

                    //get data by required columns
                    NodeList node = element.getElementsByTagName("HIId");
                    // HIId must be plain digits with no whitespace and within int range.
                    obj.HIId = Integer.parseInt(node.item(0).getChildNodes().item(0).getNodeValue());

                    node = element.getElementsByTagName("HIName");
                    obj.HIName = node.item(0).getChildNodes().item(0).getNodeValue();

                    res[i] = obj;

                }

            }

            Log.i("XML to Array", "getSites END");

        } catch (IOException e) {

            errMessage = e.getMessage();
            Log.i("getSites IOEx ", e.getMessage());

        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getSites Ex", e.getMessage());
        }


        return res;
    }

    /**
     * Reads RIAPPMeasures elements into AryRAAPPMeasures. Each record needs an integer RAPPId and
     * RAPPName text.
     */
    public AryRAAPPMeasures[] getRAPPMeasures(String xml) {
        AryRAAPPMeasures[] res = new AryRAAPPMeasures[0];

        try {
            Log.i("XML to Array", "getRIAPPMeasures START");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so external entities are never resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                dbf.setExpandEntityReferences(false);
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);

            NodeList nodes = doc.getElementsByTagName("RIAPPMeasures");

            if (nodes.getLength() > 0) {


                //iterate the  records
                res = new AryRAAPPMeasures[nodes.getLength()];

                for (int i = 0; i < nodes.getLength(); i++) {

                    AryRAAPPMeasures obj = new AryRAAPPMeasures();
                    Element element = (Element) nodes.item(i);

                    //get data by required columns
                    NodeList node = element.getElementsByTagName("RAPPId");
                    // RAPPId must be plain digits with no whitespace and within int range.
                    obj.RAPPId = Integer.parseInt(node.item(0).getChildNodes().item(0).getNodeValue());

                    node = element.getElementsByTagName("RAPPName");
                    obj.RAPPName = node.item(0).getChildNodes().item(0).getNodeValue();

                    res[i] = obj;

                }

            }

            Log.i("XML to Array", "getSites END");

        } catch (IOException e) {

            errMessage = e.getMessage();
            Log.i("getSites IOEx ", e.getMessage());

        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getSites Ex", e.getMessage());
        }


        return res;
    }


    //region PTW arrays

    public AryPTWType[] getPTWTypes(String xml) {
        //region Local variables
        AryPTWType[] res = new AryPTWType[0];
        DocumentBuilderFactory dbf;
        DocumentBuilder db;
        InputSource is;
        Document doc;
        NodeList nodes;
        Element element;
        AryPTWType type;
        //endregion

        try {
            Log.i("XML to Array", "getAryPTWType START");

            dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so external entities are never resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                dbf.setExpandEntityReferences(false);
            }
            db = dbf.newDocumentBuilder();
            is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);

            // Each PTWType needs an integer TypeId and Type text. The Type lookup matches only
            // elements named exactly Type, not PTWType or TypeId.
            nodes = doc.getElementsByTagName("PTWType");

            if (nodes.getLength() > 0) {

                // res is sized before the loop, so a failing record leaves its slot and all later
                // slots null.
                res = new AryPTWType[nodes.getLength()];

                //iterate the  records
                for (int i = 0; i < nodes.getLength(); i++) {

                    type = new AryPTWType();
                    element = (Element) nodes.item(i);

                    //get data by required columns
                    type.TypeId = Integer.parseInt(element.getElementsByTagName("TypeId").item(0).getChildNodes().item(0).getNodeValue());
                    // An empty Type element throws here, because it has no first child.
                    type.Type = element.getElementsByTagName("Type").item(0).getChildNodes().item(0).getNodeValue();
                    res[i] = type;

                }

            }

            Log.i("XML to Array", "getAryPTWType END");

        } catch (IOException e) {

            errMessage = e.getMessage();
            Log.i("getAryPTWType IOEx ", e.getMessage());

        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getAryPTWType Ex", e.getMessage());
        }


        return res;
    }

    /**
     * Reads PTWScopeOfWork elements. The text comes from Scope_of_Work, with underscores, not from
     * a ScopeOfWork tag.
     */
    public AryPTWScopeofWork[] getPTWScopeOfWorks(String xml) {
        //region Local variables
        AryPTWScopeofWork[] res = new AryPTWScopeofWork[0];
        DocumentBuilderFactory dbf;
        DocumentBuilder db;
        InputSource is;
        Document doc;
        NodeList nodes;
        Element element;
        AryPTWScopeofWork rec;
        //endregion

        try {
            Log.i("XML to Array", "getAryPTWScopeofWork START");

            dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so external entities are never resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                dbf.setExpandEntityReferences(false);
            }
            db = dbf.newDocumentBuilder();
            is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);

            nodes = doc.getElementsByTagName("PTWScopeOfWork");

            if (nodes.getLength() > 0) {

                // A failing record leaves its slot and all later slots null.
                res = new AryPTWScopeofWork[nodes.getLength()];

                //iterate the  records

                for (int i = 0; i < nodes.getLength(); i++) {

                    rec = new AryPTWScopeofWork();
                    element = (Element) nodes.item(i);

                    //get data by required columns
                    rec.ScopeOfWorkId = Integer.parseInt(element.getElementsByTagName("ScopeOfWorkId").item(0).getChildNodes().item(0).getNodeValue());
                    // The tag name must match exactly, including case and underscores.
                    rec.ScopeOfWork = element.getElementsByTagName("Scope_of_Work").item(0).getChildNodes().item(0).getNodeValue();

                    res[i] = rec;

                }

            }

            Log.i("XML to Array", "getPTWScopeOfWorks END");

        } catch (IOException e) {

            errMessage = e.getMessage();
            Log.i("getPTWScopeOfWorks IOEx ", e.getMessage());

        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getPTWScopeOfWorks Ex", e.getMessage());
        }


        return res;
    }

    /**
     * Reads PTWWorkArea elements. The integer comes from WorkAreaId and the text from Work_Area.
     */
    public AryPTWWorkArea[] getPTWWorkAreas(String xml) {
        //region Local variables
        AryPTWWorkArea[] res = new AryPTWWorkArea[0];
        DocumentBuilderFactory dbf;
        DocumentBuilder db;
        InputSource is;
        Document doc;
        NodeList nodes;
        Element element;
        AryPTWWorkArea rec;
        //endregion

        try {
            Log.i("XML to Array", "getAryPTWWorkAreas START");

            dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so external entities are never resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                dbf.setExpandEntityReferences(false);
            }
            db = dbf.newDocumentBuilder();
            is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);

            nodes = doc.getElementsByTagName("PTWWorkArea");

            if (nodes.getLength() > 0) {

                // A failing record leaves its slot and all later slots null.
                res = new AryPTWWorkArea[nodes.getLength()];

                //iterate the  records

                for (int i = 0; i < nodes.getLength(); i++) {

                    rec = new AryPTWWorkArea();
                    element = (Element) nodes.item(i);

                    //get data by required columns
                    rec.WorkAreaId = Integer.parseInt(element.getElementsByTagName("WorkAreaId").item(0).getChildNodes().item(0).getNodeValue());
                    // The tag name must match exactly, including the underscore.
                    rec.WorkArea = element.getElementsByTagName("Work_Area").item(0).getChildNodes().item(0).getNodeValue();

                    res[i] = rec;

                }

            }

            Log.i("XML to Array", "getPTWWorkAreas END");

        } catch (IOException e) {

            errMessage = e.getMessage();
            Log.i("getPTWWorkAreas IOEx ", e.getMessage());

        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getPTWWorkAreas Ex", e.getMessage());
        }


        return res;
    }

    /**
     * Reads PTWPrecautionType elements. The integer comes from PrecautionTypeId and the text from
     * Precaution_Type.
     */
    public AryPTWPrecautionType[] getPTWPrecautionTypes(String xml) {
        //region Local variables
        AryPTWPrecautionType[] res = new AryPTWPrecautionType[0];
        DocumentBuilderFactory dbf;
        DocumentBuilder db;
        InputSource is;
        Document doc;
        NodeList nodes;
        Element element;
        AryPTWPrecautionType rec;
        //endregion

        try {
            Log.i("XML to Array", "getAryPTWPrecautionType START");

            dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so external entities are never resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                dbf.setExpandEntityReferences(false);
            }
            db = dbf.newDocumentBuilder();
            is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);

            // This does not match PTWPrecautionSubType elements, because names must match exactly.
            nodes = doc.getElementsByTagName("PTWPrecautionType");

            if (nodes.getLength() > 0) {

                // A failing record leaves its slot and all later slots null.
                res = new AryPTWPrecautionType[nodes.getLength()];

                //iterate the  records

                for (int i = 0; i < nodes.getLength(); i++) {

                    rec = new AryPTWPrecautionType();
                    element = (Element) nodes.item(i);

                    //get data by required columns


                    rec.PrecautionTypeId = Integer.parseInt(element.getElementsByTagName("PrecautionTypeId").item(0).getChildNodes().item(0).getNodeValue());
                    rec.PrecautionType = element.getElementsByTagName("Precaution_Type").item(0).getChildNodes().item(0).getNodeValue();

                    res[i] = rec;

                }

            }

            Log.i("XML to Array", "getPTWPrecautionType END");

        } catch (IOException e) {

            errMessage = e.getMessage();
            Log.i("getPTWPrecautionType IOEx ", e.getMessage());

        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getPTWPrecautionType Ex", e.getMessage());
        }


        return res;
    }

    /**
     * Reads every Equipment element in the response. The tag is matched at any depth, so an
     * Equipment element nested under some other record also becomes an entry.
     */
    public AryEquipment[] getEquipments(String xml) {
        //region Local variables
        AryEquipment[] res = new AryEquipment[0];
        DocumentBuilderFactory dbf;
        DocumentBuilder db;
        InputSource is;
        Document doc;
        NodeList nodes;
        Element element;
        AryEquipment rec;
        //endregion

        try {
            Log.i("XML to Array", "getAryEquipment START");

            dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so external entities are never resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                dbf.setExpandEntityReferences(false);
            }
            db = dbf.newDocumentBuilder();
            is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);

            nodes = doc.getElementsByTagName("Equipment");

            if (nodes.getLength() > 0) {

                // A failing record leaves its slot and all later slots null.
                res = new AryEquipment[nodes.getLength()];

                //iterate the  records

                for (int i = 0; i < nodes.getLength(); i++) {

                    rec = new AryEquipment();
                    element = (Element) nodes.item(i);

                    //get data by required columns


                    rec.Eqp_Id = Integer.parseInt(element.getElementsByTagName("Eqp_Id").item(0).getChildNodes().item(0).getNodeValue());
                    // Eqp_No is read from Equipment_Number, not from an Eqp_No tag.
                    rec.Eqp_No = element.getElementsByTagName("Equipment_Number").item(0).getChildNodes().item(0).getNodeValue();

                    res[i] = rec;

                }

            }

            Log.i("XML to Array", "getEquipment END");

        } catch (IOException e) {

            errMessage = e.getMessage();
            Log.i("getEquipment IOEx ", e.getMessage());

        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getEquipment Ex", e.getMessage());
        }


        return res;
    }

    /**
     * Reads PTWDocument elements. Each record needs an integer DocId and Document text.
     */
    public AryPTWDocument[] getPTWDocuments(String xml) {
        //region Local variables
        AryPTWDocument[] res = new AryPTWDocument[0];
        DocumentBuilderFactory dbf;
        DocumentBuilder db;
        InputSource is;
        Document doc;
        NodeList nodes;
        Element element;
        AryPTWDocument rec;
        //endregion

        try {
            Log.i("XML to Array", "getAryPTWDocument START");

            dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so external entities are never resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                dbf.setExpandEntityReferences(false);
            }
            db = dbf.newDocumentBuilder();
            is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);

            // Only PTWDocument elements count as records. The Document lookup below matches only
            // elements named exactly Document.
            nodes = doc.getElementsByTagName("PTWDocument");

            if (nodes.getLength() > 0) {

                // A failing record leaves its slot and all later slots null.
                res = new AryPTWDocument[nodes.getLength()];

                //iterate the  records

                for (int i = 0; i < nodes.getLength(); i++) {

                    rec = new AryPTWDocument();
                    element = (Element) nodes.item(i);

                    //get data by required columns


                    rec.DocId = Integer.parseInt(element.getElementsByTagName("DocId").item(0).getChildNodes().item(0).getNodeValue());
                    rec.Document = element.getElementsByTagName("Document").item(0).getChildNodes().item(0).getNodeValue();

                    res[i] = rec;

                }

            }

            Log.i("XML to Array", "getPTWDocument END");

        } catch (IOException e) {

            errMessage = e.getMessage();
            Log.i("getPTWDocument IOEx ", e.getMessage());

        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getPTWDocument Ex", e.getMessage());
        }


        return res;
    }

    /**
     * Reads PTWPrecautionSubType elements. Each record needs two integers, PrecautionSubTypeId and
     * PrecautionTypeId, plus Precaution_Sub_Type text.
     */
    public AryPTWPrecautionSubType[] getPTWPrecautionSubTypes(String xml) {
        //region Local variables
        AryPTWPrecautionSubType[] res = new AryPTWPrecautionSubType[0];
        DocumentBuilderFactory dbf;
        DocumentBuilder db;
        InputSource is;
        Document doc;
        NodeList nodes;
        Element element;
        AryPTWPrecautionSubType rec;
        //endregion

        try {
            Log.i("XML to Array", "getAryPTWPrecautionSubType START");

            dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so external entities are never resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                dbf.setExpandEntityReferences(false);
            }
            db = dbf.newDocumentBuilder();
            is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);

            nodes = doc.getElementsByTagName("PTWPrecautionSubType");

            if (nodes.getLength() > 0) {

                //iterate the  records
                res = new AryPTWPrecautionSubType[nodes.getLength()];

                for (int i = 0; i < nodes.getLength(); i++) {

                    rec = new AryPTWPrecautionSubType();
                    element = (Element) nodes.item(i);

                    //get data by required columns


                    rec.PrecautionSubTypeId = Integer.parseInt(element.getElementsByTagName("PrecautionSubTypeId").item(0).getChildNodes().item(0).getNodeValue());
                    // If this second integer fails to parse, the record and every later one are
                    // lost, just as when the first integer fails.
                    rec.PrecautionTypeId = Integer.parseInt(element.getElementsByTagName("PrecautionTypeId").item(0).getChildNodes().item(0).getNodeValue());
                    // An empty Precaution_Sub_Type element throws, because only the first child
                    // node is read.
                    rec.PrecautionSubType = element.getElementsByTagName("Precaution_Sub_Type").item(0).getChildNodes().item(0).getNodeValue();

                    res[i] = rec;

                }

            }

            Log.i("XML to Array", "getUnSafeSubCategories END");

        } catch (IOException e) {

            errMessage = e.getMessage();
            Log.i("getUnSafeSubCat IOEx ", e.getMessage());

        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getUnSafeSubCat Ex", e.getMessage());
        }


        return res;
    }


    /**
     * Reads PTWReviewers elements. Each record needs an integer Login_Id and Employee_Name text.
     */
    public AryPTWReviewers[] getPTWReviewers(String xml) {
        AryPTWReviewers[] res = new AryPTWReviewers[0];

        try {
            Log.i("XML to Array", "getPTWReviewers START");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so external entities are never resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                dbf.setExpandEntityReferences(false);
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);

            NodeList nodes = doc.getElementsByTagName("PTWReviewers");

            if (nodes.getLength() > 0) {


                //iterate the  records
                res = new AryPTWReviewers[nodes.getLength()];

                // A failing record leaves its slot and all later slots null.
                for (int i = 0; i < nodes.getLength(); i++) {

                    AryPTWReviewers obj = new AryPTWReviewers();
                    Element element = (Element) nodes.item(i);

                    //get data by required columns
                    NodeList node = element.getElementsByTagName("Login_Id");
                    // Login_Id must be plain digits with no whitespace and within int range.
                    obj.Login_Id = Integer.parseInt(node.item(0).getChildNodes().item(0).getNodeValue());

                    node = element.getElementsByTagName("Employee_Name");
                    obj.Employee_Name = node.item(0).getChildNodes().item(0).getNodeValue();

                    res[i] = obj;

                }

            }

            Log.i("XML to Array", "getPTWReviewers END");

        } catch (IOException e) {

            errMessage = e.getMessage();
            Log.i("getPTWReviewers IOEx ", e.getMessage());

        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getPTWReviewers Ex", e.getMessage());
        }


        return res;
    }


    /**
     * Reads PTWApprovers elements. The fields are the same as for PTWReviewers; only the record
     * tag differs.
     */
    public AryPTWApprovers[] getPTWApprovers(String xml) {
        AryPTWApprovers[] res = new AryPTWApprovers[0];

        try {
            Log.i("XML to Array", "getPTWApprovers START");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations so external entities are never resolved
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                dbf.setExpandEntityReferences(false);
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);

            NodeList nodes = doc.getElementsByTagName("PTWApprovers");

            if (nodes.getLength() > 0) {


                //iterate the  records
                res = new AryPTWApprovers[nodes.getLength()];

                // A failing record leaves its slot and all later slots null.
                for (int i = 0; i < nodes.getLength(); i++) {

                    AryPTWApprovers obj = new AryPTWApprovers();
                    Element element = (Element) nodes.item(i);

                    //get data by required columns
                    NodeList node = element.getElementsByTagName("Login_Id");
                    // Login_Id must be plain digits with no whitespace and within int range.
                    obj.Login_Id = Integer.parseInt(node.item(0).getChildNodes().item(0).getNodeValue());

                    node = element.getElementsByTagName("Employee_Name");
                    obj.Employee_Name = node.item(0).getChildNodes().item(0).getNodeValue();

                    res[i] = obj;

                }

            }

            Log.i("XML to Array", "getPTWApprovers END");

        } catch (IOException e) {

            errMessage = e.getMessage();
            Log.i("getPTWApprovers IOEx ", e.getMessage());

        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getPTWApprovers Ex", e.getMessage());
        }


        return res;
    }

    //endregion

}
