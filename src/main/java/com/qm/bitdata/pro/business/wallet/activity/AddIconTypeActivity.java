/*
 * Shows a tabbed list of coin types the user can add, with one page per supported group returned
 * by the server. getAllIcon requests all tokens. A successful response is cached as JSON in
 * SPUtils under a key that includes the current user id, and a failed request falls back to that
 * cache. Either way, addCoinTypeFragment turns the list into fragments and titles, then builds the
 * tab bar and the pager adapter. Tab bar and pager drive each other: selecting a tab jumps the
 * pager, and swiping the pager selects the tab.
 */
package com.qm.bitdata.pro.business.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.wallet.bean.addicontype.AddIconTypeBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.event.CreateChooseProcessBackEvent;
import com.qm.bitdata.pro.business.wallet.fragment.addicontype.EthIconTypeFragment;
import com.qm.bitdata.pro.business.wallet.fragment.addicontype.MainIconTypeFragment;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.WalletRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义币种
 */
public class AddIconTypeActivity extends BaseAcyivity {

    private ImageView iv_back;
    private CommonTabLayout mCommonTabLayout;
    private NoScrollViewPager mViewpager;
    /**
     * Page titles, filled in the same order as mFragmentList; MyAdapter and initCommonTablayout
     * both index it by page position.
     */
    private ArrayList<String> mTitle;
    /**
     * Created once with the activity; initCommonTablayout appends one entry per title to it.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Wallets passed in under the "walletList" extra; forwarded unchanged into the arguments of
     * each page that is built.
     */
    private ArrayList<MoneyTableBean> mWalletList;
    private ArrayList<Fragment> mFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_icon_type);
        initView();
        initData();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        mCommonTabLayout = findViewById(R.id.common_tablayout);
        mViewpager = findViewById(R.id.viewpager);
        iv_back.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                AddIconTypeActivity.this.finish();
            }
        });

    }

    private void initData() {
        if (getIntent() != null) {
            // The cast is unchecked: the extra is expected to be an ArrayList of MoneyTableBean,
            // and a missing extra leaves the field null.
            mWalletList = (ArrayList<MoneyTableBean>) getIntent().getSerializableExtra("walletList");
        }
        mTitle = new ArrayList<>();
        // Starts the request; pages are built only when its callback delivers a list.
        getAllIcon();

        // addCoinTypeFragment appends to this list, so it has to be assigned before that method
        // runs.
        mFragmentList = new ArrayList<>();
        // Keeps up to two pages on each side of the current one alive, which covers both page
        // types this screen can build.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.addOnPageChangeListener(onPageChangeListener);

    }

    /**
     * 获取所有币种
     */
    private void getAllIcon() {
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<List<AddIconTypeBean>>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<List<AddIconTypeBean>> responseData, Call call, Response response) {
                try {
                    // Only status 200 counts as success; any other status shows the server
                    // message, if there is one, and builds no pages.
                    if (responseData.status == 200) {
                        List<AddIconTypeBean> walletList = responseData.data;
                        if (null != walletList) {
                            // Caches the list as JSON under ADD_COIN_TYPE_LIST plus the user id,
                            // so onError can rebuild the same pages for this user when a later
                            // request fails.
                            SPUtils.put(AddIconTypeActivity.this, Constant.ADD_COIN_TYPE_LIST + App.getInstance().getId(), GsonConvertUtil.toJson(walletList));
                            //填充数据
                            addCoinTypeFragment(walletList);
                        }
                    } else {
                        if (!TextUtils.isEmpty(responseData.message)) {
                            showToast(responseData.message);
                        }
                    }

                } catch (Exception e) {
                    // Any exception while handling the response, including one from caching or
                    // building pages, is only logged, so the screen may be left without pages.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Lets DialogCallback run its own error handling before the cache fallback below.
                super.onError(call, response, e);
                String cacheData = (String) SPUtils.get(AddIconTypeActivity.this, Constant.ADD_COIN_TYPE_LIST + App.getInstance().getId(), "");
                // The SPUtils default is an empty string, so an empty value means nothing was
                // cached and no pages are built.
                if (!TextUtils.isEmpty(cacheData)) {
                    // Parses the cached JSON back through a TypeToken, because Gson needs the
                    // generic element type to create AddIconTypeBean objects.
                    List<AddIconTypeBean> walletList = GsonConvertUtil.fromJson((String) SPUtils.get(AddIconTypeActivity.this, Constant.ADD_COIN_TYPE_LIST + App.getInstance().getId(), ""), new TypeToken<List<AddIconTypeBean>>() {
                    }.getType());
                    if (null != walletList) {
                        //填充数据
                        addCoinTypeFragment(walletList);
                    }
                }
            }
        };
        // The second argument is passed as null; the result arrives only through dialogCallback.
        WalletRequest.getInstance().getAllToken(this, null, dialogCallback);
    }

    /**
     * 填充数据
     */
    private void addCoinTypeFragment(List<AddIconTypeBean> data) {
        // A title and a page are added together, only for id "1" or "2", so titles stay in step
        // with pages and the adapter can read titles by page index.
        for (int i = 0; i < data.size(); i++) {
            // Example: items with ids "1", "3", "2" give two pages, MainIconTypeFragment then
            // EthIconTypeFragment, with two titles; the "3" item and any null item are skipped.
            if (null != data.get(i)) {
                if (("1").equals(data.get(i).getId())) {
                    MainIconTypeFragment mainIconTypeFragment = new MainIconTypeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("walletList", mWalletList);
                    // The cast to ArrayList needs getChildren to return an ArrayList, otherwise a
                    // ClassCastException is thrown and then only logged by the caller.
                    bundle.putSerializable("children", (ArrayList) data.get(i).getChildren());
                    mainIconTypeFragment.setArguments(bundle);
                    mFragmentList.add(mainIconTypeFragment);
                    mTitle.add(data.get(i).getLabel());
                } else if (("2").equals(data.get(i).getId())) {
                    EthIconTypeFragment ethIconTypeFragment = new EthIconTypeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("walletList", mWalletList);
                    bundle.putSerializable("children", (ArrayList) data.get(i).getChildren());
                    ethIconTypeFragment.setArguments(bundle);
                    mFragmentList.add(ethIconTypeFragment);
                    mTitle.add(data.get(i).getLabel());
                }
            }
        }

        // Tabs are built from mTitle after the loop, so the tab count matches the page count the
        // adapter set next reports.
        initCommonTablayout();//填充数据
        mViewpager.setAdapter(new AddIconTypeActivity.MyAdapter(getSupportFragmentManager()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CreateChooseProcessBackEvent event) {
        finish();
    }

    private void initCommonTablayout() {
        mCommonTabLayout.setIndicatorColor(context.getResources().getColor(R.color.textColor1));
        mCommonTabLayout.setTextSelectColor(context.getResources().getColor(R.color.textColor1));
        mCommonTabLayout.setTextUnselectColor(context.getResources().getColor(R.color.textColor9));
        mCommonTabLayout.setIndicatorWidth(15);
        for (int i = 0; i < mTitle.size(); i++) {
            mTabEntities.add(new TabEntity(mTitle.get(i), 0, 0));
        }

        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches pages without the smooth scroll animation.
                mViewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Keeps the tab indicator in step when the page changes by swipe or by code.
            mCommonTabLayout.setCurrentTab(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Serves pages and titles from the activity's lists; both must have the same length, because
     * getPageTitle reads mTitle by page index.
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
