/*
 * Shows the details of one received red packet and offers ways to share it. onCreate reads the
 * packet id from the launch intent, wires the RecyclerView adapter to revList and calls getData.
 * getData's callback passes a successful response to loadDataToUI, which fills the header, the
 * status line and the list. The share listener sends dialog positions to WeChat through
 * shareWeiXin and shareWeixinBitmap, or to WhatsApp and Telegram through the dialog. Every share
 * uses a URL built from language, unit and redId, and onCreate sets all three before any request
 * or share.
 */
package com.qm.bitdata.proNew.business.redpackage

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.constant.AppConstant
import com.qm.bitdata.pro.databinding.ActivityReceiveRedInfoListBinding
import com.qm.bitdata.pro.request.HomeRequest
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.BitmapUtils
import com.qm.bitdata.pro.utils.HeaderUtils
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.pro.view.IosDialog
import com.qm.bitdata.pro.wxapi.Util
import com.qm.bitdata.proNew.business.redpackage.bean.MyRedInfoRevListItem
import com.qm.bitdata.proNew.business.redpackage.bean.MyRedRevInfo
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.Call
import okhttp3.Response

class ReceiveRedInfoListActivity : BaseAcyivity() {
    private lateinit var mBinding: ActivityReceiveRedInfoListBinding
    private lateinit var revAdapter: MySendRedRevAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityReceiveRedInfoListBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        // Falls back to an empty id when the extra is missing; the key must match the one written
        // by startActivity in the companion object.
        redId = intent.getStringExtra("redId") ?: ""
        language = HeaderUtils.getLaguage(this)
        unit = SPUtils.getUnit(this)
        // revList is passed here, and loadDataToUI later clears and refills it in place before
        // notifyDataSetChanged, so the list object handed to the adapter is never replaced.
        revAdapter = MySendRedRevAdapter(this, revList)
     
        revAdapter.unit = SPUtils.getUnitLable(this)
        mBinding.recyclerViewReceiveRed.adapter = revAdapter
        mBinding.recyclerViewReceiveRed.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.recyclerViewReceiveRed.setHasFixedSize(true)
        // Runs after language, unit and the adapter are set, because the response path writes to
        // the adapter and the share URL reads those fields.
        getData()
        // The WeChat API object is created and registered with the app id here; shareWeixinBitmap
        // sends nothing while it is still null.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), true)
        api?.registerApp(AppConstant.getWeChatId(this))
    }

    /**
     * Sets tvRedInfo to the summary of received and total counts and amounts; the format gets
     * recvCount, totalCount, recvPriceStr and totalPriceStr in that order. When expired, the
     * expired label and a space go in front and are coloured.
     */
    private fun setRedStatusInfo(
        totalCount: Int,
        recvCount: Int,
        totalPriceStr: String,
        recvPriceStr: String,
        isExpire: Boolean
    ) {

        var redContent =
            if (!isExpire)
                getString(
                    R.string.red_status_info_format,
                    recvCount,
                    totalCount,
                    recvPriceStr,totalPriceStr
                )
            else
                getString(R.string.red_has_expire) + " " + getString(
                    R.string.red_status_info_format,
                    recvCount,
                    totalCount,
                    recvPriceStr,totalPriceStr
                )
        if (!isExpire)
            mBinding.tvRedInfo.text = redContent
        else {
            // Colour the "expired" prefix up to the first space
            val spannableStringBuilder = SpannableString(redContent)
           // Example: with a label of "Expired" the content starts "Expired " followed by the
           // formatted text, firstIndex is 7, and the span colours characters 0 to 6.
           val  firstIndex = redContent.indexOf(" ")
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(this, R.color.color_ff514c)
                ), 0, firstIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mBinding.tvRedInfo.text = spannableStringBuilder
        }
    }

    /**
     * Each !! below throws on a null field. The catch then logs and stops, so views set before the
     * failing line stay updated and later ones, such as the list, keep their old values.
     */
    internal fun loadDataToUI(revInfo: MyRedRevInfo) {
        try {

            val totalCount =  revInfo.count!!
            val recvCount =  revInfo.recv_count!!
            val totalPriceStr =  revInfo.sum!!
            val recvPriceStr =  revInfo.recv_sum!!
            // Only a value of 1 counts as expired; any other number is treated as still active.
            val isExpire = revInfo.is_expired!! == 1
            setRedStatusInfo(
                totalCount,
                recvCount,
                totalPriceStr,
                recvPriceStr,
                isExpire
            )
            val builder = Glide.with(this).asBitmap().load(revInfo.sender_id_icon)
            builder.placeholder(R.mipmap.red_packet_default_head).into(mBinding.ivHeader)
            mBinding.tvRedContent.text = revInfo.content
            // A null tag or any value other than 1 shows the luck label; only tag 1 shows the
            // normal label.
            mBinding.tvRedType.text =
                if (revInfo.tag == null || revInfo.tag != 1)
                    getString(R.string.my_luck_red_packet)
                else
                    getString(R.string.my_normal_red_packet)
             val bdtPriceD = revInfo.bdt_price!!
            // The adapter gets the price before the list refresh below, so the rows redraw with
            // the new price.
            revAdapter.price = bdtPriceD
            val recvInfos  = revInfo.rev_list
            // A null rev_list leaves the previous rows in place.
            if (recvInfos != null) {
                revList.clear()
                revList.addAll(recvInfos)
                revAdapter.notifyDataSetChanged()
            }
        } catch (ex_: Exception) {
            L.e("ReceiveRedInfoListActivity", "loadDataToUI_ex:" + ex_.message)
        }
    }

    private val revList: MutableList<MyRedInfoRevListItem> = ArrayList()
    var redId: String = ""
    /**
     * Fetches the packet details for redId; the callback either loads the UI or shows a toast.
     */
    private fun getData() {
        val callback: DialogCallback<BaseResponse<MyRedRevInfo>> =
            object : DialogCallback<BaseResponse<MyRedRevInfo>>(context, true) {
                override fun onSuccess(
                    baseResponse: BaseResponse<MyRedRevInfo>?,
                    call: Call?,
                    response: Response?
                ) {
                    if (null != baseResponse) {
                        if (baseResponse.status == 200) {
                           
                            // A 200 status can still carry an error inside the data: any non-null,
                            // non-zero errcode shows errmsg if present and skips loadDataToUI.
                            if (baseResponse.data.errcode != null && baseResponse.data.errcode != 0) {
                                val error = baseResponse.data.errmsg
                                if (error != null) showToast(error)
                                return
                            }
                            loadDataToUI(baseResponse.data)
                        } else {
                            val message = baseResponse.message
                            // Non-200 responses show the server message only when it is non-empty.
                            if (message.isNotEmpty()) {
                                showToast(baseResponse.message)
                            }
                        }
                    }
                }

                override fun onError(
                    call: Call?,
                    response: Response?,
                    e: Exception?,
                    what: Int
                ) {
                    // Calls the base handler first, then shows the generic network hint whatever
                    // the exception was.
                    super.onError(call, response, e, what)
                    showToast(getString(R.string.network_disconnected_hint))
                }
            }

        val params = HttpParams()
        params.put("id", redId)
        HomeRequest.getInstance().getMySendRedPacketRevInfo(this, params, callback)
    }

    private var shareDialog: IosDialog? = null

    /**
     * Maps dialog positions to targets: 0 shares to a WeChat chat, 1 to the WeChat timeline, 6 to
     * WhatsApp and 7 to Telegram; any other position does nothing.
     */
    val shareActionListener = IosDialog.ShareClickListener { position ->
        when (position) {
            0 -> {
                shareWeiXin(0)
            }
            1 -> {
                shareWeiXin(1)
            }
            6 -> {
                shareDialog?.shareWhatsAppTextOrLink(
                    StringUtils.getRedShareUrl(language, unit, redId), null
                )
            }
            7 -> {
                shareDialog?.shareTelegramTextOrLink(
                    StringUtils.getRedShareUrl(language, unit, redId), null
                )
            }
        }

    }

    /**
     * Creates the dialog once and reuses it; if it is already added to the fragment manager the
     * call returns without showing it again. The listener is assigned after show, on each call
     * that shows it.
     */
    private fun showShareDialog() {
        if (shareDialog == null) {
            shareDialog = IosDialog()
        }
        if (shareDialog!!.isAdded) return
        shareDialog!!.show(supportFragmentManager, "iosDialog")
        shareDialog!!.clickListener = shareActionListener
    }

    private val shareIcon = "https://static.example/0e1dc4cd6385577ec9eb61515290e539.png"

    private var desc = ""
    /**
     * Loads the share icon as a bitmap, with the bundled logo as placeholder and as the image on
     * load error, then hands it to shareWeixinBitmap with type 0 for a chat or otherwise the
     * timeline.
     */
    private fun shareWeiXin(type: Int) {
        val builder = Glide.with(this).asBitmap().load(shareIcon).error(R.mipmap.share_logo_image)
        builder.placeholder(R.mipmap.share_logo_image).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                // Skips sharing when the activity was destroyed before the image finished loading.
                if (context == null || context.isDestroyed) return
                try {
                    // shareWeixinBitmap recycles the bitmap it receives, so a recycled bitmap here
                    // is swapped for the bundled logo; any exception while sharing is swallowed.
                    shareWeixinBitmap(type,  if (resource.isRecycled)
                        BitmapUtils.getBitmap(
                            this@ReceiveRedInfoListActivity,
                            R.mipmap.share_logo_image
                        )
                    else
                        resource)
                } catch (ex: Exception) {
                }
            }
        })
    }

    private var api: IWXAPI? = null
    private var language = "zh_CN"
    private var unit = "USD"

    /**
     * Builds a web page message that points at the share URL, titled with the user's nickname or,
     * if that is empty, the user id. Nothing is sent when resource is null.
     */
    fun shareWeixinBitmap(type: Int, resource: Bitmap?) {
        val webPage = WXWebpageObject()
        webPage.webpageUrl = StringUtils.getRedShareUrl(language, unit, redId)
        val msg = WXMediaMessage(webPage)
        val nickName = AppConstantUtils.getNickNameView(this)
        var senderName = if (nickName.isEmpty()) AppConstantUtils.getIdView(
            this
        ) else nickName
        msg.title = getString(R.string.red_packet_from_format, senderName)
        // desc is never changed in this class, so the description stays empty.
        msg.description = desc
        if (null != resource) {
            val resize = Bitmap.createScaledBitmap(resource, 150, 150, true)
            // The original is recycled right after it is scaled to a 150 by 150 thumbnail, so
            // callers must not use it afterwards.
            resource.recycle()
            msg.thumbData = Util.bmpToByteArray(resize, true)
            val req = SendMessageToWX.Req()
            // The current time in milliseconds serves as the transaction id.
            req.transaction = System.currentTimeMillis().toString()
            req.message = msg
            // Type 0 targets a chat; any other value posts to the timeline.
            req.scene = if (type == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
            api?.sendReq(req)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar back arrow finishes the activity; super is still called for every item.
        if (item.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun startActivity(context: Context, redId: String) {
            val intent = Intent(context, ReceiveRedInfoListActivity::class.java)
            // Stores redId under the same key that onCreate reads.
            intent.putExtra("redId", redId);
            context.startActivity(intent)
        }
    }
}
