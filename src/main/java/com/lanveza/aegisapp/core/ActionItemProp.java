/*
 * Carries one action item as public mutable fields with no methods; every field is a reference
 * type, so any field never assigned stays null.
 */
package com.lanveza.aegisapp.core;

public class ActionItemProp {
    public Integer ActionItemId;
    public Integer Question_Id;

    public Integer ParentTypeId;

    public Integer ParentId;


    public Integer ActionItemTypeId;
    public String ActionItem;
    public String RaisedDate;
    public String TargetDate;

    public Integer EmpId;

    public Integer Appr_Emp_ld;

    public Integer StatusId;
    public Integer PriorityId;
    public Integer RowId;
}
