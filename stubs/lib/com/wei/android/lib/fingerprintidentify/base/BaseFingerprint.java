// Stand-in for com.wei.android.lib.fingerprintidentify.base.BaseFingerprint (FingerprintIdentify,
// not served here); only its listener type is used.
package com.wei.android.lib.fingerprintidentify.base;

public abstract class BaseFingerprint {

    /** Results of FingerprintIdentify.startIdentify, on the main thread. */
    public interface IdentifyListener {
        void onSucceed();

        /** A finger that did not match; availableTimes tries are left. */
        void onNotMatch(int availableTimes);

        /** Identification ended without success; isDeviceLocked after too many tries. */
        void onFailed(boolean isDeviceLocked);

        /** Identification could not start because the sensor is locked out. */
        void onStartFailedByDeviceLocked();
    }
}
