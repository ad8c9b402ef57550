/*
 * Full-screen step-by-step guide overlay. A tab strip shows every step title, and below it a
 * title, a pointing hand and the content text shift sideways to sit under the current tab.
 * refreshData loads the steps and goes back to the first one. Setting currentIndex updates the
 * selection, the texts and the button label, and while the dialog shows it also scrolls the strip
 * and moves the tip. Positioning runs 100 ms after a scroll or show so the tab is laid out before
 * its window position is read, and each position is also passed to locationListener.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.AssetsGuideDialogBinding
import com.qm.bitdata.pro.databinding.AssetsGuideTipItemBinding

class AssetsGuideDialog(context: Context) : Dialog(context, R.style.mystyle) {

    /**
     * Shared with the adapter by reference; refreshData refills it in place so the adapter sees
     * the change.
     */
    private val itemList: MutableList<AssetsGuideItem> = mutableListOf()

    private val binding by lazy {   AssetsGuideDialogBinding.inflate(LayoutInflater.from(context)) }


    private val adapter by lazy { AssetsGuideAdapter(context, itemList) }


    /**
     * After each repositioning, receives the step index and the tab title's x position in the
     * window.
     */
    var locationListener: LocationUpdateListener? = null


    /**
     * Out-of-range values are ignored: field is written only when value < itemList.size, so with
     * an empty list currentIndex keeps its old value.
     */
    var currentIndex = 0
        // 设置属性
        set(value) {

            if (value < itemList.size) {
                itemList.forEach {
                    it.isSelect = false
                }
                itemList[value].isSelect = true
                adapter.notifyDataSetChanged()

                binding.tvTitle.text=itemList[value].title
                binding.tvContent.text=itemList[value].content

                // Before show, only the state and texts change; show() then scrolls to and
                // positions the current step itself.
                if(isShowing) {
                    binding.tabRecyclerView.smoothScrollToPosition(value)
                    // 延迟刷新提示位置
                    binding.tvTitle.postDelayed({
                        // Reads currentIndex when the delay ends rather than value, so quick
                        // successive steps position for the latest one.
                        refreshCurrentTipLocation(currentIndex)
                    }, 100)
                }
                // With 3 items, indexes 0 and 1 show the next-step label and index 2 shows the
                // finish label.
                if (value < itemList.size - 1) {
                    binding.tvStep.text = context.getString(R.string.wallet_next_step)
                } else {
                    binding.tvStep.text = context.getString(R.string.wallet_finish)
                }
                field = value
            }
        }

    interface LocationUpdateListener {
        fun onLocationUpdate(position: Int, left: Int)
    }

    init {
        setContentView(binding.root)
        //设置点击外部不可取消
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        //拦截列表的触摸事件
        binding.tabRecyclerView.setOnTouchListener { _, _ ->
            true
        }

        binding.tabRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.tabRecyclerView.setHasFixedSize(true)
        binding.tabRecyclerView.adapter = adapter
        // On the last step the button closes the dialog; otherwise it advances, which runs the
        // currentIndex setter.
        binding.tvStep.setOnClickListener {
            if (currentIndex == itemList.size - 1) {
                dismiss()
            } else {
                currentIndex++
            }
        }
    }

    // 刷新数据
    fun refreshData(data: MutableList<AssetsGuideItem>) {
        // Setting currentIndex to 0 still runs the setter, so the first step is reselected and its
        // texts shown; with empty data the setter changes nothing.
        itemList.clear()
        itemList.addAll(data)
        currentIndex=0
    }



    override fun show() {
        super.show()
        if(isShowing){
            // Jumps to the current tab without animation, then waits 100 ms for layout before
            // positioning.
            binding.tabRecyclerView.scrollToPosition(currentIndex)
            // 延迟刷新提示位置
            binding.tvTitle.postDelayed({
                refreshCurrentTipLocation(currentIndex)
            }, 100)
        }
    }

    private fun refreshCurrentTipLocation(index: Int) {
        if(index<itemList.size) {
            val layoutManager = binding.tabRecyclerView.layoutManager
            // Returns null if the tab is not laid out yet, and in that case nothing moves or is
            // reported.
            val view = layoutManager?.findViewByPosition(index)
            view?.let { itemView ->
                val bindItem = AssetsGuideTipItemBinding.bind(itemView)
                val location = IntArray(2)
                bindItem.tvTabTitle.getLocationInWindow(location)
                // Only the horizontal window coordinate is used; it becomes the left margin of the
                // tip views.
                val result = location[0]
                locationListener?.onLocationUpdate(index, result)

                val layoutParams = binding.tvTitle.layoutParams as LinearLayout.LayoutParams
                layoutParams.leftMargin = result
                binding.tvTitle.layoutParams = layoutParams

                val handLayoutParams = binding.ivHand.layoutParams as LinearLayout.LayoutParams
                // Centres the hand under the title, using widths from the last measure pass. With
                // a title 80 px wide, a hand 20 px wide and the tab at x=200, the margin is
                // 40+200−10 = 230.
                handLayoutParams.leftMargin = (binding.tvTitle.measuredWidth / 2 + result) - (binding.ivHand.measuredWidth / 2)
                binding.ivHand.layoutParams = handLayoutParams

                val contentLayoutParams = binding.tvContent.layoutParams as LinearLayout.LayoutParams

                // Keeps the content on screen. With a screen 1080 wide, content 400 wide and
                // x=800, 1200 ≥ 1080, so the margin becomes 680; with x=300 it becomes 300 minus 5
                // dp.
                if (binding.tvContent.measuredWidth + result >= ScreenUtils.getScreenWidth()) {
                    contentLayoutParams.leftMargin = ScreenUtils.getScreenWidth() - binding.tvContent.measuredWidth
                } else {
                    contentLayoutParams.leftMargin = result - SizeUtils.dp2px(5f)
                }
                binding.tvContent.layoutParams = contentLayoutParams
            }
        }
    }


    override fun onStart() {
        super.onStart()

        // Sizes the root to the full screen on every start, so the overlay covers the whole
        // display.
        binding.llayRoot.layoutParams.width = ScreenUtils.getScreenWidth()
        binding.llayRoot.layoutParams.height = ScreenUtils.getScreenHeight()

    }
}
