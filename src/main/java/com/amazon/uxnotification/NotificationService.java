package com.amazon.uxnotification;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.amazon.connectivitymanager.ConnectivityManager;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class NotificationService extends IntentService {

	private static final String TAG = "UXNotificatioNService";
	private static final String ACTION_NOTIFICATION = "com.amazon.uxnotification.action.SHOW_NOTIF";
	private static final int DEVICE_DISCONNECTED = 7;
	private static final int DEVICE_CONNECTED = 15;
	private static final int CONTROLLER_CONNECTED = 20;
	private static final int CONTROLLER_DISCONNECTED = 22;
	/**
	 * Used when the intent has no UXEventType extra. It matches no case, so only the default
	 * branch logs.
	 */
	private static final int DEFAULT_EVENT_TYPE = -1;

	public NotificationService() {
		super("NotificationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			Log.d(TAG, "onHandleIntent action:" + action);
			if (ACTION_NOTIFICATION.equals(action)) {
				final int uxEventType = intent.getIntExtra("UXEventType",
						DEFAULT_EVENT_TYPE);
				final int[] deviceCategories = intent
						.getIntArrayExtra("DeviceCategory");
				boolean controllerSpecificNotification = intent.getBooleanExtra("controllerNotification", false);
				final boolean isAmazon = ConnectivityManager.matchCategory(deviceCategories, 10);
				String deviceName = intent.getStringExtra("DeviceName");
				Log.d(TAG, "onHandleIntent eventType:" + uxEventType);
				switch (uxEventType) {
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case DEVICE_DISCONNECTED:
				case DEVICE_CONNECTED:
					// Types 4, 5 and 6 have no title or message (Utility gives 0), so they are only
					// logged.
					if (Utility.getTitle(uxEventType) == 0) {
						Log.e(TAG, "No strings for UX event [" + uxEventType + "]");
						break;
					}
					if (isAmazon) {
						// Overrides any DeviceName extra with a localized name chosen from the
						// categories.
						deviceName = getString(Utility.getAmazonDeviceName(deviceCategories));
					}
					// For controller notifications, disconnect (7) and connect (15) use the title
					// and message for types 22 and 20. Other types keep their own strings.
					if (controllerSpecificNotification) {
						if (uxEventType == DEVICE_DISCONNECTED) {
							// getString formats deviceName into the message first, and
							// withHostName then fills the host placeholder.
							NotificationHelper.showNotification(this,
									Utility.deviceIconForType(deviceCategories),
									getString(Utility.getTitle(CONTROLLER_DISCONNECTED)),
									Utility.withHostName(this, getString(Utility.getMessage(CONTROLLER_DISCONNECTED),deviceName)));
						} else if (uxEventType == DEVICE_CONNECTED) {
							NotificationHelper.showNotification(this,
									Utility.deviceIconForType(deviceCategories),
									getString(Utility.getTitle(CONTROLLER_CONNECTED)),
									Utility.withHostName(this, getString(Utility.getMessage(CONTROLLER_CONNECTED),deviceName)));
						} else {
							NotificationHelper.showNotification(this,
									Utility.deviceIconForType(deviceCategories),
									getString(Utility.getTitle(uxEventType)),
									Utility.withHostName(this, getString(Utility.getMessage(uxEventType),deviceName)));
						}

					} else {
						NotificationHelper.showNotification(this,
								Utility.deviceIconForType(deviceCategories),
								getString(Utility.getTitle(uxEventType)),
								Utility.withHostName(this, getString(Utility.getMessage(uxEventType),deviceName)));
					}
					break;

				case 8:
					int headPhoneCount = intent.getIntExtra("HeadPhoneCount", 0);
					// A missing, zero or negative count is logged and shows no notification.
					if (headPhoneCount <= 0) {
						Log.e(TAG, "Invalid headphone count for a HEADPHONE PLUGGED event");
						break;
					}
					// A count of exactly 1 picks the single-headphone strings and icon. Any higher
					// count picks the multiple-headphone strings.
					NotificationHelper.showNotification(this,
							Utility.getHeadPhonePluggedIcon(headPhoneCount),
							getString(Utility.getHeadPhonePluggedTitle(headPhoneCount)),
							getString(Utility.getHeadPhonePluggedMessage(headPhoneCount)));
					break;
				case 9:
					// The title is empty, so only the disconnected label appears as content text.
					NotificationHelper.showNotification(this,
							R.drawable.ic_bt_headphones_generic_disconnect, "",
							getString(R.string.wifi_headphones_disconnected_label));
					break;
				case 10:
					// Posted as sticky, so this notification is never tagged with the legacy
					// category.
					NotificationHelper.showNotification(this,
							R.drawable.ic_low_battery,
							getString(R.string.low_battery_level_toast_title),
							getString(R.string.low_battery_level_toast_subtext), true);
					break;
				case 13:
					NotificationHelper.showNotification(this,
							R.drawable.ic_hurley,
							getString(Utility.getTitle(uxEventType)),
							getString(Utility.getMessage(uxEventType)));
					break;

				case 14:
					NotificationHelper.showNotification(this,
							R.drawable.ic_hurley,
							getString(Utility.getTitle(uxEventType)),
							getString(Utility.getMessage(uxEventType)));
					break;

				default:
					Log.e(TAG, "Not handling UX Notification for Unexpected event [" + uxEventType
							+ "]");
				}
			}
		}
	}

}
