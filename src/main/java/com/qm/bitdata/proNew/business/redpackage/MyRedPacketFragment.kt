/*
 * Shows the user's red packet records in a pull-to-refresh list: either the packets they sent or
 * the ones they received, depending on the isMySend argument. newInstance puts the flag into the
 * arguments, and onCreate reads it back. initView builds the adapter over the shared redList and
 * connects the refresh listener to getData. initData then calls autoRefresh, which fires that
 * listener. getData asks for type 1 or 2, replaces redList in place, adds a placeholder row to
 * non-empty received lists, switches between the list and the empty view, and ends the refresh
 * animation.
 */
package com.qm.bitdata.proNew.business.redpackage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.FragmentMyRedPacketBinding
import com.qm.bitdata.pro.request.HomeRequest
import com.qm.bitdata.proNew.business.redpackage.bean.RedListItem
import okhttp3.Call
import okhttp3.Response

class MyRedPacketFragment : BaseFragment() {

    /**
     * Stays false when the fragment is created without arguments.
     */
    private var isMySend: Boolean = false // 是否是我发出的
    private lateinit var mBinding: FragmentMyRedPacketBinding
    private lateinit var redListAdapter: RedPacketListAdapter
    /**
     * A fixed item added as the last row of a non-empty received list; it is never added to a sent
     * list.
     */
    private val placeHolder = RedListItem("占位", "-1", 2, "2022-04-01 15:18:32", "20", "10", 10, 10)
    /**
     * The adapter holds this same list instance, so getData changes it in place instead of
     * replacing it; notifyDataSetChanged then shows the new rows.
     */
    private val redList = mutableListOf<RedListItem>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isMySend = it.getBoolean("isMySend")
        }
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentMyRedPacketBinding.inflate(inflater, container, false)
        redListAdapter = RedPacketListAdapter(requireContext(), isMySend, redList)
        // Only sent packets are clickable; a click opens the receiver list for that packet's
        // red_packet_id.
        if (isMySend) {
            redListAdapter.clickListener = object : RedPacketListAdapter.ItemClickListener {
                override fun onItemClick(item: RedListItem, position: Int, isSend: Boolean) {
                    ReceiveRedInfoListActivity.startActivity(requireContext(), item.red_packet_id)
                }
            }
        }
        // Load-more is turned off because each request returns the whole record list at once.
        mBinding.smartRefresh.apply {
            setEnableAutoLoadMore(false)
            setEnableLoadMore(false)
        }
        mBinding.recyclerViewMyRedPack.adapter = redListAdapter
        mBinding.recyclerViewMyRedPack.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerViewMyRedPack.setHasFixedSize(true)

        // This listener is the only caller of getData, so both the first load (through
        // autoRefresh) and later pulls go through it.
        mBinding.smartRefresh.setOnRefreshListener {
            getData()
        }
        return mBinding.root
    }

    override fun initData() {
        mBinding.smartRefresh.autoRefresh()
    }

    private fun getData() {
        val callback = object : DialogCallback<BaseResponse<List<RedListItem>>>(context, false) {
            override fun onSuccess(
                t: BaseResponse<List<RedListItem>>?,
                call: Call?,
                response: Response?
            ) {
                if (t == null) return
                if (t.status == 200) {
                    this@MyRedPacketFragment.redList.clear()
                    this@MyRedPacketFragment.redList.addAll(t.data)
                    // The placeholder is added only when data came back, so an empty response
                    // still shows the empty view; for example, 3 received records become 4 rows.
                    if (!isMySend && this@MyRedPacketFragment.redList.size>0) this@MyRedPacketFragment.redList.add(placeHolder)
                    redListAdapter.notifyDataSetChanged()
                    if (this@MyRedPacketFragment.redList.size > 0) {
                        mBinding.recyclerViewMyRedPack.visibility = View.VISIBLE
                        mBinding.emptyDefaultNew.visibility = View.GONE
                    } else {
                        mBinding.recyclerViewMyRedPack.visibility = View.GONE
                        mBinding.emptyDefaultNew.visibility = View.VISIBLE
                    }
                } else {
                    // When the status is not 200, the previous rows stay on screen and only the
                    // message is shown.
                    if (t.message.isNotEmpty()) showToast(t.message)
                }
                mBinding.smartRefresh.finishRefresh()
            }

            override fun onError(call: Call?, response: Response?, e: Exception?, what: Int) {
                super.onError(call, response, e, what)
                mBinding.smartRefresh.finishRefresh()
                showToast(getString(R.string.network_disconnected_hint))
            }
        }
        val params = HttpParams()
        // 1 asks for sent records and 2 for received ones.
        params.put("type", if (isMySend) 1 else 2)

        HomeRequest.getInstance().getMyRedPacketRecord(requireActivity(), params, callback)


    }

    companion object {

        /**
         * The flag is passed through the arguments Bundle, so the framework restores it when it
         * recreates the fragment.
         */
        @JvmStatic
        fun newInstance(isMySend: Boolean) =
            MyRedPacketFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isMySend", isMySend)
                }
            }
    }
}
