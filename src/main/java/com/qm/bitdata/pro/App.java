/*
 * Acts as the Android Application object for the app. In the main process only, onCreate sets up
 * push, in-app messaging, crash reporting, HTTP, the X5 web kernel and the refresh-widget text,
 * then loads the logged-in user's saved exchange key records into keyInfoList. Language handling
 * runs in attachBaseContext, onConfigurationChanged and onCreate, and the first two re-apply the
 * localized refresh header and footer strings. Later login and key changes arrive as EventBus
 * messages on the main thread; Event reloads the key records through isContentKeyInfo and posts a
 * matching reply. Other classes reach the shared fields through getInstance.
 */
package com.qm.bitdata.pro;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.udesk.UdeskSDKManager;

import com.google.gson.reflect.TypeToken;
import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.model.HttpHeaders;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.entity.NotificationClickEventReceiver;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StorageUtil;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.gesture.util.ACache;
import com.qm.bitdata.pro.listener.ForegroundCallbacks;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.CrashManager;
import com.qm.bitdata.pro.utils.EncodeUtil;
import com.qm.bitdata.pro.utils.FileUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SDCardUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.TypeFaceUtils;
import com.qm.bitdata.pro.utils.XLogManager;
import com.qm.bitdata.proNew.fcm.FCMHelper;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.internal.tls.OkHostnameVerifier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import udesk.core.LocalManageUtil;

public class App extends Application {
    /**
     * Read in onCreate from the "id" preference, with "" passed as the default value.
     */
    private String id;//用户id
    /**
     * Created only in the main-process branch of onCreate, so it stays null in any other process;
     * the callbacks in registerActivityListener add and remove entries here.
     */
    private List<Activity> activities;
    private ACache aCache;
    /**
     * All stored key records, keyed by user id; each value is that user's inner map of KeyInfo,
     * whose entries are re-put under exchange id joined with account id when isContentKeyInfo
     * converts keys.
     */
    private HashMap<String, LinkedHashMap<String, KeyInfo>> mapHashMap;
    /**
     * The current user's inner map taken out of mapHashMap; it is the same object held there, so
     * puts into it change what is serialized from mapHashMap.
     */
    private LinkedHashMap<String, KeyInfo> map;
    /**
     * Flat copy of map's values; every isContentKeyInfo call clears it first, so it is empty
     * whenever no user is logged in or nothing is stored.
     */
    public List<KeyInfo> keyInfoList;

    public String getMmd5Id() {
        return Mmd5Id;
    }

    public void setMmd5Id(String mmd5Id) {
        Mmd5Id = mmd5Id;
    }

    private String Mmd5Id;//用户id md5
    /**
     * CopyOnWriteArrayList lets other threads iterate the host list while it is being replaced or
     * appended to; this class itself never writes it.
     */
    public CopyOnWriteArrayList<String> socketIpList = new CopyOnWriteArrayList<>();
    public boolean needUpdateSocketHost = false;
    public ArrayList<MoneyTableBean> mList;//钱包币种列表
    public ArrayList<MoneyTableBean> mNoChangeList;//未改动的钱包币种列表

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public ArrayList<MoneyTableBean> getWalletList() {
        return mList;
    }

    public void setWalletList(ArrayList<MoneyTableBean> list) {
        this.mList = list;
    }

    public ArrayList<MoneyTableBean> getWalletNoChangeList() {
        return mNoChangeList;
    }

    public void setNoChangeWalletList(ArrayList<MoneyTableBean> list) {
        this.mNoChangeList = list;
    }

    /**
     * Assigned at the top of onCreate, before the process check, so it is set in every process.
     */
    private static App appInstance;

    /**
     * Returns the instance that onCreate recorded; other classes use it to reach the public fields
     * and getters here.
     */
    public static App getInstance() {
        if (appInstance == null) {
            synchronized (App.class) {
                if (appInstance == null) {
                    appInstance = new App();
                }
            }
        }
        return appInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;

        String processName = getCurrentProcessName(this);
        String packageName = this.getPackageName();
        // Any process whose name differs from the package name, including a null name when the
        // lookup fails, returns at once, so none of the setup runs there, not even the language,
        // registration-id and logging steps after this block.
        if (!packageName.equals(processName)) {
            return;
        } else {
            aCache = ACache.get(getApplicationContext());
            activities = new ArrayList<>();
            HttpHeaders.setUserAgent("BitDATA;Android " + Build.VERSION.RELEASE + " " + Build.BRAND + " " + Build.MODEL + ";");
            TypeFaceUtils.init(this);

            // The setId call below assigns the same field again, because appInstance is already
            // this object.
            id = (String) SPUtils.get(App.this, "id", "");
            //设置为全局
            App.getInstance().setId(id);

            SDCardUtils.appContext = App.this.getApplicationContext();

            initClassicsHeader();

            L.e("id====oncreate" + id);
            //初始化极光推送
            initPush();
            StorageUtil.init(this, null);

            FCMHelper.INSTANCE.initFCM(this, true);
            JMessageClient.setDebugMode(L.isDebug);
            JMessageClient.init(this, true);
            // Built only for what its constructor does; the reference is not kept.
            new NotificationClickEventReceiver(getApplicationContext());

            HeaderUtils.setHeader(this);
            initAppStatusListener();
            initX5();
            // NoHttp is set up to check HTTPS host names with OkHttp's standard hostname verifier.
            InitializationConfig config = InitializationConfig.newBuilder(getApplicationContext())
                    .hostnameVerifier(OkHostnameVerifier.INSTANCE).build();
            NoHttp.initialize(config);
            resolveNPhoto();

            // EventBus rejects a second register of the same subscriber, so the check keeps a
            // repeat call from failing.
            if (!EventBus.getDefault().isRegistered(App.this)) {
                EventBus.getDefault().register(App.this);
            }

            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(App.this);
            strategy.setAppVersion(AppConstant.getVersionName(this));
            CrashReport.initCrashReport(getApplicationContext(), AppConstant.getBuglyId(this), L.isDebug, strategy);
            // Event relies on keyInfoList, map and mapHashMap, which initKeyInfo creates here
            // after registration; no message can be delivered before that, because both run on the
            // main thread in this method.
            initKeyInfo();
            HeaderUtils.putTag(this, "");
        }

        //设置语言类型
        LocalManageUtil.setApplicationLanguage(this);
        // The JPush registration id is handed to the Udesk SDK so customer-service pushes can
        // reach this device.
        String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        L.e("rid====" + registrationId);
        UdeskSDKManager.getInstance().setRegisterId(this, registrationId);
        XLogManager.getInstance(this).initXLog();
    }

    /**
     * Matches this process id against the running-process list; it returns null when the list is
     * null or no entry matches, and onCreate then treats the process as not the main one.
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * The header and footer text fields are static and shared by every refresh view, so they must
     * be filled again whenever the locale changes, which is why attachBaseContext and
     * onConfigurationChanged call this too.
     */
    private void initClassicsHeader() {
        //设置xml中传过来的多语言
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.smart_refresh_header_failed);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.smart_refresh_header_finish);
        ClassicsHeader.REFRESH_HEADER_LOADING = getString(R.string.smart_refresh_header_loading);
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.smart_refresh_header_pulling);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.smart_refresh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.smart_refresh_header_release);
        ClassicsHeader.REFRESH_HEADER_SECONDARY = getString(R.string.smart_refresh_header_secondary);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.smart_refresh_header_update);

        //上拉加载更多
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.smart_refresh_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.smart_refresh_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.smart_refresh_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.smart_refresh_footer_nothing);
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.smart_refresh_footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.smart_refresh_footer_refreshing);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.smart_refresh_footer_release);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The system language is saved from base before the context is attached.
        LocalManageUtil.saveSystemCurrentLanguage(base);
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(base);
        // getString works at this point because super.attachBaseContext above has already attached
        // the base context.
        initClassicsHeader();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the app's chosen language after a system configuration change, then refills
        // the refresh strings so they match it.
        LocalManageUtil.onConfigurationChanged(getApplicationContext());
        initClassicsHeader();
    }

    /**
     * 记录已创建且未销毁的activity
     */
    private void registerActivityListener() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Added on creation; onActivityDestroyed removes only activities still in the
                // list.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activities != null || !activities.isEmpty()) {
                    if (activities.contains(activity)) {
                        activities.remove(activity);
                    }
                }
            }
        });
    }

    /**
     * 初始化用户密钥信息  登录状态下拿到本地保存的密钥信息
     */
    private void initKeyInfo() {
        // Fresh containers, so the first isContentKeyInfo call starts from empty maps.
        keyInfoList = new ArrayList<>();
        mapHashMap = new HashMap<>();
        map = new LinkedHashMap<>();
        isContentKeyInfo();
    }

    /**
     * 判断keyInfo是否存在
     *
     * @return 已登录且当前用户有保存的keyInfo时为true
     */
    private boolean isContentKeyInfo() {
        // Cleared before any early return, so a false result always leaves the list empty rather
        // than holding the previous user's records.
        keyInfoList.clear();
        if (!AppConstantUtils.isLogin(App.this)) {
            return false;
        }
        boolean flag = false;
        String strSPMap = SPUtils.getKeyInfoMap(this);
        if (!TextUtils.isEmpty(strSPMap)) {
            // The TypeToken carries the full generic type, so Gson builds KeyInfo values inside
            // the nested maps instead of plain maps.
            Type type = new TypeToken<HashMap<String, LinkedHashMap<String, KeyInfo>>>() {
            }.getType();
            mapHashMap = (HashMap) GsonConvertUtil.fromJson(strSPMap, type);
        } else {
            return false;
        }
        // This local id comes from SPUtils.getUserid and hides the id field inside this method.
        String id = SPUtils.getUserid(this);
        if (mapHashMap.containsKey(id)) {
            map = mapHashMap.get(id);
        } else {
            return false;
        }
        // A user entry that exists but holds no records counts the same as having none.
        if (map.size() == 0) {
            return false;
        }
        for (KeyInfo keyInfo : map.values()) {
            keyInfoList.add(keyInfo);
        }
        for (int i = 0; i < keyInfoList.size(); i++) {
            KeyInfo keyInfo = keyInfoList.get(i);
            String desKey = SPUtils.getDesKey(this);
            String desHistoryKey = SPUtils.getDesHistoryKey(this);
            String access_key = keyInfo.getAccess_key();
            String secret_key = keyInfo.getSecret_key();
            //按历史des密匙解密 然后再按当前des密匙加密
            if (access_key.equals("--")) {
                access_key = EncodeUtil.decryptMode(access_key, desHistoryKey);
                access_key = EncodeUtil.encryptMode(access_key, desKey);
                keyInfo.setAccess_key(access_key);
                flag = true;
            }
            if (secret_key.equals("--")) {
                secret_key = EncodeUtil.decryptMode(secret_key, desHistoryKey);
                secret_key = EncodeUtil.encryptMode(secret_key, desKey);
                keyInfo.setSecret_key(secret_key);
                flag = true;
            }
        }
        // Runs only when at least one key was converted: each record is put back into map, the
        // same object stored in mapHashMap, and the whole mapHashMap is then written both to
        // preferences and to the file for this user id.
        if (flag) {
            for (int i = 0; i < keyInfoList.size(); i++) {
                KeyInfo keyInfo = keyInfoList.get(i);
                map.put(keyInfo.getExchange_id() + keyInfo.getAccount_id(), keyInfo);
            }
            //保存map
            String json = GsonConvertUtil.toJson(mapHashMap);
            SPUtils.putKeyInfoMap(this, GsonConvertUtil.toJson(mapHashMap));
            FileUtils.saveKeyiInfo(id, json);
        }
        // True means logged in with at least one stored record, whether or not any key was
        // converted.
        return true;
    }

    /**
     * 访问图片不匹配的问题
     */
    private void resolveNPhoto() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }


    /**
     * One shared LayoutParams object: every caller of getMywmParams gets this same instance and
     * changes it in place.
     */
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

    public WindowManager.LayoutParams getMywmParams() {
        return wmParams;
    }


    /*
     * @desc 监听app切换到前台和切换到后台
     */

    private void initAppStatusListener() {
        // On foreground the event is posted, the flag set and the socket reconnected; on
        // background the flag is cleared, the event posted and the current time in milliseconds
        // stored as a string.
        ForegroundCallbacks.init(this).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                XLogManager.i("App:应用切换到前台");
                EventBus.getDefault().post(new MessageEvent("on_Became_Foreground"));
                ConstantInstance.getInstance().setForeOrBack(true);
                WsManagerUtils.INSTANCE.reConnect();

            }

            @Override
            public void onBecameBackground() {
                XLogManager.i("App:应用切换到后台");
                ConstantInstance.getInstance().setForeOrBack(false);
                EventBus.getDefault().post(new MessageEvent("on_Became_Background"));
                ConstantInstance.getInstance().setBecameBackgroundtime(System.currentTimeMillis() + "");

            }
        });
    }

    /**
     * 腾讯 TBS 插件
     * x5内核初始化
     */
    private void initX5() {


        // The callback only logs whether the X5 view initialized; a false result changes nothing
        // here.
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
                L.e("arg0====" + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), callback);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so on real devices this unregister
        // does not run.
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    private void initPush() {
        // index plays two roles: the default remind mode when none is stored, and the id under
        // which the notification builder is registered below.
        int index = 1;
        int anInt = (int) SPUtils.get(this, "remind_mode", index);
        CrashManager.install(getApplicationContext());
        GenericRequestManager.initialize(this);
        JPushInterface.setDebugMode(L.isDebug);
        JPushInterface.init(this);
        //自定义推送通知栏样式
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        //按提醒方式以声音或震动展示
        builder.notificationDefaults = anInt == 1 ? Notification.DEFAULT_SOUND : Notification.DEFAULT_VIBRATE;
        JPushInterface.setPushNotificationBuilder(index, builder);
        UdeskSDKManager.getInstance().isShowLog(L.isDebug);
    }

    public List<KeyInfo> getKeyInfoList() {
        return keyInfoList;
    }

    /**
     * Runs on the main thread, and each recognized message reloads the key records before posting
     * a reply, so listeners of the reply read an updated keyInfoList. delete_key_info first clears
     * the cached trade base info. login_success empties all three containers before reloading,
     * because isContentKeyInfo replaces map and mapHashMap only on its success paths and would
     * otherwise leave the previous user's records in them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("add_key_info".equals(event.getMessage())) {
            isContentKeyInfo();
            EventBus.getDefault().post(new MessageEvent("add_key_info_success"));
        }

        if ("delete_key_info".equals(event.getMessage())) {
            //清除缓存
            CacheUtil.clearTradeBaseInfo(this);
            isContentKeyInfo();
            EventBus.getDefault().post(new MessageEvent("delete_key_info_success"));
        }

        if ("login_out".equals(event.getMessage())) {
            isContentKeyInfo();
            EventBus.getDefault().post(new MessageEvent("check_login_out"));
        }

        if ("login_success".equals(event.getMessage())) {
            keyInfoList.clear();
            map.clear();
            mapHashMap.clear();
            isContentKeyInfo();
            EventBus.getDefault().post(new MessageEvent("check_login_success"));
        }
    }

    /**
     * 未捕获异常处理器，不做任何处理
     */
    public Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
        }
    };
}
