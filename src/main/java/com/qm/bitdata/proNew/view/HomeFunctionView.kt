package com.qm.bitdata.proNew.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.qm.bitdata.pro.databinding.HomeFunctionViewBinding

/**
 * The function grid of the home page: four entries a row. A tap hands the entry to the listener
 * set with setItemClickLisener.
 */
class HomeFunctionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface ItemClick {
        fun onFunctionItemClick(item: HomeFunctionItem)
    }

    private val binding: HomeFunctionViewBinding
    private val dataList = mutableListOf<HomeFunctionItem>()
    private val adapter = HomeFunctionAdapter(dataList)
    private var itemClick: ItemClick? = null

    init {
        orientation = VERTICAL
        binding = HomeFunctionViewBinding.inflate(LayoutInflater.from(context), this)
        binding.rvFunction.layoutManager = GridLayoutManager(context, 4)
        binding.rvFunction.isNestedScrollingEnabled = false
        binding.rvFunction.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (position in dataList.indices) {
                itemClick?.onFunctionItemClick(dataList[position])
            }
        }
    }

    /**
     * Replaces the entries; the grid shows them in list order.
     */
    fun setItemData(list: List<HomeFunctionItem>) {
        dataList.clear()
        dataList.addAll(list)
        adapter.notifyDataSetChanged()
    }

    fun setItemClickLisener(click: ItemClick?) {
        itemClick = click
    }
}
