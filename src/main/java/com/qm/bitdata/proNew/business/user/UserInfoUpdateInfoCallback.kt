/*
 * Passes the update info from a status-200 reply to the activity's update layout. A null reply,
 * another status or null data does nothing.
 */
package com.qm.bitdata.proNew.business.user

import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.home.modle.UpdateInfoModle
import com.qm.bitdata.pro.callback.DialogCallback
import okhttp3.Call
import okhttp3.Response

class UserInfoUpdateInfoCallback(private val activity: UserInfoActivity): DialogCallback<BaseResponse<UpdateInfoModle>>(activity,false) {
    override fun onSuccess(modle: BaseResponse<UpdateInfoModle>?, call: Call?, response: Response?) {
        if (null==modle)return
        // No message is shown for failures here, unlike the edit and sign-out callbacks.
        if(modle.status==200){
            modle.data?.let {
                activity.setUpdateLayout(it)
            }
        }
    }
}
