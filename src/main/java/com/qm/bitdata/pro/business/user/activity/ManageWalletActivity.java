/*
 * Binds a wallet address to the user's account. The address field is pre-filled from the stored
 * wallet, and the user can replace it by picking from a wallet list that the launching Intent
 * passes under "list" and that is shown in a popup. Tapping bind posts the trimmed address; on
 * success the address is stored under "wallet" in SPUtils, the result is set to RESULT_OK and the
 * page closes. The popup's row binding shares the two first-row flags and mShowCount with the
 * activity, and dismissing the popup resets them.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.modle.RegisterModle;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.popwindow.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ManageWalletActivity extends BaseAcyivity{

    private TextView binding_tv,text_one,text_two, text_three;
    private LinearLayout notice_layout;
    private View mView;
    private LinearLayout mLlAddress;
    private TextView mTvAddress;
    private ImageView mIvChooseAddress;
    // 钱包弹窗列表
    private ArrayList<MoneyTableBean> mListChooseAddress;
    // 是否第一次创建
    private boolean mIsFirstCreate;
    // 是否第一次导入
    private boolean mIsFirstImport;
    // 弹窗
    private ListPopu mListPopu;
    /**
     * One shared listener serves both the bind button and the address picker icon, and it tells
     * them apart by view identity.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if(v.equals(binding_tv)){
                // An empty or blank address only shows the address prompt toast, and no request is
                // sent.
                if(TextUtils.isEmpty(mTvAddress.getText().toString().trim())){
                    showToast(getResources().getString(R.string.wallet_address));
                    return;
                }
                bindingWallet();
            }else if(v.equals(mIvChooseAddress)){
                // 选择地址列表
                showChooseAddress();
            }
        }
    };
    // 钱包弹窗圆标个数
    private int mShowCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_wallet_layout);
        setCustomTitle(getResources().getString(R.string.wallet_bind_wallet_address));
        init();

        initData();
    }

    private void init() {
        binding_tv = findViewById(R.id.binding_tv);
        text_one = findViewById(R.id.text_one);
        text_two = findViewById(R.id.text_two);
        text_three = findViewById(R.id.text_three);
        notice_layout = findViewById(R.id.notice_layout);
        mView = findViewById(R.id.view);
        mLlAddress = findViewById(R.id.ll_address);
        mTvAddress = findViewById(R.id.tv_address);
        mIvChooseAddress = findViewById(R.id.iv_choose_address);

        text_three.setText(getResources().getString(R.string.qr_code_of_imtoken));
        // The part of this text after the wallet_here marker becomes a clickable, underlined link
        // to MyWalletActivity.
        text_one.setText(getText(getResources().getString(R.string.wallet_have_no_address_create_wallet)));

        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and a highlight
        // colour of 0 stops a coloured box from showing on press.
        text_one.setMovementMethod(LinkMovementMethod.getInstance());
        text_one.setHighlightColor(0);

        binding_tv.setOnClickListener(mOnClickFastListener);
        mIvChooseAddress.setOnClickListener(mOnClickFastListener);

        // Pre-fills the address field with the wallet stored through AppConstantUtils.
        setInfo(AppConstantUtils.isWallet(this));
    }

    private void initData() {
        if (getIntent() != null) {
            // If the extra is absent, the list stays null and the picker icon does nothing.
            mListChooseAddress = (ArrayList<MoneyTableBean>) getIntent().getSerializableExtra("list");
        }
    }

    private void showChooseAddress() {
        if (mListChooseAddress != null) {
            // A new popup is built on each tap and bound to the list from the Intent.
            mListPopu = new ListPopu(this, mListChooseAddress,R.layout.item_wallet_choose_address);
            mListPopu.showPopupWindow(mView);
            mListPopu.setOnItemClickListener(new SpinerPopWindow.ItemClickListener() {
                @Override
                public void onItemClick(Object str,int position) {
                    // Picking a row copies its address into the field, closes the popup and drops
                    // the reference, so the next tap builds a fresh popup.
                    if (str != null) {
                        if (str instanceof MoneyTableBean) {
                            mTvAddress.setText(((MoneyTableBean) str).getAddress());
                            mListPopu.dismiss();
                            mListPopu =null;
                        }
                    }

                }
            });

            mListPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Resetting these lets the next popup count created rows from zero; otherwise
                    // the position of the import header would carry over from the previous popup.
                    mIsFirstCreate = false;
                    mIsFirstImport = false;
                    mShowCount = 0;
                }
            });
        }
    }

    private void bindingWallet() {

        DialogCallback callback = new DialogCallback<BaseResponse<RegisterModle>> (this, true) {
            @Override
            public void onSuccess(BaseResponse<RegisterModle> response, Call call, Response response1) {

                try {
                    // On a 200 status, the field's address is saved under "wallet" before the
                    // result is set and the page closes; any other status only shows the server
                    // message.
                    if (response.status == 200) {
                        SPUtils.put(ManageWalletActivity.this, "wallet", ManageWalletActivity.this.mTvAddress.getText().toString().trim());
                        showToast(response.message);
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }
        };
        HttpParams params = new HttpParams();
        // The server receives the trimmed field text as wallet_addr.
        params.put("wallet_addr", mTvAddress.getText().toString().trim());
        UserRequest.getInstance().bindingWallet(this,params,callback);

    }

    private void setInfo(boolean b) {
        final String hint = b ? getResources().getString(R.string.wallet_address) : getResources().getString(R.string.scan_qr);
        String address = b ? AppConstantUtils.getWallet(this) : AppConstantUtils.getWallet(this);
        mTvAddress.setText(address);
    }

    private SpannableString getText(String text) {
        SpannableString spannableString = new SpannableString(text);
        // The span starts one character after the first occurrence of the marker string and runs
        // to the end, so a marker at index 10 gives 11 to the end. If the marker is missing,
        // indexOf returns -1, start becomes 0 and the whole text becomes the link.
        int start = text.indexOf(getResources().getString(R.string.wallet_here)) + 1;
        int end = spannableString.length();
        spannableString.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(underlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 选择弹框
     */
    class ListPopu extends SpinerPopWindow<MoneyTableBean> {

        private ListPopu(Context context, List<MoneyTableBean> list,int mLayoutResID) {
            super(context, list,mLayoutResID);
        }

        @Override
        public void setData(SpinerAdapter.SpinerHolder helper,int position) {
            View line = helper.getView(R.id.line);
            TextView tv_create_type = (TextView) helper.getView(R.id.tv_create_type);
            ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
            TextView tv_icon_name = (TextView) helper.getView(R.id.tv_icon_name);
            TextView iv_address = (TextView) helper.getView(R.id.iv_address);
            ImageView iv_select = (ImageView) helper.getView(R.id.iv_select);

            if (mListChooseAddress != null) {
                MoneyTableBean moneyTableBean = mListChooseAddress.get(position);
                if (moneyTableBean != null) {
                    // 0:我创建得钱包 1:我导入得钱包
                    if ("0".equals(moneyTableBean.getCreate_type())) {
                        mIsFirstCreate = true;
                        tv_create_type.setText(getResources().getString(R.string.wallet_i_create_eth_wallet));
                        // Counts created rows as they are bound: types 0, 0, 1 bind positions 0
                        // and 1 here, which makes mShowCount 2, so the import header appears at
                        // position 2.
                        mShowCount ++;
                        if (mIsFirstCreate && position == 0) {
                            tv_create_type.setVisibility(View.VISIBLE);
                        }else {
                            tv_create_type.setVisibility(View.GONE);
                        }
                    }else if ("1".equals(moneyTableBean.getCreate_type())) {
                        mIsFirstImport = true;
                        tv_create_type.setText(getResources().getString(R.string.wallet_i_import_eth_wallet));
                        // The separator line above the import header shows only when a created row
                        // was seen in this popup.
                        if (mIsFirstImport && mShowCount == position) {
                            if (mIsFirstCreate) {
                                line.setVisibility(View.VISIBLE);
                            }else {
                                line.setVisibility(View.GONE);
                            }
                            tv_create_type.setVisibility(View.VISIBLE);
                        }else {
                            tv_create_type.setVisibility(View.GONE);
                        }
                    }

                    // Every row shows the same ETH coin logo from Constant, with ic_defoult_bit
                    // passed as the default image.
                    ImageLoader.dispalyDefault(ManageWalletActivity.this, Constant.ETH_COIN_LOGO, iv_icon,R.mipmap.ic_defoult_bit);
                    tv_icon_name.setText(moneyTableBean.getWallet_name());
                    iv_address.setText(moneyTableBean.getAddress());

                    // The tick marks the row whose address equals the current trimmed field text.
                    if (mTvAddress.getText().toString().trim().equals(moneyTableBean.getAddress())) {
                        iv_select.setImageResource(R.mipmap.wallet_choosed_all);
                    }else {
                        iv_select.setImageResource(R.mipmap.wallet_choose_all_un);
                    }
                }
            }
        }
    }


    /**
     * Opens MyWalletActivity when the linked text is tapped. Its empty updateDrawState keeps the
     * default link colour and underline from being applied, which leaves the styling to
     * underlineSpan.
     */
    ClickableSpan clickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(context,MyWalletActivity.class));
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    };

    UnderlineSpan underlineSpan = new UnderlineSpan(){
        @Override
        public void updateDrawState(TextPaint ds) {
            // The link text is drawn red and underlined.
            ds.setColor(getResources().getColor(R.color.redColor));
            ds.setUnderlineText(true);
        }
    };



}
