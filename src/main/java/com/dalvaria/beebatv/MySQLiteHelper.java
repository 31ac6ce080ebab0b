/*
 * Creates and versions the local SQLite database that the service reads: eight tables, seven of
 * them given one seed row when the database is first created. The service's SQL depends on those
 * single rows. It reads the first row of beebasets and tblbeebaalerts and updates tblbeebaalerts
 * without a WHERE clause.
 */
package com.dalvaria.beebatv;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

 	private static final String USERNAME ="create table tblusername  "
 			+ "(username text, useremail text, usergender text, userid text);"; 	
	
	
	private static final String BEEBAADS ="create table tblbeebaads  "
			+ "(imgid integer,  imgadid integer);"; 

			
			
	private static final String BEEBAALERTS ="create table tblbeebaalerts  "
			+ "(broadval integer,  Nick text,  message text,  alertspeed integer,  appversion integer);"; 
	
	
	private static final String NICKNAME ="create table tblnickname  (nick text);";
	private static final String MESSAGE ="create table tblbeebamessage  (msgid integer);";
	/**
	 * tblbeebatime is the one table that gets no seed row in onCreate.
	 */
	private static final String BEEBATIME ="create table tblbeebatime  "
			+ "(timetype integer,  time text,  ltid integer);";
	private static final String RATINGS ="create table tblratings  (ratings integer);";


	private static final String BEEBASETS ="create table beebasets  "
			+ "(notif integer,  vibr integer,  sound integer,  jsonflag integer,  neton integer);";



	
	/**
	 * A seeded broadval of 0 makes the service store the first received number without alerting;
	 * "nick" matches the declared "Nick" because SQLite column names are case-insensitive.
	 */
	private static final String dbQuery = "Insert into tblbeebaalerts(broadval, nick, message, alertspeed,appversion) values(0,'Admin','',5000,1)";
	private static final String dbQuery1 = "insert into tblnickname(nick) values('Anonymous')";
	private static final String dbQuery2 = "insert into tblbeebamessage(msgid) values(1)";
	private static final String dbQuery3 = "Insert into tblbeebaads(imgid, imgadid) values(0,0)";
	/**
	 * The named column list makes the order differ harmlessly from the CREATE statement; this
	 * turns notifications, vibration and sound on by default.
	 */
	private static final String dbQuery4 = "Insert into beebasets(notif, vibr, sound, neton, jsonflag) values(1,1,1,0,0)";
	private static final String dbQuery5 = "insert into tblusername(username,userid, useremail, usergender) values('','','','')";
	private static final String dbQuery6 = "insert into tblratings(ratings) values(0)";
	

// database version
	private static final int DATABASE_VERSION = 2;
	// database name
	private static final String DATABASE_NAME = "beebadatabase.db";
  
	/**
	 * Opens nothing by itself; getWritableDatabase triggers onCreate or onUpgrade as needed.
	 */
	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs once when the database file does not exist, creating all tables before inserting the
	 * seed rows that refer to them.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {	
		 
		
		db.execSQL(BEEBASETS);
		
		db.execSQL(BEEBAALERTS);
		 
		 
		
		db.execSQL(BEEBAADS);
		
	
		 
		db.execSQL(NICKNAME);
		
		db.execSQL(USERNAME);
		 

		db.execSQL(MESSAGE);
		
		db.execSQL(BEEBATIME);
		
		db.execSQL(RATINGS);
		
		db.execSQL(dbQuery);
		
		db.execSQL(dbQuery1);
		
		db.execSQL(dbQuery2);
		
		db.execSQL(dbQuery3);
		
		db.execSQL(dbQuery4);
		
		db.execSQL(dbQuery5);
		
		db.execSQL(dbQuery6);
		 
		
		

	 
	
	 
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops all eight tables and reruns onCreate, so stored settings and
		// broadval return to their seed values.
		Log.w(MySQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");

	 	db.execSQL("DROP TABLE IF EXISTS tblbeebaalerts");
		db.execSQL("DROP TABLE IF EXISTS beebasets");
		db.execSQL("DROP TABLE IF EXISTS tblbeebaads");
		db.execSQL("DROP TABLE IF EXISTS tblnickname");
		db.execSQL("DROP TABLE IF EXISTS tblbeebamessage");
		db.execSQL("DROP TABLE IF EXISTS tblusername");
		db.execSQL("DROP TABLE IF EXISTS tblbeebatime");
		db.execSQL("DROP TABLE IF EXISTS tblratings");

		onCreate(db);
	}

}
