/*
 * Shows a pull-to-refresh list of deposit products with an optional scrolling message banner, and
 * routes item taps to login, details or subscription screens. Each refresh calls getData and
 * refreshMessageTip. getData sends the filters held in selectCoinId and selectStatus, and those
 * fields are set by the filter dialog. Tapping a purchasable item first fetches the user's state.
 * A level of 3 or more opens the subscribe screen, and a lower level shows the verification
 * dialog. EventBus messages re-run the refresh or update the title.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.business.user.activity.MessageDetailActivity
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.ActivityDepositTreasureBinding
import com.qm.bitdata.pro.databinding.AuthTipDialogBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.HomeRequest
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.GsonConvertUtil
import com.qm.bitdata.pro.view.CustomDialog
import com.qm.bitdata.proNew.business.view.DcbSelectDialog
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DepositTreasureActivity : BaseAcyivity() {
    lateinit var mBinding: ActivityDepositTreasureBinding
    /**
     * This list is shared with the adapter and changed in place, followed by notifyDataSetChanged.
     * Assigning a new list would leave the adapter showing the old one.
     */
    val dataList = mutableListOf<DepositTreasureItem>()
    val mAdapter by lazy { DepositTreasureAdapter(this, dataList) }
    /**
     * An empty string means no filter, so getData leaves the matching request parameter out.
     */
    private var selectCoinId = ""
    private var selectStatus = ""
    private var dialog: DcbSelectDialog? = null
    /**
     * This dialog is built once in initView. getCheckStatus shows it later, so initView must run
     * before any item tap.
     */
    lateinit var authDialog: Dialog
    private lateinit var authTipDialogBinding: AuthTipDialogBinding
    /**
     * This holds the latest user-state response. The dialog's next button passes it on as JSON.
     */
    var checkStatusData: CheckUserStateModle? = null
    var messageTip: MessageTip? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDepositTreasureBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        mBinding.tvTitle.text = ConstantInstance.getInstance().dcbConfig.name
        // A marquee TextView scrolls only while selected.
        mBinding.tvMarquee.isSelected = true
        initView()

    }

    private fun initView() {
        authTipDialogBinding = AuthTipDialogBinding.inflate(LayoutInflater.from(this))
        authDialog = CustomDialog.showNotShowDialog(this, authTipDialogBinding.root, false)
        authTipDialogBinding.tvCancel.setOnClickListener { authDialog.dismiss() }
        // Forwards the stored state under "stateModle" and closes this screen. If no state has
        // been fetched yet, the tap only dismisses the dialog.
        authTipDialogBinding.tvNext.setOnClickListener {
            authDialog.dismiss()
            if (checkStatusData != null) {
                val intent = Intent(this, UserAuthenticationActivity::class.java)
                intent.putExtra("stateModle", GsonConvertUtil.toJson(checkStatusData))
                startActivity(intent)
                finish()
            }
        }
        // Opens the banner's url. FastClickUtils drops rapid repeat taps so the detail screen is
        // not launched twice.
        mBinding.llayInfo.setOnClickListener {
            if (messageTip != null) {
                if (FastClickUtils.getInstance().isNotFastClick) {
                    val intent = Intent(this, MessageDetailActivity::class.java)
                    intent.putExtra("url", messageTip!!.url)
                    startActivity(intent)
                }
            }
        }

        mAdapter.clickListener = object : DepositTreasureAdapter.ItemClick {
            override fun onItemClick(position: Int, item: DepositTreasureItem) {
                // A signed-out user is sent to login, and this screen is finished rather than kept
                // in the back stack.
                if (!AppConstantUtils.isLogin(this@DepositTreasureActivity)) {
                    startActivity(
                        Intent(
                            this@DepositTreasureActivity,
                            LoginRegistActivity::class.java
                        )
                    )
                    finish()
                } else {
                    // Items of type 2 open their fund details directly. Every other type goes
                    // through the user-state check before subscribing.
                    if (item.type == 2) {
                        //查看详情列表
                        DepositFundDetailsActivity.startActivity(
                            this@DepositTreasureActivity,
                            item.id
                        )
                    } else {
                        //订购宝
                        getCheckStatus(item)
                    }
                }
            }
        }
        // Only pull-to-refresh is enabled, with no paging, so each refresh replaces the whole
        // list.
        mBinding.smartRefresh.setEnableAutoLoadMore(false)
        mBinding.smartRefresh.setEnableRefresh(true)
        mBinding.smartRefresh.setEnableLoadMore(false)
        mBinding.smartRefresh.setEnableScrollContentWhenRefreshed(false)
        mBinding.recyclerViewTreasure.adapter = mAdapter
        mBinding.recyclerViewTreasure.setHasFixedSize(true)
        mBinding.recyclerViewTreasure.layoutManager = LinearLayoutManager(this)
        // A refresh reloads the product list and the banner together.
        mBinding.smartRefresh.setOnRefreshListener {
            getData()
            refreshMessageTip()
        }
        // autoRefresh fires the refresh listener above, so the first load of data happens here.
        mBinding.smartRefresh.autoRefresh()
    }

    private fun refreshMessageTip() {
        val callback = object : DialogCallback<BaseResponse<MessageTip>>(this, false) {
            override fun onSuccess(
                t: BaseResponse<MessageTip>?,
                call: Call?,
                response: Response?
            ) {
                // A null or non-200 response leaves the banner as it was. A null data field also
                // leaves it unchanged.
                if (t == null || t.status != 200) return
                messageTip = t.data
                if (messageTip != null) {
                    // A missing or empty summary hides the banner, and a non-empty one shows it as
                    // marquee text.
                    if (!messageTip!!.summary.isNullOrEmpty()) {
                        mBinding.llayInfo.visibility = View.VISIBLE
                        mBinding.tvMarquee.text = messageTip!!.summary
                    } else {
                        mBinding.llayInfo.visibility = View.GONE
                    }
                }
            }
        }
        HomeRequest.getInstance().getDcbProductMessage(this, null, callback)
    }

    private fun getCheckStatus(item: DepositTreasureItem) {
        val callback = object : DialogCallback<BaseResponse<CheckUserStateModle>>(this, true) {
            override fun onSuccess(
                t: BaseResponse<CheckUserStateModle>?,
                call: Call?,
                response: Response?
            ) {
                if (t == null || t.status != 200) return
                checkStatusData = t.data
                // For example, level 3 or 4 opens the subscribe screen with the item and coin ids
                // as strings, while level 2 shows the verification dialog. The isShowing check
                // stops a second tap from showing it again.
                if (t.data.level >= 3) {
                    //状态判断
                    SubscribeTreasureActivity.startActivity(
                        this@DepositTreasureActivity,
                        item.id.toString(),
                        item.coin_id.toString()
                    )
                } else {
                    if (!authDialog.isShowing) {
                        authDialog.show()
                    }
                }
            }
        }
        UserRequest.getInstance().getCheckState(this, null, callback)
    }

    /**
     * This handler runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // A successful subscription reloads the list through the refresh listener. A settings
        // update re-reads the configured title.
        if (event.message == "msg_dcb_subscribe_success") {
            mBinding.smartRefresh.autoRefresh()
        } else if (event.message == "msg_system_setting_updated") {
            mBinding.tvTitle.text = ConstantInstance.getInstance().dcbConfig.name
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_filter, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The filter item toggles the selection dialog and returns true to consume the tap.
        if (item.itemId == R.id.menuFilter) {
            showSelectDialog()
            return true
        }
        // Home finishes the screen but still falls through to the superclass handler.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showSelectDialog() {
        // The dialog is created once and then reused. Confirming stores the chosen coin and
        // status, then refreshes, so getData sends them.
        if (dialog == null) {
            dialog = DcbSelectDialog(this)
            dialog!!.clickListener = object : DcbSelectDialog.SelectItemClick {
                override fun onConfirm(coinType: String, status: String) {
                    selectCoinId = coinType
                    selectStatus = status
                    mBinding.smartRefresh.autoRefresh()
                }

            }
        }
        if (dialog != null) {
            // A second menu tap closes an open dialog. Opening it first restores the current
            // filters so it reflects what is applied.
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            } else {
                dialog!!.setCurrentSelect(selectCoinId, selectStatus)
                dialog!!.show()
            }
        }
    }


    private fun getData() {
        val callback = object : DialogCallback<BaseResponse<List<DepositTreasureItem>>>(this, false) {
            override fun onSuccess(
                t: BaseResponse<List<DepositTreasureItem>>?,
                call: Call?,
                response: Response?
            ) {
                // The list is cleared before the status check, so a null or non-200 response
                // leaves an empty list and shows the empty view.
                dataList.clear()
                // Stops the refresh indicator whether or not the response succeeded.
                mBinding.smartRefresh.finishRefresh()
                if (t != null && t.status == 200) {
                    dataList.addAll(t.data)
                }
                // The empty view and the list are shown as opposites, based on whether any items
                // remain.
                mBinding.defaultViewNew.visibility = if (dataList.isNotEmpty()) View.GONE else View.VISIBLE
                mBinding.recyclerViewTreasure.visibility = if (dataList.isEmpty()) View.GONE else View.VISIBLE
                mAdapter.notifyDataSetChanged()
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                mBinding.smartRefresh.finishRefresh()
                // On a request error the list is emptied as well, so stale items from the previous
                // load do not stay on screen.
                dataList.clear()
                mBinding.defaultViewNew.visibility = if (dataList.isNotEmpty()) View.GONE else View.VISIBLE
                mBinding.recyclerViewTreasure.visibility = if (dataList.isEmpty()) View.GONE else View.VISIBLE
                mAdapter.notifyDataSetChanged()
            }


        }

        // For example, selectCoinId "5" with an empty selectStatus sends only coin_id=5, and
        // leaving both empty sends no filter parameters.
        val params = HttpParams()
        if (selectCoinId.isNotEmpty()) {
            params.put("coin_id", selectCoinId)
        }
        if (selectStatus.isNotEmpty()) {
            params.put("status", selectStatus)
        }
        HomeRequest.getInstance().getDcbDataList(this, params, callback)
    }
}
