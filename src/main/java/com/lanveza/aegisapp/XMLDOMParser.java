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

public class XMLDOMParser {
    public String errMessage = "";

    float get_ROUND(float value, float digitkey) {
        if (digitkey == 0)
            return Math.round(value);

        long multiplier = 1L;
        for (int i=1; i<=digitkey; i++) {
            multiplier *= 10;
        }
        // scale by 10^digitkey, round, then scale back
        return  (float) (Math.round((multiplier*value))) / multiplier ;
    }

    public String getWSTblMsg(String msgXMLstr) {
        String tblMsg = "";
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(msgXMLstr));

            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("tblMsg");
            Log.i("XMLDOMParser", ""+nl.getLength());
            if(nl.getLength() > 0) {
                Element node = (Element) nl.item(0);
                Element elementMain = node;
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

    public String CheckWebSURL(String msgXMLstr) {
        String tblMsg = "";
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(msgXMLstr));

            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("WebServiceURL");
            Log.i("XMLDOMParser", ""+nl.getLength());
            if(nl.getLength() > 0) {
                Element node = (Element) nl.item(0);
                Element elementMain = node;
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
        return tblMsg;
    }

    public String getWSTblPTW(String msgXMLstr) {
        String tblMsg = "";
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(msgXMLstr));

            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("tblPTW");
            Log.i("XMLDOMParser", ""+nl.getLength());
            if(nl.getLength() > 0) {
                Element node = (Element) nl.item(0);
                Element elementMain = node;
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

    public Integer getMasterSummary(String MasterSummaryXMLstr) {
        Integer ms_tblCount = 0;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(MasterSummaryXMLstr));

            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("tblMasterSummary");
            if(nl.getLength() > 0) {
                Element node = (Element) nl.item(0);
                Element elementMain = node;
                Integer stringValue = Integer.parseInt(elementMain.getElementsByTagName("tblCount").item(0).getChildNodes().item(0).getNodeValue());
                ms_tblCount = stringValue;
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

    public AryObjClassess.AryLogin[] getLogins(String LoginXMLstr) {
        AryObjClassess.AryLogin[] aryLogins = new AryObjClassess.AryLogin[0];
        try {
            Log.i("XML to Array", "getLogins START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(LoginXMLstr));

            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("tblLogin");
            if(nl.getLength() > 0) {
                aryLogins = new AryObjClassess.AryLogin[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryLogin aryLogin = new AryObjClassess.AryLogin();
                    Element node = (Element) nl.item(n);
                    aryLogin.Login_Id = Integer.parseInt(node.getElementsByTagName("Login_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryLogin.Login_Name = node.getElementsByTagName("Login_Name").item(0).getChildNodes().item(0).getNodeValue();
                    aryLogin.Login_Password = node.getElementsByTagName("Login_Password").item(0).getChildNodes().item(0).getNodeValue();
                    aryLogin.OfflineStatus = Integer.parseInt(node.getElementsByTagName("OfflineStatus").item(0).getChildNodes().item(0).getNodeValue());
                    aryLogin.Emp_Id = Integer.parseInt(node.getElementsByTagName("Emp_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryLogin.Emp_EmailId = node.getElementsByTagName("Emp_EmailId").item(0).getChildNodes().item(0).getNodeValue();

                    aryLogins[n] = aryLogin;
                }
            }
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

    public ConfigProp getConfig(String ConfigXMLstr) {
        ConfigProp configProp = new ConfigProp();
        try {
            Log.i("XML to Array", "getConfig START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(ConfigXMLstr));
            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("tblConfig");
            if(nl.getLength() == 1) {
                for(int n=0; n<nl.getLength(); n++) {
                    Element node = (Element) nl.item(n);
                    configProp.Login_Id = Integer.parseInt(node.getElementsByTagName("Login_Id").item(0).getChildNodes().item(0).getNodeValue());
                    configProp.Login_Name = node.getElementsByTagName("Login_Name").item(0).getChildNodes().item(0).getNodeValue();
                    configProp.BU_Id = Integer.parseInt(node.getElementsByTagName("BU_Id").item(0).getChildNodes().item(0).getNodeValue());
                    configProp.Emp_Id = Integer.parseInt(node.getElementsByTagName("Emp_Id").item(0).getChildNodes().item(0).getNodeValue());
                    configProp.Emp_Name = node.getElementsByTagName("Emp_Name").item(0).getChildNodes().item(0).getNodeValue();
                    configProp.Email = node.getElementsByTagName("Email").item(0).getChildNodes().item(0).getNodeValue();
                    configProp.Device_Id = "";
                    configProp.Tenant_Id = Integer.parseInt(node.getElementsByTagName("Tenant_Id").item(0).getChildNodes().item(0).getNodeValue());
                    configProp.Tenant_Name = node.getElementsByTagName("Tenant_Name").item(0).getChildNodes().item(0).getNodeValue();
                    configProp.User_Password = node.getElementsByTagName("User_Password").item(0).getChildNodes().item(0).getNodeValue();
                    configProp.UserRight = node.getElementsByTagName("UserRight").item(0).getChildNodes().item(0).getNodeValue();
                    configProp.Download_Date = "";
                    configProp.AuditIds = "";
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

    public AryObjClassess.AryCurrency[] getCurrencys(String currencyXMLstr) {
        AryObjClassess.AryCurrency[] aryCurrencys = new AryObjClassess.AryCurrency[0];
        try {
            Log.i("XML to Array", "getCurrencys START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(currencyXMLstr));

            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("Currency");
            if(nl.getLength() > 0) {
                aryCurrencys = new AryObjClassess.AryCurrency[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryCurrency aryCurrency = new AryObjClassess.AryCurrency();
                    Element node = (Element) nl.item(n);
                    aryCurrency.Currency_Id = Integer.parseInt(node.getElementsByTagName("Currency_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryCurrency.CurrencyName = node.getElementsByTagName("CurrencyName").item(0).getChildNodes().item(0).getNodeValue();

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

    public AryObjClassess.AryClient[] getClients(String clientXMLstr) {
        AryObjClassess.AryClient[] aryClients = new AryObjClassess.AryClient[0];
        try {
            Log.i("XML to Array", "getClients START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(clientXMLstr));

            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("Client");
            if(nl.getLength() > 0) {
                aryClients = new AryObjClassess.AryClient[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryClient aryClient = new AryObjClassess.AryClient();
                    Element node = (Element) nl.item(n);
                    aryClient.Client_Id = Integer.parseInt(node.getElementsByTagName("Client_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryClient.ClientName = node.getElementsByTagName("ClientName").item(0).getChildNodes().item(0).getNodeValue();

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

    public AryObjClassess.AryDepartment[] getDepartments(String deptXMLstr) {
        AryObjClassess.AryDepartment[] aryDepartments = new AryObjClassess.AryDepartment[0];
        try {
            Log.i("XML to Array", "getDepartments START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(deptXMLstr));

            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("Department");
            if(nl.getLength() > 0) {
                aryDepartments = new AryObjClassess.AryDepartment[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryDepartment aryDepartment = new AryObjClassess.AryDepartment();
                    Element node = (Element) nl.item(n);
                    aryDepartment.Dept_Id = Integer.parseInt(node.getElementsByTagName("Dept_Id").item(0).getChildNodes().item(0).getNodeValue());
                    aryDepartment.DepartmentName = node.getElementsByTagName("DepartmentName").item(0).getChildNodes().item(0).getNodeValue();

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

    public AryObjClassess.AryBreach[] getBreachs(String breachXMLstr) {
        AryObjClassess.AryBreach[] aryBreachs = new AryObjClassess.AryBreach[0];
        try {
            Log.i("XML to Array", "getBreachs START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(breachXMLstr));

            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("Breach");
            if(nl.getLength() > 0) {
                aryBreachs = new AryObjClassess.AryBreach[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryBreach aryBreach = new AryObjClassess.AryBreach();
                    Element node = (Element) nl.item(n);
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

    public AryObjClassess.AryIncidentType[] getIncidentTypes(String incidentTypeXMLstr) {
        AryObjClassess.AryIncidentType[] aryIncidentTypes = new AryObjClassess.AryIncidentType[0];
        try {
            Log.i("XML to Array", "getIncidentTypes START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(incidentTypeXMLstr));

            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("IncidentType");
            if(nl.getLength() > 0) {
                aryIncidentTypes = new AryObjClassess.AryIncidentType[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryIncidentType aryIncidentType = new AryObjClassess.AryIncidentType();
                    Element node = (Element) nl.item(n);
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

    public AryObjClassess.AryWorkArea[] getWorkAreas(String workAreaXMLstr) {
        AryObjClassess.AryWorkArea[] aryWorkAreas = new AryObjClassess.AryWorkArea[0];
        try {
            Log.i("XML to Array", "getWorkAreas START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(workAreaXMLstr));

            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("WorkArea");
            if(nl.getLength() > 0) {
                aryWorkAreas = new AryObjClassess.AryWorkArea[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryWorkArea aryWorkArea = new AryObjClassess.AryWorkArea();
                    Element node = (Element) nl.item(n);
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

    public AryObjClassess.ArySeverity[] getSeveritys(String severityXMLstr) {
        AryObjClassess.ArySeverity[] arySeveritys = new AryObjClassess.ArySeverity[0];
        try {
            Log.i("XML to Array", "getSeveritys START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(severityXMLstr));

            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("Severity");
            if(nl.getLength() > 0) {
                arySeveritys = new AryObjClassess.ArySeverity[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.ArySeverity arySeverity = new AryObjClassess.ArySeverity();
                    Element node = (Element) nl.item(n);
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

    public AryObjClassess.AryNumberofPeople[] getNumberofPeoples(String noPeopleXMLstr) {
        AryObjClassess.AryNumberofPeople[] aryNumberofPeoples = new AryObjClassess.AryNumberofPeople[0];
        try {
            Log.i("XML to Array", "getNumberofPeoples START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(noPeopleXMLstr));

            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("NumberofPeople");
            if(nl.getLength() > 0) {
                aryNumberofPeoples = new AryObjClassess.AryNumberofPeople[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryNumberofPeople aryNumberofPeople = new AryObjClassess.AryNumberofPeople();
                    Element node = (Element) nl.item(n);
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

    public AryObjClassess.AryFrequencyofactivity[] getFrequencyofactivitys(String onceDailyXMLstr) {
        AryObjClassess.AryFrequencyofactivity[] aryFrequencyofactivitys = new AryObjClassess.AryFrequencyofactivity[0];
        try {
            Log.i("XML to Array", "getFrequencyofactivitys START");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource xmlSource = new InputSource(new StringReader(onceDailyXMLstr));

            Document doc = db.parse(xmlSource);

            NodeList nl = doc.getElementsByTagName("Frequencyofactivity");
            if(nl.getLength() > 0) {
                aryFrequencyofactivitys = new AryObjClassess.AryFrequencyofactivity[nl.getLength()];
                for(int n=0; n<nl.getLength(); n++) {
                    AryObjClassess.AryFrequencyofactivity aryFrequencyofactivity = new AryObjClassess.AryFrequencyofactivity();
                    Element node = (Element) nl.item(n);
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

}
