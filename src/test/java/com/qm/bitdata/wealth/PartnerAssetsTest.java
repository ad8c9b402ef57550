/*
 * Tests the partner account's coin pages: a coin's records and a record's detail, the BDT page's
 * tabs and labels, and exchanging partner USDT for BDT from a home banner. The exchange asks for
 * an identity check first. coinPage opens a coin's page from a bare host activity, using a bean
 * that holds only the coin's id and name.
 */
package com.qm.bitdata.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.activity.FinancialRecordDetailActivity;
import com.qm.bitdata.pro.partner.activity.PartnerAssetDetailActivity;
import com.qm.bitdata.pro.partner.modle.PartnerAccountAssetInfoBean;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.proNew.view.ExchangeDialog;
import com.zhpan.bannerview.BannerViewPager;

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
        PartnerAssetDetailActivity a = coinPage("3", "USDT");
        RecyclerView records = a.findViewById(R.id.recycleView);
        // the first tab lists the payments
        waitUntil("the records", () -> rows(records) == 1);
        assertTrue(requested(before, "GET partner/account/get-asset-records"));
        // 150 minus the 101 paid for the fund leaves 49.
        assertEquals("49", text(a, R.id.tvTotalAsset));

        click(row(records, 0));
        FinancialRecordDetailActivity d = open(FinancialRecordDetailActivity.class);
        assertEquals("Fund payment", text(d, R.id.tvType));
        // A fund payment has no order id row.
        assertEquals(View.GONE, d.findViewById(R.id.llayOrderId).getVisibility());
        // 100 plus its 1 USDT fee is paid out.
        assertEquals("-101 USDT", text(d, R.id.tvValue));
    }

    @Test
    public void theBdtPageShowsTheTabsAndFiguresOfBdt() {
        logIn();
        // the BDT that red packets pay from
        server.partnerAccount(AppConstantUtils.getEmail(context), 1, 500);
        PartnerAssetDetailActivity a = coinPage("7", "BDT");
        waitUntil("the balance", () -> "500".equals(text(a, R.id.tvTotalAsset)));
        RecyclerView tabs = a.findViewById(R.id.rvTabTitle);
        List<String> titles = new ArrayList<>();
        // Tab titles are read row by row, in the order they are shown.
        for (int i = 0; i < rows(tabs); i++) titles.add(text(row(tabs, i).findViewById(R.id.tvTabTitle)));
        assertEquals(Arrays.asList(string(R.string.btc_mining_pay), string(R.string.btc_mining_rebate),
                string(R.string.partner_trans_in), string(R.string.partner_trans_out), string(R.string.partner_hedge)), titles);
        assertEquals(string(R.string.yesterday_rebate), text(a, R.id.labelYesterdayEarnings));
        assertEquals(string(R.string.freeze), text(a, R.id.labelTotalEarning));
    }

    @Test
    public void theBannersLinkExchangesPartnerUsdtForBdt() {
        logIn();
        toPartnerAccount("150");
        // the home banner's third page links to the partner USDT and its exchange
        MainActivity main = start(MainActivity.class);
        BannerViewPager<?> banner = main.findViewById(R.id.banner);
        // The banner turns on its own, so the test waits until the third page is current.
        waitUntil("the exchange banner", () -> banner.getCurrentItem() == 2);
        ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
        // The first child of ViewPager2 is its inner RecyclerView, and the view at the current
        // position is the one tapped.
        click(((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem()));
        PartnerAssetDetailActivity a = open(PartnerAssetDetailActivity.class);
        assertEquals("USDT", text(a, R.id.tvTitle));

        // an identity not yet verified is asked for first
        int before = server.requests().size();
        // The first tap on clExchange sends the pre-check, and an unverified identity gets the
        // auth tip dialog.
        click(a.findViewById(R.id.clExchange));
        waitUntil("the pre-check", () -> requested(before, "POST partner/account/exchange-bdt-pre"));
        idle(300);
        assertEquals(a.getString(R.string.check_auth_state_tip), text(dialogView().findViewById(R.id.tvContent)));
        click(dialogView().findViewById(R.id.tvLeftBtn));
        HttpParams papers = new HttpParams();
        papers.put("name", "Jane Roe");
        papers.put("idcard", "X1234567");
        // The identity details are set through the request directly, so the next pre-check passes.
        assertEquals(200, call(cb -> UserRequest.getInstance().putUserInfo(null, papers, cb)).status);

        int again = server.requests().size();
        click(a.findViewById(R.id.clExchange));
        waitUntil("the exchange", () -> requested(again, "POST partner/account/exchange-bdt-pre"));
        idle(300);
        ExchangeDialog exchange = showing(ExchangeDialog.class);
        // The dialog offers the whole 150 USDT.
        assertEquals("150 USDT", text(exchange.getBinding().tvAvailable));
        exchange.getBinding().etAmount.setText("100");
        // The regex keeps the number between ": " and " BDT". 100 / 0.12 ≈ 833.3, and less 5 %
        // that is ≈ 791.7, within the margin of 16 around 794.
        String bdt = text(exchange.getBinding().tvExchange).replaceAll(".*: ([0-9.]+) BDT", "$1");
        // 100 USDT at about 0.12 USDT a BDT, less the first tier's 5 %
        assertEquals(794, Double.parseDouble(bdt), 16);
        int exchanged = server.requests().size();
        click(exchange.getBinding().tvBtnConfirm);
        waitUntil("the exchange done", () -> requested(exchanged, "POST partner/account/exchange-bdt"));
        idle(300);
        // tvOk closes the result dialog.
        click(dialogView().findViewById(R.id.tvOk));

        // both partner balances, as the partner account's coin screens show them
        PartnerAssetDetailActivity usdtLeft = coinPage("3", "USDT");
        // 150 − 100 exchanged leaves 50, and the BDT page must show exactly the quoted figure.
        waitUntil("the USDT left", () -> "50".equals(text(usdtLeft, R.id.tvTotalAsset)));
        PartnerAssetDetailActivity bdtGot = coinPage("7", "BDT");
        waitUntil("the BDT got", () -> bdt.equals(text(bdtGot, R.id.tvTotalAsset)));
    }

    /** Opens a coin's page of the partner account as the main screen starts it, from an activity. */
    private static PartnerAssetDetailActivity coinPage(String coinId, String coinName) {
        PartnerAccountAssetInfoBean.ListBean coin = new PartnerAccountAssetInfoBean.ListBean();
        coin.setCoinbase_id(coinId);
        coin.setCoinbase_name(coinName);
        // start(Activity.class) supplies a host activity for PartnerAssetDetailActivity.start to
        // launch from.
        PartnerAssetDetailActivity.start(start(Activity.class), coin);
        return open(PartnerAssetDetailActivity.class);
    }
}
