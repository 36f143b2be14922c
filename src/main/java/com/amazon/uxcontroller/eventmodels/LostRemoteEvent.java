/*
 * Holds only an event type code; which handleEvent branch runs depends on that code alone.
 */
package com.amazon.uxcontroller.eventmodels;

public class LostRemoteEvent implements BaseEvent {

    private int mEventType;

    public LostRemoteEvent(int type) {
        mEventType = type;
    }

    @Override
    public int getEventType() {
        return mEventType;
    }
}
