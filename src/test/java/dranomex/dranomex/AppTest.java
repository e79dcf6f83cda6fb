package dranomex.dranomex;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Utils.Constants;
import dranomex.server.ServerTestRunner;
import dranomex.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app runs against the replacement server that ServerTestRunner starts,
 * with helpers that let the main looper run while the server answers.
 */
@RunWith(ServerTestRunner.class)
public abstract class AppTest {

    protected static final StubServer server = ServerTestRunner.server;

    /**
     * Lets queued work finish (ButterKnife's click debouncer enables clicks again through the looper)
     * and clears the login and sticky events, which live in statics shared by all tests.
     */
    @After
    public void settleApp() {
        shadowOf(Looper.getMainLooper()).idle();
        Constants.ID = 0;
        EventBus.getDefault().removeAllStickyEvents();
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
