package com.qm.bitdata;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.bradebex.okhttp.GenericRequestManager;
import com.google.firebase.provider.FirebaseInitProvider;
import com.bradebex.okhttp.model.HttpParams;
import com.bumptech.glide.Glide;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.stub.StubServer;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the tests: Robolectric runs the app (App from the manifest) against the API stand-in of
 * stubs/server, which is started once per sandbox and set as the app's server (the setting
 * bitdata.server) before the app is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final StubServer server = startServer();

    static {
        if (!(HttpsURLConnection.getDefaultSSLSocketFactory() instanceof ClosingSocketFactory)) {
            HttpsURLConnection.setDefaultSSLSocketFactory(new ClosingSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory()));
        }
    }

    /**
     * The JVM's HttpsURLConnection, which Glide's image loads use here, leaves the socket of a
     * failed connection open until a garbage collection finds it (Android's closes it at once):
     * the app's images on hosts that aren't there, loaded again at each layout, then run the test
     * JVM out of file descriptors. Its sockets close themselves when the connection fails.
     */
    private static final class ClosingSocketFactory extends SSLSocketFactory {
        private final SSLSocketFactory tls;

        ClosingSocketFactory(SSLSocketFactory tls) {
            this.tls = tls;
        }

        @Override
        public Socket createSocket() {
            return new Socket() {
                @Override
                public void connect(SocketAddress endpoint, int timeout) throws IOException {
                    try {
                        super.connect(endpoint, timeout);
                    } catch (IOException | RuntimeException e) {
                        close();
                        throw e;
                    }
                }
            };
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return tls.createSocket(s, host, port, autoClose);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return tls.createSocket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException {
            return tls.createSocket(host, port, local, localPort);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return tls.createSocket(host, port);
        }

        @Override
        public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) throws IOException {
            return tls.createSocket(host, port, local, localPort);
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return tls.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return tls.getSupportedCipherSuites();
        }
    }

    private static StubServer startServer() {
        try {
            return new StubServer().start().pointAppHere();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected Context context;

    @Before
    public void pointAtServer() {
        context = RuntimeEnvironment.getApplication();
        // The app's process, named after its package as Android names it (WorkManager runs work
        // only in the app's main process, found by this name).
        ShadowApplication.setProcessName(context.getPackageName());
        context.getApplicationInfo().processName = context.getPackageName();
        // The manifest's content providers, which Android creates before the app and Robolectric
        // doesn't: androidx.startup's (WorkManager), utilcode's, Firebase's and Picasso's.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.qm.bitdata.pro.androidx-startup");
        Robolectric.buildContentProvider(UtilsFileProvider.class).create();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.qm.bitdata.pro.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.qm.bitdata.pro.com.squareup.picasso");
        // Android starts the app in a new process, with a new WorkManager; the sandbox keeps the
        // first test's, bound to that test's app (its network state, its files), so each test gets
        // its own, closed after the test as the end of the process would.
        workExecutor = Executors.newFixedThreadPool(2);
        workTaskExecutor = Executors.newSingleThreadExecutor();
        workManager = WorkManagerImplExtKt.createWorkManager(context, new Configuration.Builder()
                .setExecutor(workExecutor).setTaskExecutor(workTaskExecutor).build());
        WorkManagerImpl.setDelegate(workManager);
        // What IndexActivity leaves behind for the screens it starts: the API host, the market
        // websocket address from system/setting-v2, and the app state past the splash. (Robolectric
        // creates App before this class's server exists, so the start can't be left to App.)
        GenericRequestManager.getInstance().setURL(server.url());
        SPUtils.put(context, "socket_url", server.wsUrl());
        ConstantInstance.getInstance().setAppStatus(ConstantInstance.STATUS_NORMAL);
    }

    private static void newDefaultEventBus() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private ExecutorService workExecutor;
    private ExecutorService workTaskExecutor;
    private WorkManagerImpl workManager;

    @After
    public void closeWorkManager() throws InterruptedException {
        workExecutor.shutdownNow();
        workTaskExecutor.shutdownNow();
        // A task still opening the database (ForceStopRunnable) would deadlock with close().
        workExecutor.awaitTermination(10, TimeUnit.SECONDS);
        workTaskExecutor.awaitTermination(10, TimeUnit.SECONDS);
        workManager.getWorkDatabase().close();
    }

    /**
     * Registers a new email account and logs it in through the app's own requests, then stores the
     * user as LoginRegistActivity does (AppConstantUtils.addUserInfo, then "login_success").
     */
    protected LoginModle logIn() {
        LoginModle user = register("user" + ACCOUNTS.incrementAndGet() + "@example.com", null);
        AppConstantUtils.addUserInfo(user, context);
        EventBus.getDefault().post(new MessageEvent("login_success"));
        return user;
    }

    /** Registers an email account through the app's own requests, with the invite code given (or none). */
    protected LoginModle register(String email, String inviteCode) {
        HttpParams captcha = new HttpParams();
        captcha.put("type", 2);
        captcha.put("username", email);
        call(cb -> UserRequest.getInstance().sendCaptcha(null, captcha, cb));
        HttpParams register = new HttpParams();
        register.put("type", 2);
        register.put("username", email);
        register.put("password", "Passw0rd");
        register.put("captcha", server.captcha(email));
        if (inviteCode != null) register.put("invite_code", inviteCode);
        AtomicReference<BaseResponse<LoginModle>> registered = new AtomicReference<>();
        UserRequest.getInstance().register(null, register, new DialogCallback<BaseResponse<LoginModle>>(context) {
            @Override
            public void onSuccess(BaseResponse<LoginModle> response, Call call, Response raw) {
                registered.set(response);
            }
        });
        waitUntil("the registration", () -> registered.get() != null);
        return registered.get().data;
    }

    protected interface Request {
        void send(DialogCallback<BaseResponse<Object>> callback);
    }

    /** Sends one of the app's requests and waits for its reply. */
    protected BaseResponse<Object> call(Request request) {
        AtomicReference<BaseResponse<Object>> reply = new AtomicReference<>();
        request.send(new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                reply.set(response);
            }
        });
        waitUntil("the reply", () -> reply.get() != null);
        return reply.get();
    }

    private static final AtomicInteger ACCOUNTS = new AtomicInteger();

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /**
     * When the last click was made, for the bases' clicks: the app's guard (OnClickFastListener)
     * drops a click that follows any other within 600 ms, also one of the test before.
     */
    protected static long lastClick;

    /** Creates, starts and resumes an activity with the given intent, as the system does. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    /**
     * Closes the activities the test started, as the system would when the user leaves them: they
     * stay registered on the app-wide EventBus and network listeners until destroyed, and would
     * otherwise answer the next test's events.
     */
    @After
    public void closeStarted() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            STARTED.get(i).close();
        }
        STARTED.clear();
        lastClick = System.currentTimeMillis();
        // The next test's app, like a new process, gets a new app-wide EventBus: the sandbox's
        // would keep this test's subscribers, and its main-thread poster stays marked busy when
        // the looper reset at the test's end drops its message, so events posted from worker
        // threads would reach no main-thread subscriber.
        newDefaultEventBus();
        // and a new Glide, whose memory cache starts empty (the sandbox's would serve the next
        // test pictures that this test loaded)
        Glide.tearDown();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs the main looper (and lets real time pass for the HTTP and websocket threads) until the
     * condition holds; fails after 20 s.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle(20);
        }
    }

    /** Lets the given real time pass while the main looper runs what falls due. */
    protected static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** A tap, after the 600 ms during which OnClickFastListener drops a second tap. */
    protected static void tap(View v) {
        idle(650);
        v.performClick();
        idle(50);
    }

    /** The text of the app's last toast (BaseAcyivity shows it in its own view, in R.id.text), or null. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(R.id.text);
            if (text != null) return text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog shown last, or null. */
    protected static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /**
     * Waits for the app to start an activity of the given class and returns the intent it sent;
     * earlier starts of other activities are passed over.
     */
    protected static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " to be started", () -> {
            Intent next;
            while ((next = nextStarted()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** How many requests the server has served so far (in this run, not only this test). */
    protected static int requestCount() {
        return server.requests().size();
    }

    /** The requests ("VERB path") served after the given count of requests. */
    protected static List<String> requestsSince(int mark) {
        List<String> all = server.requests();
        return all.subList(Math.min(mark, all.size()), all.size());
    }

    /** Waits until the server has served the request ("VERB path") after the given count of requests. */
    protected static void waitForRequest(String request, int since) {
        waitUntil(request, () -> requestsSince(since).contains(request));
    }

    /** The visible view under root that shows the text; fails when none does. */
    protected static View withText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows \"" + text + "\"", v);
        return v;
    }

    /** The first visible text view under v that shows the text, or null. */
    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
