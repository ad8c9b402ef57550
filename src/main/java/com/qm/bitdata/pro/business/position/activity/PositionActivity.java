/*
 * Shows a logged-in user's exchange holdings. Each stored API key becomes a tab after a leading
 * "All" tab, and the selected tab's balances fill an expandable list below a three-page chart
 * pager. Keys are read per user from a JSON map in preferences. The selected key's credentials are
 * copied into public fields that the request code reads. A refresh first fetches the server time
 * for some exchanges, then puts exchange-specific signed parameters into one JSON string sent to
 * the backend, with cached balances shown meanwhile. Sort clicks, key deletion and EventBus
 * messages all lead back to getAccountsBalance or resetView.
 */
package com.qm.bitdata.pro.business.position.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.position.adapter.PositionBitAdapter;
import com.qm.bitdata.pro.business.position.fragment.PositionLineFragment;
import com.qm.bitdata.pro.business.position.fragment.PositionNumberFragment;
import com.qm.bitdata.pro.business.position.fragment.PositionPieFragment;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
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
 * Implements ManagerKeyDialog.ManagerKeyListener so the key-management dialog reports its choice
 * back through managerKey.
 */
public class PositionActivity extends BaseAcyivity implements ManagerKeyDialog.ManagerKeyListener {


    private LinearLayout right_add_layout;
    private LinearLayout sort_one_layout;
    private LinearLayout sort_three_layout;
    private ImageView refresh_gif_image;
    private ImageView one_sort_image;
    private ImageView three_sort_image;
    private TextView one_tv, three_tv, expired_tv;
    private LinearLayout user_image_layout;
    private ManagerKeyDialog dialog;
    private LinearLayout manage_key_layout, refresh_layout;
    private DefaultView defaultView;
    private RelativeLayout top_layout;

    private NoScrollViewPager viewpager;
    private IndicatorView indicator_view;
    private MyHorizontalScrollview tab_layout;
    private ExpandableListView expand_list;

    /**
     * Index 0 is the unsorted icon, 1 ascending and 2 descending; setStatus picks an index from
     * sortType.
     */
    private int[] drawble = {R.mipmap.ic_unselect_sort, R.mipmap.ic_select_up, R.mipmap.ic_select_down};

    private PositionBitAdapter adapter;
    private List<AccountsBalanceModle> list;

    /**
     * Values of the selected tab, copied in tabSelected and read when signing requests, deleting a
     * key or showing it; on the All tab exchange_id holds a comma-joined list of ids.
     */
    public String exchange_id, account_id, access, secret, exchange_name, passphrase;
    /**
     * 0 selects the All placeholder tab; any higher value selects a stored key.
     */
    public int currentIndex;
    private String sort;
    /**
     * 0 means no sort, 1 and 2 balance ascending and descending, 5 and 6 price ascending and
     * descending, each paired with the sort string "balance", "-balance", "price", "-price" or "".
     */
    private int sortType;
    /**
     * Maps user id to that user's keys, keyed by exchange_id joined with account_id; the whole
     * structure is rewritten to preferences after every change.
     */
    private HashMap<String, LinkedHashMap<String, KeyInfo>> mapHashMap;
    /**
     * After resetView runs with stored keys, index 0 holds the All placeholder and the real keys
     * follow in stored order.
     */
    public List<KeyInfo> keyInfoList;
    private List<Fragment> fragmentList;
    /**
     * True while a balance request is in flight; it blocks the refresh button and is cleared in
     * onAfter.
     */
    private boolean isListRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_position_layout);
        // initData builds the views and then decides between the tab layout and the no-data view.
        initData();
    }

    private void init() {
        user_image_layout = findViewById(R.id.user_image_layout);
        right_add_layout = findViewById(R.id.right_add_layout);
        viewpager = findViewById(R.id.viewpager);
        indicator_view = findViewById(R.id.indicator_view);
        tab_layout = findViewById(R.id.tab_layout);
        expand_list = findViewById(R.id.expand_list);
        sort_one_layout = findViewById(R.id.sort_one_layout);
        sort_three_layout = findViewById(R.id.sort_three_layout);

        one_sort_image = findViewById(R.id.one_sort_image);
        three_sort_image = findViewById(R.id.three_sort_image);

        three_tv = findViewById(R.id.three_tv);
        one_tv = findViewById(R.id.one_tv);

        manage_key_layout = findViewById(R.id.manage_key_layout);
        refresh_layout = findViewById(R.id.refresh_layout);
        refresh_gif_image = findViewById(R.id.refresh_gif_image);
        defaultView = findViewById(R.id.default_view);
        expired_tv = findViewById(R.id.expired_tv);
        top_layout = findViewById(R.id.top_layout);

        fragmentList = new ArrayList<>();
        list = new ArrayList<>();
        keyInfoList = new ArrayList<>();

        // The adapter shares the list instance, so later clear and addAll calls on list change
        // what it shows.
        adapter = new PositionBitAdapter(this, list);

        fragmentList.add(new PositionNumberFragment());
        fragmentList.add(new PositionPieFragment());
        fragmentList.add(new PositionLineFragment());

        viewpager.setScanScroll(true);
        viewpager.addOnPageChangeListener(onPageChangeListener);
        // The limit of 2 keeps all three chart fragments alive, so swiping never recreates them.
        viewpager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        right_add_layout.setOnClickListener(onClickFastListener);
        sort_one_layout.setOnClickListener(onClickFastListener);
        sort_three_layout.setOnClickListener(onClickFastListener);
        manage_key_layout.setOnClickListener(onClickFastListener);
        user_image_layout.setOnClickListener(onClickFastListener);
        refresh_layout.setOnClickListener(onClickFastListener);
        // A null group indicator removes the default expand arrow from each group row.
        expand_list.setGroupIndicator(null);
        expand_list.setAdapter(adapter);
        tab_layout.setHorizontalIndexListener(new MyHorizontalScrollview.HorizontalIndexListener() {
            @Override
            public void tabSelected(View view, int index) {
                // currentIndex has to be set before getExchangeId, which reads it to choose
                // between a joined list and a single id.
                currentIndex = index;
                KeyInfo keyInfo = keyInfoList.get(index);
                exchange_name = keyInfo.getExchange_name();
                exchange_id = getExchangeId();
                account_id = keyInfo.getAccount_id();
                access = keyInfo.getAccess_key();
                secret = keyInfo.getSecret_key();
                passphrase = keyInfo.getPassphrase();
                setExpiredStatus();
                // The balance list reloads for the new tab, and the chart fragments get a refresh
                // message.
                getAccountsBalance();
                EventBus.getDefault().post(new MessageEvent("refresh_position"));
            }

            @Override
            public void tabUnsselected(View view, int index1) {

            }
        });
        expand_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // On a specific key tab, a group click opens the single-currency screen for the
                // first trade pair's quote id; returning false keeps the default expand and
                // collapse.
                List<AccountsBalanceModle.CoinPairModle> trade_coinpair = list.get(groupPosition).getTrade_coinpair();
                if (currentIndex != 0 && trade_coinpair != null) {
                    if (trade_coinpair.size() > 0) {
                        Intent intent = new Intent(PositionActivity.this, SingleCurrencyActivity.class);
                        intent.putExtra("exchange_id", exchange_id);
                        intent.putExtra("coinbase_id", "" + list.get(groupPosition).getId());
                        intent.putExtra("coinquote_id", "" + trade_coinpair.get(0).getCoinquote_id());
                        startActivity(intent);
                    }
                }
                return false;
            }
        });
        expand_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // On the All tab, each child row carries its own exchange_id, because that tab
                // merges balances from several exchanges.
                String coinquoteId = list.get(groupPosition).getExpand().get(childPosition).getCoinquote_id();
                if (currentIndex == 0 && !TextUtils.isEmpty(coinquoteId)) {
                    Intent intent = new Intent(PositionActivity.this, SingleCurrencyActivity.class);
                    intent.putExtra("exchange_id", list.get(groupPosition).getExpand().get(childPosition).getExchange_id());
                    intent.putExtra("coinbase_id", "" + list.get(groupPosition).getId());
                    intent.putExtra("coinquote_id", coinquoteId);
                    startActivity(intent);
                }
                return false;
            }
        });
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Keeps the page indicator in step with the visible chart page.
            indicator_view.setCurrentIndex(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    OnClickFastListener onClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // The close button is handled before the login check, so it works while logged out.
            if (v.equals(user_image_layout)) {
                finish();
                return;
            }
            // Every other button first needs a login and otherwise opens the login screen.
            if (!AppConstantUtils.isLogin(PositionActivity.this)) {
                startActivity(new Intent(PositionActivity.this, LoginRegistActivity.class));
                return;
            }
            // Adding an exchange is allowed even with no stored keys.
            if (v.equals(right_add_layout)) {
                startActivity(new Intent(PositionActivity.this, AddExchangeListActivity.class));
                return;
            }
            // keyInfoList holds the All placeholder plus the keys, so a size above 1 means at
            // least one real key; with none, the remaining buttons do nothing.
            if(keyInfoList.size()>1){
                // A refresh is ignored while a request is still running, which prevents stacked
                // requests and animations.
                if (v.equals(refresh_layout) && !isListRequest) {
                    refresh_gif_image.startAnimation(getRefreshAnimation());
                    getAccountsBalance();
                    EventBus.getDefault().post(new MessageEvent("refresh_position_data"));
                    return;
                }
                if (v.equals(manage_key_layout)&&keyInfoList.size()>0) {
                    Intent intent = new Intent(PositionActivity.this, ManageKeyActivity.class);
                    // The key list goes to ManageKeyActivity as a JSON string extra.
                    intent.putExtra("key_info", GsonConvertUtil.toJson(keyInfoList));
                    startActivity(intent);
                    return;
                }
                if (v.equals(sort_one_layout)) {
                    // Balance sort cycles from 0 to 1 to 2 and back to 0; from any price state (5
                    // or 6) it starts again at 1 ("balance").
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
                    return;
                }
                if (v.equals(sort_three_layout)) {
                    // Price sort cycles from 0 to 5 to 6 and back to 0; from a balance state it
                    // starts again at 5 ("price").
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

        }
    };

    protected void initData() {
        // isContentKeyInfo fills keyInfoList and returns whether the user has stored keys;
        // resetView then selects tab 0.
        init();
        resetView(isContentKeyInfo(), 0);
    }

    @Override
    public void managerKey(int type) {
        // Does nothing when no keys are loaded; type 1 asks to delete, any other type shows the
        // current key.
        if (keyInfoList.size() == 0) return;
        if (type == 1) {
            showDeleteDialog();
            return;
        }
        LookKeyDialog dialog = new LookKeyDialog();
        // The dialog shows the selected tab's exchange name with the stored access and secret
        // values.
        dialog.setText(keyInfoList.get(currentIndex).getExchange_name(), access, secret);
        dialog.show(getSupportFragmentManager(), "LookKeyDialog");
    }

    private void showDeleteDialog() {
        String text = getResources().getString(R.string.delete_api_key_notice);
        String name = keyInfoList.get(currentIndex).getExchange_name();
        // The exchange name fills both placeholders of the notice text.
        String textContent = String.format(text, name, name);
        // The key is removed only after the right button is confirmed; the left button just closes
        // the dialog.
        SelectCustomDialog selectDialog = new SelectCustomDialog(this, getResources().getString(R.string.delete_api_key), textContent, true);
        selectDialog.show();
        selectDialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
            @Override
            public void leftClick() {
                selectDialog.dismiss();
            }

            @Override
            protected void rightClick() {
                selectDialog.dismiss();
                deleteKey();
            }
        });
    }

    String timeMillis;

    /**
     * Exchanges that sign with the server time go through getTimeMillis, which then calls
     * getAccountsBalances; the others request at once.
     */
    protected void getAccountsBalance() {
        if (isNeedTimeMills()) {
            getTimeMillis();
        } else {
            getAccountsBalances();
        }
    }

    // These exchanges sign their requests with the server time, which has to be fetched first
    private boolean isNeedTimeMills() {
        return exchange_id.equals("6") || exchange_id.equals("9") || exchange_id.equals("5");
    }

    private void getAccountsBalances() {
        // Does nothing until at least one real key exists beyond the All placeholder.
        if (keyInfoList.size() <= 1) return;
        // Tab switching stays locked until a response or an error arrives.
        tab_layout.setCanClick(false);
        list.clear();
        // Cached balances show at once, stored under "0" for the All tab and under exchange_id
        // otherwise.
        list.addAll(CacheUtil.getAccountsBalance(this, currentIndex == 0 ? "0" : exchange_id));
        adapter.notifyDataSetChanged();
        isListRequest = true;
        DialogCallback<BaseResponse<List<AccountsBalanceModle>>> callback = new DialogCallback<BaseResponse<List<AccountsBalanceModle>>>(PositionActivity.this, false) {
            @Override
            public void onSuccess(BaseResponse<List<AccountsBalanceModle>> baseResponse, Call call, Response response) {
                try {
                    // Status 40001 marks the selected key as expired, once and never for the All
                    // tab. It updates the list entry and the stored map entry, persists the map
                    // and refreshes the expired banner.
                    if (baseResponse.status == 40001) {
                        KeyInfo keyInfo = keyInfoList.get(currentIndex);
                        if (currentIndex != 0 && keyInfo.isAvailable()) {
                            keyInfo.setAvailable(false);
                            // The composite key is exchange_id followed by account_id, the same
                            // form used by removeKey and isContentKeyInfo.
                            map.get(keyInfo.getExchange_id() + keyInfo.getAccount_id()).setAvailable(false);
                            SPUtils.putKeyInfoMap(PositionActivity.this, GsonConvertUtil.toJson(mapHashMap));
                            setExpiredStatus();
                        }
                    } else if (baseResponse.status == 200) {
                        // On success the list is replaced, redrawn and cached under the same key
                        // it was read from.
                        list.clear();
                        list.addAll(baseResponse.data);
                        adapter.updateData();
                        setExpiredStatus();
                        CacheUtil.putAccountsBalance(PositionActivity.this, currentIndex == 0 ? "0" : exchange_id, GsonConvertUtil.toJson(list));
                    }
                    tab_layout.setCanClick(true);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                tab_layout.setCanClick(true);
            }

            @Override
            public void onAfter(BaseResponse<List<AccountsBalanceModle>> baseResponse, Exception e) {
                super.onAfter(baseResponse, e);
                // onAfter resets the flag whether the request succeeded or failed.
                isListRequest = false;
            }
        };
        String params;
        Map<String, String> headMap = new HashMap<>();
        // Each branch builds the signing data for one exchange id with RequestUtil helpers.
        // Branches "5", "6" and "9" use timeMillis, so they depend on getTimeMillis having run
        // first.
        if (exchange_id.equals("4")) {
            String url = RequestUtil.getAccountUrl(exchange_id);
            String requestHost = RequestUtil.getHost(exchange_id);
            headMap = RequestUtil.getHBMap(access, secret, "GET", requestHost, url + "/" + account_id + "/balance");
        } else if (exchange_id.equals("5")) {
            // For "5" the signature covers method, path and server time; params is built from
            // headMap before the passphrase and signature are added to it.
            String sign = RequestUtil.getOkexSign(secret, timeMillis, "GET", "/api/spot/v3/accounts", null);
            String okexSign = RequestUtil.getOkexParams(headMap);
            headMap.put("params", okexSign);
            headMap.put("passphrase", passphrase);
            headMap.put("sign", sign);
        } else if (exchange_id.equals("6")) {
            headMap = new HashMap<>();
            String bianceparams = RequestUtil.getBianceparams(secret, timeMillis, headMap);
            headMap.put("params", bianceparams);
        } else if (exchange_id.equals("10")) {
            // Here both the params and the signature come from empty maps, so only the secret goes
            // into the signature.
            params = RequestUtil.getGateparams(new HashMap<>());
            String sign = RequestUtil.getGateSign(secret, new HashMap<>());
            headMap.put("params", params);
            headMap.put("sign", sign);
        } else if (exchange_id.equals("9")) {
            String sign = RequestUtil.getFcoinSign(secret, timeMillis, "GET", "accounts/balance", new HashMap<>());
            params = RequestUtil.getFcoinparams(new HashMap<>(), timeMillis);
            headMap.put("params", params);
            headMap.put("sign", sign);
        } else if (exchange_id.equals("43")) {
            params = RequestUtil.getBitAssetParams(access, secret, headMap);
            headMap.put("params", params);
        } else if ("67".equals(exchange_id)) {
            // For "67" and "12" the access key is placed under "api_key" before the parameters are
            // signed.
            HashMap<String, String> map = new HashMap<>();
            map.put("api_key", access);
            params = RequestUtil.getDcoinParams(access, secret, map);
            headMap.put("params", params);
        } else if ("12".equals(exchange_id)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("api_key", access);
            params = RequestUtil.getLbankParams(access, secret, map);
            headMap.put("params", params);
        } else if ("27".equals(exchange_id)) {
            // For "27" a command and a nested body go into the signed payload.
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("cmd", "transfer/assets");
            Map<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("select", 1);
            paramMap.put("body", bodyMap);
            params = RequestUtil.getBiboxParams(access, secret, paramMap);
            headMap.put("params", params);
        } else {
            // Any other id gets the base signed header map for its host, plus the account id under
            // "account-id".
            String requestHost = RequestUtil.getHost(exchange_id);
            headMap = RequestUtil.getBiBeiMap(access, secret, "GET", requestHost);
            headMap.put("account-id", account_id);
        }
        // account_id is sent only for a specific key; the All tab asks for all keys together.
        if (currentIndex != 0) {
            headMap.put("account_id", account_id);
        }
        headMap.put("sort", sort);
        headMap.put("action", "2");
        headMap.put("get_exchange_id", exchange_id);
        // Exchanges signed with the server time must send that same value as timestamp; the others
        // use the device clock.
        headMap.put("timestamp", isNeedTimeMills() ? timeMillis : "" + System.currentTimeMillis());
        // The whole map is sent to PositionRequest as one JSON string.
        String map = GsonConvertUtil.toJson(headMap);
        PositionRequest.getInstance().getAccountsBalance(this, map, callback);
    }

    private void getTimeMillis() {
        DialogCallback<BaseResponse<BaseChildModle>> callback = new DialogCallback<BaseResponse<BaseChildModle>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> baseResponse, Call call, Response response) {
                try {
                    // Only a 200 response leads on to the balance request. "5" takes the server
                    // time's string form and the others its numeric form as text.
                    if (baseResponse.status == 200) {
                        if (exchange_id.equals("5")) {
                            timeMillis = baseResponse.data.getServerTime_view();
                        } else {
                            timeMillis = baseResponse.data.getServerTime() + "";
                        }
                        getAccountsBalances();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        PositionRequest.getInstance().getTimeMillis(this, null, callback, exchange_id);
    }

    protected void deleteKey() {
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> baseResponse, Call call, Response response) {
                try {
                    // On a non-200 status the server message is shown and the key is kept locally.
                    if (baseResponse.status != 200){
                        showToast(baseResponse.message);
                        return;
                    }
                    // The local copy is removed only after the server confirms the deletion.
                    removeKey(currentIndex);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("account_id", account_id);
        PositionRequest.getInstance().deleteKey(this, params, callback, exchange_id);
    }


    private void setStatus() {
        // Example: sortType 6 with sort "-price" gives the secondary color to one_tv, the primary
        // color to three_tv, the unsorted icon to the balance column and the descending icon to
        // the price column.
        one_tv.setTextColor(getResources().getColor(sort.contains("balance") ? R.color.textColor1 : R.color.textColor2));
        three_tv.setTextColor(getResources().getColor(sort.contains("price") ? R.color.textColor1 : R.color.textColor2));
        one_sort_image.setImageResource(sortType == 1 ? drawble[1] : (sortType == 2 ? drawble[2] : drawble[0]));
        three_sort_image.setImageResource(sortType == 5 ? drawble[1] : (sortType == 6 ? drawble[2] : drawble[0]));
    }

    RotateAnimation rotate;

    private RotateAnimation getRefreshAnimation() {
        // The animation is built once and reused by later refreshes.
        if (null != rotate) return rotate;
        // It turns one full circle around the view's center in 1000 ms, runs once and does not
        // keep its end state.
        rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        rotate.setDuration(1000);
        rotate.setRepeatCount(0);
        rotate.setFillAfter(false);
        return rotate;
    }

    private void removeKey(int position) {
        String userId = SPUtils.getUserid(this);
        // The stored entry is removed and persisted before the list entry, because its composite
        // key is read from that list entry.
        mapHashMap.get(userId).remove(keyInfoList.get(position).getExchange_id() + keyInfoList.get(position).getAccount_id());
        SPUtils.putKeyInfoMap(this, GsonConvertUtil.toJson(mapHashMap));
        keyInfoList.remove(position);
        tab_layout.setPositionData(keyInfoList);
        // A size of 1 leaves only the All placeholder, so the list is cleared and resetView(false,
        // 0) shows the no-data view.
        if (keyInfoList.size() == 1) {
            keyInfoList.clear();
            resetView(false, 0);
        } else {
            // Otherwise the All tab is selected again.
            tab_layout.setCurrentItem(null, 0);
        }
        // Other screens are told that a key was removed.
        EventBus.getDefault().post(new MessageEvent("delete_key_info"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void Event(MessageEvent event) {
        // Java evaluates the arguments left to right, so isContentKeyInfo refills the list before
        // its size is read. With 2 stored keys the size is 2, and after the All placeholder is
        // inserted, index 2 selects the last stored key.
        if ("add_key_info".equals(event.getMessage())) {
            keyInfoList.clear();
            resetView(isContentKeyInfo(), keyInfoList.size());
        } else if ("login_out".equals(event.getMessage())) {
            // Logging out shows the no-data view.
            resetView(false, 0);
        } else if ("login_success".equals(event.getMessage())) {
            // Logging in reloads the new user's keys and selects the All tab.
            keyInfoList.clear();
            resetView(isContentKeyInfo(), 0);
        } else if ("change_system_unit".equals(event.getMessage())) {
            // A change of display unit only redraws the existing list.
            adapter.updateData();
        } else if ("cancle_order_success".equals(event.getMessage())) {
            // Order changes alter balances, so the list is requested again.
            getAccountsBalance();
        } else if ("submit_order_success".equals(event.getMessage())) {
            getAccountsBalance();
        } else if ("manage_delete_key".equals(event.getMessage())) {
            // The event id carries the tab index of the key to remove as text.
            removeKey(Integer.parseInt(event.getId()));
        } else if ("main_activity_onPause".equals(event.getMessage())) {

        }
    }

    /**
     * Serves the three chart fragments in a fixed order with empty page titles.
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
            return "";
        }

    }

    /**
     * The current user's key map, the same instance held inside mapHashMap, so changes made
     * through it are part of what gets persisted.
     */
    private LinkedHashMap<String, KeyInfo> map;

    private boolean isContentKeyInfo() {
        String saveString = SPUtils.getKeyInfoMap(this);
        // Returns false when nothing is stored, when the user has no entry, or when the user's map
        // is empty; any of these leads to the no-data view.
        if (TextUtils.isEmpty(saveString)) return false;
        Type mapType = new TypeToken<HashMap<String, LinkedHashMap<String, KeyInfo>>>() {
        }.getType();
        mapHashMap = (HashMap<String, LinkedHashMap<String, KeyInfo>>) GsonConvertUtil.fromJson(saveString, mapType);
        String userId = SPUtils.getUserid(this);
        if (!mapHashMap.containsKey(userId)) return false;
        map = mapHashMap.get(userId);
        if (map.size() == 0) return false;
        // Entries are appended, so callers clear keyInfoList first to avoid duplicates.
        for (KeyInfo keyInfo : map.values()) {
            keyInfoList.add(keyInfo);
        }
        boolean isChange = false;
        for (int i = 0; i < keyInfoList.size(); i++) {
            KeyInfo keyInfo = keyInfoList.get(i);
            String key = SPUtils.getDesKey(this);
            String historyKey = SPUtils.getDesHistoryKey(this);
            String accessKey = keyInfo.getAccess_key();
            String secretKey = keyInfo.getSecret_key();
            // Re-encrypt keys stored with the previous DES key using the current one
            if (accessKey.equals("--")) {
                keyInfo.setAccess_key(EncodeUtil.encryptMode(EncodeUtil.decryptMode(accessKey, historyKey), key));
                isChange = true;
            }
            if (secretKey.equals("--")) {
                keyInfo.setSecret_key(EncodeUtil.encryptMode(EncodeUtil.decryptMode(secretKey, historyKey), key));
                isChange = true;
            }
        }
        // Changed entries are written back under their composite key, then the map is saved to
        // preferences and to the user's file.
        if (isChange) {
            for (int i = 0; i < keyInfoList.size(); i++) {
                KeyInfo keyInfo = keyInfoList.get(i);
                map.put(keyInfo.getExchange_id() + keyInfo.getAccount_id(), keyInfo);
            }
            String json = GsonConvertUtil.toJson(mapHashMap);
            SPUtils.putKeyInfoMap(this, GsonConvertUtil.toJson(mapHashMap));
            FileUtils.saveKeyiInfo(userId, json);
        }
        return true;
    }

    private void resetView(boolean isEmpty, int checkIndex) {
        // The isEmpty argument is true when keys were found. When logged out or without keys, the
        // placeholder view is shown and the method returns before the tabs are touched.
        boolean islogin = AppConstantUtils.isLogin(this);
        if (!islogin || (islogin && !isEmpty)) {
            defaultView.setViewStatus(DefaultView.POSITION_UN_DATA);
            return;
        }
        defaultView.setViewStatus(DefaultView.HIDE_VIEW);
        top_layout.setVisibility(View.VISIBLE);
        // The pager goes back to its first page and the tab strip is cleared before it is rebuilt.
        viewpager.setCurrentItem(0, false);
        tab_layout.resetView();
        indicator_view.setTotalNumber(isEmpty ? 3 : 0);
        viewpager.setScanScroll(isEmpty);
        expand_list.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // A synthetic All entry with exchange id "0" and the localized "all" label takes index 0,
        // ahead of the real keys.
        keyInfoList.add(0, new KeyInfo("-", "-", "", "0", getResources().getString(R.string.all), "0", "-"));
        tab_layout.setPositionData(keyInfoList);
        // checkIndex counts positions after the placeholder was inserted, so 0 is the All tab.
        tab_layout.setCurrentItem(null, checkIndex);
        if (!isEmpty) EventBus.getDefault().post(new MessageEvent("reset_position_view"));
        // The expired banner and the refresh button follow the selected entry's availability.
        setExpiredStatus();
    }

    private String getExchangeId() {
        // Example: keys with ids "4" and "6" give "4,"+"6," and then "4,6" once the trailing comma
        // is trimmed; with no real keys the result is "".
        if (currentIndex == 0) {
            String exchangeId = "";
            for (int j = 1; j < keyInfoList.size(); j++) {
                exchangeId += keyInfoList.get(j).getExchange_id() + ",";
            }
            if (exchangeId.length() > 1) {
                exchangeId = exchangeId.substring(0, exchangeId.length() - 1);
            }
            return exchangeId;
        } else {
            return keyInfoList.get(currentIndex).getExchange_id();
        }
    }

    private void setExpiredStatus() {
        // An expired key hides the refresh button, shows the banner and marks its tab in the
        // strip.
        boolean isAvailable = keyInfoList.get(currentIndex).isAvailable();
        expired_tv.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
        refresh_layout.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
        if (!isAvailable) {
            expired_tv.setText(R.string.expired_api);
            tab_layout.setPositionStatus(currentIndex, true);
        }
    }

    private void showGuide() {
        // The guide shows only once: the flag is written just before the dialog appears, one
        // second after resume, unless the state was saved by then (left for the next resume).
        if (!TextUtils.isEmpty(SPUtils.get(this, "positionGuide", "").toString()))
            return;
        // The guide is scheduled only when keys are loaded; with no keys the list stays empty and
        // nothing is shown.
        if (keyInfoList != null && keyInfoList.size() > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isStateEnable()) return;
                    SPUtils.put(PositionActivity.this, "positionGuide", "positionGuide");
                    PositionGuideDialog guideDialog = new PositionGuideDialog();
                    guideDialog.show(getSupportFragmentManager(), "positionGuide");
                }
            }, 1000);


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guide check runs on every resume, so a guide delayed by saved state can still appear
        // later.
        showGuide();
    }
}
