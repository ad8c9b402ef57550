/*
 * Shows the signed-in user's profile page: avatar, nickname and UID, daily check-in, membership
 * level card, two grids of shortcut entries, the version row and a cache-clear row. onCreate
 * builds the views and registers the photo picker, and then every onResume first redraws the
 * screen from values cached in SPUtils and afterwards starts the user-info, last-message and
 * update requests. Those requests get request callbacks that hold this activity, and setUserInfo,
 * setUpdateLayout, showSignSuccessDialog, uploadImage and editUserInfo are public for code outside
 * this class to call. Changing the avatar goes picker, then compression, then uploadImage, then
 * the upload callback. The isLogin flag, mHeadUrl, mVersion/mDownload_link and the two item lists
 * are state that is shared between the refresh code and the click handlers.
 */
package com.qm.bitdata.proNew.business.user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.elvishew.xlog.XLog
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.PictureFileUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.App
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.home.activity.CommonWebActivity
import com.qm.bitdata.pro.business.home.activity.TradingEntryActivity
import com.qm.bitdata.pro.business.home.modle.UpdateInfoModle
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.FundsTransferFinishEvent
import com.qm.bitdata.pro.business.oneclicksellcoins.activity.SetReceiveMoneyWayActivity
import com.qm.bitdata.pro.business.user.activity.CandyCenterActivity
import com.qm.bitdata.pro.business.user.activity.HelpCenterActivity
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.business.user.activity.MessageCenterActivity
import com.qm.bitdata.pro.business.user.activity.NotificationManagementActivity
import com.qm.bitdata.pro.business.user.activity.UserSettingActivity
import com.qm.bitdata.pro.business.user.activity.VipLevelActivity
import com.qm.bitdata.pro.business.user.modle.CandyTaskCompleteData
import com.qm.bitdata.pro.business.user.modle.LoginModle
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity
import com.qm.bitdata.pro.business.wallet.activity.createwallet.GuideWalletActivity
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivityUserInfoBinding
import com.qm.bitdata.pro.listener.OnClickFastListener
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.UploadImageRes
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.CacheUtil
import com.qm.bitdata.pro.utils.FileUtils
import com.qm.bitdata.pro.utils.GlideEngine
import com.qm.bitdata.pro.utils.GsonConvertUtil
import com.qm.bitdata.pro.utils.HeaderUtils
import com.qm.bitdata.pro.utils.ImageCompressEngine
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.PermissionUtils
import com.qm.bitdata.pro.utils.SDCardUtils
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.pro.utils.ScreenUtils
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.pro.view.SelectCustomDialog
import com.qm.bitdata.proNew.business.SecurityCenterV2Activity
import com.qm.bitdata.proNew.business.view.SignCandyDialog
import com.qm.bitdata.proNew.helpUtil.DebugInfoActivity

import java.io.File
import java.util.Locale

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserInfoActivity : BaseAcyivity(), PermissionUtils.PermissionCallbacks {
    /**
     * Log tag passed to L.e and Log.e throughout this class.
     */
    val TAG: String = "UserInfoActivity"
    /**
     * Inflated in onCreate before initView runs, so every view access below depends on that order.
     */
    lateinit var mBinding: ActivityUserInfoBinding
    /**
     * Registered in initView and launched only on API 33 and above, from pickPictureApi33.
     */
    private lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>
    /**
     * Created on first use and then reused, so repeated check-in results update one dialog instead
     * of stacking new ones.
     */
    private var signSuccessDialog: SignCandyDialog? = null

    // 功能和服务菜单的适配器和数据列表
    private lateinit var featureAdapter: UserFunctionAdapter
    /**
     * Both adapters wrap the very list instances declared below, so clearing and refilling those
     * lists and calling notifyDataSetChanged is how the grids change.
     */
    private lateinit var serviceAdapter: UserFunctionAdapter
    /**
     * The click handlers index these lists by adapter position, so the lists must hold exactly
     * what the adapter last saw.
     */
    private val featureItemList: MutableList<UserFunctionItem> = ArrayList()
    private val serviceItemList: MutableList<UserFunctionItem> = ArrayList()

    /**
     * Steps run in a fixed order: the binding becomes the content view, then initView assigns
     * mToolBar, which initCustomToolBar then uses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Read into the field used by setLevelUI to choose how the diamond-level fee is formatted;
        // the device language is the fallback when nothing is stored.
        language = SPUtils.get(context, "language", Locale.getDefault().language).toString()
        initView()
        initCustomToolBar(false)
    }

    /**
     * setUserInfo first draws from locally cached data so the page is filled at once. The three
     * requests then refresh it; getUserInfo does nothing when logged out, while the other two
     * always run.
     */
    override fun onResume() {
        super.onResume()
        setUserInfo()
        getUserInfo()
        getLastMessage()
        getUpdateInfo()
    }

    /**
     * Puts the text on the system clipboard as plain text and confirms with a toast.
     */
    private fun copy(content: String) {
        // 获取系统剪贴板
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        val clipData = ClipData.newPlainText("Label", content)
        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData)
        showToast(resources.getString(R.string.already_copied_to_clipboard))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_setting, menu)
        return true
    }

    /**
     * The settings item opens the settings screen and the home arrow finishes the activity; in
     * both cases the result of super is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.menuSetting -> {
                startActivity(Intent(this@UserInfoActivity, UserSettingActivity::class.java))
            }

            item.itemId == android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 初始化view
     */
    private fun initView() {
        mToolBar = mBinding.toolbar
        // Registration happens while the activity is being created, which the Activity Result API
        // requires; registering later, for example inside a click, throws at run time.
        pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                L.e(TAG, "pickPictureApi33: uri->$uri")
                // The resolved path is only logged; the upload below works from the compression
                // callback's paths.
                val path = PictureFileUtils.getPath(this@UserInfoActivity, uri)
                L.e(TAG, "pickPictureApi33: path->$path")
                val imageCompressEngine = ImageCompressEngine()
                val uriList = arrayListOf<Uri>().apply {
                    add(uri)
                }
                // The single picked URI is compressed; the callback uploads resultPath when
                // compression produced one and falls back to srcPath, and skips the upload when
                // both are null or empty.
                imageCompressEngine.onStartCompress(this@UserInfoActivity, uriList,
                    object : OnKeyValueResultCallbackListener {
                        override fun onCallback(srcPath: String?, resultPath: String?) {
                            XLog.d("压缩完成：$resultPath")
                            val uploadPath = resultPath ?: srcPath
                            if (!uploadPath.isNullOrEmpty()) {
                                uploadImage(uploadPath)
                            }
                        }
                    })
            } else {
                // A null URI is what the picker returns when the user backs out without choosing.
                XLog.e("选择照片:uri为空")
            }
        }

        // 初始化适配器
        featureAdapter = UserFunctionAdapter(featureItemList)
        serviceAdapter = UserFunctionAdapter(serviceItemList)

        mBinding.apply {
            // The version row starts with "V" plus the installed version name; setUpdateLayout may
            // later replace it with an update title.
            uizUpdate.binding.ivLeft.setImageDrawable(ContextCompat.getDrawable(this@UserInfoActivity, R.mipmap.new_update_item_icon))
            uizUpdate.binding.tvLeft.setText(R.string.current_version)
            uizUpdate.binding.tvRight.setText("V" + HeaderUtils.getVersionName(this@UserInfoActivity))
            uizClearChache.binding.ivLeft.setImageDrawable(ContextCompat.getDrawable(this@UserInfoActivity, R.mipmap.new_icon_clean_user))
            uizClearChache.binding.tvLeft.setText(R.string.clear_cache)
            // Cache size is computed once here; clearFile writes "0.0MB" directly rather than
            // recomputing it.
            uizClearChache.binding.tvRight.setText(FileUtils.getCacheSizeString())

            // All these views share one listener, which tells them apart by comparing the clicked
            // view's identity.
            llaySign.setOnClickListener(fastClickListener)
            uizUpdate.setOnClickListener(fastClickListener)
            uizClearChache.setOnClickListener(fastClickListener)
            llayLogout.setOnClickListener(fastClickListener)
            clUser.setOnClickListener(fastClickListener)
            headImage.setOnClickListener(fastClickListener)
            ivCandyCenterImage.setOnClickListener(fastClickListener)
            llayUpdateLevel.setOnClickListener(fastClickListener)
            llayUID.setOnClickListener(fastClickListener)

            // 设置 RecyclerView
            rvFeature.layoutManager = GridLayoutManager(this@UserInfoActivity, 4)
            rvFeature.setHasFixedSize(true)
            rvFeature.adapter = featureAdapter
            rvService.layoutManager = GridLayoutManager(this@UserInfoActivity, 4)
            rvService.setHasFixedSize(true)
            rvService.adapter = serviceAdapter

            // 设置点击监听器
            featureAdapter.setOnItemClickListener { _, _, position ->
                val item = featureItemList[position]
                when (item.functionId) {
                    UserFunctionType.FEATURE_WALLET -> {
                        if (isLogin) {
                            // The wallet password's hash is stored per user, under WALLET_PASSWORD plus
                            // the user id. An empty value opens the wallet guide instead of the
                            // wallet.
                            if (!TextUtils.isEmpty(SPUtils.get(this@UserInfoActivity, Constant.WALLET_PASSWORD + App.getInstance().id, "").toString())) {
                                startActivity(Intent(this@UserInfoActivity, MyWalletActivity::class.java))
                            } else {
                                startActivity(Intent(this@UserInfoActivity, GuideWalletActivity::class.java))
                            }
                        } else {
                            startActivity(Intent(this@UserInfoActivity, LoginRegistActivity::class.java))
                        }
                    }
                    // Requires login; otherwise the login screen opens instead.
                    UserFunctionType.FEATURE_RECEIPT -> {
                        if (isLogin) {
                            startActivity(Intent(this@UserInfoActivity, SetReceiveMoneyWayActivity::class.java))
                        } else {
                            startActivity(Intent(this@UserInfoActivity, LoginRegistActivity::class.java))
                        }
                    }
                    // Opens the fee page only when feeBean is set at tap time, building the URL as
                    // the available WWW base plus the bean's relative url; if feeBean is null the
                    // tap does nothing.
                    UserFunctionType.FEATURE_RATE -> {
                        if (isLogin) {
                            ConstantInstance.getInstance().feeBean?.let {
                                val intent = Intent(this@UserInfoActivity, CommonWebActivity::class.java)
                                intent.putExtra("type", "normal")
                                intent.putExtra("url", AppConstantUtils.getAvailableWWWUrl(context) + it.url)
                                startActivity(intent)
                            }
                        } else {
                            startActivity(Intent(this@UserInfoActivity, LoginRegistActivity::class.java))
                        }
                    }
                    // NotificationManagementActivity opens whether or not the user is logged in.
                    UserFunctionType.FEATURE_NOTICE -> {
                        if (!isLogin) {
                            startActivity(Intent(this@UserInfoActivity, NotificationManagementActivity::class.java))
                        } else {
                            startActivity(Intent(this@UserInfoActivity, NotificationManagementActivity::class.java))
                        }
                    }
                    // The message center opens without any login check.
                    UserFunctionType.FEATURE_MESSAGE -> {
                        startActivity(Intent(this@UserInfoActivity, MessageCenterActivity::class.java))
                    }
                }
            }

            // Same position-to-list lookup as above, against serviceItemList.
            serviceAdapter.setOnItemClickListener { _, _, position ->
                val item = serviceItemList[position]
                when (item.functionId) {
                    UserFunctionType.SERVICE_SECURITY -> {
                        if (isLogin) {
                            SecurityCenterV2Activity.startActivity(this@UserInfoActivity)
                        } else {
                            startActivity(Intent(this@UserInfoActivity, LoginRegistActivity::class.java))
                        }
                    }
                    UserFunctionType.SERVICE_HELP -> {
                        startActivity(Intent(this@UserInfoActivity, HelpCenterActivity::class.java))
                    }
                    // Sends "type" as an Int here, while the two CommonWebActivity launches send
                    // it as a String.
                    UserFunctionType.SERVICE_CONTACT -> {
                        val intent = Intent(this@UserInfoActivity, TradingEntryActivity::class.java)
                        intent.putExtra("type", 7)
                        startActivity(intent)
                    }
                    UserFunctionType.SERVICE_ABOUT -> {
                        val intent = Intent(this@UserInfoActivity, CommonWebActivity::class.java)
                        intent.putExtra("type", "about")
                        startActivity(intent)
                    }
                    // Reachable only in builds where L.isDebug is true, because setUserInfo adds
                    // this item only then.
                    UserFunctionType.SYSTEM_DEBUG_INFO -> {
                        startActivity(Intent(this@UserInfoActivity, DebugInfoActivity::class.java))
                    }
                }
            }
        }
    }

    /**
     * 设置页面信息
     */
    fun setUserInfo() {
        // Returns without drawing once the activity is destroyed, context is null or isStateEnable
        // is false, so a late call after the page closes is ignored.
        if (context == null || !isStateEnable || isDestroyed) {
            return
        }
        // Recomputed on every call and stored in the field that the grid click handlers read.
        isLogin = AppConstantUtils.isLogin(this)
        mBinding.llaySign.visibility = if (isLogin) View.VISIBLE else View.GONE
        mBinding.llayUID.visibility = if (isLogin) View.VISIBLE else View.GONE
        mBinding.llayLogout.visibility = if (isLogin) View.VISIBLE else View.GONE
        // The header block is clickable only when logged out, so tapping it then opens login.
        mBinding.clUser.isClickable = !isLogin
        setSignLayout(isLogin)

        // 更新功能菜单数据
        featureItemList.clear()
        featureItemList.add(UserFunctionItem(R.mipmap.new_user_msg_center, R.string.notification_enter, UserFunctionType.FEATURE_MESSAGE, false))
        featureItemList.add(UserFunctionItem(R.mipmap.new_user_notice_icon, R.string.management_notice, UserFunctionType.FEATURE_NOTICE, false))
        if (ConstantInstance.getInstance().feeBean != null) {
            featureItemList.add(UserFunctionItem(R.mipmap.new_user_rate_icon, R.string.assets_detail_fee_link_detail, UserFunctionType.FEATURE_RATE, false))
        }

        // 更新服务菜单数据
        serviceItemList.clear()
        // Service order is security, help, about, plus the debug entry in debug builds.
        serviceItemList.add(UserFunctionItem(R.mipmap.new_user_security_icon, R.string.security_center, UserFunctionType.SERVICE_SECURITY, false))
        serviceItemList.add(UserFunctionItem(R.mipmap.new_user_help_icon, R.string.help_center_help_center, UserFunctionType.SERVICE_HELP, false))
        serviceItemList.add(UserFunctionItem(R.mipmap.new_user_about_icon, R.string.about_bitdata, UserFunctionType.SERVICE_ABOUT, false))
        // 只有在调试模式下才显示系统调试信息
        if (L.isDebug) {
            serviceItemList.add(UserFunctionItem(R.mipmap.ic_system_push, R.string.system_debug_info, UserFunctionType.SYSTEM_DEBUG_INFO, false))
        }

        // Notified only after both lists are rebuilt so each grid redraws from complete data.
        featureAdapter.notifyDataSetChanged()
        serviceAdapter.notifyDataSetChanged()

        if (isLogin) {
            mBinding.tvNickName.text = AppConstantUtils.getNickNameView(this@UserInfoActivity)
            if (!TextUtils.isEmpty(AppConstantUtils.getIdView(this@UserInfoActivity))) {
                mBinding.tvUID.text = "UID: " + AppConstantUtils.getIdView(this@UserInfoActivity)
            } else {
                mBinding.tvUID.text = ""
            }
            // mHeadUrl, when non-empty, wins over the cached "mAvatar" URL; with both empty, Glide
            // is asked to load an empty string.
            val imageUrl = SPUtils.get(this, "mAvatar", "").toString()
            L.e(TAG, "headUrl:$mHeadUrl")
            L.e(TAG, "imageUrl:$imageUrl")
            if (!TextUtils.isEmpty(mHeadUrl)) {
                showHeadImage(mHeadUrl)
            } else {
                showHeadImage(imageUrl)
            }
        } else {
            // Logged-out state shows the login/register prompt and the default avatar; the sign,
            // UID and logout rows are already hidden above.
            mBinding.tvNickName.text = getString(R.string.log_in) + "/" + getString(R.string.register)
            mBinding.headImage.setImageDrawable(ContextCompat.getDrawable(this@UserInfoActivity, R.mipmap.ic_default_image))
        }
        setLevelUI(isLogin)
    }

    /**
     * Filled by the getUpdateInfo callback and read by onActivityResult when request 22 returns;
     * null until that request succeeds.
     */
    var mVersion: String? = null
    var mDownload_link: String? = null
    /**
     * Avatar URL held in memory; empty means setUserInfo falls back to the cached "mAvatar" value.
     */
    var mHeadUrl: String = ""

    /**
     * Reads the "update" preference rather than model.update. 0 shows nothing; update == 1 passes
     * true to the dialog; 2 replaces the two buttons with a single "go to update" label and an
     * empty second label.
     */
    private fun showUpdateDialog(model: UpdateInfoModle) {
        val update = SPUtils.get(this@UserInfoActivity, "update", 0) as Int
        if (update == 0) {
            return
        }
        val dialog = SelectCustomDialog(this@UserInfoActivity, model.title, model.summary, update == 1, "V" + model.version)
        // The dialog object is already built, but it is not shown when the page is no longer in a
        // usable state.
        if (!isStateEnable || context == null) {
            return
        }
        dialog.show()
        dialog.setCilckListener(UserInfoUpdateDialogListener(update, dialog, this@UserInfoActivity, model))
        dialog.setBottonText(getString(R.string.cancel), getString(R.string.go_to_update))
        if (update == 2) {
            dialog.setBottonText(getString(R.string.go_to_update), "")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 22) {
            downLaodApkAndInstall(mVersion, mDownload_link)
        }
    }

    /**
     * 设置等级信息
     *
     * @param isLogin 是否登录
     */
    private fun setLevelUI(isLogin: Boolean) {
        // The level card appears only when the up-level JSON in preferences parses to an object;
        // the candy image is then pulled up by 29dp so it overlaps the card.
        if (isLogin) {
            val upLevelBean = GsonConvertUtil.fromJson<LoginModle.UpLevelBean>(SPUtils.get(context, Constant.MEMBER_UP_LEVEL, "").toString(), object : TypeToken<LoginModle.UpLevelBean>() {}.type)
            if (upLevelBean != null) {
                mBinding.clLevelCard.visibility = View.VISIBLE
                val params = mBinding.ivCandyCenterImage.layoutParams as LinearLayout.LayoutParams
                params.topMargin = ScreenUtils.dp2px(context, -29f)
                mBinding.ivCandyCenterImage.layoutParams = params
                mBinding.tvLevel.visibility = View.VISIBLE
                mBinding.tvLevel.text = upLevelBean.level_view
                mBinding.tvUpdateLevelLabel.text = upLevelBean.level_label_view
                // Progress needs at least two child entries: index 0 fills the trade row and index
                // 1 the account row, each as current/total, so current "3" and total "10" shows
                // "3/10".
                if (upLevelBean.child != null) {
                    if (upLevelBean.child.size > 1) {
                        val childBean = upLevelBean.child[0]
                        if (childBean != null) {
                            mBinding.labelTradeAmount.text = childBean.label
                            mBinding.tvTradeAmount.text = childBean.current + "/" + childBean.total
                        }
                        val childBean1 = upLevelBean.child[1]
                        if (childBean1 != null) {
                            mBinding.labelAccountAmount.text = childBean1.label
                            mBinding.tvAccountInfo.text = childBean1.current + "/" + childBean1.total
                        }
                    }
                }
            }
            // With no up-level data or no child list the candy image sits 2dp below, undoing the
            // -29dp set above when the bean exists but has no children.
            if (upLevelBean == null || upLevelBean.child == null) {
                val params = mBinding.ivCandyCenterImage.layoutParams as LinearLayout.LayoutParams
                params.topMargin = ScreenUtils.dp2px(this, 2f)
                mBinding.ivCandyCenterImage.layoutParams = params
            }
            //set current level info
            if (!TextUtils.isEmpty(SPUtils.get(context, Constant.MEMBER_CUR_LEVEL, "").toString())) {
                val curLevelBean: LoginModle.CurLevelBean = GsonConvertUtil.fromJson<LoginModle.CurLevelBean>(SPUtils.get(context, Constant.MEMBER_CUR_LEVEL, "").toString(), object : TypeToken<LoginModle.CurLevelBean?>() {}.type)
                mBinding.tvLevelName.text = curLevelBean.level_label
                when (curLevelBean.level_type) {
                    "0" -> {
                        mBinding.ivLevelRight.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_arrow_right_normal_level))
                        mBinding.labelTradeAmount.setTextColor(ContextCompat.getColor(this, R.color.color_70839e))
                        mBinding.labelAccountAmount.setTextColor(ContextCompat.getColor(this, R.color.color_70839e))
                        mBinding.tvTradeAmount.setTextColor(ContextCompat.getColor(this, R.color.color_70839e))
                        mBinding.tvAccountInfo.setTextColor(ContextCompat.getColor(this, R.color.color_70839e))
                        mBinding.tvUpdateLevelLabel.setTextColor(ContextCompat.getColor(this, R.color.color_627794))
                        mBinding.tvLevelName.setTextColor(ContextCompat.getColor(this, R.color.color_627794))
                        mBinding.ivLevelImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.level_normal))
                    }

                    "1" -> {
                        mBinding.ivLevelRight.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_vip_right_arrow_yinka))
                        mBinding.labelTradeAmount.setTextColor(ContextCompat.getColor(this, R.color.color_32404e))
                        mBinding.tvUpdateLevelLabel.setTextColor(ContextCompat.getColor(this, R.color.color_32404e))
                        mBinding.tvLevelName.setTextColor(ContextCompat.getColor(this, R.color.color_32404e))
                        mBinding.labelAccountAmount.setTextColor(ContextCompat.getColor(this, R.color.color_32404e))
                        mBinding.tvTradeAmount.setTextColor(ContextCompat.getColor(this, R.color.color_32404e))
                        mBinding.tvAccountInfo.setTextColor(ContextCompat.getColor(this, R.color.color_32404e))
                        mBinding.ivLevelImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.bg_level_yinka))
                    }

                    "2" -> {
                        mBinding.ivLevelRight.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_vip_right_arrow_jinka))
                        mBinding.labelTradeAmount.setTextColor(ContextCompat.getColor(this, R.color.color_7d551f))
                        mBinding.tvUpdateLevelLabel.setTextColor(ContextCompat.getColor(this, R.color.color_7d551f))
                        mBinding.tvLevelName.setTextColor(ContextCompat.getColor(this, R.color.color_7d551f))
                        mBinding.labelAccountAmount.setTextColor(ContextCompat.getColor(this, R.color.color_7d551f))
                        mBinding.tvTradeAmount.setTextColor(ContextCompat.getColor(this, R.color.color_7d551f))
                        mBinding.tvAccountInfo.setTextColor(ContextCompat.getColor(this, R.color.color_7d551f))
                        mBinding.ivLevelImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.bg_level_jinka))
                    }

                    "3" -> {
                        mBinding.ivLevelRight.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_vip_right_arrow_baijin))
                        mBinding.labelTradeAmount.setTextColor(ContextCompat.getColor(this, R.color.color_66688d))
                        mBinding.tvUpdateLevelLabel.setTextColor(ContextCompat.getColor(this, R.color.color_66688d))
                        mBinding.tvLevelName.setTextColor(ContextCompat.getColor(this, R.color.color_66688d))
                        mBinding.labelAccountAmount.setTextColor(ContextCompat.getColor(this, R.color.color_66688d))
                        mBinding.tvTradeAmount.setTextColor(ContextCompat.getColor(this, R.color.color_66688d))
                        mBinding.tvAccountInfo.setTextColor(ContextCompat.getColor(this, R.color.color_66688d))
                        mBinding.ivLevelImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.bg_level_baijin))
                    }

                    "4" -> {
                        mBinding.labelTradeAmount.setTextColor(ContextCompat.getColor(this, R.color.color_f7e1ad))
                        mBinding.tvUpdateLevelLabel.setTextColor(ContextCompat.getColor(this, R.color.color_f7e1ad))
                        mBinding.tvLevelName.setTextColor(ContextCompat.getColor(this, R.color.color_f7e1ad))
                        mBinding.labelAccountAmount.setTextColor(ContextCompat.getColor(this, R.color.color_f7e1ad))
                        mBinding.tvTradeAmount.setTextColor(ContextCompat.getColor(this, R.color.color_f7e1ad))
                        mBinding.tvAccountInfo.setTextColor(ContextCompat.getColor(this, R.color.color_f7e1ad))
                        mBinding.ivLevelRight.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_vip_right_arrow_heizhuan))
                        mBinding.tvLevel.visibility = View.GONE
                        mBinding.tvUpdateLevelLabel.text = getString(R.string.vip_diamond_super_power)
                        mBinding.labelTradeAmount.text = getString(R.string.vip_get_amount)
                        mBinding.labelAccountAmount.text = getString(R.string.vip_trade_fee)
                        mBinding.tvTradeAmount.text = curLevelBean.community_extract_bdt.toString()
                        mBinding.tvAccountInfo.text = StringUtils.getPrettyNumber(if (language == "en") StringUtils.mul(StringUtils.sub("1", curLevelBean.fee), "100") else StringUtils.mul(curLevelBean.fee, "10")) + getString(R.string.vip_fee)
                        mBinding.ivLevelImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.bg_level_heizhuan))
                        val params = mBinding.ivCandyCenterImage.layoutParams as LinearLayout.LayoutParams
                        params.topMargin = ScreenUtils.dp2px(context, -29f)
                        mBinding.ivCandyCenterImage.layoutParams = params
                    }
                }
                // The label is written again after styling, with the same value as before the
                // when.
                mBinding.tvLevelName.text = curLevelBean.level_label
            }
        } else {
            // Logged out hides the level views and restores the 2dp offset used when there is no
            // card.
            mBinding.tvLevel.visibility = View.GONE
            mBinding.clLevelCard.visibility = View.GONE
            val params = mBinding.ivCandyCenterImage.layoutParams as LinearLayout.LayoutParams
            params.topMargin = ScreenUtils.dp2px(this, 2f)
            mBinding.ivCandyCenterImage.layoutParams = params
        }
    }

    /**
     * Default used until onCreate stores the saved or device language.
     */
    private var language = "zh"
    /**
     * Same lifecycle guard as setUserInfo, since it runs from there.
     */
    private fun setSignLayout(isLogin: Boolean) {
        if (context == null || !isStateEnable || isDestroyed) {
            return
        }
        // Signed today only when the stored value equals "1"; a missing value reads as "" and
        // counts as not signed.
        val isSign = "1" == SPUtils.get(context, "today_sign_in", "")
        if (isLogin) {
            // After check-in the button is both unclickable and disabled, so a second tap cannot
            // submit the task again; the tip then shows tomorrow's reward as "+" and the cached
            // next_sign_bdt value.
            mBinding.llaySign.isClickable = !isSign
            mBinding.tvSign.text = if (isSign) getString(R.string.check_in_done) else getString(R.string.check_in)
            mBinding.llaySign.isEnabled = !isSign
            mBinding.ivSign.visibility = if (isSign) View.GONE else View.VISIBLE
            mBinding.llaySign.setBackgroundResource(if (isSign) R.drawable.sign_bg_white_alpha_20 else R.drawable.user_un_sign_bg)
            mBinding.tvSignTip.visibility = if (isSign) View.VISIBLE else View.GONE
            mBinding.tvSignTip.text = getString(R.string.check_in_tomorrow) + "+" + SPUtils.get(this, "next_sign_bdt", "")
            return
        }
        // Logged out only hides the tip; setUserInfo already hides the sign button itself.
        mBinding.tvSignTip.visibility = View.GONE
    }

    /**
     * Glide decodes a center-cropped bitmap; when it is ready it is shown and also written to the
     * HEAD_PHOTO file through FileUtils.saveBitmap.
     */
    fun showHeadImage(imageUrl: String) {
        Glide.with(this).asBitmap().centerCrop().load(imageUrl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (context == null) {
                    return
                }
                mBinding.headImage.setImageBitmap(resource)
                FileUtils.saveBitmap(this@UserInfoActivity, resource, Constant.HEAD_PHOTO)
            }
        })
    }

    /**
     * Any exception from clearing is only logged, and then the toast and the "0.0MB" label are
     * skipped.
     */
    private fun clearFile() {
        try {
            FileUtils.clearCache()
            L.e(TAG, "cachePath:" + SDCardUtils.getExternalDir().absolutePath)
            showToast(getString(R.string.clear_success))
            mBinding.uizClearChache.binding.tvRight.text = "0.0MB"
        } catch (e: Exception) {
            XLog.e("清除缓存：" + e.message)
        }
    }

    /**
     * A non-zero update flag shows the update title in link color and keeps the model as the row's
     * tag for the click handler; a zero flag restores the version text but leaves any earlier tag
     * untouched.
     */
    fun setUpdateLayout(model: UpdateInfoModle) {
        if (context == null || !isStateEnable || isDestroyed) {
            return
        }
        if (model.update != 0) {
            mBinding.uizUpdate.binding.tvRight.text = model.title
            mBinding.uizUpdate.binding.tvRight.setTextColor(ContextCompat.getColor(this, R.color.linkColor))
            mBinding.uizUpdate.tag = model
        } else {
            mBinding.uizUpdate.binding.tvRight.text = "V" + HeaderUtils.getVersionName(this)
            mBinding.uizUpdate.binding.tvRight.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
        }
    }

    /**
     * Written only by setUserInfo and read by the grid click handlers, so its value is that of the
     * last refresh.
     */
    private var isLogin = false
    /**
     * One listener for all clickable views; each branch matches the clicked view by reference.
     */
    private val fastClickListener: OnClickFastListener = object : OnClickFastListener() {
        override fun onFastClick(v: View?) {
            if (v != null) {
                // Copies the UID only when logged in and the shown id is non-empty; otherwise the
                // tap does nothing.
                if (v === mBinding.llayUID && AppConstantUtils.isLogin(this@UserInfoActivity)) {
                    val uid = AppConstantUtils.getIdView(this@UserInfoActivity)
                    if (!uid.isNullOrEmpty()) {
                        copy(uid)
                    }
                } else if (v === mBinding.llaySign) {
                    //签到领糖果
                    getCandyCenterSign()
                } else if (v === mBinding.llayLogout) {
                    //注销登陆
                    signOut()
                } else if (v === mBinding.uizUpdate) {
                    //去更新
                    val tag = mBinding.uizUpdate.tag
                    // The tag exists only after setUpdateLayout saw an update; model.update is
                    // still checked, so a stale tag with update 0 shows the latest-version toast.
                    if (tag != null) {
                        val model = tag as UpdateInfoModle
                        if (model.update == 0) {
                            showToast(getString(R.string.the_latest_version))
                            return
                        }
                        showUpdateDialog(model)
                    } else {
                        showToast(getString(R.string.the_latest_version))
                    }
                } else if (v === mBinding.uizClearChache) {
                    //清除缓存
                    clearFile()
                } else if (v === mBinding.clUser) {
                    //去登录
                    startActivity(Intent(this@UserInfoActivity, LoginRegistActivity::class.java))
                } else if (v === mBinding.headImage) {
                    //更改头像
                    if (AppConstantUtils.isLogin(this@UserInfoActivity)) {
                        selectAvatar()
                    } else {
                        startActivity(Intent(this@UserInfoActivity, LoginRegistActivity::class.java))
                    }
                } else if (v === mBinding.ivCandyCenterImage) {
                    if (AppConstantUtils.isLogin(this@UserInfoActivity)) {
                        startActivity(Intent(this@UserInfoActivity, CandyCenterActivity::class.java))
                    } else {
                        startActivity(Intent(this@UserInfoActivity, LoginRegistActivity::class.java))
                    }
                } else if (v === mBinding.llayUpdateLevel) {
                    // Handle VIP level click
                    startActivity(Intent(this@UserInfoActivity, VipLevelActivity::class.java))
                }
            }
        }
    }

    /**
     * Same lifecycle guard as the other UI entry points; a null amount is shown as an empty
     * string.
     */
    fun showSignSuccessDialog(candyCenerMode: CandyTaskCompleteData) {
        if (context == null || isDestroyed || !isStateEnable) {
            return
        }
        if (signSuccessDialog == null) {
            signSuccessDialog = SignCandyDialog(this)
        }
        signSuccessDialog?.setData(candyCenerMode.amount ?: "", 1)
        // Shows the dialog only when it is not already showing, so a second result just refreshes
        // its data.
        if (signSuccessDialog == null || signSuccessDialog?.isShowing != true) {
            signSuccessDialog?.show()
        }
    }

    /*
     * 相册选择图片地址
     *  */
    private fun pickPictureApi33() {
        // Limits the system picker to still images.
        pickMedia.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
    }

    /*
    *  更改头像图片
    * */
    private fun selectAvatar() {
        // API 33 and above use the platform photo picker registered in initView; older versions
        // use PictureSelector below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickPictureApi33()
            return
        }
        val language = SPUtils.get(this, "language", Locale.getDefault().language.toString()) as String

        // Maps the saved language to PictureSelector's language value: "zh" is 0, "TW" is 1, and
        // anything else is 2.
        val localLanguage = when (language) {
            "zh" -> 0
            "TW" -> 1
            else -> 2
        }

        // Single image selection without GIFs, filtered to at most 5 × 1024 × 1024 = 5,242,880
        // bytes, with quick capture on and compression by ImageCompressEngine.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine).setSelectionMode(SelectModeConfig.SINGLE) //单选
            .isDirectReturnSingle(true) //开启单选模式
            .isFilterSizeDuration(true).setFilterMaxFileSize(5L * 1024L * 1024L) //限制图片大小
            .isGif(false) //禁用gif
            .isQuickCapture(true)//快速拍照
            .setLanguage(localLanguage)
            .setCompressEngine(ImageCompressEngine())
            //压缩设置
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result != null) {
                        Log.e(TAG, "onResult: length->" + result.size)
                        for (localMedia in result) {
                            L.e(TAG, "onResult: realPath--->" + localMedia.realPath)
                            L.e(TAG, "onResult: size--->" + localMedia.size)
                            L.e(TAG, "onResult: ======================")
                        }
                        // Only the first result is used; its compressed path is taken when it is
                        // marked compressed and non-null, otherwise realPath, and the !! throws if
                        // realPath is null too.
                        if (result.isNotEmpty()) {
                            val selected = result[0]
                            var cropFilePath: String? = selected.compressPath
                            if (!selected.isCompressed || cropFilePath == null) {
                                cropFilePath = selected.realPath
                            }
                            uploadImage(cropFilePath!!)
                        }
                    }
                }

                override fun onCancel() {
                    Log.e(TAG, "onCancel: ")
                    XLog.e("取消选择照片")
                }
            })

    }

    //糖果中心提交签到任务
    private fun getCandyCenterSign() {
        // Without a login token it queues itself as the token listener and fetches the token, so
        // the check-in is retried once the token arrives.
        if (TextUtils.isEmpty(ConstantInstance.getInstance().accountUserLogin)) {
            setOnUserTokenListener {
                getCandyCenterSign()
            }
            getAccountUserLogin()
        } else {
            val callback = UserInfoCandySignCallback(this@UserInfoActivity)
            val httpParams = HttpParams()
            httpParams.put("token", ConstantInstance.getInstance().accountUserLogin)
            // task_type 1 marks the check-in task, as the inline comment states.
            httpParams.put("task_type", 1) //1-签到
            UserRequest.getInstance().doCandyCenterTask(this@UserInfoActivity, httpParams, callback)
        }
    }

    //退出登录
    private fun signOut() {
        // Sends an empty parameter set; the result handling belongs to UserInfoSignOutCallback.
        val callback = UserInfoSignOutCallback(this@UserInfoActivity)
        val params = HttpParams()
        UserRequest.getInstance().signOut(this@UserInfoActivity, params, callback)
    }

    //获取用户信息
    fun getUserInfo() {
        // Skips the request entirely when logged out, so cached values stay as setUserInfo drew
        // them.
        if (!AppConstantUtils.isLogin(this)) {
            // 用户没有登录
            return
        }
        val callback = UserInfoGetUserInfoCallback(this@UserInfoActivity)
        val params = HttpParams()
        UserRequest.getInstance().getUserinfo(this@UserInfoActivity, params, callback)
    }

    //获取最后一条系统消息
    fun getLastMessage() {
        val callback = UserInfoLastMessageCallback(this@UserInfoActivity)
        val httpParams = HttpParams()
        // Sends the cached list of already-read messages serialized as JSON under message_json.
        httpParams.put("message_json", GsonConvertUtil.toJson(CacheUtil.getAllHasReadMsgList(this@UserInfoActivity)))
        UserRequest.getInstance().getLastMessage(this@UserInfoActivity, httpParams, callback)
    }

    //获取更新信息
    private fun getUpdateInfo() {
        // A response without data is ignored; otherwise the version and link are saved for
        // onActivityResult before the row is redrawn.
        val callback = object : DialogCallback<BaseResponse<UpdateInfoModle>>(this@UserInfoActivity) {
            override fun onSuccess(t: BaseResponse<UpdateInfoModle>?, call: Call?, response: Response?) {
                t?.data?.let {
                    mVersion = it.version
                    mDownload_link = it.download_link
                    setUpdateLayout(it)
                }
            }
        }
        val params = HttpParams()
        UserRequest.getInstance().getUpdateInfo(this@UserInfoActivity, params, callback)
    }

    //上传图片
    fun uploadImage(filePath: String) {
        val callback = UserInfoUploadImageCallback(this@UserInfoActivity, this@UserInfoActivity)
        val params = HttpParams()
        // The file is attached under "img"; the callback receives this activity both as context
        // and as its second argument.
        params.put("img", File(filePath))
        UserRequest.getInstance().uploadImage(this@UserInfoActivity, params, callback)
    }

    //修改头像
    fun editUserInfo(photo: String?) {
        // A null photo becomes "" for the callback, while the raw value, possibly null, is what
        // goes into the request parameters.
        val callback = UserInfoEditUserInfoCallback(this@UserInfoActivity, photo ?: "")
        val httpParams = HttpParams()
        httpParams.put("avatar", photo)
        UserRequest.getInstance().editUserInfo(this@UserInfoActivity, httpParams, callback)
    }

    //沉浸式模式
    fun openAndroidLStyle() {
        // Clears the translucent-status flag, lays content out behind the status bar and lets the
        // window draw a transparent bar background.
        val window = this.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Reads the hidden status_bar_height resource id through reflection on the internal dimen
     * class; any failure is printed and 0 is returned.
     */
    fun getStatusBarHeight(): Int {
        var statusBarHeight = 0
        try {
            val clazz = Class.forName("com.android.internal.R\$dimen")
            val `object` = clazz.newInstance()
            val height = clazz.getField("status_bar_height")[`object`].toString().toInt()
            statusBarHeight = resources.getDimensionPixelSize(height)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return statusBarHeight
    }

    /**
     * Adds 0.5 to the scaled value but returns a Float, so nothing is rounded here; 10dp at
     * density 2 returns 20.5.
     */
    fun dpToPx(dp: Float): Float {
        return dp * Resources.getSystem().displayMetrics.density + 0.5f
    }

    //**************************************权限申请*********************************************
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Only request code 1000 leads to initNotification; grants for other codes are ignored.
        if (requestCode == 1000) {
            initNotification()
        }
    }

    /**
     * Any denial, for any request code, shows the missing-permission dialog.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        showMissingPermissionDialog()
    }

    //**************************************权限申请*********************************************
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun Event(messageEvent: MessageEvent) {
        if ("mining_to_quote" == messageEvent.message) {
            finish()
            return
        } else if ("mining_excellent_currency" == messageEvent.message) {
            finish()
            return
        } else if ("mining_depth" == messageEvent.message) {
            finish()
            return
        } else if ("mining_newsletter" == messageEvent.message) {
            finish()
            return
        } else if ("mining_trading_reward" == messageEvent.message) {
            finish()
            return
        } else if ("mining_information" == messageEvent.message) {
            finish()
            return
        } else if ("position_to_trade" == messageEvent.message || "mining_trading_reward" == messageEvent.message) {
            finish()
            return
        } else if ("assetsDetailFragment" == messageEvent.message) {
            finish()
        } else if ("msg_close_account_success" == messageEvent.message) {
            finish()
        }
        super.Event(messageEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(fundsTransferFinishEvent: FundsTransferFinishEvent) {
        finish()
    }
}
