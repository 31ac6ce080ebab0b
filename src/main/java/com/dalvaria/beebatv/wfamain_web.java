/*
 * Shows the score site in a full-screen WebView with banner and interstitial ads, but only after
 * finding an active network. On start it also runs a background task that fetches a settings
 * record as JSON. The task saves the show-ads flag to default shared preferences and compares the
 * server's app version with one stored in a local SQLite table to offer an update. It then records
 * the latest broadcast value and schedules a repeating wake-up alarm. The connectivity result in
 * internetFlag decides whether the page loads, and it gates the service start and receiver
 * registration in onResume and onPause. Back presses walk the WebView history, requesting a fresh
 * interstitial each step, until the start page is reached; then the user is asked whether to exit.
 */
package com.dalvaria.beebatv;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class wfamain_web extends Activity {

    private WebView webView;
    private ActionBar actionBar;
    /**
     * Request code for the alarm PendingIntent. With FLAG_UPDATE_CURRENT, each setAlarm call
     * reuses the same pending broadcast instead of creating another.
     */
    static final int RQS_1 = 1;
    private ImageView flag_teamA, flag_teamB, flag_SubA, flag_SubB;

    private InterstitialAd interstitial;

    private Intent intent;
	int sound, vibr, notif,success;
	AudioManager amanager;
    String mFirstUrlLoaded = "http://scoresite.example/app/";

    int flag = 0;
	JSONArray team = null;

	JSONParser jsonParser = new JSONParser();
    JSONParser jParser = new JSONParser();

    /**
     * Milliseconds between repeating alarms; 1200000 is 20 minutes. The server value overwrites
     * it, and setAlarm raises anything below 600000.
     */
    int alertspeed = 1200000;
	boolean flagR = false;
	int msgvals = 0;
	int msgval = 0;

    String strMessage="", broadMessage="";

    String vshowads = "0";
    Integer vappversion = 0, LappVersion = 0;

    /**
     * Set only by checkInternetConnection in onCreate, so onResume's registerReceiver and
     * onPause's unregisterReceiver always see the same value and stay paired.
     */
    Boolean internetFlag = false;

    private AdView mAdView;

    // Progress Dialog
    private ProgressDialog pDialog;

    private MySQLiteHelper dbHelper;
    private SQLiteDatabase database;

    Calendar calSet;


    String fbUserName, fbId, fbEmail, fbGender;

   int imgId =0,imgVal=0;
    String imgUrl ="";


	// JSON Node names
	private static final String URL_SELECT_DATA = "http://scoresite.example/app/mobilews/select_data.php";

	private static final String TAG_SUCCESS = "success";

	private static final String TAG_PRODUCTS = "scores";

	private static final String TAG_MESSAGE = "message";
	private static final String TAG_NICK = "nick";
	private static final String TAG_BROAD_CAST_MESSAGE = "broadcastmsg";
	private static final String TAG_MSG_VAL = "broadcastval";
	private static final String TAG_STR_MESSAGE = "usermessage";
    private static final String TAG_SHOW_ADS = "showads";
    private static final String TAG_ALERT_SPEED = "alertspeed";
    private static final String TAG_APP_URL = "appurl";
    private static final String TAG_APP_VERSION = "appversion";
    private static final String TAG_APP_MESSAGE = "appmessage";

    JSONArray users = null;

    String message="Connect to the Internet to View Live Score and Comments";
    String nick = "Admin";
    String appmessage = "Update Available For BeebaTV Mobile APP, Do you want to Update?";
    String appurl = "https://play.google.com/store/apps/details?id=com.dalvaria.beebatv";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_activity);
        // getActionBar may return null when the theme has no action bar, so any failure to hide it
        // is ignored.
        try {
            getActionBar().hide();
        } catch (Exception e2) {
        }

		actionBar = getActionBar();
        webView = (WebView) findViewById(R.id.webView1);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // One request object serves both the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                                   .build();
        ((AdView) findViewById(R.id.adView)).loadAd(adRequest);
        interstitial.loadAd(adRequest);
        // The interstitial is shown as soon as it finishes loading, over the page, without any
        // user action.
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

       // Kept so onResume can start the service on every resume.
       intent = new Intent(this, ExcaliburUpdateService.class);

        checkInternetConnection();

        // When offline, the WebView is hidden and the settings task never runs, so no alarm is
        // scheduled and onResume/onPause skip the service and receiver.
        if (internetFlag.equals(true)) {

           startWebView(mFirstUrlLoaded);
        } else {
            webView.setVisibility(View.GONE);
            Toast.makeText(wfamain_web.this, "Internet not Connected. Please check your connection!!!",
                    Toast.LENGTH_SHORT).show();
        }
	}


	/**
	 * The repeating alarm first fires one interval after targetCal and then every alertspeed
	 * milliseconds, e.g. now+600000, now+1200000, and so on.
	 */
	private void setAlarm(Calendar targetCal) {
		// Enforces a ten-minute floor: a server value of 8000 becomes 600000, while 1200000 is
		// used unchanged.
		if (alertspeed <600000 || alertspeed ==0){
			alertspeed = 600000;  //10 minutes
		}

        Intent intent = new Intent(getApplicationContext(), AlertReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), RQS_1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis() + alertspeed, alertspeed, pendingIntent);

    }

    /**
     * Registered in onResume for the "com.dalvaria.beebatv.displayevent" action; it only logs the
     * current alert interval when online.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent receivedIntent) {

            if (internetFlag.equals(true)){
                Log.d("test Alert Speed", "" + alertspeed);
            }

        }

    };

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when none does, and
     * also shows a toast when no ConnectivityManager is available.
     */
    private Boolean checkInternetConnection1() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //Check for network connections
        if (connec != null) {
            NetworkInfo[] nwInfo = connec.getAllNetworkInfo();
            if (nwInfo != null) {
                for (int i = 0; i < nwInfo.length; i++) {
                    if (nwInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } else {
            Toast.makeText(wfamain_web.this, "Internet not Connected. Please check your connection!!!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return false;
    }

    private void checkInternetConnection() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // isConnectedOrConnecting also counts a network that is still connecting, so internetFlag
        // can be true before traffic actually flows.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (isConnected) internetFlag = true;
        else internetFlag = false;

    }

    /**
     * Starts the settings fetch and loads the page in parallel; the WebView does not wait for the
     * task to finish.
     */
    private void startWebView(String url) {

        // Fetches the app settings from the server and stores them
        class SelectScores extends AsyncTask<String, String, String> {
            /**
             * Created on the UI thread when the task is constructed, shown in onPreExecute and
             * dismissed in onPostExecute whether or not the fetch succeeded.
             */
            ProgressDialog asyncDialog = new ProgressDialog(wfamain_web.this);

            @Override
            protected void onPreExecute() {
                //set message of the dialog
                asyncDialog.setMessage("Loading Please Wait");
                asyncDialog.show();
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... args) {

                // Building Parameters
                try {
                    // Runs off the UI thread and writes its results into activity fields that
                    // onPostExecute reads afterwards. A null response, an empty "scores" array or
                    // a missing key all throw, and the catch then resets everything to defaults
                    // and clears flagR.
                    List<NameValuePair> params = new ArrayList<NameValuePair>();

                    // getting JSON string from URL
                    JSONObject json = jsonParser.makeHttpRequest(URL_SELECT_DATA, "GET", params);

                    // Checking for SUCCESS TAG
                    int success = json.getInt(TAG_SUCCESS);

                    params.clear();

                    // Any other success value leaves the fields and flagR as they were, and flagR
                    // starts false, so nothing is persisted.
                    if (success == 1) {

                        // Getting Array of score
                        users = json.getJSONArray(TAG_PRODUCTS);

                        // Only the first record of the array is used.
                        JSONObject t = users.getJSONObject(0);

                        // Storing each json item in variable
                        msgval = t.getInt(TAG_MSG_VAL);
                        strMessage = t.getString(TAG_STR_MESSAGE);
                        broadMessage = t.getString(TAG_BROAD_CAST_MESSAGE);
                        alertspeed = t.getInt(TAG_ALERT_SPEED);
						vappversion = t.getInt(TAG_APP_VERSION);
                        vshowads = t.getString(TAG_SHOW_ADS);
                        message = t.getString(TAG_MESSAGE);
                        nick = t.getString(TAG_NICK);
                        alertspeed = t.getInt(TAG_ALERT_SPEED);
						appmessage = t.getString(TAG_APP_MESSAGE);
						appurl = t.getString(TAG_APP_URL);
                        flagR = true;
                    }
                } catch (Exception e) {
                    msgval = 0;
                    strMessage = "";
                    broadMessage = "";
                    alertspeed = 8000;
					vappversion = 0;
                    vshowads = "0";
                    appmessage = "Update Available For Fast Cricket Mobile APP, Do you want to Update?";
                    appurl = "https://play.google.com/store/apps/details?id=com.sportsgearclub.cricket";
                    flagR = false;
                }

                return null;
            }

            @Override
            protected void onPostExecute(String file_url) {
                // Everything below runs only after a fetch that parsed fully.
                if (flagR == true) {

                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = settings.edit();

                    // Stored under the key "showads" as a string.
                    editor.putString(TAG_SHOW_ADS, ""+vshowads);

                    editor.apply();

                    dbHelper = new MySQLiteHelper(wfamain_web.this);
                    database = dbHelper.getWritableDatabase();

                    // Reads the first row only. If the table is empty, msgvals and LappVersion
                    // keep their previous values (0 at first).
                    Cursor cursor = database.rawQuery("select broadval, appversion from tblbeebaalerts", new String[]{});
                    if (cursor.moveToFirst()) {

                        msgvals = cursor.getInt(0);
                        LappVersion = cursor.getInt(1);
                    }
                    if(!cursor.isClosed())cursor.close();

                    // Integer values unbox for the comparison: server 5 against stored 4 shows the
                    // dialog. The stored appversion is not updated here, so the prompt repeats on
                    // every successful launch while the server value stays higher.
                    if(vappversion > LappVersion){
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which){
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Opens appurl, the server's value or the field default,
                                        // with whatever app handles ACTION_VIEW.
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appurl));
                                        startActivity(i);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        //No button clicked
                                        break;
                                }
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(wfamain_web.this);
                        builder.setMessage(appmessage).setPositiveButton("YES", dialogClickListener)
                                .setNegativeButton("NO", dialogClickListener).show();
                    }

                    if (msgvals != msgval) {

                        // msgval is an int, so concatenation yields a plain numeric literal; with
                        // no WHERE clause, every row is set.
                        database.execSQL("Update tblbeebaalerts set broadval = " + msgval);
                        msgvals = msgval;

                    }
                    dbHelper.close();
                    // The alarm is scheduled from the current time and only after a successful
                    // fetch.
                    calSet = Calendar.getInstance();
                    setAlarm(calSet);
                }
                //dismiss the dialog
                asyncDialog.dismiss();

            }
        }
        new SelectScores().execute();

        // This client handles only the first page. The first link followed swaps in Browser and
        // MyWebClient, after which this onPageFinished check no longer runs.
        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.setWebViewClient(new Browser());
                view.setWebChromeClient(new MyWebClient());
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The comparison is an exact string match. When the start page finishes, its cache
                // and history are cleared, so canGoBack is false there and back shows the exit
                // dialog.
                if (mFirstUrlLoaded.equals(webView.getUrl())) {
					view.clearCache(true);
					view.clearHistory();
                    return;
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled before the first loadUrl so the start page runs its scripts.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

	/**
	 * Encodes the bitmap as PNG; PNG is lossless, so the quality value of 100 has no effect on the
	 * output.
	 */
	public byte[] convert(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		return baos.toByteArray();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_test_activity, menu);
		return super.onCreateOptionsMenu(menu);
	}

    /**
     * Guards against showing before the ad has loaded; it reads whichever InterstitialAd the field
     * currently holds.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Away from the start page with history available, it requests a new interstitial, which
        // shows itself when loaded, and steps back one page. Otherwise it asks before finishing.
        if (!mFirstUrlLoaded.equals(webView.getUrl()) && webView.canGoBack()) {

            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    displayInterstitial();
                }
            });
            webView.goBack();
        }else {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Exit!")
                    .setMessage("Are You Sure, You Want To Close?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", null).show();
        }
    }

    @Override
	public void onResume(){

		super.onResume();
        webView.onResume();
        // Starting an already-running service delivers another start command instead of creating a
        // second instance.
        if (internetFlag.equals(true)){

            startService(intent);
            Log.d("Broadcast Receiver", "Starting Service");
            registerReceiver(broadcastReceiver, new IntentFilter("com.dalvaria.beebatv.displayevent"));

        }
	}

    @Override
	public void onPause(){
		super.onPause();
        webView.onPause();
        if (internetFlag.equals(true)){

            // Matches the registration made in onResume under the same condition.
            unregisterReceiver(broadcastReceiver);

        }
	}

    /**
     * Keeps every followed link inside the WebView instead of handing it to another app.
     */
    class Browser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Handles full-screen video by placing the page's custom view over the whole window, then
     * restoring the saved UI state when it closes.
     */
    public class MyWebClient extends WebChromeClient {

        protected FrameLayout mFullscreenContainer;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        private int mOriginalSystemUiVisibility;
        private int mOriginalOrientation;
        private View mCustomView;

        public MyWebClient() {
            super();
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            if (wfamain_web.this == null) {
                return null;
            }

            // The poster is decoded from application resources by its numeric resource id.
            return BitmapFactory.decodeResource(wfamain_web.this.getApplicationContext().getResources(), 2130837573);
        }

        /**
         * Reverses onShowCustomView. It relies on that method having stored the view, the callback
         * and the saved visibility and orientation first.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            setRequestedOrientation(mOriginalOrientation);
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback viewCallback) {
            // A second show request while a view is already up hides the current one and drops the
            // new one.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // Saves the UI visibility and orientation before changing them, so onHideCustomView
            // can restore both.
            mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = viewCallback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Immersive flags hide the status and navigation bars and lay the video out beneath
            // where they were.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key to the default handling, so the back key still reaches onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

}
