/*
 * Takes the picture library's compression result and logs the output path. When that path is
 * non-null, it hands it to the activity to upload.
 */
package com.qm.bitdata.proNew.business.user

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.qm.bitdata.pro.utils.L

class UserInfoPictureCallback(private val activity: UserInfoActivity): OnKeyValueResultCallbackListener {
    override fun onCallback(srcPath: String?, resultPath: String?) {
        L.e(activity.TAG, "pickPictureApi33_压缩: path->" + resultPath)
        if (resultPath != null) {
            activity.uploadImage(resultPath)
        }
    }
}
