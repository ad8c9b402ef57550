/*
 * Builds the information tab as a ViewPager of five child fragments under a SlidingTabLayout. It
 * keeps a dot on each of the first four tabs in step with the "new" markers in the shared
 * HomeDataInstance. initView registers this fragment with EventBus, initData builds the pager and
 * draws the dots, and onVisible clears the first-enter flag and redraws. After that, EventBus
 * drives everything: an InformationEvent with a model redraws the dots, a MessageEvent
 * "<Page>_refresh" clears that page's marker, and other known strings switch the shown page. This
 * code never sets a dot on the research report page, index 4, because it has no marker.
 */
package com.qm.bitdata.pro.business.information;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.home.event.HomeDataInstance;
import com.qm.bitdata.pro.business.home.event.InformationEvent;
import com.qm.bitdata.pro.business.home.modle.InformationTypeNew;
import com.qm.bitdata.pro.business.information.fragment.AlertsFragment;
import com.qm.bitdata.pro.business.information.fragment.DepthFragment;
import com.qm.bitdata.pro.business.information.fragment.MarketAnalysisFragment;
import com.qm.bitdata.pro.business.information.fragment.ProjectRatingFragment;
import com.qm.bitdata.pro.business.information.fragment.ResearchReportFragment;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The information tab: news flashes, in-depth articles, market analysis, project ratings and
 * research reports, one page each. A page with unseen content (a "new" marker kept in
 * HomeDataInstance) shows a dot on its tab until the page reloads.
 */
public class InformationFragment extends BaseFragment {
    /**
     * These indices must match the order in which initData adds the fragments and titles.
     * Reordering one list without the others sends dots and page switches to the wrong tab.
     */
    private static final int PAGE_ALERTS = 0;
    private static final int PAGE_DEPTH = 1;
    private static final int PAGE_ANALYSIS = 2;
    private static final int PAGE_RATING = 3;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Cleared at the start of initData before it is refilled, so a repeated initData still yields
     * exactly five pages.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public static InformationFragment getInstance() {
        return new InformationFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_information_layout, container, false);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewpager);
        // greenrobot EventBus throws when the same subscriber registers twice. The check keeps a
        // second initView call, for example after the view is recreated, from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        fragments.clear();
        fragments.add(new AlertsFragment());
        fragments.add(new DepthFragment());
        fragments.add(new MarketAnalysisFragment());
        fragments.add(new ProjectRatingFragment());
        fragments.add(new ResearchReportFragment());
        String[] titles = {
                getString(R.string.news_flash),
                getString(R.string.in_depth_analysis),
                getString(R.string.market_analysis),
                getString(R.string.project_rating),
                getString(R.string.research_report)};
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // Keeps one page alive on each side of the current one. With five pages, standing on page
        // 2 keeps pages 1 and 3 and lets page 0's view go.
        viewPager.setOffscreenPageLimit(1);
        // The titles array has five entries in the same order as the fragments, one label per
        // page.
        tabLayout.setViewPager(viewPager, titles);
        // Runs right after the adapter is set. Before that, showNewDots returns early because
        // getAdapter() is null.
        showNewDots();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // BaseFragment also reports a hidden tab as visible when the activity resumes.
        if (isHidden()) {
            return;
        }
        // The tab has been seen: no dot on it at the next start, and none now.
        SPUtils.put(context, Constant.IS_NOT_FIRST_ENTER_INFORMATION, false);
        // Posts an InformationEvent with a null model. This class's own handler ignores a null
        // model, so the post only matters to other subscribers.
        EventBus.getDefault().post(new InformationEvent(null));
        showNewDots();
    }

    /**
     * Shows a dot on every page whose category has a "new" marker.
     */
    private void showNewDots() {
        InformationTypeNew typeNew = HomeDataInstance.getInstance().getInformationTypeNew();
        // Returns when the views or adapter are not ready or no marker data has arrived yet.
        // tabLayout and viewPager are set together in initView, so a non-null tabLayout means
        // viewPager can be dereferenced.
        if (tabLayout == null || viewPager.getAdapter() == null || typeNew == null) {
            return;
        }
        setDot(PAGE_ALERTS, typeNew.getFlash_new());
        setDot(PAGE_DEPTH, typeNew.getDepth_new());
        setDot(PAGE_ANALYSIS, typeNew.getMarket_new());
        setDot(PAGE_RATING, typeNew.getAgency_new());
    }

    private void setDot(int page, String marker) {
        // Null and empty both mean no marker. For example, flash_new "" hides the dot on page 0
        // just as null does.
        if (TextUtils.isEmpty(marker)) {
            // hideMsg takes away a dot drawn earlier, so a tab's dot disappears as soon as its
            // marker is cleared.
            tabLayout.hideMsg(page);
        } else {
            tabLayout.showDot(page);
        }
    }

    /**
     * Clears the "new" marker of a page once it has reloaded.
     */
    private void clearNew(int page) {
        // The marker is set to null on the shared object, so every later reader of
        // HomeDataInstance also sees it cleared. A page outside 0–3 changes nothing and only
        // redraws.
        InformationTypeNew typeNew = HomeDataInstance.getInstance().getInformationTypeNew();
        if (typeNew != null) {
            if (page == PAGE_ALERTS) {
                typeNew.setFlash_new(null);
            } else if (page == PAGE_DEPTH) {
                typeNew.setDepth_new(null);
            } else if (page == PAGE_ANALYSIS) {
                typeNew.setMarket_new(null);
            } else if (page == PAGE_RATING) {
                typeNew.setAgency_new(null);
            }
        }
        // Redraws even when typeNew is null; showNewDots then returns at its own guard.
        showNewDots();
    }

    private void selectPage(int page) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            // false switches off the scroll animation. A request that arrives before initData has
            // set the adapter is dropped, not queued.
            viewPager.setCurrentItem(page, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(InformationEvent event) {
        // A push about new content; JPushReceiver has already set the marker.
        if (event.getModle() != null) {
            showNewDots();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // The literal is on the left of each equals, so a null message falls through every branch
        // without throwing, as do unknown strings.
        String message = event.getMessage();
        if ("AlertsFragment_refresh".equals(message)) {
            clearNew(PAGE_ALERTS);
        } else if ("DepthFragment_refresh".equals(message)) {
            clearNew(PAGE_DEPTH);
        } else if ("MarketAnalysisFragment_refresh".equals(message)) {
            clearNew(PAGE_ANALYSIS);
        } else if ("ProjectRatingFragment_refresh".equals(message)) {
            clearNew(PAGE_RATING);
        } else if ("mining_newsletter_alert".equals(message)) {
            selectPage(PAGE_ALERTS);
        } else if ("mining_depth_depth".equals(message)) {
            selectPage(PAGE_DEPTH);
        } else if ("mining_information_quota".equals(message)) {
            selectPage(PAGE_ANALYSIS);
        } else if ("project_level".equals(message)) {
            selectPage(PAGE_RATING);
        }
    }
}
