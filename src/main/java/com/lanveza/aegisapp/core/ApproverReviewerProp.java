/*
 * Bundles ids, a number, a description, parent data and status text in public fields; the int
 * fields read as 0, not null, when never set.
 */
package com.lanveza.aegisapp.core;

public class ApproverReviewerProp {
    public int ARId;

    public String RowGuid;

    public String Number;

    public String Description;

    public int TypeId;

    public int ParentId;

    public String Parent;

    public int ObjectId;

    public String Status;
}
