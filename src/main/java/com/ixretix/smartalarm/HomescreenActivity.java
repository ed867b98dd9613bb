/*
 * Acts as the portrait-only hub screen: a test banner ad at the top of the flow and six image
 * buttons wired in onCreate. Four buttons finish this screen and start another activity (set
 * alarm, help, about us and alarm status). One opens a store page in an outside viewer while
 * keeping this screen open. The last asks for confirmation, then shows the launcher and kills the
 * app's process. There is no options menu here, so the buttons are the only navigation, and the
 * back key is intercepted so it cannot close the hub.
 */
package com.ixretix.smartalarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class HomescreenActivity extends Activity {

	Button btn_setAlarm, btn_aboutus, btn_help, btn_showAlarm;
	ImageView img_btn_aboutus, img_btn_help, img_btn_setAlarm,img_btn_showAlarm,img_btn_more,img_btn_exit;
	AdView adView;
	MenuItem exit;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		
		// The activity asks for portrait orientation right after its layout is set, and keeps it
		// for as long as it runs.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The banner is created in code and appended to a TableRow in the home layout, then loaded
		// with a request marked as a test.
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	    TableRow layout = findViewById(R.id.home_add_layout);
	    layout.addView(adView);
	    
	    // for adrequest
	    AdRequest  MyAdRequest = new AdRequest();  
	    MyAdRequest.setTesting(true);
	    adView.loadAd(MyAdRequest);
	  
	    img_btn_setAlarm = findViewById(R.id.btn_setAlarm_onHome);

		img_btn_setAlarm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each navigation button builds its intent from the application context and adds
				// FLAG_ACTIVITY_NEW_TASK. The hub finishes before the next screen starts, so back
				// from that screen does not return here.
				Intent i = new Intent(getApplicationContext(),SmartAlarmClockActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				HomescreenActivity.this.finish();
				startActivity(i);

			}
		});

		img_btn_help = findViewById(R.id.img_btn_help);
		img_btn_help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),HelpActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				HomescreenActivity.this.finish();
				startActivity(i);

			}
		});

		img_btn_aboutus = findViewById(R.id.img_btn_aboutus);
		img_btn_aboutus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),AboutUsActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				HomescreenActivity.this.finish();
				startActivity(i);

			}
		});

		img_btn_showAlarm = findViewById(R.id.btn_ShowAlarm);
		img_btn_showAlarm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),ShowAlarmActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				HomescreenActivity.this.finish();
				startActivity(i);
			}
		});
		
		//More Apps
		img_btn_more = findViewById(R.id.img_btn_more);
		img_btn_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This click listener has its own try/catch. Without it, an exception from
				// startActivity, such as when no app can open the store page, would go uncaught
				// from the click callback.
				try {
					Intent moreAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.moreapps"));
					moreAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(moreAppIntent);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
			}
		});
		
		
		//exit
		img_btn_exit = findViewById(R.id.img_btn_exit);
		img_btn_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The builder takes HomescreenActivity.this, because inside the anonymous listener
				// plain this refers to the listener, not an activity.
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						HomescreenActivity.this);

				dialogBuilder.setTitle("Exit Application");
				dialogBuilder
						.setMessage("Do you want to exit from the application ?");
				dialogBuilder.setIcon(R.drawable.clockfinal);

				/*********************************************
				 * YES- Code for that
				 *************************************/
				dialogBuilder.setPositiveButton("Yes",
				// instance of the new OnclickListener class as an argument.
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent startMain = new Intent(
										Intent.ACTION_MAIN);
								// The launcher is started first so that it is in front when the
								// process dies. killProcess on the app's own pid ends every
								// activity and service at once, without lifecycle callbacks.
								startMain.addCategory(Intent.CATEGORY_HOME);
								// flag
								startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(startMain);
								int pid = android.os.Process.myPid();
								android.os.Process.killProcess(pid);
							}
						});

				/**********************************************************************
				 * Negative button
				 * **********************************************/
				dialogBuilder.setNegativeButton("No",
				// instance of the new OnclickListener class as an argument.
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// No only closes the dialog and leaves the hub open.
								dialog.dismiss();
								dialog.cancel();
							}
						});

				// To Display the alertdialog
				dialogBuilder.show();

			}
		});
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the back key from starting the default
        // handling that would finish the hub. The user gets a toast instead, and every other key
        // is passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	Toast.makeText(this, "Exit from Menu", Toast.LENGTH_LONG ).show();
            return false;
        }

        return super.onKeyDown(keyCode, event);        
    }	
	
	@Override
	protected void onDestroy() {
		// The banner is released with its screen, so it does not outlive a finished activity.
		adView.destroy();
		super.onDestroy();
	}

}
