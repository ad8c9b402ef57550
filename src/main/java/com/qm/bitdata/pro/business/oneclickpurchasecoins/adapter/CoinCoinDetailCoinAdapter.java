/*
 * Binds AssetsDetailCionBean rows to the item_assets_detail_coin_day_amount layout, showing coin
 * icon and name, available balance, the bean's today_extract_amount and the equivalent value, each
 * rounded with the eight-place precision constant and then passed through StringUtils.formatDot.
 * The unit label fills the assets_detail_equivalent format string with the current unit sign.
 * Masking follows the static AssetsDetailFragment.mIsHideNum flag read at bind time; the adapter
 * registers itself with the default EventBus when built, so a HideAssetEvent leads to a
 * main-thread refresh of all rows.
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
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinCoinDetailCoinAdapter extends
    BaseQuickAdapter<com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean, BaseViewHolder> {

  private Context context;
  private boolean mIsHideAssets;
  private String mUnitSign;

  public CoinCoinDetailCoinAdapter(List<com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean> datas,
      Context context, String unitSign) {
    super(R.layout.item_assets_detail_coin_day_amount, datas);
    this.context = context;
    this.mUnitSign = unitSign;

    // The isRegistered guard keeps the same instance from being registered twice, which EventBus
    // rejects.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected void convert(BaseViewHolder helper,
      com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean item) {
    ImageView ivIcon = helper.getView(R.id.iv_icon);
    TextView tvCoinName = helper.getView(R.id.tv_coin_name);
    TextView tvValiableNum = helper.getView(R.id.tv_valiable_num);
    TextView tvDayMostAmount = helper.getView(R.id.tv_day_most_amount);
    TextView tvUnit = helper.getView(R.id.tv_unit);
    TextView tvEquivalentNum = helper.getView(R.id.tv_equivalent_num);

    ImageLoader.dispalyDefault(mContext, item.getPic(), ivIcon, R.mipmap.ic_defoult_bit);
    tvCoinName.setText(item.getCoinbase_name());
    // Masking replaces the balance, today's amount and equivalent value with five asterisks; icon,
    // name and unit label still show real content.
    if (AssetsDetailFragment.mIsHideNum) {
      tvValiableNum.setText("*****");
      tvDayMostAmount.setText("*****");
      tvEquivalentNum.setText("*****");
    } else {
      // Rounding runs first, so formatDot always receives the already-rounded eight-place string
      // rather than the raw value.
      tvValiableNum.setText(StringUtils.formatDot(StringUtils.round(item.getBalance(), StringUtils.VALUE_PRECISION_8)));
      tvDayMostAmount.setText(StringUtils.formatDot(StringUtils.round(item.getToday_extract_amount(), StringUtils.VALUE_PRECISION_8)));
      tvEquivalentNum.setText(StringUtils.formatDot(StringUtils.round(item.getBalance_view(), StringUtils.VALUE_PRECISION_8)));
    }
    // Outside the masking branch, so the label is rebuilt from mUnitSign on every bind whether or
    // not numbers are hidden.
    tvUnit.setText(
        String.format(context.getResources().getString(R.string.assets_detail_equivalent),
            mUnitSign));

  }

  /**
   * This overload does no binding; every row is filled by the two-argument convert.
   */
  @Override
  protected void convert(BaseViewHolder baseViewHolder,
      com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean assetsDetailCionBean,
      int i) {

  }

  /**
   * Runs on the main thread so notifyDataSetChanged is called from the UI thread. A null event is
   * ignored; otherwise the flag is stored and all rows rebind, reading
   * AssetsDetailFragment.mIsHideNum in convert.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(HideAssetEvent event) {
    if (event != null) {
      mIsHideAssets = event.isHideAsset();
      notifyDataSetChanged();
    }
  }

  /**
   * Nothing is refreshed here, so visible rows show the new sign only after their next bind.
   */
  public void setUnitSign(String unitSign) {
    this.mUnitSign = unitSign;
  }

}
