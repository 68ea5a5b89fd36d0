package com.lanveza.aegisapp.core;

/**
 * Carries one forum entry in public fields; FId and Parent_FId are ints, so an unset parent reads
 * as 0.
 */
public class ForumProp {
    public int FId;
    public int Parent_FId;
    public String Question;
    public String Comment;
    public String BU_Id;
    public String PostedOn;
    public String PostedBy;
    public String Keywords;
    public String TaggedLogins;
    public String Rowguid;
}
