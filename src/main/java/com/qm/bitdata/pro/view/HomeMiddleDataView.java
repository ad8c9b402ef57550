/*
 * Renders a home-page panel from a HomeDataModle. The panel has a three-part bar of rising, flat
 * and falling counts in a top-500 set, an inflow/outflow bar for large money with unit-prefixed
 * amounts, a signed strategy return, and three OTC market rows. setData stores the model, writes
 * the texts and sizes each bar segment through LinearLayout weights out of 100. updateData repeats
 * that with the stored model, so colors and unit labels are read again. One click listener tells
 * the tapped views apart by identity and opens the fund-flow or strategy screen, a tip dialog, or
 * a trading screen for the tapped OTC entry taken from the stored model.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.HomePageFragment;
import com.qm.bitdata.pro.business.home.activity.FundDirectionActivity;
import com.qm.bitdata.pro.business.home.activity.TradingEntryActivity;
import com.qm.bitdata.pro.business.home.activity.TradingWeeklyActivity;
import com.qm.bitdata.pro.business.home.modle.HomeDataModle;
import com.qm.bitdata.pro.business.home.modle.HomeListModle;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.ArrayList;

public class HomeMiddleDataView extends LinearLayout {

    private LinearLayout fund_flow_layout;
    private LinearLayout down_layout,up_layout,llayEqual;
    private TextView labelEqual,tvEqual; //平的

    private View equal_view,up_view, down_view;
    private TextView up_num_tv, down_num_tv;
    private View in_view, out_view;
    private TextView in_tv, out_tv;
    private TextView first_name, first_pct, first_price;
    private TextView two_name, two_pct, two_price;
    private TextView three_name, three_pct,three_price;
    private TextView total_rate_tv;
    private LinearLayout first_layout,two_layout,three_layout,bitdata_strategy_layout,top_layout;
    private TextView big_tip_tv,top_tip_tv;

    /**
     * Kept by setData so that taps on the OTC rows and updateData can read it later; it is null
     * until the first setData.
     */
    private HomeDataModle data;
    private Context context;

    public HomeMiddleDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children directly to this view, so
        // every findViewById below has to run after it.
        inflate(context, R.layout.view_home_middle_layout,this);
        fund_flow_layout = findViewById(R.id.fund_flow_layout);
        down_layout = findViewById(R.id.down_layout);
        up_layout = findViewById(R.id.up_layout);
        llayEqual = findViewById(R.id.llayEqual);
        labelEqual = findViewById(R.id.labelEqual);
        tvEqual = findViewById(R.id.tvEqual);
        equal_view = findViewById(R.id.equal_view);
        up_view = findViewById(R.id.up_view);
        down_view = findViewById(R.id.down_view);
        up_num_tv = findViewById(R.id.up_num_tv);
        down_num_tv = findViewById(R.id.down_num_tv);
        in_view = findViewById(R.id.in_view);
        out_view = findViewById(R.id.out_view);
        in_tv = findViewById(R.id.in_tv);
        out_tv = findViewById(R.id.out_tv);
        first_name = findViewById(R.id.first_name_tv);
        first_pct = findViewById(R.id.first_pct_tv);
        first_price = findViewById(R.id.first_price_tv);

        two_name = findViewById(R.id.two_name_tv);
        two_pct = findViewById(R.id.two_pct_tv);
        two_price = findViewById(R.id.two_price_tv);
        three_name = findViewById(R.id.three_name_tv);
        three_pct = findViewById(R.id.three_pct_tv);
        three_price = findViewById(R.id.three_price_tv);
        total_rate_tv = findViewById(R.id.total_rate_tv);

        first_layout = findViewById(R.id.first_layout);
        two_layout = findViewById(R.id.two_layout);
        three_layout = findViewById(R.id.three_layout);

        bitdata_strategy_layout = findViewById(R.id.bitdata_strategy_layout);
        top_layout = findViewById(R.id.top_layout);

        big_tip_tv = findViewById(R.id.big_tip_tv);
        top_tip_tv = findViewById(R.id.top_tip_tv);
        // All clickable views share one listener, and onFastClick tells them apart by comparing
        // the tapped view with each field.
        big_tip_tv.setOnClickListener(fastListener);
        top_tip_tv.setOnClickListener(fastListener);

        first_layout.setOnClickListener(fastListener);
        two_layout.setOnClickListener(fastListener);
        three_layout.setOnClickListener(fastListener);

        bitdata_strategy_layout.setOnClickListener(fastListener);
        top_layout.setOnClickListener(fastListener);
        fund_flow_layout.setOnClickListener(fastListener);
    }
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if(v.equals(fund_flow_layout)){//资金流向
                Intent intent = new Intent(context,FundDirectionActivity.class);
                context.startActivity(intent);
            }else if(v.equals(big_tip_tv)||v.equals(top_tip_tv)){
                // Both tips use the same dialog and differ only in body text: big_money_desc for
                // big_tip_tv and top_500_desc for top_tip_tv.
                String content = context.getResources().getString(v.equals(big_tip_tv)?R.string.big_money_desc: R.string.top_500_desc);
                SelectCustomDialog dialog = new SelectCustomDialog(context,"",content,false);
                dialog.show();
                // The dialog gets one confirm label and an empty second label, and its left button
                // only dismisses it.
                dialog.setBottonText(context.getResources().getString(R.string.sure),"");
                dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
                    @Override
                    public void leftClick() {
                        dialog.dismiss();
                    }
                });
            }else if(v.equals(first_layout)||v.equals(two_layout)||v.equals(three_layout)||v.equals(top_layout)){//OTC前三家
                // Taps do nothing until at least three OTC entries are loaded, which is the same
                // check setData uses before filling the rows.
                if(data!=null&&data.getOtc_market()!=null&&data.getOtc_market().size()>=3){
                    // top_layout opens the same entry as the first row (index 0), two_layout opens
                    // index 1 and three_layout opens index 2.
                    int index = 0;
                    if(v.equals(first_layout)||v.equals(top_layout)){
                        index = 0;
                    }else{
                        index = v.equals(two_layout)?1:2;
                    }
                    Intent intent = new Intent(context, TradingEntryActivity.class);
                    intent.putExtra("type",8);
                    // The coinbase id goes into the intent as a string, built by concatenating it
                    // with an empty string.
                    intent.putExtra("coinbase_id",""+data.getOtc_market().get(index).getCoinbase_id());
                    context.startActivity(intent);
                }
            }else if(v.equals(bitdata_strategy_layout)){//策略
                Intent intent = new Intent(context, TradingWeeklyActivity.class);
                intent.putExtra("url", "ploy/index-new");
                // The strategy list comes from a static field on HomePageFragment; the cast to
                // ArrayList lets it go into the intent as a Serializable extra.
                intent.putExtra("poly_list", (ArrayList) HomePageFragment.mPoly_list);
                context.startActivity(intent);
            }
        }
    };
    public void setData(HomeDataModle data){
        this.data = data;
        int red = AppConstantUtils.getRedOrGreen(context,true);
        int green = AppConstantUtils.getRedOrGreen(context,false);
        //top500涨跌数
        HomeDataModle.Top500 top500 = data.getTop500_change();
        up_num_tv.setText(top500.getUp()+"");
        down_num_tv.setText(top500.getDown()+"");
        setTop500Weight(up_view,equal_view,down_view,""+top500.getUp(),""+top500.getNone(),""+top500.getDown());
        //资金动向
        HomeDataModle.BigMoney bigMoney = data.getBig_money();
        in_tv.setText(SPUtils.getUnitLable(context)+bigMoney.getIn_view());
        out_tv.setText(SPUtils.getUnitLable(context)+bigMoney.getOut_view());
        setShape(in_view,true);
        setShape(out_view,false);
        setWeight(in_view,out_view,bigMoney.getIn(),bigMoney.getOut());

        //策略组合收益率
        String change_pct = data.getPloy_change_pct();
        // A value counts as positive unless it contains a minus sign, so "3.2" shows "+3.2%",
        // "-1.5" shows "-1.5%" and "0" shows "+0%".
        boolean isUp = change_pct.contains("-")? false:true;
        total_rate_tv.setText((isUp?"+":"")+change_pct+"%");
        // With fewer than three OTC entries the rows keep whatever they showed before.
        if(data.getOtc_market()!=null&&data.getOtc_market().size()>=3){
            setMarke(first_name,first_pct,first_price,data.getOtc_market().get(0));
            setMarke(two_name,two_pct,two_price,data.getOtc_market().get(1));
            setMarke(three_name,three_pct,three_price,data.getOtc_market().get(2));
        }
    }
    /**
     * Splits 100 units of weight between two views by the ratio of in to in plus out, and out
     * takes the rest so the pair always sums to 100. For in "1" and out "3", the ratio 0.25 gives
     * weights 25 and 75. A zero in is raised to 1 so the divisor is never zero: with both zero, in
     * gets 100 and out gets 0, and with in zero and out 3, in still shows 25.
     */
    private  void setWeight(View in_view,View out_view,String in,String out){
        float in_weight = StringUtils.convertToFloat(in);
        float out_weight = StringUtils.convertToFloat(out);
        in_weight = in_weight==0?1:in_weight;
        out_weight = out_weight==0?0:out_weight;
        LinearLayout.LayoutParams ia_params = (LinearLayout.LayoutParams) in_view.getLayoutParams();
        ia_params.weight = StringUtils.convertToFloat(StringUtils.div(""+in_weight,""+(in_weight+out_weight),2))*100;
        in_view.setLayoutParams(ia_params);
        LinearLayout.LayoutParams oa_params = (LinearLayout.LayoutParams) out_view.getLayoutParams();
        oa_params.weight = 100 - ia_params.weight;
        out_view.setLayoutParams(oa_params);
    }
    /**
     * With no flat count, the bar falls back to two colored halves sized by setWeight, and the
     * middle segment and its caption are hidden. Otherwise each of the three segments gets its
     * share of 100 with a floor of 15 so it stays visible.
     */
    private void setTop500Weight(View up_view,View equal_view,View down_view,String up,String equal,String down) {
        float up_weight = StringUtils.convertToFloat(up);
        float down_weight = StringUtils.convertToFloat(down);
        float equal_weight = StringUtils.convertToFloat(equal);
        if (equal_weight == 0) {
            setShape(up_view,true);
            setShape(down_view,false);
            setWeight(this.up_view,this.down_view,up,down);
            this.equal_view.setVisibility(GONE);
            llayEqual.setVisibility(GONE);
            // The captions go back to the layout's even halves, as on a first load.
            LinearLayout.LayoutParams lu_params = (LinearLayout.LayoutParams) up_layout.getLayoutParams();
            lu_params.weight = 1;
            up_layout.setLayoutParams(lu_params);
            LinearLayout.LayoutParams ld_params = (LinearLayout.LayoutParams) down_layout.getLayoutParams();
            ld_params.weight = 1;
            down_layout.setLayoutParams(ld_params);
        } else {
            // A zero rise count becomes 1, and the shares below are taken over this adjusted
            // total.
            up_weight = up_weight == 0 ? 1 : up_weight;
            LinearLayout.LayoutParams ia_params = (LinearLayout.LayoutParams) up_view.getLayoutParams();
            ia_params.weight = StringUtils.convertToFloat(StringUtils.div(""+up_weight,""+(up_weight+down_weight+equal_weight),2)) * 100;
            boolean isMax = false;
            if(ia_params.weight<15){
                ia_params.weight = 15;
                isMax = true;
            }
            LinearLayout.LayoutParams oa_params = (LinearLayout.LayoutParams) equal_view.getLayoutParams();
            oa_params.weight = StringUtils.convertToFloat(StringUtils.div(""+equal,""+(up_weight+down_weight+equal_weight),2)) * 100;
            if(oa_params.weight<15){
                oa_params.weight = 15;
                isMax = true;
            }
            LinearLayout.LayoutParams da_params = (LinearLayout.LayoutParams) down_view.getLayoutParams();
            // Falling takes whatever is left of 100, which can be negative before the floor below
            // applies.
            da_params.weight = 100 - ia_params.weight - oa_params.weight;
            if(da_params.weight<15){
                da_params.weight = 15;
                isMax = true;
            }
            float total_weight = ia_params.weight + oa_params.weight +da_params.weight;
            L.e("HomeMiddleData","total_weight:"+total_weight);
            // When a floor pushed the total past 100, the excess is taken off the largest segment.
            // For up 490, flat 5 and down 5: up is 98, flat 1 is raised to 15, down -13 is raised
            // to 15, and the total is 128. Up then drops to 70, so the segments read 70, 15, 15.
            if(isMax){
                if(ia_params.weight>da_params.weight&&ia_params.weight>=oa_params.weight){
                    ia_params.weight = ia_params.weight - total_weight +100;
                }else if(oa_params.weight>ia_params.weight&&oa_params.weight>da_params.weight){
                    oa_params.weight = oa_params.weight - total_weight+100;
                }else if(da_params.weight>ia_params.weight){
                    da_params.weight = da_params.weight - total_weight +100;
                }
            }
            up_view.setLayoutParams(ia_params);
            equal_view.setLayoutParams(oa_params);
            down_view.setLayoutParams(da_params);

            // The caption rows copy the segment weights so that each number sits over its own part
            // of the bar.
            LinearLayout.LayoutParams laly_params = (LinearLayout.LayoutParams) llayEqual.getLayoutParams();
            laly_params.weight = oa_params.weight;
            llayEqual.setLayoutParams(laly_params);
            LinearLayout.LayoutParams lau_params = (LinearLayout.LayoutParams) up_layout.getLayoutParams();
            lau_params.weight = ia_params.weight;
            up_layout.setLayoutParams(lau_params);
            LinearLayout.LayoutParams lad_params = (LinearLayout.LayoutParams) down_layout.getLayoutParams();
            lad_params.weight = da_params.weight;
            down_layout.setLayoutParams(lad_params);
            // The two ends get rounded shapes in the up and down colors, and the middle gets
            // equal_middle_bg in a fixed color.
            setAllShape(up_view,1);
            setAllShape(equal_view,2);
            setAllShape(down_view,3);
            this.equal_view.setVisibility(VISIBLE);
            llayEqual.setVisibility(VISIBLE);
            labelEqual.setText(context.getResources().getString(R.string.Flat));
            // Shows the flat count exactly as received, not the weight derived from it.
            tvEqual.setText(equal);
        }
    }
    /**
     * Fills one OTC row with the name, a signed percent using the same minus-sign rule as setData,
     * and a price prefixed by the unit label; percent and price share the up or down color.
     */
    private void setMarke(TextView name ,TextView pf,TextView price,HomeListModle modle){
        String pct = modle.getSpec().getChange_pct_view();//涨幅
        boolean isUp = pct.contains("-")? false:true;
        name.setText(modle.getName());
        pf.setText((isUp?"+":"")+pct+"%");
        price.setText(SPUtils.getUnitLable(context)+modle.getSpec().getPrice_view());
        pf.setTextColor(AppConstantUtils.getRedOrGreen(context,isUp));
        price.setTextColor(AppConstantUtils.getRedOrGreen(context,isUp));
    }
    /**
     * true selects the left rounded shape with the color getRedOrGreen returns for true, and false
     * selects the right shape with its other color. The cast requires both resources to be
     * GradientDrawable shapes so that their color can be set.
     */
    private void setShape(View view,boolean isRed){
        GradientDrawable gradientDrawable = (GradientDrawable)context.getResources()
                .getDrawable(isRed?R.drawable.circle_left_bg: R.drawable.circle_right_bg);
        gradientDrawable.setColor(AppConstantUtils.getRedOrGreen(context,isRed));
        view.setBackground(gradientDrawable);
    }
    /**
     * type 1 is the left end, 2 the middle, and 3 or any other value the right end; only the
     * middle ignores the up/down color.
     */
    private void setAllShape(View view, int type) {
        GradientDrawable gradientDrawable = (GradientDrawable) context.getResources()
                .getDrawable(type == 1 ? R.drawable.circle_left_bg : (type == 2 ? R.drawable.equal_middle_bg : R.drawable.circle_right_bg));
        gradientDrawable.setColor(type == 2 ? getResources().getColor(R.color.color_e0eefb) : AppConstantUtils.getRedOrGreen(context, type == 1));
        view.setBackground(gradientDrawable);
    }
    /**
     * Reapplies the stored model so that unit labels and colors read during rendering are
     * refreshed; setData must have run first.
     */
    public void updateData(){
        setData(data);
    }
}
