/*
 * Handles the fund-list response for FundInOutBillboardFragment. On success or error it writes
 * straight into that fragment's binding, isLoading flag, dataList and adapter. A successful
 * response replaces the list shown instead of adding to it.
 */
package com.qm.bitdata.proNew.business.home

import android.app.Activity
import android.util.Log
import android.view.View
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.home.modle.HomeListModle
import com.qm.bitdata.pro.callback.DialogCallback
import okhttp3.Call
import okhttp3.Response

class FundInOutDialogCallback(
        private val fragment:FundInOutBillboardFragment,
        activity: Activity) : DialogCallback<BaseResponse<List<HomeListModle>>>(activity,false) {

    override fun onSuccess(modle: BaseResponse<List<HomeListModle>>?, call: Call?, response: Response?) {
        // The overlay is hidden and the flag cleared before the status check, so a failed status
        // or a null model still ends the loading state.
        fragment.mBinding.llayLoading.visibility = View.GONE
        fragment.isLoading = false
        if (modle != null) {
            if (modle.status == 200) {
                // On status 200, the whole list is replaced by the returned page and redrawn.
                fragment.dataList.clear()
                fragment.dataList.addAll(modle.data)
                fragment.adapter.notifyDataSetChanged()
                Log.e("FundInOut", "onSuccess: ${modle.data.size}")
                return
            }

            // For any other status, a non-empty server message is shown as a toast; a null model
            // ends here silently.
            if (modle.message.isNotEmpty()) {
                fragment.showToast(modle.message)
            }
        }
    }

    /**
     * Runs the base error handling first, then ends the loading state just as onSuccess does.
     */
    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        fragment.isLoading = false
        fragment.mBinding.llayLoading.visibility = View.GONE
    }
}
