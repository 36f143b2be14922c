/*
 * Stand-in for the device framework's NotificationManagerBridge: a NotificationManager that a
 * subclass can create with its own context and handler, through NotificationManager's
 * package-private constructor.
 */
package android.app;

import android.content.Context;
import android.os.Handler;

public class NotificationManagerBridge extends NotificationManager {

    public NotificationManagerBridge(Context context, Handler handler) {
        super(context, handler);
    }
}
