/*
 * Shows a list of coin pairs in a full-width dialog at the bottom of the screen, with a buy and a
 * sell button on each row. The caller passes the list with setData and a listener with
 * setClickListener before the view is created, and init builds the adapter over that list. The
 * adapter styles each button by the pair's buy and sell flags. A tap on a tradable button reports
 * the row and side to the listener before the dialog closes.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.position.modle.AccountsBalanceModle;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.AppConstantUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionDialog extends DialogFragment {
    private Context context;
    private View view;
    private TextView cancle_tv;
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * The adapter and the child-click handler both read this list, and the handler indexes it by
     * adapter position, so both must hold the same list.
     */
    private List<AccountsBalanceModle.CoinPairModle> data;
    public OnItemClickListener clickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Window features must be requested before the content is attached. The transparent
        // background lets the layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景透明
        view = inflater.inflate(R.layout.dialog_transactiondialog_layout, container, false);
        // Used by the layout manager and by MyAdapter.convert to load backgrounds.
        context = getActivity();
        init();
        return view;
    }

    private void init() {
        cancle_tv = view.findViewById(R.id.cancle_tv);
        recyclerView = view.findViewById(R.id.recyclerview);
        // Falls back to an empty list, so the adapter always gets a list and the dialog opens with
        // no rows.
        if (data == null)
            data = new ArrayList<>();
        adapter = new MyAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        cancle_tv.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                dismiss();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // With no listener, taps do nothing and the dialog stays open. With a listener,
                // any buy or sell tap dismisses the dialog, even when that side is not tradable
                // and no callback runs. Any child other than buy_tv counts as sell, since convert
                // registers only the two buttons. For example, a pair with buy 0 and sell 1
                // ignores a buy tap but still closes, while a sell tap calls itemClick(i, false).
                if (clickListener != null) {
                    if (view.getId() == R.id.buy_tv) {
                        if (data.get(i).getBuy() == 1)//1-可交易，0-不可交易
                            clickListener.itemClick(i, true);
                    } else {
                        if (data.get(i).getSell() == 1)//1-可交易，0-不可交易
                            clickListener.itemClick(i, false);
                    }
                    dismiss();
                }
            }
        });

    }

    class MyAdapter extends BaseQuickAdapter<AccountsBalanceModle.CoinPairModle,BaseViewHolder> {

        public MyAdapter(@Nullable List<AccountsBalanceModle.CoinPairModle> data) {
            super(R.layout.item_transactiondialog_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, AccountsBalanceModle.CoinPairModle item, int position) {

        }

        @Override
        protected void convert(BaseViewHolder helper, AccountsBalanceModle.CoinPairModle item) {
            // Registering both buttons sends their taps to the OnItemChildClickListener set in
            // init.
            helper.addOnClickListener(R.id.buy_tv);
            helper.addOnClickListener(R.id.sell_tv);
            TextView buy_tv = helper.getView(R.id.buy_tv);
            TextView sell_tv = helper.getView(R.id.sell_tv);
            // A tradable side gets its side-specific background from AppConstantUtils, and an
            // untradable side of either kind uses text_un_jiaoyi_bg.
            if (item.getBuy() == 1)//1-可交易，0-不可交易
                buy_tv.setBackground(AppConstantUtils.getBgDrawble(context, true));
            else buy_tv.setBackground(context.getResources().getDrawable(R.drawable.text_un_jiaoyi_bg));
            if (item.getSell() == 1)//1-可交易，0-不可交易
                sell_tv.setBackground(AppConstantUtils.getBgDrawble(context, false));
            else sell_tv.setBackground(context.getResources().getDrawable(R.drawable.text_un_jiaoyi_bg));
            helper.setText(R.id.name_tv, item.getCoinpair_name());
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void itemClick(int pos, boolean buy);
    }

    public void setData(List<AccountsBalanceModle.CoinPairModle> data) {
        this.data = data;

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs in onStart, once the dialog window exists, to stretch the window to the display
        // width and pin it to the bottom.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景透明
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            Display d = getActivity().getWindowManager().getDefaultDisplay(); //屏幕宽度
            layoutParams.width = d.getWidth();
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.dialog_anim_bottom);
        // Returning false leaves every key event unconsumed, so keys such as back keep their
        // default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }
}
