/*
 * Turns XML strings into arrays of record objects, a ConfigProp, a count or a single message
 * string. Each parsing method builds its own DOM parser and parses the whole string. It then finds
 * the elements with one record tag at any depth and copies the first child value of named
 * sub-elements into fields, using Integer.parseInt for numeric ones. Exceptions never leave a
 * method: the message goes to errMessage and the log, and the method returns what it held, such as
 * an empty or partly filled array, a default object or 0. errMessage is the only shared state, and
 * it is set only on failure and never cleared. The methods need no call order.
 */
package com.lanveza.aegisapp;

import android.util.Log;

import com.lanveza.aegisapp.core.ConfigProp;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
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
import javax.xml.parsers.ParserConfigurationException;
import com.lanveza.aegisapp.AryObjClassess.AryContractorInvolved;
import com.lanveza.aegisapp.AryObjClassess.AryMaterialReleased;
import com.lanveza.aegisapp.AryObjClassess.AryObsType;
import com.lanveza.aegisapp.AryObjClassess.AryObservationCategory;
import com.lanveza.aegisapp.AryObjClassess.AryParameter;
import com.lanveza.aegisapp.AryObjClassess.ArySafeObservation;
import com.lanveza.aegisapp.AryObjClassess.ArySafeTrackCrew;
import com.lanveza.aegisapp.AryObjClassess.ArySafeTrackLocation;
import com.lanveza.aegisapp.AryObjClassess.ArySafeTrackPosition;
import com.lanveza.aegisapp.AryObjClassess.ArySafeTrackStatus;
import com.lanveza.aegisapp.AryObjClassess.AryUnSafeObservation;
import com.lanveza.aegisapp.AryObjClassess.AryUnSafeSubCategory;
import com.lanveza.aegisapp.AryObjClassess.AryWeatherCondition;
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
import org.w3c.dom.Node;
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

/**
 * No parser object is kept between calls. Every method creates a fresh DocumentBuilderFactory and
 * DocumentBuilder, so two calls on one instance share nothing except errMessage, and they can be
 * made in any order.
 */
public class XMLDOMParser {
    /**
     * Holds the message of the most recent failure from any parse method in this instance. A
     * successful call does not reset it, so a non-empty value alone does not show that the latest
     * call failed. It can also be null when the caught exception carried no message.
     */
    public String errMessage = "";

    /**
     * Rounds value to digitkey decimal places and returns a float. For value 3.14159f and digitkey
     * 2, the multiplier is 100, Math.round(314.159f) gives 314, and 314 / 100 gives 3.14f. The
     * result is a float, so the decimal is held as the nearest float value.
     */
    float get_ROUND(float value, float digitkey) {
        // With no decimal places the scaling is skipped. Math.round of a float returns an int that
        // widens back to float, so 2.5f gives 3.0f and -2.5f gives -2.0f, because ties round
        // toward positive infinity.
        if (digitkey == 0)
            return Math.round(value);

        // The multiplier is built by repeated multiplication by 10. The loop runs while i <=
        // digitkey, so a fractional digitkey such as 1.5 gives 10 (only i = 1 passes), and a
        // negative digitkey leaves 1, which rounds to a whole number like the zero case.
        long multiplier = 1L;
        // Math.round of a float returns an int, so the scaled product must stay inside int range.
        // For value 1e9f with digitkey 2 the product 1e11 is clamped to 2147483647 before the
        // division by 100.
        for (int i=1; i<=digitkey; i++) {
            multiplier *= 10;
        }
        // scale by 10^digitkey, round, then scale back
        return  (float) (Math.round((multiplier*value))) / multiplier ;
    }

    /**
     * Returns the text of the first Msg element inside the first tblMsg element. It returns ""
     * when there is no tblMsg or when parsing or the lookup fails. Any later tblMsg elements in
     * the same response are ignored.
     */
    public String getWSTblMsg(String msgXMLstr) {
        // The result stays "" on every failure path, so a "" return cannot be told apart from a
        // response without tblMsg unless errMessage is compared before and after the call.
        String tblMsg = "";
        try {
            // The factory keeps its default settings here. DOCTYPE declarations are accepted, and
            // the factory is not namespace aware, so tag names must match the qualified names in
            // the XML exactly, including any prefix.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The StringReader constructor throws NullPointerException for a null argument. That
            // exception lands in the general catch, so a null input gives "" and sets errMessage.
            InputSource xmlSource = new InputSource(new StringReader(msgXMLstr));

            // The whole string is parsed into a tree before any lookup. An empty or malformed
            // string makes parse throw a SAXException, which is handled by the general Exception
            // branch, not the IOException one.
            Document doc = db.parse(xmlSource);

            // getElementsByTagName searches the whole document at any depth in document order, so
            // a tblMsg nested inside another element is found as readily as one at the root.
            NodeList nl = doc.getElementsByTagName("tblMsg");
            Log.i("XMLDOMParser", ""+nl.getLength());
            // With zero tblMsg matches the method returns "" and leaves errMessage untouched, so
            // this case records nothing.
            if(nl.getLength() > 0) {
                Element node = (Element) nl.item(0);
                Element elementMain = node;
                // The Msg lookup runs inside the first tblMsg only and takes its first Msg
                // descendant. If Msg is missing, item(0) is null and the chain throws. If Msg is
                // empty, it has no child, item(0) is null again, and the result stays "".
                tblMsg = elementMain.getElementsByTagName("Msg").item(0).getChildNodes().item(0).getNodeValue();

                Log.i("tblMsgtblMsgtblMsgtblMs", ""+errMessage);
            }
        }
        catch (IOException e1) {
            // IOException is caught before Exception because it is a subclass of it. Both branches
            // store the message in errMessage and log it, and neither rethrows, so the caller
            // always receives a string.
            errMessage = e1.getMessage();
            Log.i("IOException ", e1.getMessage());
        }
        catch (Exception e) {
            // Parse errors, missing elements and null node chains all end here. Control then falls
            // through to the return with tblMsg still "".
            errMessage = e.getMessage();
            Log.i("XMLDOMParser Exception", e.getMessage());
        }
        return tblMsg;
    }

    /**
     * Follows the same steps as getWSTblMsg, but reads the first URL element inside the first
     * WebServiceURL element. The text is returned as found, with no check of its format.
     */
    public String CheckWebSURL(String msgXMLstr) {
        String tblMsg = "";
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(msgXMLstr));

            Document doc = db.parse(xmlSource);

            // Only the first WebServiceURL element is used, even when the response holds several.
            NodeList nl = doc.getElementsByTagName("WebServiceURL");
            Log.i("XMLDOMParser", ""+nl.getLength());
            if(nl.getLength() > 0) {
                Element node = (Element) nl.item(0);
                Element elementMain = node;
                // An empty URL element has no child node, so this chain throws. The method then
                // returns "" and records the message in errMessage.
                tblMsg = elementMain.getElementsByTagName("URL").item(0).getChildNodes().item(0).getNodeValue();

                Log.i("tblMsgtblMsgtblMsgtblMs", ""+errMessage);
            }
        }
        catch (IOException e1) {
            errMessage = e1.getMessage();
            Log.i("IOException ", e1.getMessage());
        }
        catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("XMLDOMParser Exception", e.getMessage());
        }
        // The value is the raw text node, so whitespace or line breaks inside the URL element are
        // kept in the returned string.
        return tblMsg;
    }

    /**
     * Works exactly like getWSTblMsg except that the outer element is tblPTW. The inner element is
     * still named Msg.
     */
    public String getWSTblPTW(String msgXMLstr) {
        String tblMsg = "";
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(msgXMLstr));

            Document doc = db.parse(xmlSource);

            // Only tblPTW elements are searched for. A tblMsg element elsewhere in the same
            // response is not read by this method.
            NodeList nl = doc.getElementsByTagName("tblPTW");
            Log.i("XMLDOMParser", ""+nl.getLength());
            if(nl.getLength() > 0) {
                Element node = (Element) nl.item(0);
                Element elementMain = node;
                // getElementsByTagName on the tblPTW element searches only inside it, so a Msg
                // element outside tblPTW is never taken as the result.
                tblMsg = elementMain.getElementsByTagName("Msg").item(0).getChildNodes().item(0).getNodeValue();


                Log.i("tblMsgtblMsgtblMsgtblMs", ""+errMessage);
            }
        }
        catch (IOException e1) {
            errMessage = e1.getMessage();
            Log.i("IOException ", e1.getMessage());
        }
        catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("XMLDOMParser Exception", e.getMessage());
        }
        return tblMsg;
    }

    /**
     * Reads tblCount from the first tblMasterSummary element as an integer. It returns 0 both when
     * that element is absent and when parsing fails, so a real count of 0 looks like a failure
     * unless errMessage is checked.
     */
    public Integer getMasterSummary(String MasterSummaryXMLstr) {
        // The boxed Integer starts at 0 and is replaced only when tblCount parses successfully.
        Integer ms_tblCount = 0;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(MasterSummaryXMLstr));

            Document doc = db.parse(xmlSource);

            // Only the first tblMasterSummary is used. A second one in the same response is
            // ignored.
            NodeList nl = doc.getElementsByTagName("tblMasterSummary");
            if(nl.getLength() > 0) {
                Element node = (Element) nl.item(0);
                // parseInt accepts an optional sign, so "-3" gives -3. A pretty-printed value with
                // a newline or space, or "12.0", throws instead, and the result stays 0.
                ms_tblCount = Integer.parseInt(node.getElementsByTagName("tblCount").item(0).getChildNodes().item(0).getNodeValue());
            }
        }
        catch (IOException e1) {
            errMessage = e1.getMessage();
            Log.i("IOException ", e1.getMessage());
        }
        catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("XMLDOMParser Exception", e.getMessage());
        }
        return ms_tblCount;
    }

    /**
     * Builds one AryLogin for each tblLogin element, in document order. Login_Id, OfflineStatus
     * and Emp_Id must parse as integers, and Login_Name, Login_Password and Emp_EmailId must hold
     * non-empty text.
     */
    public AryObjClassess.AryLogin[] getLogins(String LoginXMLstr) {
        // A zero-length array, never null, is returned when there are no records and when the
        // failure comes before the array is sized.
        AryObjClassess.AryLogin[] aryLogins = new AryObjClassess.AryLogin[0];
        try {
            Log.i("XML to Array", "getLogins START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // A null LoginXMLstr throws in the StringReader constructor, and the general catch
            // returns the zero-length array.
            InputSource xmlSource = new InputSource(new StringReader(LoginXMLstr));

            Document doc = db.parse(xmlSource);

            // Only elements named exactly tblLogin are records. The six child lookups below then
            // run inside each record element.
            NodeList nl = doc.getElementsByTagName("tblLogin");
            if(nl.getLength() > 0) {
                // The array is sized to the match count before any record is read. If record k
                // throws, slots 0 to k-1 hold objects and slots k onward are null, and that array
                // is returned. With 3 records and a bad Emp_Id in the second, the result is
                // [login, null, null].
                aryLogins = new AryObjClassess.AryLogin[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryLogin aryLogin = new AryObjClassess.AryLogin();
                    Element node = (Element) nl.item(n);
                    // Each child lookup searches any depth below the record and takes the first
                    // match in document order. A missing or empty element leaves item(0) null and
                    // the chained call throws. A value written as "\n 5\n" by a pretty printer
                    // also fails parseInt.
                    aryLogin.Login_Id = Integer.parseInt(node.getElementsByTagName("Login_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryLogin.Login_Name = node.getElementsByTagName("Login_Name").item(0).getChildNodes().item(0).getNodeValue();
                    // The password is copied as the raw text node value. No trimming or decoding
                    // is applied, so any surrounding whitespace inside the element is kept.
                    aryLogin.Login_Password = node.getElementsByTagName("Login_Password").item(0).getChildNodes().item(0).getNodeValue();
                    aryLogin.OfflineStatus = Integer.parseInt(node.getElementsByTagName("OfflineStatus").item(0).getChildNodes().item(0).getNodeValue());
                    aryLogin.Emp_Id = Integer.parseInt(node.getElementsByTagName("Emp_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryLogin.Emp_EmailId = node.getElementsByTagName("Emp_EmailId").item(0).getChildNodes().item(0).getNodeValue();

                    // The object goes into the array only after all six fields are read, so a
                    // half-filled AryLogin never appears in the result.
                    aryLogins[n] = aryLogin;
                }
            }
            // The END line is logged only when every record parsed, so a START line with no
            // matching END marks a call that failed.
            Log.i("XML to Array", "getLogins END");
        } catch (IOException e1) {
            errMessage = e1.getMessage();
            Log.i("getLogins IOEx ", e1.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getLogins Ex", e.getMessage());
        }

        return aryLogins;
    }

    /**
     * Fills a single ConfigProp from a response that must hold exactly one tblConfig element.
     */
    public ConfigProp getConfig(String ConfigXMLstr) {
        // This object is returned on every path. Fields the parse never reaches keep whatever the
        // ConfigProp constructor gave them.
        ConfigProp configProp = new ConfigProp();
        try {
            Log.i("XML to Array", "getConfig START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(ConfigXMLstr));
            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("tblConfig");
            // Exactly one tblConfig is required. With none, or with two or more, nothing is copied
            // and errMessage is not set, so the caller gets the unfilled object with no sign of
            // the reason.
            if(nl.getLength() == 1) {
                // The loop body runs once, because the check above only lets through a length of
                // 1.
                for(int n=0; n<nl.getLength(); n++) {
                    Element node = (Element) nl.item(n);
                    // Fields are written straight into the returned object, so a failure part way
                    // keeps the earlier ones. If Email is missing, Login_Id through Emp_Name are
                    // set while Tenant_Id and the later fields are left as constructed.
                    configProp.Login_Id = Integer.parseInt(node.getElementsByTagName("Login_Id").item(0).getChildNodes().item(0).getNodeValue());
                    configProp.Login_Name = node.getElementsByTagName("Login_Name").item(0).getChildNodes().item(0).getNodeValue();
                    configProp.BU_Id = Integer.parseInt(node.getElementsByTagName("BU_Id").item(0).getChildNodes().item(0).getNodeValue());
                    configProp.Emp_Id = Integer.parseInt(node.getElementsByTagName("Emp_Id").item(0).getChildNodes().item(0).getNodeValue());
                    configProp.Emp_Name = node.getElementsByTagName("Emp_Name").item(0).getChildNodes().item(0).getNodeValue();
                    configProp.Email = node.getElementsByTagName("Email").item(0).getChildNodes().item(0).getNodeValue();
                    // Device_Id is not read from the XML. It is set to "" whenever parsing reaches
                    // this line, replacing any constructor value.
                    configProp.Device_Id = "";
                    configProp.Tenant_Id = Integer.parseInt(node.getElementsByTagName("Tenant_Id").item(0).getChildNodes().item(0).getNodeValue());
                    configProp.Tenant_Name = node.getElementsByTagName("Tenant_Name").item(0).getChildNodes().item(0).getNodeValue();
                    configProp.User_Password = node.getElementsByTagName("User_Password").item(0).getChildNodes().item(0).getNodeValue();
                    configProp.UserRight = node.getElementsByTagName("UserRight").item(0).getChildNodes().item(0).getNodeValue();
                    // Download_Date and AuditIds are likewise set to "" rather than read. Elements
                    // with those names in the XML are ignored.
                    configProp.Download_Date = "";
                    configProp.AuditIds = "";
                    // TenantShortName is read last, after the blank defaults. An empty
                    // TenantShortName element throws and leaves that field unset while every
                    // earlier field is already filled.
                    configProp.TenantShortName = node.getElementsByTagName("TenantShortName").item(0).getChildNodes().item(0).getNodeValue();
                }
            }
            Log.i("XML to Array", "getConfig END");
        } catch (IOException e1) {
            errMessage = e1.getMessage();
            Log.i("getConfig IOEx ", e1.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getConfig Ex", e.getMessage());
        }

        return configProp;
    }

    /**
     * Builds one AryCurrency for each Currency element. Currency_Id must parse as an int, and
     * CurrencyName needs non-empty text.
     */
    public AryObjClassess.AryCurrency[] getCurrencys(String currencyXMLstr) {
        AryObjClassess.AryCurrency[] aryCurrencys = new AryObjClassess.AryCurrency[0];
        try {
            Log.i("XML to Array", "getCurrencys START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(currencyXMLstr));

            Document doc = db.parse(xmlSource);

            // Names are compared whole, so CurrencyName and Currency_Id elements are not counted
            // as Currency records.
            NodeList nl = doc.getElementsByTagName("Currency");
            if(nl.getLength() > 0) {
                aryCurrencys = new AryObjClassess.AryCurrency[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryCurrency aryCurrency = new AryObjClassess.AryCurrency();
                    Element node = (Element) nl.item(n);
                    // parseInt ignores leading zeros, so "007" gives 7, while "7.5" or "7 " throws
                    // and stops the loop at this record.
                    aryCurrency.Currency_Id = Integer.parseInt(node.getElementsByTagName("Currency_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryCurrency.CurrencyName = node.getElementsByTagName("CurrencyName").item(0).getChildNodes().item(0).getNodeValue();

                    // Slots fill in document order. As in getLogins, a failing record leaves its
                    // own slot and all later slots null.
                    aryCurrencys[n] = aryCurrency;
                }
            }
            Log.i("XML to Array", "getCurrencys END");
        } catch (IOException e1) {
            errMessage = e1.getMessage();
            Log.i("getCurrencys IOEx ", e1.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getCurrencys Ex", e.getMessage());
        }
        return aryCurrencys;
    }

    /**
     * Builds one AryClient for each Client element, from an integer Client_Id and ClientName text.
     */
    public AryObjClassess.AryClient[] getClients(String clientXMLstr) {
        AryObjClassess.AryClient[] aryClients = new AryObjClassess.AryClient[0];
        try {
            Log.i("XML to Array", "getClients START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(clientXMLstr));

            Document doc = db.parse(xmlSource);

            // Only elements named exactly Client are records. ClientName and Client_Id children do
            // not match the whole name.
            NodeList nl = doc.getElementsByTagName("Client");
            if(nl.getLength() > 0) {
                aryClients = new AryObjClassess.AryClient[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryClient aryClient = new AryObjClassess.AryClient();
                    Element node = (Element) nl.item(n);
                    // Client_Id must be digits with an optional sign. A decimal such as "3.0"
                    // throws, which leaves this slot and the ones after it null.
                    aryClient.Client_Id = Integer.parseInt(node.getElementsByTagName("Client_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryClient.ClientName = node.getElementsByTagName("ClientName").item(0).getChildNodes().item(0).getNodeValue();

                    // The record is stored only after both fields succeed.
                    aryClients[n] = aryClient;
                }
            }
            Log.i("XML to Array", "getClients END");
        } catch (IOException e1) {
            errMessage = e1.getMessage();
            Log.i("getClients IOEx ", e1.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getClients Ex", e.getMessage());
        }
        return aryClients;
    }

    /**
     * Builds one AryDepartment for each Department element, from an integer Dept_Id and
     * DepartmentName text.
     */
    public AryObjClassess.AryDepartment[] getDepartments(String deptXMLstr) {
        AryObjClassess.AryDepartment[] aryDepartments = new AryObjClassess.AryDepartment[0];
        try {
            Log.i("XML to Array", "getDepartments START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(deptXMLstr));

            Document doc = db.parse(xmlSource);

            // Any Department element at any depth counts, so a Department nested inside another
            // record would become an extra entry in the result.
            NodeList nl = doc.getElementsByTagName("Department");
            if(nl.getLength() > 0) {
                aryDepartments = new AryObjClassess.AryDepartment[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryDepartment aryDepartment = new AryObjClassess.AryDepartment();
                    Element node = (Element) nl.item(n);
                    // Dept_Id must fit in an int. A value such as 2147483648 throws
                    // NumberFormatException, and parsing stops at this record.
                    aryDepartment.Dept_Id = Integer.parseInt(node.getElementsByTagName("Dept_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryDepartment.DepartmentName = node.getElementsByTagName("DepartmentName").item(0).getChildNodes().item(0).getNodeValue();

                    // Entries keep document order, and duplicate ids are kept as separate entries.
                    aryDepartments[n] = aryDepartment;
                }
            }
            Log.i("XML to Array", "getDepartments END");
        } catch (IOException e1) {
            errMessage = e1.getMessage();
            Log.i("getDepartments IOEx ", e1.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getDepartments Ex", e.getMessage());
        }
        return aryDepartments;
    }

    /**
     * Builds one AryBreach for each Breach element, from an integer Breach_Id and BreachName text.
     */
    public AryObjClassess.AryBreach[] getBreachs(String breachXMLstr) {
        AryObjClassess.AryBreach[] aryBreachs = new AryObjClassess.AryBreach[0];
        try {
            Log.i("XML to Array", "getBreachs START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(breachXMLstr));

            Document doc = db.parse(xmlSource);

            // BreachName and Breach_Id do not equal the whole name Breach, so only the record
            // elements are counted.
            NodeList nl = doc.getElementsByTagName("Breach");
            if(nl.getLength() > 0) {
                aryBreachs = new AryObjClassess.AryBreach[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryBreach aryBreach = new AryObjClassess.AryBreach();
                    Element node = (Element) nl.item(n);
                    // An empty Breach_Id element has no child node. item(0) then returns null and
                    // the chain throws before parseInt runs.
                    aryBreach.Breach_Id = Integer.parseInt(node.getElementsByTagName("Breach_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryBreach.BreachName = node.getElementsByTagName("BreachName").item(0).getChildNodes().item(0).getNodeValue();

                    aryBreachs[n] = aryBreach;
                }
            }
            Log.i("XML to Array", "getBreachs END");
        } catch (IOException e1) {
            errMessage = e1.getMessage();
            Log.i("getBreachs IOEx ", e1.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getBreachs Ex", e.getMessage());
        }
        return aryBreachs;
    }

    /**
     * Builds one AryIncidentType for each IncidentType element. The id tag is IncType_Id and the
     * name tag is IncTypeName.
     */
    public AryObjClassess.AryIncidentType[] getIncidentTypes(String incidentTypeXMLstr) {
        AryObjClassess.AryIncidentType[] aryIncidentTypes = new AryObjClassess.AryIncidentType[0];
        try {
            Log.i("XML to Array", "getIncidentTypes START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(incidentTypeXMLstr));

            Document doc = db.parse(xmlSource);

            // IncidentType is matched whole and case sensitively, so an element named incidentType
            // is not found and the result is empty.
            NodeList nl = doc.getElementsByTagName("IncidentType");
            if(nl.getLength() > 0) {
                aryIncidentTypes = new AryObjClassess.AryIncidentType[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryIncidentType aryIncidentType = new AryObjClassess.AryIncidentType();
                    Element node = (Element) nl.item(n);
                    // IncType_Id is looked up only within this record. An IncType_Id belonging to
                    // another record is never used for this one.
                    aryIncidentType.IncType_Id = Integer.parseInt(node.getElementsByTagName("IncType_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryIncidentType.IncTypeName = node.getElementsByTagName("IncTypeName").item(0).getChildNodes().item(0).getNodeValue();

                    aryIncidentTypes[n] = aryIncidentType;
                }
            }
            Log.i("XML to Array", "getIncidentTypes END");
        } catch (IOException e1) {
            errMessage = e1.getMessage();
            Log.i("getIncidentTypes IOEx ", e1.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getIncidentTypes Ex", e.getMessage());
        }
        return aryIncidentTypes;
    }

    /**
     * Builds one AryWorkArea for each WorkArea element, reading WorkArea_Id and WorkAreaName.
     */
    public AryObjClassess.AryWorkArea[] getWorkAreas(String workAreaXMLstr) {
        AryObjClassess.AryWorkArea[] aryWorkAreas = new AryObjClassess.AryWorkArea[0];
        try {
            Log.i("XML to Array", "getWorkAreas START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(workAreaXMLstr));

            Document doc = db.parse(xmlSource);

            // Matching by whole name keeps PTWWorkArea elements, which getPTWWorkAreas reads, out
            // of this list.
            NodeList nl = doc.getElementsByTagName("WorkArea");
            if(nl.getLength() > 0) {
                aryWorkAreas = new AryObjClassess.AryWorkArea[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryWorkArea aryWorkArea = new AryObjClassess.AryWorkArea();
                    Element node = (Element) nl.item(n);
                    // The tag here is WorkArea_Id with an underscore. getPTWWorkAreas reads
                    // WorkAreaId without one, so the two formats are not interchangeable.
                    aryWorkArea.WorkArea_Id = Integer.parseInt(node.getElementsByTagName("WorkArea_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryWorkArea.WorkAreaName = node.getElementsByTagName("WorkAreaName").item(0).getChildNodes().item(0).getNodeValue();

                    aryWorkAreas[n] = aryWorkArea;
                }
            }
            Log.i("XML to Array", "getWorkAreas END");
        } catch (IOException e1) {
            errMessage = e1.getMessage();
            Log.i("getWorkAreas IOEx ", e1.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getWorkAreas Ex", e.getMessage());
        }
        return aryWorkAreas;
    }

    /**
     * Builds one ArySeverity for each Severity element, from Sev_Id and SeverityName.
     */
    public AryObjClassess.ArySeverity[] getSeveritys(String severityXMLstr) {
        AryObjClassess.ArySeverity[] arySeveritys = new AryObjClassess.ArySeverity[0];
        try {
            Log.i("XML to Array", "getSeveritys START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(severityXMLstr));

            Document doc = db.parse(xmlSource);

            // PotentialSeverity and RMPotentialSeverity elements do not equal Severity, so they
            // are not counted here even when they appear in the same response.
            NodeList nl = doc.getElementsByTagName("Severity");
            if(nl.getLength() > 0) {
                arySeveritys = new AryObjClassess.ArySeverity[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.ArySeverity arySeverity = new AryObjClassess.ArySeverity();
                    Element node = (Element) nl.item(n);
                    // No range check is made. A negative id such as "-1" parses and is stored as
                    // -1.
                    arySeverity.Sev_Id = Integer.parseInt(node.getElementsByTagName("Sev_Id").item(0).getChildNodes().item(0).getNodeValue());
                    arySeverity.SeverityName = node.getElementsByTagName("SeverityName").item(0).getChildNodes().item(0).getNodeValue();

                    arySeveritys[n] = arySeverity;
                }
            }
            Log.i("XML to Array", "getSeveritys END");
        } catch (IOException e1) {
            errMessage = e1.getMessage();
            Log.i("getSeveritys IOEx ", e1.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getSeveritys Ex", e.getMessage());
        }
        return arySeveritys;
    }

    /**
     * Builds one AryNumberofPeople for each NumberofPeople element. The integer comes from the
     * FOW_Id tag and the text from NumberofPeopleName.
     */
    public AryObjClassess.AryNumberofPeople[] getNumberofPeoples(String noPeopleXMLstr) {
        AryObjClassess.AryNumberofPeople[] aryNumberofPeoples = new AryObjClassess.AryNumberofPeople[0];
        try {
            Log.i("XML to Array", "getNumberofPeoples START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(noPeopleXMLstr));

            Document doc = db.parse(xmlSource);

            // Only elements named exactly NumberofPeople are records, and NumberofPeopleName
            // children are not counted.
            NodeList nl = doc.getElementsByTagName("NumberofPeople");
            if(nl.getLength() > 0) {
                aryNumberofPeoples = new AryObjClassess.AryNumberofPeople[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryNumberofPeople aryNumberofPeople = new AryObjClassess.AryNumberofPeople();
                    Element node = (Element) nl.item(n);
                    // The id tag, FOW_Id, is unrelated to the record name, so a response must use
                    // exactly FOW_Id or every record fails.
                    aryNumberofPeople.FOW_Id = Integer.parseInt(node.getElementsByTagName("FOW_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryNumberofPeople.NumberofPeopleName = node.getElementsByTagName("NumberofPeopleName").item(0).getChildNodes().item(0).getNodeValue();

                    aryNumberofPeoples[n] = aryNumberofPeople;
                }
            }
            Log.i("XML to Array", "getNumberofPeoples END");
        } catch (IOException e1) {
            errMessage = e1.getMessage();
            Log.i("getNOP IOEx ", e1.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getNumberofPeoples Ex", e.getMessage());
        }
        return aryNumberofPeoples;
    }

    /**
     * Builds one AryFrequencyofactivity for each Frequencyofactivity element, reading FOA_Id and
     * FrequencyofactivityName.
     */
    public AryObjClassess.AryFrequencyofactivity[] getFrequencyofactivitys(String frequencyXMLstr) {
        AryObjClassess.AryFrequencyofactivity[] aryFrequencyofactivitys = new AryObjClassess.AryFrequencyofactivity[0];
        try {
            Log.i("XML to Array", "getFrequencyofactivitys START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(frequencyXMLstr));

            Document doc = db.parse(xmlSource);

            // Tag matching is case sensitive, so FrequencyOfActivity with a capital O is not found
            // and the result is the empty array.
            NodeList nl = doc.getElementsByTagName("Frequencyofactivity");
            if(nl.getLength() > 0) {
                aryFrequencyofactivitys = new AryObjClassess.AryFrequencyofactivity[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryFrequencyofactivity aryFrequencyofactivity = new AryObjClassess.AryFrequencyofactivity();
                    Element node = (Element) nl.item(n);
                    // FOA_Id is read before the name. A bad id stops the loop before the name
                    // lookup for this record.
                    aryFrequencyofactivity.FOA_Id = Integer.parseInt(node.getElementsByTagName("FOA_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryFrequencyofactivity.FrequencyofactivityName = node.getElementsByTagName("FrequencyofactivityName").item(0).getChildNodes().item(0).getNodeValue();

                    aryFrequencyofactivitys[n] = aryFrequencyofactivity;
                }
            }
            Log.i("XML to Array", "getFrequencyofactivitys END");
        } catch (IOException e1) {
            errMessage = e1.getMessage();
            Log.i("getFofA IOEx ", e1.getMessage());
        } catch (Exception e) {
            errMessage = e.getMessage();
            Log.i("getFofA Ex", e.getMessage());
        }
        return aryFrequencyofactivitys;
    }


    /**
     * Builds one AryProbability for each Probability element, from Prob_Id and ProbabilityName.
     */
    public AryProbability[] getProbabilitys(String xml) {

        AryProbability[] retAryProbabilitys = new AryProbability[0];
        try {
            Log.i("XML to Array", "getProbabilitys START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // Creating the InputSource empty and then setting its character stream has the same
            // effect as passing the reader to the constructor, as the earlier methods do.
            InputSource is = new InputSource();
            // A null xml makes the StringReader constructor throw, so the result is the empty
            // array. An empty string reaches parse and fails there instead.
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            // Any Probability element at any depth counts. ProbabilityName does not match, because
            // names are compared whole.
            NodeList nodes = doc.getElementsByTagName("Probability");
            if (nodes.getLength() > 0) {
                retAryProbabilitys = new AryProbability[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryProbability mProbability = new AryProbability();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);

                    // parseInt accepts a leading plus sign, so a Prob_Id of "+2" is stored as 2.
                    mProbability.Prob_Id = Integer.parseInt(e.getElementsByTagName("Prob_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mProbability.ProbabilityName = e.getElementsByTagName("ProbabilityName").item(0).getChildNodes().item(0).getNodeValue();

                    // The record lands in slot i only after both fields are read. A later failure
                    // keeps the slots already filled.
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


    /**
     * Builds one AryHazardCategory for each HazardCategory element, from Hazard_Id and
     * HazardCategoryName.
     */
    public AryHazardCategory[] getHazardCategorys(String xml) {
        AryHazardCategory[] retAryHazardCategorys = new AryHazardCategory[0];
        try {
            Log.i("XML to Array", "getHazardCategorys START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            // HazardCategoryName children are not counted as records, since only the exact name
            // HazardCategory matches.
            NodeList nodes = doc.getElementsByTagName("HazardCategory");
            if (nodes.getLength() > 0) {
                retAryHazardCategorys = new AryHazardCategory[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryHazardCategory mHazardCategory = new AryHazardCategory();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);

                    // Hazard_Id must be an int without surrounding whitespace. On failure this
                    // slot and the later ones stay null.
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

    /**
     * Builds one AryActivityType for each ActivityType element, from ActType_Id and
     * ActivityTypeName.
     */
    public AryActivityType[] getActivityTypes(String xml) {
        AryActivityType[] retAryActivityTypes = new AryActivityType[0];
        try {
            Log.i("XML to Array", "getActivityTypes START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            // ActivityTypeName does not match ActivityType, so only the record elements are
            // collected.
            NodeList nodes = doc.getElementsByTagName("ActivityType");
            if (nodes.getLength() > 0) {
                retAryActivityTypes = new AryActivityType[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryActivityType mActivityType = new AryActivityType();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);

                    // The id tag is ActType_Id, shortened from the record name, and it must be
                    // spelled exactly so.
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

    /**
     * Builds one AryEmployee for each Employee element. Seven fields must parse as integers and
     * two text fields must be non-empty, and any failure ends the call at that employee.
     */
    public AryEmployee[] getEmployees(String xml) {
        AryEmployee[] retAryEmployees = new AryEmployee[0];
        try {
            Log.i("XML to Array", "getEmployees START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            // EmployeePayrollNo children are not counted as Employee records, because names must
            // match whole.
            NodeList nodes = doc.getElementsByTagName("Employee");
            if (nodes.getLength() > 0) {
                retAryEmployees = new AryEmployee[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryEmployee mEmployee = new AryEmployee();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);

                    // Fields are read in the order below. The first one that fails stops this
                    // employee and all later ones, even when their data is valid.
                    mEmployee.Emp_Id = Integer.parseInt(e.getElementsByTagName("Emp_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mEmployee.Login_Id = Integer.parseInt(e.getElementsByTagName("Login_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mEmployee.User_Status = Integer.parseInt(e.getElementsByTagName("User_Status").item(0).getChildNodes().item(0).getNodeValue());

                    // Payroll_No and EmployeePayrollNo are both kept as text, so letters and
                    // leading zeros survive, and "00123" stays "00123".
                    mEmployee.Payroll_No = e.getElementsByTagName("Payroll_No").item(0).getChildNodes().item(0).getNodeValue();
                    mEmployee.EmployeePayrollNo = e.getElementsByTagName("EmployeePayrollNo").item(0).getChildNodes().item(0).getNodeValue();

                    // Dept_Id, Loc_Id and BU_Id are stored as plain ints. They are not compared
                    // against the department, location or business-unit arrays read by other
                    // methods.
                    mEmployee.Dept_Id = Integer.parseInt(e.getElementsByTagName("Dept_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mEmployee.Loc_Id = Integer.parseInt(e.getElementsByTagName("Loc_Id").item(0).getChildNodes().item(0).getNodeValue());
                    mEmployee.BU_Id = Integer.parseInt(e.getElementsByTagName("BU_Id").item(0).getChildNodes().item(0).getNodeValue());

                    // JobPositionId is as required as the other integers, so an empty
                    // JobPositionId element throws.
                    mEmployee.JobPositionId = Integer.parseInt(e.getElementsByTagName("JobPositionId").item(0).getChildNodes().item(0).getNodeValue());

                    // An AryEmployee appears in the array only when all nine fields were read.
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

    /**
     * Builds one AryActionitemApprovers for each ActionitemApprovers element. Emp_Id and the eight
     * columns from SQ to Inspection must be integers, and Payroll_No and EmployeePayrollNo must be
     * text.
     */
    public AryActionitemApprovers[] getActionitemApprovers(String xml) {
        AryActionitemApprovers[] retAryActionitemApprovers = new AryActionitemApprovers[0];
        try {
            Log.i("XML to Array", "getActionitemApprovers START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            // Matching is by the whole name ActionitemApprovers, so Approver elements with other
            // names, such as PTWApprovers, are not included.
            NodeList nodes = doc.getElementsByTagName("ActionitemApprovers");
            if (nodes.getLength() > 0) {
                retAryActionitemApprovers = new AryActionitemApprovers[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryActionitemApprovers mActionitemApprovers = new AryActionitemApprovers();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);

                    mActionitemApprovers.Emp_Id = Integer.parseInt(e.getElementsByTagName("Emp_Id").item(0).getChildNodes().item(0).getNodeValue());

                    mActionitemApprovers.Payroll_No = e.getElementsByTagName("Payroll_No").item(0).getChildNodes().item(0).getNodeValue();
                    mActionitemApprovers.EmployeePayrollNo = e.getElementsByTagName("EmployeePayrollNo").item(0).getChildNodes().item(0).getNodeValue();

                    // Each of the eight columns from SQ to Inspection goes through parseInt with
                    // no default, so every one must be present and hold an int. A blank column
                    // throws.
                    mActionitemApprovers.SQ = Integer.parseInt(e.getElementsByTagName("SQ").item(0).getChildNodes().item(0).getNodeValue());
                    mActionitemApprovers.HSE = Integer.parseInt(e.getElementsByTagName("HSE").item(0).getChildNodes().item(0).getNodeValue());
                    // The Observation, Audit and Inspection lookups search only inside this
                    // record, so elements with those names elsewhere in the document do not affect
                    // it.
                    mActionitemApprovers.Observation = Integer.parseInt(e.getElementsByTagName("Observation").item(0).getChildNodes().item(0).getNodeValue());
                    mActionitemApprovers.Meeting = Integer.parseInt(e.getElementsByTagName("Meeting").item(0).getChildNodes().item(0).getNodeValue());
                    mActionitemApprovers.Audit = Integer.parseInt(e.getElementsByTagName("Audit").item(0).getChildNodes().item(0).getNodeValue());
                    mActionitemApprovers.NC = Integer.parseInt(e.getElementsByTagName("NC").item(0).getChildNodes().item(0).getNodeValue());
                    mActionitemApprovers.RA = Integer.parseInt(e.getElementsByTagName("RA").item(0).getChildNodes().item(0).getNodeValue());
                    mActionitemApprovers.Inspection = Integer.parseInt(e.getElementsByTagName("Inspection").item(0).getChildNodes().item(0).getNodeValue());

                    // The object is stored only after all eleven fields parse.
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


    /**
     * Builds one AryInjuryType for each InjuryType element, from InjuryType_Id and InjuryTypeName.
     */
    public AryInjuryType[] getInjuryTypes(String xml) {
        AryInjuryType[] retAryInjuryTypes = new AryInjuryType[0];
        try {
            Log.i("XML to Array", "getInjuryTypes START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            // InjuryTypeName and InjuryType_Id children do not equal InjuryType, so only record
            // elements are counted.
            NodeList nodes = doc.getElementsByTagName("InjuryType");
            if (nodes.getLength() > 0) {
                retAryInjuryTypes = new AryInjuryType[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryInjuryType mInjuryType = new AryInjuryType();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);

                    // InjuryType_Id must be plain digits with an optional sign. A bad value drops
                    // this record and every later one.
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

    /**
     * Builds one AryOutcome for each Outcome element, from Outc_Id and OutcomeName.
     */
    public AryOutcome[] getOutcomes(String xml) {
        AryOutcome[] retAryOutcome = new AryOutcome[0];
        try {
            Log.i("XML to Array", "getOutcomes START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            // Any Outcome element at any depth is a record, and OutcomeName children are not.
            NodeList nodes = doc.getElementsByTagName("Outcome");
            if (nodes.getLength() > 0) {
                retAryOutcome = new AryOutcome[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryOutcome mOutcome = new AryOutcome();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);

                    // The id tag is Outc_Id. A value of "4" gives 4, and an empty element throws
                    // before parseInt.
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

    /**
     * Builds one AryPotentialSeverity for each PotentialSeverity element, from PotSev_Id and
     * PotentialSeverityName.
     */
    public AryPotentialSeverity[] getPotentialSeveritys(String xml) {
        AryPotentialSeverity[] retAryPotentialSeverity = new AryPotentialSeverity[0];
        try {
            Log.i("XML to Array", "getPotentialSeveritys START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            // Exact matching means RMPotentialSeverity elements, which getRMPotentialSeveritys
            // reads, are not included here.
            NodeList nodes = doc.getElementsByTagName("PotentialSeverity");
            if (nodes.getLength() > 0) {
                retAryPotentialSeverity = new AryPotentialSeverity[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryPotentialSeverity mPotentialSeverity = new AryPotentialSeverity();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);

                    // PotSev_Id must parse as an int. This record and the later ones are lost if
                    // it does not.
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

    /**
     * Builds one AryVehicle for each Vehicle element, from Vehicle_Id and VehicleName.
     */
    public AryVehicle[] getVehicles(String xml) {
        AryVehicle[] retAryVehicle = new AryVehicle[0];
        try {
            Log.i("XML to Array", "getVehicles START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            // VehicleName and Vehicle_Id do not match the whole name Vehicle, so they are not
            // counted as records.
            NodeList nodes = doc.getElementsByTagName("Vehicle");
            if (nodes.getLength() > 0) {
                retAryVehicle = new AryVehicle[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryVehicle mVehicle = new AryVehicle();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);

                    // Vehicle_Id must fit in int range, and a value with a surrounding newline
                    // fails.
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

    /**
     * Builds one AryRoadCondition for each RoadCondition element, from RoadC_Id and
     * RoadConditionName.
     */
    public AryRoadCondition[] getRoadConditions(String xml) {
        AryRoadCondition[] retAryRoadCondition = new AryRoadCondition[0];
        try {
            Log.i("XML to Array", "getRoadConditions START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            // Only elements named exactly RoadCondition are collected, in document order.
            NodeList nodes = doc.getElementsByTagName("RoadCondition");
            if (nodes.getLength() > 0) {
                retAryRoadCondition = new AryRoadCondition[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryRoadCondition mRoadCondition = new AryRoadCondition();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);

                    // The id tag is RoadC_Id, and it must hold an integer.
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

    /**
     * Builds one AryDamage for each Damage element, from Dam_Id and DamageName.
     */
    public AryDamage[] getDamages(String xml) {
        AryDamage[] retAryDamage = new AryDamage[0];
        try {
            Log.i("XML to Array", "getDamages START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            // DamageName children do not match Damage, so only record elements are counted.
            NodeList nodes = doc.getElementsByTagName("Damage");
            if (nodes.getLength() > 0) {
                retAryDamage = new AryDamage[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryDamage mDamage = new AryDamage();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);

                    // Dam_Id goes through parseInt, so an empty or non-numeric value ends the
                    // loop.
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

    /**
     * Builds one AryAsset for each Asset element, from Asset_Id and AssetName.
     */
    public AryAsset[] getAssets(String xml) {
        AryAsset[] retAryAsset = new AryAsset[0];
        try {
            Log.i("XML to Array", "getAssets START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            // Asset is matched whole, so AssetName and Asset_Id are never mistaken for records.
            NodeList nodes = doc.getElementsByTagName("Asset");
            if (nodes.getLength() > 0) {
                retAryAsset = new AryAsset[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryAsset mAsset = new AryAsset();
                    org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);
                    // Asset_Id is read before AssetName, so a bad id stops the record before its
                    // name is looked up.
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

    /**
     * @return a Array with instnces of the Actionitem statuses objects
     * @param xml String contianing the XML to be parsed
     */
    public AryObjClassess.AryActionItemStatus[] getActionItemStatuss(String xml){
        AryObjClassess.AryActionItemStatus[] ary_AS = new AryObjClassess.AryActionItemStatus[0];

        try {
            Log.i("XML to Array", "getActionItemStatuss START");

            // The factory and builder are created in one chained call with default settings, so
            // DOCTYPE declarations are accepted here.
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xml));
            Document doc = db.parse(is);

            // ActionItemStatus elements are collected in document order. StatusName and Stat_Id
            // children are not counted.
            NodeList asRecords = doc.getElementsByTagName("ActionItemStatus");
            if(asRecords.getLength() > 0) {
                ary_AS = new AryObjClassess.AryActionItemStatus[asRecords.getLength()];

                for (int i = 0; i < asRecords.getLength(); i++) {
                    AryObjClassess.AryActionItemStatus eleAS = new AryObjClassess.AryActionItemStatus();
                    Element element = (Element) asRecords.item(i);

                    // Casting a null item(0) to Element does not throw. The getChildNodes call
                    // that follows does, so a missing Stat_Id still ends the loop.
                    eleAS.Stat_Id = Integer.parseInt(((Element) element.getElementsByTagName("Stat_Id").item(0)).getChildNodes().item(0).getNodeValue());
                    eleAS.StatusName = ((Element) element.getElementsByTagName("StatusName").item(0)).getChildNodes().item(0).getNodeValue();

                    // A status is stored only when both its id and its name were read.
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

            // The builder keeps default settings, and a null xml throws in the StringReader
            // constructor on the next line.
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xml));
            Document doc = db.parse(is);

            // LocationName and SafeTrackLocation do not equal Location, so only elements with
            // exactly this name become entries.
            NodeList lRecords = doc.getElementsByTagName("Location");
            if(lRecords.getLength() > 0) {
                ary_L = new AryObjClassess.AryLocation[lRecords.getLength()];

                for (int i = 0; i < lRecords.getLength(); i++) {
                    AryObjClassess.AryLocation eleL = new AryObjClassess.AryLocation();
                    Element element = (Element) lRecords.item(i);

                    // Loc_Id must be an int. "12" gives 12, while "12a" throws and leaves this
                    // slot and the later ones null.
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

            // BusinessUnitName children do not match BusinessUnit, because names compare whole.
            NodeList bRecords = doc.getElementsByTagName("BusinessUnit");
            if(bRecords.getLength() > 0) {
                ary_B = new AryObjClassess.AryBusinessUnit[bRecords.getLength()];

                for (int i = 0; i < bRecords.getLength(); i++) {
                    AryObjClassess.AryBusinessUnit eleB = new AryObjClassess.AryBusinessUnit();
                    Element element = (Element) bRecords.item(i);

                    // BU_Id must parse as an int. A failure stops the method at this business
                    // unit.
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

            // ActionItemType is a different name from ActionItemStatus, so the two lists are read
            // from separate elements.
            NodeList aitRecords = doc.getElementsByTagName("ActionItemType");
            if(aitRecords.getLength() > 0) {
                ary_AIT = new AryObjClassess.AryActionItemType[aitRecords.getLength()];

                for (int i = 0; i < aitRecords.getLength(); i++) {
                    AryObjClassess.AryActionItemType eleAIT = new AryObjClassess.AryActionItemType();
                    Element element = (Element) aitRecords.item(i);

                    // The id tag is AI_Type_ID with upper-case ID. Matching is case sensitive, so
                    // AI_Type_Id would not be found and the record throws.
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

            // Only elements named exactly Priority are records. Priority_Name and PriorityId are
            // not.
            NodeList pRecords = doc.getElementsByTagName("Priority");
            if(pRecords.getLength() > 0) {
                ary_P = new AryObjClassess.AryPriority[pRecords.getLength()];

                for (int i = 0; i < pRecords.getLength(); i++) {
                    AryObjClassess.AryPriority eleP = new AryObjClassess.AryPriority();
                    Element element = (Element) pRecords.item(i);

                    // PriorityId has no underscore while Priority_Name has one, and both spellings
                    // must match exactly.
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
     * @param xmlAuditOptions String contianing the XML to be parsed
     */
    public AryObjClassess.AryAuditOption[] getAuditOptions(String xmlAuditOptions){
        AryObjClassess.AryAuditOption[] ary_A = new AryObjClassess.AryAuditOption[0];

        try {
            Log.i("XML to Array", "getAuditOptions START");

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xmlAuditOptions));
            Document doc = db.parse(is);

            // AuditOption elements are collected in document order, including nested ones.
            NodeList aRecords = doc.getElementsByTagName("AuditOption");
            if(aRecords.getLength() > 0) {
                ary_A = new AryObjClassess.AryAuditOption[aRecords.getLength()];

                for (int i = 0; i < aRecords.getLength(); i++) {
                    AryObjClassess.AryAuditOption eleI = new AryObjClassess.AryAuditOption();
                    Element element = (Element) aRecords.item(i);

                    // Option_Id is kept as text and is not parsed, so a value such as "Y" is
                    // accepted. An empty Option_Id element still throws.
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
     * @param xmlInspectionOptions String contianing the XML to be parsed
     */
    public AryObjClassess.AryInspectionOption[] getInspectionOptions(String xmlInspectionOptions){
        AryObjClassess.AryInspectionOption[] ary_I = new AryObjClassess.AryInspectionOption[0];

        try {
            Log.i("XML to Array", "getInspectionOptions START");

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xmlInspectionOptions));
            Document doc = db.parse(is);

            // This uses the same Option_Id and Option_Name tags as getAuditOptions. Only the
            // record tag InspectionOption differs.
            NodeList iRecords = doc.getElementsByTagName("InspectionOption");
            if(iRecords.getLength() > 0) {
                ary_I = new AryObjClassess.AryInspectionOption[iRecords.getLength()];

                for (int i = 0; i < iRecords.getLength(); i++) {
                    AryObjClassess.AryInspectionOption eleI = new AryObjClassess.AryInspectionOption();
                    Element element = (Element) iRecords.item(i);

                    // Option_Id stays a string here too, so non-numeric ids pass through
                    // unchanged.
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

            // FailureType is matched whole, so FailureSubType elements are not included here.
            NodeList ftRecords = doc.getElementsByTagName("FailureType");
            if(ftRecords.getLength() > 0) {
                ary_FT = new AryObjClassess.AryFailureType[ftRecords.getLength()];

                for (int i = 0; i < ftRecords.getLength(); i++) {
                    AryObjClassess.AryFailureType eleFT = new AryObjClassess.AryFailureType();
                    Element element = (Element) ftRecords.item(i);

                    // Failure_Id must be an int. Failure_Type_Name must hold text.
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

            // Only FailureSubType elements are collected here. FailureType records are left to
            // getFailureTypes.
            NodeList fstRecords = doc.getElementsByTagName("FailureSubType");
            if(fstRecords.getLength() > 0) {
                ary_FST = new AryObjClassess.AryFailureSubType[fstRecords.getLength()];

                for (int i = 0; i < fstRecords.getLength(); i++) {
                    AryObjClassess.AryFailureSubType eleFST = new AryObjClassess.AryFailureSubType();
                    Element element = (Element) fstRecords.item(i);

                    // Three fields are read in this order: FSub_Id, FailureSub_Type_Name, then
                    // Failure_Id. The first one that fails drops the record.
                    eleFST.FSub_Id = Integer.parseInt(((Element) element.getElementsByTagName("FSub_Id").item(0)).getChildNodes().item(0).getNodeValue());
                    eleFST.FailureSub_Type_Name = ((Element) element.getElementsByTagName("FailureSub_Type_Name").item(0)).getChildNodes().item(0).getNodeValue();
                    // Failure_Id is the same tag that getFailureTypes reads, so a sub-type can be
                    // matched to its type by this value.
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

            // RMRiskType elements are the records. The inner Type tag does not match them, since
            // names compare whole.
            NodeList rtRecords = doc.getElementsByTagName("RMRiskType");
            if(rtRecords.getLength() > 0) {
                ary_RT = new AryObjClassess.AryRMRiskType[rtRecords.getLength()];

                for (int i = 0; i < rtRecords.getLength(); i++) {
                    AryObjClassess.AryRMRiskType eleRT = new AryObjClassess.AryRMRiskType();
                    Element element = (Element) rtRecords.item(i);

                    // RTId is kept as text with no parse, so any non-empty value is accepted.
                    eleRT.RTId = ((Element) element.getElementsByTagName("RTId").item(0)).getChildNodes().item(0).getNodeValue();
                    eleRT.RiskType = ((Element) element.getElementsByTagName("RiskType").item(0)).getChildNodes().item(0).getNodeValue();
                    // Type is read as text. The lookup finds only elements named Type, not
                    // RMRiskType or RiskType.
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

            // Only RMPotentialSeverity elements are collected. Plain PotentialSeverity elements
            // are not matched.
            NodeList psRecords = doc.getElementsByTagName("RMPotentialSeverity");
            if(psRecords.getLength() > 0) {
                ary_PS = new AryObjClassess.AryRMPotentialSeverity[psRecords.getLength()];

                for (int i = 0; i < psRecords.getLength(); i++) {
                    AryObjClassess.AryRMPotentialSeverity elePS = new AryObjClassess.AryRMPotentialSeverity();
                    Element element = (Element) psRecords.item(i);

                    // PSId is kept as text. An empty PSId still throws, because there is no first
                    // child.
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

            // RMActualSeverity elements are collected in document order.
            NodeList asRecords = doc.getElementsByTagName("RMActualSeverity");
            if(asRecords.getLength() > 0) {
                ary_AS = new AryObjClassess.AryRMActualSeverity[asRecords.getLength()];

                for (int i = 0; i < asRecords.getLength(); i++) {
                    AryObjClassess.AryRMActualSeverity eleAS = new AryObjClassess.AryRMActualSeverity();
                    Element element = (Element) asRecords.item(i);

                    // RMASId is parsed as an int, while RTId beside it stays text, the same form
                    // getRMRiskTypes stores.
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

            // RMStructureProp is matched whole, so RMStructureX and RMStructureY elements are not
            // included.
            NodeList spRecords = doc.getElementsByTagName("RMStructureProp");
            if(spRecords.getLength() > 0) {
                ary_SP = new AryObjClassess.AryRMStructureProp[spRecords.getLength()];

                for (int i = 0; i < spRecords.getLength(); i++) {
                    AryObjClassess.AryRMStructureProp eleSP = new AryObjClassess.AryRMStructureProp();
                    Element element = (Element) spRecords.item(i);

                    // RMId is required and must parse as an int.
                    eleSP.RMId = Integer.parseInt(((Element) element.getElementsByTagName("RMId").item(0)).getChildNodes().item(0).getNodeValue());
                    // An empty RiskLevelText element has no children and maps to "". A missing one
                    // still throws, because item(0) is null before the count is read. When the
                    // element has content, the tag lookup runs twice.
                    eleSP.RiskLevelText = (((Element) element.getElementsByTagName("RiskLevelText").item(0)).getChildNodes().getLength() == 0) ? "" : ((Element) element.getElementsByTagName("RiskLevelText").item(0)).getChildNodes().item(0).getNodeValue();
                    eleSP.RevenueText = (((Element) element.getElementsByTagName("RevenueText").item(0)).getChildNodes().getLength() == 0) ? "" : ((Element) element.getElementsByTagName("RevenueText").item(0)).getChildNodes().item(0).getNodeValue();
                    // RevenueShow gets no empty check. Unlike the text columns around it, a blank
                    // RevenueShow throws and drops this record.
                    eleSP.RevenueShow = Integer.parseInt(((Element) element.getElementsByTagName("RevenueShow").item(0)).getChildNodes().item(0).getNodeValue());
                    eleSP.ReputationText = (((Element) element.getElementsByTagName("ReputationText").item(0)).getChildNodes().getLength() == 0) ? "" : ((Element) element.getElementsByTagName("ReputationText").item(0)).getChildNodes().item(0).getNodeValue();
                    // ReputationShow must parse as an int just like RevenueShow, and it is read
                    // last, so its failure discards the fields already read for this record.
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
        // docEle is declared outside the try and reassigned for each record. It is not read after
        // the loop.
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
            // The count is kept in a local. The loop below rereads nodes.getLength(), which gives
            // the same number because the tree is not changed while the loop runs.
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
                    // BU_Id is read right after RMId. If RMId parses but BU_Id fails, the object
                    // is dropped together with its RMId.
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
            // This END line is logged only after every record parsed.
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
            // RMStructureY does not match RMStructureX, so the two arrays come from separate
            // element sets even when one response holds both.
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
                    // Revenue, Reputation and each C and T column below become "" when empty, but
                    // all must be present. If C3 is missing, for example, the record throws and is
                    // lost.
                    aryRMStructureY.Revenue = docEle.getElementsByTagName("Revenue").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("Revenue").item(0).getChildNodes().item(0).getNodeValue();
                    aryRMStructureY.Reputation = docEle.getElementsByTagName("Reputation").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("Reputation").item(0).getChildNodes().item(0).getNodeValue();
                    // The C and T pairs run from 1 to 5 here, while getRIARiskMatrixYs reads only
                    // pairs 1 to 4.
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
                    // The object reaches the array only after all fifteen fields were read.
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
            // RIARiskMatrixX is matched whole and is separate from RIARiskMatrixY.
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
                    // ID is kept as text with no empty check. An empty ID throws even though the
                    // Header columns after it may be empty.
                    aryRIARiskMatrixX.ID = docEle.getElementsByTagName("ID").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixX.Header1 = docEle.getElementsByTagName("Header1").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("Header1").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixX.Header2 = docEle.getElementsByTagName("Header2").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("Header2").item(0).getChildNodes().item(0).getNodeValue();
                    // XNameValue is read last, and an empty one becomes "".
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
            // Only RIARiskMatrixY elements are collected here.
            NodeList nodes = doc.getElementsByTagName("RIARiskMatrixY");
            noOfRIARiskMatrixYs = nodes.getLength();
            if(noOfRIARiskMatrixYs > 0)
            {
                aryRIARiskMatrixYs = new AryObjClassess.AryRIARiskMatrixY[noOfRIARiskMatrixYs];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.AryRIARiskMatrixY aryRIARiskMatrixY = new AryObjClassess.AryRIARiskMatrixY();
                    docEle = (Element) nodes.item(i);
                    // ID is parsed as an integer, unlike the text ID of getRIARiskMatrixXs.
                    aryRIARiskMatrixY.ID = Integer.parseInt(docEle.getElementsByTagName("ID").item(0).getChildNodes().item(0).getNodeValue());
                    aryRIARiskMatrixY.Revenue = docEle.getElementsByTagName("Revenue").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("Revenue").item(0).getChildNodes().item(0).getNodeValue();
                    aryRIARiskMatrixY.Reputation = docEle.getElementsByTagName("Reputation").item(0).getChildNodes().getLength() == 0 ? ""
                            : docEle.getElementsByTagName("Reputation").item(0).getChildNodes().item(0).getNodeValue();
                    // Only the C1 to T4 columns are read. C5 or T5 elements in the input are
                    // ignored.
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
            // Tenant does not equal TenantId, TenantName or TenantShortName, so only the record
            // elements are counted.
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
                    // TenantId is the only integer. A value such as "12a" throws and drops this
                    // tenant and every later one.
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
            // MeetingTypeId and MeetingTypeName children do not match MeetingType, because names
            // compare whole.
            NodeList nodes = doc.getElementsByTagName("MeetingType");
            noOfMeetingTypes = nodes.getLength();
            if(noOfMeetingTypes > 0)
            {
                aryMeetingTypes = new AryObjClassess.AryMeetingType[noOfMeetingTypes];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.AryMeetingType aryMeetingType = new AryObjClassess.AryMeetingType();
                    docEle = (Element) nodes.item(i);
                    // MeetingTypeId must be an int, and the name is read only after it parses.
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
            // Only elements named exactly MeetingVenue are records.
            NodeList nodes = doc.getElementsByTagName("MeetingVenue");
            noOfMeetingVenues = nodes.getLength();
            if(noOfMeetingVenues > 0)
            {
                aryMeetingVenues = new AryObjClassess.AryMeetingVenue[noOfMeetingVenues];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.AryMeetingVenue aryMeetingVenue = new AryObjClassess.AryMeetingVenue();
                    docEle = (Element) nodes.item(i);
                    // VenueId must parse as an int. An empty VenueName after it still throws.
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
            // MeetingRelatedTo elements are collected in document order at any depth.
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
            // DesignationName children do not equal Designation, so only record elements are
            // counted.
            NodeList nodes = doc.getElementsByTagName("Designation");
            noOfDesignations = nodes.getLength();
            if(noOfDesignations > 0)
            {
                aryDesignations = new AryObjClassess.AryDesignation[noOfDesignations];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.AryDesignation aryDesignation = new AryObjClassess.AryDesignation();
                    docEle = (Element) nodes.item(i);
                    // Desig_Id must be an int. A failure stops the loop at this designation.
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
            // Site is matched whole, so SiteName and Site_Id elements are not counted as records.
            NodeList nodes = doc.getElementsByTagName("Site");
            noOfSites = nodes.getLength();
            if(noOfSites > 0)
            {
                arySites = new AryObjClassess.ArySite[noOfSites];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryObjClassess.ArySite arySite = new AryObjClassess.ArySite();
                    docEle = (Element) nodes.item(i);
                    // Site_Id must parse as an int. An empty SiteName then still throws, because
                    // no empty check is made.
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
	
	/**
	 * Reads ContractorInvolved elements, each with Contractor_Id and ContractorName children.
	 */
	public AryContractorInvolved[] getContractorInvolveds(String xml)
	{
		// This stays the result when the input has no ContractorInvolved elements or when parsing
		// fails.
		AryContractorInvolved[] ary = new AryContractorInvolved[0];
		
		try 
		{    
			Log.i("XML to Array","getContractorInvolveds START");
			
			// The feature must be set before newDocumentBuilder, because a builder takes the
			// factory settings at the moment it is created.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			// With this feature on, any input carrying a DOCTYPE fails to parse and comes back as
			// an empty array. A parser that lacks the feature throws here, and parsing then goes
			// on without it.
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			// With a character stream the text is already decoded, so an encoding named in the XML
			// declaration has no effect.
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// getElementsByTagName searches the whole document at any depth, so matching elements
			// are collected in document order wherever they sit.
			NodeList nodes = doc.getElementsByTagName("ContractorInvolved");
			
			if(nodes.getLength() > 0)
			{
				ary = new AryContractorInvolved[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryContractorInvolved cont = new AryContractorInvolved();
					
					// The child lookups below also search at any depth, so if a name repeats
					// inside this element, the first descendant in document order wins.
					Element element = (Element) nodes.item(i);
					 
					// Each ContractorInvolved must hold a Contractor_Id with text. A missing or
					// empty child makes item(0) return null, and the chained call throws. parseInt
					// throws on non-digit text, on surrounding whitespace, and on values outside
					// int range. Either failure ends the loop in the catch.
					cont.Contractor_Id = Integer.parseInt(element.getElementsByTagName("Contractor_Id").item(0).getChildNodes().item(0).getNodeValue());
					
					// ContractorName has no empty check, so a blank name ends the loop just as a
					// bad id does.
					cont.ContractorName = element.getElementsByTagName("ContractorName").item(0).getChildNodes().item(0).getNodeValue();
					
					// If a later element throws, the catch returns this array with the entries
					// before that element filled and the rest left null. Callers can therefore get
					// a partial array rather than an empty one.
					ary[i] = cont;
				} 
			}
			
			Log.i("XML to Array","getContractorInvolveds END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getContractorInvolveds IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			// Number format errors, null node chains and parse errors all land here. The method
			// still returns, so callers see the failure only through errMessage and a short or
			// empty array.
			errMessage = e.getMessage();
			
			Log.i("getContractorInvolveds Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	/**
	 * Reads Parameter elements, each with ParaId and Value children. The empty, partial and
	 * failure rules of getContractorInvolveds apply here too.
	 */
	public AryParameter[] getParameters(String xml)
	{
		AryParameter[] ary = new AryParameter[0];
		
		try 
		{    
			Log.i("XML to Array","getParameters START");
			
			// This factory gets the same DOCTYPE setting as in getContractorInvolveds, before the
			// builder is made.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// Parameter is matched whole and at any depth, in document order.
			NodeList nodes = doc.getElementsByTagName("Parameter");
			
			if(nodes.getLength() > 0)				
			{
				ary = new AryParameter[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryParameter obj = new AryParameter();
					
					Element element = (Element) nodes.item(i);
					 
					// ParaId follows the same parseInt rules as Contractor_Id, so whitespace or
					// non-digit text ends the loop.
					obj.ParaId = Integer.parseInt(element.getElementsByTagName("ParaId").item(0).getChildNodes().item(0).getNodeValue());
					
					// Value is kept as text, taken from its first child node, so an empty Value
					// element throws instead of giving "".
					obj.Value = element.getElementsByTagName("Value").item(0).getChildNodes().item(0).getNodeValue();
					
					ary[i] = obj;
				} 
			}
			
			Log.i("XML to Array","getParameters END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getParameters IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getParameters Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	/**
	 * Reads WeatherCondition elements, each with WC_Id and WeatherConditionName children.
	 */
	public AryWeatherCondition[] getWeatherConditions(String xml)
	{
		AryWeatherCondition[] ary = new AryWeatherCondition[0];
		
		try 
		{    
			Log.i("XML to Array","getWeatherConditions START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// Only WeatherCondition elements count as records. WeatherConditionName does not.
			NodeList nodes = doc.getElementsByTagName("WeatherCondition");
			
			if(nodes.getLength() > 0)				
			{
				ary = new AryWeatherCondition[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryWeatherCondition obj = new AryWeatherCondition();
					
					Element element = (Element) nodes.item(i);
					
					// WC_Id must be an int, and the name is read only after it parses.
					obj.WC_Id = Integer.parseInt(element.getElementsByTagName("WC_Id").item(0).getChildNodes().item(0).getNodeValue());
					
					obj.WeatherConditionName = element.getElementsByTagName("WeatherConditionName").item(0).getChildNodes().item(0).getNodeValue();
					
					ary[i] = obj;
				} 
			}
			
			Log.i("XML to Array","getWeatherConditions END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getWeatherConditions IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getWeatherConditions Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	/**
	 * Reads MaterialReleased elements, each with MR_Id and MaterialReleasedName children.
	 */
	public AryMaterialReleased[] getMaterialReleaseds(String xml)
	{
		AryMaterialReleased[] ary = new AryMaterialReleased[0];
		
		try 
		{    
			Log.i("XML to Array","getMaterialReleaseds START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// MaterialReleased elements are collected in document order.
			NodeList nodes = doc.getElementsByTagName("MaterialReleased");
			
			if(nodes.getLength() > 0)				
			{
				ary = new AryMaterialReleased[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryMaterialReleased obj = new AryMaterialReleased();
					
					Element element = (Element) nodes.item(i);
					
					// MR_Id must parse as an int. A failure leaves this slot and the later ones
					// null.
					obj.MR_Id = Integer.parseInt(element.getElementsByTagName("MR_Id").item(0).getChildNodes().item(0).getNodeValue());
					
					obj.MaterialReleasedName = element.getElementsByTagName("MaterialReleasedName").item(0).getChildNodes().item(0).getNodeValue();					
					
					ary[i] = obj;
				} 
			}
			
			Log.i("XML to Array","getMaterialReleaseds END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getMaterialReleaseds IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getMaterialReleaseds Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	/**
	 * Reads ObservationType elements. Each needs OBSTypeId, Observation_Type and Sub_Type
	 * children.
	 */
	public AryObsType[] getObservationTypes(String xml)
	{
		AryObsType[] ary = new AryObsType[0];
		
		try 
		{    
			Log.i("XML to Array","getObservationTypes START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// ObservationType is matched whole, so ObservationCategory and ObservationSubCategory
			// elements are not included.
			NodeList nodes = doc.getElementsByTagName("ObservationType");
			
			if(nodes.getLength() > 0)				
			{
				ary = new AryObsType[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryObsType ot = new AryObsType();
					
					Element element = (Element) nodes.item(i);
					
					// OBSTypeId must be an int. It is the value getObservationCategories reads to
					// link categories to types.
					ot.OBSTypeId = Integer.parseInt(element.getElementsByTagName("OBSTypeId").item(0).getChildNodes().item(0).getNodeValue());
					
					ot.Observation_Type = element.getElementsByTagName("Observation_Type").item(0).getChildNodes().item(0).getNodeValue();
					
					// Sub_Type is as required as the other two, so an ObservationType without it
					// ends the call at that element.
					ot.Sub_Type = element.getElementsByTagName("Sub_Type").item(0).getChildNodes().item(0).getNodeValue();
					
					
					ary[i] = ot;
				} 
			}
			
			Log.i("XML to Array","getSafeObservations END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getSafeObservations IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getSafeObservations Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	
	/**
	 * Reads SafeObservation elements, each with SO_Id and SafeObservationName children.
	 */
	public ArySafeObservation[] getSafeObservations(String xml)
	{
		ArySafeObservation[] ary = new ArySafeObservation[0];
		
		try 
		{    
			Log.i("XML to Array","getSafeObservations START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// SafeObservation is not equal to UnSafeObservation, so unsafe records are not picked
			// up here even though the names overlap.
			NodeList nodes = doc.getElementsByTagName("SafeObservation");
			
			if(nodes.getLength() > 0)				
			{
				ary = new ArySafeObservation[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					ArySafeObservation sOb = new ArySafeObservation();
					
					Element element = (Element) nodes.item(i);
					 
					// SO_Id must parse as an int, and SafeObservationName must hold text.
					sOb.SO_Id = Integer.parseInt(element.getElementsByTagName("SO_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					sOb.SafeObservationName = element.getElementsByTagName("SafeObservationName").item(0).getChildNodes().item(0).getNodeValue();
					
					
					ary[i] = sOb;
				} 
			}
			
			Log.i("XML to Array","getSafeObservations END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getSafeObservations IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getSafeObservations Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	
	/**
	 * Reads UnSafeObservation elements, each with USO_Id and UnSafeObservationName children.
	 */
	public AryUnSafeObservation[] getUnSafeObservations(String xml)
	{
		AryUnSafeObservation[] ary = new AryUnSafeObservation[0];
		
		try 
		{    
			Log.i("XML to Array","getUnSafeObservations START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// Only UnSafeObservation elements are collected. Matching is case sensitive, so
			// Unsafeobservation would not match.
			NodeList nodes = doc.getElementsByTagName("UnSafeObservation");
			
			if(nodes.getLength() > 0)				
			{
				ary = new AryUnSafeObservation[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryUnSafeObservation usOb = new AryUnSafeObservation();
					
					Element element = (Element) nodes.item(i);
					 
					// USO_Id must be an int. The name after it must be non-empty.
					usOb.USO_Id = Integer.parseInt(element.getElementsByTagName("USO_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					usOb.UnSafeObservationName = element.getElementsByTagName("UnSafeObservationName").item(0).getChildNodes().item(0).getNodeValue();
					
					
					ary[i] = usOb;
				} 
			}
			
			Log.i("XML to Array","getUnSafeObservations END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getUnSafeObservations IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getUnSafeObservations Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	
	/**
	 * Reads SafeTrackStatus elements, each with STStatus_Id and SafeTrackStatusName children.
	 */
	public ArySafeTrackStatus[] getSafeTrackStatuss(String xml)
	{
		ArySafeTrackStatus[] ary = new ArySafeTrackStatus[0];
		
		try 
		{    
			Log.i("XML to Array","getSafeTrackStatuss START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// SafeTrackStatus elements are collected in document order at any depth.
			NodeList nodes = doc.getElementsByTagName("SafeTrackStatus");
			
			if(nodes.getLength() > 0)				
			{
				ary = new ArySafeTrackStatus[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					ArySafeTrackStatus sts = new ArySafeTrackStatus();
					
					Element element = (Element) nodes.item(i);
					 
					// STStatus_Id must parse as an int, or this record and the later ones are
					// lost.
					sts.STStatus_Id = Integer.parseInt(element.getElementsByTagName("STStatus_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					sts.SafeTrackStatusName = element.getElementsByTagName("SafeTrackStatusName").item(0).getChildNodes().item(0).getNodeValue();
					
					
					ary[i] = sts;
				} 
			}
			
			Log.i("XML to Array","getSafeTrackStatuss END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getSafeTrackStatuss IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getSafeTrackStatuss Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	
	/**
	 * Reads SafeTrackLocation elements, each with STLocation_Id and SafeTrackLocationName
	 * children.
	 */
	public ArySafeTrackLocation[] getSafeTrackLocations(String xml)
	{
		ArySafeTrackLocation[] ary = new ArySafeTrackLocation[0];
		
		try 
		{    
			Log.i("XML to Array","getSafeTrackLocations START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// SafeTrackLocation is a separate tag from Location, so getLocations and this method
			// read different elements.
			NodeList nodes = doc.getElementsByTagName("SafeTrackLocation");
			
			if(nodes.getLength() > 0)				
			{
				ary = new ArySafeTrackLocation[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					ArySafeTrackLocation stl = new ArySafeTrackLocation();
					
					Element element = (Element) nodes.item(i);
					 
					// STLocation_Id must be an int, and SafeTrackLocationName must hold text.
					stl.STLocation_Id = Integer.parseInt(element.getElementsByTagName("STLocation_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					stl.SafeTrackLocationName = element.getElementsByTagName("SafeTrackLocationName").item(0).getChildNodes().item(0).getNodeValue();
					
					
					ary[i] = stl;
				} 
			}
			
			Log.i("XML to Array","getSafeTrackLocations END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getSTLocIOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getSTLocIOEx Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	
	/**
	 * Reads Position elements, whose Position_Id and PositionName children fill fields with
	 * different names.
	 */
	public ArySafeTrackPosition[] getSafeTrackPositions(String xml)
	{
		ArySafeTrackPosition[] ary = new ArySafeTrackPosition[0];
		
		try 
		{    
			Log.i("XML to Array","getSafeTrackPositions START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// Any Position element in the document counts, including one nested inside another
			// element.
			NodeList nodes = doc.getElementsByTagName("Position");
			
			if(nodes.getLength() > 0)				
			{
				ary = new ArySafeTrackPosition[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					ArySafeTrackPosition stp = new ArySafeTrackPosition();
					
					Element element = (Element) nodes.item(i);
					 
					// The XML name is Position_Id, while the field is STPosition_Id.
					stp.STPosition_Id = Integer.parseInt(element.getElementsByTagName("Position_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					// The name comes from PositionName and is stored in SafeTrackPositionName.
					stp.SafeTrackPositionName = element.getElementsByTagName("PositionName").item(0).getChildNodes().item(0).getNodeValue();
					
					
					ary[i] = stp;
				} 
			}
			
			Log.i("XML to Array","getSafeTrackPositions END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getSTPosIOEx IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getSTPosIOEx Ex",e.getMessage());
		}   
        
		return ary;
	}

	
	/**
	 * Reads Crew elements, whose Crew_Id and CrewName children fill STCrew_Id and
	 * SafeTrackCrewName.
	 */
	public ArySafeTrackCrew[] getSafeTrackCrews(String xml)
	{
		ArySafeTrackCrew[] ary = new ArySafeTrackCrew[0];
		
		try 
		{    
			Log.i("XML to Array","getSafeTrackCrews START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// Any Crew element anywhere in the document is collected.
			NodeList nodes = doc.getElementsByTagName("Crew");
			
			if(nodes.getLength() > 0)				
			{
				ary = new ArySafeTrackCrew[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					ArySafeTrackCrew stc = new ArySafeTrackCrew();
					
					Element element = (Element) nodes.item(i);
					 
					// Crew_Id is stored in STCrew_Id and must parse as an int.
					stc.STCrew_Id = Integer.parseInt(element.getElementsByTagName("Crew_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					stc.SafeTrackCrewName = element.getElementsByTagName("CrewName").item(0).getChildNodes().item(0).getNodeValue();
					
					
					ary[i] = stc;
				} 
			}
			
			Log.i("XML to Array","getSafeTrackCrews END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getSafeTrackCrews IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getSafeTrackCrews Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	/**
	 * Reads ObservationCategory elements with ObservationCat_Id, ObservationCat_Name and OBSTypeId
	 * children. All three are required.
	 */
	public AryObservationCategory[] getObservationCategories(String xml)
	{
		AryObservationCategory[] ary = new AryObservationCategory[0];
		
		try 
		{    
			Log.i("XML to Array","getObservationCategories START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// ObservationCategory is not equal to ObservationSubCategory, so sub-categories are
			// not counted here.
			NodeList nodes = doc.getElementsByTagName("ObservationCategory");
			
			if(nodes.getLength() > 0)				
			{
				ary = new AryObservationCategory[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryObservationCategory stc = new AryObservationCategory();
					
					Element element = (Element) nodes.item(i);
					 
					stc.ObservationCat_Id = Integer.parseInt(element.getElementsByTagName("ObservationCat_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					// The XML name carries an underscore (ObservationCat_Name) that the field name
					// lacks.
					stc.ObservationCatName = element.getElementsByTagName("ObservationCat_Name").item(0).getChildNodes().item(0).getNodeValue();
					
					// Ties the category to an observation type through the same OBSTypeId read by
					// getObservationTypes.
					stc.OBSTypeId = Integer.parseInt(element.getElementsByTagName("OBSTypeId").item(0).getChildNodes().item(0).getNodeValue()); 
					
					ary[i] = stc;
				} 
			}
			
			Log.i("XML to Array","getObservationCategories END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getObservationCat IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getObservationCat Ex",e.getMessage());
		}   
        
		return ary;
	}
	
	
	/**
	 * Reads ObservationSubCategory elements into AryUnSafeSubCategory entries. Each needs
	 * UnSafeSubCat_Id, UnSafeSubCat_Name and ObservationCat_Id.
	 */
	public AryUnSafeSubCategory[] getUnSafeSubCategories(String xml)
	{
		AryUnSafeSubCategory[] ary = new AryUnSafeSubCategory[0];
		
		try 
		{    
			Log.i("XML to Array","getUnSafeSubCategories START");
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();         
			try { dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
			catch (ParserConfigurationException pce) { /* feature not supported by this parser */ }
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			
			Document doc = db.parse(is); 
			
			// The element name here is ObservationSubCategory, not a name matching the type it
			// fills.
			NodeList nodes = doc.getElementsByTagName("ObservationSubCategory");
			
			if(nodes.getLength() > 0)				
			{
				ary = new AryUnSafeSubCategory[nodes.getLength()];
				
				for (int i = 0; i < nodes.getLength(); i++) 
				{
					AryUnSafeSubCategory ussc = new AryUnSafeSubCategory();
					
					Element element = (Element) nodes.item(i);
					 
					// UnSafeSubCat_Id must be an int. The three fields are read in order, and the
					// first failure drops the record.
					ussc.UnSafeSubCat_Id = Integer.parseInt(element.getElementsByTagName("UnSafeSubCat_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					// The XML name is UnSafeSubCat_Name, with an underscore the field lacks.
					ussc.UnSafeSubCatName = element.getElementsByTagName("UnSafeSubCat_Name").item(0).getChildNodes().item(0).getNodeValue();
					
					// Ties the sub-category to a category through the same ObservationCat_Id read
					// by getObservationCategories.
					ussc.ObservationCat_Id = Integer.parseInt(element.getElementsByTagName("ObservationCat_Id").item(0).getChildNodes().item(0).getNodeValue()); 
					
					ary[i] = ussc;
				} 
			}
			
			Log.i("XML to Array","getUnSafeSubCategories END");
		}
		catch (IOException e)
		{
			errMessage = e.getMessage();
			
			Log.i("getUnSafeSubCat IOEx ",e.getMessage());
		}
		catch (Exception e)
		{			
			errMessage = e.getMessage();
			
			Log.i("getUnSafeSubCat Ex",e.getMessage());
		}   
        
		return ary;
	}

    /**
     * Builds one AryUnSafeSpecific for each ObservationSpecific element, reading UnSafeSpec_Id,
     * UnSafeSpec_Name and UnSafeSubCat_Id. The first and last of these must be integers.
     */
    public AryUnSafeSpecific[] getUnSafeSpecifics(String xml) {

        // new AryUnSafeSpecific[]{} is a zero-length array, the same as new AryUnSafeSpecific[0],
        // and it is returned when nothing is parsed.
        AryUnSafeSpecific[] objs = new AryUnSafeSpecific[]{};
        try {
            Log.i("XML to Array", "getUnSafeSpecifics START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            // The record tag is held in a local that the lookup below uses. Any
            // ObservationSpecific at any depth counts.
            String main = "ObservationSpecific";
            NodeList nodes = doc.getElementsByTagName(main);
            if (nodes.getLength() > 0) {
                objs = new AryUnSafeSpecific[nodes.getLength()];
                for (int i = 0; i < nodes.getLength(); i++) {
                    AryUnSafeSpecific obj = new AryUnSafeSpecific();
                    Element element = (Element) nodes.item(i);
                    // fld, fld1 and e1 are reused for each column: fld1 names the tag, fld holds
                    // its matches inside this record, and e1 is the first match.
                    NodeList fld = null;
                    String fld1 = "UnSafeSpec_Id";
                    fld = element.getElementsByTagName(fld1);
                    // e1 is null when the tag is missing, so the getChildNodes call on the next
                    // line throws NullPointerException.
                    Node e1 = fld.item(0);
                    obj.UnSafeSpec_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "UnSafeSpec_Name";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.UnSafeSpecName = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "UnSafeSubCat_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    // UnSafeSubCat_Id ties this item to a sub-category through the same tag that
                    // getUnSafeSubCategories reads.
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

    /**
     * Builds one AryAudit for each tblAudit element. Eleven columns are read; every one except
     * ThirdParty must be non-empty, and six of them must be integers.
     */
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
            // tblAudit does not equal tblAuditSection, tblAuditQuestion or tblAuditCategory, so
            // one response can carry all of them and each method picks out its own.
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
                    // AssignAudit_Id must be an int. The section and question methods read the
                    // same tag, which lets their records be matched to this audit.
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
                    // AssignAudit_No is kept as text, so any non-empty value is stored unchanged.
                    obj.AssignAudit_No = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "PerformById";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.PerformById = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "AuditPerformDate";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    // AuditPerformDate is kept as raw text. No date format is parsed or checked
                    // here.
                    obj.AuditPerformDate = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "BU_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.BU_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "ThirdParty";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    // ThirdParty is the one optional text: an empty element has no first child,
                    // item(0) returns null, and the field becomes "". A missing ThirdParty element
                    // still throws, because e1 itself is null.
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
                    // The Is_Completed tag is stored in the Mode field and must parse as an int.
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

    /**
     * Builds one AryAuditSection for each tblAuditSection element. AssignAudit_Id and Section_Id
     * must be integers, and Section_Name needs text.
     */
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
                    // AssignAudit_Id is the same tag that getAudits reads, so sections can be
                    // grouped under audits by this value.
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

    /**
     * Builds one AryAuditQuestion for each tblAuditQuestion element, from three integers and
     * Question_Name text.
     */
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
                    // Section_Id links the question to a section from getAuditSections, and it
                    // must be an int.
                    obj.Section_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Question_Id";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Question_Id = Integer.parseInt(e1.getChildNodes().item(0).getNodeValue());
                    fld1 = "Question_Name";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    obj.Question_Name = e1.getChildNodes().item(0).getNodeValue();
                    // OptionId and Comment are not read from the XML. Every question starts with
                    // OptionId 0 and an empty Comment.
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

    /**
     * Builds one AryAuditCategory for each tblAuditCategory element, from Category_Id, Audit_Id
     * and Category_Name.
     */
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
                    // Audit_Id is the same tag that getAudits reads, so categories can be matched
                    // to audits by this value.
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

    /**
     * Follows the same steps as getAuditCategory, but matches tblInspectionCategory and reads
     * Inspection_Id in place of Audit_Id.
     */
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
                    // Inspection_Id must be an int. It is the same tag that getInspections stores.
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

    /**
     * Builds one AryInspection for each tblInspection element. Twelve columns are read; every one
     * except ThirdParty must be non-empty, and six must be integers.
     */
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
            // tblInspection does not equal tblInspectionSection, tblInspectionQuestion or
            // tblInspectionCategory, so each method reads only its own records.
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
                    // BU_Ids is kept as text alongside the integer BU_Id. It is not split or
                    // parsed here, and an empty BU_Ids throws.
                    obj.BU_Ids = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "ThirdParty";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    // As in getAudits, an empty ThirdParty element gives "", while a missing one
                    // throws because e1 is null.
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
                    // Is_Completed is stored in Mode and must be an int.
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

    /**
     * Builds one AryInspectionSection for each tblInspectionSection element, from
     * AssignInspection_Id, Section_Id and Section_Name.
     */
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
                    // AssignInspection_Id is the tag getInspections reads, so sections can be
                    // grouped by inspection.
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

    /**
     * Builds one AryInspectionQuestion for each tblInspectionQuestion element, from three integers
     * and Question_Name text.
     */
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
                    // OptionId starts at 0 and Comment at "" for every question. Neither is read
                    // from the XML.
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

    /**
     * Builds one AryWC for each tblWC element. Id and url are both kept as text.
     */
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
                    // Id is not parsed, so any non-empty text is accepted. An empty Id still
                    // throws.
                    obj.Id = e1.getChildNodes().item(0).getNodeValue();
                    fld1 = "url";
                    fld = element.getElementsByTagName(fld1);
                    e1 = fld.item(0);
                    // url is copied as raw text with no format check, and an empty url element
                    // throws.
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

    /**
     * Builds one AryAreaAffected for each AreaAffected element. The integer comes from
     * AreaAffectedId and the text from Area_Affected.
     */
    public AryAreaAffected[] getAreaAffected(String xml) {

        AryAreaAffected[] objs = new AryAreaAffected[]{};
        try {
            Log.i("XML to Array", "getAreaAffected START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            // AreaAffected is the record tag, while the name column is Area_Affected with an
            // underscore, so the two are not confused.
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
                    // AreaAffectedId must parse as an int, or this record and the later ones are
                    // lost.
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
            // The builder is created after the feature attempt, so it carries whichever DOCTYPE
            // setting took effect.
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

                    // RCMName is searched only inside this record.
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

            // RIATaskCategoryDetail is a separate name from RIATaskCategory, so the two methods
            // read disjoint element sets.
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
                    // RCDId is read first. "10" gives 10, while " 10" with a leading space throws
                    // before RCMId is looked up.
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

            // RIAHazardsImpacts elements are collected in document order at any depth.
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
                    // HIName has no empty check, so an empty HIName ends the loop like a bad HIId.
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

            // The record tag is RIAPPMeasures, which begins with RIA, while the result type is
            // AryRAAPPMeasures.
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
                    // RAPPName must hold text. An empty element throws, which leaves this slot and
                    // the ones after it null.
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
        // All locals are declared before the try and assigned inside it. type and element are
        // replaced for each record, so no value carries from one record into the next.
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

                    // A new AryPTWType per record, so the array never holds the same object twice.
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

            // PTWScopeOfWork elements are matched whole, in document order.
            nodes = doc.getElementsByTagName("PTWScopeOfWork");

            if (nodes.getLength() > 0) {

                // A failing record leaves its slot and all later slots null.
                res = new AryPTWScopeofWork[nodes.getLength()];

                //iterate the  records

                for (int i = 0; i < nodes.getLength(); i++) {

                    // A fresh object per record, so fields from the previous record do not leak
                    // into this one.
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

            // PTWWorkArea is not matched by the WorkArea lookup in getWorkAreas, and WorkArea
            // elements are not matched here.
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
                    // Precaution_Type must hold text. An empty element throws, because only the
                    // first child is read.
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
                    // An empty Document element throws here, which ends the loop at this record.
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

            // PTWPrecautionSubType is matched whole, so PTWPrecautionType elements are left to
            // getPTWPrecautionTypes.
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

            // PTWReviewers elements are collected in document order. PTWApprovers elements are not
            // matched.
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
                    // Employee_Name must be non-empty text. An empty element throws, which ends
                    // the loop.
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

            // PTWApprovers is matched whole, so PTWReviewers and ActionitemApprovers elements are
            // not included.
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
                    // Employee_Name is read only after Login_Id parses. An empty name throws and
                    // drops this record.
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
}
