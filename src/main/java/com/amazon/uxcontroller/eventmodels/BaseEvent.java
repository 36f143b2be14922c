/*
 * Common type for event models; handleEvent switches on getEventType.
 */
package com.amazon.uxcontroller.eventmodels;

public interface BaseEvent {
    public int getEventType();
}
