/*
 * Builds a three-page swap screen with open, close and hold position pages behind a
 * CommonTabLayout. All of the wiring happens in initView, and initData does nothing. initView
 * fills title and fragmentList, builds the tab entities from title, then attaches MyAdapter and a
 * page listener. The tab listener moves the pager and the page listener moves the tab, so both
 * always show the same index.
 */
package com.qm.bitdata.proNew.business.deal

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity
import com.qm.bitdata.pro.databinding.FragmentDealSwapsBinding

/**
 * Swap合约交易
 */
class DealSwapsFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun getInstance(): DealSwapsFragment {
            return DealSwapsFragment()
        }
    }

    private lateinit var mBinding: FragmentDealSwapsBinding

    val TAG = "DealSwapsFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentDealSwapsBinding.inflate(layoutInflater, container, false)
        // The order here fixes the index mapping: 0 is open, 1 is close and 2 is hold, and
        // fragmentList below must follow the same order.
        title.add(getString(R.string.open_position))
        title.add(getString(R.string.close_position))
        title.add(getString(R.string.hold_position))

        fragmentList.add(OpenClosePositionFragment.getInstance(OpenClosePositionFragment.TYPE_OPEN_POSITION))
        fragmentList.add(OpenClosePositionFragment.getInstance(OpenClosePositionFragment.TYPE_CLOSE_POSITION))
        fragmentList.add(HoldPositionFragment.getInstance())
        // This call must come after title is filled, because it builds one tab for each title
        // entry and would make no tabs if called earlier.
        initCommonTabLayout()

        mBinding.viewPager.adapter = MyAdapter(childFragmentManager)
        // With three pages, a limit of 2 keeps every page within reach of the current one, so no
        // page is destroyed while switching.
        mBinding.viewPager.offscreenPageLimit = 2
        mBinding.viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                mBinding.commonTabLayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        return mBinding.root
    }

    private fun initCommonTabLayout() {
        // The list is cleared first so that the entity list mirrors title rather than adding to
        // tabs from an earlier call.
        mTabEntities.clear()
        for (i in 0 until title.size) {
            mTabEntities.add(TabEntity(title[i], 0, 0))
        }
        mBinding.commonTabLayout.setTabData(mTabEntities)
        mBinding.commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                Log.e(TAG, "onTabSelect: $position")
                // Passing false skips the slide animation, and the log line above reports the
                // position of each tap.
                mBinding.viewPager.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    private val title: MutableList<String> = ArrayList()
    private val fragmentList: MutableList<Fragment> = ArrayList()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun initData() {

    }

    inner class MyAdapter(fm : FragmentManager) : FragmentStatePagerAdapter(fm){
        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        /**
         * This reads the same title list as the tabs, so position must be below title.size.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return title[position]
        }

    }

}
