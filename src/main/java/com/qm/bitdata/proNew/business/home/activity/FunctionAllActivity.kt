/*
 * Shows a full-screen catalogue of feature shortcuts split into five four-column grids, each
 * backed by its own HomeFunctionItem list and HomeFunctionAdapter. onCreate fills every list first
 * and only then builds each adapter over its list, and each click listener reads the tapped item
 * back from that same list to switch on its functionId. A tap opens another activity (often behind
 * a login check), posts an EventBus message and closes this screen, or starts a multi-step flow.
 * Contact-service chains two httpRequest calls whose replies meet in onSuccess, keyed by the what
 * code. Price reminder reads TradeBaseInfo from cache or the network. The coin-fill tile runs
 * camera permission, then a LivingBodyManager level check, then a face check triggered by
 * VideoFinishEvent, and ends in ChooseCoinActivity.
 */
package com.qm.bitdata.proNew.business.home.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import cn.jpush.im.android.api.JMessageClient
import com.google.gson.reflect.TypeToken
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.App
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.home.activity.ArbitrageTradingActivity
import com.qm.bitdata.pro.business.home.activity.ContractPriceActivity
import com.qm.bitdata.pro.business.home.activity.ConversationListActivity
import com.qm.bitdata.pro.business.home.activity.FundDirectionActivity
import com.qm.bitdata.pro.business.home.activity.HisotryPriceActivity
import com.qm.bitdata.pro.business.home.activity.NewCurrencyActivity
import com.qm.bitdata.pro.business.home.activity.TradeRankActivity
import com.qm.bitdata.pro.business.home.activity.TradingEntryActivity
import com.qm.bitdata.pro.business.home.activity.TradingWeeklyActivity
import com.qm.bitdata.pro.business.home.modle.HomePloyListModle
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.ChooseCoinActivity
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FundsTransferActivity
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OneClickBuyCoinActivity
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean
import com.qm.bitdata.pro.business.polymerization.activity.InviteRebateActivity
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo
import com.qm.bitdata.pro.business.user.activity.CandyCenterActivity
import com.qm.bitdata.pro.business.user.activity.CoinNoticeDetailActivity
import com.qm.bitdata.pro.business.user.activity.HelpCenterActivity
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.business.user.event.VideoFinishEvent
import com.qm.bitdata.pro.business.user.modle.OnlineServiceBaseInfoModle
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity
import com.qm.bitdata.pro.business.wallet.activity.createwallet.GuideWalletActivity
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivityFunctionAllBinding
import com.qm.bitdata.pro.facelivestill.LivingBodyManager
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.partner.MoneyManagerActivity
import com.qm.bitdata.pro.request.PolymerizationRequest
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.CacheUtil
import com.qm.bitdata.pro.utils.GsonConvertUtil
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.PermissionUtils
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.proNew.business.depositTreasure.DepositTreasureActivity
import com.qm.bitdata.proNew.business.redpackage.RedPackageActivity
import com.qm.bitdata.proNew.view.HomeFunctionAdapter
import com.qm.bitdata.proNew.view.HomeFunctionItem
import java.io.Serializable
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements PermissionUtils.PermissionCallbacks so the camera request started by the coin-fill
 * tile comes back through onPermissionsGranted and onPermissionsDenied below.
 */
class FunctionAllActivity : BaseAcyivity(), PermissionUtils.PermissionCallbacks {
    val TAG = "FunctionAllActivity"
    private lateinit var mBinding: ActivityFunctionAllBinding
    private lateinit var normalAdapter: HomeFunctionAdapter
    private lateinit var tradeAdapter: HomeFunctionAdapter
    private lateinit var financialAdapter: HomeFunctionAdapter
    private lateinit var toolsAdapter: HomeFunctionAdapter
    private lateinit var otherAdapter: HomeFunctionAdapter
    /**
     * Each list is owned by this activity and handed to its adapter, and the click listener
     * indexes the same list by position. An item added here without a matching functionId branch
     * shows up but does nothing when tapped.
     */
    private val normalItems = mutableListOf<HomeFunctionItem>()
    private val tradeItems = mutableListOf<HomeFunctionItem>()
    private val financialItems = mutableListOf<HomeFunctionItem>()
    private val toolsItems = mutableListOf<HomeFunctionItem>()
    private val otherItems = mutableListOf<HomeFunctionItem>()
    /**
     * USER_ONLINE_INFO and USER_ONLINE_QUICK_CATEGORY are the what codes passed to httpRequest and
     * matched in onSuccess to tell the two contact-service replies apart, so they must stay
     * distinct.
     */
    private val USER_ONLINE_INFO = 1
    /**
     * Set from the first contact-service reply and read when the second one arrives, so it carries
     * state between two callbacks. It stays null if the first reply's data cannot be converted.
     */
    private var onLineServiceBaseInfo: OnlineServiceBaseInfoModle? = null
    private val USER_ONLINE_QUICK_CATEGORY = 2
    private val TARGET_ID = "targetId"
    private val TARGET_APP_KEY = "targetAppKey"
    /**
     * Filled from the "poly_list" extra in onCreate and passed on unchanged to
     * TradingWeeklyActivity by tile 108.
     */
    private val mPolyList = ArrayList<HomePloyListModle>()
    /**
     * Holds the base info most recently taken from the cache or the network, before the price
     * reminder screen is opened.
     */
    private var tradeBaseInfo: TradeBaseInfo? = null
    /**
     * Created lazily on the first camera grant and then reused. Event needs it to start the face
     * check, so a VideoFinishEvent that arrives before any grant is ignored.
     */
    private var livingBodyManager: LivingBodyManager? = null
    /**
     * Request code for the camera permission. onPermissionsGranted continues the coin-fill flow
     * only when this code comes back.
     */
    private val PERMISSION_REQUEST_CODE_COIN_IN = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityFunctionAllBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // getSerializableExtra returns a nullable Serializable, and the unchecked cast expects the
        // sender to have put an ArrayList<HomePloyListModle>. Without the extra, mPolyList stays
        // empty.
        val list = intent.getSerializableExtra("poly_list")
        if (list != null) {
            mPolyList.addAll(list as ArrayList<HomePloyListModle>)
        }

        // The toolbar is looked up by id rather than through the binding and stored in the
        // inherited mToolBar before initCustomToolBar(true) runs.
        mToolBar = findViewById<Toolbar>(R.id.toolbar)
        initCustomToolBar(true)
        // Must run before the five init calls, because each adapter is created over a list that
        // has to be filled already.
        initItemData()
        initNormal()
        initTrade()
        initFinancial()
        initTools()
        initOther()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the screen, but the event still goes to super, and its return value
        // is what this method returns.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initNormal() {
        normalAdapter = HomeFunctionAdapter(normalItems)
        // Four tiles per row. setHasFixedSize fits because the lists are filled once in onCreate
        // and never resized afterwards in this class.
        mBinding.rvNormal.layoutManager = GridLayoutManager(this, 4)
        mBinding.rvNormal.setHasFixedSize(true)
        mBinding.rvNormal.adapter = normalAdapter
        // Refreshes the adapter once it is attached over the already-filled list.
        normalAdapter.notifyDataSetChanged()
        normalAdapter.setOnItemClickListener { adapter, view, position ->
            val item = normalItems[position]
            when (item.functionId) {
                101 -> {
                    // Opens no screen directly. It asks for the camera permission, and
                    // onPermissionsGranted, startCheckUserLevel, Event and MyLivingBodyCallback
                    // carry the flow on to goToChooseCoinType.
                    requestCameraStoragePermission(PERMISSION_REQUEST_CODE_COIN_IN)
                }
                //网银转账
                102 -> {
                    // A logged-in user gets FundsTransferActivity preset to the BTC coin with type
                    // 1. Otherwise the login screen opens and this screen closes.
                    if (AppConstantUtils.isLogin(this@FunctionAllActivity)) {
                        val intent = Intent(this@FunctionAllActivity, FundsTransferActivity::class.java)
                        val infoBean = AccountOtcRecordBean.InfoBean()
                        infoBean.coinbase_id = Constant.BTC
                        infoBean.coinbase_name = Constant.BTC_SHORT_NAME
                        intent.putExtra("infoBean", infoBean as Serializable)
                        intent.putExtra("type", 1)
                        startActivity(intent)
                    } else {
                        startActivity(Intent(this@FunctionAllActivity, LoginRegistActivity::class.java))
                        finish()
                    }
                }
                //邀请返利
                103 -> {
                    if (AppConstantUtils.isLogin(context)) {

                        // Reads the stored invite URL, defaulting to empty. An empty value makes
                        // the tap do nothing, even for a logged-in user.
                        val inviteUrl = SPUtils.get(this@FunctionAllActivity, "invite_url", "") as String
                        if (inviteUrl.isNotEmpty()) {
                            val intent = Intent(this@FunctionAllActivity, InviteRebateActivity::class.java)

                            // A value starting with "http" is passed as is. Anything else is
                            // treated as a path and prefixed with the H5 base, so "invite/page"
                            // becomes getAvailableH5Url(...) + "invite/page".
                            if (inviteUrl.startsWith("http")) {
                                intent.putExtra("invite_url", inviteUrl)
                            } else {
                                intent.putExtra("invite_url", AppConstantUtils.getAvailableH5Url(this@FunctionAllActivity) + inviteUrl)
                            }
                            startActivity(intent)

                        }
                    } else {
                        startActivity(Intent(this@FunctionAllActivity, LoginRegistActivity::class.java))
                        finish()
                    }
                }
                //联系客服
                104 -> {
                    // When the stored flag is "1", existing JMessage conversations open in
                    // ConversationListActivity and an empty list sends the user to login. Any
                    // other value, including the "0" default, starts the online-service request
                    // chain.
                    val disAbleType = SPUtils.get(this@FunctionAllActivity, Constant.USER_CONVERSION_DISABLE, "0")
                    if ("1" == disAbleType) {
                        val conversationList = JMessageClient.getConversationList()
                        if (conversationList.isNotEmpty()) {
                            val intent = Intent(this@FunctionAllActivity, ConversationListActivity::class.java)
                            startActivity(intent)
                        } else {
                            startActivity(Intent(this@FunctionAllActivity, LoginRegistActivity::class.java))
                        }
                    } else {
                        // First request of the chain. Its reply in onSuccess fires the
                        // quick-category request, and the loading shown here stays up until that
                        // second reply or an error.
                        httpRequest(this, "user/online/info", "get", null, USER_ONLINE_INFO, false)
                        showLoading()
                    }
                }
            }
        }
    }

    private fun initTrade() {
        tradeAdapter = HomeFunctionAdapter(tradeItems)
        mBinding.rvTrade.layoutManager = GridLayoutManager(this, 4)
        mBinding.rvTrade.setHasFixedSize(true)
        mBinding.rvTrade.adapter = tradeAdapter
        tradeAdapter.notifyDataSetChanged()
        tradeAdapter.setOnItemClickListener { adapter, view, position ->
            val item = tradeItems[position]
            when (item.functionId) {
                105 -> {
                    // Sends a logged-out user to login but, unlike tiles 102 and 103, keeps this
                    // screen open.
                    if (AppConstantUtils.isLogin(this)) {
                        startActivity(Intent(this, OneClickBuyCoinActivity::class.java))
                    } else {
                        startActivity(Intent(this, LoginRegistActivity::class.java))
                    }
                }
                //挖矿奖励
                106 -> {
                    // Only posts the message and closes this screen. Whatever happens next is up
                    // to the subscriber of "mining_trading_reward".
                    EventBus.getDefault().post(MessageEvent("mining_trading_reward"))
                    finish()
                }
            }
        }
    }

    private fun initFinancial() {
        financialAdapter = HomeFunctionAdapter(financialItems)
        mBinding.rvFinancial.layoutManager = GridLayoutManager(this, 4)
        mBinding.rvFinancial.setHasFixedSize(true)
        mBinding.rvFinancial.adapter = financialAdapter
        financialAdapter.notifyDataSetChanged()

        financialAdapter.setOnItemClickListener { adapter, view, position ->
            val item = financialItems[position]
            when (item.functionId) {
                //理财详情
                125 -> {
                    // Opens without a login check, unlike 107 just below.
                    startActivity(Intent(context, DepositTreasureActivity::class.java))
                }
                //资金管理
                107 -> {
                    if (AppConstantUtils.isLogin(context)) {
                        startActivity(Intent(context, MoneyManagerActivity::class.java))
                    } else {
                        startActivity(Intent(context, LoginRegistActivity::class.java))
                    }
                }
                108 -> {
                    val intent = Intent(context, TradingWeeklyActivity::class.java)
                    // Tiles 108 and 109 both open TradingWeeklyActivity and differ in the url
                    // extra. Only 108 also forwards mPolyList.
                    intent.putExtra("url", "ploy/index-new")
                    intent.putExtra("poly_list", mPolyList as Serializable?)
                    startActivity(intent)
                }
                109 -> {
                    val intent = Intent(context, TradingWeeklyActivity::class.java)
                    intent.putExtra("url", "ploy/index-report")
                    startActivity(intent)
                }
            }
        }
    }

    private fun initTools() {
        toolsAdapter = HomeFunctionAdapter(toolsItems)
        mBinding.rvTool.layoutManager = GridLayoutManager(this, 4)
        mBinding.rvTool.setHasFixedSize(true)
        mBinding.rvTool.adapter = toolsAdapter
        toolsAdapter.notifyDataSetChanged()
        toolsAdapter.setOnItemClickListener { adapter, view, position ->
            val item = toolsItems[position]
            when (item.functionId) {
                //我的钱包
                110 -> {
                    if (AppConstantUtils.isLogin(this)) {
                        // The wallet password's hash is stored per user id. An empty value means no
                        // wallet has been set up yet, so the guide screen is shown.
                        val walletPre = SPUtils.get(this, Constant.WALLET_PASSWORD + App.getInstance().getId(), "") as String

                        if (walletPre.isNotEmpty()) {
                            startActivity(Intent(this, MyWalletActivity::class.java))
                        } else {
                            startActivity(Intent(this, GuideWalletActivity::class.java))
                        }
                    } else {
                        startActivity(Intent(this, LoginRegistActivity::class.java))
                    }
                }
                //套利工具
                111 -> {
                    startActivity(Intent(this, ArbitrageTradingActivity::class.java))
                }
                //价格提醒
                112 -> {
                    // A logged-out user is sent to login and this screen closes.
                    // return@setOnItemClickListener leaves only the lambda, not initTools.
                    if (!AppConstantUtils.isLogin(this)) {
                        startActivity(Intent(this, LoginRegistActivity::class.java))
                        finish()
                        return@setOnItemClickListener
                    }
                    // Cache first. Cached base info opens the reminder at once. On a cache miss,
                    // getTradeBaseInfo fetches it, caches it and then opens the reminder.
                    val baseInfo = CacheUtil.getSuperTradeBaseInfo(this)
                    tradeBaseInfo = baseInfo
                    if (baseInfo != null){
                        gotoPriceRemind(baseInfo)
                    }else{
                        getTradeBaseInfo()
                    }
                }
            }
        }
    }

    /**
     * Opens CoinNoticeDetailActivity with exchange_id fixed at "1", the coin ids as strings and
     * the whole object serialized, then closes this screen.
     */
    fun gotoPriceRemind(baseInfo: TradeBaseInfo) {

        val intent = Intent(this, CoinNoticeDetailActivity::class.java)
        intent.putExtra("exchange_id", "1")
        intent.putExtra("coinbase_id",baseInfo.coinbase_id.toString())
        intent.putExtra("coinquote_id",baseInfo.coinquote_id.toString())
        intent.putExtra("tradeBaseInfo",baseInfo as java.io.Serializable)
        startActivity(intent)
        finish()
    }

    private fun getTradeBaseInfo() {
        // A success with status 200 and non-null data stores it in the cache for later taps and
        // goes to the reminder. Status 200 with null data does nothing. Code 20106 sends the user
        // to login and closes this screen. Other failures show the server message if it is not
        // empty.
        val callback = object : DialogCallback<BaseResponse<TradeBaseInfo>>(this, true) {
            override fun onSuccess(response: BaseResponse<TradeBaseInfo>?, call: Call?, response2: Response?) {
                try {
                    if (response == null) {
                        return
                    }
                    if (response.status == 200) {
                        tradeBaseInfo = response.data
                        val baseInfo = tradeBaseInfo
                        if (baseInfo != null){
                            CacheUtil.putSuperTradeBaseInfo(this@FunctionAllActivity, baseInfo)
                            gotoPriceRemind(baseInfo)
                        }
                    } else {
                        if (response.code == 20106) {
                            startActivity(Intent(this@FunctionAllActivity, LoginRegistActivity::class.java))
                            finish()
                        } else {
                            if (response.message.isNotEmpty()) {
                                showToast(response.message)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while handling the reply is logged rather than thrown, so the
                    // tap simply ends with no navigation.
                    L.e(this@FunctionAllActivity.TAG, "getTradeBaseInfo_ex:" + e.message)
                }

            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                // After the base class has handled the error, the message is logged and nothing
                // else happens.
                super.onError(call, response, e)
                L.e(this@FunctionAllActivity.TAG, "onError:" + e?.message)
            }
        }
        // The request goes out with empty HttpParams. The result arrives only through the callback
        // above.
        PolymerizationRequest.getInstance().getSuperBaseInfo(this, HttpParams(), callback)

    }

    private fun initOther() {
        otherAdapter = HomeFunctionAdapter(otherItems)
        mBinding.rvOther.layoutManager = GridLayoutManager(this, 4)
        mBinding.rvOther.setHasFixedSize(true)
        mBinding.rvOther.adapter = otherAdapter
        otherAdapter.notifyDataSetChanged()
        otherAdapter.setOnItemClickListener { adapter, view, position ->
            val item = otherItems[position]
            when (item.functionId) {
                //发红包
                113 -> {
                    // Checks login through context, while the neighbouring tiles pass this. Both
                    // lead to the same RedPackageActivity or login screen.
                    if (AppConstantUtils.isLogin(context)) {
                        startActivity(Intent(this, RedPackageActivity::class.java))
                    } else {
                        startActivity(Intent(this, LoginRegistActivity::class.java))
                    }
                }
                //星级项目评测
                114 -> {
                    // Like 106 and 119, this tile hands off through an EventBus message and closes
                    // the screen, so the receiver must handle "ProjectRatingFragment".
                    EventBus.getDefault().post(MessageEvent("ProjectRatingFragment"))
                    finish()
                }
                //糖果中心
                115 -> {
                    if (AppConstantUtils.isLogin(this)) {
                        startActivity(Intent(this, CandyCenterActivity::class.java))
                    } else {
                        startActivity(Intent(this, LoginRegistActivity::class.java))
                    }
                }
                //帮助中心
                116 -> {
                    startActivity(Intent(this, HelpCenterActivity::class.java))
                }
                //交易入门
                117 -> {
                    startActivity(Intent(this, TradingEntryActivity::class.java))
                }
                //新币推荐
                118 -> {
                    // Clears the "has_new_coinpair" preference to an empty string before
                    // NewCurrencyActivity opens. Tiles 122 and 124 likewise store a marker value
                    // under their own keys before opening.
                    SPUtils.put(this, "has_new_coinpair", "")
                    startActivity(Intent(this, NewCurrencyActivity::class.java))
                }
                //好币推荐
                119 -> {
                    // This message carries a second argument, "goto_coin_page_step_one", along
                    // with the name, and the screen closes right after posting.
                    EventBus.getDefault().post(MessageEvent("msg_goto_good_coin_page", "goto_coin_page_step_one"))
                    finish()
                }
                //交易排名
                120 -> {
                    startActivity(Intent(this, TradeRankActivity::class.java))
                }
                //期货价格
                121 -> {
                    startActivity(Intent(this, ContractPriceActivity::class.java))
                }
                //资金流向
                122 -> {
                    SPUtils.put(this, "click_fund_flow", "click_fund_flow")
                    startActivity(Intent(this, FundDirectionActivity::class.java))
                }
                123 -> {
                    // Reuses TradingEntryActivity with type 8, while tile 117 opens it with no
                    // extra.
                    val intent = Intent(this, TradingEntryActivity::class.java)
                    intent.putExtra("type", 8)
                    startActivity(intent)
                }
                //历史最高价
                124 -> {
                    SPUtils.put(context, "history_str", "history_str")
                    startActivity(Intent(this, HisotryPriceActivity::class.java))
                }
            }
        }
    }

    /**
     * super runs first. A null body is ignored. Every exception below is caught and logged, so one
     * bad reply cannot crash the screen.
     */
    override fun onSuccess(modle: BaseResponse<Any>?, what: Int) {
        super.onSuccess(modle, what)
        try {

            if (modle == null) return
            if (what == USER_ONLINE_INFO) {
                //联系客服
                if (modle.status == 200) {
                    // The response is typed as Any, so its data goes back to JSON and is parsed
                    // with a TypeToken into OnlineServiceBaseInfoModle. The cast yields null if
                    // parsing gives nothing.
                    val v = GsonConvertUtil.toJson(modle.data)
                    onLineServiceBaseInfo = GsonConvertUtil.fromJson(v, object : TypeToken<OnlineServiceBaseInfoModle>() {}.type) as OnlineServiceBaseInfoModle?
                    httpRequest(this, "user/online/quick-category", "get", null, USER_ONLINE_QUICK_CATEGORY, false)
                } else {
                    // Loading is dismissed here on any failure; on success
                    // it stays up for the quick-category request.
                    dismissLoading()
                    if (modle.message.isNotEmpty()) {
                        showToast(modle.message)
                    }
                }
            } else if (what == USER_ONLINE_QUICK_CATEGORY) {
                //联系客服
                dismissLoading()
                if (modle.status == 200) {
                    // Uses the IM name from the first reply. The safe call passes null if that
                    // reply could not be converted.
                    entryUdeskIm(onLineServiceBaseInfo?.getBitdata_im_name())
                } else if (modle.message.isNotEmpty()) {
                    showToast(modle.message)
                }
            }
        } catch (e: Exception) {
            L.e(TAG, "onSuccess_ex:" + e.message)
        }
    }

    /**
     * A network error on either contact-service request lands here, and loading is dismissed so
     * the chain cannot leave it on screen.
     */
    override fun onError(e: Exception?, what: Int) {
        super.onError(e, what)
        dismissLoading()
    }

    /**
     * Fills all five lists in one place. Their order does not matter to each other, but all must
     * finish before the adapters are built.
     */
    private fun initItemData() {
        initNormalItemData()
        initTradeItemsData()
        initFinancialItemsData()
        initToolsItemsData()
        initOtherItemsData()
    }


    private fun initNormalItemData() {
        val walletName = getString(R.string.poly_coin_fill)
        // The arguments are icon, label, functionId and the showNew flag, which every item here
        // sets to false. The functionId must match a branch in that grid's click listener.
        normalItems.add(HomeFunctionItem(R.mipmap.icon_more_fill_coin, walletName, 101, false))

        val inviteName = getString(R.string.invite_rebate_rebate)
        normalItems.add(HomeFunctionItem(R.mipmap.icon_more_invite, inviteName, 103, false))
    }

    private fun initTradeItemsData() {
        val spotName = getString(R.string.spot_trading)
        tradeItems.add(HomeFunctionItem(R.mipmap.icon_more_coin_coin, spotName, 106, false))
    }

    private fun initFinancialItemsData() {
        val manageName = getString(R.string.homepage_money_manger)
        // This label comes from the runtime config held by ConstantInstance, not from a string
        // resource like the others.
        val treasure = ConstantInstance.getInstance().getDcbConfig().name
        financialItems.add(HomeFunctionItem(R.mipmap.more_deposit_treasure, treasure, 125, false))

        // showNew is passed by name here. The other items pass it positionally, with the same
        // value.
        financialItems.add(HomeFunctionItem(R.mipmap.icon_more_innovation, manageName, 107, showNew = false))
    }

    private fun initToolsItemsData() {
        val arbitrageName = getString(R.string.arbitrage_tool)
        toolsItems.add(HomeFunctionItem(R.mipmap.icon_more_arbitrage, arbitrageName, 111, false))

        val priceName = getString(R.string.price_notice)
        toolsItems.add(HomeFunctionItem(R.mipmap.icon_more_price_notice, priceName, 112, false))
    }

    private fun initOtherItemsData() {
        val sendHongBaoName = getString(R.string.send_red_envelope)
        otherItems.add(HomeFunctionItem(R.mipmap.new_ic_home_hongbao, sendHongBaoName, 113, false))

        //糖果中心
        val candyCenterName = getString(R.string.candy_center)
        otherItems.add(HomeFunctionItem(R.mipmap.new_ic_candy_center, candyCenterName, 115, false))

        val helpCenterName = getString(R.string.help_center_help_center)
        otherItems.add(HomeFunctionItem(R.mipmap.icon_more_help_center, helpCenterName, 116, false))

        val tradeEntryName = getString(R.string.trading_entry)
        otherItems.add(HomeFunctionItem(R.mipmap.icon_more_introduction_to_deal, tradeEntryName, 117, false))

        val newCurrencyName = getString(R.string.new_currency)
        otherItems.add(HomeFunctionItem(R.mipmap.icon_more_new_coin, newCurrencyName, 118, false))
        // Built inline: the label is the R.string.hot resource, and the id 119 posts the good-coin
        // EventBus message.
        otherItems.add(HomeFunctionItem(R.mipmap.icon_more_good_coin, getString(R.string.hot), 119, false))

        val tradeRankName = getString(R.string.trade_rank)
        otherItems.add(HomeFunctionItem(R.mipmap.icon_more_bourse_rate, tradeRankName, 120, false))

        // versionName holds the history-high label for tile 124.
        val versionName = getString(R.string.Highest_in_history)
        otherItems.add(HomeFunctionItem(R.mipmap.icon_more_history_highest, versionName, 124, false))
    }

    /**
     * Requests only CAMERA. The outcome comes back through onRequestPermissionsResult to
     * PermissionUtils, which calls onPermissionsGranted or onPermissionsDenied with the same
     * requestCode.
     */
    private fun requestCameraStoragePermission(requestCode: Int) {
        PermissionUtils.requestPermissions(
            this, arrayOf(Manifest.permission.CAMERA),
            requestCode
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system result to PermissionUtils, which reports back through the
        // PermissionCallbacks methods of this activity.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        perms?.let {
            // Continues only if perms is non-null and the code is the coin-fill one. Other codes
            // are ignored.
            if (PERMISSION_REQUEST_CODE_COIN_IN == requestCode) {
                startCheckUserLevel()
            }
        }
    }

    /**
     * 检查活体用户等级
     */
    private fun startCheckUserLevel() {
        if (livingBodyManager == null) {
            // The 6 given to LivingBodyManager is the same value Event checks in getFromPage(),
            // which ties the video-finished event to this flow.
            livingBodyManager = LivingBodyManager(this, 6, MyLivingBodyCallback())
        }
        livingBodyManager?.verifyUserLevel()
    }

    /**
     * A denial does nothing, so the coin-fill flow just stops with no message.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {
    }

    /**
     * Runs on the main thread. The face check starts only for events whose getFromPage() is 6, and
     * only if a manager already exists from an earlier grant.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(videoFinishEvent: VideoFinishEvent?) {
        videoFinishEvent?.let {
            if (it.getFromPage() == 6) {
                livingBodyManager?.startFaceCheck()
            }
        }
    }

    /**
     * An inner class, so it can call the activity's loading, toast and navigation methods. It
     * turns LivingBodyManager results into UI, and onCheckSuccess is the only path to
     * ChooseCoinActivity.
     */
    inner class MyLivingBodyCallback : LivingBodyManager.LivingBodyCallback {
        override fun onShowLoading() {
            showLoading()
        }

        override fun onHideLoading() {
            dismissLoading()
        }

        override fun onCheckSuccess() {
            goToChooseCoinType()
        }

        override fun onError(msg: String?) {
            // A null error message shows no toast.
            msg?.let {
                showToast(it)
            }
        }

    }

    private fun goToChooseCoinType() {
        val intent = Intent(this, ChooseCoinActivity::class.java)
        // Passes "FunctionAllActivity" as the "from" extra so the next screen knows where it was
        // opened from, then closes this one.
        intent.putExtra("from", "FunctionAllActivity")
        startActivity(intent)
        finish()
    }
}
