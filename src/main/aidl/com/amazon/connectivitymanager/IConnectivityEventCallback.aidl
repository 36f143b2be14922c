package com.amazon.connectivitymanager;

import com.amazon.connectivitymanager.RemoteDevice;

interface IConnectivityEventCallback {
    void onPairStateChanged(in RemoteDevice device, int state);
    void onConnectStateChanged(in RemoteDevice device, int state);
    void onDeviceAdded(in RemoteDevice device);
    void onDeviceDeleted(in RemoteDevice device);
    void onBatteryLevelChange(in RemoteDevice device, int level);
    void onScanComplete(in int[] categories, in List<RemoteDevice> devices);
    void onHeadphonePlugged(in RemoteDevice device, boolean status);
    void onVersionUpdated(in RemoteDevice device, int status);
    void onRemoteWipeComplete();
    void onConnectedDevicesList(in int[] category, in List<RemoteDevice> list);
    void onRemoteUpdateStarted(in RemoteDevice device, boolean status);
}
