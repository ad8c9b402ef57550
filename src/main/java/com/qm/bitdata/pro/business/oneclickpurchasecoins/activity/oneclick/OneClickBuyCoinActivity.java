/*
 * Hosts the one-click coin purchase screen. It fetches the OTC category list from the server and
 * builds one tab and one OneClickBuyCoinFragment per category, keeping the pager and the tab bar
 * in step in both directions. It also handles face verification for its fragments over EventBus: a
 * request message leads to a camera permission prompt, then a user-level check, then a face check
 * once a video finishes, and finally a result message posted back with the request's id. The title
 * bar's right button opens the order list, but sends users who are not logged in to the login
 * screen first.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.OtcCategoryBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.FundsTransferFinishEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.OneClickBuyCoinFragment;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.event.VideoFinishEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.facelivestill.LivingBodyManager;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneClickBuyCoinActivity extends BaseAcyivity implements PermissionUtils.PermissionCallbacks {

    private CommonTabLayout mCommonTabLayout;
    private NoScrollViewPager mViewpager;
    private ArrayList<String> mTitle;
    private ArrayList<Fragment> mFragmentList;
    /**
     * Holds the launching intent's "type" extra and passes it on unchanged to every category
     * fragment. It stays null if the extra is absent.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_click_buy_coin);
        // The guard avoids a second registration on the same instance, which EventBus would reject
        // with an exception.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    private void initView() {
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.common_tablayout);
        mViewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        setCustomTitle(getResources().getString(R.string.assets_detail_money_trade)
                , getResources().getString(R.string.one_click_my_order));
    }

    private void initData() {
        if (getIntent() != null) {
            mType = getIntent().getStringExtra("type");
        }
        mTitle = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        // The 4 passed here is the same value a VideoFinishEvent must carry in getFromPage before
        // this screen starts a face check.
        livingBodyManager = new LivingBodyManager(context, 4, new MyLivingBodyCallback());
        // The pager gets its adapter only when this request succeeds, so until then it shows no
        // pages.
        getOtcApproveList();
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Only this request code leads on to the user-level check; a grant for any other code is
     * ignored.
     */
    private final int PERMISSION_REQUEST_ONE_CLICK_BUY = 1;

    private void requestCameraStoragePermission(int code) {
        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity as the callback target, so the result comes back through
        // onPermissionsGranted or onPermissionsDenied below.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (PERMISSION_REQUEST_ONE_CLICK_BUY == requestCode) {
            startCheckUserLevel();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // This dialog is shown for any denied request code, not only the face-verification one.
        showMissingPermissionDialog();
    }

    private void startCheckUserLevel() {
        // Recreates the manager with the same arguments as initData if it is null, so the check
        // never runs on a missing instance.
        if (livingBodyManager == null) {
            livingBodyManager = new LivingBodyManager(context, 4, new MyLivingBodyCallback());
        }
        livingBodyManager.verifyUserLevel();
    }

    private LivingBodyManager livingBodyManager;
    /**
     * Holds the id of the message that asked for verification, so the result event carries the
     * same id as the request. It starts empty and is overwritten by each new request.
     */
    private String eventMsgId = "";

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
            // The result is posted under a different message name from the request, so this
            // activity's own MessageEvent handler does not react to it.
            EventBus.getDefault().post(new MessageEvent("msg_one_click_result_face_verify", eventMsgId));
        }

        @Override
        public void onError(String msg) {
            showToast(msg);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // The id is stored before asking for permission because the permission result arrives
        // later through a separate callback that has no event to read it from.
        if ("msg_on_click_request_face_verify".equals(event.getMessage())) {
            eventMsgId = event.getId();
            requestCameraStoragePermission(PERMISSION_REQUEST_ONE_CLICK_BUY);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VideoFinishEvent event) {
        // Only videos finished from page 4, the same value given to LivingBodyManager, trigger the
        // face check.
        if (event.getFromPage() == 4) {
            livingBodyManager.startFaceCheck();
        }
    }

    private void getOtcApproveList() {
        DialogCallback<BaseResponse<List<OtcCategoryBean>>> dialogCallback = new DialogCallback<BaseResponse<List<OtcCategoryBean>>>(context, true) {

            @Override
            public void onSuccess(BaseResponse<List<OtcCategoryBean>> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        List<OtcCategoryBean> list = response.data;
                        // Null beans are skipped for both lists at once, so tab index i and
                        // fragment index i still refer to the same category.
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                OtcCategoryBean bean = list.get(i);
                                if (bean != null) {
                                    mTitle.add(bean.getCoinbase_name());
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("otcCategoryBean", bean);
                                    bundle.putString("type", mType);
                                    OneClickBuyCoinFragment oneClickBuyCoinFragment = new OneClickBuyCoinFragment();
                                    oneClickBuyCoinFragment.setArguments(bundle);
                                    mFragmentList.add(oneClickBuyCoinFragment);
                                }
                            }
                            // The tabs are built before the adapter is set, and both read the
                            // lists filled just above. A null data list leaves the screen with no
                            // tabs or pages.
                            initCommonTablayout();
                            mViewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
                        }
                    } else {
                        // A non-200 status with code 20106 sends the user to the login screen; any
                        // other failure code is dropped without a message.
                        if (20106 == response.code) {
                            startActivity(new Intent(OneClickBuyCoinActivity.this, LoginRegistActivity.class));
                        }
                    }
                } catch (Exception e) {
                    // An exception here is only logged, so any tabs and fragments added before it
                    // stay unbound from the views.
                    L.e(e.toString());
                }
            }
        };
        HomeRequest.getInstance().getOtcCategory(this, null, dialogCallback);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Moves the tab bar to the page the pager reached; the tab listener in
            // initCommonTablayout covers the opposite direction.
            mCommonTabLayout.setCurrentTab(position);
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    protected void rightButton() {
        super.rightButton();
        // A user who is not logged in goes to login instead, and the order screen is not opened.
        if (!AppConstantUtils.isLogin(context)) {
            startActivity(new Intent(context, LoginRegistActivity.class));
            return;
        }
        startActivity(new Intent(this, MyOrdersActivity.class));
    }

    /**
     * Filled in initCommonTablayout by appending one entry per title; existing entries are never
     * cleared.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private void initCommonTablayout() {
        mCommonTabLayout.setIndicatorColor(context.getResources().getColor(R.color.textColor1));
        mCommonTabLayout.setTextSelectColor(context.getResources().getColor(R.color.textColor1));
        mCommonTabLayout.setTextUnselectColor(context.getResources().getColor(R.color.textColor2));
        mCommonTabLayout.setIndicatorWidth(30);
        for (int i = 0; i < mTitle.size(); i++) {
            mTabEntities.add(new TabEntity(mTitle.get(i), 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches pages without the slide animation.
                mViewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Serves the prebuilt fragments and their titles by index, so mTitle and mFragmentList must
     * stay the same length.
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FundsTransferFinishEvent event) {
        // Closes this screen after a CC_TO_LC funds transfer; MyOrdersActivity reacts to the same
        // event in the same way.
        if ("CC_TO_LC".equals(event.getType())) {
            finish();
        }
    }
}
