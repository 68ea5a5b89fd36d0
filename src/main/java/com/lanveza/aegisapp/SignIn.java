package com.lanveza.aegisapp;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanveza.aegisapp.core.ConfigProp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * First screen on a new install and after the account is deleted. It registers this device for
 * the user with the sign-in service, creates the database and stores the one tblConfig row that
 * Global.VerifyGlobalSetting reads, then opens Home.
 */
public class SignIn extends BaseValidation {

	private Button btnSignIn;
	private EditText txtEmail ;
	private EditText txtLoginName ;
	private EditText txtPassword ;

	private SQLiteDatabase AEGISDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.signin);

		txtEmail = (EditText) findViewById(R.id.txtEmail);
		txtLoginName = (EditText) findViewById(R.id.txtLoginName);
		txtPassword = (EditText) findViewById(R.id.txtPassword);
		btnSignIn = (Button) findViewById(R.id.btnSignIn);

		btnSignIn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Every field is checked, so each one shows its own error.
				if (ValidateEmail(txtEmail, false) + ValidateTextView(txtLoginName, false, false) + ValidateTextView(txtPassword, false, false) > 0)
					return;
				if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet(SignIn.this) == false) {
					showSnackbar("No internet connection",true);
				} else {
					SignInUser();
				}
			}
		});
	}

	private void SignInUser(){

		final String Email = txtEmail.getText().toString();
		final String LoginName = txtLoginName.getText().toString();
		final String Password = txtPassword.getText().toString();

		// Network and database work runs off the main thread, as in Authentication.
		Thread xx = new Thread(new Runnable() {
			public void run() {
				try {
					showSnackbar("Signing In",false);

					AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", 0, null);
					ApplySchema();
					AEGISDB.close();

					String Device_Id = UUID.randomUUID().toString();
					AegisWebService objServiceCall = new AegisWebService(getString(R.string.signin_service_url));
					// Before sign-in the tenant is unknown: the service takes tenant "0" as the IV.
					String result = objServiceCall.ws_RegisterLogin(Email, LoginName, Device_Id, new Encryptor().encrypt(Password, "0"), "");

					XMLDOMParser objXML = new XMLDOMParser();
					final String Msg = objXML.getWSTblMsg(result);

					if (Msg.equals("")) {
						final ConfigProp rowObj = objXML.getConfig(result);
						String WebServiceURL = objXML.CheckWebSURL(result);

						if (rowObj.Email.contains("@")) {
							AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", 0, null);
							AEGISDB.execSQL("DELETE FROM tblConfig");
							AEGISDB.execSQL("INSERT INTO tblConfig (Login_Id, Login_Name, BU_Id, Emp_Id, Emp_Name, Email, Device_Id, Tenant_Id, Tenant_Name,"
									+ " User_Password, Download_Date, LastSyncOn, AuditIds, UserRight, TenantShortName, WebServiceURL)"
									+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] {
									rowObj.Login_Id, rowObj.Login_Name, rowObj.BU_Id, rowObj.Emp_Id, rowObj.Emp_Name,
									rowObj.Email.toLowerCase(), Device_Id, rowObj.Tenant_Id, rowObj.Tenant_Name,
									rowObj.User_Password, "", "", "", rowObj.UserRight, rowObj.TenantShortName, WebServiceURL });
							AEGISDB.close();

							// A blank Emp_Id makes the next VerifyGlobalSetting reload the new row.
							((Global) getApplicationContext()).setEmp_Id("");

							startActivity(new Intent(SignIn.this, Home.class));
							SignIn.this.finish();
						} else {
							showSnackbar("Unable to process your request",false);
						}
					} else {
						showSnackbar(Msg,false);
					}
				} catch (Exception e) { showSnackbar("Unable to process your request",false); }
			}
		});
		xx.start();
	}

	/** Runs each statement of assets/AEGISDB.sql; every one may run again. */
	private void ApplySchema() throws IOException {
		InputStream in = getAssets().open("AEGISDB.sql");
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; )
			text.write(buffer, 0, n);
		in.close();
		for (String statement : text.toString("UTF-8").split(";"))
			if (!statement.trim().isEmpty())
				AEGISDB.execSQL(statement);
	}

}
