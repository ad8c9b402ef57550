/*
 * Opens TxSlideValidateActivity through the Activity Result API and passes its ticket and randStr
 * back to a caller-supplied listener. The launcher is registered once, under the fixed key
 * "slideVerify", when the object is built. verify stores the callback and request code that the
 * result handler later reads.
 */
package com.qm.bitdata.proNew.helpUtil

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import com.qm.bitdata.proNew.business.TxSlideValidateActivity

class SlideVerifyUtilsV2(val context: Context, registry: ActivityResultRegistry) {

    private var resultCallback: OnVerifyListener?=null
    private var _requestCode=0

    /**
     * Only RESULT_OK with a data intent reaches the callback; a missing extra becomes an empty
     * string, and cancelled results are dropped without a call.
     */
    private val slideLauncher: ActivityResultLauncher<Intent> = registry.register(
        "slideVerify",
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intent->
                val ticket=intent.getStringExtra("ticket")?:""
                val randStr=intent.getStringExtra("randStr")?:""
                resultCallback?.onResult(_requestCode,ticket,randStr)
            }
        }
    }

    /**
     * Only one verification is tracked: a second call before the first result arrives replaces the
     * callback and request code that the result will use.
     */
    fun verify(requestCode: Int, callback: OnVerifyListener) {
        this.resultCallback = callback
        this._requestCode=requestCode
        slideLauncher.launch(Intent(context, TxSlideValidateActivity::class.java))
    }


    interface OnVerifyListener {
        fun onResult(requestCode: Int, ticket: String, randStr: String)
    }

}
