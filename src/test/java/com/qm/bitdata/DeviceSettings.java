package com.qm.bitdata;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part of the device, set before Robolectric creates App: the ANDROID_ID that every
 * device has (Robolectric leaves it unset; App's headers hash it).
 */
public class DeviceSettings implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f2b6c3a9d1e4b70");
    }
}
