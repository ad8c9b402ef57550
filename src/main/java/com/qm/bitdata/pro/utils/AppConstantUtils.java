/*
 * Keeps the signed-in user's profile, feature flags, display preferences and per-environment
 * server addresses in SharedPreferences through SPUtils, and answers the UI's questions from them.
 * Login responses come in through addUserInfo, which stores fields, sets the Authorization header,
 * registers IM and push aliases and may create an encrypted mnemonic; removeUserInfo ends that
 * session. Server configuration comes in through putSystemSetting, which writes preference keys,
 * fills ConstantInstance and App state, and may restart the websocket. Every colour, icon and
 * drawable helper reads the one redHighGreenLow flag, so that single preference decides which
 * colour means a rise. Host and URL helpers add a _stage or _prod suffix to their keys, chosen by
 * EnvConfig.
 */
package com.qm.bitdata.pro.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;

import com.bradebex.okhttp.EnvConfig;
import com.bradebex.okhttp.OkHttpUtils;
import com.bradebex.okhttp.model.HttpHeaders;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.IndexActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.ImUtils;
import com.qm.bitdata.pro.business.user.modle.LastMessageModle;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.business.wallet.manager.InitWalletManager;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.view.CustomWebViewDialog;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.Locale;

/**
 * All members are static, so state lives either in SharedPreferences through SPUtils or in a few
 * static fields shared across the process.
 */
public class AppConstantUtils {

    public static boolean hasShowPolyTipDialog;
    public static int i;
    /**
     * Plain-text mnemonic from the latest createHelpWord call; it is overwritten on every attempt,
     * including attempts rejected for repeated words.
     */
    public static String mWords;
    /**
     * These three disable flags are set from the system configuration in putSystemSetting and kept
     * only in memory, so they go back to 0 with a new process until the next configuration
     * arrives.
     */
    public static int isAppDisable;
    public static int isPartnerAccountDisable;
    public static int isPartnerProductDisable;


    /**
     * True only when all three preference keys hold non-empty strings; a missing key reads as the
     * empty default and gives false.
     */
    public static boolean isClickNewTask(Context mContext) {

        String id = SPUtils.get(mContext, "click_fund_flow", "").toString();
        String name = SPUtils.get(mContext, "rate_str", "").toString();

        String level = SPUtils.get(mContext, "history_str", "").toString();
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(level);


    }
    /**
     * Like the other presence checks here, the flag counts as set when any non-empty string is
     * stored; the value itself is never interpreted.
     */
    public static boolean hasNewCurrency(Context mContext) {

        String id = SPUtils.get(mContext, "has_new_currency", "").toString();
        return !TextUtils.isEmpty(id);
    }

    public static boolean hasExchangeRecommendation(Context mContext) {

        String id = SPUtils.get(mContext, "has_exchange_recommendation", "").toString();
        return !TextUtils.isEmpty(id);
    }


    public static boolean hasNewCoinpair(Context mContext) {

        String id = SPUtils.get(mContext, "has_new_coinpair", "").toString();
        return !TextUtils.isEmpty(id);
    }

    /**
     * Login state is the presence of the "id" key, which addUserInfo writes and removeUserInfo
     * removes; the token is not checked here.
     */
    public static boolean isLogin(Context mContext) {

        String id = SPUtils.get(mContext, "id", "").toString();
        return !TextUtils.isEmpty(id);
    }

    public static boolean isbindingPhone(Context mContext) {

        String id = getPhone(mContext);
        return !TextUtils.isEmpty(id);
    }


    /**
     * The stored int is written by addUserInfo from the login extension data; only exactly 1
     * counts as enabled, and with no entry the default 0 gives false.
     */
    public static boolean isOpenGoogleAuth(Context mContext) {
        int openGoogleAuth = (int) SPUtils.get(mContext, "open_google_auth", 0);
        return openGoogleAuth == 1;
    }

    public static boolean isbindingEmail(Context mContext) {
        String email = SPUtils.get(mContext, "mEmail", "").toString();
        return !TextUtils.isEmpty(email);
    }

    /**
     * Any non-empty value selects red for a rise and green for a fall; an empty or absent value
     * selects the reverse.
     */
    public static boolean isRedHighGreenLow(Context mContext) {
        String wallet = SPUtils.get(mContext, "redHighGreenLow", "").toString();
        return !TextUtils.isEmpty(wallet);
    }

    /**
     * 判断是否已保存身份证信息
     *
     * @param mContext
     * @return
     */
    public static boolean isIdentityComfir(Context mContext) {
        // addUserInfo stores the idcard value under this key and removeUserInfo clears it.
        String wallet = SPUtils.get(mContext, "identityConfirm", "").toString();
        return !TextUtils.isEmpty(wallet);
    }

    /**
     * 判断本地列表是否有数据
     *
     * @param mContext
     * @return
     */
    public static boolean isLocalSearch(Context mContext) {
        String wallet = SPUtils.get(mContext, "localList", "").toString();
        return !TextUtils.isEmpty(wallet);
    }

    public static boolean isWallet(Context mContext) {
        String wallet = SPUtils.get(mContext, "wallet", "").toString();
        return !TextUtils.isEmpty(wallet);
    }

    /**
     * 获取手机号
     *
     * @param mContext
     * @return
     */
    public static String getPhone(Context mContext) {
        return SPUtils.get(mContext, "mPhone", "").toString();
    }


    /**
     * The plain getters return the empty string when the key is absent, never null, because the
     * default is converted with toString.
     */
    public static String getNickName(Context mContext) {
        return SPUtils.get(mContext, "mNickname", "").toString();
    }

    public static String getNickNameView(Context mContext) {
        return SPUtils.get(mContext, "nickname_view", "").toString();
    }

    public static String getEmail(Context mContext) {
        return SPUtils.get(mContext, "mEmail", "").toString();
    }


    /**
     * 获取BDT数量（带单位）
     *
     * @param mContext
     * @return
     */
    public static String getBDT(Context mContext) {

        // The stored amount gets the unit with no space, so no entry gives "0.00BDT" and a stored
        // "12.5" gives "12.5BDT".
        return SPUtils.get(mContext, "bdt", "0.00").toString() + "BDT";
    }

    /**
     * 获取id
     *
     * @param mContext
     * @return
     */
    public static String getId(Context mContext) {
        return SPUtils.get(mContext, "id", "").toString();
    }

    /**
     * 获取展示用id
     *
     * @param mContext
     * @return
     */
    public static String getIdView(Context mContext) {
        // Cast rather than toString, so the stored value must be a String; addUserInfo writes it
        // that way.
        return (String) SPUtils.get(mContext, "id_view", "");
    }

    /**
     * 获取钱包
     *
     * @param mContext
     * @return
     */
    public static String getWallet(Context mContext) {
        String wallet = SPUtils.get(mContext, "wallet", "").toString();
        return wallet;
    }

    /**
     * 获取用户当前等级
     *
     * @param mContext
     * @return
     */
    public static int getLevel(Context mContext) {
        // With no context, or for a destroyed or state-disabled BaseAcyivity, level 1 is returned
        // without reading preferences.
        if (mContext == null) {
            return 1;
        }
        if (mContext instanceof BaseAcyivity) {
            BaseAcyivity acyivity = (BaseAcyivity) mContext;
            if (acyivity.isDestroyed() || !acyivity.isStateEnable()) {
                return 1;
            }
        }

        // addUserInfo writes this key only for levels above 0, so values it stores are at least 1,
        // and 1 is also the default.
        return (int) SPUtils.get(mContext, "user_level", 1);
    }

    /**
     * 获取普通颜色
     *
     * @param context
     * @param id
     * @return
     */
    public static int getNormalColor(Context context, int id) {
        // id is a colour resource id, not a colour value, and is resolved against the context's
        // current resources.
        return context.getResources().getColor(id);
    }

    /**
     * 根据红升绿降 &绿升红降 获取涨跌图标
     *
     * @param mContext
     * @param isIncrease 是否是涨
     * @return
     */
    public static int getRedOrGreenIcon(Context mContext, boolean isIncrease) {
        // A rise picks the red up icon in red-high mode and the green one otherwise; a fall picks
        // the other colour, so within one mode up and down never share a colour.
        if (isIncrease) {
            return isRedHighGreenLow(mContext) ? R.mipmap.new_icon_up_red : R.mipmap.new_icon_up_green;
        }
        return !isRedHighGreenLow(mContext) ? R.mipmap.new_icon_down_red : R.mipmap.new_icon_down_green;

    }

    /**
     * 根据红升绿降 &绿升红降 获取涨跌颜色
     *
     * @param mContext   上下文
     * @param isIncrease 是否是涨
     * @return
     */
    public static int getRedOrGreen(Context mContext, boolean isIncrease) {
        // Example: with redHighGreenLow set, a rise gives color_ff686e and a fall gives
        // color_00cdc6; with it cleared the two swap.
        if (isIncrease) {
            return mContext.getResources().getColor(isRedHighGreenLow(mContext) ? R.color.color_ff686e : R.color.color_00cdc6);
        }
        return mContext.getResources().getColor(!isRedHighGreenLow(mContext) ? R.color.color_ff686e : R.color.color_00cdc6);
    }

    /**
     * 保存预连接host
     *
     * @param mContext
     * @param host
     */
    public static void putLastAvailableApiHost(Context mContext, String host) {
        // The environment suffix keeps stage and production hosts under separate keys, so
        // switching environments never reuses the other environment's last host.
        if (EnvConfig.isStage()) {
            SPUtils.put(mContext, Constant.LAST_AVAILABLE_HOST + "_stage", host);
        } else {
            SPUtils.put(mContext, Constant.LAST_AVAILABLE_HOST + "_prod", host);
        }
    }

    /**
     * 获取可用预连接host
     *
     * @param mContext
     * @return
     */
    public static String getLastAvailableApiHost(Context mContext) {
        // Returns the empty string when nothing has been saved for the current environment.
        if (EnvConfig.isStage()) {
            return SPUtils.get(mContext, Constant.LAST_AVAILABLE_HOST + "_stage", "").toString();
        } else {
            return SPUtils.get(mContext, Constant.LAST_AVAILABLE_HOST + "_prod", "").toString();
        }

    }

    public static Long getLastAvailableHostExpire(Context mContext) {
        if (EnvConfig.isStage()) {
            // The cast relies on the value having been stored as a long, as
            // putLastAvailableHostExpire does; 0L is the default passed when nothing is stored.
            Long expireTime = (Long) SPUtils.get(mContext, Constant.HOST_EXPIRE_TIME + "_stage", 0L);
            expireTime.longValue();
            return expireTime;
        } else {
            Long expireTime = (Long) SPUtils.get(mContext, Constant.HOST_EXPIRE_TIME + "_prod", 0L);
            expireTime.longValue();
            return expireTime;
        }
    }


    /**
     * Pairs with getLastAvailableHostExpire through the same environment-suffixed key.
     */
    public static void putLastAvailableHostExpire(Context mContext, long expireTime) {
        if (EnvConfig.isStage()) {
            SPUtils.put(mContext, Constant.HOST_EXPIRE_TIME + "_stage", expireTime);
        } else {
            SPUtils.put(mContext, Constant.HOST_EXPIRE_TIME + "_prod", expireTime);
        }
    }


    /**
     * Download, H5 and WWW URLs follow one pattern: a per-environment key on write, and on read
     * the EnvConfig default for that environment when nothing was stored.
     */
    public static void putAvailableDownloadUrl(Context mContext, String url) {
        if (EnvConfig.isStage()) {
            SPUtils.put(mContext, Constant.DOWNLOAD_AVAILABLE_URL + "_stage", url);
        } else {
            SPUtils.put(mContext, Constant.DOWNLOAD_AVAILABLE_URL + "_prod", url);
        }
    }

    public static String getAvailableDownloadUrl(Context mContext) {
        if (EnvConfig.isStage()) {
            return SPUtils.get(mContext, Constant.DOWNLOAD_AVAILABLE_URL + "_stage", EnvConfig.getDownloadUrlDefault()).toString();
        } else {
            return SPUtils.get(mContext, Constant.DOWNLOAD_AVAILABLE_URL + "_prod", EnvConfig.getDownloadUrlDefault()).toString();
        }
    }



    public static void putAvailableH5Url(Context mContext, String url) {
        if (EnvConfig.isStage()) {
            SPUtils.put(mContext, Constant.H5_HOST_URL + "_stage", url);
        } else {
            SPUtils.put(mContext, Constant.H5_HOST_URL + "_prod", url);
        }
    }

    /**
     * Whether the page is on the app's own "bitdata" host, the only one that gets the login token.
     */
    public static boolean isBitdataHost(String url) {
        // Null URLs and URLs without a host part, such as relative paths, are rejected before any
        // label check.
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Lower-cased with the root locale so case never affects the match, then split on dots;
        // the label just before the last must be exactly bitdata. Example: "M.Bitdata.com" gives
        // [m, bitdata, com] and matches, "bitdata.example.com" gives example and fails, and a
        // single-label host fails the length check.
        String[] labels = host.toLowerCase(Locale.ROOT).split("\\.");
        return labels.length >= 2 && "bitdata".equals(labels[labels.length - 2]);
    }

    public static String getAvailableH5Url(Context mContext) {
        if (EnvConfig.isStage()) {
            return SPUtils.get(mContext, Constant.H5_HOST_URL + "_stage", EnvConfig.getH5HostDefault()).toString();
        } else {
            return SPUtils.get(mContext, Constant.H5_HOST_URL + "_prod", EnvConfig.getH5HostDefault()).toString();
        }
    }


    public static void putAvailableWWWUrl(Context mContext, String url) {
        if (EnvConfig.isStage()) {
            SPUtils.put(mContext, Constant.WWW_HOST_URL + "_stage", url);
        } else {
            SPUtils.put(mContext, Constant.WWW_HOST_URL + "_prod", url);
        }
    }

    public static String getAvailableWWWUrl(Context mContext) {
        if (EnvConfig.isStage()) {
            return SPUtils.get(mContext, Constant.WWW_HOST_URL + "_stage", EnvConfig.getWwwHostDefault()).toString();
        } else {
            return SPUtils.get(mContext, Constant.WWW_HOST_URL + "_prod", EnvConfig.getWwwHostDefault()).toString();
        }
    }



    /**
     * Applies one system-configuration response; null is ignored, each nested section is applied
     * only when present, and the flat scalar fields near the end are always written, overwriting
     * earlier values.
     */
    public static void putSystemSetting(Context mContext, IndexActivity.SystemModle modle) {
        if (modle == null) {
            return;
        }
        if (modle.getSerivce() != null) {

            SPUtils.put(mContext, "api_prefix", modle.getSerivce().getApi_prefix());
            // The api prefix, H5 prefix, polling time, socket URL and upload URL come from the
            // service section and are stored only when that section exists.
            SPUtils.put(mContext, Constant.H5_PREFIX, modle.getSerivce().getH5_prefix());
            SPUtils.put(mContext, "polling_time", modle.getSerivce().getPolling_time());
            SPUtils.put(mContext, "socket_url", modle.getSerivce().getWs_url());
            SPUtils.put(mContext, "upload_url", modle.getSerivce().getUpload_url());
            // The socket host list is rebuilt from scratch: cleared, filled from ws_ip_list when
            // that is non-empty, then ws_url appended, so the list always ends with ws_url even
            // when the IP list is empty.
            App.getInstance().socketIpList.clear();
            if(modle.getSerivce().getWs_ip_list()!=null&&!modle.getSerivce().getWs_ip_list().isEmpty()){
                App.getInstance().socketIpList.addAll(modle.getSerivce().getWs_ip_list());
            }
            App.getInstance().socketIpList.add(modle.getSerivce().getWs_url());
            // The flag is cleared before reconnecting so a later configuration does not restart
            // the socket again; disconnect, clearing the per-host connect times, then reConnect
            // makes the rebuilt list take effect.
            if (App.getInstance().needUpdateSocketHost) {
                App.getInstance().needUpdateSocketHost = false;
                WsManagerUtils.INSTANCE.disconnect();
                WsManagerUtils.INSTANCE.clearAndReloadHostConnectTime();
                WsManagerUtils.INSTANCE.reConnect();
            }

        }
        // These three values are held in the static fields only and are not written to
        // preferences.
        isAppDisable=modle.getApp_disable();
        isPartnerAccountDisable=modle.getPartner_account_disable();
        isPartnerProductDisable=modle.getPartner_product_disable();

        if (modle.getEtt() != null) {
            if (modle.getEtt().getAgreement() != null) {
                SPUtils.put(mContext, "ett_agreement_url", modle.getEtt().getAgreement().getUrl());
                // Besides being stored, the agreement URL is loaded into the shared
                // CustomWebViewDialog straight away.
                CustomWebViewDialog.getInstance().loadUrl(modle.getEtt().getAgreement().getUrl());

            }

            if (modle.getEtt().getExplain() != null) {
                SPUtils.put(mContext, "ett_explain_url", modle.getEtt().getExplain().getUrl());
                SPUtils.put(mContext, "ett_explain_netWorth", modle.getEtt().getExplain().getNet_worth());
            }
        }
        // Integer switches from the server become booleans by comparing with 1, so any other
        // value, including 0, hides the feature.
        ConstantInstance.getInstance().setShowCustomerService(modle.getCustomer_service_system_show() == 1);
        ConstantInstance.getInstance().setShowAccountFunction(modle.getAccount_function() == 1);
        ConstantInstance.getInstance().setShowPersonalInfo(modle.getPersonal_information() == 1);
        ConstantInstance.getInstance().setLimit(modle.getLimit());

        if (modle.getDcb() != null) {
            ConstantInstance.getInstance().setDcbConfig(modle.getDcb());
        }


        if (modle.getFee() != null) {
            ConstantInstance.getInstance().setFeeBean(modle.getFee());
        }

        if (modle.getAbout() != null) {
            ConstantInstance.getInstance().setAboutBean(modle.getAbout());
        }

        if (modle.getAdBean() != null) {
            ConstantInstance.getInstance().setAdBean(modle.getAdBean());
        }


        // The links, view, contact and invite sections are each written only when present; when
        // one is absent, older stored values stay.
        if (modle.getLinks() != null) {
            SPUtils.put(mContext, "download_pro", modle.getLinks().getDownload_pro());
        }
        if (modle.getView() != null) {
            SPUtils.put(mContext, "btn_download_pro", modle.getView().getBtn_download_pro());
        }
        if (modle.getContact() != null) {
            SPUtils.put(mContext, "wx_hz", modle.getContact().getWx_hz());
            SPUtils.put(mContext, "wx_public", modle.getContact().getWx_public());
            SPUtils.put(mContext, "wx_kf", modle.getContact().getWx_kf());
            SPUtils.put(mContext, "qq", modle.getContact().getQq());
        }

        if (modle.getInvite_url() != null) {
            SPUtils.put(mContext, "invite_url", modle.getInvite_url());

        }

        SPUtils.put(mContext, "update", modle.getUpdate());
        // Any non-zero update value marks an update as needed, and the raw value is also kept in
        // preferences.
        ConstantInstance.getInstance().setNeedUpdate(modle.getUpdate() != 0);
        SPUtils.put(mContext, "geetest_disable", modle.getGeetest_disable());
        SPUtils.put(mContext, "extract_bdt_disable", modle.getExtract_bdt_disable());
        // Stored as a string, unlike its neighbours, so readers must fetch it as a String.
        SPUtils.put(mContext, "share_bdt_view", "" + modle.getShare_bdt_view());
        SPUtils.put(mContext, "red_envelope_disable", modle.getRed_envelope_disable());
        SPUtils.put(mContext, "guessing_disable", modle.getGuessing_disable());
        SPUtils.put(mContext, "community_transfer_disable", modle.getCommunity_transfer_disable());
        SPUtils.put(mContext, "show_superex", modle.getShow_superex());
        ConstantInstance.getInstance().setLiquidation_url(modle.getLiquidation_url());

    }

    /**
     * Records the newest message and decides whether its title should be shown: the title is kept
     * only when the message id differs from last_message_id, which putNewMessageInfo sets when the
     * message is acknowledged. Example: with last id "7", a message with id 7 stores an empty
     * title, while id 8 stores its title.
     */
    public static void saveNewMessageInfo(Context mContext, LastMessageModle message) {
        // A missing message or an empty title clears the shown title but leaves the current id and
        // type from before.
        if (message == null || TextUtils.isEmpty(message.getTitle())) {
            SPUtils.put(mContext, "current_message_title", "");
            return;
        }
        String lastId = SPUtils.get(mContext, "last_message_id", "").toString();
        String currenId = "" + message.getId();
        String currentTitle = message.getTitle();
        String msgType = "" + message.getType();
        boolean isHasRead = lastId.equals(currenId);
        SPUtils.put(mContext, "current_message_id", currenId);
        SPUtils.put(mContext, "current_message_type", msgType);
        SPUtils.put(mContext, "current_message_title", isHasRead ? "" : currentTitle);


    }

    /**
     * Marks the current message as read by copying its id and type to the last_ keys and clearing
     * the title, so a later saveNewMessageInfo with the same id keeps the title hidden.
     */
    public static void putNewMessageInfo(Context mContext) {
        String currenId = SPUtils.get(mContext, "current_message_id", "").toString();
        String msgType = SPUtils.get(mContext, "current_message_type", "").toString();
        SPUtils.put(mContext, "last_message_id", currenId);
        SPUtils.put(mContext, "last_message_type", msgType);
        SPUtils.put(mContext, "current_message_title", "");

    }


    /**
     * Stores a login or profile response; empty or null fields are skipped, so values from earlier
     * responses survive instead of being cleared.
     */
    public static void addUserInfo(LoginModle modle, Context mContext) {
        // Common headers are set first, before the Authorization header is added below.
        HeaderUtils.setHeader(mContext);
        if (!TextUtils.isEmpty(modle.getAuthorization())) {
            // The token is stored with the Bearer prefix, and the header below reads it back from
            // storage, so the header value is "Bearer " followed by the token.
            SPUtils.putTokenId(mContext, "Bearer " + modle.getAuthorization());
            ConstantInstance.getInstance().setAccountUserLogin(modle.getAuthorization());

            HttpHeaders headers = new HttpHeaders();
            headers.put("Authorization", SPUtils.getTokenId(mContext));
            OkHttpUtils.getInstance().addCommonHeaders(headers);
        }
        if (!TextUtils.isEmpty(modle.getNickname_view())) {

            SPUtils.put(mContext, "nickname_view", modle.getNickname_view());
        }

        if (!TextUtils.isEmpty("" + modle.getId())) {
            RegisterOptionalUserInfo userInfo = new RegisterOptionalUserInfo();
            userInfo.setNickname(modle.getId() + "");
            App.getInstance().setId(modle.getId() + "");
            L.e("JIGUANG_AppConstantUtils", "登录注册极光");
            // The lowercase MD5 of the user id is passed as both the first and the second argument
            // of the IM registration.
            ImUtils.register(EncodeUtil.md5(modle.getId() + "").toLowerCase(),
                    EncodeUtil.md5(modle.getId() + "").toLowerCase(),
                    userInfo);


            L.e("JIGUANG_EncodeUtil.md5(modle.getId()).toLowerCase()====" + EncodeUtil.md5(modle.getId() + "").toLowerCase());


            // The per-user key Constant.USER_ID + id holds the id once this user has logged in on
            // the device; a new mnemonic is created only while it does not match, and the write
            // below makes that happen once per user id.
            if (!(modle.getId() + "").equals(SPUtils.get(mContext, Constant.USER_ID + modle.getId(), ""))) {
                createHelpWord(mContext, modle.getId() + "");
            }
            SPUtils.put(mContext, "id", modle.getId() + "");
            if (!TextUtils.isEmpty(modle.getId_view())) {
                SPUtils.put(mContext, "id_view", modle.getId_view());
            }
            SPUtils.put(mContext, Constant.USER_ID + modle.getId(), modle.getId() + "");
            // The push alias is built in steps: the Android id, its MD5, then fillMD5 gives uuid;
            // the alias is the MD5 of uuid, a dash and the user id, so it differs per device and
            // per user.
            String imei = HeaderUtils.getAndroidId(mContext);
            String imeiMD5 = StringUtils.md5(imei);
            String uuid = HeaderUtils.fillMD5(imeiMD5);
            L.e("AppConstantUtils", "uuid:" + uuid + " ,id:" + modle.getId() + ",alias:" + StringUtils.md5(uuid + "-" + modle.getId()));
            // Push is resumed before the alias is set.
            JPushInterface.resumePush(mContext);
            JPushInterface.setAlias(mContext, 1, StringUtils.md5(uuid + "-" + modle.getId()));
        }

        if (modle.getExt() != null) {
            SPUtils.put(mContext, "open_google_auth", modle.getExt().getGoogleAuth());
        }
        if (!TextUtils.isEmpty(modle.getPhone())) {
            SPUtils.put(mContext, "mPhone", modle.getPhone());
        }
        if (!TextUtils.isEmpty(modle.getAvater())) {
            SPUtils.put(mContext, "mAvatar", modle.getAvater());
        }
        if (!TextUtils.isEmpty(modle.getNickname_view())) {
            SPUtils.put(mContext, "nickname_view", modle.getNickname_view());
        }
        if (!TextUtils.isEmpty(modle.getEmail())) {
            SPUtils.put(mContext, "mEmail", modle.getEmail());
        }
        if (!TextUtils.isEmpty(modle.getBdt())) {
            SPUtils.put(mContext, "bdt", modle.getBdt());
        }
        if (!TextUtils.isEmpty(modle.getKey())) {
            SPUtils.put(mContext, "encode_key", modle.getKey());
        }

        if (!TextUtils.isEmpty(modle.getHistory_key())) {
            SPUtils.put(mContext, "encode_history_key", modle.getHistory_key());
        }

        if (!TextUtils.isEmpty(modle.getPush())) {
            HeaderUtils.putTag(mContext, modle.getPush());
            SPUtils.put(mContext, "push_tags", modle.getPush());
        }

        if (modle.getUser_ext() != null) {
            if (!TextUtils.isEmpty(modle.getUser_ext().getIdcard())) {
                SPUtils.put(mContext, "identityConfirm", modle.getUser_ext().getIdcard());
            }
            if (!TextUtils.isEmpty(modle.getUser_ext().getWallet_addr())) {
                SPUtils.put(mContext, "wallet", modle.getUser_ext().getWallet_addr());
            }
            if (!TextUtils.isEmpty(modle.getUser_ext().getInvite_code())) {
                SPUtils.put(mContext, "invite_code", modle.getUser_ext().getInvite_code());
            }
            // Only a positive level overwrites the stored one, so getLevel keeps its previous
            // value, or the default of 1, when the response carries 0 or less.
            if(modle.getUser_ext().getLevel()>0){
                SPUtils.put(mContext, "user_level", modle.getUser_ext().getLevel());
            }
            // Written whenever user_ext is present, without an emptiness check.
            SPUtils.put(mContext, "fund_password", modle.getUser_ext().getFund_password());
        }

        if (modle.getSign()!=null){
            // Sign-in fields are stored as strings by appending empty text.
            SPUtils.put(mContext,"next_sign_bdt",modle.getSign().getNext_sign_bdt()+"");
            SPUtils.put(mContext,"today_sign_in",modle.getSign().getToday_sign_in()+"");

        }
        if (modle.getCur_level()!=null){
            SPUtils.put(mContext,Constant.MEMBER_CUR_LEVEL,modle.getCur_level());
        }

        if (modle.getNext_level()!=null){
            SPUtils.put(mContext,Constant.MEMBER_NEXT_LEVEL,modle.getNext_level());
        }

        if (modle.getUp_level()!=null){
            SPUtils.put(mContext,Constant.MEMBER_UP_LEVEL,modle.getUp_level());
        }

        // Written on every call whatever its value, unlike the guarded fields around it.
        SPUtils.put(mContext,Constant.INTERNAL_TRANSFER_DISABLE,modle.getInternal_transfer_disable());
        // The name is saved only when info exists and its name is non-empty.
        if(modle.getInfo()!=null && !TextUtils.isEmpty(modle.getInfo().getName())){
            SPUtils.put(mContext,Constant.INFO_NAME,modle.getInfo().getName());
        }

        if(!TextUtils.isEmpty(modle.getUser_conversion_disable())){
            SPUtils.put(mContext,Constant.USER_CONVERSION_DISABLE,modle.getUser_conversion_disable());
        }
    }

    //生成助记词，有重复单词时重新生成，加密后保存
    public static void createHelpWord(Context context, String id) {
        // Each retry asks the wallet manager for a fresh mnemonic; only one with no repeated word
        // is encrypted with 3DES and saved under the user id, and afterwards mWords holds that
        // accepted plain text.
        mWords = InitWalletManager.shared().generateMnemonics();
        if (isHaveSameWord(mWords)) {
            createHelpWord(context, id);
        } else {
            SPUtils.putMnemonic(context, DesUtils.encrypt3DES(mWords), id);
        }
    }

    /**
     * Splits on runs of whitespace and compares each word with every later one, returning true at
     * the first equal pair. Example: "apple bee apple" matches at i=0, j=2; an empty string gives
     * one empty token and false.
     */
    public static boolean isHaveSameWord(String words) {
        String[] wordArray = words.split("\\s+");
        for (int i = 0; i < wordArray.length; i++) {
            String word = wordArray[i];
            for (int j = wordArray.length - 1; j > i; j--) {
                if (word.equals(wordArray[j])) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 清除加密key
     *
     * @param mContext
     */
    public static void removeExitInfo(Context mContext) {

        // Only the two encryption keys are removed; the login data itself is cleared by
        // removeUserInfo.
        SPUtils.remove(mContext, "encode_key" );
        SPUtils.remove(mContext,"encode_history_key");

    }

    /**
     * 清除登录信息
     *
     * @param mContext
     */
    public static void removeUserInfo(Context mContext) {

        // Ends the session on every layer: the stored token and profile keys, the Authorization
        // common header, web cookies, push tags and the login held in ConstantInstance. Keys such
        // as encode_key, user_level and open_google_auth are left in place.
        SPUtils.removeTokenId(mContext);
        SPUtils.remove(mContext, "id");
        SPUtils.remove(mContext, "mPhone");
        SPUtils.remove(mContext, "mEmail");
        SPUtils.remove(mContext, "identityConfirm");
        SPUtils.remove(mContext, "wallet");
        SPUtils.remove(mContext, "invite_code");
        SPUtils.remove(mContext, "bdt");
        SPUtils.remove(mContext, "mAvatar");
        SPUtils.remove(mContext, "mNickname");
        SPUtils.remove(mContext, "nickname_view");
        SPUtils.remove(mContext, "invite_url");
        SPUtils.remove(mContext, "mAvatar");
        SPUtils.remove(mContext, Constant.MEMBER_CUR_LEVEL);
        SPUtils.remove(mContext, Constant.MEMBER_NEXT_LEVEL);
        SPUtils.remove(mContext, Constant.MEMBER_UP_LEVEL);
        SPUtils.remove(mContext, Constant.INTERNAL_TRANSFER_DISABLE);
        SPUtils.remove(mContext, Constant.INFO_NAME);
        SPUtils.remove(mContext, Constant.USER_CONVERSION_DISABLE);

        // Removing the header from the shared client makes later requests go out without the
        // token, even before any new login.
        OkHttpUtils.getInstance().getCommonHeaders().remove("Authorization");

        //移除cookies 并且保存
        CookieSyncManager.createInstance(mContext);
        // The sync manager is created first so the sync that follows the cookie removal has an
        // instance; the sync then persists the removal.
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // An empty tag string replaces the push tags set at login.
        HeaderUtils.putTag(mContext, "");

        ConstantInstance.getInstance().setAccountUserLogin("");

    }

    /**
     * 根据用户的红升绿降&绿升红降 的配置来获取不同颜色的涨跌背景色
     *
     * @param context
     * @param mWhetherRise 数据是涨还是跌的状态，true是涨
     * @return
     */

    public static int getBgRedOrGreen(Context context, boolean mWhetherRise) {
        // Uses the same mode rule as getRedOrGreen, applied to the bgredColor and bggreenColor
        // background colours.
        if (mWhetherRise) {
            return context.getResources().getColor(isRedHighGreenLow(context) ? R.color.bgredColor : R.color.bggreenColor);
        }
        return context.getResources().getColor(!isRedHighGreenLow(context) ? R.color.bgredColor : R.color.bggreenColor);
    }

    /**
     * 根据用户的红升绿降&绿升红降 的配置来获取不同颜色的涨跌背景色
     *
     * @param context
     * @param mWhetherRise 数据是涨还是跌的状态，true是涨
     * @return
     */

    public static Drawable getBgDrawble(Context context, boolean mWhetherRise) {
        // Returns a Drawable rather than a colour; the red one is chosen for a rise only in
        // red-high mode, and for a fall only when that mode is off.
        if (mWhetherRise) {
            return isRedHighGreenLow(context) ? context.getResources().getDrawable(R.drawable.text_red_bg) : context.getResources().getDrawable(R.drawable.text_green_bg);
        }
        return !isRedHighGreenLow(context) ? context.getResources().getDrawable(R.drawable.text_red_bg) : context.getResources().getDrawable(R.drawable.text_green_bg);

    }


    /**
     * 根据用户的红升绿降&绿升红降 的配置来获取不同颜色的涨跌背景色
     *
     * @param context
     * @param mWhetherRise 数据是涨还是跌的状态，true是涨
     * @return
     */

    public static Drawable getChartDrawble(Context context, boolean mWhetherRise) {
        if (mWhetherRise) {
            return isRedHighGreenLow(context) ? context.getResources().getDrawable(R.drawable.fade_red_new) : context.getResources().getDrawable(R.drawable.fade_green_new);
        }
        return !isRedHighGreenLow(context) ? context.getResources().getDrawable(R.drawable.fade_red_new) : context.getResources().getDrawable(R.drawable.fade_green_new);

    }

    /**
     * 圆形的背景
     *
     * @param context
     * @param mWhetherRise
     * @return
     */
    public static Drawable getCircleDrawble(Context context, boolean mWhetherRise) {
        if (mWhetherRise) {
            return isRedHighGreenLow(context) ? context.getResources().getDrawable(R.drawable.red_circle_bg) : context.getResources().getDrawable(R.drawable.green_circle_bg);
        }
        return !isRedHighGreenLow(context) ? context.getResources().getDrawable(R.drawable.red_circle_bg) : context.getResources().getDrawable(R.drawable.green_circle_bg);

    }

    /**
     * 涨跌的趋势箭头
     *
     * @param context
     * @param whetherRise
     * @return
     */
    public static int getArrowDrawable(Context context, boolean whetherRise) {
        // Delegates to getRedOrGreenIcon, so it returns a mipmap resource id, not a Drawable.
        return getRedOrGreenIcon(context, whetherRise);
    }


    public static boolean hasFastButton(Context mContext) {

        String id = SPUtils.get(mContext, "hasFastButton", "").toString();
        return !TextUtils.isEmpty(id);
    }


    /**
     * Takes a pixel size and a colour value, not a resource id; equal width and height make the
     * oval a circle, so size 20 gives a 20 by 20 dot.
     */
    public static Drawable getCircleDrawble(int size, int color) {
        GradientDrawable shape = new GradientDrawable();
        //圆形
        shape.setShape(GradientDrawable.OVAL);
        //背景色
        shape.setColor(color);
        //设置显示尺寸
        shape.setSize(size, size);
        return shape;
    }

    /**
     * TextView设置左边图片(Drawble)
     *
     * @param textView
     * @param drawable
     */
    public static void setTvDrawble(TextView textView, Drawable drawable) {
        // The bounds come from the drawable's minimum size; passing null for the other three slots
        // clears any top, right or bottom drawable already on the view.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        textView.setCompoundDrawables(drawable, null, null, null);
    }

}
