package com.ixretix.smartalarm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the AlarmManager when an alarm set in SmartAlarmClockActivity (or a snooze) is due.
 * It removes the fired alarm's row, so only the alarms still to come stay listed, and opens the
 * alarm window.
 */
public class MySmartAlarmService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// The request code of the alarm that fired; a snoozed alarm carries none.
			String requestId = intent.getStringExtra("sample");
			if (requestId != null) {
				SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(getApplicationContext());
				mySQLiteAdapter.openToWrite();
				mySQLiteAdapter.deleteRow(requestId);
				mySQLiteAdapter.close();
			}
			Intent popupIntent = new Intent(this, PopupAlarmWindow.class);
			popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(popupIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		stopSelf();
		return START_NOT_STICKY;
	}
}
