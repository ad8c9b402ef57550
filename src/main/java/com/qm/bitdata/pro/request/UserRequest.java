/*
 * Maps each account, alarm, message, task and verification action to a fixed relative path and an
 * HTTP method word. It then passes the caller's HttpParams and callback to GenericRequestManager
 * unchanged. No path here takes a runtime segment, so everything that varies between calls travels
 * in httpParams. Methods return nothing, and any reply reaches the caller only through
 * responseCallback, typed by T. The shared object comes from getInstance and holds no request
 * state, so the class itself imposes no call order.
 */
package com.qm.bitdata.pro.request;

import android.app.Activity;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.callback.AbsCallback;
import com.bradebex.okhttp.model.HttpParams;

public class UserRequest {
    /**
     * Set once by getInstance. The class has no instance fields, so the one object only routes
     * calls.
     */
    private static UserRequest userRequest;

    /**
     * Creates the object on the first call and returns that same object from then on.
     */
    public static UserRequest getInstance() {
        if (userRequest == null) {
            userRequest = new UserRequest();
        }
        return userRequest;
    }

    /**
     * 注册
     */
    public <T> void register(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Sends "post" to user/reg. The params object is forwarded as given, so its field names
        // and values are whatever the caller put in it.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/reg", httpParams, responseCallback);
    }

    /**
     * 登录
     */
    public <T> void login(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/login", httpParams, responseCallback);
    }

    /**
     * 校验验证码
     */
    public <T> void checkCaptcha(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // This path starts with a slash and sits outside the user/ tree, whereas
        // checkNormalCaptcha posts to user/check-captcha. How the leading slash joins the base
        // address is decided inside GenericRequestManager.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "/captcha/check", httpParams, responseCallback);
    }

    /**
     * 获取验证码
     */
    public <T> void getCaptcha(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Posts to user/send-captcha, the same path and method as sendCaptcha, so the two methods
        // send identical requests for the same params.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/send-captcha", httpParams, responseCallback);
    }

    /**
     * 获取极验验证码
     */
    public <T> void getGeeTestCode(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Unlike the other captcha methods, this one goes out with the "get" method word rather
        // than "post".
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "captcha/get-geetest", httpParams, responseCallback);
    }

    /**
     * 修改密码
     */
    public <T> void changePW(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // changePW and resetPW both post to user/ paths and differ only in the final segment,
        // change-pwd or reset-pwd.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/change-pwd", httpParams, responseCallback);
    }

    /**
     * 重置密码
     */
    public <T> void resetPW(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/reset-pwd", httpParams, responseCallback);
    }

    /**
     * 修改资金密码
     */
    public <T> void userEditFundPwd(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/edit-fund-pwd", httpParams, responseCallback);
    }

    /**
     * 绑定手机号
     */
    public <T> void bindingPhone(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/bind-phone", httpParams, responseCallback);
    }

    /**
     * 用户信息
     */
    public <T> void getUserinfo(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Reads account details with "get". putUserInfo, editUserInfo and getCheckState each use
        // their own path: user/info/create, user/edit and user/info/state.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "user/info", httpParams, responseCallback);
    }

    /**
     * 邀请
     */
    public <T> void getInviteInfo(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "user/invite/info", httpParams, responseCallback);
    }

    /**
     * 提交建议
     */
    public <T> void submitSuggestion(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/feedback", httpParams, responseCallback);
    }

    /**
     * 邀请列表
     */
    public <T> void getInviteList(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "user/invite/list", httpParams, responseCallback);
    }

    /**
     * 退出登录
     */
    public <T> void signOut(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Logout is a "post" to user/logout. Nothing in this method clears local login state, so
        // any such step is left to the callback.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/logout", httpParams, responseCallback);
    }

    /**
     * 最后一条消息
     */
    public <T> void getLastMessage(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "user/message/last", httpParams, responseCallback);
    }

    /**
     * 绑定邮箱
     */
    public <T> void bindingEmail(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/bind-email", httpParams, responseCallback);
    }

    /**
     * 实名认证
     */
    public <T> void identityConfirm(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/authentication", httpParams, responseCallback);
    }

    /**
     * 绑定钱包
     */
    public <T> void bindingWallet(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/bind-wallet", httpParams, responseCallback);
    }

    /**
     * 快讯详情
     */
    public <T> void getNewsDetail(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "news/flash/info", httpParams, responseCallback);
    }

    /**
     * 续期
     */
    public <T> void verify(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Despite its name, this method sends a "post" to user/renewal.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/renewal", httpParams, responseCallback);
    }

    /**
     * 版本更新
     */
    public <T> void getUpdateInfo(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Sent as a "post" to system/version. getMessageData and getMessageList likewise post to
        // user/message paths, while getLastMessage uses "get".
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "system/version", httpParams, responseCallback);
    }

    /**
     * 消息盒子
     */
    public <T> void getMessageData(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/message/box", httpParams, responseCallback);
    }

    /**
     * 消息列表
     */
    public <T> void getMessageList(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/message/list", httpParams, responseCallback);
    }

    /**
     * 自选列表
     */
    public <T> void getOptionList(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Reads coin/optional/list with "get". The matching post to coin/optional is made by
        // SingleCurrencyRequest.addOption.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "coin/optional/list", httpParams, responseCallback);
    }

    /**
     * 单个预警信息删除
     */
    public <T> void deleteSingleNotice(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Both delete methods send "get", not "post", to alarm/delete and alarm/delete-all. Which
        // alarm is meant can only be named in httpParams.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "alarm/delete", httpParams, responseCallback);
    }

    /**
     * 删除全部预警
     */
    public <T> void deleteAllNotice(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "alarm/delete-all", httpParams, responseCallback);
    }

    /**
     * 预警状态
     */
    public <T> void getNoticeStatus(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // getNoticeStatus and putNoticeStatus share the path alarm/state and differ only in the
        // method word: "get" here and "post" there.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "alarm/state", httpParams, responseCallback);
    }

    /**
     * 提交预警状态
     */
    public <T> void putNoticeStatus(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "alarm/state", httpParams, responseCallback);
    }

    /**
     * 编辑预警
     */
    public <T> void editRemind(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "alarm/edit", httpParams, responseCallback);
    }

    /**
     * 开启或关闭预警
     */
    public <T> void openOrClose(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // The same path, alarm/close, serves both opening and closing, so the wanted state can
        // only travel in httpParams.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "alarm/close", httpParams, responseCallback);
    }

    /**
     * 完善资料
     */
    public <T> void putUserInfo(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/info/create", httpParams, responseCallback);
    }

    /**
     * @deprecated 地址为空
     */
    @Deprecated
    public <T> void upLoadFile(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "", httpParams, responseCallback);
    }

    /**
     * 上传图片
     */
    public <T> void uploadImage(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Posts to system/upload. How the image is attached depends on what the caller puts into
        // httpParams.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "system/upload", httpParams, responseCallback);
    }

    /**
     * 编辑完善资料
     */
    public <T> void editUserInfo(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/edit", httpParams, responseCallback);
    }

    /**
     * 区域码
     */
    public <T> void getAreaCode(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "user/area", httpParams, responseCallback);
    }

    /**
     * 是否完善资料
     */
    public <T> void getCheckState(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "user/info/state", httpParams, responseCallback);
    }

    public <T> void getCandyCenterInfo(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Reads v2/user/task, whereas getCandyCenterInfoNew below reads partner/task/list, so the
        // two task lists come from different path trees.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "v2/user/task", httpParams, responseCallback);
    }

    //糖果中心任务列表
    public <T> void getCandyCenterInfoNew(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/task/list", httpParams, responseCallback);
    }

    public <T> void doCandyCenterTask(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Posts under partner/task, the same tree used by getCandyCenterInfoNew and
        // reportShareComplete.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "partner/task/do-task", httpParams, responseCallback);
    }

    public <T> void getHistoryTask(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "user/task/history", httpParams, responseCallback);
    }

    public <T> void candyCenterSign(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Uses "get" on user/task/daily-bonus, while userTaskSuccess posts to user/task/success in
        // the same tree.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "user/task/daily-bonus", httpParams, responseCallback);
    }

    public <T> void userTaskSuccess(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/task/success", httpParams, responseCallback);
    }

    /**
     * 上报分享完成
     */
    public <T> void reportShareComplete(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "partner/task/report-share", httpParams, responseCallback);
    }

    public <T> void getBDTRecord(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Reads user/cost with "get". The caller supplies no path segment, so any filter has to
        // come through httpParams.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "user/cost", httpParams, responseCallback);
    }

    /**
     * 旷视实名验证
     */
    public <T> void facePlusCheckUser(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // The four face-check methods form two pairs. The user/info/ paths check the account and
        // the partner/order/ paths check an order, and each pair has one path per face-check
        // variant.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/info/check-face-plus", httpParams, responseCallback);
    }

    /**
     * 旷视订单验证
     */
    public <T> void facePlusCheckOrder(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "partner/order/check-face-plus", httpParams, responseCallback);
    }

    /**
     * 百度实名验证
     */
    public <T> void bdCheckUser(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/info/check-face-baidu", httpParams, responseCallback);
    }

    /**
     * 百度订单验证
     */
    public <T> void bdCheckOrder(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "partner/order/check-face-baidu", httpParams, responseCallback);
    }

    /**
     * 注销状态
     */
    public <T> void getCloseAccountStatus(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Reads the close state with "get" on account/user/close-check, and submitCloseAccounts
        // then posts to account/user/close. Both paths sit under account/, not user/.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "account/user/close-check", httpParams, responseCallback);
    }

    /**
     * 提交注销
     */
    public <T> void submitCloseAccounts(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "account/user/close", httpParams, responseCallback);
    }

    /**
     * 发送验证码
     */
    public <T> void sendCaptcha(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/send-captcha", httpParams, responseCallback);
    }

    /**
     * 获取google认证秘钥
     */
    public <T> void getGoogleSecret(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Fetches the secret with "get". bindGoogle and unBindGoogle post to user/bind-google-auth
        // and user/un-bind-google-auth respectively.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "user/get-google-secret", httpParams, responseCallback);
    }

    /**
     * 绑定google认证
     */
    public <T> void bindGoogle(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/bind-google-auth", httpParams, responseCallback);
    }

    /**
     * 解绑google认证
     */
    public <T> void unBindGoogle(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/un-bind-google-auth", httpParams, responseCallback);
    }

    /**
     * 校验google验证码
     */
    public <T> void checkGoogleCaptcha(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        // Posts to user/check-google-captcha, which differs from checkNormalCaptcha's
        // user/check-captcha and from checkCaptcha's /captcha/check.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/check-google-captcha", httpParams, responseCallback);
    }

    /**
     * 校验验证码
     */
    public <T> void checkNormalCaptcha(Activity activity, HttpParams httpParams, AbsCallback<T> responseCallback) {
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "user/check-captcha", httpParams, responseCallback);
    }
}
