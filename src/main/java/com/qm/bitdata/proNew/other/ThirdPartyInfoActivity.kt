/*
 * Lists third-party information as a table in a RecyclerView. onCreate inflates the layout, sets
 * up the toolbar and attaches a RecordThirdAdapter that reads the activity's own dataList.
 * loadData then fills that list with a header row and five entries built from string resources,
 * and notifies the adapter. The up button closes the screen.
 */
package com.qm.bitdata.proNew.other

import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.databinding.ActivityThirdPartyInfoBinding

class ThirdPartyInfoActivity:BaseAcyivity() {
    /**
     * Shared with the adapter by reference, this list is empty when the adapter is created and is
     * filled later.
     */
    private val dataList= mutableListOf<RecordThirdItem>()
    private lateinit var adapter:RecordThirdAdapter

    private lateinit var mBinding:ActivityThirdPartyInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding=ActivityThirdPartyInfoBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // The toolbar from the binding is handed to the base class field before
        // initCustomToolBar(true) is called.
        mToolBar=mBinding.toolbar
        initCustomToolBar(true)

        // The adapter must be assigned before loadData runs, since loadData calls
        // adapter.notifyDataSetChanged and reading an unset lateinit property throws.
        adapter=RecordThirdAdapter(this,dataList)
        mBinding.rvThird.adapter=adapter
        mBinding.rvThird.layoutManager=LinearLayoutManager(this,
        RecyclerView.VERTICAL,false)
        // Fixed size tells RecyclerView that adapter content changes do not change its own size,
        // so it can skip a full relayout.
        mBinding.rvThird.setHasFixedSize(true)

       loadData()


    }

    private fun loadData() {
        // Clearing first keeps the list at six rows if loadData is ever called again.
        dataList.clear()

        // Header row
        dataList.add(RecordThirdItem(companyName = getString(R.string.company_name),
         personalInfo = getString(R.string.user_info_use),
            useFor = getString(R.string.use_for),
            useScenario = getString(R.string.use_scenario),
            collectMethod = getString(R.string.collect_method),
            privacyPolicy = getString(R.string.privacy_policy)))
        // Each cell is resolved from a string resource at load time, so the text follows the
        // current configuration's locale.
        dataList.add(RecordThirdItem(companyName = getString(R.string.third_company_youmeng),
        personalInfo = getString(R.string.third_user_info_youmeng),
            useFor = getString(R.string.third_use_for_youmeng),
            useScenario = getString(R.string.third_use_scenario_user_use),
            collectMethod = getString(R.string.third_collect_method_sdk),
            privacyPolicy = getString(R.string.third_privacy_policy_youmeng)
            ))
        dataList.add(RecordThirdItem(companyName = getString(R.string.third_company_jiguang),
        personalInfo =getString(R.string.third_user_info_jiguang),
            useFor = getString(R.string.third_use_for_jiguang),
            useScenario = getString(R.string.third_use_scenario_jiguang),
            collectMethod = getString(R.string.third_collect_method_sdk),
            privacyPolicy = getString(R.string.third_privacy_policy_jiguang)))
        dataList.add(RecordThirdItem(companyName = getString(R.string.third_company_alioss),
            personalInfo = getString(R.string.third_user_info_alioss),
            useFor =  getString(R.string.third_use_for_alioss),
            useScenario = getString(R.string.third_use_scenario_user_use),
            collectMethod = getString(R.string.third_collect_method_sdk),
            privacyPolicy = getString(R.string.third_privacy_policy_alioss)))
        dataList.add(RecordThirdItem(companyName =getString(R.string.third_company_baidu),
        personalInfo = getString(R.string.third_user_info_baidu),
            useFor = getString(R.string.third_use_for_baidu),
            useScenario = getString(R.string.third_use_scenario_user_use),
            collectMethod = getString(R.string.third_collect_method_sdk),
            privacyPolicy = getString(R.string.third_privacy_policy_baidu)))
        dataList.add(RecordThirdItem(companyName = getString(R.string.third_company_bugly),
        personalInfo = getString(R.string.third_user_info_bugly),
            useFor = getString(R.string.third_use_for_bugly),
            useScenario = getString(R.string.third_use_scenario_user_use),
            collectMethod = getString(R.string.third_collect_method_sdk),
            privacyPolicy = getString(R.string.third_privacy_policy_bugly)))

        // A full data set change is reported because every row was replaced at once.
        adapter.notifyDataSetChanged()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) button finishes the activity, but the event still goes to the superclass
        // and its result is returned.
        if (item.itemId== android.R.id.home){
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
