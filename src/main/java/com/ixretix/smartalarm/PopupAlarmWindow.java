/*
 * Runs the alarm window: it loops the default ringtone and stops only when the user retypes a
 * random code shown on screen. A correct code stops the ringtone and plays a greeting picked by
 * the hour. If the count from SQLiteAdapter.getRaw is zero, it also cancels the ongoing
 * notification, then shows the launcher. A wrong code clears the input and shows a toast. Snooze
 * uses AlarmManager to schedule MySmartAlarmService five minutes ahead and closes the window. The
 * alarm manager, pending intent and notification manager live in static fields of
 * SmartAlarmClockActivity, so this window and that class act on the same shared objects.
 */
package com.ixretix.smartalarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class PopupAlarmWindow extends Activity {

	TextView txtFixCode;
	/**
	 * Static, so it keeps pointing at the EditText of the most recently created window. Each
	 * onCreate reassigns it.
	 */
	public static EditText txtInputedCode = null;
	Button btnStop, btnSnooze;
	SmartAlarmClockActivity sac = new SmartAlarmClockActivity();
	public SQLiteAdapter mysqladapter;
	MySmartAlarmService msas = new MySmartAlarmService();
	/**
	 * Holds the latest greeting. Each say method replaces it, and its completion listener releases
	 * it.
	 */
	MediaPlayer greetingPlayer = null;
	/**
	 * Created in playAlarmTone, stopped in stopMediaAlarm, and released in onDestroy.
	 */
	MediaPlayer ringtonePlayer = null;
	public AdView adView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_alarm);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	    TableRow layout = findViewById(R.id.popuplayout);
	    layout.addView(adView);
	    
	    // for adrequest
	    AdRequest  MyAdRequest = new AdRequest();  
	    MyAdRequest.setTesting(true);
	    adView.loadAd(MyAdRequest);
	    
		txtFixCode = findViewById(R.id.txt_fixcode);
		txtInputedCode = findViewById(R.id.txt_inputedcode);
		btnStop = findViewById(R.id.btn_stop);
		btnSnooze = findViewById(R.id.btn_snooze);

		// The code must be on screen before Stop can compare against it. The ringtone starts as
		// soon as the window opens.
		setRandomPassword();
		playAlarmTone();

		btnStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// the alarm stops only when the shown code is typed in
					String shownCode = txtFixCode.getText().toString();
					String typedCode = txtInputedCode.getText().toString();
					// An exact string comparison, so every character must match in the same
					// position.
					if (typedCode.equals(shownCode)) {

						stopMediaAlarm();
						txtInputedCode.setText("");
						identifyDayModeForWishing();
						mysqladapter = new SQLiteAdapter(getApplicationContext());
						// The count returned by getRaw decides the notification: zero cancels it,
						// and any other value leaves it showing.
						int count = mysqladapter.getRaw();
						if (count == 0)
							removeNotification();

						Intent startMain = new Intent(Intent.ACTION_MAIN);
						startMain.addCategory(Intent.CATEGORY_HOME);
						// The window finishes before the launcher is brought up, so it is not
						// returned to afterwards.
						startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						finish();
						startActivity(startMain);

					} else {
						Toast.makeText(PopupAlarmWindow.this,
								"Enter Proper code", Toast.LENGTH_LONG).show();
						// A wrong entry is cleared for the next try, and the ringtone keeps
						// looping.
						txtInputedCode.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		btnSnooze.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// snooze schedules the next run and brings the launcher forward. Only then is the
				// ringtone stopped and the window finished.
				snooze();
				stopMediaAlarm();
				// The window closes, so a fired snooze opens a new one instead of stacking on it.
				finish();

			}
		});
	}

	public void playAlarmTone() {

		try {
			// MediaPlayer.create returns null if the ringtone cannot be opened. setLooping then
			// throws, the catch prints it, and the window stays silent with ringtonePlayer null.
			ringtonePlayer = MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI);
			// Looping keeps the ringtone sounding until stopMediaAlarm runs.
			ringtonePlayer.setLooping(true);
			ringtonePlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeApp() {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Static helper that cancels the notification with the given id through the given context.
	 */
	public static void CancelNotification(Context ctx, int notifyId) {
		NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancel(notifyId);
	}

	public void stopMyService() {
		try {
			// Cancels whichever pending intent the shared static field holds at the time. After a
			// snooze, that is the one created in snooze.
			SmartAlarmClockActivity.alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			SmartAlarmClockActivity.alarmManager.cancel(SmartAlarmClockActivity.alarmPendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopMediaAlarm() {
		try {
			// When ringtonePlayer is null the exception is caught, and nothing is stopped.
			if (ringtonePlayer.isPlaying()) {
				// stop leaves the player stopped but not released. The release happens in
				// onDestroy.
				ringtonePlayer.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void identifyDayModeForWishing() {
		try {

			Calendar dayMode = Calendar.getInstance();

			Date dateMode = dayMode.getTime();
			// getHours gives the local hour from 0 to 23. For example, 18 falls in the 17 to 19
			// band and plays the evening greeting, while 20 to 23 fall through to the night
			// greeting. If the chosen player could not be created, the listener call below throws
			// and is caught.
			int hourMode = dateMode.getHours();

			// 1. Morning
			// 2. Afternoon
			// 3. Evening
			// 4. Night

			if (hourMode >= 0 && hourMode < 12)
				sayGoodMorning();
			else if (hourMode >= 12 && hourMode < 17)
				sayGoodAfternoon();
			else if ((hourMode >= 17 && hourMode < 20))
				sayGoodEvening();
			else
				sayGoodNight();
			// The greeting player is released once it has played.
			greetingPlayer.setOnCompletionListener(MediaPlayer::release);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sayGoodMorning() {
		try {
			// The greeting plays once, without looping. Each greeting replaces greetingPlayer.
			greetingPlayer = MediaPlayer.create(this, R.raw.goodmorning);
			greetingPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void sayGoodAfternoon() {
		try {

			greetingPlayer = MediaPlayer.create(this, R.raw.goodafternoon);
			greetingPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sayGoodEvening() {
		try {
			greetingPlayer = MediaPlayer.create(this, R.raw.goodevening);
			greetingPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void sayGoodNight() {
		try {
			greetingPlayer = MediaPlayer.create(this, R.raw.goodnight);
			greetingPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setRandomPassword() {
		try {
			Random myRandom = new Random();
			// Worked example: nextInt returns -1234567890, so the string is -1234567890 and
			// substring(1, 6) gives 12345. If the string has fewer than six characters, substring
			// throws, the catch prints it, and the code is not set.
			String randomString = String.valueOf(myRandom.nextInt());
			// five characters after the first one (skips a minus sign)
			String inRandomString = randomString.substring(1, 6);
			txtFixCode.setText(inRandomString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeNotification() {

		try {
			SmartAlarmClockActivity.nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Notification id 7 is cancelled through the static manager shared with
			// SmartAlarmClockActivity.
			SmartAlarmClockActivity.nm.cancel(7);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void snooze(){
		try{
			Calendar cal = Calendar.getInstance();
			
			int snoozeMinute = 5;
			// Five minutes become 300 seconds, which are added to the current time. A snooze
			// pressed at 07:00:00 fires at 07:05:00.
			int snoozeSecond = snoozeMinute*60;
			
			Toast.makeText(this,"snooze after : "+snoozeMinute+" minutes",Toast.LENGTH_LONG).show();
			
			Intent alarmIntent = new Intent(this, MySmartAlarmService.class);
			
			// The new pending intent overwrites the shared static field, so a later stopMyService
			// cancels this snooze.
			SmartAlarmClockActivity.alarmPendingIntent = PendingIntent.getService(this, 0, alarmIntent, 0);
			SmartAlarmClockActivity.alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			
			
			cal.setTimeInMillis(System.currentTimeMillis());
			
			cal.add(Calendar.SECOND, snoozeSecond);
			// RTC_WAKEUP counts against wall-clock time and wakes the device when the alarm fires.
			SmartAlarmClockActivity.alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),SmartAlarmClockActivity.alarmPendingIntent);
			
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			// The launcher is shown after scheduling, so the user leaves the alarm screen while
			// the snooze is pending.
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key cannot close the alarm window. It only shows a toast, and other keys go to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(this, "Exit from Menu", Toast.LENGTH_LONG).show();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The banner is released with its screen, so it does not outlive a finished activity.
		adView.destroy();
		// The ringtone player is released with the window (it is null if the ringtone could not be opened).
		if (ringtonePlayer != null)
			ringtonePlayer.release();
		super.onDestroy();
	}

}
