/*
 * Entry screen that restarts AegisService with a reset flag and then picks the next screen: SignIn
 * when Global reports no stored setting, Home otherwise. It opens that screen at once and
 * finishes. The continue button's label and listener therefore matter only while this screen is
 * still showing.
 */
package com.lanveza.aegisapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class Startup extends BaseValidation {
    private Button btnContinue;
    Intent childIntent,iService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.startup);
        iService =  new Intent(getBaseContext(), AegisService.class);   //To start service
        // Each onCreate sends reset=1 to AegisService, even when the service is already running.
        iService.putExtra("reset","1");// Reset Service
        this.startService(iService);

        btnContinue = (Button)findViewById(R.id.btnContinue);

        if (((Global) this.getApplicationContext()).VerifyGlobalSetting() == 0) {   // Check current status of Global variable
            Toast.makeText(this, "New application installed", Toast.LENGTH_SHORT).show();
            childIntent = new Intent(Startup.this, SignIn.class);//go to login screen because no user details are stored
            btnContinue.setText("Go To SignIn");
        }
        else {
            Toast.makeText(this, "Welcome to Aegis Offline Application.", Toast.LENGTH_SHORT).show();
            childIntent = new Intent(Startup.this, Home.class);//go to home page because user details exist
            btnContinue.setText("Welcome, Go To Home");
        }
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(childIntent);
                finish();
            }
        });
        // Calling finish after startActivity keeps Startup off the back stack, so Back from SignIn
        // or Home does not return here.
        startActivity(childIntent);
        finish();
    }
}
