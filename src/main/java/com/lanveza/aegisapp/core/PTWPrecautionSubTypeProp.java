package com.lanveza.aegisapp.core;

/**
 * Holds one precaution subtype row for a permit in public fields; ids are ints, and Login_Id is a
 * String.
 */
public class PTWPrecautionSubTypeProp {
    public int RowId;

    public int PTWId;

    public int PrecautionTypeId;

    public int PrecautionSubTypeId;

    public String PrecautionSubType;

    public String Login_Id;

    public String Description;

    public String PrecautionType;
}
