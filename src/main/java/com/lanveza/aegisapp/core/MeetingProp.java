package com.lanveza.aegisapp.core;

/**
 * Holds one meeting's header as public fields with no methods; all fields are reference types and
 * start as null.
 */
public class MeetingProp {
    public Integer MeetingId ;
    public Integer MeetingTypeId;
    public String  MeetingTypeOther;

    public Integer Mode;

    public String MeetingDate;
    /**
     * IncidentId is a String here, unlike the Integer ids around it.
     */
    public String IncidentId;
    public  String StartTime;
    public  String EndTime;
    public  String Summary;

    /**
     * Participants are held in one String, while Coordinator is a single Integer.
     */
    public String ParticipantId;
    public Integer Coordinator;

    public Integer VenueId;
    public String OtherLocation;
}
