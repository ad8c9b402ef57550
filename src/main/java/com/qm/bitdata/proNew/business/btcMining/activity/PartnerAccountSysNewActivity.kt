/*
 * Shows a partner account level screen. onCreate inflates the binding, sets up a horizontal level
 * tab strip and a vertical reward list, then requests the account-system data. On success the
 * response fills the header texts, appends the level types to the tab list, selects the first one,
 * and loadDataToUI renders that level's two condition items and its rewards. Tapping a tab moves
 * the selection flag to that tab, scrolls it toward the centre and renders it again. The two
 * action buttons act on the current level's condition item type.
 */
package com.qm.bitdata.proNew.business.btcMining.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.MenuItem

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FundsTransferActivity
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean
import com.qm.bitdata.pro.business.polymerization.activity.InviteRebateActivity
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivityPartnerAccountSysNewBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.PartnerRequest
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.ScreenUtils
import com.qm.bitdata.pro.view.FundManager.CenterLayoutManager
import com.qm.bitdata.proNew.business.btcMining.adapter.AccountSysSubTitleAdapter
import com.qm.bitdata.proNew.business.btcMining.adapter.RewardProAdapter
import com.qm.bitdata.proNew.business.btcMining.bean.AccountSystemData
import com.qm.bitdata.proNew.business.btcMining.bean.LevelTypeData
import com.qm.bitdata.proNew.business.btcMining.bean.RewardItem

import java.io.Serializable

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

class PartnerAccountSysNewActivity : BaseAcyivity() {
    val TAG = PartnerAccountSysNewActivity::class.java.simpleName

    /**
     * Read from the launching intent in initUi; while it is empty, a type-0 button click does
     * nothing.
     */
    private var inviteUrl = ""
    internal lateinit var mBinding: ActivityPartnerAccountSysNewBinding

    /**
     * The adapter holds this same list, so it is only changed in place and then followed by
     * notifyDataSetChanged.
     */
    private val rewardList = mutableListOf<RewardItem>()
    private val rewardAdapter = RewardProAdapter(rewardList)

    /**
     * Filled only by the account-system response; each tab click toggles isSelect on these items,
     * and the adapter reads them.
     */
    internal val levelTypeDataList = mutableListOf<LevelTypeData>()
    internal val subTitleAdapter = AccountSysSubTitleAdapter(levelTypeDataList)
    /**
     * Set only by loadDataToUI; the button listeners check isInitialized because the buttons can
     * be tapped before the response arrives.
     */
    private lateinit var currentLevelTypeData: LevelTypeData
    private lateinit var centerLayoutManager: CenterLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityPartnerAccountSysNewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mToolBar = mBinding.toolbar
        initCustomToolBar(true)

        // Adapters are attached here, before the request starts, so the callback only has to fill
        // the lists and notify.
        initUi()

        getAccountSystemInfo()
    }

    private fun initUi() {
        inviteUrl = intent.getStringExtra("invite_url") ?: ""


        centerLayoutManager = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvSubTitle.layoutManager = centerLayoutManager
        mBinding.rvSubTitle.adapter = subTitleAdapter
        mBinding.rvSubTitle.setHasFixedSize(true)


        mBinding.rvRewardPartner.layoutManager = LinearLayoutManager(this)
        mBinding.rvRewardPartner.adapter = rewardAdapter
        mBinding.rvRewardPartner.setHasFixedSize(true)

        // Clears every isSelect flag first, so exactly one tab is marked before the adapter
        // redraws.
        subTitleAdapter.setOnItemClickListener { adapter, _, position ->
            for (levelTypeData in levelTypeDataList) {
                levelTypeData.isSelect = false
            }
            levelTypeDataList[position].isSelect = true
            subTitleAdapter.notifyDataSetChanged()
            centerLayoutManager.smoothScrollToPosition(mBinding.rvSubTitle, RecyclerView.State(), position)

            loadDataToUI(levelTypeDataList[position])

        }


        // Runs after the first layout pass, when measuredWidth is known; for example, 1080 wide
        // with 32 padding on each side gives the adapter 1016.
        mBinding.rvSubTitle.post {
            subTitleAdapter.recycleViewWidth = mBinding.rvSubTitle.measuredWidth - mBinding.rvSubTitle.paddingStart - mBinding.rvSubTitle.paddingEnd
        }



        mBinding.tvBtn0.setOnClickListener {
            // Each button takes its action type from the matching condition item of the level
            // currently shown.
            if (::currentLevelTypeData.isInitialized) handleBtnClick(currentLevelTypeData.condition.item_0.type)
        }
        mBinding.tvBtn1.setOnClickListener {
            if (::currentLevelTypeData.isInitialized) handleBtnClick(currentLevelTypeData.condition.item_1.type)
        }

    }

    /**
     * Types 0, 1 and 2 each start a different flow; any other value is ignored.
     */
    private fun handleBtnClick(type: Int) {
        when (type) {
            0 -> {
                if (inviteUrl.isNotEmpty()) {
                    val intent = Intent(this@PartnerAccountSysNewActivity, InviteRebateActivity::class.java)
                    intent.putExtra("invite_url", inviteUrl)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                }
            }
            1 -> {
                // Posts the fund-manager message with "5" and then closes this screen.
                EventBus.getDefault().post(MessageEvent("msg_to_fund_Manager", "5"))
                finish()
            }
            2 -> {
                // Opens the transfer screen with a serializable InfoBean for the BPC coin, named
                // with the BDT short name, and type 7.
                val intent = Intent(this@PartnerAccountSysNewActivity, FundsTransferActivity::class.java)
                val obj = AccountOtcRecordBean.InfoBean()
                obj.coinbase_id = Constant.BPC
                obj.coinbase_name = Constant.BDT_SHORT_NAME
                intent.putExtra("infoBean", obj as Serializable)
                intent.putExtra("type", 7)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
        }
    }

    /**
     * Stores the level so the button listeners can use it, then fills both condition rows, the
     * button styles and the reward list from it.
     */
    internal fun loadDataToUI(levelTypeData: LevelTypeData) {
        currentLevelTypeData = levelTypeData

        mBinding.tvItemTitle0.text = levelTypeData.condition.item_0.title
        mBinding.tvItemDesc0.text = levelTypeData.condition.item_0.complete
        mBinding.tvBtn0.text = levelTypeData.condition.item_0.btn


        mBinding.tvItemTitle1.text = levelTypeData.condition.item_1.title
        // The amount is followed by its description in brackets. For example, "100" and "50/200"
        // give "100 (50/200)": '(' is at 4, '/' at 7 and ')' at 11. The grey span and the 10dp
        // size span cover 4..12, "(50/200)", and the purple span covers 7..11, "/200".
        val btcLeftValue1 = levelTypeData.condition.item_1.investInBdt + " (" + levelTypeData.condition.item_1.investInBdtDesc + ")"
        val btcLeftSpannableString = SpannableString(btcLeftValue1)
        // These span objects are built once and set on both the BDT string and the USDT string.
        val colorDesc = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_697586))
        val colorOther2 = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_5f51f0))
        val buttonSize2 = AbsoluteSizeSpan(ScreenUtils.dp2px(this, 10f))
        val indexDesc1 = btcLeftValue1.indexOf("(")
        val indexOther3 = btcLeftValue1.indexOf("/")
        val endIndexDesc1 = btcLeftValue1.indexOf(")")
        btcLeftSpannableString.setSpan(colorDesc, indexDesc1, endIndexDesc1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        btcLeftSpannableString.setSpan(colorOther2, indexOther3, endIndexDesc1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        btcLeftSpannableString.setSpan(buttonSize2, indexDesc1, endIndexDesc1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding.tvBtcLeftValue1.text = btcLeftSpannableString

        // Builds the USDT line with the same bracket layout and the same index rules as the BDT
        // line above.
        val usdtLeftValue1 = levelTypeData.condition.item_1.investInUsdt + " (" + levelTypeData.condition.item_1.investInUsdtDesc + ")"
        val usdtLeftSpannableString = SpannableString(usdtLeftValue1)
        val indexDesc1Usdt = usdtLeftValue1.indexOf("(")
        val indexOther3Usdt = usdtLeftValue1.indexOf("/")
        val endIndexDesc1Usdt = usdtLeftValue1.indexOf(")")
        usdtLeftSpannableString.setSpan(colorDesc, indexDesc1Usdt, endIndexDesc1Usdt + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        usdtLeftSpannableString.setSpan(colorOther2, indexOther3Usdt, endIndexDesc1Usdt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        usdtLeftSpannableString.setSpan(buttonSize2, indexDesc1Usdt, endIndexDesc1Usdt + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding.tvUsdtLeftValue1.text = usdtLeftSpannableString
        mBinding.tvBtn1.text = levelTypeData.condition.item_1.btn


        // An isClick value of 0 gives the gradient background and white text; any other value
        // gives the light solid background with purple text. Each button is styled from its own
        // item.
        mBinding.tvBtn0.background = ContextCompat.getDrawable(this@PartnerAccountSysNewActivity,
            if (levelTypeData.condition.item_0.isClick == 0) R.drawable.bg_start_9889f9_end_5f51f0_corner_20 else R.drawable.bg_solid_d5d2ff_conners_20)
        mBinding.tvBtn1.background = ContextCompat.getDrawable(this@PartnerAccountSysNewActivity,
            if (levelTypeData.condition.item_1.isClick == 0) R.drawable.bg_start_9889f9_end_5f51f0_corner_20 else R.drawable.bg_solid_d5d2ff_conners_20)

        mBinding.tvBtn0.setTextColor(ContextCompat.getColor(this@PartnerAccountSysNewActivity,
            if (levelTypeData.condition.item_0.isClick == 0) R.color.white else R.color.color_5f51f0))
        mBinding.tvBtn1.setTextColor(ContextCompat.getColor(this@PartnerAccountSysNewActivity,
            if (levelTypeData.condition.item_1.isClick == 0) R.color.white else R.color.color_5f51f0))

        // Replaces the contents of the list shared with the adapter rather than assigning a new
        // list.
        rewardList.clear()
        rewardList.addAll(levelTypeData.reward)
        rewardAdapter.notifyDataSetChanged()


    }

    private fun getAccountSystemInfo() {
        // A single callback handles success, the login redirect and any error message for this one
        // request.
        val callback = object : DialogCallback<com.qm.bitdata.pro.base.BaseResponse<AccountSystemData>>(this, true) {
            override fun onSuccess(t: com.qm.bitdata.pro.base.BaseResponse<AccountSystemData>, call: Call?, response: Response?) {
                try {
                    if (t.status == 200) {
                        // A 200 status with no data returns quietly and leaves the screen empty.
                        val data = t.data ?: return
                        mBinding.tvLevel.text = data.role
                        mBinding.tvRewardRule.text = data.rule
                        mBinding.tvTips.text = data.tips
                        // Appends the levels, so this relies on the request running only once,
                        // from onCreate.
                        levelTypeDataList.addAll(data.levelType)

                        // If levelType is empty, this throws; the catch below logs it and the tabs
                        // stay empty.
                        levelTypeDataList[0].isSelect = true
                        subTitleAdapter.notifyDataSetChanged()
                        loadDataToUI(levelTypeDataList[0])

                    } else {
                        if (t.code == 20106) { //账号未登录
                            // Opens the login screen, closes this one, then posts
                            // BACK_TO_FIRST_PAGE.
                            val intent = Intent(this@PartnerAccountSysNewActivity.context, LoginRegistActivity::class.java)
                            this@PartnerAccountSysNewActivity.startActivity(intent)
                            this@PartnerAccountSysNewActivity.finish()
                            EventBus.getDefault().post(MessageEvent("BACK_TO_FIRST_PAGE"))
                        } else if (!TextUtils.isEmpty(t.message)) {
                            this@PartnerAccountSysNewActivity.showToast(t.message)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    L.e(TAG, "getAccountSystemInfo_ex:" + ex.message)
                }

            }
        }

        // Sends the stored login value and the view id from AppConstantUtils together with the
        // callback.
        PartnerRequest.getInstance().getAccountMyGradeView(this, ConstantInstance.getInstance().accountUserLogin,
            AppConstantUtils.getIdView(this),
            callback
        )

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.itemId
        if (id == android.R.id.home) {
            // The toolbar home arrow closes the screen; the item is still passed on to super.
            this@PartnerAccountSysNewActivity.finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
