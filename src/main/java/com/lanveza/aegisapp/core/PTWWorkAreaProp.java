package com.lanveza.aegisapp.core;

/**
 * Holds one work area entry as four public String fields, WorkAreaId included.
 */
public class PTWWorkAreaProp {
    public String WorkAreaId;

    public String WorkArea;

    public String Login_Id;

    public String Description;
}
