package com.gamevil.lib.manager;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stand-in for the library's data manager: the user's consent to pushes, kept in the app's
 * SharedPreferences and accepted until the user declines.
 */
public class GvDataManager {
	private static final GvDataManager instance = new GvDataManager();

	public static GvDataManager shared() {
		return instance;
	}

	public boolean isUserAcceptC2dm(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("userAcceptC2dm", true);
	}

	public void setUserAcceptC2dm(Context context, boolean accept) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("userAcceptC2dm", accept).commit();
	}
}
