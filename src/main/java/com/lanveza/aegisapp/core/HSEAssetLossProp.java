/*
 * Holds one asset loss row for an incident as public fields with no methods.
 */
package com.lanveza.aegisapp.core;

public class HSEAssetLossProp {
    public Integer Incident_Id;
    public Integer AssetLoss_Id;
    public Integer Asset_Id;
    public String Asset_OtherText;
    public String Description;
    /**
     * Cost is held as a String; nothing here parses or validates it as a number.
     */
    public String Cost;
    public Integer Currency_Id;
    public Integer PotentialSeverity_Id;
    public String PotentialSeverity_OtherText;
    public String LSDescriptions;
    public Integer RowId;
}
