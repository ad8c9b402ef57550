/*
 * Drives MainActivity's home tab and the screens it opens under Robolectric, using the
 * HomeTestCase helpers. A test usually begins with startMain, which waits until v2/home/index has
 * been requested and board rows show. It then reads shown texts or views by id and clicks through
 * clickStarts, which drops earlier started intents and returns the one the click started;
 * assertStarts checks that intent's target. Some tests call logIn and storeSettings first, so
 * MainActivity starts with the stored settings. Request checks compare requestsSince against a
 * requestCount mark taken before the step. The private helpers read only the rank board's current
 * pager page.
 */
package com.qm.bitdata.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.activity.NoticeDetailActivity;
import com.qm.bitdata.pro.business.home.activity.BannerShareActivity;
import com.qm.bitdata.pro.business.home.activity.ContractPriceActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.ChooseCoinActivity;
import com.qm.bitdata.pro.business.home.activity.ExponentActivity;
import com.qm.bitdata.pro.business.home.activity.FundDirectionActivity;
import com.qm.bitdata.pro.business.home.activity.TradingEntryActivity;
import com.qm.bitdata.pro.business.home.activity.TradingWeeklyActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OneClickBuyCoinActivity;
import com.qm.bitdata.pro.business.polymerization.activity.InviteRebateActivity;
import com.qm.bitdata.pro.business.search.SearchActivity;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.user.activity.CandyCenterActivity;
import com.qm.bitdata.pro.business.user.activity.CoinNoticeDetailActivity;
import com.qm.bitdata.pro.business.user.activity.HelpCenterActivity;
import com.qm.bitdata.pro.business.user.activity.MessageCenterActivity;
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity;
import com.qm.bitdata.pro.partner.MoneyManagerActivity;
import com.qm.bitdata.proNew.business.depositTreasure.DepositTreasureActivity;
import com.qm.bitdata.proNew.business.home.activity.FunctionAllActivity;
import com.qm.bitdata.proNew.business.redpackage.RedPackageActivity;
import com.qm.bitdata.proNew.business.user.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The home tab: MainActivity's tab 0 (HomePageFragment) against the stand-in. */
public class HomePageTest extends HomeTestCase {

    @Test
    public void homeTabShowsBannerNoticesGridPreviewMiddleBlockBoardsAndBadge() {
        // The mark is taken before the start so the banner picture requests are looked for only
        // among those this start made.
        int from = requestCount();
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        // Waiting on a value from the home responses makes sure the tab is drawn before its texts
        // are captured.
        waitForText(root, "2350");
        // shown is a snapshot taken once, so later checks on it see only what was on screen at
        // this moment, not what arrives afterwards.
        List<String> shown = texts(root);
        // the function grid, in the app's order
        List<String> grid = Arrays.asList(main.getString(R.string.invite_rebate_rebate), main.getString(R.string.poly_coin_fill),
                main.getString(R.string.homepage_money_manger), main.getString(R.string.help_center_help_center),
                main.getString(R.string.candy_center), main.getString(R.string.price_notice), main.getString(R.string.more));
        // containsAll checks that each label is present, not their order; on failure the message
        // lists every shown text.
        assertTrue(shown.toString(), shown.containsAll(grid));
        // the banner has both pictures of v2/home/index, the ticker its first notice
        waitUntil("the banner pictures", () -> requestsSince(from).containsAll(Arrays.asList("GET static/banner/1.png", "GET static/banner/2.png")));
        // This reads the snapshot, so the ticker's first notice must already be shown when the
        // wait above ends.
        assertTrue(shown.contains("Scheduled maintenance on Sunday 02:00 UTC"));
        // market preview (home/quick-preview) and the middle block (v2/home/index)
        assertEquals("310", ((TextView) root.findViewById(R.id.exchange_total_tv)).getText().toString());
        // The lookup is scoped to home_index_layout so that block's view is read; contains
        // tolerates extra text, but value and change must be joined by two spaces, as the
        // second-index check below also expects.
        assertTrue(((TextView) root.findViewById(R.id.home_index_layout).findViewById(R.id.btc_index_tv)).getText().toString().contains("64250.50  +2.35%"));
        assertEquals("312", ((TextView) root.findViewById(R.id.up_num_tv)).getText().toString());
        assertEquals("+1.80%", ((TextView) root.findViewById(R.id.total_rate_tv)).getText().toString());
        assertEquals("USDT", ((TextView) root.findViewById(R.id.first_name_tv)).getText().toString());
        // the rise board (rank/coin, sort -change_pct), highest first, with the top riser of the
        // websocket (market.change.top) merged in at its place and the last row dropped
        waitUntil("the riser on the board", () -> boardNames(root).equals(Arrays.asList("BDT", "BTC", "ETH")));
        // the unread badge (user/message/state): the message boxes' 18 + 3 + 2
        TextView badge = root.findViewById(R.id.email_number_tv);
        // The badge can be drawn before the message state arrives, so its visibility is awaited
        // before its text is read.
        waitUntil("the badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("23", badge.getText().toString());
    }

    @Test
    public void gridItemsOpenTheirScreens() {
        // Marks the request count so the symbol-detail request below is looked for only among
        // requests made after this point.
        int mark = requestCount();
        logIn();
        storeSettings();
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();

        // clickStarts walks up from the label to the nearest view with a click listener, so the
        // grid cell's handler is the one triggered.
        Intent invite = clickStarts(text(root, main.getString(R.string.invite_rebate_rebate)));
        assertStarts(InviteRebateActivity.class, invite);
        // The invite link is the server's base URL with h5/invite appended.
        assertEquals(server.url() + "h5/invite", invite.getStringExtra("invite_url"));
        Intent money = clickStarts(text(root, main.getString(R.string.homepage_money_manger)));
        assertStarts(MoneyManagerActivity.class, money);
        // The selected item travels as the string "5", so it is read with getStringExtra.
        assertEquals("5", money.getStringExtra("params_select_item"));
        assertStarts(HelpCenterActivity.class, clickStarts(text(root, main.getString(R.string.help_center_help_center))));
        assertStarts(CandyCenterActivity.class, clickStarts(text(root, main.getString(R.string.candy_center))));
        // This item is found by its shown text "DCB" rather than by a string resource.
        assertStarts(DepositTreasureActivity.class, clickStarts(text(root, "DCB")));
        Intent more = clickStarts(text(root, main.getString(R.string.more)));
        assertStarts(FunctionAllActivity.class, more);
        // The full function list receives two entries in its serializable list.
        assertEquals(2, ((List<?>) more.getSerializableExtra("poly_list")).size());

        // A plain click is used because this item starts its screen only after the symbol-detail
        // response, so clickStarts would find nothing started yet.
        click(text(root, main.getString(R.string.price_notice)));
        waitUntil("the price alert", () -> requestsSince(mark).contains("GET superex/exchange/symbol-detail"));
        Intent alert = null;
        // Polls nextStarted after each 50 ms idle until an intent appears or 10 s of wall-clock
        // time pass; on timeout alert stays null and the assertion after the loop fails.
        for (long end = System.currentTimeMillis() + 10000; alert == null && System.currentTimeMillis() < end; ) {
            idle(50);
            alert = nextStarted();
        }
        assertStarts(CoinNoticeDetailActivity.class, alert);
        assertEquals("1", alert.getStringExtra("coinbase_id"));

        Intent fill = clickStarts(text(root, main.getString(R.string.poly_coin_fill)));
        assertStarts(ChooseCoinActivity.class, fill);
        assertEquals("HomePageFragment", fill.getStringExtra("from"));
    }

    @Test
    public void headerButtonsOpenTheirScreens() {
        logIn();
        storeSettings();
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        // clickStarts idles 700 ms before each click to pass the double-click guard, so these
        // back-to-back clicks each start their own screen.
        assertStarts(UserInfoActivity.class, clickStarts(root.findViewById(R.id.user_image_layout)));
        assertStarts(SearchActivity.class, clickStarts(root.findViewById(R.id.search_layout)));
        assertStarts(CandyCenterActivity.class, clickStarts(root.findViewById(R.id.candy_center_image)));
        assertStarts(MessageCenterActivity.class, clickStarts(root.findViewById(R.id.email_layout)));
        // The envelope icon and the notice-list icon both lead to the message centre.
        assertStarts(MessageCenterActivity.class, clickStarts(root.findViewById(R.id.ivNoticeList)));
        assertStarts(HelpCenterActivity.class, clickStarts(root.findViewById(R.id.clOnLine)));
        assertStarts(OneClickBuyCoinActivity.class, clickStarts(root.findViewById(R.id.llayCoinCharge)));
        // shown as the settings say (red_envelope_disable 0)
        assertStarts(RedPackageActivity.class, clickStarts(root.findViewById(R.id.hongbao_layout)));
    }

    @Test
    public void bannerNoticeAndDataBlocksOpenTheirPages() {
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        // The banner widget holds its pages in a RecyclerView; the first one found depth-first
        // under the banner's view is taken.
        RecyclerView pages = (RecyclerView) all(root.findViewById(R.id.banner), v -> v instanceof RecyclerView).get(0);
        // Pages are bound after layout, so a child is awaited before the first page is clicked.
        waitUntil("the banner page", () -> pages.getChildCount() > 0);
        Intent banner = clickStarts(pages.getChildAt(0));
        assertStarts(BannerShareActivity.class, banner);
        assertEquals("Welcome", banner.getStringExtra("title"));
        assertEquals(server.url() + "h5/banner/1", banner.getStringExtra("url"));
        // Only containment of the banner's link is checked; the rest of the share payload is not.
        assertTrue(banner.getStringExtra("shareModle").contains("h5/banner/1"));

        Intent notice = clickStarts(text(root, "Scheduled maintenance on Sunday 02:00 UTC"));
        assertStarts(NoticeDetailActivity.class, notice);
        assertEquals(server.url() + "h5/notice/1", notice.getStringExtra("url"));

        Intent index = clickStarts(root.findViewById(R.id.ok_index_layout));
        assertStarts(ExponentActivity.class, index);
        // getIntExtra defaults to 0, so a missing type extra fails against the expected 1.
        assertEquals(1, index.getIntExtra("type", 0));
        Intent coin = clickStarts(root.findViewById(R.id.btc_layout));
        assertStarts(SingleCurrencyActivity.class, coin);
        assertEquals("1", coin.getStringExtra("coinbase_id"));

        assertStarts(FundDirectionActivity.class, clickStarts(root.findViewById(R.id.fund_flow_layout)));
        Intent otc = clickStarts(root.findViewById(R.id.first_layout));
        assertStarts(TradingEntryActivity.class, otc);
        // The entry block opens the trading screen with type 8 and the coin id "3" as a string.
        assertEquals(8, otc.getIntExtra("type", 0));
        assertEquals("3", otc.getStringExtra("coinbase_id"));
        Intent strategy = clickStarts(root.findViewById(R.id.bitdata_strategy_layout));
        assertStarts(TradingWeeklyActivity.class, strategy);
        // The strategy link is passed relative, without the server's base URL.
        assertEquals("ploy/index-new", strategy.getStringExtra("url"));
        assertEquals(2, ((List<?>) strategy.getSerializableExtra("poly_list")).size());

        // the second index's detail shows the value and change the home shows for it
        TextView second = root.findViewById(R.id.home_index_layout).findViewById(R.id.ti_index_tv);
        // start launches the detail from the intent the click produced; the wait then compares the
        // home text with the detail's value, two spaces and change, so "1234.5" and "+0.5%" on the
        // detail must read "1234.5  +0.5%" on the home.
        ExponentActivity detail = start(ExponentActivity.class, clickStarts(root.findViewById(R.id.ti_index_layout)));
        waitUntil("the second index's value", () -> second.getText().toString().equals(
                ((TextView) detail.findViewById(R.id.current_tv)).getText() + "  " + ((TextView) detail.findViewById(R.id.change_pct_tv)).getText()));
    }

    @Test
    public void contractPricesListTheExchangesContractsAndOpenTheOneTapped() {
        // As the quick menu's contract tile (FastOneView) opens it: a tab for each exchange, Huobi's first.
        startMain();
        // The activity is started directly with no extras, after startMain.
        ContractPriceActivity prices = start(ContractPriceActivity.class);
        View root = prices.getWindow().getDecorView();
        // isShown drops lists on hidden neighbour tabs, and the group count check waits for the
        // first tab's data to arrive.
        waitUntil("Huobi's contracts", () -> !all(root, v -> v instanceof ExpandableListView && v.isShown()
                && ((ExpandableListView) v).getExpandableListAdapter() != null
                && ((ExpandableListView) v).getExpandableListAdapter().getGroupCount() > 0).isEmpty());
        // Same visible list as the wait found, the first in depth-first order.
        ExpandableListView list = (ExpandableListView) all(root, v -> v instanceof ExpandableListView && v.isShown()
                && ((ExpandableListView) v).getExpandableListAdapter() != null).get(0);
        // a group for each coin Huobi trades, holding its contract
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        // Expanding group 1 and idling 300 ms lets the child row be laid out before it is searched
        // for.
        list.expandGroup(1);
        idle(300);
        TextView eth = (TextView) all(list, v -> v.getId() == R.id.future_name_tv && v.isShown()
                && ((TextView) v).getText().toString().startsWith("ETH")).get(0);
        // The row is the name view's grandparent, so this depends on the item layout's nesting
        // depth.
        View row = (View) eth.getParent().getParent();
        String price = ((TextView) row.findViewById(R.id.price_tv)).getText().toString();
        // Everything but digits and dots is stripped, so "$3,120.80" becomes "3120.80"; the delta
        // is 10% of 3120.8, accepting 2808.72 to 3432.88.
        assertEquals(3120.8, Double.parseDouble(price.replaceAll("[^0-9.]", "")), 3120.8 * 0.1);
        while (nextStarted() != null) {
            // drop what earlier steps started
        }
        // The flat list position comes from getPositionForView and the id passed is 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Read directly because the list click bypasses clickStarts, whose draining was done by
        // hand above.
        Intent contract = nextStarted();
        assertStarts(SingleCurrencyActivity.class, contract);
        SingleCurrencyActivity page = start(SingleCurrencyActivity.class, contract);
        // the ETH contract's page names that contract
        waitUntil("the contract's name", () -> eth.getText().toString().equals(((TextView) page.findViewById(R.id.left_name)).getText().toString()));
    }

    @Test
    public void rankBoardsShowTheirListsAndOpenTheCoin() {
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        // The board tab is switched by clicking its label.
        click(text(root, main.getString(R.string.drop_list)));
        // The rise board starts with BDT, so a different first name shows the fall board's page is
        // current.
        waitUntil("the fall board", () -> !boardNames(root).isEmpty() && !boardNames(root).get(0).equals("BDT"));
        assertEquals(Arrays.asList("EOS", "DDAM", "LTC"), boardNames(root));
        // The first fall row opens the coin with coin id "4" and quote id "3", both strings.
        Intent coin = clickStarts(boardRows(root).get(0));
        assertStarts(SingleCurrencyActivity.class, coin);
        assertEquals("4", coin.getStringExtra("coinbase_id"));
        assertEquals("3", coin.getStringExtra("coinquote_id"));
        // the net inflow board (rank/coin/funds, sort -net)
        click(text(root, main.getString(R.string.Top_Net_Inflow)));
        // This board names its rows with tvName instead of tvItemName, so the id is passed
        // explicitly.
        waitUntil("the inflow board", () -> names(boardRows(root, R.id.tvName)).equals(Arrays.asList("BTC", "ETH", "EOS", "LTC", "XRP")));
    }

    @Test
    public void theWeeklyReportIsSharedFromTheShareButton() {
        // The weekly screen is started on its own with a relative url extra, without MainActivity.
        Intent intent = new Intent(context, TradingWeeklyActivity.class).putExtra("url", "ploy/index-new");
        TradingWeeklyActivity weekly = start(TradingWeeklyActivity.class, intent);
        // Calls the page's JavaScript bridge directly with a JSON payload, as the web page would,
        // which should reveal the share button.
        weekly.new JsInteraction().callNativeAPI("shareWeekly", "{\"url\":\"" + server.url() + "h5/ploy/weekly\",\"title\":\"Weekly\"}");
        View share = weekly.findViewById(R.id.share_layout);
        waitUntil("the share button", () -> share.getVisibility() == View.VISIBLE);
        click(share);
        // The share sheet is looked up by its fragment tag.
        Fragment sheet = weekly.getSupportFragmentManager().findFragmentByTag("IosDialog");
        // Tapping a share target in the sheet starts an intent whose EXTRA_TEXT ends with the
        // weekly report's link.
        assertTrue(clickStarts(text(sheet.getView(), "Telegram")).getStringExtra(Intent.EXTRA_TEXT).endsWith("h5/ploy/weekly"));
    }

    /** The rows of the board the pager shows (it keeps its neighbour pages beside it). */
    private static List<View> boardRows(View root) {
        return boardRows(root, R.id.tvItemName);
    }

    /**
     * The pager lives in a fragment, so its pages are child fragments tagged
     * "android:switcher:<pagerId>:<position>", the FragmentPagerAdapter convention; only the
     * current item's page is read.
     */
    private static List<View> boardRows(View root, int nameId) {
        ViewPager board = root.findViewById(R.id.homeRank).findViewById(R.id.viewPager);
        Fragment page = FragmentManager.findFragment(board).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + board.getId() + ":" + board.getCurrentItem());
        // Returns an empty list while the page or its view is not created yet, so callers polling
        // in waitUntil do not throw.
        return page == null || page.getView() == null ? new java.util.ArrayList<>()
                : all(page.getView(), v -> v.getId() == nameId && v.isShown());
    }

    private static List<String> boardNames(View root) {
        return names(boardRows(root));
    }

    private static List<String> names(List<View> rows) {
        List<String> names = new java.util.ArrayList<>();
        for (View v : rows) {
            // Every matched view is cast to TextView, so a non-text view with the name id would
            // throw.
            names.add(((TextView) v).getText().toString());
        }
        return names;
    }
}
