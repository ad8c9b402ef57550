/*
 * Shows two order-list pages in a ViewPager under a sliding tab strip, plus a drop-down panel of
 * product items that filters the orders. onCreate gets the OrderListViewModel, then initView wires
 * the views, builds both fragments and starts loadProductItems. The server response refills
 * selectItemData, which the flow-layout adapter draws. Tapping an item keeps at most one item
 * selected and posts its value (or an empty string) through the view model. openPopLayout alone
 * shows or hides the panel; the group button, the mask, item taps and page changes all call it.
 */
package com.qm.bitdata.pro.partner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.adapter.OrderListSelectAdapter;
import com.qm.bitdata.pro.partner.fragment.OrderProcessingFragment;
import com.qm.bitdata.pro.partner.fragment.OrderTotalFragment;
import com.qm.bitdata.pro.partner.modle.PartnerProductItemsBean;
import com.qm.bitdata.pro.partner.vm.OrderListViewModel;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.view.FlowLayoutManager;
import com.qm.bitdata.pro.view.MaxRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OrderListActivity extends BaseAcyivity {

    private SlidingTabLayout stlToolbar;
    private ViewPager viewPager;
    private LinearLayout llayGroup;
    private ImageView ivGroupArrow;
    private View vMask;
    private LinearLayout llayPopMask;
    private MaxRecyclerView groupRecycle;

    private String[] mTitle;
    private List<Fragment> mFragmentList;
    private OrderFragmentAdapter fragmentAdapter;

    private OrderListViewModel viewModel;

    /**
     * The adapter shares this list, so it is cleared and refilled in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private List<OrderListSelectAdapter.ItemBean> selectItemData;
    private OrderListSelectAdapter mSelectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // The provider is scoped to this activity, so any caller that uses the same owner gets
        // this same view model instance.
        viewModel = new ViewModelProvider(this).get(OrderListViewModel.class);
        initView();
        // initView assigns the inherited mToolBar, so it runs before this base-class toolbar
        // setup.
        initCustomToolBar(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen but still falls through to the base handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        selectItemData = new ArrayList<>();
        mToolBar = findViewById(R.id.toolbar);
        stlToolbar = findViewById(R.id.stlToolbar);
        viewPager = findViewById(R.id.viewPager);
        llayGroup = findViewById(R.id.llayGroup);
        ivGroupArrow = findViewById(R.id.ivGroupArrow);
        vMask = findViewById(R.id.vMask);
        llayPopMask = findViewById(R.id.llayPopMask);
        groupRecycle = findViewById(R.id.groupRecycle);

        mSelectAdapter = new OrderListSelectAdapter(selectItemData);
        groupRecycle.setLayoutManager(new FlowLayoutManager());
        groupRecycle.setHasFixedSize(true);
        groupRecycle.setAdapter(mSelectAdapter);
        mTitle = new String[]{getString(R.string.money_total), getString(R.string.processing)};
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new OrderTotalFragment());
        mFragmentList.add(new OrderProcessingFragment());
        // With this behaviour only the visible page's fragment reaches the resumed state, and the
        // other stays started.
        fragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(fragmentAdapter);
        // The titles array is indexed like mFragmentList, so both must keep the same order and
        // length.
        stlToolbar.setViewPager(viewPager, mTitle);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Opens the panel only when it is GONE; a VISIBLE (or INVISIBLE) panel is closed.
        llayGroup.setOnClickListener(v -> openPopLayout(llayPopMask.getVisibility() == View.GONE));
        vMask.setOnClickListener(v -> openPopLayout(false));
        // Single-choice toggle: every flag is cleared, then the tapped item takes the opposite of
        // its old state. For example, with A selected, tapping A leaves nothing selected and posts
        // an empty string; tapping B selects B and posts B's item as a string.
        mSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            boolean isMySelected = selectItemData.get(position).isSelect();
            for (int i = 0; i < selectItemData.size(); i++) {
                selectItemData.get(i).setSelect(false);
            }
            selectItemData.get(position).setSelect(isMySelected ? false : true);

            viewModel.postItemType(isMySelected ? "" : String.valueOf(selectItemData.get(position).getItem()));
            mSelectAdapter.notifyDataSetChanged();
            openPopLayout(false);
        });
        loadProductItems();
    }

    /**
     * Keeps the tab strip on the shown page and closes the filter panel whenever the page changes.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            openPopLayout(false); //滑动切换页面时，关闭Pop下拉选项框
            stlToolbar.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 获取Item列表options
     */
    private void loadProductItems() {
        // On status 200 the item list is rebuilt. Code 20106 sends the user to login, finishes
        // this screen and posts a BACK_TO_FIRST_PAGE event. Any other response is ignored, and
        // exceptions are only printed.
        DialogCallback stringCallback = new DialogCallback<BaseResponse<List<PartnerProductItemsBean>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<PartnerProductItemsBean>> responseBean, Call call, Response response) {
                try {
                    if (responseBean.status == 200) {
                        List<PartnerProductItemsBean> data = responseBean.data;
                        // A null or empty list leaves the current options as they are.
                        if (data != null && data.size() > 0) {
                            selectItemData.clear();
                            for (int i = 0; i < data.size(); i++) {
                                OrderListSelectAdapter.ItemBean itemBean = new OrderListSelectAdapter.ItemBean();
                                itemBean.setItem(data.get(i).getItem());
                                itemBean.setItem_view(data.get(i).getItem_view());
                                // Every rebuilt option starts unselected, so a reload clears the
                                // visible selection.
                                itemBean.setSelect(false);
                                selectItemData.add(itemBean);
                            }
                            mSelectAdapter.notifyDataSetChanged();
                        }
                    } else if (responseBean.code == 20106) {
                        OrderListActivity.this.startActivity(new Intent(OrderListActivity.this.context, LoginRegistActivity.class));
                        OrderListActivity.this.finish();
                        EventBus.getDefault().post(new MessageEvent("BACK_TO_FIRST_PAGE"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        PartnerRequest.getInstance().getPartnerProductItems(this, stringCallback);
    }

    /**
     * true turns the arrow 180 degrees and shows the panel; false turns it back and hides the
     * panel.
     */
    private void openPopLayout(boolean openOrClose) {
        ivGroupArrow.setRotation(openOrClose ? 180 : 0);
        llayPopMask.setVisibility(openOrClose ? View.VISIBLE : View.GONE);
    }

    /**
     * Serves the fragments built in initView and the matching titles, both by the same position.
     */
    class OrderFragmentAdapter extends FragmentPagerAdapter {
        public OrderFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instances rather than creating a fragment for each request.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }

}
