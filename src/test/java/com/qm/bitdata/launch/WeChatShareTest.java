package com.qm.bitdata.launch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.business.user.activity.InvitationUserActivity;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

/** The WeChat share result: WeChat hands it to wxapi.WXEntryActivity, which posts it to the sharing screen. */
public class WeChatShareTest extends AppTestCase {

    @Test
    public void aSharedResultClosesTheSharingScreenAndACancelLeavesItOpen() {
        logIn();
        // the invite screen's records float in endless animations: frames come with the clock
        ShadowChoreographer.setPaused(true);
        InvitationUserActivity invite = start(InvitationUserActivity.class);

        WXEntryActivity cancelled = start(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL));
        idle(100);
        assertTrue(cancelled.isFinishing());
        assertFalse(invite.isFinishing());

        start(WXEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK));
        idle(100);
        assertTrue(invite.isFinishing());
    }

    /** The intent WeChat sends back after a share, made by the SDK's own message channel. */
    private Intent fromWeChat(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.content = "weixin://sendresp?appid=" + AppConstant.getWeChatId(context);
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(context, args));
        return nextStarted().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }
}
