/*
 * Setup activity that locks portrait orientation, fills the static GvProfileData settings, bundles
 * them with makeProfileBundleData and then hands off through startGameActivity. The component name
 * it sets matches gameActivity in this package.
 */
package jp.quatenex.SJLGPHERO;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.gamevil.lib.GvDrmActivity;
import com.gamevil.lib.profile.GvProfileData;
import com.gamevil.lib.utils.GvUtils;

public class DRMLicensing extends GvDrmActivity {

	@Override
	public void onCreate(Bundle icicle) {
		// 세로고정
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(icicle);
		GvUtils.setDebugLogEnable(true);
		// 본사 Activity 명
		GvProfileData.setComponentName("jp.quatenex.SJLGPHERO.gameActivity");
		// GAMEVIL COM GAME ID
		GvProfileData.setGid(17110);
		// 출시구분
		GvProfileData.setCompany((byte)5);

		GvProfileData.setSale_cd((byte)35);
		GvProfileData.setUsingNetworkEncryption(false);
		GvProfileData.setNeedToCheckSIM(false);
		GvProfileData.setCihEmbers("YOUR_CIH_EMBERS_KEY");
		GvProfileData.setFlurryApiKey("YOUR_FLURRY_API_KEY");
		
		// 본섭용
		GvProfileData.setUseTestServer(false);
		GvProfileData.setServerType((byte)0);

		GvProfileData.setCircleMode((byte)1);

		// Every setter above has to run before this call so the bundle reflects them, and the
		// bundle is built before the game activity starts.
		GvProfileData.makeProfileBundleData();
		startGameActivity();
	}
}
