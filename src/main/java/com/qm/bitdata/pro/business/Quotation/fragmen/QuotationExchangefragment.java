/*
 * Shows a scrollable row of exchanges fetched from the server, above a four-page pager about the
 * chosen exchange. initData builds the pages and both tab bars, then requests the list; setData
 * turns the response into titles for MyHorizontalScrollview. The pager adapter is attached only on
 * the first tabSelected callback from that scroll view; later selections post a 'fresh_fragment'
 * event instead. The CommonTabLayout and the ViewPager keep each other's selection in step, and
 * getCurrentExchange returns the chosen exchange through currentPosition. Edit, login and logout
 * events start a new fetch.
 */
package com.qm.bitdata.pro.business.Quotation.fragmen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.activity.EditExchangeActivity;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeModle;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.Quotation.modle.TabModle;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.QuotationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.MyHorizontalScrollview;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuotationExchangefragment extends BaseFragment {
    private ViewPager viewpager;
    private MyHorizontalScrollview myhorizontal_scrollview;
    private List<Fragment> fragmentList;
    private List<ExchangeModle> exchangeModleList;
    private MyAdapter myAdapter;
    private CommonTabLayout common_tablayout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Titles of the four pager pages, in the same order as fragmentList, used for both the tab bar
     * and getPageTitle.
     */
    String[] title = {"行情" ,"介绍", "公告", "推特"};
    /**
     * Index into exchangeModleList of the exchange last chosen in the scroll view.
     */
    private int currentPosition;
    private List<TabModle> tabModles;
    private ImageView edit_exchage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, not initView; the check avoids the exception EventBus
        // raises on a duplicate registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_exchange_layout,null);
        return view;
    }

    private void init() {
        viewpager= (ViewPager) view.findViewById(R.id.viewpager);
        edit_exchage= (ImageView) view.findViewById(R.id.edit_exchage);
        tabModles=new ArrayList<>();
        fragmentList=new ArrayList<>();
        exchangeModleList=new ArrayList<>();
        //行情
        fragmentList.add(new ExchangeQuotationFragment());
        //介绍
        fragmentList.add(new ExchangeIntroduceFragment());
        //公告
        fragmentList.add(new ExchangeNoticeFragment());
        //推特
        fragmentList.add(new ExchangeTwitterFragment());

        viewpager.addOnPageChangeListener(onPageChangeListener);
        // Keeps all four pages alive once an adapter exists.
        viewpager.setOffscreenPageLimit(3);
        edit_exchage.setOnClickListener(mOnClickFastListener);
        // No adapter is set here; the first exchange selection attaches it.
        initTabLayout();
        initCommonTablayout();
    }

    //初始化tablayout
    private void initCommonTablayout() {
        // Builds one tab per title. Selecting a tab switches the pager without animation, and
        // onPageSelected mirrors swipes back to the tab bar.
        for (int i = 0; i < title.length; i++) {
            mTabEntities.add(new TabEntity(title[i], 0, 0));
        }
        common_tablayout= (CommonTabLayout) view.findViewById(R.id.common_tablayout);
        common_tablayout.setTabData(mTabEntities);
        common_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                viewpager.setCurrentItem(i,false);
            }
            @Override
            public void onTabReselect(int i) {
            }
        });

    }

    private void initTabLayout() {
        myhorizontal_scrollview= (MyHorizontalScrollview) view.findViewById(R.id.myhorizontal_scrollview);
        myhorizontal_scrollview.setHorizontalIndexListener(new MyHorizontalScrollview.HorizontalIndexListener() {
            @Override
            public void tabSelected(View view, int possition) {
                currentPosition=possition;
                // The first selection creates and attaches the adapter. After that the pages
                // already exist, so only a 'fresh_fragment' event is posted and the pager is not
                // rebuilt.
                if(myAdapter==null){
                    myAdapter=new MyAdapter(getChildFragmentManager());
                    viewpager.setAdapter(myAdapter);
                }else{
                    EventBus.getDefault().post(new MessageEvent("fresh_fragment"));
                }

            }

            @Override
            public void tabUnsselected(View view, int possition) {

            }
        });
    }
    private OnClickFastListener mOnClickFastListener=new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if(v.equals(edit_exchage)){
                // Editing the exchange list requires a logged-in user; otherwise the login screen
                // opens.
                if(AppConstantUtils.isLogin(context)){
                    startActivity(new Intent(context, EditExchangeActivity.class));
                }
                else{
                    startActivity(new Intent(context, LoginRegistActivity.class));
                }
            }
        }
    };
    @Override
    protected void initData() {
        init();
        getExchangeList();
    }

    private void getExchangeList() {
        // On status 200 the data goes to setData; any other status shows the server message.
        // Exceptions thrown while handling the response are logged and do not propagate.
        DialogCallback<BaseResponse<List<ExchangeModle>>> callback=new DialogCallback<BaseResponse<List<ExchangeModle>>>(context,true) {

            @Override
            public void onSuccess(BaseResponse<List<ExchangeModle>> response, Call call, Response response2) {
                try {
                    if(response.status==200){

                        setData(response.data);
                    }
                    else{
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        // The host activity must be a BaseAcyivity, or this cast throws ClassCastException.
        QuotationRequest.getInstance().getQuotationExchange((BaseAcyivity) context,null,callback);
    }

    private void setData(List<ExchangeModle> data) {
        // An empty response leaves the current tabs and selection unchanged.
        if(data.size()==0)return;
        if(exchangeModleList!=null){
            exchangeModleList.clear();
            exchangeModleList.addAll(data);
            tabModles.clear();
            for(int i=0;i<exchangeModleList.size();i++){
                // An isIsrecommend() value of 1 marks the tab as recommended; any other value does
                // not.
                tabModles.add(new TabModle(exchangeModleList.get(i).getName(),exchangeModleList.get(i).isIsrecommend()==1?true:false));
            }
            myhorizontal_scrollview.setTitles(tabModles);
            // Resets the scroll view's stored index, then selects the first title, so every
            // successful load starts from exchange 0.
            myhorizontal_scrollview.currentposttion=-1;
            myhorizontal_scrollview.setCurrentItem(null,0);
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            common_tablayout.setCurrentTab(i);
        }
        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
    /**
     * Reads by currentPosition, so it throws IndexOutOfBoundsException until setData has filled
     * the list.
     */
    public ExchangeModle getCurrentExchange(){
        return exchangeModleList.get(currentPosition);
    }

    /**
     * Each of the three handled messages reloads the list through getExchangeList; all others are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent){
        if("edit_exchange".equals(messageEvent.getMessage())){
            getExchangeList();
        }else if("login_success".equals(messageEvent.getMessage())){
            getExchangeList();
        }else if("login_out".equals(messageEvent.getMessage())){
            getExchangeList();
        }

    }

    /**
     * A FragmentPagerAdapter over the fixed four fragments, so the page instances are reused when
     * the exchange changes rather than rebuilt.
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
            return title[position];
        }
    }


}
