package com.amazon.connectivitymanager;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.connectivitymanager.ConnectivityManager.BatteryLevel;
import com.amazon.connectivitymanager.ConnectivityManager.RemoteDeviceCategory;
import com.amazon.fireos.sdk.annotations.FireOsSdk;

/**
 * RemoteDevice represents a bluetooth remote device. It contains information
 * such as name,address,version,category,device type,
 * paired/unpaired/connected/disconnected state,
 * voice/headphones enabled/disabled, battery level.
 */
public class RemoteDevice implements Parcelable {
    protected String mName;
    private String mAddress;
    protected String mVersion;
    protected int[] mCategory;
    protected String mDSN;
    private int mType;
    /* internal property. Used to return battery value as received from device */
    private int mInvalidBattery = -1;

    protected int mConnectionState;
    protected int mPairedState;
    protected int mBatteryLevel;
    protected boolean mHeadPhoneConnected;
    private boolean mVoiceEnabled;
    private boolean mHeadphonesSupported;
    protected boolean mUpdatable;
    private int mGameControllerType;
    protected String mInputDescriptor;
    private long mGroupId;
    private String[] mPeerDevicesAddress;

    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, whose read
     * order must mirror writeToParcel.
     */
    public static final Creator<RemoteDevice> CREATOR = new Creator<RemoteDevice>() {

        @Override
        public RemoteDevice createFromParcel(Parcel source) {
            return new RemoteDevice(source);
        }

        @Override
        public RemoteDevice[] newArray(int size) {
            return new RemoteDevice[size];
        }
    };

    @FireOsSdk
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format. The Parcel constructor reads each value back in exactly
        // this sequence, so any field added, removed or reordered must change on both sides
        // together.
        dest.writeString(mName);
        dest.writeInt(mType);
        dest.writeInt(mGameControllerType);
        dest.writeString(mAddress);
        dest.writeString(mVersion);
        dest.writeString(mDSN);
        dest.writeInt(mPairedState);
        dest.writeInt(mConnectionState);
        dest.writeInt(mBatteryLevel);
        // Each boolean travels as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (mHeadphonesSupported ? 1 : 0));
        dest.writeByte((byte) (mHeadPhoneConnected ? 1 : 0));
        dest.writeByte((byte) (mVoiceEnabled ? 1 : 0));
        dest.writeByte((byte) (mUpdatable ? 1 : 0));

        // Category field
        dest.writeInt(mCategory.length);
        // The explicit count lets the Parcel constructor size mCategory before readIntArray fills
        // it. mCategory must not be null here.
        dest.writeIntArray(mCategory);
        dest.writeString(mInputDescriptor);
        // The Parcel constructor reads this byte into mUpdatable a second time. Dropping it on
        // only one side shifts every later field by one byte.
        dest.writeByte((byte) (mUpdatable ? 1 : 0));
        // The threshold travels with the device, so getClassifiedBatteryLevel gives the same
        // answer on the receiving side.
        dest.writeInt(mInvalidBattery);

        // RemoteDevice Group id
        dest.writeLong(mGroupId);
        // peer devices addresses
        if (mPeerDevicesAddress != null) {
            dest.writeInt(mPeerDevicesAddress.length);
            dest.writeStringArray(mPeerDevicesAddress);
        } else {
            // -1 marks a null array. An empty array writes 0 and comes back empty, not null.
            dest.writeInt(-1);
        }
    }

    @FireOsSdk
    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so there are no content flags.
        return 0;
    }

    @FireOsSdk
    public RemoteDevice(Parcel source) {
        mName = source.readString();
        mType = source.readInt();
        mGameControllerType = source.readInt();
        mAddress = source.readString();
        mVersion = source.readString();
        mDSN = source.readString();
        mPairedState = source.readInt();
        mConnectionState = source.readInt();
        mBatteryLevel = source.readInt();
        mHeadphonesSupported = (source.readByte() != 0);
        mHeadPhoneConnected = (source.readByte() != 0);
        mVoiceEnabled = (source.readByte() != 0);
        mUpdatable = (source.readByte() != 0);
        // A negative count from a malformed parcel makes the allocation below throw
        // NegativeArraySizeException.
        int categoryNumberInt = source.readInt();
        mCategory = new int[categoryNumberInt];
        source.readIntArray(mCategory);
        mInputDescriptor = source.readString();
        // Overwrites the value read above with the second updatable byte that writeToParcel emits.
        mUpdatable = (source.readByte() != 0);
        mInvalidBattery = source.readInt();
        mGroupId = source.readLong();
        int peerDevicesAddressLength = source.readInt();
        // Only the -1 marker leaves mPeerDevicesAddress null; a count of 0 yields an empty array.
        if (peerDevicesAddressLength != -1) {
            mPeerDevicesAddress = new String[peerDevicesAddressLength];
            source.readStringArray(mPeerDevicesAddress);
        }
    }

    /**
     * Creates a RemoteDevice object. This object represents a physical remote device.
     * @param name of the device visible at scan
     * @param address Bluetooth mAddress of the device.
     * @param type of the remote.
     * @param gameControllerType remote game controller type
     * @param dsn of the remote.
     * @param category of the remote.
     * @param version the version code of the remote.
     * @param pairState indicates if the device is paired/unpaired
     * @param connectionState indicates if the remote is connected/disconnected
     * @param invalidBattery battery level at or below which the level is unknown
     * @param headphoneSupported true if remote is headphones supported
     * @param headphoneConnected true if remote is headphones connected
     * @param voiceEnabled true if remote is voice enabled
     * @param batteryLevel battery level of the remote
     * @param updatable true if remote is updatable
     */
    public RemoteDevice(String name, String address,int type, int gameControllerType, String dsn, int[] category, String version,
                 int pairState, int connectionState, int invalidBattery, boolean headphoneSupported, boolean headphoneConnected,
                 boolean voiceEnabled, String inputDescriptor, int batteryLevel, boolean updatable, long groupId, String[] peerDeviceAddress) {
        mName = name;
        mAddress = address;
        mType = type;
        mGameControllerType = gameControllerType;
        mDSN = dsn;
        // The caller's array is kept by reference, not copied, so later changes to it show through
        // this device.
        mCategory = category;
        // Replacing null with {-1} keeps mCategory non-null, which writeToParcel needs for
        // mCategory.length.
        if(mCategory == null) {
            // unknown category
            mCategory = new int[1];
            mCategory[0] = RemoteDeviceCategory.UNKNOWN;
        }
        mVersion = version;
        mPairedState = pairState;
        mConnectionState = connectionState;
        // Threshold used by getClassifiedBatteryLevel: levels at or below it classify as unknown.
        mInvalidBattery = invalidBattery;
        mHeadphonesSupported = headphoneSupported;
        mHeadPhoneConnected = headphoneConnected;
        mVoiceEnabled = voiceEnabled;
        mInputDescriptor = inputDescriptor;
        mBatteryLevel = batteryLevel;
        mUpdatable = updatable;
        mGroupId = groupId;
        mPeerDevicesAddress = peerDeviceAddress;
    }

    /**
     * Creates a RemoteDevice object. This object represents a physical remote device which
     * is paired with the calling App.
     *
     * @param name of the device visible at scan
     * @param address Bluetooth mAddress of the device.
     * @param type of the remote.
     * @param gameControllerType remote game controller type
     * @param dsn of the remote.
     * @param category of the remote.
     * @param version the version code of the remote.
     * @param pairState indicates if the device is paired/unpaired
     * @param connectionState indicates if the remote is connected/disconnected
     * @param headphoneSupported true if remote is headphones supported
     * @param headphoneConnected true if remote is headphones connected
     * @param voiceEnabled true if remote is voice enabled
     * @param batteryLevel battery level of the remote
     * @param updatable true if remote is updatable
     */
    @FireOsSdk
    public RemoteDevice(String name, String address,int type, int gameControllerType, String dsn, int[] category, String version,
                 int pairState, int connectionState, boolean headphoneSupported, boolean headphoneConnected,
                 boolean voiceEnabled, String inputDescriptor, int batteryLevel, boolean updatable) {
        // Defaults are invalidBattery 0, groupId 0 and no peers. With threshold 0, a battery level
        // of 0 classifies as unknown (-1), and 1 to 14 as critical (0).
        this(name, address, type, gameControllerType, dsn, category, version, pairState, connectionState, 0, headphoneSupported,
                headphoneConnected, voiceEnabled, inputDescriptor, batteryLevel, updatable, 0,null);
    }

    /**
     * Creates a RemoteDevice object. This object represents a physical remote device which
     * is paired with the calling App.
     *
     * @param name of the device visible at scan
     * @param address Bluetooth mAddress of the device.
     * @param type of the remote.
     * @param gameControllerType remote game controller type
     * @param dsn of the remote.
     * @param category of the remote.
     * @param version the version code of the remote.
     * @param pairState indicates if the device is paired/unpaired
     * @param connectionState indicates if the remote is connected/disconnected
     * @param headphoneSupported true if remote is headphones supported
     * @param headphoneConnected true if remote is headphones connected
     * @param voiceEnabled true if remote is voice enabled
     * @param batteryLevel battery level of the remote
     * @param updatable true if remote is updatable
     * @param groupId device group id
     * @param peerDevicesAddress list of peer devices
     */
    @FireOsSdk
    public RemoteDevice(String name, String address,int type, int gameControllerType, String dsn, int[] category, String version,
                 int pairState, int connectionState, boolean headphoneSupported, boolean headphoneConnected,
                 boolean voiceEnabled, String inputDescriptor, int batteryLevel, boolean updatable,
                        long groupId, String[] peerDevicesAddress) {
        // Same as the shorter constructor, with a threshold of 0, but keeps the given group and
        // peers.
        this(name, address, type, gameControllerType, dsn, category, version, pairState, connectionState, 0, headphoneSupported,
                headphoneConnected, voiceEnabled, inputDescriptor, batteryLevel, updatable, groupId, peerDevicesAddress);
    }


    /**
     * Copy Constructor
     *
     * @param rd Remote Device
     */
    @FireOsSdk
    public RemoteDevice(RemoteDevice rd) {
        // The category and peer arrays come from rd's getters and are shared with rd, not copied.
        this(rd.getName(), rd.getAddress(), rd.getType(), rd.getGameControllerType(), rd.getDSN(), rd.getCategory(), rd.getVersion(), rd.getPairedState(),
                rd.getConnectionState(), rd.getInvalidBatteryLvl(), rd.isHeadphoneSupported(), rd.isHeadphoneConnected(), rd.isVoiceEnabled(),
                rd.getInputDescriptor(), rd.getBatteryLevel(), rd.isUpdatable(), rd.getGroupId(), rd.getPeerDevicesAddress());
    }

    /**
     * For debug purpose
     * @return invalid battery level of the remote device
     */
    public int getInvalidBatteryLvl() {
        return mInvalidBattery;
    }

    /**
     * Returns remote device mName
     *
     * @return mName
     */
    @FireOsSdk
    public String getName() {
        return mName;
    }

    /**
     * Returns Bluetooth mAddress of the device
     *
     * @return mAddress of the device
     */
    @FireOsSdk
    public String getAddress() {
        return mAddress;
    }

    /**
     * Returns version code of the device.
     *
     * @return version of the device.
     */
    @FireOsSdk
    public String getVersion() {
        return mVersion;
    }


    /**
     * Get category of the device
     *
     * @return Returns category of the device
     */
    @FireOsSdk
    public int[] getCategory() {
        // Returns the internal array; changes made by the caller alter this device.
        return mCategory;
    }

    /**
     * Returns the type of the device
     *
     * @return type of the device
     */
    @FireOsSdk
    public int getType() {
        return mType;
    }

    /**
     * Returns the dsn of the device
     *
     * @return dsn of the device
     */
    @FireOsSdk
    public String getDSN() {
        return mDSN;
    }


    /**
     * Returns connection state of the device
     *
     * @return getConnectionState of the device
     */
    @FireOsSdk
    public int getConnectionState() {
        return mConnectionState;
    }


    /**
     * Returns paired state of the device
     *
     * @return paired/unpaired, getPairedState of the device
     */
    @FireOsSdk
    public int getPairedState() {
        return mPairedState;
    }

    /**
     * Returns true if headphones are supported for the device
     *
     * @return true if headphones are supported else false
     */
    @FireOsSdk
    public boolean isHeadphoneSupported() {
        return mHeadphonesSupported;
    }

    /**
     * Returns true if headphones are connected for the device
     * @return true if headphones are connected for the device else false
     */
    @FireOsSdk
    public boolean isHeadphoneConnected() {
        return mHeadPhoneConnected;
    }

    /**
     * Returns true if Voice is enabled for the device
     * @return true if Voice is enabled for the device else false
     */
    @FireOsSdk
    public boolean isVoiceEnabled() {
        return mVoiceEnabled;
    }

    /**
     * Returns the input descriptor string.
     * @return string representing the device capabilities/inputs
     */
    @FireOsSdk
    public String getInputDescriptor() {
        return mInputDescriptor;
    }

    /**
     * Returns battery level of the device
     *
     * @return battery level of the remote
     */
    @FireOsSdk
    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    /**
     * Return battery level classification: 1 (when Normal level),
     * 0 (when level is critical) and -1 otherwise
     * @return classified Battery Level as good, critical or unknown
     */
    @FireOsSdk
    public int getClassifiedBatteryLevel() {
        // NORMAL MODE is reported when remote battery >= 15
        if (mBatteryLevel >= BatteryLevel.REMOTE_BATTERY_LOW_LEVEL_THRESHOLD) {
            // This check runs first, so any level of 15 or more is normal whatever mInvalidBattery
            // holds.
            return BatteryLevel.OK;
        }
        // CRITICAL MODE is reported when remote battery > invalid battery && < 15
        if (mBatteryLevel > mInvalidBattery) {
            // With threshold 0: level 8 gives 0 and level 0 gives -1. If the threshold is 15 or
            // more, this branch can never be reached with a level below 15, so 0 is never
            // returned.
            return BatteryLevel.LOW;
        }
        // Covers levels at or below the threshold. This includes -1 after resetBattery whenever
        // mInvalidBattery is -1 or higher.
        return BatteryLevel.UNKNOWN;
    }

    /**
     * Returns updatable status of the device
     *
     * @return updatable
     */
    @FireOsSdk
    public boolean isUpdatable() {
        return mUpdatable;
    }

    /**
     * returns Game Controller type
     * @return Game Controller type
     */
    @FireOsSdk
    public int getGameControllerType() {
        return mGameControllerType;
    }

    /**
     *
     * @return device group id
     */
    @FireOsSdk
    public long getGroupId() {
        return mGroupId;
    }

    /**
     *
     * @param groupId device group id
     */
    @FireOsSdk
    public void setGroupId(long groupId) {
        this.mGroupId = groupId;
    }

    /**
     * return peer Devices addresses (peer = other device in the group)
     * @return peer Devices addresses
     */
    @FireOsSdk
    public String[] getPeerDevicesAddress() {
        return mPeerDevicesAddress;
    }

    /**
     * Sets peer devices addresses
     * @param peerDevicesAddress addresses of devices in the group
     */
    @FireOsSdk
    public void setPeerDevicesAddress(String[] peerDevicesAddress) {
        // Stored by reference; null is written to a parcel as a length of -1.
        this.mPeerDevicesAddress = peerDevicesAddress;
    }

    /**
     * {@inheritDoc}
     * The MAC address is masked, and the name is hidden on user builds.
     *
     * @return String representation of the RemoteDevice object
     */
    @FireOsSdk
    @Override
    public String toString() {
        StringBuilder build = new StringBuilder();
        build.append("Device[ ");
        // The name is printed only when Build.TYPE is not "user"; on user builds a placeholder
        // replaces it.
        if (!Build.TYPE.equalsIgnoreCase("user")) {
            build.append("Name:" + mName + " ");
        } else { // Never expose actual name on user build
            build.append("Name: XXXX");
        }
        // The address appears here only through maskMACAddress.
        build.append("Address:" + ConnectivityManager.maskMACAddress(mAddress) + " ");
        build.append("Version:" + mVersion + " ");
        build.append("Type:" + mType + " ");
        build.append("DSN:" + mDSN + " ");
        build.append("Game Controller Type:" + mGameControllerType + " ");
        build.append("Paired State:" + mPairedState + " ");
        build.append("Connection State:" + mConnectionState + " ");
        build.append("Headphone Support:" + mHeadphonesSupported + " ");
        build.append("Voice Enabled:" + mVoiceEnabled + " ");
        build.append("Battery Level classification:" + getClassifiedBatteryLevel() + " ");
        build.append("Battery Level internal:" + getBatteryLevel() + " ");
        build.append("Invalid battery level:" + getInvalidBatteryLvl() + " ");
        build.append("Input descriptor:" + mInputDescriptor + " ");
        // The category block is left out when the array is empty.
        if(mCategory != null && mCategory.length > 0) {
            build.append("Category:" + "[");
            for (int i = 0; i < mCategory.length; i++) {
                build.append(mCategory[i]);
                if (i < (mCategory.length-1)) {
                    build.append(",");
                }
            }
            build.append("] ");
        }
        build.append("GroupId:" + mGroupId + " ");
        build.append("Peer Devices Address:" + "[");
        // A null peer array and an empty one both print as [].
        if(mPeerDevicesAddress!=null && mPeerDevicesAddress.length>0) {
            for (int i = 0; i < mPeerDevicesAddress.length; i++) {
                build.append(mPeerDevicesAddress[i]);
                if (i < (mPeerDevicesAddress.length - 1)) {
                    build.append(",");
                }
            }
        }
        build.append("]");
        build.append("]");
        return build.toString();
    }


    /**
     * Sets battery level to -1.
     */
    public void resetBattery() {
        // -1 classifies as unknown unless mInvalidBattery is below -1.
        mBatteryLevel = -1;
    }
}
