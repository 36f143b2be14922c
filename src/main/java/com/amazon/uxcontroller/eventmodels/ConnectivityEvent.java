/*
 * Holds a connection or pairing event's type code, device name, category codes and controller
 * flag, which handleEvent copies into an intent.
 */
package com.amazon.uxcontroller.eventmodels;

import java.util.Arrays;

public final class ConnectivityEvent implements BaseEvent {

    private int mEventType;
    private int[] mDeviceCategory;
    private boolean mControllerNotification;
    private String mName;

    public ConnectivityEvent(int type, String name, int[] deviceCategory,
                             boolean controllerNotification) {
        mEventType = type;
        mName = name;
        // Copies the array so later changes to the caller's array don't reach the event; a null
        // array throws NullPointerException at length.
        mDeviceCategory = Arrays.copyOf(deviceCategory, deviceCategory.length);
        mControllerNotification = controllerNotification;
    }

    /**
     * Leaves mControllerNotification at its default, false.
     */
    public ConnectivityEvent(int type, String name, int[] deviceCategory) {
        mEventType = type;
        mName = name;
        mDeviceCategory = Arrays.copyOf(deviceCategory, deviceCategory.length);
    }

    @Override
    public int getEventType() {
        return mEventType;
    }

    public int[] getDeviceCategory() {
        return mDeviceCategory;
    }

    public String getName() {
        return mName;
    }

    public boolean isControllerNotification() {
        return mControllerNotification;
    }
}
