/*
 * Shows the account's total holding value and its day and long-run profit/loss figures, with the
 * values fetched from the server and cached per exchange. initView registers the fragment on
 * EventBus. initData binds the views, writes zero placeholders and then calls get24hInfo.
 * get24hInfo first paints any cached model and then requests fresh data; a 200 response overwrites
 * both the screen and the cache. The chosen period, the masking flag and the spinner flag are
 * shared by the click listener, the dialog callback changePeriod and the EventBus handler.
 * Exchange, account and index values are read from the host PositionActivity.
 */
package com.qm.bitdata.pro.business.position.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.position.activity.LongMoneyActivity;
import com.qm.bitdata.pro.business.position.activity.PositionActivity;
import com.qm.bitdata.pro.business.position.modle.HInfoModle;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.SelectInfoDialog;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PositionNumberFragment extends BaseFragment implements SelectInfoDialog.SelectInfoListener {
    private TextView price_tv, day_position_tv, day_about_number, all_position_tv, all_about_number;
    private ProgressBar progressbar;
    /**
     * Sent as the "period" request parameter; it starts at "1d" and is replaced only through
     * changePeriod.
     */
    private String period = "1d";
    /**
     * True shows the amount; false masks it as "*****". Only the eye layout flips it, and the
     * setting persists across later reloads.
     */
    private boolean isShow = true;
    /**
     * Starts false, so the first load shows no spinner. Every EventBus message sets it true;
     * "timed_refresh" clears it again before reloading.
     */
    private boolean isShowLoading;
    /**
     * Holds the last model whose amount text was non-empty; the eye toggle needs it to redraw the
     * amount.
     */
    private HInfoModle modle;
    private LinearLayout eyes_layout;
    private ImageView eyes_image, history_index_image;
    /**
     * The activity is cast, so hosting this fragment in any other activity throws
     * ClassCastException in initView.
     */
    private PositionActivity mContext;
    /**
     * Created on the first tap and then reused, keeping the same listener.
     */
    private SelectInfoDialog dialog;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_position_number_layout, null);
        mContext = (PositionActivity) getActivity();
        // EventBus throws if the same subscriber registers twice, so this guard lets initView run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        // The views must be bound before resetView writes to them; the request then replaces the
        // placeholders.
        init();
        resetView();
        get24hInfo();
    }

    private void init() {
        price_tv = (TextView) view.findViewById(R.id.price_tv);
        day_position_tv = (TextView) view.findViewById(R.id.day_position_tv);
        day_about_number = (TextView) view.findViewById(R.id.day_about_number);
        all_position_tv = (TextView) view.findViewById(R.id.all_position_tv);
        all_about_number = (TextView) view.findViewById(R.id.all_about_number);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        history_index_image = (ImageView) view.findViewById(R.id.history_index_image);
        eyes_image = (ImageView) view.findViewById(R.id.eyes_image);
        eyes_layout = (LinearLayout) view.findViewById(R.id.eyes_layout);
        day_position_tv.setOnClickListener(onClickFastListener);
        all_position_tv.setOnClickListener(onClickFastListener);
        eyes_layout.setOnClickListener(onClickFastListener);
    }

    /**
     * Any tap by a logged-out user opens the login screen instead. The eye, day and total views
     * are distinct, so each tap matches at most one of the checks below.
     */
    OnClickFastListener onClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            if (!AppConstantUtils.isLogin(context)) {
                startActivity(new Intent(context, LoginRegistActivity.class));
                return;
            }
            // Masking cannot be toggled until a model with an amount has arrived.
            if (view.equals(eyes_layout) && modle != null && !TextUtils.isEmpty(modle.getAmount_view())) {
                isShow = !isShow;
                eyes_image.setImageResource(isShow ? R.mipmap.ic_position_eye_open : R.mipmap.ic_position_eye_close);
                price_tv.setText(isShow ? "\u2248 " + SPUtils.getUnitLable(context) + modle.getAmount_view() : "*****");
            }
            // The period dialog opens only when an exchange is selected, meaning exchange_id is
            // non-empty and not "0".
            if (view.equals(day_position_tv) && !TextUtils.isEmpty(mContext.exchange_id) && !mContext.exchange_id.equals("0")) {
                if (dialog == null) {
                    dialog = new SelectInfoDialog();
                    dialog.setSelectInfoListener(PositionNumberFragment.this);
                }
                dialog.setCurrentPeriod(period);
                dialog.show(getFragmentManager(), "SelectInfoDialog");
            } else if (view.equals(all_position_tv) && mContext.currentIndex != 0) {
                Intent intent = new Intent(context, LongMoneyActivity.class);
                intent.putExtra("exchange_id", mContext.exchange_id);
                intent.putExtra("account_id", mContext.account_id);
                intent.putExtra("exchange_name", mContext.exchange_name);
                startActivity(intent);
            }
        }
    };

    protected void get24hInfo() {
        // Nothing is loaded while keyInfoList holds at most one entry.
        if (mContext.keyInfoList.size() <= 1) {
            return;
        }
        if (isShowLoading) {
            progressbar.setVisibility(View.VISIBLE);
        }
        // Cached data is keyed by exchange_id, or by "0" on index 0, the same key the success path
        // writes. Painting it first fills the screen while the request runs.
        setData(CacheUtil.getPositionNumber(context, mContext.currentIndex != 0 ? mContext.exchange_id : "0"));
        DialogCallback<BaseResponse<HInfoModle>> callback = new DialogCallback<BaseResponse<HInfoModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<HInfoModle> data, Call call, Response response) {
                try {
                    if (data.status != 200) {
                        // A non-200 status shows the server message and leaves the current display
                        // unchanged.
                        showToast(data.message);
                    } else {
                        setData(data.data);
                        CacheUtil.putPositionNumber(context, mContext.currentIndex != 0 ? mContext.exchange_id : "0", GsonConvertUtil.toJson(data.data));
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                } finally {
                    // The spinner is hidden even if setData or the cache write throws.
                    progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressbar.setVisibility(View.GONE);
            }
        };
        HttpParams params = new HttpParams();
        params.put("period", period);
        params.put("account_id", mContext.account_id);
        params.put("get_exchange_id", mContext.exchange_id);
        PositionRequest.getInstance().get24hInfo(mContext, params, callback);
    }

    /**
     * An empty amount is ignored, so the previous values or the placeholders stay. The sign is
     * taken from whether the percent text contains "-". Non-negative values get a "+" prefix and
     * the positive colour. For example, change "12.5" and percent "3.1" give "≈12.5(+3.1%)", while
     * percent "-2" gives "≈12.5(-2%)" in the other colour.
     */
    private void setData(HInfoModle modle) {
        if (TextUtils.isEmpty(modle.getAmount_view())) {
            return;
        }
        this.modle = modle;
        // The mask setting is applied here as well, so a reload does not reveal a hidden amount.
        price_tv.setText(isShow ? "\u2248 " + SPUtils.getUnitLable(context) + modle.getAmount_view() : "*****");
        boolean isDay = !modle.getChange_pct_view().contains("-");
        boolean isAll = !modle.getLong_change_pct_view().contains("-");
        day_about_number.setText("\u2248" + modle.getChange_view() + "(" + (isDay ? "+" : "") + modle.getChange_pct_view() + "%)");
        day_about_number.setTextColor(AppConstantUtils.getRedOrGreen(context, isDay));
        all_about_number.setText("\u2248" + modle.getLong_change_view() + "(" + (isAll ? "+" : "") + modle.getLong_change_pct_view() + "%)");
        all_about_number.setTextColor(AppConstantUtils.getRedOrGreen(context, isAll));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        isShowLoading = true;
        if (event.getMessage().equals("refresh_position_data")) {
            if (isFirstLoad || !isVisibleToUser()) {
                return;
            }
            get24hInfo();
        } else if (event.getMessage().equals("refresh_position")) {
            history_index_image.setVisibility(mContext.currentIndex == 0 ? View.GONE : View.VISIBLE);
            get24hInfo();
        } else if (event.getMessage().equals("delete_in_out_record")) {
            get24hInfo();
        } else if (event.getMessage().equals("add_in_out_record")) {
            get24hInfo();
        } else if (event.getMessage().equals("reset_position_view")) {
            resetView();
        } else if (event.getMessage().equals("timed_refresh")) {
            isShowLoading = false;
            get24hInfo();
        } else if (event.getMessage().equals("change_system_unit")) {
            get24hInfo();
        }
    }

    @Override
    public void changePeriod(String period, boolean isChanged) {
        if (isChanged) {
            this.period = period;
            get24hInfo();
            String title = context.getResources().getString(period.equals("now") ? R.string.daily_profit_loss : R.string.profit_loss_24);
            day_position_tv.setText(title);
        }
    }

    /**
     * The placeholders pair "-0.00%" with the negative colour for the day figure and "0.00%" with
     * the positive colour for the total.
     */
    private void resetView() {
        price_tv.setText("\u2248 " + SPUtils.getUnitLable(context) + " 0.0000");
        day_about_number.setText("\u22480.0000(-0.00%)");
        day_about_number.setTextColor(AppConstantUtils.getRedOrGreen(context, false));
        all_about_number.setText("\u22480.0000(0.00%)");
        all_about_number.setTextColor(AppConstantUtils.getRedOrGreen(context, true));
    }
}
