/*
 * Binds wallet transaction records to rows showing direction, signed amount, counterpart address,
 * time and status text. The direction field decides the arrow icon, the amount color, the sign and
 * whether the sender or the recipient address is shown. A copy button hands the shown address to a
 * listener registered through the setter. Binding happens in the two-argument convert.
 */
package com.qm.bitdata.pro.business.wallet.adapter.walletdetail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.TransRecordBean;

import java.util.List;

public class TransRecordAdapter extends BaseQuickAdapter<TransRecordBean,BaseViewHolder> {

    private Context mContext;
    private onCopyAddressListener mOnCopyAddressListener;

    public TransRecordAdapter(List<TransRecordBean> list, Context mContext) {
        super(R.layout.item_trans_record, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TransRecordBean item) {
        ImageView mIvAddress = helper.getView(R.id.iv_trans_receive);
        LinearLayout mLlCopy = helper.getView(R.id.ll_copy);
        final TextView mTvCopy = helper.getView(R.id.tv_copy);
        TextView mTvTime = helper.getView(R.id.tv_time);
        TextView mTvNum = helper.getView(R.id.tv_num);
        TextView mTvState = helper.getView(R.id.tv_state);

        // Only direction "1" counts as incoming and shows the sender with a green "+" amount. For
        // example, amount_view "0.5" shows "+0.5". Any other value, including null, is drawn as
        // outgoing and shows the recipient with "-0.5".
        if ("1".equals(item.getDirection())) {
            mIvAddress.setImageResource(R.mipmap.wallet_detail_receive_arrow);
            mTvNum.setTextColor(mContext.getResources().getColor(R.color.greenColor));
            mTvNum.setText("+" + item.getAmount_view());
            mTvCopy.setText(item.getFrom());
        } else {
            mIvAddress.setImageResource(R.mipmap.wallet_detail_transfer_arrow);
            mTvNum.setTextColor(mContext.getResources().getColor(R.color.textColor1));
            mTvNum.setText("-" + item.getAmount_view());
            mTvCopy.setText(item.getTo());
        }
        mTvTime.setText(item.getTransaction_time());
        // Status codes "0", "1" and "2" map to the packing, finished and failed strings. No other
        // value sets the state text.
        if ("0".equals(item.getStatus())) {
            mTvState.setText(mContext.getString(R.string.wallet_packing));
        } else if ("1".equals(item.getStatus())) {
            mTvState.setText(mContext.getString(R.string.wallet_has_finished));
        } else if ("2".equals(item.getStatus())) {
            mTvState.setText(mContext.getString(R.string.wallet_failed));
        }
        // At click time the handler reads the address text from the view and trims it. The copied
        // value is therefore whichever counterpart address this row shows.
        mLlCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCopyAddressListener != null) {
                    mOnCopyAddressListener.copyAddressListener(mTvCopy.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Callback that receives the address to copy.
     */
    public interface onCopyAddressListener {
        void copyAddressListener(String address);
    }

    /**
     * May be called before or after rows are bound, because each click handler reads this field
     * when it fires.
     */
    public void setOnCopyAddressListener(onCopyAddressListener mOnCopyAddressListener) {
        this.mOnCopyAddressListener = mOnCopyAddressListener;
    }

    /**
     * This overload is left empty; rows are bound by the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, TransRecordBean item, int position) {
    }

}
