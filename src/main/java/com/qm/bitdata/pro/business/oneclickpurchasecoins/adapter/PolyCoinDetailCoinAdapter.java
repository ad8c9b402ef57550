/*
 * Binds per-coin asset rows of AssetsDetailCionBean into item_assets_detail_poly_day_amount: icon,
 * coin name, total coin and fiat-equivalent amounts, and the valid, frozen, locked, limit and
 * frozen-limit amounts. When the static AssetsDetailFragment.mIsHideNum flag is set, every amount
 * is replaced by asterisks. The adapter registers itself with the default EventBus in its
 * constructor and rebinds all rows when a HideAssetEvent arrives, and setUnitSign changes the
 * currency sign in the fiat amount.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.AssetsDetailFragment;
import com.qm.bitdata.pro.business.wallet.event.HideAssetEvent;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PolyCoinDetailCoinAdapter extends BaseQuickAdapter<AssetsDetailCionBean, BaseViewHolder> {

    private Context context;
    private String mUnitSign;
    /**
     * 隐藏数据
     */
    private boolean mIsHideAssets;

    public PolyCoinDetailCoinAdapter(List<AssetsDetailCionBean> data, Context context, String unitSign) {
        super(R.layout.item_assets_detail_poly_day_amount, data);
        this.context = context;
        mUnitSign = unitSign;
        // The isRegistered check avoids registering the same adapter twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Left empty; binding is done in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, AssetsDetailCionBean item, int position) {
    }


    @Override
    protected void convert(BaseViewHolder helper, AssetsDetailCionBean item) {
        ImageView mIvIcon = helper.getView(R.id.iv_icon);
        TextView mTvCoinName = helper.getView(R.id.tv_coin_name);
        TextView mTvTotalCoinAmount = helper.getView(R.id.tv_all_assets_coin);
        TextView mTvTotalMoneyAmount = helper.getView(R.id.tv_all_assets_money);
        TextView mTvValidAmount = helper.getView(R.id.tv_valiable_num);
        TextView mTvFreezenAmount = helper.getView(R.id.tv_freeze_num);
        TextView mTvLockAmount = helper.getView(R.id.tv_close_num);
        TextView mTvLimitAmount = helper.getView(R.id.tv_waite_order);
        TextView mTvFreezenLimitAmount = helper.getView(R.id.tv_have_order);
        ImageLoader.dispalyDefault(mContext, item.getPic(), mIvIcon, R.mipmap.ic_defoult_bit);
        mTvCoinName.setText(item.getCoinbase_name());
        // Masking reads the fragment's static flag on each bind, so the flag must be updated
        // before rows are rebound for the change to show.
        if (AssetsDetailFragment.mIsHideNum) {
            mTvTotalCoinAmount.setText("*****");
            mTvTotalMoneyAmount.setText("≈****");
            mTvValidAmount.setText("*****");
            mTvFreezenAmount.setText("*****");
            mTvLockAmount.setText("*****");
            mTvLimitAmount.setText("*****");
            mTvFreezenLimitAmount.setText("*****");
        } else {
            mTvTotalCoinAmount.setText(item.getTotal_amount());
            // Prefixes the approximate sign and the unit sign, e.g. sign "$" with view "12.5"
            // gives "≈$12.5"; the coin total above uses getTotal_amount rather than a view string.
            mTvTotalMoneyAmount.setText("≈" + mUnitSign + item.getTotal_amount_view());
            mTvValidAmount.setText(item.getValid_amount_view());
            mTvFreezenAmount.setText(item.getFreezen_amount_view());
            mTvLockAmount.setText(item.getLock_amount_view());
            mTvLimitAmount.setText(item.getLimit_amount_view());
            mTvFreezenLimitAmount.setText(item.getFreezen_limit_amount_view());
        }
    }

    /**
     * Delivered on the main thread, so notifyDataSetChanged can touch the views directly; a null
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HideAssetEvent event) {
        if (event != null) {
            mIsHideAssets = event.isHideAsset();
            notifyDataSetChanged();
        }
    }


    /**
     * Only affects rows bound later; call notifyDataSetChanged to refresh rows already shown.
     */
    public void setUnitSign(String unitSign) {
        mUnitSign = unitSign;
    }

}
