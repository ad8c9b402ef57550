/*
 * Opens the online customer-service chat in an in-app web screen and tags the session with an id
 * and a display name.
 */
package com.qm.bitdata.proNew.helpUtil

import android.content.Context
import android.net.Uri
import com.blankj.utilcode.util.DeviceUtils
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.proNew.business.AgentWebActivity

object ChatUtils {


    @JvmStatic
    fun openOnLineService(context: Context) {
        val isLogin = AppConstantUtils.isLogin(context)
        // Logged-in users are identified by their account id, and guests by the device's Android
        // ID.
        val uid =if (isLogin) AppConstantUtils.getIdView(context) else DeviceUtils.getAndroidID()
        // The name becomes "nick(uid)", or just the uid when the nickname is empty, and guests get
        // the "游-" prefix.
        val nickName = if(isLogin){
            val nickNameView = AppConstantUtils.getNickNameView(context)
            if (nickNameView.isNotEmpty()) "$nickNameView($uid)" else uid
        }else "游-$uid"
        openOnLineService(context, uid, nickName)
    }

    /**
     * Callers may pass their own id, name and page title, and the title defaults to the
     * online_service string.
     */
    fun openOnLineService(
        context: Context,
        uid: String,
        nickName: String,
        title: String = context.getString(R.string.online_service)
    ) {
        // Query values are encoded so that characters like '&' or '#' in a nickname cannot break the URL
        val url = "https://intelcc-user.icsoc.net/?channelKey=YOUR_CHANNEL_KEY&init=1&thirdId=${Uri.encode(uid)}&username=${Uri.encode(nickName)}"
        AgentWebActivity.startActivity(context,url,title)
    }

}
