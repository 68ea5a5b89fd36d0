package com.lanveza.aegisapp.core;

/**
 * Groups an attachment's path, name, data type, size and parent links in public fields; the
 * primitive fields default to 0.
 */
public class AttachmentProp {
    public int ID;
    public String Path;
    public String Name;
    public String DataType;
    public long FileSizeInKb;
    public int Mode;
    public int ParentID;
    public int ParentCode;
    public int SlNo;
}
