package com.qm.bitdata.pro.view.FundManager;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.databinding.HashRateMiddleDetailViewBinding;
import com.qm.bitdata.pro.partner.fragment.hashRateMiddle.HashRateIntroduceFragment;
import com.qm.bitdata.pro.partner.fragment.hashRateMiddle.HashRateWebFragment;
import com.qm.bitdata.pro.partner.modle.HashRateDetailBean;
import com.qm.bitdata.pro.partner.modle.HashRateOrderDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed middle part of a hash-rate product or order page: the detail rows, the project
 * introduction and the risk warning. setShowType builds the pages (in the host activity's fragment manager,
 * so the host must be a BaseAcyivity); setData fills them.
 */
public class HashRateMiddleDetailView extends ConstraintLayout {

    public enum ShowType {
        OrderDetail,
        ProductDetail
    }

    private final HashRateMiddleDetailViewBinding mBinding;
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private HashRateIntroduceFragment introduceFragment;
    private HashRateWebFragment detailWebFragment;
    private HashRateWebFragment riskWarningFragment;
    private HashRateOrderDetailBean data;

    public HashRateMiddleDetailView(Context context) {
        this(context, null);
    }

    public HashRateMiddleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = HashRateMiddleDetailViewBinding.inflate(LayoutInflater.from(context), this);
    }

    /**
     * Builds the three pages once; later calls do nothing.
     */
    public void setShowType(ShowType showType) {
        if (introduceFragment != null) {
            return;
        }
        Context context = getContext();
        FragmentManager fragmentManager = ((BaseAcyivity) context).getSupportFragmentManager();
        // The order-detail rows carry their own labels, so the product labels are cleared.
        introduceFragment = new HashRateIntroduceFragment(showType == ShowType.OrderDetail);
        detailWebFragment = new HashRateWebFragment();
        riskWarningFragment = new HashRateWebFragment();
        mFragmentList.add(introduceFragment);
        mFragmentList.add(detailWebFragment);
        mFragmentList.add(riskWarningFragment);
        final String[] titles = {
                context.getString(R.string.money_project_detail),
                context.getString(R.string.money_project_introduce),
                context.getString(R.string.money_risk_warning)
        };

        // HashRateIntroduceFragment.setData(order) needs the fragment's views, so data that
        // arrived earlier is handed over as soon as they exist.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                              @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (f == introduceFragment && data != null) {
                    introduceFragment.setData(data);
                }
            }
        }, false);

        // Pages kept by the fragment manager from an earlier instance would be reused by the
        // adapter instead of the ones built here, so they are dropped first.
        FragmentTransaction removeRestored = fragmentManager.beginTransaction();
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment restored = fragmentManager.findFragmentByTag(
                    "android:switcher:" + mBinding.viewPager.getId() + ":" + i);
            if (restored != null) {
                removeRestored.remove(restored);
            }
        }
        removeRestored.commitNowAllowingStateLoss();

        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Every page stays alive, so setData reaches all three.
        mBinding.viewPager.setOffscreenPageLimit(2);
        mBinding.stlToolbar.setViewPager(mBinding.viewPager, titles);
        mBinding.stlToolbar.setCurrentTab(0);
    }

    /**
     * Call after setShowType. The pages not built yet get the data when they are.
     */
    public void setData(HashRateOrderDetailBean detailBean) {
        this.data = detailBean;
        if (introduceFragment == null) {
            return;
        }
        if (introduceFragment.getView() != null) {
            introduceFragment.setData(detailBean);
        }
        detailWebFragment.loadDataWithBaseUrl(detailBean.getProject_introduction());
        riskWarningFragment.loadDataWithBaseUrl(detailBean.getRisk_warning());
    }

    /**
     * The product's detail (buy screen). Call after setShowType; the introduce page keeps the bean
     * until its views exist.
     */
    public void setData(HashRateDetailBean detailBean) {
        if (introduceFragment == null) {
            return;
        }
        introduceFragment.setData(detailBean);
        detailWebFragment.loadDataWithBaseUrl(detailBean.getProject_introduction());
        riskWarningFragment.loadDataWithBaseUrl(detailBean.getRisk_warning());
    }
}
