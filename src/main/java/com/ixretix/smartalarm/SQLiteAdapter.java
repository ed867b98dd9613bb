/*
 * Stores scheduled alarms in one SQLite table whose rows hold an autoincrement _id, a time text
 * and an integer request id, and offers insert, query and delete calls on it. A caller first calls
 * openToRead or openToWrite, which build a fresh SQLiteHelper and keep its database in a field
 * that the other methods use, and then calls close. The helper creates the table the first time
 * the database file is opened, and getRaw opens and closes the database on its own.
 */
package com.ixretix.smartalarm;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteAdapter extends Activity
{
	//The index (key) column name for use in where clauses.

	public static final String	KEY_ID			= "_id";

	// The names of the other columns in the table.
	public static final String	KEY_TIME			= "time";
	public static final String	KEY_REQUESTID			= "requestid";


	/**
	 * The table name is written out here rather than taken from MYDATABASE_TABLE, so the two must
	 * stay equal or every query targets a table that was never created.
	 */
	private static final String	SCRIPT_CREATE_DATABASE	= "create table " + "ADDALARM_TABLE" + " (" 
															+ KEY_ID	+ " integer primary key autoincrement, "
															+ KEY_TIME	+ " text not null, "
																+ KEY_REQUESTID	+ " integer not null);";


	private SQLiteHelper sqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;

	public Context context;

	public static final int		MYDATABASE_VERSION	= 1;
	public static final String	MYDATABASE_NAME		= "MY_DATABASE";
	public static final String	MYDATABASE_TABLE	= "ADDALARM_TABLE";
	
	/**
	 * Static, so it is shared by all instances and holds the last count getRaw computed.
	 */
	public static int rowcount=0;

	public SQLiteAdapter(Context c){
		context=c;
	}

	/**
	 * On failure the stack trace is printed and this is still returned, so sqLiteDatabase keeps
	 * whatever it held before.
	 */
	public SQLiteAdapter openToRead() throws android.database.SQLException 
	{
		try
		{
			sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,MYDATABASE_VERSION);
			sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return this;
	}

	public SQLiteAdapter openToWrite() throws android.database.SQLException 
	{
		try
		{
			sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,MYDATABASE_VERSION);
			sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return this;
	}

	public void close(){
		try
		{
			sqLiteHelper.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the new row's _id, or -1 if SQLite rejects the insert.
	 */
	public long insert(String time, int reqID) 
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_TIME, time);
		contentValues.put(KEY_REQUESTID, reqID);
		return sqLiteDatabase.insert(MYDATABASE_TABLE, null, contentValues);
	}
	
	

	public int deleteAll() 
	{
		return sqLiteDatabase.delete(MYDATABASE_TABLE, null, null);
	}

	/**
	 * The caller owns the returned cursor and must close it; it reads through the database opened
	 * by the last open call.
	 */
	public Cursor queueAll() {
		String[] columns = new String[] 
				{ KEY_ID,KEY_TIME, KEY_REQUESTID };
		Cursor cursor = sqLiteDatabase.query(MYDATABASE_TABLE, columns, null, null, null,null, null);

		return cursor;
	}


	//Delete a row from the database, by ID.
	public void delete_byID(int int_ID)
	{
		try
		{
			sqLiteDatabase.delete(	MYDATABASE_TABLE, KEY_ID+"="+int_ID, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	//Delete a row from the database, by time.
		public void delete_byTime(String time)
		{
			try
			{
				// The time is bound as a parameter, so every row with exactly this time string is
				// removed, duplicates included.
				sqLiteDatabase.delete(	MYDATABASE_TABLE, KEY_TIME+"=?", new String[] {time});
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}




	/**
	 * Returns the request id of each row as a string, in the order the unfiltered query yields
	 * them; the array is sized from the cursor count, so an empty table gives an empty array.
	 */
	public String[] getMyAllData(int requestid){

		String[] columns = new String[] {KEY_REQUESTID};
		Cursor cursor = sqLiteDatabase.query(MYDATABASE_TABLE, columns, null, null, null,null, null);

		String IDs[]=new String[cursor.getCount()];
		int i=0;

		try{
			if(cursor.moveToFirst()){

				do IDs[i++]=cursor.getString(cursor.getColumnIndex(KEY_REQUESTID));
				while ( cursor.moveToNext());
			}

		}

		catch(Exception e){}
		cursor.close();
		return IDs;
	}

	
	public void deleteRow(String rowID )
	{
		try
		{
		sqLiteDatabase.delete(MYDATABASE_TABLE, KEY_REQUESTID+"=?", new String[] {rowID});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	 /**
	  * The distinct query returns rows matching reqId with the cursor already moved to the first
	  * one; when nothing matches the cursor is empty.
	  */
	 public Cursor fetchNote(String reqId) throws SQLException {
		 
		 
	        Cursor mCursor =
	               sqLiteDatabase.query(true, MYDATABASE_TABLE, new String[] {
	                		KEY_ID,
	                		KEY_REQUESTID,
	                		KEY_TIME},
	                		KEY_REQUESTID + "=?", 
	                        reqId == null ? null : new String[] {reqId},
	                        null,
	                        null,
	                        null,
	                        null);
	        
	        
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;

	    }
	 
	 //check the row count in that table
public int getRaw()
{
	// Opens and closes its own connection, so after this call the adapter's database is closed
	// even if the caller had opened it; on failure the previous rowcount is returned.
	try
	{
	openToWrite();
	Cursor cur=sqLiteDatabase.query(MYDATABASE_TABLE, null, null, null, null,null,null);
	rowcount=cur.getCount();
	cur.close();
	close();
	}
	catch(Exception e)
	{
		e.printStackTrace();	
	}
	return  rowcount;
}


	public class SQLiteHelper extends SQLiteOpenHelper
	{

		public SQLiteHelper(Context context, String name,SQLiteDatabase.CursorFactory factory, int version) 
		{
			super(context, name, factory, version);

		}

		@Override
		public void onCreate(SQLiteDatabase p_db) 
		{
			p_db.execSQL(SCRIPT_CREATE_DATABASE);

		}

		@Override
		public void onUpgrade(SQLiteDatabase p_db, int p_oldVersion,int p_newVersion) {

		}

	} 

}
