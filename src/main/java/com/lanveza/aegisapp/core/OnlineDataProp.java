package com.lanveza.aegisapp.core;

/**
 * Holds one listing row as public fields; display values are all Strings, and ModuleId is an
 * Integer that starts as null.
 */
public class OnlineDataProp {
    public String Date;
    public String Number;
    public String Description;
    public String Status;
    public String CreatedAt;
    public String BusinessUnit;
    public String CreatedBy;

    public Integer ModuleId;
    public Integer p2;
    public String p1;
}
