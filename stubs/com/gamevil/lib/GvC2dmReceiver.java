package com.gamevil.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gamevil.lib.manager.GvDataManager;

/**
 * Stand-in for the library's push receiver: when the user accepts pushes, each push is handed to
 * onNotification as an intent for the app's launch activity that carries the push's extras.
 */
public abstract class GvC2dmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (GvDataManager.shared().isUserAcceptC2dm(context))
			onNotification(context, context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName()).putExtras(intent));
	}

	public abstract void onNotification(Context context, Intent intent);
}
