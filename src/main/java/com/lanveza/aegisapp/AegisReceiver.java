/*
 * Starts AegisService with the application context whenever any broadcast arrives; the intent's
 * action and extras are never checked.
 */
package com.lanveza.aegisapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AegisReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context.getApplicationContext(),
				AegisService.class);
		context.startService(serviceIntent);
	}

}
