package com.qm.bitdata.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.activity.FinancialRecordDetailActivity;
import com.qm.bitdata.pro.partner.activity.PartnerAssetDetailActivity;
import com.qm.bitdata.pro.partner.modle.PartnerAccountAssetInfoBean;
import com.qm.bitdata.pro.utils.AppConstantUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PartnerAssetsTest extends WealthTestCase {

    @Test
    public void aCoinsRecordsOpenOnARecordsDetail() {
        logIn();
        // 150 USDT moved in, then a fund of 100 USDT (1 % fee) paid from it
        toPartnerAccount("150");
        takeOrder("100", "2", "31");
        int before = server.requests().size();
        PartnerAccountAssetInfoBean.ListBean usdt = new PartnerAccountAssetInfoBean.ListBean();
        usdt.setCoinbase_id("3");
        usdt.setCoinbase_name("USDT");
        // as the main screen starts it, from an activity
        PartnerAssetDetailActivity.start(start(Activity.class), usdt);
        PartnerAssetDetailActivity a = open(PartnerAssetDetailActivity.class);
        RecyclerView records = a.findViewById(R.id.recycleView);
        // the first tab lists the payments
        waitUntil("the records", () -> rows(records) == 1);
        assertTrue(requested(before, "GET partner/account/get-asset-records"));
        assertEquals("49", text(a, R.id.tvTotalAsset));

        click(row(records, 0));
        FinancialRecordDetailActivity d = open(FinancialRecordDetailActivity.class);
        assertEquals("Fund payment", text(d, R.id.tvType));
        assertEquals(View.GONE, d.findViewById(R.id.llayOrderId).getVisibility());
        assertEquals("-101 USDT", text(d, R.id.tvValue));
    }

    @Test
    public void theBdtPageShowsTheTabsAndFiguresOfBdt() {
        logIn();
        // the BDT that red packets pay from
        server.partnerAccount(AppConstantUtils.getEmail(context), 1, 500);
        PartnerAccountAssetInfoBean.ListBean bdt = new PartnerAccountAssetInfoBean.ListBean();
        bdt.setCoinbase_id("7");
        bdt.setCoinbase_name("BDT");
        PartnerAssetDetailActivity.start(start(Activity.class), bdt);
        PartnerAssetDetailActivity a = open(PartnerAssetDetailActivity.class);
        waitUntil("the balance", () -> "500".equals(text(a, R.id.tvTotalAsset)));
        RecyclerView tabs = a.findViewById(R.id.rvTabTitle);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows(tabs); i++) titles.add(text(row(tabs, i).findViewById(R.id.tvTabTitle)));
        assertEquals(Arrays.asList(string(R.string.btc_mining_pay), string(R.string.btc_mining_rebate),
                string(R.string.partner_trans_in), string(R.string.partner_trans_out), string(R.string.partner_hedge)), titles);
        assertEquals(string(R.string.yesterday_rebate), text(a, R.id.labelYesterdayEarnings));
        assertEquals(string(R.string.freeze), text(a, R.id.labelTotalEarning));
    }
}
