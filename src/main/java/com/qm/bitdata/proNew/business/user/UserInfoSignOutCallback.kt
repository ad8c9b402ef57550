/*
 * Handles the sign-out reply. On status 200 it shows the sign-out toast, clears the stored user
 * info, refetches the latest message, redraws the user view, clears the cached head URL and posts
 * a "login_out" event on the default EventBus. Any other status shows a non-empty server message
 * as a toast.
 */
package com.qm.bitdata.proNew.business.user

import android.text.TextUtils
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.utils.AppConstantUtils
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class UserInfoSignOutCallback(private val activity: UserInfoActivity):  DialogCallback<BaseResponse<Any>>(activity,false) {
    override fun onSuccess(modle: BaseResponse<Any>?, call: Call?, response: Response?) {
        if (modle==null)return
        if (modle.status==200){
            activity.showToast(activity.getString(R.string.sign_out))
            // Removal comes before setUserInfo so the view is redrawn from the cleared state.
            AppConstantUtils.removeUserInfo(activity)
            activity.getLastMessage()
            activity.setUserInfo()
            if (!TextUtils.isEmpty(activity.mHeadUrl)){
                activity.mHeadUrl=""
            }
            //通知其他页面已退出登录
            EventBus.getDefault().post(MessageEvent("login_out"))
        }else{
            if (!TextUtils.isEmpty(modle.message)) activity.showToast(modle.message)
        }
    }
}
