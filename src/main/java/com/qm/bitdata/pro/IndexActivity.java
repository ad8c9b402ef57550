/*
 * Runs the launch screen: a GIF plays once, and when it ends the stored API host is checked,
 * reused if still valid and not near expiry, or replaced by probing a freshly fetched endpoint
 * list. The chosen API base URL is set on the shared GenericRequestManager, then the system
 * settings are requested, stored, and used to open the guide screen on first launch, an advert
 * screen when a boot banner image is saved, or the main screen otherwise. Each step starts from
 * the previous step's callback, so the chain runs strictly in order. SystemModle and its nested
 * beans are the shape of the settings data.
 */
package com.qm.bitdata.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bradebex.okhttp.EnvConfig;
import com.bradebex.okhttp.GenericRequestManager;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.modle.AboutBean;
import com.qm.bitdata.pro.business.home.modle.AdBean;
import com.qm.bitdata.pro.business.home.modle.FeeBean;
import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;
import com.qm.bitdata.pro.business.home.modle.LimitModel;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.FileUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.proNew.business.depositTreasure.DcbConfig;
import com.qm.bitdata.proNew.helpUtil.AvailableHostCallback;
import com.qm.bitdata.proNew.helpUtil.HostCheckCallback;
import com.qm.bitdata.proNew.helpUtil.HostCheckUtils;
import com.qm.bitdata.proNew.helpUtil.HostEndPoint;
import com.qm.bitdata.proNew.helpUtil.ServerHostCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 启动页：播放动画后检查可用域名，请求系统设置并跳转引导页、广告页或主页
 */
public class IndexActivity extends BaseAcyivity {

    /**
     * Safety margin in seconds, 60 * 60 = 3600 (one hour); a stored host counts as expired one
     * hour before its recorded expiry time.
     */
    private long remainTime = 60 * 60;
    /**
     * GIF length in milliseconds as reported by GifDrawable.getDuration, set once in onCreate.
     */
    private int duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConstantInstance.getInstance().setAppStatus(ConstantInstance.STATUS_NORMAL);
        super.onCreate(savedInstanceState);
        // When this activity is launched into a task that already has activities below it, it
        // closes at once, so the existing screens come back instead of the startup flow running
        // again.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        setContentView(R.layout.ac_index_layout);
        initSystemBarTint(true, R.color.white);
        SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();

        GifImageView imageView = (GifImageView) findViewById(R.id.gifImageView);
        // The layout's GifImageView must hold a GifDrawable source; any other drawable makes this
        // cast throw.
        GifDrawable drawable = (GifDrawable) imageView.getDrawable();
        // A loop count of 1 plays the animation once, so the completion listener fires once and
        // the host check starts a single time.
        drawable.setLoopCount(1);
        duration = drawable.getDuration();
        drawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                L.e("IndexActivity", "动画执行完毕");
                // Host checking begins only after the animation ends, so the splash is shown for
                // at least the GIF's length.
                checkSaveHostAvailable();
            }
        });
    }

    @Override
    protected int setStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 检查本地存的可用host是否还可用
     */
    private void checkSaveHostAvailable() {
        // The utility reports whether the saved hosts answer; true goes on to the expiry check,
        // false goes straight to fetching a new endpoint list.
        HostCheckUtils.checkSaveHostAllAvailable(this, this, new HostCheckCallback() {
            @Override
            public void onResult(boolean isAvailable) {
                checkLastHostAndPatch(isAvailable);
            }
        });
    }

    /**
     * Returns true when the stored expiry minus remainTime is already past. Example: stored expiry
     * 10000, margin 3600 gives 6400; at now = 6500 the host is expired, at now = 6000 it is not.
     * Any exception returns true, which forces a fresh endpoint list rather than reusing a host of
     * unknown age.
     */
    private boolean checkHostHasExpire() {
        try {
            // Milliseconds are divided by 1000 so now is compared in the same seconds unit as the
            // stored expiry.
            long nowSeconds = System.currentTimeMillis() / 1000;
            long lastExpireTimeSecond = AppConstantUtils.getLastAvailableHostExpire(this);
            long lastExpireTimeSecondNew = lastExpireTimeSecond - remainTime;
            return lastExpireTimeSecondNew < nowSeconds;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 检查最后一次可用的host和是否过期
     */
    private void checkLastHostAndPatch(boolean isAvailable) {
        // Saved hosts failed the reachability check, so expiry does not matter; fetch a new list.
        if (!isAvailable) {
            getAvailableHost();
            return;
        }

        if (checkHostHasExpire()) {
            L.e("IndexActivity", "checkHostHasExpire:已经过期");
            // Clearing the stored API host first means that if the settings request later fails,
            // its onError finds an empty host and does not fall back to this expired one.
            AppConstantUtils.putLastAvailableApiHost(this, "");
            getAvailableHost();
            return;
        }
        L.e("IndexActivity", "checkHostHasExpire:未过期");
        // Host answered and is outside the one-hour margin, so it is reused without probing any
        // list.
        String lastAvailableHost = AppConstantUtils.getLastAvailableApiHost(this);
        //设置可用的host
        resetUrl(lastAvailableHost);
    }

    /**
     * Sets the shared request base URL and then requests settings; every host path ends here or
     * calls getSystemSetting directly, so settings are always requested after a base URL is set.
     */
    private void resetUrl(String lastAvailableHost) {
        L.e("IndexActivity", "设置Api域名：" + lastAvailableHost);
        GenericRequestManager.getInstance().setURL(lastAvailableHost);
        getSystemSetting();
    }

    /**
     * 开始测试可用的api域名
     */
    private void filterApiHost(List<String> apiDomains) {
        // On success the found host is both stored and applied; on failure the EnvConfig server
        // host is applied for this run only and is not stored as the last available host.
        L.e("IndexActivity", "api域名列表：" + apiDomains);
        HostCheckUtils.filterAvailableHost(this, apiDomains, new AvailableHostCallback() {
            @Override
            public void onAvailable(String apiHost) {
                // Only this API probe continues startup; the www, h5 and download probes just
                // store their result and do not affect navigation.
                L.e("IndexActivity", "可用api:" + apiHost);
                AppConstantUtils.putLastAvailableApiHost(IndexActivity.this, apiHost);
                resetUrl(apiHost);
            }

            @Override
            public void onNoAvailable() {
                L.e("IndexActivity", "没有可用Api域名");
                GenericRequestManager.getInstance().setURL(EnvConfig.getServerHost());
                getSystemSetting();
            }
        });
    }

    /**
     * 开始测试可用的www域名
     */
    private void filterWwwHost(List<String> wwwDomains) {
        L.e("IndexActivity", "www域名列表：" + wwwDomains);
        // Stores the first reachable www host reported by the probe, or the EnvConfig default when
        // none answers; nothing else waits on this result.
        HostCheckUtils.filterAvailableHost(this, wwwDomains, new AvailableHostCallback() {
            @Override
            public void onAvailable(String apiHost) {
                L.e("IndexActivity", "可用www:" + apiHost);
                AppConstantUtils.putAvailableWWWUrl(IndexActivity.this, apiHost);
            }

            @Override
            public void onNoAvailable() {
                L.e("IndexActivity", "没有可用www域名");
                AppConstantUtils.putAvailableWWWUrl(IndexActivity.this, EnvConfig.getWwwHostDefault());
            }
        });
    }

    /**
     * 开始测试可用的h5域名
     */
    private void filterH5Host(List<String> h5Domains) {
        L.e("IndexActivity", "h5域名列表：" + h5Domains);
        // Same pattern as the www probe, writing the h5 URL slot with the found host or the
        // EnvConfig h5 default.
        HostCheckUtils.filterAvailableHost(this, h5Domains, new AvailableHostCallback() {
            @Override
            public void onAvailable(String apiHost) {
                L.e("IndexActivity", "可用h5:" + apiHost);
                AppConstantUtils.putAvailableH5Url(IndexActivity.this, apiHost);
            }

            @Override
            public void onNoAvailable() {
                L.e("IndexActivity", "没有可用h5域名");
                AppConstantUtils.putAvailableH5Url(IndexActivity.this, EnvConfig.getH5HostDefault());
            }
        });
    }

    /**
     * 开始测试可用的download域名
     */
    private void filterDownloadHost(List<String> downloadDomains) {
        L.e("IndexActivity", "download域名列表：" + downloadDomains);
        // Same pattern again for the download URL slot, falling back to the EnvConfig download
        // default.
        HostCheckUtils.filterAvailableHost(this, downloadDomains, new AvailableHostCallback() {
            @Override
            public void onAvailable(String apiHost) {
                L.e("IndexActivity", "可用download:" + apiHost);
                AppConstantUtils.putAvailableDownloadUrl(IndexActivity.this, apiHost);
            }

            @Override
            public void onNoAvailable() {
                L.e("IndexActivity", "没有可用download域名");
                AppConstantUtils.putAvailableDownloadUrl(IndexActivity.this, EnvConfig.getDownloadUrlDefault());
            }
        });
    }

    /**
     * Writes the www, download and h5 defaults in one go; the API host is not touched here, so the
     * caller sets it separately.
     */
    private void setHostDefault() {
        AppConstantUtils.putAvailableWWWUrl(this, EnvConfig.getWwwHostDefault());
        AppConstantUtils.putAvailableDownloadUrl(this, EnvConfig.getDownloadUrlDefault());
        AppConstantUtils.putAvailableH5Url(this, EnvConfig.getH5HostDefault());
    }

    private void getAvailableHost() {
        // Fetches the endpoint list, sorts it by feature, and starts one probe per feature; on
        // fetch failure it applies defaults and still continues to the settings request.
        HostCheckUtils.patchAvailableHost(this, new ServerHostCallback() {
            @Override
            public void onList(List<HostEndPoint> list) {
                List<String> apiDomains = new ArrayList<>(4);
                List<String> wwwDomains = new ArrayList<>(4);
                List<String> h5Domains = new ArrayList<>(4);
                List<String> downloadDomains = new ArrayList<>(4);
                for (int i = 0; i < list.size(); i++) {
                    HostEndPoint endPoint = list.get(i);
                    if (endPoint.getFeatures().equalsIgnoreCase("api")) {
                        apiDomains.add(endPoint.getScheme() + "://" + endPoint.getHost() + "/");
                    }
                    if (endPoint.getFeatures().equalsIgnoreCase("h5")) {
                        h5Domains.add(endPoint.getScheme() + "://" + endPoint.getHost() + "/");
                    }
                    if (endPoint.getFeatures().equalsIgnoreCase("www")) {
                        wwwDomains.add(endPoint.getScheme() + "://" + endPoint.getHost() + "/");
                    }
                    if (endPoint.getFeatures().equalsIgnoreCase("download")) {
                        downloadDomains.add(endPoint.getScheme() + "://" + endPoint.getHost() + "/");
                    }
                }
                // All four probes start in the same pass and finish independently; the API probe's
                // callback is the one that drives the next step, so the other three may complete
                // after navigation.
                filterApiHost(apiDomains);
                filterH5Host(h5Domains);
                filterWwwHost(wwwDomains);
                filterDownloadHost(downloadDomains);
            }

            @Override
            public void onError(String msg) {
                // Without an endpoint list, default www, download and h5 URLs are stored and the
                // EnvConfig server host is applied so the settings request can still run.
                showToast(msg);
                //需要设置一个默认的host可用的地址
                setHostDefault();
                GenericRequestManager.getInstance().setURL(EnvConfig.getServerHost());
                getSystemSetting();
            }
        });
    }

    /**
     * 获取系统设置
     */
    private void getSystemSetting() {
        DialogCallback<BaseResponse<SystemModle>> callback = new DialogCallback<BaseResponse<SystemModle>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<SystemModle> modle, Call call, Response response) {
                try {
                    // Status 200 is treated as success; any other status shows the server message
                    // and opens the main screen.
                    if (modle.status == 200) {
                        L.e("IndexActivity", "system_setting:" + GsonConvertUtil.toJson(modle));
                        // Settings are stored before the null check on data, so a null data value
                        // is stored as well.
                        AppConstantUtils.putSystemSetting(IndexActivity.this, modle.data);
                        if (modle.data != null) {
                            AdBean adBean = modle.data.getAdBean();
                            // The advert image is requested only when an ad with a non-empty image
                            // address exists; the loaded bitmap is only logged, and navigation
                            // below does not wait for it.
                            if (adBean != null && !TextUtils.isEmpty(adBean.getImg())) {
                                L.e("IndexActivity", "adBean.getImg()====" + adBean.getImg());
                                Glide.with(IndexActivity.this)
                                        .asBitmap()
                                        .load(adBean.getImg())
                                        .into(new SimpleTarget<Bitmap>() {

                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                L.e("IndexActivity", "resource====" + resource);
                                            }
                                        });
                            }
                            // Chooses guide, advert or main screen from the settings; exceptions
                            // thrown in there are caught below and fall back to the main screen.
                            goToGuideOrMain(modle);
                        } else {
                            // Successful response without data: no banner or guide decision can be
                            // made, so the main screen opens.
                            startActivity(new Intent(IndexActivity.this, MainActivity.class));
                            finish();
                        }
                    } else {
                        showToast(modle.message);
                        startActivity(new Intent(IndexActivity.this, MainActivity.class));
                        finish();
                    }
                } catch (Exception e) {
                    L.e("IndexActivity", "====首页弹框" + e.toString());
                    startActivity(new Intent(IndexActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Request failure still leads to the main screen. If a last API host is stored it
                // is reapplied as the base URL first; an empty one (for example cleared on expiry)
                // shows the no-network message instead.
                super.onError(call, response, e);
                L.e("IndexActivity", "请求失败：" + e.getMessage());
                String lastApiHost = AppConstantUtils.getLastAvailableApiHost(IndexActivity.this);
                if (TextUtils.isEmpty(lastApiHost)) {
                    showToast(getResources().getString(R.string.no_network));
                    startActivity(new Intent(IndexActivity.this, MainActivity.class));
                } else {
                    GenericRequestManager.getInstance().setURL(lastApiHost);
                    startActivity(new Intent(IndexActivity.this, MainActivity.class));
                }
                // Closes the splash in both branches so back navigation does not return to it.
                finish();
            }
        };

        L.e("IndexActivity", "开始请求system/setting");
        HomeRequest.getInstance().getSystemSetting(this, null, callback);
    }

    /**
     * 首次启动进入引导页；有启动广告图时先保存图片再进入广告页，否则进入主页
     */
    private void goToGuideOrMain(final BaseResponse<SystemModle> modle) {
        // An empty "is_guide" preference marks a first launch. The guide opens and the flag is
        // written right away, so later launches skip the guide; the first launch also skips the
        // boot banner.
        if (TextUtils.isEmpty(SPUtils.get(this, "is_guide", "").toString())) {
            startActivity(new Intent(this, GuideActivity.class));
            SPUtils.put(this, "is_guide", "is_guide");
            finish();
            return;
        }
        // No boot banner in the settings means there is nothing to show before the main screen.
        if (modle.data.getBinnerModle() == null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        String pic = modle.data.getBinnerModle().getPic();
        if (!TextUtils.isEmpty(pic)) {
            // The image load starts only while the activity is still usable; otherwise the method
            // returns without starting any screen.
            if (context != null && isStateEnable() && !isDestroyed()) {
                Glide.with(this)
                        .asBitmap()
                        .load(pic)
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The check is repeated because the bitmap arrives asynchronously
                                // and the activity may have been finished or destroyed meanwhile.
                                if (context != null && isStateEnable() && !isDestroyed()) {
                                    // The bitmap is saved under the name "guidead"; on success the
                                    // advert screen gets the banner's URL and title as extras, and
                                    // on failure the main screen opens instead.
                                    if (FileUtils.saveBitmap(IndexActivity.this, resource, "guidead")) {
                                        Intent intent = new Intent(IndexActivity.this, AdvertActivity.class);
                                        intent.putExtra("ad_url", modle.data.getBinnerModle().getUrl());
                                        intent.putExtra("title", modle.data.getBinnerModle().getTitle());
                                        startActivity(intent);
                                    } else {
                                        startActivity(new Intent(IndexActivity.this, MainActivity.class));
                                    }
                                    finish();
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // Download failure skips the advert and opens the main screen,
                                // guarded by the same liveness check.
                                if (context != null && isStateEnable() && !isDestroyed()) {
                                    startActivity(new Intent(IndexActivity.this, MainActivity.class));
                                    finish();
                                }
                            }
                        });
            }
            // Returns so the main-screen fallback below does not also run while the image load is
            // pending.
            return;
        }
        // Banner present but its picture address empty: go straight to the main screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Holds one int value read through its getter; SystemModle exposes an instance through
     * getView.
     */
    public class Views {
        int btn_download_pro;

        public int getBtn_download_pro() {
            return btn_download_pro;
        }
    }

    /**
     * 系统设置
     */
    public class SystemModle {
        /**
         * 广告
         ***/
        private AdBean ad;
        /***
         * 客服系统是否开启
         */
        private int customer_service_system_show = 0;

        private String prompt;
        /**
         * 红包是否关闭
         */
        private int red_envelope_disable;
        private DcbConfig dcb;
        /**
         * 用于控制关于我们的内容
         */
        private AboutBean about;
        /***
         * 启动广告
         * */
        private HomeBinnerModle boot_banner;
        /**
         * 交易时的配置
         */
        private FeeBean fee;

        private boolean debug;
        private int update;
        private LimitModel limit;

        private String share_bdt_view;
        /**
         * 提币是否开关
         */
        private int extract_bdt_disable;
        /**
         * 极验验证是否开关
         */
        private int geetest_disable;
        /**
         * 控制交易挖矿是否开关
         */
        private String trade_mining;

        /**
         * 服务域名相关
         */
        private SerivceBean serivce;

        /**
         * 联系方式
         */
        private ContactBean contact;

        private String show_superex;
        /**
         * 超级合约维护的相关信息
         */
        private SuperexMaintenanceBean superex_maintenance;
        private String liquidation_url;
        private FusionMaintenanceBean fusion_maintenance;

        /**
         * Accessors for account_function and personal_information sit above the field
         * declarations; placement inside the class has no effect on behaviour.
         */
        public int getAccount_function() {
            return account_function;
        }

        public int getPersonal_information() {
            return personal_information;
        }

        public void setAccount_function(int account_function) {
            this.account_function = account_function;
        }

        public void setPersonal_information(int personal_information) {
            this.personal_information = personal_information;
        }

        private int account_function;
        private int personal_information;

        private String community_transfer_disable;
        /**
         * app前端控制相关
         */
        private int app_disable;

        public int getPartner_product_disable() {
            return partner_product_disable;
        }

        public void setPartner_product_disable(int partner_product_disable) {
            this.partner_product_disable = partner_product_disable;
        }

        public int getPartner_account_disable() {
            return partner_account_disable;
        }

        public void setPartner_account_disable(int partner_account_disable) {
            this.partner_account_disable = partner_account_disable;
        }

        private int partner_account_disable;
        private int partner_product_disable;

        private int guessing_disable;

        private String invite_url;

        public int getCustomer_service_system_show() {
            return customer_service_system_show;
        }

        public void setCustomer_service_system_show(int customer_service_system_show) {
            this.customer_service_system_show = customer_service_system_show;
        }

        public DcbConfig getDcb() {
            return dcb;
        }

        public void setDcb(DcbConfig dcb) {
            this.dcb = dcb;
        }

        public LimitModel getLimit() {
            return limit;
        }

        public void setLimit(LimitModel limit) {
            this.limit = limit;
        }

        /**
         * Returns the ett field declared further down, next to the maintenance beans.
         */
        public EttInfoBean getEtt() {
            return ett;
        }

        public void setEtt(EttInfoBean ett) {
            this.ett = ett;
        }

        public String getLiquidation_url() {
            return liquidation_url;
        }

        public void setLiquidation_url(String liquidation_url) {
            this.liquidation_url = liquidation_url;
        }

        public String getShow_superex() {
            return show_superex;
        }

        public void setShow_superex(String show_superex) {
            this.show_superex = show_superex;
        }

        public SuperexMaintenanceBean getSuperex_maintenance() {
            return superex_maintenance;
        }

        public void setSuperex_maintenance(SuperexMaintenanceBean superex_maintenance) {
            this.superex_maintenance = superex_maintenance;
        }

        public FusionMaintenanceBean getFusion_maintenance() {
            return fusion_maintenance;
        }

        public void setFusion_maintenance(FusionMaintenanceBean fusion_maintenance) {
            this.fusion_maintenance = fusion_maintenance;
        }

        public String getCommunity_transfer_disable() {
            return community_transfer_disable;
        }

        public void setCommunity_transfer_disable(String community_transfer_disable) {
            this.community_transfer_disable = community_transfer_disable;
        }

        public int getApp_disable() {
            return app_disable;
        }

        public void setApp_disable(int app_disable) {
            this.app_disable = app_disable;
        }

        /**
         * 融合维护
         */
        public class FusionMaintenanceBean {
            /**
             * Disable flag kept as a string plus a picture address; SuperexMaintenanceBean below
             * has the same two fields.
             */
            private String disable;
            private String pic;

            public String getDisable() {
                return disable;
            }

            public void setDisable(String disable) {
                this.disable = disable;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        /**
         * Agreement and explanation details, read and written through getEtt and setEtt.
         */
        private EttInfoBean ett;

        public String getInvite_url() {
            return invite_url;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }

        /**
         * 超级合约维护的相关信息
         */
        public class SuperexMaintenanceBean {
            /**
             * Same shape as FusionMaintenanceBean: a string disable flag and a picture address.
             */
            private String disable;
            private String pic;

            public String getDisable() {
                return disable;
            }

            public void setDisable(String disable) {
                this.disable = disable;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        /**
         * 广告
         */
        public AdBean getAdBean() {
            return ad;
        }

        public void setAdBean(AdBean ad) {
            this.ad = ad;
        }

        public String getTrade_mining() {
            return trade_mining;
        }

        public void setTrade_mining(String trade_mining) {
            this.trade_mining = trade_mining;
        }

        public AboutBean getAbout() {
            return about;
        }

        public void setAbout(AboutBean about) {
            this.about = about;
        }

        public FeeBean getFee() {
            return fee;
        }

        public void setFee(FeeBean fee) {
            this.fee = fee;
        }

        public int getGuessing_disable() {
            return guessing_disable;
        }

        public void setGuessing_disable(int guessing_disable) {
            this.guessing_disable = guessing_disable;
        }

        public int getRed_envelope_disable() {
            return red_envelope_disable;
        }

        /**
         * Same field as getBinnerModle below; both accessors return boot_banner.
         */
        public HomeBinnerModle getBoot_banner() {
            return boot_banner;
        }

        public String getShare_bdt_view() {
            return share_bdt_view;
        }

        public int getExtract_bdt_disable() {
            return extract_bdt_disable;
        }

        public int getGeetest_disable() {
            return geetest_disable;
        }

        public String getPrompt() {
            return prompt;
        }

        public Views getView() {
            return view;
        }

        private Views view;

        /**
         * Second accessor for boot_banner; goToGuideOrMain reads the launch banner through this
         * one.
         */
        public HomeBinnerModle getBinnerModle() {
            return boot_banner;
        }

        public boolean isDebug() {
            return debug;
        }

        public int getUpdate() {
            return update;
        }

        public SerivceBean getSerivce() {
            return serivce;
        }

        public ContactBean getContact() {
            return contact;
        }

        /**
         * Returns the links field declared just below; it has no setter.
         */
        public LinksBean getLinks() {
            return links;
        }

        private LinksBean links;

        /**
         * Service settings, read-only through getters except ws_ip_list, which also has a setter.
         */
        public class SerivceBean {
            private String upload_url;
            private String api_prefix;
            private String h5_prefix;
            private String ws_url;
            private List<String> ws_ip_list;
            private int polling_time;

            public String getUpload_url() {
                return upload_url;
            }

            public String getApi_prefix() {
                return api_prefix;
            }

            public String getH5_prefix() {
                return h5_prefix;
            }

            public String getWs_url() {
                return ws_url;
            }

            public int getPolling_time() {
                return polling_time;
            }

            public List<String> getWs_ip_list() {
                return ws_ip_list;
            }

            public void setWs_ip_list(List<String> ws_ip_list) {
                this.ws_ip_list = ws_ip_list;
            }
        }

        /**
         * Contact fields exposed through getters only, with no setters.
         */
        public class ContactBean {
            private String wx_hz;
            private String wx_public;
            private String wx_kf;
            private String qq;

            public String getWx_hz() {
                return wx_hz;
            }

            public String getWx_public() {
                return wx_public;
            }

            public String getWx_kf() {
                return wx_kf;
            }

            public String getQq() {
                return qq;
            }
        }

        /**
         * Three link strings exposed through getters only.
         */
        public class LinksBean {
            private String download;
            private String download_pro;
            private String aboutus;

            public String getDownload() {
                return download;
            }

            public String getDownload_pro() {
                return download_pro;
            }

            public String getAboutus() {
                return aboutus;
            }
        }

        /**
         * Groups two nested beans, agreement and explain; each holds a url plus one more string
         * field.
         */
        public class EttInfoBean {
            public AgreementBean getAgreement() {
                return agreement;
            }

            public void setAgreement(AgreementBean agreement) {
                this.agreement = agreement;
            }

            private AgreementBean agreement;

            public ExplainBean getExplain() {
                return explain;
            }

            public void setExplain(ExplainBean explain) {
                this.explain = explain;
            }

            private ExplainBean explain;

            /**
             * A url string and a version string, each with a getter and setter.
             */
            public class AgreementBean {
                private String url;
                private String version;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }

            /**
             * A url string and a net_worth string, each with a getter and setter.
             */
            public class ExplainBean {
                private String url;
                private String net_worth;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getNet_worth() {
                    return net_worth;
                }

                public void setNet_worth(String net_worth) {
                    this.net_worth = net_worth;
                }
            }
        }
    }

}
