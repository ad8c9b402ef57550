/*
 * Imports an exchange API key and shows a progress animation while a chain of network calls runs.
 * The chain fetches an API key plus an encrypted sign, decrypts the sign into a secret, registers
 * the exchange, optionally fetches a server time, and then queries balances. If balances succeed,
 * the credentials are saved per user into shared preferences. A Handler-driven runnable polls the
 * shared flags isRequestIng and isSuccess to advance the animation and to set the activity result
 * or finish. The visible button then fetches deposit addresses and opens one of two wallet
 * screens.
 */
package com.qm.bitdata.pro.business.polymerization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.bradebex.okhttp.OkHttpUtils;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseChildModle;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.event.HomeDataInstance;
import com.qm.bitdata.pro.business.polymerization.modle.ApiKeyAndSignModle;
import com.qm.bitdata.pro.business.polymerization.modle.GetDeepPloyAddressModle;
import com.qm.bitdata.pro.business.position.modle.ExchangeAccountsModle;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.GuideWalletActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.request.RequestUtil;
import com.qm.bitdata.pro.utils.DesUtils;
import com.qm.bitdata.pro.utils.EncodeUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.PloyAnimationCustomView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AllowApproveActivity extends BaseAcyivity implements View.OnClickListener {
    private LinearLayout mLlInstantRechange;
    private TextView mTvCreateSuccessKyc;
    private PloyAnimationCustomView animation_view;
    /**
     * Animation counter. It climbs by 1 per tick while requests run, and the value 360 counts as
     * complete.
     */
    private int percent;
    private boolean isSuccess = false;
    /**
     * Stays true until one step in the request chain succeeds at the end or fails. The runnable
     * switches branches on this flag.
     */
    private boolean isRequestIng = true;
    /**
     * Text toasted when the animation ends without success. It is replaced by a server message or
     * a resource string along the way.
     */
    private String message = "";
    private String access;
    private String secret;
    private String passphrase;
    private String exchange_id;
    private String name;
    /**
     * Set to the API key only for exchange "12". It stays null for other ids, yet it is still sent
     * and used in the stored key.
     */
    String account_id;
    /**
     * Filled only on the server-time path (ids 5, 6, 9). Otherwise null is sent as the timestamp.
     */
    String timeMillis;
    /**
     * True when the balance call answered 40005. The result intent then carries a need_show extra.
     */
    boolean isShowDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allow_approve);
        initView();
        initData();
        // Starts the animation at once, before any response arrives. signDecrypt later restarts
        // it.
        handler.post(runnable);
    }

    private void initView() {
        setCustomTitle(R.string.trade_allow_approve);
        animation_view = (PloyAnimationCustomView) findViewById(R.id.animation_view);
        mLlInstantRechange = (LinearLayout) findViewById(R.id.ll_instant_rechange);
        mTvCreateSuccessKyc = (TextView) findViewById(R.id.tv_create_success_kyc);
        Button bt_title = (Button) findViewById(R.id.bt_instant_recharge);
        bt_title.setOnClickListener(this);
    }

    private void initData() {
        if (getIntent() != null) {
            exchange_id = getIntent().getStringExtra("exchange_id");
            name = getIntent().getStringExtra("name");
            // Starts the request chain. Everything after this point runs from callbacks.
            getApiAndSign();
        }
    }

    Handler handler = new Handler();
    /**
     * Each tick reads the flags that the callbacks set. The tick delay and step size depend on the
     * state: requesting, succeeded or failed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            percent += 1;
            if (isRequestIng) {
                // While still requesting, the counter stops at 360 with the recharge layout shown.
                // On the next tick (361) the chain stops and message is toasted, but the activity
                // stays open.
                if (percent < 361) {
                    animation_view.setPercent(percent * 1.0f);
                    handler.postDelayed(this, 75);
                    if (percent == 360) {
                        mLlInstantRechange.setVisibility(View.VISIBLE);
                    }
                } else {
                    handler.removeCallbacks(runnable);
                    showToast(message);
                }

            } else {
                if (isSuccess) {
                    // On success the total step is 3 per tick. For example, 358 → 361 → 364 → 367
                    // → 370 → 373, which exceeds 370 and is reset to 360. That reset makes the
                    // exact check below hit, whatever value the counter had.
                    percent += 2;
                    if (percent > 370) {
                        percent = 360;
                    }
                    if (percent == 360) {
                        animation_view.setPercent(percent * 1.0f);
                        handler.removeCallbacks(runnable);
                        // The result is set but the activity stays open. This lets the user press
                        // the recharge button that becomes visible below.
                        if (isShowDialog) {
                            Intent intent = new Intent();
                            intent.putExtra("need_show", "need_show");
                            setResult(RESULT_OK, intent);
                        } else {
                            setResult(RESULT_OK);
                        }

                        mLlInstantRechange.setVisibility(View.VISIBLE);

                    } else {
                        animation_view.setPercent(percent * 1.0f);

                        handler.postDelayed(this, 50);
                    }
                } else {
                    // On failure the animation keeps going until it passes a random limit from 50
                    // to 80. Then it toasts and closes. If the counter is already past the limit,
                    // the next tick ends it.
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

    /**
     * First step of the chain. It gets the API key and an encrypted sign for exchange_id. A
     * successful response with null data leaves the flags untouched, so the animation keeps its
     * requesting branch.
     */
    private void getApiAndSign() {
        DialogCallback callback = new DialogCallback<BaseResponse<ApiKeyAndSignModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<ApiKeyAndSignModle> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        if (response.data != null) {
                            access = response.data.getApi_key();
                            String sign = response.data.getSign();
                            signDecrypt(sign);
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                            message = response.message;
                        }
                        isRequestIng = false;
                        isSuccess = false;
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        PolymerizationRequest.getInstance().getApiKeySign(context, exchange_id, null, callback);
    }

    /**
     * Derives a DES key and decrypts the sign into secret. The key string is the x-time header,
     * the stored id and the token joined by "|", with exchange_id appended without a separator.
     * That string is MD5-hashed and lowercased, and the 16 hex characters from index 8 to 24
     * become the key.
     */
    private void signDecrypt(String sign) {
        OkHttpUtils.getInstance().getCommonHeaders();
        String timestamp = String.valueOf(OkHttpUtils.getInstance().getCommonHeaders().get("x-time"));
        String id = String.valueOf(SPUtils.get(context, "id", ""));
        String token = SPUtils.getTokenId(context);
        String key = timestamp + "|" + id + "|" + token + exchange_id;
        String keyMd5 = EncodeUtil.md5(key).toLowerCase();
        // A hash of 24 characters or fewer cannot supply that substring. In that case the method
        // returns with the flags unchanged.
        if (TextUtils.isEmpty(keyMd5) || keyMd5.length() <= 24) {
            return;
        }
        String substring = keyMd5.substring(8, 24);
        try {
            L.e("sign====" + sign);
            secret = DesUtils.decrypt(sign, substring);
            // A default failure text is set before importing, so that a later failure without its
            // own message still has text to toast.
            message = getResources().getString(R.string.import_failed);
            importExchange();
            // Removing the callbacks before posting again keeps a single chain of ticks running.
            // Posting alone would add a second chain and double the speed.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        } catch (Exception e) {
            L.e("e.toString()====" + e.toString());
            message = getResources().getString(R.string.import_failed);
            isRequestIng = false;
            isSuccess = false;
        }
    }

    /**
     * Registers the exchange account with the server, using a request map signed with access and
     * secret. On success it goes to the balance step, through the server-time step only for ids 5,
     * 6 and 9.
     */
    protected void importExchange() {
        DialogCallback callback = new DialogCallback<BaseResponse<List<ExchangeAccountsModle>>>(this, false) {


            @Override
            public void onSuccess(BaseResponse<List<ExchangeAccountsModle>> response, Call call, Response response2) {
                try {
                    if (response.status != 200) {
                        message = response.message;
                        isRequestIng = false;
                        isSuccess = false;
                        return;
                    }

                    // For this exchange the API key doubles as the account id. The success text is
                    // filled with the exchange name.
                    if ("12".equals(exchange_id)) {
                        account_id = access;
                        mTvCreateSuccessKyc.setText(String.format(getResources().getString(R.string.trade_create_success_kyc), name));
                    }
                    if (needTime()) {
                        getTimeMillis();
                    } else {
                        getAccountsBalance();
                    }

                } catch (Exception e) {
                    L.e(e.toString());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                isRequestIng = false;
                isSuccess = false;
            }
        };
        HashMap<String, String> map = null;
        // Exchange "4" gets a map signed for a fixed accounts path on its own host. Every other id
        // uses the other signing helper with a different host.
        if (exchange_id.equals("4")) {
            map = RequestUtil.getHBMap(access, secret, "GET", "api.huobi.pro", "/v1/account/accounts");
        } else {
            map = RequestUtil.getBiBeiMap(access, secret, "GET", "api.exshell.com");
        }
        String json = GsonConvertUtil.toJson(map);
        PositionRequest.getInstance().importExchange(this, json, callback, exchange_id);
    }

    /**
     * Final step. Statuses 200 and 40005 both count as success. Any other status, or an error,
     * marks failure so the runnable can end the animation.
     */
    protected void getAccountsBalance() {
        DialogCallback callback = new DialogCallback<BaseResponse<Object>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<Object> accountsBalanceBaseResponse, Call call, Response response2) {

                try {

                    isShowDialog = accountsBalanceBaseResponse.status == 40005;
                    if (accountsBalanceBaseResponse.status == 200 || accountsBalanceBaseResponse.status == 40005) {
                        // Fire-and-forget: its callback ignores the response, so a failure there
                        // does not affect the import.
                        getPrecision();
                        String datainfo = SPUtils.getDesKey(AllowApproveActivity.this);
                        String keyInfohashmap = SPUtils.getKeyInfoMap(AllowApproveActivity.this);
                        KeyInfo keyInfo = new KeyInfo(access, secret, passphrase, exchange_id, name, account_id, datainfo);
                        // Stored shape is user id → (exchange_id + account_id → KeyInfo). For
                        // example, exchange "12" with account "abc" is stored under "12abc".
                        // Saving the same pair again overwrites the entry. The LinkedHashMap keeps
                        // insertion order.
                        HashMap<String, LinkedHashMap<String, KeyInfo>> map;
                        LinkedHashMap<String, KeyInfo> linkedHashMap;
                        String userid = SPUtils.getUserid(AllowApproveActivity.this);
                        if (TextUtils.isEmpty(keyInfohashmap)) {
                            map = new HashMap<>();
                            linkedHashMap = new LinkedHashMap<>();

                        } else {
                            Type typeOfT = new TypeToken<HashMap<String, LinkedHashMap<String, KeyInfo>>>() {
                            }.getType();
                            map = GsonConvertUtil.fromJson(keyInfohashmap, typeOfT);
                            if (map.containsKey(SPUtils.getUserid(AllowApproveActivity.this))) {
                                linkedHashMap = map.get(SPUtils.getUserid(AllowApproveActivity.this));
                            } else {
                                linkedHashMap = new LinkedHashMap<>();
                            }
                        }

                        // A null account_id is concatenated as the text "null", so ids other than
                        // "12" get keys such as "4null".
                        linkedHashMap.put(exchange_id + account_id, keyInfo);
                        map.put(userid, linkedHashMap);
                        String json = GsonConvertUtil.toJson(map);
                        SPUtils.putKeyInfoMap(AllowApproveActivity.this, json);
                        // Tells subscribers that the stored key map changed.
                        EventBus.getDefault().post(new MessageEvent("add_key_info"));
                        // isSuccess is set before isRequestIng is cleared. A tick that already
                        // sees the request as done will therefore never read a stale failure.
                        isSuccess = true;
                        isRequestIng = false;
                    } else {
                        message = accountsBalanceBaseResponse.message;
                        isRequestIng = false;
                        isSuccess = false;
                    }

                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                isRequestIng = false;
                isSuccess = false;
            }
        };

        HashMap<String, Object> map = new HashMap<>();
        // Only exchange "12" sends signed params. The other ids rely on get_exchange_id,
        // account_id and timestamp.
        if ("12".equals(exchange_id)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("api_key", access);
            map.put("params", RequestUtil.getLbankParams(access, secret, params));
        }

        map.put("get_exchange_id", exchange_id);
        map.put("action", "1");
        map.put("account_id", account_id);
        map.put("timestamp", timeMillis);
        String json1 = GsonConvertUtil.toJson(map);

        PositionRequest.getInstance().getAccountsBalance(this, json1, callback);
    }

    private boolean needTime() {
        return exchange_id.equals("6") || exchange_id.equals("9") || exchange_id.equals("5");
    }

    /**
     * Requests symbol precision, signed with the same host for every id. The path comes from
     * getUrl.
     */
    protected void getPrecision() {
        DialogCallback callback = new DialogCallback<BaseResponse<Object>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<Object> commonBaseResponseBaseResponse, Call call, Response response2) {
            }
        };
        HttpParams params = new HttpParams();
        String url = getUrl(exchange_id);
        HashMap<String, String> map = new HashMap<>();
        params.put("params", RequestUtil.getNormalparams(access, secret, "GET", "api.huobi.pro", url, map));
        PositionRequest.getInstance().getPrecision(this, params, callback, exchange_id);
    }

    /**
     * Returns a symbols path for ids "4" and "11". Any other id gets an empty path.
     */
    private String getUrl(String exchange_id) {

        String url = "";
        if (exchange_id.equals("4")) {
            url = "/v1/common/symbols";
        }
        if (exchange_id.equals("11")) {
            return "/v1/hadax/common/symbols";
        }

        return url;
    }

    /**
     * Fetches the exchange server time to use as the balance timestamp. Id "5" reads the _view
     * variant of the field. Any other status fails the chain.
     */
    private void getTimeMillis() {
        DialogCallback callback = new DialogCallback<BaseResponse<BaseChildModle>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<BaseChildModle> commonBaseResponseBaseResponse, Call call, Response response2) {
                try {
                    if (commonBaseResponseBaseResponse.status != 200) {
                        message = commonBaseResponseBaseResponse.message;
                        isRequestIng = false;
                        isSuccess = false;
                        return;
                    }
                    if (exchange_id.equals("5")) {
                        timeMillis = commonBaseResponseBaseResponse.data.getServerTime_view() + "";
                    } else {
                        timeMillis = commonBaseResponseBaseResponse.data.getServerTime() + "";
                    }

                    getAccountsBalance();
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                isRequestIng = false;
                isSuccess = false;
            }
        };
        PositionRequest.getInstance().getTimeMillis(this, null, callback, exchange_id);
    }

    @Override
    public void onDestroy() {
        // Stops the ticks and cancels requests tagged with this activity. Without this, callbacks
        // could still update views and flags after destruction.
        handler.removeCallbacks(runnable);
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    // Random limit between 50 and 80
    private int getNumber() {
        Random random = new Random();
        // nextInt(80) yields 0–79, and % 31 maps that to 0–30. For example, 79 gives 17, and 17 +
        // 50 = 67.
        int i = random.nextInt(80);
        i = i % 31 + 50;
        return i;
    }

    @Override
    public void onClick(View v) {
        // Only the recharge button is registered with this listener, so every click means a
        // deposit-address request.
        getDeepPloyAddress(exchange_id);
    }



    //获取快速充币地址
    private void getDeepPloyAddress(String exchange_id) {
        DialogCallback callback = new DialogCallback<BaseResponse<List<GetDeepPloyAddressModle>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<GetDeepPloyAddressModle>> commonBaseResponseBaseResponse, Call call, Response response2) {
                if (commonBaseResponseBaseResponse != null) {
                    try {
                        // This check reads code, while the other callbacks check status.
                        if (200 == commonBaseResponseBaseResponse.code) {
                            if (commonBaseResponseBaseResponse.data != null) {
                                // The addresses and the exchange id go into the shared
                                // HomeDataInstance, where the wallet screens can pick them up.
                                HomeDataInstance.getInstance().setGetDeepPloyAddressModleList(commonBaseResponseBaseResponse.data);
                                //设置聚合交易交易所的ID
                                HomeDataInstance.getInstance().setDeep_exchange_id(exchange_id);
                                // A saved wallet password for the current user's id opens the
                                // wallet. Without one, the wallet-creation guide opens instead.
                                if (!TextUtils.isEmpty((String) SPUtils.get(context, Constant.WALLET_PASSWORD + App.getInstance().getId(), ""))) {
                                    startActivity(new Intent(context, MyWalletActivity.class));
                                } else {
                                    startActivity(new Intent(context, GuideWalletActivity.class));
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(commonBaseResponseBaseResponse.message)) {
                                L.e(commonBaseResponseBaseResponse.message);
                            }
                        }
                    } catch (Exception e) {
                        L.e(e.toString());
                    }
                }
            }
        };
        PolymerizationRequest.getInstance().getDeepPloyAddress(this, null, callback, exchange_id);
    }

}
