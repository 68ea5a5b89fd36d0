package com.lanveza.aegisapp.core;

/**
 * Holds one environmental loss row for an incident as public fields with no methods.
 */
public class HSEEnvironmentalLossProp {
    public Integer Incident_Id;
    public Integer EnvironmentalLoss_Id;
    /**
     * Each Integer id here is paired with an _OtherText String that holds free text beside the id.
     */
    public Integer Material_Released;
    public String Material_Released_OtherText;
    public Integer Damage_Id;
    public String Damage_OtherText;
    public String Description;
    /**
     * Cost is kept as text, so callers must parse it before doing arithmetic.
     */
    public String Cost;
    public Integer Currency_Id;
    public Integer PotentialSeverity_Id;
    public String PotentialSeverity_OtherText;
    public String LSDescriptions;
    public Integer RowId;
}
