package com.lanveza.aegisapp.core;

/**
 * Holds one approval or review step as public fields, with the same fields as
 * PTWApproverReviewProp but boxed, so unset values are null, not 0.
 */
public class RIAApproverReviewProp {
    public Integer Id;
    public Integer RowId;
    public String Rowguid;
    public Integer RIAId;
    public String Type;
    public Integer Login_Id;
    public String Login_Name;
    public String Status;
    public String Comment;
    public String Date;
    public String Modified;
}
