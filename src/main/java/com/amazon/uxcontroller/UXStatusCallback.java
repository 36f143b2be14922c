package com.amazon.uxcontroller;

import com.amazon.uxcontroller.eventmodels.BaseEvent;

/**
 * The status callback for notifying the handled event.
 *
 */
public interface UXStatusCallback {


    /**
     * On UX event handled.
     *
     * @param eventType the event type
     * @param reason the reason
     */
    void onUXHandled(final BaseEvent eventType, final String reason);
}
