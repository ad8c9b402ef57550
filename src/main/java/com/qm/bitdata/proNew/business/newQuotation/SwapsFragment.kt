/*
 * Shows a tab strip above a pager of perpetual-swap pages; at present there is a single page, a
 * ForeverSwapsFragment. The lists title and fragmentList are filled in step and read by index by
 * MyAdapter, so page n gets label title[n]. initView must inflate mBinding before initData runs,
 * because initData sets the adapter and binds the tab strip to the pager.
 */
package com.qm.bitdata.proNew.business.newQuotation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.business.Quotation.modle.TabEntity
import com.qm.bitdata.pro.databinding.FragmentSwapsBinding

class SwapsFragment : BaseFragment() {

    /**
     * Parallel to title: getItem(n) returns fragmentList[n] and getPageTitle(n) returns title[n],
     * so both lists must grow together.
     */
    private val fragmentList = mutableListOf<Fragment>()

    private val title = mutableListOf<String>()

    private lateinit var mBinding: FragmentSwapsBinding

    private val mTabEntities = ArrayList<CustomTabEntity>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentSwapsBinding.inflate(layoutInflater, container, false)
        return mBinding.root
    }

    /**
     * Both lists are filled before the adapter is attached, because getCount reads
     * fragmentList.size when the pager first lays out.
     */
    override fun initData() {
        title.add(getString(R.string.forever_swaps))

        fragmentList.add(ForeverSwapsFragment())

        mBinding.viewpager.adapter = MyAdapter(childFragmentManager)

        initCommonTabLayout()
    }

    private fun initCommonTabLayout() {
        for (item in title.indices) {
            mTabEntities.add(TabEntity(title[item], 0, 0))
        }

        // The tab strip gets the same titles that getPageTitle serves, so its tab count and labels
        // match the pager's pages.
        mBinding.stlToolbar.setViewPager(mBinding.viewpager, title.toTypedArray())
        mBinding.stlToolbar.currentTab = 0
        mBinding.stlToolbar.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Only taps on tabs are forwarded here; after setViewPager, swipes are mirrored
                // back to the strip by the strip itself.
                mBinding.viewpager.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })

    }

    inner class MyAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return title[position]
        }

    }
}
