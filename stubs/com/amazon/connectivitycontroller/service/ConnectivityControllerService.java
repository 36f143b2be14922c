/*
 * Stand-in for the connectivity controller service, another app that drives the Bluetooth radio
 * and the remotes; ConnectivityManager binds to it by this name. It keeps the remotes in memory:
 * a remote comes into range through addRemote, and every answer is computed from the calls made.
 */
package com.amazon.connectivitycontroller.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.amazon.connectivitymanager.ConnectivityManager;
import com.amazon.connectivitymanager.ConnectivityManager.ConnectionState;
import com.amazon.connectivitymanager.ConnectivityManager.MediaControlType;
import com.amazon.connectivitymanager.ConnectivityManager.MediaStreamingState;
import com.amazon.connectivitymanager.ConnectivityManager.PairingState;
import com.amazon.connectivitymanager.ConnectivityManager.RemoteDeviceType;
import com.amazon.connectivitymanager.IConnectivityEventCallback;
import com.amazon.connectivitymanager.IControllerManager;
import com.amazon.connectivitymanager.IStreamingEventCallback;
import com.amazon.connectivitymanager.RemoteDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectivityControllerService extends Service {

    private final List<RemoteDevice> mRemotes = new ArrayList<RemoteDevice>();
    private final List<IConnectivityEventCallback> mEventCallbacks = new ArrayList<IConnectivityEventCallback>();
    private final List<IStreamingEventCallback> mStreamingCallbacks = new ArrayList<IStreamingEventCallback>();
    private final Map<String, Integer> mStreamingStates = new HashMap<String, Integer>();
    private boolean mDiscovering;
    private boolean mPairingMode;

    /** A remote comes into range. */
    public void addRemote(RemoteDevice device) {
        mRemotes.add(device);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private RemoteDevice find(String address) {
        for (RemoteDevice remote : mRemotes) {
            if (remote.getAddress().equals(address)) {
                return remote;
            }
        }
        return null;
    }

    private static boolean matches(RemoteDevice remote, int type, int[] category) {
        if (type != RemoteDeviceType.ALL && remote.getType() != type) {
            return false;
        }
        if (category == null) {
            return true;
        }
        List<Integer> wanted = new ArrayList<Integer>();
        for (int c : category) {
            wanted.add(c);
        }
        return ConnectivityManager.matchCategory(remote.getCategory(), wanted);
    }

    private List<RemoteDevice> select(int pairState, int connectionState, int type, int[] category) {
        List<RemoteDevice> found = new ArrayList<RemoteDevice>();
        for (RemoteDevice remote : mRemotes) {
            if ((pairState < 0 || remote.getPairedState() == pairState)
                    && (connectionState < 0 || remote.getConnectionState() == connectionState)
                    && matches(remote, type, category)) {
                found.add(remote);
            }
        }
        return found;
    }

    /** Replaces the stored remote with a copy in the given states and tells the event callbacks. */
    private RemoteDevice setState(RemoteDevice r, int pairState, int connectionState) throws RemoteException {
        RemoteDevice changed = new RemoteDevice(r.getName(), r.getAddress(), r.getType(),
                r.getGameControllerType(), r.getDSN(), r.getCategory(), r.getVersion(), pairState,
                connectionState, r.getInvalidBatteryLvl(), r.isHeadphoneSupported(),
                r.isHeadphoneConnected(), r.isVoiceEnabled(), r.getInputDescriptor(),
                r.getBatteryLevel(), r.isUpdatable(), r.getGroupId(), r.getPeerDevicesAddress());
        mRemotes.set(mRemotes.indexOf(r), changed);
        for (IConnectivityEventCallback callback : mEventCallbacks) {
            if (pairState != r.getPairedState()) {
                callback.onPairStateChanged(changed, pairState);
            }
            if (connectionState != r.getConnectionState()) {
                callback.onConnectStateChanged(changed, connectionState);
            }
        }
        return changed;
    }

    private boolean update(RemoteDevice device) throws RemoteException {
        RemoteDevice remote = device == null ? null : find(device.getAddress());
        if (remote == null || !remote.isUpdatable()) {
            return false;
        }
        for (IConnectivityEventCallback callback : mEventCallbacks) {
            // No firmware is sent here: both callbacks fire at once, with onVersionUpdated given
            // 0, whereas the real service reports an update while it runs.
            callback.onRemoteUpdateStarted(remote, false);
            callback.onVersionUpdated(remote, 0);
        }
        return true;
    }

    private int streamingState(RemoteDevice device) {
        Integer state = device == null ? null : mStreamingStates.get(device.getAddress());
        return state == null ? MediaStreamingState.PAUSED : state;
    }

    private static <T extends android.os.IInterface> boolean remove(List<T> callbacks, T callback) {
        for (T registered : callbacks) {
            if (registered.asBinder() == callback.asBinder()) {
                return callbacks.remove(registered);
            }
        }
        return false;
    }

    private final IControllerManager.Stub mBinder = new IControllerManager.Stub() {

        @Override
        public boolean registerEventCallback(IConnectivityEventCallback callback) {
            return callback != null && mEventCallbacks.add(callback);
        }

        @Override
        public boolean unregisterEventCallback(IConnectivityEventCallback callback) {
            return callback != null && remove(mEventCallbacks, callback);
        }

        @Override
        public boolean registerMediaStreamingEventCallback(IStreamingEventCallback callback) {
            return callback != null && mStreamingCallbacks.add(callback);
        }

        @Override
        public boolean unregisterMediaStreamingEventCallback(IStreamingEventCallback callback) {
            return callback != null && remove(mStreamingCallbacks, callback);
        }

        @Override
        public boolean startDiscovery(int type, int[] category) throws RemoteException {
            mDiscovering = true;
            // Discovery completes at once, reporting every stored remote that matches, paired or
            // not; a real scan finds devices over time.
            List<RemoteDevice> found = select(-1, -1, type, category);
            for (IConnectivityEventCallback callback : mEventCallbacks) {
                callback.onScanComplete(category, found);
            }
            return true;
        }

        @Override
        public boolean stopDiscovery() {
            boolean wasRunning = mDiscovering;
            mDiscovering = false;
            return wasRunning;
        }

        @Override
        public boolean enterPairingMode(int discoverableTime, int[] category) {
            // discoverableTime and category are ignored, and the mode stays on until
            // exitPairingMode; on the real device the discoverable window ends after the given
            // time.
            mPairingMode = true;
            return true;
        }

        @Override
        public boolean exitPairingMode() {
            boolean wasPairing = mPairingMode;
            mPairingMode = false;
            return wasPairing;
        }

        @Override
        public boolean isDeviceInPairingState() {
            return mPairingMode;
        }

        @Override
        public boolean isDeviceDiscoverable() {
            return mPairingMode;
        }

        @Override
        public boolean pairDevice(RemoteDevice device) throws RemoteException {
            RemoteDevice remote = device == null ? null : find(device.getAddress());
            if (remote == null || remote.getPairedState() == PairingState.PAIRED) {
                return false;
            }
            setState(remote, PairingState.PAIRED, remote.getConnectionState());
            return true;
        }

        @Override
        public boolean unPairDevice(RemoteDevice device) throws RemoteException {
            RemoteDevice remote = device == null ? null : find(device.getAddress());
            if (remote == null || remote.getPairedState() != PairingState.PAIRED) {
                return false;
            }
            setState(remote, PairingState.UNPAIRED, ConnectionState.DISCONNECTED);
            return true;
        }

        @Override
        public boolean connectDevice(RemoteDevice device, String profile) throws RemoteException {
            RemoteDevice remote = device == null ? null : find(device.getAddress());
            if (remote == null || remote.getPairedState() != PairingState.PAIRED
                    || remote.getConnectionState() == ConnectionState.CONNECTED) {
                return false;
            }
            setState(remote, PairingState.PAIRED, ConnectionState.CONNECTED);
            return true;
        }

        @Override
        public boolean disconnectDevice(RemoteDevice device, String profile) throws RemoteException {
            RemoteDevice remote = device == null ? null : find(device.getAddress());
            if (remote == null || remote.getConnectionState() != ConnectionState.CONNECTED) {
                return false;
            }
            setState(remote, remote.getPairedState(), ConnectionState.DISCONNECTED);
            return true;
        }

        @Override
        public boolean connectToAnyDevice(int type, int[] category) throws RemoteException {
            for (RemoteDevice remote : select(PairingState.PAIRED, -1, type, category)) {
                if (remote.getConnectionState() != ConnectionState.CONNECTED) {
                    setState(remote, PairingState.PAIRED, ConnectionState.CONNECTED);
                    return true;
                }
            }
            return false;
        }

        @Override
        public List<RemoteDevice> getPairedDeviceList(int type, int[] category) {
            return select(PairingState.PAIRED, -1, type, category);
        }

        @Override
        public List<RemoteDevice> getConnectedDeviceList(int type, int[] category) {
            return select(-1, ConnectionState.CONNECTED, type, category);
        }

        @Override
        public boolean getConnectedDeviceListAsync(int type, int[] category) throws RemoteException {
            List<RemoteDevice> connected = select(-1, ConnectionState.CONNECTED, type, category);
            for (IConnectivityEventCallback callback : mEventCallbacks) {
                callback.onConnectedDevicesList(category, connected);
            }
            return true;
        }

        @Override
        public RemoteDevice getRemoteDevice(String address) {
            return find(address);
        }

        @Override
        public int getLegacyDeviceType(String inputDescriptor) {
            for (RemoteDevice remote : mRemotes) {
                if (remote.getInputDescriptor() != null
                        && remote.getInputDescriptor().equals(inputDescriptor)) {
                    return remote.getCategory()[0];
                }
            }
            return 0;
        }

        @Override
        public boolean updateDeviceFirmware(RemoteDevice device) throws RemoteException {
            return update(device);
        }

        @Override
        public boolean checkAndStartDfu(RemoteDevice device) throws RemoteException {
            return update(device);
        }

        @Override
        public boolean remoteWipe() throws RemoteException {
            for (RemoteDevice remote : mRemotes) {
                if (remote.getPairedState() == PairingState.PAIRED) {
                    setState(remote, PairingState.UNPAIRED, ConnectionState.DISCONNECTED);
                }
            }
            for (IConnectivityEventCallback callback : mEventCallbacks) {
                callback.onRemoteWipeComplete();
            }
            return true;
        }

        @Override
        public boolean sendMediaCommand(int mediaCommand) throws RemoteException {
            List<RemoteDevice> connected = select(-1, ConnectionState.CONNECTED, RemoteDeviceType.ALL, null);
            if (connected.isEmpty()) {
                return false;
            }
            RemoteDevice remote = connected.get(0);
            if (mediaCommand == MediaControlType.PLAY || mediaCommand == MediaControlType.PAUSE) {
                int state = mediaCommand == MediaControlType.PLAY
                        ? MediaStreamingState.PLAYING : MediaStreamingState.PAUSED;
                mStreamingStates.put(remote.getAddress(), state);
                for (IStreamingEventCallback callback : mStreamingCallbacks) {
                    callback.onStreamingStateUpdate(remote, state);
                }
            }
            return true;
        }

        @Override
        public int getMediaStreamingState(RemoteDevice device) {
            return streamingState(device);
        }

        @Override
        public boolean isDeviceStreaming(RemoteDevice device) {
            return streamingState(device) == MediaStreamingState.PLAYING;
        }

        @Override
        public boolean isStreaming() {
            return mStreamingStates.containsValue(MediaStreamingState.PLAYING);
        }

        @Override
        public boolean isBluetoothAdapterEnabled() {
            // Always true in this stub, whatever the radio is doing; the real service answers from
            // the Bluetooth adapter's state.
            return true;
        }
    };
}
