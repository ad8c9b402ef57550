// Stand-in for cn.jpush.im.api.BasicCallback (JMessage SDK, not served here): result of a call,
// status 0 on success, otherwise an error code with its description.
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
