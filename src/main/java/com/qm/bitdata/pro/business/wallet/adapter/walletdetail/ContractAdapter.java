/*
 * Shows saved contacts as rows of name plus address, prefixing the address with a coin label when
 * the contact's coin id matches the ETH or BTC constant. Tapping a row passes that row's contact
 * to a listener the host registers through the setter. Binding happens in the two-argument
 * convert. If no listener has been set, taps do nothing.
 */
package com.qm.bitdata.pro.business.wallet.adapter.walletdetail;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.ContactAddressBean;
import com.qm.bitdata.pro.constant.Constant;

import java.util.ArrayList;

public class ContractAdapter extends BaseQuickAdapter<ContactAddressBean,BaseViewHolder> {
    private Context mContext;
    private onContractItemClicklistener mOnContractItemClicklistener;

    public ContractAdapter(ArrayList<ContactAddressBean> list, Context mContext) {
        super(R.layout.item_contract, list);
        this.mContext = mContext;
    }
    @Override
    protected void convert(BaseViewHolder helper, final ContactAddressBean item) {
        final TextView mTvName=helper.getView(R.id.tv_name);
        final TextView mTvAddress=helper.getView(R.id.tv_address);
        final RelativeLayout mRlItem=helper.getView(R.id.rl_item);
        mTvName.setText(item.getName());
        // The numeric coin id is turned into a string by appending "" so it can be compared with
        // the string constants. A matching ETH contact with address "0xab" shows "ETH:0xab". Ids
        // matching neither constant show the bare address.
        if (Constant.ETH.equals(item.getCoinbase_id()+"")){
            mTvAddress.setText("ETH:"+item.getAddress());
        }else if (Constant.BTC.equals(item.getCoinbase_id()+"")){
            mTvAddress.setText("BTC:"+item.getAddress());
        }else{
            mTvAddress.setText(item.getAddress());
        }
        // A fresh click handler is attached on each bind. The final item captured here makes the
        // callback receive the contact currently bound to this row.
        mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after binding still receives
                // clicks.
                if(mOnContractItemClicklistener!=null){
                    mOnContractItemClicklistener.contractItemClicklistener(item);
                }
            }
        });

    }

    public void setOnContractItemClicklistener(onContractItemClicklistener onContractItemClicklistener){
        this.mOnContractItemClicklistener=onContractItemClicklistener;
    }

    /**
     * This position-taking overload is left empty; rows are bound by the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, ContactAddressBean item, int position) {
    }

    /**
     * Callback that receives the tapped contact.
     */
    public interface onContractItemClicklistener{
        void  contractItemClicklistener(ContactAddressBean item);
    }
}
