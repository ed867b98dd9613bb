package com.ixretix.smartalarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SimpleCursorAdapter;
import android.widget.TableRow;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Calendar;
import java.util.Date;

/**
 * Activity class for fetching data at runtime for Alarm.
 */

public class SmartAlarmClockActivity extends Activity {
	//Declare Object of different classes or Views or Layout class.
	public AdView adView;
	public SQLiteAdapter mySQLiteAdapter;
	public Bundle bundle;
	EditText txtHours = null;		//Variable to store Hour
	EditText txtMinutes = null;		//Variable to store minutes
	Button btnAmPm = null;			//button for AM-PM
	Button btnHoursUp = null;		//button for plus hours
	Button btnHourDown = null;		//button for minus hours
	Button btnMinuteUp = null;		//button for plus minutes
	Button btnMinuteDown = null;	//button for minus minutes
	Button btnSet = null;			//button for set the alarm
	Button btnCancel = null;		//button for cancel alarm 
	String am_pm = null;			//Variable for am-pm
	int modeFlag = 0;
	int setSysHour = 0;				//Variable for Current Hour
	int setSysMinute=0;				//Variable for Current Minute
	boolean hourFlag = false;		//Variable for increment and decrement the Hour 
	boolean minuteFlag = false;		//Variable for increment and decrement the Minutes
	public MediaPlayer uniqueTonePlayer=null;
	int hour;	
	int minute;
	String mode;
	long totalSecond;	
	public PopupWindow pw;
	public SimpleCursorAdapter cursorAdapter;
	Cursor cursor;
	MenuItem homeMenu;				 
	MenuItem moreAppMenu;			
	MenuItem aboutUsMenu;			
	MenuItem helpMenu;		
	MenuItem alarmStatusMenu;		
    MenuItem exitMenu;
	Calendar  cal1=null;
	Date date1=null;
	int totalMinute;
	int totalHour;
	int sysSecond;
	int sysMinute;
	int sysHour;
	//For Notification
	public static PendingIntent alarmPendingIntent = null; //Variable Used for Pendingintent
	//For Alarm manager
	public static AlarmManager alarmManager = null;
	//For Passing value to Service from here
	public static Intent alarmIntent = null;
	//For Getting Notification
	public static NotificationManager nm=null;
	/**
	 * 
	 * Gets the input views from the xml layout and displays the current hour,
	 * minutes and am-pm, which can be incremented or decremented by the buttons.
	 * Set calls the function to set the alarm and cancel calls the function
	 * that shows the alarm list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");	     
		TableRow layout = findViewById(R.id.main_add_layout);
		layout.addView(adView);
		AdRequest MyAdRequest = new AdRequest();    
		MyAdRequest.setTesting(true);
		adView.loadAd(MyAdRequest); 
		//Get Object for the TextView, TextView,Button from main.xml
		txtHours=findViewById(R.id.hour_text);
		txtMinutes=findViewById(R.id.minute_text);
		btnAmPm= findViewById(R.id.btn_am_pm);
		btnHoursUp = findViewById(R.id.btn_hour_plus);
		btnHourDown = findViewById(R.id.btn_hour_minus);
		btnMinuteUp = findViewById(R.id.btn_minute_plus);
		btnMinuteDown = findViewById(R.id.btn_minute_minus);
		btnSet = findViewById(R.id.btn_setalarm);
		btnCancel = findViewById(R.id.btn_cancel);
		/* Set Current Hours in text View*/
		Calendar setCal = Calendar.getInstance();
		Date date = setCal.getTime();		
		// Date.getHours gives 0–23. Below, hours above 12 drop by 12 for display, and values under
		// 10 get a leading zero.
		setSysHour=date.getHours();
		setSysMinute=date.getMinutes();
		if(setSysHour>=12)
		{
			btnAmPm.setText("PM");
		}
		else
		{
			btnAmPm.setText("AM");

		}
		if(setSysHour>12)
		{
			setSysHour=setSysHour-12;
			if(setSysHour<10)
			{
				txtHours.setText("0"+setSysHour);
			}
			else
			{
				txtHours.setText(""+setSysHour);
			}
		}
		else if(setSysHour<10)
			txtHours.setText("0"+setSysHour);
		else
		{
			txtHours.setText(""+setSysHour);
		}
		if(setSysMinute<10)
		{
			txtMinutes.setText("0"+setSysMinute);
		}
		else
			txtMinutes.setText(""+setSysMinute);
		
		/*Change the Text of AM_PM Button on click*/
		btnAmPm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//check for current text			
				if ("AM".equals(btnAmPm.getText().toString()))
					btnAmPm.setText("PM");
				else 
					btnAmPm.setText("AM");
			}
		});	
	/*	
	 * Increase the Hour 
	 * 
	 */
		btnHoursUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The flag must be set before setHour, which reads it to pick the direction.
				hourFlag = true;
				setHour();
				
			}
		});
		/*
		 * Decrease the Hour
		 */
		btnHourDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hourFlag = false;
				setHour();
			}
		});
	/*
	 *Increase the Minute 
	 */
		btnMinuteUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The flag must be set before setMinute, which reads it to pick the direction.
				minuteFlag = true;
				setMinute();
			}
		});
		/*
		 * Decrease the minute
		 */
		btnMinuteDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				minuteFlag = false;
				setMinute();
				
			}
		});
		/*
		 * Call the method for store the Alarm time in database and schedule the alarm
		 */
		btnSet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setAlarm();
			}
		});
		/*
		 * Call the method for display show alarm activity
		 */
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelAlarm();
				
			}
		});
	}
	/*
	 *METHOD WHICH SAVES THE ALARM DATA IN TO DATABASE AND SCHEDULES THE SERVICE
	 * TO START AT THE ALARM TIME. 
	 * 
	 */
	public void setAlarm() 
	{ 
		try 
		{  
			//Store the Hour,Minut,Mode based on Button click.
			hour=Integer.parseInt(txtHours.getText().toString());
			minute=Integer.parseInt(txtMinutes.getText().toString());
			mode=btnAmPm.getText().toString();
			//call to calculate the time 
			totalSecond=getTimeDifference( hour,minute);
			//Code for tens minutes  
			String minuteText=String.valueOf(minute);
			if (minute<10)
			{
				minuteText = "0"+String.valueOf(minute);
			}
			String alarmTime=hour+":"+minuteText+mode;
			// The same truncated millisecond value is the PendingIntent request code, the stored
			// row value and the "sample" extra, which keeps the three tied together. Different
			// request codes also keep a new PendingIntent from replacing an earlier pending alarm.
			int requestCode = (int)System.currentTimeMillis();
			mySQLiteAdapter = new SQLiteAdapter(SmartAlarmClockActivity.this);

			// New alarms are shown, stored and scheduled only while getRaw() returns less than 3.
			// Otherwise only a toast shows.
			if(mySQLiteAdapter.getRaw() < 3){
				Toast.makeText(getApplicationContext(), "Your Alarm is set", Toast.LENGTH_SHORT).show();

				//Call Function To Play Tone
				playingAlarmSet();
				
				//inserting data to database
				mySQLiteAdapter.openToWrite();
				mySQLiteAdapter.insert(alarmTime, requestCode);
				mySQLiteAdapter.close();

				//Passing value to another class 
				alarmIntent = new Intent(this, MySmartAlarmService.class);
				alarmIntent.putExtra("sample", ""+requestCode);

				//Schedule the service to start at the alarm time
				alarmPendingIntent = PendingIntent.getService(this, requestCode, alarmIntent, 0);	

				//Call function to Set Notification, which opens this alarm's PendingIntent
				setnotification();
				alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
				// cal1 was created in getTimeDifference. It is reset to now and then moved forward
				// by the computed seconds.
				cal1.setTimeInMillis(System.currentTimeMillis());
				cal1.add(Calendar.SECOND, (int)totalSecond);
				// RTC_WAKEUP fires at that wall-clock time even when the device is asleep.
				alarmManager.set(AlarmManager.RTC_WAKEUP, cal1.getTimeInMillis(), alarmPendingIntent);
			   		}
			else{
				Toast.makeText(getApplicationContext(), "Get Pro version from SlideMe for more setting", Toast.LENGTH_SHORT).show();
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	/*		
	 * Method to calculate the time difference
	 */
	private long getTimeDifference(int hour,int minute)
	{
		// Returns the seconds from now until the next time hour:minute comes round on a 12-hour
		// clock. It reads AM or PM from the field mode, so mode must be set before the call. It
		// also leaves cal1 holding the current time, and setAlarm uses cal1 afterwards, so this
		// call must come first or cal1 is still null there.
		cal1 = Calendar.getInstance();
		date1 = cal1.getTime();
		sysHour=date1.getHours();
		sysMinute=date1.getMinutes();
		sysSecond=date1.getSeconds();
		//If the alarm clock hour half after noon
		if(mode.equalsIgnoreCase("PM"))
		{
			//If the system clock hour half after noon
			if(sysHour>=12)
			{
				//Same hour and the alarm minute bigger than system minute
				if(sysHour==hour&&minute>sysMinute)
				{
					totalMinute=minute-sysMinute;
					totalSecond=(totalMinute*60)-sysSecond;
				}else if(sysHour>(hour+12)){//The alarm hour smaller than system hour,for next day

					// The alarm hour has already passed today, so the count runs through midnight
					// into the next day.
					totalMinute=60-sysMinute+minute;
					totalHour=24-sysHour-1+(hour+12);
					totalSecond=totalHour*3600+totalMinute*60-sysSecond;

				}else if(sysHour==(hour+12)&&sysMinute>=minute){//Same hour,but the system minute bigger then alarm minute
					totalMinute=60-sysMinute+minute;
					totalHour=24-sysHour+(hour+12)-1;
					totalSecond=totalHour*3600+totalMinute*60-sysSecond;
				}else{

					// 12 PM means noon, and noon has already passed on this path, so the target is
					// noon the next day.
					if((hour+12)==24)//time is 12:xx pm
					{
						totalMinute=60-sysMinute+minute;
						totalHour=(hour+12)-sysHour+12-1;
						totalSecond=totalHour*3600+totalMinute*60-sysSecond;
					}else
					{
						// At 14:30:00 with a 5:10 PM alarm: 60-30+10=40 minutes, 17-14-1=2 hours,
						// 7200+2400=9600 seconds.
						totalMinute=60-sysMinute+minute;
						totalHour=(hour+12)-sysHour-1;
						totalSecond=totalHour*3600+totalMinute*60-sysSecond;
					}
				}

			}else//The system clock hour half before noon
			{
				// It is morning now and the alarm is PM, so it always falls later today with no
				// wrap.
				totalMinute=60-sysMinute+minute;
				totalHour=hour%12+12-sysHour-1;
				totalSecond=totalHour*3600+totalMinute*60-sysSecond;
			}
			//If the alarm clock hour half before noon
		}else
		{
			//If the system clock hour half before noon
			if(sysHour<12)
			{
				//Same hour for alarm and system (12 AM is hour 0)
				if(sysHour==hour%12)
				{
					if(sysMinute<minute)
					{
						totalMinute=minute-sysMinute;
						totalSecond=(totalMinute*60)-sysSecond;
					}else
					{
						totalMinute=60-sysMinute+minute;
						// The minute has already passed this hour, so the alarm is almost a day
						// away. At 08:30:00 with 8:10 AM: 60-30+10=40 minutes, 24-9+8=23 hours,
						// 85200 seconds.
						totalHour=24-(sysHour+1)+hour%12;
						totalSecond=totalHour*3600+totalMinute*60-sysSecond;
					}


				}else if(sysHour<hour){//The alarm hour bigger than system hour,for same day
					// 12 AM means midnight, so the count runs to the coming midnight.
					if (hour==12)
					{
						totalMinute=60-sysMinute+minute;
						totalHour=24-(sysHour+1);
						totalSecond=totalHour*3600+totalMinute*60-sysSecond;
					}else
					{
						// At 07:20:15 with a 9:05 AM alarm: 60-20+5=45 minutes, 9-8=1 hour,
						// 3600+2700-15=6285 seconds, that is 1h 44m 45s. One hour is borrowed into
						// totalMinute, so it can be 60 or more.
						totalMinute=60-sysMinute+minute;
						totalHour=hour-(sysHour+1);
						totalSecond=totalHour*3600+totalMinute*60-sysSecond;
					}
				}else
				{
					totalMinute=60-sysMinute+minute;
					totalHour=24-sysHour+hour-1;
					totalSecond=totalHour*3600+totalMinute*60-sysSecond;
				}

			}else//The system clock hour half after noon
			{
				// It is afternoon now and the alarm is AM, so it always falls on the next day.
				totalMinute=60-sysMinute+minute;
				totalHour=24-sysHour+hour%12-1;
				totalSecond=totalHour*3600+totalMinute*60-sysSecond;
			}
		}
		return totalSecond;
	}

	//METHOD FOR PLAYING THE ALARM SET TONE
	public void playingAlarmSet()
	{
		try
		{
			MediaPlayer alarmSetPlayer= MediaPlayer.create(this, R.raw.alarmset);		
			alarmSetPlayer.start();
			// The player is released once the tone has played.
			alarmSetPlayer.setOnCompletionListener(MediaPlayer::release);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void playingUniqueAlarmTone()
	{
		try
		{
			// The player is kept in uniqueTonePlayer so it can be reached later. MediaPlayer.create
			// returns null on failure, so start() would then throw and land in the catch.
			uniqueTonePlayer= MediaPlayer.create(this, R.raw.goodmorning);		
			uniqueTonePlayer.start();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//LINK TO ALARM LIST ACTIVITY
	public void cancelAlarm()
	{		
		try
		{
			Intent ai = new Intent(SmartAlarmClockActivity.this,ShowAlarmActivity.class);
			ai.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// finish() only marks this activity to close, so the startActivity below still runs.
			finish();
			startActivity(ai);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	//REMOVE NOTIFICATION BAR IF ALARM CANCELED
	public void removeNotificationOnCancel() {
		try{
			nm=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			// The id 7 must match the id used in setnotification, or this will not remove that
			// notification.
			nm.cancel(7);
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
	}
	public void setnotification()
	{
		try{
			NotificationManager notificationManager= (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			//Ticker text.
			CharSequence tickerText = "Alarm";
			long notificationTime = System.currentTimeMillis();

			Notification notification = new Notification(R.drawable.clockfinal, tickerText,notificationTime);
			notification.flags = 0;		
			notification.setLatestEventInfo(SmartAlarmClockActivity.this, "Alarm", "Smart Talking Alarm", alarmPendingIntent);

			// The fixed id 7 means each new alarm notification replaces the one before.
			notificationManager.notify(7, notification);
		}
		catch(final Exception E)
		{
			E.printStackTrace();
		}

	}

	//METHOD FOR LAUNCHING THE SAMPLE ALARM ACTIVITY OF ANOTHER PACKAGE
	public void showWindow()
	{
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(new ComponentName("com.unmatched.samplepkg", "com.unmatched.samplepkg.SampelAlarmActivity"));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//METHOD FOR SETTING THE HOUR OF ALARM
	public void setHour() {
		try{
			// The hour stays in 1..12. Up from 12 wraps to 01, and down from 01 or 00 wraps to 12. Text
			// that is not a number throws, and the field is left unchanged.
			int h=Integer.parseInt(txtHours.getText().toString());
			//for 12:00 am and 12:00 pm
			if (h==12)
			{
				if(hourFlag)
				{
					txtHours.setText("01");
				}else{
					txtHours.setText("11");
				}
				//for 1:00 (or 00:xx, shown from midnight) move to 12 if click the minus button
			}else if ((h==1||h==0)&&(hourFlag!=true))
			{
				txtHours.setText("12");
			}else if (hourFlag){
				h=h+1;
				if(h<10)
				{
					txtHours.setText("0"+h);
				}
				else
					txtHours.setText(""+h);				
			}else
			{
				h=h-1;
				if(h<10)
				{
					txtHours.setText("0"+h);
				}
				else
					txtHours.setText(""+h);
			}
		}
		catch (Exception e) {
			e.printStackTrace();	
		}
	}
	//METHOD FOR SETTING THE MINUTE OF ALARM
	public void setMinute(){
		try
		{
		// The minute stays in 0..59. Up from 59 wraps to 00, and down from 00 wraps to 59. Text
		// that is not a number leaves the field unchanged.
		int m=Integer.parseInt(txtMinutes.getText().toString());
		//wrap around at 59
		if (m==59)
		{
			if(minuteFlag)
			{
				txtMinutes.setText("00");
			}else{
				txtMinutes.setText("58");
			}
		}else if ((m==1)&&(minuteFlag!=true))
		{
			txtMinutes.setText("00");
		}else if((m==0)&&(minuteFlag!=true))
		{
			txtMinutes.setText("59");	
		}else if (minuteFlag){
			m=m+1;
			if(m<10)
				txtMinutes.setText("0"+m);
			else
				txtMinutes.setText(""+m);	
		}else
		{
			m=m-1;
			if(m<10)
				txtMinutes.setText("0"+m);
			else
				txtMinutes.setText(""+m);	
		}}
		catch(Exception E)
		{
			E.printStackTrace();
		}
}
	public boolean onCreateOptionsMenu(Menu menu)
	{
		try{
		super.onCreateOptionsMenu(menu);

		alarmStatusMenu = menu.add("Alarm Status");
		alarmStatusMenu.setIcon(R.drawable.menu_status);
		
		homeMenu = menu.add("Home");
		homeMenu.setIcon(R.drawable.menu_home);

		moreAppMenu = menu.add("More Apps");
		moreAppMenu.setIcon(R.drawable.more_menu);
		
		 aboutUsMenu = menu.add("AboutUS");
		aboutUsMenu.setIcon(R.drawable.aboutus_menu);

		 helpMenu = menu.add("Help");
		helpMenu.setIcon(R.drawable.help_menu);
		
	    exitMenu = menu.add("Exit");
		exitMenu.setIcon(R.drawable.exit_menu);
		}
		catch(final Exception E)
		{
			E.printStackTrace();
		}
		return true;
	}
	
	
	public boolean onOptionsItemSelected(MenuItem item){
		try
		{
		// Items are matched against the MenuItem fields saved in onCreateOptionsMenu. This method
		// returns false for every item, handled or not.
		if(item.equals(helpMenu)){
			Intent helpIntent = new Intent(this,HelpActivity.class);
			helpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			finish();
			startActivity(helpIntent);
		}
		else if(item.equals(moreAppMenu))
		{
			Intent moreAppIntent = new Intent (Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.ixretix.remainderpkg"));
			moreAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(moreAppIntent);
		}
		else if(item.equals(aboutUsMenu))
		{
			Intent aboutIntent = new Intent(this,AboutUsActivity.class);
			aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			finish();
			startActivity(aboutIntent);
		}
		else if(item.equals(alarmStatusMenu))
		{
			Intent statusIntent = new Intent(this,ShowAlarmActivity.class);
			statusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			finish();
			startActivity(statusIntent);
		}else if(item.equals(homeMenu)){
			Intent homeIntent = new Intent(this,HomescreenActivity.class);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			finish();
			startActivity(homeIntent);
		}
		else if(item.equals(exitMenu))
		{
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Exit Application");
			dialog.setMessage("Do you want to exit from the application ?");
			dialog.setIcon(R.drawable.clockfinal);
			dialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				
						@Override
						public void onClick(DialogInterface dialog, int which) {

							Intent startMain = new Intent(Intent.ACTION_MAIN);
				            startMain.addCategory(Intent.CATEGORY_HOME);
				            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				            startActivity(startMain);

				            int pid = android.os.Process.myPid();
				            android.os.Process.killProcess(pid);
				              
				            SmartAlarmClockActivity.this.finish();
						}
					});
			dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();					
					dialog.cancel();
				}
			});
			dialog.show();
			
		}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	return false;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		// The back key skips super.onKeyDown and only shows a toast pointing to the menu's Exit
		// item.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(this, "Exit from Menu", Toast.LENGTH_LONG).show();
			returnValue = false;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
	@Override
	protected void onDestroy() {
		// The banner is released with its screen, so it does not outlive a finished activity.
		adView.destroy();
		super.onDestroy();
	}

}
