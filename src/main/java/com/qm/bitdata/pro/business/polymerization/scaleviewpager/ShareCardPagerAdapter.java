/*
 * Builds share-card pages for a ViewPager, where each card item supplies an image and every page
 * also shows a QR code encoding the shared URL with a logo. Cards are added with addCardItem
 * before paging. instantiateItem inflates and binds a page on demand, and destroyItem removes it.
 * The mViews list mirrors mData index for index and holds each attached page's inner layout, so
 * code using the ScaleAdapter methods can reach the view at a position, or get null when that page
 * is not attached.
 */
package com.qm.bitdata.pro.business.polymerization.scaleviewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.qm.bitdata.pro.R;

import java.util.ArrayList;
import java.util.List;

public class ShareCardPagerAdapter extends PagerAdapter implements ScaleAdapter {
    private List<ShareCardItem> mData;
    private float mBaseElevation;
    /**
     * Kept the same length as mData; a slot is null until its page is instantiated and becomes
     * null again after the page is destroyed.
     */
    private List<View> mViews;
    private Context context;
    private String shareUrl;


    public ShareCardPagerAdapter(Context context,String shareUrl ) {
        this.mData = new ArrayList<>();
        this.mViews = new ArrayList<>();
        this.shareUrl=shareUrl;
        this.context=context;
    }


    public void addCardItem(ShareCardItem shareCardItem) {
        // The null placeholder keeps mViews aligned with mData, so set(position, ...) in
        // instantiateItem has a slot to fill instead of throwing IndexOutOfBoundsException.
        mViews.add(null);
        mData.add(shareCardItem);
    }


    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public View getViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //卡片数据布局
        View view= LayoutInflater.from(container.getContext()).inflate(R.layout.card_item, container, false);
        container.addView(view);
        bind(mData.get(position), view);
        View cardView = view.findViewById(R.id.cardView);
        // The view stored in mViews is this ll_layout, not the page root returned to the pager.
        View llLayout = view.findViewById(R.id.ll_layout);
        // Starts the card unscaled, at 1x on both axes.
        cardView.setScaleX(1f);
        cardView.setScaleY(1f);
        //mViews是用于缩放动画的集合
        mViews .set(position ,llLayout);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Clears the slot so getViewAt returns null for a page no longer in the container.
        mViews.set(position, null);
    }

    private void bind(ShareCardItem item, View view) {
        ImageView img = view.findViewById(R.id.ivPic);
        img.setImageDrawable(ContextCompat.getDrawable(context, item.getImgResId()));
        ImageView ivQr = view.findViewById(R.id.iv_qr);
        // The logo is decoded and the QR code encoded synchronously on every bind, in black, at
        // 80dp converted to pixels.
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap. share_logo_image);
        ivQr.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(shareUrl, BGAQRCodeUtil.dp2px(context, 80),
                Color.BLACK, logo));
    }
}
