/*
 * Handles the user-info fetch. Status 200 stores the returned LoginModle through AppConstantUtils
 * and has the activity redraw itself. Code 20106 opens LoginRegistActivity. On a network error,
 * after the base handling, the update row's right-hand text is set to the current-version label.
 */
package com.qm.bitdata.proNew.business.user

import android.content.Intent
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.business.user.modle.LoginModle
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.HeaderUtils
import okhttp3.Call
import okhttp3.Response

class UserInfoGetUserInfoCallback(private val activity: UserInfoActivity): DialogCallback<BaseResponse<LoginModle>>(activity,false) {
    override fun onSuccess(modle: BaseResponse<LoginModle>?, call: Call?, response: Response?) {
        if (null == modle) return
        if (modle.status == 200) {
            // setUserInfo takes no argument, so the data is stored first for it to read.
            AppConstantUtils.addUserInfo(modle.data, activity)
            activity.setUserInfo()
        } else {
            // Any other non-200 code is ignored silently.
            if (modle.code == 20106) {
                activity.startActivity(Intent(activity, LoginRegistActivity::class.java))
            }
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        // Joins the string resource, " V" and the installed version name, so a version name of
        // 2.5.0 ends the label with " V2.5.0".
        val ss = activity.getString(R.string.current_version) + " V" + HeaderUtils.getVersionName(activity)
        activity.mBinding.uizUpdate.binding.tvRight.text = ss
    }
}
