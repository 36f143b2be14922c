/*
 * Turns UX events into explicit intents for a notification service in another package. A caller
 * builds an event model with a code from Events and passes it to handleEvent. handleEvent picks a
 * branch by that code, casts the event to the model that branch expects, and copies its fields
 * into intent extras. It then starts the service through the context given to the constructor.
 * Codes with no branch are only logged.
 */
package com.amazon.uxcontroller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.uxcontroller.eventmodels.BaseEvent;
import com.amazon.uxcontroller.eventmodels.ConnectivityEvent;
import com.amazon.uxcontroller.eventmodels.HeadphonePluggedEvent;
import com.amazon.uxcontroller.eventmodels.LowBatteryEvent;
import com.amazon.uxcontroller.eventmodels.RemoteDiscoveryEvent;
import com.amazon.uxcontroller.handlers.ScreenUXHandler;

public final class UXControllerManager {
    private static final String TAG = "UXControllerManager";
    /**
     * Action set on every intent sent by handleEvent; the target service is also named explicitly
     * by the package and class below.
     */
    private static final String ACTION_NOTIFICATION = "com.amazon.uxnotification.action.SHOW_NOTIF";
    /**
     * Extra keys the intents are filled under; the receiving service reads the extras by these
     * same strings, so they must stay in step.
     */
    public static final String CONTROLLER_NOTIFICATION_KEY = "controllerNotification";
    public static final String DEVICE_CATEGORIES_KEY = "DeviceCategory";
    public static final String DEVICE_NAME_KEY = "DeviceName";
    public static final String UX_EVENT_TYPE_KEY = "UXEventType";
    public static final String HEADPHONES_COUNT = "HeadPhoneCount";
    public static final int DEFAULT_EVENT_TYPE = -1;
    private static final String PAIRING_VALUE = "0000";
    /**
     * Package and class name together form the ComponentName, which makes each intent explicit so
     * startService targets that one service.
     */
    private static final String UX_CONTROLLER_SERVICE_PACKAGE = "com.amazon.uxnotification";
    private static final String UX_CONTROLLER_SERVICE_CLASS =
            "com.amazon.uxnotification.NotificationService";

    private Context mContext;
    private ScreenUXHandler mUXHandler;
    private UXStatusCallback mCallback;

    public UXControllerManager(Context context, UXStatusCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        mUXHandler = new ScreenUXHandler();
    }

    /**
     * Clears only the callback reference; the context is still held, so handleEvent can keep
     * starting the service after this.
     */
    public void cleanup() {
        this.mCallback = null;
    }



    /**
     * The type code, not the event's class, chooses the branch, so the event must be an instance
     * of the model that branch casts to. For example, a LowBatteryEvent built with
     * CONNECTION_SUCCESS reaches the ConnectivityEvent cast and throws ClassCastException. A null
     * event throws at the log call before any intent is built.
     */
    public void handleEvent(BaseEvent event) {
        Log.d(TAG, "handleEvent:" + event.getEventType());
        switch (event.getEventType()) {
            case Events.CONNECTION_FAILURE:
            case Events.CONNECTION_SUCCESS:
            case Events.DISCONNECT_FAILURE:
            case Events.DISCONNECT_SUCCESS:
            case Events.PAIRING_SUCCESS:
            case Events.PAIRING_FAILURE:
            case Events.DEVICE_FOUND:
            case Events.REMOTE_CONNECTED:
            {
                // Sends the name, type code, category array and controller flag; the flag is false
                // when the event came from the three-argument constructor.
                ConnectivityEvent connectivityEvent = (ConnectivityEvent)event;
                Intent intent = new Intent();
                intent.setAction(ACTION_NOTIFICATION);
                intent.putExtra(DEVICE_NAME_KEY, connectivityEvent.getName());
                intent.putExtra(UX_EVENT_TYPE_KEY, connectivityEvent.getEventType());
                intent.putExtra(DEVICE_CATEGORIES_KEY, connectivityEvent.getDeviceCategory());
                intent.putExtra(CONTROLLER_NOTIFICATION_KEY,
                        connectivityEvent.isControllerNotification());
                intent.setComponent(new ComponentName(UX_CONTROLLER_SERVICE_PACKAGE,
                        UX_CONTROLLER_SERVICE_CLASS));
                mContext.startService(intent);
                break;
            }
            case Events.HEADPHONE_PLUGGED:
            case Events.HEADPHONE_UNPLUGGED:
            case Events.HEADPHONE_NOT_SUPPORTED:
            {
                // Besides the type code only the headphone count is sent; for
                // HEADPHONE_NOT_SUPPORTED the count goes along as well.
                HeadphonePluggedEvent headphonePluggedEvent = (HeadphonePluggedEvent)event;
                Intent intent = new Intent();
                intent.setAction(ACTION_NOTIFICATION);
                intent.putExtra(UX_EVENT_TYPE_KEY, headphonePluggedEvent.getEventType());
                intent.putExtra(HEADPHONES_COUNT, headphonePluggedEvent.getHeadPhonesCount());
                intent.setComponent(new ComponentName(UX_CONTROLLER_SERVICE_PACKAGE,
                        UX_CONTROLLER_SERVICE_CLASS));
                mContext.startService(intent);
                break;
            }
            case Events.LOW_BATTERY:
                {
                    // Only the type code is sent, since LowBatteryEvent carries nothing else.
                    LowBatteryEvent lowBatteryEvent = (LowBatteryEvent) event;
                    Intent intent = new Intent();
                    intent.setAction(ACTION_NOTIFICATION);
                    intent.putExtra(UX_EVENT_TYPE_KEY, lowBatteryEvent.getEventType());
                    intent.setComponent(new ComponentName(UX_CONTROLLER_SERVICE_PACKAGE,
                            UX_CONTROLLER_SERVICE_CLASS));
                    mContext.startService(intent);
                    break;
                }
            case Events.DISCOVERY_STARTED:
            case Events.DISCOVERY_STOPPED: {
                // As with low battery, the type code alone tells the service whether discovery
                // started or stopped.
                RemoteDiscoveryEvent discoveryEvent = (RemoteDiscoveryEvent) event;
                Intent intent = new Intent();
                intent.setAction(ACTION_NOTIFICATION);
                intent.putExtra(UX_EVENT_TYPE_KEY, discoveryEvent.getEventType());
                intent.setComponent(new ComponentName(UX_CONTROLLER_SERVICE_PACKAGE,
                        UX_CONTROLLER_SERVICE_CLASS));
                mContext.startService(intent);
                break;
            }
            // Reached by every code without a branch, such as PAIRING_REQUEST, the DFU codes,
            // LOST_REMOTE_CANCELLED and both controller codes; for example, an event of type 19 is
            // logged and no intent is sent.
            default:
                Log.e(TAG,"Not handling the UX event ["+event.getEventType()+"]");
                break;
        }
    }

    /**
     * Integer type codes used by the event models and sent as the UXEventType extra, so the
     * numbers themselves are what the service receives.
     */
    public final class Events {
        public static final int PAIRING_REQUEST = 1;
        public static final int CONNECTION_SUCCESS = 2;
        public static final int CONNECTION_FAILURE = 3;
        public static final int PAIRING_SUCCESS = 4;
        public static final int PAIRING_FAILURE = 5;
        public static final int DISCONNECT_FAILURE = 6;
        public static final int DISCONNECT_SUCCESS = 7;
        public static final int HEADPHONE_PLUGGED = 8;
        public static final int HEADPHONE_UNPLUGGED = 9;
        public static final int LOW_BATTERY = 10;
        public static final int DEVICE_FOUND = 11;
        public static final int HEADPHONE_NOT_SUPPORTED = 12;
        public static final int DISCOVERY_STARTED = 13;
        public static final int DISCOVERY_STOPPED = 14;
        public static final int REMOTE_CONNECTED = 15;
        public static final int DFU_START = 16;
        public static final int DFU_COMPLETED = 17;
        public static final int DFU_LOW_BATTERY = 18;
        public static final int LOST_REMOTE_CANCELLED = 19;
        public static final int CONTROLLER_CONNECTED = 20;
        public static final int CONTROLLER_DISCONNECTED = 22;
    }
}
