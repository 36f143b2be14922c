/*
 * Maps device categories, event types and headphone counts to drawable and string resource IDs for
 * the notification service, and fills the host name into message text. Category lookups test the
 * array against categories in a fixed order with ConnectivityManager.matchCategory and return the
 * first hit or a fallback. Event lookups are switches that return 0 for types with no strings,
 * which the service tests before calling getString.
 */
package com.amazon.uxnotification;

import android.content.Context;

import com.amazon.connectivitymanager.ConnectivityManager;
import com.amazon.connectivitymanager.ConnectivityManager.RemoteDeviceCategory;
import com.amazon.uxcontroller.HostDeviceInfo;
import com.amazon.uxcontroller.UXControllerManager.Events;

public final class Utility {

	/**
	 * Checks run in order, so a list matching both GAMEPAD and TV_REMOTE gets ic_thunder. A list
	 * matching neither gets the generic logo.
	 */
	public static int deviceIconForType(int[] deviceCategory) {
		if (ConnectivityManager.matchCategory(deviceCategory, RemoteDeviceCategory.GAMEPAD))
			return R.drawable.ic_thunder;
		if (ConnectivityManager.matchCategory(deviceCategory, RemoteDeviceCategory.TV_REMOTE))
			return R.drawable.ic_hurley;
		return R.drawable.ic_bt_logo_connect;
	}

	/**
	 * GAMEPAD gives the gamepad label; any other list, including one with no match, gives the
	 * remote label.
	 */
	public static int deviceStringForType(int[] deviceCategory) {
		if (ConnectivityManager.matchCategory(deviceCategory, RemoteDeviceCategory.GAMEPAD))
			return R.string.remote_thunder;
		return R.string.remote_hurley;
	}

	/**
	 * Order matters here and in the two methods below. A list matching both AUDIO_OUT and POINTING
	 * gets the headphone icon, and an unmatched list gets the logo icon.
	 */
	public static int connectIconForType(int[] deviceCategory) {
		if (ConnectivityManager.matchCategory(deviceCategory, RemoteDeviceCategory.AUDIO_OUT))
			return R.drawable.ic_bt_headphones_a2dp_connect;
		if (ConnectivityManager.matchCategory(deviceCategory, RemoteDeviceCategory.POINTING))
			return R.drawable.ic_bt_pointing_hid_connect;
		if (ConnectivityManager.matchCategory(deviceCategory, RemoteDeviceCategory.KEYBOARD))
			return R.drawable.ic_bt_keyboard_hid_connect;
		return R.drawable.ic_bt_logo_connect;
	}

	/**
	 * Falls back to the generic logo disconnect icon when no category matches.
	 */
	public static int disconnectIconForType(int[] deviceCategory) {
		if (ConnectivityManager.matchCategory(deviceCategory, RemoteDeviceCategory.AUDIO_OUT))
			return R.drawable.ic_bt_headphones_a2dp_disconnect;
		if (ConnectivityManager.matchCategory(deviceCategory, RemoteDeviceCategory.POINTING))
			return R.drawable.ic_bt_pointing_hid_disconnect;
		if (ConnectivityManager.matchCategory(deviceCategory, RemoteDeviceCategory.KEYBOARD))
			return R.drawable.ic_bt_keyboard_hid_disconnect;
		return R.drawable.ic_bt_logo_disconnect;
	}

	/**
	 * Falls back to the generic logo error icon when no category matches.
	 */
	public static int connectErrorIconForType(int[] deviceCategory) {
		if (ConnectivityManager.matchCategory(deviceCategory, RemoteDeviceCategory.AUDIO_OUT))
			return R.drawable.ic_bt_headphones_a2dp_connect_error;
		if (ConnectivityManager.matchCategory(deviceCategory, RemoteDeviceCategory.POINTING))
			return R.drawable.ic_bt_pointing_hid_connect_error;
		if (ConnectivityManager.matchCategory(deviceCategory, RemoteDeviceCategory.KEYBOARD))
			return R.drawable.ic_bt_keyboard_hid_connect_error;
		return R.drawable.ic_bt_logo_connect_error;
	}

	/**
	 * Returns the title string resource for the event type, or 0 when the type has none;
	 * NotificationService treats 0 as having no strings and skips the notification.
	 */
	public static int getTitle(int eventType) {
		int result;

		switch (eventType) {
		case Events.DISCOVERY_STARTED:
			result = R.string.discovery_started_title;
			break;
		case Events.DISCOVERY_STOPPED:
			result = R.string.discovery_stopped_title;
			break;
		case Events.DEVICE_FOUND:
			result = R.string.new_remote_found_title;
			break;
		case Events.REMOTE_CONNECTED:
			result = R.string.new_remote_title;
			break;
		case Events.CONNECTION_SUCCESS:
			result = R.string.device_connected_title;
			break;
		case Events.DISCONNECT_SUCCESS:
			result = R.string.device_disconnected_title;
			break;
		case Events.CONNECTION_FAILURE:
			result = R.string.device_connection_failed_title;
			break;
		case Events.LOST_REMOTE_CANCELLED:
			result = R.string.lost_remote_cancelled_title;
			break;
			case Events.CONTROLLER_CONNECTED:
				result = R.string.controller_connected_title;
				break;
			case Events.CONTROLLER_DISCONNECTED:
				result = R.string.controller_disconnected_title;
				break;
		default:
			// Android resource IDs are never 0, so 0 works as the no-string marker.
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * GAMEPAD picks the gamepad label, otherwise the remote label, the same choice
	 * deviceStringForType makes.
	 */
	public static int getAmazonDeviceName(int[] deviceCategory) {
		boolean isGamePad = ConnectivityManager.matchCategory(deviceCategory, RemoteDeviceCategory.GAMEPAD);
		return isGamePad ? R.string.remote_thunder : R.string.remote_hurley;
	}

	/**
	 * Returns the message format string for the event type, or 0 for types without one. Both
	 * switches cover the same ten event types, so a type has both a title and a message or
	 * neither, which is why callers check only the title.
	 */
	public static int getMessage(int eventType) {
		int result;

		switch (eventType) {
		case Events.DISCOVERY_STARTED:
			result = R.string.discovery_started_message;
			break;
		case Events.DISCOVERY_STOPPED:
			result = R.string.discovery_stopped_message;
			break;
		case Events.DEVICE_FOUND:
			result = R.string.new_remote_found_message;
			break;
		case Events.REMOTE_CONNECTED:
			result = R.string.new_remote_message;
			break;
		case Events.CONNECTION_SUCCESS:
			result = R.string.device_connected;
			break;
		case Events.DISCONNECT_SUCCESS:
			result = R.string.device_disconnected;
			break;
		case Events.CONNECTION_FAILURE:
			result = R.string.device_connection_failed;
			break;
		case Events.LOST_REMOTE_CANCELLED:
			result = R.string.lost_remote_cancelled_message;
			break;
			case Events.CONTROLLER_CONNECTED:
				result = R.string.controller_connected;
				break;
			case Events.CONTROLLER_DISCONNECTED:
				result = R.string.controller_disconnected;
				break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * Exactly 1 picks the single-headphone label; any other count, including 0 or negative, picks
	 * the multiple label, so callers reject counts below 1 first.
	 */
	public static int getHeadPhonePluggedTitle(int headPhoneCount){
		return headPhoneCount == 1 ? R.string.wifi_headphones_connected_label
				: R.string.wifi_multiple_headphones_connected_label;
	}

	public static int getHeadPhonePluggedMessage(int headPhoneCount){
		return headPhoneCount == 1 ? R.string.wifi_headphones_connected_message
				: R.string.wifi_multiple_headphones_connected_message;
	}

	/**
	 * Example: a count of 2 gives the A2DP headphone icon, and a count of 1 gives the generic one.
	 */
	public static int getHeadPhonePluggedIcon(int headPhoneCount){
		return headPhoneCount == 1 ? R.drawable.ic_bt_headphones_generic_connect
				: R.drawable.ic_bt_headphones_a2dp_connect;
	}

	public static String withHostName(Context context, String notificationMessage){

		// Replaces the {host_name} placeholder with the host device's display name.
		String hostName;
		// The stick name is used when HostDeviceInfo reports a stick, otherwise the plain host
		// name.
		if (HostDeviceInfo.getInstance().isStick()) {
			hostName = context.getString(R.string.host_name_fire_tv_stick);
		} else {
			hostName = context.getString(R.string.host_name_fire_tv);
		}

		// The braces are escaped because replaceAll takes a regex; every occurrence is replaced,
		// and a message without the placeholder comes back unchanged.
		return notificationMessage.replaceAll("\\{host_name\\}", hostName);
	}
}
