// Stand-in for com.wei.android.lib.fingerprintidentify.FingerprintIdentify (FingerprintIdentify,
// not served here): fingerprint identification through the platform FingerprintManager. Where the
// device has no sensor or no enrolled finger (as under Robolectric by default),
// isRegisteredFingerprint is false and startIdentify reports onFailed(false).
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

@SuppressWarnings("deprecation")
public class FingerprintIdentify {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FingerprintManager manager;
    private CancellationSignal cancellation;

    public FingerprintIdentify(Context context) {
        this.context = context;
    }

    public void init() {
        // In this stub, only the platform FingerprintManager is looked up. The FingerprintIdentify
        // library also tries the Samsung and Meizu fingerprint SDKs.
        manager = context.getSystemService(FingerprintManager.class);
    }

    /** True when the device has a fingerprint sensor with at least one enrolled finger. */
    public boolean isRegisteredFingerprint() {
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Listens for a finger; after maxAvailableTimes non-matching fingers it gives up. */
    public void startIdentify(final int maxAvailableTimes, final BaseFingerprint.IdentifyListener listener) {
        cancelIdentify();
        if (!isRegisteredFingerprint()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(false);
                }
            });
            return;
        }
        final CancellationSignal signal = new CancellationSignal();
        cancellation = signal;
        FingerprintManager.AuthenticationCallback callback = new FingerprintManager.AuthenticationCallback() {
            private int failures;

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                cancellation = null;
                listener.onSucceed();
            }

            @Override
            public void onAuthenticationFailed() {
                failures++;
                if (failures >= maxAvailableTimes) {
                    cancelIdentify();
                    listener.onFailed(false);
                } else {
                    listener.onNotMatch(maxAvailableTimes - failures);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (signal.isCanceled() || errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return;
                }
                cancellation = null;
                boolean locked = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
                if (locked && failures == 0) {
                    listener.onStartFailedByDeviceLocked();
                } else {
                    listener.onFailed(locked);
                }
            }
        };
        try {
            manager.authenticate(null, signal, 0, callback, handler);
        } catch (SecurityException e) {
            cancellation = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(false);
                }
            });
        }
    }

    public void cancelIdentify() {
        if (cancellation != null) {
            cancellation.cancel();
            cancellation = null;
        }
    }
}
