package com.gamevil.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.gamevil.lib.profile.GvProfileData;

/**
 * Stand-in for the library's licence check. Its licence server here always refuses: the refusal is
 * shown and the activity finishes without starting the game.
 */
public class GvDrmActivity extends Activity {

	public void startGameActivity() {
		if (isLicensed()) {
			Bundle profile = GvProfileData.getProfileBundle();
			startActivity(new Intent().setClassName(this, profile.getString("componentName"))
					.putExtras(profile));
		} else {
			Toast.makeText(this, "License check failed", Toast.LENGTH_LONG).show();
		}
		finish();
	}

	/** The licence server's answer: this stand-in's server always refuses. */
	private boolean isLicensed() {
		return false;
	}
}
