/*
 * Shows the user's received and sent red packets as two swipeable pages under a tab strip. Tab
 * taps drive the pager, and page swipes drive the tab strip. The isTabClick flag keeps these two
 * listeners from feeding back into each other. Titles and fragments are added in the same order,
 * so index 0 is received and index 1 is sent.
 */
package com.qm.bitdata.proNew.business.redpackage

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.databinding.ActivityMyRedPackageBinding

class MyRedPackageActivity : BaseAcyivity() {
    private val titles = mutableListOf<String>()
    private val fragmentList = mutableListOf<Fragment>()
    /**
     * True only during the setCurrentItem call that a tab tap triggers, so onPageSelected can tell
     * a tap-driven page change from a swipe.
     */
    private var isTabClick = false
    private lateinit var mBinding: ActivityMyRedPackageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMyRedPackageBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        initView()
    }

    private fun initView() {
        titles.add(getString(R.string.red_packet_my_recv))
        titles.add(getString(R.string.red_packet_my_send))
        // newInstance(false) pairs with the received title at index 0 and newInstance(true) with
        // the sent title at index 1; keep both lists in the same order.
        fragmentList.add(MyRedPacketFragment.newInstance(false))
        fragmentList.add(MyRedPacketFragment.newInstance(true))

        mBinding.viewPager.adapter = MyAdapter(supportFragmentManager)
        // A limit of 1 keeps the neighbouring page alive, so with only two pages both fragments
        // stay created while the user switches.
        mBinding.viewPager.offscreenPageLimit = 1
        mBinding.tabLayout.setTabData(titles.toTypedArray())
        mBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // ViewPager reports onPageSelected from inside setCurrentItem, while the flag is
                // still true, so the already-selected tab is not set again; the flag is reset
                // right after.
                isTabClick = true
                mBinding.viewPager.setCurrentItem(position, true)
                isTabClick = false
            }

            override fun onTabReselect(position: Int) {

            }

        })
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (isTabClick) {
                } else {
                    // Reached on swipes, so the tab strip follows the page the user dragged to.
                    mBinding.tabLayout.currentTab = position
                }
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

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen; the call still falls through to the superclass
        // for its result.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
