/*
 * Checks the two ways the app opens a customer service chat. One goes from the order waiting
 * screen of an appealed order into the Udesk chat, configured for the order's service agent and
 * the user. The other goes through ChatUtils to a web chat whose address carries the user's id and
 * name.
 */
package com.qm.bitdata.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.WaiteSellerAllowActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.GetPayStatusBean;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.proNew.business.AgentWebActivity;
import com.qm.bitdata.proNew.helpUtil.ChatUtils;

import org.junit.Test;

import cn.udesk.UdeskSDKManager;
import cn.udesk.activity.UdeskChatActivity;
import cn.udesk.config.UdeskConfig;

public class CustomerServiceTest extends ChatTestCase {

    @Test
    public void appealedOrderOpensTheServiceChatForTheUser() {
        LoginModle user = logIn();
        // The order comes from JSON via Gson; its bitdata_im_name is what later becomes the chat's
        // agent.
        GetPayStatusBean order = new Gson().fromJson("{\"order_no\":\"OTC1001\",\"status\":\"3\",\"coinbase_name\":\"USDT\","
                + "\"merchant_name\":\"Li Wei\",\"merchant_im_name\":\"merchant_d\",\"bitdata_im_name\":\"bitdata_service\"}",
                GetPayStatusBean.class);
        WaiteSellerAllowActivity screen = start(WaiteSellerAllowActivity.class,
                new Intent(context, WaiteSellerAllowActivity.class).putExtra("payStatusBean", order)
                        .putExtra("orderNum", "OTC1001").putExtra("realName", "Li Wei"));
        // As LoginRegistActivity does once the user has logged in.
        screen.makeBuilder(screen, user);

        // The customer service button starts the Udesk chat, and nextStarted gives that intent.
        tap(screen.findViewById(R.id.ll_customer));
        Intent opened = nextStarted();
        assertEquals(UdeskChatActivity.class.getName(), opened.getComponent().getClassName());
        // The SDK token is the stored id with "2" appended, so an id of "57" would give "572".
        assertEquals(SPUtils.get(context, "id", "") + "2", opened.getStringExtra(UdeskChatActivity.EXTRA_SDK_TOKEN));
        UdeskConfig config = UdeskSDKManager.getInstance().getUdeskConfig();
        // The agent is the order's bitdata_im_name, and the default user info carries the
        // logged-in user's email.
        assertEquals("bitdata_service", config.agentId);
        assertEquals(user.getEmail(), config.defaultUserInfo.get("email"));
        // Starting the chat with this intent shows that it opens with these settings.
        start(UdeskChatActivity.class, opened);
    }

    @Test
    public void webChatCarriesTheUserIdAndName() {
        logIn();
        // The id and nickname are read from these keys, not from the login.
        SPUtils.put(context, "id_view", "80012");
        SPUtils.put(context, "nickname_view", "Ann & Co");
        ChatUtils.openOnLineService(context);
        Intent opened = nextStarted();
        assertEquals(AgentWebActivity.class.getName(), opened.getComponent().getClassName());
        Uri url = Uri.parse(opened.getStringExtra("url"));
        assertEquals("80012", url.getQueryParameter("thirdId"));
        // The name is followed by the id in brackets, and the "&" comes back whole, so the name
        // stays one query parameter.
        assertEquals("Ann & Co(80012)", url.getQueryParameter("username"));
        // The flag lets the chat be started from a context that is not an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
