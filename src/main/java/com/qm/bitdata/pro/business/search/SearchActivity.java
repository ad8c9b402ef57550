/*
 * Runs the search screen. When the query is empty it shows a default page with saved search
 * history and hot keywords, exchanges, articles and ratings from the server; when the query is not
 * empty it shows a two-tab pager of result fragments. onCreate must run initId, then
 * initTablayout, then getHot, because the text watcher set up in initId uses the tab layout, pager
 * and result layout that initTablayout finds. Typing is debounced for 600 ms and then announced
 * over EventBus as "search_all_data_key"; emptying the query posts "clear_all_data". Receivers can
 * read the trimmed query through getKey.
 */
package com.qm.bitdata.pro.business.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.activity.ExchangeDetailActivity;
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity;
import com.qm.bitdata.pro.business.home.activity.BannerShareActivity;
import com.qm.bitdata.pro.business.information.activity.NewsDetailActivity;
import com.qm.bitdata.pro.business.search.adapter.HotArticleAdapter;
import com.qm.bitdata.pro.business.search.adapter.HotExchangeResultAdapter;
import com.qm.bitdata.pro.business.search.adapter.HotRatingAapter;
import com.qm.bitdata.pro.business.search.adapter.LocalHotsearchAdapter;
import com.qm.bitdata.pro.business.search.fragment.SearchCoinResultFragment;
import com.qm.bitdata.pro.business.search.fragment.SearchMarketRsultFragment;
import com.qm.bitdata.pro.business.search.modle.HotArticleMoldle;
import com.qm.bitdata.pro.business.search.modle.HotRatingModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SearchRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.FlowLayoutManager;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.qm.bitdata.pro.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

///搜索页

public class SearchActivity extends BaseAcyivity {

    private EditText search_et; ///搜索关键字
    private ImageView ic_et_delete; //清楚搜索关键子
    private TextView cancle_tv; //取消搜索
    private LinearLayout back_layout; //返回
    private LinearLayout hot_exchange_layout;//热门交易所
    private LinearLayout hot_article_layout;//资讯
    private LinearLayout hot_rating_layout;//评级
    private LinearLayout search_local_layout;//本地
    private ScrollView search_default_layout;//默认搜索主页
    private LinearLayout search_result_layout; //搜索结果
    private NoScrollViewPager viewpager;  //搜索结果page

    private ImageView ivEmpty;


    private MaxRecyclerView search_local_recyclerview;
    private MaxRecyclerView hot_bt_recyclerview;
    private MaxRecyclerView hot_exchange_recyclerview;
    private MaxRecyclerView hot_article_recyclerview;
    private MaxRecyclerView hot_rating_recyclerview;

    /**
     * Each list below is the backing data of the adapter declared after it. The adapter is built
     * over that same list instance, so code changes the list and then calls notifyDataSetChanged
     * instead of handing over new data.
     */
    private List<String> localList;
    private LocalHotsearchAdapter localAdapter;
    private List<String> hotBitList;
    private LocalHotsearchAdapter hotBitAdapter;
    private List<HotSearchModle.Result> hotExchangeList;
    private HotExchangeResultAdapter hotExchangeAapter;
    private List<HotArticleMoldle> articleMoldles;
    private HotArticleAdapter articleAdapter;
    private List<HotRatingModle> ratingModles;
    private HotRatingAapter ratingAapter;


    //定义tabs集合
    private List<Fragment> fragmentList;

    private CommonTabLayout common_tablayout;
    /**
     * These four literals are overwritten in initId with two string resources, so the tab count
     * matches the two fragments in fragmentList.
     */
    private String[] titles = {"加密币", "交易所", "市场资讯", "评级报告"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * True while the trimmed query is empty; the text watcher recomputes it on every change.
     */
    private boolean isDefault = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_layout);
        initId();
        initTablayout();
        getHot();

    }


    private void initId() {
        // Two titles, in the same order as the fragments added in initTablayout.
        // MyAdapter.getPageTitle indexes this array by page position, so it needs at least as many
        // entries as there are fragments.
        titles = new String[]{getResources().getString(R.string.coin), getResources().getString(R.string.market_information)};
        back_layout = findViewById(R.id.back_layout);
        ic_et_delete = findViewById(R.id.ic_et_delete);
        search_et = findViewById(R.id.search_et);
        cancle_tv = findViewById(R.id.cancle_tv);
        setEditText(search_et, ic_et_delete);


        hot_exchange_layout = findViewById(R.id.hot_exchange_layout);
        hot_article_layout = findViewById(R.id.hot_article_layout);
        hot_rating_layout = findViewById(R.id.hot_rating_layout);
        search_local_layout = findViewById(R.id.search_local_layout);
        search_default_layout = findViewById(R.id.search_default_layout);
        ivEmpty = findViewById(R.id.ivEmpty);


        // The lists must exist before the adapters below are built, because each adapter keeps a
        // reference to its list.
        hotBitList = new ArrayList<>();
        hotExchangeList = new ArrayList<>();
        localList = new ArrayList<>();
        articleMoldles = new ArrayList<>();
        ratingModles = new ArrayList<>();

        localAdapter = new LocalHotsearchAdapter(localList);
        hotBitAdapter = new LocalHotsearchAdapter(hotBitList);
        hotExchangeAapter = new HotExchangeResultAdapter(hotExchangeList, this);
        articleAdapter = new HotArticleAdapter(articleMoldles, context);
        ratingAapter = new HotRatingAapter(ratingModles, context);


        search_local_recyclerview = findViewById(R.id.search_local_recyclerview);
        hot_bt_recyclerview = findViewById(R.id.hot_bt_recyclerview);
        hot_exchange_recyclerview = findViewById(R.id.hot_exchange_recyclerview);
        hot_article_recyclerview = findViewById(R.id.hot_article_recyclerview);
        hot_rating_recyclerview = findViewById(R.id.hot_rating_recyclerview);

        // The history and hot-keyword lists use FlowLayoutManager to lay out short strings as
        // wrapping tags; the other three lists stack rows vertically.
        search_local_recyclerview.setLayoutManager(new FlowLayoutManager());
        hot_bt_recyclerview.setLayoutManager(new FlowLayoutManager());
        hot_exchange_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        hot_article_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        hot_rating_recyclerview.setLayoutManager(new LinearLayoutManager(this));

        search_local_recyclerview.setAdapter(localAdapter);
        hot_bt_recyclerview.setAdapter(hotBitAdapter);
        hot_exchange_recyclerview.setAdapter(hotExchangeAapter);
        hot_article_recyclerview.setAdapter(articleAdapter);
        hot_rating_recyclerview.setAdapter(ratingAapter);

        search_local_recyclerview.setNestedScrollingEnabled(false);
        hot_bt_recyclerview.setNestedScrollingEnabled(false);
        hot_exchange_recyclerview.setNestedScrollingEnabled(false);
        hot_article_recyclerview.setNestedScrollingEnabled(false);
        hot_rating_recyclerview.setNestedScrollingEnabled(false);

        search_local_recyclerview.setHasFixedSize(true);
        hot_bt_recyclerview.setHasFixedSize(true);
        hot_exchange_recyclerview.setHasFixedSize(true);
        hot_article_recyclerview.setHasFixedSize(true);
        hot_rating_recyclerview.setHasFixedSize(true);

        localAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a history entry only fills the field and does not save it again. The
                // text change still goes through the watcher and schedules a search. The cursor is
                // placed after the last character.
                search_et.setText(localList.get(position));
                search_et.setSelection(localList.get(position).length());
            }
        });
        hotBitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a hot keyword first moves it to the front of the saved history, then
                // fills the field, which starts the same debounced search.
                saveLocal(hotBitList.get(position));
                search_et.setText(hotBitList.get(position));
                search_et.setSelection(hotBitList.get(position).length());
            }
        });
        hotExchangeAapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchActivity.this, ExchangeDetailActivity.class);
                // The numeric id is sent as a String by concatenating it with an empty string.
                intent.putExtra("id", "" + hotExchangeList.get(position).getId());
                intent.putExtra("name", hotExchangeList.get(position).getName_view());
                intent.putExtra("pic", hotExchangeList.get(position).getPic());
                SearchActivity.this.startActivity(intent);
            }
        });
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("detail_url", articleMoldles.get(position).getUrl());
                intent.putExtra("id", "" + articleMoldles.get(position).getId());
                intent.putExtra("title", articleMoldles.get(position).getTitle());
                intent.putExtra("img", articleMoldles.get(position).getShare().getImg());
                intent.putExtra("detail_title", articleMoldles.get(position).getTitle());
                intent.putExtra("share_link", articleMoldles.get(position).getShare().getUrl());
                intent.putExtra("detail_desc", articleMoldles.get(position).getShare().getDesc());

                SearchActivity.this.startActivity(intent);
            }
        });
        ratingAapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchActivity.this, SingleCurrencyActivity.class);
                // A rating row opens the single-currency screen with only the coin base id set;
                // exchange and quote ids are sent as empty strings.
                intent.putExtra("exchange_id", "");
                intent.putExtra("coinbase_id", "" + ratingModles.get(position).getCoinbase_id());
                intent.putExtra("coinquote_id", "");
                SearchActivity.this.startActivity(intent);
            }
        });
        ratingAapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child-view click does nothing when the rating has no report url.
                if (TextUtils.isEmpty(ratingModles.get(position).getUrl())) {
                    return;
                }
                Intent intent = new Intent(SearchActivity.this, BannerShareActivity.class);
                intent.putExtra("title", ratingModles.get(position).getName());
                intent.putExtra("url", ratingModles.get(position).getUrl());
                intent.putExtra("shareModle", GsonConvertUtil.toJson(ratingModles.get(position).getShare()));
                SearchActivity.this.startActivity(intent);

            }
        });
        // History is restored only when AppConstantUtils.isLocalSearch allows it. The stored value
        // under "localList" is parsed as a JSON array of strings.
        if (AppConstantUtils.isLocalSearch(SearchActivity.this)) {
            Gson gson = new Gson();
            ArrayList<String> list = gson.fromJson(SPUtils.get(this, "localList", "").toString(), new TypeToken<ArrayList<String>>() {
            }.getType());
            localList.addAll(list);
            localAdapter.notifyDataSetChanged();
        }


        // The history section is hidden when there is nothing to show.
        search_local_layout.setVisibility(localList.size() > 0 ? View.VISIBLE : View.GONE);

        // All three buttons share one listener, which tells them apart by view identity.
        ivEmpty.setOnClickListener(mOnClickFastListener);
        cancle_tv.setOnClickListener(mOnClickFastListener);
        back_layout.setOnClickListener(mOnClickFastListener);
    }

    private void initTablayout() {
        viewpager = findViewById(R.id.viewpager);
        search_result_layout = findViewById(R.id.search_result_layout);
        common_tablayout = (CommonTabLayout) findViewById(R.id.common_tablayout);

        fragmentList = new ArrayList<>();
        fragmentList.add(new SearchCoinResultFragment());
        fragmentList.add(new SearchMarketRsultFragment());
        viewpager.addOnPageChangeListener(onPageChangeListener);
        viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // With two fragments the limit is 1, so the page that is not visible stays alive instead
        // of being destroyed.
        viewpager.setOffscreenPageLimit(fragmentList.size() - 1);
        common_tablayout.setIndicatorColor(context.getResources().getColor(R.color.color_5f51f0));
        common_tablayout.setTextSelectColor(context.getResources().getColor(R.color.color_5f51f0));
        common_tablayout.setTextUnselectColor(context.getResources().getColor(R.color.color_b6b6b6));
        common_tablayout.setIndicatorWidth(28);

        // One tab entry per title; the tab count and the pager's page count both come from
        // two-element sources and must stay equal for positions to line up.
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], 0, 0));
        }

        common_tablayout.setTabData(mTabEntities);

        common_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The pager switches pages without an animation when a tab is chosen. Together
                // with onPageSelected below, this keeps the tab bar and the pager in sync both
                // ways.
                viewpager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Only onPageSelected does anything: it moves the tab indicator when the user swipes the
     * pager.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            common_tablayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Adds a watcher that debounces searches and switches between the default and result views,
     * and makes the delete icon clear the field.
     */
    private void setEditText(EditText editText, ImageView delete) {
        editText.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable editable) {
                String key = editText.getText().toString().trim();
                isDefault = TextUtils.isEmpty(key) ? true : false;
                // Any pending search is cancelled on every change, so only the last change in a
                // burst triggers one. Example: typing "b", "bt", "btc" less than 600 ms apart
                // leaves one post, 600 ms after "btc".
                if (delayRun != null) {
                    handler.removeCallbacks(delayRun);
                }
                if (!isDefault) {//延迟600毫秒检索
                    handler.postDelayed(delayRun, 600);
                }
                // An empty query sends both views back to the first tab, so the next search starts
                // on the coin results.
                if (isDefault) {
                    common_tablayout.setCurrentTab(0);
                    viewpager.setCurrentItem(0);
                }
                delete.setVisibility(isDefault ? View.GONE : View.VISIBLE);
                search_default_layout.setVisibility(isDefault ? View.VISIBLE : View.GONE);
                search_result_layout.setVisibility(isDefault ? View.GONE : View.VISIBLE);
                // An empty query also tells the result fragments to drop their data, so stale
                // results do not flash when the next query appears.
                if (isDefault) {//如果是默认就清除全部数据
                    common_tablayout.setCurrentTab(0);
                    viewpager.setCurrentItem(0);
                    EventBus.getDefault().post(new MessageEvent("clear_all_data"));
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text runs the watcher's empty branch, which resets the tabs, hides
                // the result layout and posts "clear_all_data".
                editText.setText("");
            }
        });
    }


    //延迟检索
    private Handler handler = new Handler();
    //通知搜索结果页检索
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            // The event carries only a tag, not the query text.
            EventBus.getDefault().post(new MessageEvent("search_all_data_key"));
        }
    };


    /**
     * Loads the hot lists once, from onCreate. The DialogCallback is built with true as its second
     * argument. A status other than 200 shows the server message as a toast and leaves every hot
     * section as it was. Any exception while applying the data is logged and not rethrown.
     */
    private void getHot() {
        DialogCallback callback = new DialogCallback<BaseResponse<HotSearchModle>>(this, true) {

            @Override
            public void onSuccess(BaseResponse<HotSearchModle> hotSearchModleBaseResponse, Call call, Response response) {
                try {
                    if (hotSearchModleBaseResponse.status != 200) {
                        SearchActivity.this.showToast(hotSearchModleBaseResponse.message);
                        return;
                    }
                    SearchActivity.this.setData(hotSearchModleBaseResponse.data);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        // No extra request parameters are passed to the hot-search request.
        SearchRequest.getInstance().getHot(this, null, callback);
    }


    /**
     * Returns the query as currently typed, trimmed, so leading or trailing spaces never reach a
     * search.
     */
    public String getKey() {
        return search_et.getText().toString().trim();
    }


    /**
     * Appends each non-null server list to its backing list and refreshes the adapters; a null
     * sublist just leaves that list empty.
     */
    private void setData(HotSearchModle modle) {
        List<HotSearchModle.Result> exchange = modle.getExchange();
        List<String> keywords = modle.getKeywords();
        List<HotArticleMoldle> news = modle.getNews();
        List<HotRatingModle> rating = modle.getRating();
        if (exchange != null) {
            hotExchangeList.addAll(exchange);
        }
        if (keywords != null) {
            hotBitList.addAll(keywords);
        }
        if (news != null) {
            articleMoldles.addAll(news);
        }
        if (rating != null) {
            ratingModles.addAll(rating);
        }


        // The history adapter is not refreshed here because setData never changes localList.
        hotBitAdapter.notifyDataSetChanged();
        hotExchangeAapter.notifyDataSetChanged();
        articleAdapter.notifyDataSetChanged();
        ratingAapter.notifyDataSetChanged();


        // Exchange, article and rating sections are hidden when their lists are empty. The
        // hot-keyword section's visibility is not changed here.
        hot_exchange_layout.setVisibility(hotExchangeList.size() > 0 ? View.VISIBLE : View.GONE);
        hot_article_layout.setVisibility(articleMoldles.size() > 0 ? View.VISIBLE : View.GONE);
        hot_rating_layout.setVisibility(ratingModles.size() > 0 ? View.VISIBLE : View.GONE);
    }


    /// 保存本地
    public void saveLocal(String item) {
        if (TextUtils.isEmpty(item)) {
            return;
        }
        // Every save removes an earlier copy, so the list holds at most one match, and the loop
        // can stop after the first removal.
        for (int i = 0; i < localList.size(); i++) {//如果搜索的值之前有则将其删掉
            if (localList.get(i).equals(item)) {
                localList.remove(i);
                break;//这里就要通出  跳出后i的索引值还是没发生变化的
            }
        }
        localList.add(0, item);
        // Only one item is added per call, so removing the single oldest entry (the last one) is
        // enough to keep the cap at 20.
        if (localList.size() > 20) {
            localList.remove(localList.size() - 1);
        }
        // The whole list is written back under the same "localList" key that initId reads when
        // restoring history.
        SPUtils.put(this, "localList", localList);
        localAdapter.notifyDataSetChanged();

        // The history section reappears as soon as it has an entry, even if it was hidden at
        // startup.
        search_local_layout.setVisibility(localList.size() > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Serves the prebuilt fragments from fragmentList instead of creating new ones, so the pager
     * always shows those same two instances.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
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
     * Back closes the screen. The trash icon clears history both in memory and in storage and
     * hides its section. Cancel closes the screen when the query is empty; otherwise it clears the
     * query and keeps the screen open.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            if (view.equals(back_layout)) {
                SearchActivity.this.finish();
            } else if (view.equals(ivEmpty)) {
                localList.clear();
                // Removing the stored key as well as clearing the list means the history stays
                // empty the next time the screen opens.
                SPUtils.remove(SearchActivity.this, "localList");
                localAdapter.notifyDataSetChanged();
                search_local_layout.setVisibility(View.GONE);
            } else if (view.equals(cancle_tv)) {
                if (TextUtils.isEmpty(search_et.getText().toString().trim())) {
                    SearchActivity.this.finish();
                } else {
                    search_et.setText("");


                    // This post comes after setText(""), whose watcher has already posted the same
                    // event.
                    EventBus.getDefault().post(new MessageEvent("clear_all_data"));
                }
            }
        }
    };

}
