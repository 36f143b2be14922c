/*
 * Holds only a type code, which must be DISCOVERY_STARTED or DISCOVERY_STOPPED for handleEvent to
 * forward it.
 */
package com.amazon.uxcontroller.eventmodels;

public class RemoteDiscoveryEvent implements BaseEvent {

    private int mEventType;

    public RemoteDiscoveryEvent(int type) {
        mEventType = type;
    }

    @Override
    public int getEventType() {
        return mEventType;
    }
}
