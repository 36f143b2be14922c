/*
 * Tests the notification subclass and its Builder. It covers which extras the builder writes for
 * each type, reading them back with from(), the Parcel and clone round trips, the truncated
 * toString, the icon lookup, and the ModuleInit definition that supplies a NotificationManager
 * implementation. build() makes a fully populated notification of a given type. info() constructs
 * an INFO instance directly and sets its title and text.
 */
package com.amazon.device.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.view.ContextThemeWrapper;

import com.amazon.device.notification.AmazonNotification.Builder;
import com.amazon.device.notification.AmazonNotification.NotificationDuration;
import com.amazon.uxnotification.R;
import com.android.internal.BaseModuleInit.InstanceDefinition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AmazonNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every field except the type is the same on each call, so any difference in the result comes
     * from the type.
     */
    private Notification build(int type) {
        Builder builder = new Builder(app);
        builder.setType(type);
        return builder.setContentTitle("Update ready").setContentText("Restart to finish")
                .setSmallIcon(R.drawable.ic_launcher).setDuration(NotificationDuration.LENGTH_SHORT)
                .setActionButtonTitle("Restart").build();
    }

    private AmazonNotification info(String title, String text) {
        AmazonNotification n = new AmazonNotification(app, Builder.TYPE_INFO);
        n.setTitle(title);
        n.setText(text);
        return n;
    }

    @Test
    public void builderAddsTheExtrasOnlyToNonQueuedTypes() {
        Notification n = build(Builder.TYPE_SYSTEM_INFO);
        // Non-queued types carry the type, the duration (LENGTH_SHORT stored as 4000) and the
        // button title in their extras, and they get the legacy category.
        assertEquals(Builder.TYPE_SYSTEM_INFO, n.extras.getInt(AmazonNotification.EXTRA_TYPE));
        assertEquals(4000, n.extras.getInt(AmazonNotification.EXTRA_DURATION));
        assertEquals("Restart", n.extras.getString(AmazonNotification.EXTRA_ACTION_BUTTON_TITLE));
        assertEquals(AmazonNotification.CATEGORY_LEGACY_FIRE_TV_NOTIFICATION, n.category);

        Notification queued = build(Builder.TYPE_QUEUED);
        // The queued type gets none of these extras and no category.
        assertTrue(!queued.extras.containsKey(AmazonNotification.EXTRA_TYPE)
                && !queued.extras.containsKey(AmazonNotification.EXTRA_DURATION)
                && !queued.extras.containsKey(AmazonNotification.EXTRA_ACTION_BUTTON_TITLE));
        assertNull(queued.category);
    }

    @Test
    public void fromReadsTheExtrasBack() {
        // The second argument becomes the current user id, 42 here.
        AmazonNotification n = AmazonNotification.from(build(Builder.TYPE_MEDIA_INFO), 42, app);
        assertEquals(Builder.TYPE_MEDIA_INFO, n.getType());
        assertEquals(4000, n.getDuration());
        assertEquals("Restart", n.getActionButtonTitle());
        assertEquals(42, n.getCurrentUserId());
        assertEquals("Update ready", n.getTitle());
        assertEquals("Restart to finish", n.getText());

        AmazonNotification queued = AmazonNotification.from(build(Builder.TYPE_QUEUED), 7, app);
        assertEquals(Builder.TYPE_QUEUED, queued.getType());
        // Without the extras, from() falls back to a duration of 0 and a null button title.
        assertEquals(0, queued.getDuration());
        assertNull(queued.getActionButtonTitle());
    }

    @Test
    public void parcelRoundTripAndCloneKeepTheFields() {
        AmazonNotification n = info("Title", "Text");
        n.setDuration(NotificationDuration.LENGTH_EXTRA_LONG);
        // A null button title comes back from the Parcel as "".
        n.setActionButtonTitle(null);
        PendingIntent click = PendingIntent.getActivity(app, 0, new Intent("open"), PendingIntent.FLAG_IMMUTABLE);
        n.setContentIntent(click);
        Parcel p = Parcel.obtain();
        n.writeToParcel(p, 0);
        p.setDataPosition(0);
        AmazonNotification back = AmazonNotification.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals(Builder.TYPE_INFO, back.getType());
        // LENGTH_EXTRA_LONG reads back as 20000, and the content intent survives the Parcel.
        assertEquals(20000, back.getDuration());
        assertEquals("", back.getActionButtonTitle());
        assertEquals(n.getCurrentUserId(), back.getCurrentUserId());
        assertEquals("Title", back.getTitle());
        assertEquals("Text", back.getText());
        assertEquals(click, back.getContentIntent());

        // The clone keeps the duration and the legacy category.
        AmazonNotification copy = (AmazonNotification) n.clone();
        assertEquals(20000, copy.getDuration());
        assertEquals(AmazonNotification.CATEGORY_LEGACY_FIRE_TV_NOTIFICATION, copy.category);
        // Cloning a queued instance yields a plain Notification, not the subclass.
        assertEquals(Notification.class, new AmazonNotification(app, Builder.TYPE_QUEUED).clone().getClass());
    }

    @Test
    public void toStringTruncatesTitleAndText() {
        String s = info("Downloading update", "Your remote is being updated").toString();
        // The title is cut to "Downloadin..." and the text to "Your remote is b...". Empty text
        // prints as <empty>, and an INFO instance's default duration is 8000.
        assertTrue(s, s.endsWith(" type=INFO title=Downloadin... text=Your remote is b... duration=8000)"));
        s = info("Short", "").toString();
        assertTrue(s, s.endsWith(" type=INFO title=Short text=<empty> duration=8000)"));
        // A queued instance's toString has no " type=" part at all.
        assertEquals(-1, new AmazonNotification(app, Builder.TYPE_QUEUED).toString().indexOf(" type="));
    }

    @Test
    public void smallIconLoadsFromTheOriginatingPackageAndLargeIconIsKept() {
        AmazonNotification n = info("t", "x");
        n.setSmallIcon(R.drawable.ic_low_battery);
        // Without the package-name extra no bitmap is loaded. Once it names the app's package, the
        // icon is decoded from that package's resources, 24 pixels wide here.
        assertNull(n.getSmallIconBitmap());
        n.extras.putString(AmazonNotification.EXTRA_PACKAGE_NAME, app.getPackageName());
        Bitmap icon = n.getSmallIconBitmap();
        assertEquals(24, icon.getWidth());
        assertEquals(R.drawable.ic_low_battery, n.getSmallIconResId());

        Bitmap large = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // A large icon put into the extras is returned as the same object, and a clone carries it
        // over.
        n.extras.putParcelable(Notification.EXTRA_LARGE_ICON, large);
        assertSame(large, n.getLargeIconBitmap());
        assertEquals(8, ((AmazonNotification) n.clone()).getLargeIconBitmap().getWidth());
        // setLargeIcon replaces the icon from the extras, and clones then carry the new one.
        n.setLargeIcon(icon);
        assertSame(icon, n.getLargeIconBitmap());
        assertEquals(24, ((AmazonNotification) n.clone()).getLargeIconBitmap().getWidth());
    }

    @Test
    public void moduleInitDefinitionMakesTheManagerThatPostsNotifications() throws Exception {
        List<InstanceDefinition> definitions = new ModuleInit().getInstances();
        assertEquals(1, definitions.size());
        InstanceDefinition definition = definitions.get(0);
        assertEquals(NotificationManager.class, definition.mInterface);
        // The host's part: create the implementation as the framework does, and use it in place.
        NotificationManager manager = (NotificationManager) definition.mImplementation
                .getConstructor(ContextThemeWrapper.class, Handler.class)
                .newInstance(new ContextThemeWrapper(app, 0), new Handler(Looper.getMainLooper()));
        // The shadow returns the very instance passed to notify under id 3.
        AmazonNotification n = info("Posted", "Through the module");
        manager.notify(3, n);
        assertSame(n, shadowOf(manager).getNotification(3));
    }
}
