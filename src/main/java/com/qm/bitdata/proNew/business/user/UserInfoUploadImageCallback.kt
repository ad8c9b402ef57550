/*
 * Handles the avatar upload reply. Status 200 stores the returned URL as the activity's head URL
 * and passes it to editUserInfo, and any other status shows a non-empty message as a toast. The
 * photo record count is incremented on every onSuccess call, whatever the status.
 */
package com.qm.bitdata.proNew.business.user

import android.text.TextUtils
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.request.UploadImageRes
import com.qm.bitdata.proNew.helpUtil.InfoRecordUtils
import okhttp3.Call
import okhttp3.Response

class UserInfoUploadImageCallback(private val activity: UserInfoActivity, context: BaseAcyivity): DialogCallback<BaseResponse<UploadImageRes>>(context,true) {
    override fun onSuccess(t: BaseResponse<UploadImageRes>, call: Call?, response: Response?) {
        if (t.status == 200) {
            // The URL is kept on the activity so sign-out can clear it later.
            activity.mHeadUrl = t.data.url
            activity.editUserInfo(t.data.url)
        } else {
            if (t.message.isNotEmpty()) {
                //显示错误信息
                activity.showToast(t.message)
            }
        }
        InfoRecordUtils.addPhotoRecordCount(activity)

    }

    /**
     * Network failures get the base handling first. Then, when a response exists and its HTTP
     * status message is non-empty, that message is shown as a toast.
     */
    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        if (response != null && !TextUtils.isEmpty(response.message)) {
            //显示错误信息
            activity.showToast(response.message)
        }
    }
}
