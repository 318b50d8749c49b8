package com.gamevil.lib.news;

import android.util.Log;

/**
 * Stand-in for the news banners of the publisher's library, an ad service that is not rebuilt here:
 * showing and hiding a banner by its id, or hiding all of them, is written to the log.
 */
public class GvNews {

	public static void showNewsBanner(int id) {
		Log.i("GvNews", "show " + id);
	}

	public static void hideNewsBanner(int id) {
		Log.i("GvNews", "hide " + id);
	}

	public static void hideAllNewsBanner() {
		Log.i("GvNews", "hide all");
	}
}
