/*
 * Shows a screen reached after an income transfer and lets the user jump to the detail page of one
 * coin. On creation it reads the coin id from the launching intent, wires the view-now button,
 * then fetches the user's asset list into coinCoinList. The button searches that list for the
 * entry whose coinbase_id matches the id, so it only opens a detail screen once the fetch has
 * filled the list. When no login token exists or the server answers 60002, a token listener is set
 * before login is requested, so the fetch runs again afterwards.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.CoinCoinDetailActivity
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.ActivityDcbIncomeTransferSuccessBinding
import com.qm.bitdata.pro.request.HomeRequest
import java.io.Serializable
import java.util.ArrayList
import okhttp3.Call
import okhttp3.Response

class DcbIncomeTransferSuccessActivity : BaseAcyivity() {

    companion object {
        /**
         * The coin id travels as the "coinId" string extra, which onCreate reads back.
         */
        fun startActivity(context: Context, coinId: String) {
            val intent = Intent(context, DcbIncomeTransferSuccessActivity::class.java)
            intent.putExtra("coinId", coinId)
            context.startActivity(intent)
        }
    }

    private lateinit var mBinding: ActivityDcbIncomeTransferSuccessBinding
    private var coinId: String = ""

    /**
     * Starts empty and is filled only by a successful fetch; entries are appended and never
     * cleared, so a repeated fetch adds them again.
     */
    val coinCoinList: MutableList<AssetsDetailCionBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDcbIncomeTransferSuccessBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        coinId = intent.getStringExtra("coinId").orEmpty()

        //去查看
        mBinding.tvBtnViewNow.apply {
            setOnClickListener {
                // Ignores taps that FastClickUtils counts as too quick after the previous one.
                if (FastClickUtils.getInstance().isNotFastClick) {
                    var bean: AssetsDetailCionBean? = null
                    // Scans the whole list without stopping, so if several entries share the coin
                    // id, the last one wins.
                    for (bean1 in coinCoinList) {
                        if (bean1.coinbase_id.equals(coinId)) bean = bean1
                    }
                    // With no match, or before the list is loaded, no detail screen opens, but the
                    // activity still finishes below.
                    bean?.apply {
                        val intent = Intent(context, CoinCoinDetailActivity::class.java)
                        intent.putExtra("assetsDetailCionBean", this as Serializable)
                        startActivity(intent)
                    }
                    finish()
                }
            }
        }

        getCoinCoinList()

    }

    private fun getCoinCoinList() {
        val callback = object : DialogCallback<BaseResponse<List<AssetsDetailCionBean>>>(this@DcbIncomeTransferSuccessActivity, true) {
            override fun onSuccess(
                t: BaseResponse<List<AssetsDetailCionBean>>?,
                call: Call?,
                response: Response?
            ) {
                // A null response body is dropped without any message.
                if (t == null) return
                // Success is judged by status, while the error branches check code.
                if (t.status == 200) {
                    coinCoinList.addAll(t.data)
                } else if (60002 == t.code) {
                    setOnUserTokenListener {  // 登陆成功 重新请求
                        getCoinCoinList()
                    }
                    getAccountUserLogin()
                } else if (t.code == 20106) {
                    val intent = Intent(this@DcbIncomeTransferSuccessActivity, LoginRegistActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    val result: String = t.message
                    // Blank server messages produce no toast.
                    if (result.isNotEmpty()) {
                        showToast(t.message)
                    }
                }
            }
        }
        val accountUserLogin = ConstantInstance.getInstance().accountUserLogin
        // Without a stored token no request is sent; it first obtains one, then retries through
        // the listener.
        if (!accountUserLogin.isNullOrEmpty()) {
            val params = HttpParams()
            params.put("token", ConstantInstance.getInstance().accountUserLogin)
            HomeRequest.getInstance().getSuperexAssetsList(this, params, callback)
        } else {
            setOnUserTokenListener {  // 登陆成功 重新请求
                getCoinCoinList()
            }
            getAccountUserLogin()
        }
    }

}
