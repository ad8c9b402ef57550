/*
 * Handles the reply to a candy sign-in request. Status 200 reloads the user info and opens the
 * success dialog with the returned data, and any other status shows the server message as a toast
 * if it has one.
 */
package com.qm.bitdata.proNew.business.user

import android.text.TextUtils
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.modle.CandyTaskCompleteData
import com.qm.bitdata.pro.callback.DialogCallback
import okhttp3.Call
import okhttp3.Response

class UserInfoCandySignCallback(private val activity: UserInfoActivity): DialogCallback<BaseResponse<CandyTaskCompleteData>>(activity,true) {
    override fun onSuccess(modle: BaseResponse<CandyTaskCompleteData>?, call: Call?, response: Response?) {
        // A null reply ends handling quietly, with no toast.
        if (modle==null)return
        if (modle.status==200){
            activity.getUserInfo()
            val data= modle.data
            activity.showSignSuccessDialog(data)
        }else{
            if (!TextUtils.isEmpty(modle.message)){
                activity.showToast(modle.message)
            }
        }
    }
}
