/*
 * Robolectric tests of buying and wallet flows against the fake server: paying a course with
 * coupons and balance, leaving the pay screen early, listing, cancelling and re-paying orders,
 * recharging the wallet, paging its transactions and activating a course card. Helpers write
 * users, coupons, orders and transactions straight into the server's JSON state, then walk the app
 * through MainActivity and the screens each one starts, building every next screen from the intent
 * the previous one started. PayChannel.answer selects whether the external pay channel reports
 * paid or unpaid, and it is set back to unpaid after each test.
 */
package dranomex.dranomex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import dranomex.billing.PayChannel;
import dranomex.dranomex.Activity.BuyNowTwo.AccountRechargeActivity;
import dranomex.dranomex.Activity.BuyNowTwo.CourseBuyActivity;
import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Activity.KpointDetailsActivity;
import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.Activity.MePage.MeAccountActivity;
import dranomex.dranomex.Activity.MePage.MyCourseCardActivity;
import dranomex.dranomex.Activity.MePage.OrderActivity;
import dranomex.dranomex.Activity.UseCouponActivity;
import dranomex.dranomex.Fragment.Main.CourseFragment;
import dranomex.dranomex.Utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: buying with coupons and balance, orders, wallet recharge and course cards. */
public class PaymentJobsTest extends AppTest {

    /**
     * Resets the pay channel's answer so a test that set PAID does not make later payments
     * succeed.
     */
    @After
    public void unpaid() {
        PayChannel.answer = PayChannel.UNPAID;
    }

    /** A new user logged in through the app, with the given balance and coupons (code, amount, limit, ...). */
    private static JsonObject user(String mobile, double balance, Object... coupons) {
        login(mobile);
        JsonObject u = find("users", "userId", Constants.ID);
        u.addProperty("balance", balance);
        for (int i = 0; i < coupons.length; i += 3) {
            server.state().getAsJsonArray("coupons").add(json("{couponCode:%s,userId:%s,amount:%s,limitAmount:%s,endTime:'2099-12-31 23:59:59',status:1}",
                    coupons[i], Constants.ID, coupons[i + 1], coupons[i + 2]));
        }
        return u;
    }

    /**
     * Fills the arguments into the format with String.format and parses the result as a JSON
     * object; values like codes are left unquoted in the formats used here.
     */
    private static JsonObject json(String format, Object... args) {
        return new JsonParser().parse(String.format(format, args)).getAsJsonObject();
    }

    /**
     * Returns the first entry of the named array whose key, compared as a string, equals value;
     * null when none matches.
     */
    private static JsonObject find(String list, String key, Object value) {
        for (JsonElement e : server.state().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(String.valueOf(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The row of list showing text (laid out on screen). */
    private static View row(RecyclerView list, String text) {
        // Only looks at laid-out children, so a row scrolled off screen is not found and the
        // result is null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps a view, then lets the main looper run (ButterKnife's click debouncing re-enables clicks there). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An order of the logged-in user for one course, straight in the server's state; its orderNo. */
    private static String order(String states, int courseId, double sum) {
        // Takes the next order id from the server's counter and advances it, so orders added here
        // do not clash with the server's own.
        JsonObject next = server.state().getAsJsonObject("nextId");
        int id = next.get("order").getAsInt();
        next.addProperty("order", id + 1);
        // %1$s reuses the id for orderNo (T11 plus the id) and %5$s reuses the amount as sumMoney,
        // so id 7 gives orderNo T117 with orderAmount equal to sumMoney.
        server.state().getAsJsonArray("orders").add(json("{orderId:%s,orderNo:T11%1$s,userId:%s,orderType:COURSE,states:%s,courseIds:[%s],"
                + "orderAmount:%s,sumMoney:%5$s,couponCode:'',createTime:'2026-12-16 10:00:00'}", id, Constants.ID, states, courseId, sum));
        return "T11" + id;
    }

    /** Transactions of the user's wallet, straight in the server's state. */
    private static void transactions(JsonObject u, int count) {
        for (int i = 1; i <= count; i++) {
            // Transaction i has amount i × 10 and a description built from the same number, e.g. i
            // = 1 gives amount 10.
            u.getAsJsonArray("accList").add(json("{trxAmount:%s,description:充值%1$s,formateCreateTime:'2026-12-01 10:00:00'}", i * 10));
        }
    }

    /** Picks the pay channel and taps the pay button (a second after the last tap: the app ignores faster clicks). */
    private static void pay(Activity screen, int channel, String message) {
        tap(screen.findViewById(channel));
        try {
            // A real one-second sleep between choosing the channel and tapping pay.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(screen.findViewById(R.id.bt_buy));
        // Each payment attempt must end in the given toast before the caller goes on.
        toast(message);
    }

    /** The screen the activity just started, created with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Reads and consumes the started intent, checks it targets cls, and builds a new activity
        // from it; these activities are not torn down here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** MainActivity → the "me" tab → one of its entries. */
    private static <T extends Activity> T mine(int entry, Class<T> cls) {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_me).performClick();
        tap(main.findViewById(entry));
        return next(main, cls);
    }

    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Balance 20 and three coupons: T1A 10 with no minimum, T1B 20 from 40, T1C 50 from 100. For
     * the 49.0 course only T1A and T1B qualify, hence two coupons shown.
     */
    @Test
    public void buysACourseWithACouponFromTheBalance() {
        JsonObject u = user("13911000001", 20, "T1A", 10, 0, "T1B", 20, 40, "T1C", 50, 100);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_course).performClick();
        CourseFragment courses = (CourseFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CourseFragment).findFirst().get();
        waitFor(() -> !courses.getChildFragmentManager().getFragments().isEmpty());
        Fragment all = courses.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = all.getView().findViewById(R.id.rv_free_view);
        // Scrolls the course list a little at a time until the wanted course is laid out.
        waitFor(() -> {
            list.scrollBy(0, 100);
            return row(list, "英语口语入门") != null;
        });
        tap(row(list, "英语口语入门"));
        CourseDetailsActivity details = next(main, CourseDetailsActivity.class);
        waitFor(() -> text(details, R.id.tv_course_title).equals("英语口语入门"));
        tap(details.findViewById(R.id.bt_course_buy));
        CourseBuyActivity buy = next(details, CourseBuyActivity.class);
        waitFor(() -> text(buy, R.id.tv_yw_coupon).equals("您有2优惠券可用") && text(buy, R.id.tv_actual).equals("49.0"));
        assertTrue(texts(buy.getWindow().getDecorView()).contains("账户余额（¥20.0）"));

        tap(buy.findViewById(R.id.rl_favorable));
        UseCouponActivity pick = next(buy, UseCouponActivity.class);
        RecyclerView coupons = pick.findViewById(R.id.rv_content);
        assertEquals(2, coupons.getAdapter().getItemCount());
        tap(row(coupons, "T1B"));
        assertTrue(pick.isFinishing());
        // Delivers the coupon screen's result to the pay screen by hand, since the finished screen
        // does not return it on its own here.
        shadowOf(buy).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // With T1B the price drops to 49 − 20 = 29.0, and the saving shows 20.0.
        waitFor(() -> text(buy, R.id.tv_actual).equals("29.0"));
        assertEquals("为您节省了20.0元", text(buy, R.id.tv_yw_coupon));

        // Balance 20 is below 29, so paying from the balance fails; the external channel answers
        // unpaid and leaves an INIT order of 29.
        pay(buy, R.id.rb_account, "余额不足，请先充值");
        pay(buy, R.id.rb_alipay, "支付未完成，可在我的订单中继续支付");
        JsonObject unpaid = find("orders", "userId", Constants.ID);
        assertEquals("INIT", unpaid.get("states").getAsString());
        assertEquals(29, unpaid.get("sumMoney").getAsDouble(), 0);
        assertFalse(buy.isFinishing());

        // With balance 40 the balance payment succeeds, leaving 40 − 29 = 11 and marking T1B used
        // (status 2).
        u.addProperty("balance", 40);
        pay(buy, R.id.rb_account, "支付成功");
        assertTrue(buy.isFinishing());
        assertEquals(11, u.get("balance").getAsDouble(), 0);
        assertEquals(2, find("coupons", "couponCode", "T1B").get("status").getAsInt());
        // After buying, the course page's button switches to watch, and tapping it plays in place
        // instead of starting a screen.
        waitFor(() -> text(details, R.id.bt_course_buy).equals("立即观看"));
        tap(details.findViewById(R.id.bt_course_buy));
        waitFor(() -> details.findViewById(R.id.detail_player).isShown());
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    /** Leaving the pay screen before the server answers its coupon, balance and discount queries. */
    @Test
    public void leavesThePayScreenBeforeItsAnswers() {
        // One coupon and balance 20 for this user.
        user("13911000009", 20, "T9A", 10, 0);
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtra("key_free", "5").putExtra("key_zhibo", 0)).setup().get();
        waitFor(() -> text(details, R.id.tv_course_title).equals("英语口语入门"));
        tap(details.findViewById(R.id.bt_course_buy));
        Intent order = shadowOf(details).getNextStartedActivity();
        // Answers are held until a pay screen has been created and destroyed, so its coupon,
        // balance and discount queries are answered only after it is gone.
        answersAfter(() -> Robolectric.buildActivity(CourseBuyActivity.class, order).setup().pause().stop().destroy());

        ActivityController<CourseBuyActivity> buy = Robolectric.buildActivity(CourseBuyActivity.class, order).setup();
        waitFor(() -> text(buy.get(), R.id.tv_yw_coupon).equals("您有1优惠券可用") && text(buy.get(), R.id.tv_actual).equals("49.0"));
        tap(buy.get().findViewById(R.id.rl_favorable));
        UseCouponActivity pick = next(buy.get(), UseCouponActivity.class);
        tap(row((RecyclerView) pick.findViewById(R.id.rv_content), "T9A"));
        // Also delivers the coupon result and destroys the screen before the discount query is
        // answered.
        answersAfter(() -> {
            shadowOf(buy.get()).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
            buy.pause().stop().destroy();
        });
    }

    /**
     * A tall screen so all four order rows are laid out at once, since row only searches laid-out
     * children.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void listsCancelsAndPaysOrdersAgain() {
        // Four orders: one paid, one cancelled, and two unpaid; the second unpaid one uses coupon
        // T2A, so it costs 49 − 10 = 39.
        JsonObject u = user("13911000002", 100, "T2A", 10, 0);
        order("SUCCESS", 4, 159);
        order("CANCEL", 3, 99);
        String cancel = order("INIT", 2, 199);
        String again = order("INIT", 5, 49);
        find("orders", "orderNo", again).addProperty("couponCode", "T2A");
        find("orders", "orderNo", again).addProperty("sumMoney", 39);
        OrderActivity orders = mine(R.id.tv_me_order, OrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv_content);
        waitFor(() -> list.getChildCount() == 4);
        List<String> shown = texts(list);
        System.out.println("Orders: " + shown);
        assertTrue(shown.containsAll(Arrays.asList("支付完成", "已取消", "待支付", "移动开发全栈套餐", "数据结构直播课", "英语口语入门", "实际付款：199.0")));

        // Cancelling the 199 order sets it to CANCEL on the server and relabels its row.
        tap(row(list, cancel).findViewById(R.id.bt_order_cancel));
        waitFor(() -> "CANCEL".equals(find("orders", "orderNo", cancel).get("states").getAsString()) && texts(row(list, cancel)).contains("已取消"));

        tap(row(list, again).findViewById(R.id.bt_order_pay));
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        // Paying the 39 order again opens the pay screen with the order's course and amount;
        // paying from the 100 balance leaves 61 and marks the order SUCCESS.
        CourseBuyActivity buy = next(orders, CourseBuyActivity.class);
        waitFor(() -> text(buy, R.id.courseName).equals("英语口语入门") && text(buy, R.id.tv_actual).equals("39.0"));
        assertEquals("课程支付", text(buy, R.id.tv_center));
        pay(buy, R.id.rb_account, "支付成功");
        assertEquals("SUCCESS", find("orders", "orderNo", again).get("states").getAsString());
        assertEquals(61, u.get("balance").getAsDouble(), 0);
        waitFor(() -> texts(row(list, again)).contains("支付完成"));

        // Tapping a paid package opens the package page with id 4; a course opens with id 5.
        tap(row(list, "移动开发全栈套餐").findViewById(R.id.rl_course_live));
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(KpointDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("key_free"));
        tap(row(list, "英语口语入门").findViewById(R.id.rl_course_live));
        assertEquals("5", shadowOf(orders).getNextStartedActivity().getStringExtra("key_free"));
    }

    @Test
    public void rechargesTheWalletThroughThePayChannel() {
        // Balance 5 with one transaction of 10.
        JsonObject u = user("13911000003", 5);
        transactions(u, 1);
        MeAccountActivity account = mine(R.id.tv_me_account, MeAccountActivity.class);
        RecyclerView rows = account.findViewById(R.id.rv_content);
        waitFor(() -> text(account, R.id.poper_money).equals("5.0") && rows.getChildCount() == 1);
        tap(account.findViewById(R.id.recharge));
        AccountRechargeActivity recharge = next(account, AccountRechargeActivity.class);
        waitFor(() -> text(recharge, R.id.tv_account_money).equals("当前余额：¥5.0"));
        // Recharge tries: no amount, then the balance channel, which the recharge screen refuses,
        // then an unpaid external payment that leaves an INIT ACCOUNT order of 50.0 and the
        // balance unchanged.
        pay(recharge, R.id.rb_alipay, "请输入充值金额");
        ((EditText) recharge.findViewById(R.id.et_account)).setText("50");
        pay(recharge, R.id.rb_account, "请选择支付方式");
        pay(recharge, R.id.rb_wxpay, "支付未完成，可在我的订单中继续支付");
        JsonObject topUp = find("orders", "userId", Constants.ID);
        assertEquals("ACCOUNT INIT 50.0", topUp.get("orderType").getAsString() + " " + topUp.get("states").getAsString() + " " + topUp.get("sumMoney"));
        assertEquals(5, u.get("balance").getAsDouble(), 0);
        assertFalse(recharge.isFinishing());

        // With the channel answering paid the wallet goes to 5 + 50 = 55 and gains a second row
        // for the recharge.
        PayChannel.answer = PayChannel.PAID;
        pay(recharge, R.id.rb_alipay, "支付成功");
        assertTrue(recharge.isFinishing());
        assertEquals(55, u.get("balance").getAsDouble(), 0);
        waitFor(() -> text(account, R.id.poper_money).equals("55.0") && texts(rows).contains("账户充值"));
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void showsTheWalletPageByPage() {
        JsonObject u = user("13911000004", 88.5);
        // Twelve transactions, so the first page shows 10 and the next load-more brings the last
        // 2.
        transactions(u, 12);
        MeAccountActivity account = mine(R.id.tv_me_account, MeAccountActivity.class);
        RecyclerView rows = account.findViewById(R.id.rv_content);
        waitFor(() -> text(account, R.id.poper_money).equals("88.5") && rows.getAdapter().getItemCount() == 10);
        assertTrue(texts(rows).containsAll(Arrays.asList("充值10", "+10.0")));
        // the page that failed offline comes on the next load-more
        offline(() -> rows.scrollBy(0, 100000));
        // Scrolls back a little, then down again in steps until the list grows to 12.
        rows.scrollBy(0, -100);
        waitFor(() -> {
            rows.scrollBy(0, 300);
            return rows.getAdapter().getItemCount() == 12;
        });
        // The wallet's orders entry opens the orders screen.
        tap(account.findViewById(R.id.tv_moneys));
        assertEquals(OrderActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activatesACourseCard() {
        // Balance 0; the card flow needs none.
        JsonObject u = user("13911000005", 0);
        MeAccountActivity account = mine(R.id.tv_me_account, MeAccountActivity.class);
        tap(account.findViewById(R.id.recharge_card));
        MyCourseCardActivity card = next(account, MyCourseCardActivity.class);
        EditText code = card.findViewById(R.id.et_course_card);
        EditText pwd = card.findViewById(R.id.et_pwd_course);
        // Empty fields give one toast; an unknown card gives the wrong-card toast.
        tap(card.findViewById(R.id.bt_course_card));
        toast("课程卡或密码不能为空");
        code.setText("KC1105");
        pwd.setText("111111");
        tap(card.findViewById(R.id.bt_course_card));
        toast("卡号或密码错误");
        // Adds card KC1105 with password 246810, unused, unlocking course 2.
        JsonObject held = json("{cardCode:KC1105,cardCodePassword:'246810',used:false,courseIds:[2]}");
        server.state().getAsJsonArray("cards").add(held);
        // Clears toasts so the wait below sees a new wrong-card toast for the wrong password, not
        // the one already shown.
        ShadowToast.reset();
        tap(card.findViewById(R.id.bt_course_card));
        toast("卡号或密码错误");
        pwd.setText("246810");
        tap(card.findViewById(R.id.bt_course_card));
        // The right password activates the card: the screen finishes, starts the next screen with
        // a courseCard extra, marks the card used and adds its course to the user.
        toast("激活成功");
        assertTrue(card.isFinishing());
        assertEquals("courseCard", shadowOf(card).getNextStartedActivity().getStringExtra("courseCard"));
        assertTrue(held.get("used").getAsBoolean());
        assertTrue(u.getAsJsonArray("courseIds").contains(held.getAsJsonArray("courseIds").get(0)));
    }
}
