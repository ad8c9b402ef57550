/*
 * Shows the user's total asset balance above a two-tab pager (coin account and financial account),
 * with buttons that open coin selection, fund transfer or login. `initData` finds the views,
 * builds the pager and tabs and requests the balance through `getAccountIndex`. The balance is
 * requested again each time the fragment becomes visible and each time a tab is selected. A static
 * hide flag and the last response let the eye button mask or restore the numbers without a new
 * request. EventBus events from other screens switch tabs, refresh the balance or rebuild the
 * page, and the guide dialogs chain through their dismiss callbacks.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.ChooseCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FundsTransferActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.OtcInfoBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ClearAssetsFinishSuccessEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.FundsTransferFinishEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ReFreshAssetsAllEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.RefreshAssetsDetailEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.AssetsDetailGuideStepFourDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.AssetsDetailGuideStepOneDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.AssetsDetailGuideStepThreeDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.AssetsDetailGuideStepTwoDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.AssetsGuideDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.AssetsGuideItem;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.event.VideoFinishEvent;
import com.qm.bitdata.pro.business.wallet.event.HideAssetEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.facelivestill.LivingBodyManager;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.proNew.business.depositTreasure.FinancialAccountFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 资产分布页面
 */
public class AssetsDetailFragment extends com.qm.bitdata.pro.base.BaseFragment implements
        AssetsDetailGuideStepOneDialog.onOneDismissListener,
        AssetsDetailGuideStepThreeDialog.onTwoDismissListener,
        AssetsDetailGuideStepTwoDialog.onOneDismissListener,
        AssetsDetailGuideStepFourDialog.onTwoDismissListener, PermissionUtils.PermissionCallbacks {

    private static final String TAG = "AssetsDetailFragment";
    private AssetsDetailGuideStepOneDialog mDialogOne;

    /**
     * Static, so one value is shared by every instance for the life of the process. The balance
     * callback reads it too, so a fresh response stays masked while it is set.
     */
    public static boolean mIsHideNum = false;
    /**
     * The adapter reads `mTitle` and `mFragmentList` directly, so changing those lists changes
     * what the pager reports.
     */
    private MyAdapter mMyAdapter;
    private ArrayList<String> mTitle;
    private ArrayList<Fragment> mFragmentList;
    private SlidingTabLayout stlToolBar;
    private ViewPager mViewpager;
    private Button mBtMoneyTrade, mBtTakeCoin, mBtTransfer;
    private ImageView mIvEye, mIvBack;
    private TextView mTvAllAssetsCoin;
    private TextView mTvAllAssetsMoney;
    /**
     * `mUnitSign` starts empty, so the converted amount shows no currency sign until
     * `getAccountIndex` matches USD or CNY.
     */
    private String mUnit, mUnitSign = "";
    private String mLanguage;
    /**
     * Passed as the "from" extra to `ChooseCoinActivity` by the take-coin button.
     */
    private String from_take_coin = "AssetsDetailFragment";
    /**
     * Passed as the "from" extra by the fiat trade button; it is also the starting value of
     * `topTargetFrom`.
     */
    private String from_fill_coin = "HomePageFragment";

    private View mView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent and kept in `mView`, because `initData` looks up
        // every child view through it.
        mView = inflater.inflate(R.layout.activity_assets_detail, null);
        // EventBus throws if the same subscriber is registered twice, so registration happens only
        // when this instance is not registered yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    public static AssetsDetailFragment getInstance() {
        return new AssetsDetailFragment();
    }

    @Override
    protected void initData() {
        // The stored language, or the device language if none is stored, later decides the
        // step-four guide mode and whether the partner tab can be selected.
        mLanguage = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        mIvEye = mView.findViewById(R.id.iv_eye);
        mTvAllAssetsCoin = mView.findViewById(R.id.tv_all_assets_coin);
        mTvAllAssetsMoney = mView.findViewById(R.id.tv_all_assets_money);
        mBtMoneyTrade = mView.findViewById(R.id.bt_money_trade);
        mBtTakeCoin = mView.findViewById(R.id.bt_take_coin);
        mBtTransfer = mView.findViewById(R.id.bt_transfer);
        stlToolBar = mView.findViewById(R.id.stlToolbar);
        mViewpager = mView.findViewById(R.id.viewpager);

        mIvEye.setOnClickListener(mOnClickFastListener);
        mBtMoneyTrade.setOnClickListener(mOnClickFastListener);
        mBtTakeCoin.setOnClickListener(mOnClickFastListener);
        mBtTransfer.setOnClickListener(mOnClickFastListener);
        // The marker is written before the guide is shown, so the guide appears only while the
        // preference is empty, even if it is closed early.
        if (TextUtils.isEmpty(((String) SPUtils.get(context, Constant.ASSETS_DETAIL_DIALOG_HAS_SHOW, "")))) {
            SPUtils.put(context, Constant.ASSETS_DETAIL_DIALOG_HAS_SHOW, "assetsDetailGuideDialog_has_show");//执行一次展示完成
            showGuideDialog();
        }
        // The 1 given here matches the `getFromPage() == 1` check in the `VideoFinishEvent`
        // handler, which starts the face check on this manager.
        livingBodyManager = new LivingBodyManager(context, 1, new MyLivingBodyCallback());
        mTitle = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mTitle.add(getResources().getString(R.string.title_coin_account));
        mTitle.add(getResources().getString(R.string.title_financial_account));
        mFragmentList.add(new CoinAcountFragment());
        mFragmentList.add(new FinancialAccountFragment());

        // A child fragment manager is used because the pages are nested inside this fragment.
        mMyAdapter = new MyAdapter(getChildFragmentManager());
        mViewpager.setAdapter(mMyAdapter);
        mViewpager.addOnPageChangeListener(onPageChangeListener);
        initCommonTablayout();
        // The first balance request happens here, before the fragment is visible; `onVisible`
        // requests it again.
        getAccountIndex();
        // With two titles the limit is 1, so both pages stay loaded and switching tabs never
        // recreates them.
        mViewpager.setOffscreenPageLimit(mTitle.size() - 1);  //设置预加载页数
        stlToolBar.setCurrentTab(0);
        // Resets the assets type on the shared singleton each time the page is built or rebuilt.
        ConstantInstance.getInstance().setAssetsType("");
    }

    /**
     * Each time the fragment becomes visible, the header balance is fetched again and the child
     * pages are told to refresh.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        refreshAssets();
    }

    /**
     * Holds the last successful response, so the eye button can show the numbers again without a
     * new request.
     */
    private OtcInfoBean mOtcInfoBean;
    private static final int USER_INFO_GET_TOKEN = 3;
    private static final int USER_INFO_CHECK_FACE = 4;

    /**
     * 获取C2C账户信息
     */
    private void getAccountIndex() {
        // The unit is re-read on every call. mUnitSign changes only for USD or CNY. Any other unit
        // keeps the previous sign, which is empty before the first match.
        mUnit = SPUtils.get(context, "system_unit", "USD").toString();
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        }
        // Status 200 fills the header, and error codes are handled after it. Code 60002 refreshes
        // the account token and repeats the request, 20106 opens login, and any other non-empty
        // message is shown as a toast.
        DialogCallback<BaseResponse<OtcInfoBean>> callback = new DialogCallback<BaseResponse<OtcInfoBean>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<OtcInfoBean> result, Call call, Response response) {
                try {
                    // A 200 response with null data leaves the header text unchanged.
                    if (result.status == 200) {
                        mOtcInfoBean = result.data;
                        if (mOtcInfoBean != null) {
                            // This mask uses four stars, while the eye button writes five, so the
                            // text differs with the path that hid it.
                            if (mIsHideNum) {
                                mTvAllAssetsCoin.setText("****");
                                mTvAllAssetsMoney.setText("≈****");
                            } else {
                                mTvAllAssetsCoin.setText(StringUtils.coinAmountFormat(mOtcInfoBean.getBalance()));
                                // The approximate value is "≈", then the unit sign, then
                                // `balance_view` formatted with `VALUE_PRECISION_8`. For a CNY
                                // unit that is "≈", then `CNY_SIGN`, then the formatted amount.
                                mTvAllAssetsMoney.setText("≈" + mUnitSign + StringUtils.moneyAmountFormat(mOtcInfoBean.getBalance_view(), StringUtils.VALUE_PRECISION_8));
                            }
                        }
                    } else if (60002 == result.code) {//货币Token过期重新登录
                        // After the token is renewed, the listener runs `getAccountIndex` again so
                        // the balance loads with the new token.
                        AssetsDetailFragment.this.getAccountUserLogin();
                        AssetsDetailFragment.this.setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                getAccountIndex();
                            }
                        });
                    } else if (20106 == result.code) {//用户未登录，强制跳转到登陆页
                        Intent intent = new Intent(AssetsDetailFragment.this.context, LoginRegistActivity.class);
                        AssetsDetailFragment.this.startActivity(intent);
                        // Besides opening login, other subscribers are told to go back to the
                        // first page.
                        EventBus.getDefault().post(new MessageEvent("BACK_TO_FIRST_PAGE"));
                    } else if (!TextUtils.isEmpty(result.message)) {
                        AssetsDetailFragment.this.showToast(result.message);
                    }
                } catch (Exception e) {
                    // Any exception in the handler, such as a view or data failure, is only
                    // logged, and the header keeps its old text.
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // The request sends the account token from the shared singleton. The host activity must be
        // a `BaseAcyivity`, or the cast below fails.
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        HomeRequest.getInstance().getAccountIndex((BaseAcyivity) context, params, callback);
    }

    private LivingBodyManager livingBodyManager;

    /**
     * Connects the face-check flow to this fragment's loading indicator and toasts. A successful
     * check opens coin selection with the last chosen `topTargetFrom`.
     */
    class MyLivingBodyCallback implements LivingBodyManager.LivingBodyCallback {

        @Override
        public void onShowLoading() {
            showLoading();
        }

        @Override
        public void onHideLoading() {
            dismissLoading();
        }

        @Override
        public void onCheckSuccess() {
            gotoChooseCoin(topTargetFrom);
        }

        @Override
        public void onError(String err) {
            showToast(err);
        }
    }

    /**
     * Updated by the trade and take-coin buttons before they navigate, and read again when a face
     * check succeeds.
     */
    private String topTargetFrom = from_fill_coin;

    /**
     * Handles each button by comparing the clicked view with the stored references.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(mIvEye)) { //显示隐藏
                // Flips the shared flag and updates only the header here. `HideAssetEvent` lets
                // other subscribers, such as the child pages, mask their values too.
                mIsHideNum = !mIsHideNum;
                if (mIsHideNum) {
                    mIvEye.setImageResource(R.mipmap.wallet_close_eye);
                    mTvAllAssetsCoin.setText("*****");
                    mTvAllAssetsMoney.setText("*****");
                } else {
                    mIvEye.setImageResource(R.mipmap.wallet_open_eye);
                    // If no response has arrived yet, unhiding leaves the masked text in place
                    // until the next successful request.
                    if (mOtcInfoBean != null) {
                        mTvAllAssetsCoin.setText(StringUtils.coinAmountFormat(mOtcInfoBean.getBalance()));
                        mTvAllAssetsMoney.setText("≈" + mUnitSign + StringUtils.moneyAmountFormat(mOtcInfoBean.getBalance_view(), StringUtils.VALUE_PRECISION_8));
                    }
                }
                EventBus.getDefault().post(new HideAssetEvent(mIsHideNum));
            } else if (v.equals(mBtMoneyTrade)) {//法币交易
                // Fiat trade checks for login before opening coin selection. The take-coin branch
                // below opens it without that check.
                if (AppConstantUtils.isLogin(context)) {
                    topTargetFrom = from_fill_coin;
                    gotoChooseCoin(topTargetFrom);
                } else {
                    startActivity(new Intent(context, LoginRegistActivity.class));
                }
            } else if (v.equals(mBtTakeCoin)) {//提币
                topTargetFrom = from_take_coin;
                gotoChooseCoin(topTargetFrom);
            } else if (v.equals(mBtTransfer)) {//划转
                // Transfer opens with BTC preselected, the stored BTC short name and id, and type
                // 1.
                Intent intent = new Intent(context, FundsTransferActivity.class);
                AccountOtcRecordBean.InfoBean infoBean = new AccountOtcRecordBean.InfoBean();
                infoBean.setCoinbase_name(Constant.BTC_SHORT_NAME);
                infoBean.setCoinbase_id(Constant.BTC);
                intent.putExtra("infoBean", infoBean);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }
    };

    /**
     * Every coin-selection path ends here; only the "from" extra tells the target screen which
     * action started it.
     */
    private void gotoChooseCoin(String from) {
        Intent intent = new Intent(context, ChooseCoinActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);
    }


    /**
     * Asks for the camera only, with request code 1, the code `onPermissionsGranted` waits for
     * before it starts the user-level check.
     */
    private void requestCameraStoragePermission() {
        String[] perms = {Manifest.permission.CAMERA};
        PermissionUtils.requestPermissions(this, perms, 1);
    }


    /**
     * Only video-finish events whose page is 1 start the face check; others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VideoFinishEvent event) {
        if (event.getFromPage() == 1) {
            livingBodyManager.startFaceCheck();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed to `PermissionUtils`, which calls `onPermissionsGranted` or
        // `onPermissionsDenied` on this fragment.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (1 == requestCode) {
            //申请打开相机成功
            livingBodyManager.verifyUserLevel();
        }
    }

    /**
     * Any denial, whatever its request code, shows the missing-permission dialog.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showMissingPermissionDialog();
    }

    /**
     * Guide steps chain through their dismiss callbacks: step one leads to two, two to three,
     * three to four. Each step stores a marker under a key that ends with the current user id.
     */
    @Override
    public void oneDismissListener() {
        SPUtils.put(context, Constant.ASSETS_ONE_DIALOG + App.getInstance().getId(), "AssetsDetailGuideStepOneDialog");//执行一次展示完成
        showStepTwoDialog();
    }

    @Override
    public void twoDismissListener() {
        SPUtils.put(context, Constant.ASSETS_TWO_DIALOG + App.getInstance().getId(), "AssetsDetailGuideStepTwoDialog");//执行一次展示完成
        showStepThreeDialog();
    }

    @Override
    public void threeDismissListener() {
        SPUtils.put(context, Constant.ASSETS_THREE_DIALOG + App.getInstance().getId(), "AssetsDetailGuideStepThreeDialog");//执行一次展示完成
        // Step four runs in partner mode when the language is English or the `show_superex`
        // preference is "0"; it defaults to "1" when unset.
        if ("en".equals(mLanguage) || "0".equals(SPUtils.get(context, "show_superex", "1"))) {
            showStepFourDialog(true);
        } else {
            showStepFourDialog(false);
        }

    }

    /**
     * Nothing follows step four; its marker is already written in `showStepFourDialog` when the
     * dialog is shown.
     */
    @Override
    public void fourDismissListener() {

    }

    /**
     * Every guide step gets this value as its "marginTop" argument; it stays 0 because nothing
     * here assigns it.
     */
    private int guideDialogTop = 0;

    /**
     * Step one is created and shown only while `mDialogOne` is null, so later calls do nothing.
     * Steps two to four build a new dialog on each call.
     */
    private void showStepOneDialog() {
        if (mDialogOne == null) {
            mDialogOne = new AssetsDetailGuideStepOneDialog();
            Bundle args = new Bundle();
            args.putInt("marginTop", guideDialogTop);
            mDialogOne.setArguments(args);
            if (!mDialogOne.isVisible()) {
                mDialogOne.show(((BaseAcyivity) context).getFragmentManager(), "AssetsDetailGuideStepOneDialog");
                mDialogOne.setOnOneDismissListener(this);
            }
        }

    }

    private void showStepTwoDialog() {
        AssetsDetailGuideStepTwoDialog dialog = new AssetsDetailGuideStepTwoDialog();
        Bundle args = new Bundle();
        args.putInt("marginTop", guideDialogTop);
        dialog.setArguments(args);
        if (!dialog.isVisible()) {
            dialog.show(((BaseAcyivity) context).getFragmentManager(), "AssetsDetailGuideStepTwoDialog");
            dialog.setOnTwoDismissListener(this);
        }
    }

    private void showStepThreeDialog() {
        AssetsDetailGuideStepThreeDialog dialog = new AssetsDetailGuideStepThreeDialog();
        Bundle args = new Bundle();
        args.putInt("marginTop", guideDialogTop);
        dialog.setArguments(args);
        if (!dialog.isVisible()) {
            dialog.show(((BaseAcyivity) context).getFragmentManager(), "AssetsDetailGuideStepThreeDialog");
            dialog.setOnThreeDismissListener(this);
        }
    }

    /**
     * The flag is passed to the dialog through `setIsPartner`.
     */
    private void showStepFourDialog(boolean dismiss) {
        AssetsDetailGuideStepFourDialog dialog = new AssetsDetailGuideStepFourDialog();
        Bundle args = new Bundle();
        args.putInt("marginTop", guideDialogTop);
        dialog.setArguments(args);
        dialog.setIsPartner(dismiss);
        if (!dialog.isVisible()) {
            dialog.show(((BaseAcyivity) context).getFragmentManager(), "AssetsDetailGuideStepThreeDialog");
            SPUtils.put(context, Constant.ASSETS_FOUR_DIALOG + App.getInstance().getId(), "AssetsDetailGuideStepFourDialog");//执行一次展示完成
            dialog.setOnFourDismissListener(this);
        }
    }

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * The title array given to `SlidingTabLayout` is built from `mTitle`, so tabs and pages stay
     * in the same order.
     */
    private void initCommonTablayout() {
        mTabEntities.clear();
        for (int i = 0; i < mTitle.size(); i++) {
            mTabEntities.add(new TabEntity(mTitle.get(i), 0, 0));
        }
        String[] arr = new String[mTitle.size()];
        for (int i = 0; i < mTitle.size(); i++) {
            arr[i] = mTitle.get(i);
        }
        stlToolBar.setViewPager(mViewpager, arr);
        stlToolBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 4 does not switch pages when `show_superex` is "0"; any other position
                // switches pages.
                if (4 == position) {
                    if ("0".equals(SPUtils.get(context, "show_superex", "1"))) {//合伙人账户入口
                        return;
                    }
                }
                // Switching runs without animation, and `onVisible` then requests the balance
                // again and posts the refresh-all event.
                mViewpager.setCurrentItem(position, false);
                onVisible();//执行onVisible，更新资产信息
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * After a transfer, the page moves to the tab for the target account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FundsTransferFinishEvent event) {
        // "CC_TO_LC" always returns to tab 0. "CC_TO_PC" moves to tab 3 only if the language is
        // not English, `show_superex` is not "0" and there are more than three titles.
        if ("CC_TO_LC".equals(event.getType())) {
            //币币账户划转理财账户
            stlToolBar.setCurrentTab(0, true);
        } else if ("CC_TO_PC".equals(event.getType())) {
            //币币账户划转合作伙伴账户
            if (!"en".equals(mLanguage) && !"0".equals(SPUtils.get(context, "show_superex", "1")) && mTitle.size() > 3) {
                stlToolBar.setCurrentTab(3, true);
            }
        }
    }

    /**
     * Other screens post this event to request the header balance again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshAssetsDetailEvent event) {
        getAccountIndex();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Events can arrive while the fragment is detached, so they are handled only when it is
        // added.
        if (isAdded()) {
            if ("assetsDetailFragment_coin_coin".equals(event.getMessage())) {
                stlToolBar.setCurrentTab(0, true);
            } else if ("assetsDetailFragment_to_partner".equals(event.getMessage()) && mTitle.size() > 3) {
                stlToolBar.setCurrentTab(3, true);
            } else if ("login_success".equals(event.getMessage())) {
                // A login event can arrive before `initData` has found the tab layout, so the view
                // is null-checked first.
                if (stlToolBar != null) {
                    stlToolBar.setCurrentTab(0, false);
                }
            }
        }
    }

    /**
     * Refreshes both the header and, through `ReFreshAssetsAllEvent`, the subscribers that listen
     * for it.
     */
    private void refreshAssets() {
        getAccountIndex();
        EventBus.getDefault().post(new ReFreshAssetsAllEvent());
    }

    /**
     * Rebuilds the page after assets are cleared. The first tab is selected, both lists are
     * emptied, and `initData` refills them, creates a new adapter and manager and requests the
     * balance again. The guide stays hidden because its preference is already set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ClearAssetsFinishSuccessEvent event) {
        stlToolBar.setCurrentTab(0, false);
        if (mTitle != null) {
            mTitle.clear();
        }
        if (mFragmentList != null) {
            mFragmentList.clear();
        }
        initData();
    }

    /**
     * `getCount` follows `mFragmentList.size()`, and titles come from `mTitle` at the same index,
     * so both lists must keep the same length and order.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position);
        }
    }

    private AssetsGuideDialog guideDialog;

    /**
     * The guide dialog is built once with two tips, the coin account first and marked `true`.
     * Later calls reuse it and restart from index 0 if it is not already showing.
     */
    private void showGuideDialog() {
        if (guideDialog == null) {
            guideDialog = new AssetsGuideDialog(requireContext());

            List<AssetsGuideItem> tips = new ArrayList<>(4);
            tips.add(new AssetsGuideItem(getString(R.string.title_coin_account), getString(R.string.assets_detail_to_coin_transfer_trade), true));
            tips.add(new AssetsGuideItem(getString(R.string.title_financial_account), getString(R.string.financial_tip_content), false));
            guideDialog.refreshData(tips);

            // The location listener is set with an empty body, so location updates change nothing
            // here.
            guideDialog.setLocationListener(new AssetsGuideDialog.LocationUpdateListener() {
                @Override
                public void onLocationUpdate(int x, int y) {
                }
            });
        }

        if (!guideDialog.isShowing()) {
            guideDialog.setCurrentIndex(0);
            guideDialog.show();
        }
    }


    /**
     * Registered in `initData`, and all three callbacks are empty, so tab changes are handled only
     * by the tab layout listener.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
