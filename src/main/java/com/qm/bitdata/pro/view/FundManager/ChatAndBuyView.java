package com.qm.bitdata.pro.view.FundManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qm.bitdata.pro.R;

/**
 * Bottom bar of a product page: a customer-service button on the left and an order button on the
 * right. The order button's text and enabled state are set by the page.
 */
public class ChatAndBuyView extends ConstraintLayout {

    private TextView tvChat;
    private TextView tvBuy;
    private ClickListener clickListener;

    public interface ClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public ChatAndBuyView(Context context) {
        super(context);
        initView(context);
    }

    public ChatAndBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.chat_and_buy_view, this);
        tvChat = findViewById(R.id.tvChat);
        tvBuy = findViewById(R.id.tvBuy);
        tvChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onLeftClick();
                }
            }
        });
        tvBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onRightClick();
                }
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRightText(String text) {
        tvBuy.setText(text);
    }

    /**
     * A disabled order button does not react to taps.
     */
    public void setRightEnable(boolean enable) {
        tvBuy.setEnabled(enable);
    }
}
