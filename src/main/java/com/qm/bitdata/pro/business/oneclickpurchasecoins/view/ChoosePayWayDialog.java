/*
 * Shows a bottom-anchored sheet that lists up to three saved payment or receiving accounts, fills
 * each row from the bundle arguments, and hands the user's choice to a registered listener. The
 * flow is onCreateView, then init, then onStart. init reads the serialized account list and the
 * selectPos mode. It then enables and fills only the rows whose type appears, computes per-row
 * quantity and total from the entered value, and badges the best-priced row or rows. Tapping a row
 * stores its type, quantity and total in fields and re-runs onStart so the window resizes; the
 * confirm button then passes those fields with the matching account id to the listener.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.PayWayBean;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.ArrayList;

/**
 * The same instance is the click listener for the add panel, close icon, confirm button and the
 * three rows, so onClick dispatches on view id.
 */
public class ChoosePayWayDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set from outside through setOnPayWayItemClickListener. While it is null, only the close icon
     * and the row highlighting do anything.
     */
    private onPayWayItemClickListener mOnPayWayItemClickListener;
    private LinearLayout mLlHaveWay, mLlAddWay;
    private ImageView mIvAliPayLowest, mIvAliChoose;
    private ImageView mIvBlankPayLowest, mIvBlankChoose;
    private ImageView mIvWechatPayLowest, mIvWechatChoose;
    private TextView mTvAliAccount, mTvAliNoPrice, mTvAliNum, mTvAliNumType, mTvAliAllMoney;
    private TextView mTvBlankAccount, mTvBlankNoPrice, mTvBlankNum, mTvBlankNumType, mTvBlankAllMoney;
    private TextView mTvWeChatAccount, mTvWechatNoPrice, mTvWechatNum, mTvWechatNumType, mTvWechatAllMoney;
    private RelativeLayout mRlAli, mRlBlank, mRlWechat;
    private View view;
    private Context context;
    private Button mBtEnsureBuy;
    /**
     * One of "1", "2" or "3", the type of the row tapped last. It stays null until a row is
     * tapped.
     */
    private String mPayType;
    /**
     * Quantity text read from the selected row when it is tapped, without the coin suffix, which
     * sits in a separate view.
     */
    private String mPayAmount;
    /**
     * Total text read from the selected row, so it carries the " " + Constant.CNY suffix that init
     * appended.
     */
    private String mAllMoney;
    private ArrayList<PayWayBean> mPayWayList;
    /**
     * When true, the entered value is a coin quantity and the total is derived from it. When
     * false, the entered value is the money amount and the quantity is derived.
     */
    private boolean mIsBuyNum;
    private View mAliDetail, mBlankDetail, mWechatPayDetail;
    /**
     * 0 selects the pay wording and the lowest-price badge; 1 selects the receive/sell wording,
     * the highest badge, and swaps compareNum arguments. Other values leave the layout text and
     * badge image untouched.
     */
    private int mSelectPos;
    /**
     * Holds only the latest comparison result while init picks badges. It starts at 0, so if
     * selectPos is neither 0 nor 1 the comparisons are skipped and the equal branches run.
     */
    private int mCompareNum;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        // The title feature must be requested before the view is inflated and attached. Clearing
        // the window background lets the layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // init reads every child through this field, so it must be assigned before init runs.
        view = inflater.inflate(R.layout.choose_pay_way_dialog, container, false);
        // Kept for resource lookups and for the display width in onStart.
        context = getActivity();
        init();
        return view;
    }

    /**
     * Binds all views and wires the click listeners. It then fills rows from the arguments, or
     * shows only the add-account panel when no arguments were given.
     */
    private void init() {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        mLlHaveWay = view.findViewById(R.id.ll_have_way);
        mLlAddWay = view.findViewById(R.id.ll_add_way);
        mRlAli = view.findViewById(R.id.rl_ali);
        mRlBlank = view.findViewById(R.id.rl_blank);
        mRlWechat = view.findViewById(R.id.rl_wechat);
        ImageView ivAliPay = view.findViewById(R.id.iv_ali_pay);
        mIvAliPayLowest = view.findViewById(R.id.iv_alipay_lowest);
        mTvAliAccount = view.findViewById(R.id.tv_ali_account);
        mIvAliChoose = view.findViewById(R.id.iv_ali_choose);
        mTvAliNoPrice = view.findViewById(R.id.tv_ali_no_price);
        mAliDetail = view.findViewById(R.id.ali_pay_detail);
        // Each detail block includes the same sub-layout, so the shared ids are looked up inside
        // that block rather than in the whole view.
        TextView tvAliPerPrice = mAliDetail.findViewById(R.id.tv_per_price);
        mTvAliNum = mAliDetail.findViewById(R.id.tv_num);
        mTvAliNumType = mAliDetail.findViewById(R.id.tv_num_type);
        mTvAliAllMoney = mAliDetail.findViewById(R.id.tv_all_money);
        ImageView ivBlankPay = view.findViewById(R.id.iv_blank_pay);
        mIvBlankPayLowest = view.findViewById(R.id.iv_blank_pay_lowest);
        mTvBlankAccount = view.findViewById(R.id.tv_blank_account);
        mIvBlankChoose = view.findViewById(R.id.iv_blank_choose);
        mTvBlankNoPrice = view.findViewById(R.id.tv_blank_no_price);
        mBlankDetail = view.findViewById(R.id.blank_pay_detail);
        TextView tvBlankPerPrice = mBlankDetail.findViewById(R.id.tv_per_price);
        mTvBlankNum = mBlankDetail.findViewById(R.id.tv_num);
        mTvBlankNumType = mBlankDetail.findViewById(R.id.tv_num_type);
        mTvBlankAllMoney = mBlankDetail.findViewById(R.id.tv_all_money);
        ImageView ivWechatPay = view.findViewById(R.id.iv_wechat_pay);
        mIvWechatPayLowest = view.findViewById(R.id.iv_wechat_pay_lowest);
        mTvWeChatAccount = view.findViewById(R.id.tv_wechat_account);
        mIvWechatChoose = view.findViewById(R.id.iv_wechat_choose);
        mTvWechatNoPrice = view.findViewById(R.id.tv_wechat_no_price);
        mWechatPayDetail = view.findViewById(R.id.wechat_pay_detail);
        TextView tvWechatPerPrice = mWechatPayDetail.findViewById(R.id.tv_per_price);
        mTvWechatNum = mWechatPayDetail.findViewById(R.id.tv_num);
        mTvWechatNumType = mWechatPayDetail.findViewById(R.id.tv_num_type);
        mTvWechatAllMoney = mWechatPayDetail.findViewById(R.id.tv_all_money);
        mBtEnsureBuy = view.findViewById(R.id.bt_ensure_buy);

        mLlAddWay.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        mBtEnsureBuy.setOnClickListener(this);
        mRlAli.setOnClickListener(this);
        mRlBlank.setOnClickListener(this);
        mRlWechat.setOnClickListener(this);

        // Rows start disabled and only become clickable when an account of their type is found
        // below. A missing type therefore leaves a row that cannot be selected.
        mRlAli.setEnabled(false);
        mRlBlank.setEnabled(false);
        mRlWechat.setEnabled(false);
        if (getArguments() != null) {
            mLlHaveWay.setVisibility(View.VISIBLE);
            mLlAddWay.setVisibility(View.GONE);
            String coinType = getArguments().getString("coinType");
            mIsBuyNum = getArguments().getBoolean("isBuyNum");
            String etInput = getArguments().getString("etInput");
            // This unchecked cast depends on the caller having put an ArrayList of PayWayBean
            // under this key. A null list leaves the have-way panel visible with every row
            // disabled.
            mPayWayList = (ArrayList<PayWayBean>) getArguments().getSerializable("payWayList");
            mSelectPos = getArguments().getInt("selectPos");
            if (mSelectPos == 0) {
                mBtEnsureBuy.setText(getResources().getString(R.string.one_click_ensure_pay));
                tvTitle.setText(context.getResources().getString(R.string.one_click_choose_pay_way));
            } else if (1 == mSelectPos) {
                mBtEnsureBuy.setText(getResources().getString(R.string.one_click_sell_ensure_sell));
                tvTitle.setText(context.getResources().getString(R.string.one_click_choose_receive_way));
            }

            // Null entries are skipped. If two entries share a type, the later one overwrites that
            // row's texts.
            if (mPayWayList != null) {
                for (int i = 0; i < mPayWayList.size(); i++) {
                    PayWayBean payWayBean = mPayWayList.get(i);
                    if (payWayBean != null) {
                        // Types map as "1" to the Alipay row, "2" to the WeChat row and "3" to the
                        // bank row. The same order is used in showLowest and in onClick's mPayType
                        // values.
                        if ("1".equals(payWayBean.getType())) {
                            //AliPay
                            mIvAliChoose.setVisibility(View.VISIBLE);
                            mTvAliNoPrice.setVisibility(View.GONE);
                            mTvAliAccount.setText(payWayBean.getCard_no());
                            mRlAli.setEnabled(true);

                            ivAliPay.setImageResource(R.mipmap.one_click_ali_pay);

                            // The unit price line is written even when the entered value is empty.
                            // The quantity and total below are filled only when input, coin type
                            // and price are all non-empty.
                            tvAliPerPrice.setText(payWayBean.getPrice() + " " + Constant.CNY + "/" + coinType);
                            if (!TextUtils.isEmpty(etInput) && !TextUtils.isEmpty(coinType) && !TextUtils.isEmpty(payWayBean.getPrice())) {
                                // In quantity mode the input is shown as the amount and the total
                                // comes from StringUtils.mul with 2 as the last argument. In money
                                // mode the input is the total and the quantity comes from
                                // StringUtils.div with 6 as the last argument.
                                if (mIsBuyNum) {
                                    mTvAliNum.setText(etInput);
                                    mTvAliNumType.setText(" " + coinType);
                                    mTvAliAllMoney.setText(StringUtils.mul(etInput, payWayBean.getPrice(), 2) + " " + Constant.CNY);
                                } else {
                                    mTvAliNum.setText(StringUtils.div(etInput, payWayBean.getPrice(), 6));
                                    mTvAliNumType.setText(" " + coinType);
                                    mTvAliAllMoney.setText(etInput + " " + Constant.CNY);
                                }

                            }
                        }
                        // WeChat uses the same fill steps as the Alipay row above, writing into
                        // its own set of views.
                        if ("2".equals(payWayBean.getType())) {
                            //WechatPay
                            mIvWechatChoose.setVisibility(View.VISIBLE);
                            mTvWechatNoPrice.setVisibility(View.GONE);
                            mTvWeChatAccount.setText(payWayBean.getCard_no());
                            mRlWechat.setEnabled(true);

                            ivWechatPay.setImageResource(R.mipmap.ic_weixin_image);

                            tvWechatPerPrice.setText(payWayBean.getPrice() + " " + Constant.CNY + "/" + coinType);
                            if (!TextUtils.isEmpty(etInput) && !TextUtils.isEmpty(coinType) && !TextUtils.isEmpty(payWayBean.getPrice())) {
                                if (mIsBuyNum) {
                                    mTvWechatNum.setText(etInput);
                                    mTvWechatNumType.setText(" " + coinType);
                                    mTvWechatAllMoney.setText(StringUtils.mul(etInput, payWayBean.getPrice(), 2) + " " + Constant.CNY);
                                } else {
                                    mTvWechatNum.setText(StringUtils.div(etInput, payWayBean.getPrice(), 6));
                                    mTvWechatNumType.setText(" " + coinType);
                                    mTvWechatAllMoney.setText(etInput + " " + Constant.CNY);
                                }

                            }
                        }
                        // The bank row follows the same fill pattern as the other two rows.
                        if ("3".equals(payWayBean.getType())) {
                            //BlankPay
                            mIvBlankChoose.setVisibility(View.VISIBLE);
                            mTvBlankNoPrice.setVisibility(View.GONE);
                            mTvBlankAccount.setText(payWayBean.getCard_no());
                            mRlBlank.setEnabled(true);

                            ivBlankPay.setImageResource(R.mipmap.one_click_blank_pay);

                            tvBlankPerPrice.setText(payWayBean.getPrice() + " " + Constant.CNY + "/" + coinType);
                            if (!TextUtils.isEmpty(etInput) && !TextUtils.isEmpty(coinType) && !TextUtils.isEmpty(payWayBean.getPrice())) {
                                if (mIsBuyNum) {
                                    mTvBlankNum.setText(etInput);
                                    mTvBlankNumType.setText(" " + coinType);
                                    mTvBlankAllMoney.setText(StringUtils.mul(etInput, payWayBean.getPrice(), 2) + " " + Constant.CNY);
                                } else {
                                    mTvBlankNum.setText(StringUtils.div(etInput, payWayBean.getPrice(), 6));
                                    mTvBlankNumType.setText(" " + coinType);
                                    mTvBlankAllMoney.setText(etInput + " " + Constant.CNY);
                                }

                            }
                        }
                    }

                }

                // With one account, that account always gets the badge. There is nothing to
                // compare it against.
                if (mPayWayList.size() == 1) {
                    PayWayBean payData = mPayWayList.get(0);
                    if (payData != null) {
                        showLowest(payData);
                    }
                } else if (mPayWayList.size() == 2) {
                    // Both entries must be non-null, or no badge is drawn. The sign of compareNum
                    // picks the entry: negative marks entry 0, positive marks entry 1, zero marks
                    // both.
                    if (mPayWayList.get(0) != null && mPayWayList.get(1) != null) {
                        if (mSelectPos == 0) {
                            // In pay mode the arguments are (0, 1). In receive mode they are
                            // swapped to (1, 0), so the same sign branches pick the opposite end
                            // of the price order.
                            mCompareNum = StringUtils.compareNum(mPayWayList.get(0).getPrice(), mPayWayList.get(1).getPrice());
                        } else if (1 == mSelectPos) {
                            mCompareNum = StringUtils.compareNum(mPayWayList.get(1).getPrice(), mPayWayList.get(0).getPrice());
                        }
                        if (mCompareNum < 0) {
                            showLowest(mPayWayList.get(0));
                        } else if (mCompareNum == 0) {
                            showLowest(mPayWayList.get(0));
                            showLowest(mPayWayList.get(1));
                        } else if (mCompareNum > 0) {
                            showLowest(mPayWayList.get(1));
                        }
                    }
                } else if (mPayWayList.size() == 3) {
                    // Works like a small tournament. Entry 0 is first compared with entry 1, and
                    // the winner, or entry 0 on a tie, is then compared with entry 2. For example,
                    // results of negative then positive mark only entry 2, and zero then zero
                    // marks all three.
                    if (mPayWayList.get(0) != null && mPayWayList.get(1) != null && mPayWayList.get(2) != null) {
                        if (mSelectPos == 0) {
                            mCompareNum = StringUtils.compareNum(mPayWayList.get(0).getPrice(), mPayWayList.get(1).getPrice());
                        } else if (1 == mSelectPos) {
                            mCompareNum = StringUtils.compareNum(mPayWayList.get(1).getPrice(), mPayWayList.get(0).getPrice());
                        }
                        // Entry 0 beat entry 1, so only entries 0 and 2 can still get the badge.
                        if (mCompareNum < 0) {
                            if (mSelectPos == 0) {
                                mCompareNum = StringUtils.compareNum(mPayWayList.get(0).getPrice(), mPayWayList.get(2).getPrice());
                            } else if (1 == mSelectPos) {
                                mCompareNum = StringUtils.compareNum(mPayWayList.get(2).getPrice(), mPayWayList.get(0).getPrice());
                            }
                            if (mCompareNum < 0) {
                                showLowest(mPayWayList.get(0));
                            } else if (mCompareNum == 0) {
                                showLowest(mPayWayList.get(0));
                                showLowest(mPayWayList.get(2));
                            } else if (mCompareNum > 0) {
                                showLowest(mPayWayList.get(2));
                            }
                        } else if (mCompareNum == 0) {
                            if (mSelectPos == 0) {
                                mCompareNum = StringUtils.compareNum(mPayWayList.get(0).getPrice(), mPayWayList.get(2).getPrice());
                            } else if (1 == mSelectPos) {
                                mCompareNum = StringUtils.compareNum(mPayWayList.get(2).getPrice(), mPayWayList.get(0).getPrice());
                            }

                            // On a tie, entry 2 beats neither tied entry, so the pair 0 and 1 is
                            // marked.
                            if (mCompareNum < 0) {
                                showLowest(mPayWayList.get(0));
                                showLowest(mPayWayList.get(1));
                            } else if (mCompareNum == 0) {
                                showLowest(mPayWayList.get(0));
                                showLowest(mPayWayList.get(1));
                                showLowest(mPayWayList.get(2));
                            } else if (mCompareNum > 0) {
                                showLowest(mPayWayList.get(2));
                            }
                        } else if (mCompareNum > 0) {
                            if (mSelectPos == 0) {
                                mCompareNum = StringUtils.compareNum(mPayWayList.get(1).getPrice(), mPayWayList.get(2).getPrice());
                            } else if (1 == mSelectPos) {
                                mCompareNum = StringUtils.compareNum(mPayWayList.get(2).getPrice(), mPayWayList.get(1).getPrice());
                            }

                            if (mCompareNum < 0) {
                                showLowest(mPayWayList.get(1));
                            } else if (mCompareNum == 0) {
                                showLowest(mPayWayList.get(1));
                                showLowest(mPayWayList.get(2));
                            } else if (mCompareNum > 0) {
                                showLowest(mPayWayList.get(2));
                            }
                        }
                    }
                }

            }
        } else {
            // INVISIBLE, not GONE, keeps the space of the have-way panel in the layout while the
            // add panel is shown.
            mLlHaveWay.setVisibility(View.INVISIBLE);
            mLlAddWay.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Badges the row matching the entry's type. Calling it more than once adds badges and never
     * clears earlier ones, which is how ties end up with several marked rows.
     */
    private void showLowest(PayWayBean payWayBean) {
        if ("1".equals(payWayBean.getType())) {
            mIvAliPayLowest.setVisibility(View.VISIBLE);
            // The image depends on the mode: the lowest image for 0 and the highest image for 1.
            // For any other mode the badge is made visible with whatever image the layout gave it.
            if (mSelectPos == 0) {
                mIvAliPayLowest.setImageResource(R.mipmap.one_click_lowest);
            } else if (1 == mSelectPos) {
                mIvAliPayLowest.setImageResource(R.mipmap.one_click_hightest);
            }
        }
        if ("2".equals(payWayBean.getType())) {
            mIvWechatPayLowest.setVisibility(View.VISIBLE);
            if (mSelectPos == 0) {
                mIvWechatPayLowest.setImageResource(R.mipmap.one_click_lowest);
            } else if (1 == mSelectPos) {
                mIvWechatPayLowest.setImageResource(R.mipmap.one_click_hightest);
            }
        }
        if ("3".equals(payWayBean.getType())) {
            mIvBlankPayLowest.setVisibility(View.VISIBLE);
            if (mSelectPos == 0) {
                mIvBlankPayLowest.setImageResource(R.mipmap.one_click_lowest);
            } else if (1 == mSelectPos) {
                mIvBlankPayLowest.setImageResource(R.mipmap.one_click_hightest);
            }
        }
    }

    /**
     * Must be called before the user taps anything. Otherwise the add panel and the confirm button
     * do nothing and row taps only change the highlight.
     */
    public void setOnPayWayItemClickListener(onPayWayItemClickListener onPayWayItemClickListener) {
        mOnPayWayItemClickListener = onPayWayItemClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog is dismissed before the listener is told, and only when a listener
            // exists.
            case R.id.ll_add_way:
                if (mOnPayWayItemClickListener != null) {
                    dismiss();
                    mOnPayWayItemClickListener.addWay();
                }
                break;
            // The listener is notified first. The three check icons and detail blocks are then
            // switched so exactly one row appears selected.
            case R.id.rl_ali:
                if (mOnPayWayItemClickListener != null) {
                    mOnPayWayItemClickListener.aliChoose();
                }
                mIvAliChoose.setImageResource(R.mipmap.one_click_choose);
                mIvBlankChoose.setImageResource(R.mipmap.one_click_unchoose);
                mIvWechatChoose.setImageResource(R.mipmap.one_click_unchoose);
                mAliDetail.setVisibility(View.VISIBLE);
                mBlankDetail.setVisibility(View.GONE);
                mWechatPayDetail.setVisibility(View.GONE);
                mBtEnsureBuy.setVisibility(View.VISIBLE);
                mPayType = "1";
                // The amount and total are captured as the texts shown at this moment. They are
                // what ensurePay later receives.
                mPayAmount = mTvAliNum.getText().toString().trim();
                mAllMoney = mTvAliAllMoney.getText().toString().trim();
                // The newly visible detail block changes the content height. onStart re-measures
                // the view and resets the window size to fit.
                onStart();
                break;
            case R.id.rl_blank:
                if (mOnPayWayItemClickListener != null) {
                    mOnPayWayItemClickListener.blankiChoose();
                }
                mIvAliChoose.setImageResource(R.mipmap.one_click_unchoose);
                mIvBlankChoose.setImageResource(R.mipmap.one_click_choose);
                mIvWechatChoose.setImageResource(R.mipmap.one_click_unchoose);
                mAliDetail.setVisibility(View.GONE);
                mBlankDetail.setVisibility(View.VISIBLE);
                mWechatPayDetail.setVisibility(View.GONE);
                mBtEnsureBuy.setVisibility(View.VISIBLE);
                // The bank row stores "3", matching the type used when rows were filled.
                mPayType = "3";
                mPayAmount = mTvBlankNum.getText().toString().trim();
                mAllMoney = mTvBlankAllMoney.getText().toString().trim();
                onStart();
                break;
            case R.id.rl_wechat:
                if (mOnPayWayItemClickListener != null) {
                    mOnPayWayItemClickListener.weChatiChoose();
                }
                mIvAliChoose.setImageResource(R.mipmap.one_click_unchoose);
                mIvBlankChoose.setImageResource(R.mipmap.one_click_unchoose);
                mIvWechatChoose.setImageResource(R.mipmap.one_click_choose);
                mAliDetail.setVisibility(View.GONE);
                mBlankDetail.setVisibility(View.GONE);
                mWechatPayDetail.setVisibility(View.VISIBLE);
                mBtEnsureBuy.setVisibility(View.VISIBLE);
                // The WeChat row stores "2" even though it is the third case here.
                mPayType = "2";
                mPayAmount = mTvWechatNum.getText().toString().trim();
                mAllMoney = mTvWechatAllMoney.getText().toString().trim();
                onStart();
                break;
            // Reports every list entry whose type equals the selected type. One entry per type
            // means one callback, which gets that account's id. The dialog then closes.
            case R.id.bt_ensure_buy:
                if (mOnPayWayItemClickListener != null) {
                    if (mPayWayList != null) {
                        for (int i = 0; i < mPayWayList.size(); i++) {
                            PayWayBean payData = mPayWayList.get(i);
                            // mPayType is compared as the receiver, so this depends on a row
                            // having been tapped first.
                            if (payData != null && mPayType.equals(payData.getType())) {
                                mOnPayWayItemClickListener.ensurePay(mPayType, payData.getId(), mPayAmount, mAllMoney);
                            }
                        }
                    }
                    dismiss();
                }
                break;
            // Closes without notifying the listener.
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on each show and again after every row tap. It sizes the window to the full display
     * width and the content's measured height, then places it at the bottom.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.x = 0;
            params.y = 0;

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            params.width = dm.widthPixels;

            // Passing 0 for both measure specs is MeasureSpec.UNSPECIFIED, so the height is the
            // content's natural height with no cap.
            view.measure(0, 0);
            params.height = view.getMeasuredHeight();

            dialogWindow.setAttributes(params);
            //设置显示在底部
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        // A tap outside still cancels the dialog, even though the key listener below blocks keys.
        getDialog().setCanceledOnTouchOutside(true);
        // This dereference sits outside the null check above.
        dialogWindow.setWindowAnimations(R.style.dialog_anim_bottom);

        // Returning true consumes every key event, including Back, so only the close icon, an
        // outside tap or the action paths dismiss the dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * The body is empty and super is not called, so the fragment adds nothing to the saved state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }


    /**
     * The callbacks the host implements. The three choose methods fire on row taps, addWay fires
     * from the empty-state panel, and ensurePay receives the type, account id, quantity text and
     * total text.
     */
    public interface onPayWayItemClickListener {
        void aliChoose();

        void blankiChoose();

        void weChatiChoose();

        void addWay();

        /**
         * The amount is the quantity text and allMoney is the total text with its currency suffix,
         * both as displayed.
         */
        void ensurePay(String type, String id, String amount, String allMoney);
    }

}
