package com.gamevil.lib.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the library's utilities: the debug log and its switch, the device's facts, and local
 * pushes, which are alarms that deliver their push to the app's push receiver.
 */
public class GvUtils {
	private static final String PUSH = "com.google.android.c2dm.intent.RECEIVE";
	private static boolean debugLogEnable;

	public static void setDebugLogEnable(boolean enable) {
		debugLogEnable = enable;
	}

	public static void log(String message) {
		if (debugLogEnable)
			Log.d("GvUtils", message);
	}

	public static String getPhoneNumber(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
	}

	public static String getUUID(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String uuid = prefs.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	public static String getUDID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static void setLocalPushNotification(Context context, int id, String title, String sender,
			String message, String url, int seconds) {
		Intent push = new Intent(PUSH).setPackage(context.getPackageName()).putExtra("title", title)
				.putExtra("sender", sender).putExtra("message", message).putExtra("url", url);
		alarms(context).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L,
				PendingIntent.getBroadcast(context, id, push, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	public static void cancelLocalPushNotification(Context context, int id) {
		Intent push = new Intent(PUSH).setPackage(context.getPackageName());
		alarms(context).cancel(PendingIntent.getBroadcast(context, id, push, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	private static AlarmManager alarms(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}
}
