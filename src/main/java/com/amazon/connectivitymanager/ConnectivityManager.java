package com.amazon.connectivitymanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.fireos.sdk.annotations.FireOsSdk;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class enables the applications to establish connections with peer BT devices.
 * Application has to create a instance of ConnectivityManager to use these APIs
 *
 * <p>
 * To get a instance of ConnectivityManager:<br/>
 * public class MyClass implements RemoteServiceStatusCallback{ <br/>
 * ConnectivityManager mConnectivityMgr=null; <br/>
 * .......<br/>
 * .......<br/>
 * .......<br/>
 * mConnectivityMgr=new ConnectivityManager(context,this); <br/>
 * .........<br/>
 * .........<br/>
 * .........<br/>
 * public void onRemoteServiceConnected(boolean result) { <br/>
 *		if(result==true) <br/>
 *			//Now connectivity manager is ready to be invoked <br/>
 * }<br/>
 * ..........<br/>
 * ..........<br/>
 *<br/>
 * For receiving the status of various operation applications have to register by using "registerConnectivityEventCallback" API.<br/>
 */
public final class ConnectivityManager {
    /**
     * At 19 characters, this tag stays within the 23-character limit that older Android releases
     * enforce in Log.isLoggable.
     */
    private static final String TAG                       = "ConnectivityManager";
    private static final String SERVICE_PACKAGE           = "com.amazon.connectivitycontroller";
    private static final String SERVICE_CLASSNAME         = SERVICE_PACKAGE + ".service.ConnectivityControllerService";
    private static final String CONNECTIVITY_SERVICE_ACTION = "com.amazon.connectivitycontroller.service";

    private RemoteServiceStatusCallback         mCallback;
    private IControllerManager                  mService = null;
    private Context                             mContext;
    private StreamingEventCallbackImpl          mStreamingEventCallback;
    private ConnectivityEventCallbackImpl       mConnectivityEventCallback;
    private AtomicBoolean                       mServiceConnected;
    /**
     * Evaluated once, when the class loads. A later change to the log level for TAG takes effect
     * only in a new process.
     */
    private static final boolean                DEBUG = Log.isLoggable(TAG, Log.DEBUG);
    /**
     * The pattern matches six pairs of upper-case hex digits joined by ':' or '-', and the two
     * separators may be mixed. It has no anchors, so it finds addresses inside longer text.
     * "AA:BB:CC:DD:EE:FF" matches, but the lower-case form matches only after upper-casing.
     */
    public static final String MAC_ADDRESS_REGEX                = "([0-9A-F]{2}[:-]){5}([0-9A-F]{2})";
    public static final Pattern MAC_ADDRESS_PATTERN             = Pattern.compile(MAC_ADDRESS_REGEX);

    /** Constructor
     * @param c : Application context is required for binding with ConnectivityManager service
     * @param callback : Callback is used to provide the connection status with service.
     */
    @FireOsSdk
    public ConnectivityManager(Context c,RemoteServiceStatusCallback callback) {
        mContext = c;
        mCallback = callback;
        mServiceConnected = new AtomicBoolean(false);
        Intent intent = new Intent()
            .setClassName(SERVICE_PACKAGE, SERVICE_CLASSNAME);
        // Binding is asynchronous. mService stays null and mServiceConnected stays false until
        // onServiceConnected runs, so every call made right after construction returns its default
        // value. BIND_AUTO_CREATE starts the service if it is not running. BIND_NOT_FOREGROUND
        // keeps the binding from raising the service to foreground priority.
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_NOT_FOREGROUND );
    }

    /**
     * This API is helpful in identifying whether IC is started successfully or not
     * @return true on Connected or false
     */
    @FireOsSdk
    public boolean isServiceConnected(){
        // This reflects the last connection callback. It is false until the asynchronous bind
        // completes and becomes false again after the service process dies.
        return mServiceConnected.get();
    }

    /**
     * This function clean up the references to the remote service for this session
     * This function should be called after the client usage is over
     */
    @FireOsSdk
    public void cleanup() {
        mCallback = null;
        // mCallback is cleared first so that the app's status callback is not reached by any
        // connection event still arriving. Calling cleanup a second time makes unbindService throw
        // IllegalArgumentException, because the connection is no longer registered.
        mContext.unbindService(mConnection);
    }

    /**This functions registers an event callback for the device discovery.
     *Post successful registration any state update including device found event
     * will be handed over through registered callback
     * @param callback contains all the APIs required for communication from IC to App.
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean registerConnectivityEventCallback(ConnectivityEventCallback callback) {
        boolean ret = false;
        if(callback == null) {
            Log.e(TAG,"Callback to be registered is null");
            return ret;
        }

        // The argument is checked before the connection, so a null callback is reported as such
        // even while the service is unbound.
        if (mServiceConnected.get() == false) {
            Log.e(TAG, "register Remote service not connected");
            return ret;
        }
        if (DEBUG) {
            Log.d(TAG, "registerConnectivityEventCallback..callback:" + callback);
        }

        try {
            // A new wrapper is made on every call and replaces the stored one. The no-argument
            // unregister can only remove the most recent registration. Any earlier wrapper is no
            // longer referenced here.
            ConnectivityEventCallbackImpl cb = new ConnectivityEventCallbackImpl();
            cb.setCallback(callback);
            mConnectivityEventCallback = cb;
            ret =  mService.registerEventCallback(mConnectivityEventCallback );
        } catch(RemoteException e) {
            Log.e(TAG, "Remote exception in registerEventCallback", e);
        }
        return ret;
    }

 /**
 * This functions de-registers an event callback
 * @return True on success and false otherwise.
 */
    @FireOsSdk
    public boolean unregisterConnectivityEventCallback() {
        boolean ret = false;

        // The wrapper is stored only by a successful null check in register, so its mCallback is
        // never null once set. The wrapper is not cleared after unregistering, so a second call
        // passes this check and asks the service again.
        if(mConnectivityEventCallback == null || mConnectivityEventCallback.mCallback == null) {
            Log.e(TAG, "Callback to be unregistered is null");
            return ret;
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "Remote service not connected");
            return ret;
        }
        if (DEBUG) {
            Log.d(TAG, "unregisterConnectivityEventCallback..callback:" + mConnectivityEventCallback.mCallback);
        }
        try {
            ret = mService.unregisterEventCallback(mConnectivityEventCallback );
        } catch(RemoteException e) {
            Log.e(TAG, "Remote exception in unregisterEventCallback", e);
        }
        return ret;
    }

    /**This functions registers an event callback for Streaming.
     * All streaming state updates like playing or pause will be given to the registered callback
     * @param callback contains all the APIs required for communication from IC to App.
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean registerMediaPlayingEventCallback(StreamingEventCallback callback) {
        boolean ret = false;

        if (callback == null) {
            Log.e(TAG, "registerMediaPlayingEventCallback..Callback to be registered is null");
            return ret;
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "register Remote service not connected");
            return ret;
        }
        if (DEBUG) {
            Log.d(TAG, "registerMediaPlayingEventCallback..callback:" + callback);
        }

        try {
            StreamingEventCallbackImpl cb = new StreamingEventCallbackImpl();
            cb.setCallback(callback);
            mStreamingEventCallback = cb;
            ret = mService.registerMediaStreamingEventCallback(mStreamingEventCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote exception in registerMediaPlayingEventCallback", e);
        }
        return ret;
    }

    /**
     * This functions de-registers an event callback for streaming
     */
    @FireOsSdk
    public boolean unregisterMediaPlayingEventCallback() {
        boolean ret = false;

        if (mStreamingEventCallback == null || mStreamingEventCallback.mCallback == null) {
            Log.e(TAG, "Callback to be unregistered is null");
            return ret;
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "Remote service not connected");
            return ret;
        }
        if (DEBUG) {
            Log.d(TAG, "unregisterMediaPlayingEventCallback..callback:" + mStreamingEventCallback.mCallback);
        }

        try {
            ret = mService.unregisterMediaStreamingEventCallback(mStreamingEventCallback);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote exception in unregisterEventCallback", e);
        }
        return ret;
    }

    /**This functions registers an IConnectivityEventCallback for the device discovery.
     *Post successful registration any state update including device found event
     * will be handed over through registered callback
     * @param callback contains all the APIs required for communication from IC to App.
     * @return True on success and false otherwise.
     */
    public boolean registerConnectivityEventCallback(IConnectivityEventCallback callback){
        boolean ret = false;

        if (callback == null) {
            Log.e(TAG, "Callback to be registered is null");
            return ret;
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "register Remote service not connected");
            return ret;
        }
        if (DEBUG) {
            Log.d(TAG,"registerConnectivityEventCallback..callback:" +callback);
        }
        try {
            ret = mService.registerEventCallback(callback);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote exception in registerEventCallback", e);
        }
        return ret;
    }

    /**
     * This functions de-registers an event callback
     * @param callback contains all the APIs required for communication from IC to App.
     * @return True on success and false otherwise.
     */
    public boolean unregisterConnectivityEventCallback(IConnectivityEventCallback callback) {
        boolean ret = false;

        if (callback == null) {
            Log.e(TAG, "Callback to be unregistered is null");
            return ret;
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "Remote service not connected");
            return ret;
        }
        if (DEBUG) {
            Log.d(TAG, "unregisterConnectivityEventCallback..callback:" + callback);
        }
        try {
            ret = mService.unregisterEventCallback(callback);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote exception in unregisterEventCallback", e);
        }
        return ret;
    }

    /**
     * This function initiates device discovery
     * @param type int : RemoteDeviceType to discover
     * @param category RemoteDeviceCategory[] : categories to discover
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean startDiscovery(int type, int[] category) {
        boolean ret = false;

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "Remote service not connected");
            return ret;
        }

        // A RemoteException, for example from a dead service process, is only logged. The method
        // then returns false, the same value as an ordinary refusal by the service.
        try {
            ret = mService.startDiscovery(type, category);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in startDiscovery", e);
        }
        return ret;
    }


    /**
     * This function is used to put the local device in pairing state
     * @param timeout int : discoverable time
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean enterPairingMode(int timeout, int[] category) {
        boolean ret = false;
        if (DEBUG)
            Log.d(TAG, "enterPairingMode");

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "Remote service not connected");
            return ret;
        }


        try {
            // timeout and category are passed on without range checks. A null category reaches the
            // service as null.
            ret = mService.enterPairingMode(timeout, category);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in enterPairingMode", e);
        }
        return ret;
    }

    /**
     * This function stops device discovery
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean stopDiscovery() {
        boolean ret = false;
        if (DEBUG)
            Log.d(TAG, "stopDiscovery");

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "Remote service not connected");
            return ret;
        }

        try {
            ret = mService.stopDiscovery();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in stopDiscovery", e);
        }
        return ret;
    }

    /**
     * This function is used to exit the pairing mode for the local device
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean exitPairingMode() {
        boolean ret = false;
        if (DEBUG)
            Log.d(TAG, "exitPairingMode");

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "Remote service not connected");
            return ret;
        }

        try {
            ret = mService.exitPairingMode();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in exitPairingMode", e);
        }

        return ret;
    }

    /**
     * This function connect to any device in the category
     * @param type int : RemoteDeviceType
     * @param category RemoteDeviceCategory[] : categories of the device
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean connectToAnyDevice(int type, int[] category) {
        boolean ret = false;

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "Remote service not connected");
            return ret;
        }

        try {
            ret = mService.connectToAnyDevice(type, category);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in connectToAnyDevice", e);
        }

        return ret;
    }

    /**
     * This function connects to device with identified deviceAddress
     * @param device RemoteDevice : RemoteDevice of the Remote device to be connected
     * @param profile String: Profile name to connect.
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean connectDevice(RemoteDevice device, String profile) {
        boolean ret = false;
        if (DEBUG)
            Log.d(TAG, "connectDevice address:" + device + ",profile:" + profile);

        if (device == null) {
            Log.e(TAG, "Remote device is null. Can't be connected");
            return ret;
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "Remote service not connected");
            return ret;
        }

        try {
            ret = mService.connectDevice(device, profile);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in connectDevice", e);
        }

        return ret;
    }

    /**
     * This function disconnects the remote device identified with deviceAddress
     * @param device RemoteDevice : RemoteDevice of the Remote device to be disconnected
     * @param profile String: Profile name to disconnect.
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean disconnectDevice(RemoteDevice device, String profile) {
        boolean ret = false;
        if (DEBUG)
            Log.d(TAG, "disconnectDevice address:" + device + ",profile:" + profile);

        if (device == null) {
            Log.e(TAG, "Remote device is null. Can't be disconnected");
            return ret;
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "Remote service not connected");
            return ret;
        }

        try {
            ret = mService.disconnectDevice(device, profile);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in disconnectDevice", e);
        }

        return ret;
    }

    /**
     * This function pair the remote device identified with deviceAddress
     * @param device RemoteDevice : RemoteDevice of the Remote device to be paired
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean pairDevice(RemoteDevice device) {
        boolean ret = false;
        if (DEBUG)
            Log.d(TAG, "pairDevice address:" + device);

        if (device == null) {
            Log.e(TAG, "Remote device is null. Can't be paired");
            return ret;
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "Remote service not connected");
            return ret;
        }

        try {
            ret = mService.pairDevice(device);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in pairDevice", e);
        }

        return ret;
    }

    /**
     * This function unpair the remote device identified with deviceAddress
     * @param device RemoteDevice : RemoteDevice of the Remote device to be unpaired
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean unPairDevice(RemoteDevice device) {
        boolean ret = false;
        if (DEBUG)
            Log.d(TAG, "unPairDevice address:" + device);

        if (device == null) {
            Log.e(TAG, "Remote device is null. Can't be unpaired");
            return ret;
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "Remote service not connected");
            return ret;
        }

        try {
            ret = mService.unPairDevice(device);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in unPairDevice", e);
        }

        return ret;
    }

    /**
     * This function fetches the paired device
     * @param type RemoteDeviceType: RemoteDeviceType
     * @param category RemoteDeviceCategory[]: BT device category.
     * @return list of remote device
     */
    @FireOsSdk
    public List<RemoteDevice> getPairedDeviceList(int type, int[] category) {
        // null means not connected or a remote failure. Any list, even an empty one, came from the
        // service.
        List<RemoteDevice> list = null;

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "getPairedDeviceList..Remote service not connected");
            return list;
        }

        try {
            list = mService.getPairedDeviceList(type, category);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in getPairedDeviceList", e);
        }
        return list;
    }

    /**
     * This function fetches the list of connected devices
     * @param type RemoteDeviceType: RemoteDeviceType
     * @param category RemoteDeviceCategory[]: BT device category
     * @return list of connected remote devices
     */
    @FireOsSdk
    public List<RemoteDevice> getConnectedDeviceList(int type, int[] category) {
        List<RemoteDevice> list = null;

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "getConnectedDeviceList..Remote service not connected");
            return list;
        }

        try {
            list = mService.getConnectedDeviceList(type, category);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in getDiscoveredDeviceList", e);
        }

        return list;
    }

    /**
     * This function fetches the list of connected devices for category asynchronously
     * @param type RemoteDeviceType: RemoteDeviceType
     * @param category RemoteDeviceCategory[]: BT device category
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean getConnectedDeviceListAsync(int type, int[] category) {
        boolean ret = false;

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "getConnectedDeviceListAsync..Remote service not connected");
            return ret;
        }

        try {
            ret = mService.getConnectedDeviceListAsync(type, category);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in getDiscoveredDeviceList", e);
        }

        return ret;
    }

    /**
     * Helper function to check if a connected device's category is matched with your choice.
     * If you have an ONLY one category's device to compare with a connected device's category,
     * you can do like this:
     * matchCategory(connectedDevice.getCategory(), RemoteDeviceCategory.AUTO_PAIR);
     * @param deviceCategory Category of a connected device.
     * @param req      Category you want to compare with a connected device's category.
     * @return True if a connected device's category is matched with your choice.
     */
    @FireOsSdk
    public static boolean matchCategory(int []deviceCategory, int req) {
        if ((deviceCategory != null) && (deviceCategory.length > 0)){
            // A null or empty array returns false without logging.
            for (int category : deviceCategory){
                if(category==req) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Helper function to check if a connected device's category is matched with your choice.
     * If you have various category's device to compare with a connected device's category,
     * you can do like this:
     * List<Integer> req=new ArrayList<>();
     * req.add(RemoteDeviceCategory.AUTO_PAIR);
     * req.add(RemoteDeviceCategory.KEYBOARD);
     * matchCategory(connectedDevice.getCategory(), req);
     * @param deviceCategory Category of a connected device.
     * @param req      Category you want to compare with a connected device's category.
     * @return True if a connected device's category is matched with your choice.
     */
    @FireOsSdk
    public static boolean matchCategory(int []deviceCategory, List<Integer> req) {
        // Empty input counts the same as null. A device with no categories, or an empty request
        // list, never matches and is logged as an error.
        if ((deviceCategory == null) || (deviceCategory.length <= 0) || (req == null) || (req.size() <= 0)) {
            Log.e(TAG, "inside matchCategory..deviceCategory or req is null");
            return false;
        }

        if (DEBUG) {
            Log.d(TAG, "Inside matchCategory..deviceCategory:" + Arrays.toString(deviceCategory) + " req:" + Arrays.toString(req.toArray()));
        }
        for (int category : deviceCategory) {
            // contains uses Integer.equals, so a match depends on value, not on the identity of
            // the boxed object.
            if(req.contains(category)) {
                if (DEBUG) {
                    Log.d(TAG, "Inside matchCategory..matched style:" + category);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Helper function to check if a connected device's multiple categories are matched with your choice.
     * If you have various category's device to compare with a connected device's categories,
     * you can do like this:
     * List<Integer> req=new ArrayList<>();
     * req.add(RemoteDeviceCategory.AUTO_PAIR);
     * req.add(RemoteDeviceCategory.KEYBOARD);
     * matchCategory(connectedDeviceCategories, req);
     * @param deviceCategory Categories of a connected device.
     * @param req      Category you want to compare with a connected device's category.
     * @return True if a connected device's category is matched with your choice.
     */
    @FireOsSdk
    public static boolean matchCategory(List<Integer> deviceCategory, List<Integer> req) {
        if ((deviceCategory == null) || (deviceCategory.size() <= 0) || (req == null) || (req.size() <= 0)) {
            Log.e(TAG, "inside matchCategory..deviceCategory or req is null");
            return false;
        }

        if (DEBUG) {
            Log.d(TAG, "Inside matchCategory..deviceCategory:" + deviceCategory + " req:" + Arrays.toString(req.toArray()));
        }
        for (Integer category : deviceCategory){
            if(req.contains(category)) {
                if (DEBUG) {
                    Log.d(TAG, "Inside matchCategory..matched style:" + category);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Helper function to check if a connected device's multiple categories contain your choice.
     * If you have an ONLY one category's device to compare with a connected device's categories,
     * you can do like this:
     * matchCategory(connectedDeviceCategories, RemoteDeviceCategory.AUTO_PAIR);
     * @param deviceCategory Categories of a connected device.
     * @param req      Category you want to compare with a connected device's category.
     * @return True if a connected device's category is matched with your choice.
     */
    public static boolean matchCategory(List<Integer> deviceCategory, int req) {
        if ((deviceCategory == null) || (deviceCategory.size() <= 0)) {
            Log.e(TAG, "inside matchCategory..deviceCategory is null");
            return false;
        }

        if (DEBUG) {
            Log.d(TAG, "Inside matchCategory..deviceCategory:" + deviceCategory + " req:" + req);
        }
        // req is boxed for contains, so this is a value comparison through Integer.equals. Only
        // deviceCategory is checked for emptiness, because req is a primitive.
        if(deviceCategory.contains(req)) {
            if (DEBUG) {
                Log.d(TAG, "Inside matchCategory..matched style:" + req);
            }
            return true;
        }
        return false;
    }

    /**
     * This function returns whether the local device is in the pairing state
     * started with enterPairingMode
     * @return True if the local device is in pairing state else false
     */
    @FireOsSdk
    public boolean isDeviceInPairingState() {
        boolean retval = false;

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "isDeviceInPairingState..Remote service not connected");
            return retval;
        }

        try {
            retval = mService.isDeviceInPairingState();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in isDeviceInPairingState", e);
        }

        return retval;
    }

    /**
     * This function returns a remote device identified with deviceAddress if found
     * otherwise returns null
     * @param deviceAddr String: Remote device mac address
     * @return RemoteDevice.
     */
    @FireOsSdk
    public RemoteDevice getRemoteDevice(String deviceAddr) {
        // A null or empty address is rejected before any remote call. The address is not checked
        // against MAC_ADDRESS_PATTERN.
        RemoteDevice device = null;

        if (deviceAddr == null || deviceAddr.length() <= 0) {
            Log.e(TAG, "Invalid or null remote device address");
            return null;
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "getRemoteDevice..Remote service not connected");
            return null;
        }

        try {
            device = mService.getRemoteDevice(deviceAddr);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in getRemoteDevice", e);
        }

        return device;
    }

    /**
     * This function update the remote device firmware with latest version
     * @param device RemoteDevice : RemoteDevice of the Remote device to be updated
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean updateRemoteFirmware(RemoteDevice device) {
        boolean ret = false;
        if (DEBUG)
            Log.d(TAG, "updateRemoteFirmware device:" + device);

        if (device == null) {
            Log.e(TAG, "Remote device is null. Can't be updated");
            return ret;
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "updateRemoteFirmware failed..Remote service not connected");
            return ret;
        }

        try {
            ret = mService.updateDeviceFirmware(device);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in updateRemoteFirmware", e);
        }

        return ret;
    }

    /**
     * This function gets legacy type for the device identified with InputDescriptor
     * @param deviceInputId String :InputDevice id of the Remote device to get legacy type
     * @return RemoteDeviceCategory: Device Legacy Type otherwise 0.
     */
    @FireOsSdk
    public int getLegacyType(String deviceInputId) {
        // 0 is returned on a remote failure or while the service is not connected. It matches
        // none of the RemoteDeviceCategory constants.
        int category = 0;
        if (DEBUG) {
            Log.d(TAG, "getLegacyType for inputDescriptor[" + deviceInputId + "]");
        }

        // An invalid descriptor is only logged; the service is still queried
        if (deviceInputId == null || deviceInputId.length() <= 0) {
            Log.e(TAG, "Invalid or null InputDescriptor");
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "getLegacyType failed..Remote service not connected");
            return category;
        }

        try {
            // An invalid descriptor is still passed on to the service.
            category = mService.getLegacyDeviceType(deviceInputId);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in getLegacyType", e);
        }

        return category;
    }

    /**
     * Requests a remote wipe from the connectivity service.
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean remoteWipe() {
        boolean ret = false;

        if(DEBUG)
            Log.d(TAG, "remoteWipe called");

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "remoteWipe failed..Remote service not connected");
            return ret;
        }

        try {
            ret = mService.remoteWipe();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in remoteWipe", e);
        }
        return ret;
    }

    /**
     * Help interested applications know whether the devices in current profile is discoverable
     * by other devices
     * @return whether the devices is discoverable by other devices
     */
    public boolean isDeviceDiscoverable() {
        boolean isDiscoverable = false;
        if(DEBUG)
            Log.d(TAG, "isDeviceDiscoverable called");

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "isDeviceDiscoverable failed..Remote service not connected");
            return isDiscoverable;
        }

        try {
            isDiscoverable = mService.isDeviceDiscoverable();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in isDeviceDiscoverable", e);
        }
        return isDiscoverable;
    }

    /**
     * Help interested applications know whether the local devices is streaming any content
     * such as music or video played from the local device isStreaming video/music from local device to remote device
     * @return whether local device is streaming music or not.
     */
    public boolean isDeviceStreaming() {
        boolean isStreaming = false;
        if(DEBUG)
            Log.d(TAG, "isDeviceStreaming called");

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "isDeviceStreaming host failed..Remote service not connected");
            return isStreaming;
        }

        try {
            isStreaming = mService.isStreaming();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in isDeviceStreaming", e);
        }
        return isStreaming;
    }

    /**
     * Help interested applications know status of specified remote device's streaming state
     * @param device remote device for interest
     * @return status of request remote device
     */
    public boolean isDeviceStreaming(RemoteDevice device) {
        boolean isStreaming = false;
        if (DEBUG)
            Log.d(TAG, "isDeviceStreaming called for a remote device:" + device);

        if (device == null) {
            Log.e(TAG, "isDeviceStreaming failed..invalid remote device");
            return isStreaming;
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "isDeviceStreaming failed..Remote service not connected");
            return isStreaming;
        }

        try {
            isStreaming = mService.isDeviceStreaming(device);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in isDeviceStreaming", e);
        }
        return isStreaming;
    }

    /**
     * Returns true if the BT adapter is enabled
     */
    public boolean isBluetoothAdapterEnabled() {
        boolean isBtEnabled = false;

        if (DEBUG)
            Log.d(TAG, "isBluetoothAdapterEnabled called");

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "isBluetoothAdapterEnabled failed..Remote service not connected");
            return isBtEnabled;
        }

        try {
            isBtEnabled = mService.isBluetoothAdapterEnabled();
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in isBluetoothAdapterEnabled", e);
        }
        return isBtEnabled;
    }

    /**
     * This function checks whether the remote device has new firmware version
     * update is available or not and start download process for the firmware.
     * @param device RemoteDevice : RemoteDevice of the Remote device to be updated
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean checkAndStartDfu(RemoteDevice device) {
        boolean ret = false;
        if (DEBUG) {
            Log.d(TAG, "checkAndStartDfu");
        }

        if (device == null) {
            Log.e(TAG, "Can't process Invalid remote device");
            return ret;
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "checkAndStartDfu failed..Remote service not connected");
            return ret;
        }

        try {
            ret = mService.checkAndStartDfu(device);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in checkAndStartDfu", e);
        }

        return ret;
    }

    /**
     * Helper function to mask MAC addresses found in a text on user builds.
     * On user builds the text is upper-cased and a null text yields an empty string.
     * @param macAddress text that may contain MAC addresses
     */
    @FireOsSdk
    public static String maskMACAddress(String macAddress) {
        // appendReplacement takes a StringBuffer on older Android releases.
        StringBuffer sb = new StringBuffer();
        // Only builds whose Build.TYPE is "user" are masked. On any other build type the input
        // comes back unchanged, including null.
        if (Build.TYPE.equalsIgnoreCase("user")) {
            if (macAddress != null) {
                // The text is upper-cased before matching because the pattern accepts only
                // upper-case hex. As a result, the whole returned text is upper case, not just the
                // masked parts.
                Matcher m = MAC_ADDRESS_PATTERN.matcher(macAddress.toUpperCase(Locale.ENGLISH));
                while (m.find()) {
                    // The replacement is built from hex digits, separators and "xx". It therefore
                    // never holds the '$' or '\\' characters that appendReplacement would treat
                    // specially.
                    m.appendReplacement(sb, replaceMACAddress(m.group(0)));
                }
                m.appendTail(sb);
            }
            return sb.toString();
        } else {
            return macAddress;
        }
    }

    /**
     * Helper function to replace MAC address of remote device.
     * Method replaces all octets except the third and the sixth with xx.
     * @param macAddress MAC address
     */
    @FireOsSdk
    public static String replaceMACAddress(String macAddress) {
        StringBuilder sb = new StringBuilder();
        if (macAddress != null) {
            // Only a form with exactly six parts separated by ':' or '-' (as MAC_ADDRESS_PATTERN
            // finds them) is masked, and the masked form is joined with ':'. For example,
            // "AA:BB:CC:DD:EE:FF" and "AA-BB-CC-DD-EE-FF" become "xx:xx:CC:xx:xx:FF", and null
            // becomes "".
            String[] octets = macAddress.split("[:-]");
            // Anything other than exactly six parts is copied unchanged.
            if (octets.length == 6) {
                sb.append("xx:xx:");
                sb.append(octets[2]);
                sb.append(":xx:xx:");
                sb.append(octets[5]);
            } else {
                sb.append(macAddress);
            }
        }
        return sb.toString();
    }


    // Connection state definitions
    /**Connectivity state names
    */
    public static class ConnectionState {
        @FireOsSdk
        public static final int UNDEFINED                = -1;
        @FireOsSdk
        public static final int DISCONNECTED             = 0;
        @FireOsSdk
        public static final int CONNECTING               = 1;
        @FireOsSdk
        public static final int CONNECTED                = 2;
        @FireOsSdk
        public static final int DISCONNECTING            = 3;
    }

    /**Pairing state names
    */
    public static class PairingState {
        @FireOsSdk
        public static final int UNDEFINED                = -1;
        @FireOsSdk
        public static final int PAIRING                  = 0;
        @FireOsSdk
        public static final int PAIRED                   = 1;
        @FireOsSdk
        public static final int UNPAIRED                 = 2;
    }

    /**Remote device category
    */
    public static class RemoteDeviceCategory {
        /**
         * Categories are compared as plain ints in matchCategory. No category uses the value 0.
         */
        @FireOsSdk
        public static final int UNKNOWN                 = -1;
        @FireOsSdk
        public static final int TV_REMOTE               = 1;
        @FireOsSdk
        public static final int ECHO_REMOTE             = 2;
        @FireOsSdk
        public static final int GAMEPAD                 = 3;
        @FireOsSdk
        public static final int VIRTUAL                 = 4;
        @FireOsSdk
        public static final int AUDIO_IN                = 5;
        @FireOsSdk
        public static final int AUDIO_OUT               = 6;
        @FireOsSdk
        public static final int KEYBOARD                = 7;
        @FireOsSdk
        public static final int POINTING                = 8;
        @FireOsSdk
        public static final int AUDIO_IN_OUT            = 9;
        @FireOsSdk
        public static final int AUTO_PAIR               = 10;
        @FireOsSdk
        public static final int IR_BLAST                = 11;
        @FireOsSdk
        public static final int MOBILES                 = 12;
        @FireOsSdk
        public static final int HEARING_AID             = 13;
        @FireOsSdk
        public static final int RINGABLE_DEVICE         = 14;
    }

    /**Remote device types
    */
    public static class RemoteDeviceType {
        @FireOsSdk
        public static final int UNKNOWN                  = -1;
        /** Supports all Device types */
        @FireOsSdk
        public static final int ALL                      = 0;
        /**  BT device Type, Classic */
        @FireOsSdk
        public static final int BT                       = 1;
        /**  WI-FI type */
        @FireOsSdk
        public static final int WIFI                     = 2;
        /**  NETWORK type */
        @FireOsSdk
        public static final int NET                      = 3;
        /**  BLE device type */
        @FireOsSdk
        public static final int BLE                      =  4;

    }

    /**
    * Identifies types of Media Control Command
    */
        public static class MediaControlType {
            /** Used to send media play command to the remote source */
    		@FireOsSdk
            public static final int PLAY        = 0;
            /** Used to send media pause command to the remote source */
    		@FireOsSdk
            public static final int PAUSE       = 1;
            /** Used to send media next track command to the remote source */
    		@FireOsSdk
            public static final int NEXT        = 2;
            /** Used to send media previous track command to the remote source */
    		@FireOsSdk
            public static final int PREVIOUS    = 3;
        }

    /**
   	* Defines type of Remote streaming state
   	*/
        public static class RemoteDeviceStreamingState {
           /** Used to represent Source as active */
           @FireOsSdk
           public static final int ACTIVE = 0;
           /**  Used to represent remote is inactive */
           @FireOsSdk
           public static final int INACTIVE = 1;
           /**  Used to represent remote is paused*/
           @FireOsSdk
           public static final int PAUSED = 2;
        }

    /**
   	* Defines type of media streaming state
   	*/
        public static class MediaStreamingState {
           /** Used to represent Source as playing */
           @FireOsSdk
           public static final int PLAYING = 0;
           /**  Used to represent source is paused */
           @FireOsSdk
           public static final int PAUSED = 1;
        }

    
    
    /**
     * Defines type of Remote battery state
     */
    public static class BatteryLevel {
        @FireOsSdk
        public static final int UNKNOWN                 = -1;
        @FireOsSdk
        public static final int LOW                     = 0;
        @FireOsSdk
        public static final int OK                      = 1;
        /** Threshold for considering a battery level LOW */
        public static final int REMOTE_BATTERY_LOW_LEVEL_THRESHOLD     = 15;
    }
    /** Defines known Game Controller Types */
	public static class GameControllerType {
		@FireOsSdk
		public static final int NOT_DEFINED = -1;
        @FireOsSdk
		public static final int NEFARIO     = 0;
        @FireOsSdk
		public static final int THUNDER     = 1;
	}

    /**
     * Adapts the app's ConnectivityEventCallback to the binder stub the service calls. The same
     * instance is kept so it can later be passed to unregisterEventCallback. Calls from another
     * process arrive on a binder thread, so the app callback must move any UI work to its own
     * thread.
     */
    private class ConnectivityEventCallbackImpl extends IConnectivityEventCallback.Stub {
        private ConnectivityEventCallback mCallback;

        @Override
        public void onPairStateChanged(RemoteDevice device, int state) {
            // mCallback is set before the wrapper is handed to the service, so every forwarded
            // event finds a non-null target.
            mCallback.onPairStateChanged(device, state);
        }

        @Override
        public void onConnectStateChanged(RemoteDevice device, int state) {
            mCallback.onConnectStateChanged(device, state);
        }

        @Override
        public void onDeviceAdded(RemoteDevice device) {
            mCallback.onDeviceAdded(device);
        }

        @Override
        public void onDeviceDeleted(RemoteDevice device) {
            mCallback.onDeviceDeleted(device);
        }

        @Override
        public void onBatteryLevelChange(RemoteDevice device, int level) {
            mCallback.onBatteryLevelChange(device, level);
        }

        @Override
        public void onScanComplete(int[] categories, List<RemoteDevice> devices) {
            mCallback.onScanComplete(categories, devices);
        }

        @Override
        public void onHeadphonePlugged(RemoteDevice device, boolean status) {
            mCallback.onHeadphonePlugged(device, status);
        }

        @Override
        public void onVersionUpdated(RemoteDevice device, int status) {
            mCallback.onVersionUpdated(device, status);
        }

        @Override
        public void onRemoteWipeComplete() {
            mCallback.onRemoteWipeComplete();
        }

        @Override
        public void onConnectedDevicesList(int[] category, List<RemoteDevice> list) {
            mCallback.onConnectedDevicesList(category, list);
        }

        @Override
        public void onRemoteUpdateStarted(RemoteDevice device, boolean status) {
            mCallback.onRemoteUpdateStarted(device,status);
        }

        public void setCallback(ConnectivityEventCallback callback) {
            mCallback = callback;
        }
    };

    /**
     * Binder stub wrapping the app's StreamingEventCallback. It is kept so the same instance can
     * be unregistered, and it runs on a binder thread for calls from another process.
     */
    private class StreamingEventCallbackImpl extends IStreamingEventCallback.Stub {
        private StreamingEventCallback mCallback;

        @Override
        public void onStreamingStateUpdate(RemoteDevice device, int state) {
            mCallback.onStreamingStateUpdate(device, state);
        }

        public void setCallback(StreamingEventCallback callback) {
            mCallback = callback;
        }
    };

    /**
     * Receives binding events on the main thread. It is the only place where mService and
     * mServiceConnected change.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder iservice) {
            // asInterface returns a proxy when the binder lives in another process.
            mService = IControllerManager.Stub.asInterface(iservice);
            // The flag is set only after mService is assigned. A caller that reads true through
            // mServiceConnected then finds the proxy in place. Swapping these two lines would let
            // an API call pass its check and reach a null mService.
            mServiceConnected.set(true);
            if (DEBUG) {
                Log.d(TAG, "RemoteService connected");
            }
            // mCallback is null after cleanup(), so no status is delivered once the client has
            // finished.
            if(mCallback!=null){
               mCallback.onRemoteServiceConnected(true);
            }
       }

       public void onServiceDisconnected(ComponentName className) {
           // The flag is cleared before mService is nulled, so later API calls fail their
           // connection check and return their default value. This runs on the main thread when
           // the service process dies. Because the binding stays active, onServiceConnected fires
           // again if the service is restarted.
           mServiceConnected.set(false);
           mService = null;
           if (mCallback != null) {
               mCallback.onRemoteServiceConnected(false);
           }
           if (DEBUG) {
               Log.d(TAG, "RemoteService disconnected");
           }
       }
    };
    
    /**
     * Logs a mute request for the connected device; nothing else is done.
     */
	
    @FireOsSdk
    public void mute(){
    	Log.v(TAG, "Mute connected device");
    }
    /**
     * Logs an unmute request for the connected device; nothing else is done.
     */
    @FireOsSdk
    public void unmute(){
    	Log.v(TAG, "Unmute connected device");
    }
    
    /**
     * Logs a volume query for the connected device and always returns 0.
     */
     
    @FireOsSdk
    public int getVolume(){
    	Log.v(TAG, "Get connected device volume");
        
    	return 0;
    }
    /**
     * Logs a volume change request for the connected device; nothing else is done.
     */
    @FireOsSdk
    public void setVolume(int volumeValue){
    	Log.v(TAG, "Set connected device volume to "+ volumeValue);
    }
    /**
     * Logs a request to initiate the device application; nothing else is done.
     */
    @FireOsSdk
    public void initiateDeviceApplication(int category){
    	Log.v(TAG, "Initiate device application for category "+ category);
    }
    
    /**
     * This API sends a media control command to the remote source.
     * @param mediaControlState MediaControlType command to send.
     * @return True on success and false otherwise.
     */
    @FireOsSdk
    public boolean sendMediaControl(int mediaControlState) {
        boolean result = false;
        if (DEBUG) {
            Log.d(TAG, "sendMediaControl");
        }
        if (mServiceConnected.get() == false) {
            Log.e(TAG, "sendMediaControl failed..Remote service not connected");
            return result;
        }

        try {
            // The value is not checked against the MediaControlType constants before it is sent.
            result = mService.sendMediaCommand(mediaControlState);
        } catch (RemoteException e) {
           Log.e(TAG, "RemoteService exception in sendMediaControl", e);
        }

        return result;
    }

    /**
     * This API provides media streaming state of requested remote device.
     * @param device The RemoteDevice of which the streaming state is requested.
     * @return the streaming state, 1 if it could not be fetched.
     */
    @FireOsSdk
    public int getMediaStreamingState(RemoteDevice device) {
        // PAUSED is returned for a null device, when the service is not connected, and when the
        // remote call throws, so a caller cannot tell those cases from a real paused state.
        int state = MediaStreamingState.PAUSED;
        if (DEBUG) {
            Log.d(TAG, "getMediaStreamingState");
        }
        if (device == null) {
            Log.e(TAG, "getMediaStreamingState failed..invalid remote device");
            return state;
        }

        if (mServiceConnected.get() == false) {
            Log.e(TAG, "getMediaStreamingState failed..Remote service not connected");
            return state;
        }

        try {
            state = mService.getMediaStreamingState(device);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteService exception in getMediaStreamingState", e);
        }

        return state;
    }
}
