/*
 * Drives the login screens end to end under Robolectric against a test server whose state the
 * tests read and edit as JSON. It covers SMS-code login, third-party sign-in with account binding,
 * registration, password reset, a login kept across an app restart and a forced logout caused by a
 * second login. Each screen is reached by clicking through; the next started intent is then read
 * from the shadow and built with that same intent, so every screen gets exactly the extras the app
 * sent. Tests share static state (Constants.ID, sticky EventBus events, the socket and a system
 * property that fakes the third-party user id), and reset clears it after every test.
 */
package dranomex.dranomex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import dranomex.dranomex.Activity.ForceDialogActivity;
import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.Activity.MePage.BundingLoginActivity;
import dranomex.dranomex.Activity.MePage.ForgetPwdActivity;
import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Activity.MePage.RegisterActivity;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.SocketManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Log in by SMS code and by QQ/WeChat/Weibo, binding, register and forgotten password, auto-login, forced logout. */
public class LoginJobsTest extends AppTest {

    /**
     * Runs after every test so static login state cannot leak into the next one: the socket, the
     * logged-in id, sticky events and the faked third-party id all outlive any single activity.
     */
    @After
    public void reset() {
        SocketManager.disconnectSocket();
        Constants.ID = 0;
        EventBus.getDefault().removeAllStickyEvents();
        System.clearProperty("dranomex.share.userId");
    }

    @Test
    public void smsLoginFromMeTab() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_me).performClick();
        main.findViewById(R.id.rl_me_user).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        EditText phone = login.findViewById(R.id.et_account);
        EditText code = login.findViewById(R.id.et_password);
        Button send = login.findViewById(R.id.send_number);
        // An empty field and a seven-digit number are both rejected with the same toast, so an
        // eleven-digit number is needed before a code is requested.
        assertEquals("请输入正确的手机号", toastAfter(send));
        phone.setText("1380000");
        assertEquals("请输入正确的手机号", toastAfter(send));

        String mobile = newMobile();
        phone.setText(mobile);
        assertEquals("验证码已发送", toastAfter(send));
        // The screen fills in the code field by itself, and the value must equal the code the
        // server recorded for this number.
        assertEquals(server.lastCode(mobile), code.getText().toString());
        // Sending starts a countdown on the button that shows whole seconds from 60, and the
        // button ignores clicks while it runs.
        assertEquals("60", send.getText().toString());
        assertFalse(send.isClickable());
        // Advancing the main looper by 30 s leaves 30 on the button; another 31 s passes the 60 s
        // mark, so the button is reset and clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isClickable());

        // Appending a digit makes the code wrong, so login must be refused with a toast before the
        // correct code is tried.
        code.setText(server.lastCode(mobile) + "0");
        assertEquals("验证码错误", toastAfter(login.findViewById(R.id.tv_login)));
        code.setText(server.lastCode(mobile));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        // A successful login stores the id both in the static Constants.ID and in the config
        // preferences, stores the number as the last account, and posts a sticky Login event for
        // screens created later.
        int id = user(mobile).get("userId").getAsInt();
        assertEquals(id, Constants.ID);
        assertEquals(id, prefs().getInt("user_id", 0));
        assertEquals(mobile, prefs().getString("user_last_time", ""));
        assertEquals("Login", EventBus.getDefault().getStickyEvent(MessageEvent.class).type);
        // The me tab names the user by the last four digits of the eleven-digit number; for
        // example, 13912345678 gives substring(7) = 5678, followed by the student label.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(mobile.substring(7) + "号学员"));
    }

    @Test
    public void thirdPartyLoginOpensBindingUntilBound() {
        // The first QQ sign-in has no linked account, so it lands on the binding screen, which
        // shows the provider and the nickname from the faked sign-in.
        BundingLoginActivity bind = signInUnbound(R.id.tv_QQ, "QQ网友");
        assertEquals("QQ登录", ((TextView) bind.findViewById(R.id.tv_login_name)).getText().toString());
        assertEquals("QQ网友", ((TextView) bind.findViewById(R.id.tv_name_bunging)).getText().toString());
        // Linking the faked third-party id to user 2 in the server state makes the next QQ sign-in
        // log straight in as that user, with no binding step.
        for (JsonElement p : server.state().getAsJsonArray("profiles")) {
            if (p.getAsJsonObject().get("loginValue").getAsString().equals(System.getProperty("dranomex.share.userId"))) {
                p.getAsJsonObject().addProperty("userId", 2);
            }
        }
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_QQ).performClick();
        waitFor(login::isFinishing);
        assertEquals(2, Constants.ID);
        assertEquals("李华", prefs().getString("user_name", ""));

        // a sign-in the server refuses ends the wait
        System.setProperty("dranomex.share.userId", " ");
        LoginActivity refused = start(LoginActivity.class);
        assertEquals("授权信息不完整", toastAfter(refused.findViewById(R.id.tv_weibo)));
        // The latest dialog must not still be showing once the refusal toast has appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bindToOldAccountByPasswordOrToNewAccount() {
        BundingLoginActivity bind = signInUnbound(R.id.tv_weixin, "微信网友");
        assertEquals("微信登录", ((TextView) bind.findViewById(R.id.tv_login_name)).getText().toString());
        // After the binding screen's requests are answered, it still shows the old-account tab,
        // and tapping that tab again leaves it unchanged.
        waitForAnswers();
        assertTrue(oldAccountTab(bind));
        bind.findViewById(R.id.tv_old_account).performClick();
        assertTrue(oldAccountTab(bind));
        ((EditText) bind.findViewById(R.id.et_old_account)).setText("13800000002");
        ((EditText) bind.findViewById(R.id.et_old_pwd)).setText("123456");
        // A wrong password for the existing account is refused; the correct one binds the WeChat
        // sign-in to that account, which is user 2.
        assertEquals("账号或密码错误", toastAfter(bind.findViewById(R.id.bt_bd_registered)));
        ((EditText) bind.findViewById(R.id.et_old_pwd)).setText("654321");
        bind.findViewById(R.id.bt_bd_registered).performClick();
        waitFor(bind::isFinishing);
        assertEquals(2, Constants.ID);

        // Switching email registration off hides the email row on the new-account form. The
        // finally block turns it back on because the server state is static and would otherwise
        // carry into later tests.
        JsonObject switches = server.state().getAsJsonObject("site").getAsJsonObject("types").getAsJsonObject("registerController");
        switches.addProperty("emailRegister", "OFF");
        try {
            BundingLoginActivity fresh = signInUnbound(R.id.tv_weibo, "微博网友");
            waitFor(() -> fresh.findViewById(R.id.rl_email).getVisibility() == View.GONE);
            fresh.findViewById(R.id.tv_new_account).performClick();
            assertEquals(View.VISIBLE, fresh.findViewById(R.id.ll_bunding).getVisibility());
            // Binding to a new account needs an account name, a phone number verified by an SMS
            // code, and a password.
            String mobile = newMobile();
            ((EditText) fresh.findViewById(R.id.et_new_account)).setText("wb" + mobile);
            ((EditText) fresh.findViewById(R.id.et_new_mobile)).setText(mobile);
            assertEquals("验证码已发送", toastAfter(fresh.findViewById(R.id.bt_bunding)));
            ((EditText) fresh.findViewById(R.id.et_bunding)).setText(server.lastCode(mobile));
            ((EditText) fresh.findViewById(R.id.et_old_pwd)).setText("abc123");
            fresh.findViewById(R.id.bt_bd_registered).performClick();
            waitFor(fresh::isFinishing);
            assertEquals(user(mobile).get("userId").getAsInt(), Constants.ID);
            // The new account takes its name from the nickname given by the third-party sign-in.
            assertEquals("微博网友", prefs().getString("user_name", ""));
        } finally {
            switches.addProperty("emailRegister", "ON");
        }
    }

    @Test
    public void registerThenResetPasswordThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        // Requesting a code with an empty phone number is refused before any request is sent.
        assertEquals("请输入正确的手机号", toastAfter(register.findViewById(R.id.send_number)));
        String mobile = newMobile();
        submit(register, mobile, "abc123");
        // Registration stores the password on the server record exactly as it was typed.
        assertEquals("abc123", user(mobile).get("password").getAsString());

        // The login screen is still alive after the register screen closes, so its
        // forgotten-password link can be tapped next.
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        ((EditText) forget.findViewById(R.id.et_user_phone)).setText(mobile);
        // Submitting with a phone number but no code is refused by the screen itself.
        assertEquals("请输入验证码", toastAfter(forget.findViewById(R.id.bt_submit)));
        submit(forget, mobile, "xyz789");
        assertEquals("xyz789", user(mobile).get("password").getAsString());

        // Logging in after the reset must end with this user's server id as the current id.
        login(mobile);
        assertEquals(user(mobile).get("userId").getAsInt(), Constants.ID);
    }

    @Test
    public void loggedInUserStaysLoggedInAfterRestart() {
        String mobile = newMobile();
        login(mobile);
        int id = Constants.ID;
        // Clearing the static id and then running the application's onCreate again imitates a
        // restart: the id has to come back from what was stored at login.
        Constants.ID = 0;
        ((AppContext) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(id, Constants.ID);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_me).performClick();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(mobile.substring(7) + "号学员"));
    }

    @Test
    public void secondLoginElsewhereLogsOut() throws Exception {
        start(MainActivity.class);
        // The one-terminal limit only applies once MainActivity has put the site settings into
        // preferences, so the test waits for both values before logging in.
        waitFor(() -> prefs().getString("login_type", "").equals("oneTerminal") && prefs().getString("login_limit", "").equals("ON"));
        login(newMobile());
        int id = Constants.ID;
        // A second socket client connected to the test server plays the other device, sending a
        // hello with this device's serial and the logged-in id.
        Socket other = IO.socket(server.socketUrl(), new IO.Options());
        other.connect();
        // another phone: current Android versions hide the serial, so it reads the same as this one's (issue 39)
        JSONObject hello = new JSONObject().put("sid", android.os.Build.SERIAL).put("clientid", id).put("lastSystemTime", "1")
                .put("terminal", "APP");
        // Single-element arrays let the lambda keep state between polls: the time of the next
        // emit, and the first started intent that carries isSidBack.
        long[] next = {0};
        Intent[] back = {null};
        try {
            waitFor(() -> {
                // Repeats the hello every 300 ms until the app reacts, rather than relying on a
                // single message arriving.
                if (System.currentTimeMillis() > next[0]) {
                    other.emit("LIMIT-LOGIN", hello);
                    next[0] = System.currentTimeMillis() + 300;
                }
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Other started intents are taken off the queue and ignored; only one with
                // isSidBack set to true is kept, and once kept it stays.
                back[0] = started != null && started.getBooleanExtra("isSidBack", false) ? started : back[0];
                return back[0] != null;
            });
        } finally {
            // Closes the second client even when the wait fails.
            other.close();
        }
        // The forced logout clears both the static id and the stored one.
        assertEquals(0, Constants.ID);
        assertEquals(0, prefs().getInt("user_id", -1));
        // MainActivity relaunched with that intent shows the logout prompt, which is found among
        // all dialogs shown so far by its confirm button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back[0]).setup().get();
        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.bt_socket_determine) != null).findFirst().get();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您的账号在另一台移动设备上登录，密码可能泄露建议修改!"));
        dialog.findViewById(R.id.bt_socket_determine).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The cancel button calls System.exit. This security manager turns exit into a
        // SecurityException the test can catch, and permits every other check so the rest of the
        // test keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            dialog.findViewById(R.id.bt_socket_cancel).performClick();
            fail("the cancel button exits the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so that later tests run without it.
            System.setSecurityManager(null);
        }

        // the prompt screen of its own closes once it has opened the login screen
        ForceDialogActivity prompt = Robolectric.buildActivity(ForceDialogActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_socket_determine).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prompt.isFinishing());
    }

    /**
     * Fakes an unbound third-party account through system properties, using a fresh nanoTime-based
     * id on each call so that no earlier link matches it. It then taps the provider button and
     * returns the binding screen the app asked for.
     */
    private static BundingLoginActivity signInUnbound(int button, String name) {
        System.setProperty("dranomex.share.userId", "u" + System.nanoTime());
        System.setProperty("dranomex.share.userName", name);
        System.setProperty("dranomex.share.userIcon", "http://127.0.0.1/icon.png");
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(button).performClick();
        // The sign-in answers asynchronously, so this peeks without consuming the intent until one
        // is started; next then consumes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, BundingLoginActivity.class);
    }

    /** Whether the binding screen shows the old-account row and none of the new-account rows. */
    private static boolean oldAccountTab(BundingLoginActivity bind) {
        // If any new-account row is not GONE, the new-account tab is showing.
        for (int row : new int[]{R.id.rl_account, R.id.rl_email, R.id.rl_mobile, R.id.ll_bunding}) {
            if (bind.findViewById(row).getVisibility() != View.GONE) {
                return false;
            }
        }
        return bind.findViewById(R.id.rl_mobile_email).getVisibility() == View.VISIBLE;
    }

    /**
     * ForgetPwdActivity is also passed here, so it is a RegisterActivity with the same field ids.
     * The helper sends the code, waits for the screen to fill it in, sets the password, submits,
     * and returns once the screen closes.
     */
    private static void submit(RegisterActivity screen, String mobile, String password) {
        ((EditText) screen.findViewById(R.id.et_user_phone)).setText(mobile);
        screen.findViewById(R.id.send_number).performClick();
        EditText code = screen.findViewById(R.id.et_code);
        waitFor(() -> code.length() > 0);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.bt_submit).performClick();
        waitFor(screen::isFinishing);
    }

    /**
     * Consumes from's next started intent, checks that it targets screen, and creates screen
     * through setup with that intent so the extras reach it.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String toastAfter(View view) {
        // The toast count is taken before the click, and the text returned is the toast shown once
        // the count has risen past it.
        int shown = ShadowToast.shownToastCount();
        waitFor(() -> true);
        view.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String newMobile() {
        // Builds 139 followed by eight zero-padded digits of microseconds mod 10^8. For example, a
        // nanoTime of 5,000,012,345,678 gives 5,000,012,345 µs, whose remainder is 12,345, so the
        // result is 13900012345.
        return String.format("139%08d", System.nanoTime() / 1000 % 100000000);
    }

    /**
     * Searches the server's users linearly by mobile and fails the test rather than returning
     * null.
     */
    private static JsonObject user(String mobile) {
        for (JsonElement u : server.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + mobile);
    }

    /**
     * The app's config preferences, where login writes the user id, name and last account and
     * where the login-limit settings are kept.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
