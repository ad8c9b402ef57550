/*
 * Receives the latest-message reply and saves its data through AppConstantUtils only when the
 * status is 200. Null replies and other statuses are ignored without feedback.
 */
package com.qm.bitdata.proNew.business.user

import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.modle.LastMessageModle
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.utils.AppConstantUtils
import okhttp3.Call
import okhttp3.Response

class UserInfoLastMessageCallback(val activity: UserInfoActivity): DialogCallback<BaseResponse<LastMessageModle>>(activity,false) {
    override fun onSuccess(modle: BaseResponse<LastMessageModle>?, call: Call?, response: Response?) {
        // let skips the whole block when the reply is null.
        modle?.let {
            if (it.status==200){
                AppConstantUtils.saveNewMessageInfo(activity,it.data)
                return
            }

        }
    }
}
