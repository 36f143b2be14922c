/*
 * Tests the client-side connectivity manager against a controller service running in the same
 * process, bound through Robolectric's bindService shadow. Before each test, bind() creates the
 * service, adds two remotes in range, and constructs a manager, which binds while it is being
 * built. It then idles the main looper so the connection callback runs. A shared Recorder turns
 * every callback into a short line, so most tests assert on the exact list of callbacks as well as
 * on return values. The last test routes every call through a binder with no local interface, so
 * each call is marshalled and sent through transact to the service's binder.
 */
package com.amazon.connectivitymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.amazon.connectivitycontroller.service.ConnectivityControllerService;
import com.amazon.connectivitymanager.ConnectivityManager.ConnectionState;
import com.amazon.connectivitymanager.ConnectivityManager.MediaControlType;
import com.amazon.connectivitymanager.ConnectivityManager.MediaStreamingState;
import com.amazon.connectivitymanager.ConnectivityManager.PairingState;
import com.amazon.connectivitymanager.ConnectivityManager.RemoteDeviceCategory;
import com.amazon.connectivitymanager.ConnectivityManager.RemoteDeviceType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A client app's calls on ConnectivityManager, bound to the stand-in controller service. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityManagerTest {

    /**
     * REMOTE is a BLE TV remote and PAD a BT gamepad, and both start unpaired and disconnected.
     * The filters in the tests tell them apart: a GAMEPAD category matches only PAD, BLE type
     * matches only REMOTE, and their input descriptors give different legacy types.
     */
    static final RemoteDevice REMOTE = new RemoteDevice("Remote", "AA:BB:CC:00:00:01", RemoteDeviceType.BLE, -1,
            "D1", new int[] {RemoteDeviceCategory.TV_REMOTE}, "1.0", PairingState.UNPAIRED,
            ConnectionState.DISCONNECTED, false, false, true, "remote-input", 80, true);
    static final RemoteDevice PAD = new RemoteDevice("Pad", "AA:BB:CC:00:00:02", RemoteDeviceType.BT, 1,
            "D2", new int[] {RemoteDeviceCategory.GAMEPAD}, "2.0", PairingState.UNPAIRED,
            ConnectionState.DISCONNECTED, false, false, false, "pad-input", 60, false);

    /** Records each callback as a short line (the example prints them). */
    public static class Recorder implements ConnectivityEventCallback, StreamingEventCallback, RemoteServiceStatusCallback {
        /**
         * The list is public and mutable so the tests and the example can read and clear it, and
         * entries accumulate in the order the callbacks arrive.
         */
        public final List<String> events = new ArrayList<String>();
        public void onDeviceAdded(RemoteDevice d) { events.add("added " + d.getName()); }
        public void onDeviceDeleted(RemoteDevice d) { events.add("deleted " + d.getName()); }
        /**
         * States are recorded as raw ints, so the tests compare them as text, such as "pair Remote
         * 1".
         */
        public void onPairStateChanged(RemoteDevice d, int s) { events.add("pair " + d.getName() + " " + s); }
        public void onConnectStateChanged(RemoteDevice d, int s) { events.add("connect " + d.getName() + " " + s); }
        /**
         * Only the int argument is recorded; the device array is dropped.
         */
        public void onConnectStateSystemChanged(RemoteDevice[] d, int a) { events.add("system " + a); }
        /**
         * Device names are listed in the order the scan delivered them.
         */
        public void onScanComplete(int[] c, List<RemoteDevice> d) { events.add("scan " + names(d)); }
        public void onVersionUpdated(RemoteDevice d, int s) { events.add("version " + d.getName() + " " + s); }
        public void onRemoteUpdateStarted(RemoteDevice d, boolean r) { events.add("update " + d.getName()); }
        public void onRemoteWipeComplete() { events.add("wiped"); }
        public void onConnectedDevicesList(int[] c, List<RemoteDevice> d) { events.add("connected " + names(d)); }
        public void onBatteryLevelChange(RemoteDevice d, int l) { events.add("battery " + l); }
        public void onHeadphonePlugged(RemoteDevice d, boolean i) { events.add("headphone " + i); }
        public void onStreamingStateUpdate(RemoteDevice d, int s) { events.add("streaming " + d.getName() + " " + s); }
        public void onRemoteServiceConnected(boolean c) { events.add("service " + c); }
    }

    /**
     * Formats names with List.toString: two devices give "[Remote, Pad]" and an empty list gives
     * "[]". A null list throws NullPointerException at the loop.
     */
    public static String names(List<RemoteDevice> devices) {
        List<String> names = new ArrayList<String>();
        for (RemoteDevice d : devices) {
            names.add(d.getName());
        }
        return names.toString();
    }

    final Application app = RuntimeEnvironment.getApplication();
    final Recorder recorder = new Recorder();
    /**
     * Both fields are replaced before every test by bind(), so no state carries over between
     * tests.
     */
    ConnectivityControllerService service;
    ConnectivityManager manager;

    /** The stand-in's binder, as bindService hands it over; the manager is created, not yet bound. */
    ConnectivityManager create(IBinder binder) {
        // The registration has to happen before construction, because the constructor calls
        // bindService for this component name.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.amazon.connectivitycontroller",
                "com.amazon.connectivitycontroller.service.ConnectivityControllerService"), binder);
        // The shared recorder is also the manager's service-status callback, so "service true"
        // appears once the main looper is idled.
        return new ConnectivityManager(app, recorder);
    }

    @Before
    public void bind() {
        // A fresh service is built for each test, with both remotes in range before any manager
        // binds.
        service = Robolectric.buildService(ConnectivityControllerService.class).create().get();
        service.addRemote(REMOTE);
        service.addRemote(PAD);
        manager = create(service.onBind(null));
        // Idling delivers the connection, which is why every test's recorder list begins with
        // "service true".
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindsOnConstructionAndUnbindsOnCleanup() {
        // The only callback so far is the service-status one from binding, since no event callback
        // has been registered yet.
        assertEquals(Arrays.asList("service true"), recorder.events);
        assertTrue(manager.isServiceConnected());
        manager.cleanup();
        // The shadow counts the connection that cleanup passed to unbindService.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void eventsReachAppAndRawCallbacksUntilUnregistered() {
        final List<String> raw = new ArrayList<String>();
        // Default supplies no-op methods, and only onPairStateChanged is overridden. asBinder
        // returns the same Binder on every call, so registration and unregistration see one binder
        // for this object.
        IConnectivityEventCallback rawCallback = new IConnectivityEventCallback.Default() {
            final Binder binder = new Binder();
            @Override public void onPairStateChanged(RemoteDevice d, int s) { raw.add(d.getName() + " " + s); }
            @Override public IBinder asBinder() { return binder; }
        };
        assertTrue(manager.registerConnectivityEventCallback((ConnectivityEventCallback) recorder));
        assertTrue(manager.registerConnectivityEventCallback(rawCallback));
        assertTrue(manager.registerMediaPlayingEventCallback(recorder));
        // A single pairing reaches both the app-level recorder and the raw callback.
        manager.pairDevice(REMOTE);
        assertEquals(Arrays.asList("Remote 1"), raw);
        assertTrue(recorder.events.contains("pair Remote 1"));

        assertTrue(manager.unregisterConnectivityEventCallback());
        assertTrue(manager.unregisterConnectivityEventCallback(rawCallback));
        assertTrue(manager.unregisterMediaPlayingEventCallback());
        // The list is cleared so that only callbacks fired after unregistering could show up
        // below.
        recorder.events.clear();
        manager.unPairDevice(REMOTE);
        manager.pairDevice(REMOTE);
        manager.connectDevice(REMOTE, null);
        manager.sendMediaControl(MediaControlType.PLAY);
        // Each of these calls fires callbacks while registered. The raw list staying at one entry
        // and the recorder staying empty prove nothing is still registered.
        assertEquals(1, raw.size());
        assertTrue(recorder.events.isEmpty());
        // Unregistering the same raw callback twice returns false the second time, so the manager
        // knows which raw callbacks it holds.
        assertFalse(manager.unregisterConnectivityEventCallback(rawCallback));
    }

    @Test
    public void discoveryReportsTheMatchingRemotesInRange() {
        manager.registerConnectivityEventCallback((ConnectivityEventCallback) recorder);
        // Each scan reports once through onScanComplete. A GAMEPAD category with any type finds
        // only Pad, while BLE type with a null category (meaning no category filter) finds only
        // Remote.
        assertTrue(manager.startDiscovery(RemoteDeviceType.ALL, new int[] {RemoteDeviceCategory.GAMEPAD}));
        assertTrue(manager.startDiscovery(RemoteDeviceType.BLE, null));
        assertEquals(Arrays.asList("service true", "scan [Pad]", "scan [Remote]"), recorder.events);
        assertTrue(manager.stopDiscovery());
        // The first call ends discovery, so a second call has nothing to stop and returns false.
        assertFalse(manager.stopDiscovery());
    }

    @Test
    public void pairingModeIsReported() {
        assertFalse(manager.isDeviceInPairingState());
        // Entering pairing mode makes the device both in pairing state and discoverable, and
        // exiting clears both.
        assertTrue(manager.enterPairingMode(30, new int[] {RemoteDeviceCategory.TV_REMOTE}));
        assertTrue(manager.isDeviceInPairingState() && manager.isDeviceDiscoverable());
        assertTrue(manager.exitPairingMode());
        assertFalse(manager.isDeviceInPairingState() || manager.isDeviceDiscoverable());
    }

    @Test
    public void pairConnectAndListTheRemotes() {
        manager.registerConnectivityEventCallback((ConnectivityEventCallback) recorder);
        // Connecting fails while the remote is unpaired.
        assertFalse(manager.connectDevice(REMOTE, "hid"));
        assertTrue(manager.pairDevice(REMOTE));
        assertTrue(manager.connectDevice(REMOTE, "hid"));
        assertTrue(manager.pairDevice(PAD));
        assertEquals("[Remote, Pad]", names(manager.getPairedDeviceList(RemoteDeviceType.ALL, null)));
        assertEquals("[Remote]", names(manager.getConnectedDeviceList(RemoteDeviceType.ALL, null)));
        // The BT filter excludes the BLE remote, which gives an empty list; only an unbound
        // manager returns null.
        assertEquals("[]", names(manager.getConnectedDeviceList(RemoteDeviceType.BT, null)));
        // The first call connects Pad, the only paired gamepad not yet connected. The second finds
        // no candidate left and returns false.
        assertTrue(manager.connectToAnyDevice(RemoteDeviceType.ALL, new int[] {RemoteDeviceCategory.GAMEPAD}));
        assertFalse(manager.connectToAnyDevice(RemoteDeviceType.ALL, new int[] {RemoteDeviceCategory.GAMEPAD}));
        // The async variant returns true at once and delivers the list through
        // onConnectedDevicesList, seen as "connected [Remote]".
        assertTrue(manager.getConnectedDeviceListAsync(RemoteDeviceType.ALL, new int[] {RemoteDeviceCategory.TV_REMOTE}));
        assertTrue(manager.disconnectDevice(PAD, "hid"));
        // Disconnecting a device that is already disconnected returns false.
        assertFalse(manager.disconnectDevice(PAD, "hid"));
        // Unpairing the connected Remote fires a pair callback and then a connect callback, the
        // last two entries below.
        assertTrue(manager.unPairDevice(REMOTE));
        assertEquals(Arrays.asList("service true", "pair Remote 1", "connect Remote 2", "pair Pad 1",
                "connect Pad 2", "connected [Remote]", "connect Pad 0", "pair Remote 2", "connect Remote 0"),
                recorder.events);
        // Pad stays paired after its disconnect, and it is read back by address from the devices
        // in range.
        assertEquals(PairingState.PAIRED, manager.getRemoteDevice(PAD.getAddress()).getPairedState());
    }

    @Test
    public void remoteDeviceAndLegacyTypeComeFromTheRemotesInRange() {
        // Lookup is by address among the devices in range, and an unknown address gives null.
        assertEquals("Pad", manager.getRemoteDevice("AA:BB:CC:00:00:02").getName());
        assertNull(manager.getRemoteDevice("AA:BB:CC:00:00:09"));
        // A known input descriptor yields the matching remote's category, and an unknown one
        // yields 0.
        assertEquals(RemoteDeviceCategory.TV_REMOTE, manager.getLegacyType("remote-input"));
        assertEquals(0, manager.getLegacyType("unknown-input"));
    }

    @Test
    public void firmwareUpdatesAndWipe() {
        manager.registerConnectivityEventCallback((ConnectivityEventCallback) recorder);
        // Firmware update needs a paired remote: the paired REMOTE succeeds and the unpaired PAD
        // fails. Each successful update or DFU start fires an update callback followed by a
        // version callback.
        manager.pairDevice(REMOTE);
        assertTrue(manager.updateRemoteFirmware(REMOTE));
        assertTrue(manager.checkAndStartDfu(REMOTE));
        assertFalse(manager.updateRemoteFirmware(PAD));
        // The wipe unpairs Remote, then reports "wiped", which leaves the paired list empty.
        assertTrue(manager.remoteWipe());
        assertEquals(Arrays.asList("service true", "pair Remote 1", "update Remote", "version Remote 0",
                "update Remote", "version Remote 0", "pair Remote 2", "wiped"), recorder.events);
        assertTrue(manager.getPairedDeviceList(RemoteDeviceType.ALL, null).isEmpty());
    }

    @Test
    public void mediaCommandsSetTheConnectedRemotesStreamingState() {
        manager.registerMediaPlayingEventCallback(recorder);
        // With nothing connected, PLAY returns false and fires no streaming callback.
        assertFalse(manager.sendMediaControl(MediaControlType.PLAY));
        manager.pairDevice(REMOTE);
        manager.connectDevice(REMOTE, null);
        // PLAY on the connected remote records streaming state 0, and PAUSE later records state 1.
        // getMediaStreamingState meanwhile reports PLAYING.
        assertTrue(manager.sendMediaControl(MediaControlType.PLAY));
        assertEquals(MediaStreamingState.PLAYING, manager.getMediaStreamingState(REMOTE));
        assertTrue(manager.isDeviceStreaming(REMOTE) && manager.isDeviceStreaming());
        assertFalse(manager.isDeviceStreaming(PAD));
        assertTrue(manager.sendMediaControl(MediaControlType.PAUSE));
        assertFalse(manager.isDeviceStreaming());
        assertEquals(Arrays.asList("service true", "streaming Remote 0", "streaming Remote 1"), recorder.events);
        assertTrue(manager.isBluetoothAdapterEnabled());
        // After mute and setVolume(5), getVolume still returns 0.
        manager.mute();
        manager.setVolume(5);
        assertEquals(0, manager.getVolume());
    }

    @Test
    public void nullArgumentsAndCallsBeforeTheBindGiveDefaultsWithoutReachingTheService() {
        // A null device or callback makes every one of these calls return false.
        assertFalse(manager.pairDevice(null) || manager.connectDevice(null, "hid") || manager.disconnectDevice(null, "hid")
                || manager.unPairDevice(null) || manager.updateRemoteFirmware(null) || manager.checkAndStartDfu(null)
                || manager.isDeviceStreaming(null));
        assertFalse(manager.registerConnectivityEventCallback((ConnectivityEventCallback) null)
                || manager.registerConnectivityEventCallback((IConnectivityEventCallback) null)
                || manager.registerMediaPlayingEventCallback(null) || manager.unregisterConnectivityEventCallback()
                || manager.unregisterConnectivityEventCallback(null) || manager.unregisterMediaPlayingEventCallback());
        // A null device yields PAUSED as the streaming state, and an empty address yields no
        // device.
        assertEquals(MediaStreamingState.PAUSED, manager.getMediaStreamingState(null));
        assertNull(manager.getRemoteDevice(""));

        // This second manager is created without idling the looper, so its connection never
        // arrives. Every call returns its default: false, a null list, a null device, and legacy
        // type 0.
        ConnectivityManager unbound = create(service.onBind(null));
        assertFalse(unbound.isServiceConnected());
        assertFalse(unbound.pairDevice(REMOTE) || unbound.startDiscovery(RemoteDeviceType.ALL, null)
                || unbound.enterPairingMode(30, null) || unbound.registerMediaPlayingEventCallback(recorder)
                || unbound.sendMediaControl(MediaControlType.PLAY) || unbound.isBluetoothAdapterEnabled()
                || unbound.remoteWipe() || unbound.connectToAnyDevice(RemoteDeviceType.ALL, null));
        assertNull(unbound.getPairedDeviceList(RemoteDeviceType.ALL, null));
        assertNull(unbound.getRemoteDevice(REMOTE.getAddress()));
        assertEquals(0, unbound.getLegacyType("remote-input"));
        // Back on the bound manager, none of the earlier calls changed anything: it is not in
        // pairing state, there is no discovery to stop, and the paired list is empty rather than
        // null.
        assertFalse(manager.isDeviceInPairingState() || manager.stopDiscovery());
        assertTrue(manager.getPairedDeviceList(RemoteDeviceType.ALL, null).isEmpty());
    }

    @Test
    public void callsThroughTheBinderProxyKeepTheWireOrder() {
        final IBinder stub = service.onBind(null);
        // Returning null from queryLocalInterface rules out the local shortcut, so the manager
        // talks through a proxy. Each call is written to a Parcel, and onTransact relays it to the
        // service's binder.
        ConnectivityManager remote = create(new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        });
        // Idling connects this second manager, which adds a second "service true" to the shared
        // recorder after the one from bind().
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(remote.registerConnectivityEventCallback((ConnectivityEventCallback) recorder));
        assertTrue(remote.registerMediaPlayingEventCallback(recorder));
        assertTrue(remote.startDiscovery(RemoteDeviceType.ALL, new int[] {RemoteDeviceCategory.TV_REMOTE}));
        assertTrue(remote.stopDiscovery());
        assertTrue(remote.enterPairingMode(30, null) && remote.isDeviceInPairingState() && remote.isDeviceDiscoverable());
        assertTrue(remote.exitPairingMode());
        assertTrue(remote.pairDevice(REMOTE) && remote.connectDevice(REMOTE, "hid"));
        assertTrue(remote.pairDevice(PAD) && remote.connectToAnyDevice(RemoteDeviceType.BT, null));
        assertTrue(remote.disconnectDevice(PAD, "hid") && remote.unPairDevice(PAD));
        assertEquals("[Remote]", names(remote.getPairedDeviceList(RemoteDeviceType.BLE, null)));
        assertEquals("[Remote]", names(remote.getConnectedDeviceList(RemoteDeviceType.ALL, new int[] {1})));
        assertTrue(remote.getConnectedDeviceListAsync(RemoteDeviceType.ALL, null));
        RemoteDevice fetched = remote.getRemoteDevice(REMOTE.getAddress());
        // The fetched device crossed the binder in a Parcel and still carries the CONNECTED state.
        assertEquals(ConnectionState.CONNECTED, fetched.getConnectionState());
        assertNull(remote.getRemoteDevice("AA:BB:CC:00:00:09"));
        assertEquals(RemoteDeviceCategory.GAMEPAD, remote.getLegacyType("pad-input"));
        assertTrue(remote.updateRemoteFirmware(fetched) && remote.checkAndStartDfu(fetched));
        assertTrue(remote.sendMediaControl(MediaControlType.PLAY) && remote.isDeviceStreaming()
                && remote.isDeviceStreaming(fetched) && remote.isBluetoothAdapterEnabled());
        assertEquals(MediaStreamingState.PLAYING, remote.getMediaStreamingState(fetched));
        assertTrue(remote.remoteWipe());
        assertTrue(remote.unregisterConnectivityEventCallback() && remote.unregisterMediaPlayingEventCallback());
        // The expected list checks that every callback crossed the binder in the order the calls
        // were made.
        assertEquals(Arrays.asList("service true", "service true", "scan [Remote]", "pair Remote 1",
                "connect Remote 2", "pair Pad 1", "connect Pad 2", "connect Pad 0", "pair Pad 2",
                "connected [Remote]", "update Remote", "version Remote 0", "update Remote", "version Remote 0",
                "streaming Remote 0", "pair Remote 2", "connect Remote 0", "wiped"), recorder.events);
    }
}
