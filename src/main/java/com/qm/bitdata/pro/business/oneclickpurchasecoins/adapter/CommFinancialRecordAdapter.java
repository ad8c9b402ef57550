/*
 * Binds CommListBean records into item_financial_record rows, showing each record's description,
 * display time and amount string, with the amount coloured by whether it carries a plus sign.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.CommListBean;

import java.util.List;

public class CommFinancialRecordAdapter extends BaseQuickAdapter<CommListBean, BaseViewHolder> {

  private Context context;

  public CommFinancialRecordAdapter(List<CommListBean> datas, Context context) {
    super(R.layout.item_financial_record, datas);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, CommListBean item) {

    TextView tvRecordType = helper.getView(R.id.tv_record_type);
    TextView tvRecordTime = helper.getView(R.id.tv_record_time);
    TextView tvRecordNum = helper.getView(R.id.tv_record_num);

    tvRecordType.setText(item.getDesc());
    tvRecordTime.setText(item.getDatetime_view());
   // A bdt containing "+" anywhere is green; null or any other text, including an unsigned amount,
   // is red. Example: "+12.5" green, "-3" red, "12.5" red.
   if (item.getBdt()!=null && item.getBdt().contains("+")) {
      tvRecordNum.setTextColor(mContext.getResources().getColor(R.color.greenColor));
    } else {
      tvRecordNum.setTextColor(mContext.getResources().getColor(R.color.redColor));
    }
    tvRecordNum.setText(item.getBdt());

  }

  /**
   * This overload does no binding; rows are filled by the two-argument convert.
   */
  @Override
  protected void convert(BaseViewHolder baseViewHolder, CommListBean commListBean, int i) {

  }
}
