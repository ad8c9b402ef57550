/*
 * Verifies a user-entered exchange API key by chaining server requests while a progress ring
 * animates, then saves the key locally and reports the result to the caller. onCreate starts
 * importExchange and the progress runnable together. importExchange resolves account_id,
 * optionally fetches server time through getTimeMillis, then calls getAccountsBalance. When that
 * succeeds, it stores a KeyInfo in shared preferences and posts an "add_key_info" event. The
 * callbacks reach the runnable only through the isRequestIng, isSuccess, isShowDialog and message
 * fields, which it reads on every tick to decide when and how to finish.
 */
package com.qm.bitdata.pro.business.position.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.reflect.TypeToken;
import com.bradebex.okhttp.OkHttpUtils;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.position.modle.ExchangeAccountsModle;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.request.RequestUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.AnimationCustomView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnimationActivity extends BaseAcyivity {
    private AnimationCustomView animation_view;

    /**
     * Progress counter in ring units; the runnable finishes at 360 on success or timeout, and
     * earlier on failure.
     */
    private int percent;
    private boolean isSuccess = false;
    /**
     * Starts true so the first ticks take the in-flight branch; every callback outcome sets it
     * false, except when an onSuccess body throws, which only logs and leaves it true until the
     * 360 timeout.
     */
    private boolean isRequestIng = true;
    /**
     * Toast text for failure or timeout; onCreate fills it with import_failed, and a response with
     * a rejected status replaces it with the server's message.
     */
    private String message = "";
    /**
     * Set from the balance response (true for status 40005) and turned into the "need_show" result
     * extra.
     */
    boolean isShowDialog = false;

    private String access;
    private String secret;
    private String passphrase;
    private String exchange_id;
    private String name;
    /**
     * Stays null for exchange ids none of importExchange's branches name, and for "4"/"49" when no
     * account of type "spot" comes back.
     */
    String account_id;
    /**
     * Filled only for exchanges needTime accepts; otherwise it is null when getAccountsBalance
     * puts it under "timestamp".
     */
    String timeMillis;
    Handler handler = new Handler();
    /**
     * One animation tick, re-posted on the main handler; every tick first adds one to percent.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            percent++;
            // While waiting, percent climbs by 1 every 75 ms. Reaching 360 means the chain never
            // finished, so it toasts message and closes after about 359 × 75 ms ≈ 27 s.
            if (isRequestIng) {
                if (percent < 360) {
                    animation_view.setPercent(percent * 1.0f);
                    handler.postDelayed(this, 75);
                } else {
                    handler.removeCallbacks(runnable);
                    showToast(message);
                    finish();
                }
            } else {
                if (isSuccess) {
                    // On success each tick adds 3 in total every 50 ms. Steps of 3 can skip 360,
                    // so any value over 370 is pulled back to 360. For example, from 100 it goes
                    // to 358, 361, 364, 367, 370, 373, then 373 becomes 360 and the activity
                    // finishes.
                    percent += 2;
                    if (percent > 370) {
                        percent = 360;
                    }
                    if (percent == 360) {
                        animation_view.setPercent(percent * 1.0f);
                        handler.removeCallbacks(runnable);
                        // The "need_show" extra tells ImportExchangeActivity the balance call
                        // answered 40005; it forwards the extra to its own caller.
                        if (isShowDialog) {
                            Intent intent = new Intent();
                            intent.putExtra("need_show", "need_show");
                            setResult(RESULT_OK, intent);
                        } else {
                            setResult(RESULT_OK);
                        }
                        finish();
                    } else {
                        animation_view.setPercent(percent * 1.0f);
                        handler.postDelayed(this, 50);
                    }
                } else {
                    // getNumber draws a fresh threshold in 50..80 on every tick, so a failure
                    // reported early keeps the ring moving to at least 51. From 80 on, the next
                    // tick always stops. No result is set, so the caller receives RESULT_CANCELED.
                    if (percent > getNumber()) {
                        handler.removeCallbacks(runnable);
                        showToast(message);
                        finish();
                    } else {
                        animation_view.setPercent(percent * 1.0f);
                        handler.postDelayed(this, 75);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to run before setContentView, or the platform throws; the flags hide
        // the status bar for the full-screen animation.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        setContentView(R.layout.ac_animation_layout);
        access = getIntent().getStringExtra("access");
        secret = getIntent().getStringExtra("secret");
        passphrase = getIntent().getStringExtra("passphrase");
        exchange_id = getIntent().getStringExtra("exchange_id");
        name = getIntent().getStringExtra("name");
        // Failure text for onError and timeout, since those paths never set message themselves.
        message = getResources().getString(R.string.import_failed);
        animation_view = (AnimationCustomView) findViewById(R.id.animation_view);
        // The request chain starts before the first tick; both then run side by side, linked only
        // by the shared flags.
        importExchange();
        handler.post(runnable);
    }

    protected void importExchange() {
        DialogCallback callback = new DialogCallback<BaseResponse<List<ExchangeAccountsModle>>>(this, false) {

            @Override
            public void onSuccess(BaseResponse<List<ExchangeAccountsModle>> response, Call call, okhttp3.Response response2) {
                try {
                    if (response.status == 200) {
                        // For "4" and "49", account_id is the id of the first returned account
                        // whose type is "spot"; later ones are ignored.
                        if (exchange_id.equals("4") || exchange_id.equals("49")) {
                            for (int i = 0; i < response.data.size(); i++) {
                                if (response.data.get(i).getType().equals("spot")) {
                                    account_id = response.data.get(i).getId() + "";
                                    break;
                                }
                            }
                        } else if (exchange_id.equals("5")) {
                            // For these ids the access key itself serves as account_id.
                            account_id = access;
                        } else if (exchange_id.equals("6")) {
                            account_id = access;
                        } else if (exchange_id.equals("10")) {
                            account_id = access;
                        } else if (exchange_id.equals("9")) {
                            account_id = access;
                        } else if (exchange_id.equals("43")) {
                            account_id = access;
                        } else if ("67".equals(exchange_id)) {
                            account_id = access;
                        } else if ("12".equals(exchange_id)) {
                            account_id = access;
                        } else if ("27".equals(exchange_id)) {
                            account_id = access;
                        }
                        // Exchanges whose balance signature needs server time go through
                        // getTimeMillis, which calls getAccountsBalance itself once the time is
                        // known.
                        if (needTime()) {
                            getTimeMillis();
                        } else {
                            getAccountsBalance();
                        }
                    } else {
                        // A non-200 status ends the chain with the server's message; the runnable
                        // then leaves through its failure path.
                        message = response.message;
                        isRequestIng = false;
                        isSuccess = false;
                    }
                } catch (Exception e) {
                    // Only logged, so the flags stay as they were and the runnable runs on to its
                    // 360 timeout.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                isRequestIng = false;
                isSuccess = false;
            }
        };
        HashMap<String, String> map = new HashMap<>();
        // Exchange "4" gets a map signed for a fixed host and accounts path; every other id goes
        // through getBiBeiMap with another fixed host.
        if (exchange_id.equals("4")) {
            map = RequestUtil.getHBMap(access, secret, "GET", "api.huobi.pro", "/v1/account/accounts");
        } else {
            map = RequestUtil.getBiBeiMap(access, secret, "GET", "api.exshell.com");
        }
        // The whole map travels as one JSON string, with exchange_id passed separately.
        PositionRequest.getInstance().importExchange(this, GsonConvertUtil.toJson(map), callback, exchange_id);
    }

    protected void getAccountsBalance() {
        DialogCallback callback = new DialogCallback<BaseResponse<Object>>(this, false) {

            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, okhttp3.Response response2) {
                try {
                    // Status 40005 is treated like 200 for saving the key, but it also sets the
                    // flag for the dialog hint.
                    isShowDialog = response.status == 40005 ? true : false;
                    if (response.status == 200 || response.status == 40005) {
                        // Fired without waiting for or checking its response; saving continues at
                        // once.
                        getPrecision();
                        String key = SPUtils.getDesKey(AnimationActivity.this);
                        String keyInfoMap = SPUtils.getKeyInfoMap(AnimationActivity.this);
                        KeyInfo info = new KeyInfo(access,
                                secret,
                                passphrase,
                                exchange_id,
                                name,
                                account_id,
                                key);
                        String userid = SPUtils.getUserid(AnimationActivity.this);
                        HashMap<String, LinkedHashMap<String, KeyInfo>> userKeyMaps = new HashMap<String, LinkedHashMap<String, KeyInfo>>();
                        LinkedHashMap<String, KeyInfo> keyMap = new LinkedHashMap<>();
                        // The stored JSON maps user id to a LinkedHashMap of that user's keys. An
                        // empty preference starts fresh; otherwise the current user's map is
                        // reused or a new one is created.
                        if (TextUtils.isEmpty(keyInfoMap)) {
                            userKeyMaps = new HashMap<String, LinkedHashMap<String, KeyInfo>>();
                            keyMap = new LinkedHashMap<>();
                        } else {
                            Type type = new TypeToken<HashMap<String, LinkedHashMap<String, KeyInfo>>>() {
                            }.getType();
                            userKeyMaps = GsonConvertUtil.fromJson(keyInfoMap, type);
                            if (userKeyMaps.containsKey(SPUtils.getUserid(AnimationActivity.this))) {
                                keyMap = userKeyMaps.get(SPUtils.getUserid(AnimationActivity.this));
                            } else {
                                keyMap = new LinkedHashMap<>();
                            }
                        }
                        // Entries are keyed by exchange_id followed by account_id, for example "4"
                        // + "123" becomes "4123". Importing the same pair again replaces the
                        // entry, and LinkedHashMap keeps its original position.
                        keyMap.put(exchange_id + account_id, info);
                        userKeyMaps.put(userid, keyMap);

                        String json = GsonConvertUtil.toJson(userKeyMaps);
                        SPUtils.putKeyInfoMap(AnimationActivity.this, json);
                        // Subscribers hear about the new key before the flags flip, so the event
                        // always precedes the animation's success path.
                        EventBus.getDefault().post((new MessageEvent("add_key_info")));
                        // Set only after the key is saved, so the runnable never reports success
                        // for an unsaved key.
                        isSuccess = true;
                        isRequestIng = false;
                    } else {
                        message = response.message;
                        isRequestIng = false;
                        isSuccess = false;
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                isRequestIng = false;
                isSuccess = false;
            }
        };
        // Each branch builds exchange-specific signing parameters. The entries added after the
        // chain overwrite any same-named ones, so "account_id" always ends up as the field value.
        HashMap<String, String> map = new HashMap<>();
        if (exchange_id.equals("4")) {
            String accountsBalanceUrl = RequestUtil.getAccountUrl(exchange_id);
            String host = RequestUtil.getHost(exchange_id);
            map = RequestUtil.getHBMap(access, secret, "GET", host, accountsBalanceUrl + "/" + account_id + "/balance");
            map.put("account_id", account_id);
        } else if (exchange_id.equals("5")) {
            // The "5" signature covers timeMillis, GET and the accounts path with no body;
            // "params" is built from the map while it is still empty.
            String sign = RequestUtil.getOkexSign(secret,
                    timeMillis, "GET", "/api/spot/v3/accounts", null);
            map.put("params", RequestUtil.getOkexParams(map));
            map.put("account_id", access);
            map.put("passphrase", passphrase);
            map.put("sign", sign);
        } else if (exchange_id.equals("6")) {
            // Exchange "6" signs its parameters with the fetched timeMillis.
            String params = RequestUtil.getBianceparams(secret, timeMillis, map);
            map.put("account_id", account_id);
            map.put("params", params);
        } else if (exchange_id.equals("10")) {
            // Exchange "10" builds both params and sign from empty maps and uses no server time.
            map.put("params", RequestUtil.getGateparams(new HashMap<>()));
            map.put("sign", RequestUtil.getGateSign(secret, new HashMap<>()));
        } else if (exchange_id.equals("9")) {
            String params = RequestUtil.getFcoinSign(secret,
                    timeMillis, "GET", "accounts/balance", new HashMap<String, String>());
            map.put("params", RequestUtil.getFcoinparams(new HashMap<String, String>(), timeMillis));
            map.put("sign", params);
        } else if (exchange_id.equals("43")) {
            map.put("params", RequestUtil.getBitAssetParams(access, secret, new HashMap<String, String>()));
        } else if ("67".equals(exchange_id)) {
            // Exchanges "67" and "12" both put the access key under "api_key" in the map they
            // sign.
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("api_key", access);
            map.put("params", RequestUtil.getDcoinParams(access, secret, map1));
        } else if ("12".equals(exchange_id)) {
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("api_key", access);
            map.put("params", RequestUtil.getLbankParams(access, secret, map1));
        } else if ("27".equals(exchange_id)) {
            // Exchange "27" wraps the command name and a body of {select: 1} into the signed
            // params.
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("cmd", "transfer/assets");
            Map<String, Object> select = new HashMap<>();
            select.put("select", 1);
            map1.put("body", select);
            map.put("params", RequestUtil.getBiboxParams(access, secret, map1));
        } else {
            // Any other id, including "49", uses getBiBeiMap for its host and sends the account id
            // under "account-id" as well as "account_id".
            String host = RequestUtil.getHost(exchange_id);
            map = RequestUtil.getBiBeiMap(access, secret, "GET", host);
            map.put("account-id", account_id);
        }
        map.put("get_exchange_id", exchange_id);
        map.put("action", "1");
        map.put("account_id", account_id);
        map.put("timestamp", timeMillis);
        String json = GsonConvertUtil.toJson(map);
        PositionRequest.getInstance().getAccountsBalance(this, json, callback);
    }

    /**
     * True only for "5", "6" and "9", exactly the balance branches that sign with timeMillis.
     */
    private boolean needTime() {
        if (exchange_id.equals("6") || exchange_id.equals("9") || exchange_id.equals("5")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks for symbol data using params signed by getNormalparams for a fixed host and the getUrl
     * path; the empty callback ignores the reply.
     */
    protected void getPrecision() {
        DialogCallback callback = new DialogCallback<BaseResponse<Object>>(this, false) {

            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, okhttp3.Response response2) {
            }
        };
        HttpParams params = new HttpParams();
        String url = getUrl(exchange_id);
        HashMap<String, String> map = new HashMap<String, String>();
        params.put("params", RequestUtil.getNormalparams(access, secret, "GET", "api.huobi.pro",
                url, map));
        PositionRequest.getInstance().getPrecision(this, params, callback, exchange_id);
    }

    /**
     * Gives the symbols path for "4" or "11" and an empty string for every other id.
     */
    private String getUrl(String exchange_id) {
        String url = "";
        if (exchange_id.equals("4")) {
            url = "/v1/common/symbols";
        }
        if (exchange_id.equals("11")) {
            url = "/v1/hadax/common/symbols";
        }
        return url;
    }

    private void getTimeMillis() {
        DialogCallback callback = new DialogCallback<BaseResponse<BaseChildModle>>(this, false) {

            @Override
            public void onSuccess(BaseResponse<BaseChildModle> response, Call call, okhttp3.Response response2) {
                try {
                    if (response.status == 200) {
                        if (exchange_id.equals("5")) {
                            // Either getter's value becomes the decimal string later sent as
                            // "timestamp" and used in signing.
                            timeMillis = response.data.getServerTime_view() + "";
                        } else {
                            timeMillis = "" + response.data.getServerTime();
                        }
                        // The chain continues only after the server time has arrived.
                        getAccountsBalance();
                    } else {
                        message = response.message;
                        isRequestIng = false;
                        isSuccess = false;
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                isRequestIng = false;
                isSuccess = false;
            }
        };
        PositionRequest.getInstance().getTimeMillis(this, null, callback, exchange_id);
    }

    @Override
    public void onDestroy() {
        // Removing the runnable keeps pending ticks from calling finish or touching the view after
        // destruction, and cancelTag drops in-flight requests tagged with this activity.
        handler.removeCallbacks(runnable);
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    // Progress value (50..80) at which a failed import stops the animation
    private int getNumber() {
        Random random = new Random();
        // nextInt(80) yields 0..79 and % 31 folds it to 0..30. Results 0..17 arise three ways and
        // 18..30 two ways, so thresholds 50..67 come up more often than 68..80.
        int number = random.nextInt(80) % (81 - 50) + 50;
        return number;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("showFast")) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the import can't be abandoned; the runnable's finish calls are the
        // only exit. Other keys return false without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }
}
