/*
 * Binds alert items to rows of item_alerts_layout: time, optional title, summary, optional picture
 * and a share button. When an item carries css, its color, line height and font size restyle the
 * summary and title. Otherwise the layout's own values, captured from the first bound row, are put
 * back, so recycled rows don't keep another item's style. Picture taps are passed, with the bound
 * item, to a listener set through setOnItemPicClicklistener.
 */
package com.qm.bitdata.pro.business.information.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.information.modle.AlertsModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.utils.TypeFaceUtils;

import java.util.List;
import java.util.Locale;

public class AlertsAdapter extends BaseQuickAdapter<AlertsModle.ModleData, BaseViewHolder> {

    private Context context;
    /**
     * Read once in the constructor from the SPUtils key "language", falling back to the device
     * locale's language; a later change is not seen by this adapter.
     */
    private String curLanguage = "zh";
    // Layout defaults, read from the first freshly inflated row.
    private ColorStateList defaultDescColor;
    private ColorStateList defaultTitleColor;
    private float defaultDescTextSize;
    private float defaultDescSpacingExtra;
    private float defaultDescSpacingMult;
    public AlertsAdapter(List<AlertsModle.ModleData> data, Context context) {
        super(R.layout.item_alerts_layout, data);
        this.context = context;
        curLanguage = String.valueOf(SPUtils.get(context, "language", Locale.getDefault().getLanguage()));

    }

    @Override
    protected void convert(BaseViewHolder helper, final AlertsModle.ModleData item) {
        // Registers share_tv so its taps reach the base adapter's child click callback.
        helper.addOnClickListener(R.id.share_tv);
        TextView timeTv = helper.getView(R.id.time_tv);
        TextView titleTv = helper.getView(R.id.title_tv);
        TextView desctTv = helper.getView(R.id.desc_tv);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        // defaultDescColor doubles as the flag that the snapshot exists; it must be taken before
        // any css is applied, or a restyled row would become the default.
        if (defaultDescColor == null) {
            defaultDescColor = desctTv.getTextColors();
            defaultTitleColor = titleTv.getTextColors();
            defaultDescTextSize = desctTv.getTextSize();
            defaultDescSpacingExtra = desctTv.getLineSpacingExtra();
            defaultDescSpacingMult = desctTv.getLineSpacingMultiplier();
        }

        timeTv.setText(item.getPublish_ts_view());
        titleTv.setText(item.getTitle());
        // The title is hidden for a null or empty title, and shown again when a recycled row gets
        // one.
        titleTv.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        desctTv.setText(item.getSummary());
        if (item.getCss() != null){
            // Color.parseColor throws IllegalArgumentException for a string it can't parse, so css
            // color must be a valid color string.
            desctTv.setTextColor(Color.parseColor(item.getCss().getColor()));
            // Extra spacing is line_height converted by ScreenUtils.dp2px and floored at 1 pixel,
            // with the multiplier fixed at 1.
            desctTv.setLineSpacing(Math.max(ScreenUtils.dp2px(context, item.getCss().getLine_height()),1), 1);
            // font_size is read as dp, not sp.
            desctTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getCss().getFont_size());
            titleTv.setTextColor(Color.parseColor(item.getCss().getColor()));
        } else {
            desctTv.setTextColor(defaultDescColor);
            desctTv.setLineSpacing(defaultDescSpacingExtra, defaultDescSpacingMult);
            // The stored size is in pixels, as getTextSize returns it, so it is restored with
            // COMPLEX_UNIT_PX.
            desctTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultDescTextSize);
            titleTv.setTextColor(defaultTitleColor);
        }
        if ("en".equals(curLanguage)) {
            desctTv.setTypeface(TypeFaceUtils.getTypeFaceRobotoRegular(context));
            titleTv.setTypeface(TypeFaceUtils.getTypeFaceRobotoMedium(context));
        }
        if (!TextUtils.isEmpty(item.getPic())){
            ivPic.setVisibility(View.VISIBLE);
            ImageLoader.dispalyDefault(context, item.getPic(), ivPic, R.mipmap.default_image);

        } else {
            ivPic.setVisibility(View.GONE);

        }
        // A new listener on every bind captures the current item, so a recycled ImageView reports
        // the item now shown; with no listener set, taps do nothing.
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemPicClicklistener != null) {
                    mOnItemPicClicklistener.itemPicClicklistener(item);
                }
            }
        });
    }


    @Override
    protected void convert(BaseViewHolder helper, AlertsModle.ModleData item, int positions) {

    }

    private onItemPicClicklistener mOnItemPicClicklistener;
    public interface  onItemPicClicklistener{
        void itemPicClicklistener(AlertsModle.ModleData modle);
    }

    public void setOnItemPicClicklistener(onItemPicClicklistener onItemPicClicklistener) {
        mOnItemPicClicklistener = onItemPicClicklistener;
    }
}
