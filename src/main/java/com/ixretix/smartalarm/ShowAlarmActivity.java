/*
 * Lists the stored alarms and lets the user delete them, cancelling each deleted alarm with the
 * system AlarmManager. onCreate adds an ad banner, wires the add button and fills the list through
 * showAlarm_inLIst, which reads every table row with a SQLiteAdapter into a SimpleCursorAdapter.
 * Tapping a row asks for confirmation, then deletes it by _id, cancels its pending service intent
 * by request id, clears notification 7 once the table is empty and reloads the list. The options
 * menu and the add button move to other screens and finish this one, and onPause finishes it as
 * well.
 */
package com.ixretix.smartalarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class ShowAlarmActivity extends Activity {

    ListView listContent;

    public SQLiteAdapter mySQLiteAdapter;

    public SimpleCursorAdapter cursorAdapter;

    Button btn_Addalarm;

    Cursor cursor;

    public ArrayAdapter<String>adapter;

    public SmartAlarmClockActivity smartalarmactivity;

    public AdView adView;

    //the popup for custom alaram

    PopupAlarmWindow popwindow;

    

    MenuItem homeMenu , setAlarmMenu, moreAppMenu,exitMenu, helpMenu, aboutusMenu ;

    

    

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.show_alarm);

        

        this.listContent = this.findViewById(R.id.listView1);

        

        

        // Ad setup, the button listener and the first list load share one try, so an exception in
        // the banner code skips the other two; the item click listener below is attached either
        // way.
        try{

        	

        	//ad mob

     	   this.adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

     	   LinearLayout layout = this.findViewById(R.id.showalarmLayout);

     	   layout.addView(adView);

     	   AdRequest MyAdRequest = new AdRequest();

     	   // Marks the request as a test request for the ad library.
     	   MyAdRequest.setTesting(true);

     	   this.adView.loadAd(MyAdRequest);

        	

        	this.btn_Addalarm=this.findViewById(R.id.btn_add_alarm);

        	

        	btn_Addalarm.setOnClickListener(new View.OnClickListener() {

				

				

				public void onClick(View v) {

					// Opens the alarm-setting screen and finishes this one, so going back does not
					// return here.
					Intent i=new Intent(getApplicationContext(), SmartAlarmClockActivity.class);

	                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	                startActivity(i);

	                finish();

					

				}

			});

        	

        	showAlarm_inLIst();

        }

        catch(Exception e)

        {

        	e.printStackTrace();

        }


        listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {



			@Override

			public void onItemClick(final AdapterView<?> parent, View view, final 

 int position,

					long id) {

				

				// Deletion happens only from the dialog's positive button; Cancel just dismisses
				// the dialog.
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ShowAlarmActivity.this);

		        dialogBuilder.setMessage("Are you sure you want to delete?");

		        dialogBuilder.setIcon(R.drawable.clockfinal);

       dialogBuilder.setPositiveButton("Delete" , new DialogInterface.OnClickListener() {

    	   

				@Override

				public void onClick(DialogInterface dialog, int which) {

					

					try{

					ShowAlarmActivity.this.mySQLiteAdapter =new SQLiteAdapter(getApplicationContext());

    			    	  

    			    	// With a cursor adapter the item is the list's cursor moved to the tapped
    			    	// row, so both ids are read from it before the row is deleted and the
    			    	// cursor closed.
    			    	Cursor mcursor= (Cursor) parent.getItemAtPosition(position);

    			    	//id is the primary key column

     		    	    int primary_id=mcursor.getInt(mcursor.getColumnIndex(SQLiteAdapter.KEY_ID));

     		    	    int intent_id=mcursor.getInt(mcursor.getColumnIndex(SQLiteAdapter.KEY_REQUESTID));

     		    	    

     		    	    ShowAlarmActivity.this.mySQLiteAdapter.openToWrite();

     		    	    ShowAlarmActivity.this.mySQLiteAdapter.delete_byID(primary_id);

     		    	    // This closes the list's current cursor; showAlarm_inLIst at the end
     		    	    // builds a new one.
     		    	    mcursor.close();

     		    	    mySQLiteAdapter.close();

     		    	    //get alarm manager system service enables you 

     		    	    //to access the system ALARM SERVICE

     		    	    AlarmManager am= (AlarmManager) getSystemService(ALARM_SERVICE);

     		    	    //create an intent to the alarm service

     		    	    Intent i = new Intent( ShowAlarmActivity.this, MySmartAlarmService.class);

     		    	    //rebuild the pending intent of this alarm so that the AlarmManager can cancel it

     		    	    PendingIntent p=PendingIntent.getService(ShowAlarmActivity.this, intent_id, i, 0);

     		    	    // AlarmManager cancels an alarm whose PendingIntent matches by component
     		    	    // and request code, so the intent must name MySmartAlarmService and use
     		    	    // the stored request id just as when the alarm was set.
     		    	    am.cancel(p);

     		    	    

     		    	    // getRaw reopens the database itself, which is needed because the adapter
     		    	    // was closed above.
     		    	    int row=mySQLiteAdapter.getRaw();

     		    	   

     		    	    // The notification is cleared only when the last alarm has been deleted;
     		    	    // while alarms remain it stays.
     		    	    if(row==0){

     		    	    	

     		                SmartAlarmClockActivity.nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

     		                SmartAlarmClockActivity.nm.cancel(7);

     		    	    }

     		    	    ShowAlarmActivity.this.showAlarm_inLIst();

				
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}

			});

       dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			

			@Override

			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

				dialog.cancel();

			}

		});

      dialogBuilder.show();

			}

		});



	    

    }



    /**
     * The screen finishes whenever it leaves the foreground, so coming back always runs a fresh
     * onCreate.
     */
    public void onPause() 

    {

    	super.onPause();

    	 finish();

    	

    }



	/**
	 * Called from onCreate and after each deletion; each call makes a new adapter and queries
	 * every row.
	 */
	public void showAlarm_inLIst(){

    	try{
    
        this.listContent = this.findViewById(R.id.listView1);

 

    	mySQLiteAdapter = new SQLiteAdapter(this);

        mySQLiteAdapter.openToWrite();
   
    	cursor=mySQLiteAdapter.queueAll();
    	
       String listAlarm[]=new String[2];
            
        listAlarm[0] = SQLiteAdapter.KEY_TIME;

        listAlarm[1] = SQLiteAdapter.KEY_REQUESTID;

       

        // The two column names map in order onto text1 and text2 of the display layout, so the
        // time shows in text1 and the request id in text2; the cursor must contain _id, which
        // queueAll includes.
        cursorAdapter = new SimpleCursorAdapter(this, R.layout.display,cursor, listAlarm, new int[] { R.id.text1,R.id.text2 });

       this.listContent.setAdapter(cursorAdapter);

    	}

    	catch(Exception e)

    	{

    		e.printStackTrace();

    	}

    	finally{
    		// Runs even when loading fails, closing the adapter opened above.
    		mySQLiteAdapter.close();


    	
    	}

    }

  

    @Override



	  public boolean onCreateOptionsMenu(Menu menu) {



	     	try{

	     		 super.onCreateOptionsMenu(menu);



	    		 // Items are kept in fields because onOptionsItemSelected tells them apart by
	    		 // comparing against these objects, not by ids.
	    		 this.homeMenu=menu.add("Home");



	    			

	    			this.homeMenu.setIcon(R.drawable.menu_home);

	    			

	    			setAlarmMenu = menu.add("SetAlarm");

					setAlarmMenu.setIcon(R.drawable.set_alarm_menu);

					

					this.moreAppMenu=menu.add("MoreApps");

					this.moreAppMenu.setIcon(R.drawable.menu_home);

				

	    			

	    			helpMenu = menu.add("Help");

	    			helpMenu.setIcon(R.drawable.help_menu);

	    			

	    			aboutusMenu = menu.add("AboutUS");

	    			aboutusMenu.setIcon(R.drawable.aboutus_menu);

	    			

	    			exitMenu=menu.add("Exit");

	    			exitMenu.setIcon(R.drawable.exit_menu);

	     		

	     	}

	     	catch(Exception e)

	     	{

	     		e.printStackTrace();

	     	}

	        

	    	return true;

	  }

	  

	  

   	  /**
   	   * Each navigation branch finishes this screen before starting the next, and the method
   	   * returns false for every item, including handled ones.
   	   */
   	  @Override

      public boolean onOptionsItemSelected(MenuItem item) {

		  try{
   	

   	    if(item.equals(helpMenu)){

   	    	

   	    	

   	    	Intent helpIntent=new Intent(this,HelpActivity.class);

   	    	helpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

   	    	finish();

   	    	startActivity(helpIntent);

   	    	

   	    }

   	    else if(item.equals(setAlarmMenu)){

   	    	

Intent setAlarmIntent=new Intent(this,SmartAlarmClockActivity.class);

 

setAlarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

finish();

startActivity(setAlarmIntent);

   	    	

   	    }

   	    else if(item.equals(moreAppMenu)){

   	    	

   	    	try{

      			// Opens the store page in whatever app handles the link; if none does, the
      			// exception is caught here.
      			Intent moreAppIntent = new Intent(Intent.ACTION_VIEW,

                          Uri.parse("https://play.google.com/store/apps/details?id=com.example.reminderapp"));

              moreAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

              startActivity(moreAppIntent);



   		}		

   		catch(Exception e){

   			e.printStackTrace();

   		}

   		

   	    }

   	    else if(item.equals(aboutusMenu)){

   	    	

   	    	

   	    	Intent aboutIntent=new Intent(this,AboutUsActivity.class);

   	    	aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

   	    	finish();

   	    	startActivity(aboutIntent);

   	    	

   	    }

   	    else if(item.equals(homeMenu)){

   	    	

   	    	

   	    	Intent homeIntent=new Intent(this,HomescreenActivity.class);

   	    	homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

   	    	finish();

   	    	startActivity(homeIntent);

   	    	

   	    }

   	    else if(item.equals(exitMenu)){

   	    	

   	     AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

   	     dialogBuilder.setTitle("Exit Application");

   	     dialogBuilder.setMessage("Do you want to exit from the application ?");

   	     dialogBuilder.setIcon(R.drawable.clockfinal);

   		 dialogBuilder.setPositiveButton("Yes" , new DialogInterface.OnClickListener() {

   			

   			@Override

   			public void onClick(DialogInterface dialog, int which) {

   				

   				// Sends the user to the launcher first, then kills this app's own process, which
   				// ends every component running in it.
   				Intent startMain = new Intent(Intent.ACTION_MAIN);

   				startMain.addCategory(Intent.CATEGORY_HOME);

   				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

   				startActivity(startMain);

   				int pid=android.os.Process.myPid();

   				android.os.Process.killProcess(pid);

   				

   			}

   		});

   		dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

   			

   			@Override

   			public void onClick(DialogInterface dialog, int which) {

   				dialog.dismiss();

   				dialog.cancel();

   			}

   		});

   		dialogBuilder.show();   	    	

   	    }

   	  

		  }

		  catch(Exception e)

		  {

			  e.printStackTrace();

		  }

	       

   	   return false;

   	 

   	}



  

  

  

  @Override

 public boolean onKeyDown(int keyCode, KeyEvent event){

  boolean result = false;

 

 switch (keyCode){

  // The back key only shows a toast and never reaches the superclass handler, where Activity
  // begins its default back handling; other keys go to the default handling.
  case KeyEvent.KEYCODE_BACK:

   Toast.makeText(this, "Exit from Menu", Toast.LENGTH_LONG).show();

  

   break;

  default:

   result = super.onKeyDown(keyCode, event);

   break;

 }

 

 return result;

}



	@Override
	protected void onDestroy() {
		// The banner is released with its screen, so it does not outlive a finished activity.
		adView.destroy();
		// The list's cursor is closed with the screen (it is null if the list could not be loaded).
		if (cursor != null)
			cursor.close();
		super.onDestroy();
	}

}
