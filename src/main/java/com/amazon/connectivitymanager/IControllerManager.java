/*
 * Declares a cross-process call contract for a device-connection service: the interface lists the
 * operations, Stub is the base class a service extends, and Proxy is the client-side
 * implementation that talks to a service in another process. A caller turns an IBinder into an
 * IControllerManager with Stub.asInterface, which returns the local Stub when the service lives in
 * the same process and a Proxy otherwise. Each Proxy method writes the interface token and its
 * arguments into a pooled Parcel, makes a blocking transact with a numeric code, then reads a
 * status header and the result from the reply. Stub.onTransact reverses each step: it switches on
 * the code, checks the token, reads the arguments in the same order, calls the abstract method and
 * writes the status header and result. Both sides must agree on the codes, the token and the exact
 * order and encoding of every field, since nothing in the Parcel labels the fields.
 */
package com.amazon.connectivitymanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method throws RemoteException because a call may cross processes and the far side may die
 * during the call. Methods that take a type with a category array send an int followed
 * by an int array, and the array may be null.
 */
public interface IControllerManager extends IInterface
{
  /**
   * Through Proxy and Stub, a null device crosses as a single 0 flag, so implementations of this
   * and every other RemoteDevice method may receive null whenever the caller passed null.
   */
  public boolean checkAndStartDfu(RemoteDevice device)
    throws RemoteException;

  /**
   * profile is written with writeString and read with readString, so it may arrive as null and is
   * otherwise passed through unchanged.
   */
  public boolean connectDevice(RemoteDevice device, String profile)
    throws RemoteException;

  public boolean connectToAnyDevice(int type, int[] category)
    throws RemoteException;

  public boolean disconnectDevice(RemoteDevice device, String profile)
    throws RemoteException;

  public boolean enterPairingMode(int discoverableTime, int[] category)
    throws RemoteException;

  public boolean exitPairingMode()
    throws RemoteException;

  /**
   * Proxy returns whatever createTypedArrayList builds from the reply, which is a new list in the
   * caller's process, so changing it on the client does not change anything in the service.
   */
  public List<RemoteDevice> getConnectedDeviceList(int type, int[] category)
    throws RemoteException;

  /**
   * Even though only a boolean comes back, Proxy still makes an ordinary blocking transact, so the
   * caller waits until the service returns that boolean.
   */
  public boolean getConnectedDeviceListAsync(int type, int[] category)
    throws RemoteException;

  /**
   * The int result is written and read unchanged on both sides, so its range and meaning are
   * decided entirely by the implementation.
   */
  public int getLegacyDeviceType(String inputDescriptor)
    throws RemoteException;

  public int getMediaStreamingState(RemoteDevice device)
    throws RemoteException;

  public List<RemoteDevice> getPairedDeviceList(int type, int[] category)
    throws RemoteException;

  /**
   * A null return is encoded as a 0 flag with no device bytes and reaches a remote caller as null.
   */
  public RemoteDevice getRemoteDevice(String address)
    throws RemoteException;

  public boolean isBluetoothAdapterEnabled()
    throws RemoteException;

  public boolean isDeviceDiscoverable()
    throws RemoteException;

  public boolean isDeviceInPairingState()
    throws RemoteException;

  public boolean isDeviceStreaming(RemoteDevice device)
    throws RemoteException;

  public boolean isStreaming()
    throws RemoteException;

  public boolean pairDevice(RemoteDevice device)
    throws RemoteException;

  /**
   * A null callback crosses as a null binder and reaches the implementation as null; otherwise the
   * service receives the binder wrapped by IConnectivityEventCallback.Stub.asInterface.
   */
  public boolean registerEventCallback(IConnectivityEventCallback callback)
    throws RemoteException;

  public boolean registerMediaStreamingEventCallback(IStreamingEventCallback callback)
    throws RemoteException;

  public boolean remoteWipe()
    throws RemoteException;

  public boolean sendMediaCommand(int mediaCommand)
    throws RemoteException;

  public boolean startDiscovery(int type, int[] category)
    throws RemoteException;

  public boolean stopDiscovery()
    throws RemoteException;

  public boolean unPairDevice(RemoteDevice device)
    throws RemoteException;

  public boolean unregisterEventCallback(IConnectivityEventCallback callback)
    throws RemoteException;

  public boolean unregisterMediaStreamingEventCallback(IStreamingEventCallback callback)
    throws RemoteException;

  public boolean updateDeviceFirmware(RemoteDevice device)
    throws RemoteException;

  /**
   * Stub implements only asBinder and onTransact and leaves every interface method abstract, so
   * each call that arrives through onTransact runs the subclass's code.
   */
  public static abstract class Stub extends Binder
    implements IControllerManager
  {
    /**
     * Every proxy call writes this token first, and every stub case checks it with
     * enforceInterface, which throws SecurityException on a mismatch.
     */
    private static final String DESCRIPTOR = "com.amazon.connectivitymanager.IControllerManager";
    /**
     * These numbers are the wire contract between Proxy and onTransact, and a service built
     * against other numbers reaches a different method and misreads its arguments. The numbering
     * does not follow declaration order:
     * checkAndStartDfu is 26 while connectDevice is 10.
     */
    static final int TRANSACTION_checkAndStartDfu = 26;
    /**
     * The 28 codes are distinct and cover 1 to 28 with no gaps, each matched by one case in
     * onTransact; a new method needs an unused number, used the same way in its Proxy method and
     * its switch case.
     */
    static final int TRANSACTION_connectDevice = 10;
    static final int TRANSACTION_connectToAnyDevice = 9;
    static final int TRANSACTION_disconnectDevice = 11;
    static final int TRANSACTION_enterPairingMode = 6;
    static final int TRANSACTION_exitPairingMode = 8;
    static final int TRANSACTION_getConnectedDeviceList = 16;
    static final int TRANSACTION_getConnectedDeviceListAsync = 25;
    static final int TRANSACTION_getLegacyDeviceType = 19;
    static final int TRANSACTION_getMediaStreamingState = 28;
    static final int TRANSACTION_getPairedDeviceList = 15;
    static final int TRANSACTION_getRemoteDevice = 17;
    static final int TRANSACTION_isBluetoothAdapterEnabled = 24;
    static final int TRANSACTION_isDeviceDiscoverable = 21;
    static final int TRANSACTION_isDeviceInPairingState = 14;
    static final int TRANSACTION_isDeviceStreaming = 23;
    static final int TRANSACTION_isStreaming = 22;
    static final int TRANSACTION_pairDevice = 12;
    static final int TRANSACTION_registerEventCallback = 1;
    static final int TRANSACTION_registerMediaStreamingEventCallback = 3;
    static final int TRANSACTION_remoteWipe = 20;
    static final int TRANSACTION_sendMediaCommand = 27;
    static final int TRANSACTION_startDiscovery = 5;
    static final int TRANSACTION_stopDiscovery = 7;
    static final int TRANSACTION_unPairDevice = 13;
    static final int TRANSACTION_unregisterEventCallback = 2;
    static final int TRANSACTION_unregisterMediaStreamingEventCallback = 4;
    static final int TRANSACTION_updateDeviceFirmware = 18;

    public Stub()
    {
      // Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
      // find it, so callers in the same process skip parceling entirely.
      attachInterface(this, DESCRIPTOR);
    }

    public static IControllerManager asInterface(IBinder binder)
    {
      IControllerManager manager;
      // A null binder yields null rather than a Proxy, so callers must check the result before
      // calling through it.
      if (binder == null)
        manager = null;
      else
      {
        // queryLocalInterface returns the object registered with this descriptor only when the
        // binder is a Stub living in this process; calls on that object are then direct Java calls
        // with no Parcel and no transact.
        IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof IControllerManager)
          manager = (IControllerManager)localInterface;
        else
          manager = new Proxy(binder);
      }
      return manager;
    }

    public IBinder asBinder()
    {
      // On the service side the binder is the Stub itself, which is the object handed out to
      // clients.
      return this;
    }

    /**
     * Runs for each incoming call on one of the service process's Binder threads, so several calls
     * may be in progress at once; each handled case returns true.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        // Codes that are not part of this interface go to Binder.onTransact.
        return super.onTransact(code, data, reply, flags);
      case INTERFACE_TRANSACTION:
        // No token check or argument read happens here; the reply is only the descriptor string.
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_registerEventCallback:
      {
        // The token check must be the first read because Proxy writes the token before any
        // argument; reading in another order would shift every later field.
        data.enforceInterface(DESCRIPTOR);
        // The callback arrives as a raw binder and is wrapped by the callback interface's own
        // asInterface, which gives null for a null binder.
        boolean result = registerEventCallback(IConnectivityEventCallback.Stub.asInterface(data.readStrongBinder()));
        // writeNoException writes the status header that Proxy's readException consumes, so it
        // must come before the result; the boolean then follows as 1 or 0.
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_unregisterEventCallback:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = unregisterEventCallback(IConnectivityEventCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_registerMediaStreamingEventCallback:
      {
        data.enforceInterface(DESCRIPTOR);
        // Same handling as the connectivity callback, but wrapped by the streaming callback's
        // Stub.asInterface.
        boolean result = registerMediaStreamingEventCallback(IStreamingEventCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_unregisterMediaStreamingEventCallback:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = unregisterMediaStreamingEventCallback(IStreamingEventCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_startDiscovery:
      {
        data.enforceInterface(DESCRIPTOR);
        // Arguments are read in the exact order Proxy wrote them: the type int first, then the
        // category array.
        int type = data.readInt();
        // createIntArray returns null when the proxy wrote a null array, so implementations must
        // accept a null category array.
        int[] category = data.createIntArray();
        boolean result = startDiscovery(type, category);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_enterPairingMode:
      {
        data.enforceInterface(DESCRIPTOR);
        // discoverableTime travels as a raw int, and no range check is made on either side.
        int discoverableTime = data.readInt();
        int[] category = data.createIntArray();
        boolean result = enterPairingMode(discoverableTime, category);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_stopDiscovery:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = stopDiscovery();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_exitPairingMode:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = exitPairingMode();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_connectToAnyDevice:
      {
        data.enforceInterface(DESCRIPTOR);
        int type = data.readInt();
        int[] category = data.createIntArray();
        boolean result = connectToAnyDevice(type, category);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_connectDevice:
      {
        data.enforceInterface(DESCRIPTOR);
        RemoteDevice device;
        // The leading int is the null flag written by Proxy: 0 means no object follows and the
        // device is null, any other value means the RemoteDevice bytes come next.
        if (data.readInt() != 0)
          device = RemoteDevice.CREATOR.createFromParcel(data);
        else
          device = null;
        // Read only after the device bytes, so this string lines up only if RemoteDevice's CREATOR
        // reads exactly as many bytes as its writeToParcel wrote.
        String profile = data.readString();
        boolean result = connectDevice(device, profile);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_disconnectDevice:
      {
        data.enforceInterface(DESCRIPTOR);
        RemoteDevice device;
        if (data.readInt() != 0)
          device = RemoteDevice.CREATOR.createFromParcel(data);
        else
          device = null;
        String profile = data.readString();
        boolean result = disconnectDevice(device, profile);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_pairDevice:
      {
        data.enforceInterface(DESCRIPTOR);
        RemoteDevice device;
        if (data.readInt() != 0)
          device = RemoteDevice.CREATOR.createFromParcel(data);
        else
          device = null;
        boolean result = pairDevice(device);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_unPairDevice:
      {
        data.enforceInterface(DESCRIPTOR);
        RemoteDevice device;
        if (data.readInt() != 0)
          device = RemoteDevice.CREATOR.createFromParcel(data);
        else
          device = null;
        boolean result = unPairDevice(device);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_isDeviceInPairingState:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = isDeviceInPairingState();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_getPairedDeviceList:
      {
        data.enforceInterface(DESCRIPTOR);
        int type = data.readInt();
        int[] category = data.createIntArray();
        // A null list from the implementation is written as a length of -1, which
        // createTypedArrayList in Proxy turns back into null rather than an empty list.
        List<RemoteDevice> devices = getPairedDeviceList(type, category);
        reply.writeNoException();
        // writeTypedList writes the size and then, for each element, a presence flag followed by
        // that device's fields, so a null entry survives as null.
        reply.writeTypedList(devices);
        return true;
      }
      case TRANSACTION_getConnectedDeviceList:
      {
        data.enforceInterface(DESCRIPTOR);
        int type = data.readInt();
        int[] category = data.createIntArray();
        List<RemoteDevice> devices = getConnectedDeviceList(type, category);
        reply.writeNoException();
        reply.writeTypedList(devices);
        return true;
      }
      case TRANSACTION_getRemoteDevice:
      {
        data.enforceInterface(DESCRIPTOR);
        // The address is passed through as read, possibly null; looking it up is left to the
        // implementation.
        String address = data.readString();
        RemoteDevice device = getRemoteDevice(address);
        reply.writeNoException();
        // A non-null device is sent as flag 1 followed by its fields, a null one as flag 0 alone,
        // matching the check in Proxy.getRemoteDevice.
        if (device != null)
        {
          reply.writeInt(1);
          // The flag marks the object as a return value. Proxy writes arguments with flag 0.
          device.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        reply.writeInt(0);
        return true;
      }
      case TRANSACTION_updateDeviceFirmware:
      {
        data.enforceInterface(DESCRIPTOR);
        RemoteDevice device;
        if (data.readInt() != 0)
          device = RemoteDevice.CREATOR.createFromParcel(data);
        else
          device = null;
        boolean result = updateDeviceFirmware(device);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_getLegacyDeviceType:
      {
        data.enforceInterface(DESCRIPTOR);
        String inputDescriptor = data.readString();
        int deviceType = getLegacyDeviceType(inputDescriptor);
        reply.writeNoException();
        // The int goes back unchanged and Proxy returns it with readInt.
        reply.writeInt(deviceType);
        return true;
      }
      case TRANSACTION_remoteWipe:
      {
        data.enforceInterface(DESCRIPTOR);
        // Takes no arguments: the whole request is the token and the code.
        boolean result = remoteWipe();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_isDeviceDiscoverable:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = isDeviceDiscoverable();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_isStreaming:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = isStreaming();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_isDeviceStreaming:
      {
        data.enforceInterface(DESCRIPTOR);
        RemoteDevice device;
        if (data.readInt() != 0)
          device = RemoteDevice.CREATOR.createFromParcel(data);
        else
          device = null;
        boolean result = isDeviceStreaming(device);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_isBluetoothAdapterEnabled:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = isBluetoothAdapterEnabled();
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_getConnectedDeviceListAsync:
      {
        data.enforceInterface(DESCRIPTOR);
        int type = data.readInt();
        int[] category = data.createIntArray();
        // Reads the same type and category as getConnectedDeviceList, but replies with a single
        // boolean instead of a list.
        boolean result = getConnectedDeviceListAsync(type, category);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_checkAndStartDfu:
      {
        data.enforceInterface(DESCRIPTOR);
        RemoteDevice device;
        if (data.readInt() != 0)
          device = RemoteDevice.CREATOR.createFromParcel(data);
        else
          device = null;
        boolean result = checkAndStartDfu(device);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_sendMediaCommand:
      {
        data.enforceInterface(DESCRIPTOR);
        // The command is a raw int; which values are accepted is up to the implementation.
        int mediaCommand = data.readInt();
        boolean result = sendMediaCommand(mediaCommand);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_getMediaStreamingState:
      {
        data.enforceInterface(DESCRIPTOR);
        RemoteDevice device;
        if (data.readInt() != 0)
          device = RemoteDevice.CREATOR.createFromParcel(data);
        else
          device = null;
        int state = getMediaStreamingState(device);
        reply.writeNoException();
        // The state goes back as is, with no translation on either side.
        reply.writeInt(state);
        return true;
      }
      }
    }

    /**
     * Each call obtains its own Parcels and mRemote is only read after construction, so calls from
     * several threads do not share buffers.
     */
    private static class Proxy
      implements IControllerManager
    {
      /**
       * Set once by the constructor and used as the target of every transact.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        // Returns the wrapped remote binder rather than the Proxy itself, which is the object to
        // hand on to other code or back to Stub.asInterface.
        return this.mRemote;
      }

      public boolean checkAndStartDfu(RemoteDevice device)
        throws RemoteException
      {
        // Parcels come from a pool through obtain and go back through recycle in the finally
        // block, so both are released even when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Same flag layout that the Stub case reads: 1 followed by the device fields, or 0 alone
          // for null.
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Flags 0 make the call synchronous, so the thread blocks until the service's onTransact
          // returns; a dead service surfaces here as a DeadObjectException, which is a
          // RemoteException.
          this.mRemote.transact(Stub.TRANSACTION_checkAndStartDfu, data, reply, 0);
          // readException reads the header written by writeNoException and rethrows an exception
          // the service sent back in its place; only after it returns is the result valid to read.
          reply.readException();
          // The service wrote 1 or 0, so any non-zero value counts as true.
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean connectDevice(RemoteDevice device, String profile)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // profile is written after the device so it sits where the Stub case reads it.
          data.writeString(profile);
          this.mRemote.transact(Stub.TRANSACTION_connectDevice, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean connectToAnyDevice(int type, int[] category)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(type);
          // writeIntArray writes the length then the elements, and a null array as a length of -1,
          // which createIntArray turns back into null; for example {3, 5} is sent as 2, 3, 5.
          data.writeIntArray(category);
          this.mRemote.transact(Stub.TRANSACTION_connectToAnyDevice, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean disconnectDevice(RemoteDevice device, String profile)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeString(profile);
          this.mRemote.transact(Stub.TRANSACTION_disconnectDevice, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public int getLegacyDeviceType(String inputDescriptor)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(inputDescriptor);
          this.mRemote.transact(Stub.TRANSACTION_getLegacyDeviceType, data, reply, 0);
          reply.readException();
          // Returned without interpretation; the meaning of the value lies with the service.
          return reply.readInt();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public int getMediaStreamingState(RemoteDevice device)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(Stub.TRANSACTION_getMediaStreamingState, data, reply, 0);
          reply.readException();
          // Same raw int reply as getLegacyDeviceType, read after the status header.
          return reply.readInt();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getInterfaceDescriptor()
      {
        // Answers from the constant without a transaction, so it works even after the service
        // process has died.
        return DESCRIPTOR;
      }

      public RemoteDevice getRemoteDevice(String address)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(address);
          this.mRemote.transact(Stub.TRANSACTION_getRemoteDevice, data, reply, 0);
          reply.readException();
          RemoteDevice device;
          // The reply layout mirrors the Stub case: status header, then a flag, then the device
          // fields only when the flag is non-zero.
          if (reply.readInt() != 0)
            device = RemoteDevice.CREATOR.createFromParcel(reply);
          else
            device = null;
          return device;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isBluetoothAdapterEnabled()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_isBluetoothAdapterEnabled, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isDeviceDiscoverable()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_isDeviceDiscoverable, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isDeviceInPairingState()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_isDeviceInPairingState, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isDeviceStreaming(RemoteDevice device)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(Stub.TRANSACTION_isDeviceStreaming, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isStreaming()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_isStreaming, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean pairDevice(RemoteDevice device)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(Stub.TRANSACTION_pairDevice, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean registerEventCallback(IConnectivityEventCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Only the callback's binder crosses, not the Java object; a null callback is sent as a
          // null binder.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.mRemote.transact(Stub.TRANSACTION_registerEventCallback, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean registerMediaStreamingEventCallback(IStreamingEventCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.mRemote.transact(Stub.TRANSACTION_registerMediaStreamingEventCallback, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean remoteWipe()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // No arguments follow the token; the code alone selects the operation.
          this.mRemote.transact(Stub.TRANSACTION_remoteWipe, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean sendMediaCommand(int mediaCommand)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // The command int is the only argument and is sent unchanged.
          data.writeInt(mediaCommand);
          this.mRemote.transact(Stub.TRANSACTION_sendMediaCommand, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean startDiscovery(int type, int[] category)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(type);
          data.writeIntArray(category);
          this.mRemote.transact(Stub.TRANSACTION_startDiscovery, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean enterPairingMode(int discoverableTime, int[] category)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // discoverableTime is written before the array, the order the Stub case reads them in.
          data.writeInt(discoverableTime);
          data.writeIntArray(category);
          this.mRemote.transact(Stub.TRANSACTION_enterPairingMode, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean stopDiscovery()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_stopDiscovery, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean exitPairingMode()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(Stub.TRANSACTION_exitPairingMode, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public List<RemoteDevice> getConnectedDeviceList(int type, int[] category)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(type);
          data.writeIntArray(category);
          this.mRemote.transact(Stub.TRANSACTION_getConnectedDeviceList, data, reply, 0);
          reply.readException();
          // createTypedArrayList reads the size and per-element flags that writeTypedList wrote,
          // building each device with RemoteDevice.CREATOR; a size of -1 yields null.
          return reply.createTypedArrayList(RemoteDevice.CREATOR);
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public List<RemoteDevice> getPairedDeviceList(int type, int[] category)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(type);
          data.writeIntArray(category);
          this.mRemote.transact(Stub.TRANSACTION_getPairedDeviceList, data, reply, 0);
          reply.readException();
          // Same decoding as getConnectedDeviceList, so a null list from the service is returned
          // here as null.
          return reply.createTypedArrayList(RemoteDevice.CREATOR);
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean getConnectedDeviceListAsync(int type, int[] category)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(type);
          data.writeIntArray(category);
          // Blocks like every other method here; the boolean is the immediate answer from the
          // service.
          this.mRemote.transact(Stub.TRANSACTION_getConnectedDeviceListAsync, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean unPairDevice(RemoteDevice device)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(Stub.TRANSACTION_unPairDevice, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean unregisterEventCallback(IConnectivityEventCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // The service side sees only the binder, so unregistering must pass a callback whose
          // asBinder is the one sent at registration.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.mRemote.transact(Stub.TRANSACTION_unregisterEventCallback, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean unregisterMediaStreamingEventCallback(IStreamingEventCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Same binder-only encoding as the streaming registration call.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.mRemote.transact(Stub.TRANSACTION_unregisterMediaStreamingEventCallback, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean updateDeviceFirmware(RemoteDevice device)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          if (device != null)
          {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Same null-flag layout and blocking call as pairDevice, followed by the usual status
          // header and 1 or 0 result.
          this.mRemote.transact(Stub.TRANSACTION_updateDeviceFirmware, data, reply, 0);
          reply.readException();
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
