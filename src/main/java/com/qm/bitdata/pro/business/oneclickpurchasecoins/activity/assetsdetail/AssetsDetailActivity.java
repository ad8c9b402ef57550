/*
 * Shows the user's asset overview: the total balance in coin and fiat terms, three account pages
 * in a tab-synced pager, and action buttons for fiat trading, withdrawal and transfer. onCreate
 * builds the views and may start the first-run guide, then initData fills the tabs and fragments
 * and requests the account summary, whose callback fills the two total labels. The static
 * mIsHideNum flag is shared by every instance. The eye toggle and the network callback both read
 * it to decide between real numbers and the "*****" mask. The guide steps chain through the
 * dismiss callbacks: step one leads to two, and two leads to three.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OneClickBuyCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.OtcInfoBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.CoinAcountFragment;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.CommunityAcountFragment;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.LegalCurrencyAcountFragment;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.AssetsDetailGuideStepOneDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.AssetsDetailGuideStepThreeDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.AssetsDetailGuideStepTwoDialog;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.wallet.event.HideAssetEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.NoScrollViewPager;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AssetsDetailActivity extends BaseAcyivity implements AssetsDetailGuideStepOneDialog.onOneDismissListener, AssetsDetailGuideStepThreeDialog.onTwoDismissListener, AssetsDetailGuideStepTwoDialog.onOneDismissListener {
    /**
     * Keeps the tab strip following the pager, so a page change from any source moves the selected
     * tab. The reverse direction is wired in initCommonTablayout.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            mCommonTabLayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private ArrayList<String> mTitle;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragmentList;
    private ImageView mIvBack;         //返回键
    private NoScrollViewPager mViewpager;     //Viewpager
    private ImageView mIvEye;       //睁眼
    /**
     * Static, so the hidden or shown choice carries over to later instances of this screen for the
     * life of the process. It is not written to SharedPreferences.
     */
    public static boolean mIsHideNum; //隐藏资产
    private Button mBtMoneyTrade; //法币交易
    private Button mBtTakeCoin;   //提币
    private Button mBtTransfer;   //划转
    private CommonTabLayout mCommonTabLayout;
    private TextView mTvAllAssetsCoin; //折合资产（币）
    private TextView mTvAllAssetsMoney; //折合资产（法币）
    /**
     * Stays null until getAccountIndex succeeds. The eye toggle checks it before showing real
     * numbers.
     */
    private OtcInfoBean mOtcInfoBean;  //账户信息
    private String mUnit;
    private String mUnitSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_detail);
        initView();
        initData();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvEye = findViewById(R.id.iv_eye);
        mTvAllAssetsCoin = findViewById(R.id.tv_all_assets_coin);
        mTvAllAssetsMoney = findViewById(R.id.tv_all_assets_money);
        mBtMoneyTrade = findViewById(R.id.bt_money_trade);
        mBtTakeCoin = findViewById(R.id.bt_take_coin);
        mBtTransfer = findViewById(R.id.bt_transfer);
        mCommonTabLayout = findViewById(R.id.common_tablayout);
        mViewpager = findViewById(R.id.viewpager);

        mIvBack.setOnClickListener(mOnClickFastListener);
        mIvEye.setOnClickListener(mOnClickFastListener);
        mBtMoneyTrade.setOnClickListener(mOnClickFastListener);
        mBtTakeCoin.setOnClickListener(mOnClickFastListener);
        mBtTransfer.setOnClickListener(mOnClickFastListener);
        // Only the closed-eye icon is set here. The open-eye icon is presumably the layout
        // default, so a hidden state carried over from another instance starts with the right
        // icon.
        if (mIsHideNum) {
            mIvEye.setImageResource(R.mipmap.wallet_close_eye);
        }

        //显示引导
        String stringOne = (String) SPUtils.get(AssetsDetailActivity.this, Constant.ASSETS_ONE_DIALOG + App.getInstance().getId(), "");
        // Each guide key is suffixed with the current user id, so every user sees the guide once.
        // A non-empty stored value means that step has already been shown.
        String stringTwo = (String) SPUtils.get(AssetsDetailActivity.this, Constant.ASSETS_TWO_DIALOG + App.getInstance().getId(), "");
        String stringThree = (String) SPUtils.get(AssetsDetailActivity.this, Constant.ASSETS_THREE_DIALOG + App.getInstance().getId(), "");
        // At most one step is opened here. The step shown is the first one whose key is still
        // empty. For example, if one is set and two is empty, only step two opens, and step three
        // follows when it is dismissed.
        if (TextUtils.isEmpty(stringOne)) {
            showStepOneDialog();
        } else {
            if (!TextUtils.isEmpty(stringOne) && TextUtils.isEmpty(stringTwo)) {
                showStepTwoDialog();
            } else if (!TextUtils.isEmpty(stringOne) && !TextUtils.isEmpty(stringTwo) && TextUtils.isEmpty(stringThree)) {
                showStepThreeDialog();
            }
        }
    }

    private void initData() {
        // Only USD and CNY get a currency sign; any other unit gets an empty sign.
        mUnit = SPUtils.get(context, "system_unit", "USD").toString();
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        } else {
            mUnitSign = "";
        }
        mTitle = new ArrayList<String>();
        mFragmentList = new ArrayList<>();
        // With three pages, a limit of 2 keeps all three fragments alive, so switching tabs never
        // recreates a page.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.addOnPageChangeListener(onPageChangeListener);
        mTitle.add(getResources().getString(R.string.assets_detail_money_account));
        mTitle.add(getResources().getString(R.string.assets_detail_coin_coin));
        mTitle.add(getResources().getString(R.string.assets_detail_community_account));
        // Fragment order must match the mTitle order above, because MyAdapter maps the same
        // position into both lists.
        mFragmentList.add(new LegalCurrencyAcountFragment()); //法币账户
        mFragmentList.add(new CoinAcountFragment());  //币币账户
        mFragmentList.add(new CommunityAcountFragment());  //社区账户
        // Must run after mTitle is filled, because it builds one tab entity per title.
        initCommonTablayout();
        mViewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        mViewpager.setScanScroll(true);
        mViewpager.setOffscreenPageLimit(2);
        getAccountIndex();
    }
    private void getAccountIndex() {
        // Success with status 200 stores the bean and fills the labels, masked if mIsHideNum is
        // set. Any other status toasts the server message when it has one. Exceptions while
        // rendering are logged rather than thrown out of the callback.
        DialogCallback callback = new DialogCallback<BaseResponse<OtcInfoBean>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<OtcInfoBean> baseResponse, Call call, Response response) {
                try {
                    if (baseResponse.status == 200) {
                        mOtcInfoBean = baseResponse.data;
                        if (mOtcInfoBean != null && mIsHideNum) {
                            mTvAllAssetsCoin.setText("*****");
                            mTvAllAssetsMoney.setText("*****");
                        } else if (mOtcInfoBean != null) {
                            mTvAllAssetsCoin.setText(mOtcInfoBean.getBalance());
                            // The fiat label is "≈", then the sign chosen in initData, then
                            // balance_view. For an unrecognised unit the sign is empty, so only
                            // "≈" and the value show.
                            mTvAllAssetsMoney.setText("≈" + mUnitSign + mOtcInfoBean.getBalance_view());
                        }
                    } else {
                        if (!TextUtils.isEmpty(baseResponse.message)) {
                            showToast(baseResponse.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HomeRequest.getInstance().getAccountIndex(this, null, callback);
    }


    /**
     * Runs when guide step one is dismissed and opens step two.
     */
    @Override
    public void oneDismissListener() {
        showStepTwoDialog();
    }

    /**
     * Runs when guide step two is dismissed and opens step three.
     */
    @Override
    public void twoDismissListener() {
        showStepThreeDialog();
    }


    /**
     * The third dismissal ends the guide sequence, so no further step follows.
     */
    @Override
    public void threeDismissListener() {

    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(mIvBack)) {
                finish();
            } else if (v.equals(mIvEye)) {  //睁眼
                // Flips the shared flag, updates this screen's labels, and then posts
                // HideAssetEvent so that any subscriber can mask or unmask its own figures too.
                // When unhiding before the account data has arrived, only the icon changes.
                mIsHideNum = !mIsHideNum;
                if (mIsHideNum) {
                    mIvEye.setImageResource(R.mipmap.wallet_close_eye);
                    mTvAllAssetsCoin.setText("*****");  //折合资产（币）
                    mTvAllAssetsMoney.setText("*****");  //折合资产（法币）
                } else { //睁眼
                    mIvEye.setImageResource(R.mipmap.wallet_open_eye);
                    if (mOtcInfoBean !=null){
                        mTvAllAssetsCoin.setText(mOtcInfoBean.getBalance());
                        mTvAllAssetsMoney.setText("≈" + mUnitSign + mOtcInfoBean.getBalance_view());
                    }
                }
                EventBus.getDefault().post(new HideAssetEvent(mIsHideNum));

            } else if (v.equals(mBtMoneyTrade)) {  //法币交易
                // Users who are not logged in are sent to the login/register screen instead of the
                // purchase screen.
                if (AppConstantUtils.isLogin(context)) {
                    startActivity(new Intent(context, OneClickBuyCoinActivity.class));
                } else {
                    startActivity(new Intent(context, LoginRegistActivity.class));
                }
            } else if (v.equals(mBtTakeCoin)) {  //提币
                startActivity(new Intent(AssetsDetailActivity.this, ChooseCoinActivity.class));
            } else if (v.equals(mBtTransfer)) {  //划转

            }
        }
    };

    private void showStepOneDialog() {
        final AssetsDetailGuideStepOneDialog dialog = new AssetsDetailGuideStepOneDialog();
        dialog.show(getFragmentManager(), "AssetsDetailGuideStepOneDialog");
        // The step is marked as seen as soon as it is opened, not when it is dismissed. If the app
        // is closed mid-guide, that step is therefore not shown again.
        SPUtils.put(context, Constant.ASSETS_ONE_DIALOG + App.getInstance().getId(), "AssetsDetailGuideStepOneDialog");
        // The listener is how the step chain continues: oneDismissListener opens step two.
        dialog.setOnOneDismissListener(this);
    }

    private void showStepTwoDialog() {
        final AssetsDetailGuideStepTwoDialog dialog = new AssetsDetailGuideStepTwoDialog();
        dialog.show(getFragmentManager(), "AssetsDetailGuideStepTwoDialog");
        SPUtils.put(context, Constant.ASSETS_TWO_DIALOG + App.getInstance().getId(), "AssetsDetailGuideStepTwoDialog");
        // Registers this activity so that twoDismissListener opens step three.
        dialog.setOnTwoDismissListener(this);
    }

    private void showStepThreeDialog() {
        final AssetsDetailGuideStepThreeDialog dialog = new AssetsDetailGuideStepThreeDialog();
        dialog.show(getFragmentManager(), "AssetsDetailGuideStepThreeDialog");
        SPUtils.put(context, Constant.ASSETS_THREE_DIALOG + App.getInstance().getId(), "AssetsDetailGuideStepThreeDialog");
        // Registers this activity; threeDismissListener does nothing further.
        dialog.setOnThreeDismissListener(this);
    }

    private void initCommonTablayout() {
        mCommonTabLayout.setIndicatorColor(context.getResources().getColor(R.color.textColor1));
        mCommonTabLayout.setTextSelectColor(context.getResources().getColor(R.color.textColor1));
        mCommonTabLayout.setTextUnselectColor(context.getResources().getColor(R.color.textColor2));
        // Uses a fixed indicator width of 64 units as interpreted by CommonTabLayout.
        mCommonTabLayout.setIndicatorWidth(64);
        for (int i = 0; i < mTitle.size(); i++) {
            // The two zero icon arguments give the tabs text only.
            mTabEntities.add(new TabEntity(mTitle.get(i), 0, 0));
        }
        mCommonTabLayout.setTabData((mTabEntities));
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches pages without the scroll animation when a tab is tapped.
                mViewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    /**
     * Serves the pre-built fragments from mFragmentList rather than creating new ones. The page
     * count and titles come from the same lists, so adding a page means adding to both mTitle and
     * mFragmentList.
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

}
