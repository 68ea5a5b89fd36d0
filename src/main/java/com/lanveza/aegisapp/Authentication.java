/*
 * Routes on Global.VerifyGlobalSetting: 2 opens Home, 0 opens SignIn, and any other value shows a
 * form holding the stored login name and email. On a button click with internet, a background
 * thread sends the encrypted password to the web service. On success it rewrites tblConfig from
 * the parsed reply and opens the next screen based on the "A" and "L" intent extras.
 */
package com.lanveza.aegisapp;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanveza.aegisapp.core.ConfigProp;

public class Authentication extends BaseValidation {

	private Button btnAuthenticate;
	private EditText txtEmail ;
	private EditText txtLoginName ;
	private EditText txtPassword ;
	
	private SQLiteDatabase AEGISDB;
	private String tSql;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentication);
		
		final Global offlineStatus = (Global) getApplicationContext();
		
		// Each redirect branch calls finish and returns, so the form is never built for values 2
		// or 0.
		if ( offlineStatus.VerifyGlobalSetting() == 2 )
		{
			Toast.makeText(this, "Welcome to Aegis", Toast.LENGTH_SHORT).show();
			Intent homeIntent = new Intent(this, Home.class);
			startActivity(homeIntent);   
			this.finish();
			return;
		} else if (  offlineStatus.VerifyGlobalSetting() == 0  ) {
			Toast.makeText(this, "Please sign in to aegis", Toast.LENGTH_SHORT).show();
			Intent SignIn = new Intent(this, SignIn.class);
			startActivity(SignIn);   
			this.finish();
			return;
		} else {
			Toast.makeText(this, "Please verify your account to establish the connection.", Toast.LENGTH_SHORT).show();
		}
		
		// Must run before the setText calls below, because until then the view fields are null.
		AssignControl();
		txtLoginName.setText(offlineStatus.getLogin_Name());
		txtEmail.setText(offlineStatus.getEmail());
		
		btnAuthenticate.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View arg0) {  
	        		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
	    			// Checks connectivity on the UI thread, before any network thread starts.
	    			if ( cd.isConnectingToInternet(Authentication.this) == false ) {
	    				showSnackbar("No internet connection",true);
	    			} else {
	    				SaveUpdateData();
	    			}
	    		
	        } 
		});
	}
 
	private void AssignControl(){
		txtEmail = (EditText) findViewById(R.id.txtEmail);
		txtLoginName = (EditText) findViewById(R.id.txtLoginName);
		txtPassword = (EditText) findViewById(R.id.txtPassword);
		btnAuthenticate = (Button) findViewById(R.id.btnAuthenticate);
	} 

	private void SaveUpdateData(){
		
		// A ValidateTextView result of 1 stops here, before any thread or network call.
		if ( ValidateTextView(txtPassword, false, false) == 1) {
			Toast.makeText(getApplicationContext(), "Please fill the password field.", Toast.LENGTH_SHORT).show();
			return;	
		}
		
		// The web service call runs off the main thread, because Android does not allow network
		// access on it. The thread reads txtPassword's text from this background thread.
		Thread xx = new Thread(new Runnable() {
			  public void run() {
				  
				  try {

					  showSnackbar("Authenticate In",false);
					  Log.i("XML RESPONSE", "Calling");
					  
					  final Global webURL = (Global) getApplicationContext();
						
					  AegisWebService objServiceCall = new AegisWebService(webURL.getWebServiceURL());
					  Log.i("XXX XXX", "XXX XXX 1");

					  Encryptor enc = new Encryptor();
		
					  // The password is encrypted with the tenant id as a second argument, and the
					  // tenant id is also sent on its own.
					  String result = objServiceCall.ws_RegisterDevicePwd(webURL.getEmail(),webURL.getLogin_Name(),webURL.getDevice_Id(),enc.encrypt(txtPassword.getText().toString(),webURL.getTenant_Id()),webURL.getTenant_Id()) ;

					  XMLDOMParser objXML = new XMLDOMParser();
					  
					  // An empty message is taken as success. Any other text is shown to the user
					  // as it stands.
					  final String Msg = objXML.getWSTblMsg(result);
					  
					  if (Msg.equals("") ) {
						  
						  final ConfigProp rowObj = objXML.getConfig(result);
						  
						  // An Email containing "@" counts as an accepted reply. A null Email
						  // throws, and the catch shows the generic failure message.
						  if ( rowObj.Email.contains("@") ) {
							  
							  AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", 0, null);

							  	// The statement has no WHERE clause, so every row of tblConfig
							  	// gets these values. The array below must list the values in the
							  	// same order as the placeholders.
							  	tSql= "UPDATE tblConfig set "+ 
										" Login_Id = ?,"+
										" Login_Name = ?,"+ 
										" BU_Id = ?,"+
										" User_Password = ?,"+  
										" Email = ?,"+
										" Emp_Id = ?,"+
										" Emp_Name = ?,"+
										" Tenant_Id = ?,"+
										" Tenant_Name = ?,"+
										" UserRight = ?"
										;

							  showSnackbar("UPDATED SIGN IN",false);
							  
							  AEGISDB.execSQL(tSql, new Object[] {
									  rowObj.Login_Id, rowObj.Login_Name, rowObj.BU_Id, rowObj.User_Password,
									  rowObj.Email.toLowerCase(), rowObj.Emp_Id, rowObj.Emp_Name,
									  rowObj.Tenant_Id, rowObj.Tenant_Name, rowObj.UserRight }); AEGISDB.close();
							  // Clears Emp_Id in the shared Global and stores the new UserRight
							  // there, so later screens read the updated right.
							  webURL.setEmp_Id("");
							  webURL.setUserRight(rowObj.UserRight);
							  
							  showSnackbar("UPDATED SIGN IN",false);
							
							  
								// With extras, "A" opens Synchronize and "L" opens Home; if both
								// are set, both start, and if neither is, none does. Without
								// extras, Home opens. The activity finishes in every case.
								Bundle extras = Authentication.this.getIntent().getExtras();
								
								if (extras != null)
								{ 
									if ( extras.getString("A") != null ) {
										Intent intent = new Intent(Authentication.this, Synchronize.class);
										startActivity(intent);
									}
									if ( extras.getString("L") != null   ) {
										Intent intent2 = new Intent(Authentication.this, Home.class);
										startActivity(intent2);
									}

								}else {
									Intent homeIntent = new Intent(Authentication.this, Home.class);
									startActivity(homeIntent);
								}
										
								Authentication.this.finish();
								
						  } else {
							  showSnackbar("Unable to process your request",false);
						  }
					  } else {
						  showSnackbar(Msg,false);	
					  }
					  
					  Log.i("XML RESPONSE", "END");

					  
					  Log.i("XXX XXX", "XXX XXX 2");
					  Log.i("XXX XXX", "XXX XXX 3");
					  
					} catch (Exception e) {	showSnackbar("Unable to process your request",false); }
			}
		});
		// start returns at once. Success and failure are reported later through showSnackbar and
		// the screen change.
		xx.start(); 

	}
	
	
	

}
