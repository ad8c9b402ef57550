/*
 * Lists transactions for one address of a coin, taken from the intent as coinbase_name,
 * coinbase_id and address. onCreate binds an adapter to the data list, starts the request and sets
 * the two column headers. A successful response replaces the list contents and refreshes the
 * adapter. Each row shows time, destination address, direction, volume and amount, and the last
 * three texts are coloured by direction.
 */
package com.qm.bitdata.pro.business.singlecurrency;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.modle.MainForceModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainForceDetailActivity extends BaseAcyivity {

    private RecyclerView recyclerview;

    private String coinbase_name, coinbase_id, address;
    private MyAdapter adapter;
    /**
     * List shared by reference with the adapter, so it is changed in place rather than replaced.
     */
    private List<MainForceModle.TxnsListModle> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mainforce_detail_layout);
        setCustomTitle(getResources().getString(R.string.get_reward_record));

        coinbase_name = getIntent().getStringExtra("coinbase_name");
        coinbase_id = getIntent().getStringExtra("coinbase_id");
        address = getIntent().getStringExtra("address");

        recyclerview = findViewById(R.id.recyclerview);
        data = new ArrayList<>();
        adapter = new MyAdapter(data);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        getMainForceDetailList();
        TextView num_tv = findViewById(R.id.num_lable_tv);
        // Column headers carry units: the coin name for the volume column and the stored unit
        // label for the value column.
        num_tv.setText(context.getResources().getString(R.string.main_num) + "(" + coinbase_name + ")");

        TextView money_lable_tv = findViewById(R.id.money_lable_tv);
        money_lable_tv.setText(context.getResources().getString(R.string.value) + "(" + SPUtils.getUnitLable(context) + ")");
    }

    private void getMainForceDetailList() {
        DialogCallback dialogRsaCallback = new DialogCallback<BaseResponse<List<MainForceModle.TxnsListModle>>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<List<MainForceModle.TxnsListModle>> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        // Clear followed by addAll keeps the adapter's list instance. A non-200
                        // status leaves the previous rows on screen, and any exception, such as a
                        // null data list, is only logged.
                        data.clear();
                        data.addAll(response.data);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

        };
        HttpParams params = new HttpParams();
        params.put("address", address);
        // Only the address goes in the parameters. The coin id is passed to the request helper
        // separately.
        SingleCurrencyRequest.getInstance().getMainForceDetail(context, params, dialogRsaCallback, coinbase_id);
    }


    /**
     * Row adapter over the activity's data list. Only the two-argument convert fills the row
     * views.
     */
    class MyAdapter extends BaseQuickAdapter<MainForceModle.TxnsListModle, BaseViewHolder> {

        public MyAdapter(List<MainForceModle.TxnsListModle> data) {
            super(R.layout.item_main_force_detail_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, MainForceModle.TxnsListModle item) {
            holder.setText(R.id.time_tv, item.getTxn_time());
            holder.setText(R.id.to_tv, item.getTo_address());
            TextView direction_tv = holder.getView(R.id.direction_tv);
            TextView num_tv = holder.getView(R.id.num_tv);
            TextView money_tv = holder.getView(R.id.money_tv);
            // Direction 1 is shown as a deposit with the colour for true. Every other value is
            // labelled withdraw and gets the colour for false.
            int h_l = AppConstantUtils.getRedOrGreen(MainForceDetailActivity.this.context, item.getDirection() == 1);
            direction_tv.setText(getResources().getString(item.getDirection() == 1 ? R.string.main_deposit : R.string.withdraw));
            // Volume and amount are shown as the raw strings from the model, without further
            // formatting.
            num_tv.setText(item.getVol());
            money_tv.setText(item.getAmount());
            direction_tv.setTextColor(h_l);
            num_tv.setTextColor(h_l);
            money_tv.setTextColor(h_l);
        }

        @Override
        protected void convert(BaseViewHolder holder, MainForceModle.TxnsListModle item, int position) {
        }
    }
}
