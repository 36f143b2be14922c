/*
 * Reads the event's type and switches on it; the switch has only a default branch, so every event
 * type passes through without any action or callback.
 */
package com.amazon.uxcontroller.handlers;

import android.content.Context;

import com.amazon.uxcontroller.UXStatusCallback;
import com.amazon.uxcontroller.eventmodels.BaseEvent;

public final class ScreenUXHandler implements BaseEventHandler {

	@Override
	public void handleEvent(Context context, BaseEvent event, UXStatusCallback uxStatusCallback) {
		int eventType = event.getEventType();
		switch (eventType) {
		default:
			break;
		}
	}
	
}
