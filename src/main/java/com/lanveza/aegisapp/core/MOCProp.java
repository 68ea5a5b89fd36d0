package com.lanveza.aegisapp.core;

/**
 * Holds one change request's fields as public members with no methods; every field is boxed and
 * starts as null.
 */
public class MOCProp {
    public Integer CoordinatorId;
    public Integer MOCId;
    public String MOCDate;
    public Integer Mode;
    public String Reason;
    public String DescriptionOfChange;
    public Integer IsRequestedId;
    public String ImpactReview;
    public Integer IsItReplacementId;
    /**
     * Multiple area ids share one String; this class fixes no delimiter.
     */
    public String AreaAffectedIds;
    public String AreaAffected_Other;
}
