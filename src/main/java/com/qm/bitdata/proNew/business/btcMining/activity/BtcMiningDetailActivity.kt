/*
 * Shows one mining product, lets the user choose a quantity and starts the order flow. onCreate
 * reads the product id and item name from the intent and requests the product detail. The response
 * is kept in detailBean, which the quantity limits, calculate and checkStatusPreOrder all depend
 * on. The quantity lives in mAmount. The amount field and the add and minus buttons change it,
 * keep it between the product's minimum and maximum, and rerun calculate to refresh the total hash
 * rate and price. Submitting runs a pre-order check: a result of type 0 opens the confirm page,
 * and any other type opens a reused tip dialog whose button leads to authentication, payment, a
 * funds transfer or a camera-based video and face check.
 */
package com.qm.bitdata.proNew.business.btcMining.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import cn.jpush.im.android.api.JMessageClient
import com.google.gson.reflect.TypeToken
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.home.activity.ConversationListActivity
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FundsTransferActivity
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity
import com.qm.bitdata.pro.business.user.activity.VideoFirstActivity
import com.qm.bitdata.pro.business.user.event.VideoFinishEvent
import com.qm.bitdata.pro.business.user.modle.AliFaceToken
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle
import com.qm.bitdata.pro.business.user.modle.OnlineServiceBaseInfoModle
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivityBtcMiningDetailBinding
import com.qm.bitdata.pro.databinding.HashRateOrderTipsBinding
import com.qm.bitdata.pro.facelivestill.BDFaceCheckManager
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.partner.modle.PlaceOrderBean
import com.qm.bitdata.pro.request.PartnerRequest
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.GsonConvertUtil
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.PermissionUtils
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.pro.view.CustomDialog
import com.qm.bitdata.pro.view.FlowLayoutManager
import com.qm.bitdata.pro.view.FundManager.ChatAndBuyView
import com.qm.bitdata.proNew.business.btcMining.adapter.MiningProductImageAdapter
import com.qm.bitdata.proNew.business.btcMining.adapter.MiningTagAdapter
import com.qm.bitdata.proNew.business.btcMining.bean.MiningConfirmData
import com.qm.bitdata.proNew.business.btcMining.bean.ProductDetailBean
import com.qm.bitdata.proNew.helpUtil.InfoRecordUtils
import com.zhpan.bannerview.utils.BannerUtils
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable
import java.math.BigDecimal
import java.util.Locale

/**
 * Implements PermissionUtils.PermissionCallbacks so that the camera request made from the type 7
 * dialog button comes back to onPermissionsGranted.
 */
class BtcMiningDetailActivity : BaseAcyivity(), PermissionUtils.PermissionCallbacks {
    private lateinit var mBinding: ActivityBtcMiningDetailBinding
    /**
     * Log tag used by every L.e call in this class.
     */
    val TAG = BtcMiningDetailActivity::class.java.simpleName
    private var productId = ""      //产品的Id
    private var itemName = ""       //产品名称

    /**
     * Replaced in onCreate by the stored "language" preference, falling back to the device locale;
     * loadDataToUI uses it to pick which product name to show.
     */
    private var curLanguage = "zh"
    /**
     * Created on the first get-token response with auth_type "3" and reused afterwards;
     * bdCheckUser uploads its saved image file.
     */
    internal var bdFaceCheckManager: BDFaceCheckManager? = null
    /**
     * The dialog binding and the dialog are built together on the first showCheckResultDialog
     * call, then reused for every later check result.
     */
    private var mTipDialogBinding: HashRateOrderTipsBinding? = null
    private var mTipDialog: Dialog? = null
    /**
     * The type of the last check result shown. The right-button listener is attached only once, so
     * it reads this field instead of the parameter of the call that created it.
     */
    private var currentType = 0
    /**
     * Null until the detail request succeeds. While it is null, calculate, the min and max limits,
     * the add and minus buttons and the pre-order check all do nothing.
     */
    internal var detailBean: ProductDetailBean? = null
    /**
     * Data from the last successful pre-order check. Type 4 uses its order_id, and a face check
     * result is acted on only when this is set.
     */
    internal var orderBean: PlaceOrderBean? = null
    private var mOnlineServiceBaseInfo: OnlineServiceBaseInfoModle? = null
    /**
     * USER_ONLINE_INFO, USER_ONLINE_QUICK_CATEGORY and USER_INFO_GET_TOKEN are request codes
     * passed to httpRequest and matched in onSuccess(modle, what) to tell the responses apart.
     */
    private val USER_ONLINE_INFO = 1
    private val USER_ONLINE_QUICK_CATEGORY = 2
    /**
     * Current quantity. It becomes 0 when the amount field is emptied and is otherwise the field's
     * integer value.
     */
    private var mAmount = 1
    private var priceTotal = BigDecimal(0)
    private val tagList = mutableListOf<String>()
    private val tagAdapter = MiningTagAdapter(tagList)
    private val USER_INFO_GET_TOKEN = 3
    /**
     * mAmount times the product's computing_power, recomputed by calculate and passed to the
     * confirm page.
     */
    private var totalHashRate = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityBtcMiningDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)

        //接收参数
        productId = intent.getStringExtra(PARMS_PRODUCT_ID) ?: ""
        itemName = intent.getStringExtra(PARMS_ITEM_NAME) ?: ""
        // The preference value is cast to String, so the stored "language" entry must be a string.
        curLanguage = SPUtils.get(
            context,
            "language",
            Locale.getDefault().language.toString()
        ) as String

        // All listeners are attached before the detail is loaded, so the amount setText in
        // loadDataToUI already passes through the text watcher.
        initUI()

    }

    private fun initUI() {
        mBinding.etPayAccount.setText(getString(R.string.assets_detail_partner_account))
        // OR-ing in the strike-through flag keeps the paint's existing flags and crosses out the
        // original price.
        mBinding.tvOrgPrice.paint.flags = mBinding.tvOrgPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // The bottom bar's left button goes to customer service and its right button to the
        // pre-order check; see clickListener.
        mBinding.bottomBtnLayout.setClickListener(clickListener)
        mBinding.bottomBtnLayout.setRightText(getString(R.string.submit_order))


        initBanner()
        initTagView()
        initAddMinusView()
        initTextChangeListener()


        loadProductDetail()
    }

    private fun initTagView() {
        mBinding.rvTags.layoutManager = FlowLayoutManager()
        mBinding.rvTags.adapter = tagAdapter
    }

    /**
     * The banner reuses itself through the activity lifecycle, auto-plays and loops; its images
     * arrive later through refreshData in loadDataToUI.
     */
    private fun initBanner() {
        mBinding.banner.setAdapter(
            MiningProductImageAdapter(this)
        )
            .setLifecycleRegistry(lifecycle)
            .setAutoPlay(true)
            .setCanLoop(true)
            .setRevealWidth(BannerUtils.dp2px(0f))
            .create()
    }

    /**
     * Does nothing for a null bean. Status 2 means the product is open for ordering; status 1 and
     * any other value only change the button text, and those values disable the submit button,
     * both step buttons and the amount field.
     */
    internal fun loadDataToUI(data: ProductDetailBean?) {
        data?.apply {

            mBinding.bottomBtnLayout.setRightText(
                getString(
                    when (status) {
                        2 -> R.string.submit_order
                        1 -> R.string.money_not_started
                        else -> R.string.money_finished
                    }
                )
            )

            mBinding.bottomBtnLayout.setRightEnable(status == 2)
            mBinding.ivMinus.isEnabled = status == 2
            mBinding.ivAdd.isEnabled = status == 2
            mBinding.etAmount.isEnabled = status == 2

            //tags
            tagList.clear()
            // tags is a comma-separated string, so "a,b" gives two tags; an empty string leaves
            // the list empty, and the adapter is refreshed in both cases.
            if (!TextUtils.isEmpty(tags)) {
                tagList.addAll(tags.split(","))
            }
            tagAdapter.notifyDataSetChanged()

            // "TW" shows name_tw and "en" shows name_us; any other language, including the "zh"
            // default, shows name.
            mBinding.tvProductName.text = when (curLanguage) {
                "TW" -> name_tw
                "en" -> name_us
                else -> name
            }


            mBinding.banner.refreshData(pics)

            mBinding.tvProductPrice.text = unit_price_cny_view
            mBinding.tvOrgPrice.text = "￥$unit_price_cny_original_view"
            mBinding.tvAboutPrice.text = "≈$unit_price $pay_coin_view"
            mBinding.tvFlow.text = output_view
            mBinding.tvFlowUnit.text = output_coin_view
            mBinding.tvHashRateView.text = computing_power
            mBinding.tvHashRateUnit.text = computing_power_unit
            mBinding.tvElectricity.text = electricity_fee_price
            mBinding.tvPower.text = power_waste_view
            mBinding.tvProductPeriod.text = duration_view
            mBinding.tvManagerCost.text = service_rate_view

            mBinding.labelHashRateTotal.text =
                String.format(getString(R.string.money_hashrate_total), computing_power_unit)
            mBinding.etPayCoinType.setText(pay_coin_view)
            // This setText fires the amount watcher, which sets mAmount from default_quantity,
            // caps it at max_quantity and recalculates.
            mBinding.etAmount.setText(default_quantity)
            mBinding.tvElectricityKwh.text = electricity_fee_price // kwh 电费
            mBinding.tvElectricityDay.text = electricity_fees_daily // 日电费预付
            // Inside apply, this is the ProductDetailBean, so the description view receives the
            // whole bean.
            mBinding.clDesc.setData(this)
            // Recomputes once more after all fields are set, using the mAmount the watcher has
            // just stored.
            calculate()

        }
    }

    //接收关闭本页面的Event
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun Event(messageEvent: MessageEvent) {
        // Another screen of the order flow can post this message to close this page; the
        // subscriber runs on the main thread.
        if ("msg_partner_order_flow_close" == messageEvent.message) {
            finish()
        }
    }

    private fun initTextChangeListener() {
        //数量编辑框
        mBinding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // With a max_quantity of "10", typing 15 sets mAmount to 15. The field is then reset
            // to "10", which re-enters this watcher and makes mAmount 10, and the cursor is moved
            // to the end. The outer call's calculate then also uses 10.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    // An empty field counts as 0 so the user can clear it while typing; the
                    // minimum is only enforced when focus leaves the field.
                    mAmount = if (s.isEmpty()) 0 else s.toString().toInt()
                    detailBean?.let {
                        if (mAmount > it.max_quantity.toInt()) {
                            mBinding.etAmount.setText(it.max_quantity) //最大数量限制
                            mBinding.etAmount.setSelection(mBinding.etAmount.text.toString().length)
                        }
                    }
                }
                calculate()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // On losing focus, a value below min_quantity is replaced by the minimum, and that setText
        // updates mAmount through the watcher. Clearing focus in dispatchTouchEvent also triggers
        // this check.
        mBinding.etAmount.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                detailBean?.apply {
                    if (mAmount < min_quantity.toInt()) {
                        mBinding.etAmount.setText(min_quantity)   //最小数量限制
                    }
                }
            }
        }
    }

    /**
     * The step buttons use touch listeners, not click listeners. ACTION_DOWN does the step and
     * shows the highlighted icon, and UP or CANCEL restores the normal icon. Returning true
     * consumes the whole gesture, so each press changes the quantity by exactly one.
     */
    private fun initAddMinusView() {
        //数量增加
        mBinding.ivAdd.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mBinding.ivAdd.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.up_5f51f0
                    )
                )
                // Any step up leaves room to step down, so the minus button is enabled again.
                mBinding.ivMinus.isEnabled = true
                detailBean?.let {
                    if (mAmount < it.max_quantity.toInt()) {
                        mAmount += 1
                        mBinding.etAmount.setText(mAmount.toString())
                        mBinding.etAmount.setSelection(mBinding.etAmount.text.toString().length)
                        calculate()
                    }


                    // With min 1, max 3 and a current 2, one press gives 3. Add is then disabled
                    // and its normal icon restored at once, because a disabled view no longer
                    // passes touches to its listener, so no ACTION_UP would arrive to reset it.
                    if (mAmount == it.max_quantity.toInt()) {
                        mBinding.ivAdd.isEnabled = false
                        mBinding.ivAdd.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.mipmap.up
                            )
                        )
                    }
                }
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                mBinding.ivAdd.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.up
                    )
                )
            }
            true
        }
        //数量减少
        mBinding.ivMinus.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mBinding.ivMinus.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.down_5f51f0
                    )
                )
                // Any step down leaves room to step up, so the add button is enabled again.
                mBinding.ivAdd.isEnabled = true
                detailBean?.let {
                    if (mAmount > it.min_quantity.toInt()) {
                        mAmount -= 1
                        mBinding.etAmount.setText(mAmount.toString())
                        mBinding.etAmount.setSelection(mBinding.etAmount.text.toString().length)
                        calculate()
                    }

                    // Mirrors the add button: at the minimum, minus is disabled and its icon reset
                    // right away, since further touches stop reaching this listener.
                    if (mAmount == it.min_quantity.toInt()) {
                        mBinding.ivMinus.isEnabled = false
                        mBinding.ivMinus.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.mipmap.down
                            )
                        )

                    }
                }
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                mBinding.ivMinus.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.down
                    )
                )
            }
            true
        }
    }

    /**
     * Total hash rate is mAmount times computing_power. The price is pay_coin_price times mAmount,
     * rounded up to 4 decimals, passed through StringUtils.stripTrailingZeros and followed by the
     * coin name. For example, a price of 0.00005 and an amount of 3 give 0.00015, which rounds up
     * to 0.0002.
     */
    private fun calculate() {
        detailBean?.apply {
            totalHashRate = mAmount * computing_power.toInt()
            mBinding.etTotalHashRate.setText(totalHashRate.toString())
            priceTotal = BigDecimal(pay_coin_price).multiply(BigDecimal(mAmount))
            mBinding.tvAggregate.text =
                StringUtils.stripTrailingZeros(priceTotal.setScale(4, BigDecimal.ROUND_CEILING).toPlainString()) + " " + pay_coin_view
        }
    }


    private fun loadProductDetail() {
        // Both values are needed by the detail request; without them the call is skipped and the
        // page keeps its initial texts with the controls unpopulated.
        if (productId.isEmpty() || itemName.isEmpty()) {
            L.e(TAG, "产品Id为空：productId:$productId, itemName:$itemName")
            return
        }

        val callback = object : DialogCallback<BaseResponse<ProductDetailBean>>(context, true) {
            override fun onSuccess(
                modle: BaseResponse<ProductDetailBean>,
                call: Call?,
                response: Response?
            ) {
                try {
                    // A status of 200 stores and renders the detail. Code 20106 opens the login
                    // page and closes this one. Anything else shows the server message if there is
                    // one. Exceptions thrown while handling the response are only logged.
                    if (modle.status == 200) {
                        detailBean = modle.data
                        loadDataToUI(detailBean)
                    } else if (20106 == modle.code) {
                        startActivity(Intent(context, LoginRegistActivity::class.java))
                        finish()
                    } else {
                        if (modle.message.isNotEmpty()) {
                            showToast(modle.message)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    L.e(TAG, "loadProductDetail_ex:" + e.message)
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                L.e(TAG, "onError:" + e?.message)
            }
        }
        // Parameter order is item name, then product id.
        PartnerRequest.getInstance().getPartnerProductDetail(this, itemName, productId, callback)
    }

    //提交订单前状态校验：订单前置资格审核
    internal fun checkStatusPreOrder() {
        if (!AppConstantUtils.isLogin(this)) {
            startActivity(Intent(context, LoginRegistActivity::class.java))
            return
        }

        val accountUserLogin = ConstantInstance.getInstance().accountUserLogin
        if (accountUserLogin.isEmpty()) {
            setOnUserTokenListener {
                checkStatusPreOrder()
            }
            getAccountUserLogin()
            return
        }

        // The label lets the callback object below refer to the ProductDetailBean, because inside
        // the object this means the callback itself.
        detailBean?.apply detail@{
            val callback = object : DialogCallback<BaseResponse<PlaceOrderBean>>(context, true) {
                override fun onSuccess(
                    t: BaseResponse<PlaceOrderBean>?,
                    call: Call?,
                    response: Response?
                ) {
                    t?.apply {
                        // Code 60002 clears the stored token and restarts the check, which then
                        // takes the token-fetch path. The rest of this handler still runs on the
                        // same response.
                        if (60002 == t.code) {
                            ConstantInstance.getInstance().accountUserLogin = ""
                            checkStatusPreOrder()
                        }


                        if (t.status == 200) {
                            data?.apply {
                                orderBean = this
                                // Type 0 means the user may order and goes straight to
                                // confirmation; every other type is shown in the check-result
                                // dialog.
                                when (type) {
                                    0 -> {
                                        gotoConfirm(this@detail)
                                    }
                                    else -> showCheckResultDialog(type)
                                }
                            }
                        } else {
                            if (t.message.isNotEmpty()) {
                                showToast(t.message)
                            }
                        }
                    }
                }
            }
            // The check uses the stored token and the product's item and id as strings. The
            // selected quantity is not sent here; it is only carried to the confirm page.
            PartnerRequest.getInstance().checkStatusPreOrder(
                this@BtcMiningDetailActivity,
                ConstantInstance.getInstance().accountUserLogin,
                item.toString(),
                id.toString(),
                callback
            )
        }
    }

    /**
     * Builds the confirm-page data from the product and the current quantity. The product price is
     * unit_price times mAmount and the electricity fee is unit_price_electricity_fee times
     * mAmount, both rounded up to 4 decimals. The total is copied from the on-screen text that
     * calculate wrote, so it reflects the last calculate run.
     */
    internal fun gotoConfirm(data: ProductDetailBean) {
        val data1 = MiningConfirmData(
            data.item,
            data.id,
            data.name,
            mAmount,
            data.prepay_electricity_fee_days_view,
            totalHashRate,
            data.service_rate_view,
            data.duration_view,
            StringUtils.stripTrailingZeros(
                BigDecimal(data.unit_price).multiply(
                    BigDecimal(mAmount)
                ).setScale(4, BigDecimal.ROUND_CEILING).toPlainString()
            ),
            StringUtils.stripTrailingZeros(
                BigDecimal(data.unit_price_electricity_fee).multiply(
                    BigDecimal(mAmount)
                ).setScale(4, BigDecimal.ROUND_CEILING).toPlainString()
            ),
            mBinding.tvAggregate.text.toString(),
            data.pay_coin_id,
            data.pay_coin_view,
            data.agreement_url,
        )
        ConfirmOrderActivity.startActivity(context, data1)
    }

    /**
     * The first call inflates the layout and builds the dialog and its button listeners. Every
     * call then sets the texts for the given type and shows the dialog if it is not already
     * showing.
     */
    internal fun showCheckResultDialog(type: Int) {
        currentType = type
        if (mTipDialogBinding == null) {
            mTipDialogBinding = HashRateOrderTipsBinding.inflate(layoutInflater)
            mTipDialog = CustomDialog.showNotShowDialog(
                this,
                mTipDialogBinding!!.root,
                false
            )
            mTipDialogBinding?.apply {
                // The left button only closes the dialog.
                tvLeftBtn.setOnClickListener { mTipDialog?.dismiss() }
                tvRightBtn.setOnClickListener {
                    L.e(TAG, "currentType:$currentType")
                    when (currentType) {
                        // Types 1 and 2 open the regular authentication flow. Type 7 asks for the camera
                        // first, and the video flow starts from onPermissionsGranted.
                        1, 2 -> getCheckStatus(false)
                        // Type 4 opens payment for the order id returned by the check, but only
                        // when that id is not empty.
                        4 -> {
                            orderBean?.apply {
                                if (this.order_id.isNotEmpty()) {
                                    MiningPayActivity.startActivity(
                                        context,
                                        this.order_id
                                    )
                                }
                            }
                        }
                        // Type 5 opens the funds transfer screen for the product's payment coin,
                        // passing the coin id and name in an InfoBean together with a "type" extra
                        // of 7.
                        5 -> {
                            detailBean?.let {
                                val intent = Intent(context, FundsTransferActivity::class.java)
                                val infoBean = AccountOtcRecordBean.InfoBean().apply {
                                    coinbase_id = it.pay_coin_id.toString()
                                    coinbase_name = it.pay_coin_view
                                }
                                intent.putExtra("infoBean", infoBean as Serializable)
                                intent.putExtra("type", 7)
                                startActivity(intent)
                            }
                        }
                        7 -> {
                            PermissionUtils.requestPermissions(
                                this@BtcMiningDetailActivity,
                                arrayOf(Manifest.permission.CAMERA),
                                1
                            )
                        }
                    }
                    // Runs after every branch, so for type 6, which has no branch, the right
                    // button only closes the dialog.
                    mTipDialog?.dismiss()
                }

            }
        }

        // The left button and the divider are made visible again on every call, because type 6
        // hides them and the dialog is reused.
        mTipDialogBinding?.let {
            it.tvLeftBtn.visibility = View.VISIBLE
            it.vLineV.visibility = View.VISIBLE
            when (currentType) {
                1, 2 -> {
                    it.tvNormalContent.text =
                        getString(R.string.partner_hash_rate_not_authentication)
                    it.tvRightBtn.text = getString(R.string.partner_go_to_authentication)
                    it.tvLeftBtn.text = getString(R.string.cancel)
                    it.tvTip.visibility = View.INVISIBLE
                }
                4 -> {
                    it.tvNormalContent.text =
                        getString(R.string.btc_mining_has_order_tips)
                    it.tvRightBtn.text = getString(R.string.money_enter)
                    it.tvLeftBtn.text = getString(R.string.money_ignore)
                    it.tvTip.visibility = View.INVISIBLE
                }
                5 -> {
                    it.tvNormalContent.text =
                        getString(R.string.partner_account_has_no_enough_money_tips)
                    it.tvRightBtn.text = getString(R.string.partner_account_trans_immediately)
                    it.tvLeftBtn.text = getString(R.string.cancel)
                    it.tvTip.visibility = View.INVISIBLE
                }
                6 -> {
                    it.tvNormalContent.text =
                        getString(R.string.partner_hash_rate_area_not_support)
                    it.tvRightBtn.text = getString(R.string.wallet_i_know)
                    it.tvLeftBtn.visibility = View.GONE
                    it.tvTip.text = getString(R.string.partner_area_only_china_tip)
                    it.tvTip.visibility = View.VISIBLE
                    it.vLineV.visibility = View.GONE
                }
                7 -> {
                    it.tvNormalContent.text =
                        getString(R.string.money_auth_kyc3_tip)
                    it.tvRightBtn.text = getString(R.string.partner_go_to_authentication)
                    it.tvLeftBtn.text = getString(R.string.cancel)
                    it.tvTip.visibility = View.INVISIBLE
                }
            }
        }

        if (mTipDialog != null && !mTipDialog!!.isShowing) {
            mTipDialog?.show()
        }
    }

    /**
     * Handles the two buttons of the bottom bar.
     */
    private val clickListener = object : ChatAndBuyView.ClickListener {
        override fun onLeftClick() {
            // If the preference says so, the chat client's local conversation list decides the
            // target: any conversation opens the list, otherwise the login page. Otherwise the
            // online-service info is requested and the loading indicator stays up until the
            // chained requests finish.
            if ("1" == SPUtils.get(context, Constant.USER_CONVERSION_DISABLE, "0").toString()) {
                //1:禁用  0:不禁用
                val conversationList = JMessageClient.getConversationList()
                if (conversationList.isNotEmpty()) {
                    startActivity(Intent(context, ConversationListActivity::class.java))
                } else {
                    startActivity(Intent(context, LoginRegistActivity::class.java))
                }
            } else {
                httpRequest(context, "user/online/info", "get", HttpParams(), USER_ONLINE_INFO, false)
                showLoading()
            }
        }

        override fun onRightClick() {
            // The check runs only when FastClickUtils reports that this is not a fast repeat tap.
            if (FastClickUtils.getInstance().isNotFastClick) {
                checkStatusPreOrder()
            }
        }
    }

    /**
     * Dispatches by request code. A successful online-info response is stored and followed by the
     * quick-category request, with loading still shown. The quick-category response ends the
     * loading and, on 200, opens the chat using bitdata_im_name, or "" if the info is missing. A
     * get-token response may start the face check. A null response only dismisses loading.
     */
    override fun onSuccess(modle: BaseResponse<Any>?, what: Int) {
        super.onSuccess(modle, what)
        try {
            modle?.apply {
                if (what == USER_ONLINE_INFO) {
                    if (modle.status == 200) {
                        // data arrives untyped, so it is serialized back to JSON and parsed into
                        // the model.
                        mOnlineServiceBaseInfo = GsonConvertUtil.fromJson(
                            GsonConvertUtil.toJson(modle.data),
                            object : TypeToken<OnlineServiceBaseInfoModle?>() {}.type
                        )
                        httpRequest(
                            context,
                            "user/online/quick-category",
                            "get",
                            HttpParams(),
                            USER_ONLINE_QUICK_CATEGORY,
                            false
                        )
                    } else {
                        dismissLoading()
                        if (modle.message.isNotEmpty()) {
                            showToast(modle.message)
                        }
                    }
                } else if (what == USER_ONLINE_QUICK_CATEGORY) {
                    dismissLoading()
                    if (modle.status == 200) {
                        entryUdeskIm(mOnlineServiceBaseInfo?.bitdata_im_name ?: "")
                    } else {
                        if (modle.message.isNotEmpty()) {
                            showToast(modle.message)
                        }
                    }
                } else if (what == USER_INFO_GET_TOKEN) {
                    if (200 == modle.status) {
                        val bean = GsonConvertUtil.fromJson<AliFaceToken>(
                            GsonConvertUtil.toJson(modle.data),
                            object : TypeToken<AliFaceToken>() {}.type
                        )
                        // Other auth_type values, and statuses other than 200, do nothing here.
                        if ("3" == bean.auth_type) {      //auth类型 3: 百度人脸识别
                            // The manager and its result listener are created once; later token
                            // responses restart the same instance.
                            if (bdFaceCheckManager == null) {
                                bdFaceCheckManager = BDFaceCheckManager(context)
                                bdFaceCheckManager!!.setResultListener(MyBDFaceResultListener())
                            }
                            bdFaceCheckManager?.let {
                                it.start()
                            }
                        }
                    }
                }
            }
                ?: dismissLoading()
        } catch (e: Exception) {
            e.printStackTrace()
            dismissLoading()
        }
    }

    /**
     * Posted once video recording finishes; it starts the token request that leads to the face
     * check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(event: VideoFinishEvent) {
        //录制完成，去人脸识别
        startMotionLiveness()
    }

    /**
     * A POST without parameters, tagged USER_INFO_GET_TOKEN, so its response lands in the matching
     * branch of onSuccess.
     */
    private fun startMotionLiveness() {
        httpRequest(
            context,
            "user/info/get-token",
            "post",
            null,
            USER_INFO_GET_TOKEN,
            true
        )
    }

    /**
     * Any failed request, whatever its code, ends the loading indicator.
     */
    override fun onError(e: Exception?, what: Int) {
        super.onError(e, what)
        dismissLoading()
    }

    /**
     * On each ACTION_DOWN outside the focused EditText, the keyboard is hidden and focus is
     * cleared. Clearing focus also fires the amount field's focus listener, which applies the
     * minimum. The event is still passed on normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isHideInput(v, ev) && v != null) {
                hideSoftInput(v.windowToken)
                v.clearFocus() //清除edittext的焦点
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * @param token 隐藏输入法的依据
     */
    private fun hideSoftInput(token: IBinder?) {
        // A null token skips hiding.
        if (token != null) {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * 利用EditText在窗口中的位置、宽高和当前触摸的x，y坐标判断，点击位置在EditText外则返回true
     */
    private fun isHideInput(view: View?, ev: MotionEvent): Boolean {
        // An EditText at (100, 200) sized 300 by 80 spans x 100 to 400 and y 200 to 280. A tap at
        // (150, 250) is inside and returns false, and a tap at (50, 250) returns true. The
        // comparisons are strict, so a tap exactly on the border counts as outside. Any view that
        // is not an EditText returns false.
        if (view != null && view is EditText) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + view.height
            val right = left + view.width
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
        }
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Finishing here lets the toolbar's home arrow close the page; the call still passes
            // on to the superclass.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Requests the user's check state. When isVideoAuth is true, the video recording screen opens
     * with the returned agreement_url. Otherwise the authentication screen opens with the state as
     * JSON and params_need_close set to true. A response other than 200 shows its message, and
     * exceptions are only logged.
     */
    private fun getCheckStatus(isVideoAuth: Boolean) {
        L.e(TAG, "isVideo:$isVideoAuth")
        val callback =
            object : DialogCallback<BaseResponse<CheckUserStateModle>>(this@BtcMiningDetailActivity, true) {
                override fun onSuccess(
                    modle: BaseResponse<CheckUserStateModle>?,
                    call: Call?,
                    response: Response?
                ) {
                    modle?.let {
                        try {
                            if (modle.status == 200) {
                                val bean = modle.data
                                bean?.let {
                                    L.e(TAG, "isVideoAuth:$isVideoAuth")
                                    if (isVideoAuth){
                                        val intent = Intent(context, VideoFirstActivity::class.java)
                                        intent.putExtra("agreement_url", it.agreement_url)
                                        startActivity(intent)
                                    }else {
                                        val intent =
                                            Intent(context, UserAuthenticationActivity::class.java)
                                        intent.putExtra("params_need_close", true)
                                        intent.putExtra("stateModle", GsonConvertUtil.toJson(it))
                                        startActivity(intent)
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(modle.message)) {
                                    showToast(modle.message)
                                }
                            }
                        } catch (e: Exception) {
                            L.e(e.toString())
                        }
                    }
                }
            }
        UserRequest.getInstance().getCheckState(this, HttpParams(), callback)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwards the result to PermissionUtils with this activity as the callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        //相机权限已授予
        if (1 == requestCode) {
            getCheckStatus(true)
        }
    }

    /**
     * A denial does nothing; the dialog has already been dismissed.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }

    /**
     * Shows loading while the face check initializes. A successful check ignores the returned
     * bitmap string and goes on only if a pre-order check result exists. A failed check shows an
     * error toast.
     */
    private inner class MyBDFaceResultListener : BDFaceCheckManager.BDFaceResultListener {
        override fun beginInit() {
            showLoading()
        }

        override fun endInit(isSuccess: Boolean) {
            dismissLoading()
        }

        override fun onSuccess(bmpStr: String?) {
            orderBean?.let {
                bdCheckUser()
            }
        }

        override fun onError() {
            showToast(getString(R.string.face_plus_error_verify_error))
        }
    }

    /**
     * Uploads the face manager's saved image file as "meglive_data". On 200, the manager is
     * released and checkStatusPreOrder runs again, so the order check repeats after verification.
     * The face record count goes up after every server response, whether or not it succeeded.
     * Nothing is sent when the manager is null.
     */
    private fun bdCheckUser() {
        val callback = object : DialogCallback<BaseResponse<Any>>(this@BtcMiningDetailActivity, true) {
            override fun onSuccess(
                t: BaseResponse<Any>,
                call: Call?,
                response: Response?
            ) {
                if (200 == t.status) {
                    bdFaceCheckManager?.release()
                    checkStatusPreOrder()
                } else {
                    if (!TextUtils.isEmpty(t.message)) {
                        showToast(t.message)
                    }
                }
                InfoRecordUtils.addFaceRecordCount(this@BtcMiningDetailActivity)
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                // Network or parse errors show their message only when it is not empty.
                if (!TextUtils.isEmpty(e?.message)) {
                    showToast(e!!.message)
                }
            }
        }
        bdFaceCheckManager?.let {
            val httpParams = HttpParams()
            httpParams.put(
                "meglive_data",
                it.savedImageFile
            )
            UserRequest.getInstance().bdCheckUser(this, httpParams, callback)
        }
    }

    companion object {
        /**
         * PARMS_PRODUCT_ID and PARMS_ITEM_NAME are intent extra keys shared between startActivity
         * and onCreate.
         */
        private const val PARMS_PRODUCT_ID = "parms_product_id"
        private const val PARMS_ITEM_NAME = "parms_item_name"

        /**
         * 启动本页面
         *
         * @param context     上下文
         * @param productId   产品Id
         * @param itemName    产品名称
         */
        @JvmStatic
        fun startActivity(context: Context, productId: String, itemName: String) {
            val intent = Intent(context, BtcMiningDetailActivity::class.java)
            intent.putExtra(PARMS_PRODUCT_ID, productId)
            intent.putExtra(PARMS_ITEM_NAME, itemName)
            // With SINGLE_TOP, an instance already at the top of the task is reused rather than
            // recreated, so onCreate does not run again and does not read the new extras.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }
}
