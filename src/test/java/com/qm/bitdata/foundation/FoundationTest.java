/*
 * Checks the shared building blocks directly. UserRequest's captcha call travels through the HTTP
 * wrapper to the test server, and its reply is parsed into BaseResponse and delivered to a
 * DialogCallback. Other tests check that LoggerInterceptor.mResp stays the same when a second call
 * runs inside onSuccess, and that onError fires when nothing listens on the target port. The
 * remaining tests cover the hot-search adapter's binding and click position, SPUtils storage and
 * StringUtils.div rounding. requestCount() and requestsSince() keep each check to the requests the
 * test itself caused.
 */
package com.qm.bitdata.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.OkHttpUtils;
import com.bradebex.okhttp.interceptor.LoggerInterceptor;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.search.adapter.LocalHotsearchAdapter;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

/** The request library, the list adapter and the stored settings that every screen rests on. */
public class FoundationTest extends AppTestCase {

    @Test
    public void requestOfAWrapperReachesOnSuccessParsed() {
        // Taking the request count first lets the check below ignore requests made before this
        // call.
        int mark = requestCount();
        AtomicReference<BaseResponse<Object>> reply = new AtomicReference<>();
        UserRequest.getInstance().sendCaptcha(null, captchaParams(), new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                reply.set(response);
            }
        });
        waitUntil("the reply", () -> reply.get() != null);
        // A status of 200 shows that the JSON body was parsed into the generic BaseResponse, not
        // merely that the server was reached.
        assertEquals(200, reply.get().status);
        // The request log records the method and the path relative to the base URL, so the captcha
        // call appears as "POST user/send-captcha".
        assertTrue(requestsSince(mark).contains("POST user/send-captcha"));
    }

    @Test
    public void onSuccessKeepsItsOwnReplyInMRespWhileAnotherReplyArrives() {
        List<String> seen = new ArrayList<>();
        UserRequest.getInstance().sendCaptcha(null, captchaParams(), new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                // mResp is a static field of LoggerInterceptor. Reading it before and after a
                // nested request shows whether the nested reply overwrote the value this callback
                // sees.
                seen.add(LoggerInterceptor.mResp);
                // execute() runs the second request synchronously on the callback's own thread,
                // inside the same onSuccess. try-with-resources then closes its response.
                try (Response other = OkHttpUtils.getInstance().getOkHttpClient()
                        .newCall(new okhttp3.Request.Builder().url(server.url() + "exchange").build()).execute()) {
                    seen.add(LoggerInterceptor.mResp);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
        waitUntil("the reply", () -> !seen.isEmpty());
        // Both reads must be equal, so the value seen in this callback is still its own reply
        // after the exchange request has completed.
        assertEquals(seen.get(0), seen.get(1));
    }

    @Test
    public void requestToNoServerReachesOnError() throws Exception {
        int port;
        // Binding port 0 lets the OS pick a free port. Closing the socket right away leaves that
        // port with no listener, so the connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Pointing the shared request manager at the dead port sends the sendCaptcha call below to
        // nowhere.
        GenericRequestManager.getInstance().setURL("http://localhost:" + port + "/");
        AtomicReference<Exception> error = new AtomicReference<>();
        List<Object> successes = new ArrayList<>();
        UserRequest.getInstance().sendCaptcha(null, captchaParams(), new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                successes.add(response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // super.onError is kept so that DialogCallback's own error handling still runs
                // before the error is recorded.
                super.onError(call, response, e);
                error.set(e);
            }
        });
        waitUntil("the error", () -> error.get() != null);
        // A failed connection must reach onError alone, never onSuccess as well.
        assertTrue(successes.isEmpty());
    }

    @Test
    public void adapterBindsItemsAndReportsTheClickedPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        LocalHotsearchAdapter adapter = new LocalHotsearchAdapter(new ArrayList<>(Arrays.asList("BTC", "ETH")));
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((a, view, position) -> clicked.add(position));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The RecyclerView is measured and laid out by hand at 1080x1920 so that view holders
        // exist. Without a layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertNotNull(second);
        assertEquals("ETH", ((TextView) second.itemView.findViewById(R.id.name_tv)).getText().toString());
        second.itemView.performClick();
        // The listener receives the adapter position, which is 1 for the second item, "ETH".
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void storedSettingsComeBackInTheTypeAsked() {
        SPUtils.put(context, "flag", true);
        SPUtils.put(context, "count", 3);
        SPUtils.put(context, "text_number", "7");
        assertEquals(true, SPUtils.get(context, "flag", false));
        assertEquals(3, SPUtils.get(context, "count", 0));
        // The string "7" comes back as the int 7 when the default is an int, so get converts by
        // the type of the default.
        assertEquals(7, SPUtils.get(context, "text_number", 0));
        // A key that was never stored returns the given default.
        assertEquals("none", SPUtils.get(context, "missing", "none"));
        SPUtils.remove(context, "flag");
        assertEquals(false, SPUtils.get(context, "flag", false));
    }

    private static HttpParams captchaParams() {
        HttpParams params = new HttpParams();
        params.put("type", 2);
        params.put("username", "foundation@example.com");
        return params;
    }

    @Test
    public void aScaledDivisionKeepsTheDigitsAsked() {
        // 1 / 3 at scale 2 must be exactly 0.33; the tolerance is zero.
        assertEquals(0.33, StringUtils.div(1d, 3d, 2), 0);
    }
}
