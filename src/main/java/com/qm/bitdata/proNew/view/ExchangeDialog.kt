/*
 * A bottom dialog for exchanging one coin into another. setData loads an ExchangeInfoBean, fills
 * in the full available amount and shows the converted result. Each edit runs through
 * afterTextChanged, which strips a leading "." or "0" and checks the value against min_amount and
 * from_coin_amount. An out-of-range value disables Confirm and schedules a tip; an in-range value
 * enables Confirm and recomputes the result through calculateExchange. Tips reach
 * listener.onShowTips through MyHandler after 800 ms, and every edit cancels a pending tip first,
 * so only a value left out of range that long produces one.
 */
package com.qm.bitdata.proNew.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import com.bradebex.library.adapter.util.FastClickUtils
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.ExchangeDialogViewBinding
import com.qm.bitdata.pro.partner.modle.ExchangeInfoBean
import com.qm.bitdata.pro.utils.StringUtils

class ExchangeDialog(context: Context) : Dialog(context, R.style.custom_dialog) {

    val binding = ExchangeDialogViewBinding.inflate(LayoutInflater.from(context))
    var listener: ExchangeConfirm? = null
    /**
     * Message code shared by showTips, removeTips and MyHandler.
     */
    val MSG_SHOW_TIPS = 1
    /**
     * A Handler built without a Looper binds to the creating thread's looper, so the dialog must
     * be constructed on a thread that has one, normally the main thread.
     */
    private val handler = MyHandler()
    /**
     * Stays null until setData runs; until then the text watcher ignores every edit.
     */
    private var exchangeConfirm: ExchangeInfoBean? = null


    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        binding.llayClose.setOnClickListener {
            cancel()
        }

        binding.tvBtnConfirm.setOnClickListener {
            // Taps that FastClickUtils reports as too close to a previous tap are ignored.
            if (FastClickUtils.getInstance().isNotFastClick) {
                if (binding.etAmount.text.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                // The dialog is cancelled before the callback runs, so the listener receives the
                // raw, untrimmed amount after the dialog has closed.
                cancel()
                listener?.confirm(binding.etAmount.text.toString())
            }
        }

        binding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                exchangeConfirm?.let {
                    val inputValue = s?.toString() ?: return@afterTextChanged
                    // Cancels any tip still pending from the previous value before this value is
                    // checked.
                    removeTips()
                    // 不允许用户输入.开头
                    if (inputValue.length == 1 && TextUtils.equals(inputValue.substring(0, 1), ".")) {
                        // setText runs this watcher again with the new, empty value.
                        binding.etAmount.setText("")
                        return@afterTextChanged
                    }
                    // 不允许用户输入0开头
                    if (inputValue.length > 1 && TextUtils.equals(inputValue.substring(0, 1), "0")
                        && !TextUtils.equals(inputValue.substring(1, 2), ".")
                    ) {
                        // For example, "05" becomes "0" with the cursor moved to the end, while
                        // "0.5" passes because its second character is ".". The setText runs the
                        // watcher again with "0".
                        binding.etAmount.setText(inputValue.substring(0, 1))
                        binding.etAmount.setSelection(binding.etAmount.length())
                        return@afterTextChanged
                    }
                    // 低于最小金额
                    if (StringUtils.compareNum(inputValue, it.min_amount) < 0) {
                        // Below min_amount, the result shows "--", Confirm is disabled and the
                        // minimum tip is queued. Returning here skips the maximum check.
                        binding.tvExchange.text = context.getString(R.string.can_exchange_dot_format, "-- ${it.to_coin_name}")
                        val tips =
                            context.getString(
                                R.string.min_exchange_amount_tip_format,
                                StringUtils.stripTrailingZeros(StringUtils.formatDot(it.min_amount)),
                                it.from_coin_name
                            )
                        showTips(tips)
                        binding.tvBtnConfirm.isEnabled = false
                        return@afterTextChanged
                    } else {
                        removeTips()
                    }
                    // 超出最大金额
                    if (StringUtils.compareNum(inputValue, it.from_coin_amount) > 0) {
                        // A value above from_coin_amount is handled the same way with the maximum
                        // tip. A value equal to either bound is accepted.
                        binding.tvExchange.text = context.getString(R.string.can_exchange_dot_format, "-- ${it.to_coin_name}")
                        val tips =
                            context.getString(
                                R.string.max_exchange_amount_tip_format,
                                StringUtils.stripTrailingZeros(StringUtils.formatDot(it.from_coin_amount)),
                                it.from_coin_name
                            )
                        showTips(tips)
                        binding.tvBtnConfirm.isEnabled = false
                        return@afterTextChanged
                    } else {
                        removeTips()
                    }
                    // Only a value within both bounds re-enables Confirm and refreshes the
                    // converted amount.
                    binding.tvBtnConfirm.isEnabled = true
                    calculateExchange(inputValue, it)
                }
            }
        })

    }

    private fun showTips(tips: String) {
        val msg = handler.obtainMessage(MSG_SHOW_TIPS)
        msg.obj = tips
        // The tip waits 800 ms, and removeTips on the next edit cancels it, so fast typing shows
        // no tip for values that are only briefly out of range.
        handler.sendMessageDelayed(msg, 800L)
    }

    private fun removeTips() {
        handler.removeMessages(MSG_SHOW_TIPS)
    }

    private fun calculateExchange(inputValue: String, data: ExchangeInfoBean) {
        // Each exchange_info entry: [lower bound, upper bound (-1 = unbounded), rate]
        var base = 1.0
        // Takes the rate of the first tier whose lower bound is at most the input and whose upper
        // bound is -1 or at least the input. If no tier matches, the rate stays 1.0. With tiers
        // [0,100,2] and [100,-1,1.5], input 100 takes 2, while input 150 fails the first tier's
        // upper bound and takes 1.5.
        for (i in 0 until data.exchange_info.size) {
            if (StringUtils.compareNum(inputValue, data.exchange_info[i][0].toString()) >= 0) {
                if (data.exchange_info[i][1].toInt() == -1) {
                    base = data.exchange_info[i][2]
                    break
                }
                if (StringUtils.compareNum(inputValue, data.exchange_info[i][1].toString()) <= 0) {
                    base = data.exchange_info[i][2]
                    break
                }
            }
        }
        // The amount is divided by price at scale 10, then by the tier rate at scale
        // VALUE_PRECISION_8. For example, input 150 at price 3 and rate 1.5 gives 50, then about
        // 33.33 at that precision.
        val exchangeValue = StringUtils.div(inputValue, data.price, 10)
        val result = StringUtils.div(exchangeValue, "$base", StringUtils.VALUE_PRECISION_8)
        binding.tvExchange.text = context.getString(R.string.can_exchange_dot_format, "${StringUtils.stripTrailingZeros(StringUtils.formatDot(result))} ${data.to_coin_name}")

    }

    @SuppressLint("SetTextI18n")
    fun setData(data: ExchangeInfoBean) {
        exchangeConfirm = data
        // Shows the available balance with trailing zeros stripped.
        binding.tvAvailable.text = "${StringUtils.stripTrailingZeros(StringUtils.formatDot(data.from_coin_amount))} ${data.from_coin_name}"
        binding.tvLevelInfo.text = data.level_info

        val inputAmount = data.from_coin_amount
        // Computes the result for the full balance first. The setText below also triggers the
        // watcher, which validates that value and computes it again.
        calculateExchange(inputAmount, data)
        binding.tvNote.text = ""

        // The field opens at the maximum amount. If that amount is below min_amount, the watcher
        // disables Confirm and queues the minimum tip.
        binding.etAmount.setText(data.from_coin_amount)
        binding.tvNote.text = data.lock_days
    }


    override fun onStart() {
        super.onStart()
        val win = window
        // Anchored at the bottom, full width and content height, with the bottom slide animation.
        win?.setGravity(Gravity.BOTTOM)
        win?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        win?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        win?.setWindowAnimations(R.style.dialog_anim_bottom)

    }

    interface ExchangeConfirm {
        fun confirm(inputValue: String)
        fun onShowTips(tips: String)
    }

    /**
     * An inner class, so it can read MSG_SHOW_TIPS and listener from the dialog. It keeps a
     * reference to the dialog while a message is pending.
     */
    inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_SHOW_TIPS) {
                // A message whose obj is null is ignored.
                val tips = msg.obj as String?
                tips?.let {
                    listener?.onShowTips(it)
                }
            }
        }
    }

}
