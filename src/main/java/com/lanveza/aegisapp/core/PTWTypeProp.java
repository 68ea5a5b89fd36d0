package com.lanveza.aegisapp.core;

/**
 * Holds one permit type entry as four public String fields, TypeId included.
 */
public class PTWTypeProp {
    public String TypeId;

    public String Type;

    public String Login_Id;

    public String Description;
}
