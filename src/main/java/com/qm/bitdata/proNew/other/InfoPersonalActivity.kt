/*
 * Shows a screen of personal-information records: three vertical lists (account, device, service)
 * and an identity summary view. onCreate inflates the binding, wires the toolbar and calls
 * initView, which creates one adapter per backing list and calls loadListData to append the rows
 * and notify each adapter. onCreate then reads login state and level from AppConstantUtils, turns
 * them into "1"/"0" flags plus a face count, and passes them to identityRecord. Each list starts
 * with a header row made of column titles, and every status value is a string holding either a
 * flag or a count.
 */
package com.qm.bitdata.proNew.other

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.databinding.ActivityInfoPersonalBinding
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.proNew.helpUtil.InfoRecordUtils

class InfoPersonalActivity : BaseAcyivity() {

    /**
     * Must be assigned before initView runs, because initView reaches the RecyclerViews through
     * it.
     */
    private lateinit var mBinding: ActivityInfoPersonalBinding;

    /**
     * Each list is handed to its adapter in initView and filled afterwards in loadListData.
     */
    private val accountInfoList = mutableListOf<RecordItem>()
    private val deviceInfoList = mutableListOf<RecordItem>()
    private val serviceInfoList = mutableListOf<RecordItem>()

    /**
     * These are assigned in initView, and loadListData calls notifyDataSetChanged on them, so
     * loadListData must only run after initView.
     */
    private lateinit var accountInfoAdapter: RecordPersonalAdapter
    private lateinit var deviceInfoAdapter: RecordPersonalAdapter
    private lateinit var serviceInfoAdapter: RecordPersonalAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityInfoPersonalBinding.inflate(layoutInflater);
        setContentView(mBinding.root);
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        // The lists are built here, before the identity flags below are computed; the two steps do
        // not depend on each other.
        initView()


        //用户是否登錄
        //用户是否綁定手機號,郵箱,登錄密碼
        //用戶是否開啟人臉 實名認證
        //用戶是否開啟谷歌驗證
        val context: Context = this@InfoPersonalActivity
        val mLevel = AppConstantUtils.getLevel(context)
        val mIsLogin = AppConstantUtils.isLogin(context)
        // For example, a logged-in user at level 2 gets mIsLevel true and mIsLevel3 false, so
        // phone, email and password become "1" and real-person becomes "0". A logged-out user gets
        // "0" everywhere, whatever the level.
        val mIsLevel = mIsLogin && mLevel >= 2
        val mIsLevel3 = mIsLogin && mLevel >= 3

        // All three binding flags come from the same level-2 check, not from the isbindingPhone
        // and isbindingEmail calls used for the account list rows.
        val mIsBindPhone = if (mIsLevel) "1" else "0"
        val mIsBindEmail = if (mIsLevel) "1" else "0"
        val mIsLoginPsd = if (mIsLevel) "1" else "0"
        val mIsRealPersonalVeriy = if (mIsLevel3) "1" else "0"
        // The face record count is only read when logged in; otherwise it is "0".
        val faceCount = if (mIsLogin) InfoRecordUtils.getFaceRecordCount(context).toString() else "0"
        // The Google verification flag is always "0" here.
        val mIsOpenGoogleService = "0"
        // setData takes six strings in this order: phone, email, login password, real-person
        // check, face count, Google.
        mBinding.identityRecord.setData(
            mIsBindPhone,
            mIsBindEmail,
            mIsLoginPsd,
            mIsRealPersonalVeriy,
            faceCount,
            mIsOpenGoogleService
        )


    }

    /**
     * Each RecyclerView gets its own adapter and a vertical, non-reversed LinearLayoutManager, and
     * then the rows are loaded.
     */
    private fun initView() {
        val context: Context = this@InfoPersonalActivity
        accountInfoAdapter = RecordPersonalAdapter(context, accountInfoList)
        deviceInfoAdapter = RecordPersonalAdapter(context, deviceInfoList)
        serviceInfoAdapter = RecordPersonalAdapter(context, serviceInfoList)
        mBinding.rvAccount.adapter = accountInfoAdapter
        mBinding.rvAccount.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mBinding.rvDevice.adapter = deviceInfoAdapter
        mBinding.rvDevice.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mBinding.rvServie.adapter = serviceInfoAdapter
        mBinding.rvServie.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        loadListData()
    }

    /**
     * Rows are appended without clearing first, so each call adds another copy; it runs once, from
     * initView.
     */
    private fun loadListData() {
        val context: Context = this@InfoPersonalActivity
        //用戶信息
        accountInfoList.add(
            RecordItem(
                getString(R.string.info_name), getString(R.string.use_for), getString(R.string.use_scenario), getString(
                    R.string.record_status
                )
            )
        )
        // The status is "1" when AppConstantUtils.isbindingPhone is true. This row uses
        // info_phone_use for both the purpose and the scenario column.
        accountInfoList.add(
            RecordItem(
                getString(R.string.info_phone), getString(R.string.info_phone_use), getString(R.string.info_phone_use), if (AppConstantUtils.isbindingPhone(
                        context
                    )
                ) "1" else "0"
            )
        )
        accountInfoList.add(
            RecordItem(
                getString(R.string.info_email), getString(R.string.info_email_use_for), getString(R.string.info_email_use_scenario), if (
                    AppConstantUtils.isbindingEmail(
                        context
                    )
                ) "1" else "0"
            )
        )
        // The password row's status follows isLogin, so any logged-in user shows "1".
        accountInfoList.add(
            RecordItem(
                getString(R.string.info_password), getString(R.string.info_password_use_for), getString(R.string.info_password_use_scenario), if (AppConstantUtils.isLogin(
                        context
                    )
                ) "1" else "0"
            )
        )
        // Each adapter is notified only after all rows of its list have been added.
        accountInfoAdapter.notifyDataSetChanged()

        //設備信息
        deviceInfoList.add(
            RecordItem(
                getString(R.string.info_name), getString(R.string.use_for), getString(R.string.use_scenario), getString(
                    R.string.record_status
                )
            )
        )
        // The device rows carry a fixed status of "1", except the clipboard row, which is fixed at
        // "0".
        deviceInfoList.add(
            RecordItem(
                getString(R.string.info_system), getString(R.string.info_fix_current_device), getString(R.string.info_first_install_launch), "1"
            )
        )
        deviceInfoList.add(
            RecordItem(
                getString(R.string.info_system_version), getString(R.string.info_fix_current_device), getString(R.string.info_first_install_launch), "1"
            )
        )
        deviceInfoList.add(
            RecordItem(
                getString(R.string.info_device_model), getString(R.string.info_fix_current_device), getString(R.string.info_security_control), "1"
            )
        )
        deviceInfoList.add(
            RecordItem(
                getString(R.string.info_ip), getString(R.string.info_security_verify), getString(R.string.info_user_login_history), "1"
            )
        )
        deviceInfoList.add(
            RecordItem(
                getString(R.string.info_imei), getString(R.string.info_security_verify), getString(R.string.info_security_control), "1"
            )
        )
        // The clipboard row is the only device row with status "0".
        deviceInfoList.add(
            RecordItem(
                getString(R.string.info_clip), getString(R.string.info_fast_input), getString(R.string.info_use_scenario_google), "0"
            )
        )
        // The device list is complete here, so its adapter is notified once.
        deviceInfoAdapter.notifyDataSetChanged()
        //服務信息
        serviceInfoList.add(
            RecordItem(
                getString(R.string.info_name), getString(R.string.use_for), getString(R.string.use_scenario), getString(
                    R.string.record_status
                )
            )
        )
        // The camera row's status is fixed at "0".
        serviceInfoList.add(
            RecordItem(
                getString(R.string.info_camera), getString(R.string.info_camera_use_for), getString(R.string.info_camera_use_scenario), "0"
            )
        )
        // The status is the photo record count as text, so 3 becomes "3". Unlike faceCount, it is
        // read whether or not the user is logged in.
        serviceInfoList.add(
            RecordItem(
                getString(R.string.info_photo), getString(R.string.info_photo_use_for), getString(R.string.info_photo_use_scenario), InfoRecordUtils.getPhotoRecordCount(
                    context
                )
                    .toString()
            )
        )
        // The service list holds a header, the camera row and the photo row.
        serviceInfoAdapter.notifyDataSetChanged()

    }


    /**
     * The toolbar home button finishes the activity; the method still returns whatever
     * super.onOptionsItemSelected returns.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
