package com.qm.bitdata.proNew.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.NewHomeRankViewBinding
import com.qm.bitdata.pro.websocket.modle.SocketPriceSpecModle
import com.qm.bitdata.proNew.business.home.FundInOutBillboardFragment
import com.qm.bitdata.proNew.business.home.HomeBillboardFragment
import com.qm.bitdata.proNew.business.home.TurnoverBillboardFragment

/**
 * The rank boards of the home page, one tab each: rise, fall, spread, volume (types 1-4), fund
 * inflow, fund outflow (5, 6) and turnover rate (7). Page n shows the board of type n + 1. The
 * pages are child fragments of the fragment holding this view, made once the view is attached.
 */
class NewHomeRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: NewHomeRankViewBinding
    private val fragments = mutableListOf<Fragment>()
    private val titles = intArrayOf(
        R.string.increase_list, R.string.drop_list, R.string.spread_list, R.string.turnover_list,
        R.string.Top_Net_Inflow, R.string.Top_Net_Outflow, R.string.Turnover
    )

    init {
        orientation = VERTICAL
        binding = NewHomeRankViewBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (fragments.isEmpty()) {
            initPages()
        }
    }

    private fun initPages() {
        val pager = binding.viewPager
        for (type in 1..4) {
            fragments.add(HomeBillboardFragment.getInstance(type).also { it.vp = pager })
        }
        fragments.add(FundInOutBillboardFragment.getInstance(FundInOutBillboardFragment.TYPE_IN).also { it.vp = pager })
        fragments.add(FundInOutBillboardFragment.getInstance(FundInOutBillboardFragment.TYPE_OUT).also { it.vp = pager })
        fragments.add(TurnoverBillboardFragment.getInstance(7).also { it.vp = pager })

        pager.offscreenPageLimit = 1
        pager.adapter = object : FragmentPagerAdapter(hostFragmentManager()) {
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getPageTitle(position: Int): CharSequence = context.getString(titles[position])
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pager.resetHeight(position)
            }
        })
        binding.stlToolbar.setViewPager(pager)
    }

    /**
     * The child fragment manager of the fragment that holds this view, or the activity's one when
     * the view sits directly in an activity.
     */
    private fun hostFragmentManager(): FragmentManager {
        return try {
            FragmentManager.findFragment<Fragment>(this).childFragmentManager
        } catch (e: IllegalStateException) {
            (context as FragmentActivity).supportFragmentManager
        }
    }

    /**
     * Hands a live top-movers push to the boards; the rise and fall boards merge it.
     */
    fun handleDynamicData(item: SocketPriceSpecModle) {
        for (fragment in fragments) {
            if (fragment is HomeBillboardFragment && fragment.isAdded) {
                fragment.handleDynamicData(item)
            }
        }
    }
}
