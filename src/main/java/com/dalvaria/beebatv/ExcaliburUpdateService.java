/*
 * Runs a background polling loop that fetches a broadcast record from a web endpoint and alerts
 * the user when its broadcast number changes. onStart schedules a Runnable on a Handler. Each run
 * reloads the notify, sound and vibrate settings from the local database, starts a SelectScores
 * task when a network is connected, then reschedules itself after alertspeed milliseconds. The
 * task parses the JSON off the main thread into shared fields. Its onPostExecute compares the new
 * number with the one stored in tblbeebaalerts, shows a toast, vibration and notification as the
 * settings allow, stores the new number and broadcasts the poll delay.
 */
package com.dalvaria.beebatv;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExcaliburUpdateService extends Service {
	/**
	 * Action of the broadcast sent by DisplayLoggingInfo; receivers read the delay from the
	 * "alertdelay" extra.
	 */
	public static final String BROADCAST_ACTION = "com.dalvaria.beebatv.displayevent";

	private MySQLiteHelper dbHelper;
	private SQLiteDatabase database;

	private MediaPlayer mp;
	Intent intent;
	JSONParser jsonParser = new JSONParser(); 
	int jsonFlag;
	// products JSONArray
	JSONArray users = null;
	int neton, sound, vibr, notif;
	/**
	 * msgvals holds the last stored broadcast number and msgval the number just received from the
	 * server; onPostExecute compares the two.
	 */
	int msgvals = 0;
	int msgval = 0;
	String strMessage = "";
	String broadMessage = "";
	String message ="Connect to the Internet to View Online Channels on BeebaTV";
	String nick = "Admin";
	/**
	 * Written on the background thread and read in onPostExecute; true only when every field of
	 * the first JSON record was read.
	 */
	Boolean flag = false ;

	int success;
	/**
	 * Starts at 20 minutes (1,200,000 ms) and is replaced by the server's alertspeed after a
	 * successful parse.
	 */
	int alertspeed = 20 * 60 * 1000;
	
	// url to get all products list
	private static final String URL_SELECT_DATA = "http://service.example/beebatv/mobilews/select_beeba.php";
	private static final String URL_SELECT_ADS = "http://service.example/beebatv/mobilews/select_beeba.php";
	private static final String TAG_SUCCESS = "success";

	private static final String TAG_PRODUCTS = "scores";
	private static final String TAG_ADS = "ads";
	private static final String TAG_MSG_VAL = "broadcastval";
	private static final String TAG_NICK = "nick";
	private static final String TAG_MESSAGE = "message";
	private static final String TAG_BROAD_CAST_MESSAGE = "broadcastmsg";
	private static final String TAG_STR_MESSAGE = "usermessage";
	private static final String TAG_ALERT_SPEED = "alertspeed";
	private static final String TAG_IMG_ID = "imgid";
	private static final String TAG_IMG_VAL = "imgval";
	private static final String TAG_IMG_URL = "imgurl";

	/**
	 * Created with the service, so the Handler is tied to the looper of the thread that constructs
	 * it and the Runnable runs there.
	 */
	private final Handler handler = new Handler();


	Boolean internetFlag = false; 


	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service only works when started.
		return null;
	}

	@Override
	public void onCreate() {    
		super.onCreate();
		
		intent = new Intent(BROADCAST_ACTION);
		


		dbHelper = new MySQLiteHelper(this);
		database = dbHelper.getWritableDatabase();
		// Seeds msgvals from tblbeebamessage; onPostExecute overwrites it with broadval before
		// comparing, so this value matters only until the first successful poll.
		Cursor cursor = database.rawQuery("select msgid from tblbeebamessage", new String[] {});
		if (cursor.moveToFirst()) {
			msgvals=cursor.getInt(0);		
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}     
		dbHelper.close();	 

	}


	@Override
	public void onStart(Intent intent, int startid) {
		// Removing before posting keeps a single loop alive when the service is started
		// repeatedly; the first run happens after 400 ms.
		handler.removeCallbacks(sendUpdatesToUI);
		handler.postDelayed(sendUpdatesToUI, 400);

	}  

	private void checkInternetConnection() {
		ConnectivityManager conMgr =  (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as offline.
		if (activeNetwork != null && activeNetwork.isConnected() ) 
			internetFlag = true;
		else 
			internetFlag = false;  
	} 

	private Runnable sendUpdatesToUI = new Runnable() {
		public void run() {

			dbHelper = new MySQLiteHelper(ExcaliburUpdateService.this);
			database = dbHelper.getWritableDatabase();
			// The cursor indices follow this select order (notif, sound, vibr), not the column
			// order of the table definition.
			Cursor cursor = database.rawQuery("select notif, sound, vibr from beebasets", new String[] {});
			if (cursor.moveToFirst()) {
				notif=cursor.getInt(0);
				sound=cursor.getInt(1);
				vibr=cursor.getInt(2); 
				cursor.close();
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}    
			dbHelper.close();
			checkInternetConnection();
			// Offline runs start no task, but the loop still reschedules, so polling resumes once
			// a network returns.
			if (internetFlag.equals(true))
				new SelectScores().execute();


			// Clamps the delay to at least ten minutes, e.g. a server value of 300000 (5 min)
			// becomes 600000.
			if( alertspeed < 10*60*1000 || alertspeed == 0 ) // poll at most every 10 minutes
				alertspeed = 10*60*1000;

			// The task runs asynchronously, so this uses alertspeed from before it returns; a new
			// server value takes effect on the following cycle.
			handler.postDelayed(this, alertspeed);

		}
	};

	private void DisplayLoggingInfo() {
		intent.putExtra("alertdelay", alertspeed );
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {   
		// Stops the polling loop; a task already running is not cancelled here.
		handler.removeCallbacks(sendUpdatesToUI);
		super.onDestroy();
	}     

	class SelectScores extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {
			try {

				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				// getting JSON string from URL
				JSONObject json = jsonParser.makeHttpRequest(URL_SELECT_DATA, "GET", params);
				params.clear(); 

				flag =false;
				// makeHttpRequest returns an empty object on any failure, so this getInt throws
				// JSONException and the catch leaves flag false.
				if (json.getInt(TAG_SUCCESS) ==1 ) {

					users = json.getJSONArray(TAG_PRODUCTS);	
					// Storing each json item in variable

					JSONObject c = users.getJSONObject(0);

					// Only the first array element is read. A missing alertspeed throws after the
					// message fields were already updated, while flag stays false.
					msgval=c.getInt(TAG_MSG_VAL);
					strMessage=c.optString(TAG_STR_MESSAGE);
					broadMessage=c.optString(TAG_BROAD_CAST_MESSAGE);
					message=c.optString(TAG_MESSAGE);
					nick=c.optString(TAG_NICK);
					alertspeed =  c.getInt(TAG_ALERT_SPEED);

					
					flag =true;

				} // if statement

			} catch ( JSONException e) {
				flag =false;
				e.printStackTrace();
			} catch (Exception e){
				// Any other exception resets the shared fields to their defaults and the delay to
				// ten minutes.
				DataSource help =new DataSource(ExcaliburUpdateService.this);
				help.open();
				msgval=0;				
				alertspeed = 10*60*1000;
				strMessage="";
				broadMessage="";
				message="Connect to the Internet to View Online Channels On BeebaTV";
				nick="Admin";
				flag =false;
				help.close();
			} // Catch Statement

			return null;
		}

		@Override
		protected void onPostExecute(String strFromDoInBg) {
			// Runs on the main thread after doInBackground, and does nothing unless the parse
			// succeeded.
			if (flag) {
				dbHelper = new MySQLiteHelper(ExcaliburUpdateService.this);
				database = dbHelper.getWritableDatabase();
				Cursor cursor = database.rawQuery("select broadval from tblbeebaalerts", new String[] {});
				if (cursor.moveToFirst()) {
					msgvals=cursor.getInt(0);
					cursor.close();		
				}
				if (!cursor.isClosed()) {
					cursor.close();
				}     




				// Alerts only on a real change between two nonzero numbers: with the seeded
				// broadval 0 the first poll just stores the number, while stored 5 and received 6
				// show an alert.
				if (notif != 0 && msgvals != msgval && msgvals != 0 && msgval != 0 ) {

					// The update has no WHERE clause, so it sets every row; the code relies on the
					// single seeded row.
					database.execSQL("Update tblbeebaalerts set broadval = "+ msgval);					

					LayoutInflater inflater = LayoutInflater.from(ExcaliburUpdateService.this);
					View v = inflater.inflate(R.layout.toasttext, null);

					TextView t1 = (TextView) v.findViewById(R.id.tvToastMSG);

					t1.setText(broadMessage);

					Toast toast = new Toast(ExcaliburUpdateService.this);
					toast.setView(v);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.show();

					if (vibr == 1) {
						// Vibrates only when the number grew, so 7 then 6 still gives the toast
						// and notification but no vibration.
						if (msgvals < msgval) {

							Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
							v1.vibrate(500);			
						}
					}
					Intent notificationIntent = new Intent(  getApplicationContext(), wfamain_web.class);
					notificationIntent.putExtra("Watch ?", "yes");
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
					// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and
					// refreshes its extras each time.
					PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,   notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

					NotificationCompat.Builder mBuilder =   new NotificationCompat.Builder(getApplicationContext())
					.setAutoCancel(true) // cancel the notification when the user clicks it

					.setSmallIcon(R.drawable.appicon)
					.setContentTitle("BeebaTV")
					.setContentText(broadMessage)
					.setContentIntent(contentIntent)
					.setSound(sound == 1 ? alarmSound : null);



					NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

					// Using msgval as the id makes a repeated number replace its notification
					// while different numbers stack.
					mNotificationManager.notify(msgval, mBuilder.build());

				} else {
					// The number is stored even without an alert, so the next poll compares
					// against the latest value.
					database.execSQL("Update tblbeebaalerts set broadval = "+ msgval);
				}


				dbHelper.close();

				// The broadcast may carry the server's unclamped value, e.g. 300000, because
				// clamping happens in the next Runnable run.
				DisplayLoggingInfo(); // broadcast the current alert delay


			} // if statement      

		} 


	} 



	/**
	 * Plays the default notification sound once, printing any exception instead of throwing it.
	 */
	public void ringtone() {
		try {
			Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notificationUri);

			r.play();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}



}
