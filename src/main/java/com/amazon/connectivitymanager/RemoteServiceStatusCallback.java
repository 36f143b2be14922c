package com.amazon.connectivitymanager;

import com.amazon.fireos.sdk.annotations.FireOsSdk;

/**
 * Implemented by a client app to learn whether connecting to the remote service succeeded.
 */
public interface RemoteServiceStatusCallback {

    /**
     * This callback is invoked to provide result of connection state.
     *
     * @param connected true if the service connection succeeded,
     *                  false otherwise.
     */
    @FireOsSdk
    void onRemoteServiceConnected(boolean connected);
}
