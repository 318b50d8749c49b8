package com.gamevil.nexus2.cpi;

/**
 * Stand-in for the gifts and offerwall of the publisher's library. There is no gift server here: the
 * offerwall stays off and every gift request is answered as failed.
 */
public class GiftData {
	public static boolean isOfferwallEnabled = false;

	public static void requestGift(GamevilGiftListener listener) {
		listener.onGetGiftFailed("No gift server");
	}
}
