package com.free.rentalcar.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.charge.activity.CarConnectPileActivity;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.utils.stack.ActivityStack;

import org.json.JSONObject;

/**
 * The hub of the server's chat messages. Each carries the attributes "code" (1 rent result,
 * 2 car returned, 4 notice, 5 change result, 6 car plugged in) and "info" (JSON). A message is
 * handed to the screen in front (BaseActivity.onMessage) and posted as a notification whose
 * intent carries "fromnoti", "ismsg", "code" and "info".
 */
public final class MessageUtils implements EMChatManager.MessageListener {
	private static final String TAG = MessageUtils.class.getSimpleName();
	private static final String CHANNEL = "messages";
	private static final MessageUtils instance = new MessageUtils();

	public static MessageUtils getInstance() {
		return instance;
	}

	/** Listens to the chat service; registering again changes nothing. */
	public static void init() {
		EMChatManager.getInstance().addMessageListener(instance);
	}

	@Override
	public void onMessage(final EMMessage message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Activity top = ActivityStack.getInstance().getTopActivity();
				if (top instanceof BaseActivity) {
					((BaseActivity) top).onMessage(message);
				}
				parseMessage(message);
			}
		});
	}

	/**
	 * Posts the message as a notification, its text the info's "msg" (none: the title alone); one
	 * per code, a newer one replaces the older.
	 */
	public static void parseMessage(EMMessage message) {
		int code;
		String info, msg;
		try {
			code = message.getIntAttribute("code");
			JSONObject infoObj = message.getJSONObjectAttribute("info");
			info = infoObj.toString();
			msg = infoObj.optString("msg", null);
		} catch (Exception e) {
			Log.e(TAG, "not a server message: " + e);
			return;
		}
		Context context = MainApplication.getInstance().getAppContext();
		// Code 6 (car plugged in) opens the charging notice; the others open the home screen.
		Intent intent = new Intent(context, code == 6 ? CarConnectPileActivity.class : HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("fromnoti", true);
		intent.putExtra("ismsg", true);
		intent.putExtra("code", code);
		intent.putExtra("info", info);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		PendingIntent pending = PendingIntent.getActivity(context, code, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		manager.notify(code, new NotificationCompat.Builder(context, CHANNEL)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(msg)
				.setAutoCancel(true)
				.setContentIntent(pending)
				.build());
	}
}
