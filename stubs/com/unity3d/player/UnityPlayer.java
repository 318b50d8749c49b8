package com.unity3d.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

/**
 * Stand-in for the Unity engine, which is not rebuilt here: a plain view, empty settings, every key
 * taken. Each message to Unity and each pause, resume and key is written to the log under tag "Unity".
 */
public class UnityPlayer {
	private final View view;

	public UnityPlayer(Context context) {
		view = new View(context);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
	}

	/**
	 * Only logs the call, unlike Unity, which passes the message to the named method of that
	 * GameObject.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}

	public Bundle getSettings() {
		return new Bundle();
	}

	public void init(int glesMode, boolean trueColor8888) {
		Log.i("Unity", "init gles_mode " + glesMode);
	}

	public View getView() {
		return view;
	}

	public void pause() {
		Log.i("Unity", "pause");
	}

	public void resume() {
		Log.i("Unity", "resume");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("Unity", "key down " + keyCode);
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.i("Unity", "key up " + keyCode);
		return true;
	}
}
