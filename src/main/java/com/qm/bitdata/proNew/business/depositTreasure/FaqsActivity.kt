/*
 * Shows FAQ entries in a vertical RecyclerView: onCreate sets up the layout, toolbar and list,
 * then requests the entries once. A successful response is appended to dataList, which FaqsAdapter
 * shares, and the adapter redraws; failures become toasts.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.ActivityFaqsBinding
import com.qm.bitdata.pro.request.HomeRequest
import okhttp3.Call
import okhttp3.Response

class FaqsActivity : BaseAcyivity(){
    private lateinit var mBinding : ActivityFaqsBinding
    internal val dataList: MutableList<FaqsItem> = ArrayList()
    /**
     * Lazy, so it is built on first use in onCreate; it keeps dataList itself, so later additions
     * reach it directly.
     */
    internal val adapter: FaqsAdapter by lazy { FaqsAdapter(this, dataList) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityFaqsBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)

        // The RecyclerView's own size does not depend on how many entries it holds.
        mBinding.recyclerViewFaqs.setHasFixedSize(true)
        mBinding.recyclerViewFaqs.adapter = adapter
        mBinding.recyclerViewFaqs.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        getFaqsData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button closes the screen; the event still reaches the base handler.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getFaqsData(){
        HomeRequest.getInstance().getDcbFaqsList(this,null,
            object : DialogCallback<BaseResponse<List<FaqsItem>>?>(this, true) {
                override fun onSuccess(
                    t: BaseResponse<List<FaqsItem>>?,
                    call: Call?,
                    response: Response?
                ) {
                    t?.apply {
                        if (t.status == 200) {
                            // Appends rather than replaces, so entries are added on top of
                            // whatever dataList already holds.
                            dataList.addAll(t.data)
                            adapter.notifyDataSetChanged()
                        } else {
                            // A non-200 status with an empty message fails silently.
                            if (t.message.isNotEmpty()) {
                                showToast(t.message)
                            }
                        }
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    // Shown only if the exception has a message, after the base callback's own
                    // handling has run.
                    e?.message?.let { showToast(it) }
                }
            })
    }

}
