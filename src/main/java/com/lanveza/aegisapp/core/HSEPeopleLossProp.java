package com.lanveza.aegisapp.core;

/**
 * Holds one personal loss row for an incident as public fields with no methods; every field is
 * boxed and starts as null.
 */
public class HSEPeopleLossProp {
    public Integer Incident_Id;
    public Integer PersonalLoss_Id;
    public String Emp_OtherText;
    public Integer Emp_Id;
    public Integer BodyType_Id;
    public Integer Outcome_Id;
    public String Outcome_OtherTex;
    public String DetailsOfInjury;
    /**
     * Cost is a String rather than a numeric type.
     */
    public String Cost;
    public Integer Currency_Id;
    public Integer RowId;
}
