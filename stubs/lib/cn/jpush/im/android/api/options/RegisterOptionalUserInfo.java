// Stand-in for cn.jpush.im.android.api.options.RegisterOptionalUserInfo (JMessage SDK, not served
// here): profile fields given when registering a user.
package cn.jpush.im.android.api.options;

public class RegisterOptionalUserInfo {

    private String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
