/*
 * Drives the project's classes end to end on Robolectric and prints what they produce, in three
 * stages that run() calls in a fixed order. The UX stage does four things for each event: it hands
 * the event to the UX controller, takes the service intent that this started, runs the
 * notification service on that intent, and reads back the notification posted under id 1. The
 * connectivity stage binds a manager to a controller service running in this process. It then
 * walks the manager through discovery, pairing, connecting and media control, printing each result
 * with the callbacks it fired. The module stage builds the notification manager that ModuleInit
 * declares, by reflection, and posts one notification through it.
 */
package com.amazon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import com.amazon.connectivitycontroller.service.ConnectivityControllerService;
import com.amazon.connectivitymanager.ConnectivityEventCallback;
import com.amazon.connectivitymanager.ConnectivityManager;
import com.amazon.connectivitymanager.ConnectivityManager.ConnectionState;
import com.amazon.connectivitymanager.ConnectivityManager.MediaControlType;
import com.amazon.connectivitymanager.ConnectivityManager.PairingState;
import com.amazon.connectivitymanager.ConnectivityManager.RemoteDeviceCategory;
import com.amazon.connectivitymanager.ConnectivityManager.RemoteDeviceType;
import com.amazon.connectivitymanager.ConnectivityManagerTest.Recorder;
import com.amazon.connectivitymanager.RemoteDevice;
import com.amazon.device.notification.AmazonNotification;
import com.amazon.device.notification.ModuleInit;
import com.amazon.uxcontroller.UXControllerManager;
import com.amazon.uxcontroller.UXControllerManager.Events;
import com.amazon.uxcontroller.eventmodels.BaseEvent;
import com.amazon.uxcontroller.eventmodels.ConnectivityEvent;
import com.amazon.uxcontroller.eventmodels.HeadphonePluggedEvent;
import com.amazon.uxcontroller.eventmodels.LowBatteryEvent;
import com.amazon.uxnotification.NotificationService;
import com.android.internal.BaseModuleInit.InstanceDefinition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.amazon.connectivitymanager.ConnectivityManagerTest.names;

/**
 * Runs the project on Robolectric as its Android host: `mvn test -Dtest=Example`. The example does
 * only the host's part (delivering started intents, binding, loading the module) and prints what
 * the project's classes give.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * The Robolectric application is the host context for every stage, and its shadow records
     * started services, bind targets and posted notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One recorder serves as the connectivity, streaming and service-status callback, and print()
     * drains its list after each call.
     */
    private final Recorder recorder = new Recorder();

    @Test
    public void run() throws Exception {
        uxEvents();
        connectivity();
        module();
    }

    private void uxEvents() {
        System.out.println("== UX events through UXControllerManager and NotificationService");
        UXControllerManager ux = new UXControllerManager(app, null);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        BaseEvent[] events = {
                new ConnectivityEvent(Events.REMOTE_CONNECTED, "Living room remote", new int[] {RemoteDeviceCategory.TV_REMOTE}),
                new ConnectivityEvent(Events.DISCONNECT_SUCCESS, "Game pad", new int[] {RemoteDeviceCategory.GAMEPAD}, true),
                new HeadphonePluggedEvent(Events.HEADPHONE_PLUGGED, 1),
                new LowBatteryEvent(Events.LOW_BATTERY)};
        for (BaseEvent event : events) {
            ux.handleEvent(event);
            // getNextStartedService removes started intents in the order they were started. Each
            // pass therefore reads the intent its own event started, provided each event starts
            // exactly one.
            Intent intent = shadowOf(app).getNextStartedService();
            // The intent service is built fresh for each event and handleIntent runs
            // synchronously, so the notification is already posted when the next line reads it.
            Robolectric.buildIntentService(NotificationService.class, intent).create().handleIntent();
            // Every pass reads id 1, so each one sees whatever notification sits under that id
            // after its own event was handled.
            Notification shown = shadowOf(manager).getNotification(1);
            System.out.println("event " + event.getEventType() + ": \"" + shown.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\" / \"" + shown.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        }
    }

    private void print(String what, Object result) {
        // Callbacks are appended only when the recorder caught some, for example "bind -> true
        // callbacks [service true]". The list is then cleared so the next line shows only the
        // callbacks of its own call.
        System.out.println(what + " -> " + result + (recorder.events.isEmpty() ? "" : "   callbacks " + recorder.events));
        recorder.events.clear();
    }

    private void connectivity() {
        System.out.println("== ConnectivityManager with the stand-in controller service");
        // The service's binder is registered for the controller's component name before the
        // manager exists, because the manager's constructor calls bindService and must receive
        // this binder.
        ConnectivityControllerService service = Robolectric.buildService(ConnectivityControllerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.amazon.connectivitycontroller",
                "com.amazon.connectivitycontroller.service.ConnectivityControllerService"), service.onBind(null));
        ConnectivityManager manager = new ConnectivityManager(app, recorder);
        // The connection callback only runs when the main looper is idled. Without this step
        // isServiceConnected would still read false, as the unbound manager in the tests shows.
        shadowOf(Looper.getMainLooper()).idle();
        print("bind", manager.isServiceConnected());
        RemoteDevice remote = new RemoteDevice("Living room remote", "AA:BB:CC:00:00:01", RemoteDeviceType.BLE, -1, "G0001",
                new int[] {RemoteDeviceCategory.TV_REMOTE}, "1.2", PairingState.UNPAIRED, ConnectionState.DISCONNECTED,
                true, false, true, "remote-input", 70, true);
        // The remote is added to the service's devices in range, which is where discovery, pairing
        // and lookup find it.
        service.addRemote(remote);
        // The cast selects the overload that takes a ConnectivityEventCallback rather than the
        // binder-level IConnectivityEventCallback.
        print("register callbacks", manager.registerConnectivityEventCallback((ConnectivityEventCallback) recorder)
                && manager.registerMediaPlayingEventCallback(recorder));
        print("startDiscovery", manager.startDiscovery(RemoteDeviceType.ALL, new int[] {RemoteDeviceCategory.TV_REMOTE}));
        print("stopDiscovery", manager.stopDiscovery());
        // Pairing comes before connecting because the tests show connectDevice returns false for
        // an unpaired remote.
        print("pairDevice", manager.pairDevice(remote));
        print("connectDevice", manager.connectDevice(remote, "hid"));
        print("paired", names(manager.getPairedDeviceList(RemoteDeviceType.ALL, null)));
        print("connected", names(manager.getConnectedDeviceList(RemoteDeviceType.ALL, null)));
        // sendMediaControl returns false when nothing is connected, so it has to follow
        // connectDevice.
        print("sendMediaControl(PLAY)", manager.sendMediaControl(MediaControlType.PLAY));
        print("isDeviceStreaming", manager.isDeviceStreaming(remote));
        // cleanup unbinds the manager's service connection.
        manager.cleanup();
    }

    private void module() throws Exception {
        System.out.println("== ModuleInit: AmazonNotificationManager in place of NotificationManager");
        // ModuleInit declares a single instance, which pairs the NotificationManager interface
        // with an implementation class.
        InstanceDefinition definition = new ModuleInit().getInstances().get(0);
        // The implementation is created the way the host would create it: through its constructor
        // taking a themed context and a handler on the main looper.
        NotificationManager manager = (NotificationManager) definition.mImplementation
                .getConstructor(ContextThemeWrapper.class, Handler.class)
                .newInstance(new ContextThemeWrapper(app, 0), new Handler(Looper.getMainLooper()));
        AmazonNotification.Builder builder = new AmazonNotification.Builder(app);
        builder.setType(AmazonNotification.Builder.TYPE_INFO);
        Notification built = builder.setContentTitle("Remote update available")
                .setContentText("Your remote will update when it is idle")
                .setDuration(AmazonNotification.NotificationDuration.LENGTH_SHORT).build();
        // from() reads the type, duration and button title back out of the built notification's
        // extras. Its second argument becomes the current user id, here 2, the same number as the
        // notify id.
        manager.notify(2, AmazonNotification.from(built, 2, app));
        // Prints the interface name, the implementation's class name and the notification its
        // shadow recorded under id 2.
        System.out.println(definition.mInterface.getSimpleName() + " -> " + manager.getClass().getSimpleName()
                + " posted " + shadowOf(manager).getNotification(2));
    }
}
