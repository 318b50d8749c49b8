/*
 * Robolectric tests that drive gameActivity and its launcher DRMLicensing through their public
 * methods and lifecycle, then check what Android's shadows recorded: log lines, toasts, alarms,
 * notifications and view visibility. Each test gets a fresh activity, built when the field
 * initialisers run. Most checks read the log, since UnityPlayer, GvNews, GamevilLive and
 * TapjoyConnect write each call there under their own tag. Helpers idle the main looper before
 * reading, so posted work has run before anything is checked.
 */
package jp.quatenex.SJLGPHERO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gamevil.lib.profile.GvProfileData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * setup() runs create, start, postCreate, resume and visible, so each test starts from a
	 * resumed, visible activity; the controller is kept so tests can pause and resume it later.
	 */
	private final ActivityController<gameActivity> controller = Robolectric.buildActivity(gameActivity.class).setup();
	private final gameActivity activity = controller.get();

	private static void idle() {
		// Runs the tasks queued on the main looper, so work the activity posted rather than did at
		// once is finished before a check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String log(String tag) {
		idle();
		StringBuilder log = new StringBuilder();
		// Joins the tag's messages with a newline after each, so callers can match whole lines.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			log.append(item.msg).append('\n');
		return log.toString();
	}

	private static void assertSent(String message) {
		String log = log("Unity");
		// The added newline means a line must end with exactly the expected text; the whole log
		// becomes the failure message.
		assertTrue(log, log.contains(message + "\n"));
	}

	private List<Notification> notifications() {
		idle();
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	private String text(Notification notification, int id) {
		// The custom layout's strings exist only in the inflated RemoteViews, so the view is
		// applied against the activity before one TextView is read by id.
		return ((TextView) notification.contentView.apply(activity, null).findViewById(id)).getText().toString();
	}

	private void push(String title) {
		// GvC2dmReceiver copies every extra of this intent onto the launch intent it hands to
		// onNotification.
		activity.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(activity.getPackageName())
				.putExtra("title", title).putExtra("sender", "GM").putExtra("message", "Hello"));
	}

	private int visibility(int id) {
		idle();
		return activity.findViewById(id).getVisibility();
	}

	private boolean key(int keyCode) {
		return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void launcherBuildsTheProfileAndIsRefusedByTheLicenceCheck() {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(DRMLicensing.class.getName(), launch.getComponent().getClassName());
		// Only create() runs, so the profile, the toast and finish() are all expected to happen
		// inside onCreate.
		DRMLicensing launcher = Robolectric.buildActivity(DRMLicensing.class, launch).create().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launcher.getRequestedOrientation());
		// GvProfileData keeps its bundle in a static field that makeProfileBundleData fills, so
		// this reads what the launcher set.
		assertEquals(17110, GvProfileData.getProfileBundle().getInt("gid"));
		// GvDrmActivity.isLicensed always returns false, so startGameActivity shows this toast,
		// finishes and starts nothing.
		assertEquals("License check failed", ShadowToast.getTextOfLatestToast());
		assertTrue(launcher.isFinishing());
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}

	@Test
	public void gameShowsThePlayerWithTheOverlayOnTop() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 0 is expected to be the player's focusable view, with child 1, the overlay, over
		// it at full height.
		assertTrue(content.getChildAt(0).isFocused());
		assertSent("init gles_mode 1");
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getChildAt(1).getLayoutParams().height);
		assertEquals(View.GONE, visibility(R.id.btn_live));
		assertEquals(View.GONE, visibility(R.id.btn_offer));
	}

	@Test
	public void focusIsSentToUnityInverted() {
		activity.onWindowFocusChanged(false);
		assertSent("GUIEventHandler.onWindowFocusChanged(true)");
	}

	@Test
	public void resumeAfterPauseReachesTheListenerOnceOneIsSet() {
		// GvActivity.onResume calls onGameResume only after a pause, which is why each round
		// pauses first.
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
		// The expected text is the JSONObject's compact toString form, without the spaces of the
		// input.
		activity.onGetGift(new JSONObject("{ \"gold\" : 5 }"));
		activity.onGetGiftFailed("busy");
		assertSent("Gift.onGetGift({\"gold\":5})");
		assertSent("Gift.onGetGiftFailed(busy)");
	}

	@Test
	public void volumeKeysMoveTheMusicStreamAndOtherKeysNeedPlayerAndSuperclass() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 5 makes one step down and one step up visible as 4 and then 5 again.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(key(KeyEvent.KEYCODE_BACK));
		// KEYCODE_A is expected to return false even though UnityPlayer.onKeyDown logs it and
		// always returns true.
		assertFalse(key(KeyEvent.KEYCODE_A));
		assertSent("key down " + KeyEvent.KEYCODE_A);
	}

	@Test
	public void deviceFactsComeFromTheDevice() {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("0901234");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		assertEquals("0901234", activity.getPhoneNumber());
		// A UUID string is 36 characters, 32 hex digits and 4 hyphens; GvUtils stores the first
		// one in preferences, so later calls return the same value.
		assertEquals(36, activity.getUUID().length());
		assertEquals(activity.getUUID(), activity.getUUID());
		assertEquals("a1b2", activity.getUDID());
		assertEquals("en", activity.getLanguage());
		assertEquals("02:00:00:00:00:00", activity.getMacAddress());
	}

	@Test
	public void pushConsentIsKeptForTheNextStart() {
		assertTrue(activity.isUserAcceptC2dm());
		activity.setUserAcceptC2dm(false);
		// The declined consent is read from default SharedPreferences by a second, separately
		// built activity.
		assertFalse(Robolectric.buildActivity(gameActivity.class).setup().get().isUserAcceptC2dm());
	}

	@Test
	public void aUserWhoDeclinedGetsNoPush() {
		activity.setUserAcceptC2dm(false);
		push("First");
		assertEquals(0, notifications().size());
	}

	@Test
	public void localPushFiresAfterItsSecondsAndCancelRemovesOnlyItsOwnAlarm() {
		// Each id becomes the request code of its PendingIntent, and extras don't count when
		// PendingIntents are matched, so cancelling id 1 leaves id 2's alarm.
		activity.setLocalPushNotification(1, "One", "GM", "Hello", "", 60);
		long now = System.currentTimeMillis();
		activity.setLocalPushNotification(2, "Two", "Hero", "Come back", "http://localhost/", 120);
		activity.cancelLocalPushNotification(1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		// 120 seconds give now + 120000 ms; the 1000 ms tolerance covers the gap between reading
		// now and the second call.
		assertEquals(now + 120000, alarms.peekNextScheduledAlarm().getTriggerAtMs(), 1000);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Notification notification = notifications().get(0);
		assertEquals("Two", notification.tickerText);
		assertEquals("Hero", text(notification, R.id.noti_sender));
		assertEquals("Come back", text(notification, R.id.noti_message));
	}

	@Test
	public void eachPushPostsItsOwnNotificationThatOpensTheLauncherWithItsExtras() {
		push("First");
		push("Second");
		List<Notification> posted = notifications();
		Notification first = posted.get(0);
		assertEquals("GM", text(first, R.id.noti_sender));
		assertEquals("Hello", text(first, R.id.noti_message));
		assertTrue(text(first, R.id.noti_time).matches("\\d\\d:\\d\\d"));
		// The pattern starts with a delay and then alternates on and off: wait 100 ms, vibrate
		// 250, pause 100, vibrate 500.
		assertArrayEquals(new long[] { 100, 250, 100, 500 }, first.vibrate);
		assertEquals(Notification.DEFAULT_SOUND, first.defaults & Notification.DEFAULT_SOUND);
		assertEquals(Notification.FLAG_AUTO_CANCEL, first.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(2, posted.size());
		for (Notification notification : posted) {
			// Checks that each notification opens the launcher with its own title, which would
			// fail if the second push had overwritten the extras of one shared PendingIntent.
			Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(DRMLicensing.class.getName(), tap.getComponent().getClassName());
			assertEquals(notification.tickerText, tap.getStringExtra("title"));
		}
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
	public void liveLoginEventsReachUnityAndAToastAtTheTop() {
		activity.setUnityListerner("Live");
		// GamevilLive.requestLogin reports event 0 and then -1, so the toast shows the second one.
		activity.requestGamevilLiveLogin();
		assertSent("Live.GamevilLiveOnEvent(LIVE_EVENT_LOGIN_START)");
		assertSent("Live.GamevilLiveOnEvent(LIVE_EVENT_LOGIN_FAIL)");
		assertEquals("LIVE_EVENT_LOGIN_FAIL", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
		assertEquals(0, activity.isGamevilLiveLogined());
	}

	@Test
	public void liveButtonShowsHidesAndOpensTheLivePage() {
		activity.showGamevilLive();
		assertEquals(View.VISIBLE, visibility(R.id.btn_live));
		activity.findViewById(R.id.btn_live).performClick();
		assertEquals("open Live page\n", log("GamevilLive"));
		activity.hideGamevilLive();
		assertEquals(View.GONE, visibility(R.id.btn_live));
	}

	@Test
	public void offerButtonShowsHidesAndOpensTheConnectedOfferwall() {
		activity.tapjoyConnect("app7", "key");
		activity.showOfferButton();
		assertEquals(View.VISIBLE, visibility(R.id.btn_offer));
		activity.findViewById(R.id.btn_offer).performClick();
		// endsWith, because the Tapjoy log also holds the connect line; app7 shows the click used
		// the instance that tapjoyConnect made.
		assertTrue(log("Tapjoy").endsWith("offerwall app7\n"));
		activity.hideOfferButton();
		assertEquals(View.GONE, visibility(R.id.btn_offer));
		// GiftData.isOfferwallEnabled is false, so this stays false even after the button was
		// shown.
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
