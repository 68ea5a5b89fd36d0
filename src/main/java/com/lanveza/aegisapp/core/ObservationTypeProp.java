package com.lanveza.aegisapp.core;

/**
 * Holds one observation type row; RowId is boxed and can be null, while the int fields default to
 * 0.
 */
public class ObservationTypeProp {
    public Integer RowId;
    public int SafeTrack_Id ;
    public int ObservationCat_Id ;
    public int ObservationType ;
    public int SpecificId ;
    public int UnSafeSubCat_Id ;
    public String ObservationTypeName ;

}
