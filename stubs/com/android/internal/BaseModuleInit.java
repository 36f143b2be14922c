/*
 * Stand-in for the device framework's module loader base class. The framework calls
 * getInstances() on a module and creates each definition's implementation in place of the
 * interface it names; InstanceDefinition only keeps the two classes for that.
 */
package com.android.internal;

import java.util.List;

public abstract class BaseModuleInit {

    public abstract List<InstanceDefinition> getInstances();

    public static class InstanceDefinition {
        public final Class<?> mInterface;
        public final Class<?> mImplementation;

        public InstanceDefinition(Class<?> iface, Class<?> implementation) {
            mInterface = iface;
            mImplementation = implementation;
        }
    }
}
