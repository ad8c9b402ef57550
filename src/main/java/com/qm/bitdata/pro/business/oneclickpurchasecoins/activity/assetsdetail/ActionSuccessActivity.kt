/*
 * Shows a full-screen confirmation page with a tip message from the caller and a confirm button
 * that closes it. Callers open it through the companion startActivity, which puts the tip in the
 * intent under Constant.KEY_PARAMS_1. onCreate reads the tip back, draws edge to edge with
 * light-bar appearance turned off, and pads the root by the system bar insets.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivityActionSuccessBinding

class ActionSuccessActivity : BaseAcyivity() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context,tips: String) {
            context.startActivity(
                Intent(
                    context, ActionSuccessActivity::class.java
                ).putExtra(Constant.KEY_PARAMS_1, tips)
            )
        }
    }

    private lateinit var mBinding: ActivityActionSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false
        mBinding = ActivityActionSuccessBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Edge-to-edge lets content draw under the system bars, so the root is padded by their
        // insets to keep the tip and button clear of them. Returning insets passes them on
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        val tips=intent.getStringExtra(Constant.KEY_PARAMS_1)
        // If the extra is missing, getStringExtra returns null and the tip shows as empty text.
        mBinding.tvTip.text=tips ?: ""
        initToolBar()
        mBinding.btnConfirm.setOnClickListener {
            finish()
        }
    }


    private fun initToolBar() {
        setStatusBarAndTextColor(mBinding.ivSuccess, R.color.white, true)
    }

}
