/*
 * Hosts the Unity player view with an inflated button overlay on top, and exposes public methods
 * that reach the Gamevil, Tapjoy and news SDKs. Most of those methods only post a message code to
 * customHandler, which does the view and SDK work in handleMessage; the two overlay buttons feed
 * the same path. Results from SDK callbacks, such as gifts and login events, go back to Unity
 * through UnitySendMessage, but only after setUnityListerner has named a receiving object.
 * Lifecycle and key events are forwarded to the player when it exists.
 */
package jp.quatenex.SJLGPHERO;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gamevil.lib.GvActivity;
import com.gamevil.lib.manager.GvDataManager;
import com.gamevil.lib.news.GvNews;
import com.gamevil.lib.utils.GvUtils;
import com.gamevil.nexus2.cpi.GamevilGiftListener;
import com.gamevil.nexus2.cpi.GiftData;
import com.gamevil.nexus2.live.GamevilLive;
import com.tapjoy.TapjoyConnect;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class gameActivity extends GvActivity implements GamevilGiftListener {
	private UnityPlayer mUnityPlayer;
	private View inflateLayout;
	private final boolean runAlone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mUnityPlayer = new UnityPlayer(this);
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1 /* glesMode_1 default */);
		boolean trueColor8888 = false;
		mUnityPlayer.init(glesMode, trueColor8888);
		View playerView = mUnityPlayer.getView();
		setContentView(playerView);
		playerView.requestFocus();

		// The overlay fills the parent on top of the player view, so its buttons float over the
		// game; customHandler later toggles their visibility.
		inflateLayout = getLayoutInflater().inflate(R.layout.main, null);
		addContentView(inflateLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		inflateLayout.findViewById(R.id.btn_live).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				requestGamevilLiveOpen();
			}
		});
		inflateLayout.findViewById(R.id.btn_offer).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShowOfferScreen();
			}
		});
		try {
			PackageInfo info = null;
			PackageManager manager = getPackageManager();
			info = manager.getPackageInfo(this.getPackageName(), 0);
			String versionname = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Sends the inverted focus flag, so GUIEventHandler receives "true" when the window loses
		// focus. Unlike the other callbacks, this does not depend on unityListener.
		if (mUnityPlayer != null) {
			Log.v("onWindowFocusChanged", String.valueOf(hasFocus));
			UnityPlayer.UnitySendMessage("GUIEventHandler",
					"onWindowFocusChanged", String.valueOf(!hasFocus));
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * ShowOfferScreen's handler step later fetches the instance through
	 * TapjoyConnect.getTapjoyConnectInstance, so this connect call is expected to come before it.
	 */
	public void tapjoyConnect(final String appId, final String tapjoyKey) {
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), appId,
				tapjoyKey);
	}

	@Override
	protected void onPause() {
		// The player is paused before the activity itself pauses, while onResume resumes it only
		// after super.onResume.
		if (mUnityPlayer != null)
			mUnityPlayer.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mUnityPlayer != null)
			mUnityPlayer.resume();
		GvUtils.log("+-------------------------------");
		GvUtils.log("|YourAndroidActivity onResume\t\t ");
		GvUtils.log("+-------------------------------");
	}

	@Override
	public void onGameResume() {
		super.onGameResume();
		GvUtils.log("+==================");
		GvUtils.log("|onGameResume : ");
		GvUtils.log("+==================");
		// Dropped without notice if no listener has been registered yet.
		if (unityListener != null) {
			UnityPlayer.UnitySendMessage(unityListener, "onGameResume",
					"Do Sound Resume!!");
		}
	}

	@Override
	public void onGetGift(JSONObject rtnjson) {
		if (rtnjson != null) {
			// toString(5) builds an indented copy for the log, while Unity gets the compact
			// toString. If the indented copy throws JSONException, the Unity send after it is
			// skipped too.
			try {
				System.out.println("| onGetGift: " + rtnjson.toString(5));
				if (unityListener != null) {
					UnityPlayer.UnitySendMessage(unityListener, "onGetGift",
							rtnjson.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onGetGiftFailed(String message) {
		if (unityListener != null) {
			UnityPlayer.UnitySendMessage(unityListener, "onGetGiftFailed",
					message);
		}
	}

	/**
	 * Stays null until setUnityListerner is called; every forward to Unity checks it, so results
	 * arriving before registration are lost.
	 */
	String unityListener = null;

	public String getGamevilLiveID() {
		return GamevilLive.shared().getLoginId();
	}

	public String getGamevilLivePW() {
		return GamevilLive.shared().getLoginPw();
	}

	public int isGamevilLiveLogined() {
		String _str = GamevilLive.shared().getLoginString();
		// A login string of three or more characters counts as logged in, e.g. "abc" gives 1 while
		// null or "ab" gives 0.
		return ((_str != null) && (_str.length() >= 3)) ? 1 : 0;
	}

	public void reqestGamevilLiveLogin() {
		System.out.println("+-------------------------------");
		System.out.println("|\trequesGamevilLiveLogin \t");
		System.out.println("+-------------------------------");
		// req Login
		GamevilLive.shared().requestLogin(new GamevilLive.GamevilLiveEventListener() {
			@Override
			public void onEvent(int _eventParam) {
				// Unlisted event codes keep the single-space message, which is still sent to Unity
				// and toasted.
				String _message = " ";
				switch (_eventParam) {
				case 1:
					_message = "LIVE_EVENT_LOGIN_SUCCESS";
					break;
				case -2:
					_message = "LIVE_EVENT_LOGIN_CANCEL";
					break;
				case 0:
					_message = "LIVE_EVENT_LOGIN_START";
					break;
				case -1:
					_message = "LIVE_EVENT_LOGIN_FAIL";
					break;
				case 32:
					_message = "LIVE_PHONEBOOK_PROCESS_END";
					break;
				default:
					break;
				}
				if (unityListener != null) {
					UnityPlayer.UnitySendMessage(unityListener,
							"GamevilLiveOnEvent", _message);
				}

				// The toast appears for every event, anchored at the top centre and pushed down 2
				// * (300 / 4) = 150 pixels.
				Toast toast = Toast.makeText(gameActivity.this, _message,
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
						2 * (300 / 4));
				toast.show();
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		AudioManager audio;
		audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Volume keys change the music stream, show the system volume UI and are consumed. Back
		// goes only to the player.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		}

		case KeyEvent.KEYCODE_VOLUME_UP: {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		}
		case KeyEvent.KEYCODE_BACK:
			if (mUnityPlayer != null)
				return mUnityPlayer.onKeyDown(keyCode, event);
			break;
		default:

			// Because && short-circuits, super.onKeyDown runs only when the player returns true,
			// and the key counts as handled only if both do. Without a player the method returns
			// false.
			if (mUnityPlayer != null)
				return (mUnityPlayer.onKeyDown(keyCode, event) && super
						.onKeyDown(keyCode, event));
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same rule as onKeyDown: super runs only after the player returns true, and a missing
		// player means false.
		if (mUnityPlayer != null)
			return (mUnityPlayer.onKeyUp(keyCode, event) && super.onKeyUp(
					keyCode, event));
		else
			return false;
	}

	/**
	 * Created while the activity is constructed, so it runs on the main thread's looper. Every
	 * public trigger below funnels through here, which keeps the view and SDK calls on that
	 * thread.
	 */
	private Handler customHandler = new Handler() { // Handler인스턴스 등록
		@Override
		public void handleMessage(Message msg) {// 메세지큐에서 처리할 핸들러 정의
			switch (msg.what) {
			case MSG_CPI:
				GiftData.requestGift(gameActivity.this);
				break;
			case MSG_GVL:
				reqestGamevilLiveLogin();
				break;
			// Paired codes share one branch: the VISIBLE code shows the button, and the other uses
			// GONE, so the button also stops taking layout space.
			case MSG_GVL_VISIBLE:
			case MSG_GVL_INVISIBLE:
				inflateLayout.findViewById(R.id.btn_live).setVisibility(
						msg.what == MSG_GVL_VISIBLE ? View.VISIBLE : View.GONE);
				break;
			case MSG_CPI_VISIBLE:
			case MSG_CPI_INVISIBLE:
				inflateLayout.findViewById(R.id.btn_offer).setVisibility(
						msg.what == MSG_CPI_VISIBLE ? View.VISIBLE : View.GONE);
				break;
			case MSG_GVL_OPEN:
				GamevilLive.shared().openLive();
				break;
			case MSG_CPI_SCREEN:
				TapjoyConnect.getTapjoyConnectInstance().showOffers();
				break;
			case MSG_NEWS_VISIBLE:
				// arg1 carries the banner id given to showNewsBanner or hideNewsBanner.
				GvNews.showNewsBanner(msg.arg1);
				break;
			case MSG_NEWS_INVISIBLE:
				GvNews.hideNewsBanner(msg.arg1);
				break;
			case MSG_NEWS_ALL_INVISIBLE:
				GvNews.hideAllNewsBanner();
				break;
			}
		}
	};

	// // ////////////////////////////////////////////////////////////////
	// // / CPI START
	// // ////////////////////////////////////////////////////////////////

	final int MSG_CPI = 1;
	/**
	 * These codes and MSG_CPI above must stay distinct, since handleMessage tells requests apart
	 * only by what.
	 */
	final int MSG_GVL = 2;
	final int MSG_GVL_VISIBLE = 3;
	final int MSG_GVL_INVISIBLE = 4;
	final int MSG_CPI_VISIBLE = 5;
	final int MSG_CPI_INVISIBLE = 6;
	final int MSG_GVL_OPEN = 7;
	final int MSG_CPI_SCREEN = 8;
	final int MSG_NEWS_VISIBLE = 9;
	final int MSG_NEWS_INVISIBLE = 10;
	final int MSG_NEWS_ALL_INVISIBLE = 11;

	/**
	 * Uses obtainMessage rather than sendEmptyMessage because the banner id has to ride along in
	 * arg1.
	 */
	public void showNewsBanner(int addressid) {
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_VISIBLE;
		msg.arg1 = addressid;
		customHandler.sendMessage(msg);
	}

	public void hideNewsBanner(int addressid) {
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_INVISIBLE;
		msg.arg1 = addressid;
		customHandler.sendMessage(msg);
	}

	public void hideAllNewsBanner() {
		Message msg = customHandler.obtainMessage();
		msg.what = MSG_NEWS_ALL_INVISIBLE;
		customHandler.sendMessage(msg);
	}

	public void showOfferButton() {
		customHandler.sendEmptyMessage(MSG_CPI_VISIBLE);
	}

	public void hideOfferButton() {
		customHandler.sendEmptyMessage(MSG_CPI_INVISIBLE);
	}

	/**
	 * Reads the static GiftData flag directly rather than through the handler, so it returns the
	 * value current at call time.
	 */
	public boolean GetOfferwallEnabled() {
		return GiftData.isOfferwallEnabled;
	}

	public void ShowOfferScreen() {
		customHandler.sendEmptyMessage(MSG_CPI_SCREEN);
	}

	/**
	 * Queues MSG_CPI. Its handler step asks GiftData for gifts with this activity as the listener,
	 * so the answer comes back in onGetGift or onGetGiftFailed.
	 */
	public void requestGamevilGift() {
		customHandler.sendEmptyMessage(MSG_CPI);
	}

	/**
	 * reqestGamevilLiveLogin calls the SDK at once; this method instead queues MSG_GVL, so the
	 * login request runs on the handler's thread.
	 */
	public void requestGamevilLiveLogin() {
		customHandler.sendEmptyMessage(MSG_GVL);
	}

	public void showGamevilLive() {
		customHandler.sendEmptyMessage(MSG_GVL_VISIBLE);
	}

	public void hideGamevilLive() {
		customHandler.sendEmptyMessage(MSG_GVL_INVISIBLE);
	}

	public void requestGamevilLiveOpen() {
		customHandler.sendEmptyMessage(MSG_GVL_OPEN);
	}

	public void GameExit() {
		finish();
	}

	// // ////////////////////////////////////////////////////////////////
	// // / CPI END
	// // ////////////////////////////////////////////////////////////////

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void setUnityListerner(String _listenerName) {
		unityListener = _listenerName;
	}

	/**
	 * The device getters below pass this activity to GvUtils and return its result unchanged.
	 */
	public String getPhoneNumber() {
		return GvUtils.getPhoneNumber(this);
	}

	public String getUUID() {
		return GvUtils.getUUID(this);
	}

	public String getUDID() {
		return GvUtils.getUDID(this);
	}

	public String getLanguage() {
		return GvUtils.getLanguage(this);
	}

	public String getMacAddress() {
		return GvUtils.getMacAddress(this);
	}

	/**
	 * Push acceptance is stored and read through the shared GvDataManager, keyed by this activity
	 * as context.
	 */
	public boolean isUserAcceptC2dm() {
		return GvDataManager.shared().isUserAcceptC2dm(this);
	}

	public void setUserAcceptC2dm(boolean isAccept) {
		GvDataManager.shared().setUserAcceptC2dm(this, isAccept);
	}

	/**
	 * Uses the base context of the inherited myActivity rather than this, both here and when
	 * cancelling by the same push id.
	 */
	public void setLocalPushNotification(int iPushID, String strTitle,
			String strSender, String strMessage, String strCallBackURL,
			int iSeconds) {
		GvUtils.setLocalPushNotification(myActivity.getBaseContext(), iPushID,
				strTitle, strSender, strMessage, strCallBackURL, iSeconds);
	}

	public void cancelLocalPushNotification(int iPushID) {
		System.out.println("+-------------------------------");
		System.out
				.println("        JAVA - cancelLocalPushNotification() : ID = "
						+ iPushID);
		System.out.println("+-------------------------------");
		GvUtils.cancelLocalPushNotification(myActivity.getBaseContext(),
				iPushID);
	}

}
