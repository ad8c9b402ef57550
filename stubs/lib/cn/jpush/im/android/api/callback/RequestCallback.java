// Stand-in for cn.jpush.im.android.api.callback.RequestCallback (JMessage SDK, not served here):
// result of a call that returns a value, status 0 on success.
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {

    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
