package com.gamevil.lib.profile;

import android.os.Bundle;

/**
 * Stand-in for the library's profile: keeps each value set, and makeProfileBundleData builds from them
 * the bundle that the game activity is started with.
 */
public class GvProfileData {
	private static final Bundle values = new Bundle();
	private static Bundle profileBundle;

	public static void setComponentName(String name) {
		values.putString("componentName", name);
	}

	public static void setGid(int gid) {
		values.putInt("gid", gid);
	}

	public static void setCompany(byte company) {
		values.putByte("company", company);
	}

	public static void setSale_cd(byte saleCd) {
		values.putByte("sale_cd", saleCd);
	}

	public static void setUsingNetworkEncryption(boolean using) {
		values.putBoolean("usingNetworkEncryption", using);
	}

	public static void setNeedToCheckSIM(boolean need) {
		values.putBoolean("needToCheckSIM", need);
	}

	public static void setCihEmbers(String key) {
		values.putString("cihEmbers", key);
	}

	public static void setFlurryApiKey(String key) {
		values.putString("flurryApiKey", key);
	}

	public static void setUseTestServer(boolean use) {
		values.putBoolean("useTestServer", use);
	}

	public static void setServerType(byte type) {
		values.putByte("serverType", type);
	}

	public static void setCircleMode(byte mode) {
		values.putByte("circleMode", mode);
	}

	public static void makeProfileBundleData() {
		profileBundle = new Bundle(values);
	}

	public static Bundle getProfileBundle() {
		return profileBundle;
	}
}
