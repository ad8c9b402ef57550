/*
 * Shows the withdrawal addresses saved for one coin, lets the user delete one or add a new one,
 * and hands a picked address back to whoever opened the screen. onCreate wires the views first and
 * then reads coinbase_id and coinbase_name from the launching intent to load the list, so the
 * adapter exists before any response arrives. Load and delete both work on the single list the
 * adapter was built with, and both switch the empty-state panel and the title. Tapping a row posts
 * the address on the EventBus and closes; a take_coin_address_fresh message reloads the list.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.TakeCoinAddressAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.TakeCoinAddressBean;
import com.qm.bitdata.pro.business.wallet.event.ChooseAddressBackEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提币地址
 */
public class TakeCoinAddressActivity extends BaseAcyivity implements BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener {

    /**
     * Empty-state panel, shown only when a load or a delete leaves no addresses.
     */
    private LinearLayout mLlNoAddress;
    private RecyclerView mRecyclerView;
    private Button mBtAddAddress;
    /**
     * Created once in initView and handed to the adapter, so it is changed in place and never
     * reassigned.
     */
    private ArrayList<TakeCoinAddressBean> mAddressList;
    private TakeCoinAddressAdapter mTakeCoinAddressAdapter;
    /**
     * Coin name and id come from the launching intent and are passed on to the add-address screen.
     */
    private String mCoinbase_name;
    private String mCoinbase_id;

    /**
     * Used only on the add button: onFastClick checks the clicked view, so the same screen opens
     * from here or from the title's right button.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(mBtAddAddress)) {
                toAddTakeCoinAddress();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_coin_address);
        initSystemBarTint(true,R.color.white);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerview);
        mLlNoAddress = findViewById(R.id.ll_no_address);
        mBtAddAddress = findViewById(R.id.bt_add_address);
        mBtAddAddress.setOnClickListener(mOnClickFastListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAddressList = new ArrayList<>();
        // The adapter is built on the same list object that the callbacks later clear and refill,
        // which is why notifyDataSetChanged is enough to redraw.
        mRecyclerView.setAdapter(mTakeCoinAddressAdapter = new TakeCoinAddressAdapter(mAddressList, this));
        mTakeCoinAddressAdapter.setOnItemChildClickListener(this);
        mTakeCoinAddressAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        if (getIntent() != null) {
            mCoinbase_id = getIntent().getStringExtra("coinbase_id");
            mCoinbase_name = getIntent().getStringExtra("coinbase_name");
            // The first load shows a progress dialog; reloads from the refresh event pass false.
            getAccountAddress(true);
        }
    }

    /**
     * Fetches the addresses for mCoinbase_id and replaces the whole list on status 200, then
     * redraws and resets the title. The showDialog flag goes to DialogCallback together with the
     * context.
     */
    private void getAccountAddress(boolean showDialog) {

        DialogCallback<BaseResponse<List<TakeCoinAddressBean>>> callback =
                new DialogCallback<BaseResponse<List<TakeCoinAddressBean>>>(context,showDialog) {
                    @Override
                    public void onSuccess(BaseResponse<List<TakeCoinAddressBean>> response, Call call, Response okhttpresponse) {
                        try {
                            if (response.status == 200) {
                                mAddressList.clear();
                                mAddressList.addAll(response.data);
                                // The two branches differ only in the empty panel and in the
                                // title: with rows the title also gets the add-address text, and
                                // with none the panel's button offers adding instead.
                                if (mAddressList.size()>0) {
                                    mTakeCoinAddressAdapter.notifyDataSetChanged();
                                    mLlNoAddress.setVisibility(View.GONE);
                                    setCustomTitle(mCoinbase_name + " " + getResources().getString(R.string.wallet_address_can_copy),getResources().getString(R.string.assets_detail_add_address));

                                }else{
                                    mTakeCoinAddressAdapter.notifyDataSetChanged();
                                    mLlNoAddress.setVisibility(View.VISIBLE);
                                    setCustomTitle(mCoinbase_name + " " + getResources().getString(R.string.wallet_address_can_copy));
                                }
                            } else {
                                // On a non-200 status the list is left as it was, and a toast
                                // appears only if the server sent a message.
                                if (!TextUtils.isEmpty(response.message)) {
                                    showToast(response.message);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in handling, for example from a null data list in
                            // addAll, is only logged, so the screen keeps its earlier content.
                            L.e(e.toString());
                        }
                    }
                };
        HttpParams params = new HttpParams();
        params.put("coinbase_id", mCoinbase_id);
        HomeRequest.getInstance().accountAddress(this, params, callback);
    }

    //删除提币地址
    private void deleteAddress(int pos) {
        // Guards a stale position: with 3 rows, pos 3 returns at once without a request, while pos
        // 1 targets the second row.
        if (mAddressList.size() <= pos) {
            return;
        }
        // The bean is captured before the request so the success callback can remove it even if
        // positions have shifted by then.
        final TakeCoinAddressBean bean = mAddressList.get(pos);
        DialogCallback<BaseResponse<Object>> callback =
                new DialogCallback<BaseResponse<Object>>(context,false) {
                    @Override
                    public void onSuccess(BaseResponse<Object> response, Call call, Response okhttpresponse) {
                        try {
                            if (response.status == 200) {
                                // Removes the row that was tapped, by its bean. If a reload has
                                // replaced the list in the meantime, no other row is dropped.
                                mAddressList.remove(bean);
                                mTakeCoinAddressAdapter.notifyDataSetChanged();
                                // Once the last address is deleted, the empty panel and the title
                                // without the add-address text come back.
                                if(mAddressList.size() == 0){
                                    mLlNoAddress.setVisibility(View.VISIBLE);
                                    setCustomTitle(mCoinbase_name + " " + getResources().getString(R.string.wallet_address_can_copy));
                                }
                            } else {
                                if (!TextUtils.isEmpty(response.message)) {
                                    showToast(response.message);
                                }
                            }
                        } catch (Exception e) {
                            L.e(e.toString());
                        }
                    }
                };
        HttpParams params = new HttpParams();
        if (mAddressList.size()> pos) {
            params.put("id", mAddressList.get(pos).getId());
        }
        HomeRequest.getInstance().accountAddressDelete(this, params, callback);
    }
    @Override
    protected void rightButton() {
        super.rightButton();
        toAddTakeCoinAddress();
    }

    /**
     * Passes both coin extras on; after a save, a take_coin_address_fresh message is what reloads
     * this list.
     */
    private void toAddTakeCoinAddress() {
        Intent intent = new Intent(TakeCoinAddressActivity.this, AddTakeCoinAddressActivity.class);
        intent.putExtra("coinbase_name", mCoinbase_name);
        intent.putExtra("coinbase_id", mCoinbase_id);
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A child click on any row asks for confirmation before deleting. Only rightClick is
        // handled, so the request is sent only after the user confirms.
        final CustomDialog customDialog = CustomDialog.showNormalDialog(TakeCoinAddressActivity.this,
                "",
                getResources().getString(R.string.assets_detail_ensure_del_address),
                "",
                "",
                true,
                true);
        customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                customDialog.dismiss();
                // The position from the click is reused here; deleteAddress checks it again
                // against the current list size.
                deleteAddress(position);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a position past the end of the list; otherwise it sends the chosen address back
        // through ChooseAddressBackEvent and closes the screen.
        if(mAddressList.size()>position) {
            EventBus.getDefault().post(new ChooseAddressBackEvent(mAddressList.get(position).getAddress()));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void Event(MessageEvent messageEvent) {
        if (messageEvent != null) {
            if ("take_coin_address_fresh".equals(messageEvent.getMessage())) {
                getAccountAddress(false);

            }
        }
    }
}
