/*
 * Runs each event through the app's real path. A new UXControllerManager handles the event, the
 * test checks that this started NotificationService, runs that intent service by hand, and reads
 * the notification posted under id 1. assertShown then compares that notification's icon resource,
 * title and text with the expected ones. The tests cover the icon and strings each event type,
 * category and controller flag give, and show that every post reuses one id. They also cover which
 * events post nothing and which start no service at all.
 */
package com.amazon.uxnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.amazon.uxcontroller.UXControllerManager;
import com.amazon.uxcontroller.UXControllerManager.Events;
import com.amazon.uxcontroller.eventmodels.BaseEvent;
import com.amazon.uxcontroller.eventmodels.ConnectivityEvent;
import com.amazon.uxcontroller.eventmodels.HeadphonePluggedEvent;
import com.amazon.uxcontroller.eventmodels.LowBatteryEvent;
import com.amazon.uxcontroller.eventmodels.PairingRequestEvent;
import com.amazon.uxcontroller.eventmodels.RemoteDiscoveryEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Events go through UXControllerManager; the test delivers each started intent as Android would. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * Robolectric's application, whose NotificationManager is shadowed, so posts are recorded for
     * the tests to read back instead of being displayed.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Hands the event to UXControllerManager and runs the intent it starts; returns what is shown. */
    private Notification show(BaseEvent event) {
        // Only handleEvent's side effect is used: it is expected to start a service, which the
        // next line takes from the application's queue of started services.
        new UXControllerManager(app, null).handleEvent(event);
        // getNextStartedService removes the oldest queued intent, so each call sees only the
        // intent this event started; a null here would fail on getComponent.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, NotificationService.class), intent.getComponent());
        // Robolectric does not run an IntentService by itself; handleIntent runs its work on this
        // thread, so the notification is posted before the next line reads it.
        Robolectric.buildIntentService(NotificationService.class, intent).create().handleIntent();
        // Every event is read under id 1 with no tag, and null means nothing is posted under that
        // id; an earlier post stays there until replaced or cancelled.
        return shadowOf(manager).getNotification(1);
    }

    private static void assertShown(Notification n, int icon, String title, String text) {
        assertEquals(icon, n.getSmallIcon().getResId());
        assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        CharSequence content = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        // Some notifications may carry no text, so a missing EXTRA_TEXT is compared as null rather
        // than dereferenced.
        assertEquals(text, content == null ? null : content.toString());
    }

    @Test
    public void connectivityEventsShowNameHostAndIconByCategoryUnderOneId() {
        // Category {6} expects ic_bt_logo_connect, while {1} and {3} expect ic_hurley and
        // ic_thunder below; {1, 3} expects the icon of 3, so the icon does not follow the first
        // entry.
        Notification n = show(new ConnectivityEvent(Events.CONNECTION_SUCCESS, "Speaker", new int[] {6}));
        assertShown(n, R.drawable.ic_bt_logo_connect, "Device connected", "Speaker is connected to your TV.");
        // Connectivity notifications carry this category string; the low-battery one below carries
        // none.
        assertEquals("legacy_firetv_notification", n.category);
        assertShown(show(new ConnectivityEvent(Events.CONNECTION_FAILURE, "Pad", new int[] {1, 3})),
                R.drawable.ic_thunder, "Connection failed", "Pad could not connect to your TV.");
        assertShown(show(new ConnectivityEvent(Events.DISCONNECT_SUCCESS, "Clicker", new int[] {1})),
                R.drawable.ic_hurley, "Device disconnected", "Clicker was disconnected from your TV.");
        assertShown(show(new ConnectivityEvent(Events.REMOTE_CONNECTED, "Clicker", new int[] {1})),
                R.drawable.ic_hurley, "Remote connected", "Clicker is now connected to your TV.");
        // All four posts above used id 1, so each replaced the last and only one notification
        // remains.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void controllerNotificationsUseTheControllerStrings() {
        // The trailing true switches to the controller strings ("Controller connected", "ready to
        // play"), while the icon still follows category 3.
        assertShown(show(new ConnectivityEvent(Events.REMOTE_CONNECTED, "Pad", new int[] {3}, true)),
                R.drawable.ic_thunder, "Controller connected", "Pad is ready to play on your TV.");
        assertShown(show(new ConnectivityEvent(Events.DISCONNECT_SUCCESS, "Pad", new int[] {3}, true)),
                R.drawable.ic_thunder, "Controller disconnected", "Pad was disconnected from your TV.");
    }

    @Test
    public void autoPairDevicesAreNamedFromTheirCategory() {
        // The passed name "raw" never shows: with 10 in the category, the device is named from the
        // other entry, where 3 gives "Game controller" and 1 gives "Remote".
        assertShown(show(new ConnectivityEvent(Events.REMOTE_CONNECTED, "raw", new int[] {10, 3})),
                R.drawable.ic_thunder, "Remote connected", "Game controller is now connected to your TV.");
        assertShown(show(new ConnectivityEvent(Events.REMOTE_CONNECTED, "raw", new int[] {10, 1})),
                R.drawable.ic_hurley, "Remote connected", "Remote is now connected to your TV.");
    }

    @Test
    public void headphonesPluggedShowOneOrSeveralAndNothingForNoCount() {
        assertShown(show(new HeadphonePluggedEvent(Events.HEADPHONE_PLUGGED, 1)),
                R.drawable.ic_bt_headphones_generic_connect, "Headphones connected",
                "Sound now plays through your headphones.");
        assertShown(show(new HeadphonePluggedEvent(Events.HEADPHONE_PLUGGED, 3)),
                R.drawable.ic_bt_headphones_a2dp_connect, "Several headphones connected",
                "Sound now plays through all connected headphones.");
        // Id 1 still holds the previous post, so it is cleared first; without this,
        // getNotification(1) would return the old one and the null check could not pass.
        manager.cancelAll();
        // A count of 0 still starts the service, but nothing is posted.
        assertNull(show(new HeadphonePluggedEvent(Events.HEADPHONE_PLUGGED, 0)));
    }

    @Test
    public void unpluggedLowBatteryAndDiscoveryNotifications() {
        // For unplugging, the message goes in the text and the title is left empty.
        assertShown(show(new HeadphonePluggedEvent(Events.HEADPHONE_UNPLUGGED, 0)),
                R.drawable.ic_bt_headphones_generic_disconnect, "", "Headphones disconnected");
        Notification battery = show(new LowBatteryEvent(Events.LOW_BATTERY));
        assertShown(battery, R.drawable.ic_low_battery, "Remote battery low",
                "Replace the batteries in your remote soon.");
        assertNull(battery.category);
        assertShown(show(new RemoteDiscoveryEvent(Events.DISCOVERY_STARTED)), R.drawable.ic_hurley,
                "Searching for remotes", "Looking for remotes and controllers nearby.");
        assertShown(show(new RemoteDiscoveryEvent(Events.DISCOVERY_STOPPED)), R.drawable.ic_hurley,
                "Search stopped", "No longer looking for remotes and controllers.");
    }

    @Test
    public void otherTypesShowNothing() {
        // show still requires a started NotificationService intent, so these three types reach the
        // service, which then posts nothing.
        assertNull(show(new ConnectivityEvent(Events.DEVICE_FOUND, "Remote", new int[] {1})));
        assertNull(show(new HeadphonePluggedEvent(Events.HEADPHONE_NOT_SUPPORTED, 1)));
        assertNull(show(new ConnectivityEvent(Events.PAIRING_SUCCESS, "Remote", new int[] {1})));
        // An intent with only the action and no extras is handled without throwing and without a
        // post.
        Intent noExtras = new Intent("com.amazon.uxnotification.action.SHOW_NOTIF");
        Robolectric.buildIntentService(NotificationService.class, noExtras).create().handleIntent();
        // Called directly rather than through show, because a pairing request starts no service,
        // as the next line checks.
        new UXControllerManager(app, null).handleEvent(
                new PairingRequestEvent(Events.PAIRING_REQUEST, "Remote", "AA:BB:CC:DD:EE:FF", 0, 0, false));
        assertNull(shadowOf(app).getNextStartedService());
        // Covers every call in this test, including the intent without extras.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
