/*
 * Shows the app's bundled help page in a WebView with a test banner ad beneath it, and links to
 * the other screens through an options menu. The menu items are created in onCreateOptionsMenu and
 * kept in fields. onOptionsItemSelected identifies the tapped item by comparing it with those
 * fields, then either replaces this screen with another activity, opens a store page in an outside
 * viewer, or confirms and leaves the app by showing the launcher and killing the process. The back
 * key is swallowed so that navigation stays in the menu.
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

public class HelpActivity extends Activity {

	public static final String LOG_TAG = "HelpActivity";
	public AdView adView;
	MenuItem backMenu;
	/**
	 * homeMenu and the item fields that follow are filled only when the options menu is first
	 * created. Until then they are null, and no branch in onOptionsItemSelected can match.
	 */
	MenuItem homeMenu;
	MenuItem alarmStatusMenu;
	MenuItem aboutUsMenu;
	MenuItem moreAppMenu;
	MenuItem setAlarmMenu;
	MenuItem exitMenu;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.help);

		// The banner is created programmatically and added at the end of the help LinearLayout.
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = findViewById(R.id.helplayout);
		layout.addView(adView);
		
		// for adrequest
	    AdRequest  MyAdRequest = new AdRequest();  
	    // setTesting(true) marks the request as a test request, and loadAd then sends it.
	    MyAdRequest.setTesting(true);
	    adView.loadAd(MyAdRequest);
		    
		WebView helpWebview = findViewById(R.id.help_webview);
		// JavaScript is turned on for the local help page, which is loaded from the APK's assets
		// rather than the network.
		helpWebview.getSettings().setJavaScriptEnabled(true);
		helpWebview.loadUrl("file:///android_asset/help.html");
	    
	    // transparent background
		helpWebview.setBackgroundColor(Color.TRANSPARENT);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try{
			// The six items carry only a title and an icon, with no IDs. The stored references are
			// what onOptionsItemSelected uses to tell them apart.
			super.onCreateOptionsMenu(menu);
			alarmStatusMenu = menu.add("Alarm Status");
			alarmStatusMenu.setIcon(R.drawable.menu_status);
			
			setAlarmMenu = menu.add("Set Alarm");
			setAlarmMenu.setIcon(R.drawable.set_alarm_menu);

			moreAppMenu = menu.add("More Apps");
			moreAppMenu.setIcon(R.drawable.more_menu);
			
			homeMenu = menu.add("Home");
			homeMenu.setIcon(R.drawable.menu_home);
			
			aboutUsMenu = menu.add("AboutUs");
			aboutUsMenu.setIcon(R.drawable.aboutus_menu);
			
			exitMenu = menu.add("Exit");
			exitMenu.setIcon(R.drawable.exit_menu);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		try {
			 // Each branch compares the tapped item with a stored reference. An item added by
			 // super.onCreateOptionsMenu matches none of them and is ignored.
			 if (item.equals(aboutUsMenu)) {
				Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
				aboutUsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// finish is called before startActivity, so the help screen is removed from the
				// back stack when the next screen opens.
				HelpActivity.this.finish();
				startActivity(aboutUsIntent);
			} else if (item.equals(setAlarmMenu)) {
				Intent setAlarmIntent = new Intent(this, SmartAlarmClockActivity.class);
				setAlarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				HelpActivity.this.finish();
				startActivity(setAlarmIntent);
			}
			else if (item.equals(moreAppMenu)) {
				// This branch does not finish the screen, so the help page is still there when the
				// user comes back. If no viewer exists, the exception is printed by the outer
				// catch.
				Intent moreAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.moreapps"));
				moreAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(moreAppIntent);
			}
			else if (item.equals(homeMenu)) {
				Intent homeIntent = new Intent(this,HomescreenActivity.class);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				HelpActivity.this.finish();
				startActivity(homeIntent);
			}
			
			else if (item.equals(alarmStatusMenu)) {
				Intent statusIntent = new Intent(this,ShowAlarmActivity.class);
				statusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				HelpActivity.this.finish();
				startActivity(statusIntent);
			}
			
			else if (item.equals(exitMenu)) {
				// Exit asks for confirmation instead of closing at once.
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
								// The home launcher is started before the process is killed.
								// Killing the app's own pid stops every component in it
								// immediately, with no onDestroy calls.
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
								// Declining only closes the dialog and leaves the help screen as
								// it was.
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

		// The method reports false for all items, including those a branch handled.
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skipping super for the back key keeps the default back behaviour from finishing this
		// screen. The toast tells the user to use the menu, and other keys still go to super.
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
