package dranomex.dranomex;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Utils.Constants;
import dranomex.server.ServerTestRunner;
import dranomex.server.StubServer;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app runs against the replacement server that ServerTestRunner starts,
 * with helpers that let the main looper run while the server answers.
 */
@RunWith(ServerTestRunner.class)
public abstract class AppTest {

    protected static final StubServer server = ServerTestRunner.server;

    /**
     * ButterKnife's click debouncer enables clicks again through the looper, which Robolectric resets
     * between tests; the login and sticky events live in statics shared by all tests.
     */
    @Before
    public void resetStatics() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Constants.ID = 0;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Answers still under way belong to this test's screens: wait for them, so that what they post
     * goes with this test's looper (Robolectric clears it) and doesn't reach the next test's screens.
     */
    @After
    public void dropLateAnswers() throws InterruptedException {
        Dispatcher calls = OkHttpUtils.getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /** Waits until the server has answered every request under way and lets the app take the answers. */
    protected static void waitForAnswers() {
        Dispatcher calls = OkHttpUtils.getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server answers on okhttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs step with the network down: the app's requests made in it fail as they would offline. */
    protected static void offline(Runnable step) {
        through(chain -> {
            throw new IOException("offline");
        }, step, new CountDownLatch(0));
    }

    /** Runs step while the server's answers wait: they reach the app only once step is done (the screen left). */
    protected static void answersAfter(Runnable step) {
        CountDownLatch done = new CountDownLatch(1);
        through(chain -> {
            try {
                done.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }, step, done);
    }

    private static void through(Interceptor network, Runnable step, CountDownLatch done) {
        OkHttpClient app = OkHttpUtils.getOkHttpClient();
        OkHttpUtils.initClient(app.newBuilder().addInterceptor(network).build());
        try {
            step.run();
        } finally {
            OkHttpUtils.initClient(app);
            done.countDown();
        }
        waitForAnswers();
    }

    /** Scrolls the list to its end with the network down, then again online: the load-more that failed is asked for again. */
    protected static void loadMoreAfterFailure(RecyclerView list) {
        offline(() -> list.scrollBy(0, 100000));
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
    }

    /** Runs the action with no network connected, as the app's NetUtil sees it. */
    protected static void disconnected(Runnable action) {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            action.run();
        } finally {
            shadowOf(network).setActiveNetworkInfo(online);
        }
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        ActivityController<T> controller = Robolectric.buildActivity(activity).setup();
        return controller.get();
    }

    /** Logs in through the login screen with the SMS code the server sends to the mobile. */
    protected static void login(String mobile) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText(mobile);
        login.findViewById(R.id.send_number).performClick();
        EditText code = login.findViewById(R.id.et_password);
        waitFor(() -> code.length() > 0);
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
    }

    /** Whether the view is shown whole inside the window. */
    protected static boolean inWindow(View view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        return view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight() && seen.width() == view.getWidth();
    }

    /** The row at position of a list, scrolled into view and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every text shown in the view tree, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
