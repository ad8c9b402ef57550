/*
 * Lets the user pick a reason for closing the account, either one of four preset reasons in a list
 * or a free-text "other" reason, and then fetches the account's close status before opening the
 * next close-account screen. Picking a preset item shows a confirm dialog whose continue button
 * goes straight to the status check. The other reason enables the page's continue button only when
 * its text is 20 to 100 characters. closeType is the shared state: every selection path writes it
 * and checkAccountStatus reads it when building the page params.
 */
package com.qm.bitdata.proNew.business.user

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.ActivityCloseAccountReasonBinding
import com.qm.bitdata.pro.databinding.ReasonCloseConfirmDialogBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.pro.view.CustomDialog
import com.qm.bitdata.proNew.business.user.bean.CloseAccountStatus
import com.qm.bitdata.proNew.business.user.bean.ClosePageParams
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.app.Dialog

class CloseAccountReasonActivity : BaseAcyivity() {

    lateinit var mBinding: ActivityCloseAccountReasonBinding
    private lateinit var reasonAdapter: CloseAccountReasonAdapter
    private val normalReasonList = mutableListOf<CloseReasonItem>()

    /**
     * Set to the tapped item's closeType on a list click, to "5" by the other-reason row, and back
     * to "0" by resetUIStatus.
     */
    var closeType = "0"//0 未选择，1-4 常规原因，5 其他原因
    /**
     * Inflated once in onCreate and reused; showConfirmDialog only rewrites its title and message.
     */
    private lateinit var dialogBinding: ReasonCloseConfirmDialogBinding
    /**
     * Created on the first confirm dialog and then kept, so later shows reuse the same Dialog
     * around the same binding root.
     */
    private var reasonDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCloseAccountReasonBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        initNormalReasonView()

        // Choosing the other reason clears the text, which runs the watcher (count 0, continue
        // disabled), and deselects every preset row so only one choice looks selected.
        mBinding.llayOtherReasonRoot.setOnClickListener {
            closeType = "5"
            mBinding.etReason.setText("")
            mBinding.ivOtherReasonSelect.setImageResource(R.mipmap.ic_circle_selected)
            mBinding.clOtherReason.visibility = View.VISIBLE
            reasonAdapter.clearSelect()
        }

        mBinding.tvBtnContinue.setOnClickListener {
            // Proceeds only when FastClickUtils reports this tap is not a fast repeat.
            if (FastClickUtils.getInstance().isNotFastClick) {
                checkAccountStatus()
            }
        }

        mBinding.etReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mBinding.tvCount.text = "${s?.length}"
                // The range is inclusive, so 19 characters keeps continue disabled, while 20 or
                // 100 enable it and 101 disables it again; a null text counts as 0.
                mBinding.tvBtnContinue.isEnabled = (s?.length ?: 0) in 20..100
                // The error shows for any length outside the range, including the empty text left
                // after a reset.
                if (s != null) {
                    if (s.length in 20..100) {
                        mBinding.tvOtherError.visibility = View.GONE
                    } else mBinding.tvOtherError.visibility = View.VISIBLE
                }
            }
        })

        dialogBinding = ReasonCloseConfirmDialogBinding.inflate(layoutInflater)
        // Continuing from the dialog starts the status check directly, so a preset reason never
        // needs the page's continue button; closeType was already set by the item click.
        dialogBinding.tvContinue.setOnClickListener {
            reasonDialog?.cancel()
            checkAccountStatus()
        }
        // Cancel and close both undo the choice through resetUIStatus, so dismissing the dialog
        // leaves nothing selected and continue disabled.
        dialogBinding.tvCancel.setOnClickListener {
            resetUIStatus()
            reasonDialog?.cancel()
        }
        dialogBinding.llayClose.setOnClickListener {
            resetUIStatus()
            reasonDialog?.cancel()
        }
    }

    /**
     * Returns the page to the "0" state: no preset row selected, other-reason area hidden and
     * empty, continue disabled.
     */
    private fun resetUIStatus() {
        closeType = "0"
        reasonAdapter.clearSelect()
        mBinding.ivOtherReasonSelect.setImageResource(R.mipmap.ic_circle_unselect)
        mBinding.clOtherReason.visibility = View.GONE
        mBinding.etReason.setText("")
        mBinding.tvBtnContinue.isEnabled = false
    }

    /**
     * Without a login token it registers itself as the token listener, requests a token and
     * returns, so the check runs again once a token arrives.
     */
    private fun checkAccountStatus() {
        showLoading()
        val token = ConstantInstance.getInstance().accountUserLogin
        if (token.isNullOrEmpty()) {
            setOnUserTokenListener { checkAccountStatus() }
            getAccountUserLogin()
            return
        }

        // The token is the only request parameter.
        UserRequest.getInstance().getCloseAccountStatus(
            this,
            HttpParams("token", ConstantInstance.getInstance().accountUserLogin),
            object : DialogCallback<BaseResponse<CloseAccountStatus>>(this, false) {
                override fun onSuccess(
                    t: BaseResponse<CloseAccountStatus>?,
                    call: Call?,
                    response: Response?,
                ) {
                    dismissLoading()
                    t?.apply {
                        // Only status 200 leads to the next screen; any other status just toasts
                        // the server message when it is not empty.
                        if (status == 200) {
                            // Phone, email and balance come from the response; the free text is
                            // passed only for closeType "5" and is null for preset reasons.
                            val params = ClosePageParams(
                                t.data.phone,
                                t.data.email,
                                t.data.balance,
                                closeType,
                                if (closeType == "5") {
                                    mBinding.etReason.text.toString()
                                } else null,
                            )
                            CloseAccountActivity.startActivity(this@CloseAccountReasonActivity, params)

                        } else {
                            if (!TextUtils.isEmpty(message))
                                showToast(message)
                        }
                    }
                }
            })
    }

    /**
     * Builds four preset items with closeType "1" to "4", all sharing one tip title, each with its
     * own tip message, none selected.
     */
    private fun initNormalReasonView() {
        val title = getString(R.string.reason_tip_title)

        normalReasonList.add(CloseReasonItem("1", getString(R.string.reason_1), title, getString(R.string.reason_1_tip_msg), false))
        normalReasonList.add(CloseReasonItem("2", getString(R.string.reason_2), title, getString(R.string.reason_2_tip_msg), false))
        normalReasonList.add(CloseReasonItem("3", getString(R.string.reason_3), title, getString(R.string.reason_3_tip_msg), false))
        normalReasonList.add(CloseReasonItem("4", getString(R.string.reason_4), title, getString(R.string.reason_4_tip_msg), false))

        reasonAdapter = CloseAccountReasonAdapter(this, normalReasonList)
        // The handler hides and clears the other reason, shows the item's tip in the confirm
        // dialog, enables continue and records closeType; the adapter then marks the row selected.
        reasonAdapter.itemClick = object : CloseAccountReasonAdapter.ItemClick {
            override fun onItemClick(position: Int, item: CloseReasonItem) {
                mBinding.ivOtherReasonSelect.setImageResource(R.mipmap.ic_circle_unselect)
                mBinding.clOtherReason.visibility = View.GONE
                mBinding.etReason.setText("")
                showConfirmDialog(item.tipTitle, item.tipContent)
                mBinding.tvBtnContinue.isEnabled = true
                closeType = item.closeType
            }
        }
        mBinding.recyclerViewCloseAccount.adapter = reasonAdapter
        mBinding.recyclerViewCloseAccount.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The list never changes size after setup, so a fixed size is kept.
        mBinding.recyclerViewCloseAccount.setHasFixedSize(true)
    }

    /**
     * Any of these three messages closes the screen; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun Event(messageEvent: MessageEvent) {
        if (messageEvent.message == "assetsDetailFragment") {
            finish()
        }
        if (messageEvent.message == "msg_close_account_success") {
            finish()
        }

        if (messageEvent.message == "msg_need_finish_close_account") {
            finish()
        }
    }

    private fun showConfirmDialog(title: String?, msg: String?) {
        dialogBinding.apply {
            tvTitle.text = title
            tvMsg.text = msg
        }
        // The dialog is built only once, since dialogBinding.root can belong to one dialog at a
        // time.
        if (reasonDialog == null)
            reasonDialog = CustomDialog.showNotShowDialog(this, dialogBinding.root, false)
        reasonDialog?.show()
    }

    /**
     * Home closes the screen, and the item is still passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
