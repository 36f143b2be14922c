package com.amazon.connectivitymanager;

import com.amazon.connectivitymanager.RemoteDevice;

interface IStreamingEventCallback {
    void onStreamingStateUpdate(in RemoteDevice device, int state);
}
