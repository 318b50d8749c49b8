package com.gamevil.nexus2.live;

import android.util.Log;

/**
 * Stand-in for the publisher's sign-in service, which is not rebuilt here: nobody is logged in, a login
 * request reports START (0) and then FAIL (-1), and opening the Live page is written to the log.
 */
public class GamevilLive {
	private static final GamevilLive instance = new GamevilLive();

	public interface GamevilLiveEventListener {
		void onEvent(int event);
	}

	public static GamevilLive shared() {
		return instance;
	}

	public String getLoginId() {
		return null;
	}

	public String getLoginPw() {
		return null;
	}

	public String getLoginString() {
		return null;
	}

	public void requestLogin(GamevilLiveEventListener listener) {
		listener.onEvent(0);
		listener.onEvent(-1);
	}

	public void openLive() {
		Log.i("GamevilLive", "open Live page");
	}
}
