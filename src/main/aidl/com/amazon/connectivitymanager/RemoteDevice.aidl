package com.amazon.connectivitymanager;

parcelable RemoteDevice;
