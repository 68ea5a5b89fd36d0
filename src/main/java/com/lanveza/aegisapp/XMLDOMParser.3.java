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

public class XMLDOMParser {
    public String errMessage = "";

    /**
     * @return a Array with instnces of the Actionitem statuses objects
     * @param xml String contianing the XML to be parsed
     */
    public AryObjClassess.AryActionItemStatus[] getActionItemStatuss(String xml){
        AryObjClassess.AryActionItemStatus[] ary_AS = new AryObjClassess.AryActionItemStatus[0];

        try {
            Log.i("XML to Array", "getActionItemStatuss START");

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xml));
            Document doc = db.parse(is);

            NodeList asRecords = doc.getElementsByTagName("ActionItemStatus");
            if(asRecords.getLength() > 0) {
                ary_AS = new AryObjClassess.AryActionItemStatus[asRecords.getLength()];

                for (int i = 0; i < asRecords.getLength(); i++) {
                    AryObjClassess.AryActionItemStatus eleAS = new AryObjClassess.AryActionItemStatus();
                    Element element = (Element) asRecords.item(i);

                    eleAS.Stat_Id = Integer.parseInt(((Element) element.getElementsByTagName("Stat_Id").item(0)).getChildNodes().item(0).getNodeValue());
                    eleAS.StatusName = ((Element) element.getElementsByTagName("StatusName").item(0)).getChildNodes().item(0).getNodeValue();

                    ary_AS[i] = eleAS;
                }
            }
            Log.i("XML to Array", "getActionItemStatuss END");
        } catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getAS IOEx ", e.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getActionItemStatuss Ex", e.getMessage());
        }
        return ary_AS;
    }

    /**
     * @return a Array with instnces of the location objects
     * @param xml String contianing the XML to be parsed
     */
    public AryObjClassess.AryLocation[] getLocations(String xml){
        AryObjClassess.AryLocation[] ary_L = new AryObjClassess.AryLocation[0];

        try {
            Log.i("XML to Array", "getLocations START");

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xml));
            Document doc = db.parse(is);

            NodeList lRecords = doc.getElementsByTagName("Location");
            if(lRecords.getLength() > 0) {
                ary_L = new AryObjClassess.AryLocation[lRecords.getLength()];

                for (int i = 0; i < lRecords.getLength(); i++) {
                    AryObjClassess.AryLocation eleL = new AryObjClassess.AryLocation();
                    Element element = (Element) lRecords.item(i);

                    eleL.Loc_Id = Integer.parseInt(((Element) element.getElementsByTagName("Loc_Id").item(0)).getChildNodes().item(0).getNodeValue());
                    eleL.LocationName = ((Element) element.getElementsByTagName("LocationName").item(0)).getChildNodes().item(0).getNodeValue();

                    ary_L[i] = eleL;
                }
            }
            Log.i("XML to Array", "getLocations END");
        } catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getLocations IOEx ", e.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getLocations Ex", e.getMessage());
        }
        return ary_L;
    }

    /**
     * @return a Array with instnces of the business unit objects
     * @param xml String contianing the XML to be parsed
     */
    public AryObjClassess.AryBusinessUnit[] getBusinessUnits(String xml){
        AryObjClassess.AryBusinessUnit[] ary_B = new AryObjClassess.AryBusinessUnit[0];

        try {
            Log.i("XML to Array", "getBusinessUnits START");
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xml));
            Document doc = db.parse(is);

            NodeList bRecords = doc.getElementsByTagName("BusinessUnit");
            if(bRecords.getLength() > 0) {
                ary_B = new AryObjClassess.AryBusinessUnit[bRecords.getLength()];

                for (int i = 0; i < bRecords.getLength(); i++) {
                    AryObjClassess.AryBusinessUnit eleB = new AryObjClassess.AryBusinessUnit();
                    Element element = (Element) bRecords.item(i);

                    eleB.BU_Id = Integer.parseInt(((Element) element.getElementsByTagName("BU_Id").item(0)).getChildNodes().item(0).getNodeValue());
                    eleB.BusinessUnitName = ((Element) element.getElementsByTagName("BusinessUnitName").item(0)).getChildNodes().item(0).getNodeValue();

                    ary_B[i] = eleB;
                }
            }
            Log.i("XML to Array", "getBusinessUnits END");
        } catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getBusinessUnits IOEx ", e.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getBusinessUnits Ex", e.getMessage());
        }
        return ary_B;
    }

    /**
     * @return a Array with instnces of the action item type objects
     * @param xml String contianing the XML to be parsed
     */
    public AryObjClassess.AryActionItemType[] getActionItemTypes(String xml){
        AryObjClassess.AryActionItemType[] ary_AIT = new AryObjClassess.AryActionItemType[0];

        try {
            Log.i("XML to Array", "getActionItemTypes START");

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xml));
            Document doc = db.parse(is);

            NodeList aitRecords = doc.getElementsByTagName("ActionItemType");
            if(aitRecords.getLength() > 0) {
                ary_AIT = new AryObjClassess.AryActionItemType[aitRecords.getLength()];

                for (int i = 0; i < aitRecords.getLength(); i++) {
                    AryObjClassess.AryActionItemType eleAIT = new AryObjClassess.AryActionItemType();
                    Element element = (Element) aitRecords.item(i);

                    eleAIT.AI_Type_ID = Integer.parseInt(((Element) element.getElementsByTagName("AI_Type_ID").item(0)).getChildNodes().item(0).getNodeValue());
                    eleAIT.AI_Type_Name = ((Element) element.getElementsByTagName("AI_Type_Name").item(0)).getChildNodes().item(0).getNodeValue();

                    ary_AIT[i] = eleAIT;
                }
            }
            Log.i("XML to Array", "getActionItemTypes END");
        } catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getAITypes IOEx ", e.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getAITypes Ex", e.getMessage());
        }
        return ary_AIT;
    }

    /**
     * @return a Array with instnces of the priority objects
     * @param xml String contianing the XML to be parsed
     */
    public AryObjClassess.AryPriority[] getPrioritys(String xml){
        AryObjClassess.AryPriority[] ary_P = new AryObjClassess.AryPriority[0];

        try {
            Log.i("XML to Array", "getPrioritys START");

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xml));
            Document doc = db.parse(is);

            NodeList pRecords = doc.getElementsByTagName("Priority");
            if(pRecords.getLength() > 0) {
                ary_P = new AryObjClassess.AryPriority[pRecords.getLength()];

                for (int i = 0; i < pRecords.getLength(); i++) {
                    AryObjClassess.AryPriority eleP = new AryObjClassess.AryPriority();
                    Element element = (Element) pRecords.item(i);

                    eleP.PriorityId = Integer.parseInt(((Element) element.getElementsByTagName("PriorityId").item(0)).getChildNodes().item(0).getNodeValue());
                    eleP.Priority_Name = ((Element) element.getElementsByTagName("Priority_Name").item(0)).getChildNodes().item(0).getNodeValue();

                    ary_P[i] = eleP;
                }
            }
            Log.i("XML to Array", "getPrioritys END");
        } catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getPrioritys IOEx ", e.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getPrioritys Ex", e.getMessage());
        }
        return ary_P;
    }

    /**
     * @return a Array with instnces of the audit options
     * @param xmlInspectionTypes String contianing the XML to be parsed
     */
    public AryObjClassess.AryAuditOption[] getAuditOptions(String xmlInspectionTypes){
        AryObjClassess.AryAuditOption[] ary_A = new AryObjClassess.AryAuditOption[0];

        try {
            Log.i("XML to Array", "getAuditOptions START");

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xmlInspectionTypes));
            Document doc = db.parse(is);

            NodeList aRecords = doc.getElementsByTagName("AuditOption");
            if(aRecords.getLength() > 0) {
                ary_A = new AryObjClassess.AryAuditOption[aRecords.getLength()];

                for (int i = 0; i < aRecords.getLength(); i++) {
                    AryObjClassess.AryAuditOption eleI = new AryObjClassess.AryAuditOption();
                    Element element = (Element) aRecords.item(i);

                    eleI.Option_Id = ((Element) element.getElementsByTagName("Option_Id").item(0)).getChildNodes().item(0).getNodeValue();
                    eleI.Option_Name = ((Element) element.getElementsByTagName("Option_Name").item(0)).getChildNodes().item(0).getNodeValue();

                    ary_A[i] = eleI;
                }
            }
            Log.i("XML to Array", "getAuditOptions END");
        } catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getAuditOptions IOEx ", e.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getAuditOptions Ex", e.getMessage());
        }
        return ary_A;
    }

    /**
     * @return a Array with instnces of the inspection options
     * @param xmlInspectionTypes String contianing the XML to be parsed
     */
    public AryObjClassess.AryInspectionOption[] getInspectionOptions(String xmlInspectionTypes){
        AryObjClassess.AryInspectionOption[] ary_I = new AryObjClassess.AryInspectionOption[0];

        try {
            Log.i("XML to Array", "getInspectionOptions START");

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xmlInspectionTypes));
            Document doc = db.parse(is);

            NodeList iRecords = doc.getElementsByTagName("InspectionOption");
            if(iRecords.getLength() > 0) {
                ary_I = new AryObjClassess.AryInspectionOption[iRecords.getLength()];

                for (int i = 0; i < iRecords.getLength(); i++) {
                    AryObjClassess.AryInspectionOption eleI = new AryObjClassess.AryInspectionOption();
                    Element element = (Element) iRecords.item(i);

                    eleI.Option_Id = ((Element) element.getElementsByTagName("Option_Id").item(0)).getChildNodes().item(0).getNodeValue();
                    eleI.Option_Name = ((Element) element.getElementsByTagName("Option_Name").item(0)).getChildNodes().item(0).getNodeValue();

                    ary_I[i] = eleI;
                }
            }
            Log.i("XML to Array", "getInspectionOptions END");
        } catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getInspectionOptions IOEx ", e.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getInspectionOptions Ex", e.getMessage());
        }
        return ary_I;
    }

    /**
     * @return a Array with instnces of the failure types
     * @param xmlFailureTypes String contianing the XML to be parsed
     */
    public AryObjClassess.AryFailureType[] getFailureTypes(String xmlFailureTypes){
        AryObjClassess.AryFailureType[] ary_FT = new AryObjClassess.AryFailureType[0];

        try {
            Log.i("XML to Array", "getFailureTypes START");

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xmlFailureTypes));
            Document doc = db.parse(is);

            NodeList ftRecords = doc.getElementsByTagName("FailureType");
            if(ftRecords.getLength() > 0) {
                ary_FT = new AryObjClassess.AryFailureType[ftRecords.getLength()];

                for (int i = 0; i < ftRecords.getLength(); i++) {
                    AryObjClassess.AryFailureType eleFT = new AryObjClassess.AryFailureType();
                    Element element = (Element) ftRecords.item(i);

                    eleFT.Failure_Id = Integer.parseInt(((Element) element.getElementsByTagName("Failure_Id").item(0)).getChildNodes().item(0).getNodeValue());
                    eleFT.Failure_Type_Name = ((Element) element.getElementsByTagName("Failure_Type_Name").item(0)).getChildNodes().item(0).getNodeValue();

                    ary_FT[i] = eleFT;
                }
            }
            Log.i("XML to Array", "getFailureTypes END");
        } catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getFailureTypes IOEx ", e.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getFailureTypes Ex", e.getMessage());
        }
        return ary_FT;
    }

    /**
     * @return a Array with instnces of the failure sub types
     * @param xmlFailureSubTypes String contianing the XML to be parsed
     */
    public AryObjClassess.AryFailureSubType[] getFailureSubTypes(String xmlFailureSubTypes){
        AryObjClassess.AryFailureSubType[] ary_FST = new AryObjClassess.AryFailureSubType[0];

        try {
            Log.i("XML to Array", "getFailureSubTypes START");

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xmlFailureSubTypes));
            Document doc = db.parse(is);

            NodeList fstRecords = doc.getElementsByTagName("FailureSubType");
            if(fstRecords.getLength() > 0) {
                ary_FST = new AryObjClassess.AryFailureSubType[fstRecords.getLength()];

                for (int i = 0; i < fstRecords.getLength(); i++) {
                    AryObjClassess.AryFailureSubType eleFST = new AryObjClassess.AryFailureSubType();
                    Element element = (Element) fstRecords.item(i);

                    eleFST.FSub_Id = Integer.parseInt(((Element) element.getElementsByTagName("FSub_Id").item(0)).getChildNodes().item(0).getNodeValue());
                    eleFST.FailureSub_Type_Name = ((Element) element.getElementsByTagName("FailureSub_Type_Name").item(0)).getChildNodes().item(0).getNodeValue();
                    eleFST.Failure_Id = Integer.parseInt(((Element) element.getElementsByTagName("Failure_Id").item(0)).getChildNodes().item(0).getNodeValue());

                    ary_FST[i] = eleFST;
                }
            }
            Log.i("XML to Array", "getFailureSubTypes END");
        } catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getFSubTypes IOEx ", e.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getFSubTypes Ex", e.getMessage());
        }
        return ary_FST;
    }

    /**
     * @return a Array with instnces of the RM risk type
     * @param xml String contianing the XML to be parsed
     */
    public AryObjClassess.AryRMRiskType[] getRMRiskTypes(String xml){
        AryObjClassess.AryRMRiskType[] ary_RT = new AryObjClassess.AryRMRiskType[0];

        try {
            Log.i("XML to Array", "getRMRiskTypes START");

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xml));
            Document doc = db.parse(is);

            NodeList rtRecords = doc.getElementsByTagName("RMRiskType");
            if(rtRecords.getLength() > 0) {
                ary_RT = new AryObjClassess.AryRMRiskType[rtRecords.getLength()];

                for (int i = 0; i < rtRecords.getLength(); i++) {
                    AryObjClassess.AryRMRiskType eleRT = new AryObjClassess.AryRMRiskType();
                    Element element = (Element) rtRecords.item(i);

                    eleRT.RTId = ((Element) element.getElementsByTagName("RTId").item(0)).getChildNodes().item(0).getNodeValue();
                    eleRT.RiskType = ((Element) element.getElementsByTagName("RiskType").item(0)).getChildNodes().item(0).getNodeValue();
                    eleRT.Type = ((Element) element.getElementsByTagName("Type").item(0)).getChildNodes().item(0).getNodeValue();

                    ary_RT[i] = eleRT;
                }
            }
            Log.i("XML to Array", "getRMRiskTypes END");
        } catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getRMRiskTypes IOEx ", e.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getRMRiskTypes Ex", e.getMessage());
        }
        return ary_RT;
    }

    /**
     * @return a Array with instnces of the RM potential severities
     * @param xml String contianing the XML to be parsed
     */
    public AryObjClassess.AryRMPotentialSeverity[] getRMPotentialSeveritys(String xml){
        AryObjClassess.AryRMPotentialSeverity[] ary_PS = new AryObjClassess.AryRMPotentialSeverity[0];

        try {
            Log.i("XML to Array", "getRMPotentialSeveritys START");

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xml));
            Document doc = db.parse(is);

            NodeList psRecords = doc.getElementsByTagName("RMPotentialSeverity");
            if(psRecords.getLength() > 0) {
                ary_PS = new AryObjClassess.AryRMPotentialSeverity[psRecords.getLength()];

                for (int i = 0; i < psRecords.getLength(); i++) {
                    AryObjClassess.AryRMPotentialSeverity elePS = new AryObjClassess.AryRMPotentialSeverity();
                    Element element = (Element) psRecords.item(i);

                    elePS.PSId = ((Element) element.getElementsByTagName("PSId").item(0)).getChildNodes().item(0).getNodeValue();
                    elePS.PSName = ((Element) element.getElementsByTagName("PSName").item(0)).getChildNodes().item(0).getNodeValue();
                    elePS.Type = ((Element) element.getElementsByTagName("Type").item(0)).getChildNodes().item(0).getNodeValue();

                    ary_PS[i] = elePS;
                }
            }
            Log.i("XML to Array", "getRMPotentialSeveritys END");
        } catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getRMPSeveritys IOEx ", e.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getRMPSeveritys Ex", e.getMessage());
        }
        return ary_PS;
    }

    /**
     * @return a Array with instnces of the RM actual severity
     * @param xml String contianing the XML to be parsed
     */
    public AryObjClassess.AryRMActualSeverity[] getRMActualSeveritys(String xml){
        AryObjClassess.AryRMActualSeverity[] ary_AS = new AryObjClassess.AryRMActualSeverity[0];

        try {
            Log.i("XML to Array", "getRMActualSeveritys START");

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xml));
            Document doc = db.parse(is);

            NodeList asRecords = doc.getElementsByTagName("RMActualSeverity");
            if(asRecords.getLength() > 0) {
                ary_AS = new AryObjClassess.AryRMActualSeverity[asRecords.getLength()];

                for (int i = 0; i < asRecords.getLength(); i++) {
                    AryObjClassess.AryRMActualSeverity eleAS = new AryObjClassess.AryRMActualSeverity();
                    Element element = (Element) asRecords.item(i);

                    eleAS.RMASId = Integer.parseInt(((Element) element.getElementsByTagName("RMASId").item(0)).getChildNodes().item(0).getNodeValue());
                    eleAS.RTId = ((Element) element.getElementsByTagName("RTId").item(0)).getChildNodes().item(0).getNodeValue();
                    eleAS.ASName = ((Element) element.getElementsByTagName("ASName").item(0)).getChildNodes().item(0).getNodeValue();
                    eleAS.Type = ((Element) element.getElementsByTagName("Type").item(0)).getChildNodes().item(0).getNodeValue();

                    ary_AS[i] = eleAS;
                }
            }
            Log.i("XML to Array", "getRMActualSeveritys END");
        } catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getRMAS IOEx ", e.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getRMActualSeveritys Ex", e.getMessage());
        }
        return ary_AS;
    }

    /**
     * @return a Array with instnces of the RM structure properties
     * @param xml String contianing the XML to be parsed
     */
    public AryObjClassess.AryRMStructureProp[] getRMStructureProps(String xml){
        AryObjClassess.AryRMStructureProp[] ary_SP = new AryObjClassess.AryRMStructureProp[0];

        try {
            Log.i("XML to Array", "getRMStructureProps START");

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xml));
            Document doc = db.parse(is);

            NodeList spRecords = doc.getElementsByTagName("RMStructureProp");
            if(spRecords.getLength() > 0) {
                ary_SP = new AryObjClassess.AryRMStructureProp[spRecords.getLength()];

                for (int i = 0; i < spRecords.getLength(); i++) {
                    AryObjClassess.AryRMStructureProp eleSP = new AryObjClassess.AryRMStructureProp();
                    Element element = (Element) spRecords.item(i);

                    eleSP.RMId = Integer.parseInt(((Element) element.getElementsByTagName("RMId").item(0)).getChildNodes().item(0).getNodeValue());
                    eleSP.RiskLevelText = (((Element) element.getElementsByTagName("RiskLevelText").item(0)).getChildNodes().getLength() == 0) ? "" : ((Element) element.getElementsByTagName("RiskLevelText").item(0)).getChildNodes().item(0).getNodeValue();
                    eleSP.RevenueText = (((Element) element.getElementsByTagName("RevenueText").item(0)).getChildNodes().getLength() == 0) ? "" : ((Element) element.getElementsByTagName("RevenueText").item(0)).getChildNodes().item(0).getNodeValue();
                    eleSP.RevenueShow = Integer.parseInt(((Element) element.getElementsByTagName("RevenueShow").item(0)).getChildNodes().item(0).getNodeValue());
                    eleSP.ReputationText = (((Element) element.getElementsByTagName("ReputationText").item(0)).getChildNodes().getLength() == 0) ? "" : ((Element) element.getElementsByTagName("ReputationText").item(0)).getChildNodes().item(0).getNodeValue();
                    eleSP.ReputationShow = Integer.parseInt(((Element) element.getElementsByTagName("ReputationShow").item(0)).getChildNodes().item(0).getNodeValue());

                    ary_SP[i] = eleSP;
                }
            }
            Log.i("XML to Array", "getRMStructureProps END");
        } catch (IOException e) {
            errMessage = e.getMessage();
            Log.i("getRMSProps IOEx ", e.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getRMStructureProps Ex", e.getMessage());
        }
        return ary_SP;
    }
}
