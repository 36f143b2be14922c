/*
 * Tests the remote device value type: its Parcel round trip, battery classification, and a
 * toString that hides the name and masks the address on user builds. device() fills the long
 * constructor, which also takes a group id and peer addresses. roundTrip writes a device to a
 * Parcel, rewinds it and reads it back through CREATOR.
 */
package com.amazon.connectivitymanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RemoteDeviceTest {

    /**
     * Peers are passed through as given, so null and empty arrays can be told apart after a round
     * trip.
     */
    static RemoteDevice device(String[] peers) {
        return new RemoteDevice("Remote", "AA:BB:CC:DD:EE:FF", 4, 1, "DSN1", new int[] {1, 10}, "2.1",
                1, 2, 5, true, false, true, "desc", 40, true, 77L, peers);
    }

    static RemoteDevice roundTrip(RemoteDevice d) {
        Parcel p = Parcel.obtain();
        d.writeToParcel(p, 0);
        // Rewinding is required because writing leaves the position at the end, where
        // createFromParcel would find nothing to read.
        p.setDataPosition(0);
        RemoteDevice back = RemoteDevice.CREATOR.createFromParcel(p);
        p.recycle();
        return back;
    }

    @Test
    public void parcelRoundTripKeepsEveryField() {
        RemoteDevice back = roundTrip(device(new String[] {"11:22:33:44:55:66", "AA:AA:AA:AA:AA:AA"}));
        assertEquals("Remote", back.getName());
        assertEquals("AA:BB:CC:DD:EE:FF", back.getAddress());
        assertEquals(4, back.getType());
        assertEquals(1, back.getGameControllerType());
        assertEquals("DSN1", back.getDSN());
        assertArrayEquals(new int[] {1, 10}, back.getCategory());
        assertEquals("2.1", back.getVersion());
        assertEquals(1, back.getPairedState());
        assertEquals(2, back.getConnectionState());
        assertEquals(5, back.getInvalidBatteryLvl());
        assertTrue(back.isHeadphoneSupported());
        assertFalse(back.isHeadphoneConnected());
        assertTrue(back.isVoiceEnabled());
        assertEquals("desc", back.getInputDescriptor());
        assertEquals(40, back.getBatteryLevel());
        assertTrue(back.isUpdatable());
        assertEquals(77L, back.getGroupId());
        assertArrayEquals(new String[] {"11:22:33:44:55:66", "AA:AA:AA:AA:AA:AA"}, back.getPeerDevicesAddress());
    }

    @Test
    public void parcelKeepsNullAndEmptyPeersApartAndANullCategoryIsUnknown() {
        // Null peers come back null, and an empty array comes back empty.
        assertNull(roundTrip(device(null)).getPeerDevicesAddress());
        assertEquals(0, roundTrip(device(new String[0])).getPeerDevicesAddress().length);
        RemoteDevice noCategory = new RemoteDevice("n", "a", 1, 0, "d", null, "v", 0, 0,
                false, false, false, "i", 50, false);
        // A null category comes back as {-1}.
        assertArrayEquals(new int[] {-1}, roundTrip(noCategory).getCategory());
    }

    @Test
    public void batteryLevelIsClassifiedAgainstTheInvalidThreshold() {
        // With an invalid threshold of 3, level 15 classifies as 1 and level 4 as 0. After
        // resetBattery the classification is -1.
        RemoteDevice d = new RemoteDevice("n", "a", 1, 0, "d", new int[] {1}, "v", 0, 0, 3,
                false, false, false, "i", 15, false, 0, null);
        assertEquals(1, d.getClassifiedBatteryLevel());
        d = new RemoteDevice(d.getName(), d.getAddress(), 1, 0, "d", new int[] {1}, "v", 0, 0, 3,
                false, false, false, "i", 4, false, 0, null);
        assertEquals(0, d.getClassifiedBatteryLevel());
        d.resetBattery();
        assertEquals(-1, d.getClassifiedBatteryLevel());
    }

    @Test
    public void toStringHidesNameAndMasksAddressOnUserBuilds() {
        String eng = device(null).toString();
        assertTrue(eng, eng.contains("Name:Remote ") && eng.contains("Address:AA:BB:CC:DD:EE:FF "));
        // The category prints as "[1,10]" without spaces, and null peers print as "[]" at the end.
        assertTrue(eng, eng.contains("Category:[1,10] ") && eng.endsWith("Peer Devices Address:[]]"));
        ShadowBuild.setType("user");
        String user = device(new String[] {"p1", "p2"}).toString();
        // On user builds the name prints as " XXXX", and the address keeps only its third and
        // sixth parts.
        assertTrue(user, user.contains("Name: XXXX") && user.contains("Address:xx:xx:CC:xx:xx:FF "));
        assertTrue(user, user.endsWith("Peer Devices Address:[p1,p2]]"));
    }
}
