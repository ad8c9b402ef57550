/*
 * Shows the user's past candy tasks in a vertical list, loading them from the server once when the
 * page is created.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.adapter.CandyTaskAdapter;
import com.qm.bitdata.pro.business.user.modle.CandyCenterMode;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.L;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LookHistoryTaskActivity  extends BaseAcyivity {

    /**
     * Backing list shared with the adapter; the response is appended into this same instance so
     * that the adapter sees it.
     */
    private List<CandyCenterMode.TaskListBean> taskListBeans;
    private CandyTaskAdapter candyTaskAdapter;
    private RecyclerView task_recycl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_look_his_layout);
        setCustomTitle(getResources().getString(R.string.history_task));
        task_recycl = findViewById(R.id.recyclerview);
        taskListBeans = new ArrayList<>();
        candyTaskAdapter = new CandyTaskAdapter(taskListBeans, this);
        // A fixed size lets the RecyclerView skip re-measuring itself when its items change.
        task_recycl.setHasFixedSize(true);
        task_recycl.setLayoutManager(new LinearLayoutManager(context));
        task_recycl.setAdapter(candyTaskAdapter);
        getHistoryTask();
    }

    private void getHistoryTask() {
        DialogCallback callback = new DialogCallback<BaseResponse<List<CandyCenterMode.TaskListBean>>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<List<CandyCenterMode.TaskListBean>> response, Call call, Response response1) {
                try {
                    // Only a 200 status appends. A null data list makes addAll throw, which is
                    // caught and logged, and the list stays unchanged.
                    if (response.status == 200) {
                        taskListBeans.addAll(response.data);
                        // Every row is rebound, because the exact range of inserted items is not
                        // reported.
                        candyTaskAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }
        };
        UserRequest.getInstance().getHistoryTask(this, null, callback);
    }
}
