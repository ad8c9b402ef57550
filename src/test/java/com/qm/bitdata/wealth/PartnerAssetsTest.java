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

import org.junit.Test;

public class PartnerAssetsTest extends WealthTestCase {

    @Test
    public void aCoinsRecordsOpenOnARecordsDetail() {
        logIn();
        int before = server.requests().size();
        PartnerAccountAssetInfoBean.ListBean btc = new PartnerAccountAssetInfoBean.ListBean();
        btc.setCoinbase_id("1");
        btc.setCoinbase_name("BTC");
        // as the main screen starts it, from an activity
        PartnerAssetDetailActivity.start(start(Activity.class), btc);
        PartnerAssetDetailActivity a = open(PartnerAssetDetailActivity.class);
        RecyclerView records = a.findViewById(R.id.recycleView);
        waitUntil("the records", () -> rows(records) == 2);
        assertTrue(requested(before, "GET partner/account/get-asset-records"));

        click(row(records, 0));
        FinancialRecordDetailActivity d = open(FinancialRecordDetailActivity.class);
        assertEquals("Mining output", text(d, R.id.tvType));
        assertEquals(View.VISIBLE, d.findViewById(R.id.llayOrderId).getVisibility());
        assertEquals("1001", text(d, R.id.tvOrderId));
        assertEquals("100 BTC", text(d, R.id.tvValue));
    }
}
