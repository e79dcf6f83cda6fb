/*
 * Drives the course screens end to end against the test server's JSON state. It covers the courses
 * tab with its subject tabs, paging and live filter, the course details page, reviews through the
 * evaluation screen, lesson taps that play, lock, hand off to live players or open documents, and
 * the consulting link. Tests that change server.state() add to or replace its members and undo
 * that in a finally block, because the same state answers later tests. Details pages opened
 * through details() are recorded in opened so that logout() can tear them down, reset Constants.ID
 * and drop sticky EventBus events after each test.
 */
package dranomex.dranomex;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.player.BJPlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.android.controller.ActivityController;

import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Activity.CoursePlayActivity.LoadPDFActivity;
import dranomex.dranomex.Activity.EvaluateActivity;
import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Course96k.Live96k.LiveOther96kActivity;
import dranomex.dranomex.Fragment.Main.CourseFragment;
import dranomex.dranomex.Utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the courses tab, course details, reviews, playing, live, documents and customer service. */
public class CourseJobsTest extends AppTest {

    /**
     * Static so the static helpers can register controllers; it holds only the running test's
     * pages, since logout() empties it after each test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void logout() {
        // lets ButterKnife's click debouncer enable clicks again before the looper is reset
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Puts the shared static id back to 0, so the next test starts without the login this one
        // made.
        Constants.ID = 0;
        // Pages are torn down here so their pending work ends before the next test; clearing
        // afterwards keeps the next teardown from destroying them a second time.
        opened.forEach(c -> c.pause().stop().destroy());
        opened.clear();
        // Sticky events stay in the default bus across tests; without this, a later test's
        // subscriber would receive this test's last event as soon as it registers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Returns -1 until an adapter is attached, so a wait on an exact count cannot pass on a list
     * not yet filled, while a set but empty list still gives 0.
     */
    private static int rows(Fragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.rv_free_view);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * The course id goes in as a string under key_free, with key_zhibo 0; the wait below makes the
     * returned page ready for direct reads of its title and catalog.
     */
    private static CourseDetailsActivity details(int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtra("key_free", String.valueOf(courseId)).putExtra("key_zhibo", 0);
        ActivityController<CourseDetailsActivity> c = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup();
        // Registered for teardown in logout(), since the tests themselves never destroy pages
        // opened here.
        opened.add(c);
        CourseDetailsActivity a = c.get();
        // The title and the catalog adapter both come from the details answer, so once both are
        // set the answer has been applied.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_course_title)).length() > 0 && a.findViewById(R.id.elv_catalog) != null
                && ((ExpandableListView) a.findViewById(R.id.elv_catalog)).getExpandableListAdapter() != null);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view lies wholly inside the window (getGlobalVisibleRect clips it to the window). */
    private static boolean inWindow(Activity a, int id) {
        return inWindow(a.findViewById(id));
    }

    /** Taps the lesson at the flat position of the catalog. */
    private static void tapLesson(CourseDetailsActivity a, int position) {
        // Cleared first so a check of the latest toast sees only what this tap produced and not a
        // toast left from an earlier tap.
        ShadowToast.reset();
        ExpandableListView elv = a.findViewById(R.id.elv_catalog);
        // The position counts chapter rows and lesson rows together in the order the list shows
        // them; id 0 is passed because the tests do not use it.
        elv.performItemClick(elv, position, 0);
    }

    private static Intent next(Activity a) {
        // Peeks until a start is recorded and then takes it; getNextStartedActivity removes the
        // intent from the queue, so each started activity is returned once.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void browsesCoursesBySubjectAndKindAndOpensOne() {
        // Both arrays are the server's live state, so adding to courses changes what the server
        // answers.
        JsonArray courses = server.state().getAsJsonArray("courses");
        JsonArray subjects = server.state().getAsJsonArray("subjects");
        JsonObject model = courses.get(4).getAsJsonObject();
        // Twelve deep copies of the fifth course, ids 900 to 911, give the "all" list enough rows
        // to need a second page.
        for (int i = 0; i < 12; i++) {
            JsonObject c = model.deepCopy();
            c.addProperty("courseId", 900 + i);
            c.addProperty("courseName", "分页课程" + i);
            courses.add(c);
        }
        try {
            MainActivity main = start(MainActivity.class);
            main.findViewById(R.id.rb_course).performClick();
            android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tab_layout);
            waitFor(() -> tabs.getTabCount() > 0);
            // One tab per subject plus the leading "全部" tab, whose list fragment carries subjectId
            // 0.
            assertEquals(subjects.size() + 1, tabs.getTabCount());
            assertEquals("全部", tabs.getTabAt(0).getText());
            assertEquals("外语", tabs.getTabAt(3).getText());
            // The subject lists are child fragments of the CourseFragment; they are picked by the
            // subjectId argument they were created with, not by tab position.
            List<Fragment> kids = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CourseFragment).findFirst().get().getChildFragmentManager().getFragments();
            Fragment all = kids.stream().filter(f -> f.getArguments().getInt("subjectId") == 0).findFirst().get();
            Fragment english = kids.stream().filter(f -> f.getArguments().getInt("subjectId") == 3).findFirst().get();
            // Ten rows is the first page of each list.
            waitFor(() -> rows(all) == 10 && rows(english) == 10);
            // paging: scrolling to the end of "all" loads the second page; without network it stops at
            // once, and back online the next scroll asks for the second page still (issue 38)
            RecyclerView allList = all.getView().findViewById(R.id.rv_free_view);
            // A 100000 pixel scroll reaches the end of the list in one step, which is what asks
            // for more; the assertion checks that the load stopped instead of staying in progress.
            disconnected(() -> allList.scrollBy(0, 100000));
            assertFalse(((EasyRefreshLayout) all.getView().findViewById(R.id.easylayout)).isLoading());
            // the same after a network error
            allList.scrollBy(0, -100);
            loadMoreAfterFailure(allList);
            // 16 is the first 10 rows plus 6 from the second page.
            waitFor(() -> rows(all) == 16);

            // The live switch filters both lists to live courses: one row in "all", and the empty
            // notice with its live-specific text in the foreign-language list.
            main.findViewById(R.id.tv_live).performClick();
            waitFor(() -> rows(all) == 1 && english.getView().findViewById(R.id.ll_course_none).getVisibility() == View.VISIBLE);
            assertEquals("暂时没有此类直播呦~~", ((TextView) english.getView().findViewById(R.id.tt_course_none)).getText().toString());
            RecyclerView rv = all.getView().findViewById(R.id.rv_free_view);
            assertTrue(texts(rv).contains("数据结构直播课"));
            rv.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The row's click starts the details page at once, so the intent is read without
            // waiting; key_free holds the course id as a string, "3" here.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(CourseDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("3", next.getStringExtra("key_free"));
            // Switching back to courses must refill the foreign-language list and hide its empty
            // notice again.
            main.findViewById(R.id.tv_course).performClick();
            waitFor(() -> rows(english) == 10 && english.getView().findViewById(R.id.ll_course_none).getVisibility() != View.VISIBLE);
        } finally {
            // The copies were appended last, so removing twelve elements from the end puts the
            // array back for later tests.
            for (int i = 0; i < 12; i++) {
                courses.remove(courses.size() - 1);
            }
        }
    }

    /**
     * Issue 38: with no subjects from the server the tab shows "全部" alone; its list pulled without
     * network, switched to live lessons while a pull's answer is on its way, and pulled as the app closes.
     */
    @Test
    public void listWithoutSubjectsOfflineAndWithLateAnswers() {
        // The original array is kept for finally; add() replaces the subjects member with a new
        // empty array instead of emptying the shared one.
        JsonArray subjects = server.state().getAsJsonArray("subjects");
        server.state().add("subjects", new JsonArray());
        try {
            // Built through a controller rather than start() so the test can destroy the activity
            // itself below.
            ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = app.get();
            main.findViewById(R.id.rb_course).performClick();
            android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tab_layout);
            // Waiting for exactly one tab and one child list shows no subject tabs were made from
            // the empty array.
            waitFor(() -> tabs.getTabCount() == 1 && main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CourseFragment).findFirst().get().getChildFragmentManager().getFragments().size() == 1);
            assertEquals("全部", tabs.getTabAt(0).getText());
            Fragment all = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CourseFragment).findFirst().get().getChildFragmentManager().getFragments().get(0);
            waitFor(() -> rows(all) > 1);
            EasyRefreshLayout pull = all.getView().findViewById(R.id.easylayout);
            // The pull is started and the filter switched before the pull's answer arrives; that
            // later answer must not replace the live list, which keeps its one row.
            pull.autoRefresh();
            main.findViewById(R.id.tv_live).performClick();
            waitForAnswers();
            assertEquals(1, rows(all));

            // A pull started without network must end at once rather than leave the spinner
            // running.
            disconnected(pull::autoRefresh);
            assertFalse(pull.isRefreshing());

            // This pull's answer comes after the activity is destroyed; the test passes if
            // handling it throws nothing.
            pull.autoRefresh();
            app.destroy();
            waitForAnswers();
        } finally {
            server.state().add("subjects", subjects);
        }
    }

    @Test
    public void showsCourseDetailsForFreePaidAndBoughtCourses() {
        // Course 2 is paid and not owned, so the page shows its price, the original price and the
        // bargain button.
        CourseDetailsActivity paid = details(2);
        assertEquals("Android 项目实战", text(paid, R.id.tv_course_title));
        assertEquals("2027-06-30 23:59:59", text(paid, R.id.tv_course_data));
        assertEquals("210人", text(paid, R.id.tv_purchase));
        assertEquals("199.0", text(paid, R.id.tv_price));
        assertEquals("原价:299.0", text(paid, R.id.tv_original_price));
        assertEquals("我要砍价", text(paid, R.id.bt_course_buy));
        // the buy bar stays inside the window, also with the header scrolled away above the tabs (issue 27)
        assertTrue(inWindow(paid, R.id.bt_course_buy));
        paid.findViewById(R.id.scrollable_lay).scrollTo(0, 10000);
        assertTrue(inWindow(paid, R.id.bt_course_buy) && inWindow(paid, R.id.course_tablayout) && !inWindow(paid, R.id.tv_course_title));
        // The introduction is HTML given to the WebView through loadDataWithBaseURL, so the
        // shadow's record of the last such call holds it.
        String intro = shadowOf((android.webkit.WebView) paid.findViewById(R.id.wb_course_introduce)).getLastLoadDataWithBaseURL().data;
        assertTrue(intro, intro.contains("用一个完整的项目"));
        // The catalog's strings are checked with containsAll, so the order and any other rows do
        // not matter.
        List<String> catalog = texts(paid.findViewById(R.id.elv_catalog));
        assertTrue(catalog.toString(), catalog.containsAll(java.util.Arrays.asList("第一章 界面", "1.1 布局基础", "试听", "第二章 网络", "2.1 HTTP 请求")));

        CourseDetailsActivity free = details(1);
        // A free course shows the single word "免费" in the price view and no number.
        assertEquals(java.util.Arrays.asList("免费"), texts(free.findViewById(R.id.tv_price)));
        assertEquals("立即观看", text(free, R.id.bt_course_buy));
        assertTrue(inWindow(free, R.id.bt_course_buy));
        assertEquals("有效期：购买后365天", text(free, R.id.tv_course_data));

        // Course 3 is a live course; its catalog rows carry each lecture's state and the start
        // time of the one not yet begun.
        CourseDetailsActivity live = details(3);
        List<String> states = texts(live.findViewById(R.id.elv_catalog));
        assertTrue(states.toString(), states.containsAll(java.util.Arrays.asList("第1讲 链表", "已结束", "未开始", "2026-12-30 19:30")));
        // the start time takes the catalog's time colour, not a resource id read as a colour (issue 39)
        ExpandableListView elv = live.findViewById(R.id.elv_catalog);
        // The child view is built straight from the adapter with no view to reuse, so its colour
        // is what the adapter's own binding sets.
        TextView time = elv.getExpandableListAdapter().getChildView(0, 1, false, null, elv).findViewById(R.id.tv_time);
        assertEquals("2026-12-30 19:30", time.getText().toString());
        // The expected value is the default colour of the catalog's colour state list resource.
        assertEquals(live.getResources().getColorStateList(R.drawable.catalog_item_son_onclick66).getDefaultColor(), time.getCurrentTextColor());

        // Before any login course 5 offers buying; after logging in as its owner the same page
        // offers watching and loads its reviews and average score.
        assertEquals("立即购买", text(details(5), R.id.bt_course_buy));
        login("13800000001");
        CourseDetailsActivity bought = details(5);
        assertEquals("立即观看", text(bought, R.id.bt_course_buy));
        // Reviews arrive after the page is ready, so they are waited for separately.
        waitFor(() -> texts(bought.findViewById(R.id.rv_content)).contains("老师发音很标准。"));
        assertEquals("5.0", text(bought, R.id.tv_score));
        assertEquals(5f, ((RatingBar) bought.findViewById(R.id.ratingbar)).getRating(), 0.01);
    }

    @Test
    public void reviewsAFreeCourse() {
        login("13800000002");
        JsonArray comments = server.state().getAsJsonArray("comments");
        // The size before lets finally remove only the comments this test added.
        int before = comments.size();
        try {
            CourseDetailsActivity page = details(1);
            View button = page.findViewById(R.id.tv_evaluate);
            waitFor(() -> button.getVisibility() == View.VISIBLE);
            button.performClick();
            Intent intent = shadowOf(page).getNextStartedActivity();
            // The evaluation screen is built from the intent the details page started, since
            // Robolectric records that start without running it.
            EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
            ((RatingBar) evaluate.findViewById(R.id.rb_evaluate)).setRating(4);
            evaluate.findViewById(R.id.bt_submit_evaluate).performClick();
            // Submitting with no text is refused with a prompt; the size check below shows nothing
            // was stored by it.
            waitFor(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
            ((TextView) evaluate.findViewById(R.id.et_evaluate)).setText("讲得很清楚");
            evaluate.findViewById(R.id.bt_submit_evaluate).performClick();
            waitFor(evaluate::isFinishing);
            JsonObject stored = comments.get(comments.size() - 1).getAsJsonObject();
            assertEquals("讲得很清楚", stored.get("content").getAsString());
            // The stored score is twice the star count: 4 stars are stored as commentScore 8.
            assertEquals(8, stored.get("commentScore").getAsInt());
            assertEquals(before + 1, comments.size());

            CourseDetailsActivity again = details(1);
            waitFor(() -> texts(again.findViewById(R.id.rv_content)).contains("讲得很清楚"));
            // Once this user has reviewed the course the button is hidden, and the shown score is
            // in stars again, 4.0.
            assertEquals(View.GONE, again.findViewById(R.id.tv_evaluate).getVisibility());
            assertEquals("4.0", text(again, R.id.tv_score));

            // stars left untouched count as one star, the lowest the bar gives
            login("13800000001");
            CourseDetailsActivity other = details(1);
            waitFor(() -> other.findViewById(R.id.tv_evaluate).getVisibility() == View.VISIBLE);
            other.findViewById(R.id.tv_evaluate).performClick();
            evaluate = Robolectric.buildActivity(EvaluateActivity.class, shadowOf(other).getNextStartedActivity()).setup().get();
            ((TextView) evaluate.findViewById(R.id.et_evaluate)).setText("还不错");
            evaluate.findViewById(R.id.bt_submit_evaluate).performClick();
            waitFor(evaluate::isFinishing);
            // An untouched bar counts as 1 star, stored as 2.
            assertEquals(2, comments.get(comments.size() - 1).getAsJsonObject().get("commentScore").getAsInt());
        } finally {
            // Pops from the end until the array has its earlier size, which also removes the
            // second review.
            while (comments.size() > before) {
                comments.remove(comments.size() - 1);
            }
        }
    }

    @Test
    public void playsFreeLessonsAndKeepsPaidOnesLocked() {
        // Logged out, tapping a lesson leads to the login screen instead of playing.
        CourseDetailsActivity out = details(2);
        tapLesson(out, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        login("13800000002");
        CourseDetailsActivity page = details(2);
        GSYBaseVideoPlayer player = page.findViewById(R.id.detail_player);
        // This user does not own course 2, so the lessons at 2 and 4 give the buy-first toast and
        // leave the player in its normal state.
        tapLesson(page, 2);
        waitFor(() -> "请先购买课程".equals(ShadowToast.getTextOfLatestToast()));
        tapLesson(page, 4);
        waitFor(() -> "请先购买课程".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
        // The lesson at 1 is a trial and plays; localUrl is a private field, read by reflection,
        // holding the server base joined to the file path.
        tapLesson(page, 1);
        waitFor(() -> player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(Constants.MAIN_URL + "/files/k201.mp4", ReflectionHelpers.getField(page, "localUrl"));

        // This page is opened before the login, so the answers the login sets off are waited out
        // before its lessons are tapped.
        CourseDetailsActivity bought = details(5);
        login("13800000001");
        waitForAnswers();
        // the free preview of course 5 and the whole of it for its owner
        bought.findViewById(R.id.playVideostart).performClick();
        waitFor(() -> Constants.MAIN_URL.concat("/files/k501.mp4").equals(ReflectionHelpers.getField(bought, "localUrl")));
        tapLesson(bought, 2);
        waitFor(() -> Constants.MAIN_URL.concat("/files/k502.mp4").equals(ReflectionHelpers.getField(bought, "localUrl")));

        // With the wifi-only preference on and the shadow's default network, tapping a lesson is
        // refused with a toast straight away and the player stays idle.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("wifi", true).commit();
        CourseDetailsActivity wifiOnly = details(5);
        tapLesson(wifiOnly, 1);
        assertEquals("请在wifi下观看", ShadowToast.getTextOfLatestToast());
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, ((GSYBaseVideoPlayer) wifiOnly.findViewById(R.id.detail_player)).getCurrentState());

        // the network receiver tells the open screen about the network it is on
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A connectivity broadcast reaches the open screen: on the default network it toasts about
        // playing on mobile data, and after the active network is set to null it toasts that there
        // is none.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> "您确定要在移动网络下播放".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> "没有网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void joinsLiveClassesAndPlaysOnTheOtherPlayers() {
        JsonArray courses = server.state().getAsJsonArray("courses");
        // Course 950 is a deep copy of the third course, so the original's lessons keep their ids;
        // price 0 makes it free.
        JsonObject live = courses.get(2).getAsJsonObject().deepCopy();
        live.addProperty("courseId", 950);
        live.addProperty("currentPrice", 0);
        JsonArray lessons = live.getAsJsonArray("chapters").get(0).getAsJsonObject().getAsJsonArray("kpointList");
        // Renumbering the copied lessons from 951 keeps them apart from the original lessons' ids.
        for (int i = 0; i < lessons.size(); i++) {
            lessons.get(i).getAsJsonObject().addProperty("kpointId", 951 + i);
        }
        // A copy of the second lesson becomes a BaiJiaYun live room with id 953.
        JsonObject room = lessons.get(1).getAsJsonObject().deepCopy();
        room.addProperty("kpointId", 953);
        room.addProperty("videotype", "baijiayun");
        lessons.add(room);
        // Two recorded lessons copied from the fifth course's first lesson: 954 on BaiJiaYun and
        // 955 on the 96k SDK.
        for (String sdk : new String[]{"baijiayun", "96koo"}) {
            JsonObject video = courses.get(4).getAsJsonObject().getAsJsonArray("chapters").get(0).getAsJsonObject()
                    .getAsJsonArray("kpointList").get(0).getAsJsonObject().deepCopy();
            video.addProperty("kpointId", sdk.equals("96koo") ? 955 : 954);
            video.addProperty("videotype", sdk);
            lessons.add(video);
        }
        courses.add(live);
        try {
            login("13800000002");
            CourseDetailsActivity page = details(950);
            // Cleared so the wait below can pass only on a room this tap joined.
            LiveSDKWithUI.lastRoomCode = null;
            tapLesson(page, 3);
            waitFor(() -> "2".equals(LiveSDKWithUI.lastRoomCode));
            // The live SDK is given the logged-in user's name and avatar path on the server.
            assertEquals("李华", LiveSDKWithUI.lastUserName);
            assertEquals(Constants.MAIN_URL + "/images/avatar/2.png", LiveSDKWithUI.lastUserAvatar);
            tapLesson(page, 2);
            // This lesson goes to the separate 96k live screen, which gets the live page's URL in
            // otherUrl96k.
            Intent other = next(page);
            assertEquals(LiveOther96kActivity.class.getName(), other.getComponent().getClassName());
            assertEquals(Constants.MAIN_URL + "/front/live/302", other.getStringExtra("otherUrl96k"));

            // a recorded lesson on the BaiJiaYun player, then one through the 96k SDK in the local player
            tapLesson(page, 4);
            BJPlayerView bjy = page.findViewById(R.id.BaiJiavideoView);
            // The recorded BaiJiaYun lesson plays in its own view with video id 954; tapping the
            // 96k lesson next stops that view and plays the file in the local player.
            waitFor(bjy::isPlaying);
            assertEquals(954, bjy.getVideoId());
            tapLesson(page, 5);
            GSYBaseVideoPlayer player = page.findViewById(R.id.detail_player);
            waitFor(() -> player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
            assertFalse(bjy.isPlaying());
            assertEquals(Constants.MAIN_URL + "/files/k501.mp4", ReflectionHelpers.getField(page, "localUrl"));
        } finally {
            // Only the one course was appended, so removing the last element undoes the setup.
            courses.remove(courses.size() - 1);
        }
    }

    @Test
    public void leavesACoursePageBeforeItsDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("key_free", "5").putExtra("key_zhibo", 0);
        // The page is created and torn down before its requests are answered; the test fails only
        // if handling those answers on the closed page throws.
        answersAfter(() -> Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().pause().stop().destroy());
    }

    @Test
    public void opensTextAndPdfLessons() {
        login("13800000002");
        CourseDetailsActivity page = details(1);
        // The text lesson starts the document screen, built here from that intent; its paragraphs
        // are added as TextViews to ll_content.
        tapLesson(page, 3);
        LoadPDFActivity txt = Robolectric.buildActivity(LoadPDFActivity.class, next(page)).setup().get();
        LinearLayout content = txt.findViewById(R.id.ll_content);
        waitFor(() -> content.getChildCount() > 0);
        assertEquals("每天写一点代码，比一次读很多书更有用。", ((TextView) content.getChildAt(0)).getText().toString());
        tapLesson(page, 2);
        LoadPDFActivity pdf = Robolectric.buildActivity(LoadPDFActivity.class, next(page)).setup().get();
        // the PDF is fetched from the server (Robolectric has no PDF renderer to draw its pages)
        java.io.File file = new java.io.File(pdf.getCacheDir(), "course.pdf");
        waitFor(() -> file.length() > 0);
        // The downloaded file's size is compared with the length of that file's content string in
        // the server state.
        assertEquals(server.state().getAsJsonObject("files").get("/files/k102.pdf").getAsString().length(), file.length());
    }

    @Test
    public void consultingOpensTheOnlineServiceUrl() {
        CourseDetailsActivity page = details(5);
        // Consulting starts a VIEW intent for the service page instead of an in-app screen.
        page.findViewById(R.id.tv_consulting).performClick();
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Constants.MAIN_URL + "/front/online", browser.getDataString());
    }
}
