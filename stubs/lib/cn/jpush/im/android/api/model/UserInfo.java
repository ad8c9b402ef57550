// Stand-in for cn.jpush.im.android.api.model.UserInfo (JMessage SDK, not served here): an IM user,
// known by user name and app key, with the profile given at registration.
package cn.jpush.im.android.api.model;

import java.io.File;

import cn.jpush.im.api.BasicCallback;

public class UserInfo {

    private final long userID;
    private final String userName;
    private final String appKey;
    String nickname;
    private int noDisturb;

    UserInfo(long userID, String userName, String appKey, String nickname) {
        this.userID = userID;
        this.userName = userName;
        this.appKey = appKey;
        this.nickname = nickname;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname;
    }

    /** The nickname when there is one, otherwise the user name. */
    public String getDisplayName() {
        return nickname == null || nickname.isEmpty() ? userName : nickname;
    }

    /** No avatar is stored by the stand-in, so there is no avatar file. */
    public File getAvatarFile() {
        return null;
    }

    /** 1 silences notifications from this user, 0 allows them; the result goes to the callback. */
    public void setNoDisturb(final int noDisturb, final BasicCallback callback) {
        final boolean loggedIn = ImStore.me() != null;
        if (loggedIn) {
            this.noDisturb = noDisturb;
        }
        if (callback != null) {
            ImStore.post(new Runnable() {
                @Override
                public void run() {
                    if (loggedIn) {
                        callback.gotResult(ImStore.OK, "Success");
                    } else {
                        callback.gotResult(ImStore.ERR_NOT_LOGGED_IN, "Have not logged in.");
                    }
                }
            });
        }
    }

    @Override
    public String toString() {
        return "UserInfo{" + userName + "@" + appKey + ", id=" + userID + ", nickname=" + nickname
                + ", noDisturb=" + noDisturb + "}";
    }
}
