/*
 * Hosts two pages in a ViewPager, an option page at index 0 and a single-coin quotation page at
 * index 1, driven by a tab bar, with buttons that open the user info and search screens. initView
 * inflates the binding and registers on EventBus. initData fills titles and fragmentList in
 * matching order and wires the pager and tabs. The Event subscriber reacts to certain navigation
 * strings by jumping to index 1. After 200 ms it posts a follow-up event, so that event arrives
 * after the coin page has been selected.
 */
package com.qm.bitdata.proNew.business.newQuotation

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.business.Quotation.fragmen.QuotationCurrencyfragment
import com.qm.bitdata.pro.business.option.OptionFragment
import com.qm.bitdata.pro.business.search.SearchActivity
import com.qm.bitdata.pro.databinding.FragmentNewQuotationBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.proNew.business.user.UserInfoActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewQuotationFragment : BaseFragment() {

    companion object {
        /**
         * The getter runs on every access, so each read of instance builds a new fragment rather
         * than returning a shared one.
         */
        @JvmStatic
        val instance: NewQuotationFragment
            get() = NewQuotationFragment()
    }
    private lateinit var mBinding : FragmentNewQuotationBinding

    private val titles : MutableList<String> = java.util.ArrayList()
    private val fragmentList = mutableListOf<Fragment>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentNewQuotationBinding.inflate(layoutInflater, container, false)
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun initData() {
        // The titles are matched to fragmentList by index. Because both lists are appended to,
        // running initData a second time would duplicate tabs and pages.
        titles.add(getString(R.string.option))
        titles.add(getString(R.string.coin_single))

        fragmentList.add(OptionFragment())
        fragmentList.add(QuotationCurrencyfragment())

        mBinding.viewPager.adapter = MyAdapter(childFragmentManager)
        // With only two pages, a limit of 1 keeps both pages attached while either one is shown.
        mBinding.viewPager.offscreenPageLimit = 1

        mBinding.tabLayout.setTabData(titles.toTypedArray())
        mBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Passing false switches pages without the scroll animation.
                mBinding.viewPager.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        mBinding.llayUser.setOnClickListener {
            startActivity(Intent(context, UserInfoActivity::class.java))
        }
        mBinding.llaySearch.setOnClickListener {
            startActivity(Intent(context, SearchActivity::class.java))
        }
    }


    /**
     * The pager reads pages straight from fragmentList, so the count and the order of pages follow
     * that list.
     */
    inner class MyAdapter(fm: FragmentManager):FragmentStatePagerAdapter(fm){
        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList.get(position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        // A null message ends the handler here, so the fallback to an empty string in the when
        // below never takes effect.
        messageEvent.message ?: return
        when (messageEvent.message?:"") {
            "msg_goto_good_coin_page"->{
                // Only step two is acted on. The step-three event posted below also reaches this
                // subscriber, but its id does not match, so it passes through without causing a
                // loop.
                if (messageEvent.id == "goto_coin_page_step_two") {
                    // The tab bar and the pager are both set directly so they show the same page.
                    mBinding.tabLayout.setCurrentTab(1)
                    mBinding.viewPager.setCurrentItem(1, false)
                    // The event arrives on the main thread, so Handler() uses the main looper. The
                    // 200 ms delay lets the coin page become current before it receives the
                    // follow-up event.
                    Handler().postDelayed(Runnable {
                        EventBus.getDefault()
                            .post(MessageEvent("msg_goto_good_coin_page", "goto_coin_page_step_three"))
                    }, 200)
                }
            }

            "mining_to_quote_coin"->{
                // This case, and the two below it, repeat the step-two pattern with no id check:
                // select index 1, then post its follow-up message after 200 ms.
                mBinding.tabLayout.setCurrentTab(1)
                mBinding.viewPager.setCurrentItem(1, false)
                Handler().postDelayed(Runnable {
                    EventBus.getDefault().post(MessageEvent("mining_to_quote_coin_single"));
                }, 200)
            }
            "main_to_quotationCurrency"->{
                mBinding.tabLayout.setCurrentTab(1)
                mBinding.viewPager.setCurrentItem(1, false)
                Handler().postDelayed(Runnable {
                    EventBus.getDefault().post(MessageEvent("quotationCurrency_to_onceptualSection"))
                }, 200)
            }

            "mining_excellent_currency_coin"->{
                mBinding.tabLayout.setCurrentTab(1)
                mBinding.viewPager.setCurrentItem(1, false)
                Handler().postDelayed(Runnable {
                    EventBus.getDefault().post(MessageEvent("mining_excellent_currency_coin_select"))
                }, 200)
            }
        }
    }


}
