/*
 * Shows one exchange, whose id, name and logo URL come from the launching intent. It offers three
 * tabbed pages, and each page fragment gets the exchange id as an int argument. After the layout
 * is set up, it fetches the exchange's introduction for the header and its is_optional flag. The
 * add/remove button toggles membership through editExchange, and each result sets the icon. The
 * tab strip and the view pager are kept on the same page by a listener on each side.
 */
package com.qm.bitdata.pro.business.Quotation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.fragmen.ExchangeBitListFragment;
import com.qm.bitdata.pro.business.Quotation.fragmen.ExchangeNoticeFragment;
import com.qm.bitdata.pro.business.Quotation.fragmen.ExchangeTwitterFragment;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.QuotationRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.ExchangeDetailTopView;
import com.qm.bitdata.pro.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ExchangeDetailActivity extends BaseAcyivity {
    private ImageView logo;
    private TextView exchange_name;
    private ImageView add_image;
    private ExchangeDetailTopView topView;
    private SegmentTabLayout tabLayout;
    private NoScrollViewPager viewpager;
    private List<Fragment> fragmentList;
    private String[] titles = {"行情", "公告", "推特"};
    private ExchangeBitListFragment bitListFragment;
    private ExchangeNoticeFragment exchangeNoticeFragment;
    private ExchangeTwitterFragment exchangeTwitterFragment;
    private LinearLayout back_layout;
    private LinearLayout add_layout;
    /**
     * Whether the exchange is currently chosen: 1 means chosen, 0 means not. It stays 0 until
     * getIntroduction succeeds, so a tap before then sends action 1.
     */
    private int is_optional;
    /**
     * The exchange id as received in the intent. It is used as a string for requests and parsed to
     * an int for the fragment arguments.
     */
    private String id;
    private String name;
    private String pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exchange_detail_layout);
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        pic = getIntent().getStringExtra("pic");
        init();
        initData();
        getIntroduction();
    }

    private void init() {
        // Replaces the hard-coded tab titles with localized resources. This must happen before
        // initData passes titles to the tab layout.
        titles = new String[]{context.getString(R.string.quotation_page),
                context.getString(R.string.notice),
                context.getString(R.string.twitter)};
        exchange_name = (TextView) this.findViewById(R.id.exchange_name);
        add_image = (ImageView) this.findViewById(R.id.add_image);
        logo = (ImageView) this.findViewById(R.id.logo);
        topView = (ExchangeDetailTopView) this.findViewById(R.id.top_view);
        tabLayout = (SegmentTabLayout) this.findViewById(R.id.tab_layout);
        viewpager = (NoScrollViewPager) this.findViewById(R.id.viewpager);
        back_layout = (LinearLayout) this.findViewById(R.id.back_layout);
        add_layout = (LinearLayout) this.findViewById(R.id.add_layout);
        fragmentList = new ArrayList<>();
        // One Bundle instance is given to all three fragments, and each one reads exchange_id from
        // it.
        Bundle bundle = new Bundle();
        // Throws NumberFormatException if the intent's id is missing or not numeric.
        bundle.putInt("exchange_id", Integer.parseInt(id));
        bitListFragment = new ExchangeBitListFragment();
        exchangeNoticeFragment = new ExchangeNoticeFragment();
        exchangeTwitterFragment = new ExchangeTwitterFragment();
        bitListFragment.setArguments(bundle);
        exchangeNoticeFragment.setArguments(bundle);
        exchangeTwitterFragment.setArguments(bundle);
        fragmentList.add(bitListFragment);
        fragmentList.add(exchangeNoticeFragment);
        fragmentList.add(exchangeTwitterFragment);
        add_layout.setOnClickListener(mOnClickFastListener);
        back_layout.setOnClickListener(mOnClickFastListener);
    }

    private void initData() {
        ImageLoader.displayImage(this, pic, logo);
        exchange_name.setText(name);
        tabLayout.setTabData(titles);
        tabLayout.setIndicatorBounceEnable(true);
        tabLayout.setIndicatorAnimEnable(true);
        tabLayout.setIndicatorMargin(2, 2, 2, 2);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switches pages without smooth scrolling when a tab is tapped.
                viewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewpager.addOnPageChangeListener(onPageChangeListener);
        // With three pages, a limit of 2 keeps every page alive whichever one is showing.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab indicator in step when the pager's page changes by any route.
            tabLayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            // Tells the two buttons apart by view identity: the add area toggles membership and
            // the back area closes the screen.
            if (view.equals(add_layout)) {
                editExchange();
            } else if (view.equals(back_layout)) {
                finish();
            }
        }
    };

    /**
     * Pages come from fragmentList and titles by index, and both hold three entries in the same
     * order.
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

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Loads the header data and the is_optional flag for this exchange. A flag of 1 shows the
     * delete icon; any other value shows the add icon.
     */
    private void getIntroduction() {
        DialogCallback<BaseResponse<ExchangeModle>> callback = new DialogCallback<BaseResponse<ExchangeModle>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<ExchangeModle> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        topView.setData(response.data);
                        is_optional = response.data.getIs_optional();
                        add_image.setImageResource(is_optional == 1 ? R.mipmap.ic_all_delete_image : R.mipmap.ic_all_add_image);
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        QuotationRequest.getInstance().getExchangeIntroduction(this, null, callback, id + "");
    }

    /**
     * Toggles membership of this exchange in the user's chosen list. The icon and is_optional
     * change only after a 200 response.
     */
    private void editExchange() {
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        EventBus.getDefault().post(new MessageEvent("edit_exchange"));
                        // Flips the local flag to match the action just sent. For example, 1 sends
                        // action 0, then the flag becomes 0 and the add icon is shown.
                        is_optional = is_optional == 0 ? 1 : 0;
                        showToast(response.message);
                        add_image.setImageResource(is_optional == 1 ? R.mipmap.ic_all_delete_image : R.mipmap.ic_all_add_image);
                        EventBus.getDefault().post(new MessageEvent("edit_exchange"));
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        // Sends 0 to remove when the exchange is currently chosen, and 1 to add otherwise.
        httpParams.put("action", is_optional == 1 ? 0 : 1);
        QuotationRequest.getInstance().editExchange(this, httpParams, callback, id);
    }


}
