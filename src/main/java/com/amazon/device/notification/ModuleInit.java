/*
 * Returns a fresh one-element list on each getInstances call, pairing NotificationManager with
 * AmazonNotificationManager.
 */
package com.amazon.device.notification;

import android.app.NotificationManager;

import com.android.internal.BaseModuleInit;

import java.util.ArrayList;
import java.util.List;

public class ModuleInit extends BaseModuleInit {

    public List<InstanceDefinition> getInstances() {
        ArrayList<InstanceDefinition> ret = new ArrayList<InstanceDefinition>();
        ret.add(new InstanceDefinition(NotificationManager.class, AmazonNotificationManager.class));
        return ret;
    }
    
}
