package com.lanveza.aegisapp.core;

/**
 * Holds one failure row linked by SQId as public fields with no methods.
 */
public class SQFailureProp {

    public Integer RowId;

    public Integer SQId;

    public Integer Failure_Id;

    public Integer FailureType_Id;

    public Integer FailureSubType_Id;

    public String Descriptions;

    public String LSDescriptions;

    /**
     * Costs are Strings, so this class does no numeric handling of them.
     */
    public String RepairCost;

    public String RevenueLoss;

    public String OtherCost;

    /**
     * Declared as Number, so any Number subtype can be assigned, and callers must convert it
     * before use.
     */
    public Number Currency_Id;
}
