/*
 * Shows the closing screen after an account closure is submitted. It sets up the toolbar without a
 * home or up arrow, and it finishes itself when the confirm button is tapped.
 */
package com.qm.bitdata.proNew.business.user

import android.os.Bundle
import com.bradebex.library.adapter.util.FastClickUtils
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.databinding.ActivityCloseAccountResultBinding

class CloseAccountResultActivity : BaseAcyivity() {

    private lateinit var mBinding: ActivityCloseAccountResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCloseAccountResultBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        // With home and up hidden, the confirm button is the only way out of this screen shown on
        // the screen.
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)

        mBinding.tvBtnConfirm.setOnClickListener {
            // FastClickUtils drops quick repeat taps, so one burst of taps finishes the screen
            // only once.
            if (FastClickUtils.getInstance().isNotFastClick) {
                finish()
            }
        }
    }
}
