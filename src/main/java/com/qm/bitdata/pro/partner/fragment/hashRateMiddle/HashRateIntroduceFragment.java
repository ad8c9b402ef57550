/*
 * Fills a column of label/value rows with either a hash-rate product's details or an order's
 * details, reusing the same rows for both. In product mode the values go under the labels from the
 * layout; in order mode each row is given a new label and value. A bean may be handed in before or
 * after the view exists: each setData stores it, and initData replays the stored order bean first,
 * else the product bean. The resetLabel argument blanks the left labels when the view is built, so
 * rows with no value show no stale label.
 */
package com.qm.bitdata.pro.partner.fragment.hashRateMiddle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.partner.modle.HashRateDetailBean;
import com.qm.bitdata.pro.partner.modle.HashRateOrderDetailBean;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.FundManager.TradeTwoInfoText;

import java.util.Locale;

/**
 *
 * 算力产品介绍
 */
public class HashRateIntroduceFragment extends BaseFragment {

    private View view;
    private TradeTwoInfoText ttitProjectName;
    private TradeTwoInfoText ttitMinBuy;
    private TradeTwoInfoText ttitMaxBuy;
    private TradeTwoInfoText ttitManagerCost;
    private TradeTwoInfoText ttitBuyStartTime;
    private TradeTwoInfoText ttitBuyEndTime;
    private TradeTwoInfoText ttitOnLineTime;
    private TradeTwoInfoText ttitIssuer;
    private TradeTwoInfoText ttitElectricityBill;
    private TradeTwoInfoText ttitMiningName;
    private TradeTwoInfoText ttitYield;
    private TradeTwoInfoText ttitActionEndTime;

    private HashRateDetailBean hashRateDetailBean; //传入
    private HashRateOrderDetailBean hashRateOrderDetailBean; //传入
    /**
     * Read from the arguments in onCreate, so it takes effect only for instances made through the
     * boolean constructor with true.
     */
    private boolean resetLabel;

    public HashRateIntroduceFragment() {
    }

    /**
     * Stores the flag as an argument rather than a field so it survives the fragment being made
     * anew.
     */
    public HashRateIntroduceFragment(boolean resetLabel) {
        Bundle args = new Bundle();
        args.putBoolean("resetLabel", resetLabel);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in the arguments, so a fragment the system makes anew keeps the setting.
        resetLabel = getArguments() != null && getArguments().getBoolean("resetLabel");
    }

    @Override
    protected View initView(LayoutInflater inflter, ViewGroup parent, Bundle savedInstanceState) {
        view = inflter.inflate(R.layout.fragment_hash_rate_introduce,parent,false);
        ttitProjectName = view.findViewById(R.id.ttitProjectName);
        ttitMinBuy = view.findViewById(R.id.ttitMinBuy);
        ttitMaxBuy = view.findViewById(R.id.ttitMaxBuy);
        ttitManagerCost = view.findViewById(R.id.ttitManagerCost);
        ttitBuyStartTime = view.findViewById(R.id.ttitBuyStartTime);
        ttitBuyEndTime = view.findViewById(R.id.ttitBuyEndTime);
        ttitOnLineTime = view.findViewById(R.id.ttitOnLineTime);
        ttitIssuer = view.findViewById(R.id.ttitIssuer);
        ttitElectricityBill = view.findViewById(R.id.ttitElectricityBill);
        ttitMiningName = view.findViewById(R.id.ttitMiningName);
        ttitYield = view.findViewById(R.id.ttitYield);
        ttitActionEndTime = view.findViewById(R.id.ttitActionEndTime);

        // The electricity and mining rows are not cleared here and keep their layout labels.
        if (resetLabel){
            ttitProjectName.leftTextView().setText("");
            ttitMinBuy.leftTextView().setText("");
            ttitMaxBuy.leftTextView().setText("");
            ttitManagerCost.leftTextView().setText("");
            ttitBuyStartTime.leftTextView().setText("");
            ttitBuyEndTime.leftTextView().setText("");
            ttitOnLineTime.leftTextView().setText("");
            ttitIssuer.leftTextView().setText("");
            ttitYield.leftTextView().setText("");
            ttitActionEndTime.leftTextView().setText("");
        }

        return view;
    }


    @Override
    protected void initData() {
        // When both beans have been set, the order view wins and the product bean is not shown.
        if (hashRateOrderDetailBean != null){
            setData(hashRateOrderDetailBean);
        }else {
            if (hashRateDetailBean != null){
                setData(hashRateDetailBean);
            }
        }
    }

    /**
     * A non-null ttitIssuer means initView has run; before that the bean is only stored and
     * initData calls this again. The bean itself must be non-null, since it is read either way.
     */
    public void setData(HashRateDetailBean hashRateDetailBean){
        this.hashRateDetailBean = hashRateDetailBean;
        if (ttitIssuer != null){
            ttitIssuer.rightTextView().setText(hashRateDetailBean.getIssuer());
            ttitProjectName.rightTextView().setText(hashRateDetailBean.getName());

            // One string resource is used when the quantity is exactly 1 and another for any other
            // value, e.g. 1 gets the first and 5 the second.
            ttitMinBuy.rightTextView().setText(String.format(Locale.getDefault(),"%d %s", hashRateDetailBean.getMin_quantity(),
                    getString(hashRateDetailBean.getMin_quantity() == 1 ? R.string.money_buy_and_total_unit : R.string.money_buy_and_total_units)));
            ttitMaxBuy.rightTextView().setText(String.format(Locale.getDefault(),"%d %s", hashRateDetailBean.getMax_quantity(),
                    getString(hashRateDetailBean.getMax_quantity() == 1 ? R.string.money_buy_and_total_unit : R.string.money_buy_and_total_units)));
            ttitManagerCost.rightTextView().setText(hashRateDetailBean.getService_rate_view());
            ttitBuyStartTime.rightTextView().setText(hashRateDetailBean.getStart_time());
            ttitBuyEndTime.rightTextView().setText(hashRateDetailBean.getEnd_time());

            ttitOnLineTime.rightTextView().setText(hashRateDetailBean.getProduction_time());
            ttitYield.rightTextView().setText(hashRateDetailBean.getYield());
            // The mining row is made visible only for non-empty text; otherwise its visibility is
            // left as the layout sets it.
            if (!TextUtils.isEmpty(hashRateDetailBean.getMining_machinery())){
                ttitMiningName.setVisibility(View.VISIBLE);
                ttitMiningName.rightTextView().setText(hashRateDetailBean.getMining_machinery());
            }
            // The fee is compared with "0" after StringUtils.stripTrailingZeros and trim, so a fee
            // that reduces to "0" keeps the row hidden and any other value shows it.
            if (hashRateDetailBean.getElectricity_fees() != null && !"0".equals(StringUtils.stripTrailingZeros(hashRateDetailBean.getElectricity_fees()).trim())){
                ttitElectricityBill.setVisibility(View.VISIBLE);
                ttitElectricityBill.rightTextView().setText(hashRateDetailBean.getElectricity_fees());
            }
        }
    }


    /**
     * Unlike the product overload, this one uses the views without checking them, so it needs
     * initView to have run; getOrder() must also be non-null.
     */
    public void setData(HashRateOrderDetailBean hashRateOrderDetailBean1){
        this.hashRateOrderDetailBean = hashRateOrderDetailBean1;
        if (hashRateOrderDetailBean1 != null){
            ttitIssuer.leftTextView().setText(R.string.partner_investment_amount);
            // Amounts are shown as value then coin name, with one space between.
            ttitIssuer.rightTextView().setText(String.format("%s %s",hashRateOrderDetailBean.getOrder().getProduct_pay_amount(),hashRateOrderDetailBean.getOrder().getPay_coin_view()));
            ttitProjectName.leftTextView().setText(R.string.partner_manager_cost_label);
            ttitProjectName.rightTextView().setText(String.format("%s %s",hashRateOrderDetailBean.getOrder().getService_fee(),hashRateOrderDetailBean.getOrder().getPay_coin_view()));
            ttitMinBuy.leftTextView().setText(R.string.money_pay_account);
            ttitMinBuy.rightTextView().setText(hashRateOrderDetailBean.getOrder().getPay_account_view());
            ttitMaxBuy.leftTextView().setText(R.string.money_pay_coin_type);
            ttitMaxBuy.rightTextView().setText(hashRateOrderDetailBean.getOrder().getPay_coin_view());
            ttitManagerCost.leftTextView().setText(R.string.create_time);
            ttitManagerCost.rightTextView().setText(hashRateOrderDetailBean.getOrder().getCreated_time());
            ttitBuyStartTime.leftTextView().setText(R.string.pay_time);
            ttitBuyStartTime.rightTextView().setText(hashRateOrderDetailBean.getOrder().getPay_time());
            ttitBuyEndTime.leftTextView().setText(R.string.partner_yield);
            ttitBuyEndTime.rightTextView().setText(hashRateOrderDetailBean.getYield());
            // The label text is a format string from resources filled with the order's computing
            // power unit.
            ttitOnLineTime.leftTextView().setText(String.format(Locale.getDefault(),getString(R.string.money_hashrate_total),hashRateOrderDetailBean.getComputing_power_unit()));
            ttitOnLineTime.rightTextView().setText(hashRateOrderDetailBean.getOrder().getSum_computer_power());
            ttitYield.leftTextView().setText(R.string.money_period_day);
            ttitYield.rightTextView().setText(hashRateOrderDetailBean.getDuration());

            // The end-time row appears only when the order has a non-empty end time and is hidden
            // otherwise, so a reused view never shows an old value.
            if (!TextUtils.isEmpty(hashRateOrderDetailBean.getOrder().getEnd_time())){
                ttitActionEndTime.leftTextView().setText(R.string.partner_period_equity_cycle);
                ttitActionEndTime.rightTextView().setText(hashRateOrderDetailBean.getOrder().getEnd_time());
                ttitActionEndTime.setVisibility(View.VISIBLE);
            }else {
                ttitActionEndTime.setVisibility(View.GONE);
            }
        }

    }
}
