package com.qm.bitdata.wealth;

import static org.junit.Assert.assertEquals;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.proNew.business.btcMining.activity.PartnerAccountSysNewActivity;
import com.qm.bitdata.proNew.business.redpackage.RedPackageActivity;
import com.qm.bitdata.proNew.business.redpackage.SendRedPackageActivity;

import org.junit.Test;

public class RedPacketTest extends WealthTestCase {

    @Test
    public void belowRoleLevelSevenSendingLeadsToThePartnerLevels() {
        logIn();
        int before = server.requests().size();
        RedPackageActivity picker = start(RedPackageActivity.class);
        click(picker.findViewById(R.id.llayLuck));
        SendRedPackageActivity a = open(SendRedPackageActivity.class);
        waitUntil("the partner account", () -> requested(before, "GET partner/account/get-assets-info"));
        idle(300);
        click(a.findViewById(R.id.tvBtnSubmit));
        assertEquals(a.getString(R.string.red_packet_level_not_enough_tip), text(dialogView().findViewById(R.id.tvContent)));
        click(dialogView().findViewById(R.id.tvNext));
        PartnerAccountSysNewActivity levels = open(PartnerAccountSysNewActivity.class);
        waitUntil("the partner levels", () -> text(levels, R.id.tvLevel).equals("Level 1"));
        assertEquals(2, rows(levels.findViewById(R.id.rvSubTitle)));
    }
}
