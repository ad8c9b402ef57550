/*
 * Builds the F10 tab strip for the single-coin screen and swaps a child fragment into
 * R.id.f_ten_layout whenever a tab is selected. initView inflates the layout and takes the host
 * SingleCurrencyActivity. initData copies the coin ids from the activity, keeps only its active
 * F10 statuses, and then calls init. init builds one tab per kept status, so tab index i always
 * maps to statusModles index i. A selected tab's URL opens the web child fragment. Its value
 * string picks one of six fixed native fragments.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.Quotation.modle.TabModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.modle.AvailableStatusModle;
import com.qm.bitdata.pro.utils.FragmentUtils;
import com.qm.bitdata.pro.view.MyHorizontalScrollview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * F10页面
 */
public class FTenFragment extends BaseFragment {

    /**
     * Cast from the context in initView, so this fragment only works inside a
     * SingleCurrencyActivity.
     */
    private SingleCurrencyActivity mActivity;

    public String coinbase_id;

    public String coinquote_id;

    public String exchange_id;

    private List<TabModle> tabModles = new ArrayList<>();

    private MyHorizontalScrollview child_tab_layout;

    /**
     * Active statuses only, in the activity's order; tab titles and the listener's index both
     * refer to this list.
     */
    private List<AvailableStatusModle.StatusModle> statusModles = new ArrayList<>();

    private FragmentManager mFragmentManager;

    /**
     * Child currently shown in f_ten_layout; handed to switchFragment and overwritten with its
     * return value on every switch.
     */
    private Fragment mCurrentFragment;

    private SmartRefreshLayout parentRefreshLayout;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_f10_index_layout, null);
        mActivity = (SingleCurrencyActivity) context;
        return view;
    }

    @Override
    protected void initData() {
        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;
        parentRefreshLayout = mActivity.refreshLayout;
        // Filters by isActive: for statuses [A active, B inactive, C active] this list becomes [A,
        // C], giving two tabs.
        for (int i = 0; i < mActivity.ftenstatusModles.size(); i++) {
            if (mActivity.ftenstatusModles.get(i).isActive()) {
                statusModles.add(mActivity.ftenstatusModles.get(i));
            }
        }
        // Must run last, because init reads the filtered statusModles and the view inflated in
        // initView.
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Child fragment manager, so the swapped-in fragments live inside this fragment rather
        // than the activity.
        mFragmentManager = getChildFragmentManager();
        child_tab_layout = (MyHorizontalScrollview) view.findViewById(R.id.child_tab_layout);
        for (int i = 0; i < statusModles.size(); i++) {
            // Every tab starts unselected (false); only the label comes from the status.
            tabModles.add(new TabModle(statusModles.get(i).getLabel(), false));
        }

        child_tab_layout.setHorizontalIndexListener(new MyHorizontalScrollview.HorizontalIndexListener() {
            @Override
            public void tabSelected(View tabView, int index) {
                // A status may carry both a URL and a value; if both are set, the web fragment is
                // shown first and then replaced by the matching native one.
                String status = statusModles.get(index).getValue();
                String childUrl = statusModles.get(index).getUrl();
                if (!TextUtils.isEmpty(childUrl)) {
                    // FTenWebviewFragment reads the address from the activity's childUrl, so it
                    // must be stored there before the switch.
                    mActivity.childUrl = childUrl;
                    replaceFragment(FTenWebviewFragment.class);//动态改变
                }
                // A value matching none of the six keys leaves the current child unchanged.
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals("f10:base-info")) {
                        replaceFragment(BasicIntroductionFragment.class);//基本介绍
                    } else if (status.equals("f10:calc-power")) {
                        replaceFragment(ArithmeticForceFragment.class);//算力
                    } else if (status.equals("f10:positions")) {
                        replaceFragment(PositionAnalysisFragment.class);//持仓分析
                    } else if (status.equals("f10:assignment")) {
                        replaceFragment(MainForceFragment.class);//主力资金
                    } else if (status.equals("f10:inout-flow")) {
                        replaceFragment(LongShortFragment.class);//多空统计
                    } else if (status.equals("f10:code-commits")) {
                        replaceFragment(CodeActiveFragment.class);//代码活跃度
                    }
                }
            }

            @Override
            public void tabUnsselected(View tabView, int index) {

            }
        });
        child_tab_layout.setColor(ContextCompat.getColor(context, R.color.white), ContextCompat.getColor(context, R.color.color_cccccc));
        child_tab_layout.setTitles(tabModles);
        // Asks the strip to select the first tab, whose listener call picks the initial child.
        child_tab_layout.setCurrentItem(null, 0);
    }

    /**
     * 替换fragment
     *
     * @param nextFragment
     */
    private void replaceFragment(Class<? extends Fragment> nextFragment) {
        // The returned fragment becomes mCurrentFragment, which the next switch uses as the one to
        // replace.
        mCurrentFragment = FragmentUtils.switchFragment(mFragmentManager,
                R.id.f_ten_layout, mCurrentFragment, nextFragment, null, false);
    }

}
