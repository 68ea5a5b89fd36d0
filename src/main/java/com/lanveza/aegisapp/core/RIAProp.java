package com.lanveza.aegisapp.core;

/**
 * Holds one assessment record as public fields with no methods. Ratings, ids and id lists are all
 * kept as Strings, and only RIAId and Mode are Integers.
 */
public class RIAProp {
    public String SysDesc;

    /**
     * The date is a String with no enforced format.
     */
    public String AssementDate;

    public String IRRLikelihoodR;

    public String IRRServertyR;

    public String Description;

    public String RRRServertyR;

    public String RRRLikelihoodR;

    public String PeopleExposed;

    /**
     * HIIds and RAPPIds each pack several ids into one String, with no delimiter set by this
     * class.
     */
    public String HIIds;

    public String RCDId;

    public String RCMId;

    public String RAPPIds;

    public String AdditionalPPMeasures;

    public String RIAStatus;

    public Integer RIAId;

    public Integer Mode;

}
