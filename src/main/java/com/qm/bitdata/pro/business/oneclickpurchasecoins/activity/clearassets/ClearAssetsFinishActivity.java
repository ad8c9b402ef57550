/*
 * Final screen of the liquidation flow: it swallows every key and offers one button to view
 * assets. Tapping it stores show_superex as 0, then fetches system settings. On a 200 status it
 * records the current time, saves the settings, posts ClearAssetsFinishSuccessEvent on the default
 * EventBus and closes. Any other status, or an exception in that handling, leaves the screen open.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.clearassets;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.IndexActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ClearAssetsFinishSuccessEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * description:清零完成活动页面
 */

public class ClearAssetsFinishActivity extends BaseAcyivity {

    private LinearLayout mLlCheckAssets;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_assets_finish);
        initView();
    }

    private void initView() {
        setCustomTitle(getResources().getString(R.string.assets_detail_assets_detail),true);
        mLlCheckAssets = (LinearLayout) findViewById(R.id.ll_check_assets);

        mLlCheckAssets.setOnClickListener(mOnClickFastListener);
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if(v.equals(mLlCheckAssets)){//查看资产明细
                // The flag is written before the request, so it stays 0 even if the settings fetch
                // does not succeed.
                SPUtils.put(context,"show_superex","0");
                getSystemSetting();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key code consumes back and all other keys, so the back key
        // cannot leave this screen.
        return true;
    }

    private void getSystemSetting() {
        DialogCallback<BaseResponse<IndexActivity.SystemModle>> dialogCallback = new DialogCallback<BaseResponse<IndexActivity.SystemModle>>(context,false) {
            @Override
            public void onSuccess(BaseResponse<IndexActivity.SystemModle> homeResponse, Call call, Response response) {
                try {
                    if (homeResponse.status == 200) {
                        // Records the current time in ConstantInstance alongside the saved
                        // settings.
                        ConstantInstance.getInstance().setSystemSettingTime(System.currentTimeMillis());
                        AppConstantUtils.putSystemSetting(ClearAssetsFinishActivity.this, homeResponse.data);

                        // The event is posted before finish, so subscribers hear that the flow
                        // completed as this screen closes.
                        EventBus.getDefault().post(new ClearAssetsFinishSuccessEvent());
                        finish();
                    }
                } catch (Exception e) {
                    // Errors while saving are logged and the screen stays open.
                    L.e(e.toString());
                }
            }
        };
        HomeRequest.getInstance().getSystemSetting(context, null, dialogCallback);
    }

}
