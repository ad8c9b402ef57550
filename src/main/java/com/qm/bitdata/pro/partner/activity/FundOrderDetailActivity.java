/*
 * Shows one fund order: a header with purchase and income figures, a lock-period row, and an
 * income-rate chart with seven-day, one-month and three-month tabs. The detail comes either from
 * the launching intent or from a fetch by order id. Once it is present, loadUIData fills the
 * header and fires three rate requests in parallel. Each rate response is cached in its own field
 * and drawn only if its tab is the one recorded in mLastClickPosition. Tab clicks reuse a cached
 * rate or fetch it on demand.
 */
package com.qm.bitdata.pro.partner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.partner.modle.FundOrderDetailBean;
import com.qm.bitdata.pro.partner.modle.IncomeRateBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.FundManager.DetailTopInfoView;
import com.qm.bitdata.pro.view.FundManager.LockPeriodView;
import com.qm.bitdata.pro.view.FundManager.ProductSuperiorityView;
import com.qm.bitdata.pro.view.FundManager.SevenEarningsView;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class FundOrderDetailActivity extends BaseAcyivity {

    private static final String TAG = "FundOrderDetailActivity";

    private DetailTopInfoView clDetialTop;
    private LockPeriodView itemLockPeriod;
    private ProductSuperiorityView itemProductSuperiority;
    private SevenEarningsView itemSevenEarnings;

    private static final String PARMS_ORDER_ID = "parms_order_id";
    private static final String PARMS_ORDER_DETAIL = "parms_order_detail";

    private String orderId;
    private FundOrderDetailBean orderDetail;

    private IncomeRateBean sevenIncomeData;
    private IncomeRateBean oneMonthIncomeData;
    private IncomeRateBean threeMonthIncomeData;

    private final int INCOME_RATE_SEVEN_DAYS = 7;
    private final int INCOME_RATE_ONE_MONTH = 30;
    private final int INCOME_RATE_THREE_MONTH = 90;

    private IncomeRateBean mCurrentSelectData;
    private int mCurrentSelectDays = INCOME_RATE_SEVEN_DAYS;

    private int mLastClickPosition = 0;


    /**
     * Launches with only the order id, so initView finds no parcelable detail and fetches it over
     * the network.
     */
    public static void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context, FundOrderDetailActivity.class);
        intent.putExtra(PARMS_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * 打开有传数据的
     */
    public static void startActivity(Context context, String orderId, FundOrderDetailBean orderDetail) {
        // Passing a detail skips the detail request; orderDetail may be null here, which falls
        // back to fetching by id.
        Intent intent = new Intent(context, FundOrderDetailActivity.class);
        intent.putExtra(PARMS_ORDER_ID, orderId);
        intent.putExtra(PARMS_ORDER_DETAIL, orderDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_order_detail);
        setCustomTitle(R.string.money_my_order_detail);
        initView();
    }

    private void initView() {
        orderId = getIntent().getStringExtra(PARMS_ORDER_ID);
        // The detail is read before initSevenEarnings and the branch below, because getIncomeRate
        // needs orderDetail's id.
        orderDetail = getIntent().getParcelableExtra(PARMS_ORDER_DETAIL);

        clDetialTop = findViewById(R.id.clDetialTop);
        itemLockPeriod = findViewById(R.id.itemLockPeriod);
        itemProductSuperiority = findViewById(R.id.itemProductSuperiority);
        itemSevenEarnings = findViewById(R.id.itemSevenEarnings);

        //设置曲线图的默认选择等
        initSevenEarnings();

        // Exactly one path reaches loadUIData: directly when the intent carried the detail,
        // otherwise from the getOrderDetail success callback.
        if (orderDetail != null) {
            loadUIData(orderDetail);
        } else {
            getOrderDetail();
        }
    }

    /**
     * Marks the seven-day button selected, matching mLastClickPosition's initial 0, and wires the
     * tab clicks.
     */
    private void initSevenEarnings() {

        itemSevenEarnings.setButtonSelected(true, false, false);

        itemSevenEarnings.setTabClickListener(new SevenEarningsView.TabClickListener() {
            @Override
            public void onClick(int position) {

                Log.e("zach", "onClick: " + position);

                // A repeat click on the tab already shown does nothing, so cached data is not
                // redrawn and no second request goes out.
                if (mLastClickPosition == position) {
                    return;
                }

                // The position is recorded before any fetch, so a rate response that arrives later
                // draws only if its tab is still selected.
                mLastClickPosition = position;

                // Positions 0, 1 and 2 map to 7, 30 and 90 days; any other position only updates
                // mLastClickPosition.
                if (position == 0) {
                    mCurrentSelectDays = INCOME_RATE_SEVEN_DAYS;

                    if (sevenIncomeData != null) {
                        mCurrentSelectData = sevenIncomeData;

                        loadIncomeData(mCurrentSelectData);
                    } else {
                        // Before the detail has loaded, getIncomeRate returns at its guard, so
                        // only the selection changes and nothing is drawn.
                        getIncomeRate(mCurrentSelectDays);
                    }
                } else if (1 == position) {
                    mCurrentSelectDays = INCOME_RATE_ONE_MONTH;

                    if (oneMonthIncomeData != null) {
                        mCurrentSelectData = oneMonthIncomeData;

                        loadIncomeData(mCurrentSelectData);
                    } else {
                        getIncomeRate(mCurrentSelectDays);
                    }

                } else if (2 == position) {
                    mCurrentSelectDays = INCOME_RATE_THREE_MONTH;

                    if (threeMonthIncomeData != null) {
                        mCurrentSelectData = threeMonthIncomeData;

                        loadIncomeData(mCurrentSelectData);
                    } else {
                        getIncomeRate(mCurrentSelectDays);
                    }
                }
            }
        });

    }

    /**
     * 处理里层
     */
    private void loadUIData(FundOrderDetailBean detailBean) {
        //设置头部数据
        clDetialTop.setBuyNum(detailBean.getOrder().getPurchase_quantity());
        // The label format string receives the purchase unit, and the yesterday and total income
        // labels receive the output coin name.
        clDetialTop.setBuyLabel(String.format(Locale.getDefault(),
                getString(R.string.money_buy_label_format), detailBean.getOrder().getPurchase_quantity_unit_view()));
        clDetialTop.setItemTitle(detailBean.getName());
        clDetialTop.setLeftValue(detailBean.getOrder().getOutput_coin_expected());
        clDetialTop.setLeftLabel(getString(R.string.money_seven_day_year));
        clDetialTop.setMiddleValue(detailBean.getOrder().getYesterday_income());
        clDetialTop.setMiddleLabel(String.format(Locale.getDefault(),
                getString(R.string.money_yesterday_earnings), detailBean.getOrder().getOutput_coin_view()));
        clDetialTop.setRightValue(detailBean.getOrder().getSummary_income());
        clDetialTop.setRightLabel(String.format(Locale.getDefault(),
                getString(R.string.money_total_earnings), detailBean.getOrder().getOutput_coin_view()));
        clDetialTop.setOrderId(detailBean.getOrder().getOrder_id());
        // Status "2" gets user_un_sign_bg; every other value, null included, gets user_sign_bg.
        // After the lock-period row, all three rate ranges are requested at once.
        clDetialTop.setStatus(detailBean.getStatus_view());
        //根据status状态显示订单背景
        clDetialTop.setStatusBackground(ContextCompat.getDrawable(this,
                "2".equals(detailBean.getStatus()) ? R.drawable.user_un_sign_bg : R.drawable.user_sign_bg));
        //产品锁仓期
        itemLockPeriod.setValue(detailBean.getStart_time(), detailBean.getProduction_time(), detailBean.getEnd_time());
        //近七天收益率
        getIncomeRate(INCOME_RATE_SEVEN_DAYS);
        //获取1个月收益率
        getIncomeRate(INCOME_RATE_ONE_MONTH);
        //获取3个月收益率
        getIncomeRate(INCOME_RATE_THREE_MONTH);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {

        // On success with a non-null payload, the detail is stored and the UI is filled; a non-200
        // status only shows the server message when it is non-empty.
        DialogCallback callback = new DialogCallback<BaseResponse<FundOrderDetailBean>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<FundOrderDetailBean> data, Call call, Response response) {
                try {
                    if (data.status == 200) {
                        if (data.data != null) {
                            // The detail is stored before loadUIData because getIncomeRate reads
                            // orderDetail's id.
                            orderDetail = data.data;

                            loadUIData(orderDetail);
                        }
                    } else {
                        if (!TextUtils.isEmpty(data.message)) showToast(data.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e(TAG, e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Beyond the base class's handling, the exception message is shown as a toast.
                showToast(e.getMessage());
            }
        };

        // The request carries the logged-in account from ConstantInstance together with the order
        // id.
        PartnerRequest.getInstance().getPartnerOrderDetail(FundOrderDetailActivity.this,
                ConstantInstance.getInstance().getAccountUserLogin(),
                orderId, callback);
    }

    /**
     * 获取近7天/一月/三月 收益率
     */
    private void getIncomeRate(final int days) {

        // Returns without a request when the detail or its id is missing; that id, not orderId,
        // identifies the product for the rate query.
        if (orderDetail == null || TextUtils.isEmpty(orderDetail.getId())) {
            Log.e(TAG, "getIncomeRate: productId 为空");
            return;
        }

        // days is final so the callback can see which range this response belongs to.
        DialogCallback callback = new DialogCallback<BaseResponse<IncomeRateBean>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<IncomeRateBean> data, Call call, Response response) {
                try {
                    if (data.status == 200) {
                        // The response is cached even when its tab is not selected, so a later tab
                        // click draws it with no new request.
                        if (days == INCOME_RATE_SEVEN_DAYS) {
                            sevenIncomeData = data.data;

                            // Draws only if this range's tab is current, so a slow response cannot
                            // replace the chart of another tab.
                            if (mLastClickPosition == 0) {
                                mCurrentSelectData = sevenIncomeData;

                                loadIncomeData(mCurrentSelectData);
                            }
                        } else if (days == INCOME_RATE_ONE_MONTH) {
                            oneMonthIncomeData = data.data;

                            if (mLastClickPosition == 1) {
                                mCurrentSelectData = oneMonthIncomeData;

                                loadIncomeData(mCurrentSelectData);
                            }
                        } else if (days == INCOME_RATE_THREE_MONTH) {
                            threeMonthIncomeData = data.data;

                            if (mLastClickPosition == 2) {
                                mCurrentSelectData = threeMonthIncomeData;

                                loadIncomeData(mCurrentSelectData);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        PartnerRequest.getInstance().getPartnerProductFundRate(FundOrderDetailActivity.this,
                orderDetail.getId(), days, callback);
    }

    /**
     * 处理收益率数据
     */
    private void loadIncomeData(IncomeRateBean incomeData) {
        // A null bean clears the chart, its dates and its title.
        if (incomeData != null) {
            ArrayList<Entry> yValues = new ArrayList<>();
            // Both bounds start at 0, so the axis always includes zero: rates 1.2, 3.4 and 2.0
            // give min 0 and max 3.4.
            float min = 0;
            float max = 0;
            try {
                for (int i = 0; i < incomeData.getRate_list().size(); i++) {
                    // Each rate arrives as a string; a value that fails to parse ends the loop,
                    // and the entries parsed before it are still drawn.
                    float temp = Float.parseFloat(incomeData.getRate_list().get(i).getIncome_rate());
                    if (max < temp) {
                        max = temp;
                    }
                    if (min > temp) {
                        min = temp;
                    }
                    yValues.add(new Entry(i, temp));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The top of the axis is raised by 5, so the example above becomes a range of 0 to
            // 8.4. A negative rate such as -1.5 lowers the bottom to -1.5.
            itemSevenEarnings.setYAisMaxAndMin(max + 5, min);
            itemSevenEarnings.setTime(incomeData.getStart_date(), incomeData.getEnd_date());
            itemSevenEarnings.setTitleValue(incomeData.getRate());
            itemSevenEarnings.setData(yValues);
        } else {
            itemSevenEarnings.setTime("", "");
            itemSevenEarnings.setTitleValue("");
            itemSevenEarnings.setData(new ArrayList<Entry>());
        }
    }

}
