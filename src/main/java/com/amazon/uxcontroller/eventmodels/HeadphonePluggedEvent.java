/*
 * Carries a headphone event's type code and count, which handleEvent forwards as intent extras.
 */
package com.amazon.uxcontroller.eventmodels;

public class HeadphonePluggedEvent implements BaseEvent {

    private int mEventType;
    private int mHeadPhonesCount;

    /**
     * The count is stored as given, unchecked.
     */
    public HeadphonePluggedEvent(int type, int count) {
        mEventType = type;
        mHeadPhonesCount = count;
    }

    @Override
    public int getEventType() {
        return mEventType;
    }

    public int getHeadPhonesCount() {
        return mHeadPhonesCount;
    }
}
