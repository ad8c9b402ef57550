/*
 * Holds app-wide state in one lazily created shared object that screens reach through getInstance.
 * It stores cached server beans (fee, about, ad, limit, payment, partner coin info) and the
 * customer-service builder. It also holds feature flags and image or text strings, navigation
 * flags, the app status code, and two click-throttling timestamps. Almost every member is a plain
 * getter/setter pair with no validation, so a value stays until it is overwritten or the process
 * ends. Fields are read and written without locking; only instance creation is synchronized.
 */
package com.qm.bitdata.pro;

import cn.udesk.config.UdeskConfig;

import com.qm.bitdata.pro.business.home.modle.AboutBean;
import com.qm.bitdata.pro.business.home.modle.AdBean;
import com.qm.bitdata.pro.business.home.modle.FeeBean;
import com.qm.bitdata.pro.business.home.modle.LimitModel;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.OtcCategoryBean;
import com.qm.bitdata.pro.partner.modle.PartnerAccountAssetInfoBean;
import com.qm.bitdata.proNew.business.depositTreasure.DcbConfig;

public class ConstantInstance {
    /**
     * The single shared instance, null until the first getInstance call creates it.
     */
    private static ConstantInstance constantInstance;
    private String accountUserLogin;
    private String superrexExchangeTrade;
    private String enTradeMiningSuper;
    /**
     * Two separate String fields share this declaration; both are null until set.
     */
    private String fusionImg, fusion_auto_sell_desc;
    private String tradeMiningSuperImg;
    private String zhTradeMiningSuper;
    private String twTradeMiningSuper;

    private boolean isHaveCheckGestureOrPrinter = true;
    /**
     * Kept as a String, not a boolean; it starts as "0" until setFusionDisable replaces it.
     * superDisable below follows the same pattern.
     */
    private String fusionDisable = "0";
    private String becameBackgroundtime;
    private String assetsType;
    private boolean isNeedToAssetsTab = false;
    private String liquidation_url;

    /**
     * Time in milliseconds since the epoch of the last click that isNotFastClick accepted.
     * Starting at 0 makes the first call pass, because the difference is then the whole current
     * time.
     */
    long lastClickTime = 0;//操作点按钮时时间
    /**
     * A separate timestamp used only by isNotTimeClick, so the two throttles never reset each
     * other.
     */
    long lastPartTime = 0;

    public boolean isShowAccountFunction() {
        return isShowAccountFunction;
    }

    public void setShowAccountFunction(boolean showAccountFunction) {
        isShowAccountFunction = showAccountFunction;
    }

    public boolean isShowPersonalInfo() {
        return isShowPersonalInfo;
    }

    public void setShowPersonalInfo(boolean showPersonalInfo) {
        isShowPersonalInfo = showPersonalInfo;
    }

    public boolean isRedPacketNeedGesture() {
        return isRedPacketNeedGesture;
    }

    public void setRedPacketNeedGesture(boolean redPacketNeedGesture) {
        isRedPacketNeedGesture = redPacketNeedGesture;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows for instance
     * fields.
     */
    private boolean isRedPacketNeedGesture = false;
    private boolean needUpdate = false;
    private FeeBean mFeeBean;
    private AboutBean mAboutBean;
    private AdBean mAdBean;
    private LimitModel limit;
    private boolean foreOrBack;
    private UdeskConfig.Builder mBuilder;
    /**
     * Zero until setSystemSettingTime is called; no shown code converts or checks it.
     */
    private long systemSettingTime = 0;
    private String superImg;
    private String superDisable = "0";
    private boolean isShowCustomerService = false;
    private boolean isShowAccountFunction = false;
    private boolean isShowPersonalInfo = false;

    public boolean isShowCustomerService() {
        return isShowCustomerService;
    }

    public void setShowCustomerService(boolean showCustomerService) {
        isShowCustomerService = showCustomerService;
    }

    public void setDcbConfig(DcbConfig dcbConfig) {
        this.dcbConfig = dcbConfig;
    }

    /**
     * Starts with a non-null DcbConfig, so getDcbConfig returns an object unless setDcbConfig
     * later stores null.
     */
    private DcbConfig dcbConfig = new DcbConfig("", 2);

    public DcbConfig getDcbConfig() {
        return dcbConfig;
    }

    public LimitModel getLimit() {
        return limit;
    }

    public void setLimit(LimitModel limit) {
        this.limit = limit;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }



    /**
     * Null until setPartnerAccountCoinInfo runs, so readers of getPartnerAccountCoinInfo must
     * handle null.
     */
    private PartnerAccountAssetInfoBean.ListBean partnerAccountCoinInfo = null;

    private boolean isNeedToUsdtExchange = false;

    public boolean isNeedToUsdtExchange() {
        return isNeedToUsdtExchange;
    }

    public void setNeedToUsdtExchange(boolean needToUsdtExchange) {
        isNeedToUsdtExchange = needToUsdtExchange;
    }

    public PartnerAccountAssetInfoBean.ListBean getPartnerAccountCoinInfo() {
        return partnerAccountCoinInfo;
    }

    public void setPartnerAccountCoinInfo(PartnerAccountAssetInfoBean.ListBean partnerAccountCoinInfo) {
        this.partnerAccountCoinInfo = partnerAccountCoinInfo;
    }

    public String getLiquidation_url() {
        return liquidation_url;
    }

    public void setLiquidation_url(String liquidation_url) {
        this.liquidation_url = liquidation_url;
    }

    public String getFusion_auto_sell_desc() {
        return fusion_auto_sell_desc;
    }

    public void setFusion_auto_sell_desc(String fusion_auto_sell_desc) {
        this.fusion_auto_sell_desc = fusion_auto_sell_desc;
    }

    public boolean isForeOrBack() {
        return foreOrBack;
    }

    public void setForeOrBack(boolean foreOrBack) {
        this.foreOrBack = foreOrBack;
    }

    public UdeskConfig.Builder getBuilder() {
        return mBuilder;
    }

    public void setBuilder(UdeskConfig.Builder mBuilder) {
        this.mBuilder = mBuilder;
    }

    public long getSystemSettingTime() {
        return systemSettingTime;
    }

    public void setSystemSettingTime(long systemSettingTime) {
        this.systemSettingTime = systemSettingTime;
    }

    public String getSuperImg() {
        return superImg;
    }

    public void setSuperImg(String superImg) {
        this.superImg = superImg;
    }

    public String getSuperDisable() {
        return superDisable;
    }

    public void setSuperDisable(String superDisable) {
        this.superDisable = superDisable;
    }

    public String getFusionImg() {
        return fusionImg;
    }

    public void setFusionImg(String fusionImg) {
        this.fusionImg = fusionImg;
    }

    public String getFusionDisable() {
        return fusionDisable;
    }

    public void setFusionDisable(String fusionDisable) {
        this.fusionDisable = fusionDisable;
    }

    public OtcCategoryBean.ChildrenBean.PaymentBean getPayment() {
        return mPayment;
    }

    public void setPayment(OtcCategoryBean.ChildrenBean.PaymentBean payment) {
        mPayment = payment;
    }

    private OtcCategoryBean.ChildrenBean.PaymentBean mPayment;

    public String getAssetsType() {
        return assetsType;
    }

    public void setAssetsType(String assetsType) {
        this.assetsType = assetsType;
    }

    /**
     * Until setAppStatus is called, the status reads as STATUS_FORCE_KILLED (-1). Referring to the
     * constant declared below is legal because it is a compile-time static final.
     */
    private int appStatus = STATUS_FORCE_KILLED;

    /**
     * The status codes are distinct ints with no ordering meaning (-1, then 1 to 5). Compare them
     * with equality, not ranges. setAppStatus accepts any int without checking it against this
     * set.
     */
    public static final int STATUS_KICK_OUT = 1;
    public static final int STATUS_LOGOUT = 5;
    public static final int STATUS_NORMAL = 2;
    public static final int STATUS_OFFLINE = 3;
    public static final int STATUS_ONLINE = 4;
    public static final int STATUS_FORCE_KILLED = -1;

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getCurrentSelectedTab() {
        return currentSelectedTab;
    }

    public void setCurrentSelectedTab(int currentSelectedTab) {
        this.currentSelectedTab = currentSelectedTab;
    }

    /**
     * Tab index defaults to 0; the setter accepts any int without bounds checks.
     */
    private int currentSelectedTab = 0;

    public String getTradeMiningSuperImg() {
        return tradeMiningSuperImg;
    }

    public void setTradeMiningSuperImg(String tradeMiningSuperImg) {
        this.tradeMiningSuperImg = tradeMiningSuperImg;
    }

    /**
     * Unlike the action codes below, this key is static but not final, so any code can reassign
     * it.
     */
    public static String KEY_HOME_ACTION = "KEY_HOME_ACTIO";

    /**
     * The action codes 6, 9 and 10 are distinct from each other, and nothing here ties them to the
     * status codes above.
     */
    public static final int ACTION_BACK_TO_HOME = 6;

    public static final int ACTION_RESTART_APP = 9;

    public static final int ACTION_KICK_OUT = 10;

    public String getBecameBackgroundtime() {
        return this.becameBackgroundtime;
    }

    public void setBecameBackgroundtime(String becameBackgroundtime) {
        this.becameBackgroundtime = becameBackgroundtime;
    }

    public String getTwTradeMiningSuper() {
        return twTradeMiningSuper;
    }

    public void setTwTradeMiningSuper(String twTradeMiningSuper) {
        this.twTradeMiningSuper = twTradeMiningSuper;
    }

    public String getEnTradeMiningSuper() {
        return enTradeMiningSuper;
    }

    public void setEnTradeMiningSuper(String enTradeMiningSuper) {
        this.enTradeMiningSuper = enTradeMiningSuper;
    }

    public String getZhTradeMiningSuper() {
        return zhTradeMiningSuper;
    }

    public void setZhTradeMiningSuper(String zhTradeMiningSuper) {
        this.zhTradeMiningSuper = zhTradeMiningSuper;
    }

    public AdBean getAdBean() {
        return mAdBean;
    }

    public void setAdBean(AdBean adBean) {
        mAdBean = adBean;
    }



    public void setHaveCheckGestureOrPrinter(boolean haveCheckGestureOrPrinter) {
    }

    public boolean isHaveCheckGestureOrPrinter() {
        return isHaveCheckGestureOrPrinter;
    }

    public AboutBean getAboutBean() {
        return mAboutBean;
    }

    public void setAboutBean(AboutBean aboutBean) {
        mAboutBean = aboutBean;
    }

    public FeeBean getFeeBean() {
        return mFeeBean;
    }

    public void setFeeBean(FeeBean feeBean) {
        mFeeBean = feeBean;
    }

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test stops a second thread that also saw null from building another instance after the
     * first has finished.
     */
    public static ConstantInstance getInstance() {
        if (constantInstance == null) {
            synchronized (ConstantInstance.class) {
                if (constantInstance == null) {
                    constantInstance = new ConstantInstance();
                }
            }
        }
        return constantInstance;
    }

    public String getAccountUserLogin() {
        return accountUserLogin;
    }

    public void setAccountUserLogin(String accountUserLogin) {
        this.accountUserLogin = accountUserLogin;
    }

    public String getSuperrexExchangeTrade() {
        return superrexExchangeTrade;
    }

    public void setSuperrexExchangeTrade(String superrexExchangeTrade) {
        this.superrexExchangeTrade = superrexExchangeTrade;
    }

    public boolean isNeedToAssetsTab() {
        return isNeedToAssetsTab;
    }

    public void setNeedToAssetsTab(boolean needToAssetsTab) {
        isNeedToAssetsTab = needToAssetsTab;
    }

    /**
     * Accepts a click only if at least 600 ms have passed since the last accepted one. A rejected
     * call does not update lastClickTime, so the window counts from the last accepted click, not
     * the last attempt. Example: accepted at 1000, a call at 1400 returns false, and a call at
     * 1600 returns true and records 1600.
     */
    public boolean isNotFastClick() {
        //默认600 毫秒
        long lastPartTime = 600;//用于计算点击的时间
        long currentPartTime = System.currentTimeMillis();
        if ((currentPartTime - this.lastClickTime) >= lastPartTime) {
            this.lastClickTime = currentPartTime;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same throttle as isNotFastClick, but the caller gives the interval in milliseconds and the
     * timestamp is the lastPartTime field. An interval of 0 or less always passes. Example: last
     * accepted at 5000 with interval 2000, so a call at 6500 gives 1500 < 2000 and returns false.
     */
    public boolean isNotTimeClick(long lastPartTime) {
        long currentPartTime = System.currentTimeMillis();
        if ((currentPartTime - this.lastPartTime) >= lastPartTime) {
            this.lastPartTime = currentPartTime;
            return true;
        } else {
            return false;
        }
    }

}
