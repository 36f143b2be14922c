/*
 * Checks the traits and pairing timeout HostDeviceInfo gives for three values of Build.DEVICE: a
 * stick device, the BUELLER box, and an unlisted name. The first value is read through the shared
 * getInstance result. For each later device the test builds a new instance reflectively, because
 * getInstance keeps the first one, and it expects each new instance to follow the device set just
 * before it.
 */
package com.amazon.uxcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.amazon.uxnotification.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Constructor;

/**
 * HostDeviceInfo reads Build.DEVICE once, when its class loads; instrumenting its package gives
 * this class a sandbox of its own, so the class loads here after the device is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.amazon.uxcontroller")
public class HostDeviceInfoTest {

    @Test
    public void stickAndNonStickTraitsAndHostNames() throws Exception {
        // Set before the first getInstance call, since the shared instance is built then and keeps
        // this device for the rest of the test.
        ShadowBuild.setDevice("montoya");
        HostDeviceInfo stick = HostDeviceInfo.getInstance();
        assertTrue(stick.isStick() && stick.isLowPerformance() && stick.isLowMemory());
        assertFalse(stick.supportsEthernet() || stick.hasOpticalAudio() || stick.hasExternalStorage());
        assertEquals(10, stick.getPairingTimeout());
        // On a stick device withHostName is expected to replace every {host_name}, not only the
        // first, with "TV stick".
        assertEquals("Paired to your TV stick, TV stick",
                Utility.withHostName(RuntimeEnvironment.getApplication(),
                        "Paired to your {host_name}, {host_name}"));

        ShadowBuild.setDevice("bueller");
        // A fresh instance comes from the declared no-argument constructor, opened with
        // setAccessible; getInstance would still give the montoya one.
        Constructor<HostDeviceInfo> create = HostDeviceInfo.class.getDeclaredConstructor();
        create.setAccessible(true);
        HostDeviceInfo box = create.newInstance();
        assertEquals(HostDeviceInfo.DeviceType.BUELLER, box.getDeviceType());
        assertFalse(box.isStick() || box.isLowPerformance() || box.isLowMemory());
        assertTrue(box.supportsEthernet() && box.hasOpticalAudio() && box.hasExternalStorage());
        assertEquals(5, box.getPairingTimeout());

        // A name matching no known type gets no stick traits, no ethernet and no optical audio,
        // but still has external storage and the same timeout of 5 as the box.
        ShadowBuild.setDevice("unlisted");
        HostDeviceInfo other = create.newInstance();
        assertFalse(other.isStick() || other.supportsEthernet() || other.hasOpticalAudio());
        assertTrue(other.hasExternalStorage());
        assertEquals(5, other.getPairingTimeout());
    }
}
