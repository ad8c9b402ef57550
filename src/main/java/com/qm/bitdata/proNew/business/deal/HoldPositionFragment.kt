/*
 * Shows the hold-position page by inflating its layout; initData loads nothing, so the view holds
 * only what the layout itself defines.
 */
package com.qm.bitdata.proNew.business.deal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.databinding.FragmentHoldPositionBinding

/**
 * 持仓
 */
class HoldPositionFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun getInstance(): HoldPositionFragment {
            return HoldPositionFragment()
        }
    }

    private lateinit var mBinding: FragmentHoldPositionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's layoutInflater instead of the nullable inflater argument, and leaves
        // attaching the root to the caller.
        mBinding = FragmentHoldPositionBinding.inflate(layoutInflater, container, false)
        return mBinding.root
    }

    override fun initData() {

    }

}
