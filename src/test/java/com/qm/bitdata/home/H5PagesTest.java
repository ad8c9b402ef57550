/*
 * Starts each web-page activity with the extras its callers use and reads what its WebView loaded
 * through Robolectric's shadow. The bridge helper finds the WebView in the decor view, fetches the
 * object registered as the page's JavaScript interface and calls callNativeAPI(method, params) by
 * reflection, the same entry the page script uses. It then idles so posted work runs. Tests check
 * the URL built for each type, which native screens each bridge method starts, the share and
 * report dialogs, and the login round trip that requests an SSO token. They also check that the
 * token header is kept from other sites, that bridge calls from a background thread work, and that
 * sharing leaves a cached banner bitmap usable.
 */
package com.qm.bitdata.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.HomePageFragment;
import com.qm.bitdata.pro.business.Quotation.activity.NoticeDetailActivity;
import com.qm.bitdata.pro.business.home.activity.BannerShareActivity;
import com.qm.bitdata.pro.business.home.activity.CommonWebActivity;
import com.qm.bitdata.pro.business.home.activity.QuoteQuizActivity;
import com.qm.bitdata.pro.business.home.activity.RatingStandardActivity;
import com.qm.bitdata.pro.business.home.activity.StrategyDetailShareActivity;
import com.qm.bitdata.pro.business.home.activity.TradingDetailActivity;
import com.qm.bitdata.pro.business.home.activity.TradingWeeklyActivity;
import com.qm.bitdata.pro.business.home.activity.TradingEntryActivity;
import com.qm.bitdata.pro.business.home.modle.HomePloyListModle;
import com.qm.bitdata.pro.business.information.activity.NewsDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OneClickBuyCoinActivity;
import com.qm.bitdata.pro.business.user.activity.CandyCenterActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.SecurityCenterActivity;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/** The H5 pages on the X5 view: the address each loads and the bridge calls ("BitData") they take. */
public class H5PagesTest extends HomeTestCase {

    @Test
    public void tradingEntryLoadsThePageOfItsType() {
        // The array index is the type extra: type n must load a URL starting with the server base
        // plus paths[n]. id 7 and coinbase_id 1 fill the parameterized paths, giving
        // help/coin-rate/7/info and coin/1/week.
        String[] paths = {"help/trade/guide", "help/trade/carry-tool", "agreement/register", "help/coin-rate",
                "help/coin-rate/7/info", "help/trade/info", "coin/1/week", "contact", "premium/info",
                "currency/index", "currency/info"};
        for (int type = 0; type < paths.length; type++) {
            Intent intent = new Intent(context, TradingEntryActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("id", "7");
            intent.putExtra("coinbase_id", "1");
            String loaded = loadedUrl(start(TradingEntryActivity.class, intent));
            assertTrue(type + ": " + loaded, loaded.startsWith(server.url() + paths[type]));
            // Every page in the table carries a lang query parameter.
            assertTrue(loaded, loaded.contains("lang="));
        }
        Intent premium = new Intent(context, TradingEntryActivity.class);
        premium.putExtra("type", 8);
        premium.putExtra("coinbase_id", "3");
        // For type 8, the premium/info page, coinbase_id is appended as the last query parameter,
        // here 3.
        assertTrue(loadedUrl(start(TradingEntryActivity.class, premium)).endsWith("&coinbase_id=3"));
    }

    @Test
    public void tradingEntryBridgeCallsOpenTheirScreens() {
        Intent intent = new Intent(context, TradingEntryActivity.class);
        intent.putExtra("type", 9);
        TradingEntryActivity page = start(TradingEntryActivity.class, intent);
        // Share makes the share button visible only after a delay, hence the wait. On this type 9
        // page, tapping the button opens a type 10 TradingEntryActivity instead of a share sheet.
        bridge(page, "Share", "{\"url\":\"" + server.url() + "h5/currency\",\"title\":\"Currencies\"}");
        View share = page.findViewById(R.id.share_layout);
        waitUntil("the share button", () -> share.getVisibility() == View.VISIBLE);
        Intent info = clickStarts(share);
        assertStarts(TradingEntryActivity.class, info);
        assertEquals(10, info.getIntExtra("type", 0));
        bridge(page, "InfoHidden", "{\"hidden\":true}");
        assertEquals(View.GONE, page.findViewById(R.id.share_image).getVisibility());
        bridge(page, "Authen", "");
        assertStarts(SecurityCenterActivity.class, nextStarted());
        bridge(page, "CandyCenter", "");
        assertStarts(CandyCenterActivity.class, nextStarted());
        bridge(page, "Login", "");
        // Login is started for a result, so its intent is read from the for-result queue and not
        // from nextStarted().
        assertStarts(LoginRegistActivity.class, shadowOf(page).getNextStartedActivityForResult().intent);
    }

    @Test
    public void tradingEntryOpensTheShareSheetFromTheShareButton() {
        // Started without extras, the page's share button opens the share sheet fragment tagged
        // IosDialog.
        TradingEntryActivity page = start(TradingEntryActivity.class);
        bridge(page, "Share", "{\"url\":\"" + server.url() + "h5/guide\",\"title\":\"Guide\"}");
        View share = page.findViewById(R.id.share_layout);
        waitUntil("the share button", () -> share.getVisibility() == View.VISIBLE);
        click(share);
        assertNotNull("no share sheet", page.getSupportFragmentManager().findFragmentByTag("IosDialog"));
    }

    @Test
    public void newsDetailSendsTheFeedbackReport() {
        int mark = requestCount();
        logIn();
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("detail_url", server.url() + "h5/news/101");
        intent.putExtra("detail_title", "ETH fees fall as layer-2 use grows");
        intent.putExtra("id", "101");
        intent.putExtra("title", context.getString(R.string.in_depth_analysis));
        NewsDetailActivity page = start(NewsDetailActivity.class, intent);
        // The bridge is called only once the detail URL itself is the last load.
        waitUntil("the page", () -> (server.url() + "h5/news/101").equals(loadedUrl(page)));
        bridge(page, "Feedback", "");
        idle(100);
        // Feedback shows ReportFragmentDialog. Picking reason two, typing an explanation and
        // submitting must post news/feedback.
        View dialog = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("ReportFragmentDialog").getView();
        assertNotNull(dialog);
        dialog.findViewById(R.id.reason_two).performClick();
        ((EditText) dialog.findViewById(R.id.instruction_et)).setText("Wrong figures");
        dialog.findViewById(R.id.submit_tv).performClick();
        waitUntil("the report", () -> requestsSince(mark).contains("POST news/feedback"));
    }

    @Test
    public void strategyPagesOpenTheirDetailsAndShareCard() {
        MainActivity main = startMain();
        // The strategy entry on the home screen starts TradingWeeklyActivity, whose page is
        // ploy/index-new.
        Intent intent = clickStarts(main.findViewById(R.id.bitdata_strategy_layout));
        TradingWeeklyActivity weekly = start(TradingWeeklyActivity.class, intent);
        assertTrue(loadedUrl(weekly).startsWith(server.url() + "ploy/index-new?lang="));
        bridge(weekly, "goPloy", "");
        Intent detail = nextStarted();
        assertStarts(TradingDetailActivity.class, detail);
        // Opened from the goPloy call, the detail screen shows the names BTC and ETH and loads the
        // first strategy's page.
        TradingDetailActivity strategies = start(TradingDetailActivity.class, detail);
        assertTrue(texts(strategies).containsAll(Arrays.asList("BTC", "ETH")));
        assertEquals(server.url() + "h5/ploy/1", loadedUrl(strategies));
        // shareTactics carries the strategy URL, its earnings and its user count. The share button
        // then starts the share-card screen with that data serialized into the strateDetailModle
        // extra.
        bridge(weekly, "shareTactics", "{\"url\":\"" + server.url() + "h5/ploy/1\",\"earn\":\"12.5\",\"total_user\":\"320\"}");
        View share = weekly.findViewById(R.id.share_layout);
        waitUntil("the share button", () -> share.getVisibility() == View.VISIBLE);
        Intent card = clickStarts(share);
        assertStarts(StrategyDetailShareActivity.class, card);
        assertTrue(card.getStringExtra("strateDetailModle").contains("h5/ploy/1"));
    }

    @Test
    public void tradingDetailShowsThePagesOfTheListItIsGiven() {
        // opened with its list while the home page's list is not loaded
        HomePageFragment.mPoly_list = null;
        // With the home page's static list cleared, the names and the first URL can only come from
        // the poly_list extra built here.
        ArrayList<HomePloyListModle> ploys = new ArrayList<>();
        for (String[] ploy : new String[][]{{"1", "BTC"}, {"2", "ETH"}}) {
            HomePloyListModle item = new HomePloyListModle();
            item.setCoinbase_id(ploy[0]);
            item.setCoinbase_name(ploy[1]);
            item.setUrl(server.url() + "h5/ploy/" + ploy[0]);
            ploys.add(item);
        }
        Intent intent = new Intent(context, TradingDetailActivity.class);
        intent.putExtra("poly_list", ploys);
        TradingDetailActivity strategies = start(TradingDetailActivity.class, intent);
        assertTrue(texts(strategies).toString(), texts(strategies).containsAll(Arrays.asList("BTC", "ETH")));
        assertEquals(server.url() + "h5/ploy/1", loadedUrl(strategies));
    }

    @Test
    public void quoteQuizAsksForTheLoginThenReloadsWithTheTokenAndOpensThePurchase() {
        int mark = requestCount();
        Intent intent = new Intent(context, QuoteQuizActivity.class);
        // A relative url extra is resolved against the server base and given the lang parameter.
        intent.putExtra("url", "guessing");
        QuoteQuizActivity quiz = start(QuoteQuizActivity.class, intent);
        assertTrue(loadedUrl(quiz).startsWith(server.url() + "guessing?lang="));
        bridge(quiz, "Login", "");
        Intent login = shadowOf(quiz).getNextStartedActivityForResult().intent;
        assertStarts(LoginRegistActivity.class, login);
        logIn();
        // The user is logged in before RESULT_OK is delivered, so the returning quiz requests an
        // SSO token (POST user/sso-token).
        shadowOf(quiz).receiveResult(login, Activity.RESULT_OK, null);
        waitUntil("the token", () -> requestsSince(mark).contains("POST user/sso-token"));
        bridge(quiz, "clickPurchase", "");
        assertStarts(OneClickBuyCoinActivity.class, nextStarted());
        bridge(quiz, "shareQuiz", "{\"url\":\"" + server.url() + "guessing/share\",\"title\":\"Quiz\"}");
        assertNotNull(quiz.getSupportFragmentManager().findFragmentByTag("IosDialog"));
    }

    @Test
    public void webPagesLoadTheAddressTheyAreGiven() {
        Intent banner = new Intent(context, BannerShareActivity.class);
        banner.putExtra("title", "Welcome");
        banner.putExtra("url", server.url() + "h5/banner/1");
        banner.putExtra("shareModle", "{\"url\":\"" + server.url() + "h5/banner/1\"}");
        assertEquals(server.url() + "h5/banner/1", loadedUrl(start(BannerShareActivity.class, banner)));

        Intent notice = new Intent(context, NoticeDetailActivity.class);
        notice.putExtra("url", server.url() + "h5/notice/1");
        assertEquals(server.url() + "h5/notice/1", loadedUrl(start(NoticeDetailActivity.class, notice)));

        Intent web = new Intent(context, CommonWebActivity.class);
        web.putExtra("type", "normal");
        web.putExtra("url", server.url() + "h5/fee");
        assertEquals(server.url() + "h5/fee", loadedUrl(start(CommonWebActivity.class, web)));

        // RatingStandardActivity takes no extras and still loads a page under the server base.
        assertTrue(loadedUrl(start(RatingStandardActivity.class)).startsWith(server.url()));
    }

    @Test
    public void aNoticeOnAnotherSiteWhoseNameHoldsTheBrandLoadsWithoutTheToken() {
        logIn();
        Intent notice = new Intent(context, NoticeDetailActivity.class);
        // The host contains the app's name but is not the app's server, so the load must go out
        // without the x-ssotoken header.
        notice.putExtra("url", "https://www.bitdatanews.example/notice/1");
        WebView web = webView(start(NoticeDetailActivity.class, notice).getWindow().getDecorView());
        waitUntil("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertFalse(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("x-ssotoken"));
    }

    @Test
    public void theBannerBridgeAnswersTheAppsOwnPagesOnly() {
        BannerShareActivity page = start(BannerShareActivity.class, banner(server.url() + "h5/banner/1", ""));
        bridge(page, "Authen", "");
        assertStarts(SecurityCenterActivity.class, nextStarted());
        // a link on the page leads to another site
        WebView web = webView(page.getWindow().getDecorView());
        // Reporting the start of a page on an outside URL makes that the current page. After that,
        // the same Authen call starts nothing.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://news.example/article/1", null);
        bridge(page, "Authen", "");
        assertNull(nextStarted());
    }

    @Test
    public void theBannerBridgeUsesThePageOnTheUiThread() throws InterruptedException {
        BannerShareActivity page = start(BannerShareActivity.class, banner(server.url() + "h5/banner/1", ""));
        WebView web = webView(page.getWindow().getDecorView());
        // Called from a worker thread, the bridge evaluates nothing right away. Only after the
        // main looper idles does call_psd answer the page through callH5API.
        bridgeOnItsThread(page, "call_psd", "");
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        idle(50);
        assertEquals("javascript:callH5API('call_psd','{athen:1}')", shadowOf(web).getLastEvaluatedJavascript());
        bridgeOnItsThread(page, "go_coin", "");
        idle(50);
        // go_coin opens TradingEntryActivity and finishes the banner page.
        assertStarts(TradingEntryActivity.class, nextStarted());
        assertTrue(page.isFinishing());
    }

    @Test
    public void sharingTheBannerLeavesTheLoadedPictureUsable() {
        String picture = server.url() + "static/banner/1.png";
        BannerShareActivity page = start(BannerShareActivity.class, banner(server.url() + "h5/banner/1", picture));
        // Sharing to target 0 loads the banner picture. Loading the same URL through Glide again
        // must give a bitmap that the share did not recycle.
        page.share(0);
        idle(500);
        Bitmap[] loaded = new Bitmap[1];
        Glide.with(page).asBitmap().load(picture).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                loaded[0] = resource;
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        waitUntil("the picture", () -> loaded[0] != null);
        idle(100);
        assertFalse(loaded[0].isRecycled());
    }

    private Intent banner(String url, String img) {
        Intent intent = new Intent(context, BannerShareActivity.class);
        intent.putExtra("title", "Welcome");
        intent.putExtra("url", url);
        intent.putExtra("shareModle", "{\"url\":\"" + url + "\",\"img\":\"" + img + "\"}");
        return intent;
    }

    /** Calls the bridge on a thread of its own, as the web view does, and fails on what that throws. */
    private static void bridgeOnItsThread(Activity page, String method, String params) throws InterruptedException {
        // Looks up the same interface object and method as bridge(), but on a new thread and
        // without idling afterwards.
        Object bridge = shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("BitData");
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                // Any throwable, including an InvocationTargetException wrapping the bridge's own
                // exception, is kept. After join it is rethrown on the test thread, because an
                // error on the worker thread alone would not fail the test.
                bridge.getClass().getMethod("callNativeAPI", String.class, String.class).invoke(bridge, method, params);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        thread.start();
        thread.join();
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
    }

    private static String loadedUrl(Activity page) {
        // Idles first so that a load posted during start-up has run. The result is null if the
        // WebView loaded nothing.
        idle(50);
        return shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /** Calls the page's JS bridge as the page script does: BitData.callNativeAPI(method, params). */
    private static void bridge(Activity page, String method, String params) {
        Object bridge = shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("BitData");
        try {
            Method call = bridge.getClass().getMethod("callNativeAPI", String.class, String.class);
            call.invoke(bridge, method, params);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle(50);
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = webView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
