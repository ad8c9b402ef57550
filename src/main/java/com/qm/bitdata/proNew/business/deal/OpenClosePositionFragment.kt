/*
 * Shows two lists of swap order rows under a two-tab strip: current orders and
 * take-profit/stop-loss orders. Each list has its own SwapsEntrustAdapter over a mutable list
 * field owned by the fragment, so rows appear by adding to that list and notifying its adapter.
 * Selecting a tab shows one list and hides the other. getInstance stores a type string in the
 * arguments, and onCreate reads it back into type; the layout code does not consult it.
 */
package com.qm.bitdata.proNew.business.deal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity
import com.qm.bitdata.pro.databinding.FragmentOpenClosePositionBinding

class OpenClosePositionFragment : BaseFragment() {
    /**
     * Set at the start of initView and used afterward by the tab listener, so nothing may touch it
     * before the view is created.
     */
    private lateinit var mBinding: FragmentOpenClosePositionBinding

    /**
     * Holds TYPE_OPEN_POSITION unless the "type" argument carries another value.
     */
    private var type = TYPE_OPEN_POSITION

    /**
     * Tab labels in display order; index 0 is current orders and index 1 is take-profit/stop-loss,
     * matching the positions handled in onTabSelect.
     */
    private val title: MutableList<String> = ArrayList()
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private lateinit var currentAdapter: SwapsEntrustAdapter
    private val currentList = mutableListOf<TestSwapsEntrustItem>()
    private lateinit var checkFullStopAdapter: SwapsEntrustAdapter
    private val checkFullStopList = mutableListOf<TestSwapsEntrustItem>()

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentOpenClosePositionBinding.inflate(layoutInflater, container, false)
        // One divider instance is shared by both lists. The !! throws if the drawable resource
        // cannot be loaded.
        val itemDecoration = DividerItemDecoration(requireContext(),
            DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_f4f4f4)!!)
        }

        mBinding.rvCurrent.run {
            isNestedScrollingEnabled = false //禁止嵌套滚动
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip relayout of itself.
            setHasFixedSize(true)

            isFocusableInTouchMode = false

            // Vertical scrolling is refused here, so the list lays out its rows but never scrolls
            // on its own. Any scrolling must come from whatever contains it.
            val lm = object : LinearLayoutManager(this@OpenClosePositionFragment.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            layoutManager = lm
            addItemDecoration(itemDecoration)
        }

        mBinding.rvCheckFullStop.run {
            isNestedScrollingEnabled = false //禁止嵌套滚动
            setHasFixedSize(true)

            isFocusableInTouchMode = false

            val lm = object : LinearLayoutManager(this@OpenClosePositionFragment.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            layoutManager = lm
            addItemDecoration(itemDecoration)
        }

        // The adapter is handed the same list instance held in currentList, and it is notified
        // after that list is filled.
        currentAdapter = SwapsEntrustAdapter(currentList, requireContext())
        mBinding.rvCurrent.adapter = currentAdapter

        checkFullStopAdapter = SwapsEntrustAdapter(checkFullStopList, requireContext())
        mBinding.rvCheckFullStop.adapter = checkFullStopAdapter

        initCommonTabLayout()
        return mBinding.root
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads the key written by getInstance; a missing key falls back to
            // TYPE_OPEN_POSITION.
            type = it.getString("type", TYPE_OPEN_POSITION)
        }
    }

    private fun initCommonTabLayout() {
        title.add(getString(R.string.current_order))
        title.add(getString(R.string.stop_win_stop_loss))
        for (i in title.indices) {
            mTabEntities.add(TabEntity(title[i], 0, 0))
        }
        mBinding.commonTabLayout.setTabData(mTabEntities)
        // Position 0 shows rvCurrent and 1 shows rvCheckFullStop, each hiding the other with GONE.
        // Any other position leaves visibility unchanged.
        mBinding.commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                when (position) {
                    0 -> {
                        mBinding.rvCurrent.visibility = View.VISIBLE
                        mBinding.rvCheckFullStop.visibility = View.GONE
                    }
                    1 -> {
                        mBinding.rvCurrent.visibility = View.GONE
                        mBinding.rvCheckFullStop.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    private fun testData() {
        for (index in 0..19) {
            val item = TestSwapsEntrustItem("买入开多${index}",
                "当前BTCUSDT永续${index}",
                "222_${index}",
                "1111.11",
                "111",
                "1111.11",
                "10-10 10:10",
                0)

            currentList.add(item)
        }
        currentAdapter.notifyDataSetChanged()

        for (index in 0..9) {
            val item = TestSwapsEntrustItem("空单止盈${index}",
                "止盈BTCUSDT永续${index}",
                "222_${index}",
                "1111.11",
                "111",
                "1111.11",
                "10-10 10:10",
                0)

            checkFullStopList.add(item)
        }
        checkFullStopAdapter.notifyDataSetChanged()
    }


    companion object {
        val TYPE_OPEN_POSITION = "open"
        val TYPE_CLOSE_POSITION = "close"

        /**
         * Puts type into a new Bundle under "type", the exact key onCreate reads, so the two must
         * be changed together.
         */
        fun getInstance(type: String): OpenClosePositionFragment {
            val fragment = OpenClosePositionFragment()
            val args = Bundle()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
