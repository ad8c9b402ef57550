/*
 * Fills coin rows in the add-coin and search screens from ChildrenBean items, and mType chooses
 * which control a row shows. With "mainCoin", rows show an on/off switch or, for coins not yet
 * created, a text button. With a type containing ETH_SHORT_NAME, rows show the small ETH badge and
 * use the text button only when the type also contains "search". Both controls report taps to one
 * onSwicthClickListener, passing the item and the tapped view so the receiver can update that view
 * directly.
 */
package com.qm.bitdata.pro.business.wallet.adapter.addicontype;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.bean.addicontype.AddIconTypeBean;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.Constant;

import java.util.List;

/**
 * @describe 添加钱包 搜索界面
 */

public class AddIconTypeAdapter extends BaseQuickAdapter<AddIconTypeBean.ChildrenBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Read on every bind in convert. The two-argument constructor leaves it null.
     */
    private String mType;
    private onSwicthClickListener mOnSwicthClickListener;

    public AddIconTypeAdapter(List<AddIconTypeBean.ChildrenBean> list, Context context, String type) {
        super(R.layout.item_add_icon_type, list);
        this.mContext = context;
        this.mType = type;
    }

    /**
     * With no type, convert takes neither mode branch, so a row gets only its icon, its names and
     * the two click listeners. The badge, switch and text keep whatever state the layout or an
     * earlier bind left them in.
     */
    public AddIconTypeAdapter(List<AddIconTypeBean.ChildrenBean> list, Context context) {
        super(R.layout.item_add_icon_type, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddIconTypeBean.ChildrenBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageView ivSmallIcon = helper.getView(R.id.iv_icon_small);
        TextView tvIconName = helper.getView(R.id.tv_icon_name);
        TextView tvIconCnName = helper.getView(R.id.tv_icon_cn_name);
        ImageView ivSwitch = helper.getView(R.id.iv_switch);
        TextView tvAddDel = helper.getView(R.id.tv_add_del);
        // Calling equals on the literal keeps this check safe when mType is null.
        if ("mainCoin".equals(mType)) {
            ivSmallIcon.setVisibility(View.GONE);
            // Example: isOpen true and isToCreate false gives the wallet_open image on a visible
            // switch, while the wallet_del text is set but hidden.
            if (item.isOpen()) {//已经添加
                ivSwitch.setImageResource(R.mipmap.wallet_open);
                tvAddDel.setText(mContext.getResources().getString(R.string.wallet_del));
            } else {//未添加
                ivSwitch.setImageResource(R.mipmap.wallet_close);
                tvAddDel.setText(mContext.getResources().getString(R.string.wallet_add));
            }
            // isToCreate overrides the add/del text chosen just above. The switch is hidden and
            // the text becomes wallet_to_create_wallet, so a tap here goes to addDelClicklistener.
            if (item.isToCreate()) {//未创建
                ivSwitch.setVisibility(View.GONE);
                tvAddDel.setVisibility(View.VISIBLE);
                tvAddDel.setText(mContext.getResources().getString(R.string.wallet_to_create_wallet));
            } else {//已创建
                ivSwitch.setVisibility(View.VISIBLE);
                tvAddDel.setVisibility(View.GONE);
            }
        } else if (mType != null && mType.contains(Constant.ETH_SHORT_NAME)) {
            ivSmallIcon.setVisibility(View.VISIBLE);
            ivSmallIcon.setImageResource(R.mipmap.eth_small_logo);
            if (item.isOpen()) {//已经添加
                ivSwitch.setImageResource(R.mipmap.wallet_open);
                tvAddDel.setText(mContext.getResources().getString(R.string.wallet_del));
            } else {//未添加
                ivSwitch.setImageResource(R.mipmap.wallet_close);
                tvAddDel.setText(mContext.getResources().getString(R.string.wallet_add));
            }
            // Example: a type containing both ETH_SHORT_NAME and "search" shows the add/del text
            // and hides the switch. The same type without "search" shows the switch instead.
            if (mType.contains("search")) {
                ivSwitch.setVisibility(View.GONE);
                tvAddDel.setVisibility(View.VISIBLE);
            } else {
                ivSwitch.setVisibility(View.VISIBLE);
                tvAddDel.setVisibility(View.GONE);
            }
        }
        // These three lines run in every mode, including when mType is null.
        ImageLoader.dispalyDefault(mContext, item.getPic(), ivIcon, R.mipmap.ic_defoult_bit);
        tvIconName.setText(item.getCoinbase_name());
        tvIconCnName.setText(item.getCoinbase_name_view());
        // The listener captures this row's item and view. It is replaced on each bind, so it
        // always refers to the item most recently bound to this view.
        tvAddDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwicthClickListener != null) {
                    mOnSwicthClickListener.addDelClicklistener(item, tvAddDel);
                }
            }
        });
        // A tap on the switch does not change its image here; the receiver gets ivSwitch so it can
        // change the image itself.
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwicthClickListener != null) {
                    mOnSwicthClickListener.swicthClickListener(item, ivSwitch);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, AddIconTypeBean.ChildrenBean item, int positions) {


    }


    /**
     * Passing null makes both the switch and the text taps do nothing.
     */
    public void setOnSwicthClickListener(onSwicthClickListener onSwicthClickListener) {
        mOnSwicthClickListener = onSwicthClickListener;
    }

    public interface onSwicthClickListener {
        void swicthClickListener(AddIconTypeBean.ChildrenBean bean, ImageView ivSwitch);

        void addDelClicklistener(AddIconTypeBean.ChildrenBean bean, TextView tvAddDel);
    }
}
