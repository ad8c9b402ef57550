/*
 * Gives every trade guide step the shared dialog_poly_step layout and lays its window out
 * centered, with wrap-content height, when it starts. Subclasses add only the tip and the close
 * callback.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.DialogWindows;

/**
 * 交易引导弹窗的公共部分: 一条提示和"下一步"按钮, 关闭时通知下一步。
 */
abstract class PolyStepBaseDialog extends GuideStepTipDialog {

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_poly_step;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogWindows.fullWidth(getDialog(), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
    }

    /**
     * Writes nothing to outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
