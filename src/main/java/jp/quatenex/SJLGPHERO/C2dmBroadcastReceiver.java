/*
 * Builds and posts a custom-view status-bar notification for each incoming push. Title, sender and
 * message are read from the intent extras, and the sender, message and current HH:MM time fill a
 * RemoteViews layout. A static counter keeps each notification's id and tap intent distinct.
 */
package jp.quatenex.SJLGPHERO;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.gamevil.lib.GvC2dmReceiver;

import java.util.Calendar;

public class C2dmBroadcastReceiver extends GvC2dmReceiver {
	/**
	 * Static, so every receiver instance shares it; it starts at zero per process and rises by one
	 * per notification.
	 */
	static int notifyCount = 0;

	@Override
	public void onNotification(Context _context, Intent _intent) {
		Bundle bundle = _intent.getExtras();

		String _title = bundle.getString("title");
		String _sender = bundle.getString("sender");
		String _message = bundle.getString("message");

		// The received intent itself becomes the tap target, so its extras travel with it; its own
		// request code keeps a later push from replacing them.
		PendingIntent contentIntent = PendingIntent.getActivity(_context, notifyCount,
				_intent, 0);

		Calendar c = Calendar.getInstance();
		int mHour = c.get(Calendar.HOUR_OF_DAY);
		int mMinute = c.get(Calendar.MINUTE);

		// notification
		RemoteViews contentView = new RemoteViews(_context.getPackageName(),
				R.layout.custom_notification);
		contentView.setImageViewResource(R.id.noti_icon, R.drawable.ic_action_search);
		contentView.setTextViewText(R.id.noti_sender, _sender);
		contentView.setTextViewText(R.id.noti_time, pad(mHour) + ":"
				+ pad(mMinute));
		contentView.setTextViewText(R.id.noti_message, _message);

		Notification notif = new Notification(
				R.drawable.ic_action_search, _title,
				System.currentTimeMillis());
		notif.contentView = contentView;
		notif.contentIntent = contentIntent;
		notif.vibrate = new long[] { 100, 250, 100, 500 };
		notif.defaults |= Notification.DEFAULT_SOUND;
		notif.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager nm = (NotificationManager) _context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The id is a fixed base plus the counter, read before the increment, so it matches the
		// request code used above. Distinct ids let earlier notifications stay visible instead of
		// being replaced.
		nm.notify(2130837532 + (notifyCount++), notif);
	}

	/**
	 * Zero-pads to two digits, e.g. 7 becomes "07" and 12 stays "12", so 9:05 shows as "09:05".
	 */
	private String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}
}
