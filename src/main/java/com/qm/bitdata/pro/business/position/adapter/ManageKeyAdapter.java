/*
 * Lists stored exchange keys, one row per entry with its logo and display name. It registers
 * clicks on the view link and on the delete icon, so the owning screen can tell the two actions
 * apart by view id.
 */
package com.qm.bitdata.pro.business.position.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.position.modle.ManagerKeyModle;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

public class ManageKeyAdapter extends BaseQuickAdapter<ManagerKeyModle,BaseViewHolder> {

    private Context context;

    /**
     * Unlike the other adapters here, the Context comes first and the list second.
     */
    public ManageKeyAdapter(Context context,List<ManagerKeyModle> data) {
        super(R.layout.item_managekey_layout,data);
        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerKeyModle item) {
        ImageLoader.dispalyDefault(context,item.getPic(),(ImageView)helper.getView(R.id.logo),R.mipmap.default_image);
        helper.setText(R.id.name_tv,item.getName_view());
        helper.addOnClickListener(R.id.look_tv);
        helper.addOnClickListener(R.id.delete_key_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerKeyModle item, int position) {
    }
}
