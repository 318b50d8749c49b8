package com.tapjoy;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tapjoy offerwall, an ad service that is not rebuilt here: connecting makes the
 * instance, and opening the offerwall is written to the log.
 */
public class TapjoyConnect {
	private static TapjoyConnect instance;
	private final String appId;

	private TapjoyConnect(String appId) {
		this.appId = appId;
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect(appId);
		Log.i("Tapjoy", "connect " + appId);
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	/**
	 * Only logs, unlike Tapjoy, which opens the offerwall screen.
	 */
	public void showOffers() {
		Log.i("Tapjoy", "offerwall " + appId);
	}
}
