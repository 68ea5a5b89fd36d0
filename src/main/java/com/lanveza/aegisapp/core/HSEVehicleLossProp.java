package com.lanveza.aegisapp.core;

/**
 * Holds one vehicle loss row for an incident as public fields with no methods.
 */
public class HSEVehicleLossProp {
    public Integer Incident_Id;
    public Integer VehicleLoss_Id;
    public Integer Vehicle_Id;
    public String Vehicle_OtherText;
    public String DriverDetails;
    /**
     * Several ids are packed into one String; this class defines no separator, and the _OtherText
     * field beside it is free text.
     */
    public String WeatherCondition_Ids;
    public String WeatherCondition_OtherText;
    public String RoadCondition_Ids;
    public String RoadCondition_OtherText;
    public Integer Outcome_Id;
    public String Outcome_OtherText;
    /**
     * Cost is text, not a numeric type.
     */
    public String Cost;
    public Integer Currency_Id;
    public Integer RowId;
}
