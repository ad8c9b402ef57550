/*
 * Moves an amount of one coin between two of the user's accounts, with the pair of accounts and
 * the direction chosen by the integer mTransferType. initData reads the coin and type from the
 * intent and draws the form once. getTransferAccount then loads balances into
 * mTransferAccountBean, and changeTransferView redraws from that bean. From there,
 * changeTransferView sets mCanUseAmount, the account labels, the arrows and the tip text. The
 * TextWatcher checks each edit against mCanUseAmount and enables the submit button. transferCoin
 * posts the transfer, after which the success dialog finishes the screen and broadcasts EventBus
 * messages chosen by the same type. mTransferType, mCoinbase_id, mTransferAccountBean and
 * mCanUseAmount are shared by all these paths.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FilterRecordTypeBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.OtcInfoBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.TransferAccountBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ChooseCoinBackEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.FundsTransferFinishEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChooseRecordTypeDialog;
import com.qm.bitdata.pro.business.polymerization.activity.PolyCoinSuperActivity;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.VipLevelActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the TextWatcher of the amount field and as the item listener of the dialog opened by
 * showAccountTypeDialog. Its two Event methods receive the chosen coin and a close message, both
 * delivered on the main thread.
 */
public class FundsTransferActivity extends BaseAcyivity implements  TextWatcher,ChooseRecordTypeDialog.onRecordItemClickListener {

    private RelativeLayout mRlFirstAccount;
    private TextView mTvFirstAccount;
    private ImageView mIvAccountArrow;
    private RelativeLayout mRlSecondAccount;
    private TextView mTvSecondAccount;
    private ImageView mIvAccountArrow2;
    private RelativeLayout mRlExchange;
    private ImageView mIvExchange;
    private TextView mTvCoinName;
    private RelativeLayout mRlChooseCoin;
    private ImageView mIvChooseCoin;
    private EditText mEtTransferNum;
    private TextView mTvTransferNumCoinName;
    private TextView mTvAll;
    private TextView mTvCanUse;
    private TextView mTvTip;
    private Button mBtTransfer;
    private OtcInfoBean mOtcInfoBean;
    /**
     * Selects both the balance used and the layout. Values 1, 2, 4, 5, 6, 7, 8 and 9 have their
     * own branches, and the intent default 0 falls into the generic branches.
     */
    private int mTransferType;//划转类型
    private final int TRANS_TYPE_COIN_COMMUNITY = 9;//币币-社区
    private TransferAccountBean mTransferAccountBean;
    /**
     * Sent as coin_id and compared against the Constant ids. It is also passed to Integer.parseInt
     * in the success dialog for types 1 and 4, so it must be numeric there.
     */
    private String mCoinbase_id; //分币ID
    /**
     * True only when the current text passed every check in onTextChanged. It drives whether the
     * submit button is enabled.
     */
    private boolean mIsInputNumOk;
    private AccountOtcRecordBean.InfoBean mInfoBean;
    /**
     * Accumulator for countStr's recursion. It must be reset to 0 before each count, or earlier
     * counts leak into the result.
     */
    private int counter;
    private int mLength = 0;
    private String mLanguage;
    private LinearLayout mLlRecharge;
    private RelativeLayout mRlComm;
    private LinearLayout mLlUpdateAmount;
    private TextView mTvCommAccountLeftAmount;
    private TextView mTvLeftCanUse;
    /**
     * Starts at "0" so the amount checks can parse it before balances arrive. Any positive amount
     * is greater than "0", so the button stays disabled until a balance is loaded.
     */
    private String mCanUseAmount = "0";
    private String mCoinbase_name; //分币名称
    /**
     * The value "newPartner" unlocks the partner account choice. An empty value makes a type 5
     * success post the extra refresh events.
     */
    private String mFrom;
    private TradeBaseInfo mBaseInfo;
    private TextView tvMinTransNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initCustomToolBar and initData. It assigns mToolBar and every
        // view that those two calls write to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funds_transfer);
        initView();
        initCustomToolBar(true);
        initData();
    }

    private void initData() {
        // The stored language defaults to the device language. Later code only compares it with
        // "en".
        mLanguage = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        if (getIntent() != null) {
            mOtcInfoBean = (OtcInfoBean) getIntent().getSerializableExtra("otcInfoBean");
            mInfoBean = (AccountOtcRecordBean.InfoBean) getIntent().getSerializableExtra("infoBean");
            // A missing "type" extra gives 0, which changeTransferView treats with its fallback
            // branches.
            mTransferType = getIntent().getIntExtra("type", 0);
            mFrom = getIntent().getStringExtra("from");
            // Without an infoBean extra, the coin id and name stay null until a coin is picked.
            // The first balance request then sends a null coin_id.
            if (mInfoBean != null) {
                mCoinbase_name = mInfoBean.getCoinbase_name();
                mTvCoinName.setText(mCoinbase_name);
                mTvTransferNumCoinName.setText(mCoinbase_name);
                mCoinbase_id = mInfoBean.getCoinbase_id();
            }
            // This first call runs before any balance is loaded, so it only sets labels and
            // visibility. The successful response to the next call draws the form again with the
            // amounts.
            changeTransferView();
            getTransferAccount(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen, but the item is still passed to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolbar);
        mRlFirstAccount = findViewById(R.id.rl_first_account);
        mTvFirstAccount = findViewById(R.id.tv_first_account);
        mIvAccountArrow = findViewById(R.id.iv_account_arrow);
        mRlSecondAccount = findViewById(R.id.rl_second_account);
        mTvSecondAccount = findViewById(R.id.tv_second_account);
        mIvAccountArrow2 = findViewById(R.id.iv_account_arrow2);
        mRlExchange = findViewById(R.id.rl_exchange);
        mIvExchange = findViewById(R.id.iv_exchange);
        mTvCoinName = findViewById(R.id.tv_coin_name);
        mRlChooseCoin = findViewById(R.id.rl_choose_coin);
        mIvChooseCoin = findViewById(R.id.iv_choose_coin);
        mEtTransferNum = findViewById(R.id.et_transfer_num);
        mTvTransferNumCoinName = findViewById(R.id.tv_transfer_num_coin_name);
        tvMinTransNum = findViewById(R.id.tvMinTransNum);
        mTvAll = findViewById(R.id.tv_all);
        mTvCanUse = findViewById(R.id.tv_can_use);
        mLlRecharge = findViewById(R.id.ll_recharge);
        mTvLeftCanUse = findViewById(R.id.tv_left_can_use);
        mRlComm = findViewById(R.id.rl_comm);
        mLlUpdateAmount = findViewById(R.id.ll_update_amount);
        mTvCommAccountLeftAmount = findViewById(R.id.tv_comm_account_left_amount);
        mTvTip = findViewById(R.id.tv_tip);
        mBtTransfer = findViewById(R.id.bt_transfer);
        // Every clickable view shares one OnClickFastListener, which tells them apart by view
        // identity inside onFastClick.
        mLlUpdateAmount.setOnClickListener(mOnClickFastListener);

        mRlFirstAccount.setOnClickListener(mOnClickFastListener);
        mRlSecondAccount.setOnClickListener(mOnClickFastListener);
        mRlChooseCoin.setOnClickListener(mOnClickFastListener);
        mRlExchange.setOnClickListener(mOnClickFastListener);
        mTvAll.setOnClickListener(mOnClickFastListener);
        mLlRecharge.setOnClickListener(mOnClickFastListener);
        mBtTransfer.setOnClickListener(mOnClickFastListener);
        // Each edit of the amount runs the validation in onTextChanged. Each programmatic setText
        // on this field runs it too.
        mEtTransferNum.addTextChangedListener(this);

    }


    /**
     * Fetches balances for mCoinbase_id and then calls changeTransferView, which recomputes
     * mCanUseAmount and clears the amount field. The flag goes to DialogCallback, and the retry
     * after a token refresh passes false.
     */
    private void getTransferAccount(boolean isProgressing) {
        DialogCallback<BaseResponse<TransferAccountBean>> callback = new DialogCallback<BaseResponse<TransferAccountBean>>
                (context, isProgressing) {

            @Override
            public void onSuccess(BaseResponse<TransferAccountBean> response, Call call, Response response1) {

                try {
                    if (response.status == 200) {
                        // A 200 status with null data keeps the previous bean, so the form is not
                        // redrawn.
                        mTransferAccountBean = response.data;
                        if (mTransferAccountBean != null) {
                            changeTransferView();
                        }
                    } else {
                        // For code 60002, getAccountUserLogin is called and a listener is
                        // registered that runs this same request again without the progress flag.
                        if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    getTransferAccount(false);
                                }
                            });
                        } else if (20106 == response.code) {
                            Intent intent = new Intent(context, LoginRegistActivity.class);
                            startActivity(intent);
                        } else if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown while handling the response, such as from
                    // changeTransferView, are only logged and never reach the user.
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // The token comes from ConstantInstance at call time, so a retry after refresh sends the
        // new token.
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("coin_id", mCoinbase_id);
        HomeRequest.getInstance().getAccountUserBalance(this, params, callback);
    }

    //提交划转
    private void transferCoin(boolean isProgressing) {
        // Submits the transfer and uses the same 60002 retry and 20106 login handling as
        // getTransferAccount.
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(context, isProgressing) {

            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        // On success the result dialog opens and balances reload without a
                        // progress indicator. Two MessageEvents are then broadcast for other
                        // screens to refresh.
                        showFundsTransferSuccessDialog();
                        getTransferAccount(false);
                        EventBus.getDefault().post(new MessageEvent("submit_take_coin_success"));
                        EventBus.getDefault().post(new MessageEvent("coin_detail_refresh"));


                    } else {

                        if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    transferCoin(false);
                                }
                            });
                        } else if (20106 == response.code) {
                            Intent intent = new Intent(context, LoginRegistActivity.class);
                            startActivity(intent);
                        } else if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("coin_id", mCoinbase_id);
        // The text is parsed as a double with no guard here. The click handler only reaches this
        // when the field holds a number, because the button stays disabled otherwise.
        params.put("amount", Double.parseDouble(mEtTransferNum.getText().toString().trim()));
        // The current mTransferType is sent, so the direction shown on screen is the one
        // submitted.
        params.put("type", mTransferType);
        HomeRequest.getInstance().getSuperexAssetsOut(this, params, callback);
    }

    /**
     * Picks the message by type. Types 1, 4, 6 and 8 share one text, 7 and 2 each have their own,
     * and every other type, such as 5 or 9, gets the poly-coin text.
     */
    private void showFundsTransferSuccessDialog() {
        String message;
        if (mTransferType == 1 || mTransferType == 4 || mTransferType == 6 || mTransferType == 8) {
            message = getResources().getString(R.string.assets_detail_funds_transfer_success);
        } else if (mTransferType == 7) {
            message = getResources().getString(R.string.partner_coin_transfer_to_partner_success);
        } else if (mTransferType == 2) {
            message = getResources().getString(R.string.assets_detail_funds_transfer_otc_success);
        } else {
            message = getResources().getString(R.string.poly_coin_transfer_to_poly_account);
        }
        // Only types 1, 4, 6 and 8 get a right button label. The other types get an empty string
        // there.
        CustomDialog customDialog = CustomDialog.showNormalDialog(FundsTransferActivity.this, "",
                message, "", mTransferType == 1 || mTransferType == 4 || mTransferType == 6 || mTransferType == 8 ? getResources().getString(R.string.assets_detail_coin_coin_trade) : "",
                false, false);
        customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                Log.e("FundsTransFerActivity", "rightClick: TransTpe:" + mTransferType);
                customDialog.dismiss();
                // Each branch closes the screen first and then posts events. Type 9, or any type
                // not listed, only dismisses the dialog and leaves the screen open.
                if (mTransferType == 1 || mTransferType == 4) {
                    finish();
                    // For types 1 and 4, the cached TradeBaseInfo is set to this coin with
                    // Constant.USDT as quote. A null cache entry is written back as null.
                    mBaseInfo = CacheUtil.getSuperTradeBaseInfo(context);
                    if (mBaseInfo != null) {
                        mBaseInfo.setCoinbase_id(Integer.parseInt(mCoinbase_id));
                        mBaseInfo.setCoinquote_id(Integer.parseInt(Constant.USDT));
                    }
                    CacheUtil.putSuperTradeBaseInfo(FundsTransferActivity.this, mBaseInfo);
                    // The screen itself also handles this message in Event(MessageEvent) by
                    // calling finish, which has already been called just above.
                    EventBus.getDefault().post(new MessageEvent("mining_trading_reward"));
                    EventBus.getDefault().post(new FundsTransferFinishEvent(""));
                } else if (mTransferType == 2) {
                    finish();
                    EventBus.getDefault().post(new FundsTransferFinishEvent("CC_TO_LC"));
                    ConstantInstance.getInstance().setAssetsType("CC_TO_LC");
                    EventBus.getDefault().post(new MessageEvent("assetsDetailFragment"));

                } else if (mTransferType == 6) {
                    finish();
                    EventBus.getDefault().post(new MessageEvent("poly_coin_mining_trading_reward"));
                    EventBus.getDefault().post(new FundsTransferFinishEvent("finish_create_new"));
                    // For type 6, the result opens PolyCoinSuperActivity on the Constant.DDAM and
                    // Constant.USDT pair, whatever coin was moved.
                    Intent intent = new Intent(FundsTransferActivity.this, PolyCoinSuperActivity.class);
                    intent.putExtra("coinbase_id", Constant.DDAM);
                    intent.putExtra("coinquote_id", Constant.USDT);
                    startActivity(intent);

                } else if (mTransferType == 5) {
                    finish();
                    // A type 5 transfer posts the asset-page events only when the screen was
                    // opened with no "from" extra, whether null or empty.
                    if (TextUtils.isEmpty(mFrom)) {
                        EventBus.getDefault().post(new FundsTransferFinishEvent("CC_TO_PC"));
                        EventBus.getDefault().post(new MessageEvent("assetsDetailFragment"));
                        ConstantInstance.getInstance().setAssetsType("TO_PC");
                    }
                } else if (mTransferType == 7) {
                    finish();
                    EventBus.getDefault().post(new MessageEvent("msg_partner_account_need_refresh"));
                } else if (mTransferType == 8) {
                    finish();
                    EventBus.getDefault().post(new MessageEvent("msg_partner_trans_to_coin"));
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChooseCoinBackEvent event) {
        // Ignores events without a coin id and re-picks of the current coin, so no reload happens
        // for them. mCoinbase_id may still be null here when no coin was chosen yet.
        if (event != null && !TextUtils.isEmpty(event.getCoinbase_id()) && !event.getCoinbase_id().equals(mCoinbase_id)) {
            // The type is left as it is. The balance reload below recomputes mCanUseAmount for the
            // new coin under the same type.
            mCoinbase_name = event.getCoinbase_name();
            mCoinbase_id = event.getCoinbase_id();
            mTvCoinName.setText(mCoinbase_name);
            mTvTransferNumCoinName.setText(mCoinbase_name);
            getTransferAccount(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty or whitespace-only field always leaves the button disabled.
        if (!TextUtils.isEmpty(mEtTransferNum.getText().toString().trim())) {
            //以小数点开头时补零
            if (mEtTransferNum.getText().toString().trim().startsWith(".")) {
                // This setText runs onTextChanged again, so the nested call validates the new text
                // first. For example, ".5" becomes "0.5" and the cursor moves to the end.
                mEtTransferNum.setText("0" + mEtTransferNum.getText().toString().trim());
                mEtTransferNum.setSelection(mEtTransferNum.getText().toString().trim().length());
            }
            //第一位数字为0时去掉前导0

            if (s.length() > 1 && s.toString().startsWith("0") && !s.toString().contains(".")) {
                // Only whole numbers are stripped, because text with a dot is skipped. For
                // example, "007" becomes "7" and "000" becomes empty, which is then written as
                // "0". "0.05" is kept as it is.
                s = s.toString().replaceFirst("^0*", "");
                if (TextUtils.isEmpty(s)) {
                    mEtTransferNum.setText("0");
                } else {
                    mEtTransferNum.setText(s);
                }
                mEtTransferNum.setSelection(mEtTransferNum.getText().toString().trim().length());
            }

            //小数点后超出8位时自动截位
            if (mEtTransferNum.getText().length() > 0 && mEtTransferNum.getText().toString().contains(".")) {
                // For example, "1.123456789" splits into "1" and "123456789". That second part has
                // more digits than StringUtils.VALUE_PRECISION_8, so the text is replaced with
                // StringUtils.round of it.
                String[] str = mEtTransferNum.getText().toString().trim().split("\\.");
                if (!(str.length <= 1)) {
                    if (str[1].length() > StringUtils.VALUE_PRECISION_8) {
                        String formateStr = StringUtils.round(mEtTransferNum.getText().toString().trim(), StringUtils.VALUE_PRECISION_8);
                        mEtTransferNum.setText(formateStr);
                        mEtTransferNum.setSelection(formateStr.length());
                        // It returns early because the setText above already ran a full validation
                        // of the shortened text.
                        return;
                    }
                }
            }
            if (s.toString().contains(".") && !s.toString().endsWith(".")) {

                int inde = s.toString().indexOf(".");
                mLength = s.toString().substring(inde, s.length() - 1).length();

            } else {
                mLength = 0;
            }

            // countStr 会累加 counter，每次计数前清零
            counter = 0;
            //判断小数点出现的个数
            int size = countStr(mEtTransferNum.getText().toString().trim(), ".");
            // A valid amount must not end with a dot, must have at most one dot, must be above
            // zero and must not exceed mCanUseAmount. With a balance of "10", the input "10"
            // passes, while "10.5", "0" and "5." fail. An amount equal to the balance is allowed.
            if (!mEtTransferNum.getText().toString().trim().endsWith(".") && size <= 1 && Double.parseDouble(mEtTransferNum.getText().toString().trim()) > 0 && !(Double.parseDouble(mEtTransferNum.getText().toString().trim()) > Double.parseDouble(mCanUseAmount))) {
                mIsInputNumOk = true;
            } else {
                mIsInputNumOk = false;
            }
        } else {
            mIsInputNumOk = false;
        }
        // The button state follows the flag on every edit, including the clear done by
        // changeTransferView.
        if (mIsInputNumOk) {
            mBtTransfer.setEnabled(true);
        } else {
            mBtTransfer.setEnabled(false);
        }
    }

    /**
     * ch在str中出现的次数
     */
    private int countStr(String str, String ch) {
        if (str.indexOf(ch) == -1) {
            return 0;  //当str中不包含需要计算的ch时，直接返回0
        }
        // Each recursion level adds one to the counter field and searches the rest of the string
        // after the match. The return values of the inner calls are ignored, and the top call
        // returns the field. For example, "1.2.3" with a counter starting at 0 gives 2.
        if (str.indexOf(ch) != -1) {
            // 累计出现次数
            counter++;
            // 在剩余部分中继续计数

            countStr(str.substring(str.indexOf(ch) + ch.length()), ch);

            return counter;

        }
        return 0;


    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Offers the money account as type 2 and the partner account as type 7. It is used only for
     * the "newPartner" flow with the coins checked by the click handler.
     */
    private void showNewPartnerAccountDialog() {
        List<FilterRecordTypeBean> accountList = new ArrayList<>();
        FilterRecordTypeBean normal = new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_money_account), "2", false);
        accountList.add(normal);
        FilterRecordTypeBean partner = new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_partner_account), "7", false);
        accountList.add(partner);
        ChooseRecordTypeDialog dialog = new ChooseRecordTypeDialog();


        Bundle arguments = new Bundle();
        // The current type goes to the dialog as a string under "recordType".
        arguments.putString("recordType", mTransferType + "");
        arguments.putSerializable("list", (Serializable) accountList);
        dialog.setArguments(arguments);

        dialog.show(getFragmentManager(), "ChooseRecordTypeDialog");
        // The listener is attached after show. A pick parses the item value into mTransferType and
        // redraws the form.
        dialog.setOnRecordItemClickListener(new ChooseRecordTypeDialog.onRecordItemClickListener() {
            @Override
            public void recordItemClickListener(FilterRecordTypeBean bean, int position) {
                if (bean != null) {
                    mTransferType = Integer.parseInt(bean.getValue());
                    changeTransferView();
                }

            }
        });
    }

    /**
     * Offers the money account as type 1 and the community account as type 4. The pick is handled
     * by this activity's recordItemClickListener.
     */
    private void showAccountTypeDialog() {

        List<FilterRecordTypeBean> accountList = new ArrayList<>();
        FilterRecordTypeBean normal = new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_money_account), "1", false);
        accountList.add(normal);
        FilterRecordTypeBean comm = new FilterRecordTypeBean(getResources().getString(R.string.assets_detail_community_account), "4", false);
        accountList.add(comm);
        ChooseRecordTypeDialog dialog = new ChooseRecordTypeDialog();

        Bundle arguments = new Bundle();
        arguments.putString("recordType", mTransferType + "");
        arguments.putSerializable("list", (Serializable) accountList);
        dialog.setArguments(arguments);

        dialog.show(getFragmentManager(), "ChooseRecordTypeDialog");
        dialog.setOnRecordItemClickListener(this);
    }

    @Override
    public void recordItemClickListener(FilterRecordTypeBean bean, int position) {
        if (bean != null) {
            mTransferType = Integer.parseInt(bean.getValue());
            changeTransferView();
        }
    }

    private void changeTransferView() {
        // The recharge link is hidden first. Only type 5 with a spot balance that is not above
        // zero shows it again.
        mLlRecharge.setVisibility(View.GONE);
        if (mTransferAccountBean != null) {
            // Maps the type to a balance field: 1 uses otc, 2, 5, 7 and 9 use spot, 4 uses
            // community, 6 uses fusion and 8 uses partner. Any other type keeps the previous
            // mCanUseAmount.
            if (1 == mTransferType) {
                mCanUseAmount = mTransferAccountBean.getAmount_otc();
            } else if (2 == mTransferType || 5 == mTransferType || 7 == mTransferType || 9 == mTransferType) {
                mCanUseAmount = mTransferAccountBean.getAmount_spot();
            } else if (4 == mTransferType) {
                mCanUseAmount = mTransferAccountBean.getAmount_community();
            } else if (6 == mTransferType) {
                mCanUseAmount = mTransferAccountBean.getAmount_fusion();
            } else if (8 == mTransferType) {
                mCanUseAmount = mTransferAccountBean.getAmount_partner();
            }
            mTvCanUse.setText(String.format(getResources().getString(R.string.assets_detail_useful_num), StringUtils.round(mCanUseAmount, StringUtils.VALUE_PRECISION_8), mCoinbase_name));
            // Clearing the field runs onTextChanged, which disables the button until a new amount
            // is entered. This happens on every redraw after balances load, including a direction
            // swap.
            mEtTransferNum.setText("");
        }
        // The community type locks the coin picker and shows today's amounts from the bean. The
        // upgrade link is hidden when level equals next_level.
        if (4 == mTransferType) {
            mRlChooseCoin.setEnabled(false);
            mIvChooseCoin.setVisibility(View.INVISIBLE);
            mRlComm.setVisibility(View.VISIBLE);
            mTvLeftCanUse.setVisibility(View.VISIBLE);
            if (mTransferAccountBean != null) {
                mTvCommAccountLeftAmount.setText(String.format(getResources().getString(R.string.vip_comm_account_left_transfer_amount), mTransferAccountBean.getToday_extract_amount(), mCoinbase_name));
                mTvLeftCanUse.setText(String.format(getResources().getString(R.string.vip_left_transfer_amount), StringUtils.round(mTransferAccountBean.getAvailable_extract_amount(), StringUtils.VALUE_PRECISION_8), mCoinbase_name));
                if (mTransferAccountBean.getLevel() == mTransferAccountBean.getNext_level()) {
                    mLlUpdateAmount.setVisibility(View.GONE);
                } else {
                    mLlUpdateAmount.setVisibility(View.VISIBLE);
                }
            }
            mTvTip.setText(getResources().getString(R.string.assets_detail_transfer_tip));
        } else if (2 == mTransferType) {//币币交易转
            mRlChooseCoin.setEnabled(true);
            mIvChooseCoin.setVisibility(View.VISIBLE);
            mRlComm.setVisibility(View.GONE);
            mTvLeftCanUse.setVisibility(View.GONE);
            mTvTip.setText(getResources().getString(R.string.assets_detail_transfer_tip));
        } else if (5 == mTransferType) {// cc to pc
            // A spot balance of "0", or any amount that is not above zero, shows the recharge link
            // for this direction. The text must parse as a double.
            if (mTransferAccountBean != null && !(Double.parseDouble(mTransferAccountBean.getAmount_spot()) > 0)) {
                mLlRecharge.setVisibility(View.VISIBLE);
            }
            mRlChooseCoin.setEnabled(false);
            mIvChooseCoin.setVisibility(View.INVISIBLE);
            mRlComm.setVisibility(View.GONE);
            mTvLeftCanUse.setVisibility(View.GONE);
            mTvTip.setText(getResources().getString(R.string.poly_coin_cc_to_pc));

        } else if (6 == mTransferType) {//PC to CC
            mRlChooseCoin.setEnabled(false);
            mIvChooseCoin.setVisibility(View.INVISIBLE);
            mRlComm.setVisibility(View.GONE);
            mTvLeftCanUse.setVisibility(View.GONE);
            mTvTip.setText(getResources().getString(R.string.poly_coin_pc_to_cc));
        } else if (7 == mTransferType) { // cc to partner
            mRlChooseCoin.setEnabled(false);
            mIvChooseCoin.setVisibility(View.GONE);
            mRlComm.setVisibility(View.GONE);
            mTvLeftCanUse.setVisibility(View.GONE);
            mTvTip.setText(getResources().getString(R.string.partner_assets_detail_transfer_tip));
        } else if (8 == mTransferType) { //partner to cc
            mRlChooseCoin.setEnabled(true);
            mIvChooseCoin.setVisibility(View.VISIBLE);
            mRlComm.setVisibility(View.GONE);
            mTvLeftCanUse.setVisibility(View.GONE);
            // The minimum transfer line appears only for Constant.USDT once balances are loaded.
            // The other coins get a different tip.
            if (mTransferAccountBean != null && Constant.USDT.equals(mCoinbase_id)) {
                tvMinTransNum.setVisibility(View.VISIBLE);
                String minTransNum = getString(R.string.partner_assets_eth_trans_min);
                String amountPartnerMin = mTransferAccountBean.getAmount_partner_min();
                tvMinTransNum.setText(minTransNum + " " + amountPartnerMin + mCoinbase_name);
                mTvTip.setText(getResources().getString(R.string.partner_assets_trans_tip));
            } else {
                tvMinTransNum.setVisibility(View.GONE);
                mTvTip.setText(getResources().getString(R.string.partner_assets_trans_tip_bdt));
            }

        } else {//币币交易
            mRlChooseCoin.setEnabled(true);
            mIvChooseCoin.setVisibility(View.VISIBLE);
            mRlComm.setVisibility(View.GONE);
            mTvLeftCanUse.setVisibility(View.GONE);
            mTvTip.setText(getResources().getString(R.string.assets_detail_transfer_tip));
        }

        // Account rows are set up for each type here. For types 1 and 4, the first row can switch
        // between money and community only for Constant.BDT or Constant.BPC. It also needs the
        // "community_transfer_disable" preference to be "0", which is the default when unset.
        if (1 == mTransferType) {//场内转币币是否可选
            if ((Constant.BDT.equals(mCoinbase_id) || Constant.BPC.equals(mCoinbase_id)) && "0".equals(SPUtils.get(this, "community_transfer_disable", "0"))) {
                mIvAccountArrow.setVisibility(View.VISIBLE);
                mRlFirstAccount.setEnabled(true);
            } else {
                mIvAccountArrow.setVisibility(View.INVISIBLE);
                mRlFirstAccount.setEnabled(false);
            }
            mTvFirstAccount.setText(getResources().getString(R.string.assets_detail_money_account));
            mTvSecondAccount.setText(getResources().getString(R.string.assets_detail_coin_coins));
            mRlSecondAccount.setEnabled(false);
            mIvAccountArrow2.setVisibility(View.GONE);
            mIvExchange.setImageResource(R.mipmap.assets_detail_exchange);
        } else if (2 == mTransferType) {//币币转场内
            // The second row is disabled unless the coin is Constant.DDAM and the language is not
            // "en". The "newPartner" check below can enable it again for BDT, BPC or USDT.
            if (!Constant.DDAM.equals(mCoinbase_id) || "en".equals(mLanguage)) {
                mRlSecondAccount.setEnabled(false);
                mIvAccountArrow2.setVisibility(View.INVISIBLE);
            }
            mTvFirstAccount.setText(getResources().getString(R.string.assets_detail_coin_coins));
            mTvSecondAccount.setText(getResources().getString(R.string.assets_detail_money_account));
            mRlFirstAccount.setEnabled(false);
            if ("newPartner".equals(mFrom) && (Constant.BDT.equals(mCoinbase_id) || Constant.BPC.equals(mCoinbase_id) || Constant.USDT.equals(mCoinbase_id))) {
                mRlSecondAccount.setEnabled(true);
                mIvAccountArrow2.setVisibility(View.VISIBLE);
            } else {
                mIvAccountArrow2.setVisibility(View.GONE);
            }
            mIvAccountArrow.setVisibility(View.INVISIBLE);
            mIvExchange.setImageResource(R.mipmap.assets_detail_exchange);
        } else if (4 == mTransferType) {//社区转币币
            if ((Constant.BDT.equals(mCoinbase_id) || Constant.BPC.equals(mCoinbase_id)) && "0".equals(SPUtils.get(this, "community_transfer_disable", "0"))) {
                mIvAccountArrow.setVisibility(View.VISIBLE);
                mRlFirstAccount.setEnabled(true);
            } else {
                mIvAccountArrow.setVisibility(View.INVISIBLE);
                mRlFirstAccount.setEnabled(false);
            }
            mTvFirstAccount.setText(getResources().getString(R.string.assets_detail_community_account));
            mTvSecondAccount.setText(getResources().getString(R.string.assets_detail_coin_coins));
            mRlSecondAccount.setEnabled(false);
            mIvAccountArrow2.setVisibility(View.GONE);
            mIvExchange.setImageResource(R.mipmap.change_account_type_exchange);
        } else if (5 == mTransferType) {//CC转PC
            // Same condition as type 2 for turning off the second row. No branch here turns it
            // back on for type 5.
            if (!Constant.DDAM.equals(mCoinbase_id) || "en".equals(mLanguage)) {
                mRlSecondAccount.setEnabled(false);
                mIvAccountArrow2.setVisibility(View.INVISIBLE);
            }
            mTvFirstAccount.setText(getResources().getString(R.string.assets_detail_coin_coins));
            mTvSecondAccount.setText(getResources().getString(R.string.poly_coin_poly_coin_account));
            mRlFirstAccount.setEnabled(false);
            mIvAccountArrow.setVisibility(View.INVISIBLE);
            mIvExchange.setImageResource(R.mipmap.assets_detail_exchange);
        } else if (6 == mTransferType) {//PC转CC
            mTvFirstAccount.setText(getResources().getString(R.string.poly_coin_poly_coin_account));
            mTvSecondAccount.setText(getResources().getString(R.string.assets_detail_coin_coins));
            mIvAccountArrow.setVisibility(View.INVISIBLE);
            mRlFirstAccount.setEnabled(false);
            mRlSecondAccount.setEnabled(false);
            mIvAccountArrow2.setVisibility(View.GONE);
            mIvExchange.setImageResource(R.mipmap.assets_detail_exchange);
        } else if (7 == mTransferType) {// CC转GP
            mTvFirstAccount.setText(getResources().getString(R.string.assets_detail_coin_coins));
            mTvSecondAccount.setText(getResources().getString(R.string.assets_detail_partner_account));
            mRlFirstAccount.setEnabled(false);
            mIvAccountArrow.setVisibility(View.INVISIBLE);
            if ("newPartner".equals(mFrom) && (Constant.BDT.equals(mCoinbase_id) || Constant.BPC.equals(mCoinbase_id) || Constant.USDT.equals(mCoinbase_id))) {
                mRlSecondAccount.setEnabled(true);
                mIvAccountArrow2.setVisibility(View.VISIBLE);
            } else {
                mRlSecondAccount.setEnabled(false);
                mIvAccountArrow2.setVisibility(View.INVISIBLE);
            }
            mIvExchange.setImageResource(R.mipmap.assets_detail_exchange);

        } else if (8 == mTransferType) {//GP转CC
            mTvFirstAccount.setText(getResources().getString(R.string.assets_detail_partner_account));
            mTvSecondAccount.setText(getResources().getString(R.string.assets_detail_coin_coins));
            mRlFirstAccount.setEnabled(false);
            mRlSecondAccount.setEnabled(false);
            mIvAccountArrow.setVisibility(View.INVISIBLE);
            mIvAccountArrow2.setVisibility(View.INVISIBLE);
            if (Constant.BTC.equals(mCoinbase_id)) {
                mIvExchange.setImageResource(R.mipmap.change_account_type_exchange);
            } else {
                mIvExchange.setImageResource(R.mipmap.assets_detail_exchange);
            }


        }

    }



    /**
     * Overrides the base class handler. It closes the screen when "mining_trading_reward" arrives,
     * and this screen posts that message itself after a type 1 or 4 success.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {

        if ("mining_trading_reward".equals(event.getMessage())) {
            finish();

        }
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            if (view.equals(mLlUpdateAmount)) {
                startActivity(new Intent(FundsTransferActivity.this, VipLevelActivity.class));
            } else if (view.equals(mRlFirstAccount)) {
                showAccountTypeDialog();
            } else if (view.equals(mRlSecondAccount)) {
                if ("newPartner".equals(mFrom) && (Constant.BDT.equals(mCoinbase_id) || Constant.BPC.equals(mCoinbase_id) || Constant.USDT.equals(mCoinbase_id))) {
                    showNewPartnerAccountDialog();
                } else {
                    showAccountTypeDialog();
                }
            } else if (view.equals(mRlChooseCoin)) {
                Intent intent = new Intent(FundsTransferActivity.this, ChooseCoinActivity.class);
                // Partner directions 7 and 8 send "partnerTrans" as "from", so the picker can show
                // a different coin list.
                if (7 == mTransferType || 8 == mTransferType) {
                    intent.putExtra("from", "partnerTrans");
                } else {
                    intent.putExtra("from", "FundsTransferActivity");
                }
                startActivity(intent);
            } else if (view.equals(mRlExchange)) {
                // The swap button flips 1 and 2, and flips 7 and 8, except for 8 with
                // Constant.BTC, which returns without a redraw. Type 4 is ignored. Types 5, 6 and
                // 9 redraw without a change.
                if (4 != mTransferType) {
                    if (1 == mTransferType) {
                        mTransferType = 2;
                    } else if (2 == mTransferType) {
                        mTransferType = 1;
                    } else if (7 == mTransferType) {
                        mTransferType = 8;
                    } else if (8 == mTransferType) {
                        if (Constant.BTC.equals(mCoinbase_id)) {
                            return;
                        } else {
                            mTransferType = 7;
                        }
                    }
                    changeTransferView();

                }
            } else if (view.equals(mTvAll)) {
                // "All" copies the same balance field that changeTransferView uses for the type.
                // The setText runs the watcher, which trims extra decimals and enables the button
                // when the amount is valid.
                if (mTransferAccountBean != null) {
                    if (1 == mTransferType) {
                        mEtTransferNum.setText(mTransferAccountBean.getAmount_otc());
                    } else if (2 == mTransferType || 5 == mTransferType || 7 == mTransferType || 9 == mTransferType) {
                        mEtTransferNum.setText(mTransferAccountBean.getAmount_spot());
                    } else if (4 == mTransferType) {
                        mEtTransferNum.setText(mTransferAccountBean.getAmount_community());
                    } else if (6 == mTransferType) {
                        mEtTransferNum.setText(mTransferAccountBean.getAmount_fusion());
                    } else if (8 == mTransferType) {
                        mEtTransferNum.setText(mTransferAccountBean.getAmount_partner());
                    }
                    mEtTransferNum.setSelection(mEtTransferNum.getText().toString().trim().length());

                }
            } else if (view.equals(mLlRecharge)) {
                Intent intent = new Intent(FundsTransferActivity.this, FillCoinActivity.class);
                // The coin picture from the balance response is copied onto mInfoBean before it is
                // passed on. When no infoBean came in, a null extra is sent.
                if (mInfoBean != null && mTransferAccountBean != null) {
                    mInfoBean.setPic(mTransferAccountBean.getPic());
                }
                intent.putExtra("infoBean", mInfoBean);
                startActivity(intent);

            } else if (view.equals(mBtTransfer)) {
                // Checks the balance again at submit time. For type 4, the message refers to the
                // daily transfer limit instead of the balance.
                if (Double.parseDouble(mEtTransferNum.getText().toString().trim()) > Double.parseDouble(mCanUseAmount)) {
                    if (4 == mTransferType) {
                        showToast(getResources().getString(R.string.vip_over_day_transfer_amount));
                    } else {
                        showToast(getResources().getString(R.string.assets_detail_balance_not_available));
                    }
                    return;
                }
                // Type 5 needs a confirmation dialog, and only its right button dismisses it and
                // submits. Every other type submits at once.
                if (5 == mTransferType) {
                    CustomDialog customDialog = CustomDialog.showNormalDialog(FundsTransferActivity.this, getResources().getString(R.string.what_app_trans_tip), getResources().getString(R.string.what_app_trans_content), "", "", true, false);
                    customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                        @Override
                        public void rightClick() {
                            customDialog.dismiss();
                            transferCoin(true);
                        }
                    });

                } else {
                    transferCoin(true);
                }
            }
        }
    };


}
