/*
 * Turns show-notification intents into posted notifications on the IntentService worker thread. It
 * reads the event type, device categories, device name, a controller flag and, for headphone
 * events, a count from the extras. It resolves icon, title and message resources through Utility
 * and posts them with NotificationHelper. Connection events get a category-based icon and a
 * message with the device and host names filled in. Headphone, battery and discovery events use
 * fixed or count-based resources, and any other event type is only logged.
 */
package com.amazon.uxnotification;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.amazon.connectivitymanager.ConnectivityManager;
import com.amazon.connectivitymanager.ConnectivityManager.RemoteDeviceCategory;
import com.amazon.uxcontroller.UXControllerManager;
import com.amazon.uxcontroller.UXControllerManager.Events;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class NotificationService extends IntentService {

	private static final String TAG = "UXNotificatioNService";
	/**
	 * Only intents carrying this exact action are handled; any other action is logged and then
	 * ignored.
	 */
	private static final String ACTION_NOTIFICATION = "com.amazon.uxnotification.action.SHOW_NOTIF";
	/**
	 * Aliases for event constants; the controller pair is used only to look up strings, never as a
	 * switch case.
	 */
	private static final int DEVICE_DISCONNECTED = Events.DISCONNECT_SUCCESS;
	private static final int DEVICE_CONNECTED = Events.REMOTE_CONNECTED;
	private static final int CONTROLLER_CONNECTED = Events.CONTROLLER_CONNECTED;
	private static final int CONTROLLER_DISCONNECTED = Events.CONTROLLER_DISCONNECTED;
	private static final int DEFAULT_EVENT_TYPE = UXControllerManager.DEFAULT_EVENT_TYPE;

	public NotificationService() {
		super("NotificationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent is skipped entirely.
		if (intent != null) {
			final String action = intent.getAction();
			Log.d(TAG, "onHandleIntent action:" + action);
			if (ACTION_NOTIFICATION.equals(action)) {
				// A missing extra yields the manager's default event type.
				final int uxEventType = intent.getIntExtra("UXEventType",
						DEFAULT_EVENT_TYPE);
				final int[] deviceCategories = intent
						.getIntArrayExtra("DeviceCategory");
				// Set by the sender to request controller wording for connect and disconnect
				// events.
				boolean controllerSpecificNotification = intent.getBooleanExtra("controllerNotification", false);
				// Devices in the AUTO_PAIR category get a localized product name instead of the
				// name sent in the extras.
				final boolean isAmazon = ConnectivityManager.matchCategory(deviceCategories, RemoteDeviceCategory.AUTO_PAIR);
				String deviceName = intent.getStringExtra("DeviceName");
				Log.d(TAG, "onHandleIntent eventType:" + uxEventType);
				switch (uxEventType) {
				case Events.CONNECTION_SUCCESS:
				case Events.CONNECTION_FAILURE:
				case Events.PAIRING_SUCCESS:
				case Events.PAIRING_FAILURE:
				case Events.DISCONNECT_FAILURE:
				case DEVICE_DISCONNECTED:
				case DEVICE_CONNECTED:
					// Types 4, 5 and 6 have no title or message (Utility gives 0), so they are only
					// logged.
					if (Utility.getTitle(uxEventType) == 0) {
						Log.e(TAG, "No strings for UX event [" + uxEventType + "]");
						break;
					}
					if (isAmazon) {
						// Overwrites the sender's name, so the message shows the remote or gamepad
						// label.
						deviceName = getString(Utility.getAmazonDeviceName(deviceCategories));
					}
					// With the controller flag, disconnect and connect events borrow the
					// CONTROLLER_* title and message, while the other types keep their own
					// strings.
					if (controllerSpecificNotification) {
						if (uxEventType == DEVICE_DISCONNECTED) {
							// The message resource is a format string: getString fills in
							// deviceName, then withHostName swaps in the host name.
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

				case Events.HEADPHONE_PLUGGED:
					// A missing count defaults to 0 and is rejected; a count of 1 selects the
					// single-headphone resources and any higher count the multiple ones.
					int headPhoneCount = intent.getIntExtra("HeadPhoneCount", 0);
					if (headPhoneCount <= 0) {
						Log.e(TAG, "Invalid headphone count for a HEADPHONE PLUGGED event");
						break;
					}
					NotificationHelper.showNotification(this,
							Utility.getHeadPhonePluggedIcon(headPhoneCount),
							getString(Utility.getHeadPhonePluggedTitle(headPhoneCount)),
							getString(Utility.getHeadPhonePluggedMessage(headPhoneCount)));
					break;
				case Events.HEADPHONE_UNPLUGGED:
					// The title is empty, so the label text goes in the message line.
					NotificationHelper.showNotification(this,
							R.drawable.ic_bt_headphones_generic_disconnect, "",
							getString(R.string.wifi_headphones_disconnected_label));
					break;
				case Events.LOW_BATTERY:
					// Sticky, so the helper leaves out the legacy category.
					NotificationHelper.showNotification(this,
							R.drawable.ic_low_battery,
							getString(R.string.low_battery_level_toast_title),
							getString(R.string.low_battery_level_toast_subtext), true);
					break;
				case Events.DISCOVERY_STARTED:
					// Discovery events use the remote icon whatever the device categories, and the
					// message gets no device or host name substitution.
					NotificationHelper.showNotification(this,
							R.drawable.ic_hurley,
							getString(Utility.getTitle(uxEventType)),
							getString(Utility.getMessage(uxEventType)));
					break;

				case Events.DISCOVERY_STOPPED:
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
