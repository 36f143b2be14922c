/*
 * Holds only a type code; handleEvent sends it as the sole extra when it equals LOW_BATTERY.
 */
package com.amazon.uxcontroller.eventmodels;

public class LowBatteryEvent implements BaseEvent {

    private int mEventType;

    public LowBatteryEvent(int type) {
        mEventType = type;
    }

    @Override
    public int getEventType() {
        return mEventType;
    }
}
