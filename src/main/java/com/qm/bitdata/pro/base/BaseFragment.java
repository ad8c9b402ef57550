/*
 * Base for app fragments that loads data lazily and bundles shared helpers. onCreateView builds
 * the view through initView. setUserVisibleHint, onHiddenChanged and onResume all feed visibility
 * into onVisible. lazyLoad then calls initData once, only when the view is prepared, the fragment
 * is visible and the first load is still pending. httpRequest sends a request whose callback
 * forwards to the overridable onSuccess, onError and onAfter hooks; a reply code of 60002 first
 * fetches a new account token, and a successful refresh calls reLoad with the request id. The rest
 * wraps navigation with fast-click guards and animations, toasts, a loading dialog, customer chat
 * entry and a settings prompt for missing permissions.
 */
package com.qm.bitdata.pro.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cn.udesk.UdeskSDKManager;

import com.elvishew.xlog.XLog;
import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountUserLoginBean;
import com.qm.bitdata.pro.business.position.fragment.PositionFragment;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.NetUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.NetworkDialog;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    /**
     * Reset to true in onCreateView, so a fragment whose view is recreated loads its data again.
     */
    public boolean isFirstLoad = true;
    protected View view;
    /**
     * 是否对用户可见
     */
    public boolean isVisible;

    /**
     * 标志位，View是否初始化完成，保证只初始化一次
     */
    public boolean isPrepared;
    /**
     * Written only by httpRequest, which then passes it to the callback's constructor.
     */
    private boolean mIsShowProcess;
    protected Activity context;
    protected LayoutInflater inflater;
    /**
     * Theme preference read from SPUtils in onCreateView, defaulting to LightMode.
     */
    protected String NightOrLight;
    private NetworkDialog dialog;
    Toast toast = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // requireActivity does not throw here because attachment has already happened. context is
        // also set again in onCreateView and onResume.
        this.context = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        isFirstLoad = true;
        context = requireActivity();
        // initView runs before isPrepared is set, so lazyLoad cannot reach initData before the
        // view exists.
        view = initView(inflater, container, savedInstanceState);
        NightOrLight = SPUtils.get(context, "NightOrLight", "LightMode").toString();
        isPrepared = true;
        isTradingVersion = isTradingVersion();
        // Covers visibility that arrived before the view existed. Example: a ViewPager sets the
        // hint true first, so lazyLoad returned because isPrepared was false; this call now loads
        // the data.
        lazyLoad();
        return view;
    }


    private boolean isTradingVersion;

    /**
     * 是否是交易版本
     */
    private boolean isTradingVersion() {
        // True only for an exact package name match.
        return context.getPackageName().equals("com.qm.bitdata.pro");
    }

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide through a fragment transaction report here. Showing again calls onVisible,
        // which loads only if the first load has not happened yet.
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        context = requireActivity();
        // Fragments outside a ViewPager keep the default hint of true, so this is how they reach
        // onVisible and their first load. PositionFragment gets this call only until its first
        // load; other fragments get onVisible on every resume.
        if (getUserVisibleHint()) {

            if (!(this instanceof PositionFragment) || isFirstLoad) {
                setUserVisibleHint(true);
            }
        }
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void lazyLoad() {
        // All three must hold: view built, fragment visible and data not yet loaded. isFirstLoad
        // is cleared before initData, so a second visible signal during loading does not start
        // another load.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        initData();
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void onInvisible() {
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    public void showToast(String message) {
        // A null or empty message shows nothing. Each call builds a new centered toast from a
        // custom layout.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.normal_toast_layout, null);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);
        text.setAlpha(0.68f);
        Toast toastStart = new Toast(context);

        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(layout);
        toastStart.show();
    }

    public void showCustomtoast() {
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_no_network_layout, null);
        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        layout.findViewById(R.id.parent_layout).setAlpha(0.8f);
        toastStart.setView(layout);
        toastStart.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses may register with EventBus. The check lets fragments that never registered be
        // destroyed without an unregister call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }



    /**
     * Fragment 的Activity是否可见
     *
     * @return
     */
    protected boolean isVisibleToUser() {
        // Returns true only if this fragment and every ancestor fragment are visible and the host
        // activity reports isStateEnable. The casts require the parent fragment to be a
        // BaseFragment and the host to be a BaseAcyivity; anything else throws ClassCastException.
        if (context == null) return false;
        if (this.getParentFragment() != null) {
            return isVisible && ((BaseFragment) this.getParentFragment()).isVisibleToUser() && ((BaseAcyivity) context).isStateEnable();
        }
        return isVisible && ((BaseAcyivity) context).isStateEnable();
    }

    /**
     * @param agent_id 访问入口
     */
    protected void entryUdeskIm(String agent_id) {
        // Four cases. A non-empty agent id is set on the chat builder. The customer identifier is
        // the stored user id when logged in, otherwise the padded MD5 of the Android id. Both
        // identifiers get "2" appended.
        if (!TextUtils.isEmpty(agent_id)) {
            if (AppConstantUtils.isLogin(context)) {
                UdeskSDKManager.getInstance().entryChat(context.getApplicationContext(), ConstantInstance.getInstance().getBuilder().setAgentId(agent_id, true).build(), (String) SPUtils.get(context, "id", "") + "2");

            } else {
                UdeskSDKManager.getInstance().entryChat(context.getApplicationContext(), ConstantInstance.getInstance().getBuilder().setAgentId(agent_id, true).build(), HeaderUtils.fillMD5(StringUtils.md5(HeaderUtils.getAndroidId(context))) + "2");
            }
        } else {
            if (AppConstantUtils.isLogin(context)) {
                UdeskSDKManager.getInstance().entryChat(context.getApplicationContext(), ConstantInstance.getInstance().getBuilder().build(), (String) SPUtils.get(context, "id", "") + "2");

            } else {
                UdeskSDKManager.getInstance().entryChat(context.getApplicationContext(), ConstantInstance.getInstance().getBuilder().build(), HeaderUtils.fillMD5(StringUtils.md5(HeaderUtils.getAndroidId(context))) + "2");
            }
        }

    }

    public void showLoading() {
        // Nothing is shown while offline. The dialog is created once, then reused, and is never
        // shown twice at the same time.
        if (NetUtils.isConnected(context)) {
            if (dialog == null) {
                dialog = new NetworkDialog(context);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void getAccountUserLogin(final int what) {
        // A status of 200 with data stores the new token and calls reLoad with the same what, so a
        // subclass can repeat the request that needed it. Other replies and any exceptions are
        // dropped.
        DialogCallback<BaseResponse<AccountUserLoginBean>> callback = new DialogCallback<BaseResponse<AccountUserLoginBean>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<AccountUserLoginBean> commonBeanbase, Call call, Response response) {
                try {
                    if (commonBeanbase.status == 200) {
                        AccountUserLoginBean base = commonBeanbase.data;
                        if (base != null) {
                            ConstantInstance.getInstance().setAccountUserLogin(base.getToken());
                            BaseFragment.this.reLoad(what);
                        }
                    }

                } catch (Exception e) {
                }
            }


        };
        HomeRequest.getInstance().getAccountUserLogin(getActivity(), null, callback);
    }

    /**
     * Typed as BaseAcyivity's listener interface, not the OnUserTokenListener declared at the end
     * of this class.
     */
    private BaseAcyivity.OnUserTokenListener mOnUserTokenListener;

    /**
     * Empty hook; override it to repeat the request identified by what after a token refresh.
     */
    protected void reLoad(int what) {

    }


    public void getAccountUserLogin() {

        // Requests only when logged in. A 200 reply with data stores the token and notifies the
        // registered listener. A non-200 reply with code 20106 opens the login screen and posts
        // BACK_TO_FIRST_PAGE on EventBus.
        DialogCallback<BaseResponse<AccountUserLoginBean>> callback = new DialogCallback<BaseResponse<AccountUserLoginBean>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<AccountUserLoginBean> commonBeanbase, Call call, Response response) {
                try {
                    if (commonBeanbase.status == 200) {
                        AccountUserLoginBean base = commonBeanbase.data;
                        if (base != null) {
                            ConstantInstance.getInstance().setAccountUserLogin(base.getToken());
                            if (mOnUserTokenListener != null) {
                                mOnUserTokenListener.UserTokenListener();
                            }

                        }
                    } else {
                        if(commonBeanbase.code == 20106){
                            context.startActivity(new Intent(context, LoginRegistActivity.class));
                            EventBus.getDefault().post(new MessageEvent("BACK_TO_FIRST_PAGE"));
                        }
                    }


                } catch (Exception e) {
                }
            }


        };
        if (AppConstantUtils.isLogin(context)) {
            HomeRequest.getInstance().getAccountUserLogin(getActivity(), null, callback);
        }
    }

    public void setOnUserTokenListener(BaseAcyivity.OnUserTokenListener onUserTokenListener) {
        this.mOnUserTokenListener = onUserTokenListener;
    }

    protected void httpRequest(Activity activity, String requestName, String url, HttpParams httpParams, final int what, boolean isShowProcess) {
        mIsShowProcess = isShowProcess;
        DialogCallback<BaseResponse<Object>> mDialogCallback = new DialogCallback<BaseResponse<Object>>(context, mIsShowProcess) {
            @Override
            public void onSuccess(BaseResponse<Object> baseBeanbase, Call call, Response response, int id) {
                try {
                    // Code 60002 starts a token refresh for this request id, and the response is
                    // still passed on to onSuccess. A successful refresh later calls reLoad with
                    // the same id.
                    if (60002 == baseBeanbase.code) {
                        getAccountUserLogin(id);
                    }
                    BaseFragment.this.onSuccess(baseBeanbase, id);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
                // The callback's own error handling runs first, then the fragment hook.
                BaseFragment.this.onError(e, id);
            }

            @Override
            public void onAfter(BaseResponse<Object> t, Exception e, int id) {
                super.onAfter(t, e, id);
                BaseFragment.this.onAfter(t, e, id);
            }

            @Override
            public void onSuccess(BaseResponse<Object> baseBeanbase, Call call, Response response) {
            }
        };


        GenericRequestManager.getInstance().dataRequestByParamsOrNull(url, activity, requestName, httpParams, mDialogCallback, what);
    }

    /**
     * 请求成功
     *
     * @param baseBeanbase
     * @param what
     */
    public void onSuccess(BaseResponse<Object> baseBeanbase, int what) {
    }

    /**
     * 请求失败
     *
     * @param e
     * @param what
     */
    public void onError(Exception e, int what) {

    }

    /**
     * 请求结束后
     *
     * @param t
     * @param e
     * @param id
     */
    public void onAfter(BaseResponse<Object> t, Exception e, int id) {

    }

    /**
     * 从这个activity跳转到另一个activity
     *
     * @param cla     要跳转的activity
     * @param bundle  跳转的activity存放在Intent中的consts
     * @param ifclose 是否关闭当前activity
     */
    public void startActivity(final Class<? extends Activity> cla,
                              Bundle bundle, final boolean ifclose) {
        // Does nothing when ConstantInstance reports a fast click. Otherwise it starts through the
        // host activity, plays the slide-in animation and finishes the host when ifclose is true.
        if (ConstantInstance.getInstance().isNotFastClick()) {
            Intent intent = new Intent(context, cla);
            if (bundle != null) {
                intent.putExtras(bundle); // 将consts存放到Intent中
            }
            context.startActivity(intent); // 打开这个Intent
            context.overridePendingTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out);
            if (ifclose) {
                context.finish();
            }
        }
    }
    /**
     * 从这个activity跳转到另一个activity
     *
     * @param cla     要跳转的activity
     * @param key,value     跳转的activity存放在Intent中的consts
     * @param ifclose 是否关闭当前activity
     */
    public void startActivity(final Class<? extends Activity> cla,
                              String key, String value, final boolean ifclose) {
        if (ConstantInstance.getInstance().isNotFastClick()) {
            Intent intent = new Intent(context, cla);
            // The extra is added only when key and value are both non-null.
            if (key != null && value!=null) {
                intent.putExtra(key,value); // 将consts存放到Intent中
            }
            // This resolves to Fragment.startActivity(Intent), not to one of the overloads here.
            startActivity(intent);
            context.overridePendingTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out);
            if (ifclose) {
                context.finish();
            }
        }
    }

    /**
     * 从这个activity跳转到另一个activity
     *
     * @param cla     要跳转的activity
     * @param key,value     跳转的activity存放在Intent中的consts
     * @param ifclose 是否关闭当前activity
     */
    public void startActivity(final Class<? extends Activity> cla,
                              String key, boolean value, final boolean ifclose) {
        if (ConstantInstance.getInstance().isNotFastClick()) {
            Intent intent = new Intent(context, cla);
            // Only the key is checked before the boolean is added.
            if (key != null ) {
                intent.putExtra(key,value); // 将consts存放到Intent中
            }
            startActivity(intent);
            context.overridePendingTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out);
            if (ifclose) {
                context.finish();
            }
        }
    }
    /**
     * 从这个activity跳转到另一个activity
     *
     * @param cla     要跳转的activity
     * @param key,StringArrayList     跳转的activity存放在Intent中的consts
     * @param ifclose 是否关闭当前activity
     */
    public void startActivity(final Class<? extends Activity> cla,
                              String key, ArrayList<String> StringArrayList, final boolean ifclose) {
        if (ConstantInstance.getInstance().isNotFastClick()) {
            Intent intent = new Intent(context, cla);
            if (key != null ) {
                // Only the key is checked, so a null list is still put into the Intent.
                intent.putStringArrayListExtra(key,StringArrayList); // 将consts存放到Intent中
            }
            startActivity(intent);
            context.overridePendingTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out);
            if (ifclose) {
                context.finish();
            }
        }
    }
    /**
     * 从这个activity跳转到另一个activity 带回调
     *
     * @param clas        要跳转的activity
     * @param requestCode
     * @param bundle      跳转的activity存放在Intent中的consts
     */
    public void startActivityForResult(final Class<? extends Activity> clas,
                                       int requestCode, Bundle bundle) {
        if (ConstantInstance.getInstance().isNotFastClick()) {
            Intent intent = new Intent(context, clas);
            if (bundle != null) {
                intent.putExtras(bundle); // 将consts存放到Intent中
            }
            // Uses Fragment.startActivityForResult, so the result comes back to this fragment's
            // onActivityResult.
            startActivityForResult(intent, requestCode);
            context.overridePendingTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out);
        }
    }

    /**
     * 显示没有执行必须的权限异常提醒对话框
     */
    protected void showMissingPermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);

        // 拒绝
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        XLog.e("BaseFragment#showMissingPermissionDialog:取消");
                    }
                });
        builder.setPositiveButton(R.string.setting,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        XLog.e("BaseFragment#showMissingPermissionDialog:前往设置");
                        startAppSettings();
                    }
                });

        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    protected void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens this app's details page in system settings.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        startActivity(intent);
    }
    /** 退出当前的activity */
    public void finishActivity() {
        context.finish();
        // Plays the reverse of the animation used when opening screens from here.
        context.overridePendingTransition(R.anim.comm_scale_in, R.anim.comm_slide_out_to_right);
    }

    public interface OnUserTokenListener {
        void UserTokenListener();
    }
}
