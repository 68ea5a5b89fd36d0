package com.lanveza.aegisapp.core;

/**
 * Carries one external meeting participant as public fields with no methods; unset fields stay
 * null.
 */
public class MeetingExtPartyProp {
    public Integer MPExternalId ;
    public Integer MeetingId;
    public String ParticipantName;
    public String CompanyName;
    public String PhoneNo;
    public String Email;
    public Integer Desig_Id;
    public Integer RowId;
}
