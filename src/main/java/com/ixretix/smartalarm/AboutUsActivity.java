/*
 * Shows a bundled about page in a WebView under a test banner ad, and serves as one stop in the
 * app's screen-to-screen navigation. onCreateOptionsMenu builds six menu items and keeps each one
 * in a field. onOptionsItemSelected compares the tapped item with those fields and then does one
 * of three things: it finishes this screen and starts another activity, opens a store page in an
 * outside viewer, or asks whether to leave the app. Leaving the app starts the launcher and then
 * kills the app's own process. The back key is intercepted, so navigation goes through the menu.
 */
package com.ixretix.smartalarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AboutUsActivity extends Activity{
	
	MenuItem backMenu;
	/**
	 * homeMenu and the item fields after it hold the items built in onCreateOptionsMenu. They stay
	 * null until the menu is first built, and onOptionsItemSelected relies on them to recognise
	 * the chosen item.
	 */
	MenuItem homeMenu;
	MenuItem alarmStatusMenu;
	MenuItem helpMenu;
	MenuItem moreAppMenu;
	MenuItem setAlarmMenu;
	MenuItem exitMenu;
	
	public static final String LOG_TAG = "AboutUsActivity";
	public AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
	    setContentView(R.layout.aboutus);
	    
	    // The banner is built in code and appended as the last child of the about-us LinearLayout,
	    // after the views the layout already holds.
	    adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	    LinearLayout layout = findViewById(R.id.aboutuslayout);
	    layout.addView(adView);
	    
	 // for adrequest
	    AdRequest  MyAdRequest = new AdRequest();  
	    // The request is marked as a test request before loadAd sends it.
	    MyAdRequest.setTesting(true);
	    adView.loadAd(MyAdRequest);
	    
	    WebView aboutUsWebview = findViewById(R.id.aboutus_webview);
	    aboutUsWebview.getSettings().setJavaScriptEnabled(true);
	    // The page is read from the app's own assets through the android_asset file path.
	    // JavaScript is enabled above so that scripts in that page can run.
	    aboutUsWebview.loadUrl("file:///android_asset/aboutus.html");
	    
	    
	    // transparent background
	    aboutUsWebview.setBackgroundColor(Color.TRANSPARENT);
	    
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try{
			super.onCreateOptionsMenu(menu);
			// Items are added with plain titles and no IDs, so the stored MenuItem objects are the
			// only way to tell them apart later. They appear in the order they are added.
			alarmStatusMenu = menu.add("Alarm Status");
			alarmStatusMenu.setIcon(R.drawable.menu_status);
			
			setAlarmMenu = menu.add("Set Alarm");
			setAlarmMenu.setIcon(R.drawable.set_alarm_menu);

			moreAppMenu = menu.add("More Apps");
			moreAppMenu.setIcon(R.drawable.more_menu);
			
			
			homeMenu = menu.add("Home");
			homeMenu.setIcon(R.drawable.menu_home);
			
			helpMenu = menu.add("Help");
			helpMenu.setIcon(R.drawable.help_menu);
			
			exitMenu = menu.add("Exit");
			exitMenu.setIcon(R.drawable.exit_menu);		
			}
		catch(Exception e)
		{
			// A failure while adding items is printed and swallowed. True is still returned, so
			// the menu shows whatever items were added before the failure.
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		try {
			// If the menu was never built, every field is null, equals returns false in each
			// branch, and the tap does nothing.
			if (item.equals(helpMenu)) {
				Intent helpIntent = new Intent(this, HelpActivity.class);
				helpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// This screen finishes before the next one starts, so it is not left on the back
				// stack. The home, status and set-alarm branches follow the same pattern.
				AboutUsActivity.this.finish();
				startActivity(helpIntent);
			} else if (item.equals(setAlarmMenu)) {
				Intent setAlarmIntent = new Intent(this, SmartAlarmClockActivity.class);
				setAlarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AboutUsActivity.this.finish();
				startActivity(setAlarmIntent);
			}
			else if (item.equals(moreAppMenu)) {
				// The store page opens in whichever app handles ACTION_VIEW, and this screen stays
				// open. If no app can handle the intent, startActivity throws and the catch below
				// prints the error.
				Intent moreAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.moreapps"));
				moreAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(moreAppIntent);
			}
			
			else if (item.equals(homeMenu)) {
				Intent homeIntent = new Intent(this,HomescreenActivity.class);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AboutUsActivity.this.finish();
				startActivity(homeIntent);
			}
			
			else if (item.equals(alarmStatusMenu)) {
				Intent statusIntent = new Intent(this,ShowAlarmActivity.class);
				statusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AboutUsActivity.this.finish();
				startActivity(statusIntent);
			}

			else if (item.equals(exitMenu)) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						this);

				dialogBuilder.setTitle("Exit Application");
				dialogBuilder.setMessage("Do you want to exit from the application ?");
				dialogBuilder.setIcon(R.drawable.clockfinal);

				/*****************************************************
				 * YES- Code for that
				 ***********************************************/
				dialogBuilder.setPositiveButton("Yes",
				// instance of the new OnclickListener class as an argument.
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent startMain = new Intent(
										Intent.ACTION_MAIN);
								// The launcher is brought to the front first. killProcess on the
								// app's own pid then ends every activity and service in the
								// process at once, without their normal lifecycle callbacks.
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
				 * ********************************************/
				dialogBuilder.setNegativeButton("No",
				// instance of the new OnclickListener class as an argument.
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// No only closes the dialog, and the user stays on this screen.
								dialog.dismiss();
								dialog.cancel();
							}
						});

				// To Display the alertdialog
				dialogBuilder.show();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// False is returned for every item, whether or not a branch handled it.
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never reaches super.onKeyDown, so the default back handling does not close
		// this screen. A toast points to the menu instead, and all other keys go to super.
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
		super.onDestroy();
	}

}
