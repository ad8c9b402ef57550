package com.qm.bitdata.pro.business.oneclickpurchasecoins.utils;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.utils.L;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Signs the app's user in to the chat service. Once logged in, the user's chat name is kept in
 * App (getMmd5Id), so the order screens open the chat directly, and the listener set after the
 * call hears of it once.
 */
public class ImUtils {

    private static final String TAG = "ImUtils";
    /** The chat service's answer to registering a name that is taken. */
    private static final int USER_EXISTS = 898001;

    public interface onLoginSuccessListener {
        void loginSuccessListener();
    }

    private static onLoginSuccessListener sOnLoginSuccessListener;

    public static void setOnLoginSuccessListener(onLoginSuccessListener listener) {
        sOnLoginSuccessListener = listener;
    }

    public static void login(final String userName, String password) {
        JMessageClient.login(userName, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    App.getInstance().setMmd5Id(userName);
                    onLoginSuccessListener listener = sOnLoginSuccessListener;
                    sOnLoginSuccessListener = null;
                    if (listener != null) {
                        listener.loginSuccessListener();
                    }
                } else {
                    L.e(TAG, "login failed: " + responseCode + " " + responseMessage);
                }
            }
        });
    }

    /**
     * Registers the user (a name already registered is fine) and logs in.
     */
    public static void register(final String userName, final String password, RegisterOptionalUserInfo optionalUserInfo) {
        JMessageClient.register(userName, password, optionalUserInfo, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0 || responseCode == USER_EXISTS) {
                    login(userName, password);
                } else {
                    L.e(TAG, "register failed: " + responseCode + " " + responseMessage);
                }
            }
        });
    }
}
