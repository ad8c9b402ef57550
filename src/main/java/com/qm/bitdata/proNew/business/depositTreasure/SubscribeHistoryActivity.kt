/*
 * Shows a screen of three history lists, one per tab, each able to be filtered by coin on its own.
 * A `ViewPager` holds the three fragments, and `stlToolbar` tracks the tab, kept in step by a
 * page-change listener. `selectMap` records each tab's chosen coin id. The filter menu item builds
 * the coin dialog from the current tab's entry, and a pick in the dialog updates that entry and
 * forwards the coin id to the matching fragment. The map and the fragments must both be set up in
 * `initView` before the dialog or the pager can be used.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivitySubscribeHistoryBinding
import com.qm.bitdata.proNew.business.view.DcbCoinTypeItem
import com.qm.bitdata.proNew.business.view.DcbCoinTypeSelectAdapter
import com.qm.bitdata.proNew.business.view.DcbCoinTypeSelectDialog

class SubscribeHistoryActivity : BaseAcyivity() {
    companion object {
        val TAB_EARNINGS = 0
        val TAB_SUBSCRIBE = 1
        val TAB_REDEEM = 2

        /**
         * Callers pass one of the TAB_ constants; it is read back in onCreate as the tab to open
         * on.
         */
        fun startActivity(context: Context, tabIndex: Int) {
            val intent = Intent(context, SubscribeHistoryActivity::class.java)
            intent.putExtra("default_tab", tabIndex)
            context.startActivity(intent)
        }
    }

    private lateinit var mBinding: ActivitySubscribeHistoryBinding
    private val titles: MutableList<String> = ArrayList()
    private lateinit var earningsFragment:EarningsHistoryFragment
    private lateinit var subscribeFragment:SubscribeHistoryFragment
    private lateinit var redeemFragment:RedeemHistoryFragment

    private val fragments:MutableList<BaseFragment> = ArrayList()

    private var defaultTabInde:Int = 0
    private lateinit var selectDialog: DcbCoinTypeSelectDialog
    // Selected coin id per tab index; "" means all coins
    private val selectMap: HashMap<Int,String> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySubscribeHistoryBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar

        // When the extra is absent, the field's initial 0 is kept, so the screen opens on the
        // earnings tab.
        defaultTabInde = this.intent.getIntExtra("default_tab",defaultTabInde)

        initCustomToolBar(false)
        initView()
    }

    private fun initView(){
        titles.add(getString(R.string.tab_earnings))
        titles.add(getString(R.string.tab_subscribe))
        titles.add(getString(R.string.tab_redeem))

        earningsFragment = EarningsHistoryFragment.newInstance()
        subscribeFragment = SubscribeHistoryFragment.newInstance()
        redeemFragment = RedeemHistoryFragment.newInstance()

        fragments.add(earningsFragment)
        fragments.add(subscribeFragment)
        fragments.add(redeemFragment)

        // Seeds every tab with "" so that the first time the dialog opens, the "all" entry is
        // marked as selected; without this, `selectMap[tab]` would be null and no entry would
        // match.
        for (i in 0 until fragments.size){
            selectMap[i] = ""
        }

        selectDialog = DcbCoinTypeSelectDialog(this)

        selectDialog.adapter.clickListener = object : DcbCoinTypeSelectAdapter.CoinItemClick{
            override fun onItemClick(position: Int, item: DcbCoinTypeItem) {
                selectDialog.dismiss()
                // Picking the coin the tab already uses only closes the dialog, so the fragment is
                // not asked to reload the same filter.
                if (item.coinId != selectMap[mBinding.stlToolbar.currentTab]) {
                    selectMap[mBinding.stlToolbar.currentTab] = item.coinId
                    // Each fragment gets only its own tab's coin, so filters on the other tabs
                    // stay as they were.
                    when (mBinding.stlToolbar.currentTab) {
                        TAB_EARNINGS -> {
                            earningsFragment.setSelectCoinId(item.coinId)
                        }
                        TAB_SUBSCRIBE -> {
                            subscribeFragment.setSelectCoinId(item.coinId)
                        }
                        TAB_REDEEM -> {
                            redeemFragment.setSelectCoinId(item.coinId)
                        }
                    }
                }
            }

        }

        mBinding.viewPager.adapter = MyAdapter(supportFragmentManager)
        // With three pages, a limit of 2 keeps every other page alive from any position, so the
        // fragments are not destroyed when the user switches tabs.
        mBinding.viewPager.offscreenPageLimit = 2
        mBinding.stlToolbar.setViewPager(mBinding.viewPager, titles.toTypedArray())
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Keeps `currentTab` equal to the shown page after a swipe; the filter dialog and its
            // click handler both read `currentTab` to decide which tab they act on.
            override fun onPageSelected(position: Int) {
                mBinding.stlToolbar.currentTab = position
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Runs last, after the adapter, tab titles and listener are attached.
        mBinding.stlToolbar.currentTab = defaultTabInde
    }

    private fun refreshAndShowDialog() {
        val lists: MutableList<DcbCoinTypeItem> = ArrayList()
        // The checked flag on each of the three options comes from the current tab's stored id: ""
        // for all, or the USDT or USDC constant.
        lists.add(DcbCoinTypeItem(getString(R.string.all),"",selectMap[mBinding.stlToolbar.currentTab].equals("")))
        lists.add(DcbCoinTypeItem("USDT", Constant.USDT,selectMap[mBinding.stlToolbar.currentTab].equals(Constant.USDT)))
        lists.add(DcbCoinTypeItem("USDC", Constant.USDC,selectMap[mBinding.stlToolbar.currentTab].equals(Constant.USDC)))
        selectDialog.setData(lists)
        selectDialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_filter_white, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The filter item is consumed here. Back navigation finishes the activity and still passes
        // the event on to super.
        if(item.itemId==R.id.menuFilter){
            refreshAndShowDialog()
            return true
        }
        if(item.itemId==android.R.id.home){
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Under this behaviour only the visible fragment reaches the resumed state; the off-screen
     * pages stay started.
     */
    inner class MyAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Returns the instances built in `initView` rather than new ones, so the fields used by
         * the dialog callback refer to the fragments the pager shows.
         */
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): CharSequence? {
            // Guards against a position with no title, falling back to the default.
            return if (titles.size > position) {
                titles[position]
            } else super.getPageTitle(position)
        }
    }
}
