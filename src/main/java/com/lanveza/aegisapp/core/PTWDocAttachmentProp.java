package com.lanveza.aegisapp.core;

/**
 * Links a document id to a permit with an attachment path and name, in public boxed fields that
 * start as null.
 */
public class PTWDocAttachmentProp {
    public Integer RowId;
    public Integer DocHasId;
    public Integer PTWId;
    public Integer DocId;
    public String AttachmentPath;
    public String AttachmentName;
    public String Document;
}
