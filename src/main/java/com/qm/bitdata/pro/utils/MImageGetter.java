/*
 * Supplies images for Html.fromHtml text in a TextView. It returns an empty placeholder drawable
 * at once and fills it in when Glide finishes loading the source. The load callbacks add the
 * bitmap or error image as level 1, size the placeholder to it, and reset the TextView's text so
 * the layout picks up the new bounds.
 */
package com.qm.bitdata.pro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;

public class MImageGetter implements Html.ImageGetter {

    private Context context;
    private TextView container;

    public MImageGetter(TextView textView, Context context) {
        this.context = context;
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returns null, so no image is shown, when there is no context or the activity is already
        // destroyed, because Glide will not start loads for destroyed activities.
        if (context == null) {
            return null;
        }
        if (context instanceof BaseAcyivity) {
            if (((BaseAcyivity) context).isDestroyed()) {
                return null;
            }
        }
        // The placeholder starts with no levels and zero bounds, so it takes no space until a
        // callback fills it. Both callbacks capture this same instance.
        final LevelListDrawable drawable = new LevelListDrawable();

        Glide.with(context)
                .asBitmap()
                .load(source)
                .error(R.mipmap.default_image)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            final BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                            //添加drawable
                            drawable.addLevel(1, 1, bitmapDrawable);

                            //设置图片长宽
                            drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                            //必须设置否则不显示图片
                            drawable.setLevel(1);
                            //刷新TextView
                            container.invalidate();
                            // Setting the same text again lays out the spans anew; invalidate
                            // alone would only redraw, without measuring the new drawable size.
                            container.setText(container.getText());
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // errorDrawable is the default_image resource set through error() and is
                        // sized by its intrinsic dimensions. A null one leaves the placeholder
                        // empty.
                        if (errorDrawable != null) {
                            drawable.addLevel(1, 1, errorDrawable);
                            drawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());
                            drawable.setLevel(1);
                            container.invalidate();
                            container.setText(container.getText());
                        }
                    }
                });
        return drawable;
    }
}
