package com.lanveza.aegisapp.core;

/**
 * Holds one note tied to a meeting id as public fields.
 */
public class MeetingNoteProp {
    public Integer NotesId ;
    public Integer MeetingId;
    public String Notes;
    public Integer RowId;
}
