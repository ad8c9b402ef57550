/*
 * Covers two web screens. AgentWebActivity is started through its own static startActivity, and
 * the intent that call recorded is then used to create the page. This checks both that helper's
 * extras and the page's title and loaded URL. TxSlideValidateActivity, with the saved language
 * "zh", loads its Chinese local asset. The test reads that asset and its script from the app's
 * assets, then calls the page's jsBridge.getData by reflection, as the solved slider would. It
 * expects the activity to finish with RESULT_OK and with the ticket and randStr extras.
 */
package com.qm.bitdata.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.proNew.business.AgentWebActivity;
import com.qm.bitdata.proNew.business.TxSlideValidateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;

/** The generic web page (AgentWebActivity) and the slide captcha page with its local asset. */
public class WebPagesTest extends AppTestCase {

    @Test
    public void theWebPageShowsTitleAndUrlItWasStartedWith() {
        // The helper only sends an intent; nextStarted returns that intent, and start then creates
        // the activity from it.
        AgentWebActivity.startActivity(context, server.url() + "h5/about", "Online service");
        Intent started = nextStarted();
        AgentWebActivity page = start(AgentWebActivity.class, started);
        assertEquals("Online service", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        WebView web = find(page.findViewById(R.id.llayWebContainer));
        assertEquals(server.url() + "h5/about", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theCaptchaLoadsItsChinesePageAndReturnsTheTicket() throws Exception {
        SPUtils.put(context, "language", "zh");
        TxSlideValidateActivity captcha = start(TxSlideValidateActivity.class);
        WebView web = captcha.findViewById(R.id.webView);
        // The saved language "zh" picks the _zh variant of the local captcha page.
        assertEquals("file:///android_asset/tx_validate_zh.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = context.getAssets().open("tx_validate_zh.html");
             InputStream script = context.getAssets().open("tx_validate.js")) {
            // The page must include the script by a relative path and the script must call
            // jsBridge.getData, so the reflective call below matches what the page does.
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<script src=\"tx_validate.js\">"));
            assertTrue(new String(script.readAllBytes(), "UTF-8").contains("jsBridge.getData"));
        }
        // What the page calls once the slider is solved.
        Object bridge = shadowOf(web).getJavascriptInterface("jsBridge");
        // The bridge object is known here only as Object, so getData is looked up by its three
        // String parameters and called with a status "0", a ticket and a random string.
        bridge.getClass().getMethod("getData", String.class, String.class, String.class).invoke(bridge, "0", "ticket-1", "rand-1");
        ShadowActivity shadow = shadowOf(captcha);
        assertTrue(captcha.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("ticket-1", shadow.getResultIntent().getStringExtra("ticket"));
        assertEquals("rand-1", shadow.getResultIntent().getStringExtra("randStr"));
    }

    /**
     * Looks only one level deep: at the view itself, then at its direct children. The view passed
     * in must be a WebView or a ViewGroup.
     */
    private static WebView find(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
        }
        return null;
    }
}
