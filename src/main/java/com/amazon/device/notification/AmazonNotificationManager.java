/*
 * Defines the action, package, class, permission and extra-key strings for a notification cancel
 * intent and a notification event intent. It also defines a manager subclass whose constructor
 * only passes its themed context and handler on to NotificationManagerBridge, adding no state of
 * its own.
 */
package com.amazon.device.notification;

import android.app.NotificationManagerBridge;
import android.os.Handler;
import android.view.ContextThemeWrapper;

@Deprecated
public class AmazonNotificationManager extends NotificationManagerBridge {
    public static final String ACTION_NOTIFICATION_CANCEL = "android.intent.action.Amazon.Notification.Cancel";

    public static final String NOTIFICATION_SERVICE_PACKAGENAME = "com.amazon.bueller.notification";

    public static final String NOTIFICATION_SERVICE_CLASSNAME = "com.amazon.bueller.notification.BuellerDeviceService";

    public static final String NOTIFICATION_CANCEL_RECEIVER_PERMISSION = "com.amazon.bueller.notification.CANCEL";

    public static final String EXTRA_PACKAGENAME = "applicationName";

    public static final String EXTRA_NOTIFICATION_ID = "notificationId";

    public static final String EXTRA_NOTIFICATION_TAG = "notificationTag";

    public static final String CANCELMODE_ALL = "cancelALLNotification";

    public static final String CANCELMODE_ONE = "cancelNotification";

    public static final String EXTRA_NOTIFICATION_CANCELMODE = "notificationCancel";

    public static final String EXTRA_NOTIFICATION = "notification";

    public static final String ACTION_NOTIFICATION_EVENT = "com.amazon.tv.notification.action.NOTIFICATION_EVENT";

    public static final String EXTRA_NOTIFICATION_EVENT_ID = "com.amazon.tv.notification.extra.NOTIFICATION_EVENT_ID";

    /** Notification Events */
    public static enum NotificationEvent {
        /**
         * Ordinals follow declaration order, from Created at 0 to Unknown at 6, so inserting or
         * reordering names shifts every later ordinal.
         */
        Created, Updated, ShowWindow, HideWindow, Canceled, Destroyed, Unknown
    }

    /**
     * The constructor requires a ContextThemeWrapper rather than a plain Context, and passes the
     * handler through unchanged.
     */
    public AmazonNotificationManager(ContextThemeWrapper context, Handler handler) {
        super(context, handler);
    }
}
