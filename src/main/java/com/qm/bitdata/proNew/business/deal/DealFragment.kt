/*
 * Hosts two child pages in a ViewPager with a tab strip above it, and keeps the selected tab and
 * the visible page in step both ways. initData fills titles and fragmentList in matching order and
 * hands the pages to MyAdapter through the child fragment manager. It then wires the tab listener
 * to the pager and the pager listener back to the tabs. initData reads mBinding, so initView must
 * have run first, or the lateinit access throws.
 */
package com.qm.bitdata.proNew.business.deal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.business.polymerization.fragment.PolymerizationSuperFragment
import com.qm.bitdata.pro.databinding.FragmentDealBinding

/**
 * 交易主Fragment
 */
class DealFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun getInstance(): DealFragment {
            return DealFragment()
        }
    }

    private lateinit var mBinding: FragmentDealBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching it to container, because the caller adds the
        // returned root.
        mBinding = FragmentDealBinding.inflate(layoutInflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * titles[i] labels the page at fragmentList[i], so both lists must keep the same length and
     * order.
     */
    private val titles: MutableList<String> = ArrayList()
    private val fragmentList: MutableList<Fragment> = ArrayList()

    override fun initData() {
        titles.add(getString(R.string.spot_trading))
        titles.add(getString(R.string.swaps))
        fragmentList.add(PolymerizationSuperFragment.getInstance())
        fragmentList.add(DealSwapsFragment.getInstance())
        // The pages are children of this fragment, so their lifecycle follows this fragment's
        // lifecycle.
        mBinding.viewPager.adapter = MyAdapter(childFragmentManager)
        // With two pages, a limit of 2 keeps both pages alive, so switching between them never
        // rebuilds either one.
        mBinding.viewPager.offscreenPageLimit = 2
        mBinding.tabLayout.setTabData(titles.toTypedArray())
        mBinding.tabLayout.setOnTabSelectListener(object: OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Passing false jumps straight to the page without the sliding animation.
                mBinding.viewPager.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }

        })
        mBinding.viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // A swipe updates the tab highlight, which closes the loop with onTabSelect.
                mBinding.tabLayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        });
    }

    inner class MyAdapter(fm : FragmentManager) : FragmentStatePagerAdapter(fm){
        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

    }

}
