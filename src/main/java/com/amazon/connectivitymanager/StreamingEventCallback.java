package com.amazon.connectivitymanager;

import com.amazon.fireos.sdk.annotations.FireOsSdk;

/**
 * StreamingEventCallback class to be implemented by client app to be notified
 * about game data streaming events and changes.
 *
 * <pre>
 *  // Implementing StreamingEventCallback
 *     StreamingEventCallback implementation = new StreamingEventCallback () {
 *             public void onStreamingStateUpdate(RemoteDevice device, int newState) {
 *                  ...
 *              }
 *  };
 * </pre>
 */

public interface StreamingEventCallback  {
    /**
     * onStreamingStateUpdate Callback invoked when the state of the game data
     * streaming changes.
     * @param device the device associated with the game data sent
     * @param newState new state of the streaming
     */
    @FireOsSdk
    void onStreamingStateUpdate(RemoteDevice device, int newState);
}
