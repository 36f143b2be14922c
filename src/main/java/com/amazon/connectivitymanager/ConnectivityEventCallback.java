package com.amazon.connectivitymanager;

import com.amazon.fireos.sdk.annotations.FireOsSdk;

import java.util.List;

/**
 * ConnectivityEventCallback is implemented by a client app to be notified about
 * remote device pairing, connection, scan, update, battery and headphone events.
 *
 * <pre>
 *  // Implementing ConnectivityEventCallback
 *     ConnectivityEventCallback implementation = new ConnectivityEventCallback() {
 *              public void onDeviceAdded(RemoteDevice device) {
 *                      ...
 *              }
 *              public void onDeviceDeleted(RemoteDevice device) {
 *                      ...
 *              }
 *              public void onPairStateChanged(RemoteDevice device, int state) {
 *                      ...
 *              }
 *              public void onConnectStateChanged(RemoteDevice device, int state) {
 *                      ...
 *              }
 *              public void onScanComplete(int[] category, List&lt;RemoteDevice&gt; devices) {
 *                      ...
 *              }
 *              public void onVersionUpdated(RemoteDevice device, int status) {
 *                      ...
 *              }
 *              public void onRemoteUpdateStarted(RemoteDevice device, boolean showReminder) {
 *                      ...
 *              }
 *              public void onRemoteWipeComplete() {
 *                      ...
 *              }
 *              public void onConnectedDevicesList(int[] category, List&lt;RemoteDevice&gt; devices) {
 *                      ...
 *              }
 *              public void onBatteryLevelChange(RemoteDevice device, int batteryLevel) {
 *                      ...
 *              }
 *              public void onHeadphonePlugged(RemoteDevice device, boolean inserted) {
 *                      ...
 *              }
 *              public void onConnectStateSystemChanged(RemoteDevice[] devices, int lastUserAction) {
 *                      ...
 *              }
 *      };
 * </pre>
 */
public interface ConnectivityEventCallback {

    /**
     * onDeviceAdded Callback invoked on adding a new device.
     * @param device remote device that was added.
     */
    @FireOsSdk
    void onDeviceAdded(RemoteDevice device);

    /**
     * onDeviceDeleted Callback invoked on deleting a device.
     * @param device remote device that was deleted.
     */
    @FireOsSdk
    void onDeviceDeleted(RemoteDevice device);

    /**
     * onPairStateChanged Callback invoked on remote pairing state changed.
     * @param device remote device paired/unpaired.
     * @param newState new pairing state of the device
     */
    @FireOsSdk
    void onPairStateChanged(RemoteDevice device, int newState);

    /**
     * onConnectStateChanged Callback invoked on remote connectivity state changed.
     * @param device remote device connected/disconnected
     * @param newState new connection state of the device
     */
    @FireOsSdk
    void onConnectStateChanged(RemoteDevice device, int newState);

    /**
     * onConnectStateSystemChanged Callback invoked on remote connectivity state changed at SYSTEM level.
     * @param devices array of remote devices connected/disconnected
     * @param lastUserAction remote connect state of the device
     */
    @FireOsSdk
    void onConnectStateSystemChanged(RemoteDevice[] devices, int lastUserAction);

    /**
     * onScanComplete Callback invoked on remote scan
     * @param category array of remote categories
     * @param devices list of {@link RemoteDevice}
     */
    @FireOsSdk
    void onScanComplete(int[] category, List<RemoteDevice> devices);

    /**
     * onVersionUpdated Callback invoked when a version update completes
     * @param dev the matching device
     * @param status status of the version update
     */
    @FireOsSdk
    void onVersionUpdated(RemoteDevice dev, int status);

    /**
     * onRemoteUpdateStarted Callback invoked when a remote update started
     * @param dev the device being updated.
     * @param showReminder whether a reminder should be shown on update preparation
     */
    @FireOsSdk
    void onRemoteUpdateStarted(RemoteDevice dev, boolean showReminder);

    /**
     * Fires when a remote wipe completes. It carries no device, list or status, unlike the other
     * callbacks here, so an implementation cannot tell from this call alone which remotes were
     * affected or whether the wipe succeeded.
     */
    @FireOsSdk
    void onRemoteWipeComplete();
    /**
     * onConnectedDevicesList Callback invoked when a request of connected devices is done.
     * @param category categories of the given devices.
     * @param devices list of connected {@link RemoteDevice}
     */
    @FireOsSdk
    void onConnectedDevicesList(int[] category, List<RemoteDevice> devices);

    /**
     * onBatteryLevelChange callback is invoked on battery level change.
     * @param dev remote device which battery has changed
     * @param batteryLevel remote current battery level
     */
    @FireOsSdk
    void onBatteryLevelChange(RemoteDevice dev, int batteryLevel);

    /**
     * onHeadphonePlugged callback is invoked when headphones are plugged or unplugged in a remote.
     * @param dev remote device which headphones has been plugged or un plugged in
     * @param insert true if inserted, false otherwise
     */
    @FireOsSdk
    void onHeadphonePlugged(RemoteDevice dev, boolean insert);
}
