package com.qm.bitdata.assets;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.ActionSuccessActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.AssetsRecordDetailStateActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.CoinCoinDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean;

import org.junit.Test;

public class CoinDetailTest extends AssetsTestCase {

    private CoinCoinDetailActivity openBtc() {
        AssetsDetailCionBean btc = new AssetsDetailCionBean();
        btc.setCoinbase_id("1");
        btc.setCoinbase_name("BTC");
        Intent intent = new Intent(context, CoinCoinDetailActivity.class);
        intent.putExtra("assetsDetailCionBean", btc);
        return start(CoinCoinDetailActivity.class, intent);
    }

    /** One coin: its balances, its records by type, and a withdrawal canceled from its record. */
    @Test
    public void coinShowsBalancesFiltersRecordsAndCancelsAWithdrawal() {
        logIn();
        withdraw("1", "0.1", "1BitcoinAddressOfTheTest");
        CoinCoinDetailActivity detail = openBtc();
        RecyclerView records = detail.findViewById(R.id.recyclerview);
        waitUntil("the record", () -> rows(records) == 1);
        assertEquals("0.4", text(detail, R.id.tv_vailable_num));
        assertEquals("0.1", text(detail, R.id.tvWithdrawHandling));

        click(detail.findViewById(R.id.rl_filter));
        click(withText(dialogView(), detail.getString(R.string.assets_detail_to_coin_coin)));
        waitUntil("no trades", () -> rows(records) == 0);
        click(detail.findViewById(R.id.rl_filter));
        click(withText(dialogView(), detail.getString(R.string.assets_detail_take_coin)));
        waitUntil("the withdrawal", () -> rows(records) == 1);

        click(row(records, 0));
        AssetsRecordDetailStateActivity record = open(AssetsRecordDetailStateActivity.class);
        View cancel = record.findViewById(R.id.tvCancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        click(cancel);
        click(dialogView().findViewById(R.id.tv_ensure));
        started(ActionSuccessActivity.class);

        CoinCoinDetailActivity again = openBtc();
        waitUntil("the balance back", () -> "0.5".equals(text(again, R.id.tv_vailable_num)));
        assertEquals("0", text(again, R.id.tvWithdrawHandling));
    }
}
