/*
 * Walks the red packet flows end to end against the test server: picking a packet type, sending
 * it, and finding it in the sent or received lists. The server's partner account for the logged-in
 * email sets the role level and partner BDT balance that the send screen reads. A level below 7
 * makes the submit turn into a redirect to the partner levels screen, and level 7 lets the packet
 * go out. Each wait is keyed on requests made after a saved count, followed by a short idle so
 * that the answers reach the views.
 */
package com.qm.bitdata.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.proNew.business.btcMining.activity.PartnerAccountSysNewActivity;
import com.qm.bitdata.proNew.business.redpackage.MyRedPackageActivity;
import com.qm.bitdata.proNew.business.redpackage.ReceiveRedInfoListActivity;
import com.qm.bitdata.proNew.business.redpackage.RedPackageActivity;
import com.qm.bitdata.proNew.business.redpackage.SendRedPackageActivity;

import org.junit.Test;

public class RedPacketTest extends WealthTestCase {

    @Test
    public void belowRoleLevelSevenSendingLeadsToThePartnerLevels() {
        logIn();
        // Level 3 with 250 BDT; the "Level 3" title and the "250/1000" progress below both come
        // from these two numbers.
        server.partnerAccount(AppConstantUtils.getEmail(context), 3, 250);
        int before = server.requests().size();
        RedPackageActivity picker = start(RedPackageActivity.class);
        click(picker.findViewById(R.id.llayLuck));
        SendRedPackageActivity a = open(SendRedPackageActivity.class);
        // The level check needs the account answer, so submitting before it arrives would not test
        // the level rule.
        waitUntil("the partner account", () -> requested(before, "GET partner/account/get-assets-info"));
        idle(300);
        // Submitting with the fields still empty is enough here: the level rule shows its tip
        // dialog first.
        click(a.findViewById(R.id.tvBtnSubmit));
        assertEquals(a.getString(R.string.red_packet_level_not_enough_tip), text(dialogView().findViewById(R.id.tvContent)));
        click(dialogView().findViewById(R.id.tvNext));
        PartnerAccountSysNewActivity levels = open(PartnerAccountSysNewActivity.class);
        waitUntil("the partner levels", () -> text(levels, R.id.tvLevel).equals("Level 3"));
        RecyclerView tabs = levels.findViewById(R.id.rvSubTitle);
        // One tab for each of the 7 levels.
        assertEquals(7, rows(tabs));
        // level 4's conditions, with the user's progress: no invitee yet, 250 BDT and no USDT
        tabs.scrollToPosition(3);
        // Rows count from 0, so row 3 is level 4.
        click(row(tabs, 3));
        assertEquals("Progress: 0/3", text(levels, R.id.tvItemDesc0));
        assertEquals("1000 BDT (250/1000)", text(levels, R.id.tvBtcLeftValue1));
        assertEquals("100 USDT (0/100)", text(levels, R.id.tvUsdtLeftValue1));
    }

    @Test
    public void aSentLuckyPacketIsReadyAndListsUnderSent() {
        logIn();
        // Level 7 is high enough to send, and 10 BDT is the balance that the "Available" hint
        // shows.
        server.partnerAccount(AppConstantUtils.getEmail(context), 7, 10);
        int before = server.requests().size();
        RedPackageActivity picker = start(RedPackageActivity.class);
        click(picker.findViewById(R.id.llayLuck));
        SendRedPackageActivity a = open(SendRedPackageActivity.class);
        waitUntil("the partner account", () -> requested(before, "GET partner/account/get-assets-info")
                && requested(before, "GET redpacket/index/get-my-info"));
        idle(300);
        // the partner BDT, and its dollars at BDT's price (about $0.12)
        assertEquals("Available: 10", ((EditText) a.findViewById(R.id.etTotal)).getHint().toString());
        ((EditText) a.findViewById(R.id.etTotal)).setText("2");
        ((EditText) a.findViewById(R.id.etRedNum)).setText("4");
        assertTrue(text(a, R.id.tvTotalCalculate).startsWith("≈$"));
        // Dropping the two leading characters "≈$" leaves the dollar figure: 2 BDT × about 0.12 =
        // 0.24, allowed to be off by up to 0.02.
        assertEquals(0.24, Double.parseDouble(text(a, R.id.tvTotalCalculate).substring(2)), 0.02);
        click(a.findViewById(R.id.tvBtnSubmit));
        waitUntil("the packet", () -> requested(before, "GET redpacket/index/send-packet"));
        idle(300);
        assertEquals("4 red packets, 2 BDT in total", text(dialogView().findViewById(R.id.tvNum)));
        // A successful send clears the amount field.
        assertEquals("", text(a, R.id.etTotal));
        // A fresh count, so that only the balance request made by the next send screen is matched
        // below.
        int afterSend = server.requests().size();
        click(picker.findViewById(R.id.llayLuck));
        SendRedPackageActivity next = open(SendRedPackageActivity.class);
        waitUntil("what is left", () -> requested(afterSend, "GET redpacket/index/get-my-info"));
        idle(300);
        // The balance is re-read from the server after the send: 10 − 2 = 8.
        assertEquals("Available: 8", ((EditText) next.findViewById(R.id.etTotal)).getHint().toString());

        MyRedPackageActivity mine = start(MyRedPackageActivity.class);
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle(300);
        RecyclerView sent = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f.requireArguments().getBoolean("isMySend")) sent = f.requireView().findViewById(R.id.recyclerViewMyRedPack);
        }
        // A final copy, because the lambda in waitUntil cannot capture the reassigned variable.
        RecyclerView list = sent;
        waitUntil("the sent packets", () -> rows(list) == 1);
        click(row(list, 0).findViewById(R.id.llayRoot));
        ReceiveRedInfoListActivity info = open(ReceiveRedInfoListActivity.class);
        waitUntil("the packet's detail", () -> text(info, R.id.tvRedContent).equals(info.getString(R.string.red_desc_hint)));
        assertEquals(info.getString(R.string.my_luck_red_packet), text(info, R.id.tvRedType));
    }

    @Test
    public void aNormalPacketSplitsEquallyAndAnOpenedOneListsUnderReceived() {
        // The sender's nickname and email are kept before the second login replaces the current
        // account.
        String sender = logIn().getNickname_view();
        String senderEmail = AppConstantUtils.getEmail(context);
        server.partnerAccount(senderEmail, 7, 10);
        int before = server.requests().size();
        RedPackageActivity picker = start(RedPackageActivity.class);
        click(picker.findViewById(R.id.llayEqual));
        SendRedPackageActivity a = open(SendRedPackageActivity.class);
        waitUntil("the partner account", () -> requested(before, "GET partner/account/get-assets-info")
                && requested(before, "GET redpacket/index/get-my-info"));
        idle(300);
        // 0.5 BDT in each of 2 packets
        ((EditText) a.findViewById(R.id.etTotal)).setText("0.5");
        ((EditText) a.findViewById(R.id.etRedNum)).setText("2");
        // Equal packets multiply, unlike the lucky packet's total: 0.5 × 2 = 1 BDT.
        assertEquals("1", text(a, R.id.tvTotal));
        click(a.findViewById(R.id.tvBtnSubmit));
        waitUntil("the packet", () -> requested(before, "GET redpacket/index/send-packet"));
        idle(300);
        assertEquals("2 red packets, 1 BDT in total", text(dialogView().findViewById(R.id.tvNum)));

        // From here the current account is the one that opens the packet, and its email is passed
        // as the receiver.
        logIn();
        server.openRedPacket(senderEmail, AppConstantUtils.getEmail(context));
        MyRedPackageActivity mine = start(MyRedPackageActivity.class);
        RecyclerView received = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            // The page whose isMySend argument is false holds the received packets.
            if (!f.requireArguments().getBoolean("isMySend")) received = f.requireView().findViewById(R.id.recyclerViewMyRedPack);
        }
        RecyclerView list = received;
        // the packet, and the list's closing tip
        waitUntil("the received packets", () -> rows(list) == 2);
        // The first row is the opened packet, credited to the sender's nickname with one share of
        // 0.5.
        assertEquals(sender, text(row(list, 0).findViewById(R.id.tvName)));
        assertEquals("0.5 BPC", text(row(list, 0).findViewById(R.id.tvTotalAmount)));
    }
}
