/*
 * Opens NormalH5Activity with a hand-built intent carrying the "title" and "url" extras. It then
 * finds the WebView inside the webview container and reads the last URL and extra HTTP headers
 * that Robolectric's shadow recorded. A logged-out load carries an x-lang header and no
 * x-ssotoken. A logged-in load of an h5.bitdata.test page is preceded by a POST user/sso-token
 * request and carries the returned token in x-ssotoken. A logged-in load of another host that
 * merely contains the brand in its name carries no token header. The logged-in tests poll until a
 * URL has been recorded before they assert.
 */
package com.qm.bitdata.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.NormalH5Activity;

import org.junit.Test;

/** The generic H5 page, started with the extras "title" and "url" as ImportExchangeActivity sends them. */
public class NormalH5Test extends AppTestCase {

    /**
     * start(...) creates the activity from this intent and returns it, so the extras here are the
     * only source of the page's title and URL.
     */
    private NormalH5Activity open(String title, String url) {
        Intent intent = new Intent(context, NormalH5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return start(NormalH5Activity.class, intent);
    }

    @Test
    public void showsTheTitleAndLoadsTheUrlInTheAppLanguage() {
        NormalH5Activity page = open("Tutorial", server.url() + "h5/tutorial");
        assertEquals("Tutorial", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        WebView web = webViewIn(page.findViewById(R.id.webview));
        assertEquals(server.url() + "h5/tutorial", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("x-lang"));
        assertFalse(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("x-ssotoken"));
    }

    @Test
    public void aLoggedInUserOpensTheAppsOwnPageWithItsSsoToken() {
        logIn();
        // Counting requests before opening the page limits the later check to requests made
        // afterwards, so the POST user/sso-token it finds must have come from opening this page.
        int before = server.requests().size();
        NormalH5Activity page = open("Guide", "https://h5.bitdata.test/guide");
        WebView web = webViewIn(page.findViewById(R.id.webview));
        waitUntil("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(server.requests().subList(before, server.requests().size()).contains("POST user/sso-token"));
        assertEquals("https://h5.bitdata.test/guide", shadowOf(web).getLastLoadedUrl());
        assertEquals("sso-demo-token", shadowOf(web).getLastAdditionalHttpHeaders().get("x-ssotoken"));
    }

    @Test
    public void aLoggedInUserOpensAnotherSiteWhoseNameHoldsTheBrandWithoutTheToken() {
        logIn();
        // "bitdataguide.example" contains the brand text but is not the h5.bitdata.test host, so
        // the missing header shows that the token is not sent on a plain substring match of the
        // host name.
        NormalH5Activity page = open("Guide", "https://bitdataguide.example/guide");
        WebView web = webViewIn(page.findViewById(R.id.webview));
        waitUntil("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertFalse(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("x-ssotoken"));
    }

    /** The system WebView the X5 view shows (the SDK falls back to it without its own core). */
    private static WebView webViewIn(View view) {
        // Searches depth first: the view itself, then each child in index order. The first WebView
        // met in that order is returned, and a branch holding none yields null, which the loop
        // skips.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
