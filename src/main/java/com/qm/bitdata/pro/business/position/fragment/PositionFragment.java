/*
 * Shows a user's holdings across their saved exchange API keys. The screen has a tab strip whose
 * index 0 is a synthetic "All" entry followed by one tab per stored key, a three-page chart pager,
 * and an expandable list of per-coin balances. isContentKeyInfo loads the stored keys into
 * keyInfoList and the per-user maps, and resetView then builds the tabs. Selecting a tab copies
 * that key's credentials into the public fields and calls getAccountsBalance. That call either
 * fetches server time first or goes straight to getAccountsBalances, which shows cached balances,
 * signs an exchange-specific request and replaces the list on success. EventBus messages from
 * other screens reload keys, remove a key or re-fetch balances.
 */
package com.qm.bitdata.pro.business.position.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.position.activity.AddExchangeListActivity;
import com.qm.bitdata.pro.business.position.activity.ManageKeyActivity;
import com.qm.bitdata.pro.business.position.adapter.PositionBitAdapter;
import com.qm.bitdata.pro.business.position.modle.AccountsBalanceModle;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.request.RequestUtil;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.EncodeUtil;
import com.qm.bitdata.pro.utils.FileUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.IndicatorView;
import com.qm.bitdata.pro.view.LookKeyDialog;
import com.qm.bitdata.pro.view.ManagerKeyDialog;
import com.qm.bitdata.pro.view.MyHorizontalScrollview;
import com.qm.bitdata.pro.view.NoScrollViewPager;
import com.qm.bitdata.pro.view.PositionGuideDialog;
import com.qm.bitdata.pro.view.SelectCustomDialog;
import com.qm.bitdata.proNew.business.user.UserInfoActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：持仓
 */
public class PositionFragment extends BaseFragment implements ManagerKeyDialog.ManagerKeyListener {
    private LinearLayout user_image_layout, right_add_layout, sort_one_layout, sort_three_layout, refresh_layout, manage_key_layout;
    private NoScrollViewPager viewpager;
    private IndicatorView indicator_view;
    private MyHorizontalScrollview tab_layout;
    private ExpandableListView expand_list;
    private List<Fragment> fragmentList;
    private TextView one_tv, expired_tv, three_tv;
    private ImageView one_sort_image, three_sort_image, refresh_gif_image;
    private RelativeLayout top_layout;
    private String sort;
    private List<AccountsBalanceModle> list;
    private PositionBitAdapter adapter;
    /**
     * Index into keyInfoList of the selected tab. 0 is always the synthetic "All" entry that
     * resetView inserts, so real keys start at 1.
     */
    public int currentIndex;
    /**
     * Sort state shared by the two sort headers: 0 is unsorted, 1 and 2 sort by balance ascending
     * and descending, and 5 and 6 sort by price ascending and descending. The matching text goes
     * into sort.
     */
    private int sortType;

    private DefaultView defaultView;
    /**
     * Ordered like the tab strip. Entry 0 is the "All" placeholder and the rest are the stored
     * keys, so size() <= 1 means no real key is loaded.
     */
    public List<KeyInfo> keyInfoList;
    /**
     * The current user's keys, keyed by exchange id concatenated with account id. It is the same
     * object held inside mapHashMap, so changes to it are persisted when mapHashMap is written
     * back.
     */
    private LinkedHashMap<String, KeyInfo> map;
    /**
     * All saved keys in preferences, keyed by user id. It is filled by isContentKeyInfo and
     * rewritten as JSON whenever a key is marked expired, re-encrypted or removed.
     */
    private HashMap<String, LinkedHashMap<String, KeyInfo>> mapHashMap;
    private ManagerKeyDialog dialog;

    /**
     * Credentials and ids of the selected tab, copied from its KeyInfo in tabSelected.
     * getAccountsBalances and the key dialogs read them instead of going back to the list.
     */
    public String account_id;
    public String exchange_id;
    public String exchange_name;
    public String access;
    public String secret;
    public String passphrase;
    /**
     * Server time fetched by getTimeMillis. It is used to sign requests for the exchanges listed
     * in isNeedTimeMills and is also sent as their timestamp.
     */
    String timeMillis;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ac_position_layout, null);
        // The guard keeps a second call from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void init() {
        user_image_layout = view.findViewById(R.id.user_image_layout);
        right_add_layout = view.findViewById(R.id.right_add_layout);
        viewpager = view.findViewById(R.id.viewpager);
        indicator_view = view.findViewById(R.id.indicator_view);
        tab_layout = view.findViewById(R.id.tab_layout);
        expand_list = view.findViewById(R.id.expand_list);
        sort_one_layout = view.findViewById(R.id.sort_one_layout);
        sort_three_layout = view.findViewById(R.id.sort_three_layout);
        one_sort_image = view.findViewById(R.id.one_sort_image);
        three_sort_image = view.findViewById(R.id.three_sort_image);
        three_tv = view.findViewById(R.id.three_tv);
        one_tv = view.findViewById(R.id.one_tv);
        manage_key_layout = view.findViewById(R.id.manage_key_layout);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        refresh_gif_image = view.findViewById(R.id.refresh_gif_image);
        defaultView = view.findViewById(R.id.default_view);
        expired_tv = view.findViewById(R.id.expired_tv);
        top_layout = view.findViewById(R.id.top_layout);
        fragmentList = new ArrayList<>();
        list = new ArrayList<>();
        keyInfoList = new ArrayList<>();
        adapter = new PositionBitAdapter(context, list);
        // Page order fixes which chart the indicator index refers to: 0 is the number page, 1 the
        // pie page and 2 the line page.
        fragmentList.add(new PositionNumberFragment());
        fragmentList.add(new PositionPieFragment());
        fragmentList.add(new PositionLineFragment());
        viewpager.setScanScroll(true);
        viewpager.addOnPageChangeListener(onPageChangeListener);
        // With three pages, a limit of 2 keeps every page alive, so swiping never recreates a
        // chart fragment.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new MyAdapter(getChildFragmentManager()));
        right_add_layout.setOnClickListener(onClickFastListener);
        sort_one_layout.setOnClickListener(onClickFastListener);
        sort_three_layout.setOnClickListener(onClickFastListener);
        manage_key_layout.setOnClickListener(onClickFastListener);
        user_image_layout.setOnClickListener(onClickFastListener);
        refresh_layout.setOnClickListener(onClickFastListener);
        expand_list.setGroupIndicator(null);
        expand_list.setAdapter(adapter);
        tab_layout.setHorizontalIndexListener(new MyHorizontalScrollview.HorizontalIndexListener() {
            @Override
            public void tabSelected(View v, int index) {
                // The tab index doubles as the index into keyInfoList, because resetView passes
                // that same list to the tab strip.
                currentIndex = index;
                KeyInfo keyInfo = keyInfoList.get(currentIndex);
                exchange_name = keyInfo.getExchange_name();
                // For the "All" tab this becomes a comma-joined list of every key's exchange id.
                // That list never equals a single id, so the request falls through to the default
                // signing branch and skips the server-time step.
                exchange_id = getExchangeId();
                account_id = keyInfo.getAccount_id();
                access = keyInfo.getAccess_key();
                secret = keyInfo.getSecret_key();
                passphrase = keyInfo.getPassphrase();
                setExpiredStatus();
                getAccountsBalance();
                // Other subscribers get this event after the balance request has been started, not
                // after it completes.
                EventBus.getDefault().post(new MessageEvent("refresh_position"));
            }

            @Override
            public void tabUnsselected(View v, int index) {
            }
        });
        expand_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                List<AccountsBalanceModle.CoinPairModle> coinPairModles = list.get(groupPosition).getTrade_coinpair();
                // A group opens the single-currency screen only on a specific key's tab and only
                // when it has at least one trading pair. The first pair's quote id is used.
                if (currentIndex != 0 && coinPairModles != null && coinPairModles.size() > 0) {
                    Intent intent = new Intent(context, SingleCurrencyActivity.class);
                    intent.putExtra("exchange_id", exchange_id);
                    intent.putExtra("coinbase_id", list.get(groupPosition).getId() + "");
                    intent.putExtra("coinquote_id", coinPairModles.get(0).getCoinquote_id() + "");
                    startActivity(intent);
                }
                // Returning false lets the list still expand or collapse the group after the
                // click.
                return false;
            }
        });
        expand_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String coinquote_id = list.get(groupPosition).getExpand().get(childPosition).getCoinquote_id();
                // Child rows are clickable only on the "All" tab. There each child carries its own
                // exchange id, which is passed on instead of the joined exchange_id field.
                if (currentIndex != 0) {
                    return false;
                }
                if (!TextUtils.isEmpty(coinquote_id)) {
                    Intent intent = new Intent(context, SingleCurrencyActivity.class);
                    intent.putExtra("exchange_id", list.get(groupPosition).getExpand().get(childPosition).getExchange_id());
                    intent.putExtra("coinbase_id", list.get(groupPosition).getId() + "");
                    intent.putExtra("coinquote_id", coinquote_id);
                    startActivity(intent);
                }
                return false;
            }
        });
    }


    @Override
    protected void initData() {
        init();
        // The tab strip starts on the "All" entry at index 0.
        resetView(isContentKeyInfo(), 0);
    }

    /**
     * Builds the exchange id to send for the selected tab. For example, with keys at indexes 1 and
     * 2 whose ids are "4" and "10", the loop gives "4,10," and the trailing comma is cut to give
     * "4,10". With no real keys it returns "".
     */
    private String getExchangeId() {
        String id = "";
        if (currentIndex == 0) {
            for (int i = 1; i < keyInfoList.size(); i++) {
                id = id + keyInfoList.get(i).getExchange_id() + ",";
            }
            if (id.length() > 1) {
                id = id.substring(0, id.length() - 1);
            }
            return id;
        }
        return keyInfoList.get(currentIndex).getExchange_id();
    }


    OnClickFastListener onClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // The guards run in order. The profile button works without login. All other buttons
            // send a logged-out user to login. Adding an exchange needs no existing key. Every
            // remaining button needs at least one real key besides "All".
            if (v.equals(user_image_layout)) {
                startActivity(new Intent(context, UserInfoActivity.class));
                return;
            }
            if (!AppConstantUtils.isLogin(context)) {
                startActivity(new Intent(context, LoginRegistActivity.class));
                return;
            }
            if (v.equals(right_add_layout)) {
                startActivity(new Intent(context, AddExchangeListActivity.class));
                return;
            }
            if (keyInfoList.size() <= 1) {
                return;
            }
            // Refresh and both sort buttons are ignored while a balance request is still in
            // flight.
            if (v.equals(refresh_layout) && !isListRequest) {
                refresh_gif_image.startAnimation(getRefreshAnimation());
                getAccountsBalance();
                EventBus.getDefault().post(new MessageEvent("refresh_position_data"));
            } else if (v.equals(manage_key_layout)) {
                if (keyInfoList.size() > 0) {
                    Intent intent = new Intent(context, ManageKeyActivity.class);
                    intent.putExtra("key_info", GsonConvertUtil.toJson(keyInfoList));
                    startActivity(intent);
                }
            } else if (v.equals(sort_one_layout) && !isListRequest) {
                // Each tap on the balance header steps through unsorted, ascending and descending,
                // back to unsorted. If the price sort was active, sortType is 5 or 6, so the tap
                // lands on ascending balance and the price sort is dropped.
                if (sortType == 1) {
                    sortType = 2;
                    sort = "-balance";
                } else if (sortType == 2) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 1;
                    sort = "balance";
                }
                getAccountsBalance();
                setStatus();
            } else if (v.equals(sort_three_layout) && !isListRequest) {
                if (sortType == 5) {
                    sortType = 6;
                    sort = "-price";
                } else if (sortType == 6) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 5;
                    sort = "price";
                }
                getAccountsBalance();
                setStatus();
            }
        }
    };

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            indicator_view.setCurrentIndex(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Callback from ManagerKeyDialog. Type 1 asks to confirm deleting the selected key; any other
     * type shows the selected exchange's stored access and secret keys.
     */
    @Override
    public void managerKey(int type) {
        if(keyInfoList.size() == 0){
            return;
        }
        if (type == 1) {
            showDeleteDialog();
        } else {
            LookKeyDialog dialog = new LookKeyDialog();
            dialog.setText(keyInfoList.get(currentIndex).getExchange_name(), access, secret);
            dialog.show(getFragmentManager(), "LookKeyDialog");
        }
    }

    private void showDeleteDialog() {
        String delete_tip = context.getResources().getString(R.string.delete_api_key_notice);
        String exchange_name = keyInfoList.get(currentIndex).getExchange_name();

        // The notice string takes the exchange name in two placeholders, so the same name is
        // passed twice.
        delete_tip = String.format(delete_tip, exchange_name,exchange_name);
        SelectCustomDialog dialog = new SelectCustomDialog(context, context.getResources().getString(R.string.delete_api_key), delete_tip, true);
        dialog.show();
        dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            protected void rightClick() {
                dialog.dismiss();
                deleteKey();
            }
        });
    }

    private boolean isListRequest = false;

    /**
     * Entry point for every balance reload. Exchanges that sign with server time need the two-step
     * path, which sets timeMillis before getAccountsBalances runs.
     */
    protected void getAccountsBalance() {
        if (isNeedTimeMills()) {
            getTimeMillis();
        } else {
            getAccountsBalances();
        }
    }

    // these exchanges sign requests with the server time
    private boolean isNeedTimeMills() {
        // Compares the whole exchange_id field, so the comma-joined value used for the "All" tab
        // matches none of these.
        return exchange_id.equals("6") ||
                exchange_id.equals("9") ||
                exchange_id.equals("5");
    }


    private void getAccountsBalances() {
        // With only the "All" placeholder or an empty list there is no key to query, so nothing is
        // shown or requested.
        if (keyInfoList.size() <= 1) return;
        // Tab switching is blocked until the response arrives, so the credential fields cannot
        // change under a request in flight. onSuccess and onError unblock it.
        tab_layout.setCanClick(false);
        list.clear();
        // The cache key is "0" for the "All" tab and the exchange id otherwise, so the last saved
        // result appears at once while the request runs.
        list.addAll(CacheUtil.getAccountsBalance(context, currentIndex == 0 ? "0" : exchange_id));
        adapter.notifyDataSetChanged();
        // This flag keeps the refresh and sort buttons from starting an overlapping request. It is
        // cleared in onAfter.
        isListRequest = true;
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<List<AccountsBalanceModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<AccountsBalanceModle>> result, Call call, Response response) {
                try {
                    // Status 40001 marks the selected key as unavailable, both in keyInfoList and
                    // in the persisted map, so the tab shows it as expired. The "All" tab, or a
                    // key already marked, is left unchanged.
                    if (result.status == 40001) {
                        KeyInfo info = keyInfoList.get(currentIndex);
                        if (currentIndex != 0 && info.isAvailable()) {
                            info.setAvailable(false);
                            // Uses the same exchange-id-plus-account-id key that isContentKeyInfo
                            // and removeKey use for map entries.
                            map.get(info.getExchange_id() + info.getAccount_id()).setAvailable(false);
                            SPUtils.putKeyInfoMap(context, GsonConvertUtil.toJson(mapHashMap));
                            setExpiredStatus();
                        }
                    } else if (result.status == 200) {
                        list.clear();
                        list.addAll(result.data);
                        adapter.updateData();
                        setExpiredStatus();
                        // The response is saved under the same cache key that was read before the
                        // request, so the next visit to this tab starts from this result.
                        CacheUtil.putAccountsBalance(context,
                                currentIndex == 0 ? "0" : exchange_id, GsonConvertUtil.toJson(list));
                        showGuide();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                } finally {
                    // Runs on every path through onSuccess, including a thrown exception or an
                    // unexpected status, so the tabs never stay locked.
                    tab_layout.setCanClick(true);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                tab_layout.setCanClick(true);
            }

            @Override
            public void onAfter(BaseResponse<List<AccountsBalanceModle>> result, Exception e) {
                super.onAfter(result, e);
                isListRequest = false;
            }
        };
        // Each exchange id gets its own signing scheme from RequestUtil. Ids without a branch use
        // the default signed map plus the account id. Some branches replace params with a new map,
        // so shared fields are added only after the chain.
        Map<String, String> params = new HashMap<>();
        if (exchange_id.equals("4")) {
            String urlExchangeuid = RequestUtil.getAccountUrl(exchange_id);
            String hostExchangeuid = RequestUtil.getHost(exchange_id);
            params = RequestUtil.getHBMap(access, secret, "GET", hostExchangeuid, urlExchangeuid + "/" + account_id + "/balance");
        } else if (exchange_id.equals("5")) {
            String url = "/api/spot/v3/accounts";
            String sign = RequestUtil.getOkexSign(secret, timeMillis, "GET", url, null);
            params.put("params", RequestUtil.getOkexParams(params));
            params.put("passphrase", passphrase);
            params.put("sign", sign);
        } else if (exchange_id.equals("6")) {
            params = new HashMap<>();
            params.put("params", RequestUtil.getBianceparams(secret, timeMillis, params));
        } else if (exchange_id.equals("10")) {
            params.put("params", RequestUtil.getGateparams(new HashMap<String, String>()));
            params.put("sign", RequestUtil.getGateSign(secret, new HashMap<String, String>()));
        } else if (exchange_id.equals("9")) {
            String path = "accounts/balance";
            String sign = RequestUtil.getFcoinSign(secret, timeMillis, "GET", path, new HashMap<String, String>());
            params.put("params", RequestUtil.getFcoinparams(new HashMap<String, String>(), timeMillis));
            params.put("sign", sign);
        } else if (exchange_id.equals("43")) {
            params.put("params", RequestUtil.getBitAssetParams(access, secret, params));
        } else if ("67".equals(exchange_id)) {
            Map<String, String> map = new HashMap<>();
            map.put("api_key", access);
            params.put("params", RequestUtil.getDcoinParams(access, secret, map));
        } else if ("12".equals(exchange_id)) {
            Map<String, String> map = new HashMap<>();
            map.put("api_key", access);
            params.put("params", RequestUtil.getLbankParams(access, secret, map));
        } else if ("27".equals(exchange_id)) {
            Map<String, Object> map = new HashMap<>();
            map.put("cmd", "transfer/assets");
            Map<String, Integer> body = new HashMap<>();
            body.put("select", 1);
            map.put("body", body);
            params.put("params", RequestUtil.getBiboxParams(access, secret, map));
        } else {
            String url_1 = RequestUtil.getHost(exchange_id);
            params = RequestUtil.getBiBeiMap(access, secret, "GET", url_1);
            params.put("account-id", account_id);
        }
        // The account id is sent only for a specific key. For "All" the server gets just the
        // comma-joined exchange ids.
        if (currentIndex != 0) {
            params.put("account_id", account_id);
        }
        params.put("sort", sort);
        params.put("action", "2");
        params.put("get_exchange_id", exchange_id);
        // Exchanges that sign with server time must send the same timeMillis that went into their
        // signature; all others send device time in milliseconds.
        params.put("timestamp", isNeedTimeMills() ? timeMillis : (System.currentTimeMillis() + ""));
        String json = GsonConvertUtil.toJson(params);
        PositionRequest.getInstance().getAccountsBalance((MainActivity) context, json, dialogCallback);
    }


    /**
     * First step of the two-step load. If the status is not 200 or parsing throws, the balance
     * request is never made and the list keeps its cached contents.
     */
    private void getTimeMillis() {
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<BaseChildModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> result, Call call, Response response) {
                try {
                    if (result.status == 200) {
                        // Exchange 5 reads its time from the view-format field, while the others
                        // use the numeric server time converted to a string.
                        if (exchange_id.equals("5")) {
                            timeMillis = result.data.getServerTime_view();
                        } else {
                            timeMillis = result.data.getServerTime() + "";
                        }
                        getAccountsBalances();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        PositionRequest.getInstance().getTimeMillis((BaseAcyivity) context, null, dialogCallback, exchange_id);
    }

    /**
     * Deletes the selected key on the server using account_id and exchange_id. The local copy is
     * removed only on status 200; otherwise the server message is shown and the key stays.
     */
    protected void deleteKey() {
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<Object>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<Object> result, Call call, Response response) {
                try {
                    if (result.status == 200) {
                        removeKey(currentIndex);
                    } else {
                        showToast(result.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("account_id", account_id);
        PositionRequest.getInstance().deleteKey((MainActivity) context, params, dialogCallback, exchange_id);
    }

    /**
     * Marks the active sort column's text as selected and picks each arrow icon from sortType. The
     * balance arrow is up for 1 and down for 2, the price arrow is up for 5 and down for 6, and
     * both are unselected otherwise.
     */
    private void setStatus() {
        one_tv.setTextColor(context.getResources().getColor(sort.contains("balance") ? R.color.textColor1 : R.color.textColor2));
        three_tv.setTextColor(context.getResources().getColor(sort.contains("price") ? R.color.textColor1 : R.color.textColor2));
        one_sort_image.setImageResource(sortType == 1 ? drawble[1] : (sortType == 2 ? drawble[2] : drawble[0]));
        three_sort_image.setImageResource(sortType == 5 ? drawble[1] : (sortType == 6 ? drawble[2] : drawble[0]));
    }

    /**
     * Icons indexed by setStatus: 0 is unsorted, 1 is ascending and 2 is descending.
     */
    private int[] drawble = {R.mipmap.ic_unselect_sort, R.mipmap.ic_select_up, R.mipmap.ic_select_down};

    /**
     * Serves the three fixed chart fragments from fragmentList, with empty page titles.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    RotateAnimation rotate;

    /**
     * Creates the refresh spin once and reuses it on later taps: one full turn about its centre
     * over 1000 ms, with no repeat.
     */
    private RotateAnimation getRefreshAnimation() {
        if (rotate != null) return rotate;
        rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotate.setDuration(1000);
        rotate.setRepeatCount(0);
        rotate.setFillAfter(false);
        return rotate;
    }

    /**
     * Removes a key by its position in keyInfoList. It deletes the user's map entry under exchange
     * id plus account id, persists the map and drops the entry from the list and the tabs.
     */
    private void removeKey(int index) {
        String userid = SPUtils.getUserid(context);
        mapHashMap.get(userid).remove(keyInfoList.get(index).getExchange_id() + keyInfoList.get(index).getAccount_id());
        SPUtils.putKeyInfoMap(context, GsonConvertUtil.toJson(mapHashMap));
        keyInfoList.remove(index);
        tab_layout.setPositionData(keyInfoList);

        // If only the "All" placeholder remains, the list is cleared and the empty-state view is
        // shown. Otherwise selection moves back to the "All" tab, because the removed index may no
        // longer exist.
        if(keyInfoList.size() == 1){
            keyInfoList.clear();
            resetView(false, 0);
        }else {
            tab_layout.setCurrentItem(null, 0);
        }
        EventBus.getDefault().post(new MessageEvent("delete_key_info"));
    }


    /**
     * Reacts to app-wide messages on the main thread. Key changes rebuild keyInfoList from
     * storage, order and unit changes refresh balances or formatting, and a removal from the
     * manage screen carries its list index in the message id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent message) {
        if ("add_key_info".equals(message.getMessage())) {
            keyInfoList.clear();
            // Arguments are evaluated left to right, so isContentKeyInfo fills the list before
            // size() is read. With 2 stored keys, size is 2; once resetView inserts "All" at 0,
            // index 2 is the last key in the stored map.
            resetView(isContentKeyInfo(), keyInfoList.size());
        } else if ("login_out".equals(message.getMessage())) {
            resetView(false, 0);
        } else if ("login_success".equals(message.getMessage())) {
            keyInfoList.clear();
            resetView(isContentKeyInfo(), 0);
        } else if ("change_system_unit".equals(message.getMessage())) {
            adapter.updateData();
        } else if ("cancle_order_success".equals(message.getMessage())) {
            getAccountsBalance();
        } else if ("submit_order_success".equals(message.getMessage())) {
            getAccountsBalance();
        } else if ("manage_delete_key".equals(message.getMessage())) {
            removeKey(Integer.parseInt(message.getId()));
        } else if ("main_activity_onResume".equals(message.getMessage())) {
            // nothing to do on resume
        }
    }

    /**
     * Loads the current user's keys from preferences into keyInfoList and sets map and mapHashMap
     * as a side effect. It returns false when there is no stored JSON, no entry for the user or an
     * empty entry. Entries are appended, so callers clear keyInfoList first.
     */
    private boolean isContentKeyInfo() {
        String json = SPUtils.getKeyInfoMap(context);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        Type type = new TypeToken<HashMap<String, LinkedHashMap<String, KeyInfo>>>() {
        }.getType();
        mapHashMap = (HashMap<String, LinkedHashMap<String, KeyInfo>>) GsonConvertUtil.fromJson(json, type);
        String userid = SPUtils.getUserid(context);
        if (!mapHashMap.containsKey(userid)) {
            return false;
        }
        map = mapHashMap.get(userid);
        if (map.size() == 0) {
            return false;
        }
        Collection<KeyInfo> values = map.values();
        List<KeyInfo> infoList = new ArrayList<>();
        for (KeyInfo info : values) {
            infoList.add(info);

        }
        // A key whose stored text is "--" is decrypted with the history key and encrypted again
        // with the current key. Any such change sets isChangeKey, so the updated map is written
        // back.
        boolean isChangeKey = false;
        for (int i = 0; i < infoList.size(); i++) {
            KeyInfo info = infoList.get(i);
            String desKey = SPUtils.getDesKey(context);
            String desHistoryKey = SPUtils.getDesHistoryKey(context);
            String access_key = info.getAccess_key();
            String secret_key = info.getSecret_key();
            if (access_key.equals("--")) {
                info.setAccess_key(EncodeUtil.encryptMode(EncodeUtil.decryptMode(access_key, desHistoryKey), desKey));
                isChangeKey = true;
            }
            if (secret_key.equals("--")) {
                info.setSecret_key(EncodeUtil.encryptMode(EncodeUtil.decryptMode(secret_key, desHistoryKey), desKey));
                isChangeKey = true;
            }
        }
        // Entries are put back under the same key, and both preferences and the per-user file get
        // the new JSON.
        if(isChangeKey){
            for (int i = 0; i < infoList.size(); i++) {
                KeyInfo info = infoList.get(i);
                map.put(info.getExchange_id() + info.getAccount_id(), info);
            }
            String toJson = GsonConvertUtil.toJson(mapHashMap);
            SPUtils.putKeyInfoMap(context, GsonConvertUtil.toJson(mapHashMap));
            FileUtils.saveKeyiInfo(userid, toJson);
        }
        keyInfoList.addAll(infoList);
        return true;
    }


    /**
     * The content view is shown only when the user is logged in and keys were found, since the
     * second clause adds nothing once the first is true. The currentIndex parameter hides the
     * field and only chooses the tab to select.
     */
    private void resetView(boolean isContentKeyInfo, int currentIndex) {
        if (AppConstantUtils.isLogin(context) && (!AppConstantUtils.isLogin(context) || isContentKeyInfo)) {
            defaultView.setViewStatus(DefaultView.HIDE_VIEW);
            top_layout.setVisibility(View.VISIBLE);
            viewpager.setCurrentItem(0, false);
            tab_layout.resetView();
            indicator_view.setTotalNumber(isContentKeyInfo ? 3 : 0);
            viewpager.setScanScroll(isContentKeyInfo);
            expand_list.setVisibility(isContentKeyInfo ? View.VISIBLE : View.GONE);
            // Inserts the synthetic "All" entry, whose exchange id is "0", at index 0. This is why
            // every other method treats index 0 as the combined view and checks size() <= 1 for
            // "no real key".
            keyInfoList.add(0, new KeyInfo("-", "-", "", "0", context.getResources().getString(R.string.all), "0", "-"));
            tab_layout.setPositionData(keyInfoList);
            tab_layout.setCurrentItem(null, currentIndex);
            if (!isContentKeyInfo) {
                EventBus.getDefault().post(new MessageEvent("reset_position_view"));
            }
            setExpiredStatus();
        } else {
            defaultView.setViewStatus(DefaultView.POSITION_UN_DATA);
            top_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the selected entry, so keyInfoList must not be empty. An unavailable key hides the
     * refresh button, shows the expired notice and marks its tab; an available key shows refresh
     * and hides the notice.
     */
    private void setExpiredStatus() {
        boolean available = keyInfoList.get(currentIndex).isAvailable();
        boolean isExpired = !available;
        expired_tv.setVisibility(available ? View.GONE : View.VISIBLE);
        refresh_layout.setVisibility(available ? View.VISIBLE : View.GONE);
        if (!available) {
            expired_tv.setText(R.string.expired_api);
            tab_layout.setPositionStatus(currentIndex, isExpired);
        }
    }

    private void showGuide() {
        // the guide is shown only once, while the page is visible
        if (TextUtils.isEmpty(SPUtils.get(context, "positionGuide", "").toString()) &&
                !isFirstLoad && isVisibleToUser()
                && (keyInfoList != null && keyInfoList.size() > 0 && context != null)) {
                // After a one-second delay visibility is checked again, so leaving the page in
                // that second skips the guide. The flag is saved before the dialog opens, so it
                // cannot be shown twice.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isVisibleToUser()) {
                            SPUtils.put(context, "positionGuide", "positionGuide");
                            new PositionGuideDialog().show(((BaseAcyivity)context).getSupportFragmentManager(), "positionGuide");
                        }

                    }
                }, 1000);
            }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        L.d("持仓--------------", "隐藏。。。。。。。。。。。。。。。");

    }
    @Override
    protected void onVisible() {
        super.onVisible();
        L.d("持仓--------------", "可见。。。。。。。。。。。。。。。");
        showGuide();
    }


}
