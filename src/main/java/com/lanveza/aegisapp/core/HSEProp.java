package com.lanveza.aegisapp.core;

/**
 * Holds the header of one incident as public mutable fields with no methods. Most lookups are
 * Integer ids, and many have a matching _OtherText String for free text. Every field is a
 * reference type, so each unset one stays null.
 */
public class HSEProp {

    /**
     * Integer, so an unset mode is null rather than 0.
     */
    public Integer Mode;

    public Integer Incident_Id;

    /**
     * Date and time are separate Strings; this class enforces no format on either.
     */
    public String Event_Date;

    public String Event_Time;

    public String Incident_Desc;

    public String Summary;

    public Integer WorkAreaId;

    public String WorkArea_OtherText;

    public Integer ActivityType_Id;

    public String ActivityType_OtherText;

    public Integer Department_Id;

    public Integer Site_Id;

    public String Site_OtherText;

    /**
     * Declared Integer, not boolean, so null, 0 and any other number can all be stored.
     */
    public Integer IsInvestigated;

    public Integer IncType_Id;

    public String IncidentType_OtherText;

    public Integer HSE_Recordable;

    /**
     * Held as one String; this class imposes no structure on it.
     */
    public String Risk_Matrix;

    public Integer Sev_Id;

    public String Severity_OtherText;

    public Integer Probability_Id;

    public String Probability_OtherText;

    public Integer HazardCategory_Id;

    public String HazardCategory_OtherText;

    public Integer BreachLSR_Id;

    public Integer HighPotential;

    public Integer FOA_Id;

    public String FOA_OtherText;

    public Integer ClientId;

    public Integer ContractorInvolved;

    public Integer NumberofPeople_Id;
}
