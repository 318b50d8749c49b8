package com.gamevil.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the base activity of the publisher's library: myActivity is the running game activity,
 * and onGameResume() is called when the activity comes back from a pause.
 */
public class GvActivity extends Activity {
	public static Activity myActivity;
	private boolean paused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (paused) {
			paused = false;
			onGameResume();
		}
	}

	public void onGameResume() {
	}
}
