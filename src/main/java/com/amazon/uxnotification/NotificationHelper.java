/*
 * Builds a high-priority notification from an icon, a title and an optional message, and posts it
 * through the system notification manager.
 */
package com.amazon.uxnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

public final class NotificationHelper {

	/**
	 * Every post reuses this ID, so each new notification replaces the one this helper posted
	 * before.
	 */
	private static final int NOTIFICATION_ID = 1;

	public static void showNotification(Context context, int iconResourceId, String title, String message){
		// Defaults to non-sticky, so the notification gets the legacy category.
		showNotification(context, iconResourceId, title, message, false);
	}

	public static void showNotification(Context context, int iconResourceId, String title, String message, boolean isSticky) {
		final NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle(title);
		builder.setSmallIcon(iconResourceId);
		builder.setPriority(Notification.PRIORITY_HIGH);
		// A null or empty message leaves the content text unset, so only the title shows.
		if (!TextUtils.isEmpty(message)) {
			builder.setContentText(message);
		}

		// Non-sticky notifications are tagged with the legacy category.
		if (!isSticky) {
			builder.setCategory("legacy_firetv_notification");
		}
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}
}
