/*
 * Shows one exchange's quote groups as swipeable tabs, each tab hosting an
 * ExchangeQuotationFragment, and turns typing in a search box into a broadcast event after a
 * pause. initView reads the exchange id from the arguments and registers on EventBus. initData
 * binds the views, wires up the search box and requests the group list. When that request
 * succeeds, the groups are appended to bitModles and init builds one child fragment and one tab
 * title per group, then attaches the pager and tab strip. The trimmed search text is stored in
 * et_text before a "search_exchange_coin" message is posted.
 */
package com.qm.bitdata.pro.business.Quotation.fragmen;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.QuotationRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeBitListFragment extends BaseFragment {

    /**
     * Exchange id taken from the "exchange_id" argument, -1 until initView runs; it goes into
     * every child tab's arguments and into the group list request.
     */
    private int id=-1;

    private SlidingTabLayout common_tablayout;
    private NoScrollViewPager viewpager;
    private EditText search_et;

    private List<Fragment>fragmentList;
    private List<QuoteBitModle>bitModles;
    private String [] titles;

    /**
     * Trimmed search text, updated only by delayRun once typing pauses; it is public so code that
     * receives the search event can read it.
     */
    public String et_text="";

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_exchange_bitlist_layout, null);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle
        // holding "exchange_id".
        id=getArguments().getInt("exchange_id");
        // The guard keeps a repeated initView from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {

        common_tablayout=view.findViewById(R.id.common_tablayout);
        viewpager=view.findViewById(R.id.viewpager);
        search_et=view.findViewById(R.id.search_et);
        fragmentList=new ArrayList<>();
        bitModles=new ArrayList<>();

        search_et.addTextChangedListener(new EditTextListener(){

            @Override
            public void afterChange(Editable editable) {
                //搜索
                mill=System.currentTimeMillis();
                // For example, typing "btc" quickly cancels the pending runs after "b" and "bt",
                // so only one search fires, 600 ms after the "c".
                if(delayRun != null){
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                //延迟600ms，如果不再输入字符，则执行该线程的run方法
                handler.postDelayed(delayRun, 600);
            }
        });
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true for the Enter key consumes it, so Enter does not trigger the
                // editor's default action; every other action falls through with false.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        // The tabs cannot be built until this request returns, so init is called from its success
        // callback.
        getQuoteBitList();
    }

    private static long mill;
    /**
     * Shared by afterChange and delayRun; the same Runnable instance must be posted each time so
     * that removeCallbacks can cancel the earlier post.
     */
    private Handler handler = new Handler();
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            // The text is stored before the event is posted so that subscribers reading et_text
            // see the new value.
            et_text=search_et.getText().toString().trim();
            EventBus.getDefault().post(new MessageEvent("search_exchange_coin"));
        }
    };

    private void init(){
        // Setup is skipped when the fragment is no longer added or when the server returned no
        // groups, because there would be no tabs to build.
        if(!isAdded()||bitModles.size()==0){
            return;
        }
        // titles, fragmentList and bitModles share indices: tab i shows bitModles.get(i).name and
        // hosts a fragment that gets that group's id as "coinquote_id".
        titles=new String[bitModles.size()];
        for (int i = 0; i <bitModles.size() ; i++) {
            ExchangeQuotationFragment fragment=new ExchangeQuotationFragment();
            Bundle bd=new Bundle();
            bd.putInt("exchange_id",id);
            bd.putInt("coinquote_id",bitModles.get(i).id);
            fragment.setArguments(bd);
            fragmentList.add(fragment);
            titles[i]=bitModles.get(i).name;
        }

        viewpager.addOnPageChangeListener(onPageChangeListener);
        viewpager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // Keeps every tab alive: with 4 groups the limit is 3, so all pages stay created while the
        // user swipes.
        viewpager.setOffscreenPageLimit(bitModles.size()-1);
        common_tablayout.setViewPager(viewpager,titles);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Keeps the tab strip's highlight in step with swipes on the pager.
            common_tablayout.setCurrentTab(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    /**
     * Serves the prebuilt fragments from fragmentList by index and reads page titles from
     * bitModles at the same index.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            QuoteBitModle modle = bitModles.get(position);
            return modle.name;
        }
    }

    private void getQuoteBitList(){

        DialogCallback callback = new DialogCallback<BaseResponse<List<QuoteBitModle>>>(context,false) {
            @Override
            public void onSuccess(BaseResponse<List<QuoteBitModle>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        // The groups are appended first, and then init builds tabs from the whole
                        // list.
                        bitModles.addAll(response.data);
                        init();
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }
        };

        HttpParams params = new HttpParams();
        // Asks for 15 per page, but no page parameter is sent and no second request is made, so
        // the tab set comes from this single response.
        params.put("per-page",15);

        // The exchange id is passed as a string, and context is cast to BaseAcyivity, so the host
        // activity must be one.
        QuotationRequest.getInstance().getQuoteBitList((BaseAcyivity) context, params,callback,id+"");
    }

    /**
     * Item shape of the group list response: id becomes the child fragment's "coinquote_id" and
     * name becomes the tab title.
     */
    class QuoteBitModle {
        public int id;
        public String name;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg) {

    }


}
