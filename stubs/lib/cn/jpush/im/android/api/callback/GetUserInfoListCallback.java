// Stand-in for cn.jpush.im.android.api.callback.GetUserInfoListCallback (JMessage SDK, not served
// here): result of a call that returns a list of users, status 0 on success.
package cn.jpush.im.android.api.callback;

import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoListCallback {

    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList);
}
