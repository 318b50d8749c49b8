package jp.quatenex.SJLGPHERO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class gameActivityTest {
	private ActivityController<gameActivity> controller;
	private gameActivity activity;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(gameActivity.class).setup();
		activity = controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String log(String tag) {
		idle();
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			log.append(item.msg).append('\n');
		return log.toString();
	}

	private static void assertSent(String message) {
		assertTrue(log("Unity"), log("Unity").contains(message + "\n"));
	}

	@Test
	public void gameShowsThePlayerWithTheOverlayOnTop() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(0).isFocused());
		assertTrue(log("Unity").contains("init gles_mode 1"));
		View overlay = content.getChildAt(1);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);
		assertEquals(View.GONE, overlay.findViewById(R.id.btn_live).getVisibility());
		assertEquals(View.GONE, overlay.findViewById(R.id.btn_offer).getVisibility());
	}

	@Test
	public void focusIsSentToUnityInverted() {
		activity.onWindowFocusChanged(false);
		assertSent("GUIEventHandler.onWindowFocusChanged(true)");
	}

	@Test
	public void resumeAfterPauseReachesTheListenerOnceOneIsSet() {
		controller.pause().resume();
		assertSent("pause");
		assertSent("resume");
		assertFalse(log("Unity").contains("onGameResume"));

		activity.setUnityListerner("Sound");
		controller.pause().resume();
		assertSent("Sound.onGameResume(Do Sound Resume!!)");
	}

	@Test
	public void giftCallbacksReachUnity() throws Exception {
		activity.setUnityListerner("Gift");
		activity.onGetGift(new JSONObject("{ \"gold\" : 5 }"));
		activity.onGetGiftFailed("busy");
		assertSent("Gift.onGetGift({\"gold\":5})");
		assertSent("Gift.onGetGiftFailed(busy)");
	}

	@Test
	public void volumeKeysMoveTheMusicStreamAndOtherKeysNeedPlayerAndSuperclass() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, 25)));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, 24)));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, 4)));
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, 29)));
		assertSent("key down 29");
	}

	@Test
	public void deviceFactsComeFromTheDevice() {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("0901234");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		assertEquals("0901234", activity.getPhoneNumber());
		assertNotNull(activity.getUUID());
		assertEquals(activity.getUUID(), activity.getUUID());
		assertEquals("a1b2", activity.getUDID());
		assertEquals("en", activity.getLanguage());
		assertEquals("02:00:00:00:00:00", activity.getMacAddress());
	}

	@Test
	public void pushConsentIsKeptForTheNextStart() {
		assertTrue(activity.isUserAcceptC2dm());
		activity.setUserAcceptC2dm(false);
		assertFalse(Robolectric.buildActivity(gameActivity.class).setup().get().isUserAcceptC2dm());
	}

	@Test
	public void gameExitEndsTheGame() {
		activity.GameExit();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void giftRequestIsAnsweredAsFailed() {
		activity.setUnityListerner("Gift");
		activity.requestGamevilGift();
		assertSent("Gift.onGetGiftFailed(No gift server)");
	}

	@Test
	public void liveLoginEventsReachUnityAndAToast() {
		activity.setUnityListerner("Live");
		activity.requestGamevilLiveLogin();
		assertSent("Live.GamevilLiveOnEvent(LIVE_EVENT_LOGIN_START)");
		assertSent("Live.GamevilLiveOnEvent(LIVE_EVENT_LOGIN_FAIL)");
		assertEquals("LIVE_EVENT_LOGIN_FAIL", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
		assertEquals(0, activity.isGamevilLiveLogined());
	}

	@Test
	public void liveButtonShowsHidesAndOpensTheLivePage() {
		View live = activity.findViewById(R.id.btn_live);
		activity.showGamevilLive();
		idle();
		assertEquals(View.VISIBLE, live.getVisibility());
		live.performClick();
		assertEquals("open Live page\n", log("GamevilLive"));
		activity.hideGamevilLive();
		idle();
		assertEquals(View.GONE, live.getVisibility());
	}

	@Test
	public void offerButtonShowsHidesAndOpensTheConnectedOfferwall() {
		activity.tapjoyConnect("app7", "key");
		View offer = activity.findViewById(R.id.btn_offer);
		activity.showOfferButton();
		idle();
		assertEquals(View.VISIBLE, offer.getVisibility());
		offer.performClick();
		assertTrue(log("Tapjoy").endsWith("offerwall app7\n"));
		activity.hideOfferButton();
		idle();
		assertEquals(View.GONE, offer.getVisibility());
		assertFalse(activity.GetOfferwallEnabled());
	}

	@Test
	public void newsBannersShowAndHideById() {
		activity.showNewsBanner(3);
		activity.hideNewsBanner(3);
		activity.hideAllNewsBanner();
		assertEquals("show 3\nhide 3\nhide all\n", log("GvNews"));
	}
}
