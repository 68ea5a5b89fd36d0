/*
 * Keeps the signed-in user's session values in the app-wide Application object, and refills them
 * from the first tblConfig row of the private AEGISDB.sqlite database when they are incomplete.
 * VerifyGlobalSetting grades the session 0, 1 or 2. VerifyWSTblMsg reads a web-service reply and
 * clears the stored password on credential failures, which keeps later grades below 2. SetMenuView
 * shows drawer items from the UserRight flags.
 */
package com.lanveza.aegisapp;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

public class Global extends Application {
 /**
  * Fields start as "" so the equals("") checks below need no null test; a null passed to a setter
  * makes those checks throw.
  */
 private  String
		Login_Id="",
		Login_Name="",
		BU_Id="",
		Emp_Id="",
		Emp_Name="",
		Email="",
		Device_Id="",
		Tenant_Id="",
		Tenant_Name="",
		TenantShortName="",
		User_Password="",
	   LastSyncOn="", 
	   Download_Date="",
	   AuditIds="",
	   InspectionIds="",
	   errMessage="";
	private String  UserRight="";
	 private String WebServiceURL="";
	 public String getAuditIds() {
			return AuditIds;
		}

		public void setAuditIds(String tAuditIds) {
			AuditIds= tAuditIds;
		}
		public String getInspectionIds() {
			return InspectionIds;
		}

		public void setInspectionIds(String tInspectionIds) {
			InspectionIds= tInspectionIds;
		}
	   public String getDevice_Id() {
	 		return Device_Id;
	 	}

	 	public void setDevice_Id(String tDevice_Id) {
	 		Device_Id= tDevice_Id;
	 	}
	 	 public String getDownload_Date() {
	  		return Download_Date;
	  	}
	  	
	  	public void setDownload_Date(String tDownload_Date) {
	  		Download_Date= tDownload_Date;
	  	}
	 	public String getEmail() {
	 		return Email;
	 	}

	 	public void setEmail(String tEmail) {
	 		Email= tEmail;
	 	}

	 	public String getEmp_Id() {
	 		return Emp_Id;
	 	}

	 	public void setEmp_Id(String tEmp_Id) {
	 		Emp_Id= tEmp_Id;
	 	}

	 	public String getEmp_Name() {
	 		return Emp_Name;
	 	}

	 	public void setEmp_Name(String tEmp_Name) {
	 		Emp_Name= tEmp_Name;
	 	}
	 public String geterrMessage() {
		 return errMessage;
	 }
	 
	 public void seterrMessage(String errMessage) {
		 this.errMessage = errMessage;
	 }

	public String getLogin_Id() {
		return Login_Id;
	}

	public void setLogin_Id(String tLoginId) {
		Login_Id = tLoginId;
	}

	public String getLogin_Name() {
		return Login_Name;
	}

	public void setLogin_Name(String tLoginName) {
		Login_Name = tLoginName;
	}
	public String getBU_Id() {
		return BU_Id;
	}

	public void setBU_Id(String tBUId) {
		BU_Id = tBUId;
	}
	
	public String getTenant_Id() {
		return Tenant_Id;
	}
	
	public void setTenant_Id(String tTenantId) {
		Tenant_Id = tTenantId;
	}
	public String getTenant_Name() {
		return Tenant_Name;
	}
	
	public void setTenant_Name(String tTenantName) {
		Tenant_Name = tTenantName;
	}
	public String getTenantShortName() {
		return TenantShortName;
	}
	
	public void setTenantShortName(String tTenantShortName) {
		TenantShortName = tTenantShortName;
	}
	
	public String getUser_Password() {
 		return User_Password;
	}

	public void setUser_Password(String tPassword) {
 		User_Password= tPassword;
	}
	public String getLastSyncOn() {
  		return LastSyncOn;
  	}
  	
  	public void setLastSyncOn(String tLastSyncOn) {
  		LastSyncOn= tLastSyncOn;
  	}
  	public String getUserRight() {
  		return UserRight;
  	}
  	
  	public void setUserRight(String tUserRight) {
  		UserRight= tUserRight;
  	}
  	public String getWebServiceURL() {
  		return WebServiceURL;
  	}
  	
  	public void setWebServiceURL(String tUserUrl) {
  		WebServiceURL= tUserUrl;
  	}
  	/**
  	 * Grades 2 when all eight key fields are set, UserRight and User_Password included, and 1 when
  	 * the six identity and device fields are set; otherwise it reloads from the database and
  	 * grades again.
  	 */
  	public Integer VerifyGlobalSetting()
  	{
  		try{
  	    	 if(!this.getLogin_Id().equals("") && !this.getBU_Id().equals("") && !this.getLogin_Name().equals("")  && !this.getEmp_Id().equals("") 
  	 		&& !this.getDevice_Id().equals("")  && !this.getTenant_Id().equals("") && !this.getUserRight().equals("")  && !this.getUser_Password().equals(""))
  	    		 return 2;
  			else  if(!this.getLogin_Id().equals("") && !this.getBU_Id().equals("") && !this.getLogin_Name().equals("")  && !this.getEmp_Id().equals("") 
  			 		&& !this.getDevice_Id().equals("")  && !this.getTenant_Id().equals(""))
  			    		 return 1;
  				else
  				{
  					// The getString indexes below follow this column order, so adding or moving a
  					// column means renumbering them.
  					SQLiteDatabase db = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
  					Cursor c=  db.rawQuery("SELECT Login_Id,Login_Name,BU_Id,Emp_Id,Emp_Name,Email,Device_Id,Tenant_Id,Tenant_Name,User_Password,Download_Date,LastSyncOn,AuditIds,UserRight,TenantShortName,WebServiceURL FROM tblConfig;", null);
  					// Only the first row is read; an empty table leaves the fields as they were.
  					if  (c.moveToFirst())
  					{
  							// A NULL column gives null here, and the grading below then throws,
  							// which the catch turns into 0.
  							this.setLogin_Id(c.getString(0));
  							this.setLogin_Name(c.getString(1));
  							this.setBU_Id(c.getString(2));
  							this.setEmp_Id(c.getString(3));
  							this.setEmp_Name(c.getString(4));
  							this.setEmail(c.getString(5));
  							this.setDevice_Id(c.getString(6));
  							this.setTenant_Id(c.getString(7));
  							this.setTenant_Name(c.getString(8));
  							this.setUser_Password(c.getString(9));
  							this.setDownload_Date(c.getString(10));
	 						this.setLastSyncOn(c.getString(11));
 	 						this.setAuditIds(c.getString(12));
 	 						this.setUserRight(c.getString(13));
  	 						this.setTenantShortName(c.getString(14));
  	 						this.setWebServiceURL(c.getString(15));
  					}
  					c.close();
  					db.close();
  					
  						// After a reload, grade 1 also needs UserRight, unlike the in-memory
  						// check. A row with only User_Password empty grades 1.
  						if(!this.getLogin_Id().equals("") && !this.getBU_Id().equals("") && !this.getLogin_Name().equals("")  && !this.getEmp_Id().equals("") 
 								&& !this.getDevice_Id().equals("")  && !this.getTenant_Id().equals("") && !this.getUserRight().equals("")  && !this.getUser_Password().equals(""))
							    		 return 2;
 						else if(!this.getLogin_Id().equals("") && !this.getBU_Id().equals("") && !this.getLogin_Name().equals("")  && !this.getEmp_Id().equals("") 
						 		&& !this.getDevice_Id().equals("")  && !this.getTenant_Id().equals("") && !this.getUserRight().equals(""))
						 			return 1;
 						else return 0;
  						
  				}
  				
  	    				}
  				catch(Exception e)
  				{
  						// A missing table or any other failure reports 0 instead of throwing.
  						return 0;
  				}
  		}public boolean VerifyWSTblMsg(String Smsg) {
		try {
			// Credential or device rejections wipe the password in every tblConfig row and in
			// memory, so VerifyGlobalSetting cannot return 2 until a new one is stored.
			if (Smsg.equals("Invalid password") || Smsg.equals("Invalid device") || Smsg.equals("Authentication failed")) {
				SQLiteDatabase db = openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
				db.execSQL("UPDATE tblConfig set User_Password =''");
				db.close();
				this.setUser_Password("");
				return false;
			} else if (Smsg.equals("Invalid access") || Smsg.substring(0, 17).toLowerCase().equals("failed to connect")  ) {
				return false;
			}
		} catch (Exception e) {}
		return true;
	}
  	public void SetMenuView(NavigationView navigationView)
  	{
	try{
		// UserRight is read as '1' flags at indexes 0 to 11. A shorter string throws at the first
		// missing index, and the catch leaves the remaining items unchanged, item 10 included.
		char[] chr =this.getUserRight().toCharArray();
		((TextView) navigationView.getHeaderView(0).findViewById(R.id.txtAppUserEmail)).setText(this.getEmp_Name() + "\n" + this.getEmail());
		((TextView) navigationView.getHeaderView(0).findViewById(R.id.txtVersionInfo)).setText("Version 1.2.7");
		Menu m = navigationView.getMenu();
		// Flags map to items out of order: flag 10 shows item 5, flag 5 shows item 9, and flags 6
		// and 7 show items 7 and 8. Items are only ever shown here, never hidden.
		if(chr[0] =='1') m.getItem(1).setVisible(true);
		if(chr[1] =='1') m.getItem(2).setVisible(true);
		if(chr[2] =='1') m.getItem(3).setVisible(true);
		if(chr[3] =='1') m.getItem(4).setVisible(true);
		if(chr[10] =='1') m.getItem(5).setVisible(true);
		if(chr[4] =='1') m.getItem(6).setVisible(true);
		if(chr[5] =='1') m.getItem(9).setVisible(true);
		if(chr[6] =='1') m.getItem(7).setVisible(true);
		if(chr[7] =='1') m.getItem(8).setVisible(true);
		if(chr[11] =='1') m.getItem(11).setVisible(true);
		
		m.getItem(10).setVisible(true);
		
	}
	catch(Exception e){}
		
  	}
}
