package com.lanveza.aegisapp.core;

/**
 * Holds one scope of work entry as four public String fields, its id included.
 */
public class PTWScopeofWorkProp {
    public String ScopeOfWorkId;

    public String ScopeOfWork;

    public String Login_Id;

    public String Description;
}
