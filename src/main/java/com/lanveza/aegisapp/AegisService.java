package com.lanveza.aegisapp;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Background service started by Startup and Home (extra reset="1") and by AegisReceiver (no
 * extras). Its state lives in the SharedPreferences "AegisService", which Settings clears when the
 * account is deleted; a reset start clears it too.
 */
public class AegisService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences.Editor editor = getSharedPreferences("AegisService", 0).edit();
		// A restart by the system brings no intent.
		if (intent != null && "1".equals(intent.getStringExtra("reset")))
			editor.clear();
		editor.putLong("LastStart", System.currentTimeMillis());
		editor.commit();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
