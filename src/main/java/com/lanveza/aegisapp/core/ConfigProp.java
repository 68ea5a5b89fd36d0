package com.lanveza.aegisapp.core;

/**
 * Holds one set of login, tenant, employee and business unit values as public mutable fields; no
 * method here checks or transforms them.
 */
public class ConfigProp {

    public Integer Emp_Id;

    public String Login_Name;

    public String User_Password;

    public Integer Login_Id;

    public Integer Tenant_Id;

    public String Tenant_Name;

    public String Device_Id;

    public String UserRight;

    public Integer BU_Id;

    /**
     * Kept as text, so no date format is enforced by this class.
     */
    public String Download_Date;

    public String Emp_Name;

    public String Email;

    /**
     * Several audit ids share this one String; the class sets no separator format.
     */
    public String AuditIds;

    public String TenantShortName;

}
