/*
 * Shows a bottom filter sheet with two single-choice lists, coin types in a horizontal row and
 * statuses in a flow layout, and reports the chosen pair on confirm. Each adapter holds its list
 * by reference, so the code here edits each item's isSelect in place and then calls
 * notifyDataSetChanged. The chosen values live in selectCoinType and selectStatus.
 * setCurrentSelect may preload them before showing, reset returns both lists to their first entry,
 * and confirm dismisses the dialog and passes both values to clickListener.
 */
package com.qm.bitdata.proNew.business.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.DcbSelectDialogBinding
import com.qm.bitdata.pro.view.FlowLayoutManager

class DcbSelectDialog(context: Context) : Dialog(context, R.style.mystyle) {

    interface SelectItemClick {
        fun onConfirm(coinType: String, status: String)
    }

    private val binding = DcbSelectDialogBinding.inflate(LayoutInflater.from(context))

    var clickListener: SelectItemClick? = null
    /**
     * Starts empty, the same value as the first coin entry, which is the one marked selected in
     * init.
     */
    private var selectCoinType: String = ""
    private var selectStatus: String = ""
    private val coinItemList = mutableListOf<DcbSelectItem>()
    private val statusItemList = mutableListOf<DcbSelectItem>()
    private val coinAdapter = DcbSelectAdapter(context, coinItemList)
    private val statusAdapter = DcbSelectAdapter(context, statusItemList)

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        // Clearing every item before marking the tapped position keeps at most one coin selected;
        // the stored value is taken from the tapped item.
        coinAdapter.clickListener = object : DcbSelectAdapter.AdapterItemClick {
            override fun onItemClick(currentPos: Int, item: DcbSelectItem) {
                coinItemList.forEach {
                    it.isSelect = false
                }
                coinItemList[currentPos].isSelect = true
                selectCoinType = item.value
                coinAdapter.notifyDataSetChanged()
            }
        }

        statusAdapter.clickListener = object : DcbSelectAdapter.AdapterItemClick {
            override fun onItemClick(currentPos: Int, item: DcbSelectItem) {
                statusItemList.forEach {
                    it.isSelect = false
                }
                statusItemList[currentPos].isSelect = true
                selectStatus = item.value
                statusAdapter.notifyDataSetChanged()
            }
        }

        binding.coinSelectView.setHasFixedSize(true)
        binding.coinSelectView.adapter = coinAdapter
        binding.coinSelectView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        binding.statusSelectView.setHasFixedSize(true)
        binding.statusSelectView.adapter = statusAdapter
        binding.statusSelectView.layoutManager = FlowLayoutManager()

        // Index 0 is the entry that reset selects; its empty value matches the initial
        // selectCoinType.
        coinItemList.add(DcbSelectItem(context.getString(R.string.all), "", true))
        coinItemList.add(DcbSelectItem("USDT", Constant.USDT))
        coinItemList.add(DcbSelectItem("USDC", Constant.USDC))
        coinAdapter.notifyDataSetChanged()

        statusItemList.add(DcbSelectItem(context.getString(R.string.all), "", true))
        statusItemList.add(DcbSelectItem(context.getString(R.string.dcb_processing), "2"))
        statusItemList.add(DcbSelectItem(context.getString(R.string.dcb_not_start), "1"))
        statusItemList.add(DcbSelectItem(context.getString(R.string.dcb_end), "3"))
        statusAdapter.notifyDataSetChanged()

        binding.tvReset.setOnClickListener {
            resetCoinType()
            resetStatus()
        }
        // Dismisses first, then reports both values even if they are unchanged; a first entry
        // yields an empty string.
        binding.tvConfirm.setOnClickListener {
            dismiss()
            clickListener?.onConfirm(selectCoinType, selectStatus)
        }
        binding.llayClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Matches by value: an item is selected only when its value equals the argument. An unknown
     * value leaves no item marked while the field still keeps it, and duplicate values would mark
     * several items.
     */
    fun setCurrentSelect(coinId: String, status: String) {
        selectCoinType = coinId
        coinItemList.forEach {
            it.isSelect = it.value == selectCoinType
        }
        coinAdapter.notifyDataSetChanged()

        selectStatus = status
        statusItemList.forEach {
            it.isSelect = it.value == selectStatus
        }
        statusAdapter.notifyDataSetChanged()
    }

    /**
     * Marks index 0 and empties the stored value; the isNotEmpty guard avoids an index error on an
     * empty list.
     */
    private fun resetCoinType() {
        selectCoinType = ""
        coinItemList.forEach {
            it.isSelect = false
        }
        if (coinItemList.isNotEmpty()) {
            coinItemList[0].isSelect = true
        }
        coinAdapter.notifyDataSetChanged()
    }

    private fun resetStatus() {
        selectStatus = ""
        statusItemList.forEach {
            it.isSelect = false
        }
        if (statusItemList.isNotEmpty()) {
            statusItemList[0].isSelect = true
        }
        statusAdapter.notifyDataSetChanged()
    }

    /**
     * Runs on each show to pin the dialog to the bottom at full width and wrapped height, with a
     * transparent window background.
     */
    override fun onStart() {
        super.onStart()
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.dialog_anim_bottom)
    }
}
