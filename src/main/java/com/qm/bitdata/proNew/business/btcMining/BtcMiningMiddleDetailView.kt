/*
 * Shows a product's details as three swipeable pages under a tab strip: one IntroductionFragment
 * and two HashRateWebFragment instances, held in a fixed list that the inner adapter serves by
 * position. The constructor builds the pages, drops any the fragment manager restored, then binds
 * the pager and tab strip. setData forwards one bean to the pages.
 */
package com.qm.bitdata.proNew.business.btcMining

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.databinding.HashRateMiddleDetailViewBinding
import com.qm.bitdata.pro.partner.fragment.hashRateMiddle.HashRateWebFragment
import com.qm.bitdata.proNew.business.btcMining.bean.ProductDetailBean

class BtcMiningMiddleDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val mBinding: HashRateMiddleDetailViewBinding =
        HashRateMiddleDetailViewBinding.inflate(LayoutInflater.from(context), this)
    private val mFragmentList = mutableListOf<Fragment>()

    private val introductionFragment: IntroductionFragment
    private val detailWebFragment: HashRateWebFragment
    private val riskWarningFragment: HashRateWebFragment

    private val mAdapter: MyAdapater
    private val mTitles: Array<String>

    init {
        // The host context must be a BaseAcyivity or this cast throws ClassCastException; its
        // fragment manager holds all three pages.
        val fragmentManager = (context as BaseAcyivity).supportFragmentManager
        mAdapter = MyAdapater(fragmentManager)
        mTitles = arrayOf(
            context.getString(R.string.money_project_detail),
            context.getString(R.string.money_project_introduce),
            context.getString(R.string.money_risk_warning)
        )

        introductionFragment = IntroductionFragment()
        detailWebFragment = HashRateWebFragment()
        riskWarningFragment = HashRateWebFragment()

        mFragmentList.add(introductionFragment)
        mFragmentList.add(detailWebFragment)
        mFragmentList.add(riskWarningFragment)

        // Pages kept by the fragment manager from an earlier instance would be reused by the
        // adapter instead of the ones built here, so they are dropped first.
        val removeRestored = fragmentManager.beginTransaction()
        for (i in mFragmentList.indices) {
            // This matches the tag FragmentPagerAdapter gives each page, built from the pager's
            // view id and the position, so position 1 is tagged android:switcher:<id>:1.
            fragmentManager.findFragmentByTag("android:switcher:${mBinding.viewPager.id}:$i")
                ?.let { removeRestored.remove(it) }
        }
        // Committed now so the removals are finished before the adapter is attached and looks
        // these tags up.
        removeRestored.commitNowAllowingStateLoss()

        mBinding.viewPager.adapter = mAdapter

        // With three pages, a limit of 2 keeps every page alive whichever tab is shown.
        mBinding.viewPager.offscreenPageLimit = 2

        mBinding.stlToolbar.setViewPager(mBinding.viewPager, mTitles)
        mBinding.stlToolbar.currentTab = 0
    }

    fun setData(data: ProductDetailBean) {
        introductionFragment.setData(data)
        detailWebFragment.loadDataWithBaseUrl(data.project_introduction)
        riskWarningFragment.loadDataWithBaseUrl(data.risk_warning)
    }

    /**
     * Pages and titles are read by the same index, so mFragmentList and mTitles must have equal
     * lengths.
     */
    inner class MyAdapater(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount() = mFragmentList.size

        override fun getItem(position: Int): Fragment = mFragmentList[position]

        override fun getPageTitle(position: Int): CharSequence = mTitles[position]
    }

}
