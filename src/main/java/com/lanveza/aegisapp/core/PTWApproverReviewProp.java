package com.lanveza.aegisapp.core;

/**
 * Holds one approval or review step for a permit as public fields; the int fields default to 0.
 */
public class PTWApproverReviewProp {
    public int Id;
    public int RowId;

    public String Rowguid;

    public int PTWId;

    public String Type;

    public int Login_Id;

    public String Login_Name;

    public String Status;

    public String Comment;

    /**
     * Date and Modified are plain Strings with no enforced format.
     */
    public String Date;

    public String Modified;
}
