// Stand-in for cn.jpush.im.android.api.callback.ProgressUpdateCallback (JMessage SDK, not served
// here): progress of a file transfer as a fraction, 1.0 when done.
package cn.jpush.im.android.api.callback;

public abstract class ProgressUpdateCallback {

    public abstract void onProgressUpdate(double percent);
}
