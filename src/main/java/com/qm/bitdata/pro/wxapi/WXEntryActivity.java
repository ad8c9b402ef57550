/*
 * Receives results returned by the WeChat SDK, turns each one into a MessageEvent string on the
 * default EventBus, then closes. onCreate builds and registers the API object and hands it the
 * launching intent. onNewIntent repeats that hand-off for later intents. For each result the SDK
 * calls onResp, which posts the event and calls finish.
 */
package com.qm.bitdata.pro.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_layout);
		// The isRegistered check avoids registering the same instance twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), false);
		api.registerApp(AppConstant.getWeChatId(this));
		// Errors from reading the intent are only printed, and the activity then stays open,
		// because finish runs only from onResp.
		try {
			api.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(MessageEvent event) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Every code except ERR_OK and ERR_USER_CANCEL, including unknown ones through default,
		// posts weixin_share_fail, so listeners only ever see three strings.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				EventBus.getDefault().post(new MessageEvent("weixin_share_fail"));
				break;
			case BaseResp.ErrCode.ERR_COMM:
				EventBus.getDefault().post(new MessageEvent("weixin_share_fail"));
				break;
			case BaseResp.ErrCode.ERR_SENT_FAILED://发送失败
				EventBus.getDefault().post(new MessageEvent("weixin_share_fail"));

				break;

			case BaseResp.ErrCode.ERR_UNSUPPORT:
				EventBus.getDefault().post(new MessageEvent("weixin_share_fail"));

				break;

			case BaseResp.ErrCode.ERR_USER_CANCEL:
				EventBus.getDefault().post(new MessageEvent("weixin_share_cancle"));
				break;

			case BaseResp.ErrCode.ERR_OK:
				EventBus.getDefault().post(new MessageEvent("weixin_share_success"));
				//分享成功
				break;
			default:
				EventBus.getDefault().post(new MessageEvent("weixin_share_fail"));
				break;
		}
		// finish runs after whichever event was posted, so the activity closes on every response.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// api is already set here, because onCreate runs before any onNewIntent on the same
		// instance.
		api.handleIntent(intent, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the register call in onCreate, so the bus holds no reference to
		// the destroyed activity.
		EventBus.getDefault().unregister(this);

	}
}
