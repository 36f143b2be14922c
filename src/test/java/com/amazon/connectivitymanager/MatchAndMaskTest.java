/*
 * Tests static helpers of the connectivity manager. matchCategory has four overloads: the device's
 * categories as an array or a list, matched against one category or a list of wanted ones. Two
 * masking helpers hide parts of MAC addresses, and the build type is switched to user with
 * ShadowBuild.
 */
package com.amazon.connectivitymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatchAndMaskTest {

    @Test
    public void matchCategoryInItsFourForms() {
        int[] device = {1, 10};
        List<Integer> deviceList = Arrays.asList(1, 10);
        assertTrue(ConnectivityManager.matchCategory(device, 10));
        assertFalse(ConnectivityManager.matchCategory(device, 3));
        // A list of wanted categories matches when any one of them is among the device's
        // categories; for example, {3, 1} hits 1.
        assertTrue(ConnectivityManager.matchCategory(device, Arrays.asList(3, 1)));
        assertFalse(ConnectivityManager.matchCategory(device, Arrays.asList(3, 7)));
        assertTrue(ConnectivityManager.matchCategory(deviceList, Arrays.asList(7, 10)));
        assertFalse(ConnectivityManager.matchCategory(deviceList, Arrays.asList(7)));
        assertTrue(ConnectivityManager.matchCategory(deviceList, 1));
        assertFalse(ConnectivityManager.matchCategory(deviceList, 7));
    }

    @Test
    public void matchCategoryIsFalseForNullOrEmptyInput() {
        List<Integer> none = Collections.emptyList();
        // Null or empty input on either side returns false rather than throwing.
        assertFalse(ConnectivityManager.matchCategory((int[]) null, 1));
        assertFalse(ConnectivityManager.matchCategory(new int[0], 1));
        assertFalse(ConnectivityManager.matchCategory(new int[] {1}, (List<Integer>) null));
        assertFalse(ConnectivityManager.matchCategory(new int[] {1}, none));
        assertFalse(ConnectivityManager.matchCategory((List<Integer>) null, Arrays.asList(1)));
        assertFalse(ConnectivityManager.matchCategory(Arrays.asList(1), none));
        assertFalse(ConnectivityManager.matchCategory(none, 1));
    }

    @Test
    public void maskMACAddressMasksEveryAddressOnlyOnUserBuilds() {
        String text = "from aa:bb:cc:dd:ee:ff to 11-22-33-44-55-66";
        // The default build type is not user, so the text comes back unchanged.
        assertEquals(text, ConnectivityManager.maskMACAddress(text));
        ShadowBuild.setType("user");
        // On user builds the whole text is upper-cased. Each address keeps only its third and
        // sixth parts, and colon- or dash-separated input both come out joined by colons.
        assertEquals("FROM xx:xx:CC:xx:xx:FF TO xx:xx:33:xx:xx:66",
                ConnectivityManager.maskMACAddress(text));
        // Null input gives an empty string.
        assertEquals("", ConnectivityManager.maskMACAddress(null));
    }

    @Test
    public void replaceMACAddressMasksOnlySixParts() {
        assertEquals("xx:xx:CC:xx:xx:FF", ConnectivityManager.replaceMACAddress("AA:BB:CC:DD:EE:FF"));
        // A three-part string is not treated as an address and is returned as is;
        // replaceMACAddress masks regardless of build type.
        assertEquals("AA:BB:CC", ConnectivityManager.replaceMACAddress("AA:BB:CC"));
        assertEquals("xx:xx:CC:xx:xx:FF", ConnectivityManager.replaceMACAddress("AA-BB-CC-DD-EE-FF"));
        assertEquals("", ConnectivityManager.replaceMACAddress(null));
    }
}
