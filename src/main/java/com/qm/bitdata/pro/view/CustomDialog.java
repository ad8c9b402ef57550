/*
 * Builds and shows app dialogs through static factory methods: each one inflates a layout, fills
 * the title, content and button texts, skips empty strings where it checks for them, and shows a
 * new CustomDialog. Most factories also store the dialog in the static dialog field and its
 * buttons in static TextView fields. Because of this, the listener setters and SelectOnclikLisener
 * act on the most recently built dialog, not on the instance they are called on. Callers therefore
 * call a factory first and attach a listener right after it. Each instance debounces show(), so
 * repeat calls within 400 ms are dropped.
 */
package com.qm.bitdata.pro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.databinding.LimitDialogLayoutBinding;

public class CustomDialog extends Dialog {
    /**
     * Holds the last dialog built by showLimitDialog, showSingleDialog, showScrollContentDialog,
     * showConfirmV2 or showNormalDialog; the default leftClick dismisses this one.
     */
    private static CustomDialog dialog;


    /**
     * Time of the last accepted show() in milliseconds; it starts at 0, so a new instance's first
     * show always passes.
     */
    private long lastClickTime = 0;
    /**
     * Shared by all dialogs and set only by showConfirmV2 and showNormalDialog, so after the other
     * factories it still holds an earlier dialog's button or null.
     */
    private static TextView tvDialogCancel;
    /**
     * Shared confirm button of the last dialog built by a factory that sets it;
     * setSingleCilckListener and setCilckListener bind to it.
     */
    private static TextView tvDialogSure;


    public CustomDialog(Context context){
        super(context);
        // Must run before setContentView, which the factories call next; it removes the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public CustomDialog(Context context , int theme) {
        super(context , theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Shows the caller's view at once with the base_dialog style; it does not touch the static
     * dialog or button fields, so the listener setters don't reach this dialog.
     */
    public static Dialog showDialog(Context context , View view, boolean cancle){
        CustomDialog customProgressDialog = new CustomDialog(context,R.style.base_dialog);
        customProgressDialog.setContentView(view);

        customProgressDialog.setCanceledOnTouchOutside(cancle);
        customProgressDialog.show();
        return customProgressDialog;
    }

    /**
     * Same as showDialog but left unshown, so the caller decides when to call show().
     */
    public static Dialog showNotShowDialog(Context context , View view, boolean cancle){
        CustomDialog customProgressDialog = new CustomDialog(context,R.style.base_dialog);
        customProgressDialog.setContentView(view);

        customProgressDialog.setCanceledOnTouchOutside(cancle);
        return customProgressDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Neither the back button nor an outside touch closes this dialog; the only exit set up here
     * is the ensure button, which is visible only when showTip is true and tipContent is
     * non-empty.
     */
    public static CustomDialog showLimitDialog(Context context , String title , String content , String tipContent , boolean showTip ,
                                               View.OnClickListener listener){
        LimitDialogLayoutBinding binding=LimitDialogLayoutBinding.inflate(LayoutInflater.from(context));
        dialog = new CustomDialog(context, R.style.mystyle);
        // The final local copy lets the click below cancel this dialog even after a later factory
        // call replaces the static field.
        final CustomDialog limitDialog = dialog;
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);//点击屏幕时，是否收起弹窗

        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }

        // Empty content leaves the layout's default text in place.
        if (!TextUtils.isEmpty(content)) {
            binding.tvContent.setText(content);
        }

        if (showTip) {
            if (!TextUtils.isEmpty(tipContent)) {
                binding.tvEnsure.setText(tipContent);
                binding.tvEnsure.setVisibility(View.VISIBLE);
            } else {
                binding.tvEnsure.setVisibility(View.GONE);
            }
        } else {
            binding.tvEnsure.setVisibility(View.GONE);
        }


        binding.tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels first, so the caller's listener runs with the dialog already closing.
                limitDialog.cancel();
                if (listener != null) {
                    listener.onClick(v);
                }

            }
        });

        // A fresh dialog is not showing yet, so this reaches show(), which can still drop the call
        // inside the 400 ms window.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * One-button dialog; outCanceled sets only outside-touch dismissal, so back still cancels it.
     * Attach the button action with setSingleCilckListener after this returns.
     */
    public static CustomDialog showSingleDialog(Context context , String title, String content, String rightContent , boolean outCanceled ,boolean isLift){
        View view = View.inflate(context , R.layout.ensure_pay_single_dialog,null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvDialogSure = (TextView) view.findViewById(R.id.tv_ensure);

        dialog = new CustomDialog(context , R.style.base_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(outCanceled);//点击屏幕时，是否收起弹窗

        if (TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setText(title);
        }

        tvContent.setText(content);
        // When isLift is true the content is centered; otherwise the layout's gravity stays.
        if (isLift){
            tvContent.setGravity(Gravity.CENTER);
        }


        if (!TextUtils.isEmpty(rightContent)){
            tvDialogSure.setText(rightContent);
        }

        if (!dialog.isShowing()){
            dialog.show();
        }

        return dialog;
    }

    /**
     * Works like showSingleDialog with a scrolling content layout, but outCanceled here also
     * governs whether back cancels.
     */
    public static CustomDialog showScrollContentDialog(Context context , String title, String content, String rightContent , boolean outCanceled ,boolean isLift){
        View view = View.inflate(context , R.layout.dialog_scroll_content,null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvDialogSure = (TextView) view.findViewById(R.id.tv_ensure);

        dialog = new CustomDialog(context , R.style.base_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(outCanceled);//点击屏幕时，是否收起弹窗

        if (TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setText(title);
        }

        tvContent.setText(content);
        if (isLift){
            tvContent.setGravity(Gravity.CENTER);
        }

        if (!TextUtils.isEmpty(rightContent)){
            tvDialogSure.setText(rightContent);
        }
        dialog.setCancelable(outCanceled);
        if (!dialog.isShowing()){
            dialog.show();
        }
        return dialog;
    }

    /**
     * Two-button confirm with no title; left and right are set as given, even when empty. Attach
     * the actions with setCilckListener.
     */
    public static CustomDialog showConfirmV2(Context context, String content, String left, String right) {
        View view = View.inflate(context , R.layout.modify_phone_email_tip_dialog,null);

        dialog = new CustomDialog(context , R.style.base_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        tvDialogCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvDialogSure = (TextView) view.findViewById(R.id.tv_ensure);

        TextView transContent = view.findViewById(R.id.tvContent);

        transContent.setText(content);
        tvDialogCancel.setText(left);
        tvDialogSure.setText(right);

        if (!dialog.isShowing()){
            dialog.show();
        }
        return dialog;
    }

    public static CustomDialog showConfirmV2(Context context, String content, String left, String right,boolean alertShow) {
        View view = View.inflate(context , R.layout.modify_phone_email_tip_dialog,null);

        dialog = new CustomDialog(context , R.style.base_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        tvDialogCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvDialogSure = (TextView) view.findViewById(R.id.tv_ensure);
        // alertShow toggles the alert icon; GONE also frees the space it takes.
        view.findViewById(R.id.ivAlert).setVisibility(alertShow?View.VISIBLE:View.GONE);
        TextView transContent = view.findViewById(R.id.tvContent);

        transContent.setText(content);
        tvDialogCancel.setText(left);
        tvDialogSure.setText(right);

        if (!dialog.isShowing()){
            dialog.show();
        }
        return dialog;
    }

    /**
     * Two-button dialog; an empty leftcontent or rightContent keeps the layout's button text, and
     * outCanceled controls both outside touch and back.
     */
    public static CustomDialog showNormalDialog(Context context, String title, String content, String leftcontent,
                                        String rightContent, boolean outCanceled , boolean isLift){
        View view = View.inflate(context , R.layout.ensure_pay_dialog,null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvDialogCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvDialogSure = (TextView) view.findViewById(R.id.tv_ensure);

        dialog = new CustomDialog(context , R.style.base_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(outCanceled);//点击屏幕时，是否收起弹窗

        if (TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setText(title);
        }

        tvContent.setText(content);
        if (isLift){
            tvContent.setGravity(Gravity.CENTER);
        }


        if (!TextUtils.isEmpty(leftcontent)){
            tvDialogCancel.setText(leftcontent);
        }

        if (!TextUtils.isEmpty(rightContent)){
            tvDialogSure.setText(rightContent);
        }
        dialog.setCancelable(outCanceled);
        if (!dialog.isShowing()){
            dialog.show();
        }
        return dialog;
    }

    /**
     * Binds to the static confirm button of the last dialog built by a factory that set it,
     * whichever instance this is called on.
     */
    public void setSingleCilckListener(SelectOnclikLisener listener){
      if (tvDialogSure != null){
          tvDialogSure.setOnClickListener(listener);
      }
    }

    /**
     * Binds one listener to both static buttons; SelectOnclikLisener tells them apart by view id.
     */
    public void setCilckListener(SelectOnclikLisener listener){
        if (tvDialogCancel != null){
            tvDialogCancel.setOnClickListener(listener);
        }
        if (tvDialogSure != null){
            tvDialogSure.setOnClickListener(listener);
        }
    }

    @Override
    public void show() {
        // Example: a show at 1000 ms passes and records 1000; a call at 1300 ms, 300 ms later, is
        // dropped; a call at 1450 ms passes.
        if (isNotFastClick()) {
            super.show();
        }
    }

    /**
     * 是否快速点击
     * 利用当前时间和上一次显示的时间戳进行比较
     */
    private  boolean isNotFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        // A dropped call leaves lastClickTime unchanged, so the window counts from the last
        // accepted show.
        if (timeInterval < 400L) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }


    /**
     * Routes clicks by id, tv_cancel to leftClick and tv_ensure to rightClick, each gated by
     * ConstantInstance's isNotFastClick; other ids are ignored.
     */
    public static abstract class SelectOnclikLisener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.tv_cancel){
                if (ConstantInstance.getInstance().isNotFastClick()) {
                    leftClick();
                }
            }else if (v.getId() == R.id.tv_ensure){
                if (ConstantInstance.getInstance().isNotFastClick()) {
                    rightClick();
                }
            }
        }

        public abstract void rightClick();

        /**
         * The default dismisses the static dialog, the most recent one a factory stored, which may
         * not be the dialog whose button was tapped; override it to change this.
         */
        protected void leftClick(){
            if (dialog != null){
                dialog.dismiss();
            }
        }
    }
}
