/*
 * Listens to the update dialog's two buttons, and either click dismisses it. The left button
 * starts the APK download and install only when code is 2. The right button always starts it,
 * after copying the version and link onto the activity.
 */
package com.qm.bitdata.proNew.business.user

import com.qm.bitdata.pro.business.home.modle.UpdateInfoModle
import com.qm.bitdata.pro.view.SelectCustomDialog

class UserInfoUpdateDialogListener (private val code:Int, private val dialog: SelectCustomDialog, private val activity: UserInfoActivity, private val modle: UpdateInfoModle): SelectCustomDialog.SelectOnclikLisener() {
    override fun leftClick() {
        // Any code other than 2 makes the left button a plain close.
        if (code==2){
            dialog.dismiss()
            activity.downLaodApkAndInstall(modle.version, modle.download_link)
        }else{
            dialog.dismiss()
        }
    }

    override fun rightClick() {
        dialog.dismiss()
        modle?.let { activity.mVersion=it.version
            activity.mDownload_link=it.download_link
            activity.downLaodApkAndInstall(activity.mVersion, activity.mDownload_link)
        }
    }
}
