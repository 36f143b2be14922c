package com.amazon.uxcontroller;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class HostDeviceInfo.
 * It is used to set device specific behaviour.
 */
public final class HostDeviceInfo
{
    /**
     * Built eagerly when the class loads, so Build.DEVICE is read once and the type never changes
     * for the life of the process.
     */
    private static final HostDeviceInfo sInstance = new HostDeviceInfo();
    private final DeviceType mDeviceType;

    public enum DeviceType {
        BUELLER, MONTOYA, SLOANE, TANK;

        /**
         * Keys must equal Build.DEVICE exactly, including case; any other device name has no
         * entry.
         */
        private static final Map<String, DeviceType> DEVICE_TYPE_MAP = new HashMap<String, DeviceType>();
        static {
            DEVICE_TYPE_MAP.put("bueller", BUELLER);
            DEVICE_TYPE_MAP.put("montoya", MONTOYA);
            DEVICE_TYPE_MAP.put("sloane",  SLOANE);
            DEVICE_TYPE_MAP.put("tank",    TANK);
        }

        /**
         * Returns null for any device string not in the map.
         */
        private static DeviceType getDeviceTypeForDevice (String device) {
            return DEVICE_TYPE_MAP.get(device);
        }
    };

    /**
     * Instantiates a new host device info.
     */
    private HostDeviceInfo() {
        // Stays null on unlisted devices; the == checks below then all return false, and the
        // switches give their default.
        mDeviceType = DeviceType.getDeviceTypeForDevice(Build.DEVICE);
    }

    /**
     * Get the device info singleton instance.
     *
     * @return the device info singleton instance.
     */
    public static HostDeviceInfo getInstance() {
        return sInstance;
    }

    /**
     * Returns whether the current device is a TV stick or not
     * @return true if the device is a TV stick.
     */
    public boolean isStick() {
        // MONTOYA and TANK are exactly the types for which hasExternalStorage returns false.
        return (mDeviceType == DeviceType.MONTOYA || mDeviceType == DeviceType.TANK);
    }

    /**
     * Returns whether the current device supports ethernet
     * @return true if ethernet is supported.
     */
    public boolean supportsEthernet() {
        // For the four known types this set never overlaps the stick set.
        return (mDeviceType == DeviceType.BUELLER || mDeviceType == DeviceType.SLOANE);
    }

    /**
     * Returns whether the current device is low performance or not.
     * @return true if the device is low performance.
     */
    public boolean isLowPerformance() {
        return (mDeviceType == DeviceType.MONTOYA);
    }

    /**
     * Returns whether the current device is low memory or not.
     * @return true if the device is low memory.
     */
    public boolean isLowMemory() {
        return (mDeviceType == DeviceType.MONTOYA);
    }

    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    /**
     * Returns whether device has optical audio or not
     * @return true if optical audio is supported.
     */
    public boolean hasOpticalAudio() {
        boolean hasOpticalAudio;
        if (getDeviceType() == null) {
            return false;
        }
        switch (getDeviceType()) {
            case BUELLER:
                hasOpticalAudio = true;
                break;
            default:
                hasOpticalAudio = false;
        }
        return hasOpticalAudio;
    }

    /**
     * Returns device pairing timeout.
     * @return device pairing timeout.
     */
    public int getPairingTimeout() {
        int pairingTimeout;
        if (getDeviceType() == null) {
            return 5;
        }
        switch (getDeviceType()) {
            case MONTOYA:
                // MONTOYA gets 10 and every other type gets 5.
                pairingTimeout = 10;
                break;
            default:
                pairingTimeout = 5;
        }
        return pairingTimeout;
    }

    /**
     * Returns whether device has external storage or not
     * @return true if external storage is available.
     */
    public boolean hasExternalStorage (){
        boolean hasExternalStorage;
        if (getDeviceType() == null) {
            return true;
        }
        switch (getDeviceType()) {
            case MONTOYA:
            case TANK:
                hasExternalStorage = false;
                break;
            default:
                hasExternalStorage = true;
        }
        return hasExternalStorage;
    }
}
