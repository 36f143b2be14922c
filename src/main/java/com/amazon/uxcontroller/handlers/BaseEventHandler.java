/*
 * Contract for handlers that receive a UX event together with a context and a status callback.
 */
package com.amazon.uxcontroller.handlers;

import android.content.Context;

import com.amazon.uxcontroller.UXStatusCallback;
import com.amazon.uxcontroller.eventmodels.BaseEvent;

public interface BaseEventHandler {
	
	void handleEvent(Context context, BaseEvent event, UXStatusCallback uxStatusCallback);
	
}
