/*
 * Shows futures-contract prices as swipeable tabs, one per exchange. onCreate requests the
 * exchange list, and on a 200 response init builds one ContractPriceFragment per exchange, passing
 * its id as "exchange_id". The pager and the tab strip are then bound in the same index order.
 * Views are looked up only inside init, so nothing is bound until the list arrives, or at all if
 * it is empty.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.ContractPriceFragment;
import com.qm.bitdata.pro.business.home.modle.FutureExchangeModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ContractPriceActivity extends BaseAcyivity {
    private SlidingTabLayout common_tablayout;
    private ViewPager viewpager;
    private String[] titles;
    private List<FutureExchangeModle> futureExchangeModles;
    private List<Fragment> fragmentList;

    /**
     * Keeps the tab strip's selection on the page the user swiped to.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            common_tablayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_contract_price_layout);
        setCustomTitle(context.getResources().getString(R.string.contract_market));
        getFutureExchange();
    }

    /**
     * A null list throws on size() here, and the exception is caught and logged by the try block
     * in getFutureExchange's callback.
     */
    private void init(List<FutureExchangeModle> datas) {
        if (datas.size() == 0) {
            return;
        }
        common_tablayout = findViewById(R.id.common_tablayout);
        viewpager = findViewById(R.id.viewpager);
        // futureExchangeModles, titles and fragmentList are parallel by index: entry i of each
        // belongs to the same exchange.
        futureExchangeModles = new ArrayList<>();
        futureExchangeModles.addAll(datas);
        titles = new String[futureExchangeModles.size()];
        fragmentList = new ArrayList<>();
        for (int i = 0; i < futureExchangeModles.size(); i++) {
            ContractPriceFragment contractPriceFragment = new ContractPriceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("exchange_id", futureExchangeModles.get(i).getId());
            contractPriceFragment.setArguments(bundle);
            fragmentList.add(contractPriceFragment);
            titles[i] = futureExchangeModles.get(i).getExchange_name();
        }


        viewpager.addOnPageChangeListener(onPageChangeListener);
        viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Keeps every page alive once it is created: with 4 exchanges the limit is 3, so all four
        // pages stay in memory. With one exchange the value 0 is below ViewPager's minimum, so it
        // falls back to 1.
        viewpager.setOffscreenPageLimit(futureExchangeModles.size() - 1);
        common_tablayout.setViewPager(viewpager, titles);
    }

    /**
     * Serves the fragments built in init and reads the activity's lists directly, so those lists
     * must not change after setAdapter.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return futureExchangeModles.get(position).getExchange_name();
        }
    }

    private void getFutureExchange() {
        DialogCallback<BaseResponse<List<FutureExchangeModle>>> dialogCallback = new DialogCallback<BaseResponse<List<FutureExchangeModle>>>(context,true) {
            @Override
            public void onSuccess(BaseResponse<List<FutureExchangeModle>> response, Call call, Response response2) {
                try {
                    List<FutureExchangeModle> list = response.data;
                    if (response.status == 200) {
                        init(list);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
       HomeRequest.getInstance().getFutureExchange(context,null,dialogCallback);
    }

}
