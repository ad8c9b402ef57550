/*
 * Renders a list of addresses for a choice dialog, one text row per address with a divider under
 * every row but the last. A row's text color shows whether its address is marked selected. The
 * position-taking convert overload does all the binding. It relies on mList being the same list
 * given to the base adapter.
 */
package com.qm.bitdata.pro.business.wallet.adapter.walletdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.AddressBean;

import java.util.List;

public class ChooseAddressDialogAdaper extends BaseQuickAdapter<AddressBean,BaseViewHolder> {
    private Context mContext;
    /**
     * Holds the same list reference passed to super, so its size tracks the adapter's data for the
     * last-row check.
     */
    List<AddressBean> mList;

    public ChooseAddressDialogAdaper(List<AddressBean> data, Context mContext) {
        super(R.layout.item_choose_address_dialog, data);
        this.mContext = mContext;
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item, int position) {
        TextView mTvAddress = helper.getView(R.id.tv_address);
        View bottomView = helper.getView(R.id.view);
        mTvAddress.setText(item.getAddress());
        // The last item has no divider below it
        if (mList.size() - 1 == position) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }
        // Selected rows get the highlight color; every other row is reset to the normal color so a
        // recycled view does not keep a stale highlight.
        if (item.isSelected()) {
            mTvAddress.setTextColor(mContext.getResources().getColor(R.color.color_2E7DDA));
        } else {
            mTvAddress.setTextColor(mContext.getResources().getColor(R.color.textColor9));
        }
    }

    /**
     * This overload binds nothing; all row content is set in the position-taking overload above.
     */
    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
    }
}
