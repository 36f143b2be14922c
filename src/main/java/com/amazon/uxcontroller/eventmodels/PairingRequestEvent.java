/*
 * Holds a pairing request's type code, device name and address, key, pairing type and secured
 * flag, all set once at construction. handleEvent has no branch for PAIRING_REQUEST, so such an
 * event is only logged there.
 */
package com.amazon.uxcontroller.eventmodels;

public final class PairingRequestEvent implements BaseEvent {

    private int mEventType;
    private String mDeviceAddress;
    private String mDeviceName;
    private int mPairingKey;
    private int mPairingType;
    private boolean mPairingSecured;

    /**
     * Name comes before address here; both are strings, so passing them swapped goes unnoticed.
     */
    public PairingRequestEvent(int type, String name, String address, int pairingKey, int pairingType, boolean secured) {
        mEventType = type;
        mDeviceName = name;
        mDeviceAddress = address;
        mPairingKey = pairingKey;
        mPairingType = pairingType;
        mPairingSecured = secured;
    }

    @Override
    public int getEventType() {
        return mEventType;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getDeviceAddress() {
        return mDeviceAddress;
    }

    public int getPairingKey() {
        return mPairingKey;
    }

    public int getPairingType() {
        return mPairingType;
    }

    public boolean isPairingSecured() {
        return mPairingSecured;
    }
}
