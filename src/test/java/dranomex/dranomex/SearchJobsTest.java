/*
 * Drives the search screen under Robolectric against the stub server's data. openSearch starts
 * MainActivity, switches tab, clicks the visible fragment's search bar and builds SearchActivity
 * from the intent that click fired. search types a word, presses the search button and waits until
 * result rows or the no-match message appear, and open taps a row and returns the intent it fired.
 * Results are checked against the server's course list, and history lists are read through
 * historyTexts. The database file is shared across tests, so the history test first clears both
 * tabs' history.
 */
package dranomex.dranomex;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Activity.Information.InfoDetailActivity;
import dranomex.dranomex.Activity.KpointDetailsActivity;
import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.Activity.MePage.PostDetailsActivity;
import dranomex.dranomex.Activity.Search.SearchActivity;
import dranomex.dranomex.Data.GreenDao.GreenDaoManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search for courses, circle posts and articles from the tabs' search bars, with the history kept per type. */
public class SearchJobsTest extends AppTest {

    /** Opens the search screen from the search bar of the given tab (0 home, 2 circle, 3 information). */
    private static SearchActivity openSearch(int tab) {
        MainActivity main = start(MainActivity.class);
        main.performClickTab(tab);
        // The always-true waitFor is used only as a settling step after the tab switch, before the
        // fragments are inspected.
        waitFor(() -> true);
        View bar = null;
        // Picks the visible fragment that has a home_search view; if no fragment has one, bar
        // stays null and the click below throws, failing the test.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(R.id.home_search) != null) {
                bar = f.getView().findViewById(R.id.home_search);
            }
        }
        bar.performClick();
        // Robolectric records the started intent instead of launching it, so the search screen is
        // built here from that intent, with its extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static RecyclerView search(SearchActivity search, String word) {
        EditText box = search.findViewById(R.id.et_search);
        // The box is made the activity's focused view, as it would be after typing on a device,
        // before the search button is pressed.
        shadowOf(search).setCurrentFocus(box);
        box.setText(word);
        search.findViewById(R.id.rl_search_click).performClick();
        waitForAnswers();
        RecyclerView results = search.findViewById(R.id.rv_content);
        // Either outcome ends the wait: laid-out result rows, or the no-match text in
        // tv_no_text_search. The word "没有这门课" below ends on the second branch.
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() > 0
                || search.findViewById(R.id.tv_no_text_search).getVisibility() == View.VISIBLE
                && "没有相关搜索".equals(((TextView) search.findViewById(R.id.tv_no_text_search)).getText().toString()));
        return results;
    }

    /** Taps result row i and returns the screen it starts. */
    private static Intent open(Activity search, RecyclerView results, int i) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so i must be among
        // the rows currently shown.
        results.findViewHolderForAdapterPosition(i).itemView.performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    /** The app's database singleton outlives a test: drop it, as a new start of the app does. */
    @Before
    public void openDatabaseAgain() throws Exception {
        // Clearing the static mInstance makes the next GreenDaoManager use build a new manager, so
        // history must be reread from the database file; setAccessible lets the write go through
        // regardless of the field's access modifier.
        Field instance = GreenDaoManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void coursesFoundByNameOpenByKind() {
        SearchActivity search = openSearch(0);
        List<String> hot = new ArrayList<>();
        for (JsonElement c : server.state().getAsJsonArray("courses")) {
            hot.add(c.getAsJsonObject().get("courseName").getAsString());
        }
        ViewGroup tags = search.findViewById(R.id.ll_flowlayout);
        waitFor(() -> tags.getChildCount() > 0);
        // Hot tags are capped at six: with 10 courses there are 6 tags, with 4 courses there are
        // 4.
        assertEquals(Math.min(6, hot.size()), tags.getChildCount());
        assertTrue(hot.containsAll(texts(tags)));

        RecyclerView results = search(search, "android");
        assertTrue(texts(results).contains("Android 项目实战"));
        // key_free carries the course id, as the hot-tag check below compares it with courseId,
        // and key_zhibo is 0 for a non-live course and 1 for a live one.
        Intent course = open(search, results, 0);
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("2", course.getStringExtra("key_free"));
        assertEquals(0, course.getIntExtra("key_zhibo", -1));

        results = search(search, "直播");
        Intent live = open(search, results, 0);
        assertEquals("3", live.getStringExtra("key_free"));
        assertEquals(1, live.getIntExtra("key_zhibo", -1));

        results = search(search, "套餐");
        // A result of the bundle kind opens KpointDetailsActivity rather than the course details
        // screen.
        assertEquals(KpointDetailsActivity.class.getName(), open(search, results, 0).getComponent().getClassName());

        search(search, "没有这门课");
        // results still refers to the same rv_content view, so a search with no match hides the
        // list it showed before.
        assertEquals(View.GONE, results.getVisibility());

        // A hot tag opens its own course.
        TextView tag = (TextView) tags.getChildAt(0);
        tag.performClick();
        Intent hotCourse = shadowOf(search).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), hotCourse.getComponent().getClassName());
        for (JsonElement c : server.state().getAsJsonArray("courses")) {
            // If no course has the started id, the loop asserts nothing.
            if (c.getAsJsonObject().get("courseId").getAsString().equals(hotCourse.getStringExtra("key_free"))) {
                assertEquals(tag.getText().toString(), c.getAsJsonObject().get("courseName").getAsString());
            }
        }
    }

    @Test
    public void coursesFoundWithoutTypeOrWithTextAndAnEmptyBoxShowsHistoryAgain() {
        Intent none = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        Intent text = new Intent(none).putExtra("search", "java");
        // Covers the three ways into search: from the home tab, with no extras, and with a
        // "search" extra already holding "java".
        for (SearchActivity search : Arrays.asList(openSearch(0), Robolectric.buildActivity(SearchActivity.class, none).setup().get(),
                Robolectric.buildActivity(SearchActivity.class, text).setup().get())) {
            assertTrue(texts(search(search, "android")).contains("Android 项目实战"));
            ((EditText) search.findViewById(R.id.et_search)).setText("");
            assertTrue(historyTexts(search.findViewById(R.id.lv_search)).contains("android"));
        }
        // leaving while the search is under way
        ActivityController<SearchActivity> left = Robolectric.buildActivity(SearchActivity.class, none).setup();
        shadowOf(left.get()).setCurrentFocus(left.get().findViewById(R.id.et_search));
        ((EditText) left.get().findViewById(R.id.et_search)).setText("android");
        left.get().findViewById(R.id.rl_search_click).performClick();
        // The screen is destroyed before the server answers, and the test passes only if the late
        // answer raises no error.
        left.pause().stop().destroy();
        waitForAnswers();
    }

    @Test
    public void postsFoundByWordOpenPostDetails() {
        SearchActivity search = openSearch(2);
        RecyclerView results = search(search, "打卡");
        // Exactly two posts in the stub data match this word.
        assertEquals(2, results.getAdapter().getItemCount());
        assertTrue(texts(results).contains("口语打卡第三天"));
        Intent post = open(search, results, 0);
        assertEquals(PostDetailsActivity.class.getName(), post.getComponent().getClassName());
    }

    @Test
    public void articlesFoundByWordOpenArticle() {
        SearchActivity search = openSearch(3);
        RecyclerView results = search(search, "学习");
        assertTrue(texts(results).contains("如何坚持每天学习一小时"));
        Intent article = open(search, results, 0);
        assertEquals(InfoDetailActivity.class.getName(), article.getComponent().getClassName());
        // A fresh search screen on the same tab still lists the word, so the history was stored
        // after the search.
        assertTrue(historyTexts(openSearch(3).findViewById(R.id.lv_search)).contains("学习"));
    }

    @Test
    public void historyIsKeptPerTypeDeletedAndSurvivesRestart() throws Exception {
        // Starts from an empty history: the database file may hold earlier tests' searches.
        openSearch(2).findViewById(R.id.iv_all_delet).performClick();
        SearchActivity search = openSearch(0);
        search.findViewById(R.id.iv_all_delet).performClick();
        search(search, "java");
        search(search, "英语");
        // Repeating "java" adds no second entry: the three searches leave [java, 英语], newest
        // first.
        search(search, "java");
        search(openSearch(2), "打卡");

        // Simulates a restart of the app, so the lists below come from the database file.
        openDatabaseAgain();

        search = openSearch(0);
        ListView history = search.findViewById(R.id.lv_search);
        waitFor(() -> history.getChildCount() > 0);
        assertEquals("[java, 英语]", historyTexts(history).toString());
        // The delete icon on row 0 removes "java" only.
        history.getChildAt(0).findViewById(R.id.iv_delet_singular).performClick();
        waitFor(() -> true);
        assertEquals("[英语]", historyTexts(history).toString());
        assertEquals("[打卡]", historyTexts(openSearch(2).findViewById(R.id.lv_search)).toString());

        search.findViewById(R.id.iv_all_delet).performClick();
        waitFor(() -> true);
        assertEquals("[]", historyTexts(history).toString());
        assertEquals("[]", historyTexts(openSearch(0).findViewById(R.id.lv_search)).toString());
        // Clearing all on the home tab leaves the circle tab's history untouched, because history
        // is stored per type.
        assertEquals("[打卡]", historyTexts(openSearch(2).findViewById(R.id.lv_search)).toString());

        // An empty box hides the search button; the keyboard's search key still sends it, and every course matches.
        EditText box = search.findViewById(R.id.et_search);
        shadowOf(search).setCurrentFocus(box);
        box.setText("x");
        // Typing and then erasing a character fires the text-change handling that hides the search
        // button.
        box.setText("");
        assertEquals(View.GONE, search.findViewById(R.id.rl_search_click).getVisibility());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_content);
        waitFor(() -> results.getAdapter() != null);
        // An empty query returns every course in the server data.
        assertEquals(server.state().getAsJsonArray("courses").size(), results.getAdapter().getItemCount());
    }

    private static List<String> historyTexts(ListView history) {
        waitFor(() -> true);
        // Fails if the history list is hidden, for example while results are shown.
        assertTrue(history.isShown());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) {
            View row = history.getChildAt(i).findViewById(R.id.ll_item_search);
            // Rows whose ll_item_search is hidden are skipped, and only laid-out children of the
            // list are read.
            if (row.getVisibility() == View.VISIBLE) {
                out.add(((TextView) row.findViewById(R.id.tv_Search)).getText().toString());
            }
        }
        return out;
    }
}
