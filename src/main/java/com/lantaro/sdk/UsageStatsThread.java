/*
 * Records app usage on the device and posts it as JSON-style text to a statistics server, with
 * each request running on its own thread. A caller builds the thread with an action code and up to
 * three string arguments, then starts it. run() takes a class-wide lock so that only one recording
 * step at a time touches the shared preferences and the local store. Stop and event actions write
 * timestamps, durations and counters into SharedPreferences and a StatsDatabase. The launch action
 * later turns them into BASIC, NEWUSER and EVENT messages, each prefixed by a cached device-info
 * fragment, and posts them. Messages that fail to post stay in the store and are retried on a
 * later launch.
 */
package com.lantaro.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.renleno.szicity.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class UsageStatsThread extends Thread {

  /**
   * Appended to the server_base_url string resource in sendToServer to form the POST target.
   */
  private static final String SERVER_PATH = "/sdk/sdk_jk_2.php";
  private static final String TAG = "CmccDataStatisticsThread";
  /**
   * Cap for the message store: when a row is added and the store already holds this many, the
   * oldest row is deleted.
   */
  private static final int MAX_DATABASE_RECORDS = 20;
  /**
   * Event names written to the name column of event rows and sent as EventName; looked up again by
   * queryByName when counting.
   */
  private static final String TAB_CLICK = "SMZY_TABClick";
  private static final String BOOKMARK_ADD = "SMZY_BookMarkAdd";
  private static final String SEARCH_KEYWORD = "SMZY_SearchKeyword";
  private static final String SHARE_COUNT = "SMZY_ShareCount";
  private static final String CHANNEL_STAY = "SMZY_ChannelStay";
  private static final String WIDGET_ADD = "SMZY_WidgetAdd";

  /**
   * Set only by buildCommonInfo; recordWidgetAdd reads it, so it holds a value only after
   * buildCommonInfo has run in this process.
   */
  private static String imei;
  /**
   * Cached fragment of comma-terminated pairs with no braces; every message builder concatenates
   * it as is, so buildCommonInfo must run before any message is built.
   */
  private static String commonInfo = null;
  /**
   * Timeouts in milliseconds: 10000 to connect and 30000 to wait for data on the socket.
   */
  private static final int HTTP_CONNECTION_TIMEOUT = 1000*10;
  private static final int HTTP_SO_TIMEOUT = 3*1000*10;

  // Local store for pending messages and events
  private StatsDatabase database;

  private Context context;
  /**
   * Raw constructor arguments; run() copies them into whichever field the chosen action reads,
   * e.g. action 7 maps them to bookmark name, group and extra.
   */
  private String argument;
  private String argument2;
  private String argument3;
  private String tabName;
  private String searchKeyword;
  private String bookmarkName;
  private String bookmarkGroup;
  private String bookmarkExtra;
  private String eventKey;
  private String channelName;
  private String widgetName;
  private String loginMsid;
  /**
   * Action code dispatched by run(), 0 to 12; any other value records nothing.
   */
  private int action;

  /**
   * Static, so every instance shares it and concurrent threads run their recording steps one after
   * another.
   */
  private static final Object lock = new Object();

  /**
   * Used for actions that need no arguments, such as launch (0), stop (1), crash log (3) and share
   * (9).
   */
  UsageStatsThread(Context context, int action) {
    this.context = context;
    this.action = action;
  }
  
  /**
   * Argument-carrying form; unused trailing arguments may be passed as null since only the chosen
   * action reads them.
   */
  UsageStatsThread(Context context, String argument, String argument2, String argument3, int action) {
	    this.context = context;
	    this.argument = argument;
	    this.argument2 = argument2;
	    this.argument3 = argument3;
	    this.action = action;
	  }

  /**
   * Pads single digits with a leading zero, e.g. 7 gives "07"; values of 10 or more are returned
   * unchanged, e.g. 12 gives "12".
   */
  private static String to2DigitNumber(int n) {
    if (n >= 10) {
      return String.valueOf(n);
    } else {
      return "0" + String.valueOf(n);
    }
  }

  /**
   * Builds "key":"value", pairs each ending in a comma, so a caller can put them right after its
   * opening MsgType pair and append more pairs. It stores the result in commonInfo and the device
   * id in imei as side effects.
   */
  public static String buildCommonInfo(Context context){
      String info = "";
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      imei = tm.getDeviceId();
      info += "\"IMEI\":\"" + imei + "\",";
      // UDID and MSID are always sent as empty strings here.
      info += "\"UDID\":\"\",";
      tm.getLine1Number();
      info += "\"MSID\":\"\",";
      String iccid = tm.getSimSerialNumber();
      info += "\"ICCID\":\"" + iccid + "\",";
      // A null result means the meta-data was missing or unreadable; a fixed literal is sent
      // instead.
      String appkey = readAppKey(context);
      if(appkey == null){
          appkey = "APP_KEY_PLACEHOLDER";
      }
      info += "\"AppKey\":\"" + appkey + "\",";
		// Stays "unknown" when the package lookup throws.
		String version = "unknown";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(),0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		info += "\"AppVersion\":\"" + version + "\",";
      info += "\"OSType\":\"Android\",";
      info += "\"OSVersion\":\"" + Build.VERSION.RELEASE + "\",";
      info += "\"SDKVersion\":\"" + "2.4.0" + "\",";
      String channel = readChannel(context);
      if(channel == null){
          channel = "UNKNOWN";
      }
      info += "\"Channel\":\"" + channel+ "\",";
      info += "\"DeviceModel\":\"" + Build.MODEL+ "\",";
      DisplayMetrics metrics = new DisplayMetrics();
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      wm.getDefaultDisplay().getMetrics(metrics);
      // Width and height in pixels joined by an asterisk, e.g. 720*1280.
      String resolution = Integer.toString(metrics.widthPixels) + "*" + Integer.toString(metrics.heightPixels);
      info += "\"Resolution\":\"" + resolution+ "\",";
      // Only the first element, the network type, is sent; the subtype in the second element is
      // not used here.
      String[] network = readNetworkType(context);
      info += "\"Network\":\"" + network[0]+ "\",";
      String operator = tm.getNetworkOperatorName();
      info += "\"Operator\":\"" + operator + "\",";
      String wMac = readWifiMac(context);
      info += "\"WMAC\":\"" + wMac + "\",";
      // Hyphen-joined addresses of paired devices, or an empty string when Bluetooth is missing,
      // off, or has no pairings.
      String bMac = readBluetoothAddresses(context);
      info += "\"BMAC\":\"" + bMac + "\",";
      commonInfo = info;
      return info;
  }

  /**
   * JSONObject.quote escapes the crash text and adds the surrounding quotes, so the multi-line log
   * with quotes stays one valid JSON string value.
   */
  private static String buildErrorMessage(Context context, String errorContext){
      String message = "{\"MsgType\":\"ERROR\",";    	  
      message += commonInfo;
      message += "\"ErrorContext\":" + JSONObject.quote(errorContext) + ",";
      message += "\"ErrorTime\":\"" + currentTimeString() + "\"}";
      return message;
  }

  /**
   * Session times come from preferences exactly as stored, so empty strings are sent when no
   * session has been recorded yet.
   */
  private String buildBasicMessage(Context context, String launchTime, String terminateTime, String duration){
      String message = "{\"MsgType\":\"BASIC\",";    	  
      message += commonInfo;
      message += "\"LaunchTime\":\"" + launchTime;
      message += "\",\"TerminateTime\":\"" + terminateTime;
      message += "\",\"Duration\":\"" + duration + "\"}";
      return message;
  }

  /**
   * The current time is used as the first launch time, since this message is attempted only on the
   * launch that still sees the new_user flag.
   */
  private static String buildNewUserMessage(Context context){
      String message = "{\"MsgType\":\"NEWUSER\",";    	  
      message += commonInfo;
      message += "\"FirstLaunchTime\":\"" + currentTimeString()+ "\"}";
      return message;
  }

  /**
   * Starts with a comma and leaves the EventMsg array open, so it can only follow another complete
   * object; the caller appends event objects and must close with "]}".
   */
  private static String buildEventHeader(Context context){
      String message = ",{\"MsgType\":\"EVENT\",";    	  
      message += commonInfo;
      SharedPreferences prefs = getPrefs(context);
      // Null when no login has been recorded, and concatenation then writes the text null into the
      // value.
      String msid = prefs.getString("login_MSID", null);
      message += "\"LoginMSID\":\"" + msid + "\",\"EventMsg\":[";
      return message;
  }

  /**
   * Builds one EventMsg entry; a null tag becomes an empty quoted string, and the count is sent as
   * a quoted number string.
   */
  private static String buildEventMessage(String name, String tag, int acc, String firstTime, String lastTime){
      String message = "{\"EventName\":\"";
      message += name + "\",";
      if(tag == null){
          tag = "";
      }
      // Only the tag is escaped with quote; name and times are inserted raw between quotes.
      message += "\"ParaTAG\":" + JSONObject.quote(tag) + ",";
      message += "\"EventACC\":\"" + String.valueOf(acc) + "\",";
      message += "\"FirstTime\":\"" + firstTime + "\",";
      message += "\"LastTime\":\"" + lastTime + "\"}";
      return message;
  }

  /**
   * Runs on each launch. It stores the launch time and sends the one-time NEWUSER message. It then
   * gathers stored events into one EVENT message and, if enough time has passed or events are
   * waiting, posts the previous session's BASIC message together with the events and any backlog.
   * Finally it resets the session counters.
   */
  private void recordLaunch() {
    SharedPreferences prefs = getPrefs(context);
    String time = currentTimeString();
      long now = System.currentTimeMillis();
      // recordStop subtracts this value to compute how long this session lasted.
      prefs.edit().putLong("start_time_in_millis", now).commit();
      
      long lastStopInMillis = prefs.getLong("stop_time_in_millis", 0);
      
      // Send when at least 30 seconds have passed since the last stop
      boolean needSend = false;
      // With the default stop time of 0 the check always passes. A relaunch 20 seconds after a
      // stop fails it, so no BASIC message is sent, start_time and duration are not reset below,
      // and the next stop adds to the same session's duration.
      if((now - lastStopInMillis) >= 30 * 1000){
          needSend = true;
      }
    
    boolean isNewUser = prefs.getBoolean("new_user", true);
    // The flag is cleared whether or not the send succeeds, so NEWUSER is attempted only once per
    // install of the preferences.
    if(isNewUser) {
        String newUserMessage = buildNewUserMessage(context);
        if(sendToServer(context, newUserMessage, 0, 1, 0, 0)){
            prefs.edit().putBoolean("new_user", false).commit();
        } else {
            prefs.edit().putBoolean("new_user", false).commit();
        }
    }
    
    // Values of the previous session, written by recordStop and by the reset at the end of the
    // previous launch.
    String startTime = prefs.getString("start_time", "");
    String endTime = prefs.getString("end_time", "");
    String duration = prefs.getString("duration", "");
    boolean dataInDb = prefs.getBoolean("msg_in_database", false);
    boolean eventInDb = prefs.getBoolean("event_in_database", false);
    
    String eventMessage = null;
      int eventNumber = 0;
      // Store type 1 holds event rows; type 0 (used below) holds whole pending messages.
      database = new StatsDatabase(context, 1);
      database.open();
      // Collect the stored events into one EVENT message
      Cursor cursor = database.queryAll();
        int eventPoolCount = cursor.getCount();
        // Builds the header plus one entry per row, with commas between entries; eventNumber is
        // passed to sendToServer as the event count.
        if(cursor != null && eventPoolCount > 0){
            int cCount = cursor.getColumnIndex("count");
            int cName = cursor.getColumnIndex("name");
            int cText = cursor.getColumnIndex("text");
            int cStart = cursor.getColumnIndex("start");
            int cEnd = cursor.getColumnIndex("end");
            eventMessage = buildEventHeader(context);
            cursor.moveToFirst();
            for(int i = 0; i < eventPoolCount; i++){
                int count = cursor.getInt(cCount);
                String name = cursor.getString(cName);
                String text = cursor.getString(cText);
                String start = cursor.getString(cStart);
                String end = cursor.getString(cEnd);
                if(i != 0){
                    eventMessage += ",";
                }
                String message = buildEventMessage(name, text, count, start, end);
                eventMessage += message;
                eventNumber++;
                cursor.moveToNext();
            }
            eventMessage += "]}";
        }
      cursor.close();
      database.close();
      
      
      // Waiting events force a send even when the 30-second gap has not passed.
      if(eventMessage != null){
    	  needSend = true;
      }
    
      boolean msgSucceed = false;
      if(needSend){ 	  
          // No stored backlog: the previous session is sent only for a returning user, since a new
          // user has no previous session.
          if(!dataInDb){ 	  
              if(!isNewUser){
                  String basicMessage = buildBasicMessage(context, startTime, endTime, duration);
                  // Events ride along only when the event flag is set, making the text one array
                  // of two objects once sendToServer wraps it.
                  if(eventInDb){
                      basicMessage += eventMessage;
                  }
                  if(sendToServer(context, basicMessage, 1, 0, eventNumber, 0)){
                      Log.i(TAG, "SendStatisticsData 1 Complected");
                      msgSucceed = true;
                  } else {
                      // On failure the combined BASIC and EVENT text is kept as a single message
                      // row and the backlog flag is set for the next launch.
                      database = new StatsDatabase(context, 0);
                      database.open();
                      database.insert(0, basicMessage, null, null, null, 0);
                      database.close();
                      prefs.edit().putBoolean("msg_in_database", true).commit();
                  }
              } 
          } else {
              // Backlog exists: stored messages go out first as one batch, and the current BASIC
              // message is handled separately.
              String basicMessage = buildBasicMessage(context, startTime, endTime, duration);
              database = new StatsDatabase(context, 0);
              database.open();
              Cursor dataPool = database.queryAll();
              int dataPoolCount = dataPool.getCount();
              if(dataPool != null && dataPoolCount > 0){
                  int cId = dataPool.getColumnIndex("_id");
                  int cText = dataPool.getColumnIndex("text");
                  dataPool.moveToFirst();
                  String message = "";
                  // Stored rows are joined with commas so each becomes an item of the bracketed
                  // array sendToServer builds.
                  for(int i = 0; i < dataPoolCount; i++){
                      if(i != 0){
                          message += ",";
                      }
                      message += dataPool.getString(cText);
                      dataPool.moveToNext();
                  }
                  if(eventInDb) {
                      message += eventMessage;
                  }
                  // The backlog count is passed as msgNum; on success the backlog is emptied
                  // before the current session is sent on its own.
                  if(sendToServer(context, message, dataPoolCount, 0, eventNumber, 0)){
                      Log.i(TAG, "SendStatisticsData  Complected num = " + String.valueOf(dataPoolCount)+"Event = "+ String.valueOf(eventNumber));

                      database.deleteAllMessages();
                      msgSucceed = true;
                      prefs.edit().putBoolean("msg_in_database", false).commit();
                      if(sendToServer(context, basicMessage, 1, 0, 0, 0)){
                          Log.i(TAG, "SendStatisticsData 1 Complected");
                      } else {
                          // The current session is re-stored, and the oldest row is dropped when
                          // the earlier count had reached the cap.
                          database.insert(0, basicMessage, null, null, null, 0);
                          // Make sure there are maximum MAX_DATABASE_RECORDS records in database
                          if(dataPoolCount >= MAX_DATABASE_RECORDS){
                              dataPool.moveToFirst();
                              int id = dataPool.getInt(cId);
                              database.delete(id);
                          }
                          prefs.edit().putBoolean("msg_in_database", true).commit();
                      }
                      
                  } else {
                      // Backlog send failed: the current session is appended behind it. With 20
                      // rows stored, the insert makes 21 and deleting the first row's id brings it
                      // back to 20.
                      database.insert(0, basicMessage, null, null, null, 0);
                      // Make sure there are maximum MAX_DATABASE_RECORDS records in database
                      if(dataPoolCount >= MAX_DATABASE_RECORDS){
                          dataPool.moveToFirst();
                          int id = dataPool.getInt(cId);
                          database.delete(id);
                      }
                      prefs.edit().putBoolean("msg_in_database", true).commit();
                      msgSucceed = false;
                  }
              } else {
                  // The flag was set but the store was empty, so this behaves like the no-backlog
                  // branch, sending BASIC with any events.
                  if(eventInDb) {
                      basicMessage += eventMessage;
                  }
                  if(sendToServer(context, basicMessage, 1, 0, eventNumber, 0)){
                      msgSucceed = true;
                      Log.i(TAG, "SendStatisticsData 1 Complected "+"Num = " + String.valueOf(1) + " EventNum = " + String.valueOf(eventNumber));
                  } else {
                      database.insert(0, basicMessage, null, null, null, 0);
                      prefs.edit().putBoolean("msg_in_database", true).commit();
                      msgSucceed = false;
                  }
              }
              dataPool.close();
              database.close();
          }
          // Stored events are deleted only after a send that reported success, so failed events
          // remain for the next launch.
          if(msgSucceed){
              database = new StatsDatabase(context, 1);
              database.open();
              database.deleteAllEvents();
              database.close();
              prefs.edit().putBoolean("event_in_database", false).commit();
          }
      }
    
	// Starts the new session: start_time becomes this launch and duration resets to "0" so
	// recordStop counts from zero.
	if (needSend) {
		prefs.edit().putString("start_time", time).commit();
		prefs.edit().putString("duration", "0").commit();
	}
	
   }

  public static void logPayload(String payload) {

  }

/**
 * Checks if there is at least one network connection
 * @param context Android application context.
 * @return Flag presenting current network connectivity status.
 */
public static boolean hasNetworkConnection(Context context) {
    // Without the network-state permission no query is made and the result is false.
    PackageManager pkgManager = context.getPackageManager();
    if (pkgManager.checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName())
            == PackageManager.PERMISSION_GRANTED) {
        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connManager != null){
            NetworkInfo[] infoArr = connManager.getAllNetworkInfo();
            if(infoArr != null){
                for (int i = 0; i < infoArr.length; i++) {
                    // Any connected network counts, e.g. Wi-Fi disconnected but mobile connected
                    // returns true.
                    if (infoArr[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
    }
    return false;
}

  /**
   * Counts visits per page key, which is used directly as the event name. The first visit inserts
   * a row with count 1 and start and end set to now. Later visits keep start, set end to now and
   * add one to the count.
   */
  private void recordPageEnter() {
    SharedPreferences prefs = getPrefs(context);
    String time = currentTimeString();
    
    // Remember data in database
    database = new StatsDatabase(context, 1);
    database.open();
    Cursor cursor = database.queryByName(eventKey);
    int count = cursor.getCount();
    if(cursor != null && count >= 1) {
        int cId = cursor.getColumnIndex("_id");
        int cCount = cursor.getColumnIndex("count");
        int cStart = cursor.getColumnIndex("start");
        cursor.moveToFirst();
        int id = cursor.getInt(cId);
        int acc = cursor.getInt(cCount);
        String start = cursor.getString(cStart);
        database.update(id, 1, null, eventKey, start, time, acc + 1);
    } else {
        database.insert(1, null, eventKey, time, time, 1);
    }
    cursor.close();
    database.close();
    prefs.edit().putBoolean("event_in_database", true).commit();
  }
  
  /**
   * Stores the login time and MSID, then inserts a Comm_Logon event whose tag is the stored login
   * time and the current time joined by a pipe. buildEventHeader later reads the MSID stored here.
   */
  private void recordLogin() {
	    SharedPreferences prefs = getPrefs(context);
	    String time = currentTimeString();
	    prefs.edit().putString("login_time", time).commit();
	    prefs.edit().putString("login_MSID", loginMsid).commit();
	    String loginTime = prefs.getString("login_time", null);
	    if(loginTime != null){
	    	//to record login time
	    	this.recordTimedEvent(loginTime+"|"+time, "Comm_Logon", time, time);
	    }
	  }

  /**
   * Only updates preferences; no event row is written for a logout.
   */
  private void recordLogout() {
	    SharedPreferences prefs = getPrefs(context);
	    String time = currentTimeString();
	    prefs.edit().putString("logout_time", time).commit();
	    prefs.edit().putString("login_MSID", loginMsid).commit();
	  }

  /**
   * One counted row per tab name, e.g. two clicks on the same tab give one row with count 2.
   */
  private void recordTabClick() {
	    recordCountedEvent(tabName, TAB_CLICK);
	  }
  
  private void recordBookmarkAdd(){
	    // Name, group and extra are joined with pipes into the event tag.
	    String key = bookmarkName+"|"+bookmarkGroup+"|"+bookmarkExtra;
	    String time = currentTimeString();
	    this.recordTimedEvent(key, BOOKMARK_ADD, time, time);
  }
  
  /**
   * Every search inserts its own row with count 1; repeated keywords are not merged.
   */
  private void recordSearch(){
    String time = currentTimeString();
    this.recordTimedEvent(searchKeyword, SEARCH_KEYWORD, time, time);
}
  
  /**
   * Null text means all shares fall into one row whose count grows with each share.
   */
  private void recordShare(){
	    recordCountedEvent(null, SHARE_COUNT);
	  }
  
  /**
   * The enter time is keyed by channel name, so entering again overwrites the earlier time.
   */
  private void recordEnterChannel(){
	    SharedPreferences prefs = getPrefs(context);
	    String time = currentTimeString();
	    prefs.edit().putString(channelName+"_enter_time", time).commit();
  }
  
  /**
   * The tag joins channel, enter time and exit time with pipes; no event is recorded if this
   * channel has no stored enter time.
   */
  private void recordExitChannel(){
	    SharedPreferences prefs = getPrefs(context);
	    String exitTime = currentTimeString();
	    prefs.edit().putString(channelName+"_exit_time", exitTime).commit();
	    String enterTime = prefs.getString(channelName+"_enter_time", null);
	    if(enterTime != null){
	    	this.recordTimedEvent(channelName+"|"+enterTime+"|"+exitTime, CHANNEL_STAY, exitTime, exitTime);
	    }
}
  
  /**
   * A per-widget preference flag lets each widget name be recorded only once; the tag carries the
   * cached device id from buildCommonInfo.
   */
  private void recordWidgetAdd(){
	    SharedPreferences prefs = getPrefs(context);
	    if(!prefs.getBoolean(widgetName+"_"+WIDGET_ADD, false)){
	    	String time = currentTimeString();
	    	this.recordTimedEvent(widgetName+"|"+"IMEI="+imei, WIDGET_ADD, time, time);
	    	prefs.edit().putBoolean(widgetName+"_"+WIDGET_ADD, true).commit();
	    }
}
	

  /**
   * Looks through rows with this event name for one whose text equals info, or whose text is null,
   * and adds one to its count and moves its end time to now. If none matches, it inserts a new row
   * with count 1. The start time is kept from the first occurrence.
   */
  private void recordCountedEvent(String info, String identifier) {
      SharedPreferences prefs = getPrefs(context);
      String time = currentTimeString();
      // Remember data in database
      database = new StatsDatabase(context, 1);
      database.open();
      Cursor cursor = database.queryByName(identifier);
      int count = cursor.getCount();
      if(cursor != null && count >= 1){
          int cId = cursor.getColumnIndex("_id");
          int cCount = cursor.getColumnIndex("count");
          int cStart = cursor.getColumnIndex("start");
          int cText = cursor.getColumnIndex("text");
          cursor.moveToFirst();
          boolean needToAdd = true;
          for(int i = 0; i < count; i++){
              int id = cursor.getInt(cId);
              int acc = cursor.getInt(cCount);
              String start = cursor.getString(cStart);
              String txt = cursor.getString(cText);
              // A row with null text is taken as a match for any info, which is how info-less
              // events such as shares keep a single row.
              if(txt == null){
                  needToAdd = false;
                  database.update(id, 1, info, identifier, start, time, acc + 1);
                  break;
              } else if(txt.equals(info)){
                  needToAdd = false;
                  database.update(id, 1, info, identifier, start, time, acc + 1);
                  break;
              }
              cursor.moveToNext();
          }
          if(needToAdd){
              database.insert(1, info, identifier, time, time, 1);
          }
      } else {
          database.insert(1, info, identifier, time, time, 1);
      }
      cursor.close();
      database.close();
      prefs.edit().putBoolean("event_in_database", true).commit();
  }

  /**
   * Always inserts a fresh row with count 1 and the given times; unlike recordCountedEvent nothing
   * is merged.
   */
  private void recordTimedEvent(String info, String identifier, String start, String end) {
      SharedPreferences prefs = getPrefs(context);
      // Remember data in database
      database = new StatsDatabase(context, 1);
      database.open();
      database.insert(1, info, identifier, start, end, 1);
      database.close();
      prefs.edit().putBoolean("event_in_database", true).commit();
  }

  /**
   * Wraps recent error-log output as an ERROR message and stores it rather than sending it; it
   * goes out with the backlog on a later launch. commonInfo must already be built for the message
   * prefix.
   */
  private void saveCrashLog() {
    SharedPreferences prefs = getPrefs(context);
    String crashReport = readLogcatErrors(context);
    if (crashReport != null && crashReport.length() > 0) {
      logPayload(crashReport);
      String errorMessage = buildErrorMessage(context, crashReport);
      database = new StatsDatabase(context, 0);
      database.open();
      database.insert(0, errorMessage, null, null, null, 0);
      Cursor cursor = database.queryAll();
      // The cursor is taken after the insert, so the count includes the new row: at 20 rows the
      // oldest is deleted, leaving 19.
      if(cursor.getCount() >= MAX_DATABASE_RECORDS){
          int cId = cursor.getColumnIndex("_id");
          cursor.moveToFirst();
          int id = cursor.getInt(cId);
          database.delete(id);
      }
      cursor.close();
      database.close();
      prefs.edit().putBoolean("msg_in_database", true).commit();
    }
  }

  /**
   * Adds the seconds since the last launch to the stored duration. For example, a stored "30" and
   * a session of 45900 ms give 45 whole seconds and a new duration of "75". It also records the
   * stop time that the next launch compares against its 30-second gap.
   */
  private void recordStop() {
	    SharedPreferences prefs = getPrefs(context);
	    String stopTimeStr = currentTimeString();
	    long now = System.currentTimeMillis();
	    long currentDurationInMillis = now - prefs.getLong("start_time_in_millis", 0);
	    long currentDurationInSec = currentDurationInMillis / 1000;
	    String durationStr = prefs.getString("duration", null);
	    long duration = 0;
	    if (durationStr != null) {
	      duration = Integer.parseInt(durationStr) + currentDurationInSec;
	    } else {
	      duration = currentDurationInSec;
	    }
	    prefs.edit().putString("end_time", stopTimeStr).commit();
	    prefs.edit().putLong("stop_time_in_millis", now).commit();
	    prefs.edit().putString("duration", String.valueOf(duration)).commit();
  }

  public static void logError(String error) {
    Log.e(TAG, error);
  }

	  /**
	   * Calendar months are 0-based, hence the +1. Year, month and day are not padded, while hour,
	   * minute and second are padded to two digits.
	   */
	  private static String currentTimeString() {
	    Calendar c = Calendar.getInstance();
	    String time = "";
	    time += c.get(Calendar.YEAR) + "-";
	    time += (c.get(Calendar.MONTH) + 1) + "-";
	    time += c.get(Calendar.DATE);
	    time += " ";
	    time += to2DigitNumber(c.get(Calendar.HOUR_OF_DAY)) + ":";
	    time += to2DigitNumber(c.get(Calendar.MINUTE)) + ":";
	    time += to2DigitNumber(c.get(Calendar.SECOND));
	    return time;
	  }
	  
  /**
   * Reads and trims the channel from application meta-data; returns null when the key is absent,
   * and any exception during lookup is logged and also yields null.
   */
  private static String readChannel(Context context) {
	String value = null;
    try {
      ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
        context.getPackageName(), PackageManager.GET_META_DATA);
      if (applicationInfo != null) {
        value = applicationInfo.metaData.getString("SZICITY_CHANNEL");
        if(value == null){
          logError("Could not read SZICITY_CHANNEL meta-data from AndroidManifest.xml.");     
        } else {
          value = value.trim();
        }
      }
    } catch (Exception e) {
      logError("Could not read SZICITY_CHANNEL meta-data from AndroidManifest.xml.");
      e.printStackTrace();
    }
    return value;
  }

  /**
   * Same lookup as readChannel for the app key: trimmed value, or null when absent or the lookup
   * throws.
   */
  private static String readAppKey(Context context) {
    String value = null;
    try {
      ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
          context.getPackageName(), PackageManager.GET_META_DATA);
      if (applicationInfo != null) {
        value = applicationInfo.metaData.getString("SZICITY_APPKEY");
        if(value == null){
            logError("Could not read SZICITY_APPKEY meta-data from AndroidManifest.xml.");     
        } else {
            value = value.trim();
        }
      }
    } catch (Exception e) {
      logError("Could not read SZICITY_APPKEY meta-data from AndroidManifest.xml.");
      e.printStackTrace();
    }
    return value;
  }
  
	/**
	 * Returns {type, subtype}, defaulting to NotReachable and Unknown. Wi-Fi wins when connected.
	 * A connected mobile network sets the type to the two-digit configuration MNC and the subtype
	 * to its name.
	 */
	private static String[] readNetworkType(Context context){
		String[] networkType = {"NotReachable","Unknown"};
	    if (context.getPackageManager().checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE,
	    		context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
	    	networkType[0] = "NotReachable";
	    } else {
	    	ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	if(conn == null){
	    		networkType[0] = "NotReachable";
	    	} else {
	    		NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    		if(wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
	    			networkType[0] = "WiFi";
	    		} else {
	    			NetworkInfo mobileInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    			if(mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
	    				networkType[0] = to2DigitNumber(context.getResources().getConfiguration().mnc);
	    				networkType[1] = mobileInfo.getSubtypeName();
	    			}
	    		}
	    	}
	    }
		
		return networkType;
	}
  
  /**
   * MAC address of the Wi-Fi interface as reported by WifiManager's current connection info.
   */
  private static String readWifiMac(Context context){
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      return wifiInfo.getMacAddress();
  }

  /**
   * Joins paired device addresses with hyphens, e.g. two devices give "addr1-addr2". The result is
   * empty when there is no adapter, Bluetooth is off or nothing is paired.
   */
  private static String readBluetoothAddresses(Context context) {
      String ret = "";
      BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      if (bluetoothAdapter == null) {
      	// Device does not support Bluetooth
      } else if (!bluetoothAdapter.isEnabled()) {
      	// Bluetooth is not enabled
      } else {
		// Bluetooth is enabled
		// If there are paired devices
		Set<BluetoothDevice> pairedDevices = bluetoothAdapter
				.getBondedDevices();
		if (pairedDevices.size() > 0) {
			Iterator<BluetoothDevice> it = pairedDevices.iterator();
			while(it.hasNext()){
				BluetoothDevice device = it.next();
		        ret += device.getAddress();
		        if(it.hasNext()){
		        	ret += "-";
		        }
			  }
			}
		}
      return ret;
  }

	/**
	 * All persisted state lives in one private preferences file whose name includes the package
	 * name.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("cmcc_data_statistics_setting_"
				+ context.getPackageName(), Context.MODE_PRIVATE);
	}

  /**
   * Dumps error-priority log lines in raw format and returns them only when some line mentions
   * "exception" (any case) and some line contains the package name; otherwise it returns an empty
   * string. The two checks may be met by different lines. Lines with "thread attach failed" are
   * left out of the text.
   */
  private static String readLogcatErrors(Context context) {
    String log = "";
    Process process = null;
    try {
      String packageName = context.getPackageName();

      ArrayList<String> commandLine = new ArrayList<String>();
      commandLine.add("logcat");
      commandLine.add("-d");
      commandLine.add("-v");
      commandLine.add("raw");
      commandLine.add("-s");
      commandLine.add("*:E");

      // The -d flag makes logcat print the current buffer and exit, so the read loop below reaches
      // end of stream.
      process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
      BufferedReader bufferedReader = new BufferedReader(
        new InputStreamReader(process.getInputStream()),1024);

      String line = bufferedReader.readLine();
      boolean hasException = false;
      boolean isTargetException = false;
      while (line != null)
      {
        if (line.indexOf("thread attach failed") < 0) {
          log += line + '\n';
        }
        if(hasException == false && line.toLowerCase().indexOf("exception") >= 0) {
          hasException = true;
        }
        if(isTargetException == false) {
          if(line.indexOf(packageName) >= 0) {
            isTargetException = true;
          }
        }
        line = bufferedReader.readLine();
        
      }
      if(log.length() <= 0 || hasException == false || isTargetException == false) {
        log = "";
      }
    } catch (Exception e) {
      logError("Failed to catch error log");
      e.printStackTrace();
      log = "";
    } finally {
      // The child process is destroyed on every path, including after an exception.
      if (process != null) {
        process.destroy();
      }
    }
    return log;
  }

  /**
   * Reads the whole stream, adding a newline after each line, and always closes it; null is
   * returned when reading or closing fails.
   */
  private static String convertStreamToString(InputStream is) {
    BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
    StringBuilder sb = new StringBuilder();
    String line = null;
    boolean complete = false;
    try {
      while ((line = reader.readLine()) != null) {
        sb.append(line + "\n");
      }
      complete = true;
    } catch (IOException e) {
      logError("Caught IOException in convertStreamToString() 1");
      e.printStackTrace();
    } finally {
      try {
        is.close();
      } catch (IOException e) {
        logError("Caught IOException in convertStreamToString() 3");
        e.printStackTrace();
        return null;
      }
    }
    // A failed read yields null instead of partial content
    return complete ? sb.toString() : null;
  }

  /**
   * Wraps the text in brackets to form one JSON array and posts it. It returns true only for HTTP
   * 200 with a body that passes isValidResponse. Null input, no connection, another status, a
   * missing body or an exception all give false.
   */
  public static boolean sendToServer(Context context, String subVal, int msgNum, int userNum, int eventNum, int errorNum){
      if(subVal == null){
          return false;
      }
      if (!hasNetworkConnection(context)) {
          return false;
      } else {
    	  InputStream resultVal = null;
          HttpPost httpPost = new HttpPost(context.getString(R.string.server_base_url) + SERVER_PATH);
          BasicHttpParams httpParameters = new BasicHttpParams();
          //设置连接超时
          HttpConnectionParams.setConnectionTimeout(httpParameters, HTTP_CONNECTION_TIMEOUT);
          //Set socket timeout
          HttpConnectionParams.setSoTimeout(httpParameters, HTTP_SO_TIMEOUT);
          DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
          httpPost.addHeader("Content-Type", "text/html");
          // Callers pass comma-joined objects, e.g. a BASIC object followed by an EVENT object,
          // and the brackets make them one array.
          String dataString = "["+subVal+"]";
          logPayload(dataString);
          
          try {
        	  httpPost.setEntity(new StringEntity(dataString, "UTF-8"));
              HttpResponse httpResponse = httpClient.execute(httpPost);
              if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            	  HttpEntity resEntity = httpResponse.getEntity();
            	  if (resEntity != null) {
            		  resultVal = resEntity.getContent();
            		  String s = convertStreamToString(resultVal);
                                logPayload(s);
            		  if(isValidResponse(s, msgNum, userNum, eventNum, errorNum)) {
                      return true;
            		  } else {
                      return false;
                    }
            	  }
              }
          } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
          } catch (ClientProtocolException e) {
              e.printStackTrace();
          } catch (IOException e) {
              e.printStackTrace();
          }
      }
      return false;
  }

  /**
   * Requires all four markers to appear after the first character; a marker at index 0 counts as
   * missing.
   */
  private static boolean isValidResponse(String responseString, int msgNum, int userNum, int eventNum, int errorNum) {
      if(responseString == null || responseString.indexOf("lanunchlog:") <= 0 || responseString.indexOf("newuserlog:") <= 0 || responseString.indexOf("eventlog:") <= 0 || responseString.indexOf("errorlog:") <= 0){
          return false;
      }
      return true;
  }
  
  @Override
  public void run()  {
    
	  // Exceptions from any action are logged here instead of ending the thread abnormally.
	  try {
      // Handling requests
      synchronized (lock) {
        if (context == null) {
          logError("unexpected null context");
        } else if (action == 0) {
          // Launch has its own catch so that its failure logs a launch-specific message.
          try {
            recordLaunch();
          } catch (Exception e) {
            logError("Exception occurred in CmccDataStatistics.onStart(). ");
            e.printStackTrace();
          }
        } else if (action == 1) {
          recordStop();
        } else if (action == 2) {
          // Each branch copies the raw arguments into the field its recording method reads before
          // calling it.
          eventKey = argument;
          recordPageEnter();
        } else if (action == 3) {
          saveCrashLog();
        } else if (action == 4) {
            loginMsid = argument;
        	recordLogin();
        } else if (action == 5) {
        	loginMsid = argument;
          recordLogout();
        } else if (action == 6) {
        	tabName = argument;
          recordTabClick();
        } else if (action == 7) {
        	bookmarkName = argument;
        	bookmarkGroup = argument2;
        	bookmarkExtra = argument3;
          recordBookmarkAdd();
        } else if (action == 8) {
        	searchKeyword = argument;
          recordSearch();
        } else if (action == 9) {
          recordShare();
        } else if (action == 10) {
        	channelName = argument;
          recordEnterChannel();
        } else if (action == 11) {
        	channelName = argument;
          recordExitChannel();
        } else if (action == 12) {
        	widgetName = argument;
          recordWidgetAdd();
        }
      }
    } catch (Exception e) {
      logError("Exception occurred when recording usage.");
      e.printStackTrace();
    }
  }

}
