/*
 * A panel of shortcut tiles, inflated from a layout, where one shared click listener opens a
 * different activity for each tile. Before it navigates, the listener dismisses the attached
 * dialog. It also saves marker values through SPUtils for the fund-flow and history tiles. init
 * reads those same keys back to decide whether each tile's badge image shows, so a badge stays
 * hidden across later constructions once its tile has been clicked with a dialog attached. The
 * new-coin badge is only updated when setnewCoinImage is called.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.activity.ArbitrageTradingActivity;
import com.qm.bitdata.pro.business.home.activity.ContractPriceActivity;
import com.qm.bitdata.pro.business.home.activity.FundDirectionActivity;
import com.qm.bitdata.pro.business.home.activity.HisotryPriceActivity;
import com.qm.bitdata.pro.business.home.activity.NewCurrencyActivity;
import com.qm.bitdata.pro.business.home.activity.QuoteQuizActivity;
import com.qm.bitdata.pro.business.home.activity.TradingEntryActivity;
import com.qm.bitdata.pro.business.user.activity.CandyCenterActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.GuideWalletActivity;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

public class FastOneView extends LinearLayout {
    private RelativeLayout new_currency_layout;
    private LinearLayout off_market_layout;
    private LinearLayout contract_price_layout;
    private LinearLayout capital_flows_layout;
    private LinearLayout histoty_high__layout;
    private LinearLayout arbitrage_tool_layout;
    private LinearLayout mQuote_quiz_layout;
    private LinearLayout candy_center_layout;
    private LinearLayout mLlMyWallet;
    private LinearLayout trading_entry_layout;
    private ImageView fund_flow_image;
    private ImageView history_image;
    private View new_coin_image;
    private FastFragmentDialog fastFragmentDialog;
    private Context context;


    /**
     * Each tile has this one listener, so the clicked view is matched against the fields with
     * equals. A view equals only its own tile, so exactly one branch acts even though most checks
     * are separate ifs.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // The click markers are saved only while a dialog is attached. Without one, the badge
            // is hidden for this instance only and shows again the next time the view is built.
            if (fastFragmentDialog != null) {
                if (v.equals(capital_flows_layout)) {
                    SPUtils.put(context, "click_fund_flow", "click_fund_flow");
                }
                if (v.equals(histoty_high__layout)) {
                    SPUtils.put(context, "history_str", "history_str");
                }
                fastFragmentDialog.dismiss();
            }
            if (v.equals(histoty_high__layout)) {
                context.startActivity(new Intent(context, HisotryPriceActivity.class));
                history_image.setVisibility(View.GONE);
            } else if (v.equals(mLlMyWallet)) {
                // A user who is not logged in goes to the login screen instead of any wallet page.
                if (!AppConstantUtils.isLogin(context)) {
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                } else {
                    // The wallet password's hash is stored per user under WALLET_PASSWORD plus the user
                    // id. An empty value means that user has no wallet.
                    String passowrd = (String) SPUtils.get(context, Constant.WALLET_PASSWORD + App.getInstance().getId(), "");
                    // A non-empty stored value opens the wallet. An empty value, which is also the
                    // default when the key is missing, sends the user to the wallet creation guide
                    // instead.
                    if (!TextUtils.isEmpty(passowrd)) {
                        context.startActivity(new Intent(context, MyWalletActivity.class));
                    } else {
                        //未创建钱包
                        context.startActivity(new Intent(context, GuideWalletActivity.class));
                    }
                }
            }
            if (v.equals(mQuote_quiz_layout)) {
                Intent intent = new Intent(context, QuoteQuizActivity.class);
                intent.putExtra("url", "guessing");
                context.startActivity(intent);
            }
            if (v.equals(trading_entry_layout)) {
                context.startActivity(new Intent(context, TradingEntryActivity.class));
            }
            if (v.equals(candy_center_layout)) {

                context.startActivity(new Intent(context, CandyCenterActivity.class));
            }
            if (v.equals(new_currency_layout)) {
                // Clearing the flag to an empty string does not change the badge now. The next
                // setnewCoinImage call reads it as empty and hides new_coin_image.
                SPUtils.put(context, "has_new_coinpair", "");
                context.startActivity(new Intent(context, NewCurrencyActivity.class));
            }
            if (v.equals(off_market_layout)) {
                // This opens the same activity as the trading entry tile, but adds a type extra of
                // 8 so the activity can tell this entry point apart.
                Intent intent = new Intent(context, TradingEntryActivity.class);
                intent.putExtra("type", 8);
                context.startActivity(intent);
            }
            if (v.equals(arbitrage_tool_layout)) {
                context.startActivity(new Intent(context, ArbitrageTradingActivity.class));
            }
            if (v.equals(contract_price_layout)) {
                context.startActivity(new Intent(context, ContractPriceActivity.class));
            }
            if (v.equals(capital_flows_layout)) {
                context.startActivity(new Intent(context, FundDirectionActivity.class));
                // The badge is hidden at once on this instance. Whether it stays hidden later
                // depends on the marker saved when a dialog was attached.
                fund_flow_image.setVisibility(View.GONE);
            }
        }
    };

    public FastOneView(Context context) {
        super(context);
        // The layout must be inflated before init, because init looks up the inflated children
        // with findViewById. Context is assigned before init because init reads preferences with
        // it.
        inflate(context, R.layout.dialog_calculation_fragment, this);
        this.context = context;
        init();
    }

    private void init() {
        mLlMyWallet = (LinearLayout) findViewById(R.id.my_wallet_layout);
        String rate_str = SPUtils.get(context, "rate_str", "").toString();
        mQuote_quiz_layout = (LinearLayout) findViewById(R.id.quote_quiz_layout);
        trading_entry_layout = (LinearLayout) findViewById(R.id.trading_entry_layout);
        candy_center_layout = (LinearLayout) findViewById(R.id.candy_center_layout);
        new_currency_layout = (RelativeLayout) findViewById(R.id.new_currency_layout);
        off_market_layout = (LinearLayout) findViewById(R.id.off_market_layout);
        histoty_high__layout = (LinearLayout) findViewById(R.id.histoty_high__layout);
        arbitrage_tool_layout = (LinearLayout) findViewById(R.id.arbitrage_tool_layout);
        contract_price_layout = (LinearLayout) findViewById(R.id.contract_price_layout);
        capital_flows_layout = (LinearLayout) findViewById(R.id.capital_flows_layout);
        new_coin_image = findViewById(R.id.new_coin_image);
        fund_flow_image = findViewById(R.id.fund_flow_image);
        history_image = findViewById(R.id.history_image);
        String history_str = SPUtils.get(context, "history_str", "").toString();
        // The history badge shows until history_str holds a non-empty value. On a fresh install
        // the default "" gives VISIBLE; after a history click with a dialog attached, the value
        // "history_str" gives GONE.
        history_image.setVisibility(TextUtils.isEmpty(history_str) ? VISIBLE : GONE);
        mLlMyWallet.setOnClickListener(fastListener);
        mQuote_quiz_layout.setOnClickListener(fastListener);
        trading_entry_layout.setOnClickListener(fastListener);
        candy_center_layout.setOnClickListener(fastListener);
        new_currency_layout.setOnClickListener(fastListener);
        off_market_layout.setOnClickListener(fastListener);
        arbitrage_tool_layout.setOnClickListener(fastListener);
        contract_price_layout.setOnClickListener(fastListener);
        capital_flows_layout.setOnClickListener(fastListener);
        histoty_high__layout.setOnClickListener(fastListener);
        String click_fund_flow = SPUtils.get(context, "click_fund_flow", "").toString();
        // This uses the same rule as the history badge, keyed on click_fund_flow, which is written
        // when the fund-flow tile is clicked with a dialog attached.
        fund_flow_image.setVisibility(TextUtils.isEmpty(click_fund_flow) ? VISIBLE : GONE);
    }


    /**
     * If this is never called, clicks still start activities but neither dismiss a dialog nor save
     * any click marker.
     */
    public void setFastFragmentDialog(FastFragmentDialog fastFragmentDialog) {
        this.fastFragmentDialog = fastFragmentDialog;
    }

    /**
     * The new-coin badge shows only while has_new_coinpair is non-empty. It is cleared to "" when
     * the new-currency tile is clicked, so a later call here hides it.
     */
    public void setnewCoinImage() {
        String hasNewCoin = SPUtils.get(context, "has_new_coinpair", "").toString();
        new_coin_image.setVisibility(TextUtils.isEmpty(hasNewCoin) ? GONE : VISIBLE);
    }
}
