/*
 * Handles the reply to a profile-edit request. On status 200 with a non-empty avatar, it logs the
 * avatar, stores it under the "mAvatar" preference key and shows it as the head image, and any
 * other status shows a non-empty server message as a toast.
 */
package com.qm.bitdata.proNew.business.user

import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.SPUtils
import okhttp3.Call
import okhttp3.Response

class UserInfoEditUserInfoCallback(private val activity: UserInfoActivity, private val avatar:String): DialogCallback<BaseResponse<Any>>(activity,true){
    override fun onSuccess(modle: BaseResponse<Any>?, call: Call?, response: Response?) {
        // A null reply is dropped without feedback.
        if (null==modle)return
        if (modle.status==200){
            // With an empty avatar, a status-200 reply causes no visible change.
            if(avatar.isNotEmpty()){
                L.e(activity.TAG,"mAvatar:"+avatar)
                SPUtils.put(activity,"mAvatar",avatar)
                activity.showHeadImage(avatar)
            }
        }else{
            if (modle.message.isNotEmpty()) activity.showToast(modle.message)
        }
    }



}
