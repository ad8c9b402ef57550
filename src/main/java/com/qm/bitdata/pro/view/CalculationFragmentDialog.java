/*
 * Pops up a centered dialog, four fifths of the screen wide, where the user types an amount of the
 * coin set through setText. Each complete amount is sent to HomeRequest.calculation together with
 * the coin name. The fee and spread profit strings from the reply are shown with the stored unit
 * label as prefix. Input that is empty or ends in a decimal point clears both outputs instead of
 * sending a request. A reply is applied only when its amount still matches the field, so a late
 * reply for an older amount cannot overwrite newer results.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;

import okhttp3.Call;
import okhttp3.Response;

public class CalculationFragmentDialog extends DialogFragment {
    public TextView profit_tv;
    public TextView total_tv;
    public TextView bit_name;
    public EditText et;
    private Context context;
    private View view;
    private String bit;
    private String unitlable;


    public CalculationFragmentDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.activity_fast_layout, container, false);
        profit_tv = view.findViewById(R.id.profit_tv);
        total_tv = view.findViewById(R.id.total_tv);
        et = view.findViewById(R.id.et);
        bit_name = view.findViewById(R.id.bit_name);

        // bit is applied only here, so setText must be called before the view is created.
        bit_name.setText(bit);
        et.addTextChangedListener(editTextListener);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            ColorDrawable dw = new ColorDrawable(0x00000000);
            window.setBackgroundDrawable(dw);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 4 / 5;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
            // context and unitlable are set here, after onCreateView, and only when a window
            // exists. calculation and its callback read both, so they rely on onStart having run.
            context = getContext();
            unitlable = SPUtils.getUnitLable(context);
        }
        getDialog().setCanceledOnTouchOutside(true);
        // Returning false leaves every key event, including back, to the dialog's default
        // handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    public void setText(String bit) {
        this.bit = bit;
    }

    private EditTextListener editTextListener = new EditTextListener() {
        @Override
        public void afterChange(Editable s) {
            if (et.getText().length() > 0) {
                // A trailing "." marks an amount still being typed, so the outputs are cleared
                // rather than querying with it.
                if (et.getText().toString().trim().equals("") || et.getText().toString().trim().endsWith(".")) {
                    total_tv.setText("");
                    profit_tv.setText("");
                } else {
                    calculation();
                }
            } else {
                total_tv.setText("");
                profit_tv.setText("");
            }
        }
    };

    private void calculation() {
        // The amount is captured at request time. onSuccess compares it with the field's current
        // text and drops replies for amounts that have since changed.
        final String count = et.getText().toString().trim();
        DialogCallback<BaseResponse<Calculation>> callback = new DialogCallback<BaseResponse<Calculation>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<Calculation> data, Call call, Response response) {
                try {
                    if (data.status == 200 && et != null && count.equals(et.getText().toString().trim())) {
                        if (et.getText().length() > 0) {
                            // The profit color is chosen by whether the formatted profit string
                            // lacks a minus sign.
                            profit_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, !data.data.getSpread_profit_view().contains("-")));
                            total_tv.setText(unitlable + data.data.getFee_view());
                            profit_tv.setText(unitlable + data.data.getSpread_profit_view());

                        } else {
                            total_tv.setText("");
                            profit_tv.setText("");
                        }
                    }
                } catch (Exception e) {
                    // A null response body lands here; it is logged and the outputs for the current input are cleared.
                    L.e(e.toString());
                    if (et != null && count.equals(et.getText().toString().trim())) {
                        total_tv.setText("");
                        profit_tv.setText("");
                    }
                }
            }

        };
        HttpParams params = new HttpParams();
        params.put("coin_name", bit_name.getText().toString().trim());// 货币名称
        params.put("count", et.getText().toString().trim());// 货币数量
        // Every qualifying edit sends its own request, so several may be in flight at once; the
        // captured count check keeps only the reply that matches the current text.
        HomeRequest.getInstance().calculation(getActivity(), params, callback);
    }


    /**
     * Holds the reply payload. This dialog displays only fee_view and spread_profit_view; rate_fee
     * and profit are reachable only through their getters.
     */
    class Calculation {
        String fee_view;
        String spread_profit_view;
        double rate_fee;
        double profit;

        public String getFee_view() {
            return fee_view;
        }

        public String getSpread_profit_view() {
            return spread_profit_view;
        }

        public double getRate_fee() {
            return rate_fee;
        }

        public double getProfit() {
            return profit;
        }
    }
}
