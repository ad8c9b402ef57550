/*
 * A dialog that cannot be cancelled, showing a title, a message and one or two bottom buttons,
 * with an optional close icon and, in its update variant, a version line. Each constructor only
 * stores the texts and flags and picks the layout. onCreate runs when the dialog is first shown;
 * it inflates that layout, binds the views and applies the stored flags. The public setters write
 * straight to those bound view fields, which are null before onCreate, so call them only after the
 * dialog is shown. Taps on both buttons go to one SelectOnclikLisener, which routes them by view
 * id.
 */
package com.qm.bitdata.pro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.listener.OnClickFastListener;

public class SelectCustomDialog extends Dialog {


    private int layoutRes;//布局文件id
    private Context mContext;
    private TextView leftBtn, rightBtn, mTvVersion;
    private TextView title_tv, content_tv;
    private String title, content, version;
    private boolean isTwoBtn;
    private View mViewHor, mViewVer;


    /**
     * Confirm dialog on the standard layout. The field defaults below leave the bottom buttons
     * shown and the close icon hidden.
     */
    public SelectCustomDialog(Context mContext, String title, String content, boolean isTwoBtn) {
        super(mContext, R.style.mystyle);
        this.mContext = mContext;
        layoutRes = R.layout.activity_select_dialog_layout;
        this.title = title;
        this.isTwoBtn = isTwoBtn;
        this.content = content;
        // With cancelable false, neither the back key nor a tap outside closes the dialog.
        this.setCancelable(false);
    }

    /**
     * @param isTwoBtn true 是两个按钮
     */
    public SelectCustomDialog(Context mContext, String title, String content, boolean isTwoBtn, String version) {
        super(mContext, R.style.mystyle);
        this.mContext = mContext;
        // Only this constructor sets version, so only the update layout gets its version line
        // filled in onCreate.
        layoutRes = R.layout.update_dialog_layout;
        this.title = title;
        this.isTwoBtn = isTwoBtn;
        this.content = content;
        this.version = version;
        this.setCancelable(false);
    }


    /**
     * These defaults apply to the first two constructors, which never assign them.
     */
    private boolean isShowBottomBtn = true, isShowClose = false;
    private LinearLayout llayBottomBtn, llayTitle;
    private ImageView ivClose;

    /**
     * Variant on the standard layout that can hide the whole bottom button row or show a close
     * icon.
     */
    public SelectCustomDialog(Context mContext, String title, String content, boolean isTwoBtn, boolean isShowBottomBtn, boolean isShowClose) {
        super(mContext, R.style.mystyle);
        this.mContext = mContext;
        layoutRes = R.layout.activity_select_dialog_layout;
        this.title = title;
        this.isShowBottomBtn = isShowBottomBtn;
        this.isShowClose = isShowClose;
        this.isTwoBtn = isTwoBtn;
        this.content = content;
        this.setCancelable(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        // Views are looked up only here, so every setter below depends on this having run.
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        leftBtn = (TextView) findViewById(R.id.left_btn);
        rightBtn = (TextView) findViewById(R.id.right_btn);
        title_tv = (TextView) findViewById(R.id.title_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);

        mViewHor = findViewById(R.id.view_hor);
        mViewVer = findViewById(R.id.view_ver);

        llayBottomBtn = (LinearLayout) findViewById(R.id.llayBottomBtn);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        llayTitle = (LinearLayout) findViewById(R.id.llayTitle);

        title_tv.setText(title);
        // Empty or null content removes the message with GONE instead of leaving a blank gap.
        if (!TextUtils.isEmpty(content)) {
            content_tv.setText(content);
            content_tv.setVisibility(View.VISIBLE);
        } else {
            content_tv.setVisibility(View.GONE);
        }

        // The header container llayTitle follows the title text, so an empty title collapses the
        // whole header.
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
            title_tv.setVisibility(View.VISIBLE);
            llayTitle.setVisibility(View.VISIBLE);
        } else {
            title_tv.setVisibility(View.GONE);
            llayTitle.setVisibility(View.GONE);
        }
        // version is non-null only from the update constructor; otherwise the version view keeps
        // the visibility its layout gives it.
        if (!TextUtils.isEmpty(version)) {
            mTvVersion.setText(version);
            mTvVersion.setVisibility(View.VISIBLE);
        }
        if (isShowBottomBtn) {
            // In single-button mode the right button and the vertical separator are removed. The
            // margins that spaced them are zeroed, so the left button stands alone in the row.
            if (!isTwoBtn) {
                if (layoutRes == R.layout.update_dialog_layout) {
                    //单个按钮有背景
                    leftBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_start_9889f9_end_5f51f0_corner_20));
                    leftBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }

                rightBtn.setVisibility(View.GONE);

                // The cast requires the button's parent to give it LinearLayout.LayoutParams.
                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) leftBtn.getLayoutParams();
                mParams.setMarginEnd(0);
                leftBtn.setLayoutParams(mParams);

                LinearLayout.LayoutParams mParams2 = (LinearLayout.LayoutParams) mViewVer.getLayoutParams();
                mParams2.setMargins(0, 0, 0, 0);
                mViewVer.setLayoutParams(mParams2);
                mViewVer.setVisibility(View.GONE);

            }
        } else {
            llayBottomBtn.setVisibility(View.GONE);

        }

        if (isShowClose) {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new OnClickFastListener() {
                @Override
                public void onFastClick(View v) {
                    dismiss();
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            ivClose.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Routes a tap on either bottom button by view id. left_btn calls leftClick, which subclasses
     * must supply, and right_btn calls rightClick, which does nothing unless overridden; taps on
     * other views are ignored.
     */
    public abstract static class SelectOnclikLisener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.left_btn) {
                leftClick();
            } else if (v.getId() == R.id.right_btn) {
                rightClick();
            }
        }

        public abstract void leftClick();


        protected void rightClick() {

        }

    }

    /**
     * true centres the message horizontally, false aligns it left.
     */
    public void setContentLayout(boolean cente) {
        content_tv.setGravity(cente ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
    }

    /**
     * One listener serves both buttons, and SelectOnclikLisener tells them apart by id.
     */
    public void setCilckListener(SelectOnclikLisener l) {
        leftBtn.setOnClickListener(l);
        rightBtn.setOnClickListener(l);
    }

    public void setBottonText(String ltext, String rText) {
        leftBtn.setText(ltext);
        rightBtn.setText(rText);

    }

    /**
     * Both arguments are color resource ids, resolved here through the context's resources.
     */
    public void setButtonColor(int mLeft, int mRight) {
        leftBtn.setTextColor(mContext.getResources().getColor(mLeft));
        rightBtn.setTextColor(mContext.getResources().getColor(mRight));
    }

    /**
     * Takes a drawable resource id; setLeftBg below does the same for the left button.
     */
    public void setRightBg(int mRight) {
        rightBtn.setBackgroundResource(mRight);
    }

    public void setLeftBg(int mLeft) {
        leftBtn.setBackgroundResource(mLeft);
    }

    /**
     * Unlike setButtonColor, this takes a color value itself, not a resource id.
     */
    public void setContentColor(int mRight) {
        content_tv.setTextColor(mRight);
    }

    /**
     * 设置分割符
     *
     * @param isTwo
     */

    public void setSeparatorVisible(boolean isTwo, boolean isBottom) {

        // isTwo controls the vertical separator between the buttons and isBottom the horizontal
        // one; each flag maps to VISIBLE or GONE.
        mViewVer.setVisibility(isTwo ? View.VISIBLE : View.GONE);
        mViewHor.setVisibility(!isBottom ? View.GONE : View.VISIBLE);
    }

}
