package com.gamevil.nexus2.cpi;

import org.json.JSONObject;

/** The publisher's library answers a gift request through this. */
public interface GamevilGiftListener {
	void onGetGift(JSONObject json);

	void onGetGiftFailed(String message);
}
