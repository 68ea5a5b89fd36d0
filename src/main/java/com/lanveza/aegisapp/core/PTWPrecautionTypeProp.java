package com.lanveza.aegisapp.core;

/**
 * Holds one precaution type entry as four public String fields, ids included.
 */
public class PTWPrecautionTypeProp {
    public String PrecautionTypeId;

    public String PrecautionType;

    public String Login_Id;

    public String Description;
}
