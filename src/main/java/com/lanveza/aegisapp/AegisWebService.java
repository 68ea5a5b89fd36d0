/*
 * Wraps each operation of one SOAP web service in a blocking method that builds a ksoap2 request,
 * posts it to the endpoint given at construction, and hands the reply back in a simple form. Every
 * call takes the same path: fill a SoapObject named after the operation, put it in a serialization
 * envelope, attach the header from buildAuthHeader, post it with HttpTransportSE under a SOAP
 * action made of the shared namespace plus the operation name, then read envelope.getResponse().
 * Upload methods turn lists of records into repeated child elements and pass the reply through
 * XMLDOMParser.getWSTblMsg. No exception leaves a try block; each method reports failure through
 * its return value, the errMessage field, or both, and the convention differs from method to
 * method.
 */
package com.lanveza.aegisapp;

import android.util.Log;

import com.lanveza.aegisapp.AryWSObjClassess.AssetLoss;
import com.lanveza.aegisapp.AryWSObjClassess.AttachmentProp;
import com.lanveza.aegisapp.AryWSObjClassess.AuditActionItem;
import com.lanveza.aegisapp.AryWSObjClassess.AutomativeLoss;
import com.lanveza.aegisapp.AryWSObjClassess.ConsolidateActionItemProp;
import com.lanveza.aegisapp.AryWSObjClassess.EnvironmentProp;
import com.lanveza.aegisapp.AryWSObjClassess.ExternalParticipants;
import com.lanveza.aegisapp.AryWSObjClassess.FailureProp;
import com.lanveza.aegisapp.AryWSObjClassess.HSEProp;
import com.lanveza.aegisapp.AryWSObjClassess.InspectionActionItem;
import com.lanveza.aegisapp.AryWSObjClassess.InspectionQuestion;
import com.lanveza.aegisapp.AryWSObjClassess.MOCProp;
import com.lanveza.aegisapp.AryWSObjClassess.Meeting;
import com.lanveza.aegisapp.AryWSObjClassess.MeetingNotes;
import com.lanveza.aegisapp.AryWSObjClassess.PTW;
import com.lanveza.aegisapp.AryWSObjClassess.PTWDocAttachmentProp;
import com.lanveza.aegisapp.AryWSObjClassess.PTWReviewerApprover;
import com.lanveza.aegisapp.AryWSObjClassess.PersonalLoss;
import com.lanveza.aegisapp.AryWSObjClassess.Question;
import com.lanveza.aegisapp.AryWSObjClassess.RIAApproverProp;
import com.lanveza.aegisapp.AryWSObjClassess.RIAProp;
import com.lanveza.aegisapp.AryWSObjClassess.SQNotificationProp;
import com.lanveza.aegisapp.AryWSObjClassess.SafeTrackObservationTypeProp;
import com.lanveza.aegisapp.AryWSObjClassess.SafeTrackProp;
import com.lanveza.aegisapp.core.ForumProp;

import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One instance serves one endpoint URL; all state is the URL and errMessage. errMessage is an
 * unsynchronized instance field that several methods write, so if one instance is shared across
 * threads, one call's error text can replace another's before the caller reads it.
 */
public class AegisWebService{
	
	/**
	 * Log tag for the messages that use TAG; many methods log under their own literal tags
	 * instead, so filtering on this tag alone misses part of the output.
	 */
	static public String TAG = "AegisWebService";
	
	/**
	 * Namespace of every request element and of each header child. Each SOAP action string repeats
	 * the same namespace as a literal prefix, so a change here must also be made in every
	 * transport.call action string, or actions and bodies will disagree.
	 */
	private static String NAMESPACE = "http://tempuri.org/";
	/**
	 * Endpoint for every call, set only by the constructor. ws_RegisterLogin alone can post to a
	 * different address, and only for that one call.
	 */
	private String URL;
	
	/**
	 * Starts empty and is only ever assigned on failure: by ws_RegisterLogin, ws_UploadAttachment
	 * and their catch blocks, and by ws_ResetPassword, ws_UploadTrainingProgress and ws_UploadPoll
	 * when the parsed reply is not "Successful". Nothing in this class resets it, so a stale
	 * message survives later successful calls; read it right after the failing call.
	 */
	public String errMessage="";
	
	/**
	 * Stores the endpoint without checking it; a bad URL only shows up when a method posts to it,
	 * where the method's catch blocks absorb the failure.
	 */
	public AegisWebService(String WebServiceUrl) //Constructor
    {
		URL=WebServiceUrl;
    }
	
	
	/**
	 * Registers the device with a body that holds only the platform label, while login and device
	 * ids travel in the header with fixed password and tenant arguments. The reply is cast to
	 * SoapObject; if the call fails or the reply is a primitive (the cast then throws
	 * ClassCastException, caught below), the empty SoapObject made first is returned. Callers
	 * should therefore test the property count, not null, to detect failure.
	 */
	public SoapObject ws_RegisterDevice(String LoginId,String DeviceId) 
	{		
		// This empty object is the failure result; it is replaced only when the cast of the
		// response succeeds.
		SoapObject returnVal =new SoapObject();
		
		try{
			//Initiate a request
			SoapObject Request = new SoapObject(NAMESPACE, "RegisterDevice");
		    // Fixed platform label; it is the only body property of this request.
		    Request.addProperty("DeviceType","ANDROID");
		    
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    // These settings are repeated in every method: implicitTypes stops ksoap2 from writing
		    // xsi:type attributes on values, and dotNet switches its serializer to the
		    // .NET-compatible element style. Changing them in one method changes how that one
		    // request is written.
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        // The request must be set as the envelope's output object before the call; the
	        // transport serializes whatever is set here.
	        envelope.setOutputSoapObject(Request);
	        
		    HttpTransportSE transport = new HttpTransportSE(URL);
		    // headerOut has to be filled before transport.call, because the header is written only
		    // when the envelope is serialized during the call. The one-element array holds the
		    // single authentication header.
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,"0","");
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/RegisterDevice", envelope);
			// getResponse returns the first child of the reply body; a SOAP fault is raised here
			// as an exception instead of being returned.
			returnVal=(SoapObject) envelope.getResponse();        	 	      
		
		}catch (IOException e) {
			// Failures are only logged; the caller sees the empty SoapObject and errMessage is
			// left as it was.
			Log.i(TAG, "RegisterDevice IOException : "+e.getMessage());
        }catch (XmlPullParserException e) {
       		Log.i(TAG, "ws_RegisterDevice XmlPullParserException : "+e.getMessage());
		}catch (Exception e) {
       		Log.i(TAG, "ws_RegisterDeviceException : "+e.getMessage());
		}  
		return returnVal;		
	}

	/**
	 * Sends the email in the body and the full credential set in the header, and returns the reply
	 * as text. On any failure it returns the empty string it started with and does not touch
	 * errMessage, so an empty result covers both an empty reply and an error.
	 */
	public String ws_RegisterDevicePwd(String Email,String LoginId,String DeviceId,String Password,String TenantId) 
	{		
		String result="";
		// Logs the start so the connecting and closed lines below can be matched to one call in
		// the log.
		Log.i(TAG, "ws_RegisterDevicePwd  Started....");
		
		try{
			//Initiate a request
			SoapObject Request = new SoapObject(NAMESPACE, "RegisterDevicePwd");		    
			// Email is the only body property; every other argument goes through buildAuthHeader.
			Request.addProperty("Email",Email);
		    
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    HttpTransportSE transport = new HttpTransportSE(URL);
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/RegisterDevicePwd", envelope);
			Log.i(TAG, "ws_RegisterDevicePwdConnecting WebS......");
			// toString on the response gives the text of a primitive reply, or ksoap2's printed
			// form if the reply is a structured object.
			result=envelope.getResponse().toString(); 
			Log.i(TAG, "ws_RegisterDevicePwdConnecting Closed......");
			Log.i(TAG, "ws_RegisterDevicePwdResponse: "+result);
		    
		}catch (IOException e) {
			Log.i(TAG, "ws_RegisterDevicePwd IOException : "+e.getMessage());
        }catch (XmlPullParserException e) {
       		Log.i(TAG, "ws_RegisterDevicePwd XmlPullParserException : "+e.getMessage());
		}catch (Exception e) {
       		Log.i(TAG, "ws_RegisterDevicePwd Exception : "+e.getMessage());
		}  
		return (result);
		
	}
	
	/**
	 * Registers a login using a header with an empty login argument and fixed tenant argument,
	 * while email and login name go in the body. It returns the reply text, or the empty string on
	 * failure, and in that case also stores the exception message in errMessage. The endpoint can
	 * be overridden for this call only.
	 */
	public String ws_RegisterLogin(String Email,String LoginId,String DeviceId,String Password,String WebServiceUrl) 
	{		
		String result="";
		String wsUrl="";
		
		Log.i("ws_RegisterLogin", "Exception : 111111");
		// Diagnostic logging of the identifying arguments; the password is deliberately written as
		// a mask.
		Log.i("ws_RegisterLogin", "Email : "+Email);
		Log.i("ws_RegisterLogin", "Login Name : "+LoginId);
		Log.i("ws_RegisterLogin", "Device Id : "+DeviceId);
		Log.i("ws_RegisterLogin", "Password : ****");
		// This check runs before the try, so a null WebServiceUrl throws NullPointerException to
		// the caller instead of being caught. Example: "" posts to the URL field; any other string
		// is used for this call only and the URL field keeps its value.
		if (WebServiceUrl.equals("")){
			wsUrl=URL;
		}else{
			wsUrl=WebServiceUrl;
		}
		try{
			//Initiate a request
			SoapObject Request = new SoapObject(NAMESPACE, "RegisterLogin");		    
			// Both body properties are plain strings; the login name here is separate from the
			// empty login argument given to the header below.
			Request.addProperty("Email",Email);
			Request.addProperty("LoginName",LoginId);
		    
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    Log.i("ws_RegisterLogin", "Exception : 22222222");
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        Log.i("ws_RegisterLogin", "Exception : 3333333333");
	        
		    HttpTransportSE transport = new HttpTransportSE(wsUrl);
		    Log.i("ws_RegisterLogin", "Exception : 3333333333");
		    envelope.headerOut = new Element[1];
		    // Header built with an empty login argument and fixed password and tenant arguments,
		    // unlike the other methods that pass the caller's values through.
		    envelope.headerOut[0]=buildAuthHeader("",DeviceId,Password,"0");
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/RegisterLogin", envelope);
			result=envelope.getResponse().toString(); 
			Log.i("ws_RegisterLogin XML", "Text Length : "+result);
		    
		}catch (IOException e) {
			Log.e("ws_RegisterLogin", "IOException : "+e.getMessage());
        	// Throwable.getMessage can be null, so errMessage may become null here; callers that
        	// print it should allow for that.
        	errMessage=e.getMessage();
        }catch (XmlPullParserException e) {
       		Log.e("ws_RegisterLogin", "XmlPullParserException : "+e.getMessage());
       		errMessage=e.getMessage();
		}catch (Exception e) {
       		Log.e("ws_RegisterLogin", "Exception : "+e.getMessage());
       		errMessage=e.getMessage();
		}  
		return (result);
	}

	/**
	 * Sends a request with no body properties, so everything it carries comes from the header
	 * built from the four arguments. It returns the message XMLDOMParser.getWSTblMsg extracts from
	 * the reply; "Successful" marks success and any other message is also copied to errMessage. On
	 * an exception it returns that exception's message, which may be null, and leaves errMessage
	 * alone.
	 */
	public String ws_ResetPassword(String LoginId,String DeviceId,String Password,String TenantId) 
	{		
		String returnVal="";
		
		try{
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "ResetPassword");		    			
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    HttpTransportSE transport = new HttpTransportSE(URL);
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/ResetPassword", envelope);
			// The raw reply text is logged before parsing so a parse result can be checked against
			// it.
			String result=envelope.getResponse().toString();			
			Log.i("ws_ResetPassword XML", "@@"+result);
		    // getWSTblMsg turns the reply text into a single message string; the equality test
		    // below depends on the exact text it returns.
		    returnVal=new XMLDOMParser().getWSTblMsg(result);
		    Log.i("xml v  XML", "@@"+returnVal);
		    // Exact, case-sensitive comparison: a reply message of "successful" or with
		    // surrounding spaces counts as failure and is copied to errMessage.
		    if (!(returnVal.equals("Successful")))
		    {	
		    	errMessage=returnVal;
		    }
		    
		}catch (IOException e) {
			// The exception message becomes the return value, so callers cannot tell an exception
			// from a server message except by checking for "Successful".
			returnVal=e.getMessage();
			Log.i("ws_ResetPassword", "IOException : "+e.getMessage());}

		catch (XmlPullParserException e) {
			returnVal=e.getMessage();
       		Log.i("ws_ResetPassword", "XmlPullParserException : "+e.getMessage());}

		catch (Exception e) {
			returnVal=e.getMessage();
       		Log.i("ws_ResetPassword", "Exception : "+e.getMessage());}
		
		  
		return returnVal;
		
	}
	
	
	/*************************Download Data****************************/
	/*********************************************************************/ 
	
	public String ws_DownloadAllNotifications(String LoginId,String DeviceId,String Password,String TenantId,
			String Tests,String Communications,String Polls,String AssignBCM_Ids) 
	{		
		// Fetches notifications for the four id lists passed in; each string is sent unchanged
		// under its own body property, so any list format is whatever the caller and service agree
		// on. Returns the raw reply text, or the empty string on any failure, without setting
		// errMessage.
		String result = "";
		// The colons around the value make leading or trailing spaces in the id list visible in
		// the log.
		Log.i("WIN Messages", ":"+AssignBCM_Ids+":");		
		try{
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "DownloadNotifications");		    
		    Request.addProperty("strTests",Tests);
		    Request.addProperty("strCommunications",Communications);
		    Request.addProperty("strPolls",Polls);
		    Request.addProperty("strAssignBCMIds",AssignBCM_Ids);		    		    		    		    
			
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		    
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    // Same header construction as every other download; the notification filters go only
		    // in the body.
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/DownloadNotifications", envelope);
			
			// The reply is returned unparsed; the caller does all parsing.
			result = envelope.getResponse().toString();	
		 	
		}catch (IOException e) {
			// Failures are only logged, under a tag that does not match this method's name; the
			// caller gets the empty string.
			Log.i("ws_DownloadTrainings", "IOException : "+e.getMessage());}

		catch (XmlPullParserException e) {
		
       		Log.i("ws_DownloadTrainings", "XmlPullParserException : "+e.getMessage());}
		
		catch (Exception e) {
		
       		Log.i("ws_DownloadTrainings", "Exception : "+e.getMessage());}
		
		  
		return (result);
		
	}
	
	
	/**
	 * Downloads master data changed since the value given in download, sent as the Download_Date
	 * body property exactly as the caller formatted it. Returns the raw reply text, or the empty
	 * string on any failure, so an empty result has to be treated as "nothing usable" rather than
	 * "no changes".
	 */
	public String ws_DownloadMasters(String LoginId,String DeviceId,String Password,String TenantId,String download) 
	{		
		String returnVal="";
		
		try{
			Log.i("DownloadMaster", "ws_DownloadMasters started");
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "DownloadMasters");		    
		    // Passed as a plain string, so the date format is the caller's responsibility; this
		    // method does not check it.
		    Request.addProperty("Download_Date",download);
		    		    
			
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		    
		    // Logged with a trailing colon so an empty or space-padded argument is visible.
		    Log.i("strLoginId XML", ""+LoginId+":");
		    Log.i("strDeviceId XML", ""+DeviceId+":");
		    Log.i("strTenantId XML", ""+TenantId+":");
		    Log.i("strPassword XML", "****:");
		    Log.i("Download XML", ""+download+":");
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/DownloadMasters", envelope);
			
			returnVal = envelope.getResponse().toString();
			// Only the length is logged because master data replies can be large.
			Log.i("ws_DownloadMasters XML", "Text Length : "+returnVal.length());
		    
		}catch (IOException e) {
			Log.i("ws_DownloadMasters", "IOException : "+e.getMessage());
			Log.i("DownloadMaster", "ws_DownloadMasters end");
			}

		catch (XmlPullParserException e) {
       		Log.i("ws_DownloadMasters", "XmlPullParserException : "+e.getMessage());}

		catch (Exception e) {
       		Log.i("ws_DownloadMastersX", "Exception : "+e.getMessage());}
		
		  
		return returnVal;
		
	}
	
	
	/**
	 * Downloads assigned audits for one employee, with the ids sent as a single string. Returns
	 * the raw reply text, or the empty string on failure; errMessage is not set.
	 */
	public String ws_DownloadAssignAudit(String LoginId,String DeviceId,String Password,String TenantId,String Emp_id,String AssignAudit_Ids) 
	{		
		String returnVal="";
		
		try{
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "DownloadAssignAudit");		    
			// The employee id goes in the body as well as any login id in the header; the two are
			// sent independently and are not checked against each other here.
			Request.addProperty("Emp_Id",Emp_id);
			Request.addProperty("AssignAudit_Ids",AssignAudit_Ids);
		    
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		    
		    Log.i("strEmail XML", ""+LoginId+":");
		    Log.i("strDeviceId XML", ""+DeviceId+":");
		    Log.i("strTenantId XML", ""+TenantId+":");
		    Log.i("strPassword XML", "****:");
		    //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/DownloadAssignAudit", envelope);
			
			returnVal = envelope.getResponse().toString();
			// Unlike the master download, the whole reply is logged here, so large replies produce
			// large log entries.
			Log.i("ws_DownloadAssignAudit","XML : "+returnVal);		    
		}catch (IOException e) {
			Log.i("ws_DownloadAssignAudit", "IOException : "+e.getMessage());}
		catch (XmlPullParserException e) {
       		Log.i("ws_DownloadAssignAudit", "XmlPullParserException : "+e.getMessage());}
		catch (Exception e) {
       		Log.i("ws_DownloadAssignAudit", "Exception : "+e.getMessage());}
		  
		return returnVal;
		
	}
	
	/**
	 * Same shape as ws_DownloadAssignAudit for inspections: employee id and an id string in the
	 * body, raw reply text returned, empty string on failure.
	 */
	public String ws_DownloadAssignInspection(String LoginId,String DeviceId,String Password,String TenantId,String Emp_id,String AssignInspection_Ids) 
	{		
		String returnVal="";
		
		try{
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "DownloadAssignInspection");
		    Request.addProperty("Emp_Id",Emp_id);
			Request.addProperty("AssignInspection_Ids",AssignInspection_Ids);
		    
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		    
		    Log.i("strEmail XML", ""+LoginId+":");
		    Log.i("strDeviceId XML", ""+DeviceId+":");
		    Log.i("strTenantId XML", ""+TenantId+":");
		    Log.i("strPassword XML", "****:");
		    //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/DownloadAssignInspection", envelope);			
			returnVal = envelope.getResponse().toString();
			Log.i("ws_DownloadAssignInspection","XML : "+returnVal);	    
		}catch (IOException e) {
			Log.i("ws_DownloadAssignInspection", "IOException : "+e.getMessage());
		}
		catch (XmlPullParserException e) {
       		Log.i("ws_DownloadAssignInspection", "XmlPullParserException : "+e.getMessage());
		}
		catch (Exception e) {
       		Log.i("ws_DownloadAssignInspection", "Exception : "+e.getMessage());}
		  
		return returnVal;		
	}
	
	/**
	 * Fetches header rows for one module. Unlike the earlier downloads, failures are encoded in
	 * the return value: network errors give "$error$No network connection" and parse or other
	 * errors give "$error$Error occurred while processing your request". Callers must check for
	 * the "$error$" prefix before parsing; a successful reply is returned as is and is not checked
	 * for that prefix.
	 */
	public String ws_DownloadOnlineHeader(int ModuleId,String LoginId,String DeviceId,String Password,String TenantId) 
	{		
		String returnVal="";
		
		try{
			Log.i(TAG, "ws_DownloadOnlineData started ");
			Log.i("strEmail XML", ""+LoginId+":");
			Log.i("strDeviceId XML", ""+DeviceId+":");
			Log.i("strTenantId XML", ""+TenantId+":");
			Log.i("strPassword XML", "****:");
			
			//Initiate a request			
			SoapObject Request1 = new SoapObject(NAMESPACE, "MyOnlineHeader");		    
			 // ModuleId is added as an int, so ksoap2 writes it as a number; with implicitTypes no
			 // type attribute accompanies it.
			 Request1.addProperty("ModuleId",ModuleId);
		    		    
			
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request1);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		   //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
		    
		    //Initiate invoke
			transport.call("http://tempuri.org/MyOnlineHeader", envelope);
			
			returnVal = envelope.getResponse().toString();
			Log.i("ws_DownloadOnlineData", "Text Length : "+returnVal.length());		    
		}catch (IOException e) {
			Log.i("ws_DownloadOnlineData", "IOException : "+e.getMessage());
			Log.i("ws_DownloadOnlineData", "ws_DownloadOnlineData end");
			// Example: a connection refused by the host raises an IOException and the caller
			// receives "$error$No network connection"; the exception's own text appears only in
			// the log.
			returnVal="$error$"+"No network connection";
		}
		catch (XmlPullParserException e) {
       		Log.i("ws_DownloadOnlineData", "XmlPullParserException : "+e.getMessage());
       		returnVal="$error$"+"Error occurred while processing your request";
       	}
		catch (Exception e) {
       		Log.i("ws_DownloadOnlineData", "Exception : "+e.getMessage());
       		returnVal="$error$"+"Error occurred while processing your request";
		}
		
		  
		return returnVal;
		
	}
	/**
	 * Fetches the approve/review header list. The request body carries no properties, so only the
	 * header values accompany the operation name. Errors come back as "$error$" strings in the
	 * same form as ws_DownloadOnlineHeader.
	 */
	public String ws_DownloadMyApproveReview(String ParamPTW_Rs,String strLoginId,
			String strDeviceId,String strPassword,String strTenantId,String Download) 
	{		
		String returnVal="";
		
		try{
			Log.i(TAG, "ws_DownloadMyApproveReview started ");
			//Initiate a request			
			SoapObject Request1 = new SoapObject(NAMESPACE, "MyApproveReviewHeader");		    
		    		    
			
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request1);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		    
		    Log.i(TAG, "ws_DownloadMyApproveReview Param -strLoginId XML"+strLoginId+":");
		    Log.i(TAG, "ws_DownloadMyApproveReview Param -strDeviceId XML"+strDeviceId+":");
		    Log.i(TAG, "ws_DownloadMyApproveReview Param -strTenantId XML"+strTenantId+":");
		    Log.i(TAG, "ws_DownloadMyApproveReview Param -strPassword XML****:");
		    Log.i(TAG, "ws_DownloadMyApproveReview Param -Download XML"+Download+":");
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    // Credentials come from the str-prefixed arguments; Download appears only in the log
		    // line above.
		    envelope.headerOut[0]=buildAuthHeader(strLoginId,strDeviceId,strPassword,strTenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/MyApproveReviewHeader", envelope);
			
			returnVal = envelope.getResponse().toString();
			Log.i("ws_DownloadPTW_AR XML", "Text Length : "+returnVal.length());
		    
		}catch (IOException e) {
			Log.i("ws_DownloadPTW_AR", "IOException : "+e.getMessage());
			Log.i("DownloadPTW_AR", "DownloadPTW_AR end");
			returnVal="$error$"+"No network connection";
		}
		catch (XmlPullParserException e) {
       		Log.i("ws_DownloadPTW_AR", "XmlPullParserException : "+e.getMessage());
       		returnVal="$error$"+"Error occurred while processing your request";
       	}
		catch (Exception e) {
       		Log.i("ws_DownloadPTW_AR", "Exception : "+e.getMessage());
       		returnVal="$error$"+"Error occurred while processing your request";
		}
		  
		return returnVal;
		
	}
	
	
	/**
	 * Fetches the forum header list for the Login_Id given as the first argument, which goes in
	 * the body, while strLoginId and the other credentials go in the header. Errors come back as
	 * "$error$" strings; the log tags reuse another method's name, so search by "DownloadPTW_AR"
	 * when tracing this call.
	 */
	public String ws_DownloadForum(String Login_Id,
			String strLoginId,String strDeviceId,String strPassword,String strTenantId,String Download) 
	{		
		String returnVal="";
		
		try{
			Log.i(TAG, "ws_DownloadForum started ");
			//Initiate a request			
			SoapObject Request1 = new SoapObject(NAMESPACE, "ForumHeader");		    
			// The body login id and the header login id are separate arguments and may differ;
			// this method passes both as given.
			Request1.addProperty("Login_Id",Login_Id);
		    		    
			
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request1);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		    
		    Log.i(TAG, "ws_DownloadForum Param -strLoginId XML"+strLoginId+":");
		    Log.i(TAG, "ws_DownloadForum Param -strDeviceId XML"+strDeviceId+":");
		    Log.i(TAG, "ws_DownloadForum Param -strTenantId XML"+strTenantId+":");
		    Log.i(TAG, "ws_DownloadForum Param -strPassword XML****:");
		    Log.i(TAG, "ws_DownloadForum Param -Download XML"+Download+":");
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(strLoginId,strDeviceId,strPassword,strTenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/ForumHeader", envelope);
			
			returnVal = envelope.getResponse().toString();
			Log.i("ws_DownloadPTW_AR XML", "Text Length : "+returnVal.length());
		    
		}catch (IOException e) {
			Log.i("ws_DownloadPTW_AR", "IOException : "+e.getMessage());
			Log.i("DownloadPTW_AR", "DownloadPTW_AR end");
			returnVal="$error$"+"No network connection";
		}
		catch (XmlPullParserException e) {
       		Log.i("ws_DownloadPTW_AR", "XmlPullParserException : "+e.getMessage());
       		returnVal="$error$"+"Error occurred while processing your request";
       	}
		catch (Exception e) {
       		Log.i("ws_DownloadPTW_AR", "Exception : "+e.getMessage());
       		returnVal="$error$"+"Error occurred while processing your request";
		}
		  
		return returnVal;
		
	}
	
	
	
	/**
	 * Fetches detail rows for one module, keyed by a string p1 and an integer p2 sent in the body.
	 * It uses the same "$error$" return convention and log tag as ws_DownloadOnlineHeader, so both
	 * calls look alike in the log.
	 */
	public String ws_DownloadOnlineDetails(int ModuleId,String P1Value,int P2Value,String LoginId,String DeviceId,String Password,String TenantId) 
	{		
		String returnVal="";
		
		try{
			Log.i(TAG, "ws_DownloadOnlineDetails started ");
			Log.i("strEmail XML", ""+LoginId+":");
			Log.i("strDeviceId XML", ""+DeviceId+":");
			Log.i("strTenantId XML", ""+TenantId+":");
			Log.i("strPassword XML", "****:");
			
			//Initiate a request			
			SoapObject Request1 = new SoapObject(NAMESPACE, "MyOnlineDetail");		    
			// Order of addProperty calls sets the order of the body elements: ModuleId, p1, then
			// p2.
			Request1.addProperty("ModuleId",ModuleId);
			Request1.addProperty("p1",P1Value);
			// p2 is an int and is written as a number, while p1 is written as text even when it
			// holds digits.
			Request1.addProperty("p2",P2Value);		    

			
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request1);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		   //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
		    
		    //Initiate invoke
			transport.call("http://tempuri.org/MyOnlineDetail", envelope);
			
			returnVal = envelope.getResponse().toString();
			Log.i("ws_DownloadOnlineData", "Text Length : "+returnVal.length());		    
		}catch (IOException e) {
			Log.i("ws_DownloadOnlineData", "IOException : "+e.getMessage());
			Log.i("ws_DownloadOnlineData", "ws_DownloadOnlineData end");
			returnVal="$error$"+"No network connection";
		}
		catch (XmlPullParserException e) {
       		Log.i("ws_DownloadOnlineData", "XmlPullParserException : "+e.getMessage());
       		returnVal="$error$"+"Error occurred while processing your request";
       	}
		catch (Exception e) {
       		Log.i("ws_DownloadOnlineData", "Exception : "+e.getMessage());
       		returnVal="$error$"+"Error occurred while processing your request";
		}
		
		  
		return returnVal;
		
	}
	
	/**
	 * Fetches the details of one forum thread, identified only by the FId read from the ForumProp
	 * argument. A null ForumProp throws NullPointerException inside the try, which the generic
	 * catch turns into "$error$Error occurred while processing your request".
	 */
	public String ws_DownloadForumDetails(String ParamPTW_Rs,
			String strLoginId,String strDeviceId,String strPassword,String strTenantId,String Download,ForumProp ForumProp) 
	{		
		String returnVal="";
		
		try{
			Log.i(TAG, "ws_DownloadForumDetails started ");
			//Initiate a request			
			SoapObject Request1 = new SoapObject(NAMESPACE, "ForumDetail");		    
			// Only FId is read from the forum object; its other fields are not sent.
			Request1.addProperty("FId",ForumProp.FId);
			
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request1);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		    
		    Log.i(TAG, "ws_DownloadForumDetails Param -strLoginId XML"+strLoginId+":");
		    Log.i(TAG, "ws_DownloadForumDetails Param -strDeviceId XML"+strDeviceId+":");
		    Log.i(TAG, "ws_DownloadForumDetails Param -strTenantId XML"+strTenantId+":");
		    Log.i(TAG, "ws_DownloadForumDetails Param -strPassword XML****:");
		    Log.i(TAG, "ws_DownloadForumDetails Param -Download XML"+Download+":");
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(strLoginId,strDeviceId,strPassword,strTenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/ForumDetail", envelope);
			
			returnVal = envelope.getResponse().toString();
			Log.i(TAG, " XML Text Length : "+returnVal.length());
		    
		}catch (IOException e) {
			Log.i(TAG, "ws_DownloadForumDetails IOException : "+e.getMessage());
			Log.i(TAG, "ws_DownloadForumDetails  DownloadPTW_AR end");
			returnVal="$error$"+"No network connection";
		}
		catch (XmlPullParserException e) {
       		Log.i(TAG, "ws_DownloadForumDetails  XmlPullParserException : "+e.getMessage());
       		returnVal="$error$"+"Error occurred while processing your request";
       	}
		catch (Exception e) {
       		Log.i(TAG, "ws_DownloadForumDetails  Exception : "+e.getMessage());
       		returnVal="$error$"+"Error occurred while processing your request";
		}
		  
		return returnVal;
		
	}
	
	
	
	
	/**
	 * Fetches the details of one approve/review item. It takes the core ApproverReviewerProp type,
	 * not the AryWSObjClassess type of the same simple name used by ws_UploadMyApproveReview, and
	 * sends four of its fields. Errors are returned as "$error$" strings.
	 */
	public String ws_DownloadMyApproveReviewDetails(String ParamPTW_Rs,
			String strLoginId,String strDeviceId,String strPassword,String strTenantId,String Download,com.lanveza.aegisapp.core.ApproverReviewerProp ApprReviwProp) 
	{		
		String returnVal="";
		
		try{
			Log.i(TAG, "ws_DownloadMyApproveReviewDetails started ");
			//Initiate a request			
			SoapObject Request1 = new SoapObject(NAMESPACE, "MyApproveReviewDetail");		    
			// The four keys are copied field by field; note the body name Rowguid differs in case
			// from the RowGuid field it is read from.
			Request1.addProperty("ParentId",ApprReviwProp.ParentId);
			Request1.addProperty("ObjectId",ApprReviwProp.ObjectId);
			Request1.addProperty("TypeId",ApprReviwProp.TypeId);
			Request1.addProperty("Rowguid",ApprReviwProp.RowGuid);
			
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request1);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		    
		    Log.i(TAG, "ws_DownloadMyApproveReviewDetails Param -strLoginId XML"+strLoginId+":");
		    Log.i(TAG, "ws_DownloadMyApproveReviewDetails Param -strDeviceId XML"+strDeviceId+":");
		    Log.i(TAG, "ws_DownloadMyApproveReviewDetails Param -strTenantId XML"+strTenantId+":");
		    Log.i(TAG, "ws_DownloadMyApproveReviewDetails Param -strPassword XML****:");
		    Log.i(TAG, "ws_DownloadMyApproveReviewDetails Param -Download XML"+Download+":");
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(strLoginId,strDeviceId,strPassword,strTenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/MyApproveReviewDetail", envelope);
			
			returnVal = envelope.getResponse().toString();
			Log.i(TAG, " XML Text Length : "+returnVal.length());
		    
		}catch (IOException e) {
			Log.i(TAG, "ws_DownloadMyApproveReviewDetails IOException : "+e.getMessage());
			Log.i(TAG, "ws_DownloadMyApproveReviewDetails  DownloadPTW_AR end");
			returnVal="$error$"+"No network connection";
		}
		catch (XmlPullParserException e) {
       		Log.i(TAG, "ws_DownloadMyApproveReviewDetails  XmlPullParserException : "+e.getMessage());
       		returnVal="$error$"+"Error occurred while processing your request";
       	}
		catch (Exception e) {
       		Log.i(TAG, "ws_DownloadMyApproveReviewDetails  Exception : "+e.getMessage());
       		returnVal="$error$"+"Error occurred while processing your request";
		}
		  
		return returnVal;
		
	}
	
	
	/**
	 * Uploads one forum object as a single complex property and returns the message getWSTblMsg
	 * extracts from the reply. Unlike most uploads, failures return "$error$" strings, not the
	 * exception text, so callers must handle both conventions depending on the upload they call.
	 */
	public String ws_UploadForum(String strLoginId,String strDeviceId,String strPassword,String strTenantId,AryWSObjClassess.ForumProp objForumProp)
	{
		String result = "";
		
		try{
					
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "ForumUpdate");	
			// PropertyInfo is used instead of addProperty(name, value) so the property can be
			// typed with the object's runtime class, which ksoap2 uses when serializing it.
			PropertyInfo pInfo = new PropertyInfo();		
		    pInfo.setName("objForumProp");
		    pInfo.setValue(objForumProp);
		    // getClass on a null argument throws NullPointerException here, which ends up as the
		    // generic "$error$" message.
		    pInfo.setType(objForumProp.getClass());
		    Request.addProperty(pInfo);
		    
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(strLoginId,strDeviceId,strPassword,strTenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/ForumUpdate", envelope);
			
			result = envelope.getResponse().toString();
			Log.i(TAG, "ws_UploadForum XML : "+result);
			// The raw reply is logged before being reduced to its message, so the full reply is
			// still available in the log after parsing.
			result=new XMLDOMParser().getWSTblMsg(result);
		    
		}catch (IOException e) {
			Log.i(TAG, "ws_UploadForum IOException : "+e.getMessage());
			Log.i(TAG, "ws_UploadForum  DownloadPTW_AR end");
			
			result="$error$"+"No network connection";
		}
		catch (XmlPullParserException e) {
       		Log.i(TAG, "ws_UploadForum  XmlPullParserException : "+e.getMessage());
       		result="$error$"+"Error occurred while processing your request";
       	}
		catch (Exception e) {
       		Log.i(TAG, "ws_UploadForum  Exception : "+e.getMessage());
       		result="$error$"+"Error occurred while processing your request";
		}
		  
		
		return result;
	}
	
	
	
	
	
	/**
	 * Uploads an approve/review decision: the object itself is one typed property, and its
	 * Attachments list is sent again as a separate array property. It returns the parsed reply
	 * message, or a "$error$" string on failure.
	 */
	public String ws_UploadMyApproveReview(String strLoginId,String strDeviceId,String strPassword,String strTenantId,AryWSObjClassess.ApproverReviewerProp objApproverReviewerProp)
	{
		String result = "";
		
		try{
					
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "MyApproveReviewUpdate");	
			PropertyInfo pInfo = new PropertyInfo();		
		    pInfo.setName("objApproveReviewProp");
		    pInfo.setValue(objApproverReviewerProp);
		    pInfo.setType(objApproverReviewerProp.getClass());
		    Request.addProperty(pInfo);
		    
		    //Set Attachment
		    SoapObject objArrAttachmentProp=new SoapObject(NAMESPACE, "MyApproveReviewUpdate");
		    // A null Attachments list throws NullPointerException here and the caller receives the
		    // generic "$error$" message.
		    for (AttachmentProp obj : objApproverReviewerProp.Attachments) {
			    objArrAttachmentProp.addProperty("AttachmentProp", obj);
			}
		    Request.addProperty("arrAttachmentProp", objArrAttachmentProp);
		    
		    
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(strLoginId,strDeviceId,strPassword,strTenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/MyApproveReviewUpdate", envelope);
			
			result = envelope.getResponse().toString();
			Log.i(TAG, "ws_UploadMyApproveReview XML : "+result);
			result=new XMLDOMParser().getWSTblMsg(result);
		    
		}catch (IOException e) {
			Log.i(TAG, "ws_UploadMyApproveReview IOException : "+e.getMessage());
			Log.i(TAG, "ws_UploadMyApproveReview  DownloadPTW_AR end");
			
			result="$error$"+"No network connection";
		}
		catch (XmlPullParserException e) {
       		Log.i(TAG, "ws_UploadMyApproveReview  XmlPullParserException : "+e.getMessage());
       		result="$error$"+"Error occurred while processing your request";
       	}
		catch (Exception e) {
       		Log.i(TAG, "ws_UploadMyApproveReview  Exception : "+e.getMessage());
       		result="$error$"+"Error occurred while processing your request";
		}
		  
		
		return result;
	}
	
	
	
	/**
	 * Uploads training progress as one string in AssignTIdPer, and returns the parsed reply
	 * message. "Successful" marks success; any other message is also stored in errMessage. On an
	 * exception the exception message is returned and errMessage is not set.
	 */
	public String ws_UploadTrainingProgress(String LoginId,String DeviceId,String Password,String TenantId,String AssignTIdPer) 
	{		
		String returnVal="";
		
		try{
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "UploadTrainingProgress");		   
			Request.addProperty("AssignTIdPer",AssignTIdPer);		    		    		    
			
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/UploadTrainingProgress", envelope);
			
			String result = envelope.getResponse().toString();
		    returnVal=new XMLDOMParser().getWSTblMsg(result);
		    // Same exact-match test as ws_ResetPassword; the two must stay in step with what
		    // getWSTblMsg returns.
		    if (!(returnVal.equals("Successful"))){
		    	errMessage=returnVal;
		    }
		}catch (IOException e) {
			returnVal=e.getMessage();
			Log.i("ws_DownloadMasters", "IOException : "+e.getMessage());
			}

		catch (XmlPullParserException e) {
			returnVal=e.getMessage();
       		Log.i("ws_DownloadMasters", "XmlPullParserException : "+e.getMessage());}

		catch (Exception e) {
			returnVal=e.getMessage();
       		Log.i("ws_DownloadMasters", "Exception : "+e.getMessage());}
		
		  
		return returnVal;
		
	}
	
	
	/**
	 * Uploads poll answers as one string of ids in AssignPollOpIds, with the same "Successful"
	 * check and errMessage handling as ws_UploadTrainingProgress.
	 */
	public String ws_UploadPoll(String LoginId,String DeviceId,String Password,String TenantId,String AssignPollOpIds) 
	{		
		String returnVal="";
		
		try{
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "UploadPoll");		   
			Request.addProperty("AssignPollOpIds",AssignPollOpIds);		    		    		    
			
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/UploadPoll", envelope);
			
			String result = envelope.getResponse().toString();			
			// Logged before parsing so that a non-"Successful" result can be traced to the raw
			// reply.
			Log.i("ws_UpladPollProg", "@@"+result);
		    returnVal=new XMLDOMParser().getWSTblMsg(result);
		    if (!(returnVal.equals("Successful"))){
		    	errMessage=returnVal;
		    }
		}catch (IOException e) {
			returnVal=e.getMessage();
			Log.i("ws_DownloadMasters", "IOException : "+e.getMessage());
			}

		catch (XmlPullParserException e) {
			returnVal=e.getMessage();
       		Log.i("ws_DownloadMasters", "XmlPullParserException : "+e.getMessage());}

		catch (Exception e) {
			returnVal=e.getMessage();
       		Log.i("ws_DownloadMasters", "Exception : "+e.getMessage());}
		
		  
		return returnVal;
		
	}
	
	
	/**
	 * Changes the password: the current password goes in the header as part of the credentials,
	 * the new one in the body as nPassword. Returns the reply as a SoapObject, or an empty
	 * SoapObject on any failure, including a primitive reply that fails the cast.
	 */
	public SoapObject ws_ChangePassword(String LoginId,String DeviceId,String Password,String TenantId,String nPassword) 
	{		
		// Empty object returned on failure; callers must check its contents rather than test for
		// null.
		SoapObject result = new SoapObject();
		
		try{
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "ChangePassword");		   
			Request.addProperty("nPassword",nPassword);		    		    		    
			
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/ChangePassword", envelope);
			
			// A primitive reply makes this cast throw ClassCastException, which the generic catch
			// absorbs, so result stays the empty object.
			result = (SoapObject) envelope.getResponse();
			Log.i("ws_ChangePassword XML", "@@"+result.toString());

		}catch (IOException e) {
			Log.i("ws_DownloadMasters", "IOException : "+e.getMessage());
			}

		catch (XmlPullParserException e) {
       		Log.i("ws_DownloadMasters", "XmlPullParserException : "+e.getMessage());}

		catch (Exception e) {
       		Log.i("ws_DownloadMasters", "Exception : "+e.getMessage());}
		
		  
		return result;
		
	}
	
	
	/**
	 * Builds the AuthenticateHeader element sent with every call. Its children are, in order,
	 * LoginName and DeviceId, both passed through Encryptor.encrypt with the tenant id as second
	 * argument, then Password and TenantId as given, then a fixed PlatformId. If any step throws,
	 * the exception is only logged and the element is returned as built so far; for example, a
	 * failure while encrypting the device id returns a header holding only LoginName, and the call
	 * still goes out with it.
	 */
	private Element buildAuthHeader(String strLoginId,String strDeviceId,String strPassword,String strTenantId) 
	{
		Element header = new Element();
		Encryptor encryptor;
		Element element;
		try {
			// A new Encryptor is made for each header; its construction is inside the try, so a
			// failure there returns an element with no name or namespace.
			encryptor = new Encryptor();
			header.setNamespace(NAMESPACE);
			header.setName("AuthenticateHeader");
			
			element = new Element().createElement(NAMESPACE, "LoginName");
	        // The tenant id is passed to the encryptor for both encrypted fields, so the same
	        // login sent under two tenant arguments can produce different header text.
	        element.addChild(Node.TEXT,encryptor.encrypt(strLoginId, strTenantId));
	        header.addChild(Node.ELEMENT, element);
			
	        element = new Element().createElement(NAMESPACE, "DeviceId");
	        element.addChild(Node.TEXT,encryptor.encrypt(strDeviceId,strTenantId));
	        header.addChild(Node.ELEMENT, element);
	        
	        element = new Element().createElement(NAMESPACE, "Password");
	        // The password is written as given, not through the encryptor.
	        element.addChild(Node.TEXT,strPassword);
	        header.addChild(Node.ELEMENT, element);
	        
	        element = new Element().createElement(NAMESPACE, "TenantId");
	        element.addChild(Node.TEXT,strTenantId);
	        header.addChild(Node.ELEMENT, element);

			element = new Element().createElement(NAMESPACE, "PlatformId");
	        // PlatformId is a fixed literal; it is the same for every call regardless of
	        // arguments.
	        element.addChild(Node.TEXT,"1");
	        header.addChild(Node.ELEMENT, element);
		
			Log.i("buildAuthHeader", "Exception : success");
		    
		} catch (Exception e) {
			Log.i("buildAuthHeader", "Exception : "+e.getMessage());
		}
				return header;
	}

	/**
	 * Uploads an HSE record with six lists. The main object goes as one typed property; each list
	 * becomes a wrapper holding repeated child elements; the attachments of every action item are
	 * collected into one further array. All list arguments and every action item's Attachments
	 * must be non-null; an empty list sends an empty wrapper. The parsed reply message is
	 * returned, or the exception's message, possibly null, on failure.
	 */
	public String ws_UploadHSE(String LoginId,String DeviceId,String Password,String TenantId,HSEProp objHSEProp,List<AttachmentProp> arrMainAttachmentProp
			,List<PersonalLoss> arrPersonalLossProp,List<AutomativeLoss> arrAutomativeLossProp,List<EnvironmentProp> arrEnvironmentProp,List<AssetLoss> arrAssetLossProp
			,List<ConsolidateActionItemProp> arrActionItemProp)
	{
		String result = "";
		
		try{
			
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "UploadHSE");	
			PropertyInfo pInfo = new PropertyInfo();		
		    pInfo.setName("objHSEProp");
		    pInfo.setValue(objHSEProp);
		    pInfo.setType(objHSEProp.getClass());
		    Request.addProperty(pInfo);
		    
		    //Set Attachment
		    SoapObject objArrAttachmentProp=new SoapObject(NAMESPACE, "UploadHSE");
		    for (AttachmentProp objAttProp : arrMainAttachmentProp) {
			    objArrAttachmentProp.addProperty("AttachmentProp", objAttProp);
			}
		    Request.addProperty("arrMainAttachmentProp", objArrAttachmentProp);
		    
		  //Set Action Item
		    SoapObject objARRActionItemProp=new SoapObject(NAMESPACE, "UploadHSE");
		    for (ConsolidateActionItemProp objActionProp : arrActionItemProp) {
			    objARRActionItemProp.addProperty("ConsolidateActionItemProp", objActionProp);
			}
		    Request.addProperty("arrActionItemProp", objARRActionItemProp);
		    
		    
		  //Set Attachment
		    SoapObject objAIARRAttachmentProp=new SoapObject(NAMESPACE, "UploadMeeting");
		    // Attachments from all action items are merged into one flat list, item by item.
		    // Example: item A with two attachments and item B with one give three AttachmentProp
		    // children, A's two first; the nesting by action item is not kept in this array.
		    for (ConsolidateActionItemProp objActionProp : arrActionItemProp) {
			    for (AttachmentProp objAttProp : objActionProp.Attachments) {
					    objAIARRAttachmentProp.addProperty("AttachmentProp", objAttProp);
				}
			}
		    Request.addProperty("arrAIAttachmentProp", objAIARRAttachmentProp);
		    
		  //Set PersonalLoss
		    SoapObject objARRPersonalLossProp=new SoapObject(NAMESPACE, "UploadHSE");
		    for (PersonalLoss objPersonalLossProp : arrPersonalLossProp) {
				    objARRPersonalLossProp.addProperty("PersonalLoss", objPersonalLossProp);
			}
		    Request.addProperty("arrPersonalLossProp", objARRPersonalLossProp);
		    
		    //Set AutomativeLoss
		    SoapObject objARRAutomativeLossProp=new SoapObject(NAMESPACE, "UploadHSE");
		    for (AutomativeLoss objAutomativeLossProp : arrAutomativeLossProp) {
				    objARRAutomativeLossProp.addProperty("AutomativeLoss", objAutomativeLossProp);
			}
		    Request.addProperty("arrAutomativeLossProp", objARRAutomativeLossProp);
		   
		  //Set AssetProp
		    SoapObject objARRAssetLossProp=new SoapObject(NAMESPACE, "UploadHSE");
		    for (AssetLoss objAssteLossProp : arrAssetLossProp) {
				    objARRAssetLossProp.addProperty("AssetLoss", objAssteLossProp);
			}
		    Request.addProperty("arrAssetLossProp", objARRAssetLossProp);
		    
		  //Set EnvironmentProp
		    SoapObject objARREnvironmentProp=new SoapObject(NAMESPACE, "UploadHSE");
		    for (EnvironmentProp objEnvironmentProp : arrEnvironmentProp) {
				    objARREnvironmentProp.addProperty("EnvironmentProp", objEnvironmentProp);
			}
		    Request.addProperty("arrEnvironmentProp", objARREnvironmentProp);
		    
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;		    
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/UploadHSE", envelope);
			
			// Logged raw before the message is extracted, since only the extracted message is
			// returned.
			result = envelope.getResponse().toString();
			Log.i("WS_UploadHSE RESPONSE ", "XML : "+result);
			result = new XMLDOMParser().getWSTblMsg(result);

		}catch (IOException e) {
			// The exception text is the result, so a caller comparing the result with a success
			// message sees any failure as a non-match; a null message must be allowed for.
			result = e.getMessage();
			Log.e("ws_UploadHSE", "IOException : "+e.getMessage());
			}

		catch (XmlPullParserException e) {
			result = e.getMessage();
			Log.e("ws_UploadHSE", "XmlPullParserException : "+e.getMessage());}

		catch (Exception e) {
			result = e.getMessage();
			Log.e("ws_UploadHSE", "Exception : "+e.getMessage());}
		  
		return (result);
	}
	
	
	/**
	 * Uploads a SafeTrack observation: the main object under the property name SafeTrack, main
	 * attachments, action items, their flattened attachments, and observation types. Returns the
	 * parsed reply message or, on failure, the exception message.
	 */
	public String ws_UploadObservation(String LoginId,String DeviceId,String Password,String TenantId,SafeTrackProp objSafeTrackProp,List<AttachmentProp> arrMainAttachmentProp
			,List<SafeTrackObservationTypeProp> arrSafeTrackObservationTypeProp
			,List<ConsolidateActionItemProp> arrActionItemProp)
	{
		String result = "";
		
		try{
			
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "UploadObservation");	
			PropertyInfo pInfo = new PropertyInfo();		
		    pInfo.setName("SafeTrack");
		    pInfo.setValue(objSafeTrackProp);
		    pInfo.setType(objSafeTrackProp.getClass());
		    // The main object is added first so it leads the body, before any array wrapper.
		    Request.addProperty(pInfo);
		    
		    //Set Attachment
		    SoapObject objArrAttachmentProp=new SoapObject(NAMESPACE, "UploadMeeting");
		    for (AttachmentProp objAttProp : arrMainAttachmentProp) {
			    objArrAttachmentProp.addProperty("AttachmentProp", objAttProp);
			}
		    Request.addProperty("arrMainAttachmentProp", objArrAttachmentProp);
		    
		    
		  //Set Action Item
		    SoapObject objARRActionItemProp=new SoapObject(NAMESPACE, "UploadObservation");
		    for (ConsolidateActionItemProp objActionProp : arrActionItemProp) {
			    objARRActionItemProp.addProperty("ConsolidateActionItemProp", objActionProp);
			}
		    Request.addProperty("arrActionItemProp", objARRActionItemProp);
		    
		  //Set Attachment
		    SoapObject objAIARRAttachmentProp=new SoapObject(NAMESPACE, "UploadMeeting");
		    // Same flattening as in ws_UploadHSE: one AttachmentProp child per attachment across
		    // all action items, in item order.
		    for (ConsolidateActionItemProp objActionProp : arrActionItemProp) {
			    for (AttachmentProp objAttProp : objActionProp.Attachments) {
					    objAIARRAttachmentProp.addProperty("AttachmentProp", objAttProp);
				}
			}
		    Request.addProperty("arrAIAttachmentProp", objAIARRAttachmentProp);
		    
		    //Set SafeTrackObservationType
		    SoapObject objARRSafeTrackObservationType=new SoapObject(NAMESPACE, "UploadObservation");
		    // Each observation type becomes one repeated child; a null list throws here and is
		    // reported through the generic catch.
		    for (SafeTrackObservationTypeProp objSafeTrackObservationTypeProp : arrSafeTrackObservationTypeProp) {
			    objARRSafeTrackObservationType.addProperty("SafeTrackObservationTypeProp", objSafeTrackObservationTypeProp);
			}
		    Request.addProperty("arrSafeTrackObservationTypeProp", objARRSafeTrackObservationType);		   
		    
		    
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;		    
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/UploadObservation", envelope);			
			result = envelope.getResponse().toString();			
			Log.i(TAG, "WS_UPLOADObs RESXML : "+result);
			result = new XMLDOMParser().getWSTblMsg(result);
		    
		}catch (IOException e) {
			result = e.getMessage();
			Log.e(TAG, "WS_UPLOADObservationIOException : "+e.getMessage());
			}

		catch (XmlPullParserException e) {
			result = e.getMessage();
			Log.e(TAG, "WS_UPLOADObservationXmlPullParserException : "+e.getMessage());}
		catch (Exception e) {
			result = e.getMessage();
			Log.e(TAG, "WS_UPLOADObservationException : "+e.getMessage());}
		  
		return (result);
	}
	
	
	/**
	 * Uploads a completed inspection. Four ids and the perform date go as plain strings, questions
	 * and action items as arrays, and the attachments of action items and of questions as two
	 * separate flattened arrays. Returns the parsed reply message or, on failure, the exception
	 * message.
	 */
	public String ws_UploadInspection(String LoginId,String DeviceId,String Password,String TenantId,String AssignInspectionParentId,String InspectionPerformDate,String BUId,String ChecklistId 
			,List<InspectionQuestion> arrQuestion
			,List<InspectionActionItem> arrActionItemProp)
	{
		String result = "";
		
		try{
			
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "UploadInspection");	
			Request.addProperty("AssignInspectionParentId",AssignInspectionParentId);
			// The perform date is sent as the caller's string; no format is imposed here.
			Request.addProperty("InspectionPerformDate",InspectionPerformDate);
			Request.addProperty("BUId",BUId);
			Request.addProperty("ChecklistId",ChecklistId);	
		    
		    //Set Question
		    SoapObject objArrQuestion=new SoapObject(NAMESPACE, "UploadInspection");
		    for (InspectionQuestion objInspectionQuestion : arrQuestion) {
			    objArrQuestion.addProperty("InspectionQuestion", objInspectionQuestion);
			}
		    Request.addProperty("arrQuestion", objArrQuestion);
		    
		  //Set ActionItem
		    SoapObject objARRActionItemProp=new SoapObject(NAMESPACE, "UploadInspection");
		    for (InspectionActionItem objInspActionProp : arrActionItemProp) {
			    objARRActionItemProp.addProperty("InspectionActionItem", objInspActionProp);
			}
		    Request.addProperty("arrActionItemProp", objARRActionItemProp);
		    
		  //Set Action Item Attachment
		    SoapObject objAIARRAttachmentProp=new SoapObject(NAMESPACE, "UploadInspection");
		    // Action item attachments are collected before question attachments and go in their
		    // own array, so the two kinds never mix. Example: two items with one attachment each
		    // and one question with three give two children in arrAIAttachmentProp and three in
		    // arrQestAttachmentProp.
		    for (InspectionActionItem objInspActionProp : arrActionItemProp) {
			    for (AttachmentProp objAttachProp : objInspActionProp.Attachments) {
					    objAIARRAttachmentProp.addProperty("AttachmentProp", objAttachProp);
				}
			}
		    Request.addProperty("arrAIAttachmentProp", objAIARRAttachmentProp);
		    
		    
		  //Set Question Item Attachment
		    SoapObject objQstARRAttachmentProp=new SoapObject(NAMESPACE, "UploadInspection");
		    // Every question's Attachments list must be non-null, even for questions with no
		    // files; a null list aborts the upload through the generic catch.
		    for (InspectionQuestion objInspectionQuestion : arrQuestion) {
			    for (AttachmentProp objQAttachProp : objInspectionQuestion.Attachments) {
					    objQstARRAttachmentProp.addProperty("AttachmentProp", objQAttachProp);
				}
			}
		    Request.addProperty("arrQestAttachmentProp", objQstARRAttachmentProp);
		    
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;		    
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/UploadInspection", envelope);			
			result = envelope.getResponse().toString();			
			Log.i("WS_UPLOADInspection RES ", "XML : "+result);
			result = new XMLDOMParser().getWSTblMsg(result);

		}catch (IOException e) {
			result = e.getMessage();
			Log.e("ws_UploadInspection", "IOException : "+e.getMessage());
			}

		catch (XmlPullParserException e) {
			result = e.getMessage();
			Log.e("ws_UploadInspection", "XmlPullParserException : "+e.getMessage());}

		catch (Exception e) {
			result = e.getMessage();
			Log.e("ws_UploadInspection", "Exception : "+e.getMessage());}
		  
		return (result);
	}
	
	/**
	 * Uploads a completed audit with the same layout as ws_UploadInspection: three ids as strings,
	 * questions and action items as arrays, and two flattened attachment arrays. Returns the
	 * parsed reply message or, on failure, the exception message; the log tags use a meeting name.
	 */
	public String ws_UploadAudit(String LoginId,String DeviceId,String Password,String TenantId,String AssignAuditId,String ChecklistId,String Emp_Id 
			,List<Question> arrQuestion
			,List<AuditActionItem> arrActionItemProp)
	{
		String result = "";
		
		try{
			
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "UploadAudit");	
			Request.addProperty("AssignAuditId",AssignAuditId);
			Request.addProperty("ChecklistId",ChecklistId);
			Request.addProperty("Emp_Id",Emp_Id);
		    
		    //Set Question
		    SoapObject objArrQuestion=new SoapObject(NAMESPACE, "UploadAudit");
		    for (Question objAuditQuestion : arrQuestion) {
			    objArrQuestion.addProperty("Question", objAuditQuestion);
			}
		    // Questions are sent under the child name Question, not InspectionQuestion as in the
		    // inspection upload.
		    Request.addProperty("arrQuestion", objArrQuestion);
		    
		  //Set ActionItem
		    SoapObject objARRActionItemProp=new SoapObject(NAMESPACE, "UploadAudit");
		    for (AuditActionItem objActionProp : arrActionItemProp) {
			    objARRActionItemProp.addProperty("AuditActionItem", objActionProp);
			}
		    Request.addProperty("arrActionItemProp", objARRActionItemProp);
		    
		    SoapObject objAIARRAttachmentProp=new SoapObject(NAMESPACE, "UploadAudit");
		    for (AuditActionItem objActionProp : arrActionItemProp) {
			    for (AttachmentProp objAttProp : objActionProp.Attachments) {
					    objAIARRAttachmentProp.addProperty("AttachmentProp", objAttProp);
				}
			}
		    Request.addProperty("arrAIAttachmentProp", objAIARRAttachmentProp);
		    
		    //Set Question Attachment
		    SoapObject objQstARRAttachmentProp=new SoapObject(NAMESPACE, "UploadAudit");
		    for (Question objAuditQuestion : arrQuestion) {
			    for (AttachmentProp objQAttachProp : objAuditQuestion.Attachments) {
					    objQstARRAttachmentProp.addProperty("AttachmentProp", objQAttachProp);
				}
			}
		    Request.addProperty("arrQestAttachmentProp", objQstARRAttachmentProp);
		    
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;		    
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/UploadAudit", envelope);			
			result = envelope.getResponse().toString();			
			Log.i("WS_UPLOADMeeting RES ", "XML : "+result);
			result = new XMLDOMParser().getWSTblMsg(result);

		}catch (IOException e) {
			result = e.getMessage();
			Log.e("ws_UploadMeeting", "IOException : "+e.getMessage());
			}

		catch (XmlPullParserException e) {
			result = e.getMessage();
			Log.e("ws_UploadMeeting", "XmlPullParserException : "+e.getMessage());}
		catch (IllegalArgumentException e) {
			result = e.getMessage();
			Log.e("ws_UploadMeeting", "Exception : "+e.getMessage());}

		catch (Exception e) {
			result = e.getMessage();
			Log.e("ws_UploadMeeting", "Exception : "+e.getMessage());}
		  
		return (result);
	}
	
	/**
	 * Uploads a permit to work with its reviewer/approver list and document attachments. Returns
	 * the parsed reply message or, on failure, the exception message.
	 */
	public String ws_UploadPTW(String strLoginId,String strDeviceId,String strPassword,String strTenantId,PTW objPTWProp
			,List<PTWReviewerApprover> objPTWApproverReviewProp,List<PTWDocAttachmentProp> objPTWDocAttachmentProp)
	{
		String result = "";
		
		try{
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "UploadPTW");	
			PropertyInfo pInfo = new PropertyInfo();		
		    pInfo.setName("objPTWProp");
		    pInfo.setValue(objPTWProp);
		    pInfo.setType(objPTWProp.getClass());
		    Request.addProperty(pInfo);
		    
		    //Set Reviewer Approver
		    SoapObject objPTWApproverReviewpropArr=new SoapObject(NAMESPACE, "UploadPTW");
		    for (PTWReviewerApprover objPTWApproverReviewprop : objPTWApproverReviewProp) {
			    // Each reviewer/approver goes under the child name PTWApproverReviewProp, which
			    // differs from its class name PTWReviewerApprover; the service sees only this
			    // name.
			    objPTWApproverReviewpropArr.addProperty("PTWApproverReviewProp", objPTWApproverReviewprop);
			}
		    Request.addProperty("arrPTWApproverReviewProp", objPTWApproverReviewpropArr);
		    
		    //Set Attachment
		    SoapObject objPTWDocAttachmentpropArr=new SoapObject(NAMESPACE, "UploadPTW");
		    for (PTWDocAttachmentProp objPTWDocAttachmentprop : objPTWDocAttachmentProp) {
			    objPTWDocAttachmentpropArr.addProperty("PTWDocAttachmentProp", objPTWDocAttachmentprop);
			}
		    // Unlike the other uploads, the attachment wrapper's property name uses the obj
		    // prefix, not arr.
		    Request.addProperty("objPTWDocAttachmentProp", objPTWDocAttachmentpropArr);
		    
		    
		    // Uses SoapEnvelope.VER10, as do the reviewer/approver, meeting, MOC, RIA and SQ
		    // uploads, while the other methods use VER11; keep the version when copying code
		    // between methods.
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(strLoginId,strDeviceId,strPassword,strTenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/UploadPTW", envelope);
			
			result = envelope.getResponse().toString();
			Log.i("WS_UPPTW", "XML : "+result);
			result = new XMLDOMParser().getWSTblMsg(result);
		    
		}catch (IOException e) {
			result = e.getMessage();
			Log.e("WS_UPPTW", "IOException : "+e.getMessage());
			}

		catch (XmlPullParserException e) {
			result = e.getMessage();
			Log.e("WS_UPPTW", "XmlPullParserException : "+e.getMessage());}

		catch (Exception e) {
			result = e.getMessage();
			Log.e("WS_UPPTW", "Exception : "+e.getMessage());}
		  
		return (result);
	}
	
	/**
	 * Sends a single reviewer/approver decision as one typed property, with no attachment arrays.
	 * Returns the parsed reply message or, on failure, the exception message.
	 */
	public String ws_UploadPTWReviewerApprover(String strLoginId,String strDeviceId,String strPassword,String strTenantId,PTWReviewerApprover objPTWApproverReviewProp)
	{
		String result = "";
		
		try{
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "PTWReviewerApproverUpdate");	
			PropertyInfo pInfo = new PropertyInfo();		
		    pInfo.setName("objPTWApproverReviewProp");
		    pInfo.setValue(objPTWApproverReviewProp);
		    pInfo.setType(objPTWApproverReviewProp.getClass());
		    Request.addProperty(pInfo);
		    
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(strLoginId,strDeviceId,strPassword,strTenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/PTWReviewerApproverUpdate", envelope);
			
			result = envelope.getResponse().toString();
			Log.i(TAG, "WS_PTWReviewerApproverUpdate XML : "+result);
			result = new XMLDOMParser().getWSTblMsg(result);
		    
		}catch (IOException e) {
			result = e.getMessage();
			Log.e(TAG, "WS_PTWReviewerApproverUpdate  IOException : "+e.getMessage());
			}

		catch (XmlPullParserException e) {
			result = e.getMessage();
			Log.e(TAG, "WS_PTWReviewerApproverUpdate XmlPullParserException : "+e.getMessage());}

		catch (Exception e) {
			result = e.getMessage();
			Log.e(TAG, "WS_PTWReviewerApproverUpdate  Exception : "+e.getMessage());}
		  
		return (result);
	}
	
	
	/**
	 * Uploads a meeting: the main object under the name Meeting, then main attachments, external
	 * participants, notes, action items and the flattened attachments of those action items.
	 * Returns the parsed reply message or, on failure, the exception message.
	 */
	public String ws_UploadMeeting(String strLoginId,String strDeviceId,String strPassword,String strTenantId,Meeting objMeetingProp
			,List<AttachmentProp> arrMainAttachmentProp,List<ExternalParticipants> arrExtParticipantsProp
			,List<MeetingNotes> arrMeetingNotesProp,List<ConsolidateActionItemProp> arrActionItemProp
			)
	{
		String result = "";
		
		try{
					
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "UploadMeeting");	
			PropertyInfo pInfo = new PropertyInfo();		
		    pInfo.setName("Meeting");
		    pInfo.setValue(objMeetingProp);
		    pInfo.setType(objMeetingProp.getClass());
		    Request.addProperty(pInfo);
		    
		    //Set Attachment
		    SoapObject objArrAttachmentProp=new SoapObject(NAMESPACE, "UploadMeeting");
		    for (AttachmentProp objAttProp : arrMainAttachmentProp) {
			    objArrAttachmentProp.addProperty("AttachmentProp", objAttProp);
			}
		    Request.addProperty("arrMainAttachmentProp", objArrAttachmentProp);
		    
		    
		  //Set External Part
		    SoapObject objArrExtParticipantsProp=new SoapObject(NAMESPACE, "UploadMeeting");
		    // External participants become repeated ExternalParticipants children; an empty list
		    // still sends the empty wrapper.
		    for (ExternalParticipants objExtParticipants : arrExtParticipantsProp) {
			    objArrExtParticipantsProp.addProperty("ExternalParticipants", objExtParticipants);
			}
		    Request.addProperty("arrExtParticipantsProp", objArrExtParticipantsProp);
		    
		  //Set Meeting Notes
		    SoapObject objMeetingNotesProp=new SoapObject(NAMESPACE, "UploadMeeting");
		    for (MeetingNotes objMeetingNotes : arrMeetingNotesProp) {
			    objMeetingNotesProp.addProperty("MeetingNotes", objMeetingNotes);
			}
		    Request.addProperty("arrMeetingNotesProp", objMeetingNotesProp);
		    
		  //Set Action Item
		    SoapObject objARRActionItemProp=new SoapObject(NAMESPACE, "UploadMeeting");
		    for (ConsolidateActionItemProp objActionProp : arrActionItemProp) {
			    objARRActionItemProp.addProperty("ConsolidateActionItemProp", objActionProp);
			}
		    Request.addProperty("arrActionItemProp", objARRActionItemProp);
		    
		    //Meeting Action Item Attachments
		    SoapObject objAIARRAttachmentProp=new SoapObject(NAMESPACE, "UploadMeeting");
		    // Flattens every action item's attachments into one array, item by item, as in the
		    // other uploads with action items.
		    for (ConsolidateActionItemProp objActionProp : arrActionItemProp) {
			    for (AttachmentProp objAttProp : objActionProp.Attachments) {
					    objAIARRAttachmentProp.addProperty("AttachmentProp", objAttProp);
				}
			}
		    Request.addProperty("arrAIAttachmentProp", objAIARRAttachmentProp);
		    
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(strLoginId,strDeviceId,strPassword,strTenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/UploadMeeting", envelope);
			
			result = envelope.getResponse().toString();
			
			Log.i("WS_UPMeet", "XML : "+result);
			result = new XMLDOMParser().getWSTblMsg(result);
		    
		}catch (IOException e) {
			result = e.getMessage();
			Log.e("WS_UPMeet", "IOException : "+e.getMessage());
			}

		catch (XmlPullParserException e) {
			result = e.getMessage();
			Log.e("WS_UPMeet", "XmlPullParserException : "+e.getMessage());}

		catch (Exception e) {
			result = e.getMessage();
			Log.e("WS_UPMeet", "Exception : "+e.getMessage());}
		  
		return (result);
	}
	
	
	/**
	 * Uploads a management-of-change record as a single typed property under the name objMOCProp,
	 * with no arrays. Returns the parsed reply message or, on failure, the exception message.
	 */
	public String ws_UploadMOC(String strLoginId,String strDeviceId,String strPassword,String strTenantId,MOCProp objMOCProp)
	{
		String result = "";
		
		try{
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "UploadMOC");	
			SoapObject objMainProp=new SoapObject(NAMESPACE, "UploadMOC");
			PropertyInfo pinfo=new PropertyInfo();
		
		    pinfo.setName("objMOCProp");
		    pinfo.setValue(objMOCProp);
		    pinfo.setType(objMOCProp.getClass());
		    // Only this property reaches the request body.
		    Request.addProperty(pinfo);
		    
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(strLoginId,strDeviceId,strPassword,strTenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/UploadMOC", envelope);
			
			result = envelope.getResponse().toString();
			Log.i("WS_UPMOC", "XML : "+result);
			result = new XMLDOMParser().getWSTblMsg(result);
		    
		}catch (IOException e) {
			result = e.getMessage();
			Log.e("WS_UPMOC", "IOException : "+e.getMessage());
			}

		catch (XmlPullParserException e) {
			result = e.getMessage();
			Log.e("WS_UPMOC", "XmlPullParserException : "+e.getMessage());}

		catch (Exception e) {
			result = e.getMessage();
			Log.e("WS_UPMOC", "Exception : "+e.getMessage());}
		  
		return (result);
	}
	
	/**
	 * Uploads an RIA record: action items and their flattened attachments, the RIA object itself,
	 * and the approver list. The action item list comes first among the list arguments even though
	 * the main object is added to the body first. Returns the parsed reply message or, on failure,
	 * the exception message.
	 */
	public String ws_UploadRIA(String strLoginId,String strDeviceId,String strPassword,String strTenantId
			,List<ConsolidateActionItemProp> arrActionItems,RIAProp objRIAProp,List<RIAApproverProp> arrRIAApproverProp) 
	{		
		String result = "";
		
		try{
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "UploadRIA");	
			PropertyInfo pinfo=new PropertyInfo();
		
		    pinfo.setName("objRIAProp");
		    pinfo.setValue(objRIAProp);
		    pinfo.setType(objRIAProp.getClass());		   
		    Request.addProperty(pinfo);
		    		    
		    //Set ActionItems
		    SoapObject objAIARRAuditProp=new SoapObject(NAMESPACE, "UploadRIA");
		    for (ConsolidateActionItemProp objActionProp : arrActionItems) {
			    objAIARRAuditProp.addProperty("ConsolidateActionItemProp", objActionProp);
			}
		    Request.addProperty("arrActionItems", objAIARRAuditProp);
		    
		    //Set Action Attachment
		    SoapObject objAIARRAttachmentProp=new SoapObject(NAMESPACE, "UploadRIA");
		    // Same flattening as the other uploads: all action items' attachments in one array,
		    // item by item.
		    for (ConsolidateActionItemProp objActionProp : arrActionItems) {
			    for (AttachmentProp objAttProp : objActionProp.Attachments) {
					    objAIARRAttachmentProp.addProperty("AttachmentProp", objAttProp);
				}
			}
		    Request.addProperty("arrAIAttachmentProp", objAIARRAttachmentProp);
		    
		  //Set RIAApprover
		    SoapObject objARRRIAApproverProp=new SoapObject(NAMESPACE, "UploadRIA");
		    // Each approver becomes a repeated RIAApproverProp child.
		    for (RIAApproverProp objRIAApprover : arrRIAApproverProp) {
			    objARRRIAApproverProp.addProperty("RIAApproverProp", objRIAApprover);
			}
		    Request.addProperty("arrRIAApproverProp", objARRRIAApproverProp);
		    
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(strLoginId,strDeviceId,strPassword,strTenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/UploadRIA", envelope);			
			result = envelope.getResponse().toString();
			Log.i("WS_UPRIA", "XML : "+result);
			result = new XMLDOMParser().getWSTblMsg(result);
		    
		}catch (IOException e) {
			
			result = e.getMessage();
			Log.e("WS_UPRIA", "IOException : "+e.getMessage());
			}

		catch (XmlPullParserException e) {
			result = e.getMessage();
			Log.e("WS_UPMeet", "XmlPullParserException : "+e.getMessage());}

		catch (Exception e) {
			result = e.getMessage();
			Log.e("WS_UPMeet", "Exception : "+e.getMessage());}
		  
		return (result);
	}
	
	
	/**
	 * Uploads a supplier quality notification under the property name sq, then main attachments,
	 * failures, action items and the action items' flattened attachments. Returns the parsed reply
	 * message or, on failure, the exception message.
	 */
	public String ws_UploadSQ(String strLoginId,String strDeviceId,String strPassword,String strTenantId,SQNotificationProp objSQ,
			List<AttachmentProp> arrMainAttachmentProp,List<FailureProp> arrFailureProp,List<ConsolidateActionItemProp> arrActionItemProp)
	{
		String result = "";
		
		try{
			
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "UploadSQ");	
			// The attachment wrapper is created before the main property but added after it; the
			// order of addProperty calls, not of creation, sets the body element order.
			SoapObject objArrAttachmentProp=new SoapObject(NAMESPACE, "UploadSQ");
			PropertyInfo pInfo = new PropertyInfo();	
			
		    pInfo.setName("sq");
		    pInfo.setValue(objSQ);
		    pInfo.setType(objSQ.getClass());		    
		    Request.addProperty(pInfo);
		    
		    for (AttachmentProp objAttProp : arrMainAttachmentProp) {
			    objArrAttachmentProp.addProperty("AttachmentProp", objAttProp);
			}
		    Request.addProperty("arrMainAttachmentProp", objArrAttachmentProp);
		    
		    
		  //Set Failure
		    SoapObject objFailurePropArr=new SoapObject(NAMESPACE, "UploadSQ");
		    // Each failure record becomes a repeated FailureProp child.
		    for (FailureProp objFailureProp : arrFailureProp) {
			    objFailurePropArr.addProperty("FailureProp", objFailureProp);
			}
		    Request.addProperty("arrFailureProp", objFailurePropArr);
		    
		  //Set Action Item
		    SoapObject objARRActionItemProp=new SoapObject(NAMESPACE, "UploadSQ");
		    for (ConsolidateActionItemProp objActionProp : arrActionItemProp) {
			    objARRActionItemProp.addProperty("ConsolidateActionItemProp", objActionProp);
			}
		    Request.addProperty("arrActionItemProp", objARRActionItemProp);
		    
		    SoapObject objAIARRAttachmentProp=new SoapObject(NAMESPACE, "UploadSQ");
		    // The flattened action item attachments go under arrAIAttachmentProp, the same name
		    // the other uploads use for this array.
		    for (ConsolidateActionItemProp objActionProp : arrActionItemProp) {
			    for (AttachmentProp objAttachProp : objActionProp.Attachments) {
					    objAIARRAttachmentProp.addProperty("AttachmentProp", objAttachProp);
				}
			}
		    Request.addProperty("arrAIAttachmentProp", objAIARRAttachmentProp);
		    
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;		    
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		    //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(strLoginId,strDeviceId,strPassword,strTenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/UploadSQ", envelope);			
			result = envelope.getResponse().toString();			
			Log.i("WS_UPLOADSQ RESPONSE ", "XML : "+result);
			result = new XMLDOMParser().getWSTblMsg(result);
		    
		}catch (IOException e) {
			result = e.getMessage();
			Log.e("ws_UploadSQ", "IOException : "+e.getMessage());
			}

		catch (XmlPullParserException e) {
			result = e.getMessage();
			Log.e("ws_UploadSQ", "XmlPullParserException : "+e.getMessage());}

		catch (Exception e) {
			result = e.getMessage();
			Log.e("ws_UploadSQ", "Exception : "+e.getMessage());}
		  
		return (result);
	}
	
	
	/**
	 * Uploads one attachment whose content the caller has already turned into a string and passes
	 * as bytes. On success it returns the server id and status joined by a backtick; on failure it
	 * returns the empty string and stores the exception message in errMessage.
	 */
	public String ws_UploadAttachment(String LoginId,String DeviceId,String Password,String TenantId,String AttachmentType,String AttachmentSName,String bytes) 
	{		
		String result="";
		
		try{
			
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "UploadAttachment");
			Request.addProperty("AttachmentType",AttachmentType);
			Request.addProperty("AttachmentSName",AttachmentSName);
			// The content is sent as one string property, so the whole file is held in memory and
			// in the request at once.
			Request.addProperty("bytes",bytes);
		    
		    
		    //Set envelope and service description
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    Log.i("ws_UploadAttachment", "Exception : 22222222");
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        Log.i("ws_UploadAttachment", "Exception : 3333333333");
	        
		    HttpTransportSE transport = new HttpTransportSE(URL);
		    Log.i("ws_UploadAttachment", "Exception : 3333333333");
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/UploadAttachment", envelope);
			// This text form is only an intermediate value; on success it is replaced by the id
			// and status, and on a later failure the generic catch clears it.
			result = envelope.getResponse().toString();
			
			XMLDOMParser xmlParser= new XMLDOMParser();
			
			// The reply must be three nested objects deep: the response, its first property, and
			// that object's first property, which carries ID and Status. A reply with a different
			// shape throws ClassCastException or a missing property error here.
			SoapObject objFirst=(SoapObject) envelope.getResponse();
			SoapObject objReturn=(SoapObject) objFirst.getProperty(0);		
			
			SoapObject objRes = (SoapObject) objReturn.getProperty(0);
			
			Log.i("Status : ", objRes.getProperty("Status").toString());
			// Example: a reply with ID 42 and Status Saved gives "42`Saved"; callers split on the
			// backtick to get both parts.
			result=objRes.getProperty("ID").toString()+"`"+objRes.getProperty("Status").toString();
		    
		}catch (IOException e) {
			Log.e("ws_UploadAttachment", "IOException : "+e.getMessage());
        	errMessage=e.getMessage();
			}

		catch (XmlPullParserException e) {
			Log.e("ws_UploadAttachment", "XmlPullParserException : "+e.getMessage());
       		errMessage=e.getMessage();}

		catch (Exception e) {
			Log.e("ws_UploadAttachment", "Exception : "+e.getMessage());
			// Reset needed because the response text may already have been stored above when the
			// nested lookups fail, and callers treat only an empty result as failure.
			result="";
       		errMessage=e.getMessage();}
		
		  
		return (result);
		
	}
	
	
	/**
	 * Deletes the account named by strLoginId. The header authenticates with LoginId and the other
	 * credentials, while the body names the account to delete, so the two login ids can differ.
	 * Returns the raw reply text, or the empty string on any failure, without setting errMessage.
	 */
	public String ws_DeleteAccount(String LoginId,String DeviceId,String Password,String TenantId,String strLoginId) 
	{		
		String result="";
		
		try{
			Log.i("DeleteAccount", "ws_DeleteAccount started");
			//Initiate a request			
			SoapObject Request = new SoapObject(NAMESPACE, "DeleteAccount");		    
			// The tenant id is sent in the body as well as in the header, both from the same
			// argument.
			Request.addProperty("TenantId",TenantId);
			Request.addProperty("Login_Id",strLoginId);
		    		    
			
		    //Set envelope and service description
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    
		    envelope.implicitTypes = true;
		    envelope.dotNet = true;
	        envelope.setAddAdornments(true);
	        envelope.setOutputSoapObject(Request);
	        
		    //Set post data type
		    HttpTransportSE transport = new HttpTransportSE(URL);
		    
		    Log.i("strLoginId XML", ""+LoginId+":");
		    Log.i("strDeviceId XML", ""+DeviceId+":");
		    Log.i("strTenantId XML", ""+TenantId+":");
		    Log.i("strPassword XML", "****:");
		  //Set credentials
		    envelope.headerOut = new Element[1];
		    envelope.headerOut[0]=buildAuthHeader(LoginId,DeviceId,Password,TenantId);
	        
		    //Initiate invoke
			transport.call("http://tempuri.org/DeleteAccount", envelope);
			
			// Only the length is logged; the full reply text is returned unparsed for the caller
			// to interpret.
			result = envelope.getResponse().toString();
			Log.i("ws_DeleteAccount XML", "Text Length : "+result.length());
		    
		}catch (IOException e) {
			Log.i("ws_DeleteAccount", "IOException : "+e.getMessage());
			Log.i("DeleteAccount", "ws_DeleteAccount end");
			}

		catch (XmlPullParserException e) {
       		Log.i("ws_DeleteAccount", "XmlPullParserException : "+e.getMessage());
			}

		catch (Exception e) {
       		Log.i("ws_DeleteAccount", "Exception : "+e.getMessage());
			}
	   
		return result;
		
	}
}
