/*
 * Robolectric tests drive the package page (KpointDetailsActivity) and the course page against the
 * shared fake server: details, course list, paged comments, posting a comment, favourites,
 * bargaining, sharing and the help link. Each test opens activities through open, which records
 * their controllers in the static opened list; logout tears all of them down after every test and
 * resets the login, so no page lives into the next test. Tests that add rows to the server's JSON
 * state remove them again in a finally block, because that state is shared by later tests.
 */
package dranomex.dranomex;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.Platform;
import dranomex.dranomex.Activity.BuyNowTwo.CourseBuyActivity;
import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Activity.KpointDetailsActivity;
import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Activity.MePage.MyCollectionActivity;
import dranomex.dranomex.Utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: package details, favourites, bargaining and sharing a package. */
public class PackageJobsTest extends AppTest {

    /**
     * Controllers of every activity opened through open in the current test; static because open
     * and pack are static helpers, and emptied by logout.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs after every test: idles the main looper, clears the logged-in id, then pauses, stops
     * and destroys each recorded controller before forgetting them, and drops sticky EventBus
     * events so none reach the next test's pages.
     */
    @After
    public void logout() {
        // lets ButterKnife's click debouncer enable clicks again before the looper is reset
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Setting Constants.ID to 0 is what these tests treat as logged out; tests that need a
        // user call login again.
        Constants.ID = 0;
        opened.forEach(c -> c.pause().stop().destroy());
        opened.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Builds and fully sets up the activity with the intent, and records its controller so logout
     * destroys it; callers get the live activity.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the package page as the home page does (key_free, key_zhibo 0) and waits for its tabs. */
    private static KpointDetailsActivity pack(int id) {
        // The id goes in as a string under key_free, and key_zhibo is the int 0.
        KpointDetailsActivity a = open(KpointDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), KpointDetailsActivity.class)
                .putExtra("key_free", String.valueOf(id)).putExtra("key_zhibo", 0));
        // The page counts as ready once its course list exists and has an adapter; until then
        // later lookups could see an empty page.
        waitFor(() -> a.findViewById(R.id.lv_kpoint) != null && ((ListView) a.findViewById(R.id.lv_kpoint)).getAdapter() != null);
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Selects the third tab (index 2), then waits until the comment bar is visible and the comment
     * list has at least one row, so callers can tap or count at once.
     */
    private static void commentsTab(KpointDetailsActivity a) {
        ((TabLayout) a.findViewById(R.id.details_tablayout)).getTabAt(2).select();
        waitFor(() -> a.findViewById(R.id.rl_course_comment).getVisibility() == View.VISIBLE
                && comments(a) != null && comments(a).getAdapter().getItemCount() > 0);
    }

    private static RecyclerView comments(KpointDetailsActivity a) {
        return a.findViewById(R.id.rv_content);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void showsPackageDetailsCoursesAndPagedComments() {
        // The copies below go into the server's shared comments array; before remembers its size
        // so the finally block can trim back to it.
        JsonArray all = server.state().getAsJsonArray("comments");
        int before = all.size();
        // Eleven copies of comment 4 with new ids 800 to 810 and their own text; with them the
        // package has enough comments for a first page of 10 and a second page, so the count goes
        // 10 → 12 once scrolled.
        for (int i = 0; i < 11; i++) {
            JsonObject c = all.get(4).getAsJsonObject().deepCopy();
            c.addProperty("commentId", 800 + i);
            c.addProperty("content", "套餐评论" + i);
            all.add(c);
        }
        try {
            KpointDetailsActivity page = pack(4);
            // On the first tab the comment bar is hidden, while the title, both prices and the buy
            // button are on screen.
            assertEquals(View.GONE, page.findViewById(R.id.rl_course_comment).getVisibility());
            for (int id : new int[]{R.id.tv_center, R.id.tv_original_price, R.id.tv_floor_price, R.id.bt_course_buy}) {
                assertTrue(inWindow(page.findViewById(id)));
            }
            // The package shows 159.0 as its original price and 79.0 as its lowest, and its buy
            // button carries the bargain label rather than a buy or watch label.
            assertEquals("159.0", text(page.getWindow().getDecorView(), R.id.tv_original_price));
            assertEquals("79.0", text(page.getWindow().getDecorView(), R.id.tv_floor_price));
            assertEquals("我要砍价", text(page.getWindow().getDecorView(), R.id.bt_course_buy));
            // The introduction is loaded into the WebView with loadDataWithBaseURL, so the
            // shadow's last loaded data holds the HTML.
            String intro = shadowOf((WebView) page.findViewById(R.id.wb_course_introduce)).getLastLoadDataWithBaseURL().data;
            assertTrue(intro, intro.contains("Java 入门加 Android 实战"));
            ListView courses = page.findViewById(R.id.lv_kpoint);
            assertEquals(2, courses.getAdapter().getCount());
            // Builds the second row through the adapter rather than reading a laid-out child, so
            // it works even before the list is drawn.
            View second = courses.getAdapter().getView(1, null, courses);
            assertEquals("Android 项目实战", text(second, R.id.courseName));
            assertEquals("199.0", text(second, R.id.playNum));
            // Tapping position 1 opens that course's own details page, with id 2 passed as a
            // string under key_free.
            courses.performItemClick(second, 1, 1);
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("2", next.getStringExtra("key_free"));
            ((TabLayout) page.findViewById(R.id.details_tablayout)).getTabAt(1).select();
            // Idles a second of looper time so the tab switch's pager scroll can run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // the frame that draws the pager runs its scroll (Robolectric draws none)
            ((ViewPager) page.findViewById(R.id.viewpage_fragment)).computeScroll();
            // After the pager scrolled to the courses tab, the first course row must be inside the
            // window.
            assertTrue(inWindow(courses.getChildAt(0)));

            // On the comments tab the comment field and send button replace the buy button.
            commentsTab(page);
            assertTrue(inWindow(page.findViewById(R.id.et_comments)) && inWindow(page.findViewById(R.id.bt_comments)) && !page.findViewById(R.id.bt_course_buy).isShown());
            waitFor(() -> comments(page).getAdapter().getItemCount() == 10);
            // A scroll far past the end of the list triggers loading the next page of comments.
            comments(page).scrollBy(0, 100000);
            waitFor(() -> comments(page).getAdapter().getItemCount() == 12);
        } finally {
            // Removes everything appended since the test began, even when an assertion failed, so
            // later tests see the original comments.
            while (all.size() > before) {
                all.remove(all.size() - 1);
            }
        }
    }

    @Test
    public void commentsOnAPackage() {
        // Only the size is remembered; the new comment is appended by the server and trimmed in
        // finally.
        JsonArray all = server.state().getAsJsonArray("comments");
        int before = all.size();
        try {
            KpointDetailsActivity out = pack(4);
            commentsTab(out);
            TextView field = out.findViewById(R.id.et_comments);
            // An empty comment is rejected with a toast before any login check.
            out.findViewById(R.id.bt_comments).performClick();
            assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
            field.setText("值得买");
            // With text but nobody logged in, the page sends the user to the login screen instead
            // of posting.
            out.findViewById(R.id.bt_comments).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

            login("13900002302");
            // A fresh page opened after login, since the earlier one was opened as a guest.
            KpointDetailsActivity page = pack(4);
            commentsTab(page);
            ((TextView) page.findViewById(R.id.et_comments)).setText("值得买");
            page.findViewById(R.id.bt_comments).performClick();
            // Waits until the posted comment is shown together with the new user's label.
            waitFor(() -> texts(comments(page)).containsAll(Arrays.asList("2302号学员", "值得买")));
            // The field is cleared after a successful post.
            assertEquals("", text(page.getWindow().getDecorView(), R.id.et_comments));
            // The server stores the comment last, with type "2", the package id 4 as otherId and
            // the logged-in user's id.
            JsonObject stored = all.get(all.size() - 1).getAsJsonObject();
            assertEquals("2", stored.get("type").getAsString());
            assertEquals(4, stored.get("otherId").getAsInt());
            assertEquals(Constants.ID, stored.get("userId").getAsInt());
        } finally {
            while (all.size() > before) {
                all.remove(all.size() - 1);
            }
        }
    }

    /**
     * Scans the server's favourites for a row with both ids; true on the first match, false when
     * none matches or the list is empty.
     */
    private static boolean favourite(int userId, int courseId) {
        for (JsonElement f : server.state().getAsJsonArray("favorites")) {
            if (f.getAsJsonObject().get("userId").getAsInt() == userId && f.getAsJsonObject().get("courseId").getAsInt() == courseId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void favouritesAndUnfavouritesAPackage() {
        login("13800000002");
        // The collection screen is opened first and stays alive, so the test can watch it refresh
        // when the package is favourited elsewhere.
        MyCollectionActivity collection = open(MyCollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        // A free course page (id 1) kept open to check later that its button label is untouched.
        CourseDetailsActivity free = course(1, "立即观看");
        KpointDetailsActivity page = pack(4);
        ImageView icon = page.findViewById(R.id.iv_collection);
        icon.performClick();
        waitForAnswers(); // the server has stored the change before the test reads its state
        // Both the server row for user 2 and package 4 and the filled icon must appear; the icon
        // is checked by the drawable resource it was created from.
        waitFor(() -> favourite(2, 4) && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.collect_click);
        waitFor(() -> texts(collection.findViewById(R.id.rv_content)).contains("移动开发全栈套餐"));
        // A second tap removes the favourite: the row disappears, the icon returns to the outline
        // drawable and the collection list drops the package.
        icon.performClick();
        waitForAnswers(); // the server has stored the change before the test reads its state
        waitFor(() -> !favourite(2, 4) && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.collect);
        waitFor(() -> !texts(collection.findViewById(R.id.rv_content)).contains("移动开发全栈套餐"));
        // neither the favourites nor a network change relabel the buy buttons of the open pages
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The connectivity broadcast makes the app show its mobile-network toast; the buttons of
        // both open pages must keep their labels.
        waitFor(() -> "您确定要在移动网络下播放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("立即观看", text(free.getWindow().getDecorView(), R.id.bt_course_buy));
        assertEquals("我要砍价", text(page.getWindow().getDecorView(), R.id.bt_course_buy));
    }

    /** The package page's requests fail or are left unanswered: its wait goes, its taps wait for the details. */
    @Test
    public void packagePageWithoutItsDetails() {
        // A logged-in user, so taps cannot stop at the login check.
        login("13900002310");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KpointDetailsActivity.class).putExtra("key_free", "4").putExtra("key_zhibo", 0);
        // Answers to this page's requests are held back until the page has been set up and
        // destroyed, checking that late answers do not touch a destroyed page.
        answersAfter(() -> Robolectric.buildActivity(KpointDetailsActivity.class, intent).setup().pause().stop().destroy());
        // Inside offline the page's requests fail: it shows its network toast, closes its loading
        // dialog, and neither favouriting nor buying starts another screen.
        offline(() -> {
            KpointDetailsActivity page = open(KpointDetailsActivity.class, intent);
            waitFor(() -> "网络连接不给力，请退出重新进入".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            page.findViewById(R.id.iv_collection).performClick();
            // Lets any work posted by the favourite tap run before the buy tap.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            page.findViewById(R.id.bt_course_buy).performClick();
            assertNull(shadowOf(page).getNextStartedActivity());
        });
        // Back online the page loads normally; a buy tap while offline must not leave a loading
        // dialog showing.
        KpointDetailsActivity page = pack(4);
        offline(() -> page.findViewById(R.id.bt_course_buy).performClick());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The package page's help button opens a browser, also where the stock one is missing. */
    @Test
    public void packageHelpOpensABrowser() {
        KpointDetailsActivity page = pack(4);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, starting an activity that nothing resolves fails, so the help
        // tap must pick a resolvable VIEW intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.findViewById(R.id.ib_information).performClick();
        Intent help = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http", help.getScheme());
    }

    /** Opens a course page and waits for its buy button's label. */
    private static CourseDetailsActivity course(int id, String label) {
        // Same extras as pack; the caller's expected label is the readiness signal instead of a
        // list adapter.
        CourseDetailsActivity a = open(CourseDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtra("key_free", String.valueOf(id)).putExtra("key_zhibo", 0));
        waitFor(() -> label.equals(text(a.getWindow().getDecorView(), R.id.bt_course_buy)));
        return a;
    }

    /** Taps the buy button and waits for the bargain dialog. */
    private static Dialog bargainDialog(View buy) {
        buy.performClick();
        // Ready means the latest dialog is showing and has the lowest-price view, so an earlier
        // unrelated dialog is not taken for the bargain dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_low_price) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Removes every bargain the user published; it walks backwards so removing index i does not
     * shift the entries still to be visited.
     */
    private static void dropBargains(int userId) {
        JsonArray publishes = server.state().getAsJsonArray("bargainPublishes");
        for (int i = publishes.size() - 1; i >= 0; i--) {
            if (publishes.get(i).getAsJsonObject().get("userId").getAsInt() == userId) {
                publishes.remove(i);
            }
        }
    }

    @Test
    public void bargainsOnAPackageAndACourse() {
        try {
            // User 2 joins the package's bargain; the finally block drops that user's bargains
            // again.
            login("13800000002");
            KpointDetailsActivity page = pack(4);
            Button buy = page.findViewById(R.id.bt_course_buy);
            // The first tap joins: the server stores a bargain, a share popup appears and the
            // button switches to its view-my-bargain label.
            buy.performClick();
            // joining: the bargain is stored and its link offered for sharing
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && "查看我的砍价".equals(buy.getText().toString()));
            // The newest published bargain belongs to user 2 and has 16 already bargained off.
            JsonObject mine = server.state().getAsJsonArray("bargainPublishes").get(server.state().getAsJsonArray("bargainPublishes").size() - 1).getAsJsonObject();
            assertEquals(2, mine.get("userId").getAsInt());
            assertEquals(16.0, mine.get("bargainSumMoney").getAsDouble(), 0.001);
            PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            share.getContentView().findViewById(R.id.ll_wx_share).performClick();
            // The shared link is MAIN_URL plus /front/bargain/ plus the bargain's id.
            String link = Constants.MAIN_URL + "/front/bargain/" + mine.get("id").getAsString();
            assertEquals(link, Platform.lastShareParams.get("url"));

            // the dialog's invite shares the bargain's text and link
            bargainDialog(buy).findViewById(R.id.iv_bargaining).performClick();
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != share);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_wx_share).performClick();
            assertEquals(Arrays.asList("快来帮我砍价《移动开发全栈套餐》", link), Arrays.asList(Platform.lastShareParams.get("text"), Platform.lastShareParams.get("url")));

            // continuing: the dialog shows the countdown, progress and prices
            Dialog dialog = bargainDialog(buy);
            // The expected figures fit 159 − 16 = 143 as the current price, and 16 of the 80
            // between 159 and 79 as 20% progress; the countdown starts at three days, so it shows
            // either the full three days or 2 days and some time.
            assertEquals("143.0", text(dialog.getWindow().getDecorView(), R.id.tv_price));
            assertEquals("159.0", text(dialog.getWindow().getDecorView(), R.id.tv_current_price));
            assertEquals("79.0", text(dialog.getWindow().getDecorView(), R.id.tv_low_price));
            assertEquals(20, ((ProgressBar) dialog.findViewById(R.id.bargaining_progress_)).getProgress());
            String countDown = text(dialog.getWindow().getDecorView(), R.id.count_down_bargaining);
            assertTrue(countDown, countDown.matches("2天23时\\d\\d分\\d\\d秒|3天00时00分00秒"));
            // Buying from the dialog opens a confirmation dialog with the same 143.0 price;
            // confirming starts the order screen.
            dialog.findViewById(R.id.iv_buy).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("143.0", text(confirm.getWindow().getDecorView(), R.id.tv_price_continu));
            confirm.findViewById(R.id.iv_buy).performClick();
            Intent order = shadowOf(page).getNextStartedActivity();
            // The order intent carries the bargain's id as an int extra named bargain, and the pay
            // screen opened with it charges 143.0.
            assertEquals(mine.get("id").getAsInt(), order.getIntExtra("bargain", 0));
            CourseBuyActivity pay = open(CourseBuyActivity.class, order);
            waitFor(() -> "143.0".equals(text(pay.getWindow().getDecorView(), R.id.tv_actual)));

            // a course with a bargain activity: the page reloads after joining, and the dialog's invite shares the bargain
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
            // Course 2 has a bargain activity, so its button shows the bargain label; joining
            // stores a bargain tied to activity 1.
            CourseDetailsActivity course = course(2, "我要砍价");
            Button courseBuy = course.findViewById(R.id.bt_course_buy);
            courseBuy.performClick();
            waitFor(() -> "查看我的砍价".equals(courseBuy.getText().toString()));
            JsonArray publishes = server.state().getAsJsonArray("bargainPublishes");
            JsonObject ours = publishes.get(publishes.size() - 1).getAsJsonObject();
            assertEquals(1, ours.get("activityId").getAsInt());
            // The share fragment present after joining is kept so the wait below can tell when the
            // invite has added a new one.
            android.support.v4.app.Fragment joined = course.getSupportFragmentManager().findFragmentByTag("ShareDialog");
            bargainDialog(courseBuy).findViewById(R.id.iv_bargaining).performClick();
            waitFor(() -> course.getSupportFragmentManager().findFragmentByTag("ShareDialog") != joined);
            // Taps the first row of the new share fragment's list; the shared text names the
            // course and the link points to this bargain.
            row(course.getSupportFragmentManager().findFragmentByTag("ShareDialog").getView().findViewById(R.id.share_recycler), 0).performClick();
            assertEquals(Arrays.asList("快来帮我砍价《Android 项目实战》", Constants.MAIN_URL + "/front/bargain/" + ours.get("id").getAsString()),
                    Arrays.asList(Platform.lastShareParams.get("text"), Platform.lastShareParams.get("url")));
        } finally {
            dropBargains(2);
        }
    }

    @Test
    public void sharesAPackageOnEveryEnabledPlatform() {
        // A guest tapping share is sent to the login screen.
        KpointDetailsActivity out = pack(4);
        out.findViewById(R.id.iv_share).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        login("13800000001");
        KpointDetailsActivity page = pack(4);
        // The five share rows of the popup; each must be visible and share the same package.
        int[] platforms = {R.id.ll_wx_share, R.id.ll_moments_share, R.id.ll_qq_share, R.id.ll_qq_kongjian, R.id.ll_wb_share};
        for (int platform : platforms) {
            page.findViewById(R.id.iv_share).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View row = popup.getContentView().findViewById(platform);
            assertEquals(View.VISIBLE, row.getVisibility());
            // Cleared before each tap so params left by the previous platform cannot pass the
            // checks.
            Platform.lastShareParams = null;
            row.performClick();
            Platform.ShareParams p = Platform.lastShareParams;
            assertEquals("移动开发全栈套餐", p.get("title"));
            assertTrue(String.valueOf(p.get("text")).startsWith("<p>Java 入门加 Android 实战"));
            assertEquals(Constants.MAIN_URL + "/images/course/4.png", p.get("imageUrl"));
            String link = Constants.MAIN_URL + "/front/couinfo/4";
            // Platforms differ in where the link goes: the url, the titleUrl, or appended to the
            // end of the text.
            assertTrue(link.equals(p.get("url")) || link.equals(p.get("titleUrl")) || String.valueOf(p.get("text")).endsWith(link));
        }
    }
}
