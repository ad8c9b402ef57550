package com.qm.bitdata.pro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.scaleviewpager.ShareCardItem;
import com.qm.bitdata.pro.databinding.CardItemBinding;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/**
 * Pages of the share-card picker: each card shows its picture and a QR code of the share URL
 * given to the constructor. getItemView gives the card view of a page, to be drawn into the
 * shared picture.
 */
public class DialogBannerSelectorAdapter extends BaseBannerAdapter<ShareCardItem> {

    private final Context context;
    private final String shareUrl;
    private final SparseArray<View> itemViews = new SparseArray<>();
    private Bitmap qrCode;

    public DialogBannerSelectorAdapter(Context context, String shareUrl) {
        this.context = context;
        this.shareUrl = shareUrl;
    }

    @Override
    public void bindData(BaseViewHolder<ShareCardItem> holder, ShareCardItem data, int position, int pageSize) {
        CardItemBinding binding = CardItemBinding.bind(holder.itemView);
        binding.ivPic.setImageResource(data.getImgResId());
        Bitmap qr = getQrCode();
        if (qr != null) {
            binding.ivQr.setImageBitmap(qr);
        }
        // A recycled view leaves the page it showed before.
        int old = itemViews.indexOfValue(holder.itemView);
        if (old >= 0) {
            itemViews.removeAt(old);
        }
        itemViews.put(position, holder.itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.card_item;
    }

    /**
     * The card view of the page at position, or null when it has not been shown.
     */
    public View getItemView(int position) {
        return itemViews.get(position);
    }

    private Bitmap getQrCode() {
        if (qrCode == null && !TextUtils.isEmpty(shareUrl)) {
            qrCode = QRCodeEncoder.syncEncodeQRCode(shareUrl, ScreenUtils.dp2px(context, 70), Color.BLACK);
        }
        return qrCode;
    }
}
