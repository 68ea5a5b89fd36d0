package com.lanveza.aegisapp;

import android.util.Log;

import com.lanveza.aegisapp.AryObjClassess.AryActionitemApprovers;
import com.lanveza.aegisapp.AryObjClassess.AryActivityType;
import com.lanveza.aegisapp.AryObjClassess.AryAsset;
import com.lanveza.aegisapp.AryObjClassess.AryDamage;
import com.lanveza.aegisapp.AryObjClassess.AryEmployee;
import com.lanveza.aegisapp.AryObjClassess.AryHazardCategory;
import com.lanveza.aegisapp.AryObjClassess.AryInjuryType;
import com.lanveza.aegisapp.AryObjClassess.AryOutcome;
import com.lanveza.aegisapp.AryObjClassess.AryPotentialSeverity;
import com.lanveza.aegisapp.AryObjClassess.AryProbability;
import com.lanveza.aegisapp.AryObjClassess.AryRoadCondition;
import com.lanveza.aegisapp.AryObjClassess.AryVehicle;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Turns XML documents into arrays of data objects, one method per record type,
 * and records any failure message in errMessage.
 */
public class XMLDOMParser {

    public String errMessage = "";

    public AryProbability[] getProbabilitys(String xml) {

        AryProbability[] retAryProbabilitys = new AryProbability[0];
        try {
            Log.i("XML to Array", "getProbabilitys START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            NodeList listUsers = doc.getElementsByTagName("Probability");
            if (listUsers.getLength() > 0) {
                retAryProbabilitys = new AryProbability[listUsers.getLength()];
                for (int i = 0; i < listUsers.getLength(); i++) {
                    AryProbability mProbability = new AryProbability();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) listUsers.item(i);

                    mProbability.Prob_Id = Integer.parseInt(e.getElementsByTagName("Prob_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mProbability.ProbabilityName = e.getElementsByTagName("ProbabilityName").item(0).getChildNodes().item(0).getNodeValue();

                    retAryProbabilitys[i] = mProbability;
                }
            }
            Log.i("XML to Array", "getProbabilitys END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getProbabilitys IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getProbabilitys Ex", ex.getMessage());
        }
        return retAryProbabilitys;
    }


    public AryHazardCategory[] getHazardCategorys(String xml) {
        AryHazardCategory[] retAryHazardCategorys = new AryHazardCategory[0];
        try {
            Log.i("XML to Array", "getHazardCategorys START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            NodeList listUsers = doc.getElementsByTagName("HazardCategory");
            if (listUsers.getLength() > 0) {
                retAryHazardCategorys = new AryHazardCategory[listUsers.getLength()];
                for (int i = 0; i < listUsers.getLength(); i++) {
                    AryHazardCategory mHazardCategory = new AryHazardCategory();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) listUsers.item(i);

                    mHazardCategory.Hazard_Id = Integer.parseInt(e.getElementsByTagName("Hazard_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mHazardCategory.HazardCategoryName = e.getElementsByTagName("HazardCategoryName").item(0).getChildNodes().item(0).getNodeValue();

                    retAryHazardCategorys[i] = mHazardCategory;
                }
            }
            Log.i("XML to Array", "getHazardCategorys END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getHC IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getHazardCategorys Ex", ex.getMessage());
        }
        return retAryHazardCategorys;
    }

    public AryActivityType[] getActivityTypes(String xml) {
        AryActivityType[] retAryActivityTypes = new AryActivityType[0];
        try {
            Log.i("XML to Array", "getActivityTypes START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            NodeList listUsers = doc.getElementsByTagName("ActivityType");
            if (listUsers.getLength() > 0) {
                retAryActivityTypes = new AryActivityType[listUsers.getLength()];
                for (int i = 0; i < listUsers.getLength(); i++) {
                    AryActivityType mActivityType = new AryActivityType();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) listUsers.item(i);

                    mActivityType.ActType_Id = Integer.parseInt(e.getElementsByTagName("ActType_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mActivityType.ActivityTypeName = e.getElementsByTagName("ActivityTypeName").item(0).getChildNodes().item(0).getNodeValue();

                    retAryActivityTypes[i] = mActivityType;
                }
            }
            Log.i("XML to Array", "getActivityTypes END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getActivityTypes IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getActivityTypes Ex", ex.getMessage());
        }
        return retAryActivityTypes;
    }

    public AryEmployee[] getEmployees(String xml) {
        AryEmployee[] retAryEmployees = new AryEmployee[0];
        try {
            Log.i("XML to Array", "getEmployees START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            NodeList listUsers = doc.getElementsByTagName("Employee");
            if (listUsers.getLength() > 0) {
                retAryEmployees = new AryEmployee[listUsers.getLength()];
                for (int i = 0; i < listUsers.getLength(); i++) {
                    AryEmployee mEmployee = new AryEmployee();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) listUsers.item(i);

                    mEmployee.Emp_Id = Integer.parseInt(e.getElementsByTagName("Emp_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mEmployee.Login_Id = Integer.parseInt(e.getElementsByTagName("Login_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mEmployee.User_Status = Integer.parseInt(e.getElementsByTagName("User_Status").item(0).getChildNodes().item(0).getNodeValue());

                    mEmployee.Payroll_No = e.getElementsByTagName("Payroll_No").item(0).getChildNodes().item(0).getNodeValue();
                    mEmployee.EmployeePayrollNo = e.getElementsByTagName("EmployeePayrollNo").item(0).getChildNodes().item(0).getNodeValue();

                    mEmployee.Dept_Id = Integer.parseInt(e.getElementsByTagName("Dept_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mEmployee.Loc_Id = Integer.parseInt(e.getElementsByTagName("Loc_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mEmployee.BU_Id = Integer.parseInt(e.getElementsByTagName("BU_Id").item(0).getChildNodes().item(0).getNodeValue());

                    mEmployee.JobPositionId = Integer.parseInt(e.getElementsByTagName("JobPositionId").item(0).getChildNodes().item(0).getNodeValue());

                    retAryEmployees[i] = mEmployee;
                }
            }
            Log.i("XML to Array", "getEmployees END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getEmployees IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getEmployees Ex", ex.getMessage());
        }
        return retAryEmployees;
    }

    public AryActionitemApprovers[] getActionitemApprovers(String xml) {
        AryActionitemApprovers[] retAryActionitemApprovers = new AryActionitemApprovers[0];
        try {
            Log.i("XML to Array", "getActionitemApprovers START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            NodeList listUsers = doc.getElementsByTagName("ActionitemApprovers");
            if (listUsers.getLength() > 0) {
                retAryActionitemApprovers = new AryActionitemApprovers[listUsers.getLength()];
                for (int i = 0; i < listUsers.getLength(); i++) {
                    AryActionitemApprovers mActionitemApprovers = new AryActionitemApprovers();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) listUsers.item(i);

                    mActionitemApprovers.Emp_Id = Integer.parseInt(e.getElementsByTagName("Emp_Id").item(0).getChildNodes().item(0).getNodeValue());

                    mActionitemApprovers.Payroll_No = e.getElementsByTagName("Payroll_No").item(0).getChildNodes().item(0).getNodeValue();
                    mActionitemApprovers.EmployeePayrollNo = e.getElementsByTagName("EmployeePayrollNo").item(0).getChildNodes().item(0).getNodeValue();

                    mActionitemApprovers.SQ = Integer.parseInt(e.getElementsByTagName("SQ").item(0).getChildNodes().item(0).getNodeValue());
                    mActionitemApprovers.HSE = Integer.parseInt(e.getElementsByTagName("HSE").item(0).getChildNodes().item(0).getNodeValue());
                    mActionitemApprovers.Observation = Integer.parseInt(e.getElementsByTagName("Observation").item(0).getChildNodes().item(0).getNodeValue());
                    mActionitemApprovers.Meeting = Integer.parseInt(e.getElementsByTagName("Meeting").item(0).getChildNodes().item(0).getNodeValue());
                    mActionitemApprovers.Audit = Integer.parseInt(e.getElementsByTagName("Audit").item(0).getChildNodes().item(0).getNodeValue());
                    mActionitemApprovers.NC = Integer.parseInt(e.getElementsByTagName("NC").item(0).getChildNodes().item(0).getNodeValue());
                    mActionitemApprovers.RA = Integer.parseInt(e.getElementsByTagName("RA").item(0).getChildNodes().item(0).getNodeValue());
                    mActionitemApprovers.Inspection = Integer.parseInt(e.getElementsByTagName("Inspection").item(0).getChildNodes().item(0).getNodeValue());

                    retAryActionitemApprovers[i] = mActionitemApprovers;
                }
            }
            Log.i("XML to Array", "getEmployees END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("AIApprover IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("AIApprover Ex", ex.getMessage());
        }
        return retAryActionitemApprovers;
    }


    public AryInjuryType[] getInjuryTypes(String xml) {
        AryInjuryType[] retAryInjuryTypes = new AryInjuryType[0];
        try {
            Log.i("XML to Array", "getInjuryTypes START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            NodeList listUsers = doc.getElementsByTagName("InjuryType");
            if (listUsers.getLength() > 0) {
                retAryInjuryTypes = new AryInjuryType[listUsers.getLength()];
                for (int i = 0; i < listUsers.getLength(); i++) {
                    AryInjuryType mInjuryType = new AryInjuryType();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) listUsers.item(i);

                    mInjuryType.InjuryType_Id = Integer.parseInt(e.getElementsByTagName("InjuryType_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mInjuryType.InjuryTypeName = e.getElementsByTagName("InjuryTypeName").item(0).getChildNodes().item(0).getNodeValue();

                    retAryInjuryTypes[i] = mInjuryType;
                }
            }
            Log.i("XML to Array", "getInjuryTypes END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getInjuryTypes IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getInjuryTypes Ex", ex.getMessage());
        }
        return retAryInjuryTypes;
    }

    public AryOutcome[] getOutcomes(String xml) {
        AryOutcome[] retAryOutcome = new AryOutcome[0];
        try {
            Log.i("XML to Array", "getOutcomes START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            NodeList listUsers = doc.getElementsByTagName("Outcome");
            if (listUsers.getLength() > 0) {
                retAryOutcome = new AryOutcome[listUsers.getLength()];
                for (int i = 0; i < listUsers.getLength(); i++) {
                    AryOutcome mOutcome = new AryOutcome();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) listUsers.item(i);

                    mOutcome.Outc_Id = Integer.parseInt(e.getElementsByTagName("Outc_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mOutcome.OutcomeName = e.getElementsByTagName("OutcomeName").item(0).getChildNodes().item(0).getNodeValue();

                    retAryOutcome[i] = mOutcome;
                }
            }
            Log.i("XML to Array", "getOutcomes END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getOutcomes IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getOutcomes Ex", ex.getMessage());
        }
        return retAryOutcome;
    }

    public AryPotentialSeverity[] getPotentialSeveritys(String xml) {
        AryPotentialSeverity[] retAryPotentialSeverity = new AryPotentialSeverity[0];
        try {
            Log.i("XML to Array", "getPotentialSeveritys START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            NodeList listUsers = doc.getElementsByTagName("PotentialSeverity");
            if (listUsers.getLength() > 0) {
                retAryPotentialSeverity = new AryPotentialSeverity[listUsers.getLength()];
                for (int i = 0; i < listUsers.getLength(); i++) {
                    AryPotentialSeverity mPotentialSeverity = new AryPotentialSeverity();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) listUsers.item(i);

                    mPotentialSeverity.PotSev_Id = Integer.parseInt(e.getElementsByTagName("PotSev_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mPotentialSeverity.PotentialSeverityName = e.getElementsByTagName("PotentialSeverityName").item(0).getChildNodes().item(0).getNodeValue();

                    retAryPotentialSeverity[i] = mPotentialSeverity;
                }
            }
            Log.i("XML to Array", "getPotentialSeveritys END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getPS IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getPS Ex", ex.getMessage());
        }
        return retAryPotentialSeverity;
    }

    public AryVehicle[] getVehicles(String xml) {
        AryVehicle[] retAryVehicle = new AryVehicle[0];
        try {
            Log.i("XML to Array", "getVehicles START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            NodeList listUsers = doc.getElementsByTagName("Vehicle");
            if (listUsers.getLength() > 0) {
                retAryVehicle = new AryVehicle[listUsers.getLength()];
                for (int i = 0; i < listUsers.getLength(); i++) {
                    AryVehicle mVehicle = new AryVehicle();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) listUsers.item(i);

                    mVehicle.Vehicle_Id = Integer.parseInt(e.getElementsByTagName("Vehicle_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mVehicle.VehicleName = e.getElementsByTagName("VehicleName").item(0).getChildNodes().item(0).getNodeValue();

                    retAryVehicle[i] = mVehicle;
                }
            }
            Log.i("XML to Array", "getVehicles END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getVehicles IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getVehicles Ex", ex.getMessage());
        }
        return retAryVehicle;
    }

    public AryRoadCondition[] getRoadConditions(String xml) {
        AryRoadCondition[] retAryRoadCondition = new AryRoadCondition[0];
        try {
            Log.i("XML to Array", "getRoadConditions START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            NodeList listUsers = doc.getElementsByTagName("RoadCondition");
            if (listUsers.getLength() > 0) {
                retAryRoadCondition = new AryRoadCondition[listUsers.getLength()];
                for (int i = 0; i < listUsers.getLength(); i++) {
                    AryRoadCondition mRoadCondition = new AryRoadCondition();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) listUsers.item(i);

                    mRoadCondition.RoadC_Id = Integer.parseInt(e.getElementsByTagName("RoadC_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mRoadCondition.RoadConditionName = e.getElementsByTagName("RoadConditionName").item(0).getChildNodes().item(0).getNodeValue();

                    retAryRoadCondition[i] = mRoadCondition;
                }
            }
            Log.i("XML to Array", "getRoadConditions END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getRoadConditions IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getRoadConditions Ex", ex.getMessage());
        }
        return retAryRoadCondition;
    }

    public AryDamage[] getDamages(String xml) {
        AryDamage[] retAryDamage = new AryDamage[0];
        try {
            Log.i("XML to Array", "getDamages START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            NodeList listUsers = doc.getElementsByTagName("Damage");
            if (listUsers.getLength() > 0) {
                retAryDamage = new AryDamage[listUsers.getLength()];
                for (int i = 0; i < listUsers.getLength(); i++) {
                    AryDamage mDamage = new AryDamage();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) listUsers.item(i);

                    mDamage.Dam_Id = Integer.parseInt(e.getElementsByTagName("Dam_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mDamage.DamageName = e.getElementsByTagName("DamageName").item(0).getChildNodes().item(0).getNodeValue();

                    retAryDamage[i] = mDamage;
                }
            }
            Log.i("XML to Array", "getDamages END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getDamages IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getDamages Ex", ex.getMessage());
        }
        return retAryDamage;
    }

    public AryAsset[] getAssets(String xml) {
        AryAsset[] retAryAsset = new AryAsset[0];
        try {
            Log.i("XML to Array", "getAssets START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            NodeList listUsers = doc.getElementsByTagName("Asset");
            if (listUsers.getLength() > 0) {
                retAryAsset = new AryAsset[listUsers.getLength()];
                for (int i = 0; i < listUsers.getLength(); i++) {
                    AryAsset mAsset = new AryAsset();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) listUsers.item(i);
                    mAsset.Asset_Id = Integer.parseInt(e.getElementsByTagName("Asset_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mAsset.AssetName = e.getElementsByTagName("AssetName").item(0).getChildNodes().item(0).getNodeValue();
                    retAryAsset[i] = mAsset;
                }
            }
            Log.i("XML to Array", "getAssets END");
        } catch (IOException ioe) {
            errMessage = ioe.getMessage();
            Log.i("getAssets IOEx ", ioe.getMessage());
        } catch (Exception ex) {
            errMessage = ex.getMessage();
            Log.i("getAssets Ex", ex.getMessage());
        }
        return retAryAsset;
    }
}
