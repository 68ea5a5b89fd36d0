package com.lanveza.aegisapp;

import android.util.Log;

import com.lanveza.aegisapp.AryObjClassess.AryAreaAffected;
import com.lanveza.aegisapp.AryObjClassess.AryAudit;
import com.lanveza.aegisapp.AryObjClassess.AryAuditCategory;
import com.lanveza.aegisapp.AryObjClassess.AryAuditQuestion;
import com.lanveza.aegisapp.AryObjClassess.AryAuditSection;
import com.lanveza.aegisapp.AryObjClassess.AryInspection;
import com.lanveza.aegisapp.AryObjClassess.AryInspectionCategory;
import com.lanveza.aegisapp.AryObjClassess.AryInspectionQuestion;
import com.lanveza.aegisapp.AryObjClassess.AryInspectionSection;
import com.lanveza.aegisapp.AryObjClassess.AryUnSafeSpecific;
import com.lanveza.aegisapp.AryObjClassess.AryWC;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLDOMParser {

    public String errMessage = "";

    public AryUnSafeSpecific[] getUnSafeSpecifics(String xml) {

        AryUnSafeSpecific[] objs = new AryUnSafeSpecific[]{};
        try {
            Log.i("XML to Array", "getUnSafeSpecifics START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            String main = "ObservationSpecific";
            NodeList nodes = doc.getElementsByTagName(main);
            if (nodes.getLength() > 0) {
                objs = new AryUnSafeSpecific[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryUnSafeSpecific obj = new AryUnSafeSpecific();
                    Element element = (Element) nodes.item(i);
                    NodeList fld = null;
                    String fld1 = "UnSafeSpec_Id";
                    fld = element.getElementsByTagName(fld1);
                    Node e1 = fld.item(0);
                    obj.UnSafeSpec_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "UnSafeSpec_Name";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.UnSafeSpecName = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "UnSafeSubCat_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.UnSafeSubCat_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    objs[i] = obj;
                }
            }
            Log.i("XML to Array", "getUnSafeSpecifics END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getUnSafeSpec IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getUnSafeSpec Ex", ex.getMessage());
        }
        return objs;
    }

    public AryAudit[] getAudits(String xml) {

        AryAudit[] objs = new AryAudit[]{};
        try {
            Log.i("XML to Array", "getAudits START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            String main = "tblAudit";
            NodeList nodes = doc.getElementsByTagName(main);
            if (nodes.getLength() > 0) {
                objs = new AryAudit[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryAudit obj = new AryAudit();
                    Element element = (Element) nodes.item(i);
                    NodeList fld = null;
                    String fld1 = "AssignAudit_Id";
                    fld = element.getElementsByTagName(fld1);
                    Node e1 = fld.item(0);
                    obj.AssignAudit_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Audit_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Audit_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Audit_Name";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Audit_Name = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "Checklist_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Checklist_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Checklist_Name";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Checklist_Name = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "AssignAudit_No";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.AssignAudit_No = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "PerformById";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.PerformById = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "AuditPerformDate";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.AuditPerformDate = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "BU_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.BU_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "ThirdParty";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    if(e1.getChildNodes().item(0)==null)
                    {
                        obj.ThirdParty ="";
                    }
                    else
                    {
                        obj.ThirdParty = e1.getChildNodes().item(0).getNodeValue();
                    }
                    fld1 = "Is_Completed";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Mode = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    objs[i] = obj;
                }
            }
            Log.i("XML to Array", "getAudits END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getAudits IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getAudits Ex", ex.getMessage());
        }
        return objs;
    }

    public AryAuditSection[] getAuditSections(String xml) {

        AryAuditSection[] objs = new AryAuditSection[]{};
        try {
            Log.i("XML to Array", "getAuditSections START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            String main = "tblAuditSection";
            NodeList nodes = doc.getElementsByTagName(main);
            if (nodes.getLength() > 0) {
                objs = new AryAuditSection[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryAuditSection obj = new AryAuditSection();
                    Element element = (Element) nodes.item(i);
                    NodeList fld = null;
                    String fld1 = "AssignAudit_Id";
                    fld = element.getElementsByTagName(fld1);
                    Node e1 = fld.item(0);
                    obj.AssignAudit_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Section_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Section_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Section_Name";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Section_Name = e1.getChildNodes().item(0).getNodeValue();
                    objs[i] = obj;
                }
            }
            Log.i("XML to Array", "getAuditSections END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getAuditSections IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getAuditSections Ex", ex.getMessage());
        }
        return objs;
    }

    public AryAuditQuestion[] getAuditQuestions(String xml) {

        AryAuditQuestion[] objs = new AryAuditQuestion[]{};
        try {
            Log.i("XML to Array", "getAuditQuestions START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            String main = "tblAuditQuestion";
            NodeList nodes = doc.getElementsByTagName(main);
            if (nodes.getLength() > 0) {
                objs = new AryAuditQuestion[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryAuditQuestion obj = new AryAuditQuestion();
                    Element element = (Element) nodes.item(i);
                    NodeList fld = null;
                    String fld1 = "AssignAudit_Id";
                    fld = element.getElementsByTagName(fld1);
                    Node e1 = fld.item(0);
                    obj.AssignAudit_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Section_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Section_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Question_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Question_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Question_Name";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Question_Name = e1.getChildNodes().item(0).getNodeValue();
                    obj.OptionId = 0;
                    obj.Comment = "";
                    objs[i] = obj;
                }
            }
            Log.i("XML to Array", "getAuditQuestions END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getAuditQuestions IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getAuditQuestions Ex", ex.getMessage());
        }
        return objs;
    }

    public AryAuditCategory[] getAuditCategory(String xml) {

        AryAuditCategory[] objs = new AryAuditCategory[]{};
        try {
            Log.i("XML to Array", "getAuditCategory START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            String main = "tblAuditCategory";
            NodeList nodes = doc.getElementsByTagName(main);
            if (nodes.getLength() > 0) {
                objs = new AryAuditCategory[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryAuditCategory obj = new AryAuditCategory();
                    Element element = (Element) nodes.item(i);
                    NodeList fld = null;
                    String fld1 = "Category_Id";
                    fld = element.getElementsByTagName(fld1);
                    Node e1 = fld.item(0);
                    obj.Category_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Audit_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Audit_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Category_Name";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Category_Name = e1.getChildNodes().item(0).getNodeValue();
                    objs[i] = obj;
                }
            }
            Log.i("XML to Array", "getAuditCategory END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getAuditCategory IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getAuditCategory Ex", ex.getMessage());
        }
        return objs;
    }

    public AryInspectionCategory[] getInspectionCategory(String xml) {

        AryInspectionCategory[] objs = new AryInspectionCategory[]{};
        try {
            Log.i("XML to Array", "getInspectionCategory START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            String main = "tblInspectionCategory";
            NodeList nodes = doc.getElementsByTagName(main);
            if (nodes.getLength() > 0) {
                objs = new AryInspectionCategory[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryInspectionCategory obj = new AryInspectionCategory();
                    Element element = (Element) nodes.item(i);
                    NodeList fld = null;
                    String fld1 = "Category_Id";
                    fld = element.getElementsByTagName(fld1);
                    Node e1 = fld.item(0);
                    obj.Category_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Inspection_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Inspection_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Category_Name";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Category_Name = e1.getChildNodes().item(0).getNodeValue();
                    objs[i] = obj;
                }
            }
            Log.i("XML to Array", "getAuditCategory END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getAuditCategory IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getAuditCategory Ex", ex.getMessage());
        }
        return objs;
    }

    public AryInspection[] getInspections(String xml) {

        AryInspection[] objs = new AryInspection[]{};
        try {
            Log.i("XML to Array", "getInspections START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            String main = "tblInspection";
            NodeList nodes = doc.getElementsByTagName(main);
            if (nodes.getLength() > 0) {
                objs = new AryInspection[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryInspection obj = new AryInspection();
                    Element element = (Element) nodes.item(i);
                    NodeList fld = null;
                    String fld1 = "AssignInspection_Id";
                    fld = element.getElementsByTagName(fld1);
                    Node e1 = fld.item(0);
                    obj.AssignInspection_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Inspection_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Inspection_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Inspection_Name";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Inspection_Name = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "Checklist_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Checklist_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Checklist_Name";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Checklist_Name = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "AssignInspection_No";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.AssignInspection_No = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "PerformById";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.PerformById = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "InspectionPerformDate";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.InspectionPerformDate = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "BU_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.BU_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "BU_Ids";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.BU_Ids = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "ThirdParty";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    if(e1.getChildNodes().item(0)==null)
                    {
                        obj.ThirdParty ="";
                    }
                    else
                    {
                        obj.ThirdParty = e1.getChildNodes().item(0).getNodeValue();
                    }
                    fld1 = "Is_Completed";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Mode = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    objs[i] = obj;
                }
            }
            Log.i("XML to Array", "getInspections END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getInspections IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getInspections Ex", ex.getMessage());
        }
        return objs;
    }

    public AryInspectionSection[] getInspectionSections(String xml) {

        AryInspectionSection[] objs = new AryInspectionSection[]{};
        try {
            Log.i("XML to Array", "getInspectionSections START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            String main = "tblInspectionSection";
            NodeList nodes = doc.getElementsByTagName(main);
            if (nodes.getLength() > 0) {
                objs = new AryInspectionSection[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryInspectionSection obj = new AryInspectionSection();
                    Element element = (Element) nodes.item(i);
                    NodeList fld = null;
                    String fld1 = "AssignInspection_Id";
                    fld = element.getElementsByTagName(fld1);
                    Node e1 = fld.item(0);
                    obj.AssignInspection_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Section_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Section_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Section_Name";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Section_Name = e1.getChildNodes().item(0).getNodeValue();
                    objs[i] = obj;
                }
            }
            Log.i("XML to Array", "getInspectionSections END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getInspectionSections IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getInspectionSections Ex", ex.getMessage());
        }
        return objs;
    }

    public AryInspectionQuestion[] getInspectionQuestions(String xml) {

        AryInspectionQuestion[] objs = new AryInspectionQuestion[]{};
        try {
            Log.i("XML to Array", "getInspectionQuestions START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            String main = "tblInspectionQuestion";
            NodeList nodes = doc.getElementsByTagName(main);
            if (nodes.getLength() > 0) {
                objs = new AryInspectionQuestion[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryInspectionQuestion obj = new AryInspectionQuestion();
                    Element element = (Element) nodes.item(i);
                    NodeList fld = null;
                    String fld1 = "AssignInspection_Id";
                    fld = element.getElementsByTagName(fld1);
                    Node e1 = fld.item(0);
                    obj.AssignInspection_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Section_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Section_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Question_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Question_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Question_Name";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Question_Name = e1.getChildNodes().item(0).getNodeValue();
                    obj.OptionId = 0;
                    obj.Comment = "";
                    objs[i] = obj;
                }
            }
            Log.i("XML to Array", "getInspectionQuestions END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getInspectionQuestions IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getInspectionQuestions Ex", ex.getMessage());
        }
        return objs;
    }

    public AryWC[] getWCs(String xml) {

        AryWC[] objs = new AryWC[]{};
        try {
            Log.i("XML to Array", "getWCs START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            String main = "tblWC";
            NodeList nodes = doc.getElementsByTagName(main);
            if (nodes.getLength() > 0) {
                objs = new AryWC[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryWC obj = new AryWC();
                    Element element = (Element) nodes.item(i);
                    NodeList fld = null;
                    String fld1 = "Id";
                    fld = element.getElementsByTagName(fld1);
                    Node e1 = fld.item(0);
                    obj.Id = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "url";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.url = e1.getChildNodes().item(0).getNodeValue();
                    objs[i] = obj;
                }
            }
            Log.i("XML to Array", "getWCs END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getWCs IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getWCs Ex", ex.getMessage());
        }
        return objs;
    }

    public AryAreaAffected[] getAreaAffected(String xml) {

        AryAreaAffected[] objs = new AryAreaAffected[]{};
        try {
            Log.i("XML to Array", "getAreaAffected START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            String main = "AreaAffected";
            NodeList nodes = doc.getElementsByTagName(main);
            if (nodes.getLength() > 0) {
                objs = new AryAreaAffected[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryAreaAffected obj = new AryAreaAffected();
                    Element element = (Element) nodes.item(i);
                    NodeList fld = null;
                    String fld1 = "AreaAffectedId";
                    fld = element.getElementsByTagName(fld1);
                    Node e1 = fld.item(0);
                    obj.AreaAffectedId = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Area_Affected";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.AreaAffected = e1.getChildNodes().item(0).getNodeValue();
                    objs[i] = obj;
                }
            }
            Log.i("XML to Array", "getSites END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getSites IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getSites Ex", ex.getMessage());
        }
        return objs;
    }
}
