package jp.quatenex.SJLGPHERO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class gameActivityTest {
	private ActivityController<gameActivity> controller;
	private gameActivity activity;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(gameActivity.class).setup();
		activity = controller.get();
	}

	private String unityLog() {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			log.append(item.msg).append('\n');
		return log.toString();
	}

	@Test
	public void gameShowsThePlayerWithTheOverlayOnTop() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(0).isFocused());
		assertTrue(unityLog().contains("init gles_mode 1"));
		View overlay = content.getChildAt(1);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);
		assertEquals(View.GONE, overlay.findViewById(R.id.btn_live).getVisibility());
		assertEquals(View.GONE, overlay.findViewById(R.id.btn_offer).getVisibility());
	}
}
