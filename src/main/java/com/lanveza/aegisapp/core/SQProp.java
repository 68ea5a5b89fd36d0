package com.lanveza.aegisapp.core;

/**
 * Holds one record's header as public boxed fields; date, time, NPT, risk matrix and total cost
 * are kept as Strings.
 */
public class SQProp {
    public Integer SQId;

    public String EventDate;

    public String EventTime;

    public String NPT;

    public String Description;

    public Integer IsInvestigated;

    public Integer Mode;

    public String Risk_Matrix;

    public String TotalCost;
}
