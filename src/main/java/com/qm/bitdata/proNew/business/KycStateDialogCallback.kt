/*
 * Turns the account-check response into navigation: when the status is 200, it serializes the
 * returned state model to JSON and starts UserAuthenticationActivity with it. Any other status
 * shows the server message as a toast. The activity passed in hosts the DialogCallback dialog and
 * also starts the next screen.
 */
package com.qm.bitdata.proNew.business

import android.content.Intent
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.utils.GsonConvertUtil
import com.qm.bitdata.pro.utils.L
import okhttp3.Call
import okhttp3.Response

/**
 * Handles the KYC state response for SecurityCenterV2Activity and the order screens, and opens the
 * authentication screen on success. needClose goes to it as "params_need_close".
 */
class KycStateDialogCallback @JvmOverloads constructor(
    private val activity: BaseAcyivity,
    private val needClose: Boolean = false
) : DialogCallback<BaseResponse<CheckUserStateModle>>(activity, true) {

    override fun onSuccess(
        model: BaseResponse<CheckUserStateModle>?,
        call: Call,
        response: Response
    ) {
        // A null model does nothing, so no screen opens and no toast is shown.
        model?.let {
            try {
                if (it.status == 200) {
                    val intent = Intent(activity, UserAuthenticationActivity::class.java)
                    intent.putExtra(UserAuthenticationActivity.PARAMS_NEED_CLOSE, needClose)
                    // The model goes across as a JSON string under "stateModle", so the receiving
                    // screen has to parse it back from that key.
                    intent.putExtra("stateModle", GsonConvertUtil.toJson(it.data))
                    activity.startActivity(intent)
                } else {
                    activity.showToast(it.message)
                }
            } catch (exception: Exception) {
                // Any exception while building or starting the intent ends in a generic toast and
                // a log line instead of escaping the callback.
                activity.showToast(activity.getString(R.string.no_intent))
                L.e(exception.toString())
            }
        }
    }
}
