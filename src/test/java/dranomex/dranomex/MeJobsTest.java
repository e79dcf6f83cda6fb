/*
 * Checks the me tab of MainActivity and each screen it opens. Tests log in, seed the test server's
 * JSON state with courses, favourites, letters, orders and coupons, then read what the screens
 * show and what they write back. A screen is opened by clicking its entry on the MainActivity held
 * in main, consuming the intent that click started and building that activity with Robolectric, so
 * main must be set before open or screen is called. Paged lists are checked by waiting for an
 * exact adapter count: ten rows for the first page, and eleven once a load-more that first failed
 * offline has been retried.
 */
package dranomex.dranomex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.ajguan.library.EasyRefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.Activity.MePage.CommonInputActivity;
import dranomex.dranomex.Activity.MePage.CouponsActivity;
import dranomex.dranomex.Activity.MePage.HideImageActivity;
import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Activity.MePage.MeCourseActivity;
import dranomex.dranomex.Activity.MePage.MeMessageActivity;
import dranomex.dranomex.Activity.MePage.ModifyPwdActivity;
import dranomex.dranomex.Activity.MePage.MyCollectionActivity;
import dranomex.dranomex.Activity.MePage.RecordActivity;
import dranomex.dranomex.Activity.MePage.SelfInfoActivity;
import dranomex.dranomex.Entity.LoginPageEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 16: the "me" tab and the screens it opens, each reached from MainActivity's "me" tab. */
public class MeJobsTest extends AppTest {

    /**
     * Set by me, or directly by a test; open and screen click on it, so it must be set before they
     * run.
     */
    private MainActivity main;

    /** Logs mobile in, opens the "me" tab and returns the user's server record. */
    private JsonObject me(String mobile) {
        login(mobile);
        main = start(MainActivity.class);
        main.findViewById(R.id.rb_me).performClick();
        JsonObject user = find("users", u -> u.get("mobile").getAsString().equals(mobile));
        // Waiting for the display name shows that the tab has loaded the logged-in user before any
        // entry is clicked.
        waitFor(() -> texts(main.findViewById(R.id.rl_me_user)).contains(user.get("displayName").getAsString()));
        return user;
    }

    /**
     * Returns the first element of the named server array that matches p, or null, which lets
     * tests assert that a record is gone. The objects returned are the live ones, so edits to them
     * change the server state.
     */
    private static JsonObject find(String list, Predicate<JsonObject> p) {
        for (JsonElement e : server.state().getAsJsonArray(list)) {
            if (p.test(e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Taps the "me" entry and starts the screen it asks for. */
    private Activity open(int entry) {
        return screen(entry).setup().get();
    }

    /** Taps the "me" entry; the screen it asks for, not yet created. */
    private ActivityController<? extends Activity> screen(int entry) {
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        try {
            // Resolves the started class by name, so one helper serves every entry whatever screen
            // it opens.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the adapter holds exactly count items and at least one row has been laid out, so
     * later text reads and clicks see real rows.
     */
    private static RecyclerView list(Activity a, int count) {
        RecyclerView rv = a.findViewById(R.id.rv_content);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count && rv.getChildCount() > 0);
        return rv;
    }

    /** The screen's list loads more once offline, then online: the page that failed comes then, count rows in all. */
    private static void loadMoreAfterFailure(Activity a, int count) {
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // The one-argument overload drives the failed and then retried load-more; this one then
        // waits for the total.
        loadMoreAfterFailure(rv);
        list(a, count);
    }

    /**
     * Clicks confirm on the latest popup window, the one a long press opens for deletion in both
     * the favourites and messages tests.
     */
    private static void confirmPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.bt_login_determine).performClick();
    }

    @Test
    public void meTabLogsInShowsUserAndOpensScreens() {
        main = start(MainActivity.class);
        main.findViewById(R.id.rb_me).performClick();
        // While logged out, the user row reads as login/register and a gated entry such as my
        // courses opens LoginActivity.
        assertTrue(texts(main.findViewById(R.id.rl_me_user)).contains("登录/注册"));
        main.findViewById(R.id.tv_me_course).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // After login, the same MainActivity refreshes the row without being recreated. Each entry
        // is then checked against the screen at the same index in the parallel arrays.
        login("13900001601");
        JsonObject user = find("users", u -> u.get("mobile").getAsString().equals("13900001601"));
        waitFor(() -> texts(main.findViewById(R.id.rl_me_user)).contains(user.get("displayName").getAsString()));
        int[] entries = {R.id.rl_me_user, R.id.tv_me_course, R.id.tv_me_collection, R.id.tv_me_message, R.id.tv_me_record, R.id.tv_me_coupons};
        Class<?>[] screens = {SelfInfoActivity.class, MeCourseActivity.class, MyCollectionActivity.class, MeMessageActivity.class,
                RecordActivity.class, CouponsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Issue 37: a list screen left before its first page arrives takes the late answer quietly. */
    @Test
    public void listScreensLeftBeforeTheirFirstPage() {
        me("13900001608");
        for (int entry : new int[]{R.id.tv_me_course, R.id.tv_me_collection, R.id.tv_me_message, R.id.tv_me_record, R.id.tv_me_account}) {
            // Each screen goes through create, pause, stop and destroy inside answersAfter, so its
            // list answers reach an already destroyed screen, and nothing may throw.
            answersAfter(() -> screen(entry).setup().pause().stop().destroy());
        }
    }

    @Test
    public void myCoursesAndLivesWithPackages() {
        JsonObject user = me("13900001602");
        // Three owned course ids end up in two rows, while the text of those rows still contains
        // all three titles.
        for (int id : new int[]{2, 3, 4}) {
            user.getAsJsonArray("courseIds").add(id);
        }
        Activity courses = open(R.id.tv_me_course);
        RecyclerView rv = list(courses, 2);
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Android 项目实战", "移动开发全栈套餐", "Java 零基础入门")));
        rv.getChildAt(0).performClick();
        Intent details = shadowOf(courses).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        // key_free carries the tapped course's id as a string.
        assertEquals("2", details.getStringExtra("key_free"));

        Activity lives = open(R.id.tv_me_live);
        assertTrue(texts(list(lives, 1)).contains("数据结构直播课"));

        // eleven courses: the second page, failed once offline, comes on the next load-more
        JsonArray all = server.state().getAsJsonArray("courses");
        // The two rows plus nine copies make eleven: ten fill the first page and one is left for
        // the second.
        for (int i = 0; i < 9; i++) {
            JsonObject copy = all.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("courseId", 1602 + i);
            all.add(copy);
            user.getAsJsonArray("courseIds").add(1602 + i);
        }
        try {
            courses = open(R.id.tv_me_course);
            list(courses, 10);
            loadMoreAfterFailure(courses, 11);
        } finally {
            // Removes the nine copies from the end, where they were added, because the server
            // state outlives this test.
            for (int i = 0; i < 9; i++) {
                all.remove(all.size() - 1);
            }
        }
    }

    @Test
    public void favouritesPageOpenAndRemove() {
        JsonObject user = me("13900001603");
        int uid = user.get("userId").getAsInt();
        for (int i = 0; i < 11; i++) {
            // Each id is unique per user; for example, uid 5 gives 1400 to 1410. The first
            // favourite points at course 3 and the rest at course 1, so page one holds ten and the
            // eleventh comes only with load-more.
            server.state().getAsJsonArray("favorites").add(fav(900 + i + uid * 100, uid, i == 0 ? 3 : 1));
        }
        Activity a = open(R.id.tv_me_collection);
        RecyclerView rv = list(a, 10);
        assertTrue(texts(rv).contains("数据结构直播课"));
        loadMoreAfterFailure(a, 11);
        // Scrolls back to the top after load-more so the first row's holder exists before it is
        // clicked.
        rv.scrollToPosition(0);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_course).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        // For course 3, key_free is 3 and key_zhibo is 1.
        assertEquals("3", details.getStringExtra("key_free"));
        assertEquals(1, details.getIntExtra("key_zhibo", 0));

        // A long press followed by confirm deletes favourite 900 + uid * 100. The size check in
        // the wait keeps an emptied array from passing as a deletion.
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        confirmPopup();
        waitFor(() -> server.state().getAsJsonArray("favorites").size() > 0
                && find("favorites", f -> f.get("id").getAsInt() == 900 + uid * 100) == null);
        // The list reloads to ten rows, and the deleted course's title is no longer shown.
        list(a, 10);
        assertTrue(!texts(rv).contains("数据结构直播课"));
    }

    private static JsonObject fav(int id, int uid, int course) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("userId", uid);
        f.addProperty("courseId", course);
        // The day is id mod 9 plus 1, so it always stays a single digit from 1 to 9.
        f.addProperty("addTime", "2026-12-0" + (id % 9 + 1) + " 10:00:00");
        return f;
    }

    @Test
    public void messagesShowHtmlAndDelete() {
        JsonObject user = me("13900001604");
        int uid = user.get("userId").getAsInt();
        JsonArray letters = server.state().getAsJsonArray("letters");
        for (int i = 0; i < 11; i++) {
            JsonObject l = new JsonObject();
            // Ids are 1600 + uid * 10 + i; for example, uid 3 gives 1630 to 1640.
            l.addProperty("id", 1600 + uid * 10 + i);
            l.addProperty("userId", uid);
            l.addProperty("content", "<p>消息<b>" + i + "</b>号</p>");
            l.addProperty("addTime", "2026-12-01 08:00:00");
            letters.add(l);
        }
        Activity a = open(R.id.tv_me_message);
        RecyclerView rv = list(a, 10);
        // The HTML markup in the content is rendered as text, so the first row reads as the bare
        // words around the number 0.
        assertTrue(texts(rv).toString(), texts(rv).stream().anyMatch(t -> t.trim().equals("消息0号")));
        loadMoreAfterFailure(a, 11);
        // Deleting row 0 must remove only letter 1600 + uid * 10, and its neighbour must remain.
        row(rv, 0).performLongClick();
        confirmPopup();
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals(null, find("letters", l -> l.get("id").getAsInt() == 1600 + uid * 10));
        assertTrue(find("letters", l -> l.get("id").getAsInt() == 1601 + uid * 10) != null);
    }

    @Test
    public void editProfileAvatarAndPassword() throws Exception {
        JsonObject user = me("13900001605");
        Activity self = open(R.id.rl_me_user);
        assertTrue(self.findViewById(R.id.name_lay).isShown());
        self.findViewById(R.id.nickname_lay).performClick();
        input(self, "新昵称");
        self.findViewById(R.id.name_lay).performClick();
        input(self, "赵新");
        // an input screen recreated after the system killed the process has no builder: it closes
        Field build = CommonInputActivity.class.getDeclaredField("mInputBuild");
        // The field is static, so setting it on a null instance clears it for every instance.
        build.setAccessible(true);
        build.set(null, null);
        assertTrue(Robolectric.buildActivity(CommonInputActivity.class).setup().get().isFinishing());
        assertTrue(self.findViewById(R.id.et_name).isShown() && self.findViewById(R.id.et_email).isShown());
        ((EditText) self.findViewById(R.id.et_name)).setText("zhaoxin");
        ((EditText) self.findViewById(R.id.et_email)).setText("zx@example.com");
        self.findViewById(R.id.sex_lay).performClick();
        // The option picked here is the one that the save later records as sex 2.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pictures_gender).performClick();
        waitFor(() -> true);
        self.findViewById(R.id.phone_lay).performClick();
        // Tapping the phone row only shows a toast; the number cannot be edited here.
        assertEquals("手机号不可进行更改", ShadowToast.getTextOfLatestToast());
        // Saving from the menu sends every field at once, and each edit is then checked on the
        // server record.
        shadowOf(self).clickMenuItem(R.id.menu_save);
        waitFor(self::isFinishing);
        assertEquals("新昵称", user.get("displayName").getAsString());
        assertEquals("赵新", user.get("realName").getAsString());
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals("zhaoxin", user.get("userName").getAsString());
        assertEquals("zx@example.com", user.get("email").getAsString());
        waitFor(() -> texts(main.findViewById(R.id.rl_me_user)).contains("新昵称"));

        // When reopened, the screen reads the saved values back, including the gender label and
        // the unchanged phone number.
        self = open(R.id.rl_me_user);
        assertTrue(texts(self.getWindow().getDecorView()).containsAll(Arrays.asList("新昵称", "赵新", "女", "13900001605")));
        self.findViewById(R.id.avatar_lay).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pictures).performClick();
        File png = new File(self.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The file holds only the first four bytes of the PNG signature.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        Intent pick = shadowOf(self).getNextStartedActivityForResult().intent;
        // Answering the pick request with the file's Uri starts the upload, after which the server
        // records an avatar path under /upload/avatar/.
        shadowOf(self).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> user.get("picImg").getAsString().startsWith("/upload/avatar/"));

        // The password is set directly on the server record so the old one is known.
        user.addProperty("password", "old123");
        waitFor(() -> true);
        self.findViewById(R.id.rl_hide_pwd).performClick();
        Activity pwd = Robolectric.buildActivity(ModifyPwdActivity.class, shadowOf(self).getNextStartedActivity()).setup().get();
        pwd.findViewById(R.id.bt_submit).performClick();
        // Submitting with every field empty is refused with a prompt for the old password.
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        password(pwd, "old123", "new456");
        waitFor(pwd::isFinishing);
        assertEquals("new456", user.get("password").getAsString());
        // The second change is made on a screen built with no intent at all.
        pwd = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        password(pwd, "new456", "third789");
        waitFor(pwd::isFinishing);
        assertEquals("third789", user.get("password").getAsString());
    }

    private static void input(Activity from, String text) {
        CommonInputActivity input = Robolectric.buildActivity(CommonInputActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        EditText field = input.findViewById(R.id.et_input);
        field.setText(text);
        shadowOf(input).clickMenuItem(R.id.menu_done);
    }

    private static void password(Activity pwd, String old, String fresh) {
        ((EditText) pwd.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) pwd.findViewById(R.id.et_new_pwd)).setText(fresh);
        ((EditText) pwd.findViewById(R.id.et_confirm_pwd)).setText(fresh);
        pwd.findViewById(R.id.bt_submit).performClick();
    }

    @Test
    public void hideImageProfileWithAndWithoutRecord() throws Exception {
        // opened without the user record: the fields stay empty and saving asks for the gender
        HideImageActivity empty = start(HideImageActivity.class);
        empty.findViewById(R.id.rl_hide_name).performClick();
        waitFor(() -> true);
        empty.findViewById(R.id.tv_right).performClick();
        assertEquals("请填入你的性别", ShadowToast.getTextOfLatestToast());

        JsonObject user = me("13900001608");
        user.addProperty("sex", 2);
        // Sex is set first, then the record is turned into the app's user bean with Gson and
        // passed as the hideImage extra.
        Intent intent = new Intent(main, HideImageActivity.class)
                .putExtra("hideImage", new Gson().fromJson(user, LoginPageEntity.EntityBean.UserBean.class));
        HideImageActivity a = Robolectric.buildActivity(HideImageActivity.class, intent).setup().get();
        // storage mounted as on a device, so the picked picture is saved and uploaded
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With a record, the name field is shown and the phone field stays hidden.
        assertTrue(a.findViewById(R.id.hide_et_name).isShown() && !a.findViewById(R.id.eds_Phone).isShown());
        a.findViewById(R.id.rl_hide_image).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pictures).performClick();
        // Peeks until the pick request has been started, without consuming it.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        File png = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> user.get("picImg").getAsString().startsWith("/upload/avatar/"));

        ((EditText) a.findViewById(R.id.hide_et_name)).setText("钱多");
        ((EditText) a.findViewById(R.id.et_name)).setText("qianduo");
        ((EditText) a.findViewById(R.id.et_email)).setText("qd@example.com");
        a.findViewById(R.id.tv_right).performClick();
        waitFor(a::isFinishing);
        assertEquals("钱多", user.get("realName").getAsString());
        assertEquals("qianduo", user.get("userName").getAsString());
        assertEquals("qd@example.com", user.get("email").getAsString());
        // The sex from the passed record is kept through the save.
        assertEquals(2, user.get("sex").getAsInt());
    }

    @Test
    public void membershipRecordsPaged() {
        JsonObject user = me("13900001606");
        // Twelve orders: eleven memberships and one course order at index 11. Only memberships are
        // listed, so ten appear on page one and one more after load-more, and M1606011 never
        // shows.
        for (int i = 0; i < 12; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", "M16060" + i);
            o.addProperty("sellType", i == 11 ? "COURSE" : "MEMBER");
            o.addProperty("sourcePrice", 30 + i);
            o.addProperty("createTime", "2026-11-0" + (i % 9 + 1) + " 20:10:00");
            o.addProperty("beginTime", "2026-11-03 20:10:00");
            o.addProperty("authTime", "2026-12-03 20:10:00");
            user.getAsJsonArray("orders").add(o);
        }
        Activity a = open(R.id.tv_me_record);
        RecyclerView rv = list(a, 10);
        // The price is shown as a decimal and the validity as the begin and auth times joined by a
        // dash.
        assertTrue(texts(rv).toString(), texts(rv).containsAll(Arrays.asList("M160600", "2026-11-01 20:10:00", "30.0",
                "2026-11-03 20:10:00 - 2026-12-03 20:10:00")));
        loadMoreAfterFailure(a, 11);
        assertTrue(!texts(rv).contains("M1606011"));
    }

    @Test
    public void couponsByStatusRefreshAndLoadMore() {
        JsonObject user = me("13900001607");
        int uid = user.get("userId").getAsInt();
        // Eleven coupons: coupon 1 has an earlier end time than the rest and shows as expired, and
        // coupon 2 has status 2 and shows as used. Amounts start at 5 and limits at 50, and both
        // are shown as decimals.
        for (int i = 0; i < 11; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("couponCode", "C1607" + i);
            c.addProperty("userId", uid);
            c.addProperty("amount", 5 + i);
            c.addProperty("limitAmount", 50 + i);
            c.addProperty("endTime", i == 1 ? "2026-01-01 00:00:00" : "2027-0" + (i % 9 + 1) + "-01 00:00:00");
            c.addProperty("status", i == 2 ? 2 : 1);
            server.state().getAsJsonArray("coupons").add(c);
        }
        Activity a = open(R.id.tv_me_coupons);
        RecyclerView rv = list(a, 10);
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("5.0", "50.0", "C16070", "2027-01-01 00:00:00", "已过期", "已使用")));
        // a load-more lost to a network error asks for the same page the next time (issue 38)
        loadMoreAfterFailure(a, 11);
        EasyRefreshLayout pull = a.findViewById(R.id.easylayout);
        // A pull to refresh after load-more brings the list back to the first page of ten.
        pull.autoRefresh();
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // a pull to refresh while the next page is on its way shows the first page alone
        rv.scrollBy(0, 100000);
        pull.autoRefresh();
        // Waits for every pending answer, so a late second page would already have been added if
        // the screen let it through.
        waitForAnswers();
        assertEquals(10, rv.getAdapter().getItemCount());
    }
}
